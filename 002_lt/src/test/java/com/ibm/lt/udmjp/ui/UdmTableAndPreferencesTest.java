package com.ibm.lt.udmjp.ui;

import static com.ibm.lt.udmjp.ui.UdmDictionaryJobsTest.await;
import static com.ibm.lt.udmjp.ui.UdmDictionaryJobsTest.choose;
import static com.ibm.lt.udmjp.ui.UdmDictionaryJobsTest.click;
import static com.ibm.lt.udmjp.ui.UdmDictionaryJobsTest.menu;
import static com.ibm.lt.udmjp.ui.UdmDictionaryJobsTest.run;
import static com.ibm.lt.udmjp.ui.UdmDictionaryJobsTest.waitFor;
import static com.ibm.lt.udmjp.ui.UdmXmlOpenTest.HEAD;
import static com.ibm.lt.udmjp.ui.UdmXmlOpenTest.find;
import static com.ibm.lt.udmjp.ui.UdmXmlOpenTest.open;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.lt.udmjp.base.MTDictionary;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The main table's cell editing after a column move and the Preferences folder fields, on an
 * English -> Japanese dictionary the test writes and opens through File > Open.
 */
class UdmTableAndPreferencesTest {

	static final File DIR = new File("table-prefs").getAbsoluteFile();
	static final String SHIRABERU = "\u8abf\u3079\u308b", HON = "\u672c";

	@BeforeAll
	static void openDictionary() throws Exception {
		UdmDictionaryJobsTest.start();  // a first run, no preferences or recovery file left: New Dictionary OK
		DIR.mkdirs();
		File uds = new File(DIR, "table.uds");
		Files.write(uds.toPath(), (HEAD
				+ "  <entry src=\"look up\">\n    <sense tar=\"" + SHIRABERU + "\" pos=\"v\">\n    </sense>\n  </entry>\n"
				+ "  <entry src=\"book\">\n    <sense tar=\"" + HON + "\" pos=\"n\">\n    </sense>\n  </entry>\n"
				+ "</dictionary>\n").getBytes("Shift_JIS"));
		open(uds);
		assertEquals(2, MTDM.getDict().getEntryCount());
	}

	@AfterAll
	static void stopBackup() {
		MTDictionary.stopBackupThread();  // deletes its recovery file, which the next start would offer
	}

	/** The POS choices follow the source word (all for a phrase, five for a word) wherever Src stands. */
	@Test
	void posChoicesAfterTheSourceColumnIsMoved() throws Exception {
		JTable t = MTDM.getDict().getTable();
		int src = t.convertColumnIndexToView(2), pos = t.convertColumnIndexToView(4);
		run(() -> t.moveColumn(src, t.getColumnCount() - 1));  // the user drags Src to the end
		try {
			int phrase = rowOf(t, "look up"), word = rowOf(t, "book");
			assertEquals(5, editedChoices(t, word, t.convertColumnIndexToView(4)));
			assertTrue(editedChoices(t, phrase, t.convertColumnIndexToView(4)) > 5, "all POS for a phrase");
		} finally {
			run(() -> t.moveColumn(t.getColumnCount() - 1, src));
		}
		assertEquals(pos, t.convertColumnIndexToView(4));
	}

	/** A folder chosen with Browse is stored by OK only: Cancel leaves the preference as it was. */
	@Test
	void browsedFolderIsNotKeptAfterCancel() throws Exception {
		String before = MTPreferences.dirUserDicts;
		menu("Prefs");
		MTDialogPreferences p = (MTDialogPreferences) await(w -> w instanceof MTDialogPreferences);
		click(find(p, AbstractButton.class, b -> MTNLS.getString("Browse").equals(b.getText())));  // user dictionaries
		choose(DIR);
		JTextField field = find(p, JTextField.class, null);
		waitFor(() -> DIR.getPath().equals(field.getText()));
		click(find(p, AbstractButton.class, b -> b.getText().startsWith(MTNLS.getString("Cancel"))));
		waitFor(() -> !p.isShowing());
		assertEquals(before, MTPreferences.dirUserDicts);
	}

	// ------------------------------------------------------------------ helpers

	/** Starts editing the cell as a double click does; gives the number of choices of its combo box. */
	static int editedChoices(JTable t, int row, int col) throws Exception {
		int[] n = new int[1];
		run(() -> {
			java.awt.Rectangle cell = t.getCellRect(row, col, false);
			assertTrue(t.editCellAt(row, col, new MouseEvent(t, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
					cell.x + 2, cell.y + 2, 2, false)), "editing started");
			n[0] = ((JComboBox<?>) t.getEditorComponent()).getItemCount();
			t.getCellEditor().cancelCellEditing();
		});
		return n[0];
	}

	static int rowOf(JTable t, String src) {
		for (int r = 0; r < t.getRowCount(); r++)
			if (src.equals(t.getModel().getValueAt(r, 2))) return r;
		return -1;
	}
}
