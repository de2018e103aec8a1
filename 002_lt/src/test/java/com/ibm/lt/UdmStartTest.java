/*
 * Deletes the properties file so that the application takes its first-run path, then starts main
 * on a daemon thread. The loop polls the showing windows and presses OK on every dialog until
 * three things hold: the MTDM frame with its table is up, no dialog is showing, and main has
 * returned. It then checks for an empty English to Japanese dictionary and at least five menus.
 */
package com.ibm.lt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.lt.udmjp.ui.MTDM;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Starts the dictionary manager as a user does (first run, no engine) and finds its table. */
class UdmStartTest {

	@Test
	void firstRunOpensAnEmptyEnglishJapaneseTable() throws Exception {
		new java.io.File("com/ibm/lt/udmjp/properties").mkdirs();  // working folders, relative to cwd
		new java.io.File("com/ibm/lt/udmjp/properties/MTProperties.properties").delete();  // first run
		Thread start = new Thread(() -> udmappjp.main(new String[0]));
		start.setDaemon(true);
		start.start();

		JTable table = null;
		MTDM mtdm = null;
		long end = System.currentTimeMillis() + 60000;
		// Polls every 300 ms for up to 60 s and leaves early only when all three conditions hold;
		// otherwise the asserts below report what is missing.
		while (System.currentTimeMillis() < end) {
			boolean dialogShowing = false;
			for (Window w : Window.getWindows()) {
				if (!w.isShowing()) continue;
				if (w instanceof JDialog) {
					// New Dictionary dialog (English -> Japanese preselected), then the no-engine messages
					dialogShowing = true;
					AbstractButton ok = find(w, AbstractButton.class, "OK");
					// Posted with invokeLater because the dialogs are modal and a waiting call
					// would block.
					if (ok != null) SwingUtilities.invokeLater(ok::doClick);
				} else if (w instanceof MTDM) {
					mtdm = (MTDM) w;
					table = find(w, JTable.class, null);
				}
			}
			if (table != null && !dialogShowing && !start.isAlive()) break;
			Thread.sleep(300);
		}
		assertNotNull(mtdm, "main window");
		assertNotNull(table, "dictionary table");
		assertEquals(0, table.getRowCount());
		assertTrue(table.getColumnCount() > 0);
		assertEquals("English", MTDM.getDict().getDictHeader().getSrcLang());
		assertEquals("Japanese", MTDM.getDict().getDictHeader().getTarLang());
		assertTrue(mtdm.getJMenuBar().getMenuCount() >= 5);
	}

	/**
	 * textStart casts the component to AbstractButton, so it may be non-null only when type is a
	 * button class. String.valueOf turns a null label into "null".
	 */
	private static <T extends Component> T find(Component c, Class<T> type, String textStart) {
		if (type.isInstance(c) && c.isShowing()
				&& (textStart == null || String.valueOf(((AbstractButton) c).getText()).startsWith(textStart)))
			return type.cast(c);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				T found = find(child, type, textStart);
				if (found != null) return found;
			}
		return null;
	}
}
