package com.ibm.lt.udmjp.base;

import java.util.Hashtable;

/**
 * Used by <code>MTEntryContextSlotOption</code> and subclasses
 * to get the full prepositional lists for the languages.
 * <p>
 * The constants are public so they can be accessed by external code.
 */
public abstract class MTEntryContextSlotOptionPrepList implements MTConst
{
	public static final String ENPREPS[] = {
	};
	public static final String DEPREPS[] = {
	};
	public static final String FRPREPS[] = {
	};
	public static final String ESPREPS[] = {
	};
	public static final String ITPREPS[] = {
	};
	public static final String PTPREPS[] = {
	};
	
	/** All preposition lists. **/
	public static final String ALLPREPS[][] = {
		DEPREPS, ENPREPS, ESPREPS, FRPREPS, ITPREPS, PTPREPS
	};
	
	/** The preposition table, rebuilt each time <code>getPrepList()</code> is called. **/
	public static Hashtable OPTION_PREPS = null;
	
	/**
	 * Gets the entire preposition wordlist for the UDS.
	 * <p>
	 * The table is created, then all the prepositions are added 
	 * to it and it is returned.
	 * 
	 * @return	The entire preposition wordlist for the UDS.
	 */
	public static Hashtable getPrepList() {
		// Capacity is the summed list lengths plus 100 spare slots, so the table needs less
		// rehashing while it fills.
		OPTION_PREPS = new Hashtable(ENPREPS.length + ENPREPS.length + ESPREPS.length + FRPREPS.length + ITPREPS.length + PTPREPS.length + 100);
		// Each word maps to itself, so the table acts as a set. A word found in several languages'
		// lists is stored once.
		for (int i=0;i<ALLPREPS.length;i++){
			for (int j=0;j<ALLPREPS[i].length;j++){
				OPTION_PREPS.put(ALLPREPS[i][j], ALLPREPS[i][j]);
			}
		}
		// Every call replaces the shared static OPTION_PREPS. A caller still holding an earlier
		// table keeps that old one.
		return OPTION_PREPS;
	}

	/**
	 * Gets the preposition wordlist for a single source language.
	 * An unknown language ID returns the prepositions of all languages.
	 * 
	 * @param	srcLangID	The source language ID.
	 * @return	A Hashtable of all prepositions for the corresponding language
	 */
	public static Hashtable getPrepList(int srcLangID) 
	{
		// Pick the correct list of prepositions
		String[] opPreps;
		// ID 0 selects ENPREPS, 1 FRPREPS, 2 DEPREPS, 3 ITPREPS, 4 PTPREPS and 5 ESPREPS. This
		// order differs from the order of ALLPREPS.
		switch(srcLangID) {
			case 2 : opPreps = DEPREPS ; break;
			case 0 : opPreps = ENPREPS ; break;
			case 5 : opPreps = ESPREPS ; break;
			case 1 : opPreps = FRPREPS ; break;
			case 3 : opPreps = ITPREPS ; break;
			case 4 : opPreps = PTPREPS ; break;

			// Any other ID, negative ones included, gets the merged table of all lists.
			default : return getPrepList();
		}
		
		// Put each one of the words into a Hashtable, mapped to itself
		OPTION_PREPS = new Hashtable(opPreps.length<<1);
		for (int i=0; i<opPreps.length; i++){
			OPTION_PREPS.put(opPreps[i], opPreps[i]);
		}
		
		return OPTION_PREPS;
	}
}
