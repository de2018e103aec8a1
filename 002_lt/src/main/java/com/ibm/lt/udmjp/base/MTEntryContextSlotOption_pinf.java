/*
 * Defines the "pinf" slot option. Its merging and UDF output are all inherited from
 * MTEntryContextSlotOption_pinf_pthatc_pwh_base, and the constructor only sets the id. The
 * inherited code therefore writes pinf in each group, e.g. " (pinf a b)" for two merged choices
 * outside langSrcID 2.
 */
package com.ibm.lt.udmjp.base;

//------------------------------------------------------------------------------------------------
/**
 * This class represents the "pinf" slot option.
 */
final class MTEntryContextSlotOption_pinf extends MTEntryContextSlotOption_pinf_pthatc_pwh_base
{
    // ******************************************************************************************************************
    // * FIELD SECTION
    // ******************************************************************************************************************
    // none
    
    // ******************************************************************************************************************
    // * CONSTRUCTOR SECTION
    // ******************************************************************************************************************
    public MTEntryContextSlotOption_pinf()
    {
    	super();
    	// setID runs right after the superclass constructor, so the id is in place before any
    	// combine or output call.
    	setID("pinf");
    }

    // ******************************************************************************************************************
    // * PUBLIC METHOD SECTION
    // ******************************************************************************************************************
	// all in super class
}
