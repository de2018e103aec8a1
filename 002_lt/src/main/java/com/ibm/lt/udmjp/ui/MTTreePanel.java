/*
 * Builds a selectable tree panel with an expansion-level combo box, a search field with a Next
 * button and, when the tree is modifiable, add and delete buttons for user-defined subject areas.
 * updateTree installs a tree with its renderer and this panel as selection listener, and refills
 * the combo box, so buildPanel must create the combo, scroll pane and search field before calling
 * it. Tree selection changes, button clicks and forwarded key commands end in updateActive, which
 * recomputes whether Next and Delete are enabled. Selected leaves whose text is on the disallowed
 * list are rejected by readyForOK, filtered out by the getters and stripped from the selection by
 * ok. Selection changes are re-broadcast to this panel's own ActionListeners.
 */
package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTConst;
import com.ibm.lt.udmjp.base.MTSubjectAreas;
import com.ibm.lt.udmjp.base.MTUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

public class MTTreePanel extends JPanel implements MTConst, ActionListener, TreeSelectionListener, MTPreferencesListener {

	/**
	 * Localized label that a selected path's parent must contain for updateActive to treat the
	 * node as user-defined and deletable.
	 */
	private static String				SA_USER_DEFINED	= MTNLS.getString("SA_UserDefined");
	//Share the tree renderer.
	private static DefaultTreeCellRenderer renderer	= null;
	
	/**
	 * Fixed at construction; when false the add and delete buttons are never created and stay
	 * null, so uses of them are guarded by this flag.
	 */
	private boolean						bTreeModifiable	= false;
	
	private JButton						buttonAdd, buttonDelete;
	JTextField							searchTextField	= null;
	private JButton						searchButtonNext	= null;
	private MTSearchableTree					mtst			= null;
	private JScrollPane					treeScrollPane	= null;
	private JComboBox	comboExpansion	= null;
	private String[]						disallowedValues	= null;
	/**
	 * Cached length of disallowedValues, zero when the array is null; set in updateTree, which the
	 * constructor reaches through buildPanel.
	 */
	private int							disallowedValuesLength = 0;

	/**
	 * Single event with this panel as source, reused by fireActionEvent for every notification.
	 */
	private ActionEvent					actionEventDefault = null;

	public MTTreePanel(MTSearchableTree _mtst, String[] _disallowedValues, boolean _bTreeModifiable) {
		
		super();
		mtst = _mtst;
		disallowedValues = _disallowedValues;
		bTreeModifiable = _bTreeModifiable;
		actionEventDefault = new ActionEvent(this, 0, "");
		
		// Must run before the preference registration and updateToolTips, which dereference the
		// components built here.
		buildPanel();
		
		MTPreferences.addMTPreferencesListener(this);
		updateToolTips();
	}

	private void buildPanel() {
		MTLayout lay = new MTLayout(this);
		lay.setMargins(-lay.getLabelHeight(),0,0,0);	// Off-balance the heading and top row
		lay.setColInset(0);

		// The renderer is static and created by the first panel, so all panels share one renderer
		// without leaf, open or closed icons.
		if (renderer == null) {
			renderer = new DefaultTreeCellRenderer();
			renderer.setLeafIcon(null);	// Hide leaf icons
			renderer.setOpenIcon(null);
			renderer.setClosedIcon(null);
		}

		treeScrollPane = new JScrollPane();

		comboExpansion = new JComboBox();
		comboExpansion.setMaximumRowCount(4);
		comboExpansion.addActionListener(this);

		searchTextField = new SearchTextField(this,25);
		// Each typed key, apart from Escape and some control characters, schedules a
		// SearchRunnable that searches from the top of the tree.
		searchTextField.addKeyListener(new SearchKeyListener(this));

		searchButtonNext = new SearchNextButton(this,MTNLS.getString("Next") + "(N)");
		searchButtonNext.setMargin(BUTTON_TEXT_INSETS);
		searchButtonNext.setMnemonic(MTNLS.getString("Mnc_Next").charAt(0));
		searchButtonNext.addActionListener(this);

		// Force search button to natural minimum width:
		searchButtonNext.setPreferredSize(new Dimension(Math.max(searchButtonNext.getPreferredSize().width, 70), searchButtonNext.getPreferredSize().height));
		// Force field to match search button height:
		searchTextField.setPreferredSize(new Dimension(searchTextField.getPreferredSize().width, searchButtonNext.getPreferredSize().height));

		//Don't create the buttons if the tree cannot be modified.
		if (bTreeModifiable) {
			buttonAdd = new AddButton(this,IMAGE_ICON_PLUS);
			buttonAdd.setMargin(BUTTON_IMAGE_INSETS);
			buttonAdd.addActionListener(this);
	
			buttonDelete = new DeleteButton(this,IMAGE_ICON_DELETE);
			buttonDelete.setMargin(BUTTON_IMAGE_INSETS);
			buttonDelete.addActionListener(this);
		}
		
		// Needs treeScrollPane, comboExpansion and searchTextField already built; it also sets
		// disallowedValuesLength and fills the expansion levels.
		updateTree(mtst, disallowedValues);				// load tree

		Box boxExpansion = Box.createHorizontalBox();
		boxExpansion.add(Box.createHorizontalGlue());
		if (bTreeModifiable) {
			boxExpansion.add(buttonAdd);
			boxExpansion.add(Box.createRigidArea(new Dimension(5,0)));
			boxExpansion.add(buttonDelete);
			boxExpansion.add(Box.createRigidArea(new Dimension(20,0)));
		}
		boxExpansion.add(new JLabel(MTNLS.getString("LevelsToExpand") + ": "));
		boxExpansion.add(comboExpansion);
		boxExpansion.add(Box.createHorizontalGlue());

		JPanel panelExpansion = new JPanel();
		panelExpansion.setBorder(BorderFactory.createEmptyBorder());
		panelExpansion.add(boxExpansion);		// contains row of buttons

		MTResizablePanel panelTreeExpansion = new MTResizablePanel();
		panelTreeExpansion.setLayout(new BorderLayout());
		panelTreeExpansion.add(treeScrollPane, BorderLayout.CENTER);
		panelTreeExpansion.add(panelExpansion, BorderLayout.SOUTH);

		JPanel panelSearchText = new JPanel();
		panelSearchText.setBorder(BorderFactory.createEmptyBorder(0,2,0,2));
		panelSearchText.setLayout(new BorderLayout());
		panelSearchText.add(searchTextField, BorderLayout.CENTER);
		JPanel panelSearch = new JPanel();
		panelSearch.setLayout(new BorderLayout());
		panelSearch.add(new JLabel(MTNLS.getString("Search")), BorderLayout.WEST);
		panelSearch.add(panelSearchText, BorderLayout.CENTER);
		panelSearch.add(searchButtonNext, BorderLayout.EAST);

		lay.addHeading(null, 1);
		lay.addItem(panelTreeExpansion, null, 12, 1);		// Add combo box and tree in one slot....

		lay.addRow(panelSearch, null, 1, 1);

		// Sets the initial Next and Delete enablement for the freshly loaded tree.
		updateActive();
	}

	

	/**
	 * Prepares the panel for display: clears selection and search state, selects the first row if
	 * nothing is selected so there is a path to scroll to, then refreshes enablement.
	 */
	public final void displayPanel() {
		resetPanel();

		if (!MTUtils.isATreeElementSelected(mtst)) {
			mtst.setSelectionRow(0);
		}
		mtst.scrollPathToVisible(mtst.getSelectionPath());
		updateActive();
	}

	/**
	 * Clears the selection, the tree's stored search position and the search text.
	 */
	public final void resetPanel() {
		mtst.clearSelection();
		mtst.resetLastTreePathIndex();
		searchTextField.setText("");
	}

	/**
	 * Clears the selection and closes the expansion combo's popup if the combo exists.
	 */
	public void cancel() {
		mtst.clearSelection();
		if (comboExpansion != null)
			comboExpansion.setPopupVisible(false);
	}

	/**
	 * Acts only when disallowed values exist and something is selected. Each selected path whose
	 * leaf text equals a disallowed value is nulled in the array; if any was, the array is applied
	 * as the new selection and an information dialog is shown. Example: disallowed {X} with X and
	 * Y selected gives the array [null, Y].
	 */
	public void ok() {
		
		if (disallowedValuesLength > 0) {
			TreePath[] paths = mtst.getSelectionPaths();

			if (paths == null || paths.length <= 0) {
				return;
			}

			String pathString;
			// Drop disallowed values from the selection.
			boolean	resetPaths = false;
			int j;
			for (int i = 0; i < paths.length; i++) {
				pathString = paths[i].getLastPathComponent().toString();
				if (pathString != null && pathString.length() > 0) {
					for (j = 0; j < disallowedValuesLength; j++) {
						if (pathString.equals(disallowedValues[j])) {
							resetPaths = true;
							paths[i] = null;
						}
					}
				}
			}
			if (resetPaths) {
				mtst.setSelectionPaths(paths);
				JOptionPane.showMessageDialog(MTDM.getFrame(), MTNLS.getString("MSG_UserDefinedCategoryMoveError"), MTNLS.getString("Error"), JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}

	/**
	 * Alias of readyForOK, used by the getters and updateActive.
	 */
	public boolean isSelectedAndValid() {
		return readyForOK();
	}

	/**
	 * True when at least one path is selected and, if the selection count does not exceed the
	 * number of disallowed values, at least one selected leaf is not disallowed; larger selections
	 * skip the check.
	 */
	public boolean readyForOK() {
		boolean	ready = false;
		TreePath[] paths = mtst.getSelectionPaths();
		if (paths != null && paths.length >= 1) {
			if ((this.disallowedValuesLength > 0) && (paths.length <= this.disallowedValuesLength)) {
				String pathString;
				int j;
				ready = true; //Only becomes ready if at least one of the selected items is not on the disallowed list.
				// The loop continues only while every leaf seen so far is disallowed; the first
				// allowed leaf leaves ready false and stops it. Example: disallowed {A}, selecting
				// A gives true, negated to false; selecting B gives false, negated to true.
				for (int i = 0; ready && i < paths.length; i++) {
					ready = false;
					pathString = paths[i].getLastPathComponent().toString();
					if (pathString != null && pathString.length() > 0) {
						for (j = 0; j < this.disallowedValuesLength; j++)
							if (pathString.equals(this.disallowedValues[j])) {
								ready = true;
								break;
							}
					}
				}
				ready = !ready;
			} else {
				ready = true;
			}
		} else {
			ready = false;
		}
		return ready;
	}

	
	/**
	 * Ignores null or empty text and clamps a negative start to 0 (the key search passes -1), then
	 * selects and scrolls to the path the tree returns for the text from that index.
	 */
	public void search( String str, int startIndex ) {
		if (str == null || str.length() < 1) {
			return;
		}
		if (startIndex < 0) {
			startIndex = 0;
		}

		TreePath tp = mtst.getTreePath( str, startIndex, true);
		mtst.setSelectionPath(tp);
		mtst.scrollPathToVisible(tp);
	}

	public void actionPerformed(ActionEvent e) {
		//intercepts the key events if the tree can be modified.
		if (bTreeModifiable) {
			// Forwarded key commands become clicks on the matching button, and only while it is
			// enabled; doClick re-enters this method with the button as source.
			String cmd = e.getActionCommand();
			if (cmd != null) {
				if (cmd.equals("MT_KEY_DELETE")) {
					if ( buttonDelete.isEnabled() )
						buttonDelete.doClick();
					return;
				} else if (cmd.equals("MT_KEY_PLUS")) {
					if ( buttonAdd.isEnabled() )
						buttonAdd.doClick();
					return;
				}
			}
		}

		Object source = e.getSource();
		// Expands the tree to the chosen entry, either All or a depth number.
		if (source.equals(comboExpansion)) {
			MTUtils.expandTree(mtst, (String)comboExpansion.getSelectedItem());
		} else if (source.equals(searchButtonNext)) {
			// Continues the search one past the tree's last match index; focus moves to Next only
			// when that index is above -1 afterwards.
			search( searchTextField.getText(), this.mtst.getLastTreePathIndex() + 1 );
			if (this.mtst.getLastTreePathIndex() > -1) {
				searchButtonNext.requestFocus();
			}
		} else if (source.equals( buttonDelete )) {
			// get all selected paths
			TreePath[] tp = this.mtst.getSelectionPaths();
			// Removes each selected node whose parent path text contains the user-defined label,
			// then rebuilds the tree from the subject-area model. Rows are read before the
			// rebuild, and the row above the first selected one is reselected, or row 0. Example:
			// rows {3, 5} selected gives row 2.
			if (tp != null) {
				
				int i;
				int[] indices = this.mtst.getSelectionRows();
					
				for (i = 0; i < tp.length; i++) {

					if (tp[i].getParentPath().toString().indexOf(MTNLS.getString("SA_UserDefined")) != -1)
						MTSubjectAreas.removeUserSubjectArea(tp[i].getLastPathComponent().toString());
				}
				updateTree(new MTSearchableTree(MTSubjectAreas.getTreeModel()),disallowedValues);
						
				//Now it's time to adjust the selection to tree to indicate which item is now active.
				if (indices == null || indices.length < 1)
					this.mtst.setSelectionRow(0);
				else if (indices[0] > 0)
						this.mtst.setSelectionRow(indices[0]-1);
					else
						this.mtst.setSelectionRow(0);
			}
		} else if (source.equals( buttonAdd )) {
			// Input dialog
			Object ret = JOptionPane.showInputDialog(MTDM.getFrame(), MTNLS.getString("EnterANewSA") + ':', MTNLS.getString("Add"), JOptionPane.PLAIN_MESSAGE, null, null, null);
			// A cancelled dialog returns null and adds nothing; other input is trimmed and
			// lowercased with the display locale.
			if (ret != null) {
				String retString = ret.toString().trim().toLowerCase(MTNLS.getDisplayLocale());
				// Invalid input re-enters this method with the add button as source, so the dialog
				// reopens until valid input or cancel.
				if (!MTUtils.isUserInputValid(retString, 2, false, true, false)) {
					// Invalid input
					actionPerformed(new ActionEvent(this.buttonAdd, 0, retString));
					return;
				}

				if (retString.length() >= 1) {
					TreePath tp;
					// Both the bare and the double-quoted form are checked for duplicates, and an
					// existing match is expanded, selected and shown. New entries are stored
					// quoted, so input " Foo " becomes the node "foo" with quotes; the tree is
					// then rebuilt and the new node selected.
					if ((tp = MTUtils.getTreePath(mtst, retString, false)) != null) {
						JOptionPane.showMessageDialog(MTDM.getFrame(), MTNLS.getString("MSG_SAAlreadyInList"), MTNLS.getString("Add"), JOptionPane.INFORMATION_MESSAGE, null);
						mtst.expandPath(tp);
						mtst.setSelectionPath(tp);
						mtst.scrollPathToVisible(tp);
					} else if ((tp = MTUtils.getTreePath(mtst, '\"' + retString + '\"', false)) != null) {
						JOptionPane.showMessageDialog(MTDM.getFrame(), MTNLS.getString("MSG_SAAlreadyInList"), MTNLS.getString("Add"), JOptionPane.INFORMATION_MESSAGE, null);
						mtst.expandPath(tp);
						mtst.setSelectionPath(tp);
						mtst.scrollPathToVisible(tp);
					} else {
						String newSA = '\"' + retString + '\"';
						MTSubjectAreas.addUserSubjectArea(newSA);
						updateTree(new MTSearchableTree(MTSubjectAreas.getTreeModel()),disallowedValues);
						mtst.setSelectionPath(MTUtils.getTreePath(mtst, newSA, false));
					}
				}
			}
			buttonAdd.requestFocus();
		}
		// Every action, apart from forwarded key commands that return early, ends by refreshing
		// Next and Delete enablement.
		updateActive();
	}

	/**
	 * Re-broadcasts each tree selection change to this panel's ActionListeners before refreshing
	 * the button states.
	 */
	public void valueChanged(TreeSelectionEvent e) {
		fireActionEvent();
		updateActive();
	}

	public void updateActive() {
		// Next is enabled only while the tree reports a last match index above -1.
		if (this.mtst.getLastTreePathIndex() > -1) {
			searchButtonNext.setEnabled(true);
		} else {
			searchButtonNext.setEnabled(false);
		}
		// Delete is enabled only for a valid selection in which every path's parent contains the
		// user-defined label; one other path disables it. The button's own setEnabled then updates
		// its tooltip.
		if (bTreeModifiable) {
			if (this.isSelectedAndValid()) {
				TreePath[] tp;
				boolean bUserDef = false;
				tp = this.mtst.getSelectionPaths();
				if (tp != null) {
					for (int i=0; i<tp.length; i++) {
						if (tp[i].getParentPath().toString().indexOf(SA_USER_DEFINED) == -1) {
							bUserDef = false;
							break;
						} else
							bUserDef = true;
					}
					this.buttonDelete.setEnabled(bUserDef);
					return;
				}
			} else {
				this.buttonDelete.setEnabled(false);
			}
		}
	}

	public void preferencesChanged(MTPreferencesEvent e) {
		int id = e.getID();

		// Only preference events with id 100 or 2 refresh the tooltips; all others are ignored.
		if ((id == 100) || (id == 2)) {
			updateToolTips();
		}
	}

	/**
	 * The search field and Next button get hints only while enabled, matching their own setEnabled
	 * overrides; with tooltip preferences off every tooltip is cleared.
	 */
	private void updateToolTips() {
		if (MTPreferences.showToolTipDialogs) {
			if (bTreeModifiable) {
				buttonAdd.setToolTipText(MTNLS.getString("Hint_PrefsSAAdd"));
				buttonDelete.setToolTipText(MTNLS.getString("Hint_PrefsSADeleteUser"));
			}
			mtst.setToolTipText(MTNLS.getString("Hint_SATree"));
			comboExpansion.setToolTipText(MTNLS.getString("Hint_ComboExpansion"));

			if (searchTextField.isEnabled()) {
				searchTextField.setToolTipText(MTNLS.getString("Hint_SearchTextField"));
			} else {
				searchTextField.setToolTipText(null);
			}

			if (searchButtonNext.isEnabled()) {
				searchButtonNext.setToolTipText(MTNLS.getString("Hint_BtnSearchNext"));
			} else {
				searchButtonNext.setToolTipText(null);
			}
		} else {
			if (bTreeModifiable) {
				buttonAdd.setToolTipText(null);
				buttonDelete.setToolTipText(null);
			}
			mtst.setToolTipText(null);
			comboExpansion.setToolTipText(null);
			searchTextField.setToolTipText(null);
			searchButtonNext.setToolTipText(null);
		}

	}

	//Updates the tree panel with a new copy.
	public void updateTree(MTSearchableTree _mtst, String[] _disallowedValues) {
		// Replaces the displayed tree; the new tree gets the shared renderer, a hidden root and
		// this panel as selection listener.
		mtst = _mtst;
		mtst.setCellRenderer(renderer);
		mtst.setRootVisible(false);
		mtst.setShowsRootHandles(true);			// Show expansion handle for root, too
		mtst.putClientProperty("JTree.lineStyle", "Angled");
		mtst.setExpandsSelectedPaths(true);
		mtst.addTreeSelectionListener(this);
		treeScrollPane.setViewportView(mtst);
		disallowedValues = _disallowedValues;
		// Recomputes the cached length so the filtering loops never index a null array.
		if (disallowedValues != null)
			disallowedValuesLength = disallowedValues.length;
		else
			disallowedValuesLength = 0;

		// The combo lists All followed by levels 1 to maxTreeDepth - 2. Example: depth 4 gives
		// All, 1, 2 with 1 selected; depth 2 or less gives only All, which is selected.
		int maxTreeDepth = mtst.getMaxTreeDepth();
		comboExpansion.removeAllItems();	// Clear out all items for current tree
		comboExpansion.addItem(MTNLS.getString("All"));
		for (int i = 1; i < maxTreeDepth - 1; i++)	// Always start with All and 1, depending on max possible depth
			comboExpansion.addItem(Integer.toString(i));

		if (maxTreeDepth > 2) {
			comboExpansion.setSelectedIndex(1);			// Select "1" when the tree is deep enough
		} else {
			comboExpansion.setSelectedIndex(0);			// Otherwise select "All"
		}

		// Applies the selected level at once, so a new tree opens either expanded one level or
		// fully.
		MTUtils.expandTree(mtst, (String)comboExpansion.getSelectedItem());	// expand for selection

		searchTextField.setText("");

	}


	// Use the selected value or return null
	public String getSelectedValue() {
		// Uses the first selected path only. It returns null when the selection is not ready, or
		// when that leaf is disallowed even though other selected leaves made the selection ready.
		if (!isSelectedAndValid()) {
			return null;
		}

		TreePath tp = mtst.getSelectionPath();
		if (tp == null) {
			return null;
		}

		if (disallowedValuesLength > 0) {
			String pathString = tp.getLastPathComponent().toString();
			if (pathString != null && pathString.length() > 0) {
				for (int j = 0; j < disallowedValuesLength; j++) {
					if (pathString.equals(disallowedValues[j])) {
						return null;
					}
				}
			}
			return pathString;
		}

		return tp.getLastPathComponent().toString();
	}

	/**
	 * Returns the leaf texts of all selected paths except disallowed ones, or null when the
	 * selection is not ready. Example: disallowed {A} with A and B selected gives [B].
	 */
	public Vector getSelectedValues() {
		if (!isSelectedAndValid()) {
			return null;
		}

		TreePath[] paths = mtst.getSelectionPaths();
		if (paths != null && paths.length >= 1) {
			int size = paths.length;
			Vector vect = new Vector(size);
			boolean bAdd;
			int i;

			for (i = 0; i < size; i++) {

				bAdd = true;
				//	Skip values on the disallowed list.
				if (disallowedValuesLength > 0) {
					String pathString = paths[i].getLastPathComponent().toString();
					if (pathString != null && pathString.length() > 0) {
						for (int j = 0; j < disallowedValuesLength; j++) {
							if (pathString.equals(disallowedValues[j])) {
								bAdd = false;
								break;
							}
						}
					}
				}
				if (bAdd) {
					vect.addElement(paths[i].getLastPathComponent().toString());
				}
			}
			return vect;
		}

		return null;
	}

	// Handling ActionListeners:
	static Class actionListenerClass;

	/**
	 * Loads a class by name and turns a missing class into NoClassDefFoundError.
	 */
	private static Class loadClass(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

	/**
	 * Listeners go into the inherited listener list keyed by the ActionListener class, which is
	 * loaded on first use and cached in the static field.
	 */
	public void addActionListener(ActionListener l) {
		listenerList.add(actionListenerClass == null ? (actionListenerClass = loadClass("java.awt.event.ActionListener")) : actionListenerClass, l);
	}

	public void removeActionListener(ActionListener l) {
		listenerList.remove(actionListenerClass == null ? (actionListenerClass = loadClass("java.awt.event.ActionListener")) : actionListenerClass, l);
	}

	/**
	 * Walks the list's class and listener pairs from the end in steps of two, notifying only
	 * ActionListener entries with the shared default event.
	 */
	private void fireActionEvent() {
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -=2) {
			if (listeners[i] == (actionListenerClass == null ? (actionListenerClass = loadClass("java.awt.event.ActionListener")) : actionListenerClass))
				((ActionListener)listeners[i+1]).actionPerformed(actionEventDefault);
		}
	}

}
