/*
 * Defines the gen slot option, which treats every parsed choice as a quoted literal semantic.
 * After the shared recursive parse, each choice is wrapped in double quotes and moved into
 * foundSemantics, so later output emits it through the semantics path. UDF text is the bare ID,
 * and transfer-test text adds the untranslated semantics after the ID.
 */
package com.ibm.lt.udmjp.base;

import com.ibm.lt.udmjp.ui.MTChoices;

import java.util.Vector;

@SuppressWarnings("unchecked")
class MTEntryContextSlotOption_gen extends MTEntryContextSlotOption
{
	public MTEntryContextSlotOption_gen() {
		setID("gen");
	}
	
	public void parseAndSetOptionChoices(Vector foundAttrData, int srcLangID, boolean isEditorMode) throws MTException
	{
		// Parse the raw option data first
		super.parseAndSetOptionChoicesRecursive(foundAttrData, srcLangID, isEditorMode);
		
		// Move the found choices, put in quotes, to the semantics
		if (foundChoices==null) {
			return;
		}
		// Example: choices x and x become the single semantic "x", because a value already in
		// foundSemantics is skipped; foundChoices ends empty.
		int len = foundChoices.size();
		if (foundSemantics==null) {
			foundSemantics = new Vector(len);
		}
		for (int i=0; i<len; i++) {
			String word = (String)foundChoices.elementAt(i);
			
			StringBuffer buf = new StringBuffer(word.length() + 2);
			buf.append('"');
			buf.append(word);
			buf.append('"');
			
			word = buf.toString();
			
			if (foundSemantics.indexOf(word)<0){
				foundSemantics.addElement(word);
			}
		}
		foundChoices.removeAllElements();
	}
	
	public void combine(MTEntryContextSlotOption otherOption)
	{
		// Only this guard runs: a null option or one with a different ID returns early, and a
		// matching one changes nothing in this body.
		if (otherOption==null  ||  !MTUtils.isEquivalent(id, otherOption.id)){
			return;
		}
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
