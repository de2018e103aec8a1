package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTConst;
import com.ibm.lt.udmjp.base.MTUtils;

import java.io.File;
import java.util.Vector;

/**
 * Collects the paths matched by a start path whose name part may hold a '*' pattern, optionally
 * descending into subdirectories; results come from getFiles().
 */
final class MTLexFileCrawler implements MTConst {

    private static String DOT = ".";
    private static String DOTDOT = "..";
    private Vector vectorToSearch = new Vector();
    private Vector vectorSearched = new Vector(400);

    /** Public method for searching for files
     *  based on input string (which can include a directory
     *  in which to search for the file, and a wildcard
     *  pattern describing the file name).  Resulting
     *  list can be retrieved from getFiles().
     */
    public void startSearch(String startPath, boolean recursive) {
        // Both lists are cleared rather than replaced, so a Vector taken from getFiles() before
        // this call is emptied too.
        vectorToSearch.removeAllElements();
        vectorSearched.removeAllElements();

        vectorToSearch.addElement(startPath);

        while (true) {
            // Entries are taken from the end of the list, so subdirectories are searched depth
            // first; null means nothing is left and the search ends.
            String fileDirName = getNextDirToSearch();
            if (fileDirName == null) {
                return;
            };

            if (DOT.equals(fileDirName) || DOTDOT.equals(fileDirName)) {
                continue;
            };

            File file = new File(fileDirName);

            // check for wildcard
            int indexOfFileSeparator = -1;
            int indexOfWildCard;
            if ((indexOfWildCard = fileDirName.indexOf('*')) > -1) {
                // the wildcard must come after the last FILE_SEPARATOR
                indexOfFileSeparator = fileDirName.lastIndexOf(FILE_SEPARATOR);
                // A pattern is used only if it lies after the last FILE_SEPARATOR and the
                // directory before it exists; otherwise the entry is dropped and adds nothing.
                if (indexOfFileSeparator > -1  &&
                    indexOfWildCard > indexOfFileSeparator    &&
                    (new File(fileDirName.substring(0, indexOfFileSeparator + 1))).exists()) {
                    // directory part before the wildcard is OK and the wildcard
                    // filespec is in the filename.
                    String files[];
                    file = new File(fileDirName.substring(0, indexOfFileSeparator + 1));
                    // get list of files in the directory
                    files = file.list();
                    for (int i = 0; files != null && i < files.length; i++) {
                        // check if file is special . or .. ; if so, skip it
                        if (DOTDOT.equals(files[i]) || DOT.equals(files[i])) {
                            continue;
                        };
                        // if file is a sub-directory and we are
                        // in recursive mode then add this directory
                        // to list of ones to search; if it is a
                        // regular file, then check to see if it matches
                        // the wildcard filespec; if so, add it into
                        // the output list.
                        if ((new File(new StringBuffer(String.valueOf(fileDirName.substring(0, indexOfFileSeparator + 1))).append(files[i]).toString())).isDirectory()) {
                            if (recursive) {
                                addDirToSearch(new StringBuffer(String.valueOf(fileDirName.substring(0, indexOfFileSeparator + 1))).append(files[i]).append(fileDirName.substring(indexOfFileSeparator)).toString());
                            }
                        } else {
                            // this is a file, add to list if it matches
                            if (MTUtils.matchString(files[i],fileDirName.substring(indexOfFileSeparator + 1))) {
                                vectorSearched.addElement(new StringBuffer(String.valueOf(fileDirName.substring(0, indexOfFileSeparator + 1))).append(files[i]).toString());
                            }
                        }
                    }
                }
                continue;
            }
            // not a wildcard so... if it exists, simply add it to list
            if (file.exists()) {
                vectorSearched.addElement(fileDirName);
            }
        }
    }

    /** Return the next element from the folder list.
     */
    public String getNextDirToSearch() {
        String nextDir = null;
        int size = vectorToSearch.size();
        if (size > 0) {
            size--;
            nextDir = vectorToSearch.elementAt(size).toString();
            vectorToSearch.removeElementAt(size);
        }
        return nextDir;
    }

    /**
     * Null entries are ignored, so they can never end the search early.
     */
    public void addDirToSearch(String dir) {
        if (dir == null) {
            return;
        };
        vectorToSearch.addElement(dir);
    }

    /**
     * Returns the live list, which the next startSearch clears.
     */
    public Vector getFiles() {
        return vectorSearched;
    }
}
