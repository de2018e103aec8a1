/*
 * Defines the "sc" slot option, which adds nothing beyond its id. Parsing, merging and output all
 * come from MTEntryContextSlotOption.
 */
package com.ibm.lt.udmjp.base;

//------------------------------------------------------------------------------------------------
/**
 * This class represents the "sc" slot option.
 */
final class MTEntryContextSlotOption_sc extends MTEntryContextSlotOption
{
    // ******************************************************************************************************************
    // * FIELD SECTION
    // ******************************************************************************************************************
    // none
    
    // ******************************************************************************************************************
    // * CONSTRUCTOR SECTION
    // ******************************************************************************************************************
    public MTEntryContextSlotOption_sc()
    {
    	super();
    	// The id is set as soon as super() returns, so inherited code sees sc from the first call
    	// on.
    	setID("sc");
    }
 }
