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

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class MTDialogNounInfl extends JDialog implements MTConst,
		ActionListener {

	// the three buttons
	JButton buttonOK = new JButton(MTNLS.getString("OK"));

	private JButton buttonCancel = new JButton(MTNLS.getString("Cancel")
			+ "(C)");

	JButton buttonHelp = new JButton(MTNLS.getString("Help") + "(H)");

	private String word = "";

	private JTextField textFieldWord;

	/**
	 * Set only by ok(). Every exit path sets it before the modal display returns, and
	 * saveAttributes writes only when it is true.
	 */
	private boolean bOKSelected = false;

	/**
	 * While true, updateActive does nothing. Callers save and restore it so nested calls keep the
	 * outer state.
	 */
	private boolean bSuspendUpdateEvents = false;

	/**
	 * Constructor, which calls buildDialog
	 */
	public MTDialogNounInfl() {
		// modal dialog
		super(MTDM.getFrame(), true);
		buildDialog();
	}

	/**
	 * Build the dialog. The dialog is created, but it isn't visible yet.
	 */
	public void buildDialog() {

		JPanel inflectionsPanel = new JPanel();

		MTLayout lay = new MTLayout(inflectionsPanel);

		// create label and text components
		textFieldWord = new JTextField();

		lay.addHeading(null, 1);
		lay.addItem(textFieldWord, MTNLS.getString("Plural"), 1, 1);

		buttonOK.setMargin(BUTTON_TEXT_INSETS);
		buttonCancel.setMargin(BUTTON_TEXT_INSETS);
		buttonHelp.setMargin(BUTTON_TEXT_INSETS);

		JButton buttons[] = { buttonOK, buttonCancel, buttonHelp };
		lay.addButtonArea(buttons);

		// Add an action listener to the buttons
		buttonOK.addActionListener(this);
		buttonCancel.addActionListener(this);
		buttonHelp.addActionListener(this);

		// add mnemonics for accessibility
		buttonOK.setMnemonic('o');
		buttonCancel.setMnemonic('c');
		buttonHelp.setMnemonic('h');

		// Enter on a focused, enabled button fires that button's action. Enter on Cancel therefore
		// cancels rather than accepting.
		KeyAdapter ka = new KeyAdapter() {
			private boolean wasPressed = false;

			public void keyPressed(KeyEvent ke) {
				wasPressed = true;
			}

			public void keyReleased(KeyEvent ke) {
				if (wasPressed == false)
					return;
				else
					wasPressed = false;

				if (ke.getComponent() == null)
					return;
				if (ke.getComponent().isEnabled() == false)
					return;

				if (ke.getKeyCode() != KeyEvent.VK_ENTER)
					return;

				Object source = ke.getSource();

				actionPerformed(new ActionEvent(source,
						0, ""));

				return;
			}

		};

		// F1 opens help whichever child has the focus
		MTUtils.helpOnF1(getRootPane(), this, buttonHelp);
		// F1 opens Help only when the press also reached the dialog.
		addKeyListener(new KeyAdapter() {
			private boolean wasPressed = false;

			public void keyPressed(KeyEvent ke) {
				wasPressed = true;
			}

			public void keyReleased(KeyEvent ke) {
				if (wasPressed == false)
					return;
				else
					wasPressed = false;

				if (ke.getKeyCode() != KeyEvent.VK_F1)
					return;

				actionPerformed(new ActionEvent(buttonHelp,
						0, ""));

				// Note: a similar keyListener is added
				// to all buttons.

			}
		});

		buttonOK.addKeyListener(ka);
		buttonCancel.addKeyListener(ka);
		buttonHelp.addKeyListener(ka);

		addWindowListener(new WindowAdapter() {

			public void windowOpened(WindowEvent e) {
				buttonOK.requestFocus();
			}

			public void windowClosing(WindowEvent e) {
				// Closing the window counts as Cancel, so wasOK returns false.
				cancel();
				setVisible(false);
			}

		});

		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(inflectionsPanel, BorderLayout.CENTER);

		int windowHeight = lay.preferredLayoutSize().height
				+ MTDM.frameMarginVertical;
		// Width never goes below 300.
		int windowWidth = Math.max(300, ((0 - buttonOK.getBounds().x) + 30));

		setSize(windowWidth, windowHeight);

		setTitle(MTNLS.getString("SrcInflectionNoun"));
		// Position is set only here. Later displays do not move the dialog.
		setLocationRelativeTo(MTDM.getFrame());
		setVisible(false);
	}

	/**
	 * Display the dialog.
	 */
	public void displayDialog() {
		buttonOK.requestFocus();
		bSuspendUpdateEvents = false;
		updateActive();
		setVisible(true);
	}

	/**
	 * Display the dialog and pre-populate with given word
	 */
	public void displayDialog(String w) {
		// resetDialog does not touch the text field, so setText below is what clears the old word.
		resetDialog();
		bSuspendUpdateEvents = true;
		word = w;
		textFieldWord.setText(word);

		buttonOK.requestFocus();
		bSuspendUpdateEvents = false;
		updateActive();
		setVisible(true);
	}

	/**
	 * Reset the values.
	 */
	public void resetDialog() {

		bSuspendUpdateEvents = true;

		bOKSelected = false;

		word = "";

		bSuspendUpdateEvents = false;
	}

	/**
	 * Mark the dialog as accepted.
	 */
	public void ok() {
		bOKSelected = true;
		bSuspendUpdateEvents = false;
	}

	/**
	 * Mark the dialog as cancelled.
	 */
	public void cancel() {
		bSuspendUpdateEvents = true;
		bOKSelected = false;
		bSuspendUpdateEvents = false;
	}

	/**
	 * Fill the text field based on entry currently selected in the table view
	 */
	public void fillAttributes() {
		fillAttributes(((MTTableModel) MTDM.getDict().getTable().getModel())
				.tableRowToDictIndex(MTDM.getDict().getTable()
						.getSelectedRow()));
	}

	/**
	 * Fill the text field based on an index into the table, that indicates
	 * the dict entry to edit
	 */
	public void fillAttributes(int dictRow) {

		// Out-of-range rows are ignored and leave the field and word unchanged.
		if (dictRow < 0 || dictRow >= MTDM.getDict().getTable().getRowCount())
			return;

		boolean bPreviousSuspendUpdateEventsState = bSuspendUpdateEvents;
		bSuspendUpdateEvents = true;

		word = (String) MTDM.getDict().getDictEntryAttribute("srcinfl",
				dictRow);

		textFieldWord.setText(word);

		bSuspendUpdateEvents = bPreviousSuspendUpdateEventsState;

	}

	/**
	 * Save attributes based on entry currently selected in the table view
	 */
	public void saveAttributes() {
		saveAttributes(((MTTableModel) MTDM.getDict().getTable().getModel())
				.tableRowToDictIndex(MTDM.getDict().getTable()
						.getSelectedRow()));
	}

	/**
	 * Save attributes based on entry at the provided index in the table model
	 */
	public void saveAttributes(int dictRow) {
		if (dictRow < 0 || dictRow >= MTDM.getDict().getTable().getRowCount())
			return;

		// Closing by Cancel or the window writes nothing.
		if (bOKSelected == false)
			return;

		String val = makeCellText();

		// Stores the field text as typed, including an empty string.
		MTDM.getDict().setDictEntryAttribute("srcinfl", val, dictRow);
	}

	public String makeCellText() {

		// fetch the inflection entered in the text field

		String val = textFieldWord.getText();

		return val;
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();

		// OK and Cancel return without restoring this flag. displayDialog sets it back to false.
		boolean bPreviousSuspendUpdateEventsState = bSuspendUpdateEvents;
		bSuspendUpdateEvents = true;

		if (source.equals(buttonOK)) {
			// The flag is set before hiding so the caller sees wasOK true once the modal display
			// returns.
			ok();
			setVisible(false);
			return;
		} else if (source.equals(buttonCancel)) {
			setVisible(false);
			cancel();
			return;
		}

		else if (source.equals(buttonHelp)) {
			// Help keeps the dialog open and falls through to restore the flag.
			MTDM.help("inflections_help.html");
		}

		bSuspendUpdateEvents = bPreviousSuspendUpdateEventsState;

		updateActive();

	}

	/**
	 * Hook for updating the state of the widgets; currently there is nothing
	 * to update.
	 */
	private void updateActive() {

		if (bSuspendUpdateEvents)
			return;

	}

	public boolean wasOK() {
		return bOKSelected;
	}
}
