package com.ibm.lt.udmjp.base;

import com.ibm.lt.udmjp.ui.MTNLS;
import com.ibm.lt.udmjp.ui.MTTablePanelConst;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Target-language side of a Japanese entry. Row i of each table belongs to posID i.
 */
public class MTEntryJpTar extends MTEntryJp {
  //The following are a set of constants, each a two dimensional array,
  //used to dictate what attributes are valid (and required) for each part of
  //speech.  The Strings in the arrays are keys to entry attributes of an MTEntry.
  //There is a REQUIRED_ATTRIBS, VALID_ATTRIBS and NEED_TRANSLATION row for each POS_ID.
  //REQUIRED_ATTRIBS contains the required attributes for each entry of the part of speech.
  //VALID_ATTRIBS contains the valid attributes for each entry of the part of speech.
  //NEED_TRANSLATION holds, parallel to VALID_ATTRIBS, the value stored for each
  //valid attribute.  -1 is used when no translation is required.
  static final String[][] REQUIRED_ATTRIBS =
      { {"tar"},
        {"tar"},
        {"tar"},
        {"tar"},
        {"tar"},
        {"tar"},
        {"tar"},
        {"tar"} };

  /**
   * Rows differ in length; each NEED_TRANSLATION row must match its VALID_ATTRIBS row, as setup
   * reads both with the same indices.
   */
  static final String[][] VALID_ATTRIBS =
      { {"tar", "unit", "mean"},
        {"tar", "unit", "mean"},
        {"tar", "tarinfl"},
        {"tar"},
        {"tar", "tarinfl", "ftr"},
        {"tar"},
        {"tar"},
        {"tar"} };

  static final int[][] NEED_TRANSLATION =
      { { -1, 6, 4 },
        { -1, 6, 4 },
        { -1, 3},
        { -1},
        { -1, 3, -1},
        { -1},
        { -1},
        { -1} };

  /**
   * Sets up the choices for entry attributes.
   **/
  protected void setChoices()
  {
     //Allocate the arrays
     choices = new String[22][9][];

     //Now assign the arrays
     choices[1][8] =
       MTNLS.JP_TAR_POS_CHOICE;

     //Column names
     choices[18][8] =
        MTNLS.JP_TAR_COLUMN_NAMES;

  }

  /**
   * Set the table parameters such as column orders etc.
   */
  protected void setTableAttribs()
  {
     //The order is important
     //because the parameters are inserted at fixed indices.
     tableStrings = new String[3][];
     // Inserts must stay in ascending order 0 to 6, since insertElementAt throws when the index
     // exceeds the current size.
     tableParms = new Vector(7);

     tableStrings[0] = MTTablePanelConst.COLUMN_NAMES_JP_TAR;
     tableStrings[1] = MTTablePanelConst.COLUMN_HEADER_HINTS_JP_TAR;
     tableStrings[2] = MTTablePanelConst.COLUMN_HEADER_HINTS2;
     tableParms.insertElementAt(MTTablePanelConst.COLUMN_SORT_LOCALES_JP_TAR, 0);
     tableParms.insertElementAt(MTTablePanelConst.COL_WIDTHS_JP_TAR, 1);
     tableParms.insertElementAt(MTTablePanelConst.COL_ORDER_JP_TAR, 2);
     tableParms.insertElementAt(MTTablePanelConst.COL_TO_STRING_JP_TAR, 3);
     tableParms.insertElementAt(MTTablePanelConst.EDITABLE_COLUMNS_JP_TAR, 4);
     tableParms.insertElementAt(MTTablePanelConst.SEARCHABLE_COLUMNS_JP_TAR, 5);
     tableParms.insertElementAt(MTTablePanelConst.COLUMN_HEADER_HINTS_INDEX_JP_TAR, 6);

  }

  /**
   * Sets up the choices, table attributes and the valid attribute
   * hash tables for each part of speech.
   **/
  public void setup(int _otherLangID)
  {
     int i, j;

     otherLangID = _otherLangID;
     setChoices();
     setTableAttribs();

     //Hash tables must be allocated seperately
     validAttributes = new Hashtable[VALID_ATTRIBS.length];

     // The static arrays are shared, not copied; changes made through these fields reach every
     // instance.
     requiredAttributes = REQUIRED_ATTRIBS;
     possibleAttributes = VALID_ATTRIBS;

     //Now, assign the valid attribute names to the hash table
     for (i = 0; i < VALID_ATTRIBS.length; i++)
     {
       // Load factor 1.0 with 1.5 times the row length avoids rehashing; a one-attribute row gets
       // capacity 1.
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
     // Held by reference, so setAttribute changes the caller's table.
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

     // entry must be set first, and its posID must be 0 to 7.
     if (validAttributes[entry.getPosID()].containsKey(attrib) == false)
     {
       return false;
     }

     if (attrib.equals("tar"))
     {
        // A "tar" value that is neither a String nor null throws ClassCastException.
        value = validateTheWord((String)value);

        if (entry.isEquivalent(attrib, value))
        { //The entry was not changed, so it will be best to return here
          // An unchanged target word stores nothing and returns false regardless of setModified.
          return false;
        }

     }//end target word test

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
     // No defaults are stored for any posID, unlike the source side, which sets "pos".
     switch(posID)
     {
       default:
          break;
     };

  }

  /**
   * Returns the head word of the specified string.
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
    while ((offset=_word.indexOf('+', offset+1))>0)
    {
       char c = _word.charAt(offset-1);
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

    // Every non-empty input goes to getHeadWordCommon with 1, whatever typeOfWord or "+" it has.
    return getHeadWordCommon(_word, 1);

  }

  public boolean isSourceLang() { return false; }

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
