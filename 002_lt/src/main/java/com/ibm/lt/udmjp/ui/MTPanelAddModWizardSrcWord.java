package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTConst;
import com.ibm.lt.udmjp.base.MTEntry;
import com.ibm.lt.udmjp.base.MTRestrictedWords;
import com.ibm.lt.udmjp.base.MTUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class MTPanelAddModWizardSrcWord extends JPanel implements MTConst, MTPanelWizardInterface,
                                                                  ActionListener, MTPreferencesListener
{
    private static String stepName = MTNLS.getString("SrcWord") + " *";

    int langID;
    int posID;

    JTextField wordTextField = null;
    private JButton buttonOtherSenses = null;
    private String previousWordOtherSenses  = null;
    private MTLayout lay = null;
    private MTDialogSenses dialogSenses = null;

    MTEntry currentEntry = null;

    private boolean bSuspendUpdateEvents = false;
    boolean bSuspendFocusEvents = false;

    // constructor

    public MTPanelAddModWizardSrcWord()
    {
        lay = new MTLayout(this);
        dialogSenses = (MTDialogSenses) MTDialogManager.getDialog(6);

        buildPanel();
        updateToolTips();
    }

    // build this panel

    private void buildPanel()
    {
        wordTextField  = new JTextField("");
        wordTextField.addActionListener(this);
        wordTextField.addKeyListener( new KeyAdapter()
        {
            private boolean wasPressed = false;

            public void keyPressed(KeyEvent ke)
            {
                wasPressed = true;
            }

            public void keyReleased(KeyEvent ke)
            {
                if (wasPressed == false) return;
                if (ke.getKeyCode() == KeyEvent.VK_DELETE)
                {
                    keyTyped(ke);
                }
            }

            public void keyTyped(KeyEvent ke)
            {
                if (wasPressed == false) return;
                wasPressed = false;
                char typedChar = ke.getKeyChar();
                // forget non printable characters ESC and CTRL+C
                if (typedChar == KeyEvent.VK_ESCAPE) return;
                if (typedChar == '\u0003' && ke.isControlDown() == true) return;

                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        if (wordTextField.getText().trim().length() < 1)
                        {
                            wordTextField.setText("");
                            updateActive();
                            return;
                        }

                        bSuspendFocusEvents = true;
                        String currWord = wordTextField.getText();
                        // check for errors
                        if (MTUtils.isUserInputValid(currWord, 0, false, true /* bFiltering */, (posID != 4)) == false)
                        {
                            requestFocus();
                            wordTextField.setText(MTUtils.removeInvalidCharacters(currWord, 0, (posID != 4)));
                            wordTextField.requestFocus();
                            bSuspendFocusEvents = false;
                            updateActive();
                            return;
                        }

                        bSuspendFocusEvents = false;
                        updateActive();
                    } // run
                }); // SwingUtilities.invokeLater(...)
            } // keyTyped
        });
        wordTextField.addFocusListener( new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                if (bSuspendFocusEvents == true || currentEntry == null) return;
                boolean bPreviousSuspendFocusEvents = bSuspendFocusEvents;
                bSuspendFocusEvents = true;

                // restricted word check and word validation once focus has left the source word field
                if (MTRestrictedWords.isWordRestricted(currentEntry.stripInflectionMarkers(wordTextField.getText(), "src", posID), langID, posID, true /* bSelect */) == true)
                {
                    wordTextField.requestFocus(); // back in the hot seat
                    bSuspendFocusEvents = bPreviousSuspendFocusEvents;
                    return;
                }
                else
                {
                    wordTextField.setText(currentEntry.validateWord(wordTextField.getText(), "src", posID));
                }

                bSuspendFocusEvents = bPreviousSuspendFocusEvents;
            }
        });

        buttonOtherSenses = new JButton(MTNLS.getString("OtherSenses"))
        {
            public void setEnabled(boolean b)
            {
                super.setEnabled(b);
                if (b == true && MTPreferences.showToolTipDialogs == true)
                {
                    setToolTipText(MTNLS.getString("Hint_BtnOtherSenses"));
                }
                else
                {
                    setToolTipText(null);
                }
            }
        };
        buttonOtherSenses.addActionListener(this);

        lay.setMargins(0, 0, 0, 0);
        lay.addHeading(MTNLS.getString("Src"), 4);

        lay.addItem(wordTextField, MTNLS.getString("Word"), 1, 4);
        lay.addRow (buttonOtherSenses, null, 1, 1);

        JTextArea jta = MTDialogAddModifyWizard.getHelpPanelComponent();
        jta.setText("Source Word help here");
        lay.addRow(new MTResizablePanel(new JScrollPane(jta)), MTNLS.getString("Help"),
                   1, 4);

        MTPreferences.addMTPreferencesListener(this);
    }

    // interface methods

    public String getStepName()
    {
        return stepName;
    }

    public final void displayPanel()
    {
        previousWordOtherSenses = null;
        wordTextField.requestFocus();

        bSuspendUpdateEvents = false;
        bSuspendFocusEvents = false;
        updateActive();
    }

    public void resetPanel()
    {
        bSuspendUpdateEvents = true;

        previousWordOtherSenses = null;
        lay.replaceLayoutComponentLabel(wordTextField, MTNLS.getString("Word"));
        wordTextField.setText("");
        wordTextField.requestFocus();

        bSuspendUpdateEvents = false;
        bSuspendFocusEvents = false;
    }

    public void fillAttributes(MTEntry entry)
    {
        if (entry == null)
        {
            resetPanel();
            return;
        }

        boolean bPreviousSuspendUpdateEventsState = bSuspendUpdateEvents;
        bSuspendUpdateEvents = true;

        currentEntry = entry;
        langID = entry.getSrcLangID();
        posID  = entry.getPosID();
        wordTextField.setText((String) entry.getAttribute("src"));

        bSuspendUpdateEvents = bPreviousSuspendUpdateEventsState;

        updateActive();
    }

    public boolean saveAttributes(MTEntry entry)
    {
        if (entry == null)
            return false;

        // base checks on src entered
        if (MTUtils.isUserInputValid(wordTextField.getText(), 0, false, true, (posID != 4)) == false)
        {
            wordTextField.setText(MTUtils.removeInvalidCharacters(wordTextField.getText(), 0, (posID != 4)));
            wordTextField.requestFocus();
            return false;
        }
        if (MTRestrictedWords.isWordRestricted(entry.stripInflectionMarkers(wordTextField.getText(), "src", posID), langID, posID, true /* bSelect */) == true)
        {
            wordTextField.requestFocus();
            return false;
        }

        entry.setAttribute("src", wordTextField.getText(), true /* bSaveOldValue */, true /* bNotifyListeners */);
        return true;
    }

    // gui event listeners

    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        boolean bPreviousSuspendUpdateEventsState = bSuspendUpdateEvents;
        bSuspendUpdateEvents = true;

        if (source.equals(wordTextField) == true)
        {
            wordTextField.setText(currentEntry.validateWord(wordTextField.getText(), "src", posID));
        }
        else if (source.equals(buttonOtherSenses) == true)
        {
            String headWord = currentEntry.getHeadWord(wordTextField.getText().trim(), "src", posID);
            Vector vect = MTDM.getDict().getDictEntriesWithAttributeValue("tmp_hw", headWord);

            if (vect != null)
            {
                int size = vect.size();

                // if we don't remove the current entry, it will be listed!
                for (int i = 0; i < size; i++)
                {
                    if (((MTEntry) vect.elementAt(i)).equals(currentEntry) == true)
                    {
                        vect.removeElementAt(i);
                        break;
                    }
                }
            }

            dialogSenses.displayDialog(MTUtils.getTitleWithLangs(MTNLS.getString("OtherSenses")) + " - " + headWord, vect);
        }

        bSuspendUpdateEvents = bPreviousSuspendUpdateEventsState;

        updateActive();
    }

    public void updateActive()
    {
        if (bSuspendUpdateEvents == true)
            return;

        String sourceWordString = wordTextField.getText().trim();

        if (sourceWordString.length() > 0 && currentEntry != null)
        {
            if (sourceWordString.equals(previousWordOtherSenses) == false)
            {
                Vector vect = MTDM.getDict().getDictEntriesWithAttributeValue("tmp_hw", currentEntry.getHeadWord(sourceWordString, "src", posID));

                if (vect != null && vect.size() > 0)
                {
                    if (vect.size() == 1)
                    {
                        buttonOtherSenses.setEnabled(!((MTEntry) vect.elementAt(0)).equals(currentEntry)); // if not ourself, let's play
                    }
                    else
                    {
                        buttonOtherSenses.setEnabled(true);
                    }
                }
                else
                {
                    buttonOtherSenses.setEnabled(false);
                }
            }
            // else nothing to do
        }
        else
        {
            buttonOtherSenses.setEnabled(false);
        }

        previousWordOtherSenses = sourceWordString;

        repaint();
    }

    public boolean readyForNext()
    {
        return true;
    }

    // preference listener

    public void preferencesChanged(MTPreferencesEvent e)
    {
        switch (e.getID())
        {
            case MTPreferencesEvent.TOOLTIPS_CHANGE_ID :
            case MTPreferencesEvent.GENERAL_CHANGE_ID :
            {
                updateToolTips();
                break;
            }
        }
    }

    private void updateToolTips()
    {
        if (MTPreferences.showToolTipDialogs == true)
        {
            wordTextField.setToolTipText(MTNLS.getString("Hint_WordEntryGuidelines"));
            if (buttonOtherSenses.isEnabled() == true)
                buttonOtherSenses.setToolTipText(MTNLS.getString("Hint_BtnOtherSenses"));
            else
                buttonOtherSenses.setToolTipText(null);
        }
        else
        {
            wordTextField.setToolTipText(null);
            buttonOtherSenses.setToolTipText(null);
        }
    }
}
