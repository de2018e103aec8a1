package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTConst;
import com.ibm.lt.udmjp.base.MTEntry;
import com.ibm.lt.udmjp.base.MTException;
import com.ibm.lt.udmjp.base.MTUtils;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Static cache of choice value lists, keyed [choice ID][language ID][part of speech ID]. Every
 * public lookup first stores its IDs in the shared static fields through checkInputIDs, and
 * fillChoices reads those fields, so the two steps must stay in that order.
 */
public class MTChoices implements MTConst, MTSubjectAreaWordList {

// ============================================================================
//                          Private Class Variables
// ============================================================================


   // Choices whose values depend on the language ID
    private static final boolean[]    IS_CHOICE_LANG_SPECIFIC = new boolean[22];
   static {
      // Only these choices keep the caller's language ID; checkInputIDs maps all others to
      // language ID 2.
      IS_CHOICE_LANG_SPECIFIC[1] = true;
      IS_CHOICE_LANG_SPECIFIC[18] = true;
   }

   // Choices whose values depend on the part of speech ID
    private static final boolean[]    IS_CHOICE_POS_SPECIFIC = new boolean[22];
   
   static {
      // Only these choices keep the caller's part of speech ID; all others use 8. fillChoices
      // indexes the per-pos MTNLS arrays with this ID.
      IS_CHOICE_POS_SPECIFIC[7]  = true;
      IS_CHOICE_POS_SPECIFIC[8]  = true;
      IS_CHOICE_POS_SPECIFIC[9]  = true;
      IS_CHOICE_POS_SPECIFIC[10] = true;

      IS_CHOICE_POS_SPECIFIC[12] = true;
      IS_CHOICE_POS_SPECIFIC[13] = true;
      IS_CHOICE_POS_SPECIFIC[14] = true;
   }

    private static String[][][] tableStringsTranslated = new String[3][4][];

   // The untranslated strings represent the internal values;
   // the translated counterparts are the values shown on screen

   // untranslatedChoices[Choice ID][Language ID][Part Of Speech ID][Values]
    private static String[][][][] untranslatedChoices = new String[22][3][9][];

   // translatedChoices[Choice ID][Language ID][Part Of Speech ID][Values]
    private static String[][][][] translatedChoices   = new String[22][3][9][];

   // toUntranslatedHashes[Choice ID][Language ID][Part Of Speech ID]
   // contains pairs[translated value, untranslated value] of all values([values] on previous "translatedValues" array)
    private static Hashtable[][][] toUntranslatedHashes = new Hashtable[22][3][9];
   
   // toTranslatedHashes[Choice ID][Language ID][Part Of Speech ID]
   // contains pairs[untranslated value, translated value] of all values([values] on previous "translatedValues" array)
    private static Hashtable[][][] toTranslatedHashes   = new Hashtable[22][3][9];
   

   // Choices whose cached values are dropped when the entry's source or target language changes
    private static int[] entryDependentChoices = { 1, 18 };

   // Current IDs
   
   private static int         choiceID = 0;
   private static int         langID   = 0;
   private static int         posID    = 0;

   private static MTEntry     entry    = null;

   // Last non-null entry, whose languages the cached lists belong to
   private static MTEntry     lastEntry = null;

   private static String[]    posTranslatedChoices = null;


// ============================================================================
//                          Public Class Methods
// ============================================================================

    public static void setEntry(MTEntry _entry) {
        // Caches are reset only when the new entry and the last non-null entry are both non-null,
        // so the first entry, or a switch to null, keeps all cached lists. Only the choices in
        // entryDependentChoices are dropped, and only when the source or target language differs.
        // posTranslatedChoices is cleared on any non-null change.
        if (lastEntry != null && _entry != null) {
         posTranslatedChoices = null;
//         if entry languages changed, reset translatable values
         if (lastEntry.getSrcLangID() != _entry.getSrcLangID() ||
             lastEntry.getTarLangID() != _entry.getTarLangID())
         {

            // Replaced as a whole, which drops the table strings of both languages.
            tableStringsTranslated = new String[3][4][];
            for (int i=0; i< entryDependentChoices.length; i++) {
               for (int j=0; j < 3; j++) {
                  for (int k=0; k < 9; k++) {
                     untranslatedChoices[entryDependentChoices[i]][j][k] = null;
                     translatedChoices  [entryDependentChoices[i]][j][k] = null;
                     toUntranslatedHashes[entryDependentChoices[i]][j][k] = null;
                     toTranslatedHashes  [entryDependentChoices[i]][j][k] = null;
                  }
               }
            }
         }
      }

      entry = _entry;
      if (_entry != null) lastEntry = _entry;
      MTPreferences.resetLasts();

   } // end method setEntry()

   /**
    * Fills all four caches for the current IDs and must run after checkInputIDs. For entry-backed
    * choices with no entry set, it returns early and leaves every cache null, so the getters
    * return null and the next call tries again.
    */
   private static void fillChoices()
   {
      String[]  entryChoices;

      // Fill the internal untranslated values for the desired entry
      switch(choiceID)
      {
      case 0:  // predefined, no pos dependency
         untranslatedChoices[choiceID][langID][posID] = LANGS_CHOICE;
         break;
      case 1:    // predefined, no pos dependency
         untranslatedChoices[choiceID][langID][posID] = MTNLS.POS_CHOICE;
         break;
      case 2:    // predefined, no pos dependency
         untranslatedChoices[choiceID][langID][posID] = SA_CHOICE;
         break;
      case 3:  // predefined, no pos dependency
         untranslatedChoices[choiceID][langID][posID] = MTNLS.TARINFL_CHOICE;
         break;
      case 4:   // predefined, no pos dependency
         untranslatedChoices[choiceID][langID][posID] = MTNLS.MEAN_CHOICE;
         break;
      case 5:  // predefined, no pos dependency
         untranslatedChoices[choiceID][langID][posID] = MTNLS.FTR_CHOICE;
         break;
      case 6:   // predefined, no pos dependency
         untranslatedChoices[choiceID][langID][posID] = MTNLS.UNIT_CHOICE;
         break;
      case 7:   // pos dependent, no lang dependency
         untranslatedChoices[choiceID][langID][posID] = MTNLS.TPOS_CHOICE[posID];
         break;
      case 8: // pos dependent, no lang dependency
         untranslatedChoices[choiceID][langID][posID] = MTNLS.GENDER_CHOICE[posID];
         break;
      case 9:  // pos dependent, no lang dependency
         untranslatedChoices[choiceID][langID][posID] = MTNLS.SFTRS_CHOICE[posID];
         break;
      case 10:  // pos dependent, no lang dependency
         untranslatedChoices[choiceID][langID][posID] = MTNLS.COUNT_CHOICE[posID];
         break;
      case 11:  // predefined, no pos dependency
         untranslatedChoices[choiceID][langID][posID] = MTNLS.SINFL_CHOICE;
         break;
      case 12:  // pos dependent, no lang dependency
         untranslatedChoices[choiceID][langID][posID] = MTNLS.INTENT_CHOICE[posID];
         break;
      case 13:  // pos dependent, no lang dependency
         untranslatedChoices[choiceID][langID][posID] = MTNLS.TEIRU_CHOICE[posID];
         break;
      case 14:  // pos dependent, no lang dependency
         untranslatedChoices[choiceID][langID][posID] = MTNLS.CASE_FRAME_CHOICE[posID];
         break;
      case 17:   // predefined, no pos dependency
         untranslatedChoices[choiceID][langID][posID] = MTNLS.POST_CHOICE;
         break;
      case 19: // predefined, no pos dependency
         untranslatedChoices[choiceID][langID][posID] = MTNLS.TRANSLATION_FORMAT_CHOICE;
         break;
      case 20: // predefined, no pos dependency
         untranslatedChoices[choiceID][langID][posID] = MTNLS.TRANSLATION_STYLE_CHOICE;
         break;
      case 21: // predefined, no pos dependency
         untranslatedChoices[choiceID][langID][posID] = MTNLS.TRANSLATION_METACONTENT_CHOICE;
         break;
      // Choices without a case here, such as 15, 16 and 18, are read from the current entry.
      default:
          // values come from the current entry
          if (entry == null)  {
              return;
          }
         entryChoices = entry.getChoices(choiceID, langID, posID);
         untranslatedChoices[choiceID][langID][posID] = entryChoices;
      }
      // A missing list becomes an empty array so the slot counts as filled and is not reloaded on
      // every call.
      if (untranslatedChoices[choiceID][langID][posID] == null) {
              untranslatedChoices[choiceID][langID][posID] = new String[0];
      }
      translatedChoices[choiceID][langID][posID] = new String[untranslatedChoices[choiceID][langID][posID].length];

      if (toUntranslatedHashes[choiceID][langID][posID] == null) {
         toUntranslatedHashes[choiceID][langID][posID] = new Hashtable();
      }
      if (toTranslatedHashes[choiceID][langID][posID] == null) {
         toTranslatedHashes[choiceID][langID][posID] = new Hashtable();
      }


      // Fill the translated values
      int length = untranslatedChoices[choiceID][langID][posID].length;
      for(int i = 0; i < length; ++i)
      {
         translatedChoices[choiceID][langID][posID][i]
                             = MTNLS.getString(untranslatedChoices[choiceID][langID][posID][i]);

         // Subject area values keep their first three characters in the arrays but not in the hash
         // keys or values. For an 8-character value, the key is its last 5 characters. Values of 3
         // characters or fewer get no hash entries at all.
         if (choiceID == 2)
         {
            // Subject area values: the first three characters are a prefix and are not part of the hash values
            if (untranslatedChoices[choiceID][langID][posID][i].length() > 3)
            {
               // translated -> untranslated dictionary

               toUntranslatedHashes[choiceID][langID][posID].put(translatedChoices[choiceID][langID][posID][i],
                                                                        untranslatedChoices[choiceID][langID][posID][i].substring(3));

               // untranslated -> translated dictionary

               toTranslatedHashes[choiceID][langID][posID].put(untranslatedChoices[choiceID][langID][posID][i].substring(3),
                                                                      translatedChoices[choiceID][langID][posID][i]);

            }
         }
         else
         {
             // The hash key is everything after the first underscore, so "x_y_z" maps as "y_z".
             // Values without an underscore map unchanged. When two values share a translated or
             // stripped string, the later one overwrites the earlier mapping.
             int index = untranslatedChoices[choiceID][langID][posID][i].indexOf('_');

             if (index >= 0)
             {
                // drop the prefix up to and including the first underscore

                  // translated -> untranslated dictionary
                  toUntranslatedHashes[choiceID][langID][posID].put(translatedChoices[choiceID][langID][posID][i],
                                                                           untranslatedChoices[choiceID][langID][posID][i].substring(index + 1));
                  // untranslated -> translated dictionary

                  toTranslatedHashes[choiceID][langID][posID].put(untranslatedChoices[choiceID][langID][posID][i].substring(index + 1),
                                                                         translatedChoices[choiceID][langID][posID][i]);
             }
             else
             {
                  // translated -> untranslated dictionary
                  toUntranslatedHashes[choiceID][langID][posID].put(translatedChoices[choiceID][langID][posID][i], untranslatedChoices[choiceID][langID][posID][i]);
                  // untranslated -> translated dictionary
                  toTranslatedHashes[choiceID][langID][posID].put(untranslatedChoices[choiceID][langID][posID][i], translatedChoices[choiceID][langID][posID][i]);
             }
         }
      }
   }

   /**
    * Returns null only for an entry-backed choice while no entry is set; otherwise returns a
    * non-null array, possibly empty.
    */
   public static String[] getUntranslatedChoices(int _choiceID, int _langID, int _posID)
   {
      checkInputIDs(_choiceID, _langID, _posID);

      if (untranslatedChoices[choiceID][langID][posID] == null)
      {
         fillChoices();
      }
      return untranslatedChoices[choiceID][langID][posID];
   }


   public static String[] getTranslatedChoices(int _choiceID, int _langID, int _posID)
   {
      checkInputIDs(_choiceID, _langID, _posID);

      if (translatedChoices[choiceID][langID][posID] == null)
      {
         fillChoices();
      }

      return translatedChoices[choiceID][langID][posID];
   }

   // might return null
   public static String getDefaultChoiceValue(int _choiceID, int _langID, int _posID)
   {
      String[] choiceArray = getTranslatedChoices(_choiceID, _langID, _posID);
      if (choiceArray != null && choiceArray.length > 0)
         return choiceArray[0];
      else
         return null;
   }

   public static String toUntranslatedString(String translatedString, int _choiceID, int _langID, int _posID)
   {
      if (translatedString == null)
         return null;

      checkInputIDs(_choiceID, _langID, _posID);

      // fillChoices can leave the hash null when no entry is set, so it is checked again below.
      if (toUntranslatedHashes[choiceID][langID][posID] == null)
      {
         fillChoices();
      }

      if (toUntranslatedHashes[choiceID][langID][posID] != null)
         return (String)toUntranslatedHashes[choiceID][langID][posID].get(translatedString);
      else
         return null;
   }


   public static String toTranslatedString(String untranslatedString, int _choiceID, int _langID, int _posID)
   {
      if (untranslatedString == null)
         return null;

      checkInputIDs(_choiceID, _langID, _posID);

      if (toTranslatedHashes[choiceID][langID][posID] == null)
      {
         fillChoices();
      }
      if (toTranslatedHashes[choiceID][langID][posID] != null)
         return (String)toTranslatedHashes[choiceID][langID][posID].get(untranslatedString);
      else
         return null;
   }


   /**
    * Accepts language IDs 0 and 1 only, so the language-independent ID 2 is rejected. The first
    * call for a language translates every row of the entry's table strings and stores row i under
    * string ID i.
    */
   public static String[] getTableStringsTranslated(int stringID, int _langID)
   {
      if (_langID >= 0 && _langID < 2 &&
          stringID >= 0 && stringID < 4)
      {
         if (tableStringsTranslated[_langID][stringID] == null)
         {

             if (entry == null)  {
                 return null;
             }
            String[][] strings = entry.getTableStrings();

            String[] translatedStrings = (String[])null;
            for(int i = 0; i < strings.length; ++i)
            {
               translatedStrings = new String[strings[i].length];
               for(int j = 0; j < strings[i].length; ++j)
               {
                  translatedStrings[j]   = MTNLS.getString(strings[i][j]);
               }

               tableStringsTranslated[_langID][i]   = translatedStrings;
            }
         }

         return tableStringsTranslated[_langID][stringID];
      }
      else
      {
         MTUtils.log("MTChoices.getTableStringsTranslated() - langID "+_langID+" or stringID "+stringID+" were invalid, NULL being returned", null);
         return null;
      }
   }

   // set the static variables for the current method call
   private static void checkInputIDs(int _choiceID, int _langID, int _posID)
   {
      choiceID = _choiceID;
      langID   = _langID;
      posID    = _posID;

      // An invalid choice ID is logged and replaced by 0. Out-of-range language and pos IDs are
      // replaced silently.
      if (choiceID < 0 || choiceID >= 22)
      {
         MTUtils.log("MTChoices.checkInputIDs() - choiceID "+choiceID+" is not valid", null);
         choiceID = 0;
      }
      if (!IS_CHOICE_LANG_SPECIFIC[choiceID] || langID < 0 || langID >= 3)
      {
         langID = 2; // this is for language independent choices
      }
      if (!IS_CHOICE_POS_SPECIFIC[choiceID] || (posID < 0 || posID >= 9))
      {
         posID = 8; // this is for part of speech independent choices
      }
      else if (posID == 8)
      {
         MTUtils.log("checkInputIDs() - posID is set to POS_NONE_ID and needs to be a certain posID", null);
      }
   }

   // return the part of speech ID for a given translated POS String
    public static int getPosIDFromTranslated(String translated) {
        if (translated == null) {
            return 8;
        }
        // Kept in a field that setEntry clears. Choice 1 is language specific, so language 1 is
        // requested explicitly. Positions in this list match MTNLS.POS_CHOICE_IDS.
        posTranslatedChoices = getTranslatedChoices(1, 1, 8);
        int length = posTranslatedChoices.length;
        for (int i = 0; i < length; i++) {
            if (translated.equals(posTranslatedChoices[i])) {
                return MTNLS.POS_CHOICE_IDS[i];
            }
        }
        return 8;
    }

    // return the part of speech ID for a given untranslated POS String
    public static int getPosIDFromUntranslated(String untranslated) {
        if (untranslated == null){
            return 8;
        }
        String[] posUntranslatedChoices = getUntranslatedChoices(1, 1, 8);
        int length = posUntranslatedChoices.length;
        for (int i = 0; i < length; i++) {
            if (untranslated.equals(posUntranslatedChoices[i])) {
                return MTNLS.POS_CHOICE_IDS[i];
            }
        }
        return 8;
    }

    /**
     * Splits on every comma, trims each item and skips blank items. Quoted items are copied
     * verbatim, and quotes do not protect embedded commas here. Any unknown value throws. A null
     * list throws NullPointerException. For example, "a,,b" becomes T(a) + ", " + T(b), and "a,"
     * ends with a trailing ", ".
     */
    public static String translateList(String list, int _choiceID, int _langID, int _posID) throws MTException
   {
      StringBuffer   outBuffer   = new StringBuffer(list.length() << 1);

      String         item           = null;
      int            i          = 0;
      int            beg            = 0;
      int            end            = list.length();
      do
      {
         i = list.indexOf(',', beg);

         if (i < 0) item = list.substring(beg, end);
         else       item = list.substring(beg, i);

         item = item.trim();

         String translatedValue = null;

         if (item.length() > 0)   // avoid blank elements in between commas
         {
            // if you start the choices by quote do not translate
            if (item.charAt(0) != '"')
            {
              translatedValue = toTranslatedString(item, _choiceID, _langID, _posID);
            }
            else
            {
               translatedValue = item;
            }

            if (translatedValue == null)
            {
                throw new MTException(MTNLS.getString("MSG_InvalidAttribValue")+" \""+item+"\".", "MTChoices.translateList");
            }
            else
            {
                outBuffer.append(translatedValue);

                if (i >= 0) {
                    outBuffer.append(',');
                    outBuffer.append(' ');
                }
            }
         }

         // When no comma was found, i is -1, so beg becomes 0 and the loop ends on the while test.
         beg = i + 1;
      }
      while (i >= 0);

      return outBuffer.toString();
   }

   /**
    * Elements must be non-null Strings. Empty strings are skipped and unknown values throw. An
    * all-empty result is returned as null.
    */
   public static Vector translateVector(Vector vect, int _choiceID, int _langID, int _posID) throws MTException
   {
      int end        = vect.size();
      Vector translatedVect = new Vector(end);
      for (int i = 0; i < end; i++)
      {
         String item = (String)vect.elementAt(i);
         if (item.length() > 0)
         {
            String translateItem = item;
            // if you start the choices by quote do not translate
            if (item.charAt(0) != '"')
            {
              translateItem = toTranslatedString(item, _choiceID, _langID, _posID);
            }

            if (translateItem == null)
            {
               throw new MTException(MTNLS.getString("MSG_InvalidAttribValue")+" \""+item+"\".", "MTChoices.translateVector");
            }
            else
            {
               translatedVect.addElement(translateItem);
            }
         }
      }

      // an empty result is returned as null
      return translatedVect.size() == 0? null: translatedVect;
   }

   /**
    * Unlike translateVector, values with no mapping are silently dropped instead of throwing.
    */
   public static Vector untranslateVector(Vector vect, int _choiceID, int _langID, int _posID)
   {
      int end        = vect.size();
      Vector untranslatedVect = new Vector(end);
      for (int i = 0; i < end; i++)
      {
         String item = (String)vect.elementAt(i);
         if (item.length() > 0)
         {
            String untranslateItem = item;
            // if you start the choices by quote do not untranslate
            if (item.charAt(0) != '"')
            {
                    untranslateItem = toUntranslatedString(item, _choiceID, _langID, _posID);
            }

               if (untranslateItem != null)
               {
                  untranslatedVect.addElement(untranslateItem);
               }
         }
      }

      // an empty result is returned as null
      return untranslatedVect.size() == 0? null: untranslatedVect;
   }



   /**
    * Conform (untranslate) a string with translated values and separate it into
    * elements delimited by commas. Leading spaces for each element and before any
    * commas are removed; the resulting elements are joined by outDelimiter, followed
    * by a space unless the delimiter is itself a space. If a quote mark is found at
    * the start of an element, all characters until the next quote are copied and the
    * next character after the last quote is treated as a delimiter.
    */
   public static String untranslateList(String list,
                                        int     _choiceID,
                                        int     _langID,
                                        int     _posID,
                                        char    outDelimiter,
                                        int[]   listCount)
   {
      // Null and empty input are returned unchanged, and listCount is not written.
      if (list == null) return list;

      int end = list.length();

      if (end < 1) return list;

      StringBuffer   outBuffer   = new StringBuffer(end << 1);

      String         item           = null;
      int            i          = 0;
      int      count = 0;
      int            beg            = 0;
      int            tempEnd        = 0;
      boolean        unfinishedQuote= false;
      do
      {
         while (beg < end && list.charAt(beg) == ' ')  // skip leading blanks
            beg++;

         if (beg < end)
         {
            if (list.charAt(beg) == '"')
            {
              // The item includes both quote marks and is neither trimmed nor untranslated. The
              // character right after the closing quote is skipped as if it were the delimiter.
              i = list.indexOf('"', beg+1);

              if (i < 0) {
                unfinishedQuote= true;
                tempEnd = end;
              }else
                tempEnd = i + 1;

              item = list.substring(beg, tempEnd);
            }
            else
            {
               i = list.indexOf(',', beg);

               if (i < 0) {
                   tempEnd = end;
               }else {
                   tempEnd = i;
               }

               item = list.substring(beg, tempEnd);

               item = item.trim();

               if (item.length() > 0) {
                   // An unknown value yields null, and that item is dropped below.
                   item = toUntranslatedString(item, _choiceID, _langID, _posID);
               }
            }

            beg = tempEnd + 1;

            if ((item != null) && (item.length() > 0)) {
                count++;

               outBuffer.append(item);

               // A delimiter is added whenever input remains, so if the following items are all
               // dropped, the output ends with a dangling delimiter. For "a, b" with ';', the
               // result is U(a) + "; " + U(b).
               if (beg < end) {
                    outBuffer.append(outDelimiter);

                    if (outDelimiter != ' ') {
                        outBuffer.append(' ');
                    }
               }
            }
         }
      }
      while (beg < end);

      // An unclosed quote has consumed the rest of the input, so the closing quote is appended to
      // keep the element balanced.
      if (unfinishedQuote)
        outBuffer.append('"');

      // listCount[0] is set only when something was produced; an output with nothing produced
      // leaves it unchanged and returns "".
      if (outBuffer.length() < 1)
      {
         return "";
      }
      else
      {
         if (listCount != null) listCount[0]   = count;

         return outBuffer.toString();
      }
    }

}

// ----------------------------- End class MTChoices -------------------------------------------------
