package com.ibm.lt.udmjp.base;

import com.ibm.lt.udmjp.ui.MTChoices;
import com.ibm.lt.udmjp.ui.MTNLS;
import com.ibm.lt.udmjp.ui.MTTablePanelConst;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Source-language side of a Japanese entry. Row i of each attribute table belongs to
 * part-of-speech ID i, so posIDs run from 0 to 7.
 */
public class MTEntryJpSrc extends MTEntryJp {
  //The following are a set of constants, each a two dimensional array,
  //used to dictate what attributes are valid (and required) for each part of
  //speech.  The Strings in the arrays are keys to entry attributes of an MTEntry.
  //There is a REQUIRED_ATTRIBS, VALID_ATTRIBS and NEED_TRANSLATION row for each POS_ID.
  //REQUIRED_ATTRIBS contains the required attributes for each entry of the part of speech.
  //VALID_ATTRIBS contains the valid attributes for each entry of the part of speech.
  //NEED_TRANSLATION holds, parallel to VALID_ATTRIBS, the value stored for each
  //valid attribute.  -1 is used when no translation is required.
  static final String[][] REQUIRED_ATTRIBS =
      { {"src", "pos"},
        {"src", "pos"},
        {"src", "pos"},
        {"src", "pos"},
        {"src", "pos"},
        {"src", "pos"},
        {"src", "pos"},
        {"src", "pos"} };
           
  /**
   * Each row must be exactly as long as the matching NEED_TRANSLATION row, because setup reads
   * NEED_TRANSLATION[i][j] for every j of VALID_ATTRIBS[i].
   */
  static final String[][] VALID_ATTRIBS = 
      { {"src", "pos", "sftrs", "sa"},
        {"src", "pos", "sftrs", "sa"},
        {"src", "pos", "sa"},
        {"src", "pos", "sa"},
        {"src", "pos", "sinfl", "sa"},
        {"src", "pos", "sa"},
        {"src", "pos", "sa"},
        {"src", "pos", "sa"} };
           
  static final int[][] NEED_TRANSLATION = 
      { { -1, 1, 9, 1002 },
        { -1, 1, 9, 1002 },
        { -1, 1, 1002 },
        { -1, 1, 1002 },
        { -1, 1, 11, 1002 },
        { -1, 1, 1002 },
        { -1, 1, 1002 },
        { -1, 1, 1002 }
  };

  /**
   * Sets up the choices for entry attributes.
   **/
  protected void setChoices()
  {
     //Allocate the arrays
     choices = new String[22][9][];

     //Now assign the arrays
     choices[1][8] =
       MTNLS.JP_SRC_POS_CHOICE;

     //Column names
     choices[18][8] =
       MTNLS.JP_SRC_COLUMN_NAMES;

  }

  /**
   * Set the table parameters such as column orders etc.
   */
  protected void setTableAttribs()
  {
     //The order is important
     //because the parameters are inserted at fixed indices.
     tableStrings = new String[3][];
     // insertElementAt throws when the index exceeds the current size, so the seven inserts below
     // must stay in ascending index order 0 to 6.
     tableParms = new Vector(7);

     tableStrings[0] = MTTablePanelConst.COLUMN_NAMES_JP_SRC;
     tableStrings[1] = MTTablePanelConst.COLUMN_HEADER_HINTS_JP_SRC;
     tableStrings[2] = MTTablePanelConst.COLUMN_HEADER_HINTS2;
     tableParms.insertElementAt(MTTablePanelConst.COLUMN_SORT_LOCALES_JP_SRC, 0);
     tableParms.insertElementAt(MTTablePanelConst.COL_WIDTHS_JP_SRC, 1);
     tableParms.insertElementAt(MTTablePanelConst.COL_ORDER_JP_SRC, 2);
     tableParms.insertElementAt(MTTablePanelConst.COL_TO_STRING_JP_SRC, 3);
     tableParms.insertElementAt(MTTablePanelConst.EDITABLE_COLUMNS_JP_SRC, 4);
     tableParms.insertElementAt(MTTablePanelConst.SEARCHABLE_COLUMNS_JP_SRC, 5);
     tableParms.insertElementAt(MTTablePanelConst.COLUMN_HEADER_HINTS_INDEX_JP_SRC, 6);

  }

  /**
   * Sets up the choices, table attributes and the valid attribute
   * hash tables for each part of speech.
   **/
  public void setup(int _otherLangID)
  {
     int i, j;

     otherLangID = _otherLangID;
     // setup must run before fillEntryWithDefaults, which reads the choices[1][8] array filled
     // here.
     setChoices();
     setTableAttribs();

     //Hash tables must be allocated seperately
     validAttributes = new Hashtable[VALID_ATTRIBS.length];

     // These fields hold the static arrays themselves, so a change made through them alters the
     // constants for every instance.
     requiredAttributes = REQUIRED_ATTRIBS;
     possibleAttributes = VALID_ATTRIBS;

     //Now, assign the valid attribute names to the hash table
     for (i = 0; i < VALID_ATTRIBS.length; i++)
     {
       // A capacity of 1.5 times the row length with load factor 1.0 means filling never rehashes;
       // a row of 4 gives capacity 6.
       validAttributes[i] = new Hashtable(VALID_ATTRIBS[i].length +
         VALID_ATTRIBS[i].length / 2, 1.0f);

       for (j = 0; j < VALID_ATTRIBS[i].length; j++)
       {
         //Hashtables only accept objects, so the value is wrapped
         validAttributes[i].put(VALID_ATTRIBS[i][j], new Integer(
           (NEED_TRANSLATION[i][j])));
       }
     }

  }


  /*
   * Sets the entry attributes.
   */
  public final void setEntryAttributes(Hashtable attribs)
  {
     // The table is held by reference, so setAttribute later changes the caller's table.
     entryAttributes = attribs;
  }

  /**
   * Sets the entry and its entry attributes.
   */
  public final void setEntryAttributes(MTEntry _entry, Hashtable attribs)
  {
     entry = _entry;
     entryAttributes = attribs;
  }

  /**
   * Stores the value of an attribute in the entry attributes.
   * The attribute key must be valid for the part of speech of the entry.
   * A null value removes the attribute; String values are trimmed.
   * Returns false if the attribute is not set, otherwise setModified.
   **/
  public boolean setAttribute(String attrib, Object value,
     boolean setModified, boolean sync)
  {
     if (attrib==null) return false;

     // entry must be set through the two-argument setEntryAttributes first, and its posID must be
     // 0 to 7 or the array index fails.
     if (validAttributes[entry.getPosID()].containsKey(attrib) == false)
     {
       return false;
     }

     // The value for "src" must be a String or null, otherwise the cast throws ClassCastException.
     if (attrib.equals("src"))
     {
        value = validateTheWord((String)value);

        // An unchanged source word stores nothing and returns false even when setModified is true.
        if (entry.isEquivalent(attrib, value))
        { //The entry was not changed, so it will be best to return here
          return false;
        }

     }//end source word test

     if (value == null)
     {
        entryAttributes.remove(attrib);
        return setModified;
     }


     // Only Strings are trimmed; a blank String is stored, not removed.
     if (value instanceof String)
        value = ((String)value).trim();
     entryAttributes.put(attrib, value);
     return setModified;

  }


  /**
   * Fills a new entry with the default attributes.
   **/
  public void fillEntryWithDefaults(int posID)
  {
     // Overwrites any existing "pos"; posID must be a valid index into choices[1][8].
     entryAttributes.put("pos", MTChoices.toTranslatedString(
        choices[1][8][posID], 1, 1, posID));
     switch(posID)
     {
       default:
          break;
     };

  }

  /**
   * Returns the word following a "+" within the specified string.
   * A "+" preceded by "+", " " or "=", at the end of the string, or followed
   * by "+" or " " is skipped.
   * With typeOfWord 0 the text before the "+" (back to the previous space,
   * without a leading "=") is prepended; with typeOfWord 2 everything before
   * the "+" is prepended to everything after it.
   * If no such "+" is found, the head word is returned.
   * @link #getHeadWordCommon
   */
  protected String getWord(String _word, int typeOfWord)
  {
    if (_word==null) return null;
    int offset, stringLength;
    stringLength = _word.length();

    if (stringLength==0)
      return _word;

    //Find the first "+" that starts a plus word
    offset = 0;
    // Searching from index 1 means a "+" in the first position never counts; indexOf returns -1
    // once none remain, which ends the loop.
    while ((offset=_word.indexOf('+', offset+1))>0)
    {
       char c = _word.charAt(offset-1);
       // The end-of-string test also keeps charAt(offset+1) below in range.
       if (c=='+' || c==' ' || c=='=' || offset+1==stringLength)
            continue;
       if (_word.charAt(offset+1)=='+' || _word.charAt(offset+1)==' ')
       {
          continue;
       }
       else
       {
          break;
       }
    }

    if (offset>0)
    {
       //offset will not be -1 if it found the character
       int spaceStart = _word.indexOf(' ', offset+1);
       String afterPlus = "", beforePlus="";

       //The plus word ends at the next space
       if (spaceStart>0)
         afterPlus = _word.substring(offset+1, spaceStart);
       else
         afterPlus = _word.substring(offset+1);

       switch(typeOfWord)
       {
         case 0:
         {
            int start;
            //Go back to the previous space
            for (start = offset - 1; start > -1 && _word.charAt(start) != ' '; start--);
            // The loop stops on a space or at -1; the increment gives the first index of the word,
            // 0 if no space precedes it.
            start++;
            if (_word.charAt(start)=='=')
            {
              start++;
            }

            // Example: "ab =cd+ef gh" gives "cd" here and "cdef" in all.
            beforePlus = _word.substring(start, offset);

            break;
         }
         case 2:
            // Example: "ab cd+ef gh" becomes "ab cdef gh"; only the "+" is dropped.
            beforePlus = _word.substring(0, offset);
            afterPlus = _word.substring(offset+1);
            break;
         // Any other type leaves beforePlus empty, so only the plus word is returned, "ef" in the
         // examples above.
         default:
       };

       StringBuffer sbWord = new StringBuffer();
       sbWord.append(beforePlus);
       sbWord.append(afterPlus);

       return sbWord.toString();
    }
    else
    {
      // Reached when no "+" qualifies, including a lone leading "+".
      return getHeadWordCommon(_word, 1);
    }

  }

  public boolean isSourceLang() { return true; }

  public void toUdfAdverbOptionsString(StringBuffer workString)
  {


  }



  /**
   * Exports an adjective entry
   **/
  public void toUdfStringAdjective(StringBuffer outBuffer)
  {
  }

  /**
   * Exports a verb entry
   **/
  public void toUdfStringVerb(StringBuffer outBuffer)
  {
  }

  /**
   * Exports the adverb options
   **/
  public void toUdfStringAdverb(StringBuffer outBuffer)
  {
  }

}
