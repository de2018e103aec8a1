/*
 * Deletes the selected row or rows of a dictionary table, first asking in a Yes/No option dialog
 * with a "do not ask again" checkbox when MTPreferences.deleteConfirm is set. By default it works
 * on the main dictionary. After deleteDuplicateEntrySetup it works on a second dictionary and also
 * deletes the matching main-dictionary entries, whose indices it finds through dupIndices by table
 * row. When it finishes it moves the selection to a nearby row, switches back to the main
 * dictionary, and sets the flag that wasEntryDeleted reports.
 */
package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTConst;
import com.ibm.lt.udmjp.base.MTDictionary;
import com.ibm.lt.udmjp.base.MTEntry;
import com.ibm.lt.udmjp.base.MTUtils;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class MTDialogDeleteEntry extends JDialog implements MTConst, MTPreferencesListener
{
  /**
   * Table source for deletion: the main dictionary, except between deleteDuplicateEntrySetup and
   * the end of deleteEntry.
   */
  private MTDictionary dictionary;
	private boolean duplicateDelete = false;
	/**
	 * Maps each row of the second dictionary's table to the matching index in the main dictionary.
	 */
	private int[] dupIndices = null;
  private int tableRow = -1;
  private int dictIndex = -1;
  private boolean wasEntryDeleted = false;
	/**
	 * Passed as the message of the option dialog; its state is read after the dialog closes.
	 */
	private JCheckBox checkBoxAsk = new JCheckBox(MTNLS.getString("DoNotAskAgain"), false);

  public MTDialogDeleteEntry()
  {
    super(MTDM.getFrame(), MTNLS.getString("DelEntry"), true);
    dictionary = MTDM.getDict();
    MTPreferences.addMTPreferencesListener(this);
    updateToolTips();
  }

	/**
	 * Must be called before displayDialog to delete duplicates; deleteEntry switches back to the
	 * main dictionary afterwards.
	 */
	public void deleteDuplicateEntrySetup(MTDictionary notMaindict, int[] _dupIndices) {
		wasEntryDeleted = false;
		this.dictionary = notMaindict;
		this.duplicateDelete = true;
		this.dupIndices = _dupIndices;
	}

  public final void resetDialog()
  {
		this.wasEntryDeleted = false;
		this.dictionary = MTDM.getDict();
		this.duplicateDelete = false;
		this.dupIndices = null;
  }

  /** display the dialog and delete the entry */
  public final void displayDialog() {

		// shouldn't need this, but just in case...
    if (dictionary==null) {
      MTUtils.log("MTDialogDeleteEntry.displayDialog() - dictionary is NULL and shouldn't be",null);
    	return;
    }

    MTTable table = dictionary.getTable();
    tableRow = table.getSelectedRow();

    if (!table.isValidRowIndex(tableRow)) {
      JOptionPane.showMessageDialog(MTDM.getFrame(), MTNLS.getString("MSG_NoEntrySelected"), MTNLS.getString("Error"), JOptionPane.YES_NO_OPTION);
      return;
    }

		checkBoxAsk.setSelected(false);
		this.wasEntryDeleted = false;

		if (MTPreferences.deleteConfirm) {
			Object[] optionsButtons = new Object[2];
			optionsButtons[0] = MTNLS.getString("Yes");
			optionsButtons[1] = MTNLS.getString("No");
			int rv = JOptionPane.showOptionDialog(MTDM.getFrame(), checkBoxAsk, MTNLS.getString("DelEntry"),
			  JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
			  optionsButtons, optionsButtons[0]);
	    if (rv == JOptionPane.YES_OPTION) deleteEntry();
	    // Updated whether Yes or No was chosen, so ticking the box turns off future confirmation
	    // even when this deletion is refused.
	    MTPreferences.deleteConfirm = !checkBoxAsk.isSelected();
		} else {
			deleteEntry();
		}

  }

	/** Delete the entry (even with multiple rows selected) */
  private void deleteEntry()
  {
    MTTable table = dictionary.getTable();

		// If multiple rows are selected, delete those. Otherwise, delete the lead row.
		int[] tableRows = table.getSelectedRows();
		if ((tableRows == null) || (tableRows.length < 1)) {
      JOptionPane.showMessageDialog(MTDM.getFrame(), MTNLS.getString("MSG_NoEntrySelected"), MTNLS.getString("Error"), JOptionPane.YES_NO_OPTION);
      requestFocus();
			return;
		}
	
		MTDictionary mainDict = MTDM.getDict();
		MTTable mainTable = mainDict.getTable();

		// Get the lead row
    int length = tableRows.length;
		// The last selected row becomes the row to reselect afterwards.
		tableRow = tableRows[length - 1];

		if (length == 1) {
			dictIndex = ((MTTableModel) table.getModel()).tableRowToDictIndex(tableRow);
			dictionary.deleteDictEntry(dictIndex, tableRow, (!duplicateDelete));

			// Now remove the duplicate from the mainDict too
			if (duplicateDelete) {
				// Uses the row number from before the deletion to find the main-dictionary index.
				dictIndex = dupIndices[tableRow];
				mainDict.deleteDictEntry(dictIndex, ((MTTableModel) mainTable.getModel()).dictIndexToTableRow(dictIndex), true);
			}
		
		
		} else {
			int[] dictIndices = ((MTTableModel) table.getModel()).tableRowsToDictIndices(
				tableRows);
			dictionary.deleteDictEntries(dictIndices, true);

			// Now remove the duplicates from the mainDict too
			if (duplicateDelete) {
				for (int n=0; n<length; n++) {
					// Reuses the array, filling it with main-dictionary indices taken from the
					// pre-deletion row numbers.
					dictIndices[n] = dupIndices[ tableRows[n] ];
				}
				mainDict.deleteDictEntries(dictIndices, true);
			}

		}

		// set table selection appropriately, and update table panel
		if (tableRow >= table.getRowCount()) {
			// Deleting the last row moves the selection up by one: with 10 rows, deleting row 9
			// leaves 9 rows, so row 8 is selected. Emptying the table gives -1, and then nothing
			// is selected.
			tableRow = table.getRowCount()-1;
		}
		if (tableRow > -1) {
			table.setRowSelectionInterval(tableRow, tableRow);
		}

		// set main table selection
		if (duplicateDelete) {
			// if the table has rows, select based on that index
			if (table.getSelectedRow() != -1) {
				MTEntry entry = dictionary.getDictEntry( ((MTTableModel) table.getModel()).
					tableRowToDictIndex(table.getSelectedRow()) );
				// Finds the entry that is now selected in the second dictionary within the main
				// dictionary, so both tables show the same entry.
				dictIndex = mainDict.getIndexOfDictEntry(entry);
				int mainTableRowToBeSelected = ((MTTableModel) mainTable.getModel()).
					dictIndexToTableRow(dictIndex);
				mainTable.setRowSelectionInterval(mainTableRowToBeSelected, mainTableRowToBeSelected);
				MTDM.getTablePanel().showSelectedRow(mainTableRowToBeSelected, true);
				MTDM.getFrame().repaint();
			}
			// Switches back to main-dictionary mode like resetDialog, but keeps the deletion flag.
			dictionary = mainDict;
			duplicateDelete = false;
			dupIndices = null;
		} else {
			MTDM.getTablePanel().showSelectedRow(table.getSelectedRow(), true);
			MTDM.getFrame().repaint();
		}

		this.wasEntryDeleted = true;

  } // deleteEntry

  public boolean wasEntryDeleted()
  {
    return this.wasEntryDeleted;
  }

  /** Responds to changes in the MTPreferences */
  public void preferencesChanged(MTPreferencesEvent e)
  {
    int id = e.getID();
    if ((id == 100) || (id == 2)) {
      updateToolTips();
    }
  }

  /** Updates the tool tips. */
  private void updateToolTips()
  {
    // The checkbox hint is shown only while dialog tool tips are enabled in preferences.
    if (MTPreferences.showToolTipDialogs) {
  		checkBoxAsk.setToolTipText(MTNLS.getString("Hint_DontAskAgain"));
    } else {
      checkBoxAsk.setToolTipText(null);
    }

  }

} // MTDialogDeleteEntry
