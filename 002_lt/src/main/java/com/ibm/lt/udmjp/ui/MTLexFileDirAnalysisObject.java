/*
 * Holds one path string with a recursive flag and renders the pair for display. The path may name
 * a file or a directory.
 */
package com.ibm.lt.udmjp.ui;

final class MTLexFileDirAnalysisObject {

    private String fileDirName = null;
    private boolean recursive = false;
    private static String REC_INDICATOR = MTNLS.getString("RecursiveIndicator"); //$NON-NLS-1$

    MTLexFileDirAnalysisObject(String fileDir, boolean rec) {
        fileDirName = fileDir;
        recursive = rec;
    }

    public final boolean  isRecursive() {
        return recursive;
    }
    public final void     setRecursive(boolean recursive) {
        this.recursive = recursive;
    }
    public final String   getFileDirName() {
        return fileDirName;
    }
    public final void     setFileDirName(String name) {
        this.fileDirName = name;
    }

    /**
     * With the flag set, "docs" displays as "docs (" + the RecursiveIndicator text + ")". Without
     * the flag the stored path is returned as is, so a null path gives null.
     */
    public String toString() {
        if (recursive) {
            return new StringBuffer(String.valueOf(fileDirName)).append(" (").append(REC_INDICATOR).append(")").toString();
        } else {
            return fileDirName;
        }
    }
}
