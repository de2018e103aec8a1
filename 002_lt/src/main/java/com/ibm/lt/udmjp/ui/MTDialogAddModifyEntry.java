/*
 * Runs a modal dialog that adds a user-dictionary entry or edits existing ones, keeping the
 * dictionary table's selected row in step with the entry being edited. displayDialog either
 * appends a default entry without showing anything or prepares the dialog for adding or modifying
 * and shows it; actionPerformed then routes button presses to saveAttributes, prepareDialogForAdd,
 * fillAttributes or the subclass hook actionPerformedSub. The fields dictIndex and bNewEntry carry
 * which entry is being edited between these calls, and bLoadingEntry and bSuspendUpdateEvents stop
 * updateActive from recomputing button states while fields are filled by code. Subclasses for each
 * language direction copy fields through fillAttributesSub and saveAttributesSub and refresh the
 * POS list and their own tooltips.
 */
package com.ibm.lt.udmjp.ui;

import com.ibm.lt.LTinterface;
import com.ibm.lt.udmjp.base.MTConst;
import com.ibm.lt.udmjp.base.MTDictionary;
import com.ibm.lt.udmjp.base.MTEngine;
import com.ibm.lt.udmjp.base.MTEntry;
import com.ibm.lt.udmjp.base.MTUtils;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This is the base dialog for modifying or adding an entry from the
 * user dictionary.  It contains initialization code and the handling
 * of the action events corresponding to buttons and checkboxes common
 * to all directions.
 * Its abstract methods are implemented by derived classes
 * corresponding to different language directions.
 */
abstract class MTDialogAddModifyEntry extends JDialog
    implements ActionListener,
               MTConst,
               MTPreferencesListener
{
  // for creating the entry necessary for save/restore
  protected MTEntry dummyEntry = null;

  /**
   * When true, saveAttributes appends a new dictionary entry rather than overwriting the one at
   * dictIndex.
   */
  private boolean bNewEntry = true;
  /**
   * Index into the dictionary, not a table row; -1 means no entry yet, which also makes
   * saveAttributes append one.
   */
  private int dictIndex = -1;
  private int langSrcID;
  private int langTarID;
  private int posID;
  /**
   * While either flag is true, updateActive returns at once; methods that fill fields save the
   * previous bSuspendUpdateEvents value and restore it afterwards, so a nested call does not clear
   * it early.
   */
  protected boolean bLoadingEntry = false;
  protected boolean bSuspendUpdateEvents = false;

  private JPanel panelAddModifyEntry = null;
  /**
   * Remembers the last enable or disable of Previous, Next and New Entry, so updateActive can
   * re-disable them after it sets Previous and Next from the row position.
   */
  private boolean bFirstRowEnabled = true;

  protected JTextField srcWordTextField = null;  
  protected JTextField tarWordTextField = null;  
  protected JComboBox srcPOSComboBox = null;
  protected JButton buttonPrevious = null;
  protected JButton buttonNext = null;
  protected JButton buttonNewEntry = null;
  protected JButton buttonOK = null;
  protected JButton buttonCancel = null;
  protected JButton buttonHelp = null;
  protected JButton buttonAddSA = null;
  protected MTDialogSubjectAreas subjectAreasDialog = null;
  protected MTCheckBoxList saList = null;

  protected JPanel saPanel = null;
  protected MTResizablePanel panelSAs = null;


  
  /**
   * buildDialog, listener registration and the tooltip setup run only when both the dictionary and
   * a new entry from it are non-null; otherwise the constructor logs and returns early.
   */
  public MTDialogAddModifyEntry() {
    super(MTDM.getFrame(), MTNLS.getString("AddEntry"), true);
    MTDictionary dict;

    dict = MTDM.getDict();
    if (dict == null) {
      MTUtils.log("MTDialogAddModifyEntry.MTDialogAddModifyEntry() -- serious constructor error - dictionary is NULL.", null);
      return;
    }

    dummyEntry = MTDM.getDict().newEntry();
    if (dummyEntry == null) {
      MTUtils.log("MTDialogAddModifyEntry.MTDialogAddModifyEntry() -- serious constructor error - dummyEntry is NULL.", null);
      return;
    }

    buildDialog();

    MTPreferences.addMTPreferencesListener(this);
    updateToolTips();
  }

  private void buildDialog() {
    // create the UI elements
      srcWordTextField = new JTextField("");
      // Only the source word field reports to this listener, so pressing Enter there reaches
      // actionPerformed, matches no button and is passed to actionPerformedSub.
      srcWordTextField.addActionListener(this);

      tarWordTextField = new JTextField("");

      // POS
      srcPOSComboBox = new JComboBox();
      // This calls the subclass implementation from inside the base constructor, before the
      // subclass's own field initializers have run, with an empty engine string.
      updatePosComboBox("");
      
      // "Add new" button -- to pop up the Sub-Area dialog
      buttonAddSA = new JButton(IMAGE_ICON_PLUS);
      buttonAddSA.setMargin(BUTTON_IMAGE_INSETS);
      buttonAddSA.setEnabled(true);
      buttonAddSA.addActionListener(this);

      // The list starts with the subject areas from preferences; loadSAs rebuilds it from the same
      // source each time an entry is shown.
      saList = new MTCheckBoxList(MTPreferences.SubjectAreas);
      Box boxSAs = Box.createVerticalBox();
      boxSAs.add(buttonAddSA);
      boxSAs.add(Box.createGlue());

      panelSAs = new MTResizablePanel();
      panelSAs.setLayout(new BorderLayout());
      panelSAs.add(boxSAs, BorderLayout.WEST);
      
      // Each of these anonymous subclasses overrides setEnabled so its tooltip follows enablement:
      // the hint is set only when the button is enabled and the tooltip preference is on,
      // otherwise null. Cancel and Help have no such override because this class never toggles
      // them.
      buttonPrevious = new JButton(MTNLS.getString("Previous")+"(P)") {  
          public void setEnabled(boolean b) {
              super.setEnabled(b);
              if (b && MTPreferences.showToolTipDialogs)
                  setToolTipText(MTNLS.getString("Hint_BtnPrev"));
              else
                  setToolTipText(null);
          }

      };
      buttonPrevious.setToolTipText(MTNLS.getString("Hint_BtnPrev"));
      buttonNext = new JButton(MTNLS.getString("Next")+"(N)") {
          public void setEnabled(boolean b) {
              super.setEnabled(b);
              if (b && MTPreferences.showToolTipDialogs)
                  setToolTipText(MTNLS.getString("Hint_BtnNext"));
              else
                  setToolTipText(null);
          }
      };
      buttonNext.setToolTipText(MTNLS.getString("Hint_BtnNext"));

      buttonNewEntry = new JButton(MTNLS.getString("AddNewEntry")+"(E)") {  
          public void setEnabled(boolean b) {
              super.setEnabled(b);
              if (b && MTPreferences.showToolTipDialogs)
                  setToolTipText(MTNLS.getString("Hint_BtnAddModifyNewEntry"));
              else
                  setToolTipText(null);
          }
      };
      buttonNewEntry.setToolTipText(MTNLS.getString("Hint_BtnAddModifyNewEntry"));

      buttonOK = new JButton(MTNLS.getString("OK")) {
          public void setEnabled(boolean b) {
              super.setEnabled(b);
              if (b && MTPreferences.showToolTipDialogs)
                  setToolTipText(MTNLS.getString("Hint_BtnAddModifyOK"));
              else
                  setToolTipText(null);
          }
      };
      buttonOK.setToolTipText(MTNLS.getString("Hint_BtnAddModifyOK"));
      buttonCancel =
          new JButton(MTNLS.getString("Cancel")+"(C)");  
      buttonCancel.setToolTipText(MTNLS.getString("Hint_BtnAddModifyCancel"));
      buttonHelp =
          new JButton(MTNLS.getString("Help")+"(H)");  
      buttonHelp.setToolTipText(MTNLS.getString("Hint_BtnHelp"));

  }

  public void displayDialog(boolean newEntry) {
      bNewEntry = newEntry;
      MTDictionary dict;

    dict = MTDM.getDict();

    if (bNewEntry) {
      if (MTPreferences.addDetailed) {
	prepareDialogForAdd();
      } else {  // not add detailed
	// With detailed add off no dialog appears: a new entry is appended with addDictEntry(2),
	// filled with defaults, and its table row is selected and shown; the return skips setVisible.
	dictIndex = dict.addDictEntry(2);
	dict.getDictEntry(dictIndex).fillEntryWithDefaults();

	// Dictionary indices and table rows can differ, so the index is converted through the table
	// model and checked as a valid row before selecting it.
	int tableRow = ((MTTableModel)dict.getTable().getModel()).dictIndexToTableRow(dictIndex);
	if (dict.getTable().isValidRowIndex(tableRow)) {
	  dict.getTable().setRowSelectionInterval(tableRow, tableRow);
	  MTDM.getTablePanel().showSelectedRow(tableRow, false);
	}
	return;
      }
    } else {
      prepareDialogForModify();
    }

    // Both flags are cleared here so that the updateActive call below actually sets Previous and
    // Next for the loaded entry.
    bLoadingEntry = false;
    bSuspendUpdateEvents = false;

    // start things off for both add and modify
    srcWordTextField.requestFocus();

    updateActive();

    setVisible(true);
  }

  /**
   * Clears the word fields and sets POS and subject areas either to the last saved values recorded
   * by saveLasts, when prefillFromLasts is on, or to no selection.
   */
  public void resetDialog() {
    bLoadingEntry = true;
    boolean bPreviousSuspendUpdateEventsState = bSuspendUpdateEvents;
    bSuspendUpdateEvents = true;
    dictIndex = -1;
    srcWordTextField.setText("");
    srcWordTextField.requestFocus();
    if (MTPreferences.prefillFromLasts) {
      srcPOSComboBox.setSelectedItem(MTPreferences.lastPOS);
    } else {
      srcPOSComboBox.setSelectedIndex(-1);
    }
    // Runs after a possible setSelectedIndex(-1) or an unmatched lastPOS so the POS box is not
    // left empty.
    MTUtils.ensureSomethingSelected(srcPOSComboBox);
    if (MTPreferences.prefillFromLasts) {
      loadSAs(MTPreferences.lastSA);
    } else {
      loadSAs(null);
    }
    tarWordTextField.setText("");

    bSuspendUpdateEvents = bPreviousSuspendUpdateEventsState;
    bLoadingEntry = false;
  }

  /**
   * Writes the reset field values (defaults or the last used ones) into the existing entry at
   * index; forcing bNewEntry false makes saveAttributes overwrite that entry rather than append.
   */
  public void fillEntryWithDefaults(int index) {
    resetDialog();
    bNewEntry = false;
    dictIndex = index;
    saveAttributes();
  }

  public void enableFirstButtonRow() {
    bFirstRowEnabled = true;
    buttonPrevious.setEnabled(true);
    buttonNext.setEnabled(true);
    buttonNewEntry.setEnabled(true);
  }

  public void disableFirstButtonRow() {
    bFirstRowEnabled = false;
    buttonPrevious.setEnabled(false);
    buttonNext.setEnabled(false);
    buttonNewEntry.setEnabled(false);
  }

    /**
     * Hides Previous and Next because a new entry has no neighbour to move to yet; resetDialog
     * already set dictIndex to -1, which is repeated here.
     */
    private void prepareDialogForAdd() {
  resetDialog();
  dictIndex = -1;
  bNewEntry = true;
  buttonPrevious.setVisible(false);
  buttonNext.setVisible(false);
  setTitle(MTUtils.getTitleWithLangs(MTNLS.getString("AddEntry")));
    }

    private void prepareDialogForModify() {
  MTDictionary dict;

  bNewEntry = false;

  dict = MTDM.getDict();
  if (dict == null) {
      MTUtils.log("MTDialogAddModifyEntry.prepareDialogForModify() - dictionary is NULL", null);
      return;
  }
  // The entry to edit is the table's selected row converted to a dictionary index; fillAttributes
  // rejects any index outside 0 to entryCount-1 with an error message.
  dictIndex = ((MTTableModel)dict.getTable().getModel()).tableRowToDictIndex(dict.getTable().getSelectedRow());
  buttonPrevious.setVisible(true);
  buttonNext.setVisible(true);
  fillAttributes();
  setTitle(MTUtils.getTitleWithLangs(MTNLS.getString("ModifyEntry")));
    }
    
    /**
     * Empty hook run on Cancel before the dialog hides; subclasses may override it.
     */
    protected void cancel() {
    }
    
    /**
     * Validates dictIndex against the entry count and then lets the subclass copy that entry into
     * the fields, with update events suspended meanwhile.
     */
    private void fillAttributes() {
  bLoadingEntry = true;
  boolean bPreviousSuspendUpdateEventsState = bSuspendUpdateEvents;
  bSuspendUpdateEvents = true;

  MTDictionary dict = MTDM.getDict();

  if ((dictIndex < 0) || (dictIndex >= dict.getEntryCount())) {
      JOptionPane.showMessageDialog(this,
                                    MTNLS.getString("MSG_NoEntrySelected"),
                                    MTNLS.getString("Error"),
                                    JOptionPane.ERROR_MESSAGE);
      requestFocus();
      return;
  }

  fillAttributesSub(dictIndex);

  bSuspendUpdateEvents = bPreviousSuspendUpdateEventsState;
  bLoadingEntry = false;
    }

    abstract void fillAttributesSub(int index);
      
    /**
     * Appends an entry first when adding or when nothing is selected, then lets the subclass store
     * the fields. For example, if addDictEntry returns 57, saveAttributesSub(57) fills it, the row
     * for 57 is refreshed and selected and scrolled into view, and saveLasts(57) records values
     * for later prefilling. Returns false only when the index is out of range.
     */
    private boolean saveAttributes() {
      MTDictionary dict;
      int tableRow;

    dict = MTDM.getDict();
    if (bNewEntry || (dictIndex==-1))
  dictIndex = dict.addDictEntry(2);

    if ((dictIndex < 0) || (dictIndex >= dict.getEntryCount())) {
      JOptionPane.showMessageDialog(this,
		MTNLS.getString("MSG_NoEntrySelected"),
                            MTNLS.getString("Error"),
JOptionPane.ERROR_MESSAGE);
      requestFocus();
      return false;
    }

    saveAttributesSub(dictIndex);

    tableRow = ((MTTableModel)dict.getTable().getModel()).dictIndexToTableRow(dictIndex);
    if ((tableRow > -1) && (tableRow < dict.getTable().getRowCount())) {
      ((MTTableModel)dict.getTable().getModel()).fireTableRowsUpdated(tableRow, tableRow);
      dict.getTable().setRowSelectionInterval(tableRow, tableRow);
      // The second argument to showSelectedRow is false for a newly added entry and true for a
      // modified one.
      if (bNewEntry)
  MTDM.getTablePanel().showSelectedRow(tableRow, false);
      else
  MTDM.getTablePanel().showSelectedRow(tableRow, true);

      MTDM.getFrame().repaint();
    }      
    MTPreferences.saveLasts(dictIndex);
    return true;
  }  

  abstract boolean saveAttributesSub(int index);

  /**
   * Enables Previous except on the first table row and Next except on the last. With ten rows, row
   * 0 disables Previous and row 9 disables Next.
   */
  protected void updateActive() {
    if (bSuspendUpdateEvents || bLoadingEntry) {
      return;
    }

    MTDictionary dict;
    int tableRow;

    dict = MTDM.getDict();
    tableRow = ((MTTableModel)dict.getTable().getModel()).dictIndexToTableRow(dictIndex);

    if (tableRow < 1)
      buttonPrevious.setEnabled(false);
    else
      buttonPrevious.setEnabled(true);

    if (tableRow >= dict.getTable().getRowCount()-1)
      buttonNext.setEnabled(false);
    else
      buttonNext.setEnabled(true);

    // The checks above may have re-enabled Previous and Next, so a first row that was disabled is
    // disabled again here.
    if (bFirstRowEnabled == false)
      disableFirstButtonRow();
  }  

  
    /**
     * Suspends update events while handling the press and restores the flag before a single
     * updateActive at the end. Cancel and OK hide the dialog and return early; OK, New Entry,
     * Previous and Next save first and stop, restoring the flag, if saving fails.
     */
    public void actionPerformed(ActionEvent e) {
  Object source = e.getSource();
  MTDictionary dict;
  int tableRow;
  boolean bPreviousSuspendUpdateEventsState = bSuspendUpdateEvents;
  bSuspendUpdateEvents = true;

    if (source.equals(buttonCancel)) {
      cancel();
      setVisible(false);
      return;
    } else if (source.equals(buttonOK)) {
      if (saveAttributes() == false) {
        bSuspendUpdateEvents = bPreviousSuspendUpdateEventsState;
        return;
      }
      setVisible(false);
      return;
    } else if (source.equals(buttonHelp)) {
      if (bNewEntry == false)
        MTDM.help("modify_entry_help.html");
      else
        MTDM.help("add_entry_help.html");
    } else if (source.equals(buttonNewEntry)) {
      if (saveAttributes() == false) {
        bSuspendUpdateEvents = bPreviousSuspendUpdateEventsState;
        return;
      }
      // After a successful save the dialog switches to adding a further entry instead of closing.
      prepareDialogForAdd();
    } else if (source.equals(buttonPrevious) || source.equals(buttonNext)) {
      if (saveAttributes() == false) {
        bSuspendUpdateEvents = bPreviousSuspendUpdateEventsState;
        return;
      }
      dict = MTDM.getDict();

      // After saving, the dialog is in modify mode; it moves one table row up or down, selects it,
      // converts that row back to a dictionary index and loads the entry.
      bNewEntry = false;
      tableRow =  ((MTTableModel)dict.getTable().getModel()).dictIndexToTableRow(dictIndex);
      if ((tableRow > -1) && (tableRow < dict.getTable().getRowCount())) {
        if (source.equals(buttonPrevious))
          tableRow--;
        else
          tableRow++;

        dict.getTable().setRowSelectionInterval(tableRow, tableRow);
        MTDM.getTablePanel().showSelectedRow(tableRow, true);
        MTDM.getFrame().repaint();
        dictIndex = ((MTTableModel)dict.getTable().getModel()).tableRowToDictIndex(tableRow);
      } else {
        MTUtils.log("MTDialogAddModifyEntry.actionPerformed() Prev/Next - tableRow has index of -1, so we can't go Prev/Next", null);
      }
      setTitle(MTUtils.getTitleWithLangs(MTNLS.getString("ModifyEntry")));
      fillAttributes();
    } else if (source.equals(buttonAddSA)) {
      // The subject area dialog is fetched once and reused; each name it returns is added to
      // saList with the flag true.
      if ( subjectAreasDialog == null )
  subjectAreasDialog = (MTDialogSubjectAreas)MTDialogManager.getDialog(11);
      subjectAreasDialog.displayDialog();
      Vector vectSA = subjectAreasDialog.getSubjectAreas();
      if (vectSA != null && vectSA.size() > 0) {
  int size = vectSA.size();
  for (int i = 0; i < size; i++) {
      saList.addElement((String)vectSA.elementAt(i),true);
  }
      }
    } else {
	actionPerformedSub(e);
    }
    bSuspendUpdateEvents = bPreviousSuspendUpdateEventsState;
    updateActive();

  }
    
    abstract void actionPerformedSub(ActionEvent e);

    // the following routine is used to update the POS combo-box.
    abstract void updatePosComboBox(String engine);

    //--------- Preferences show/hide change listener ------------------------

    public void preferencesChanged(MTPreferencesEvent event) {
	
	int feature = event.getID();
	// Tooltips are refreshed only for these two preference event IDs; other preference changes are
	// ignored here.
	if (feature == 100 ||
	    feature == 2) {
	    
	    updateToolTips();
	    updateToolTipsSub();
	}
	
    }

    /**
     * Update the tooltips. Tooltips are set to null when the preference
     * "Show Tooltip Dialogs" is off.
     */
    private void updateToolTips() {
	// For Previous, Next, New Entry and OK the hint depends on isEnabled, matching the rule in
	// their setEnabled overrides.
	if (MTPreferences.showToolTipDialogs) {
	    srcWordTextField.setToolTipText(MTNLS.getString("Hint_WordEntryGuidelines"));
	    tarWordTextField.setToolTipText(MTNLS.getString("Hint_TarWordEntryGuidelines"));
	    srcPOSComboBox.setToolTipText(MTNLS.getString("Hint_POSChoice"));
	    buttonAddSA.setToolTipText(MTNLS.getString("Hint_BtnAddSA"));
	    saList.setToolTipText(MTNLS.getString("Hint_SAChoice"));
	    buttonCancel.setToolTipText(MTNLS.getString("Hint_BtnAddModifyCancel"));
	    buttonHelp.setToolTipText(MTNLS.getString("Hint_BtnHelp"));

	    // Need to distinguish between enabled and disabled buttons.
	    if ( buttonPrevious.isEnabled() ) 
		buttonPrevious.setToolTipText(MTNLS.getString("Hint_BtnPrev"));
	    else
		buttonPrevious.setToolTipText(null);

	    if ( buttonNext.isEnabled() ) 
		buttonNext.setToolTipText(MTNLS.getString("Hint_BtnNext"));
	    else
		buttonNext.setToolTipText(null);

	    if ( buttonNewEntry.isEnabled() ) 
		buttonNewEntry.setToolTipText(MTNLS.getString("Hint_BtnAddModifyNewEntry"));
	    else
		buttonNewEntry.setToolTipText(null);

	    if ( buttonOK.isEnabled() ) 
		buttonOK.setToolTipText(MTNLS.getString("Hint_BtnAddModifyOK"));
	    else
		buttonOK.setToolTipText(null);
	} else {
	    srcWordTextField.setToolTipText(null);
	    tarWordTextField.setToolTipText(null);
	    srcPOSComboBox.setToolTipText(null);
	    buttonAddSA.setToolTipText(null);
	    saList.setToolTipText(null);
	    buttonCancel.setToolTipText(null);
	    buttonHelp.setToolTipText(null);
	    buttonPrevious.setToolTipText(null);
	    buttonNext.setToolTipText(null);
	    buttonNewEntry.setToolTipText(null);
	    buttonOK.setToolTipText(null);
	}
    }
	
    abstract void updateToolTipsSub();


  /**
   * Reads the entry's "sa" attribute and passes it to the String overload as the selection.
   */
  protected void loadSAs(int dictIndex) {
    loadSAs((String) MTDM.getDict().getDictEntryAttribute("sa", dictIndex));
  }

  private void loadSAs(String sa) {
    // The list is rebuilt from preferences before selecting, so subject areas added elsewhere
    // appear as well.
    saList.reloadList(MTPreferences.SubjectAreas);
    saList.setSelectedString(sa, true, true);
  }

  /**
   * Update a combo box showing an inflected form previews appropriate
   * to the current word  POS.
   */
  protected void updateJpInfl(String jpn, String pos, String currentInfl,
                              JComboBox combo) {
      String infl;
      String sample;
      String utterance;       

      LTinterface engine;
      // The model is cleared first, so every early return below leaves the combo empty.
      MyComboBoxModel model = (MyComboBoxModel) combo.getModel();
      
      model.removeAllElements();
      // When the source language ID is 0, verbs and adjectives get previews; otherwise only verbs
      // do. A null or empty word disables the combo.
      if (MTDM.getDict().getDictHeader().getSrcLangID() == 0) {
	  
	  if ( !((pos.equals("v") || pos.equals("adj")) &&
		 jpn != null && jpn.length() != 0) ) {
	      combo.setEnabled(false);
	      return;
	  }
      } else {
	  if ( !(pos.equals("v") && jpn != null && jpn.length() != 0) ) {
	      combo.setEnabled(false);
	      return;
	  }
      }


      utterance = "";
      try {
          // A new engine interface and translation handle are created on each call; the finally
          // block ends the handle even if the query throws.
          engine = (LTinterface) MTEngine.createEngineInterface(
              MTDM.getDict().getDictHeader().getLangPairAbbrev(),
              null, true);
          if (engine == null)
              return;

          // The engine is started with the system dictionary directory as its path setting.
          String initString = "*path=" + MTPreferences.dirSystemDicts;
          Object handle = engine.jltBeginTranslation(initString);
          if (handle == null)
              return;

          try {
          // The query passes the word, POS and current inflection as starred key=value settings
          // separated by spaces.
          utterance = engine.jltInformation(handle, "jpinfl",
                                            "*jpn=" + jpn +
                                            " *pos=" + pos +
                                            " *infl=" + currentInfl);
          } finally {
          engine.jltEndTranslation(handle);
          }

      } catch (Exception e) {
          // Any failure is printed and the method returns with the combo cleared and its enabled
          // state unchanged.
          e.printStackTrace();
          return;
      }

      if ( utterance.length() != 0 ) {
          combo.setEnabled(true);
          
	  // The reply is a semicolon-separated list of infl:sample pairs; for example "a:x;b:y" yields
	  // two items, each shown as the translated inflection name followed by the sample and keyed
	  // by that translated name.
	  StringTokenizer st1 = new StringTokenizer(utterance,";");
	  while ( st1.hasMoreTokens() ) {
	      String aPair = st1.nextToken();
	      
	      // We know there are two tokens.
	      StringTokenizer st2 = new StringTokenizer(aPair,":");
	      infl = st2.nextToken();
	      sample = st2.nextToken();
	      
	      String j = MTChoices.toTranslatedString( infl,
						       3,
						       1,
                                                       8);
	      
	      model.addElement(j + sample, j);
	  }
          
          // The first preview is preselected once the combo is filled.
          combo.setSelectedIndex(0);
      } else {
          combo.setEnabled(false);
      }

  }

}
