/*
 * Declares the contextual data of a word pair: verb slots, subject area, semantics, feature
 * exceptions and the original context text. It also declares cloning, comparison and validation
 * methods, plus XML and UDF output methods that write into a caller's buffer. As shown, each
 * constructor and void method has an empty body and each other method returns a fixed null, 0 or
 * false. An instance therefore holds no state, and its output methods append nothing.
 */
package com.ibm.lt.udmjp.base;

import java.util.Vector;

/**
* Collection of verb slot entries and contextual "slots" for a word
* pair.
* <br>
* Public methods available are:<br>
*
* cloneEntryContext
* cloneForWordLookupChanges
* getID
* getSlotCount
* getFeatureExceptions / setFeatureExceptions
* getSemantic / setSemantic
* getSubjectArea / setSubjectArea
* getOriginalString / setOriginalString
* isSaRequired
* toString
* getObligatorySlotCount
* isFoundVerb
* createAndAddSlotFromUDS
* compareTo
* equals
* debugOutput
*/

public class MTEntryContext implements MTConst {
    // Non-Word/Slot/Obligation/Value static variables
    public static final String FILLED = null;
    /**
     * These markers, like FILLED above, all hold null, so they cannot be told apart from one
     * another or from an unset String.
     */
    public static final String NOT_FILLED = null;
    public static final String FILLED_EITHER = null;
    public static final String FILLED_TRANS = null;
    public static final String NOT_FILLED_TRANS = null;
    public static final String FILLED_EITHER_TRANS = null;

    public static final String SA_PREFIX = "(sa ";

    /**
     * The constructors keep none of their arguments; the id, index and any slots passed in are
     * discarded, so getID and getSlotCount do not reflect them.
     */
    public MTEntryContext(String id, int indx) {
    }
    public MTEntryContext(String id, int indx,
            MTEntryContextInterface foundVerb) {
    }
    public MTEntryContext(String id, int indx,
            MTEntryContextInterface foundVerb,
                        MTEntryContextInterface obligSlot) {
    }
    public MTEntryContext(String id, int indx,
            MTEntryContextInterface foundVerb,
                        MTEntryContextInterface obligSlot,
                                MTEntryContextInterface extraSlot) {
    }
    public MTEntryContext(String id, int indx,
            Vector vect, String _orginalString) {
    }

    private void init(String id, int indx, Vector vect, String _orginalString) {
    }

    /**
     * Returns null rather than a copy, so callers receive no object to work with;
     * cloneForWordLookupChanges below behaves the same way.
     */
    public MTEntryContext cloneEntryContext() {
        return null;
    }

    public MTEntryContext cloneForWordLookupChanges() {
        return null;
    }
    //-------------------public accessor routines-----------------------------

    public final String getID() {
        return null;
    }

    /**
     * Always 0, so a loop from 0 to getSlotCount never reaches getContextElement.
     */
    public int getSlotCount() {
        return 0;
    }

    /** Feature Exceptions accessor.
    */
    public final String getFeatureExceptions() {
        return null;
    }

    public final void setFeatureExceptions(Vector _verbFoundFeatExceptions) {
    }

    public final void setFeatureExceptions(String _verbFoundFeatExceptions) {
    }

    /** Semantic String accessor.
    */
    public final String getSemantic() {
            return null;
        }
    public final void setSemantic(String sem) {
    }
    /** SubjectArea String accessor.
    */
    public final String getSubjectArea() {
        return null;
    }
    public final void setSubjectArea(String sa) {
    }

        /** OriginalString accessor.
    */
        public final String getOriginalString() {
            return null;
    }
    public final void setOriginalString(String orig) {
    }

    public final String getTranferTestSA(boolean extraTransfer) {
        return null;
    }
    public final boolean hasExtraSA(boolean firstCombinable) {
        return false;
    }
    public final boolean hasDefaultSubjSlot() {
        return false;
    }
    public final int getObligatorySlotCount() {
        return 0;
    }

    public final boolean isFoundVerb() {
        return false;
    }
    public boolean isSaRequired() {
        return false;
    }

    public String toString() {
        return null;
    }
    public String getContextDisplayString() {
            return null;
    }
    public void clearUdfTempData() {
    }

    public String debugOutput() {
        return null;
    }


    public MTEntryContextInterface getContextElement(int indx) {
        return null;
    }
    public MTEntryContextInterface getLastContextElement() {
            return null;
    }

    public final MTEntryContextVerbSlot getFoundSubject() {
            return null;
    }
    public final void setFoundSubject(MTEntryContextVerbSlot subject) {
    }

    public final MTEntryContextVerbSlot getSelectedSubject() {
            return null;
    }
    public final void setSelectedSubject(MTEntryContextVerbSlot subject) {
    }
    public void addContextElement(Object newObject) {
    }

    public void setContextElement(int indx, Object element) {
    }

    /**
     * Returns null for any slots and text, so this factory produces no context object.
     */
    public static MTEntryContext newFoundVerbContextObject(Vector _slots, String _rawContextString) {
        return null;
    }

    public void createAndAddSlotFromUDS(int langID, Vector slot_strings,
            Vector value_strings) throws MTException {
    }

    /**
     * Reports every pair of contexts as equal in ordering, while equals below reports every pair
     * as different.
     */
    public int compareTo(MTEntryContext _context) {
        return 0;
    }

    /**
     * Takes an MTEntryContext, so it overloads rather than overrides Object.equals; collections
     * and other code calling equals(Object) compare by identity instead.
     */
    public boolean equals(MTEntryContext _context) {
        return false;
    }

    public boolean isDuplicate(MTEntryContext _context) {
        return false;
    }

    public boolean isCombinable(MTEntryContext _otherContext, MTEntry _thisEntry, MTEntry _otherEntry) {
        return false;
    }

    public boolean isSaCombinable(MTEntryContext _otherContext, MTEntry _entry, MTEntry _otherEntry) {
        return false;
    }

    /**
     * Performs no checks and never throws, so every context passes for any import match code.
     */
    public void validateAndTranslate(MTEntry _entry, int _importLangMatch) throws MTException {
    }


    //--------------------------Contextual output---------------------

    public void toXMLContextString(StringBuffer _outBuf, int _indent, MTEntry _entry) {
    }

    /**
     * This and the other output methods here append nothing, so the caller's buffer is left
     * unchanged.
     */
    public void toUdfStringContextSource(StringBuffer _outBuf, MTEntry _entry, boolean _extraTransfer) {
    }

    public void toUdfStringContextTarget(StringBuffer _outBuf, MTEntry _entry) {
    }

    public void toUdfStringContextTransferTests(StringBuffer _outBuf, MTEntry _entry) {
    }


    public static void toUdfStringContextTransferTestsDefault(StringBuffer _contextBuf, int id) {
    }

    public static void toUdfStringVerbSeparablePrefix(StringBuffer outBuffer, String prep) {

    }

    public String toContextHintString() {
        return null;
    }
}
