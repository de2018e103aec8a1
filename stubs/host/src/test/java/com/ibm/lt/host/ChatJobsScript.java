package com.ibm.lt.host;

import java.util.ArrayList;
import java.util.List;
import java.util.function.LongConsumer;

import com.ibm.collaboration.realtime.instant.team.Activator;
import com.ibm.collaboration.realtime.magiccarpet.MessageEvent;
import com.ibm.collaboration.realtime.magiccarpet.MessageEventConstants;
import com.ibm.collaboration.realtime.magiccarpet.messageprocessor.MessageProcessor;
import com.ibm.collaboration.realtime.messages.DefaultMessageHandler;
import com.ibm.collaboration.realtime.messages.MessageHandlerCallback;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.internal.C;
import org.eclipse.swt.internal.gtk.GTK;
import org.eclipse.swt.internal.gtk.GdkRGBA;
import org.eclipse.swt.internal.gtk.OS;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * Run by the host (-Dhost.script) for ChatJobsTest, as -Dhost.user ann or bob on the chat server
 * -Dhost.chat. The place list URL (-Dhost.placesUrl) is stored on the preference page before the
 * sign-in. ann opens "Project One" and invites bob, who accepts; ann sets the transcript's layout,
 * colours and font, sends two hot keys, sets alerts; bob then says three lines and leaves, and
 * ann's transcript shows the alerts. The native GTK pickers and message boxes are answered as a
 * user would (a colour or font chosen, then OK). Prints "JOB ..." lines.
 */
public class ChatJobsScript extends HostScript {

	private final String user = System.getProperty("host.user");
	private final boolean ann = "ann".equals(user);
	private final List<String> notices = new ArrayList<>();
	private Shell seen;

	public ChatJobsScript() {
		super(150_000);
	}

	public void run() {
		steps.add(() -> Activator.getDefault() != null && Activator.getDefault().getITManageApplication() != null);
		steps.add(() -> storeServerUrl(System.getProperty("host.placesUrl")));
		steps.add(() -> signIn(user));
		MessageProcessor.getInstance().addMessageHandlerCallback(new MessageHandlerCallback(new DefaultMessageHandler()) {
			public MessageEvent[] getMessageEventFilter() {
				return new MessageEvent[] { new MessageEvent(MessageEventConstants.AlertUser) };
			}

			public boolean beforeProcessing(MessageEvent event) {
				notices.add(String.valueOf(event.getProperty("alert_info_key")).replace('\n', ' '));
				return true;
			}
		});
		if (ann) {
			annJobs();
		} else {
			bobJobs();
		}
		steps.add(() -> { PlatformUI.getWorkbench().close(); return true; });
		tick();
	}

	private void annJobs() {
		openProjectOne(true);
		steps.add(() -> placeOpen() && participants().equals("[ann]"));
		// Invite; Send with nobody chosen sends nothing and closes, then bob (carol removed).
		steps.add(() -> placeMenu("Invite Others...") != null);
		steps.add(() -> { Shell s = ready("Invite Others"); if (s != null) click(s, "Send"); return s != null; });
		steps.add(() -> placeMenu("Invite Others...") != null);
		steps.add(() -> {
			Shell s = ready("Invite Others");
			if (s == null) {
				return false;
			}
			for (String who : new String[] { "bob", "carol" }) {
				Text pick = find(s, Text.class, t -> (t.getStyle() & SWT.SEARCH) != 0);
				pick.setText(who);
				pick.notifyListeners(SWT.DefaultSelection, new Event());
			}
			return true;
		});
		steps.add(() -> {
			Shell s = shellNamed("Invite Others");
			org.eclipse.swt.widgets.List invitees = find(s, org.eclipse.swt.widgets.List.class, l -> true);
			if (invitees.getItemCount() < 2) {
				return false;
			}
			invitees.setSelection(invitees.indexOf("carol"));
			click(s, "Remove Selected");
			find(s, Text.class, t -> (t.getStyle() & SWT.MULTI) != 0).setText("Please join the release review");
			out("INVITE-SEND " + List.of(invitees.getItems()));
			click(s, "Send");
			return true;
		});
		steps.add(() -> participants().equals("[ann, bob]") || participants().equals("[bob, ann]"));
		steps.add(() -> { out("INVITE-JOINED " + participants()); return true; });
		// Layout, colours (sent and received text through the colour picker), font.
		steps.add(() -> placeMenu("Layout Properties...") != null);
		steps.add(() -> {
			Shell s = ready("Layout");
			if (s == null) {
				return false;
			}
			check(s, "Hide Date");
			check(s, "Wrap text below name, date and time");
			List<Spinner> spinners = all(s, Spinner.class);
			spinners.get(0).setSelection(150);
			spinners.get(0).notifyListeners(SWT.Selection, new Event());
			spinners.get(1).setSelection(12);
			spinners.get(1).notifyListeners(SWT.Selection, new Event());
			return true;
		});
		steps.add(() -> { click(shellNamed("Layout"), "OK"); return true; });
		steps.add(() -> placeMenu("Color Properties...") != null);
		steps.add(() -> swatch(1));
		steps.add(() -> answer("GtkColorChooserDialog", -5, h -> rgba(h, 0.2, 0.4, 0.8)));
		steps.add(() -> swatch(2));
		steps.add(() -> answer("GtkColorChooserDialog", -5, h -> rgba(h, 0.4, 0.2, 0)));
		steps.add(() -> { click(shellNamed("Color"), "OK"); return true; });
		steps.add(() -> placeMenu("Font Properties...") != null);
		steps.add(() -> answer("GtkFontChooserDialog", -5, h -> GTK.gtk_font_chooser_set_font(h, "DejaVu Serif Bold 15\0".getBytes())));
		steps.add(() -> {
			String html = header();
			out("LAYOUT " + html.substring(html.indexOf("<style"), html.indexOf("</style>")).replace('\n', ' '));
			out("TABLE " + html.substring(html.indexOf("<TABLE")).replace('\n', ' '));
			out("STORED " + ((java.util.Hashtable) field(Activator.getDefault().getITManageApplication(), "m_XMLLayoutSettings")).get(community()));
			return true;
		});
		// Hot keys F1 and F2 (F3 has none: nothing is appended), sent with the key.
		steps.add(() -> placeMenu("Manage Hot Keys...") != null);
		steps.add(() -> {
			Shell s = ready("Manage Hotkeys");
			if (s == null) {
				return false;
			}
			Combo keys = find(s, Combo.class, c -> true);
			Text phrase = find(s, Text.class, t -> (t.getStyle() & SWT.MULTI) != 0);
			String[] texts = { "Good morning, team", "Build is green" };
			for (int i = 0; i < texts.length; i++) {
				keys.select(i);
				keys.notifyListeners(SWT.Selection, new Event());
				phrase.setText(texts[i]);
				phrase.notifyListeners(SWT.FocusOut, new Event());
			}
			click(s, "OK");
			return true;
		});
		steps.add(() -> { out("HOTKEYS " + Activator.getDefault().getITManageApplication().getHotKeys(community())); return true; });
		for (int key : new int[] { SWT.F3, SWT.F2, SWT.F1 }) {
			steps.add(() -> {
				place.getShell().forceActive();
				Event e = new Event();
				e.keyCode = key;
				sendBox().notifyListeners(SWT.KeyUp, e);
				out("HOTKEY F" + (key - SWT.F1 + 1) + " [" + sendBox().getText() + "]");
				if (sendBox().getText().length() > 0) {
					click(place, "Send");
				}
				return true;
			});
		}
		// Alerts, then bob's lines arrive.
		steps.add(() -> placeMenu("Manage Alerts...") != null);
		steps.add(() -> newAlert(0));
		steps.add(() -> { Shell s = ready("Create/Modify Alert"); if (s != null) click(s, "OK"); return s != null; });
		steps.add(() -> answer("GtkMessageDialog", SWT.OK, null) && out("EMPTY-NAME refused", true));
		steps.add(() -> alert("release", -1, 0, new String[] { "release", "ship*" }, false));
		steps.add(() -> newAlert(0));
		steps.add(() -> alert("people", -1, 1, new String[0], false));
		steps.add(() -> newAlert(0));
		steps.add(() -> alert("obsolete", -1, 0, new String[] { "obsolete" }, false));
		steps.add(() -> newAlert(1));
		steps.add(() -> alert("anytext", 0, 3, new String[0], true));
		steps.add(() -> answer("GtkColorChooserDialog", -5, h -> rgba(h, 0, 0.4, 0.2)));
		steps.add(() -> { click(shellNamed("Create/Modify Alert"), "OK"); return true; });
		steps.add(() -> {
			// Edit "release" (one more keyword), remove "obsolete".
			Shell s = ready("Manage Alerts");
			if (s == null) {
				return false;
			}
			Table global = all(s, Table.class).get(0);
			global.setSelection((org.eclipse.swt.widgets.TableItem) global.getData("release"));
			find(s, Button.class, b -> b.getText().equals("&Edit...")).notifyListeners(SWT.Selection, new Event());
			return true;
		});
		steps.add(() -> { Shell s = ready("Create/Modify Alert"); return s != null && keyword(s, "deploy"); });
		steps.add(() -> { click(shellNamed("Create/Modify Alert"), "OK"); return true; });
		steps.add(() -> {
			Shell s = shellNamed("Manage Alerts");
			Table global = all(s, Table.class).get(0);
			global.setSelection((org.eclipse.swt.widgets.TableItem) global.getData("obsolete"));
			find(s, Button.class, b -> b.getText().equals("&Remove")).notifyListeners(SWT.Selection, new Event());
			click(s, "OK");
			return true;
		});
		steps.add(() -> { out("ALERTS " + new java.util.TreeMap<Object, Object>(Activator.getDefault().getITManageApplication().getAlerts(community()))
					.entrySet().stream().map(e -> e.getKey() + "=" + new java.util.TreeSet<Object>(((java.util.Map<?, ?>) e.getValue()).keySet())).toList()); return say("alerts ready"); });
		steps.add(() -> transcript().contains("Left Place"));
		steps.add(() -> {
			for (String line : transcript().split("<TR")) {
				if (line.contains("bob")) {
					out("ALERTED " + line.replace('\n', ' '));
				}
			}
			out("NOTICES " + notices);
			out("SOUND " + field(place.getITBrowser(), "m_StrSoundFilePath"));
			return true;
		});
		// bob's host signs off as it closes: its status change reaches the open place, not a closing one.
		long[] until = new long[1];
		steps.add(() -> { until[0] = System.currentTimeMillis() + 3000; return true; });
		steps.add(() -> System.currentTimeMillis() > until[0]);
	}

	private void bobJobs() {
		steps.add(() -> {
			Shell s = ready("Join Instant TeamSession");
			if (s == null) {
				return false;
			}
			StringBuilder b = new StringBuilder();
			for (Label l : all(s, Label.class)) {
				b.append(l.getText()).append('|');
			}
			for (Text t : all(s, Text.class)) {
				b.append(t.getText()).append('|');
			}
			out("INVITATION " + b);
			click(s, "Accept");
			return true;
		});
		steps.add(() -> placeOpen() && participants().contains("ann") && participants().contains("bob"));
		steps.add(() -> { out("JOINED " + place.getPlaceObject().PlaceName() + " " + participants()); return true; });
		steps.add(() -> transcript().contains("Good morning, team") && transcript().contains("Build is green"));
		steps.add(() -> { out("HOTKEY-RECEIVED in order " + (transcript().indexOf("Build is green") < transcript().indexOf("Good morning, team"))); return true; });
		steps.add(() -> transcript().contains("alerts ready"));
		steps.add(() -> say("the release is ready"));
		steps.add(() -> say("we deploy after shipping"));
		steps.add(() -> say("lunch at noon"));
		steps.add(() -> {
			MenuItem leave = place.getShell().getMenuBar().getItem(0).getMenu().getItem(1);
			leave.notifyListeners(SWT.Selection, new Event());
			out("LEFT");
			return true;
		});
	}

	/** Opens the add dialog from the global (0) or place (1) tab of Manage Alerts. */
	private boolean newAlert(int tab) {
		Shell s = ready("Manage Alerts");
		if (s == null) {
			return false;
		}
		org.eclipse.swt.widgets.TabFolder tabs = find(s, org.eclipse.swt.widgets.TabFolder.class, f -> true);
		if (tabs != null) {
			tabs.setSelection(tab);
		}
		all(s, Button.class).stream().filter(b -> b.getText().equals("&New...")).skip(tab).findFirst().get()
				.notifyListeners(SWT.Selection, new Event());
		return true;
	}

	/**
	 * Fills the open alert dialog: name, place (index in the place list, -1 global), type,
	 * keywords, and the options; with pickColour the colour swatch is clicked (the picker opens)
	 * and OK is left to a later step.
	 */
	private boolean alert(String name, int placeIndex, int type, String[] keywords, boolean pickColour) {
		Shell s = ready("Create/Modify Alert");
		if (s == null) {
			return false;
		}
		find(s, Text.class, t -> true).setText(name);
		if (placeIndex >= 0) {
			radio(s, "Specific to this place");
			CCombo places = all(s, CCombo.class).get(0);
			places.select(places.indexOf("Project One"));
		}
		CCombo types = all(s, CCombo.class).get(1);
		types.select(type);
		types.notifyListeners(SWT.Selection, new Event());
		for (String k : keywords) {
			keyword(s, k);
		}
		check(s, "Display in color");
		if ("release".equals(name)) {
			check(s, "Play a sound");
			find(s, Text.class, t -> t.getEnabled() && t != find(s, Text.class, x -> true)).setText(System.getProperty("host.sound"));
			check(s, "Display a Sametime notification popup. This will use notifications settings");
			check(s, "Flash the tab containing the place");
		}
		if (pickColour) {
			Label swatch = find(s, Label.class, l -> l.getBackground().equals(display.getSystemColor(SWT.COLOR_RED)));
			swatch.notifyListeners(SWT.MouseDown, new Event());
		} else {
			click(s, "OK");
		}
		return true;
	}

	/** "Add Text..." opens the keyword input dialog; the keyword is typed and OK pressed inside it. */
	private boolean keyword(Shell s, String k) {
		display.asyncExec(() -> {
			Shell input = find(display, "Instant TeamSessions");
			find(input, Text.class, t -> true).setText(k);
			click(input, "OK");
		});
		click(s, "Add Text...");
		return true;
	}

	/** Clicks the colour swatch of the Color dialog's row (0 archived, 1 sent, 2 received ...). */
	private boolean swatch(int row) {
		Shell s = ready("Color");
		if (s == null) {
			return false;
		}
		List<Label> swatches = new ArrayList<>();
		for (Label l : all(s, Label.class)) {
			if ((l.getStyle() & SWT.BORDER) != 0) {
				swatches.add(l);
			}
		}
		swatches.get(row).notifyListeners(SWT.MouseDown, new Event());
		return true;
	}

	/**
	 * Answers the open native GTK dialog of the given type (a colour or font picker, a message
	 * box): fills it, then gives the response as its OK button would.
	 */
	private boolean answer(String type, int response, LongConsumer fill) {
		long list = GTK.gtk_window_list_toplevels();
		try {
			for (long l = list; l != 0; l = OS.g_list_next(l)) {
				long w = OS.g_list_data(l);
				long name = OS.G_OBJECT_TYPE_NAME(w);
				byte[] b = new byte[C.strlen(name)];
				C.memmove(b, name, b.length);
				if (new String(b).equals(type) && GTK.gtk_widget_get_visible(w)) {
					if (fill != null) {
						fill.accept(w);
					}
					OS.g_signal_emit_by_name(w, "response\0".getBytes(), response);
					return true;
				}
			}
		} finally {
			OS.g_list_free(list);
		}
		return false;
	}

	private static Shell find(org.eclipse.swt.widgets.Display d, String title) {
		for (Shell s : d.getShells()) {
			if (!s.isDisposed() && s.isVisible() && s.getText().equals(title)) {
				return s;
			}
		}
		return null;
	}

	private static void rgba(long handle, double r, double g, double b) {
		GdkRGBA c = new GdkRGBA();
		c.red = r;
		c.green = g;
		c.blue = b;
		c.alpha = 1;
		GTK.gtk_color_chooser_set_rgba(handle, c);
	}

	private static void check(Shell s, String text) {
		Button b = find(s, Button.class, x -> x.getText().replace("&", "").equals(text));
		b.setSelection(!b.getSelection());
		b.notifyListeners(SWT.Selection, new Event());
	}

	private static void radio(Shell s, String text) {
		for (Button b : all(s, Button.class)) {
			if ((b.getStyle() & SWT.RADIO) != 0) {
				b.setSelection(b.getText().equals(text));
				b.notifyListeners(SWT.Selection, new Event());
			}
		}
	}

	/**
	 * The dialog with this title once it was already open at the previous tick: a dialog's open()
	 * still runs the event loop while it shows the shell, and a person answers only after that.
	 */
	private Shell ready(String prefix) {
		Shell s = shellNamed(prefix);
		if (s != null && s == seen) {
			return s;
		}
		seen = s;
		return null;
	}

	private boolean placeOpen() {
		return (place = placeWindow()) != null;
	}

	private String community() {
		return place.m_StrCommunityID;
	}

	private Text sendBox() {
		return find(place, Text.class, t -> (t.getStyle() & SWT.MULTI) != 0 && t.getEditable());
	}

	private String header() {
		return String.valueOf(field(place.getITBrowser(), "m_strChatTranscriptHeader"));
	}

	private boolean out(String line, boolean result) {
		out(line);
		return result;
	}

	void out(String line) {
		super.out(user + " " + line);
	}
}
