/*
 * Modal dialog that edits a verb's case-frame attribute: transitive or intransitive, plus subject
 * and object meaning and postpositional choices. The attribute is a comma-separated string such as
 * "TRANS,S<code>,O<code>". fillAttributes parses it into the controls, and makeCellText rebuilds
 * it from them. A caller opens the dialog with displayDialog, then checks wasOK or calls
 * saveAttributes, which writes the string back to the main dictionary only after OK. The
 * bSuspendUpdateEvents flag is raised around programmatic changes so that updateActive does
 * nothing while the controls are being filled.
 */
package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTConst;
import com.ibm.lt.udmjp.base.MTUtils;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class MTDialogCaseFrame extends JDialog implements MTConst, ActionListener {

	JButton buttonOK = new JButton(MTNLS.getString("OK"));
	private JButton buttonCancel =
		new JButton(MTNLS.getString("Cancel") + "(C)");
	JButton buttonHelp = new JButton(MTNLS.getString("Help") + "(H)");

	private JRadioButton radioIntransitive, radioTransitive;
	private JComboBox subjMeanComboBox,
		subjPostComboBox,
		objMeanComboBox,
		objPostComboBox;

	/**
	 * Set only by ok() and cleared by resetDialog and cancel; saveAttributes and wasOK read it
	 * after the modal dialog closes.
	 */
	private boolean bOKSelected = false;

	private boolean bSuspendUpdateEvents = false;

	/** Construct with the main frame as parent. */
	public MTDialogCaseFrame() {
		// Modal, owned by the main frame, so displayDialog blocks until the dialog is hidden.
		super(MTDM.getFrame(), true);
		buildDialog();
	}

	/** Builds the dialog. */
	public void buildDialog() {

		// --- Inflections ---
		JPanel inflectionsPanel = new JPanel();
		MTLayout lay = new MTLayout(inflectionsPanel);

		ButtonGroup bg = new ButtonGroup();
		radioIntransitive = new JRadioButton(MTNLS.getString("Intransitive"));
		radioTransitive = new JRadioButton(MTNLS.getString("Transitive"));
		bg.add(radioIntransitive);
		bg.add(radioTransitive);

		radioIntransitive.addActionListener(this);
		radioTransitive.addActionListener(this);

		// Index 0 of each combo box is treated as "nothing chosen" by makeCellText, so the item
		// order built here decides what gets saved.
		subjMeanComboBox =
			new JComboBox(
				MTChoices.getTranslatedChoices(
					4,
					2,
					8));
		// The postpositional combos start with a fixed default item ahead of the shared choices;
		// being at index 0, that default is never written to the string.
		subjPostComboBox = new JComboBox();
		subjPostComboBox.addItem(MTNLS.getString("GA"));
		objMeanComboBox =
			new JComboBox(
				MTChoices.getTranslatedChoices(
					4,
					2,
					8));
		objPostComboBox = new JComboBox();
		objPostComboBox.addItem(MTNLS.getString("WO"));

		String[] postChoices =
			MTChoices.getTranslatedChoices(
				17,
				2,
				8);
		for (int i = 0; i < postChoices.length; i++) {
			subjPostComboBox.addItem(postChoices[i]);
			objPostComboBox.addItem(postChoices[i]);
		}

		lay.addHeading(null, 3);
		lay.addItem(radioIntransitive, MTNLS.getString("TranIntran"), 1, 3);
		lay.addItem(radioTransitive, null, 1, 3);
		lay.addRow(subjMeanComboBox,
			MTNLS.getString("SubjectMeaning"),
			1,
			2);
		lay.addItem(subjPostComboBox,
			MTNLS.getString("SubjectPostpositional"),
			1,
			1);
		lay.addRow(objMeanComboBox,
			MTNLS.getString("ObjectMeaning"),
			1,
			2);
		lay.addItem(objPostComboBox,
			MTNLS.getString("ObjectPostpositional"),
			1,
			1);

		// Button area
		buttonOK.setMargin(BUTTON_TEXT_INSETS);
		buttonCancel.setMargin(BUTTON_TEXT_INSETS);
		buttonHelp.setMargin(BUTTON_TEXT_INSETS);

		JButton[] buttons = { buttonOK, buttonCancel, buttonHelp };
		lay.addButtonArea(buttons);

		buttonOK.addActionListener(this);
		buttonCancel.addActionListener(this);
		buttonHelp.addActionListener(this);
		
		buttonOK.setMnemonic('o');
		buttonCancel.setMnemonic('c');
		buttonHelp.setMnemonic('h');

		// Set up Key events
		java.awt.event.KeyAdapter ka =
			new java.awt.event.KeyAdapter() {
				// Tracks whether the press happened on this component, so releasing Enter after
				// pressing it elsewhere (for example in the window that opened this dialog) does
				// not fire a button.
				private boolean wasPressed = false;
				public void keyPressed(java.awt.event.KeyEvent ke) {
					wasPressed = true;
				}
				public void keyReleased(java.awt.event.KeyEvent ke) {
					if (!wasPressed) {
						wasPressed = false;
						return;
					}
					wasPressed = false;
					if (ke.getComponent() == null)
						return;
					if (!ke.getComponent().isEnabled())
						return;
					if (ke.getKeyCode() != KeyEvent.VK_ENTER)
						return;
					// The focused button becomes the event source, so Enter on Cancel or Help
					// behaves like clicking that button.
					Object source = ke.getSource();
					actionPerformed(
						new ActionEvent(
							source,
							0,
							""));
				}
			};

		// F1 opens help whichever child has the focus
		MTUtils.helpOnF1(getRootPane(), this, buttonHelp);
		// Key listener on the dialog itself that sends F1 through the same help branch of
		// actionPerformed as the Help button.
		addKeyListener(new java.awt.event.KeyAdapter() {
			private boolean wasPressed = false;
			public void keyPressed(java.awt.event.KeyEvent ke) {
				wasPressed = true;
			}
			public void keyReleased(java.awt.event.KeyEvent ke) {
				if (!wasPressed) {
					wasPressed = false;
					return;
				}
				wasPressed = false;
				if (ke.getKeyCode() == KeyEvent.VK_F1) {
					actionPerformed(
						new ActionEvent(
							buttonHelp,
							0,
							""));
				}
			}
		});

		buttonOK.addKeyListener(ka);
		buttonCancel.addKeyListener(ka);
		buttonHelp.addKeyListener(ka);

		// Set up window events
		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				buttonOK.requestFocus();
			}
			// Closing the window counts as Cancel, so wasOK returns false afterwards.
			public void windowClosing(WindowEvent e) {
				cancel();
				setVisible(false);
			}
		});

		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(inflectionsPanel, BorderLayout.CENTER);

		// Set window size.
		int windowHeight = lay.preferredLayoutSize().height + MTDM.frameMarginVertical;
		int windowWidth = buttonOK.getBounds().x;
		windowWidth = Math.max(300, 0 - windowWidth + 30);
		setSize(windowWidth, windowHeight);

		// Set window title
		setTitle(MTNLS.getString("CaseFrame"));

		setLocationRelativeTo(MTDM.getFrame());

		setVisible(false);

	} // buildDialog()

	/** Displays the dialog. */
	public void displayDialog() {
		buttonOK.requestFocus();
		bSuspendUpdateEvents = false;
		updateActive();
		setVisible(true);
	}

	/** Displays dialog with custom values. */
	public void displayDialog(String val) {
		// Resetting first means any part the string leaves out keeps its default: transitive and
		// index 0 in every combo.
		resetDialog();
		bSuspendUpdateEvents = true;
		fillAttributes(val);
		buttonOK.requestFocus();
		bSuspendUpdateEvents = false;
		updateActive();
		setVisible(true);
	}

	/** Reset the contents of the dialog. */
	public void resetDialog() {
		bSuspendUpdateEvents = true;
		bOKSelected = false;

		// Transitive is the default, so the object combos are enabled to match.
		radioTransitive.setSelected(true);
		objMeanComboBox.setEnabled(true);
		objPostComboBox.setEnabled(true);
		subjMeanComboBox.setSelectedIndex(0);
		subjPostComboBox.setSelectedIndex(0);
		objMeanComboBox.setSelectedIndex(0);
		objPostComboBox.setSelectedIndex(0);

		bSuspendUpdateEvents = false;
	}

	/** Process the OK button. */
	public void ok() {
		// Runs before the dialog is hidden, so the caller sees wasOK true once displayDialog
		// returns.
		bOKSelected = true;
		bSuspendUpdateEvents = false;
	}

	/** Process the Cancel button. */
	public void cancel() {
		bSuspendUpdateEvents = true;
		bOKSelected = false;
		bSuspendUpdateEvents = false;
	}

	/** Fill the attributes of the dialog from the entry in the main
	 * dictionary dict with the selected row. */
	public void fillAttributes() {
		// The selected view row is converted through the table model to a dictionary index before
		// the lookup.
		fillAttributes(((MTTableModel) MTDM.getDict().getTable().getModel()).
			tableRowToDictIndex(MTDM.getDict().getTable().getSelectedRow()) );
	}

	/** Fill the attributes of the dialog from the entry in the main
	 * dictionary dict with the specified row. */
	public void fillAttributes(int dictRow) {

		// A negative or too-large index (for example when no row is selected) returns without
		// touching the controls.
		if ((dictRow < 0) || (dictRow >= MTDM.getDict().getTable().getRowCount()))
			return;

		// Saves and restores the flag rather than clearing it, so a caller that had already
		// suspended updates stays suspended.
		boolean bPreviousSuspendUpdateEventsState = bSuspendUpdateEvents;
		bSuspendUpdateEvents = true;

		String val = (String) MTDM.getDict().getDictEntryAttribute("ftr", dictRow);
		fillAttributes(val);

		bSuspendUpdateEvents = bPreviousSuspendUpdateEventsState;

	}

	/** Fill the attributes of the dialog from the specified string. */
	public void fillAttributes(String val) {

		String token, ftr, tr;

		// A null or blank string leaves the controls exactly as they were.
		if ((val == null) || (val.trim().length() <= 0))
			return;

		StringTokenizer tokenizer = new StringTokenizer(val.trim(), ",");
		while (tokenizer.hasMoreTokens()) {
			token = tokenizer.nextToken();

			if (token.equals("INTRAN")) {
				radioIntransitive.setSelected(true);
				objMeanComboBox.setEnabled(false);
				objPostComboBox.setEnabled(false);

			} else if (token.equals("TRANS")) {
				radioTransitive.setSelected(true);
				objMeanComboBox.setEnabled(true);
				objPostComboBox.setEnabled(true);

			} else if (token.startsWith("S")) {
				// Strips the leading S; for "SABC" the code looked up is "ABC".
				ftr = token.substring(1);
				tr =
					MTChoices.toTranslatedString(
						ftr,
						4,
						1,
						8);
				if ((tr != null) && (tr.length() > 0)) {
					subjMeanComboBox.setSelectedItem(tr);
				} else {
					tr =
						MTChoices.toTranslatedString(
							ftr,
							17,
							1,
							8);
					if ((tr != null) && (tr.length() > 0))
						subjPostComboBox.setSelectedItem(tr);
				}

			} else if (token.startsWith("O")) {
				ftr = token.substring(1);
				tr =
					MTChoices.toTranslatedString(
						ftr,
						4,
						1,
						8);
				if ((tr != null) && (tr.length() > 0)) {
					objMeanComboBox.setSelectedItem(tr);
				} else {
					tr =
						MTChoices.toTranslatedString(
							ftr,
							17,
							1,
							8);
					if ((tr != null) && (tr.length() > 0))
						objPostComboBox.setSelectedItem(tr);
				}
			} // if (token.startsWith("O"))

		} // end while (hasMoreTokens)

	} // fillAttributes(String)

	/** Save the attributes of the dialog to the entry in the main
	 * dictionary dict with the selected row. */
	public void saveAttributes() {
		saveAttributes(((MTTableModel) MTDM.getDict().getTable().getModel()).
			tableRowToDictIndex(MTDM.getDict().getTable().getSelectedRow()) );
	}

	/** Save the attributes of the dialog to the entry in the main
	 * dictionary dict with the specified row. */
	public void saveAttributes(int dictRow) {

		if ((dictRow < 0) || (dictRow >= MTDM.getDict().getTable().getRowCount()))
			return;

		// Nothing is written unless OK was pressed, so calling this after Cancel is harmless.
		if (bOKSelected) {
			String val = makeCellText();
			MTDM.getDict().setDictEntryAttribute("ftr", val, dictRow);
		}
	}

	/** Create the string that will be put into the cell. */
	public String makeCellText() {

		String val;
		String ftr;

		// Builds the inverse of fillAttributes. Example: intransitive, subject meaning at index 2
		// whose untranslated code is X, and both postpositional combos at 0, gives "INTRAN,SX".
		if (radioTransitive.isSelected()) {
			val = "TRANS";
		} else {
			val = "INTRAN";
		}

		if (subjMeanComboBox.getSelectedIndex() != 0) {
			ftr = (String) subjMeanComboBox.getSelectedItem();
			ftr =
				MTChoices.toUntranslatedString(
					ftr,
					4,
					1,
					8);
			val += (",S" + ftr);
	  }
		if (subjPostComboBox.getSelectedIndex() != 0) {
			ftr = (String) subjPostComboBox.getSelectedItem();
			ftr =
				MTChoices.toUntranslatedString(
					ftr,
					17,
					1,
					8);
			val += (",S" + ftr);
		}

		// Object parts are appended only when transitive, so object choices left over from an
		// earlier transitive state are dropped.
		if (radioTransitive.isSelected()) {

			if (objMeanComboBox.getSelectedIndex() != 0) {
				ftr = (String) objMeanComboBox.getSelectedItem();
				ftr =
					MTChoices.toUntranslatedString(
						ftr,
						4,
						1,
						8);
				val += (",O" + ftr);
			}
			if (objPostComboBox.getSelectedIndex() != 0) {
				ftr = (String) objPostComboBox.getSelectedItem();
				ftr =
					MTChoices.toUntranslatedString(
						ftr,
						17,
						1,
						8);
				val += (",O" + ftr);
			}
		}

		return val;
	} // makeCellText()

	/** Called to handle various buttons. */
	public void actionPerformed(ActionEvent e) {

		Object source = e.getSource();
		// Saved and restored around the handler so that a call made while updates are suspended
		// does not resume them.
		boolean bPreviousSuspendUpdateEventsState = bSuspendUpdateEvents;
		bSuspendUpdateEvents = true;

		if (source.equals(buttonOK)) {
			ok();
			setVisible(false);

		} else if (source.equals(buttonCancel)) {
			setVisible(false);
			cancel();

		} else if (source.equals(radioIntransitive)) {
			objMeanComboBox.setEnabled(false);
			objPostComboBox.setEnabled(false);

		} else if (source.equals(radioTransitive)) {
			objMeanComboBox.setEnabled(true);
			objPostComboBox.setEnabled(true);

		} else if (source.equals(buttonHelp)) {
			MTDM.help("verbftr_help.html");
		}

		bSuspendUpdateEvents = bPreviousSuspendUpdateEventsState;
		updateActive();
	}

	/** Hook for updating the enabled states; currently does nothing. */
	private void updateActive() {

		if (bSuspendUpdateEvents) return;

	} // updateActive

	/** Return whether the OK button was pressed when the dialog
	 * was last closed. */
	public boolean wasOK() {
		return bOKSelected;
	}

} // class MTDialogCaseFrame
