/*
 * Defines the slot option with ID a. It parses its choices through the shared recursive parser but
 * drops any cases found. In UDF text it writes itself as its bare ID; in transfer-test text it
 * writes the ID followed by its untranslated semantics.
 */
package com.ibm.lt.udmjp.base;

import com.ibm.lt.udmjp.ui.MTChoices;

import java.util.Vector;

final class MTEntryContextSlotOption_a extends MTEntryContextSlotOption
{
	public MTEntryContextSlotOption_a(){
		setID("a");
	}
	public void parseAndSetOptionChoices(Vector foundAttrData, int srcLangID, boolean isEditorMode) throws MTException
	{
		// Parse the raw option data first
		super.parseAndSetOptionChoicesRecursive(foundAttrData, srcLangID, isEditorMode);
		// Cases are not kept for this option, so any case the shared parser found is discarded
		// here.
		foundCases = null;
	}
	
	public void toUdfString(StringBuffer udfString, boolean isCompoundVerb){
		udfString.append(' ');
		udfString.append(id);
	}
	
	public void toUdfStringTransferTests(StringBuffer transOptionsStr, boolean isCompoundVerb) {
		transOptionsStr.append('=');
		transOptionsStr.append(id);

		if (selectedSemantic != null){		
			Vector transID_Vect = MTChoices.untranslateVector(selectedSemantic, 1001, langSrcID, 0);
			if (transID_Vect!=null) {
				int transSemCount = transID_Vect.size();
				transOptionsStr.append('=');
				// Example: semantics that untranslate to x and y with marker '|' give =a=(| x y),
				// while a single x with any marker other than '^' gives =a=x.
				if (transSemCount>1 || selectedBool == '^'){
					transOptionsStr.append('(');
					transOptionsStr.append(selectedBool == '^' ? '^' : '|');
					for (int i=0; i<transSemCount; i++) {
						String aSem = (String)transID_Vect.elementAt(i);
						transOptionsStr.append(' ');
						transOptionsStr.append(aSem);
					}
					transOptionsStr.append(')');
				} else {
					// Only output a single Semantic without ()
					String aSem = (String)transID_Vect.elementAt(0);
					transOptionsStr.append(aSem);
				}
			}
		}
	}	
}
