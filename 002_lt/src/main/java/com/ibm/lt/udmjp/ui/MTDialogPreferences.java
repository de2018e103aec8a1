/*
 * Builds and runs a modal preferences dialog that copies the static fields of MTPreferences into
 * tabbed Swing controls, lets the user edit them, and writes them back only when OK is pressed.
 * displayDialog first loads the current values through setCurrentValues, then resets the
 * subject-area panel, then checks the directory fields through updateActive, and only then shows
 * the dialog. actionPerformed dispatches every registered button and checkbox. OK runs ok(), while
 * Cancel, Escape and the window close box all go through cancel(). ok() compares each control with
 * its preference, stores changed values, marks the changed groups in eventsToFire and fires
 * MTPreferencesEvents whose ids are those group indices. The dialog and its inner list panel
 * register as MTPreferencesListener, so their hint texts follow the dialog tool-tip setting.
 */
package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTConst;
import com.ibm.lt.udmjp.base.MTSemantics;
import com.ibm.lt.udmjp.base.MTSort;
import com.ibm.lt.udmjp.base.MTSubjectAreas;
import com.ibm.lt.udmjp.base.MTUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeSelectionModel;

/**
* Class to implement the Preferences dialog for UDMJp
 * 
 * Usage:
 * <OL>
 *  <LI> Instantiate the class
 *  <LI> displayDialog()
 * </OL>
*/
public class MTDialogPreferences extends JDialog
	implements MTConst, ActionListener, MTPreferencesListener
{
//*************************************************************************************************
// Variable declarations
//*************************************************************************************************
	// flags telling which kind of preference value has changed
	private boolean[] eventsToFire	= new boolean[9];
	

	// Dir panel controls
	private JFileChooser fileChooserUser		= new JFileChooser(MTPreferences.dirUserDicts);
	/**
	 * Each Browse click replaces these choosers with new ones opened at the previous chooser's
	 * current directory, so the next browse starts where the last one ended.
	 */
	private JFileChooser fileChooserSystem		= new JFileChooser(MTPreferences.dirSystemDicts);
	/**
	 * Holds the user dictionary path as typed or browsed; updateActive checks it after each
	 * handled action, and only ok() copies it into MTPreferences.dirUserDicts.
	 */
	private JTextField	textUserDicts			= new JTextField();
	private JButton		buttonUserDicts			= new JButton(MTNLS.getString("Browse"));
	/**
	 * Holds the system dictionary path; like the user field it is coloured by areDirectoriesOK and
	 * stored only by ok().
	 */
	private JTextField	textSystemDicts			= new JTextField();
	private JButton		buttonSystemDicts		= new JButton(MTNLS.getString("Browse"));
	
	// View panel checkboxes
	private JCheckBox	cbViewStatus1			= new JCheckBox(MTTablePanelConst.STAT1_COL_NAME_TRANS);
	/**
	 * Each view checkbox is labelled with a translated column name; setCurrentValues loads it from
	 * the matching MTPreferences.view field, and ok() writes all of them back whenever any one
	 * differs.
	 */
	private JCheckBox	cbViewStatus2			= new JCheckBox(MTTablePanelConst.STAT2_COL_NAME_TRANS);
	private JCheckBox	cbViewSRC				= new JCheckBox(MTTablePanelConst.SRC_COL_NAME_TRANS);
	private JCheckBox	cbViewTAR				= new JCheckBox(MTTablePanelConst.TAR_COL_NAME_TRANS);
	private JCheckBox	cbViewPOS				= new JCheckBox(MTTablePanelConst.POS_COL_NAME_TRANS);
	private JCheckBox	cbViewSubjectArea		= new JCheckBox(MTTablePanelConst.SA_COL_NAME_TRANS);
	private JCheckBox	cbViewSrcInfl			= new JCheckBox(MTTablePanelConst.SRCINFL_COL_NAME_TRANS);
	private JCheckBox	cbViewTarInfl			= new JCheckBox(MTTablePanelConst.TARINFL_COL_NAME_TRANS);
	private JCheckBox	cbViewMean				= new JCheckBox(MTTablePanelConst.MEAN_COL_NAME_TRANS);
	private JCheckBox	cbViewFtr				= new JCheckBox(MTTablePanelConst.FTR_COL_NAME_TRANS);
	private JCheckBox	cbViewUnit				= new JCheckBox(MTTablePanelConst.UNIT_COL_NAME_TRANS);
	private JCheckBox	cbViewSinfl				= new JCheckBox(MTTablePanelConst.SINFL_COL_NAME_TRANS);
	private JCheckBox	cbViewSftrs				= new JCheckBox(MTTablePanelConst.SFTRS_COL_NAME_TRANS);
	private JCheckBox	cbViewTPOS				= new JCheckBox(MTTablePanelConst.TPOS_COL_NAME_TRANS);
	private JCheckBox	cbViewCount				= new JCheckBox(MTTablePanelConst.COUNT_COL_NAME_TRANS);
	private JCheckBox	cbViewGender			= new JCheckBox(MTTablePanelConst.GENDER_COL_NAME_TRANS);
	private JCheckBox	cbViewCfr				= new JCheckBox(MTTablePanelConst.CFR_COL_NAME_TRANS);
	private JCheckBox	cbViewIntent			= new JCheckBox(MTTablePanelConst.INTENT_COL_NAME_TRANS);
	private JCheckBox	cbViewTeiru				= new JCheckBox(MTTablePanelConst.TEIRU_COL_NAME_TRANS);

	// font size adjustment from -4 to +8
	private JSlider		sliderFontSizeAdjustment	= new JSlider(-4, 8, 0);

	// Tool tip and table checkboxes
	private JCheckBox	cbToolTipTable			= new JCheckBox(MTNLS.getString("Table"));
	private JCheckBox	cbToolTipDialogs		= new JCheckBox(MTNLS.getString("Dialogs"));
	private JCheckBox	cbTableGridVertical		= new JCheckBox(MTNLS.getString("VerticalGrid"));
	private JCheckBox	cbTableGridHorizontal	= new JCheckBox(MTNLS.getString("HorizontalGrid"));
	private JCheckBox	cbTableScrollHorizontal	= new JCheckBox(MTNLS.getString("ScrollHorizontally"));
	
	// General panel checkboxes and such
	private JRadioButton	radioAddBasic			= new JRadioButton(MTNLS.getString("Basic"));
	private JRadioButton	radioAddDetailed		= new JRadioButton(MTNLS.getString("Detailed"));
	private JCheckBox	cbPrefill				= new JCheckBox(MTNLS.getString("PrefillFromPrevEntry"));
	private JCheckBox	cbDelete				= new JCheckBox(MTNLS.getString("ConfirmDel"));
	private JCheckBox	cbShowBuildStats		= new JCheckBox(MTNLS.getString("ShowBuildStats"));
	private JCheckBox	cbLoadLastFile			= new JCheckBox(MTNLS.getString("LoadLastFile"));
	private JCheckBox	cbWarnNoEngine			= new JCheckBox(MTNLS.getString("WarnNoEngine"));
	/**
	 * The items are the localized off label followed by the strings 5 to 30 in steps of 5; ok()
	 * parses the selected string into MTPreferences.backupInterval.
	 */
	private JComboBox	comboBackupInterval		= new JComboBox();

	// SAs
	private SubjectAreasPanel panelSAs			= new SubjectAreasPanel();

	// Tabs
	private MTMnemonicTabbedPane tabPane;
	/**
	 * These are tab positions in the order buildDialog adds the tabs; setMnemonicAt and setIconAt
	 * address tabs by these numbers, so reordering or inserting tabs means updating these
	 * constants too.
	 */
	private final int TAB_INDEX_DIRECTORIES	= 0;
	private final int TAB_INDEX_APPEARANCE	= 1;
	private final int TAB_INDEX_FUNCTIONALITY= 2;
	private final int TAB_INDEX_SUBJECT_AREAS= 3;
	private final int TAB_INDEX_SEMANTICS	= 4;
	
	// Buttons
	JButton				buttonOK				= new JButton(MTNLS.getString("OK"));
	/**
	 * The captions carry the mnemonic letter in parentheses, while the actual mnemonic comes from
	 * a separate localized key set in buildDialog.
	 */
	private JButton		buttonCancel			= new JButton(MTNLS.getString("Cancel"	)+ "(C)");
	JButton				buttonHelp				= new JButton(MTNLS.getString("Help"		)+ "(H)");

//*************************************************************************************************
// Constructors
//*************************************************************************************************
	public MTDialogPreferences()
	{
		// The dialog is modal over the main frame, so the setVisible(true) in displayDialog blocks
		// its caller until OK, Cancel, Escape or closing hides the dialog.
		super(MTDM.getFrame(), 			// parent
		      MTUtils.getTitleWithLangs(MTNLS.getString("Prefs")),  	// title
			  true);					// modal
		
		// The controls must exist before updateToolTips sets their hint texts. Registering as a
		// listener keeps those hints in step with later tool-tip preference changes fired by ok().
		buildDialog();
		MTPreferences.addMTPreferencesListener(this);
		updateToolTips();
	}
//*************************************************************************************************
// Private methods
//*************************************************************************************************

//-------------------------------------------buildDialog()--------------------------------------------
	private void buildDialog()
	{
		// Tabbed pane
		tabPane = new MTMnemonicTabbedPane();

		// Directories panel
		JPanel	panelTab0	= new JPanel();
		// Builds the Directories tab, index 0, on its own MTLayout.
		MTLayout lay = new MTLayout(panelTab0);

		 lay.addHeading(null, 4);

		// Both Browse buttons report to actionPerformed, which opens a directory-only chooser and
		// copies the approved choice into the matching text field.
		buttonUserDicts.addActionListener(this);
		buttonSystemDicts.addActionListener(this);

		// Each directory row pairs a text field given a span of 3 with a Browse button given 1,
		// matching the 4 passed to the untitled heading above.
		lay.addRow(textUserDicts, MTNLS.getString("UDDir"), 1, 3);
		lay.addItem(buttonUserDicts, null, 1, 1);
		lay.addRow(textSystemDicts, MTNLS.getString("SystemDictDir"), 1, 3);
		lay.addItem(buttonSystemDicts, null, 1, 1);

		// View panel 
		JPanel	panelTab1	= new JPanel();
		// The one lay variable is reassigned for each tab, so every later add call targets the
		// panel handed to the newest MTLayout.
		lay = new MTLayout(panelTab1);
		int numberColumns;

		// find how many columns we can fill evenly
		JCheckBox[] attribs = new JCheckBox[] {
			cbViewStatus1, cbViewStatus2, cbViewSRC, cbViewTAR, cbViewPOS, cbViewSubjectArea,
			cbViewSrcInfl, cbViewTarInfl, cbViewMean,	cbViewFtr,	cbViewUnit,
			cbViewSinfl, cbViewSftrs, cbViewTPOS, cbViewCount,
			cbViewGender, cbViewCfr, cbViewIntent, cbViewTeiru };
		int attribsLength = attribs.length;
		// With the 19 view checkboxes, integer division gives numberColumns = (19 + 2) / 6 = 3,
		// which becomes the span of the View heading.
		numberColumns = (attribsLength + 2) / 6;
		// This is ceiling division of items by columns: (19 + 3 - 1) / 3 = 7.
		int itemsPerColumn = (attribsLength + numberColumns - 1) / numberColumns;

		lay.addHeading(MTNLS.getString("View"), numberColumns);

		// These first six checkboxes form the shared part of both column sets that the visibility
		// check in actionPerformed tests.
		lay.addItem(	cbViewStatus1, null);
		lay.addItem(	cbViewStatus2, null);
		lay.addItem(	cbViewSRC, null);
		lay.addItem(	cbViewTAR, null);
		lay.addItem(	cbViewPOS, null);
		lay.addItem(	cbViewSubjectArea, null);

		// addRow starts a new row under the EJ-specific caption; the five checkboxes from
		// cbViewSrcInfl to cbViewUnit make up that group.
		lay.addRow(		cbViewSrcInfl, MTNLS.getString("EjSpecificFields"));
		lay.addItem(		cbViewTarInfl, null);
		lay.addItem(		cbViewMean, null);
		lay.addItem(		cbViewFtr, null);
		lay.addItem(		cbViewUnit, null);

		// The JE group runs from cbViewSinfl to cbViewTeiru, eight checkboxes spread over this row
		// and the next.
		lay.addRow(		cbViewSinfl, MTNLS.getString("JeSpecificFields"));
		lay.addItem(		cbViewSftrs, null);
		lay.addItem(		cbViewTPOS, null);
		lay.addItem(		cbViewCount, null);

		lay.addItem(		cbViewGender, null);
		lay.addItem(		cbViewCfr, null);
		lay.addItem(		cbViewIntent, null);
		lay.addItem(		cbViewTeiru, null);
		
		// The tool-tip and table settings get two-column headings, and each checkbox takes one
		// cell.
		lay.addHeading(	MTNLS.getString("ToolTip"), 2);
		lay.addItem(		cbToolTipTable, null, 1, 1);
		lay.addRow(		cbToolTipDialogs, null, 1, 1);

		lay.addHeading(	MTNLS.getString("Table"), 2);
		lay.addItem(		cbTableGridVertical, null, 1, 1);
		lay.addItem(		cbTableGridHorizontal, null, 1, 1);
		lay.addRow(		cbTableScrollHorizontal, null, 1, 1);

		// With ticks and labels every 1 step and snapping on, the slider yields only whole
		// adjustments from -4 to 8.
		lay.addHeading(	MTNLS.getString("FontSizeAdjustment"), 1);
		sliderFontSizeAdjustment.setMajorTickSpacing(1);
		sliderFontSizeAdjustment.setLabelTable(
			sliderFontSizeAdjustment.createStandardLabels(1));
		sliderFontSizeAdjustment.setPaintLabels(true);
		sliderFontSizeAdjustment.setSnapToTicks(true);
		lay.addItem(sliderFontSizeAdjustment, null, 2, 1);

		// Registering the view checkboxes routes each of their clicks into the column-visibility
		// check in actionPerformed.
		cbViewStatus1.addActionListener(this);
		cbViewStatus2.addActionListener(this);
		cbViewSRC.addActionListener(this);
		cbViewTAR.addActionListener(this);
		cbViewPOS.addActionListener(this);
		cbViewSubjectArea.addActionListener(this);
		cbViewSrcInfl.addActionListener(this);
		cbViewTarInfl.addActionListener(this);
		cbViewMean.addActionListener(this);
		cbViewFtr.addActionListener(this);
		cbViewUnit.addActionListener(this);
		cbViewSinfl.addActionListener(this);
		cbViewSftrs.addActionListener(this);
		cbViewTPOS.addActionListener(this);
		cbViewCount.addActionListener(this);
		cbViewGender.addActionListener(this);
		cbViewCfr.addActionListener(this);
		cbViewIntent.addActionListener(this);
		cbViewTeiru.addActionListener(this);

		// General panel
		JPanel panelTab6 = new JPanel();
		lay = new MTLayout(panelTab6);

		// The first item is the localized off label; the remaining strings are exactly what the
		// selection below and ok() compare and parse.
		comboBackupInterval.addItem(MTNLS.getString("BackupOff"));
		comboBackupInterval.addItem("5");
		comboBackupInterval.addItem("10");
		comboBackupInterval.addItem("15");
		comboBackupInterval.addItem("20");
		comboBackupInterval.addItem("25");
		comboBackupInterval.addItem("30");
		// A positive stored interval selects its matching string, for example 15 selects "15". A
		// value with no matching item leaves the current selection, because a non-editable
		// JComboBox ignores items it does not contain.
		if (MTPreferences.backupInterval > 0)
		{
			long newInterval = MTPreferences.backupInterval;
			if (newInterval > 0)
				comboBackupInterval.setSelectedItem(Integer.toString((int)newInterval));
		}
		MTUtils.ensureSomethingSelected(comboBackupInterval);

		// The group keeps Basic and Detailed mutually exclusive; setCurrentValues selects exactly
		// one of them from MTPreferences.addDetailed.
		ButtonGroup buttonGroupAdd = new ButtonGroup();
		buttonGroupAdd.add(radioAddBasic);
		buttonGroupAdd.add(radioAddDetailed);
		
		lay.addHeading(MTNLS.getString("General")	,2);
		lay.addItem(		cbDelete, null, 1, 1);
		lay.addItem(		cbShowBuildStats, null, 1, 1);
		lay.addItem(		cbLoadLastFile, null, 1, 1);
		lay.addItem(		cbWarnNoEngine, null, 1, 1);
		lay.addItem(		comboBackupInterval, MTNLS.getString("BackupInterval"), 1, 1);
		lay.addHeading(MTNLS.getString("Add")		,2);
		lay.addItem(		radioAddBasic, null, 1, 1);
		lay.addItem(		radioAddDetailed, null, 1, 1);
		lay.addRow(		cbPrefill, null, 1, 1);
		
		/* Add panels and complete the gui for the tabbed pane */
        tabPane.addTab(MTNLS.getString("Dirs"),
               null, new JScrollPane(panelTab0));

        // The Directories tab starts without an icon because updateActive sets it on each check;
        // the other tabs get the blank icon.
        tabPane.addTab(MTNLS.getString("Appearance"),
							IMAGE_ICON_BLANK, new JScrollPane(panelTab1));

        tabPane.addTab(MTNLS.getString("Functionality"),
        		IMAGE_ICON_BLANK, new JScrollPane(panelTab6));

        tabPane.addTab(MTNLS.getString("SAs"),
							IMAGE_ICON_BLANK, panelSAs.getPanel());

        // Each tab mnemonic is the first character of a localized string, so the translation
        // decides the key letter.
        tabPane.setMnemonicAt(TAB_INDEX_DIRECTORIES,	MTNLS.getString("Mnc_Prefs_Dirs").charAt(0));
        tabPane.setMnemonicAt(TAB_INDEX_APPEARANCE,	MTNLS.getString("Mnc_Prefs_Appearance").charAt(0));
        tabPane.setMnemonicAt(TAB_INDEX_FUNCTIONALITY,	MTNLS.getString("Mnc_Prefs_Functionality").charAt(0));
        tabPane.setMnemonicAt(TAB_INDEX_SUBJECT_AREAS,	MTNLS.getString("Mnc_Prefs_SAs").charAt(0));
        tabPane.setMnemonicAt(TAB_INDEX_SEMANTICS,	MTNLS.getString("Mnc_Prefs_Sem").charAt(0));

		// Buttons
		buttonOK.setMargin(BUTTON_TEXT_INSETS);
		buttonCancel.setMargin(BUTTON_TEXT_INSETS);
		buttonHelp.setMargin(BUTTON_TEXT_INSETS);

		// listeners for buttons
		buttonOK.addActionListener(this);
		buttonCancel.addActionListener(this);
		buttonHelp.addActionListener(this);

		// As with the tabs, each button mnemonic is the first character of its localized key.
		buttonOK.setMnemonic(MTNLS.getString("Mnc_OK").charAt(0));
		buttonCancel.setMnemonic(MTNLS.getString("Mnc_Cancel").charAt(0));
		buttonHelp.setMnemonic(MTNLS.getString("Mnc_Help").charAt(0));

		// Key listeners to allow keyboard-only operation
		KeyAdapter ka = new KeyAdapter() {
			// This listener is attached to both directory fields. Enter (character 10) clicks OK,
			// and doClick on a disabled button fires no action, so Enter does nothing while
			// updateActive keeps OK disabled.
			public void keyTyped(KeyEvent e) {
				// Enter --> OK, but only when the Cancel button doesn't have focus!	
				if ((e.getKeyChar() == (char) 10) && ! buttonCancel.hasFocus()) {
					buttonOK.doClick();
				}
			}
		};

		// Each directory field gets the Enter listener and a PreferencesKeyListener bound to this
		// dialog.
		textUserDicts.addKeyListener(ka);
		textSystemDicts.addKeyListener(ka);
		textUserDicts.addKeyListener(new PreferencesKeyListener(this));
		textSystemDicts.addKeyListener(new PreferencesKeyListener(this));
		
		// Registered on the dialog itself. Escape (character 27) goes through the Cancel button,
		// so it takes the same cancel() path and hides the dialog.
		addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
	
				// ESC --> Cancel
				if (e.getKeyChar() == (char) 27) {
					buttonCancel.doClick();
				}
			}
		});
		
		// closing the window acts like Cancel
		addWindowListener(new WindowAdapter() {
			// Routing the close box through Cancel makes closing discard edits and restore the
			// user-defined subject areas, just as the Cancel button does.
			public void windowClosing(WindowEvent e) {
				buttonCancel.doClick();
			}
		});
		
		// The button order here is the order passed to MTUtils.getButtonPanel.
		JButton[] buttons = { buttonOK, buttonCancel, buttonHelp };
		
		// Everything is in place, conclude gui creation
		Container contentPane = getContentPane();
		contentPane.add(tabPane, BorderLayout.CENTER);
    	contentPane.add(MTUtils.getButtonPanel(buttons), BorderLayout.SOUTH); 

		// The width is fixed at 580 pixels and the height is the content's preferred height minus
		// 40. For example, a preferred height of 500 gives 460, and the scroll panes around the
		// first three tabs take up any overflow.
		setSize(580, (contentPane.getPreferredSize()).height - 40);
	   	setLocationRelativeTo(MTDM.getFrame());
	   	// The dialog stays hidden after construction; displayDialog shows it only after loading
	   	// the current values.
	   	setVisible(false);
	}

//-------------------------------------------setCurrentValues()--------------------------------------------
// Set initial dialog values based on current preferences
	private void setCurrentValues()
	{
		// Both paths are trimmed when loaded, as they are when ok() reads them back, so after OK
		// the stored paths carry no surrounding spaces.
		textUserDicts.setText(MTPreferences.dirUserDicts.trim());
		textSystemDicts.setText(MTPreferences.dirSystemDicts.trim());

		// setSelected fires no ActionEvent, so loading these values does not trigger the
		// column-visibility check in actionPerformed.
		cbViewStatus1.setSelected(MTPreferences.viewStatus1);
		cbViewStatus2.setSelected(MTPreferences.viewStatus2);
		cbViewSRC.setSelected(MTPreferences.viewSRC);
		cbViewTAR.setSelected(MTPreferences.viewTAR);
		cbViewPOS.setSelected(MTPreferences.viewPOS);
		cbViewSubjectArea.setSelected(MTPreferences.viewSubjectArea);

		cbViewSrcInfl.setSelected(MTPreferences.viewSrcInfl);
		cbViewTarInfl.setSelected(MTPreferences.viewTarInfl);
		cbViewMean.setSelected(MTPreferences.viewMean);
		cbViewFtr.setSelected(MTPreferences.viewFtr);
		cbViewUnit.setSelected(MTPreferences.viewUnit);

		cbViewSinfl.setSelected(MTPreferences.viewSinfl);
		cbViewSftrs.setSelected(MTPreferences.viewSftrs);
		cbViewTPOS.setSelected(MTPreferences.viewTPOS);
		cbViewCount.setSelected(MTPreferences.viewCount);

		cbViewGender.setSelected(MTPreferences.viewGender);
		cbViewCfr.setSelected(MTPreferences.viewCfr);
		cbViewIntent.setSelected(MTPreferences.viewIntent);
		cbViewTeiru.setSelected(MTPreferences.viewTeiru);
		
		cbToolTipTable.setSelected(MTPreferences.showToolTipTable);
		cbToolTipDialogs.setSelected(MTPreferences.showToolTipDialogs);
		cbTableGridVertical.setSelected(MTPreferences.showGridVertical);
		cbTableGridHorizontal.setSelected(MTPreferences.showGridHorizontal);
		cbTableScrollHorizontal.setSelected(MTPreferences.scrollTableHorizontal);
		// only take the font size adjustment if it lies within the slider's range
		if (    (MTPreferences.fontSizeAdjustment >= sliderFontSizeAdjustment.getMinimum())
	    	 && (MTPreferences.fontSizeAdjustment <= sliderFontSizeAdjustment.getMaximum())
	   	   ) {
			sliderFontSizeAdjustment.setValue(MTPreferences.fontSizeAdjustment);
		}
		// Both radio buttons are set from the single boolean, so exactly one of the pair is on
		// after loading.
		radioAddBasic.setSelected(! MTPreferences.addDetailed);
		radioAddDetailed.setSelected(  MTPreferences.addDetailed);
		cbPrefill.setSelected(MTPreferences.prefillFromLasts);
		// The general checkboxes are loaded here, and ok() writes them back on every OK without
		// any change flag.
		cbDelete.setSelected(MTPreferences.deleteConfirm);
		cbShowBuildStats.setSelected(MTPreferences.showBuildStats);
		cbLoadLastFile.setSelected(MTPreferences.loadLastFile);
		cbWarnNoEngine.setSelected(MTPreferences.warnNoEngine);
	}

//*************************************************************************************************
// Public methods
//*************************************************************************************************

//-------------------------------------------displayDialog()--------------------------------------------
// show the dialog filled with the current preferences
	public final void displayDialog()
	{
		// This replaces the title with language names set in the constructor by the plain
		// localized title.
		setTitle(MTNLS.getString("Prefs"));
		// The values must be loaded before updateActive runs, because its directory check reads
		// the text fields.
		setCurrentValues();		// set initial gui values
		
        // This reloads the subject-area list from MTPreferences and snapshots the user-defined
        // areas that cancel() restores.
        panelSAs.displayPanel();
		
		buttonOK.requestFocus();
		updateActive();			// update active gui elements and build image

		// The call blocks here until the modal dialog is hidden by OK, Cancel, Escape or closing.
		setVisible(true);		// show the dialog
	}

//*************************************************************************************************
// Implementation of ActionListener
//*************************************************************************************************
// handle the actionPerformed event for all buttons (and others) in dialog
	public void actionPerformed(ActionEvent e)
	{
		// Each branch compares the source with one control. Cancel, OK and a cancelled browse
		// return early; every other handled path ends in updateActive so the directory colours and
		// the OK state are checked again.
		Object source = e.getSource();
		
	// ---------------------- Cancel button ----------------------------------
		if (source.equals(buttonCancel))
		{
			// cancel() runs before hiding so the subject-area panel restores the user-defined
			// areas; nothing in the controls is written to MTPreferences.
			cancel();
			setVisible(false);
			return;
		}
	// ---------------------- Help button ------------------------------------------------------
		else if (source.equals(buttonHelp)) { MTDM.help("preferences_help.html"); }
	// ---------------------- OK button ------------------------------------------------------
		else if (source.equals(buttonOK))
		{
			// ok() can only run while OK is enabled, that is while updateActive finds both
			// directories valid.
			ok();
			setVisible(false);
			return;
		}
	// ---------------------- User Dictionaries Directory Browse Button ----------------------------------------------------
		else if (source.equals(buttonUserDicts))
		{
			// A fresh chooser starts at the old chooser's current directory, so browsing resumes
			// where it last was.
			fileChooserUser =
				new JFileChooser(fileChooserUser.getCurrentDirectory());
			fileChooserUser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			// Only an approved choice updates the field. Cancelling the chooser returns before
			// updateActive, leaving the colours and the OK state as they were.
			if (fileChooserUser.showOpenDialog(this)
				== JFileChooser.APPROVE_OPTION)
			{
				// The chosen directory goes into the text field only. ok() stores it in the
				// preference.
				textUserDicts.setText(fileChooserUser.getSelectedFile().toString().trim());
			}
			else return;
		}
	// ---------------------- System Dictionaries Directory Browse Button ------------------------------------------------------
		else if (source.equals(buttonSystemDicts))
		{
			// This mirrors the user-directory branch for the system dictionaries.
			fileChooserSystem =
				new JFileChooser(fileChooserSystem.getCurrentDirectory());
			fileChooserSystem.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			if (fileChooserSystem.showOpenDialog(this)
				== JFileChooser.APPROVE_OPTION)
			{
				// Only the text field changes here; ok() later stores it in
				// MTPreferences.dirSystemDicts.
				textSystemDicts.setText(fileChooserSystem.getSelectedFile().toString().trim());
			}
			else return;
		}
	// ---------------------- User Dictionaries Directory Edit Field  ------------------------------------------------------
	else if (source.equals(textUserDicts))
	{
		// Only this field's trimmed path is checked. If it is invalid, the path is shown under the
		// not-found message and focus returns to the field with its text selected for retyping.
		// The branch then falls through to updateActive, which also turns the field red.
		if (! areDirectoriesOK(textUserDicts.getText().trim()))
		{
			JOptionPane.showMessageDialog(textUserDicts,
				MTNLS.getString("MSG_DirNotFound")
				+ '\n'
				+ textUserDicts.getText().trim(),
				MTNLS.getString("MSG_DirNotFound"),
				JOptionPane.INFORMATION_MESSAGE);

			textUserDicts.requestFocus();
			textUserDicts.selectAll();
		}
	}
	// ---------------------- System Dictionaries Directory Edit Field  ------------------------------------------------------
	else if (source.equals(textSystemDicts))
	{
		// This is the same check for the system field: message, refocus and select-all, then
		// updateActive colours the field.
		if (! areDirectoriesOK(textSystemDicts.getText().trim()))
		{
			JOptionPane.showMessageDialog(textSystemDicts,
				MTNLS.getString("MSG_DirNotFound")
				+ '\n'
				+ textSystemDicts.getText().trim(),
				MTNLS.getString("MSG_DirNotFound"),
				JOptionPane.INFORMATION_MESSAGE);

			textSystemDicts.requestFocus();
			textSystemDicts.selectAll();
		}
	}
	// ----------- Column visibility checkbox ---------------------------------------------------------------------	
		else if (
				   				source.equals(cbViewStatus1)
									|| source.equals(cbViewStatus2)
									|| source.equals(cbViewSRC)
									|| source.equals(cbViewTAR)
									|| source.equals(cbViewPOS)
									|| source.equals(cbViewSubjectArea)
									|| source.equals(cbViewSrcInfl)
									|| source.equals(cbViewTarInfl)
									|| source.equals(cbViewMean)
									|| source.equals(cbViewFtr)
									|| source.equals(cbViewUnit)
									|| source.equals(cbViewSinfl)
									|| source.equals(cbViewSftrs)
									|| source.equals(cbViewTPOS)
									|| source.equals(cbViewCount)
									|| source.equals(cbViewGender)
									|| source.equals(cbViewCfr)
									|| source.equals(cbViewIntent)
									|| source.equals(cbViewTeiru)
								)
		{
			// each set of language specific columns must keep at least one visible column
			if (	   			! cbViewStatus1.isSelected()
								&& ! cbViewStatus2.isSelected()
								&& ! cbViewSRC.isSelected()
								&& ! cbViewTAR.isSelected()
								&& ! cbViewPOS.isSelected()
								&& ! cbViewSubjectArea.isSelected()

								&& ! cbViewSrcInfl.isSelected()
								&& ! cbViewTarInfl.isSelected()
								&& ! cbViewMean.isSelected()
								&& ! cbViewFtr.isSelected()
								&& ! cbViewUnit.isSelected()

					||

								! cbViewStatus1.isSelected()
								&& ! cbViewStatus2.isSelected()
								&& ! cbViewSRC.isSelected()
								&& ! cbViewTAR.isSelected()
								&& ! cbViewPOS.isSelected()
								&& ! cbViewSubjectArea.isSelected()
								
								&& ! cbViewSinfl.isSelected()
								&& ! cbViewSftrs.isSelected()
								&& ! cbViewTPOS.isSelected()
								&& ! cbViewCount.isSelected()
								&& ! cbViewGender.isSelected()
								&& ! cbViewCfr.isSelected()
								&& ! cbViewIntent.isSelected()
								&& ! cbViewTeiru.isSelected())
			{
				// For example, suppose all six shared columns are off and only cbViewUnit remains
				// on in the EJ group. Unticking it makes the first test true, the message appears
				// and the box is ticked again. A click here therefore cannot empty either column
				// set.
				JOptionPane.showMessageDialog(this,
					MTNLS.getString("MSG_AtLeastOneColumnMustBeVisible"),
					MTNLS.getString("MSG_AtLeastOneColumnMustBeVisible"),
					JOptionPane.ERROR_MESSAGE);

				((JCheckBox) source).setSelected(true);
			}
		}

	// ----------- Other checkboxes and radio buttons ---------------------------------------------------------------------		
		else if (source.equals(cbToolTipTable))
		{
			cbToolTipTable.doClick();
		}
		else if (source.equals(cbToolTipDialogs))
		{
			cbToolTipDialogs.doClick();
		}
		else if (source.equals(cbTableGridVertical))
		{
			cbTableGridVertical.doClick();
		}
		else if (source.equals(cbTableGridHorizontal))
		{
			cbTableGridHorizontal.doClick();
		}
		else if (source.equals(cbTableScrollHorizontal))
		{
			cbTableScrollHorizontal.doClick();
		}
		else if (source.equals(cbPrefill))
		{
			cbPrefill.doClick();
		}
		else if (source.equals(radioAddBasic) || source.equals(radioAddDetailed))
		{
			((JRadioButton) source).doClick();
		}
		else if (source.equals(cbDelete))
		{
			cbDelete.doClick();
		}
		else if (source.equals(cbShowBuildStats))
		{
			cbShowBuildStats.doClick();
		}
		else if (source.equals(cbLoadLastFile))
		{
			cbLoadLastFile.doClick();
		}
		else if (source.equals(cbWarnNoEngine))
		{
			cbWarnNoEngine.doClick();
		}

		// This runs after every branch that did not return, so the directory colours and the OK
		// button follow the latest field contents.
		updateActive();

	}

//-------------------------------------------updateActive()--------------------------------------------
// Update active controls and build image
	final void updateActive()
	{
        // Update Directories tab ************************************************************
        if (areDirectoriesOK(null)) {
			// When both directories exist, OK is enabled and the tab gets the blank icon scaled to
			// the warning icon's width and height, so the tab keeps the same size whichever icon
			// it shows.
			buttonOK.setEnabled(true);
			tabPane.setIconAt(TAB_INDEX_DIRECTORIES, new ImageIcon(
				IMAGE_ICON_BLANK.getImage().	//Make it look the same size on the tab
				getScaledInstance(IMAGE_ICON_BUILD_NO.getIconWidth(),
				                  IMAGE_ICON_BUILD_NO.getIconHeight(),
                                  Image.SCALE_DEFAULT)));
			} else {
			// When either directory is missing, OK is disabled, so neither the OK button nor Enter
			// can reach ok(), and the tab shows IMAGE_ICON_BUILD_NO.
			buttonOK.setEnabled(false);
			tabPane.setIconAt(TAB_INDEX_DIRECTORIES, IMAGE_ICON_BUILD_NO);
		}
	}

//-------------------------------------------areDirectoriesOK(String)--------------------------------------------
// Return true if string parameter is a valid directory or
// if parameter is null check all directory strings and set text field
// colors as necessary
	private boolean areDirectoriesOK(String str)
	{
		// return true if everything OK
		if (str == null)
		{
			// The null mode checks both fields and colours each one black when it names an
			// existing directory and red otherwise. The second field is checked even after the
			// first fails, so both colours are always current.
			boolean rv		= true;
			File	file	= new File(textUserDicts.getText().trim());

			if (	file != null
					&& file.exists()
					&& file.isDirectory())
			{
				textUserDicts.setForeground(Color.black);
			}
			else
			{
				textUserDicts.setForeground(Color.red);
				rv = false;
			}
			// The same File variable is reused for the system field; a failure here also makes the
			// combined result false.
			file = new File(textSystemDicts.getText().trim());

			if (	file != null
					&& file.exists()
					&& file.isDirectory())
			{
				textSystemDicts.setForeground(Color.black);
			}
			else
			{
				textSystemDicts.setForeground(Color.red);
				rv = false;
			}
			return rv;
		}
		else
		{
			// The string mode tests only the given path and changes no colours; a path naming a
			// regular file returns false just like a missing path.
			File file = new File(str);
			if (	file != null
					&& file.exists()
					&& file.isDirectory())
			{
				return true;
			}
			return false;
		}
	}

//*************************************************************************************************
// Implementation of MTPreferencesListener
//*************************************************************************************************
	public void preferencesChanged(MTPreferencesEvent e)
	{
		// Id 2 is the tool-tip group that ok() marks in eventsToFire[2], and 100 is the all-groups
		// event; other ids leave the hints untouched.
		int id = e.getID();

		// all preferences (100) or tool tip preferences (2) changed
		if (	id == 100
		    ||	id == 2)
		{
			updateToolTips();
		}
	}
//-------------------------------------------updateToolTips()--------------------------------------------
	/** Update preferences' tool tips (if any) when tool tip prefs changed.	*/
	private void updateToolTips()
	{
		// Hints are set when dialog tool tips are on and cleared with null otherwise; in Swing a
		// null tool-tip text also unregisters the component from the tool-tip manager.
		if (MTPreferences.showToolTipDialogs)
		{
			textUserDicts.setToolTipText(		MTNLS.getString("Hint_PrefsUserDicts"));
			buttonUserDicts.setToolTipText(	MTNLS.getString("Hint_PrefsUserDictsBrowse"));
			textSystemDicts.setToolTipText(	MTNLS.getString("Hint_PrefsSysDicts"));
			buttonSystemDicts.setToolTipText(MTNLS.getString("Hint_PrefsSysDictsBrowse"));
			// All view checkboxes share one hint text.
			cbViewStatus1.setToolTipText(		MTNLS.getString("Hint_PrefsViewCols"));
			cbViewStatus2.setToolTipText(		MTNLS.getString("Hint_PrefsViewCols"));
			cbViewSRC.setToolTipText(			MTNLS.getString("Hint_PrefsViewCols"));
			cbViewTAR.setToolTipText(			MTNLS.getString("Hint_PrefsViewCols"));
			cbViewPOS.setToolTipText(			MTNLS.getString("Hint_PrefsViewCols"));
			cbViewSubjectArea.setToolTipText(MTNLS.getString("Hint_PrefsViewCols"));
			cbViewSrcInfl.setToolTipText(		MTNLS.getString("Hint_PrefsViewCols"));
			cbViewTarInfl.setToolTipText(		MTNLS.getString("Hint_PrefsViewCols"));
			cbViewMean.setToolTipText(		MTNLS.getString("Hint_PrefsViewCols"));
			cbViewFtr.setToolTipText(			MTNLS.getString("Hint_PrefsViewCols"));
			cbViewUnit.setToolTipText(		MTNLS.getString("Hint_PrefsViewCols"));
			cbViewSinfl.setToolTipText(		MTNLS.getString("Hint_PrefsViewCols"));
			cbViewSftrs.setToolTipText(		MTNLS.getString("Hint_PrefsViewCols"));
			cbViewTPOS.setToolTipText(		MTNLS.getString("Hint_PrefsViewCols"));
			cbViewCount.setToolTipText(		MTNLS.getString("Hint_PrefsViewCols"));
			cbViewGender.setToolTipText(		MTNLS.getString("Hint_PrefsViewCols"));
			cbViewCfr.setToolTipText(			MTNLS.getString("Hint_PrefsViewCols"));
			cbViewIntent.setToolTipText(		MTNLS.getString("Hint_PrefsViewCols"));
			cbViewTeiru.setToolTipText(		MTNLS.getString("Hint_PrefsViewCols"));			
			sliderFontSizeAdjustment.setToolTipText(	MTNLS.getString("Hint_PrefsFontSize"));
			cbToolTipTable.setToolTipText(	MTNLS.getString("Hint_PrefsTooltipsTable"));
			cbToolTipDialogs.setToolTipText(	MTNLS.getString("Hint_PrefsTooltipsDialogs"));
			cbTableGridVertical.setToolTipText(	MTNLS.getString("Hint_PrefsTableGridVertical"));
			cbTableGridHorizontal.setToolTipText(MTNLS.getString("Hint_PrefsTableGridHorizontal"));
			cbTableScrollHorizontal.setToolTipText(MTNLS.getString("Hint_PrefsTableScrollHorizontal"));
			radioAddBasic.setToolTipText(	MTNLS.getString("Hint_PrefsAddBasic"));
			radioAddDetailed.setToolTipText(	MTNLS.getString("Hint_PrefsAddDetailed"));
			cbPrefill.setToolTipText(			MTNLS.getString("Hint_PrefsPrefill"));
			cbDelete.setToolTipText(			MTNLS.getString("Hint_PrefsConfirmDelete"));
			cbShowBuildStats.setToolTipText(	MTNLS.getString("Hint_PrefsShowBuildStats"));
			cbLoadLastFile.setToolTipText(	MTNLS.getString("Hint_PrefsLoadLastFile"));
			cbWarnNoEngine.setToolTipText(	MTNLS.getString("Hint_PrefsWarnNoEngine"));
			comboBackupInterval.setToolTipText(MTNLS.getString("Hint_PrefsBackupInterval"));
		}
		else
		{
			// Each control set in the branch above is cleared here, so the two lists must be kept
			// in step when controls are added.
			textUserDicts.setToolTipText(null);
			buttonUserDicts.setToolTipText(null);
			textSystemDicts.setToolTipText(null);
			buttonSystemDicts.setToolTipText(null);
			cbViewStatus1.setToolTipText(	null);
			cbViewStatus2.setToolTipText(	null);
			cbViewSRC.setToolTipText(		null);
			cbViewTAR.setToolTipText(		null);
			cbViewPOS.setToolTipText(		null);
			cbViewSubjectArea.setToolTipText(null);
			cbViewSrcInfl.setToolTipText(	null);
			cbViewTarInfl.setToolTipText(	null);
			cbViewMean.setToolTipText(	null);
			cbViewFtr.setToolTipText(		null);
			cbViewUnit.setToolTipText(	null);
			cbViewSinfl.setToolTipText(	null);
			cbViewSftrs.setToolTipText(	null);
			cbViewTPOS.setToolTipText(	null);
			cbViewCount.setToolTipText(	null);
			cbViewGender.setToolTipText(	null);
			cbViewCfr.setToolTipText(		null);
			cbViewIntent.setToolTipText(	null);
			cbViewTeiru.setToolTipText(	null);
			sliderFontSizeAdjustment.setToolTipText(	null);
			cbToolTipTable.setToolTipText(	null);
			cbToolTipDialogs.setToolTipText(null);
			cbTableGridVertical.setToolTipText(	null);
			cbTableGridHorizontal.setToolTipText(null);
			cbTableScrollHorizontal.setToolTipText(null);
			radioAddBasic.setToolTipText(	null);
			radioAddDetailed.setToolTipText(	null);
			cbPrefill.setToolTipText(		null);
			cbDelete.setToolTipText(		null);
			cbShowBuildStats.setToolTipText(null);
			cbLoadLastFile.setToolTipText(null);
			cbWarnNoEngine.setToolTipText(null);
			comboBackupInterval.setToolTipText(null);
		}
	}

//-------------------------------------------ok()--------------------------------------------
// take over the dialog values and fire the change events
	private void ok()
	{
		// set to false
		for (int i = 0; i < 9; i++)
		{
			// eventsToFire has one flag per preference group, indexed by the id that group's event
			// carries: 0 directories, 1 views, 2 tool tips, 3 grid, 4 scrolling, 5 prefill, 6
			// backup interval and 7 subject areas. All nine are cleared first so flags from an
			// earlier OK are not fired again.
			eventsToFire[i] = false;
		}

		// Dirs
		if (	! MTPreferences.dirUserDicts.equals(textUserDicts.getText().trim())
				||	 ! MTPreferences.dirSystemDicts.equals(textSystemDicts.getText().trim()))
		{
			// Both paths are written together when either differs, using the trimmed field texts.
			MTPreferences.dirUserDicts   = textUserDicts.getText().trim();
			MTPreferences.dirSystemDicts = textSystemDicts.getText().trim();
		}
		
		// The directory flag is set whether or not the paths changed, so every OK includes an
		// event with id 0.
		eventsToFire[0] = true;		// directories

		// Views
		if (	MTPreferences.viewStatus1			!=		cbViewStatus1.isSelected()
				||	MTPreferences.viewStatus2		!=		cbViewStatus2.isSelected()
				||	MTPreferences.viewSRC			!=		cbViewSRC.isSelected()
				||	MTPreferences.viewTAR			!=		cbViewTAR.isSelected()
				||	MTPreferences.viewPOS			!=		cbViewPOS.isSelected()
				||	MTPreferences.viewSubjectArea	!=		cbViewSubjectArea.isSelected()
									
				||	MTPreferences.viewSrcInfl	!=			cbViewSrcInfl.isSelected()
				||	MTPreferences.viewTarInfl	!=			cbViewTarInfl.isSelected()
				||	MTPreferences.viewMean	!=				cbViewMean.isSelected()
				||	MTPreferences.viewFtr	!=				cbViewFtr.isSelected()
				||	MTPreferences.viewUnit	!=				cbViewUnit.isSelected()
									
				||	MTPreferences.viewSinfl	!=				cbViewSinfl.isSelected()
				||	MTPreferences.viewSftrs	!=				cbViewSftrs.isSelected()
				||	MTPreferences.viewTPOS	!=				cbViewTPOS.isSelected()
				||	MTPreferences.viewCount	!=				cbViewCount.isSelected()
				||	MTPreferences.viewGender	!=			cbViewGender.isSelected()
				||	MTPreferences.viewCfr	!=				cbViewCfr.isSelected()
				||	MTPreferences.viewIntent	!=			cbViewIntent.isSelected()
				||	MTPreferences.viewTeiru	!=				cbViewTeiru.isSelected())
		{
			// Any one differing checkbox sets the views flag and rewrites all nineteen fields; the
			// unchanged ones simply get their current value again.
			eventsToFire[1] = true;		// views

			MTPreferences.viewStatus1	= cbViewStatus1.isSelected();
			MTPreferences.viewStatus2	= cbViewStatus2.isSelected();
			MTPreferences.viewSRC		= cbViewSRC.isSelected();
			MTPreferences.viewTAR		= cbViewTAR.isSelected();
			MTPreferences.viewPOS		= cbViewPOS.isSelected();
			MTPreferences.viewSubjectArea	= cbViewSubjectArea.isSelected();
								
			MTPreferences.viewSrcInfl	= cbViewSrcInfl.isSelected();
			MTPreferences.viewTarInfl	= cbViewTarInfl.isSelected();
			MTPreferences.viewMean		= cbViewMean.isSelected();
			MTPreferences.viewFtr		= cbViewFtr.isSelected();
			MTPreferences.viewUnit		= cbViewUnit.isSelected();

			MTPreferences.viewSinfl		= cbViewSinfl.isSelected();
			MTPreferences.viewSftrs		= cbViewSftrs.isSelected();
			MTPreferences.viewTPOS		= cbViewTPOS.isSelected();
			MTPreferences.viewCount		= cbViewCount.isSelected();

			MTPreferences.viewGender	= cbViewGender.isSelected();
			MTPreferences.viewCfr		= cbViewCfr.isSelected();
			MTPreferences.viewIntent	= cbViewIntent.isSelected();
			MTPreferences.viewTeiru		= cbViewTeiru.isSelected();
		}
		
		// Tooltips
		if (	MTPreferences.showToolTipTable		!=	cbToolTipTable.isSelected()
				||	MTPreferences.showToolTipDialogs !=	cbToolTipDialogs.isSelected())
		{
			// Listeners given id 2, including this dialog and its subject-area panel, refresh
			// their hint texts from the new showToolTipDialogs value.
			eventsToFire[2] = true;		// tool tips
			MTPreferences.showToolTipTable	=
				cbToolTipTable.isSelected();
			MTPreferences.showToolTipDialogs =
				cbToolTipDialogs.isSelected();
		}
		
		// Table
		if (	MTPreferences.showGridVertical		!=	cbTableGridVertical.isSelected()
				||	MTPreferences.showGridHorizontal !=	cbTableGridHorizontal.isSelected())
		{
			// Either grid direction changing sets flag 3, and both grid fields are rewritten.
			eventsToFire[3] = true;		// grid

			MTPreferences.showGridVertical  =
				cbTableGridVertical.isSelected();
			MTPreferences.showGridHorizontal =
				cbTableGridHorizontal.isSelected();
		}
		if (MTPreferences.scrollTableHorizontal != cbTableScrollHorizontal.isSelected())
		{
			// Horizontal scrolling has its own flag, 4, separate from the grid lines.
			eventsToFire[4] = true;		// table scrolling
			MTPreferences.scrollTableHorizontal = cbTableScrollHorizontal.isSelected();
		}

		// A font-size change is stored without an event flag; instead, the user is told that it
		// applies after a restart.
		if (MTPreferences.fontSizeAdjustment !=
			sliderFontSizeAdjustment.getValue()) {
			MTPreferences.fontSizeAdjustment =
				 sliderFontSizeAdjustment.getValue();
			JOptionPane.showMessageDialog(this,
				MTNLS.getString("MSG_FontSizeAdjustOnRestart"),
                      MTNLS.getString("Information"),
                      JOptionPane.INFORMATION_MESSAGE);
		}

		// Confirm on delete
			MTPreferences.deleteConfirm	= cbDelete.isSelected();

			// Show build stats
				MTPreferences.showBuildStats	= cbShowBuildStats.isSelected();
			
			// Load last file 
				MTPreferences.loadLastFile	= cbLoadLastFile.isSelected();
			
			// Warn if no engine
				MTPreferences.warnNoEngine	= cbWarnNoEngine.isSelected();
				
		// Backup interval
		String interval = (String) comboBackupInterval.getSelectedItem();
		// A null or empty selection leaves the stored interval unchanged and sets no flag.
		if (interval != null && interval.length() > 0)
		{
			long newInterval = 0;
			// An item starting with '0' maps to 0; any other item is parsed as an integer. For
			// example, "15" gives 15, and if the stored value was 0 this sets flag 6 and stores
			// 15.
			if (interval.charAt(0) != '0')
			{
				newInterval = new Integer(interval).longValue();
			}
			
			if (MTPreferences.backupInterval != newInterval)
			{
				eventsToFire[6] = true;		// backup interval
				MTPreferences.backupInterval = newInterval;
			}
		}

		// Add mode
			MTPreferences.addDetailed	= radioAddDetailed.isSelected();

		// Prefill
		if (MTPreferences.prefillFromLasts != cbPrefill.isSelected())
		{
			// Prefill is flagged on its own, while the add mode above is stored on every OK
			// without a flag.
			eventsToFire[5] = true;		// prefill
			MTPreferences.prefillFromLasts	= cbPrefill.isSelected();
		}

		// SAs
		if (! MTPreferences.SubjectAreas.equals(panelSAs.getSubjectAreas()))
		{
			// Vector.equals compares elements in order, so reordering the active areas also counts
			// as a change.
			eventsToFire[7] = true;		// subject areas

			// The panel's working vector itself becomes the preference; displayPanel clones it
			// again at the next opening, so later edits do not touch the stored vector.
			MTPreferences.SubjectAreas = panelSAs.getSubjectAreas();
		}
		
		// fire general event or specific ones if not all events changed
		boolean fireGeneralEvent = true;
		// The all-groups event, id 100, is chosen only when every one of the nine flags is set.
		// Otherwise one event is fired per set flag, with the flag index as its id; for example,
		// changing only the grid lines fires ids 0 and 3.
		for (int i = 0; i < 9; i++)
		{
			if (! eventsToFire[i])
			{
				fireGeneralEvent = false;
				break;
			}
		}
		
		if (! fireGeneralEvent)
		{
			for (int i = 0; i < 9; i++)
			{
				if (eventsToFire[i])
				{
					// Events fire in ascending index order, one MTPreferencesEvent per set flag,
					// with this dialog as the source.
					MTPreferences.firePreferencesChanged(new MTPreferencesEvent(this, i));
				}
			}
		}
		else
		{
			MTPreferences.firePreferencesChanged(new MTPreferencesEvent(this, 100));
		}
	}

//-------------------------------------------cancel()--------------------------------------------
// do cancel stuff
	final void cancel()
	{
		// Only the subject-area panel has changed state outside the dialog's own controls, namely
		// the user-defined areas, so it alone needs undoing. Other edits are dropped when
		// setCurrentValues reloads the controls at the next display.
		panelSAs.cancel();
	}

	/**
	 * Edits one ordered list of semantic categories for a posID. Categories picked in a searchable
	 * tree are appended with the left-arrow button, and the list can be reordered, trimmed and
	 * sorted. The list works on a clone of one MTPreferences vector, so edits stay in this panel
	 * until a caller takes getSemantics.
	 */
	class SemanticsPanel
		implements	MTConst,
	                ActionListener,
	                ListSelectionListener,
	                TreeSelectionListener,
	                MTPreferencesListener
	{
	
	//*************************************************************************************************
	// Inner class variables
	//*************************************************************************************************
		// buttons
		private JButton			buttonLeft;
		/**
		 * The up, down, delete and sort buttons act on the list below them; the left arrow moves
		 * tree selections into the list.
		 */
		private JButton			buttonUp;
		private JButton			buttonUpAll;
		private JButton			buttonDown;
		private JButton			buttonDownAll;
		private JButton			buttonDelete;
		private JButton			buttonSort;

		// part of speech the semantics belong to
		private int				posID = 0;
	
		// lists, vectors, etc
		private Vector			vectSemantics;
	
		// JLists
		private JList			listSemantics;
	
		// my Tree panel
		private MTTreePanel	treePanel = null;
	
		// Panels and such
		private JPanel		panel;
	
		// Other control (gui) variables
		private boolean		bSuspendUpdateEvents	= false;
	
	//*************************************************************************************************
	// Inner class constructors
	//*************************************************************************************************
		public SemanticsPanel(int _posID)
		{
			// posID 3 selects Semantics_ADV, 4 selects Semantics_VERB, and any other value selects
			// Semantics_N_PROPN_ADJ. resetPanel repeats this mapping, and buildPanel also passes
			// posID to MTSemantics.getTreeModel.
			posID = _posID;
			if (posID == 3)
			{
				// Cloning keeps list edits off the shared preference vector.
				vectSemantics = (Vector) MTPreferences.Semantics_ADV.clone();
			}
			else if (posID == 4)
			{
				vectSemantics = (Vector) MTPreferences.Semantics_VERB.clone();
			}
			else
			{
				vectSemantics = (Vector) MTPreferences.Semantics_N_PROPN_ADJ.clone();
			}
			// buildPanel needs vectSemantics in place because the JList is created directly on it.
			buildPanel();
			MTPreferences.addMTPreferencesListener(this);
			updateToolTips();
		}
	
	//*************************************************************************************************
	// buildPanel()
	//*************************************************************************************************
		private void buildPanel()
		{
			// panel
			panel = new JPanel();
			MTLayout lay = new MTLayout(panel);
			// The untitled heading is given a span of 20, which equals the 8 and 12 of the two
			// items added at the end of buildPanel.
			lay.addHeading(null, 20);
	
			// Semantics list
			listSemantics = new JList(vectSemantics);
			// Several non-adjacent entries can be selected, and the MTUtils move and remove
			// helpers receive the whole list to act on its selection.
			listSemantics.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			MTUtils.chooseFirst(listSemantics);
			MTUtils.ensureSomethingSelected(listSemantics);
			listSemantics.addListSelectionListener(this);
			JScrollPane scrollPaneSemanticsActive = new JScrollPane(listSemantics);
	
			// Semantics buttons
			buttonLeft = new JButton(IMAGE_ICON_ARROW_LEFT)
							{
								// Each button overrides createToolTip so its tip is drawn by
								// MTToolTip, using the HTML setting read when the tip is created.
								public JToolTip createToolTip()
								{
									return new MTToolTip(buttonLeft, MTPreferences.showToolTipAsHTML);
								}
							};
			buttonLeft.setMargin(BUTTON_IMAGE_INSETS);
			buttonLeft.addActionListener(this);
			// The button stays disabled until updateActive finds a valid tree selection.
			buttonLeft.setEnabled(false);
			buttonUpAll = new JButton(IMAGE_ICON_ARROW_UP_ALL)
							{
								public JToolTip createToolTip()
								{
									return new MTToolTip(buttonUpAll, MTPreferences.showToolTipAsHTML);
								}
							};
			buttonUpAll.setMargin(BUTTON_IMAGE_INSETS);
			buttonUpAll.addActionListener(this);
			buttonUp = new JButton(IMAGE_ICON_ARROW_UP)
							{
								public JToolTip createToolTip()
								{
									return new MTToolTip(buttonUp, MTPreferences.showToolTipAsHTML);
								}
							};
			buttonUp.setMargin(BUTTON_IMAGE_INSETS);
			buttonUp.addActionListener(this);
			buttonDown = new JButton(IMAGE_ICON_ARROW_DOWN)
							{
								public JToolTip createToolTip()
								{
									return new MTToolTip(buttonDown, MTPreferences.showToolTipAsHTML);
								}
							};
			buttonDown.setMargin(BUTTON_IMAGE_INSETS);
			buttonDown.addActionListener(this);
			buttonDownAll = new JButton(IMAGE_ICON_ARROW_DOWN_ALL)
							{
								public JToolTip createToolTip()
								{
									return new MTToolTip(buttonDownAll, MTPreferences.showToolTipAsHTML);
								}
							};
			buttonDownAll.setMargin(BUTTON_IMAGE_INSETS);
			buttonDownAll.addActionListener(this);
			buttonDelete = new JButton(IMAGE_ICON_DELETE)
							{
								public JToolTip createToolTip()
								{
									return new MTToolTip(buttonDelete, MTPreferences.showToolTipAsHTML);
								}
							};
			buttonDelete.setMargin(BUTTON_IMAGE_INSETS);
			buttonDelete.addActionListener(this);
			buttonSort = new JButton(MTNLS.getString("Sort"))
			{
				public JToolTip createToolTip()
				{
					return new MTToolTip(buttonSort, MTPreferences.showToolTipAsHTML);
				}
			};
			buttonSort.setMargin(BUTTON_TEXT_INSETS);
			buttonSort.addActionListener(this);
	
			// The glue on both ends centres the button row; 3-pixel gaps separate the move buttons
			// and 6-pixel gaps set off Delete and Sort.
			Box boxSemanticsButtonsActive = Box.createHorizontalBox();
			boxSemanticsButtonsActive.add(Box.createGlue());
			boxSemanticsButtonsActive.add(buttonUpAll);
			boxSemanticsButtonsActive.add(Box.createRigidArea(new Dimension(3, 0)));
			boxSemanticsButtonsActive.add(buttonUp);
			boxSemanticsButtonsActive.add(Box.createRigidArea(new Dimension(3, 0)));
			boxSemanticsButtonsActive.add(buttonDown);
			boxSemanticsButtonsActive.add(Box.createRigidArea(new Dimension(3, 0)));
			boxSemanticsButtonsActive.add(buttonDownAll);
			boxSemanticsButtonsActive.add(Box.createRigidArea(new Dimension(6, 0)));
			boxSemanticsButtonsActive.add(buttonDelete);
			boxSemanticsButtonsActive.add(Box.createRigidArea(new Dimension(6, 0)));
			boxSemanticsButtonsActive.add(buttonSort);
			boxSemanticsButtonsActive.add(Box.createGlue());
	
			// The left arrow sits at the top of a column docked east against the tree, with a
			// 15-pixel left border.
			Box boxSemanticsButtonsMiddle = Box.createVerticalBox();
			boxSemanticsButtonsMiddle.add(buttonLeft);
			boxSemanticsButtonsMiddle.add(Box.createGlue());
			JPanel panelSemanticsButtonsMiddle = new JPanel();
			panelSemanticsButtonsMiddle.setLayout(new BorderLayout());
			panelSemanticsButtonsMiddle.setBorder(BorderFactory.createEmptyBorder(0, 15, 0, 0));
			panelSemanticsButtonsMiddle.add(boxSemanticsButtonsMiddle, BorderLayout.EAST);
	
			// Semantics active panel
			JPanel panelSemanticsActiveButtons	= new JPanel();
			panelSemanticsActiveButtons.setLayout(new BorderLayout());
			panelSemanticsActiveButtons.setBorder(BorderFactory.createEmptyBorder(5, 0, 6, 0));
			panelSemanticsActiveButtons.add(boxSemanticsButtonsActive, BorderLayout.NORTH);
	
			MTResizablePanel	panelSemanticsActive	= new MTResizablePanel();
			panelSemanticsActive.setLayout(new BorderLayout());
			panelSemanticsActive.add(scrollPaneSemanticsActive, BorderLayout.CENTER);
			panelSemanticsActive.add(panelSemanticsActiveButtons, BorderLayout.SOUTH);
	
			// Semantic categories inactive panel
			MTSearchableTree tree = new MTSearchableTree(MTSemantics.getTreeModel(posID));
			tree.getSelectionModel().
				setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
			treePanel = new MTTreePanel(tree, null, false);
	
			MTResizablePanel panelSemanticCategoriesInactive  = new MTResizablePanel();
			panelSemanticCategoriesInactive.setLayout(new BorderLayout());
			panelSemanticCategoriesInactive.add(panelSemanticsButtonsMiddle, BorderLayout.WEST);
			panelSemanticCategoriesInactive.add(treePanel, BorderLayout.CENTER);
	
			lay.addItem(panelSemanticsActive,
						MTNLS.getString("Active"),
						17,
						8);
			lay.addItem(panelSemanticCategoriesInactive,
				"             " + MTNLS.getString("SemCategories"),
				17,
				12);
	
			// Keyboard support
			panel.registerKeyboardAction(this,
										 "MT_KEY_UP",
										 KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.ALT_MASK),
										 JComponent.WHEN_IN_FOCUSED_WINDOW);
			panel.registerKeyboardAction(this,
										 "MT_KEY_DOWN",
										 KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.ALT_MASK),
										 JComponent.WHEN_IN_FOCUSED_WINDOW);
			panel.registerKeyboardAction(this,
										 "MT_KEY_LEFT",
										 KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.ALT_MASK),
										 JComponent.WHEN_IN_FOCUSED_WINDOW);
			panel.registerKeyboardAction(this,
										 "MT_KEY_DELETE",
										 KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.ALT_MASK),
										 JComponent.WHEN_IN_FOCUSED_WINDOW);
			
			// This sets the initial enabled states; bSuspendUpdateEvents is still false at this
			// point.
			updateActive();
		}
	
	//*************************************************************************************************
	// Public methods
	//*************************************************************************************************
	
	//-------------------------------------------getPanel()--------------------------------------------
		public final JPanel getPanel()
		{
			return panel;
		}
	
	//-------------------------------------------displayPanel()--------------------------------------------
		public final void displayPanel()
		{
			// resetPanel reloads the list and tree with updates suspended; the flag is then
			// cleared and updateActive runs once on the final state.
			resetPanel();
			treePanel.displayPanel();
			bSuspendUpdateEvents = false;
			updateActive();
		}
	
	//-------------------------------------------resetPanel()--------------------------------------------
	// reset data for panel
		public final void resetPanel()
		{
			// While this flag is set, updateActive returns at once, so selection events raised by
			// setListData and chooseFirst do not compute button states on a half-reset panel.
			bSuspendUpdateEvents = true;
	
			if (posID == 3)
			{
				vectSemantics = (Vector) MTPreferences.Semantics_ADV.clone();
			}
			else if (posID == 4)
			{
				vectSemantics = (Vector) MTPreferences.Semantics_VERB.clone();
			}
			else
			{
				vectSemantics = (Vector) MTPreferences.Semantics_N_PROPN_ADJ.clone();
			}
			// setListData replaces the list model, so the JList shows the new clone instead of the
			// previous working vector.
			listSemantics.setListData(vectSemantics);
			MTUtils.chooseFirst(listSemantics);
	
			treePanel.resetPanel();
	
			bSuspendUpdateEvents = false;
		}
	
	//-------------------------------------------cancel()--------------------------------------------
	// cancel changes in panels
		public final void cancel()
		{
			treePanel.cancel();
		}
	
	//-------------------------------------------getSemantics()--------------------------------------------
	// get semantics in panel
		public final Vector getSemantics()
		{
			// This returns the live working vector, not a copy, so anyone storing it shares it
			// with this panel until resetPanel replaces it.
			return vectSemantics;
		}
	
	//*************************************************************************************************
	// actionPerformed(ActionEvent e)
	//*************************************************************************************************
		public void actionPerformed(ActionEvent e)
		{
			String cmd = e.getActionCommand();
	
			// handle keys now and return if command processed
			if (cmd != null)
			{
				// test for corresponding focus
				if (listSemantics.hasFocus() || buttonUpAll.hasFocus() || buttonUp.hasFocus()
					|| buttonDown.hasFocus() || buttonDownAll.hasFocus()
					|| buttonDelete.hasFocus() || buttonSort.hasFocus())
				{
					if (cmd.equals("MT_KEY_UP"))
					{
						if (buttonUp.isEnabled())
						{
							buttonUp.doClick();
						}
						return;
					}
					else if (cmd.equals("MT_KEY_DOWN"))
					{
						if (buttonDown.isEnabled())
						{
							buttonDown.doClick();
						}
						return;
					}
					else if (cmd.equals("MT_KEY_DELETE"))
					{
						if (buttonDelete.isEnabled())
						{
							buttonDelete.doClick();
						}
						return;
					}
				}
				else if (buttonLeft.hasFocus() || treePanel.hasFocus()
							|| (SwingUtilities.findFocusOwner(treePanel)) != null)
				{
					if (cmd.equals("MT_KEY_LEFT"))
					{
						if (buttonLeft.isEnabled())
						{
							buttonLeft.doClick();
						}
						return;
					}
				}
			}
			
			// other button actions
			Object	source	= e.getSource();
			// The flag is saved and then set so that selection events raised while MTUtils edits
			// the vector and list are ignored. Restoring the saved value, rather than false, keeps
			// an outer suspension in place, and updateActive runs once afterwards.
			boolean bPreviousSuspendUpdateEventsState	= bSuspendUpdateEvents;
			bSuspendUpdateEvents = true;
			
			if (source.equals(buttonLeft))
			{
				MTUtils.addElementsToList(treePanel.getSelectedValues(), vectSemantics, listSemantics);
			}
			else if (source.equals(buttonUp))
			{
				MTUtils.moveUp(vectSemantics, listSemantics, false);
			}
			else if (source.equals(buttonUpAll))
			{
				MTUtils.moveUp(vectSemantics, listSemantics, true);
			}
			else if (source.equals(buttonDown))
			{
				MTUtils.moveDown(vectSemantics, listSemantics, false);
			}
			else if (source.equals(buttonDownAll))
			{
				MTUtils.moveDown(vectSemantics, listSemantics, true);
			}
			else if (source.equals(buttonDelete))
			{
				MTUtils.removeElementsFromList(vectSemantics, listSemantics);
			}
			else if (source.equals(buttonSort))
			{
				// setListData drops the selection, so the first selected value is remembered and
				// reselected after sorting; when several entries are selected, only that first one
				// stays selected.
				Object	selectedValue	= listSemantics.getSelectedValue();
				MTSort.sortStrings(vectSemantics, null, false, true);
				listSemantics.setListData(vectSemantics);
				listSemantics.setSelectedValue(selectedValue, false);
			}
			bSuspendUpdateEvents = bPreviousSuspendUpdateEventsState;
			updateActive();
		}
	
	//*************************************************************************************************
	// valueChanged(TreeSelectionEvent) of TreeSelectionListener
	//*************************************************************************************************
		public void valueChanged(TreeSelectionEvent e)
		{
			// A change of tree selection can enable or disable the left-arrow button, so the
			// states are recomputed.
			updateActive();
		}
	
	//*************************************************************************************************
	// valueChanged(ListSelectionEvent) of ListSelectionListener
	//*************************************************************************************************
		public void valueChanged(ListSelectionEvent e)
		{
			// Intermediate events during a drag are ignored, so button states are computed once
			// per finished selection change.
			if (!e.getValueIsAdjusting())
			{
				updateActive();
			}
		}
	
	//-------------------------------------------updateActive()--------------------------------------------
	// update active controls
		private void updateActive()
		{
			if (bSuspendUpdateEvents)
			{
				return;
			}
			
			// buttons
			buttonLeft.setEnabled(treePanel.isSelectedAndValid());
			// Up and Up-all share one test, as do Down and Down-all, so each all-variant is
			// enabled exactly when a single-step move is possible.
			buttonUp.setEnabled(MTUtils.canMoveUp(vectSemantics, listSemantics));
			buttonUpAll.setEnabled(MTUtils.canMoveUp(vectSemantics, listSemantics));
			buttonDown.
				setEnabled(MTUtils.canMoveDown(vectSemantics, listSemantics));
			buttonDownAll.
				setEnabled(MTUtils.canMoveDown(vectSemantics, listSemantics));
			buttonDelete.setEnabled(MTUtils.canRemoveElementsFromList(vectSemantics, listSemantics));
			// Sort follows Delete's state, so it is enabled under the same list condition as
			// removal.
			buttonSort.setEnabled(buttonDelete.isEnabled());
		}
	
	//*************************************************************************************************
	// Implementation of MTPreferencesListener
	//*************************************************************************************************
		public void preferencesChanged(MTPreferencesEvent e)
		{
			// As in the dialog, only id 2 and the all-groups id 100 refresh this panel's hints.
			int id = e.getID();
	
			// all preferences (100) or tool tip preferences (2) changed
			if (	id == 100
			    ||	id == 2)
			{
				updateToolTips();
			}
		}
	
	//-------------------------------------------updateToolTips()--------------------------------------------
		/** Update preferences' tool tips (if any) when tool tip prefs changed.	*/
		private void updateToolTips()
		{
			// This is the same on/off pattern as the dialog's hints: texts when dialog tool tips
			// are on, null otherwise.
			if (MTPreferences.showToolTipDialogs)
			{
				buttonLeft.setToolTipText(			MTNLS.getString("Hint_PrefsSemLeft"));
				buttonDelete.setToolTipText(		MTNLS.getString("Hint_BtnDeleteFromList"));
				buttonSort.setToolTipText(			MTNLS.getString("Hint_BtnSort"));
				buttonUpAll.setToolTipText(			MTNLS.getString("Hint_BtnUpAll"));
				buttonUp.setToolTipText(			MTNLS.getString("Hint_BtnUp"));
				buttonDown.setToolTipText(			MTNLS.getString("Hint_BtnDown"));
				buttonDownAll.setToolTipText(		MTNLS.getString("Hint_BtnDownAll"));
				listSemantics.setToolTipText(		MTNLS.getString("Hint_PrefsSemList"));
			}
			else
			{
				buttonLeft.setToolTipText(			null);
				buttonDelete.setToolTipText(		null);
				buttonSort.setToolTipText(			null);
				buttonUpAll.setToolTipText(			null);
				buttonUp.setToolTipText(			null);
				buttonDown.setToolTipText(			null);
				buttonDownAll.setToolTipText(		null);
				listSemantics.setToolTipText(		null);
			}
		}
	} // class SemanticsPanel

	/**
	 * Edits the ordered active list behind MTPreferences.SubjectAreas. Areas chosen in a
	 * searchable subject-area tree are appended with the left-arrow button, and the list can be
	 * reordered, trimmed and sorted. The dialog's ok() compares getSubjectAreas with the
	 * preference. cancel() restores the user-defined areas from the snapshot taken in displayPanel
	 * and rebuilds the tree.
	 */
	class SubjectAreasPanel
		implements	MTConst,
	                ActionListener,
	                ListSelectionListener,
	                TreeSelectionListener,
	                MTPreferencesListener
	{
	
	//*************************************************************************************************
	// Inner class variables
	//*************************************************************************************************
		// values that can't be added to the active list
		private final String[] DISALLOWED_VALUES = {MTNLS.getString("SA_UserDefined")};
		
		// buttons
		private JButton			buttonLeft;
		/**
		 * The button roles and layout match the semantics panel; only the list, tree model and
		 * hint keys differ.
		 */
		private JButton			buttonUp;
		private JButton			buttonUpAll;
		private JButton			buttonDown;
		private JButton			buttonDownAll;
		private JButton			buttonDelete;
		private JButton			buttonSort;
	
		// lists, vectors, etc
		private Vector			vectSA;
	
		// JLists
		private JList			listSA;
	
		// cancel variables
		private Vector			saveVectorUserDefined;
	
		// my Tree panel
		private MTTreePanel	treePanel = null;
	
		// Panels and such
		private JPanel		panel;
	
		// Other control (gui) variables
		private boolean		bSuspendUpdateEvents	= false;
	
	//*************************************************************************************************
	// Inner class constructors
	//*************************************************************************************************
		public SubjectAreasPanel()
		{
			// buildPanel must run before updateToolTips, because the hints are set on the buttons
			// and list it creates.
			buildPanel();
			MTPreferences.addMTPreferencesListener(this);
			updateToolTips();
		}
	
	//*************************************************************************************************
	// buildPanel() and helper methods
	//*************************************************************************************************
		private void buildPanel()
		{
			// panel
			panel = new JPanel();
			MTLayout lay = new MTLayout(panel);
			lay.addHeading(null, 20);
	
			// SAs ********************************************
			// SA list
			vectSA = (Vector) MTPreferences.SubjectAreas.clone();
			// The list shows a clone of MTPreferences.SubjectAreas, so edits leave the preference
			// unchanged until ok() stores this vector.
			listSA = new JList(vectSA);
			listSA.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			// Unlike the semantics panel, buildPanel does not call ensureSomethingSelected here.
			MTUtils.chooseFirst(listSA);
			listSA.addListSelectionListener(this);
	
			// SA buttons
			buttonLeft = new JButton(IMAGE_ICON_ARROW_LEFT)
							{
								public JToolTip createToolTip()
								{
									return new MTToolTip(buttonLeft, MTPreferences.showToolTipAsHTML);
								}
							};
			buttonLeft.setMargin(BUTTON_IMAGE_INSETS);
			buttonLeft.addActionListener(this);
			buttonLeft.setEnabled(false);
			buttonUpAll = new JButton(IMAGE_ICON_ARROW_UP_ALL)
							{
								public JToolTip createToolTip()
								{
									return new MTToolTip(buttonUpAll, MTPreferences.showToolTipAsHTML);
								}
							};
			buttonUpAll.setMargin(BUTTON_IMAGE_INSETS);
			buttonUpAll.addActionListener(this);
			buttonUp = new JButton(IMAGE_ICON_ARROW_UP)
							{
								public JToolTip createToolTip()
								{
									return new MTToolTip(buttonUp, MTPreferences.showToolTipAsHTML);
								}
							};
			buttonUp.setMargin(BUTTON_IMAGE_INSETS);
			buttonUp.addActionListener(this);
			buttonDown = new JButton(IMAGE_ICON_ARROW_DOWN)
							{
								public JToolTip createToolTip()
								{
									return new MTToolTip(buttonDown, MTPreferences.showToolTipAsHTML);
								}
							};
			buttonDown.setMargin(BUTTON_IMAGE_INSETS);
			buttonDown.addActionListener(this);
			buttonDownAll = new JButton(IMAGE_ICON_ARROW_DOWN_ALL)
							{
								public JToolTip createToolTip()
								{
									return new MTToolTip(buttonDownAll, MTPreferences.showToolTipAsHTML);
								}
							};
			buttonDownAll.setMargin(BUTTON_IMAGE_INSETS);
			buttonDownAll.addActionListener(this);
			buttonDelete = new JButton(IMAGE_ICON_DELETE)
							{
								public JToolTip createToolTip()
								{
									return new MTToolTip(buttonDelete, MTPreferences.showToolTipAsHTML);
								}
							};
			buttonDelete.setMargin(BUTTON_IMAGE_INSETS);
			buttonDelete.addActionListener(this);
			buttonSort = new JButton(MTNLS.getString("Sort"))
			{
				public JToolTip createToolTip()
				{
					return new MTToolTip(buttonSort, MTPreferences.showToolTipAsHTML);
				}
			};
			buttonSort.setMargin(BUTTON_TEXT_INSETS);
			buttonSort.addActionListener(this);
	
			Box boxSAsButtonsActive = Box.createHorizontalBox();
			boxSAsButtonsActive.add(Box.createGlue());
			boxSAsButtonsActive.add(buttonUpAll);
			boxSAsButtonsActive.add(Box.createRigidArea(new Dimension(3, 0)));
			boxSAsButtonsActive.add(buttonUp);
			boxSAsButtonsActive.add(Box.createRigidArea(new Dimension(3, 0)));
			boxSAsButtonsActive.add(buttonDown);
			boxSAsButtonsActive.add(Box.createRigidArea(new Dimension(3, 0)));
			boxSAsButtonsActive.add(buttonDownAll);
			boxSAsButtonsActive.add(Box.createRigidArea(new Dimension(6, 0)));
			boxSAsButtonsActive.add(buttonDelete);
			boxSAsButtonsActive.add(Box.createRigidArea(new Dimension(6, 0)));
			boxSAsButtonsActive.add(buttonSort);
			boxSAsButtonsActive.add(Box.createGlue());
	
			Box boxSAsButtonsMiddle = Box.createVerticalBox();
			boxSAsButtonsMiddle.add(buttonLeft);
			boxSAsButtonsMiddle.add(Box.createGlue());
			JPanel panelSAsButtonsMiddle = new JPanel();
			panelSAsButtonsMiddle.setLayout(new BorderLayout());
			panelSAsButtonsMiddle.setBorder(BorderFactory.createEmptyBorder(0, 15, 0, 0));
			panelSAsButtonsMiddle.add(boxSAsButtonsMiddle, BorderLayout.EAST);
	
			// SAs Active panel
			JPanel panelSAsActiveButtons	= new JPanel();
			panelSAsActiveButtons.setLayout(new BorderLayout());
			panelSAsActiveButtons.setBorder(BorderFactory.createEmptyBorder(5, 0, 6, 0));
			panelSAsActiveButtons.add(boxSAsButtonsActive, BorderLayout.NORTH);
	
			MTResizablePanel	panelSAsActive	= new MTResizablePanel();
			panelSAsActive.setLayout(new BorderLayout());
			// The list's scroll pane gets its own MTResizablePanel wrapper inside the active
			// panel.
			panelSAsActive.add(new MTResizablePanel(new JScrollPane(listSA)), BorderLayout.CENTER);
			panelSAsActive.add(panelSAsActiveButtons, BorderLayout.SOUTH);
	
			// SAs inactive panel
			MTSearchableTree tree = new MTSearchableTree(MTSubjectAreas.getTreeModel());
			tree.getSelectionModel().
				setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
			// The same DISALLOWED_VALUES array is passed again when cancel() swaps in a rebuilt
			// tree.
			treePanel = new MTTreePanel(tree, DISALLOWED_VALUES, true);
	
			// Action events from the tree panel reach actionPerformed; its tree branch does
			// nothing itself but leads on to updateActive, which refreshes the button states.
			treePanel.addActionListener(this);
	
			MTResizablePanel panelSACategoriesInactive  = new MTResizablePanel();
			panelSACategoriesInactive.setLayout(new BorderLayout());
			panelSACategoriesInactive.add(panelSAsButtonsMiddle, BorderLayout.WEST);
			panelSACategoriesInactive.add(treePanel, BorderLayout.CENTER);
	
			lay.addItem(panelSAsActive,
						MTNLS.getString("Active"),
						17,
						8);
			lay.addItem(panelSACategoriesInactive,
				"           " + MTNLS.getString("SAs"),
				17,
				12);
	
			// Keyboard support
			panel.registerKeyboardAction(this,
										 "MT_KEY_UP",
										 KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.ALT_MASK),
										 JComponent.WHEN_IN_FOCUSED_WINDOW);
			panel.registerKeyboardAction(this,
										 "MT_KEY_DOWN",
										 KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.ALT_MASK),
										 JComponent.WHEN_IN_FOCUSED_WINDOW);
			panel.registerKeyboardAction(this,
										 "MT_KEY_LEFT",
										 KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.ALT_MASK),
										 JComponent.WHEN_IN_FOCUSED_WINDOW);
			panel.registerKeyboardAction(this,
										 "MT_KEY_DELETE",
										 KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.ALT_MASK),
										 JComponent.WHEN_IN_FOCUSED_WINDOW);
			panel.registerKeyboardAction(this,
					"MT_KEY_PLUS",
					// the + key is reached via the = key with Shift
					KeyStroke.getKeyStroke(KeyEvent.VK_EQUALS, InputEvent.SHIFT_MASK | InputEvent.ALT_MASK),  
					JComponent.WHEN_IN_FOCUSED_WINDOW);
			
			// This sets the initial enabled states before the panel is first shown.
			updateActive();
		}
	
	//*************************************************************************************************
	// Public methods
	//*************************************************************************************************
	
	//-------------------------------------------getPanel()--------------------------------------------
		public final JPanel getPanel()
		{
			return panel;
		}
	
	//-------------------------------------------displayPanel()--------------------------------------------
		public final void displayPanel()
		{
			// Order matters here. resetPanel reloads the list and tree, then the user-defined
			// areas are snapshotted for cancel(), and updateActive finally runs with suspension
			// cleared.
			resetPanel();
			treePanel.displayPanel();
			// cancel() restores this snapshot, so it has to be taken at each opening; before the
			// first displayPanel the field is null.
			saveVectorUserDefined = (Vector) MTPreferences.SubjectAreasUserDefined.clone();
			bSuspendUpdateEvents = false;
			updateActive();
		}
	
	//-------------------------------------------resetPanel()--------------------------------------------
	// reset data for panel
	
		public final void resetPanel()
		{
			bSuspendUpdateEvents = true;
	
			// The tree panel is reset first, then the list is rebuilt from a new clone of the
			// stored subject areas.
			treePanel.resetPanel();
	
			// A fresh clone on every reset means edits abandoned by Cancel, or vectors already
			// stored by ok(), are never edited in place.
			vectSA = (Vector) MTPreferences.SubjectAreas.clone();
			listSA.setListData(vectSA);
			MTUtils.chooseFirst(listSA);
	
			bSuspendUpdateEvents = false;
		}
	
	//-------------------------------------------cancel()--------------------------------------------
	// cancel changes in panels
		public final void cancel()
		{
			// This clears every user-defined area, reinstates the vector captured at display time
			// and refills from it, then gives the tree panel a new tree, so areas added since the
			// dialog opened also disappear from the tree.
			treePanel.cancel();
			// Remove all user defined SAs and rebuild them from the stored list
			MTSubjectAreas.removeAllUserSubjectAreas();
			// The snapshot object itself becomes the preference vector; displayPanel takes a new
			// clone at the next opening, so this object is not reused as a snapshot.
			MTPreferences.SubjectAreasUserDefined = saveVectorUserDefined;
			MTSubjectAreas.fillUserSubjectAreas();
			// Finally renew the tree
			treePanel.updateTree(new MTSearchableTree(MTSubjectAreas.getTreeModel()),
								 DISALLOWED_VALUES);
		}
	
	//-------------------------------------------getSubjectAreas()--------------------------------------------
	// get subject areas in panel
		public final Vector getSubjectAreas()
		{
			// This returns the live working vector, which ok() compares with and then stores as
			// MTPreferences.SubjectAreas.
			return vectSA;
		}
	
	//*************************************************************************************************
	// actionPerformed(ActionEvent e)
	//*************************************************************************************************
		public void actionPerformed(ActionEvent e)
		{
			String cmd = e.getActionCommand();
	
			// handle keys now and return if command processed
			if (cmd != null)
			{
				// test for corresponding focus
				if (listSA.hasFocus() || buttonUpAll.hasFocus() || buttonUp.hasFocus()
					|| buttonDown.hasFocus() || buttonDownAll.hasFocus()
					|| buttonDelete.hasFocus() || buttonSort.hasFocus())
				{
					if (cmd.equals("MT_KEY_UP"))
					{
						if (buttonUp.isEnabled())
						{
							buttonUp.doClick();
						}
						return;
					}
					else if (cmd.equals("MT_KEY_DOWN"))
					{
						if (buttonDown.isEnabled())
						{
							buttonDown.doClick();
						}
						return;
					}
					else if (cmd.equals("MT_KEY_DELETE"))
					{
						if (buttonDelete.isEnabled())
						{
							buttonDelete.doClick();
						}
						return;
					}
				}
				else if (buttonLeft.hasFocus() || treePanel.hasFocus()
							|| (SwingUtilities.findFocusOwner(treePanel)) != null)
				{
					if (cmd.equals("MT_KEY_LEFT"))
					{
						if (buttonLeft.isEnabled())
						{
							buttonLeft.doClick();
						}
						return;
					}
				}
			}
			
			// other button actions
			Object	source	= e.getSource();
			// As in the semantics panel, the previous suspension state is saved and restored so
			// that list edits do not trigger updateActive until the end.
			boolean bPreviousSuspendUpdateEventsState	= bSuspendUpdateEvents;
			bSuspendUpdateEvents = true;
			
			if (source.equals(buttonLeft))
			{
				MTUtils.addElementsToList(treePanel.getSelectedValues(), vectSA, listSA);
			}
			else if (source.equals(buttonUp))
			{
				MTUtils.moveUp(vectSA, listSA, false);
			}
			else if (source.equals(buttonUpAll))
			{
				MTUtils.moveUp(vectSA, listSA, true);
			}
			else if (source.equals(buttonDown))
			{
				MTUtils.moveDown(vectSA, listSA, false);
			}
			else if (source.equals(buttonDownAll))
			{
				MTUtils.moveDown(vectSA, listSA, true);
			}
			else if (source.equals(buttonDelete))
			{
				MTUtils.removeElementsFromList(vectSA, listSA);
			}
			else if (source.equals(buttonSort))
			{
				// The first selected area is remembered because setListData clears the selection;
				// it is reselected after the sort.
				Object	selectedValue	= listSA.getSelectedValue();
				MTSort.sortStrings(vectSA, null, false, true);
				listSA.setListData(vectSA);
				listSA.setSelectedValue(selectedValue, false);
			}
			else if (source.equals(treePanel))
			{
			}
			bSuspendUpdateEvents = bPreviousSuspendUpdateEventsState;
			updateActive();
		}
	
	//*************************************************************************************************
	// valueChanged(TreeSelectionEvent) of TreeSelectionListener
	//*************************************************************************************************
		public void valueChanged(TreeSelectionEvent e)
		{
			// A change of tree selection can change whether the left arrow is enabled.
			updateActive();
		}
	
	//*************************************************************************************************
	// valueChanged(ListSelectionEvent) of ListSelectionListener
	//*************************************************************************************************
		public void valueChanged(ListSelectionEvent e)
		{
			// Only settled selection changes recompute the button states, not each step of a drag.
			if (!e.getValueIsAdjusting())
			{
				updateActive();
			}
		}
	
	//-------------------------------------------updateActive()--------------------------------------------
	// update active controls
		private void updateActive()
		{
			// This returns immediately while resetPanel or actionPerformed is rebuilding the list.
			if (bSuspendUpdateEvents)
			{
				return;
			}
			
			// buttons
			buttonUp.setEnabled(MTUtils.canMoveUp(vectSA, listSA));
			// Up-all and Down-all reuse the single-step tests, so each pair is enabled or disabled
			// together.
			buttonUpAll.setEnabled(MTUtils.canMoveUp(vectSA, listSA));
			buttonDown.
				setEnabled(MTUtils.canMoveDown(vectSA, listSA));
			buttonDownAll.
				setEnabled(MTUtils.canMoveDown(vectSA, listSA));
			buttonDelete.setEnabled(MTUtils.canRemoveElementsFromList(vectSA, listSA));
			// Sort is enabled exactly when Delete is, sharing the same list condition.
			buttonSort.setEnabled(buttonDelete.isEnabled());
			// The left arrow is enabled only while the tree selection passes isSelectedAndValid.
			buttonLeft.setEnabled(treePanel.isSelectedAndValid());
		}
	
	//*************************************************************************************************
	// Implementation of MTPreferencesListener
	//*************************************************************************************************
		public void preferencesChanged(MTPreferencesEvent e)
		{
			// Only id 2, the tool-tip group, and 100, all groups, refresh these hints.
			int id = e.getID();
	
			// all preferences (100) or tool tip preferences (2) changed
			if (	id == 100
			    ||	id == 2)
			{
				updateToolTips();
			}
		}
	
	//-------------------------------------------updateToolTips()--------------------------------------------
		/** Update preferences' tool tips (if any) when tool tip prefs changed.	*/
		private void updateToolTips()
		{
			// Hint texts are set when dialog tool tips are on and cleared with null otherwise, in
			// the same pattern as the dialog's own updateToolTips.
			if (MTPreferences.showToolTipDialogs)
			{
				buttonLeft.setToolTipText(			MTNLS.getString("Hint_PrefsSALeft"));
				buttonDelete.setToolTipText(		MTNLS.getString("Hint_BtnDeleteFromList"));
				buttonSort.setToolTipText(			MTNLS.getString("Hint_BtnSort"));
				buttonUpAll.setToolTipText(			MTNLS.getString("Hint_BtnUpAll"));
				buttonUp.setToolTipText(			MTNLS.getString("Hint_BtnUp"));
				buttonDown.setToolTipText(			MTNLS.getString("Hint_BtnDown"));
				buttonDownAll.setToolTipText(		MTNLS.getString("Hint_BtnDownAll"));
				listSA.setToolTipText(				MTNLS.getString("Hint_PrefsSAList"));
			}
			else
			{
				buttonLeft.setToolTipText(			null);
				buttonDelete.setToolTipText(		null);
				buttonSort.setToolTipText(			null);
				buttonUpAll.setToolTipText(			null);
				buttonUp.setToolTipText(			null);
				buttonDown.setToolTipText(			null);
				buttonDownAll.setToolTipText(		null);
				listSA.setToolTipText(				null);
			}
		}
	} // class SubjectAreasPanel
	
} // class MTDialogPreferences
