/*
 * Each test writes wts.properties into its own temporary folder and launches main of this class in
 * a new JVM there with a mode argument. The test then asserts on the marker lines main printed
 * into out.txt. In panel mode main starts the server from the panel, presses keys on its list and
 * stops it. In props mode it fills and saves the properties editor, and the test reloads the
 * rewritten file.
 */
package com.ibm.lt;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The control panel and its properties editor, each in a JVM of its own (needs a display: xvfb-run) whose
 * working directory holds the wts.properties they read and write; main below drives the panel there.
 */
class LTserverPanelTest {

	/**
	 * Not static, so each test method gets a fresh folder with its own wts.properties.
	 */
	@TempDir
	Path dir;

	/** java with this JVM's class and library path, in dir; output to dir/out.txt. */
	static Process java(Path dir, String... args) throws Exception {
		List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java"));
		cmd.addAll(Arrays.asList(args));
		// Standard error is merged into the same file, so run sees everything the child printed in
		// one string.
		ProcessBuilder pb = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true)
				.redirectOutput(dir.resolve("out.txt").toFile());
		pb.environment().put("CLASSPATH", System.getProperty("java.class.path"));
		pb.environment().put("LD_LIBRARY_PATH", System.getProperty("java.library.path"));
		pb.environment().put("PATH", System.getProperty("java.home") + "/bin:" + System.getenv("PATH"));
		return pb.start();
	}

	static String run(Path dir, String mode) throws Exception {
		Process p = java(dir, LTserverPanelTest.class.getName(), mode);
		try {
			assertTrue(p.waitFor(60, TimeUnit.SECONDS), "panel did not finish");
		} finally {
			// Forced destruction in finally ends a child that timed out; after a normal exit it
			// has no effect.
			p.destroyForcibly();
		}
		return Files.readString(dir.resolve("out.txt"));
	}

	@Test
	void panelStartsServerShowsOutputAnswersKeysAndStops() throws Exception {
		TestServer.props(dir, TestServer.freePort());
		String out = run(dir, "panel");
		assertTrue(out.contains("LIST I1001: ****Started Server*****"), out);
		assertTrue(out.contains("LIST I1000: Created object:  rmi://127.0.0.1:"), out);
		// After F2 alone, the last entry's t: value must not be 0; after F3 and another F2, it
		// must be 0.
		assertTrue(out.contains("F2 MONITOR: t:") && !out.contains("F2 MONITOR: t:0 "), out);	// the probes of start
		assertTrue(out.contains("F3 MONITOR: t:0 "), out);
		assertTrue(out.contains("F5 0"), out);
		assertTrue(out.contains("STOPPED The server is stopped."), out);
	}

	@Test
	void propertiesEditorRewritesFile() throws Exception {
		TestServer.props(dir, 1234, "IBMende.path=./ende", "Provider.defr=com.ibm.lt.LTchain");
		String out = run(dir, "props");
		assertTrue(out.contains("SAVED"), out);
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream(dir.resolve("wts.properties").toFile())) {
			p.load(in);
		}
		// The checkbox click must have switched the protocol to IIOP, while registryport and the
		// two extra lines the editor never touched survive the rewrite.
		assertEquals("7", p.get("IBMwts.limit"));
		assertEquals("IIOP", p.get("IBMwts.protocol"));
		assertEquals("1234", p.get("IBMwts.registryport"));
		// The path was typed while the first language was selected and the options after choosing
		// index 1, so each lands under its own pair.
		assertEquals("./enbp-data", p.get("IBMenbp.path"));
		assertEquals("*format=text", p.get("IBMencn.options"));
		assertEquals("./ende", p.get("IBMende.path"));
		assertEquals("com.ibm.lt.LTchain", p.get("Provider.defr"));
	}

	// ---- in the panel's own JVM ----

	static void await(BooleanSupplier ok) throws Exception {
		// The condition is checked before each 100 ms sleep, so a true condition returns at once;
		// after 30 s it throws.
		for (long end = System.currentTimeMillis() + 30000; !ok.getAsBoolean(); Thread.sleep(100)) {
			if (System.currentTimeMillis() > end) {
				throw new IllegalStateException("timed out");
			}
		}
	}

	static void key(LTserverPanel p, int code) throws Exception {
		SwingUtilities.invokeAndWait(() -> p.jlist.dispatchEvent(
				new KeyEvent(p.jlist, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED)));
		// This empty task runs only after anything the key handler posted to the event queue, so
		// the caller then reads the updated list.
		SwingUtilities.invokeAndWait(() -> { });
	}

	/** panel: start, list, F2, F3+F2, F5, stop; props: edit and save with the editor. Reports on the real stdout. */
	public static void main(String[] args) throws Exception {
		// Kept before the panel starts, so the markers reach the process output even if the panel
		// replaces System.out.
		PrintStream out = System.out;
		LTserverPanel.main(args[0].equals("panel") ? new String[] { "start" } : new String[0]);
		LTserverPanel p = (LTserverPanel) Arrays.stream(Frame.getFrames()).filter(f -> f instanceof LTserverPanel).findFirst().get();
		if (args[0].equals("panel")) {
			await(() -> p.status.getText().equals(LTsupport.getnls("statusStarted")));
			// Start counts as finished only when the list's last entry begins with I1001, the
			// Started Server message the test expects.
			await(() -> p.data.size() > 0 && p.data.lastElement().toString().startsWith("I1001"));
			for (Object o : p.data.toArray()) {
				out.println("LIST " + o);
			}
			key(p, KeyEvent.VK_F2);
			out.println("F2 " + p.data.lastElement());
			key(p, KeyEvent.VK_F3);
			key(p, KeyEvent.VK_F2);
			out.println("F3 " + p.data.lastElement());
			key(p, KeyEvent.VK_F5);
			out.println("F5 " + p.data.size());
			// Clearing the checkbox stops the server; the status text then changes to the stop
			// message.
			SwingUtilities.invokeAndWait(() -> p.checkbox.setSelected(false));
			await(() -> p.status.getText().equals(LTsupport.getnls("statusStop")));
			out.println("STOPPED " + p.status.getText());
		} else {
			LTserverProp e = p.serverPropPanel;
			SwingUtilities.invokeAndWait(() -> {
				p.setprop.doClick();
				e.limit.setText("7");
				e.checkbox.doClick();
				e.path.setText("./enbp-data");
				e.lang.setSelectedIndex(1);	// encn
				e.dicoptions.setText("*format=text");
				e.save.doClick();
			});
			// The test expects the editor hidden after save; if it is still visible, main prints
			// NOT SAVED.
			out.println(e.isVisible() ? "NOT SAVED" : "SAVED");
		}
		// exit ends the JVM that the open frame would otherwise keep running, so the waitFor in
		// run returns.
		System.exit(0);
	}
}
