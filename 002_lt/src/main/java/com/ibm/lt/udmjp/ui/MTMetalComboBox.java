/*
 * A read-only combo box that installs its own list model, one-character search and Metal UI. A
 * deferred installer then replaces the Up, Down, Escape, Page Up and Page Down key bindings and
 * removes Home and End. The new handlers move the highlight inside the open popup by writing the
 * model's selection without firing change events, so listeners hear nothing while the user
 * browses. Escape puts back the index the UI recorded when the popup opened, and can pass that
 * index to a registered listener on a later event cycle. Typing a character jumps to the next item
 * that starts with it.
 */
package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTConst;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

class MTMetalComboBox extends JComboBox implements MTConst {

    /**
     * Called by the Escape handler when escape handling is on, and by the popup's key listener in
     * MTMetalComboBoxUI after Enter or Space.
     */
    protected ActionListener actionListener = null;
    /**
     * Only the Escape handler reads this flag. The two setter methods write it together with
     * actionListener.
     */
    protected boolean yesIwantToHandleEscape = false;
    /**
     * The array the current model was built from, kept so isDataModelSame can compare references.
     */
    protected Object[] dataModel = null;
    /**
     * The Vector passed to the second constructor. The model holds this same Vector, not a copy.
     */
    protected Vector dataModelV = null;

    //constructor
    public MTMetalComboBox(Object[] dataModel) {
        super();
        this.dataModel = dataModel;
        setModel(new MTNonMutableSimpleComboBoxModel(this,dataModel));
        setKeySelectionManager(new MTComboBoxKeySelectionManager());
        // The UI must be an MTMetalComboBoxUI, because the key handlers and the key selection
        // manager cast getUI() to it and call its getList().
        setUI(new MTMetalComboBoxUI());
        // The bindings are swapped by a Runnable queued on the event thread, so they take effect
        // only after construction and the pending events have run.
        setKeyStrokeAction();
    }

    //constructor
    public MTMetalComboBox(Vector dataModel) {
        super();
        this.dataModelV = dataModel;
        setModel(new MTNonMutableSimpleComboBoxModel(this, dataModel));
        setKeySelectionManager(new MTComboBoxKeySelectionManager());
        setUI(new MTMetalComboBoxUI());
        setKeyStrokeAction();
    }

    /**
     * Only the arrow button gets the tooltip, and only under MTMetalComboBoxUI. Under any other UI
     * the call does nothing at all, not even super.setToolTipText.
     */
    public void setToolTipText(String toolTipText) {
        if (getUI() instanceof MTMetalComboBoxUI) {
            JButton button = ((MTMetalComboBoxUI) getUI()).getButton();
            button.setToolTipText(toolTipText);
        };
    }

    /**
     * Builds a fresh model from a copy of the array, so the first element becomes selected again.
     * The field keeps the caller's array for the later identity check.
     */
    public void setDataModel(Object[] dataModel) {
        setModel(new MTNonMutableSimpleComboBoxModel(this,dataModel));
        this.dataModel = dataModel;
    }

    /**
     * Compares references, not contents, so a different array with equal elements returns false.
     */
    public boolean isDataModelSame(Object[] dataModel) {
        return this.dataModel == dataModel;
    }

    public void setKeyStrokeActionHandler(ActionListener listener) {
        actionListener = listener;
        yesIwantToHandleEscape = false;
    }

    /**
     * Unlike setKeyStrokeActionHandler, this also lets Escape call the listener.
     */
    public void setKeyStrokeActionAndEscapeHandler(ActionListener listener) {
        actionListener = listener;
        yesIwantToHandleEscape = true;
    }

    //{{ replace the default key handlers
    private void setKeyStrokeAction() {
        // schedule the keyhandler installation for later
        SwingUtilities.invokeLater(new MTMetalComboBoxKeyInstaller());
    }

    private class MTMetalComboBoxKeyInstaller implements Runnable {

        public void run() {
            // The existing bindings are removed first, so the handlers registered below are the
            // only ones left for these keys. Home and End stay unbound.
            unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));    // get rid of  'UP' arrow handling
            unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));  // get rid of  'DN' arrow handling
            unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));// get rid of ESC handling
            unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0));    // get rid of  'PgUP' handling
            unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0));  // get rid of  'PgDN' handling
            unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0));  // get rid of  'Home' handling
            unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_END, 0));  // get rid of  'End' handling

            ActionListener action;

            // Down arrow
            action = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Down opens a closed popup. When the popup is open it moves the highlight one
                    // item forward and stops at the last item.
                    if (!isEnabled()) {
                        return; //does not apply
                    };
                    if (isPopupVisible()) {
                        int count = getItemCount();
                        int currIndex = getSelectedIndex();
                        // With 5 items and index 3 the highlight moves to 4; at index 4 nothing
                        // changes.
                        if (currIndex < count-1) {
                            ((MTNonMutableSimpleComboBoxModel)getModel()).setSelectedItemWithoutFiringEvents(getItemAt(currIndex + 1));
                            // The silent model update does not notify the list, so the popup
                            // list's selection and scroll position are set by hand.
                            JList list = ((MTMetalComboBoxUI)getUI()).getList();
                            list.setSelectedIndex(currIndex + 1);
                            list.ensureIndexIsVisible(currIndex + 1);
                            repaint();
                        };
                    } else {
                        showPopup();
                    };
                }
            };
            registerKeyboardAction(action, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

            // Up arrow
            action = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (!isEnabled()) {
                        return;
                    };
                    // Up never opens the popup. It stops at index 0 and does nothing when there is
                    // no selection (-1).
                    if (!isPopupVisible()) {
                        return; // does not apply
                    };
                    int currIndex = getSelectedIndex();
                    if (currIndex > 0) {
                        ((MTNonMutableSimpleComboBoxModel)getModel()).setSelectedItemWithoutFiringEvents(getItemAt(currIndex - 1));
                        JList list = ((MTMetalComboBoxUI)getUI()).getList();
                        list.setSelectedIndex(currIndex - 1);
                        list.ensureIndexIsVisible(currIndex - 1);
                        repaint();
                    };
                }
            };
            registerKeyboardAction(action, KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

            // Esc
            action = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (!isEnabled()) {
                        return;
                    };
                    if (!isPopupVisible()) {
                        return; //does not apply
                    };
                    MTMetalComboBoxUI ui = ((MTMetalComboBoxUI)getUI());
                    // This is the index recorded by the popup's show(). It is final so the
                    // deferred Runnable below can capture it.
                    final int selectedBeforePopup = ui.getSelectedIndexBeforePopup();
                    // A recorded index outside 0..count-1 is not restored; the current selection
                    // stays.
                    if (selectedBeforePopup >= 0 &&
                        selectedBeforePopup < getItemCount()) {
                        ((MTNonMutableSimpleComboBoxModel)getModel()).setSelectedItemWithoutFiringEvents(getItemAt(selectedBeforePopup));
                    };
                    hidePopup();
                    // call escape handler, delayed by one event loop cycle
                    if (yesIwantToHandleEscape && actionListener != null) {
                        Runnable doLater =  new Runnable() {
                            public void run() {
                                // The event id carries the index from before the popup opened,
                                // even when it was out of range and nothing was restored.
                                ActionEvent ae = new ActionEvent(MTMetalComboBox.this,
                                                       selectedBeforePopup,"MT_CBOX_ACTION");
                                actionListener.actionPerformed(ae);
                            }
                        };
                        SwingUtilities.invokeLater(doLater);
                    };
                }
            };
            registerKeyboardAction(action, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

            // Page Up
            action = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (!isEnabled()) {
                        return;
                    };
                    if (!isPopupVisible()) {
                        return; //does not apply
                    };
                    MTMetalComboBoxUI ui = ((MTMetalComboBoxUI)getUI());
                    JList list = ui.getList();
                    // Page Up first jumps to the first visible row. Only when that row is already
                    // the lead does it look one visible height further up, clamped at 0.
                    int index = list.getFirstVisibleIndex();
                    ListSelectionModel lsm = list.getSelectionModel();
                    if (lsm.getLeadSelectionIndex() == index) {
                        Rectangle visRect = list.getVisibleRect();
                        // With 20-pixel rows, a 100-pixel view at y=200 and lead 10, y becomes
                        // 100, which selects row 5.
                        visRect.y = Math.max(0, visRect.y-visRect.height);
                        index = list.locationToIndex(visRect.getLocation());
                    };
                    ((MTNonMutableSimpleComboBoxModel)getModel()).setSelectedItemWithoutFiringEvents(getItemAt(index));
                    list.setSelectedIndex(index);
                    list.ensureIndexIsVisible(index);
                }
            };
            registerKeyboardAction(action, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

            // Page Down
            action = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (!isEnabled()) {
                        return;
                    };
                    if (!isPopupVisible()) {
                        return; //does not apply
                    };
                    MTMetalComboBoxUI ui = ((MTMetalComboBoxUI)getUI());
                    JList list = ui.getList();
                    // Page Down first jumps to the last visible row, and to the last item when the
                    // list reports none.
                    int index = list.getLastVisibleIndex();
                    ListSelectionModel lsm = list.getSelectionModel();
                    if (index == -1) { // no last visible index, use the last item
                        index = list.getModel().getSize()-1;
                    };
                    if (lsm.getLeadSelectionIndex() == index) { // At the bottom already.
                        Rectangle visRect = list.getVisibleRect();
                        // Adding twice the height minus one lands on the last row of the next
                        // page. With 20-pixel rows, a 100-pixel view at y=0 and lead 4, y becomes
                        // 199, which selects row 9.
                        visRect.y += (visRect.height + visRect.height - 1);
                        index = list.locationToIndex(visRect.getLocation());

                        // Account for scrolling down 'too far' (scrolling 1 past the last item).
                        if (index == -1) {
                            index = list.getModel().getSize()-1;
                        };
                    };
                    ((MTNonMutableSimpleComboBoxModel)getModel()).setSelectedItemWithoutFiringEvents(getItemAt(index));
                    list.setSelectedIndex(index);
                    list.ensureIndexIsVisible(index);
                }
            };
            registerKeyboardAction(action, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

            //end of 'run'
        }
    }

    // one char search in dropdown
    private class MTComboBoxKeySelectionManager implements KeySelectionManager
    {
        /**
         * Finds the next item after the list's lead selection whose first character, lowercased,
         * matches the key. A leading double quote is skipped, so "\"abc" matches 'a'. The search
         * wraps around but never looks at the start item itself. With 4 items and lead 1, it
         * checks 2, 3, then 0.
         */
        public int selectionForKey(char aKey, ComboBoxModel aModel)
        {
            if (aKey == KeyEvent.CHAR_UNDEFINED) {
                // special char or multi-char input
                return -1;
            };
            if (aModel == null) {
                return -1;
            };
            MTMetalComboBoxUI  ui = (MTMetalComboBoxUI)getUI();
            int size = aModel.getSize();
            if (size < 1) {
                return -1;
            }

            JList list = ui.getList();
            int startIndex = list.getLeadSelectionIndex();
            int index = 0;
            if (startIndex < 0) {
                startIndex = size - 1;
            } else {
                index = (startIndex + 1) % size;
            };

            aKey = Character.toLowerCase(aKey);
            // search the items after the lead selection; match the first char,
            // or the second char when the first one is a quote
            for (; index != startIndex; index = (index + 1) % size) {
                String item = aModel.getElementAt(index).toString();
                if (item != null && item.length() > 0) {
                    char c = Character.toLowerCase(item.charAt(0));
                    if (c == aKey || c == '\"' && (item.length() > 1) && Character.toLowerCase(item.charAt(1)) == aKey) {
                        break;
                    };
                };
            }

            // No match leaves the selection and the popup as they are.
            if (index == startIndex) {
                return -1;
            };
            startIndex = index;
            // The popup is opened so the match can be seen. The match is written silently, like
            // the arrow keys.
            if (!isPopupVisible()) {
                showPopup();
            };
            ((MTNonMutableSimpleComboBoxModel)aModel).setSelectedItemWithoutFiringEvents(aModel.getElementAt(startIndex));
            list.setSelectedIndex(startIndex);
            list.ensureIndexIsVisible(startIndex);
            // It always returns -1, even after a match, so JComboBox itself never changes the
            // selection or fires events for a typed key.
            return -1;
        }
    }

    /**
     * A list model with no add or remove methods. The array constructor copies the elements into a
     * new Vector. The Vector constructor keeps the caller's Vector itself, so later outside
     * changes show up without any list events. The first element starts selected; an empty list
     * starts with null.
     */
    private static class MTNonMutableSimpleComboBoxModel extends AbstractListModel implements ComboBoxModel
    {
        private Vector items = null;
        private Object selectedItem = null;
        final MTMetalComboBox owner;

        MTNonMutableSimpleComboBoxModel(MTMetalComboBox owner,Object items[])
        {
            super();
            this.owner = owner;
            this.items = null;
            this.selectedItem = null;
            // A null array throws NullPointerException here.
            int i=0,c=items.length;
            this.items = new Vector(c);
            for (; i < c; i++) {
                this.items.addElement(items[i]);
            };
            if (i > 0) {
                selectedItem = this.items.elementAt(0);
            };
        }

        MTNonMutableSimpleComboBoxModel(MTMetalComboBox owner,Vector items)
        {
            this.owner = owner;
            this.items = null;
            this.selectedItem = null;
            this.items = items;
            if (this.items.size() > 0) {
                selectedItem = this.items.elementAt(0);
            };
        }

        /**
         * Changes the selection without fireContentsChanged, so the combo box raises no item or
         * action events. Items that are equal by equals() are ignored.
         */
        public final void setSelectedItemWithoutFiringEvents(Object anItem)
        {
            if ((selectedItem != null && !selectedItem.equals(anItem)) ||
                (selectedItem == null && anItem != null)) {
                selectedItem = anItem;
            };

        }

        public final void setSelectedItem(Object anItem)
        {
            if ((selectedItem != null && !selectedItem.equals(anItem)) ||
                (selectedItem == null && anItem != null)) {
                selectedItem = anItem;
                // Indices -1, -1 mark a change of selection rather than of contents. JComboBox
                // reacts to this by firing its item and action events.
                fireContentsChanged(this, -1, -1);
            };

        }

        public final Object getSelectedItem()
        {
            return selectedItem;
        }

        public final int getSize()
        {
            return items.size();
        }

        public final Object getElementAt(int index)
        {
            // Out-of-range indices give null instead of an exception.
            if(index < 0 || index >= items.size())
                return null;
            else
                return items.elementAt(index);
        }
    }

}
