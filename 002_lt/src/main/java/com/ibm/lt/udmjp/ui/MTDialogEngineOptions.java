/*
 * Shows a modal Swing dialog of optional engine parameters, made of combo boxes and three child
 * dialogs for the dictionary sequence, subject areas and style, and turns the choices into one
 * option string. displayDialog saves the current state and shows the dialog. OK keeps the edits,
 * while Cancel or closing the window calls cancel() to restore the saved state. getAllOptions
 * reads the combos and the strings the child dialogs report, each time it is called. Adding or
 * removing the current build file notifies listeners held in a static list, so every instance
 * shares them.
 */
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

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.EventListenerList;

/**
 * Acts as its own button listener and also listens for preference changes so the tooltips can be
 * switched on or off at run time.
 */
public class MTDialogEngineOptions extends JDialog implements MTConst,
		ActionListener, MTPreferencesListener {

	// Components
	JButton buttonOK = new JButton(MTNLS.getString("OK"));
	private JButton buttonCancel = new JButton(MTNLS.getString("Cancel")
			+ "(C)");
	JButton buttonHelp = new JButton(MTNLS.getString("Help") + "(H)");

	/**
	 * Each combo's entries come from MTChoices. Index 0 is treated as "no choice" by the matching
	 * get method, so that option is left out of the option string.
	 */
	private JComboBox comboFormat = new JComboBox(MTChoices.getTranslatedChoices(19, 2, 8));
	private JComboBox comboCaps = new JComboBox(MTChoices.getTranslatedChoices(1025, 2, 8));
	private JComboBox comboMetacontent = new JComboBox(MTChoices.getTranslatedChoices(21, 2, 8));
	private JComboBox comboLexstorage = new JComboBox(MTChoices.getTranslatedChoices(1028, 2, 8));
	private JComboBox comboBilingual = new JComboBox(MTChoices.getTranslatedChoices(21, 2, 8));

	private JTextArea textAreaDicts = null;
	private JTextArea textAreaSAs = null;
	private JTextArea textAreaStyle = null;

	private JButton buttonDicts = null;
	private JButton buttonSA = null;
	private JButton buttonStyle = null;

	private MTDialogEngineOptionsDictSequence dialogDictSeq = null;
	private MTDialogEngineOptionsSubjectAreas dialogSAs = null;
	private MTDialogEngineOptionsStyle dialogStyle = null;

	/**
	 * Selected indexes saved by displayDialog and restored by cancel. They are 0 until the dialog
	 * is first displayed.
	 */
	private int saveIndexComboFormat;
	private int saveIndexComboCaps;
	private int saveIndexComboMetacontent;
	private int saveIndexComboLexstorage;
	private int saveIndexComboBilingual;

	/**
	 * The dialog is modal (third super argument), so setVisible(true) in displayDialog blocks
	 * until the dialog is hidden again.
	 */
	public MTDialogEngineOptions(JFrame parentFrame, int dialogID) {
		super(parentFrame, MTNLS.getString("OptionalEngineParams"), true);

		// Components are built before the child dialogs are fetched. The child dialogs must be
		// assigned before displayDialog, cancel or any getter is called, because those dereference
		// them without null checks.
		buildDialog();
		// dialogID picks which set of three child dialogs this instance edits. Any ID other than
		// 30 or 20 falls through to the last set.
		if (dialogID == 30) {
			dialogDictSeq = (MTDialogEngineOptionsDictSequence) MTDialogManager
					.getDialog(32);
			dialogSAs = (MTDialogEngineOptionsSubjectAreas) MTDialogManager
					.getDialog(33);
			dialogStyle = (MTDialogEngineOptionsStyle) MTDialogManager
					.getDialog(34);
		}
		else
		if (dialogID == 20) {
			dialogDictSeq = (MTDialogEngineOptionsDictSequence) MTDialogManager
					.getDialog(22);
			dialogSAs = (MTDialogEngineOptionsSubjectAreas) MTDialogManager
					.getDialog(23);
			dialogStyle = (MTDialogEngineOptionsStyle) MTDialogManager
					.getDialog(24);
		}
		
		else {
			dialogDictSeq = (MTDialogEngineOptionsDictSequence) MTDialogManager
					.getDialog(42);
			dialogSAs = (MTDialogEngineOptionsSubjectAreas) MTDialogManager
					.getDialog(43);
			dialogStyle = (MTDialogEngineOptionsStyle) MTDialogManager
					.getDialog(44);
		}
		setLocationRelativeTo(parentFrame);
		// Registered once per constructed instance, so preferencesChanged can refresh the
		// tooltips.
		MTPreferences.addMTPreferencesListener(this);
		updateToolTips();
	}

	public void buildDialog() {

		JPanel paramPanel = new JPanel();
		MTLayout lay = new MTLayout(paramPanel);


		textAreaDicts = new JTextArea();
		textAreaDicts.setEnabled(false);
		textAreaDicts.setWrapStyleWord(true);
		textAreaDicts.setLineWrap(true);
		textAreaDicts.setBackground(COLOR_DIALOG_DISABLED_BACKGROUND);
		textAreaDicts.setDisabledTextColor(COLOR_DIALOG_DISABLED_TEXT);

		textAreaSAs = new JTextArea();
		textAreaSAs.setEnabled(false);
		textAreaSAs.setWrapStyleWord(true);
		textAreaSAs.setLineWrap(true);
		textAreaSAs.setBackground(COLOR_DIALOG_DISABLED_BACKGROUND);
		textAreaSAs.setDisabledTextColor(COLOR_DIALOG_DISABLED_TEXT);

		textAreaStyle = new JTextArea();
		textAreaStyle.setEnabled(false);
		textAreaStyle.setWrapStyleWord(true);
		textAreaStyle.setLineWrap(true);
		textAreaStyle.setBackground(COLOR_DIALOG_DISABLED_BACKGROUND);
		textAreaStyle.setDisabledTextColor(COLOR_DIALOG_DISABLED_TEXT);


		buttonDicts = new JButton(MTNLS.getString("Dicts") + "(D)");
		buttonSA = new JButton(MTNLS.getString("SAs") + "(S)");
		buttonStyle = new JButton(MTNLS.getString("Style") + "(T)");
		
		buttonDicts.setMargin(BUTTON_TEXT_INSETS);
		buttonSA.setMargin(BUTTON_TEXT_INSETS);
		buttonStyle.setMargin(BUTTON_TEXT_INSETS);
		buttonOK.setMargin(BUTTON_TEXT_INSETS);
		buttonCancel.setMargin(BUTTON_TEXT_INSETS);
		buttonHelp.setMargin(BUTTON_TEXT_INSETS);


		// Rows are added top to bottom in call order. addItem places a control beside the previous
		// one, and addRow starts a new line.
		lay.addHeading(null, 6);


		lay.addItem(comboFormat, MTNLS.getString("FormatTextType"), 1,
				2);
		lay.addItem(comboBilingual, MTNLS.getString("Bilingual"), 1,
		2);
		lay.addRow(comboMetacontent, MTNLS.getString("Metacontent"), 1,
				2);
		// The read-only text areas sit inside scroll panes so long sequences wrap and scroll
		// instead of widening the dialog.
		lay.addRow(new JScrollPane(textAreaDicts), MTNLS.getString("Dicts"), 1, 4);
		lay.addItem(buttonDicts, null, 1, 2);
		lay.addRow(new JScrollPane(textAreaSAs), MTNLS.getString("SAs"), 1, 4);
		lay.addItem(buttonSA, null, 1, 2);
		lay.addRow(new JScrollPane(textAreaStyle), MTNLS.getString("Style"), 1, 4);
		lay.addItem(buttonStyle, null, 1, 2);

		JButton[] buttons = { buttonOK, buttonCancel, buttonHelp };
		lay.addButtonArea(buttons);


		buttonDicts.addActionListener(this);
		buttonSA.addActionListener(this);
		buttonStyle.addActionListener(this);
		buttonOK.addActionListener(this);
		buttonCancel.addActionListener(this);
		buttonHelp.addActionListener(this);

		// The mnemonic is the first character of the localized string. An empty string here would
		// throw StringIndexOutOfBoundsException while the dialog is built.
		buttonDicts.setMnemonic(MTNLS.getString("Mnc_Trans_Opt_Dicts")
				.charAt(0));
		buttonSA
				.setMnemonic(MTNLS.getString("Mnc_Trans_Opt_SAs").charAt(0));
		buttonStyle.setMnemonic(MTNLS.getString("Mnc_Trans_Opt_Style")
				.charAt(0));
		buttonOK.setMnemonic(MTNLS.getString("Mnc_OK").charAt(0));
		buttonCancel.setMnemonic(MTNLS.getString("Mnc_Cancel").charAt(0));
		buttonHelp.setMnemonic(MTNLS.getString("Mnc_Help").charAt(0));

		// F1 opens help whichever child has the focus
		MTUtils.helpOnF1(getRootPane(), this, buttonHelp);
		// The release is acted on only when a press reached this listener first. A release whose
		// press went elsewhere, for example to the window that opened the dialog, does not trigger
		// help.
		addKeyListener(new KeyAdapter() {
			private boolean wasPressed = false;

			public void keyPressed(KeyEvent ke) {
				wasPressed = true;
			}

			public void keyReleased(KeyEvent ke) {
				if (!wasPressed) {
					wasPressed = false;
					return;
				}
				wasPressed = false;
				// Fire event only if the key is f1.
				if (ke.getKeyCode() == KeyEvent.VK_F1) {
					actionPerformed(new ActionEvent(buttonHelp, 0, ""));
				}
			}
		});

		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				buttonOK.requestFocus();
			}

			// Closing the window behaves like Cancel, so edits made since displayDialog are
			// discarded.
			public void windowClosing(WindowEvent e) {
				cancel();
				setVisible(false);
			}
		});

		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(paramPanel, BorderLayout.CENTER);

		// The height is the layout's preferred height plus the shared vertical frame margin.
		int windowHeight = lay.preferredLayoutSize().height
				+ MTDM.frameMarginVertical;
		// The width is the larger of 400 and 30 minus the OK button's x position. When that x is
		// 0, the result is 30, so the width is 400.
		int windowWidth = Math.max(400, 0 - buttonOK.getBounds().x + 30);
		setSize(windowWidth, windowHeight);

		updateWindowTitle();
		setVisible(false);
	}

	/**
	 * Open the dialog.
	 */
	public void displayDialog() {
		/* Remember the combo states so we can reset if cancelled */
		saveIndexComboFormat = comboFormat.getSelectedIndex();
		// All five indexes are saved, including combos that are not placed in the layout. cancel
		// restores every one of them.
		saveIndexComboCaps = comboCaps.getSelectedIndex();
		saveIndexComboMetacontent = comboMetacontent.getSelectedIndex();
		saveIndexComboLexstorage = comboLexstorage.getSelectedIndex();
		saveIndexComboBilingual = comboBilingual.getSelectedIndex();

		// The child dialogs save their own states here, so a later cancel can undo changes made
		// through them.
		dialogDictSeq.saveStateForCancel();
		dialogSAs.saveStateForCancel();
		dialogStyle.saveStateForCancel();

		// The text areas are refreshed from the child dialogs on each display. A null result is
		// shown as empty text.
		String str = getDictSequence();
		if (str == null)
			textAreaDicts.setText("");
		else
			textAreaDicts.setText(str);

		str = getSAsString(false);
		if (str == null)
			textAreaSAs.setText("");
		else
			textAreaSAs.setText(str);

		str = getStyleString();
		if (str == null)
			textAreaStyle.setText("");
		else
			textAreaStyle.setText(str);

		// When the dictionary header's source language ID is 1, the style button is disabled and
		// its text cleared. The style child may still hold a value, and getStyle would report it.
		if (MTDM.getDict().getDictHeader().getSrcLangID() == 1) {
			buttonStyle.setEnabled(false);
			textAreaStyle.setText("");
		} else
			buttonStyle.setEnabled(true);

		buttonOK.requestFocus();
		// This call blocks until OK, Cancel or window closing hides the dialog.
		setVisible(true);
	}

	/**
	 * Null checks here let resetDialog run even if the child dialogs were never assigned.
	 */
	public void resetDialog() {
		updateWindowTitle();
		if (dialogDictSeq != null)
			dialogDictSeq.resetDialog();
		if (dialogSAs != null)
			dialogSAs.resetDialog();
		if (dialogStyle != null)
			dialogStyle.resetDialog();
	}

	public void updateWindowTitle() {
		setTitle(MTUtils.getTitleWithLangs(MTNLS
				.getString("OptionalEngineParams")));
	}

	/** Restore the state saved when the dialog was opened */
	public void cancel() {
		// Open popups are closed first, so a list left open is not shown over the restored
		// selection.
		if (comboFormat != null)
			comboFormat.setPopupVisible(false);
		if (comboCaps != null)
			comboCaps.setPopupVisible(false);
		if (comboMetacontent != null)
			comboMetacontent.setPopupVisible(false);
		if (comboLexstorage !=null)
			comboLexstorage.setPopupVisible(false);
		if (comboBilingual != null)
			comboBilingual.setPopupVisible(false);

		comboFormat.setSelectedIndex(saveIndexComboFormat);
		comboCaps.setSelectedIndex(saveIndexComboCaps);
		comboMetacontent.setSelectedIndex(saveIndexComboMetacontent);
		comboLexstorage.setSelectedIndex(saveIndexComboLexstorage);
		comboBilingual.setSelectedIndex(saveIndexComboBilingual);

		// Each child is cancelled before its string is read back, so the text area shows the
		// restored value and not the edited one.
		dialogDictSeq.cancel();

		String str = getDictSequence();
		if (str == null)
			textAreaDicts.setText("");
		else
			textAreaDicts.setText(str);

		dialogSAs.cancel();
		str = getSAsString(false);
		if (str == null)
			textAreaSAs.setText("");
		else
			textAreaSAs.setText(str);

		dialogStyle.cancel();
		str = getStyleString();
		if (str == null)
			textAreaStyle.setText("");
		else
			textAreaStyle.setText(str);
	}

	/**
	 * ActionListener method catches button pushes.
	 * 
	 * @param e
	 *            Event that trigged this method
	 */
	public void actionPerformed(ActionEvent e) {
		// OK and Cancel return at once and hide the dialog. The other buttons leave it open.
		Object source = e.getSource();
		String str = null;
		// Process the action
		if (source.equals(buttonOK)) {
			// OK only hides the dialog. The edits stay in the components, and getAllOptions reads
			// them later.
			setVisible(false);
			return;
		}
		if (source.equals(buttonCancel)) {
			cancel();
			setVisible(false);
			return;
		}
		if (source.equals(buttonHelp)) {
			MTDM.help(TEST_OPTIONS_HELP_FILE);

		} else if (source.equals(buttonDicts)) {
			// The text area is refilled from the child dialog right after its displayDialog call
			// returns, so it shows whatever the child holds at that point.
			dialogDictSeq.displayDialog();
			str = getDictSequence();
			if (str == null)
				textAreaDicts.setText("");
			else
				textAreaDicts.setText(str);

		} else if (source.equals(buttonSA)) {
			dialogSAs.displayDialog();
			str = getSAsString(false);
			if (str == null)
				textAreaSAs.setText("");
			else
				textAreaSAs.setText(str);

		} else if (source.equals(buttonStyle)) {
			dialogStyle.displayDialog();
			str = getStyleString();
			if (str == null)
				textAreaStyle.setText("");
			else
				textAreaStyle.setText(str);
		}
	}

	/**
	 * Tooltips are refreshed only for preference event IDs 100 and 2. Other IDs are ignored.
	 */
	public void preferencesChanged(MTPreferencesEvent e) {
		int id = e.getID();
		if (id == 100
				|| id == 2) {
			updateToolTips();
		}
	}

	/**
	 * Passing null to setToolTipText removes the tooltip, which is how tooltips are hidden when
	 * the preference is off.
	 */
	private void updateToolTips() {
		if (MTPreferences.showToolTipDialogs) {
			comboFormat.setToolTipText(MTNLS.getString("Hint_TestOptionFormat"));
			comboCaps.setToolTipText(MTNLS.getString("Hint_TestOptionCapsOn"));
			comboMetacontent.setToolTipText(MTNLS
					.getString("Hint_TestOptionMetacontent"));
			comboLexstorage.setToolTipText(MTNLS
					.getString("Hint_TestOptionLexstorage"));
			
			comboBilingual.setToolTipText(MTNLS
					.getString("Hint_TestOptionBilingual"));

			buttonDicts.setToolTipText(MTNLS.getString("Hint_BtnTestSubjectDicts"));
			buttonSA.setToolTipText(MTNLS.getString("Hint_BtnTestSAs"));
			buttonStyle.setToolTipText(MTNLS.getString("Hint_BtnTestStyle"));
		} else {
			comboFormat.setToolTipText(null);
			comboCaps.setToolTipText(null);
			comboMetacontent.setToolTipText(null);
			comboLexstorage.setToolTipText(null);
			comboBilingual.setToolTipText(null);
			buttonDicts.setToolTipText(null);
			buttonSA.setToolTipText(null);
			buttonStyle.setToolTipText(null);
		}
	}

	// ///////////////////////////////////////////////////////////////////
	// Engine options construction
	// ///////////////////////////////////////////////////////////////////

	private String getFormat() {
		// The selected text is compared with localized strings, so it maps to a fixed engine token
		// in any UI language. For example, choosing the entry equal to MTNLS "HTML" returns
		// "*format=html". An index of 0, empty text or an unmatched entry returns null.
		String val = null;
		if (comboFormat.getSelectedIndex() > 0) {
			val = comboFormat.getSelectedItem().toString();
			if (val.length() < 1)
				return null;
			if (val.equals(MTNLS.getString("Text")))
				return "*format=text";
			if (val.equals(MTNLS.getString("HTML")))
				return "*format=html";
			if (val.equals(MTNLS.getString("OText")))
				return "*format=otext";
			if (val.equals(MTNLS.getString("XHTML")))
				return "*format=xhtml";
		}

		return null;
	}

	private String getCaps() {
		String val = null;
		// This maps "ZeroOff" to "*capson=0" and "OneOn" to "*capson=1". getMetacontent and
		// getBilingual below use the same pattern with their own keys.
		if (comboCaps.getSelectedIndex() > 0) {
			val = comboCaps.getSelectedItem().toString();
			if (val.length() < 1)
				return null;
			if (val.equals(MTNLS.getString("ZeroOff")))
				return "*capson=0";
			if (val.equals(MTNLS.getString("OneOn")))
				return "*capson=1";
		}
		return null;

	}

	private String getMetacontent() {
		String val = null;
		if (comboMetacontent.getSelectedIndex() > 0) {
			val = comboMetacontent.getSelectedItem().toString();
			if (val.length() < 1)
				return null;
			if (val.equals(MTNLS.getString("ZeroOff")))
				return "*metacontent=0";
			if (val.equals(MTNLS.getString("OneOn")))
				return "*metacontent=1";
		}
		return null;

	}

	private String getBilingual() {
		String val = null;
		if (comboBilingual.getSelectedIndex() > 0) {
			val = comboBilingual.getSelectedItem().toString();
			if (val.length() < 1)
				return null;
			if (val.equals(MTNLS.getString("ZeroOff")))
				return "*bilingual=0";
			if (val.equals(MTNLS.getString("OneOn")))
				return "*bilingual=1";
		}
		return null;

	}

	private String getLexstorage() {
		String val = null;
		// This maps the memory and file entries to "*lexstorage=memory" and "*lexstorage=file".
		// Index 0 gives null.
		if (comboLexstorage.getSelectedIndex() > 0) {
			val = comboLexstorage.getSelectedItem().toString();
			if (val.length() < 1)
				return null;
			if (val.equals(MTNLS.getString("LexStorageMemory")))
				return "*lexstorage=memory";
			if (val.equals(MTNLS.getString("LexStorageFile")))
				return "*lexstorage=file";
		}
		return null;

	}

	/**
	 * A null or empty sequence returns null, so no bare "*lexicons=" is emitted. Otherwise the
	 * sequence is prefixed, for example "A,B" becomes "*lexicons=A,B".
	 */
	private String getLexicons() {
		String val = getDictSequence();
		if (val == null || val.length() < 1)
			return null;
		val = "*lexicons=" + val;
		return val;
	}

	private String getSubject() {
		// Passes true to get the subject areas in the form meant for the engine. The text area is
		// filled with the false form instead.
		String val = getSAsString(true);
		if (val == null || val.length() < 1)
			return null;
		val = "*subject=" + val;
		return val;
	}

	private String getStyle() {
		String val = getStyleString();
		if (val == null || val.length() < 1)
			return null;
		val = "*style=" + val;
		return val;
	}

	/**
	 * Options are appended in a fixed order: format, caps, metacontent, bilingual, style,
	 * lexstorage, subject, then lexicons only when bIncludeLexicons is true. Each option is
	 * preceded by a space. For example, HTML format with caps on gives " *format=html *capson=1",
	 * which trims to "*format=html *capson=1".
	 */
	public String getAllOptions(boolean bIncludeLexicons) {
		StringBuffer sb = new StringBuffer(100);

		String temp = null;

		if ((temp = getFormat()) != null) {
			sb.append(' ');
			sb.append(temp);
		}
		if ((temp = getCaps()) != null) {
			sb.append(' ');
			sb.append(temp);
		}
		if ((temp = getMetacontent()) != null) {
			sb.append(' ');
			sb.append(temp);
		}
		if ((temp = getBilingual()) != null) {
			sb.append(' ');
			sb.append(temp);
		
		}
		if ((temp = getStyle()) != null) {
			sb.append(' ');
			sb.append(temp);
		}
		if ((temp = getLexstorage()) != null) {
			sb.append(' ');
			sb.append(temp);
		}
		if ((temp = getSubject()) != null) {
			sb.append(' ');
			sb.append(temp);
		}
		if (bIncludeLexicons && (temp = getLexicons()) != null) {
			sb.append(' ');
			sb.append(temp);
		}

		// Trimming removes the leading space. If no option is set, the result is null rather than
		// an empty string.
		temp = sb.toString().trim();
		if (temp.length() < 1)
			return null;
		return temp;
	}

	// ///////////////////////////////////////////////////////////////////
	// get and select dictionary sequence
	// ///////////////////////////////////////////////////////////////////
	public final String getSAsString(boolean bStringForEngines) {
		return dialogSAs.getSAsString(bStringForEngines);
	}

	public final String getStyleString() {
		return dialogStyle.getStyle();
	}

	public final String getDictSequence() {
		return dialogDictSeq.getDictSequence();
	}

	/**
	 * generates event to save buildfile in existing persisted dictionary
	 * sequence
	 */
	public final void addCurrentBuildFile() {
		// The text area is refreshed whether or not the sequence changed. The event carries the
		// new text only when the child dialog reports a change.
		boolean val = dialogDictSeq.addCurrentBuildFile();
		String str = getDictSequence();
		if (str == null)
			textAreaDicts.setText("");
		else
			textAreaDicts.setText(str);

		if (val == true)
			fireDialogEvent(new MTDialogEvent(
					this,
					3,
					textAreaDicts.getText()));
	}

	/**
	 * generates event to remove buildfile from existing persisted dictionary
	 * sequence
	 */
	public final void removeCurrentBuildFile() {
		// Mirrors addCurrentBuildFile. An event with ID 3 is fired only when the child dialog
		// reports that the build file was removed.
		boolean val = dialogDictSeq.removeCurrentBuildFile();
		String str = getDictSequence();
		if (str == null)
			textAreaDicts.setText("");
		else
			textAreaDicts.setText(str);

		if (val == true)
			fireDialogEvent(new MTDialogEvent(
					this,
					3,
					textAreaDicts.getText()));
	}

	// ///////////////////////////////////////////////////////////////////
	// listeners and event handlers
	// ///////////////////////////////////////////////////////////////////
	private static EventListenerList listenerList = new EventListenerList();

	/**
	 * Listeners are stored in a static list, so they receive events from every instance of this
	 * dialog.
	 */
	public static final void addDialogEventListener(MTDialogEventListener l) {
		listenerList.add(MTDialogEventListener.class, l);
	}

	public static final void removeDialogEventListener(MTDialogEventListener l) {
		listenerList.remove(MTDialogEventListener.class, l);
	}

	protected static final void fireDialogEvent(MTDialogEvent event) {
		if (event == null)
			return;
		Object[] listeners = listenerList.getListenerList();
		// EventListenerList stores alternating class and listener entries. Stepping back two at a
		// time visits each listener, newest first, and checks its registered class before casting.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == MTDialogEventListener.class) {
				MTDialogEventListener mtDialogListener = (MTDialogEventListener) listeners[i + 1];
				((MTDialogEventListener) mtDialogListener)
						.dialogEventHandler(event);
			}
		}
	}

}
