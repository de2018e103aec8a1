/*
 * Reports every word as unrestricted: the check always returns false.
 */
package com.ibm.lt.udmjp.base;

public class MTRestrictedWords implements MTConst
{
  public static boolean isWordRestricted( String word, int languageId, int posId, boolean bShowMessage){return false;}
}
