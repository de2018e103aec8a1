package com.ibm.lt.host;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The assembled host (target/host) in a child JVM over a work folder, under xvfb-run when there is no display. */
final class HostProcess {

	/** Starts the host with the system properties given as "name=value"; its output goes to out. */
	static Process start(Path work, Path out, String... properties) throws Exception {
		File host = new File("target/host").getAbsoluteFile();
		List<String> cmd = new ArrayList<>();
		if (System.getenv("DISPLAY") == null) {
			cmd.addAll(List.of("xvfb-run", "-a", "-s", "-screen 0 1280x1024x24"));
		}
		cmd.add(Path.of(System.getProperty("java.home"), "bin", "java").toString());
		cmd.add("-Dhost.scriptPath=" + new File("target/test-classes").getAbsolutePath());
		for (String property : properties) {
			cmd.add("-D" + property);
		}
		cmd.addAll(List.of("-cp", host + "/lib/*", Launcher.class.getName(), host.toString(), work.toString()));
		return new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(out.toFile()).start();
	}

	/** The place-list URL of the team view server stand-in listening on this port. */
	static String placesUrl(String scheme, int port) {
		return scheme + "://127.0.0.1:" + port + "/ITS/ITSPlaces.nsf/placesview?ReadViewEntries";
	}

	/** Whether the host logged an ERROR: Equinox writes each (severity 4) as "!ENTRY <bundle> 4 ...". */
	static boolean loggedError(String log) {
		return log.matches("(?s).*!ENTRY \\S+ 4 .*");
	}

	/** Waits for the host, killing it after the given seconds, and returns its output. */
	static String finish(Process p, Path out, int seconds) throws Exception {
		if (!p.waitFor(seconds, TimeUnit.SECONDS)) {
			p.descendants().forEach(ProcessHandle::destroyForcibly);
			p.destroyForcibly();
			p.waitFor();
		}
		return Files.readString(out);
	}
}
