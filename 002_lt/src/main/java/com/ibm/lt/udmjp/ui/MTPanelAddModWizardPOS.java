/*
 * A wizard step panel that lets the user pick one part of speech from a list and stores it as the
 * entry's "pos" attribute. The list items are translated choices for the current dictionary's
 * source language, and a help text area sits below them. resetPanel, fillAttributes and
 * saveAttributes move the selection between the list and an MTEntry. bSuspendUpdateEvents is
 * raised while code changes the selection, so updateActive returns early during those changes. The
 * panel also registers itself for preference events so it can refresh its tooltips.
 */
package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTConst;
import com.ibm.lt.udmjp.base.MTEntry;
import com.ibm.lt.udmjp.base.MTUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;

public class MTPanelAddModWizardPOS extends JPanel implements MTConst, MTPanelWizardInterface,
                                                              ActionListener, MTPreferencesListener
{
    private static String stepName = MTNLS.getString("PartOfSpeech") + " *";

    private MTLayout lay = null;
    private JList choices = null;

    /**
     * Raised around selection changes made in code; updateActive returns at once while it is true.
     */
    private boolean bSuspendUpdateEvents = false;

    // constructor

    public MTPanelAddModWizardPOS()
    {
        lay = new MTLayout(this);
        buildPanel();
        updateToolTips();
    }

    // build this panel

    private void buildPanel()
    {
        choices = new JList(MTChoices.getTranslatedChoices(1, MTDM.getDict().getDictHeader().getSrcLangID(), 8));
        choices.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        lay.setMargins(0, 0, 0, 0);
        lay.addHeading(MTNLS.getString("PartOfSpeech"), 1);

        lay.addItem(new MTResizablePanel(new JScrollPane(choices)), MTNLS.getString("ChooseOne"),
                    1, 1);

        JTextArea jta = MTDialogAddModifyWizard.getHelpPanelComponent();
        jta.setText("POS help here");
        lay.addRow(new MTResizablePanel(new JScrollPane(jta)), MTNLS.getString("Help"),
                   1, 1);

        // Registration means preferencesChanged is called for every preference event, including
        // ones this panel ignores.
        MTPreferences.addMTPreferencesListener(this);
    }

    // interface methods

    public String getStepName()
    {
        return stepName;
    }

    public final void displayPanel()
    {
        updateActive();
    }

    public void resetPanel()
    {
        bSuspendUpdateEvents = true;

        if (MTPreferences.prefillFromLasts == true)
        {
            // JList.setSelectedValue clears the selection when the value is null or absent from
            // the list, so the following call can start from an empty selection.
            choices.setSelectedValue(MTPreferences.lastPOS, true /* scroll if necessary */);
            MTUtils.ensureSomethingSelected(choices);
        }
        else
            MTUtils.chooseFirst(choices); // just pick the 1st one

        bSuspendUpdateEvents = false;
    }

    public void fillAttributes(MTEntry entry)
    {
        if (entry == null)
        {
            resetPanel();
            return;
        }

        // The previous flag value is restored rather than forced to false, so a call made while a
        // caller has already suspended updates leaves that suspension in place.
        boolean bPreviousSuspendUpdateEventsState = bSuspendUpdateEvents;
        bSuspendUpdateEvents = true;

        choices.setSelectedValue(entry.getAttribute("pos"), true /* scroll if necessary */);
        MTUtils.ensureSomethingSelected(choices);

        bSuspendUpdateEvents = bPreviousSuspendUpdateEventsState;

        // Runs only after the flag is restored, so it is skipped when an outer caller still has
        // updates suspended.
        updateActive();
    }

    public boolean saveAttributes(MTEntry entry)
    {
        if (entry == null)
            return false;

        // With single selection, getSelectedValue returns the one chosen item, or null when
        // nothing is selected.
        entry.setAttribute("pos", choices.getSelectedValue(), true /* bSaveOldValue */, true /* bNotifyListeners */);
        entry.fillEntryWithDefaults(); // pos has changed
        return true;
    }

    // gui event listeners

    public void actionPerformed(ActionEvent e)
    {
        updateActive();
    }

    public void updateActive()
    {
        if (bSuspendUpdateEvents == true)
            return;
    }

    public boolean readyForNext()
    {
        // This step never blocks moving forward, because the list always offers a value.
        return true;
    }

    public void dialogEventHandler(MTDialogEvent e)
    {
    }

    // preference listener

    public void preferencesChanged(MTPreferencesEvent e)
    {
        // Only tooltip and general change IDs lead to a refresh; events with any other ID are
        // ignored.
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
    }
}
