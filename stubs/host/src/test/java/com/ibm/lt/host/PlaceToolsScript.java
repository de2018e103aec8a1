package com.ibm.lt.host;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.ibm.collaboration.realtime.instant.team.Activator;
import com.ibm.collaboration.realtime.instant.team.places.ITCmpPlace;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;

/**
 * Run by the host (-Dhost.script) for PlaceToolsTest as -Dhost.user (ann or bob): stores the team
 * view URL -Dhost.placesUrl on the preference page, signs in on -Dhost.chat (so the global
 * configuration comes at sign-in), opens "Project One" and does the archive, people, meeting and
 * window-helper jobs. The two hosts wait for each other through files in -Dhost.sync. Prints
 * "JOB ..." lines.
 */
public class PlaceToolsScript extends HostScript {

	private final String user = System.getProperty("host.user");
	private final boolean ann = "ann".equals(user);
	private final File sync = new File(System.getProperty("host.sync"));
	private int shells;

	public PlaceToolsScript() {
		super(150_000);
	}

	public void run() {
		steps.add(() -> Activator.getDefault() != null && Activator.getDefault().getITManageApplication() != null);
		steps.add(() -> storeServerUrl(System.getProperty("host.placesUrl")));
		steps.add(() -> signIn(user));
		if (!ann) {
			steps.add(() -> new File(sync, "ann-in").exists());
		}
		openProjectOne(false);
		steps.add(() -> (place = placeWindow()) != null && participants(0).contains(user));
		if (ann) {
			// The configuration asks for the archive on entry (compressed, 205 -> 1205).
			steps.add(() -> archived().contains("line of three hours ago"));
			steps.add(() -> { out("AUTO-ARCHIVE " + archived()); signal("ann-in"); return true; });
			steps.add(() -> participants(0).contains("bob"));
			steps.add(() -> say("first line from ann"));
			steps.add(() -> say("!!nosuch"));
			steps.add(() -> transcript().contains("second line from bob"));
		} else {
			steps.add(() -> participants(0).contains("ann") && participants(1).contains("ann"));
			steps.add(() -> { out("RECENT " + participants(1)); return true; });
			steps.add(() -> transcript().contains("!!nosuch"));
			steps.add(() -> { out("UNKNOWN-COMMAND " + transcript().contains("Plug-in") + " " + lines().contains("!!nosuch")); return true; });
			steps.add(() -> say("second line from bob"));
		}
		// Edit > Clear All, then the archive of the last hour from the Retrieve Archive arrow's menu.
		steps.add(() -> {
			placeMenu("Clear All");
			Event arrow = new Event();
			arrow.detail = SWT.ARROW;
			tool("Retrieve Archive").notifyListeners(SWT.Selection, arrow);
			return true;
		});
		steps.add(() -> {
			MenuItem hour = containerItem("mnuOneHour");
			hour.getParent().setVisible(false);
			hour.notifyListeners(SWT.Selection, new Event());
			return true;
		});
		steps.add(() -> archived().contains("second line from bob"));
		steps.add(() -> { out("ARCHIVE-1H " + archived()); return true; });
		if (!ann) {
			// The whole archive (data 200) from the archive button: the old line comes too.
			steps.add(() -> { placeMenu("Clear All"); return true; });
			steps.add(() -> { tool("Retrieve Archive").notifyListeners(SWT.Selection, new Event()); return true; });
			steps.add(() -> archived().contains("second line from bob"));
			steps.add(() -> { out("ARCHIVE-ALL " + archived()); signal("bob-done"); return true; });
			steps.add(() -> new File(sync, "ann-done").exists());
		} else {
			steps.add(() -> new File(sync, "bob-done").exists());
			people();
			meeting();
			helpers();
			steps.add(() -> { signal("ann-done"); return true; });
			// bob closes first and ann waits to see him offline, so no host is told of the other
			// signing out while its windows close.
			steps.add(() -> participants(0).equals("[ann]") && offline("bob"));
		}
		steps.add(() -> { out("DONE"); PlatformUI.getWorkbench().close(); return true; });
		tick();
	}

	/** The business card on hover, a conversation on double-click, the live-name menus. */
	private void people() {
		steps.add(() -> {
			Table t = all(place, Table.class).get(0);
			shells = display.getShells().length;
			hover(t, -1);
			out("HOVER-EMPTY " + t.getToolTipText() + " " + (display.getShells().length - shells));
			hover(t, row(t, "bob"));
			return true;
		});
		steps.add(() -> {
			List<String> cards = new ArrayList<>();
			for (Shell s : display.getShells()) {
				for (Label l : all(s, Label.class)) {
					if (s.getParent() == place.getShell() && s.isVisible()) {
						cards.add(l.getText().replace('\n', '/'));
					}
				}
			}
			out("CARD " + cards);
			out("MENUS " + (all(place, Table.class).get(0).getMenu() != null) + " " + (all(place, Table.class).get(1).getMenu() != null));
			Table t = all(place, Table.class).get(0);
			t.deselectAll();
			t.notifyListeners(SWT.DefaultSelection, new Event()); // nothing selected: no chat
			t.setSelection(row(t, "bob"));
			Event e = new Event();
			e.item = t.getItem(row(t, "bob"));
			t.notifyListeners(SWT.DefaultSelection, e);
			return true;
		});
		steps.add(() -> shellNamed("Chat with") != null);
		steps.add(() -> { out("CONVERSATIONS " + chats().stream().map(Shell::getText).toList()); return true; });
	}

	/** Tools > Start Meeting... and Tools > Send Announcement... of the place window. */
	private void meeting() {
		steps.add(() -> { chats().forEach(Shell::close); placeMenu("Start Meeting..."); return true; });
		steps.add(() -> shellNamed("Chat with") != null);
		steps.add(() -> { out("MEETING " + chats().stream().map(Shell::getText).toList()); chats().forEach(Shell::close); placeMenu("Send Announcement..."); return true; });
		steps.add(() -> shellNamed("Chat with") != null);
		steps.add(() -> { out("ANNOUNCEMENT " + chats().stream().map(Shell::getText).toList()); chats().forEach(Shell::close); return true; });
	}

	/** Mark the transcript, hide and show the archive text, hide and show the place list. */
	private void helpers() {
		steps.add(() -> {
			Tree tree = find(place.getShell(), Tree.class, t -> t.getItemCount() > 0 && t.getItem(0).getText().equals("Instant TeamSessions"));
			tree.setSelection(tree.getItem(0)); // the root is no place: no mark
			tool("Mark chat History").notifyListeners(SWT.Selection, new Event());
			out("MARK-ROOT " + count(transcript(), "class=\"hideline\""));
			TreeItem item = tree.getItem(0).getItem(0);
			out("TREE-ITEM " + item.getText() + " " + (item.getData() instanceof CTabItem));
			tree.setSelection(item);
			tool("Mark chat History").notifyListeners(SWT.Selection, new Event());
			return true;
		});
		steps.add(() -> say("third line from ann"));
		steps.add(() -> {
			tool("Mark chat History").notifyListeners(SWT.Selection, new Event());
			String t = transcript();
			out("MARK " + count(t, "class=\"hideline\"") + " after-third " + (t.indexOf("hideline") > t.indexOf("third line from ann")));
			ToolItem archive = tool("Show Archive Text");
			archive.setSelection(false);
			archive.notifyListeners(SWT.Selection, new Event());
			out("ARCHIVE-TEXT-HIDDEN " + place.getITBrowser().getEntireBrowserText().contains(".messageTypeArchive{DISPLAY: none;}"));
			archive.setSelection(true);
			archive.notifyListeners(SWT.Selection, new Event());
			out("ARCHIVE-TEXT-SHOWN " + place.getITBrowser().getEntireBrowserText().contains(".messageTypeArchive{DISPLAY: inline;}"));
			MenuItem hide = placeMenu("Hide Place list");
			hide.setSelection(true);
			hide.notifyListeners(SWT.Selection, new Event());
			return true;
		});
		steps.add(() -> {
			SashForm sash = find(place.getShell(), SashForm.class, s -> true);
			Tree tree = find(place.getShell(), Tree.class, t -> t.getItemCount() > 0 && t.getItem(0).getText().equals("Instant TeamSessions"));
			out("PLACE-LIST-HIDDEN " + tree.getSize().x + " " + (sash.getMaximizedControl() instanceof CTabFolder));
			MenuItem hide = placeMenu("Hide Place list");
			hide.setSelection(false);
			hide.notifyListeners(SWT.Selection, new Event());
			return true;
		});
		steps.add(() -> {
			Tree tree = find(place.getShell(), Tree.class, t -> t.getItemCount() > 0 && t.getItem(0).getText().equals("Instant TeamSessions"));
			out("PLACE-LIST-SHOWN " + (tree.getSize().x > 0));
			return true;
		});
	}

	private void hover(Table t, int row) {
		Event e = new Event();
		if (row < 0) {
			Rectangle last = t.getItem(t.getItemCount() - 1).getBounds(2);
			e.x = last.x + 2;
			e.y = last.y + last.height * 3;
		} else {
			Rectangle r = t.getItem(row).getBounds(2);
			e.x = r.x + 2;
			e.y = r.y + 2;
		}
		t.notifyListeners(SWT.MouseHover, e);
	}

	private static int row(Table t, String name) {
		for (int i = 0; i < t.getItemCount(); i++) {
			if (t.getItem(i).getText(t.getColumnCount() > 2 ? 2 : 1).equals(name)) {
				return i;
			}
		}
		return -1;
	}

	private List<Shell> chats() {
		List<Shell> result = new ArrayList<>();
		for (Shell s : display.getShells()) {
			if (!s.isDisposed() && s.isVisible() && s.getText().startsWith("Chat with")) {
				result.add(s);
			}
		}
		return result;
	}

	private ToolItem tool(String tip) {
		for (ToolBar b : all(place.getShell(), ToolBar.class)) {
			for (ToolItem i : b.getItems()) {
				if (tip.equals(i.getToolTipText())) {
					return i;
				}
			}
		}
		throw new IllegalStateException("no tool item " + tip);
	}

	/** Whether the recent participants show this user with the offline status icon. */
	private boolean offline(String name) {
		try {
			Field f = ITCmpPlace.class.getDeclaredField("m_ImgOffline");
			f.setAccessible(true);
			Table t = all(place, Table.class).get(1);
			return t.getItem(row(t, name)).getImage(0) == f.get(place);
		} catch (ReflectiveOperationException ex) {
			throw new IllegalStateException(ex);
		}
	}

	/** A menu item of the place window (the plug-in keeps it in a field only). */
	private MenuItem containerItem(String name) {
		try {
			Object container = Activator.getDefault().getITManageApplication().getITDlgPlaceContainer("localhost", null, false);
			Field f = container.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (MenuItem) f.get(container);
		} catch (ReflectiveOperationException ex) {
			throw new IllegalStateException(ex);
		}
	}

	private void signal(String name) {
		try {
			new File(sync, name).createNewFile();
		} catch (java.io.IOException ex) {
			throw new IllegalStateException(ex);
		}
	}

	/** The messages of the transcript's archive rows, in order. */
	private List<String> archived() {
		return matches("class=\"archiveBodyText\"[^>]*>(.*?)</DIV>");
	}

	/** The messages of the transcript's live rows, in order. */
	private List<String> lines() {
		return matches("class=\"(?:sent|received|moderator)BodyText\"[^>]*>(.*?)</DIV>");
	}

	private List<String> matches(String regex) {
		List<String> result = new ArrayList<>();
		Matcher m = Pattern.compile(regex).matcher(transcript());
		while (m.find()) {
			result.add(m.group(1));
		}
		return result;
	}

	private static int count(String s, String part) {
		return s.split(Pattern.quote(part), -1).length - 1;
	}

	void out(String line) {
		super.out(user + " " + line);
	}
}
