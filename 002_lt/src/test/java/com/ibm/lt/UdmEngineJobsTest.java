/*
 * Drives the running dictionary manager from the test thread as a user would. Before the tests,
 * the setup writes a three-entry Shift_JIS .uds file, starts the application unless a main frame
 * is already showing, and opens the file through File > Open. The ordered tests then run the
 * build, test translation, word lookup, lexical analysis and the modify dialog's inflection list
 * against that dictionary. They depend on each other through @Order: the analysis counts book in
 * the .udf the build wrote, and each test leaves its window hidden. The static helpers poll
 * Window.getWindows() for showing windows, walk component trees to find controls, and post clicks
 * with invokeLater so that a modal dialog never blocks the test thread.
 */
package com.ibm.lt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.lt.udmjp.base.MTDictionary;
import com.ibm.lt.udmjp.ui.MTDM;
import com.ibm.lt.udmjp.ui.MTNLS;
import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The engine jobs of the Utilities menu with the engine stand-in (java.library.path of the pom):
 * build, test translation, word lookup, lexical analysis and the inflection preview, on an
 * English -> Japanese dictionary the test writes and opens through File > Open.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class UdmEngineJobsTest {

	/**
	 * Kept absolute because java.io.File.equals compares path strings, and the setup and build
	 * test compare these files with the header's dictionary and build files.
	 */
	static final File DIR = new File("engine-jobs").getAbsoluteFile();
	/**
	 * Target words of book and expensive, written into the .uds and then looked for in
	 * translations, lookup rows and the analysis.
	 */
	static final String BOOK = "\u672c", TAKAI = "\u9ad8\u3044";

	/**
	 * Runs once before all tests; each polling loop keeps pressing whatever dialog the start or
	 * the open puts up, until the expected state is reached or its time limit passes.
	 */
	@BeforeAll
	static void openDictionary() throws Exception {
		// This path is relative to the working directory, and the application keeps its properties
		// file under it, so it is created before the start as the other test classes do.
		new File("com/ibm/lt/udmjp/properties").mkdirs();
		DIR.mkdirs();
		File uds = new File(DIR, "engine.uds");
		// The bytes are encoded in Shift_JIS to match the XML declaration. The pen sense has no
		// target, which gives the statistics of 2 senses built and 1 incomplete checked by the
		// build test.
		Files.write(uds.toPath(), ("<?xml version=\"1.0\" encoding=\"Shift_JIS\" ?>\n<dictionary>\n"
				+ "<header srclang=\"English\" tarlang=\"Japanese\" version=\"5.00.00\"/>\n"
				+ "  <entry src=\"book\">\n    <sense tar=\"" + BOOK + "\" pos=\"n\">\n    </sense>\n  </entry>\n"
				+ "  <entry src=\"expensive\">\n    <sense tar=\"" + TAKAI + "\" pos=\"adj\">\n    </sense>\n  </entry>\n"
				+ "  <entry src=\"pen\">\n    <sense pos=\"n\">\n    </sense>\n  </entry>\n"  // no target: not built
				+ "</dictionary>\n").getBytes("Shift_JIS"));
		// If the manager is already up in this JVM, it is reused. Otherwise main runs on a daemon
		// thread, so a hang in it cannot keep the JVM alive after the tests.
		if (MTDM.getFrame() == null || !MTDM.getFrame().isShowing()) {
			Thread start = new Thread(() -> udmappjp.main(new String[0]));
			start.setDaemon(true);
			start.start();
			// Waits up to 60 s for main to return with a dictionary open. Both answers do nothing
			// when their dialog is not showing, so they can be sent on every pass.
			long end = System.currentTimeMillis() + 60000;
			while ((MTDM.getDict() == null || start.isAlive()) && System.currentTimeMillis() < end) {
				answer(null, "OK");  // first run: New Dictionary dialog
				answer(null, "No");  // a recovery file left by an earlier run: not opened
				Thread.sleep(300);
			}
		}
		menu("Open");
		approve(uds);
		// Polls up to 30 s until the open dictionary is this file and all 3 entries have loaded.
		// On each pass it answers No to a save prompt for a dictionary that was already open.
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end && (MTDM.getDict() == null
				|| !uds.equals(MTDM.getDict().getDictHeader().getDictFile()) || MTDM.getDict().getEntryCount() < 3)) {
			answer(null, "No");  // "save the changes?" of a dictionary left open
			Thread.sleep(200);
		}
		// Makes a timed-out open fail here, once, instead of in every later test.
		assertEquals(3, MTDM.getDict().getEntryCount());
	}

	@AfterAll
	static void stopBackup() {
		MTDictionary.stopBackupThread();  // deletes its recovery file, which the next start would offer
	}

	/**
	 * Builds into engine.udf, then checks the statistics message, the bytes written and the
	 * build-flag column of the main table.
	 */
	@Test
	@Order(1)
	void buildWritesTheUdfAndShowsTheStatistics() throws Exception {
		File udf = new File(DIR, "engine.udf");
		// Deleted first, so the byte check below reads a file this build wrote.
		udf.delete();
		menu("BuildDictAs");
		approve(udf);
		// The statistics box is the showing window holding a JOptionPane whose collected text
		// includes "Senses built". text() collects only text components, not labels.
		Window stats = await(w -> find(w, JOptionPane.class, null) != null
				&& String.valueOf(text(w)).contains("Senses built"));
		assertTrue(text(stats).contains("Senses built: 2") && text(stats).contains("Incomplete senses not built: 1"), text(stats));
		answer(stats, "OK");
		// The predicate ignores the window it is given: await only needs some window showing while
		// it polls the header for the recorded build file.
		await(w -> udf.equals(MTDM.getDict().getDictHeader().getBuildDictFile()));
		byte[] b = Files.readAllBytes(udf.toPath());
		// Read as ISO-8859-1, one char per byte, the first three bytes must be "I", "D" and a tab.
		assertEquals("ID\t", new String(b, 0, 3, StandardCharsets.ISO_8859_1));
		assertEquals(udf, MTDM.getDict().getDictHeader().getBuildDictFile());
		// rowText joins the cells with '|'. For flag, pen, ... it gives "flag|pen|...", so "|pen|"
		// matches a whole cell after the first one, and the row must begin with the not-built flag
		// text.
		JTable main = find(MTDM.getFrame(), JTable.class, null);  // build flags: the first column
		assertTrue(rowText(main, rowOf(main, "|pen|")).startsWith(MTNLS.getString("SenseWillNotBuild") + "|"), rows(main));
		assertTrue(rowText(main, rowOf(main, "|book|")).startsWith(MTNLS.getString("SenseWillBuild") + "|"), rows(main));
	}

	@Test
	@Order(2)
	void testTranslationUsesTheEntryForTypedTextAndAPage() throws Exception {
		menu("TestTranslation");
		// The translation window is the first showing JFrame other than the main frame.
		JFrame frame = (JFrame) await(w -> w instanceof JFrame && w != MTDM.getFrame());
		JTextComponent source = find(frame, JTextComponent.class, c -> c.isEditable());
		type(source, "I read a book.");
		// Buttons are matched by their NLS label directly followed by "(", the form in which the
		// labels show their mnemonic.
		click(find(frame, AbstractButton.class, b -> b.getText().startsWith(MTNLS.getString("Translate") + "(")));
		await(w -> find(frame, JTextComponent.class, c -> c.getText().startsWith("[enjp]")) != null);
		JTextComponent target = find(frame, JTextComponent.class, c -> c.getText().startsWith("[enjp]"));
		// The expected output has the words without an entry upper-cased and book replaced by
		// BOOK, behind an "[enjp]" prefix.
		assertEquals("[enjp] I READ A " + BOOK + ".", target.getText());

		// Serves one page from the loopback address on port 0, so the system picks a free port.
		// The URL typed into the source field then gets fetched and its text translated.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/page.html", x -> {
			byte[] page = "<html><body><p>An expensive book</p></body></html>".getBytes(StandardCharsets.UTF_8);
			x.sendResponseHeaders(200, page.length);
			x.getResponseBody().write(page);
			x.close();
		});
		server.start();
		try {
			type(source, "http://127.0.0.1:" + server.getAddress().getPort() + "/page.html");
			click(find(frame, AbstractButton.class, b -> b.getText().startsWith(MTNLS.getString("Translate") + "(")));
			// Polls up to 20 s. The page text "An expensive book" must come back as TAKAI, a
			// space, then BOOK.
			long end = System.currentTimeMillis() + 20000;
			while (!target.getText().contains(TAKAI) && System.currentTimeMillis() < end) Thread.sleep(200);
			assertTrue(target.getText().contains(TAKAI + " " + BOOK), target.getText());
		} finally {
			// Runs even when the assertion fails, stopping the server with no delay.
			server.stop(0);
		}
		click(find(frame, AbstractButton.class, b -> b.getText().startsWith(MTNLS.getString("ViewInBrowser"))));
		// This path is relative to the working directory. The file is decoded with the platform
		// default charset and must begin with a BASE tag pointing at the loopback server.
		File html = new File("com/ibm/lt/udmjp/MTUDM_test_output.html");
		long end = System.currentTimeMillis() + 10000;
		while (!html.exists() && System.currentTimeMillis() < end) Thread.sleep(200);
		assertTrue(new String(Files.readAllBytes(html.toPath()), Charset.defaultCharset()).startsWith("<BASE HREF=\"http://127.0.0.1:"));
		// Hidden on the EDT, not disposed; later await calls skip it because it is no longer
		// showing.
		onEdt(() -> frame.setVisible(false));
	}

	@Test
	@Order(3)
	void wordLookupShowsTheEntry() throws Exception {
		menu("WordLookup");
		// The JTable in the predicate picks the lookup window out of any other showing frame.
		JFrame frame = (JFrame) await(w -> w instanceof JFrame && w.isShowing() && w != MTDM.getFrame()
				&& find(w, JTable.class, null) != null);
		JTextComponent field = find(frame, JTextComponent.class, c -> c.isEditable());
		// The mixed-case input must still find the lower-case entry: exactly one row, with BOOK in
		// it.
		type(field, "Book");
		click(find(frame, AbstractButton.class, b -> b.getText().startsWith(MTNLS.getString("Refresh"))));
		JTable table = find(frame, JTable.class, null);
		long end = System.currentTimeMillis() + 10000;
		while (table.getRowCount() == 0 && System.currentTimeMillis() < end) Thread.sleep(200);
		assertEquals(1, table.getRowCount());
		assertTrue(rowText(table, 0).contains(BOOK), rowText(table, 0));
		onEdt(() -> frame.setVisible(false));
	}

	@Test
	@Order(4)
	void lexicalAnalysisOfTwoFilesIsShownSavedAndReopened() throws Exception {
		// Both inputs contain "book", which gives the count of 2 checked below; pen, whose sense
		// was not built, must still be listed.
		File a = new File(DIR, "a.txt"), b = new File(DIR, "b.txt"), lexan = new File(DIR, "result.lexan");
		Files.write(a.toPath(), "A book and a pen.".getBytes(StandardCharsets.UTF_8));
		Files.write(b.toPath(), "The book is expensive.".getBytes(StandardCharsets.UTF_8));
		// Deleted so that the exists() wait after the save can only be satisfied by this run.
		lexan.delete();
		menu("Lex");
		JFrame frame = (JFrame) await(w -> w instanceof JFrame && w.isShowing() && w != MTDM.getFrame()
				&& find(w, AbstractButton.class, x -> x.getText().startsWith(MTNLS.getString("Analyze"))) != null);
		// Each file goes through the Add dialog, found as a window other than the analysis frame
		// that shows a Browse button. The loop waits for the dialog to close before adding the
		// next file.
		for (File f : new File[] { a, b }) {
			click(find(frame, AbstractButton.class, x -> x.getText().startsWith(MTNLS.getString("Add") + "(")));
			Window add = await(w -> w != frame && find(w, AbstractButton.class, x -> x.getText().startsWith(MTNLS.getString("Browse"))) != null);
			JTextComponent name = find(add, JTextComponent.class, c -> c.isEditable());
			type(name, f.getPath());
			answer(add, MTNLS.getString("OK"));
			await(w -> !add.isShowing());
		}
		click(find(frame, AbstractButton.class, x -> x.getText().startsWith(MTNLS.getString("Analyze"))));
		JTable table = find(frame, JTable.class, null);
		long end = System.currentTimeMillis() + 20000;
		while (rows(table).indexOf("book") < 0 && System.currentTimeMillis() < end) Thread.sleep(200);
		String shown = rows(table);
		assertTrue(shown.contains("book") && shown.contains("pen"), shown);
		assertTrue(rowText(table, rowOf(table, "|book|")).contains("|2|"), shown);  // found in engine.udf, twice

		click(find(frame, AbstractButton.class, x -> x.getText().startsWith(MTNLS.getString("SaveAnalysis"))));
		approve(lexan);
		end = System.currentTimeMillis() + 10000;
		while (!lexan.exists() && System.currentTimeMillis() < end) Thread.sleep(200);
		// exists() turns true as soon as the file is created, so the extra half second lets the
		// writing finish before the read.
		Thread.sleep(500);
		String saved = new String(Files.readAllBytes(lexan.toPath()), Charset.defaultCharset());
		// Saved lines have the form word<pos<count, as in book<n<2.
		assertTrue(saved.contains("book<n<2"), saved);

		// Appends a line by hand, so reloading proves the table comes from the file: pencil with
		// count 5 exists only there.
		Files.write(lexan.toPath(), (saved + "pencil<unk<5\n").getBytes(Charset.defaultCharset()));
		click(find(frame, AbstractButton.class, x -> x.getText().startsWith(MTNLS.getString("LoadAnalysis"))));
		approve(lexan);
		end = System.currentTimeMillis() + 10000;
		while (rows(table).indexOf("pencil") < 0 && System.currentTimeMillis() < end) Thread.sleep(200);
		assertTrue(rows(table).contains("pencil") && rows(table).contains("book"), rows(table));
		onEdt(() -> frame.setVisible(false));
	}

	@Test
	@Order(5)
	void inflectionPreviewOfAJapaneseAdjective() throws Exception {
		JTable main = find(MTDM.getFrame(), JTable.class, null);
		int row = rowOf(main, "expensive");
		// rowOf counts in view rows, and setRowSelectionInterval takes view rows, so no model
		// conversion is needed.
		onEdt(() -> main.setRowSelectionInterval(row, row));
		menu("ModifyEntry");
		// The modify dialog is recognised by an enabled combo box whose first item contains " ("
		// followed by the first character of TAKAI, which is the inflection list.
		Window dialog = await(w -> w != MTDM.getFrame() && find(w, JComboBox.class,
				c -> c.isEnabled() && c.getItemCount() > 0 && String.valueOf(c.getItemAt(0)).contains(" (\u9ad8")) != null);
		JComboBox<?> infl = find(dialog, JComboBox.class, c -> c.getItemCount() > 0 && String.valueOf(c.getItemAt(0)).contains(" (\u9ad8"));
		// The first item must be the KEI label followed by three inflected forms in parentheses,
		// separated by comma and space.
		assertEquals(MTNLS.getString("KEI") + " (\u9ad8\u304f\u306a\u3044, \u9ad8\u304b\u3063\u305f, \u9ad8\u304f\u3066)", infl.getItemAt(0));
		answer(dialog, MTNLS.getString("Cancel"));
	}

	// ------------------------------------------------------------------ helpers

	static void approve(File file) throws Exception {
		// Waits for a window holding a JFileChooser, then sets the file and approves on the EDT.
		// invokeLater returns at once, so the caller must wait for the effect itself.
		Window chooser = await(w -> find(w, JFileChooser.class, null) != null);
		SwingUtilities.invokeLater(() -> {
			JFileChooser fc = find(chooser, JFileChooser.class, null);
			fc.setSelectedFile(file);
			fc.approveSelection();
		});
	}

	static void menu(String key) {
		// menus=true is needed because items of a closed menu are not showing. The click is posted
		// with invokeLater because it may open a modal dialog, which would block invokeAndWait.
		JMenuItem item = find(MTDM.getFrame().getJMenuBar(), JMenuItem.class, m -> m.getText().startsWith(MTNLS.getString(key) + "("), true);
		assertNotNull(item, key);
		SwingUtilities.invokeLater(item::doClick);
	}

	static void click(AbstractButton b) throws Exception {
		assertNotNull(b);
		// Waits up to 20 s for the button to become enabled, then posts the click either way.
		long end = System.currentTimeMillis() + 20000;
		while (!b.isEnabled() && System.currentTimeMillis() < end) Thread.sleep(100);
		SwingUtilities.invokeLater(b::doClick);
	}

	/** Sets the text and lets the component see a key typed, as the dialogs update on key release. */
	static void type(JTextComponent c, String text) throws Exception {
		// Runs on the EDT and waits for it. The pressed and released VK_END pair carries
		// CHAR_UNDEFINED, so no character is added, but key listeners still fire.
		onEdt(() -> {
			c.setText(text);
			for (int id : new int[] { KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED })
				c.dispatchEvent(new KeyEvent(c, id, System.currentTimeMillis(), 0, KeyEvent.VK_END, KeyEvent.CHAR_UNDEFINED));
		});
	}

	static void onEdt(Runnable r) throws Exception {
		// Must be called off the EDT, as every caller here is on the test thread; invokeAndWait
		// throws when called from the EDT itself.
		SwingUtilities.invokeAndWait(r);
	}

	/** Clicks the button starting with text in the showing window w (any window if null). */
	static void answer(Window w, String text) {
		// With w null every window is tried. The main frame is always skipped, so its own buttons
		// are never pressed by mistake. Nothing happens when no showing window has a button with
		// exactly this text.
		for (Window x : w == null ? Window.getWindows() : new Window[] { w }) {
			AbstractButton b = x.isShowing() && x != MTDM.getFrame() ? find(x, AbstractButton.class, c -> text.equals(c.getText())) : null;
			if (b != null) SwingUtilities.invokeLater(b::doClick);
		}
	}

	/**
	 * Returns the first showing window the predicate accepts, polling every 200 ms for up to 30 s,
	 * and fails the test on timeout.
	 */
	static Window await(Predicate<Window> p) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows())
				if (w.isShowing() && p.test(w)) return w;
			Thread.sleep(200);
		}
		throw new AssertionError("window not shown");
	}

	/**
	 * Depth-first; each text component adds its text and a newline, while labels and buttons add
	 * nothing.
	 */
	static String text(Container c) {
		StringBuilder sb = new StringBuilder();
		for (Component x : c.getComponents()) {
			if (x instanceof JTextComponent) sb.append(((JTextComponent) x).getText()).append('\n');
			if (x instanceof Container) sb.append(text((Container) x));
		}
		return sb.toString();
	}

	/**
	 * Adds each view column's value and then '|', so cells X, book, n give "X|book|n|".
	 */
	static String rowText(JTable t, int row) {
		StringBuilder sb = new StringBuilder();
		for (int c = 0; c < t.getColumnCount(); c++) sb.append(t.getValueAt(row, c)).append('|');
		return sb.toString();
	}

	static String rows(JTable t) {
		StringBuilder sb = new StringBuilder();
		for (int r = 0; r < t.getRowCount(); r++) sb.append(rowText(t, r)).append('\n');
		return sb.toString();
	}

	/**
	 * First view row whose joined text contains s, or -1. Passing -1 on to rowText or to a
	 * selection makes the test fail there.
	 */
	static int rowOf(JTable t, String s) {
		for (int r = 0; r < t.getRowCount(); r++) if (rowText(t, r).contains(s)) return r;
		return -1;
	}

	static <T extends Component> T find(Component c, Class<T> type, Predicate<T> p) {
		return find(c, type, p, false);
	}

	static <T extends Component> T find(Component c, Class<T> type, Predicate<T> p, boolean menus) {
		// Only showing components match unless menus is true. Matches are found depth-first, so
		// when several components fit, the one earliest in the tree wins.
		if (type.isInstance(c) && (menus || c.isShowing()) && (p == null || p.test(type.cast(c)))) return type.cast(c);
		// A JMenu's items live in its popup, not among its container children, so
		// getMenuComponents is used to reach them.
		Component[] children = c instanceof javax.swing.JMenu ? ((javax.swing.JMenu) c).getMenuComponents()
				: c instanceof Container ? ((Container) c).getComponents() : new Component[0];
		for (Component child : children) {
			T found = find(child, type, p, menus);
			if (found != null) return found;
		}
		return null;
	}
}
