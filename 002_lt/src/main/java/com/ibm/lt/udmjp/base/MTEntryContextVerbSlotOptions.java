package com.ibm.lt.udmjp.base;

import java.util.Vector;

/**
 * Entry Context slot options element in the English Udm entry
 *
 */
public abstract class MTEntryContextVerbSlotOptions implements MTConst

{
  /**
   * Several keywords share prefixes: "p" with "padj", "pinf", "prflx", "pthatc" and "pwh", and "n"
   * with "n_it" and "n_adj". Any prefix-based matching must try the longer keywords first.
   */
  public final static String ADJECTIVE = "a";
  public final static String NOUN = "n";
  public final static String PARTICLE = "pt";
  public final static String PREP = "p";
  public final static String PREP_ADJ = "padj";
  public final static String PREP_INFIN = "pinf";
  public final static String PREP_REFLEX = "prflx";
  /**
   * This literal equals PREP + THAT ("p" + "thatc"), as "pwh" equals PREP + WH and "prflx" equals
   * PREP + REFLEXIVE. They are written out, so changing one constant does not update the others.
   */
  public static final String PREP_THAT = "pthatc";
  public final static String PREP_WH = "pwh";
  public final static String SUB_CONJUN = "sc";
  public final static String SUBJ_V = "v";
  /**
   * The language variants are built from this prefix, so "v_" + "en" gives "v_en". MTEntryEn lists
   * "CSO_v_en", which is "CSO_" + V_EN.
   */
  public final static String SUBJ_V_PREFIX = "v_"; //$NON-NLS-1$
  public static final String V_EN = SUBJ_V_PREFIX + "en"; //$NON-NLS-1$
  public static final String V_ES = SUBJ_V_PREFIX + "es"; //$NON-NLS-1$
  public static final String V_IT = SUBJ_V_PREFIX + "it"; //$NON-NLS-1$
  public static final String V_FR = SUBJ_V_PREFIX + "fr"; //$NON-NLS-1$
  /**
   * NOUN + "_it" gives "n_it". NOUN_ADJ below is a separate literal and does not follow a change
   * to NOUN.
   */
  public static final String NOUN_IT = NOUN + "_it";
  public static final String NOUN_ADJ = "n_adj";


  //for Spanish Genitive
  public static final String NID = "nid";

  //for German Genitive
  public static final String GENITIVE = "gen";

  //For Italian and Spanish
  public static final String BARE_INFINITIVE = "binf";
  /**
   * These match the tails of "CSO_fin", "CSO_inf" and "CSO_binf" in the MTEntryEn choice lists.
   */
  public static final String FINITE = "fin";
  public static final String INFINITIVE = "inf";

  /*
   * for English reflexive settings
   */
  public static final String REFLEXIVE = "rflx";
  /**
   * THAT and WH also appear after "CSO_" in MTEntryEn, for example "CSO_thatc" and "CSO_wh".
   */
  public static final String THAT = "thatc";
  public static final String WH = "wh";
  public static final String WORDS = "wds";
  public static final String ST = "st";

  /*
   * for English particle settings
   */
  public static final String HD = "hd";

 // the special operators
 public static final Integer SPECIAL_OP = new Integer(0);
 /**
  * new Integer always creates a distinct object. Compare these with equals, because == against
  * another Integer of the same value can be false.
  */
 public static final Integer SPECIAL_OP_BOOL = new Integer(1);


  /**
   * default selected option of the verb subject slot
   */
  public static MTEntryContextVerbSlotOptions verbSubjectSlotDefaultSelectedOption = null;

  /**
  * provides name and id of context Element (ignore)
  */
    public String getID () {return null;}
    /**
     * In this class the ID setters discard their value and the getters return null.
     */
    public void setID (String _id) {}
  public String getTranslatedID () {return null;}
  public void setTranslatedID (String _idTranslated) {}


    /** which lang id are we in? (either src or target) */
    public static int getLangID () {return 0;}


  /**
   * The found choices are the candidates and the selected choice below is the one picked. In this
   * class the getters return null or 0 and the setters store nothing.
   */
  public Vector getFoundChoices () {return null;}
  public void setFoundChoices (Vector _options) {}
  public int getFoundChoicesCount () {return 0;}


  public Vector getFoundSemantics () {return null;}
  public void setFoundSemantics (Vector _sem) {}
  public int getFoundSemanticsCount () {return 0;}

  public String getSelectedChoiceSrc() {return null;}
  public void setSelectedChoiceSrc(String _choice) {}
  public String getSelectedChoiceTar() { return null; }
  public void setSelectedChoiceTar(String _choice) {}


  public Vector getSelectedSemantics () {return null;}
  public void setSelectedSemantics (Vector _sem) {}


  /**
   * The found cases are read through getFoundCases and set through setFoundCase. The two names
   * differ.
   */
  public Vector getFoundCases () {return null;}
  public void setFoundCase (Vector _cases) {}



  /* these are singletons */
  public String getFoundOptionType () {	return null;}
   /**
    * The option type, case and "is" flag are single values, unlike the Vector-valued choices and
    * semantics.
    */
   public void setFoundOptionType (String _type) {}
  public String getSelectedCase () {	return null;}
   public void setSelectedCase (String _case) {}
  public String getSelectedOptionType () {	return null;}
   public void setSelectedOptionType (String _type) {}


  public boolean isFoundIs () {return false;}
    public void setFoundIs (boolean _is) {}
  public boolean isSelectedIs () {return false;}
    public void setSelectedIs (boolean _is) {}


	/**
	 * Always false in this class, whatever the string.
	 */
	public static boolean isPrep(String prep) {return false;}

	/**
	 * adds appropriate defaults to the the slot
	 */
	public void fillWithDefaults () {}


    /**
	 * factory method creates the Option element and sets basic parameters
	 */
    public static MTEntryContextVerbSlotOptions newVerbOptionsObject (String optionName) {return null;}

  /** toDebugString provides error tracing detail in a string
   *  assume that the string is being concatenated to
   *  and should include a trailing comma if not first
   */
  public String toDebugString() {return null;}


    /**
	 * given the optionKeyword, choice and semantics,
	 * put them in the right places, creating a new array if necessary
	 * @param rawOptionData vector of options as String keyword, String choice, Vector semantics
	 * @param index the nth option we are dealing with (for error messages)
	 * @param keepProcessing whether processing continues
	 * @throws MTException
	 */
	public void parseAndSetOptionChoices (Vector rawOptionData, int index, boolean keepProcessing) throws MTException {}

/**
 * initializes this option from UDS attributes
 * @param _slot the choice and selector being used
 */
 public void initFromUDS(Object _slot, Vector attrNames, Vector attrValues ) throws MTException {}

  /**
   *
   * @param outBuffer contains the output string
   * @param indent indentation
   * @param entry
   */
  public void toXMLString (StringBuffer outBuffer, int indent, MTEntry entry) {}

	/**
	 *
	 * @param outBuffer main string buffer
	 * @param compSlot true if this is the comp slot, false otherwise.
	 */
	public void toUdfString (StringBuffer outBuffer, boolean compSlot) {}

  /**
	 * makeUdfString concatenates target strings for this object
	 */
    public void toUdfStringTarget (StringBuffer outBuffer, MTEntry entry) {}

	/**
	 * makeUdfStringTransferTests concatenates transfer test strings for the available choices
	 */
    public void toUdfStringTransferTests (StringBuffer transferTest, boolean compSlot) {}


	/**
	 * true if both of them match the option selector name and are combinable sets
	 * (possibly empty)
	 * @return true if both items are equivalent
	 */
	public boolean isDuplicate (MTEntryContextVerbSlotOptions otherOption) {return false;}



  /**
   * combine this option with the other absorbing the other's values
   * @param otherOption the option to absorb
   */
  public void combine (MTEntryContextVerbSlotOptions otherOption) {}


    /**
     * This overrides Object.equals, so Vector lookups such as contains, indexOf and remove go
     * through it. In this class it returns false for every argument, including this.
     */
    public boolean equals (Object otherOption) {return false;}


    /**
	 * is this option semantically equal to another
	 * only compares portions with respect to the language
	 * @param otherOption element
	 * @return true if both are equivalent
	 */
 	public boolean isEqual (MTEntryContextVerbSlotOptions otherOption) {return false;}


  /**
   * appends the hint string of this option to outBuffer
   */
 	public void toHintString (StringBuffer outBuffer) {}


  /**
   * this validates the information within this object and translates it if possible
   * to all languages. It namely saves lexical items and spellings to the EntryDB
   * @param entry an instance of MTEntry that is being translated and sent to the EntryDB
   * @param importLangMatch the match found for this entry
   */
  public void validateAndTranslate(MTEntry entry, int importLangMatch) throws MTException {}
}
