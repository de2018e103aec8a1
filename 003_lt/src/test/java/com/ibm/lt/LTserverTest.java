/*
 * Starts one RMI translation server for the class, with a session limit of 3, a lease of 1, text
 * format for ende and a chained defr pair, and shares its address through the static host. The
 * tests call it through LTengine, TransObj, LTgeturl, LTdemand and LTsoap, and drive LTchain and
 * LTmonitor directly. As the assertions show, each reply is the pair in brackets followed by the
 * upper-cased text.
 */
package com.ibm.lt;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.time.Duration;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

/** The translation server over RMI on a free loopback port, with its clients. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LTserverTest {

	static final String PAIRS = "enbp encn ende enes enfr enit enjp enkr entw bpen cnen deen esen fren iten jpen kren twen";
	@TempDir
	static Path dir;
	static String host;

	@BeforeAll
	static void start() throws Throwable {
		int port = TestServer.freePort();
		// The limit of 3 and the lease of 1 are what refusesSessionOverLimitAndExpiresIdleHandle
		// relies on; defr chains LTdeen, with its own path, into LTenfr.
		Path props = TestServer.props(dir, port, "IBMwts.limit=3", "IBMwts.lease=1", "IBMende.options=*format=text",
				"Provider.defr=com.ibm.lt.LTchain",
				"Provider.defr.options=*chain=com.ibm.lt.LTdeen(*path=./deen),com.ibm.lt.LTenfr");
		assertTrue(TestServer.start(props));
		host = "127.0.0.1:" + port;
	}

	/**
	 * Ending the handle in finally frees its session place even when translation fails, which
	 * matters under the limit of 3.
	 */
	static String translate(LTinterface e, String options, String text) throws Throwable {
		Object h = e.jltBeginTranslation(options);
		try {
			return e.jltTranslate(h, text);
		} finally {
			e.jltEndTranslation(h);
		}
	}

	@Test
	void listsEveryPairItBound() throws Throwable {
		assertEquals(PAIRS + " none defr ", LTserver.Information(host, "services"));
	}

	@Test
	void translatesRemotelyWithSessionsAndQuickTranslate() throws Throwable {
		LTengine e = LTengine.GetService(host, "ende");
		Object h = e.jltBeginTranslation("*format=html");
		// With html format each text segment is translated on its own and the tags are kept, so
		// "The sky is " and "blue" each get the prefix.
		assertEquals("<p>[ende] THE SKY IS <b>[ende] BLUE</b></p>", e.jltTranslate(h, "<p>The sky is <b>blue</b></p>"));
		assertEquals("[ende] A", e.jltExtTranslate(h, "a"));
		assertEquals("", e.jltExtTranslate(h, null));
		// Offset 1, length 2 of abc is bc, so only bc is translated.
		assertEquals("[ende] BC", new String(e.jltbTranslate(h, "abc".getBytes(), 1, 2)));
		assertNotNull(e.jltInformation(h, "version", null));
		e.jltEndTranslation(h);
		assertEquals("[deen] DER HIMMEL", LTengine.jltQuickTranslate(host, "deen", "", "Der Himmel"));
		// Offset 4, length 6 of Der Himmel is Himmel.
		assertEquals("[deen] HIMMEL", new String(LTengine.jltQuickTranslate(host, "deen", "", "Der Himmel".getBytes(), 4, 6)));
	}

	@Test
	void getServiceParsesAliasesListsAndIsoCodes() throws Throwable {
		// Covers aliases (enja, koen), a lone target with English as source, and region codes such
		// as pt-br, zh-cn and zh-tw. In a source#targets list the first known target wins,
		// whatever its q value: de beats fr, and unknown xx is skipped.
		String[][] cases = { { "enja", "enjp" }, { "koen", "kren" }, { "ja", "enjp" }, { "ko", "enkr" },
				{ "en#de;q=0.8,fr", "ende" }, { "en#xx,fr", "enfr" }, { "en#pt-br", "enbp" }, { "zh-cn;q=1", "encn" },
				{ "en#zh-tw", "entw" }, { "ja#en-us", "jpen" } };
		for (String[] c : cases) {
			assertEquals("[" + c[1] + "] X", translate(LTengine.GetService(host, c[0]), "", "x"), c[0]);
		}
		assertNull(LTengine.GetService(host, "en#xx"));
	}

	@Test
	void translatesLocallyWithoutServer() throws Throwable {
		assertEquals("[fren] SALUT", translate(new LTengine(null, "fren"), "", "salut"));
	}

	@Test
	void translatesFileThroughTransObj() throws Throwable {
		Path in = Files.writeString(dir.resolve("in.html"), "<h1>Title</h1>");
		Path out = dir.resolve("out.html");
		TransObj t = new TransObj();
		t.setServer(host);
		t.setContentLanguage("en");
		t.setTargetContentLanguage("it");
		assertTrue(t.translateFile(in.toString(), out.toString()));
		assertEquals("<h1>[enit] TITLE</h1>", Files.readString(out));
	}

	@Test
	void translatesWebPageWithLinksRewritten() throws Throwable {
		HttpServer web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		byte[] page = "<html><body><a href=\"next.html\">Next</a></body></html>".getBytes();
		web.createContext("/docs/page.html", x -> {
			x.sendResponseHeaders(200, page.length);
			x.getResponseBody().write(page);
			x.close();
		});
		byte[] wide = "\u672c".repeat(2000).getBytes(StandardCharsets.UTF_8);  // 3 bytes each: a 4096 byte read ends inside one
		web.createContext("/docs/wide.html", x -> {
			x.sendResponseHeaders(200, wide.length);
			x.getResponseBody().write(wide);
			x.close();
		});
		web.start();
		try {
			String url = "http://127.0.0.1:" + web.getAddress().getPort() + "/docs/page.html";
			String out = LTgeturl.geturl(url, null, url, "http://wts/demand", host, "ende", "UTF-8", true, null, null, null, null);
			// The relative next.html is resolved against the page's folder and wrapped in the
			// demand URL with mtlang and translate parameters; the link text is translated.
			assertEquals("<html><body><a href=\"http://wts/demand?mtlang=ende&translate=http://127.0.0.1:"
					+ web.getAddress().getPort() + "/docs/next.html\">[ende] NEXT</a></body></html>", out);
			url = "http://127.0.0.1:" + web.getAddress().getPort() + "/docs/wide.html";
			out = LTgeturl.geturl(url, null, url, "http://wts/demand", host, "ende", "UTF-8", false, null, null, null, null);
			// All 2000 characters must come back whole even though a read boundary falls inside
			// one of them.
			assertTrue(out.contains("\u672c".repeat(2000)), out);
		} finally {
			web.stop(0);
		}
	}

	/** What LTdemand, run as a program on the file, prints within 10 s. */
	static String demand(Path html) throws Throwable {
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			// Runs main on another thread and abandons it after 10 s, so a hanging main fails the
			// test instead of blocking it.
			assertTimeoutPreemptively(Duration.ofSeconds(10), () -> LTdemand.main(new String[] { html.toString() }));
		} finally {
			System.setOut(old);
		}
		return buf.toString().trim();
	}

	@Test
	void demandRewritesLinksOfHtmlFile() throws Throwable {
		Path html = Files.writeString(dir.resolve("links.html"), "<a href=\"a.html\">a</a><img src=\"/i.gif\">"
				+ "<a href=\"../b.html\">b</a><a href=\"//h/c\">c</a><a href=\"#top\">t</a><a href=\"mailto:x@y\">m</a>");
		String base = "http://www.sample-site.example/images/";
		// Anchors become DEMAND links carrying mtlang=de and the absolute URL, the img only gets
		// an absolute src, and the #top and mailto links stay as they were.
		assertEquals("Answer: \n<a href=\"DEMAND?mtlang=de&translate=" + base + "more/a.htmlappend this\">a</a>"
				+ "<img src=\"http://www.sample-site.example/i.gif\">"
				+ "<a href=\"DEMAND?mtlang=de&translate=" + base + "b.html   append this\">b</a>"
				+ "<a href=\"DEMAND?mtlang=de&translate=http://h/cappend this\">c</a>"
				+ "<a href=\"#top\">t</a><a href=\"mailto:x@y\">m</a>", demand(html));
	}

	@Test
	void demandRewritesLinksUnderQuotedBaseTag() throws Throwable {
		Path html = Files.writeString(dir.resolve("base.html"), "<head><base href=\"https://h\" target=\"_top\"></head>"
				+ "<img data-src=\"d.gif\" src=\"i.gif\"><a href=\"..\">up</a>");
		// The base tag's href replaces the page URL for resolving, and data-src is left alone
		// while src is rewritten.
		assertEquals("Answer: \n<head><base href=\"https://h\" target=\"_top\"></head>"
				+ "<img data-src=\"d.gif\" src=\"https://h/i.gif\"><a href=\"DEMAND?mtlang=de&translate=https://h/..append this\">up</a>",
				demand(html));
	}

	@Test
	void transObjFollowsLanguageAndFormatOfEachCall() throws Throwable {
		TransObj t = new TransObj();
		t.setServer(host);
		t.setContentType("text");
		// With content type text the tags are translated as text; translateHTML keeps them, and
		// each call uses the pair it is given.
		assertEquals("[enfr] <B>A</B>", t.translate("<b>a</b>", "enfr"));
		assertEquals("<b>[enfr] A</b>", t.translateHTML("<b>a</b>", "enfr"));
		assertEquals("[enit] <B>A</B>", t.translate("<b>a</b>", "enit"));
		t.terminate();
		assertEquals("[enit] B", t.translate("b", "enit"));
		t.terminate();
	}

	@Test
	void chainedPairGivesBothEnginesInTurn() throws Throwable {
		LTengine e = LTengine.GetService(host, "defr");
		// LTdeen translates first, giving [deen] GUT, and LTenfr then upper-cases that whole
		// string behind its own prefix.
		assertEquals("[enfr] [DEEN] GUT", translate(e, "", "gut"));
		Object h = e.jltBeginTranslation("");
		assertEquals("[enfr] [DEEN] A", new String(e.jltbExtTranslate(h, "a".getBytes(), 0, 1)));
		assertEquals("", e.jltExtTranslate(h, null));
		e.jltEndTranslation(h);
	}

	@Test
	void chainParsesEnginesGroupsAndSharedOptions() throws Throwable {
		LTchain c = new LTchain();
		// Both engines share *format=html, but LTdeen's own (*format=text) overrides it. LTende
		// keeps the tag and gives <b>[ende] A</b>; LTdeen then treats the tag as text and
		// upper-cases all of it.
		String h = (String) c.jltBeginTranslation("*format=html *chain=com.ibm.lt.LTende,com.ibm.lt.LTdeen(*format=text) *x=1");
		assertEquals("[deen] <B>[ENDE] A</B>", c.jltTranslate(h, "<b>a</b>"));
		c.jltEndTranslation(h);
		// An ended handle, an unclosed parenthesis and a missing *chain each give null on
		// translate; an unknown engine class throws already at begin.
		assertNull(c.jltTranslate(h, "a"));
		assertNull(c.jltTranslate(c.jltBeginTranslation("*chain=com.ibm.lt.LTende(*format=html"), "a"));
		assertNull(c.jltTranslate(c.jltBeginTranslation("*format=html"), "a"));
		assertThrows(RemoteException.class, () -> c.jltBeginTranslation("*chain=com.ibm.lt.LTxxxx"));
	}

	@Test
	void refusesSessionOverLimitAndExpiresIdleHandle() throws Throwable {
		LTengine e = LTengine.GetService(host, "esen");
		// Three handles fill the limit, so the fourth begin gives null until one is ended.
		Object[] h = { e.jltBeginTranslation(""), e.jltBeginTranslation(""), e.jltBeginTranslation("") };
		assertNull(e.jltBeginTranslation(""));
		e.jltEndTranslation(h[2]);
		h[2] = e.jltBeginTranslation("");
		assertNotNull(h[2]);
		// the idle handles expire after the lease and free their places
		Object next = null;
		// Polls every 200 ms, for up to 10 s, until the lease has ended an idle handle and a begin
		// succeeds.
		for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end;) {
			Thread.sleep(200);
			next = e.jltBeginTranslation("");
		}
		assertNotNull(next);
		e.jltEndTranslation(next);
		// h[0] stayed idle past the lease, so using it throws with errno=13 in the message.
		RemoteException expired = assertThrows(RemoteException.class, () -> e.jltTranslate(h[0], "x"));
		assertTrue(expired.getMessage().contains("errno=13"));
	}

	@Test
	void monitorKeepsLimitAndEndsOnlyIdleHandles() throws Throwable {
		// With 2 as the limit the third checkLimit fails until uncheckLimit gives a place back.
		LTmonitor m = new LTmonitor(1000, 2);
		assertTrue(m.checkLimit() && m.checkLimit());
		assertFalse(m.checkLimit());
		m.uncheckLimit();
		assertTrue(m.checkLimit());
		LTende engine = new LTende();
		Object idle = engine.jltBeginTranslation(""), used = engine.jltBeginTranslation("");
		m.RegisterTransaction(engine, idle, false);
		m.RegisterTransaction(engine, used, false);
		// Touching only the used handle every 400 ms, 3.2 s in all, leaves idle untouched long
		// enough for the monitor to end it.
		for (int i = 0; i < 8; i++) {
			Thread.sleep(400);
			m.setlock(false, used);
		}
		assertFalse(m.setlock(true, idle));
		assertNull(engine.jltTranslate(idle, "x"));
		assertTrue(m.setlock(true, used));
		m.setProperties(0, 0);
	}

	@Test
	void soapFacadeCallsServer() throws Throwable {
		// LTsoap makes the same calls with string handles. soapltFile returns 0 and writes the
		// translated file, an ended handle gives null, and soapTransaction does everything in one
		// call.
		assertEquals(PAIRS + " none defr ", LTsoap.soapServerInformation(host, "services"));
		String hd = LTsoap.soapBeginTranslation(LTsoap.soapGetService(host, "ende"), "*format=text");
		assertEquals("[ende] HI", LTsoap.soapTranslate(hd, "hi"));
		assertEquals("[ende] HO", LTsoap.soapExtTranslate(hd, "ho"));
		assertNotNull(LTsoap.soapltInformation(hd, "version", null));
		Path in = Files.writeString(dir.resolve("soap.txt"), "file");
		assertEquals(0, LTsoap.soapltFile(hd, in.toString(), dir.resolve("soap.out").toString()));
		assertEquals("[ende] FILE", Files.readString(dir.resolve("soap.out")));
		LTsoap.soapEndTranslation(hd);
		assertNull(LTsoap.soapTranslate(hd, "hi"));
		assertEquals("[kren] X", LTsoap.soapTransaction(host, "kren", "", "x"));
	}

	@Test
	@Order(Integer.MAX_VALUE)
	void stopsCleanly() throws Throwable {
		// Runs last; after StopServer the names are no longer bound, so both lookups throw
		// NotBoundException.
		LTserver.StopServer();
		assertThrows(NotBoundException.class, () -> LTserver.Information(host, "services"));
		assertThrows(NotBoundException.class, () -> LTserver.lookup(LTserver.makename(host, "LTende")));
	}
}
