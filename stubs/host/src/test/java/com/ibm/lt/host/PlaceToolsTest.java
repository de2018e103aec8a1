package com.ibm.lt.host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.ibm.lt.chat.ChatServer;
import com.ibm.lt.teamview.TeamViewServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Two hosts (ann and bob) in "Project One" on one chat server whose place logger already holds a
 * line of three hours ago and one of twenty minutes ago; ann's team view server (a copy of the
 * data folder) asks for the archive on entry, compressed, bob's (the shipped data) does not.
 * PlaceToolsScript does the archive, people, meeting and window-helper jobs; one test per job.
 */
class PlaceToolsTest {

	private static String annLog, bobLog;

	@BeforeAll
	static void run() throws Exception {
		Path work = Files.createTempDirectory("place-tools");
		Path sync = Files.createDirectories(work.resolve("sync"));
		File places = work.resolve("chat/places").toFile();
		places.mkdirs();
		long now = System.currentTimeMillis();
		ArrayList<Object[]> records = new ArrayList<>();
		records.add(new Object[] { "bob", now - 3 * 3600_000L, "line of three hours ago" });
		records.add(new Object[] { "bob", now - 20 * 60_000L, "line of twenty minutes ago" });
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(
				new File(places, HexFormat.of().formatHex("PROJ1".getBytes(StandardCharsets.UTF_8)))))) {
			out.writeObject(new Object[] { records, new ArrayList<String[]>() });
		}
		Path data = work.resolve("teamview");
		try (Stream<Path> files = Files.walk(Path.of("../teamview/data"))) {
			for (Path p : (Iterable<Path>) files::iterator) {
				Path to = data.resolve(Path.of("../teamview/data").relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(to);
				} else {
					Files.copy(p, to);
				}
			}
		}
		Path config = data.resolve("globalconfig.properties");
		Files.writeString(config, Files.readString(config).replace("autoRetrieveArchive=0", "autoRetrieveArchive=1")
				.replace("retrieveCompressedArchive=0", "retrieveCompressedArchive=1"));
		ChatServer chat = new ChatServer(0, work.resolve("chat").toFile());
		chat.start();
		TeamViewServer annServer = new TeamViewServer(data.toFile());
		annServer.start(0, 0);
		TeamViewServer bobServer = new TeamViewServer(new File("../teamview/data"));
		bobServer.start(0, 0);
		try {
			Process ann = start(work, "ann", chat, annServer, sync);
			Process bob = start(work, "bob", chat, bobServer, sync);
			bobLog = HostProcess.finish(bob, work.resolve("bob.txt"), 170);
			annLog = HostProcess.finish(ann, work.resolve("ann.txt"), 20);
		} finally {
			annServer.stop();
			bobServer.stop();
			chat.stop();
		}
		for (String log : new String[] { annLog, bobLog }) {
			assertTrue(log.matches("(?s).*JOB (ann|bob) DONE.*"), log);
			assertFalse(log.contains("JOB STEP"), log);
			assertFalse(HostProcess.loggedError(log), log);
		}
	}

	private static Process start(Path work, String user, ChatServer chat, TeamViewServer server, Path sync) throws Exception {
		return HostProcess.start(work.resolve(user), work.resolve(user + ".txt"), "host.script=" + PlaceToolsScript.class.getName(),
				"host.user=" + user, "host.chat=localhost:" + chat.getPort(), "host.sync=" + sync,
				"host.placesUrl=" + HostProcess.placesUrl("http", server.getHttpPort()));
	}

	private static String line(String log, String job) {
		Matcher m = Pattern.compile("JOB " + Pattern.quote(job) + " (.*)").matcher(log);
		assertTrue(m.find(), log);
		return m.group(1);
	}

	@Test
	void archiveWithAgeLimitCompressedOnEntryAndRecentParticipants() {
		assertEquals("[line of three hours ago, line of twenty minutes ago, === Entered Place ===]", line(annLog, "ann AUTO-ARCHIVE"));
		String lastHour = "[line of twenty minutes ago, === Entered Place ===, === Entered Place ===, first line from ann, !!nosuch, second line from bob]";
		assertEquals(lastHour, line(bobLog, "bob ARCHIVE-1H"));
		assertEquals(lastHour, line(annLog, "ann ARCHIVE-1H"));
		assertEquals("[line of three hours ago, " + lastHour.substring(1), line(bobLog, "bob ARCHIVE-ALL"));
		assertEquals("false true", line(bobLog, "bob UNKNOWN-COMMAND"));
		assertTrue(line(bobLog, "bob RECENT").matches("\\[(ann, bob|bob, ann)\\]"), bobLog);
	}

	@Test
	void participantCardAndConversation() {
		assertEquals("Participant list 0", line(annLog, "ann HOVER-EMPTY"));
		assertEquals("[bob/bob]", line(annLog, "ann CARD"));
		assertEquals("true true", line(annLog, "ann MENUS"));
		assertEquals("[Chat with bob]", line(annLog, "ann CONVERSATIONS"));
	}

	@Test
	void meetingAndAnnouncementWithThePlacesParticipants() {
		assertTrue(line(annLog, "ann MEETING").matches("\\[Chat with (ann, bob|bob, ann)\\]"), annLog);
		assertTrue(line(annLog, "ann ANNOUNCEMENT").matches("\\[Chat with (ann, bob|bob, ann)\\]"), annLog);
	}

	@Test
	void markArchiveTextAndPlaceList() {
		assertEquals("0", line(annLog, "ann MARK-ROOT"));
		assertTrue(line(annLog, "ann TREE-ITEM").matches("Project One .*true"), annLog);
		assertEquals("1 after-third true", line(annLog, "ann MARK"));
		assertEquals("true", line(annLog, "ann ARCHIVE-TEXT-HIDDEN"));
		assertEquals("true", line(annLog, "ann ARCHIVE-TEXT-SHOWN"));
		assertEquals("0 true", line(annLog, "ann PLACE-LIST-HIDDEN"));
		assertEquals("true", line(annLog, "ann PLACE-LIST-SHOWN"));
	}
}
