/*
 * Implements the entry-context contract for a context that the constructors describe by an ID, an
 * optional flag and a preposition string. In the bodies as written, the constructors and setters
 * store nothing. The getters and comparisons return null or false, and the parse, validation and
 * output methods leave their arguments unchanged.
 */
package com.ibm.lt.udmjp.base;

import java.util.Vector;

public class MTEntryContextInfThatWh implements MTEntryContextInterface, MTConst {
	public MTEntryContextInfThatWh(String _id){
		
	}
	public MTEntryContextInfThatWh(String _id, boolean _optional){
		
	}
	public MTEntryContextInfThatWh(String _id, boolean _optional, String _prep) {
		
	}
	public final String getID(){
		return null;
	}
	public String toString(){
		return null;
	}
	
	public final boolean isOptional(){
		return false;
	}
	public final void setOptional(boolean _optional){
		
	}
	
	public final String getPrep() {
		return null;
	}

	public final void setPrep(String _prep) {
		
	}
	/**
	 * Overloads Object.equals instead of overriding it, so hash-based collections and Object-typed
	 * callers never reach this method.
	 */
	public boolean equals(MTEntryContextInterface contextObj){
		return false;
	}
	public boolean isDuplicate(MTEntryContextInterface contextObj) {
		return false;
	}
	public void initFromUDS(Object callingObject, Vector udsAttrNames,	Vector udsAttrValues) throws MTException {
		
	}
	public void validateAndTranslate(MTEntry callingEntry, int outputLang) throws MTException {
		
	}
	public void toUdfString(StringBuffer buf, MTEntry entry) {
		
	}
	public void toHintString(StringBuffer buf) {
		
	}
	public void toXMLString(StringBuffer buf, int tabLevel, MTEntry entry) {
		
	}
	public void toUdfStringTarget(StringBuffer buf, MTEntry entry) {
		
	}
	public void toUdfStringTransferTests(StringBuffer buf, MTEntry entry) {
		
	}
	public boolean isCombinable(MTEntryContextInterface contextObj) {
		return false;
	}
	public void fillWithDefaults() {
		
	}
}
