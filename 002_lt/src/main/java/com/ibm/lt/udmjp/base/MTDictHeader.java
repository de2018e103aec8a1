/*
 * Holds the header of a user dictionary: its version, source and target languages, text encoding,
 * the edited dictionary file and its built counterpart, and two build-state flags. Construction
 * validates the version and both language names, maps each name onto its index in
 * MTConst.LANGS_CHOICE, and loads the entry classes for that index pair by reflection. newEntry
 * later reuses those classes to make word-pair entries. Construction also writes static state in
 * MTNLS and MTChoices, so the header built last decides the part-of-speech choices, locales and
 * template entry seen elsewhere. getImportLangMatchCode compares another file's languages with
 * this header, and toXMLString writes the header element.
 */
package com.ibm.lt.udmjp.base;

import com.ibm.lt.udmjp.ui.MTChoices;
import com.ibm.lt.udmjp.ui.MTNLS;

import java.io.File;

/** Contains the model for the dictionary header.
*
*/
public class MTDictHeader implements MTConst {
    /**
     * Versions are matched by exact string equality in isSupportedVersionNumber, so "1.00.0" and
     * "1.00.00" are separate accepted spellings and a form such as "5.0.0" is rejected.
     */
    public static final String[] SUPPORTED_VERSIONS = {
        "1.00.0",
        "1.00.00",
        "1.00.01",
        "1.00.02",
        "2.00.00",
        "2.00.01",
        "5.00.00"
    };
    /**
    * Flag to indicate if no match was found.
    */
    public static final int INVALID_OR_NO_LANGS_MATCH  = -1;
    /**
    * Flag to indicate if both source and target languages match.
    */
    public static final int BOTH_LANGS_MATCH           =  0;
    /**
    * Flag to indicate if source and target languages match in reverse.
    */
    public static final int REVERSE_LANGS_MATCH        =  1;
    /**
    * Flag to indicate English source to target format.
    */
    public static final int ENGLISH_SRC_TO_TAR         =  2;
    /**
    * Flag to indicate English target to source format.
    */
    public static final int ENGLISH_TAR_TO_SRC         =  3;
    /**
    * Flag to indicate English source to source format.
    */
    public static final int ENGLISH_SRC_TO_SRC         =  4;
    /**
    * Flag to indicate English target to target format.
    */
    public static final int ENGLISH_TAR_TO_TAR         =  5;
    // Recovery file info
    public static final String RECOVERY_FILE_DIR = "com/ibm/lt/udmjp/";
    public static final String RECOVERY_UNTITLED_FILENAME = "untitled";

    // Private vars
    private String          dictVersion        = null;
    /**
     * Holds the spelling taken from LANGS_CHOICE rather than the caller's string, so a name given
     * in other casing is stored as the list spells it.
     */
    private String          sourceLang         = null;
    private String          targetLang         = null;
    private String          encoding           = null;
    private String          srcLangAbbrev      = null;
    private String          tarLangAbbrev      = null;
    /**
     * Loaded once in createWordPairClass; newEntry instantiates these classes again for every new
     * word pair.
     */
    private Class           srcEntryClass      = null;
    private Class           tarEntryClass      = null;
    /**
     * udsDictFile is the dictionary being edited and udfDictFile is its built file, which
     * setDictFile clears whenever the edited file changes.
     */
    private File            udsDictFile        = null;
    private File            udfDictFile        = null;
    /**
     * Indexes into LANGS_CHOICE; after a successful construction the two differ and one of them is
     * 0.
     */
    private int             sourceLangID       = 0;
    private int             targetLangID       = 0;
    /**
     * Flags set and read by callers; this class only stores them and never resets them itself.
     */
    private boolean         buildDoneSinceTest = false;
    private boolean         buildDoneSinceWordLookup = false;

    public MTDictHeader(String srcLang, String tarLang) throws MTException {
        init(null, null, srcLang, tarLang, null);
    }
    public MTDictHeader(File file, String srcLang, String tarLang) throws MTException {
        init(file, null, srcLang, tarLang, null);
    }
    public MTDictHeader(File file, String version, String srcLang, String tarLang) throws MTException {
        init(file, version, srcLang, tarLang, null);
    }
    public MTDictHeader(File file, String version, String srcLang, String tarLang
                            , String _encoding) throws MTException {
        init(file, version, srcLang, tarLang, _encoding);
    }

    /**
     * Validates and stores the fields in a fixed order: version, presence of both languages,
     * encoding, part-of-speech choice, file, then the language pair itself. Any failure throws
     * MTException with a message key and a location tag.
     */
    private void init(File file, String ver, String srcLang, String tarLang, String _encoding) throws MTException {
        if (ver == null || ver.length() < 1) {
            dictVersion = "5.00.00";
        } else if (!isSupportedVersionNumber(ver)) {
            throw new MTException(MTNLS.getString("MSG_InvalidVersion"), "MTDictHeader.init().10");
        }
        // Runs for both the defaulted and the accepted-version paths, so a supported version such
        // as "2.00.01" is checked but the header still records "5.00.00", which getDictVersion and
        // toXMLString then report.
        dictVersion = "5.00.00";
        if (tarLang == null || tarLang.length() < 1 ||
                    srcLang == null || srcLang.length() < 1) {
            throw new MTException(MTNLS.getString("MSG_MissingLang"), "MTDictHeader.init().20");
        }
        if (_encoding == null || _encoding.length() < 1) {
            // Shift_JIS is used when no encoding, or an empty one, is given.
            encoding = "Shift_JIS";
        } else {
            encoding = _encoding;
        }
        // These name checks are case-sensitive, unlike the lookup in createWordPairClass; for any
        // other pair, or a differently cased name, MTNLS.POS_CHOICE keeps whatever value it
        // already had.
        if (srcLang.equals("English") && tarLang.equals("Japanese")) {
            MTNLS.POS_CHOICE = MTNLS.JP_TAR_POS_CHOICE;
        } else if (srcLang.equals("Japanese") &&
                        tarLang.equals("English")) {
            MTNLS.POS_CHOICE = MTNLS.JP_SRC_POS_CHOICE;
        }

        // Assigned directly rather than through setDictFile; the built file is still null here, so
        // there is nothing to clear.
        udsDictFile = file;
        createWordPairClass(srcLang, tarLang);
    }

    /** Checks if the file being imported matches the languages
    * of this dictionary and returns the kind of match found.
    */
    public int getImportLangMatchCode(String ver, String srcLang, String tarLang)
                    throws MTException {
        // A null or empty version skips the check, so only a non-empty unsupported version makes
        // this method throw.
        if (ver != null && ver.length() != 0) {
            if (!isSupportedVersionNumber(ver)) {
                throw new MTException(MTNLS.getString("MSG_InvalidVersion"), "MTDictHeader.getImportLangMatchCode()");
            }
        }

        // A null language acts as a wildcard for its side, so passing null for both returns
        // BOTH_LANGS_MATCH. The tests below run in order and the first hit wins. Example with a
        // header of English to Japanese: an import of Japanese to English fails the two same-side
        // English tests and returns REVERSE_LANGS_MATCH, while English to some other language
        // returns ENGLISH_SRC_TO_SRC.
        if ((srcLang != null && !srcLang.equals(sourceLang)) ||
                (tarLang != null && !tarLang.equals(targetLang))) {
            if (srcLang != null && srcLang.equals(sourceLang) &&
                    srcLang.equals("English")) {
                return ENGLISH_SRC_TO_SRC;
            }
            if (tarLang != null && tarLang.equals(targetLang) &&
                    tarLang.equals("English")) {
                return ENGLISH_TAR_TO_TAR;
            }

            if (srcLang != null && srcLang.equals(targetLang) &&
                    tarLang != null && tarLang.equals(sourceLang)) {
                return REVERSE_LANGS_MATCH;
            }
            // Reached when the imported source is English and equals this header's target but the
            // imported target is not this header's source. Example: header Japanese to English,
            // import English to another language.
            if (srcLang != null && srcLang.equals(targetLang) &&
                    srcLang.equals("English")) {
                return ENGLISH_SRC_TO_TAR;
            }
            if (tarLang != null && tarLang.equals(sourceLang) &&
                    tarLang.equals("English")) {
                return ENGLISH_TAR_TO_SRC;
            }

            return INVALID_OR_NO_LANGS_MATCH;
        }

        return BOTH_LANGS_MATCH;
    }

    /**
     * Exact, case-sensitive comparison against SUPPORTED_VERSIONS; null or empty counts as
     * unsupported. The throws clause is declared but nothing in the body throws.
     */
    private static boolean isSupportedVersionNumber(String ver) throws MTException {
        if (ver == null || ver.length() < 1) {
            return false;
        }
        for (int i = 0; i < SUPPORTED_VERSIONS.length; i++) {
            if (ver.equals(SUPPORTED_VERSIONS[i])) {
                return true;
            }
        }
        return false;
    }


    /**
     * Resolves both names to LANGS_CHOICE indexes with a case-insensitive linear search, stores
     * the canonical names, abbreviations and IDs, then loads the entry classes for that pair and
     * publishes a configured template entry to MTChoices.
     */
    private void createWordPairClass(String srcLang, String tarLang) throws MTException {
        int choiceSize = MTConst.LANGS_CHOICE.length;
        int srcLangIndx = 0;
        int tarLangIndx = 0;
        if (srcLang == null || srcLang.length() < 1) {
            throw new MTException(MTNLS.getString("MSG_BadSrcLang"), "MTDictHeader.createWordPairClass().10");

        }
        for (srcLangIndx = 0; srcLangIndx < choiceSize; srcLangIndx++) {
            if (srcLang.equalsIgnoreCase(MTConst.LANGS_CHOICE[srcLangIndx])) {
                break;
            }
        }
        // The loop leaves the index equal to choiceSize only when no name matched.
        if (srcLangIndx == choiceSize) {
            throw new MTException(MTNLS.getString("MSG_BadSrcLang"), "MTDictHeader.createWordPairClass().20");
        }
        if (tarLang == null || tarLang.length() < 1) {
            throw new MTException(MTNLS.getString("MSG_BadTarLang"), "MTDictHeader.createWordPairClass().30");
        }
        for (tarLangIndx = 0; tarLangIndx < choiceSize; tarLangIndx++) {
            if (tarLang.equalsIgnoreCase(MTConst.LANGS_CHOICE[tarLangIndx])) {
                break;
            }
        }
        if (tarLangIndx == choiceSize) {
            throw new MTException(MTNLS.getString("MSG_BadTarLang"), "MTDictHeader.createWordPairClass().40");
        }

        // LANGS_ABBREV is read at the same index, so it must stay parallel to LANGS_CHOICE.
        srcLangAbbrev = MTConst.LANGS_ABBREV[srcLangIndx];
        tarLangAbbrev = MTConst.LANGS_ABBREV[tarLangIndx];

        sourceLang    = MTConst.LANGS_CHOICE[srcLangIndx];
        targetLang    = MTConst.LANGS_CHOICE[tarLangIndx];
        // These fields are set before the pair check below, so when that check throws they already
        // hold the rejected pair; the constructor still fails, so no header is returned with them.
        sourceLangID  = srcLangIndx;
        targetLangID  = tarLangIndx;

        // Only two different languages, one of them at index 0, form a valid pair
        if (srcLangIndx == tarLangIndx ||
                (srcLangIndx != 0 && tarLangIndx != 0)) {
            throw new MTException(MTNLS.getString("MSG_SevereInternalError"), "MTDictHeader.createWordPairClass().60");
        }

        // SOURCE_ENTRY_CLASSES and TARGET_ENTRY_CLASSES are indexed like LANGS_CHOICE. Any failure
        // here, whether a missing class, a failed instantiation or a wrong cast, is wrapped as a
        // severe internal error with the cause attached.
        try {
            srcEntryClass = Class.forName(SOURCE_ENTRY_CLASSES[srcLangIndx]);
            tarEntryClass = Class.forName(TARGET_ENTRY_CLASSES[tarLangIndx]);

            // Setup common language data for all entries used for a dictionary
            MTEntryAllLangs srcEntry = (MTEntryAllLangs)srcEntryClass.newInstance();
            MTEntryAllLangs tarEntry = (MTEntryAllLangs)tarEntryClass.newInstance();
            // Each side is set up with the ID of the opposite language: the source entry receives
            // the target ID and the target entry the source ID.
            srcEntry.setup(targetLangID);
            tarEntry.setup(sourceLangID);
            MTNLS.setLocales(srcLangAbbrev, tarLangAbbrev);
            MTEntry entry = new MTEntry(srcEntry, tarEntry);
            entry.setStaticAttributes();
            // MTNLS locales and the MTChoices entry are static, so this overwrites what any
            // earlier header set.
            MTChoices.setEntry(entry);
        } catch (Exception e) {
            throw new MTException(MTNLS.getString("MSG_SevereInternalError"), "MTDictHeader.createWordPairClass().50", e);
        }
    }

    /**
     * Builds a fresh pair from the classes loaded at construction without calling setup again. On
     * any reflection failure it logs the exception class name and returns null, so callers must
     * check the result.
     */
    public MTEntry newEntry() {
        MTEntry entry = null;
        try {
            entry = new MTEntry(
                    (MTEntryAllLangs)srcEntryClass.newInstance(),
                    (MTEntryAllLangs)tarEntryClass.newInstance());
        } catch (Exception e) {
            MTUtils.log("MTDictHeader.newWordPairInstance() -- createWordPairObject failed "+e.getClass().getName(), null);
        }
        return entry;
    }

    /** Get the dictionary encoding.
    */
    public final String getDictEncoding() {
        return encoding;
    }
    /** Set the dictionary encoding.
    */
    public final void setDictEncoding(String _encoding) {
        encoding = _encoding;
    }

    // Get current dictionary file
    public final File getDictFile() {
        return udsDictFile;
    }
    /**
     * Keeps the built file only when old and new files are both non-null and have the same path
     * string; any other change, including setting null, clears it so a build of another file is
     * not reused. Example: switching from a.uds to b.uds clears the built file, while setting
     * a.uds again keeps it.
     */
    public final void setDictFile(File df) {
        if (df == null || df.toString() == null || udsDictFile == null
                || udsDictFile.toString() == null
                    || !udsDictFile.toString().equals(df.toString())) {
            // Clear the built file
            setBuildDictFile(null);
        }
        udsDictFile = df;
    }

    /**
     * Builds a relative path under RECOVERY_FILE_DIR, so it resolves against the working
     * directory. The name is the dictionary file name (or untitled.uds), a dot, the date stamp, an
     * underscore, the last three digits of the start time in milliseconds, and .recovery.
     */
    public final File getRecoveryFile() {
        String fileName = null;
        StringBuffer recoveryFileName = new StringBuffer(256);
        String date = START_DATE.toString();
        // Keeps the text between the first and last space of the date string and turns spaces,
        // then colons, into underscores; a string of the form 'w1 w2 h:m w3' becomes 'w2_h_m'.
        date = date.substring(date.indexOf(' ')+1, date.lastIndexOf(' '))
                .replace(' ', '_');
        date = date.replace(':', '_');

        long time = MTConst.START_DATE.getTime();
        String milli = Long.toString(time);
        // Keep only the last three digits of the start time
        int index = milli.length()-3;
        // Example: a time of 1234567 gives "567"; a value with fewer than three digits is kept
        // whole.
        if (index < 0) {
            index = 0;
        }
        milli = milli.substring(index);

        recoveryFileName.append(RECOVERY_FILE_DIR);

        if (udsDictFile == null || (fileName = udsDictFile.getName()) == null) {
            recoveryFileName.append(RECOVERY_UNTITLED_FILENAME);
            recoveryFileName.append(".uds");
            recoveryFileName.append('.');
            recoveryFileName.append(date);
            recoveryFileName.append('_');
            recoveryFileName.append(milli);
            recoveryFileName.append(".recovery");
        } else {
            // When the open file is itself a recovery file, the new name is built from its base
            // instead of stacking stamps: for dict.uds.<stamp>.recovery everything from .uds on is
            // cut and .uds added back, giving dict.uds.<new stamp>.recovery. If .uds is missing or
            // at position 0, untitled is used as the base.
            if (fileName.endsWith(".recovery")) {
                index = fileName.indexOf(".uds");
                if (index > 0) {
                    recoveryFileName.append(fileName.substring(0, index));
                } else {
                    recoveryFileName.append(RECOVERY_UNTITLED_FILENAME);
                }
                recoveryFileName.append(".uds");
            } else {
                recoveryFileName.append(fileName);
            }
            recoveryFileName.append('.');
            recoveryFileName.append(date);
            recoveryFileName.append('_');
            recoveryFileName.append(milli);
            recoveryFileName.append(".recovery");
        }
        return new File(recoveryFileName.toString());
    }
    // Get current built file
    public final File getBuildDictFile() {
        return udfDictFile;
    }
    public final void setBuildDictFile(File bdf) {
        udfDictFile = bdf;
    }
    // Get (and also a set) for build flag
    public final boolean isBuiltSinceTest() {
        return buildDoneSinceTest;
    }
    public final void setBuiltSinceTest(boolean buildDone) {
        buildDoneSinceTest = buildDone;
    }
    public final boolean isBuiltSinceWordLookup() {
        return buildDoneSinceWordLookup;
    }
    public final void setBuiltSinceWordLookup(boolean buildDone) {
        buildDoneSinceWordLookup = buildDone;
    }
    // Get version
    public final String getDictVersion() {
        return dictVersion;
    }
    // Get langs
    public final String getSrcLang() {
        return sourceLang;
    }
    public final String getTarLang() {
        return targetLang;
    }
    public final int getSrcLangID() {
        return sourceLangID;
    }
    public final int getTarLangID() {
        return targetLangID;
    }
    // Get language pair abbreviation
    public final String getLangPairAbbrev() {
        // Concatenates the two abbreviations; MTEngine.createEngineInterface accepts only a
        // four-character pair, which this yields when each abbreviation has two characters.
        return srcLangAbbrev + tarLangAbbrev;
    }


    //--------------------------XML conversion output---------------------

    public String toXMLString(boolean export) {
        final StringBuffer buf = new StringBuffer(100);
        buf.append(MTConst.NEW_LINE);
        buf.append('<');
        buf.append("header");

        // When exporting, exactly one language attribute is written: srclang if the source ID is
        // 0, otherwise tarlang. When not exporting, both are written. Example: an export with
        // source ID 0 gives a new line followed by <header srclang="..." version="5.00.00"/>.
        if (sourceLangID == 0 || !export) {
            buf.append(' ');
            buf.append("srclang");
            buf.append('=');
            buf.append('"');
            buf.append(sourceLang);
            buf.append('"');
        }
        if (sourceLangID != 0 || !export) {
            buf.append(' ');
            buf.append("tarlang");
            buf.append('=');
            buf.append('"');
            buf.append(targetLang);
            buf.append('"');
        }
            buf.append(' ');
            buf.append("version");
            buf.append('=');
            buf.append('"');
            buf.append(dictVersion);
            buf.append('"');
        buf.append("/>");
        return buf.toString();
    }

} // class MTDictHeader
