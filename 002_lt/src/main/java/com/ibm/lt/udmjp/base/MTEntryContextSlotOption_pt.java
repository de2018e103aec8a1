/*
 * Holds the "pt" slot option. Its merged source choices are kept in combineParticleWords and
 * written as one group whatever the source language. combine collects distinct choices from
 * options with an equivalent id. toUdfString writes those merged choices, or else the single
 * selected choice, and then clears the list.
 */
package com.ibm.lt.udmjp.base;

import java.util.Vector;

//------------------------------------------------------------------------------------------------
/**
 * This class represents the "pt" slot option.
 */
final class MTEntryContextSlotOption_pt extends MTEntryContextSlotOption
{
    // ******************************************************************************************************************
    // * FIELD SECTION
    // ******************************************************************************************************************
    private Vector combineParticleWords = null;
    
    // ******************************************************************************************************************
    // * CONSTRUCTOR SECTION
    // ******************************************************************************************************************
    public MTEntryContextSlotOption_pt()
    {
    	super();
    	setID("pt");
    }

    // ******************************************************************************************************************
    // * PUBLIC METHOD SECTION
    // ******************************************************************************************************************
    //--------------------------------------------------------------------------------------------------------------------
    public void combine(MTEntryContextSlotOption otherOption)
    {
		// A null option, one with a different id, or a pair with no source choice on either side
		// is ignored.
		if (otherOption == null || !MTUtils.isEquivalent(id, otherOption.id))
		{
			return;
		}
		if (selectedChoiceSrc == null && otherOption.selectedChoiceSrc == null)
		{
			return;
		}
		// The first successful combine seeds the list with this option's own choice, so later
		// calls only add the other's.
		if (combineParticleWords == null)
		{
			combineParticleWords = new Vector();
			if (selectedChoiceSrc != null)
			{
				combineParticleWords.addElement(selectedChoiceSrc);
			}
		}
		if (otherOption.selectedChoiceSrc != null)
		{
			// Ensure that we don't create duplicate entries
			if (combineParticleWords.indexOf(otherOption.selectedChoiceSrc) < 0)
			{
				// Reached only when Vector.indexOf, which uses equals, finds no equal entry, so
				// each choice is stored once.
				combineParticleWords.addElement(otherOption.selectedChoiceSrc);
			}
		}
    }
    
    //--------------------------------------------------------------------------------------------------------------------
    public void toUdfString(StringBuffer outBuffer, boolean compSlot)
    {
    	if ((selectedChoiceSrc == null) && (combineParticleWords == null))
    	{
    		outBuffer.append(' ');
    		outBuffer.append(id);
    	}
    	else if (combineParticleWords != null)
    	{
    		// Unlike the other options here, there is no per-language split: merged a and b always
    		// give " (pt a b)".
    		int size = combineParticleWords.size();
    		if (size > 0)
    		{
    			outBuffer.append(' ');	
    			outBuffer.append('(');	
    			outBuffer.append(id);	
    			for (int i = 0; i < size; ++i)
    			{
					outBuffer.append(' ');
    				outBuffer.append(MTUtils.addContinuationChar((String) combineParticleWords.elementAt(i)));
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
    	// Clearing means each combine sequence is written only once.
    	combineParticleWords = null;
    }
}
