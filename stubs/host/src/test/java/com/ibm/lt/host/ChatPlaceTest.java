package com.ibm.lt.host;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import com.ibm.lt.chat.ChatServer;
import com.ibm.lt.teamview.TeamViewServer;

import org.junit.jupiter.api.Test;

/**
 * Two hosts (ann and bob, two work folders, one chat server) open "Project One" from the place
 * list and chat through it: each sees both participants and reads the other's line; ann signs in
 * again and reads bob's next line once; bob leaves by File > Leave Active Chat Room and ann sees him go.
 */
class ChatPlaceTest {

	@Test
	void twoUsersChatInOnePlace() throws Exception {
		Path work = Files.createTempDirectory("chat-place");
		ChatServer chat = new ChatServer(0, work.resolve("chat").toFile());
		chat.start();
		TeamViewServer server = new TeamViewServer(new File("../teamview/data"));
		server.start(0, 0);
		try {
			String url = HostProcess.placesUrl("http", server.getHttpPort());
			Process ann = start(work, "ann", "localhost:" + chat.getPort(), url);
			Process bob = start(work, "bob", "localhost:" + chat.getPort(), url);
			String bobLog = finish(bob, work, "bob");
			String annLog = finish(ann, work, "ann");
			assertTrue(annLog.matches("(?s).*JOB ann CHATTED \\[(ann, bob|bob, ann)\\] true.*"), annLog);
			assertTrue(bobLog.matches("(?s).*JOB bob CHATTED \\[(ann, bob|bob, ann)\\] true.*"), bobLog);
			assertTrue(bobLog.contains("JOB bob MARKUP false"), bobLog);  // ann's text with the quick report marker, escaped
			assertTrue(bobLog.contains("JOB bob LEFT"), bobLog);
			assertTrue(annLog.contains("JOB ann ONCE 1"), annLog);
			assertTrue(annLog.contains("JOB ann LEFT-SEEN"), annLog);
		} finally {
			server.stop();
			chat.stop();
		}
	}

	private static Process start(Path work, String user, String community, String url) throws Exception {
		return HostProcess.start(work.resolve(user), work.resolve(user + ".txt"), "host.script=" + ChatPlaceScript.class.getName(),
				"host.user=" + user, "host.chat=" + community, "host.placesUrl=" + url);
	}

	private static String finish(Process p, Path work, String user) throws Exception {
		return HostProcess.finish(p, work.resolve(user + ".txt"), 180);
	}
}
