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

/** Issue 12 job 2: translation settings saved in one start are read back by the next. */
class TranslationSettingsTest {

	@Test
	void translationSettingsAreKeptAcrossStarts() throws Exception {
		Path work = Files.createTempDirectory("host-translation");
		run(work, "1");
		Path state = work.resolve("workspace/.metadata/.plugins/com.ibm.collaboration.realtime.instant.team");
		for (String f : new String[] { "Translation.ini", "users.lst", "TranslationSelectionSetting.ini" })
			assertTrue(Files.exists(state.resolve(f)), f);
		String second = run(work, "2");
		assertTrue(second.contains("JOB KEPT ann=ja Team=de fixed=ja selection=3"), second);
	}

	private static String run(Path work, String phase) throws Exception {
		File host = new File("target/host").getAbsoluteFile();
		List<String> cmd = new ArrayList<>();
		if (System.getenv("DISPLAY") == null)
			cmd.addAll(List.of("xvfb-run", "-a", "-s", "-screen 0 1280x1024x24"));
		cmd.addAll(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-Dhost.script=" + TranslationSettingsScript.class.getName(),
				"-Dhost.scriptPath=" + new File("target/test-classes").getAbsolutePath(), "-Dhost.phase=" + phase,
				"-cp", host + "/lib/*", Launcher.class.getName(), host.toString(), work.toString()));
		Path out = work.resolve("out" + phase + ".txt");
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(out.toFile()).start();
		if (!p.waitFor(120, TimeUnit.SECONDS)) {
			p.descendants().forEach(ProcessHandle::destroyForcibly);
			p.destroyForcibly();
			p.waitFor();
		}
		String log = Files.readString(out);
		assertEquals(0, p.exitValue(), log);
		assertTrue(log.contains("JOB DONE"), log);
		assertFalse(log.contains("JOB STEP") || log.contains("JOB TIMEOUT"), log);
		// Equinox writes each logged ERROR (severity 4) as "!ENTRY <bundle> 4 ...".
		assertFalse(log.matches("(?s).*!ENTRY \\S+ 4 .*"), log);
		return log;
	}
}
