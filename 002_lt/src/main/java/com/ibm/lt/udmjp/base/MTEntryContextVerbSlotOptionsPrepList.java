package com.ibm.lt.udmjp.base;

import java.util.Hashtable;

/**
 * this is used to store a list arrays of prepositions
 * for ignoring during Verb Slot option parsing
 */
public abstract class MTEntryContextVerbSlotOptionsPrepList implements MTConst

{
 /**
  * ALLPREPS lists these arrays in DE, EN, ES, FR, IT, PT order, not in declaration order. Code
  * that indexes ALLPREPS must follow that order.
  */
 public final static String[] ENPREPS = { "all over" }; //$NON-NLS-1$

 public final static String[] DEPREPS = { "als" }; //$NON-NLS-1$

 public final static String[] FRPREPS = { "aupr de" }; //$NON-NLS-1$

 /**
  * This holds the same entry as FRPREPS but is a separate array.
  */
 public final static String[] ESPREPS = { "aupr de" }; //$NON-NLS-1$

 public final static String[] ITPREPS = { "a 45 gradi" }; //$NON-NLS-1$

 public final static String[] PTPREPS = { "a" }; //$NON-NLS-1$


 //the array of arrays of preps
 public final static String[][] ALLPREPS =
 { DEPREPS, ENPREPS, ESPREPS, FRPREPS, ITPREPS, PTPREPS};



  /**
   * a hashtable of hashtables of preps keyed by language id; used for parsing
   * through a verb option string
   * returns all of the preps for all languages
   */
  public static Hashtable OPTION_PREPS = null;
   /**
    * Both overloads return null in this class and OPTION_PREPS starts null, so callers must handle
    * null.
    */
   public static Hashtable getPrepList () {return null;}
    // returns prepositions for a specific language
    public static Hashtable getPrepList (int langID) {return null;}

}
