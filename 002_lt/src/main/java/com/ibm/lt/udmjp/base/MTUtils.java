package com.ibm.lt.udmjp.base;

import com.ibm.lt.udmjp.ui.MTDM;
import com.ibm.lt.udmjp.ui.MTFileFilter;
import com.ibm.lt.udmjp.ui.MTNLS;
import com.ibm.lt.udmjp.ui.MTPreferences;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.tree.TreePath;

/**
 * Contains static utility methods used throughout the application.
 * <p>
 */
public final class MTUtils implements MTConst {

  /**
   * The XML prolog string.          
   */
  public static final String XML_PROLOG = "<?xml ";

  /**
   * XML dictionary header information.
   */
  public static final String XML_PROLOG_VERSION = "1.0";

  /**
   * Key for writing a element's "encoding" attribute.
   */
  public static final String ENCODING_KEY = " encoding";

  /**
   * Subset result for <code>compareSetsOfStrings()</code>.
   */
  public static final int SUBSET = 0;

  /**
   * Intersection result for <code>compareSetsOfStrings()</code>.
   */
  public static final int INTERSECT = 1;

  /**
   * No intersection result for <code>compareSetsOfStrings()</code>.
   */
  public static final int NO_INTERSECT = 2;

  /**
   * Name and location of the log file used by the application.
   */
  private static final String LOG_FILE_NAME = "com/ibm/lt/udmjp/MTUDM.log";

  /**
   * Object (of class File) that represents the application log file
   * and keeps track of which directory the log file is saved in.
   */
  private static final File LOG_FILE = new File(LOG_FILE_NAME);

  /**
   * Maximum size (in bytes) of the log file, before current information
   * is cleared out and the log file starts over (0x40000 == 256 KB).
   */
  private static final int LOG_FILE_MAX_LENGTH = 0x40000;

  /**
   * Error and exception logging.
   */
  private static PrintWriter logWriter = null;

  /**
   * The application log file's header is written only once per
   * invokation of the UD Manager.  This keeps track of whether
   * the file has been opened for the first time.
   */
  private static boolean logFileOpenedOnce = false;

  /**
   * Start of time stamp format.
   */
  private static final String LOG_TIME_START = "[ ";

  /**
   * End of time stamp format.
   */
  private static final String LOG_TIME_END = " ] ";

  //*------------------------------------------------------
  //* Basic debugging
  //*------------------------------------------------------
  /**
   * Debug flag for showing the call location.
   */
  private static final boolean DEBUG_SHOW_LOCATION = true;

  /**
   * Prepended to debug output.
   */
  private static final String DEBUG_ARROW = "   \t==> ";

  /**
   * The stack trace catcher for the application.
   */
  private static MTStackTraceCatcherPrintStream pw = null;

  //*------------------------------------------------------
  //* Utility functions start here
  //*------------------------------------------------------
  /**
   * Check if the specified string represents a valid file name.
   *
   * @param        fn     the file name being checked
   * @return <code>true</code>  if the specified file is not null,
   * has non-whitespace characters in it, and has no
   * characters from the <code>INVALID_FILENAME_CHARS</code> array;
   * <code>false</code> otherwise
   */
  public static boolean isFileNameValid(String fn) {
    // The name is trimmed first, so surrounding whitespace is neither rejected nor checked against
    // INVALID_FILENAME_CHARS.
    if ((fn == null) || ((fn = fn.trim()).length() < 1))
      return false;
    for (int i = 0; i < INVALID_FILENAME_CHARS.length; i++) {
      if (fn.indexOf(INVALID_FILENAME_CHARS[i]) != -1)
        return false;
    }
    return true;
  }

  /**
   * Check if the parent directory of the specified file exists.
   *
   * @param        file the file whose parent directory is being checked
   * @return <code>true</code> if the specified file is not null,
   *         and has an existing parent directory;
   *         <code>false</code> otherwise
   */
  public static boolean parentExists(File file) {
    if (file == null)
      return false;
    // A bare name such as "a.txt" has no parent path and returns false.
    String path = file.getParent();
    if (path == null)
      return false;
    File dir = new File(path);
    if (dir == null || !dir.exists())
      return false;
    return true;
  }

  /**
   * Check if the specified file is an XML-formatted dictionary.
   *
   * @param file the specified file
   * @return <code>true</code> if the file contains
   *         the <code>XML_PROLOG</code> string
   *         on the first non-blank line; <code>false</code> otherwise
   * @exception com.ibm.lt.udmjp.base.MTException when an error occurs
   */
  public static boolean isXmlFormattedFile(File file) throws MTException {
    // A missing, unreadable or directory file returns false. Only a failure while reading raises
    // MTException.
    if (file == null)
      return false;
    if (!file.exists() || file.isDirectory() || !file.canRead())
      return false;
    BufferedReader in = null;
    String s = null;
    int index = -1;
    try {
      in = new BufferedReader(new FileReader(file));
      // Blank and whitespace-only lines are skipped. A file with no non-blank line is not XML.
      do {
        s = in.readLine();
      } while ((s != null) && ((s = s.trim()).length() == 0));
      if (s == null)
        return false;
      // The prolog may appear anywhere on that line, but it must be followed by a space: "<?xml
      // version" matches, while "<?xml" at the line end does not.
      index = s.indexOf(XML_PROLOG);
    } catch (Exception e) {
      throw new MTException(
        MTNLS.getString("MSG_ReadErr") + ' ' + file.getName() + '\n' + e,
        "MTUtils.isXmlFormattedFile().10", e);
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (Exception e) {
        }
      }
    }
    if (index >= 0)
      return true;
    return false;
  }

  /**
   * Sniff the XML file for the <code>encoding=""</code> attribute,
   * and return its value if found.
   *
   * @param file the file to be sniffed
   * @return the value of the <code>encoding</code> attribute,
   *         if it exists; <code>null</code> otherwise
   * @exception com.ibm.lt.udmjp.base.MTException when an error occurs
   */
  public static String sniffXmlFileEncoding(File file) throws MTException {
    if (file == null)
      return null;
    if (!file.exists() || file.isDirectory() || !file.canRead())
      return null;
    BufferedReader in = null;
    String s = null;
    String enc = null;
    try {
      in = new BufferedReader(new FileReader(file));
      do {
        s = in.readLine();
      } while ((s != null) && ((s = s.trim()).length() == 0));
      if (s == null)
        return null;
      char ch;
      int index, start;
      // Only the first non-blank line is examined, so a declaration split across lines is not
      // seen. Example: <?xml version="1.0" encoding = 'UTF-8' ?> yields UTF-8.
      index = s.indexOf("<?xml");
      if (index >= 0) {
        // The 5 skips "<?xml". ENCODING_KEY begins with a space, so the attribute name must be
        // preceded by one.
        index = s.indexOf(ENCODING_KEY, index + 5);
        if (index >= 0) {
          index += ENCODING_KEY.length();
          while (Character.isWhitespace(ch = s.charAt(index)))
            ++index;
          if (ch == '=')
            ++index;
          while (Character.isWhitespace(ch = s.charAt(index)))
            ++index;
          // The value must be quoted with ' or ", and the same quote character ends it.
          if (ch == '\'' || ch == '"')
            ++index;
          else
            return null;  //*---- The xml file is not well-formed
          start = index;
          // If the line ends before the closing quote, charAt throws, and the catch below reports
          // it as a read error.
          while (s.charAt(index) != ch)
            ++index;
          enc = s.substring(start, index).trim();
        }
      }
    } catch (Exception e) {
      throw new MTException(
        MTNLS.getString("MSG_ReadErr") + ' ' + file.getName() + '\n' + e,
        "MTUtils.sniffXmlFileEncoding().10", e);
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (Exception e) {
        }
      }
    }
    return enc;
  }

  /**
   * Check if the specified file has the same language direction
   * as the currently loaded dictionary.
   *
   * @param file The file to check
   * @return <code>true</code> if the specified file has
   * the same language direction as the currently loaded dictionary;
   * <code>false</code> otherwise
   * @exception com.ibm.lt.udmjp.base.MTException when an error occurs
   */
  public static boolean doesUdfLangPairMatch(File file) throws MTException {
    // True only when a dictionary is loaded and the file starts with the fixed byte signature of
    // that dictionary's language pair. Only "enjp" and "jpen" have a signature, so any other pair
    // gives false.
    if (file == null)
      return false;
    String langPairDict = null;
    MTDictionary dict = MTDM.getDict();
    if (dict != null) {
      langPairDict = dict.getDictHeader().getLangPairAbbrev();
      InputStream in = null;
      byte[] buf = new byte[5];
      try {
        in = new FileInputStream(file);
        // A single read may fill fewer than five bytes. Unfilled slots stay zero and are compared
        // as zero.
        in.read(buf);
        if ((!langPairDict.equals("enjp") || buf[0] != 'I' || buf[1] != 'D' || buf[2] != 9)
          && (!langPairDict.equals("jpen")
            || buf[0] != 'U'
            || buf[1] != '7'
            || buf[2] != 'V'
            || buf[3] != 0x27
            || buf[4] != 2)) {
          return false;
        }
      } catch (IOException e) {
        // A missing or unreadable file counts as a mismatch, not an error.
        return false;
      } finally {
        if (in != null) {
          try {
            in.close();
          } catch (IOException e) {
          }
        }
      }
      return true;
    }
    return false;
  }

  /**
   * Save the specified dictionary to the given file.
   * <p>
   * @param dict          The dictionary in memory
   * @param file          The file in which the dictionary is contained
   * @param indexesToSave The indexes of dictionary entries to save
   *                      (<code>null</code> means "save the entire dictionary")
   * @exception com.ibm.lt.udmjp.base.MTException when an error occurs
   */

  public static void saveDictionary(MTDictionary dict, File file, int[] indexesToSave)
    throws MTException {
    synchronized (dict) {
      // Holding the dictionary's monitor for the whole write makes other code that synchronizes on
      // the same dictionary wait until the file is complete.
      writeDictionary(dict, file, false, indexesToSave);
    }
  }

  /**
   * Write the specified dictionary to the given file.
   *
   * @param dict The dictionary in memory
   * @param file The file in which the dictionary is contained
   * @param backupFlag <code>true</code> if backup is to be performed
   * @param indexesToSave The indexes of dictionary entries to save
   * (<code>null</code> means "save the entire dictionary")
   * @exception com.ibm.lt.udmjp.base.MTException when an error occurs
   */
  private static void writeDictionary(
    MTDictionary dict,
    File file,
    boolean backupFlag,
    int[] indexesToSave)
    throws MTException {
    StringBuffer xbsb = new StringBuffer(800);
    BufferedWriter outBW = null;
    MTDictHeader dh = dict.getDictHeader();
    String curSrc;
    int[] ordered = (int[]) null;
    // With indexesToSave null every entry is written, otherwise only the listed ones, and maxEntry
    // is the count either way. A count of zero leaves ordered null, and only the header and an
    // empty dictionary element are written.
    int maxEntry = indexesToSave == null ? dict.getEntryCount() : indexesToSave.length;
    if (maxEntry > 0) {
      // A backup keeps plain index order. A normal save sorts by source, then part of speech, then
      // target, all ascending, each with its own locale.
      if (backupFlag) {
        //*---- Straight up indexesToSave
        ordered = new int[maxEntry];
        for (int i = 0; i < maxEntry; i++)
          ordered[i] = i;
      } else {
        //*---- sort by source, position, target
        final Vector stList = new Vector(3);
        stList.addElement("src");
        stList.addElement("pos");
        stList.addElement("tar");
        final Vector stLocales = new Vector(3);
        stLocales.addElement(MTNLS.getSourceLocale());
        stLocales.addElement(MTNLS.getDisplayLocale());
        stLocales.addElement(MTNLS.getTargetLocale());
        boolean[] ascending = { true, true, true };
        // The grouping below depends on this sort. Entries share one entry element only while
        // consecutive entries have the same source, so equal sources must be adjacent.
        ordered = MTSort.sortDictEntries(dict, indexesToSave, stList, stLocales, ascending);
      }
    }
    try {
      String fileEnc = dh.getDictEncoding();
      // FileOutputStream truncates the target at once, so a failure after this point leaves a
      // partial file behind. The exception is rethrown as MTException.
      outBW =
        new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), fileEnc));
      // Output shape, for example with encoding UTF-8: a line <?xml version="1.0" encoding="UTF-8"
      // ?>, then <dictionary> with the header XML, one indented entry element per source, and
      // </dictionary> on its own line. The declared encoding is the same name the writer was built
      // with.
      xbsb.append(XML_PROLOG);
      xbsb.append("version");
      xbsb.append('=');
      xbsb.append('"');
      xbsb.append(XML_PROLOG_VERSION);
      xbsb.append('"');
      if (fileEnc != null) {
        xbsb.append(ENCODING_KEY);
        xbsb.append('=');
        xbsb.append('"');
        xbsb.append(fileEnc);
        xbsb.append('"');
      }
      xbsb.append(' ');
      xbsb.append('?');
      xbsb.append('>');
      xbsb.append(NEW_LINE);
      xbsb.append('<');
      xbsb.append("dictionary");
      xbsb.append('>');
      outBW.write(xbsb.toString());
      outBW.write(dh.toXMLString(false));
      MTEntry entry;
      int idx = 0;
      if (ordered != null) {
        // A missing source attribute counts as the empty string, here and for every following
        // entry.
        Object ret = dict.getDictEntryAttribute("src", ordered[0]);
        if (ret != null)
          curSrc = (String) ret;
        else
          curSrc = "";
      } else
        curSrc = null;
      while (idx < maxEntry) {
        outBW.newLine();
        xbsb.setLength(0);
        xbsb.append(' ');
        xbsb.append(' ');
        xbsb.append('<');
        xbsb.append("entry");
        xbsb.append(' ');
        xbsb.append("src");
        xbsb.append('=');
        xbsb.append('"');
        String newSrc = curSrc;
        // U+FF0D in the source is written as four ASCII hyphens, in the src attribute only, and
        // the result is then escaped for XML.
        if (newSrc.indexOf("\uFF0D") > -1) {
          newSrc = newSrc.replaceAll("\uFF0D", "----");
        }
        xbsb.append(toXmlCharRef(newSrc));
        xbsb.append('"');
        xbsb.append('>');
        outBW.write(xbsb.toString());
        //*---- Write all senses that share the same source
        do {
          entry = dict.getDictEntry(ordered[idx]);
          // curSrc briefly holds this entry's XML text here; it is reset to the next entry's
          // source below, before the loop test. An entry that is null, or whose XML is null, is
          // skipped with no output.
          if ((entry != null) && ((curSrc = entry.toXMLString()) != null))
            outBW.write(curSrc);
          ++idx;
          // Stops after the last entry, so ordered[idx] is never read past the end.
          if (idx == maxEntry)
            break;
          if (backupFlag && !dict.isValidIndex(ordered[idx]))
            do
              ++idx;
            while (idx < maxEntry && !dict.isValidIndex(ordered[idx]));
          if (idx == maxEntry)
            break;
          Object ret = dict.getDictEntryAttribute("src", ordered[idx]);
          if (ret != null)
            curSrc = (String) ret;
          else
            curSrc = "";
        } while (newSrc.equals(curSrc));
        outBW.newLine();
        xbsb.setLength(0);
        xbsb.append(' ');
        xbsb.append(' ');
        xbsb.append('<');
        xbsb.append('/');
        xbsb.append("entry");
        xbsb.append('>');
        outBW.write(xbsb.toString());
      }
      outBW.newLine();
      xbsb.setLength(0);
      xbsb.append('<');
      xbsb.append('/');
      xbsb.append("dictionary");
      xbsb.append('>');
      outBW.write(xbsb.toString());
    } catch (Exception e) {
      throw new MTException(
        MTNLS.getString("MSG_ErrSaving") + '\n' + e,
        "MTUtils.writeDictionary().10",
        e);
    } finally {
      if (outBW != null)
        try {
          outBW.close();
        } catch (Exception e) {
        }
    }
  }

  /**
   * Back up the dictionary to the given file.
   *
   * @param udsFileBackup The file in which the dictionary will be saved
   * @param dict The dictionary in memory
   * @param firstTimeBU <code>true</code> if this is the first backup
   * @exception com.ibm.lt.udmjp.base.MTException when an error occurs
   */
  public static void backUpFile(File udsFileBackup, MTDictionary dict, boolean firstTimeBU)
    throws MTException {
    FileInputStream input = null;
    FileOutputStream output = null;
    File udsFile = dict.getDictHeader().getDictFile();
    synchronized (dict) {
      // The first backup, when a dictionary file is known, copies that file byte for byte in
      // 512-byte chunks. Every other backup writes the in-memory dictionary in index order,
      // unsorted.
      if (firstTimeBU && (udsFile != null)) {
        try {
          byte bytearray[] = new byte[512];
          int len = 0;
          input = new FileInputStream(udsFile);
          output = new FileOutputStream(udsFileBackup);
          while ((len = input.read(bytearray)) != -1) {
            output.write(bytearray, 0, len);
          }
        } catch (Exception e) {
          throw new MTException(
            MTNLS.getString("MSG_ErrSaving") + '\n' + e,
            "MTUtils.backUpFile().10",
            e);
        } finally {
          try {
            if (input != null)
              input.close();
            if (output != null)
              output.close();
          } catch (Exception e) {
          }
        }
      } else
        writeDictionary(dict, udsFileBackup, true, null);
      // Reached only when the copy or write succeeded. An exception propagates first and leaves
      // the flag unchanged.
      dict.setModifiedSinceBackup(false);
    }
  }

  /**
   * Find recovery files (*.recovery) in the backup directory.
   */
  public static File[] getRecoveryFile() throws MTException {
    FilenameFilter filenameFilter = new MTFileFilter(".recovery", "");
    // A relative path, so it resolves against the working directory.
    File backupDir = new File("com/ibm/lt/udmjp/");
    File[] fileList = backupDir.listFiles(filenameFilter);
    // Returns null, not an empty array, when the directory is missing or holds no matches.
    if ((fileList == null) || (fileList.length == 0)) {
      return null;
    } else {
      return fileList;
    }
  }

  /**
   * Delete single or all recovery file(s)
   */
  public static void deleteRecoveryFile(File backupFile) {
    try {
      // A null argument deletes every recovery file found. The result of File.delete() is not
      // checked, and exceptions are only logged.
      if (backupFile == null) {
        File[] fileList = getRecoveryFile();
        if (fileList != null) {
          for (int i = 0; i < fileList.length; i++) {
            fileList[i].delete();
          }
        }
      } else {
        backupFile.delete();
      }
    } catch (Exception e) {
      log("Exception during backup file deletion:", e);
    }
  }

  /**
   ** Return a vector of vectors of entry indices; each inner vector holds an entry
   ** followed by all later entries with the same key (or exact duplicates)
   ** @param dict The dictionary to be checked
   ** @param entries The entries to be checked for duplicate keys
   ** @param maxEntry The maximum number of entries to be checked
   ** @param exactMatchFormat <code>true</code> if exact duplicate format is requested
   ** @return A vector containing a vector of entries that each contain the same key if <code>exactMatchFormat</code> is <code>false</code>
   **    and exact duplicate entries if <code>true</code>
   **/
  public static Vector duplicateEntriesForSource(
    MTDictionary dict,
    int[] entries,
    int maxEntry,
    boolean exactMatchFormat) {
    // Each non-null entry lands in exactly one inner vector. Groups appear in the order of their
    // first member, and an entry with no match still forms a group of one. For example, entries
    // [4, 7, 9] where 4 and 9 share a key give [[4, 9], [7]]. entries must hold at least maxEntry
    // indexes.
    Vector duplicateEntries = new Vector();
    //*---- Pre-clean from the caller's side
    if (dict == null || maxEntry < 1)
      return duplicateEntries;
    int i, j;
    // A snapshot of the entries. A slot set to null marks an entry that is missing or already
    // placed in a group.
    MTEntry[] e = new MTEntry[maxEntry];
    for (i = 0; i < maxEntry; ++i) {
      e[i] = dict.getDictEntry(entries[i]);
    }
    i = 0;
    while (true) {
      //*---- Skip entries that are missing or already grouped
      while ((i < maxEntry) && (e[i] == null))
        ++i;
      if (i == maxEntry)
        break;
      Vector v = new Vector();
      v.addElement(new Integer(entries[i]));
      duplicateEntries.addElement(v);
      for (j = i + 1; j < maxEntry; ++j) {
        if (e[j] == null)
          continue;
        // A candidate is compared only against the group's first member. The key is either an
        // exact duplicate, or the same part-of-speech id plus equivalent sources (trimmed, with
        // null equal to blank).
        if ((exactMatchFormat && e[i].isDuplicateEntry(e[j]))
          || (!exactMatchFormat
            && ((e[i].getPosID() == e[j].getPosID())
              && isEquivalent(e[i].getAttribute("src"), e[j].getAttribute("src")))))
          //*---- Two entries with the same key
          //*---- Put them into one vector
          //*---- Mark that the outer loop can't use this entry again
          {
          v.addElement(new Integer(entries[j]));
          e[j] = null;
        }
      }
      ++i;
    }
    return duplicateEntries;
  }

  /**
   * Convert some of the characters in a string such as
   * < > " ' and & into proper XML Character Reference notation,
   * preparing it to enter the XML file.
   *
   * For a similar method, see <code>encodeEuro()</code>.
   * <p>
   * @param srcString the source string from which to convert
   *                  (some) characters
   * @return the source string, in which some characters such as
   *         &amp; &gt; &lt; &quot; &apos; etc.
   *         have been converted to proper XML notation.
   */
  public static String toXmlCharRef(String srcString) {
    // Works in one pass, a character at a time, so an ampersand produced by a replacement is never
    // escaped again. Every '?' is written as U+0080, as in encodeEuro.
    char ch;
    int srcLen = srcString.length();
    // The extra 20 is only an initial capacity; the buffer grows as needed.
    StringBuffer tempSB = new StringBuffer(srcLen + 20);
    for (int i = 0; i < srcLen; i++) {
      switch (ch = srcString.charAt(i)) {
        case '<' :
          tempSB.append("&lt;");
          break;
        case '>' :
          tempSB.append("&gt;");
          break;
        case '"' :
          tempSB.append("&quot;");
          break;
        case '\'' :
          tempSB.append("&apos;");
          break;
        case '&' :
          tempSB.append("&amp;");
          break;
        case '?' :
          tempSB.append('\u0080');
          break;
        default :
          tempSB.append(ch);
      }
    }
    return tempSB.toString();
  }

  /**
   * Convert the euro symbol in a string (used as a dictionary item,
   * such as a file name) into proper euro notation, preparing it to
   * enter the XML file.
   *
   * For a similar method, see <code>toXmlCharRef()</code>.
   * <p>
   * @param srcString the input string
   * @return  the input string, in which the euro symbol has
   *          been replaced with the proper euro notation string
   */
  public static String encodeEuro(String srcString) {
    char ch;
    int srcLen = srcString.length();
    StringBuffer tempSB = new StringBuffer(srcLen + 20);
    for (int i = 0; i < srcLen; i++) {
      switch (ch = srcString.charAt(i)) {
        case '?' :
          tempSB.append('\u0080');
          break;
        default :
          tempSB.append(ch);
          break;
      }
    }
    return tempSB.toString();
  }

  /**
   * Add an element to the vector if the vector does not already contain the element.
   *
   * @param vect    the vector to which the element is to be added
   * @param newItem the element to be added
   */
  public static void addToVector(Vector vect, Object newItem) {
    addToVector(vect, newItem, false);
  }

  /**
   * Add an element to the vector if the vector does not already contain the element.
   *
   * @param vect    the vector to which the element is to be added
   * @param newItem the element to be added
   * @param doAddToBeginning <code>true</code> if the item is to be added at the beginning;
   *                         <code>false</code> otherwise
   */
  public static void addToVector(Vector vect, Object newItem, boolean doAddToBeginning) {
    // Null items are ignored. Membership uses equals(), so an item equal to an existing one is not
    // added again.
    if (newItem == null)
      return;
    if (vect.indexOf(newItem) >= 0)
      return;
    if (doAddToBeginning)
      vect.insertElementAt(newItem, 0);
    else
      vect.addElement(newItem);
  }

  /**
   * Sort the vector and remove duplicate elements from it.
   *
   * @param vect The vector from which elements are to be removed
   */
  public static void removeDuplicateVectorEntries(Vector vect) {
    if ((vect == null) || (vect.size() < 2))
      return;
    // Sorting changes the caller's order and makes equal elements adjacent, which the pass below
    // relies on.
    MTSort.sortStrings(vect, null, false, true);
    int size = vect.size();
    // Going from the end, removing element i leaves unvisited indexes in place.
    for (int i = size - 1; i > 0; --i)
      if (vect.elementAt(i).equals(vect.elementAt(i - 1)))
        vect.removeElementAt(i);
  }

  /**
   * Return true if elements can be moved from the first list to the second list:
   * <CODE>vect1</CODE> is not null,
   * <CODE>list1</CODE> is not null,
   * <CODE>vect2</CODE> is not null,
   * <CODE>list2</CODE> is not null,
   * an item is selected in <CODE>list1</CODE>,
   * and <CODE>vect1</CODE> has at least 1 element in it.
   *
   * @param vect1   the first vector
   * @param list1   the first JList
   * @param vect2   the second vector
   * @param list2   the second JList
   * @return <code>true</code> if elements can be moved
   */
  public static boolean canMoveElementsBetweenLists(
    Vector vect1,
    JList list1,
    Vector vect2,
    JList list2) {
    if ((vect1 == null)
      || (list1 == null)
      || (vect2 == null)
      || (list2 == null)
      || (list1.getSelectedIndex() == -1)
      || (vect1.size() < 1))
      return false;
    return true;
  }

  /**
   * Move selected elements from the first list to the second
   * list, across the two vectors.
   *
   * @param vect1   the first vector
   * @param list1   the first JList
   * @param vect2   the second vector
   * @param list2   the second JList
   */
  public static void moveElementsBetweenLists(
    Vector vect1,
    JList list1,
    Vector vect2,
    JList list2) {
    moveElementsBetweenLists(vect1, list1, vect2, list2, 0);
  }

  /**
   * Move selected elements from the first list to the second
   * list, across the two vectors.
   *
   * If the first list has more than <code>nFirstNElementsNotToSelect</code>
   * elements remaining after the move, the entry just before the
   * first selected element is selected.  Otherwise, the selection
   * in the first list is cleared.
   * <p>
   * @param vect1   the first vector
   * @param list1   the first JList
   * @param vect2   the second vector
   * @param list2   the second JList
   * @param nFirstNElementsNotToSelect
   *                      the number of elements in the first list not to select
   *                      after the move
   */
  public static void moveElementsBetweenLists(
    Vector vect1,
    JList list1,
    Vector vect2,
    JList list2,
    int nFirstNElementsNotToSelect) {
    if ((vect1 == null) || (list1 == null) || (vect2 == null) || (list2 == null))
      return;
    if (!canMoveElementsBetweenLists(vect1, list1, vect2, list2))
      return;
    // pos is the first selected row before the move. Afterwards the row just above it, or row 0,
    // is reselected.
    int pos = list1.getSelectedIndex();
    Object[] selectedItems = list1.getSelectedValues();
    for (int i = 0; i < selectedItems.length; i++) {
      // Moved items go to the front of vect2 and are skipped if already present there.
      addToVector(vect2, selectedItems[i], true);
      vect1.removeElement(selectedItems[i]);
    }
    list1.setListData(vect1);
    list2.setListData(vect2);
    if (pos > 0)
      --pos;
    // For example, with nFirstNElementsNotToSelect 2 and two elements left in vect1, the selection
    // is cleared instead.
    if (vect1.size() > nFirstNElementsNotToSelect)
      list1.setSelectedIndex(pos);
    else
      list1.clearSelection();
    // Selects row 0 of the second list, where moved items were inserted.
    chooseFirst(list2);
  }

  /**
   * Return true if selected elements can be moved up.
   *
   * @param vect    the vector containing elements to be moved
   * @param list    the list containing elements to be moved
   * @return <code>true</code> if elements can be moved
   */
  public static boolean canMoveUp(Vector vect, JList list) {
    if ((vect == null) || (list == null) || (list.getSelectedIndex() == -1))
      return false;
    // getSelectedIndices is ascending. A move is possible when the first selected row is not at
    // the top, or when a gap lets a lower block rise: [0, 1, 3] can move, [0, 1, 2] cannot.
    int[] curLoc = list.getSelectedIndices();
    if (curLoc[0] > 0)
      return true;
    for (int i = 0; i < curLoc.length - 1; i++) {
      if ((curLoc[i + 1] - curLoc[i]) > 1)
        return true;
    }
    return false;
  }

  /**
   * Return true if selected elements can be moved down.
   *
   * @param vect    the vector containing elements to be moved
   * @param list    the list containing elements to be moved
   * @return <code>true</code> if elements can be moved
   */
  public static boolean canMoveDown(Vector vect, JList list) {
    if ((vect == null) || (list == null) || (list.getSelectedIndex() == -1))
      return false;
    int[] curLoc = list.getSelectedIndices();
    // Mirror of canMoveUp. With 5 rows, [3, 4] cannot move down, but [2, 4] can.
    if (curLoc[curLoc.length - 1] < (vect.size() - 1))
      return true;
    for (int i = 0; i < curLoc.length - 1; i++) {
      if ((curLoc[i + 1] - curLoc[i]) > 1)
        return true;
    }
    return false;
  }

  /**
   * Move selected elements of the list up in the vector.
   *
   * @param vect    the vector containing elements to be moved
   * @param list    the list containing elements to be moved
   * @param doMoveToTop <code>true</code> if item is to be moved to the top of the list
   */
  public static void moveUp(Vector vect, JList list, boolean doMoveToTop) {
    if ((vect == null) || (list == null))
      return;
    if (!canMoveUp(vect, list))
      return;
    int[] selection = list.getSelectedIndices();
    if (doMoveToTop) {
      int move_to = 0;
      for (int i = selection.length - 1; i >= 0; i--) {
        // move_to is the current row of selection[i] after the later items were taken out and
        // reinserted above it. With [2, 5], row 5 moves to 0 and pushes the old row 2 to 3. Then
        // move_to is 3, and that item moves to 0, so both items end in rows 0 and 1 in their
        // original order.
        move_to = (selection[i] + (selection.length - 1)) - i;
        Object old = vect.elementAt(move_to);
        vect.removeElementAt(move_to);
        vect.insertElementAt(old, 0);
        list.setListData(vect);
      }
      list.setSelectionInterval(0, selection.length - 1);
      return;
    }
    int i = 0;
    // Items already packed at the top cannot move and are skipped. canMoveUp guarantees a later
    // item can move, so this scan stays inside the array.
    while (selection[i] == i)
      ++i;
    // Each remaining item swaps with the row above. For [0, 2, 3], rows 2 and 3 move to 1 and 2,
    // and the selection becomes [0, 1, 2].
    for (; i < selection.length; i++) {
      Object old = vect.elementAt(selection[i]);
      vect.setElementAt(vect.elementAt(selection[i] - 1), selection[i]);
      vect.setElementAt(old, selection[i] - 1);
      list.setListData(vect);
      selection[i] = selection[i] - 1;
    }
    list.setSelectedIndices(selection);
  }

  /**
   * Move selected elements of the list down in the vector.
   *
   * @param vect    the vector containing elements to be moved
   * @param list    the list containing elements to be moved
   * @param doMoveToBottom <code>true</code> if item is to be moved to the bottom of the list
   */
  public static void moveDown(Vector vect, JList list, boolean doMoveToBottom) {
    if ((vect == null) || (list == null))
      return;
    if (!canMoveDown(vect, list))
      return;
    int[] selection = list.getSelectedIndices();
    if (doMoveToBottom) {
      for (int i = 0; i < selection.length; i++) {
        // Each earlier removal shifts later rows down by one, hence selection[i] - i. For [1, 3]
        // in five rows, row 1 is appended, then the old row 3, now at 2, is appended, and their
        // order is kept.
        Object old = vect.elementAt(selection[i] - i);
        vect.removeElementAt(selection[i] - i);
        vect.addElement(old);
        list.setListData(vect);
      }
      int endLoc = vect.size();
      // The moved items now fill the last selection.length rows.
      list.setSelectionInterval(endLoc - selection.length, endLoc - 1);
      return;
    }
    int i = selection.length - 1;
    int j = vect.size() - 1;
    // Items packed at the bottom cannot move. canMoveDown guarantees this scan stops before i goes
    // negative.
    while (selection[i] == j) {
      --i;
      --j;
    }
    // Working from the bottom up, a moved item never lands on a row that is still to be processed.
    while (i >= 0) {
      Object old = vect.elementAt(selection[i]);
      vect.removeElementAt(selection[i]);
      vect.insertElementAt(old, selection[i] + 1);
      list.setListData(vect);
      selection[i] = selection[i] + 1;
      --i;
    }
    list.setSelectedIndices(selection);
  }

  /**
   * Return true if any element from the tree is selected.
   *
   * @param tree the JTree to check for selected elements
   * @return <code>true</code> if any element in the tree is selected,
   *         <code>false</code> otherwise
   */
  public static boolean isATreeElementSelected(JTree tree) {
    if (tree == null)
      return false;
    TreePath[] tp = tree.getSelectionPaths();
    if (tp == null)
      return false;
    return true;
  }

  /**
   * Add a selected tree element to the vector.
   *
   * @param tree   the tree from which element(s) are selected
   * @param vect   the vector to which the tree elements are added
   * @param list   the list in which the tree element selection is added
   */
  public static void addTreeElementsToList(JTree tree, Vector vect, JList list) {
    if (tree == null)
      return;
    TreePath[] tp = tree.getSelectionPaths();
    if (tp == null)
      return;
    // Nodes are stored as their display strings. The last selected node's string is then selected
    // and scrolled into view.
    for (int i = 0; i < tp.length; i++)
      addToVector(vect, tp[i].getLastPathComponent().toString());
    list.setListData(vect);
    list.setSelectedValue(tp[tp.length - 1].getLastPathComponent().toString(), true);
  }

  /**
   * Add a selected filter element(s) to the vector.
   *
   * @param data The data to be added to the vector
   * @param vect The vector to which the data will be added
   * @param list The list in which the data selection is added
   */
  public static void addElementsToList(Vector data, Vector vect, JList list) {
    if (data == null)
      return;
    int size = data.size();
    // Elements are stored as their toString values, with duplicates skipped, and the last one is
    // selected.
    for (int i = 0; i < size; i++)
      addToVector(vect, data.elementAt(i).toString());
    list.setListData(vect);
    list.setSelectedValue(data.elementAt(size - 1).toString(), true);
  }

  /**
   * Return true if selected elements can be removed from list.
   *
   * @param vect the vector containing elements to be removed
   * @param list the list containing elements to be removed
   * @return <code>true</code> if elements can be removed
   */
  public static boolean canRemoveElementsFromList(Vector vect, JList list) {
    if ((vect == null) || (list == null) || (list.getSelectedIndex() == -1) || (vect.size() < 1))
      return false;
    return true;
  }

  /**
   * Remove a selected element(s) from the vector.
   *
   * @param vect the vector containing elements to be removed
   * @param list the list containing elements to be removed
   */
  public static void removeElementsFromList(Vector vect, JList list) {
    if (!canRemoveElementsFromList(vect, list))
      return;
    int pos = list.getSelectedIndex();
    int[] selection = list.getSelectedIndices();
    // Removing from the highest index down keeps the lower indexes valid.
    for (int i = selection.length - 1; i > -1; i--)
      vect.removeElementAt(selection[i]);
    list.setListData(vect);
    // Reselects the row above the first removed one, or row 0.
    if (pos > 0)
      --pos;
    list.setSelectedIndex(pos);
  }

  /**
   * Expand the tree to the specified hierarchy-level value,
   * or fully if the level is "All".
   *
   * @param tree the JTree to expand
   * @param level  the hierarchy-level to which the tree is expanded
   */
  public static void expandTree(JTree tree, String level) {
    if ((tree == null) || (level == null))
      return;
    int i;
    TreePath tp;
    // getRowCount grows as rows expand, so this loop also reaches the children it just revealed
    // and opens the whole tree.
    for (i = 0; i < tree.getRowCount(); i++) {
      tree.expandRow(i);
    }
    if (!level.equals(MTNLS.getString("All"))) {
      // Any level other than the localized "All" must parse as an integer, or
      // NumberFormatException is thrown.
      int showLevel = Integer.parseInt(level);
      // Runs bottom-up, so collapsing a row does not renumber rows not yet visited. getPathCount
      // includes the root: with level 2, the root and its children stay open and deeper nodes
      // collapse.
      for (i = tree.getRowCount() - 1; i >= 0; i--) {
        tp = tree.getPathForRow(i);
        if (tp != null) {
          if (tp.getPathCount() > showLevel)
            tree.collapseRow(i);
          else
            tree.expandRow(i);
        }
      }
    }
    if (tree.getSelectionPath() != null)
      tree.scrollPathToVisible(tree.getSelectionPath());
  }

  /**
   * Get the tree path of the first tree element matching the search string.
   *
   * @param tree the JTree which is being searched
   * @param searchString the string to look for in the tree
   * @param acceptPartialMatch <code>true</code> if the search should return with the first item
   *                           that simply contains <code>searchString</code>; <code>false</code> if
   *                           only a perfect match will do
   * @return The path to the node of the tree that matched
   *         the specified search string
   */
  public static TreePath getTreePath(
    JTree tree,
    String searchString,
    boolean acceptPartialMatch) {
    // A null or blank search string returns null without touching the tree.
    if (searchString == null)
      return null;
    searchString = searchString.trim();
    if (searchString.length() < 1)
      return null;
    searchString = searchString.toLowerCase(MTNLS.getDisplayLocale());
    //*---- Store the current tree settings
    int i;
    // Every visible row is recorded, so the same nodes can be shown again after the full expansion
    // below.
    TreePath curExpPaths[] = new TreePath[tree.getRowCount()];
    for (i = 0; i < tree.getRowCount(); i++) {
      curExpPaths[i] = tree.getPathForRow(i);
    }
    TreePath curSelPaths[] = tree.getSelectionPaths();
    //*---- Fully expand the tree.
    for (i = 0; i < tree.getRowCount(); i++) {
      tree.expandRow(i);
    }
    TreePath foundPath = null;
    TreePath tempTP;
    //*---- Iterate through the nodes for the search term
    //*---- Assume that search string is lowercase
    for (i = 0; i < tree.getRowCount(); i++) {
      // Rows are scanned top to bottom, so the first match in display order wins.
      tempTP = tree.getPathForRow(i);
      // The search string is trimmed and lowercased. For an exact match the node text is compared
      // untrimmed, so a node with surrounding spaces does not match.
      if (acceptPartialMatch) {
        if (tempTP
          .getLastPathComponent()
          .toString()
          .trim()
          .toLowerCase(MTNLS.getDisplayLocale())
          .indexOf(searchString)
          != -1) {
          foundPath = tempTP;
          break;
        }
      } else {
        //*---- Only allow for case insensitive matches
        if (searchString.equalsIgnoreCase(tempTP.getLastPathComponent().toString())) {
          foundPath = tempTP;
          break;
        }
      }
    }
    //*---- Restore the previous settings of the tree
    for (i = tree.getRowCount() - 1; i >= 0; i--) {
      tree.collapseRow(i);
    }
    // Expanding the parent of every previously visible row reopens exactly the nodes that were
    // open before.
    for (i = 0; i < curExpPaths.length; i++) {
      tree.expandPath(curExpPaths[i].getParentPath());
    }
    // The previous selection is restored. The found path is only returned, not selected.
    tree.setSelectionPaths(curSelPaths);
    return foundPath;
  }

  /**
   * Build a string of length <code>nChars</code> from given characters.
   *
   * @param string the string to be expanded to
   *               <code>nChars</code> characters
   * @param nChars the number of characters to which the string will expand
   * @param doBalanced <code>true</code> if the string is to be balanced centered within the space
   * @return the string, initially modified with
   *         either append or prepends of blanks
   */
  public static String buildStringWithSpecifiedLength(
    String string,
    int nChars,
    boolean doBalanced) {
    // Pads with spaces up to nChars; a longer string is returned unchanged. Balanced padding
    // alternates right then left, so an odd extra space goes on the right: "ab" to 5 gives " ab
    // ".
    if (string == null)
      string = "";
    StringBuffer sb = new StringBuffer(string);
    while (sb.length() < nChars) {
      sb.append(' ');
      if (doBalanced) {
        if (sb.length() < nChars)
          sb.insert(0, ' ');
        else
          break;
      }
    }
    return sb.toString();
  }
  /**
   * Check that user input does not contain any characters
   * that are not allowed.
   *
   * @param input the string in which to look for invalid characters
   * @param entryType The entry type whose rules will be followed for determining invalidity
   * @param doCheckIfBalanced <code>true</code> if the input is to be considered when checking
   * @param doCheckInvalidCharacters <code>true</code> if invalid characters are to be checked
   * @param allowSpacesAtEnds <code>true</code> if spaces are allowed in the string
   * @return true if the input string does not contain
   *         invalid characters
   */
  public static boolean isUserInputValid(
    String input,
    int entryType,
    boolean doCheckIfBalanced,
    boolean doCheckInvalidCharacters,
    boolean allowSpacesAtEnds) {
    // Shows an error dialog for the first offending character and returns false. Null or empty
    // input is valid. entryType must index INVALID_CHARACTERS.
    if (input == null || input.length() == 0)
      return true;
    if (doCheckInvalidCharacters) {
      char ch, ch_array[] = null;
      ch_array = INVALID_CHARACTERS[entryType];
      int len = ch_array.length;
      int i = 0, strLen = input.length();
      while (i < strLen) {
        ch = input.charAt(i);
        // Control characters are rejected before the per-type list is consulted.
        if (Character.isISOControl(ch)) {
          JOptionPane.showMessageDialog(
            MTDM.getFrame(),
            MTNLS.getString("MSG_InputMayNotContain")
              + ' '
              + MTNLS.getString("MSG_NondisplayableControlChar")
              + '.',
            MTNLS.getString("Error"),
            JOptionPane.ERROR_MESSAGE);
          return false;
        }
        int j = 0;
        while (j < len) {
          if (ch == ch_array[j]) {
            JOptionPane.showMessageDialog(
              MTDM.getFrame(),
              MTNLS.getString("MSG_InputMayNotContain")
                + ' '
                + (ch == ' ' ? MTNLS.getString("Space") : (" \"" + ch + "\""))
                + '.',
              MTNLS.getString("Error"),
              JOptionPane.ERROR_MESSAGE);
            return false;
          }
          ++j;
        }
        ++i;
      }
    }
    // When spaces are not allowed, a space at any position is rejected. This check runs even when
    // doCheckInvalidCharacters is false.
    if (allowSpacesAtEnds) {
      return true;
    }
    char ch;
    int i = 0, strLen = input.length();
    while (i < strLen) {
      if ((ch = input.charAt(i)) == ' ') {
        JOptionPane.showMessageDialog(
          MTDM.getFrame(),
          MTNLS.getString("MSG_InputMayNotContain") + ' ' + MTNLS.getString("Space") + '.',
          MTNLS.getString("Error"),
          JOptionPane.ERROR_MESSAGE);
        return false;
      }
      ++i;
    }
    return true;
  }

  /**
   * Remove invalid characters given an entry type.
   *
   * @param input the source string from which to remove characters
   * @param entryType The entry type whose rules will
   *                  be followed for determining invalid characters
   * @param allowSpacesAtEnds <code>true</code> to keep spaces that follow the first
   *                          kept character
   * @return <code>input</code> with invalid characters removed
   */
  public static String removeInvalidCharacters(
    String input,
    int entryType,
    boolean allowSpacesAtEnds) {
    if (input == null)
      return input;
    int stringLength = input.length();
    if (stringLength < 1)
      return input;
    int i = 0;
    char newStringChars[], ch_array[];
    int n = 0;
    newStringChars = new char[stringLength];
    ch_array = INVALID_CHARACTERS[entryType];
    int len = ch_array.length;
    //*---- Leading blanks are always filtered out;
    //*---- all other blanks are filtered out unless allowed
    boolean removeInvalidFirstChar = true;
    while (i < stringLength) {
      char ch = input.charAt(i);
      // Control characters are always dropped.
      if (Character.isISOControl(ch)) {
        ++i;
        continue;
      }
      int j = 0;
      while (j < len) {
        if (ch == ch_array[j])
          break;
        ++j;
      }
      // A character is kept only if it is not in the entry type's list, and is not a space unless
      // spaces are allowed and a non-space was already kept. With spaces allowed, "  a b " becomes
      // "a b "; without, "ab".
      if (j == len
        && (allowSpacesAtEnds || (ch != ' '))
        && ((!removeInvalidFirstChar) || (ch != ' '))) {
        newStringChars[n++] = ch;
        removeInvalidFirstChar = false;
      }
      ++i;
    }
    // Nothing was removed, so the original instance is returned.
    if (n == stringLength)
      return input;
    return new String(newStringChars, 0, n);
  }

  /**
   * Given a resource name, return an image icon
   * (resized based on the preferred font size).
   */
  public static ImageIcon getScaledImageIcon(String srcName) {
    URL imgURL = getURLName(srcName);
    if (imgURL == null) {
      return null;
    }
    ImageIcon ii = new ImageIcon(imgURL);
    //*---- Resize the icon based on the preferred font size
    if (ii != null) {
      // The font-size adjustment is added to both dimensions and may be negative. Each dimension
      // stays at least 1: a 16 by 16 icon with adjustment 4 becomes 20 by 20.
      int newWidth = ii.getIconWidth() + MTPreferences.fontSizeAdjustment;
      int newHeight = ii.getIconHeight() + MTPreferences.fontSizeAdjustment;
      ii.setImage(
        ii.getImage().getScaledInstance(
          Math.max(1, newWidth),
          Math.max(1, newHeight),
          Image.SCALE_DEFAULT));
    }
    return ii;
  }

  /**
   * Given a resource name, return the resource's URL.
   */
  public static URL getURLName(String srcName) {
    if (srcName == null)
      return null;
    try {
      // Resources are found through the class named "com.ibm.lt.udmappjp", so a name without a
      // leading slash resolves relative to that class's package. If the class cannot be loaded,
      // the exception is logged and null returned.
      Class c = Class.forName("com.ibm.lt.udmappjp");
      URL url = c.getResource(srcName);
      return url;
    } catch (Exception ex) {
      log("MTUtils.getURLName() - exception:", ex);
    }
    return null;
  }

  /**
   * Given a resource name, return an InputStream
   * for the resource.
   */
  public static InputStream getURLNameStream(String srcName) {
    if (srcName == null)
      return null;
    try {
      // Same lookup as getURLName. The caller must close the returned stream.
      Class c = Class.forName("com.ibm.lt.udmappjp");
      InputStream bytearray = c.getResourceAsStream(srcName);
      return bytearray;
    } catch (Exception ex) {
      log("MTUtils.getURLNameStream() - exception:", ex);
    }
    return null;
  }

  /**
   * Create the button panel for any dialog requiring OK/Cancel/Apply buttons.
   *
   * @param buttons the array of buttons (OK, Cancel, and possibly Apply)
   * @return the JPanel with the buttons
   */
  public static JPanel getButtonPanel(JButton[] buttons) {
    return getButtonPanel(buttons, null);
  }

  /**
   * Create the button panel for any dialog requiring OK/Cancel/Apply buttons.
   *
   * @param buttons the array of buttons (OK, Cancel, and possibly Apply)
   * @param buttonsForSizeOnly an array of buttons for size calculation only
   * @return the JPanel with the buttons
   */
  public static JPanel getButtonPanel(JButton[] buttons, JButton[] buttonsForSizeOnly) {
    if ((buttons == null) || (buttons.length < 1))
      return null;
    final JPanel panelFooterSub = new JPanel();
    // Every button gets the width of the widest one, counting size-only buttons, and at least 70.
    // The height is that of the first button.
    int buttonMaxWidth = 1;
    for (int i = 0; i < buttons.length; i++) {
      if (buttons[i].getPreferredSize().width > buttonMaxWidth)
        buttonMaxWidth = buttons[i].getPreferredSize().width;
    }
    //*---- Include the extra buttons in the max width
    if (buttonsForSizeOnly != null) {
      for (int i = 0; i < buttonsForSizeOnly.length; i++) {
        if (buttonsForSizeOnly[i].getPreferredSize().width > buttonMaxWidth)
          buttonMaxWidth = buttonsForSizeOnly[i].getPreferredSize().width;
      }
    }
    //*---- Set the minimum width of buttons
    buttonMaxWidth = Math.max(buttonMaxWidth, 70);
    final Dimension buttonDim =
      new Dimension(buttonMaxWidth, buttons[0].getPreferredSize().height);
    for (int i = 0; i < buttons.length; i++) {
      buttons[i].setPreferredSize(buttonDim);
      // Buttons in buttonsForSizeOnly are measured but never added.
      panelFooterSub.add(buttons[i]);
    }
    final JPanel panelFooter = new JPanel();
    panelFooter.setLayout(new BorderLayout());
    // The EAST slot keeps the buttons right-aligned when the panel is wider.
    panelFooter.add(panelFooterSub, BorderLayout.EAST);
    return panelFooter;
  }

  /**
   * Remove consecutive characters.
   *
   * @param strString the source string
   * @param chCharacter the consecutive character to remove
   * @param doTrim <code>true</code> if leading/trailing blanks are to be removed
   * @return the string with consecutive characters removed
   */
  public static String removeConsecutiveChars(
    String strString,
    char chCharacter,
    boolean doTrim) {
    // Each run of chCharacter shrinks to one occurrence. With doTrim, leading and trailing ' ' are
    // also dropped: "  a--b---c  " with '-' gives "a-b-c".
    if ((strString == null) || (strString.length() < 2))
      return strString;
    int i = 0, k = 0, maxLen = strString.length();
    char originalString[] = new char[maxLen];
    strString.getChars(0, maxLen, originalString, 0);
    //*---- Skip leading blanks if requested
    if (doTrim) {
      while (i < maxLen && originalString[i] == ' ')
        ++i;
    }
    //*---- Copy the string, collapsing runs of the character
    while (i < maxLen) {
      originalString[k++] = originalString[i++];
      if (originalString[k - 1] == chCharacter) {
        //*---- Skip all additional occurrences of the character
        while (i < maxLen && originalString[i] == chCharacter)
          ++i;
        if (i == maxLen)
          break;
      }
    }
    //*---- Skip trailing blanks before terminating the string
    if (doTrim) {
      --k;
      //*---- Skip over the trailing blanks
      while (k > -1 && originalString[k] == ' ')
        --k;
      ++k;
    }
    // i equals k only when nothing was dropped, and then the original string is returned.
    return i != k
      ? new String(originalString, 0, k)
      : strString;
  }

  /**
   * If the given list does not have any items selected and has at least one entry,
   * select the first item in the list.
   *
   * @param list the list whose first item is to be selected if no other item is selected
   */
  public static void ensureSomethingSelected(JList list) {
    if (list == null)
      return;
    if (list.getSelectedIndex() == -1)
      try {
        list.setSelectedIndex(0);
      } catch (Exception e) {
      }
  }

  /**
   * If the given combo box does not have any items selected and has at least one entry,
   * select the first item in the combo box.
   *
   * @param box the combo box whose first item is to be selected if no other item is selected
   */
  public static void ensureSomethingSelected(JComboBox box) {
    if (box == null)
      return;
    // setSelectedIndex(0) on an empty combo box throws IllegalArgumentException. It is ignored, so
    // the call does nothing.
    if (box.getSelectedIndex() == -1)
      try {
        // An editable box with typed text is left alone, so the text is not replaced by the first
        // item.
        if (box.isEditable()) {
          //*---- Only select when nothing was typed in the editor
          if (box.getEditor().getItem().toString().trim().length() < 1)
            box.setSelectedIndex(0);
        } else
          box.setSelectedIndex(0);
      } catch (IllegalArgumentException e) {
      }
  }

  /**
   * Make F1 press the help button of a window, whichever child has the focus.
   *
   * @param c any component of the window
   * @param window the window's action listener, which handles the help button
   * @param helpButton the help button
   */
  public static void helpOnF1(JComponent c, final ActionListener window, final JButton helpButton) {
    c.registerKeyboardAction(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        window.actionPerformed(new ActionEvent(helpButton, 0, ""));
      }
    }, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
  }

  /**
   * Call <code>setSelectedIndex(0)</code> if possible.
   *
   * @param list the list whose first item is to be selected
   */
  public static void chooseFirst(JList list) {
    if (list == null)
      return;
    try {
      list.setSelectedIndex(0);
    } catch (Exception e) {
    }
  }

  /**
   * Call <code>setSelectedIndex(0)</code> if possible.
   *
   * @param box the combo box whose first item is to be selected
   */
  public static void chooseFirst(JComboBox box) {
    if (box == null)
      return;
    try {
      box.setSelectedIndex(0);
    } catch (IllegalArgumentException e) {
    }
  }

  /**
   * Return the given title with " : " and the source and
   * target language names appended, with " --> " between
   * them, if a dictionary is loaded.
   *
   * @param title the title of the main window
   * @return the input String, with " : " and the language
   *         direction added afterward, if a dictionary is loaded
   */
  public static String getTitleWithLangs(String title) {
    if (title == null)
      return null;
    final MTDictionary dict = MTDM.getDict();
    // With a dictionary loaded, the result reads "Title : <source> --> <target>", each name looked
    // up in MTNLS by the header's language code.
    if (dict != null)
      title =
        title
          + " : "
          + MTNLS.getString(dict.getDictHeader().getSrcLang())
          + " --> "
          + MTNLS.getString(dict.getDictHeader().getTarLang());
    return title;
  }

  /**
   * Return a Vector of tokenized substrings.
   *
   * @param strString the source string being tokenized
   * @param separator the character separating elements
   * @return vector whose elements were separated by the
   * character specified in <code>separator</code>
   */
  public static Vector tokenizeString(String strString, char separator) {
    int maxLen;
    // EMPTY_VECTOR is a shared instance, so callers must not modify the result for empty input.
    if (strString == null || (maxLen = strString.length()) == 0)
      return EMPTY_VECTOR;
    Vector vecTokens = new Vector();
    int i = 0, j = 0;
    // Every separator starts a new trimmed element, empty ones included, but a trailing separator
    // adds nothing. "a, b" gives ["a", "b"], ",a" gives ["", "a"], "a,,b" gives ["a", "", "b"],
    // and "a," gives ["a"].
    while (true) {
      while (i < maxLen && strString.charAt(i) != separator)
        ++i;
      //*---- Trim blanks around elements
      vecTokens.addElement(strString.substring(j, i).trim());
      j = ++i;
      if (i >= maxLen)
        break;
    }
    return vecTokens;
  }

  /**
   * Return a Vector of tokenized substrings.
   *
   * @param strString the source string being tokenized
   * @param chSeparator the character separating elements
   * @return vector whose non-empty elements were separated by the
   * character specified in <code>chSeparator</code>
   * or <code>null</code> if <code>strString</code> is null or zero length or only blanks
   */
  public static Vector stringToVector(String strString, char chSeparator) {
    int maxLen;
    if (strString == null || (maxLen = strString.length()) == 0)
      return null;
    String strSubstring = null;
    Vector vecTokens = new Vector();
    int i = 0, j = 0;
    while (true) {
      while (i < maxLen && strString.charAt(i) != chSeparator)
        ++i;
      //*---- Trim blanks around elements
      strSubstring = strString.substring(j, i).trim();
      // Unlike tokenizeString, empty elements are dropped, and null is returned if none remain: "
      // , " gives null.
      if (strSubstring.length() > 0)
        vecTokens.addElement(strString.substring(j, i).trim());
      j = ++i;
      if (i >= maxLen)
        break;
    }
    if (vecTokens.size() == 0)
      return null;
    return vecTokens;
  }

  /**
   * Return a string separated by specified separator from a vector.
   *
   * @param vecStrings the vector being concatenated to a String
   * @param chSeparator the character separating elements
   * @return string of the elements separated by the
   * character specified in <code>chSeparator</code>
   * or <code>null</code> if <code>vecStrings</code> is null or zero length or has only empty elements
   */
  public static String vectorToString(Vector vecStrings, char chSeparator) {
    int size;
    if (vecStrings == null || (size = vecStrings.size()) == 0)
      return null;
    // The buffer assumes 16 characters per element, e.g. 160 for ten elements.
    String strString = null;
    //*---- Assume that each element has 16 characters on average
    //*---- to optimize for memory allocation
    StringBuffer buf = new StringBuffer(size << 4);
    for (int i = 0; i < size; i++) {
      // Elements must be Strings, and empty ones are skipped.
      strString = (String) vecStrings.elementAt(i);
      //*---- Ignore the 0 length string
      if (strString.length() > 0) {
        buf.append(strString);
        if (i < size - 1) {
          buf.append(chSeparator);
          // A comma separator is followed by a space: ["a", "", "b"] with ',' gives "a, b".
          if (chSeparator == ',')
            buf.append(' ');
        }
      }
    }
    if (buf.length() != 0)
      return buf.toString();
    return null;
  }

  /**
   * Add a continuation character before each space in the string.
   *
   * @param str The input string, which may contain spaces
   * @return The same string if it is <code>null</code>
   *         or if it contains no spaces.  Otherwise, the returned
   *         string has a continuation character ( \ ) inserted before
   *         each occurrence of a space.
   */
  public static String addContinuationChar(String str) {
    int off, begIndex;
    if (str == null || (off = str.indexOf(' ')) < 0) {
      return str;
    }
    StringBuffer newStr = new StringBuffer(str.length() + 10);
    begIndex = 0;
    // Example: "a b c" becomes "a\ b\ c", a backslash before each space.
    do {
      newStr.append(str.substring(begIndex, off));
      newStr.append('\\');
      newStr.append(' ');
      begIndex = off + 1;
      if ((off = str.indexOf(' ', begIndex)) < 0)
        break;
    } while (true);
    newStr.append(str.substring(begIndex));
    return newStr.toString();
  }

  /**
   * Return an indication of whether these objects are equivalent.
   *
   * @param entryValueA The value of this entry;
   *                    can be String, MTEntryContext, or MTEntryContextSlotOption
   * @param entryValueB In contrast, the value of some other entry
   * @return <code>true</code> if the two entries equivalent:
   *       <code>null</code> and white space are equivalent;
   *       strings are compared with blanks trimmed on both sides.
   *       Otherwise, the entries are compared by value.
   */
  public static boolean isEquivalent(Object entryValueA, Object entryValueB) {
    // Examples: null and "  " are equivalent, and so are " x " and "x". A String and an
    // MTEntryContext never are.
    if (entryValueA == entryValueB)
      return true;
    if (entryValueA == null) {
      //*---- Requires entryValueB is not null
      if (entryValueB instanceof String && ((String) entryValueB).trim().length() == 0)
        return true;
      return false;
    } else if (entryValueB == null) {
      //*---- Required entryValueA is not null
      if (entryValueA instanceof String && ((String) entryValueA).trim().length() == 0)
        return true;
      return false;
    }
    if (entryValueB instanceof MTEntryContext) {
      if (entryValueA instanceof MTEntryContext)
        return ((MTEntryContext) entryValueB).equals((MTEntryContext) entryValueA);
      return false;
    }
    if (entryValueB instanceof MTEntryContextSlotOption) {
      if (entryValueA instanceof MTEntryContextSlotOption)
        return ((MTEntryContextSlotOption) entryValueB).isEqual(
          (MTEntryContextSlotOption) entryValueA);
      return false;
    }
    if (entryValueA instanceof String && entryValueB instanceof String)
      //*---- Trim blanks on both sides
      return ((String) entryValueA).trim().equals(((String) entryValueB).trim());
    // Any other pair falls back to B's equals(A).
    return entryValueB.equals(entryValueA);
  }

  /**
   * Return an indication of whether the lists are the same.
   *
   * @param newVal The new value to be checked
   * @param prevVal The previous value to be checked
   * @param chDelimiter The character delimiter which separates elements.
   * @return <code>true</code> if the two strings are the same lists
   */
  public static boolean areListsSame(String newVal, String prevVal, char chDelimiter) {
    int newValLen = newVal != null ? newVal.length() : 0;
    int prevValLen = prevVal != null ? prevVal.length() : 0;
    // Raw lengths must match before any tokenizing, so "a,b" and "a, b" differ even though their
    // elements agree. Null and empty count as the same. Only when both values contain the
    // delimiter are they compared as unordered lists; otherwise plain string equality decides.
    if (newValLen == 0 && prevValLen == 0)
      return true;
    else if (newValLen != prevValLen)
      return false;
    //*---- newVal won't ever be null at this point
    if ((newVal.indexOf(chDelimiter) >= 0) && (prevVal.indexOf(chDelimiter) >= 0)) {
      Vector v1 = tokenizeString(newVal, chDelimiter);
      Vector v2 = tokenizeString(prevVal, chDelimiter);
      // These vectors come fresh from tokenizeString, so sorting them does not touch caller data.
      // Duplicates count: "a,a,b" and "a,b,b" differ.
      int lim = v1.size();
      if (lim != v2.size()) {
        return false;
      }
      if (lim == 2) {
        //*---- Speedy comparison check if the lengths are the same
        //*---- Compare the same elements in order
        if (((String) v1.elementAt(0)).equals((String) v2.elementAt(0))
          && ((String) v1.elementAt(1)).equals((String) v2.elementAt(1))) {
          return true;
          //*---- Compare with reversed order
        } else if (
          ((String) v1.elementAt(1)).equals((String) v2.elementAt(0))
            && ((String) v1.elementAt(0)).equals((String) v2.elementAt(1))) {
          return true;
        } else
          return false;
      }
      //*---- Sort both lists and compare each string in order
      MTSort.sortStrings(v1, null, false, true);
      MTSort.sortStrings(v2, null, false, true);
      for (int i = 0; i < lim; i++) {
        if (!((String) v1.elementAt(i)).equals((String) v2.elementAt(i))) {
          return false;
        }
      }
      return true;
    }
    //*---- They are just as strings and not as lists at this point
    return newVal.equals(prevVal);
  }

  /**
   * Return the first index in a comma-separated list where a string can be found
   * as a whole element.
   *
   * @param str       the string being searched for
   * @param list      the list of strings to be searched
   * @return the first index in <code>list</code> where <code>str</code>
   *          occurs, or -1 if <code>str</code> is not found in <code>list</code>.
   *          The search for the string from left to right begins at index 0.
   */
  public static int indexOfStringInList(String str, String list) {
    int strLen = str == null ? 0 : str.length();
    int listLen = list == null ? 0 : list.length();
    // Matches whole elements in a list separated by ", ". The first element must be followed by
    // ',' or be the whole list. Later ones must be preceded by a space and followed by ',' or the
    // end. In "ab, b, bc", "b" is found at 4, not inside "ab" at 1.
    if (strLen == 0 || strLen > listLen)
      return -1;
    int off;
    //*---- Check the beginning of list
    if ((off = list.indexOf(str)) > -1) {
      if (strLen == listLen || ((off == 0) && (list.charAt(off + strLen) == ',')))
        return off;
      //*---- strLen is smaller than listLen at this point
      else if (off > 0
        && (list.charAt(off - 1) == ' ')
        && (((off + strLen) == listLen)
          || (((off + strLen) < listLen) && (list.charAt(off + strLen) == ',')))) {
        return off;
      }
    } else
      return -1;
    //*---- A match must be preceded by a space and followed by
    //*---- a comma or the end of the list
    //*---- Check the remainder of the list
    while ((off + strLen) < listLen) {
      off = list.indexOf(str, off + 1);
      if (off > -1) {
        if ((list.charAt(off - 1) == ' ')
          && ((off + strLen) == listLen
            || (((off + strLen) < listLen) && (list.charAt(off + strLen) == ',')))) {
          return off;
        }
      } else
        return -1;
    }
    return -1;
  }

  /**
   * Compare two delimited lists of strings to determine
   * elements that are in common, and return an indication
   * of whether the second list is a subset of the first or intersects it.
   *
   * @param strA The first list of strings
   * @param strB The second list of strings
   * @param chDelimiter The character delimiter which separates elements.
   * @param arrRetList Array of at least two elements that receives the results:
   * <code>arrRetList[0]</code> holds the elements of <code>strB</code> that are
   * also in <code>strA</code>, and <code>arrRetList[1]</code> holds the elements
   * of <code>strB</code> that are not in <code>strA</code>
   * (<code>null</code> where there are none)
   * @return one of <code>SUBSET</code>, <code>INTERSECT</code>, or
   * <code>NO_INTERSECT</code>; -1 if <code>arrRetList</code> has fewer
   * than two elements.  These intersections and subsets do not assume
   * any particular ordering.
   */
  public static int compareSetsOfStrings(
    String strA,
    String strB,
    char chDelimiter,
    String arrRetList[]) {
    String arrSubsets[] = arrRetList;
    boolean aIsEmpty = false, bIsEmpty = false;
    if (strA == null)
      aIsEmpty = true;
    else if (strA.length() == 0) {
      aIsEmpty = true;
      strA = null;
    }
    if (strB == null)
      bIsEmpty = true;
    else if (strB.length() == 0) {
      bIsEmpty = true;
      strB = null;
    }
    // Both result slots are reset to null before any result is stored. arrRetList must be
    // non-null.
    if (arrRetList.length < 2)
      return -1;
    arrRetList[0] = null;
    arrRetList[1] = null;
    // An empty second list is a subset of anything. An empty first list with a non-empty second
    // gives NO_INTERSECT, with all of strB as the unmatched part.
    if (aIsEmpty && bIsEmpty)
      return SUBSET;
    else if (bIsEmpty)
      return SUBSET;
    else if (aIsEmpty) {
      arrRetList[1] = strB;
      return NO_INTERSECT;
    }
    //*---- Otherwise, strA and strB are not null
    if ((strA.indexOf(chDelimiter) >= 0) || (strB.indexOf(chDelimiter) >= 0)) {
      // tokenizeString trims elements, so "a, b" and "b" share the element "b".
      Vector v1 = tokenizeString(strA, chDelimiter);
      Vector v2 = tokenizeString(strB, chDelimiter);
      int sizeA = v1.size();
      int sizeB = v2.size();
      // For two-element sets, for example, A "a,b" and B "a,c" give INTERSECT, with "a" in slot 0
      // and "c" in slot 1.
      if (sizeA < 3 && sizeB < 3) {
        //*---- Be at least semi-speedy at deciding if it was an intersection
        if (sizeA == 1) {
          if (((String) v1.elementAt(0)).equals((String) v2.elementAt(0))) {
            arrSubsets[0] = (String) v2.elementAt(0);
            arrSubsets[1] = (String) v2.elementAt(1);
            return INTERSECT;
          } else if (((String) v1.elementAt(0)).equals((String) v2.elementAt(1))) {
            arrSubsets[0] = (String) v2.elementAt(1);
            arrSubsets[1] = (String) v2.elementAt(0);
            return INTERSECT;
          } else {
            arrSubsets[1] = strB;
            return NO_INTERSECT;
          }
        } else if (sizeB == 1) {
          if (((String) v1.elementAt(0)).equals((String) v2.elementAt(0))
            || ((String) v1.elementAt(1)).equals((String) v2.elementAt(0))) {
            arrSubsets[0] = strB;
            return SUBSET;
          } else {
            arrSubsets[1] = strB;
            return NO_INTERSECT;
          }
          //*---- sizeA == sizeB at this point
        } else if (
          (((String) v1.elementAt(0)).equals((String) v2.elementAt(0))
            && ((String) v1.elementAt(1)).equals((String) v2.elementAt(1)))
            || (((String) v1.elementAt(1)).equals((String) v2.elementAt(0))
              && ((String) v1.elementAt(0)).equals((String) v2.elementAt(1)))) {
          arrSubsets[0] = strB;
          return SUBSET;
        } else if (((String) v1.elementAt(0)).equals((String) v2.elementAt(0))) {
          arrSubsets[0] = (String) v2.elementAt(0);
          arrSubsets[1] = (String) v2.elementAt(1);
          return INTERSECT;
        } else if (((String) v1.elementAt(0)).equals((String) v2.elementAt(1))) {
          arrSubsets[0] = (String) v2.elementAt(1);
          arrSubsets[1] = (String) v2.elementAt(0);
          return INTERSECT;
        } else {
          arrSubsets[1] = strB;
          return NO_INTERSECT;
        }
        //*---- Otherwise, at least one of the sets is bigger than 2 elements,
        //*---- and we have to perform an actual set intersection
      } else {
        int i, j;
        // Only the keys matter. v1 is stored merely as a non-null value, so get() can tell
        // presence from absence.
        Hashtable hashSet = new Hashtable(sizeA + 10);
        for (i = 0; i < sizeA; i++) {
          hashSet.put(v1.elementAt(i), v1);
        }
        Vector elementsIntersect = new Vector(sizeA);
        String curStr;
        i = j = 0;
        // Elements of B that are not in A are compacted in place at the front of v2, counted by j.
        // Matches go to elementsIntersect.
        while (i < sizeB) {
          curStr = (String) v2.elementAt(i);
          if (hashSet.get(curStr) == null) {
            //*---- Not found in the hashtable
            v2.setElementAt(curStr, j++);
          } else {
            //*---- Match in both lists was found
            elementsIntersect.addElement(curStr);
          }
          ++i;
        }
        // Example: A "a,b,c" with B "c,a" gives SUBSET, with strB itself in slot 0. B "b,d" gives
        // INTERSECT, with "b" in slot 0 and "d" in slot 1. Partial results are rejoined with
        // vectorToString, so a comma delimiter comes back as ", ".
        if (j == 0) {
          arrSubsets[0] = strB;
          return SUBSET;
        } else if (j == sizeB) {
          arrSubsets[1] = strB;
          return NO_INTERSECT;
        }
        //*---- 1st return value:  concated string of subset elements
        arrSubsets[0] = vectorToString(elementsIntersect, chDelimiter);
        v2.setSize(j);
        arrSubsets[1] = vectorToString(v2, chDelimiter);
        return INTERSECT;
      }
    }
    //*---- Just compare two strings
    if (strA.equals(strB)) {
      // Neither value contains the delimiter, so each is a single element.
      arrSubsets[0] = strB;
      return SUBSET;
    }
    arrSubsets[1] = strB;
    return NO_INTERSECT;
  }

  /**
   * Compare the contents of two vectors of strings to determine
   * if the vector contents are the same.
   *
   * @param listA The first vector
   * @param listB The second vector
   * @return <code>true</code> if the two vectors are the same
   */
  public static boolean areVectorContentsSame(Vector listA, Vector listB) {
    boolean aIsEmpty = (listA == null || listA.isEmpty()),
      bIsEmpty = (listB == null || listB.isEmpty());
    if (aIsEmpty && bIsEmpty) {
      return true;
    } else if (aIsEmpty ^ bIsEmpty) {
      //*---- XOR has at least one vector empty,
      //*---- but not both are empty
      return false;
    }
    int sizeA = listA.size();
    int sizeB = listB.size();
    if (sizeA != sizeB) {
      return false;
    }
    // Only the first element of listA is type-checked. A non-String there gives false.
    if (!(listA.elementAt(0) instanceof String)) {
      return false;
    }
    if (sizeA == 1) {  //*---- Speedy comparison check if the lengths are the same
      return listA.elementAt(0).equals(listB.elementAt(0));
    } else if (sizeA == 2) {
      //*---- Compare the same elements in order
      String a1 = (String) listA.elementAt(0);
      String a2 = (String) listA.elementAt(1);
      String b1 = (String) listB.elementAt(0);
      String b2 = (String) listB.elementAt(1);
      if ((a1.equals(b1) && a2.equals(b2))
        || (a1.equals(b2) && a2.equals(b1))) {  //*---- Compare with reversed order
        return true;
      } else {
        return false;
      }
    }
    //*---- Sort both vectors and compare each string in order
    int i;
    // Sorts the caller's vectors in place, so both come back reordered when they hold more than
    // two elements.
    MTSort.sortStrings(listA, null, false, true);
    MTSort.sortStrings(listB, null, false, true);
    for (i = 0; i < sizeA; i++) {
      if (!((String) listA.elementAt(i)).equals((String) listB.elementAt(i))) {
        return false;
      }
    }
    return true;
  }

  /**
   * Return true if the string matches the given pattern.
   *
   * @param str the string to be tested
   * @param filter the file filter string containing optional
   *               beginning and ending wildcard characters
   * @return <code>true</code> if <code>str</code> matches the field
   *         with the specified wildcard characters
   */
  public static boolean matchString(String str, String filter) {
    // An empty filter matches nothing, and a null string matches everything. '*' stands for any
    // run of characters: "ab*cd" matches "abxcd" and "abcd".
    if (filter == null || filter.length() < 1) {
      return false;
    }
    if (str == null) {
      return true;
    }
    int j = filter.indexOf('*');
    if (j < 0) {  //*---- No wildcard field included in file filter (must be =)
      return str.equals(filter);
    }
    //*---- At least one wildcard area in filter
    if (j > 0
      && str.startsWith(filter.substring(0, j)) == false) {  //*---- 1st part before * doesn't match
      return false;
    }
    j = filter.lastIndexOf('*');
    if (j < filter.length() - 1
      && str.endsWith(filter.substring(j + 1)) == false) {  //*---- Ending part doesn't match
      return false;
    }
    // Middle pieces must appear in order after the previous match. The tokens are trimmed, so
    // spaces beside a '*' are ignored here.
    Vector tokens = tokenizeString(filter, '*');
    int tokenCount = tokens.size();
    j = -1;
    String tkn;
    for (int i = 0; i < tokenCount; i++) {
      tkn = tokens.elementAt(i).toString();
      if (tkn.length() < 1) {
        continue;  //*---- Ignore blank tokens
      }
      j = str.indexOf(tkn, j + 1);
      if (j < 0) {
        return false;
      }
    }
    return true;
  }

  /**
   * Debug output hook; does nothing.
   *
   * @param s     a debug message
   */
  public static void debug(String s) {
  }

  //*------------------------------------------------------
  //* Logging section starts here
  //*------------------------------------------------------
  /**
   *  Open error and exception log file for writing.
   */
  public static void logOpen() {
    try {
      // Only the first open in a run checks the size limit: an existing file under 256 KB is
      // appended to, otherwise it is truncated. Later opens always append and write no banner, so
      // the file can pass the limit within one run. The path is relative to the working directory.
      if (logWriter == null) {
        //*---- Open the log file for appending
        if (logFileOpenedOnce)
          logWriter = new PrintWriter(new BufferedWriter(new FileWriter(LOG_FILE_NAME, true)));
        else if (
          LOG_FILE != null
            && LOG_FILE.exists()
            && (LOG_FILE.length() < LOG_FILE_MAX_LENGTH)) {
          logWriter = new PrintWriter(new BufferedWriter(new FileWriter(LOG_FILE_NAME, true)));
          if (logWriter != null && !logFileOpenedOnce) {
            logFileOpenedOnce = true;
            logWriter.println(
              NEW_LINE
                + "MT UDM started -- "
                + START_DATE
                + NEW_LINE
                + "MT UDM version: "
                + "5.00.00"
                + "      build date: "
                + "20030128");
            try {
              logWriter.println("Java VM in use: " + System.getProperty("java.vm.info"));
            } catch (Exception e) {
            }
          }
        }
        //*---- The log file does not exist or is larger than 256 KB,
        //*---- so the previous contents are discarded.
        //*---- Create the new file
        else {
          logWriter = new PrintWriter(new BufferedWriter(new FileWriter(LOG_FILE_NAME, false)));
          if (logWriter != null && !logFileOpenedOnce) {
            logFileOpenedOnce = true;
            logWriter.println(
              "MT UDM log file -- created "
                + START_DATE
                + NEW_LINE
                + "MT UDM version: "
                + "5.00.00"
                + "      build date: "
                + "20030128"
                + NEW_LINE);
            try {
              logWriter.println("Java VM in use: " + System.getProperty("java.vm.info"));
            } catch (Exception e) {
            }
          }
        }
      }
      if (logWriter == null) {
        System.out.println("MTUtils.logOpen() - log file could not be located or created");
      }
    } catch (Exception ex) {
      // On failure logWriter stays null, and log() drops its record after one more open attempt.
      logWriter = null;
      System.out.println("MTUtils.logOpen() -  log file could not be loaded properly:");
      ex.printStackTrace();
    }
  }

  /**
   * Adds entries to the log file.
   *
   * @param s        string to be logged
   * @param exc      exception to be logged
   */
  public static void log(String s, Exception exc) {
    // Each call reopens the file, writes one record and closes it, so the record is on disk when
    // the call returns. Format: "[ <date> ] message", then the stack trace.
    try {
      if (s == null && exc == null) {
        return;
      }
      if (logWriter == null) {
        logOpen();
        if (logWriter == null) {
          return;
        }
      }
      logWriter.print(LOG_TIME_START + (new Date()) + LOG_TIME_END);
      if (s != null)
        logWriter.println(s);
      if (exc != null)
        exc.printStackTrace(logWriter);
      logClose();
    } catch (Exception ex) {
      System.out.println("MTUtils.log() - exception:");
      ex.printStackTrace();
    }
  }

  /**
   * Close the log file and set its object variable to null.
   */
  public static void logClose() {
    try {
      if (logWriter != null) {
        logWriter.close();
      }
    } catch (Exception ex) {
      System.out.println("MTUtils.logClose() - exception:");
      ex.printStackTrace();
    }
    // Cleared even if close failed, so the next log() reopens the file.
    logWriter = null;
  }
  /* End of Logging section */
}
