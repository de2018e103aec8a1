/*
 * Holds the per-column metadata that table panels read to size, order, sort, search, hint and edit
 * their columns, stored as parallel arrays indexed by model column. It covers a 14-column layout
 * for the FR, IT, PT, DE and ES tables, a 14-column JP source layout, an 11-column JP target
 * layout and a 5-column LEX table. Most width and order arrays hold the very objects declared in
 * MTPreferences, so they share state with those preferences. Every field is set during interface
 * initialization in textual order, and several initializers read fields declared above them.
 */
package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTConst;
import com.ibm.lt.udmjp.base.MTMutableInteger;

/**
 * Every field is implicitly public, static and final, and the init methods are public static, so
 * they are reached through the interface name rather than through implementing classes. Final pins
 * only the array references: the entries remain shared, writable storage for every user of these
 * tables.
 */
public interface MTTablePanelConst extends MTConst {

  // Each column display must be associated with meta-data

  static final int COLUMN_SORT_LOCALES_ID = 0;
  /**
   * Selectors 0 through 6 each name one kind of per-column metadata, matching the families below:
   * sort locale codes, widths, display order, attribute strings, editor kinds, searchability and
   * header hint indexes. They must stay distinct, and the end marker further down relies on 6
   * being the highest.
   */
  static final int COL_WIDTHS_ID = 1;
  static final int COL_ORDER_ID = 2;

  /**
   * The attribute-string family has three 14-column variants that differ only at positions 7 and
   * 11, plus one array for each JP layout.
   */
  static final int COL_TO_STRING_ID = 3;                // multiple arrays by language type
  /**
   * Editor kinds come per language and per source or target side, each as a two-dimensional array
   * of rows rather than a single row.
   */
  static final int EDITABLE_COLUMNS_ID = 4;                // multiple arrays by language type
  /**
   * Searchability has one array for the 14-column layouts and one for each JP layout.
   */
  static final int SEARCHABLE_COLUMNS_ID = 5;

  /**
   * Hint index arrays point into COLUMN_HEADER_HINTS2, not into the per-column hint key arrays.
   */
  static final int COL_HEADER_HINTS_INDEX_ID = 6;          // multiple arrays by language type

  /**
   * One past COL_HEADER_HINTS_INDEX_ID, so counting from 0 up to but excluding this value visits
   * all seven selectors.
   */
  static final int COL_HEADER_HINTS_END = 7;

  static final int COL_WIDTH_STATUS = 23;


  /**
   * A one-element choice list whose only entry is a single space, so anything sized from it has
   * length 1 rather than 0.
   */
  static final String[] DUMMY_CHOICE = { " " };


  //============= I18N - translated column names
  static final String STAT1_COL_NAME_TRANS = MTNLS.getString("Stat1");
  /**
   * Each translated name is fetched from MTNLS once, while the interface initializes, and stays
   * fixed from then on. Its key is the same string used in COLUMN_NAMES or in the JP name arrays,
   * so the key arrays and these constants line up column by column.
   */
  static final String STAT2_COL_NAME_TRANS = MTNLS.getString("Stat2");
  static final String SRC_COL_NAME_TRANS = MTNLS.getString("Src");
  static final String TAR_COL_NAME_TRANS = MTNLS.getString("Tar");
  static final String POS_COL_NAME_TRANS = MTNLS.getString("POS");
  static final String SEMANTIC_COL_NAME_TRANS = MTNLS.getString("Sem");
  static final String SRC_GENDER_COL_NAME_TRANS = MTNLS.getString("GenderSrc");
  static final String SRC_INFLECTION_COL_NAME_TRANS = MTNLS.getString("InflectionSrc");
  static final String CONTEXT_COL_NAME_TRANS = MTNLS.getString("Context");
  static final String POSITION_OPTION_COL_NAME_TRANS = MTNLS.getString("PositionOption");
  static final String TAR_GENDER_COL_NAME_TRANS = MTNLS.getString("GenderTar");
  static final String TAR_INFLECTION_COL_NAME_TRANS = MTNLS.getString("InflectionTar");
  /**
   * The lowercase key sa names the column paired with widthSubjectArea: position 12 in the
   * 14-column layout, 13 in the JP source layout and 10 in the JP target layout.
   */
  static final String SA_COL_NAME_TRANS = MTNLS.getString("sa");
  /**
   * Dict is the last column, position 13, of the 14-column layout; its width and order slots are
   * fresh objects, not preferences.
   */
  static final String DICT_COL_NAME_TRANS = MTNLS.getString("Dict");
  /**
   * These five names feed the JP target layout, whose COLUMN_NAMES_JP_TAR lists their keys at
   * positions 5 to 9.
   */
  static final String SRCINFL_COL_NAME_TRANS = MTNLS.getString("SrcInflection");
  static final String TARINFL_COL_NAME_TRANS = MTNLS.getString("TarInflection");
  static final String MEAN_COL_NAME_TRANS = MTNLS.getString("Mean");
  static final String FTR_COL_NAME_TRANS = MTNLS.getString("Ftr");
  static final String UNIT_COL_NAME_TRANS = MTNLS.getString("Unit");
  /**
   * These eight names feed the JP source layout, whose COLUMN_NAMES_JP_SRC lists their keys at
   * positions 5 to 12.
   */
  static final String SINFL_COL_NAME_TRANS = MTNLS.getString("Sinfl");
  static final String SFTRS_COL_NAME_TRANS = MTNLS.getString("Sftrs");
  static final String TPOS_COL_NAME_TRANS = MTNLS.getString("TPOS");
  static final String COUNT_COL_NAME_TRANS = MTNLS.getString("Count");
  static final String GENDER_COL_NAME_TRANS = MTNLS.getString("Gender");
  static final String CFR_COL_NAME_TRANS = MTNLS.getString("Cfr");
  static final String INTENT_COL_NAME_TRANS = MTNLS.getString("Intent");
  static final String TEIRU_COL_NAME_TRANS = MTNLS.getString("Teiru");

  //============ I18N
  static final String[] COLUMN_NAMES = { "Stat1", "Stat2", "Src", "Tar", "POS", "Sem", "GenderSrc", "InflectionSrc", "Context", "PositionOption", "GenderTar", "InflectionTar", "sa", "Dict" };


  // NOTE: numbers may look arbitrary, but there is a strong dependency on their order
  static final boolean[] SEARCHABLE_COLUMNS = initSearchableColumns();	// the status columns are not searchable

  /**
   * Widths for the TO_EN direction, one slot per column of the 14-column layout. The array holds
   * the objects declared in MTPreferences, not copies, so state in those objects is shared with
   * MTPreferences and with every other array listing them. Source gender and inflection, slots 6
   * and 7, take the NonEn preferences and target slots 10 and 11 the En ones. Slot 13 is a new
   * object holding -1, created here and tied to no preference.
   */
  static final MTMutableInteger[] COL_WIDTHS_TO_EN = { MTPreferences.widthStatus1,
                                                       MTPreferences.widthStatus2,
                                                       MTPreferences.widthSRC,
                                                       MTPreferences.widthTAR,
                                                       MTPreferences.widthPOS,
                                                       MTPreferences.widthSemantics,
                                                       MTPreferences.widthGenderNonEn,	// gender src
                                                       MTPreferences.widthInflectionNonEn,
                                                       MTPreferences.widthContext,
                                                       MTPreferences.widthPositionOption,
                                                       MTPreferences.widthGenderEn,	// gender tar
                                                       MTPreferences.widthInflectionEn,
                                                       MTPreferences.widthSubjectArea,
                                                       new MTMutableInteger(-1)
                                                     };

  /**
   * Mirror of COL_WIDTHS_TO_EN, identical except at positions 6, 7, 10 and 11. Example:
   * widthGenderEn sits at 6 here and at 10 in the TO_EN array, so it sizes the gender column of
   * the English side in both directions. The trailing -1 slot is a separate object from the one in
   * COL_WIDTHS_TO_EN.
   */
  static final MTMutableInteger[] COL_WIDTHS_FROM_EN = { MTPreferences.widthStatus1,
                                                         MTPreferences.widthStatus2,
                                                         MTPreferences.widthSRC,
                                                         MTPreferences.widthTAR,
                                                         MTPreferences.widthPOS,
                                                         MTPreferences.widthSemantics,
                                                         MTPreferences.widthGenderEn,	// gender src
                                                         MTPreferences.widthInflectionEn,
                                                         MTPreferences.widthContext,
                                                         MTPreferences.widthPositionOption,
                                                         MTPreferences.widthGenderNonEn,	// gender tar
                                                         MTPreferences.widthInflectionNonEn,
                                                         MTPreferences.widthSubjectArea,
                                                         new MTMutableInteger(-1)
                                                       };

  /**
   * Display order slots, built like the width arrays: the same MTPreferences objects in the same
   * positions, the same En/NonEn swap at 6, 7, 10 and 11, and a fresh -1 slot for column 13. Keep
   * this array the same length and order as COLUMN_NAMES, because position, not name, ties a slot
   * to its column.
   */
  static final MTMutableInteger[] COL_ORDER_FROM_EN = { MTPreferences.colOrderStatus1,
                                                        MTPreferences.colOrderStatus2,
                                                        MTPreferences.colOrderSRC,
                                                        MTPreferences.colOrderTAR,
                                                        MTPreferences.colOrderPOS,
                                                        MTPreferences.colOrderSemantics,
                                                        MTPreferences.colOrderGenderEn,	// gender src
                                                        MTPreferences.colOrderInflectionEn,
                                                        MTPreferences.colOrderContext,
                                                        MTPreferences.colOrderPositionOption,
                                                        MTPreferences.colOrderGenderNonEn,	// gender tar
                                                        MTPreferences.colOrderInflectionNonEn,
                                                        MTPreferences.colOrderSubjectArea,
                                                        new MTMutableInteger(-1)
                                                      };

  /**
   * Counterpart of COL_ORDER_FROM_EN for the TO_EN direction: the source gender and inflection
   * slots take the NonEn order preferences, and the target slots take the En ones.
   */
  static final MTMutableInteger[] COL_ORDER_TO_EN = { MTPreferences.colOrderStatus1,
                                                      MTPreferences.colOrderStatus2,
                                                      MTPreferences.colOrderSRC,
                                                      MTPreferences.colOrderTAR,
                                                      MTPreferences.colOrderPOS,
                                                      MTPreferences.colOrderSemantics,
                                                      MTPreferences.colOrderGenderNonEn,	// gender src
                                                      MTPreferences.colOrderInflectionNonEn,
                                                      MTPreferences.colOrderContext,
                                                      MTPreferences.colOrderPositionOption,
                                                      MTPreferences.colOrderGenderEn,	// gender tar
                                                      MTPreferences.colOrderInflectionEn,
                                                      MTPreferences.colOrderSubjectArea,
                                                      new MTMutableInteger(-1)
                                                    };

  /**
   * Header hint keys for the 14-column layout, one per column. They remain untranslated keys here,
   * unlike LEX_colHeaderHints, whose entries are already passed through MTNLS.
   */
  static final String[] COLUMN_HEADER_HINTS = { "Hint_Complete", "Hint_Created", "Hint_Src", "Hint_Tar", "Hint_POS", "Hint_Sem", "Hint_Gender_Src", "Hint_Inflection_Src", "Hint_Cntxt", "Hint_Position_Option", "Hint_Gender_Tar", "Hint_Inflection_Tar", "Hint_SA", "Hint_Dict" };

  /**
   * Four generic hint keys addressed by the hint index arrays. Java zero-fills int arrays, so any
   * column an index array leaves unset points at entry 0, Hint_ModWholeEntry; in the 14-column
   * arrays this applies to status columns 0 and 1 and to the Dict column 13.
   */
  static final String[] COLUMN_HEADER_HINTS2 = { "Hint_ModWholeEntry", "Hint_EnterValue", "Hint_SelectValue", "Hint_ModSpecEntry" };

  /**
   * Per-column positions in COLUMN_HEADER_HINTS2 for DE and ES source tables. Example: column 8
   * holds 3, which selects Hint_ModSpecEntry, and columns 2 and 3 hold 1, which selects
   * Hint_EnterValue.
   */
  static final int[] COLUMN_HEADER_HINTS_INDEX_DE_ES_SRC = initColumnHeaderHintsIndexDeEsSrc();

  /**
   * Its values equal those of COLUMN_HEADER_HINTS_INDEX_DE_ES_SRC entry for entry, but they come
   * from a separate method into a separate array, so changing one leaves the other as it is.
   */
  static final int[] COLUMN_HEADER_HINTS_INDEX_DE_ES_TAR = initColumnHeaderHintsIndexDeEsTar();

  /**
   * Hint indexes for FR, IT and PT; they differ from the DE/ES arrays only at column 11, which
   * holds 2 (Hint_SelectValue) instead of 3.
   */
  static final int[] COLUMN_HEADER_HINTS_INDEX_FR_IT_PT = initColumnHeaderHintsIndexFrItPt();

  /**
   * Attribute strings per column for DE and ES source tables, 14 entries parallel to COLUMN_NAMES.
   * Compared with COL_TO_STRING, only position 7 differs, sinfl instead of sicode; position 11
   * keeps ticode.
   */
  static final String[] COL_TO_STRING_DE_ES_SRC = { "tmp_c", "tmp_o", "src", "tar", "pos", "sem", "sgen", "sinfl", "cntxt", "posit", "tgen", "ticode", "sa", "tmp_dict" };


  /**
   * DE and ES target variant: position 7 keeps sicode, and position 11 reads tinfl instead of
   * ticode.
   */
  static final String[] COL_TO_STRING_DE_ES_TAR = { "tmp_c", "tmp_o", "src", "tar", "pos", "sem", "sgen", "sicode", "cntxt", "posit", "tgen", "tinfl", "sa", "tmp_dict" };

  /**
   * The base 14-column variant, with sicode at 7 and ticode at 11; only the status columns 0 and 1
   * and the Dict column 13 use the tmp_ prefix.
   */
  static final String[] COL_TO_STRING = { "tmp_c", "tmp_o", "src", "tar", "pos", "sem", "sgen", "sicode", "cntxt", "posit", "tgen", "ticode", "sa", "tmp_dict" };


  /**
   * Sort codes per column. The zero-filled status columns keep 0, the source column gets 1, the
   * target column gets 2 and the rest get 3. In this FR/IT/PT array, the source inflection column
   * 7 also gets 1 and the target inflection column 11 gets 2, matching the side each belongs to.
   */
  static final int[] COLUMN_SORT_LOCALES_FR_IT_PT = initColumnSortLocalesFrItPt();

  /**
   * DE/ES source variant: column 7 gets 1 like the source column, but column 11 falls back to 3.
   */
  static final int[] COLUMN_SORT_LOCALES_DE_ES_SRC = initColumnSortLocalesDeEsSrc();

  /**
   * DE/ES target variant: column 11 gets 2 like the target column, while column 7 falls back to 3.
   */
  static final int[] COLUMN_SORT_LOCALES_DE_ES_TAR = initColumnSortLocalesDeEsTar();

  // Kinds of cells in the editable-column tables below
  static final int INVALID_COLUMN = -4;
  /**
   * The special cell kinds run from -4 to -1 and must stay negative and distinct, so that none of
   * them can collide with a non-negative code meant for the delegating editor.
   */
  static final int NON_EDITABLE_COLUMN = -3;
  static final int STATUS_COLUMN = -2;
  static final int TEXTFIELD_COLUMN = -1;
  // the other columns are defined as non-negative ints and are handled by the delegating editor

  static final int[][] EDITABLE_COLUMNS_FR_SRC = { { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, 8, 1005, NON_EDITABLE_COLUMN, INVALID_COLUMN, 8, 1005, 2, NON_EDITABLE_COLUMN },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, 8, 1005, NON_EDITABLE_COLUMN, INVALID_COLUMN, 8, 1005, 2, NON_EDITABLE_COLUMN },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, INVALID_COLUMN, 1005, NON_EDITABLE_COLUMN, 1008, INVALID_COLUMN, INVALID_COLUMN, 2, NON_EDITABLE_COLUMN },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, INVALID_COLUMN, 1005, NON_EDITABLE_COLUMN, 1009, INVALID_COLUMN, INVALID_COLUMN, 2, NON_EDITABLE_COLUMN },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, INVALID_COLUMN, INVALID_COLUMN, NON_EDITABLE_COLUMN, INVALID_COLUMN, INVALID_COLUMN, INVALID_COLUMN, 2, NON_EDITABLE_COLUMN } };
  /**
   * Each editor table is an array of rows, and each row has one entry per column of its layout, so
   * every row here has 14 entries and the caller picks a row by index. In every table except the
   * LEX one, entries 0 and 1 are STATUS_COLUMN and entries 2 and 3 are TEXTFIELD_COLUMN. IT_SRC
   * matches FR_SRC except in row 3, where column 7 is INVALID_COLUMN instead of 1005.
   */
  static final int[][] EDITABLE_COLUMNS_IT_SRC = { { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, 8, 1005, NON_EDITABLE_COLUMN, INVALID_COLUMN, 8, 1005, 2, NON_EDITABLE_COLUMN },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, 8, 1005, NON_EDITABLE_COLUMN, INVALID_COLUMN, 8, 1005, 2, NON_EDITABLE_COLUMN },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, INVALID_COLUMN, 1005, NON_EDITABLE_COLUMN, 1008, INVALID_COLUMN, INVALID_COLUMN, 2, NON_EDITABLE_COLUMN },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, INVALID_COLUMN, INVALID_COLUMN, NON_EDITABLE_COLUMN, 1009, INVALID_COLUMN, INVALID_COLUMN, 2, NON_EDITABLE_COLUMN },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, INVALID_COLUMN, INVALID_COLUMN, NON_EDITABLE_COLUMN, INVALID_COLUMN, INVALID_COLUMN, INVALID_COLUMN, 2, NON_EDITABLE_COLUMN } };
  /**
   * Entry for entry the same as EDITABLE_COLUMNS_IT_SRC.
   */
  static final int[][] EDITABLE_COLUMNS_PT_SRC = { { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, 8, 1005, NON_EDITABLE_COLUMN, INVALID_COLUMN, 8, 1005, 2, NON_EDITABLE_COLUMN },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, 8, 1005, NON_EDITABLE_COLUMN, INVALID_COLUMN, 8, 1005, 2, NON_EDITABLE_COLUMN },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, INVALID_COLUMN, 1005, NON_EDITABLE_COLUMN, 1008, INVALID_COLUMN, INVALID_COLUMN, 2, NON_EDITABLE_COLUMN },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, INVALID_COLUMN, INVALID_COLUMN, NON_EDITABLE_COLUMN, 1009, INVALID_COLUMN, INVALID_COLUMN, 2, NON_EDITABLE_COLUMN },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, INVALID_COLUMN, INVALID_COLUMN, NON_EDITABLE_COLUMN, INVALID_COLUMN, INVALID_COLUMN, INVALID_COLUMN, 2, NON_EDITABLE_COLUMN } };

  /**
   * DE source differs from FR source in rows 0 and 1, where column 7 is NON_EDITABLE_COLUMN
   * instead of 1005; rows 2 to 4 match FR_SRC.
   */
  static final int[][] EDITABLE_COLUMNS_DE_SRC = { { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, 8, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, INVALID_COLUMN, 8, 1005, 2, NON_EDITABLE_COLUMN },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, 8, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, INVALID_COLUMN, 8, 1005, 2, NON_EDITABLE_COLUMN },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, INVALID_COLUMN, 1005, NON_EDITABLE_COLUMN, 1008, INVALID_COLUMN, INVALID_COLUMN, 2, NON_EDITABLE_COLUMN },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, INVALID_COLUMN, 1005, NON_EDITABLE_COLUMN, 1009, INVALID_COLUMN, INVALID_COLUMN, 2, NON_EDITABLE_COLUMN },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, INVALID_COLUMN, INVALID_COLUMN, NON_EDITABLE_COLUMN, INVALID_COLUMN, INVALID_COLUMN, INVALID_COLUMN, 2, NON_EDITABLE_COLUMN } };
  /**
   * ES source goes further than DE: column 7 is NON_EDITABLE_COLUMN in rows 0, 1, 2 and 4, and
   * only row 3 keeps 1005 there.
   */
  static final int[][] EDITABLE_COLUMNS_ES_SRC = { { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, 8, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, INVALID_COLUMN, 8, 1005, 2, NON_EDITABLE_COLUMN },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, 8, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, INVALID_COLUMN, 8, 1005, 2, NON_EDITABLE_COLUMN },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, INVALID_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, 1008, INVALID_COLUMN, INVALID_COLUMN, 2, NON_EDITABLE_COLUMN },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, INVALID_COLUMN, 1005, NON_EDITABLE_COLUMN, 1009, INVALID_COLUMN, INVALID_COLUMN, 2, NON_EDITABLE_COLUMN },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, INVALID_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, INVALID_COLUMN, INVALID_COLUMN, INVALID_COLUMN, 2, NON_EDITABLE_COLUMN } };

  /**
   * FR target differs from FR source in rows 2 and 3. Row 2 has 1005 at column 11 where the source
   * table has INVALID_COLUMN, and row 3 has INVALID_COLUMN at column 9 where the source table has
   * 1009.
   */
  static final int[][] EDITABLE_COLUMNS_FR_TAR = { { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, 8, 1005, NON_EDITABLE_COLUMN, INVALID_COLUMN, 8, 1005, 2, NON_EDITABLE_COLUMN },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, 8, 1005, NON_EDITABLE_COLUMN, INVALID_COLUMN, 8, 1005, 2, NON_EDITABLE_COLUMN },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, INVALID_COLUMN, 1005, NON_EDITABLE_COLUMN, 1008, INVALID_COLUMN, 1005, 2, NON_EDITABLE_COLUMN },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, INVALID_COLUMN, 1005, NON_EDITABLE_COLUMN, INVALID_COLUMN, INVALID_COLUMN, INVALID_COLUMN, 2, NON_EDITABLE_COLUMN },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, INVALID_COLUMN, INVALID_COLUMN, NON_EDITABLE_COLUMN, INVALID_COLUMN, INVALID_COLUMN, INVALID_COLUMN, 2, NON_EDITABLE_COLUMN } };
  /**
   * IT target equals FR target except at row 3, column 9, which holds 1009.
   */
  static final int[][] EDITABLE_COLUMNS_IT_TAR = { { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, 8, 1005, NON_EDITABLE_COLUMN, INVALID_COLUMN, 8, 1005, 2, NON_EDITABLE_COLUMN },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, 8, 1005, NON_EDITABLE_COLUMN, INVALID_COLUMN, 8, 1005, 2, NON_EDITABLE_COLUMN },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, INVALID_COLUMN, 1005, NON_EDITABLE_COLUMN, 1008, INVALID_COLUMN, 1005, 2, NON_EDITABLE_COLUMN },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, INVALID_COLUMN, 1005, NON_EDITABLE_COLUMN, 1009, INVALID_COLUMN, INVALID_COLUMN, 2, NON_EDITABLE_COLUMN },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, INVALID_COLUMN, INVALID_COLUMN, NON_EDITABLE_COLUMN, INVALID_COLUMN, INVALID_COLUMN, INVALID_COLUMN, 2, NON_EDITABLE_COLUMN } };
  /**
   * Entry for entry the same as EDITABLE_COLUMNS_IT_TAR.
   */
  static final int[][] EDITABLE_COLUMNS_PT_TAR = { { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, 8, 1005, NON_EDITABLE_COLUMN, INVALID_COLUMN, 8, 1005, 2, NON_EDITABLE_COLUMN },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, 8, 1005, NON_EDITABLE_COLUMN, INVALID_COLUMN, 8, 1005, 2, NON_EDITABLE_COLUMN },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, INVALID_COLUMN, 1005, NON_EDITABLE_COLUMN, 1008, INVALID_COLUMN, 1005, 2, NON_EDITABLE_COLUMN },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, INVALID_COLUMN, 1005, NON_EDITABLE_COLUMN, 1009, INVALID_COLUMN, INVALID_COLUMN, 2, NON_EDITABLE_COLUMN },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, INVALID_COLUMN, INVALID_COLUMN, NON_EDITABLE_COLUMN, INVALID_COLUMN, INVALID_COLUMN, INVALID_COLUMN, 2, NON_EDITABLE_COLUMN } };

  /**
   * DE target makes column 11 NON_EDITABLE_COLUMN in rows 0 and 1; rows 2 to 4 match IT_TAR.
   */
  static final int[][] EDITABLE_COLUMNS_DE_TAR = { { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, 8, 1005, NON_EDITABLE_COLUMN, INVALID_COLUMN, 8, NON_EDITABLE_COLUMN, 2, NON_EDITABLE_COLUMN },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, 8, 1005, NON_EDITABLE_COLUMN, INVALID_COLUMN, 8, NON_EDITABLE_COLUMN, 2, NON_EDITABLE_COLUMN },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, INVALID_COLUMN, 1005, NON_EDITABLE_COLUMN, 1008, INVALID_COLUMN, 1005, 2, NON_EDITABLE_COLUMN },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, INVALID_COLUMN, 1005, NON_EDITABLE_COLUMN, 1009, INVALID_COLUMN, INVALID_COLUMN, 2, NON_EDITABLE_COLUMN },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, INVALID_COLUMN, INVALID_COLUMN, NON_EDITABLE_COLUMN, INVALID_COLUMN, INVALID_COLUMN, INVALID_COLUMN, 2, NON_EDITABLE_COLUMN } };
  /**
   * ES target makes column 11 NON_EDITABLE_COLUMN in rows 0, 1, 2 and 4, and row 3 has
   * INVALID_COLUMN at column 9, as in FR_TAR.
   */
  static final int[][] EDITABLE_COLUMNS_ES_TAR = { { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, 8, 1005, NON_EDITABLE_COLUMN, INVALID_COLUMN, 8, NON_EDITABLE_COLUMN, 2, NON_EDITABLE_COLUMN },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, 8, 1005, NON_EDITABLE_COLUMN, INVALID_COLUMN, 8, NON_EDITABLE_COLUMN, 2, NON_EDITABLE_COLUMN },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, INVALID_COLUMN, 1005, NON_EDITABLE_COLUMN, 1008, INVALID_COLUMN, NON_EDITABLE_COLUMN, 2, NON_EDITABLE_COLUMN },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, INVALID_COLUMN, 1005, NON_EDITABLE_COLUMN, INVALID_COLUMN, INVALID_COLUMN, INVALID_COLUMN, 2, NON_EDITABLE_COLUMN },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, 1001, INVALID_COLUMN, INVALID_COLUMN, NON_EDITABLE_COLUMN, INVALID_COLUMN, INVALID_COLUMN, NON_EDITABLE_COLUMN, 2, NON_EDITABLE_COLUMN } };

  /**
   * JP source editor table: eight rows of 14 entries laid out by COLUMN_NAMES_JP_SRC, not by
   * COLUMN_NAMES. Column 4 holds 1, column 7 holds 7 and column 13 holds 2 in every row; 2 is the
   * same code that sits at the sa column of every European table. Other codes appear only in some
   * rows, for example 10 at column 8 in row 0 alone and 13 at column 12 in row 4 alone.
   */
  static final int[][] EDITABLE_COLUMNS_JP_SRC = { { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, NON_EDITABLE_COLUMN, 9, 7, 10, 8, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, 2 },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, NON_EDITABLE_COLUMN, 9, 7, NON_EDITABLE_COLUMN, 8, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, 2 },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, 7, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, 12, NON_EDITABLE_COLUMN, 2 },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, 7, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, 2 },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, 7, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, 12, 13, 2 },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, 7, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, 2 },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, 7, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, 2 },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, 7, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, 2 } };

  /**
   * Sort codes for the JP source layout: 1 for the source column, 2 for the target column, 3 for
   * columns 4 to 13, and 0 for the status columns.
   */
  static final int[] COLUMN_SORT_LOCALES_JP_SRC = initColumnSortLocalesJpSrc();
  /**
   * Same flags as SEARCHABLE_COLUMNS, built by its own method: only the two status columns are
   * false.
   */
  static final boolean[] SEARCHABLE_COLUMNS_JP_SRC = initSearchableColumnsJpSrc(); // the status columns are not searchable

  /**
   * Points into COLUMN_HEADER_HINTS2. Columns 5 and 10, Sinfl and Cfr in COLUMN_NAMES_JP_SRC, get
   * 3 (Hint_ModSpecEntry), and unlike the European arrays the last column, 13, is set to 2.
   */
  static final int[] COLUMN_HEADER_HINTS_INDEX_JP_SRC = initColumnHeaderHintsIndexJpSrc();
  /**
   * Widths for the JP source layout. Positions 0 to 4 hold the same MTPreferences objects as the
   * European width arrays, and position 13 holds widthSubjectArea, which the European arrays place
   * at 12. There is no fresh -1 slot here; every entry is a preference object.
   */
  static final MTMutableInteger[] COL_WIDTHS_JP_SRC = { MTPreferences.widthStatus1,
                                                        MTPreferences.widthStatus2,
                                                        MTPreferences.widthSRC,
                                                        MTPreferences.widthTAR,
                                                        MTPreferences.widthPOS,
                                                        MTPreferences.widthSinfl,
                                                        MTPreferences.widthSftrs,
                                                        MTPreferences.widthTPOS,
                                                        MTPreferences.widthCount,
                                                        MTPreferences.widthGender,
                                                        MTPreferences.widthCfr,
                                                        MTPreferences.widthIntent,
                                                        MTPreferences.widthTeiru,
                                                        MTPreferences.widthSubjectArea
                                                      };

  /**
   * Display order for the JP source layout, parallel to COL_WIDTHS_JP_SRC and ending with
   * colOrderSubjectArea at 13.
   */
  static final MTMutableInteger[] COL_ORDER_JP_SRC = { MTPreferences.colOrderStatus1,
                                                       MTPreferences.colOrderStatus2,
                                                       MTPreferences.colOrderSRC,
                                                       MTPreferences.colOrderTAR,
                                                       MTPreferences.colOrderPOS,
                                                       MTPreferences.colOrderSinfl,
                                                       MTPreferences.colOrderSftrs,
                                                       MTPreferences.colOrderTPOS,
                                                       MTPreferences.colOrderCount,
                                                       MTPreferences.colOrderGender,
                                                       MTPreferences.colOrderCfr,
                                                       MTPreferences.colOrderIntent,
                                                       MTPreferences.colOrderTeiru,
                                                       MTPreferences.colOrderSubjectArea
                                                     };

  // i18n - JP source
  static final String[] COLUMN_NAMES_JP_SRC = { "Stat1", "Stat2", "Src", "Tar", "POS", "Sinfl", "Sftrs", "TPOS", "Count", "Gender", "Cfr", "Intent", "Teiru", "sa" };

  // i18n - JP source
  static final String[] COLUMN_HEADER_HINTS_JP_SRC = { "Hint_Complete", "Hint_Created", "Hint_Src", "Hint_Tar", "Hint_POS", "Hint_Sinfl", "Hint_Sftrs", "Hint_TPOS", "Hint_Count", "Hint_Gender", "Hint_Cfr", "Hint_Intent", "Hint_Teiru", "Hint_SA" };


  // i18n - JP source
  static final String[] COL_TO_STRING_JP_SRC = { "tmp_c", "tmp_o", "src", "tar", "pos", "sinfl", "sftrs", "tpos", "count", "gender", "cfr", "intent", "teiru", "sa" };


  /**
   * JP target sort codes span 11 columns: 1 for source, 2 for target and 3 for columns 4 to 10.
   */
  static final int[] COLUMN_SORT_LOCALES_JP_TAR = initColumnSortLocalesJpTar();
  /**
   * Eleven flags, with columns 2 to 10 true.
   */
  static final boolean[] SEARCHABLE_COLUMNS_JP_TAR = initSearchableColumnsJpTar(); // the status columns are not searchable

  /**
   * Columns 6 and 8, TarInflection and Ftr, get 3 (Hint_ModSpecEntry), and the status columns stay
   * 0.
   */
  static final int[] COLUMN_HEADER_HINTS_INDEX_JP_TAR = initColumnHeaderHintsIndexJpTar();

  /**
   * Eleven width slots, all MTPreferences objects, matching COLUMN_NAMES_JP_TAR position for
   * position.
   */
  static final MTMutableInteger[] COL_WIDTHS_JP_TAR = { MTPreferences.widthStatus1,
                                                        MTPreferences.widthStatus2,
                                                        MTPreferences.widthSRC,
                                                        MTPreferences.widthTAR,
                                                        MTPreferences.widthPOS,
                                                        MTPreferences.widthSrcInfl,
                                                        MTPreferences.widthTarInfl,
                                                        MTPreferences.widthMean,
                                                        MTPreferences.widthFtr,
                                                        MTPreferences.widthUnit,
                                                        MTPreferences.widthSubjectArea
                                                      };

  /**
   * Order slots for the JP target layout, parallel to COL_WIDTHS_JP_TAR.
   */
  static final MTMutableInteger[] COL_ORDER_JP_TAR = { MTPreferences.colOrderStatus1,
                                                       MTPreferences.colOrderStatus2,
                                                       MTPreferences.colOrderSRC,
                                                       MTPreferences.colOrderTAR,
                                                       MTPreferences.colOrderPOS,
                                                       MTPreferences.colOrderSrcInfl,
                                                       MTPreferences.colOrderTarInfl,
                                                       MTPreferences.colOrderMean,
                                                       MTPreferences.colOrderFtr,
                                                       MTPreferences.colOrderUnit,
                                                       MTPreferences.colOrderSubjectArea
                                                     };

  /**
   * Name keys for the eleven JP target columns; the hint keys, attribute strings and editor rows
   * that follow use the same positions.
   */
  static final String[] COLUMN_NAMES_JP_TAR = { "Stat1", "Stat2", "Src", "Tar", "POS", "SrcInflection", "TarInflection", "Mean", "Ftr", "Unit", "sa" };

  static final String[] COLUMN_HEADER_HINTS_JP_TAR = { "Hint_Complete", "Hint_Created", "Hint_Src", "Hint_Tar", "Hint_POS", "Hint_SrcInfl", "Hint_TarInfl", "Hint_Mean", "Hint_Ftr", "Hint_Unit", "Hint_SA" };

  /**
   * Attribute strings for JP target; only the status columns use the tmp_ prefix.
   */
  static final String[] COL_TO_STRING_JP_TAR = { "tmp_c", "tmp_o", "src", "tar", "pos", "srcinfl", "tarinfl", "mean", "ftr", "unit", "sa" };


  /**
   * JP target editor table: eight rows of 11 entries. Only rows 0 and 1 hand columns 7 and 9 to
   * the editor, with codes 4 and 6; rows 2 to 7 leave columns 5 to 9 NON_EDITABLE_COLUMN. Column 4
   * holds 1 and column 10 holds 2 in every row.
   */
  static final int[][] EDITABLE_COLUMNS_JP_TAR = { { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, 4, NON_EDITABLE_COLUMN, 6, 2 },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, 4, NON_EDITABLE_COLUMN, 6, 2 },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, 2 },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, 2 },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, 2 },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, 2 },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, 2 },
                                                   { STATUS_COLUMN, STATUS_COLUMN, TEXTFIELD_COLUMN, TEXTFIELD_COLUMN, 1, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, 2 } };


  /**
   * Position of tmp_fr in the LEX arrays, whose name key is Frequency and whose class string at
   * the same position is MTMutableInteger.
   */
  static final int LEX_INDEX_COL_FREQUENCY = 3;
  /**
   * Position of the LEX column whose attribute key is tmp_i, whose name key is Import and whose
   * class string is JCheckBox.
   */
  static final int LEX_INDEX_COL_IMPORT = 4;

  /**
   * Five attribute keys that set the LEX column count. LEX_columnLocales takes its length from
   * this array, so this field must stay declared above that one.
   */
  static final String LEX_col2AttribKey[] = { "tmp_fo", "src", "pos", "tmp_fr", "tmp_i" };
  /**
   * Reuses SRC_COL_NAME_TRANS and POS_COL_NAME_TRANS, which are set earlier in textual order. They
   * are computed at run time rather than being compile-time constants, so declaring them below
   * this line would leave nulls in this array.
   */
  static final String LEX_columnNames[] = { MTNLS.getString("Found"), SRC_COL_NAME_TRANS, POS_COL_NAME_TRANS, MTNLS.getString("Frequency"), MTNLS.getString("Import") };
  /**
   * Sort codes for the five LEX columns: only src (1) and pos (3) are set, and the other three
   * stay 0.
   */
  static final int LEX_columnLocales[] = initLexColumnLocales();

  /**
   * Class names of the values in each LEX column, given as strings and parallel to
   * LEX_col2AttribKey.
   */
  static final String LEX_columnClassStrings[] = { "javax.swing.ImageIcon", "java.lang.String", "java.lang.String", "com.ibm.lt.udmjp.base.MTMutableInteger", "javax.swing.JCheckBox" };

  /**
   * Five separate objects holding -1, one per column, none shared with MTPreferences.
   */
  static final MTMutableInteger LEX_columnSizes[] = { new MTMutableInteger(-1), new MTMutableInteger(-1), new MTMutableInteger(-1), new MTMutableInteger(-1), new MTMutableInteger(-1) };

  /**
   * Order starts as the identity: column i is at position i, with a distinct object per column.
   */
  static final MTMutableInteger LEX_columnOrder[] = { new MTMutableInteger(0), new MTMutableInteger(1), new MTMutableInteger(2), new MTMutableInteger(3), new MTMutableInteger(4) };

  /**
   * Five rows of five NON_EDITABLE_COLUMN entries, so no LEX cell in any row is handed to an
   * editor.
   */
  static final int LEX_editableColumns[][] = { { NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN },
                                               { NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN },
                                               { NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN },
                                               { NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN },
                                               { NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN, NON_EDITABLE_COLUMN } };

  /**
   * Unlike COLUMN_HEADER_HINTS, these hints are already translated text, fetched through MTNLS
   * during interface initialization.
   */
  static final String LEX_colHeaderHints[] = { MTNLS.getString("Hint_Found"), MTNLS.getString("Hint_Src"), MTNLS.getString("Hint_POS"), MTNLS.getString("Hint_Frequency"), MTNLS.getString("Hint_Import") };

  /**
   * Builds a new 14-entry array on every call. Java zero-fills booleans, so status columns 0 and 1
   * stay false and only 2 to 13 become true; the length must match COLUMN_NAMES.
   */
  public static boolean[] initSearchableColumns() {
    boolean[] rv = new boolean[14];
    rv[ 2 ] = true;
    rv[ 3 ] = true;
    rv[ 4 ] = true;
    rv[ 5 ] = true;
    rv[ 6 ] = true;
    rv[ 7 ] = true;
    rv[ 8 ] = true;
    rv[ 9 ] = true;
    rv[ 10 ] = true;
    rv[ 11 ] = true;
    rv[ 12 ] = true;
    rv[ 13 ] = true;
    return rv;
  }

  /**
   * Builds the DE/ES source hint indexes; unset entries 0, 1 and 13 stay 0. Every stored value
   * stays within 0 to 3, the positions of COLUMN_HEADER_HINTS2.
   */
  public static int[] initColumnHeaderHintsIndexDeEsSrc() {
    int[] rv = new int[14];   // indexes into COLUMN_HEADER_HINTS2
    rv[ 2 ] = 1;
    rv[ 3 ] = 1;
    rv[ 4 ] = 2;
    rv[ 5 ] = 2;
    rv[ 6 ] = 2;
    rv[ 7 ] = 2;
    // Column 8 and column 11 are the only ones here that select Hint_ModSpecEntry.
    rv[ 8 ] = 3;
    rv[ 9 ] = 2;
    rv[ 10 ] = 2;
    rv[ 11 ] = 3;
    rv[ 12 ] = 2;
    return rv;
  }

  /**
   * Same assignments as initColumnHeaderHintsIndexDeEsSrc, written out separately and returning a
   * separate array.
   */
  public static int[] initColumnHeaderHintsIndexDeEsTar() {
    int[] rv = new int[14];   // indexes into COLUMN_HEADER_HINTS2
    rv[ 2 ] = 1;
    rv[ 3 ] = 1;
    rv[ 4 ] = 2;
    rv[ 5 ] = 2;
    rv[ 6 ] = 2;
    rv[ 7 ] = 2;
    rv[ 8 ] = 3;
    rv[ 9 ] = 2;
    rv[ 10 ] = 2;
    // Column 11 gets 3 here, while the FR/IT/PT builder gives it 2.
    rv[ 11 ] = 3;
    rv[ 12 ] = 2;
    return rv;
  }

  /**
   * Builds the FR/IT/PT hint indexes, the same as the DE/ES builders except at column 11.
   */
  public static int[] initColumnHeaderHintsIndexFrItPt() {
    int[] rv = new int[14];   // indexes into COLUMN_HEADER_HINTS2
    rv[ 2 ] = 1;
    rv[ 3 ] = 1;
    rv[ 4 ] = 2;
    rv[ 5 ] = 2;
    rv[ 6 ] = 2;
    rv[ 7 ] = 2;
    rv[ 8 ] = 3;
    rv[ 9 ] = 2;
    rv[ 10 ] = 2;
    rv[ 11 ] = 2;
    rv[ 12 ] = 2;
    return rv;
  }

  /**
   * Builds the FR/IT/PT sort codes on a new zero-filled array, so columns 0 and 1 keep 0.
   */
  public static int[] initColumnSortLocalesFrItPt() {
    int[] rv = new int[14];
    rv[ 2 ] = 1;
    rv[ 3 ] = 2;
    rv[ 4 ] = 3;
    rv[ 5 ] = 3;
    rv[ 6 ] = 3;
    // Source inflection sorts with the source column's code.
    rv[ 7 ] = 1;
    rv[ 8 ] = 3;
    rv[ 9 ] = 3;
    rv[ 10 ] = 3;
    // Target inflection sorts with the target column's code.
    rv[ 11 ] = 2;
    rv[ 12 ] = 3;
    rv[ 13 ] = 3;
    return rv;
  }

  /**
   * DE/ES source sort codes, like FR/IT/PT except at column 11.
   */
  public static int[] initColumnSortLocalesDeEsSrc() {
    int[] rv = new int[14];
    rv[ 2 ] = 1;
    rv[ 3 ] = 2;
    rv[ 4 ] = 3;
    rv[ 5 ] = 3;
    rv[ 6 ] = 3;
    rv[ 7 ] = 1;
    rv[ 8 ] = 3;
    rv[ 9 ] = 3;
    rv[ 10 ] = 3;
    // Unlike FR/IT/PT, target inflection gets the general code 3 here.
    rv[ 11 ] = 3;
    rv[ 12 ] = 3;
    rv[ 13 ] = 3;
    return rv;
  }

  /**
   * DE/ES target sort codes, like FR/IT/PT except at column 7.
   */
  public static int[] initColumnSortLocalesDeEsTar() {
    int[] rv = new int[14];
    rv[ 2 ] = 1;
    rv[ 3 ] = 2;
    rv[ 4 ] = 3;
    rv[ 5 ] = 3;
    rv[ 6 ] = 3;
    // Source inflection gets the general code here, not the source column's 1.
    rv[ 7 ] = 3;
    rv[ 8 ] = 3;
    rv[ 9 ] = 3;
    rv[ 10 ] = 3;
    rv[ 11 ] = 2;
    rv[ 12 ] = 3;
    rv[ 13 ] = 3;
    return rv;
  }

  /**
   * JP source sort codes: only columns 2 and 3 differ from the general code 3.
   */
  public static int[] initColumnSortLocalesJpSrc() {
    int[] rv = new int[14];
    rv[ 2 ] = 1;
    rv[ 3 ] = 2;
    rv[ 4 ] = 3;
    rv[ 5 ] = 3;
    rv[ 6 ] = 3;
    rv[ 7 ] = 3;
    rv[ 8 ] = 3;
    rv[ 9 ] = 3;
    rv[ 10 ] = 3;
    rv[ 11 ] = 3;
    rv[ 12 ] = 3;
    rv[ 13 ] = 3;
    return rv;
  }

  /**
   * Same flags as initSearchableColumns; each call returns a new array, separate from
   * SEARCHABLE_COLUMNS.
   */
  public static boolean[] initSearchableColumnsJpSrc() {
    boolean[] rv = new boolean[14];
    rv[ 2 ] = true;
    rv[ 3 ] = true;
    rv[ 4 ] = true;
    rv[ 5 ] = true;
    rv[ 6 ] = true;
    rv[ 7 ] = true;
    rv[ 8 ] = true;
    rv[ 9 ] = true;
    rv[ 10 ] = true;
    rv[ 11 ] = true;
    rv[ 12 ] = true;
    rv[ 13 ] = true;
    return rv;
  }

  /**
   * JP source hint indexes, worked through: column 5 holds 3, giving Hint_ModSpecEntry; column 4
   * holds 2, giving Hint_SelectValue; column 2 holds 1, giving Hint_EnterValue.
   */
  public static int[] initColumnHeaderHintsIndexJpSrc() {
    int[] rv = new int[14];   // indexes into COLUMN_HEADER_HINTS2
    rv[ 2 ] = 1;
    rv[ 3 ] = 1;
    rv[ 4 ] = 2;
    rv[ 5 ] = 3;
    rv[ 6 ] = 2;
    rv[ 7 ] = 2;
    rv[ 8 ] = 2;
    rv[ 9 ] = 2;
    rv[ 10 ] = 3;
    rv[ 11 ] = 2;
    rv[ 12 ] = 2;
    rv[ 13 ] = 2;
    return rv;
  }

  /**
   * Length 11 to match the JP target layout; indexing column 11 or beyond throws
   * ArrayIndexOutOfBoundsException.
   */
  public static int[] initColumnSortLocalesJpTar() {
    int[] rv = new int[11];
    rv[ 2 ] = 1;
    rv[ 3 ] = 2;
    rv[ 4 ] = 3;
    rv[ 5 ] = 3;
    rv[ 6 ] = 3;
    rv[ 7 ] = 3;
    rv[ 8 ] = 3;
    rv[ 9 ] = 3;
    rv[ 10 ] = 3;
    return rv;
  }

  /**
   * Eleven flags for the JP target layout, with the status columns left false.
   */
  public static boolean[] initSearchableColumnsJpTar() {
    boolean[] rv = new boolean[11];
    rv[ 2 ] = true;
    rv[ 3 ] = true;
    rv[ 4 ] = true;
    rv[ 5 ] = true;
    rv[ 6 ] = true;
    rv[ 7 ] = true;
    rv[ 8 ] = true;
    rv[ 9 ] = true;
    rv[ 10 ] = true;
    return rv;
  }

  /**
   * JP target hint indexes, length 11; columns 0 and 1 stay 0 and therefore select
   * Hint_ModWholeEntry.
   */
  public static int[] initColumnHeaderHintsIndexJpTar() {
    int[] rv = new int[11];   // indexes into COLUMN_HEADER_HINTS2
    rv[ 2 ] = 1;
    rv[ 3 ] = 1;
    rv[ 4 ] = 2;
    rv[ 5 ] = 2;
    rv[ 6 ] = 3;
    rv[ 7 ] = 2;
    rv[ 8 ] = 3;
    rv[ 9 ] = 2;
    rv[ 10 ] = 2;
    return rv;
  }

  /**
   * Sized from LEX_col2AttribKey, so adding a LEX column grows this array automatically, but the
   * new column's code starts at 0 until it is set here. Reading LEX_col2AttribKey works only
   * because that field is initialized first; if this ran while it was still null, .length would
   * throw NullPointerException.
   */
  public static int[] initLexColumnLocales() {
    int[] rv = new int[LEX_col2AttribKey.length];
    rv[ 1 ] = 1;
    rv[ 2 ] = 3;
    return rv;
  }

}
