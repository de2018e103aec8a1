/*
 * Implements the entry-context contract for a preposition context that pairs a source preposition
 * with a target preposition. It also carries an optional flag, an _is flag, semantics, and a case
 * tagged as belonging to the source or the target side. In the shown bodies nothing is stored:
 * getters return null or false, setters and constructors discard their arguments, and the output
 * methods append nothing.
 */
package com.ibm.lt.udmjp.base;

import java.util.Vector;

public class MTEntryContextPrep implements MTEntryContextInterface, MTConst
{
	public MTEntryContextPrep(String _id) {
		
	}
	
	public MTEntryContextPrep(String _id, String _srcPrep, String _tarPrep, boolean _optional, boolean _is) {
		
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
	
	public final String getSrcPrep(){
		return null;
	}
	public final void setSrcPrep(String _srcPrep){
		
	}
	
	public final String getTarPrep(){
		return null;
	}
	public final void setTarPrep(String _tarPrep){
		
	}
	
	public final String getCase() {
		return null;
	}
	
	/**
	 * The boolean says whether the case belongs to the source or the target side, and isCaseSrc
	 * reads it back; isCaseSrc returns false here.
	 */
	public final void setCase(String _prepCase, boolean _caseIsSrc, MTEntry entry) {
		
	}
	
	public final boolean isCaseSrc(){
		return false;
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
	 * Overloads rather than overrides Object.equals; Object-typed callers use identity instead.
	 */
	public boolean equals(MTEntryContextInterface contextObj){
		return false;
	}
	public boolean isDuplicate(MTEntryContextInterface contextObj){
		return false;
	}
        

	public void validateAndTranslate(MTEntry callingEntry, int outputLang)throws MTException {
		
	}
	public void initFromUDS(Object callingObject, Vector udsAttrNames, Vector udsAttrValues) throws MTException {
		
	}
	public void toXMLString(StringBuffer xmlBuffer, int spaceCntIn, MTEntry entry) {
		
	}
	public void toUdfString(StringBuffer udfString, MTEntry entry) {
		
	}
	@Override
	public void toUdfStringTarget(StringBuffer tgtUDFString, MTEntry entry) {
		
	}
	@Override
	public void toHintString(StringBuffer hintString) {
		
	}
	public void toUdfStringTransferTests(StringBuffer udfString, MTEntry entry){
		
	}
	@Override
	public boolean isCombinable(MTEntryContextInterface otherContext) {
		return false;
	}

	/**
	 * Currently does nothing
	 */
	public void fillWithDefaults() {
		
	}
}
