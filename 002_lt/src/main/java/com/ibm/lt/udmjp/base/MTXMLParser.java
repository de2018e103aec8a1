package com.ibm.lt.udmjp.base;

import com.ibm.lt.udmjp.ui.MTChoices;
import com.ibm.lt.udmjp.ui.MTDM;
import com.ibm.lt.udmjp.ui.MTNLS;

import java.io.File;
import java.io.LineNumberReader;
import java.util.Hashtable;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * MTXMLParser is an engine for opening and importing an XML formatted
 * dictionary file.  A SAX-like parsing technique (driven 
 * by the MTXMLScanner class) is used.
 * 
 * @see MTXMLScanner
 */
public class MTXMLParser implements MTConst {

	/**
	 * constants for indexing STATES table
	 */
	protected static final int ELEMENT_CONTENT_PROCESSING = 0;
	private static final int ELEMENT_START_PROCESSING = 1;
	private static final int ELEMENT_END_PROCESSING = 2;
	/**
	 * Ids 0 to 8 and 18 are start states, and 9 to 17 and 19 are end states. All are row indexes
	 * into STATES, so the table rows must stay in this order.
	 */
	private static final int DICTIONARY_ELEMENT_ID = 0;
	private static final int HEADER_ELEMENT_ID = DICTIONARY_ELEMENT_ID + 1;
	protected static final int ENTRY_ELEMENT_ID = HEADER_ELEMENT_ID + 1;
	private static final int SENSE_ELEMENT_ID = ENTRY_ELEMENT_ID + 1;
	private static final int CONTEXT_ELEMENT_ID = SENSE_ELEMENT_ID + 1; 
	private static final int SLOT_ELEMENT_ID = CONTEXT_ELEMENT_ID + 1;
	private static final int SEMANTIC_ELEMENT_ID = SLOT_ELEMENT_ID + 1;
	private static final int INFLECTION_ELEMENT_ID = SEMANTIC_ELEMENT_ID + 1;
	private static final int SA_ELEMENT_ID = INFLECTION_ELEMENT_ID + 1;
	private static final int HEADER_END_ELEMENT_ID = SA_ELEMENT_ID +1;
	private static final int SEMANTIC_END_ELEMENT_ID = HEADER_END_ELEMENT_ID + 1;
	private static final int SLOT_END_ELEMENT_ID = SEMANTIC_END_ELEMENT_ID + 1;
	private static final int CONTEXT_END_ELEMENT_ID = SLOT_END_ELEMENT_ID + 1;
	private static final int INFLECTION_END_ELEMENT_ID = CONTEXT_END_ELEMENT_ID + 1;
	private static final int SA_END_ELEMENT_ID = INFLECTION_END_ELEMENT_ID + 1;
	private static final int SENSE_END_ELEMENT_ID = SA_END_ELEMENT_ID + 1;
	private static final int ENTRY_END_ELEMENT_ID = SENSE_END_ELEMENT_ID + 1;
	private static final int DICTIONARY_END_ELEMENT_ID = ENTRY_END_ELEMENT_ID + 1;
	private static final int CONTEXT_ORIGINAL_ELEMENT_ID = DICTIONARY_END_ELEMENT_ID + 1;
	private static final int CONTEXT_ORIGINAL_END_ELEMENT_ID = CONTEXT_ORIGINAL_ELEMENT_ID + 1;
	
	/**
	 * constants for the internal state of the machine
	 */
	private static final int INITIAL_STATE = CONTEXT_ORIGINAL_END_ELEMENT_ID + 1;
	/**
	 * Parsing counts as complete only after the dictionary end tag.
	 */
	private static final int COMPLETED_STATE = DICTIONARY_END_ELEMENT_ID;
	private static final int INVALID_STATE = -1;
	
	
	/**
	 * table of valid element transitions 
	 */
	private static final int[][] STATES = {
		/* DICTIONARY_ELEMENT_ID 0 */ 		{HEADER_ELEMENT_ID},
		/* HEADER_ELEMENT_ID 1 */ 			{HEADER_END_ELEMENT_ID},
		/* ENTRY_ELEMENT_ID 2 */ 			{SENSE_ELEMENT_ID, ENTRY_END_ELEMENT_ID},
		/* SENSE_ELEMENT_ID 3 */ 			{CONTEXT_ELEMENT_ID, INFLECTION_ELEMENT_ID, SA_ELEMENT_ID, SENSE_END_ELEMENT_ID},
		/* CONTEXT_ELEMENT_ID 4 */ 			{SLOT_ELEMENT_ID, CONTEXT_END_ELEMENT_ID, CONTEXT_ORIGINAL_ELEMENT_ID},
		/* SLOT_ELEMENT_ID 5 */			{SEMANTIC_ELEMENT_ID, SLOT_END_ELEMENT_ID},
		/* SEMANTIC_ELEMENT_ID 6 */ 		{SEMANTIC_END_ELEMENT_ID},
		/* INFLECTION_ELEMENT_ID 7*/ 		{INFLECTION_END_ELEMENT_ID},
		/* SA_ELEMENT_ID 8 */ 				{SA_END_ELEMENT_ID},
		/* HEADER_END_ELEMENT_ID 9 */ 		{ENTRY_ELEMENT_ID, DICTIONARY_END_ELEMENT_ID},
		/* SEMANTIC_END_ELEMENT_ID 10 */ 	{SLOT_END_ELEMENT_ID},
		/* SLOT_END_ELEMENT_ID 11 */ 		{SLOT_ELEMENT_ID, CONTEXT_END_ELEMENT_ID, CONTEXT_ORIGINAL_ELEMENT_ID},
		/* CONTEXT_END_ELEMENT_ID 12 */ 	{INFLECTION_ELEMENT_ID, SA_ELEMENT_ID, SENSE_END_ELEMENT_ID},
		/* INFLECTION_END_ELEMENT_ID 13	*/ {CONTEXT_ELEMENT_ID, INFLECTION_ELEMENT_ID, SA_ELEMENT_ID, SENSE_END_ELEMENT_ID},
		/* SA_END_ELEMENT_ID 14 */ 			{CONTEXT_ELEMENT_ID, INFLECTION_ELEMENT_ID, SENSE_END_ELEMENT_ID},
		/* SENSE_END_ELEMENT_ID 15 */		{SENSE_ELEMENT_ID, ENTRY_END_ELEMENT_ID},
		/* ENTRY_END_ELEMENT_ID 16 */		{ENTRY_ELEMENT_ID, DICTIONARY_END_ELEMENT_ID},
		/* DICTIONARY_END_ELEMENT_ID 17 */ 	{},
		/* CONTEXT_ORIGINAL_ELEMENT_ID 18 */{CONTEXT_ORIGINAL_END_ELEMENT_ID},
		/* CONTEXT_ORIGINAL_END_ELEMENT_ID 19 */ 	{SLOT_ELEMENT_ID, CONTEXT_END_ELEMENT_ID},		
		/* INITIAL_STATE 20 */				{DICTIONARY_ELEMENT_ID}
	};

	/**
	 * tags for the dictionary elements
	 */
	static final String[] ELEMENT_NAMES = {"dictionary", "header", "entry", "sense", "context", "slot", "sem", "inflect", "sa", "orig"};
	/**
	 * Parallel to ELEMENT_NAMES. orig maps to 18, so ELEMENT_NAMES[id] gives the right name only
	 * for ids 0 to 8.
	 */
	static final int[] ELEMENT_NAMES_ID = {DICTIONARY_ELEMENT_ID, HEADER_ELEMENT_ID, ENTRY_ELEMENT_ID, SENSE_ELEMENT_ID, CONTEXT_ELEMENT_ID, SLOT_ELEMENT_ID, SEMANTIC_ELEMENT_ID, INFLECTION_ELEMENT_ID, SA_ELEMENT_ID, 
	                                       CONTEXT_ORIGINAL_ELEMENT_ID};

	/**
	 * allowed sense attributes
	 */
	public static final String[] SENSE_ATTRIBUTES = {"tar", "pos", "mean", "ftr", "unit", "srcinfl", "tarinfl", "tpos", "gender", "sftrs", "count", "sinfl", "cfr", "intent", "teiru"};

	/**
	 * hash for quick lookup of the above
	 */
	private static Hashtable elementNamesHash = new Hashtable();
	static {
		for (int i = 0 ; i < ELEMENT_NAMES.length ; i++) {
			// Maps tag name to element id. Unknown names give null and are reported as unknown
			// elements.
			elementNamesHash.put(ELEMENT_NAMES[i], new Integer(ELEMENT_NAMES_ID[i]));
		}
	}
	
	//============ Instance variables ============
	private Stack stack = new Stack();
	private int state = INITIAL_STATE;
		
	private File file = null;
	private String fileEncoding = null;

    /**
     * Static, so one stream is shared by all instances. The stream overloads set it just before
     * parsing.
     */
    private static LineNumberReader in = null;
	
	private boolean srcLangIsEnglish = true;

	private MTDictionary dictionary = null;
	/**
	 * 0 when opening, 3 when importing.
	 */
	private int originStatus = 0;
	/**
	 * Index of the defaults template entry during an import, -1 otherwise.
	 */
	private int prefillIndex = -1;
	private int dictEntryCount = 0;
	
	private boolean inErrorHandling = false;
	private boolean anErrorWasHandled = false;

	private MTEntryContext contextObject = null;
	private String curSensePOS = null;
	private String tarOrSrcInflection = null;
	private boolean tarInflectFound = false;
	private boolean srcInflectFound = false;
	
	/**
	 * 0 means names are stored without any mapping.
	 */
	private int importLangMatch = 0;  /* used for mapping languages */

	private String semanticIS = null;
	private String srcWord = null;
	/**
	 * Parallel vectors: the value at index i belongs to the name at index i. To drop an attribute
	 * its value is set to null, never removed.
	 */
	private Vector entryAttribNames = new Vector(31);
	private Vector entryAttribValues = new Vector(31);
	/**
	 * Set only for imports whose languages need a mapping.
	 */
	private Hashtable[] importAttributeMapping = null;  /* used for mapping attributes */

	
	/**
	 * opens an XML dictionary file.
	 *
	 * @param _file reference to file, or null to read from the stream set by openDict(LineNumberReader)
	 * @return MTDictionary data structure.
	 */	
	public MTDictionary openDict(File _file) throws MTException {
		MTException handledException = null;
		
		file = _file;
		dictionary = null;
		originStatus = 0;
		inErrorHandling = false;
		anErrorWasHandled = false;
		
		state = INITIAL_STATE;
		
		// A stream has no file to sniff, so Shift_JIS is assumed.
		if (file != null)
			fileEncoding = MTUtils.sniffXmlFileEncoding(file);
		else
			fileEncoding = "Shift_JIS";
		
		try {
			try {
				if (file != null)
					MTXMLScanner.scanXML(this, file, fileEncoding);
				else
					MTXMLScanner.scanXML(this, in, fileEncoding);
				
				// Still INITIAL_STATE means no root element was seen at all.
				if (state == INITIAL_STATE)
					handledException = new MTException(MTNLS.getString("MSG_XMLFileEmpty")
					    , "MTXMLParser.openDict().10");
				else if ((state != COMPLETED_STATE) && !anErrorWasHandled)
					handledException = new MTException(MTNLS.getString("MSG_XMLIncompleteDocument")
					    , "MTXMLParser.openDict().20");
				
			} catch (MTException mte) {
				handledException = mte;
			} catch (Exception e) {
				handledException = new MTException(
					  MTNLS.getString("MSG_SevereInternalError") 
					+ '\n'
					+ e.toString()
					, "MTXMLParser.openDict().30", e);			
			}
			
		} finally {
			// dictionary is created only by headerElement, so it is null if parsing failed before
			// the header. Loading marks it modified, so the flag is cleared for a freshly opened
			// file. Table updates suspended in headerElement are resumed here even on failure.
			if (dictionary != null) {
				dictionary.setModified(false);
				dictionary.suspendTableUpdates(false);
			}
	
		    // The scanner's file is closed on every path.
		    MTXMLScanner.closeFile();
		}
		
		if (handledException == null) {
			// everything ok if we get here,
			// an exception wasn't thrown
			return dictionary;
		} else if (MTNLS.getString("MSG_XMLIncompleteDocument").equals(handledException.getMessage())) {
			// the stream ended in the middle of an element; note the possibility of this
			if (handledException != null)
				JOptionPane.showMessageDialog(MTDM.getFrame(), handledException.getMessage()
					, MTNLS.getString("MSG_ErrOpening"), JOptionPane.ERROR_MESSAGE);
			// An unfinished document is not fatal when opening: after the dialog, the entries
			// parsed so far are returned.
			return dictionary;
		} else {
			// something wrong, let the caller handle this
			throw handledException;
		}
	}
	
	/**
	 * opens an XML dictionary from a stream.
	 *
	 * @param _in the stream to read from
	 * @return MTDictionary data structure.
	 */	
	public MTDictionary openDict(LineNumberReader _in) throws MTException {
		in = _in;
		// The stream travels through the static field in, shared by all instances, so it must be
		// set immediately before each parse.
		return openDict((File)null);
	}
	
	/**
	 * imports an XML dictionary file into an existing dictionary.
	 *
	 * @param dict the dictionary to import into
	 * @param _file reference to file, or null to read from the stream set by importDict(MTDictionary, LineNumberReader, String)
	 * @param _fileEncoding the file encoding, or null to detect it
	 */	
	public void importDict(MTDictionary dict, File _file, String _fileEncoding) throws MTException {
		MTException handledException = null;

		file = _file;
		dictionary = dict;
		// 3 marks an import. It is also the index into ORIGIN_STATUS_ICONS stamped on each
		// imported entry, and it makes errorHandler offer Cancel.
		originStatus = 3;
		inErrorHandling = false;
		anErrorWasHandled = false;

		state = INITIAL_STATE;
		
		boolean saveDictModifiedState = dict.isModified();
		
		fileEncoding = _fileEncoding;
		if (fileEncoding == null) {
			fileEncoding = MTUtils.sniffXmlFileEncoding(file);
			if (fileEncoding == null)
				fileEncoding = "Shift_JIS";
		}
			
		try {

			dictionary.suspendTableUpdates(true);
			// The count is taken before the template entry is added. The Cancel path in
			// errorHandler and the final modified check both measure from this point.
			dictEntryCount = dict.getEntryCount();
			// A template entry filled with defaults. createDictionaryEntry copies it for each
			// sense so imported entries start from the defaults. It is deleted in finally.
			prefillIndex = dictionary.addDictEntry(3);
			if (prefillIndex != -1)
				dictionary.getDictEntry(prefillIndex).fillEntryWithDefaults();
			
			if (file != null)
				MTXMLScanner.scanXML(this, file, fileEncoding);
			else
				MTXMLScanner.scanXML(this, in, fileEncoding);
			
			if (state == INITIAL_STATE)
				handledException = new MTException(MTNLS.getString("MSG_XMLFileEmpty"), "MTXMLParser.importDict().10");
			else if ((state != COMPLETED_STATE) && !anErrorWasHandled)
				handledException = new MTException(MTNLS.getString("MSG_XMLIncompleteDocument")
				    , "MTXMLParser.importDict().20");
			
		} catch (MTException mte) {
			handledException = mte;
		} catch (Exception e) {
			handledException = new MTException(
				  MTNLS.getString("MSG_SevereInternalError") 
				+ '\n'
				+ e.toString()
				, "MTXMLParser.importDict().30", e);
			
		} finally {
			// The template is deleted before the entry count is compared, so it never counts as an
			// imported entry.
			if (prefillIndex != -1) {
				dictionary.deleteDictEntry(prefillIndex, -1, false);
				prefillIndex = -1;
			}
			
			// If the import added nothing, the dictionary's earlier modified flag is restored.
			if (dictEntryCount == dict.getEntryCount())
				dict.setModified(saveDictModifiedState);
			else
				dict.setModified(true);

			dictionary.suspendTableUpdates(false);
			MTXMLScanner.closeFile();
		}
		
		if (handledException == null) {
			// everything ok if we get here,
			// an exception wasn't thrown
			return;
		} else {
			// something wrong, let the caller handle this
			throw handledException;
		}
	}
	
	/**
	 * imports an XML dictionary from a stream into an existing dictionary.
	 *
	 * @param dict the dictionary to import into
	 * @param _in the stream to read from
	 * @param _fileEncoding the file encoding, or null to detect it
	 */	
	public void importDict(MTDictionary dict, LineNumberReader _in, String _fileEncoding) throws MTException {
		in = _in;
		// Same handoff through the static field as in openDict.
		importDict(dict, (File)null, _fileEncoding);
	}
	


	//===================================================================
	// XML document SAX-like handlers
	//===================================================================

	public void startElement(MTXMLScanner.XMLElement element) throws MTException {
		handleElement(element, ELEMENT_START_PROCESSING);
	}

	public void endElement(MTXMLScanner.XMLElement element) throws MTException {
		handleElement(element, ELEMENT_END_PROCESSING);
	}

	public void characters(String data) throws MTException {
		handleElement(data, ELEMENT_CONTENT_PROCESSING);
	}

	public void piElement(MTXMLScanner.XMLElement element) throws MTException {
		// Only the xml declaration is accepted, and only before the root element.
		if (!"xml".equals(element.name))
			throw new MTException(MTNLS.getString("MSG_XMLBadProlog") + '\n' + MTNLS.getString("MSG_XMLNearLine") + ' ' + element.lineNumber, "MTXMLParser.piElement().10");
		if (state != INITIAL_STATE)
			throw new MTException(MTNLS.getString("MSG_XMLBadProlog") + '\n' + MTNLS.getString("MSG_XMLNearLine") + ' ' + element.lineNumber, "MTXMLParser.piElement().20");
	}
	
	
	//========================================
	// Element and Element Content Processing
	//========================================
	
	/**
	 * The true engine behind all this stuff, a state machine to process the elements.
	 * @param object is either the XMLElement object, or string object for an element content, depending on processing.
	 * @param whatProcessing is the constant defining if the input is a start element, and end element, or a string.
	 */
	private void handleElement(Object object, int whatProcessing) throws MTException {
        Integer id = null;
        if (whatProcessing == ELEMENT_CONTENT_PROCESSING) {
        	if (this.state == INITIAL_STATE)
              throw new MTException(MTNLS.getString("MSG_XMLBadContent") + '\n' + (String) object, "MTXMLParser.handleElement().10");
            // Content belongs to the innermost open element, so its id comes from the stack top
            // rather than from a tag name.
            id = (Integer)stack.peek();
          }
        else
          id = (Integer)elementNamesHash.get(((MTXMLScanner.XMLElement) object).name);

        if (id == null) {
            // Unknown tags met during recovery are skipped silently so the user is not asked
            // again.
            if (inErrorHandling) return;
        	errorHandler(INVALID_STATE, MTNLS.getString("MSG_XMLUnkownElement") + " <" + ((MTXMLScanner.XMLElement) object).name + ">" + '\n' + MTNLS.getString("MSG_XMLNearLine") + ' ' + ((MTXMLScanner.XMLElement) object).lineNumber, whatProcessing, "MTXMLParser.handleElement().20");
            return;
        }

        int elementID = id.intValue();
        
		// While recovering, content and every tag except sense, entry and dictionary are dropped
		// until the machine is back at an entry or dictionary boundary.
		if (inErrorHandling) {
			if ((whatProcessing == ELEMENT_CONTENT_PROCESSING) || ((elementID != SENSE_ELEMENT_ID) && (elementID != ENTRY_ELEMENT_ID) && (elementID != DICTIONARY_ELEMENT_ID)))
				return;

			id = (Integer)stack.peek();
			// With an entry on top, a sense start proceeds normally. An entry end pops the entry
			// and moves to ENTRY_END_ELEMENT_ID without calling entryElement. An entry start does
			// the same, then falls through, because ENTRY_END_ELEMENT_ID allows a new entry.
			if (id.intValue() == ENTRY_ELEMENT_ID) {
				if ((elementID != SENSE_ELEMENT_ID) || (whatProcessing != ELEMENT_START_PROCESSING)) {
					if (elementID == ENTRY_ELEMENT_ID) {
						  getState(true);
						  state = ENTRY_END_ELEMENT_ID;
						  if (whatProcessing != ELEMENT_START_PROCESSING)
						  	  return;
						  // a new entry start just falls through
					} else {
						// Inside an entry, only the dictionary end is let through. It pops the
						// entry and jumps to HEADER_END_ELEMENT_ID, from which the dictionary end
						// is a valid transition.
						if ((elementID != DICTIONARY_ELEMENT_ID) || (whatProcessing != ELEMENT_END_PROCESSING))
							return;

						getState(true);
					    state = HEADER_END_ELEMENT_ID;
					}
				}
			} else if (((elementID != ENTRY_ELEMENT_ID) || (whatProcessing != ELEMENT_START_PROCESSING)) && ((elementID != DICTIONARY_ELEMENT_ID) || (whatProcessing != ELEMENT_END_PROCESSING)))
				return;
		}

        // Any element that reaches this point ends recovery mode.
        inErrorHandling = false;
        
        switch (elementID) {
        case DICTIONARY_ELEMENT_ID: dictionaryElement(object, whatProcessing); break;
        case HEADER_ELEMENT_ID: headerElement(object, whatProcessing); break;
        case ENTRY_ELEMENT_ID: entryElement(object, whatProcessing); break;
        case SENSE_ELEMENT_ID: senseElement(object, whatProcessing); break;
        case CONTEXT_ELEMENT_ID: contextElement(object, whatProcessing); break;
        case SLOT_ELEMENT_ID: slotElement(object, whatProcessing); break;
        case SEMANTIC_ELEMENT_ID: semanticElement(object, whatProcessing); break;
        case INFLECTION_ELEMENT_ID: inflectionElement(object, whatProcessing); break;
        case SA_ELEMENT_ID: saElement(object, whatProcessing); break;
        case CONTEXT_ORIGINAL_ELEMENT_ID: originalElement(object, whatProcessing); break;
        
        /* a tall order to be a valid element but not being handled */
        default:
        	throw new MTException(MTNLS.getString("MSG_XMLUnkownElement") + '\n' + MTNLS.getString("MSG_XMLNearLine") + ' ' + ((MTXMLScanner.XMLElement) object).lineNumber, "MTXMLParser.handleElement().20");
        }
    }
	
	private void entryElement(Object object, int whatProcessing) throws MTException {
		if (whatProcessing == ELEMENT_CONTENT_PROCESSING) {
			errorHandler(ENTRY_ELEMENT_ID, MTNLS.getString("MSG_XMLBadContent") + '\n' + (String) object, whatProcessing, "MTXMLParser.entryElement().10");
			return;
		}
		
		MTXMLScanner.XMLElement element = (MTXMLScanner.XMLElement) object;

		/* check state */
		if (!isValidTransition(whatProcessing == ELEMENT_END_PROCESSING ? ENTRY_END_ELEMENT_ID : ENTRY_ELEMENT_ID)) {
			errorHandler(ENTRY_ELEMENT_ID, MTNLS.getString("MSG_XMLBadState") + " <" + ELEMENT_NAMES[ENTRY_ELEMENT_ID] + ">" + '\n' + MTNLS.getString("MSG_XMLNearLine") + ' ' + ((MTXMLScanner.XMLElement) object).lineNumber, whatProcessing, "MTXMLParser.entryElement().20");
			return;
		}

		if (whatProcessing == ELEMENT_END_PROCESSING) {
			// actions for the end of an entry element and return
			getState(true);
			return;
		}

		srcWord = null;

		/* validate attributes */
		if ((element.attrNames == null) || (element.attrNames.size() == 0))
			; // nothing to do
		else if (element.attrNames.size() > 1) {
			errorHandler(ENTRY_ELEMENT_ID, MTNLS.getString("MSG_XMLBadAttribCount") + " <" + ELEMENT_NAMES[ENTRY_ELEMENT_ID] + ">" + '\n' + MTNLS.getString("MSG_XMLNearLine") + ' ' + ((MTXMLScanner.XMLElement) object).lineNumber, whatProcessing, "MTXMLParser.entryElement().30");
			return;
		} else {
			String name = (String) element.attrNames.elementAt(0);
			if (!name.equals("src")) {
				errorHandler(ENTRY_ELEMENT_ID, MTNLS.getString("MSG_XMLBadAttribName") + ' ' + name + '\n' + MTNLS.getString("MSG_XMLNearLine") + ' ' + ((MTXMLScanner.XMLElement) object).lineNumber, whatProcessing, "MTXMLParser.entryElement().40");
				return;
			}
			srcWord = (String) element.attrValues.elementAt(0);
			if (srcWord.indexOf("----") > -1)
				srcWord = srcWord.replaceAll("----", "\uff0d");
		}

		/* check state and save */
		stack.push(new Integer(ENTRY_ELEMENT_ID));
		
		/* if this is an empty tag, simulate processing the end element */
		if (element.emptyTag)
			entryElement(null, ELEMENT_END_PROCESSING);
	}
	
	private void senseElement(Object object, int whatProcessing) throws MTException {
		if (whatProcessing == ELEMENT_CONTENT_PROCESSING) {
			errorHandler(SENSE_ELEMENT_ID, MTNLS.getString("MSG_XMLBadContent") + '\n' + (String) object, whatProcessing, "MTXMLParser.senseElement().10");
			return;
		}
		
		/* check state */
		if (!isValidTransition(whatProcessing  == ELEMENT_END_PROCESSING ? SENSE_END_ELEMENT_ID : SENSE_ELEMENT_ID)) {
			errorHandler(SENSE_ELEMENT_ID, MTNLS.getString("MSG_XMLBadState") + " <" + ELEMENT_NAMES[SENSE_ELEMENT_ID] + ">" + '\n' + MTNLS.getString("MSG_XMLNearLine") + ' ' + ((MTXMLScanner.XMLElement) object).lineNumber, whatProcessing, "MTXMLParser.senseElement().20");
			return;
		}

		if (whatProcessing == ELEMENT_END_PROCESSING) { 
			// actions for the end of a sense element
			/* create and save the sense if not in error */
			createDictionaryEntry();

			getState(true);
			return;
		}

		// Per-sense state: the inflection flags and the parallel name and value vectors start
		// empty, and children append to them until the end tag.
		srcInflectFound = false;
		tarInflectFound = false;
		entryAttribNames.removeAllElements();
		entryAttribValues.removeAllElements();

		MTXMLScanner.XMLElement element = (MTXMLScanner.XMLElement) object;
		
		if (null != element.attrNames) {
			String values;
			String count_value, gender_value;
			int n;
			int attrCount = element.attrNames.size();
			/* validate attributes */
			for (int i = 0 ; i < attrCount ; i++) {
				int j = 0;

				String name = (String) element.attrNames.elementAt(i);
				
				// tftrs is treated as count, so it is also split into gender and count below.
				if (name.equals("tftrs"))
					name = "count";  // 'tftrs' is read as 'count'

				for (; j < SENSE_ATTRIBUTES.length ; j++)
					if (SENSE_ATTRIBUTES[j].equals(name))
						break;
				
				String value = (String) element.attrValues.elementAt(i);
				
				// Comma-separated feature lists collapse to one code, for example "veh,dev"
				// becomes VEH. Unlisted values pass through unchanged.
				if (name.equals("sftrs")) {
					if (value.equals("hum,anim,life")) {
						value = "HUM";
					} else if (value.equals("hsei,hum,anim,life")) {
						value = "HSEI";
					} else if (value.equals("hmei,hum,anim,life")) {
						value = "HMEI";
					} else if (value.equals("place,proper")) {
						value = "PLACE";
					} else if (value.equals("cnty,proper")) {
						value = "CNTY";
					} else if (value.equals("org,proper")) {
						value = "ORG";
					} else if (value.equals("anim,life")) {
						value = "ANIM";
					} else if (value.equals("life")) {
						value = "LIFE";
					} else if (value.equals("dev")) {
						value = "DEV";
					} else if (value.equals("veh,dev")) {
						value = "VEH";
					} else if (value.equals("comp,dev")) {
						value = "CMPT";
					}
				}

				// map older pos values
				if (name.equals("pos")) {
					// Older pos codes: mei becomes n and koyu becomes propn.
					if (value.equals("mei")) {
						value = "n";
					} else if (value.equals("koyu")) {
						value = "propn";
					}
				}
				
				/* save value */
				n = SENSE_ATTRIBUTES.length;
				// A count value can carry gender as well. For example, "female,Plural" stores
				// gender=female and count=pl. If several non-gender tokens appear, the last one
				// wins, and an empty part adds nothing.
				if (name.equals("count")) {
					// split into gender and count values
					count_value = gender_value = "";
					values = (String) element.attrValues.elementAt(i);
					StringTokenizer tokenizer = new StringTokenizer(values, ",");
					while (tokenizer.hasMoreTokens()) {
						String token = tokenizer.nextToken();
						if (token.equals("male") || token.equals("female"))
							gender_value = token;
						else {
							count_value = token;
							if (count_value.equals("Plural"))
								count_value = "pl";
						}
					}
					if (gender_value.length() > 0) {
						entryAttribValues.addElement(gender_value);
						entryAttribNames.addElement("gender");
					}
					if (count_value.length() > 0) {
						entryAttribValues.addElement(count_value);
						entryAttribNames.addElement("count");
					}
				} else {
					// curSensePOS is set only when the sense has a pos attribute. Otherwise it
					// keeps the value from an earlier sense, and slotElement and
					// createDictionaryEntry both read it.
					if ("pos".equals(name))
						curSensePOS = value;
					entryAttribValues.addElement(value);
					entryAttribNames.addElement(name);
				}
			}

			// adjust pos, sftrs and count values of proper nouns
			n = entryAttribNames.size();
			String pos = "", sftrs = "", count = "";
			int pos_index = -1, sftrs_index = -1, count_index = -1;
			for (int i = 0; i < n; i++) {
			  String name = (String) entryAttribNames.elementAt(i);
			  if ((name == null) || (name.length() == 0))
			  	continue;
			  if (name.equals("pos")) {
			  	pos = (String) entryAttribValues.elementAt(i);
			  	pos_index = i;
			  } else if (name.equals("sftrs")) {
			  	sftrs = (String) entryAttribValues.elementAt(i);
				sftrs_index = i;
			    } else if (name.equals("count")) {
					count = (String) entryAttribValues.elementAt(i);
					count_index = i;
			    }
			  }

			// Proper nouns: propn with HUM becomes HFULLNAME, and n with HSEI, HMEI or HFULLNAME
			// is promoted to propn. The local pos is updated so the count rule below sees the
			// promotion.
			if (pos.equals("propn") && sftrs.equals("HUM")) {
				entryAttribValues.setElementAt("HFULLNAME", sftrs_index);
			} else if (pos.equals("n") && (sftrs.equals("HSEI") || sftrs.equals("HMEI") || sftrs.equals("HFULLNAME"))) {
				entryAttribValues.setElementAt("propn", pos_index);
				pos = "propn";
			}
			// A proper noun keeps no count. The value is nulled rather than removed so the indexes
			// stay aligned, and createDictionaryEntry skips null values.
			if (pos.equals("propn") && (count.length() > 0))
				entryAttribValues.setElementAt(null, count_index);

		}
		
		/* check state and save */
		stack.push(new Integer(SENSE_ELEMENT_ID));
		
		/* if this is an empty tag, simulate processing the end element */
		if (element.emptyTag)
			senseElement(null, ELEMENT_END_PROCESSING);
	}
	
	private void inflectionElement(Object object, int whatProcessing) throws MTException {
		if (whatProcessing == ELEMENT_CONTENT_PROCESSING) {
			/* save the content */
			if (tarOrSrcInflection.equals("src")) {
				entryAttribNames.addElement("sinfl");
			} else {
				entryAttribNames.addElement("tinfl");
			}
			entryAttribValues.addElement(object);
		} else {
			/* check state */
			if (!isValidTransition(whatProcessing  == ELEMENT_END_PROCESSING ? INFLECTION_END_ELEMENT_ID : INFLECTION_ELEMENT_ID)) {
				errorHandler(INFLECTION_ELEMENT_ID, MTNLS.getString("MSG_XMLBadState") + " <" + ELEMENT_NAMES[INFLECTION_ELEMENT_ID] + ">" + '\n' + MTNLS.getString("MSG_XMLNearLine") + ' ' + ((MTXMLScanner.XMLElement) object).lineNumber, whatProcessing, "MTXMLParser.inflectionElement().10");
				return;
			}
			if (whatProcessing == ELEMENT_END_PROCESSING) {
				// actions for the end of an inflect element
				getState(true);
				return;
			}

			MTXMLScanner.XMLElement element = (MTXMLScanner.XMLElement) object;
			
			/* validate attributes */
			tarOrSrcInflection = null;
			if (element.attrNames == null) {
				errorHandler(INFLECTION_ELEMENT_ID, MTNLS.getString("MSG_XMLBadAttribCount") + '\n' + MTNLS.getString("MSG_XMLNearLine") + ' ' + element.lineNumber, whatProcessing, "MTXMLParser.inflectionElement().60");
				return;
			}
			if (element.attrNames != null) {
				int end = element.attrNames.size();
				// Allowed attributes are id and dest, each at most once, and dest must be src or
				// tar.
				if (end > 3) {
					errorHandler(INFLECTION_ELEMENT_ID, MTNLS.getString("MSG_XMLBadAttribCount") + " <" + ELEMENT_NAMES[INFLECTION_ELEMENT_ID] + ">" + '\n' + MTNLS.getString("MSG_XMLNearLine") + ' ' + ((MTXMLScanner.XMLElement) object).lineNumber, whatProcessing, "MTXMLParser.inflectionElement().20");
					return;
				}

				String name = null, msg = null, codeValue = null;
				for (int i = 0; i < end ; i++) {
					name = (String) element.attrNames.elementAt(i);
					if (name.equals("id")) {
						if (codeValue != null) {
							msg = "";
							break;  // duplicate found of "id=..."
						}
						codeValue = (String) element.attrValues.elementAt(i);
					} else if (name.equals("dest")) {
						if (tarOrSrcInflection != null) {
							msg = "";
							break;  // duplicate found of "dest=..."
						}
						tarOrSrcInflection = (String) element.attrValues.elementAt(i);
					} else {
						msg = "";
						break;
					}
				}
				if (msg != null) {
					errorHandler(INFLECTION_ELEMENT_ID, MTNLS.getString("MSG_XMLBadAttribName") + ' ' + name + '\n' + MTNLS.getString("MSG_XMLNearLine") + ' ' + ((MTXMLScanner.XMLElement) object).lineNumber, whatProcessing, "MTXMLParser.inflectionElement().30");
					return;
				}
				
				// Each sense may have at most one src and one tar inflect, since the flags are
				// reset at sense start. The id value is stored as sicode or ticode.
				if ("src".equals(tarOrSrcInflection)) {
					if (srcInflectFound) {
						errorHandler(INFLECTION_ELEMENT_ID, MTNLS.getString("MSG_XMLBadAttribName") + ' ' + name + '\n' + MTNLS.getString("MSG_XMLNearLine") + ' ' + ((MTXMLScanner.XMLElement) object).lineNumber, whatProcessing, "MTXMLParser.inflectionElement().40");
						return;
					}
					srcInflectFound = true;
					entryAttribNames.addElement("sicode");
				} else if ("tar".equals(tarOrSrcInflection)) {
					if (tarInflectFound) {
						errorHandler(INFLECTION_ELEMENT_ID, MTNLS.getString("MSG_XMLBadAttribName") + ' ' + name + '\n' + MTNLS.getString("MSG_XMLNearLine") + ' ' + ((MTXMLScanner.XMLElement) object).lineNumber, whatProcessing, "MTXMLParser.inflectionElement().50");
						return;
					}
					tarInflectFound = true;
					entryAttribNames.addElement("ticode");
				} else {
					errorHandler(INFLECTION_ELEMENT_ID, MTNLS.getString("MSG_XMLBadAttribCount") + '\n' + MTNLS.getString("MSG_XMLNearLine") + ' ' + ((MTXMLScanner.XMLElement) object).lineNumber, whatProcessing, "MTXMLParser.inflectionElement().60");
					return;
				}
				entryAttribValues.addElement(codeValue);
			}
			
			/* check state and save */
			stack.push(new Integer(INFLECTION_ELEMENT_ID));
			
			/* if this is an empty tag, simulate processing the end element */
			if (element.emptyTag)
				inflectionElement(null, ELEMENT_END_PROCESSING);
		}
	}
	
	//======== context element =======
	private void contextElement(Object object, int whatProcessing) throws MTException {
		if (whatProcessing == ELEMENT_CONTENT_PROCESSING) {
			errorHandler(CONTEXT_ELEMENT_ID, MTNLS.getString("MSG_XMLBadContent") + '\n' + (String) object, whatProcessing, "MTXMLParser.contextElement().10");
			return;
		}
		
		/* check state */
		if (!isValidTransition(whatProcessing  == ELEMENT_END_PROCESSING ? CONTEXT_END_ELEMENT_ID : CONTEXT_ELEMENT_ID)) {
			errorHandler(CONTEXT_ELEMENT_ID, MTNLS.getString("MSG_XMLBadState") + " <" + ELEMENT_NAMES[CONTEXT_ELEMENT_ID] + ">" + '\n' + MTNLS.getString("MSG_XMLNearLine") + ' ' + ((MTXMLScanner.XMLElement) object).lineNumber, whatProcessing, "MTXMLParser.contextElement().20");
			return;
		}
		
		if (whatProcessing == ELEMENT_END_PROCESSING) {
			// actions for the end of a context element
			getState(true);
			return;
		}

		/* validate attributes */
		MTXMLScanner.XMLElement element = (MTXMLScanner.XMLElement) object;
		
		String contextCode = null;
		String contextIndex = null;

		contextObject = null;
		
		if (element.attrNames != null) {
			int size = element.attrNames.size();
			// A context with attributes must have exactly one, named id. Without attributes
			// contextObject stays null and no cntxt attribute is added.
			if (size != 1) {
				errorHandler(CONTEXT_ELEMENT_ID, MTNLS.getString("MSG_XMLBadAttribCount") + " <" + ELEMENT_NAMES[CONTEXT_ELEMENT_ID] + ">" + '\n' + MTNLS.getString("MSG_XMLNearLine") + ' ' + ((MTXMLScanner.XMLElement) object).lineNumber, whatProcessing, "MTXMLParser.contextElement().30");
				return;
			}
			if ("id".equals((String) element.attrNames.elementAt(0))) {
				contextCode = (String) element.attrValues.elementAt(0);
			}
			if (contextCode == null) {
				errorHandler(CONTEXT_ELEMENT_ID, MTNLS.getString("MSG_XMLBadContent") + " <" + ELEMENT_NAMES[CONTEXT_ELEMENT_ID] + ">" + '\n' + MTNLS.getString("MSG_XMLNearLine") + ' ' + ((MTXMLScanner.XMLElement) object).lineNumber, whatProcessing, "MTXMLParser.contextElement().40");
				return;
			}
			// The context object goes into the value vector now. Slot, sem and orig elements then
			// fill it in place until the sense ends.
			contextObject = new MTEntryContext(contextCode, 0);
			entryAttribNames.addElement("cntxt");
			entryAttribValues.addElement(contextObject);
		}
		
		/* check state and save */
		stack.push(new Integer(CONTEXT_ELEMENT_ID));
		
		/* if this is an empty tag, simulate processing the end element */
		if (element.emptyTag)
			contextElement(null, ELEMENT_END_PROCESSING);
	}
	
	private void slotElement(Object object, int whatProcessing) throws MTException {
		if (whatProcessing == ELEMENT_CONTENT_PROCESSING) {
			errorHandler(SLOT_ELEMENT_ID, MTNLS.getString("MSG_XMLBadContent") + '\n' + (String) object, whatProcessing, "MTXMLParser.slotElement().10");
			return;
		}
		
		/* check state */
		if (!isValidTransition(whatProcessing  == ELEMENT_END_PROCESSING ? SLOT_END_ELEMENT_ID : SLOT_ELEMENT_ID)) {
			errorHandler(SLOT_ELEMENT_ID, MTNLS.getString("MSG_XMLBadState") + " <" + ELEMENT_NAMES[SLOT_ELEMENT_ID] + ">" + '\n' + MTNLS.getString("MSG_XMLNearLine") + ' ' + ((MTXMLScanner.XMLElement) object).lineNumber, whatProcessing, "MTXMLParser.slotElement().20");
			return;
		}
		
		if (whatProcessing == ELEMENT_END_PROCESSING) {
			// actions for the end of a slot element
			getState(true);
			return;
		}
		
		/* validate attributes */
		MTXMLScanner.XMLElement element = (MTXMLScanner.XMLElement) object;
		if (element.attrNames != null) {
			// A slot needs the context object from the enclosing context element.
			if (contextObject == null) {
				errorHandler(SLOT_ELEMENT_ID, "???context object not created" + MTNLS.getString("MSG_XMLNearLine") + ' ' + ((MTXMLScanner.XMLElement) object).lineNumber, whatProcessing, "MTXMLParser.slotElement().40");
				return;
			}
			try {
				// How slot attributes are read depends on the sense's part of speech, taken from
				// curSensePOS.
				contextObject.createAndAddSlotFromUDS(MTChoices.getPosIDFromUntranslated(curSensePOS), element.attrNames, element.attrValues);
			} catch (MTException mte) {
				errorHandler(SLOT_ELEMENT_ID, mte.getMessage() + ' ' + MTNLS.getString("MSG_XMLNearLine") + ' ' + ((MTXMLScanner.XMLElement) object).lineNumber, whatProcessing, "MTXMLParser.slotElement().30");
				return;
			}
		}
		
		/* check state and save */
		stack.push(new Integer(SLOT_ELEMENT_ID));
		
		/* if this is an empty tag, simulate processing the end element */
		if (element.emptyTag)
			slotElement(null, ELEMENT_END_PROCESSING);
	}
	
	private void semanticElement(Object object, int whatProcessing) throws MTException {
		if (whatProcessing == ELEMENT_CONTENT_PROCESSING) {
			/* set the semantics of the last slot */
			Object slotObject = contextObject.getLastContextElement();
			if (slotObject instanceof MTEntryContextNonVerbSlot) {
				((MTEntryContextNonVerbSlot) slotObject).setOptionSemantics("yes".equals(semanticIS)
					, MTUtils.stringToVector((String)object, ','));
			} else if (slotObject instanceof MTEntryContextVerbSlot) {
				((MTEntryContextVerbSlot) slotObject).setOptionSemantics("yes".equals(semanticIS)
					, MTUtils.stringToVector((String)object, ','));
			} else {
				errorHandler(SEMANTIC_ELEMENT_ID, MTNLS.getString("MSG_XMLBadContent") + '\n' + (String) object, whatProcessing, "MTXMLParser.semanticElement().10");
				return;				   
			}

		} else {
			if (!isValidTransition(whatProcessing  == ELEMENT_END_PROCESSING ? SEMANTIC_END_ELEMENT_ID : SEMANTIC_ELEMENT_ID)) {
				errorHandler(SEMANTIC_ELEMENT_ID, MTNLS.getString("MSG_XMLBadState") + " <" + ELEMENT_NAMES[SEMANTIC_ELEMENT_ID] + ">" + '\n' + MTNLS.getString("MSG_XMLNearLine") + ' ' + ((MTXMLScanner.XMLElement) object).lineNumber, whatProcessing, "MTXMLParser.semanticElement().20");
				return;
			}

			if (whatProcessing == ELEMENT_END_PROCESSING) {
				// actions for the end of a sem element
				getState(true);
				return;
			}
	
			/* validate attributes */
			MTXMLScanner.XMLElement element = (MTXMLScanner.XMLElement) object;
			// is defaults to yes when the attribute is absent.
			semanticIS = "yes";  // default
			if (element.attrNames != null) {
				if (element.attrNames.size() > 1) {
					errorHandler(SEMANTIC_ELEMENT_ID, MTNLS.getString("MSG_XMLBadAttribCount") + " <" + ELEMENT_NAMES[SEMANTIC_ELEMENT_ID] + ">" + '\n' + MTNLS.getString("MSG_XMLNearLine") + ' ' + ((MTXMLScanner.XMLElement) object).lineNumber, whatProcessing, "MTXMLParser.semanticElement().30");
					return;
				}
				if (element.attrNames.size() != 0) {
					// (only "is" allowed here)
					if (!((String) element.attrNames.elementAt(0)).equals("is")) {
						errorHandler(SEMANTIC_ELEMENT_ID, MTNLS.getString("MSG_XMLBadAttribName") + ' ' + (String) element.attrNames.elementAt(0) + '\n' + MTNLS.getString("MSG_XMLNearLine") + ' ' + ((MTXMLScanner.XMLElement) object).lineNumber, whatProcessing, "MTXMLParser.semanticElement().40");
						return;
					}
					semanticIS = (String) element.attrValues.elementAt(0);
				}
			}
			
			/* check state and save */
			stack.push(new Integer(SEMANTIC_ELEMENT_ID));
			
			/* if this is an empty tag, simulate processing the end element */
			if (element.emptyTag)
				semanticElement(null, ELEMENT_END_PROCESSING);
		}
	}
	
	// processes the orig element of a context
	private void originalElement(Object object, int whatProcessing) throws MTException {
		if (whatProcessing == ELEMENT_CONTENT_PROCESSING) {
			// The orig text is stored on the current context object.
			contextObject.setOriginalString((String)object);
		} else {
			if (!isValidTransition(whatProcessing  == ELEMENT_END_PROCESSING ? CONTEXT_ORIGINAL_END_ELEMENT_ID : CONTEXT_ORIGINAL_ELEMENT_ID)) {
				errorHandler(CONTEXT_ORIGINAL_ELEMENT_ID, MTNLS.getString("MSG_XMLBadState") + " <" + "orig" + ">" + '\n' + MTNLS.getString("MSG_XMLNearLine") + ' ' + ((MTXMLScanner.XMLElement) object).lineNumber, whatProcessing, "MTXMLParser.originalElement().20");
				return;
			}

			if (whatProcessing == ELEMENT_END_PROCESSING) {
				// actions for the end of an orig element
				getState(true);
				return;
			}
	
			MTXMLScanner.XMLElement element = (MTXMLScanner.XMLElement) object;

			/* validate attributes */
			if ((element.attrNames != null) && (element.attrNames.size() != 0)) {
				errorHandler(SEMANTIC_ELEMENT_ID, MTNLS.getString("MSG_XMLBadAttribCount") + " <" + "orig" + ">" + '\n' + MTNLS.getString("MSG_XMLNearLine") + ' ' + ((MTXMLScanner.XMLElement) object).lineNumber, whatProcessing, "MTXMLParser.originalElement().30");
				return;
			}
			
			/* check state and save */
			stack.push(new Integer(CONTEXT_ORIGINAL_ELEMENT_ID));
			
			/* if this is an empty tag, simulate processing the end element */
			if (element.emptyTag)
				originalElement(null, ELEMENT_END_PROCESSING);
		}
	}
	
	/**
	 * processes a dictionary element
	 */
	private void dictionaryElement(Object object, int whatProcessing) throws MTException {
		// Root-element errors throw directly instead of calling errorHandler, so they always end
		// the parse.
		if (whatProcessing == ELEMENT_CONTENT_PROCESSING) {
			throw new MTException(MTNLS.getString("MSG_XMLBadContent") + '\n' + (String) object, "MTXMLParser.dictionaryElement().10");
		}
		
		if (!isValidTransition(whatProcessing == ELEMENT_END_PROCESSING ? DICTIONARY_END_ELEMENT_ID : DICTIONARY_ELEMENT_ID)) {
			throw new MTException(MTNLS.getString("MSG_XMLBadState") + " <"+ELEMENT_NAMES[DICTIONARY_ELEMENT_ID]+">" + '\n' + MTNLS.getString("MSG_XMLNearLine") + ' ' + ((MTXMLScanner.XMLElement) object).lineNumber, "MTXMLParser.dictionaryElement().20");
		}
		
		if (whatProcessing == ELEMENT_END_PROCESSING) {
			// actions for the end of a dictionary element
			getState(true);
			// The dictionary id is replaced by DICTIONARY_END_ELEMENT_ID. The stack therefore
			// stays non-empty after the root closes, and a peek for trailing content does not hit
			// an empty stack.
			stack.push(new Integer(DICTIONARY_END_ELEMENT_ID));
			return;
		}

		stack.push(new Integer(DICTIONARY_ELEMENT_ID));
	}
	
	/** 
	 * processes an sa element
	 */
	private void saElement(Object object, int whatProcessing) throws MTException {
		if (whatProcessing == ELEMENT_CONTENT_PROCESSING) {
			/* save the content */
			entryAttribNames.addElement("sa");
			entryAttribValues.addElement(object);
		} else {
			/* check state */
			if (!isValidTransition(whatProcessing == ELEMENT_END_PROCESSING ? SA_END_ELEMENT_ID : SA_ELEMENT_ID)) {
				errorHandler(SA_ELEMENT_ID, MTNLS.getString("MSG_XMLBadState") + " <" + ELEMENT_NAMES[SA_ELEMENT_ID] + ">" + '\n' + MTNLS.getString("MSG_XMLNearLine") + ' ' + ((MTXMLScanner.XMLElement) object).lineNumber, whatProcessing, "MTXMLParser.saElement().10");
				return;
			}
			
			if (whatProcessing == ELEMENT_END_PROCESSING) {
				// actions for the end of a sa element
				getState(true);
				return;
			}
	
			/* check state and save */
			stack.push(new Integer(SA_ELEMENT_ID));
	
			/* if this is an empty tag, simulate processing the end element */
			if (((MTXMLScanner.XMLElement) object).emptyTag)
				saElement(null, ELEMENT_END_PROCESSING);
		}
	}
	
	/**
	 * processes a header element
	 */
	private void headerElement(Object object, int whatProcessing) throws MTException {
		if (whatProcessing == ELEMENT_CONTENT_PROCESSING) {
			throw new MTException(MTNLS.getString("MSG_XMLBadContent") + '\n' + (String) object, "MTXMLParser.headerElement().10");
		}
		
		if (!isValidTransition(whatProcessing  == ELEMENT_END_PROCESSING ? HEADER_END_ELEMENT_ID : HEADER_ELEMENT_ID)) {
			throw new MTException(MTNLS.getString("MSG_XMLBadState") + " <"+ELEMENT_NAMES[HEADER_ELEMENT_ID]+">" + '\n' + MTNLS.getString("MSG_XMLNearLine") + ' ' + ((MTXMLScanner.XMLElement) object).lineNumber, "MTXMLParser.headerElement().20");
		}
		
		if (whatProcessing == ELEMENT_END_PROCESSING) {
			// actions for the end of a header element
			getState(true);
			return;
		}

		MTXMLScanner.XMLElement element = (MTXMLScanner.XMLElement) object;
		String version = null, srcLang = null, tarLang = null;
		if (element.attrNames != null) {
			String msg = null, attrName = null, attrValue;
			int end = element.attrNames.size();
			for (int i = 0; i < end ; i++) {
				attrName = (String) element.attrNames.elementAt(i);
				attrValue = (String) element.attrValues.elementAt(i);
				// version, srclang and tarlang may each appear once. A duplicate or any other name
				// ends the parse, because header errors throw instead of recovering.
				if (attrName.equals("version")) {
					if (version != null) {
						msg = "";
						break;  // duplicate found of "version=..."
					}
					version = attrValue;
				} else if (attrName.equals("srclang")) {
					if (srcLang != null) {
						msg = "";
						break;  // duplicate found of "srclang=..."
					}
					srcLang = attrValue;
					srcLangIsEnglish = srcLang.equals("English");
				} else if (attrName.equals("tarlang")) {
					if (tarLang != null) {
						msg = "";
						break;  // duplicate found of "tarlang=..."
					}
					tarLang = attrValue;
				} else {
					msg = "";
					break;  // invalid name
				}
			}
			if (msg != null) {
				throw new MTException(MTNLS.getString("MSG_XMLBadAttribName") + ' ' + attrName + '\n' + MTNLS.getString("MSG_XMLNearLine") + ' ' + ((MTXMLScanner.XMLElement) object).lineNumber, "MTXMLParser.headerElement().30");
			}
		}

		/* ok now -- create the dictionary here */
		if (originStatus == 0) {
			MTDictHeader header = new MTDictHeader(file, version, srcLang, tarLang, fileEncoding);
			dictionary = new MTDictionary(header, 0);
			if (dictionary != null)
				dictionary.suspendTableUpdates(true);
			importLangMatch = 0;
		} else {
			importAttributeMapping = null;
			MTDictHeader header = dictionary.getDictHeader();
			// Importing compares the file's languages with the existing header. 0 needs no
			// mapping, 1 to 5 build one, and -1 is rejected.
			importLangMatch = header.getImportLangMatchCode(version, srcLang, tarLang);
			// Runs before the -1 check. For -1 or 0 it returns without building a mapping or
			// showing a dialog.
			switchAroundValuesForImport(importLangMatch);
			if (importLangMatch == -1)
				throw new MTException(MTNLS.getString("MSG_ImportLangMismatch"), "MTXMLParser.headerElement().40");
		}

		/* save the header element */
		stack.push(new Integer(HEADER_ELEMENT_ID));
		
		/* if this is an empty tag, simulate processing the end element */
		if (element.emptyTag)
			headerElement(null, ELEMENT_END_PROCESSING);
	}
	
	/**
	 * state machine engine -- handles tag management.
	 * @param newState is the new tag state to go to
	 * @return whether the current transformation of states is valid
	 */
	private boolean isValidTransition(int newState) {
		// STATES is indexed by the current state, so state must be a row index from 0 to 20 here.
		// A failed check leaves it at INVALID_STATE (-1), and errorHandler must reset it before
		// the next check.
		int curState[] = STATES[state];
		int i;
		
		for (i = 0; (i < curState.length) && (curState[i] != newState); i++)
			;
		
		// On failure the state becomes INVALID_STATE instead of staying where it was, so the
		// machine cannot continue from the old state until errorHandler resets it.
		state = (i < curState.length ? newState : INVALID_STATE);
		
		return (state != INVALID_STATE) ? true : false;
	}
	
	/**
	 * return current state and possibly pop the stack
	 */
	private int getState(boolean popTheStack) {
		// An empty stack is reported as INVALID_STATE rather than as an exception. errorHandler
		// treats that as unrecoverable.
		if (stack.empty()) {
			MTUtils.log("Parser -- request a pop on a empty stack.", null);
			return INVALID_STATE;
		} else {
			if (popTheStack)
				return ((Integer)stack.pop()).intValue();
			else
				return ((Integer)stack.peek()).intValue();
		}
	}
	
	/**
	 * createDictionaryEntry adds a new entry to the dictionary, fills it with the attributes
	 * saved in the entryAttribNames and entryAttribValues, and saves it.
	 */
	private void createDictionaryEntry() throws MTException {
		int ix, attrCount = entryAttribNames.size();
		int posID = MTChoices.getPosIDFromUntranslated(curSensePOS);
		String sourceWordKey = "src";
		Object obj;
		
		// With a language mapping, each attribute name is renamed for the current dictionary's
		// direction. Names with no mapping for this pos keep their name but lose their value, so
		// they are skipped below. For example, case 1 maps src to tar and tar to src.
		if (importLangMatch != 0) {
			for (int i = 0; i < attrCount; i++) {
				String attrName = (String) entryAttribNames.elementAt(i);
				if ((attrName == null) || (attrName.length() == 0))
					continue;
				// The mapping table is chosen by pos id, and only slots 0 to 4 of the 8-slot array
				// are filled.
				obj = importAttributeMapping[posID].get(attrName);
				if (obj == null) {
					entryAttribValues.setElementAt(null, i);
				} else {
					entryAttribNames.setElementAt(obj, i);
				}
			}
			// The source word is saved under the mapped key. If src has no mapping, as in cases 3
			// and 5, the word is dropped.
			sourceWordKey = (String)importAttributeMapping[posID].get("src");
		}

		// A sense with no attributes and no source word creates no entry.
		if ((attrCount > 0) || (srcWord != null)) {
			
			// During an import each new entry is a copy of the defaults template, then tagged with
			// the icon for originStatus.
			if (prefillIndex == -1)
				ix = dictionary.addDictEntry(originStatus);
			else {
				ix = dictionary.copyDictEntry(prefillIndex);
				dictionary.setDictEntryAttribute("tmp_o", ORIGIN_STATUS_ICONS[originStatus], ix, false, false);
			}
			if (ix == -1)
				throw new MTException(MTNLS.getString("MSG_SevereInternalError"), "MTXMLParser.createDictionaryEntry().10");
			
			try {
				int posIndex = -1;
		
				// first validate the pos attribute
				for (int i = 0; i < attrCount ; i++) {
					String attrName = (String) entryAttribNames.elementAt(i);
					if (attrName == null)
						continue;
					if (attrName.equals("pos")) {
						posIndex = i;
						dictionary.setDictEntryAttributeWithValidateAndTranslate("pos"
								, (String) entryAttribValues.elementAt(i), ix, false, importLangMatch);
					}
				}
				
				// then validate the src and save
				if (srcWord != null) {
					if (sourceWordKey != null)
						dictionary.setDictEntryAttributeWithValidateAndTranslate(sourceWordKey, srcWord, ix, false, importLangMatch);
				}
				
				// now validate the rest and save
				for (int i = 0; i < attrCount ; i++) {
					if (i == posIndex)
						continue;
					obj = entryAttribValues.elementAt(i);
					// Null values, which were dropped or nulled earlier, and empty strings are not
					// written.
					if ((obj != null) && !((obj instanceof String) && (((String) obj).length() == 0))) {
						dictionary.setDictEntryAttributeWithValidateAndTranslate((String) entryAttribNames.elementAt(i),
							obj, ix, false, importLangMatch);
					}
				}
					
			} catch (MTException mte) {
				// A validation failure goes through recovery. The entry already added stays in the
				// dictionary unless the user cancels an import.
				errorHandler(SENSE_END_ELEMENT_ID, mte.getMessage(), ELEMENT_END_PROCESSING, mte.getWhereDetected());
			}
		}
	}
	
	
	/**
	 * Builds the attribute mapping, indexed by pos id, used when importing
	 * a dictionary whose languages differ from the current one.
	 */
	private void switchAroundValuesForImport(int langMatch)  throws MTException {
		Hashtable hash = null;
		// Indexed by pos id. In every case 0 and 1 share one table.
		importAttributeMapping = new Hashtable[8];

		switch(langMatch) {
			// Case 1 swaps the source and target sides, for example src to tar and sinfl to tinfl.
			case 1:

			hash = new Hashtable(31, 1);
			hash.put("pos", "pos");
			hash.put("sem", "sem");
			hash.put("sa", "sa");
			hash.put("src", "tar");
			hash.put("tar", "src");
			hash.put("sgen", "tgen");
			hash.put("tgen", "sgen");
			hash.put("sinfl", "tinfl");
			hash.put("tinfl", "sinfl");
			hash.put("sicode", "ticode");
			hash.put("ticode", "sicode");			
			importAttributeMapping[0] = hash;
			importAttributeMapping[1] = hash;

			hash = new Hashtable(31, 1);
			hash.put("pos", "pos");
			hash.put("sem", "sem");
			hash.put("sa", "sa");
			hash.put("src", "tar");
			hash.put("tar", "src");
			importAttributeMapping[3] = hash;

			hash = new Hashtable(31, 1);
			hash.put("pos", "pos");
			hash.put("sem", "sem");
			hash.put("sa", "sa");
			hash.put("src", "tar");
			hash.put("tar", "src");			
			if (dictionary != null) {
				// For pos 2 and 4, inflection attributes are carried across only when language id
				// 5 is on one side of the current dictionary. Which side it is sets the direction.
				if (dictionary.getDictHeader().getSrcLangID() == 5) {
					hash.put("tinfl", "sinfl");
					hash.put("ticode", "sicode");
				} else if (dictionary.getDictHeader().getTarLangID() == 5) {
					hash.put("sinfl", "tinfl");
					hash.put("sicode", "ticode");
				}
			}
			importAttributeMapping[2] = hash;

			hash = new Hashtable(31, 1);
			hash.put("pos", "pos");
			hash.put("sem", "sem");
			hash.put("sa", "sa");
			hash.put("src", "tar");
			hash.put("tar", "src");	
			if (dictionary != null) {
				if (dictionary.getDictHeader().getSrcLangID() == 5) {
					hash.put("tinfl", "sinfl");
					hash.put("ticode", "sicode");
				} else if (dictionary.getDictHeader().getTarLangID() == 5) {
					hash.put("sinfl", "tinfl");
					hash.put("sicode", "ticode");
				}
			}
			importAttributeMapping[4] = hash;			

			break;

			// Case 2 keeps only source-side values and moves them to the target side. Case 3 does
			// the reverse.
			case 2:

			hash = new Hashtable(31, 1);
			hash.put("pos", "pos");
			hash.put("sem", "sem");
			hash.put("sa", "sa");
			hash.put("src", "tar");
			hash.put("sgen", "tgen");
			hash.put("sinfl", "tinfl");
			hash.put("sicode", "ticode");
			importAttributeMapping[0] = hash;
			importAttributeMapping[1] = hash;

			hash = new Hashtable(31, 1);
			hash.put("pos", "pos");
			hash.put("sem", "sem");
			hash.put("sa", "sa");
			hash.put("src", "tar");
			importAttributeMapping[3] = hash;

			hash = new Hashtable(31, 1);
			hash.put("pos", "pos");
			hash.put("sem", "sem");
			hash.put("sa", "sa");
			hash.put("src", "tar");
			importAttributeMapping[2] = hash;			

			hash = new Hashtable(31, 1);
			hash.put("pos", "pos");
			hash.put("sem", "sem");
			hash.put("sa", "sa");
			hash.put("src", "tar");
			importAttributeMapping[4] = hash;	
			
			break;

			case 3:

			hash = new Hashtable(31, 1);
			hash.put("pos", "pos");
			hash.put("sem", "sem");
			hash.put("sa", "sa");
			hash.put("tar", "src");
			hash.put("tgen", "sgen");
			hash.put("tinfl", "sinfl");
			hash.put("ticode", "sicode");
			importAttributeMapping[0] = hash;
			importAttributeMapping[1] = hash;

			hash = new Hashtable(31, 1);
			hash.put("pos", "pos");
			hash.put("sem", "sem");
			hash.put("sa", "sa");
			hash.put("tar", "src");
			importAttributeMapping[3] = hash;

			hash = new Hashtable(31, 1);
			hash.put("pos", "pos");
			hash.put("sem", "sem");
			hash.put("sa", "sa");
			hash.put("tar", "src");
			importAttributeMapping[2] = hash;			

			hash = new Hashtable(31, 1);
			hash.put("pos", "pos");
			hash.put("sem", "sem");
			hash.put("sa", "sa");
			hash.put("tar", "src");
			importAttributeMapping[4] = hash;	
			
			break;

			// Case 4 keeps source-side names unchanged, including cntxt. Case 5 keeps target-side
			// names. Anything unmapped is dropped.
			case 4:

			hash = new Hashtable(31, 1);
			hash.put("pos", "pos");
			hash.put("sem", "sem");
			hash.put("sa", "sa");
			hash.put("cntxt", "cntxt");
			hash.put("src", "src");
			hash.put("sgen", "sgen");
			hash.put("sicode", "sicode");
			importAttributeMapping[0] = hash;
			importAttributeMapping[1] = hash;
			
			hash = new Hashtable(31, 1);
			hash.put("pos", "pos");
			hash.put("sem", "sem");
			hash.put("sa", "sa");
			hash.put("cntxt", "cntxt");
			hash.put("src", "src");
			hash.put("sicode", "sicode");
			importAttributeMapping[3] = hash;

			hash = new Hashtable(31, 1);
			hash.put("pos", "pos");
			hash.put("sem", "sem");
			hash.put("sa", "sa");
			hash.put("src", "src");
			hash.put("cntxt", "cntxt");
			
			hash.put("sicode", "sicode");
			
			hash.put("sexpt", "sexpt");
			hash.put("ajnsem", "ajnsem");
			hash.put("ajtyp", "ajtyp");
			importAttributeMapping[2] = hash;

			hash = new Hashtable(31, 1);
			hash.put("pos", "pos");
			hash.put("sem", "sem");
			hash.put("sa", "sa");
			hash.put("src", "src");
			hash.put("cntxt", "cntxt");
			importAttributeMapping[4] = hash;
			break;
			
			case 5:

			hash = new Hashtable(31, 1);
			hash.put("pos", "pos");
			hash.put("sem", "sem");
			hash.put("sa", "sa");
			hash.put("tar", "tar");
			hash.put("tgen", "tgen");
			hash.put("tinfl", "tinfl");
			hash.put("ticode", "ticode");
			importAttributeMapping[0] = hash;
			importAttributeMapping[1] = hash;

			hash = new Hashtable(31, 1);
			hash.put("pos", "pos");
			hash.put("sem", "sem");
			hash.put("sa", "sa");
			hash.put("tar", "tar");
			hash.put("posit", "posit");
			importAttributeMapping[3] = hash;

			hash = new Hashtable(31, 1);
			hash.put("pos", "pos");
			hash.put("sem", "sem");
			hash.put("sa", "sa");
			hash.put("tar", "tar");
			hash.put("posit", "posit");
			importAttributeMapping[2] = hash;

			hash = new Hashtable(31, 1);
			hash.put("pos", "pos");
			hash.put("sem", "sem");
			hash.put("sa", "sa");
			hash.put("tar", "tar");
			importAttributeMapping[4] = hash;
			break;

			// Any other code, such as 0 or -1, builds no mapping and shows no dialog.
			default:
			return;
		}

		// Every mapping drops some attributes, so the user must confirm.
		int decision = JOptionPane.showConfirmDialog(MTDM.getFrame(),
				MTNLS.getString("MSG_ImportMismatch") + '\n' + MTNLS.getString("MSG_ContinueDataLost"),
				MTNLS.getString("Information"),
				JOptionPane.YES_NO_OPTION,
				JOptionPane.INFORMATION_MESSAGE);

		if (decision != JOptionPane.YES_OPTION) {
			// Declining marks the state completed and ends the import with "ignoreThis".
			state = COMPLETED_STATE;
			throw new MTException("ignoreThis", "MTXMLParser.switchAroundValuesForImport().10");
		}
	}
	
	
	/**
	 * Marks that an error was handled, so that an incomplete document is not
	 * reported as an error at the end of parsing.
	 */
	protected void setErrorHandled() {
		// errorHandler sets the same flag when it starts recovery.
		anErrorWasHandled = true;
	}
	

	/**
	 * 
	 * Some errors in the XML file are bad enough to handle with special error processing.
	 * This method resets the state of the machine to the nearest <entry> or <dictionary> tag.
	 * 
	 * @param curElementID is element the error occurred at, or INVALID_STATE
	 * @param message the message to display to the user in a dialog option pane
	 * @param whatTypeOfProcessing one of ELEMENT_START_PROCESSING, ELEMENT_END_PROCESSING,
	 *        ELEMENT_CONTENT_PROCESSING
	 * @param location where the error was detected
	 */
	protected void errorHandler(int curElementID, String message, int whatTypeOfProcessing, String location) throws MTException {
		MTUtils.log("Parser error handling -- message is [" + message + "] curr element id " + curElementID + " curr state to " + state, null);
		
		// While opening, no dictionary exists until the header is read, so there is nothing to
		// recover into and the error ends the parse.
		if (dictionary == null)
			throw new MTException(message, location);
		
		boolean senseTagUndone = false;
		int elementID = INVALID_STATE;
		
		// handleElement reads this flag to skip input until a sense, entry or dictionary tag
		// arrives.
		inErrorHandling = true;
		// Set before the dialog, so an unfinished document after a recovered error is not reported
		// again by openDict or importDict.
		anErrorWasHandled = true;  // logically we're going to handle this
		
		// Opening: Yes continues recovery, and any other answer aborts with the message
		// "ignoreThis".
		if (originStatus == 0) {
			int decision = JOptionPane.showConfirmDialog(MTDM.getFrame(),
				message + '\n' + MTNLS.getString("MSG_YesNo") + '\n' + MTNLS.getString("MSG_DataLost"),
				MTNLS.getString("Error"),
				JOptionPane.YES_NO_OPTION,
				JOptionPane.ERROR_MESSAGE);
									  
			if (decision != JOptionPane.YES_OPTION) 
				throw new MTException("ignoreThis", "MTXMLParser.errorHandler().10");
		} else {
			int decision = JOptionPane.showConfirmDialog(MTDM.getFrame(),
				message + '\n' + MTNLS.getString("MSG_YesNo") + '\n' + MTNLS.getString("MSG_Cancel") + ' ' + MTNLS.getString("MSG_DataLost"),
				MTNLS.getString("Error"),
				JOptionPane.YES_NO_CANCEL_OPTION,
				JOptionPane.ERROR_MESSAGE);

			// Importing: No aborts but keeps the entries already imported. Cancel, or closing the
			// dialog, deletes every entry from index dictEntryCount upward and then aborts. Only
			// Yes continues.
			if (decision == JOptionPane.NO_OPTION)
				throw new MTException("ignoreThis", "MTXMLParser.errorHandler().20");

			if (decision != JOptionPane.YES_OPTION) {
				if (dictionary != null) {
					// undo the import from this file
					for (int i = dictionary.getEntryCount() - 1; i >= dictEntryCount; i--)
						dictionary.deleteDictEntry(i, -1, false);
				}
	
				throw new MTException("ignoreThis", "MTXMLParser.errorHandler().30");
			}
		}
		
		// Pops back to the nearest open entry or dictionary, discarding any open sense, context,
		// slot and other children. An empty stack before that point is unrecoverable.
		do {
			// continuously pop until either valid start or end of an element
			elementID = getState(true);

			if (elementID == SENSE_ELEMENT_ID)
				senseTagUndone = true;
			
			if (elementID == INVALID_STATE)
				throw new MTException(MTNLS.getString("MSG_UnrecoverableErr"), "MTXMLParser.errorHandler().40");
			
		} while ((elementID != ENTRY_ELEMENT_ID) && (elementID != DICTIONARY_ELEMENT_ID));
		
		// if this was an entry or dictionary start, then we need to handle end
		// of these tags, so 'push' this state on again
		stack.push(new Integer(elementID));
		
		// if this was an entry or dictionary, and also this tag is ending
		// but is invalid, then this element will also have to be ignored when
		// it comes up again, but wait until it's encountered before actually 
		// handling it (due to the state machine, any xml attributes associated 
		// with it will also be continually handled as elements missing bad end 
		// tags, so keep an eye out)
		if ((((curElementID == ENTRY_ELEMENT_ID) || (curElementID == DICTIONARY_ELEMENT_ID))
			&& (whatTypeOfProcessing == ELEMENT_END_PROCESSING)))
		;  // just let it fall through
		else				
		stack.push(new Integer(elementID));
		
		// Recovery at the dictionary level resumes after the header, so the next allowed tags are
		// an entry start or the dictionary end.
		if (elementID == DICTIONARY_ELEMENT_ID) {
			state = HEADER_END_ELEMENT_ID;
		} else {
			state = elementID;
		}
		
		MTUtils.log("Parser error handling -- state reset to " + state, null);
	}
}
