/*
 * Runs a modal wizard that edits one dictionary entry across a fixed sequence of pages, then adds
 * the entry to the dictionary if it is missing and selects its row in the main table. The step
 * list drives which page is shown. Each selection change saves the outgoing page into the shared
 * entry and fills the incoming page from it, while Previous and Next only move that selection.
 * displayDialog must be called to set the entry and dictionary before the dialog is shown. While a
 * button action runs, bSuspendUpdateEvents stops the nested selection events from changing the
 * buttons, and the action updates them once at its end.
 */
package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTConst;
import com.ibm.lt.udmjp.base.MTDictionary;
import com.ibm.lt.udmjp.base.MTEntry;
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
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MTDialogAddModifyWizard extends JDialog
implements ActionListener, ListSelectionListener, MTConst, MTPreferencesListener
{
	/**
	 * step is the index of the page attached to panelAttribs, or -1 when none is attached; stepMax
	 * is the page count.
	 */
	private int step, stepMax;
	private JList stepList = null;
	private MTDictionary dictionary = null;
	private MTEntry entry = null;
	/**
	 * Set only during actionPerformed; while it is true, updateActive returns without touching the
	 * buttons.
	 */
	private boolean bSuspendUpdateEvents = false;

	private JPanel panelSteps = null;
	private JPanel panelAttribs = null;
	private MTPanelWizardInterface[] panels = null;	// Array of pages that can be viewed.
	private JButton buttonPrevious = null;
	private JButton buttonNext = null;
	private JButton buttonNewEntry = null;
	private JButton buttonFinish = null;
	private JButton buttonCancel = null;
	JButton buttonHelp = null;

	private static EventListenerList listenerList = new EventListenerList();

	public MTDialogAddModifyWizard()
	{
		super(MTDM.getFrame(), MTNLS.getString("AddEntry"), true); //$NON-NLS-1$

		// Without a dictionary the constructor logs and stops before building, leaving panels, the
		// list and the buttons null.
		if ( MTDM.getDict() == null )
		{
			MTUtils.log("MTDialogAddModifyWizard.MTDialogAddModifyWizard() -- serious constructor error - dictionary is NULL.", null); //$NON-NLS-1$
			return;
		}

		// The array order is the step order: panels[0] is shown first, and its step name becomes
		// list item 0.
		panels = new MTPanelWizardInterface[]
		                                    {
				new MTPanelAddModWizardPOS(),
				new MTPanelAddModWizardSrcWord(),
		                                    };

		// -1 means no page is attached yet, so the first selection event has no outgoing page to
		// save.
		step = -1;	// no step selected yet
		stepMax = panels.length;

		buildDialog();

		// Registration is with a static listener set, and preferencesChanged then refreshes the
		// hints.
		MTPreferences.addMTPreferencesListener(this); // to update the tool tips when preferences are changed
		updateToolTips();
	}

	private void buildDialog()
	{
		// Steps panel
		panelSteps = new JPanel();
		MTLayout layoutSteps = new MTLayout(panelSteps);
		layoutSteps.setMargins(0, layoutSteps.getColInset(), 0, 0);

		layoutSteps.addHeading(MTNLS.getString("Steps"), 1); //$NON-NLS-1$
		String items[] = new String[stepMax];
		// List item i names panels[i], so a list index can be used directly as a step index.
		for ( int i = 0; i < stepMax; i++ ) items[i] = panels[i].getStepName();
		stepList = new JList(items);
		stepList.addListSelectionListener(this);
		layoutSteps.addItem(new MTResizablePanel(new JScrollPane(stepList)), null, 1, 1);

		// Attributes panel
		panelAttribs = new JPanel();
		panelAttribs.setLayout(new BorderLayout());

		// The overridden setEnabled shows the hint only when the button is enabled and dialog
		// tooltips are on, and clears it otherwise, so every enable change made by updateActive
		// also updates the hint.
		buttonPrevious = new JButton(MTNLS.getString("Previous") + "(P)") {public void setEnabled(boolean b){super.setEnabled(b);if (b && MTPreferences.showToolTipDialogs){setToolTipText(MTNLS.getString("Hint_BtnPrev"));}else{setToolTipText(null);}}}; //$NON-NLS-1$ //$NON-NLS-2$
		buttonPrevious.setToolTipText(MTNLS.getString("Hint_BtnPrev")); //$NON-NLS-1$
		buttonNext = new JButton(MTNLS.getString("Next") + "(N)") {public void setEnabled(boolean b){super.setEnabled(b);if (b && MTPreferences.showToolTipDialogs){setToolTipText(MTNLS.getString("Hint_BtnNext"));}else{setToolTipText(null);}}}; //$NON-NLS-1$ //$NON-NLS-2$
		buttonNext.setToolTipText(MTNLS.getString("Hint_BtnNext")); //$NON-NLS-1$
		buttonNewEntry = new JButton(MTNLS.getString("AddNewEntry") + "(E)") {public void setEnabled(boolean b){super.setEnabled(b);if (b && MTPreferences.showToolTipDialogs){setToolTipText(MTNLS.getString("Hint_BtnAddModifyNewEntry"));}else{setToolTipText(null);}}}; //$NON-NLS-1$ //$NON-NLS-2$
		buttonNewEntry.setToolTipText(MTNLS.getString("Hint_BtnAddModifyNewEntry")); //$NON-NLS-1$
		buttonFinish = new JButton(MTNLS.getString("Finish") + "(F)") {public void setEnabled(boolean b){super.setEnabled(b);if (b && MTPreferences.showToolTipDialogs){setToolTipText(MTNLS.getString("Hint_BtnAddModifyOK"));}else{setToolTipText(null);}}}; //$NON-NLS-1$ //$NON-NLS-2$
		buttonFinish.setToolTipText(MTNLS.getString("Hint_BtnAddModifyOK")); //$NON-NLS-1$
		buttonCancel = new JButton(MTNLS.getString("Cancel") + "(C)"); //$NON-NLS-1$ //$NON-NLS-2$
		buttonCancel.setToolTipText(MTNLS.getString("Hint_BtnAddModifyCancel")); //$NON-NLS-1$
		buttonHelp = new JButton(MTNLS.getString("Help") + "(H)"); //$NON-NLS-1$ //$NON-NLS-2$
		buttonHelp.setToolTipText(MTNLS.getString("Hint_BtnHelp")); //$NON-NLS-1$
		buttonPrevious.setMargin(BUTTON_TEXT_INSETS);
		buttonNext.setMargin(BUTTON_TEXT_INSETS);
		buttonNewEntry.setMargin(BUTTON_TEXT_INSETS);
		buttonFinish.setMargin(BUTTON_TEXT_INSETS);
		buttonCancel.setMargin(BUTTON_TEXT_INSETS);
		buttonHelp.setMargin(BUTTON_TEXT_INSETS);

		JButton[] buttons =
		{
				buttonPrevious,
				buttonNext,
				buttonFinish,
		};
		JButton[] buttonsSecondary =
		{
				buttonCancel,
				buttonHelp,
		};

		JPanel panelButtons = new JPanel();
		panelButtons.setLayout(new BorderLayout());
		// Navigation and Finish form the west group, and Cancel and Help the east group; each call
		// is also handed the opposite group.
		panelButtons.add(MTUtils.getButtonPanel(buttons, buttonsSecondary), BorderLayout.WEST);
		panelButtons.add(MTUtils.getButtonPanel(buttonsSecondary, buttons), BorderLayout.EAST);

		// Dialog panel
		JPanel panelAddModifyEntry = new JPanel();
		MTLayout layout = new MTLayout(panelAddModifyEntry);
		layout.setMargins(layout.getTopMargin() - layout.getLabelHeight(), -layout.getColInset(), 0, -layout.getColInset());
		layout.addHeading(null, 4);
		layout.addItem(new MTResizablePanel(panelSteps), null, 4, 1);
		layout.addItem(new MTResizablePanel(panelAttribs), null, 4, 3);
		layout.addRow(panelButtons, null, 2, 4);

		buttonPrevious.addActionListener(this);
		buttonNext.addActionListener(this);
		buttonNewEntry.addActionListener(this);
		buttonFinish.addActionListener(this);
		buttonCancel.addActionListener(this);
		buttonHelp.addActionListener(this);

		// F1 opens help whichever child has the focus
		MTUtils.helpOnF1(getRootPane(), this, buttonHelp);
		// Acts only on a key release that follows a press seen by this dialog, so a stray F1
		// release without a matching press is ignored.
		addKeyListener(
				new KeyAdapter()
				{
					private boolean wasPressed = false;
					public void keyPressed(KeyEvent ke)
					{
						wasPressed = true;
					}
					public void keyReleased(KeyEvent ke)
					{
						if ( !wasPressed)
							return;
						wasPressed = false;
						if (ke.getKeyCode() == KeyEvent.VK_F1) // bring up help dialog
						{
							// A synthetic Help event sends F1 through the same actionPerformed
							// path as clicking Help.
							actionPerformed(new ActionEvent(buttonHelp, 0, ""));
						}
					}
				});

		// Mnemonic alternatives to the "...(X)" above
		buttonPrevious.setMnemonic(MTNLS.getString("Mnc_Previous").charAt(0));
		buttonNext.setMnemonic(MTNLS.getString("Mnc_Next").charAt(0));
		buttonNewEntry.setMnemonic(MTNLS.getString("Mnc_NewEntry").charAt(0));
		buttonFinish.setMnemonic(MTNLS.getString("Mnc_OK").charAt(0));
		buttonCancel.setMnemonic(MTNLS.getString("Mnc_Cancel").charAt(0));
		buttonHelp.setMnemonic(MTNLS.getString("Mnc_Help").charAt(0));

		Container contentPane = getContentPane();
		contentPane.add(panelAddModifyEntry, BorderLayout.CENTER);

		this.addWindowListener(
				new WindowAdapter()
				{
					public void windowOpened(WindowEvent e) {}

					// Closing the window through its frame behaves like Cancel: nothing is saved
					// and the dialog is hidden.
					public void windowClosing(WindowEvent e)
					{
						cancel();
						MTDialogAddModifyWizard.this.setVisible(false);
					}
				});

		// For example, a button row 600 px wide gives a width of 630; a row of 500 px falls back
		// to the 550 px minimum.
		int windowHeight = panelAddModifyEntry.getPreferredSize().height + 200 + 30;
		int windowWidth = Math.max(550, panelButtons.getPreferredSize().width + 30);
		this.setSize(windowWidth,windowHeight);
		this.setLocationRelativeTo(MTDM.getFrame());
		this.setVisible(false);
	}

	/**
	 * Displays the dialog for the given entry, starting at the first step.
	 */
	public void displayDialog(MTEntry _entry)
	{
		// The dictionary is read again on each display, so ok() writes to whichever dictionary is
		// current.
		dictionary = MTDM.getDict();
		entry = _entry;

		// step is reset before clearSelection, so the selection event that follows does not save
		// the previously shown page into the newly given entry; chooseFirst then attaches page 0.
		step = -1;
		stepList.clearSelection();

		MTUtils.chooseFirst(stepList);
		updateActive();

		// The dialog is modal, so this call blocks until Finish, Cancel or a window close hides
		// the dialog.
		setVisible(true);
	}

	public final void resetDialog()
	{
		entry = null;
	}

	/**
	 * OK has been pressed.
	 */
	private void ok()
	{
		// From here, the dialog was accepted.

		panels[step].saveAttributes(entry);

		// The visible page is saved first so its edits reach the entry; -1 means the entry is
		// absent, and addDictEntry supplies its new index.
		int dictIndex = dictionary.getIndexOfDictEntry(entry);

		if (dictIndex == -1) // doesn't contain it
		{
			// Add entry to dictionary

			dictIndex = dictionary.addDictEntry(entry);
		}
		//else -- already in the dictionary

		MTTable table = dictionary.getTable();
		// The dictionary index is mapped to a table row through the model, and that row is
		// selected and scrolled into view.
		int tableRow = ((MTTableModel)table.getModel()).dictIndexToTableRow(dictIndex);
		table.setRowSelectionInterval(tableRow, tableRow);

		// Show the selected row in the main table
		MTDM.getTablePanel().showSelectedRow(tableRow, true);
		MTDM.getFrame().repaint();
	}

	/**
	 * Cancel has been pressed
	 */
	final void cancel()
	{
		// If any cleanup required, it would go here.

	}

	private void updateActive()
	{
		// Skipped while a button action is running; actionPerformed calls this again after
		// restoring the flag.
		if ( this.bSuspendUpdateEvents )
			return;

		// With the two pages, step 0 disables Previous and enables Next, and step 1 does the
		// reverse.
		buttonPrevious.setEnabled(step > 0);
		buttonNext.setEnabled(step < stepMax - 1);
	}

	// ---- Begin interface ActionListener ----------------------------------

	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();

		// The prior value is restored instead of false, so an action fired while another is
		// running leaves the outer suppression in place.
		boolean bPreviousSuspendUpdateEventsState = this.bSuspendUpdateEvents;
		this.bSuspendUpdateEvents = true;

		// Cancel and Finish hide the dialog and return early, skipping updateActive.
		if ( source.equals(buttonCancel) )
		{
			cancel();
			setVisible(false);
			this.bSuspendUpdateEvents = bPreviousSuspendUpdateEventsState;
			return;
		}

		if ( source.equals(buttonFinish) )
		{
			ok();
			setVisible(false);
			this.bSuspendUpdateEvents = bPreviousSuspendUpdateEventsState;
			return;
		}

		if ( source.equals(buttonHelp) )
		{
			MTDM.help("add_entry_help.html"); //$NON-NLS-1$
		}
		else if ( source.equals(buttonNewEntry) )
		{
			// nothing to do for the New Entry button
		}
		else if ( source.equals(buttonPrevious) )
			stepList.setSelectedIndex(step - 1);
		else if ( source.equals(buttonNext) )
			stepList.setSelectedIndex(step + 1);

		// Reset state variable.  We expect that the object was in this state prior to the method being called.
		this.bSuspendUpdateEvents = bPreviousSuspendUpdateEventsState;
		// Runs once, after valueChanged has set the new step, so the buttons reflect the step that
		// was finally selected.
		updateActive();
	}

	// ---- End interface ActionListener ----------------------------------

	// ---- Begin interface ListSelectionListener ----------------------------------

	public void valueChanged(ListSelectionEvent e)
	{
		// Intermediate events, such as those during a mouse drag, are ignored until the selection
		// settles.
		if (e.getValueIsAdjusting())
			return;

		// Reselecting the current step is ignored, so the same page is not saved and refilled.
		if ( e.getSource().equals(stepList) && step != stepList.getSelectedIndex() )
		{
			// The entry carries edits between pages: the outgoing page writes to it, and the
			// incoming page reads from it.
			if (step > -1)
				panels[step].saveAttributes(entry);

			panelAttribs.removeAll();
			// After clearSelection this is -1, and the attributes area is left empty.
			step = stepList.getSelectedIndex();
			if (step > -1)
			{
				panelAttribs.add((JPanel)panels[step], BorderLayout.CENTER);
				panels[step].fillAttributes(entry);
			}

			// The children of a visible container were swapped, so layout and painting must be
			// redone.
			panelAttribs.validate();
			panelAttribs.repaint();
		}

		updateActive();
	}

	// ---- End interface ListSelectionListener ----------------------------------

	public void preferencesChanged(MTPreferencesEvent e)
	{
		int id = e.getID();
		// Event IDs other than these two leave the hints unchanged.
		if (id == 100 || id == 2)
		{
			updateToolTips();
		}
	}

	private void updateToolTips()
	{
		// Applies the same rule as the setEnabled overrides to the buttons' current state; Cancel
		// and Help have no override, so their hints are set only here and in buildDialog.
		if (MTPreferences.showToolTipDialogs)
		{
			buttonCancel.setToolTipText(MTNLS.getString("Hint_BtnAddModifyCancel"));
			buttonHelp.setToolTipText(MTNLS.getString("Hint_BtnHelp"));
			if (buttonPrevious.isEnabled())
				buttonPrevious.setToolTipText(MTNLS.getString("Hint_BtnPrev"));
			else
				buttonPrevious.setToolTipText(null);
			if (buttonNext.isEnabled())
				buttonNext.setToolTipText(MTNLS.getString("Hint_BtnNext"));
			else
				buttonNext.setToolTipText(null);
			if (buttonNewEntry.isEnabled())
				buttonNewEntry.setToolTipText(MTNLS.getString("Hint_BtnAddModifyNewEntry"));
			else
				buttonNewEntry.setToolTipText(null);
			if (buttonFinish.isEnabled())
				buttonFinish.setToolTipText(MTNLS.getString("Hint_BtnAddModifyOK"));
			else
				buttonFinish.setToolTipText(null);
			
		}
		else
		{
			buttonPrevious.setToolTipText(null);
			buttonNext.setToolTipText(null);
			buttonNewEntry.setToolTipText(null);
			buttonFinish.setToolTipText(null);
			buttonCancel.setToolTipText(null);
			buttonHelp.setToolTipText(null);
		}
	}

	public static JTextArea getHelpPanelComponent()
	{
		// Disabling the area keeps its text from being edited, and its text is drawn in the
		// dialog's disabled text color.
		JTextArea jta = new JTextArea();
		jta.setEnabled(false);
		jta.setDisabledTextColor(MTConst.COLOR_DIALOG_DISABLED_TEXT);
		jta.setWrapStyleWord(true);
		jta.setBackground(MTConst.COLOR_JLIST_DISABLED_BACKGROUND);
		return jta;
	}
}
