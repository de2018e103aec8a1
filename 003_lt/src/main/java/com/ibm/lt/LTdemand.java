package com.ibm.lt;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

//HTML parsing code

public class LTdemand {

	/**
	 * This is the public routine that takes an HTML document and rewrites the
	 * embedded or linked URLs.
	 * 
	 * @param pageIn
	 *            the HTML page to convert
	 * @param pageURL
	 *            the URL of the page that is being converted
	 * @param DEMAND
	 *            the prefix inserted in front of rewritten link URLs
	 * @param transDir
	 *            the translation direction to use
	 * @param translateLinks
	 *            to translate links or not
	 * @param translateURL
	 *            text appended after the "&translate=" parameter of rewritten
	 *            links
	 * 
	 * @return the converted page
	 */
	public static String resolveLinks(String pageIn, String pageURL,
			String DEMAND, String transDir, boolean translateLinks,
			String translateURL) {
		// Any exception thrown during the rewrite, usually an index past the end of the buffer, is
		// caught here. The original page is then returned instead of a partly edited one.
		try {
			return myresolveLinks(pageIn, pageURL, DEMAND, transDir,
					translateLinks, translateURL);
		} catch (Exception e) {
			return pageIn;
		}
	}

	/**
	 * This is the public routine that takes an HTML document and rewrites the
	 * embedded or linked URLs.
	 * 
	 * @param pageIn
	 *            the HTML page to convert
	 * @param pageURL
	 *            the URL of the page that is being converted
	 * @param DEMAND
	 *            the prefix inserted in front of rewritten link URLs
	 * @param transDir
	 *            the translation direction to use
	 * @param translateLinks
	 *            to translate links or not
	 * 
	 * @return the converted page
	 */
	public static String resolveLinks(String pageIn, String pageURL,
			String DEMAND, String transDir, boolean translateLinks) {
		try {
			// Passes null as the appended text, so rewritten links end with "&translate=" and the
			// absolute URL.
			return myresolveLinks(pageIn, pageURL, DEMAND, transDir,
					translateLinks, null);
		} catch (Exception e) {
			return pageIn;
		}
	}

	/* Make the URL directory dir and file */
	private static String makeurldir(String pageURL) {
		int i = pageURL.length();

		String final_url = pageURL;
		/* If the URL ends in '/' then use it as it is */
		if ((i == 0) || (pageURL.endsWith("/")))
			return final_url;

		/*
		 * Check for just the base URL - We assume that we need at least the
		 * "http://" part of the URL. If there is no further "/" then the URL
		 * is used as it is.
		 */
		int loc = pageURL.indexOf("/", pageURL.indexOf("//") + 2);
		if (loc == -1)
			return final_url;

		/* Get the directory */
		int loc2 = pageURL.lastIndexOf("/");
		final_url = pageURL.substring(0, loc2);

		return final_url;
	}

	/**
	 * Tag tokens are lowercase and end in a space. tagpos lets that space match any whitespace, so
	 * "a " matches "<a href" and "<A\thref" but not "<area".
	 */
	static StringBuffer anchor = new StringBuffer("a ");

	static StringBuffer img = new StringBuffer("img ");

	static StringBuffer area = new StringBuffer("area ");

	static StringBuffer base = new StringBuffer("base ");

	static StringBuffer embed = new StringBuffer("embed ");

	static StringBuffer body = new StringBuffer("body ");

	static StringBuffer frame = new StringBuffer("frame ");

	static StringBuffer form = new StringBuffer("form ");

	static StringBuffer input = new StringBuffer("input ");

	static StringBuffer link = new StringBuffer("link ");

	static StringBuffer iframe = new StringBuffer("iframe ");

	static StringBuffer script = new StringBuffer("script ");

	/**
	 * Attribute tokens include the '=', so findAttr reports the index of the '='. An attribute
	 * with whitespace before its '=' is not matched.
	 */
	static StringBuffer bg = new StringBuffer("background=");

	static StringBuffer src = new StringBuffer("src=");

	static StringBuffer action = new StringBuffer("action=");

	static StringBuffer href = new StringBuffer("href=");

	/**
	 * These prefixes are compared by sbcompare exactly as written, without lowercasing.
	 */
	static StringBuffer http = new StringBuffer("http://");

	static StringBuffer httpsl = new StringBuffer("//");

	static StringBuffer https = new StringBuffer("https://");

	static StringBuffer mailto = new StringBuffer("mailto:");

	static StringBuffer pound = new StringBuffer("#");

	static StringBuffer js = new StringBuffer("javascript:");

	static StringBuffer html = new StringBuffer("html");

	static StringBuffer head = new StringBuffer("head");

	/*
	 * This returns the position of the last char (the '=') of the given
	 * attribute inside the current tag, or -1 if the tag ends first.
	 */
	private static int findAttr(StringBuffer record, int startLoc,
			StringBuffer attr, char toUpper, char toLower) {
		// prec starts as 0, which is not whitespace, so the second char can never match at
		// startLoc itself.
		char prec = 0;
		int prectest, length;

		try {
			length = attr.length();
			for (;;) {
				char charLoc = record.charAt(startLoc);
				if (charLoc == '>') // end of the tag, attribute not found
					break;
				
				// Either char argument matches only right after whitespace. Callers pass the
				// lowercase letter first.
				if ((charLoc == toUpper || charLoc == toLower)
						&& Character.isWhitespace(prec)) { //check upper or lower
					prectest = 1;
					for (int i = 0; i < length; i++) {
						// Record chars are lowercased before the compare, so attr must be
						// lowercase.
						if (attr.charAt(i) != Character.toLowerCase(record
								.charAt(startLoc + i))) {
							prectest = 0;
							break;
						}
					}
					if (prectest == 1) {
						// Example: "<a href=x>" scanned from the 'a' at index 1 returns 7, the
						// index of '='.
						return startLoc + length - 1; //yes...found it
					}
				}
				startLoc++;
				prec = charLoc; //record char value to test for white space
			}

		} catch (Exception e) {
			// Running past the end of record means the tag never closed; this counts as not found.
			return -1;
		}
		return -1;
	}

	/*
	 * Tests for a valid record-like HTML tag. If the available space runs out
	 * throw an exception.
	 */
	private static int tagpos(StringBuffer record, int start, StringBuffer token1,
			StringBuffer token2, char toUpper, char toLower) {

		int prectest = 1;
		int i, length;

		/* Move through the token1 to see if it matches the record */
		length = token1.length();
		// A space in token1 matches any whitespace char in record; other chars are compared after
		// lowercasing. An index past the end throws to the caller, and findtags, findtagpos and
		// fixbaseURL each treat that as the end of their scan.
		for (i = 0; i < length; i++) {
			if (!(token1.charAt(i) == ' ' && Character.isWhitespace(record
					.charAt(start + i)))) {
				if (token1.charAt(i) != Character.toLowerCase(record
						.charAt(start + i))) {
					return -1;
				}
			}
		}

		/* No attribute to look for, so the tag itself is the match */
		if (token2 == null)
			return start;

		// Returns the '=' index of token2 inside this tag, or -1.
		return findAttr(record, start, token2, toUpper, toLower);
	}

	/*
	 * This returns the position of the "=" char of record-like HTML tag.
	 * It sets bi[0] when the tag is a link that gets routed through the link
	 * prefix.
	 */
	private static int findtags(StringBuffer record, int start, boolean ci,
			boolean bi[]) {
		/* Set the default state */

		int returnValue;
		// bi[0] is reset on each call, so it describes only the tag found by this call.
		bi[0] = false;

		try {
			while (true) {
				if (record.charAt(start) == '<') { //tags start with '<'
					start++;
					/* Check for anchor */
					if (ci == true) {
						// Anchors are matched only when ci is set. Otherwise their href is left
						// exactly as written.
						if ((returnValue = tagpos(record, start, anchor, href,
								'h', 'H')) != -1) {
							// bi[0] is true only for a, area, frame and iframe. changeurl then
							// routes that value through the link prefix.
							bi[0] = true; //link target
							return returnValue;
						}
					}
					/* Check for body */
					if ((returnValue = tagpos(record, start, body, bg, 'b', 'B')) != -1)
						return returnValue;
					/* Check for embed */
					if ((returnValue = tagpos(record, start, embed, src, 's',
							'S')) != -1)
						return returnValue;
					/* Check for img */
					if ((returnValue = tagpos(record, start, img, src, 's', 'S')) != -1)
						return returnValue;
					/* Check for area */
					if ((returnValue = tagpos(record, start, area, href, 'h',
							'H')) != -1) {
						bi[0] = true; //link target
						return returnValue;
					}
					/* Check for form */
					if ((returnValue = tagpos(record, start, form, action, 'a',
							'A')) != -1)
						return returnValue;
					/* Check for input */
					if ((returnValue = tagpos(record, start, input, src, 's',
							'S')) != -1)
						return returnValue;
					/* Check for link */
					if ((returnValue = tagpos(record, start, link, href, 'h',
							'H')) != -1)
						return returnValue;
					/* Check for script */
					if ((returnValue = tagpos(record, start, script, src, 's',
							'S')) != -1)
						return returnValue;
					/* Check for frame */
					if ((returnValue = tagpos(record, start, frame, src, 's',
							'S')) != -1) {
						bi[0] = true; //link target
						return returnValue;
					}
					/* Check for Iframe */
					if ((returnValue = tagpos(record, start, iframe, src, 's',
							'S')) != -1) {
						bi[0] = true; //link target
						return returnValue;
					}
				}
				++start;
			}
		} catch (Exception e) {
			// The loop ends only here. Running off the end of record is the normal way to report
			// that no tag is left.
			return -1;
		}
	}

	// compare sb and attr sequence of lengths length, starting at start, for
	// matching
	// chars, if fail return false, if complete :-) return true
	private static boolean sbcompare(StringBuffer sb, int start,
			StringBuffer attr, int length) {
		int i;
		// Exact compare with no lowercasing. Reading past the end of sb throws to the caller.
		for (i = 0; i < length; i++)
			if (attr.charAt(i) == sb.charAt(start + i))
				continue;
			else
				return false;
		return true;
	}

	/* True if the value between start and end begins with a URL scheme such as "ftp:" */
	private static boolean hasScheme(StringBuffer record, int start, int end) {
		for (int i = start; i < end; i++) {
			char c = record.charAt(i);
			if (c == ':')
				return i > start;
			if (!(Character.isLetter(c) || (i > start && (Character.isDigit(c)
					|| c == '+' || c == '-' || c == '.'))))
				return false;
		}
		return false;
	}

	/*
	 * Rewrites the URL value between startLoc and endLoc: relative URLs are
	 * made absolute against dir, and link URLs are routed through linkPrefix.
	 */
	private static void changeurl(StringBuffer record, int startLoc,
			int endLoc, String protocol, String dir, String linkPrefix,
			String transDir, boolean ci, String linksTranURL) {
		int i, loc, loc2,
		/*
		 * le - end position of the value in record, le3 - length of linkPrefix
		 */
		le = endLoc, le2 = 0, le3;

		/*
		 * If just javascript then we should not load the help URL
		 */
		try {
			// Values starting with "javascript:", "mailto:" or "#" are left untouched. So is any
			// value whose check runs off the end of record.
			if (sbcompare(record, startLoc, js, 11)) //true if starts with js, mail to, or pound
				return;
			if (sbcompare(record, startLoc, mailto, 7))
				return;
			if (sbcompare(record, startLoc, pound, 1))
				return;
		} catch (Exception e) {
			return;
		}

		/* Just append the protocol; no path processing needed */
		if (sbcompare(record, startLoc, httpsl, 2)) { //starts with //
			record.insert(startLoc, protocol); 
			le += protocol.length();
		}

		/* Check for fully-formed URL */
		boolean slash = false;
		if (!(sbcompare(record, startLoc, http, 7))) { //http failed
			if (!(sbcompare(record, startLoc, https, 8)) //https
					&& !hasScheme(record, startLoc, le))
				slash = true;
		}

		if (slash == true) {
			loc2 = 0;
			/* Handle the / case */
			if (record.charAt(startLoc) == '/') { // absolute pathname
				loc = dir.indexOf("/", protocol.length() + 2); //check for rooting at http://pfx/
				if (loc > protocol.length() + 2) // ... other than root
					dir = dir.substring(0, loc); //keep only the server part
			} else if ((record.charAt(startLoc) == '.')//relative path
					&& (record.charAt(startLoc + 1) == '.')) {
				//begin with a ../ 
				if ((endLoc - startLoc) > 3)
					do { // backtrack
						// Each pass drops one leading "../" by shifting the value 3 chars left,
						// and loc2 counts the passes. The value keeps its length, and the leftover
						// tail is blanked below.
						loc2++;
						for (i = startLoc; i < (endLoc - 3); i++) {//shift the value left
							record.setCharAt(i, record.charAt(i + 3));
						}
					} while ((record.charAt(startLoc) == '.')
							&& (record.charAt(startLoc + 1) == '.')
							&& (endLoc - startLoc - 3 * loc2 > 3)); // repeat
				// Clean up the entry
				for (i = endLoc - (4 - 1) * loc2; i < endLoc; i++)
					record.setCharAt(i, ' ');
				// get the directory
				loc = dir.length();
				try {
					int root = dir.indexOf('/', dir.indexOf("//") + 2); // slash after the host
					if (root == -1)
						root = loc;
					for (i = 0; i < loc2 && loc > root; i++)
						loc = dir.lastIndexOf('/', loc - 1); // path of base
					dir = dir.substring(0, loc);
				} catch (Exception e) {
					// If lastIndexOf runs out of slashes, substring throws and dir is kept as it
					// was.
					e.printStackTrace();
				}
			}
			// Insert the directory, add "/" if needed
			record.insert(startLoc, dir); // insert base path 	into record
			// loc points at the first char of the value after dir. le tracks the value's end
			// through every insert.
			loc = startLoc + dir.length();
			// Test if we need a / if we do not already have one
			le += dir.length(); //end of the value
			if (record.charAt(loc) != '/') {//already has a slash?
				record.insert(loc, "/");
				loc++;
				le++;
			}
		}
		if (ci == true) { // Change the URL      
			if (linkPrefix != null) {
				le3 = linkPrefix.length();
				record.insert(startLoc, linkPrefix); //server side program
				loc = startLoc + le3;
				le += le3;
				record.insert(loc, "?mtlang=");  // type of preffered translation
				// 8 and 11 are the lengths of "?mtlang=" and "&translate=".
				loc += 8;
				le += 8;
				record.insert(loc, transDir);    // translate to and from
				loc += transDir.length();
				le += transDir.length();
				record.insert(loc, "&translate=");
				loc += 11;
				le += 11;
				if (linksTranURL != null) {
					// linksTranURL goes at the end of the value, stepping back over a trailing
					// double quote.
					if (record.charAt(le - 1) == '"')
						le--;
					record.insert(le, linksTranURL);
				}
			}
		}
	}

	/* Find the position just past the '<' of the given tag */
	private static int findtagpos(StringBuffer record, StringBuffer tokena, int start) {
		// Returns the index just past the '<' of the first tag whose name starts with tokena, or
		// -1 at the end of record. The '-' chars go unused because no attribute is searched.
		try {
			while (true) {
				if (record.charAt(start) == '<') { //find beginning
					start++;
					int retval = tagpos(record, start, tokena, null, '-', '-');
					if (retval != -1)
						return start;
				}
				++start;
			}
		} catch (Exception e) {
		}
		return -1;
	}

	/* Insert a new BASE tag */
	private static void addBase(StringBuffer record, String url) {
		// Puts a BASE tag right after the HEAD tag. Without HEAD it adds a HEAD after the HTML
		// tag, or at index 0 when there is no HTML tag.
		int loc = 0;

		/* Check for the HEAD tag */
		int retval = findtagpos(record, head, loc);
		if (retval != -1) {
			try { //parse through add head... if broken, return
				for (loc = retval; record.charAt(loc) != '>'; loc++)
					;
				loc++;
				record.insert(loc, "<BASE href=\"");
				// 12 is the length of "<BASE href=\"".
				loc += 12;
				record.insert(loc, url);
				loc += url.length();
				record.insert(loc, "\">");
			} catch (java.lang.Exception ex) {
			}
			// If the HEAD tag is unclosed, the search throws before any insert and nothing is
			// added.
			return;
		}

		/* Skip the HTML entry */
		retval = findtagpos(record, html, loc);
		if (retval != -1) {
			try { //move past the end of the html tag
				for (loc = 0; record.charAt(retval) != '>';)
					retval++;
				loc = retval + 1;
			} catch (java.lang.Exception ex) {
				return;
			}
		}

		/* Add the base tag */
		record.insert(loc, "<HEAD> <BASE HREF=\"");
		// 19 is the length of "<HEAD> <BASE HREF=\"".
		loc += 19;
		record.insert(loc, url);
		loc += url.length();
		record.insert(loc, "\">");
		loc += 2;
		record.insert(loc, " </HEAD>");
		return;
	}

	/**
	 * Returns the href value of the first BASE tag. It returns baseURL when there is no BASE tag,
	 * no '=', or the value runs to the end of record.
	 */
	private static String fixbaseURL(StringBuffer record, String baseURL) {
		int loc = 0, loc1, loc2, len;
		char temp[];
		String strLoc;

		try {
			for (;;) {
				if (record.charAt(loc) == '<') { //locate record header char
					loc++; // move to next char
					if ((loc1 = tagpos(record, loc, base, href, 'h', 'H')) != -1)
						break;
				}
				++loc; // base tags
			}
		} catch (Exception e) {
			return baseURL;
		}

		// check if there's an equals...
		if (record.charAt(loc1) != '=') {
			return baseURL;
		}

		/* Skip the '=' and any white space */
		loc1++;
		// An index past the end here is not caught in this method. It reaches resolveLinks, which
		// returns the page unchanged.
		for (; Character.isWhitespace(record.charAt(loc1)); loc1++)
			;

		/* Now find the end of the entry */
		len = record.length();
		loc2 = loc1; //find end of string
		if ((record.charAt(loc1) == '"') || (record.charAt(loc1) == '\'')) {
			char cc = record.charAt(loc1);
			loc1++;
			loc2 = loc1;
			while ((loc1 != len) && (record.charAt(loc1) != '>')
					&& (record.charAt(loc1) != cc))
				loc1++;
			if (loc1 == len) //...or else no end
				return baseURL;
		} else {
			while ((loc1 != len)
					&& ((record.charAt(loc1) != '>') && (!Character
							.isWhitespace(record.charAt(loc1)))))
				loc1++;
			if (loc1 == len) //..else no end
				return baseURL;
		}

		/* Take the value and return the string */
		if ((record.charAt(loc1) == '>') || (record.charAt(loc1) == '"')
				|| (record.charAt(loc1) == '\''))
			loc1--;

		// place into output string
		temp = new char[loc1 - loc2 + 1];

		// get base URL
		record.getChars(loc2, loc1 + 1, temp, 0);
		// getChars copies loc2 through loc1 inclusive, which is why loc1 was stepped back off a
		// closing '>' or quote.
		strLoc = new String(temp);

		// return string
		return strLoc;
	}

	/*
	 * This is the routine that specifies how to pull the HTML row and where to
	 * translate it.
	 */
	private static String myresolveLinks(String pageIn, String pageURL,
			String DEMAND, String transDir, boolean translateLinks,
			String linksTranURL) {
		// bi is a one-element array so findtags can hand back the link flag along with the
		// position.
		boolean bi[] = new boolean[1];

		int loc = 0, loc1, loc2;
		StringBuffer record = new StringBuffer(pageIn);

		// Fix up the directory path
		String protocol = "http:";

		// grab the protocol (http full url path, site)
		if ((loc1 = pageURL.indexOf("//")) != -1)
			protocol = pageURL.substring(0, loc1);

		// check the file path, if no index than set as default
		if (pageURL.endsWith("/"))
			pageURL = pageURL + "index.html";

		/*
		 * FIXUP the fact that some web servers want all relative addresses to
		 * be relative to the ROOT of the server instead of the actual directory
		 * when there is no "/" at the end. To force this method we parse out
		 * any BASE tag and use it for the base dir path
		 */
		String baseURL = fixbaseURL(record, pageURL);
		if (baseURL.endsWith("/"))
			baseURL = baseURL + "index.html";
		pageURL = makeurldir(baseURL);

		for (;;) {
			// findtags returns the '=' of the next handled attribute, or -1 when none is left.
			if ((loc = findtags(record, loc, translateLinks, bi)) == -1)
				break;
			if (record.charAt(loc) != '=') { // all attribute tags must assign a
				// value
				++loc; // to tag
				continue;
			}
			/* Skip the '=' and any white space */
			loc++;
			for (; Character.isWhitespace(record.charAt(loc)); loc++)
				;

			/* Look for end of name or if quoted the next quote */
			int slen = record.length();
			int mark1 = loc;
			// A backslash before the quote is stepped over, as in markup built inside script
			// strings.
			if (record.charAt(loc) == '\\') //skip an escaping backslash
				loc++;

			if ((record.charAt(loc) == '"') || (record.charAt(loc) == '\'')) { //if quoted, skip past quotes
				char cc = record.charAt(loc);
				loc++;
				mark1 = loc;
				// A quoted value ends at its matching quote or at '>', whichever comes first.
				while ((loc != slen) && (record.charAt(loc) != '>')
						&& (record.charAt(loc) != cc))
					loc++;
				// A value that runs to the end of record stops the whole rewrite. The page is
				// returned with the links done so far.
				if (loc == slen)
					break;
				changeurl(record, mark1, loc, protocol, pageURL, DEMAND,
						transDir, bi[0], linksTranURL);
				// loc is not moved past the text changeurl inserted, so the scan for '<' resumes
				// inside the rewritten value.
				++loc;
			} else { //If not a quote go to the end of the value
				// An unquoted value ends at whitespace or '>'.
				while ((loc != slen)
						&& ((record.charAt(loc) != '>') && (!Character
								.isWhitespace(record.charAt(loc)))))
					loc++;
				if (loc == slen)
					break;
				changeurl(record, mark1, loc, protocol, pageURL, DEMAND,
						transDir, bi[0], linksTranURL);
				++loc;
			}
		}
		return new String(record);
	}

	/*
	 * Main method
	 */
	public static void main(String args[]) {
		try {
			// Takes an HTML file as the first argument. It is rewritten against a fixed sample
			// page URL with prefix "DEMAND" and direction "de", then printed.
			File ff = new File(args[0]);
			// The whole file is read into memory and later decoded with the platform default
			// charset.
			byte buf[] = new byte[(int) ff.length()];
			DataInputStream dis = new DataInputStream(new FileInputStream(ff));
			dis.readFully(buf);
			String page = new String(buf);
			page = LTdemand.resolveLinks(page, //HTML page to convert
					"http://www.sample-site.example/images/more/", //page name
					"DEMAND", //Demand
					"de", //translation direction
					true, //Check of links
					"append this"); //Transformation request
			System.out.println("Answer: \n" + page);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
