/*
 * Runs a local chat server and signs ann in twice. In the first session ITManageApplication stores
 * hot keys and alerts, and a place window saves its layout; a latch waits for the three storage
 * confirmations before signing out. In the second session the three attributes are queried by
 * hand, each request ID is registered in the map the application looks answers up in, and the
 * answers are fed to attrQueried. The restored hot keys, alert keywords and parsed layout must
 * equal what was stored.
 */
package com.ibm.collaboration.realtime.instant.team;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.collaboration.realtime.instant.team.alerts.ITAlertData;
import com.ibm.collaboration.realtime.instant.team.places.ITDlgPlaceContainer;
import com.ibm.lt.chat.ChatClient;
import com.ibm.lt.chat.ChatServer;
import com.lotus.sametime.core.comparch.STSession;
import com.lotus.sametime.storage.StorageEvent;
import com.lotus.sametime.storage.StorageService;
import com.lotus.sametime.storage.StorageServiceListener;

/**
 * Hot keys, alerts and the place window's layout kept in the user's storage on the community
 * server: stored in one sign-in, they come back through the storage answers of the next
 * (attrQueried).
 */
class ITManageApplicationStorageTest {

	@TempDir
	Path data;

	@Test
	void hotKeysAlertsAndLayoutComeBackAfterSigningInAgain() throws Exception {
		Display.getDefault();
		PluginReset.reset();
		new Activator();
		ChatServer server = new ChatServer(0, data.toFile());
		server.start();
		try {
			ITManageApplication before = new ITManageApplication();
			STSession first = ChatClient.login("localhost", server.getPort(), "ann");
			StorageService storage = storage(first, before);
			// Three stores are expected, the hot keys, the alerts and the layout, each confirmed
			// by one attrStored event.
			CountDownLatch stored = new CountDownLatch(3);
			storage.addStorageServiceListener(new Listener() {
				public void attrStored(StorageEvent event) {
					stored.countDown();
				}
			});
			Hashtable keys = new Hashtable();
			keys.put("F1", "Good morning");
			keys.put("F12", "Signing off");
			before.setHotKeys(keys, "community");
			ITAlertData alert = new ITAlertData();
			alert.setAlertName("deploy");
			alert.setAlertKeywords(new String[] { "deploy*" });
			Hashtable placeAlerts = new Hashtable();
			placeAlerts.put("deploy", alert);
			Hashtable alerts = new Hashtable();
			// The alerts table maps a key, here "ALL", to a table of alerts by name; getAlerts
			// must return that same shape after the round trip.
			alerts.put("ALL", placeAlerts);
			before.setAlerts(alerts, "community");
			// The place window saves its layout through the default plug-in's application, so
			// before is installed there to use the same storage service.
			setField(Activator.getDefault(), "m_ITManageApplication", before);
			ITDlgPlaceContainer window = new ITDlgPlaceContainer(new Vector(), "", false);
			window.setCommunity("community");
			window.setLayoutSettings("<data><fontsettings><fontname>Serif</fontname><fontsize>11</fontsize><fontstyle>1</fontstyle></fontsettings>"
					+ "<colorsettings><archivedtext>1 2 3</archivedtext><senttext>4 5 6</senttext><receivedtext>7 8 9</receivedtext>"
					+ "<eventtext>10 11 12</eventtext><background>250 250 240</background></colorsettings><layoutsettings><hidedate>true</hidedate>"
					+ "<hidetime>false</hidetime><hideevents>true</hideevents><wraptext>false</wraptext><displayinitials>true</displayinitials>"
					+ "<namecolumnwidth>120</namecolumnwidth><leftspacing>7</leftspacing></layoutsettings></data>");
			window.saveLayoutSettings();
			assertTrue(stored.await(5, TimeUnit.SECONDS));
			((ChatClient) first.getCompApi(ChatClient.class.getName())).logout();

			ITManageApplication after = new ITManageApplication();
			StorageService again = storage(ChatClient.login("localhost", server.getPort(), "ann"), after);
			CountDownLatch asked = new CountDownLatch(1);
			CountDownLatch answered = new CountDownLatch(3);
			again.addStorageServiceListener(new Listener() {
				public void attrQueried(StorageEvent event) {
					try {
						// An answer can arrive before the test has put its request ID into the
						// application's maps; waiting on asked keeps attrQueried from seeing a
						// request ID it does not know yet.
						asked.await(5, TimeUnit.SECONDS);
					} catch (InterruptedException e) {
						return;
					}
					after.attrQueried(event);
					answered.countDown();
				}
			});
			// queryAttr returns the request ID of each query; mapping that ID to the community in
			// the map for that kind of answer tells attrQueried whose hot keys, alerts or layout
			// came back.
			map(after, "m_LayoutRequestID").put(again.queryAttr(300081), "community");
			map(after, "m_HotkeysID").put(again.queryAttr(300084), "community");
			map(after, "m_AlertRequestID").put(again.queryAttr(300082), "community");
			asked.countDown();
			assertTrue(answered.await(5, TimeUnit.SECONDS));

			assertEquals(keys, after.getHotKeys("community"));
			Map restored = (Map) after.getAlerts("community").get("ALL");
			assertEquals("deploy*", ((ITAlertData) restored.get("deploy")).getAlertKeywords()[0]);
			ITDlgPlaceContainer reopened = new ITDlgPlaceContainer(new Vector(), "", false);
			reopened.setLayoutSettings((String) map(after, "m_XMLLayoutSettings").get("community"));
			// Parsing the restored layout XML in a second window must give the same property map
			// as the window that saved it, font included.
			assertEquals(getField(window, "m_LayoutProperties"), getField(reopened, "m_LayoutProperties"));
			assertEquals(new FontData("Serif", 11, 1), ((Map) getField(reopened, "m_LayoutProperties")).get("FONT"));
		} finally {
			server.stop();
		}
	}

	/** The session's storage service, kept by the application as on login. */
	private static StorageService storage(STSession session, ITManageApplication application) throws Exception {
		StorageService storage = (StorageService) session.getCompApi("com.lotus.sametime.storage.StorageComp");
		// Registered under "community", the same key the test passes to setHotKeys, setAlerts and
		// setCommunity, so the stores and reads for that community go through this session.
		map(application, "m_StorageService").put("community", storage);
		return storage;
	}

	private static Map map(ITManageApplication application, String name) throws Exception {
		return (Map) getField(application, name);
	}

	private static Object getField(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private static void setField(Object o, String name, Object value) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, value);
	}

	/**
	 * Empty implementations of every listener method, so each anonymous listener in the test
	 * overrides only the event it waits for.
	 */
	static class Listener implements StorageServiceListener {
		public void attrQueried(StorageEvent event) {
		}

		public void attrStored(StorageEvent event) {
		}

		public void attrUpdated(StorageEvent event) {
		}

		public void serviceAvailable(StorageEvent event) {
		}

		public void serviceUnavailable(StorageEvent event) {
		}
	}
}
