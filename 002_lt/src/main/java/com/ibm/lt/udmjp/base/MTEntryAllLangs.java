package com.ibm.lt.udmjp.base;

import com.ibm.lt.udmjp.ui.MTChoices;
import com.ibm.lt.udmjp.ui.MTNLS;

import java.util.Hashtable;
import java.util.Vector;

/**
* An abstract class implementing the composite or singular entry abstraction 
**/
abstract public class MTEntryAllLangs implements MTConst
{	
	// Parsing states used when validating words
	protected final static int START_OF_WORD =		0;
	protected final static int MIDDLE_OF_WORD =		1;
	
	protected final static int COLON_STATE =		2;
	protected final static int DCOLON_STATE =		3;
	
	// Note that the udf strings below are not to be translated or untranslated.
	protected final static String XF =				"xf";
	protected final static String ALT_ADJ = 		"alt_adjective";
	protected final static String ADV_TRANS = 		"adv_trans";
	protected final static String XF_SELF =			"self";
	protected final static String XF_NHEAD =		"nhead";
	protected final static String XF_ADJECTIVAL = 	"cps adjective";

	// This is the udf universal value, so it should not be translated
	protected final static String DONT_CARE =		"x";
	
	protected final static String PHRASE_REFL =				"addrefl";
	protected final static String PHRASE_REFL_NON_DE =		"se";
	protected final static String PHRASE_REFL_REFLEX =		"reflex";
	protected final static String PHRASE_REFL_FREN = 		"Create_phrase obj noun oneself";
	protected final static String PHRASE_REFL_RFLXOBJ =		"rflxobj";
	protected final static String PHRASE_ADJ =				"addadj";
	protected final static String PHRASE_ADV =				"addadv";
	protected final static String PHRASE_OBJ =				"addobj";
	protected final static String PHRASE_AJ =				"aj";
	
	// The following udf codes are "internal" codes, and should not be translated
	protected final static String WEAK_CONJUGATION =		"wk";
	protected final static String V_ADV = 				MTNLS.stripToUnderscore("v_adv");
	protected final static String V_ADV_NOT = 			MTNLS.stripToUnderscore("v_adv_not");
	protected final static String V_ADJ = 				MTNLS.stripToUnderscore("v_adj");
	protected final static String V_OBJ_ES = 			MTNLS.stripToUnderscore("v_obj_es"); 
	protected final static String V_OBJ_PL_ART = 		MTNLS.stripToUnderscore("v_obj_pl_art");
	protected final static String V_OBJ_SG_NOART = 		MTNLS.stripToUnderscore("v_obj_sg_noart");
	protected final static String V_OBJ_PL_NOART = 		MTNLS.stripToUnderscore("v_obj_pl_noart");
	protected final static String V_OBJ_SG_DART = 		MTNLS.stripToUnderscore("v_obj_sg_dart");
	protected final static String V_OBJ_SG_IART = 		MTNLS.stripToUnderscore("v_obj_sg_iart");
	protected final static String V_PRED = 					MTNLS.stripToUnderscore("v_pred");
	protected final static String V_COMP_ADJ = 			MTNLS.stripToUnderscore("v_comp_adj");
	protected final static String V_INF = 					MTNLS.stripToUnderscore("v_inf");
	protected final static String V_NOUN = 					MTNLS.stripToUnderscore("v_noun");
	protected final static String V_OBJ = 					MTNLS.stripToUnderscore("v_obj");
	protected final static String V_PARTICLE = 			MTNLS.stripToUnderscore("v_particle");
	protected final static String V_PARTICIPLE = 			MTNLS.stripToUnderscore("v_participle");
	protected final static String V_PREP = 				MTNLS.stripToUnderscore("v_prep");
	protected final static String V_PHRASE = 			MTNLS.stripToUnderscore("v_phrase");
	protected final static String V_OTHER = 				MTNLS.stripToUnderscore("v_other");
	
	protected final static String CNTXT_RULE_ANY =			"7";
	protected final static String CNTXT_RULE_LO =			MTNLS.stripToUnderscore("CSO_lo");
	protected final static String CNTXT_RULE_P =			MTNLS.stripToUnderscore("CSO_p");
	protected final static String CNTXT_RULE_PT =			MTNLS.stripToUnderscore("CSO_pt");
	protected final static String CNTXT_RULE_RFLX =			MTNLS.stripToUnderscore("CSO_rflx");
	
	/**
	 * Static and shared. Its first dimension follows CONTEXT_RULES_INDICES.
	 */
	protected static String[][][] CONTEXT_RULES = 			null;
	/**
	 * Each code is a sequence of two-letter slot ids, one per slot.
	 */
	protected final static String[] CONTEXT_RULES_INDICES = 
	{
		"co", "io", "ob", "pd", 
		"coco", "coob", "ioco", "ioob", "obco", "obio", "pdco", "pdio",
		"cococo", "iococo", "ioobco", "obcoco", "obcoio", "obioco", "pdioco",
		"cocococo",
		"obcococo", "obiococo",
		"obcocococo"
	};

	final static String[][] DUPLICATES = 
	{
		{ "src", "sa", "sgen", "sicode",  "cntxt",},
		{ "src", "sa", "sgen", "sicode", "cntxt", },
		{ "src", "sa", "ajtyp", "ajnsem", "sicode","cntxt", },
		{ "src", "sa", "sicode",  "cntxt" },
		{ "src", "sa", "sicode",  "cntxt" }
	};

	final static String[][] COMBINABLES =
	{
		{ "src", "sem", "sgen", "sicode", "sexpt", "cntxt", },
		{ "src", "sem", "sgen", "sicode", "sexpt", "cntxt", },
		{ "src", "sem", "sicode", "sexpt", "cntxt", },
		{ "src", "sem", "sicode", "sexpt", "cntxt", },
		{ "src", "sem", "sicode", "sexpt", "cntxt", },
	};


	abstract public void setup(int lang);
	
	abstract public boolean isSourceLang();
	
	abstract public Hashtable[] getValidAttributes();
	
	abstract public String[][] getRequiredAttributes();
	
	abstract public int getLanguageID();
	
	abstract public String[][] getPossibleAttributes();
	
	abstract public boolean setAttribute(String attrName, Object attrValue, boolean isNotCommon, boolean resetAll);
	
	abstract public void fillEntryWithDefaults(int posID);
	
	abstract public String[][] getTableStrings();
	
	abstract public String[] getEntryChoices(int choiceID, int posID);
	
	abstract public Vector getTableAttributes();
	
	abstract public boolean isInflectionTranslatable(int attrID);
	
	/**
	 * Static, so shared by every instance whatever its language, as are langTarID and srcSide.
	 */
	protected static int langSrcID = -1;
	
	protected static int langTarID = -1;
	
	protected static boolean srcSide = false;
	
	protected MTEntry entry = null;
	
	protected Hashtable entryAttributes = null;
	
	
	/**
	 * The base versions return null, and getInflectingWord passes that through.
	 */
	public String getHeadWord(String text)
	{
		return null;
	}
	
	public String getHeadWord(String text, int whichWord)
	{
		return null;
	}
	
	abstract public String validateWord(String text);
	
	abstract public String validateWord(String text, int whichWord);
	
	public void toUdfStringNounInflection(StringBuffer sb) { };
	
	public void toUdfStringNoun(StringBuffer sb) { };
	
	public void toUdfStringAdverbInflection(StringBuffer sb) { };
	
	public void toUdfStringAdverb(StringBuffer sb) { };
	
	public void toUdfStringAdjInflection(StringBuffer sb) { };
	
	public void toUdfStringAdjective(StringBuffer sb) { };
	
	public void toUdfStringVerb(StringBuffer sb, boolean includePhrases) { };
	
	/**
	 * Must be called before the toUdfString* and getInflectingWord methods, which read entry
	 * without a null check.
	 */
	public void setAttributesHash(MTEntry entry, Hashtable attrs)
	{
		this.entry = entry;
		entryAttributes = attrs;
	}
	
	/**
	 * Uses the entry's part-of-speech ID as the word selector.
	 */
	public String getInflectingWord(String word) 
	{
		return getHeadWord(word, entry.getPosID());
	}
	
	public String getInflectingWord(String word, int whichWord) 
	{
		return getHeadWord(word, whichWord);
	}
	
	public String getUdfWord(String word, int whichWord) 
	{
		return word;
	}
	
	/**
	 * A type of "src" reads the source attributes; any other type reads the target ones. Appends "
	 * (gender g)" unless gender is missing or "n/a", then the inflection code as " (morph m)", or
	 * bare " ui". With useInflection the code is mapped first, and "reg" writes nothing.
	 */
	protected void toUdfStringNounInflectionCommon(StringBuffer sb, String type, int langID, boolean useInflection)
	{
		String attr; 
		String symbol;
		
		if ("src".equals(type))
		{
			attr = "sgen";
			symbol = "sicode";
		}
		else
		{
			attr = "tgen";
			symbol = "ticode";
		}
		
		String value = (String) entry.getAttribute(attr);
		
		value = MTChoices.toUntranslatedString(value, 8, langID, 0);
		
		if (value != null && !value.equals("n/a"))
		{				
			sb.append(' ');
			sb.append('(');
			sb.append("gender ");
			sb.append(value);
			sb.append(')');
		}
		
		value = (String) entry.getAttribute(symbol);
		
		if (value != null)
		{
			if (useInflection)
			{
				value = MTChoices.toUntranslatedString(value, 1005, langID, 0);
				
				if (value == null || value.equals("reg"))
				{
					value = null;
				}
			}
			
			if (value != null)
			{
				sb.append(' ');
				if (value.equals("ui"))
				{
					sb.append("ui");
				}
				else
				{
					sb.append('(');
					sb.append("morph ");
					sb.append(value);
					sb.append(')');
				}
			}
		}
	}
	
	public boolean isPlusCharSignificant() { return false; };

	public void toUdfStringNounTransferTest(StringBuffer sb) { };
	
	/**
	 * Writes " [", then subject areas and context tests, then "]". The adverb, adjective and verb
	 * forms use the same frame.
	 */
	protected void toUdfStringNounTransferTestCommon(StringBuffer sb, int langSrcID, int langTarID)
	{
		sb.append(' ');
		sb.append('[');
		
		toUdfStringSATransferTest(null, sb, langSrcID, 0);
		
		MTEntryContext context = (MTEntryContext) entry.getAttribute("cntxt");
		
		if (context != null) 
		{
			context.toUdfStringContextTransferTests(sb, entry);
		}
		
		sb.append(']');
	}
	
	public void toUdfStringAdverbTransferTest(StringBuffer sb) { };
	
	protected void toUdfStringAdverbTransferTestCommon(StringBuffer sb, int langSrcID, int langTarID)
	{
		sb.append(' ');
		sb.append('[');
		
		toUdfStringSATransferTest(null, sb, langSrcID, 3);
		
		MTEntryContext context = (MTEntryContext) entry.getAttribute("cntxt");
		
		if (context != null) 
		{
			context.toUdfStringContextTransferTests(sb, entry);
		}
		
		sb.append(']');
	}

	public void toUdfStringAdjTransferTest(StringBuffer sb) { };
	
	protected void toUdfStringAdjTransferTestCommon(StringBuffer sb, int langSrcID, int langTarID)
	{
		sb.append(' ');
		sb.append('[');
		
		toUdfStringSATransferTest(null, sb, langSrcID, 2);
		
		String value = (String) entry.getAttribute("ajtyp");
		
		if (value != null)
		{
			value = MTChoices.toUntranslatedString(value, 1006, langSrcID, 2);
			
			if (value != null)
			{					
				sb.append('(');
				sb.append(XF_SELF);
				sb.append('=');
				sb.append(value);
				sb.append(')');	
			}
		}
		
		value = (String) entry.getAttribute("ajnsem");
		
		if (value != null)
		{
			// If the value is not already an embedded semantic
			if (value.charAt(0) != '"')
			{
				value = MTChoices.toUntranslatedString(value, 1001, langSrcID, 0);
			}
			
			if (value != null)
			{
				sb.append('(');
				sb.append(XF_NHEAD);
				sb.append('=');
				sb.append(value);
				sb.append(')');
			}
		}
		else
		{
			// With no ajnsem, nhead is written as the universal don't-care value.
			sb.append('(');
			sb.append(XF_NHEAD);
			sb.append('=');
			sb.append(DONT_CARE);
			sb.append(')');		
		}
		 
		MTEntryContext context = (MTEntryContext) entry.getAttribute("cntxt");
		
		if (context != null) 
		{
			context.toUdfStringContextTransferTests(sb, entry);
		}

		sb.append(']');		
	}

	protected void toUdfStringVerbTransferTestCommon(StringBuffer sb, int langSrcID, int langTarID, boolean includePhrases)
	{
		sb.append(' ');
		sb.append('[');
		
		String value;
		MTEntryContext context = (MTEntryContext) entry.getAttribute("cntxt");

		String sa = null;
		
		if (context != null) 
		{
			// Subject areas come from the context when there is one; otherwise the entry's "sa" is
			// used.
			sa = context.getTranferTestSA(includePhrases);
		}
		
		toUdfStringSATransferTest(sa, sb, langSrcID, 4);
		
		value = (String) entry.getAttribute("texpt");

		if (value != null)
		{
			value = MTChoices.untranslateList(value, 1010, langTarID, 4, ',', null);
			
			if (value != null)
			{
				String attribTyp = null;
				
				// If both forms are listed, the "ven" form wins. Adjective variants are written as
				// the plain code.
				if ((MTUtils.indexOfStringInList(MTNLS.stripToUnderscore("EXC_attribven"), value) > -1) ||
					(MTUtils.indexOfStringInList(MTNLS.stripToUnderscore("EXC_attribven_adj"), value) > -1))
				{
					attribTyp = MTNLS.stripToUnderscore("EXC_attribven");
				}
				else if ((MTUtils.indexOfStringInList(MTNLS.stripToUnderscore("EXC_attribving"), value) > -1) ||
						 (MTUtils.indexOfStringInList(MTNLS.stripToUnderscore("EXC_attribving_adj"), value) > -1) )
				{
					attribTyp = MTNLS.stripToUnderscore("EXC_attribving");
				}
				
				if (attribTyp != null)
				{
					sb.append('(');
					sb.append(XF_SELF);
					sb.append('=');
					sb.append(attribTyp);
					sb.append(')');
				}
			}
		}
		
		if (context != null) 
		{
			context.toUdfStringContextTransferTests(sb, entry);
		}
		else
		{
			// Without a context the default context tests are written instead.
			MTEntryContext.toUdfStringContextTransferTestsDefault(sb, langSrcID);
		}
		
		sb.append(']');
	}
	
	/**
	 * Writes the target verb with its reflexive and added phrase. A reflexive alone gives " (se ::
	 * tar)". An adjective phrase gives " (tar ::: (aj txt))", a participle uses "::" there, and
	 * V_OTHER gives " (tar ::: txt)". Both together share one parenthesis: " (se :: tar ::: (aj
	 * txt))".
	 */
	public void toUdfStringVerbCommon(StringBuffer sb, int langTarID)
	{
		String tarWord = (String) entry.getAttribute("tar");
		String rflxAttr = (String) entry.getAttribute("rflx");
		
		// At most one parenthesis is opened here, and every path below closes it exactly once.
		int openParenCount = 0;
		
		if (rflxAttr != null)
		{
			rflxAttr = MTChoices.toUntranslatedString(rflxAttr, 1011, langTarID, 4);
			
			if (rflxAttr != null && rflxAttr.equals("RflxRflx"))
			{
				sb.append(' ');
				
				sb.append('(');
				
				openParenCount++;
				
				sb.append(PHRASE_REFL_NON_DE);
				sb.append(' ');
				sb.append("::");
			}
		}
		
		rflxAttr = (String) entry.getAttribute("addtyp");
		
		String addTxt = (String) entry.getAttribute("addtxt");
		
		addTxt = entry.stripInflectionMarkers(addTxt, "tar", START_OF_WORD);
		
		addTxt = MTUtils.addContinuationChar(addTxt);
		
		if (addTxt != null && rflxAttr != null)
		{
			// Map the external phrase type onto the internal udf code
			rflxAttr = MTChoices.toUntranslatedString(rflxAttr, 1023, langTarID, 4);
			
			if (rflxAttr != null)
			{
				sb.append(' ');
				
				// Reuse the parenthesis already opened for the reflexive
				if (openParenCount == 0)
				{
					sb.append('(');
				}
				
				sb.append(getUdfWord(tarWord, 4));
				sb.append(' ');
				  
				if (rflxAttr.equals(V_ADJ))		
				{
					sb.append(":::");
					sb.append(' ');
					sb.append('(');
					sb.append(PHRASE_AJ);
					sb.append(' ');
					sb.append(addTxt);
					sb.append(')');
				}
				else if (rflxAttr.equals(V_PARTICIPLE)) 
				{
					sb.append("::");
					sb.append(' ');
					sb.append('(');
					sb.append(PHRASE_AJ);
					sb.append(' ');
					sb.append(addTxt);
					sb.append(')');
				}
				else if (rflxAttr.equals(V_OTHER)) 
				{
					sb.append(":::");
					sb.append(' ');
					sb.append(addTxt);
				}

				sb.append(')');
			}
			else	
			{
				sb.append(' ');
				sb.append(getUdfWord(tarWord, 4));
				if (openParenCount > 0)
				{
					sb.append(')');
				}
			}
		}
		else
		{
			sb.append(' ');
			sb.append(getUdfWord(tarWord, 4));
			if (openParenCount > 0)
			{
				sb.append(')');
			}
		}
		
		MTEntryContext context = (MTEntryContext) entry.getAttribute("cntxt");
		
		if (context != null) 
		{
			context.toUdfStringContextTarget(sb, entry);
		}
	}
	
	/**
	 * A null attr falls back to the entry's "sa". Several mapped codes are written as a
	 * disjunction, "(sa (| a b))", and a single code as "(sa a)". Nothing is written when mapping
	 * yields null.
	 */
	public void toUdfStringSATransferTest(String attr, StringBuffer sb, int langID, int whichWord)
	{
		// Get the attribute codes for subject areas
		if (attr == null)
		{
			attr = (String) entry.getAttribute("sa");
		}
		
		attr = MTChoices.untranslateList(attr, 2, langID, whichWord, ' ', null);
		
		if (attr != null)
		{
			sb.append("(sa "); // Not localizable
			
			if (attr.indexOf(' ') > 0)
			{
				sb.append('(');
				sb.append('|'); // Not localizable
				sb.append(' ');
				sb.append(attr); // This is a udf code, not translated
				sb.append(')');
			}
			else
			{
				sb.append(attr); // This is a udf code, not translated
			}
			
			sb.append(')');
		}
	}
	
	
	
	/**
	 * Returns the head word without its marker. An '=' before the first word, or " =" before a
	 * later word, selects it. Otherwise whichWordDefaultHeadWord 0 picks the first word and any
	 * other value the last, so "a =b c" gives "b" and "a b c" with 1 gives "c". A single word only
	 * loses a leading '='. Null gives null, blank gives "".
	 */
	protected static String getHeadWordCommon(String text, int whichWordDefaultHeadWord)
	{
		if (text == null)
		{
			return null;
		}
		
		// Remove leading/trailing spaces
		text = text.trim();
		
		int strLen = text.length();
		
		if (strLen == 0)
		{
			return text;
		}
		
		int firstSpaceIndex = -1;
		
		if ((firstSpaceIndex = text.indexOf(' ')) < 0)
		{
			if (text.charAt(0) == '=')
			{
				text = text.substring(1);
			}
			
			return text;
		}
		
		int equalsIndex = -1;
		
		// Return the word with leading equals
		if (text.charAt(0) == '=')
		{
			if (firstSpaceIndex != -1)
			{
				text = text.substring(1, firstSpaceIndex);
			}
			else
			{
				text = text.substring(1);
			}
		}
		// Return the word with leading space equals
		else if ((equalsIndex = text.indexOf(" =", 1)) != -1)
		{
			firstSpaceIndex = text.indexOf(' ', equalsIndex + 2);
			
			if (firstSpaceIndex != -1)
			{
				text = text.substring(equalsIndex+2, firstSpaceIndex);
			}
			else
			{
				text = text.substring(equalsIndex+2);
			}		
		}
		// No marker: the default head word is the first word
		else if (whichWordDefaultHeadWord == 0)
		{
			if (firstSpaceIndex != -1)
			{
				text = text.substring(0, firstSpaceIndex);
			}
		}
		// Otherwise the default head word is the last word
		else
		{			
			int lastSpaceIndex = text.lastIndexOf(' ');
			
			if (lastSpaceIndex != -1)
			{
				text = text.substring(lastSpaceIndex + 1);
			}
		}
		
		return text;
	}
	
	
	/**
	 * Normalizes a word list typed by the user and keeps at most one head word marker. An '='
	 * before a word, or a single '+' inside a word, marks the head word. When checkColon is set,
	 * ':' or '::' at a word's start marks the inflect word. A last word made only of markers is
	 * dropped. A one-word result loses its leading marker, so "=foo" gives "foo", while "=foo bar"
	 * comes back unchanged. Null and empty input are returned as given.
	 */
	public static String validateWordCommon(String text, int whichWordDefaultHeadWord, boolean checkPlus, boolean checkColon)
	{
		int strLen;
		int firstCharDefaultLength;
		int whereHeadWordFound;
		int wordCount;
		
		if (text == null || ((strLen = text.length()) < 1))
		{
			return text;
		}

		text = MTUtils.removeConsecutiveChars(text, ' ', true);
		
		strLen = text.length();
		
		// After doing all that stripping, there's nothing left, 
		// just return what's left
		if (strLen < 1)
		{
			return text;
		}
		
		// Each output character consumes at least one input character, so the output never
		// outgrows the input and strLen is enough.
		char[] buf = new char[strLen];
		int nextInIndex = 0;
		int currOutIndex = 0;
		int state = START_OF_WORD;

		whereHeadWordFound = 0;
		wordCount = 0;
		firstCharDefaultLength = 0;

		boolean foundHeadWordSign = false;
		boolean foundColon = false;
		boolean foundDColon = false;
		boolean foundPlusInMiddle = false;
		
		char c = ' ';
		
		// One pass of the outer loop per word. The only exits are the returns taken once the input
		// runs out.
		while (true)
		{
			// The colon flags are per word, so a later word may carry its own ':' marker.
			state = START_OF_WORD;
			foundColon = false;
			foundDColon = false;
			wordCount++;
			
			while (true)
			{			
				if (nextInIndex < strLen)
				{
					c = text.charAt(nextInIndex++);
				}
				else
				{
					// Past the end a virtual space is fed in, which sends control into the
					// end-of-input branch below.
					c = ' ';
				}
				
				// Is the current character head word indicator?
				if (c == '=')
				{
					// Make sure we are at the start of a word
					if (state == START_OF_WORD)
					{
						// Drop the head word symbol if a head word or an
						// inflect word has already been found
						if ((whereHeadWordFound > 0) || foundColon || foundDColon)
						{
							// Once any word holds the head word, by '=' or by a middle '+',
							// further '=' signs are dropped. So is an '=' after a colon in the
							// same word.
							continue;
						}
						
						// Only allow the definition of a headword if it's the first in
						// the string, or was preceeded by a space
						if ((currOutIndex == 0) || (buf[currOutIndex - 1] == ' '))
						{
							whereHeadWordFound = wordCount;
							foundHeadWordSign = true;
						}
					}
					
					// An '=' leaves the state at START_OF_WORD, so a word made of nothing but '='
					// still counts as empty at the end of input.
					buf[currOutIndex++] = c;
				}
				else if (c == ' ')
				{
					// Not at the end of string
					if (nextInIndex < strLen)
					{
						// Go to next word
						if (state == START_OF_WORD)
						{
							// Runs of spaces between words produce no output.
							continue;
						}
						
						buf[currOutIndex++] = c;
						break;
					}
					else
					{
						if (state == START_OF_WORD)
						{
							// Drop the trailing space and anything after it
							while (currOutIndex > 0)
							{
								currOutIndex--;
								
								if (buf[currOutIndex] == ' ')
								{
									break;
								}
							}
						
							// If the current word is the one 
							// containing the '=' and we are its
							// start, remove it from the output
							if (whereHeadWordFound == wordCount)
							{
								whereHeadWordFound = 0;
								foundHeadWordSign = false;
							}
						}
						
						// Nothing was dropped from the input
						if (nextInIndex == currOutIndex)
						{
							// Only a single-word result loses its marker: one character for '=' or
							// ':', two for '::'. With several words the marker still selects one
							// of them.
							if (wordCount == 1)
							{
								if (foundHeadWordSign || foundColon)
								{
									firstCharDefaultLength = 1;
								}
								else if (foundDColon)
								{
									firstCharDefaultLength = 2;
								}
							}
							
							text = text.substring(firstCharDefaultLength);
							
							return text.trim();
						}
						// Strip the '=', ':', or '::' from the beginning of the string
						else
						{							
							if (wordCount == 1)
							{
								if (foundHeadWordSign || foundColon)
								{
									firstCharDefaultLength = 1;
								}
								else if (foundDColon)
								{
									firstCharDefaultLength = 2;
								}
							}						
							
							// Nothing but markers was left, as for "=" alone.
							if (firstCharDefaultLength >= currOutIndex)
							{
								return "";
							}
																	
							String newStr = new String(buf,
													   firstCharDefaultLength,
													   currOutIndex - firstCharDefaultLength);
							
							return newStr.trim();
						}	
					}
				}
				else if (c == ':')
				{					
					// If we are checking for colons
					if (checkColon)
					{					
						int colonType = COLON_STATE;
						
						// A second colon right after the first makes this a '::' marker, which
						// consumes both characters.
						if (strLen > nextInIndex && text.charAt(nextInIndex) == c)
						{
							colonType = DCOLON_STATE;
						}
						
						if (state == START_OF_WORD)
						{
							// If the current word is not the one with the head word
							// symbol before it and no inflect word has been found yet,
							// mark this word as the inflect word
							if ((whereHeadWordFound != wordCount) && !foundColon && !foundDColon)
							{
								if (colonType == DCOLON_STATE)
								{
									foundDColon = true;
									nextInIndex++;
									// Together with the write below, '::' is copied as two
									// characters.
									buf[currOutIndex++] = c;
								}
								else
								{								
									foundColon = true;
								}
								
								buf[currOutIndex++] = c;							
							}
							// Otherwise don't add the colon(s)
							else
							{
								// Extra colons at a word's start are dropped, a '::' pair as one
								// unit.
								if (colonType == DCOLON_STATE)
								{
									nextInIndex++;
								}
								
							}
						}
						else
						{
							buf[currOutIndex++] = c;							
						}
					}
					// If we're not checking for colons, and we've started
					// reading characters for the current word
					else if (state == MIDDLE_OF_WORD)
					{
						// Without checkColon, colons at a word's start are dropped and others
						// kept.
						buf[currOutIndex++] = c;
					}
				}
				else if ((c == '+') && checkPlus)
				{
					// At the start of a word, just treat the plus normally
					if (state == START_OF_WORD)
					{
						// Leading pluses are copied as a run and start the word, so they never
						// mark the head word.
						buf[currOutIndex++] = c;
											
						while ((nextInIndex < strLen) && (text.charAt(nextInIndex) == c))
						{
							nextInIndex++;
							buf[currOutIndex++] = c;
						}
						
						state = MIDDLE_OF_WORD;
					}
					// If not at the start of a word
					else
					{
						int tempIndex = nextInIndex;
						
						// Skip any pluses that follow
						while ((nextInIndex < strLen) && (text.charAt(nextInIndex) == c))
						{
							nextInIndex++;
						}
						
						// Pluses ending a word are kept in full, so "ab++ cd" stays as is.
						if ((nextInIndex == strLen) || (text.charAt(nextInIndex) == ' '))
						{
							buf[currOutIndex++] = c;
							
							// Keep the trailing pluses of the word
							while (tempIndex < nextInIndex)
							{
								buf[currOutIndex++] = text.charAt(tempIndex++);								
							}						
						}
						// Make sure we only have one plus in the middle of word
						// and that no other word is already the head word
						else if (!foundPlusInMiddle && 
								 ((whereHeadWordFound == 0) || 
								  (whereHeadWordFound == wordCount)))
						{
							foundPlusInMiddle = true;
							whereHeadWordFound = wordCount;
							buf[currOutIndex++] = c;
						}			
					}
				}
				else
				{
					state = MIDDLE_OF_WORD;
					buf[currOutIndex++] = c;
				}
			}
		}
	}	
	
	/**
	 * Puts '=' back before the head word. whereHeadWordFound counts words from 1 and wins over the
	 * default. Zero or less falls back to the first word when whichWordDefaultHeadWord is 0,
	 * otherwise to the last. A single word gets no marker.
	 */
	protected static String insertHeadWordIndicator(String text, int whichWordDefaultHeadWord, int whereHeadWordFound)
	{
		if (text == null)
		{
			return null;
		}
		
		text = text.trim();
		
		int strLen = text.length();
		
		// After doing all that stripping, there's nothing left, 
		// just return what's left
		if (strLen < 1)
		{
			return text;
		}
		
		int lastSpaceIndex = -1;
		
		if (whereHeadWordFound > 0)
		{
			// Get the index of the space before the head word
			for (int i = 0; i < whereHeadWordFound - 1; i++)
			{
				lastSpaceIndex = text.indexOf(' ', lastSpaceIndex + 1);
			}
			
			StringBuffer sb = new StringBuffer(text);
			
			// Add the equals sign before the head word
			sb.insert(lastSpaceIndex + 1, '=');
			
			return sb.toString();
		}
		else
		{
			// The default head word is the first word
			if (whichWordDefaultHeadWord == 0)
			{
				lastSpaceIndex = text.indexOf(' ');
				
				// But don't bother adding if there's only one word
				if (lastSpaceIndex != - 1)
				{					
					StringBuffer sb = null;
					
					// An inflect marker on the head word is replaced rather than kept next to the
					// '=', so "::ab cd" and ":ab cd" both become "=ab cd".
					if (text.charAt(0) == ':')
					{
						// Two characters for colon, one if just a single
						if (text.charAt(1) == ':')
						{
							sb = new StringBuffer(text.substring(1));
						}
						else
						{
							sb = new StringBuffer(text);
						}

						sb.setCharAt(0, '=');
						
						return sb.toString();
					}
					else
					{
						sb = new StringBuffer(strLen + 1);
						
						sb.append('=');
						
						sb.append(text);
						
						return sb.toString();
					}
				}
			}
			else
			{
				lastSpaceIndex = text.lastIndexOf(' ');
				
				// But don't bother adding if there's only one word
				if (lastSpaceIndex != -1)
				{				
					StringBuffer sb = new StringBuffer(strLen + 1);
					
					int fromIndex = 0;
					
					// Two characters for colon, one if just a single
					if (text.charAt(lastSpaceIndex + 1) == ':')
					{	
						if ((lastSpaceIndex + 2 < strLen) && 
							(text.charAt(lastSpaceIndex + 2) == ':'))
						{
							fromIndex = lastSpaceIndex + 3;
						}
						else
						{
							fromIndex = lastSpaceIndex + 2;
						}
						
						sb.append(text.substring(0, lastSpaceIndex + 1));
						sb.append('=');
						sb.append(text.substring(fromIndex, strLen));
						
						return sb.toString();
					}
					else
					{
						sb = new StringBuffer(strLen + 1);
						
						sb.append(text.substring(0, lastSpaceIndex + 1));
						sb.append('=');
						sb.append(text.substring(lastSpaceIndex + 1, strLen));
						
						return sb.toString();
					}
				}
			}
		}

		return text;
	}
	
	/**
	 * Removes '=' runs from the start of each word, and also ':' runs when whichWord is 0 or 1.
	 * Markers inside a word stay. Leading spaces are dropped and space runs collapse to one. Text
	 * with no space is returned as is, so "=foo" keeps its marker.
	 */
	public String stripInflectionMarkers(String text, int whichWord)
	{
		int strLen;
		
		if (text == null || (strLen = text.length()) < 1)
		{
			return text;
		}
		
		// If there are no spaces, don't bother
		if (text.indexOf(' ') < 0)
		{
			return text;
		}
		
		char[] buf = new char[strLen];
		
		text.getChars(0, strLen, buf, 0);
		
		int currInIndex = 0;
		int nextOutIndex = 0;
		
		boolean foundSpaceBefore = true;
		
		// Skip any spaces at the start of string
		while (currInIndex < strLen && buf[currInIndex] == ' ')
		{
			currInIndex++;
		}
		
		
		// Only leading equals signs are stripped
		if ((whichWord != 0) &&
			(whichWord != 1))
		{
			while (currInIndex < strLen)
			{
				if (buf[currInIndex] == ' ')
				{
					foundSpaceBefore = true;
					
					// Keeps a space out of the output's start when the first word was only
					// markers, so "= foo" gives "foo".
					if (nextOutIndex > 0)
					{
						buf[nextOutIndex++] = buf[currInIndex++];
					}
					
					// Skip any de facto spaces
					while (currInIndex < strLen && buf[currInIndex] == ' ')
					{
						currInIndex++;
					}	
					
					continue;
				}
				
				// Turn '==foo' into just 'foo'
				if ((buf[currInIndex] == '=') && foundSpaceBefore)
				{
					// Skip past this equals
					currInIndex++;
					
					// Skip past any equals that follow it
					while (currInIndex < strLen && buf[currInIndex] == '=')
					{
						currInIndex++;
					}
				}
				else
				{
					buf[nextOutIndex++] = buf[currInIndex++];
					
					foundSpaceBefore = false;
				}
			}			
		}
		// Leading equals signs and colons are stripped
		else
		{
			while (currInIndex < strLen)
			{
				if (buf[currInIndex] == ' ')
				{
					foundSpaceBefore = true;
					
					if (nextOutIndex > 0)
					{
						buf[nextOutIndex++] = buf[currInIndex++];
					}
					
					// Skip any de facto spaces
					while (currInIndex < strLen && buf[currInIndex] == ' ')
					{
						currInIndex++;
					}	
					
					continue;
					
				}
				// Turn '==foo' into just 'foo'
				else if ((buf[currInIndex] == '=') && foundSpaceBefore)
				{
					// Skip past this equals
					currInIndex++;
					
					// Skip past any equals that follow it
					while (currInIndex < strLen && buf[currInIndex] == '=')
					{
						currInIndex++;
					}
				}
				// Turn '::foo' into just 'foo'
				else if ((buf[currInIndex] == ':') && foundSpaceBefore)
				{					
					// Skip the first colon
					currInIndex++;
					
					// Skip any colons that follow it
					while (currInIndex < strLen && buf[currInIndex] == ':')
					{
						currInIndex++;
					}
				}				
				else
				{
					buf[nextOutIndex++] = buf[currInIndex++];
					
					foundSpaceBefore = false;
				}
			}						
		}
		
		// No change
		if (nextOutIndex == currInIndex)
		{
			return text;
			
		}
		
		return new String(buf, 0, nextOutIndex);
	}
	
	
	public String[] getPrepCaseChoices(String word,
	                                   int whichWord)    { return null; }
	
	
	/**
	 * Although called on an instance, this replaces the rules for all instances.
	 */
	public final void setContextSlotOptionRules(String[][][] rules) { CONTEXT_RULES = rules; }
	
	/**
	 * Returns display choices for one slot of a context code. The code must be one of
	 * CONTEXT_RULES_INDICES. slot counts its two-letter pairs from 0 and must lie within it.
	 * otherCodes holds the earlier slots' choices and needs at least slot+1 elements. Null means
	 * no rules apply; an empty array means no rule matched.
	 */
	public final String[] getContextSlotOptions(String code, int slot, Vector otherCodes, int language)
	{
		if (CONTEXT_RULES == null)
		{
			return null;
		}
		
		if (code == null || code.length() < 1)
		{
			return null;
		}
		
		if (otherCodes == null || otherCodes.size() < slot + 1)
		{
			return null;
		}
		
		int index = -1;
		
		for (int i = 0; i < CONTEXT_RULES_INDICES.length; i++)
		{
			if (CONTEXT_RULES_INDICES[i].equals(code))
			{
				index = i;
				break;
			}
		}

		if (index == -1)
		{
			return null;
		}
		
		// CONTEXT_RULES must be ordered like CONTEXT_RULES_INDICES, since the same index selects
		// both.
		String[][] rules = CONTEXT_RULES[index];

		int numOfRules = rules.length;
		
		if (numOfRules < 1)
		{
			return null;
		}
		
		// Default choice ID, replaced by the slot specific one below
		int choiceID = 1017;
		
		// For "obio" and slot 1 this is "io", giving choice list 1015.
		String slotID = code.substring(slot * 2, (slot + 1) * 2);
		
		if ("co".equals(slotID))
		{
			choiceID = 1014;
		}
		else if ("io".equals(slotID))
		{
			choiceID = 1015;
		}
		else if ("ob".equals(slotID))
		{
			choiceID = 1016;
		}
		
		// All rows are taken to be as long as the first. A zero-length first row means no per-slot
		// limits.
		int numOfPrevResponses = rules[0].length;
				
		// Don't have to compare against other response codes for singular
		// and special condition
		if (numOfPrevResponses < 1)
		{
			return MTChoices.getTranslatedChoices(choiceID, language, 4);
		}
		
		String[] rule;
		String value;
		Vector v = new Vector();

		boolean match;
		
		for (int i = 0; i < numOfRules; i++)
		{
			rule = rules[i];
			
			match = true;
			
			for (int j = 0; j < numOfPrevResponses; j++)
			{				
				// Only slots before this one are compared with earlier choices.
				if (j >= slot)
				{
					break;
				}
				
				// CNTXT_RULE_ANY in a rule matches any earlier choice.
				if (!CNTXT_RULE_ANY.equals(rule[j]))
				{				
					value = otherCodes.elementAt(j).toString();
					
					if (!rule[j].equals(value))
					{
						match = false;
						break;		
					}
				}
			}
			
			if (match)
			{
				// A wildcard at this slot in any matching rule opens the full list and ends the
				// search.
				if (CNTXT_RULE_ANY.equals(rule[slot]))
				{
					return MTChoices.getTranslatedChoices(choiceID, language, 4);
				}
				else
				{					
					v.addElement(MTChoices.toTranslatedString(rule[slot], 1013, language, 4));				
				}
			}
		}
		
		MTUtils.removeDuplicateVectorEntries(v);
		
		String[] choices = new String[v.size()];
		
		for (int i = 0; i < choices.length; i++)
		{
			choices[i] = v.elementAt(i).toString();
		}
		
		return choices;
	}
		
}
