/*
 * Runs the add/modify dialog for dictionary entries whose source word is Japanese, enabling each
 * attribute control according to the selected source part of speech and target part of speech.
 * Key, focus and item listeners normalise the word fields, raise the bUpdate flags and call
 * updateActive. updateActive rebuilds the target POS, sftrs and sinfl lists, then enables or
 * resets the other controls. fillAttributesSub copies a dictionary row into the widgets, and
 * saveAttributesSub writes back only the attributes the source POS uses. Around programmatic
 * widget changes, bSuspendUpdateEvents is saved, set and restored so those changes do not re-enter
 * updateActive.
 */
package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTDictionary;
import com.ibm.lt.udmjp.base.MTUtils;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;

/**
 * Registered as the item listener of several combo boxes; registering it as an action listener for
 * the buttons means the parent supplies actionPerformed, which dispatches to actionPerformedSub.
 */
public class MTDialogAddModifyEntryJpSrc extends MTDialogAddModifyEntry implements ItemListener {
	private JComboBox tposComboBox = null;
	private JComboBox genderComboBox = null;
	private JComboBox sinflComboBox = null;
	private JComboBox sftrsComboBox = null;
	private JComboBox countComboBox = null;
	private JComboBox intentComboBox = null;
	private JComboBox teiruComboBox = null;
	private JTextField cfrTextField = null;
	/**
	 * Raw cfr cell text that is stored in the dictionary; the read-only field shows it converted
	 * by MTDialogCfr.makeDispText. Reset, fill, the Modify button and updateActive all keep the
	 * two in step.
	 */
	private String cfrTextString = null;
	private JButton buttonCfrModify = null;
	@SuppressWarnings("unused")
	private boolean bFirstRowEnabled = true;
	private MTDialogCfr cfrDialog = (MTDialogCfr) MTDialogManager.getDialog(54);
	/**
	 * Set when the source word is typed or the source POS changes, and cleared at the end of each
	 * updateActive that runs, so the verb inflection list is rebuilt once per change.
	 */
	boolean bUpdateJpInflection = false;
	boolean bUpdateTarInflection = false;
	/**
	 * Set on a source POS change; the next updateActive that allows cfr empties the cfr value once
	 * and then clears this flag.
	 */
	private boolean bUpdateCfr = false;
	/**
	 * Records which target POS choice set is loaded, so updateTposComboBox refills the list only
	 * when the POS group changes. The start value 8 matches none of the group markers 0, 3, 4, 6
	 * and 7, so the first recognised POS always loads a list.
	 */
	private int currentTposChoice = 8;
	public MTDialogAddModifyEntryJpSrc(){
		// buildDialog must run first, because the tooltips are set on combo boxes that it creates.
		buildDialog();
		updateToolTipsSub();
	}

	void buildDialog() {
		String choices[] = null;
		
		// The target POS combo starts empty; updateTposComboBox fills it once a source POS is
		// known.
		choices = MTChoices.getTranslatedChoices(1, 1, 8);
		for (int i = 0; i < choices.length; i++) {
			srcPOSComboBox.addItem(choices[i]);
		}
		tposComboBox = new JComboBox();
		genderComboBox = new JComboBox(MTChoices.getTranslatedChoices(8, 2, 8));
		sftrsComboBox = new JComboBox(MTChoices.getTranslatedChoices(9, 2, 8));
		countComboBox = new JComboBox(MTChoices.getTranslatedChoices(10, 2, 8));
		intentComboBox = new JComboBox(MTChoices.getTranslatedChoices(12, 2, 8));
		teiruComboBox = new JComboBox(MTChoices.getTranslatedChoices(13, 2, 8));
		cfrTextField = new JTextField("");
		// The cfr field is display only; its value changes only through the Modify button and the
		// cfr dialog.
		cfrTextField.setEnabled(false);
		cfrTextField.setEditable(false);
		cfrTextField.setDisabledTextColor(COLOR_DIALOG_DISABLED_TEXT);
		cfrTextField.setBackground(COLOR_DIALOG_DISABLED_BACKGROUND);
		cfrTextString = "";
		MyComboBoxModel model = new MyComboBoxModel();
		// Overrides setEnabled so that the hint shows only while the control is enabled and
		// tooltips are switched on; the Modify button below uses the same pattern.
		sinflComboBox = new JComboBox(model) {
			public void setEnabled(boolean b) {
				super.setEnabled(b);
				if (b && MTPreferences.showToolTipDialogs) {
					this.setToolTipText(MTNLS.getString("Hint_SinflChoice"));
				} else {
					this.setToolTipText(null);
				}
			}
		};
		buttonCfrModify = new JButton(MTNLS.getString("Modify") + "(F)") {
			public void setEnabled(boolean b) {
				super.setEnabled(b);
				if (b && MTPreferences.showToolTipDialogs) {
					this.setToolTipText(MTNLS.getString("Hint_BtnCfrModify"));
				} else {
					this.setToolTipText(null);
				}
			}
		};
		buttonCfrModify.setToolTipText(MTNLS.getString("Hint_BtnCfrModify"));
		// wasPressed makes keyReleased act only on keys pressed inside this field, except Enter,
		// which is handled even if its press went elsewhere. Keys without a character, such as
		// arrows or Shift, are then ignored.
		srcWordTextField.addKeyListener(new KeyAdapter() {
				private boolean wasPressed = false;
				@Override
				public void keyPressed(KeyEvent ke) { wasPressed = true; }
				@Override
				public void keyReleased(KeyEvent ke) {
					if (!wasPressed) {
						wasPressed = false;
						if (ke.getKeyCode() != KeyEvent.VK_ENTER) {
							return;
						}
					}
					wasPressed = false;
					if (ke.getKeyChar() == KeyEvent.CHAR_UNDEFINED) {
						return;
					}
					// A blank or whitespace-only word is cleared to an empty string rather than
					// validated.
					if (srcWordTextField.getText().trim().length() < 1) {
	                	srcWordTextField.setText("");
	                	updateActive();
	                	return;
	                }
					// Invalid input has its invalid characters stripped, and the caret stays in
					// the field so the user can go on typing.
					if (!MTUtils.isUserInputValid(srcWordTextField.getText(), 0, false, false, true)) {
						requestFocus();
						srcWordTextField.setText(MTUtils.removeInvalidCharacters(srcWordTextField.getText(), 0, true));
						srcWordTextField.requestFocus();
						updateActive();
						return;
					}
					// The previous suspend state is restored rather than cleared, so an outer
					// suspension stays in force. Meanwhile the setText from validateWord cannot
					// trigger updateActive.
					boolean bPreviousSuspendUpdateEventsState = bSuspendUpdateEvents;
					bSuspendUpdateEvents = true;
					if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
						srcWordTextField.setText(dummyEntry.validateWord(srcWordTextField.getText(), "src", 0));
					}
					bSuspendUpdateEvents = bPreviousSuspendUpdateEventsState;
					bUpdateJpInflection = true;
					updateActive();
				}
			}
		);
		// Same key handling as the source field, checking the text against the target side and
		// raising bUpdateTarInflection.
		tarWordTextField.addKeyListener(new KeyAdapter() {
				private boolean wasPressed = false;
				@Override
				public void keyPressed(KeyEvent ke) { wasPressed = true; }
				@Override
				public void keyReleased(KeyEvent ke) {
					if (!wasPressed) {
						wasPressed = false;
						if (ke.getKeyCode() != KeyEvent.VK_ENTER) {
							return;
						}
					}
					wasPressed = false;
					if (ke.getKeyChar() == KeyEvent.CHAR_UNDEFINED) {
						return;
					}
					if (tarWordTextField.getText().trim().length() < 1) {
	                	tarWordTextField.setText("");
	                	updateActive();
	                	return;
	                }
					if (!MTUtils.isUserInputValid(tarWordTextField.getText(), 0, false, false, true)) {
						requestFocus();
						tarWordTextField.setText(MTUtils.removeInvalidCharacters(tarWordTextField.getText(), 0, true));
						tarWordTextField.requestFocus();
						updateActive();
						return;
					}
					boolean bPreviousSuspendUpdateEventsState = bSuspendUpdateEvents;
					bSuspendUpdateEvents = true;
					if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
						tarWordTextField.setText(dummyEntry.validateWord(tarWordTextField.getText(), "tar", 0));
					}
					bSuspendUpdateEvents = bPreviousSuspendUpdateEventsState;
					bUpdateTarInflection = true;
					updateActive();
				}
			}
		);
		// Leaving either word field always normalises its text through validateWord, whichever key
		// path was taken.
		srcWordTextField.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					srcWordTextField.setText(dummyEntry.validateWord(srcWordTextField.getText(), "src", 0));
				}
			}
		);
		tarWordTextField.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					tarWordTextField.setText(dummyEntry.validateWord(tarWordTextField.getText(), "tar", 0));
				}
			}
		);
		
		// Set up the layout using an MTLayout
		JPanel panelAddModifyEntry = new JPanel();
		MTLayout lay = new MTLayout(panelAddModifyEntry);
		lay.addHeading(MTNLS.getString("Src"), 8);
		lay.addItem(srcWordTextField, MTNLS.getString("SrcWord"), 1, 6);
		lay.addItem(srcPOSComboBox, MTNLS.getString("PartOfSpeech"), 1, 2);
		lay.addRow(sinflComboBox, MTNLS.getString("Sinfl"), 1, 6);
		lay.addItem(sftrsComboBox, MTNLS.getString("Sftrs"), 1, 2);
		lay.addRow(new MTResizablePanel(new JScrollPane(saList)), MTNLS.getString("SAs"), 6, 4);
		lay.addItem(panelSAs, null, 3, 1);
		lay.addHeading(MTNLS.getString("Tar"), 8);
		lay.addItem(tarWordTextField, MTNLS.getString("TarWord"), 1, 6);
		lay.addItem(tposComboBox, MTNLS.getString("TPOS"), 1, 2);
		lay.addRow(countComboBox, MTNLS.getString("Count"), 1, 4);
		lay.addItem(genderComboBox, MTNLS.getString("Gender"), 1, 4);
		lay.addRow(intentComboBox, MTNLS.getString("Intent"), 1, 4);
		lay.addItem(teiruComboBox, MTNLS.getString("Teiru"), 1, 4);
		lay.addRow(cfrTextField, MTNLS.getString("Cfr"), 1, 6);
		lay.addItem(buttonCfrModify, null, 1, 2);
		buttonPrevious.setMargin(BUTTON_TEXT_INSETS);
		buttonNext.setMargin(BUTTON_TEXT_INSETS);
		buttonNewEntry.setMargin(BUTTON_TEXT_INSETS);
		buttonOK.setMargin(BUTTON_TEXT_INSETS);
		buttonCancel.setMargin(BUTTON_TEXT_INSETS);
		buttonHelp.setMargin(BUTTON_TEXT_INSETS);
		JButton buttons[] = { buttonPrevious, buttonNext, buttonNewEntry };
		lay.addButtonArea(buttons);
		JButton buttons2[] = { buttonOK, buttonCancel, buttonHelp };
		lay.addButtonArea(buttons2);
		// Intent and teiru get no item listener, so changing them never calls updateActive.
		sftrsComboBox.addItemListener(this);
		srcPOSComboBox.addItemListener(this);
		tposComboBox.addItemListener(this);
		genderComboBox.addItemListener(this);
		countComboBox.addItemListener(this);
		buttonCfrModify.addActionListener(this);
		buttonPrevious.addActionListener(this);
		buttonNext.addActionListener(this);
		buttonNewEntry.addActionListener(this);
		buttonOK.addActionListener(this);
		buttonCancel.addActionListener(this);
		buttonHelp.addActionListener(this);
		// Enter on an enabled button fires its action; F1 on the dialog opens help
		KeyAdapter ka = new KeyAdapter() {
			private boolean wasPressed = false;
			@Override
			public void keyPressed(KeyEvent ke) { wasPressed = true; }
			@Override
			public void keyReleased(KeyEvent ke) {
				if (!wasPressed) {
					wasPressed = false;
					return;
				}
				wasPressed = false;
				if (ke.getComponent() == null) {
					return;
				}
				if (!ke.getComponent().isEnabled()) {
					return;
				}
				if (ke.getKeyCode() != KeyEvent.VK_ENTER) {
					return;
				}
				actionPerformed(new ActionEvent(ke.getSource(), 0, ""));
			}
		};
		// F1 opens help whichever child has the focus
		MTUtils.helpOnF1(getRootPane(), this, buttonHelp);
		// Dialog-level F1 routes through actionPerformed with the Help button as source.
		addKeyListener(new KeyAdapter() {
			private boolean wasPressed = false;
			@Override
			public void keyPressed(KeyEvent ke) { wasPressed = true; }
			@Override
			public void keyReleased(KeyEvent ke) {
				if (!wasPressed) {
					wasPressed = false;
					return;
				}
				wasPressed = false;
				if (ke.getKeyCode() == KeyEvent.VK_F1) {
					actionPerformed(new ActionEvent(buttonHelp, 0, ""));
				}
			}
		});
		buttonPrevious.addKeyListener(ka);
		buttonNext.addKeyListener(ka);
		buttonNewEntry.addKeyListener(ka);
		buttonOK.addKeyListener(ka);
		buttonCancel.addKeyListener(ka);
		buttonHelp.addKeyListener(ka);
		buttonCfrModify.setMnemonic('f');
		buttonPrevious.setMnemonic('p');
		buttonNext.setMnemonic('n');
		buttonNewEntry.setMnemonic('e');
		buttonOK.setMnemonic('o');
		buttonCancel.setMnemonic('c');
		buttonHelp.setMnemonic('h');
		Container contentPane = getContentPane();
		// Anything the parent placed in the content pane is dropped before this panel is added.
		contentPane.removeAll();
		contentPane.add(panelAddModifyEntry, BorderLayout.CENTER);
		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) { srcWordTextField.requestFocus(); }
			public void windowClosing(WindowEvent e) {
				// The dialog is hidden before cancel runs.
				setVisible(false);
				cancel();
			}
		});
		int windowHeight =
			lay.preferredLayoutSize().height + MTDM.frameMarginVertical;
		// Width is the larger of 550 and 30 minus the Previous button's x position; for example,
		// an x of 0 gives 550, and only an x below -520 widens the window.
		int windowWidth =
			Math.max(550, 0 - buttonPrevious.getBounds().x + 30);
		setSize(windowWidth, windowHeight);
		setLocationRelativeTo(MTDM.getFrame());
		// The dialog stays hidden after it is built; it appears only when shown elsewhere.
		setVisible(false);
	}

	@Override
	public void resetDialog() {
		super.resetDialog();
		// Going back to 8 forces the next updateTposComboBox call to reload the target POS list.
		currentTposChoice = 8;
		if (MTPreferences.prefillFromLasts) {
			// Sftrs and target POS are guarded by item count because either list can be empty
			// here; the target list, for example, is empty until a source POS has been seen.
			if (sftrsComboBox.getItemCount() > 0) {
				sftrsComboBox.setSelectedItem(MTPreferences.lastSftrs);
			}
			if (tposComboBox.getItemCount() > 0) {
				tposComboBox.setSelectedItem(MTPreferences.lastTPOS);
			}
			countComboBox.setSelectedItem(MTPreferences.lastCount);
			genderComboBox.setSelectedItem(MTPreferences.lastGender);
			intentComboBox.setSelectedItem(MTPreferences.lastIntent);
			teiruComboBox.setSelectedItem(MTPreferences.lastTeiru);
		} else {
			if (sftrsComboBox.getItemCount() > 0) {
				// With no prefill, these two lists are left with no selection, while the others
				// take their first item.
				sftrsComboBox.setSelectedIndex(-1);
			}
			if (tposComboBox.getItemCount() > 0) {
				tposComboBox.setSelectedIndex(-1);
			}
			countComboBox.setSelectedIndex(0);
			genderComboBox.setSelectedIndex(0);
			intentComboBox.setSelectedIndex(0);
			teiruComboBox.setSelectedIndex(0);
		}
		// Passing a null word and an empty POS empties the inflection combo.
		updateJpInfl(null, "", "", sinflComboBox);
		cfrTextString = "";
		cfrTextField.setText("");
	}

	/**
	 * The source POS list is fixed in buildDialog, so the word never changes it.
	 */
	void updatePosComboBox(String word) {
		// does nothing
	}

	/**
	 * For nouns and proper nouns, enables sftrs and loads the choices for that POS. Any other POS
	 * gets a single blank item, selected and disabled.
	 */
	void updateSftrsComboBox(String pos){
		
		boolean bPreviousSuspendUpdateEventsState = bSuspendUpdateEvents;
		bSuspendUpdateEvents = true;
		if (pos.equals("n") || pos.equals("propn")) {
			sftrsComboBox.setEnabled(true);
			int posID = MTChoices.getPosIDFromUntranslated(pos);
			String[] sftrsChoice = MTChoices.getTranslatedChoices(9, 2, posID);
			// reset the sftrs combo box only if the number of choices changed
			if (
				sftrsChoice.length != sftrsComboBox.getItemCount()
			) {
				String prev_item = (String)sftrsComboBox.getSelectedItem();
				sftrsComboBox.removeAllItems();
				int selected_index = 0;
				for (int i = 0; i < sftrsChoice.length; i++) {
					sftrsComboBox.addItem(sftrsChoice[i]);
					if (prev_item != null && prev_item.equals(sftrsChoice[i])) {
						selected_index = i;
					}
				}
				sftrsComboBox.setSelectedIndex(selected_index);
			}
		} else {
			if (sftrsComboBox.getItemCount() == 0) {
				sftrsComboBox.addItem("");
			}
			sftrsComboBox.setSelectedIndex(0);
			sftrsComboBox.setEnabled(false);
		}
		bSuspendUpdateEvents = bPreviousSuspendUpdateEventsState;
	}

	/**
	 * Groups source POS values (n/propn, adj/v/adjv, adv, adn, s) and refills the target POS list
	 * only on entering a new group. Switching from v to adj therefore keeps the current list and
	 * selection, and an unlisted POS leaves the list as it is.
	 */
	void updateTposComboBox(String pos) {
		int posID = MTChoices.getPosIDFromUntranslated(pos);
		String[] newTposChoice = (String[])null;
		int selected_index = 0;
		if ((pos.equals("n") || pos.equals("propn")) && currentTposChoice != 0) {
			currentTposChoice = 0;
			newTposChoice = MTChoices.getTranslatedChoices(7, 2, posID);
		} else if ((pos.equals("adj") || pos.equals("v") || pos.equals("adjv")) && currentTposChoice != 4) {
			currentTposChoice = 4;
			newTposChoice = MTChoices.getTranslatedChoices(7, 2, posID);
		} else if (pos.equals("adv") && currentTposChoice != 3) {
			currentTposChoice = 3;
			newTposChoice = MTChoices.getTranslatedChoices(7, 2, posID);
		} else if (pos.equals("adn") && currentTposChoice != 6) {
			currentTposChoice = 6;
			newTposChoice = MTChoices.getTranslatedChoices(7, 2, posID);
		} else if (pos.equals("s") && currentTposChoice != 7) {
			currentTposChoice = 7;
			newTposChoice = MTChoices.getTranslatedChoices(7, 2, posID);
		}
		if (newTposChoice != null) {
			boolean bPreviousSuspendUpdateEventsState = bSuspendUpdateEvents;
			bSuspendUpdateEvents = true;
			// The previous selection is kept when the new list contains it; otherwise index 0 is
			// chosen.
			String prev_pos = (String)tposComboBox.getSelectedItem();
			tposComboBox.removeAllItems();
			for (int i = 0; i < newTposChoice.length; i++) {
				tposComboBox.addItem(newTposChoice[i]);
				if (prev_pos != null && prev_pos.equals(newTposChoice[i])) {
					selected_index = i;
				}
			}
			tposComboBox.setSelectedIndex(selected_index);
			bSuspendUpdateEvents = bPreviousSuspendUpdateEventsState;
		}
	}

	/**
	 * Ignored while an entry is loading, so that fillAttributesSub's own selections do not reset
	 * words or cfr.
	 */
	public void itemStateChanged(ItemEvent e) {
		if (bLoadingEntry) {
			return;
		}
		boolean bPreviousSuspendUpdateEventsState = bSuspendUpdateEvents;
		bSuspendUpdateEvents = true;
		Object source = e.getSource();
		// Only a newly selected source POS re-validates both words and raises all three update
		// flags. Every other change just refreshes control states.
		if (source.equals(srcPOSComboBox) && e.getStateChange() == ItemEvent.SELECTED) {
			// Really validate the entry
			srcWordTextField.setText(dummyEntry.validateWord(srcWordTextField.getText(), "src", 0));
			tarWordTextField.setText(dummyEntry.validateWord(tarWordTextField.getText(), "tar", 0));
			bUpdateJpInflection = true;
			bUpdateTarInflection = true;
			bUpdateCfr = true;
		}
		// updateActive runs after the flag is restored, so it still does nothing if an outer
		// caller had suspended updates.
		bSuspendUpdateEvents = bPreviousSuspendUpdateEventsState;
		updateActive();
	}
	
	/**
	 * Skips loading and mid-drag selection events, then refreshes control states once the
	 * selection settles.
	 */
	public void valueChanged(ListSelectionEvent e) {
		if (bLoadingEntry) {
			return;
		}
		if (e.getValueIsAdjusting()) {
			return;
		}
		boolean bPreviousSuspendUpdateEventsState = bSuspendUpdateEvents;
		bSuspendUpdateEvents = true;
		e.getSource();
		bSuspendUpdateEvents = bPreviousSuspendUpdateEventsState;
		updateActive();
	}

	@Override
	boolean saveAttributesSub(int dictIndex) {
		MTDictionary dictionary = MTDM.getDict();
		if (
			!MTUtils.isUserInputValid(
				srcWordTextField.getText(),
				0,
				false,
				false,
				true
			)
		) {
			srcWordTextField.requestFocus();
			return false;
		}
		if (
			!MTUtils.isUserInputValid(
				tarWordTextField.getText(),
				0,
				false,
				false,
				true
			)
		) {
			tarWordTextField.requestFocus();
			return false;
		}
		// The POS and target POS are stored as their displayed combo items, which is why
		// fillAttributesSub converts them back with toUntranslatedString.
		dictionary.setDictEntryAttribute("pos", srcPOSComboBox.getSelectedItem(), dictIndex);
		dictionary.setDictEntryAttribute("src", srcWordTextField.getText(), dictIndex);
		dictionary.setDictEntryAttribute("tar", tarWordTextField.getText(), dictIndex);
		dictionary.setDictEntryAttribute("tpos", tposComboBox.getSelectedItem(), dictIndex);
		dictionary.setDictEntryAttribute("sa", saList.getSelectedString(), dictIndex);
		String pos = (String)srcPOSComboBox.getSelectedItem();
		pos = MTChoices.toUntranslatedString(pos, 1, 1, 8);
		// Attributes are written only for the POS that uses them: sinfl and teiru for v; sftrs and
		// gender for n or propn; count for n only; intent and cfr for v, adj or adjv.
		if (pos.equals("v")) {
			MyComboBoxModel model = (MyComboBoxModel)sinflComboBox.getModel();
			// The stored sinfl is the model's value at the selected index, not the displayed item
			// text.
			String sinfl = (String)model.getValueAt(sinflComboBox.getSelectedIndex());
			dictionary.setDictEntryAttribute("sinfl", sinfl, dictIndex);
		}
		if (pos.equals("n") || pos.equals("propn")) {
			dictionary.setDictEntryAttribute("sftrs", sftrsComboBox.getSelectedItem(), dictIndex);
		}
		if (pos.equals("n")) {
			dictionary.setDictEntryAttribute("count", countComboBox.getSelectedItem(), dictIndex);
		}
		if (pos.equals("n") || pos.equals("propn")) {
			dictionary.setDictEntryAttribute("gender", genderComboBox.getSelectedItem(), dictIndex);
		}
		if (pos.equals("v") || pos.equals("adj") || pos.equals("adjv")) {
			dictionary.setDictEntryAttribute("intent", intentComboBox.getSelectedItem(), dictIndex);
		}
		if (pos.equals("v")) {
			dictionary.setDictEntryAttribute("teiru", teiruComboBox.getSelectedItem(), dictIndex);
		}
		if (pos.equals("v") || pos.equals("adj") || pos.equals("adjv")) {
			dictionary.setDictEntryAttribute("cfr", cfrTextString, dictIndex);
		}
		return true;
	}
	
	@Override
	void fillAttributesSub(int dictIndex) {
		MTDictionary dictionary = MTDM.getDict();
		String pos = (String) dictionary.getDictEntryAttribute("pos", dictIndex);
		pos = MTChoices.toUntranslatedString(pos, 1, 1, 8);
		srcWordTextField.setText((String)dictionary.getDictEntryAttribute("src", dictIndex));
		srcPOSComboBox.setSelectedItem(dictionary.getDictEntryAttribute("pos", dictIndex));
		// A stored POS that is not in the list falls back to the first item only when prefill is
		// on; otherwise the combo keeps no selection.
		if (srcPOSComboBox.getSelectedIndex() == -1 && MTPreferences.prefillFromLasts) {
			srcPOSComboBox.setSelectedIndex(0);
		}
		String currentInfl = MTChoices.toUntranslatedString((String)dictionary.getDictEntryAttribute("sinfl", dictIndex), 11, 1, 8);
		// A missing inflection becomes an empty string before it is passed to updateJpInfl.
		if (currentInfl == null) {
			currentInfl = "";
		}
		updateJpInfl(srcWordTextField.getText(), pos, currentInfl, sinflComboBox);
		updateSftrsComboBox(pos);
		if (pos.equals("n") || pos.equals("propn")) {
			sftrsComboBox.setSelectedItem(dictionary.getDictEntryAttribute("sftrs", dictIndex));
		} else {
			sftrsComboBox.setSelectedIndex(0);
		}
		loadSAs(dictIndex);
		tarWordTextField.setText((String)dictionary.getDictEntryAttribute("tar", dictIndex));
		updateTposComboBox(pos);
		tposComboBox.setSelectedItem(dictionary.getDictEntryAttribute("tpos", dictIndex));
		if (tposComboBox.getSelectedIndex() == -1 && MTPreferences.prefillFromLasts) {
			tposComboBox.setSelectedIndex(0);
		}
		// Attributes that do not apply to the POS are reset to their first item rather than
		// loaded.
		if (pos.equals("n") || pos.equals("propn")) {
			countComboBox.setSelectedItem(dictionary.getDictEntryAttribute("count", dictIndex));
		} else {
			countComboBox.setSelectedIndex(0);
		}
		if (pos.equals("n") || pos.equals("propn")) {
			genderComboBox.setSelectedItem(dictionary.getDictEntryAttribute("gender", dictIndex));
		} else {
			genderComboBox.setSelectedIndex(0);
		}
		if (pos.equals("v") || pos.equals("adj") || pos.equals("adjv")) {
			intentComboBox.setSelectedItem(dictionary.getDictEntryAttribute("intent", dictIndex));
		} else {
			intentComboBox.setSelectedIndex(0);
		}
		if (pos.equals("v")) {
			teiruComboBox.setSelectedItem(dictionary.getDictEntryAttribute("teiru", dictIndex));
		} else {
			teiruComboBox.setSelectedIndex(0);
		}
		if (pos.equals("v") || pos.equals("adj") || pos.equals("adjv")) {
			// The raw cfr string is kept for saving, while the field shows its display form.
			cfrTextString = (String) dictionary.getDictEntryAttribute("cfr", dictIndex);
			cfrTextField.setText(MTDialogCfr.makeDispText(cfrTextString));
		} else {
			cfrTextString = "";
			cfrTextField.setText("");
		}
	}

	@Override
	void actionPerformedSub(ActionEvent e) {
		Object source = e.getSource();
		// The cfr dialog receives the current raw value and the displayed source POS. Its result
		// is taken only when wasOK reports acceptance after displayDialog returns.
		if (source.equals(buttonCfrModify)) {
			String pos = (String) srcPOSComboBox.getSelectedItem();
			cfrDialog.displayDialog(cfrTextString, pos);
			if (cfrDialog.wasOK()) {
				cfrTextString = cfrDialog.makeCellText();
				cfrTextField.setText(MTDialogCfr.makeDispText(cfrTextString));
			}
		}
	}
	
	/**
	 * Returns at once while updates are suspended, so programmatic changes made inside the
	 * listeners cannot recurse here.
	 */
	protected void updateActive() {
		if (bSuspendUpdateEvents) {
			return;
		}
		super.updateActive();
		String pos;
		pos = (String)srcPOSComboBox.getSelectedItem();
		pos = MTChoices.toUntranslatedString(pos, 1, 1, 8);
		// The target POS list is refreshed before its selection is read, because count and gender
		// depend on the target POS.
		updateTposComboBox(pos);
		String tpos;
		tpos = (String)tposComboBox.getSelectedItem();
		tpos = MTChoices.toUntranslatedString(tpos, 7, 2, 8);
		// With no target POS selected, tpos becomes an empty string, which disables count and
		// gender.
		if (tpos == null) {
			tpos = "";
		}
		if (pos.equals("v")) {
			// The verb inflection list is rebuilt only when the word or POS changed, or when the
			// combo was disabled, as it is just after switching to v. Otherwise the user's choice
			// is kept.
			if (bUpdateJpInflection || !sinflComboBox.isEnabled()) {
				updateJpInfl(srcWordTextField.getText(), "v", "", sinflComboBox);
			}
		} else {
			sinflComboBox.removeAllItems();
			sinflComboBox.setEnabled(false);
		}
		updateSftrsComboBox(pos);
		// Count is enabled only when both source and target POS are n; the other cases reset it to
		// the first item before disabling it.
		if (pos.equals("n") && tpos.equals("n")) {
			countComboBox.setEnabled(true);
		} else {
			countComboBox.setSelectedIndex(0);
			countComboBox.setEnabled(false);
		}
		if (tpos.equals("n")) {
			genderComboBox.setEnabled(true);
		} else {
			genderComboBox.setSelectedIndex(0);
			genderComboBox.setEnabled(false);
		}
		if (pos.equals("v") || pos.equals("adj") || pos.equals("adjv")) {
			intentComboBox.setEnabled(true);
		} else {
			intentComboBox.setSelectedIndex(0);
			intentComboBox.setEnabled(false);
		}
		if (pos.equals("v")) {
			teiruComboBox.setEnabled(true);
		} else {
			teiruComboBox.setSelectedIndex(0);
			teiruComboBox.setEnabled(false);
		}
		if (pos.equals("v") || pos.equals("adj") || pos.equals("adjv")) {
			buttonCfrModify.setEnabled(true);
			cfrTextField.setEnabled(true);
			// bUpdateCfr is cleared only here, so a POS change into a non-cfr POS keeps the flag
			// until a cfr POS is chosen again.
			if (bUpdateCfr) {
				cfrTextField.setText("");
				cfrTextString = "";
				bUpdateCfr = false;
			}
		} else {
			buttonCfrModify.setEnabled(false);
			cfrTextString = "";
			cfrTextField.setText("");
			cfrTextField.setEnabled(false);
		}
		bUpdateJpInflection = false;
	}

	@Override
	void updateToolTipsSub() {
		if (MTPreferences.showToolTipDialogs) {
			tposComboBox.setToolTipText(MTNLS.getString("Hint_TposChoice"));
			genderComboBox.setToolTipText(MTNLS.getString("Hint_GenderChoice"));
			sftrsComboBox.setToolTipText(MTNLS.getString("Hint_SftrsChoice"));
			countComboBox.setToolTipText(MTNLS.getString("Hint_CountChoice"));
		} else {
			tposComboBox.setToolTipText(null);
			genderComboBox.setToolTipText(null);
			sftrsComboBox.setToolTipText(null);
			countComboBox.setToolTipText(null);
		}
	}
}
