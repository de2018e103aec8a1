package com.ibm.lt.udmjp.base;

import java.util.Vector;

/**
 * Every method here returns null or does nothing, so callers must cope with null inflections and
 * choices.
 */
public class MTInflections implements MTConst
{
   private static void init(MTDictionary dict) {}

   /** Returns the inflection for the specified word; always null here.
    */
   public static Object getInflection(int language, String word,
       int posId, int genId, String inflectCode,
       boolean bMatchGender) {return null;}

   /** Returns the inflection for the specified entry; always null here.
    */
   public static Object getInflection(int language, MTEntry entry,
      boolean bMatchInflectionCode, boolean bMatchGender) {return null;}

   /**
    * Always null, like the other getInflection overloads.
    */
   public static Object getInflection(int language, String word,
        String pos, String gen, String inflectCode,
        boolean bMatchGender) {return null;}

   /** Updates the inflections of the specified dict entry; does nothing here.
    */
   public static void updateEntry(int language, MTDictionary dict,
         int index, boolean bMatchInflectionCode, boolean bMatchGender) {}

   /**
    * Does nothing; dict and newWord are not touched.
    */
   public static void updateEntry(int language, MTDictionary dict, int index,
         String newWord, boolean bMatchInflectionCode, boolean bMatchGender){}

   /**
    * Does nothing; entry is left unchanged.
    */
   public static void updateEntry(int language, MTEntry entry,
         boolean bMatchInflectionCode, boolean bMatchGender){}

   /**
    * Does nothing; newWord is not applied to entry.
    */
   public static void updateEntry(int language, MTEntry entry, String newWord,
         boolean bMatchInflectionCode, boolean bMatchGender){}

   /** Returns a vector of inflection choices; always null here.
    */
   public static Vector getInflectionChoices(int language, String word,  int posId,  int genId) {return null;}

   /** Returns a vector of inflection choices; always null here.
    */
   public static Vector getInflectionChoices(int language, String word, int posId, String gen){return null;}

   /**
    * Always null.
    */
   private static Vector getInflectionChoices(int language, String word, String pos, String gen){return null;}

   /** Returns the inflection code without the control value; always null here.
    */
   public static String getInflectionCodeWithoutCF(String inflCode) {return null;}

   /** Returns the reconstructed inflection code; always null here.
    */
   public static String getReconstructedInflectionCode(String inflCode, int langId, String cfDescription) {return null;}

}
