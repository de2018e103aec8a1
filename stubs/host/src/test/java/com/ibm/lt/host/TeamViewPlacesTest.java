package com.ibm.lt.host;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import com.ibm.lt.teamview.TeamViewServer;

import org.junit.jupiter.api.Test;

/**
 * The server place list through the host's start, over https to the stand-in's self-signed
 * certificate on the first fetch: moderators and the password place's stored password are kept.
 */
class TeamViewPlacesTest {

	@Test
	void placeListComesOverHttpsWithModeratorsAndPasswordPlace() throws Exception {
		TeamViewServer server = new TeamViewServer(new File("../teamview/data"));
		server.start(0, 0);
		try {
			Path work = Files.createTempDirectory("host-places");
			Path out = work.resolve("out.txt");
			Process p = HostProcess.start(work, out, "host.script=" + TeamViewPlacesScript.class.getName(),
					"host.placesUrl=" + HostProcess.placesUrl("https", server.getHttpsPort()));
			String log = HostProcess.finish(p, out, 120);
			assertTrue(log.contains("PLACE OPS|Operations|bob|null"), log);
			assertTrue(log.contains("PLACE PROJ1|Project One|ann|null"), log);
			assertTrue(log.contains("PLACE SEC|Security Review|ann|93787486"), log);
			assertFalse(HostProcess.loggedError(log), log);
		} finally {
			server.stop();
		}
	}
}
