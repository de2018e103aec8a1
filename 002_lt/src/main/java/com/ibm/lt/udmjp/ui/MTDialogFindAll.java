/*
 * Shows a modal list of dictionary entries found by a search and lets the user delete, modify or
 * copy the selected one. displayDialog receives the main-dictionary indices of the matches and
 * copies those entries into a private dictionary whose table is shown. It keeps the indices in
 * findAllIndices, so table row i maps to main entry findAllIndices[i]. Button clicks and keyboard
 * shortcuts all go through actionPerformed, which hands work to the shared delete and add/modify
 * dialogs, updates the main table selection and keeps findAllIndices in step with the main
 * dictionary. updateActive enables the three entry buttons only while a row is selected.
 */
package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTConst;
import com.ibm.lt.udmjp.base.MTDictionary;
import com.ibm.lt.udmjp.base.MTUtils;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;

/**
 * The "All Search Results" dialog
 *
 */
public class MTDialogFindAll extends JDialog implements MTConst, ActionListener, ListSelectionListener,
		MTPreferencesListener {
	//
	// SWING Components
	//

	/** Buttons "Close" dialog and "Delete" the currently selected entry */
	JButton buttonClose = null, buttonDelete = null;

	/** Buttons "Modify"ing and "Copy"ing the currently selected entry */
	private JButton buttonModify = null, buttonCopy = null;

	/**
	 * Button bringing up help on the dialog box
	 */
	JButton buttonHelp = null;

	/** Panel showing tool tips of cells */
	private MTToolTipDisplayPanel cellDisplayPanel = null;

	//
	// Other Variables
	//

	/** Indices of the search results in the main dictionary */
	private int[] findAllIndices = null;

	/** Panel contains the search results */
	private MTTablePanel findAllTablePanel = null;

	/** Dictionary object containing the search results, and the main dictionary */
	private MTDictionary findAllDict = null, mainDict = null;

	/**
	 * This Table is used to display the search results.
	 */
	MTTable findAllTable = null;

	/**
	 * Modal dialog owned by the main frame, so setVisible(true) in displayDialog blocks until the
	 * dialog is hidden. Tool tips are set only after buildDialog because the buttons must exist
	 * first.
	 */
	public MTDialogFindAll() {
		super(MTDM.getFrame(), MTNLS.getString("FindAll"), true);
		buildDialog();

		MTPreferences.addMTPreferencesListener(this);
		updateToolTips();
		return;
	}

	/**
	 * Add UI components to the basic frame.
	 */
	private void buildDialog() {
		//
		// Declare more UI references
		//
		JPanel findAllEntriesPanel = new JPanel();

		cellDisplayPanel = new MTToolTipDisplayPanel();
		// The result dictionary reuses the main dictionary's header so its table shows the same
		// columns; displayDialog fills it later.
		findAllDict = new MTDictionary(MTDM.getDict().getDictHeader(), 4);
		findAllTablePanel = new MTTablePanel(findAllDict, 4, cellDisplayPanel);
		findAllTable = findAllDict.getTable();
		findAllTable.setRowSelectionAllowed(true);
		// Single selection keeps every action working on one row, whose index is read with
		// getSelectedRow.
		findAllTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		findAllTable.getSelectionModel().addListSelectionListener(this);

		buttonClose = new JButton(MTNLS.getString("Close") + "(C)");

		// Each of the Delete, Modify and Copy buttons overrides setEnabled so its hint shows only
		// while the button is enabled and dialog tool tips are switched on; updateActive therefore
		// also refreshes their hints.
		buttonDelete = new JButton(MTNLS.getString("Delete") + "(D)") {
			@Override
			public void setEnabled(boolean newValue) {
				super.setEnabled(newValue);
				if (newValue && MTPreferences.showToolTipDialogs) {
					setToolTipText(MTNLS.getString("Hint_BtnDelEntry"));
				} else {
					setToolTipText(null);
				}
			}
		};

		buttonModify = new JButton(MTNLS.getString("Modify") + "(M)") {
			@Override
			public void setEnabled(boolean newValue) {
				super.setEnabled(newValue);
				if (newValue && MTPreferences.showToolTipDialogs) {
					setToolTipText(MTNLS.getString("Hint_BtnModifyEntry"));
				} else {
					setToolTipText(null);
				}
			}
		};

		buttonCopy = new JButton(MTNLS.getString("Copy") + "(R)") {
			@Override
			public void setEnabled(boolean newValue) {
				super.setEnabled(newValue);
				if (newValue && MTPreferences.showToolTipDialogs) {
					setToolTipText(MTNLS.getString("Hint_BtnCopyEntry"));
				} else {
					setToolTipText(null);
				}
			}
		};

		buttonHelp = new JButton(MTNLS.getString("Help") + "(H)");

		buttonCopy.setMargin(BUTTON_TEXT_INSETS);
		buttonDelete.setMargin(BUTTON_TEXT_INSETS);
		buttonModify.setMargin(BUTTON_TEXT_INSETS);
		buttonClose.setMargin(BUTTON_TEXT_INSETS);
		buttonHelp.setMargin(BUTTON_TEXT_INSETS);

		JButton[] buttons = { buttonDelete, buttonCopy, buttonModify, buttonClose, buttonHelp };

		JPanel bottomPanel = new JPanel();
		bottomPanel.setLayout(new BorderLayout());
		bottomPanel.add(cellDisplayPanel, BorderLayout.NORTH);
		bottomPanel.add(MTUtils.getButtonPanel(buttons), BorderLayout.SOUTH);

		//
		// Assemble all other components
		//
		findAllEntriesPanel.setLayout(new BorderLayout());
		findAllEntriesPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 3));

		findAllEntriesPanel.add(findAllTablePanel, BorderLayout.CENTER);
		findAllEntriesPanel.add(bottomPanel, BorderLayout.SOUTH);

		//
		// ActionListener
		//
		buttonCopy.addActionListener(this);
		buttonDelete.addActionListener(this);
		buttonClose.addActionListener(this);
		buttonModify.addActionListener(this);
		buttonHelp.addActionListener(this);

		//
		// Keyboard mnemonics
		//
		buttonCopy.setMnemonic(MTNLS.getString("Mnc_Refresh").charAt(0));
		buttonDelete.setMnemonic(MTNLS.getString("Mnc_Delete").charAt(0));
		buttonModify.setMnemonic(MTNLS.getString("Mnc_Modify").charAt(0));
		buttonClose.setMnemonic(MTNLS.getString("Mnc_Close").charAt(0));
		buttonHelp.setMnemonic(MTNLS.getString("Mnc_Help").charAt(0));

		// F1 opens help whichever child has the focus
		MTUtils.helpOnF1(getRootPane(), this, buttonHelp);
		//
		// KeyListener
		//
		addKeyListener(new KeyAdapter() {
			// Set on key press and checked on release, so a release is acted on only when this
			// dialog also saw the press, for example not when a key pressed in another window is
			// released here.
			private boolean wasPressed = false;

			public void keyPressed(KeyEvent ke) {
				wasPressed = true;
			} // keyPressed()

			public void keyReleased(KeyEvent ke) {
				if (!wasPressed) {
					return;
				}
				wasPressed = false;
				if (ke.getKeyCode() == KeyEvent.VK_F1) {
					actionPerformed(new ActionEvent(buttonHelp, 0, ""));
				} else if (ke.getKeyChar() == (char) 127) {
					if (findAllTable == null || findAllTable.isEditing()) {
						return;
					}
					if (findAllTable.hasFocus() && buttonDelete.isEnabled()) {
						actionPerformed(new ActionEvent(buttonDelete, 0, ""));
					}
				}
			} // keyReleased()
		}); // KeyListener

		//
		// WindowListener
		//
		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				// The initial focus goes to Close, the one button that never changes an entry.
				buttonClose.requestFocus();
			} // windowOpened()
		}); // WindowListener

		//
		// Add components to frame
		//
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(findAllEntriesPanel, BorderLayout.CENTER);

		setTitle(MTUtils.getTitleWithLangs(MTNLS.getString("FindAllResults")));
		final Dimension size = MTDM.getFrame().getSize();
		// Width is 80% of the main frame's and height is fixed: a frame 1000 pixels wide gives an
		// 800 by 350 dialog.
		setSize(size.width * 8 / 10, 350);
		setLocationRelativeTo(MTDM.getFrame());
		setVisible(false);
		return;
	}

	/**
	 * Show this dialog
	 *
	 */
	public final void displayDialog(String _title, int[] _indices) {
		setTitle(_title);
		findAllIndices = _indices;

		// With no matches the message is shown and the method returns before the result dictionary
		// is rebuilt, so the table keeps whatever rows it held before.
		if (findAllIndices == null || findAllIndices.length < 1) {
			setVisible(false);
			JOptionPane.showMessageDialog(this, MTNLS.getString("MSG_NoMatchesFound"), MTNLS.getString("Search"),
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		mainDict = MTDM.getDict();

		findAllDict.suspendTableUpdates(true);
		findAllDict.deleteAllEntries();
		// Rows are added in the order of findAllIndices; Modify and Copy read findAllIndices[row],
		// relying on row i holding the entry at findAllIndices[i].
		for (int i = 0; i < findAllIndices.length; i++) {
			findAllDict.addDictEntry(mainDict.getDictEntry(findAllIndices[i]));
		}
		findAllDict.suspendTableUpdates(false);

		// Clearing the selection makes updateActive disable Delete, Modify and Copy until the user
		// picks a row.
		findAllTable.clearSelection();

		updateActive();
		buttonClose.requestFocus();
		setVisible(true);
		return;
	}// displayDialog()

	/**
	 * Reset this dialog
	 */
	public final void resetDialog() {
		// Only the index array is dropped; the rows in the result table stay until the next
		// displayDialog.
		findAllIndices = null;
		return;
	}

	//
	// ActionListener
	//
	public void actionPerformed(ActionEvent e) {
		int findAllSelectedRow;
		Object source = e.getSource();

		if (source.equals(buttonClose)) {
			setVisible(false);
			return;
		}
		if (source.equals(buttonDelete)) { // Delete Entry
			// The selected row is read without a range check; through the button or the delete key
			// this branch is reached only with a selection, because Delete is disabled otherwise
			// and the key path checks isEnabled.
			int indexToBeDeleted = findAllTable.getSelectedRow();
			findAllTablePanel.showSelectedRow(indexToBeDeleted, true);

			MTDialogDeleteEntry deleteDialog = (MTDialogDeleteEntry) MTDialogManager.getDialog(5);
			deleteDialog.resetDialog();
			// The delete dialog gets both the result dictionary and the index array; its outcome
			// is read right after displayDialog returns, and only a completed delete drops the
			// row's index.
			deleteDialog.deleteDuplicateEntrySetup(findAllDict, findAllIndices);
			deleteDialog.displayDialog();

			if (deleteDialog.wasEntryDeleted()) {
				removeIndexFromFindAllIndices(indexToBeDeleted);
			}

			deleteDialog.resetDialog();

		} else if (source.equals(buttonModify)) { // Modify this Entry

			findAllSelectedRow = findAllTable.getSelectedRow();
			// Without a valid selection an error is shown and the method returns before
			// updateActive.
			if (!findAllTable.isValidRowIndex(findAllSelectedRow)) {
				JOptionPane.showMessageDialog(this, MTNLS.getString("MSG_NoEntrySelected"), MTNLS.getString("Error"),
						JOptionPane.ERROR_MESSAGE);
				return;
			}

			MTDialogAddModifyEntry modifyDialog = (MTDialogAddModifyEntry) MTDialogManager
					.getDialog(3);
			findAllTablePanel.showSelectedRow(findAllSelectedRow, true);

			MTTable mainTable = mainDict.getTable();
			// Maps the result row to the main dictionary row, for example row 1 with indices {3,
			// 7, 9} selects main row 7, so the modify dialog works on the entry now selected in
			// the main table.
			final int mainTableRowToBeSelected = findAllIndices[findAllSelectedRow];
			mainTable.setRowSelectionInterval(mainTableRowToBeSelected, mainTableRowToBeSelected);
			MTDM.getTablePanel().showSelectedRow(mainTableRowToBeSelected, true);

			MTDM.getFrame().repaint();

			modifyDialog.resetDialog();
			// The modify dialog's first button row is disabled only for this call and re-enabled
			// once it returns, and the dialog is reset both before and after use.
			modifyDialog.disableFirstButtonRow();
			modifyDialog.displayDialog(false);
			modifyDialog.enableFirstButtonRow();
			modifyDialog.resetDialog();

			// A single-row TableModelEvent makes the result table redraw just the edited row.
			findAllTable.tableChanged(new TableModelEvent(findAllTable.getModel(), findAllSelectedRow));

		} else if (source.equals(buttonCopy)) { // Copy Entry

			findAllSelectedRow = findAllTable.getSelectedRow();
			if (!findAllTable.isValidRowIndex(findAllSelectedRow)) {
				JOptionPane.showMessageDialog(this, MTNLS.getString("MSG_NoEntrySelected"), MTNLS.getString("Error"),
						JOptionPane.ERROR_MESSAGE);
				return;
			}

			// make a copy of the dictionary entry
			final int newIndex = mainDict.copyDictEntry(findAllIndices[findAllSelectedRow]);
			// The copy's main index is passed to saveLasts and then selected and shown in the main
			// table.
			MTPreferences.saveLasts(newIndex);

			//
			// Select the newly copied entry in main dictionary
			//
			MTTable mainTable = mainDict.getTable();
			final int mainTableRowToBeSelected = newIndex;
			mainTable.setRowSelectionInterval(mainTableRowToBeSelected, mainTableRowToBeSelected);
			MTDM.getTablePanel().showSelectedRow(mainTableRowToBeSelected, false);

			MTDM.getFrame().repaint();

			//
			// Copy it into the FindAll array
			//
			addIndexToFindAllIndices(newIndex);
			// The copy's index is appended to findAllIndices and its entry to the result
			// dictionary, so the array and the rows grow together; the row returned by
			// addDictEntry is then selected.
			final int findAllNewIndex = findAllDict.addDictEntry(mainDict.getDictEntry(newIndex));

			//
			// Select the copied entry in find all table
			//
			findAllTable.setRowSelectionInterval(findAllNewIndex, findAllNewIndex);
			findAllTablePanel.showSelectedRow(findAllNewIndex, false);
		} else if (source.equals(buttonHelp)) {
			MTDM.help("table_view_help.html");
		}

		// Runs after every action except Close and the no-selection errors, which return early, so
		// button states follow any row deleted or added.
		updateActive();
		return;
	}// actionPerformed()

	//
	// ListSelectionListener
	//
	public void valueChanged(ListSelectionEvent e) {
		// Intermediate events while a selection is still being dragged are skipped, so the buttons
		// are updated once per finished selection change.
		if (e.getValueIsAdjusting()) {
			return;
		}
		updateActive();
		return;
	}

	/**
	 * Enable or disable the main buttons depending upon the current state
	 */
	private void updateActive() {
		// The entry buttons are enabled only when a row is selected and the table has rows.
		if (findAllTable.getSelectedRow() == -1 || findAllTable.getRowCount() < 1) {
			buttonDelete.setEnabled(false);
			buttonModify.setEnabled(false);
			buttonCopy.setEnabled(false);
		} else {
			buttonDelete.setEnabled(true);
			buttonModify.setEnabled(true);
			buttonCopy.setEnabled(true);
		}
		return;
	}// updateActive()

	//
	// MTPreferencesListener
	//
	public void preferencesChanged(MTPreferencesEvent e) {
		int id = e.getID();
		// Only preference events with id 100 or 2 refresh the tool tips; all others are ignored.
		if (id == 100 || id == 2) {
			updateToolTips();
		}
		return;
	}

	private void updateToolTips() {
		// Close and Help get their hints only here; the other three are overwritten whenever
		// updateActive calls their setEnabled.
		if (MTPreferences.showToolTipDialogs) {
			buttonClose.setToolTipText(MTNLS.getString("Hint_BtnClose"));
			buttonDelete.setToolTipText(MTNLS.getString("Hint_BtnDelEntry"));
			buttonModify.setToolTipText(MTNLS.getString("Hint_BtnModifyEntry"));
			buttonCopy.setToolTipText(MTNLS.getString("Hint_BtnCopyEntry"));
			buttonHelp.setToolTipText(MTNLS.getString("Hint_BtnHelp"));
		} else {
			buttonClose.setToolTipText(null);
			buttonDelete.setToolTipText(null);
			buttonModify.setToolTipText(null);
			buttonCopy.setToolTipText(null);
			buttonHelp.setToolTipText(null);
		}
		return;
	}

	/**
	 * Add an entry <code>dictIndex</code> to <code>findAllIndices</code>
	 *
	 * @param dictIndex
	 *            index to be added
	 */
	private void addIndexToFindAllIndices(int dictIndex) {
		// Negative indices are ignored. Example: {3, 8} with 12 gives {3, 8, 12}; a null array
		// becomes {12}.
		if (dictIndex < 0) {
			return;
		}

		if (findAllIndices == null) {
			findAllIndices = new int[1];
			findAllIndices[0] = dictIndex;
			return;
		}

		final int[] tempIndices = new int[findAllIndices.length];
		System.arraycopy(findAllIndices, 0, tempIndices, 0, findAllIndices.length);

		final int tempLength = tempIndices.length;
		findAllIndices = new int[tempLength + 1];
		System.arraycopy(tempIndices, 0, findAllIndices, 0, tempLength);
		findAllIndices[tempLength] = dictIndex;
		return;
	}

	/**
	 * Remove a given index from <code>findAllIndices</code>
	 *
	 * @param index
	 *            index to be removed
	 */
	private void removeIndexFromFindAllIndices(int index) {
		if (findAllIndices == null) {
			return;
		}

		if (index < 0 || index >= findAllIndices.length) {
			return;
		}
		// The last remaining index is dropped by setting the array to null rather than to an empty
		// array.
		if (findAllIndices.length <= 1) {
			findAllIndices = null;
			return;
		}

		final int dictIndex = findAllIndices[index];

		final int[] tempIndices = new int[findAllIndices.length];
		System.arraycopy(findAllIndices, 0, tempIndices, 0, findAllIndices.length);

		// Example: removing position 1 from {3, 7, 9} gives {3, 9}, then the loop below turns it
		// into {3, 8} because entry 9 sat after the removed entry 7.
		findAllIndices = new int[tempIndices.length - 1];
		System.arraycopy(tempIndices, 0, findAllIndices, 0, index);
		System.arraycopy(tempIndices, index + 1, findAllIndices, index, tempIndices.length - index - 1);

		// Entries after the removed one move up by one in the dictionary
		for (int i = 0; i < findAllIndices.length; i++) {
			if (findAllIndices[i] > dictIndex) {
				findAllIndices[i]--;
			}
		}
	}
}
