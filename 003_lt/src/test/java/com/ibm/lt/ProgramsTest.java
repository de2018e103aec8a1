/*
 * Runs the server inside the test JVM on the default registry port once for the whole class, then
 * launches each program in a child JVM through TestServer.Program and waits on its output for a
 * marker line. The tests share that server and the static temp directory. The last two start their
 * own LTserver process on a free port, each writing wts.properties in a subdirectory so the
 * class's shared file in dir is left as it is.
 */
package com.ibm.lt;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The programs run as a user runs them, each in its own JVM. LTengine and LTrmi name the
 * registry without a port, so the server of this class listens on the default port 1099.
 */
class ProgramsTest {

	@TempDir
	static Path dir;

	@BeforeAll
	static void start() throws Exception {
		// Binding 1099 and closing it at once probes the port: if it is taken, the class is
		// skipped through the assumption instead of failing, and the close frees the port for the
		// server.
		try (ServerSocket s = new ServerSocket(1099)) {
		} catch (Exception e) {
			assumeTrue(false, "port 1099 is in use");
		}
		// TestServer.start loads the NLS properties, parses the options, starts the registry and
		// then the server in this JVM.
		assertTrue(TestServer.start(TestServer.props(dir, 1099)));
	}

	@AfterAll
	static void stop() {
		LTserver.StopServer();
	}

	@Test
	void smokeClientTranslatesOnDefaultPort() throws Exception {
		TestServer.Program p = new TestServer.Program("com.ibm.lt.LTengine");
		assertNotNull(p.await("[ende] THE SKY IS BLUE"));
		p.stop();
	}

	@Test
	void rmiTestProgramBindsItsService() throws Throwable {
		// getPath turns the resource URL into a file path, so the policy file must be reachable as
		// a plain file on the test class path.
		String policy = getClass().getResource("LTrmi.policy").getPath();
		TestServer.Program p = new TestServer.Program("-Djava.security.policy=" + policy, "com.ibm.lt.LTrmi");
		try {
			assertNotNull(p.await("end TESTING"));
			// The service the child bound is looked up in this class's registry on 1099 and called
			// from this JVM, showing it answers across processes.
			LTtransport t = (LTtransport) LTserver.lookup("rmi://127.0.0.1:1099/LTrmi");
			assertEquals("[ende] OK", t.jltQuickTranslate("", "ok"));
		} finally {
			p.stop();
		}
	}

	@Test
	void nativeTestProgramReportsVersion() throws Exception {
		TestServer.Program p = new TestServer.Program("com.ibm.lt.LTcnen");
		assertNotNull(p.await("Engine Version:"));
		p.stop();
	}

	@Test
	void serverStartsOnRegistryPortWithTrailingSpace() throws Throwable {
		int port = TestServer.freePort();
		// The registry port is written with a trailing space; the server must still start and
		// answer on that port.
		Path props = Files.write(Files.createDirectories(dir.resolve("s")).resolve("wts.properties"),
				List.of("IBMwts.verbose=1", "IBMwts.registryport=" + port + " "));
		TestServer.Program p = new TestServer.Program("com.ibm.lt.LTserver", props.toString());
		try {
			assertNotNull(p.await("Started Server"));
			assertTrue(LTserver.Information("127.0.0.1:" + port, "services").contains("ende "));
		} finally {
			p.stop();
		}
	}

	@Test
	void followModeRelaunchesServer() throws Exception {
		Path props = TestServer.props(Files.createDirectories(dir.resolve("f")), TestServer.freePort());
		TestServer.Program p = new TestServer.Program("com.ibm.lt.LTserver", "-f", props.toString());
		try {
			assertNotNull(p.await("Started Server"));
			// Only the children of the launcher are destroyed; in -f mode it must relaunch the
			// server. The first marker line was already taken from the queue, so the second await
			// needs a new line.
			p.process.children().forEach(ProcessHandle::destroy);
			assertNotNull(p.await("Started Server"));
		} finally {
			p.stop();
		}
	}
}
