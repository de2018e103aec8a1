/*
 * Variant of the n option whose UDF text, for source ID 2, lists the collected or selected cases
 * as bare names without the n wrapper, falling back to n when there is no case. For example, acc
 * and dat give " acc dat". The constructor sets a translated ID derived from n using the langSrcID
 * value present at construction. Parsing, combining and transfer-test output are inherited from
 * the n option.
 */
package com.ibm.lt.udmjp.base;

import com.ibm.lt.udmjp.ui.MTChoices;

final class MTEntryContextSlotOption_n_adj extends MTEntryContextSlotOption_n 
{
	public MTEntryContextSlotOption_n_adj(){
		setID("n_adj");
		setTranslatedID(MTChoices.toTranslatedString(ID_FOR_UDF, 1013, langSrcID, 4));
	}
	
	public void toUdfString(StringBuffer udfString, boolean isCompoundVerb){
		if (langSrcID == 2) {
			int size = 0;
			if (combinedCases!=null  &&  (size = combinedCases.size()) > 0) {
				boolean accNomDone = false;
				for (int i=0; i<size; i++){
					String aCase = MTChoices.toUntranslatedString((String)combinedCases.elementAt(i), 1022, 2, 4);
					udfString.append(' ');
					udfString.append(aCase);
				}

			} else if (selectedCase != null){
				udfString.append(' ');
				udfString.append(MTChoices.toUntranslatedString(selectedCase, 1022, 2, 4));
			} else {
				udfString.append(' ');
				udfString.append(ID_FOR_UDF);
			}
		} else {
			udfString.append(' ');
			udfString.append(ID_FOR_UDF);
		}
		
		// Clear data
		combinedCases = null;
	}
}
