package com.ibm.lt.host;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.ibm.collaboration.realtime.instant.team.Activator;
import com.ibm.collaboration.realtime.instant.team.extensions.ITToolbarAction;
import com.ibm.collaboration.realtime.instant.team.places.ITCmpPlace;

import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;

/**
 * Run by the host (-Dhost.script) for ChatPlaceTest: signs in as -Dhost.user on the chat server
 * -Dhost.chat, opens "Project One" from the place list (-Dhost.placesUrl) and chats with the other
 * host: ann says hello once both are in, bob answers when he reads it. Prints "JOB ..." lines.
 */
public class ChatPlaceScript extends HostScript {

	private final String user = System.getProperty("host.user");
	private final boolean ann = "ann".equals(user);
	private ITCmpPlace place;

	public ChatPlaceScript() {
		super(120_000);
	}

	public void run() {
		steps.add(() -> Activator.getDefault() != null && Activator.getDefault().getITManageApplication() != null);
		steps.add(() -> {
			List<Text> fields = all(shell(), Text.class);
			fields.get(0).setText(System.getProperty("host.chat"));
			fields.get(1).setText(user);
			fields.get(2).setText(user + "-pass");
			click(shell(), "Sign in");
			return true;
		});
		steps.add(() -> {
			PreferenceDialog pd = PreferencesUtil.createPreferenceDialogOn(shell(),
					"com.ibm.collaboration.realtime.instant.team.extensions.ITDlgPreferencePage", null, null);
			pd.setBlockOnOpen(false);
			pd.open();
			Combo c = find(pd.getShell(), Combo.class, w -> true);
			c.select(c.indexOf("localhost"));
			c.notifyListeners(SWT.Selection, new Event());
			find(pd.getShell(), Text.class, t -> t.getText().startsWith("http")).setText(System.getProperty("host.placesUrl"));
			click(pd.getShell(), "Apply and Close");
			return true;
		});
		steps.add(() -> {
			ITToolbarAction action = new ITToolbarAction();
			action.getMenuCreator().getMenu(shell()).getItem(0).notifyListeners(SWT.Selection, new Event());
			return true;
		});
		steps.add(() -> {
			Shell s = shellNamed("Open a TeamSession");
			if (s != null) {
				click(s, "Refresh");
			}
			return s != null;
		});
		steps.add(() -> {
			Shell s = shellNamed("Open a TeamSession");
			Table all = all(s, Table.class).get(1);
			for (int i = 0; i < all.getItemCount(); i++) {
				if (all.getItem(i).getText(0).equals("Project One") || all.getItem(i).getText(1).equals("Project One")) {
					all.setSelection(i);
					click(s, "OK");
					return true;
				}
			}
			return false;
		});
		steps.add(() -> {
			Shell s = shellNamed("Instant TeamSessions (");
			place = s == null ? null : find(s, ITCmpPlace.class, p -> true);
			return place != null && participants().contains("ann") && participants().contains("bob");
		});
		if (ann) {
			steps.add(() -> say("hello from ann"));
			steps.add(() -> transcript().contains("bye from bob"));
		} else {
			steps.add(() -> transcript().contains("hello from ann"));
			steps.add(() -> say("bye from bob"));
		}
		steps.add(() -> { out("CHATTED " + participants() + " " + transcript().contains(ann ? "bye from bob" : "hello from ann")); return true; });
		if (ann) {
			steps.add(() -> participants().equals("[ann]") && transcript().contains("Left Place"));
			steps.add(() -> { out("LEFT-SEEN"); return true; });
		} else {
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

	private boolean say(String text) {
		Text send = find(place, Text.class, t -> (t.getStyle() & SWT.MULTI) != 0 && t.getEditable());
		send.setText(text);
		click(place, "Send");
		return true;
	}

	private String participants() {
		List<String> names = new ArrayList<>();
		Table t = all(place, Table.class).get(0);
		for (int i = 0; i < t.getItemCount(); i++) {
			names.add(t.getItem(i).getText(2));
		}
		return names.toString();
	}

	private String transcript() {
		try {
			Field f = place.getITBrowser().getClass().getDeclaredField("m_strChatTranscriptBody");
			f.setAccessible(true);
			return (String) f.get(place.getITBrowser());
		} catch (ReflectiveOperationException ex) {
			throw new IllegalStateException(ex);
		}
	}

	void out(String line) {
		super.out(user + " " + line);
	}
}
