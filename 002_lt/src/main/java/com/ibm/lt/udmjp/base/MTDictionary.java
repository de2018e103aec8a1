package com.ibm.lt.udmjp.base;

import com.ibm.lt.LTinterface;
import com.ibm.lt.udmappjp;
import com.ibm.lt.udmjp.ui.MTChoices;
import com.ibm.lt.udmjp.ui.MTDM;
import com.ibm.lt.udmjp.ui.MTNLS;
import com.ibm.lt.udmjp.ui.MTPreferences;
import com.ibm.lt.udmjp.ui.MTPreferencesEvent;
import com.ibm.lt.udmjp.ui.MTPreferencesListener;
import com.ibm.lt.udmjp.ui.MTTable;
import com.ibm.lt.udmjp.ui.MTTableModel;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

//===============================================
public class MTDictionary implements MTConst, MTPreferencesListener {

  //
  // Table update functions.
  //
  public static final int DELETE = -1;
  public static final int UPDATE_ALL = 0;
  public static final int ADD = 1;

  // Attributes that appear in a dictionary's Dictionary Statistics dialog.
  public static final String[] ALL_STATISTICS_ATTRIBUTES = { "tmp_c", "tmp_o", "src", "tar", "pos", "sa", "srcinfl", "tarinfl", "mean", "ftr", "unit", "tpos", "gender", "sftrs", "count", "sinfl", "cfr", "intent",
      "teiru" };

  //
  // Class Variables
  //

  private static final Object LOCK = new byte[0];

  private static MTEntry dummyEntry = null;
  private static MTBackupThread backupThread = null;

  private static Vector changeListeners = null;

  //
  // Instance Variables
  //
  private Vector entries;
  private Vector lastDelEntries;
  private MTDictHeader header;
  private MTTable table;

  private boolean bModified;
  private boolean bSuspendTableUpdates;
  private boolean bModifiedSinceBackup;

  static Class imageIconClass;
  static Class mtEntryContextClass; // for performance.

  //
  // Build stats
  //
  private static int entriesBuiltCount = 0;
  private static int headwordsBuiltCount = 0;
  private static int extraHeadwordsBuiltCount = 0;
  private static int duplicateEntriesCount = 0;

  /**
   * A snapshot of the static build counters; it changes only when getLastBuildStats is called
   * again.
   */
  public class MTBuildStats {
    public int extraBuilt;
    public int totalSensesBuilt;
    public int totalHeadwordBuilt;
    public int totalDuplicateSenses;

    public void clear() {
      extraBuilt = 0;
      totalSensesBuilt = 0;
      totalHeadwordBuilt = 0;
      totalDuplicateSenses = 0;

    }
  }

  private int tableID = 0;

  //===============================================
  public MTDictionary(MTDictHeader _header, int _tableID) {
    this.entries = new Vector(250);
    this.lastDelEntries = new Vector();
    this.header = null;
    this.table = null;

    this.bModified = false;
    this.bSuspendTableUpdates = false;
    this.bModifiedSinceBackup = false;

    header = _header;
    tableID = _tableID;
    // Only the table-ID-0 dictionary stops the old backup thread, listens for preference changes
    // and notifies change listeners.
    if (tableID == 0) {
      MTDictionary.stopBackupThread();
      MTPreferences.addMTPreferencesListener(this);
      fireDictionaryChanged();
    }
    // The shared dummy entry is built from a dictionary header, so it is dropped here and rebuilt
    // from this dictionary's header on next use.
    dummyEntry = null;

    // A new dictionary counts as unsaved. The field is set directly, so no backup thread is
    // started and the window title is not updated.
    bModified = true;
  }

  //===============================================
  public static void stopBackupThread() {
    if (backupThread != null && backupThread.isAlive()) {
      backupThread.stopBackup();
      // The flag alone would not wake a thread sleeping for a whole interval, so it is interrupted
      // as well. join waits until the thread's finally block has deleted the recovery file before
      // the slot is cleared here.
      backupThread.interrupt();
      try {
        backupThread.join();
      } catch (Exception e) {
      }
    }
    backupThread = null;
  }

  //===============================================
  /**
  * React to changes in the user Preferences activated via File->Preferences.
  * @param e event information.
  */
  public void preferencesChanged(MTPreferencesEvent e) {
    switch (e.getID()) {
      case 6: // backup interval changed
        if (MTPreferences.backupInterval > 0) {
          setModifiedSinceBackup(bModified);
          if ((backupThread == null || !backupThread.isAlive()) && isModifiedSinceBackup()) {
            backupThread = new MTBackupThread(this, this);
            int priority = Thread.currentThread().getPriority();
            // Backups run one priority step below the caller, but never below MIN_PRIORITY; a
            // caller at NORM_PRIORITY (5) gives 4.
            backupThread.setPriority(priority > Thread.MIN_PRIORITY ? priority - 1 : Thread.MIN_PRIORITY);
            backupThread.start();
          } else {
            if (backupThread != null) {
              if (isModifiedSinceBackup()) {
                backupThread.backupNow();
              }
            }
          }
        } else {
          MTDictionary.stopBackupThread();
        }
        break;

      default:
        return;
    }
  }

  //===============================================
  /**
  * Fires a change event. this will notify all the listeners that the contents of the dictionary has changed.
  */
  private final void fireDictionaryChanged() {
    if (changeListeners != null) {
      ChangeEvent event = new ChangeEvent(this);
      for (int i = 0, size = changeListeners.size(); i < size; i++) {
        ((ChangeListener) changeListeners.elementAt(i)).stateChanged(event);
      }
    }
  }

  //===============================================
  /**
  * Added a change listener.
  * @param _listener the object that wants to be notified of changes in the dictionary.
  */
  public static final void addChangeListener(Object _listener) {
    if (changeListeners == null) {
      changeListeners = new Vector();
    }
    // Listeners are shared by all dictionaries and not checked for duplicates, so a listener added
    // twice is notified twice.
    changeListeners.addElement(_listener);
  }

  //===============================================
  /**
  * Remove a change listener.
  * @param _listener the object that wants to be removed from the list of change listeners.
  */
  private static final void removeChangeListener(Object _listener) {
    if (changeListeners != null) {
      changeListeners.removeElement(_listener);
    }
  }

  //===============================================
  /**
  * Retrieve the dictHeader object for this dictionary, which contains most of the
  * "header" part of the .udt file.
  * @return the dictHeader object.
  */
  public final MTDictHeader getDictHeader() {
    return header;
  }

  //===============================================
  public final void setDictHeader(MTDictHeader head) {
    header = head;
    setModified(true);
  }

  //===============================================
  /**
  * Suspend any table updates that might otherwise occur as a result of adding/updating/deleting entries.
  * <br><br>This is designed so that, when updating more than one entry at a time, we don't have to update the Table View after each
  * entry is changed. If we suspend updates, remember to resume them.
  * <br><br>When this value is set to false, this method refreshes the whole table and the window title.
  * @param val <b>true</b> to suspend updates, <b>false</b> otherwise.
  */
  public void suspendTableUpdates(boolean val) {
    bSuspendTableUpdates = val;
    // Resuming updates refreshes the whole table once, covering all changes made while suspended.
    if (!val) {
      updateTable(UPDATE_ALL, 0);
      ((MTDM) MTDM.getFrame()).updateWindowTitle();
    }
  }

  //===============================================
  /**
  * Return whether the dictionary contents has been modified since the last backFile operation.
  * @return <b>true</b> if the dictionary has been modifed, <b>false</b> otherwise.
  */
  public boolean isModifiedSinceBackup() {
    synchronized (LOCK) {
      // While table updates are suspended this reports no pending backup, so the backup thread
      // does not write a half-finished batch of edits.
      return bSuspendTableUpdates ? false : bModifiedSinceBackup;
    }
  }

  //===============================================
  /**
  * Set the dictionary contents's modified bit after a backup file has been written.
  * @param val <b>true</b> if the dictionary contents has changed, <b>false</b> otherwise.
  */
  public void setModifiedSinceBackup(boolean val) {
    synchronized (LOCK) {
      bModifiedSinceBackup = val;
    }
  }

  //===============================================
  /**
  * Back up the dictionary right away when a recovery file is opened, then delete that recovery file.
  */
  public void openingBackupFile(File backupFile) {
    if (MTPreferences.backupInterval > 0) {
      setModifiedSinceBackup(true);
      if (backupThread == null) {
        backupThread = new MTBackupThread(this, this);
        int priority = Thread.currentThread().getPriority();
        backupThread.setPriority(priority > Thread.MIN_PRIORITY ? priority - 1 : Thread.MIN_PRIORITY);
        backupThread.backupNow();
        backupThread.start();
      } else {
        backupThread.backupNow();
      }
    }
    // Set directly, without updating the window title or the backup flag.
    bModified = true;
    MTUtils.deleteRecoveryFile(backupFile);
  }

  //===============================================
  /**
  * Retrieve the current modified value, which is used to determine whether the user is asked to save
  * changes to the dictionary when closing the Table view containing this dictionary.
  * @return <b>true</b> if the dictionary has been modified, <b>false</b> otherwise.
  */
  public boolean isModified() {
    return bSuspendTableUpdates ? false : bModified;
  }

  //===============================================
  /**
  * Set the modified value, which is used to determine whether the user is asked to save
  * changes to the dictionary when closing the Table view containing this dictionary.
  * @param _modified <b>true</b> if the dictionary has been modified, <b>false</b> otherwise.
  */
  public void setModified(boolean _modified) {
    boolean modifiedChanged = false;
    if (bModified != _modified) {
      modifiedChanged = true;
    }

    bModified = _modified;

    // Only the dictionary with table ID 0 drives the backup thread, and not while updates are
    // suspended. A new thread is started only when the dictionary becomes modified and no live
    // thread exists.
    if (tableID == 0 && MTPreferences.backupInterval > 0 && !bSuspendTableUpdates) {
      setModifiedSinceBackup(bModified);
      if ((backupThread == null || !backupThread.isAlive()) && _modified) {
        backupThread = new MTBackupThread(this, this);
        int priority = Thread.currentThread().getPriority();
        backupThread.setPriority(priority > Thread.MIN_PRIORITY ? priority - 1 : Thread.MIN_PRIORITY);
        backupThread.start();
      }
    }

    // After saving changes, reset "changed" origin icon to "original",
    // so only new changes after the save are reflected.
    if (!_modified) {
      int size = entries.size();
      for (int i = 0; i < size; i++) {
        setDictEntryAttribute("tmp_o", MTConst.ORIGIN_STATUS_ICONS[0], i);
      }
      updateTable(UPDATE_ALL, 0);
    }

    if (modifiedChanged) {
      ((MTDM) MTDM.getFrame()).updateWindowTitle();
    }
  }

  //===============================================
  /**
  * Retrieve the <tt>JTable</tt> object for this dictionary.
  */
  public final MTTable getTable() {
    return table;
  }

  //===============================================
  /**
  * Set the <tt>JTable</tt> object for this dictionary. After the table has been set, we can refer to
  * it in order to update it when the contents of any entry in the dictionary is modified.
  */
  public final void setTable(MTTable _table) {
    table = _table;
  }

  //===============================================
  /**
  * Update the table with the contents from this dictionary.
  * @param function whether to update all the cells in the table, or just delete/insert the row <tt>tableRow</tt>.
  */
  private void updateTable(int function, int tableRow) {
    if (table != null) {
      // DELETE and ADD touch one row; any other function code refreshes every row.
      switch (function) {
        case DELETE:
          ((MTTableModel) table.getModel()).fireTableRowsDeleted(tableRow, tableRow);
          break;
        case ADD:
          ((MTTableModel) table.getModel()).fireTableRowsInserted(tableRow, tableRow);
          break;
        default:
          ((MTTableModel) table.getModel()).fireTableDataChanged();
      }
    }
  }

  //===============================================
  /**
  * The number of entries in this dictionary's Vector.
  * @return an <tt>int</tt>.
  */
  public int getEntryCount() {
    return entries.size();
  }

  //===============================================
  /**
  * Add a new entry to the dictionary. This creates a new MTEntry object using the dictHeader object designated for the dictionary.
  * @return the entry's index in the Vector.
  */
  public int addDictEntry(int origin) {
    return addDictEntry(header.newEntry(), origin);
  }

  //===============================================
  /**
  * Add the given entry to the dictionary, keeping its origin status if it has a known one.
  * @return the entry's index in the Vector.
  */
  public int addDictEntry(MTEntry entry) {
    // The entry keeps its origin only if its "tmp_o" value matches one of the known origin icons;
    // a null or unknown value gets origin 0.
    Object status = entry.getAttribute("tmp_o");
    int i = 0;

    if (status == null) {
      return addDictEntry(entry, 0);
    }

    for (; i < ORIGIN_STATUS_ICONS.length && !ORIGIN_STATUS_ICONS[i].equals(status); i++)
      ;
    if (i < ORIGIN_STATUS_ICONS.length) {
      return addDictEntry(entry, i);
    }
    return addDictEntry(entry, 0);
  }

  //===============================================
  /**
  * Add the given entry to the dictionary with the given origin status.
  * @return the entry's index in the Vector.
  */
  private int addDictEntry(MTEntry entry, int origin) {
    // Origin and completion icons are always overwritten here, whatever the entry carried before.
    entry.setAttribute("tmp_o", ORIGIN_STATUS_ICONS[origin], true, true);
    if (entry.isComplete()) {
      entry.setAttribute("tmp_c", COMPLETION_STATUS_ICONS[0], true, true);
    } else {
      entry.setAttribute("tmp_c", COMPLETION_STATUS_ICONS[1], true, true);
    }
    entries.addElement(entry);
    setModified(true);
    if (!bSuspendTableUpdates) {
      // The new row is always the last one, so only that row is announced to the table.
      updateTable(ADD, getEntryCount() - 1);
    }
    return getEntryCount() - 1;
  }

  //===============================================
  /**
  * Check whether <tt>index</tt> corresponds to a valid dictionary entry number.
  */
  public boolean isValidIndex(int index) {
    return index >= 0 && index < entries.size() ? true : false;
  }

  //===============================================
  /**
  * Delete the entry at position <tt>index</tt> in this Dictionary's entries Vector.
  */
  public void deleteDictEntry(int index, int tableRow, boolean saveEntryForUndo) {
    if (!isValidIndex(index)) {
      return;
    }

    // Each delete that saves for undo replaces the undo list, so only the most recent delete can
    // be restored.
    if (saveEntryForUndo) {
      lastDelEntries.removeAllElements();
      lastDelEntries.addElement(entries.elementAt(index));
    }

    entries.removeElementAt(index);
    setModified(true);
    if (!bSuspendTableUpdates) {
      // A tableRow of -1 or less means the caller has no single row to remove, so the whole table
      // is refreshed instead.
      if (tableRow > -1) {
        updateTable(DELETE, tableRow);
      } else {
        updateTable(UPDATE_ALL, 0);
      }
    }
  }

  //===============================================
  /**
  * Delete the entries at each position listed in the given array.
  * @param indices either a contiguous block of entry numbers to delete,
  *                or an array of individual entries, in sorted order.
  */
  public void deleteDictEntries(int[] indices, boolean saveEntriesForUndo) {
    if (indices == null) {
      return;
    }
    int size = indices.length;
    if (size == 0) {
      return;
    }
    MTSort.sortInts(indices);
    // After sorting, checking only the smallest and largest index is enough to keep every index in
    // range.
    if (!isValidIndex(indices[0]) || !isValidIndex(indices[size - 1])) {
      return;
    }
    if (saveEntriesForUndo) {
      lastDelEntries.removeAllElements();
    }
    // Indices are sorted ascending, so removing from the highest down keeps the lower indices
    // pointing at the same entries; for {2, 5}, entry 5 goes first and entry 2 is still at
    // position 2. The undo list therefore holds the entries highest index first.
    for (int i = size - 1; i > -1; i--) {
      if (saveEntriesForUndo) {
        lastDelEntries.addElement(entries.elementAt(indices[i]));
      }
      entries.removeElementAt(indices[i]);
    }
    setModified(true);
    if (!bSuspendTableUpdates) {
      updateTable(UPDATE_ALL, 0);
    }
  }

  //===============================================
  public int getUndoDelEntryCount() {
    return lastDelEntries.size();
  }

  //===============================================
  /**
  * Restore the last entry deleted from this Dictionary's entries Vector.
  * @return index of entry in the Document (i.e., the index to assign to this entry in the table view)
  */
  public int restoreLastDelEntry() {
    int index = -1;

    int size = lastDelEntries.size();
    // Walking the undo list backwards re-adds entries in their original ascending order, since
    // deleteDictEntries stored them highest first. With an empty list nothing is added and -1 is
    // returned.
    for (int i = size - 1; i > -1; i--) {
      index = addDictEntry((MTEntry) lastDelEntries.elementAt(i));
    }
    lastDelEntries.removeAllElements();

    return size > 0 ? index - size + 1 : index;
  }

  //===============================================
  /**
  * Remove all entries from this dictionary.
  */
  public void deleteAllEntries() {
    // The undo list is always cleared, and the table is always refreshed, even when the dictionary
    // was already empty.
    lastDelEntries.removeAllElements();
    if (entries.size() > 0) {
      entries.removeAllElements();
      setModified(true);
    }
    updateTable(UPDATE_ALL, 0);
  }

  //===============================================
  /**
  * Add a copy of the entry at position <tt>index</tt> to the end of this Dictionary's entries Vector.
  * @return the index of the copy, or -1 if it could not be made.
  */
  public int copyDictEntry(int index) {
    if (!isValidIndex(index)) {
      return -1;
    }

    MTEntry newEntry = ((MTEntry) entries.elementAt(index)).cloneEntry(false);
    if (newEntry == null) {
      return -1;
    }

    // Copies are added with origin status index 2 and appended at the end of the dictionary.
    int newIndex = addDictEntry(newEntry, 2);
    setModified(true);

    return newIndex;
  }

  //===============================================
  /**
  * Retrieve the index of a dictionary entry.
  */
  public int getIndexOfDictEntry(MTEntry entry) {
    int i = 0;
    for (int end = getEntryCount(); i < end && !getDictEntry(i).equals(entry); i++)
      ;
    // Uses equals, so the first entry equal to the argument is found. Returns -1 when none
    // matches.
    return i == getEntryCount() ? -1 : i;
  }

  //===============================================
  /**
  * Retrieve the dictionary entry in position <tt>index</tt> in this Dictionary's entries Vector.
  * @param index the position in the dictionary (table view) whose entry we want to retrieve.
  * @return the entry in position <tt>index</tt> in the dictionary, or <b>null</b> if the index is invalid.
  */
  public MTEntry getDictEntry(int index) {
    if (!isValidIndex(index)) {
      return null;
    }

    return (MTEntry) entries.elementAt(index);
  }

  //===============================================
  /**
  * Set the contents of the MTEntry stored in position <tt>index</tt> in this Dictionary's entries Vector.
  * @param entry the MTEntry whose contents we want to store in the Dictionary's Vector.
  * @param index the position in the dictionary whose entry we want to set using the <tt>entry</tt> value.
  */
  public void setDictEntry(MTEntry entry, int index, boolean bUpdateModified) {
    if (entry == null) {
      return;
    }

    if (isValidIndex(index)) {
      entries.setElementAt(entry, index);
      if (bUpdateModified) {
        setModified(true);
      }
    }
  }

  //===============================================
  /**
  * Retrieve the value of <tt>attribute</tt> in the entry stored in position <tt>index</tt> in this Dictionary's entries Vector.
  * @param attrib the attribute for which to retrieve the value.
  * @param index the position in the Dictionary of the entry whose value to retrieve.
  * @return the value of <tt>attrib</tt> in the entry stored at position <tt>index</tt>, or <b>null</b>.
  */
  public Object getDictEntryAttribute(String attrib, int index) {
    return getDictEntryAttribute(attrib, index, true);
  }

  //===============================================
  /**
  * Retrieve the value of <tt>attribute</tt> in the entry stored in position <tt>index</tt> in this Dictionary's entries Vector.
  * @param attrib the attribute for which to retrieve the value.
  * @param index the position in the Dictionary of the entry whose value to retrieve.
  * @param newHeadWord whether "tmp_hw" returns the entry's src head word.
  * @return the value of <tt>attrib</tt> in the entry stored at position <tt>index</tt>, or <b>null</b>.
  */
  public Object getDictEntryAttribute(String attrib, int index, boolean newHeadWord) {
    if (attrib == null || !isValidIndex(index)) {
      return null;
    }
    if (newHeadWord && attrib.equals("tmp_hw")) {
      return ((MTEntry) entries.elementAt(index)).getHeadWord("src");
    }

    return ((MTEntry) entries.elementAt(index)).getAttribute(attrib);
  }

  //===============================================
  /**
  * Get a vector of entries from a dictionary that have attribute equal to value.
  * @param attrib the attribute to check
  * @param value the value the attribute should have
  * @return An indexed vector of entries who have given value in given attribute.
  *         The index of a given entry variables in the vector does not mean anything.
  *         The method returns null if the attribute or value is null.
  */
  public Vector getDictEntriesWithAttributeValue(String attrib, Object value) {
    if (attrib != null && value != null) {
      Vector vect = new Vector();
      int size = entries.size();
      for (int i = 0; i < size; i++) {
        // Goes through the default lookup, so "tmp_hw" compares against the entry's src head word.
        if (value.equals(getDictEntryAttribute(attrib, i))) {
          vect.addElement(getDictEntry(i));
        }
      }
      return vect;
    }
    return null;
  }

  //===============================================
  /**
  * Set the value of <tt>attrib</tt> in the entry stored in position <tt>index</tt> in this Dictionary's entries Vector,
  * marking the entry as modified.
  * @param attrib the attribute whose value we want to store.
  * @param index the position in the Dictionary of the entry to change.
  */
  public void setDictEntryAttribute(String attrib, Object value, int index) {
    setDictEntryAttribute(attrib, value, index, true, false);
  }

  //===============================================
  /**
  * Set the value of <tt>attrib</tt> in the entry stored in position <tt>index</tt> in this Dictionary's entries Vector,
  * as well as whether this MTEntry is to be considered modified.
  * @param attrib the attribute whose value we want to store.
  * @param index the position in the Dictionary of the entry to change.
  * @param setModified whether the entry is to be considered modified as a result of setting this value.
  */
  public void setDictEntryAttribute(String attrib, Object value, int index, boolean setModified, boolean sync) {
    if (!isValidIndex(index)) {
      return;
    }

    MTEntry entry = (MTEntry) entries.elementAt(index);
    if (entry != null && entry.setAttribute(attrib, value, setModified, sync)) {
      setModified(true);
    }
  }

  //===============================================
  /**
  * Set the value of <tt>attrib</tt> in the entry stored in position <tt>index</tt> in this Dictionary's entries Vector,
  * as well as whether this MTEntry is to be considered modified.
  * This method may be used when importing a dictionary, since it attempts to "guess" the correct value for this attribute
  * based on the dictionary file's value.
  * @param attrib the attribute whose value we want to store.
  * @param index the position in the Dictionary of the entry to change.
  * @param setModified whether the entry is to be considered modified as a result of setting this value.
  * @param importLangMatch when 0, an untranslatable value is an error instead of being replaced by the default choice.
  */
  public void setDictEntryAttributeWithValidateAndTranslate(String attrib, Object value, int index, boolean setModified, int importLangMatch) throws MTException {
    // A null or empty string value leaves the entry untouched without reporting an error.
    if (!isValidIndex(index) || value == null || (value instanceof String && ((String) value).length() == 0)) {
      return;
    }

    MTEntry entry;
    int posID;
    boolean modified = false;

    // 8 is the part-of-speech ID used when the attribute being set is "pos" itself; every other
    // attribute is translated against the entry's own part of speech.
    posID = 8;

    entry = (MTEntry) entries.elementAt(index);
    if (!entry.isValidAttribute(attrib)) {
      throw (new MTException(MTNLS.getString("MSG_InvalidAttribKeyword") + " \"" + attrib + "\".", "MTDictionary.setDictEntryAttributeWithValidateAndTranslate.20"));
    } else if (attrib.equals("cntxt")) {
      ((MTEntryContext) value).validateAndTranslate(entry, importLangMatch);
    } else {
      int choiceID = entry.needsTranslation(attrib);
      if (choiceID != -1) {
        String s;
        int langID;

        //  for chuuki, listID is choiceID+1000
        Object translatedValue = value;
        // A choice ID of 1000 or more names a list rather than a single choice; 1003, for example,
        // is translated through list 3.
        int temp = (choiceID - 1000);
        if (temp >= 0) {
          translatedValue = MTChoices.translateList((String) value, temp, entry.getLangIdFromAttribute(attrib), entry.getPosID());
          value = translatedValue;
        } else {
          // Values starting with a double quote skip translation and are stored as given.
          if ((((String) value).charAt(0) != '\"')) {
            if (!"pos".equals(attrib)) {
              posID = entry.getPosID();
            }
            langID = entry.getLangIdFromAttribute(attrib);
            if (attrib.equals("sftrs") || attrib.equals("sinfl")) {
              // These values are upper-cased before lookup, so lower-case input still matches.
              value = ((String) value).toUpperCase();
            }
            translatedValue = MTChoices.toTranslatedString((String) value, choiceID, langID, posID);

            // When translation fails, a few known language/attribute/value combinations are mapped
            // directly. Anything else throws if importLangMatch is 0. Otherwise it falls back to
            // the default choice, except that an unknown "pos" always throws.
            if (translatedValue == null) {
              s = (String) value;
              // Exceptions to throwing fatal error.
              if (langID == 3 && ("sicode".equals(attrib) || "ticode".equals(attrib)) && value.equals("sgpl")) {
                value = MTChoices.getDefaultChoiceValue(choiceID, langID, posID);
              } else
              if (langID == 0 && attrib.equals("gender") && s.equals("n/a")) {
                value = "";
              } else
              if (langID == 1 && attrib.equals("pos") && (s.equals("prfx") || s.equals("sfx") || s.equals("numb") || s.equals("conj") || s.equals("jintj") || s.equals("unk"))) {
                value = MTNLS.getString(s);
              } else
              if (langID == 0 && attrib.equals("tpos")) {
                value = MTNLS.getString(s);
              }
              else {
                if (importLangMatch != 0) {
                  if ("pos".equals(attrib)) {
                    throw (new MTException(MTNLS.getString("MSG_InvalidAttribValue") + " \"" + value + "\".", "MTDictionary.setDictEntryAttribu" + "teWithValidateAndTranslate.10"));
                  } else {
                    value = MTChoices.getDefaultChoiceValue(choiceID, langID, posID);
                  }
                } else {
                  throw (new MTException(MTNLS.getString("MSG_InvalidAttribValue") + " \"" + value + "\".", "MTDictionary.setDictEntryAttribu" + "teWithValidateAndTranslate.10"));
                }
              }
            } else {
              value = translatedValue;
            }
          }
        }
      }

      boolean bAllowSpaces;
      if ("src".equals(attrib)) {
        bAllowSpaces = entry.getPosID() == 4 ? false : true;
        value = MTUtils.removeInvalidCharacters((String) value, 0, true);
      } else
      if ("tar".equals(attrib)) {
        bAllowSpaces = (entry.getTarLangID() == 2 || entry.getPosID() != 4) ? true : false;
        value = MTUtils.removeInvalidCharacters((String) value, 0, true);
      }
    }

    modified = entry.setAttribute(attrib, value, setModified, false);
    if (modified) {
      setModified(true);
    }
  }

  //===============================================
  /**
  * Return a reference to the vector containing all of the entries for the dictionary.
  * @return the Vector reference containing the dictionary entries.
  */
  public final Vector getVector() {
    return entries;
  }

  //===============================================
  /**
  * Return a new entry containing null data, but with structure suitable for this dictionary.
  * @return a new, empty entry.
  */
  public MTEntry newEntry() {
    return header.newEntry();
  }

  //===============================================
  /**
  * Return a single shared empty entry, created on first use, with attribute structure suitable for this dictionary.
  * @return the shared empty entry.
  */
  public MTEntry getDummyEntry() {
    // One empty entry is shared by all callers until a new dictionary is constructed.
    if (dummyEntry == null) {
      dummyEntry = newEntry();
    }
    return dummyEntry;
  }

  //===============================================
  /**
  * Determine whether any entry in this dictionary has "complete" status of <tt>STATUS_COMPLETE</tt>.
  * @return <b>true</b> if at least one entry in the dictionary has a status of <tt>STATUS_COMPLETE</tt>, <b>false</b> otherwise.
  */
  public boolean isAnyEntryComplete() {
    for (int i = 0, end = getEntryCount(); i < end; i++) {
      if (((MTEntry) entries.elementAt(i)).isFastComplete()) {
        return true;
      }
    }
    return false;
  }

  //===============================================
  /**
  * Build an uneditable two-column table with the statistics for this dictionary: file names, languages,
  * the number of entries, counts per completion and origin status, and the number of unique values per column.
  * @return the statistics table.
  */
  public JTable getDictStatistics() {
    int currentRowIndex = 0;
    // With 19 statistics attributes this allocates 18 + 3 + 3 + 2 + 4 + 6 = 36 rows. Rows never
    // reached stay empty.
    int totalTableRows = ALL_STATISTICS_ATTRIBUTES.length - 1 + 3 + 3 + 2 + 4 + 3 * 2;
    Object[][] data = new Object[totalTableRows][2];
    Object[] titles = { MTNLS.getString("Attribute"), MTNLS.getString("Value") };
    String spaceString = "     ";

    String attrib;
    String value;
    Integer number;

    Object obj;
    MTEntry entry;

    // Store structure for counting values for each unique attribute.
    Hashtable hashAttrib = new Hashtable();
    Hashtable hashValue;

    Class type;
    Class contextClass;
    int n;

    for (int i = 0, size = entries.size(); i < size; i++) {
      entry = (MTEntry) entries.elementAt(i);
      if (entry == null) {
        continue;
      }

      //
      // Count how often each value of each statistics attribute occurs.
      //
      for (int j = 0; j < ALL_STATISTICS_ATTRIBUTES.length; j++) {
        attrib = ALL_STATISTICS_ATTRIBUTES[j];
        value = null;

        if (attrib != null) {
          attrib = attrib.trim();
          obj = entry.getAttribute(attrib);
          if (obj == null) {
            continue;
          }

          type = obj.getClass();
          // The two Class objects are looked up once and cached in static fields for the remaining
          // entries.
          Class iconClass = imageIconClass; // for performance.
          if (iconClass == null) {
            try {
              iconClass = Class.forName("javax.swing.ImageIcon");
            } catch (ClassNotFoundException e) {
              throw (new NoClassDefFoundError(e.getMessage()));
            }
            imageIconClass = iconClass;
          }
          // Icon-valued attributes are counted by their description, which is the key used below
          // when looking up completion and origin counts.
          if (iconClass.equals(type)) {
            value = ((ImageIcon) obj).getDescription();
          } else {
            contextClass = mtEntryContextClass; // for performance.
            if (contextClass == null) {
              try {
                contextClass = Class.forName("com.ibm.lt.udmjp.base.MTEntryContext");
              } catch (ClassNotFoundException e) {
                throw (new NoClassDefFoundError(e.getMessage()));
              }
              mtEntryContextClass = contextClass;
            }
            if (contextClass.equals(type)) {
              value = ((MTEntryContext) obj).toString();
            } else {
              value = (String) obj;
            }
          }
        }
        if (value != null) {
          value = value.trim();
        }

        if (attrib.length() > 0 && value.length() > 0) {
          hashValue = (Hashtable) hashAttrib.get(attrib);
          if (hashValue == null) {
            hashValue = new Hashtable();
          }
          number = (Integer) hashValue.get(value);
          if (number == null) {
            hashValue.put(value, new Integer(1));
          } else {
            n = number.intValue() + 1;
            hashValue.put(value, new Integer(n));
          }
          hashAttrib.put(attrib, hashValue);

        }
      }
    }

    //
    // Fill the table data using the statistics from the above.
    //
    File dictFile = getDictHeader().getDictFile();
    data[currentRowIndex][0] = MTNLS.getString("DictFileName");
    if (dictFile == null) {
      data[currentRowIndex][1] = MTNLS.getString("NoFileSpecified");
    } else {
      data[currentRowIndex][1] = dictFile.getAbsolutePath();
    }
    currentRowIndex++;

    data[currentRowIndex][0] = MTNLS.getString("BuildDictFileName");
    File dictBuildFile = getDictHeader().getBuildDictFile();
    if (dictBuildFile == null) {
      data[currentRowIndex][1] = MTNLS.getString("NoFileSpecified");
    } else {
      data[currentRowIndex][1] = dictBuildFile.getAbsolutePath();
    }
    currentRowIndex++;
    // Each extra increment leaves a blank separator row in the table.
    currentRowIndex++;

    data[currentRowIndex][0] = MTNLS.getString("SrcLang");
    data[currentRowIndex][1] = MTNLS.getString(getDictHeader().getSrcLang());
    currentRowIndex++;
    data[currentRowIndex][0] = MTNLS.getString("TarLang");
    data[currentRowIndex][1] = MTNLS.getString(getDictHeader().getTarLang());
    currentRowIndex++;
    currentRowIndex++;

    data[currentRowIndex][0] = MTNLS.getString("TotalEntries");
    data[currentRowIndex][1] = new Integer(getEntryCount());
    currentRowIndex++;
    currentRowIndex++;

    String[] col2String = MTDM.getTablePanel().getColumn2String();
    int langID = getDictHeader().getSrcLangID();
    // A source language ID of 0 falls back to the target language for the column titles.
    if (langID == 0) {
      langID = getDictHeader().getTarLangID();
    }
    String[] colNames = MTChoices.getTableStringsTranslated(0, langID);
    data[currentRowIndex][0] = colNames[0];
    data[currentRowIndex][1] = "";
    currentRowIndex++;
    hashValue = (Hashtable) hashAttrib.get(col2String[0]);
    if (hashValue != null) {
      for (int j = 0; j < COMPLETION_STATUS_ICONS_STRING.length; j++) {
        number = (Integer) hashValue.get(COMPLETION_STATUS_ICONS[j].getDescription());
        data[currentRowIndex][0] = spaceString + COMPLETION_STATUS_ICONS_STRING[j];
        if (number == null) {
          data[currentRowIndex][1] = "0";
        } else {
          data[currentRowIndex][1] = number;
        }
        currentRowIndex++;
      }
    }
    currentRowIndex++;

    data[currentRowIndex][0] = colNames[1];
    data[currentRowIndex][1] = "";
    currentRowIndex++;
    hashValue = (Hashtable) hashAttrib.get(col2String[1]);
    if (hashValue != null) {
      for (int j = 0; j < ORIGIN_STATUS_ICONS_STRING.length; j++) {
        number = (Integer) hashValue.get(ORIGIN_STATUS_ICONS[j].getDescription());
        data[currentRowIndex][0] = spaceString + ORIGIN_STATUS_ICONS_STRING[j];
        if (number == null) {
          data[currentRowIndex][1] = "0";
        } else {
          data[currentRowIndex][1] = number;
        }
        currentRowIndex++;
      }
    }
    currentRowIndex++;

    data[currentRowIndex][0] = MTNLS.getString("NumUniqueColEntries");
    data[currentRowIndex][1] = "";
    currentRowIndex++;
    if (col2String.length != colNames.length) {
      MTUtils.log("MTDictionary().getDictionaryStatistics() - col2String.length != colNames.length", null);
    }

    for (int j = 2; j < col2String.length; j++) {
      // Each column is looked up under its attribute name, as ALL_STATISTICS_ATTRIBUTES counted it.
      attrib = col2String[j];
      data[currentRowIndex][0] = spaceString + colNames[j];
      hashValue = (Hashtable) hashAttrib.get(attrib);
      if (hashValue != null) {
        // This shows the number of distinct values in the column, not the number of entries.
        n = hashValue.size();
        data[currentRowIndex][1] = new Integer(n);
      } else {
        data[currentRowIndex][1] = "0";
      }
      currentRowIndex++;
    }

    JTable statTable = new JTable(new MTDictionaryUneditableTableModel(this, data, titles));
    statTable.setForeground(COLOR_DIALOG_DISABLED_TEXT);
    statTable.setBackground(COLOR_DIALOG_DISABLED_BACKGROUND);
    statTable.setCellSelectionEnabled(false);
    statTable.setRowSelectionAllowed(false);
    statTable.setColumnSelectionAllowed(false);

    return statTable;
  }

  //===========================================
  private static class MTDictionaryUneditableTableModel extends DefaultTableModel {
    public MTDictionaryUneditableTableModel(MTDictionary dictionary, Object rowData[][], Object columnNames[]) {
      super(rowData, columnNames);
    }

    public boolean isCellEditable(int row, int column) {
      return false;
    }
  }

  //==============================================
  /*
   * Buffered writer that passes every written string through MTUtils.encodeEuro.
   */
  private static class MTEuroEncodingBufferedWriter extends BufferedWriter {
    public MTEuroEncodingBufferedWriter(MTDictionary dictionary, Writer out) {
      super(out);
    }

    public MTEuroEncodingBufferedWriter(MTDictionary dictionary, Writer out, int sz) {
      super(out, sz);
    }

    /**
     * Only the one-argument write(String) form is encoded; the other write overloads go straight
     * to BufferedWriter.
     */
    public void write(String str) throws IOException {
      str = MTUtils.encodeEuro(str);
      super.write(str);
    }
  }

  //===============================================
  private static class MTBackupThread extends Thread {
    private boolean firstTime;
    private boolean stop;
    private boolean writingBackupNow;
    private MTDictionary dictionary;
    private File backupFile;

    public MTBackupThread(MTDictionary dictionary, MTDictionary _dictionary) {
      firstTime = true;
      stop = false;
      writingBackupNow = false;
      this.dictionary = null;
      backupFile = null;

      backupFile = _dictionary.getDictHeader().getRecoveryFile();
      this.dictionary = _dictionary;
    }

    /**
     * Deletes the current recovery file and takes a fresh one from the header, so the next write
     * is treated as a first write again.
     */
    public void reset() {
      if (backupFile != null) {
        MTUtils.deleteRecoveryFile(backupFile);
      }
      backupFile = dictionary.getDictHeader().getRecoveryFile();
      firstTime = true;
    }

    public void stopBackup() {
      stop = true;
    }

    public void backupNow() {
      // A call made while a write is in progress, or with nothing new to save, does nothing. The
      // backup runs on the caller's thread, not the backup thread.
      if (!writingBackupNow && dictionary.isModifiedSinceBackup()) {
        writingBackupNow = true;
        try {
          MTUtils.backUpFile(backupFile, dictionary, false);
        } catch (Exception e) {
          MTUtils.log("MTDictionary.MTBackupThread.run() - exception doing backup:", e);
        }
        writingBackupNow = false;
        firstTime = false;
      }
    }

    public void run() {
      firstTime = true;

      try {
        while (!stop) {
          long time = MTPreferences.backupInterval;
          if (time <= 0) {
            return;
          }
          if (!stop && dictionary.isModifiedSinceBackup()) {
            writingBackupNow = true;
            MTUtils.backUpFile(backupFile, dictionary, firstTime);
            writingBackupNow = false;
          }
          // The interval is in minutes: a value of 5 sleeps 5 * 60 * 1000 = 300000 ms. It is read
          // again on every pass, so a change takes effect after the current sleep, and 0 or less
          // ends the thread.
          sleep((long) time * (long) (1000L * 60L));
          firstTime = false;
        }
      } catch (InterruptedException e) {
      }
      catch (Exception e) {
        MTUtils.log("MTDictionary.MTBackupThread.run() - exception doing backup:", e);
      }
      // catch-all for termination without error, error exception, etc.
      finally {
        // On any exit (stop flag, interrupt, non-positive interval or exception) the shared thread
        // slot is cleared and the recovery file is deleted. The recovery file therefore exists
        // only while a backup thread is running.
        backupThread = null;
        if (backupFile != null) {
          try {
            MTUtils.deleteRecoveryFile(backupFile);
          } catch (Exception e) {
          }
        }
        writingBackupNow = false;
        backupFile = null;
      }
    }
  }

  //===============================================
  /**
  * Collapse every "----" in the saved UDS file to a single hyphen before running build.
  */
  private void updateUDStoSingleHyphen(String uds) {
    String text = udmappjp.readFile(uds);

    if (text.indexOf("----") > -1) {
      // The pattern has no regex metacharacters, so this is a literal replacement: "a----b"
      // becomes "a-b". Five hyphens become two.
      text = text.replaceAll("----", "-");

      File udsOld = new File(uds);
      // The old file is deleted before the new text is written under the same name.
      udsOld.delete();

      udmappjp.writeFile(uds, text);
    }
  }

  //===============================================
  public String buildUDF(File file) throws MTException {
    String tmpdir = System.getProperty("user.home") + File.separator + "udmtmp";
    File _tmpdir = new File(tmpdir);
    if (!_tmpdir.exists()) {
      _tmpdir.mkdirs();
    }
    String udf = file.getPath();
    String uds = tmpdir + File.separator + file.getName();
    // Replaces only the last character, so dict.udf becomes ~/udmtmp/dict.uds. A name not ending
    // in .udf keeps its name inside the temporary directory.
    if (uds.endsWith(".udf")) {
      uds = uds.substring(0, uds.length() - 1) + "s";
      MTUtils.log("buildUDF: uds=" + uds + ", udf=" + udf, null);
    }

    File udsfile = new File(uds);

    MTUtils.saveDictionary(this, udsfile, null);

    // Runs after saving and before the build, which reads the rewritten file.
    updateUDStoSingleHyphen(uds);

    try {
      // The engine is created for the language pair of the dictionary returned by MTDM.getDict(),
      // not from this dictionary's header.
      LTinterface engine = (LTinterface) MTEngine.createEngineInterface((MTDM.getDict()).getDictHeader().getLangPairAbbrev(), null, true);
      if (engine == null) {
        // Failures are returned as strings starting with "@@" instead of being thrown.
        return "@@cannot create engine instance@@";
      }

      String beginText = "*path=" + MTPreferences.dirSystemDicts;
      Object handle = engine.jltBeginTranslation(beginText);

      if (handle == null) {
        MTUtils.log("MTDictionary.build() -- handle was null", null);
        return "@@cannot create translation instance@@";
      }
      String msg;
      try {
        msg = engine.jltInformation(handle, "build", "*uds=" + uds + " *udf=" + udf);
      } finally {
        engine.jltEndTranslation(handle);
      }
      // Set only after the build call has returned normally.
      header.setBuiltSinceTest(true);
      return msg;
    } catch (java.lang.Exception IOe) {
      IOe.printStackTrace();
      return "@@@";
    } finally {
      // The temporary .uds file is deleted on every path, including the early error returns.
      udsfile.delete();
    }

  }

  //===============================================
  private void clearBuildStats() {
    entriesBuiltCount = 0;
    headwordsBuiltCount = 0;
    extraHeadwordsBuiltCount = 0;
    duplicateEntriesCount = 0;
  }

  //===============================================
  public MTBuildStats getLastBuildStats() {
    MTBuildStats stats = new MTBuildStats();
    stats.totalSensesBuilt = entriesBuiltCount;
    stats.totalHeadwordBuilt = headwordsBuiltCount;
    stats.totalDuplicateSenses = duplicateEntriesCount;
    stats.extraBuilt = extraHeadwordsBuiltCount;
    return stats;
  }

} //end MTDictionary
