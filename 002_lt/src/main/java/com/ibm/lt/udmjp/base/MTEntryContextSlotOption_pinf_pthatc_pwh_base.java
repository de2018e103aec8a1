/*
 * Shared merging and UDF output for slot options whose value is a single source choice with no
 * case. combine gathers the distinct choices of options with an equivalent id into combinedPreps.
 * toUdfString writes either that merged list or the single selected choice, then clears the list.
 */
package com.ibm.lt.udmjp.base;

import java.util.Vector;

//------------------------------------------------------------------------------------------------
/**
 * This class represents the "pinf", "pthatc", and "pwh" slot option.
 */
class MTEntryContextSlotOption_pinf_pthatc_pwh_base extends MTEntryContextSlotOption
{
    // ******************************************************************************************************************
    // * FIELD SECTION
    // ******************************************************************************************************************
    private Vector combinedPreps = null;
    
    // ******************************************************************************************************************
    // * CONSTRUCTOR SECTION
    // ******************************************************************************************************************
    public MTEntryContextSlotOption_pinf_pthatc_pwh_base()
    {
    	// The id is left unset here; the subclasses shown call setID right after this constructor
    	// returns.
    	super();
    }

    // ******************************************************************************************************************
    // * PUBLIC METHOD SECTION
    // ******************************************************************************************************************
    //--------------------------------------------------------------------------------------------------------------------
    public void combine(MTEntryContextSlotOption otherOption)
    {
		if (otherOption == null || !MTUtils.isEquivalent(id, otherOption.id))
		{
			return;
		}
		if (selectedChoiceSrc == null && otherOption.selectedChoiceSrc == null)
		{
			return;
		}
		// The first successful combine seeds the list with this option's own choice. Later calls
		// add only the other option's choice, so values build up until toUdfString.
		if (combinedPreps == null)
		{
			combinedPreps = new Vector();
			if (selectedChoiceSrc != null)
			{
				combinedPreps.addElement(selectedChoiceSrc);
			}
		}
		if (otherOption.selectedChoiceSrc != null)
		{
			// Ensure that we don't create duplicate entries
			if (combinedPreps.indexOf(otherOption.selectedChoiceSrc) < 0)
			{
				// Vector.indexOf uses equals, so repeated choices are stored once.
				combinedPreps.addElement(otherOption.selectedChoiceSrc);
			}
		}
    }
    
    //--------------------------------------------------------------------------------------------------------------------
    public void toUdfString(StringBuffer outBuffer, boolean compSlot)
    {
    	// With nothing selected or merged, only the bare id is written, without parentheses.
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
					// When langSrcID is 2 each merged choice becomes a separate group: a and b
					// with id pwh give " (pwh a) (pwh b)".
					outBuffer.append(' ');	
					outBuffer.append('(');	
					outBuffer.append(id);	
					outBuffer.append(' ');	
					outBuffer.append(MTUtils.addContinuationChar((String) combinedPreps.elementAt(i)));
					outBuffer.append(')');	
				}
    		}
    		else if (size > 0)
    		{
    			// Other languages write one group holding every merged choice, e.g. " (pinf a b)".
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
    		outBuffer.append(' ');	
    		outBuffer.append('(');	
    		outBuffer.append(id);	
    		if (selectedChoiceSrc != null)
    		{
    			outBuffer.append(' ');
    			outBuffer.append(MTUtils.addContinuationChar(selectedChoiceSrc));
    		}
    		outBuffer.append(')');	
    	}
    	// Clearing the list means each combine sequence feeds exactly one toUdfString. A later
    	// call without new combine calls writes only the selected choice.
    	combinedPreps = null;
    }
}
