package com.ibm.lt.udmjp.ui;

import com.ibm.lt.udmjp.base.MTConst;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal dialog for the case frame of a Japanese source word (verb, adjective, adjective verb),
 * the sibling of MTDialogCaseFrame (EN->JP "ftr"). The value round-trips through the "cfr"
 * dictionary attribute as comma-separated tokens: the frame code (CASE_FRAME_CHOICE, e.g. "GWN"),
 * then one token per case of the frame, "case:meaning:english:text", where case is the frame
 * letter (G ga, W wo, N ni, T to, K kara), meaning a CFR_MEAN_CHOICE code ("hum", "conc", ...),
 * english a CFR_ENG_CHOICE code ("subj", "dobj", "in", ...) and text an English (compound)
 * preposition; then "X:text" for an extra English marker. Empty fields stay empty, e.g.
 * "GW,G:hum:subj:,W::dobj:".
 */
public class MTDialogCfr extends JDialog implements MTConst, ActionListener {

	/** Frame letters and the NLS key part of each case (CfrGaMean, CfrGaJpnText, ...). */
	private static final String CASES = "GWNTK";
	private static final String[] CASE_KEYS = { "Ga", "Wo", "Ni", "To", "Kr" };
	private static final String MEAN_PREFIX = "CfrMean";
	private static final String ENG_PREFIX = "CfrEng";

	JButton buttonOK = new JButton(MTNLS.getString("OK"));
	private JButton buttonCancel = new JButton(MTNLS.getString("Cancel") + "(C)");
	JButton buttonHelp = new JButton(MTNLS.getString("Help") + "(H)");

	private JComboBox frameComboBox = new JComboBox();
	private JComboBox[] meanComboBoxes = new JComboBox[CASES.length()];
	private JComboBox[] engComboBoxes = new JComboBox[CASES.length()];
	private JTextField[] engTextFields = new JTextField[CASES.length()];
	private JTextField exEngTextField = new JTextField();

	/** Frame codes of the part of speech shown, in the order of frameComboBox after its blank item. */
	private String[] frames = new String[0];

	/** True only between ok() and the next resetDialog() or cancel(). */
	private boolean bOKSelected = false;

	/** Construct with the main frame as parent. */
	public MTDialogCfr() {
		super(MTDM.getFrame(), true);
		buildDialog();
	}

	/** Builds the dialog. */
	public void buildDialog() {
		JPanel panel = new JPanel();
		MTLayout lay = new MTLayout(panel);

		lay.addHeading(null, 3);
		lay.addItem(frameComboBox, MTNLS.getString("CaseFrameLabel"), 1, 3);
		frameComboBox.addActionListener(this);
		frameComboBox.setToolTipText(MTNLS.getString("Hint_CfrChoice"));

		for (int i = 0; i < CASES.length(); i++) {
			meanComboBoxes[i] = new JComboBox(withBlank(translate(MTNLS.CFR_MEAN_CHOICE)));
			engComboBoxes[i] = new JComboBox(withBlank(translate(MTNLS.CFR_ENG_CHOICE)));
			engTextFields[i] = new JTextField();
			lay.addHeading(MTNLS.getString("Cfr" + CASE_KEYS[i] + "JpnText"), 3);
			lay.addRow(meanComboBoxes[i], MTNLS.getString("Cfr" + CASE_KEYS[i] + "Mean"), 1, 1);
			lay.addItem(engComboBoxes[i], MTNLS.getString("Cfr" + CASE_KEYS[i] + "Eng"), 1, 1);
			lay.addItem(engTextFields[i], MTNLS.getString("Cfr" + CASE_KEYS[i] + "EngText"), 1, 1);
		}
		lay.addHeading(null, 3);
		lay.addRow(exEngTextField, MTNLS.getString("CfrExEng"), 1, 3);

		buttonOK.setMargin(BUTTON_TEXT_INSETS);
		buttonCancel.setMargin(BUTTON_TEXT_INSETS);
		buttonHelp.setMargin(BUTTON_TEXT_INSETS);
		JButton[] buttons = { buttonOK, buttonCancel, buttonHelp };
		lay.addButtonArea(buttons);
		buttonOK.addActionListener(this);
		buttonCancel.addActionListener(this);
		buttonHelp.addActionListener(this);
		buttonOK.setMnemonic('o');
		buttonCancel.setMnemonic('c');
		buttonHelp.setMnemonic('h');
		getRootPane().setDefaultButton(buttonOK);

		addWindowListener(new WindowAdapter() {
			// Closing from the window frame counts as Cancel.
			public void windowClosing(WindowEvent e) {
				cancel();
				setVisible(false);
			}
		});

		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(panel, BorderLayout.CENTER);
		setSize(Math.max(460, lay.preferredLayoutSize().width),
			lay.preferredLayoutSize().height + MTDM.frameMarginVertical);
		setTitle(MTNLS.getString("Cfr"));
		setLocationRelativeTo(MTDM.getFrame());
		setVisible(false);
	}

	/** Displays the dialog with the current values. */
	public void displayDialog() {
		updateActive();
		setVisible(true);
	}

	/** Displays the dialog for a cfr value of a word of the given part of speech (code or shown name). */
	public void displayDialog(String cfr, String pos) {
		// cfr belongs to Japanese source words: the code is looked up in the JP source POS list
		int posID = java.util.Arrays.asList(MTNLS.JP_SRC_POS_CHOICE).indexOf(pos);
		if (posID < 0)
			posID = MTChoices.getPosIDFromTranslated(pos);
		String[] posFrames = MTNLS.CASE_FRAME_CHOICE[posID];
		frames = (posFrames == null) ? new String[0] : posFrames;
		frameComboBox.removeAllItems();
		frameComboBox.addItem("");
		for (int i = 0; i < frames.length; i++)
			frameComboBox.addItem(MTNLS.getString(frames[i]));
		resetDialog();
		fillAttributes(cfr);
		updateActive();
		setVisible(true);
	}

	/** Reset the contents of the dialog. */
	public void resetDialog() {
		bOKSelected = false;
		frameComboBox.setSelectedIndex(0);
		for (int i = 0; i < CASES.length(); i++) {
			meanComboBoxes[i].setSelectedIndex(0);
			engComboBoxes[i].setSelectedIndex(0);
			engTextFields[i].setText("");
		}
		exEngTextField.setText("");
	}

	public void ok() {
		bOKSelected = true;
	}

	public void cancel() {
		bOKSelected = false;
	}

	/** Return whether the OK button was pressed when the dialog was last closed. */
	public boolean wasOK() {
		return bOKSelected;
	}

	/** Fill the controls from a cfr value; unknown tokens are skipped. */
	public void fillAttributes(String val) {
		if (val == null || val.trim().length() == 0)
			return;
		StringTokenizer tokenizer = new StringTokenizer(val.trim(), ",");
		while (tokenizer.hasMoreTokens()) {
			String[] f = (tokenizer.nextToken() + ":::").split(":", -1);
			int i = (f[0].length() == 1) ? CASES.indexOf(f[0]) : -1;
			if (f[0].equals("X")) {
				exEngTextField.setText(f[1]);
			} else if (i >= 0) {
				meanComboBoxes[i].setSelectedIndex(indexOfCode(MTNLS.CFR_MEAN_CHOICE, MEAN_PREFIX, f[1]) + 1);
				engComboBoxes[i].setSelectedIndex(indexOfCode(MTNLS.CFR_ENG_CHOICE, ENG_PREFIX, f[2]) + 1);
				engTextFields[i].setText(f[3]);
			} else {
				for (int n = 0; n < frames.length; n++)
					if (frames[n].equals(f[0]))
						frameComboBox.setSelectedIndex(n + 1);
			}
		}
	}

	/** Save the value to the entry of the selected row of the main table (after OK only). */
	public void saveAttributes() {
		saveAttributes(((MTTableModel) MTDM.getDict().getTable().getModel()).
			tableRowToDictIndex(MTDM.getDict().getTable().getSelectedRow()));
	}

	public void saveAttributes(int dictRow) {
		if ((dictRow < 0) || (dictRow >= MTDM.getDict().getTable().getRowCount()))
			return;
		if (bOKSelected)
			MTDM.getDict().setDictEntryAttribute("cfr", makeCellText(), dictRow);
	}

	/** Create the string that will be put into the cell ("" with no frame chosen). */
	public String makeCellText() {
		int frameIndex = frameComboBox.getSelectedIndex() - 1;
		if (frameIndex < 0 || frameIndex >= frames.length)
			return "";
		String frame = frames[frameIndex];
		StringBuffer val = new StringBuffer(frame);
		for (int i = 0; i < CASES.length(); i++) {
			if (frame.indexOf(CASES.charAt(i)) < 0)
				continue;
			val.append(',').append(CASES.charAt(i)).append(':')
				.append(codeAt(MTNLS.CFR_MEAN_CHOICE, MEAN_PREFIX, meanComboBoxes[i].getSelectedIndex() - 1)).append(':')
				.append(codeAt(MTNLS.CFR_ENG_CHOICE, ENG_PREFIX, engComboBoxes[i].getSelectedIndex() - 1)).append(':')
				.append(clean(engTextFields[i].getText()));
		}
		if (clean(exEngTextField.getText()).length() > 0)
			val.append(",X:").append(clean(exEngTextField.getText()));
		return val.toString();
	}

	/** The text shown for a cfr value in the table hint and the entry dialog. */
	public static String makeDispText(String cellText) {
		if (cellText == null || cellText.trim().length() == 0)
			return "";
		StringBuffer disp = new StringBuffer();
		StringTokenizer tokenizer = new StringTokenizer(cellText.trim(), ",");
		while (tokenizer.hasMoreTokens()) {
			String[] f = (tokenizer.nextToken() + ":::").split(":", -1);
			int i = (f[0].length() == 1) ? CASES.indexOf(f[0]) : -1;
			if (f[0].equals("X")) {
				disp.append("; ").append(MTNLS.getString("CfrExEng")).append(' ').append(f[1]);
			} else if (i >= 0) {
				int mean = indexOfCode(MTNLS.CFR_MEAN_CHOICE, MEAN_PREFIX, f[1]);
				int eng = indexOfCode(MTNLS.CFR_ENG_CHOICE, ENG_PREFIX, f[2]);
				disp.append(", ").append(MTNLS.getString("Cfr" + CASE_KEYS[i] + "JpnText"));
				if (mean >= 0)
					disp.append(" (").append(MTNLS.getString(MTNLS.CFR_MEAN_CHOICE[mean])).append(')');
				if (eng >= 0 || f[3].length() > 0)
					disp.append(" = ").append(f[3].length() > 0 ? f[3] : MTNLS.getString(MTNLS.CFR_ENG_CHOICE[eng]));
			} else {
				disp.append(disp.length() > 0 ? ", " : "").append(MTNLS.getString(f[0]));
			}
		}
		return disp.toString();
	}

	/** Called to handle the buttons and the frame choice. */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source.equals(buttonOK)) {
			ok();
			setVisible(false);
		} else if (source.equals(buttonCancel)) {
			setVisible(false);
			cancel();
		} else if (source.equals(buttonHelp)) {
			MTDM.help(CFR_HELP_FILE);
		}
		updateActive();
	}

	/** Only the cases of the chosen frame can be edited. */
	private void updateActive() {
		int frameIndex = frameComboBox.getSelectedIndex() - 1;
		String frame = (frameIndex >= 0 && frameIndex < frames.length) ? frames[frameIndex] : "";
		for (int i = 0; i < CASES.length(); i++) {
			boolean on = frame.indexOf(CASES.charAt(i)) >= 0;
			meanComboBoxes[i].setEnabled(on);
			engComboBoxes[i].setEnabled(on);
			engTextFields[i].setEnabled(on);
		}
		exEngTextField.setEnabled(frame.length() > 0);
	}

	private static String[] translate(String[] keys) {
		String[] t = new String[keys.length];
		for (int i = 0; i < keys.length; i++)
			t[i] = MTNLS.getString(keys[i]);
		return t;
	}

	private static String[] withBlank(String[] items) {
		String[] t = new String[items.length + 1];
		t[0] = "";
		System.arraycopy(items, 0, t, 1, items.length);
		return t;
	}

	/** The code of a choice key ("CfrMeanHum" gives "hum"), or "" for no choice. */
	private static String codeAt(String[] keys, String prefix, int index) {
		if (index < 0 || index >= keys.length)
			return "";
		return keys[index].substring(prefix.length()).toLowerCase();
	}

	private static int indexOfCode(String[] keys, String prefix, String code) {
		for (int i = 0; i < keys.length; i++)
			if (codeAt(keys, prefix, i).equals(code))
				return i;
		return -1;
	}

	/** Separators of the cfr value cannot stand in free text. */
	private static String clean(String text) {
		return text.replace(',', ' ').replace(':', ' ').trim();
	}
}
