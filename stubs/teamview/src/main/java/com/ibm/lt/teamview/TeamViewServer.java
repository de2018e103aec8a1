/*
 * Stand-in for the team view server: the web application on the view server that the 001_team
 * plug-in logs in to (names.nsf?Login, session cookie) and reads its server place list
 * (?ReadViewEntries), global configuration (XMLGlobalConfig.xml?Readform), server alerts
 * (XMLAlertPlaceIDs?readviewentries), web tabs (appletfreetabs, QRSForms) and searches
 * (GlobalSearch, searchview) from. Loopback only, http and https (self-signed certificate made
 * with the JDK's keytool at start). Everything it answers comes from the data folder.
 */
package com.ibm.lt.teamview;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class TeamViewServer {

	static final String COOKIE = "SessionID";

	private final File m_DataDir;
	/**
	 * In this stub, session ids map to user names for the life of the process and nothing ever
	 * removes one, so a cookie stays valid until the server stops. The real server's login
	 * sessions time out.
	 */
	private final Map<String, String> m_Sessions = new ConcurrentHashMap<>();
	private final SecureRandom m_Random = new SecureRandom();
	private HttpServer m_Http;
	private HttpsServer m_Https;

	public TeamViewServer(File dataDir) {
		m_DataDir = dataDir;
	}

	public static void main(String[] args) throws Exception {
		int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		int httpsPort = args.length > 1 ? Integer.parseInt(args[1]) : 0;
		File data = new File(args.length > 2 ? args[2] : "data");
		TeamViewServer server = new TeamViewServer(data);
		server.start(httpPort, httpsPort);
		System.out.println("Team view server, data " + data.getAbsolutePath());
		System.out.println("http:  http://127.0.0.1:" + server.getHttpPort() + "/ITS/ITSPlaces.nsf/placesview?ReadViewEntries");
		if (server.getHttpsPort() > 0)
			System.out.println("https: https://127.0.0.1:" + server.getHttpsPort() + "/ITS/ITSPlaces.nsf/placesview?ReadViewEntries");
	}

	/** Starts http on httpPort (0 = free port) and https on httpsPort (0 = free port, -1 = none). */
	public void start(int httpPort, int httpsPort) throws Exception {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		m_Http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
		m_Http.createContext("/", this::handle);
		m_Http.start();
		if (httpsPort >= 0) {
			m_Https = HttpsServer.create(new InetSocketAddress(loopback, httpsPort), 0);
			m_Https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
			m_Https.createContext("/", this::handle);
			m_Https.start();
		}
	}

	public void stop() {
		if (m_Http != null) m_Http.stop(0);
		if (m_Https != null) m_Https.stop(0);
	}

	public int getHttpPort() {
		return m_Http.getAddress().getPort();
	}

	public int getHttpsPort() {
		return m_Https == null ? -1 : m_Https.getAddress().getPort();
	}

	/** A self-signed certificate for 127.0.0.1, made by the JDK's keytool into a temporary keystore. */
	private SSLContext sslContext() throws Exception {
		File dir = Files.createTempDirectory("teamview").toFile();
		File ks = new File(dir, "server.p12");
		char[] pass = Long.toHexString(m_Random.nextLong()).toCharArray();
		String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
		Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "teamview", "-keyalg", "RSA", "-keysize", "2048",
				"-validity", "365", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1,dns:localhost",
				"-storetype", "PKCS12", "-keystore", ks.getPath(), "-storepass", new String(pass), "-keypass", new String(pass))
				.redirectErrorStream(true).start();
		p.getInputStream().readAllBytes();
		if (p.waitFor() != 0)
			throw new IOException("keytool failed");
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(ks)) {
			store.load(in, pass);
		}
		ks.delete();
		dir.delete();
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(store, pass);
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		return ctx;
	}

	// ---------------------------------------------------------------- dispatch

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath().toLowerCase(Locale.ROOT);
			String query = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
			Map<String, String> params = params(query);
			String first = query.split("[&?]")[0].toLowerCase(Locale.ROOT);
			if (path.endsWith("/names.nsf")) {
				login(ex, first);
				return;
			}
			String user = sessionUser(ex);
			if (user == null) {
				send(ex, 401, "text/html", loginForm("Please log in", ex.getRequestURI().toString()));
				return;
			}
			if (path.endsWith("/xmlglobalconfig.xml")) {
				send(ex, 200, "text/xml", globalConfig());
			} else if (path.endsWith("/xmlalertplaceids")) {
				send(ex, 200, "text/xml", alertsView(params));
			} else if (first.equals("readviewentries")) {
				send(ex, 200, "text/xml", placesView(params));
			} else if (path.endsWith("/appletfreetabs")) {
				send(ex, 200, "text/html", placeTab(params.get("currenttabid"), "true".equalsIgnoreCase(params.get("jsbridge"))));
			} else if (path.endsWith("/qrsforms")) {
				send(ex, 200, "text/html", page("qrsforms.html", "Quick Reports", "<p>No quick reports.</p>"));
			} else if (path.endsWith("/globalsearch")) {
				send(ex, 200, "text/html", search(params, null, base(path) + "/searchview"));
			} else if (path.contains("/searchview")) {
				String restrict = params.get("restricttocategory");
				int i = path.indexOf("/its_");
				if (i >= 0 && path.indexOf(".nsf", i) > 0)
					restrict = path.substring(i + 5, path.indexOf(".nsf", i));
				send(ex, 200, "text/html", search(params, restrict, path.substring(0, path.indexOf("/searchview")) + "/searchview"));
			} else {
				send(ex, 404, "text/html", "<html><body>Not found</body></html>");
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/html", "<html><body>Error: " + esc(String.valueOf(e.getMessage())) + "</body></html>");
		}
	}

	private static String base(String path) {
		return path.substring(0, path.lastIndexOf('/'));
	}

	// ---------------------------------------------------------------- login and session

	private void login(HttpExchange ex, String first) throws IOException {
		if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
			send(ex, 200, "text/html", loginForm("Log in", ""));
			return;
		}
		Map<String, String> form = params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		String user = form.getOrDefault("username", "");
		String password = form.getOrDefault("password", "");
		String name = null;
		for (String[] row : rows("users.txt", 2)) {
			if (row[0].equalsIgnoreCase(user.trim()) && row[1].equals(password))
				name = row[0];
		}
		if (name == null) {
			send(ex, 401, "text/html", loginForm("Invalid user name or password", ""));
			return;
		}
		byte[] b = new byte[16];
		m_Random.nextBytes(b);
		StringBuilder id = new StringBuilder();
		for (byte x : b)
			id.append(String.format("%02X", x));
		m_Sessions.put(id.toString(), name);
		ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + id + "; Path=/");
		String redirect = form.getOrDefault("redirectto", "").trim();
		if (redirect.length() > 0) {
			ex.getResponseHeaders().add("Location", redirect);
			send(ex, 302, "text/html", "<html><body>Logged in</body></html>");
		} else {
			send(ex, 200, "text/html", "<html><body>Logged in as " + esc(name) + "</body></html>");
		}
	}

	private String sessionUser(HttpExchange ex) {
		List<String> headers = ex.getRequestHeaders().get("Cookie");
		if (headers == null)
			return null;
		for (String header : headers) {
			for (String part : header.split("[;,]")) {
				int eq = part.indexOf('=');
				if (eq > 0 && part.substring(0, eq).trim().equals(COOKIE)) {
					String user = m_Sessions.get(part.substring(eq + 1).trim());
					if (user != null)
						return user;
				}
			}
		}
		return null;
	}

	private static String loginForm(String message, String redirect) {
		return "<html><head><title>Server Login</title></head><body><h3>" + esc(message) + "</h3>"
				+ "<form method=\"post\" action=\"/names.nsf?Login\">User name <input name=\"username\"> "
				+ "Password <input type=\"password\" name=\"password\">"
				+ "<input type=\"hidden\" name=\"redirectto\" value=\"" + esc(redirect) + "\">"
				+ "<input type=\"submit\" value=\"Log in\"></form></body></html>";
	}

	// ---------------------------------------------------------------- views

	/** places.txt columns become entrydata 0..5: PlaceID, name, description, category, moderator, password. */
	private String placesView(Map<String, String> params) throws IOException {
		List<String[]> places = rows("places.txt", 6);
		// Start is read as a plain integer here, where the real ReadViewEntries also takes a
		// hierarchical position. For Start=2.1 the parse fails and the list begins at entry 1.
		int start = Math.max(1, intParam(params, "start", 1));
		int count = intParam(params, "count", places.size());
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		xml.append("<viewentries toplevelentries=\"").append(places.size()).append("\">\n");
		String[] names = {"PlaceID", "PlaceName", "Description", "Category", "Moderator", "Password"};
		for (int i = start - 1; i < places.size() && i < start - 1 + count; i++) {
			xml.append("<viewentry position=\"").append(i + 1).append("\" siblings=\"").append(places.size()).append("\">\n");
			for (int c = 0; c < 6; c++)
				entry(xml, c, names[c], places.get(i)[c], false);
			xml.append("</viewentry>\n");
		}
		return xml.append("</viewentries>\n").toString();
	}

	/** alerts.txt rows grouped by PlaceID: a category row, then entrydata 1..5 name, keywords, colour, flash, sound. */
	private String alertsView(Map<String, String> params) throws IOException {
		Map<String, List<String[]>> byPlace = new LinkedHashMap<>();
		for (String[] row : rows("alerts.txt", 6))
			byPlace.computeIfAbsent(row[0], k -> new ArrayList<>()).add(row);
		// This view ignores Start, so every request begins at the first place. Count alone limits
		// the output and counts category rows and document rows together: with Count=2, a place
		// with two alerts gives its category row and only its first alert.
		int count = intParam(params, "count", Integer.MAX_VALUE);
		String[] names = {"PlaceID", "AlertName", "Keywords", "Color", "Flash", "Sound"};
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		xml.append("<viewentries toplevelentries=\"").append(byPlace.size()).append("\">\n");
		int n = 0, cat = 0;
		for (Map.Entry<String, List<String[]>> e : byPlace.entrySet()) {
			if (n++ >= count)
				break;
			cat++;
			xml.append("<viewentry position=\"").append(cat).append("\" children=\"").append(e.getValue().size()).append("\">\n");
			entry(xml, 0, names[0], e.getKey(), true);
			xml.append("</viewentry>\n");
			int doc = 0;
			for (String[] row : e.getValue()) {
				if (n++ >= count)
					break;
				xml.append("<viewentry position=\"").append(cat).append('.').append(++doc).append("\">\n");
				entry(xml, 0, names[0], "", false);
				for (int c = 1; c < 6; c++)
					entry(xml, c, names[c], row[c], false);
				xml.append("</viewentry>\n");
			}
		}
		return xml.append("</viewentries>\n").toString();
	}

	private static void entry(StringBuilder xml, int column, String name, String value, boolean category) {
		xml.append("<entrydata columnnumber=\"").append(column).append("\" name=\"").append(name).append('"');
		if (category)
			xml.append(" category=\"true\"");
		xml.append(">");
		xml.append(value.isEmpty() ? "<text/>" : "<text>" + esc(value) + "</text>");
		xml.append("</entrydata>\n");
	}

	/** globalconfig.properties keys become elements of ITS/GlobalConfiguration. */
	private String globalConfig() throws IOException {
		Properties props = new Properties();
		try (InputStream in = new FileInputStream(new File(m_DataDir, "globalconfig.properties"))) {
			props.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ITS><GlobalConfiguration>\n");
		for (String key : new java.util.TreeSet<>(props.stringPropertyNames())) {
			if (key.equals("HasValidLicenseKeyNoTX"))
				continue;
			xml.append('<').append(key).append('>').append(esc(props.getProperty(key))).append("</").append(key).append(">\n");
		}
		// this stand-in holds no licence key: it always reports none
		xml.append("<HasValidLicenseKeyNoTX>0</HasValidLicenseKeyNoTX>\n");
		return xml.append("</GlobalConfiguration></ITS>\n").toString();
	}

	// ---------------------------------------------------------------- web tabs

	private String placeTab(String placeId, boolean jsbridge) throws IOException {
		String[] place = place(placeId);
		if (place == null)
			return "<html><body>Unknown place " + esc(String.valueOf(placeId)) + "</body></html>";
		StringBuilder body = new StringBuilder("<h3>" + esc(place[1]) + "</h3><p>" + esc(place[2]) + "</p>");
		File own = new File(m_DataDir, "tabs/" + place[0] + ".html");
		if (own.isFile())
			body.append(new String(Files.readAllBytes(own.toPath()), StandardCharsets.UTF_8));
		body.append("<h4>Archive</h4><table>");
		for (String[] line : transcript(place[0]))
			body.append("<tr><td>").append(esc(line[0])).append("</td><td>").append(esc(line[1])).append("</td><td>")
					.append(esc(line[2])).append("</td></tr>");
		body.append("</table>");
		if (jsbridge)
			body.append("<button onclick=\"JSBridge('ContentModified:' + document.title)\">Tell the place</button>");
		return "<html><head><title>" + esc(place[1]) + "</title></head><body>" + body + "</body></html>";
	}

	private String page(String file, String title, String fallback) throws IOException {
		File f = new File(m_DataDir, "tabs/" + file);
		String body = f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : fallback;
		return "<html><head><title>" + esc(title) + "</title></head><body>" + body + "</body></html>";
	}

	// ---------------------------------------------------------------- search

	/**
	 * Query=(a AND b) : every term must be in a transcript line (user or text), case-insensitive;
	 * restrict limits to one PlaceID. A place whose name or description holds all terms is listed too.
	 */
	private String search(Map<String, String> params, String restrict, String action) throws IOException {
		String query = params.getOrDefault("query", "").trim();
		StringBuilder body = new StringBuilder("<form method=\"get\" action=\"" + esc(action) + "\">"
				+ "<input type=\"hidden\" name=\"SearchView\" value=\"\">"
				+ (restrict != null ? "<input type=\"hidden\" name=\"RestrictToCategory\" value=\"" + esc(restrict) + "\">" : "")
				+ "<input name=\"Query\" value=\"" + esc(params.getOrDefault("original", query)) + "\"><input type=\"submit\" value=\"Search\"></form>");
		if (!query.isEmpty()) {
			if (query.startsWith("(") && query.endsWith(")"))
				query = query.substring(1, query.length() - 1);
			List<String> terms = new ArrayList<>();
			// Every word is ANDed here, and OR or NOT are not operators of a full-text query but
			// plain terms to find: "a OR b" requires "a", "or" and "b". Removing '*' turns a
			// wildcard such as budg* into a plain substring match.
			for (String t : query.split("(?i)\\s+AND\\s+|\\s+"))
				if (!t.isBlank())
					terms.add(t.toLowerCase(Locale.ROOT).replace("*", ""));
			int hits = 0;
			StringBuilder rows = new StringBuilder("<table>");
			for (String[] place : rows("places.txt", 6)) {
				if (restrict != null && !place[0].equalsIgnoreCase(restrict))
					continue;
				if (matches(place[1] + " " + place[2], terms)) {
					hits++;
					rows.append("<tr><td>").append(esc(place[1])).append("</td><td colspan=\"3\">").append(esc(place[2])).append("</td></tr>");
				}
				for (String[] line : transcript(place[0])) {
					if (matches(line[1] + " " + line[2], terms)) {
						hits++;
						rows.append("<tr><td>").append(esc(place[1])).append("</td><td>").append(esc(line[0])).append("</td><td>")
								.append(esc(line[1])).append("</td><td>").append(esc(line[2])).append("</td></tr>");
					}
				}
			}
			body.append("<p>").append(hits).append(" documents found</p>").append(rows).append("</table>");
		}
		return "<html><head><title>Search</title></head><body>" + body + "</body></html>";
	}

	private static boolean matches(String text, List<String> terms) {
		String t = text.toLowerCase(Locale.ROOT);
		for (String term : terms)
			if (!t.contains(term))
				return false;
		return !terms.isEmpty();
	}

	// ---------------------------------------------------------------- data files

	private String[] place(String placeId) throws IOException {
		if (placeId == null)
			return null;
		for (String[] place : rows("places.txt", 6))
			if (place[0].equalsIgnoreCase(placeId))
				return place;
		return null;
	}

	/** transcripts/<PlaceID>.txt : time|user|text */
	private List<String[]> transcript(String placeId) throws IOException {
		return rows("transcripts/" + placeId + ".txt", 3);
	}

	/** Lines of a '|' separated file, '#' comments and blank lines skipped, short rows padded, the last column keeps any further '|'. */
	private List<String[]> rows(String name, int columns) throws IOException {
		List<String[]> rows = new ArrayList<>();
		File f = new File(m_DataDir, name);
		if (!f.isFile())
			return rows;
		for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#"))
				continue;
			String[] parts = line.split("\\|", columns);
			String[] row = new String[columns];
			for (int i = 0; i < columns; i++)
				row[i] = i < parts.length ? parts[i].trim() : "";
			rows.add(row);
		}
		return rows;
	}

	// ---------------------------------------------------------------- helpers

	/** Parameters of a query or form body, keys lower-cased; '?' and '&' both separate. */
	static Map<String, String> params(String raw) {
		Map<String, String> map = new LinkedHashMap<>();
		for (String part : raw.split("[&?]")) {
			int eq = part.indexOf('=');
			if (eq <= 0)
				continue;
			map.put(decode(part.substring(0, eq)).toLowerCase(Locale.ROOT), decode(part.substring(eq + 1)));
		}
		return map;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s.replace(" ", "+"), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	private static int intParam(Map<String, String> params, String key, int dflt) {
		try {
			return Integer.parseInt(params.get(key).trim());
		} catch (Exception e) {
			return dflt;
		}
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
