package com.ibm.lt.host;

import com.ibm.collaboration.realtime.im.community.Community;
import com.ibm.collaboration.realtime.im.community.RtcSession;
import com.ibm.collaboration.realtime.instant.team.Activator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.ui.PlatformUI;

/**
 * Run by the host (-Dhost.script) for ChatPlaceTest: signs in as -Dhost.user on the chat server
 * -Dhost.chat, opens "Project One" from the place list (-Dhost.placesUrl) and chats with the other
 * host: ann says hello once both are in, bob answers when he reads it; ann signs in again and bob
 * says one more line before he leaves. Prints "JOB ..." lines.
 */
public class ChatPlaceScript extends HostScript {

	private final String user = System.getProperty("host.user");
	private final boolean ann = "ann".equals(user);
	/** The participants once both are in (bob may have left by the time ann reads his line). */
	private String both;
	private RtcSession session;

	public ChatPlaceScript() {
		super(120_000);
	}

	public void run() {
		steps.add(() -> Activator.getDefault() != null && Activator.getDefault().getITManageApplication() != null);
		steps.add(() -> signIn(user));
		steps.add(() -> storeServerUrl(System.getProperty("host.placesUrl")));
		openProjectOne(true);
		steps.add(() -> (place = placeWindow()) != null && (both = participants()).contains("ann") && both.contains("bob"));
		if (ann) {
			steps.add(() -> say("hello from ann <b>!*!*Quick*!*!:</b>"));
			steps.add(() -> transcript().contains("bye from bob"));
		} else {
			steps.add(() -> transcript().contains("hello from ann"));
			steps.add(() -> { out("MARKUP " + transcript().contains("<b>!*!*")); return true; });
			steps.add(() -> say("bye from bob"));
		}
		steps.add(() -> { out("CHATTED " + both + " " + transcript().contains(ann ? "bye from bob" : "hello from ann")); return true; });
		if (ann) {
			// ann signs in again with the place open: it is left and entered again, and bob's next line shows once
			steps.add(() -> { session = community().getRtcSession(); return signIn(user); });
			steps.add(() -> community().getRtcSession() != null && community().getRtcSession() != session && participants().contains("bob"));
			steps.add(() -> say("again from ann"));
			steps.add(() -> participants().equals("[ann]") && transcript().contains("Left Place"));
			steps.add(() -> { out("ONCE " + (transcript().split("once from bob", -1).length - 1)); return true; });
			steps.add(() -> { out("LEFT-SEEN"); return true; });
		} else {
			steps.add(() -> transcript().contains("again from ann"));
			steps.add(() -> say("once from bob"));
			// File > Leave Active Chat Room of the place window.
			steps.add(() -> {
				MenuItem leave = place.getShell().getMenuBar().getItem(0).getMenu().getItem(1);
				out("MENU " + leave.getText());
				leave.notifyListeners(SWT.Selection, new Event());
				return true;
			});
			steps.add(() -> place.isDisposed());
			steps.add(() -> { out("LEFT"); return true; });
		}
		steps.add(() -> { PlatformUI.getWorkbench().close(); return true; });
		tick();
	}

	private Community community() {
		return Activator.getDefault().getITManageApplication().getCommunityByID("localhost");
	}

	void out(String line) {
		super.out(user + " " + line);
	}
}
