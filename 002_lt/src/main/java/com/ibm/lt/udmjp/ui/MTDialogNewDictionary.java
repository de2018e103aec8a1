package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTConst;
import com.ibm.lt.udmjp.base.MTUtils;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * <b> User Dictionary Maintenance Tool Dialog </b>
 * <p>
 * Lets the user choose the language pair of a new dictionary.
 * </p>
 **/
public class MTDialogNewDictionary extends JDialog implements MTConst,
		ActionListener, ItemListener {

	/**
	 * Null until OK resolves both languages. Cancel, closing and resetDialog leave it null or at
	 * the value from an earlier OK.
	 */
	private String srcLang = null;

	private String tarLang = null;

	JButton buttonOK = new JButton(MTNLS.getString("OK"));

	private JButton buttonCancel = new JButton(MTNLS.getString("Cancel")
			+ "(C)");

	JButton buttonHelp = new JButton(MTNLS.getString("Help") + "(H)");

	JComboBox srcLangCombo = null;

	JComboBox tarLangCombo = null;

	/**
	 * Constructor, which calls buildDialog
	 */
	public MTDialogNewDictionary() {
		// modal dialog
		super(MTDM.getFrame(), true);
		buildDialog();
	}

	/**
	 * Build the dialog, but don't make it visible.
	 */
	private void buildDialog() {
		// populate the combo boxes with the translated strings
		srcLangCombo = new JComboBox(MTChoices.getTranslatedChoices(
				0, 2, 8));
		// Both combos are filled with the same choice arguments, so one index means the same
		// language in either list. itemStateChanged relies on this.
		tarLangCombo = new JComboBox(MTChoices.getTranslatedChoices(
				0, 2, 8));

		JPanel newDictPanel = new JPanel();
		MTLayout lay = new MTLayout(newDictPanel);

		lay.addHeading(MTNLS.getString("ChooseALangPair"), 2);
		lay.addItem(srcLangCombo, MTNLS.getString("SrcLang"), 1, 2);
		lay.addRow(tarLangCombo, MTNLS.getString("TarLang"), 1, 2);

		buttonOK.setMargin(BUTTON_TEXT_INSETS);
		buttonCancel.setMargin(BUTTON_TEXT_INSETS);
		buttonHelp.setMargin(BUTTON_TEXT_INSETS);

		JButton buttons[] = { buttonOK, buttonCancel, buttonHelp };
		lay.addButtonArea(buttons);

		srcLangCombo.setMaximumRowCount(4);
		tarLangCombo.setMaximumRowCount(4);
		srcLangCombo.addItemListener(this);
		tarLangCombo.addItemListener(this);

		// Starts as a valid pair: source at the first entry, target at the second. The listeners
		// are already attached, so the second call goes through itemStateChanged, which accepts it
		// unchanged.
		srcLangCombo.setSelectedIndex(0);
		tarLangCombo.setSelectedIndex(1);

		// Add an action listener to the buttons
		buttonOK.addActionListener(this);
		buttonCancel.addActionListener(this);
		buttonHelp.addActionListener(this);

		// add mnemonics for accessibility
		buttonOK.setMnemonic(MTNLS.getString("Mnc_OK").charAt(0));
		buttonCancel.setMnemonic(MTNLS.getString("Mnc_Cancel").charAt(0));
		buttonHelp.setMnemonic(MTNLS.getString("Mnc_Help").charAt(0));

		// F1 opens help whichever child has the focus
		MTUtils.helpOnF1(getRootPane(), this, buttonHelp);
		// F1 opens Help only if the press also reached this dialog. A release left over from a key
		// pressed elsewhere is ignored.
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
				if (ke.getKeyCode() == KeyEvent.VK_F1)
					actionPerformed(new ActionEvent(buttonHelp,
							0, ""));
			}

		});

		addWindowListener(new WindowAdapter() {

			public void windowOpened(WindowEvent e) {
				buttonOK.requestFocus();
			}

			// Popups are closed before hiding so an open list does not stay on screen.
			public void windowClosing(WindowEvent e) {
				// Close any popups that might be open in the combo boxes.
				if (srcLangCombo != null)
					srcLangCombo.setPopupVisible(false);
				if (tarLangCombo != null)
					tarLangCombo.setPopupVisible(false);

				setVisible(false);
			}

		});

		Container contentPane = getContentPane();
		contentPane.add(newDictPanel, BorderLayout.CENTER);

		int windowHeight = lay.preferredLayoutSize().height
				+ MTDM.frameMarginVertical;
		int windowWidth = ((0 - buttonOK.getBounds().x) + 30);
		this.setSize(windowWidth, windowHeight);
		this.setTitle(MTNLS.getString("NewDict"));
		this.setVisible(false);
	}

	/**
	 * Displays the dialog.
	 */
	public final void displayDialog() {
		buttonOK.requestFocus();
		this.setLocationRelativeTo(MTDM.getFrame());
		this.setVisible(true);
	}

	/**
	 * Reset the values.
	 */
	public final void resetDialog() {

		srcLang = null;
		tarLang = null;

	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {

		Object source = e.getSource();

		if (source.equals(buttonCancel)) {

			this.setVisible(false);
			return;

		} else if (source.equals(buttonHelp)) {
			// Help leaves the dialog open.
			MTDM.help("create_new_dictionary_help.html");

		} else if (source.equals(buttonOK)) {

			// Uses the same choice arguments as the combos to map the shown text back to the
			// untranslated value. A null result keeps the dialog open.
			srcLang = MTChoices.toUntranslatedString(
					(String) srcLangCombo.getSelectedItem(),
					0, 2, 8);
			tarLang = MTChoices.toUntranslatedString(
					(String) tarLangCombo.getSelectedItem(),
					0, 2, 8);

			// the dialog is only hidden once both languages are resolved

			if ((srcLang == null) || (tarLang == null)) {
				JOptionPane.showMessageDialog(this,
						MTNLS.getString("MSG_AllAttributesRequired"), MTNLS
								.getString("Error"),
						JOptionPane.INFORMATION_MESSAGE, null);

				MTUtils
						.log(
								"MTDialogNewDictionary.actionPerformed() -- "
										+ "tried to created a new DictHeader with a null parameter.  "
										+ "srcLang is " + srcLang + " and "
										+ "tarLang is " + tarLang, null);
				return;
			}

			this.setVisible(false);

		}

	}

	public void itemStateChanged(ItemEvent e) {

		// deselection events are ignored; the matching selection event is
		// handled instead
		if (e.getStateChange() == ItemEvent.DESELECTED)
			return;

		// Keeps exactly one combo on the first entry. If source moves to 3, target is forced to 0.
		// The event that causes finds source not at 0 and stops there. Each list needs at least
		// two entries.
		if (e.getSource().equals(srcLangCombo)) // srcLangCombo changed; update
												// tarLangCombo if necc.
		{
			if (srcLangCombo.getSelectedIndex() == 0) // first entry selected
			{
				if (tarLangCombo.getSelectedIndex() == 0) // first entry on
															// both lists;
															// switch
				{
					tarLangCombo.setSelectedIndex(1);
				}
			} else // another entry selected; the peer must use the first
			{
				if (tarLangCombo.getSelectedIndex() != 0)
				{
					tarLangCombo.setSelectedIndex(0);
				}
			}
		} else if (e.getSource().equals(tarLangCombo)) // tarLangCombo changed;
														// update srcLangCombo
														// if necc.
		{
			if (tarLangCombo.getSelectedIndex() == 0) // first entry selected
			{
				if (srcLangCombo.getSelectedIndex() == 0) // first entry on
															// both lists;
															// switch
				{
					srcLangCombo.setSelectedIndex(1);
				}
			} else // another entry selected; the peer must use the first
			{
				if (srcLangCombo.getSelectedIndex() != 0)
				{
					srcLangCombo.setSelectedIndex(0);
				}
			}
		}

	}

	/**
	 * Retrieves the selected language pair.
	 * 
	 * @param langIDs
	 *            String array of length 2 to hold the selected language pair
	 *            in <src->tar> order.
	 * @return Returns false if there is an invalid language parameter.
	 */
	public boolean getNewLanguagePair(String[] langIDs) {

		// langIDs needs room for two entries and is left untouched when false is returned.
		if (srcLang == null || tarLang == null)
			return false;

		langIDs[0] = srcLang;
		langIDs[1] = tarLang;

		return true;
	}

}
