/*
 * Holds the "padj" slot option and writes it as UDF text. combine merges the distinct source
 * choices of options with an equivalent id into combinedPreps. The next toUdfString writes them
 * and clears the list, and no case is tracked for any language. Target output is tagged with p
 * rather than this option's id.
 */
package com.ibm.lt.udmjp.base;

import com.ibm.lt.udmjp.ui.MTNLS;

import java.util.Vector;

//------------------------------------------------------------------------------------------------
/**
 * This class represents the "padj" slot option.
 */
final class MTEntryContextSlotOption_padj extends MTEntryContextSlotOption
{
    // ******************************************************************************************************************
    // * FIELD SECTION
    // ******************************************************************************************************************
    private Vector combinedPreps = null;
    
    // ******************************************************************************************************************
    // * CONSTRUCTOR SECTION
    // ******************************************************************************************************************
    public MTEntryContextSlotOption_padj()
    {
    	super();
    	setID("padj");
    }

    // ******************************************************************************************************************
    // * PUBLIC METHOD SECTION
    // ******************************************************************************************************************
    //--------------------------------------------------------------------------------------------------------------------
    public void combine(MTEntryContextSlotOption otherOption)
    {
		// A null option or one with a different id is ignored, and so is a pair where neither side
		// has a source choice.
		if (otherOption == null || !MTUtils.isEquivalent(id, otherOption.id))
		{
			return;
		}
		if (selectedChoiceSrc == null && otherOption.selectedChoiceSrc == null)
		{
			return;
		}
		// The first successful combine seeds the list with this option's own choice. Later calls
		// only add the other's choice, so values accumulate until toUdfString runs.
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
				// Vector.indexOf compares with equals, so a choice already in the list is not
				// added twice.
				combinedPreps.addElement(otherOption.selectedChoiceSrc);
			}
		}
    }
    
    //--------------------------------------------------------------------------------------------------------------------
    public void toUdfString(StringBuffer outBuffer, boolean compSlot)
    {
    	// With nothing selected or merged, only " padj" is written.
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
					// When langSrcID is 2 each choice gets its own group: a and b give " (padj a)
					// (padj b)".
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
    			// Other languages share one group, " (padj a b)"; an empty list writes nothing.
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
    	// Clearing ties each combine sequence to a single output call.
    	combinedPreps = null;
    }
    
    //--------------------------------------------------------------------------------------------------------------------
    public void toUdfStringTarget(StringBuffer outBuffer, MTEntry entry)
    {
    	// Both a source and a target choice are needed, or nothing is appended.
    	if ((selectedChoiceSrc == null) || (selectedChoiceTar == null))
    	{
    		return;
    	}
    	outBuffer.append(' ');	
    	outBuffer.append('(');	
    	// The group uses the literal tag p, so target t is written as " (p t)" after
    	// MTUtils.addContinuationChar; the localized "Default" and "Delete" labels become x and
    	// delprep.
    	outBuffer.append("p");
    	outBuffer.append(' ');	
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
    	}
    	outBuffer.append(')');
    }
}
