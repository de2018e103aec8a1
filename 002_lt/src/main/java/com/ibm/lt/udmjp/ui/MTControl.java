package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTConst;

import java.util.Vector;

/**
 * Semantic tags the user may give a context, by part of speech: the lists kept in the preferences
 * (nouns, proper nouns and adjectives share one list; adverbs and verbs have their own).
 */
public class MTControl implements MTConst
{
	public static Vector getListOfSemanticTags(int posID)
	{
		switch (posID) {
			case POS_ADV_ID:
				return MTPreferences.Semantics_ADV;
			case POS_VERB_ID:
				return MTPreferences.Semantics_VERB;
			default:
				return MTPreferences.Semantics_N_PROPN_ADJ;
		}
	}

	/**
	 * Index of a tag in the list of the part of speech, or -1. The lists are flat, so the
	 * context hierarchy does not change the index.
	 */
	public static int getIndexOfSemanticTag(String tag, int posID, int contextHier)
	{
		return getListOfSemanticTags(posID).indexOf(tag);
	}
}
