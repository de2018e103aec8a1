/*
 * A modal Swing dialog in which the user builds an ordered list of active subject areas. Entries
 * come from a category tree through the left-arrow button, or from the preferred list held in
 * preferences through the up-from-preferred button. The up, down and delete buttons reorder or
 * remove entries, and a checkbox switches the feature on or off. displayDialog snapshots the state
 * so that Cancel or closing the window restores it, while OK keeps the edits. After each event
 * updateActive recomputes which controls are enabled, and getSAsString and setSAs convert the
 * active list to and from a comma-separated string.
 */
package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTConst;
import com.ibm.lt.udmjp.base.MTSubjectAreas;
import com.ibm.lt.udmjp.base.MTUtils;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.TreeSelectionModel;

/**
 * One actionPerformed serves every button, the tree panel and the keyboard shortcuts, telling them
 * apart by command string and then by event source; the other listener methods cover the checkbox,
 * both lists and preference changes.
 */
public class MTDialogTestSubjectAreas
	extends JDialog
	implements MTConst, ActionListener, ItemListener, ListSelectionListener, MTPreferencesListener
{
	/**
	 * OK and Help are package-visible rather than private; their mnemonics are set in buildDialog
	 * from separate localized keys.
	 */
	JButton											buttonOK = new JButton(MTNLS.getString("OK"));
	private JButton									buttonCancel = new JButton(MTNLS.getString("Cancel") + "(C)");
	JButton											buttonHelp = new JButton(MTNLS.getString("Help") + "(H)");
	
	private JCheckBox								checkBoxUseSAs = null;
	/**
	 * Committed state of the checkbox. It changes as soon as the box is toggled and is restored
	 * from saveStatebooleanUseSAs on cancel; isUsingSAs also requires a non-empty list.
	 */
	private boolean									booleanUseSAs = true;

	private JButton									buttonLeft = null;
	/**
	 * A left double-click on the preferred list is routed through this button as an ActionEvent
	 * source, so the double-click and the button share one code path.
	 */
	JButton											buttonUpFromPreferred = null;
	private JButton									buttonUpAll = null;
	private JButton									buttonUp = null;
	private JButton									buttonDown = null;
	private JButton									buttonDownAll = null;
	private JButton									buttonDelete = null;
	
	/**
	 * Backing data of listSAs. The MTUtils helpers receive both the vector and the list so they
	 * can change the data and refresh the list together; cancel refills this same object instead
	 * of replacing it.
	 */
	private Vector									vectorSAs = null;
	private JList									listSAs = null;
	
	/**
	 * A clone of the preference list, so preference edits show up here only when
	 * preferencesChanged reloads it.
	 */
	private Vector									vectorPreferredSAs = null;
	private JList									listPreferredSAs = null;
	
	/**
	 * Supplies the category selections moved by the left-arrow button; its ok, cancel, reset and
	 * display calls are made alongside the dialog's own.
	 */
	private MTTreePanel								treePanel = null;

	// These are the categories we do not allow the user to choose from
	private static final String[]					DISALLOWED_VALUES =
	{MTNLS.getString("SA_UserDefined")};
	
	/**
	 * While true, updateActive returns at once. It is raised around programmatic changes so that
	 * the selection and item events they fire do not recompute button states halfway through a
	 * change.
	 */
	private boolean									bSuspendUpdateEvents = false;
	/**
	 * Snapshot fields written by saveStateForCancel and read back by cancel.
	 */
	private boolean									saveStatebooleanUseSAs;
	private Vector									saveVectorSAs;


	// Constructor
	public MTDialogTestSubjectAreas(JFrame parentFrame)
	{
		super(parentFrame, MTNLS.getString("SAs"), true);

		booleanUseSAs = true;
		vectorSAs = new Vector();
		// The initial snapshot is an empty list with the feature on, so a cancel before the first
		// display restores these defaults.
		saveVectorSAs = (Vector)vectorSAs.clone();
		saveStatebooleanUseSAs = true;
		// The widgets must exist before the preference listener is registered and the tooltips are
		// set, because both touch them.
		buildDialog();
		setLocationRelativeTo(parentFrame);
		MTPreferences.addMTPreferencesListener(this);
		updateToolTips();
	}

	
	private void buildDialog()
	{
		JPanel saPanel = new JPanel();
		MTLayout lay = new MTLayout(saPanel);

		lay.addHeading(null, SwingConstants.LEFT);
		
		checkBoxUseSAs = new JCheckBox(" " + MTNLS.getString("UseSAs"));
		checkBoxUseSAs.setSelected(booleanUseSAs);
		checkBoxUseSAs.addItemListener(this);
		lay.setTopMargin(lay.getTopMargin() - lay.getLabelHeight());
		lay.addItem(checkBoxUseSAs, null, 1, 2);
		
		// List SAs in use
		listSAs = new JList(vectorSAs);
		listSAs.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		MTUtils.chooseFirst(listSAs);
		listSAs.addListSelectionListener(this);
		JScrollPane scrollPaneSAsActive = new JScrollPane(listSAs);

		// List SAs preferred
		vectorPreferredSAs = (Vector)MTPreferences.SubjectAreas.clone();
		listPreferredSAs = new JList(vectorPreferredSAs);
		listPreferredSAs.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		MTUtils.chooseFirst(listPreferredSAs);
		listPreferredSAs.addListSelectionListener(this);
		// The synthetic event carries an empty command, so in actionPerformed it matches none of
		// the shortcut commands and reaches the source dispatch as a click on
		// buttonUpFromPreferred.
		listPreferredSAs.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				if (SwingUtilities.isLeftMouseButton(e) == true &&
					e.getClickCount() == 2)
				{
					actionPerformed(new ActionEvent(buttonUpFromPreferred, 0, ""));
				}
			}
		});
		JScrollPane scrollPanePreferredSAs = new JScrollPane(listPreferredSAs);

		// Delete button
		buttonDelete = new JButton(IMAGE_ICON_DELETE)
		{
			public void setEnabled(boolean b)
			{
				super.setEnabled(b);
				if (b == true &&
					MTPreferences.showToolTipDialogs == true)
				{
					setToolTipText(MTNLS.getString("Hint_BtnDelEntry"));
				}
				else
				{
					setToolTipText(null);
				}
			}
		};
		buttonDelete.setMargin(BUTTON_IMAGE_INSETS);
		buttonDelete.addActionListener(this);
		
		// Left arrow button
		buttonLeft = new JButton(IMAGE_ICON_ARROW_LEFT)
		{
			public void setEnabled(boolean b)
			{
				super.setEnabled(b);
				if (b == true &&
					MTPreferences.showToolTipDialogs == true)
				{
					setToolTipText(MTNLS.getString("Hint_BtnSALeft"));
				}
				else
				{
					setToolTipText(null);
				}
			}
		};
		buttonLeft.setMargin(BUTTON_IMAGE_INSETS);
		buttonLeft.addActionListener(this);
		// The arrow buttons start disabled; displayDialog calls updateActive, which sets their
		// real state.
		buttonLeft.setEnabled(false);

		// Move all buttons
		buttonUpAll = new JButton(IMAGE_ICON_ARROW_UP_ALL)
		{
			public void setEnabled(boolean b)
			{
				super.setEnabled(b);
				if (b == true &&
					MTPreferences.showToolTipDialogs == true)
				{
					setToolTipText(MTNLS.getString("Hint_BtnUpAll"));
				}
				else
				{
					setToolTipText(null);
				}
			}
		};
		buttonUpAll.setMargin(BUTTON_IMAGE_INSETS);
		buttonUpAll.addActionListener(this);
		buttonUpAll.setEnabled(false);

		// Move up buttons 
		buttonUp = new JButton(IMAGE_ICON_ARROW_UP)
		{
			public void setEnabled(boolean b)
			{
				super.setEnabled(b);
				if (b == true &&
					MTPreferences.showToolTipDialogs == true)
				{
					setToolTipText(MTNLS.getString("Hint_BtnUp"));
				}
				else
				{
					setToolTipText(null);
				}
			}
		};
		buttonUp.setMargin(BUTTON_IMAGE_INSETS);
		buttonUp.addActionListener(this);
		buttonUp.setEnabled(false);

		// Arrow Down buttons 
		buttonDown = new JButton(IMAGE_ICON_ARROW_DOWN)
		{
			public void setEnabled(boolean b)
			{
				super.setEnabled(b);
				if (b == true &&
					MTPreferences.showToolTipDialogs == true)
				{
					setToolTipText(MTNLS.getString("Hint_BtnDown"));
				}
				else
				{
					setToolTipText(null);
				}
			}
		};
		buttonDown.setMargin(BUTTON_IMAGE_INSETS);
		buttonDown.addActionListener(this);
		buttonDown.setEnabled(false);

		// Arrow DownAll buttons 
		buttonDownAll = new JButton(IMAGE_ICON_ARROW_DOWN_ALL)
		{
			public void setEnabled(boolean b)
			{
				super.setEnabled(b);
				if (b == true &&
					MTPreferences.showToolTipDialogs == true)
				{
					setToolTipText(MTNLS.getString("Hint_BtnDownAll"));
				}
				else
				{
					setToolTipText(null);
				}
			}
		};
		buttonDownAll.setMargin(BUTTON_IMAGE_INSETS);
		buttonDownAll.addActionListener(this);
		buttonDownAll.setEnabled(false);

	    // SA Up from Preferred list button
		buttonUpFromPreferred = new JButton(IMAGE_ICON_ARROW_UP)
		{
			public void setEnabled(boolean b)
			{
				super.setEnabled(b);
				if (b == true &&
					MTPreferences.showToolTipDialogs == true)
				{
					setToolTipText(MTNLS.getString("Hint_BtnSAUp"));
				}
				else
				{
					setToolTipText(null);
				}
			}
		};
		buttonUpFromPreferred.setMargin(BUTTON_IMAGE_INSETS);
		buttonUpFromPreferred.addActionListener(this);
		buttonUpFromPreferred.setEnabled(false);

		// Now arrange these buttons according
		// to their visual layout on the screen
		// Active Buttons
		Box boxSAsButtonsActive = Box.createHorizontalBox();
		boxSAsButtonsActive.add(Box.createGlue());
		boxSAsButtonsActive.add(buttonUpAll);
		boxSAsButtonsActive.add(Box.createRigidArea(new Dimension(3,0)));
		boxSAsButtonsActive.add(buttonUp);
		boxSAsButtonsActive.add(Box.createRigidArea(new Dimension(3,0)));
		boxSAsButtonsActive.add(buttonDown);
		boxSAsButtonsActive.add(Box.createRigidArea(new Dimension(3,0)));
		boxSAsButtonsActive.add(buttonDownAll);
		boxSAsButtonsActive.add(Box.createRigidArea(new Dimension(6,0)));
		boxSAsButtonsActive.add(buttonDelete);
		boxSAsButtonsActive.add(Box.createRigidArea(new Dimension(35,0)));
		boxSAsButtonsActive.add(Box.createGlue());

		// SA Buttons to the left of the categories
		Box boxSAsButtonsMiddle = Box.createVerticalBox();
		boxSAsButtonsMiddle.add(buttonLeft);
		boxSAsButtonsMiddle.add(Box.createGlue());
		JPanel panelSAsButtonsMiddle = new JPanel();
		panelSAsButtonsMiddle.setLayout(new BorderLayout());
		panelSAsButtonsMiddle.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
		panelSAsButtonsMiddle.add(boxSAsButtonsMiddle, BorderLayout.EAST);

		// Active SAs Panel (top part + top buttons)
		JPanel panelSAsActiveButtons = new JPanel();
		panelSAsActiveButtons.setLayout(new BorderLayout());
		panelSAsActiveButtons.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
		panelSAsActiveButtons.add(boxSAsButtonsActive, BorderLayout.NORTH);
		JPanel panelSAsActiveTop = new JPanel();
		panelSAsActiveTop.setLayout(new BorderLayout());
		panelSAsActiveTop.add(scrollPaneSAsActive, BorderLayout.CENTER);
		panelSAsActiveTop.add(panelSAsActiveButtons, BorderLayout.SOUTH);

		// Active SAs Panel (bottom part + Up button)
		Box boxSAsButtonsPreferred = Box.createVerticalBox();
		boxSAsButtonsPreferred.add(buttonUpFromPreferred);
		boxSAsButtonsPreferred.add(Box.createGlue());
		JPanel panelSAsActiveBottom = new JPanel();
		panelSAsActiveBottom.setLayout(new BorderLayout());
		panelSAsActiveBottom.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
		panelSAsActiveBottom.add(new JLabel(MTNLS.getString("PrefSAs")), BorderLayout.NORTH);
		panelSAsActiveBottom.add(boxSAsButtonsPreferred, BorderLayout.EAST);
		panelSAsActiveBottom.add(scrollPanePreferredSAs, BorderLayout.CENTER);

		// Active Panel (top part + bottom stuff)
		MTResizablePanel panelSAsActive = new MTResizablePanel();
		panelSAsActive.setLayout(new BorderLayout());
		panelSAsActive.add(panelSAsActiveTop, BorderLayout.CENTER);
		panelSAsActive.add(panelSAsActiveBottom, BorderLayout.SOUTH);

		// SA categories panel
		MTSearchableTree mtst = new MTSearchableTree(MTSubjectAreas.getTreeModel());
		mtst.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		treePanel = new MTTreePanel(mtst, DISALLOWED_VALUES, false);
		treePanel.addActionListener(this);
		MTResizablePanel panelSACategoriesInactive = new MTResizablePanel();
		panelSACategoriesInactive.setLayout(new BorderLayout());
		panelSACategoriesInactive.add(panelSAsButtonsMiddle, BorderLayout.WEST);
		panelSACategoriesInactive.add(treePanel, BorderLayout.CENTER);

		// Add Active Panel and SAs panel
		lay.addRow(panelSAsActive, MTNLS.getString("Active"), 14, 1);
		lay.addItem(panelSACategoriesInactive, "          " + MTNLS.getString("SAs"),
			14, 1);


		// Set up listeners
		buttonOK.setMargin(BUTTON_TEXT_INSETS);
		buttonCancel.setMargin(BUTTON_TEXT_INSETS);
		buttonHelp.setMargin(BUTTON_TEXT_INSETS);
		JButton[] buttons = {buttonOK, buttonCancel, buttonHelp};
		lay.addButtonArea(buttons);

		buttonOK.addActionListener(this);
		buttonCancel.addActionListener(this);
		buttonHelp.addActionListener(this);

		buttonOK.setMnemonic(MTNLS.getString("Mnc_OK").charAt(0));
		buttonCancel.setMnemonic(MTNLS.getString("Mnc_Cancel").charAt(0));
		buttonHelp.setMnemonic(MTNLS.getString("Mnc_Help").charAt(0));

		// Set up shortcut-services
		saPanel.registerKeyboardAction(this, "MT_KEY_UP",
			KeyStroke.getKeyStroke(KeyEvent.VK_UP, KeyEvent.ALT_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
		saPanel.registerKeyboardAction(this, "MT_KEY_DOWN",
			KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, KeyEvent.ALT_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
		saPanel.registerKeyboardAction(this, "MT_KEY_LEFT",
			KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.ALT_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
		saPanel.registerKeyboardAction(this, "MT_KEY_DELETE",
			KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, KeyEvent.ALT_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);

		// F1 opens help whichever child has the focus
		MTUtils.helpOnF1(getRootPane(), this, buttonHelp);
		// Acts only on a release that follows a press seen by this listener, so an F1 released
		// after being pressed elsewhere does not open help.
		addKeyListener(new KeyAdapter()
		{
			private boolean wasPressed = false;

			public void keyPressed(KeyEvent ke)
			{
				wasPressed = true;
			}

			public void keyReleased(KeyEvent ke)
			{
				if (wasPressed == false)
				{
					return;
				}
				wasPressed = false;
				if (ke.getKeyCode() == KeyEvent.VK_F1)
				{
					actionPerformed(new ActionEvent(buttonHelp, 0, ""));
				}
			}
		});
		// Closing the window is handled like Cancel: the snapshot is restored before the dialog is
		// hidden.
		addWindowListener(new WindowAdapter()
		{
			public void windowOpened(WindowEvent e)
			{
				buttonOK.requestFocus();
			}
			
			public void windowClosing(WindowEvent e)
			{
				cancel();
				setVisible(false);
			}
		});

		// Add this panel to the container
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(saPanel, BorderLayout.CENTER);

		// Set size and title for dialog
		int windowHeight = lay.preferredLayoutSize().height + MTDM.frameMarginVertical;
		
		// Need the button positions to calculate the width
		int windowWidth = Math.max(500, 0 - buttonOK.getBounds().x + 30);
		setSize(windowWidth, windowHeight);
		setTitle(MTUtils.getTitleWithLangs(MTNLS.getString("SAs")));
		// The dialog is built hidden; displayDialog shows it.
		setVisible(false);
	}


	// Call this to (re)display the dialog
	public final void displayDialog()
	{
		saveStateForCancel();
		treePanel.displayPanel();
    	buttonOK.requestFocus();
		bSuspendUpdateEvents = false;
    	updateActive();
    	setVisible(true);
	}


	/**
	 * The clone keeps later edits to vectorSAs out of the snapshot; the entries themselves are
	 * shared, not copied.
	 */
	public final void saveStateForCancel()
	{
		saveStatebooleanUseSAs = booleanUseSAs;
		saveVectorSAs = (Vector)vectorSAs.clone();
	}


	/**
	 * Empties the active list in place and resets the tree panel, but leaves booleanUseSAs
	 * unchanged and does not refresh listSAs; setSAs does that after refilling the vector.
	 */
	public final void resetDialog()
	{
		updateWindowTitle();
		bSuspendUpdateEvents = false;
		checkBoxUseSAs.setSelected(booleanUseSAs);
		vectorSAs.removeAllElements();
		treePanel.resetPanel();
	}


	public void updateWindowTitle()
	{
		setTitle(MTUtils.getTitleWithLangs(MTNLS.getString("SAs")));
	}


	/**
	 * Restores the checkbox and the active list from the snapshot. setSelected fires
	 * itemStateChanged, whose updateActive call returns early because the flag is raised; the flag
	 * is then put back to its earlier value rather than cleared, since actionPerformed may already
	 * have raised it.
	 */
	public final void cancel()
	{
		// temporarily suspend updates
		boolean bPreviousSuspendUpdateEventsState = bSuspendUpdateEvents;
		bSuspendUpdateEvents = true;

		booleanUseSAs = saveStatebooleanUseSAs;
		checkBoxUseSAs.setSelected(booleanUseSAs);
		// Copies the snapshot into the existing vector, leaving saveVectorSAs untouched so that
		// repeated cancels restore the same state.
		vectorSAs.removeAllElements();
		Enumeration enumeration = saveVectorSAs.elements();
		while (enumeration.hasMoreElements())
		{
			vectorSAs.addElement(enumeration.nextElement());
		}
		listSAs.setListData(vectorSAs);
		MTUtils.chooseFirst(listSAs);
		treePanel.cancel();

		// restore updates to previous state
		bSuspendUpdateEvents = bPreviousSuspendUpdateEventsState;
	}


	/**
	 * Works in two stages. A shortcut command is mapped, by focus, to a click on the matching
	 * enabled button; the click re-enters this method with that button as source, and the outer
	 * call returns. Any other event is dispatched by source with updates suspended, followed by
	 * one updateActive call. A shortcut whose focus test fails matches none of the sources and
	 * only refreshes button states.
	 */
	public void actionPerformed(ActionEvent e)
	{
		String cmd = e.getActionCommand();

		if (cmd != null)
		{
			// Set up the ALT-UP-Arrow, ALT-DOWN-Arrow and ALT-DELETE keyboard shortcuts
			// for "Up", "Down" and "Delete"
			if ( listSAs.hasFocus() == true                           ||
				 buttonUpAll.hasFocus() == true                       ||
				  buttonUp.hasFocus() == true                         ||
				  buttonDown.hasFocus() == true                       ||
				 buttonDownAll.hasFocus() == true                     ||
				 buttonDelete.hasFocus() == true)
			{
				if (cmd.equals("MT_KEY_UP") == true)
				{
					if (buttonUp.isEnabled() == true)
					{
						buttonUp.doClick();
					}
					return;
				}
				else if (cmd.equals("MT_KEY_DOWN") == true)
				{
					if (buttonDown.isEnabled() == true)
					{
						buttonDown.doClick();
					}
					return;
				}
				else if (cmd.equals("MT_KEY_DELETE") == true)
				{
					if (buttonDelete.isEnabled() == true)
					{
						buttonDelete.doClick();
					}
					return;
				}
			}
			// Set up the ALT-UP-Arrow keyboard shortcut
			// for "Preferred SAs Up" (can't go down)
			else if ( listPreferredSAs.hasFocus() == true             ||
			 		 buttonUpFromPreferred.hasFocus() == true)
			{
				if (cmd.equals("MT_KEY_UP") == true)
				{
					if (buttonUpFromPreferred.isEnabled() == true)
					{
						buttonUpFromPreferred.doClick();
					}
					return;
				}
			}
			// Set up the ALT-LEFT-Arrow keyboard shortcut for "Transfer to Active"
			else if ( buttonLeft.hasFocus() == true                   ||
					 treePanel.hasFocus() == true                     ||
					 SwingUtilities.findFocusOwner(treePanel) != null)
			{
				if (cmd.equals("MT_KEY_LEFT") == true)
				{
					if (buttonLeft.isEnabled() == true)
					{
						buttonLeft.doClick();
					}
					return;
				}
			}
		}

		Object source = e.getSource();

		// temporarily suspend updates
		boolean bPreviousSuspendUpdateEventsState = bSuspendUpdateEvents;
		// Suspended so that the list events fired by the MTUtils helpers below do not each run
		// updateActive; a single call at the end covers them.
		bSuspendUpdateEvents = true;

		if (source.equals(buttonOK) == true)
		{
			// The edits to vectorSAs are already in place, so OK only commits the tree panel and
			// the checkbox. The flag is cleared outright and the method returns without
			// updateActive.
			treePanel.ok();
			booleanUseSAs = checkBoxUseSAs.isSelected();
			setVisible(false);

			// restore updates to previous state
			bSuspendUpdateEvents = false;
			
			return;
		}
		else if (source.equals(buttonCancel) == true)
		{
			// cancel raises and restores the flag itself; clearing it afterwards leaves the dialog
			// ready for the next display.
			cancel();
			setVisible(false);

			// restore updates to previous state
			bSuspendUpdateEvents = false;
			
			return;
		}
		else if (source.equals(buttonHelp) == true)
		{
			MTDM.help("subject_areas_test_help.html");
		}
		else if (source.equals(checkBoxUseSAs) == true)
		{
			checkBoxUseSAs.doClick();
		}
		else if (source.equals(buttonLeft) == true)
		{
			// Appends the selected tree categories to the active list.
			MTUtils.addElementsToList(treePanel.getSelectedValues(), vectorSAs, listSAs);
		}
		else if (source.equals(buttonUpFromPreferred) == true)
		{
			loadSAsFromPreferred(vectorSAs, listSAs);
		}
		else if (source.equals(buttonUpAll) == true)
		{
			MTUtils.moveUp(vectorSAs, listSAs, true);
		}
		else if (source.equals(buttonUp) == true)
		{
			MTUtils.moveUp(vectorSAs, listSAs, false);
		}
		else if (source.equals(buttonDown) == true)
		{
			MTUtils.moveDown(vectorSAs, listSAs, false);
		}
		else if (source.equals(buttonDownAll) == true)
		{
			MTUtils.moveDown(vectorSAs, listSAs, true);
		}
		else if (source.equals(buttonDelete) == true)
		{
			MTUtils.removeElementsFromList(vectorSAs, listSAs);
		}
		else if (source.equals(treePanel) == true)
		{
		}

		// restore updates to previous state
		bSuspendUpdateEvents = bPreviousSuspendUpdateEventsState;

		updateActive();
	}


	/**
	 * The toggle takes effect in the dialog immediately, disabling or enabling the controls before
	 * OK; Cancel reverts it from the snapshot.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		if (e.getSource().equals(checkBoxUseSAs) == true)
		{
			booleanUseSAs = checkBoxUseSAs.isSelected();
			updateActive();
		}
	}


	/**
	 * Serves both lists, and reacts only once a selection gesture has finished.
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		// Ignore events while the selection is still adjusting
		if (e.getValueIsAdjusting() == false)
		{
			updateActive();
		}
	}


	/**
	 * With the feature off, all seven buttons and both lists are disabled, but the tree panel is
	 * not. Up and UpAll share one test, as do Down and DownAll.
	 */
	private void updateActive()
	{
		if (bSuspendUpdateEvents == true)
		{
			return;
		}

		if (booleanUseSAs == false)
		{
			buttonLeft.setEnabled(false);
			buttonUpFromPreferred.setEnabled(false);
			buttonUpAll.setEnabled(false);
			buttonUp.setEnabled(false);
			buttonDown.setEnabled(false);
			buttonDownAll.setEnabled(false);
			buttonDelete.setEnabled(false);
			listSAs.setEnabled(false);
			listPreferredSAs.setEnabled(false);
		}
		else
		{
			buttonUpFromPreferred.setEnabled(canLoadSAsFromPreferred());
			buttonUpAll.setEnabled(MTUtils.canMoveUp(vectorSAs, listSAs));
			buttonUp.setEnabled(MTUtils.canMoveUp(vectorSAs, listSAs));
			buttonDown.setEnabled(MTUtils.canMoveDown(vectorSAs, listSAs));
			buttonDownAll.setEnabled(MTUtils.canMoveDown(vectorSAs, listSAs));
			buttonDelete.setEnabled(MTUtils.canRemoveElementsFromList(vectorSAs, listSAs));
			buttonLeft.setEnabled(treePanel.isSelectedAndValid());
			listSAs.setEnabled(true);
			listPreferredSAs.setEnabled(true);
		}
	}


	/**
	 * Event IDs 100 or 7 reload the preferred list from a fresh clone of the preferences; 100 or 2
	 * refresh the tooltips, so 100 does both.
	 */
	public void preferencesChanged(MTPreferencesEvent e)
	{
		int id = e.getID();
		if (id == 100 ||
			id == 7)
		{
			// Changed the list of Subject Areas
			// Refresh the preferred subject areas list.
			vectorPreferredSAs = (Vector)MTPreferences.SubjectAreas.clone();
			listPreferredSAs.setListData(vectorPreferredSAs);
			MTUtils.chooseFirst(listPreferredSAs);
		}
		if (id == 100 ||
			id == 2)
		{
			updateToolTips();
		}
	}


	/**
	 * Sets every tooltip directly from the preference, whatever each button's enabled state.
	 */
	private void updateToolTips()
	{
		if (MTPreferences.showToolTipDialogs == true)
		{
			checkBoxUseSAs.setToolTipText(MTNLS.getString("Hint_SAUse"));
			buttonLeft.setToolTipText(MTNLS.getString("Hint_BtnSALeft"));
			buttonUpFromPreferred.setToolTipText(MTNLS.getString("Hint_BtnSAUp"));
			buttonUpAll.setToolTipText(MTNLS.getString("Hint_BtnUpAll"));
			buttonUp.setToolTipText(MTNLS.getString("Hint_BtnUp"));
			buttonDown.setToolTipText(MTNLS.getString("Hint_BtnDown"));
			buttonDownAll.setToolTipText(MTNLS.getString("Hint_BtnDownAll"));
			buttonDelete.setToolTipText(MTNLS.getString("Hint_BtnDelEntry"));
			listSAs.setToolTipText(MTNLS.getString("Hint_SAList"));
			listPreferredSAs.setToolTipText(MTNLS.getString("Hint_SAPrefList"));
		}
		else
		{
			checkBoxUseSAs.setToolTipText(null);
			buttonLeft.setToolTipText(null);
			buttonUpFromPreferred.setToolTipText(null);
			buttonUpAll.setToolTipText(null);
			buttonUp.setToolTipText(null);
			buttonDown.setToolTipText(null);
			buttonDownAll.setToolTipText(null);
			buttonDelete.setToolTipText(null);
			listSAs.setToolTipText(null);
			listPreferredSAs.setToolTipText(null);
		}
	}


	/**
	 * True only if an entry is selected and its index is inside the current preferred vector. With
	 * three entries and index 2 selected, 2 < 3 gives true; with no selection the index is -1 and
	 * the result is false.
	 */
	private boolean canLoadSAsFromPreferred()
	{
		if (listPreferredSAs.getSelectedIndex() == -1 ||
			vectorPreferredSAs == null)
		{
			return false;
		}
		if (listPreferredSAs.getSelectedIndex() < vectorPreferredSAs.size())
		{
			return true;
		}
		return false;
	}


	/**
	 * Reads the selection from listPreferredSAs, not from the list argument. Each selected value
	 * goes through addToVector; the target list is then reset and selects and scrolls to the last
	 * value loaded.
	 */
	private void loadSAsFromPreferred(Vector vect, JList list)
	{
		if (canLoadSAsFromPreferred() == false)
		{
			return;
		}
		Object[] values = listPreferredSAs.getSelectedValues();
		for (int i=0; i<values.length; i++)
		{
			MTUtils.addToVector(vect, values[i]);
		}
		list.setListData(vect);
		list.setSelectedValue(values[values.length - 1], true);
	}


	/**
	 * Returns null when the feature is off or the list is empty (both via isUsingSAs), and when
	 * every entry trims to blank. Entries are trimmed, blank ones are skipped, and the rest are
	 * joined with ", ". For example, "Law", " " and "Finance " give "Law, Finance". For engines
	 * each entry is first passed to MTChoices.toUntranslatedString, falling back to the displayed
	 * text when that returns null.
	 */
	public final String getSAsString(boolean bStringForEngines)
	{
		if (isUsingSAs() == false ||
	 		vectorSAs == null ||
			vectorSAs.toString() == null)
		{
			return null;
		}

		StringBuffer buf = new StringBuffer(100);
		String sa = null;
		boolean bFirstTime = true;
		int size = vectorSAs.size();
		for (int i=0; i<size; i++)
		{
			if (bStringForEngines == true)
			{
				sa = MTChoices.toUntranslatedString((String)vectorSAs.elementAt(i),
					2,
					2,
					8);
				if (sa == null)
				{
					sa = (String)vectorSAs.elementAt(i);
				}
			}
			else
			{
				sa = (String)vectorSAs.elementAt(i);
			}
			if (sa != null)
			{
				sa = sa.trim();
				if (sa.length() > 0)
				{
					if (bFirstTime == true)
					{
						bFirstTime = false;
						buf.append(sa);
					}
					else
					{
						buf.append(',');
						buf.append(' ');
						buf.append(sa);
					}
				}
			}
		}
		String str = buf.toString();
		if (str.length() < 1)
		{
			return null;
		}
		return str;
	}


	/**
	 * Inverse of getSAsString. Splits on commas, trims each token, drops empty ones and adds the
	 * rest to the active list after resetDialog has cleared it. A null argument leaves the dialog
	 * untouched. "Law, ,Finance" yields the tokens "Law", " " and "Finance", of which the blank
	 * one is dropped. The checkbox state and the cancel snapshot are not changed.
	 */
	public final void setSAs(String str)
	{
		if (str == null)
		{
			return;
		}
		resetDialog();
		StringTokenizer st = new StringTokenizer(str, ",");
		String tok = null;
		while (st.hasMoreTokens() == true)
		{
			tok = st.nextToken();
			tok = tok.trim();
			if (tok.length() > 0)
			{
				MTUtils.addToVector(vectorSAs, tok);
			}
		}
		listSAs.setListData(vectorSAs);
		MTUtils.chooseFirst(listSAs);
		updateActive();
	}


	/**
	 * Requires both the checkbox state and at least one entry in the active list.
	 */
	private final boolean isUsingSAs()
	{
		if (vectorSAs == null ||
			vectorSAs.size() < 1)
		{
			return false;
		}
		return booleanUseSAs;
	}
}
