/*
 * Starts a local team view server from the stub data and asks ITManageApplication for the global
 * configuration of two communities, one with the right password and one with a wrong one. The
 * first answer is checked value by value and for a SessionID cookie. The second is waited for on
 * the display thread and must hold the plug-in's own sent-text colour instead of the server's.
 */
package com.ibm.collaboration.realtime.instant.team;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Properties;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.Test;

import com.ibm.collaboration.realtime.instant.team.settings.TeamSessionsResources;
import com.ibm.lt.teamview.TeamViewServer;

/**
 * The global configuration read from the team view server after the form login: with
 * the right password the server's values and its session cookie are kept; with a wrong one the
 * plug-in falls back to its own defaults.
 */
class ITManageApplicationGlobalConfigTest {

	@Test
	void globalConfigurationComesFromTheViewServerOnlyAfterLogin() throws Exception {
		Display display = Display.getDefault();
		// Clears the previous default plug-in so that the Activator made next is the one the
		// application reaches; its resources are loaded here and put into the private field by
		// reflection.
		PluginReset.reset();
		Activator activator = new Activator();
		TeamSessionsResources resources = new TeamSessionsResources();
		resources.loadResources();
		Field field = Activator.class.getDeclaredField("resources");
		field.setAccessible(true);
		field.set(activator, resources);
		TeamViewServer server = new TeamViewServer(new File("../stubs/teamview/data"));
		server.start(0, -1);
		try {
			String url = "http://127.0.0.1:" + server.getHttpPort() + "/ITS/ITSPlaces.nsf/placesview?ReadViewEntries";
			ITManageApplication app = new ITManageApplication();
			app.fetchGlobalConfigurationSettings(url, false, "ann", "ann-pass", "community");
			Properties config = app.getGlobalConfigurationProperties("community");
			assertEquals(new RGB(0, 0, 0x80), ((Color) config.get("textareaSentColor")).getRGB());
			assertEquals("notes://|http://|https://", config.get("CustomURLProtocols"));
			assertEquals("1", config.get("searchArchive"));
			assertTrue(app.getCookie("community").startsWith("SessionID="));

			app.fetchGlobalConfigurationSettings(url, false, "ann", "wrong", "other");
			// The fallback for the wrong password arrives later, so events are dispatched for up
			// to five seconds until the properties for "other" appear; assertNotNull then catches
			// a timeout.
			long end = System.currentTimeMillis() + 5000;
			while (app.getGlobalConfigurationProperties("other") == null && System.currentTimeMillis() < end)
				if (!display.readAndDispatch())
					Thread.sleep(10);
			assertNotNull(app.getGlobalConfigurationProperties("other"));
			assertEquals(new RGB(0, 0, 0x66), ((Color) app.getGlobalConfigurationProperties("other").get("textareaSentColor")).getRGB());
		} finally {
			server.stop();
		}
	}
}
