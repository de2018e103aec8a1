/*
 * Two ordered tests. The first makes a self-signed RSA key pair with keytool, starts the in-JVM
 * server with WTSSocketFactory and SSL properties read from wts.properties, and checks a services
 * query and a translation over it. The second runs the factory's main with standard output
 * captured and expects only the text no problem.
 */
package com.ibm.lt;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Path;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** IBMwts.socketfactory=com.ibm.lt.WTSSocketFactory: RMI over SSL, and the factory's self-test. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class WTSSocketFactoryTest {

	@TempDir
	static Path dir;

	@Test
	@Order(1) // before anything makes the default SSL context
	void servesOverSsl() throws Throwable {
		String ks = dir.resolve("wts.p12").toString();
		// The one PKCS12 file serves as keystore and truststore, so the client side in this JVM
		// accepts the server's self-signed certificate.
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
				"-alias", "wts", "-dname", "CN=localhost", "-keystore", ks, "-storepass", "secret1", "-keypass", "secret1")
				.inheritIO().start();
		assertEquals(0, keytool.waitFor());
		int port = TestServer.freePort();
		assertTrue(TestServer.start(TestServer.props(dir, port, "IBMwts.socketfactory=com.ibm.lt.WTSSocketFactory", "IBMwts.verbose=3",
				"javax.net.ssl.keyStore=" + ks, "javax.net.ssl.keyStorePassword=secret1",
				"javax.net.ssl.trustStore=" + ks, "javax.net.ssl.trustStorePassword=secret1")));
		String host = "127.0.0.1:" + port;
		assertTrue(LTserver.Information(host, "services").startsWith("enbp "));
		assertEquals("[twen] SKY", LTengine.jltQuickTranslate(host, "twen", "", "sky"));
		LTserver.StopServer();
	}

	@Test
	void selfTestOpensSslServerSocket() throws Exception {
		// The self-test is expected to use port 5000; if it is taken, the test is skipped instead
		// of failing.
		try (ServerSocket s = new ServerSocket(5000)) {
		} catch (Exception e) {
			assumeTrue(false, "port 5000 is in use");
		}
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Output is redirected so the self-test's printed result can be compared; the finally
		// restores the real stream even if main throws.
		System.setOut(new PrintStream(buf, true));
		try {
			WTSSocketFactory.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		assertEquals("no problem", buf.toString().trim());
	}
}
