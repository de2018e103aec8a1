/*
 * Runs a modal dialog where the user builds an ordered list of active subject areas, picking them
 * from a searchable subject-area tree or from the preferred list copied out of MTPreferences, then
 * reordering or removing them with the arrow and delete buttons. The active entries live in
 * vectorSAs, which backs listSAs; setSAs fills it from a comma-separated string and getSAsString
 * joins it back for callers. displayDialog snapshots the current state so that Cancel, the window
 * close box or cancel() can restore it, while OK keeps the edits. Events other than OK and Cancel
 * end in updateActive, which enables each control from the current lists and selections unless
 * bSuspendUpdateEvents is set during a batch change. Preference events reload the preferred list
 * and the tooltips.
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
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.TreeSelectionModel;

/**
 * The dialog is its own listener for the buttons, the checkbox, both lists, the tree panel and
 * preference changes, so all events funnel into the handler methods below.
 */
public class MTDialogEngineOptionsSubjectAreas extends JDialog
	implements MTConst, ActionListener, ItemListener, ListSelectionListener, MTPreferencesListener 
{

	JButton buttonOK 		= new JButton(MTNLS.getString("OK"));
	private JButton buttonCancel 	= new JButton(MTNLS.getString("Cancel") + "(C)");
	JButton buttonHelp 		= new JButton(MTNLS.getString("Help") + "(H)");

	private JCheckBox checkBoxUseSAs	= null;
	/**
	 * Current state of the Use checkbox: itemStateChanged keeps it in step while the dialog is
	 * open, and OK writes it again.
	 */
	private boolean booleanUseSAs		= true;

	private JButton buttonLeft		= null;
	JButton buttonUpFromPreferred	= null;
	private JButton buttonUpAll		= null;
	private JButton buttonUp		= null;
	private JButton buttonDown		= null;
	private JButton buttonDownAll	= null;
	private JButton buttonDelete	= null;
	/**
	 * Backing store of listSAs. MTUtils helpers and cancel change this same object in place, so it
	 * keeps its identity for the dialog's lifetime.
	 */
	private Vector vectorSAs		= null;
	private JList listSAs			= null;
	/**
	 * Private copy of the preferred subject areas, replaced by a fresh clone whenever
	 * preferencesChanged reloads them.
	 */
	private Vector vectorPreferredSAs 	= null;
	private JList listPreferredSAs 		= null;
	private MTTreePanel treePanel	= null;

	/**
	 * Holds one localized string, read from key SA_UserDefined; it is passed to the tree panel as
	 * its disallowed values.
	 */
	private static final String[] DISALLOWED_VALUES = {MTNLS.getString("SA_UserDefined")};

	/**
	 * While true, updateActive returns at once, so selection and item events fired during a batch
	 * change do not recompute control states part-way through.
	 */
	private boolean bSuspendUpdateEvents = false;
	
	/**
	 * Snapshot taken by saveStateForCancel and restored by cancel.
	 */
	private boolean saveBooleanUseSAs;
	private Vector saveVectorSAs;
	

/*************************************************************************************************
CONSTRUCTOR
*************************************************************************************************/	
	public MTDialogEngineOptionsSubjectAreas(JFrame parentFrame)
	{
		super(parentFrame, MTNLS.getString("SAs"), true);
		booleanUseSAs = true;
		vectorSAs = new Vector();
		// An empty snapshot means a cancel before the first displayDialog restores an empty active
		// list.
		saveVectorSAs = (Vector) vectorSAs.clone();
		saveBooleanUseSAs = true;

		buildDialog();
		
		setLocationRelativeTo(parentFrame);

		// updateToolTips runs after buildDialog because it sets tooltips on components that
		// buildDialog creates.
		MTPreferences.addMTPreferencesListener(this);
		updateToolTips();
	}

/*************************************************************************************************
PRIVATE BUILD DIALOG
*************************************************************************************************/	
	private void buildDialog()
	{
		JPanel saPanel = new JPanel();
		MTLayout lay = new MTLayout(saPanel);
		lay.addHeading(null, 2);
		//put Use SAs checkbox at top center
		checkBoxUseSAs = new JCheckBox(" " + MTNLS.getString("UseSAs") );
		checkBoxUseSAs.setSelected(booleanUseSAs);
		checkBoxUseSAs.addItemListener(this);
		// Raises the top margin by one label height before the checkbox row is added.
		lay.setTopMargin(lay.getTopMargin() - lay.getLabelHeight());
		lay.addItem(checkBoxUseSAs, null, 1, 2);
		//put SA list on left
		listSAs = new JList(vectorSAs);
		listSAs.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		MTUtils.chooseFirst(listSAs);
		listSAs.addListSelectionListener(this);
		JScrollPane scrollPaneSAsActive = new JScrollPane(listSAs);
		
		//put preferred SA list below
		vectorPreferredSAs = (Vector) MTPreferences.SubjectAreas.clone();
		// The preferred list works on a clone, so selections and reloads here never touch
		// MTPreferences.SubjectAreas itself.
		listPreferredSAs = new JList(vectorPreferredSAs);
		listPreferredSAs.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		MTUtils.chooseFirst(listPreferredSAs);
		listPreferredSAs.addListSelectionListener(this);

		// Double click on a preferred SA acts like the up button
		listPreferredSAs.addMouseListener(new MouseAdapter() {
		    public void mouseClicked(MouseEvent e) {
		        if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2) {
		            // A double click sends an event whose source is buttonUpFromPreferred and
		            // whose command is empty, so it skips the keyboard branches and reaches the
		            // same load path as the button; loadSAsFromPreferred checks for a valid
		            // selection itself.
		            actionPerformed(new ActionEvent(buttonUpFromPreferred, 0, ""));
		        }
		    }
		});
		JScrollPane scrollPanePreferredSAs = new JScrollPane(listPreferredSAs);
		
		//create buttons for active sa's
		buttonDelete = new JButton(IMAGE_ICON_DELETE)
		{
			// Each icon button overrides setEnabled so that it shows its hint only while enabled
			// and while tooltips are switched on in MTPreferences. updateActive therefore
			// refreshes the tooltips as a side effect.
			public void setEnabled(boolean b)
			{ 
				super.setEnabled(b);
				if(b && MTPreferences.showToolTipDialogs) {
					setToolTipText(MTNLS.getString("Hint_BtnDelEntry"));
				} else {
					setToolTipText(null);
				}
			}
		};
		buttonDelete.setMargin(BUTTON_IMAGE_INSETS);
		buttonDelete.addActionListener(this);

		buttonLeft = new JButton(IMAGE_ICON_ARROW_LEFT)
		{
			public void setEnabled(boolean b)
			{ 
				super.setEnabled(b);
				if(b && MTPreferences.showToolTipDialogs) {
					setToolTipText(MTNLS.getString("Hint_BtnSALeft"));
				} else {
					setToolTipText(null);
				}
			}
		};
		buttonLeft.setMargin(BUTTON_IMAGE_INSETS);
		buttonLeft.addActionListener(this);
		// The move buttons start disabled; updateActive enables them once displayDialog runs.
		buttonLeft.setEnabled(false);

		buttonUpAll = new JButton(IMAGE_ICON_ARROW_UP_ALL)
		{
			public void setEnabled(boolean b)
			{ 
				super.setEnabled(b);
				if(b && MTPreferences.showToolTipDialogs) {
					setToolTipText(MTNLS.getString("Hint_BtnUpAll"));
				} else {
					setToolTipText(null);
				}
			}
		};
		buttonUpAll.setMargin(BUTTON_IMAGE_INSETS);
		buttonUpAll.addActionListener(this);
		buttonUpAll.setEnabled(false);
		
		buttonUp = new JButton(IMAGE_ICON_ARROW_UP)
		{
			public void setEnabled(boolean b)
			{ 
				super.setEnabled(b);
				if(b && MTPreferences.showToolTipDialogs) {
					setToolTipText(MTNLS.getString("Hint_BtnUp"));
				} else {
					setToolTipText(null);
				}
			}
		};
		buttonUp.setMargin(BUTTON_IMAGE_INSETS);
		buttonUp.addActionListener(this);
		buttonUp.setEnabled(false);
		
		buttonDown = new JButton(IMAGE_ICON_ARROW_DOWN)
		{
			public void setEnabled(boolean b)
			{ 
				super.setEnabled(b);
				if(b && MTPreferences.showToolTipDialogs) {
					setToolTipText(MTNLS.getString("Hint_BtnDown"));
				} else {
					setToolTipText(null);
				}
			}
		};
		buttonDown.setMargin(BUTTON_IMAGE_INSETS);
		buttonDown.addActionListener(this);
		buttonDown.setEnabled(false);
		
		buttonDownAll = new JButton(IMAGE_ICON_ARROW_DOWN_ALL) 
		{
			public void setEnabled(boolean b)
			{ 
				super.setEnabled(b);
				if(b && MTPreferences.showToolTipDialogs) {
					setToolTipText(MTNLS.getString("Hint_BtnDownAll"));
				} else {
					setToolTipText(null);
				}
			}
		};
		buttonDownAll.setMargin(BUTTON_IMAGE_INSETS);
		buttonDownAll.addActionListener(this);
		buttonDownAll.setEnabled(false);

		//create special buttons for the preferred sa list
		buttonUpFromPreferred = new JButton(IMAGE_ICON_ARROW_UP)
		{
			public void setEnabled(boolean b)
			{ 
				super.setEnabled(b);
				if(b && MTPreferences.showToolTipDialogs) {
					setToolTipText(MTNLS.getString("Hint_BtnSAUp"));
				} else {
					setToolTipText(null);
				}
			}
		};
		buttonUpFromPreferred.setMargin(BUTTON_IMAGE_INSETS);
		buttonUpFromPreferred.addActionListener(this);
		buttonUpFromPreferred.setEnabled(false);
		
		//lay out sa btns
		Box boxSAsButtonsActive = Box.createHorizontalBox();
		boxSAsButtonsActive.add(Box.createGlue());
		boxSAsButtonsActive.add(buttonUpAll);
		boxSAsButtonsActive.add(Box.createRigidArea(new Dimension(3, 0)));
		boxSAsButtonsActive.add(buttonUp);
		boxSAsButtonsActive.add(Box.createRigidArea(new Dimension(3,0)));
		boxSAsButtonsActive.add(buttonDown);
		boxSAsButtonsActive.add(Box.createRigidArea(new Dimension(3,0)));
		boxSAsButtonsActive.add(buttonDownAll);
		boxSAsButtonsActive.add(Box.createRigidArea(new Dimension(6, 0)));
		boxSAsButtonsActive.add(buttonDelete);
		boxSAsButtonsActive.add(Box.createRigidArea(new Dimension(35, 0)));
		boxSAsButtonsActive.add(Box.createGlue());
	
		Box boxSAsButtonsMiddle = Box.createVerticalBox();
		boxSAsButtonsMiddle.add(buttonLeft);
		boxSAsButtonsMiddle.add(Box.createGlue());

		JPanel panelSAsButtonsMiddle = new JPanel();
		panelSAsButtonsMiddle.setLayout(new BorderLayout());
		panelSAsButtonsMiddle.setBorder(BorderFactory.createEmptyBorder(0,5,0,0));
		panelSAsButtonsMiddle.add(boxSAsButtonsMiddle, BorderLayout.EAST);
		
		JPanel panelSAsActiveButtons = new JPanel();
		panelSAsActiveButtons.setLayout(new BorderLayout());
		panelSAsActiveButtons.setBorder(BorderFactory.createEmptyBorder(5,0,0,0));
		panelSAsActiveButtons.add(boxSAsButtonsActive, BorderLayout.NORTH);

		JPanel panelSAsActiveTop = new JPanel();
		panelSAsActiveTop.setLayout(new BorderLayout());
		panelSAsActiveTop.add(scrollPaneSAsActive, BorderLayout.CENTER);
		panelSAsActiveTop.add(panelSAsActiveButtons, BorderLayout.SOUTH);
	
		// Preferred SA button goes on the right, at the top.
		Box boxSAsButtonsPreferred = Box.createVerticalBox();
		boxSAsButtonsPreferred.add(buttonUpFromPreferred);
	    boxSAsButtonsPreferred.add(Box.createGlue());

		JPanel panelSAsActiveBottom = new JPanel();
		panelSAsActiveBottom.setLayout(new BorderLayout());
		panelSAsActiveBottom.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
		panelSAsActiveBottom.add(new JLabel(MTNLS.getString("PrefSAs")), BorderLayout.NORTH);

		// Put the scroll pane into the row.
		panelSAsActiveBottom.add(boxSAsButtonsPreferred, BorderLayout.EAST);
		panelSAsActiveBottom.add(scrollPanePreferredSAs, BorderLayout.CENTER);

		MTResizablePanel panelSAsActive = new MTResizablePanel();
		panelSAsActive.setLayout(new BorderLayout());
		panelSAsActive.add(panelSAsActiveTop, BorderLayout.CENTER);
		panelSAsActive.add(panelSAsActiveBottom, BorderLayout.SOUTH);
		
		// The tree allows discontiguous selection, so several subject areas can be added with one
		// press of the left arrow.
		MTSearchableTree mtst = new MTSearchableTree(MTSubjectAreas.getTreeModel());
		mtst.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		treePanel = new MTTreePanel(mtst, DISALLOWED_VALUES, false);
		treePanel.addActionListener(this);
		MTResizablePanel panelSACategoriesInactive  = new MTResizablePanel();
		panelSACategoriesInactive.setLayout(new BorderLayout());
		panelSACategoriesInactive.add(panelSAsButtonsMiddle, BorderLayout.WEST);
		panelSACategoriesInactive.add(treePanel, BorderLayout.CENTER);

		lay.addRow(panelSAsActive, MTNLS.getString("Active"), 14, 1);
		lay.addItem(panelSACategoriesInactive, "          " + MTNLS.getString("SAs"), 14, 1);
		
		//add ok, cancel, and help buttons
		buttonOK.setMargin(BUTTON_TEXT_INSETS);
		buttonCancel.setMargin(BUTTON_TEXT_INSETS);
		buttonHelp.setMargin(BUTTON_TEXT_INSETS);
		JButton[] buttons = {buttonOK, buttonCancel, buttonHelp};
		lay.addButtonArea(buttons);
		buttonOK.addActionListener(this);
		buttonCancel.addActionListener(this);
		buttonHelp.addActionListener(this);
		// Each mnemonic is the first character of its localized string, so that string must not be
		// empty.
		buttonOK.setMnemonic(MTNLS.getString("Mnc_OK").charAt(0));
		buttonCancel.setMnemonic(MTNLS.getString("Mnc_Cancel").charAt(0));
		buttonHelp.setMnemonic(MTNLS.getString("Mnc_Help").charAt(0));

		// These Alt+arrow and Alt+Delete bindings fire wherever focus sits in the window.
		// actionPerformed then uses the focused area to decide which button to click.
		saPanel.registerKeyboardAction(this, "MT_KEY_UP", KeyStroke.getKeyStroke(KeyEvent.VK_UP, KeyEvent.ALT_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
		saPanel.registerKeyboardAction(this, "MT_KEY_DOWN", KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, KeyEvent.ALT_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
		saPanel.registerKeyboardAction(this, "MT_KEY_LEFT", KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.ALT_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
		saPanel.registerKeyboardAction(this, "MT_KEY_DELETE", KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, KeyEvent.ALT_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
		MTUtils.helpOnF1(saPanel, this, buttonHelp);
		// F1 opens help
		addKeyListener(new KeyAdapter() {
			// A release counts only if this listener also saw the press. An F1 whose press went
			// elsewhere, for example before the dialog had focus, does not open help.
			private boolean wasPressed = false;
			public void keyPressed(KeyEvent ke) {
				wasPressed = true;
			}
			public void keyReleased(KeyEvent ke) {
				if (!wasPressed) return;
				wasPressed = false;
				if (ke.getKeyCode() == KeyEvent.VK_F1) {
					actionPerformed(new ActionEvent(buttonHelp, 0, ""));
				}
			}
		});
		
		//add window listener
		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				// Gives OK the initial focus each time the window opens.
				buttonOK.requestFocus();
			}
			
			public void windowClosing(WindowEvent e) {
				// Closing the window with the close box acts like Cancel: it restores the snapshot
				// before hiding.
				cancel();
				setVisible(false);
			}
		});

		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(saPanel, BorderLayout.CENTER);
			
		// The height comes from the layout's preferred size plus MTDM's vertical frame margin.
		int windowHeight = lay.preferredLayoutSize().height + MTDM.frameMarginVertical;
		// The width is at least 500. If OK still has an x of 0, the second term is 0 - 0 + 30 =
		// 30, and 500 is used.
		int windowWidth = Math.max(500, 0 - buttonOK.getBounds().x + 30);
		setSize(windowWidth, windowHeight);
		setTitle(MTUtils.getTitleWithLangs(MTNLS.getString("SAs")));
		setVisible(false);


	}

/*************************************************************************************************
PUBLIC DISPLAY DIALOG
*************************************************************************************************/	
	public final void displayDialog()
	{
		// The snapshot is taken first, so a later cancel restores the state from just before this
		// showing. Because the dialog is modal, setVisible(true) blocks until OK, Cancel or close
		// hides it.
		saveStateForCancel(); 
		treePanel.displayPanel();
		buttonOK.requestFocus();
		// The flag is cleared before updateActive so that the controls are recomputed for the
		// current lists.
		bSuspendUpdateEvents = false;
		updateActive();
		setVisible(true);
	}
	
	public final void saveStateForCancel()
	{
		saveBooleanUseSAs = booleanUseSAs;
		saveVectorSAs = (Vector) vectorSAs.clone();
	}

/*************************************************************************************************
PUBLIC RESET DIALOG
*************************************************************************************************/	
	public final void resetDialog()
	{
		// Clears the active entries and the tree panel, but leaves booleanUseSAs and the cancel
		// snapshot as they are.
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

/*************************************************************************************************
PUBLIC CANCEL
*************************************************************************************************/	
	public final void cancel()
	{
		// Suspends updates while the checkbox and list are restored, since both changes fire
		// listener events. The caller's flag value is put back afterwards.
		boolean bPreviousSuspendUpdateEventsState = bSuspendUpdateEvents;
		bSuspendUpdateEvents = true;
		
		booleanUseSAs = saveBooleanUseSAs;
		checkBoxUseSAs.setSelected(booleanUseSAs);
		// The saved entries are copied back into the existing vector rather than replacing it, so
		// every holder of vectorSAs still sees the same object.
		vectorSAs.removeAllElements();
		Enumeration enumeration = saveVectorSAs.elements();
        while(enumeration.hasMoreElements())
        	vectorSAs.addElement(enumeration.nextElement());				
		listSAs.setListData(vectorSAs);
		MTUtils.chooseFirst(listSAs);
		// The tree panel restores its own state through its cancel.
		treePanel.cancel();
		
		 bSuspendUpdateEvents = bPreviousSuspendUpdateEventsState;
	}
	
/*************************************************************************************************
PUBLIC Action Performed
*************************************************************************************************/	
	public void actionPerformed(ActionEvent e) 
	{
		String cmd = e.getActionCommand();
		if (cmd != null) {
			// Keyboard commands are routed by focus. Alt+Up, Alt+Down and Alt+Delete act on the
			// active list's buttons, Alt+Up alone on the preferred list, and Alt+Left on the tree
			// side. Each clicks its button only if that button is enabled. A command that does not
			// apply to the focused area falls through to the source checks below.
			if (listSAs.hasFocus() || buttonUpAll.hasFocus() || buttonUp.hasFocus() || buttonDown.hasFocus() || buttonDownAll.hasFocus() || buttonDelete.hasFocus()) {
				if (cmd.equals("MT_KEY_UP")) {
					if (buttonUp.isEnabled()) {
						buttonUp.doClick();
					}
					return;
				} else if (cmd.equals("MT_KEY_DOWN")) {
					if (buttonDown.isEnabled()) {
						buttonDown.doClick();
					}
					return;
				} else if (cmd.equals("MT_KEY_DELETE")) {
					if (buttonDelete.isEnabled()) {
						buttonDelete.doClick();
					}
					return;
				}
			} else if (listPreferredSAs.hasFocus() || buttonUpFromPreferred.hasFocus()) {
				if (cmd.equals("MT_KEY_UP")) {
					if (buttonUpFromPreferred.isEnabled()) {
						buttonUpFromPreferred.doClick();
					}
					return;
				}
			} else if (buttonLeft.hasFocus() || treePanel.hasFocus() || SwingUtilities.findFocusOwner(treePanel) != null) {
				if (cmd.equals("MT_KEY_LEFT")) {
					if (buttonLeft.isEnabled()) {
						buttonLeft.doClick();
					}
					return;
				} 
			}
		}
		Object source = e.getSource();
		boolean bPreviousSuspendUpdateEventsState = bSuspendUpdateEvents;
		// Suspension covers the list change, so the selection events it fires do not trigger
		// updateActive until the single call at the end.
		bSuspendUpdateEvents = true;
		
		if(source.equals(buttonOK))
		{
			// OK commits the checkbox state and hides the dialog. The flag is forced back to false
			// and the method returns without calling updateActive.
			booleanUseSAs = checkBoxUseSAs.isSelected();
			setVisible(false);

			bSuspendUpdateEvents = false;
			return;
		}
		else if(source.equals(buttonCancel))
		{
			// Cancel restores the snapshot and hides the dialog, also returning before
			// updateActive.
			cancel();
			setVisible(false);

			bSuspendUpdateEvents = false;
			return;
		}
		else if(source.equals(buttonHelp))
		{
			MTDM.help("subject_areas_test_help.html");
		}
		else if(source.equals(checkBoxUseSAs))
		{
			checkBoxUseSAs.doClick();
		}
		else if(source.equals(buttonLeft))
		{
			// Adds the tree panel's selected values to the active list through the shared MTUtils
			// helper, which also receives listSAs.
			MTUtils.addElementsToList(treePanel.getSelectedValues(), vectorSAs, listSAs);
		}
		else if(source.equals(buttonUpFromPreferred))
		{
			loadSAsFromPreferred(vectorSAs, listSAs);
		}
		else if(source.equals(buttonUpAll))
		{
			// The All buttons pass true and the single-step buttons pass false to the same MTUtils
			// move helpers.
			MTUtils.moveUp(vectorSAs, listSAs, true);
		}
		else if(source.equals(buttonUp))
		{
			MTUtils.moveUp(vectorSAs, listSAs, false);
		}
		else if(source.equals(buttonDown))
		{
			MTUtils.moveDown(vectorSAs, listSAs, false);
		}
		else if(source.equals(buttonDownAll))
		{
			MTUtils.moveDown(vectorSAs, listSAs, true);
		}
		else if(source.equals(buttonDelete))
		{
			MTUtils.removeElementsFromList(vectorSAs, listSAs);
		}
		else if(source.equals(treePanel))
		{

		}
		
		// Restoring the previous flag, rather than false, keeps a suspension set by an outer
		// caller in force.
		bSuspendUpdateEvents = bPreviousSuspendUpdateEventsState;
		
		// The empty tree-panel branch depends on this call, which re-evaluates buttonLeft against
		// the tree's new selection.
		updateActive();
	}

/*************************************************************************************************
PUBLIC Item State Changed
*************************************************************************************************/	
	public void itemStateChanged(ItemEvent e) 
	{
		if( e.getSource().equals(checkBoxUseSAs))
		{
			// Unticking the box disables all list controls at once through updateActive.
			booleanUseSAs = checkBoxUseSAs.isSelected();
			updateActive();
		}
	}

/*************************************************************************************************
PUBLIC Value Changed
*************************************************************************************************/	
	public void valueChanged(ListSelectionEvent e) 
	{
		// Events marked as still adjusting are skipped, so controls are recomputed once per
		// finished selection change.
		if (!e.getValueIsAdjusting())
			updateActive();
	}

/*************************************************************************************************
PRIVATE Update Active List
*************************************************************************************************/	
	private void updateActive()
	{
		if( bSuspendUpdateEvents )
			return;
		
		// With subject areas switched off, every move and add button and both lists are disabled,
		// whatever their contents.
		if( !booleanUseSAs )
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
			
			return;
		}
		
		// Each button's state is derived from the current vector and selection. Up and Up All
		// share one check, as do Down and Down All.
		buttonUpFromPreferred.setEnabled(canLoadSAsFromPreferred());

		buttonUpAll.setEnabled(MTUtils.canMoveUp(vectorSAs, listSAs));
		buttonUp.setEnabled(MTUtils.canMoveUp(vectorSAs, listSAs));
		buttonDown.setEnabled(MTUtils.canMoveDown(vectorSAs, listSAs));
		buttonDownAll.setEnabled(MTUtils.canMoveDown(vectorSAs, listSAs));
		buttonDelete.setEnabled(MTUtils.canRemoveElementsFromList(vectorSAs, listSAs));
		// The left arrow follows the tree panel's own test of its selection, which is where the
		// disallowed values passed at construction take effect.
		buttonLeft.setEnabled(treePanel.isSelectedAndValid());
		
		listSAs.setEnabled(true);
		listPreferredSAs.setEnabled(true);
	}
	
	public void preferencesChanged(MTPreferencesEvent e) {
		int id = e.getID();
		// Event IDs 100 and 7 reload the preferred list from a fresh clone of the preferences and
		// reselect its first entry. IDs 100 and 2 reapply the tooltips.
		if (id == 100 || id == 7) {
			vectorPreferredSAs = (Vector) MTPreferences.SubjectAreas.clone();
			listPreferredSAs.setListData(vectorPreferredSAs);
			MTUtils.chooseFirst(listPreferredSAs);
		}
		
		if (id == 100 || id == 2) {
			updateToolTips();
		}
	}
	
	private void updateToolTips() {
		// Sets or clears every tooltip in one pass, following MTPreferences.showToolTipDialogs.
		if (MTPreferences.showToolTipDialogs) {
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
		} else {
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
	
/*************************************************************************************************
PRIVATE Can load Subject Areas From Preferred SA List
*************************************************************************************************/	
	private boolean canLoadSAsFromPreferred()
	{
		// getSelectedIndex returns the lowest selected index, or -1 when nothing is selected.
		if( listPreferredSAs.getSelectedIndex() == -1 || vectorPreferredSAs == null )
			return false;
		
		// The index is also checked against the vector size, since the list data and the vector
		// can be replaced separately.
		if( listPreferredSAs.getSelectedIndex() < vectorPreferredSAs.size() )
			return true;
		
		return false;
	}
/*************************************************************************************************
PRIVATE Load Subject Areas From Preferred SA List
*************************************************************************************************/	
	private void loadSAsFromPreferred(Vector vect, JList list)
	{
		if(!canLoadSAsFromPreferred()) 
			return;
		
		// canLoadSAsFromPreferred has already confirmed a selection, so values has at least one
		// element and the last-index access below is valid.
		Object[] values = listPreferredSAs.getSelectedValues();
		for (int i = 0; i < values.length; i++) {
			MTUtils.addToVector(vect, values[i]);
		}
		list.setListData(vect);
		// The last value added is selected and scrolled into view.
		list.setSelectedValue(values[values.length-1], true);
	}

/*************************************************************************************************
PUBLIC Get SAs string - SAs separated by a comma and a space
	* @param bStringForEngines - if true, a translated SA string is converted into its
	* 							untranslated form by calling MTChoices.toUntranslatedString().
	* 							if false, the SA string is used as it is.
*************************************************************************************************/	
	public final String getSAsString(boolean bStringForEngines)
	{
		// Returns null both when the checkbox is off and when the active list is empty; isUsingSAs
		// covers both cases.
		if (! isUsingSAs() || vectorSAs == null)
			return null;

		String str = vectorSAs.toString();
		if (str == null)
			return null;

		StringBuffer buf = new StringBuffer(100);
		String sa = null;
		
		boolean bFirstTime = true;
		int size = vectorSAs.size();
		
		for (int i = 0; i <  size; i++)
		{
			// For engines, convert the translated SA back to its untranslated form
			if ( bStringForEngines )
			{
				// When no untranslated form is found, the displayed string is sent as it is.
				sa = MTChoices.toUntranslatedString((String) vectorSAs.elementAt(i), 2, 2, 8 );
				if ( sa == null )
					sa = (String) vectorSAs.elementAt(i);
			}
			else
				sa = (String) vectorSAs.elementAt(i);
			if ( sa != null )
			{
				// Entries are trimmed and blank ones dropped, with separators written only between
				// kept entries. For example, ["Law", " ", " Medicine "] gives "Law, Medicine".
				sa = sa.trim();
				if ( sa.length() > 0 )
				{
					if ( bFirstTime )
					{
						bFirstTime = false;
						buf.append(sa);
					}
					else 
					{
						buf.append(',').append(' ').append(sa);
					}
				}
			}
		}
		str = buf.toString();
		// A result with no non-blank entries is returned as null rather than as an empty string.
		if (str.length() < 1)
			str = null;
		return str;
	}
	
/*************************************************************************************************
PUBLIC Set SAs from a string - has commas between SAs.
Parse the string and add the SAs to the list.
*************************************************************************************************/	
	public final void setSAs(String str)
	{
		StringTokenizer st;
		String tok;
		// A null string leaves the dialog unchanged, without resetting it.
		if (str == null)
			return;
	
		// resetDialog empties the active list and the tree panel before parsing, so the string
		// replaces the old entries rather than adding to them.
		resetDialog();
		// Splitting on commas and trimming each token accepts the ", " separator that getSAsString
		// writes. For example, "Law, ,Medicine" yields "Law" and "Medicine", and the blank token
		// is skipped.
		st = new StringTokenizer(str, ",");
		while(st.hasMoreTokens())
		{
			tok = st.nextToken();
			tok = tok.trim();
			if (tok.length() > 0)
				MTUtils.addToVector(vectorSAs, tok);
		}
		// The list is refreshed from the rebuilt vector and its first entry selected before
		// control states are recomputed.
		listSAs.setListData(vectorSAs);
		MTUtils.chooseFirst(listSAs);
	
		updateActive();
	}

/*************************************************************************************************
PRIVATE boolean - is using SAs
*************************************************************************************************/	
	private final boolean isUsingSAs()
	{
		// An empty active list counts as not using subject areas, even when the checkbox is
		// ticked.
		if(vectorSAs == null || vectorSAs.size() < 1)
			return false;
	
		return booleanUseSAs;
	}

}
