package com.ibm.lt.udmjp.base;

//------------------------------------------------------------------------------------------------
/**
 * This class represents the "pthatc" slot option.
 */
final class MTEntryContextSlotOption_pthatc extends MTEntryContextSlotOption_pinf_pthatc_pwh_base
{
    // ******************************************************************************************************************
    // * FIELD SECTION
    // ******************************************************************************************************************
    // none
    
    // ******************************************************************************************************************
    // * CONSTRUCTOR SECTION
    // ******************************************************************************************************************
    public MTEntryContextSlotOption_pthatc()
    {
    	super();
    	// Shares combining and output with pinf and pwh through the base class. The id alone tells
    	// them apart, and combine refuses options with a different id.
    	setID("pthatc");
    }

    // ******************************************************************************************************************
    // * PUBLIC METHOD SECTION
    // ******************************************************************************************************************
	// all in super class
}
