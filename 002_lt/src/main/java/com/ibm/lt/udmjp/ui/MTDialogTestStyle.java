/*
 * Builds a modal dialog of style choices from a translated choice list and moves its state in and
 * out as text. Plain entries become independent check boxes, and entries between marker entries
 * become radio buttons that share one button group. getStyle joins the selected labels with ", ",
 * and setStyle parses such a string back into selections. displayDialog snapshots that string, so
 * Cancel or closing the window restores it, while OK only hides the dialog. The dialog listens to
 * preferences to switch the panel tooltip on or off.
 */
package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTConst;
import com.ibm.lt.udmjp.base.MTUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

/**
 *  wrapper around the dlg itself.
 *  This class takes care of all the dlg gui details and initialization, and allows its base dlg
 *  to be sized and handled as a regular dlg.
 */
public class MTDialogTestStyle extends JDialog implements MTConst,
    ActionListener, MTPreferencesListener {
    // -------------------------------------
    // extras buttons
    private JButton buttonOK = new JButton(MTNLS.getString("OK"));
    /**
     * The labels add "(C)" and "(H)" to the translated text; the mnemonics are set separately in
     * buildDialog from their own translated keys.
     */
    JButton buttonCancel = new JButton(MTNLS.getString("Cancel") + "(C)");
    JButton buttonHelp = new JButton(MTNLS.getString("Help") + "(H)");

    // -------------------------------------
    // areas and items
    private JPanel stylePanel = null;
    private MTLayout styleLay = null;

    /**
     * Holds the translated labels plus marker entries; buildDialog reads it once to create the
     * buttons.
     */
    private String[] choicesArr = null;

    /**
     * Snapshot taken by saveStateForCancel; null means nothing was selected, because getStyle
     * returns null rather than an empty string.
     */
    private String saveStateStyle = null;

    /**
     * Each occurrence in the choice list flips between ungrouped and grouped mode, so markers work
     * in opening and closing pairs.
     */
    private static final String EXC_GROUP_MARKER = MTNLS.getString("<EM>");

    public MTDialogTestStyle(JFrame parentFrame) {
        super(parentFrame, MTNLS.getString("Style"), true);
        // Must run before updateToolTips, which dereferences stylePanel, the panel buildDialog
        // creates.
        buildDialog();
        setLocationRelativeTo(parentFrame);
        MTPreferences.addMTPreferencesListener(this);
        updateToolTips();
    }

    /**
     * Place all of the GUI items here ONLY.
     * DO NOT ADD TO action events.
     */
    private void buildDialog() {
        JPanel mainPanel = new JPanel();
        MTLayout lay = new MTLayout(mainPanel);

        // -------------------------------------
        // section top panel

        // enabling the panel also enables or disables its style buttons
        stylePanel = new JPanel() {
            // Enabling or disabling the panel passes the same state to its check boxes and radio
            // buttons, and to no other children.
            public void setEnabled(boolean enabled) {
                super.setEnabled(enabled);
                Component[] c = getComponents();
                int size = c.length;
                for (int i = 0; i < size; i++) {
                    if (c[i] instanceof JCheckBox) {
                        c[i].setEnabled(enabled);
                    } else if (c[i] instanceof JRadioButton) {
                        c[i].setEnabled(enabled);
                    }
                }
            }
        };

        // The returned array drives the loop below; its marker entries decide which labels are
        // grouped.
        choicesArr =
            MTChoices.getTranslatedChoices(
                20,
                2,
                8);
        int size = choicesArr.length;
        boolean inRestrictedGroup = false;
        MTButtonGroupBlank bg = null;

        MTLayout excLay = new MTLayout(stylePanel);
        excLay.addHeading(null, 1);
        excLay.setMargins(0, 0, 0, 0);
        excLay.setLabelHeight(0);
        // Example: choices [A, marker, B, C, marker, D] give check box A, radio buttons B and C in
        // one group, then check box D.
        for (int i = 0; i < size; i++) {
            // start or end group of restricteds
            if (EXC_GROUP_MARKER.equals(choicesArr[i])) {
                // Only an opening marker creates a new group; a closing marker leaves bg set but
                // unused until the next opening marker replaces it.
                inRestrictedGroup = !inRestrictedGroup;
                if (inRestrictedGroup) {
                    bg = new MTButtonGroupBlank();
                }
            }
            // we are in a group, so use radiobuttons with given button group
            else if (inRestrictedGroup) {
                JRadioButton jrb = new JRadioButton(choicesArr[i]);
                // bg is non-null here, because grouped mode can only be entered through the marker
                // branch that creates it.
                bg.add(jrb);
                excLay.addItem(jrb, null, 1, 1);
            }
            // use checkboxes for simple items without relation to others
            else {
                JCheckBox jcb = new JCheckBox(choicesArr[i]);
                excLay.addItem(jcb, null, 1, 1);
            }
        }

        // -------------------------------------
        buttonOK.setMargin(BUTTON_TEXT_INSETS);
        buttonCancel.setMargin(BUTTON_TEXT_INSETS);
        buttonHelp.setMargin(BUTTON_TEXT_INSETS);
        JButton[] buttons = { buttonOK, buttonCancel, buttonHelp };

        // -------------------------------------
        lay.addHeading(null, 1);

        lay.addItem(
            new MTResizablePanel(new JScrollPane(stylePanel)),
            null,
            12,
            1);
        lay.addButtonArea(buttons);

        // -------------------------------------
        // listeners
        buttonOK.addActionListener(this);
        buttonCancel.addActionListener(this);
        buttonHelp.addActionListener(this);
        buttonOK.setMnemonic(MTNLS.getString("Mnc_OK").charAt(0));
        buttonCancel.setMnemonic(MTNLS.getString("Mnc_Cancel").charAt(0));
        buttonHelp.setMnemonic(MTNLS.getString("Mnc_Help").charAt(0));
        // F1 opens help whichever child has the focus
        MTUtils.helpOnF1(getRootPane(), this, buttonHelp);
        // F1 acts on release only after a press seen by this listener, so a release left over from
        // a key pressed elsewhere is ignored.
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

        addWindowListener(new WindowAdapter() {
            // give focus to Cancel button
            public void windowOpened(WindowEvent e) {
                buttonCancel.requestFocus();
            }
            // Closing the window is handled like Cancel, so the snapshot is restored before the
            // dialog hides.
            public void windowClosing(WindowEvent e) {
                cancel();
                setVisible(false);
            }
        });
        updateActive();

        // -------------------------------------
        // set up whole frame's size and show
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());
        contentPane.add(mainPanel, BorderLayout.CENTER);

        int windowHeight = lay.preferredLayoutSize().height + MTDM.frameMarginVertical;
        // Width is at least 280. The other term is 30 minus the OK button's current x; for
        // example, x of 0 gives 30, so 280 is used.
        int windowWidth = Math.max(280, 0 - buttonOK.getBounds().x + 30);
        setSize(windowWidth, windowHeight);
        setTitle(MTUtils.getTitleWithLangs(MTNLS.getString("Style")));
        setVisible(false);
    }

    /** TEST_STYLE stuff */
    public final void displayDialog() {
        // The snapshot must be taken before showing, or cancel would restore a stale or null
        // style.
        saveStateForCancel();
        setVisible(true);
    }

    public final void saveStateForCancel() {
        saveStateStyle = getStyle();
    }

    /**
     *  restore our privates to original (empty) states
     */
    public final void resetDialog() {
        // Clearing the snapshot too means a later cancel calls setStyle(null), which leaves every
        // button unselected.
        clearSelection();
        saveStateStyle = null;
    }

    /** called only for CANCEL */
    public final void cancel() {
        // setStyle clears all buttons first, so a null snapshot restores the empty state.
        setStyle(saveStateStyle);
        saveStateStyle = null;
    }

    /**
     *  involke the dlg's actions
      *  @param e the triggering event
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();

        // -------------------------------------
        // handle extras buttons
        if (source.equals(buttonCancel)) {
            cancel();
            setVisible(false);
            return;
        }

        // -------------------------------------
        if (source.equals(buttonOK)) {
            // OK keeps the user's current selection, and callers then read it through getStyle.
            setVisible(false);
            return;
        }

        // -------------------------------------
        if (source.equals(buttonHelp)) {
            // Help does not return, so the dialog stays open and processing continues to
            // updateActive.
            MTDM.help("style_test_help.html");
        }

        updateActive();
    }

    private void updateActive() {
    }

    /**
     *  called by MTPreferences when any of our listened dlgs set with the ID changes
     *  @param e notification of a change in the environment
     */
    public void preferencesChanged(MTPreferencesEvent e) {
        int id = e.getID();
        // Only these two event IDs refresh the tooltip; other preference changes are ignored.
        if (id == 100
            || id == 2) {
            updateToolTips();
        }
    }

    private void updateToolTips() {
        if (MTPreferences.showToolTipDialogs)
            stylePanel.setToolTipText(
                MTNLS.getString("Hint_StyleList"));
        else
            stylePanel.setToolTipText(null);
    }

    /** called by an external dialog */
    public String getStyle() {
        // Walks the panel's children in the order they were added, so labels come out in
        // choice-list order; for example, A and D selected give "A, D".
        StringBuffer sb = new StringBuffer(200);

        Component[] c = stylePanel.getComponents();
        int size = c.length;
        for (int i = 0; i < size; i++) {
            if (c[i] instanceof JCheckBox) {
                if (((JCheckBox) c[i]).isSelected()) {
                    if (sb.length() > 0) {
                        sb.append(',');
                        sb.append(' ');
                    }
                    sb.append(((JCheckBox) c[i]).getText());
                }
            } else if (c[i] instanceof JRadioButton) {
                if (((JRadioButton) c[i]).isSelected()) {
                    if (sb.length() > 0) {
                        sb.append(',');
                        sb.append(' ');
                    }
                    sb.append(((JRadioButton) c[i]).getText());
                }
            }
        }

        // An empty result becomes null, which is what saveStateStyle and setStyle treat as no
        // style.
        if (sb.length() < 1)
            return null;
        return sb.toString();
    }

    /**
     * Set all buttons in panel
     * @param str comma-delimited term list
     */
    public void setStyle(String str) {
        clearSelection();

        // allow caller to go away with empty style
        if (str == null || str.length() < 1)
            return;

        // A null token list leaves the selection cleared, just as a null or empty string does.
        Vector vect = MTUtils.tokenizeString(str, ',');
        if (vect == null)
            return;

        int vSize = vect.size();

        Component[] c = stylePanel.getComponents();
        int cSize = c.length;

        String tok;
        for (int i = 0; i < vSize; i++) {
            // Trimming removes the space after each comma, so strings produced by getStyle parse
            // back to exact labels.
            tok = vect.elementAt(i).toString().trim();
            if (tok.length() > 0) {
                // Each token selects the first child whose label matches exactly, then stops
                // searching; tokens matching no label are ignored.
                for (int j = 0; j < cSize; j++) {
                    if (c[j] instanceof JCheckBox) {
                        if (tok.equals(((JCheckBox) c[j]).getText())) {
                            ((JCheckBox) c[j]).setSelected(true);
                            break;
                        }
                    } else if (c[j] instanceof JRadioButton) {
                        if (tok.equals(((JRadioButton) c[j]).getText())) {
                            ((JRadioButton) c[j]).setSelected(true);
                            break;
                        }
                    }
                }
            }
        }
    }

    private void clearSelection() {
        // Unselects every check box and radio button in the panel; setStyle and resetDialog depend
        // on this to start from an empty state.
        Component[] c = stylePanel.getComponents();
        int size = c.length;
        for (int i = 0; i < size; i++) {
            if (c[i] instanceof JCheckBox)
                ((JCheckBox) c[i]).setSelected(false);
            else if (c[i] instanceof JRadioButton)
                ((JRadioButton) c[i]).setSelected(false);
        }
    }
}
