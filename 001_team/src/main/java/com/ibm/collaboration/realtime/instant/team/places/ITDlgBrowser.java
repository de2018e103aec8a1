package com.ibm.collaboration.realtime.instant.team.places;

import com.ibm.collaboration.realtime.instant.team.Activator;
import com.swtdesigner.ResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.CloseWindowListener;
import org.eclipse.swt.browser.OpenWindowListener;
import org.eclipse.swt.browser.ProgressAdapter;
import org.eclipse.swt.browser.ProgressEvent;
import org.eclipse.swt.browser.StatusTextEvent;
import org.eclipse.swt.browser.StatusTextListener;
import org.eclipse.swt.browser.VisibilityWindowAdapter;
import org.eclipse.swt.browser.WindowEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * This class is used to embed a browser within Lotus Team Workplace. The class
 * shares the same cookie as TWP and allows for smooth integration of a web
 * experience inside an eclipse shell.
 * 
 * This class allows for one more configuration option to turn on embedded of
 * TWPs chat rooms and chats.
 * 
 */
public class ITDlgBrowser {

	protected Shell shell;
	private Browser m_Browser;

	private boolean m_IsLoggedIn = false;
	private boolean m_EnableForChatRoom = false;
	private boolean m_MultiDBMode = false;
	/**
	 * Empty defaults keep string concatenation from producing "null" when a setter is skipped.
	 */
	private String m_Cookie = "";
	private String m_Title = "";
	private String m_URL = "";
	private String m_PlaceID = "";
	private ITCmpChatRoomSearch m_ITCmpChatRoomSearch;

	private Composite cmpTop;

	private Label lblStatusBar;

	/**
	 * Open the window.
	 */
	public void open() {
		final Display display = Display.getDefault();
		// Reads the title, URL, place ID and mode flags once, so every setter must be called
		// before open().
		createContents();

		// The shell starts minimized and hidden. It is only shown after the first load completes
		// or the cookie is set.
		shell.setMinimized(true);
		shell.open();
		shell.setVisible(false);
		shell.layout();

		// Blocks the caller until the shell is disposed.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
	}

	/**
	 * Create contents of the window.
	 */
	protected void createContents() {
		shell = new Shell();
		shell.setImage(ResourceManager.getPluginImage(Activator.getDefault(),
				"images/default.png"));
		FormLayout fl_shell = new FormLayout();
		shell.setLayout(fl_shell);
		shell.setSize(820, 650);
		shell.setText(m_Title);

		lblStatusBar = new Label(shell, SWT.SHADOW_IN | SWT.BORDER);

		FormData fd_lblStatusBar = new FormData();
		fd_lblStatusBar.right = new FormAttachment(100, -1);
		fd_lblStatusBar.bottom = new FormAttachment(100, -1);

		// The status bar fills an 18 pixel band at the bottom. The browser stops 23 pixels above
		// the bottom, leaving room for it.
		fd_lblStatusBar.top = new FormAttachment(100, -18);
		fd_lblStatusBar.left = new FormAttachment(0, 1);

		lblStatusBar.setLayoutData(fd_lblStatusBar);

		m_Browser = new Browser(shell, SWT.BORDER);
		m_Browser.addStatusTextListener(new M_BrowserStatusTextListener());
		m_Browser.addProgressListener(new M_BrowserProgressListener());
		m_Browser.addOpenWindowListener(new M_BrowserOpenWindowListener());
		m_Browser.addVisibilityWindowListener(new M_BrowserVisibilityWindowListener());
		m_Browser.addCloseWindowListener(new M_BrowserCloseWindowListener());
		FormData fd_m_Browser = new FormData();
		fd_m_Browser.bottom = new FormAttachment(100, -23);
		fd_m_Browser.right = new FormAttachment(100, -1);

		if (m_EnableForChatRoom)
			fd_m_Browser.top = new FormAttachment(0, 55);
		else {
			fd_m_Browser.top = new FormAttachment(0, 1);
		}
		fd_m_Browser.left = new FormAttachment(0, 1);
		m_Browser.setLayoutData(fd_m_Browser);

		cmpTop = new Composite(shell, SWT.NONE);
		FillLayout fl_cmpTop = new FillLayout();
		cmpTop.setLayout(fl_cmpTop);
		cmpTop.setVisible(false);
		// Add chat room configuration options here
		if (m_EnableForChatRoom) {
			FormData fd_cmpTop = new FormData();
			fd_cmpTop.bottom = new FormAttachment(m_Browser, -5, SWT.TOP);
			fd_cmpTop.right = new FormAttachment(m_Browser, 0, SWT.RIGHT);
			fd_cmpTop.top = new FormAttachment(0, 5);
			fd_cmpTop.left = new FormAttachment(m_Browser, 0, SWT.LEFT);
			cmpTop.setLayoutData(fd_cmpTop);

			m_ITCmpChatRoomSearch = new ITCmpChatRoomSearch(cmpTop, SWT.NONE);
			m_ITCmpChatRoomSearch.setBrowser(m_Browser);

			if (m_MultiDBMode) {
				m_URL = m_URL.substring(0, m_URL.indexOf("/", 8));
				m_URL = m_URL + "/ITS/ITS_" + m_PlaceID + ".nsf/searchview";
				m_ITCmpChatRoomSearch.enableMultiDBMode();
			} else {
				m_URL = m_URL + "/searchview?SearchView";
			}
			m_ITCmpChatRoomSearch.setURL(m_URL);
			m_ITCmpChatRoomSearch.setPlaceID(m_PlaceID);
			cmpTop.setVisible(true);
			m_Browser.setUrl(m_URL);
			lblStatusBar.setText("Loading seach please wait...");
		} else {
			// Appended to whatever base URL was set, so that URL should not end with a slash.
			m_URL = m_URL + "/GlobalSearch";
			m_Browser.setUrl(m_URL);
			lblStatusBar.setText("Loading seach please wait...");
		}
	}

	/**
	 * Set Title for the Shell Window
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		try {
			m_Title = title;
		} catch (Exception e) {
		}
	}

	/**
	 * Set URL location to load in the browser
	 * 
	 * @param url
	 */
	public void setURL(String url) {
		try {
			m_URL = url;
		} catch (Exception e) {
		}
	}

	/**
	 * Set the cookie data which will then be embed to the browser instance
	 * 
	 * @param cookie
	 */
	public void setCookie(String cookie) {
		try {
			m_Cookie = cookie;
		} catch (Exception e) {
		}
	}

	/**
	 * Enable Chat Room mode
	 */
	public void enableForChatRoom() {
		try {
			m_EnableForChatRoom = true;
		} catch (Exception e) {
		}
	}

	/**
	 * Enable TWP multi db mode
	 */
	public void enableMultiDBMode() {
		try {
			m_MultiDBMode = true;
		} catch (Exception e) {
		}
	}

	/**
	 * Set the place ID for the TWP chat room
	 * 
	 * @param placeID
	 */
	public void setPlaceID(String placeID) {
		try {
			m_PlaceID = placeID;
		} catch (Exception e) {
		}
	}

	private class M_BrowserProgressListener extends ProgressAdapter {
		public void completed(ProgressEvent e) {
			do_m_Browser_completed(e);
		}
	}

	protected void do_m_Browser_completed(ProgressEvent e) {
		try {
			// Whichever of this handler or the status handler runs first flips the login flag and
			// reveals the shell. After that, a finished load only updates the status bar.
			if (!m_IsLoggedIn) {
				m_IsLoggedIn = true;
				if (m_Cookie != null) Browser.setCookie(m_Cookie, m_URL);
				m_Browser.setUrl(m_URL);
				shell.setVisible(true);
				shell.setActive();
				shell.setFocus();
				shell.setMinimized(false);
				shell.forceActive();
			} else {
				lblStatusBar.setText("Page Loaded");
			}
		} catch (Exception ex) {

		}
	}

	private class M_BrowserVisibilityWindowListener extends
			VisibilityWindowAdapter {
		public void hide(WindowEvent e) {
			do_m_Browser_hide(e);
		}

		public void show(WindowEvent e) {
			do_m_Browser_show(e);
		}
	}

	private class M_BrowserOpenWindowListener implements OpenWindowListener {
		public void open(WindowEvent e) {
			do_m_Browser_open(e);
		}
	}

	private class M_BrowserCloseWindowListener implements CloseWindowListener {
		public void close(WindowEvent e) {
			do_m_Browser_close(e);
		}
	}

	private class M_BrowserStatusTextListener implements StatusTextListener {
		public void changed(StatusTextEvent e) {
			do_m_Browser_changed(e);
		}
	}

	protected void do_m_Browser_close(WindowEvent e) {
		try {
			Browser browser = (Browser) e.widget;
			Shell shell = browser.getShell();
			shell.close();
		} catch (RuntimeException ex) {
		}
	}

	protected void do_m_Browser_open(WindowEvent e) {
		try {
			Shell messageBox = new Shell(shell.getDisplay());
			messageBox.setText("New Window");
			messageBox.setLayout(new FillLayout());
			Browser browser = new Browser(messageBox, SWT.NONE);
			browser.addVisibilityWindowListener(new M_BrowserVisibilityWindowListener());
			// Handing the new Browser to the event makes SWT load the requested page into it. The
			// shell is only opened later by the show handler.
			e.browser = browser;
		} catch (RuntimeException ex) {
		}
	}

	protected void do_m_Browser_hide(WindowEvent e) {
		try {
			Browser browser = (Browser) e.widget;
			Shell shell = browser.getShell();
			shell.setVisible(false);
		} catch (RuntimeException ex) {
		}
	}

	protected void do_m_Browser_show(WindowEvent e) {
		try {
			Browser browser = (Browser) e.widget;
			Shell shell = browser.getShell();
			if (e.location != null)
				shell.setLocation(e.location);
			if (e.size != null) {
				Point size = e.size;
				// computeSize adds the window trim to the requested content size.
				shell.setSize(shell.computeSize(size.x, size.y));
			}
			shell.open();
		} catch (Exception re) {
		}
	}

	/**
	 * Listener used to flip the cookie and login state
	 */
	protected void do_m_Browser_changed(StatusTextEvent e) {
		try {
			if (!m_IsLoggedIn) {
				// Until login, each status text change tries to plant the TWP cookie in the
				// browser's cookie store for m_URL. Once it is set, the page is then
				// reloaded so the request carries that cookie.
				if (Browser.setCookie(m_Cookie, m_URL)) {
					m_IsLoggedIn = true;
					m_Browser.setUrl(m_URL);
					shell.setVisible(true);
					shell.setActive();
					shell.setFocus();
					shell.setMinimized(false);
					shell.forceActive();
				}
			}
		} catch (RuntimeException ex) {
		}
	}
}
