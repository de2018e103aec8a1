package com.ibm.lt.udmjp.base;

import java.util.Hashtable;
import java.util.Vector;

/**
 * EN specific UDM Entry
 *
 */
public abstract class MTEntryEn extends MTEntryAllLangs
{

	/**
	 * getLanguageID returns this value.
	 */
	public static final int LANG_ID = 0;

    /**
     * Stays -1 until assigned elsewhere.
     */
    protected static int otherLangID = -1;
	/**
	 * These start null. The getters below return them unchanged, so callers can receive null.
	 */
	protected static String[][] requiredAttributes = null;
	protected static String[][] possibleAttributes = null;


	/** stores the valid attributes for this entry */
	protected static Hashtable[] validAttributes = null;

    /** stores valid choices for this entry, indexed by choice table and part of speech */
	protected static String[][][] choices = null;

	/** Choices for the combo/check boxes */
	protected static final String[] EN_GENDER_N_PROPN_CHOICE = {"n/a", "m", "f"};//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	protected static final String[] EN_INFLECTION_SRC_N_PROPN_CHOICE = {"reg", "sg", "pl", "sgpl"};//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	/**
	 * The target list is the source list plus "ui". The shared items keep the same indexes, 0 to
	 * 3.
	 */
	protected static final String[] EN_INFLECTION_TAR_N_PROPN_CHOICE = {"reg", "sg", "pl", "sgpl", "ui"};//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
	protected static final String[] EN_INFLECTION_ADJ_CHOICE = {"compMore", "erest", "nocompare", "compar", "superl"};//$NON-NLS-1$ //$NON-NLS-2$	//$NON-NLS-3$	//$NON-NLS-4$	//$NON-NLS-5$
	/**
	 * This refers to the same array object as the adjective choices, not a copy. Writing an
	 * element through either name changes both.
	 */
	protected static final String[] EN_INFLECTION_ADV_CHOICE = EN_INFLECTION_ADJ_CHOICE;
	/**
	 * Index 0 is the empty choice, so meaningful values start at index 1.
	 */
	protected static final String[] EN_ADJ_TYPE_ADJ_CHOICE = {"", "attrib", "pred"};//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	protected static final String[] EN_ADJ_TO_ADV_CHOICE={"AddLYToAdj","_no_ly"};//$NON-NLS-1$//$NON-NLS-2$
	protected static final String[] EN_DE_POSITION_ADJ_CHOICE = {"Default", "prepose", "post"};//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	protected static final String[] EN_NON_DE_POSITION_ADJ_CHOICE = {"prepose", "post"};//$NON-NLS-1$ //$NON-NLS-2$

	protected static final String[] EN_DE_OPTION_ADV_CHOICE = {"anywhere", "initial", "middle", "final"};//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	protected static final String[] EN_IT_OPTION_ADV_CHOICE = {"anywhere", "psv"};//$NON-NLS-1$ //$NON-NLS-2$
	protected static final String[] EN_NON_DE_IT_OPTION_ADV_CHOICE = {"anywhere", "final"};//$NON-NLS-1$ //$NON-NLS-2$

    protected static final String[] EN_REFLEXIVE_VERB_CHOICE={"","RflxRflx"};//$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * These entries depend on their position. "<EM>" occurs at indexes 1 and 4, so a lookup by
	 * value finds only index 1.
	 */
	protected static final String[] EN_EXCEPTION_SRC_ADJ_CHOICE = {"EXC_post", "<EM>", "EXC_noattrib", "EXC_nopred", "<EM>", "EXC_nocompa"};//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
	protected static final String[] EN_EXCEPTION_TAR_ADV_CHOICE = {"EXC_adv2adj"};//$NON-NLS-1$

	protected static final String[] EN_EXCEPTION_TAR_N_PROPN_CHOICE = {"EXC_delete_defdet"};//$NON-NLS-1$

	/**
	 * "<EM>" occurs at indexes 0 and 5. Do not reorder the list if its entries are used by index.
	 */
	protected static final String[] EN_DE_EXCEPTION_TAR_VERB_CHOICE = {"<EM>", "EXC_attribven", "EXC_attribven_adj", "EXC_attribving", "EXC_attribving_adj", "<EM>", "EXC_passact", "EXC_act_to_passive"};//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$//$NON-NLS-5$//$NON-NLS-6$//$NON-NLS-7$//$NON-NLS-8$
	/**
	 * The ES, IT and PT lists have equal contents but are separate arrays, so each can change
	 * alone.
	 */
	protected static final String[] EN_ES_EXCEPTION_TAR_VERB_CHOICE = {"EXC_delrflx", "EXC_objposs"};//$NON-NLS-1$ //$NON-NLS-2$
	protected static final String[] EN_IT_EXCEPTION_TAR_VERB_CHOICE = {"EXC_delrflx", "EXC_objposs"};//$NON-NLS-1$//$NON-NLS-2$
	protected static final String[] EN_PT_EXCEPTION_TAR_VERB_CHOICE = {"EXC_delrflx", "EXC_objposs"};//$NON-NLS-1$//$NON-NLS-2$
	protected static final String[] EN_FR_EXCEPTION_TAR_VERB_CHOICE = {"EXC_iobj_to_possdet", "EXC_rflx_to_possdet"};//$NON-NLS-1$//$NON-NLS-2$

	protected static final String[] EN_CONTEXT_N_PROPN_CHOICE = {"" , "pr" , "in" , "prin" , "th", "wh", "prpr", "prprpr", "prth", "ni", "nipr" };//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$

	protected static final String[] EN_CONTEXT_ADJ_CHOICE = {"" , "pr" , "in" , "th"};//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

	protected static final String[] EN_CONTEXT_ADV_CHOICE = {"" , "pr"};//$NON-NLS-1$ //$NON-NLS-2$

	protected static final String[] EN_SRC_CONTEXT_VERB_CHOICE = {"" , "co" , "coco" , "cococo" , "cocococo" , "ob" , "obco" , "obcoco" , "obcococo" , "obcocococo" , "obio" , "obioco", "obiococo", "io"};//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$ //$NON-NLS-13$ //$NON-NLS-14$
	protected static final String[] EN_TAR_FR_CONTEXT_VERB_CHOICE = {"" , "v_adj" , "v_adv" , "v_prep" , "v_other"};//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

	protected static final String[] EN_TAR_IT_CONTEXT_VERB_CHOICE = {"" , "v_phrase"};//$NON-NLS-1$ //$NON-NLS-2$

	protected static final String[] EN_TAR_PT_CONTEXT_VERB_CHOICE = {"" , "v_phrase"};//$NON-NLS-1$ //$NON-NLS-2$

	protected static final String[] EN_TAR_DE_CONTEXT_VERB_CHOICE = {"" , "v_particle" , "v_adj" , "v_pred" , "v_obj" , "v_comp_adj" , "v_prep" , "v_adv_not" , "v_adv" , "v_inf"};//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$

	protected static final String[] EN_TAR_ES_CONTEXT_VERB_CHOICE = {"" , "v_adj" , "v_noun", "v_other" };//$NON-NLS-1$ //$NON-NLS-2$

	/** verb context */
	protected static final String[] EN_CONTEXT_COMP_VERB_CHOICE = {"CSO_pt" , "CSO_p" , "CSO_lo" , "CSO_n" , "CSO_io" , "CSO_a" , "CSO_en" , "CSO_thatc" , "CSO_fin" , "CSO_inf" , "CSO_binf" , "CSO_ft" , "CSO_wh" , "CSO_ing", "CSO_so"};//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$ //$NON-NLS-13$ //$NON-NLS-14$
	/**
	 * The text after "CSO_" matches option keywords in MTEntryContextVerbSlotOptions, for example
	 * "CSO_thatc" and THAT, or "CSO_rflx" and REFLEXIVE.
	 */
	protected static final String[] EN_CONTEXT_DOBJ_VERB_CHOICE = {"CSO_n" , "CSO_rflx" , "CSO_thatc" , "CSO_fin" , "CSO_finq" , "CSO_inf" , "CSO_ing" , "CSO_wh" , "CSO_p", "CSO_it" , "CSO_a", "CSO_en"};//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$  //$NON-NLS-4$  //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$

	protected static final String[] EN_CONTEXT_IOBJ_VERB_CHOICE = {"CSO_n" , "CSO_p"};//$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * "CSO_v_en" is "CSO_" + V_EN ("v_" + "en").
	 */
	protected static final String[] EN_CONTEXT_SUBJ_VERB_CHOICE = {"CSO_n" , "CSO_it" , "CSO_v_en", "CSO_wh"};//$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * Entries can hold more than one word, such as "as to", so they must be matched as whole
	 * strings and not split on spaces.
	 */
	protected static final String[] EN_CONTEXT_PREPS_SRC_N_PROPN_CHOICE =  { "of" ,  "to" , "for" , "on" ,  "in" ,  "from" ,  "with" ,  "at" ,  "about" ,  "across" ,   "against" ,   "among" ,   "around" ,   "as to" ,   "between" ,  "by" ,   "into" ,   "over" ,   "toward" ,   "towards" ,   "through" ,   "upon"  };//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$ //$NON-NLS-13$ //$NON-NLS-14$ //$NON-NLS-15$ //$NON-NLS-16$ //$NON-NLS-17$ //$NON-NLS-18$ //$NON-NLS-19$ //$NON-NLS-20$ //$NON-NLS-21$ //$NON-NLS-22$
	/**
	 * The next lines alias this same array instance for several parts of speech. A change to one
	 * element shows in all of them.
	 */
	protected static final String[] EN_CONTEXT_PREPS_TAR_N_PROPN_CHOICE = EN_CONTEXT_PREPS_SRC_N_PROPN_CHOICE;

	protected static final String[] EN_CONTEXT_PREPS_ADJ_CHOICE =  { "to" ,  "with" ,  "from" ,  "in" ,  "on" ,   "upon" ,   "toward" ,   "towards" ,    "for",  "of" ,  "at" ,  "by" , "about" ,  "over" ,  "against" ,   "among" ,   "between" ,  "than" ,  "into" ,   "across" };//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$ //$NON-NLS-13$ //$NON-NLS-14$ //$NON-NLS-15$ //$NON-NLS-16$ //$NON-NLS-17$ //$NON-NLS-18$ //$NON-NLS-19$ //$NON-NLS-20$

	protected static final String[] EN_CONTEXT_PREPS_ADV_CHOICE =  EN_CONTEXT_PREPS_SRC_N_PROPN_CHOICE;
	protected static final String[] EN_CONTEXT_PREPS_VERB_CHOICE =  EN_CONTEXT_PREPS_SRC_N_PROPN_CHOICE;
	/**
	 * This list has its own order and includes "round" and "off", which the shared preposition
	 * list lacks.
	 */
	protected static final String[] EN_CONTEXT_PREPS_IOBJ_VERB_CHOICE =  { "to" , "for" ,  "on" ,  "with" ,  "of" ,   "over" ,   "round" ,   "at" ,   "off" };//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$

	/**
     * en specific context rules; an empty entry means no rules for that index
	 */
	protected static final String[][][] EN_CONTEXT_RULES = {
		{new String[0]},
		{new String[0]},
		{new String[0]},
		{new String[0]},
		{{"7", MTEntryEn.CNTXT_RULE_P}, {MTEntryEn.CNTXT_RULE_P, "7"}, {MTEntryEn.CNTXT_RULE_PT, "7"}},
		{new String[0]},
		{new String[0]},
		{new String[0]},
		{new String[0]},
		{new String[0]},
		{new String[0]},
		{new String[0]},
		{{CNTXT_RULE_PT, CNTXT_RULE_P, CNTXT_RULE_P}, {CNTXT_RULE_PT, CNTXT_RULE_PT, "7"}},
		{new String[0]},
		{new String[0]},
		{{"7", "7", CNTXT_RULE_PT}, {"7", "7", CNTXT_RULE_P}, {"7", CNTXT_RULE_LO, CNTXT_RULE_P}, {"7", CNTXT_RULE_P, "7"}, {"7", CNTXT_RULE_PT, "7"}},
		{new String[0]},
		{new String[0]},
		{new String[0]},
		{new String[0]},
		{{"7", "7", CNTXT_RULE_PT, CNTXT_RULE_P}, {"7", "7", CNTXT_RULE_P, CNTXT_RULE_P}, {"7", CNTXT_RULE_LO, CNTXT_RULE_P, "7"}, {"7", CNTXT_RULE_PT, CNTXT_RULE_P, "7"}, {"7", CNTXT_RULE_PT, CNTXT_RULE_PT, CNTXT_RULE_P}},
		{{"7", "7", CNTXT_RULE_PT, CNTXT_RULE_P}},
		{{"7", CNTXT_RULE_PT, CNTXT_RULE_P, CNTXT_RULE_P, CNTXT_RULE_P}},
	};

	/**
	 * sets the choices for this entry
	 */
	protected abstract void setChoices ();


	/**
	 * these are the database table names and their string value constants
	 * @return the 2d array of table names
	 */
	public final String[][] getTableStrings()
	{
		// Returns null in this class.
		return null;
	}

    /**
	 * returns the table of choices for the given table & part of speech
	 * @return the choices array, or null if either index is out of range
	 */
	public final String[] getEntryChoices(int choiceID, int posID) {

		// The limits 22 and 9 are fixed numbers, not taken from the length of choices. For
		// example, (21, 8) passes this check and (22, 0) returns null.
		if((choiceID < 0)||(choiceID >= 22)
			||(posID < 0)||(posID >= 9))
			return null;

		// This reads the static MTEntryEn.choices, shared by every instance. It throws
		// NullPointerException while choices is still null. A null result can also be a stored
		// null element, so null does not prove the indexes were out of range.
		return MTEntryEn.choices[choiceID][posID];
	}



	/**
	 * return an array of Attribute-Value pairs valid for
	 * this entry by part of speech type
	 * @return the valid attribute names for each pos
	 */
	public final Vector getTableAttributes()
	{
		// Returns null in this class.
		return null;
	}




	/**
	 * returns all of the valid attributes
	 * @return the valid attributes for this language
	 */
	public final Hashtable[] getValidAttributes()
	{
		// Returns the shared static array itself, not a copy. Changing its elements affects every
		// entry.
		return validAttributes;
	}


	/**
      * returns all of the required attributes
      * @return an array of the required attribute.
      */
	public final String[][] getRequiredAttributes()
	{
		// This is the same shared static array, returned without a copy, and null until assigned.
		return requiredAttributes;
	}

	/**
	 * returns all of the possible attributes
	 * @return an array containing the possible attribute table.
	 */
	public final String[][] getPossibleAttributes()
	{
		// This is the same shared static array, returned without a copy, and null until assigned.
		return possibleAttributes;

	}

	/**
	 * This method is used to check whether an inflection is to be translated or not.
	 * @return true
	 */
	 public final boolean isInflectionTranslatable(int pos) {
	        // Always true, whatever the part of speech.
	        return true;
	 }

	/**
	 * Returns the integer value representing this dictionary language.
	 * @return this dictionary's language.
	 */
    public final int getLanguageID()
    {
		return LANG_ID;
	}

	public final String validateWord(String str) {
		return validateWordCommon(str, 1, false, false);
	}
	public final String validateWord(String str, int posID) {
		// posID is ignored, so this gives the same result as the one-argument overload.
		return validateWordCommon(str, 1, false, false);
	}

	public final String getHeadWord(String str){
		// Uses the current entry's part of speech, but the overload below ignores posID.
		return getHeadWord(str, entry.getPosID());
	}
	public final String getHeadWord(String str, int posID){
		// posID is ignored, so every part of speech gives the same head word for the same string.
		return getHeadWordCommon(str, 1);
    }
}
