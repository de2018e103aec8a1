package com.ibm.collaboration.realtime.instant.team.places;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

import com.ibm.collaboration.realtime.instant.team.Activator;
import com.ibm.collaboration.realtime.instant.team.PluginReset;
import com.lotus.sametime.core.types.STId;
import com.lotus.sametime.core.types.STUser;
import com.lotus.sametime.places.MyselfInPlace;

/**
 * The place logger's replies as the place reads them: the archive XML (records shown from the
 * start, or since I last left the place) and the list of recent participants.
 */
class ITCmpPlaceArchiveTest {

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
		show(place, true);
		assertEquals(List.of("ann|=== Left Place ===|ARCHIVEDEVENTTEXT|Thu Dec 17 14:30:00 UTC 2026",
				"bob|late news|ARCHIVEDTEXT|Thu Dec 17 15:45:10 UTC 2026"), shown);
	}

	@Test
	void recentParticipantsComeOldestFirst() throws Exception {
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

	private static void show(ITCmpPlace place, boolean sinceLastLogin) throws Exception {
		Method display = ITCmpPlace.class.getDeclaredMethod("displayArchiveText", String.class, boolean.class);
		display.setAccessible(true);
		display.invoke(place, ARCHIVE, sinceLastLogin);
		try {
			while (Display.getDefault().readAndDispatch())
				;
		} catch (RuntimeException e) {
			// the status line of the place window, not made here
		}
	}

	private static void set(Object o, String name, Object value) throws Exception {
		Field f = ITCmpPlace.class.getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, value);
	}
}
