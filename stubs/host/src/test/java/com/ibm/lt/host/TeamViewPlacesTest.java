package com.ibm.lt.host;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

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
			File host = new File("target/host").getAbsoluteFile();
			List<String> cmd = new ArrayList<>();
			if (System.getenv("DISPLAY") == null) {
				cmd.addAll(List.of("xvfb-run", "-a", "-s", "-screen 0 1280x1024x24"));
			}
			cmd.addAll(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
					"-Dhost.script=" + TeamViewPlacesScript.class.getName(),
					"-Dhost.scriptPath=" + new File("target/test-classes").getAbsolutePath(),
					"-Dhost.placesUrl=https://127.0.0.1:" + server.getHttpsPort() + "/ITS/ITSPlaces.nsf/placesview?ReadViewEntries",
					"-cp", host + "/lib/*", Launcher.class.getName(), host.toString(), work.toString()));
			Path out = work.resolve("out.txt");
			Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(out.toFile()).start();
			if (!p.waitFor(120, TimeUnit.SECONDS)) {
				p.descendants().forEach(ProcessHandle::destroyForcibly);
				p.destroyForcibly();
				p.waitFor();
			}
			String log = Files.readString(out);
			assertTrue(log.contains("PLACE OPS|Operations|bob|null"), log);
			assertTrue(log.contains("PLACE PROJ1|Project One|ann|null"), log);
			assertTrue(log.contains("PLACE SEC|Security Review|ann|93787486"), log);
			assertFalse(log.matches("(?s).*!ENTRY \\S+ 4 .*"), log);
		} finally {
			server.stop();
		}
	}
}
