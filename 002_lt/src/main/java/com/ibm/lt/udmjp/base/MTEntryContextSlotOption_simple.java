/*
 * A slot option that holds only an id and no choices. Its choice and semantic setters ignore their
 * arguments, its getters return null, parsing does nothing, and each output method writes just the
 * id. A plain "v" id is stored with a suffix chosen from langSrcID. Both UDF outputs turn any id
 * starting with "v_" back into "v", while the XML output keeps the suffixed id.
 */
package com.ibm.lt.udmjp.base;

import java.util.Vector;

//------------------------------------------------------------------------------------------------
/**
 * This class represents a simple slot option that has no choices.
 */
class MTEntryContextSlotOption_simple extends MTEntryContextSlotOption
{
    // ******************************************************************************************************************
    // * FIELD SECTION
    // ******************************************************************************************************************
    // none
    
    // ******************************************************************************************************************
    // * CONSTRUCTOR SECTION
    // ******************************************************************************************************************
    MTEntryContextSlotOption_simple()
    {
    	super();
    }

    // ******************************************************************************************************************
    // * PUBLIC METHOD SECTION
    // ******************************************************************************************************************
    //--------------------------------------------------------------------------------------------------------------------
    public void setID(String _id)
    {
        // The plain "v" id is stored with a suffix for the source language
        if ("v".equals(_id))
        {
            // langSrcID is read at the moment setID is called, so it must already hold the source
            // language. For 1 the id becomes v_fr. Other values than 0, 1, 3 and 5 skip the
            // superclass setID, leaving the previous id unchanged.
            switch (langSrcID)
            {
            case 0:
                super.setID("v_en");
                break;
            case 1:
                super.setID("v_fr");
                break;
            case 3:
                super.setID("v_it");
                break;
            case 5:
                super.setID("v_es");
                break;
            default:
                break;
            }
        }
		else
		{
			super.setID(_id);
		}
	}
	
    //--------------------------------------------------------------------------------------------------------------------
	public void setFoundOptions(Vector _options)
	{
		// Ignoring the vector keeps a choice-less option from holding found options, which matches
		// getFoundOptions returning null.
		; // do nothing
	}
	
    //--------------------------------------------------------------------------------------------------------------------
	public Vector getFoundOptions()
	{
		return null;
	}
	
    //--------------------------------------------------------------------------------------------------------------------
	public void setSelectedSemantics(Vector _semantics)
	{
		; // do nothing
	}
	
    //--------------------------------------------------------------------------------------------------------------------
	public Vector getSelectedSemantics()
	{
		return null;
	}
	
    //--------------------------------------------------------------------------------------------------------------------
	public void setSelectedChoices(String _options)
	{
		; // do nothing
	}
	
    //--------------------------------------------------------------------------------------------------------------------
	public String getSelectedChoices()
	{
		return null;
	}
	
    //--------------------------------------------------------------------------------------------------------------------
	public String toString()
	{
		// Returns the stored id, so a verb shows its suffixed form, e.g. v_fr.
		return id;
	}

    //--------------------------------------------------------------------------------------------------------------------
    public void parseAndSetOptionChoices(Vector rawOptionData, int index, boolean keepProcessing) throws MTException
    { /* no choices for this: do nothing here */ }

    //--------------------------------------------------------------------------------------------------------------------
    public void toXMLString(StringBuffer outBuffer, int indent, MTEntry entry)
    {
		// Only the attribute and the element end are appended, so the caller must already have
		// opened the element. indent and entry are not used, and an id of v_en gives '
		// optid="v_en"/>'.
		outBuffer.append(' ');
		outBuffer.append("optid");
		outBuffer.append('=');
		outBuffer.append('\"');
		outBuffer.append(id);
		outBuffer.append('\"');
		outBuffer.append("/>");
    }
	
    //--------------------------------------------------------------------------------------------------------------------
	public void toUdfString(StringBuffer outBuffer, boolean compSlot)
	{
    	// A leading space separates the id from earlier text; v_it is written as " v", and any
    	// other id appears unchanged.
    	outBuffer.append(' ');
    	
    	// Language-specific verb ids are written as plain "v"
    	if (id.startsWith("v_"))
    	{
    		outBuffer.append("v");
    	}
    	else
    	{
    		outBuffer.append(id);
    	}
	}

    //--------------------------------------------------------------------------------------------------------------------
    public void toUdfStringTransferTests(StringBuffer transferTest, boolean compSlot)
    {
    	// Transfer tests use the same mapping after an '=' separator, so v_es gives "=v".
    	transferTest.append('=');
    	// Language-specific verb ids are written as plain "v"
    	if (id.startsWith("v_"))
    	{
    		transferTest.append("v");
    	}
    	else
    	{
    		transferTest.append(id);
    	}
    }
}
