/*
 * Runs the host twice in one work folder: phase 1 saves the translation settings and phase 2 reads
 * them back.
 */
package com.ibm.lt.host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** Translation settings saved in one start are read back by the next. */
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
		Path out = work.resolve("out" + phase + ".txt");
		Process p = HostProcess.start(work, out, "host.script=" + TranslationSettingsScript.class.getName(), "host.phase=" + phase);
		String log = HostProcess.finish(p, out, 120);
		assertEquals(0, p.exitValue(), log);
		assertTrue(log.contains("JOB DONE"), log);
		assertFalse(log.contains("JOB STEP") || log.contains("JOB TIMEOUT"), log);
		assertFalse(HostProcess.loggedError(log), log);
		return log;
	}
}
