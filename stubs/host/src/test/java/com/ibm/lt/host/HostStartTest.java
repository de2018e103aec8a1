package com.ibm.lt.host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** Starts the assembled chat client (target/host) with the plug-in in a child JVM under a display. */
class HostStartTest {

	@Test
	void workbenchStartsThePlugInWithoutErrors() throws Exception {
		File host = new File("target/host").getAbsoluteFile();
		Path work = Files.createTempDirectory("host-work");
		List<String> cmd = new ArrayList<>();
		if (System.getenv("DISPLAY") == null) {
			cmd.addAll(List.of("xvfb-run", "-a", "-s", "-screen 0 1280x1024x24"));
		}
		cmd.addAll(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-Dhost.closeAfter=3000", "-cp", host + "/lib/*", Launcher.class.getName(), host.toString(),
				work.toString()));
		Path out = work.resolve("out.txt");
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(out.toFile()).start();
		if (!p.waitFor(180, TimeUnit.SECONDS)) {
			p.descendants().forEach(ProcessHandle::destroyForcibly);
			p.destroyForcibly();
		}
		String log = Files.readString(out);
		assertEquals(0, p.exitValue(), log);
		// Equinox writes each logged ERROR (severity 4) as "!ENTRY <bundle> 4 ...".
		assertFalse(log.matches("(?s).*!ENTRY \\S+ 4 .*"), log);
		// The plug-in started in its host: its state location was made.
		assertTrue(Files.isDirectory(work.resolve(
				"workspace/.metadata/.plugins/com.ibm.collaboration.realtime.instant.team")), log);
	}
}
