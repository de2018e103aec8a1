package com.ibm.lt.host;

import java.io.File;
import java.util.List;

import com.ibm.collaboration.realtime.instant.team.Activator;
import com.ibm.collaboration.realtime.instant.team.ITCmpPreferencePage;
import com.ibm.collaboration.realtime.instant.team.ITDlgAbout;
import com.ibm.collaboration.realtime.instant.team.extensions.ITToolbarAction;
import com.ibm.collaboration.realtime.instant.team.settings.ITSUrlData;
import com.ibm.lt.chat.ChatServer;

import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;

/**
 * Run by the host (-Dhost.script) on the UI thread: does the plug-in's jobs as a user would, one
 * step per timer tick (so steps also run inside modal dialogs), printing "JOB ..." lines.
 * -Dhost.phase=1: first start; 2: a second start over the same work folder. -Dhost.placesUrl:
 * the team view server's place list.
 */
public class HostJobsScript extends HostScript {

	private ChatServer chat;
	private ITToolbarAction action;
	private PreferenceDialog prefs;

	public HostJobsScript() {
		super(90_000);
	}

	public void run() {
		String url = System.getProperty("host.placesUrl");
		steps.add(() -> Activator.getDefault() != null && Activator.getDefault().getITManageApplication() != null);
		if ("1".equals(System.getProperty("host.phase"))) {
			steps.add(() -> { action = new ITToolbarAction(); action.run(); return true; });
			steps.add(() -> closeShell("Instant TeamSessions"));
			steps.add(this::signIn);
			steps.add(() -> {
				out("MENU-BEFORE-URL " + menu().getItemCount());
				PreferenceDialog pd = PreferencesUtil.createPreferenceDialogOn(shell(),
						"com.ibm.collaboration.realtime.instant.team.extensions.ITDlgPreferencePage", null, null);
				pd.setBlockOnOpen(false);
				pd.open();
				click(pd.getShell(), "Restore Defaults");
				Combo c = find(pd.getShell(), Combo.class, w -> true);
				c.select(c.indexOf("localhost"));
				c.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
				find(pd.getShell(), Text.class, t -> t.getText().startsWith("http")).setText(url);
				// Refresh with the user's name and password fetches and caches the places and configuration
				Object page = find(pd.getShell(), ITCmpPreferencePage.class, x -> true);
				((Text) field(page, "text_userName")).setText("ann");
				((Text) field(page, "text_password")).setText("ann-pass");
				click(pd.getShell(), "Refresh");
				find(pd.getShell(), Button.class, b -> "Open each place in separate dialog".equals(b.getText())).setSelection(true);
				prefs = pd;
				proxy(true);
				click(pd.getShell(), "Configure Proxy");
				return true;
			});
			steps.add(() -> {
				Shell s = shellNamed("Proxy Settings");
				if (s != null) {
					List<Text> fields = all(s, Text.class);
					fields.get(0).setText("127.0.0.1");
					fields.get(1).setText("3128");
					click(s, "Save");
				}
				return s != null;
			});
			steps.add(() -> {
				proxy(false);
				click(prefs.getShell(), "Apply and Close");
				out("PREFS " + Activator.getDefault().getITCSettings().EnableSinglePlaceWindow());
				return true;
			});
			steps.add(() -> { new ITDlgAbout(shell()).open(); return true; });
			steps.add(() -> {
				Shell s = shellNamed("About Instant TeamSessions");
				if (s != null) {
					out("ABOUT " + texts(s).replace('\n', ' '));
					s.close();
				}
				return s != null;
			});
			placeList(true);
			steps.add(() -> {
				Tree tree = find(shell(), Tree.class, t -> true);
				out("MINIAPP " + (tree == null ? "none" : tree.getItem(0).getText() + "," + tree.getItem(1).getText()));
				List<Text> fields = all(shell(), Text.class);
				fields.get(3).setText("ann");
				fields.get(4).setText("hello");
				click(shell(), "Send");
				return true;
			});
			// the mini app lists the server places; a place enables Enter Place, which opens the place list
			steps.add(() -> {
				Tree tree = find(shell(), Tree.class, t -> true);
				StringBuilder b = new StringBuilder();
				for (TreeItem i : tree.getItem(0).getItems()) {
					b.append(i.getText()).append(';');
					if (i.getText().equals("Project One")) {
						tree.setSelection(i);
						tree.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
					}
				}
				MenuItem enter = tree.getMenu().getItem(0);
				out("MINIAPP-PLACES " + b + " enter=" + enter.getEnabled());
				enter.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
				return true;
			});
			steps.add(() -> {
				Shell s = shellNamed("Open a TeamSession");
				if (s != null) {
					out("MINIAPP-ENTER " + s.getText());
					s.close();
				}
				return s != null;
			});
		} else {
			steps.add(this::signIn);
			steps.add(() -> {
				ITSUrlData d = (ITSUrlData) Activator.getDefault().getITCSettings().ServerURLs().get("localhost");
				out("KEPT-URL " + (d == null ? null : d.getServerURL()) + " single=" + Activator.getDefault().getITCSettings().EnableSinglePlaceWindow()
						+ " proxy=" + Activator.getDefault().getITCSettings().getProxyHost() + ":" + Activator.getDefault().getITCSettings().getProxyPort());
				return true;
			});
			placeList(false);
			steps.add(() -> (place = placeWindow()) != null && webKit(web()::getText).contains("Please log in"));
			steps.add(() -> { out("WEBTAB " + web().getUrl()); return true; });
			// the favourite removed and OK: the stored list is empty
			steps.add(() -> { menu().getItem(0).notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event()); return true; });
			steps.add(() -> {
				Shell s = shellNamed("Open a TeamSession");
				if (s != null) {
					all(s, Table.class).get(0).selectAll();
					click(s, "Remove");
					click(s, "OK");
				}
				return s != null;
			});
			steps.add(() -> {
				Activator.getDefault().getITCSettings().readMyPlaces("localhost", "ann");
				out("FAVOURITES-LEFT " + Activator.getDefault().getITCSettings().LocalPlaces("localhost").size());
				return true;
			});
		}
		steps.add(() -> { out("DONE"); PlatformUI.getWorkbench().close(); return true; });
		tick();
	}

	private void proxy(boolean on) {
		Button b = find(prefs.getShell(), Button.class, x -> "Enable Proxy Support".equals(x.getText().trim()));
		b.setSelection(on);
		b.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
	}

	/** The toolbar action's menu lists the community; its item opens the place list. */
	private void placeList(boolean addFavourite) {
		steps.add(() -> {
			Menu m = menu();
			out("MENU " + (m.getItemCount() > 0 ? m.getItem(0).getText() : "none"));
			m.getItem(0).notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
			return true;
		});
		steps.add(() -> {
			Shell s = shellNamed("Open a TeamSession");
			if (s != null && addFavourite) {
				click(s, "Refresh");
			}
			return s != null;
		});
		if (addFavourite) {
			steps.add(() -> {
				Shell s = shellNamed("Open a TeamSession");
				Table all = all(s, Table.class).get(1);
				for (int i = 0; i < all.getItemCount(); i++) {
					if (all.getItem(i).getText(1).equals("Project One") || all.getItem(i).getText(0).equals("Project One")) {
						all.setSelection(i);
						click(s, "Add to Favorites");
						return true;
					}
				}
				return false;
			});
		}
		steps.add(() -> {
			Shell s = shellNamed("Open a TeamSession");
			Table fav = all(s, Table.class).get(0);
			StringBuilder b = new StringBuilder();
			for (int i = 0; i < fav.getItemCount(); i++) {
				b.append(fav.getItem(i).getText(0)).append('|').append(fav.getItem(i).getText(1)).append(';');
			}
			out("FAVOURITES " + b);
			// OK opens the selected places and keeps the favourites: none at the first start, the
			// favourite at the second, which has no session cookie (places and configuration came from the cache).
			all(s, Table.class).forEach(Table::deselectAll);
			if (!addFavourite) {
				fav.setSelection(0);
			}
			click(s, "OK");
			return true;
		});
	}

	/** Signs in through the host window as ann, on a chat server of its own. */
	private boolean signIn() {
		try {
			chat = new ChatServer(0, new File(System.getProperty("java.io.tmpdir"), "host-jobs-chat"));
			chat.start();
		} catch (Exception ex) {
			throw new IllegalStateException(ex);
		}
		List<Text> fields = all(shell(), Text.class);
		fields.get(0).setText("localhost:" + chat.getPort());
		fields.get(1).setText("ann");
		fields.get(2).setText("ann-pass");
		click(shell(), "Sign in");
		out("LOGGEDIN " + Activator.getDefault().getITManageApplication().isLoggedIn());
		return true;
	}

	/** The place window's web tab. */
	private Browser web() {
		return (Browser) field(place, "browser");
	}

	private Menu menu() {
		if (action == null) {
			action = new ITToolbarAction();
		}
		return action.getMenuCreator().getMenu(shell());
	}

	private boolean closeShell(String title) {
		Shell s = shellNamed(title);
		if (s != null) {
			out("NOTICE " + texts(s));
			s.close();
		}
		return s != null;
	}

	private static String texts(Composite c) {
		StringBuilder b = new StringBuilder();
		for (Label l : all(c, Label.class)) {
			b.append(l.getText()).append(' ');
		}
		for (org.eclipse.swt.custom.CLabel l : all(c, org.eclipse.swt.custom.CLabel.class)) {
			b.append(l.getText()).append(' ');
		}
		return b.toString().trim();
	}
}
