/*
 * MTEntry is one dictionary entry that pairs a source-side and a target-side MTEntryAllLangs
 * object. Both sides write into this entry's single attribute Hashtable. The four-argument
 * setAttribute is the main way to edit the entry: it prunes attributes when the part of speech
 * changes, passes other keys to the two sides, and then refreshes the tmp_o and tmp_c status
 * markers. The part-of-speech ID is held in the range 0..7 and indexes static attribute tables,
 * which setStaticAttributes must fill before the validity and completeness checks run. toUdfString
 * writes UDF text as a source line plus an indented target line, and toXMLString writes a sense
 * element.
 */
package com.ibm.lt.udmjp.base;

import com.ibm.lt.udmjp.ui.MTChoices;
import com.ibm.lt.udmjp.ui.MTDM;
import com.ibm.lt.udmjp.ui.MTNLS;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Many methods here are routing calls: a "src" or "tar" selector picks which side does the work.
 */
public class MTEntry
implements MTConst
{
	/**
	 * Opens the source line of each UDF record, right before the part-of-speech tag.
	 */
	protected static final String UDF_SRC_LEAD_STRING	 = " < ";
	/**
	 * Opens the target line, which is written after NEW_LINE and two spaces.
	 */
	protected static final String UDF_TAR_LEAD_STRING	 = " >" ;
	/**
	 * Prefix inside the parenthesised group that is added when the source word contains a space.
	 */
	protected static final String UDF_MULTI_WORD		 = "mw " ;
	/**
	 * Extra indent for child elements of sense, so with sense at indent 4 the inflect and sa
	 * elements get 6 spaces.
	 */
	protected static final int    INDENT_AMOUNT			 = 2      ;
	/**
	 * Starting capacity of every StringBuffer used for UDF and XML output.
	 */
	protected static final int	SB_DFLT_SIZE				 = 400	  ;


	// These arrays contain the possible attributes indexed by part of speech
	protected static String[][] srcRequiredAttributes = null ;
	/**
	 * These tables are static, so they are shared by all entries; setStaticAttributes replaces
	 * them, and every lookup indexes them with getPosID().
	 */
	protected static String[][] tarRequiredAttributes = null ;
	protected static String[][] srcAttributes = null ;
	// The following 2 arrays are indexed by part of speech
	protected static Hashtable[] srcValidAttributes = null ;
	/**
	 * Keys are attribute names, as tested by isValidAttribute and getLangIdFromAttribute; values
	 * are the Integer choice IDs returned by needsTranslation.
	 */
	protected static Hashtable[] tarValidAttributes = null ;

	// Associative container for all the entry attributes
	private Hashtable attributes = new Hashtable(31,1) ;
	/**
	 * setPosID keeps this in 0..7; the setAttribute methods, cloneEntry and fillEntryWithDefaults
	 * keep it in step with the "pos" attribute.
	 */
	private int posID = 0 ;

	/**
	 * The side whose language ID is 0 decides which side supplies the table data; the routing
	 * methods choose a side by "src" or "tar".
	 */
	private MTEntryAllLangs sourceEntry = null;
	private MTEntryAllLangs targetEntry = null;

	/**
	 * Both sides get this entry and its attribute table, so values they store through their own
	 * setAttribute land in the same map that getAttribute reads.
	 */
	public MTEntry (MTEntryAllLangs src, MTEntryAllLangs tar)
	{
		sourceEntry = src;
		targetEntry = tar;

		if ((sourceEntry == null) || (targetEntry == null))
		{
			// The sides are left unwired when either one is null; most other methods assume both
			// sides are present.
			MTUtils.log("MTEntryInferface src or tar entry is null and it shouldn't be", null);
		}
		else
		{
			sourceEntry.setAttributesHash(this, attributes);
		 	targetEntry.setAttributesHash(this, attributes);
		}
	}

	/**
	 * Does nothing unless both sides exist. Because the fields are static, a call on any entry
	 * replaces the tables for every entry.
	 */
	public void setStaticAttributes()
	{
		if ((sourceEntry != null) && (targetEntry != null))
		{
			srcAttributes = sourceEntry.getPossibleAttributes();

			srcValidAttributes = sourceEntry.getValidAttributes();
			tarValidAttributes = targetEntry.getValidAttributes();

			srcRequiredAttributes = sourceEntry.getRequiredAttributes(); 
			tarRequiredAttributes = targetEntry.getRequiredAttributes();
		}
	}

	/**
	 *  Returns the entry choices of the side whose language matches langID
	 */
	public String[] getChoices(int choiceID, int langID, int _posID)
	{
		// The source side is tested first, so if both sides share a language ID the source choices
		// win; null comes back when neither side matches.
		if (langID == sourceEntry.getLanguageID())
		{
				return sourceEntry.getEntryChoices(choiceID, _posID);
		}
		else if (langID == targetEntry.getLanguageID())
		{
				return targetEntry.getEntryChoices(choiceID, _posID);
		}

		return null;
	}

	public String[][] getTableStrings()
	{
		// If the source side has language ID 0, the target side supplies the table strings; in
		// every other case the source side does.
		if (sourceEntry.getLanguageID() == 0)
			   return targetEntry.getTableStrings();
		return sourceEntry.getTableStrings();
	}

	public Vector getTableAttributes()
	{
		// Same side choice as getTableStrings.
		if (sourceEntry.getLanguageID() == 0)
			   return targetEntry.getTableAttributes();
		return sourceEntry.getTableAttributes();
	}

	public int getSrcLangID()
	{
		return sourceEntry.getLanguageID();
	}
	public int getTarLangID()
	{
		return targetEntry.getLanguageID();
	}
	/*
	 * Returns the language ID of the side the attribute belongs to
	 */
	public int getLangIdFromAttribute(String attrib)
	{
		// A null or empty name counts as source. Otherwise, membership in the source table for the
		// current part of speech decides, and every other name goes to the target side, even one
		// that neither side lists.
		if(attrib == null || attrib.length() < 1)
		{
			return sourceEntry.getLanguageID();
		}
		else
		{
			if(srcValidAttributes[getPosID()].containsKey(attrib))
				return sourceEntry.getLanguageID();
			else return targetEntry.getLanguageID();
		}
	}
	/**
	 * Returns the value stored for the attribute
	 */
	public Object getAttribute(String attrib)
	{
			return attributes.get(attrib) ;
	}

	/**
	 * The contexts of the entry: the one MTEntryContext held under "cntxt", if any.
	 */
	public Vector getEntryContexts()
	{
		// Capacity 1, because there is at most one context.
		Vector v = new Vector(1);
		if (getAttribute("cntxt") != null)
			v.addElement(getAttribute("cntxt"));
		return v;
	}

	public Object getEntryContext(int index)
	{
		Vector v = getEntryContexts();
		// An index out of range gives null rather than an exception; only index 0 can ever hit.
		return (index >= 0 && index < v.size()) ? v.elementAt(index) : null;
	}

	/** The entry holds one context, so adding replaces the one it has. */
	public void addEntryContext(MTEntryContext context)
	{
		// Goes through the four-argument setAttribute with setModified true, so the context is
		// handed to the sides and the status markers are refreshed.
		setAttribute("cntxt", context, true, false);
	}

	public void removeEntryContext(MTEntryContext context)
	{
		// The comparison is by identity: a distinct but equal context leaves the attribute in
		// place.
		if (context != null && context == getAttribute("cntxt"))
			attributes.remove("cntxt");
	}

	/**
	 * Returns all attribute keys
	 */
	public Vector getAttributeKeys()
	{
		// A snapshot of the keys, in Hashtable enumeration order rather than insertion order.
		Vector v = new Vector(31);
		Enumeration e  = attributes.keys() ;
		if (e != null) {
			while(e.hasMoreElements())
			{
				 v.addElement(e.nextElement());
			}
			return v;
		}
		return v;
	}

	public MTEntry cloneEntry(boolean deepCloneContext)
	{
		// The new entry comes from the dictionary that MTDM.getDict() returns, so its sides are
		// that dictionary's and not copies of this entry's; null means the dictionary gave no
		// entry.
		MTEntry newEntry = MTDM.getDict().newEntry() ;
		if (newEntry == null)
		{
			return null;
		}

		Vector hashKeys = getAttributeKeys() ;
		if (hashKeys != null) {
			int size = hashKeys.size();
			String key ;
			for(int i=0; i<size; i++){
				// The cast assumes every attribute key is a String.
				key = (String)hashKeys.elementAt(i);
				if (key != null ) {
					// Putting "pos" directly and then setting posID keeps the two in step while
					// skipping the pruning and status updates of setAttribute.
					if("pos".equals(key))
					{
						newEntry.attributes.put(key, getAttribute(key)) ;
						newEntry.setPosID(this.getPosID()) ;
					} else if("cntxt".equals(key)){
						// The context is the only value copied through a clone; every other value,
						// including the tmp_ markers, is the same object in both entries.
						if(deepCloneContext){
							newEntry.attributes.put(key,
									((MTEntryContext)getAttribute(key)).cloneForWordLookupChanges()) ;
						} else {
							newEntry.attributes.put(key,
									((MTEntryContext)getAttribute(key)).cloneEntryContext()) ;
						}

					} else {
						newEntry.attributes.put(key, getAttribute(key)) ;
					}
				}
			}

			return newEntry;
		}
		return newEntry;
	}

	/**
	 * Sets an attribute; setting the part of speech also updates the pos ID
	 * @param attrib key
	 * @param value Value
	 */
	public void setAttribute(String attrib, Object value)
	{
		// A null key is ignored. Unlike the four-argument form, this one does not delegate, prune
		// or refresh the status markers, so isFastComplete can go stale after it.
		if (attrib !=null)
		{
			attributes.put(attrib, value);
			if(attrib.equals("pos"))
			{
				// The value must be a String here; an ID outside 0..7 ends up as 0 through
				// setPosID.
				setPosID(MTChoices.getPosIDFromTranslated((String)value));
			}
		}
	}

	/**
	 * Sets an attribute and updates the origin and completion status
	 * @return true if the entry was changed
	 */
	public boolean setAttribute(String attrib, Object value, boolean setModified, boolean sync)
	{
		// Order: tmp_ keys, then the unchanged-value test, then the part-of-speech or side update,
		// then the origin marker, then the completion marker.
		boolean returnValue = false;
		if(attrib == null)
			return false;

		//special case for temp attributes, used to avoid changing origin status
		if(attrib.startsWith("tmp_"))
		{
			// A null value leaves any existing tmp_ value as it is, and tmp_ keys never report a
			// change or touch the markers.
			if(value != null)
				attributes.put(attrib, value);
			return false;
		}

		// An unchanged value returns before the markers are refreshed.
		if(isEquivalent(attrib,value))
			return false ;

		if(attrib.equals("pos"))
		{
			int prevPosId = getPosID();
			// A null part of speech is replaced by the translated "n" string.
			if (value == null)
				value = MTNLS.getString("n");
			attributes.put(attrib, value);
			setPosID(MTChoices.getPosIDFromTranslated((String)value)) ;
			int newPosId = getPosID();
			// This is overwritten to true below, so every part-of-speech value that gets past
			// isEquivalent reports a change, even one that maps to the same ID.
			if (prevPosId != newPosId)
				returnValue = true;

			// Cleanup : Remove the attributes that no longer are relevant
			String pos = MTChoices.toUntranslatedString(value.toString(), 1, 1, 8) ;
			if(pos == null)
			{
				// unknown part of speech: nothing is removed
			}
			else if(sourceEntry.getLanguageID() == 0)
			{
				if((pos.equals("n")) || (pos.equals("propn")))
				{
					attributes.remove("tarinfl") ;
					attributes.remove("ftr") ;
				}
				else if(pos.equals("v"))
				{
					// For example, with source language 0, switching to "v" drops unit and mean
					// but keeps srcinfl, tarinfl and ftr.
					attributes.remove("unit") ;
					attributes.remove("mean") ;
				} else if(pos.equals("adj")){
					attributes.remove("srcinfl") ;
					attributes.remove("unit") ;
					attributes.remove("mean") ;
					attributes.remove("ftr") ;
				}
				else {
					// Any other tag, such as "adv", drops all five attributes this branch knows.
					attributes.remove("srcinfl") ;
					attributes.remove("unit") ;
					attributes.remove("mean") ;
					attributes.remove("tarinfl") ;
					attributes.remove("ftr") ;
				}
			}
			else
			{
				if((pos.equals("n")) || pos.equals("propn"))
				{
					attributes.remove("sinfl") ;
					attributes.remove("intent") ;
					attributes.remove("teiru") ;
					attributes.remove("cfr") ;
					// "propn" drops everything "n" drops, plus count.
					if(pos.equals("propn"))
					{
						attributes.remove("count") ;
					}
				}
				else if((pos.equals("adj")) || (pos.equals("adjv")))
				{
					attributes.remove("sinfl") ;
					attributes.remove("sftrs") ;
					attributes.remove("count") ;
					attributes.remove("gender") ;
					attributes.remove("teiru") ;
					if(pos.equals("adjv"))
					{
						// "adjv" drops everything "adj" drops, plus intent.
						attributes.remove("intent") ;
					}
				}else if((pos.equals("v"))){
					attributes.remove("sftrs") ;
					attributes.remove("count") ;
					attributes.remove("gender") ;
					attributes.remove("teiru") ;
				} else {
					// Any other tag drops all seven attributes this branch knows.
					attributes.remove("sinfl") ;
					attributes.remove("sftrs") ;
					attributes.remove("count") ;
					attributes.remove("gender") ;
					attributes.remove("teiru") ;
					attributes.remove("intent") ;
					attributes.remove("cfr") ;
				}
			}
			returnValue = true;
		}
		else {
			// The source side is tried first; because || short-circuits, the target side is not
			// called once the source side reports a change.
			returnValue = sourceEntry.setAttribute(attrib, value, setModified, sync) || 
			              targetEntry.setAttribute(attrib, value, setModified, sync);
		}

		// check for completeness and modified
		if (returnValue && setModified && !ORIGIN_STATUS_ICONS[2].equals(attributes.get("tmp_o")))
		{
			// The origin marker moves to icon 1 only for an actual change made with setModified,
			// and a marker already at icon 2 is never overwritten.
			attributes.put("tmp_o", ORIGIN_STATUS_ICONS[1]);
		}

		if(isComplete()) 
		{
			// Completeness is recomputed after every accepted change, whatever returnValue is;
			// isFastComplete reads this cached marker.
			attributes.put("tmp_c", COMPLETION_STATUS_ICONS[0]);
		} else {
			attributes.put("tmp_c", COMPLETION_STATUS_ICONS[1]);
		}
		return returnValue;
	}
	public void fillEntryWithDefaults()
	{
		fillEntryWithDefaults(getPosID());
	}
	/**
	 * Sets the part of speech and fills both sides with their default values
	 */
	public void fillEntryWithDefaults(int _posID)
	{
		// setPosID clamps the ID and the clamped value is read back, so for example 9 becomes 0
		// and "pos" becomes the translated name of POS_CHOICE[0]. Writing "pos" directly skips
		// pruning and the status markers.
		setPosID(_posID);
		_posID = getPosID();
		attributes.put("pos", MTChoices.toTranslatedString(MTNLS.POS_CHOICE[_posID], 1, 2, _posID));

		sourceEntry.fillEntryWithDefaults(_posID);
		targetEntry.fillEntryWithDefaults(_posID);
	}
	public boolean isEquivalent(String attrib, Object newValue)
	{
		Object oldValue = attributes.get(attrib);
		// new and stored values are passed to MTUtils.isEquivalent; a missing key takes part as
		// null.
		return MTUtils.isEquivalent(newValue, oldValue) ;
	}

	/**
	 * Checks whether the given entry duplicates this one
	 */
	public boolean isDuplicateEntry(MTEntry entry)
	{
		// A null entry is never a duplicate.
		if (entry == null)
			return false;
		return isDuplicateEntry(this, entry) ;
	}

	public static boolean isDuplicateEntry(MTEntry entry1, MTEntry entry2)
	{
			Object obj1, obj2 ;
			// Entries with different part-of-speech IDs are never duplicates; otherwise only the
			// attributes that DUPLICATES lists for that ID are compared.
			int _posID = entry1.getPosID();
			if(_posID != entry2.getPosID())
				return false;

			// specific to this test
			String[] dupAttributes = MTEntryAllLangs.DUPLICATES[_posID] ;

			int size = dupAttributes.length;
			for(int i=0; i<size; i++)
			{
				obj1 = entry1.getAttribute(dupAttributes[i]) ;
				obj2 = entry2.getAttribute(dupAttributes[i]) ;

				if("cntxt".equals(dupAttributes[i]))
				{
					if(obj1 == null)
					{
						// A missing context on the first entry matches a missing one on the
						// second, or one with zero slots and a default subject slot. If only the
						// second is missing, the first context's isDuplicate receives null.
						if((obj2 == null) || ((((MTEntryContext)obj2).getSlotCount()  == 0) && (((MTEntryContext)obj2).hasDefaultSubjSlot())))
						    continue;
						else
							return false;
					} else if (obj1 instanceof MTEntryContext)
					{
						if(((MTEntryContext)obj1).isDuplicate((MTEntryContext)obj2) == false)
							return false ;
					} else if(MTUtils.isEquivalent(obj1, obj2) == false)
						return false;
				} else if("sa".equals(dupAttributes[i]))
				{
					// Subject areas match when equivalent or when MTUtils.areListsSame accepts
					// them as comma-separated lists.
					if (MTUtils.isEquivalent(obj1, obj2) || MTUtils.areListsSame((String)obj1,(String)obj2,','))
						continue ;
					else
						return false;
				}
				else if(MTUtils.isEquivalent(obj1, obj2) == false)
				{
					return false ;
				}
			}
			return true ;
	}

	public static boolean isUdfCombinable(MTEntry entry1, MTEntry entry2)
	{
			Object obj1, obj2 ;

			int _posID = entry1.getPosID();
			// Requires the same part-of-speech ID; then only the keys that COMBINABLES lists for
			// that ID are compared.
			if(_posID != entry2.getPosID())
				return false ;

			// specific to this test
			String[] keysToCheck = MTEntryAllLangs.COMBINABLES[_posID] ;

			int size = keysToCheck.length;
			for(int i=0; i<size; i++)
			{
				obj1 = entry1.getAttribute(keysToCheck[i]) ;
				obj2 = entry2.getAttribute(keysToCheck[i]) ;

				if("cntxt".equals(keysToCheck[i]))
				{
					if(obj1 == null && obj2 == null)
					{
						continue;
					} else if ((obj1 != null) && (obj2 == null))
					{
						// When only one entry has a context, the pair can combine only if that
						// context has no obligatory slots; when both have one, isCombinable
						// decides with both entries passed along.
						if (((MTEntryContext)obj1).getObligatorySlotCount() > 0)
							return false ;
					} else if ((obj1 == null) && (obj2 != null))
					{
						if (((MTEntryContext)obj2).getObligatorySlotCount() > 0)
							return false ;
					} else if(((MTEntryContext)obj1).isCombinable((MTEntryContext)obj2, entry1, entry2) == false)
					{
						return false ;
					}
				}
				else if(MTUtils.isEquivalent(obj1, obj2) == false)
				{
					return false ;
				}
			}
			return true ;
	}

	/**
	 * Clears the temporary UDF data held by the context
	 */
	public void clearUdfTempData()
	{
		// The cast assumes "cntxt" holds an MTEntryContext.
		MTEntryContext context = (MTEntryContext)getAttribute("cntxt") ;
		if(context != null)
			context.clearUdfTempData() ;
	}

	public boolean isFastComplete ()
	{
		// Reads the cached tmp_c marker and does not recompute it.
		return COMPLETION_STATUS_ICONS[0].equals(getAttribute("tmp_c")) ;
	}

	/**
	 * The source-side and target-side required attributes for the current part of speech are
	 * checked here. Any missing one makes the entry incomplete.
	 */
	public boolean isComplete ()
	{
		// Needs the static tables to be set; posID is always a valid index into them.
		int pos = this.getPosID() ;

		String requiredAttributes[] = srcRequiredAttributes[pos] ;

		int size = requiredAttributes.length;
		Object value ;
		boolean targetNotDone = false;
		for (int i=0;i<size;i++)
		{
			value = this.getAttribute(requiredAttributes[i]);
			// Only null counts as missing, so an empty string satisfies a required attribute.
			if(value == null)
				return false ;
		}
		requiredAttributes = tarRequiredAttributes[pos] ;
		for (int i=0;i<requiredAttributes.length;i++)
			if(this.getAttribute(requiredAttributes[i]) == null)
				return false ;

		return true;
	}
	public boolean isValidAttribute(String attrib)
	{
		if(attrib == null)
			return false;

		int pos = getPosID() ;
			// The attribute is valid if either side lists it for the current part of speech.
			if(srcValidAttributes[pos].containsKey(attrib) || tarValidAttributes[pos].containsKey(attrib))
				return true;

		return false;
	}

	public boolean isMultiWord(String srcOrTarget)
	{
		String value = (String)this.getAttribute(srcOrTarget) ;
		if(value == null)
			return false;
		// A missing attribute counts as a single word; any space makes it multi-word.
		return value.indexOf(' ') >= 0 ;
	}

	/*********************************** Routing calls [start] ******************************************/
	public final int getPosID()
	{
		return posID ;
	}
	private final void setPosID(int _posID)
	{
		// For example, -1 or 8 becomes 0.
		if((_posID < 0) || (_posID >= 8))
			posID = 0 ;
		else
			posID = _posID ;
	}


	public int needsTranslation (String attrib)
	{
		if(attrib == null)
			return -1 ;

		int pos = getPosID() ;
		// The source table is checked before the target table; the stored value must be an
		// Integer, and -1 means null or unknown.
		Object value = srcValidAttributes[pos].get(attrib) ;
		if(value == null)
			 if ((value = tarValidAttributes[pos].get(attrib)) == null)
			 	return -1 ;

		return ((Integer)value).intValue() ;
	}

	public String getInflectingWord (String str, String srcOrTarWord)
	{
		return getInflectingWord(str,srcOrTarWord,getPosID()) ;
	}

	public String getInflectingWord (String str, String srcOrTarWord, int _posID)
	{
		// "src" goes to the source side and "tar" to the target side; any other selector returns
		// the word unchanged.
		if ("src".equals(srcOrTarWord))
		{
			return sourceEntry.getInflectingWord(str,_posID);
		}
		else if ("tar".equals(srcOrTarWord))
		{
			return targetEntry.getInflectingWord(str,_posID);
		} else {
			return str;
		}
	}

	public String getHeadWord (String srcOrTarKey)
	{
		// Fetches the word stored under the key, then routes with the same key, so "src" yields
		// the source head word.
		return getHeadWord ((String)attributes.get(srcOrTarKey),
							srcOrTarKey, getPosID()) ;
	}

	public String getHeadWord (String srcOrTarWord, int _posID)
	{
		// srcOrTarWord is both the attribute key and the side selector; any other key returns the
		// stored value itself.
		String word = (String)attributes.get(srcOrTarWord) ;
		if ("src".equals(srcOrTarWord))
		{
			return sourceEntry.getHeadWord(word,_posID);
		}
		else if ("tar".equals(srcOrTarWord))
		{
			return targetEntry.getHeadWord(word,_posID);
		} else {
			return word ;
		}
	}

	public String getHeadWord (String str, String srcOrTarWord, int _posID)
	{
		if ("src".equals(srcOrTarWord))
		{
			return sourceEntry.getHeadWord(str,_posID);
		}
		else if ("tar".equals(srcOrTarWord))
		{
			return targetEntry.getHeadWord(str,_posID);
		} else {
			return str ;
		}
	}


	public String validateWord (String str, String srcOrTarWord, int _posID)
	{
		if ("src".equals(srcOrTarWord))
		{
			return sourceEntry.validateWord(str,_posID);
		}
		else if ("tar".equals(srcOrTarWord))
		{
			return targetEntry.validateWord(str,_posID);
		} else {
			return str ;
		}
	}

	public void setHeadWordForUDF()
	{
		String head = getHeadWord("src") ;
		// A null head is stored as an empty string, so tmp_hw is always present afterwards; as a
		// tmp_ key it does not touch the origin status.
		if(head == null) head = "" ;
		attributes.put("tmp_hw", head) ;
	}

	public final String[] getContextSlotOptions (String contextID, int slotIndex, Vector currentSlotOptionIDs)
	{
		// Always uses the source side and the source language ID.
		return sourceEntry.getContextSlotOptions(contextID, slotIndex, currentSlotOptionIDs, sourceEntry.getLanguageID()) ;
	}

	public final String[] getPrepCaseChoices (String srcOrTarWord, String prep, int _posID)
	{
		if ("src".equals(srcOrTarWord))
		{
			return sourceEntry.getPrepCaseChoices(prep,_posID);
		}
		else if ("tar".equals(srcOrTarWord))
		{
			return targetEntry.getPrepCaseChoices(prep,_posID);
		} else {
			// Any other selector gives null here, unlike getHeadWord, which echoes its input.
			return null;
		}
	}

	public final String stripInflectionMarkers (String word, String srcOrTarWord)
	{
		return stripInflectionMarkers (word, srcOrTarWord, getPosID()) ;
	}

	public final String stripInflectionMarkers (String word, String srcOrTarWord, int _posID)
	{
		if ("src".equals(srcOrTarWord))
		{
			return sourceEntry.stripInflectionMarkers(word,_posID);
		}
		else if ("tar".equals(srcOrTarWord))
		{
			return targetEntry.stripInflectionMarkers(word,_posID);
		} else {
			// Any other selector gives null.
			return null;
		}
	}

	/*********************************** Routing calls [end] ******************************************/


	/******************************************************************************************/
	public String toXMLString()
	{
			// Every part of speech is written through the noun routine.
			return toXMLStringNoun() ;
	}


	public String toUdfString(boolean extraTransfer)
	{
		int _posID = getPosID();

		// Extra-transfer output exists only for part-of-speech ID 4; other IDs give "" in that
		// mode.
		if(_posID != 4 && extraTransfer)
			return "" ;

		// Uses the cached completion marker, so an entry not marked complete writes nothing.
		if(!isFastComplete())
			return "" ;

		switch(_posID)
		{
		case 0:
		case 1:
			return toUdfStringNoun(_posID) ;
		case 2:
			return toUdfStringAdjective() ;
		case 3:
			return toUdfStringAdverb() ;
		case 4:
			return toUdfStringVerb(extraTransfer) ;
		}
		// IDs 5 to 7 have no case and give "".
		return "";
	}

	private String toUdfStringNoun(int _posID)
	{
		StringBuffer outBuffer = new StringBuffer(SB_DFLT_SIZE) ;
		Object value ;

		outBuffer.append(UDF_SRC_LEAD_STRING) ;

		// For example, ID 1 with source "ice cream" starts " < propn (mw " followed by the UDF
		// word and ")".
		if(_posID == 1)
			outBuffer.append("propn") ;
		else
			outBuffer.append("n") ;

		value = getAttribute("src") ;

		if(((String)value).indexOf(' ') >= 0)
		{
			outBuffer.append(' ')  ;
			outBuffer.append('(') ;
			outBuffer.append(UDF_MULTI_WORD) ;
			outBuffer.append(sourceEntry.getUdfWord((String)value, 0)) ;
			outBuffer.append(')') ;
		}

		int langID = sourceEntry.getLanguageID() ;
		// inflection belows must come after any word that goes into output
		sourceEntry.toUdfStringNounInflection(outBuffer) ;
		sourceEntry.toUdfStringNoun(outBuffer) ;

		// The sem value is passed even when null; a null result adds nothing.
		value = MTChoices.toUntranslatedString((String)getAttribute("sem"), 1001, langID, 0) ;
		if(value != null)
		{
			outBuffer.append(' ') ;
			outBuffer.append((String)value) ;
		}

		MTEntryContext contextObj = (MTEntryContext)getAttribute("cntxt") ;

		if(contextObj != null)
		{
			contextObj.toUdfStringContextSource(outBuffer, this,false) ;
		}



		// The target line starts on a new line as two spaces plus " >".
		outBuffer.append(NEW_LINE) ;
		outBuffer.append(' ') ;
		outBuffer.append(' ') ;
		outBuffer.append(UDF_TAR_LEAD_STRING) ;

		// Target order: transfer test, a space, the target word, inflection, context target, then
		// the noun extras.
		targetEntry.toUdfStringNounTransferTest(outBuffer) ;
		outBuffer.append(' ') ;

		outBuffer.append(targetEntry.getUdfWord((String)getAttribute("tar"), 0)) ;
		targetEntry.toUdfStringNounInflection(outBuffer) ;




		if(contextObj != null)
		{
			contextObj.toUdfStringContextTarget(outBuffer, this) ;
		}

		targetEntry.toUdfStringNoun(outBuffer) ;

		return outBuffer.toString() ;
	}

	private String toUdfStringAdverb()
	{
		StringBuffer outBuffer = new StringBuffer(SB_DFLT_SIZE) ;
		Object value ;

		// The adverb routine uses ID 3 for its word and sem lookups, whatever posID holds.
		int _posID = 3 ;
		outBuffer.append(UDF_SRC_LEAD_STRING) ;
		outBuffer.append("adv") ;
		value = getAttribute("src") ;

		if(((String)value).indexOf(' ') >= 0)
		{
			outBuffer.append(' ') ;
			outBuffer.append('(') ;
			outBuffer.append(UDF_MULTI_WORD) ;
			outBuffer.append(sourceEntry.getUdfWord((String)value, _posID)) ;
			outBuffer.append(')') ;
		}

		int langID = sourceEntry.getLanguageID() ;
		// inflection belows must come after any word that goes into output
		sourceEntry.toUdfStringAdverbInflection(outBuffer) ;
		sourceEntry.toUdfStringAdverb(outBuffer) ;

		value = getAttribute("sem") ;
		if(value != null)
		{
			value = MTChoices.toUntranslatedString((String)value, 1001, langID, _posID) ;
			if(value != null)
			{
				outBuffer.append(' ') ;
				outBuffer.append((String)value) ;
			}
		}

		MTEntryContext contextObj = (MTEntryContext)getAttribute("cntxt") ;

		if(contextObj != null)
		{
			contextObj.toUdfStringContextSource(outBuffer,this,false) ;
		}


		outBuffer.append(NEW_LINE) ;
		outBuffer.append(' ') ;
		outBuffer.append(' ') ;
		outBuffer.append(UDF_TAR_LEAD_STRING) ;
		targetEntry.toUdfStringAdverbTransferTest(outBuffer) ;
		outBuffer.append(' ') ;
		outBuffer.append(targetEntry.getUdfWord((String)getAttribute("tar"), 3)) ;
		targetEntry.toUdfStringAdverbInflection(outBuffer) ;

		if(contextObj != null)
		{
			contextObj.toUdfStringContextTarget(outBuffer, this) ;
		}
		targetEntry.toUdfStringAdverb(outBuffer) ;

		return outBuffer.toString() ;
	}

	protected String toUdfStringAdjective()
	{
		StringBuffer outBuffer = new StringBuffer(SB_DFLT_SIZE) ;
		Object value ;

		// The adjective routine uses ID 2 for its word and sem lookups.
		int _posID = 2 ;
		outBuffer.append(UDF_SRC_LEAD_STRING) ;
		outBuffer.append("adj") ;
		value = getAttribute("src") ;

		if(((String)value).indexOf(' ') >= 0)
		{
			outBuffer.append(' ') ;
			outBuffer.append('(') ;
			outBuffer.append(UDF_MULTI_WORD) ;
			outBuffer.append(sourceEntry.getUdfWord((String)value, _posID)) ;
			outBuffer.append(')') ;
		}

		int langID = sourceEntry.getLanguageID() ;
		// inflection belows must come after any word that goes into output
		sourceEntry.toUdfStringAdjInflection(outBuffer) ;
		sourceEntry.toUdfStringAdjective(outBuffer) ;

		value = getAttribute("sem") ;
		if(value != null)
		{
			value = MTChoices.toUntranslatedString((String)value, 1001, langID, _posID) ;
			if(value != null)
			{
				outBuffer.append(' ') ;
				outBuffer.append((String)value) ;
			}
		}

		MTEntryContext contextObj = (MTEntryContext)getAttribute("cntxt") ;

		if(contextObj != null)
		{
			contextObj.toUdfStringContextSource(outBuffer,this,false) ;
		}
		outBuffer.append(NEW_LINE) ;
		outBuffer.append(' ') ;
		outBuffer.append(' ') ;
		outBuffer.append(UDF_TAR_LEAD_STRING) ;
		targetEntry.toUdfStringAdjTransferTest(outBuffer) ;
		outBuffer.append(' ') ;
		value=getAttribute("tar");
		langID= targetEntry.getLanguageID();
		// Irregular adjectives of target language 2 get the u marker
		if(langID==2){
			String inflectValue = (String)getAttribute("ticode") ;
			if(inflectValue != null)
			{
				inflectValue = MTChoices.toUntranslatedString(inflectValue, 1005, 2, 2) ;
				if(inflectValue != null && "irregadj".equals(inflectValue)){
					outBuffer.append('(');
					outBuffer.append(targetEntry.getUdfWord((String)value, 2)) ;
					outBuffer.append(' ');
					outBuffer.append("u");
					outBuffer.append(')');
				} else {
					outBuffer.append(targetEntry.getUdfWord((String)value, 2)) ;
				}
			}else {
				outBuffer.append(targetEntry.getUdfWord((String)value, 2)) ;
			}

		}


		else
			outBuffer.append(targetEntry.getUdfWord((String)value, 2)) ;
		targetEntry.toUdfStringAdjInflection(outBuffer) ;



		if(contextObj != null)
		{
			contextObj.toUdfStringContextTarget(outBuffer, this) ;
		}
		targetEntry.toUdfStringAdjective(outBuffer) ;

		return outBuffer.toString() ;
	}

	private String toUdfStringVerb(boolean extraTransfer)
	{
		MTEntryContext contextObj = (MTEntryContext)getAttribute("cntxt") ;

		// In extra mode, nothing is written unless a context exists and its hasExtraSA(true) is
		// true.
		if (extraTransfer && ((contextObj == null) || !contextObj.hasExtraSA(extraTransfer)))
			return "";

		StringBuffer outBuffer = new StringBuffer(SB_DFLT_SIZE) ;
		Object value ;

		outBuffer.append(UDF_SRC_LEAD_STRING) ;
		outBuffer.append("v") ;
		int langID = sourceEntry.getLanguageID() ;
		// only put the sense in if there is no source slot
		if(((value = getAttribute("sem")) != null) &&
		   ((contextObj == null) || !contextObj.isFoundVerb()))
		{
			value = MTChoices.toUntranslatedString((String)value, 1001, langID, 4) ;
			if(value != null)
			{
				outBuffer.append(' ') ;
				outBuffer.append((String)value) ;
			}
		}

		// inflection belows must come after any word that goes into output
		sourceEntry.toUdfStringVerb(outBuffer, extraTransfer) ;

		if(contextObj != null)
		{
			contextObj.toUdfStringContextSource(outBuffer, this, extraTransfer) ;
		}else if(langID == 2)
		{
			// With no context and source language 2, the separable-prefix helper is run on the
			// source word instead.
			MTEntryContext.toUdfStringVerbSeparablePrefix(outBuffer, (String)getAttribute("src")) ;
		}

		// The target line is written in normal mode; in extra mode it is written only if
		// hasExtraSA(false) is also true, otherwise the output is the source line alone.
		if(!extraTransfer || ((contextObj != null) && contextObj.hasExtraSA(false)))
		{
			outBuffer.append(NEW_LINE) ;
			outBuffer.append(' ') ;
			outBuffer.append(' ') ;
			outBuffer.append(UDF_TAR_LEAD_STRING) ;

			targetEntry.toUdfStringVerb(outBuffer, extraTransfer) ;
		}

		return outBuffer.toString() ;
	}


	public String toUdfStringCombinedTarget(boolean extraTransfer)
	{
		// Writes three spaces and then only the target part, chosen by posID. The completion
		// marker is not checked, and any ID other than 2, 3 or 4 takes the noun layout.
		StringBuffer outBuffer = new StringBuffer(SB_DFLT_SIZE) ;
		Object value ;
		outBuffer.append(' ') ;
		outBuffer.append(' ') ;
		outBuffer.append(' ') ;
		if(this.posID==4){
			if(extraTransfer)
			{
				MTEntryContext contextObj = (MTEntryContext)getAttribute("cntxt") ;

				// In extra mode a verb with no context, or with hasExtraSA(false) false, gives "".
				if ((contextObj == null) || !contextObj.hasExtraSA(false))
					return "";
			}

			targetEntry.toUdfStringVerb(outBuffer, extraTransfer) ;

		}else if(this.posID==2){
			targetEntry.toUdfStringAdjTransferTest(outBuffer) ;
			outBuffer.append(' ') ;
			value=getAttribute("tar");
			int langID= targetEntry.getLanguageID();
			// Irregular adjectives of target language 2 get the u marker
			if(langID==2){
				String inflectValue = (String)getAttribute("ticode") ;
				if(inflectValue != null)
				{
					inflectValue = MTChoices.toUntranslatedString(inflectValue, 1005, 2, 2) ;
					if(inflectValue != null && "irregadj".equals(inflectValue)){
						outBuffer.append('(');
						outBuffer.append(targetEntry.getUdfWord((String)value, 2)) ;
						outBuffer.append(' ');
						outBuffer.append("u");
						outBuffer.append(')');
					} else {
						outBuffer.append(targetEntry.getUdfWord((String)value, 2)) ;
					}
				}else {
					outBuffer.append(targetEntry.getUdfWord((String)value, 2)) ;
				}

			}else{
				outBuffer.append(targetEntry.getUdfWord((String)value, 2)) ;
			}
			targetEntry.toUdfStringAdjInflection(outBuffer) ;
			MTEntryContext contextObj = (MTEntryContext)getAttribute("cntxt") ;
			if(contextObj != null)
			{
				contextObj.toUdfStringContextTarget(outBuffer, this) ;
			}
			targetEntry.toUdfStringAdjective(outBuffer) ;
		}else if(this.posID==3){
			targetEntry.toUdfStringAdverbTransferTest(outBuffer) ;
			outBuffer.append(' ') ;
			outBuffer.append(targetEntry.getUdfWord((String)getAttribute("tar"), 3)) ;
			targetEntry.toUdfStringAdverbInflection(outBuffer) ;
			MTEntryContext contextObj = (MTEntryContext)getAttribute("cntxt") ;
			if(contextObj != null)
			{
				contextObj.toUdfStringContextTarget(outBuffer, this) ;
			}
			targetEntry.toUdfStringAdverb(outBuffer) ;
		} else{
			targetEntry.toUdfStringNounTransferTest(outBuffer) ;
			outBuffer.append(' ') ;

			outBuffer.append(targetEntry.getUdfWord((String)getAttribute("tar"), 0)) ;
			targetEntry.toUdfStringNounInflection(outBuffer) ;
			MTEntryContext contextObj = (MTEntryContext)getAttribute("cntxt") ;
			if(contextObj != null)
			{
				contextObj.toUdfStringContextTarget(outBuffer, this) ;
			}
			targetEntry.toUdfStringNoun(outBuffer) ;

		}

		return outBuffer.toString() ;
	}


	/******************************************************************************************/
	protected String toXMLStringNoun()
	{
		// Padding is cut from a 40-space literal, so indent + INDENT_AMOUNT must stay at or below
		// 40.
		int indent = 4 ;
		StringBuffer outBuffer = new StringBuffer(SB_DFLT_SIZE) ;

		// opening sense element with its attributes
		toXmlStringSenseElement(outBuffer, indent) ;


		// Inside sense the order is: context, inflect elements, sa, then the closing tag.
		MTEntryContext contextObj = (MTEntryContext)getAttribute("cntxt") ;

		if(contextObj != null)
		{
			contextObj.toXMLContextString(outBuffer, indent, this) ;
		}

		// source and target inflect elements
		toXmlStringInflectionElement(outBuffer, indent) ;

		// subject area element
		toXmlStringSubjectAreaElement(outBuffer, indent) ;



		outBuffer.append(NEW_LINE) ;
		outBuffer.append("                                        ".substring(0, indent)) ;
		outBuffer.append('<') ;
		outBuffer.append('/') ;
		outBuffer.append("sense") ;
		outBuffer.append('>') ;

		return outBuffer.toString() ;
	}

	private void toXmlStringSenseElement(StringBuffer outBuffer, int indent)
	{
		String value, key = null ;
		int pos = getPosID() ;
		outBuffer.append(NEW_LINE) ;
		outBuffer.append("                                        ".substring(0, indent)) ;
		outBuffer.append('<') ;
		outBuffer.append("sense") ;

		for (int i=0;i<MTXMLParser.SENSE_ATTRIBUTES.length;i++)
		{
			key = MTXMLParser.SENSE_ATTRIBUTES[i] ;
			// An attribute is written only if it is valid for the current part of speech and
			// non-empty.
			if(isValidAttribute(key))
			{
				value = (String)getAttribute(key) ;
				if(value == null || value.length() <= 0)
					continue ;

				// -1 means escape the raw text. IDs of 1000 or more untranslate a list with
				// choiceID - 1000, so 1003 uses 3. Other IDs untranslate the single value unless
				// it starts with a quote.
				int choiceID = needsTranslation(key) ;
				if(choiceID == -1)
				{
					value = MTUtils.toXmlCharRef(value) ;
				} else
				{
					int newTranslate = choiceID - 1000; // choice IDs from 1000 on denote lists
					if (newTranslate >= 0)
					{
						 // comma separated list, untranslated item by item
						value = MTChoices.untranslateList(value,newTranslate,getLangIdFromAttribute(key),pos,',',null);
					}
					else if (value.charAt(0)!='"')
					{
						value = MTChoices.toUntranslatedString(value, choiceID, getLangIdFromAttribute(key), pos) ;
					} else
					{
						// quoted values are written as they are
						value = MTUtils.toXmlCharRef(value) ;
					}
				}

				outBuffer.append(' ') ;
				outBuffer.append(key) ;
				outBuffer.append('=') ;
				outBuffer.append('"') ;
				outBuffer.append(value) ;
				outBuffer.append('"') ;
			}
		}
		outBuffer.append('>') ;
	}
	private void toXmlStringInflectionElement(StringBuffer outBuffer, int indent)
	{
		String value = null ;
		int pos = getPosID() ;

		// The source inflect element appears only when sicode is valid, present and resolves to
		// non-null. sinfl becomes the element body, as in <inflect id="X" dest="src"> Y
		// </inflect>; otherwise the element is self-closing.
		if(isValidAttribute("sicode"))
		{
			value = (String)getAttribute("sicode") ;
			if(value != null)
			{
				int langID = getSrcLangID() ;

				int choiceID = needsTranslation("sicode") ;
				if(choiceID == -1)
				{
					value = MTUtils.toXmlCharRef(value) ;
				} else
				{
					value = MTChoices.toUntranslatedString(value, choiceID, langID, pos) ;
				}
				if(value != null)
				{
					outBuffer.append(NEW_LINE) ;
					outBuffer.append("                                        ".substring(0, indent + INDENT_AMOUNT)) ;
					outBuffer.append('<') ;
					outBuffer.append("inflect") ;
					outBuffer.append(' ') ;
					outBuffer.append("id") ;
					outBuffer.append('=') ;
					outBuffer.append('"') ;
					outBuffer.append(value) ;
					outBuffer.append('"') ;
					outBuffer.append(' ') ;
					outBuffer.append("dest") ;
					outBuffer.append('=') ;
					outBuffer.append('"') ;
					outBuffer.append("src") ;
					outBuffer.append('"') ;

					value = (String)getAttribute("sinfl") ;
					if(value != null)
					{
						choiceID = needsTranslation("sinfl") ;
						if(choiceID == -1)
						{
							value = MTUtils.toXmlCharRef(value) ;
						} else
						{
							value = MTChoices.toUntranslatedString(value, choiceID, langID, pos) ;
						}
						if(value != null)
						{
							outBuffer.append('>') ;
							outBuffer.append(' ') ;
							outBuffer.append(value) ;
							outBuffer.append(' ') ;
							outBuffer.append('<') ;
							outBuffer.append('/') ;
							outBuffer.append("inflect") ;
							outBuffer.append('>') ;
						} else
						{
							outBuffer.append('/') ;
							outBuffer.append('>') ;
						}
					} else
					{
						outBuffer.append('/') ;
						outBuffer.append('>') ;
					}
				}
			}
		}

		// Same pattern for the target side, using the target language ID and tinfl.
		if(isValidAttribute("ticode"))
		{
			value = (String)getAttribute("ticode") ;
			if(value != null)
			{
				int langID = getTarLangID() ;
				int choiceID = needsTranslation("ticode") ;
				if(choiceID == -1)
				{
					value = MTUtils.toXmlCharRef(value) ;
				} else
				{
					value = MTChoices.toUntranslatedString(value, choiceID, langID, pos) ;
				}
				if(value!= null)
				{
					outBuffer.append(NEW_LINE) ;
					outBuffer.append("                                        ".substring(0, indent + INDENT_AMOUNT)) ;
					outBuffer.append('<') ;
					outBuffer.append("inflect") ;
					outBuffer.append(' ') ;
					outBuffer.append("id") ;
					outBuffer.append('=') ;
					outBuffer.append('"') ;
					outBuffer.append(value) ;
					outBuffer.append('"') ;
					outBuffer.append(' ') ;
					outBuffer.append("dest") ;
					outBuffer.append('=') ;
					outBuffer.append('"') ;
					outBuffer.append("tar") ;
					outBuffer.append('"') ;

					value = (String)getAttribute("tinfl") ;
					if(value != null)
					{
						choiceID = needsTranslation("tinfl") ;
						if(choiceID == -1)
						{
							value = MTUtils.toXmlCharRef(value) ;
						} else
						{
							value = MTChoices.toUntranslatedString(value, choiceID, langID, pos) ;
						}
						if(value != null)
						{
							outBuffer.append('>') ;
							outBuffer.append(' ') ;
							outBuffer.append(value) ;
							outBuffer.append(' ') ;
							outBuffer.append('<') ;
							outBuffer.append('/') ;
							outBuffer.append("inflect") ;
							outBuffer.append('>') ;
						} else
						{
							outBuffer.append('/') ;
							outBuffer.append('>') ;
						}
					} else
					{
						outBuffer.append('/') ;
						outBuffer.append('>') ;
					}
				}
			}
		}
	}

	private void toXmlStringSubjectAreaElement(StringBuffer outBuffer, int indent)
	{
		String value = (String)getAttribute("sa") ;
		if(value != null && value.length() > 0)
		{
			// The list is untranslated with fixed arguments and then escaped as a whole, whereas
			// sense attributes escape only raw values.
			value = MTChoices.untranslateList(value, 2, 2, 8, ',', null) ;
			if(value != null)
			{
				outBuffer.append(NEW_LINE) ;
				value = MTUtils.toXmlCharRef(value) ;
				outBuffer.append("                                        ".substring(0, indent + INDENT_AMOUNT)) ;
				outBuffer.append('<') ;
				outBuffer.append("sa") ;
				outBuffer.append('>') ;
				outBuffer.append(value) ;
				outBuffer.append('<') ;
				outBuffer.append('/') ;
				outBuffer.append("sa") ;
				outBuffer.append('>') ;
			}
		}
	}

	public String toString()
	{
		// String concatenation shows missing values as "null".
		return (String)getAttribute("src") + "->" + (String)getAttribute("tar") + " (" + (String)getAttribute("pos") + ")";
	}

}
