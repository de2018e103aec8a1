/*
 * Implements the entry-context contract for a noun context built from an ID plus, through its
 * constructor chain, an optional flag, an _is flag and a semantics vector; it also exposes a noun
 * case. The constructors and setters store nothing here. The getters return null or false, so
 * getSemantics and getCase give null and callers must handle that.
 */
package com.ibm.lt.udmjp.base;

import java.util.Vector;

public class MTEntryContextNounGen implements MTEntryContextInterface, MTConst {
	public MTEntryContextNounGen(String _id){
		
	}
	public MTEntryContextNounGen(String _id, boolean _optional){
		
	}
	public MTEntryContextNounGen(String _id, boolean _optional, boolean _is){
		
	}
	public MTEntryContextNounGen(String _id, boolean _optional, boolean _is, Vector _sem){
		
	}
	
	public final String getID(){
		return null;
	}
	public String toString(){
		return null;
	}
	public final void setID(String _id){
		
	}
	
	public final boolean isOptional(){
		return false;
	}
	public final void setOptional(boolean _optional){
		
	}
	
	public final String getCase() {
		return null;
	}
	
	public final void setCase(String _nounCase) {
		
	}
	
	public final boolean isIs(){
		return false;
	}
	public final void setIs(boolean _is){
		
	}
	
	public final Vector getSemantics(){
		return null;
	}
	public final void setSemantics(Vector _semantics){
		
	}
	
	/**
	 * Overloads Object.equals instead of overriding it, so only callers typed to the interface
	 * reach it.
	 */
	public boolean equals(MTEntryContextInterface contextObj){
		return false;
	}
	public boolean isDuplicate(MTEntryContextInterface contextObj){
		return false;
	}
        

	public void validateAndTranslate(MTEntry callingEntry, int outputLang) throws MTException {
		
	}
	public void initFromUDS(Object callingObject, Vector udsAttrNames, Vector udsAttrValues) throws MTException {
		
	}
	public void toXMLString(StringBuffer xmlBuffer, int spaceCntIn, MTEntry entry) {
		
	}
	public void toUdfString(StringBuffer udfString, MTEntry entry) {
		
	}
	public void toHintString(StringBuffer hintString) {
		
	}
	public void toUdfStringTarget(StringBuffer tgtUDFString, MTEntry entry) {
		
	}
	public void toUdfStringTransferTests(StringBuffer udfString, MTEntry entry) {
		
	}
	@Override
	public void fillWithDefaults() {
		
	}
	/**
	 * Returns false, so this context never combines with another.
	 */
	@Override
	public boolean isCombinable(MTEntryContextInterface otherContext) {
		return false;
	}

	
}
