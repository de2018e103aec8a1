/*
 * Gathers the constants the rest of the program reads: separator and marker characters for
 * parsing, file extensions, XML element and attribute names, map keys, integer ids for dialogs,
 * choices, languages, parts of speech and tables, and shared Swing objects such as icons, colors,
 * cursors and insets. Many ids are built as chains, each one the previous plus an increment.
 * Several arrays are parallel lists indexed by those ids, so ids and arrays must change together.
 * Fields initialize in textual order. Those built from method calls or constructors run once, when
 * the interface is first initialized, and pull in MTNLS text, images and Swing objects at that
 * point.
 */
package com.ibm.lt.udmjp.base;

import com.ibm.lt.udmjp.ui.MTFileFilter;
import com.ibm.lt.udmjp.ui.MTNLS;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Insets;
import java.util.Date;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JList;

/**
 * Every field of an interface is implicitly public, static and final; a class that implements
 * MTConst can use these names without the MTConst prefix.
 */
public interface MTConst
{
	/**
	 * Like every primitive or String field here set from literals or other such constants, this is
	 * a compile-time constant whose value is copied into each class that reads it, so a change
	 * takes effect there only after those classes are recompiled.
	 */
	public static final String PRODUCT_VERSION = "5.00.00";		// Major.Minor.Fix/Patch
	public static final String BUILD_DATE = "20030128";			// Date we built product - YYYYMMDD

	/**
	 * As a compile-time false, code guarded by if (DEBUG) never runs; flipping it reaches other
	 * classes only once they are recompiled.
	 */
	public static final boolean DEBUG = false;					// Show lots of debugging stuff
	public static final boolean LOG = true;						// Logging of exceptions and important events
	
	/**
	 * Read from system properties when the interface initializes, so these are not compile-time
	 * constants. FILE_SEPARATOR is '/' on Unix-like systems and '\' on Windows, and several
	 * help-file paths below are built from it.
	 */
	public static final String FILE_SEPARATOR = System.getProperty( "file.separator" );
	public static final String NEW_LINE = System.getProperty( "line.separator" );

	/**
	 * Holds the line-feed character alone, while NEW_LINE is the platform's full separator, for
	 * example carriage return plus line feed on Windows.
	 */
	public static final char CR = '\n';
	public static final char SPACE = ' ';
	public static final char D_QUOTE = '"';
	public static final char S_QUOTE = '\'';
	public static final char EQUAL = '=';
	public static final char QUESTION_MARK =  '?';
	public static final char AMPERSAND = '&';
	public static final char UNDERSCORE = '_';
	public static final char NOT_CHAR = '^';	
	public static final char LESS_THAN = '<';	
	/**
	 * START_OF_TAG_CHAR and LESS_THAN hold the same character, as do END_OF_TAG_CHAR and
	 * GREATER_THAN, and COMMA and LIST_DELIMITER. With EMPTY_TAG_STRING and END_TAG_STRING they
	 * form markup such as '<' + "entry" + "/>" giving "<entry/>", or "</" + "entry" + '>' giving
	 * "</entry>".
	 */
	public static final char START_OF_TAG_CHAR = '<';	
	public static final char GREATER_THAN = '>';	
	public static final char END_OF_TAG_CHAR = '>';	
	public static final char END_TAG_CHAR = '/';	
	public static final char COMMA = ',';	
	public static final char LIST_DELIMITER = ',';	
	public static final char SEMI_COLON = ';';	
	public static final char CONTINUATION_CHAR = '\\';
	public static final char ASTERISK = '*';
	public static final char PERIOD = '.';
	public static final char COLON = ':';
	public static final char PLUS = '+';
	public static final  char EURO = '?';
	public static final  char EURO_ENCODED = '\u0080';

	public static final String EMPTY_STRING = "";
	public static final String BOGUS_PREP = "<x7q";	// Don't change - We keep these in our internal dictionaries!
	
	public static final String YES = "yes";
	public static final String NO = "no";
	
	public static final char COMBINING_FORM_S = 's';

	// Don't change!!! Keep as 'plural' internally.
	public static final String COMBINING_FORM_PLURAL = "plural";

	// Don't change the following - They uniquely pick out THE ONLY restricted word in UD!
	public static final String RESTRICTED_WORD_CORRECTION = "???";

	/**
	 * Holds exactly 40 spaces, so BLANKS.substring(0, n) yields n spaces only for n from 0 to 40;
	 * a larger n throws StringIndexOutOfBoundsException.
	 */
	public static final String BLANKS = "                                        ";	// 40
	/**
	 * Only the reference is final; the Vector itself is mutable and shared by every reader, so
	 * adding an element to it would make it non-empty everywhere.
	 */
	public static final Vector EMPTY_VECTOR = new Vector( 0 );
	/**
	 * Nine characters; like every array here, the array object is shared and its elements can
	 * still be reassigned by any caller.
	 */
	public static final char[] INVALID_FILENAME_CHARS = { '/', '\\', ':', '*', '?', '"', '<', '>', '|' };
	
	// These only apply to UDMJP.
	public static final String MT_KEY_PLUS = "MT_KEY_PLUS";
	/**
	 * Each of these keys holds its own field name as its value, for example MT_KEY_UP is
	 * "MT_KEY_UP", which keeps the strings distinct from one another.
	 */
	public static final String MT_KEY_DELETE = "MT_KEY_DELETE";
	public static final String MT_KEY_UP = "MT_KEY_UP";
	public static final String MT_KEY_LEFT = "MT_KEY_LEFT";
	public static final String MT_KEY_DOWN = "MT_KEY_DOWN";
	public static final String MT_KEY_RIGHT = "MT_KEY_RIGHT";
	public static final String MT_CBOX_ACTION = "MT_CBOX_ACTION";

	
	// Main file/path extensions
	public static final String EMPTY_TAG_STRING = "/>";
	public static final String END_TAG_STRING = "</";
	/**
	 * The extensions include the leading period, so they append straight to a base name: "mydict"
	 * + DICT_FILENAME_EXTENSION gives "mydict.uds".
	 */
	public static final String DICT_FILENAME_EXTENSION = ".uds";
	public static final String BUILD_FILENAME_EXTENSION = ".udf";
	public static final String LEX_ANALYSIS_FILENAME_EXTENSION = ".lexan";
	public static final String RECOVERY_FILENAME_EXTENSION = ".recovery";
	/**
	 * Set to the moment the interface initializes, which is the first use of any non-constant
	 * MTConst field, not necessarily program start.
	 */
	public static final Date START_DATE = new Date();

	// Encoding
	public static final String DEFAULT_FILE_ENCODING = "Shift_JIS";

	// File name filters
	public static final MTFileFilter FILE_FILTER_UDS = new MTFileFilter( DICT_FILENAME_EXTENSION, MTNLS.getString("UDSrc") + " (*" + DICT_FILENAME_EXTENSION + ")" );
	/**
	 * Each filter receives the extension and a description built from MTNLS text plus the pattern,
	 * e.g. the text for key "UDFile" followed by " (*.udf)"; these MTNLS lookups run during
	 * interface initialization.
	 */
	public static final MTFileFilter FILE_FILTER_UDF = new MTFileFilter( BUILD_FILENAME_EXTENSION, MTNLS.getString("UDFile") + " (*" + BUILD_FILENAME_EXTENSION + ")" );
	public static final MTFileFilter FILE_FILTER_LEX_ANALYSIS = new MTFileFilter( LEX_ANALYSIS_FILENAME_EXTENSION, MTNLS.getString("LexFile") + " (*" + LEX_ANALYSIS_FILENAME_EXTENSION + ")" );

	// Cursor types
	public static final Cursor CURSOR_DEFAULT = new Cursor(Cursor.DEFAULT_CURSOR);
	/**
	 * Single shared instances built from the predefined java.awt.Cursor types.
	 */
	public static final Cursor CURSOR_WAIT = new Cursor(Cursor.WAIT_CURSOR);

	// Fixed Boolean objects for use in interfaces.
	public static final Boolean BOOLEAN_TRUE = new Boolean("true");
	/**
	 * new Boolean creates objects distinct from Boolean.TRUE and Boolean.FALSE, so BOOLEAN_TRUE ==
	 * Boolean.TRUE is false; compare with equals or booleanValue instead.
	 */
	public static final Boolean BOOLEAN_FALSE = new Boolean("false");

	// Icons used for sense build and completion status, etc.
	public static final ImageIcon IMAGE_ICON_BUILD_YES = MTUtils.getScaledImageIcon("udmjp/images/build_yes.gif");
	/**
	 * All icons load during interface initialization from relative paths under udmjp/images. Every
	 * one but IMAGE_MT goes through MTUtils.getScaledImageIcon, while IMAGE_MT wraps the result of
	 * MTUtils.getURLName in a plain ImageIcon.
	 */
	public static final ImageIcon IMAGE_ICON_BUILD_NO = MTUtils.getScaledImageIcon("udmjp/images/build_no.gif");
	public static final ImageIcon IMAGE_ICON_DELETE = MTUtils.getScaledImageIcon("udmjp/images/delete.gif");		
	public static final ImageIcon IMAGE_ICON_BLANK = MTUtils.getScaledImageIcon("udmjp/images/blank.gif");		
	public static final ImageIcon IMAGE_ICON_NEW = MTUtils.getScaledImageIcon("udmjp/images/new.gif");		
	public static final ImageIcon IMAGE_ICON_MODIFIED = MTUtils.getScaledImageIcon("udmjp/images/modified.gif");		
	public static final ImageIcon IMAGE_ICON_IMPORTED = MTUtils.getScaledImageIcon("udmjp/images/imported.gif");		
	public static final ImageIcon IMAGE_ICON_PLUS = MTUtils.getScaledImageIcon("udmjp/images/plus_blue.gif" );
	public static final ImageIcon IMAGE_ICON_ARROW_UP = MTUtils.getScaledImageIcon("udmjp/images/arrow_up_blue.gif" );
	public static final ImageIcon IMAGE_ICON_ARROW_UP_ALL = MTUtils.getScaledImageIcon("udmjp/images/arrow_up_all_blue.gif" );
	public static final ImageIcon IMAGE_ICON_ARROW_DOWN = MTUtils.getScaledImageIcon("udmjp/images/arrow_down_blue.gif" );
	public static final ImageIcon IMAGE_ICON_ARROW_DOWN_ALL = MTUtils.getScaledImageIcon("udmjp/images/arrow_down_all_blue.gif" );
	public static final ImageIcon IMAGE_ICON_ARROW_LEFT = MTUtils.getScaledImageIcon("udmjp/images/arrow_left_blue.gif" );
	public static final ImageIcon IMAGE_ICON_ARROW_RIGHT = MTUtils.getScaledImageIcon("udmjp/images/arrow_right_blue.gif" );
	public static final ImageIcon IMAGE_MT = new ImageIcon( MTUtils.getURLName("udmjp/images/rosetta.jpg") );

	// Files needed for help system
	public static final String DEFAULT_HELP_FILE = "index.html";
	/**
	 * Paths built with FILE_SEPARATOR point into a udm subfolder, e.g. "udm/tour.html" on
	 * Unix-like systems or "udm\tour.html" on Windows; the other help entries are bare file names.
	 */
	public static final String QUICK_TOUR_HELP_FILE = "udm" + FILE_SEPARATOR + "tour.html";
	public static final String HOW_DO_I_HELP_FILE = "udm" + FILE_SEPARATOR + "howdo.html";
	public static final String LINGUISTIC_NOTES_FILE = "udm" + FILE_SEPARATOR + "linguistic_notes.html";
	public static final String ADD_HELP_FILE = "add_entry_help.html";
	public static final String CONTEXT_HELP_FILE = "context_help.html";
	public static final String CONTEXT_SEMANTICS_HELP_FILE = "context_semantics_help.html";
	/**
	 * DELETE_ENTRY, OTHER_SENSES and STATISTICS all reuse the same page as DEFAULT_HELP_FILE,
	 * "index.html".
	 */
	public static final String DELETE_ENTRY_HELP_FILE = "index.html";
	public static final String DUPLICATES_HELP_FILE = "duplicate_entries_help.html";
	/**
	 * Not its own page: it is the same string as LINGUISTIC_NOTES_FILE, so it also carries the udm
	 * subfolder prefix.
	 */
	public static final String EXCEPTIONS_HELP_FILE =  LINGUISTIC_NOTES_FILE;
	public static final String IMPORT_HELP_FILE = "import_file.html";
	public static final String EXPORT_HELP_FILE = "export_file.html";
	public static final String INFLECTIONS_HELP_FILE = "inflections_help.html";
	public static final String LEX_ANALYSIS_HELP_FILE = "lexical_analysis_help.html";
	public static final String MAIN_DICT_VIEW_HELP_FILE = "table_view_help.html";
	public static final String MODIFY_HELP_FILE = "modify_entry_help.html";
	public static final String NEW_DICTIONARY_HELP_FILE = "create_new_dictionary_help.html";
	public static final String OTHER_SENSES_HELP_FILE = "index.html";
	public static final String PREFERENCES_HELP_FILE = "preferences_help.html";
	public static final String SEMANTICS_HELP_FILE = "semantics_help.html";
	public static final String STATISTICS_HELP_FILE = "index.html";
	public static final String SUBJECT_AREAS_HELP_FILE = "subject_areas_help.html";
	public static final String SUBJECT_HELP_FILE = "subject_help.html";
	public static final String TEST_DICT_SEQ_HELP_FILE = "user_dictionary_sequence_help.html";
	public static final String TEST_HELP_FILE = "test_translation_help.html";
	public static final String TEST_OPTIONS_HELP_FILE = "udm" + FILE_SEPARATOR + "test_options_help.html";
	public static final String TEST_SA_HELP_FILE = "subject_areas_test_help.html";
	public static final String TEST_STYLE_HELP_FILE =  "style_test_help.html";
	public static final String WORD_LOOKUP_HELP_FILE = "word_lookup_help.html";
	public static final String VERB_FTR_HELP_FILE = "verbftr_help.html";
	public static final String CFR_HELP_FILE = "cfr_help.html";

	// Completion status codes and icons
	public static final String[] COMPLETION_STATUS_ICONS_STRING = { MTNLS.getString("SenseWillBuild"), MTNLS.getString("SenseWillNotBuild") };
	/**
	 * Parallel to COMPLETION_STATUS_ICONS_STRING and indexed by COMPLETE (0) and INCOMPLETE (1):
	 * COMPLETION_STATUS_ICONS[INCOMPLETE] is IMAGE_ICON_BUILD_NO, matched with the text for
	 * "SenseWillNotBuild". This line must stay below the IMAGE_ICON_* fields it lists, since
	 * fields initialize in textual order.
	 */
	public static final ImageIcon[] COMPLETION_STATUS_ICONS = { IMAGE_ICON_BUILD_YES, IMAGE_ICON_BUILD_NO };

	// Origin codes and icons
	public static final String[] ORIGIN_STATUS_ICONS_STRING = { MTNLS.getString("Unchanged"), MTNLS.getString("Modified"), MTNLS.getString("New"), MTNLS.getString("Imported") };
	/**
	 * Parallel to ORIGIN_STATUS_ICONS_STRING and indexed by ORIGINAL 0, MODIFIED 1, NEW 2 and
	 * IMPORT 3; for example ORIGIN_STATUS_ICONS[NEW] is IMAGE_ICON_NEW and the matching text is
	 * the MTNLS "New" entry. Reordering either array or the codes breaks that match.
	 */
	public static final ImageIcon[] ORIGIN_STATUS_ICONS = { IMAGE_ICON_BLANK, IMAGE_ICON_MODIFIED, IMAGE_ICON_NEW, IMAGE_ICON_IMPORTED };

	public static final int COMPLETE = 0;
	public static final int INCOMPLETE = 1;
	
	/**
	 * Equals the length of COMPLETION_STATUS_ICONS and its text array, not of the four-entry
	 * origin arrays.
	 */
	public static final int IMAGEICON_COUNT = 2;
	
	public static final int ORIGINAL = 0;
	public static final int MODIFIED = 1;
	public static final int NEW = 2;
	public static final int IMPORT = 3;
	
	// UDF file syntactic characters and markers
	public static final char UDF_OR = '|';
	public static final char OPEN_PAREN = '(';
	public static final char CLOSE_PAREN = ')';
	public static final char OPEN_BRACKET = '[';
	public static final char CLOSE_BRACKET = ']';
	public static final char UDF_SA_BEG = '{';
	public static final char UDF_SA_END = '}';

	public static final String UDF_PREP_CASE =  "cval";
	public static final char HEADWORD_MARK = '=';
	/**
	 * Built as SPACE followed by HEADWORD_MARK.
	 */
	public static final String SPACE_AND_HEADWORD =  " =";
	public static final char HEADWORD_CF_MARK = '+';
	public static final char INFLECTING_ADJ_MARK =  ':';
	/**
	 * INFLECTING_ADJ_MARK, INFLECTING_NOUN_MARK and PHRASE_ADJ_MARK are ':' repeated one, two and
	 * three times, so each is a prefix of the next; a check for a longer mark has to come before
	 * the shorter one to tell them apart.
	 */
	public static final String INFLECTING_NOUN_MARK = "::";
	public static final String PHRASE_ADJ_MARK = ":::";
	public static final String PHRASE_INF_MARK = "//";

	public static final int DEFAULT_HEADWORD_IS_FIRST = 0;
	public static final int DEFAULT_HEADWORD_IS_LAST = 1;

	// XML identifiers for dictionary data
	public static final String ENTRY_ELEMENT = "entry";
	public static final String SENSE_ELEMENT = "sense";
	public static final String SEMANTIC_ELEMENT = "sem";
	public static final String CONTEXT_ORIGINAL_ELEMENT = "orig";
	public static final String CONTEXT_ELEMENT = "context";
	public static final String INFLECTION_ELEMENT = "inflect";
	public static final String SLOT_ELEMENT = "slot";
	public static final String SA_ELEMENT = "sa";
	
	public static final String DICTIONARY_ELEMENT = "dictionary";
	public static final String HEADER_ELEMENT = "header";
	public static final String XML_ID_ATTRIB = "id";
	public static final String XML_SRC_OR_TAR_ATTRIB = "dest";
	public static final String XML_CONTEXT_INDEX = "index";
	public static final String XML_CONTEXT_TAR_PREP = "tprep";	// Valid names for slot elements
	public static final String XML_CONTEXT_SRC_PREP = "sprep";	// Valid names for slot elements
	public static final String XML_CONTEXT_WORDS = "words";		// Valid names for slot elements
	public static final String XML_CONTEXT_REQUIRED = "req";	// Valid names for slot elements
	public static final String XML_CONTEXT_OPTIONAL = "opt";	// Valid names for slot elements
	public static final String XML_CONTEXT_DISPOSITION = "disp";
	public static final String XML_CONTEXT_PREP_CASE = "case";
	public static final String XML_CONTEXT_OPTION_ID = "optid";
	public static final String XML_CONTEXT_OPTION_FILLED = "fill";
	public static final String XML_SEMANTIC_IS = "is";
	public static final String XML_POSITION_OPTION = "posit";	
	public static final String XML_DICT_VERSION = "version";
	public static final String XML_SRC_LANG = "srclang";
	public static final String XML_TAR_LANG = "tarlang";
	public static final String SRC_INFL_KEY = "srcinfl";
	public static final String TAR_INFL_KEY = "tarinfl";
	public static final String MEAN_KEY = "mean";
	public static final String FTR_KEY = "ftr";
	public static final String UNIT_KEY = "unit";
	public static final String TPOS_KEY = "tpos";
	public static final String GENDER_KEY = "gender";
	public static final String SFTRS_KEY = "sftrs";		// Spanish field
	public static final String COUNT_KEY = "count";
	/**
	 * SINFL_KEY and SRC_INFLECTION_KEY hold the same string "sinfl", so in any string-keyed map
	 * they address one entry. The same holds for XML_POSITION_OPTION and POSITION_OPTION_KEY
	 * ("posit"), SA_ELEMENT and SA_KEY ("sa"), and SEMANTIC_ELEMENT and SEMANTIC_KEY ("sem").
	 */
	public static final String SINFL_KEY = "sinfl";		// Spanish field
	public static final String CFR_KEY = "cfr";		// Japanese field
	public static final String INTENT_KEY = "intent";
	public static final String TEIRU_KEY = "teiru";		// Japanese field
	/**
	 * Sits among the keys but is an integer, not a key name.
	 */
	public static final int WORDPAIR_HASH_SIZE = 31;
	public static final String ADJ_NOUN_SEM_KEY = "ajnsem";		// English field
	public static final String ADJ_TO_ADV_KEY = "aj2av";		// English field
	public static final String ADJ_TYPE_KEY = "ajtyp";		// English field
	public static final String POSITION_OPTION_KEY = "posit";
	public static final String POS_KEY = "pos";
	public static final String REFLEXIVE_KEY = "rflx";	// English field
	public static final String SA_KEY = "sa";
	public static final String SEMANTIC_KEY = "sem";
	public static final String SRC_CONTEXT_KEY = "cntxt";
	public static final String SRC_EXCEPTION_KEY = "sexpt";
	public static final String SRC_GENDER_KEY = "sgen";
	public static final String SRC_INFLECTION_KEY = "sinfl";
	public static final String SRC_INFLECT_CODE_KEY = "sicode";
	public static final String SRC_KEY = "src";
	public static final String VERB_PHRASE_TYPE_KEY ="addtyp";	// Japanese field
	public static final String VERB_PHRASE_TEXT_KEY ="addtxt";	// Japanese field
	public static final String TAR_EXCEPTION_KEY = "texpt";
	public static final String TAR_GENDER_KEY = "tgen";
	public static final String TAR_INFLECTION_KEY = "tinfl";
	public static final String TAR_INFLECT_CODE_KEY = "ticode";
	public static final String TAR_KEY = "tar";

	// Temporary keys for GUI work with MTSense objects
	public static final String TEMP_PREFIX = "tmp_";
	/**
	 * Adding a char to a String appends it, so this is "tmp_c"; the others give "tmp_o", "tmp_hw",
	 * "tmp_dup", "tmp_i", "tmp_fo", "tmp_fr" and "tmp_dict". All share TEMP_PREFIX, so
	 * startsWith(TEMP_PREFIX) separates them from stored keys such as "src" or "tar".
	 */
	public static final String COMPLETION_STATUS_KEY = TEMP_PREFIX + 'c';
	public static final String ORIGIN_STATUS_KEY = TEMP_PREFIX + 'o';
	public static final String HEAD_WORD_KEY = TEMP_PREFIX +"hw";
	public static final String DUPLICATE_SENSE_KEY = TEMP_PREFIX + "dup";		// Used to flag all dups
	public static final String IMPORT_KEY = TEMP_PREFIX + "i";
	public static final String FOUND_KEY = TEMP_PREFIX + "fo";
	public static final String FREQUENCY_KEY = TEMP_PREFIX + "fr";
	public static final String DICT_KEY = TEMP_PREFIX + "dict";

	/**
	 * Each id below adds to the one before it, giving DIALOG_ADD_ENTRY 1 through DIALOG_EXPORT 18;
	 * inserting an id mid-chain renumbers every later dialog.
	 */
	public static final int DIALOG_MTDM = 0;
	public static final int DIALOG_ADD_ENTRY = 1;
	public static final int DIALOG_ADD_ENTRY_WIZARD = DIALOG_ADD_ENTRY + 1;
	public static final int DIALOG_MODIFY_ENTRY = DIALOG_ADD_ENTRY_WIZARD + 1;
	public static final int DIALOG_MODIFY_ENTRY_WIZARD = DIALOG_MODIFY_ENTRY + 1;
	public static final int DIALOG_DELETE_ENTRY = DIALOG_MODIFY_ENTRY_WIZARD + 1;
	public static final int DIALOG_SENSES = DIALOG_DELETE_ENTRY + 1;
	public static final int DIALOG_FIND_ALL = DIALOG_SENSES + 1;
	public static final int DIALOG_CONTEXTS = DIALOG_FIND_ALL + 1;
	public static final int DIALOG_CONTEXTS_SEMANTICS = DIALOG_CONTEXTS + 1;
	public static final int DIALOG_INFLECTIONS = DIALOG_CONTEXTS_SEMANTICS + 1;
	public static final int DIALOG_SUBJECT_AREAS = DIALOG_INFLECTIONS + 1;
	public static final int DIALOG_SEMANTICS = DIALOG_SUBJECT_AREAS + 1;
	public static final int DIALOG_SUBJECT = DIALOG_SEMANTICS + 1;
	public static final int DIALOG_DUPLICATE_ENTRIES = DIALOG_SUBJECT + 1;
	public static final int DIALOG_NEAR_DUPLICATE_ENTRIES = DIALOG_DUPLICATE_ENTRIES + 1;
	public static final int DIALOG_DICTIONARY_STATISTICS = DIALOG_NEAR_DUPLICATE_ENTRIES + 1;
	public static final int DIALOG_IMPORT = DIALOG_DICTIONARY_STATISTICS + 1;
	public static final int DIALOG_EXPORT = DIALOG_IMPORT + 1;
	/**
	 * 18 + 2 gives 20, leaving 19 unused; options, sequence, subject areas and style follow at 21
	 * to 24.
	 */
	public static final int DIALOG_LEX_ANALYSIS = DIALOG_EXPORT + 2;	// Note the double increment correct!;
	public static final int DIALOG_LEX_OPTIONS = DIALOG_LEX_ANALYSIS + 1;
	public static final int DIALOG_LEX_DICT_SEQUENCE = DIALOG_LEX_OPTIONS + 1;
	public static final int DIALOG_LEX_SUBJECT_AREAS = DIALOG_LEX_DICT_SEQUENCE + 1;
	public static final int DIALOG_LEX_STYLE = DIALOG_LEX_SUBJECT_AREAS + 1;
	/**
	 * DIALOG_LEX_STYLE is 24, so this is 30, and its four follow-ons take 31 to 34, the same
	 * offsets the lexical-analysis group uses from 20.
	 */
	public static final int DIALOG_TEST = DIALOG_LEX_STYLE + 6;			// Note the huge increment is correct
	public static final int DIALOG_TEST_OPTIONS = DIALOG_TEST + 1;
	public static final int DIALOG_TEST_DICT_SEQUENCE = DIALOG_TEST_OPTIONS + 1;
	public static final int DIALOG_TEST_SUBJECT_AREAS = DIALOG_TEST_DICT_SEQUENCE + 1;
	public static final int DIALOG_TEST_STYLE = DIALOG_TEST_SUBJECT_AREAS + 1;
	/**
	 * 34 + 6 gives 40, with options, sequence, subject areas and style at 41 to 44, matching the
	 * two groups above.
	 */
	public static final int DIALOG_WORD_LOOKUP = DIALOG_TEST_STYLE + 6;	// Note the huge increment is correct
	public static final int DIALOG_WORD_LOOKUP_OPTIONS = DIALOG_WORD_LOOKUP + 1;
	public static final int DIALOG_WORD_LOOKUP_DICT_SEQUENCE = DIALOG_WORD_LOOKUP_OPTIONS + 1;
	public static final int DIALOG_WORD_LOOKUP_SUBJECT_AREAS = DIALOG_WORD_LOOKUP_DICT_SEQUENCE + 1;
	public static final int DIALOG_WORD_LOOKUP_STYLE = DIALOG_WORD_LOOKUP_SUBJECT_AREAS + 1;

	/**
	 * 44 + 7 gives 51, so DIALOG_VERB_INFLECTION is 52, DIALOG_CASE_FRAME 53 and DIALOG_CFR 54.
	 */
	public static final int DIALOG_NOUN_INFLECTION = DIALOG_WORD_LOOKUP_STYLE + 7;	// Note the huge increment is correct
	public static final int DIALOG_VERB_INFLECTION = DIALOG_NOUN_INFLECTION + 1;
	public static final int DIALOG_CASE_FRAME = DIALOG_VERB_INFLECTION + 1;
	public static final int DIALOG_CFR = DIALOG_CASE_FRAME + 1;

	public static final Color COLOR_DIALOG_DISABLED_BACKGROUND = new Color(228,228,228);
	public static final Color COLOR_DIALOG_DISABLED_TEXT = new Color(84,86,137);
	
	/**
	 * Creating a JList and a JDialog here needs a display: in a headless JVM the JDialog
	 * constructor throws HeadlessException, which fails initialization of MTConst. Both colors are
	 * whatever the look and feel supplies at that moment.
	 */
	public static final Color COLOR_JLIST_ENABLED_BACKGROUND = new JList().getBackground();
	public static final Color COLOR_JLIST_DISABLED_BACKGROUND = new JDialog().getBackground();

	public static final Insets BUTTON_TEXT_INSETS = new Insets(0, 3, 1, 3);		// t l b r
	/**
	 * INSETS_NONE is the same object as BUTTON_IMAGE_INSETS, and Insets has public mutable fields,
	 * so changing one changes the other.
	 */
	public static final Insets BUTTON_IMAGE_INSETS = new Insets(0, 0, 0, 0);	// t l b r
	public static final Insets INSETS_NONE = BUTTON_IMAGE_INSETS;
	public static final int BUTTON_MIN_WIDTH = 70;
	public static final int INFLECTIONS_MONO = 0;
	public static final int INFLECTIONS_SAMPLE = 1;

	// Indexes into the invalid character sets
	public static final int INVALID_CHARACTERS_WORD_ID = 0;		// Word column and semantic choices
	public static final int INVALID_CHARACTERS_SLOT_VALUE_ID = 1;	// Slot column
	public static final int INVALID_CHARACTERS_SA_ID = 2;		// Subject area column
	public static final int INVALID_CHARACTERS_SEMANTIC_WORD_ID = 3;	// Word in semantic choices
	
	/**
	 * One row per INVALID_CHARACTERS_*_ID index, 0 to 3. As declared every row is empty, and any
	 * code can replace the rows.
	 */
	public static final char[][] INVALID_CHARACTERS = new char[][] { {}, {}, {}, {} };	// one row for each *_ID above


	/**
	 * Chained from 1001: INFLECTION_CHOICE_ID is 1005, then each step adds one up to
	 * VERB_PHRASE_CHOICE_ID at 1023; TRANSLATION_CAPS_CHOICE_ID is 1025 and
	 * TRANSLATION_LEXSTORAGE_CHOICE_ID 1028. This range never meets the 0 to 21 range below.
	 */
	public static final int SEMANTIC_CHOICE_ID = 1001;
	public static final int INFLECTION_CHOICE_ID = SEMANTIC_CHOICE_ID + 4;
	public static final int ADJ_TYPE_CHOICE_ID = INFLECTION_CHOICE_ID + 1;		// English specific
	public static final int ADJ_TO_ADV_CHOICE_ID = ADJ_TYPE_CHOICE_ID + 1;		// English specific
	public static final int POSITION_CHOICE_ID = ADJ_TO_ADV_CHOICE_ID + 1;
	public static final int OPTION_CHOICE_ID = POSITION_CHOICE_ID + 1;
	public static final int EXCEPTION_CHOICE_ID = OPTION_CHOICE_ID + 1;
	public static final int REFLEXIVE_CHOICE_ID = EXCEPTION_CHOICE_ID + 1;
	public static final int CONTEXT_CHOICE_ID = REFLEXIVE_CHOICE_ID + 1;
	public static final int CONTEXT_SLOT_ALL_CHOICE_ID = CONTEXT_CHOICE_ID + 1;
	public static final int CONTEXT_SLOT_COMP_CHOICE_ID = CONTEXT_SLOT_ALL_CHOICE_ID + 1;
	public static final int CONTEXT_SLOT_IOBJ_CHOICE_ID = CONTEXT_SLOT_COMP_CHOICE_ID + 1;
	public static final int CONTEXT_SLOT_DOBJ_CHOICE_ID = CONTEXT_SLOT_IOBJ_CHOICE_ID + 1;
	public static final int CONTEXT_SLOT_PRED_CHOICE_ID = CONTEXT_SLOT_DOBJ_CHOICE_ID + 1;
	public static final int CONTEXT_SLOT_SUBJ_CHOICE_ID = CONTEXT_SLOT_PRED_CHOICE_ID + 1;
	public static final int CONTEXT_PREPS_CHOICE_ID = CONTEXT_SLOT_SUBJ_CHOICE_ID + 1;
	public static final int CONTEXT_PREPS_ITW_CHOICE_ID = CONTEXT_PREPS_CHOICE_ID + 1;
	public static final int CONTEXT_PREPS_IOBJ_CHOICE_ID = CONTEXT_PREPS_ITW_CHOICE_ID + 1;
	public static final int CONTEXT_CASE_CHOICE_ID = CONTEXT_PREPS_IOBJ_CHOICE_ID + 1;
	public static final int VERB_PHRASE_CHOICE_ID = CONTEXT_CASE_CHOICE_ID + 1;			// Japanese specific
	public static final int TRANSLATION_CAPS_CHOICE_ID = VERB_PHRASE_CHOICE_ID + 2;
	public static final int TRANSLATION_LEXSTORAGE_CHOICE_ID = TRANSLATION_CAPS_CHOICE_ID + 3;

	/**
	 * Plain literals running from 0 to 21 with no gaps.
	 */
	public static final int LANGS_CHOICE_ID = 0;							// Column header choice for langs in UDMJP narrow tables
	public static final int POS_CHOICE_ID = 1;
	public static final int SA_CHOICE_ID = 2;
	public static final int TARINFL_CHOICE_ID = 3;
	public static final int MEAN_CHOICE_ID = 4;
	public static final int FTR_CHOICE_ID = 5;
	public static final int UNIT_CHOICE_ID = 6;	// Counter code
	public static final int TPOS_CHOICE_ID = 7;
	public static final int GENDER_CHOICE_ID = 8;
	public static final int SFTRS_CHOICE_ID = 9;	// Spanish field
	public static final int COUNT_CHOICE_ID = 10;
	public static final int SINFL_CHOICE_ID = 11;		// Spanish field
	public static final int INTENT_CHOICE_ID = 12;
	public static final int TEIRU_CHOICE_ID = 13;	// Japanese field
	public static final int CASE_FRAME_CHOICE_ID = 14;
	public static final int CFR_MEAN_CHOICE_ID = 15;
	public static final int CFR_ENG_CHOICE_ID = 16;
	public static final int POST_CHOICE_ID = 17;
	public static final int COL_NAMES_CHOICE_ID = 18;

	public static final int TRANSLATION_FORMAT_CHOICE_ID = 19;
	public static final int TRANSLATION_STYLE_CHOICE_ID = 20;
	public static final int TRANSLATION_METACONTENT_CHOICE_ID = 21;
	/**
	 * One more than the highest id, TRANSLATION_METACONTENT_CHOICE_ID (21); a new id in this range
	 * must raise this count too.
	 */
	public static final int CHOICE_ID_COUNT = 22;	// WARNING - MUST UPDATE THIS OR HIDDEN LOSSES!!!

	public static final int COL_NAMES_ID = 0;			// Column header for dictionary-verbose wide tables
	public static final int COL_HINTS_ID = 1;
	public static final int COL_HINTS_ID2 = 2;
	public static final int DUP_COL_HINTS_ID2 = 3;

	public static final int LIST_PROCESSING = 1000;
	/**
	 * Both are -1, below any valid array index; being equal, they can't be told apart if both
	 * reach the same variable.
	 */
	public static final int NO_NEED_TRANSLATION = -1;
	public static final int INVALID_DICT_INDEX = -1;

	// Note - The following must be kept in sync in the correct orders!
	public static final String ENGLISH = "English";
	public static final String FRENCH = "French";
	public static final String GERMAN = "German";
	public static final String ITALIAN = "Italian";
	public static final String PORTUGUESE = "Portuguese";
	public static final String SPANISH = "Spanish";
	public static final String JAPANESE = "Japanese";

	// Note - The following must be kept in sync in the correct orders!
	public static final String ENGLISH_ABBREV = "en";
	public static final String FRENCH_ABBREV = "fr";
	public static final String GERMAN_ABBREV = "de";
	public static final String ITALIAN_ABBREV = "it";
	public static final String PORTUGUESE_ABBREV = "bp";
	public static final String SPANISH_ABBREV = "es";
	public static final String JAPANESE_ABBREV = "jp";

	// Note - This must be kept in sync with the previous two sets with the same order!
	public static final int LANG_EN_ID = 0;
	public static final int LANG_FR_ID = LANG_EN_ID + 1;
	public static final int LANG_DE_ID = LANG_FR_ID + 1;
	public static final int LANG_IT_ID = LANG_DE_ID + 1;
	public static final int LANG_PT_ID = LANG_IT_ID + 1;
	public static final int LANG_ES_ID = LANG_PT_ID + 1;
	/**
	 * Fixed at 1, the same as LANG_FR_ID, while LANG_ALL_ID equals LANG_DE_ID; a switch cannot
	 * list both LANG_JP_ID and LANG_FR_ID as cases, since duplicate case labels don't compile.
	 */
	public static final int LANG_JP_ID = 1;	// Intentional
	public static final int LANG_ALL_ID = 2;

	/**
	 * Covers ids 0 to 2, that is LANG_EN_ID, LANG_JP_ID and LANG_ALL_ID, not the seven language
	 * names.
	 */
	public static final int LANG_ID_COUNT = 3;

	public static final int SRC_ID = 0;
	public static final int TAR_ID = 1;
	public static final int SRC_AND_TAR_ID = 2;	// Also used for translations which might be either way

	// Parts of speech (warning - integer values are stored in files!)

	public static final int POS_NOUN_ID = 0;
	/**
	 * Chained from POS_NOUN_ID 0: PROPN 1, ADJ 2, ADV 3, VERB 4, PP 5, SADJ 6. Because values are
	 * stored in files, reordering would misread saved data.
	 */
	public static final int POS_PROPN_ID = POS_NOUN_ID + 1;
	public static final int POS_ADJ_ID = POS_PROPN_ID + 1;
	public static final int POS_ADV_ID = POS_ADJ_ID + 1;
	public static final int POS_VERB_ID = POS_ADV_ID + 1;
	public static final int POS_PP_ID = POS_VERB_ID + 1;
	public static final int POS_SADJ_ID = POS_PP_ID + 1;

	// Parts of speech sharing values with the ones above (warning - integer values are stored in files!)

	public static final int POS_ADJV_ID = POS_PP_ID;
	/**
	 * POS_ADJV_ID equals POS_PP_ID (5) and POS_ADN_ID equals POS_SADJ_ID (6), so each pair reads
	 * back as the same stored value; POS_S_ID is 7 and POS_NONE_ID 8.
	 */
	public static final int POS_ADN_ID = POS_SADJ_ID;
	public static final int POS_S_ID = POS_ADN_ID + 1;
	public static final int POS_NONE_ID = POS_S_ID + 1;

	/**
	 * S + 2 gives 9, one past POS_NONE_ID, so ids 0 to 8 fit an array of this length.
	 */
	public static final int POS_ID_COUNT = POS_S_ID + 2;

	// Array handles (warning - integer values are stored in preferences!)

	public static final int MAIN_TABLE = 0;
	/**
	 * Chained from 0 up to WORD_LOOKUP_TABLE at 5. Values are stored in preferences, so inserting
	 * a table mid-chain would misread saved settings.
	 */
	public static final int LEX_ANALYSIS_TABLE = MAIN_TABLE + 1;
	public static final int SENSES_TABLE = LEX_ANALYSIS_TABLE + 1;
	public static final int DUPS_TABLE = SENSES_TABLE + 1;
	public static final int FIND_ALL_TABLE = DUPS_TABLE + 1;
	public static final int WORD_LOOKUP_TABLE = FIND_ALL_TABLE + 1;

	// Source & target langs for enabling and disabling English and Japanese through a single flag.
	// Keep in this order to support 'lex' dictionaries!
	// Second element of each of these arrays is the index into the others!

	public static final String[] LANGS_CHOICE = new String[] { ENGLISH, JAPANESE };
	/**
	 * Index 0 is English and index 1 Japanese in all four arrays, matching LANG_EN_ID and
	 * LANG_JP_ID: LANGS_CHOICE[LANG_JP_ID] is "Japanese" and LANGS_ABBREV[LANG_JP_ID] is "jp".
	 */
	public static final String[] LANGS_ABBREV = new String[] { "en", "jp" };
	/**
	 * Class names are plain strings, so renaming or moving those classes is not caught by the
	 * compiler; these strings must change with them.
	 */
	public static final String[] SOURCE_ENTRY_CLASSES = new String[] {"com.ibm.lt.udmjp.base.MTEntryEnSrc","com.ibm.lt.udmjp.base.MTEntryJpSrc"};
	public static final String[] TARGET_ENTRY_CLASSES = new String[] {"com.ibm.lt.udmjp.base.MTEntryEnTar","com.ibm.lt.udmjp.base.MTEntryJpTar"};


	// Contexts, parts of speech and layouts of the context dialogs (MTDialogContexts,
	// MTDialogContextSemantics, MTEntryContextPanel). Context ids index the context arrays.
	public static final int CX_E_MOR = 0;
	public static final int CX_E_LEX = 1;
	public static final int CX_E_SEM = 2;
	/**
	 * Indexed by CX_E_MOR 0, CX_E_LEX 1 and CX_E_SEM 2; the text comes from MTNLS at interface
	 * initialization.
	 */
	public static final String[] contextStringsShort = {
		MTNLS.getString("CxMor"), MTNLS.getString("CxLex"), MTNLS.getString("CxSem") };
	/**
	 * Copies each short string with every line feed turned into a space, e.g. "A\nB" becomes "A
	 * B". The three elements are listed by hand, so a fourth context needs an entry here as well.
	 */
	public static final String[] contextStringsShortNoLineFeeds = {
		contextStringsShort[0].replace('\n', ' '), contextStringsShort[1].replace('\n', ' '),
		contextStringsShort[2].replace('\n', ' ') };
	/**
	 * The same array object as contextStringsShortNoLineFeeds, not a copy, so a write through
	 * either name shows in both.
	 */
	public static final String[] initialContextItems = contextStringsShortNoLineFeeds;
	public static final int MAX_STRING_1 = 20;	// columns of a one-line display field

	/**
	 * Aliases of the part-of-speech ids: POS_NOUN is 0, POS_POSTPOS 5, POS_MODIFIER 6 and
	 * POS_OTHER 8.
	 */
	public static final int POS_NOUN = POS_NOUN_ID;
	public static final int POS_ADJECTIVE = POS_ADJ_ID;
	public static final int POS_ADVERB = POS_ADV_ID;
	public static final int POS_VERB = POS_VERB_ID;
	public static final int POS_POSTPOS = POS_PP_ID;
	public static final int POS_MODIFIER = POS_ADN_ID;
	public static final int POS_OTHER = POS_NONE_ID;
	/**
	 * POS_CONJUNCTION (9) and POS_INTERJECTION (10) lie at or past POS_ID_COUNT, outside any array
	 * of that length.
	 */
	public static final int POS_CONJUNCTION = POS_ID_COUNT;
	public static final int POS_INTERJECTION = POS_ID_COUNT + 1;

	public static final Insets SPACER_INSETS = new Insets(5, 5, 5, 5);	// t l b r
	/**
	 * A single shared FlowLayout centering with 5-pixel gaps; it keeps only alignment and gaps, so
	 * several containers can share it.
	 */
	public static final java.awt.LayoutManager spLayout = new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 5);
	/**
	 * BorderLayout records the component added to each region, so this one shared instance can lay
	 * out only one container correctly at a time.
	 */
	public static final java.awt.LayoutManager bLayout = new java.awt.BorderLayout(5, 5);

}
