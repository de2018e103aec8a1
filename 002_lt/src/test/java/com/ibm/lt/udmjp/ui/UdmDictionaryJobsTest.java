/*
 * Runs one dictionary manager for the whole class and drives it from the test thread. The setup
 * clears preferences, recovery files and the work folder, starts main and confirms the first-run
 * dialog; each ordered test then works on the dictionary the previous one left. Dialog fields
 * named in the tests are reached directly, and other controls by walking component trees. Edits go
 * through run, which waits on the EDT, while clicks that may open modal dialogs are posted with
 * invokeLater. All waiting is polling: await for a window, waitFor for a condition, answer for a
 * message box.
 */
package com.ibm.lt.udmjp.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.lt.udmappjp;
import com.ibm.lt.udmjp.base.MTDictionary;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The dictionary jobs as a user runs them from the menus, buttons and dialogs of one running
 * dictionary manager, with the engine stand-in (java.library.path of the pom) so that saving is on.
 * The tests build on each other in order: EN->JP dictionary, edits, search, save and reopen,
 * import/export, statistics and duplicates, preferences and backup, JP->EN dictionary.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class UdmDictionaryJobsTest {

	/**
	 * Kept absolute so that header files and the recent-files item text compare equal to these
	 * paths.
	 */
	static final File DIR = new File("dict-jobs").getAbsoluteFile();
	/**
	 * Relative to the working directory; it is the same file UdmStartTest deletes to force a first
	 * run.
	 */
	static final File PREFS = new File("com/ibm/lt/udmjp/properties/MTProperties.properties");
	/**
	 * Target words of the book, pen, run and cat entries.
	 */
	static final String HON = "\u672c", PEN = "\u30da\u30f3", HASHIRU = "\u8d70\u308b", NEKO = "\u732b";
	/**
	 * The main frame, set once in start and used for its buttons, search field and menu bar.
	 */
	static MTDM mtdm;

	@BeforeAll
	static void start() throws Exception {
		PREFS.getParentFile().mkdirs();
		PREFS.delete();
		// Recovery files lie one folder above the properties folder; removing them keeps the start
		// from offering one.
		for (File f : PREFS.getParentFile().getParentFile().listFiles())
			if (f.getName().endsWith(".recovery")) f.delete();  // left by an earlier run
		DIR.mkdirs();
		// Emptied so that every exists() wait can only be satisfied by files this run writes.
		for (File f : DIR.listFiles()) f.delete();
		Thread t = new Thread(() -> udmappjp.main(new String[0]));
		t.setDaemon(true);
		t.start();
		long end = System.currentTimeMillis() + 60000;
		// Loops until main has returned with a dictionary open; each answer call itself waits up
		// to 3 s for a dialog.
		while ((MTDM.getDict() == null || t.isAlive()) && System.currentTimeMillis() < end) {
			answer("OK");  // first run: New Dictionary dialog (EN->JP preset)
			Thread.sleep(200);
		}
		mtdm = (MTDM) MTDM.getFrame();
		assertTrue(mtdm.checkForEngines(), "engine stand-in loaded, saving enabled");
	}

	/** Leaves no recovery file or preferences behind for the next test class (same folder). */
	@AfterAll
	static void stop() {
		MTDictionary.stopBackupThread();  // deletes its recovery file
		PREFS.delete();
	}

	@Test
	@Order(1)
	void addModifyCopyDeleteUndoEnJp() throws Exception {
		// newDict(0, 1) selects source index 0 and target index 1, English -> Japanese; test 7
		// swaps them.
		newDict(0, 1);
		MTDialogAddModifyEntry d = openAdd();
		// a letter typed in the new subject area list goes to the first area starting with it
		String sa = String.valueOf(d.saList.getModel().getElementAt(1));
		run(() -> d.saList.dispatchEvent(new KeyEvent(d.saList, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, sa.charAt(0))));
		int lead = d.saList.getLeadSelectionIndex();
		// Compared without case. The lead need not be index 1, because an earlier area may start
		// with the same letter.
		assertTrue(lead >= 0 && String.valueOf(d.saList.getModel().getElementAt(lead)).toLowerCase().charAt(0) == Character.toLowerCase(sa.charAt(0)), sa + " " + lead);
		fill(d, "book", HON, null);
		click(d.buttonNewEntry);
		// New Entry between fills keeps the earlier entries, and OK below commits all three,
		// giving the count of 3.
		fill(d, "run", HASHIRU, "Verb");
		// verb inflection and case frame sub-dialogs of the EN->JP entry
		click(button(d, MTNLS.getString("Modify") + "(M)"));
		MTDialogVerbInfl vi = (MTDialogVerbInfl) await(w -> w instanceof MTDialogVerbInfl);
		List<JTextField> forms = all(vi, JTextField.class);
		// Both proposed forms are the source word plus "ed", "runed". They are replaced by ran and
		// run, which are stored comma-joined as "ran,run".
		assertEquals("runed", forms.get(0).getText());
		assertEquals("runed", forms.get(1).getText());
		run(() -> { forms.get(0).setText("ran"); forms.get(1).setText("run"); });
		click(vi.buttonOK);
		click(button(d, MTNLS.getString("Modify") + "(F)"));
		MTDialogCaseFrame cf = (MTDialogCaseFrame) await(w -> w instanceof MTDialogCaseFrame);
		click(button(cf, MTNLS.getString("OK")));
		awaitGone(cf);
		click(d.buttonNewEntry);
		fill(d, "pen", PEN, null);
		click(d.buttonOK);
		awaitGone(d);
		MTDictionary dict = MTDM.getDict();
		assertEquals(3, dict.getEntryCount());
		int run = row("run");
		assertEquals("ran,run", dict.getDictEntryAttribute("srcinfl", run));
		// Accepting the case frame unchanged still stores an ftr attribute.
		assertNotNull(dict.getDictEntryAttribute("ftr", run));

		// modify "pen": target word and a subject area
		select(row("pen"));
		click(button(mtdm, MTNLS.getString("Modify") + "(M)"));
		MTDialogAddModifyEntry m = (MTDialogAddModifyEntry) await(w -> w instanceof MTDialogAddModifyEntry);
		run(() -> m.tarWordTextField.setText(PEN + "\u5148"));
		click(button(m, MTNLS.getString("Modify") + "(M)"));  // noun inflection
		MTDialogNounInfl ni = (MTDialogNounInfl) await(w -> w instanceof MTDialogNounInfl);
		run(() -> all(ni, JTextField.class).get(0).setText("penz"));
		click(ni.buttonOK);
		awaitGone(ni);
		click(m.buttonAddSA);  // subject areas dialog
		MTDialogSubjectAreas sad = (MTDialogSubjectAreas) await(w -> w instanceof MTDialogSubjectAreas);
		// Picks visible row 1 of the subject-area tree; the check below needs only a non-empty sa
		// attribute.
		run(() -> find(sad, javax.swing.JTree.class).setSelectionRow(1));
		click(button(sad, MTNLS.getString("OK")));
		awaitGone(sad);
		click(m.buttonOK);
		awaitGone(m);
		int pen = row("pen");
		assertEquals(PEN + "\u5148", dict.getDictEntryAttribute("tar", pen));
		assertEquals("penz", dict.getDictEntryAttribute("srcinfl", pen));
		assertTrue(String.valueOf(dict.getDictEntryAttribute("sa", pen)).length() > 0, "subject area checked");

		// copy "book", delete the copy, undo
		select(row("book"));
		click(button(mtdm, MTNLS.getString("Copy") + "(C)"));
		// Copy appends a fourth entry; Delete, confirmed with Yes, removes the selected one and
		// Undo restores it. That leaves 4 entries, book twice, for the later tests.
		waitFor(() -> dict.getEntryCount() == 4);
		click(button(mtdm, MTNLS.getString("Delete") + "(D)"));
		answer(MTNLS.getString("Yes"));
		waitFor(() -> dict.getEntryCount() == 3);
		menu("UndoDelEntry");
		waitFor(() -> dict.getEntryCount() == 4);
	}

	@Test
	@Order(2)
	void searchNextFindAll() throws Exception {
		run(() -> mtdm.searchTextField.setText("book"));
		select(row("run"));
		click(button(mtdm, MTNLS.getString("Next") + "(N)"));
		// The search starts from the selected run row, and Next must land on book. selectedDictRow
		// maps the table row back to the dictionary index.
		waitFor(() -> "book".equals(MTDM.getDict().getDictEntryAttribute("src", selectedDictRow())));
		click(button(mtdm, MTNLS.getString("FindAll")));
		MTDialogFindAll fa = (MTDialogFindAll) await(w -> w instanceof MTDialogFindAll);
		JTable t = find(fa, JTable.class);
		assertEquals(2, t.getRowCount(), "book and its copy");
		click(button(fa, MTNLS.getString("Close")));
		awaitGone(fa);
	}

	@Test
	@Order(3)
	void statisticsAndDuplicates() throws Exception {
		menu("DictStats");
		Window st = await(w -> w instanceof MTDialogStatistics);
		// The table is joined as tab-separated text; the entry count 4 must appear somewhere in
		// it.
		String stats = text(find(st, JTable.class));
		assertTrue(stats.contains("4"), stats);
		click(button(st, MTNLS.getString("Close")));
		awaitGone(st);
		menu("FindDupEntries");
		Window du = await(w -> w instanceof MTDialogDuplicateEntries);
		JTable t = find(du, JTable.class);
		assertEquals(2, t.getRowCount(), "the copied book");
		click(button(du, MTNLS.getString("Close")));
		awaitGone(du);
		// Both duplicate searches use MTDialogDuplicateEntries, so the first one is awaited gone
		// before the second await can match the new one.
		menu("FindSameSrcAndPosEntries");
		Window same = await(w -> w instanceof MTDialogDuplicateEntries);
		assertEquals(2, find(same, JTable.class).getRowCount(), "book/noun twice");
		click(button(same, MTNLS.getString("Close")));
		awaitGone(same);
	}

	@Test
	@Order(4)
	void saveSaveSelectedCloseReopenRecent() throws Exception {
		File uds = new File(DIR, "enjp.uds"), part = new File(DIR, "part.uds");
		menu("SaveAs");
		choose(uds);
		// Saving clears the modified flag; waiting on that as well as exists() does not stop at
		// the file's creation.
		waitFor(() -> uds.exists() && !MTDM.getDict().isModified());
		String text = new String(Files.readAllBytes(uds.toPath()), Charset.forName("Shift_JIS"));
		assertTrue(text.startsWith("<?xml version=\"1.0\" encoding=\"Shift_JIS\""), text);
		assertTrue(text.contains("tar=\"" + HASHIRU + "\""), text);
		select(row("run"));
		// Writes only the selected run entry, which the reopen below counts as 1.
		menu("SaveSelectedAs");
		choose(part);
		waitFor(part::exists);
		menu("Close");
		waitFor(() -> MTDM.getDict() == null);
		click(item(uds.getAbsolutePath()));  // File > 1 (recent files)
		waitFor(() -> MTDM.getDict() != null && MTDM.getDict().getTable() != null);
		// The reopened file must keep all 4 entries and the inflection and target edits from test
		// 1.
		assertEquals(4, MTDM.getDict().getEntryCount());
		assertEquals("ran,run", MTDM.getDict().getDictEntryAttribute("srcinfl", row("run")));
		assertEquals(PEN + "\u5148", MTDM.getDict().getDictEntryAttribute("tar", row("pen")));
		assertEquals("penz", MTDM.getDict().getDictEntryAttribute("srcinfl", row("pen")));
		menu("Open");
		choose(part);
		waitFor(() -> MTDM.getDict() != null && part.equals(MTDM.getDict().getDictHeader().getDictFile()));
		assertEquals(1, MTDM.getDict().getEntryCount());
	}

	@Test
	@Order(5)
	void importExportDelimitedAndMerge() throws Exception {
		File in = new File(DIR, "in.txt"), out = new File(DIR, "out.txt");
		// "&gt;" is the escaped delimiter, the empty line is skipped, the unknown POS "zz" is reported
		Files.write(in.toPath(), ("cat>" + NEKO + ">n\nred&gt;blue>\u8d64\u9752>n\n\ndog>\u72ac>zz\n").getBytes("UTF-8"));
		importExport("Import", in, ">", MTNLS.getString("ENC_UTF8"));
		assertNotNull(answer("OK"), "bad POS reported");
		MTDictionary dict = MTDM.getDict();
		assertEquals(4, dict.getEntryCount());
		assertEquals(NEKO, dict.getDictEntryAttribute("tar", row("cat")));
		assertTrue(row("red>blue") >= 0);
		// Export with ',' in Shift_JIS. Each line lists the attribute columns in order, keeps
		// empty ones, and writes a ',' inside a value as &#x2C;.
		importExport("Export", out, ",", MTNLS.getString("ENC_SJIS"));
		waitFor(out::exists);
		List<String> lines = Files.readAllLines(out.toPath(), Charset.forName("Shift_JIS"));
		assertTrue(lines.contains("cat," + NEKO + ",n,,,,,,"), lines.toString());
		assertTrue(lines.get(0).startsWith("run," + HASHIRU + ",v,,ran&#x2C;run,"), lines.toString());  // ',' escaped
		// merge the saved EN->JP dictionary
		importExport("Import", new File(DIR, "enjp.uds"), ",", MTNLS.getString("ENC_SJIS"));
		waitFor(() -> dict.getEntryCount() == 8);
	}

	@Test
	@Order(6)
	void preferencesUserSubjectAreaAndBackup() throws Exception {
		menu("Prefs");
		MTDialogPreferences p = (MTDialogPreferences) await(w -> w instanceof MTDialogPreferences);
		// a typed folder is checked: a missing one greys OK and Enter names it, an existing one enables OK
		JTextField dir = find(p, JTextField.class);  // the user dictionaries folder
		String good = dir.getText();
		run(() -> key(dir, "no-such-folder", KeyEvent.VK_X));
		assertTrue(!p.buttonOK.isEnabled());
		// Posted with invokeLater because Enter opens a modal message that would block run. answer
		// presses OK and returns the message, which must name the folder.
		SwingUtilities.invokeLater(() -> key(dir, "no-such-folder", KeyEvent.VK_ENTER));
		assertTrue(String.valueOf(answer("OK")).contains("no-such-folder"));
		run(() -> key(dir, good, KeyEvent.VK_X));
		assertTrue(p.buttonOK.isEnabled());
		JComboBox<?> interval = null;
		for (JComboBox<?> c : all(p, JComboBox.class))
			if ("5".equals(c.getItemAt(1))) interval = c;
		// The interval combo is the last one with "5" at index 1; it is copied into the
		// effectively final iv so that the lambda can use it.
		JComboBox<?> iv = interval;
		run(() -> iv.setSelectedItem("5"));
		for (JCheckBox c : all(p, JCheckBox.class))  // appearance: no vertical grid lines
			if (c.getText().equals(MTNLS.getString("VerticalGrid"))) run(() -> c.setSelected(false));
		MTTreePanel tree = find(p, MTTreePanel.class);
		click(find(tree, AddButton.class));
		JDialog input = (JDialog) await(w -> find(w, JOptionPane.class) != null);
		// setInputValue followed by setValue(0) closes the input box as if the text had been typed
		// and the first option pressed.
		run(() -> { JOptionPane op = find(input, JOptionPane.class); op.setInputValue("gardening"); op.setValue(0); });
		click(button(p, MTNLS.getString("OK")));
		awaitGone(p);
		// OK stores the choices in MTPreferences' static fields, which are checked directly.
		assertEquals(5, MTPreferences.backupInterval);
		assertTrue(!MTDM.getDict().getTable().getShowVerticalLines());
		assertTrue(MTPreferences.SubjectAreasUserDefined.toString().contains("gardening"));
		// the changed interval starts the backup thread on the modified dictionary; it writes the
		// recovery file at once, then every 5 minutes
		int backedUp = MTDM.getDict().getEntryCount();
		select(row("cat"));
		click(button(mtdm, MTNLS.getString("Copy") + "(C)"));
		File rec = MTDM.getDict().getDictHeader().getRecoveryFile();
		waitFor(() -> rec.exists() && rec.length() > 0);
		assertTrue(new String(Files.readAllBytes(rec.toPath()), "Shift_JIS").contains("<entry src=\"cat\">"));
		// kept across starts: File > Exit writes the file (then ends the JVM, so not called here)
		MTPreferences.savePreferencesFile();
		// Zeroed in memory first, so the reload proves that 5 comes from the file.
		MTPreferences.backupInterval = 0;
		MTPreferences.openPreferencesFile();
		assertEquals(5, MTPreferences.backupInterval);
		String prefs = new String(Files.readAllBytes(PREFS.toPath()), "ISO-8859-1");
		assertTrue(prefs.contains("gardening") && prefs.contains("showGridVertical=false"), prefs);

		// recovery as at the next start after the program was killed: the file is offered and opened
		File killed = new File(rec.getParentFile(), "killed.uds.recovery");
		Files.copy(rec.toPath(), killed.toPath());
		MTDictionary.stopBackupThread();  // a stopped thread deletes its own file
		// init runs on its own daemon thread because it shows modal prompts. answer presses Open
		// on the offer and No on the save prompt, and join waits up to 10 s.
		Thread t = new Thread(mtdm::init);
		t.setDaemon(true);
		t.start();
		assertNotNull(answer(MTNLS.getString("Open")), "recovery file offered");
		answer(MTNLS.getString("No"));  // do not save the dictionary left open
		t.join(10000);
		assertEquals(backedUp, MTDM.getDict().getEntryCount(), "as at the last backup");
		assertTrue(!killed.exists(), "recovery file used up");
	}

	@Test
	@Order(7)
	void jpEnAddCaseFrameSaveAsReopenAbout() throws Exception {
		// Swapped indexes give Japanese -> English.
		newDict(1, 0);
		assertEquals("Japanese", MTDM.getDict().getDictHeader().getSrcLang());
		MTDialogAddModifyEntry d = openAdd();
		fill(d, HASHIRU, "run", "Verb");
		// For this source language, Modify opens MTDialogCfr. The index 2 chosen in its first
		// combo is stored as the cfr attribute.
		click(button(d, MTNLS.getString("Modify")));
		MTDialogCfr cfr = (MTDialogCfr) await(w -> w instanceof MTDialogCfr);
		run(() -> find(cfr, JComboBox.class).setSelectedIndex(2));
		click(cfr.buttonOK);
		awaitGone(cfr);
		click(d.buttonNewEntry);
		// The source's second character is saved as "----", and the target's & < > are saved as
		// entities; the checks below expect both back unchanged after reopening.
		fill(d, "\u4f55\uff0d?", "what? & <why>", "Noun");
		click(d.buttonNewEntry);
		fill(d, "", "nothing", "Noun");  // mistake: no source word
		click(d.buttonOK);
		awaitGone(d);
		MTDictionary dict = MTDM.getDict();
		assertEquals(3, dict.getEntryCount());
		// Index 2 is the third entry added, the one with no source word: it is kept but marked
		// incomplete.
		assertTrue(!dict.getDictEntry(2).isComplete(), "marked as not to be built");
		Object frame = dict.getDictEntryAttribute("cfr", row(HASHIRU));
		assertTrue(frame != null && frame.toString().length() > 0);

		// Save As: a name without .uds is refused and the chooser comes back
		File uds = new File(DIR, "jpen.uds");
		menu("SaveAs");
		// A name without .uds is refused with a message. Answering OK brings the chooser back for
		// the .uds name.
		choose(new File(DIR, "jpen.txt"));
		assertNotNull(answer("OK"), "not .uds");
		choose(uds);
		waitFor(() -> uds.exists() && !MTDM.getDict().isModified());
		String text = new String(Files.readAllBytes(uds.toPath()), Charset.forName("Shift_JIS"));
		assertTrue(text.contains("src=\"\u4f55----?\"") && text.contains("tar=\"what? &amp; &lt;why&gt;\""), text);
		menu("Close");
		waitFor(() -> MTDM.getDict() == null);
		click(item(uds.getAbsolutePath()));
		waitFor(() -> MTDM.getDict() != null && MTDM.getDict().getTable() != null);
		MTDictionary re = MTDM.getDict();
		assertEquals("Japanese", re.getDictHeader().getSrcLang());
		assertEquals(3, re.getEntryCount());
		assertEquals(frame, re.getDictEntryAttribute("cfr", row(HASHIRU)));
		assertEquals("what? & <why>", re.getDictEntryAttribute("tar", row("\u4f55\uff0d?")));
		// statistics: unique values of the columns src, tar, pos and then the verb's inflection
		menu("DictStats");
		Window st = await(w -> w instanceof MTDialogStatistics);
		String stats = text(find(st, JTable.class));
		String after = stats.substring(stats.indexOf(MTNLS.getString("NumUniqueColEntries")));
		assertEquals("1", after.split("\n")[4].split("\t")[1], stats);
		click(button(st, MTNLS.getString("Close")));
		awaitGone(st);

		menu("About");
		Window about = await(w -> w instanceof MTDialogAbout);
		// The labels and text fields of the About dialog must include 5.00.00.
		assertTrue(text(about).contains("5.00.00"));
		click(((MTDialogAbout) about).buttonClose);
		awaitGone(about);
	}

	@Test
	@Order(8)
	void menuKeysAreTheLettersTheLabelsShow() {
		JMenuBar bar = mtdm.getJMenuBar();
		List<JMenuItem> items = new ArrayList<>();
		for (int m = 0; m < bar.getMenuCount(); m++) {
			items.add(bar.getMenu(m));
			for (Component c : bar.getMenu(m).getMenuComponents())
				if (c instanceof JMenuItem) items.add((JMenuItem) c);
		}
		for (JMenuItem i : items) {
			// For labels with an upper-case letter in parentheses, such as "Open(O)", the mnemonic
			// must be that letter; other labels are not checked.
			Matcher k = Pattern.compile("\\(([A-Z])\\)").matcher(i.getText());
			if (k.find()) assertEquals(k.group(1).charAt(0), (char) i.getMnemonic(), i.getText());
		}
	}

	@Test
	@Order(9)
	void newDictCaseFrameAndSaveSelected() throws Exception {
		newDict(0, 1);
		MTDialogAddModifyEntry d = openAdd();
		fill(d, "run", HASHIRU, "Verb");
		click(button(d, MTNLS.getString("Modify") + "(F)"));
		MTDialogCaseFrame cf = (MTDialogCaseFrame) await(w -> w instanceof MTDialogCaseFrame);
		// Radio button 0 is chosen as intransitive. Reopening the same dialog for walk must enable
		// combos 2 and 3 again, so that choice does not carry over to the next entry.
		click(all(cf, JRadioButton.class).get(0));  // intransitive: no object
		click(button(cf, MTNLS.getString("OK")));
		awaitGone(cf);
		click(d.buttonNewEntry);
		fill(d, "walk", "\u6b69\u304f", "Verb");
		click(button(d, MTNLS.getString("Modify") + "(F)"));
		await(w -> w == cf);
		List<JComboBox> combos = all(cf, JComboBox.class);
		assertTrue(combos.get(2).isEnabled() && combos.get(3).isEnabled(), "object meaning and postpositional open for a transitive verb");
		click(button(cf, MTNLS.getString("OK")));
		awaitGone(cf);
		click(d.buttonOK);
		awaitGone(d);
		// Save Selected As on the dictionary that was never saved lists the written file
		File part = new File(DIR, "new-part.uds");
		select(row("walk"));
		menu("SaveSelectedAs");
		choose(part);
		waitFor(part::exists);
		// A dictionary that was never saved must still put the written file first in the recent
		// list.
		waitFor(() -> part.getAbsolutePath().equals(MTPreferences.fileLast1));
	}

	// ---------------------------------------------------------------- helpers

	/** Sets a field's text as typed, ending with one key pressed and released in it. */
	static void key(JTextField f, String text, int code) {
		// Runs on the caller's thread, so callers wrap it in run or invokeLater.
		f.setText(text);
		for (int id : new int[] { KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED })
			f.dispatchEvent(new KeyEvent(f, id, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
	}

	static void newDict(int src, int tar) throws Exception {
		MTDictionary old = MTDM.getDict();
		menu("New");
		MTDialogNewDictionary n = (MTDialogNewDictionary) await(w -> w instanceof MTDialogNewDictionary);
		run(() -> { n.srcLangCombo.setSelectedIndex(src); n.tarLangCombo.setSelectedIndex(tar); });
		click(n.buttonOK);
		long end = System.currentTimeMillis() + 10000;
		// The new dictionary is told apart from the old object by identity. The loop keeps
		// answering No to a save prompt for up to 10 s.
		while (System.currentTimeMillis() < end && (MTDM.getDict() == null || MTDM.getDict() == old)) {
			answer(MTNLS.getString("No"));  // do not save the dictionary left open
			Thread.sleep(100);
		}
	}

	static MTDialogAddModifyEntry openAdd() throws Exception {
		click(button(mtdm, MTNLS.getString("Add") + "(A)"));
		return (MTDialogAddModifyEntry) await(w -> w instanceof MTDialogAddModifyEntry);
	}

	static void fill(MTDialogAddModifyEntry d, String src, String tar, String pos) throws Exception {
		run(() -> {
			d.srcWordTextField.setText(src);
			// A null pos keeps the combo's current choice.
			if (pos != null) d.srcPOSComboBox.setSelectedItem(pos);
			d.tarWordTextField.setText(tar);
		});
	}

	static void importExport(String key, File file, String delimiter, String encoding) throws Exception {
		menu(key);
		MTDialogImportExport d = (MTDialogImportExport) await(w -> w instanceof MTDialogImportExport);
		run(() -> {
			d.textFile.setText(file.getPath());
			// Every combo is offered both values, so the delimiter and encoding combos each take
			// the one they list, without the test knowing which combo is which.
			for (JComboBox<?> c : all(d, JComboBox.class)) {
				c.setSelectedItem(delimiter);
				c.setSelectedItem(encoding);
			}
			for (JCheckBox c : d.cbAttribs) c.setSelected(true);
			d.updateActive();  // as after typing the name
		});
		click(button(d, MTNLS.getString("OK")));
	}

	static void choose(File f) throws Exception {
		Window w = await(x -> find(x, JFileChooser.class) != null);
		// invokeAndWait returns here even though approval may lead to modal dialogs, because those
		// dialogs keep the EDT processing events.
		run(() -> { JFileChooser fc = find(w, JFileChooser.class); fc.setSelectedFile(f); fc.approveSelection(); });
	}

	static int row(String src) {
		MTDictionary d = MTDM.getDict();
		// Dictionary index, not table row, of the first entry with exactly this source; -1 if
		// none.
		for (int i = 0; i < d.getEntryCount(); i++)
			if (src.equals(d.getDictEntryAttribute("src", i))) return i;
		return -1;
	}

	static int selectedDictRow() {
		JTable t = MTDM.getDict().getTable();
		return ((MTTableModel) t.getModel()).tableRowToDictIndex(t.getSelectedRow());
	}

	static void select(int dictIndex) throws Exception {
		run(() -> {
			JTable t = MTDM.getDict().getTable();
			// Converts the index to its table row, since the table view and the dictionary can
			// list entries in different orders.
			int r = ((MTTableModel) t.getModel()).dictIndexToTableRow(dictIndex);
			t.setRowSelectionInterval(r, r);
		});
	}

	static void menu(String key) throws Exception {
		JMenuItem i = item(MTNLS.getString(key) + "(");
		// A disabled item fails here with the key named, instead of the click doing nothing and a
		// later wait timing out.
		assertTrue(i.isEnabled(), key + " enabled");
		SwingUtilities.invokeLater(i::doClick);
	}

	static JMenuItem item(String textStart) {
		// Only direct components of each top-level menu are searched, not submenu items; the first
		// text match wins, and no match throws.
		for (int m = 0; m < mtdm.getJMenuBar().getMenuCount(); m++)
			for (Component c : mtdm.getJMenuBar().getMenu(m).getMenuComponents())
				if (c instanceof JMenuItem && String.valueOf(((JMenuItem) c).getText()).startsWith(textStart))
					return (JMenuItem) c;
		throw new AssertionError("no menu item " + textStart);
	}

	static void click(AbstractButton b) {
		assertNotNull(b);
		// Unlike the engine test's click, there is no wait for the button to become enabled.
		SwingUtilities.invokeLater(b::doClick);
	}

	static void run(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/**
	 * Presses the button of a showing message box (or OK of the New Dictionary dialog); gives the
	 * message, null when none showed within 3 seconds.
	 */
	static Object answer(String buttonText) throws Exception {
		// Scans every 50 ms for 3 s. The New Dictionary dialog's OK is pressed whatever buttonText
		// is, and its result is "". Waiting for the window to close keeps the next answer call
		// from hitting the same box.
		long end = System.currentTimeMillis() + 3000;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows()) {
				if (!w.isShowing()) continue;
				JOptionPane op = find(w, JOptionPane.class);
				AbstractButton b = op != null ? button(op, buttonText)
					: w instanceof MTDialogNewDictionary ? ((MTDialogNewDictionary) w).buttonOK : null;
				if (b != null) {
					click(b);
					awaitGone(w);
					return op == null ? "" : op.getMessage();
				}
			}
			Thread.sleep(50);
		}
		return null;
	}

	static Window await(Predicate<Window> p) throws Exception {
		// Polls every 50 ms for up to 10 s, then fails the test.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows())
				if (w.isShowing() && p.test(w)) return w;
			Thread.sleep(50);
		}
		throw new AssertionError("window did not show");
	}

	static void awaitGone(Window w) throws Exception {
		waitFor(() -> !w.isShowing());
	}

	static void waitFor(java.util.function.BooleanSupplier c) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!c.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			Thread.sleep(50);
		}
		// Once the condition holds, an empty invokeAndWait lets events already queued on the EDT
		// finish before the caller reads the UI.
		SwingUtilities.invokeAndWait(() -> { });
	}

	static String text(JTable t) {
		StringBuilder sb = new StringBuilder();
		for (int r = 0; r < t.getRowCount(); r++)
			for (int c = 0; c < t.getColumnCount(); c++)
				sb.append(t.getValueAt(r, c)).append(c + 1 < t.getColumnCount() ? '\t' : '\n');
		return sb.toString();
	}

	static String text(Container c) {
		StringBuilder sb = new StringBuilder();
		// Labels first, then text components, each in depth-first order.
		for (javax.swing.JLabel l : all(c, javax.swing.JLabel.class)) sb.append(l.getText()).append('\n');
		for (javax.swing.text.JTextComponent t : all(c, javax.swing.text.JTextComponent.class)) sb.append(t.getText()).append('\n');
		return sb.toString();
	}

	static AbstractButton button(Container c, String textStart) {
		// First showing button whose text starts with textStart, or null; String.valueOf guards a
		// null text.
		for (AbstractButton b : all(c, AbstractButton.class))
			if (b.isShowing() && String.valueOf(b.getText()).startsWith(textStart)) return b;
		return null;
	}

	static <T extends Component> T find(Component c, Class<T> type) {
		List<T> l = all(c, type);
		return l.isEmpty() ? null : l.get(0);
	}

	/**
	 * Depth-first, including c itself. A JMenu's popup items are not container children, so menu
	 * items are not found this way.
	 */
	static <T extends Component> List<T> all(Component c, Class<T> type) {
		List<T> l = new ArrayList<>();
		if (type.isInstance(c)) l.add(type.cast(c));
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) l.addAll(all(child, type));
		return l;
	}
}
