/*
 * Declares the contract every entry context follows. A context reads its attributes from parallel
 * name and value vectors, validates and translates itself against its owning entry, and compares
 * itself with other contexts for combining or duplicates. It appends its XML, UDF, hint, target
 * and transfer-test forms to a buffer the caller supplies.
 */
package com.ibm.lt.udmjp.base;

import java.util.Vector;

public interface MTEntryContextInterface{
	
	public abstract String getID();
	public abstract void initFromUDS(Object callingObject, Vector udsAttrNames, Vector udsAttrValues) throws MTException;
	public abstract void validateAndTranslate(MTEntry callingEntry,	int outputLang) throws MTException;
	public abstract void fillWithDefaults();
	public abstract boolean isCombinable(MTEntryContextInterface otherContext);
	public abstract boolean isDuplicate(MTEntryContextInterface otherContext);
	public abstract boolean equals(MTEntryContextInterface context);
	
	public abstract void toXMLString(StringBuffer buf, int tabLevel, MTEntry entry);
	public abstract void toUdfString(StringBuffer buf, MTEntry entry);
	public abstract void toHintString(StringBuffer buf);
	public abstract void toUdfStringTarget(StringBuffer buf, MTEntry entry);
	public abstract void toUdfStringTransferTests(StringBuffer buf, MTEntry entry);
	
}
