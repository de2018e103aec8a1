/*
 * Drives ITCmpPlace without its window: place() makes a place whose chat area records each shown
 * line in the shown list and whose own user is ann. show runs the private displayArchiveText on a
 * fixed archive and drains the display queue, and enter signs ann into the place through sessions
 * whose outgoing frames land in a list. The tests check which archive records are shown, that
 * server times are not shifted, which lines go out to the room, and the order of recent
 * participants.
 */
package com.ibm.collaboration.realtime.instant.team.places;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

import com.ibm.collaboration.realtime.instant.team.Activator;
import com.ibm.collaboration.realtime.instant.team.ITOPlace;
import com.ibm.collaboration.realtime.instant.team.PluginReset;
import com.lotus.sametime.awareness.AwarenessComp;
import com.lotus.sametime.core.types.STId;
import com.lotus.sametime.core.types.STUser;
import com.lotus.sametime.places.MyselfInPlace;
import com.lotus.sametime.places.PlacesComp;

/**
 * The place logger's replies as the place reads them: the archive XML (records shown from the
 * start, or since I last left the place) and the list of recent participants.
 */
class ITCmpPlaceArchiveTest {

	/**
	 * ann's own "=== Left Place ===" records at 09:05:07 and 14:30:00 mark when she left; the
	 * escaped &lt;b&gt; must come out as <b> after parsing.
	 */
	static final String ARCHIVE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><archive>"
			+ "<chatrec><username>ann</username><time>Thu Dec 17 09:05:07 UTC 2026</time><imtext>=== Left Place ===</imtext></chatrec>"
			+ "<chatrec><username>bob</username><time>Thu Dec 17 10:00:00 UTC 2026</time><imtext>early &lt;b&gt;news</imtext></chatrec>"
			+ "<chatrec><username>ann</username><time>Thu Dec 17 14:30:00 UTC 2026</time><imtext>=== Left Place ===</imtext></chatrec>"
			+ "<chatrec><username>bob</username><time>Thu Dec 17 15:45:10 UTC 2026</time><imtext>late news</imtext></chatrec></archive>";

	final List<String> shown = new ArrayList<>();

	@Test
	void archiveRecordsAreShownFromTheStartOrSinceILeft() throws Exception {
		ITCmpPlace place = place();
		show(place, false);
		assertEquals(List.of("ann|=== Left Place ===|ARCHIVEDEVENTTEXT|Thu Dec 17 09:05:07 UTC 2026",
				"bob|early <b>news|ARCHIVEDTEXT|Thu Dec 17 10:00:00 UTC 2026",
				"ann|=== Left Place ===|ARCHIVEDEVENTTEXT|Thu Dec 17 14:30:00 UTC 2026",
				"bob|late news|ARCHIVEDTEXT|Thu Dec 17 15:45:10 UTC 2026"), shown);
		shown.clear();
		// With sinceLastLogin the records start at ann's last Left Place record at 14:30:00, so
		// bob's 10:00:00 line is dropped; without it all four records are shown, and the event
		// records are typed ARCHIVEDEVENTTEXT.
		show(place, true);
		assertEquals(List.of("ann|=== Left Place ===|ARCHIVEDEVENTTEXT|Thu Dec 17 14:30:00 UTC 2026",
				"bob|late news|ARCHIVEDTEXT|Thu Dec 17 15:45:10 UTC 2026"), shown);
	}

	@Test
	void serverTimesMoveOnlyByTheDaylightTimeInEffect() throws Exception {
		TimeZone before = TimeZone.getDefault();
		// my zone has daylight time, but not this month; the server's (UTC) has none
		int month = Calendar.getInstance().get(Calendar.MONTH);
		// Raw offset 0, with daylight time for the one month that begins six months from now; in
		// December (month 11), for example, it runs from 1 May to 1 June, so none is in effect
		// today.
		TimeZone.setDefault(new SimpleTimeZone(0, "Mine", (month + 6) % 12, 1, 0, 0, (month + 7) % 12, 1, 0, 0));
		try {
			ITCmpPlace place = place();
			Properties config = new Properties();
			config.put("ServerTime", "1");
			config.put("TimeZone", "UTC");
			set(place, "m_GlobalConfigurationProperties", config);
			Method difference = ITCmpPlace.class.getDeclaredMethod("getTimeDifference");
			difference.setAccessible(true);
			// getTimeDifference runs after the config names UTC as the server's zone; with both
			// offsets 0 and no daylight time now, 10:00:00 must be shown as 10:00:00.
			difference.invoke(place);
			show(place, false);
			assertEquals("bob|early <b>news|ARCHIVEDTEXT|Thu Dec 17 10:00:00 UTC 2026", shown.get(1));
		} finally {
			TimeZone.setDefault(before);
		}
	}

	/** A line with an ampersand goes out escaped; once it comes back it is not sent again when I enter the place again. */
	@Test
	void aLineThatCameBackIsNotSentAgainOnReEntry() throws Exception {
		List<Object[]> sent = new CopyOnWriteArrayList<>();
		ITCmpPlace place = place();
		PlacesComp session = enter(place, sent);
		// sendMessage escapes the ampersand, so "fish &amp; chips" is the only text frame expected
		// in sent.
		place.sendMessage("fish & chips");
		dispatch();
		// The server echoes the line back from L1.1, ann's own login in the place; after she
		// disconnects and enters again, the line must not be sent a second time.
		session.receive(new Object[] { "TEXT", 1, "L1.1", "fish &amp; chips" });
		dispatch();
		session.disconnected();
		enter(place, sent); // signed in again
		dispatch();
		assertEquals(List.of("fish &amp; chips"), texts(sent));
	}

	@Test
	void stopCountWithoutACountIsNotSentToTheRoom() throws Exception {
		List<Object[]> sent = new CopyOnWriteArrayList<>();
		ITCmpPlace place = place();
		enter(place, sent);
		place.sendMessage("!!stopcount");
		dispatch();
		assertEquals(List.of(), texts(sent));
	}

	@Test
	void recentParticipantsComeOldestFirst() throws Exception {
		// The reply lists Bob before Ann, but the vector comes back with Ann first, so the reply's
		// order is reversed.
		Vector users = place().getRecentUsers("<?xml version=\"1.0\" encoding=\"UTF-8\"?><enteredUsersList>"
				+ "<enteredUserInfo><postername>Bob B</postername><stid>bob</stid></enteredUserInfo>"
				+ "<enteredUserInfo><postername>Ann A</postername><stid>ann</stid></enteredUserInfo></enteredUsersList>");
		assertEquals(2, users.size());
		assertEquals("Ann A", ((STUser) users.get(0)).getName());
		assertEquals("ann", ((STUser) users.get(0)).getId().getId());
		assertEquals("bob", ((STUser) users.get(1)).getId().getId());
	}

	private ITCmpPlace place() throws Exception {
		Display display = Display.getDefault();
		PluginReset.reset();
		new Activator();
		ITCmpPlace place = new ITCmpPlace(new Shell(display), SWT.NONE, "community", "place", false);
		// Dates are written back in the archive's own form, in English and UTC, so the expected
		// strings can quote the XML's times unchanged.
		SimpleDateFormat format = new SimpleDateFormat("EEE MMM d HH:mm:ss z yyyy", Locale.ENGLISH);
		format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
		set(place, "m_ITBrowser", new ITBrowser("community") {
			public void addChatRecord(String username, String message, Date date, String type) {
				shown.add(username + "|" + message + "|" + type + "|" + format.format(date));
			}

			public void redraw() {
			}
		});
		set(place, "m_MySelfInPlace", new MyselfInPlace(new STId("ann", "ann"), new STId("L1.1", "ann"), "ann", "ann"));
		return place;
	}

	/** Enters the place in a new session of ann's whose frames to the server go to sent; the server lets her in. */
	private static PlacesComp enter(ITCmpPlace place, List<Object[]> sent) throws Exception {
		IPreferenceStore store = new PreferenceStore(); // the plug-in runs without its workbench here
		PluginReset.reset();
		new Activator() {
			public IPreferenceStore getPreferenceStore() {
				return store;
			}
		};
		ITOPlace o = new ITOPlace();
		o.PlaceName("Team");
		o.PlaceID("T1");
		place.setPlaceObject(o);
		Properties config = new Properties();
		config.put("autoRetrieveArchive", "0");
		set(place, "m_GlobalConfigurationProperties", config);
		// Both services send their outgoing frames to sent through sent::add; texts later picks
		// the TEXT frames out of that list.
		PlacesComp session = new PlacesComp(sent::add, new STId("server", "server"), "ann", "L1");
		set(place, "m_PlacesService", session);
		set(place, "m_AwarenessService", new AwarenessComp(sent::add));
		place.enterPlace();
		// The ENTERED frame lets ann in as the one member, with login L1.1, which matches the
		// MyselfInPlace set in place().
		session.receive(new Object[] { "ENTERED", 1, new HashMap<>(), List.of((Object) new Object[] { "L1.1", "ann", "ann", "ann", new HashMap<>() }) });
		return session;
	}

	private static List<String> texts(List<Object[]> sent) {
		List<String> texts = new ArrayList<>();
		for (Object[] frame : sent)
			if (frame[0].equals("TEXT"))
				texts.add((String) frame[2]);
		return texts;
	}

	/** Runs what the place posted to the display; the parts of the place window not made here fail. */
	private static void dispatch() {
		// Loops until the queue is empty; a RuntimeException is swallowed so that the remaining
		// events still run.
		while (true) {
			try {
				if (!Display.getDefault().readAndDispatch())
					return;
			} catch (RuntimeException e) {
				// the place window, not made here
			}
		}
	}

	private static void show(ITCmpPlace place, boolean sinceLastLogin) throws Exception {
		Method display = ITCmpPlace.class.getDeclaredMethod("displayArchiveText", String.class, boolean.class);
		display.setAccessible(true);
		display.invoke(place, ARCHIVE, sinceLastLogin);
		try {
			// The queue is drained so that any work displayArchiveText posted to the display runs
			// before shown is read.
			while (Display.getDefault().readAndDispatch())
				;
		} catch (RuntimeException e) {
			// the status line of the place window, not made here
		}
	}

	private static void set(Object o, String name, Object value) throws Exception {
		// The field is looked up on ITCmpPlace itself, so this helper only works on objects of
		// that class or its subclasses.
		Field f = ITCmpPlace.class.getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, value);
	}
}
