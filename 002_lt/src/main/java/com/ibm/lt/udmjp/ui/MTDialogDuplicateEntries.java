package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTConst;
import com.ibm.lt.udmjp.base.MTDictionary;
import com.ibm.lt.udmjp.base.MTSort;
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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

////////////////////////////////////////////////////////////////
//  File:         MTDialogDuplicateEntries
//  Description:  Duplicate Entries dialog. User can modify and
//                delete items that occur more than once.
////////////////////////////////////////////////////////////////

public class MTDialogDuplicateEntries extends JDialog implements MTConst,
                                                                 ActionListener,
                                                                 ListSelectionListener,
                                                                 MTPreferencesListener {

   JButton buttonClose = null;                // Close button
   JButton buttonDelete = null;               // Delete entry button
   private JButton buttonDelAll = null;       // Delete all entries button
   private JButton buttonRefresh = null;      // Refresh table button
   private JButton buttonModify = null;       // Modify entry button
   JButton buttonHelp = null;                 // Help button
   private MTToolTipDisplayPanel cellDisplayPanel = null;
   /**
    * Element k is the main dictionary index of dup table row k; this is null when no duplicates
    * are loaded.
    */
   private int[] dupIndices = null;           // Array[duplicates count] of indices into main dictionary table
   private MTTablePanel tablePanel = null;    // Duplicate Entries table panel
   private MTDictionary dupDict = null;       // Dictionary containing duplicate dictionary entries
   private MTDictionary mainDict = null;      // Main dictionary, set by displayDialog()
   MTTable dupTable = null;                   // Duplicate Entries table to display duplicate items
   private boolean exactDuplicates = true;    // Exact duplicates (true) or near duplicates
   private int dup_indicator_col = 1;         // Column holding the duplicate group indicator
   private boolean indicatorColWidened = false; // Indicator column already widened for 4-digit numbers


   //---------------------------------------------------------------------------
   // Name: MTDialogDuplicateEntries (constructor)
   //
   // Notes: Build the duplicate entries dialog.
   //---------------------------------------------------------------------------
   public MTDialogDuplicateEntries() {

      this(true);    // Default boolean is exact duplicates.

      return;
   }


   //---------------------------------------------------------------------------
   // Name: MTDialogDuplicateEntries (constructor)
   //
   // Parm: boolean _exactDuplicates - true = exact duplicates, false = near duplicates
   //
   // Notes: Build the duplicate entries dialog.
   //---------------------------------------------------------------------------
   public MTDialogDuplicateEntries(boolean _exactDuplicates) {

      // The dialog is modal, so the calls that show it block until it is hidden.
      super(MTDM.getFrame(), MTNLS.getString("DupEntries"), true);

      exactDuplicates = _exactDuplicates;

      buildDialog();

      // Add listener to be notified when preferences change
      MTPreferences.addMTPreferencesListener(this);

      // Initial tool tips
      updateToolTips();

      return;
   }


   //----------------------------------------------------------------
   // Name: buildDialog
   //
   // Notes: Build the Duplicate Entries dialog using standard
   //        dialog sizing based on the primary application frame.
   //----------------------------------------------------------------
   private void buildDialog() {

      String dialogTitle; // Dialog title
      JPanel dupEntriesPanel = new JPanel(); // Duplicate entries panel

      // Build cell display panel
      cellDisplayPanel = new MTToolTipDisplayPanel();

      // Find the column that holds the duplicate indicator
      String[] colToKey = MTDM.getTablePanel().getColumn2String();
      for (int i = 0; i < colToKey.length; i++) {
         // If no "tmp_o" column exists, the indicator column stays at its default of 1.
         if (colToKey[i].equals("tmp_o")) {
            dup_indicator_col = i;
            break;
         }
      }

      // Create duplicate entries table panel.
      dupDict = new MTDictionary(MTDM.getDict().getDictHeader(), 3);
      tablePanel = new MTTablePanel(dupDict, 3, cellDisplayPanel);
      dupTable = dupDict.getTable();
      dupTable.setRowSelectionAllowed(true);
      dupTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      dupTable.getSelectionModel().addListSelectionListener(this);

      buttonClose = new JButton(MTNLS.getString("Close") + "(C)");

      // Show the tool tip only while enabled and tool tips are turned on
      buttonDelete = new JButton(MTNLS.getString("Delete") + "(D)") {
         @Override
         public void setEnabled(boolean b) {
            super.setEnabled(b);
            if (b && MTPreferences.showToolTipDialogs) {
               setToolTipText(MTNLS.getString("Hint_BtnDelEntry"));
            } else {
               setToolTipText(null);
            }
         }
      };

      // Show the tool tip only while enabled and tool tips are turned on
      buttonDelAll = new JButton(MTNLS.getString("DelAll") + "(A)") {
         @Override
         public void setEnabled(boolean b) {
            super.setEnabled(b);
            if (b && MTPreferences.showToolTipDialogs) {
               setToolTipText(MTNLS.getString("Hint_BtnDelAll"));
            } else {
               setToolTipText(null);
            }
         }
      };

      buttonRefresh = new JButton(MTNLS.getString("Refresh") + "(R)");

      // Show the tool tip only while enabled and tool tips are turned on
      buttonModify = new JButton(MTNLS.getString("Modify") + "(M)") {
         @Override
         public void setEnabled(boolean b) {
            super.setEnabled(b);
            if (b && MTPreferences.showToolTipDialogs) {
               setToolTipText(MTNLS.getString("Hint_BtnModifyEntry"));
            } else {
               setToolTipText(null);
            }
         }
      };

      buttonHelp = new JButton(MTNLS.getString("Help") + "(H)");

      // Set button margins
      buttonRefresh.setMargin(BUTTON_TEXT_INSETS);
      buttonDelete.setMargin(BUTTON_TEXT_INSETS);
      buttonDelAll.setMargin(BUTTON_TEXT_INSETS);
      buttonModify.setMargin(BUTTON_TEXT_INSETS);
      buttonClose.setMargin(BUTTON_TEXT_INSETS);
      buttonHelp.setMargin(BUTTON_TEXT_INSETS);

      //----------------------------------------------------------------------
      // The Duplicate Entries dialog needs to be built with one set of buttons
      // when handling exact duplicates and a slightly different set of buttons
      // if handling near duplicates.  The Delete All button is only available
      // for exact duplicates.
      //----------------------------------------------------------------------
      JButton buttons[] = null; // Temporary JButton array
      // Delete All appears only for exact duplicates, so the near-duplicate layout has five
      // buttons.
      if (exactDuplicates) {
         buttons = new JButton[6];
         buttons[0] = buttonDelete;
         buttons[1] = buttonDelAll;
         buttons[2] = buttonModify;
         buttons[3] = buttonRefresh;
         buttons[4] = buttonClose;
         buttons[5] = buttonHelp;
         dialogTitle = MTUtils.getTitleWithLangs(MTNLS.getString("DupEntries"));
      } else {
         buttons = new JButton[5];
         buttons[0] = buttonDelete;
         buttons[1] = buttonModify;
         buttons[2] = buttonRefresh;
         buttons[3] = buttonClose;
         buttons[4] = buttonHelp;
         dialogTitle = MTUtils.getTitleWithLangs(MTNLS.getString("NearDupEntries"));
      }

      // Bottom panel for display pane & buttons
      JPanel bottomPanel = new JPanel();
      bottomPanel.setLayout(new BorderLayout());
      bottomPanel.add(cellDisplayPanel, BorderLayout.NORTH);
      bottomPanel.add(MTUtils.getButtonPanel(buttons), BorderLayout.SOUTH); // Button panel (single row)

      // Create duplicate entries panel
      // Put the display pane and button panel each in their own panel
      // This prevents the the buttons from eating up space that should be used for the display panel if resized.
      dupEntriesPanel.setLayout(new BorderLayout());
      dupEntriesPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 3));
      dupEntriesPanel.add(tablePanel, BorderLayout.CENTER);
      dupEntriesPanel.add(bottomPanel, BorderLayout.SOUTH);

      // ActionListeners
      buttonRefresh.addActionListener(this);
      buttonDelete.addActionListener(this);
      buttonDelAll.addActionListener(this);
      buttonClose.addActionListener(this);
      buttonModify.addActionListener(this);
      buttonHelp.addActionListener(this);

      // Set mnemonics
      buttonRefresh.setMnemonic(MTNLS.getString("Mnc_Refresh").charAt(0));
      buttonDelete.setMnemonic(MTNLS.getString("Mnc_Delete").charAt(0));
      buttonDelAll.setMnemonic(MTNLS.getString("Mnc_DelAll").charAt(0));
      buttonModify.setMnemonic(MTNLS.getString("Mnc_Modify").charAt(0));
      buttonClose.setMnemonic(MTNLS.getString("Mnc_Close").charAt(0));
      buttonHelp.setMnemonic(MTNLS.getString("Mnc_Help").charAt(0));

      // F1 opens help whichever child has the focus
      MTUtils.helpOnF1(getRootPane(), this, buttonHelp);
      // Key Listener
      addKeyListener(new KeyAdapter() {
                        // A release acts only if this dialog also saw the matching press, so a key
                        // pressed elsewhere and released here is ignored.
                        private boolean wasPressed = false;

                        public void keyPressed(KeyEvent ke) {
                           wasPressed = true;
                        }
                        public void keyReleased(KeyEvent ke) {
                           if (!wasPressed) { return; }
                           wasPressed = false;
                           if (ke.getKeyCode() == KeyEvent.VK_F1) {
                              // Help Key
                              actionPerformed(new ActionEvent(buttonHelp, 0, ""));

                           } else if (ke.getKeyChar() == KeyEvent.VK_DELETE) {
                              // Delete Key
                              if (dupTable == null || dupTable.isEditing()) { return; }
                              if (dupTable.hasFocus()) {
                                 // Simulate button action for Delete Button
                                 if (buttonDelete.isEnabled()) {
                                    actionPerformed(new ActionEvent(buttonDelete, 0, ""));
                                 }
                              }
                           }
                        }
                     } );

      // Window Listener (give focus to Close button)
      addWindowListener(new WindowAdapter() {
                           public void windowOpened(WindowEvent e) {
                              buttonClose.requestFocus();
                           }
                        } );

      // Add panel to content pane
      Container contentPane = getContentPane();
      contentPane.setLayout(new BorderLayout());
      contentPane.add(dupEntriesPanel, BorderLayout.CENTER);

      // Set dialog title
      setTitle(dialogTitle);

      // Set dialog size
      // Don't use standard buildDialog call because we want this frame to look like the main window
      Dimension size = MTDM.getFrame().getSize();
      // Example: a frame 1000 pixels wide gives a dialog of 800 by 350 pixels.
      setSize((size.width * 8) / 10, 350); // Set size to 80% of Frame size, but with a predefined height

      // Center dialog relative to main Frame
      setLocationRelativeTo(MTDM.getFrame());

      // Make the dialog start in the not-visible state
      setVisible(false);

      return;
   }


   //----------------------------------------------------------------
   // Name: displayDialog
   //
   // Notes: Display duplicate entries in JTable.
   //----------------------------------------------------------------
   public final void displayDialog() {

      // The main dictionary table is linked to this dialog.
      mainDict = MTDM.getDict();
      // Cleared first because getDuplicateEntries only assigns dupIndices when duplicates exist.
      dupIndices = null;

      // Check for duplicate entries.  Result is in dupIndices[].
      getDuplicateEntries();

      // Load the display table using dupIndices[]
      if (dupIndices == null || dupIndices.length < 2) {
         setVisible(false);
         String msg = null;
         if (exactDuplicates) { msg = "MSG_NoDupsFound"; }
         else { msg = "MSG_NoNearDupsFound"; }
         JOptionPane.showMessageDialog(MTDM.getFrame(), MTNLS.getString(msg),
                                       MTNLS.getString("Information"), JOptionPane.INFORMATION_MESSAGE);
         return;
      }

      // Load the duplicate table using the array indices in dupIndices[].
      dupDict.suspendTableUpdates(true);
      dupDict.deleteAllEntries(); // Clear any data in duplicate table.
      for (int i = 0; i < dupIndices.length; i++) {
         dupDict.addDictEntry(mainDict.getDictEntry(dupIndices[i]));
      }
      dupDict.suspendTableUpdates(false);

      // Adjust the column width if there's an indicator (#) in it.
      // Preferred width is modified if too little.
      // Only need to worry about 3 digits, otherwise width is okay!
      if (dupIndices.length > 999 && !indicatorColWidened) {
         indicatorColWidened = true;
         TableColumn column = dupTable.getColumnModel().getColumn(dup_indicator_col);
         int currWidth = column.getPreferredWidth();
         column.setPreferredWidth(currWidth + 15);
         column.setMaxWidth(currWidth + 20);
         column.setMinWidth(currWidth + 15);
      }
      ((MTTableModel) dupTable.getModel()).setData(); // Force a table update.

      // Display the dialog.
      dupTable.clearSelection();
      updateActive();
      buttonClose.requestFocus();
      setVisible(true);

      return;
   }


   //----------------------------------------------------------------
   // Name: resetDialog
   //
   // Notes: Reset the dialog and clean up.
   //----------------------------------------------------------------
   public final void resetDialog() {

      dupIndices = null;

      return;
   }


   //---------------------------------------------------------------------------
   // Name: actionPerformed
   //
   // Parm: ActionEvent e - Event
   //
   // Notes: Implements the ActionListener interface for handling button actions.
   //----------------------------------------------------------------------------
   public void actionPerformed(ActionEvent e) {

      Object source = e.getSource();

      // Handle close button
      if (source.equals(buttonClose)) { setVisible(false); return; }

      // Handle delete button
      else if (source.equals(buttonDelete)) {

         // The duplicate dictionary entry needs to be deleted from both the
         // main dictionary and the duplicate dictionary.  The delete entry
         // dialog handles this.  Note, though, that when an entry is deleted
         // from the main dictionary, this means that all the indices into the
         // main dictionary need to be adjusted.
         int indexToBeDeleted = dupTable.getSelectedRow();
         MTDialogDeleteEntry deleteDialog = (MTDialogDeleteEntry)
                                             MTDialogManager.getDialog(5);

         deleteDialog.resetDialog();

         deleteDialog.deleteDuplicateEntrySetup(dupDict, dupIndices);

         deleteDialog.displayDialog();

         // dupIndices is adjusted only when an entry was actually removed; a cancelled delete
         // leaves the index map untouched.
         if (deleteDialog.wasEntryDeleted()) {
            removeIndexFromDuplicateIndices(indexToBeDeleted);
         }

         deleteDialog.resetDialog();
      }

      // Handle Modify Button
      else if (source.equals(buttonModify)) {
         MTDialogAddModifyEntry modifyDialog = (MTDialogAddModifyEntry)
                                                MTDialogManager.getDialog(3);

         int dupSelectedRow = dupTable.getSelectedRow();
         if (!dupTable.isValidRowIndex(dupSelectedRow)) {
            JOptionPane.showMessageDialog(this, MTNLS.getString("MSG_NoEntrySelected"),
                                          MTNLS.getString("Error"), JOptionPane.ERROR_MESSAGE);
            return;
         }

         // Select the related entry in the main dictionary window and scroll to it
         MTTable mainTable = mainDict.getTable();
         // Dup table rows are loaded in dupIndices order, so the selected row maps straight to its
         // main dictionary index.
         int mainTableRowToBeSelected = dupIndices[dupSelectedRow];
         mainTable.setRowSelectionInterval(mainTableRowToBeSelected,
                                           mainTableRowToBeSelected);
         MTDM.getTablePanel().showSelectedRow(mainTableRowToBeSelected, true);
         MTDM.getFrame().repaint();

         // Make sure dialog has been reset
         modifyDialog.resetDialog();

         // Modify add/modify dialog to be valid for this invocation
         modifyDialog.disableFirstButtonRow();
         modifyDialog.displayDialog(false); // Modify existing entry
         modifyDialog.enableFirstButtonRow(); // Turn back on states
         modifyDialog.resetDialog();

         // Refresh the duplicate table to take into account any updates made to its contents
         // NOTE: The length of the table doesn't change with a modification, so there is no need to rerun displayDialog()
         //       However, the row contents may change, so the table will need to be notified of these updates.
         dupTable.tableChanged(new TableModelEvent(dupTable.getModel(), dupSelectedRow));
      }

      // Handle Delete All Entries button
      else if (source.equals(buttonDelAll)) {
         deleteAllDuplicateEntries();
      }

      // Handle Refresh button
      else if (source.equals(buttonRefresh)) {
         displayDialog();
      }

      // Handle Help button
      else if (source.equals(buttonHelp)) {
         MTDM.help("duplicate_entries_help.html");
      }

      // Button states are recomputed after every action, since each action can change the rows or
      // the selection.
      updateActive();

      return;
   }


   //----------------------------------------------------------------
   // Name: valueChanged
   //
   // Parms: ListSelectionEvent e - The ListSelectionEvent object
   //
   // Notes: Implements the ListSelectionListener interface for updating
   //        the button states when the table selection changes.
   //----------------------------------------------------------------
   public void valueChanged(ListSelectionEvent e) {

      // Events during an ongoing selection drag are skipped, so button states update once per
      // finished change.
      if (e.getValueIsAdjusting()) { return; }
      updateActive();

      return;
   }


   //----------------------------------------------------------------
   // Name: updateActive
   //
   // Notes: Dynamically update button state when table
   //        selection changes.
   //-----------------------------------------------------------------
   private void updateActive() {

      // Button state
      if (dupTable.getSelectedRow() != -1 && dupTable.getRowCount() >= 1) {
         buttonDelete.setEnabled(true);
         buttonModify.setEnabled(true);
      } else {
         buttonDelete.setEnabled(false);
         buttonModify.setEnabled(false);
      }
      // For exact duplicates Delete All is always enabled; otherwise it needs at least one row.
      buttonDelAll.setEnabled(exactDuplicates || dupTable.getRowCount() > 0);

      return;
   }


   //----------------------------------------------------------------
   // Name: preferencesChanged
   //
   // Parm: MTPreferencesEvent e - The preferences event
   //
   // Notes: Update tool tips in this dialog
   //----------------------------------------------------------------
   public void preferencesChanged(MTPreferencesEvent e) {

      int id = e.getID();

      // Update tool tips when the respective preference changes
      if (id == 100 ||
          id == 2) {
         updateToolTips();
      }

      return;
   }


   //----------------------------------------------------------------
   // Name: updateToolTips
   //
   // Notes: Update tool tips in this dialog based on preferences
   //----------------------------------------------------------------
   private void updateToolTips() {

      // Update tool tips according to preference
      if (MTPreferences.showToolTipDialogs) {
         buttonClose.setToolTipText(MTNLS.getString("Hint_BtnClose"));
         buttonDelete.setToolTipText(MTNLS.getString("Hint_BtnDelEntry"));
         buttonDelAll.setToolTipText(MTNLS.getString("Hint_BtnDelAll"));
         buttonRefresh.setToolTipText(MTNLS.getString("Hint_BtnRefreshDups"));
         buttonModify.setToolTipText(MTNLS.getString("Hint_BtnModifyEntry"));
         buttonHelp.setToolTipText(MTNLS.getString("Hint_BtnHelp"));
      } else {
         buttonClose.setToolTipText(null);
         buttonDelete.setToolTipText(null);
         buttonDelAll.setToolTipText(null);
         buttonRefresh.setToolTipText(null);
         buttonModify.setToolTipText(null);
         buttonHelp.setToolTipText(null);
      }

      return;
   }


   //----------------------------------------------------------------
   // Name: deleteAllDuplicateEntries
   //
   // Notes: Delete all duplicate entries.  The strategy for this is
   //        to keep the 1st entry in each set of duplicate entries
   //        and delete the rest.
   //----------------------------------------------------------------
   private void deleteAllDuplicateEntries() {

      // Verify that user really wants to delete all duplicate entries.
      if (JOptionPane.showConfirmDialog(this, MTNLS.getString("MSG_DelAllDupsConfirm") + '\n' +
                                        MTNLS.getString("MSG_DelAllDupsConfirm2"), MTNLS.getString("DelAll"),
                                        JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) { return; }

      // Regenerate and load dup entries.  The strategy is to leave the entry that is already at the 1st
      // position in the group, and delete all further entries from any group of duplicates.
      displayDialog();
      if (dupIndices == null || dupIndices.length < 2) {
         resetDialog();
         setVisible(false);
         return;
      }

      // Allocate an array of the largest size possible.
      int end = dupDict.getEntryCount();
      int[] onesToDelete = new int[end];  // Dup list entry #'s to delete

      // Collect all but the first entry of each group of duplicate entries.
      int nextI, j, jcnt = 0;
      Object curObject, nextObject;
      // This relies on every listed main entry carrying a "tmp_dup" value, which the
      // displayDialog() call just above has set for each index in dupIndices.
      nextObject = mainDict.getDictEntryAttribute("tmp_dup", dupIndices[0]);
      // Groups are runs of consecutive dupIndices whose "tmp_dup" attributes are equal.
      // getDuplicateEntries gives every member of a set the same icon object, so equals()
      // separates sets even when two sets show the same source. For each run of n entries the last
      // n-1 are collected. For example, dupIndices [4,9,2,7,8] tagged A,A,B,B,B gives onesToDelete
      // [9,7,8] and jcnt = 3.
      for (int i = 0; i < end;) {
         nextI = i + 1; // start with the next entry
         curObject = nextObject; // value in question
         while (true) {
            if (++i == end) { break; } // reached the end of the list
            nextObject = mainDict.getDictEntryAttribute("tmp_dup", dupIndices[i]);
            if (!curObject.equals(nextObject)) { break; }
         }
         // highest index of consecutive same value should be just before i... unless we are done
         if (nextI < i) {
            j = i - nextI;
            System.arraycopy(dupIndices, nextI, onesToDelete, jcnt, j);
            jcnt += j;
            nextI += j;
         }
      }

      // Re-allocate array smaller
      int[] newOnesToDelete = new int[jcnt];
      System.arraycopy(onesToDelete, 0, newOnesToDelete, 0, jcnt);

      // Delete all entries specified.  Editor flag is passed.
      mainDict.suspendTableUpdates(true);
      mainDict.deleteDictEntries(newOnesToDelete, true);
      mainDict.suspendTableUpdates(false);

      // Clean up dialog and set it not visible
      resetDialog();
      setVisible(false);

      return;
   }


   //----------------------------------------------------------------
   // Name: removeIndexFromDuplicateIndices
   //
   // Parm: int index - Index to be removed from given table model
   //
   // Notes: An entry has been deleted from the main dictionary.  This
   //        entry is being used in the Duplicate Entries dialog.  The
   //        dupIndices array that records duplicate entries needs to
   //        be adjusted to remove one of the entries, and each index
   //        that is used in that array needs to be updated, since all
   //        indices to entries after the one that was just removed
   //        need to be one less.
   //----------------------------------------------------------------
   private void removeIndexFromDuplicateIndices(int index) {

      // Make sure given index into dupIndices[] is valid.
      if ((dupIndices == null) || (index < 0) || (index >= dupIndices.length)) {
         return;
      }

      // Delete the specified entry from dupIndices[]
      if (dupIndices.length <= 1) {
         dupIndices = null;
         return;
      }

      // Save the dictionary indices that have changed, and then remove the
      // given row from the list.
      int dictIndex = dupIndices[index];
      int[] tempIndices = new int[dupIndices.length];
      System.arraycopy(dupIndices, 0, tempIndices, 0, dupIndices.length);
      dupIndices = new int[tempIndices.length - 1];
      System.arraycopy(tempIndices, 0, dupIndices, 0, index);
      System.arraycopy(tempIndices, index + 1, dupIndices, index, (tempIndices.length - index - 1));

      // The main dictionary has just lost an entry, which means all indices
      // greater than dictIndex must be decremented for the array to be valid.
      for (int i = 0; i < dupIndices.length; i++) {
         if (dupIndices[i] > dictIndex) { dupIndices[i] = dupIndices[i] - 1; }
      }

      return;
   }


   // Check for duplicate source entries.  
   // Place result in duplicate list.
   private void getDuplicateEntries() {

      // The entries of the main dictionary are sorted by source,
      // so entries with the same source are contiguous and the
      // duplicate entries are returned in sorted order.
      final boolean DUP_ENTRY_SET_IN_SORTED_ORDER = false;

      int dupIndicesIndex = 0;
      int sameSrcLen;
      Vector dups;
      int end = mainDict.getEntryCount();
      // Fewer than two entries cannot contain a duplicate.
      if (end < 2) {
         dupIndices = null;
         return;
      }
      String src = null; // Source value of current main entry
      String nextSrc = null; // Source value of next main entry
      int i, setI;
      // Each sortedIndexes element is a main dictionary index, ordered by the "src" column under
      // the source locale.
      int[] sortedIndexes
            = MTSort.sortDictEntries(mainDict,
                                              null, "src",
                                              MTNLS.getSourceLocale(), true);
      int[] sameSrcIndexes = new int[50]; // indices of entries with same value in src column
      int[] dupIndicesLocal = new int[end];
      int begI = 0;
      int displaySetNumber = 0;
      int entryWithinEachSetI = 0;
      // get first value
      nextSrc = (String) mainDict.getDictEntryAttribute("src", sortedIndexes[0]);
      // A null source is treated as the empty string, so nulls group together instead of failing
      // the comparison.
      if (nextSrc == null) {
         nextSrc = "";
      }
      // Begin with the 1st entry.
      // For matching on source, walk the entries in source sort order.
      for (i = 0; i < end;) {
         // Only get fresh String ref from table if we don't already have it from look ahead loop below.
         src = nextSrc;
         begI = i;
         
         for (;;) {
            // i always advances at least once, so every run holds at least one entry and
            // sameSrcLen is never zero.
            if (++i == end) {
               break; // out-of-range in main dict
            }
            nextSrc = (String) mainDict.getDictEntryAttribute("src", sortedIndexes[i]);
            if (nextSrc == null) {
               nextSrc = "";
            }
            if (!src.equalsIgnoreCase(nextSrc)) {
               break;
            }
         }
         // i may be 1 more than the end of the same set
         sameSrcLen = i - begI;
         // The buffer only grows. Entries past sameSrcLen are stale but ignored, because the
         // length is passed along with the buffer.
         if (sameSrcLen > sameSrcIndexes.length) {
            sameSrcIndexes = new int[sameSrcLen]; // adjust buffer size
         }
         if (sameSrcLen > 0) {
            // Entries with the same source are contiguous in sorted order
            System.arraycopy(sortedIndexes, begI, sameSrcIndexes, 0, sameSrcLen);
            begI += sameSrcLen;
         }

         // Discover duplicates
         // If sameSrcLen is zero, then something is wrong
         // with sorting.
         dups = MTUtils.duplicateEntriesForSource(mainDict,
                                                     sameSrcIndexes,
                                                     sameSrcLen, exactDuplicates);

         // Add each set that has more than one entry
         // to dupIndices.
         for (setI = 0; setI < dups.size(); setI++) {
            Vector oneSetOfDups = (Vector) dups.elementAt(setI);
            if (oneSetOfDups.size() > 1) {
               // Store a number into the Dup attribute to group
               // duplicates together and also associate
               // with a group.
               // Create dup indicator object here to store in all dups of the set, as an incrementing number
               MTDuplicateIcon icon = new MTDuplicateIcon(Integer.toString(++displaySetNumber));
               icon.setDescription(MTNLS.getString("Hint_DupGroup"));
               for (entryWithinEachSetI = 0; entryWithinEachSetI < oneSetOfDups.size();
                     entryWithinEachSetI++) {
                  int index = ((Integer) oneSetOfDups.elementAt(entryWithinEachSetI)).intValue();
                  dupIndicesLocal[dupIndicesIndex] = index;
                  // Mark the attribute "tmp_dup" of the main dictionary, to show that it is duplicate entry #[displaySetNumber]
                  mainDict.setDictEntryAttribute("tmp_dup", icon, index,
                           false, DUP_ENTRY_SET_IN_SORTED_ORDER);
                  dupIndicesIndex++;
               }
            }
         }
      } // all sorted entries

      // If no set had two or more entries, dupIndices keeps the null that displayDialog()
      // assigned.
      if (dupIndicesIndex > 0) {
         dupIndices = new int[dupIndicesIndex];
         System.arraycopy(dupIndicesLocal, 0, dupIndices, 0, dupIndicesIndex);
      }

      return;
   }

}
