/*
 * Starts the in-JVM server with WTSRMISocketFactory and a second free port as the fixed data port,
 * then checks a services query and a quick translation through it. A plain connect to the data
 * port must succeed, or the Socket constructor throws and the test fails.
 */
package com.ibm.lt;

import static org.junit.jupiter.api.Assertions.*;

import java.net.Socket;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** IBMwts.socketfactory=com.ibm.lt.WTSRMISocketFactory: the services answer on the fixed data port. */
class WTSRMISocketFactoryTest {

	@TempDir
	static Path dir;

	@Test
	void servesThroughFixedDataPort() throws Throwable {
		// Both ports come from freePort, so each is free when picked but not reserved until the
		// server binds it.
		int port = TestServer.freePort(), data = TestServer.freePort();
		assertTrue(TestServer.start(TestServer.props(dir, port, "IBMwts.socketfactory=com.ibm.lt.WTSRMISocketFactory",
				"IBMwts.rmidataport=" + data)));
		String host = "127.0.0.1:" + port;
		assertTrue(LTserver.Information(host, "services").startsWith("enbp "));
		assertEquals("[enes] SKY", LTengine.jltQuickTranslate(host, "enes", "", "sky"));
		new Socket("127.0.0.1", data).close();
		LTserver.StopServer();
	}
}
