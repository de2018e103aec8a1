package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTConst;
import com.ibm.lt.udmjp.base.MTUtils;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 *  wrapper around the verb inflections dlg itself.
 *  This class takes care of all the dlg initialization, and allows it to be sized and handled as a regular dlg.
 * <p><em>Implementation</em>
 *  <ul>
 *  <li>THIS AND SUBORDINATES INTERACT WITH CELL IN ENTRIES TABLE</li>
 *  <li>allow external controller to init the dialog for an entry ONLY by itself; caller handles multiple entries</li>
  *  </ul>
 */
public class MTDialogVerbInfl extends JDialog implements MTConst,

    ActionListener {
    // -------------------------------------
    // extras buttons
    JButton buttonOK = new JButton(MTNLS.getString("OK"));
    private JButton buttonCancel = new JButton(MTNLS.getString("Cancel") + "(C)");
    JButton buttonHelp = new JButton(MTNLS.getString("Help") + "(H)");

    // -------------------------------------
    private JTextField textFieldPs;
    private JTextField textFieldPp;

    // -------------------------------------
    private String ps = "";
    private String pp = "";

    // -------------------------------------
    // code support
    private boolean bOKSelected = false;
    private boolean bSuspendUpdateEvents = false;

    public MTDialogVerbInfl() {
        // Modal, owned by the main frame.
        super(MTDM.getFrame(), true);
        buildDialog();
    }

    /**
     * Place all of the GUI items here ONLY.
     * DO NOT ADD TO action events.
      */
    public void buildDialog() {
        // -------------------------------------
        JPanel inflectionsPanel = new JPanel();
        MTLayout lay = new MTLayout(inflectionsPanel);

        textFieldPs = new JTextField();
        textFieldPp = new JTextField();

        // -------------------------------------
        lay.addHeading(null, 1);

        lay.addItem(textFieldPs, MTNLS.getString("Past"), 1, 1);
        lay.addRow(textFieldPp, MTNLS.getString("PastParticiple"), 1, 1);

        buttonOK.setMargin(BUTTON_TEXT_INSETS);
        buttonCancel.setMargin(BUTTON_TEXT_INSETS);
        buttonHelp.setMargin(BUTTON_TEXT_INSETS);
        JButton[] buttons = { buttonOK, buttonCancel, buttonHelp };

        lay.addButtonArea(buttons);

        // -------------------------------------
        // listeners
        buttonOK.addActionListener(this);
        buttonCancel.addActionListener(this);
        buttonHelp.addActionListener(this);
        buttonOK.setMnemonic('o');
        buttonCancel.setMnemonic('c');
        buttonHelp.setMnemonic('h');
        KeyAdapter ka = new KeyAdapter() {
            private boolean wasPressed = false;
            public void keyPressed(KeyEvent keyEvent) {
                wasPressed = true;
            }
            // wasPressed is shared by all three buttons, so a release triggers only after some key
            // press reached one of them since the last release.
            public void keyReleased(KeyEvent keyEvent) {
                if (!wasPressed) {
                    wasPressed = false;
                    return;
                }
                wasPressed = false;
                // A missing or disabled component ignores the key.
                if (keyEvent.getComponent() == null)
                    return;
                if (!keyEvent.getComponent().isEnabled())
                    return;
                // Only Enter activates the focused button. The event source is that button, so
                // actionPerformed dispatches on it.
                if (keyEvent.getKeyCode() != KeyEvent.VK_ENTER)
                    return;
                Object source = keyEvent.getSource();
                actionPerformed(new ActionEvent(source, 0, ""));
            }
        };
        buttonOK.addKeyListener(ka);
        buttonCancel.addKeyListener(ka);
        buttonHelp.addKeyListener(ka);
        // F1 opens help whichever child has the focus
        MTUtils.helpOnF1(getRootPane(), this, buttonHelp);
        addKeyListener(new KeyAdapter() {
            private boolean wasPressed = false;
            public void keyPressed(KeyEvent keyEvent) {
                wasPressed = true;
            }
            public void keyReleased(KeyEvent keyEvent) {
                if (!wasPressed)
                    return;
                wasPressed = false;
                if (keyEvent.getKeyCode() == KeyEvent.VK_F1) {
                    actionPerformed(
                        new ActionEvent(buttonHelp, 0, ""));
                }
            }
        });

        // -------------------------------------
        addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent e) {
                // Focus starts on OK, so pressing Enter accepts right away.
                buttonOK.requestFocus();
            }
            public void windowClosing(WindowEvent e) {
                // Closing the window counts as Cancel.
                cancel();
                setVisible(false);
            }
        });

        // -------------------------------------
        // set up whole frame's size and show
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());
        contentPane.add(inflectionsPanel, BorderLayout.CENTER);

        int windowHeight = lay.preferredLayoutSize().height + MTDM.frameMarginVertical;
        int windowWidth = Math.max(300, 0 - buttonOK.getBounds().x + 30);
        setSize(windowWidth, windowHeight);
        setTitle(MTNLS.getString("SrcInflectionVerb"));
        setLocationRelativeTo(MTDM.getFrame());
        setVisible(false);
    }

    // -------------------------------------
    // METHODS

    public void displayDialog() {
        // Shows the fields as they stand, for example after fillAttributes, and does not clear
        // bOKSelected. An earlier OK stays recorded until cancel() or resetDialog().
        buttonOK.requestFocus();
        bSuspendUpdateEvents = false;
        updateActive();
        setVisible(true);
    }

    public void displayDialog(String ps, String pp) {
        // Reset first so an OK from an earlier use is not carried into this one.
        resetDialog();
        bSuspendUpdateEvents = true;
        this.ps = ps;
        textFieldPs.setText(ps);
        this.pp = pp;
        textFieldPp.setText(pp);
        buttonOK.requestFocus();
        bSuspendUpdateEvents = false;
        updateActive();
        setVisible(true);
    }

    /**
     *  restore our privates to original (empty) states
     */
    public void resetDialog() {
        bSuspendUpdateEvents = true;
        bOKSelected = false;
        ps = "";
        pp = "";
        bSuspendUpdateEvents = false;
    }

    /**
     *  remember that the user accepted the changes
     */
    public void ok() {
        bOKSelected = true;
        bSuspendUpdateEvents = false;
    }

    /** called only for CANCEL */
    public void cancel() {
        bSuspendUpdateEvents = true;
        bOKSelected = false;
        bSuspendUpdateEvents = false;
    }

    /**
     * Put data stored in table into the individual textfield components.
     * <p>Check attributes for validities.
     * Refer to row of the current selection.
     *
     */
    public void fillAttributes() {
        // The selected table row is converted to a dictionary index before the range check in
        // fillAttributes(int).
        fillAttributes(
            ((MTTableModel) MTDM.getDict().getTable().getModel()).tableRowToDictIndex(
                MTDM.getDict().getTable().getSelectedRow()));
    }

    /**
     * Put data stored in table into the individual textfield components.
     * <p>Check attributes for validities.
     * This is for when calling from an internal update which sets the dict indexes themselves, so can't use DM's selected row.
      * @param dictRow the table row pointing to the dictionary entry we want to fill this dlg with
     */
    public void fillAttributes(int dictRow) {
        // test row popped from table
        if (dictRow < 0 || dictRow >= MTDM.getDict().getTable().getRowCount()) {
            return;
        }

        // Save and restore the flag rather than clearing it, so a caller that already suspended
        // updates keeps them suspended.
        boolean bPreviousSuspendUpdateEventsState = bSuspendUpdateEvents;
        bSuspendUpdateEvents = true;

        // text presentation is comma-delimited ps,pp list
        String infl = (String) MTDM.getDict().getDictEntryAttribute("srcinfl", dictRow);
        if (infl == null || infl.length() == 0) {
            ps = "";
            pp = "";
        } else {
            // StringTokenizer skips empty tokens, so ",gone" sets only ps, to "gone". When only
            // one token is found, pp is left empty.
            ps = "";
            pp = "";
            StringTokenizer tokenizer = new StringTokenizer(infl, ",");
            if (tokenizer.hasMoreTokens()) {
                ps = tokenizer.nextToken().trim();
            }
            if (tokenizer.hasMoreTokens()) {
                pp = tokenizer.nextToken().trim();
            }
        }

        textFieldPs.setText(ps);
        textFieldPp.setText(pp);

        bSuspendUpdateEvents = bPreviousSuspendUpdateEventsState;
    }

    /**
     * Update new value in the table, using individual fillAttributes from fields.
     * Assumes MTDM will interface to vector and handle table updates
     * Refer to row of the current selection.
     */
    public void saveAttributes() {
        // Same conversion as in fillAttributes; the write still depends on bOKSelected.
        saveAttributes(
            ((MTTableModel) MTDM.getDict().getTable().getModel()).tableRowToDictIndex(
                MTDM.getDict().getTable().getSelectedRow()));
    }

    /**
     * Update new value in the table, using individual fillAttributes from fields.
     * Assumes MTDM will interface to vector and handle table updates
     * This is for when calling from an internal update which sets the dict indexes themselves, so can't use DM's selected row.
     * @param dictRow the table row pointing to the dictionary entry we want to save this dlg to
     */
    public void saveAttributes(int dictRow) {
        // test row popped from table
        if (dictRow < 0 || dictRow >= MTDM.getDict().getTable().getRowCount()) {
            return;
        }
        // Nothing is written unless the dialog was closed with OK; Cancel and window close leave
        // the entry as it was.
        if (bOKSelected) {
            String val = makeCellText();
            MTDM.getDict().setDictEntryAttribute("srcinfl", val, dictRow);
        }
    }

    /**
     * Get the entry to store into the cell.
     * <p><em>Implementation</em>
     * <ul>
     * <li>only updated on ok</li>
     * </ul>
     *
     * @return the entry to store into the cell
      */
    public String makeCellText() {
        // These locals hide the ps and pp fields. The value comes from the current text field
        // contents, and the fields are left unchanged.
        String val, ps, pp;
        ps = textFieldPs.getText().trim();
        pp = textFieldPp.getText().trim();
        // An empty field is filled from the other one, so a stored value always has two parts or
        // is empty. For example, ps "ran" and pp "" give "ran,ran", both filled give "ran,run",
        // and both empty give "".
        if (ps.length() == 0 && pp.length() == 0)
            val = "";
        else if (ps.length() == 0)
            val = pp + "," + pp;
        else if (pp.length() == 0)
            val = ps + "," + ps;
        else
            val = ps + "," + pp;
        return val;
    }

    /**
     *  involke the dlg's actions
      *  @param e the triggering event
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        boolean bPreviousSuspendUpdateEventsState = bSuspendUpdateEvents;
        // ok() and cancel() both leave the flag false, so the early returns below need no restore.
        bSuspendUpdateEvents = true;

        // -------------------------------------
        // handle extras buttons
        if (source.equals(buttonOK)) {
            ok();
            setVisible(false);
            return;
        }

        // -------------------------------------
        if (source.equals(buttonCancel)) {
            // cancel() clears bOKSelected, so a later saveAttributes writes nothing.
            setVisible(false);
            cancel();
            return;
        }

        // -------------------------------------
        if (source.equals(buttonHelp)) {
            MTDM.help("inflections_help.html");
        }

        bSuspendUpdateEvents = bPreviousSuspendUpdateEventsState;

        updateActive();
    }

    private void updateActive() {
        if (bSuspendUpdateEvents) {
            return;
        }
        return;
    }
    
    /**
     * was this dlg dismissed with the approve option?
     * <p><em>Implementation</em>
     * <ul>
     * <li>we want to apply user attrs up to table ONLY if dismissed with OK</li>
     * </ul>
     * @return true if dismissed with OK option
     */
    public boolean wasOK() {
      // saveAttributes relies on this same flag to decide whether to write.
      return bOKSelected;
    }  
    
}
