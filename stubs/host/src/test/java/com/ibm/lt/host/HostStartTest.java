package com.ibm.lt.host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** Starts the assembled chat client (target/host) with the plug-in in a child JVM under a display. */
class HostStartTest {

	@Test
	void workbenchStartsThePlugInWithoutErrors() throws Exception {
		Path work = Files.createTempDirectory("host-work");
		Path out = work.resolve("out.txt");
		Process p = HostProcess.start(work, out, "host.closeAfter=3000");
		String log = HostProcess.finish(p, out, 180);
		assertEquals(0, p.exitValue(), log);
		assertFalse(HostProcess.loggedError(log), log);
		// The plug-in started in its host: its state location was made.
		assertTrue(Files.isDirectory(work.resolve(
				"workspace/.metadata/.plugins/com.ibm.collaboration.realtime.instant.team")), log);
	}
}
