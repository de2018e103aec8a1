package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTConst;
import com.ibm.lt.udmjp.base.MTSubjectAreas;
import com.ibm.lt.udmjp.base.MTUtils;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.tree.TreeSelectionModel;

/**
 * Extends the JDialog to provide the Subject Areas dialog.
 */
public class MTDialogSubjectAreas
    extends JDialog
    implements MTConst,
               ActionListener,
               MTPreferencesListener
{
    private JButton buttonOK = new JButton(MTNLS.getString("OK"));
    private JButton buttonCancel = new JButton(MTNLS.getString("Cancel") + "(C)");
    JButton buttonHelp = new JButton(MTNLS.getString("Help") + "(H)");
    private boolean bOKSelected = false;
    private MTTreePanel treePanel = null;
    
    private static final String [] DISALLOWED_VALUES = { MTNLS.getString("SA_UserDefined") };

    public MTDialogSubjectAreas() {
        // Modal: the setVisible(true) in displayDialog blocks until the dialog is hidden, so
        // callers can read getSubjectAreas right after displayDialog returns.
        super(MTDM.getFrame(), true);  // This is a modal dialog.

        buildDialog();

        MTPreferences.addMTPreferencesListener(this);
        updateToolTips();
    }

    private void buildDialog()
    {
        JPanel saPanel = new JPanel();
        MTLayout lay = new MTLayout(saPanel);

        // Create a tree panel that allows multiple, non-adjacent selections.
        MTSearchableTree mtst = new MTSearchableTree(MTSubjectAreas.getTreeModel());
        // Lets the user pick several subject areas that are not next to each other in the tree.
        mtst.getSelectionModel().setSelectionMode(
                    TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        treePanel = new MTTreePanel(mtst, DISALLOWED_VALUES, false);
        treePanel.addActionListener(this);

        buttonOK.setMargin(BUTTON_TEXT_INSETS);
        buttonCancel.setMargin(BUTTON_TEXT_INSETS);
        buttonHelp.setMargin(BUTTON_TEXT_INSETS);

        // Record the button layout.
        JButton [] buttons = new JButton [] {
            buttonOK,
            buttonCancel,
            buttonHelp
        };

        lay.addHeading(null, 1);
        lay.addItem(new MTResizablePanel(treePanel),           // content
        		    null,                                      // label
        		    12,                                        // layout
        		    1);                                        // horizontal span

        lay.addButtonArea(buttons);

        // Join sources with listeners for the buttons.
        buttonOK.addActionListener(this);
        buttonCancel.addActionListener(this);
        buttonHelp.addActionListener(this);

        // Add mnemonic to buttons.
        buttonOK.setMnemonic(MTNLS.getString("Mnc_OK").charAt(0));
        buttonCancel.setMnemonic(MTNLS.getString("Mnc_Cancel").charAt(0));
        buttonHelp.setMnemonic(MTNLS.getString("Mnc_Help").charAt(0));

        // F1 opens help whichever child has the focus
        MTUtils.helpOnF1(getRootPane(), this, buttonHelp);
        // Implement Help key action
        addKeyListener(new KeyAdapter() {
            private boolean wasPressed = false;
		    public void keyPressed(KeyEvent ke) {
                wasPressed = true;
                
            }

		    public void keyReleased(KeyEvent ke) {
                // Only a key pressed while this dialog was listening counts. A release whose press
                // went elsewhere, such as F1 pressed before the dialog got focus, is ignored.
                if (!wasPressed) {
                    return;
                }
                
                wasPressed = false;
                
                // If F1 help key, emulate a press on the Help button.
                if (ke.getKeyCode() == KeyEvent.VK_F1) {
                    // Routed through actionPerformed so F1 behaves exactly like clicking Help,
                    // including the updateActive call afterwards.
                    actionPerformed(new ActionEvent(buttonHelp, 0, ""));
                }
            }
        });

        addWindowListener(new WindowAdapter() {
            // Closing from the title bar counts as Cancel, not OK.
            public void windowClosing(WindowEvent e) {
                cancel();
                setVisible(false);
            }
        });

        updateActive();

        Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
        contentPane.add(saPanel, BorderLayout.CENTER);

        // Make the window just big enough to display everything nicely.
        
        int windowHeight = lay.preferredLayoutSize().height + MTDM.frameMarginVertical;
        int windowWidth = Math.max(280, 0 - buttonOK.getBounds().x + 30);
        setSize(windowWidth, windowHeight);

        setTitle( MTUtils.getTitleWithLangs(MTNLS.getString("SAs") ) );
        setLocationRelativeTo(MTDM.getFrame());

        // The dialog is built hidden and is only shown through displayDialog.
        setVisible(false);
    }

    /**
     * Display the dialog after recalculating any dynamic variables so that they will match
     *   the current editing environment.
     */
    public final void displayDialog()
    {
        // Reset the dialog.
        resetDialog();
        
        treePanel.displayPanel();

        // Make function buttons be enabled, if appropriate.
        updateActive();

        // Show the dialog.
        setVisible(true);
    }

    /**
     * Clears the dialog, as if it were just created.
     */
    public final void resetDialog()
    {
        treePanel.resetPanel();
        bOKSelected = false;
    }

    /**
     * Discards the pending selection and marks the dialog as not confirmed.
     */
    final void cancel()
    {
        treePanel.cancel();
        bOKSelected = false;
    }

    /**
     * Accepts the pending selection and marks the dialog as confirmed.
     */
    public void ok() 
    {
        treePanel.ok();
        bOKSelected = true;
    }

    public void actionPerformed (ActionEvent e)
    {
        Object source = e.getSource();
        // Cancel and OK hide the dialog and return early, skipping the updateActive call at the
        // end.
        if (source.equals(buttonCancel)) {
            cancel();
            setVisible(false);
            
            return;
        } else if (source.equals(buttonOK)) {
            // Readiness is checked again here, even though the OK button is normally disabled when
            // not ready. If not ready, the dialog stays open and nothing is confirmed.
            if (!treePanel.readyForOK()) {
                return;
            }
            
            ok();
            setVisible(false);
            
            return;
        } else if (source.equals(buttonHelp)) {
            MTDM.help("subject_areas_help.html");
        } else if (source.equals(treePanel)) {
            // The panel's state has changed and that may affect the OK button's enabled state.
        }

        // Help and tree panel events both end here, so the OK button tracks the panel's current
        // readiness.
        updateActive();
    }

    /**
     * Update the enabled state of the OK button to reflect the current state of the tree panel.
     */
    public void updateActive()
    {
        buttonOK.setEnabled(treePanel.readyForOK());
    }

    /**
     * MTPreferencesListener interface routine that notifies the recipient of changes to the preferences.
     * 
     * @param e  MTPreferencesEvent identifying the event.
     */
    public void preferencesChanged(MTPreferencesEvent e)
    {
        int id = e.getID(); 

        if (id == 100 ||
            id == 2)
        {
            updateToolTips();
        }

    }

    private void updateToolTips() {
    }

    /**
     * Fetch the contents of the selection.
     */
    public Vector getSubjectAreas() {
        // Null unless the last close was through OK. Cancel, the window close box and resetDialog
        // all clear the flag, so callers must handle null.
        if (!bOKSelected) {
            return null;
        }

        return treePanel.getSelectedValues();
    }
}
