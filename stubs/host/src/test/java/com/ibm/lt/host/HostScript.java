package com.ibm.lt.host;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import com.ibm.collaboration.realtime.instant.team.extensions.ITToolbarAction;
import com.ibm.collaboration.realtime.instant.team.places.ITCmpPlace;

import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;

/**
 * A script the host runs (-Dhost.script) on the UI thread: its steps run one per timer tick, so
 * steps also run inside modal dialogs; a step that returns false is tried again at the next tick.
 */
abstract class HostScript implements Runnable {

	final Display display = Display.getCurrent();
	final List<BooleanSupplier> steps = new ArrayList<>();
	ITCmpPlace place;
	private final long deadline;
	private int next;
	private int waiting;

	HostScript(long millis) {
		deadline = System.currentTimeMillis() + millis;
	}

	void tick() {
		if (next >= steps.size()) {
			return;
		}
		if (waiting > 0) {
			display.timerExec(300, this::tick);
			return;
		}
		if (System.currentTimeMillis() > deadline) {
			out("TIMEOUT at step " + next);
			PlatformUI.getWorkbench().close();
			return;
		}
		display.timerExec(300, this::tick);
		int step = next;
		boolean done;
		try {
			next = step + 1; // a step that opens a modal dialog lets the ticks inside it run the next steps
			done = steps.get(step).getAsBoolean();
		} catch (RuntimeException ex) {
			out("STEP " + step + " " + ex);
			ex.printStackTrace(System.out);
			done = true;
		}
		if (!done && next == step + 1) {
			next = step;
		}
	}

	/**
	 * A call to WebKit (Browser.getText, execute), which runs the event loop until WebKit answers:
	 * the ticks that come meanwhile wait, so no next step runs before this one has ended.
	 */
	<T> T webKit(Supplier<T> call) {
		waiting++;
		try {
			return call.get();
		} finally {
			waiting--;
		}
	}

	Shell shell() {
		return PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell();
	}

	Shell shellNamed(String prefix) {
		for (Shell s : display.getShells()) {
			if (!s.isDisposed() && s.isVisible() && s.getText().startsWith(prefix)) {
				return s;
			}
		}
		return null;
	}

	/** The plug-in's preference page, not blocking, on the host's community "localhost". */
	PreferenceDialog preferences() {
		PreferenceDialog pd = PreferencesUtil.createPreferenceDialogOn(shell(),
				"com.ibm.collaboration.realtime.instant.team.extensions.ITDlgPreferencePage", null, null);
		pd.setBlockOnOpen(false);
		pd.open();
		Combo c = find(pd.getShell(), Combo.class, w -> true);
		c.select(c.indexOf("localhost"));
		c.notifyListeners(SWT.Selection, new Event());
		return pd;
	}

	/** Stores the team view server's place-list URL on the preference page (Apply and Close). */
	boolean storeServerUrl(String url) {
		PreferenceDialog pd = preferences();
		find(pd.getShell(), Text.class, t -> t.getText().startsWith("http")).setText(url);
		click(pd.getShell(), "Apply and Close");
		return true;
	}

	/**
	 * Signs in through the host window on the chat server -Dhost.chat; waits while a preference
	 * dialog is still open (its opening lets the ticks of the next steps run before it is applied).
	 */
	boolean signIn(String user) {
		if (preferencesOpen()) {
			return false;
		}
		List<Text> fields = all(shell(), Text.class);
		fields.get(0).setText(System.getProperty("host.chat"));
		fields.get(1).setText(user);
		fields.get(2).setText(user + "-pass");
		click(shell(), "Sign in");
		return true;
	}

	/** Whether a preference dialog is open, not yet applied. */
	boolean preferencesOpen() {
		for (Shell s : display.getShells()) {
			if (!s.isDisposed() && s.getData() instanceof PreferenceDialog) {
				return true;
			}
		}
		return false;
	}

	/** Steps: the plug-in's place list from its toolbar action, Refresh if asked, "Project One" opened with OK. */
	void openProjectOne(boolean refresh) {
		steps.add(() -> {
			new ITToolbarAction().getMenuCreator().getMenu(shell()).getItem(0).notifyListeners(SWT.Selection, new Event());
			return true;
		});
		if (refresh) {
			steps.add(() -> {
				Shell s = shellNamed("Open a TeamSession");
				if (s != null) {
					click(s, "Refresh");
				}
				return s != null;
			});
		}
		steps.add(() -> {
			Shell s = shellNamed("Open a TeamSession");
			Table all = s == null ? null : all(s, Table.class).get(1);
			for (int i = 0; all != null && i < all.getItemCount(); i++) {
				if (all.getItem(i).getText(0).equals("Project One") || all.getItem(i).getText(1).equals("Project One")) {
					all.setSelection(i);
					click(s, "OK");
					return true;
				}
			}
			return false;
		});
	}

	/** The place in the open place window, or null while there is none. */
	ITCmpPlace placeWindow() {
		Shell s = shellNamed("Instant TeamSessions (");
		return s == null ? null : find(s, ITCmpPlace.class, p -> true);
	}

	/** The item of the place window's menus with this text ("&" left out), selected unless it is a check box. */
	MenuItem placeMenu(String text) {
		for (MenuItem top : place.getShell().getMenuBar().getItems()) {
			for (MenuItem item : top.getMenu().getItems()) {
				if (item.getText().replace("&", "").equals(text)) {
					if ((item.getStyle() & SWT.CHECK) == 0) {
						item.notifyListeners(SWT.Selection, new Event());
					}
					return item;
				}
			}
		}
		throw new IllegalStateException("no menu item " + text);
	}

	/** Sends the text from the place's send box. */
	boolean say(String text) {
		find(place, Text.class, t -> (t.getStyle() & SWT.MULTI) != 0 && t.getEditable()).setText(text);
		click(place, "Send");
		return true;
	}

	String participants() {
		return participants(0);
	}

	/** The names in the place's participant list (0) or its recent participants (1). */
	String participants(int table) {
		List<String> names = new ArrayList<>();
		Table t = all(place, Table.class).get(table);
		for (int i = 0; i < t.getItemCount(); i++) {
			names.add(t.getItem(i).getText(table == 0 ? 2 : 1));
		}
		return names.toString();
	}

	/** The body of the place's transcript (HTML). */
	String transcript() {
		return (String) field(place.getITBrowser(), "m_strChatTranscriptBody");
	}

	static Object field(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException ex) {
			throw new IllegalStateException(ex);
		}
	}

	static void click(Composite c, String text) {
		find(c, Button.class, x -> x.getText().replace("&", "").equals(text)).notifyListeners(SWT.Selection, new Event());
	}

	static <T extends Widget> T find(Composite c, Class<T> type, java.util.function.Predicate<T> test) {
		for (T t : all(c, type)) {
			if (test.test(t)) {
				return t;
			}
		}
		return null;
	}

	static <T extends Widget> List<T> all(Composite c, Class<T> type) {
		List<T> result = new ArrayList<>();
		for (Control child : c.getChildren()) {
			if (type.isInstance(child)) {
				result.add(type.cast(child));
			}
			if (child instanceof Composite) {
				result.addAll(all((Composite) child, type));
			}
		}
		return result;
	}

	void out(String line) {
		System.out.println("JOB " + line);
	}
}
