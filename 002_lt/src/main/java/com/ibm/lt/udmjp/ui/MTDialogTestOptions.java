/*
 * Builds a modal dialog that collects optional engine switches and turns them into one
 * space-separated option string. The combo boxes here and three sub-dialogs (dictionary sequence,
 * subject areas, style) hold the choices, and three read-only text areas mirror the sub-dialogs'
 * current values. displayDialog snapshots every choice before showing, and cancel restores that
 * snapshot, so changes made while the dialog is open are kept only by OK. Callers read the result
 * through getAllOptions, which asks each private getter for a switch such as "*format=html" and
 * joins the ones that are not null.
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

public class MTDialogTestOptions extends JDialog implements MTConst, ActionListener, MTPreferencesListener
{
	JButton buttonOK      = new JButton (MTNLS.getString ("OK"));
	private JButton buttonCancel  = new JButton (MTNLS.getString ("Cancel")+"(C)");
	JButton buttonHelp    = new JButton (MTNLS.getString ("Help")+"(H)");

	private JComboBox<?> comboFormat;       /* format for output data for the test form */
	private JComboBox<?> comboCaps;
	private JComboBox<?> comboMetacontent;
	private JComboBox<?> comboLexstorage;
	private JComboBox<?> comboBilingual;

	private JTextArea textAreaDicts = null;
	private JTextArea textAreaSAs = null;
	private JTextArea textAreaStyle = null;

	private JButton buttonDicts = null;
	private JButton buttonSA = null;
	private JButton buttonStyle = null;

	private MTDialogTestDictSequence dialogDictSeq = null;
	private MTDialogTestSubjectAreas dialogSAs = null;
	private MTDialogTestStyle dialogStyle = null;

	/**
	 * Combo indices captured by displayDialog and restored by cancel; until displayDialog first
	 * runs they keep the int default 0, so a cancel before that selects index 0 in every combo.
	 */
	private int saveIndexComboFormat;
	private int saveIndexComboCaps;
	private int saveIndexComboMetacontent;
	private int saveIndexComboLexstorage;
	private int saveIndexComboBilingual;

	/**
	 * Builds the widgets first and only then fetches the sub-dialogs. updateToolTips must come
	 * after buildDialog because it sets tips on buttons that buildDialog creates.
	 */
	public MTDialogTestOptions(JFrame parentFrame, int dialogID)
	{
		super(parentFrame, MTNLS.getString("OptionalEngineParams"), true);

		comboFormat = new JComboBox (MTChoices.getTranslatedChoices(0x0013, 2, 8));
		comboCaps = new JComboBox (MTChoices.getTranslatedChoices(0x0401, 2, 8));
		comboMetacontent = new JComboBox (MTChoices.getTranslatedChoices(0x0015, 2, 8));
		comboLexstorage = new JComboBox (MTChoices.getTranslatedChoices(0x0404, 2, 8));
		comboBilingual = new JComboBox (MTChoices.getTranslatedChoices(0x0015, 2, 8));

		buildDialog();

		// dialogID picks one of three sets of sub-dialogs from the dialog manager: 30 maps to
		// 32–34, 20 maps to 22–24, and any other ID maps to 42–44.
		if (dialogID == 30) {
			dialogDictSeq = (MTDialogTestDictSequence) MTDialogManager.getDialog(32);
			dialogSAs = (MTDialogTestSubjectAreas) MTDialogManager.getDialog(33);
			dialogStyle = (MTDialogTestStyle) MTDialogManager.getDialog(34);
		} else if (dialogID == 20) {
			dialogDictSeq = (MTDialogTestDictSequence) MTDialogManager.getDialog(22);
			dialogSAs = (MTDialogTestSubjectAreas) MTDialogManager.getDialog(23);
			dialogStyle = (MTDialogTestStyle) MTDialogManager.getDialog(24);
		} else {
			dialogDictSeq = (MTDialogTestDictSequence) MTDialogManager.getDialog(42);
			dialogSAs = (MTDialogTestSubjectAreas) MTDialogManager.getDialog(43);
			dialogStyle = (MTDialogTestStyle) MTDialogManager.getDialog(44);
		}

		setLocationRelativeTo(parentFrame);

		// Registers for preference events so that preferencesChanged can switch the tooltips on
		// and off later.
		MTPreferences.addMTPreferencesListener(this);
		updateToolTips();
	}


	/**
	 * Lays out the visible controls, wires each button to actionPerformed, and sizes the window
	 * from the layout's preferred height; it leaves the dialog hidden. The text areas are disabled
	 * so that they only echo sub-dialog values, and their colours are set so that the disabled
	 * text stays readable.
	 */
	public void buildDialog()
	{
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

		buttonDicts = new JButton (MTNLS.getString("Dicts")+"(D)");
		buttonSA = new JButton (MTNLS.getString("SAs")+"(S)");
		buttonStyle = new JButton (MTNLS.getString("Style")+"(T)");

		buttonDicts.setMargin (BUTTON_TEXT_INSETS);
		buttonSA.setMargin (BUTTON_TEXT_INSETS);
		buttonStyle.setMargin (BUTTON_TEXT_INSETS);
		buttonOK.setMargin (BUTTON_TEXT_INSETS);
		buttonCancel.setMargin (BUTTON_TEXT_INSETS);
		buttonHelp.setMargin (BUTTON_TEXT_INSETS);

		// The order of addItem and addRow calls decides where each control sits; addItem appears
		// to continue the current row, while addRow starts a new one.
		lay.addHeading(null, 6);
		lay.addItem(comboFormat, MTNLS.getString("FormatTextType"), 1, 2);
		lay.addItem(comboBilingual, MTNLS.getString("Bilingual"), 1, 2);
		lay.addRow(comboMetacontent, MTNLS.getString("Metacontent"), 1, 2);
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

		// Each mnemonic is the first character of its translated string, so an empty translation
		// would throw StringIndexOutOfBoundsException here.
		buttonDicts.setMnemonic (MTNLS.getString("Mnc_Trans_Opt_Dicts").charAt(0));
		buttonSA.setMnemonic (MTNLS.getString("Mnc_Trans_Opt_SAs").charAt(0));
		buttonStyle.setMnemonic (MTNLS.getString("Mnc_Trans_Opt_Style").charAt(0));
		buttonOK.setMnemonic (MTNLS.getString("Mnc_OK").charAt(0));
		buttonCancel.setMnemonic (MTNLS.getString("Mnc_Cancel").charAt(0));
		buttonHelp.setMnemonic (MTNLS.getString("Mnc_Help").charAt(0));

		// F1 opens help whichever child has the focus
		MTUtils.helpOnF1(getRootPane(), this, buttonHelp);
		// The help action runs only on a release that follows a press seen by this window, so an
		// F1 release whose press went to another window is ignored.
		addKeyListener (new KeyAdapter ()
				{
			private boolean wasPressed = false;

			public void keyPressed (KeyEvent ke)
			{
				wasPressed = true;
			}

			public void keyReleased (KeyEvent ke)
			{
				if (wasPressed == false)
				{
					wasPressed = false;
					return;
				}

				wasPressed = false;

				// Routes F1 through actionPerformed with the help button as source, which takes
				// the same branch as clicking Help.
				if (ke.getKeyCode() == KeyEvent.VK_F1)
				{
					MTDialogTestOptions.this.actionPerformed
					(new ActionEvent(MTDialogTestOptions.this.buttonHelp,
							0,
							""));
				}
			}
				}
				);

		// Closing the window with the title bar acts like Cancel, restoring the snapshot before
		// hiding.
		addWindowListener (new WindowAdapter()
				{
			public void windowOpened (WindowEvent e)
			{
				buttonOK.requestFocus();
			}

			public void windowClosing (WindowEvent e)
			{
				cancel();
				setVisible(false);
			}
				});

		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(paramPanel, BorderLayout.CENTER);

		// The width is at least 400. With the OK button still at x = 0 before layout, the second
		// term is 30, so 400 is used.
		int windowHeight = lay.preferredLayoutSize().height + MTDM.frameMarginVertical;
		int windowWidth = Math.max(400, -buttonOK.getBounds().x+30);
		setSize(windowWidth, windowHeight);
		updateWindowTitle();

		setVisible(false);
	}

	/**
	 * Must be the entry point each time the dialog is shown: it snapshots the combos and the
	 * sub-dialogs, then refreshes the three text areas, with null shown as empty text. Because the
	 * dialog is modal, setVisible(true) blocks until OK, Cancel or a window close hides it.
	 */
	public void displayDialog()
	{
		saveIndexComboFormat = comboFormat.getSelectedIndex();
		saveIndexComboCaps = comboCaps.getSelectedIndex();
		saveIndexComboMetacontent = comboMetacontent.getSelectedIndex();
		saveIndexComboLexstorage = comboLexstorage.getSelectedIndex();
		saveIndexComboBilingual = comboBilingual.getSelectedIndex();

		// Each sub-dialog takes its own snapshot, so a later cancel here can roll back changes
		// made through the Dicts, SAs and Style buttons.
		dialogDictSeq.saveStateForCancel();
		dialogSAs.saveStateForCancel();
		dialogStyle.saveStateForCancel();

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

		// When the current dictionary's source language ID equals 0x0001, the Style button is
		// disabled and its text area is emptied; otherwise the button is re-enabled, because the
		// same dialog instance is reused.
		if (MTDM.getDict().getDictHeader().getSrcLangID() == 0x0001) {
			buttonStyle.setEnabled(false);
			textAreaStyle.setText("");
		} else {
			buttonStyle.setEnabled(true);
		}


		buttonOK.requestFocus();

		setVisible(true);
	}

	public void resetDialog ()
	{
		updateWindowTitle();
	}

	public void updateWindowTitle ()
	{
		setTitle(MTUtils.getTitleWithLangs(MTNLS.getString("OptionalEngineParams")));
	}

	/**
	 * Undoes the changes made since the last displayDialog. Open combo popups are closed before
	 * the restore, then each sub-dialog is told to cancel before its text area is re-read, so the
	 * text areas show the restored values.
	 */
	public void cancel()
	{
		if (comboFormat != null)
			comboFormat.setPopupVisible(false);
		if (comboCaps != null)
			comboCaps.setPopupVisible(false);
		if (comboMetacontent != null)
			comboMetacontent.setPopupVisible(false);
		if (comboLexstorage != null)
			comboLexstorage.setPopupVisible(false);
		if (comboBilingual != null)
			comboBilingual.setPopupVisible(false);

		comboFormat.setSelectedIndex(saveIndexComboFormat);
		comboCaps.setSelectedIndex(saveIndexComboCaps);
		comboMetacontent.setSelectedIndex(saveIndexComboMetacontent);
		comboLexstorage.setSelectedIndex(saveIndexComboLexstorage);
		comboBilingual.setSelectedIndex(saveIndexComboBilingual);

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
	 * Dispatches by comparing the event source with each button. OK only hides the dialog and
	 * keeps the current selections, while Cancel first restores the snapshot. Each sub-dialog
	 * button opens that dialog and then re-reads its value into the matching text area.
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();

		if (source.equals(buttonOK))
		{
			setVisible(false);
		}
		else if (source.equals(buttonCancel))
		{
			cancel();
			setVisible(false);
		}
		else if (source.equals(buttonHelp))
		{
			MTDM.help(TEST_OPTIONS_HELP_FILE);
		}
		else if (source.equals(buttonDicts))
		{
			dialogDictSeq.displayDialog();

			String str = getDictSequence();
			if (str == null)
				textAreaDicts.setText("");
			else
				textAreaDicts.setText(str);
		}
		else if (source.equals(buttonSA))
		{
			dialogSAs.displayDialog();

			String str = getSAsString(false);
			if (str == null)
				textAreaSAs.setText("");
			else
				textAreaSAs.setText(str);
		}
		else if (source.equals(buttonStyle))
		{
			dialogStyle.displayDialog();

			String str = getStyleString();
			if (str == null)
				textAreaStyle.setText("");
			else
				textAreaStyle.setText(str);
		}
	} /* actionPerformed () */


	/**
	 * Only preference event IDs 100 and 2 refresh the tooltips; all other IDs are ignored.
	 */
	public void preferencesChanged(MTPreferencesEvent e)
	{
		int id = e.getID();

		if ((id == 100) ||
				(id == 2))
		{
			updateToolTips();
		}
	}


	/**
	 * Reads the global showToolTipDialogs flag each time it is called, so it applies hints
	 * whenever the flag is set and clears them with null otherwise.
	 */
	private void updateToolTips ()
	{
		if (MTPreferences.showToolTipDialogs)
		{
			comboFormat.setToolTipText(MTNLS.getString("Hint_TestOptionFormat"));
			comboCaps.setToolTipText(MTNLS.getString("Hint_TestOptionCapsOn"));
			comboMetacontent.setToolTipText(MTNLS.getString("Hint_TestOptionMetacontent"));
			comboLexstorage.setToolTipText(MTNLS.getString("Hint_TestOptionLexstorage"));
			comboBilingual.setToolTipText(MTNLS.getString("Hint_TestOptionBilingual"));

			buttonDicts.setToolTipText(MTNLS.getString("Hint_BtnTestSubjectDicts"));
			buttonSA.setToolTipText(MTNLS.getString("Hint_BtnTestSAs"));
			buttonStyle.setToolTipText(MTNLS.getString("Hint_BtnTestStyle"));
		}
		else
		{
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


	/**
	 * Index 0 counts as "no choice" and yields null. Any other entry is matched by its translated
	 * label, so an entry whose label equals the "HTML" translation gives "*format=html", and a
	 * label that matches none of the three gives null. The four getters below follow the same
	 * pattern.
	 */
	private String getFormat()
	{
		if (comboFormat.getSelectedIndex() > 0) {
			String val = comboFormat.getSelectedItem().toString();
			if (val.length() < 1)
			{
				return null;
			}

			if (val.equals(MTNLS.getString("Text"))) {
				return "*format=text";
			} else if (val.equals(MTNLS.getString("HTML"))) {
				return "*format=html";
			} else if (val.equals(MTNLS.getString("OText"))) {
				return "*format=otext";
			}
		}
		return null;
	}


	private String getCaps()
	{
		if (comboCaps.getSelectedIndex() > 0) {
			String val = comboCaps.getSelectedItem().toString();
			if (val.length() < 1)
			{
				return null;
			}

			if (val.equals(MTNLS.getString("ZeroOff"))) {
				return "*capson=0";
			} else if (val.equals(MTNLS.getString("OneOn"))) {
				return "*capson=1";
			}
		}
		return null;
	}


	private String getMetacontent()
	{
		if (comboMetacontent.getSelectedIndex() > 0) {
			String val = comboMetacontent.getSelectedItem().toString();
			if (val.length() < 1)
			{
				return null;
			}

			if (val.equals(MTNLS.getString("ZeroOff"))) {
				return "*metacontent=0";
			} else if (val.equals(MTNLS.getString("OneOn"))) {
				return "*metacontent=1";
			}
		}
		return null;
	}


	private String getBilingual()
	{
		if (comboBilingual.getSelectedIndex() > 0) {
			String val = comboBilingual.getSelectedItem().toString();
			if (val.length() < 1)
			{
				return null;
			}

			if (val.equals(MTNLS.getString("ZeroOff"))) {
				return "*bilingual=0";
			} else if (val.equals(MTNLS.getString("OneOn"))) {
				return "*bilingual=1";
			}
		}
		return null;
	}


	private String getLexstorage()
	{
		if (comboLexstorage.getSelectedIndex() > 0) {
			String val = comboLexstorage.getSelectedItem().toString();
			if (val.length() < 1)
			{
				return null;
			}

			if (val.equals(MTNLS.getString("LexStorageMemory"))) {
				return "*lexstorage=memory";
			} else if (val.equals(MTNLS.getString("LexStorageFile"))) {
				return "*lexstorage=file";
			}
		}
		return null;
	}


	/**
	 * Wraps the sub-dialog value as "*lexicons=<sequence>"; a null or empty sequence gives null,
	 * so no bare "*lexicons=" is emitted. getSubject and getStyle follow the same rule.
	 */
	private String getLexicons()
	{
		String val = getDictSequence();
		if (val == null || val.length() < 1)
			return null;
		else
			return new StringBuffer("*lexicons=").append(val).toString();
	}


	/**
	 * Passes true so that the subject-area dialog returns its engine form, whereas the text area
	 * shows the form produced with false.
	 */
	private String getSubject()
	{
		String val = getSAsString(true);
		if (val == null || val.length() < 1)
			return null;
		else
			return new StringBuffer("*subject=").append(val).toString();
	}


	private String getStyle()
	{
		String val = getStyleString();
		if (val == null || val.length() < 1)
			return null;
		else
			return new StringBuffer("*style=").append(val).toString();
	}


	/* get, in a single string, all the valid switches for a single
	 * test form set/test of folders or get folders.
	 */
	public String getAllOptions(boolean bIncludeLexicons)
	{
		// Switches are appended in a fixed order (format, caps, metacontent, bilingual, style,
		// lexstorage, subject, then lexicons only when bIncludeLexicons is true), each preceded by
		// a space. For example, HTML format with caps on and nothing else gives " *format=html
		// *capson=1", which the trim at the end turns into "*format=html *capson=1".
		StringBuffer sb = new StringBuffer(100);
		String temp = null;

		if ((temp = getFormat()) != null)
		{
			sb.append(' ');
			sb.append(temp);
		}

		if ((temp = getCaps()) != null)
		{
			sb.append(' ');
			sb.append(temp);
		}

		if ((temp = getMetacontent()) != null)
		{
			sb.append(' ');
			sb.append(temp);
		}

		if ((temp = getBilingual()) != null)
		{
			sb.append(' ');
			sb.append(temp);
		}

		if ((temp = getStyle()) != null)
		{
			sb.append(' ');
			sb.append(temp);
		}

		if ((temp = getLexstorage()) != null)
		{
			sb.append(' ');
			sb.append(temp);
		}

		if ((temp = getSubject()) != null)
		{
			sb.append(' ');
			sb.append(temp);
		}

		if (bIncludeLexicons && (temp = getLexicons()) != null)
		{
			sb.append(' ');
			sb.append(temp);
		}

		// When no getter produced a switch, the buffer is empty and null is returned instead of an
		// empty string.
		temp = sb.toString().trim();
		if (temp.length() < 1) {
			return null;
		} else {
			return temp;
		}
	}


	/**
	 * Each of the next three accessors delegates to its sub-dialog, so the results reflect the
	 * sub-dialog's state even while the text areas have not been refreshed.
	 */
	public final String getSAsString(boolean bStringForEngines)
	{
		return dialogSAs.getSAsString(bStringForEngines);
	}


	public final String getStyleString()
	{
		return dialogStyle.getStyle();
	}


	public final String getDictSequence()
	{
		return dialogDictSeq.getDictSequence();
	}


	/**
	 * Delegates to the dictionary-sequence dialog, refreshes the Dicts text area so that it
	 * matches, and returns the sub-dialog's own result. removeCurrentBuildFile below does the same
	 * for removal.
	 */
	public final boolean addCurrentBuildFile()
	{
		boolean val = dialogDictSeq.addCurrentBuildFile();
		String str = getDictSequence();
		if (str == null) {
			textAreaDicts.setText("");
		} else {
			textAreaDicts.setText(str);
		}
		return val;
	}


	public final boolean removeCurrentBuildFile()
	{
		boolean val = dialogDictSeq.removeCurrentBuildFile();
		String str = getDictSequence();
		if (str == null) {
			textAreaDicts.setText("");
		} else {
			textAreaDicts.setText(str);
		}
		return val;
	}
}
