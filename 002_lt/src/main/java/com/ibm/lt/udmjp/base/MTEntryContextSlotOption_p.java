/*
 * Holds the "p" slot option and writes its chosen source and target values as UDF text and as
 * transfer-test strings. combine merges options with an equivalent id by collecting their distinct
 * source choices into combinedPreps. When langSrcID is 2, it also keeps a parallel combinedCases
 * list. The next toUdfString call writes the merged values and then clears both lists. When
 * langSrcID is 2 a case travels with each choice: parsing pads foundCases to match foundChoices,
 * and every output method writes the case after its choice.
 */
package com.ibm.lt.udmjp.base;

import com.ibm.lt.udmjp.ui.MTChoices;
import com.ibm.lt.udmjp.ui.MTNLS;

import java.util.Vector;

//------------------------------------------------------------------------------------------------
/**
 * This class represents the "p" slot option.
 */
final class MTEntryContextSlotOption_p extends MTEntryContextSlotOption
{
    // ******************************************************************************************************************
    // * FIELD SECTION
    // ******************************************************************************************************************
    private Vector combinedPreps = null;
    /**
     * Index i of combinedCases holds the case paired with index i of combinedPreps, and it is only
     * created when langSrcID is 2. Both lists stay null until combine succeeds and return to null
     * after toUdfString.
     */
    private Vector combinedCases = null;
    
    // ******************************************************************************************************************
    // * CONSTRUCTOR SECTION
    // ******************************************************************************************************************
    public MTEntryContextSlotOption_p()
    {
    	super();
    	setID("p");
    }

    // ******************************************************************************************************************
    // * PUBLIC METHOD SECTION
    // ******************************************************************************************************************
    //--------------------------------------------------------------------------------------------------------------------
    public void parseAndSetOptionChoices(Vector rawOptionData, int index, boolean keepProcessing) throws MTException
    {
    	parseAndSetOptionChoicesRecursive(rawOptionData, index, keepProcessing);
    	if (foundChoices == null)
    	{
    		return;
    	}
    	
    	// For source language 2, cases must be considered along with the prepositions.
    	if (langSrcID == 2)
    	{
       		// diff becomes the number of missing cases: with 3 found choices and 1 found case, 2
       		// nulls are appended so foundCases lines up index by index with foundChoices.
       		int diff = foundChoices.size();
    		if (foundCases == null)
    		{
    			foundCases = new Vector(diff);
    		}
    		else
    		{
    			diff -= foundCases.size();
    		}
    		// If foundCases is already as long as foundChoices or longer, diff is zero or negative
    		// and nothing is added or removed.
    		for (; diff > 0; --diff)
    		{
    			foundCases.addElement(null);
    		}
    	}
    }
    
    //--------------------------------------------------------------------------------------------------------------------
    public void combine(MTEntryContextSlotOption otherOption)
    {
		// Only an option with an equivalent id is merged; a null or differently named option
		// leaves this one untouched.
		if (otherOption == null || !MTUtils.isEquivalent(id, otherOption.id))
		{
			return;
		}
		// If neither side has a source choice the lists are never created, so toUdfString still
		// writes the bare id.
		if (selectedChoiceSrc == null && otherOption.selectedChoiceSrc == null)
		{
			return;
		}
		// The first successful combine seeds the lists with this option's own choice and case.
		// Later calls only add the other option's values, so repeated calls accumulate until
		// toUdfString clears them.
		if (combinedPreps == null)
		{
			combinedPreps = new Vector();
			if (langSrcID == 2)
			{
				combinedCases = new Vector();
			}
			if (selectedChoiceSrc != null)
			{
				combinedPreps.addElement(selectedChoiceSrc);
				if (langSrcID == 2)
				{
					combinedCases.addElement(selectedCase);
				}
			}
		}
		if (otherOption.selectedChoiceSrc != null)
		{
			// Ensure that we don't create duplicate entries
			if (langSrcID == 2)
			{
				// For langSrcID 2 a duplicate is a matching choice-and-case pair, so one choice
				// with two different cases gives two entries. Both lists grow together to keep
				// their indexes paired.
				String searchPrep = otherOption.selectedChoiceSrc;
				String searchCase = otherOption.selectedCase;
				int prepSize = combinedPreps.size();
				boolean prepCaseComboAlreadyDef = false;
				for (int i = 0; i < prepSize; i++)
				{
					if (MTUtils.isEquivalent(searchPrep, (String) combinedPreps.elementAt(i)))
					{
						if (MTUtils.isEquivalent(searchCase, (String) combinedCases.elementAt(i)))
						{
							prepCaseComboAlreadyDef = true;
							break;
						}
					}
				}
				if (!prepCaseComboAlreadyDef)
				{
					combinedPreps.addElement(otherOption.selectedChoiceSrc);
					combinedCases.addElement(otherOption.selectedCase);
				}
			}
			else if (combinedPreps.indexOf(otherOption.selectedChoiceSrc) < 0)
			{
				// Elsewhere duplicates are found with Vector.indexOf, which compares with equals,
				// and no case is kept.
				combinedPreps.addElement(otherOption.selectedChoiceSrc);
			}
		}
    }
    
    //--------------------------------------------------------------------------------------------------------------------
    public void toUdfString(StringBuffer outBuffer, boolean compSlot)
    {
    	// With nothing selected and nothing combined, only the id is written, without parentheses,
    	// giving " p".
    	if ((selectedChoiceSrc == null) && (combinedPreps == null))
    	{
    		outBuffer.append(' ');
    		outBuffer.append(id);
    	}
    	else if (combinedPreps != null)
    	{
    		int size = combinedPreps.size();
    		if (langSrcID == 2)
    		{
    			// Build out each option. Avoid any attempt to be clever!
				for (int i = 0; i < size; ++i)
				{
					// Each pair becomes its own group. Choices a and b with cases c1 and null
					// yield " (p a C1) (p b)", where each choice passes through
					// MTUtils.addContinuationChar and C1 is the MTChoices.toUntranslatedString
					// result for c1.
					outBuffer.append(' ');	
					outBuffer.append('(');	
					outBuffer.append(id);	
					outBuffer.append(' ');	
					String aCase = (String) combinedCases.elementAt(i);
					outBuffer.append(MTUtils.addContinuationChar((String) combinedPreps.elementAt(i)));
					if (aCase != null)
					{
						outBuffer.append(' ');
						outBuffer.append(MTChoices.toUntranslatedString(aCase, 1022, 2, 4));
					}
					outBuffer.append(')');	
				}
    		}
    		else if (size > 0)
    		{
    			// Other languages put every merged choice into a single group, e.g. " (p a b)"; an
    			// empty list writes nothing.
    			outBuffer.append(' ');	
    			outBuffer.append('(');	
    			outBuffer.append(id);	
    			for (int i = 0; i < size; ++i)
    			{
					outBuffer.append(' ');
    				outBuffer.append(MTUtils.addContinuationChar((String) combinedPreps.elementAt(i)));
    			}
    			outBuffer.append(')');	
    		}
    	}
    	else
    	{
    		// Reached only with a selected source choice and no merged list, giving one group such
    		// as " (p a)", with the case added for langSrcID 2.
    		outBuffer.append(' ');	
    		outBuffer.append('(');	
    		outBuffer.append(id);	
    		if (selectedChoiceSrc != null)
    		{
    			outBuffer.append(' ');
    			outBuffer.append(MTUtils.addContinuationChar(selectedChoiceSrc));
    		}
    		if ((selectedCase != null) && (langSrcID == 2))
    		{
    			outBuffer.append(' ');
    			outBuffer.append(MTChoices.toUntranslatedString(selectedCase, 1022, 2, 4));
    		}
    		outBuffer.append(')');	
    	}
    	// Clearing here ties each combine sequence to one serialization. A second call without new
    	// combine calls falls back to the single selected choice.
    	combinedPreps = null;
    	combinedCases = null;
    }
    
    //--------------------------------------------------------------------------------------------------------------------
    public void toUdfStringTransferTests(StringBuffer transferTest, boolean compSlot)
    {
    	// Nothing is written without a source choice. The result has the form "=p=a", followed by
    	// "=case" for langSrcID 2 and by "=" plus the semantic part when semantics are selected.
    	if (selectedChoiceSrc != null)
    	{
        	transferTest.append('=');
        	transferTest.append(id);
        	transferTest.append('=');
        	transferTest.append(MTUtils.addContinuationChar(selectedChoiceSrc));
        	
        	// For source language 2 the case must also be considered
        	if (langSrcID == 2)
        	{
        		if (selectedCase != null)
        		{
            		// When there is no case, or the case has no untranslated form,
            		// MTEntryContext.FILLED_EITHER takes its place, so for langSrcID 2 the case
            		// position is filled either way.
            		String untransCase = MTChoices.toUntranslatedString(selectedCase, 1022, langSrcID, 4);
            		if (untransCase != null)
            		{
            			transferTest.append('=');
            			transferTest.append(untransCase);
            		}
            		else
            		{
            			transferTest.append('=');
            			transferTest.append(MTEntryContext.FILLED_EITHER);
            		}
        		}
        		else
        		{
        			transferTest.append('=');
        			transferTest.append(MTEntryContext.FILLED_EITHER);
        		}
        	}   

           	if (selectedSemantic != null)
        	{
           		// Untranslate the semantic selections
        		Vector untranslatedVect = MTChoices.untranslateVector(selectedSemantic, 1001, langSrcID, 0);

            	// Semantics that cannot be untranslated leave the semantic part out entirely.
            	if (untranslatedVect != null)
            	{
            		int size = untranslatedVect.size();
                	transferTest.append('=');
            		// Several semantics, or the '^' operator, give a prefix group such as "(| s1
            		// s2)" or "(^ s1)"; a single semantic without '^' is written bare.
            		if ((size > 1) || (selectedBool == '^'))
            		{
     					transferTest.append('(');
         				transferTest.append((selectedBool == '^') ? '^' : '|');
            			for (int i = 0; i < size; ++i)
            			{
            				String aSem = (String) untranslatedVect.elementAt(i);
        					transferTest.append(' ');
        					transferTest.append(aSem);
            			}
     					transferTest.append(')');
            		}
            		else
            		{
        				String aSem = (String) untranslatedVect.elementAt(0);
    					transferTest.append(aSem);
            		}
            	}
        	}
    	}
    }
    
    //--------------------------------------------------------------------------------------------------------------------
    public void toUdfStringTarget(StringBuffer outBuffer, MTEntry entry)
    {
    	// Target output needs both a source and a target choice; otherwise nothing is appended.
    	if ((selectedChoiceSrc == null) || (selectedChoiceTar == null))
    	{
    		return;
    	}
    	outBuffer.append(' ');	
    	outBuffer.append('(');	
    	outBuffer.append(id);	
    	outBuffer.append(' ');	
    	// The target is compared against the localized "Default" and "Delete" labels from MTNLS,
    	// which become the fixed tokens x and delprep; any other target is written as the choice
    	// itself.
    	if (selectedChoiceTar.equals(MTNLS.getString("Default")))
    	{
    		outBuffer.append('x');
    	}
    	else if (selectedChoiceTar.equals(MTNLS.getString("Delete")))
    	{
    		outBuffer.append("delprep");
    	}
    	else
    	{
    		outBuffer.append(MTUtils.addContinuationChar(selectedChoiceTar));
			// The case follows only a real target choice. entry is consulted only when the case is
			// non-empty, and the decision uses the entry's target language rather than langSrcID.
			if ((selectedCase != null) && (selectedCase.length() > 0) && (entry.getTarLangID() == 2))
			{
				outBuffer.append(' ');
				outBuffer.append(MTChoices.toUntranslatedString(selectedCase, 1022, 2, 4));
			} 
    	}
    	outBuffer.append(')');
    }
}
