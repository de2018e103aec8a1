/*
 * Loads, holds and saves the user's application settings as public static fields, using a plain
 * key=value text file at a path relative to the working directory. openPreferencesFile first
 * resets the dictionary directories from system properties. It then reads the file line by line,
 * matching each trimmed key against the KEY_ constants and converting the value into the matching
 * field. savePreferencesFile writes the persisted fields back under the same keys, first warning
 * if the file changed on disk since it was read. The subject-area and semantics lists pass through
 * getInputVector on load and getOutputString on save, which translate each comma-separated item
 * with MTChoices. The recent-file list, the "last" attributes copied from the current dictionary
 * entry and the listeners notified by firePreferencesChanged live in the same shared static state.
 */
package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTConst;
import com.ibm.lt.udmjp.base.MTDictionary;
import com.ibm.lt.udmjp.base.MTMutableInteger;
import com.ibm.lt.udmjp.base.MTUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.event.EventListenerList;

/**
 * Holds only static members, so callers read and assign the settings directly on the class and
 * never need an instance; implementing MTConst lets the body use that interface's constants
 * without qualification.
 */
public class MTPreferences implements MTConst 
{	
	/**
	 * A relative java.io.File resolves against the process working directory, so the same path is
	 * read by openPreferencesFile and overwritten by savePreferencesFile. No folders are created
	 * on save, so a missing directory makes opening the output stream fail and the save return
	 * false.
	 */
	private static File file = new File("com/ibm/lt/udmjp/properties/MTProperties.properties");

	/**
	 * Only a '#' that is the first character after trimming marks a comment. A '#' later on a line
	 * stays part of the value, so "fileLast1=a#b" stores "a#b".
	 */
	private static final char   COMMENT_CHAR							= '#';
	/**
	 * Only the exact lowercase text "true" reads back as true; "TRUE", "yes" or "1" all become
	 * false. Saving concatenates Java booleans, which always produce "true" or "false", so values
	 * written by this class round-trip.
	 */
	private static final String STR_TRUE								= "true";

	/**
	 * Keys are matched with exact, case-sensitive equals against the trimmed text before the first
	 * '='. Changing any string in these constants leaves values saved under the old key unread,
	 * and those fields fall back to their defaults.
	 */
	private static final String KEY_FILE_LAST_1							= "fileLast1";
	private static final String KEY_FILE_LAST_2							= "fileLast2";
	private static final String KEY_FILE_LAST_3							= "fileLast3";
	private static final String KEY_FILE_LAST_4							= "fileLast4";

	/**
	 * Window geometry keys, read and written as plain decimal integers.
	 */
	private static final String KEY_WINDOW_POSITION_X					= "windowPositionX";
	private static final String KEY_WINDOW_POSITION_Y					= "windowPositionY";
	private static final String KEY_WINDOW_WIDTH						= "windowWidth";
	private static final String KEY_WINDOW_HEIGHT						= "windowHeight";

	/**
	 * Directory keys; a value from the file replaces the system-property default chosen at the
	 * start of openPreferencesFile.
	 */
	private static final String KEY_DIRECTORIES_USER_DICTS				= "dirUserDicts";
	private static final String KEY_DIRECTORIES_SYSTEM_DICTS			= "dirSystemDicts";

	/**
	 * Table display switches, stored as booleans.
	 */
	private static final String KEY_SHOW_GRID_VERTICAL					= "showGridVertical";
	private static final String KEY_SHOW_GRID_HORIZONTAL				= "showGridHorizontal";
	private static final String KEY_SHOW_TOOLTIP_TABLE					= "showToolTipTable";
	private static final String KEY_SHOW_TOOLTIP_DIALOGS				= "showToolTipDialogs";
	private static final String KEY_SCROLL_TABLE_HORIZONTAL				= "scrollTableHorizontal";
	
	/**
	 * General behaviour settings; backupInterval is the only long among them and goes through
	 * getLongFromString when read.
	 */
	private static final String KEY_ADD_DETAILED						= "addDetailed";
	private static final String KEY_PREFILL_FROM_LASTS					= "prefillFromLasts";
	private static final String KEY_DELETE_CONFIRM						= "deleteConfirm";
	private static final String KEY_BACKUP_INTERVAL						= "backupInterval";

	/**
	 * Startup and font settings; fontSizeAdjustment is read as an int and may be negative.
	 */
	private static final String KEY_SHOW_BUILD_STATS					= "showBuildStats";
	private static final String KEY_LOAD_LAST_FILE						= "loadLastFile";
	private static final String KEY_WARN_NO_ENGINE						= "warnNoEngine";
	private static final String KEY_FONT_SIZE_ADJUSTMENT				= "fontSizeAdjustment";
	
	/**
	 * The two subject-area lists, stored as comma-separated untranslated items.
	 */
	private static final String KEY_SUBJECT_AREAS						= "subjectAreas";
	private static final String KEY_SUBJECT_AREAS_USER_DEFINED			= "subjectAreasUserDefined";

	/**
	 * The three semantics lists; the text written to the file is the string value, not the
	 * constant's name.
	 */
	private static final String KEY_SEMANTICS_N_PROPN_ADJ				= "semanticsNoun";
	private static final String KEY_SEMANTICS_ADV						= "semanticsAdv";
	private static final String KEY_SEMANTICS_VERB						= "semanticsVerb";

	/**
	 * Column visibility keys, one per table column, each paired with a width key and a
	 * column-order key below.
	 */
	private static final String KEY_VIEW_STATUS1						= "viewStatus1";
	private static final String KEY_VIEW_STATUS2						= "viewStatus2";
	private static final String KEY_VIEW_SRC							= "viewSRC";
	private static final String KEY_VIEW_TAR							= "viewTAR";
	private static final String KEY_VIEW_POS							= "viewPOS";
	private static final String KEY_VIEW_SEMANTICS						= "viewSemantics";
	private static final String KEY_VIEW_SRC_GENDER						= "viewGenderEn";
	private static final String KEY_VIEW_SRC_INFLECTION					= "viewInflectionEn";
	private static final String KEY_VIEW_CONTEXT						= "viewContext";
	private static final String KEY_VIEW_TAR_GENDER						= "viewGenderNonEn";
	private static final String KEY_VIEW_TAR_INFLECTION					= "viewInflectionNonEn";
	private static final String KEY_VIEW_POSITION_OPTION				= "viewPositionOption";
	private static final String KEY_VIEW_SUBJECT_AREA					= "viewSubjectArea";
	private static final String KEY_VIEW_SRCINFL						= "viewSrcInfl";
	private static final String KEY_VIEW_TARINFL						= "viewTarInfl";
	private static final String KEY_VIEW_MEAN							= "viewMean";
	private static final String KEY_VIEW_FTR							= "viewFtr";
	private static final String KEY_VIEW_UNIT							= "viewUnit";
	private static final String KEY_VIEW_SINFL							= "viewSinfl";
	private static final String KEY_VIEW_SFTRS							= "viewSftrs";
	private static final String KEY_VIEW_TPOS							= "viewTPOS";
	private static final String KEY_VIEW_COUNT							= "viewCount";
	private static final String KEY_VIEW_GENDER							= "viewGender";
	private static final String KEY_VIEW_CFR							= "viewCfr";
	private static final String KEY_VIEW_INTENT							= "viewIntent";
	private static final String KEY_VIEW_TEIRU							= "viewTeiru";

	/**
	 * Column width keys; their values are written through the MTMutableInteger holders and parsed
	 * back with Integer.parseInt.
	 */
	private static final String KEY_WIDTH_STATUS1						= "widthStatus1";
	private static final String KEY_WIDTH_STATUS2						= "widthStatus2";
	private static final String KEY_WIDTH_SRC							= "widthSRC";
	private static final String KEY_WIDTH_TAR							= "widthTAR";
	private static final String KEY_WIDTH_POS							= "widthPOS";
	private static final String KEY_WIDTH_SEMANTICS						= "widthSemantics";
	private static final String KEY_WIDTH_GENDER_SRC					= "widthGenderEn";
	private static final String KEY_WIDTH_INFLECTION_SRC				= "widthInflectionEn";
	private static final String KEY_WIDTH_CONTEXT						= "widthContext";
	private static final String KEY_WIDTH_GENDER_TAR					= "widthGenderNonEn";
	private static final String KEY_WIDTH_INFLECTION_TAR				= "widthInflectionNonEn";
	private static final String KEY_WIDTH_POSITION_OPTION				= "widthPositionOption";
	private static final String KEY_WIDTH_SUBJECT_AREA					= "widthSubjectArea";
	private static final String KEY_WIDTH_SRCINFL						= "widthSrcInfl";
	private static final String KEY_WIDTH_TARINFL						= "widthTarInfl";
	private static final String KEY_WIDTH_MEAN							= "widthMean";
	private static final String KEY_WIDTH_FTR							= "widthFtr";
	private static final String KEY_WIDTH_UNIT							= "widthUnit";
	private static final String KEY_WIDTH_SINFL							= "widthSinfl";
	private static final String KEY_WIDTH_SFTRS							= "widthSftrs";
	private static final String KEY_WIDTH_TPOS							= "widthTPOS";
	private static final String KEY_WIDTH_COUNT							= "widthCount";
	private static final String KEY_WIDTH_GENDER						= "widthGender";
	private static final String KEY_WIDTH_CFR							= "widthCfr";
	private static final String KEY_WIDTH_INTENT						= "widthIntent";
	private static final String KEY_WIDTH_TEIRU							= "widthTeiru";

	/**
	 * Column order keys, handled the same way as the width keys.
	 */
	private static final String KEY_COL_ORDER_STATUS1					= "colOrderStatus1";
	private static final String KEY_COL_ORDER_STATUS2					= "colOrderStatus2";
	private static final String KEY_COL_ORDER_SRC						= "colOrderSRC";
	private static final String KEY_COL_ORDER_TAR						= "colOrderTAR";
	private static final String KEY_COL_ORDER_POS						= "colOrderPOS";
	private static final String KEY_COL_ORDER_SEMANTICS					= "colOrderSemantics";
	private static final String KEY_COL_ORDER_GENDER_SRC				= "colOrderGenderEn";
	private static final String KEY_COL_ORDER_INFLECTION_SRC			= "colOrderInflectionEn";
	private static final String KEY_COL_ORDER_CONTEXT					= "colOrderContext";
	private static final String KEY_COL_ORDER_GENDER_TAR				= "colOrderGenderNonEn";
	private static final String KEY_COL_ORDER_INFLECTION_TAR			= "colOrderInflectionNonEn";
	private static final String KEY_COL_ORDER_POSITION_OPTION			= "colOrderPositionOption";
	private static final String KEY_COL_ORDER_SUBJECT_AREA				= "colOrderSubjectArea";
	private static final String KEY_COL_ORDER_SRCINFL					= "colOrderSrcInfl";
	private static final String KEY_COL_ORDER_TARINFL					= "colOrderTarInfl";
	private static final String KEY_COL_ORDER_MEAN						= "colOrderMean";
	private static final String KEY_COL_ORDER_FTR						= "colOrderFtr";
	private static final String KEY_COL_ORDER_UNIT						= "colOrderUnit";
	private static final String KEY_COL_ORDER_SINFL						= "colOrderSinfl";
	private static final String KEY_COL_ORDER_SFTRS						= "colOrderSftrs";
	private static final String KEY_COL_ORDER_TPOS						= "colOrderTPOS";
	private static final String KEY_COL_ORDER_COUNT						= "colOrderCount";
	private static final String KEY_COL_ORDER_GENDER					= "colOrderGender";
	private static final String KEY_COL_ORDER_CFR						= "colOrderCfr";
	private static final String KEY_COL_ORDER_INTENT					= "colOrderIntent";
	private static final String KEY_COL_ORDER_TEIRU						= "colOrderTeiru";

	/**
	 * The recent-file slots start as "" rather than null. addFileNameToLastFileList and
	 * removeFileNameFromLastFileList call equals on them, and a key with an empty value is skipped
	 * on load, so an unused slot stays "".
	 */
	public static String fileLast1					= "";
	public static String fileLast2					= "";
	public static String fileLast3					= "";
	public static String fileLast4					= "";

	/**
	 * Defaults used when the file lacks a key or leaves its value empty. A value that is present
	 * but not numeric sets the field to 0, not back to these numbers, because getIntFromString
	 * returns 0 on a parse failure.
	 */
	public static int windowPositionX				= 20;
	public static int windowPositionY				= 20;
	public static int windowWidth					= 700;
	public static int windowHeight					= 500;

	/**
	 * These defaults last only until openPreferencesFile runs, which replaces both from system
	 * properties before reading the file.
	 */
	public static String dirUserDicts				= "\\";		// String containing our initial directory to open or save
	public static String dirSystemDicts				= "\\";		// String containing the directory which contains the system dicts
	
	/**
	 * Column visibility flags; semantics and the two "En" columns start hidden, and every other
	 * column starts shown.
	 */
	public static boolean viewStatus1				= true;
	public static boolean viewStatus2				= true;
	public static boolean viewSRC					= true;
	public static boolean viewTAR					= true;
	public static boolean viewPOS					= true;
	public static boolean viewSemantics				= false;
	public static boolean viewGenderEn				= false;
	public static boolean viewInflectionEn			= false;
	public static boolean viewContext				= true;
	public static boolean viewGenderNonEn			= true;
	public static boolean viewInflectionNonEn		= true;
	public static boolean viewPositionOption		= true;	
	public static boolean viewSubjectArea			= true;
	public static boolean viewSrcInfl				= true;
	public static boolean viewTarInfl				= true;
	public static boolean viewMean					= true;
	public static boolean viewFtr					= true;
	public static boolean viewUnit					= true;
	public static boolean viewSinfl					= true;
	public static boolean viewSftrs					= true;
	public static boolean viewTPOS					= true;
	public static boolean viewCount					= true;
	public static boolean viewGender				= true;
	public static boolean viewCfr					= true;
	public static boolean viewIntent				= true;
	public static boolean viewTeiru					= true;

	/**
	 * Width holders start at -1 and keep it until a file value or other code sets one. The loader
	 * calls setValue on these objects instead of assigning new ones, so a reference obtained
	 * before loading still sees the loaded width.
	 */
	public static MTMutableInteger widthStatus1			= new MTMutableInteger(-1);
	public static MTMutableInteger widthStatus2			= new MTMutableInteger(-1);
	public static MTMutableInteger widthSRC				= new MTMutableInteger(-1);
	public static MTMutableInteger widthTAR				= new MTMutableInteger(-1);
	public static MTMutableInteger widthPOS				= new MTMutableInteger(-1);
	public static MTMutableInteger widthSemantics		= new MTMutableInteger(-1);
	public static MTMutableInteger widthGenderEn		= new MTMutableInteger(-1);
	public static MTMutableInteger widthInflectionEn	= new MTMutableInteger(-1);
	public static MTMutableInteger widthContext			= new MTMutableInteger(-1);
	public static MTMutableInteger widthGenderNonEn		= new MTMutableInteger(-1);
	public static MTMutableInteger widthInflectionNonEn	= new MTMutableInteger(-1);
	public static MTMutableInteger widthPositionOption	= new MTMutableInteger(-1);
	public static MTMutableInteger widthSubjectArea		= new MTMutableInteger(-1);
	public static MTMutableInteger widthSrcInfl			= new MTMutableInteger(-1);
	public static MTMutableInteger widthTarInfl			= new MTMutableInteger(-1);
	public static MTMutableInteger widthMean			= new MTMutableInteger(-1);
	public static MTMutableInteger widthFtr				= new MTMutableInteger(-1);
	public static MTMutableInteger widthUnit			= new MTMutableInteger(-1);
	public static MTMutableInteger widthSinfl			= new MTMutableInteger(-1);
	public static MTMutableInteger widthSftrs			= new MTMutableInteger(-1);
	public static MTMutableInteger widthTPOS			= new MTMutableInteger(-1);
	public static MTMutableInteger widthCount			= new MTMutableInteger(-1);
	public static MTMutableInteger widthGender			= new MTMutableInteger(-1);
	public static MTMutableInteger widthCfr				= new MTMutableInteger(-1);
	public static MTMutableInteger widthIntent			= new MTMutableInteger(-1);
	public static MTMutableInteger widthTeiru			= new MTMutableInteger(-1);

	/**
	 * Starting column positions, replaced in place through setValue when the file has a colOrder
	 * key.
	 */
	public static MTMutableInteger colOrderStatus1				= new MTMutableInteger(0);
	public static MTMutableInteger colOrderStatus2				= new MTMutableInteger(1);
	public static MTMutableInteger colOrderSRC					= new MTMutableInteger(2);
	public static MTMutableInteger colOrderTAR					= new MTMutableInteger(3);
	public static MTMutableInteger colOrderPOS					= new MTMutableInteger(4);
	public static MTMutableInteger colOrderSemantics			= new MTMutableInteger(5);
	public static MTMutableInteger colOrderGenderEn				= new MTMutableInteger(6);
	public static MTMutableInteger colOrderInflectionEn			= new MTMutableInteger(7);
	public static MTMutableInteger colOrderContext				= new MTMutableInteger(9);
	public static MTMutableInteger colOrderGenderNonEn			= new MTMutableInteger(10);
	public static MTMutableInteger colOrderInflectionNonEn		= new MTMutableInteger(11);
	public static MTMutableInteger colOrderPositionOption		= new MTMutableInteger(12);
	public static MTMutableInteger colOrderSubjectArea			= new MTMutableInteger(13);
	public static MTMutableInteger colOrderSrcInfl				= new MTMutableInteger(5);
	public static MTMutableInteger colOrderTarInfl				= new MTMutableInteger(6);
	public static MTMutableInteger colOrderMean					= new MTMutableInteger(7);
	public static MTMutableInteger colOrderFtr					= new MTMutableInteger(8);
	public static MTMutableInteger colOrderUnit					= new MTMutableInteger(9);
	public static MTMutableInteger colOrderSinfl				= new MTMutableInteger(10);
	public static MTMutableInteger colOrderSftrs				= new MTMutableInteger(11);
	public static MTMutableInteger colOrderTPOS					= new MTMutableInteger(12);
	public static MTMutableInteger colOrderCount				= new MTMutableInteger(13);
	public static MTMutableInteger colOrderGender				= new MTMutableInteger(14);
	public static MTMutableInteger colOrderCfr					= new MTMutableInteger(15);
	public static MTMutableInteger colOrderIntent				= new MTMutableInteger(16);
	public static MTMutableInteger colOrderTeiru				= new MTMutableInteger(17);

	/**
	 * Written and read as a signed decimal; 0 is the starting value.
	 */
	public static int fontSizeAdjustment			= 0;

	public static boolean showGridVertical			= true;
	public static boolean showGridHorizontal		= true;
	public static boolean showToolTipTable			= true;
	public static boolean showToolTipDialogs		= true;
	public static boolean scrollTableHorizontal		= true;
	
	public static boolean addDetailed				= true;
	public static boolean prefillFromLasts			= false;
	public static boolean deleteConfirm				= true;
	/**
	 * Read back through getLongFromString, which parses as an int first, so only values inside the
	 * int range survive a save-and-load cycle.
	 */
	public static long backupInterval				= 15L;

	public static boolean showBuildStats			= true;
	public static boolean loadLastFile				= true;
	public static boolean warnNoEngine				= true;
	
	public static final int defaultPosID			= 0;
	
	/**
	 * Attribute values copied from one dictionary entry by saveLasts and cleared to null by
	 * resetLasts; null means nothing is remembered. None of these are written to the preferences
	 * file.
	 */
	public static String lastPOS	= null;
	public static String lastSA		= null;
	public static String lastMean	= null;
	public static String lastUnit	= null;
	public static String lastSftrs	= null;
	public static String lastTPOS	= null;
	public static String lastCount	= null;
	public static String lastGender	= null;
	public static String lastIntent	= null;
	public static String lastTeiru	= null;

	/**
	 * The loader assigns the vectors returned by getInputVector to these fields, so a reference
	 * taken before loading keeps pointing at the earlier vector. When the file has no subject-area
	 * key, the defaults are appended to whatever SubjectAreas already holds.
	 */
	public static Vector SubjectAreas				= new Vector();	
	public static Vector SubjectAreasUserDefined	= new Vector();

	/**
	 * No defaults exist for these; when their keys are missing or empty they stay as these initial
	 * empty vectors.
	 */
	public static Vector Semantics_N_PROPN_ADJ		= new Vector();
	public static Vector Semantics_ADV				= new Vector();
	public static Vector Semantics_VERB				= new Vector();

	/**
	 * Becomes false as soon as a non-comment line is read. openPreferencesFile then sets it once
	 * more from its result: true whenever it returns false.
	 */
	public static boolean isFirstTime				= true; // set in openPreferencesFile()
	/**
	 * Neither read from nor written to the preferences file by this class.
	 */
	public static boolean showToolTipAsHTML			= false; // MTToolTip(c, true) keeps HTML tips

	/**
	 * lastModified of the file as captured at load; File.lastModified gives 0 when the file does
	 * not exist. savePreferencesFile compares against it, so a save without a prior load sees 0
	 * and warns if a file is already present.
	 */
	private static long fileTimeStamp				= 0L;

	
	// Event listener for MTPreferencesEvent events
	private static EventListenerList listenerList	= new EventListenerList();

	
	/**
	 * Open the preferences file and read in the preferences.
	 *
	 * If that file is not present, return false.
	 *
	 * @return boolean	whether we were able to successfully open the file
	 *					of saved preferences
	 */
	public static boolean openPreferencesFile() 
	{
		/* If the preferences file does not contain the Subject Areas entry, the defaults from the
		 * resource bundle are used. If a key is present but has no value, it is ignored. */
		boolean bSubjectAreasSpecifiedInFile			= false;
		// Each flag is set only when its key appears with a non-empty value, since empty values
		// are skipped before the key is matched. A line such as "subjectAreas=" therefore counts
		// as absent, and the defaults are added.
		boolean bSemanticsNSpecifiedInFile				= false;
		boolean bSemanticsADVSpecifiedInFile			= false;
		boolean bSemanticsVERBSpecifiedInFile			= false;
		
		// Cleared only by the two exception handlers; together with bFileEmpty it decides the
		// return value.
		boolean returnValue								= true; // whether everything was obtained correctly from the file  
		// The directories are recomputed on every call before the file is read, falling back from
		// the working directory to the Java home, then the file separator, then a backslash. A
		// dirUserDicts or dirSystemDicts line in the file overrides the result.
		dirUserDicts									= System.getProperty("user.dir");
		if (dirUserDicts == null)
			dirUserDicts								= System.getProperty("java.home");
		if (dirUserDicts == null)
			dirUserDicts								= System.getProperty("file.separator");
		if (dirUserDicts == null)
			dirUserDicts								= "\\";
		// The system dictionary directory starts equal to the user one and differs only if the
		// file sets it.
		dirSystemDicts									= dirUserDicts;

		String line										= null;
		BufferedReader in								= null;
		// Stays true when every line is blank or a comment, which makes the method return false
		// even though the file opened and was read.
		boolean bFileEmpty								= true;
				
		try 
		{ 
			// Captured before the file is opened. For a missing file this records 0, and the
			// FileReader constructor then throws FileNotFoundException, an IOException handled
			// below.
			fileTimeStamp		= file.lastModified();
			in					= new BufferedReader(new FileReader(file)); 
			String keyword		= null;
			String value		= null;
			int indexOfValueDelimiter;

			// Leaves only through the EOF break or an exception; any line that fails a check just
			// continues to the next line.
			while (true) // reading in the file until EOF or exception
			{  
				line	= in.readLine(); 
				if (line == null) // EOF
					break;
				
				// Trimming lets indented comments be recognised and keeps surrounding spaces out
				// of keys and values.
				line	= line.trim();
				if (line.length() == 0 || line.charAt(0) == COMMENT_CHAR) // skip over blank and comment lines 
					continue;
				
				bFileEmpty	= false;
				// Set for any content line, even one without '=', so a file holding only malformed
				// lines still counts as non-empty.
				isFirstTime	= false;
				
				// Splits at the first '=', so the value may contain further '=' signs:
				// "dirUserDicts=C:\a=b" gives the key "dirUserDicts" and the value "C:\a=b". Lines
				// with no '=' are ignored.
				indexOfValueDelimiter = line.indexOf('=');
				if (indexOfValueDelimiter != -1)
				{
					keyword	= line.substring( 0, indexOfValueDelimiter );
					value	= line.substring( indexOfValueDelimiter + 1 );
					
					if (keyword == null || value == null)
						continue;
					keyword	= keyword.trim();
					value	= value.trim();

					// An empty key or value leaves the field unchanged. The else-if chain below
					// matches the key against one constant at a time; an unknown key matches none
					// and is ignored, and when a key appears twice the later line wins.
					if (keyword.length() <= 0 || value.length() <= 0)
						continue;

					// last filenames
					if (keyword.equals(KEY_FILE_LAST_1))
						fileLast1					= value;
					else if (keyword.equals(KEY_FILE_LAST_2))
						fileLast2					= value;
					else if (keyword.equals(KEY_FILE_LAST_3))
						fileLast3					= value;
					else if (keyword.equals(KEY_FILE_LAST_4))
						fileLast4					= value;
					// window
					else if (keyword.equals(KEY_WINDOW_POSITION_X))
						windowPositionX				= getIntFromString(value);
					else if (keyword.equals(KEY_WINDOW_POSITION_Y))
						windowPositionY				= getIntFromString(value);
					else if (keyword.equals(KEY_WINDOW_WIDTH))
						windowWidth					= getIntFromString(value);
					else if (keyword.equals(KEY_WINDOW_HEIGHT))
						windowHeight				= getIntFromString(value);
					// directories
					else if (keyword.equals(KEY_DIRECTORIES_USER_DICTS))
						dirUserDicts				= value;
					else if (keyword.equals(KEY_DIRECTORIES_SYSTEM_DICTS))
						dirSystemDicts				= value;
					// general settings
					else if (keyword.equals(KEY_ADD_DETAILED))
						addDetailed					= getBooleanFromString(value);
					else if (keyword.equals(KEY_PREFILL_FROM_LASTS))
						prefillFromLasts			= getBooleanFromString(value);
					else if (keyword.equals(KEY_DELETE_CONFIRM))
						deleteConfirm				= getBooleanFromString(value);
					else if (keyword.equals(KEY_BACKUP_INTERVAL))
						backupInterval				= getLongFromString(value);
					else if (keyword.equals(KEY_SHOW_BUILD_STATS))
						showBuildStats				= getBooleanFromString(value);
					else if (keyword.equals(KEY_LOAD_LAST_FILE))
						loadLastFile				= getBooleanFromString(value);
					else if (keyword.equals(KEY_WARN_NO_ENGINE))
						warnNoEngine				= getBooleanFromString(value);
					else if (keyword.equals(KEY_FONT_SIZE_ADJUSTMENT))
						fontSizeAdjustment			= getIntFromString(value);
					
					// View column visibility settings
					else if (keyword.equals(KEY_VIEW_STATUS1))
						viewStatus1 				= getBooleanFromString(value);
					else if (keyword.equals(KEY_VIEW_STATUS2))
						viewStatus2 				= getBooleanFromString(value);
					else if (keyword.equals(KEY_VIEW_SRC))
						viewSRC 					= getBooleanFromString(value);
					else if (keyword.equals(KEY_VIEW_TAR))
						viewTAR						= getBooleanFromString(value);
					else if (keyword.equals(KEY_VIEW_POS))
						viewPOS 					= getBooleanFromString(value);
					else if (keyword.equals(KEY_VIEW_SEMANTICS))
						viewSemantics				= getBooleanFromString(value);
					else if (keyword.equals(KEY_VIEW_SRC_GENDER))
						viewGenderEn				= getBooleanFromString(value);
					else if (keyword.equals(KEY_VIEW_SRC_INFLECTION))
						viewInflectionEn 			= getBooleanFromString(value);
					else if (keyword.equals(KEY_VIEW_CONTEXT))
						viewContext					= getBooleanFromString(value);
					else if (keyword.equals(KEY_VIEW_TAR_GENDER))
						viewGenderNonEn 			= getBooleanFromString(value);
					else if (keyword.equals(KEY_VIEW_TAR_INFLECTION))
						viewInflectionNonEn 		= getBooleanFromString(value);
					else if (keyword.equals(KEY_VIEW_POSITION_OPTION))
						viewPositionOption 			= getBooleanFromString(value);
					else if (keyword.equals(KEY_VIEW_SUBJECT_AREA))
						viewSubjectArea				= getBooleanFromString(value);
					else if (keyword.equals(KEY_VIEW_SRCINFL))
						viewSrcInfl					= getBooleanFromString(value);
					else if (keyword.equals(KEY_VIEW_TARINFL))
						viewTarInfl					= getBooleanFromString(value);
					else if (keyword.equals(KEY_VIEW_MEAN))
						viewMean					= getBooleanFromString(value);
					else if (keyword.equals(KEY_VIEW_FTR))
						viewFtr						= getBooleanFromString(value);
					else if (keyword.equals(KEY_VIEW_UNIT))
						viewUnit					= getBooleanFromString(value);
					else if (keyword.equals(KEY_VIEW_SINFL))
						viewSinfl					= getBooleanFromString(value);
					else if (keyword.equals(KEY_VIEW_SFTRS))
						viewSftrs					= getBooleanFromString(value);
					else if (keyword.equals(KEY_VIEW_TPOS))
						viewTPOS					= getBooleanFromString(value);
					else if (keyword.equals(KEY_VIEW_COUNT))
						viewCount					= getBooleanFromString(value);
					else if (keyword.equals(KEY_VIEW_GENDER))
						viewGender					= getBooleanFromString(value);
					else if (keyword.equals(KEY_VIEW_CFR))
						viewCfr						= getBooleanFromString(value);
					else if (keyword.equals(KEY_VIEW_INTENT))
						viewIntent					= getBooleanFromString(value);
					else if (keyword.equals(KEY_VIEW_TEIRU))
						viewTeiru					= getBooleanFromString(value);
					
					// View column width settings
					else if (keyword.equals(KEY_WIDTH_STATUS1))
						widthStatus1.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_WIDTH_STATUS2))
						widthStatus2.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_WIDTH_SRC))
						widthSRC.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_WIDTH_TAR))
						widthTAR.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_WIDTH_POS))
						widthPOS.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_WIDTH_SEMANTICS))
						widthSemantics.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_WIDTH_GENDER_SRC))
						widthGenderEn.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_WIDTH_INFLECTION_SRC))
						widthInflectionEn.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_WIDTH_CONTEXT))
						widthContext.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_WIDTH_GENDER_TAR))
						widthGenderNonEn.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_WIDTH_INFLECTION_TAR))
						widthInflectionNonEn.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_WIDTH_POSITION_OPTION))
						widthPositionOption.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_WIDTH_SUBJECT_AREA))
						widthSubjectArea.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_WIDTH_SRCINFL))
						widthSrcInfl.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_WIDTH_TARINFL))
						widthTarInfl.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_WIDTH_MEAN))
						widthMean.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_WIDTH_FTR))
						widthFtr.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_WIDTH_UNIT))
						widthUnit.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_WIDTH_SINFL))
						widthSinfl.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_WIDTH_SFTRS))
						widthSftrs.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_WIDTH_TPOS))
						widthTPOS.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_WIDTH_COUNT))
						widthCount.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_WIDTH_GENDER))
						widthGender.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_WIDTH_CFR))
						widthCfr.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_WIDTH_INTENT))
						widthIntent.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_WIDTH_TEIRU))
						widthTeiru.setValue(getIntFromString(value));

					// View column order settings
					else if (keyword.equals(KEY_COL_ORDER_STATUS1))
						colOrderStatus1.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_COL_ORDER_STATUS2))
						colOrderStatus2.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_COL_ORDER_SRC))
						colOrderSRC.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_COL_ORDER_TAR))
						colOrderTAR.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_COL_ORDER_POS))
						colOrderPOS.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_COL_ORDER_SEMANTICS))
						colOrderSemantics.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_COL_ORDER_GENDER_SRC))
						colOrderGenderEn.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_COL_ORDER_INFLECTION_SRC))
						colOrderInflectionEn.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_COL_ORDER_CONTEXT))
						colOrderContext.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_COL_ORDER_GENDER_TAR))
						colOrderGenderNonEn.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_COL_ORDER_INFLECTION_TAR))
						colOrderInflectionNonEn.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_COL_ORDER_POSITION_OPTION))
						colOrderPositionOption.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_COL_ORDER_SUBJECT_AREA))
						colOrderSubjectArea.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_COL_ORDER_SRCINFL))
						colOrderSrcInfl.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_COL_ORDER_TARINFL))
						colOrderTarInfl.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_COL_ORDER_MEAN))
						colOrderMean.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_COL_ORDER_FTR))
						colOrderFtr.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_COL_ORDER_UNIT))
						colOrderUnit.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_COL_ORDER_SINFL))
						colOrderSinfl.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_COL_ORDER_SFTRS))
						colOrderSftrs.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_COL_ORDER_TPOS))
						colOrderTPOS.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_COL_ORDER_COUNT))
						colOrderCount.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_COL_ORDER_GENDER))
						colOrderGender.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_COL_ORDER_CFR))
						colOrderCfr.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_COL_ORDER_INTENT))
						colOrderIntent.setValue(getIntFromString(value));
					else if (keyword.equals(KEY_COL_ORDER_TEIRU))
						colOrderTeiru.setValue(getIntFromString(value));
		
					// show grid (horizontal and vertical) or not on active list table
					else if (keyword.equals(KEY_SHOW_GRID_HORIZONTAL))
						showGridHorizontal	= getBooleanFromString(value);
					else if (keyword.equals(KEY_SHOW_GRID_VERTICAL))
						showGridVertical	= getBooleanFromString(value);
					else if (keyword.equals(KEY_SHOW_TOOLTIP_TABLE))
						showToolTipTable	= getBooleanFromString(value);
					else if (keyword.equals(KEY_SHOW_TOOLTIP_DIALOGS))
						showToolTipDialogs	= getBooleanFromString(value);
					else if (keyword.equals(KEY_SCROLL_TABLE_HORIZONTAL))
						scrollTableHorizontal = getBooleanFromString(value);
		
					// Subject Areas and Semantics Vectors
					else if (keyword.equals(KEY_SUBJECT_AREAS))
					{
						// The arguments passed here must equal those given to getOutputString for
						// the same list in savePreferencesFile, or the stored items will not
						// translate back to what was saved.
						SubjectAreas = getInputVector(value, 2, 2, 8);
						bSubjectAreasSpecifiedInFile = true;
					}
					else if (keyword.equals(KEY_SUBJECT_AREAS_USER_DEFINED))
						SubjectAreasUserDefined = getInputVector(value, 2, 2, 8);
		
					else if (keyword.equals(KEY_SEMANTICS_N_PROPN_ADJ))
					{
						// Each semantics list uses its own last argument; the values 3 and 4 used
						// for the adverb and verb lists are the same ones getSemanticsVector uses
						// to choose between them.
						Semantics_N_PROPN_ADJ		= getInputVector(value, 1001, 2, 0);
						bSemanticsNSpecifiedInFile	= true;
					}
					else if (keyword.equals(KEY_SEMANTICS_ADV))
					{
						// Loaded with the same arguments as the matching getOutputString call in
						// savePreferencesFile.
						Semantics_ADV				= getInputVector(value, 1001, 2, 3);
						bSemanticsADVSpecifiedInFile = true;
					}
					else if (keyword.equals(KEY_SEMANTICS_VERB))
					{
						// Loaded with the same arguments as the matching getOutputString call in
						// savePreferencesFile.
						Semantics_VERB				= getInputVector(value, 1001, 2, 4);
						bSemanticsVERBSpecifiedInFile = true;
					}
				} // if
			} // while 
		} 
		catch (IOException e)
		{ 
			// Covers a missing file and any read error part-way through. Settings parsed before
			// the failure keep their new values; the rest keep their defaults.
			MTUtils.log("MTPreferences.openPreferencesFile() -- the user preferences file was not found, it will be created anew when the program exits", null);
			returnValue	= false;
		} 
		catch (SecurityException e)
		{
			// Raised when access to the file is refused, either by lastModified or by opening the
			// reader.
			MTUtils.log("MTPreferences.openPreferencesFile() -- the user preferences file was not found (Security Exception), it will be created anew when the program exits", null);
			returnValue	= false;
		} 
		finally 
		{ 
			// Runs on every path; a failure while closing is swallowed so it cannot change the
			// return value.
			if (in != null)
				try { in.close(); } catch (Exception ignored) { }
		} // finally

		/* If the file did not specify Subject Areas, use the default values
		 * from the resourceBundle
		 */
		if (!bSubjectAreasSpecifiedInFile)
		{
			// These defaults come already translated from MTNLS, so they skip getInputVector. They
			// are appended in this order also when the file is missing or unreadable, because the
			// check runs after the try block whatever happened.
			SubjectAreas.addElement(MTNLS.getString( "SA_economy" ));
			SubjectAreas.addElement(MTNLS.getString( "SA_computers" ));
			SubjectAreas.addElement(MTNLS.getString( "SA_industry" ));
			SubjectAreas.addElement(MTNLS.getString( "SA_science" ));
			SubjectAreas.addElement(MTNLS.getString( "SA_sports" ));
			SubjectAreas.addElement(MTNLS.getString( "SA_arts_entertainment" ));
			SubjectAreas.addElement(MTNLS.getString( "SA_leisure" ));
			SubjectAreas.addElement(MTNLS.getString( "SA_religion_philosophy" ));
			SubjectAreas.addElement(MTNLS.getString( "SA_technical" ));
			SubjectAreas.addElement(MTNLS.getString( "SA_medicine" ));
			SubjectAreas.addElement(MTNLS.getString( "SA_politics" ));
			SubjectAreas.addElement(MTNLS.getString( "SA_household" ));
			SubjectAreas.addElement(MTNLS.getString( "SA_food" ));
			SubjectAreas.addElement(MTNLS.getString( "SA_health" ));
			SubjectAreas.addElement(MTNLS.getString( "SA_nature" ));
			SubjectAreas.addElement(MTNLS.getString( "SA_disaster_accident" ));
			SubjectAreas.addElement(MTNLS.getString( "SA_regional_variety" ));
			SubjectAreas.addElement(MTNLS.getString( "SA_company_style" ));
		}
		/*
		 * No defaults for Semantics
		 */
	
		if (bFileEmpty || !returnValue)
		{
			// A missing, unreadable or comment-only file all give false here, so callers cannot
			// tell these cases apart; the defaults and any partly loaded values stay in the
			// fields.
			isFirstTime	= true;
			return false;
		}
		else
		{
			// Reached only when at least one content line was read with no exception.
			isFirstTime	= false;
			return true;
		}
	} // openPreferencesFile()
	
	
	/**
	 * Null also yields false, because equals is called on the constant rather than on the
	 * argument.
	 */
	private static boolean getBooleanFromString(String str)
	{
		return (MTPreferences.STR_TRUE.equals(str))
			? true
			: false;
	}
	
	
	/**
	 * Returns 0 when the text is null or not a plain decimal int; for example "12px" or "3.5" give
	 * 0, while "-4" gives -4.
	 */
	private static int getIntFromString(String str)
	{
		int value	= 0;
		try
		{ 
			value	= Integer.parseInt(str); 
		}
		catch (NumberFormatException nfe)
		{
		}
		return value;
	}

	
	private static long getLongFromString(String str)
	{
		long value	= (long)0;
		try
		{ 
			// Parses as an Integer and widens, so "3000000000" exceeds the int range, throws
			// NumberFormatException and yields 0, as does null.
			value	= new Integer(str).longValue(); 
		}
		catch (NumberFormatException nfe)
		{
		}
		return value;
	}

	
	/**
	 * Writes out to a file the values of all settable preferences.
	 *
	 * @return boolean	specifies whether it was possible to save the preferences
	 */
	public static boolean savePreferencesFile() 
	{	
		// Stays null until the stream opens, so the finally block closes only a stream that was
		// actually created.
		PrintWriter out	= null;
		
		try 
		{
			// Inform the user if the file was modified since it was loaded; it is overwritten anyway
			if ((MTPreferences.file != null) && 
				(MTPreferences.file.exists()) &&
				(MTPreferences.file.lastModified() != MTPreferences.fileTimeStamp))
			{
				// The dialog is only informational: execution continues and the file is
				// overwritten with the in-memory values.
				MTUtils.log("file timestamp is different - my value is " + MTPreferences.fileTimeStamp + " and the current value is " + MTPreferences.file.lastModified(), null);
				// The main frame from MTDM is the dialog's parent, and both texts are looked up
				// through MTNLS.
				JOptionPane.showMessageDialog(MTDM.getFrame(), MTNLS.getString("MSG_PrefsFileChangedSinceStart"), MTNLS.getString("Information"), JOptionPane.INFORMATION_MESSAGE);
			}

			// FileOutputStream truncates any existing file. PrintWriter methods do not throw
			// IOException, so the IOException catch covers opening the stream, while errors during
			// println are recorded inside the writer instead of being thrown.
			out	= new PrintWriter(new FileOutputStream(MTPreferences.file), true);
				
			// last filenames
			out.println(MTPreferences.KEY_FILE_LAST_1 + "=" + fileLast1);
			// Empty slots are written as "key=" and skipped when read back, so they reload as "".
			// Write order does not matter to the reader, which matches keys by name.
			out.println(MTPreferences.KEY_FILE_LAST_2 + "=" + fileLast2);
			out.println(MTPreferences.KEY_FILE_LAST_3 + "=" + fileLast3);
			out.println(MTPreferences.KEY_FILE_LAST_4 + "=" + fileLast4);
			
			// window
			out.println(MTPreferences.KEY_WINDOW_POSITION_X + "=" + windowPositionX);
			// Written as decimal ints, the form getIntFromString expects.
			out.println(MTPreferences.KEY_WINDOW_POSITION_Y + "=" + windowPositionY);
			out.println(MTPreferences.KEY_WINDOW_WIDTH + "=" + windowWidth);
			out.println(MTPreferences.KEY_WINDOW_HEIGHT + "=" + windowHeight);
			
			// directories
			out.println(MTPreferences.KEY_DIRECTORIES_USER_DICTS + "=" + dirUserDicts);
			// Written unquoted, so leading or trailing spaces in a directory path are lost when
			// the line is trimmed on load.
			out.println(MTPreferences.KEY_DIRECTORIES_SYSTEM_DICTS + "=" + dirSystemDicts);
			
			// general settings
			out.println(MTPreferences.KEY_ADD_DETAILED + "=" + addDetailed);
			out.println(MTPreferences.KEY_PREFILL_FROM_LASTS + "=" + prefillFromLasts);
			out.println(MTPreferences.KEY_DELETE_CONFIRM + "=" + deleteConfirm);
			// Written as a long; only a value that fits in an int reads back unchanged through
			// getLongFromString.
			out.println(MTPreferences.KEY_BACKUP_INTERVAL + "=" + backupInterval);

			out.println(MTPreferences.KEY_SHOW_BUILD_STATS + "=" + showBuildStats);
			out.println(MTPreferences.KEY_LOAD_LAST_FILE + "=" + loadLastFile);
			out.println(MTPreferences.KEY_WARN_NO_ENGINE + "=" + warnNoEngine);
			// Boxing does not change the text; concatenation writes the same decimal digits as the
			// int would.
			out.println(MTPreferences.KEY_FONT_SIZE_ADJUSTMENT + "=" + new Integer(fontSizeAdjustment));

			// View column visibility settings
			out.println(MTPreferences.KEY_VIEW_STATUS1 + "=" + viewStatus1);
			// Boolean concatenation produces "true" or "false", which getBooleanFromString reads
			// back exactly.
			out.println(MTPreferences.KEY_VIEW_STATUS2 + "=" + viewStatus2);
			out.println(MTPreferences.KEY_VIEW_SRC + "=" + viewSRC);
			out.println(MTPreferences.KEY_VIEW_TAR + "=" + viewTAR);
			out.println(MTPreferences.KEY_VIEW_POS + "=" + viewPOS);
			out.println(MTPreferences.KEY_VIEW_SEMANTICS + "=" + viewSemantics);
			out.println(MTPreferences.KEY_VIEW_SRC_GENDER + "=" + viewGenderEn);
			out.println(MTPreferences.KEY_VIEW_SRC_INFLECTION + "=" + viewInflectionEn);
			out.println(MTPreferences.KEY_VIEW_CONTEXT + "=" + viewContext);
			out.println(MTPreferences.KEY_VIEW_TAR_GENDER + "=" + viewGenderNonEn);
			out.println(MTPreferences.KEY_VIEW_TAR_INFLECTION + "=" + viewInflectionNonEn);
			out.println(MTPreferences.KEY_VIEW_POSITION_OPTION + "=" + viewPositionOption);
			out.println(MTPreferences.KEY_VIEW_SUBJECT_AREA + "=" + viewSubjectArea);
			out.println(MTPreferences.KEY_VIEW_SRCINFL + "=" + viewSrcInfl);
			out.println(MTPreferences.KEY_VIEW_TARINFL + "=" + viewTarInfl);
			out.println(MTPreferences.KEY_VIEW_MEAN + "=" + viewMean);
			out.println(MTPreferences.KEY_VIEW_FTR + "=" + viewFtr);
			out.println(MTPreferences.KEY_VIEW_UNIT + "=" + viewUnit);
			out.println(MTPreferences.KEY_VIEW_SINFL + "=" + viewSinfl);
			out.println(MTPreferences.KEY_VIEW_SFTRS + "=" + viewSftrs);
			out.println(MTPreferences.KEY_VIEW_TPOS + "=" + viewTPOS);
			out.println(MTPreferences.KEY_VIEW_COUNT + "=" + viewCount);
			out.println(MTPreferences.KEY_VIEW_GENDER + "=" + viewGender);
			out.println(MTPreferences.KEY_VIEW_CFR + "=" + viewCfr);
			out.println(MTPreferences.KEY_VIEW_INTENT + "=" + viewIntent);
			out.println(MTPreferences.KEY_VIEW_TEIRU + "=" + viewTeiru);

			// View column width settings
			out.println(MTPreferences.KEY_WIDTH_STATUS1 + "=" + widthStatus1);
			// String concatenation writes whatever the MTMutableInteger's toString returns, and
			// the loader parses that with Integer.parseInt, so the two must agree or the width
			// reloads as 0.
			out.println(MTPreferences.KEY_WIDTH_STATUS2 + "=" + widthStatus2);
			out.println(MTPreferences.KEY_WIDTH_SRC + "=" + widthSRC);
			out.println(MTPreferences.KEY_WIDTH_TAR + "=" + widthTAR);
			out.println(MTPreferences.KEY_WIDTH_POS + "=" + widthPOS);
			out.println(MTPreferences.KEY_WIDTH_SEMANTICS + "=" + widthSemantics);
			out.println(MTPreferences.KEY_WIDTH_GENDER_SRC + "=" + widthGenderEn);
			out.println(MTPreferences.KEY_WIDTH_INFLECTION_SRC + "=" + widthInflectionEn);
			out.println(MTPreferences.KEY_WIDTH_CONTEXT + "=" + widthContext);
			out.println(MTPreferences.KEY_WIDTH_GENDER_TAR + "=" + widthGenderNonEn);
			out.println(MTPreferences.KEY_WIDTH_INFLECTION_TAR + "=" + widthInflectionNonEn);
			out.println(MTPreferences.KEY_WIDTH_POSITION_OPTION + "=" + widthPositionOption);
			out.println(MTPreferences.KEY_WIDTH_SUBJECT_AREA + "=" + widthSubjectArea);
			out.println(MTPreferences.KEY_WIDTH_SRCINFL + "=" + widthSrcInfl);
			out.println(MTPreferences.KEY_WIDTH_TARINFL + "=" + widthTarInfl);
			out.println(MTPreferences.KEY_WIDTH_MEAN + "=" + widthMean);
			out.println(MTPreferences.KEY_WIDTH_FTR + "=" + widthFtr);
			out.println(MTPreferences.KEY_WIDTH_UNIT + "=" + widthUnit);
			out.println(MTPreferences.KEY_WIDTH_SINFL + "=" + widthSinfl);
			out.println(MTPreferences.KEY_WIDTH_SFTRS + "=" + widthSftrs);
			out.println(MTPreferences.KEY_WIDTH_TPOS + "=" + widthTPOS);
			out.println(MTPreferences.KEY_WIDTH_COUNT + "=" + widthCount);
			out.println(MTPreferences.KEY_WIDTH_GENDER + "=" + widthGender);
			out.println(MTPreferences.KEY_WIDTH_CFR + "=" + widthCfr);
			out.println(MTPreferences.KEY_WIDTH_INTENT + "=" + widthIntent);
			out.println(MTPreferences.KEY_WIDTH_TEIRU + "=" + widthTeiru);

			// View column order settings
			out.println(MTPreferences.KEY_COL_ORDER_STATUS1 + "=" + colOrderStatus1);
			// Same round trip as the widths: the toString text of each holder must parse as a
			// plain int when read.
			out.println(MTPreferences.KEY_COL_ORDER_STATUS2 + "=" + colOrderStatus2);
			out.println(MTPreferences.KEY_COL_ORDER_SRC + "=" + colOrderSRC);
			out.println(MTPreferences.KEY_COL_ORDER_TAR + "=" + colOrderTAR);
			out.println(MTPreferences.KEY_COL_ORDER_POS + "=" + colOrderPOS);
			out.println(MTPreferences.KEY_COL_ORDER_SEMANTICS + "=" + colOrderSemantics);
			out.println(MTPreferences.KEY_COL_ORDER_GENDER_SRC + "=" + colOrderGenderEn);
			out.println(MTPreferences.KEY_COL_ORDER_INFLECTION_SRC + "=" + colOrderInflectionEn);
			out.println(MTPreferences.KEY_COL_ORDER_CONTEXT + "=" + colOrderContext);
			out.println(MTPreferences.KEY_COL_ORDER_GENDER_TAR + "=" + colOrderGenderNonEn);
			out.println(MTPreferences.KEY_COL_ORDER_INFLECTION_TAR + "=" + colOrderInflectionNonEn);
			out.println(MTPreferences.KEY_COL_ORDER_POSITION_OPTION + "=" + colOrderPositionOption);
			out.println(MTPreferences.KEY_COL_ORDER_SUBJECT_AREA + "=" + colOrderSubjectArea);
			out.println(MTPreferences.KEY_COL_ORDER_SRCINFL + "=" + colOrderSrcInfl);
			out.println(MTPreferences.KEY_COL_ORDER_TARINFL + "=" + colOrderTarInfl);
			out.println(MTPreferences.KEY_COL_ORDER_MEAN + "=" + colOrderMean);
			out.println(MTPreferences.KEY_COL_ORDER_FTR + "=" + colOrderFtr);
			out.println(MTPreferences.KEY_COL_ORDER_UNIT + "=" + colOrderUnit);
			out.println(MTPreferences.KEY_COL_ORDER_SINFL + "=" + colOrderSinfl);
			out.println(MTPreferences.KEY_COL_ORDER_SFTRS + "=" + colOrderSftrs);
			out.println(MTPreferences.KEY_COL_ORDER_TPOS + "=" + colOrderTPOS);
			out.println(MTPreferences.KEY_COL_ORDER_COUNT + "=" + colOrderCount);
			out.println(MTPreferences.KEY_COL_ORDER_GENDER + "=" + colOrderGender);
			out.println(MTPreferences.KEY_COL_ORDER_CFR + "=" + colOrderCfr);
			out.println(MTPreferences.KEY_COL_ORDER_INTENT + "=" + colOrderIntent);
			out.println(MTPreferences.KEY_COL_ORDER_TEIRU + "=" + colOrderTeiru);

			// Show grid (vertical and horizontal) or not on the active list table, show tooltip or not on the table
			out.println(MTPreferences.KEY_SHOW_GRID_HORIZONTAL + "=" + showGridHorizontal);
			// Written as booleans in the same form the loader tests for.
			out.println(MTPreferences.KEY_SHOW_GRID_VERTICAL + "=" + showGridVertical);
			out.println(MTPreferences.KEY_SHOW_TOOLTIP_TABLE + "=" + showToolTipTable);
			out.println(MTPreferences.KEY_SHOW_TOOLTIP_DIALOGS + "=" + showToolTipDialogs);
			out.println(MTPreferences.KEY_SCROLL_TABLE_HORIZONTAL + "=" + scrollTableHorizontal);

			// Subject Areas and Semantics Vectors
			out.println(MTPreferences.KEY_SUBJECT_AREAS + "=" + getOutputString(SubjectAreas, 2, 2, 8));
			// An empty SubjectAreas is written as "subjectAreas=", which the loader skips as an
			// empty value. On the next start the subject-area flag is then unset, and the MTNLS
			// defaults are added again.
			out.println(MTPreferences.KEY_SUBJECT_AREAS_USER_DEFINED + "=" + getOutputString(SubjectAreasUserDefined, 2, 2, 8));

			// Each list uses the same arguments as its load call in openPreferencesFile; an empty
			// list is written with an empty value and reloads as an empty vector.
			out.println(MTPreferences.KEY_SEMANTICS_N_PROPN_ADJ + "=" + getOutputString(Semantics_N_PROPN_ADJ, 1001, 2, 0));
			out.println(MTPreferences.KEY_SEMANTICS_ADV + "=" + getOutputString(Semantics_ADV, 1001, 2, 3));
			out.println(MTPreferences.KEY_SEMANTICS_VERB + "=" + getOutputString(Semantics_VERB, 1001, 2, 4));
		}
			
		catch ( IOException e )
		{ 
			// Reached when the output stream cannot be opened, for example because the directory
			// is missing or the file is read-only.
			MTUtils.log( "MTPreferences.savePreferences() - IOException when saving the preferences file:", e );
			return false;
		}
		
		catch ( SecurityException e )
		{
			// Raised when write access is refused; the finally block still runs before the method
			// returns false.
			MTUtils.log( "MTPreferences.savePreferences() - SecurityException when saving the preferences file:", e );
			return false;
		}
		
		finally 
		{ 
			// Closing also flushes any output still buffered; a failure while closing is
			// swallowed.
			if (out != null)
				try { out.close(); } catch (Exception ignored) { }
		}
		
		// Reached only if neither exception occurred.
		return true;
	} // savePreferencesFile()


	/**
	 * Convert the input values of the Vector that are stored non-translated to translated into the UI.
	 *
	 * @param str			the input string to split into a Vector
	 * @param ChoiceID		the columnID of interest (eg SA)
	 * @param fromLangID	the language we are moving from, ie. non-translated language (eg EN)
	 * @param posID			the POS of interest (eg PHR, etc)
	 */
	public static Vector getInputVector(String str, int ChoiceID, int fromLangID, int posID)
	{
		// The empty-vector constant is returned as is rather than a new vector.
		if (str == null)
			return EMPTY_VECTOR;

		// Splits the stored text on commas through MTUtils, so a stored item can never contain a
		// comma itself.
		Vector vect	= MTUtils.stringToVector(str, (char)',');
		if (vect == null)
			return EMPTY_VECTOR;
		
		// Each element is replaced in place with its translated form. An element for which
		// MTChoices returns null keeps its stored text; for "a,b" where only "a" has a
		// translation, the result holds the translation of "a" and the raw "b".
		int size	= vect.size();
		for (int i = 0; i < size; i++)
		{
			// The cast assumes stringToVector returned String elements; any other element type
			// would throw ClassCastException.
			String translatedString	= MTChoices.toTranslatedString((String)vect.elementAt(i), ChoiceID, fromLangID, posID);
			if (translatedString != null)
				vect.setElementAt(translatedString, i);
		}

		// Returns the vector built by the split, so the caller gets a fresh vector unless one of
		// the empty-vector cases applied.
		return vect;
	}


	/**
	 * Convert the translated values of the Vector shown in the UI to a comma-separated string
	 * of non-translated values to be stored.
	 *
	 * @param vect			the input Vector to convert into a string
	 * @param ChoiceID		the columnID of interest (eg SA)
	 * @param fromLangID	the non-translated language to store in (eg EN)
	 * @param posID			the POS of interest (eg PHR, etc)
	 */
	public static String getOutputString(Vector vect, int ChoiceID, int fromLangID, int posID)
	{
		// A null list produces an empty value, which the loader skips and treats as absent.
		if (vect == null)
			return "";
			
		// The 300-character capacity is only a starting size; the buffer grows as needed.
		StringBuffer sb			= new StringBuffer(300);
		// Commas go only between items, so ["x", "y"] becomes "x,y" with no leading or trailing
		// comma.
		boolean bFirstTime		= true;
		String untranslatedString;
	
		int size	= vect.size();
		for (int i = 0; i < size; i++)
		{
			// Null elements are dropped without leaving an empty slot: ["x", null, "y"] becomes
			// "x,y".
			if (vect.elementAt(i) == null)
				continue;
			// Reverses the translation done by getInputVector; when MTChoices has no stored form,
			// the displayed text is saved instead, and it reloads unchanged if it also has no
			// translation.
			untranslatedString	= MTChoices.toUntranslatedString(vect.elementAt(i).toString(), ChoiceID, fromLangID, posID);
			if (untranslatedString == null)
				untranslatedString	= vect.elementAt(i).toString(); // fall back to the value as shown
			
			if (bFirstTime)
			{
				bFirstTime	= false;
				sb.append(untranslatedString);
			}
			else
			{
				sb.append(',');
				sb.append(untranslatedString);
			}
		}

		// Returns "" when the vector is empty or holds only nulls.
		return sb.toString();
	}
	
	
	/**
	 * Resets the "last" POS and other new attributes.
	 */
	public static void resetLasts()
	{
		// Each of the ten remembered attributes is cleared; saveLasts also calls this when there
		// is no current dictionary.
		lastPOS		= null;
		lastSA		= null;
		lastMean	= null;
		lastUnit	= null;
		lastSftrs	= null;
		lastTPOS	= null;
		lastCount	= null;
		lastGender	= null;
		lastIntent	= null;
		lastTeiru	= null;
	}


	/**
	 * Updates the last POS and other new attributes.
	 */
	public static void saveLasts(int dictIndex)
	{
		// Reads from whichever dictionary MTDM currently holds; the index must refer to an entry
		// in that dictionary.
		MTDictionary dictionary	= MTDM.getDict();
		
		if (dictionary == null)
		{
			// Without a dictionary, stale values from an earlier dictionary are cleared instead of
			// being kept.
			resetLasts();
			return;
		}
		
		dictionary.getDictHeader().getSrcLangID();
		dictionary.getDictHeader().getTarLangID();

		// Each attribute is fetched by its string name for the entry at dictIndex and cast to
		// String, so an attribute must be a String or null, or the cast throws ClassCastException.
		lastPOS		= (String)dictionary.getDictEntryAttribute("pos", dictIndex);
		lastSA		= (String)dictionary.getDictEntryAttribute("sa", dictIndex);
		lastSA		= (String)dictionary.getDictEntryAttribute("sa", dictIndex);
		lastMean	= (String)dictionary.getDictEntryAttribute("mean", dictIndex);
		lastUnit	= (String)dictionary.getDictEntryAttribute("unit", dictIndex);
		lastSftrs	= (String)dictionary.getDictEntryAttribute("sftrs", dictIndex);
		lastTPOS	= (String)dictionary.getDictEntryAttribute("tpos", dictIndex);
		lastCount	= (String)dictionary.getDictEntryAttribute("count", dictIndex);
		lastGender	= (String)dictionary.getDictEntryAttribute("gender", dictIndex);
		lastIntent	= (String)dictionary.getDictEntryAttribute("intent", dictIndex);
		lastTeiru	= (String)dictionary.getDictEntryAttribute("teiru", dictIndex);
	}


	/**
	 * Add the given filename to the top of the list of recently-used files.
	 * @param filename the filename to add to the list.
	 */
	public static void addFileNameToLastFileList( String filename )
	{
		// validate -- make sure this is something we can handle
		if( filename == null ) return;
		// Trimming makes " a.dic" and "a.dic" the same entry, and a blank name is ignored
		// entirely.
		filename = filename.trim();
		if( filename.length() < 1 ) return;
		
		// Comparisons use exact equals on the trimmed name. With [A,B,C,D], adding C gives
		// [C,A,B,D]; adding a new E gives [E,A,B,C] and drops D. Adding D also takes the last
		// branch, so the list becomes [D,A,B,C] with no duplicate.
		if( fileLast1.equals( filename ) )
		{
			// it's already at the top
		}
		else if( fileLast2.equals( filename ) )
		{
			// move #2 to #1
			fileLast2 = fileLast1;
		}
		else if( fileLast3.equals( filename ) )
		{
			// move #3 to #2
			fileLast3 = fileLast2;
			// move #2 to #1
			fileLast2 = fileLast1;
		}
		else
		{
			// it's a new one - simply drop the last one
			// move #3 to #4
			fileLast4 = fileLast3;
			// move #2 to #3
			fileLast3 = fileLast2;
			// move #1 to #2
			fileLast2 = fileLast1;
		}
		
		// finally, set the new one at the top
		fileLast1 = filename;
	}


	/**
	 * Remove the given filename from the list of recently-used files.
	 * @param filename the filename to remove from the list.
	 */
	public static void removeFileNameFromLastFileList( String filename )
	{
		// validate -- make sure this is something we can handle
		if( filename == null ) return;
		// Trimming and the blank check mirror addFileNameToLastFileList, so a name removes cleanly
		// whether or not it has surrounding spaces.
		filename = filename.trim();
		if( filename.length() < 1 ) return;
		
		// Only the first slot that matches is removed, and the later slots shift up with ""
		// filling the last: [A,B,C,D] minus B gives [A,C,D,""]. A name not in the list changes
		// nothing.
		if( fileLast1.equals( filename ) )
		{
			// move #2 to #1
			fileLast1 = fileLast2;
			// move #3 to #2
			fileLast2 = fileLast3;
			// move #4 to #3
			fileLast3 = fileLast4;
			// purge #4
			fileLast4 = "";
		}
		else if( fileLast2.equals( filename ) )
		{
			// move #3 to #2
			fileLast2 = fileLast3;
			// move #4 to #3
			fileLast3 = fileLast4;
			// purge #4
			fileLast4 = "";
		}
		else if( fileLast3.equals( filename ) )
		{
			// move #4 to #3
			fileLast3 = fileLast4;
			// purge #4
			fileLast4 = "";
		}
		else if( fileLast4.equals( filename ) )
		{
			// purge #4
			fileLast4 = "";
		}
	}


	/**
	 * Return the specified semantics vector.
	 * @param posID the POS ID whose vector to look up
	 * @return the specified vector
	 */
	public static Vector getSemanticsVector( int posID )
	{
		// Any posID other than 3 or 4, including 0 or a negative value, selects the noun list. The
		// live vector is returned, so changes made by the caller are what savePreferencesFile
		// writes.
		if ( posID == 3 )
			return Semantics_ADV;
		else if ( posID == 4 )
			return Semantics_VERB;
		else
			return Semantics_N_PROPN_ADJ;
	}
	
	
	/**
	 * Registers a listener that is notified when the preferences change.
	 */
	public static void addMTPreferencesListener(MTPreferencesListener l)
	{
		// EventListenerList stores listeners under their class and does not check for repeats, so
		// a listener added twice is notified twice.
		MTPreferences.listenerList.add(MTPreferencesListener.class, l);
	}


	/**
	 * Takes a listener out of the same class-keyed list that addMTPreferencesListener uses; a
	 * listener that was never added leaves the list as it was.
	 */
	public static void removeMTPreferencesListener(MTPreferencesListener l)
	{
		MTPreferences.listenerList.remove(MTPreferencesListener.class, l);
	}


	/**
	 * Notifies synchronously on the calling thread; a listener that throws stops the loop, so the
	 * listeners after it are not called.
	 */
	protected static void firePreferencesChanged(MTPreferencesEvent prefsEvent)
	{
		// A null event is ignored, so no listener ever receives null.
		if (prefsEvent == null)
			return;

		// Guaranteed to return a non-null array
		Object[] listeners	= MTPreferences.listenerList.getListenerList();
	
		// Process the listeners last to first notifying
		// those that are interested in this event
		for (int i	= listeners.length - 2; i >= 0; i -= 2) 
		{
			// The array holds pairs of class and listener, so the loop starts at the last pair and
			// steps back two. With three listeners the length is 6 and i takes 4, 2 and 0, calling
			// them in reverse order of registration.
			if (listeners[i] == MTPreferencesListener.class)
				((MTPreferencesListener)listeners[i + 1]).preferencesChanged(prefsEvent);
		}
	}

	
} // MTPreferences
