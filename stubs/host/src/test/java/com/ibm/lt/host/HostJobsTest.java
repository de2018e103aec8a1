package com.ibm.lt.host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import com.ibm.lt.teamview.TeamViewServer;

import org.junit.jupiter.api.Test;

/**
 * The plug-in's jobs through the host's start (HostJobsScript drives them on the UI thread), then
 * a second start over the same work folder that finds the settings and favourites kept.
 */
class HostJobsTest {

	@Test
	void jobsRunAndSettingsAndFavouritesAreKept() throws Exception {
		TeamViewServer server = new TeamViewServer(new File("../teamview/data"));
		server.start(0, 0);
		try {
			String url = HostProcess.placesUrl("http", server.getHttpPort());
			Path work = Files.createTempDirectory("host-jobs");
			String first = run(work, "1", url);
			assertTrue(first.contains("JOB NOTICE Please login to access Instant TeamSessions"), first);
			assertTrue(first.contains("JOB LOGGEDIN true"), first);
			assertTrue(first.contains("JOB PREFS true"), first);
			assertTrue(first.matches("(?s).*JOB ABOUT .*Version: 1\\.0\\.0.*"), first);
			assertTrue(first.contains("JOB MENU localhost"), first);
			assertTrue(first.contains("Project One"), first);
			assertTrue(first.contains("JOB MINIAPP Server Places,Local Places"), first);
			assertTrue(first.matches("(?s).*JOB MINIAPP-PLACES [^\\n]*Project One;[^\\n]* enter=true\n.*"), first);
			assertTrue(first.contains("JOB MINIAPP-ENTER Open a TeamSession"), first);
			assertTrue(first.contains("beforeProcessing"), first);
			String settings = Files.readString(work.resolve(
					"workspace/.metadata/.plugins/com.ibm.collaboration.realtime.instant.team/2706_Settings.ini"));
			assertTrue(settings.contains("SINGLEPLACEWINDOW=true"), settings);

			String second = run(work, "2", url);
			assertTrue(second.contains("JOB KEPT-URL " + url + " single=true proxy=127.0.0.1:3128"), second);
			assertTrue(second.matches("(?s).*JOB FAVOURITES [^\\n]*Project One.*"), second);
			// the favourite's web tab shows the server's login page: no session cookie at this start
			assertTrue(second.matches("(?s).*JOB WEBTAB [^\\n]*appletfreetabs.*"), second);
			assertFalse(second.contains("Argument cannot be null"), second);
			assertTrue(second.contains("JOB FAVOURITES-LEFT 0"), second);
		} finally {
			server.stop();
		}
	}

	private static String run(Path work, String phase, String url) throws Exception {
		Path out = work.resolve("out" + phase + ".txt");
		Process p = HostProcess.start(work, out, "host.script=" + HostJobsScript.class.getName(), "host.phase=" + phase,
				"host.placesUrl=" + url);
		String log = HostProcess.finish(p, out, 180);
		assertEquals(0, p.exitValue(), log);
		assertTrue(log.contains("JOB DONE"), log);
		assertFalse(log.contains("JOB STEP"), log);
		assertFalse(HostProcess.loggedError(log), log);
		return log;
	}
}
