/*
 * Provides the Add/Modify Entry dialog for a user dictionary entry whose target language is
 * Japanese. It builds the Swing form and loads an entry into the widgets in fillAttributesSub.
 * saveAttributesSub writes the widgets back, choosing which extra attributes to store by the
 * untranslated part-of-speech code. Key listeners and item events set bUpdateSrcInflection or
 * bUpdateJpInflection and then call updateActive. updateActive swaps the POS choice set, guesses
 * English inflections, rebuilds the Japanese inflection list, sets which controls are enabled, and
 * then clears both flags. The Modify buttons open noun, verb or case-frame subdialogs through
 * actionPerformedSub, and makeSrcDispText and makeTarDispText turn the stored comma-separated
 * strings into the labelled text shown in the read-only fields.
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
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;

/**
 *
 * MTDialogAddModifyEntryJpTar is the "Add/Modify Entry" dialog for editing user
 * dictionaries.
 *
 * The target language of the dictionaries is Japanese.
 */
public class MTDialogAddModifyEntryJpTar extends MTDialogAddModifyEntry implements ItemListener
{
	// UI components

	private JTextField srcInflTextField = null;
	/**
	 * Holds the stored form: the plural for nouns, or "past,pastParticiple" for verbs.
	 * srcInflTextField shows only the labelled version built by makeSrcDispText, so every change
	 * must update both together.
	 */
	private String srcInflTextString = null;		// Comma-separated source inflection data
	private JTextField ftrTextField = null;
 	/**
 	 * Raw tokens such as TRANS, INTRAN and codes prefixed with S or O. ftrTextField shows only the
 	 * rendered text from makeTarDispText, so saving and the case-frame dialog both use this
 	 * string, never the field.
 	 */
 	private String ftrTextString = null;			// Comma-separated case frame features
	private JComboBox meanComboBox = null;
	private JComboBox unitComboBox = null;
  	/**
  	 * Its model is a MyComboBoxModel, and saveAttributesSub stores model.getValueAt(selectedIndex)
  	 * rather than the displayed item.
  	 */
  	private JComboBox tarInflComboBox = null;

	private JButton buttonSrcInflModify = null;
	private JButton buttonFtrModify = null;

	private boolean bFirstRowEnabled = true;

	private MTDialogNounInfl nounInflDialog;
	private MTDialogVerbInfl verbInflDialog;
	private MTDialogCaseFrame caseFrameDialog;

	/**
	 * Read and then cleared by updateActive, so a guessed inflection replaces one chosen in the
	 * Modify dialog only after a new source keystroke or a POS change.
	 */
	boolean bUpdateSrcInflection = false;	// Set when the source inflection should be guessed again from the source word

	/**
	 * Also cleared at the end of every updateActive call, so one request causes at most one
	 * rebuild of tarInflComboBox.
	 */
	boolean bUpdateJpInflection = false;   // Set when the Japanese inflection choices should be reloaded

	/**
	 * Both choice arrays are built lazily on first use and then reused on every later switch
	 * between the word set and the phrase set.
	 */
	private String[] wordPosChoice = null;
	private String[] phrasePosChoice = null;
	/**
	 * Records which set srcPOSComboBox currently holds. It starts false, so the first call with a
	 * word that has no space loads the word set.
	 */
	private boolean isWordPosChoice = false;


	// Constructors

	/**
	 * Constructs a MTDialogAddModifyEntryJpTar object.
	 */
	public MTDialogAddModifyEntryJpTar()
	{
		// buildDialog must run first because updateToolTipsSub reads meanComboBox and
		// unitComboBox, which only exist after buildDialog creates them.
		buildDialog();
		updateToolTipsSub();
	}


	// Methods

	void buildDialog()
	{
		// 1) Instantiate components

		srcInflTextField = new JTextField("");
		// The field is display-only; inflections change only through the Modify button's subdialog
		// or through the guesses in updateActive. The disabled colours keep the text readable.
		srcInflTextField.setEnabled(false);
		srcInflTextField.setDisabledTextColor(COLOR_DIALOG_DISABLED_TEXT);
		srcInflTextField.setBackground(COLOR_DIALOG_DISABLED_BACKGROUND);

		ftrTextField = new JTextField("");
		ftrTextField.setEnabled(false);
		ftrTextField.setDisabledTextColor(COLOR_DIALOG_DISABLED_TEXT);
		ftrTextField.setBackground(COLOR_DIALOG_DISABLED_BACKGROUND);
		ftrTextString = "";

		// Each combo box and button here overrides setEnabled so its hint shows only while it is
		// enabled and tooltips are switched on in the preferences. Because updateActive toggles
		// enablement constantly, the hints follow it.
		meanComboBox = new JComboBox(MTChoices.getTranslatedChoices(4, 1, 8))
		{
			public void setEnabled(boolean b)
			{
				super.setEnabled(b);
				if (b && MTPreferences.showToolTipDialogs)
					setToolTipText(MTNLS.getString("Hint_MeanChoice"));
				else
					setToolTipText(null);
			}
		};
		// This starting tooltip is set without checking the preference; updateToolTipsSub, called
		// from the constructor, then sets it again by preference and enabled state.
		meanComboBox.setToolTipText(MTNLS.getString("Hint_MeanChoice"));

		unitComboBox = new JComboBox(MTChoices.getTranslatedChoices(6, 2, 8))
		{
			public void setEnabled(boolean b)
			{
				super.setEnabled(b);
				if (b && MTPreferences.showToolTipDialogs)
					setToolTipText(MTNLS.getString("Hint_UnitChoice"));
				else
					setToolTipText(null);
			}
		};

		// The concrete model type matters: saveAttributesSub casts getModel() back to
		// MyComboBoxModel, so replacing the model with another type would make saving fail.
		MyComboBoxModel model = new MyComboBoxModel();
		tarInflComboBox = new JComboBox(model)
		{
			public void setEnabled(boolean b)
			{
				super.setEnabled(b);
				if (b && MTPreferences.showToolTipDialogs)
					setToolTipText(MTNLS.getString("Hint_TarInflChoice"));
				else
					setToolTipText(null);
			}
		};

		// The letter in parentheses matches the mnemonic set for the button further down.
		buttonSrcInflModify = new JButton(MTNLS.getString("Modify") + "(M)")
		{
			public void setEnabled(boolean b)
			{
				super.setEnabled(b);
				if (b && MTPreferences.showToolTipDialogs)
					setToolTipText(MTNLS.getString("Hint_BtnSrcInflModify"));
				else
					setToolTipText(null);
			}
		};
		buttonSrcInflModify.setToolTipText(MTNLS.getString("Hint_BtnSrcInflModify"));

		buttonFtrModify = new JButton(MTNLS.getString("Modify") + "(F)")
		{
			public void setEnabled(boolean b)
			{
				super.setEnabled(b);
				if (b && MTPreferences.showToolTipDialogs)
					setToolTipText(MTNLS.getString("Hint_BtnFtrModify"));
				else
					setToolTipText(null);
			}
		};
		buttonFtrModify.setToolTipText(MTNLS.getString("Hint_BtnFtrModify"));


		// 2) Add some special listeners for valid input checking

		srcWordTextField.addKeyListener(
			new KeyAdapter()
			{
				// Pairs each release with a press seen by this same field, so a key release whose
				// press happened in another component is ignored.
				private boolean wasPressed = false;

				public void keyPressed(KeyEvent ke)
				{
					wasPressed = true;
				}

				public void keyReleased(KeyEvent ke)
				{
					if (!wasPressed)
					{
						wasPressed = false;
						return;					// Stops non-pressed keys dead in their tracks
					}
					wasPressed = false;

					if (ke.getKeyChar() == KeyEvent.CHAR_UNDEFINED)
						return;					// Ignores keys without a character

					// A blank or whitespace-only word is cleared to empty and no inflection guess
					// is requested. updateActive then skips its enablement block, because the
					// trimmed word is empty.
					if (srcWordTextField.getText().trim().length() < 1)
					{
						srcWordTextField.setText("");
						updateActive();
						return;
					}

					// On invalid characters the filtered text replaces the input and focus is
					// returned to the field. The inflection flag is not set on this path.
					if (! MTUtils.isUserInputValid(srcWordTextField.getText(), 0, false, false, true))
					{
						requestFocus();
						srcWordTextField.setText(MTUtils.removeInvalidCharacters(srcWordTextField.getText(), 0, true));
						srcWordTextField.requestFocus();
						updateActive();
						return;
					}

					// Only Enter normalises the word through validateWord while typing; for other
					// keys this happens when the field loses focus.
					if (ke.getKeyCode() == KeyEvent.VK_ENTER)
						srcWordTextField.setText(dummyEntry.validateWord(srcWordTextField.getText(), "src", 0));

					bUpdateSrcInflection = true;		// true so that update of inflection is forced for new src word

					updateActive();
				}
			}
		);

		tarWordTextField.addKeyListener(
			new KeyAdapter()
			{
				private boolean wasPressed = false;

				public void keyPressed(KeyEvent ke)
				{
					wasPressed = true;
				}

				public void keyReleased(KeyEvent ke)
				{
					// Unlike the source field, an unmatched release is still processed here when
					// it is Enter, so Enter always reaches the validateWord step below.
					if (!wasPressed)
					{
						wasPressed = false;
						if (ke.getKeyCode() != KeyEvent.VK_ENTER)
							return;
					}
					wasPressed = false;

					if (ke.getKeyChar() == KeyEvent.CHAR_UNDEFINED)
						return;					// Ignores keys without a character

					if (tarWordTextField.getText().trim().length() < 1)
					{
						tarWordTextField.setText("");
						updateActive();
						return;
					}

					if (! MTUtils.isUserInputValid(tarWordTextField.getText(), 0, false, false, true))
					{
						requestFocus();
						tarWordTextField.setText(MTUtils.removeInvalidCharacters(tarWordTextField.getText(), 0, true));
						tarWordTextField.requestFocus();
						updateActive();
						return;
					}

					// Raised around the programmatic setText so that handlers honouring the flag
					// ignore this change. The previous value is restored rather than set to false,
					// so an outer suspension survives.
					boolean bPreviousSuspendUpdateEventsState = bSuspendUpdateEvents;
					bSuspendUpdateEvents = true;

					if (ke.getKeyCode() == KeyEvent.VK_ENTER)
						tarWordTextField.setText(dummyEntry.validateWord(tarWordTextField.getText(), "tar", 0));

					bSuspendUpdateEvents = bPreviousSuspendUpdateEventsState;

					// A new target word requires the Japanese inflection choices to be rebuilt on
					// the next updateActive call.
					bUpdateJpInflection = true;

					updateActive();
				}
			}
		);

		srcWordTextField.addFocusListener(
			new FocusAdapter()
			{
				public void focusLost(FocusEvent e)
				{
					// Validating on every focus loss normalises words that were typed without
					// pressing Enter.
					srcWordTextField.setText(dummyEntry.validateWord(srcWordTextField.getText(), "src", 0));
				}
			}
		);

		tarWordTextField.addFocusListener(
			new FocusAdapter()
			{
				public void focusLost(FocusEvent e)
				{
					tarWordTextField.setText(dummyEntry.validateWord(tarWordTextField.getText(), "tar", 0));
				}
			}
		);

		// 3) Do layout

		JPanel panelAddModifyEntry = new JPanel();

		MTLayout lay = new MTLayout(panelAddModifyEntry);

		// Source section: word and POS on one row, the inflection with its Modify button on the
		// next, then the SA list with panelSAs beside it.
		lay.addHeading(MTNLS.getString("Src"), 8);
		lay.addItem(srcWordTextField, MTNLS.getString("SrcWord"), 1, 6);
		lay.addItem(srcPOSComboBox, MTNLS.getString("PartOfSpeech"), 1, 2);
		lay.addRow(srcInflTextField, MTNLS.getString("SrcInflection"), 1, 6);
		lay.addItem(buttonSrcInflModify, null, 1, 2);
		// The SA list sits in a scroll pane wrapped in MTResizablePanel.
		lay.addRow(new MTResizablePanel(new JScrollPane(saList)), MTNLS.getString("SAs"), 6, 4);
		lay.addItem(panelSAs, null, 3, 1);


		// Target section: word and unit, the Japanese inflection and meaning, then the case frame
		// with its Modify button.
		lay.addHeading(MTNLS.getString("Tar"), 8);
		lay.addItem(tarWordTextField, MTNLS.getString("TarWord"), 1, 6);
		lay.addItem(unitComboBox, MTNLS.getString("Unit"), 1, 2);
		lay.addRow(tarInflComboBox, MTNLS.getString("TarInflection"), 1, 6);
 		lay.addItem(meanComboBox, MTNLS.getString("Mean"), 1, 2);
		lay.addRow(ftrTextField, MTNLS.getString("CaseFrame"), 1, 6);
		lay.addItem(buttonFtrModify, null, 1, 2);

		buttonPrevious.setMargin(BUTTON_TEXT_INSETS);
		buttonNext.setMargin(BUTTON_TEXT_INSETS);
		buttonNewEntry.setMargin(BUTTON_TEXT_INSETS);
		buttonOK.setMargin(BUTTON_TEXT_INSETS);
		buttonCancel.setMargin(BUTTON_TEXT_INSETS);
		buttonHelp.setMargin(BUTTON_TEXT_INSETS);

		JButton[] buttons = { buttonPrevious, buttonNext, buttonNewEntry };
		lay.addButtonArea(buttons);

		JButton[] buttons2 = { buttonOK, buttonCancel, buttonHelp };
		lay.addButtonArea(buttons2);

		// 4) Add listeners

		meanComboBox.addItemListener(this);
		// Only these two combo boxes report item events. Changes to unitComboBox or
		// tarInflComboBox therefore never trigger updateActive.
		srcPOSComboBox.addItemListener(this);
		buttonPrevious.addActionListener(this);
		buttonNext.addActionListener(this);
		buttonNewEntry.addActionListener(this);
		buttonOK.addActionListener(this);
		buttonCancel.addActionListener(this);
		buttonHelp.addActionListener(this);
		buttonSrcInflModify.addActionListener(this);
		buttonFtrModify.addActionListener(this);

		// Pressing Enter on a focused, enabled button fires actionPerformed with that button as
		// the source, as if it had been clicked.
		KeyAdapter ka = new KeyAdapter()		// For simulating default button behavior
		{
				private boolean wasPressed = false;

				public void keyPressed(KeyEvent ke)
				{
					wasPressed = true;
				}

				public void keyReleased(KeyEvent ke)
				{
					if (!wasPressed)
					{
						wasPressed = false;
						return;					// Stops non-pressed keys dead in their tracks
					}
					wasPressed = false;

					// Guards against an event with no component and against disabled buttons, so
					// Enter on a greyed-out button does nothing.
					if (ke.getComponent() == null)
						return;

					if (! ke.getComponent().isEnabled())
						return;

					if (ke.getKeyCode() != KeyEvent.VK_ENTER)
						return;

					// The event id and command are dummy values; the handlers dispatch on
					// getSource(), which is the button.
					actionPerformed(new ActionEvent(ke.getSource(), 0, ""));
				}
		};

		// F1 opens help whichever child has the focus
		MTUtils.helpOnF1(getRootPane(), this, buttonHelp);
		// Catches F1 when the dialog window itself has the focus, in addition to the root-pane
		// binding made just above.
		addKeyListener(
			new KeyAdapter()		// For attaching help to this dialog window
			{
				private boolean wasPressed = false;

				public void keyPressed(KeyEvent ke)
				{
					wasPressed = true;
				}

				public void keyReleased(KeyEvent ke)
				{
					if (!wasPressed)
					{
						wasPressed = false;
						return;					// Stops non-pressed keys dead in their tracks
					}
					wasPressed = false;

					if (ke.getKeyCode() == KeyEvent.VK_F1)
					{
						actionPerformed(new ActionEvent(buttonHelp, 0, ""));
					}
				}
			}
		);

		// The help button gets the Enter handler too, so Enter on it opens help.
		buttonPrevious.addKeyListener(ka);
		buttonNext.addKeyListener(ka);
		buttonNewEntry.addKeyListener(ka);
		buttonOK.addKeyListener(ka);
		buttonCancel.addKeyListener(ka);
		buttonHelp.addKeyListener(ka);

		// 5) Set mnemonics

		buttonSrcInflModify.setMnemonic('m');
		buttonFtrModify.setMnemonic('f');
		buttonPrevious.setMnemonic('p');
		buttonNext.setMnemonic('n');
		buttonNewEntry.setMnemonic('e');
		buttonOK.setMnemonic('o');
		buttonCancel.setMnemonic('c');
		buttonHelp.setMnemonic('h');

		// 6) Add the panel to the dialog

		Container contentPane = this.getContentPane();
		// Anything a superclass may have put into the content pane is discarded before the new
		// panel is added.
		contentPane.removeAll();
		contentPane.add(panelAddModifyEntry, BorderLayout.CENTER);

		// 7) Add a special window listener so that the source word gets the focus when the dialog pops up

		addWindowListener(
			new WindowAdapter()
			{
				public void windowOpened(WindowEvent e)
				{
					srcWordTextField.requestFocus();
				}

				public void windowClosing(WindowEvent e)
				{
					// Closing the window through its frame is treated as Cancel: the dialog is
					// hidden first and then cancel() runs.
					setVisible(false);
					cancel();
				}
			}
		);

		// 8) Finally, compute the size and location of the dialog

		int windowHeight = lay.preferredLayoutSize().height +
						   MTDM.frameMarginVertical;
		// The width is 550 unless 30 minus buttonPrevious's x position is larger; for example, x =
		// 0 gives 30, so 550 is used.
		int windowWidth = Math.max(550,
								   0 - buttonPrevious.getBounds().x + 30);

		setSize(windowWidth, windowHeight);
		setLocationRelativeTo(MTDM.getFrame());
		// The dialog is built hidden; a caller shows it later.
		setVisible(false);
	}


	/**
	 * Resets the dialog to a default starting state.
	 */
	public void resetDialog()
	{
		// The superclass resets the shared fields first; only then are this subclass's widgets
		// reset.
		super.resetDialog();
		// With prefill turned on, the last used meaning and unit are reselected; otherwise the
		// first item of each is selected.
		if (MTPreferences.prefillFromLasts)
		{
			meanComboBox.setSelectedItem(MTPreferences.lastMean);
			unitComboBox.setSelectedItem(MTPreferences.lastUnit);
		}
		else
		{
			meanComboBox.setSelectedIndex(0);
			unitComboBox.setSelectedIndex(0);
		}

		// The stored and displayed inflections are cleared together so they stay in step.
		srcInflTextField.setText("");
		srcInflTextString = "";

	    // Resets the target inflection choices
        updateJpInfl(null, "", "", tarInflComboBox);

		// The case frame is cleared in both its raw form and its displayed form.
		ftrTextString = "";
		ftrTextField.setText("");
	}

	// Switches the POS choices between the single-word set and the phrase set
	void updatePosComboBox(String word)
	{
	    // Switches only on a transition: no space while the phrase set is loaded gives the word
	    // set, and a space while the word set is loaded gives the phrase set. Otherwise the box is
	    // left alone, so repeated calls on each keystroke keep the user's selection.
	    if (word.indexOf(' ') == -1 && !isWordPosChoice)
	    {
	        // The flag flips before the items change because removeAllItems, addItem and
	        // setSelectedIndex fire item events into itemStateChanged. That calls updateActive and
	        // this method again, and the flipped flag makes the nested call do nothing.
	        isWordPosChoice = true;
	        if (wordPosChoice == null)
	        {
	            // Sized for the five codes matched below. Entries follow the order of
	            // JP_TAR_POS_CHOICE, not the order written in the condition.
	            wordPosChoice = new String[5];
	            int idx = 0;
                for (int i = 0; i < MTNLS.JP_TAR_POS_CHOICE.length; i++)
                {
                    String s = MTNLS.JP_TAR_POS_CHOICE[i];
                    if (s.equals("n") || s.equals("propn") || s.equals("adj") || s.equals("adv") || s.equals("v"))
                    {
                        wordPosChoice[idx++] = MTChoices.toTranslatedString(s, 1, 1, 8);
                    }
                }
	        }

		    // The previous selection is kept if an equal string exists in the new set; otherwise
		    // the first item is selected.
		    String prev_pos = (String)srcPOSComboBox.getSelectedItem();
		    int selected_index = 0;
		    srcPOSComboBox.removeAllItems();
		    for (int i = 0; i < wordPosChoice.length; i++)
		    {
	    	    srcPOSComboBox.addItem(wordPosChoice[i]);
		        if (prev_pos != null && prev_pos.equals(wordPosChoice[i]))
		        {
		            selected_index = i;
		        }
		    }
		    srcPOSComboBox.setSelectedIndex(selected_index);
	    }
	    else if (word.indexOf(' ') != -1 && isWordPosChoice)
	    {
	        isWordPosChoice = false;
	        if (phrasePosChoice == null)
	        {
	            phrasePosChoice = MTChoices.getTranslatedChoices(1, 1, 8);
	        }

		    String prev_pos = (String)srcPOSComboBox.getSelectedItem();
		    int selected_index = 0;
		    srcPOSComboBox.removeAllItems();
		    for (int i = 0; i < phrasePosChoice.length; i++)
		    {
	    	    srcPOSComboBox.addItem(phrasePosChoice[i]);
		        if (prev_pos != null && prev_pos.equals(phrasePosChoice[i]))
		        {
		            selected_index = i;
		        }
		    }
		    srcPOSComboBox.setSelectedIndex(selected_index);
	    }
	}

	/**
	 * Handles item events triggered by the dialog's UI components.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		// While an entry is being loaded, events are ignored so the stored values are not
		// overwritten by guesses.
		if (bLoadingEntry)
			return;

		boolean bPreviousSuspendUpdateEventsState = bSuspendUpdateEvents;

		bSuspendUpdateEvents = true;

		Object source = e.getSource();

		if (source.equals(srcPOSComboBox))
		{
	        // A selection change fires both DESELECTED and SELECTED; acting only on SELECTED
	        // handles each change once.
	        if (e.getStateChange() == ItemEvent.SELECTED)
	        {
                // Validate the words again for the new POS
                srcWordTextField.setText(dummyEntry.validateWord(srcWordTextField.getText(), "src", 0));
                // Validation depends on the POS, so both words are rechecked. This is why
                // bSuspendUpdateEvents is raised above.
                tarWordTextField.setText(dummyEntry.validateWord(tarWordTextField.getText(), "tar", 0));

                bUpdateSrcInflection = true; // true so that update of inflection is forced for new POS
                bUpdateJpInflection = true;
	        }
		}

		bSuspendUpdateEvents = bPreviousSuspendUpdateEventsState;

		// Runs for every item event that gets past the loading check, including ones from
		// meanComboBox and DESELECTED events.
		updateActive();
	}

	/**
	 * Handles value change events triggered by list selections in the dialog.
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		if (bLoadingEntry)
			return;

		// Intermediate events that arrive while a selection is still being dragged are skipped;
		// only the settled selection triggers updateActive.
		if (e.getValueIsAdjusting())
			return;

		boolean bPreviousSuspendUpdateEventsState = bSuspendUpdateEvents;

		bSuspendUpdateEvents = true;

		e.getSource();

		bSuspendUpdateEvents = bPreviousSuspendUpdateEventsState;

		updateActive();
	}



	/**
	 * The actual save process (the preliminaries are handled by saveAttributes() in the parent class).
	 */
	boolean saveAttributesSub(int dictIndex)
	{
		MTDictionary dictionary = MTDM.getDict();

		// Both words are checked again here. On failure, focus moves to the offending field and
		// returning false stops the save.
		if (! MTUtils.isUserInputValid(srcWordTextField.getText(), 0, false, false, true))
		{
			srcWordTextField.requestFocus();
			return false;
		}
		if (! MTUtils.isUserInputValid(tarWordTextField.getText(), 0, false, false, true))
		{
			tarWordTextField.requestFocus();
			return false;
		}

		// The POS is stored as the displayed, translated item, while the branches below use its
		// untranslated code.
		dictionary.setDictEntryAttribute("pos", srcPOSComboBox.getSelectedItem(), dictIndex);

		dictionary.setDictEntryAttribute("src", srcWordTextField.getText(), dictIndex);
		dictionary.setDictEntryAttribute("tar", tarWordTextField.getText(), dictIndex);
		dictionary.setDictEntryAttribute("sa", saList.getSelectedString(), dictIndex);

		// The code chooses the extra attributes: n or propn store unit, mean and srcinfl; v stores
		// tarinfl, ftr and srcinfl; adj stores tarinfl only; any other POS stores none.
		String pos = (String) srcPOSComboBox.getSelectedItem();
		pos = MTChoices.toUntranslatedString(pos, 1, 1, 8);

		// Handle types of Japanese dictionaries
		if (pos.equals("n") || pos.equals("propn"))
		{
			dictionary.setDictEntryAttribute("unit", unitComboBox.getSelectedItem(), dictIndex);
			dictionary.setDictEntryAttribute("mean", meanComboBox.getSelectedItem(), dictIndex);
			dictionary.setDictEntryAttribute("srcinfl", srcInflTextString, dictIndex);
		}
		else if (pos.equals("v"))
		{
			// The saved value comes from the model's getValueAt for the selected row, not from the
			// text shown in the combo box.
			MyComboBoxModel model = (MyComboBoxModel)tarInflComboBox.getModel();
            String tarinfl = model.getValueAt(tarInflComboBox.getSelectedIndex());
			dictionary.setDictEntryAttribute("tarinfl", tarinfl, dictIndex);
			dictionary.setDictEntryAttribute("ftr", ftrTextString, dictIndex);
			dictionary.setDictEntryAttribute("srcinfl", srcInflTextString, dictIndex);
		}
		else if (pos.equals("adj"))
		{
            MyComboBoxModel model = (MyComboBoxModel)tarInflComboBox.getModel();
            String tarinfl = model.getValueAt(tarInflComboBox.getSelectedIndex());
            dictionary.setDictEntryAttribute("tarinfl", tarinfl, dictIndex);
		}

		return true;
	}

	/**
	 * Fills in the dialog with the attributes of an existing entry.
	 */
	void fillAttributesSub(int dictIndex)
	{
		MTDictionary dictionary = MTDM.getDict();

		String pos = (String) dictionary.getDictEntryAttribute("pos", dictIndex);
		pos = MTChoices.toUntranslatedString(pos, 1, 1, 8);

		srcWordTextField.setText((String)dictionary.getDictEntryAttribute("src", dictIndex));

		// The source word must be set before this call so that the matching POS set is loaded
		// before the stored POS is selected; otherwise the POS might not be in the list.
		updatePosComboBox(srcWordTextField.getText().trim());

       	srcPOSComboBox.setSelectedItem(dictionary.getDictEntryAttribute("pos", dictIndex));
    	// If the stored POS is not in the list, the selection is -1. The first item is then chosen
    	// only when prefill is turned on; otherwise nothing is selected.
    	if(srcPOSComboBox.getSelectedIndex() == -1 && MTPreferences.prefillFromLasts)		//if not found, then select the first item
    	{
    		srcPOSComboBox.setSelectedIndex(0);
    	}

		// A missing srcinfl becomes "", so the display text and the stored string agree.
		String srcInfl = (String) dictionary.getDictEntryAttribute("srcinfl", dictIndex);
		if (srcInfl == null)
		    srcInfl = "";

		String disp = makeSrcDispText(pos, srcInfl);
		srcInflTextField.setText(disp);
		srcInflTextString = srcInfl;

		loadSAs(dictIndex);

		// The target word is set before updateJpInfl, which receives it below.
		tarWordTextField.setText((String)dictionary.getDictEntryAttribute("tar", dictIndex));

		if (pos.equals("n") || pos.equals("propn"))
		{
			unitComboBox.setSelectedItem(dictionary.getDictEntryAttribute("unit", dictIndex));
		}
		else
		{
			// must set even if not enabled
            unitComboBox.setSelectedIndex(0);
        }

		// The stored tarinfl is translated back into its code, and a missing value becomes "".
		// Both are passed with the target word and the POS to updateJpInfl, which fills
		// tarInflComboBox.
		String currentInfl = MTChoices.toUntranslatedString((String) dictionary.getDictEntryAttribute("tarinfl", dictIndex),
						   3, 1, 8);
		if (currentInfl == null)
		    currentInfl = "";
		updateJpInfl(tarWordTextField.getText(), pos, currentInfl, tarInflComboBox);

		// must set even if not enabled
		if (pos.equals("n") || pos.equals("propn"))
		{
			meanComboBox.setSelectedItem(dictionary.getDictEntryAttribute("mean", dictIndex));
		}
		else
		{
            meanComboBox.setSelectedIndex(0);
        }

		// A null ftr shows as empty text, but ftrTextString stays null until the next reset or
		// edit.
		ftrTextString = (String) dictionary.getDictEntryAttribute("ftr", dictIndex);
		ftrTextField.setText(makeTarDispText(ftrTextString));
	}


	/**
	 * Returns "" for an empty or null srcInfl and for any POS other than n, propn or v. For a
	 * noun, "boxes" gives the Plural label followed by ":boxes". pos must be non-null whenever
	 * srcInfl is non-empty.
	 */
	public static String makeSrcDispText(String pos, String srcInfl)
	{
		String text = "";
		if (srcInfl == null || srcInfl.length() == 0)
			return text;

		if (pos.equals("n") || pos.equals("propn"))
		{
			text = MTNLS.getString("Plural") + ":" + srcInfl;
		}
		else if (pos.equals("v"))
		{
		    // Splits on commas; a missing second token leaves pp empty. For example, "ran,run"
		    // gives the Past label followed by ":ran", then the PastParticiple label followed by
		    // ":run".
		    StringTokenizer tokenizer = new StringTokenizer(srcInfl, ",");
		    String ps = "";
		    String pp = "";

			if (tokenizer.hasMoreTokens())
		    	ps = tokenizer.nextToken().trim();
			if (tokenizer.hasMoreTokens())
		    	pp = tokenizer.nextToken().trim();

		    text = MTNLS.getString("Past") + ":" + ps + " " + MTNLS.getString("PastParticiple") + ":" + pp;
		}

		return text;
	}

	/**
	 * Scans the comma-separated tokens: TRANS and INTRAN set the verb label. For tokens starting
	 * with S or O, the remainder is translated first with category 4 into the meaning; if that
	 * gives nothing, it is translated with category 17 into the postposition. A later token of the
	 * same kind overwrites an earlier one.
	 */
	public static String makeTarDispText(String tarFtr)
	{
		String text = "";
		if (tarFtr == null || tarFtr.length() == 0)
			return text;
	    String verb = "";
	    String s_mean = "";
	    String s_post = "";
	    String o_mean = "";
	    String o_post = "";
		StringTokenizer tokenizer = new StringTokenizer(tarFtr, ",");
		while(tokenizer.hasMoreTokens())
		{
        	String token = tokenizer.nextToken();
        	if (token.equals("TRANS"))
        	{
	        	verb = MTNLS.getString("TRANS");
        	}
        	else if (token.equals("INTRAN"))
        	{
	        	verb = MTNLS.getString("INTRAN");
        	}
        	else if (token.startsWith("S"))
        	{
            	String ftr = token.substring(1);
            	String tr = MTChoices.toTranslatedString(ftr, 4, 1, 8);
            	if (tr != null && tr.length() > 0)
            	{
            		s_mean = tr;
            	}
            	else
            	{
                	tr = MTChoices.toTranslatedString(ftr, 17, 1, 8);
            		if (tr != null && tr.length() > 0)
            		{
                		s_post = tr;
            		}
            	}
        	}
        	else if (token.startsWith("O"))
        	{
            	String ftr = token.substring(1);
            	String tr = MTChoices.toTranslatedString(ftr, 4, 1, 8);
            	if (tr != null && tr.length() > 0)
            	{
            		o_mean = tr;
            	}
            	else
            	{
                	tr = MTChoices.toTranslatedString(ftr, 17, 1, 8);
            		if (tr != null && tr.length() > 0)
            		{
                		o_post = tr;
            		}
            	}
        	}
		}

		// Each part is appended only if present. A missing subject postposition defaults to the GA
		// label and a missing object postposition to the WO label. Without a verb token, the text
		// starts with the separator.
		if (verb.length() > 0)
		{
		    text += verb;
		}
    	if (s_mean.length() > 0 || s_post.length() > 0)
    	{
		    text += "  :  ";
	    	if (s_post.length() == 0)
	    		s_post = MTNLS.getString("GA");
		    text += MTNLS.getString("Subject") + "(" + s_mean + ", " + s_post + ") ";
    	}
    	if (o_mean.length() > 0 || o_post.length() > 0)
    	{
		    text += "  :  ";
	    	if (o_post.length() == 0)
	    		o_post = MTNLS.getString("WO");
		    text += MTNLS.getString("Object") + "(" + o_mean + ", " + o_post + ") ";
    	}

		return text;
	}




	/**
	 * Handles only the two Modify buttons; events from any other source fall through without
	 * effect here.
	 */
	void actionPerformedSub(ActionEvent e)
	{
		Object source = e.getSource();

	    if (source.equals(buttonSrcInflModify))
	    {
			String pos = (String) srcPOSComboBox.getSelectedItem();
			pos = MTChoices.toUntranslatedString(pos, 1, 1, 8);

			// Handle types of Japanese dictionaries
			if (pos.equals("n") || pos.equals("propn"))
			{
			    // Each subdialog is fetched once from MTDialogManager and then reused.
			    if (nounInflDialog == null)
			        nounInflDialog = (MTDialogNounInfl)MTDialogManager.getDialog(51);
			    String infl = srcInflTextField.getText();

				// The field reads as "label:value", so everything up to and including the first
				// colon is stripped to recover the plural.
				if (infl.indexOf(':') != -1)
            		infl = infl.substring(infl.indexOf(':')+1);

			    nounInflDialog.displayDialog(infl);
			    if (nounInflDialog.wasOK())
			    {
			  	    srcInflTextString = nounInflDialog.makeCellText();
			  	    String disp = makeSrcDispText(pos, srcInflTextString);
					srcInflTextField.setText(disp);
			    }
			}
		    else if (pos.equals("v"))
		    {
			    if (verbInflDialog == null)
			         verbInflDialog = (MTDialogVerbInfl)MTDialogManager.getDialog(52);

				String infl = srcInflTextField.getText();
				String ps = "";
				String pp = "";

				if (infl != null && infl.length() > 0)
				{
				    // Splits the display text on spaces and strips each label through its colon.
				    // For example, "Past:walked PastParticiple:walked" gives ps = walked and pp =
				    // walked.
				    StringTokenizer tokenizer = new StringTokenizer(infl, " ");
					if (tokenizer.hasMoreTokens())
				    	ps = tokenizer.nextToken().trim();
					if (tokenizer.hasMoreTokens())
				    	pp = tokenizer.nextToken().trim();


					if (ps.indexOf(':') != -1)
	            		ps = ps.substring(ps.indexOf(':')+1);
					if (pp.indexOf(':') != -1)
	            		pp = pp.substring(pp.indexOf(':')+1);
				}
				verbInflDialog.displayDialog(ps, pp);
			    if (verbInflDialog.wasOK())
			    {
			  	    srcInflTextString = verbInflDialog.makeCellText();
			  	    String disp = makeSrcDispText(pos, srcInflTextString);
					srcInflTextField.setText(disp);
			    }
		    }
	    }
	    else if (source.equals(buttonFtrModify))
	    {
	    	String pos = (String) srcPOSComboBox.getSelectedItem();
			pos = MTChoices.toUntranslatedString(pos, 1, 1, 8);

			// Handle types of Japanese dictionaries
		  	if (pos.equals("v"))
			{
				if (caseFrameDialog == null)
					caseFrameDialog = (MTDialogCaseFrame)MTDialogManager.getDialog(53);

				// The subdialog receives the raw token string. Only OK updates both the raw string
				// and its display; Cancel leaves both unchanged.
				caseFrameDialog.displayDialog(ftrTextString);
				if (caseFrameDialog.wasOK())
			  	{
					ftrTextString = caseFrameDialog.makeCellText();
			  	  	String disp = makeTarDispText(ftrTextString);
					ftrTextField.setText(disp);
				}
		    }
	    }
	}



	/**
	 * Examples: bake→baked, cry→cried, play→played, panic→panicked, stop→stopped, walk→walked. A
	 * lone "y" is too short for the y rule and becomes "yed". An empty word returns "".
	 */
	private String guessPast(String word)
	{
		if (word.length() == 0)
			return "";
		if (word.endsWith("e"))
		{
			return word + "d";
		}
		else if (word.endsWith("y") && word.length() >= 2)
		{
			char c = word.charAt(word.length()-2);
			if (c != 'a' && c != 'i' && c != 'u' && c != 'e' && c != 'o')
			{
				return word.substring(0, word.length()-1) + "ied";
			}
			else
			{
				return word + "ed";
			}
		}
		else if (word.endsWith("c"))
		{
			return word + "ked";
		}
		else
		{
			// A final p, t, r or g is doubled (shop -> shopped)
			char c = word.charAt(word.length()-1);
			if (c == 'p' || c == 't' || c == 'r' || c == 'g')
			{
				return word + c + "ed";
			}
			else
			{
				return word + "ed";
			}
		}
	}

	/**
	 * Examples: box→boxes, church→churches, potato→potatoes, radio→radios, city→cities, day→days,
	 * knife→knives, leaf→leaves, cat→cats. A single "o" is too short for the o rule and becomes
	 * "os".
	 */
	private String guessPlural(String word)
	{
		if (word.length() == 0)
			return "";
		char l = word.charAt(word.length()-1);
		if (l=='s' || l=='x' || l=='z' || word.endsWith("sh") || word.endsWith("ch"))
		{
			return word + "es";
		}
		else if (word.endsWith("o") && word.length() >= 2)
		{
			char c = word.charAt(word.length()-2);
			if (c == 'a' || c == 'i' || c == 'u' || c == 'e' || c == 'o')
			{
				return word + "s";
			}
			else
			{
				return word + "es";
			}
		}
		else if (word.endsWith("y") && word.length() >= 2)
		{
			char c = word.charAt(word.length()-2);
			if (c == 'a' || c == 'i' || c == 'u' || c == 'e' || c == 'o')
			{
				return word + "s";
			}
			else
			{
				return word.substring(0, word.length()-1) + "ies";
			}
		}
		else if (word.endsWith("fe"))
		{
			return word.substring(0, word.length()-2) + "ves";
		}
		else if (word.endsWith("f"))
		{
			return word.substring(0, word.length()-1) + "ves";
		}
		else
		{
			return word + "s";
		}
	}

	/**
	 * Runs after every edit. The superclass goes first, then the POS set is switched, then
	 * enablement and guesses are set per POS, and finally both request flags are cleared.
	 */
	protected void updateActive()
	{
		super.updateActive();

		// The POS set must be switched before the selection is read, so that pos matches the
		// current word.
		updatePosComboBox(srcWordTextField.getText().trim());

		// (1) Set button enablement

		String pos = (String) srcPOSComboBox.getSelectedItem();
		pos = MTChoices.toUntranslatedString(pos, 1, 1, 8);

        boolean single_word = false;

		// An empty word or a null POS skips all enablement changes, but the flags are still
		// cleared below.
		if (srcWordTextField.getText().trim().length() > 0 &&
			pos != null)
		{
            if (srcWordTextField.getText().indexOf(' ') == -1)
            {
                single_word = true;
            }
			// Handle types of Japanese dictionaries
			if (pos.equals("n") || pos.equals("propn"))
			{
				if (pos.equals("n"))
				{
				    // A plural is guessed only on request, so a plural edited through the Modify
				    // dialog survives unrelated updates.
				    if (this.bUpdateSrcInflection)
				    {
				        String plural = guessPlural(srcWordTextField.getText().trim());
				        String s = MTNLS.getString("Plural") + ":" + plural;
				        srcInflTextField.setText(s);
				        srcInflTextString = plural;
			        }
				    // Multi-word nouns have no inflection, so the Modify button is disabled and
				    // the inflection is cleared.
				    buttonSrcInflModify.setEnabled(single_word);
				    if (!single_word)
				    {
				        srcInflTextField.setText("");
				        srcInflTextString = "";
			        }
				}
				else
				{
				    buttonSrcInflModify.setEnabled(false);
				    srcInflTextField.setText("");
				    srcInflTextString = "";
				}

				meanComboBox.setEnabled(true);
				unitComboBox.setEnabled(true);

				// For nouns the target inflection and the case frame are cleared, since saving a
				// noun ignores them.
				tarInflComboBox.removeAllItems();
				tarInflComboBox.setEnabled(false);
				buttonFtrModify.setEnabled(false);
				ftrTextString = "";
				ftrTextField.setText("");
			}
			else if (pos.equals("v"))
			{
			    if (this.bUpdateSrcInflection)
			    {
			        String past = guessPast(srcWordTextField.getText().trim());
			        // The guess uses one form for both past and participle; for example, "stop" is
			        // stored as "stopped,stopped", the format makeSrcDispText expects.
			        String s = MTNLS.getString("Past") + ":" + past + " " + MTNLS.getString("PastParticiple") + ":" + past;
			        srcInflTextField.setText(s);
   		  	        srcInflTextString = past + "," + past;
			    }

				buttonSrcInflModify.setEnabled(single_word);
				if (!single_word)
				{
				    srcInflTextField.setText("");
				    srcInflTextString = "";
			    }
				meanComboBox.setEnabled(false);
				unitComboBox.setEnabled(false);

				// For a multi-word verb the list is emptied and disabled. It is rebuilt on
				// request, or for a single word while the list is disabled, for example after
				// switching from noun to verb.
				if (!single_word && tarInflComboBox.isEnabled())
				{
				    tarInflComboBox.removeAllItems();
				    tarInflComboBox.setEnabled(false);
			    }
				else if (this.bUpdateJpInflection || (single_word && !tarInflComboBox.isEnabled()))
				{
				    updateJpInfl(tarWordTextField.getText(), "v", "", tarInflComboBox);
			    }
				// The case-frame button stays enabled for verbs even when the source is a phrase.
				buttonFtrModify.setEnabled(true);
			}
			else if (pos.equals("adj"))
			{
				buttonSrcInflModify.setEnabled(false);
				srcInflTextField.setText("");
				srcInflTextString = "";
				meanComboBox.setEnabled(false);
				unitComboBox.setEnabled(false);

				// Same rule as for verbs, but the list is rebuilt for "adj".
				if (!single_word && tarInflComboBox.isEnabled())
				{
				    tarInflComboBox.removeAllItems();
				    tarInflComboBox.setEnabled(false);
			    }
				else if (this.bUpdateJpInflection || (single_word && !tarInflComboBox.isEnabled()))
				{
				    updateJpInfl(tarWordTextField.getText(), "adj", "", tarInflComboBox);
			    }
				buttonFtrModify.setEnabled(false);
				ftrTextString = "";
				ftrTextField.setText("");
			}
			else						// all other parts of speech
			{
			    // Every other POS clears and disables all POS-specific controls.
			    buttonSrcInflModify.setEnabled(false);
				srcInflTextField.setText("");
				srcInflTextString = "";
			    meanComboBox.setEnabled(false);
				unitComboBox.setEnabled(false);
				tarInflComboBox.removeAllItems();
				tarInflComboBox.setEnabled(false);
				buttonFtrModify.setEnabled(false);
				ftrTextString = "";
				ftrTextField.setText("");
			}
		}
		// Cleared on every path, so a request lasts for exactly one call.
		bUpdateSrcInflection = false;
		bUpdateJpInflection = false;
	}

	/**
	 * Only the meaning and unit hints are refreshed here; the setEnabled overrides keep the other
	 * hints up to date. This is also where unitComboBox first receives a tooltip.
	 */
	void updateToolTipsSub()
	{
		if (MTPreferences.showToolTipDialogs)
		{
			if (meanComboBox.isEnabled())
				meanComboBox.setToolTipText(MTNLS.getString("Hint_MeanChoice"));
			else
				meanComboBox.setToolTipText(null);

			if (unitComboBox.isEnabled())
				unitComboBox.setToolTipText(MTNLS.getString("Hint_UnitChoice"));
			else
				unitComboBox.setToolTipText(null);
		}
		else
		{
			meanComboBox.setToolTipText(null);
			unitComboBox.setToolTipText(null);
		}
	}
}
