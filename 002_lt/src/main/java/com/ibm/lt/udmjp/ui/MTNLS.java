/*
 * Holds the keys used to fetch localized interface text, short code values, choice tables for
 * combo boxes and the current locales, and looks up localized strings through a ResourceBundle.
 * Most String constants hold a key whose value equals the constant's own name, and getString
 * resolves these against the bundle named by _propertiesRootName. Others hold short codes, and
 * stripToUnderscore can show a prefixed code without its prefix. The first getString call made
 * while no bundle is loaded picks the display language from the user.language property, or "en",
 * and loads the bundle; a failed load is tried again on each later call. Source and target locales
 * stay null until setLocales gets non-null languages, and getColumnLocale hands those locales, the
 * display locale or a fixed English locale to column sorting. The per-part-of-speech choice tables
 * share one row order, so one index selects the matching row in each table.
 */
package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTConst;
import com.ibm.lt.udmjp.base.MTUtils;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Static class to store language sensitive strings, etc.
 */

public class MTNLS implements MTConst, MTSubjectAreaWordList {

    // NLS constants: alphabetized for ease of lookup

    public static final String About = "About";
    /**
     * Label keys: each value repeats the constant's name, so getString(Active) asks the bundle for
     * the key "Active" and, if the bundle has no such entry, returns "??Active??". The string
     * value, not the Java identifier, is what reaches the bundle, so a constant can be renamed
     * freely but its value must keep matching the properties entry.
     */
    public static final String Active = "Active";
    /**
     * Add and Mnc_Add are separate keys with separate bundle entries, so editing the text behind
     * one does not change the other.
     */
    public static final String Add = "Add";
    public static final String AddEntry = "AddEntry";
    public static final String AddEntryWizard = "AddEntryWizard";
    public static final String AddLYToAdj = "AddLYToAdj";
    public static final String AdntlWords = "AdntlWords";
    public static final String AdntlWordsType = "AdntlWordsType";
//  used in ADD or MODIFY contexts: 'correct', 'do not save', etc...
    public static final String AddNewEntry = "AddNewEntry";
    public static final String AdjType = "AdjType";
    public static final String All = "All";
    public static final String AltAdj = "AltAdj";
    public static final String AnalysisResults = "AnalysisResults";
    public static final String Analyze = "Analyze";
    public static final String Appearance = "Appearance";
    public static final String AppendResults = "AppendResults";
    public static final String Attribute = "Attribute";
    public static final String Attributes = "Attributes";
    public static final String BackupInterval = "BackupInterval";
    public static final String Basic = "Basic";
    public static final String Browse = "Browse";
    public static final String Build = "Build";
    /**
     * BuildDict, BuildDictAs and BuildDictFileName are independent keys; the shared prefix has no
     * effect on lookup, since getString matches the whole value exactly.
     */
    public static final String BuildDict = "BuildDict";
    public static final String BuildDictAs = "BuildDictAs";
    public static final String BuildDictFileName = "BuildDictFileName";
    public static final String BuildStats = "BuildStats";
    public static final String Cancel = "Cancel";
    /**
     * Capson is spelled as it stands; bundle keys are case-sensitive, so the properties entry must
     * read exactly "Capson" for getString to find it.
     */
    public static final String Capson = "Capson";
    public static final String Case = "Case";
    public static final String CaseFrame = "CaseFrame";
    public static final String CheckNotFound = "CheckNotFound";
    public static final String ChooseALangPair = "ChooseALangPair";
    public static final String ChooseOne = "ChooseOne";
    public static final String Clear = "Clear";
    public static final String ClearAnalysis = "ClearAnalysis";
    public static final String ClearChecks = "ClearChecks";
    public static final String Close = "Close";
    public static final String CombiningForm = "CombiningForm";
    public static final String Comment = "Comment";
    public static final String Complement = "Complement";
    public static final String Complete = "Complete";
    /**
     * ConfirmDel is a label key; Hint_PrefsConfirmDelete further down is a different key with its
     * own entry.
     */
    public static final String ConfirmDel = "ConfirmDel";
    public static final String Conjugation = "Conjugation";
    public static final String Context = "Context";
    public static final String ContextSem = "ContextSem";
    public static final String Copy = "Copy";
    public static final String CopyEntry = "CopyEntry";
    public static final String CopyrightText = "CopyrightText";
    public static final String Cut = "Cut";
    public static final String Default = "Default";
    public static final String DefaultValues = "DefaultValues";

    public static final String Delete = "Delete";
    public static final String DelAll = "DelAll";
    public static final String DelEntry = "DelEntry";
    public static final String Delimiter = "Delimiter";
    public static final String Detailed = "Detailed";
    public static final String Dialogs = "Dialogs";
    /**
     * Dict holds the same value as DICT_COL_NAME, so looking up either constant returns the same
     * bundle text; Dicts is a different key.
     */
    public static final String Dict = "Dict";
    public static final String Dicts = "Dicts";
    public static final String DictBuiltSenses = "DictBuiltSenses";
    public static final String DictBuiltWords = "DictBuiltWords";
    public static final String DictDupSenses = "DictDupSenses";
    public static final String DictFileName = "DictFileName";
    public static final String DictSrcSenses = "DictSrcSenses";
    public static final String DictSrcWords = "DictSrcWords";
    public static final String DictStats = "DictStats";
    public static final String DirectObject = "DirectObject";

    /** Files-and-directories panel in Prefs dialog. Contains three:
     * PrefsDir for User dictionaries and SAs, LexFile for storage while analyzing, and
     * SystemDictDir for system dictionaries and SAs.
     */
    public static final String Dirs = "Dirs";


    public static final String DirFilesToAnalyze = "DirFilesToAnalyze";
    public static final String DoNotAskAgain = "DoNotAskAgain";
    public static final String DoNotShowThisAgain = "DoNotShowThisAgain";
    public static final String DupEntries = "DupEntries";
    public static final String Edit = "Edit";
    /**
     * English, French, German, Italian, Portuguese and Spanish are plain text keys and play no
     * part in choosing a Locale; locales here are built only from codes passed to setLocales or
     * read from user.language.
     */
    public static final String English = "English";
    public static final String Encoding = "Encoding";

    public static final String EnContextPhrase = "EnContextPhrase";
    public static final String EnContextSem = "EnContextSem";
    public static final String EnGender = "EnGender";
    public static final String EnInflection = "EnInflection";
    public static final String EnPrep = "EnPrep";
    public static final String EnterANewSA = "EnterANewSA"; // label on the text field for newSA

    /** label of the combo choice in the AddModify dialog for Adjectives */
    public static final String EnterASpecAdj = "EnterASpecAdj";

    /** label of the combo choice in the AddModify dialog for Adverbs */
    public static final String EnterASpecAdv = "EnterASpecAdv";

    /** label of the combo choice in the AddModify dialog for Nouns */
    public static final String EnterASpecNoun = "EnterASpecNoun";

    /**
     * Error, Warning and Information are ordinary keys, returned through getString like any label
     * with no special handling in this class.
     */
    public static final String Error = "Error";
    public static final String Exceptions = "Exceptions";
    public static final String Exit = "Exit";

    public static final String Export = "Export";
    public static final String File = "File";
    public static final String FindAll = "FindAll";
    public static final String FindAllResults = "FindAllResults";
    public static final String FindDupEntries = "FindDupEntries";
    /** Menu option */
    public static final String FindSameSrcAndPosEntries = "FindSameSrcAndPosEntries";
    public static final String Finish = "Finish";
    public static final String FontSizeAdjustment = "FontSizeAdjustment";
    /**
     * used in the context of an Add Entry panel - a word has been found in the target
     * language which matches the element which is to be added to the source language
     */
    public static final String Found = "Found";
    /** for Lookup and Translate both */
    public static final String FoundInflections = "FoundInflections";

    /** neutral prompt for FILE vs TEXT choice */
    public static final String FormatTextType = "FormatTextType";


    public static final String French = "French";
    // Frequency in both Dups panel and Search panel
    public static final String Frequency = "Frequency";
    public static final String Functionality = "Functionality";
    /**
     * Gender, GenderSrc and GenderTar share their values with GENDER_COL_NAME, SRC_GENDER_COL_NAME
     * and TAR_GENDER_COL_NAME; changing one value without the other would make the label and the
     * column header read different entries.
     */
    public static final String Gender = "Gender";
    public static final String GenderSrc = "GenderSrc";
    public static final String GenderTar = "GenderTar";

    public static final String General = "General";
    public static final String German = "German";
    public static final String Help = "Help";
    public static final String HorizontalGrid = "HorizontalGrid";
    public static final String HowDoI = "HowDoI";
    /**
     * HTML and XHTML, together with Text and OText, are the named entries of
     * TRANSLATION_FORMAT_CHOICE, so changing these values changes what that choice list holds.
     */
    public static final String HTML = "HTML";
    public static final String Ignore = "Ignore";
    public static final String Identifier = "Identifier";
    /**
     * Import equals IMPORT_COL_NAME, and Found above equals FOUND_COL_NAME, so each label and its
     * column header read the same bundle key.
     */
    public static final String Import = "Import";
    public static final String Imported = "Imported";

    public static final String Inactive = "Inactive";
    public static final String Incomplete = "Incomplete";
    public static final String Index = "Index";
    public static final String IndirectObject = "IndirectObject";
    public static final String Infinitive = "Infinitive";
    /**
     * InflectionSrc and InflectionTar have the same values as SRC_INFLECTION_COL_NAME and
     * TAR_INFLECTION_COL_NAME, so getString of the column name and of the label give the same
     * text.
     */
    public static final String Inflection = "Inflection";
    public static final String InflectionSrc = "InflectionSrc";
    public static final String InflectionTar = "InflectionTar";
    public static final String Inflections = "Inflections";
    public static final String InflectsLike = "InflectsLike";
    public static final String Information = "Information";
    public static final String Is = "Is";
    public static final String IsNot = "IsNot";
    public static final String Italian = "Italian";
    public static final String LevelsToExpand = "LevelsToExpand";
    /**
     * LexFile is one of the three directory entries named in the Dirs comment; Lexstorage is a
     * separate key from LexStorageFile and LexStorageMemory, which are the entries listed in
     * TRANSLATION_LEXSTORAGE_CHOICE.
     */
    public static final String Lex = "Lex";
    public static final String LexFile = "LexFile";
    public static final String Lexstorage = "Lexstorage";
    public static final String Like = "Like";
    public static final String LinguisticNotes = "LinguisticNotes";
    public static final String LoadAnalysis = "LoadAnalysis";
    public static final String LoadFile = "LoadFile";
    public static final String LoadLastFile = "LoadLastFile";
    public static final String Metacontent = "Metacontent";
    public static final String Modified = "Modified";

    /**
     * menu item in PopupMenu for source language words which have already
     * been found in the target language - the context is 'modify this entry'
     * ('WORD LOOKUP VIEW')
     */
    public static final String Modify = "Modify";

    public static final String ModifyEntry = "ModifyEntry";
    /**
     * Unlike its neighbours, MoreDotDotDot holds "More..." rather than its own name, so the bundle
     * key must contain the three dots; OtherDotDotDot follows the same pattern with "Other...",
     * while SpecAdjDotDotDot and its siblings keep values equal to their names.
     */
    public static final String MoreDotDotDot = "More...";
    public static final String MostRecent = "MostRecent";
    public static final String MoveDown = "MoveDown";
    public static final String MoveUp = "MoveUp";
    public static final String NearDupEntries = "NearDupEntries";
    public static final String New = "New";
    public static final String NewDict = "NewDict";
    public static final String Next = "Next";
    /**
     * No and Yes are plain keys; Mnc_No and Mnc_Yes are separate keys with their own entries.
     */
    public static final String No = "No";
    public static final String NoChange = "NoChange";

    /** Message which appears when they do a lookup and no dict is active */
    public static final String NoDictActive = "NoDictActive";

    public static final String NoFileSpecified = "NoFileSpecified";

    public static final String NonEnGender = "NonEnGender";
    public static final String NonEnInflection = "NonEnInflection";

    /** proper nouns but is for adjectives only */
    public static final String NPropnAdj = "NPropnAdj";

    public static final String NumUniqueColEntries = "NumUniqueColEntries";

    public static final String Object = "Object";
    public static final String ObjectMeaning = "ObjectMeaning";
    public static final String ObjectPostpositional = "ObjectPostpositional";
    /**
     * Obligatory, Optional and Required are three separate keys; nothing in this class links their
     * values.
     */
    public static final String Obligatory = "Obligatory";

    /** For buttons in ADD and MODIFY mode: 'correct, add to list', etc... */
    public static final String OK = "OK";

    public static final String Open = "Open";

    public static final String Option = "Option";
    public static final String Options = "Options";
    public static final String OptionsDicts = "OptionsDicts";
    public static final String OptionsSAs = "OptionsSAs";
    /** Contrast with REQUIRED */
    public static final String Optional = "Optional";
    public static final String OptionalEngineParams = "OptionalEngineParams";

    /** For Text/HTML/XHTML as options on line above text to translate field */
    public static final String OText = "OText";

    /** etc, in AddEdit dialog */
    public static final String Other = "Other";

    /** etc, in AddEdit dialog */
    public static final String OtherDotDotDot = "Other...";

    /** the 'other' senses of a given entry */
    public static final String OtherSenses = "OtherSenses";
    public static final String Particle = "Particle";
    public static final String Past = "Past";

    /**
     * PartOfSpeech and POS are different keys; POS shares its value with POS_COL_NAME, so the same
     * entry serves both the label and the column header.
     */
    public static final String PartOfSpeech = "PartOfSpeech";

    public static final String PastParticiple = "PastParticiple";

    public static final String Paste = "Paste";

    public static final String Portuguese = "Portuguese";

    public static final String POS = "POS";

    public static final String Position = "Position";

    /**
     * PositionOption has the same value as POSITION_OPTION_COL_NAME, so both resolve to one bundle
     * entry.
     */
    public static final String PositionOption = "PositionOption";

    public static final String Predicate = "Predicate";
    public static final String Prefs = "Prefs";
    public static final String PrefsDir = "PrefsDir";
    public static final String PrefSem = "PrefSem";
    public static final String PrefSAs = "PrefSAs";
    public static final String PrefillFromPrevEntry = "PrefillFromPrevEntry";
    public static final String Prep = "Prep";
    public static final String Presence = "Presence";
    public static final String Previous = "Previous";
    public static final String QuestionClause = "QuestionClause";
    public static final String QuickTour = "QuickTour";
    public static final String Recursive = "Recursive";
    public static final String RecursiveIndicator = "RecursiveIndicator";
    public static final String Refresh = "Refresh";

    /**
     * RflxAccusative and RflxDative hold the shortened values "RflxAcc" and "RflxDat", so the
     * bundle must use those spellings, not the constant names; Rflx and RflxRflx hold their own
     * names.
     */
    public static final String Rflx = "Rflx";
    public static final String RflxAccusative = "RflxAcc";
    public static final String RflxDative = "RflxDat";
    public static final String RflxRflx = "RflxRflx";

    public static final String Release = "Release";

    public static final String Required = "Required";
    public static final String RestrictedEntry = "RestrictedEntry";

    /**
     * SA is lowercase "sa", identical to SA_COL_NAME, so getString(SA) and a lookup of the SA
     * column name read the same entry.
     */
    public static final String SA = "sa";

    /**
     * SameAsAdj starts with an underscore, so stripToUnderscore("_no_ly") cuts at index 0 and
     * returns "no_ly"; the second underscore stays because only the first one found is used.
     */
    public static final String SameAsAdj = "_no_ly";

    public static final String Save = "Save"; // SaveAnalysis means to save analysis table info to file
    public static final String SaveAnalysis = "SaveAnalysis";
    public static final String SaveAs = "SaveAs";
    public static final String SaveSelectedAs = "SaveSelectedAs";
    public static final String SaveToFile = "SaveToFile";
    /** label of the checkbox in the Prefs dialog */
    public static final String ScrollHorizontally = "ScrollHorizontally";
    public static final String Search = "Search";
    /** lookup of target word brings up inflections of source word */
    public static final String SelectConjugateWord = "SelectConjugateWord";
    /** lookup of target word brings up inflections of source word */
    public static final String SelectInflectWord = "SelectInflectWord";

    /**
     * Sem equals SEMANTIC_COL_NAME, Src below equals SRC_COL_NAME and Tar equals TAR_COL_NAME, so
     * each label and its column header share a bundle key.
     */
    public static final String Sem = "Sem";
    public static final String SemCategories = "SemCategories";

    /** within AddEntry, ModifyEntry boxes, the Semantic code cell has an id */
    public static final String SemForModifiedNoun = "SemForModifiedNoun";
    public static final String SEnding = "SEnding";
    public static final String SenseWillBuild = "SenseWillBuild";
    public static final String SenseWillNotBuild = "SenseWillNotBuild";
    public static final String ShowBuildStats = "ShowBuildStats";
    public static final String Sort = "Sort";
    public static final String Src = "Src";
    public static final String SrcLang = "SrcLang";
    public static final String SrcPrep = "SrcPrep";
    public static final String SrcWord = "SrcWord"; // in AddEntry/Modify, 2nd cell label on top line
    public static final String Space = "Space";
    public static final String Spanish = "Spanish";
    /**
     * SpecAdj and SpecAdjDotDotDot are separate keys whose values equal their names, unlike
     * MoreDotDotDot, whose value carries literal dots.
     */
    public static final String SpecAdj = "SpecAdj";
    public static final String SpecAdjDotDotDot = "SpecAdjDotDotDot";
    public static final String SpecAdv = "SpecAdv";
    public static final String SpecAdvDotDotDot = "SpecAdvDotDotDot";
    public static final String SpecNoun = "SpecNoun";
    public static final String SpecNounDotDotDot = "SpecNounDotDotDot";
    public static final String SpecWord = "SpecWord";
    //----------------------------------
    // for Dictionary Entry Fields
    //----------------------------------
    public static final String SrcInflection = "SrcInflection";
    /**
     * SrcInflection and TarInflection share their values with SRCINFL_COL_NAME and
     * TARINFL_COL_NAME, two of the columns in JP_TAR_COLUMN_NAMES.
     */
    public static final String TarInflection = "TarInflection";

    public static final String SrcInflectionNoun = "SrcInflectionNoun";
    public static final String SrcInflectionVerb = "SrcInflectionVerb";
    /**
     * Mean, Unit, TPOS, Sftrs, Count, Ftr, Sinfl, Cfr, Intent and Teiru have the same values as
     * the Japanese column-name constants (MEAN_COL_NAME and so on), so label and header resolve to
     * one key; MeanFeature and Bilingual have no column counterpart here.
     */
    public static final String Mean = "Mean";
    public static final String MeanFeature = "MeanFeature";
    public static final String Unit = "Unit";
    public static final String TPOS = "TPOS";
    public static final String Bilingual = "Bilingual";
    public static final String Sftrs = "Sftrs";
    public static final String Count = "Count";
    public static final String Ftr = "Ftr";
    public static final String Sinfl = "Sinfl";
    public static final String Cfr = "Cfr";
    public static final String Intent = "Intent";
    public static final String Teiru = "Teiru";
    /**
     * Intransitive and Transitive are label keys, distinct from FtrIntran and FtrTrans, whose
     * values are the upper-case codes "INTRAN" and "TRANS".
     */
    public static final String Intransitive = "Intransitive";
    public static final String Transitive = "Transitive";
    public static final String TranIntran = "TranIntran";
    /**
     * PosTar holds "TargetPos", not its own name, so the bundle entry must be spelled TargetPos.
     */
    public static final String PosTar = "TargetPos";
    public static final String Stats = "Stats";
    public static final String StatusLegend = "StatusLegend";

    /** Steps in the setup of a new dictionary */
    public static final String Steps = "Steps";

    public static final String Style = "Style";
    /** Dictionary Entry field label - Subordinating Conjunction */
    public static final String SubConj = "SubConj"; // subordinating conjunction
    public static final String Subject = "Subject";
    public static final String SAChoices = "SAChoices";
    public static final String SAs = "SAs";
    public static final String SAsActive = "SAsActive"; // Currently active system SAs
    public static final String SAsAll = "SAsAll"; // All system SAs
    public static final String SubjectMeaning = "SubjectMeaning";
    public static final String SubjectPostpositional = "SubjectPostpositional";
    public static final String SystemDictDir = "SystemDictDir";
    public static final String Table = "Table";
    public static final String Tar = "Tar";
    public static final String TarLang = "TarLang";
    public static final String TarPrep = "TarPrep";
    public static final String TarWord = "TarWord";
    public static final String Test = "Test";
    public static final String TestChanges = "TestChanges";
    /**
     * TestTranslation and UDMTestTranslation are separate keys, each looked up on its own.
     */
    public static final String TestTranslation = "TestTranslation";

    /** for FormatText Type radiobutton */
    public static final String Text = "Text";

    public static final String TextType = "TextType";
    /** prompt as options to text to translate field */
    public static final String TextToTranslate = "TextToTranslate";
    public static final String ThatClause = "ThatClause";
    public static final String ToolTip = "ToolTip";

    /** info text at top of inflections mono-view */
    public static final String ToolTipInflectionsMono = "ToolTipInflectionsMono";

    public static final String TotalEntries = "TotalEntries";
    public static final String Translate = "Translate";
    public static final String TranslatedText = "TranslatedText";
    public static final String UDM = "UDM";
    public static final String UDMTestTranslation = "UDMTestTranslation";

    /** Table view - 'cell was not changed' - undo,redo */
    public static final String Unchanged = "Unchanged";

    public static final String UndoDelEntry = "UndoDelEntry";
    public static final String UserDefinedSAs = "UserDefinedSAs";
    public static final String UDDir = "UDDir";
    public static final String UDSrc = "UDSrc";
    public static final String UDFile = "UDFile";
    public static final String UDManager = "UDManager";
    public static final String UDSequence = "UDSequence";
    public static final String UseSAs = "UseSAs";
    public static final String Utilities = "Utilities";
    /** Dictionary Entry Table column heading - Value */
    public static final String Value = "Value";
    public static final String VerticalGrid = "VerticalGrid";
    public static final String View = "View";
    public static final String ViewInBrowser = "ViewInBrowser";
    public static final String Warning = "Warning";

    public static final String WarnNoEngine = "WarnNoEngine";
    public static final String Word = "Word";
    public static final String WordFound = "WordFound";     // WORD FOUND in Tar Lang
    public static final String WordLookup = "WordLookup";
    public static final String WordNotFound = "WordNotFound";
    public static final String Words = "Words";
    public static final String WordsNotFound = "WordsNotFound";     // WORDS NOT FOUND in Tar
    public static final String XHTML = "XHTML";

    /** For buttons, lists, and other places with choice options */
    public static final String Yes = "Yes";


    //-------------------------
    // resource strings
    //-------------------------

    public static final String MSG_AllAttributesRequired = "MSG_AllAttributesRequired";

    /**
     * Message keys begin with "MSG_"; getString needs the full value including the prefix, while
     * stripToUnderscore would reduce this one to "AtLeastOneColumnMustBeVisible".
     */
    public static final String MSG_AtLeastOneColumnMustBeVisible = "MSG_AtLeastOneColumnMustBeVisible";

    /** 'Would you like to build the Dictionary now?' Yes/No */
    public static final String MSG_BuildDictNow = "MSG_BuildDictNow";

    public static final String MSG_CheckClassPath = "MSG_CheckClassPath";
    public static final String MSG_CheckDictPath = "MSG_CheckDictPath";
    public static final String MSG_CheckPath = "MSG_CheckPath";

    /** 'Found ABC as duplicate. Delete ? (Yes/No/Cancel)' */
    public static final String MSG_DelAllDupsConfirm = "MSG_DelAllDupsConfirm";

    /**
     * MSG_DelAllDupsConfirm2 is a separate key from MSG_DelAllDupsConfirm; the trailing digit is
     * part of the lookup key.
     */
    public static final String MSG_DelAllDupsConfirm2 = "MSG_DelAllDupsConfirm2";

    /** 'The dictionary that you are attempting to open is already open.' */
    public static final String MSG_DictAlreadyOpen = "MSG_DictAlreadyOpen";

    /** 'Dictionary already added' */
    public static final String MSG_DictAlreadyInList = "MSG_DictAlreadyInList";

    public static final String MSG_DictHasBeenModified = "MSG_DictHasBeenModified";
    public static final String MSG_DictNotBuilt = "MSG_DictNotBuilt";

    public static final String MSG_DirNotFound = "MSG_DirNotFound";
    public static final String MSG_DoesNotEndInUDF = "MSG_DoesNotEndInUDF";

    public static final String MSG_DoesNotEndInUDS = "MSG_DoesNotEndInUDS";

    /** 'Error Building Dictionary' */
    public static final String MSG_ErrBuilding = "MSG_ErrBuilding";

    public static final String MSG_ErrCreatingDict = "MSG_ErrCreatingDict";

    /** 'There was an Error saving the Dictionary' */
    public static final String MSG_ErrSaving = "MSG_ErrSaving";

    public static final String MSG_ErrSavingHtmlForBrowser = "MSG_ErrSavingHtmlForBrowser";

    public static final String MSG_FileAlreadyExists = "MSG_FileAlreadyExists";

    /** 'Must enter the UD directory first' */
    public static final String MSG_FileNotDir = "MSG_FileNotDir";
    public static final String MSG_FileNotFound = "MSG_FileNotFound";
    public static final String MSG_FileNotSpecified = "MSG_FileNotSpecified";

    public static final String MSG_FontSizeAdjustOnRestart = "MSG_FontSizeAdjustOnRestart";
    public static final String MSG_FoundContextMissingData = "MSG_FoundContextMissingData";

    public static final String MSG_FoundSACantBeBlank = "MSG_FoundSACantBeBlank";

    // the {2} is a \n
    public static final String MSG_HowToUseFileChooser = "MSG_HowToUseFileChooser";

    public static final String MSG_InputMayNotContain = "MSG_InputMayNotContain";

    public static final String MSG_InvalidEngineVersion = "MSG_InvalidEngineVersion";

    //-------------------------
    // POPDialog messages
    //-------------------------

    /** 'Invalid character in UD directory or file name' */
    public static final String MSG_InvalidFileName = "MSG_InvalidFileName";

    public static final String MSG_LexNoFiles = "MSG_LexNoFiles";

    /** 'Could not complete loading UDMJP - the engine was not found' */
    public static final String MSG_LoadEngineFailed = "MSG_LoadEngineFailed";

    public static final String MSG_LoadingInflections = "MSG_LoadingInflections";

    public static final String MSG_NoContexts = "MSG_NoContexts";

    public static final String MSG_NoDupsFound = "MSG_NoDupsFound";
    public static final String MSG_NoEngineNoSave = "MSG_NoEngineNoSave";
    public static final String MSG_NoEntrySelected = "MSG_NoEntrySelected";
    public static final String MSG_NoInflectionsForText = "MSG_NoInflectionsForText";
    public static final String MSG_NoLexWithoutDict = "MSG_NoLexWithoutDict";
    public static final String MSG_NoMatchesFound = "MSG_NoMatchesFound";
    public static final String MSG_NoMoreMatches = "MSG_NoMoreMatches";
    public static final String MSG_NondisplayableControlChar = "MSG_NondisplayableControlChar";
    public static final String MSG_NoNearDupsFound = "MSG_NoNearDupsFound";

    /** 'No Source text has been entered in the Source Text field' */
    public static final String MSG_NoSrcTextEntered = "MSG_NoSrcTextEntered";

    public static final String MSG_NoTestWithoutDict = "MSG_NoTestWithoutDict";

    public static final String MSG_NoTextToInflect = "MSG_NoTextToInflect";

    /** There is nothing to Save for Dictionary */
    public static final String MSG_NothingToSave = "MSG_NothingToSave";

    /** The Dictionary has No POS subject areas at this time. There is nothing to build. */
    public static final String MSG_NothingToBuild = "MSG_NothingToBuild";

    public static final String MSG_NoUDFWithSpacedFileName = "MSG_NoUDFWithSpacedFileName";
    public static final String MSG_OverwriteExistingFile = "MSG_OverwriteExistingFile";
    public static final String MSG_ParticleNotSpecified = "MSG_ParticleNotSpecified";
    public static final String MSG_PleaseWait = "MSG_PleaseWait";
    public static final String MSG_PrefsFileChangedSinceStart = "MSG_PrefsFileChangedSinceStart";
    public static final String MSG_ProblemWritingToFile = "MSG_ProblemWritingToFile";

    /**'Error reading from UD directory.  It may be missing or corrupt.'*/
    public static final String MSG_ReadErr = "MSG_ReadErr";

    public static final String MSG_RecoveryFile = "MSG_RecoveryFile";
    public static final String MSG_RecoveryFileFound = "MSG_RecoveryFileFound";

    public static final String MSG_RestrictedEntryWhole = "MSG_RestrictedEntryWhole";

    public static final String MSG_RestrictedEntryPartial = "MSG_RestrictedEntryPartial";

    public static final String MSG_SaveChanges = "MSG_SaveChanges";

    public static final String MSG_SemIsNotBlank = "MSG_SemIsNotBlank";
    public static final String MSG_SevereInternalError = "MSG_SevereInternalError";
    public static final String MSG_SrcPrepNotSelected = "MSG_SrcPrepNotSelected";
    public static final String MSG_StringNotFound = "MSG_StringNotFound";
    public static final String MSG_SAAlreadyInList = "MSG_SAAlreadyInList";
    public static final String MSG_TarPrepBlank = "MSG_TarPrepBlank";
    public static final String MSG_TranslationFailed = "MSG_TranslationFailed";

    /** 'There was an Error importing entry ABCDE. Import Canceled' */
    public static final String MSG_UnformatImportError = "MSG_UnformatImportError";
    public static final String MSG_UserDefinedCategoryMoveError = "MSG_UserDefinedCategoryMoveError";
    public static final String MSG_VerbPhraseCantBeBlank = "MSG_VerbPhraseCantBeBlank";
    public static final String MSG_WordExceptionMismatch = "MSG_WordExceptionMismatch";


    //-------------------------
    // POPDMessages
    //-------------------------

    /** 'The Source Language does not match that specified in the dictionary' */
    public static final String MSG_BadSrcLang = "MSG_BadSrcLang";

    /** 'The Target Language does not match that specified in the dictionary' */
    public static final String MSG_BadTarLang = "MSG_BadTarLang";

    /** 'Found duplicate keyword ABCDE. Ignore' */
    public static final String MSG_DupKeyword = "MSG_DupKeyword";

    public static final String MSG_ErrExporting = "MSG_ErrExporting";

    /** 'There was an Error importing the file. Import Canceled' */
    public static final String MSG_ErrImporting = "MSG_ErrImporting";

    /** 'Error Opening UD Dictionary' */
    public static final String MSG_ErrOpening = "MSG_ErrOpening";

    public static final String MSG_ImportLangMismatch = "MSG_ImportLangMismatch";

    public static final String MSG_InvalidAttribKeyword = "MSG_InvalidAttribKeyword";

    public static final String MSG_InvalidAttribValue = "MSG_InvalidAttribValue";

    /** 'This version of the Dictionary is incompatible with the current version of the program' */
    public static final String MSG_InvalidVersion = "MSG_InvalidVersion";

    /** 'Expected lang attribute to be ABC , Found DEF' */
    public static final String MSG_LangMismatch = "MSG_LangMismatch";

    /** - keyword is empty */
    public static final String MSG_MissingLang = "MSG_MissingLang";

    /**
     * MSG_Cancel is distinct from both Cancel and Mnc_Cancel: three keys, three bundle entries.
     */
    public static final String MSG_Cancel = "MSG_Cancel";
    public static final String MSG_ContinueDataLost = "MSG_ContinueDataLost";
    public static final String MSG_DataLost = "MSG_DataLost";
    public static final String MSG_ImportMismatch = "MSG_ImportMismatch";
    public static final String MSG_ImportCanceled = "MSG_ImportCanceled";

    /** For IOException */
    public static final String MSG_IO_Error = "MSG_IO_Error";

    public static final String MSG_UnrecoverableErr = "MSG_UnrecoverableErr";

    public static final String MSG_YesNo = "MSG_YesNo";


    //-----------------------
    // XML error messages
    //-----------------------
    public static final String MSG_XMLFileEmpty = "MSG_XMLFileEmpty";
    public static final String MSG_XMLNearLine = "MSG_XMLNearLine";
    public static final String MSG_XMLNoElement = "MSG_XMLNoElement";
    public static final String MSG_XMLNoStartOfTag = "MSG_XMLNoStartOfTag";

    public static final String MSG_XMLStartEndNotMatch = "MSG_XMLStartEndNotMatch";
    public static final String MSG_XMLBadAttribute = "MSG_XMLBadAttribute";                 // not XmlTransServer
    public static final String MSG_XMLBadCharReference = "MSG_XMLBadCharReference";         // not XmlTransServer
    public static final String MSG_XMLImproperlyFormed = "MSG_XMLImproperlyFormed";         // not XmlTransServer
    public static final String MSG_XMLIncompleteDocument = "MSG_XMLIncompleteDocument";     // not XmlTransServer
    public static final String MSG_XMLBadProlog = "MSG_XMLBadProlog";                       // not XmlTransServer
    public static final String MSG_XMLBadContent = "MSG_XMLBadContent";                     // not XmlTransServer
    /**
     * MSG_XMLUnkownElement is spelled as it stands, and the bundle entry must use the same
     * spelling for the lookup to succeed.
     */
    public static final String MSG_XMLUnkownElement = "MSG_XMLUnkownElement";               // not XmlTransServer
    public static final String MSG_XMLBadState = "MSG_XMLBadState";                         // not XmlTransServer
    public static final String MSG_XMLBadAttribName = "MSG_XMLBadAttribName";               // not XmlTransServer
    public static final String MSG_XMLBadAttribValue = "MSG_XMLBadAttribValue";             // not XmlTransServer
    public static final String MSG_XMLBadAttribCount = "MSG_XMLBadAttribCount";             // not XmlTransServer
    public static final String MSG_XMLBadContext = "MSG_XMLBadContext";                     // not XmlTransServer

    public static final String MSG_AnalysisComplete = "MSG_AnalysisComplete";
    public static final String MSG_BuildingFileList = "MSG_BuildingFileList";
    public static final String MSG_LoadingResults = "MSG_LoadingResults";
    public static final String MSG_RunningAnalysis = "MSG_RunningAnalysis";


    //-----------------------
    // Tool Tips displayed via MyToolTipManager
    //-----------------------

    public static final String Hint_Complete = "Hint_Complete";
    /**
     * Tooltip keys begin with "Hint_" and are resolved through getString with their full value,
     * prefix included.
     */
    public static final String Hint_Created = "Hint_Created";
    public static final String Hint_Src = "Hint_Src";
    public static final String Hint_Tar = "Hint_Tar";
    public static final String Hint_POS = "Hint_POS";
    public static final String Hint_SrcInfl = "Hint_SrcInfl";
    public static final String Hint_TarInfl = "Hint_TarInfl";
    public static final String Hint_Mean = "Hint_Mean";
    public static final String Hint_Ftr = "Hint_Ftr";
    public static final String Hint_Unit = "Hint_Unit";
    public static final String Hint_TPOS = "Hint_TPOS";
    public static final String Hint_Gender = "Hint_Gender";
    public static final String Hint_Sftrs = "Hint_Sftrs";
    public static final String Hint_Count = "Hint_Count";
    public static final String Hint_Sinfl = "Hint_Sinfl";
    public static final String Hint_Cfr = "Hint_Cfr";
    public static final String Hint_Intent = "Hint_Intent";
    public static final String Hint_Teiru = "Hint_Teiru";
    public static final String Hint_Sem = "Hint_Sem";
    /**
     * Only the first underscore matters to stripToUnderscore, so "Hint_Gender_Src" reduces to
     * "Gender_Src", not to "Src".
     */
    public static final String Hint_Gender_Src = "Hint_Gender_Src";
    public static final String Hint_Inflection_Src = "Hint_Inflection_Src";
    public static final String Hint_Cntxt = "Hint_Cntxt";
    public static final String Hint_Position_Option = "Hint_Position_Option";
    public static final String Hint_Gender_Tar = "Hint_Gender_Tar";
    public static final String Hint_Inflection_Tar = "Hint_Inflection_Tar";
    public static final String Hint_SA = "Hint_SA";
    public static final String Hint_Dict = "Hint_Dict";
    public static final String Hint_DupGroup = "Hint_DupGroup";
    public static final String Hint_Import = "Hint_Import";
    public static final String Hint_Found = "Hint_Found";
    public static final String Hint_Frequency = "Hint_Frequency";

    // Common to most panels

    public static final String Hint_ClickToSort = "Hint_ClickToSort";
    public static final String Hint_ModWholeEntry = "Hint_ModWholeEntry";

    // For the POPDialog panel and the Add/Modify panels

    public static final String Hint_EnterValue = "Hint_EnterValue";
    public static final String Hint_ModSpecEntry = "Hint_ModSpecEntry";
    public static final String Hint_SelectValue = "Hint_SelectValue";

    // AddModify panel
    public static final String Hint_AddModifyOpt = "Hint_AddModifyOpt";
    public static final String Hint_AddModifyReq = "Hint_AddModifyReq";
    public static final String Hint_AdjToAdv = "Hint_AdjToAdv";
    public static final String Hint_AdjTypeChoice = "Hint_AdjTypeChoice";
    public static final String Hint_AltAdjective = "Hint_AltAdjective";

    /**
     * Button tooltip keys use the "Hint_Btn" prefix; the whole value, such as
     * "Hint_BtnDictSeqDelActive", is the bundle key and is not assembled from parts.
     */
    public static final String Hint_BtnAddEntry = "Hint_BtnAddEntry";
    public static final String Hint_BtnAddModifyCancel = "Hint_BtnAddModifyCancel";
    public static final String Hint_BtnAddModifyNewEntry = "Hint_BtnAddModifyNewEntry";
    public static final String Hint_BtnAddModifyOK = "Hint_BtnAddModifyOK";
    public static final String Hint_BtnAddSA = "Hint_BtnAddSA";
    public static final String Hint_BtnAddToList = "Hint_BtnAddToList";
    public static final String Hint_BtnCfrModify = "Hint_BtnCfrModify";
    public static final String Hint_BtnClose = "Hint_BtnClose";
    public static final String Hint_BtnCntxtModify = "Hint_BtnCntxtModify";
    public static final String Hint_BtnCntxtSemLeft = "Hint_BtnCntxtSemLeft";
    public static final String Hint_BtnCntxtSemSpecWord = "Hint_BtnCntxtSemSpecWord";
    public static final String Hint_BtnCntxtSemUp = "Hint_BtnCntxtSemUp";
    public static final String Hint_BtnCopyEntry = "Hint_BtnCopyEntry";
    public static final String Hint_BtnDelAll = "Hint_BtnDelAll";
    public static final String Hint_BtnDelEntry = "Hint_BtnDelEntry";
    public static final String Hint_BtnDeleteFromList = "Hint_BtnDeleteFromList";
    public static final String Hint_BtnDictSeqAdd = "Hint_BtnDictSeqAdd";
    public static final String Hint_BtnDictSeqDelActive = "Hint_BtnDictSeqDelActive";
    public static final String Hint_BtnDictSeqDelInactive = "Hint_BtnDictSeqDelInactive";
    public static final String Hint_BtnDictSeqLeft = "Hint_BtnDictSeqLeft";
    public static final String Hint_BtnDictSeqRight = "Hint_BtnDictSeqRight";
    public static final String Hint_BtnDown = "Hint_BtnDown";
    public static final String Hint_BtnDownAll = "Hint_BtnDownAll";
    public static final String Hint_BtnExceptions = "Hint_BtnExceptions";
    public static final String Hint_BtnFtrModify = "Hint_BtnFtrModify";
    public static final String Hint_BtnHelp = "Hint_BtnHelp";
    public static final String Hint_BtnLexAdd = "Hint_BtnLexAdd";
    public static final String Hint_BtnLexAnalyze = "Hint_BtnLexAnalyze";
    public static final String Hint_BtnLexCheckNotFound = "Hint_BtnLexCheckNotFound";
    public static final String Hint_BtnLexClearAnalysis = "Hint_BtnLexClearAnalysis";
    public static final String Hint_BtnLexClearChecks = "Hint_BtnLexClearChecks";
    public static final String Hint_BtnLexDelete = "Hint_BtnLexDelete";
    public static final String Hint_BtnLexImport = "Hint_BtnLexImport";
    public static final String Hint_BtnLexLoad = "Hint_BtnLexLoad";
    public static final String Hint_BtnLexModify = "Hint_BtnLexModify";
    public static final String Hint_BtnLexSave = "Hint_BtnLexSave";
    public static final String Hint_BtnModifyEntry = "Hint_BtnModifyEntry";
    public static final String Hint_BtnNext = "Hint_BtnNext";
    public static final String Hint_BtnOptions = "Hint_BtnOptions";
    public static final String Hint_BtnOtherSenses = "Hint_BtnOtherSenses";
    public static final String Hint_BtnPrev = "Hint_BtnPrev";
    public static final String Hint_BtnRefreshDups = "Hint_BtnRefreshDups";
    public static final String Hint_BtnRefreshLookup = "Hint_BtnRefreshLookup";
    public static final String Hint_BtnSearchChoices = "Hint_BtnSearchChoices";
    public static final String Hint_BtnSearchFindAll = "Hint_BtnSearchFindAll";
    public static final String Hint_BtnSearchNext = "Hint_BtnSearchNext";
    public static final String Hint_BtnSort = "Hint_BtnSort";
    public static final String Hint_BtnSrcInflModify = "Hint_BtnSrcInflModify";
    public static final String Hint_BtnSALeft = "Hint_BtnSALeft";
    public static final String Hint_BtnSAUp = "Hint_BtnSAUp";
    public static final String Hint_BtnSubject = "Hint_BtnSubject";

    public static final String Hint_BtnTestFileInput = "Hint_BtnTestFileInput";
    public static final String Hint_BtnTestFileOutput = "Hint_BtnTestFileOutput";
    public static final String Hint_BtnTestInputClear = "Hint_BtnTestInputClear";
    public static final String Hint_BtnTestSAs = "Hint_BtnTestSAs";
    public static final String Hint_BtnTestStyle = "Hint_BtnTestStyle";
    public static final String Hint_BtnTestSubjectDicts = "Hint_BtnTestSubjectDicts";
    public static final String Hint_BtnTestTranslate = "Hint_BtnTestTranslate";
    public static final String Hint_BtnTestViewInBrowser = "Hint_BtnTestViewInBrowser";

    public static final String Hint_BtnUp = "Hint_BtnUp";
    public static final String Hint_BtnUpAll = "Hint_BtnUpAll";
    public static final String Hint_CntxtCase = "Hint_CntxtCase";
    public static final String Hint_CntxtChoice = "Hint_CntxtChoice";
    public static final String Hint_CntxtParticle = "Hint_CntxtParticle";
    public static final String Hint_CntxtPrep = "Hint_CntxtPrep";
    public static final String Hint_CntxtPrepSrc = "Hint_CntxtPrepSrc";
    public static final String Hint_CntxtPrepTar = "Hint_CntxtPrepTar";
    public static final String Hint_CntxtSemList = "Hint_CntxtSemList";
    public static final String Hint_CntxtSemPrefList = "Hint_CntxtSemPrefList";
    public static final String Hint_CntxtSemSpecWord = "Hint_CntxtSemSpecWord";
    public static final String Hint_CntxtSlotOption = "Hint_CntxtSlotOption";
    public static final String Hint_CombiningForm = "Hint_CombiningForm";
    public static final String Hint_ComboExpansion = "Hint_ComboExpansion";
    public static final String Hint_DictSeqActive = "Hint_DictSeqActive";
    public static final String Hint_DictSeqInactive = "Hint_DictSeqInactive";
    public static final String Hint_DontAskAgain = "Hint_DontAskAgain";
    public static final String Hint_ExceptionsList = "Hint_ExceptionsList";
    public static final String Hint_GenderChoice = "Hint_GenderChoice";
    public static final String Hint_ImpExpExpAttribs = "Hint_ImpExpExpAttribs";
    public static final String Hint_ImpExpImpAttribs = "Hint_ImpExpImpAttribs";
    public static final String Hint_ImpExpDelimiters = "Hint_ImpExpDelimiters";
    public static final String Hint_ImpExpEncodings = "Hint_ImpExpEncodings";
    public static final String Hint_ImpExpFileText = "Hint_ImpExpFileText";

    public static final String Hint_InflectionChoice = "Hint_InflectionChoice";
    public static final String Hint_InflectionsComments = "Hint_InflectionsComments";
    public static final String Hint_InflectionsExamples = "Hint_InflectionsExamples";
    public static final String Hint_InflectionsList = "Hint_InflectionsList";
    public static final String Hint_InflectionsWord = "Hint_InflectionsWord";

    public static final String Hint_LexAppendResults = "Hint_LexAppendResults";
    public static final String Hint_LexFileRecursive = "Hint_LexFileRecursive";
    public static final String Hint_LexFileText = "Hint_LexFileText";

    public static final String Hint_POSChoice = "Hint_POSChoice";
    public static final String Hint_POSChoice_DE = "Hint_POSChoice_DE"; // German has proper nouns

    public static final String Hint_Position = "Hint_Position";
    public static final String Hint_Position_AltAdj = "Hint_Position_AltAdj";

    public static final String Hint_PrefsBackupInterval = "Hint_PrefsBackupInterval";
    public static final String Hint_PrefsAddBasic = "Hint_PrefsAddBasic";
    public static final String Hint_PrefsAddDetailed = "Hint_PrefsAddDetailed";
    public static final String Hint_PrefsConfirmDelete = "Hint_PrefsConfirmDelete";
    public static final String Hint_PrefsFontSize = "Hint_PrefsFontSize";
    public static final String Hint_PrefsLoadLastFile = "Hint_PrefsLoadLastFile";
    public static final String Hint_PrefsPrefill = "Hint_PrefsPrefill";
    public static final String Hint_PrefsSemLeft = "Hint_PrefsSemLeft";
    public static final String Hint_PrefsSemList = "Hint_PrefsSemList";
    public static final String Hint_PrefsShowBuildStats = "Hint_PrefsShowBuildStats";
    public static final String Hint_PrefsSAAdd = "Hint_PrefsSAAdd";
    public static final String Hint_PrefsSADeleteUser = "Hint_PrefsSADeleteUser";
    public static final String Hint_PrefsSALeft = "Hint_PrefsSALeft";
    public static final String Hint_PrefsSAList = "Hint_PrefsSAList";

    public static final String Hint_PrefsSysDicts = "Hint_PrefsSysDicts";
    public static final String Hint_PrefsSysDictsBrowse = "Hint_PrefsSysDictsBrowse";
    public static final String Hint_PrefsTableGridHorizontal = "Hint_PrefsTableGridHorizontal";
    public static final String Hint_PrefsTableGridVertical = "Hint_PrefsTableGridVertical";
    public static final String Hint_PrefsTableScrollHorizontal = "Hint_PrefsTableScrollHorizontal";

    public static final String Hint_PrefsTooltipsDialogs = "Hint_PrefsTooltipsDialogs";
    public static final String Hint_PrefsTooltipsTable = "Hint_PrefsTooltipsTable";
    public static final String Hint_PrefsUserDicts = "Hint_PrefsUserDicts";
    public static final String Hint_PrefsUserDictsBrowse = "Hint_PrefsUserDictsBrowse";
    public static final String Hint_PrefsViewCols = "Hint_PrefsViewCols";
    public static final String Hint_PrefsWarnNoEngine = "Hint_PrefsWarnNoEngine";

    /**
     * Hint_RadioIs and Hint_RadioIsNot are separate keys from the label keys Is and IsNot.
     */
    public static final String Hint_RadioFilled = "Hint_RadioFilled";
    public static final String Hint_RadioFilledOrNot = "Hint_RadioFilledOrNot";
    public static final String Hint_RadioIs = "Hint_RadioIs";
    public static final String Hint_RadioIsNot = "Hint_RadioIsNot";
    public static final String Hint_RadioNotFilled = "Hint_RadioNotFilled";
    public static final String Hint_RadioObl = "Hint_RadioObl";
    public static final String Hint_RadioOpt = "Hint_RadioOpt";
    public static final String Hint_Rflx = "Hint_Rflx";

    public static final String Hint_SearchTextField = "Hint_SearchTextField";
    public static final String Hint_SemChoiceAdjN = "Hint_SemChoiceAdjN";
    public static final String Hint_SemChoice = "Hint_SemChoice";
    public static final String Hint_SemTree = "Hint_SemTree";
    public static final String Hint_ShowBuildStats = "Hint_ShowBuildStats";
    public static final String Hint_ShowWarnNoEngine = "Hint_ShowWarnNoEngine";
    public static final String Hint_SAChoice = "Hint_SAChoice";
    public static final String Hint_SAList = "Hint_SAList";
    public static final String Hint_SAPrefList = "Hint_SAPrefList";
    public static final String Hint_SATree = "Hint_SATree";
    public static final String Hint_SAUse = "Hint_SAUse";
    public static final String Hint_StyleList = "Hint_StyleList";

    public static final String Hint_TestDicts = "Hint_TestDicts";
    public static final String Hint_TestOptionCapsOn = "Hint_TestOptionCapsOn";
    public static final String Hint_TestOptionFormat = "Hint_TestOptionFormat";
    public static final String Hint_TestOptionLexstorage = "Hint_TestOptionLexstorage";
    public static final String Hint_TestOptionMetacontent = "Hint_TestOptionMetacontent";
    public static final String Hint_TestOptionBilingual = "Hint_TestOptionBilingual";
    public static final String Hint_TestSrcText = "Hint_TestSrcText";
    public static final String Hint_TestSAs = "Hint_TestSAs";
    public static final String Hint_TestTranslatedText = "Hint_TestTranslatedText";

    public static final String Hint_VerbPhraseChoice = "Hint_VerbPhraseChoice";
    public static final String Hint_VerbPhraseText = "Hint_VerbPhraseText";

    public static final String Hint_WordEntryGuidelines = "Hint_WordEntryGuidelines";
    public static final String Hint_TarWordEntryGuidelines = "Hint_TarWordEntryGuidelines";

    public static final String Hint_MeanChoice = "Hint_MeanChoice";
    public static final String Hint_UnitChoice = "Hint_UnitChoice";
    public static final String Hint_TarInflChoice = "Hint_TarInflChoice";
    public static final String Hint_TposChoice = "Hint_TposChoice";
    public static final String Hint_SftrsChoice = "Hint_SftrsChoice";
    public static final String Hint_CountChoice = "Hint_CountChoice";
    public static final String Hint_SinflChoice = "Hint_SinflChoice";
    public static final String Hint_CfrChoice = "Hint_CfrChoice";
    public static final String Hint_IntentChoice = "Hint_IntentChoice";
    public static final String Hint_TeiruChoice = "Hint_TeiruChoice";


    //-----------------------
    // Persistent Constants
    //-----------------------

    public static final String AlwaysFinal = "final";
    /**
     * The values below do not repeat their names: AlwaysFinal holds "final", so any code comparing
     * against or writing these must use the value. Passing one to getString would look up "final"
     * and, if the bundle has no such entry, return "??final??".
     */
    public static final String AlwaysInitial = "initial";
    public static final String AlwaysMiddle = "middle";
    public static final String Anywhere = "anywhere";


    // constants from Adjective Feature Catalog (adjftr.txt)
    public static final String Attributive = "attrib";

    /** Comparative feature | Can be inflected with ErEst */
    public static final String ComparesUsingFast = "erest";

    /** Comparative feature | Can only be compared using 'more'.  */
    public static final String ComparesUsingMore = "compMore";

    public static final String Comparative = "compar";

    public static final String DoesCompare = "dComp";

    // for adj and adv because they are all invariable!
    public static final String DoesNotInflect = "nofl";

    /**
     * DoesNotCompare holds "nocompare" while DoesCompare holds "dComp"; the values follow no
     * single pattern, so each has to be checked on its own rather than worked out from the name.
     */
    public static final String DoesNotCompare = "nocompare";

    /** default in AdjType choice list && Default for TarLang */
    public static final String Inflects = "inflects";

    /** Must be entered as an exception */
    public static final String Irregular = "irregadj";

    /**
     * Invariable ("invar"), DoesNotInflect ("nofl") and Uninflected ("ui", further down) are three
     * different codes, and an equality check on one will not match the others.
     */
    public static final String Invariable = "invar";
    /** Occurring after verb */
    public static final String MoveAfterVerb = "psv";
    /** Occurring before verb */
    public static final String MoveBeforeVerb = "prv";

    public static final String NoAdjectivalForm = "noAdjForm";
    /** Occurring after noun */
    public static final String Postmodifier = "post";
    public static final String Predicative = "pred";
    /** Occurring before noun */
    public static final String Premodifier = "prepose";

    public static final String Superlative = "superl";

    // Target word Can be an adjective
    public static final String TarCanBeAdjective = "tarCanAdj";


    /**
     * LexStorageFile and LexStorageMemory hold their own names and are the two named entries of
     * TRANSLATION_LEXSTORAGE_CHOICE, which lists Memory before File.
     */
    public static final String LexStorageFile = "LexStorageFile";

    /**
     * Lexstorage - Keyword and Memory
     */
    public static final String LexStorageMemory = "LexStorageMemory";

    /**
     * OneOn and ZeroOff are the named entries of TRANSLATION_CAPS_CHOICE and
     * TRANSLATION_METACONTENT_CHOICE. Both arrays list ZeroOff then OneOn after the empty first
     * entry, so ZeroOff sits at index 1 and OneOn at index 2.
     */
    public static final String OneOn = "OneOn";

    // style choices

    public static final String StyleActiveVoice = "StyleActiveVoice";

    public static final String StyleFamiliarPL = "StyleFamiliarPL";
    public static final String StyleFamiliarSG = "StyleFamiliarSG";
    public static final String StyleInfinitive = "StyleInfinitive";
    public static final String StyleNominal = "StyleNominal";
    public static final String StylePostpose = "StylePostpose";

    public static final String ZeroOff = "ZeroOff";

    /**
     * StylePolite and StyleNormal are the only style keys in TRANSLATION_STYLE_CHOICE, at indices
     * 1 and 2 behind the exception-group marker; the other Style constants appear in no array in
     * this class.
     */
    public static final String StylePolite = "StylePolite";
    public static final String StyleNormal = "StyleNormal";

    /**
     * Two sets of gender codes coexist: Masculine and Feminine hold "m" and "f", while GenderMale
     * and GenderFemale hold "male" and "female". Only the latter pair, with FtrNone, makes up
     * GENDER_CHOICE_NOUN.
     */
    public static final String Masculine = "m";
    public static final String Feminine = "f";

    public static final String Neuter = "nt";
    public static final String GenderBoth = "mf";
    public static final String GenderNone = "n/a";
    public static final String GenderMale = "male";
    public static final String GenderFemale = "female";

    // POS of target word for the mock translation
    public static final String Noun = "n";
    /**
     * Part-of-speech codes. JP_TAR_POS_CHOICE lists n, propn, adj, adv, v, pp, sadj, s, and
     * JP_SRC_POS_CHOICE lists n, propn, adj, adv, v, adjv, adn, s. Both have eight entries,
     * matching the eight POS_CHOICE_IDS, and the per-POS tables follow the source order.
     */
    public static final String ProperNoun = "propn";
    public static final String Adjective = "adj";
    public static final String Adverb = "adv";
    public static final String Verb = "v";
    public static final String Sentence= "s";
    public static final String PrepPhrase= "pp";
    public static final String Sadj = "sadj";
    public static final String AdjectiveVerb = "adjv";
    public static final String Adnoun = "adn";

    /**
     * COUNT_CHOICE_NOUN holds FtrNone, Uncountable ("uncount"), SingularPlural ("sgpl") and Plural
     * ("pl") in that order; Singular ("sg") and PluralK ("Plural") are not part of it.
     */
    public static final String Singular = "sg";
    public static final String Plural = "pl";
    /** For NonEnglish plural */
    public static final String PluralK = "Plural";
    public static final String SingularPlural = "sgpl";
    public static final String Uninflected = "ui"; // invariable
    public static final String Regular = "reg"; // regular, but not invariable
    public static final String Uncountable = "uncount"; // Noun English uncountable
    public static final String Accusative = "acc";
    public static final String Dative = "dat";
    public static final String Genitive = "gen";
    // The others - also used for the uninflected forms in non-English dictionaries
    public static final String Nominative = "nom";

    /**
     * TARINFL_CHOICE lists all twenty of these codes in declaration order. SINFL_CHOICE keeps
     * fifteen of them, leaving out KEI, TYPENA, TYPEDA, WAH and RAH, so an index does not address
     * the same code in both arrays: index 0 is KEI in one and KAH in the other.
     */
    public static final String TarinflKei = "KEI";
    public static final String TarinflTypena = "TYPENA";
    public static final String TarinflTypeda = "TYPEDA";
    public static final String TarinflKah = "KAH";
    public static final String TarinflK5s = "K5S";
    public static final String TarinflKa5 = "KA5";
    public static final String TarinflGa5 = "GA5";
    public static final String TarinflNa5 = "NA5";
    public static final String TarinflBa5 = "BA5";
    public static final String TarinflMa5 = "MA5";
    public static final String TarinflTa5 = "TA5";
    public static final String TarinflWa5 = "WA5";
    public static final String TarinflWah = "WAH";
    public static final String TarinflRa5 = "RA5";
    public static final String TarinflRah = "RAH";
    public static final String TarinflDn1 = "DN1";
    public static final String TarinflSa5 = "SA5";
    public static final String TarinflSas = "SAS";
    public static final String TarinflSan = "SAN";
    public static final String TarinflSaz = "SAZ";

    /**
     * MEAN_CHOICE uses nineteen of these, FtrNone through FtrCmpt in declaration order; FtrIntran
     * and FtrTrans appear in no array in this class. FtrNone ("NONE") is also the first entry of
     * UNIT_CHOICE, FTR_CHOICE and most per-POS rows.
     */
    public static final String FtrNone = "NONE";
    public static final String FtrPlace = "PLACE";
    public static final String FtrLife = "LIFE";
    public static final String FtrHum = "HUM";
    public static final String FtrOrg = "ORG";
    public static final String FtrCnty = "CNTY";
    public static final String FtrAnim = "ANIM";
    public static final String FtrPlant = "PLANT";
    public static final String FtrOrgan = "ORGAN";
    public static final String FtrDev = "DEV";
    public static final String FtrProf = "PROF";
    public static final String FtrFood = "FOOD";
    public static final String FtrVeh = "VEH";
    public static final String FtrDrink = "DRINK";
    public static final String FtrAct = "ACT";
    public static final String FtrPhenom = "PHENOM";
    public static final String FtrUnit = "UNIT";
    public static final String FtrTime = "TIME";
    public static final String FtrCmpt = "CMPT";
    public static final String FtrIntran = "INTRAN";
    public static final String FtrTrans = "TRANS";

    /**
     * Several of these values equal Ftr values (HUM, PLACE, CNTY, ORG, ANIM, LIFE, DEV, ACT, VEH,
     * CMPT), so String.equals cannot tell MFtrHum from FtrHum. Which list a code belongs to
     * depends on the field it came from, not on its value.
     */
    public static final String MFtrHum     = "HUM";
    public static final String MFtrHsei    = "HSEI";
    public static final String MFtrHmei    = "HMEI";
    public static final String MFtrHfullname = "HFULLNAME";
    public static final String MFtrPlace   = "PLACE";
    public static final String MFtrCnty    = "CNTY";
    public static final String MFtrOrg     = "ORG";
    public static final String MFtrAnim    = "ANIM";
    public static final String MFtrLife    = "LIFE";
    public static final String MFtrDev     = "DEV";
    public static final String MFtrConc    = "CONC";
    public static final String MFtrAbst    = "ABST";
    public static final String MFtrAct     = "ACT";
    public static final String MFtrVeh     = "VEH";
    public static final String MFtrCmpt    = "CMPT";
    /**
     * MFtrLex alone holds its own name instead of an upper-case code, and it is in neither SFTRS
     * choice array.
     */
    public static final String MFtrLex     = "MFtrLex";

    /**
     * POST_CHOICE holds NO, NI, HE, TO, YORI, KARA and DE; GA and WO are not in it. UNIT_CHOICE is
     * FtrNone followed by DAI through KAI in declaration order, fourteen entries.
     */
    public static final String FtrGa = "GA";
    public static final String FtrWo = "WO";
    public static final String FtrNo = "NO";
    public static final String FtrNi = "NI";
    public static final String FtrHe = "HE";
    public static final String FtrTo = "TO";
    public static final String FtrYori = "YORI";
    public static final String FtrKara = "KARA";
    public static final String FtrDe = "DE";
    public static final String FtrDai = "DAI";
    public static final String FtrSeki = "SEKI";
    public static final String FtrKi = "KI";
    public static final String FtrSatsu = "SATSU";
    public static final String FtrMai = "MAI";
    public static final String FtrNin = "NIN";
    public static final String FtrChaku = "CHAKU";
    public static final String FtrHiki = "HIKI";
    public static final String FtrWa = "WA";
    public static final String FtrIeken = "IEKEN";
    public static final String FtrJiken = "JIKEN";
    public static final String FtrHon = "HON";
    public static final String FtrKai = "KAI";

    /**
     * INTENT_CHOICE_ADJ_VERB is {"NONE", "1", "0"}, so IntentOn sits at index 1 and IntentOff at
     * index 2; the array indices do not match the digits.
     */
    public static final String IntentOn = "1";
    public static final String IntentOff = "0";

    /**
     * TEIRU_CHOICE_VERB is FtrNone followed by I, P, F and K in this order, so an entry chosen
     * from it is one of these single letters or "NONE".
     */
    public static final String TeiruI = "I";
    public static final String TeiruP = "P";
    public static final String TeiruF = "F";
    public static final String TeiruK = "K";

    // CaseFrameLabel

    public static final String CaseFrameLabel = "CaseFrameLabel";

    /**
     * CASE_FRAME_CHOICE_VERB lists all ten of these codes, while CASE_FRAME_CHOICE_ADJ_ADJV keeps
     * only G, GN, GT and GK. CASE_FRAME_CHOICE therefore gives the four-entry list for the
     * adjective and adjective-verb rows and the ten-entry list for the verb row.
     */
    public static final String CfrG = "G";
    public static final String CfrGw = "GW";
    public static final String CfrGn = "GN";
    public static final String CfrGwn = "GWN";
    public static final String CfrGt = "GT";
    public static final String CfrGwt = "GWT";
    public static final String CfrGnt = "GNT";
    public static final String CfrGk = "GK";
    public static final String CfrGwk = "GWK";
    public static final String CfrGnk = "GNK";

    /**
     * The Mean, JpnText, Eng and EngText groups each have Ga, Wo, Ni, To and Kr members; only the
     * Eng and EngText groups add an Ex member.
     */
    public static final String CfrGaMean = "CfrGaMean";
    public static final String CfrWoMean = "CfrWoMean";
    public static final String CfrNiMean = "CfrNiMean";
    public static final String CfrToMean = "CfrToMean";
    public static final String CfrKrMean = "CfrKrMean";

    public static final String CfrGaJpnText = "CfrGaJpnText";
    public static final String CfrWoJpnText = "CfrWoJpnText";
    public static final String CfrNiJpnText = "CfrNiJpnText";
    public static final String CfrToJpnText = "CfrToJpnText";
    public static final String CfrKrJpnText = "CfrKrJpnText";

    // English Case Frame Marker (i.e., preposition label)
    public static final String CfrGaEng = "CfrGaEng";
    public static final String CfrWoEng = "CfrWoEng";
    public static final String CfrNiEng = "CfrNiEng";
    public static final String CfrToEng = "CfrToEng";
    public static final String CfrKrEng = "CfrKrEng";
    public static final String CfrExEng = "CfrExEng";

    // English Case Frame Text (compound prepsotion string labels)
    public static final String CfrGaEngText = "CfrGaEngText";
    public static final String CfrWoEngText = "CfrWoEngText";
    public static final String CfrNiEngText = "CfrNiEngText";
    public static final String CfrToEngText = "CfrToEngText";
    public static final String CfrKrEngText = "CfrKrEngText";
    public static final String CfrExEngText = "CfrExEngText";

    // Japanese Case Frame feature
    public static final String CfrMeanHum = "CfrMeanHum";
    /**
     * CFR_MEAN_CHOICE lists these nine codes in declaration order, starting with CfrMeanHum.
     */
    public static final String CfrMeanAnim = "CfrMeanAnim";
    public static final String CfrMeanConc = "CfrMeanConc";
    public static final String CfrMeanAbst = "CfrMeanAbst";
    public static final String CfrMeanAct = "CfrMeanAct";
    public static final String CfrMeanPlace = "CfrMeanPlace";
    public static final String CfrMeanCnty = "CfrMeanCnty";
    public static final String CfrMeanOrgx = "CfrMeanOrgx";
    public static final String CfrMeanLex = "CfrMeanLex";

    // English Case Frame Feature
    public static final String CfrEngNone      = "CfrEngNone";
    /**
     * CFR_ENG_CHOICE lists eighteen of these, CfrEngSubj through CfrEngAs in declaration order;
     * CfrEngNone and CfrEngAdv are left out of it.
     */
    public static final String CfrEngSubj      = "CfrEngSubj";
    public static final String CfrEngDobj      = "CfrEngDobj";
    public static final String CfrEngIobj      = "CfrEngIobj";
    public static final String CfrEngComp      = "CfrEngComp";
    public static final String CfrEngIn        = "CfrEngIn";
    public static final String CfrEngFrom      = "CfrEngFrom";
    public static final String CfrEngAt        = "CfrEngAt";
    public static final String CfrEngOn        = "CfrEngOn";
    public static final String CfrEngBy        = "CfrEngBy";
    public static final String CfrEngAbout     = "CfrEngAbout";
    public static final String CfrEngFor       = "CfrEngFor";
    public static final String CfrEngTo        = "CfrEngTo";
    public static final String CfrEngOf        = "CfrEngOf";
    public static final String CfrEngBetween   = "CfrEngBetween";
    public static final String CfrEngWith      = "CfrEngWith";
    public static final String CfrEngInto      = "CfrEngInto";
    public static final String CfrEngOver      = "CfrEngOver";
    public static final String CfrEngAs        = "CfrEngAs";
    public static final String CfrEngAdv       = "CfrEngAdv";

    ///////////////////////////////////////
    // Column name constants              //
    ///////////////////////////////////////

    public final static String STAT1_COL_NAME = "Stat1";
    /**
     * Where a column name equals a label constant, getString returns the same bundle entry for
     * both; for example SRC_COL_NAME and Src are both "Src". Stat1 and Stat2 have no label twin in
     * this class.
     */
    public final static String STAT2_COL_NAME = "Stat2";
    public final static String SRC_COL_NAME = "Src";
    public final static String TAR_COL_NAME = "Tar";
    public final static String POS_COL_NAME = "POS";
    public final static String SEMANTIC_COL_NAME = "Sem"; // eng
    public final static String SRC_GENDER_COL_NAME = "GenderSrc"; // eng
    public final static String SRC_INFLECTION_COL_NAME = "InflectionSrc"; // eng
    /**
     * CONTEXT_COL_NAME is "Context", the same value as the Context label key.
     */
    public final static String CONTEXT_COL_NAME = "Context";

    public final static String TAR_GENDER_COL_NAME = "GenderTar"; // eng
    public final static String TAR_INFLECTION_COL_NAME = "InflectionTar"; // eng

    // for adjectives entering as adverbs
    public static final String POSITION_OPTION_COL_NAME = "PositionOption"; // eng

    public final static String SA_COL_NAME = "sa";
    public final static String IMPORT_COL_NAME = "Import";

    public final static String FOUND_COL_NAME = "Found"; // for Tar

    public final static String FREQUENCY_COL_NAME = "Frequency"; // for Dups

    public final static String DICT_COL_NAME = "Dict"; // for Search found words

    // Japanese/Japanese Column Names
    public final static String SRCINFL_COL_NAME = "SrcInflection";
    /**
     * The Japanese column names repeat the values of the label keys SrcInflection, TarInflection,
     * Mean, Ftr, Unit and others; JP_SRC_COLUMN_NAMES and JP_TAR_COLUMN_NAMES are built from these
     * and the shared names above.
     */
    public final static String TARINFL_COL_NAME = "TarInflection";
    public final static String MEAN_COL_NAME = "Mean";
    public final static String FTR_COL_NAME = "Ftr";
    public final static String UNIT_COL_NAME = "Unit";

    public final static String SINFL_COL_NAME = "Sinfl";
    public final static String SFTRS_COL_NAME = "Sftrs";
    public final static String TPOS_COL_NAME = "TPOS";
    public final static String COUNT_COL_NAME = "Count";
    /**
     * GENDER_COL_NAME is "Gender", distinct from the "GenderSrc" and "GenderTar" column names, and
     * only JP_SRC_COLUMN_NAMES includes it.
     */
    public final static String GENDER_COL_NAME = "Gender"; // jpn

    public final static String CFR_COL_NAME = "Cfr";
    public final static String INTENT_COL_NAME = "Intent";
    public final static String TEIRU_COL_NAME = "Teiru";

    /*
     * file menu keywords/labels
     * currently, this is top-level menu name or second-level menu name only
     */
    public final static String Mnc_Menu_File = "Mnc_Menu_File";
    /**
     * Menu keys start with "Mnc_"; stripToUnderscore drops only "Mnc_", so "Mnc_Menu_File" becomes
     * "Menu_File".
     */
    public final static String Mnc_Menu_Table = "Mnc_Menu_Table";
    public final static String Mnc_Menu_Prefs = "Mnc_Menu_Prefs";
    public final static String Mnc_Menu_Utilities = "Mnc_Menu_Utilities";
    public final static String Mnc_Menu_Help = "Mnc_Menu_Help";

    public final static String Mnc_Menu_File_New = "Mnc_Menu_File_New";
    public final static String Mnc_Menu_File_Open = "Mnc_Menu_File_Open";
    public final static String Mnc_Menu_File_Close = "Mnc_Menu_File_Close";
    public final static String Mnc_Menu_File_Save = "Mnc_Menu_File_Save";
    public final static String Mnc_Menu_File_SaveAs = "Mnc_Menu_File_SaveAs";
    public final static String Mnc_Menu_File_SaveSelectedAs = "Mnc_Menu_File_SaveSelectedAs";
    public final static String Mnc_Menu_File_Import = "Mnc_Menu_File_Import";
    public final static String Mnc_Menu_File_Export = "Mnc_Menu_File_Export";
    public final static String Mnc_Menu_File_Exit = "Mnc_Menu_File_Exit";

    public final static String Mnc_Menu_Table_UndoDel = "Mnc_Menu_Table_UndoDel";
    public final static String Mnc_Menu_Table_Add = "Mnc_Menu_Table_Add";
    public final static String Mnc_Menu_Table_Add_Wizard = "Mnc_Menu_Table_Add_Wizard";
    public final static String Mnc_Menu_Table_Copy = "Mnc_Menu_Table_Copy";
    public final static String Mnc_Menu_Table_Modify = "Mnc_Menu_Table_Modify";
    public final static String Mnc_Menu_Table_Delete = "Mnc_Menu_Table_Delete";

    public final static String Mnc_Menu_Prefs_Prefs = "Mnc_Menu_Prefs_Prefs";

    public final static String Mnc_Menu_Utils_Build = "Mnc_Menu_Utils_Build";
    public final static String Mnc_Menu_Utils_BuildAs = "Mnc_Menu_Utils_BuildAs";
    public final static String Mnc_Menu_Utils_TestTranslation = "Mnc_Menu_Utils_TestTranslation";
    public final static String Mnc_Menu_Utils_Dups = "Mnc_Menu_Utils_Dups";
    public final static String Mnc_Menu_Utils_Dups_Near = "Mnc_Menu_Utils_Dups_Near";
    public final static String Mnc_Menu_Utils_Stats = "Mnc_Menu_Utils_Stats";
    public final static String Mnc_Menu_Utils_Word_Lookup = "Mnc_Menu_Utils_Word_Lookup";
    public final static String Mnc_Menu_Utils_Lex = "Mnc_Menu_Utils_Lex";

    /**
     * Help menu keys; stripToUnderscore("Mnc_Menu_Help_How_Do_I") yields "Menu_Help_How_Do_I",
     * keeping every underscore after the first.
     */
    public final static String Mnc_Menu_Help_Help = "Mnc_Menu_Help_Help";
    public final static String Mnc_Menu_Help_Index = "Mnc_Menu_Help_Index";
    public final static String Mnc_Menu_Help_Linguistic_Notes = "Mnc_Menu_Help_Linguistic_Notes";
    public final static String Mnc_Menu_Help_Quick_Tour = "Mnc_Menu_Help_Quick_Tour";
    public final static String Mnc_Menu_Help_How_Do_I = "Mnc_Menu_Help_How_Do_I";
    public final static String Mnc_Menu_Help_About = "Mnc_Menu_Help_About";

    /**
     * Mnc_OK through Mnc_Close are separate keys from OK, Cancel, Help and the other plain labels,
     * each with its own entry.
     */
    public final static String Mnc_OK = "Mnc_OK";
    public final static String Mnc_Cancel = "Mnc_Cancel";
    public final static String Mnc_Help = "Mnc_Help";
    public final static String Mnc_Default = "Mnc_Default";
    public final static String Mnc_Yes = "Mnc_Yes";
    public final static String Mnc_No = "Mnc_No";
    public final static String Mnc_Add = "Mnc_Add";
    public final static String Mnc_Copy = "Mnc_Copy";
    public final static String Mnc_Modify = "Mnc_Modify";
    public final static String Mnc_Delete = "Mnc_Delete";
    public final static String Mnc_Previous = "Mnc_Previous";
    public final static String Mnc_Next = "Mnc_Next";
    public final static String Mnc_NewEntry = "Mnc_NewEntry";
    /**
     * Mnc_AddModify_Opt2nd and Mnc_AddModify_Req2nd are separate entries from Mnc_AddModify_Opt
     * and Mnc_AddModify_Req; the suffix is part of the lookup key.
     */
    public final static String Mnc_AddModify_Opt = "Mnc_AddModify_Opt";
    public final static String Mnc_AddModify_Opt2nd = "Mnc_AddModify_Opt2nd";
    public final static String Mnc_AddModify_Req = "Mnc_AddModify_Req";
    public final static String Mnc_AddModify_Req2nd = "Mnc_AddModify_Req2nd";

    public final static String Mnc_Find_All = "Mnc_Find_All";
    public final static String Mnc_Browse = "Mnc_Browse";
    public final static String Mnc_Refresh = "Mnc_Refresh";
    public final static String Mnc_DelAll = "Mnc_DelAll";
    public final static String Mnc_Close = "Mnc_Close";

    /**
     * Mnc_Lex_Load_Analysis, Mnc_Lex_Save_Analysis and Mnc_Lex_Clear_Analysis are separate entries
     * from the plain LoadAnalysis, SaveAnalysis and ClearAnalysis keys.
     */
    public final static String Mnc_Lex_Options = "Mnc_Lex_Options";
    public final static String Mnc_Lex_Dicts = "Mnc_Lex_Dicts";
    public final static String Mnc_Lex_SAs = "Mnc_Lex_SAs";
    public final static String Mnc_Lex_Import = "Mnc_Lex_Import";
    public final static String Mnc_Lex_Analyze = "Mnc_Lex_Analyze";
    public final static String Mnc_Lex_Load_Analysis = "Mnc_Lex_Load_Analysis";
    public final static String Mnc_Lex_Save_Analysis = "Mnc_Lex_Save_Analysis";
    public final static String Mnc_Lex_Clear_Analysis = "Mnc_Lex_Clear_Analysis";
    public final static String Mnc_Lex_Clear_Checks = "Mnc_Lex_Clear_Checks";
    public final static String Mnc_Lex_Check_Not_Found = "Mnc_Lex_Check_Not_Found";

    public final static String Mnc_Word_Lookup_Options = "Mnc_Word_Lookup_Options";

    public final static String Mnc_Prefs_Dirs = "Mnc_Prefs_Dirs";
    public final static String Mnc_Prefs_Appearance = "Mnc_Prefs_Appearance";
    public final static String Mnc_Prefs_Functionality = "Mnc_Prefs_Functionality";
    public final static String Mnc_Prefs_SAs = "Mnc_Prefs_SAs";
    public final static String Mnc_Prefs_Sem = "Mnc_Prefs_Sem";

    /**
     * Every underscore in Mnc_Prefs_Sem_N_PROPN_ADJ is part of the key, and stripToUnderscore
     * would give "Prefs_Sem_N_PROPN_ADJ".
     */
    public final static String Mnc_Prefs_Sem_N_PROPN_ADJ     = "Mnc_Prefs_Sem_N_PROPN_ADJ";
    public final static String Mnc_Prefs_Sem_ADV    = "Mnc_Prefs_Sem_ADV";
    public final static String Mnc_Prefs_Sem_VERB   = "Mnc_Prefs_Sem_VERB";

    /**
     * Mnc_Trans_Close and Mnc_Close are different keys with their own entries.
     */
    public final static String Mnc_Trans_FileInput = "Mnc_Trans_FileInput";
    public final static String Mnc_Trans_Clear = "Mnc_Trans_Clear";
    public final static String Mnc_Trans_Options = "Mnc_Trans_Options";
    public final static String Mnc_Trans_FileOutput = "Mnc_Trans_FileOutput";
    public final static String Mnc_Trans_ViewInBrowser = "Mnc_Trans_ViewInBrowser";
    public final static String Mnc_Trans_Translate = "Mnc_Trans_Translate";
    public final static String Mnc_Trans_Close = "Mnc_Trans_Close";

    public final static String Mnc_Trans_Opt_Dicts = "Mnc_Trans_Opt_Dicts";
    public final static String Mnc_Trans_Opt_SAs = "Mnc_Trans_Opt_SAs";
    public final static String Mnc_Trans_Opt_Style = "Mnc_Trans_Opt_Style";


    //--------------------------------
    // Japanese/Japanese stuff - Context
    //--------------------------------

    /*
     * Defines the number of characters for identifying
     * a particular technique in a context phrase
     * Example:
     * pr <35> ga ( DE ) ( 0 0 HUM )
     */
    public final static int CONTEXT_EACH_ID_LENGTH = 2;

    // all techniques are 2 letters
    public final static String PREP        = "pr";   //  PREP
    /**
     * Each of PREP through NOUN is exactly CONTEXT_EACH_ID_LENGTH (2) characters, so in the
     * example "pr <35> ga ..." the first two characters, "pr", equal PREP.
     */
    public final static String THAT        = "th";   //  THAT
    public final static String INFI        = "in";   //  INFINITIVE
    public final static String WH          = "wh";   //  WH
    public final static String NID         = "ni";   //  NID
    public final static String GENI        = "gn";   //  GENITIVE
    public final static String NOUN        = "nn";   //  NOUN

    /**
     * The V_ values run from five characters ("v_adj") to fourteen ("v_obj_pl_noart"), so unlike
     * the two-letter codes they cannot be recognised by taking CONTEXT_EACH_ID_LENGTH characters.
     */
    public final static String V_ADJ       = "v_adj"; //  VBADJ
    public final static String V_ADV       = "v_adv"; //  VBADV
    public final static String V_ADV_NOT   = "v_adv_not"; //  VBADVNOT
    public final static String V_COMP_ADJ  = "v_comp_adj"; //  VBCMPADJ
    public final static String V_INF       = "v_inf"; //  VBINF
    public final static String V_NOUN      = "v_noun"; //  VBNOUN,   JPHRASE_WITH_VERB go_ing...
    public final static String V_OBJ       = "v_obj"; //  VBOBJ,  heat_up/limit_to
    public final static String V_OBJ_ES    = "v_obj_es"; //  VBOBJES,  address
    public final static String V_OBJ_PL_ART   = "v_obj_pl_art"; //  VBOBJPLART,  request_change
    public final static String V_OBJ_PL_NOART = "v_obj_pl_noart"; //  VBOBJPLNOART, VBOBJPLNOART,  request
    public final static String V_OBJ_SG_DART  = "v_obj_sg_dart"; //  VBOBJSGDART
    public final static String V_OBJ_SG_IART  = "v_obj_sg_iart"; //  VBOBJSGIART
    public final static String V_OBJ_SG_NOART = "v_obj_sg_noart"; // VBOBJSGNOART
    public final static String V_OTHER     = "v_other"; //  VBOTHER
    public final static String V_PARTICLE  = "v_particle"; //  VBPARTICLE
    public final static String V_PARTICIPLE = "v_participle"; // VBPARTIC
    public final static String V_PHRASE    = "v_phrase"; //  VBOTHER2
    public final static String V_PRED     = "v_pred"; //  VBPRED
    public final static String V_PREP      = "v_prep"; //  VBPREP

    /**
     * DOBJ, IOBJ, COMP, PRED and SUBJ are also two characters long ("ob", "io", "co", "pd", "su"),
     * the same width as CONTEXT_EACH_ID_LENGTH.
     */
    public final static String DOBJ       = "ob"; //  DOBJ
    public final static String IOBJ       = "io"; //  DOBJ (indirect objs treated as direct)
    public final static String COMP       = "co"; //  DOBJ (complements treated as direct)
    public final static String PRED       = "pd"; //  PRED
    public final static String SUBJ       = "su"; //  SENT


    /**
     * Under stripToUnderscore, CSO_Filled, CSO_NotFilled and CSO_Either reduce to "f", "e" and
     * "x"; these suffix letters do not follow the constant names.
     */
    public final static String CSO_Filled   = "CSO_f";   //  PREP Filled
    public final static String CSO_NotFilled= "CSO_e";   //  PREP Empty
    public final static String CSO_Either   = "CSO_x";   //  PREP Either

    /**
     * The other CSO_ values keep their full text after the prefix, so
     * stripToUnderscore("CSO_n_adj") yields "n_adj" and "CSO_v_en" yields "v_en".
     */
    public final static String CSO_a = "CSO_a";
    public final static String CSO_binf = "CSO_binf";
    public final static String CSO_en = "CSO_en";
    public final static String CSO_fin = "CSO_fin";
    public final static String CSO_finq = "CSO_finq";
    public final static String CSO_finv = "CSO_finv";
    public final static String CSO_ft = "CSO_ft";
    public final static String CSO_gen = "CSO_gen";
    public final static String CSO_inf = "CSO_inf";
    public final static String CSO_ing = "CSO_ing";
    public final static String CSO_io = "CSO_io";
    public final static String CSO_it = "CSO_it";
    public final static String CSO_itinf = "CSO_itinf";
    public final static String CSO_itthatc = "CSO_itthatc";
    public final static String CSO_itwh = "CSO_itwh";
    public final static String CSO_lo = "CSO_lo";
    public final static String CSO_n = "CSO_n";
    public final static String CSO_n_adj = "CSO_n_adj";
    public final static String CSO_n_it = "CSO_n_it";
    public final static String CSO_nid = "CSO_nid";
    public final static String CSO_p = "CSO_p";
    public final static String CSO_padj = "CSO_padj";
    public final static String CSO_pinf = "CSO_pinf";
    public final static String CSO_prflx = "CSO_prflx";
    public final static String CSO_pt = "CSO_pt";
    public final static String CSO_pthatc = "CSO_pthatc";
    public final static String CSO_pwh = "CSO_pwh";
    public final static String CSO_qt = "CSO_qt";
    public final static String CSO_rflx = "CSO_rflx";
    public final static String CSO_sc = "CSO_sc";
    public final static String CSO_so = "CSO_so";
    public final static String CSO_thatc = "CSO_thatc";
    public final static String CSO_v_en = "CSO_v_en";
    public final static String CSO_v_es = "CSO_v_es";
    public final static String CSO_v_fr = "CSO_v_fr";
    public final static String CSO_v_it = "CSO_v_it";
    public final static String CSO_wh = "CSO_wh";


    /**
     * EXCEPTION_GROUP_MARKER "<EM>" is the first entry of TRANSLATION_STYLE_CHOICE, so the style
     * options begin at index 1.
     */
    public final static String EXCEPTION_GROUP_MARKER = "<EM>";  // For displaying Exception Groups

    // permissible Exceptions for Nouns
    public static final String EXC_MasculineOnly                = "EXC_m";
    /**
     * Exception codes all begin with "EXC_"; stripToUnderscore keeps everything after the first
     * underscore, so EXC_FeminineOnly becomes "f" and EXC_TakesSeinPassive becomes
     * "stative_passive".
     */
    public static final String EXC_FeminineOnly                 = "EXC_f";
    public static final String EXC_TakesSeinPassive             = "EXC_stative_passive"; //  nf17k
    public static final String EXC_NeverFunctionsAsAdv          = "EXC_noadv"; //nadv
    public static final String EXC_NotComplement                = "EXC_nocompa";  // compa
    /**
     * EXC_DiffPresPretForm shows the case with several underscores: "EXC_not_indprpst_sg_1_2"
     * strips to "not_indprpst_sg_1_2".
     */
    public static final String EXC_DiffPresPretForm             = "EXC_not_indprpst_sg_1_2"; // pri12
    public static final String EXC_PossibleCF                   = "EXC_posscomb"; // bf
    public static final String EXC_ThirdPersonOnly              = "EXC_p3"; // l20
    public static final String EXC_ThirdPersonSingOnly          = "EXC_p3s"; // l20
    public static final String EXC_NegativeAdverb               = "EXC_f_neg"; // neg

    // permissable Exceptions for Verbs

    public static final String EXC_UsedWithEstar                = "EXC_est";
    public static final String EXC_AuxEssereAvere               = "EXC_biaux";
    public static final String EXC_AuxAvere                     = "EXC_auxhave";
    public static final String EXC_Postmodifier                 = "EXC_post";
    public static final String EXC_SubjunctiveEndingI           = "EXC_sbj_isse";
    public static final String EXC_ChangeToAdjective            = "EXC_adv2adj";
    public static final String EXC_ChangeToActiveVoice          = "EXC_passact"; // vsa
    public static final String EXC_ChangeToPassiveVoice         = "EXC_act_to_passive"; // vs
    public static final String EXC_ConjugationWeak              = "EXC_conjweak"; // cw
    public static final String EXC_ChangeIobjToPoss             = "EXC_iobj_to_possdet";
    public static final String EXC_ChangeRflxToPoss             = "EXC_rflx_to_possdet";
    public static final String EXC_ChangeIobjRflxToPoss         = "EXC_objposs"; // rgapp
    public static final String EXC_DeleteDefArticle             = "EXC_delete_defdet"; // l23gda
    public static final String EXC_DeleteReflexive              = "EXC_delrflx";
    public static final String EXC_PartEndingI                  = "EXC_not_ven_t";
    public static final String EXC_NotAttribute                 = "EXC_noattrib";
    public static final String EXC_NotPredicate                 = "EXC_nopred";
    public static final String EXC_AttribPassivePartAdj         = "EXC_attribven_adj"; // pgaa
    public static final String EXC_AttribPresentPartAdj         = "EXC_attribving_adj"; // apad
    public static final String EXC_AttribPassivePart            = "EXC_attribven";
    public static final String EXC_AttribPresentPart            = "EXC_attribving";
    public static final String EXC_EherAmComparison             = "EXC_eher"; // amfb
    public static final String EXC_DiffIndSubjunctPres          = "EXC_not_indsbjpres"; // pst12
    public static final String EXC_SameIndicPresPart            = "EXC_prpstven"; // pstgr
    public static final String EXC_CombiningForm                = "EXC_comb";

    // De only
    public static final String EXC_AuxSein                      = "EXC_se"; // seif
    public static final String EXC_AuxHabenSein                 = "EXC_seha"; // hf


    /**
     * Encoding keys share the "ENC_" prefix, and stripToUnderscore turns them into "ASCII",
     * "ISO88591", "UTF8" and so on.
     */
    public static final String ENC_ASCII     = "ENC_ASCII";
    public static final String ENC_ISO88591  = "ENC_ISO88591";
    public static final String ENC_UTF8      = "ENC_UTF8";
    public static final String ENC_UTF16     = "ENC_UTF16";
    public static final String ENC_UTF16BE   = "ENC_UTF16BE";
    public static final String ENC_UTF16LE   = "ENC_UTF16LE";
    public static final String ENC_CP1252    = "ENC_CP1252";
    public static final String ENC_SJIS      = "ENC_SJIS";


    /**
     *  Sort Locale Column Constants
     */
    public static final int NO_SORT_LOCALE = 0;
    /**
     * Sort locale selectors: getColumnLocale maps 1, 2 and 3 to the source, target and display
     * locales, 0 to null, and any other int to englishLocale.
     */
    public static final int SRC_SORT_LOCALE = 1;
    public static final int TAR_SORT_LOCALE = 2;
    public static final int DISPLAY_SORT_LOCALE = 3; // used for col name (not really needed)


    /**
     *  The default Locale used to compare an English word against
     *  another English word, when comparing the target word of the mock translation (in Prefs) to
     *  the D value of a subject area table, or other processing steps which do not
     *  compare source language entities against a dictionary
     */
    public final static Locale englishLocale = new Locale("en", "");

    /** The Locale used for the Source Language strings */
    private static Locale srcLocale = null;

    /** The Locale used for the Target Language strings */
    private static Locale tarLocale = null;

    /** The Locale used for the display strings */
    private static Locale displayLocale = null;

    /**
     * Base name handed to ResourceBundle.getBundle together with displayLocale; only
     * resetResourceBundle reads it, and nothing in this class reassigns it.
     */
    private static String _propertiesRootName = "com.ibm.lt.udmjp.properties/MTNLS";

    /**
     * Language code last chosen by setDisplayLocale: the argument, or user.language, or "en". It
     * stays null until the first getString call needs a bundle.
     */
    private static String _defaultLanguage = null;

    /**
     * The loaded bundle. It is null until the first successful load and is set back to null when
     * getBundle throws, which makes the next getString call try again.
     */
    private static ResourceBundle resBundle = null;

    /**
     *  Choice of Parts of Speech used in POPDialog and other combo choice boxes
     */
    public static String[] POS_CHOICE = null;

    /**
     * Eight ids, 0 to 7, one per entry of JP_SRC_POS_CHOICE and JP_TAR_POS_CHOICE. POS_CHOICE
     * above is public, not final, starts as null and is never assigned in this class, so indexing
     * it while it is still null throws NullPointerException.
     */
    public static final int[] POS_CHOICE_IDS = {
            0, 1, 2, 3, 4, 5, 6, 7
    };

    //----------------------------
    // UDMJP
    //----------------------------

    public static final String[] JP_TAR_POS_CHOICE =
        {Noun, ProperNoun, Adjective, Adverb, Verb, PrepPhrase, Sadj, Sentence};

    /** for TarInflections */
    public static final String[] TARINFL_CHOICE =
        {TarinflKei, TarinflTypena, TarinflTypeda, TarinflKah, TarinflK5s, TarinflKa5,
         TarinflGa5, TarinflNa5, TarinflBa5, TarinflMa5, TarinflTa5, TarinflWa5, TarinflWah,
         TarinflRa5, TarinflRah, TarinflDn1, TarinflSa5, TarinflSas, TarinflSan, TarinflSaz};


    /** for Semantic Category Features */
    public static final String[] MEAN_CHOICE =
        {FtrNone, FtrPlace, FtrLife, FtrHum, FtrOrg, FtrCnty, FtrAnim, FtrPlant,
         FtrOrgan, FtrDev, FtrProf, FtrFood, FtrVeh, FtrDrink, FtrAct, FtrPhenom,
         FtrUnit, FtrTime, FtrCmpt};

    /** for Semantic Features */
    public static final String[] FTR_CHOICE = {FtrNone};

    /** for Unit Designator Field */
    public static final String[] UNIT_CHOICE =
        {FtrNone, FtrDai, FtrSeki, FtrKi, FtrSatsu, FtrMai, FtrNin, FtrChaku, FtrHiki,
         FtrWa, FtrIeken, FtrJiken, FtrHon, FtrKai};

    /** for Postposition Field */
    public static final String[] POST_CHOICE =
        {FtrNo, FtrNi, FtrHe, FtrTo, FtrYori, FtrKara, FtrDe};

    /** for SrcPOS */
    public static final String[] JP_SRC_POS_CHOICE =
        {Noun, ProperNoun, Adjective, Adverb, Verb, AdjectiveVerb, Adnoun, Sentence};

    /** for SrcInflections */
    public static final String[] SINFL_CHOICE =
        {TarinflKah, TarinflK5s, TarinflKa5, TarinflGa5, TarinflNa5, TarinflBa5, TarinflMa5,
         TarinflTa5, TarinflWa5, TarinflRa5, TarinflDn1, TarinflSa5, TarinflSas, TarinflSan, TarinflSaz};


    /** for TPOS */
    public static final String[] TPOS_CHOICE_NOUN = {Noun, Adjective};
    /**
     * TPOS_CHOICE_PROPN has the same contents as TPOS_CHOICE_NOUN but is a separate array object.
     * GENDER_CHOICE below reuses one GENDER_CHOICE_NOUN array for three rows, so changing an
     * element there changes all three rows.
     */
    public static final String[] TPOS_CHOICE_PROPN = {Noun, Adjective};
    public static final String[] TPOS_CHOICE_ADJ = {Adjective, Verb};
    public static final String[] TPOS_CHOICE_ADV = {Adverb};
    public static final String[] TPOS_CHOICE_VERB = {Verb, Adjective};
    public static final String[] TPOS_CHOICE_ADJV = {Adjective, Verb};
    public static final String[] TPOS_CHOICE_ADN = {Adjective};
    public static final String[] TPOS_CHOICE_S = {Sentence};
    /**
     * TPOS_CHOICE_NONE is the ninth row (index 8) of TPOS_CHOICE, after eight rows ordered like
     * JP_SRC_POS_CHOICE. Every per-POS table that follows (GENDER, SFTRS, COUNT, INTENT, TEIRU,
     * CASE_FRAME) has nine rows in the same order, and a null row means no choices, so callers
     * must check for null. For example, TPOS_CHOICE[4] (verb) gives {"v", "adj"}, while
     * GENDER_CHOICE[4] is null.
     */
    public static final String[] TPOS_CHOICE_NONE = {Noun, Adjective, Adverb, Verb, Sentence};

    /** for TPOS */
    public final static String[][] TPOS_CHOICE = {
        TPOS_CHOICE_NOUN, // noun
        TPOS_CHOICE_PROPN, // proper noun
        TPOS_CHOICE_ADJ, // adjective
        TPOS_CHOICE_ADV, // adverb
        TPOS_CHOICE_VERB, // verb
        TPOS_CHOICE_ADJV, // adjective verb
        TPOS_CHOICE_ADN, // adnoun
        TPOS_CHOICE_S,  // sentence
        TPOS_CHOICE_NONE // null
    };

    /** for Gender */
    public static final String[] GENDER_CHOICE_NOUN = {FtrNone, GenderMale, GenderFemale};

    /** for Gender */
    public final static String[][] GENDER_CHOICE = {
        GENDER_CHOICE_NOUN, // noun
        GENDER_CHOICE_NOUN, // proper noun
        null, // adjective
        null, // adverb
        null, // verb
        null, // adjectiveverb
        null, // adnoun
        null, // sentence
        GENDER_CHOICE_NOUN // N/A
    };

    /** for SemanticFtrs */
    public static final String[] SFTRS_CHOICE_NOUN =
        {FtrNone, MFtrHum, MFtrPlace, MFtrCnty, MFtrOrg, MFtrAnim, MFtrLife,
         MFtrDev, MFtrConc, MFtrAbst, MFtrAct, MFtrVeh, MFtrCmpt};
    /**
     * SFTRS_CHOICE_PROPN has fifteen entries against thirteen for nouns: it drops MFtrHum and adds
     * MFtrHsei, MFtrHmei and MFtrHfullname after FtrNone. In SFTRS_CHOICE only rows 0 and 1 are
     * non-null; unlike GENDER_CHOICE and COUNT_CHOICE, its ninth row is null.
     */
    public static final String[] SFTRS_CHOICE_PROPN =
        {FtrNone, MFtrHsei, MFtrHmei, MFtrHfullname, MFtrPlace, MFtrCnty, MFtrOrg, MFtrAnim, MFtrLife,
         MFtrDev, MFtrConc, MFtrAbst, MFtrAct, MFtrVeh, MFtrCmpt};


    /** for SemanticFtrs */
    public final static String[][] SFTRS_CHOICE = {
        SFTRS_CHOICE_NOUN, // noun
        SFTRS_CHOICE_PROPN, // proper noun
        null, // adjective
        null, // adverb
        null, // verb
        null, // adjectiveverb
        null, // adnoun
        null, // sentence
        null // N/A
    };

    /** for Count */
    public static final String[] COUNT_CHOICE_NOUN =
        {FtrNone, Uncountable, SingularPlural, Plural};

    /** for Count */
    public final static String[][] COUNT_CHOICE = {
        COUNT_CHOICE_NOUN, // noun
        null, // proper noun
        null, // adjective
        null, // adverb
        null, // verb
        null, // adjectiveverb
        null, // adnoun
        null, // sentence
        COUNT_CHOICE_NOUN // N/A, Noun
    };


    /** for Intentionality */
    public final static String[] INTENT_CHOICE_ADJ_VERB = {FtrNone, IntentOn, IntentOff};

    /** for Intentionality */
    public final static String[][] INTENT_CHOICE = {
        null, // noun
        null, // proper noun
        INTENT_CHOICE_ADJ_VERB, // adjective
        null, // adverb
        INTENT_CHOICE_ADJ_VERB, // verb
        null, // adjectiveverb
        null, // adnoun
        null, // sentence
        INTENT_CHOICE_ADJ_VERB // N/A, Noun adj verb
    };

    /** for Teiru verbs */
    public final static String[] TEIRU_CHOICE_VERB = {FtrNone, TeiruI, TeiruP, TeiruF, TeiruK};

    /** for Teiru verbs */
    public final static String[][] TEIRU_CHOICE = {
        null, // noun
        null, // proper noun
        null, // adjective
        null, // adverb
        TEIRU_CHOICE_VERB, // verb
        null, // adjectiveverb
        null, // adnoun
        null, // sentence
        TEIRU_CHOICE_VERB // N/A, Verb
    };


    /** for Case Frame */
    public final static String[] CASE_FRAME_CHOICE_VERB =
        {CfrG, CfrGw, CfrGn, CfrGwn, CfrGt, CfrGwt, CfrGnt, CfrGk, CfrGwk, CfrGnk};

   /** for Case Frame */
    public final static String[] CASE_FRAME_CHOICE_ADJ_ADJV = {CfrG, CfrGn, CfrGt, CfrGk};

   /** for Case Frame */
    public final static String[][] CASE_FRAME_CHOICE = {
        null, // noun
        null, // proper noun
        CASE_FRAME_CHOICE_ADJ_ADJV, // adjective
        null, // adverb
        CASE_FRAME_CHOICE_VERB, // verb
        CASE_FRAME_CHOICE_ADJ_ADJV, // adjectiveverb
        null, // adnoun
        null, // sentence
        null // N/A
    };

   /** for Case Frame */
    public final static String[] CFR_MEAN_CHOICE =
        {CfrMeanHum, CfrMeanAnim, CfrMeanConc, CfrMeanAbst,
         CfrMeanAct, CfrMeanPlace, CfrMeanCnty, CfrMeanOrgx, CfrMeanLex};

   /** for Case Frame */
    public final static String[] CFR_ENG_CHOICE =
        {CfrEngSubj, CfrEngDobj, CfrEngIobj, CfrEngComp,
         CfrEngIn, CfrEngFrom, CfrEngAt, CfrEngOn, CfrEngBy,
         CfrEngAbout, CfrEngFor, CfrEngTo, CfrEngOf, CfrEngBetween,
         CfrEngWith, CfrEngInto, CfrEngOver, CfrEngAs};


    /**
     * These translation-option lists start with an empty string at index 0, so the named options
     * begin at index 1; for example, TRANSLATION_FORMAT_CHOICE[3] is XHTML.
     */
    public final static String[] TRANSLATION_FORMAT_CHOICE = {"", Text, HTML, XHTML, OText};
    public final static String[] TRANSLATION_CAPS_CHOICE = {"", ZeroOff, OneOn};
    public final static String[] TRANSLATION_METACONTENT_CHOICE = {"", ZeroOff, OneOn};
    /**
     * Memory is listed before File here, so index 1 is LexStorageMemory and index 2 is
     * LexStorageFile.
     */
    public final static String[] TRANSLATION_LEXSTORAGE_CHOICE = {"", LexStorageMemory, LexStorageFile};

    /**
     * This list has no empty first entry: index 0 is EXCEPTION_GROUP_MARKER "<EM>", followed by
     * StylePolite and StyleNormal.
     */
    public final static String[] TRANSLATION_STYLE_CHOICE = {EXCEPTION_GROUP_MARKER, StylePolite, StyleNormal};

    /**
     * Fourteen source-side column names. Indices 0 to 4 (two status columns, Src, Tar, POS) match
     * JP_TAR_COLUMN_NAMES and SA comes last in both, but the middle columns differ, so a column
     * index only has meaning against the array it came from.
     */
    public final static String[] JP_SRC_COLUMN_NAMES = {
        STAT1_COL_NAME, STAT2_COL_NAME, SRC_COL_NAME, TAR_COL_NAME, POS_COL_NAME,
        SINFL_COL_NAME, SFTRS_COL_NAME, TPOS_COL_NAME, COUNT_COL_NAME, GENDER_COL_NAME,
        CFR_COL_NAME, INTENT_COL_NAME, TEIRU_COL_NAME, SA_COL_NAME
    };

    /**
     * Eleven target-side column names; index 5 is SrcInflection here but Sinfl in
     * JP_SRC_COLUMN_NAMES.
     */
    public final static String[] JP_TAR_COLUMN_NAMES = {
        STAT1_COL_NAME, STAT2_COL_NAME, SRC_COL_NAME, TAR_COL_NAME, POS_COL_NAME,
        SRCINFL_COL_NAME, TARINFL_COL_NAME, MEAN_COL_NAME, FTR_COL_NAME, UNIT_COL_NAME, SA_COL_NAME
    };

    /**
     * Returns the appropriate Locale object corresponding to the column index
     * being sorted - null if no sort is to be done
     */
    public static Locale getColumnLocale(int srcOrTarOrDispl) {
        // Any int outside 0 to 3 falls through to englishLocale rather than null, so only
        // NO_SORT_LOCALE asks for no sort. SRC and TAR still return null until setLocales has
        // supplied a non-null language, and DISPLAY returns null until the first getString call,
        // so a null result can also mean the locale is not set yet.
        switch (srcOrTarOrDispl) {
        case NO_SORT_LOCALE:
            return null;
        case SRC_SORT_LOCALE:
            return srcLocale;
        case TAR_SORT_LOCALE:
            return tarLocale;
        case DISPLAY_SORT_LOCALE:
            return displayLocale;
        default:
            return englishLocale;
        }
    }

    /**
     * Null until the first getString call loads a bundle, since setDisplayLocale is reached only
     * from getString.
     */
    public static final Locale getDisplayLocale() {
        return displayLocale;
    }

    /**
     * Null until setLocales has been called with a non-null target language.
     */
    public static final Locale getTargetLocale() {
        return tarLocale;
    }

    public static final Locale getSourceLocale() {
        return srcLocale;
    }

    /**
     * Sets the Target and Source Locales
     *
     */
    public static final void setLocales(String sLang, String tLang) {
        // Target is set before source, but the order does not change the result because the two
        // setters touch separate fields. A null argument leaves that side's earlier locale in
        // place, so setLocales(null, "ja") changes only the target.
        setTargetLocale( tLang );
        setSourceLocale( sLang );
    }

    /**
     * Sets the Source Locale to a new language - must initialize MTNLS first!
     *
     */
    private static final void setSourceLocale(String lang) {
        // The locale carries only a language and an empty country, so a code like "de" gives the
        // same Locale whatever region the platform uses. A null lang is ignored rather than
        // clearing srcLocale.
        if (lang != null)
            srcLocale = new Locale(lang, "");
    }

    /**
     * Sets the Target Locale to a new language - must initialize MTNLS first!
     *
     */
    private static final void setTargetLocale(String lang) {
        // Same rule as the source setter: a null lang is ignored rather than clearing tarLocale.
        if (lang != null)
            tarLocale = new Locale(lang, "");
    }

    /**
     *  Sets the Display Locale to a new language including resetting the ResourceBundle
     */
    private static final void setDisplayLocale(String lang) {
        // A null argument takes the JVM's user.language property, or "en" if that property is
        // unset; a non-null argument is used as given, with no check that it names a real
        // language.
        if (lang == null) {
            _defaultLanguage = System.getProperties().getProperty("user.language");
            if (_defaultLanguage == null)
                _defaultLanguage = "en";
        } else
            _defaultLanguage = lang;

        // The country is left empty, so only the language part of the resolved code reaches
        // getBundle.
        displayLocale = new Locale(_defaultLanguage, "");
        MTUtils.log( "setDisplayLocale() - the system locale is " + displayLocale, null);

        // Reloading the bundle here keeps resBundle in step with displayLocale; without this call,
        // getString would keep returning text for the old language.
        resetResourceBundle();
    }

    public static final String getString(String key) {
        // Null or whitespace-only keys come back unchanged before any bundle work, so
        // getString(null) is null and a blank key is returned without trimming.
        if (key == null || key.trim().length() == 0 )
            return key;

        // Lazy loading: the first call with no bundle sets the display locale from user.language
        // and loads the bundle. Because setDisplayLocale is private and only called from here, the
        // display language stays fixed once a bundle has loaded.
        if (resBundle == null ) {
            setDisplayLocale( null );
            // If loading failed, the key itself is returned, so the caller sees "Cancel" rather
            // than "??Cancel??"; every later call repeats the load attempt and logs again.
            if (resBundle == null) {
                MTUtils.log( "getString() -- ResourceBundle for MTNLS was null!!!", null);
                return key;
            }
        }

        // ResourceBundle.getString throws MissingResourceException for an absent key; the catch
        // turns that, or any other exception, into a marked fallback string.
        try {
            return resBundle.getString(key);
        } catch (Exception e) {
            MTUtils.log( "getString() -- could not find the key " + key, null);
            // Marked fallback: an absent key "Foo" gives "??Foo??", so the untranslated key shows
            // up in the returned text instead of an exception reaching the caller.
            return "??"+key+"??";
        }
    }

    /** strips leading characters up to and including underscore (_) -
     *  this is used to display specifically - and only - the
     *  underscore-separated keywords, which in many MTNLS constants
     *  serve as key words
     */
    public final static String stripToUnderscore( String str ) {
        // Only the first underscore counts: "EXC_not_indprpst_sg_1_2" gives "not_indprpst_sg_1_2".
        // A value without an underscore, such as "Add", comes back unchanged, and null returns
        // null.
        if (str != null) {
            int i = str.indexOf('_');
            // When the underscore is the last character, i + 1 equals the length and substring
            // returns an empty string, so "abc_" gives "".
            if (i >= 0)
                return str.substring(i+1);
        }
        return str;
    }

    /**
     * Resets the resource bundle according to the current Display Locale
     */
    private static void resetResourceBundle() {
        // getBundle throws NullPointerException for a null locale, so this guard returns early and
        // leaves resBundle as it was.
        if (displayLocale == null ) {
            MTUtils.log( "resetResourceBundle() -- display locale is null", null);
            return;
        }

        try {
            // getBundle searches the candidate bundles for displayLocale, falls back through the
            // default locale to the base bundle, and throws MissingResourceException if it finds
            // none.
            resBundle = ResourceBundle.getBundle(_propertiesRootName, displayLocale);
        } catch (Exception e) {
            // Clearing resBundle on failure, rather than keeping an older bundle, makes the next
            // getString call retry the whole load.
            resBundle = null;
            MTUtils.log( "resetResourceBundle() -- resBundle could not be set for locale "+displayLocale+':', e);
        }
    }

}
