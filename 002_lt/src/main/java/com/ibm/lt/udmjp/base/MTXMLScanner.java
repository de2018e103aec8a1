package com.ibm.lt.udmjp.base;

import com.ibm.lt.udmjp.ui.MTNLS;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Vector;

/**
 * All scanner state is static and shared, so only one document can be scanned at a time, from one
 * thread.
 */
public class MTXMLScanner implements MTConst {
	/**
	 * One tag as handed to the parser adapter. The same instance is reused and cleared for every
	 * tag.
	 */
	public static class XMLElement {
		String name = null;
		boolean emptyTag = false;
		Vector attrNames = null;
		Vector attrValues = null;
		int lineNumber = 0;
	}
	private final static int EOF = -1;

	private static int index = 0;
	private static int startIndex = 0;
	private static int endOfLine = 0;
	private static boolean endTag = false;
	private static boolean emptyElement = false;
	private static boolean procInstruction = false;
	private static XMLElement curElement = null;

	private static File file = null;
	private static String fileEncoding = null;
	private static LineNumberReader in = null;
	private static String line = null;
	private static String content = null;

	public static void scanXML(MTXMLParser adapter, File xmlFile, String encoding)
			throws MTException {

		file = xmlFile;
		// When no encoding is given, the file is read as Shift_JIS.
		fileEncoding = encoding == null ? "Shift_JIS" : encoding;
		// With a file, the reader is cleared so getNextLine opens that file. The reader overload
		// passes a null file so its reader is kept.
		if (file != null)
			in = null;
		line = ""; //$NON-NLS-1$
		index = 0;
		startIndex = 0;
		endOfLine = 0;
		curElement = new XMLElement();

		while (true) {
			endTag = false;
			content = null;
			procInstruction = false;
			emptyElement = false;
			curElement.name = null;
			curElement.emptyTag = false;
			curElement.attrNames = null;
			curElement.attrValues = null;
			try {
				if (!getElement()) {
					break;
				}
			} catch (MTException mte) {
				// The message "ignoreThis" ends the scan quietly instead of reporting an error.
				if ("ignoreThis".equals(mte.getMessage())) //$NON-NLS-1$
					break;
				// Resynchronize on the next '<' and report the error. Index steps back one so the
				// next getElement finds that '<' again; the element in error is not delivered. With
				// no further '<' the scan ends.
				if (searchForChar('<')) {
					adapter.errorHandler(2, mte.getMessage(), 0, mte.getWhereDetected());
					index -= 1;
					continue;
				} else {
					break;
				}
			}
			// record the line number so the calling application can handle it
			curElement.lineNumber = in.getLineNumber();
			try {
				if (content != null && content.length() > 0) {
					adapter.characters(content);
				}
				if (procInstruction) {
					adapter.piElement(curElement);
				} else if (endTag) {
					adapter.endElement(curElement);
				} else {
					adapter.startElement(curElement);
				}
			} catch (MTException mte) {
				if ("ignoreThis".equals(mte.getMessage())) //$NON-NLS-1$
					break;
				// Any other handler failure is marked handled and rethrown, which ends the scan.
				adapter.setErrorHandled();
				throw mte;
			}
		} // end of while
		return;
	}

	public static void scanXML(MTXMLParser adapter, LineNumberReader reader, String encoding)
			throws MTException {
		in = reader;
		scanXML(adapter, (File) null, encoding);
	}

	// Can throw exception to quit parsing
	private static boolean getElement()
			throws MTException {
		startIndex = index;
		// At end of input, leftover non-blank text after the last tag is an error. Otherwise this
		// is the normal end.
		if (!searchForChar('<')) { // search for start tag
			String s = line.substring(startIndex, index).trim();
			if (s.length() > 0)
				throw new MTException(MTNLS.getString("MSG_XMLNoStartOfTag") + ".\n" //$NON-NLS-1$ //$NON-NLS-2$
						+ MTNLS.getString("MSG_XMLNearLine") + " " + in.getLineNumber() + ".", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
						"MTXMLParser.getElement().20"); //$NON-NLS-1$
			return false;
		}
		int state = 0;
		int newElementStart = index - startIndex; // start tag index, relative to startIndex
		char ch;
		// get the element name
		while (true) {
			// State 0 is the first character after '<'. A '/' or '?' there marks an end tag or
			// processing instruction and is left out of the name. A later '/' or '?' (state 1)
			// directly before '>' marks an empty tag.
			ch = getNextChar(true);
			if (ch == '/') {
				if (state == 0) {
					endTag = true;
					state = 2;
					newElementStart++;
				} else {
					state = 1;
				}
			} else if (ch == '?') {
				if (state == 0) {
					procInstruction = true;
					newElementStart++;
					state = 2;
				} else {
					state = 1;
				}
			} else if (ch == '>') {
				if (state == 1) {
					emptyElement = true;
					curElement.emptyTag = true;
				}
				break;
			} else if (Character.isSpaceChar(ch)) {
				break;
			} else if (ch == EOF || ch == 0) { // getNextChar returns 0 at end of input
				return false;
			} else {
				state = 2;
			}
		}
		// The name runs up to the terminating space or '>', which index - 1 excludes, and the '/'
		// of an empty tag is also left out. The English
		// locale keeps lowercasing independent of the default locale.
		String _s = line.substring(startIndex + newElementStart,
				index - (emptyElement && !procInstruction ? 2 : 1));
		_s = _s.toLowerCase(MTNLS.englishLocale);
		if (_s.length() == 0)
			throw new MTException(MTNLS.getString("MSG_XMLNoElement") + ".\n" + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
					MTNLS.getString("MSG_XMLNearLine") + " " + in.getLineNumber() + ".", //$NON-NLS-1$
					"MTXMLParser.getElement().10"); //$NON-NLS-1$
		curElement.name = _s;
		// Step back over the skipped '/' or '?' so startIndex + newElementStart - 1 is the '<'.
		// For "abc</p>" the '<' is at 3, and content is substring(0, 3), which is "abc".
		if (endTag || procInstruction) {
			newElementStart--;
		}
		// Content is the text between the previous tag and this one, trimmed, with references
		// decoded.
		content = line.substring(startIndex, startIndex + newElementStart - 1).trim();
		if (content.length() != 0) {
			content = normalize(content);
		}

		// A name ended by whitespace may be followed by attributes.
		if (ch != '>') { // check for attributes
			getAttributes();
		}
		return true;
	}

	/**
	 * Reads name="value" pairs up to '>', "/>" or "?>". Names are letters and digits only, values
	 * take either quote, and a '<' before the closing quote is an error.
	 */
	public static void getAttributes()
			throws MTException {
		Vector attrNames = new Vector();
		Vector attrValues = new Vector();
		char ch;

		while (true) {
			ch = getNextChar(true);
			if (Character.isSpaceChar(ch)) { // whitespace
				continue;
			} else if (ch == '/') { // check for empty element
				// Peek without consuming, then skip the '>' explicitly.
				if (getNextChar(false) == '>') {
					emptyElement = true;
					curElement.emptyTag = true;
					index += 1; // skip >
					break;
				}
			} else if (ch == '?') { // check for end of processing instruction
				if (getNextChar(false) == '>') {
					if (procInstruction) {
						index += 1; // skip >
						break;
					} else
						throw new MTException(MTNLS.getString("MSG_XMLStartEndNotMatch") + ".\n" + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
								MTNLS.getString("MSG_XMLNearLine") + " " + in.getLineNumber() + ".", //$NON-NLS-1$
								"MTXMLParser.getAttributes().10"); //$NON-NLS-1$
				}
			} else if (ch == '>') { // check for end of attributes
				break;
			}

			// The name's first character has already been read.
			int start = index - 1;
			while (Character.isLetterOrDigit(ch = getNextChar(true)))
				;
			if (Character.isSpaceChar(ch)) // end of attribute name
				while (Character.isSpaceChar(ch = getNextChar(true)))
					;

			// ch now should be =
			if (ch != '=') {
				throw new MTException(MTNLS.getString("MSG_XMLBadAttribute") + "\n" + //$NON-NLS-1$
						MTNLS.getString("MSG_XMLNearLine") + " " + in.getLineNumber() + ".", //$NON-NLS-1$
						"MTXMLParser.getAttributes().20"); //$NON-NLS-1$
			}
			// index - 1 leaves the '=' out of the name.
			String s = line.substring(start, index - 1).trim();
			attrNames.addElement(s.toLowerCase(MTNLS.englishLocale));

			while (Character.isSpaceChar(ch = getNextChar(true)))
				;

			// ch now should be a " or '
			if ((ch != '"') && (ch != '\'')) {
				throw new MTException(MTNLS.getString("MSG_XMLBadAttribute") + "\n" + //$NON-NLS-1$
						MTNLS.getString("MSG_XMLNearLine") + " " + in.getLineNumber() + ".", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						"MTXMLParser.getAttributes().30"); //$NON-NLS-1$
			}

			// The value starts just after the opening quote, kept relative to startIndex as more
			// text may be read, and index - 1 below excludes the closing one.
			start = index - startIndex;
			char c = ch;
			boolean needToNormalize = false;
			do {
				ch = getNextChar(true);
				if (ch == '&')
					needToNormalize = true;
				// normalize turns U+0080 into '?', so its presence also forces normalizing.
				if (ch == '\u0080')
					needToNormalize = true;
			} while ((ch != c) && (ch != '<') && (ch != 0));
			if (ch == '<' || ch == 0) {
				throw new MTException(MTNLS.getString("MSG_XMLBadAttribute") + "\n" + //$NON-NLS-1$
						MTNLS.getString("MSG_XMLNearLine") + " " + in.getLineNumber() + ".", //$NON-NLS-1$
						"MTXMLParser.getAttributes().40"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			}
			s = line.substring(startIndex + start, index - 1).trim();
			if (needToNormalize) {
				s = normalize(s);
			}
			attrValues.addElement(s);
		}
		curElement.attrNames = attrNames;
		curElement.attrValues = attrValues;
		return;
	}

	private static char getNextChar(boolean incFlag)
			throws MTException {
		char ch;
		// At the end of the buffered text more is read, and 0 is returned once input is exhausted.
		// A false incFlag peeks without advancing.
		if (index == endOfLine) {
			if (!getMoreText())
				return (char) 0;
		}

		if (incFlag)
			ch = line.charAt(index++);
		else
			ch = line.charAt(index);
		return ch;
	}

	private static boolean getMoreText()
			throws MTException {
		String s = MTXMLScanner.getNextLine();
		if (s == null) {
			return false;
		}
		// Text before startIndex is dropped and the next line is appended after one space, so a
		// line break reads as a space. Offsets stay relative: line "ab<x" with startIndex 2 and
		// index 4, plus next line "y>", gives "<x y>" with index 2.
		line = line.substring(startIndex) + ' ' + s;
		index = index - startIndex;
		startIndex = 0;
		endOfLine = line.length();
		return true;
	}

	/**
	 * On success index is just past the found character. At end of input it returns false.
	 */
	private static boolean searchForChar(char ch)
			throws MTException {
		int i = index;
		while (true) {
			i = line.indexOf(ch, i);
			if (i >= 0) {
				break;
			} else {
				if (!getMoreText())
					return false;
				// The search restarts from index, now rebased into the joined text.
				i = index;
			}
		}
		index = i + 1;
		return true;
	}

	private static String getNextLine()
			throws MTException {
		String s;
		try {
			if (MTXMLScanner.in == null) {
				FileInputStream fis = new FileInputStream(MTXMLScanner.file);
				try {
					MTXMLScanner.in = new LineNumberReader(new InputStreamReader(fis,
							MTXMLScanner.fileEncoding));
				} catch (IOException ioe) {
					fis.close();
					throw ioe;
				}
			}
			while (true) {
				s = MTXMLScanner.in.readLine();
				if (s == null) {
					break;
				}
				// Lines are trimmed and blank lines skipped, so indentation never reaches the
				// scanner.
				s = s.trim();
				if (s.length() == 0) {
					continue;
				} else {
					return s;
				}
			} // end of read loop
			if (s == null) {
				return null;
			} else {
				return s;
			}
		} catch (IOException e) {
			throw new MTException(MTNLS.getString("MSG_IO_Error") + "\n" + //$NON-NLS-1$
					(e.getMessage() != null ? e.getMessage() : e.toString()),
					"MTXMLParser.getNextLine().10", e); //$NON-NLS-1$
		}
	}

	private static String normalize(String tagContents)
			throws MTException {
		int _int = -1;
		int _semi = -1;
		int _len = tagContents.length();
		StringBuffer _temp = new StringBuffer(_len);
		char _ch;
		for (int i = 0; i < _len; i++) {
			_ch = tagContents.charAt(i);
			if (_ch == '&') {
				_semi = tagContents.indexOf(';', i);
				// A reference needs a ';' at least two characters after '&', as in "&lt;". A bare
				// '&' is an error, and named references match case-insensitively.
				if ((_semi >= 0) && (_semi - i >= 2)) {
					// Is the char after the & a #
					if (tagContents.charAt(i + 1) == '#') {
						// Is the char after the # an x?
						try {
							if (tagContents.charAt(i + 2) == 'x') {

								// "&#x41;" is read as hex 41 and "&#65;" as decimal 65, and both
								// give 'A'.
								_int = Integer.parseInt(tagContents.substring(i + 3, _semi), 16);
							} else {
								_int = Integer.parseInt(tagContents.substring(i + 2, _semi), 10);
							}
						} catch (NumberFormatException nfe) {
							_int = -1;
						}
						// Check to see if the character is OK
						if (Character.isDefined(_int)) {
							_temp.appendCodePoint(_int);
						} else {
							throw new MTException(MTNLS.getString("MSG_XMLBadCharReference") //$NON-NLS-1$
									+ ".\n" //$NON-NLS-1$
									+ MTNLS.getString("MSG_XMLNearLine") + " " //$NON-NLS-1$ //$NON-NLS-2$
									+ in.getLineNumber() + ".", "MTXMLParser.normalize().20"); //$NON-NLS-1$ //$NON-NLS-2$
						}
					} else if (tagContents.substring(i + 1, _semi).equalsIgnoreCase("quot")) { //$NON-NLS-1$
						_temp.append('\"');
					} else if (tagContents.substring(i + 1, _semi).equalsIgnoreCase("lt")) { //$NON-NLS-1$
						_temp.append('<');
					} else if (tagContents.substring(i + 1, _semi).equalsIgnoreCase("gt")) { //$NON-NLS-1$
						_temp.append('>');
					} else if (tagContents.substring(i + 1, _semi).equalsIgnoreCase("apos")) { //$NON-NLS-1$
						_temp.append('\'');
					} else if (tagContents.substring(i + 1, _semi).equalsIgnoreCase("amp")) { //$NON-NLS-1$
						_temp.append('&');
					} else {
						throw new MTException(MTNLS.getString("MSG_XMLBadCharReference") + ".\n" + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
								MTNLS.getString("MSG_XMLNearLine") + " " + in.getLineNumber() //$NON-NLS-1$ //$NON-NLS-2$
								+ ".", "MTXMLParser.normalize().30"); //$NON-NLS-1$ //$NON-NLS-2$
					}
					i = _semi; // i++ to get off the ;
				} else {
					throw new MTException(MTNLS.getString("MSG_XMLBadCharReference") + ".\n" + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
							MTNLS.getString("MSG_XMLNearLine") + " " + in.getLineNumber() + ".", //$NON-NLS-1$ //$NON-NLS-2$
							"MTXMLParser.normalize().10"); //$NON-NLS-1$
				}
			} else if (_ch == 0x80) {
				// 0x80 is replaced by '?'
				_temp.append('?');
			} else {
				_temp.append(_ch);
			}

		}

		return _temp.toString();

	}

	/**
	 * Errors while closing are ignored.
	 */
	public static void closeFile() {
		try {
			if (in != null)
				in.close();
		} catch (IOException e) {
		}
	}

}
