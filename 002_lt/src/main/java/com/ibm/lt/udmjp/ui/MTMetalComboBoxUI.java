/*
 * A Metal combo UI that gives MTMetalComboBox its arrow button and popup list. Its popup records
 * the selected index when shown and resets it to -1 when hidden, which the Escape handler uses to
 * restore the selection. The popup's key listener hands key releases to BasicComboPopup's default
 * handler. After an Enter or Space that arrived while the popup was open, it queues an
 * MT_CBOX_ACTION event for the combo's actionListener.
 */
package com.ibm.lt.udmjp.ui;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;

class MTMetalComboBoxUI extends MetalComboBoxUI {

    // selected index when the popup was opened, -1 while it is closed
    protected int selectionBeforeOpen = -1;

    public static ComponentUI createUI(JComponent c) {
        return new MTMetalComboBoxUI();
    }

    public int getSelectedIndexBeforePopup() {
        return selectionBeforeOpen;
    }

    public void setSelectedIndexBeforePopup(int index) {
        selectionBeforeOpen = index;
    }

    /**
     * {@inheritDoc}
     */
    protected void installKeyboardActions() {
        super.installKeyboardActions();
    }

    public JButton getButton() {
        return arrowButton;
    }

    public JList getList() {
        return listBox;
    }

    /**
     * Clears the arrow button's pressed state. It is called after Space, which would otherwise
     * leave the button drawn as pressed.
     */
    public void unPressArrowButton() {
        if (arrowButton!= null) {
            arrowButton.getModel().setPressed(false);
        }
    }
    //{{ call custom popup
    protected ComboPopup createPopup() {
        return new MTMetalComboPopup(this, comboBox);
    }
    //}} call custom popup

    //{{ a custom popup
    static class MTMetalComboPopup extends BasicComboPopup {

        protected JComboBox cb = null;
        protected KeyListener defaultKeyListener = null;
        final MTMetalComboBoxUI ui;

        public MTMetalComboPopup( MTMetalComboBoxUI  owner, JComboBox cb) {
            super(cb);
            ui = owner;
            this.cb = null;
            defaultKeyListener = null;
            this.cb = cb;
            // BasicComboPopup's own invocation handler, kept so every key release still reaches
            // the default behaviour.
            defaultKeyListener = new InvocationKeyHandler();
        }

        public void hide() {
            super.hide();
            ui.setSelectedIndexBeforePopup(-1);
        }

        public void show() {
            super.show();
            // Recorded after super.show(), so it is the list selection at the moment the popup
            // became visible.
            ui.setSelectedIndexBeforePopup(list.getSelectedIndex());
        }

        protected KeyListener createKeyListener() {
            return new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    // get current visible state
                    boolean isVisible = isVisible();
                    defaultKeyListener.keyReleased(e);
                    int key = e.getKeyCode();
                    if (key == KeyEvent.VK_SPACE || key == KeyEvent.VK_ENTER) {
                        // The combo must be an MTMetalComboBox; any other JComboBox makes this
                        // cast throw ClassCastException.
                        if (((MTMetalComboBox)cb).actionListener != null) {
                            // refire enter and space to the actionlistener if the popup was open
                            if (isVisible) {
                                if (key == KeyEvent.VK_SPACE) {
                                    ui.unPressArrowButton();
                                }
                                cb.repaint();
                                Runnable doLater =  new Runnable() {
                                    public void run() {
                                        ((MTMetalComboBox)cb).actionListener.actionPerformed(new ActionEvent(cb, 0,"MT_CBOX_ACTION"));
                                    }
                                };
                                SwingUtilities.invokeLater(doLater);
                            }
                        }
                    }
                }
            };
        }
    }
    //}} a custom popup
}
