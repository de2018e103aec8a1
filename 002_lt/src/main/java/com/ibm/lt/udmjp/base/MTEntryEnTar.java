package com.ibm.lt.udmjp.base;

import com.ibm.lt.udmjp.ui.MTChoices;
import com.ibm.lt.udmjp.ui.MTNLS;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Used for English to Foreign languages, Target side.
 */
public class MTEntryEnTar extends MTEntryEn {
	/**
	 * The required attribute names for this entry. A required attribute must
	 * be set to something, since there is no sensible default value for the
	 * attribute (unlike optional attributes).
	 */
	final static String [][] REQUIRED_ATTRIBS = {
		{ "tar" },							// 0=Noun
		{ "tar" },							// 1=Proper Noun
		{ "tar" },							// 2=Adjective
		{ "tar" },							// 3=Adverb
		{ "tar" },							// 4=Verb
		{ "tar" },							// 5=Conjunction
		{ "tar" },							// 6=Determiner
		{ "tar" } };						// 7=Interjection

	/**
	 * The legal attribute names for this entry. The required attributes
	 * will always be included in the legal attributes.
	 */
	final static String [][] VALID_ATTRIBS = {
		{ "tar", "tpos", "count", "gender" },	// 0=Noun
		{ "tar", "tpos", "gender" },			// 1=Proper Noun
		{ "tar", "tpos", "intent", "cfr" },		// 2=Adjective
		{ "tar", "tpos" },						// 3=Adverb
		{ "tar", "tpos", "intent", "teiru", "cfr" },	// 4=Verb
		{ "tar", "tpos", "cfr" },				// 5=Conjunction
		{ "tar", "tpos" },						// 6=Determiner
		{ "tar", "tpos" } };					// 7=Interjection

	/**
	 * Indicates, per attribute in VALID_ATTRIBS, which attributes need
	 * translation and which keep the same value in all target languages.
	 * An entry of -1 means the value is not translatable.
	 */
	final static int [][] NEED_TRANSLATION = {
		{ -1, 7, 10, 8 },		// 0=Noun
		{ -1, 7, 8 },			// 1=Proper Noun
		{ -1, 7, 12, -1 },		// 2=Adjective
		{ -1, 7 },				// 3=Adverb
		{ -1, 7, 12, 13, -1 },	// 4=Verb
		{ -1, 7, -1 },			// 5=Conjunction
		{ -1, 7 },				// 6=Determiner
		{ -1, 7 } };			// 7=Interjection


	/** Must be called once, to set up stuff in this and all derived classes. */
	public void setup(int _otherLangID) {
		// setup must run before setAttribute or the output methods, because they read otherLangID
		// and validAttributes.
		otherLangID = _otherLangID;

		/* Initialize each kind of target. */
		langTarID = 0;
		srcSide = false;

		setChoices();

		/* Put the valid attributes into hash tables
		 * where we can easily tell if a given attribute is valid.
		 */
		validAttributes = new Hashtable[VALID_ATTRIBS.length];
		// These refer to the constant arrays themselves, not copies, so changing an element
		// through them changes the tables.
		requiredAttributes = REQUIRED_ATTRIBS;
		possibleAttributes = VALID_ATTRIBS;
		for (int i = 0; i < VALID_ATTRIBS.length; ++i) {
			validAttributes[i] = new Hashtable( VALID_ATTRIBS[i].length, 1.0f);
			for (int j = 0; j < VALID_ATTRIBS[i].length; ++j) {
				// NEED_TRANSLATION needs a row as long as each VALID_ATTRIBS row, or this indexing
				// throws. The stored Integer is the translation code, and -1 means the value is
				// not translatable.
				validAttributes[i].put( VALID_ATTRIBS[i][j], new Integer(NEED_TRANSLATION[i][j]) );
			}
		}
	}

	/** This is never the source language. */
	public boolean isSourceLang() {
		return false;
	}

	/** Creates an empty choice table. */
	protected void setChoices() {
		// Every inner array starts as null, so choice lookups give null until they are filled.
		choices = new String[22][9][];
	}

	/**
	 * Sets the given attribute to the given value, performing necessary
	 * processing. Returns false if the attribute is null, not valid for this
	 * entry, or a target equivalent to the source; otherwise returns the
	 * setModified input parameter.
	 */
	public boolean setAttribute(String attrib, Object value, boolean setModified, boolean sync) {
		if (attrib == null) {
			return false;
		}

		final int posID = entry.getPosID();

		/* Make sure attribute is valid for this entry. */
		if (!validAttributes[posID].containsKey(attrib)) {
			return false;
		}

		if ("tar".equals(attrib)) {
			// For "tar" the value must be a String or null. Any other type throws
			// ClassCastException.
			value = validateWord((String)value, posID);
			// An equivalent target is rejected before anything is stored, so any previous value
			// stays in entryAttributes.
			if (entry.isEquivalent(attrib, value)) {
				return false;		// target should not be same as source.
			}
		}

		/* If the value is empty, then remove the attribute
		 * (if it's there).  Otherwise add/replace it in the list of attribs.
		 */
		if (value == null) {
			entryAttributes.remove(attrib);
		} else {
			if ((value instanceof String)) {
				// Strings are stored trimmed, so "  walk " is kept as "walk". A whitespace-only
				// string removes the attribute instead.
				value = ((String)value).trim();
				if (((String)value).length() < 1) {
					entryAttributes.remove(attrib);
					return setModified;
				}
			}
			// Non-String values are stored as given, with no trimming.
			entryAttributes.put( attrib, value );
		}
		return setModified;
	}

	/**
	 * Fills in some of the attribute values with their default choices.
	 */
	public void fillEntryWithDefaults(int posID) {
		switch (posID) {
			// Defaults are written straight into entryAttributes as translated display strings,
			// bypassing setAttribute and its validity check, which is why keys outside
			// VALID_ATTRIBS are stored. The output methods map them back with
			// MTChoices.toUntranslatedString.
			case 0:
			case 1:
				entryAttributes.put( "tgen",							// gender dropdown
					MTNLS.getString(EN_GENDER_N_PROPN_CHOICE[0]) );	// set to first choice
				entryAttributes.put( "ticode",						// inflection dropdown
					MTNLS.getString(EN_INFLECTION_TAR_N_PROPN_CHOICE[0]) );	// set to first choice
				break;

			case 2:
				// German (2) has its own adjective position list, and every other language shares
				// one.
				if (otherLangID == 2) {
					entryAttributes.put( "posit",						// position dropdown
						MTNLS.getString(EN_DE_POSITION_ADJ_CHOICE[0]) );	// set to first choice
				} else {
					entryAttributes.put( "posit",						// position dropdown
						MTNLS.getString(EN_NON_DE_POSITION_ADJ_CHOICE[0]) );	// set to first choice
				}
				break;

			case 3:
				// Adverb positions have separate lists for German (2) and Italian (3). A posID
				// outside 0..3 leaves the entry unchanged.
				if (otherLangID == 2) {
					entryAttributes.put( "posit",						// position dropdown
						MTNLS.getString(EN_DE_OPTION_ADV_CHOICE[0]) );	// set to first choice
				} else if (otherLangID == 3) {
					entryAttributes.put( "posit",						// position dropdown
						MTNLS.getString(EN_IT_OPTION_ADV_CHOICE[0]) );	// set to first choice
				} else {
					entryAttributes.put( "posit",						// position dropdown
						MTNLS.getString(EN_NON_DE_IT_OPTION_ADV_CHOICE[0]) );	// set to first choice
				}
				break;

			default:
				break;
		}
	}

	public final void toUdfStringNounInflection(StringBuffer outBuffer) {
		toUdfStringNounInflectionCommon(outBuffer, "tar", 0,
										isInflectionTranslatable(0));
	}

	public final void toUdfStringNoun(StringBuffer outBuffer) {
		/* Translated Exceptions */
		String value;

		/* Delete Defdet */
		if( (value = (String)entry.getAttribute("texpt")) != null ){
			// The stored value holds translated text, so it is matched against the translated
			// label by substring. The marker actually written uses the stripToUnderscore form of
			// the key.
			String translatedDefArt = MTNLS.getString( "EXC_delete_defdet" );
			/* Check to see if the string was a translated value. */
			if( value.indexOf(translatedDefArt) >= 0 ){
				outBuffer.append(' ');
				outBuffer.append('(');
				outBuffer.append("xf");
				outBuffer.append(' ');
				outBuffer.append(MTNLS.stripToUnderscore("EXC_delete_defdet" ));
				outBuffer.append(')');
			}
		}

	}

	public void toUdfStringNounTransferTest(StringBuffer outBuffer) {
		this.toUdfStringNounTransferTestCommon(outBuffer, this.otherLangID, 0);
	}

	public final void toUdfStringAdverbInflection(StringBuffer outBuffer) {
		// No inflections for Adverbs
	}

	public final void toUdfStringAdverb(StringBuffer outBuffer) {
		String value;

		/* Position */
		if( (value = (String)entry.getAttribute("posit")) != null ) {
			value = MTChoices.toUntranslatedString(value,
				1009, 0, 3);

			// "anywhere" is the default position and is not written. An unrecognised value, which
			// comes back as null, is skipped too.
			if( value != null && !value.equals("anywhere")){
				/* Italian 'psv' is written as 'final';
				** 'final' is written as 'post' unless the other
				** language is German.
				*/
				if ((otherLangID == 3) &&
						value.equals("psv")){
					value = "final";
				}
				// This runs after the Italian rename, so for otherLangID 3 a "psv" value becomes
				// "final" and then "post". Only German (2) keeps "final" as written.
				if ((otherLangID != 2) &&
						value.equals("final")){
					value = "post";
				}
				outBuffer.append(' ');
				outBuffer.append('(');
				outBuffer.append("xf");
				outBuffer.append(' ');
				/* Translated Value. */
				outBuffer.append(value);
				outBuffer.append(')');
			}
		}

		/* Translated Exceptions */
		if( (value = (String)entry.getAttribute("texpt") )
				!= null ) {
			// The whole exception list is untranslated with space separators and written as a
			// single xf group.
			value= MTChoices.untranslateList( value,
					1010, 0, 3,
					' ', null );
			if( value != null ){
				outBuffer.append(' ');
				outBuffer.append('(');
				outBuffer.append("xf");
				outBuffer.append(' ');
				/* Translated Value. */
				outBuffer.append(value);
				outBuffer.append(')');
			}
		}
	}

	public void toUdfStringAdverbTransferTest(StringBuffer outBuffer) {
		this.toUdfStringAdverbTransferTestCommon(	outBuffer,
													this.otherLangID,
													0);
	}

	public void toUdfStringAdjInflection(StringBuffer outBuffer) {
		// No inflections for Adjectives
	}

	public void toUdfStringAdjective(StringBuffer outBuffer){
		String value;

		/* Position */
		if( (value  = (String)entry.getAttribute("posit")) != null ) {

			value = MTChoices.toUntranslatedString(value,
					1008, 0, 2);

			// "Default", and "prepose" for any language other than German, need no output. For
			// German, "post" is written as "postpose".
			if( value != null ) {
				/* Check to see if the string is Default or
				** in case of other language other than German PrePose
				*/
				if ( "Default".equals(value) ||
					  (otherLangID != 2 && "prepose".equals(value)) ){
					/* Default value. */
				} else {
					outBuffer.append(' ');
					outBuffer.append('(');
					outBuffer.append("xf");
					outBuffer.append(' ');
					/* Non-Default Value. */
					if ((otherLangID == 2) && "post".equals(value)){
						outBuffer.append("postpose");
					} else {
						outBuffer.append(value);
					}
					outBuffer.append(')');
				}
			}
		}

		/* Add'L Adverbial Transfer */
		if( (value  = (String)entry.getAttribute("aj2av")) != null ){
			// Free-form text starts with a double quote, and the first and last characters are
			// dropped on the assumption of a closing quote. A quoted fast (6 characters) gives
			// substring(1, 5) = fast. An empty value throws at charAt(0).
			int strLen = value.length();
			/* See if a free-form exception was entered. */
			if ( value.charAt(0) == '"' &&
						strLen > 1 ) {

					outBuffer.append(' ');
					outBuffer.append('(');
					outBuffer.append("xf");
					outBuffer.append(' ');

					outBuffer.append('(');
					outBuffer.append("adv_trans");
					outBuffer.append(' ');
					/* Delete the "'s. */
					outBuffer.append( MTUtils.addContinuationChar(
						value.substring( 1,
							strLen - 1 ) ) );
					outBuffer.append(')');

					outBuffer.append(')');
			} else {
					/* Just a Choice. */
					value= MTChoices.toUntranslatedString(value,
						1007, 0, 2);
					if( value != null ){
						// Of the recognised choices, only the "_no_ly" one produces output. Any
						// other choice writes nothing.
						String translatedAdd = MTNLS.stripToUnderscore(
							"_no_ly");
						/* Check to see if the string was a translated value. */
						if( translatedAdd.equals(value) ){
							outBuffer.append(' ');
							outBuffer.append('(');
							outBuffer.append("xf");
							outBuffer.append(' ');
							/* Translated Value. */
							outBuffer.append(value);
							outBuffer.append(')');
						}
					}
			}
		}

	}

	public void toUdfStringAdjTransferTest(StringBuffer outBuffer) {
		this.toUdfStringAdjTransferTestCommon(outBuffer, this.otherLangID, 2);
	}

	public void toUdfStringVerb(StringBuffer outBuffer, boolean extraTransfer){
		// The transfer-test groups come first, then a separating space before the word output.
		this.toUdfStringVerbTransferTestCommon(	outBuffer,
												this.otherLangID,
												0, extraTransfer);

		outBuffer.append(' ');

		final String word = (String)entry.getAttribute("tar");
		String value = (String)entry.getAttribute("addtyp");

		final MTEntryContext context = 
			(MTEntryContext) entry.getAttribute("cntxt");

		// Output takes the form "(word SEP text)", where SEP is ":::" or "//" depending on addtyp
		// and language. Before it is written, addtxt has its inflection markers stripped and
		// continuation characters added.
		switch (otherLangID) {
			case 1:
				value = (String)entry.getAttribute("addtyp");

				if (value != null){

					value = MTChoices.toUntranslatedString(value,
							1023, 0, 4);

					// If addtyp is set but is not a recognised choice, neither the word nor the
					// added text is written.
					if (value !=null){
						outBuffer.append('(');
						outBuffer.append(getUdfWord(word, 4));

						outBuffer.append(' ');

						String text = entry.stripInflectionMarkers((String)entry.getAttribute("addtxt"), "tar", 0);
						text = MTUtils.addContinuationChar(text);

						if (value.equals (V_ADJ)) {
							outBuffer.append (":::");
							outBuffer.append (' ');

							outBuffer.append ('(');
							outBuffer.append ("aj");
							outBuffer.append (' ');
							outBuffer.append (text);
							outBuffer.append (')');

							outBuffer.append(')');
						}
						else if ((value.equals(V_PREP)) || (value.equals(V_ADV))) {
							outBuffer.append ("//");
							outBuffer.append (' ');
							outBuffer.append(text);
							outBuffer.append(')');
						}
						else {
							outBuffer.append (":::");
							outBuffer.append (' ');
							outBuffer.append(text);
							outBuffer.append(')');
						}
					}

				}
				else {
					// Without addtyp only the bare word is written, with no parentheses.
					outBuffer.append(getUdfWord(word, 4));
				}
				break;
			case 2:
				if (value != null) {

					value = MTChoices.toUntranslatedString(value, 1023,0,4);

					if (value != null) {
						boolean changeColonsToSlashes = false;

						// For German, a direct object slot ("ob") filled as FILLED_TRANS switches
						// the separator from ":::" to "//", but only for the particle, preposition
						// and adverb types. Every context element is cast to
						// MTEntryContextVerbSlot, so other element types throw ClassCastException.
						if (context != null) {
							int slotCount = context.getSlotCount();
							for (int i = 0; i < slotCount; i++) {
								MTEntryContextVerbSlot mtecvs = 
									(MTEntryContextVerbSlot) context.getContextElement(i);
								if ((mtecvs != null) && ("ob".equals(mtecvs.getID()))) {
									String filled = mtecvs.getFilled();
									if (MTEntryContext.FILLED_TRANS.equals(filled)) {
										changeColonsToSlashes = true;
										break;
									}
								}
							}
						}

						// The "not" adverb type writes the word unwrapped, followed by its own xf
						// group, and ignores addtxt.
						if (value.equals(V_ADV_NOT)) {
							if (value.equals(V_ADV_NOT)) {
								outBuffer.append(getUdfWord(word, 4));
								outBuffer.append(' ');

								outBuffer.append('(');
								outBuffer.append("xf");
								outBuffer.append(' ');
								outBuffer.append('(');
								outBuffer.append("addadv not");
								outBuffer.append(')');

								outBuffer.append(')');
							}
						}
						else {
							outBuffer.append('(');
							outBuffer.append(getUdfWord(word, 4));

							outBuffer.append(' ');
							String text = entry.stripInflectionMarkers((String)entry.getAttribute("addtxt"), "tar", 0);
							text = MTUtils.addContinuationChar(text);

							if (value.equals (V_ADJ)) {
								outBuffer.append (":::");
								outBuffer.append (' ');

								outBuffer.append ('(');
								outBuffer.append ("aj");
								outBuffer.append (' ');
								outBuffer.append (text);
								outBuffer.append (')');

								outBuffer.append(')');
							}
							else if (value.equals(V_PRED)){
								outBuffer.append (":::");
								outBuffer.append (' ');
								outBuffer.append(text);
								outBuffer.append(')');
							}
							else if (value.equals(V_OBJ)){

								outBuffer.append (":::");
								outBuffer.append (' ');
								outBuffer.append(text);
								outBuffer.append(')');

								outBuffer.append(' ');

								outBuffer.append('(');
								outBuffer.append("xf");
								outBuffer.append(' ');
								outBuffer.append("verb_object");
								outBuffer.append(')');
							}
							else if (value.equals(V_COMP_ADJ)) {
								outBuffer.append ("//");
								outBuffer.append (' ');
								outBuffer.append(text);
								outBuffer.append(')');

								outBuffer.append(' ');

								outBuffer.append('(');
								outBuffer.append("xf");
								outBuffer.append(' ');
								outBuffer.append("verb_comp");
								outBuffer.append(')');
							}
							else if (value.equals(V_INF)) {
								outBuffer.append ("//");
								outBuffer.append (' ');
								outBuffer.append(text);
								outBuffer.append(')');

								outBuffer.append(' ');

								outBuffer.append('(');
								outBuffer.append("xf");
								outBuffer.append(' ');
								outBuffer.append("verb_inf");
								outBuffer.append(')');
							}
							else if (value.equals(V_PARTICLE)) {
								if (changeColonsToSlashes) {
									outBuffer.append ("//");
								} else {
									outBuffer.append (":::");
								}
								outBuffer.append (' ');
								outBuffer.append(text);
								outBuffer.append(')');
							}
							else if (value.equals(V_PREP)) {
								if (changeColonsToSlashes) {
									outBuffer.append ("//");
								} else {
									outBuffer.append (":::");
								}
								outBuffer.append (' ');
								outBuffer.append(text);
								outBuffer.append(')');

								outBuffer.append(' ');

								outBuffer.append('(');
								outBuffer.append("xf");
								outBuffer.append(' ');
								outBuffer.append("verb_pp");
								outBuffer.append(')');
							}
							else if (value.equals(V_ADV)) {
								if (changeColonsToSlashes) {
									outBuffer.append ("//");
								} else {
									outBuffer.append (":::");
								}
								outBuffer.append(' ');
								outBuffer.append(text);
								outBuffer.append(')');

								outBuffer.append(' ');

								outBuffer.append('(');
								outBuffer.append("xf");
								outBuffer.append(' ');
								outBuffer.append("verb_adverb");
								outBuffer.append(')');
							}
						}
					}
				}
				else {
					outBuffer.append(getUdfWord(word, 4));
				}
				break;
			case 3:
			case 4:
				if (value != null) {
					value = MTChoices.toUntranslatedString(value, 
						1023, 0, 4 );
					if (value != null) {
						outBuffer.append('(');
						outBuffer.append(getUdfWord(word, 4));
						outBuffer.append(' ');

						String text = entry.stripInflectionMarkers(
							(String)entry.getAttribute("addtxt"),
							"tar", 0);
						text = MTUtils.addContinuationChar(text);

						if (value.equals(V_PHRASE)) {
							outBuffer.append (":::");
							outBuffer.append (' ');
							outBuffer.append (text);
							outBuffer.append (')');
						}
						else {
							outBuffer.append (')');
						}
					}
				}
				else {
					outBuffer.append(getUdfWord(word, 4));
				}
				break;
			case 5:
				if (value != null) {

					value = MTChoices.toUntranslatedString(value, 
						1023, 0, 4);
					if (value != null) {
						outBuffer.append('(');
						outBuffer.append(getUdfWord(word, 4));
						outBuffer.append(' ');

						String text = entry.stripInflectionMarkers((String)entry.getAttribute("addtxt"), "tar", 0);
						text = MTUtils.addContinuationChar(text);

						// For this language, adjective text is wrapped in "(aj ...)", nouns use
						// ":::", and every other type uses "//".
						if (value.equals (V_ADJ)) {
							outBuffer.append (":::");
							outBuffer.append (' ');

							outBuffer.append ('(');
							outBuffer.append ("aj");
							outBuffer.append (' ');
							outBuffer.append (text);
							outBuffer.append (')');

							outBuffer.append(')');
						}
						else if (value.equals (V_NOUN)) {
							outBuffer.append (":::");
							outBuffer.append (' ');
							outBuffer.append (text);
							outBuffer.append (')');
						}
						else {
							outBuffer.append ("//");
							outBuffer.append (' ');
							outBuffer.append (text);
							outBuffer.append (')');
						}
					}
				}
				else {
					outBuffer.append(getUdfWord(word, 4));
				}
				break;
			// For any other otherLangID no word is written.
			default:
				break;
		}

		/*Check and Reflexive */
		if( (value  = (String)entry.getAttribute("rflx")) != null ){
			// Any recognised reflexive value emits one xf group whose content depends on
			// otherLangID.
			value = MTChoices.toUntranslatedString(value,
					1011, 0, 4 );
			if( value != null ){
				outBuffer.append(' ');
				outBuffer.append('(');
				outBuffer.append("xf");
				outBuffer.append(' ');
				/* Non-None Value. */
				switch (otherLangID) {
					case 1:
						outBuffer.append ('(');
						outBuffer.append ("Create_phrase obj noun oneself");
						outBuffer.append (')');
						break;
					case 2:
						outBuffer.append ("addrefl");
						break;
					case 3:
					case 4:
						outBuffer.append ("rflxobj");
						break;
					case 5:
						outBuffer.append ("reflex");
						break;
					default:
						break;
				}
				outBuffer.append(')');
			}
		}
		/* Translated Exceptions */
		if( (value = (String)entry.getAttribute("texpt"))
				!= null ){
			value= MTChoices.untranslateList(value,
				1010, 0,
				4, ' ', null );

			if( value != null ){

				// A space after the first character means several exceptions, which are handled
				// token by token. The single-value branch below applies the same rules, and the
				// two must be kept in step.
				if (value.indexOf( ' ') > 0){
					StringTokenizer tokens = new StringTokenizer (value);
					String token = null;

					while (tokens.hasMoreTokens()) {
						token = (String)tokens.nextElement();
						/* Check to see if the string contains
						**  a attributive past participle translated value.
						*/
						if(MTNLS.stripToUnderscore("EXC_attribven" ).equals(token)){
							// Attributive participle markers without _adj produce no output. The
							// _adj forms become "(xf (cps adjective))".
							continue;
						}
						if(MTNLS.stripToUnderscore("EXC_attribving" ).equals(token)){
							continue;
						}
						if(MTNLS.stripToUnderscore("EXC_attribven_adj" ).equals(
							token)) {
							outBuffer.append(' ');
							outBuffer.append('(');
							outBuffer.append("xf");
							outBuffer.append(' ');
							outBuffer.append('(');
							outBuffer.append("cps adjective");
							outBuffer.append(')');
							outBuffer.append(')');
							continue;
						}
						if(MTNLS.stripToUnderscore("EXC_attribving_adj" ).equals(
							token) ){
							outBuffer.append(' ');
							outBuffer.append('(');
							outBuffer.append("xf");
							outBuffer.append(' ');
							outBuffer.append('(');
							outBuffer.append("cps adjective");
							outBuffer.append(')');
							outBuffer.append(')');
							continue;
						}
						// Only German renames passact and only Italian renames objposs. All other
						// tokens are written unchanged.
						if (otherLangID == 2) {
							if(MTNLS.stripToUnderscore("EXC_passact" ).equals(
								token) ){
								token = "passive_to_active";
							}
						}
						if (otherLangID == 3) {
							if(MTNLS.stripToUnderscore("EXC_objposs" ).equals(
								token) ){
								token = "iobjpron2poss";
							}
						}
						outBuffer.append(' ');
						outBuffer.append('(');
						outBuffer.append("xf");
						outBuffer.append(' ');
						/* Translated Value. */
						outBuffer.append(token);
						outBuffer.append(')');

					}
				}
				else {

					/* Check to see if the string contains
					**  a attributive past participle translated value.
					*/
					if(MTNLS.stripToUnderscore("EXC_attribven" ).equals(value) ){
					}
					else if(MTNLS.stripToUnderscore("EXC_attribving" ).equals(
						value) ){
					}
					else if(MTNLS.stripToUnderscore("EXC_attribven_adj" ).equals(
						value) ){
						outBuffer.append(' ');
						outBuffer.append('(');
						outBuffer.append("xf");
						outBuffer.append(' ');
						outBuffer.append('(');
						outBuffer.append("cps adjective");
						outBuffer.append(')');
						outBuffer.append(')');
					}
					else if(MTNLS.stripToUnderscore("EXC_attribving_adj" ).equals(
						value) ){
						outBuffer.append(' ');
						outBuffer.append('(');
						outBuffer.append("xf");
						outBuffer.append(' ');
						outBuffer.append('(');
						outBuffer.append("cps adjective");
						outBuffer.append(')');
						outBuffer.append(')');
					}
					else {
						if (otherLangID == 2) {
							if(MTNLS.stripToUnderscore("EXC_passact" ).equals(value) ){
								value = "passive_to_active";

							}
						}
						if (otherLangID == 3) {
							if(MTNLS.stripToUnderscore("EXC_objposs" ).equals(value) ){
								value = "iobjpron2poss";

							}
						}
						outBuffer.append(' ');
						outBuffer.append('(');
						outBuffer.append("xf");
						outBuffer.append(' ');
						/* Translated Value. */
						outBuffer.append(value);
						outBuffer.append(')');
					}
				}
			}
		}
		// Context output is appended last, after the reflexive and exception groups.
		if (context != null) {
			context.toUdfStringContextTarget(outBuffer, entry);
		}
		return;
	}
}
