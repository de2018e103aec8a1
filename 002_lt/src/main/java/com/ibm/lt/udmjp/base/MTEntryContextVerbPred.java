/*
 * Defines a verb-slot type with no members of its own. Both constructors only run the no-argument
 * MTEntryContextVerbSlot constructor, leaving all state and behaviour inherited.
 */
package com.ibm.lt.udmjp.base;

import java.util.Vector;

//------------------------------------------------------------------------------------------------
/**
 * This class represents the slot.
 */
final class MTEntryContextVerbPred extends MTEntryContextVerbSlot
{
	// ******************************************************************************************************************
	// * FIELD SECTION
	// ******************************************************************************************************************
	// none

	// ******************************************************************************************************************
	// * CONSTRUCTOR SECTION
	// ******************************************************************************************************************
	MTEntryContextVerbPred()
	{
		super();
	}
	
    // The options are not used
    MTEntryContextVerbPred(Vector _options)
    {
        // Because the vector is dropped, both constructors produce an identical starting state.
        super();
    }
}
