/*
 * Starts a chat server, the team view server and a loopback proxy, then runs the host as ann with
 * the jobs script. Bob's host is started once ann's output shows JOB ENTERED, or ann's process has
 * ended, or 90 seconds have passed. The tests only search the two captured logs for lines the
 * script printed.
 */
package com.ibm.lt.host;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import com.ibm.lt.chat.ChatServer;
import com.ibm.lt.teamview.TeamViewServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The jobs the plug-in runs through the team view server, in one start of the host as ann
 * (TeamViewJobsScript): global configuration, server alerts, web tabs, searches, https and proxy,
 * and the view XML parsing rules inside the started bundle.
 */
class TeamViewJobsTest {

	private static final AtomicInteger proxied = new AtomicInteger();
	private static String log;
	private static String bobLog;

	@BeforeAll
	static void runHost() throws Exception {
		Path work = Files.createTempDirectory("teamview-jobs");
		ChatServer chat = new ChatServer(0, work.resolve("chat").toFile());
		chat.start();
		TeamViewServer server = new TeamViewServer(new File("../teamview/data"));
		server.start(0, 0);
		HttpServer proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		proxy.createContext("/", TeamViewJobsTest::forward);
		proxy.start();
		int closed;
		// The port is bound and released at once, so the script can expect nothing to be listening
		// on it.
		try (ServerSocket s = new ServerSocket(0)) {
			closed = s.getLocalPort();
		}
		try {
			String url = HostProcess.placesUrl("http", server.getHttpPort());
			Path out = work.resolve("out.txt");
			Process p = HostProcess.start(work.resolve("ann"), out, "host.script=" + TeamViewJobsScript.class.getName(),
					"host.chat=localhost:" + chat.getPort(), "host.placesUrl=" + url,
					"host.httpsUrl=" + HostProcess.placesUrl("https", server.getHttpsPort()), "host.proxyPort=" + proxy.getAddress().getPort(),
					"host.closedPort=" + closed);
			// bob enters Project One after ann, who made it and so moderates it
			for (long end = System.currentTimeMillis() + 90_000; System.currentTimeMillis() < end && p.isAlive()
					&& !Files.readString(out).contains("JOB ENTERED");) {
				Thread.sleep(200);
			}
			Process bob = HostProcess.start(work.resolve("bob"), work.resolve("bob.txt"), "host.script=" + TeamViewJobsScript.class.getName(),
					"host.user=bob", "host.chat=localhost:" + chat.getPort(), "host.placesUrl=" + url);
			log = HostProcess.finish(p, out, 120);
			bobLog = HostProcess.finish(bob, work.resolve("bob.txt"), 60);
		} finally {
			proxy.stop(0);
			server.stop();
			chat.stop();
		}
		assertTrue(log.contains("JOB DONE"), log);
		assertFalse(log.contains("JOB STEP"), log);
		assertTrue(bobLog.contains("JOB bob DONE"), bobLog);
	}

	@AfterAll
	static void noLoggedErrors() {
		assertFalse(HostProcess.loggedError(log), log);
	}

	@Test
	void globalConfigurationIsFetchedCachedAndOverriddenByLocalSettings() {
		has("JOB CONFIG sent=000080 searchArchive=1 getArchive=1 military=0 web=true cached=true");
		has("JOB LOCAL military=1 getArchive=0");
		// the place window: the server's sent colour in its style, 24-hour time from the local setting
		matches("JOB LINE header=true \\(\\d\\d \\d\\d:\\d\\d:\\d\\d [A-Z][a-z]{2}\\)\n");
	}

	@Test
	void serverAlertsAreMergedWithTheUsersOwnAndFire() {
		has("JOB ALERTS global=[mine] place=[Budget|Project One, Deadlines|Project One, Outage|Operations]");
		has("JOB FIRED <FONT color=\"#ff0000\">deadline</FONT> <FONT color=\"#00aa00\">budget</FONT> sound=true");
	}

	@Test
	void webTabsShowThePlacePagesWithTheSessionCookie() {
		has("JOB WEBTABS [Live Chat, Files & Archive, Quick Reports] files=true reports=true");
	}

	@Test
	void globalAndChatRoomSearchShowTheServersResults() {
		has("JOB GLOBAL-SEARCH 1 documents found outage=true");
		has("JOB ROOM-SEARCH 2 documents found budget=true ops=false");
	}

	@Test
	void httpsAndProxySettingsReachTheServer() {
		has("JOB HTTPS sent=000080 cookie=true unreachable=000066");
		has("JOB PROXY Server places successfully retrieved.");
		assertTrue(proxied.get() >= 2, "requests through the proxy: " + proxied.get());
		matches("JOB PROXY-CLOSED Error : .*");
	}

	@Test
	void viewXmlParsingRules() {
		has("JOB PARSE-PLACES [P1|First|m1|null, P2|P2|m2|null, P3|Third|m3|123]");
		has("JOB PARSE-CONFIG 336699 a://|b:// server=0 unique=0");
		has("JOB PARSE-ALERTS {A=[x], B=[y, z]} x=(\\bdead\\w+\\b)|\\bstop\\b|(\\b[^\\s]ump\\b) 255 0 0 flash=true sound=false");
	}

	private static void has(String line) {
		assertTrue(log.contains(line), line + "\n" + log);
	}

	private static void matches(String regex) {
		assertTrue(log.matches("(?s).*" + regex + ".*"), regex + "\n" + log);
	}

	/** The proxy: forwards each request it gets (absolute URI) to the server and counts it. */
	private static void forward(HttpExchange ex) throws java.io.IOException {
		proxied.incrementAndGet();
		HttpURLConnection c = (HttpURLConnection) ex.getRequestURI().toURL().openConnection(java.net.Proxy.NO_PROXY);
		c.setInstanceFollowRedirects(false);
		c.setRequestMethod(ex.getRequestMethod());
		for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
			if (h.getKey().equalsIgnoreCase("Cookie") || h.getKey().equalsIgnoreCase("Content-Type"))
				c.setRequestProperty(h.getKey(), h.getValue().get(0));
		}
		byte[] body = ex.getRequestBody().readAllBytes();
		if (body.length > 0) {
			c.setDoOutput(true);
			c.getOutputStream().write(body);
		}
		int status = c.getResponseCode();
		if (c.getHeaderField("Set-Cookie") != null)
			ex.getResponseHeaders().add("Set-Cookie", c.getHeaderField("Set-Cookie"));
		try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream(); OutputStream out = ex.getResponseBody()) {
			byte[] bytes = in.readAllBytes();
			ex.sendResponseHeaders(status, bytes.length);
			out.write(bytes);
		}
	}
}
