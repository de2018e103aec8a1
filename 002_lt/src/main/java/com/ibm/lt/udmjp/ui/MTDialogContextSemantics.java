package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTConst;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Modal dialog for choosing semantic tags of the part of speech given at construction;
 * getSemantics() returns the choice.
 */
public class MTDialogContextSemantics extends JDialog implements MTConst, ActionListener, ListSelectionListener, MTPreferencesListener {

	// Displays the semantic tags in a single column
	private JList listPrimary;

	private JButton buttonOK;
	private JButton buttonCancel;
	private JButton buttonHelp;
	private javax.swing.border.EmptyBorder eb; // if a button has no shortcut, need empty border

	/**
	 * getSemantics() hands out this same Vector. resetDialog() clears it and ok() refills it, so a
	 * caller's reference changes on the next use of the dialog.
	 */
	private Vector contextSemantics;
	private int posID;
	private boolean bSuspendUpdateEvents = false;
	private boolean bOKSelected = false;


	public MTDialogContextSemantics(int _posID) {
		posID = _posID;
		contextSemantics = new Vector();
		buttonOK = new JButton(MTNLS.getString("OK"));
		buttonCancel = new JButton(MTNLS.getString("Cancel"));
		buttonHelp = new JButton(MTNLS.getString("Help"));
		eb = new javax.swing.border.EmptyBorder(new Insets(0, 0, 0, 0)); // if a button has no shortcut, need empty border
    buttonHelp.setBorder(eb);

		setupDialog();
	}

	/** Display the dialog with the specified contexts. */
	public void displayDialog(Vector vect) {
		// Context hierarchy preference from the inflection frame, used to map each stored tag to a
		// list index.
		int prefering = MTDM.getFrameInflect().getContextHier();

		// The tag list is reloaded on every display, before the selection is cleared and restored.
		Vector list = MTControl.getListOfSemanticTags(posID);
		listPrimary.setListData(list);

		resetDialog();

		// set values on entry
		for (int n = 0, len = vect.size(); n < len; n++) {
			String str = (String) vect.elementAt(n);
			int index = MTControl.getIndexOfSemanticTag(str, posID, prefering);
			listPrimary.addSelectionInterval(index, index);
		} // for

		buttonOK.requestFocus();
		// setModal(true) in setupDialog means this call returns only after OK or Cancel hides the
		// dialog.
		setVisible(true);
	}

	/** Reset the dialog to the initial state. */
	public final void resetDialog() {
		bOKSelected = false;

		listPrimary.getSelectionModel().clearSelection();
		contextSemantics.removeAllElements();
	}

	/** Process the OK button. */
	public void ok() {
		bOKSelected = true;

		// Copies the selected values in list order. OK with nothing selected gives an empty,
		// non-null Vector.
		Object[] values = listPrimary.getSelectedValues();

		contextSemantics.removeAllElements();
		for(int n=0, len = values.length; n < len; n++) {
			String value = (String) values[n];
			contextSemantics.add(value);
		} // for
	}

	/** Return the contents of the dialog (a Vector of Strings)
	 * or null if the cancel button was pressed */
	public final Vector getSemantics() {
		// Null after Cancel, after closing the window, or before any OK; resetDialog() clears the
		// flag on every display.
		if (!bOKSelected) return null;
		return contextSemantics;
	}

	/** Responds to action events */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();

		if (source.equals(buttonOK)) {		// OK
			ok();
			setVisible(false);

		} else if (source.equals(buttonCancel)) {	// Cancel
			setVisible(false);

		} else if (source.equals(buttonHelp)) { // Help
			MTDM.help("addentry_contxtsem_help.html");

		}
	} // actionPerformed

	/** Responds to changed selections */
	public void valueChanged(ListSelectionEvent e) {

		// If the selection isEmpty or isAdjusting, ignore the event and return.
		if (bSuspendUpdateEvents) return;
		if (e.getValueIsAdjusting()) return;
		if (e.getSource() != listPrimary.getSelectionModel()) return;
		if (listPrimary.getSelectionModel().isSelectionEmpty()) return;
	} // valueChanged()

	/** Responds to changes in the MTPreferences */
	public void preferencesChanged(MTPreferencesEvent e) {
	}

	/** Setup the dialog window (usually just call once). */
  private void setupDialog() {

  	// Set up the UI objects for this frame

		// Main Panel and Button Panel
		JPanel panelListPrimary = new JPanel();
		JPanel panelButton = new JPanel();
		Container contentPane = this.getContentPane();
		EmptyBorder spacerBorder = new EmptyBorder(SPACER_INSETS); // spacer panels & borders

		// Top Panel
		listPrimary = new JList();
		listPrimary.setLayoutOrientation(listPrimary.HORIZONTAL_WRAP);
		listPrimary.setVisibleRowCount(-1);
		JScrollPane listPane = new JScrollPane(listPrimary);

		// Every cell takes the size of this 17-character string instead of being measured one by
		// one.
		listPrimary.setPrototypeCellValue("aaaaaaaaaaaaaaaaa");
		// Replaces the HORIZONTAL_WRAP set above, so the list shows a single column.
		listPrimary.setLayoutOrientation(listPrimary.VERTICAL);
		listPrimary.setVisibleRowCount(-1);

		listPrimary.getSelectionModel().addListSelectionListener(this);
		listPrimary.setCellRenderer(new MTTableCellRenderer());
		// panel
		panelListPrimary.setLayout(spLayout);
		panelListPrimary.setBorder(spacerBorder); // spLayout has only hgap & vgap (no insets). Need spacer panel & border.
		panelListPrimary.add(listPane);


		// Button Panel
		panelButton.setLayout(spLayout);
		buttonOK.setMargin(BUTTON_TEXT_INSETS); // spLayout has only hgap & vgap (no insets). Need margins.
    buttonCancel.setMargin(BUTTON_TEXT_INSETS);
		buttonHelp.setMargin(BUTTON_TEXT_INSETS);
		panelButton.add(buttonOK);
		panelButton.add(buttonCancel);
		panelButton.add(buttonHelp);
		panelButton.setBorder(spacerBorder);

		// Setup Listeners
		buttonOK.addActionListener(this);
		buttonCancel.addActionListener(this);
		buttonHelp.addActionListener(this);

	  // Main Panel
		contentPane.setLayout(bLayout);
		contentPane.add(panelListPrimary, BorderLayout.CENTER);
		contentPane.add(panelButton, BorderLayout.SOUTH);

    // Set the default keybinding for the dialog
    MTLayout.setEnterAsDefaultButton(this.getRootPane(), buttonOK);

		// Pack window
		pack();

    this.setModal(true);
		this.setResizable(true);
		this.setVisible(false);
		this.setTitle( MTNLS.getString("ContextSemantics") );
	} // setupDialog()

} // MTDialogContextSemantics
