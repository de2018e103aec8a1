package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTConst;
import com.ibm.lt.udmjp.base.MTEntryContext;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * One tab of MTDialogContexts: the contexts of one kind (context index) found for the word. It
 * shows the morphological format and the contexts already looked up; choosing one sends a
 * SELECTED MTDialogEvent with the context and this panel's tab index to the listeners.
 */
public class MTEntryContextPanel extends JPanel implements MTConst, ActionListener
{
	/** The morphological part of the panel: a read-only display line. */
	public static class MTPanelMorphological extends JPanel
	{
		private JTextField display = new JTextField("", MAX_STRING_1);

		MTPanelMorphological()
		{
			super(new BorderLayout());
			display.setEditable(false);
			display.setBackground(MTDM.READONLY);
			add(display, BorderLayout.CENTER);
		}

		public JTextField getDisplay()
		{
			return display;
		}
	}

	private int langSrcID, langTarID, posID, contextIndex;
	private int tabIndex = -1;
	private MTPanelMorphological panelMorphological = new MTPanelMorphological();
	private JComboBox comboContexts = new JComboBox();
	private JLabel wordLabel = new JLabel(" ");
	private Vector contexts = new Vector();
	private Vector listeners = new Vector();
	private boolean bSuspendUpdateEvents = false;

	public MTEntryContextPanel(int _langSrcID, int _langTarID, int _posID, int _contextIndex)
	{
		langSrcID = _langSrcID;
		langTarID = _langTarID;
		posID = _posID;
		contextIndex = _contextIndex;

		MTLayout lay = new MTLayout(this);
		lay.addItem(wordLabel, null, MTLayout.GRIDW_0, MTLayout.GRIDW_FULL);
		lay.addRow(panelMorphological, MTNLS.getString("CxMor"), MTLayout.GRIDW_0, MTLayout.GRIDW_FULL);
		lay.addRow(comboContexts, MTNLS.getString("Context"), MTLayout.GRIDW_0, MTLayout.GRIDW_FULL);
		comboContexts.addActionListener(this);
	}

	public MTPanelMorphological getPanelMorphological()
	{
		return panelMorphological;
	}

	public void setTabbedPaneIndex(int index)
	{
		tabIndex = index;
	}

	public void addDialogEventListener(MTDialogEventListener l)
	{
		if (!listeners.contains(l)) listeners.addElement(l);
	}

	public int getContextIndex()
	{
		return contextIndex;
	}

	public void setContextIndex(int index)
	{
		contextIndex = index;
	}

	/**
	 * Show the word and the contexts already looked up (MTEntryContext objects, shown by the
	 * choice strings at the same positions).
	 */
	public void resetDialog(String inflectingWord, Vector alreadyLookedUpContexts, String[] alreadyLookedUpChoices)
	{
		bSuspendUpdateEvents = true;
		wordLabel.setText(inflectingWord == null || inflectingWord.length() == 0 ? " " : inflectingWord);
		contexts = (alreadyLookedUpContexts == null) ? new Vector() : alreadyLookedUpContexts;
		comboContexts.removeAllItems();
		comboContexts.addItem("");
		for (int n = 0; n < contexts.size(); n++) {
			comboContexts.addItem(alreadyLookedUpChoices != null && n < alreadyLookedUpChoices.length
				? alreadyLookedUpChoices[n] : String.valueOf(contexts.elementAt(n)));
		}
		bSuspendUpdateEvents = false;
	}

	/** Select the given context where the panel lists it. */
	public void fillAttributes(MTEntryContext mtec)
	{
		bSuspendUpdateEvents = true;
		int index = contexts.indexOf(mtec);
		comboContexts.setSelectedIndex(index >= 0 ? index + 1 : 0);
		bSuspendUpdateEvents = false;
	}

	public void actionPerformed(ActionEvent e)
	{
		if (bSuspendUpdateEvents) return;
		int index = comboContexts.getSelectedIndex() - 1;
		Object context = (index >= 0 && index < contexts.size()) ? contexts.elementAt(index) : null;
		MTDialogEvent de = new MTDialogEvent(this, MTDialogEvent.SELECTED, context, tabIndex);
		for (int n = 0; n < listeners.size(); n++)
			((MTDialogEventListener) listeners.elementAt(n)).dialogEventHandler(de);
	}
}
