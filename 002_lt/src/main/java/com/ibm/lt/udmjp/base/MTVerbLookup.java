/*
 * Verb lookup and entry update calls in which every lookup or read method returns null and every
 * updateEntry overload returns without changes.
 */
package com.ibm.lt.udmjp.base;

import java.util.Vector;

public final class MTVerbLookup implements MTConst {
	public static Vector lookupVerb(String entryName) {
		Vector result = null;
		return result;
	}

	public static Vector parseVerbLookupResult(String fromHere) {
		return null;
	}

	/**
	 * The four updateEntry overloads leave both the entry and the dictionary untouched.
	 */
	public static void updateEntry(MTEntry updateEntry) {
	}

	public static void updateEntry(MTEntry updateEntry, String updateFromText) {
	}

	public static void updateEntry(MTDictionary dict, int index) {
	}

	public static void updateEntry(MTDictionary dict, int index, String word) {
	}

	public static Vector readit() {
		return null;
	}

	public static String readDummy(String wordToLookFor) {
		return null;
	}
}
