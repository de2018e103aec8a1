/*
 * Implements the entry-context contract for a non-verb slot, which carries an ID, a name, an
 * optional flag, a filled value and a selected verb-slot option, and offers a static factory that
 * takes the optional flag. In the shown bodies the setters and constructors keep nothing, and the
 * getters return null or false. newSlotObject returns null, and the output methods append nothing
 * to their buffers.
 */
package com.ibm.lt.udmjp.base;

import java.util.Vector;

public class MTEntryContextNonVerbSlot implements MTEntryContextInterface, MTConst {

	public static final String AOBJ = "aobj";

	public MTEntryContextNonVerbSlot() {
		
	}
	public MTEntryContextNonVerbSlot(boolean _optional) {
		
	}
	
	public String getID() {
		return null;
	}
	public void setID(String slotID) {
		
	}
	
	public String getName() {
		return null;
	}
	public void setName(String slotName) {
		
	}
	public String toString(){
		return null;
	}
	
	public MTEntryContextVerbSlotOptions getSelectedOption(){
		return null;
	}
	public void setSelectedOption(MTEntryContextVerbSlotOptions _option){
		
	}
	public boolean isOptional() {
		return false;
	}
	public void setOptional(boolean isSlotOptional) {
		
	}

	public String getFilled() {
		return null;
	}
	public void setFilled(String _filled) {
		
	}

	public void setOptionSemantics(boolean _is, Vector _semanticsList) {
		
	}

	public void clearBuildData() {
		
	}
	
	public static MTEntryContextNonVerbSlot newSlotObject(boolean slotIsOptional)
		throws MTException
	{
		return null;
	}

	public void fillWithDefaults(){}

	public boolean isCombinable(MTEntryContextInterface _otherSlot) {
		return false;
	}
	
	/**
	 * Returns false, so no two slots are reported as duplicates.
	 */
	@Override
	public boolean isDuplicate(MTEntryContextInterface verbSlot) {
		return false;
	}

	/**
	 * An overload of equals that takes the interface type rather than Object; Object-typed
	 * comparisons fall back to identity.
	 */
	public boolean equals(MTEntryContextInterface _otherSlot){
		return false;
	}

	public void initFromUDS(Object callingObject, Vector udsAttrNames, Vector udsAttrValues) throws MTException {
		
	}

	public void validateAndTranslate(MTEntry callingEntry, int outputLang) throws MTException {
		
	}
		
	public void toXMLString(StringBuffer xmlBuffer, int spaceCntIn, MTEntry entry) {
		
	}
	public void toUdfString(StringBuffer udfString, MTEntry entry) {
		
	}
	public void toHintString(StringBuffer hintString) {
		
	}
	public void toUdfStringTarget(StringBuffer tgtUDFString, MTEntry entry){
		
	}
	public void toUdfStringTransferTests(StringBuffer udfString, MTEntry entry) {
		
	}
}
