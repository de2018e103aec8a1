package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTConst;
import com.ibm.lt.udmjp.base.MTUtils;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.basic.BasicListUI;

/**
 * A list that shows each entry as a check box. The checked entries are the selected rows, and a
 * click or space toggles one row without clearing the others.
 */
public class MTCheckBoxList extends JList implements MTConst, ListCellRenderer {

/////////////////////////////////////////////////////////////////////////////////////
// variables
/////////////////////////////////////////////////////////////////////////////////////

	private Vector vect = null;

/////////////////////////////////////////////////////////////////////////////////////
// constructor
/////////////////////////////////////////////////////////////////////////////////////

	MTCheckBoxList(Vector _vect) {
		super(_vect);
		// The custom UI replaces the default mouse handling, so clicks toggle rows instead of
		// replacing the selection.
		MTCheckBoxListUI myUI = new MTCheckBoxListUI(this, this);
		super.setUI(myUI);
		
		// keep a private copy of the vector
		vect = (Vector)_vect.clone();

		changeKeyboardBindings();
		
		// border in the background colour around the list entries
		setBorder(BorderFactory.createMatteBorder(0, 3, 1, 3, getBackground()));
		
		setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		setCellRenderer(this);
		addKeyListener(new MTCheckBoxKeyListener(this));
	}


/////////////////////////////////////////////////////////////////////////////////////
// implementation of the ListCellRenderer interface
/////////////////////////////////////////////////////////////////////////////////////

	public Component getListCellRendererComponent(
			JList _list, Object value, int index, boolean isSelected, boolean hasFocus) {
		if(value == null) return null;
		// A new check box is built for every cell. Its checked state mirrors the row's selection.
		JCheckBox cBox = new JCheckBox(value.toString());
		cBox.setEnabled(_list.isEnabled());
		cBox.setBorderPainted(true);
		if(isSelected) {
			cBox.setSelected(true);
		}
		cBox.setOpaque(false); // otherwise the cell background would be painted
		                       // over the selection highlighting
		if(hasFocus) {
			cBox.setBorder(UIManager.getBorder("List.focusCellHighlightBorder"));
		} else {
			cBox.setBorder(new EmptyBorder(1, 2, 1, 2));
		}
		return cBox;
	}

/////////////////////////////////////////////////////////////////////////////////////
// public methods
/////////////////////////////////////////////////////////////////////////////////////

	public String getSelectedString() {
		if(vect == null) return "";
		
		StringBuffer sb = new StringBuffer(200);

		int[] selectedIndexes = getSelectedIndices();
		for(int i = 0; i < selectedIndexes.length; i++) {
			// Selected indices are used directly on vect, so vect must hold Strings in the same
			// order as the list model.
			String strCurrent = (String)vect.elementAt(selectedIndexes[i]);
			if(sb.length() > 0) {
				sb.append(',');
				sb.append(' ');
			}
			sb.append(strCurrent);
		}
		return sb.toString();
	}

	public void setSelectedString(String str, boolean addMissing, boolean reorder) {
		clearSelection();
		if(str != null && str.length() >= 1) {
			StringTokenizer st = new StringTokenizer(str, ",");
			while(st.hasMoreTokens()) {
				String tok = st.nextToken().trim();
				if(tok.length() > 0) {
					int i = 0;
					int size = vect.size();
					for(; i < size; i++) {
						// Only an exact match of the trimmed token counts. A token not found is
						// skipped unless addMissing is set.
						if(tok.equals(vect.elementAt(i))) {
							addSelectionInterval(i, i);
							break;
						}
					}
					if(addMissing && i == size) {
						// Each missing token is inserted at the top and checked, so with several
						// missing tokens the last one ends up first.
						addElement(tok, true);
					}
				}
			}
			if(reorder) {
				MTUtils.moveUp(vect, this, true);
			}
		}
	}

	public void reloadList(Vector _vect) {
		// keep a private copy of the vector
		vect = (Vector)_vect.clone();
		setListData(vect);
	}

	public void addElement(Object obj, boolean bAtBeginning) {
		if(obj == null) {
			MTUtils.log("MTCheckBoxList.addElement() - somebody tried to add a NULL", null);
			return;
		}

		// find out whether this item is already in the list
		int index = getIndex(obj.toString());
		// An existing item is checked rather than added again, so vect holds no duplicates added
		// through this method.
		if(index > -1) {
			// select it and make sure it is visible
			addSelectionInterval(index, index);
			ensureIndexIsVisible(index);
		} else {
			// add to vector
			MTUtils.addToVector(vect, obj, bAtBeginning);
			// make this change visible in the list and update other stuff related
			// to the list (e.g. selected indexes and current selection)
			setListDataAfterItemAdded(bAtBeginning);
		}
	}

	// This code is needed because calling setListData() causes the list to lose
	// track of which rows were selected, so the code should set the selected rows
	// appropriately and select the newly added row.
	private void setListDataAfterItemAdded(boolean bAtBeginning) {
		// get selected rows
		int[] selectedIndices = getSelectedIndices();
		// refresh the list
		super.setListData(vect);
		// set old selection (if necessary) and add the newly added row to the selection
		if(bAtBeginning) {
			// if a row has been added at the beginning then the other rows became
			// shifted - adjust the selected indices accordingly
			for(int i = 0; i < selectedIndices.length; i++) {
				// Inserting at the top shifts every old row down by one, e.g. checked {0, 2}
				// becomes {1, 3} before the new row 0 is added.
				selectedIndices[i]++;
			}
			setSelectedIndices(selectedIndices);
			addSelectionInterval(0, 0);
			ensureIndexIsVisible(0);
		} else {
			setSelectedIndices(selectedIndices);
			int lastRow = vect.size() - 1;
			addSelectionInterval(lastRow, lastRow);
			ensureIndexIsVisible(lastRow);
		}
	}

/////////////////////////////////////////////////////////////////////////////////////
// private methods
/////////////////////////////////////////////////////////////////////////////////////

	private int getIndex(String str) {
		if(str == null || str.trim().length() < 1) {
			return -1;
		}
		int size = vect.size();
		for(int i = 0; i < size; i++) {
			if(str.equals(vect.elementAt(i))) {
				return i;
			}
		}
		return -1;
	}

	private void changeKeyboardBindings() {
	}

/////////////////////////////////////////////////////////////////////////////////////
// keyboard listener
/////////////////////////////////////////////////////////////////////////////////////

	private static class MTCheckBoxKeyListener extends KeyAdapter {

		final MTCheckBoxList checkBoxList;
		
		private MTCheckBoxKeyListener(MTCheckBoxList list) {
			super();
			checkBoxList = list;
		}
		
		/**
		 * Consuming every press keeps the default JList key bindings from also moving or replacing
		 * the selection.
		 */
		public void keyPressed(KeyEvent ke) {
			// keys are processed in keyReleased(); we consume the event since otherwise
			// UP/DOWN and the other defaults would work as well as our customised behavior
			ke.consume();
		} // keyPressed()

		public void keyReleased(KeyEvent ke) {
			int keyCode = ke.getKeyCode();
			int leadSelectionIndex = checkBoxList.getSelectionModel().getLeadSelectionIndex();
			if(keyCode == KeyEvent.VK_SPACE) { // space
				if(checkBoxList.isSelectedIndex(leadSelectionIndex)) {
					checkBoxList.removeSelectionInterval(leadSelectionIndex, leadSelectionIndex);
				} else {
					checkBoxList.addSelectionInterval(leadSelectionIndex, leadSelectionIndex);
				}
				checkBoxList.ensureIndexIsVisible(leadSelectionIndex);
				ke.consume();
			} else if(keyCode == KeyEvent.VK_UP) { // up arrow
				int newIndex = leadSelectionIndex-1;
				// make sure we don't scroll beyond the boundaries of the list
				if(newIndex >= 0 && newIndex < checkBoxList.getModel().getSize()) {
					boolean curSelected = checkBoxList.getSelectionModel().isSelectedIndex(newIndex);
					// Adding then removing the row moves the lead (focus) to it while leaving its
					// checked state as it was; the same pair is used for each navigation key
					// below.
					checkBoxList.addSelectionInterval(newIndex, newIndex);
					if(!curSelected) checkBoxList.removeSelectionInterval(newIndex, newIndex);
					checkBoxList.ensureIndexIsVisible(newIndex);
				}
				ke.consume();
			} else if(keyCode == KeyEvent.VK_DOWN) { // down arrow
				int newIndex = leadSelectionIndex+1;
				// make sure we don't scroll beyond the boundaries of the list
				if(newIndex >= 0 && newIndex < checkBoxList.getModel().getSize()) {
					boolean curSelected = checkBoxList.getSelectionModel().isSelectedIndex(newIndex);
					checkBoxList.addSelectionInterval(newIndex, newIndex);
					if(!curSelected) checkBoxList.removeSelectionInterval(newIndex, newIndex);
					checkBoxList.ensureIndexIsVisible(newIndex);
				}
				ke.consume();
			} else if(keyCode == KeyEvent.VK_HOME) { // Home
				int newIndex = 0;
				// make sure we don't scroll beyond the boundaries of the list
				if(newIndex < checkBoxList.getModel().getSize()) {
					boolean curSelected = checkBoxList.getSelectionModel().isSelectedIndex(newIndex);
					checkBoxList.addSelectionInterval(newIndex, newIndex);
					if(!curSelected) checkBoxList.removeSelectionInterval(newIndex, newIndex);
					checkBoxList.ensureIndexIsVisible(newIndex);
				}
				ke.consume();
			} else if(keyCode == KeyEvent.VK_END) { // End
				int newIndex = checkBoxList.getModel().getSize() - 1;
				// make sure we don't scroll beyond the boundaries of the list
				if(newIndex >= 0) {
					boolean curSelected = checkBoxList.getSelectionModel().isSelectedIndex(newIndex);
					checkBoxList.addSelectionInterval(newIndex, newIndex);
					if(!curSelected) checkBoxList.removeSelectionInterval(newIndex, newIndex);
					checkBoxList.ensureIndexIsVisible(newIndex);
				}
				ke.consume();
			} else if(keyCode == KeyEvent.VK_PAGE_UP) { // Page Up
				int size = checkBoxList.getModel().getSize();
				if(size > 0) {
					int newIndex = 0;
					int vIndex = checkBoxList.getFirstVisibleIndex();
					if(vIndex > 0) {
						// The page size is the number of visible rows, e.g. rows 10..19 visible
						// gives 10, so a lead of 15 moves to 5. When the first row is already
						// visible, the lead goes straight to row 0.
						vIndex = checkBoxList.getLastVisibleIndex() - checkBoxList.getFirstVisibleIndex() + 1;
						newIndex = leadSelectionIndex - vIndex;
						if(newIndex < 0) {
							newIndex = 0;
						}
					}
					boolean curSelected = checkBoxList.getSelectionModel().isSelectedIndex(newIndex);
					checkBoxList.addSelectionInterval(newIndex, newIndex);
					if(!curSelected) checkBoxList.removeSelectionInterval(newIndex, newIndex);
					checkBoxList.ensureIndexIsVisible(newIndex);
				}
				ke.consume();
			} else if(keyCode == KeyEvent.VK_PAGE_DOWN) { // Page Down
				int size = checkBoxList.getModel().getSize();
				if(size > 0) {
					int newIndex = size - 1;
					int vIndex = checkBoxList.getLastVisibleIndex();
					if(vIndex >= 0) {
						// e.g. rows 10..19 visible and a lead of 15 gives 25, which is clipped to
						// the last row. With no visible row, the lead goes to the last row.
						vIndex = vIndex - checkBoxList.getFirstVisibleIndex() + 1;
						newIndex = leadSelectionIndex + vIndex;
						if(newIndex >= size) {
							newIndex = size - 1;
						}
					}
					boolean curSelected = checkBoxList.getSelectionModel().isSelectedIndex(newIndex);
					checkBoxList.addSelectionInterval(newIndex, newIndex);
					if(!curSelected) checkBoxList.removeSelectionInterval(newIndex, newIndex);
					checkBoxList.ensureIndexIsVisible(newIndex);
				}
				ke.consume();
			} else if(ke.isControlDown() && !ke.isAltDown() && !ke.isMetaDown()) {
				// Ctrl+/ and Ctrl+A check all rows, and the view scrolls to the last one.
				if(keyCode == KeyEvent.VK_SLASH || keyCode == KeyEvent.VK_A) { // ctrl+/ or ctrl+A
					int size = checkBoxList.getModel().getSize();
					if(size > 0) {
						checkBoxList.setSelectionInterval(0, size - 1);
						checkBoxList.ensureIndexIsVisible(size - 1);
					}
				} else if(keyCode == KeyEvent.VK_BACK_SLASH) { // ctrl+backslash
					int size = checkBoxList.getModel().getSize();
					if(size > 0) {
						checkBoxList.removeSelectionInterval(0, size - 1);
						// With everything cleared, selecting and unselecting row 0 leaves nothing
						// checked but puts the lead on the first row.
						checkBoxList.addSelectionInterval(0, 0);
						checkBoxList.removeSelectionInterval(0, 0);
						checkBoxList.ensureIndexIsVisible(0);
					}
				}
				// All other Ctrl combinations are swallowed as well.
				ke.consume();
			} else if(!ke.isAltDown() && !ke.isControlDown() && !ke.isMetaDown()) {
				// jump to the next item starting with the typed character
				char keyChar = ke.getKeyChar();
				// Keys such as the arrows or F1 carry no character and are ignored here.
				if(keyChar == KeyEvent.CHAR_UNDEFINED) {
					return;
				}
				int i = 0;
				int size = checkBoxList.vect.size();
				if(size < 1) {
					return;
				}
				int tries = size - 1;
				if(leadSelectionIndex < 0) {
					tries = size;
				} else {
					// The search starts after the lead row and wraps around, so the lead row
					// itself is never tested. With no lead, the search covers every row from row 0.
					i = (leadSelectionIndex + 1) % size;
				}
				keyChar = Character.toLowerCase(keyChar);
				while(tries-- > 0) {
					String item = (String)checkBoxList.vect.elementAt(i);
					if(item != null && item.length() > 0) {
						char ch = Character.toLowerCase(item.charAt(0));
						// An item starting with a double quote also matches on its second
						// character.
						if(ch == keyChar
						|| (ch == '"' && (item.length() > 1)
						   && Character.toLowerCase(item.charAt(1)) == keyChar)
						) {
							break;
						}
					}
					i = (i + 1) % size;
				}
				if(tries < 0) {
					return;
				}
				leadSelectionIndex = i;
				ListSelectionModel listModel = checkBoxList.getSelectionModel();
				boolean curSelected = listModel.isSelectedIndex(i);
				listModel.addSelectionInterval(i, i);
				if(!curSelected) listModel.removeSelectionInterval(i, i);
				checkBoxList.ensureIndexIsVisible(i);
				ke.consume();
			}
		} // keyReleased()
	
	} // MTCheckBoxKeyListener class

/////////////////////////////////////////////////////////////////////////////////////
// user interface logic
/////////////////////////////////////////////////////////////////////////////////////

	private static class MTCheckBoxListUI extends BasicListUI {
	
		private JList list;
		final MTCheckBoxList checkBoxList;
	
		public MTCheckBoxListUI(MTCheckBoxList list, JList _list) {
			super();
			checkBoxList = list;
			this.list = null;
			this.list = _list;
		}
	
		protected MouseInputListener createMouseInputListener() {
			return new MTCheckBoxMouseHandler(this);
		}
	
		private static class MTCheckBoxMouseHandler extends BasicListUI.MouseInputHandler {
		
			final MTCheckBoxListUI listUI;
		
			private MTCheckBoxMouseHandler(MTCheckBoxListUI ui) {
				// The handler is an inner class of BasicListUI, so it is created against the ui
				// instance.
				ui.super();
				listUI = ui;
			}
			
			public void mouseClicked(MouseEvent e) {
				// do nothing (suppresses the default list behavior)
			} // mouseClicked()
	
			public void mouseEntered(MouseEvent e) {
				// do nothing (suppresses the default list behavior)
			} // mouseEntered()
	
			public void mouseExited(MouseEvent e) {
				// do nothing (suppresses the default list behavior)
			} // mouseExited()
	
			public void mouseDragged(MouseEvent e) {
				// do nothing (suppresses the default list behavior)
			} // mouseDragged()
	
			public void mouseMoved(MouseEvent e) {
				// do nothing (suppresses the default list behavior)
			} // mouseMoved()
	
			public void mousePressed(MouseEvent e) {
				if(!SwingUtilities.isLeftMouseButton(e)) {
					return;
				}
		
				if(!listUI.list.isEnabled()) {
					return;
				}
		
				if(!listUI.list.hasFocus()) {
					listUI.list.requestFocus();
				}
				
				// locationToIndex gives the nearest row, so a click below the last row toggles the
				// last row. It returns -1 only for an empty list.
				int row = listUI.list.locationToIndex(e.getPoint());
				if(row != -1) {
					// Listeners see the toggle as adjusting until the left button is released.
					listUI.list.setValueIsAdjusting(true);
					if(listUI.list.isSelectedIndex(row)) {
						listUI.list.removeSelectionInterval(row, row);
					} else {
						listUI.list.addSelectionInterval(row, row);
					}
				}
			} // mousePressed()
	
			public void mouseReleased(MouseEvent e) {
				if(!SwingUtilities.isLeftMouseButton(e)) {
					return;
				}
				// Only a left-button release ends the adjusting state, matching the press handler.
				listUI.list.setValueIsAdjusting(false);
			} // mouseReleased()
	
		} // MTCheckBoxMouseHandler class
	
	} // MTCheckBoxListUI class

}
