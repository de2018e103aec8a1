package com.ibm.lt.host;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.ibm.collaboration.realtime.instant.team.Activator;
import com.ibm.collaboration.realtime.instant.team.ITCmpPreferencePage;
import com.ibm.collaboration.realtime.instant.team.ITManageApplication;
import com.ibm.collaboration.realtime.instant.team.ITOPlace;
import com.ibm.collaboration.realtime.instant.team.alerts.ITAlertData;

import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * Run by the host (-Dhost.script) for TeamViewJobsTest, as ann on the community "localhost": the
 * server URL stored on the preference page before signing in, then the global configuration, the
 * "Use local settings" override, server alerts merged with ann's own (stored first, as the code
 * merges them only into stored alerts) after signing in again, Project One's web tabs and the two
 * searches, https, the proxy, and the view XML parsing rules. Prints "JOB ..." lines.
 * -Dhost.user=bob: enters Project One after ann and says the line her alerts watch for.
 */
public class TeamViewJobsScript extends HostScript {

	private static final String CID = "localhost";
	private static final String USER = System.getProperty("host.user", "ann");

	public TeamViewJobsScript() {
		super(120_000);
	}

	public void run() {
		steps.add(() -> Activator.getDefault() != null && app() != null);
		if (USER.equals("bob")) {
			steps.add(() -> storeServerUrl(System.getProperty("host.placesUrl")));
			steps.add(() -> signIn(USER));
			enterProjectOne();
			steps.add(() -> participants().contains("ann"));
			long[] said = new long[1];
			steps.add(() -> { said[0] = System.currentTimeMillis(); return say("the deadline is near, the budget too"); });
			// stays in the place until ann has left it (or a minute)
			steps.add(() -> !participants().contains("ann") || System.currentTimeMillis() - said[0] > 60_000);
			steps.add(() -> { out("DONE"); PlatformUI.getWorkbench().close(); return true; });
			tick();
			return;
		}
		steps.add(() -> prefs(pd -> {
			find(pd, Text.class, t -> t.getText().startsWith("http")).setText(System.getProperty("host.placesUrl"));
			check(pd, "Enable QRS forms view", true);
		}));
		steps.add(() -> signIn(USER));
		// the global configuration, its cache, and the local settings over it
		steps.add(() -> config(CID) != null && config(CID).get("displayWebContent") != null);
		steps.add(() -> {
			out("CONFIG sent=" + hex(CID, "textareaSentColor") + " searchArchive=" + config(CID).get("searchArchive") + " getArchive="
					+ config(CID).get("displayGetArchiveButton") + " military=" + config(CID).get("MilitaryTime") + " web=" + app().isShowWebTabs(CID)
					+ " cached=" + new File(Activator.getDefault().getStateLocation().toFile(), CID + "_GlobalConfig.xml").isFile());
			return true;
		});
		steps.add(() -> prefs(pd -> {
			check(pd, "Use server settings", false);
			check(pd, "Use local settings", true);
			check(pd, "Use Military time format to display messages", true);
			check(pd, "Display \"Get Archive\" button", false);
			check(pd, "Display web content (files, notes, bookmarks...)", true);
		}));
		steps.add(() -> {
			if (preferencesOpen()) {
				return false;
			}
			out("LOCAL military=" + config(CID).get("MilitaryTime") + " getArchive=" + config(CID).get("displayGetArchiveButton"));
			return true;
		});
		// ann's own alert stored, signing in again merges the server's alerts into it
		steps.add(() -> { app().setAlerts(own(), CID); return true; });
		steps.add(() -> signIn(USER));
		steps.add(() -> app().getAlerts(CID) != null && app().getAlerts(CID).containsKey("PROJ1"));
		steps.add(() -> { app().showManageAlertsDialog(CID); return true; });
		steps.add(() -> {
			Shell s = shellNamed("Manage");
			if (s != null) {
				out("ALERTS global=" + rows(all(s, Table.class).get(0)) + " place=" + rows(all(s, Table.class).get(1)));
				s.close();
			}
			return s != null;
		});
		enterProjectOne();
		// ann made the place, so she is its moderator; bob (started by the test now) says the line the alerts watch for
		steps.add(() -> { out("ENTERED"); return true; });
		steps.add(() -> transcript("Body").contains("is near"));
		steps.add(() -> {
			String body = transcript("Body");
			Matcher m = Pattern.compile("<FONT[^>]*>[^<]*</FONT>").matcher(body);
			StringBuilder b = new StringBuilder();
			while (m.find()) {
				b.append(m.group()).append(' ');
			}
			out("FIRED " + b + "sound=" + field(place.getITBrowser(), "m_StrSoundFilePath").toString().endsWith("alert.wav"));
			Matcher t = Pattern.compile("mDateTime\"[^>]*>([^&]*)&").matcher(body);
			out("LINE header=" + transcript("Header").toUpperCase().contains("000080") + " " + (t.find() ? t.group(1) : "none"));
			return true;
		});
		// the web tabs show the place's pages from the server, with the session cookie
		steps.add(() -> {
			boolean files = false;
			boolean reports = false;
			for (Browser b : all(place, Browser.class)) {
				String text = webKit(b::getText);
				files |= text.contains("Welcome to the first project room");
				reports |= text.contains("Status report");
			}
			if (files && reports) {
				List<String> tabs = new ArrayList<>();
				for (CTabItem item : find(place, CTabFolder.class, f -> true).getItems()) {
					tabs.add(item.getText().replace("&&", "&"));
				}
				out("WEBTABS " + tabs + " files=" + files + " reports=" + reports);
			}
			return files && reports;
		});
		// global search and the chat room search from the place window's Tools menu
		boolean[] sent = new boolean[1];
		steps.add(() -> { placeMenu("Perform Global Search..."); return true; });
		steps.add(() -> {
			String text = results("Instant TeamSessions Global Search", sent,
					b -> webKit(() -> b.execute("document.forms[0].Query.value='outage'; document.forms[0].submit();")));
			if (text != null) {
				out("GLOBAL-SEARCH " + found(text) + " outage=" + text.contains("Mail gateway outage"));
				searchBrowser("Instant TeamSessions Global Search").getShell().close();
			}
			return text != null;
		});
		steps.add(() -> { sent[0] = false; placeMenu("Search Chat Room..."); return true; });
		steps.add(() -> {
			String text = results("Instant TeamSessions Place Search", sent, b -> {
				find(b.getShell(), Text.class, t -> true).setText("budget");
				click(b.getShell(), "Search");
			});
			if (text != null) {
				out("ROOM-SEARCH " + found(text) + " budget=" + text.contains("Budget approved") + " ops=" + text.contains("Operations"));
				searchBrowser("Instant TeamSessions Place Search").getShell().close();
			}
			return text != null;
		});
		// https (self-signed certificate), then the proxy for the place list's plain http calls
		steps.add(() -> {
			app().fetchGlobalConfigurationSettings(System.getProperty("host.httpsUrl"), false, "ann", "ann-pass", "tls");
			app().fetchGlobalConfigurationSettings("https://127.0.0.1:" + System.getProperty("host.closedPort") + "/ITS/x.nsf/v", false, "ann", "ann-pass", "gone");
			return true;
		});
		steps.add(() -> config("gone") != null);
		steps.add(() -> {
			out("HTTPS sent=" + hex("tls", "textareaSentColor") + " cookie=" + String.valueOf(app().getCookie("tls")).startsWith("SessionID=")
					+ " unreachable=" + hex("gone", "textareaSentColor"));
			return true;
		});
		proxy(System.getProperty("host.proxyPort"), "PROXY");
		proxy(System.getProperty("host.closedPort"), "PROXY-CLOSED");
		// the view XML parsing rules
		steps.add(this::parseRules);
		steps.add(() -> { out("DONE"); PlatformUI.getWorkbench().close(); return true; });
		tick();
	}

	/** Place list Refresh on the preference page through an HTTP proxy on the given port (Configure Proxy is modal). */
	private void proxy(String port, String label) {
		PreferenceDialog[] pd = new PreferenceDialog[1];
		steps.add(() -> {
			pd[0] = preferences();
			Object page = find(pd[0].getShell(), ITCmpPreferencePage.class, x -> true);
			((Text) field(page, "text_userName")).setText("ann");
			((Text) field(page, "text_password")).setText("ann-pass");
			check(pd[0].getShell(), "Enable Proxy Support", true);
			click(pd[0].getShell(), "Configure Proxy");
			return true;
		});
		steps.add(() -> {
			Shell s = shellNamed("Proxy Settings");
			if (s != null) {
				List<Text> fields = all(s, Text.class);
				fields.get(0).setText("127.0.0.1");
				fields.get(1).setText(port);
				click(s, "Save");
			}
			return s != null;
		});
		steps.add(() -> { click(pd[0].getShell(), "Refresh"); return true; });
		steps.add(() -> {
			Text results = (Text) field(find(pd[0].getShell(), ITCmpPreferencePage.class, x -> true), "txtResults");
			if (results.getText().isEmpty()) {
				return false;
			}
			out(label + " " + results.getText());
			check(pd[0].getShell(), "Enable Proxy Support", false);
			click(pd[0].getShell(), "Apply and Close");
			return true;
		});
	}

	private boolean parseRules() {
		try {
			ITManageApplication app = app();
			String places = "<viewentries>" + place("P1", "First", "m1", "") + place("P2", "", "m2", "") + place("P1", "Other", "m9", "")
					+ place("P3", "Third", "m3", "123") + "</viewentries>";
			Files.writeString(new File(Activator.getDefault().getStateLocation().toFile(), "parse_dom_eve.xml").toPath(), places);
			Activator.getDefault().getITCSettings().readServerPlaces("parse", "dom/eve");
			List<String> read = new ArrayList<>();
			for (Object o : new TreeMap<Object, Object>(Activator.getDefault().getITCSettings().ServerPlaces("parse")).values()) {
				ITOPlace p = (ITOPlace) o;
				read.add(p.PlaceID() + "|" + p.PlaceName() + "|" + p.ModeratorName() + "|" + p.PlacePassword());
			}
			out("PARSE-PLACES " + read);
			StringBuilder config = new StringBuilder("<ITS><GlobalConfiguration>");
			String[] keys = { "textareaBgColor", "textareaSentColor", "textareaReceivedColor", "textareaHistoryColor", "textareaEventColor",
					"moderatorTextColor", "searchArchive", "isSendDisabledBeforeArchive", "displayGetArchiveButton", "autoRetrieveArchive",
					"retrieveCompressedArchive", "displayRecentVisitors", "MilitaryTime", "ServerTime", "TimeZone", "GMTTimeZone",
					"serverGMTTimeDifference", "serverDST" };
			for (String k : keys) {
				config.append('<').append(k).append('>').append(k.endsWith("Color") ? "336699" : "1").append("</").append(k).append('>');
			}
			config.append("<CustomURLProtocols>a://,b://</CustomURLProtocols></GlobalConfiguration></ITS>");
			app.parseGlobalConfigurationSettings(config.toString(), "parse");
			out("PARSE-CONFIG " + hex("parse", "textareaSentColor") + " " + config("parse").get("CustomURLProtocols") + " server="
					+ config("parse").get("displayPlaceServerInTab") + " unique=" + config("parse").get("useUniqueDbforPlaces"));
			String alerts = "<viewentries>" + category("A") + alert("x", "dead*~~stop~~?ump", "#FF0000", "1", "")
					+ category("EMPTY") + category("B")
					+ alert("y", "why", "#000000", "0", "1") + alert("z", "zed", "#000000", "0", "1") + "</viewentries>";
			app.parseServerAlerts(alerts, "parse");
			Map<String, Object> byPlace = new TreeMap<>((Hashtable<String, Object>) ((Hashtable<?, ?>) field(app, "m_hstServerAlerts")).get("parse"));
			Map<String, Object> names = new TreeMap<>();
			byPlace.forEach((k, v) -> names.put(k, new TreeMap<>((Hashtable<?, ?>) v).keySet()));
			ITAlertData x = (ITAlertData) ((Hashtable<?, ?>) byPlace.get("A")).get("x");
			StringBuilder patterns = new StringBuilder();
			for (Object p : x.getAlertKeywordPatterns()) {
				patterns.append(patterns.length() > 0 ? "|" : "").append(p);
			}
			out("PARSE-ALERTS " + names + " x=" + patterns + " " + x.getHighlightColor() + " flash=" + x.isFlash() + " sound=" + x.isPlaySound());
		} catch (Exception ex) {
			throw new IllegalStateException(ex);
		}
		return true;
	}

	private static String place(String id, String name, String moderator, String password) {
		return "<viewentry>" + String.join("", text(id), text(name), text(""), text(""), text(moderator), text(password)) + "</viewentry>";
	}

	private static String category(String placeId) {
		return "<viewentry>" + text(placeId) + "</viewentry>";
	}

	private static String alert(String name, String keywords, String colour, String flash, String sound) {
		return "<viewentry>" + String.join("", text(""), text(name), text(keywords), text(colour), text(flash), text(sound)) + "</viewentry>";
	}

	private static String text(String value) {
		return "<entrydata>" + (value.isEmpty() ? "<text/>" : "<text>" + value + "</text>") + "</entrydata>";
	}

	private static Hashtable<String, Object> own() {
		ITAlertData a = new ITAlertData();
		a.setAlertName("mine");
		a.setAlertType(0);
		a.setAlertKeywords(new Object[] { "hello" });
		a.setAlertKeywordPatterns(new Object[] { "\\bhello\\b" });
		a.setHighlight(true);
		a.setHighlightColor("0 0 255");
		a.setPlaceID("ALL");
		Hashtable<String, Object> mine = new Hashtable<>();
		mine.put("mine", a);
		Hashtable<String, Object> all = new Hashtable<>();
		all.put("ALL", mine);
		return all;
	}

	private void enterProjectOne() {
		openProjectOne(false);
		steps.add(() -> (place = placeWindow()) != null && participants().contains(USER));
	}

	void out(String line) {
		super.out(USER.equals("bob") ? "bob " + line : line);
	}

	private boolean prefs(Consumer<Shell> change) {
		PreferenceDialog pd = preferences();
		change.accept(pd.getShell());
		click(pd.getShell(), "Apply and Close");
		return true;
	}

	private static void check(Shell s, String text, boolean on) {
		Button b = find(s, Button.class, x -> text.equals(x.getText().trim()));
		b.setSelection(on);
		b.notifyListeners(SWT.Selection, new Event());
	}

	/**
	 * The search window's results page, or null while there is none. The query is sent once, when
	 * the window has loaded its form again with the session cookie (its status bar says "Page
	 * Loaded"): a query sent before is lost to that reload.
	 */
	private String results(String title, boolean[] sent, Consumer<Browser> query) {
		Browser b = searchBrowser(title);
		String text = b == null ? "" : webKit(b::getText);
		if (text.contains("documents found")) {
			return text;
		}
		if (!sent[0] && text.contains("name=\"Query\"") && find(b.getShell(), Label.class, l -> l.getText().equals("Page Loaded")) != null) {
			sent[0] = true;
			query.accept(b);
		}
		return null;
	}

	private Browser searchBrowser(String title) {
		for (Shell s : display.getShells()) {
			if (!s.isDisposed() && s.getText().startsWith(title)) {
				return find(s, Browser.class, b -> true);
			}
		}
		return null;
	}

	private static String found(String html) {
		Matcher m = Pattern.compile("\\d+ documents found").matcher(html);
		return m.find() ? m.group() : "none";
	}

	private static String rows(Table t) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < t.getItemCount(); i++) {
			List<String> row = new ArrayList<>();
			for (int c = 1; c < t.getColumnCount(); c++) {
				if (!t.getItem(i).getText(c).isEmpty()) {
					row.add(t.getItem(i).getText(c));
				}
			}
			rows.add(String.join("|", row));
		}
		rows.sort(null);
		return rows.toString();
	}

	private static ITManageApplication app() {
		return Activator.getDefault().getITManageApplication();
	}

	private static java.util.Properties config(String cid) {
		return app().getGlobalConfigurationProperties(cid);
	}

	private static String hex(String cid, String key) {
		Color c = (Color) config(cid).get(key);
		return String.format("%02X%02X%02X", c.getRed(), c.getGreen(), c.getBlue());
	}

	private String transcript(String part) {
		return String.valueOf(field(place.getITBrowser(), "m_strChatTranscript" + part));
	}
}
