/*
 * Holds the "prflx" slot option and writes it as UDF text and transfer tests. It merges and
 * serializes like the "p" option, but has no semantic part and no target output. combine collects
 * distinct choices from options with an equivalent id, plus paired cases when langSrcID is 2.
 * toUdfString writes them and then clears the lists. Parsing pads foundCases with nulls so every
 * found choice has a case slot.
 */
package com.ibm.lt.udmjp.base;

import com.ibm.lt.udmjp.ui.MTChoices;

import java.util.Vector;

//------------------------------------------------------------------------------------------------
/**
 * This class represents the "prflx" slot option.
 */
final class MTEntryContextSlotOption_prflx extends MTEntryContextSlotOption
{
    // ******************************************************************************************************************
    // * FIELD SECTION
    // ******************************************************************************************************************
	private Vector combinedPreps = null;
	/**
	 * Parallel to combinedPreps: index i holds the case of choice i. It is only created for
	 * langSrcID 2 and is reset to null with combinedPreps after output.
	 */
	private Vector combinedCases = null;
	
    // ******************************************************************************************************************
    // * CONSTRUCTOR SECTION
    // ******************************************************************************************************************
    public MTEntryContextSlotOption_prflx()
    {
    	super();
    	setID("prflx");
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
    	if (langSrcID == 2)
    	{
       		// diff counts the missing cases: 4 choices and 2 cases gives 2 appended nulls. If
       		// cases already outnumber choices, the loop does nothing.
       		int diff = foundChoices.size();
    		if (foundCases == null)
    		{
    			foundCases = new Vector(diff);
    		}
    		else
    		{
    			diff -= foundCases.size();
    		}
    		for (; diff > 0; --diff)
    		{
    			foundCases.addElement(null);
    		}
    	}
    }
    
    //--------------------------------------------------------------------------------------------------------------------
    public void combine(MTEntryContextSlotOption otherOption)
    {
		// Options with a different id, or a null option, are ignored.
		if (otherOption == null || !MTUtils.isEquivalent(id, otherOption.id))
		{
			return;
		}
		if (selectedChoiceSrc == null && otherOption.selectedChoiceSrc == null)
		{
			return;
		}
		// The first successful combine seeds the lists with this option's own choice and case,
		// provided one is selected.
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
				// For langSrcID 2 only an identical choice-and-case pair counts as a duplicate, so
				// choice a with cases c1 and c2 gives two entries added to both lists together.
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
				// Elsewhere only the choice is compared, using equals through Vector.indexOf.
				combinedPreps.addElement(otherOption.selectedChoiceSrc);
			}
		}
    }
    
    //--------------------------------------------------------------------------------------------------------------------
    public void toUdfString(StringBuffer outBuffer, boolean compSlot)
    {
    	// Nothing selected or merged writes just " prflx".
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
					// For langSrcID 2 each pair gets its own group. Pairs (a, c1) and (b, null)
					// yield " (prflx a C1) (prflx b)", with C1 the MTChoices.toUntranslatedString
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
    			// Other languages write one group such as " (prflx a b)".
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
    		// Only a selected choice is present here, with its case added for langSrcID 2.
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
    	// Both lists are cleared so the next output needs fresh combine calls.
    	combinedPreps = null;
     	combinedCases = null;
   }
    
    //--------------------------------------------------------------------------------------------------------------------
    public void toUdfStringTransferTests(StringBuffer transferTest, boolean compSlot)
    {
    	// Written only when a source choice exists, as "=prflx=a", with a case part added for
    	// langSrcID 2.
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
            		// A missing case, or one with no untranslated form, is written as
            		// MTEntryContext.FILLED_EITHER, so the case position is filled either way.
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
    	}
   }
}
