/*
 * Sets up an English dictionary entry as the source side of a language pair and writes its
 * attributes out as UDF text. setup records the other language, marks the entry as source and
 * builds per-part-of-speech attribute tables from the three parallel arrays. setAttribute checks
 * each write against those tables, and the toUdfString methods append values read from the wrapped
 * entry to a buffer. setup must run before setAttribute, because validAttributes is only filled
 * there.
 */
package com.ibm.lt.udmjp.base;

import com.ibm.lt.udmjp.ui.MTChoices;
import com.ibm.lt.udmjp.ui.MTNLS;

import java.util.Hashtable;

public class MTEntryEnSrc extends MTEntryEn {
  /**
   * Rows are indexed by part-of-speech ID, and every row requires src and pos.
   */
  static final String[][] REQUIRED_ATTRIBS = {
    { "src", "pos" },
    { "src", "pos" },
    { "src", "pos" },
    { "src", "pos" },
    { "src", "pos" },
    { "src", "pos" },
    { "src", "pos" },
    { "src", "pos" },
  };

  static final String[][] VALID_ATTRIBS = {
    { "src", "pos", "srcinfl", "sa" },
    { "src", "pos", "srcinfl", "sa" },
    { "src", "pos", "sa" },
    { "src", "pos", "sa" },
    { "src", "pos", "srcinfl", "sa" },
    { "src", "pos", "sa" },
    { "src", "pos", "sa" },
    { "src", "pos", "sa" },
  };

  /**
   * Each number pairs by position with the attribute name in the same cell of VALID_ATTRIBS, so
   * the two tables must keep matching row lengths.
   */
  static final int[][] NEED_TRANSLATION = {
    { -1, 1, -1, 1002 },
    { -1, 1, -1, 1002 },
    { -1, 1, 1002 },
    { -1, 1, 1002 },
    { -1, 1, -1, 1002 },
    { -1, 1, 1002 },
    { -1, 1, 1002 },
    { -1, 1, 1002 },
  };

  public void setup(int _otherLangID) {
    otherLangID = _otherLangID;
    langSrcID = 0;
    srcSide = true;
    setChoices();
    setContextSlotOptionRules(EN_CONTEXT_RULES);
    validAttributes = new Hashtable[VALID_ATTRIBS.length];
    requiredAttributes = REQUIRED_ATTRIBS;
    possibleAttributes = VALID_ATTRIBS;

    for (int i = 0; i < VALID_ATTRIBS.length; ++i) {
      // The table is sized to the row's key count with load factor 1.0, and each key maps to its
      // NEED_TRANSLATION value.
      validAttributes[i] = new Hashtable(VALID_ATTRIBS[i].length, 1.0F);
      for (int j = 0; j < VALID_ATTRIBS[i].length; ++j)
        validAttributes[i].put(VALID_ATTRIBS[i][j], new Integer(NEED_TRANSLATION[i][j]));
    }
  }

  public boolean isSourceLang() {
    return true;
  }

  protected void setChoices() {
    // Only choices[1][8] is filled, and fillEntryWithDefaults reads it; the other slots stay null.
    choices = new String[22][9][];
    choices[1][8] = MTNLS.JP_TAR_POS_CHOICE;
  }

// -------------------------------------------------------------------------------------------------
// Specialized accessors and mutators
// -------------------------------------------------------------------------------------------------
  public boolean setAttribute(String attrib, Object value, boolean setModified, boolean sync) {
    if (attrib == null) return false;
    int posID = entry.getPosID();
    // An attribute missing from the current part of speech's table is rejected with false and
    // nothing is stored.
    if (!validAttributes[posID].containsKey(attrib)) return false;
    if ("src".equals(attrib)) {
      value = validateWord((String)value, posID);
      // Restricted words are flagged with a "???" prefix
      if (MTRestrictedWords.isWordRestricted(stripInflectionMarkers((String)value, posID), 0, posID, true))
        value = new StringBuffer("???").append(value).toString();
      // A src value equal to what the entry already holds, after validation and any "???" prefix,
      // returns false without storing.
      if (entry.isEquivalent(attrib, value)) return false;
    }
    // A null value, or a string that is empty after trimming, removes the attribute, yet still
    // returns setModified.
    if (value == null) {
      entryAttributes.remove(attrib);
      return setModified;
    }
    if ((value instanceof String)) {
      value = ((String)value).trim();
      if (((String)value).length() < 1) {
        entryAttributes.remove(attrib);
        return setModified;
      }
    }
    entryAttributes.put(attrib, value);
    return setModified;
  }

  public void fillEntryWithDefaults(int posID) {
    if (choices == null) {
      setChoices();
    }
    // posID picks the default part-of-speech string from choices[1][8]; setChoices is re-run first
    // if choices was never built.
    entryAttributes.put("pos", MTChoices.toTranslatedString(choices[1][8][posID], 1, 0, posID));
  }


// -------------------------------------------------------------------------------------------------
// UDF conversion routines -- override base class for special source language processing
// -------------------------------------------------------------------------------------------------
  public final void toUdfStringNounInflection(StringBuffer outBuffer) {
    toUdfStringNounInflectionCommon(outBuffer, "src", 0, isInflectionTranslatable(0));
  }

  public final void toUdfStringNoun(StringBuffer outBuffer) {
  }

  public final void toUdfStringAdverbInflection(StringBuffer outBuffer) {
    String value = MTChoices.toUntranslatedString((String)entry.getAttribute("sicode"), 1005, 0, 3);
    // A null mapping or "compMore" appends nothing; any other value is appended after one space.
    if (value == null || "compMore".equals(value)) return;
    outBuffer.append(' ');
    outBuffer.append(value);
  }

  public final void toUdfStringAdverb(StringBuffer outBuffer) {
  }

  public void toUdfStringAdjInflection(StringBuffer outBuffer) {
    String value = (String)entry.getAttribute("sicode");
    // "reg" is checked on the raw sicode, before mapping, while "compMore" is checked on the
    // mapped value.
    if (value == null || "reg".equals(value)) return;
    value = MTChoices.toUntranslatedString(value, 1005, 0, 2);
    if (value == null || "compMore".equals(value)) return;
    outBuffer.append(' ');
    outBuffer.append(value);
  }

  public void toUdfStringAdjective(StringBuffer outBuffer) {
    String value = (String)entry.getAttribute("sexpt");
    if (value != null) {
      // The sexpt list is converted with space as separator, and the result is appended only if it
      // is not null.
      value = MTChoices.untranslateList(value, 1010, 0, 2, ' ', null);
      if (value != null) {
        outBuffer.append(' ');
        outBuffer.append(value);
      }
    }
  }

// Intentionally empty for the source side
  public void toUdfStringVerb(StringBuffer outBuffer, boolean ignoreThisParm) {
  }
}
