/*
 * Shows a modal dialog that keeps two lists of user dictionary file paths: an ordered active
 * sequence and an inactive pool, each held in a Vector and shown through a JList. Buttons, Alt-key
 * shortcuts and double clicks all lead into actionPerformed, which hands reordering, moving and
 * deleting to MTUtils and then calls updateActive to recompute which buttons are enabled. The
 * bSuspendUpdateEvents flag silences updateActive while several list changes happen in a row, so
 * buttons are recomputed once afterwards. displayDialog snapshots both vectors so that Cancel or
 * closing the window can put them back, and getDictSequence turns the active vector into a comma
 * separated string.
 */
package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTConst;
import com.ibm.lt.udmjp.base.MTUtils;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The UD SEQUENCE dialog box
 * 
 */
public class MTDialogTestDictSequence extends JDialog implements MTConst,
		ActionListener, ListSelectionListener, MTPreferencesListener {

	// variables for the display of the Active files
	private JButton buttonUpAll, buttonUp, buttonDown, buttonDownAll;
	JButton buttonLeft, buttonRight;
	private JButton buttonAdd, buttonDeleteActive, buttonDeleteInactive;
	JButton buttonOK = new JButton(MTNLS.getString("OK"));
	private JButton buttonCancel = new JButton(MTNLS.getString("Cancel") + "(C)");
	JButton buttonHelp = new JButton(MTNLS.getString("Help") + "(H)");

	/**
	 * The element order here is the sequence that getDictSequence reports; each element is an
	 * absolute path String, and after changing the vector directly the code calls setListData so
	 * the JList shows the new contents.
	 */
	private Vector vectDictSeqActive; // paths as showed they are in the Panel
	private Vector vectDictSeqInactive; // paths as showed they are in the Panel

	private JList listDictSeqActive; // the scrolling list for the Panel
	private JList listDictSeqInactive; // the scrolling list for the Panel

	private JFileChooser fileChooser;

	/**
	 * While true, updateActive returns at once, so the selection events fired by bulk moves do not
	 * recompute buttons halfway; each method that sets it clears or restores it before returning.
	 */
	private boolean bSuspendUpdateEvents = false;

	/**
	 * Snapshots taken by saveStateForCancel; cancel installs these objects as the live vectors
	 * again.
	 */
	private Vector saveStatevectDictSeqActive; // paths as showed they are in
												// the Panel
	private Vector saveStatevectDictSeqInactive; // paths as showed they are in
													// the Panel

	public MTDialogTestDictSequence(JFrame parentFrame) {
		// call superclass constructor to make dialog modal
		super(parentFrame, MTNLS.getString("UDSequence"), true);

		// When a build dictionary exists and its path ends in .udf, it starts out as the only
		// active entry; the inactive pool starts empty.
		vectDictSeqActive = new Vector();
		if (MTDM.getDict() != null
				&& MTDM.getDict().getDictHeader().getBuildDictFile() != null) {
			String fileName = MTDM.getDict().getDictHeader()
					.getBuildDictFile().getAbsolutePath();
			if (fileName.endsWith(".udf")) {
				vectDictSeqActive.addElement(fileName);
			}
		}

		vectDictSeqInactive = new Vector();

		// The chooser opens in the user dictionary directory with FILE_FILTER_UDF applied, but the
		// Add branch of actionPerformed still checks the name, existence, extension and language
		// pair itself.
		fileChooser = new JFileChooser(MTPreferences.dirUserDicts);
		fileChooser.setFileFilter(FILE_FILTER_UDF);

		fileChooser.setDialogTitle(MTNLS.getString("Dict"));
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

		// buildDialog has to run before updateToolTips, because that method sets tips on the
		// buttons and lists created there.
		buildDialog();

		setLocationRelativeTo(parentFrame);

		// Once registered, preferencesChanged refreshes the tool tips whenever a matching
		// preference event arrives.
		MTPreferences.addMTPreferencesListener(this);
		updateToolTips(); // initialize, if they are turned on
	}

	private void buildDialog() {

		// create content panel
		JPanel dictPanel = new JPanel();
		MTLayout lay = new MTLayout(dictPanel);
		lay.addHeading(null, 2);

		// create title labels for the two scroll panes
		JLabel labelDictSeqActive = new JLabel(MTNLS.getString("Active") + ":");
		JLabel labelDictSeqInactive = new JLabel(MTNLS.getString("Inactive") + ":");

		// create the two scroll panes
		listDictSeqActive = new JList(vectDictSeqActive);
		listDictSeqActive.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// The first row is chosen before the selection listener is attached, so this initial
		// choice causes no button update.
		MTUtils.chooseFirst(listDictSeqActive);
		listDictSeqActive.addListSelectionListener(this);
		listDictSeqActive.addMouseListener(new MouseAdapter() {
			// Double click the list to move values from active to inactive
			public void mouseClicked(MouseEvent e) {
				if (SwingUtilities.isLeftMouseButton(e)
						&& e.getClickCount() == 2) {
					// A left double click is routed into the Right-button branch of
					// actionPerformed, moving the selected active entries to the inactive list;
					// the inactive list does the reverse through the Left branch.
					actionPerformed(new ActionEvent(buttonRight, 0, ""));
				}
			}
		});

		listDictSeqInactive = new JList(vectDictSeqInactive);
		listDictSeqInactive.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		MTUtils.chooseFirst(listDictSeqInactive);
		listDictSeqInactive.addListSelectionListener(this);
		listDictSeqInactive.addMouseListener(new MouseAdapter() {
			// Double click the list to move values from inactive to active
			public void mouseClicked(MouseEvent e) {
				if (SwingUtilities.isLeftMouseButton(e)
						&& e.getClickCount() == 2) {
					actionPerformed(new ActionEvent(buttonLeft, 0, ""));
				}
			}
		});

		JScrollPane scrollPaneDictSeqActive = new JScrollPane(listDictSeqActive);
		JScrollPane scrollPaneDictSeqInactive = new JScrollPane(listDictSeqInactive);

		// create buttons; each one shows its tool tip only while enabled
		buttonUpAll = new JButton(IMAGE_ICON_ARROW_UP_ALL) {
			// Overriding setEnabled ties the hint to the enabled state: an enabled button shows
			// its hint when the tool tip preference is on, a disabled one shows none. Every icon
			// button below repeats this pattern with its own hint key.
			public void setEnabled(boolean b) {
				super.setEnabled(b);
				if (b && MTPreferences.showToolTipDialogs)
					setToolTipText(MTNLS.getString("Hint_BtnUpAll"));
				else
					setToolTipText(null);
			}
		};
		buttonUpAll.setMargin(BUTTON_IMAGE_INSETS);
		buttonUpAll.addActionListener(this);

		buttonUp = new JButton(IMAGE_ICON_ARROW_UP) {
			public void setEnabled(boolean b) {
				super.setEnabled(b);
				if (b && MTPreferences.showToolTipDialogs)
					setToolTipText(MTNLS.getString("Hint_BtnUp"));
				else
					setToolTipText(null);
			}
		};
		buttonUp.setMargin(BUTTON_IMAGE_INSETS);
		buttonUp.addActionListener(this);

		buttonDown = new JButton(IMAGE_ICON_ARROW_DOWN) {
			public void setEnabled(boolean b) {
				super.setEnabled(b);
				if (b && MTPreferences.showToolTipDialogs)
					setToolTipText(MTNLS.getString("Hint_BtnDown"));
				else
					setToolTipText(null);
			}
		};
		buttonDown.setMargin(BUTTON_IMAGE_INSETS);
		buttonDown.addActionListener(this);

		buttonDownAll = new JButton(IMAGE_ICON_ARROW_DOWN_ALL) {
			public void setEnabled(boolean b) {
				super.setEnabled(b);
				if (b && MTPreferences.showToolTipDialogs)
					setToolTipText(MTNLS.getString("Hint_BtnDownAll"));
				else
					setToolTipText(null);
			}
		};
		buttonDownAll.setMargin(BUTTON_IMAGE_INSETS);
		buttonDownAll.addActionListener(this);

		buttonDeleteActive = new JButton(IMAGE_ICON_DELETE) {
			public void setEnabled(boolean b) {
				super.setEnabled(b);
				if (b && MTPreferences.showToolTipDialogs)
					setToolTipText(MTNLS.getString("Hint_BtnDictSeqDelActive"));
				else
					setToolTipText(null);
			}
		};
		buttonDeleteActive.setMargin(BUTTON_IMAGE_INSETS);
		buttonDeleteActive.addActionListener(this);

		buttonDeleteInactive = new JButton(IMAGE_ICON_DELETE) {
			public void setEnabled(boolean b) {
				super.setEnabled(b);
				if (b && MTPreferences.showToolTipDialogs)
					setToolTipText(MTNLS.getString("Hint_BtnDictSeqDelInactive"));
				else
					setToolTipText(null);
			}
		};
		buttonDeleteInactive.setMargin(BUTTON_IMAGE_INSETS);
		buttonDeleteInactive.addActionListener(this);

		buttonAdd = new JButton(IMAGE_ICON_PLUS) {
			public void setEnabled(boolean b) {
				super.setEnabled(b);
				if (b && MTPreferences.showToolTipDialogs)
					setToolTipText(MTNLS.getString("Hint_BtnDictSeqAdd"));
				else
					setToolTipText(null);
			}
		};
		buttonAdd.setMargin(BUTTON_IMAGE_INSETS);
		buttonAdd.addActionListener(this);

		buttonLeft = new JButton(IMAGE_ICON_ARROW_LEFT) {
			public void setEnabled(boolean b) {
				super.setEnabled(b);
				if (b && MTPreferences.showToolTipDialogs)
					setToolTipText(MTNLS.getString("Hint_BtnDictSeqLeft"));
				else
					setToolTipText(null);
			}
		};
		buttonLeft.setMargin(BUTTON_IMAGE_INSETS);
		buttonLeft.addActionListener(this);
		// Left and Right start disabled; updateActive enables them once a selection makes a move
		// possible.
		buttonLeft.setEnabled(false);

		buttonRight = new JButton(IMAGE_ICON_ARROW_RIGHT) {
			public void setEnabled(boolean b) {
				super.setEnabled(b);
				if (b && MTPreferences.showToolTipDialogs)
					setToolTipText(MTNLS.getString("Hint_BtnDictSeqRight"));
				else
					setToolTipText(null);
			}
		};
		buttonRight.setMargin(BUTTON_IMAGE_INSETS);
		buttonRight.addActionListener(this);
		buttonRight.setEnabled(false);

		// setup active list button panel
		Box boxDictionarySequenceButtonsActive = Box.createHorizontalBox();
		// Glue at both ends centres the row; rigid areas leave 3 pixel gaps between the arrows and
		// 6 pixel gaps before Delete and Add.
		boxDictionarySequenceButtonsActive.add(Box.createGlue());
		boxDictionarySequenceButtonsActive.add(buttonUpAll);
		boxDictionarySequenceButtonsActive.add(Box.createRigidArea(new Dimension(3, 0)));
		boxDictionarySequenceButtonsActive.add(buttonUp);
		boxDictionarySequenceButtonsActive.add(Box.createRigidArea(new Dimension(3, 0)));
		boxDictionarySequenceButtonsActive.add(buttonDown);
		boxDictionarySequenceButtonsActive.add(Box.createRigidArea(new Dimension(3, 0)));
		boxDictionarySequenceButtonsActive.add(buttonDownAll);
		boxDictionarySequenceButtonsActive.add(Box.createRigidArea(new Dimension(6, 0)));
		boxDictionarySequenceButtonsActive.add(buttonDeleteActive);
		boxDictionarySequenceButtonsActive.add(Box.createRigidArea(new Dimension(6, 0)));
		boxDictionarySequenceButtonsActive.add(buttonAdd);
		// The 40 pixel strut after Add adds space on the right, so the centred group sits further
		// left.
		boxDictionarySequenceButtonsActive.add(Box.createRigidArea(new Dimension(40, 0)));
		boxDictionarySequenceButtonsActive.add(Box.createGlue());

		// setup middle arrow button panel
		Box boxDictionarySequenceButtonsMiddle = Box.createVerticalBox();
		// Glue above and below centres Left and Right vertically beside the active list, 20 pixels
		// apart.
		boxDictionarySequenceButtonsMiddle.add(Box.createGlue());
		boxDictionarySequenceButtonsMiddle.add(buttonLeft);
		boxDictionarySequenceButtonsMiddle.add(Box.createRigidArea(new Dimension(0, 20)));
		boxDictionarySequenceButtonsMiddle.add(buttonRight);
		boxDictionarySequenceButtonsMiddle.add(Box.createGlue());

		JPanel panelDictionarySequenceButtonsMiddle = new JPanel();
		panelDictionarySequenceButtonsMiddle.setLayout(new BorderLayout());
		panelDictionarySequenceButtonsMiddle.setBorder(BorderFactory.createEmptyBorder(
				0, 15, 0, 0));
		panelDictionarySequenceButtonsMiddle.add(boxDictionarySequenceButtonsMiddle,
				BorderLayout.EAST);

		JPanel panelDictSeqActiveButtons = new JPanel();
		panelDictSeqActiveButtons.setLayout(new BorderLayout());
		panelDictSeqActiveButtons.setBorder(BorderFactory.createEmptyBorder(
				5, 0, 0, 0));
		panelDictSeqActiveButtons.add(boxDictionarySequenceButtonsActive,
				BorderLayout.NORTH);

		// The active panel holds the list in the centre, the Left/Right column on its east side
		// and the reorder, delete and add row beneath.
		MTResizablePanel panelDictSeqActive = new MTResizablePanel();
		panelDictSeqActive.setLayout(new BorderLayout());
		panelDictSeqActive.add(scrollPaneDictSeqActive, BorderLayout.CENTER);
		panelDictSeqActive.add(panelDictionarySequenceButtonsMiddle,
				BorderLayout.EAST);
		panelDictSeqActive.add(panelDictSeqActiveButtons, BorderLayout.SOUTH);

		// setup inactive list button panel
		Box boxDictionarySequenceButtonsInactive = Box.createHorizontalBox();
		boxDictionarySequenceButtonsInactive.add(Box.createGlue());
		boxDictionarySequenceButtonsInactive.add(buttonDeleteInactive);
		boxDictionarySequenceButtonsInactive.add(Box.createGlue());

		JPanel panelDictSeqInactiveButtons = new JPanel();
		panelDictSeqInactiveButtons.setLayout(new BorderLayout());
		panelDictSeqInactiveButtons.setBorder(BorderFactory.createEmptyBorder(
				5, 0, 0, 0));
		panelDictSeqInactiveButtons.add(boxDictionarySequenceButtonsInactive,
				BorderLayout.NORTH);

		MTResizablePanel panelDictSeqInactive = new MTResizablePanel();
		panelDictSeqInactive.setLayout(new BorderLayout());
		panelDictSeqInactive.add(scrollPaneDictSeqInactive, BorderLayout.CENTER);
		panelDictSeqInactive.add(panelDictSeqInactiveButtons, BorderLayout.SOUTH);

		lay.addItem(panelDictSeqActive, MTNLS.getString("Active"), 14, 1);
		lay.addItem(panelDictSeqInactive, MTNLS.getString("Inactive"), 14, 1);

		buttonOK.setMargin(BUTTON_TEXT_INSETS);
		buttonCancel.setMargin(BUTTON_TEXT_INSETS);
		buttonHelp.setMargin(BUTTON_TEXT_INSETS);

		// layout the area
		JButton[] buttons = { buttonOK, buttonCancel, buttonHelp };
		lay.addButtonArea(buttons);

		// add listeners to the buttons
		buttonOK.addActionListener(this);
		buttonCancel.addActionListener(this);
		buttonHelp.addActionListener(this);
		// add the mnemonics
		buttonOK.setMnemonic(MTNLS.getString("Mnc_OK").charAt(0));
		buttonCancel.setMnemonic(MTNLS.getString("Mnc_Cancel").charAt(0));
		buttonHelp.setMnemonic(MTNLS.getString("Mnc_Help").charAt(0));

		// register some keys
		dictPanel.registerKeyboardAction(this, "MT_KEY_UP", KeyStroke
				.getKeyStroke(KeyEvent.VK_UP, KeyEvent.ALT_MASK),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		// Each registration sends a command string to actionPerformed, which clicks the matching
		// button only if it is enabled; WHEN_IN_FOCUSED_WINDOW makes the keys work whichever child
		// has the focus.
		dictPanel.registerKeyboardAction(this, "MT_KEY_DOWN", KeyStroke
				.getKeyStroke(KeyEvent.VK_DOWN, KeyEvent.ALT_MASK),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		dictPanel.registerKeyboardAction(this, "MT_KEY_LEFT", KeyStroke
				.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.ALT_MASK),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		dictPanel.registerKeyboardAction(this, "MT_KEY_RIGHT", KeyStroke
				.getKeyStroke(KeyEvent.VK_RIGHT, KeyEvent.ALT_MASK),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		dictPanel.registerKeyboardAction(this, "MT_KEY_DELETE", KeyStroke
				.getKeyStroke(KeyEvent.VK_DELETE, KeyEvent.ALT_MASK),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		// Alt+Shift+Equals is the key chord for Add.
		dictPanel.registerKeyboardAction(this, "MT_KEY_PLUS", KeyStroke
				.getKeyStroke(KeyEvent.VK_EQUALS, KeyEvent.ALT_MASK | KeyEvent.SHIFT_MASK),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		// F1 opens help whichever child has the focus
		MTUtils.helpOnF1(getRootPane(), this, buttonHelp);
		// Help fires on an F1 release only when this listener also saw a key press, so a release
		// whose press went to another window is ignored.
		addKeyListener(new KeyAdapter() {
			private boolean wasPressed = false;

			public void keyPressed(KeyEvent ke) {
				wasPressed = true;
			}

			public void keyReleased(KeyEvent ke) {
				if (!wasPressed) {
					return;
				}
				wasPressed = false;

				if (ke.getKeyCode() == KeyEvent.VK_F1) {
					actionPerformed(new ActionEvent(buttonHelp, 0, ""));
				}
			}
		});

		// cancel the dialog if the user closes the window, for example clicks
		// the X
		addWindowListener(new WindowAdapter() {
			// OK gets the focus when the window first opens.
			public void windowOpened(WindowEvent e) {
				buttonOK.requestFocus();
			}

			// Closing through the window decoration counts as Cancel and restores the snapshot
			// taken in displayDialog.
			public void windowClosing(WindowEvent e) {
				cancel();
				setVisible(false);
			}
		});

		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(dictPanel, BorderLayout.CENTER);

		// set window size
		int windowHeight = lay.preferredLayoutSize().height + MTDM.frameMarginVertical;
		// Height is the layout's preferred height plus the frame margin. If the OK button's x is
		// still 0 here, the second term is 30 and Math.max gives a width of 500; any non-negative
		// x likewise yields 500.
		int windowWidth = Math.max(500, 0 - buttonOK.getBounds().x + 30);

		setSize(windowWidth, windowHeight);

		setTitle(MTUtils.getTitleWithLangs(MTNLS.getString("UDSequence")));
		setVisible(false);
	}

	/**
	 * Present the dictionary sequence dialog.
	 */
	public final void displayDialog() {

		// Suspension keeps the moves made by checkActiveDictList from updating the buttons one
		// move at a time.
		bSuspendUpdateEvents = true;

		// move missing or mismatched dictionaries to the inactive list
		checkActiveDictList(false);

		buttonOK.requestFocus();
		// The snapshot is taken after the check, so Cancel returns to the list as cleaned on
		// opening, not to what it held before.
		saveStateForCancel();
		bSuspendUpdateEvents = false;

		// One updateActive after unsuspending sets every button from the final selection.
		updateActive(); // set the buttons

		// The dialog is modal, so setVisible(true) blocks until OK, Cancel or closing the window
		// hides it.
		setVisible(true);
	}

	/**
	 * clone makes shallow copies: new Vectors holding the same path Strings, so later moves in the
	 * live vectors leave the snapshot unchanged.
	 */
	public final void saveStateForCancel() {
		saveStatevectDictSeqActive = (Vector) vectDictSeqActive.clone();
		saveStatevectDictSeqInactive = (Vector) vectDictSeqInactive.clone();
	}

	/**
	 * Moves every active entry into the inactive pool, then makes the current build dictionary
	 * active again, taking it from the inactive list if it is there or adding it fresh.
	 */
	public final void resetDialog() {

		bSuspendUpdateEvents = true;

		updateWindowTitle();

		// move all active entries to the inactive list
		listDictSeqActive.setSelectionInterval(0, vectDictSeqActive.size() - 1);

		// With every active row selected, this single move transfers the whole active list.
		MTUtils.moveElementsBetweenLists(vectDictSeqActive, listDictSeqActive,
				vectDictSeqInactive, listDictSeqInactive);

		if (MTDM.getDict() != null
				&& MTDM.getDict().getDictHeader().getBuildDictFile() != null) {
			String fileName = MTDM.getDict().getDictHeader()
					.getBuildDictFile().getAbsolutePath();
			// make the current build dictionary active
			if (fileName.endsWith(".udf")
					&& !vectDictSeqActive.contains(fileName)) {
				// The move helper is handed the selection made just before, so selecting the path
				// makes it the row that is transferred.
				if (vectDictSeqInactive.contains(fileName)) {
					listDictSeqInactive.setSelectedValue(fileName, false);
					MTUtils.moveElementsBetweenLists(vectDictSeqInactive,
							listDictSeqInactive, vectDictSeqActive,
							listDictSeqActive);
				} else {
					// A path in neither list is appended and checked at once, so a missing file or
					// mismatched language pair goes straight to the inactive list.
					MTUtils.addToVector(vectDictSeqActive, fileName);
					checkActiveDictList(false);
					listDictSeqActive.setListData(vectDictSeqActive);
					listDictSeqActive.setSelectedValue(fileName, true);
				}
			}
		}

		bSuspendUpdateEvents = false;
	}

	public void updateWindowTitle() {
		setTitle(MTUtils.getTitleWithLangs(MTNLS.getString("UDSequence")));
	}

	/**
	 * Returns true when the build dictionary was moved from the inactive list or newly added, and
	 * false when there is no build file, its name does not end in .udf, or it is already active.
	 * MTDM.getDict() is called without the null test the constructor uses, so a dictionary must be
	 * loaded.
	 */
	public boolean addCurrentBuildFile() {
		bSuspendUpdateEvents = true;
		boolean retVal = false;

		if (MTDM.getDict().getDictHeader().getBuildDictFile() != null) {
			String fileName = MTDM.getDict().getDictHeader()
					.getBuildDictFile().getAbsolutePath();
			if (fileName.endsWith(".udf")
					&& !vectDictSeqActive.contains(fileName)) {
				if (vectDictSeqInactive.contains(fileName)) { // move it from
																// inactive to
																// active list
					listDictSeqInactive.setSelectedValue(fileName, false);
					MTUtils.moveElementsBetweenLists(vectDictSeqInactive,
							listDictSeqInactive, vectDictSeqActive,
							listDictSeqActive);
					retVal = true;
				} else { // add it to active list
					MTUtils.addToVector(vectDictSeqActive, fileName);
					// This check can move the path just added straight to the inactive list if the
					// file is missing or its language pair differs; retVal is set to true either
					// way.
					checkActiveDictList(false);
					listDictSeqActive.setListData(vectDictSeqActive);
					listDictSeqActive.setSelectedValue(fileName, true);
					retVal = true;
				}
			}
		}

		bSuspendUpdateEvents = false;
		return retVal;
	}

	// move the current build dictionary from the active to the inactive list
	public boolean removeCurrentBuildFile() {
		// Returns true only when the build dictionary was active and has been moved; the path is
		// not deleted and remains in the inactive pool. The same loaded-dictionary precondition as
		// addCurrentBuildFile applies.
		bSuspendUpdateEvents = true;
		boolean retVal = false;

		if (MTDM.getDict().getDictHeader().getBuildDictFile() != null) {
			String fileName = MTDM.getDict().getDictHeader()
					.getBuildDictFile().getAbsolutePath();
			if (fileName.endsWith(".udf")
					&& vectDictSeqActive.contains(fileName)) {
				listDictSeqActive.setSelectedValue(fileName, false);
				MTUtils.moveElementsBetweenLists(vectDictSeqActive,
						listDictSeqActive, vectDictSeqInactive,
						listDictSeqInactive);
				retVal = true;
			}
		}

		bSuspendUpdateEvents = false;
		return retVal;
	}

	/**
	 * @param showErrorMsg
	 *            true to show an error message for each invalid dictionary
	 */
	private void checkActiveDictList(boolean showErrorMsg) {
		// restore the previous bSuspendUpdateEvents state at the end
		boolean bPreviousSuspendUpdateEventsState = bSuspendUpdateEvents;
		// Restoring the saved value means a caller that had already suspended updates stays
		// suspended after this returns.
		bSuspendUpdateEvents = true;

		// move dictionaries that are missing or have the wrong language pair
		// to the inactive list
		File file = null;
		// Walking from the end means moving entry i out only shifts entries after it, which were
		// already visited. For example, with three entries where the last is missing, index 2 is
		// moved and the loop goes on to index 1 unaffected.
		for (int i = vectDictSeqActive.size() - 1; i > -1; i--) {
			file = new File((String) vectDictSeqActive.elementAt(i));
			// A missing path is selected alone and moved to the inactive list; the error dialog
			// appears only when showErrorMsg is true, which the OK and Left branches pass.
			if (!file.exists()) {
				// move it from active to inactive
				listDictSeqActive.setSelectedIndex(i);
				MTUtils.moveElementsBetweenLists(vectDictSeqActive,
						listDictSeqActive, vectDictSeqInactive,
						listDictSeqInactive);
				if (showErrorMsg) {
					JOptionPane.showMessageDialog(this, MTNLS
							.getString("MSG_FileNotFound")
							+ "\n" + file,
							MTNLS.getString("Error"), JOptionPane.ERROR_MESSAGE);
				}
			}
			// Check for language matching.
			try {
				// Files whose language pair does not match are moved the same way; any exception
				// from doesUdfLangPairMatch is swallowed, so this check does not move that entry.
				if (!MTUtils.doesUdfLangPairMatch(file)) {

					// move it from active to inactive
					listDictSeqActive.setSelectedIndex(i);
					MTUtils.moveElementsBetweenLists(vectDictSeqActive,
							listDictSeqActive, vectDictSeqInactive,
							listDictSeqInactive);
					if (showErrorMsg) {
						JOptionPane.showMessageDialog(this, MTNLS
								.getString("MSG_LangMismatch")
								+ "\n"
								+ file,
								MTNLS.getString("Error"),
								JOptionPane.ERROR_MESSAGE);
					}
				}
			} catch (Exception exception) {
				// do nothing
			}
		}
		// The JList is refreshed after the loop and its first row chosen, so the view matches the
		// vector.
		listDictSeqActive.setListData(vectDictSeqActive);
		MTUtils.chooseFirst(listDictSeqActive);

		bSuspendUpdateEvents = bPreviousSuspendUpdateEventsState;
	}

	// ActionListener method
	public void actionPerformed(ActionEvent e) {

		// Handle keystrokes
		String cmd = e.getActionCommand();
		// Command strings from the keyboard registrations are handled here; events whose commands
		// match none of these fall through to the source tests below.
		if (cmd != null) {
			if (cmd.equals("MT_KEY_DELETE")) {
				// Delete targets the active list when the focus is on it or any button beneath it,
				// and the inactive list when the focus is on it or its delete button; with the
				// focus elsewhere the key does nothing.
				if (listDictSeqActive.hasFocus() || buttonUpAll.hasFocus()
						|| buttonUp.hasFocus() || buttonDown.hasFocus()
						|| buttonDownAll.hasFocus()
						|| buttonDeleteActive.hasFocus()
						|| buttonAdd.hasFocus()) {
					if (buttonDeleteActive.isEnabled())
						buttonDeleteActive.doClick();
				} else if (listDictSeqInactive.hasFocus()
						|| buttonDeleteInactive.hasFocus()) {
					if (buttonDeleteInactive.isEnabled())
						buttonDeleteInactive.doClick();
				}
				return;
			} else if (cmd.equals("MT_KEY_LEFT")) {
				// Each shortcut clicks its button only when enabled, so keys obey the same rules
				// as updateActive; doClick calls back into actionPerformed with the button as
				// source. Alt+Up and Alt+Down map to the single-step buttons, and Up All and Down
				// All have no key.
				if (buttonLeft.isEnabled())
					buttonLeft.doClick();
				return;
			} else if (cmd.equals("MT_KEY_RIGHT")) {
				if (buttonRight.isEnabled())
					buttonRight.doClick();
				return;
			} else if (cmd.equals("MT_KEY_UP")) {
				if (buttonUp.isEnabled())
					buttonUp.doClick();
				return;
			} else if (cmd.equals("MT_KEY_DOWN")) {
				if (buttonDown.isEnabled())
					buttonDown.doClick();
				return;
			} else if (cmd.equals("MT_KEY_PLUS")) {
				if (buttonAdd.isEnabled())
					buttonAdd.doClick();
				return;
			}
		}

		Object source = e.getSource();

		// restore the previous bSuspendUpdateEvents state at the end
		boolean bPreviousSuspendUpdateEventsState = bSuspendUpdateEvents;
		// Suspending across the whole branch ignores the many selection events raised by moves
		// until the one updateActive at the end.
		bSuspendUpdateEvents = true;

		if (source.equals(buttonOK)) { // OK is clicked
			// OK cleans the active list with an error dialog for each entry it moves, then hides;
			// the vectors keep their current contents.
			checkActiveDictList(true);

			setVisible(false);
			// OK and Cancel return early, clearing the flag instead of restoring it and skipping
			// updateActive, since the dialog is closing.
			bSuspendUpdateEvents = false;
			return;
		} else if (source.equals(buttonCancel)) { // CANCEL is clicked
			cancel();

			setVisible(false);
			bSuspendUpdateEvents = false;
			return;
		} else if (source.equals(buttonHelp)) { // HELP is clicked
			// Help leaves both lists unchanged and falls through to the final updateActive.
			MTDM.help("user_dictionary_sequence_help.html");
		} else if (source.equals(buttonUpAll)) { // UP_ALL is clicked
			// Up All and Down All call the same helpers as Up and Down with true as the third
			// argument.
			MTUtils.moveUp(vectDictSeqActive, listDictSeqActive, true);
		} else if (source.equals(buttonUp)) { // UP is clicked
			MTUtils.moveUp(vectDictSeqActive, listDictSeqActive, false);
		} else if (source.equals(buttonDown)) { // DOWN is clicked
			MTUtils.moveDown(vectDictSeqActive, listDictSeqActive, false);
		} else if (source.equals(buttonDownAll)) { // DOWN_ALL is clicked
			MTUtils.moveDown(vectDictSeqActive, listDictSeqActive, true);
		} else if (source.equals(buttonLeft)) { // LEFT is clicked
			// Entries moved in from the inactive list are checked again with messages, so a
			// missing or mismatched file goes straight back.
			MTUtils.moveElementsBetweenLists(vectDictSeqInactive,
					listDictSeqInactive, vectDictSeqActive, listDictSeqActive);
			checkActiveDictList(true);
		} else if (source.equals(buttonRight)) { // RIGHT is clicked
			// Right has no check, since entries in the inactive pool need not be valid.
			MTUtils.moveElementsBetweenLists(vectDictSeqActive,
					listDictSeqActive, vectDictSeqInactive, listDictSeqInactive);
		} else if (source.equals(buttonDeleteActive)) { // DELETE is clicked on
														// ACTIVE list
			MTUtils.removeElementsFromList(vectDictSeqActive, listDictSeqActive);
		} else if (source.equals(buttonDeleteInactive)) { // DELETE is clicked
															// on INACTIVE list
			MTUtils.removeElementsFromList(vectDictSeqInactive,
					listDictSeqInactive);
		} else if (source.equals(buttonAdd)) { // ADD is clicked
			File file = null;
			// The loop reopens the chooser after every rejected file. It exits with file null when
			// the chooser is not approved or returns no file, or with a file that passed the name,
			// existence, extension and language checks in that order.
			do {
				if (fileChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
					file = null;
					break;
				}
				file = fileChooser.getSelectedFile();
				if (file == null) {
					break; // done
				}
				// Only the file's name, not its directory, goes to isFileNameValid.
				if (!MTUtils.isFileNameValid(file.getName())) {
					JOptionPane.showMessageDialog(this, MTNLS
							.getString("MSG_InvalidFileName"), MTNLS
							.getString("Error"), JOptionPane.ERROR_MESSAGE);
					continue; // do it again
				}
				if (!file.exists()) {
					JOptionPane.showMessageDialog(this, MTNLS
							.getString("MSG_FileNotFound")
							+ "\n" + file, MTNLS.getString("Error"),
							JOptionPane.ERROR_MESSAGE);
					continue; // do it again
				}
				// String.endsWith compares exactly, so a name such as A.UDF is rejected.
				if (!file.getName().endsWith(".udf")) {
					JOptionPane.showMessageDialog(this, MTNLS
							.getString("MSG_DoesNotEndInUDF")
							+ "\n" + file, MTNLS.getString("Error"),
							JOptionPane.ERROR_MESSAGE);
					continue; // do it again
				}
				try {
					if (!MTUtils.doesUdfLangPairMatch(file)) {
						JOptionPane.showMessageDialog(this, MTNLS
								.getString("MSG_LangMismatch"), MTNLS
								.getString("Error"), JOptionPane.ERROR_MESSAGE);
						continue; // do it again
					}
				} catch (Exception exception) {
					// An exception while testing the file's language pair shows its message and
					// reopens the chooser.
					JOptionPane.showMessageDialog(this, exception.getMessage(),
							MTNLS.getString("MSG_ErrOpening"),
							JOptionPane.ERROR_MESSAGE);
					continue; // do it again
				}
				break; // done
			} while (true);

			String ret = null;
			// if a returned value was set
			if (file != null) {
				ret = file.toString();
				// Only a non-blank path from the accepted file goes on to the duplicate checks.
				if (ret.toString().trim().length() >= 1) {

					// Duplicates are matched on the exact path string, the inactive list first; a
					// duplicate is only selected and scrolled into view, not moved.
					if (vectDictSeqInactive.indexOf(ret) >= 0) {
						JOptionPane.showMessageDialog(this, MTNLS
								.getString("MSG_DictAlreadyInList"), MTNLS
								.getString("Add"), JOptionPane.INFORMATION_MESSAGE,
								null);
						listDictSeqInactive.setSelectedValue(ret, true);
					} else if (vectDictSeqActive.indexOf(ret) >= 0) {
						JOptionPane.showMessageDialog(this, MTNLS
								.getString("MSG_DictAlreadyInList"), MTNLS
								.getString("Add"), JOptionPane.INFORMATION_MESSAGE,
								null);
						listDictSeqActive.setSelectedValue(ret, true);
					} else {
						// A new path is added to the active list through addToVector with true,
						// then the list is refreshed and its first row chosen; the loop has
						// already checked the file, so checkActiveDictList is not called.
						MTUtils.addToVector(vectDictSeqActive, ret, true);
						listDictSeqActive.setListData(vectDictSeqActive);
						MTUtils.chooseFirst(listDictSeqActive);
					}
				}
			}
		}

		// Restoring rather than clearing keeps a caller's suspension; when it ends false,
		// updateActive recomputes the buttons for the new selection.
		bSuspendUpdateEvents = bPreviousSuspendUpdateEventsState;
		updateActive();
	}

	/**
	 * The snapshot vectors themselves become the live data, not copies, so they stay shared until
	 * displayDialog takes a new snapshot; saveStateForCancel must have run first.
	 */
	public final void cancel() {

		bSuspendUpdateEvents = true;

		vectDictSeqActive = saveStatevectDictSeqActive;
		vectDictSeqInactive = saveStatevectDictSeqInactive;

		// Both JLists still show the replaced vectors, so the new ones are pushed into each.
		listDictSeqActive.setListData(vectDictSeqActive);
		listDictSeqInactive.setListData(vectDictSeqInactive);
		MTUtils.chooseFirst(listDictSeqActive);
		MTUtils.chooseFirst(listDictSeqInactive);

		bSuspendUpdateEvents = false;

		setVisible(false);
	}

	// ListSelectionListener method
	public void valueChanged(ListSelectionEvent e) {
		// Both lists report selection changes here; while bSuspendUpdateEvents is set,
		// updateActive ignores them.
		updateActive();
	}

	// update the state of the buttons
	private void updateActive() {

		if (bSuspendUpdateEvents)
			return;

		// Up All shares the Up test and Down All the Down test, so each pair is enabled or
		// disabled together.
		buttonUpAll.setEnabled(MTUtils.canMoveUp(vectDictSeqActive, listDictSeqActive));
		buttonUp.setEnabled(MTUtils.canMoveUp(vectDictSeqActive, listDictSeqActive));
		buttonDown.setEnabled(MTUtils.canMoveDown(vectDictSeqActive,
				listDictSeqActive));
		buttonDownAll.setEnabled(MTUtils.canMoveDown(vectDictSeqActive,
				listDictSeqActive));

		// Left tests the inactive selection against the active list and Right the reverse,
		// matching the argument order of the moves in actionPerformed.
		buttonLeft.setEnabled(MTUtils.canMoveElementsBetweenLists(vectDictSeqInactive,
				listDictSeqInactive, vectDictSeqActive, listDictSeqActive));
		buttonRight.setEnabled(MTUtils.canMoveElementsBetweenLists(vectDictSeqActive,
				listDictSeqActive, vectDictSeqInactive, listDictSeqInactive));

		buttonDeleteActive.setEnabled(MTUtils.canRemoveElementsFromList(vectDictSeqActive,
				listDictSeqActive));
		buttonDeleteInactive.setEnabled(MTUtils.canRemoveElementsFromList(vectDictSeqInactive,
				listDictSeqInactive));
		// Add is never disabled here, since its branch in actionPerformed checks every chosen file
		// itself.
		buttonAdd.setEnabled(true);

		// Scroll the list if needed.
		if (listDictSeqActive.getSelectedIndex() > -1) { // At least one selected
			// getSelectedIndex gives the lowest selected row, so with several rows selected the
			// topmost is scrolled into view.
			listDictSeqActive.ensureIndexIsVisible(listDictSeqActive
					.getSelectedIndex());
		}
		if (listDictSeqInactive.getSelectedIndex() > -1) { // At least one
															// selected
			listDictSeqInactive.ensureIndexIsVisible(listDictSeqInactive
					.getSelectedIndex());
		}
	}

	// MTPreferencesListener method
	public void preferencesChanged(MTPreferencesEvent e) {

		int id = e.getID();
		// Only events with these two ids refresh the tips; other preference events are ignored.
		if (id == 100 || id == 2)
			updateToolTips();
	}

	/**
	 * Sets or clears the tips on every icon button and both lists according to the preference,
	 * whatever the buttons' enabled state; the setEnabled overrides replace a button's tip the
	 * next time its state is set.
	 */
	private void updateToolTips() {
		if (MTPreferences.showToolTipDialogs) {
			buttonUpAll.setToolTipText(MTNLS.getString("Hint_BtnUpAll"));
			buttonUp.setToolTipText(MTNLS.getString("Hint_BtnUp"));
			buttonDown.setToolTipText(MTNLS.getString("Hint_BtnDown"));
			buttonDownAll.setToolTipText(MTNLS.getString("Hint_BtnDownAll"));
			buttonLeft.setToolTipText(MTNLS.getString("Hint_BtnDictSeqLeft"));
			buttonRight.setToolTipText(MTNLS.getString("Hint_BtnDictSeqRight"));
			buttonAdd.setToolTipText(MTNLS.getString("Hint_BtnDictSeqAdd"));
			buttonDeleteActive.setToolTipText(MTNLS
					.getString("Hint_BtnDictSeqDelActive"));
			buttonDeleteInactive.setToolTipText(MTNLS
					.getString("Hint_BtnDictSeqDelInactive"));
			listDictSeqActive.setToolTipText(MTNLS
					.getString("Hint_DictSeqActive"));
			listDictSeqInactive.setToolTipText(MTNLS
					.getString("Hint_DictSeqInactive"));
		} else {
			buttonUpAll.setToolTipText(null);
			buttonUp.setToolTipText(null);
			buttonDown.setToolTipText(null);
			buttonDownAll.setToolTipText(null);
			buttonLeft.setToolTipText(null);
			buttonRight.setToolTipText(null);
			buttonAdd.setToolTipText(null);
			buttonDeleteActive.setToolTipText(null);
			buttonDeleteInactive.setToolTipText(null);
			listDictSeqActive.setToolTipText(null);
			listDictSeqInactive.setToolTipText(null);
		}
	}

	/**
	 * @return null, or the active dictionaries as a comma separated string
	 */
	public String getDictSequence() {

		// don't show an error dialog for a non existent dictionary
		checkActiveDictList(false);

		// The check runs first, so reading the sequence also moves missing or mismatched files to
		// the inactive list.
		if (vectDictSeqActive == null || vectDictSeqActive.size() < 1)
			return null;

		// lose the first [ and the last ] in the string
		// these chars are added by the vector.toString
		String seq = vectDictSeqActive.toString().substring(1,
				vectDictSeqActive.toString().length() - 1);
		// Vector.toString encloses the elements in brackets and separates them with a comma and a
		// space: paths /d/a.udf and /d/b.udf give [/d/a.udf, /d/b.udf], cut to /d/a.udf, /d/b.udf.
		// trim removes only outer whitespace, so the space after each comma stays.
		seq = seq.trim(); // lose the spaces
		// Returns null when trimming leaves nothing, for instance when the only entry is a blank
		// string.
		if (seq.length() < 1) {
			return null;
		}
		return seq;
	}
}
