package com.ibm.lt.udmjp.base;

import java.util.Vector;

/**
 *  Entry context dictionary Verb slot.
 *  abstract base class for verb slots
 *
 */

public abstract class MTEntryContextVerbSlot implements MTEntryContextInterface, MTConst
{
	/**
	 * The direct-object slot is named "obj", not "dobj". These names fill the SLOT_NAMES column of
	 * VERB_SLOTS_MAPPING, so a change here also changes the table.
	 */
	public static final String COMP_SLOT_NAME = "comp";
	public static final String IOBJ_SLOT_NAME = "iobj";
	public static final String DOBJ_SLOT_NAME = "obj";
	public static final String PRED_SLOT_NAME = "pred";
	public static final String SUBJ_SLOT_NAME = "subj";

	//value that all slot IDs are set to once the build data is cleared.
	public static final String EMPTY_SLOT_ID = "xx";

    //Mapping of names and UDS IDs to slot IDS and slot names.
    public static final int SLOT_IDS = 0;
    /**
     * Column indexes into each row of VERB_SLOTS_MAPPING. As written, the SLOT_IDS column holds ""
     * in every row, so a lookup by ID matches only an empty string.
     */
    public static final int SLOT_NAMES = 1;
    /**
     * The SLOT_CLASSES column holds fully qualified class names as plain strings. A renamed or
     * moved class is therefore not caught at compile time.
     */
    public static final int SLOT_CLASSES = 2;
    /**
     * There is one row per slot, in the order comp, iobj, obj, pred, subj. Each row is {ID, name,
     * class name}, indexed by the three constants above. The outer array is final, but its rows
     * and elements can still be reassigned.
     */
    public static final String[][] VERB_SLOTS_MAPPING = {
        {"", COMP_SLOT_NAME, "com.ibm.lt.udm.base.MTEntryContextVerbComp"},
        {"", IOBJ_SLOT_NAME, "com.ibm.lt.udm.base.MTEntryContextVerbIobj"},
        {"", DOBJ_SLOT_NAME, "com.ibm.lt.udm.base.MTEntryContextVerbObj"},
        {"", PRED_SLOT_NAME, "com.ibm.lt.udm.base.MTEntryContextVerbPred"},
        {"", SUBJ_SLOT_NAME, "com.ibm.lt.udm.base.MTEntryContextVerbSubj"}};



	/**
	 *	provides name and id of context Element (ignore)
	 */
	public String getID () {return null;}
	/**
	 * In this class the ID and name accessors keep no state. The setters discard their argument
	 * and the getters always return null.
	 */
	public void setID (String slotID) {}
	/**
	 * Returns null even after setName, because setName stores nothing here.
	 */
	public String getName () {return null;}
	public void setName (String slotName) {}


	/**
	 * toString provides error tracing detail in a string
	 * assume that the string is being concatenated to
	 * and should include a trailing comma if not first
	 * @return string of verb slot info
	 */

	public String toString() {return null;}

	/** this cleans up a slot just before being added to the list.
		it assumes the options have also been cleaned -- if the slot is to be discarded
		(i.e. if the defaults are being used) they are erased */
	public void clearBuildData () {}

	/** toDebugString provides error tracing detail in a string
	 *  assume that the string is being concatenated to
	 *  and should include a trailing comma if not first
     * @return string
	 */
	public String toDebugString() {return null;}

	/**
	 * getFoundOptions returns options
	 * @return a vector of MTEntryContextVerbSlotOptions
 	 */
	public Vector getFoundOptions () {return null;}

	/**
	 * setOptions sets the canonical options vector
	 * only creates the options vector if options is non-null and non-empty
     * @param _options option to set
     */
	public void setFoundOptions (Vector _options) {}

	/**
	 * addAnOption adds a new option to the vector --
	 * will allocate a new vector if called with an empty vector
	 * @param _option option to add
	 **/
	public void addAnOption (MTEntryContextVerbSlotOptions _option)  {}

	/**
	 * getOptionsCount returns the options vector size.
	 * @return option count
	 */
	public int getOptionsCount () {return 0;}

	/**
	 * getSelectedOption returns option
	 * @return option
 	 */
	public MTEntryContextVerbSlotOptions getSelectedOption () {return null;}

	/**
	 * select the options
	 * The selected option is either one of the canonical or a new default option
	 * if setSelectedOption is already set, this method does nothing.
     * @param _option option
	 */
	public void setSelectedOption (MTEntryContextVerbSlotOptions _option) {}

	/** @return true if the slot is optional */
	public boolean isOptional () {return false;}

	/** set this slot optional */
	public void setOptional (boolean isSlotOptional) {}

	/**
     * @return the filled value of this slot
     */
	public String getFilled () {return null;}

	/** set the filled field.
     * @param _filled string to fill
     */
	public void setFilled (String _filled) {}

	/**
	 * set the optional and related field together in a batch.
	 * if is true, then may override previously existing value.
	 * Otherwise, is false, then keep and do not change the previously existing value.
     * @param _is option to use for is
     * @param _semanticsList semantics to set
     */
	public void setOptionSemantics (boolean _is, Vector _semanticsList) {}

	/**
	 * @return true if the slot can be discarded
	 */
	public boolean isSlotDiscardable () {return false;}

	/** Given a slot name such as "subj", return the slot ID */
	public static String getSlotIdFromSlotName (String slotName) {return null;}

	/**
	 * factory method --
     * @param slotID slot ID
     * @param slotIsOptional optional flag
     * @return new slot object
     * @throws MTException
	 */
	public static MTEntryContextVerbSlot newSlotObject (String slotID, boolean slotIsOptional) throws MTException {return null;}

	/**
	 * parseOptions parses raw option data and puts them into a vector
	 * @param slotData raw option data
	 * @param impliedComp true if the comp is implied
	 * @throws MTException
	 */
	public void parseOptions (Vector slotData, boolean impliedComp) throws MTException {}

	/**
	 * fillWithDefaults adds appropriate defaults to the options vector
	 * does nothing if options vector is not empty
	 */
	public void fillWithDefaults () {}

	/**
	 * is this element combinable with another
	 * the argument may contain multiple keywords, choices, etc. that need to
	 * be changed to a Vector
	 * @param _otherSlot some contextElement
	 * @return true if both vectors contain equivalent options
	 */
	public boolean isCombinable (MTEntryContextInterface _otherSlot) {return false;}

	/**
	 * isDuplicate tests a pair of verb slots for equivalence of text selector
	 * @param verbSlot one item
	 * @return true if the text selector are equivalent
	 **/
	public boolean isDuplicate (MTEntryContextInterface verbSlot) {return false;}

	/**
	 * equals tests the keyword of a pair of elements
	 * if necessary, changes args to Vectors
	 * @param _otherSlot element to compare
	 * @return true if both items are equivalent
     */
	public boolean equals (MTEntryContextInterface _otherSlot) { return false; }

	/**
	 * initializes this slot from UDS attributes
	 * @param callingObject must of of the type MTEntry, MTEntrySenseContext, MTEntryContextVerb,
	 *        MTEntryContextVerbSlot, or MTEntryContextVerbSlotOptions
	 * @param attrNames new attributes to set
	 * @param attrValues values to set
     * @throws MTException
     */
	public void initFromUDS (Object callingObject, Vector attrNames, Vector attrValues) throws MTException {}

	/**
	 * This validates the information within this object and translates it if possible
	 * to all languages. It namely saves lexical items and spellings to the EntryDB
	 * @param entry  an instance of MTEntry that is being translated and sent to the EntryDB
	 * @param importLangMatch the match found for this entry
     * @throws MTException
	 */
	public void validateAndTranslate(MTEntry entry, int importLangMatch) throws MTException {}

	/**
	 *
	 * @param outBuffer contains the output string
	 * @param indent indentation
	 * @param entry
	 */
	public void toXMLString (StringBuffer outBuffer, int indent, MTEntry entry) {}

	/**
	 * makeUdfString concatenates strings for this object
	 *	empty slots (no options) return no string
     * @param outBuffer output
     * @param entry entry to translate
	 */
	public void toUdfString(StringBuffer outBuffer, MTEntry entry) {}

	/**
	 * makeHintString concatenates plain strings only into outBuffer
	 *	empty slots (no options) return no string
     * @param outBuffer output
	 */
	public void toHintString(StringBuffer outBuffer) {}

	/**
	 * makeUdfString concatenates target strings for this object
	 *	empty slots (no options) return no string
     * @param outBuffer output buffer
     * @param entry entry to translate
	 **/
	public void toUdfStringTarget(StringBuffer outBuffer, MTEntry entry) {}

	/**
	 * makeUdfStringTransferTests concatenates strings for transfer tests in this slot
	 * empty slots (no options) return no string
     * @param outBuffer output
     * @param entry
	 */
	public void toUdfStringTransferTests(StringBuffer outBuffer, MTEntry entry) {}

}
