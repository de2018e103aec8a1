/*
 * Models one option of a subject or complement slot in a dictionary entry. It parses raw, nested
 * option tokens into "found" operators, choices, cases and semantics, copies a selection out of
 * them, and writes that selection as XML attributes, UDF text, transfer tests and hint text. A
 * static initializer builds tables that map option names to subclass names and operator tokens to
 * operator kinds, builds a set of known cases, and reads the source language ID and preposition
 * list from the current dictionary. A change listener refreshes that shared state when the
 * dictionary's source language changes. The shared state steers parsing, duplicate checks and
 * translation for every instance.
 */
package com.ibm.lt.udmjp.base;

import com.ibm.lt.udmjp.ui.MTChoices;
import com.ibm.lt.udmjp.ui.MTDM;
import com.ibm.lt.udmjp.ui.MTNLS;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Abstract base for all slot options; newVerbOptionsObject picks the concrete class from the
 * option name, either a class whose name ends in that option name or the shared _simple subclass.
 */
public abstract class MTEntryContextSlotOption implements MTConst {
    // SubjectSlot and complementSlot can have these options.
    public static final String NOUN = "n";
    public static final String SUBJ_V = "v";
    /**
     * Prefix shared by the language-suffixed verb option names V_EN, V_ES, V_IT and V_FR.
     */
    public static final String SUBJ_V_PREFIX = "v_";
    public static final String V_EN = "v_en";
    public static final String V_ES = "v_es";
    public static final String V_IT = "v_it";
    public static final String V_FR = "v_fr";
    public static final String NOUN_IT = "n_it";
    public static final String ADJECTIVE = "a";
    public static final String NOUN_ADJ = "n_adj";
    public static final String PARTICLE = "pt";
    public static final String PREP = "p";
    public static final String PREP_ADJ = "padj";
    public static final String PREP_INFIN = "pinf";
    public static final String PREP_REFLEX = "prflx";
    public static final String PREP_THAT = "pthatc";
    public static final String PREP_WH = "pwh";
    public static final String SUB_CONJUN = "sc";
    // Other Specifiers in options.
    public static final String NID = "nid";
    public static final String GENITIVE = "gen";
    public static final String BARE_INFINITIVE = "binf";
    public static final String FINITE = "fin";
    public static final String INFINITIVE = "inf";
    public static final String REFLEXIVE = "rflx";
    public static final String THAT = "thatc";
    public static final String WH = "wh";
    public static final String WORDS = "wds";
    public static final String ST = "st";
    public static final String HD = "hd";

    /**
     * The operator table stores these exact Integer objects, so the identity comparison in
     * parseAndSetOptionChoicesRecursive matches them.
     */
    public static final Integer SPECIAL_OP = new Integer(0);
    public static final Integer SPECIAL_OP_BOOL = new Integer(1);
    /**
     * Order matters: the first three entries get SPECIAL_OP_BOOL in the static initializer and
     * every later entry gets SPECIAL_OP, so a new boolean operator must go before HD.
     */
    private static final String[] OPTION_OPERATORS = {"|", "&", "^", HD, "sa", "sn", ST, WORDS};
    /**
     * Each name here maps to a subclass of its own, named MTEntryContextSlotOption_ followed by
     * the option name.
     */
    private static final String[] OPTION_NAMES = {"a", "gen", "n", "n_adj", "n_it", "p", "padj", "pinf", "prflx", "pt",
            "pthatc", "pwh", "sc"};
    /**
     * Every name here maps to the single _simple subclass, and newVerbOptionsObject gives that
     * instance the name as its ID.
     */
    private static final String[] OPTION_NAMES_SIMPLE = {"binf", "en", "fin", "finq", "finv", "ft", "inf", "ing", "io",
            "it", "itinf", "itthatc", "itwh", "lo", "nid", "prop", "qt", "rflx", "so", "thatc", "wh", "v", "v_en",
            "v_es", "v_fr", "v_it"};

    /**
     * Operator token to SPECIAL_OP_BOOL or SPECIAL_OP; parsing uses a non-null lookup to tell
     * operators from choice or semantic tokens.
     */
    protected static Hashtable OPTION_SPECIAL_OPS = null;
    /**
     * Option name to fully qualified class name, loaded reflectively by newVerbOptionsObject; a
     * name that is missing here cannot be instantiated.
     */
    protected static Hashtable OPTION_CLASS_NAMES = null;
    /**
     * Preposition table for the current source language, used only through its keys by isPrep and
     * replaced whenever the source language changes.
     */
    protected static Hashtable OPTION_PREPS = null;
    /**
     * Known case names, each mapped to itself so the table works as a set for the case test during
     * parsing.
     */
    protected static Hashtable OPTION_CASES = null;
    /**
     * Shared by all instances and overwritten at class load from the dictionary header, so it only
     * keeps the value 2 if this initializer fails before that point.
     */
    protected static int langSrcID = 2;
    /**
     * Default option for a verb subject slot, rebuilt with defaults for each source language; it
     * stays null if building it fails at class load.
     */
    public static MTEntryContextSlotOption verbSubjectSlotDefaultSelectedOption = null;

    static {
        if (OPTION_CLASS_NAMES == null) {
            // The capacity is twice the total name count; with 13 + 26 = 39 names it starts at 78.
            OPTION_CLASS_NAMES = new Hashtable(((OPTION_NAMES.length + OPTION_NAMES_SIMPLE.length) << 1));
            for (int i = 0; i < OPTION_NAMES.length; i++) {
                // For example, "p" maps to "com.ibm.lt.udmjp.base.MTEntryContextSlotOption_p".
                OPTION_CLASS_NAMES.put(OPTION_NAMES[i], new StringBuffer(
                    "com.ibm.lt.udmjp.base.MTEntryContextSlotOption_").append(
                    OPTION_NAMES[i]).toString());
            }
            for (int i = 0; i < OPTION_NAMES_SIMPLE.length; i++) {
                OPTION_CLASS_NAMES.put(OPTION_NAMES_SIMPLE[i],
                    "com.ibm.lt.udmjp.base.MTEntryContextSlotOption_simple");
            }
            OPTION_SPECIAL_OPS = new Hashtable(OPTION_OPERATORS.length << 1);
            for (int i = 0; i < OPTION_OPERATORS.length; i++) {
                // With i < 3, the tokens "|", "&" and "^" become SPECIAL_OP_BOOL; "hd", "sa",
                // "sn", "st" and "wds" become SPECIAL_OP.
                OPTION_SPECIAL_OPS.put(OPTION_OPERATORS[i], (i < 3) ? SPECIAL_OP_BOOL : SPECIAL_OP);
            }
            // The untranslated case names come from the choices table, so the set matches raw
            // tokens in option data rather than display strings.
            String[] cases = MTChoices.getUntranslatedChoices(1022, 2, 4);
            OPTION_CASES = new Hashtable(cases.length << 1);
            for (int i = 0; i < cases.length; i++) {
                OPTION_CASES.put(cases[i], cases[i]);
            }

            // set the default input (source) language at startup.
            langSrcID = MTDM.getDict().getDictHeader().getSrcLangID();

            // set the default prep list at startup.
            OPTION_PREPS = MTEntryContextSlotOptionPrepList.getPrepList(langSrcID);
            // Source language ID 3 gets the n_it subclass and any other ID gets n; a failure is
            // only logged, so class loading goes on without a default option.
            try {
                if (langSrcID == 3) {
                    verbSubjectSlotDefaultSelectedOption = new MTEntryContextSlotOption_n_it();
                } else {
                    verbSubjectSlotDefaultSelectedOption = new MTEntryContextSlotOption_n();
                }
                verbSubjectSlotDefaultSelectedOption.fillWithDefaults();
            } catch(Exception e) {
                MTUtils.log("MTEntryContextSlotOption.() - exception:", e);
            }
        }
        // Registered on every class load, even when the table-building block is skipped; the
        // listener reads the new source language from the dictionary that fired the event.
        MTDictionary.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                MTDictionary dict = (MTDictionary) e.getSource();
                int newLangSrcID = dict.getDictHeader().getSrcLangID();
                // A change event that keeps the same source language leaves the preposition list
                // and the default option untouched.
                if (newLangSrcID != langSrcID) {
                    langSrcID = newLangSrcID;
                    OPTION_PREPS = MTEntryContextSlotOptionPrepList.getPrepList(langSrcID);
                    try {
                        if (newLangSrcID == 3) {
                            verbSubjectSlotDefaultSelectedOption = new MTEntryContextSlotOption_n_it();
                        } else {
                            verbSubjectSlotDefaultSelectedOption = new MTEntryContextSlotOption_n();
                        }
                        verbSubjectSlotDefaultSelectedOption.fillWithDefaults();
                    } catch(Exception exc) {
                        MTUtils.log("MTEntryContextSlotOption.().addChangeListener() - exception", exc);
                    }
                }
            }
        });
    }

    /**
     *  examples are: n_it p pt
     */
    protected String id = null;
    /**  examples are: n_it p pt */
    protected String name = null;
    /**  examples are: n_it p pt   could be the displayed or translated string */
    protected String idTranslated = null;
    /**  | or & or ^  or blank */
    protected char foundBool = ' ';
    /**  hd or sa or sn or st */
    protected String foundOptValType = null;
    /**  the choices found while parsing */
    protected Vector foundChoices = null;
    /**  the semantics found while parsing */
    protected Vector foundSemantics = null;
    /**  the following vector of string[] is parallel to foundChoices vector */
    protected Vector foundCases = null;
    /**  Is or IsNot (stored as | or ^) */
    protected char selectedBool = ' ';
    /** hd or sa or sn or st */
    protected String selectedOptValType = null;
    /**
     *  the selected source choice
     */
    protected String selectedChoiceSrc = null;
    /**
     *  the selected target choice
     */
    protected String selectedChoiceTar = null;
    /** the selected semantics */
    protected Vector selectedSemantic = null;
    /**  a single String, most likely */
    protected String selectedCase = null;

    /**
     * No-argument constructor needed by Class.newInstance in newVerbOptionsObject.
     */
    public MTEntryContextSlotOption() {
    }

    public String getID() {
        return (id);
    }

    public void setID(String _id) {
        id = _id;
        // The translated ID is worked out from the langSrcID in effect now; a later change of
        // source language does not update it until setID runs again.
        setTranslatedID(MTChoices.toTranslatedString(id, 1013, langSrcID, 4));
    }

    public String getName() {
        return (name);
    }

    public void setName(String _name) {
        name = _name;
    }

    public String getTranslatedID() {
        return (idTranslated);
    }

    public void setTranslatedID(String _idTranslated) {
        idTranslated = _idTranslated;
    }

    public static int getLangID() {
        return (langSrcID);
    }

    public Vector getFoundChoices() {
        return (foundChoices);
    }

    public void setFoundChoices(Vector _options) {
        foundChoices = _options;
    }

    public int getFoundChoicesCount() {
        // A null vector counts as zero choices.
        return ((foundChoices == null) ? 0 : foundChoices.size());
    }

    public Vector getFoundSemantics() {
        return (foundSemantics);
    }

    public void setFoundSemantics(Vector _sem) {
        // An empty vector is stored as null so that callers only have to test for null; the count
        // method then returns 0.
        if ((_sem == null) || (_sem.size() == 0))
            foundSemantics = null;
        else
            foundSemantics = _sem;
    }

    public int getFoundSemanticsCount() {
        return ((foundSemantics == null) ? 0 : foundSemantics.size());
    }

    public String getSelectedChoiceSrc() {
        return (selectedChoiceSrc);
    }

    public void setSelectedChoiceSrc(String _choice) {
        selectedChoiceSrc = _choice;
    }

    public String getSelectedChoiceTar() {
        return (selectedChoiceTar);
    }

    public void setSelectedChoiceTar(String _choice) {
        selectedChoiceTar = _choice;
    }

    public Vector getSelectedSemantics() {
        return (selectedSemantic);
    }

    public void setSelectedSemantics(Vector _sem) {
        // As with found semantics, an empty vector is stored as null, and toHintString,
        // toXMLString and the transfer-test writer skip semantics when this is null.
        if ((_sem == null) || (_sem.size() == 0))
            selectedSemantic = null;
        else
            selectedSemantic = _sem;
    }

    public Vector getFoundCases() {
        return (foundCases);
    }

    /**
     * Each element is a String[] of cases for the choice at the same index in foundChoices, or
     * null when that choice has none.
     */
    public void setFoundCase(Vector _cases) {
        foundCases = _cases;
    }

    public String getFoundOptionType() {
        return (foundOptValType);
    }

    public void setFoundOptionType(String _type) {
        foundOptValType = _type;
    }

    public String getSelectedCase() {
        return (selectedCase);
    }

    public void setSelectedCase(String _case) {
        selectedCase = _case;
    }

    public String getSelectedOptionType() {
        return (selectedOptValType);
    }

    public void setSelectedOptionType(String _type) {
        selectedOptValType = _type;
    }

    public boolean isFoundIs() {
        // Only '^' counts as negation; '|', '&' and a blank all report "is".
        if (foundBool != '^')
            return (true);
        else
            return (false);
    }

    public void setFoundIs(boolean _is) {
        // An '&' operator is kept whatever _is says; any other value becomes '|' or '^'.
        if (foundBool != '&')
            foundBool = (_is) ? '|' : '^';
    }

    public boolean isSelectedIs() {
        // As with the found operator, blank, '|' and '&' all read as "is".
        if (selectedBool != '^')
            return (true);
        else
            return (false);
    }

    public void setSelectedIs(boolean _is) {
        // Unlike setFoundIs, this always replaces the value, so after the call selectedBool is
        // never blank or '&'.
        selectedBool = (_is) ? '|' : '^';
    }

    /**
     *  Find out if the string given is a known preposition; i.e.  any, across, after, a about ...
     */
    public static boolean isPrep(String prep) {
        // Looks the word up as a key in the preposition table of the current source language.
        return OPTION_PREPS.containsKey(prep);
    }

    public void fillWithDefaults() {

        // Nothing is selected when no choices were parsed, so an option that found only semantics
        // or cases keeps its selected operator, type and semantics unchanged.
        if (foundChoices == null)
            return;
        
        // The operator and the value type are copied as they are, so a blank or '&' found operator
        // carries over to the selection.
        selectedBool = foundBool;

        selectedOptValType = foundOptValType;

        if ((foundChoices != null) && (foundChoices.size() > 0)) {
            // The first choice becomes the source selection, the target is set to the localized
            // "Default", and the first case listed for that first choice is chosen when there is
            // one.
            selectedChoiceSrc = (String) foundChoices.elementAt(0);
            selectedChoiceTar = MTNLS.getString("Default");
            if ((foundCases != null) && (foundCases.size() > 0)) {
                String[] cases = (String[]) foundCases.elementAt(0);
                if (cases != null && cases.length > 0)
                    selectedCase = cases[0];
            }
            if ((foundSemantics != null) && (foundSemantics.size() > 0)) {
                // The selection gets its own shallow copy of the vector, so adding or removing
                // semantics there does not change foundSemantics.
                selectedSemantic = (Vector) foundSemantics.clone();
            }
        }
    }

    public MTEntryContextSlotOption cloneForWordLookupChanges() {
        // The name must map to a known class; for a null or unknown name newVerbOptionsObject
        // returns null and the next line cannot run.
        MTEntryContextSlotOption newOption = MTEntryContextSlotOption.newVerbOptionsObject(name);
        // Only the selection is carried over; found data and selectedOptValType are left at the
        // new object's own values.
        newOption.selectedBool = selectedBool;
        newOption.selectedChoiceSrc = selectedChoiceSrc;
        newOption.selectedChoiceTar = selectedChoiceTar;
        // A fresh vector is made for the semantics so the two options can be edited independently.
        newOption.selectedSemantic = (selectedSemantic == null) ? null : (Vector) selectedSemantic.clone();
        newOption.selectedCase = selectedCase;
        return (newOption);
    }

    public static MTEntryContextSlotOption newVerbOptionsObject(String optionName) {
        if (optionName != null) {
            // A null or unregistered name returns null, and a class that fails to load or
            // instantiate is logged and also gives null.
            String className = (String) OPTION_CLASS_NAMES.get(optionName);
            try {
                if (className == null)
                    return (null);
                else {
                    Class optionClass = Class.forName(className);
                    MTEntryContextSlotOption newOptionObject = (MTEntryContextSlotOption) (optionClass.newInstance());
                    // Only _simple instances get their ID here, since one class serves many names;
                    // for example "inf" yields a _simple object with ID "inf" and a translated ID.
                    // Other subclasses keep whatever ID they set themselves.
                    if (newOptionObject instanceof MTEntryContextSlotOption_simple)
                        newOptionObject.setID(optionName);
                    newOptionObject.name = optionName;
                    return (newOptionObject);
                }
            } catch (Exception e) {
                MTUtils.log(new StringBuffer("MTEntryContextSlotOption.newVerbOptionsObject - unknown class name \"")
                        .append(className).append("\"").toString(), e);
                return (null);
            }
        }
        return (null);
    }

    public String toDebugString() {
        // Builds a parenthesized dump of the found data. For ID "p", operator '|', type "sn" and
        // one choice "to", the result is "(p (| (sn to )))".
        StringBuffer sb = new StringBuffer(100);
        sb.append('(');
        sb.append(id);
        sb.append(' ');
        // Counts the extra parentheses opened for the operator and the type; the closing loop
        // writes one more than this count to also close the opening '('.
        int numOfMatchingParenNeeded = 0;

        int clength = 0;
        int length = 0;
        String[] cases_ = null;
        boolean semanticsExist = ((foundSemantics != null) && !foundSemantics.isEmpty());
        // Operator and type groups are written only when there are no semantics; with semantics
        // present, the operator goes in front of the st group instead.
        if (!semanticsExist && (foundOptValType != null)) {
            if (foundBool != ' ') {
                sb.append('(');
                numOfMatchingParenNeeded++;
                sb.append(foundBool);
                sb.append(' ');
            }
            sb.append('(');
            numOfMatchingParenNeeded++;
            sb.append(foundOptValType);
            sb.append(' ');
        }
        if ((foundChoices != null) && !foundChoices.isEmpty()) {
            length = foundChoices.size();
            for (int i = 0; i < length; i++) {
                boolean quoteNeeded = false;
                // A choice with a space after its first character is quoted so it reads as one
                // phrase.
                if (((String) foundChoices.elementAt(i)).indexOf(' ') > 0) {
                    sb.append('"');
                    quoteNeeded = true;
                }
                // A choice equal to the PREP name itself is flagged with a marker text in the
                // dump.
                if (PREP.equals((String) foundChoices.elementAt(i)))
                    sb.append(" !!! error ---- prep slot ");
                sb.append((String) foundChoices.elementAt(i));
                if (quoteNeeded)
                    sb.append('"');
                // Cases line up with choices by index; when a choice has no matching case entry,
                // the mismatch is logged instead of printed.
                if (foundCases != null) {
                    clength = foundCases.size();
                    if (i < clength) {
                        sb.append(" (case");
                        cases_ = (String[]) foundCases.elementAt(i);
                        if (cases_ != null) {
                            for (int j = 0; j < cases_.length; j++) {
                                sb.append(' ');
                                sb.append(cases_[j]);
                            }
                        } else
                            sb.append(" none");
                        sb.append(')');
                    } else {
                        MTUtils.debug(new StringBuffer(
                            "!!! error ---- prep/wds slot prep/case count differs (prep len = ").append(length).append(
                            "  case len = ").append(clength).toString());
                    }
                }
                sb.append(' ');
            }
        } else if (foundCases != null) {
            clength = foundCases.size();
            for (int i = 0; i < clength; i++) {
                sb.append(" (case");
                cases_ = (String[]) foundCases.elementAt(i);
                if (cases_ != null) {
                    for (int j = 0; j < cases_.length; j++) {
                        sb.append(' ');
                        sb.append(cases_[j]);
                    }
                } else
                    sb.append(" none");
                sb.append(')');
            }
            sb.append(' ');
        }
        if (semanticsExist) {
            if (foundBool != ' ') {
                sb.append('(');
                numOfMatchingParenNeeded++;
                sb.append(foundBool);
                sb.append(' ');
            }
            // The st group closes itself further down and is not counted in
            // numOfMatchingParenNeeded.
            sb.append('(');
            sb.append(MTEntryContextSlotOption.ST);
            length = foundSemantics.size();
            for (int i = 0; i < length; i++) {
                sb.append(' ');
                sb.append((String) foundSemantics.elementAt(i));
            }
            sb.append(')');
        }
        // The do-while always runs once, so at least one ')' is written, matching the '(' at the
        // start.
        do
            sb.append(')');
        while (--numOfMatchingParenNeeded >= 0);
        return (sb.toString());
    }

    /**
     *  Parses the raw option data starting at index and stores the found
     *  operators, choices, cases and semantics in this option.
     */
    public void parseAndSetOptionChoices(Vector rawOptionData, int index, boolean keepProcessing) throws MTException {
        // With keepProcessing false only the element at index is parsed, nested groups inside it
        // included; with true, every element from index to the end is parsed.
        parseAndSetOptionChoicesRecursive(rawOptionData, index, keepProcessing);
    }

    /**
     * Walks one level of tokens and recurses into nested Vectors, which stand for parenthesized
     * groups. All levels write into the same found fields of this option, so a call adds to
     * results from earlier calls instead of replacing them.
     */
    protected void parseAndSetOptionChoicesRecursive(Vector rawOptionData, int index, boolean keepProcessing)
            throws MTException {
        // Defaults to a one-element range; keepProcessing widens it to the whole vector.
        int vectSize = index + 1;
        // This group's own value type: an st marker seen here makes unknown tokens count as
        // semantics only within this group, while foundOptValType keeps the last marker across all
        // groups.
        String optionValuesType = "";
        // Index of the choice matched by the latest duplicate token in this group, or -1, which
        // steers where a following case is stored.
        int wherePrevChoiceFound = -1;

        if (keepProcessing)
            vectSize = rawOptionData.size();
        for (int i = index; i < vectSize; i++) {
            Object optionValue = rawOptionData.elementAt(i);
            if (optionValue instanceof Vector) // This is an existing paren.
            {
                // A nested group is always parsed in full, whatever keepProcessing is.
                parseAndSetOptionChoicesRecursive((Vector) optionValue, 0, true);
            } else {
                // Every non-Vector element is treated as a String; a non-null lookup means an
                // operator or a value-type marker.
                Integer operatorFlag = (Integer) OPTION_SPECIAL_OPS.get(optionValue);
                if (operatorFlag != null) {
                    if (operatorFlag == MTEntryContextSlotOption.SPECIAL_OP_BOOL)
                        foundBool = ((String) optionValue).charAt(0);
                    else {
                        if (WORDS.equals((String) optionValue)) {
                            // A "wds" marker stops parsing of the whole option with an exception.
                            throw new MTException("ignoreThis", "MTEntryContextVerbSlot.parseOptions.10");
                        }
                        optionValuesType = foundOptValType = (String) optionValue;
                    }
                } else {
                    // Check for sequences that end with the backslash char.
                    if ((vectSize - i > 1) && (((String) optionValue).endsWith("\\"))) {
                        // Joins tokens that end in a backslash with the tokens after them. For
                        // "out\" followed by "of" and "reach", the backslash becomes a space,
                        // giving "out of"; then "of" does not end in a backslash, so i steps back
                        // and "reach" is handled by the outer loop. A nested group also ends the
                        // phrase.
                        StringBuffer phrase = new StringBuffer(15 * (vectSize - i));
                        phrase.append((String) optionValue);
                        int phraseLen = phrase.length() - 1;
                        i++;
                        for (; i < vectSize; i++) {
                            if (phrase.charAt(phraseLen) != '\\') {
                                i--;
                                break;
                            }
                            optionValue = rawOptionData.elementAt(i);
                            if (!(optionValue instanceof String)) // This is an existing paren.
                            {
                                i--;
                                break;
                            }
                            phrase.setCharAt(phraseLen, ' ');
                            phrase.append((String) optionValue);
                            phraseLen = phrase.length() - 1;
                        }
                        optionValue = phrase.toString();
                    }
                    // Under hd, when the operator is not '|', this token and every remaining token
                    // of the group are joined into one quoted semantic with trailing backslashes
                    // removed: "take", "a\" and "walk" give "\"take a walk\"", and i ends at the
                    // group's end. With '|', only this token is quoted.
                    if (HD.equals(foundOptValType)) {
                        StringBuffer phrase = null;
                        if (foundBool != '|') {
                            phrase = new StringBuffer(15 * (vectSize - i + 1));
                            phrase.append('"');
                            phrase.append((String) optionValue);
                            phrase.append(' ');
                            i++;
                            for (; i < vectSize; i++) {
                                String part = (String) rawOptionData.elementAt(i);
                                int lastCharIndex = part.length() - 1;
                                if (part.charAt(lastCharIndex) == '\\')
                                    phrase.append(part.substring(0, lastCharIndex));
                                else
                                    phrase.append(part);
                                phrase.append(' ');
                            }
                            phrase.setCharAt(phrase.length() - 1, '"');
                        } else {
                            phrase = new StringBuffer(((String) optionValue).length() + 2);
                            phrase.append('"');
                            phrase.append((String) optionValue);
                            phrase.append('"');
                        }
                        if (foundSemantics == null)
                            foundSemantics = new Vector(5);
                        foundSemantics.addElement(phrase.toString());
                    } else {
                        // A non-null result means the token is a known semantic name, and the
                        // result is its translated form.
                        String transSem = MTChoices.toTranslatedString((String) optionValue, 1001, 2, 0);
                        // Known semantics are always stored as semantics; unknown tokens are
                        // stored as semantics only while an st marker is in effect in this group.
                        if (ST.equals(optionValuesType) || (transSem != null)) {
                            // Under st, an unknown token that starts with a digit or '-' must
                            // parse as an int, so "-5" passes and "3a" throws. An unknown token
                            // that passes this check is then stored as a quoted semantic.
                            if (transSem == null) {
                                char ch = ((String) optionValue).charAt(0);
                                if (Character.isDigit(ch) || (ch == '-')) {
                                    try {
                                        Integer.parseInt((String) optionValue);
                                    } catch (Exception e) {
                                        throw new MTException(
                                            new StringBuffer("Not a valid semantic type \"").append(
                                                (String) optionValue).append("\"").toString(),
                                            "MTEntryContextVerbSlot.parseOptions.20", e);
                                    }
                                }
                            }
                            if (foundSemantics == null)
                                foundSemantics = new Vector(5);

                            if (transSem == null) {
                                // An unknown semantic is stored in quotes, so "-5" becomes
                                // "\"-5\"", and toHintString later shows quoted entries as words.
                                foundSemantics.addElement(new StringBuffer(String.valueOf('"')).append(
                                    optionValue.toString()).append('"').toString());
                            } else {
                                foundSemantics.addElement(transSem);
                            }
                            // Skips the case and choice handling, so a semantic token never
                            // becomes a choice.
                            continue;
                        }
                        // Cases are told apart from choices only when the source language ID is 2;
                        // for any other ID, every remaining token is stored as a choice.
                        if (langSrcID == 2) {
                            if (OPTION_CASES.containsKey(optionValue)) {
                                if (foundCases == null)
                                    foundCases = new Vector(5);
                                // For an option whose ID is the literal "n", every case is added
                                // to one shared array at index 0, whatever choice it follows.
                                if (id == "n") {
                                    String[] oldCases = (String[]) (null);
                                    String[] newCases = (String[]) (null);
                                    int caseSize = foundCases.size();
                                    if (caseSize > 0)
                                        oldCases = (String[]) foundCases.elementAt(0);
                                    if (oldCases == null) {
                                        newCases = new String[1];
                                        newCases[0] = (String) optionValue;
                                    } else {
                                        int len = oldCases.length;
                                        newCases = new String[len + 1];
                                        System.arraycopy(oldCases, 0, newCases, 0, len);
                                        newCases[len] = (String) optionValue;
                                    }
                                    if (caseSize > 0)
                                        foundCases.setElementAt(newCases, 0);
                                    else
                                        foundCases.addElement(newCases);
                                } else if (wherePrevChoiceFound >= 0) {
                                    // The case follows a token that repeated an earlier choice, so
                                    // it is added to that choice's array. If the case vector is
                                    // too short it is padded with nulls; for index 2 and one
                                    // stored array, a null goes at 1 and the new array at 2.
                                    int choiceLen = foundCases.size();
                                    String[] oldCases = (String[]) (null);
                                    if (wherePrevChoiceFound < choiceLen)
                                        oldCases = (String[]) foundCases.elementAt(wherePrevChoiceFound);
                                    String[] newCases = (String[]) (null);
                                    if (oldCases == null) {
                                        newCases = new String[1];
                                        newCases[0] = (String) optionValue;
                                    } else {
                                        int len = oldCases.length;
                                        newCases = new String[len + 1];
                                        System.arraycopy(oldCases, 0, newCases, 0, len);
                                        newCases[len] = (String) optionValue;
                                    }
                                    if (wherePrevChoiceFound < choiceLen)
                                        foundCases.setElementAt(newCases, wherePrevChoiceFound);
                                    else {
                                        for (int k = choiceLen; k < wherePrevChoiceFound; k++)
                                            foundCases.addElement(null);
                                        foundCases.addElement(newCases);
                                    }
                                } else if (foundChoices == null) {
                                    // Cases seen before any choice accumulate in a single array at
                                    // index 0.
                                    String[] oldCases;
                                    String[] newCases = (String[]) (null);
                                    if (foundCases.isEmpty()) {
                                        newCases = new String[1];
                                        newCases[0] = (String) optionValue;
                                        foundCases.addElement(newCases);
                                    } else {
                                        oldCases = (String[]) foundCases.elementAt(0);
                                        int len = oldCases.length;
                                        newCases = new String[len + 1];
                                        System.arraycopy(oldCases, 0, newCases, 0, len);
                                        newCases[len] = (String) optionValue;
                                        foundCases.setElementAt(newCases, 0);
                                    }
                                } else {
                                    // Otherwise the case belongs to the latest choice: with 3
                                    // choices and 1 stored array, diff is 2, so one null is added
                                    // and the new array lands at index 2, parallel to the third
                                    // choice.
                                    int diff = foundChoices.size() - foundCases.size();
                                    if (diff > 1)
                                        for (; diff > 1; diff--)
                                            foundCases.addElement(null);
                                    String[] newCase = new String[1];
                                    newCase[0] = (String) optionValue;
                                    foundCases.addElement(newCase);
                                }
                            } else { // Nouns keep every choice; other options skip duplicate choices.

                                if (foundChoices == null)
                                    foundChoices = new Vector(5);
                                if (id == "n") {
                                    // Nouns keep repeated choices, and wherePrevChoiceFound stays
                                    // -1, so a case after a noun choice goes through the shared
                                    // index-0 array.
                                    foundChoices.add(optionValue);
                                } else {
                                    // Records where a repeated choice already sits, or -1 for a
                                    // new one; a case that comes right after a new choice then
                                    // uses the padding branch.
                                    wherePrevChoiceFound = foundChoices.indexOf(optionValue);
                                    if (wherePrevChoiceFound < 0)
                                        foundChoices.add(optionValue);
                                }
                            }
                        } else {
                            // For other source languages, choices are stored in arrival order with
                            // duplicates kept, and no cases are recorded.
                            if (foundChoices == null)
                                foundChoices = new Vector(5);
                            foundChoices.addElement(optionValue);
                        }
                    }
                }
            }
        } // for
    }

    /** 
     * Initializes the keyword/value attributes of an option that was added
     * to a subject or complement slot during the UDS import.
     */
    public void initFromUDS(Object _slot, Vector attrNames, Vector attrValues) throws MTException {
        // The local name shadows the name field, so the field is never set here.
        String name = null, msg = null;
        String optString = null;
        // attrNames and attrValues are parallel; the value for attrNames[i] is attrValues[i].
        int i, end = attrNames.size();

        for (i = 0; i < end; i++) {
            name = (String) attrNames.elementAt(i);
            // The id keyword is accepted but ignored.
            if (name.equals("id"))
                ;
            else if (name.equals("sprep")) {
                // sprep and words both fill selectedChoiceSrc, so only one of them may appear, and
                // a value already set before this call also counts as a duplicate.
                if (selectedChoiceSrc != null) {
                    // An empty message marks a duplicate keyword; it is turned into MSG_DupKeyword
                    // with the keyword name after the loop.
                    msg = "";
                    break;
                }
                selectedChoiceSrc = (String) attrValues.elementAt(i);
            } else if (name.equals("words")) {
                if (selectedChoiceSrc != null) {
                    msg = "";
                    break;
                }
                selectedChoiceSrc = (String) attrValues.elementAt(i);
            } else if (name.equals("tprep")) {
                if (selectedChoiceTar != null) {
                    msg = "";
                    break;
                }
                selectedChoiceTar = (String) attrValues.elementAt(i);
            } else if (name.equals("case")) {
                if (selectedCase != null) {
                    msg = "";
                    break;
                }
                selectedCase = (String) attrValues.elementAt(i);
            } else if (name.equals("disp")) {
                if (optString != null) {
                    msg = "";
                    break;
                }
                optString = (String) attrValues.elementAt(i);
                // Only "req" or "opt" is accepted; "opt" makes a verb slot optional and "req"
                // makes it required, while other slot types ignore the value.
                if (!optString.equals("req") && !optString.equals("opt")) {
                    msg = new StringBuffer("MSG_InvalidAttribValue \"").append(optString).append("\"").toString();
                    break;
                }
                if (_slot instanceof MTEntryContextVerbSlot)
                    ((MTEntryContextVerbSlot) _slot).setOptional("opt".equals(optString));
            } else {
                msg = new StringBuffer("MSG_InvalidAttribKeyword \"").append(name).append("\"").toString();
                break;
            }
        }
        // The loop stops at the first problem, so only one error is reported, and attributes
        // handled before it stay applied.
        if (msg != null) {
            if (msg.length() == 0)
                msg = new StringBuffer("MSG_DupKeyword \"").append(name).append("\"").toString();
            throw new MTException(msg, "MTEntryContextSlotOption.initFromUDS.10");
        }
    }

    public void toXMLString(StringBuffer outBuffer, int indent, MTEntry entry) {
        // Appends attributes to a slot element the caller has opened, then closes it either as
        // empty with "/>" or with a nested sem element and "</slot>".
        outBuffer.append(' ');

        outBuffer.append("optid");
        outBuffer.append('=');
        outBuffer.append('\"');
        outBuffer.append(id);
        outBuffer.append('\"');

        if ((selectedChoiceSrc != null) && (selectedChoiceSrc.length() > 0)) {
            outBuffer.append(' ');
            // The source choice is written under the words keyword when the found value type is
            // wds, and under sprep otherwise, matching the keywords initFromUDS reads.
            if (MTEntryContextSlotOption.WORDS.equals(foundOptValType))
                outBuffer.append("words");
            else
                outBuffer.append("sprep");

            outBuffer.append('=');
            outBuffer.append('\"');
            outBuffer.append(MTUtils.toXmlCharRef(selectedChoiceSrc));
            outBuffer.append('\"');
        }

        if ((selectedChoiceTar != null) && (selectedChoiceTar.length() > 0)) {
            outBuffer.append(' ');
            outBuffer.append("tprep");
            outBuffer.append('=');
            outBuffer.append('\"');
            outBuffer.append(MTUtils.toXmlCharRef(selectedChoiceTar));
            outBuffer.append('\"');
        }

        if ((selectedCase != null) && (selectedCase.length() > 0)) {
            // write the case if it can be retrieved from list with 'untranslated' value
            String translated = MTChoices.toUntranslatedString(selectedCase, 1022, 2, 4);
            if (translated != null) {
                outBuffer.append(' ');
                outBuffer.append("case");
                outBuffer.append('=');
                outBuffer.append('\"');
                outBuffer.append(translated);
                outBuffer.append('\"');
            }
        }

        // Semantics are joined with commas and untranslated using the entry's source language;
        // when there are no semantics the element is closed as empty.
        String semList = MTUtils.vectorToString(selectedSemantic, ',');
        if (semList != null) {
            String semanticsList = MTChoices.untranslateList(semList, 1001,
                entry.getSrcLangID(), 0, ',', null);
            outBuffer.append('>');
            outBuffer.append(NEW_LINE);
            // The padding is cut from a 40-space string, so indent must be at most 34 here.
            outBuffer.append("                                        ".substring(0, indent + 6));
            outBuffer.append('<');
            outBuffer.append("sem");
            // The is attribute is written when the source gave no operator, or for a negation.
            if (foundBool == ' ' || selectedBool == '^')
            {
                outBuffer.append(' ');
                outBuffer.append("is");
                outBuffer.append('=');
                outBuffer.append('\"');
                // For example, a found operator of ' ' with a selected '|' writes is="yes", while
                // '|' found and '|' selected writes no is attribute at all.
                if (selectedBool == '^')
                    outBuffer.append("no");
                else
                    outBuffer.append("yes");
                outBuffer.append('\"');
            }
            outBuffer.append('>');
            outBuffer.append(' ');
            outBuffer.append(MTUtils.toXmlCharRef(semanticsList));
            outBuffer.append(' ');
            outBuffer.append("</");
            outBuffer.append("sem");
            outBuffer.append('>');
            outBuffer.append(NEW_LINE);
            outBuffer.append("                                        ".substring(0, indent + 4));
            outBuffer.append("</");
            outBuffer.append("slot");
            outBuffer.append('>');
        } else
            outBuffer.append("/>");
    }

    public void toUdfString(StringBuffer outBuffer, boolean compSlot) {
        // Writes "(id choice)" with continuation characters, and nothing when no source choice is
        // selected.
        if (selectedChoiceSrc != null) {
            outBuffer.append(' ');
            outBuffer.append('(');
            outBuffer.append(id);
            outBuffer.append(' ');
            outBuffer.append(MTUtils.addContinuationChar(selectedChoiceSrc));
            outBuffer.append(')');
        }
    }

    public void toUdfStringTarget(StringBuffer outBuffer, MTEntry entry) {
    }

    public void toUdfStringTransferTests(StringBuffer transferTest, boolean compSlot) {
        // Builds "=id", then "=choice" when one is selected, then "=semantics".
        transferTest.append('=');

        // Option names don't get translated
        transferTest.append(id);

        if (selectedChoiceSrc != null) {
            transferTest.append('=');
            transferTest.append(MTUtils.addContinuationChar(selectedChoiceSrc));
        }
        if (selectedSemantic != null) {
            // Semantics are untranslated with the shared source language ID; if that gives null,
            // no semantics part is written.
            Vector untranslatedVect = MTChoices.untranslateVector(selectedSemantic,
                1001, langSrcID, 0);
            if (untranslatedVect != null) {
                transferTest.append('=');
                int size = untranslatedVect.size();
                String aSem;
                // Several semantics become a group such as "(| A B)" or "(^ A B)"; a single one is
                // written alone with no operator.
                if (size > 1) {
                    transferTest.append('(');
                    transferTest.append((selectedBool == '^') ? '^' : '|');
                    for (int i = 0; i < size; i++) {
                        aSem = (String) untranslatedVect.elementAt(i);
                        transferTest.append(' ');
                        transferTest.append(aSem);
                    }
                    transferTest.append(')');
                } else {
                    aSem = (String) untranslatedVect.elementAt(0);
                    transferTest.append(aSem);
                }
            }
        }
    }

    /**
     * Determine if the other option is a duplicate of this option.
     * 
     * @param otherOption
     * 
     * @return boolean true if the two options are duplicates
     */
    public boolean isDuplicate(MTEntryContextSlotOption otherOption) {
        // Compares the is/is-not sense, ID, source choice, semantics, selected value type, and the
        // case only when the source language ID is 2; the target choice is not compared.
        if (otherOption == null)
            return (false);
        // isSelectedIs treats a blank and '|' as the same, unlike isEqual, which compares the raw
        // characters.
        if ((isSelectedIs() == otherOption.isSelectedIs())
                && MTUtils.isEquivalent(id, otherOption.id)
                && MTUtils.isEquivalent(selectedChoiceSrc, otherOption.selectedChoiceSrc)
                && MTUtils.areVectorContentsSame(selectedSemantic, otherOption.selectedSemantic)
                && ((langSrcID != 2) || MTUtils.isEquivalent(selectedCase, otherOption.selectedCase))
                && MTUtils.isEquivalent(selectedOptValType, otherOption.selectedOptValType))
            return (true);
        else
            return (false);
    }

    public void combine(MTEntryContextSlotOption otherOption) {
    }

    /**
     * This method will compare the ID of this option with another option and return
     * true if the IDs are the same.
     * 
     * @param otherOption
     * @return boolean true if the other option id is the same as this option id
     */
    public boolean equals(Object otherOption) {
        // Only the IDs are compared, so two options with the same ID but different selections are
        // equal here.
        if ((otherOption != null) && (otherOption instanceof MTEntryContextSlotOption))
            return (MTUtils.isEquivalent(id, ((MTEntryContextSlotOption) otherOption).id));
        else
            return (false);
    }

    /**
     * Determine if the other option is an exact duplicate of this option.
     * 
     * @param otherOption
     * @return boolean true if the two options are the same
     */
    public boolean isEqual(MTEntryContextSlotOption otherOption) {
        if (otherOption != null) {

            // Unlike isDuplicate, this also compares the target choice, always compares the case,
            // and compares the raw operator, so a blank and '|' count as different.
            if ((selectedBool == otherOption.selectedBool)
                    && MTUtils.isEquivalent(id, otherOption.id)
                    && MTUtils.isEquivalent(selectedChoiceSrc, otherOption.selectedChoiceSrc)
                    && MTUtils.areVectorContentsSame(selectedSemantic, otherOption.selectedSemantic)
                    && MTUtils.isEquivalent(selectedChoiceTar, otherOption.selectedChoiceTar)
                    && MTUtils.isEquivalent(selectedCase, otherOption.selectedCase)
                    && MTUtils.isEquivalent(selectedOptValType, otherOption.selectedOptValType))
                return (true);
            else
                return (false);
        } else {
            return (false);
        }
    }

    /**
     * This method is used to produce a text version of the option.
     * If there are no semantics or cases, no enclosing parenthesis is written.
     * 
     * @param outBuffer all information for each option will be put sequentially in this string buffer.
     * */
    public void toHintString(StringBuffer outBuffer) {
        // For translated ID "p", choice "to", target "Default", operator '^' and one semantic
        // "\"by foot\"", this writes ` (p to Default (^ (wds "by foot")))`.
        outBuffer.append(' ');
        int openParenCount = 0;
        // The outer parenthesis is opened only when a case or semantics follow, and it is counted
        // so the final loop closes it.
        if ((selectedCase != null) || (selectedSemantic != null)) {
            outBuffer.append('(');
            openParenCount++;
        }
        outBuffer.append(getTranslatedID());

        // A wds value type opens two groups that stay open until the closing loop at the end.
        if ((selectedOptValType != null) && MTEntryContextSlotOption.WORDS.equals(selectedOptValType)) {
            outBuffer.append(' ');
            outBuffer.append('(');
            openParenCount++;
            outBuffer.append(selectedOptValType);
            outBuffer.append(' ');
            outBuffer.append('(');
            openParenCount++;
        }

        if (selectedChoiceSrc != null) {
            outBuffer.append(' ');
            outBuffer.append(selectedChoiceSrc);
        }

        if (selectedChoiceTar != null) {
            outBuffer.append(' ');
            outBuffer.append(selectedChoiceTar);
        }

        if (selectedCase != null) {
            outBuffer.append(' ');
            outBuffer.append(selectedCase);
        }

        if (selectedSemantic != null) {
            int size = selectedSemantic.size();
            // With several semantics, a localized Is or IsNot label leads the group; each entry is
            // shown as (wds text) with its quotes removed, or as (st name), and the group is
            // closed inline.
            if (size > 1) {
                outBuffer.append(' ');
                outBuffer.append('(');
                if (selectedBool == '^')
                    outBuffer.append(MTNLS.getString("IsNot"));
                else
                    outBuffer.append(MTNLS.getString("Is"));

                for (int i = 0; i < size; i++) {
                    outBuffer.append(' ');
                    outBuffer.append('(');
                    // format words if found
                    String aSem = (String) selectedSemantic.elementAt(i);
                    // Every semantic must be non-empty, since its first character decides between
                    // wds and st.
                    if (aSem.charAt(0) == '"') {
                        outBuffer.append("wds");
                        aSem = aSem.substring(1, aSem.length() - 1);
                    } else
                        outBuffer.append("st");
                    outBuffer.append(' ');
                    outBuffer.append(aSem);
                    outBuffer.append(')');
                }
                outBuffer.append(')');
            } else {
                // With one semantic, the operator is shown only when it is '^' or '&', and its
                // group is closed by the final loop.
                if ((selectedBool != ' ') && (selectedBool != '|')) {
                    outBuffer.append(' ');
                    outBuffer.append('(');
                    openParenCount++;
                    outBuffer.append(selectedBool);
                }
                outBuffer.append(' ');
                outBuffer.append('(');
                // format words if found
                String aSem = (String) selectedSemantic.elementAt(0);
                // Unlike the multi-semantic branch, the quotes of a single words entry are kept in
                // the output.
                if (aSem.charAt(0) == '"')
                    outBuffer.append("wds");
                else
                    outBuffer.append("st");
                outBuffer.append(' ');
                outBuffer.append(aSem);
                outBuffer.append(')');
            }
        }

        while (openParenCount-- > 0)
            outBuffer.append(')');
    }

    /**
     * Validate the options initially for an entry and translate to UI language
     * 
     * @param entry
     * 
     * @throws MTException
     */
    public void validateAndTranslate( MTEntry entry, int importLangMatch) throws MTException 
    {
        // A non-zero importLangMatch resets the target to the localized "Default" and picks the
        // first case offered for the source preposition; the case is set only when the entry's
        // source language ID is 2 and cases exist, and is null otherwise.
        if( importLangMatch != 0)
        {
            selectedChoiceTar = MTNLS.getString( "Default");
            String prep = getSelectedChoiceSrc();
            String[] choices = (String[])null;
            if( entry.getSrcLangID() == 2)
                choices = entry.getPrepCaseChoices( "src", prep, entry.getPosID());
            if( choices != null && choices.length >= 1)
                setSelectedCase( choices[0]);
            else 
                setSelectedCase( null);
        } else if( selectedCase != null)
        {
            // A case is only valid when the source or the target language ID is 2; otherwise
            // import fails with a bad-attribute message.
            if( entry.getSrcLangID() != 2 && entry.getTarLangID() != 2) {
                throw new MTException( new StringBuffer( String.valueOf( MTNLS.getString( "MSG_XMLBadAttribValue"))).append( " \"").append( selectedCase).append( "\"").toString(), 
                    "MTEntryContextSlotOption.validateAndTranslate.10");
            }
            // Turns the stored untranslated case into its display form, the reverse of the step in
            // toXMLString; an unknown case throws instead of being dropped.
            String trans = MTChoices.toTranslatedString( selectedCase, 1022, 2, 4);
            if( trans == null) {
                throw new MTException( new StringBuffer( String.valueOf( MTNLS.getString( "MSG_XMLBadAttribValue"))).append( " \"").append( selectedCase).append( "\"").toString(), 
                    "MTEntryContextSlotOption.validateAndTranslate.20");
            }
            selectedCase = trans;
        } 
        // translate semantics
        if( selectedSemantic != null)
            selectedSemantic = MTChoices.translateVector( selectedSemantic, 1001, 2, 0);
    }
}
