package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTConst;
import com.ibm.lt.udmjp.base.MTEntry;
import com.ibm.lt.udmjp.base.MTEntryContext;
import com.ibm.lt.udmjp.base.MTUtils;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Dialog with one MTEntryContextPanel tab per context of the source language, plus a context combo
 * used for verbs, adjectives and postpositions. The chosen context object arrives through dialog
 * events from the panels.
 */
public class MTDialogContexts extends JDialog
implements MTConst, ActionListener, MTDialogEventListener, MTPreferencesListener {

  private int langSrcID; 	/** for finding out which arrays to use for MTUtils */
  private int langTarID; 	/** for finding out which arrays to use for MTUtils */
  private int posID; 			/** for finding out which arrays to use for MTUtils */

	private JLabel contextLabel;
	private JTextField contextField;

	private JTabbedPane tabbedContexts;
	private MTEntryContextPanel[] contextPanels;

	private Vector alreadyLookedUpContexts;
	private String[] alreadyLookedUpChoices;

	private JComboBox contextCombo;
	private int contextIndex = -1;

	private JLabel meaningLabel;
	private JLabel lemmaLabel;

	private JButton buttonOK;
	private JButton buttonCancel;
	private JButton buttonHelp;
	private javax.swing.border.EmptyBorder eb; // if a button has no shortcut, need empty border

	private boolean bOKSelected = false;
	private Object contextObject = null;

	/**
	 * Static, so shared by all instances; addDialogEventListener ignores a listener already
	 * present.
	 */
	static Vector listeners = null;

	static {
		listeners = new Vector();
	}


	public MTDialogContexts(int _langSrcID, int _langTarID, int _posID) {
		langSrcID = _langSrcID;
		langTarID = _langTarID;
		posID = _posID;

    MTPreferences.addMTPreferencesListener(this);

  	contextLabel = new JLabel(MTNLS.getString("Context") + ":");
		contextCombo = new JComboBox(MTConst.initialContextItems);
  	// Focus events are dropped, so the field never takes focus and focus listeners on it never
  	// fire.
  	contextField = new JTextField("", MAX_STRING_1) { public void processFocusEvent(FocusEvent e) { /* read-only display, ignore focus */ } };
		contextField.setBackground(MTDM.READONLY);

		alreadyLookedUpContexts = new Vector(50, 50);

		meaningLabel = new JLabel(" ");
		lemmaLabel = new JLabel(" ");

		buttonOK = new JButton(MTNLS.getString("OK"));
		buttonCancel = new JButton(MTNLS.getString("Cancel"));
		buttonHelp = new JButton(MTNLS.getString("Help"));
		eb = new javax.swing.border.EmptyBorder(new Insets(0, 0, 0, 0)); // if a button has no shortcut, need empty border
    buttonHelp.setBorder(eb);

  	setTitle(MTNLS.getString("Contexts"));
  	setSize(640, 480);

		// Setup Context Tabs (if there are more than one of them)
  	tabbedContexts = new JTabbedPane();
  	JPanel panelTabbedLex = new JPanel();

  	// Tab n holds contextPanels[n]. Each panel's own context index comes from the node list, not
  	// from n.
  	String[] contextNames = MTDM.getContextNames(langSrcID);
  	int nContexts = contextNames.length;
  	contextPanels = new MTEntryContextPanel[nContexts];

  	MTLayout clay = new MTLayout(panelTabbedLex);
  	clay.addItem(tabbedContexts, null, MTLayout.GRIDW_0, MTLayout.GRIDW_FULL);
  	clay.addItem(contextCombo, null, MTLayout.GRIDW_0, MTLayout.GRIDW_0);
  	clay.addItem(contextField, null, MTLayout.GRIDW_LABEL, MTLayout.GRIDW_FULL);
  	clay.addHeading(null, MTLayout.GRIDW_0);

  	clay.addItem(meaningLabel, null, MTLayout.GRIDW_LABEL, MTLayout.GRIDW_ALL);
  	clay.addItem(lemmaLabel, null, MTLayout.GRIDW_ITEM, MTLayout.GRIDW_FULL);

 		for (int n = 0; n < nContexts; n++) {
  		contextPanels[n] = new MTEntryContextPanel(langSrcID, langTarID, posID, MTDM.getContextIndexFromNodeList(langSrcID, n));
  		// Events from the panel carry this tab index, which dialogEventHandler uses to select the
  		// tab.
  		contextPanels[n].setTabbedPaneIndex(n);
  		contextPanels[n].addDialogEventListener(this);
  		tabbedContexts.addTab(contextNames[n], contextPanels[n]);
  	}

  	// Setup Button Panel
		JPanel panelButton = new JPanel();
  	panelButton.setLayout(spLayout);
		buttonOK.setMargin(BUTTON_TEXT_INSETS); // spLayout has only hgap & vgap (no insets). Need margins.
    buttonCancel.setMargin(BUTTON_TEXT_INSETS);
    buttonHelp.setMargin(BUTTON_TEXT_INSETS);
		panelButton.add(buttonOK);
		panelButton.add(buttonCancel);
		panelButton.add(buttonHelp);

		// Setup Listeners
		buttonOK.addActionListener(this);
		buttonCancel.addActionListener(this);
		buttonHelp.addActionListener(this);
  	contextCombo.addActionListener(this);

  	this.getContentPane().add(panelTabbedLex, BorderLayout.CENTER);
  	this.getContentPane().add(panelButton, BorderLayout.SOUTH);
    MTLayout.setEnterAsDefaultButton(this.getRootPane(), buttonOK);
  } // CTOR

  public final void displayDialog() {
    // Every display starts from a reset; earlier values are not carried over.
    resetDialog();
    bOKSelected = false;
    setVisible(true);
  }

  /** Reset the dialog to initial appearance. */
  public final void resetDialog() {
  	resetContexts(null, null, null);
  	// resetContexts leaves contextIndex at -1; resetDialog then sets it to 0.
  	contextIndex = 0;
  }

  /** Reset the contents of the dialog, passing the already-looked-up
   * contexts on to the context panels.
   */
  public void resetContexts(String inflectingWord,
		Vector alreadyLookedUpContexts, String[] alreadyLookedUpChoices) {

		this.alreadyLookedUpChoices = alreadyLookedUpChoices;
		contextCombo.setSelectedIndex(0);
		contextField.setText("");
		contextIndex = -1;
		contextObject = null;

  	// The tab count equals contextPanels.length, since each panel was added as exactly one tab.
  	int num = tabbedContexts.getTabCount();
  	for (int n = 0; n < num; n++) {
  		contextPanels[n].getPanelMorphological().getDisplay().setText("");
  		contextPanels[n].resetDialog(inflectingWord, alreadyLookedUpContexts, alreadyLookedUpChoices);
  	}
  	tabbedContexts.setSelectedIndex(0);
	}

	/** Fill the attributes of the dialog from the entry in the main
	 * dictionary dict with the specified row. */
	public void fillAttributes(int dictIndex) {
		MTEntry me = MTDM.getDict().getDictEntry(dictIndex);
		// Only the entry's first context is shown, so the entry needs at least one.
		fillAttributes((MTEntryContext)me.getEntryContext(0));

		// check the combobox if needed.
		contextIndex = MTDM.getContextIndexFromContextObject((MTEntryContext)me.getEntryContext(0));
		// contextIndex must be a valid index into contextStringsShortNoLineFeeds. Items match
		// case-insensitively; with no match the combo keeps its current item.
		for (int n = 0; n < contextCombo.getItemCount(); n++) {
			if (((String) contextCombo.getItemAt(n)).equalsIgnoreCase(contextStringsShortNoLineFeeds[contextIndex])) {
				contextCombo.setSelectedIndex(n);
				break;
			}
		}
	}

	/** Fill the attributes of the dialog from the specified
	 * MTEntryContext object. */
	public void fillAttributes(MTEntryContext mtec) {
		String val;
		int iContextIndex;

  	int num = tabbedContexts.getTabCount();
  	for (int n = 0; n < num; n++) {
  		contextPanels[n].fillAttributes(mtec);
  	}

		// Return the combo to its first item before loading; a combo with a single item is left
		// alone.
		if ((contextCombo.getItemCount() > 1)) contextCombo.setSelectedIndex(0);

 		iContextIndex = MTDM.getIntId(mtec, "contextid", -1);
		// A missing contextid gives -1, which is logged while the field keeps its previous text.
		if (iContextIndex >= 0) {
			val = contextStringsShort[iContextIndex];
			contextField.setText(val);
    }  else {
      MTUtils.log("Invalid contextID:" + iContextIndex, null);
    }

 		// An empty value shows a single space, so the label keeps its text height.
 		val = MTDM.getString(mtec, "meaning");
		if (!val.equals(""))
			meaningLabel.setText(MTNLS.getString("Meaning") + ": " + val);
		else
			meaningLabel.setText(" ");

 		val = MTDM.getString(mtec, "lemma");
		if (!val.equals(""))
			lemmaLabel.setText(MTNLS.getString("Lemma") + ": " + val);
		else
			lemmaLabel.setText(" ");

	} // fillAttributes(mtec)

  public boolean saveAttributes()
  { return saveAttributes(((MTTableModel) MTDM.getDict().getTable().getModel()).
			tableRowToDictIndex(MTDM.getDict().getTable().getSelectedRow())); }

	/** Save the attributes of the dialog into the specified Object. */
	public boolean saveAttributes(int dictIndex) {
		// Replaces all contexts of the entry with the last object a panel reported. Returns false
		// and changes nothing unless OK was pressed and a panel has reported an object.
		Object obj = getContextObject();
		if (obj != null) {
			MTEntry me = MTDM.getDict().getDictEntry(dictIndex);
			Vector v = me.getEntryContexts();
			for (int n = v.size() - 1; n >= 0; n--) {
				me.removeEntryContext((MTEntryContext)me.getEntryContext(n));
			}
			me.addEntryContext((MTEntryContext) obj);
			return true;
			}
		return false;
	}

	/** Get the contextIndex of the current context. */
	public final int getContextIndex() {
		// Returns -1 until OK. Panel-based parts of speech take the index from the selected tab's
		// panel. The rest use the combo's index and report no choice (-1) as 0.
		if (bOKSelected) {
			int iContextIndex = -1;

			switch (posID) {
				case POS_NOUN:
				case POS_MODIFIER:
				case POS_OTHER:
				case POS_ADVERB:
				case POS_CONJUNCTION:
				case POS_INTERJECTION:
					int tabIndex = tabbedContexts.getSelectedIndex();
					iContextIndex = contextPanels[tabIndex].getContextIndex();
					break;
				case POS_VERB:
				case POS_ADJECTIVE:
				case POS_POSTPOS:
				default: {
					iContextIndex = contextIndex;
					if (contextIndex == -1) {
						iContextIndex = 0;
					}
				}
			}
			return iContextIndex;
		}
		return -1;
	} // getContextIndex()

	/** Set the contextIndex of the current context. Do not call this
	 * unless you really need to. */
	public final void setContextIndex(int index) {
		// For combo-based parts of speech the index is stored even when no combo item matches.
		// Parts of speech not listed are ignored.
		switch (posID) {
			case POS_VERB :
			case POS_ADJECTIVE:
 			case POS_POSTPOS:

				contextIndex = index;
				for (int n = 0; n < contextCombo.getItemCount(); n++) {
					if (((String) contextCombo.getItemAt(n)).equalsIgnoreCase(contextStringsShortNoLineFeeds[index])) {
						contextCombo.setSelectedIndex(n);
						return;
					}
				}
				break;
 			case POS_NOUN:
 			case POS_MODIFIER:
 			case POS_OTHER:
 			case POS_ADVERB:
 			case POS_CONJUNCTION:
 			case POS_INTERJECTION:
				int tabIndex = tabbedContexts.getSelectedIndex();
				contextPanels[tabIndex].setContextIndex(index);
				break;

 		} // switch posID
	} // setContextIndex()

	/** Set the posID of the current context. */
	public final void setPosID(int _posID) {
		posID = _posID;
		// Verbs hide all context controls; every other part of speech shows them.
		tabbedContexts.setVisible(posID != POS_VERB);
		contextCombo.setVisible(posID != POS_VERB);
		contextLabel.setVisible(posID != POS_VERB);
		contextField.setVisible(posID != POS_VERB);
		meaningLabel.setVisible(posID != POS_VERB);
		lemmaLabel.setVisible(posID != POS_VERB);
	}

	/** Return whether the OK button was pressed when the dialog
	 * was last closed. */
	public final boolean wasOK() {
		return bOKSelected;
	}

	/** Returns the contents of the dialog (a MTEntryContext object)
	 * or null if the cancel button was pressed.
	 * Another way to do this is to register the dialog as a MTDialogListener. */
	public final Object getContextObject() {
		if (bOKSelected) {
			return contextObject;
		} else {
			return null;
		}
	}

	/** The main routine to handle actions. */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();

		if (source == buttonOK) {			// ok
			// Only the flag is set here; the result object is whatever the panels last reported.
			bOKSelected = true;
			setVisible(false);

		} else if (source == buttonCancel) {	// cancel
			bOKSelected = false;
			setVisible(false);

		} else if (source == buttonHelp) {	// help
			MTDM.help("addentry_context_help.html");

		} else if (source == contextCombo) {

			// An empty item clears the field and the stored index.
			if (contextCombo.getSelectedItem().equals("")) {
				contextField.setText("");
				contextIndex = -1;
				return;
			}

			// Look up the selected context string and split it into
			// its display format and best-element parts.
			String text =
				(String) contextCombo.getSelectedItem();
			if (text.equals(""))
				return;

			// find index of context combo string
			int index = MTDM.findIndexInArray(contextStringsShortNoLineFeeds, text);
			if (index == -1)
				return;

			StringTokenizer tokenz;
			// The case is chosen from the node-list mapping of the combo position, not from the
			// array index found above.
			switch (MTDM.getContextIndexFromNodeList(langSrcID, contextCombo.getSelectedIndex())) {
				case CX_E_MOR :
					// Split on whitespace into the short name followed by repeating triples of
					// display format, morphological code and best form. For example, "N f1 m1 b1
					// f2 m2 b2" gives format "f1f2" and field text "b1/b2".
					tokenz =
						new StringTokenizer(
							text
							);

					// A name with no triples after it leaves contextIndex and the field unchanged.
					if (tokenz.countTokens() > 1) {
						contextIndex = index;
						tokenz.nextToken(); // skip the short context name

						StringBuffer formatBuf = new StringBuffer();
						StringBuffer bestBuf = new StringBuffer();
						for (int n = 0; tokenz.hasMoreTokens(); n++) {
							String parseStr = tokenz.nextToken();
							switch (n % 3) {
								case 0 :
									formatBuf.append(parseStr);
									break;
								case 1 :
									// morphological codes are not displayed
									break;
								case 2 :
									if (bestBuf.length()> 0)
										bestBuf.append("/");
									bestBuf.append(parseStr);
									break;
							}
						}
						// put morphological in lexical tab:
						contextPanels[0].getPanelMorphological().getDisplay().setText(formatBuf.toString());

						contextField.setText(bestBuf.toString());

					}

					break;

				default :
					// Contexts other than "Morphological" are not handled here
					break;

			} // switch
		} // if ContextCombo
	} // actionPerformed()

  // ========================================================================
  // for dialog events

	/** Call to set up a dialog event listener. */
  public static final void addDialogEventListener(MTDialogEventListener l) {
  	if (listeners == null) listeners = new Vector();
  	if (!listeners.contains(l)) listeners.addElement(l);
  }

	/** Call to remove a dialog event listener. */
  public static final void removeDialogEventListener(MTDialogEventListener l) {
  	if (listeners.contains(l)) listeners.removeElement(l);
  }

  /** Handle dialog events. By default only respond to selected changes.
  	If you want to respond to ALL events, override this function. */
  public void dialogEventHandler(MTDialogEvent e) {
		// contextObject is taken from every event. Only SELECTED events with a non-negative tab
		// index switch the tab.
		int tabIndex = e.getTabIndex();
		contextObject = e.getObject();
  	if (e.getID() != MTDialogEvent.SELECTED) return;
		if (tabIndex < 0) return;
		tabbedContexts.setSelectedIndex(tabIndex);
  }

	/** To notify the prefs listeners. */
  public void preferencesChanged(MTPreferencesEvent e) {}

} // class MTDialogContexts
