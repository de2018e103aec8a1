package com.ibm.lt.udmjp.base;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Used for Japanese languages.
 */
public abstract class MTEntryJp extends MTEntryAllLangs {

	/**
	 * These are the selectors passed to getWord by getHeadWord, getInflectingWord and getUdfWord.
	 */
	protected final static int HEAD_WORD = 0;
	protected final static int INFLECTING_WORD = 1;
	protected final static int WHOLE_WORD = 2;

	/* Language ID for Japanese. */
	public final static int LANG_ID = 1; 

	/**
	 * The language ID for the foreign language on the target side.
	 */
	protected static int otherLangID = -1;
	
	/**
	 * The required attributes for this entry.
	 */
	protected static String [][] requiredAttributes = null;

	/**
	 * The possible attributes (including required attributes) for this entry.
	 */
	protected static String [][] possibleAttributes = null;  
	
	/**
	 * A lookup table that indicates what attributes are valid for a given
	 * entry.
	 */
	protected static Hashtable[] validAttributes = null;

	/**
	 * All these fields are static, so every entry of every subclass shares one set. Setting one
	 * from any instance changes it for all.
	 */
	protected static MTInflections inflections = null;

	/**
	 * The choices for the various picklists in all entries. This must be
	 * initialized somewhere within each language's subclass of this class.
	 * The format is choice index, then pos id, then the actual choices.
	 */
	protected static String [][][] choices = null;

	/**
	 * Static table strings for the main selection table, returned from
	 * getTableStrings().
	 */
	protected static String[][] tableStrings = null;

	/**
	 * Static table attributes for the main selection table. Indicates where
	 * the various attributes from the entry should be in the fixed-size
	 * table used to display entries. Returned from getTableAttributes().
	 */
	protected static Vector tableParms = null;

	/** Initializes the choices; implemented in subclasses. */
	protected abstract void setChoices();

	/** Initializes the table attributes; implemented in subclasses. */
	protected abstract void setTableAttribs();

	/** Returns the static table strings for the main selection table. */
	public final String[][] getTableStrings() {
		return this.tableStrings;
	}

	/**
	 * Returns the array of string choices for a given choice ID and entry ID,
	 * or null if either ID is out of range.
	 */
	public final String [] getEntryChoices( int choiceID, int posID ) {
		// The bounds 22 and 9 must match the table that subclasses allocate in setChoices. The
		// inner array itself is returned, not a copy, and it is null until filled.
		if( (choiceID >= 0 && choiceID < 22) &&
				(posID >= 0 && posID < 9) ) {
			return this.choices[choiceID][posID];
		}
		return null;
	}

	/**
	 * Returns a vector that indicates what attributes within the
	 * entry should be displayed by default in the fixed-size table that shows
	 * all entries.
	 */
	public final Vector getTableAttributes() {
		return this.tableParms;
	}

	/**
	 * Returns a lookup table of valid attribute names for this type of entry.
	 */
	public final Hashtable[] getValidAttributes() {
		// Returns the shared static array itself, so changes made by a caller affect all entries.
		return validAttributes;
	}

	/** Returns the required attribute names for this entry. */
	public final String [][] getRequiredAttributes() {
		return requiredAttributes;
	}

	/**
	 * Returns the possible (including locked required) attribute names for 
	 * this entry.
	 */
	public final String [][] getPossibleAttributes () {
		return this.possibleAttributes;
	}

	/**
	 * Always false, whatever pos is given.
	 */
	public final boolean isInflectionTranslatable(int pos) {
		return false;
	}
	public final void setInflections(MTInflections _inflections) {
		inflections = _inflections;
	}

	public final int getLanguageID() {
		return LANG_ID;
	}

	/**
	 * The plus character is significant in Japanese.
	 */
	public final boolean isPlusCharSignificant() {
		return true;
	}

	/** Japanese don't validate */
	public final String validateWord(String word) {
		return word;
	}
	
	/** Japanese don't validate */
	public final String validateWord(String word,int posID) {
		return word;
	}

	public final String validateTheWord(String word) {
		// Reads the part of speech from the "pos" attribute, which must be a String or null.
		final String pos = (String)entryAttributes.get("pos");
		return validateTheWord(word, pos);
	}

	/**
	 * The pos argument is ignored, and validateWord returns the word unchanged.
	 */
	public final String validateTheWord(String word, String pos) { //validation in validateWord()
		return validateWord(word);
	}

	public final String getInflectingWord(String word) {
		return getWord(word, INFLECTING_WORD);
	}

	public final String getHeadWord(String word) {
		return getWord(word, HEAD_WORD);
	}

	public final String getUdfWord(String word) {
		return getWord(word, WHOLE_WORD);
	}

	/**
	 * Returns null for every selector unless a subclass overrides it, so the three word getters
	 * return null here.
	 */
	protected String getWord(String word, int typeOfWord) {
		return null;
	}

	/** No language-specific UDF output for Japanese. */
	public void toUdfStringLangSpecific(StringBuffer outBuffer, int pos){} 

}
