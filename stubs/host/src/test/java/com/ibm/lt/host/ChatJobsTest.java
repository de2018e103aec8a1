package com.ibm.lt.host;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import com.ibm.lt.chat.ChatServer;
import com.ibm.lt.teamview.TeamViewServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The chat jobs through the host's window and the plug-in's menus, with two hosts (ann and bob)
 * on one chat server: ann invites bob into "Project One", sets the transcript's layout, colours
 * and font, sends hot keys and sets alerts that bob's lines then raise (ChatJobsScript).
 */
class ChatJobsTest {

	private static String ann;
	private static String bob;
	/** ann's attributes as the chat server stand-in keeps them for her next sign-in. */
	private static Path annStorage;

	@BeforeAll
	static void runTwoHosts() throws Exception {
		Path work = Files.createTempDirectory("chat-jobs");
		annStorage = work.resolve("chat/storage/616e6e");
		ChatServer chat = new ChatServer(0, work.resolve("chat").toFile());
		chat.start();
		TeamViewServer server = new TeamViewServer(new File("../teamview/data"));
		server.start(0, 0);
		try {
			String url = HostProcess.placesUrl("http", server.getHttpPort());
			Process a = start(work, "ann", "localhost:" + chat.getPort(), url);
			Process b = start(work, "bob", "localhost:" + chat.getPort(), url);
			bob = HostProcess.finish(b, work.resolve("bob.txt"), 200);
			ann = HostProcess.finish(a, work.resolve("ann.txt"), 30);
		} finally {
			server.stop();
			chat.stop();
		}
	}

	private static Process start(Path work, String user, String community, String url) throws Exception {
		return HostProcess.start(work.resolve(user), work.resolve(user + ".txt"), "host.script=" + ChatJobsScript.class.getName(),
				"host.user=" + user, "host.chat=" + community, "host.placesUrl=" + url,
				"host.sound=" + new File("target/host/audio\\alert.wav").getAbsolutePath());
	}

	private static String stored(int attribute) throws Exception {
		return new String(Files.readAllBytes(annStorage.resolve(String.valueOf(attribute))), java.nio.charset.StandardCharsets.ISO_8859_1);
	}

	private static void has(String log, String regex) {
		assertTrue(log.matches("(?s).*" + regex + ".*"), log);
	}

	@Test
	void inviteAndAccept() {
		has(ann, "JOB ann INVITE-SEND \\[bob\\]");
		has(bob, "JOB bob INVITATION [^\\n]*Project One[^\\n]*ann[^\\n]*Please join the release review");
		has(bob, "JOB bob JOINED Project One \\[(ann, bob|bob, ann)\\]");
		has(ann, "JOB ann INVITE-JOINED \\[(ann, bob|bob, ann)\\]");
	}

	@Test
	void alertsFireOnTheOtherUsersText() throws Exception {
		has(ann, "JOB ann EMPTY-NAME refused");
		has(ann, "JOB ann ALERTS \\[ALL=\\[people, release\\], PROJ1=\\[anytext\\]\\]");
		// bob's lines: the keyword alert's colour (red) on its keywords, the edited one included,
		// inside it the place's any-text alert colour on every word; the enters/leaves alert on
		// his leaving
		String red = "<FONT color=\"#ff0000\">(<FONT color=\"#006633\">)+";
		has(ann, "JOB ann ALERTED [^\\n]*" + red + "release</FONT>");
		has(ann, "JOB ann ALERTED [^\\n]*" + red + "deploy</FONT>[^\\n]*" + red + "shipping</FONT>");
		has(ann, "JOB ann ALERTED [^\\n]*Message\" align=justify>(<FONT color=\"#006633\">)+lunch</FONT>");
		has(ann, "JOB ann ALERTED [^\\n]*<FONT color=\"#ff0000\">=== Left Place ===</FONT>");
		has(ann, "JOB ann NOTICES \\[AlertInfo\\[[^\\n]*release");
		has(ann, "JOB ann SOUND [^\\n]*alert.wav");
		assertTrue(stored(300082).contains("anytext") && !stored(300082).contains("obsolete"));
	}

	@Test
	void layoutColoursAndFontApplied() throws Exception {
		has(ann, "JOB ann LAYOUT [^\\n]*\\.sentBodyText \\{ COLOR:#3366cc");
		has(ann, "JOB ann LAYOUT [^\\n]*\\.receivedBodyText \\{ COLOR:#663300");
		has(ann, "JOB ann LAYOUT [^\\n]*\\.fullName\\{padding-left:12pt;[^\\n]*WIDTH: 162px");
		has(ann, "JOB ann LAYOUT [^\\n]*\\.date\\{COLOR:#808080; DISPLAY: none;");
		has(ann, "JOB ann LAYOUT [^\\n]*\\.wrapText\\{DISPLAY: inline;\\}");
		// the font chosen in the picker (DejaVu Serif Bold 15, or the family the system gives for it)
		java.util.regex.Matcher font = java.util.regex.Pattern.compile("JOB ann TABLE [^\\n]*font-family:([^;]+);font-size:15pt;font-weight:bold;").matcher(ann);
		assertTrue(font.find(), ann);
		has(ann, "JOB ann STORED [^\\n]*<fontname>" + java.util.regex.Pattern.quote(font.group(1)) + "</fontname><fontsize>15</fontsize><fontstyle>1</fontstyle>");
		assertTrue(stored(300081).contains("<senttext>51 102 204</senttext>"));
	}

	@Test
	void hotKeysSendTheirText() throws Exception {
		has(ann, "JOB ann HOTKEY F3 \\[\\]");
		has(ann, "JOB ann HOTKEY F2 \\[Build is green\\]");
		has(ann, "JOB ann HOTKEY F1 \\[Good morning, team\\]");
		has(bob, "JOB bob HOTKEY-RECEIVED in order true");
		assertTrue(stored(300084).contains("Build is green"));
	}
}
