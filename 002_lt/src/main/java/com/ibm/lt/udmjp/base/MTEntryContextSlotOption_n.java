/*
 * Holds the n option of a slot and writes it into UDF and transfer-test text, with extra case
 * handling for a German source (ID 2). combine collects the distinct selected cases of matching
 * options into combinedCases, seeding the list with this option's own case on the first call.
 * toUdfString then consumes that list and resets it to null, so cases collected before one output
 * are not carried into the next. Parsing moves each choice into foundSemantics as a quoted
 * literal.
 */
package com.ibm.lt.udmjp.base;

import com.ibm.lt.udmjp.ui.MTChoices;

import java.util.Vector;

/**
 * Holds the n option data of a slot.
 */
@SuppressWarnings("unchecked")
class MTEntryContextSlotOption_n extends MTEntryContextSlotOption
{
	protected static final String ID_FOR_UDF = "n";
	
	/**
	 * Null until the first combine call after an output; it then holds selectedCase values without
	 * duplicates.
	 */
	protected Vector combinedCases = null;
	
	public MTEntryContextSlotOption_n() {
		setID("n");
	}
	
	public void parseAndSetOptionChoices(Vector foundAttrData, int srcLangID, boolean isEditorMode) throws MTException
	{
		// Parse the raw option data first
		super.parseAndSetOptionChoicesRecursive(foundAttrData, srcLangID, isEditorMode);
		
		// Move the found choices, put in quotes, to the semantics
		if (foundChoices==null) {
			return;
		}
		// Quotes each choice, so x becomes "x", adds it to foundSemantics unless it is already
		// present, then empties foundChoices.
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
		if (otherOption==null  ||  !MTUtils.isEquivalent(id, otherOption.id)){
			return;
		}
		
		// German source only
		if (langSrcID == 2) {
			// Example: with its own case c1, combining with options whose cases are c2 and then c1
			// leaves combinedCases as [c1, c2].
			if (combinedCases == null) {
				// First combine() call to this iteration
				combinedCases = new Vector();
				if (selectedCase!=null){
					combinedCases.addElement(selectedCase);
				}
			}
			// Always do these
			if (otherOption.selectedCase!=null  &&  combinedCases.indexOf(otherOption.selectedCase) < 0){
				combinedCases.addElement(otherOption.selectedCase);
			}
		}
	}	
	public void toUdfString(StringBuffer udfString, boolean isCompoundVerb){
		if (langSrcID == 2) {
			int size = 0;
			// Compound slot: acc or nom writes n only once, dat writes io, gen writes (n gen), and
			// any other case writes nothing. For example, acc, dat, nom gives " n io".
			if (isCompoundVerb) {
				if (combinedCases!=null  &&  (size = combinedCases.size()) > 0) {
					boolean accNomDone = false;
					for (int i=0; i<size; i++){
						String aCase = MTChoices.toUntranslatedString((String)combinedCases.elementAt(i), 1022, 2, 4);
						if (!accNomDone && ("acc".equals(aCase) || "nom".equals(aCase))){
							udfString.append(' ');
							accNomDone = true;
							udfString.append(ID_FOR_UDF);
						} else if ("dat".equals(aCase)){
							udfString.append(' ');
							udfString.append("io");
						} else if ("gen".equals(aCase)){
							udfString.append(' ');
							udfString.append('(');
							udfString.append(ID_FOR_UDF);
							udfString.append(' ');
							udfString.append(aCase);
							udfString.append(')');
						}
					}

				} else if (selectedCase != null){
					// The space is written before the case is checked, so a case other than acc,
					// nom, dat or gen leaves only a space.
					udfString.append(' ');
					String aCase = MTChoices.toUntranslatedString(selectedCase, 1022, 2, 4);
					if ("acc".equals(aCase) || "nom".equals(aCase)){
						udfString.append(ID_FOR_UDF);
					} else if ("dat".equals(aCase)){
						udfString.append("io");
					} else if ("gen".equals(aCase)){
						udfString.append('(');
						udfString.append(ID_FOR_UDF);
						udfString.append(' ');
						udfString.append(aCase);
						udfString.append(')');
					}	
				} else {
					udfString.append(' ');
					udfString.append(ID_FOR_UDF);
				}
			} else {
				// If this option is NOT part of a compound slot...
				if (combinedCases!=null  &&  (size = combinedCases.size()) > 0) {
					// Each case is put in parentheses together with the option ID
					boolean accNomDone = false;
					// Non-compound: every collected case is written as (n case). For example, acc
					// and dat give " (n acc) (n dat)".
					for (int i=0; i<size; i++){
						String aCase = MTChoices.toUntranslatedString((String)combinedCases.elementAt(i), 1022, 2, 4);
						udfString.append(' ');
						udfString.append('(');
						udfString.append(ID_FOR_UDF);
						udfString.append(' ');
						udfString.append(aCase);
						udfString.append(')');
					}
					
				} else if (selectedCase!=null){
					udfString.append(' ');
					udfString.append('(');
					udfString.append(ID_FOR_UDF);
					udfString.append(' ');
					udfString.append(MTChoices.toUntranslatedString(selectedCase, 1022, 2, 4));
					udfString.append(')');
					
				} else {
					udfString.append(' ');
					udfString.append(ID_FOR_UDF);
				}
			}
			
		} else {
			// Other source languages ignore cases and write the bare n.
			udfString.append(' ');
			udfString.append(ID_FOR_UDF);
		}
		
		// Clear data
		combinedCases = null;
	}



		
	/**
	 * Writes =, then the ID and case for source ID 2 or the bare n otherwise, then =semantics when
	 * the semantics untranslate to a list. Example with source ID 2, case acc and the single
	 * semantic x: =n=acc=x; a dat case in a compound verb gives =io in place of n=dat.
	 * combinedCases is neither read nor reset here.
	 */
	public void toUdfStringTransferTests(StringBuffer transOptionsStr, boolean isCompoundVerb) {
		transOptionsStr.append('=');

		if (langSrcID==2) {
			
			if (selectedCase != null) {
				String transID = MTChoices.toUntranslatedString(selectedCase, 1022, langSrcID, 4);
				if (transID!=null){
					// In a compound slot a dative case is output as "io" instead of this slot
					if (isCompoundVerb && "dat".equals(transID)) {
						transOptionsStr.append("io");
					} else {
						transOptionsStr.append(ID_FOR_UDF);
						transOptionsStr.append('=');
						transOptionsStr.append(transID);
					}
				} else {
					// A case with no untranslated form falls back to n=FILLED_EITHER, the same
					// output as having no case at all.
					transOptionsStr.append(ID_FOR_UDF);
					transOptionsStr.append('=');
					transOptionsStr.append(MTEntryContext.FILLED_EITHER);
				}
			} else {
				transOptionsStr.append(ID_FOR_UDF);
				transOptionsStr.append('=');
				transOptionsStr.append(MTEntryContext.FILLED_EITHER);
			}
			
		} else {
			transOptionsStr.append(ID_FOR_UDF);
		}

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
