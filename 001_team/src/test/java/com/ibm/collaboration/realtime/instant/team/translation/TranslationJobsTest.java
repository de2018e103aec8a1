/*
 * Tests translation in chat places from end to end. One translation server serves the whole class:
 * it is started on a free loopback port from a properties file written to the temporary directory.
 * Before each test, a fresh plug-in singleton is created whose preferences are an in-memory store,
 * with translation enabled and English as the reading language. connect() then points the settings
 * at a server address and rereads them. The tests check the language lists, the preview and
 * sending in a place (received by a second user through a local chat server), the fallback when
 * the server is down, the settings dialog, and the code-conversion helpers. waitFor drives the SWT
 * event loop wherever a result arrives asynchronously.
 */
package com.ibm.collaboration.realtime.instant.team.translation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.collaboration.realtime.instant.team.Activator;
import com.ibm.collaboration.realtime.instant.team.PluginReset;
import com.ibm.collaboration.realtime.instant.team.ITOPlace;
import com.ibm.collaboration.realtime.instant.team.places.ITCmpPlace;
import com.ibm.collaboration.realtime.instant.team.places.ITDlgPlaceContainer;
import com.ibm.lt.LTserver;
import com.ibm.lt.LTsupport;
import com.ibm.lt.chat.ChatClient;
import com.ibm.lt.chat.ChatServer;
import com.lotus.sametime.core.comparch.STSession;
import com.lotus.sametime.places.MyMsgListener;
import com.lotus.sametime.places.MyselfEvent;
import com.lotus.sametime.places.Place;
import com.lotus.sametime.places.PlacesService;

/**
 * Translation in places through the project's translation server (LTserver over RMI on a free
 * loopback port, with the engine stand-ins: "[pair] TEXT IN UPPER CASE"). The plug-in runs
 * without its workbench here, so the preferences are an in-memory store.
 */
class TranslationJobsTest {

	/**
	 * Static so that the one-time server setup can write into it; it is shared by all tests and
	 * also holds the chat server's directory.
	 */
	@TempDir
	static Path dir;
	static String host;
	/**
	 * Static because both the anonymous Activator and connect() read it; each test replaces it
	 * before running.
	 */
	static IPreferenceStore store;

	@BeforeAll
	static void startServer() throws Exception {
		int port = freePort();
		// The properties file sets the registry port to the free port. The same file is passed
		// both to parseOptions and to StartServer.
		Path props = Files.write(dir.resolve("wts.properties"), List.of("IBMwts.verbose=1", "IBMwts.registryport=" + port));
		// The steps run in this order: messages, options from the file, registry, then server. If
		// StartServer returns false, the setup of the whole class fails.
		LTsupport.nlsproperties();
		LTserver.parseOptions(props.toString());
		LTserver.startregistry();
		assertTrue(LTserver.StartServer(new String[] { props.toString() }));
		host = "127.0.0.1:" + port;
	}

	@AfterAll
	static void stopServer() {
		LTserver.StopServer();
	}

	@BeforeEach
	void plugin() throws Exception {
		// Creates the display on this thread if none exists yet, so that later widgets and
		// waitFor's event loop run on the same thread.
		Display.getDefault();
		store = new PreferenceStore();
		// Clears the plug-in state left by the previous test. The anonymous subclass below is then
		// the instance the tests reach through Activator.getDefault(), and it returns this test's
		// store.
		PluginReset.reset();
		new Activator() {
			public IPreferenceStore getPreferenceStore() {
				return store;
			}
		};
		// what the settings set when translation is enabled (ITCSettings.retrieveTranslationServiceSetting)
		for (String key : new String[] { "enabled", "checked", "inbound.enabled" })
			store.setValue("com.ibm.collaboration.realtime.instant.team.translation." + key, true);
		store.setValue("com.ibm.collaboration.realtime.instant.team.translation.lang.read", "en");
	}

	/** With translation on and the server address set, the services come from the server. */
	static void connect(String address) {
		// Enables translation first, then stores the address, then RetrieveSettings rereads the
		// settings so the services come from that address.
		Activator.getDefault().getITCSettings().EnableTranslation(true);
		store.setValue("com.ibm.collaboration.realtime.instant.team.translation.wts.url", address);
		Activator.getDefault().getITCSettings().RetrieveSettings();
	}

	@Test
	void servicesAreReadFromTheServerAtTheAddressSet() throws Exception {
		connect(host);
		Activator a = Activator.getDefault();
		// For en the server offers nine targets, but for ja it offers only en; the later tests
		// rely on this asymmetry.
		assertEquals("[de, en, es, fr, it, ja, ko, pt_BR, zh, zh_TW]", a.getLanguageOptions().toString());
		assertEquals(List.of("general"), a.getDomains());
		assertEquals("[de, es, fr, it, ja, ko, pt_BR, zh, zh_TW]", a.getTargetLangsByDomainAndSourceLang("general", "en").toString());
		assertEquals("[en]", a.getTargetLangsByDomainAndSourceLang("general", "ja").toString());
		ServiceInfo info = a.getCurrentService().getServiceInformation(null);
		// The server reports no providers, so looking up a provider for a pair gives "".
		assertEquals("[]", List.of(info.getAllProviders()).toString());
		assertEquals("", info.getProvider("general", new LangPair("en", "ja")));
		// the two Chinese pairs reach their own engines
		assertEquals("[encn] SKY", a.getCurrentService().getTranslation("en", "zh", "sky", "general"));
		assertEquals("[entw] SKY", a.getCurrentService().getTranslation("en", "zh_TW", "sky", "general"));
		assertEquals("[jpen] SKY", a.getCurrentService().getTranslation("ja", "en", "sky", "general"));
	}

	/**
	 * Jobs 3 and 4: the Translation tab of a place previews and back-translates what is typed, and
	 * the sent message goes out translated with the original, as the other user in the place gets it.
	 */
	@Test
	void typedTextIsPreviewedAndSentTranslated() throws Exception {
		connect(host);
		// Port 0 lets the chat server choose its own port, which getPort() reports back.
		ChatServer chat = new ChatServer(0, dir.resolve("chat").toFile());
		chat.start();
		Shell shell = null;
		try {
			// Bob enters and registers his listener before Ann enters, so that Ann's later message
			// reaches the list.
			Place bobs = enter(ChatClient.login("localhost", chat.getPort(), "bob"));
			List<String> got = new CopyOnWriteArrayList<>();
			bobs.getMyselfInPlace().addMyMsgListener(new MyMsgListener() {
				public void textReceived(MyselfEvent e) {
					got.add(e.getText());
				}

				public void dataReceived(MyselfEvent e) {
				}
			});
			Place anns = enter(ChatClient.login("localhost", chat.getPort(), "ann"));
			// ann reads English; the place speaks French (as the settings panel stores them)
			Activator.getDefault().setUserLang("ann", "en");
			Activator.getDefault().setUserLang("Team", "fr");
			shell = new Shell();
			ITCmpPlace place = new ITCmpPlace(shell, SWT.NONE, "community", "T1", false);
			ITOPlace o = new ITOPlace();
			o.PlaceName("Team");
			o.PlaceID("T1");
			place.setPlaceObject(o);
			// The private fields are set directly because the place is built without its
			// community.
			place.m_Place = anns;
			set(place, "m_MySelfInPlace", anns.getMyselfInPlace());
			set(place, "m_Section", anns.getMySection());
			set(place, "txtSend", new Text(place, SWT.NONE)); // the rest of the place window needs its community
			TranslationPopup popup = new TranslationPopup(new CTabFolder(place, SWT.NONE), place);
			OutputControlPanel panel = Activator.getDefault().getOutputControlPanel("Team");
			assertEquals("en", panel.getSourceLanguage());
			assertEquals("fr", panel.getTargetLanguage());
			// Typing triggers the preview: "good morning" goes en→fr to "[enfr] GOOD MORNING", and
			// that result goes fr→en to "[fren] [ENFR] GOOD MORNING".
			place.getSendArea().setText("good morning");
			Text[] fields = fields(popup.mOutputPanel);
			// The test waits on the back-translation because it is computed from the first result,
			// so it is ready last.
			waitFor(() -> fields[1].getText().length() > 0);
			assertEquals("[enfr] GOOD MORNING", fields[0].getText());
			assertEquals("[fren] [ENFR] GOOD MORNING", fields[1].getText());

			place.sendMessage("good morning");
			waitFor(() -> !got.isEmpty());
			// The translation comes first, followed by the original tagged with its language name
			// in brackets, which is placement 2 of integrateTranslationTXT.
			assertEquals("[enfr] GOOD MORNING[(English) good morning]", got.get(0));
		} finally {
			if (shell != null)
				shell.dispose(); // ends the panel's polling
			chat.stop();
		}
	}

	/** Server down or pair missing: the text goes on as it is, or tagged with its language. */
	@Test
	void withTheServerDownOrThePairMissingChatGoesOnUntranslated() throws Exception {
		// Nothing listens on a port that was just freed, so the language list is empty, the
		// service information throws, and the sender's text passes through unchanged.
		connect("127.0.0.1:" + freePort());
		assertTrue(Activator.getDefault().getLanguageOptions().isEmpty());
		assertThrows(Exception.class, () -> Activator.getDefault().getCurrentService().getServiceInformation(null));
		assertEquals("hello", new TranslationMessage().TranslateTextSender("hello", "ann", "Team"));

		connect(host);
		// ja→fr is not offered (from ja only en is), so the result is "".
		assertEquals("", Activator.getDefault().getCurrentService().getTranslation("ja", "fr", "konnichiwa", "general"));
		// An empty translation leaves only the original tagged with its language. With a pair
		// present, the translation is followed by the tagged original.
		assertEquals("(Japanese) konnichiwa", MessageHandler.doDisplayTranslationTXT("konnichiwa", "ja", "fr"));
		assertEquals("[jpen] KONNICHIWA[(Japanese) konnichiwa]", MessageHandler.doDisplayTranslationTXT("konnichiwa", "ja", "en"));
	}

	/**
	 * The place window's translation button opens the settings dialog; opening it changes no
	 * stored language, even when the place's language is not offered for the user's own language.
	 */
	@Test
	void openingTheTranslationSettingsKeepsTheStoredLanguages() throws Exception {
		connect(host);
		Activator.getDefault().setUserLang("ann", "ja"); // into ja only en translates
		Activator.getDefault().setUserLang("Team", "fr");
		Shell shell = new Shell();
		try {
			// The window is built without its community; only the tab folder and the selected
			// place are given.
			ITDlgPlaceContainer window = new ITDlgPlaceContainer(new Vector(), "T1", false);
			window.setUsername("ann");
			window.tabFolder = new CTabFolder(shell, SWT.NONE); // the rest of the window needs its community
			ITCmpPlace place = new ITCmpPlace(window.tabFolder, SWT.NONE, "community", "T1", false);
			ITOPlace o = new ITOPlace();
			o.PlaceName("Team");
			o.PlaceID("T1");
			place.setITOPlace(new Vector(List.of(o)));
			CTabItem tab = new CTabItem(window.tabFolder, SWT.NONE);
			tab.setControl(place);
			window.tabFolder.setSelection(tab);
			// Opening the settings dialog is a side effect of the constructor.
			new OpenTranslationPanel(window);
			ConfigurationlPanel panel = null;
			// The dialog is found by its title. The panel is the first child of the shell's second
			// child, so this depends on the dialog's layout.
			for (Shell s : Display.getDefault().getShells())
				if ("Translation Service Setting".equals(s.getText()))
					panel = (ConfigurationlPanel) ((org.eclipse.swt.widgets.Composite) s.getChildren()[1]).getChildren()[0];
			assertNotNull(panel);
			// The fourth child of the panel is the member combo. The test waits until it shows the
			// place "Team".
			Combo member = (Combo) panel.getChildren()[3];
			waitFor(() -> "Team".equals(member.getText()));
			// Drains the pending events so that any setting written asynchronously lands before
			// the asserts.
			while (Display.getDefault().readAndDispatch())
				;
			assertEquals("fr", Activator.getDefault().getUserLang("Team"));
			assertEquals("ja", Activator.getDefault().getUserLang("ann"));
		} finally {
			// Disposes every shell, the dialog included, since it may still be open.
			for (Shell s : Display.getDefault().getShells())
				s.dispose();
		}
	}

	/** The rules under the jobs: language codes of the server, and where the original goes. */
	@Test
	void languageCodesAndPlacementOfTheTranslation() {
		// Codes are converted in both directions: jp↔ja, BP↔pt_BR, tw↔zh_TW and kr↔ko, while fr
		// passes through unchanged.
		assertEquals("ja", WTSUtil.convWTStoCanonical("jp"));
		assertEquals("pt_BR", WTSUtil.convWTStoCanonical("BP"));
		assertEquals("fr", WTSUtil.convWTStoCanonical("fr"));
		assertEquals("tw", WTSUtil.convCanonicaltoWTS("zh_TW"));
		assertEquals("kr", WTSUtil.convCanonicaltoWTS("ko"));
		// With placement 2 the translation comes first and the tagged original follows in
		// brackets; with 3 the tagged original comes first and the translation follows in square
		// brackets after a space.
		assertEquals("BONJOUR[(English) hello]", HTMLUtil.integrateTranslationTXT("hello", "English", "BONJOUR", 2));
		assertEquals("(English) hello [BONJOUR]", HTMLUtil.integrateTranslationTXT("hello", "English", "BONJOUR", 3));
		// There are two providers for en-ja in "general", and the map keyed "general_en_ja"
		// chooses B.
		ServiceInfoImpl info = new ServiceInfoImpl(new ServiceTypeBean[] { new ServiceTypeBean("en", "ja", "A", "general"),
				new ServiceTypeBean("en", "ja", "B", "general"), new ServiceTypeBean("en", "de", "B", "news") },
				java.util.Map.of("general_en_ja", "B"));
		assertEquals("B", info.getProvider("general", new LangPair("en", "ja")));
		// The three beans give only two domains, because the repeated "general" appears once.
		assertEquals("[general, news]", List.of(info.getAllDomains()).toString());
		assertEquals("[general, news]", List.of(info.getDomainsByProvider("B")).toString());
		assertEquals(1, info.getLanguagePairsByDomain("news").length);
	}

	private static Place enter(STSession session) throws Exception {
		PlacesService places = (PlacesService) session.getCompApi("com.lotus.sametime.places.PlacesComp");
		// Both users create the same place "T1", which is how they meet in one place.
		Place p = places.createPlace("T1", "Team", null, 10000, (short) 2);
		p.enter();
		// Entering completes asynchronously, so the method returns only once the user is in the
		// place.
		waitFor(p::isInPlace);
		return p;
	}

	/**
	 * Collects the Text children of each TabFolder in the panel. Exactly two are expected, the
	 * translation and then the back-translation.
	 */
	private static Text[] fields(Control panel) {
		Vector<Text> texts = new Vector<>();
		for (Control c : ((org.eclipse.swt.widgets.Composite) panel).getChildren())
			if (c instanceof TabFolder)
				for (Control t : ((TabFolder) c).getChildren())
					texts.add((Text) t);
		assertEquals(2, texts.size());
		return texts.toArray(new Text[2]);
	}

	private static void waitFor(BooleanSupplier done) {
		Display display = Display.getDefault();
		// The condition is polled for up to 15000 ms. Pending events are dispatched first, and the
		// loop sleeps 10 ms only when none are waiting.
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end)
			if (!display.readAndDispatch())
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
				}
		// Fails the test if the deadline passed without the condition being met.
		assertTrue(done.getAsBoolean());
	}

	private static int freePort() throws Exception {
		// Port 0 asks the system for a free port. The socket is closed on return, so the port can
		// be reused.
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	private static void set(Object o, String name, Object value) throws Exception {
		// The field is looked up on ITCmpPlace whatever the class of o. setAccessible lets private
		// fields be written.
		Field f = ITCmpPlace.class.getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, value);
	}
}
