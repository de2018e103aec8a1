/*
 * Starts one translation server in IIOP mode for the whole class, from the sample
 * wts-iiop.properties with the registry port appended, and keeps its address in the static host.
 * The tests translate through LTengine on that server and through a separately launched LTiiop
 * program found by JNDI. The order annotation puts stopsCleanly last because it shuts the shared
 * server down.
 */
package com.ibm.lt;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.rmi.PortableRemoteObject;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** The translation server over IIOP (sample wts-iiop.properties) on a free loopback port, and the LTiiop test program. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LTiiopTest {

	@TempDir
	static Path dir;
	static int port;
	static String host;

	@BeforeAll
	static void start() throws Throwable {
		// The same port is IBMwts.registryport, the name service port and part of host, so every
		// client below reaches the server through it.
		port = TestServer.freePort();
		List<String> lines = new ArrayList<>(Files.readAllLines(Path.of(LTiiopTest.class.getResource("/wts-iiop.properties").toURI())));
		lines.add("IBMwts.registryport=" + port);
		lines.add("com.sun.corba.ee.transport.ORBTCPConnectTimeouts=20:1000:100:500"); // a stopped server fails in 1 s, not 60
		assertTrue(TestServer.start(TestServer.props(dir, port, lines.toArray(new String[0]))));
		host = "127.0.0.1:" + port;
	}

	@Test
	void serverListsAndTranslatesOverIiop() throws Throwable {
		assertTrue(LTserver.Information(host, "services").startsWith("enbp encn ende "));
		assertTrue(LTserver.makename(host, "LTende").startsWith("iiop://"));
		LTengine e = LTengine.GetService(host, "ende");
		Object h = e.jltBeginTranslation("");
		assertEquals("[ende] THE SKY IS BLUE", e.jltTranslate(h, "The sky is blue"));
		e.jltEndTranslation(h);
		assertEquals("[deen] DER HIMMEL", LTengine.jltQuickTranslate(host, "deen", "", "Der Himmel"));
	}

	@Test
	void testProgramBindsLTiiopInNameService() throws Throwable {
		// Each argument but the last is a JVM option for the child, pointing its JNDI at the
		// CosNaming name service on this port; the last is the main class.
		TestServer.Program p = new TestServer.Program("-Djava.security.policy=" + Path.of(getClass().getResource("LTrmi.policy").toURI()),
				"-Dorg.glassfish.gmbal.no.multipleUpperBoundsException=true",
				"-Djava.naming.factory.initial=org.glassfish.jndi.cosnaming.CNCtxFactory",
				"-Djava.naming.provider.url=iiop://127.0.0.1:" + port,
				"-Djava.naming.factory.state=org.glassfish.jndi.cosnaming.RemoteToCorba", "com.ibm.lt.LTiiop");
		try {
			assertNotNull(p.await("end TESTING"));
			// An IIOP lookup gives a CORBA stub, so it has to be narrowed to LTtransport instead
			// of cast.
			LTtransport t = (LTtransport) PortableRemoteObject.narrow(
					new InitialContext().lookup("iiop://" + host + "/LTiiop"), LTtransport.class);
			assertEquals("[ende] QUICK", t.jltQuickTranslate("", "quick"));
		} finally {
			p.stop();
		}
	}

	@Test
	@Order(Integer.MAX_VALUE)
	void stopsCleanly() throws Throwable {
		LTserver.StopServer();
		assertThrows(Exception.class, () -> LTserver.Information(host, "services"));
		// LTtnameserv.stop only resets its fields when no ORB is left, so it is harmless if
		// StopServer already stopped the name service.
		LTtnameserv.stop();
	}
}
