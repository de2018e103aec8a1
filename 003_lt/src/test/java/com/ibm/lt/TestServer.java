package com.ibm.lt;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Starts LTserver in the test JVM the way its main does, and runs programs in their own JVM. */
class TestServer {

	static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	/** Writes wts.properties with the registry on port and the given extra lines. */
	static Path props(Path dir, int port, String... lines) throws Exception {
		List<String> all = new ArrayList<>(List.of("IBMwts.verbose=1", "IBMwts.registryport=" + port));
		all.addAll(Arrays.asList(lines));
		return Files.write(dir.resolve("wts.properties"), all);
	}

	static boolean start(Path props) {
		LTsupport.nlsproperties();
		LTserver.parseOptions(props.toString());
		LTserver.startregistry();
		return LTserver.StartServer(new String[] { props.toString() });
	}

	/** A program in its own JVM with this JVM's class and library path; its output lines are queued. */
	static class Program {
		final Process process;
		final BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		final StringBuffer seen = new StringBuffer();

		Program(String... args) throws Exception {
			List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
					"-Djava.library.path=" + System.getProperty("java.library.path")));
			cmd.addAll(Arrays.asList(args));
			ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
			pb.environment().put("CLASSPATH", System.getProperty("java.class.path"));
			pb.environment().put("LD_LIBRARY_PATH", System.getProperty("java.library.path"));
			pb.environment().put("PATH", System.getProperty("java.home") + "/bin:" + System.getenv("PATH"));
			process = pb.start();
			Thread t = new Thread(() -> {
				try (BufferedReader r = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
					for (String l; (l = r.readLine()) != null;) {
						lines.add(l);
					}
				} catch (Exception e) {
				}
			});
			t.setDaemon(true);
			t.start();
		}

		/** Waits up to 30 s for a line containing text; returns it, or fails with the lines seen. */
		String await(String text) throws InterruptedException {
			long end = System.currentTimeMillis() + 30000;
			for (String l; (l = lines.poll(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS)) != null;) {
				seen.append(l).append('\n');
				if (l.contains(text)) {
					return l;
				}
			}
			throw new AssertionError("no line with " + text + " in:\n" + seen);
		}

		void stop() {
			process.descendants().forEach(ProcessHandle::destroy);
			process.destroy();
		}
	}
}
