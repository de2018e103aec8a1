package com.ibm.lt;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The watchdog, in a JVM of its own (needs a display: xvfb-run), relaunching the control panel it started. */
class LTwtsTest {

	@TempDir
	Path dir;

	/** The panel LTwts runs now, other than last; waits up to 30 s. */
	static ProcessHandle panel(Process wts, ProcessHandle last) throws Exception {
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(200)) {
			ProcessHandle p = wts.children().filter(c -> c.info().commandLine().orElse("").contains("com.ibm.lt.LTserverPanel start"))
					.filter(c -> last == null || c.pid() != last.pid()).findFirst().orElse(null);
			if (p != null) {
				return p;
			}
		}
		return fail("no panel started");
	}

	/** The services of the server the panel started, once they hold the pair ende; waits up to 30 s. */
	static String services(String host) throws Exception {
		for (long end = System.currentTimeMillis() + 30000;; Thread.sleep(200)) {
			try {
				String services = LTserver.Information(host, "services");
				if (services.contains("ende ") || System.currentTimeMillis() > end) {
					return services;
				}
			} catch (Exception e) {
				if (System.currentTimeMillis() > end) {
					throw e;
				}
			}
		}
	}

	@Test
	void relaunchesPanelWhenItEnds() throws Exception {
		int port = TestServer.freePort();
		LTsupport.loadwts(TestServer.props(dir, port).toString());
		Process wts = LTserverPanelTest.java(dir, "com.ibm.lt.LTwts");
		try {
			ProcessHandle first = panel(wts, null);
			assertTrue(services("127.0.0.1:" + port).contains("ende "));
			first.destroy();
			first.onExit().get(30, TimeUnit.SECONDS);
			panel(wts, first);
			assertTrue(services("127.0.0.1:" + port).contains("ende "));
		} finally {
			wts.descendants().forEach(ProcessHandle::destroyForcibly);
			wts.destroyForcibly();
		}
	}
}
