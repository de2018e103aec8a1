/*
 * Builds an SWT window holding one or more chat places: a tree lists them, and a CTabFolder whose
 * tab strip has zero height holds one ITCmpPlace per place, so tree items, which carry their
 * CTabItem as data, switch between places. enterPlaces adds places keyed by place ID in
 * m_hstOpenPlaces, skipping any already open, and hands each one the session, layout and community
 * set beforehand. m_LayoutProperties is parsed from XML by setLayoutSettings, edited by the font,
 * color and layout dialogs, pushed to every place and saved back as XML. Menu and toolbar actions
 * work on the selected place, and the close and dispose handlers leave it once in single place
 * window mode.
 */
package com.ibm.collaboration.realtime.instant.team.places;

import com.ibm.collaboration.realtime.imhub.strings.Messages;
import com.ibm.collaboration.realtime.instant.team.Activator;
import com.ibm.collaboration.realtime.instant.team.ITDlgAbout;
import com.ibm.collaboration.realtime.instant.team.ITHotkeys;
import com.ibm.collaboration.realtime.instant.team.ITIGlobalConfigurationConstants;
import com.ibm.collaboration.realtime.instant.team.ITOPlace;
import com.ibm.collaboration.realtime.instant.team.admin.Adminsettings;
import com.ibm.collaboration.realtime.instant.team.settings.ITSUrlData;
import com.ibm.collaboration.realtime.instant.team.translation.OpenTranslationPanel;
import com.lotus.sametime.core.comparch.STSession;
import com.lotus.sametime.core.types.STAttribute;
import com.swtdesigner.ResourceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.CTabFolder2Adapter;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabFolderEvent;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FontDialog;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ITDlgPlaceContainer implements ITILayoutConstants, ITIGlobalConfigurationConstants {
	private MenuItem leaveActiveChatMenuItem;
	private MenuItem closeMenuItem_1;
	private Tree tree;
	private TreeItem TreeRootItem;
	private ToolBar toolBar;
	private MenuItem managehotkeysMenuItem;
	private ToolItem InstantMeetingToolItem;
	private ToolItem MarkToolItem;
	private ToolItem ArchiveTextToolItem;

	
     boolean ArchiveText = false;
 	private ToolItem announcementToolItem;
	private MenuItem mnuSinceILeft;
	private MenuItem mnu36Hours;
	private MenuItem mnu24Hour;
	private MenuItem mnuTwelveHour;
	private MenuItem mnuEightHour;
	private MenuItem mnuFourHour;
	private MenuItem mnuThreeHour;
	private MenuItem mnuTwoHour;
	private MenuItem mnuOneHour;
	private ToolItem archiveToolItem;
	private ToolItem inviteOthersToolItem;
	private ToolItem openChatRoomToolItem;
	private MenuItem inviteOthersMenuItem;
	private MenuItem openChatRoomMenuItem;
	private MenuItem searchChatRoomMenuItem;
	private MenuItem performGlobalSearchMenuItem;
	private MenuItem helpContentsMenuItem;
	private MenuItem aboutInstantTeamsessionsMenuItem;
	private MenuItem manageAlertsMenuItem;
	private MenuItem layoutPropertiesMenuItem;
	private MenuItem colorPropertiesMenuItem;
	private MenuItem fontPropertiesMenuItem;
	private MenuItem selectallMenuItem;
	private MenuItem clearAllMenuItem;
	private MenuItem copyMenuItem;
	private Menu menu;
	private MenuItem closeMenuItem;
	private MenuItem preferencesMenuItem;
	private MenuItem printMenuItem;
	/**
	 * Holds one CTabItem per entered place, each with its ITCmpPlace as control. Most actions cast
	 * getSelection().getControl() to ITCmpPlace. With no tab selected, that cast chain throws, and
	 * their catch blocks make the action do nothing.
	 */
	public CTabFolder tabFolder;
	protected Shell shell;
	private STSession m_STSession;
	
	private ToolItem placeListToolItem;
	
	/**
	 * Maps a place ID to the CTabItem showing that place. enterPlaces skips any ID already in it.
	 * Closing a tab or leaving through the tree removes the entry, so the place can be entered
	 * again later. Disposing the tab folder clears the map and sets it to null.
	 */
	private Hashtable m_hstOpenPlaces = new Hashtable();
	/**
	 * Vector of ITOPlace objects that createContents passes to enterPlaces once the widgets exist;
	 * the (int, String) constructor leaves it empty.
	 */
	private Vector m_vtInitialPlaces;
	/**
	 * Holds FONT as FontData and BACKGROUNDCOLOR, ARCHIVECOLOR, RECEIVEDCOLOR, SENTCOLOR and
	 * EVENTCOLOR as Color. HIDEDATE, HIDETIME, HIDEEVENTS, WRAPTEXT and DISPLAYINITIALS are
	 * "true"/"false" strings, and NAMECOLUMNWIDTH and ITLEFTMARGIN are integer strings. It is null
	 * until setLayoutSettings runs; the color and layout dialogs replace it with the Properties
	 * they return.
	 */
	private Properties m_LayoutProperties;
	/**
	 * Read here for the default text colors (the textarea keys), for moderatorTextColor, which
	 * applyUpdatedLayoutSettings casts to Color, and for useUniqueDbforPlaces, which must be "1"
	 * for chat room search to use multi-database mode.
	 */
	private Properties m_GlobalConfigurationProperties;
	
	



	public int[] m_intBrowserSash = { 3, 1 };
	public int[] m_intListSash = { 1, 1 };
	/**
	 * Applied to sashForm when Show Translation Panel is toggled: {2, 1} when checked, {1, 0} when
	 * unchecked. SashForm.setWeights takes one weight per child control.
	 */
	public int[] m_intMainSash = { 1, 0 };


	
	
	/**
	 * Community key used for the window title, hot keys, cookies, server URLs, the storage service
	 * and leavePlace; the (int, String) constructor sets it through setCommunity.
	 */
	private String m_StrCommunityID = new String();
	/**
	 * Passed with the community ID to showPlaceListDialog; it stays the empty string when the
	 * sign-in name lookup in the constructor fails.
	 */
	public String m_StrUsername = new String();
	public SashForm sashForm;
	
	/**
	 * Every ITOPlace this window has entered, in entry order. The same Vector object is handed to
	 * each new ITCmpPlace through setITOPlace, and nothing in this class removes entries from it.
	 */
	private Vector _ListPlaces = new Vector(); 
	
	/**
	 * Null until setAdminSetting runs; the Show Translation Panel handler calls isViewWebpanel on
	 * it.
	 */
	Adminsettings admin_setting;
	
	/**
	 * In single place window mode, the ID of the window's one place: either given to the
	 * constructor or, when empty, taken from the first place enterPlaces sees. Every ITCmpPlace
	 * created here receives this value, and the close and dispose handlers pass it to leavePlace.
	 */
	String PlaceID = new String();
	
	boolean isnewWindow = false;

	/**
	 * Set by the shell close handler once it has called leavePlace, so the dispose handler that
	 * follows does not call it again for the same place.
	 */
	private boolean m_bPlaceLeft = false;

	/**
	 * Stores the initial places, the window's place ID and the single place window flag; no widget
	 * exists until create() or open() runs createContents.
	 */
	public ITDlgPlaceContainer(Vector _PlaceList,String placeID,boolean newWindow) {
		m_vtInitialPlaces = _PlaceList;
		PlaceID = placeID;
		isnewWindow = newWindow;
	
	}

	/**
	 * Used by ITManageApplication.openPlaces, which calls create(), open(), the setters and then
	 * enterPlaces, so the places are entered after the layout, configuration and session are
	 * set. In single place window mode the window is keyed by the PlaceID of its one place, which
	 * enterPlaces takes from the first place entered.
	 */
	public ITDlgPlaceContainer(int placeCount, String communityID) {
		// new Vector(placeCount) only reserves capacity and holds no places, so the enterPlaces
		// call at the end of createContents adds nothing; places arrive through a later
		// enterPlaces call.
		this(new Vector(placeCount), "", Activator.getDefault().getITCSettings().EnableSinglePlaceWindow());
		setCommunity(communityID);
		// Any failure in the community or sign-in lookup is swallowed and leaves m_StrUsername as
		// the empty string.
		try {
			setUsername(Activator.getDefault().getITManageApplication().getCommunityByID(communityID).getRtcSession().getSigninInfo().getSigninName());
		} catch (Exception e) {
		}
	}

	/**
	 * Builds the window's widgets; open() then shows it.
	 */
	public void create() {
		createContents();
	}

	/**
	 * Shows the window, building it first if create() has not run, then centers it on the primary
	 * monitor and installs the F-key filter.
	 */
	public void open() {
		try {
			final Display display = Display.getDefault();
			if (shell == null)
				createContents();

			try {
				Rectangle rect = shell.getBounds();
				Monitor primary = display.getPrimaryMonitor();
				Rectangle bounds = primary.getBounds();
				// Centers the shell on the primary monitor. With a 1920x1080 monitor at 0,0 and
				// the default 780x575 shell, x = (1920 - 780) / 2 = 570 and y = (1080 - 575) / 2 =
				// 252, using integer division.
				int x = bounds.x + (bounds.width - rect.width) / 2;
				int y = bounds.y + (bounds.height - rect.height) / 2;
				shell.setLocation(x, y);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The shell is opened first and laid out second, so the children are sized to the
			// shell's final bounds.
			shell.open();
			shell.layout();

			// F1-F12 in this window append the community's hot key message to the selected place
			final Listener tmpKeyFilter = new Listener() {
				public void handleEvent(Event event) {
					// The filter is installed on the whole Display, so this check keeps F keys
					// pressed in other windows from being handled here.
					if (display.getActiveShell() == shell) {
						if ((event.keyCode >= SWT.F1) && (event.keyCode <= SWT.F12)) {
							String tmpKey = new String();

							// Turns the key code into the name used as a key of the community's
							// hot key table; for example, SWT.F5 becomes "F5".
							switch (event.keyCode) {
							case SWT.F1:
								tmpKey = "F1";
								break;

							case SWT.F2:
								tmpKey = "F2";
								break;

							case SWT.F3:
								tmpKey = "F3";
								break;

							case SWT.F4:
								tmpKey = "F4";
								break;

							case SWT.F5:
								tmpKey = "F5";
								break;

							case SWT.F6:
								tmpKey = "F6";
								break;

							case SWT.F7:
								tmpKey = "F7";
								break;

							case SWT.F8:
								tmpKey = "F8";
								break;

							case SWT.F9:
								tmpKey = "F9";
								break;

							case SWT.F10:
								tmpKey = "F10";
								break;

							case SWT.F11:
								tmpKey = "F11";
								break;

							case SWT.F12:
								tmpKey = "F12";
								break;
							}

							try {
								// The table is fetched on every key press for this window's
								// community, and the message goes to the place in the selected
								// tab. Any failure, such as no tab being selected, is swallowed,
								// and the key event passes on unchanged.
								Hashtable tmpHashtable = Activator.getDefault().getITManageApplication().getHotKeys(m_StrCommunityID);
								String tmpMessage = (String) tmpHashtable.get(tmpKey);
								((ITCmpPlace) tabFolder.getSelection().getControl()).appendMessage(tmpMessage);
								// Setting the type to SWT.NONE and doit to false inside a display
								// filter stops SWT from delivering this KeyUp to the focused
								// control.
								event.type = SWT.NONE;
								event.doit = false;
							} catch (Exception ex) {
							}
						}
					}
				}
			};
			// Only KeyUp is filtered; KeyDown for the same F key still reaches the focused widget.
			display.addFilter(SWT.KeyUp, tmpKeyFilter);
			// Display filters outlive the shell, so the filter is removed when the shell is
			// disposed; otherwise it would keep running against a disposed shell and tab folder.
			shell.addDisposeListener(new DisposeListener() {
				public void widgetDisposed(DisposeEvent e) {
					display.removeFilter(SWT.KeyUp, tmpKeyFilter);
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * Create contents of the window
	 */
	protected void createContents() {
		// The shell has no parent. The Close listener can veto closing, and the dispose listener
		// stops the timer and leaves the place. The shell.dispose() calls in this class skip the
		// Close event and go straight to the dispose listener.
		shell = new Shell();
		shell.addListener(SWT.Close, new ShellShellListener());
		shell.addDisposeListener(new ShellDisposeListener());
		try {
			// The title shows the community's host and user name. If the community lookup
			// throws, the plain title is used.
			shell.setText("Instant TeamSessions (" + Activator.getDefault().getITManageApplication().getCommunityByID(m_StrCommunityID).getRtcSession().getSigninInfo().getHostName() + " - " + Activator.getDefault().getITManageApplication().getCommunityByID(m_StrCommunityID).getRtcSession().getSigninInfo().getSigninName() + ")");
		} catch (Exception e) {
			shell.setText("Instant TeamSessions");
		}
		// Default size; open() centers the shell using these bounds.
		shell.setSize(780, 575);
		shell.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "images/default.png"));
		shell.setLayout(new FormLayout());

		// The status bar runs from the left edge to 107 pixels from the right. The label created
		// later takes the strip from 105 to 1 pixel from the right, and sashForm ends 2 pixels
		// above this bar.
		CLabel clblStatusbar = new CLabel(shell, SWT.BORDER | SWT.SHADOW_IN);
		FormData formData = new FormData();
		formData.right = new FormAttachment(100, -107);
		formData.bottom = new FormAttachment(100, -1);
		formData.left = new FormAttachment(0, 1);
		clblStatusbar.setLayoutData(formData);
		clblStatusbar.setText("");

		Menu mnuTop = new Menu(shell, SWT.BAR);
		shell.setMenuBar(mnuTop);

		final MenuItem fileMenuItem = new MenuItem(mnuTop, SWT.CASCADE);
		fileMenuItem.setText("&File");

		final Menu fileMenu = new Menu(fileMenuItem);
		fileMenuItem.setMenu(fileMenu);

		openChatRoomMenuItem = new MenuItem(fileMenu, SWT.NONE);
		openChatRoomMenuItem.addSelectionListener(new OpenChatRoomMenuItemSelectionListener());
		openChatRoomMenuItem.setText("&Open Chat Room...");
		
		leaveActiveChatMenuItem = new MenuItem(fileMenu, SWT.NONE);
		// The leave runs through asyncExec, and do_closeMenuItem_1_widgetSelected defers once
		// more, so the place is removed two event loop passes after the click. The null event is
		// never read.
		leaveActiveChatMenuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				
				try {
					Display.getDefault().asyncExec(new Runnable()
					{
						@Override
		 				public void run() 
						{	
							do_leaveActiveChatMenuItem_widgetSelected(null);
						}
					});
				} catch (Exception e1) {
				}
			}
		});
		leaveActiveChatMenuItem.setText("&Leave Active Chat Room");

		printMenuItem = new MenuItem(fileMenu, SWT.NONE);
		printMenuItem.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}

			// Prints the selected place's browser; with no tab selected, the cast chain throws and
			// nothing happens.
			public void widgetSelected(SelectionEvent arg0) {
				try {
					((ITCmpPlace) tabFolder.getSelection().getControl()).getITBrowser().showPrintDialog();
				} catch (Exception e) {
				}
			}
		});
		printMenuItem.setText("P&rint...");

		new MenuItem(fileMenu, SWT.SEPARATOR);

		preferencesMenuItem = new MenuItem(fileMenu, SWT.NONE);
		preferencesMenuItem.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}

			public void widgetSelected(SelectionEvent arg0) {
				try {
					// Opens the preference dialog on the given page ID with no parent shell. OS
					// comes from SWT's win32 internals, so this needs the Windows SWT build. With
					// flags 0, SetWindowPos also moves the window to 0,0 and sizes it 0x0, so the
					// setSize and centering that follow give its real bounds.
					PreferenceDialog tmpDialog = PreferencesUtil.createPreferenceDialogOn(null, "com.ibm.collaboration.realtime.instant.team.extensions.ITDlgPreferencePage", null, null);
					OS.SetWindowPos(tmpDialog.getShell().handle, OS.HWND_TOPMOST, 0, 0, 0, 0, 0);
					tmpDialog.getShell().setSize(820, 700);
					try {
						Rectangle rect = tmpDialog.getShell().getBounds();
						Monitor primary = Display.getDefault().getPrimaryMonitor();
						Rectangle bounds = primary.getBounds();
						// Same centering as open(), with the 820x700 size: on a 1920x1080 monitor
						// the dialog lands at x = 550, y = 190.
						int x = bounds.x + (bounds.width - rect.width) / 2;
						int y = bounds.y + (bounds.height - rect.height) / 2;
						tmpDialog.getShell().setLocation(x, y);
					} catch (Exception e) {
						e.printStackTrace();
					}
					tmpDialog.open();
				} catch (Exception e) {
				}
			}
		});
		preferencesMenuItem.setText("&Preferences...");

		new MenuItem(fileMenu, SWT.SEPARATOR);

		closeMenuItem = new MenuItem(fileMenu, SWT.NONE);
		closeMenuItem.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}

			public void widgetSelected(SelectionEvent arg0) {
				try {
					// With more than one tab, the user must confirm; three open places read "You
					// are about to leave 3 open places." With one tab or none, the shell is
					// disposed at once. Disposing skips the Close listener, so this prompt takes
					// the place of the one in do_shell_shellClosed.
					if (tabFolder.getItemCount() > 1) {
						MessageBox tmpMessageBox = new MessageBox(shell, SWT.APPLICATION_MODAL | SWT.ICON_QUESTION | SWT.YES | SWT.NO);
						tmpMessageBox.setText("Instant TeamSessions");
						tmpMessageBox.setMessage("You are about to leave " + tabFolder.getItemCount() + " open places. Are you sure you want to continue?");

						if (tmpMessageBox.open() == SWT.YES) {
							shell.dispose();
						}
					} else {
						shell.dispose();
					}
				} catch (Exception e) {
				}
			}
		});
		closeMenuItem.setText("&Close");

		final MenuItem editMenuItem = new MenuItem(mnuTop, SWT.CASCADE);
		editMenuItem.setText("&Edit");

		menu = new Menu(editMenuItem);
		// The listener re-checks on every opening of the Edit menu whether Copy should be enabled.
		menu.addMenuListener(new MenuMenuListener());
		editMenuItem.setMenu(menu);

		copyMenuItem = new MenuItem(menu, SWT.NONE);
		// Copy, Clear All and Select All all act on the browser of the place in the selected tab.
		copyMenuItem.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}

			public void widgetSelected(SelectionEvent arg0) {
				try {
					((ITCmpPlace) tabFolder.getSelection().getControl()).getITBrowser().copyHTML();
				} catch (Exception e) {
				}
			}
		});
		copyMenuItem.setText("&Copy");

		clearAllMenuItem = new MenuItem(menu, SWT.NONE);
		clearAllMenuItem.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}

			public void widgetSelected(SelectionEvent arg0) {
				try {
					((ITCmpPlace) tabFolder.getSelection().getControl()).getITBrowser().clearAll();
				} catch (Exception e) {
				}
			}
		});

		clearAllMenuItem.setText("C&lear All");

		selectallMenuItem = new MenuItem(menu, SWT.NONE);
		selectallMenuItem.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}

			public void widgetSelected(SelectionEvent arg0) {
				try {
					((ITCmpPlace) tabFolder.getSelection().getControl()).getITBrowser().selectAll();
				} catch (Exception e) {
				}
			}
		});
		selectallMenuItem.setText("Select &All");

		final MenuItem toolsMenuItem = new MenuItem(mnuTop, SWT.CASCADE);
		toolsMenuItem.setText("&Tools");

		final Menu toolsMenu = new Menu(toolsMenuItem);
		toolsMenuItem.setMenu(toolsMenu);

		fontPropertiesMenuItem = new MenuItem(toolsMenu, SWT.NONE);
		fontPropertiesMenuItem.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}

			public void widgetSelected(SelectionEvent arg0) {
				try {
					// The font, color, layout, alert and hot key items follow one rule: they run
					// only while logged in; otherwise they show a message box parented to a new
					// Shell.
					if (Activator.getDefault().getITManageApplication().isLoggedIn()) {
						showFontDialog();
					} else {
						MessageBox tmpMessageBox = new MessageBox(new Shell(), SWT.APPLICATION_MODAL | SWT.ICON_INFORMATION | SWT.OK);
						tmpMessageBox.setText("Instant TeamSessions");
						tmpMessageBox.setMessage("Please login to modify font properties.");
						tmpMessageBox.open();
					}
				} catch (Exception e) {
				}
			}
		});
		fontPropertiesMenuItem.setText("&Font Properties...");

		colorPropertiesMenuItem = new MenuItem(toolsMenu, SWT.NONE);
		colorPropertiesMenuItem.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}

			public void widgetSelected(SelectionEvent arg0) {
				try {
					if (Activator.getDefault().getITManageApplication().isLoggedIn()) {
						showColorDialog();
					} else {
						MessageBox tmpMessageBox = new MessageBox(new Shell(), SWT.APPLICATION_MODAL | SWT.ICON_INFORMATION | SWT.OK);
						tmpMessageBox.setText("Instant TeamSessions");
						tmpMessageBox.setMessage("Please login to modify color properties.");
						tmpMessageBox.open();
					}
				} catch (Exception e) {
				}
			}
		});
		colorPropertiesMenuItem.setText("&Color Properties...");

		layoutPropertiesMenuItem = new MenuItem(toolsMenu, SWT.NONE);
		layoutPropertiesMenuItem.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}

			public void widgetSelected(SelectionEvent arg0) {
				try {
					if (Activator.getDefault().getITManageApplication().isLoggedIn()) {
						showLayoutDialog();
					} else {
						MessageBox tmpMessageBox = new MessageBox(new Shell(), SWT.APPLICATION_MODAL | SWT.ICON_INFORMATION | SWT.OK);
						tmpMessageBox.setText("Instant TeamSessions");
						tmpMessageBox.setMessage("Please login to modify layout properties.");
						tmpMessageBox.open();
					}
				} catch (Exception e) {
				}
			}
		});

		
		layoutPropertiesMenuItem.setText("&Layout Properties...");

		new MenuItem(toolsMenu, SWT.SEPARATOR);

		manageAlertsMenuItem = new MenuItem(toolsMenu, SWT.NONE);
		manageAlertsMenuItem.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}

			public void widgetSelected(SelectionEvent arg0) {
				try {
					if (Activator.getDefault().getITManageApplication().isLoggedIn()) {
						// Alerts are managed by the application per community, so the dialog gets
						// this window's community ID.
						Activator.getDefault().getITManageApplication().showManageAlertsDialog(m_StrCommunityID);
					} else {
						MessageBox tmpMessageBox = new MessageBox(new Shell(), SWT.APPLICATION_MODAL | SWT.ICON_INFORMATION | SWT.OK);
						tmpMessageBox.setText("Instant TeamSessions");
						tmpMessageBox.setMessage("Please login to manage alerts.");
						tmpMessageBox.open();
					}
				} catch (Exception e) {
				}
			}
		});
		manageAlertsMenuItem.setText("&Manage Alerts...");

		managehotkeysMenuItem = new MenuItem(toolsMenu, SWT.NONE);
		managehotkeysMenuItem.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}

			public void widgetSelected(SelectionEvent arg0) {
				try {
					if (Activator.getDefault().getITManageApplication().isLoggedIn()) {
						showHotKeyDialog();
					} else {
						MessageBox tmpMessageBox = new MessageBox(new Shell(), SWT.APPLICATION_MODAL | SWT.ICON_INFORMATION | SWT.OK);
						tmpMessageBox.setText("Instant TeamSessions");
						tmpMessageBox.setMessage("Please login to modify Hotkey properties.");
						tmpMessageBox.open();
					}
				} catch (Exception e) {
				}
			}
		});
		managehotkeysMenuItem.setText("Manage &Hot Keys...");

		new MenuItem(toolsMenu, SWT.SEPARATOR);

		performGlobalSearchMenuItem = new MenuItem(toolsMenu, SWT.NONE);
		performGlobalSearchMenuItem.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}

			public void widgetSelected(SelectionEvent arg0) {
				try {
					ITDlgBrowser tmpITDlgBrowser = new ITDlgBrowser();
					tmpITDlgBrowser.setTitle("Instant TeamSessions Global Search");
					// The cookie and the server URL both come from this window's community.
					tmpITDlgBrowser.setCookie(Activator.getDefault().getITManageApplication().getCookie(m_StrCommunityID));

					ITSUrlData urlData = (ITSUrlData) Activator.getDefault().getITCSettings().ServerURLs().get(m_StrCommunityID);
					// Cuts the server URL at its last "/", so "a/b/c" becomes "a/b". With no "/"
					// in the URL, lastIndexOf returns -1 and substring throws, so the catch drops
					// the search without opening the dialog. A community with no ITSUrlData entry
					// ends the same way.
					tmpITDlgBrowser.setURL(urlData.getServerURL().substring(0, urlData.getServerURL().lastIndexOf("/")));
					
					tmpITDlgBrowser.open();
				} catch (Exception e) {
				}
			}
		});
		performGlobalSearchMenuItem.setText("Perform &Global Search...");

		searchChatRoomMenuItem = new MenuItem(toolsMenu, SWT.NONE);
		searchChatRoomMenuItem.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}

			public void widgetSelected(SelectionEvent arg0) {
				try {
					ITDlgBrowser tmpITDlgBrowser = new ITDlgBrowser();
					// Place search is scoped to the selected tab's place: its name goes into the
					// title, and its ID goes into the dialog.
					tmpITDlgBrowser.setTitle("Instant TeamSessions Place Search (" + ((ITCmpPlace) tabFolder.getSelection().getControl()).getPlaceObject().PlaceName() + ")");
					tmpITDlgBrowser.setCookie(Activator.getDefault().getITManageApplication().getCookie(m_StrCommunityID));
					tmpITDlgBrowser.setPlaceID(((ITCmpPlace) tabFolder.getSelection().getControl()).getPlaceObject().PlaceID());

					ITSUrlData urlData = (ITSUrlData) Activator.getDefault().getITCSettings().ServerURLs().get(m_StrCommunityID);
					tmpITDlgBrowser.setURL(urlData.getServerURL().substring(0, urlData.getServerURL().lastIndexOf("/")));

					tmpITDlgBrowser.enableForChatRoom();
					
					// Only the value "1" turns on multi-database mode. The key has to exist: a
					// null value makes equals throw, and the catch abandons the search before
					// open.
					if (m_GlobalConfigurationProperties.getProperty("useUniqueDbforPlaces").equals("1")) {
						tmpITDlgBrowser.enableMultiDBMode();
					}
					
					tmpITDlgBrowser.open();
				} catch (Exception e) {
				}
			}
		});
		searchChatRoomMenuItem.setText("&Search Chat Room...");

		new MenuItem(toolsMenu, SWT.SEPARATOR);
		
		
		
		inviteOthersMenuItem = new MenuItem(toolsMenu, SWT.NONE);
		inviteOthersMenuItem.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}

			public void widgetSelected(SelectionEvent arg0) {
				try {
					ITDlgInvite tmpITDlgInvite = new ITDlgInvite(shell);
					tmpITDlgInvite.setCommunityID(m_StrCommunityID);
					tmpITDlgInvite.setITOPlace(((ITCmpPlace) tabFolder.getSelection().getControl()).getPlaceObject());
					tmpITDlgInvite.open();
				} catch (Exception e) {
				}
			}
		});
		inviteOthersMenuItem.setText("Invite Others...");
		
		MenuItem m_meeting = new MenuItem(toolsMenu,SWT.NONE);
		m_meeting.setText("Start Meeting...");
		m_meeting.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent arg0) {
				try {
				// Starts a meeting with the participants of the place in the selected tab, by the
				// same path as the Instant Meeting toolbar item.
				ITToolbarActions tmpITToolbarActions = new ITToolbarActions(Messages.instantMeetingMenuItem);
				tmpITToolbarActions.startMeeting(((ITCmpPlace) tabFolder.getSelection().getControl()).getParitcipants());
				} catch (Exception e) {
				}
			}
		});
		MenuItem m_Announcement = new MenuItem(toolsMenu,SWT.NONE);
		m_Announcement.setText("Send Announcement...");
		m_Announcement.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent arg0) {
				try {
				// Sends an announcement to the selected place's participants, as the announcement
				// toolbar item does.
				ITToolbarActions tmpITToolbarActions = new ITToolbarActions(Messages.announcementMenuItem);
				tmpITToolbarActions.setPersons(((ITCmpPlace) tabFolder.getSelection().getControl()).getParitcipants());
				tmpITToolbarActions.run();
				} catch (Exception e) {
				}
			}
		});
		new MenuItem(toolsMenu, SWT.SEPARATOR);
		
		MenuItem m_translation = new MenuItem(toolsMenu, SWT.NONE);
		m_translation.setText("Translation Settings");
		// Starts disabled; createContents enables it only when the settings file has
		// ENABLETRANSLATION set to true.
		m_translation.setEnabled(false);
		m_translation.addSelectionListener(new translationMenuSelectionListener());
		
		final MenuItem m_web = new MenuItem(toolsMenu, SWT.CHECK);
		m_web.setText("Show Translation Panel");
		// The enabled state follows EnableTranslation from the application settings, read once
		// when the window is built.
		if (Activator.getDefault().getITCSettings().EnableTranslation()) {
			m_web.setEnabled(true);
		}else{
			m_web.setEnabled(false);
			
		}
		m_web.addSelectionListener(new SelectionAdapter(){

			public void widgetSelected(SelectionEvent arg0) {
				  
				try 
				{
					// A CHECK item has already flipped its state when the selection event arrives,
					// so getSelection() returns the new state.
					if (m_web.getSelection()) 
                	{
						Display.getDefault().asyncExec(new Runnable(){

							public void run() {
								// Unmaximizing, setting the weights and maximizing again forces a
								// full relayout; the window ends maximized whatever its earlier
								// state.
								m_intMainSash = new int[] { 2, 1 };
			 	            	
								shell.setMaximized(false);
								sashForm.setWeights(m_intMainSash);
								shell.setMaximized(true);
								
								
								sashForm.layout();
					            
							}
							
						});
                	}
					else
                    {
						Display.getDefault().asyncExec(new Runnable(){

							public void run() {
								 
								// Unchecking restores weights {1, 0}, again leaving the window
								// maximized.
								m_intMainSash = new int[] { 1, 0 };		
								shell.setMaximized(false);
								sashForm.setWeights(m_intMainSash);
								shell.setMaximized(true);	
								sashForm.layout();
					            
							}
							
						});
                        
                    }
					// Runs for both checking and unchecking. The hint dialog appears only when the
					// admin setting does not allow the web panel and ENABLETRANSLATION is not true
					// in the settings file. It stops appearing once the user ticks "don't show
					// again", which is saved as P_WEBPANEL in the plug-in preference store.
					if(getAdminSetting().isViewWebpanel()||isTranslationenable())
					{
						
					}
					else{
					Display.getDefault().asyncExec(new Runnable(){

						public void run() {
						
							 IPreferenceStore preferenceStore = com.ibm.collaboration.realtime.instant.team.Activator.getDefault().getPreferenceStore();
							 
							 if (!(preferenceStore.getBoolean(ITPreferenceConstants.P_WEBPANEL))){
									MessageDialogWithToggle dialog = MessageDialogWithToggle.openInformation(shell, "Instant TeamSessions", "If You want to view this Panel Please Enable Translation or in \"Preferences...\" ->Translation-> check Translation Server in Admin Settings" , "don't show again",false, null, null);
										
									preferenceStore.setValue(ITPreferenceConstants.P_WEBPANEL,dialog.getToggleState());
									}
							}
							
						});
					}
				}
                catch (Exception e)
                {
                	
                }
			}
			
		});
		
		
		
		
		
		// Checking maximizes the tab folder inside sashForm, which hides the tree; unchecking
		// passes null and shows both again. The shell is left maximized either way.
		final MenuItem m_Plist = new MenuItem(toolsMenu, SWT.CHECK);
		m_Plist.setText("Hide Place list");
		m_Plist.addSelectionListener(new SelectionAdapter(){

			public void widgetSelected(SelectionEvent e) {
				 
				try 
				{
					if (m_Plist.getSelection()) 
					{
						Display.getDefault().asyncExec(new Runnable(){

							public void run() {
								
								shell.setMaximized(false);
								sashForm.setMaximizedControl(tabFolder);
								shell.setMaximized(true);
								
							}						
						});
					}
					else
                    {
						Display.getDefault().asyncExec(new Runnable(){

							public void run() {
								
								shell.setMaximized(false);
								sashForm.setMaximizedControl(null);
								shell.setMaximized(true);
							}
							
						});
                        
                    }
                }
                catch (Exception e1)
                {
                	
                }
			}
			
		});
		
		
		final MenuItem aboutMenuItem = new MenuItem(mnuTop, SWT.CASCADE);
		aboutMenuItem.setText("&About");

		final Menu aboutMenu = new Menu(aboutMenuItem);
		aboutMenuItem.setMenu(aboutMenu);

		helpContentsMenuItem = new MenuItem(aboutMenu, SWT.NONE);
		helpContentsMenuItem.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}

			public void widgetSelected(SelectionEvent arg0) {
				try {
					 // The user guide ships as a class path resource and is copied into the
					 // plug-in state location on first use; later clicks reuse the copy.
					 File outputFile = new File(Activator.getDefault().getStateLocation() + File.separator + "userguide.pdf");
					    if (!outputFile.exists()) 
					    {
					    	InputStream in = getClass().getClassLoader().getResourceAsStream("userguide.pdf");
					        FileOutputStream out = new FileOutputStream(outputFile);
					        boolean tmpCopied = false;
					        try {
					        int c;
					        // Copies one byte at a time. If reading fails, or the resource is
					        // absent so in is null, tmpCopied stays false and the finally block
					        // deletes the partial file, so the next click tries the copy again.
					        while ((c = in.read()) != -1) 
					        {
								out.write(c);
					        }
					        tmpCopied = true;
					        } finally {
					        out.close();
					        if (!tmpCopied) outputFile.delete();
					        if (in != null) in.close();
					        }
					    }
					    try {
					        // rundll32 with url.dll's FileProtocolHandler opens the file with its
					        // Windows default handler; a failure here is only printed.
					        Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + outputFile);
					    } catch (Exception e) {
					        e.printStackTrace();
					    }
				} catch (Exception e) {
				}
			}
		});
		helpContentsMenuItem.setText("&Help Contents...");

		aboutInstantTeamsessionsMenuItem = new MenuItem(aboutMenu, SWT.NONE);
		aboutInstantTeamsessionsMenuItem.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}

			public void widgetSelected(SelectionEvent arg0) {
				try {
					// The About dialog gets a new Shell as its parent, not this window's shell.
					ITDlgAbout tmpITDlgAbout = new ITDlgAbout(new Shell());
					tmpITDlgAbout.open();
				} catch (Exception e) {
				}
			}
		});
		aboutInstantTeamsessionsMenuItem.setText("&About Instant TeamSessions...");

		// A 104 by 19 pixel box in the bottom right corner, beside the status bar; sashForm's
		// right edge lines up with this box's right edge.
		final CLabel label = new CLabel(shell, SWT.BORDER);
		FormData labelFormData = new FormData();
		labelFormData.bottom = new FormAttachment(100, -1);
		labelFormData.top = new FormAttachment(100, -20);
		labelFormData.right = new FormAttachment(100, -1);
		labelFormData.left = new FormAttachment(100, -105);
		label.setLayoutData(labelFormData);
		label.setText("");

		toolBar = new ToolBar(shell, SWT.FLAT);

		openChatRoomToolItem = new ToolItem(toolBar, SWT.PUSH);
		openChatRoomToolItem.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}

			public void widgetSelected(SelectionEvent arg0) {
				try {
					// Same action as File > Open Chat Room: the place list dialog for this
					// community and user.
					Activator.getDefault().getITManageApplication().showPlaceListDialog(m_StrCommunityID, m_StrUsername);
				} catch (Exception e) {
				}
			}
		});
		openChatRoomToolItem.setWidth(16);
		openChatRoomToolItem.setToolTipText("Open TeamSessions");
		openChatRoomToolItem.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "images/open teamsessions.png"));

		inviteOthersToolItem = new ToolItem(toolBar, SWT.PUSH);
		inviteOthersToolItem.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}

			public void widgetSelected(SelectionEvent arg0) {
				try {
					// Opens the invite dialog, parented to this shell, for the place in the
					// selected tab.
					ITDlgInvite tmpITDlgInvite = new ITDlgInvite(shell);
					tmpITDlgInvite.setCommunityID(m_StrCommunityID);
					tmpITDlgInvite.setITOPlace(((ITCmpPlace) tabFolder.getSelection().getControl()).getPlaceObject());
					tmpITDlgInvite.open();
				} catch (Exception e) {
				}
			}
		});
		inviteOthersToolItem.setWidth(16);
		inviteOthersToolItem.setToolTipText("Invite Others");
		inviteOthersToolItem.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "images/invite.png"));

		// A DROP_DOWN item sends its selection event for both the body and the arrow; a click on
		// the body asks the selected place for history with the argument 0.
		archiveToolItem = new ToolItem(toolBar, SWT.DROP_DOWN);
		archiveToolItem.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}

			public void widgetSelected(SelectionEvent arg0) {
				try {
					if (arg0.detail != SWT.ARROW) // the arrow only opens the menu of age limits
					((ITCmpPlace) tabFolder.getSelection().getControl()).getChatHistory(0);
				} catch (Exception e) {
				}
			}
		});

		archiveToolItem.setToolTipText("Retrieve Archive");
		archiveToolItem.setWidth(16);
		archiveToolItem.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "images/archive.png"));

		Menu archiveMenu = new Menu(toolBar);

		// Registers a second selection listener on the same item. It reacts only to arrow clicks,
		// while the listener above ignores them, so each click is handled by exactly one of the
		// two.
		addDropDown(archiveToolItem, archiveMenu);

		mnuOneHour = new MenuItem(archiveMenu, SWT.NONE);
		mnuOneHour.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}

			public void widgetSelected(SelectionEvent arg0) {
				try {
					((ITCmpPlace) tabFolder.getSelection().getControl()).getChatHistory(1);
				} catch (Exception e) {
				}
			}
		});
		mnuOneHour.setText("1 hour");

		mnuTwoHour = new MenuItem(archiveMenu, SWT.NONE);
		mnuTwoHour.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}

			public void widgetSelected(SelectionEvent arg0) {
				try {
					((ITCmpPlace) tabFolder.getSelection().getControl()).getChatHistory(2);
				} catch (Exception e) {
				}
			}
		});
		mnuTwoHour.setText("2 hours");

		mnuThreeHour = new MenuItem(archiveMenu, SWT.NONE);
		mnuThreeHour.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}

			public void widgetSelected(SelectionEvent arg0) {
				try {
					((ITCmpPlace) tabFolder.getSelection().getControl()).getChatHistory(3);
				} catch (Exception e) {
				}
			}
		});
		mnuThreeHour.setText("3 hours");

		mnuFourHour = new MenuItem(archiveMenu, SWT.NONE);
		mnuFourHour.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}

			public void widgetSelected(SelectionEvent arg0) {
				try {
					((ITCmpPlace) tabFolder.getSelection().getControl()).getChatHistory(4);
				} catch (Exception e) {
				}
			}
		});
		mnuFourHour.setText("4 hours");

		mnuEightHour = new MenuItem(archiveMenu, SWT.NONE);
		mnuEightHour.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}

			public void widgetSelected(SelectionEvent arg0) {
				try {
					((ITCmpPlace) tabFolder.getSelection().getControl()).getChatHistory(8);
				} catch (Exception e) {
				}
			}
		});
		mnuEightHour.setText("8 hours");

		mnuTwelveHour = new MenuItem(archiveMenu, SWT.NONE);
		mnuTwelveHour.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}

			public void widgetSelected(SelectionEvent arg0) {
				try {
					((ITCmpPlace) tabFolder.getSelection().getControl()).getChatHistory(12);
				} catch (Exception e) {
				}
			}
		});
		mnuTwelveHour.setText("12 hours");

		mnu24Hour = new MenuItem(archiveMenu, SWT.NONE);
		mnu24Hour.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}

			public void widgetSelected(SelectionEvent arg0) {
				try {
					((ITCmpPlace) tabFolder.getSelection().getControl()).getChatHistory(24);
				} catch (Exception e) {
				}
			}
		});
		mnu24Hour.setText("24 hours");

		mnu36Hours = new MenuItem(archiveMenu, SWT.NONE);
		mnu36Hours.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}

			public void widgetSelected(SelectionEvent arg0) {
				try {
					((ITCmpPlace) tabFolder.getSelection().getControl()).getChatHistory(36);
				} catch (Exception e) {
				}
			}
		});
		mnu36Hours.setText("36 hours");

		mnuSinceILeft = new MenuItem(archiveMenu, SWT.NONE);
		mnuSinceILeft.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}

			public void widgetSelected(SelectionEvent arg0) {
				try {
					((ITCmpPlace) tabFolder.getSelection().getControl()).getChatHistory(-1);
				} catch (Exception e) {
				}
			}
		});
		mnuSinceILeft.setText("Since I last left session");

		// A separator between the history controls and the meeting and announcement items.
		ToolItem newItemToolItem = new ToolItem(toolBar, SWT.SEPARATOR);
		newItemToolItem.setText("New item");

		InstantMeetingToolItem = new ToolItem(toolBar, SWT.PUSH);
		InstantMeetingToolItem.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}

			public void widgetSelected(SelectionEvent arg0) {
				try {
					ITToolbarActions tmpITToolbarActions = new ITToolbarActions(Messages.instantMeetingMenuItem);
					tmpITToolbarActions.startMeeting(((ITCmpPlace) tabFolder.getSelection().getControl()).getParitcipants());
				} catch (Exception e) {
				}
			}
		});
		InstantMeetingToolItem.setWidth(16);
		InstantMeetingToolItem.setToolTipText("Start Instant Meeting...");
		InstantMeetingToolItem.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "images/instant meeting.png"));

		announcementToolItem = new ToolItem(toolBar, SWT.PUSH);
		announcementToolItem.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}

			public void widgetSelected(SelectionEvent arg0) {
				try {
					ITToolbarActions tmpITToolbarActions = new ITToolbarActions(Messages.announcementMenuItem);
					tmpITToolbarActions.setPersons(((ITCmpPlace) tabFolder.getSelection().getControl()).getParitcipants());
					tmpITToolbarActions.run();
				} catch (Exception e) {
				}
			}
		});
		announcementToolItem.setWidth(16);
		announcementToolItem.setToolTipText("Send Announcement");
		announcementToolItem.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "images/announcement.png"));

		
		// The sash form fills the area below the toolbar and 2 pixels above the status bar, from
		// the toolbar's left edge to the right label's right edge. It is created here, between
		// toolbar items, which does not change the toolbar's order: the remaining tool items still
		// follow the announcement item.
		sashForm = new SashForm(shell, SWT.NONE);
		FormData sashFormData = new FormData();
		sashFormData.bottom = new FormAttachment(clblStatusbar, -2, SWT.TOP);
		sashFormData.right = new FormAttachment(label, 0, SWT.RIGHT);
		sashFormData.top = new FormAttachment(toolBar, 0, SWT.BOTTOM);
		sashFormData.left = new FormAttachment(toolBar, 0, SWT.LEFT);
		
		sashForm.setLayoutData(sashFormData);
		
		// Mark and Show Archive Text act on the place selected in the tree, not on the selected
		// tab. With no tree selection, or with the root selected, the lookup throws and the click
		// does nothing.
		MarkToolItem = new ToolItem(toolBar,SWT.NONE);
		
		
		MarkToolItem.setToolTipText("Mark chat History");
		MarkToolItem.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "images/text_ok.png"));
		MarkToolItem.addSelectionListener(new SelectionAdapter()
		{
		public void widgetSelected(SelectionEvent e) {
			 try {
				  ITCmpPlace tmpPlace = (ITCmpPlace) ((CTabItem) tree.getSelection()[0].getData()).getControl();
				tmpPlace.SetMark();
			} catch (Exception e1) {
			}
			
		}
		});
		
		// Starts checked, so the first click unchecks it and calls displayArchiveText(true).
		ArchiveTextToolItem = new ToolItem(toolBar,SWT.CHECK);
		ArchiveTextToolItem.setToolTipText("Show Archive Text");
		ArchiveTextToolItem.setSelection(true);
		ArchiveTextToolItem.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "icons/scroll.png"));
		ArchiveTextToolItem.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e) 
			{
				try {
					ITCmpPlace tmpPlace = (ITCmpPlace) ((CTabItem) tree.getSelection()[0].getData()).getControl();
					// Checked shows archive text and events, unchecked hides them; the
					// transcript is redrawn with the new style sheet.
					tmpPlace.displayArchiveText(!ArchiveTextToolItem.getSelection());
				} catch (Exception stex) {
				}
					 
			}
		});
		
		// Every place gets a child of TreeRootItem whose data is its CTabItem. The root has no
		// data, and do_tree_widgetSelected uses that to ignore clicks on it.
		tree = new Tree(sashForm, SWT.BORDER);
		tree.addSelectionListener(new TreeSelectionListener());
		TreeRootItem = new TreeItem(tree,SWT.NONE);
		TreeRootItem.setText("Instant TeamSessions");
		TreeRootItem.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "images/ITS16.png"));
		Menu treeMenu = new Menu(tree);
		tree.setMenu(treeMenu);
		
		// The tree's context menu has one item, Leave, which removes the place selected in the
		// tree.
		closeMenuItem_1 = new MenuItem(treeMenu, SWT.NONE);
		closeMenuItem_1.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				do_closeMenuItem_1_widgetSelected(e);
			}
		});
		closeMenuItem_1.setText("&Leave");
		
		// SWT.CLOSE lets the folder raise close events, which do_tabFolder_close handles. Tab
		// height 0 hides the tab strip, so the tree is the way to switch places.
		tabFolder = new CTabFolder(sashForm, SWT.FLAT | SWT.CLOSE | SWT.MULTI);
		
		tabFolder.setSelectionBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		tabFolder.setTabHeight(0);
		
		tabFolder.addCTabFolder2Listener(new TabFolderCTabFolder2Listener());
		tabFolder.addDisposeListener(new TabFolderDisposeListener());
		
		
		// Sets the initial split between the tree and the tab folder, about 23% to 77% (162 of
		// 698). m_intMainSash gets a starting value below but is applied only when Show
		// Translation Panel is toggled; the check item starts unchecked in both branches.
		sashForm.setWeights(new int[] {162, 536});
				if (Activator.getDefault().getITCSettings().EnableTranslation()) {
					m_intMainSash = new int[] { 2, 1 };
					m_web.setSelection(false);
				}else{
					m_intMainSash = new int[] { 1, 0 };
					m_web.setSelection(false);
				}
				
		
		
		// Does the same as Tools > Hide Place list and also sets that menu item's check mark to
		// match.
		placeListToolItem = new ToolItem(toolBar, SWT.CHECK);
		placeListToolItem.setToolTipText("Hide places list");
		placeListToolItem.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "images/window_sidebar.png"));
		placeListToolItem.addSelectionListener(new SelectionAdapter() 
		{

			public void widgetSelected(SelectionEvent e) 
			{
				try 
				{
					if (placeListToolItem.getSelection()) 
                	{
						Display.getDefault().asyncExec(new Runnable(){

							public void run() {
								
								m_Plist.setSelection(true);
								shell.setMaximized(false);
								sashForm.setMaximizedControl(tabFolder);
								shell.setMaximized(true);
								
							}						
						});
                	}
					else
                    {
						Display.getDefault().asyncExec(new Runnable(){

							public void run() {
								
								m_Plist.setSelection(false);
								shell.setMaximized(false);
								sashForm.setMaximizedControl(null);
								shell.setMaximized(true);
								
							}
							
						});
                        
                    }
                }
                catch (Exception e1)
                {
                	
                }
			}
			
		});
		
		
		// Reads the settings file from the state location once, when the window is built. If
		// ENABLETRANSLATION is exactly "true", a translation tool item is added and the
		// Translation Settings menu item is enabled. A missing or unreadable file, or no state
		// location, leaves both off.
		try 
		{
			Properties tmpProperties = new Properties();
			String tmpStrFilePath = Activator.getDefault().getStateLocation() + File.separator + Activator.getDefault().getITCSettings().getFileName();
			FileInputStream tmpInputStream = new FileInputStream(tmpStrFilePath);
			try {
				tmpProperties.load(tmpInputStream);
			} finally {
				tmpInputStream.close();
			}
			// getProperty defaults to "false", so a file without the key counts as disabled.
			if (tmpProperties.getProperty("ENABLETRANSLATION", "false").equals("true")) {
				ToolItem translationToolItem = new ToolItem(toolBar, SWT.PUSH);
				translationToolItem.setToolTipText("Translation Setting");
				translationToolItem.setImage(ResourceManager.getPluginImage(Activator.getDefault(),"images/font.png"));
				translationToolItem.addSelectionListener(new translationToolItemSelectionListener());
				m_translation.setEnabled(true);
			}
			tmpProperties = null;
		} 
		catch (IllegalStateException e) 
		{
		} catch (FileNotFoundException e) 
		{
		} catch (IOException e) 
		{
		}

		// Runs last, because enterPlaces needs tabFolder and tree to exist.
		enterPlaces(m_vtInitialPlaces);
	}

	protected void checkSubclass() {
	}

	/**
	 * Places entered afterwards get this session; this class does not pass it to places already
	 * entered.
	 */
	public void setSametimeSession(STSession _STSession) {
		try {
			m_STSession = _STSession;
		} catch (Exception ex) {
		}
	}

	/**
	 * Must be set before setLayoutSettings falls back to defaults and before
	 * applyUpdatedLayoutSettings runs, because both read it.
	 */
	public void setGlobalConfigurationProperties(Properties _Properties) {
		try {
			m_GlobalConfigurationProperties = _Properties;
		} catch (Exception ex) {
		}
	}

	public void setCommunity(String communityID) {
		try {
			m_StrCommunityID = communityID;
		} catch (Exception e) {
		}
	}

	public void setUsername(String username) {
		try {
			m_StrUsername = username;
		} catch (Exception e) {
		}
	}

	/**
	 * Parses layout XML of the form data > fontsettings, colorsettings, layoutsettings into a
	 * fresh Properties object. Every element except leftspacing is required. A missing element, a
	 * bad number, null input or an XML error throws, and the outer catch writes the defaults over
	 * whatever was already stored.
	 */
	public void setLayoutSettings(String _XML) {
		try {
			m_LayoutProperties = new Properties();

			// An empty string takes the defaults directly. With no data element, the Properties
			// stay empty.
			if (_XML.length() > 0) {
				DocumentBuilderFactory tmpDocBuilderFactory = DocumentBuilderFactory.newInstance();
				// DOCTYPE declarations are rejected, so any document carrying one throws and ends
				// in the defaults.
				tmpDocBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				DocumentBuilder tmpDocBuilder = tmpDocBuilderFactory.newDocumentBuilder();
				Document tmpDocument = tmpDocBuilder.parse(new InputSource(new StringReader(_XML)));
				NodeList tmpNodeList = tmpDocument.getElementsByTagName("data");

				if (tmpNodeList.getLength() > 0) {
					Element tmpElement = (Element) tmpNodeList.item(0);
					NodeList tmpFontNodeList = tmpElement.getElementsByTagName("fontsettings");
					NodeList tmpColorNodeList = tmpElement.getElementsByTagName("colorsettings");
					NodeList tmpLayoutNodeList = tmpElement.getElementsByTagName("layoutsettings");

					// Each value is the text of the first matching child, such as the font name
					// inside fontname; size and style must parse as integers.
					String tmpstrFontName = (((Element) ((Element) tmpFontNodeList.item(0)).getElementsByTagName("fontname").item(0)).getFirstChild()).getNodeValue();
					String tmpstrFontSize = (((Element) ((Element) tmpFontNodeList.item(0)).getElementsByTagName("fontsize").item(0)).getFirstChild()).getNodeValue();
					String tmpstrFontStyle = (((Element) ((Element) tmpFontNodeList.item(0)).getElementsByTagName("fontstyle").item(0)).getFirstChild()).getNodeValue();

					m_LayoutProperties.put("FONT", new FontData(tmpstrFontName, Integer.parseInt(tmpstrFontSize), Integer.parseInt(tmpstrFontStyle)));

					String tmpstrBackgroundColor = (((Element) ((Element) tmpColorNodeList.item(0)).getElementsByTagName("background").item(0)).getFirstChild()).getNodeValue();
					String tmpstrArchiveColor = (((Element) ((Element) tmpColorNodeList.item(0)).getElementsByTagName("archivedtext").item(0)).getFirstChild()).getNodeValue();
					String tmpstrReceivedColor = (((Element) ((Element) tmpColorNodeList.item(0)).getElementsByTagName("receivedtext").item(0)).getFirstChild()).getNodeValue();
					String tmpstrSentColor = (((Element) ((Element) tmpColorNodeList.item(0)).getElementsByTagName("senttext").item(0)).getFirstChild()).getNodeValue();
					String tmpstrEventColor = (((Element) ((Element) tmpColorNodeList.item(0)).getElementsByTagName("eventtext").item(0)).getFirstChild()).getNodeValue();

					// Each color is stored as three space-separated integers for red, green and
					// blue: "255 255 240" becomes new Color(null, 255, 255, 240).
					m_LayoutProperties.put("BACKGROUNDCOLOR", new Color(null, Integer.parseInt(tmpstrBackgroundColor.split(" ")[0]), Integer.parseInt(tmpstrBackgroundColor.split(" ")[1]), Integer.parseInt(tmpstrBackgroundColor.split(" ")[2])));
					m_LayoutProperties.put("ARCHIVECOLOR", new Color(null, Integer.parseInt(tmpstrArchiveColor.split(" ")[0]), Integer.parseInt(tmpstrArchiveColor.split(" ")[1]), Integer.parseInt(tmpstrArchiveColor.split(" ")[2])));
					m_LayoutProperties.put("RECEIVEDCOLOR", new Color(null, Integer.parseInt(tmpstrReceivedColor.split(" ")[0]), Integer.parseInt(tmpstrReceivedColor.split(" ")[1]), Integer.parseInt(tmpstrReceivedColor.split(" ")[2])));
					m_LayoutProperties.put("SENTCOLOR", new Color(null, Integer.parseInt(tmpstrSentColor.split(" ")[0]), Integer.parseInt(tmpstrSentColor.split(" ")[1]), Integer.parseInt(tmpstrSentColor.split(" ")[2])));
					m_LayoutProperties.put("EVENTCOLOR", new Color(null, Integer.parseInt(tmpstrEventColor.split(" ")[0]), Integer.parseInt(tmpstrEventColor.split(" ")[1]), Integer.parseInt(tmpstrEventColor.split(" ")[2])));

					String tmpstrHideDate = (((Element) ((Element) tmpLayoutNodeList.item(0)).getElementsByTagName("hidedate").item(0)).getFirstChild()).getNodeValue();
					String tmpstrHideTime = (((Element) ((Element) tmpLayoutNodeList.item(0)).getElementsByTagName("hidetime").item(0)).getFirstChild()).getNodeValue();
					String tmpstrHideEvents = (((Element) ((Element) tmpLayoutNodeList.item(0)).getElementsByTagName("hideevents").item(0)).getFirstChild()).getNodeValue();
					String tmpstrWrapText = (((Element) ((Element) tmpLayoutNodeList.item(0)).getElementsByTagName("wraptext").item(0)).getFirstChild()).getNodeValue();
					String tmpstrDisplayInitials = (((Element) ((Element) tmpLayoutNodeList.item(0)).getElementsByTagName("displayinitials").item(0)).getFirstChild()).getNodeValue();
					String tmpstrNameColumnWidth = (((Element) ((Element) tmpLayoutNodeList.item(0)).getElementsByTagName("namecolumnwidth").item(0)).getFirstChild()).getNodeValue();
					String tmpstrLeftSpacing;
					
					// leftspacing is optional: when it is absent, ITLEFTMARGIN falls back to "5"
					// and the rest of the parse goes on.
					try {
						tmpstrLeftSpacing = (((Element) ((Element) tmpLayoutNodeList.item(0)).getElementsByTagName("leftspacing").item(0)).getFirstChild()).getNodeValue();
						m_LayoutProperties.put("ITLEFTMARGIN", tmpstrLeftSpacing);
					} catch (Exception ex) {
						m_LayoutProperties.put("ITLEFTMARGIN", "5");
						ex.printStackTrace();
					}

					// Only the exact text "true" is stored as "true"; "TRUE", "yes" or "1" become
					// "false".
					m_LayoutProperties.put("HIDEDATE", String.valueOf(tmpstrHideDate.equals("true")));
					m_LayoutProperties.put("HIDETIME", String.valueOf(tmpstrHideTime.equals("true")));
					m_LayoutProperties.put("HIDEEVENTS", String.valueOf(tmpstrHideEvents.equals("true")));
					m_LayoutProperties.put("WRAPTEXT", String.valueOf(tmpstrWrapText.equals("true")));
					m_LayoutProperties.put("DISPLAYINITIALS", String.valueOf(tmpstrDisplayInitials.equals("true")));
					m_LayoutProperties.put("NAMECOLUMNWIDTH", tmpstrNameColumnWidth.trim());
				}
			} else {
				// Defaults are an 8-point normal font, colors from the global configuration, every
				// flag "false", a name column of 100 and a left margin of 5.
				m_LayoutProperties.put("FONT", new FontData("Tahoma", 8, SWT.NORMAL));
				m_LayoutProperties.put("BACKGROUNDCOLOR", m_GlobalConfigurationProperties.get("textareaBgColor"));
				m_LayoutProperties.put("ARCHIVECOLOR", m_GlobalConfigurationProperties.get("textareaHistoryColor"));
				m_LayoutProperties.put("RECEIVEDCOLOR", m_GlobalConfigurationProperties.get("textareaReceivedColor"));
				m_LayoutProperties.put("SENTCOLOR", m_GlobalConfigurationProperties.get("textareaSentColor"));
				m_LayoutProperties.put("EVENTCOLOR", m_GlobalConfigurationProperties.get("textareaEventColor"));
				m_LayoutProperties.put("HIDEDATE", "false");
				m_LayoutProperties.put("HIDETIME", "false");
				m_LayoutProperties.put("HIDEEVENTS", "false");
				m_LayoutProperties.put("WRAPTEXT", "false");
				m_LayoutProperties.put("DISPLAYINITIALS", "false");
				m_LayoutProperties.put("NAMECOLUMNWIDTH", "100");
				m_LayoutProperties.put("ITLEFTMARGIN", "5");
			}

		} catch (Exception ex) {
			// Writes the same defaults as the empty-string branch, over any keys the failed parse
			// had already stored.
			m_LayoutProperties.put("FONT", new FontData("Tahoma", 8, SWT.NORMAL));
			m_LayoutProperties.put("BACKGROUNDCOLOR", m_GlobalConfigurationProperties.get("textareaBgColor"));
			m_LayoutProperties.put("ARCHIVECOLOR", m_GlobalConfigurationProperties.get("textareaHistoryColor"));
			m_LayoutProperties.put("RECEIVEDCOLOR", m_GlobalConfigurationProperties.get("textareaReceivedColor"));
			m_LayoutProperties.put("SENTCOLOR", m_GlobalConfigurationProperties.get("textareaSentColor"));
			m_LayoutProperties.put("EVENTCOLOR", m_GlobalConfigurationProperties.get("textareaEventColor"));
			m_LayoutProperties.put("HIDEDATE", "false");
			m_LayoutProperties.put("HIDETIME", "false");
			m_LayoutProperties.put("HIDEEVENTS", "false");
			m_LayoutProperties.put("WRAPTEXT", "false");
			m_LayoutProperties.put("DISPLAYINITIALS", "false");
			m_LayoutProperties.put("NAMECOLUMNWIDTH", "100");
			m_LayoutProperties.put("ITLEFTMARGIN", "5");
		}
	}

	public Shell getShell() {
		try {
			return shell;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Adds each place in the vector that is not already open: a tab with its ITCmpPlace, a bold
	 * tree item and a map entry keyed by place ID. Each new place becomes the selected tab and
	 * tree item. For [A, B, A], it creates two tabs and ends with B selected; the second A is
	 * skipped. An exception stops the loop, so the remaining places are not entered.
	 */
	public void enterPlaces(Vector _PlaceList) 
	{
		try {
			for (int i = 0; i < _PlaceList.size(); i++) 
			{
				ITOPlace tmpITOPlace = (ITOPlace) _PlaceList.elementAt(i);
				// In single place window mode with no ID yet, the first place's ID becomes the
				// window's PlaceID, even if that place is already open.
				if (isnewWindow && PlaceID.length() == 0)
					PlaceID = tmpITOPlace.PlaceID();

				if (!m_hstOpenPlaces.containsKey(tmpITOPlace.PlaceID())) 
				{
					CTabItem tmpCTabItem = new CTabItem(tabFolder, SWT.NONE);
					tmpCTabItem.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "images/ServerPlaces.png"));
					tmpCTabItem.setText(tmpITOPlace.PlaceName());
					
					// The control is created with the folder as parent and attached with
					// setControl before layout, so the tab shows it.
					ITCmpPlace tmpITCmpPlace = new ITCmpPlace(tabFolder, SWT.NONE,m_StrCommunityID,PlaceID,isnewWindow);
					tmpCTabItem.setControl(tmpITCmpPlace);
					tmpITCmpPlace.layout();
					_ListPlaces.add(tmpITOPlace);
					// The place is added to the shared list before the list is handed over, so the
					// list already includes the new place.
					tmpITCmpPlace.setITOPlace(_ListPlaces);
					
					m_hstOpenPlaces.put(tmpITOPlace.PlaceID(), tmpCTabItem);
					
					// Layout, place object, tab, session and, below, the tree item are all given
					// to the place before initializeSTServices is called as the last step.
					tmpITCmpPlace.setLayoutProperties(m_LayoutProperties);
					tmpITCmpPlace.setPlaceObject(tmpITOPlace);
					tmpITCmpPlace.setCTabItem(tmpCTabItem);
					tmpITCmpPlace.setSTSession(m_STSession);
					// Selecting the new tab makes the most recently entered place the visible one.
					tabFolder.setSelection(tmpCTabItem);
					
					// The tree item's data is the CTabItem; that is how tree selection finds the
					// tab and its control.
					TreeItem tmpTreeItem = new TreeItem(TreeRootItem,SWT.NONE);
					tmpTreeItem.setText(tmpITOPlace.PlaceName());
					tmpTreeItem.setFont(ResourceManager.getFont("Tahoma", 8, SWT.BOLD));
					tmpTreeItem.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "images/ServerPlaces.png"));
					tmpTreeItem.setData(tmpCTabItem);
					
					tmpITCmpPlace.setTreeItem(tmpTreeItem);
					TreeRootItem.setExpanded(true);
					
					tree.setSelection(tmpTreeItem);
				
					// Only the newest place stays bold; every other child of the root is set back
					// to normal weight.
					for(int k=0;k<TreeRootItem.getItemCount();k++)
					{
						if(!TreeRootItem.getItems()[k].equals(tree.getSelection()[0]))
						{
							TreeRootItem.getItems()[k].setFont(ResourceManager.getFont("Tahoma", 8,SWT.NORMAL));
							
						}
					}
					tmpITCmpPlace.initializeSTServices();
				
				}
			}

			// One update after the loop repaints the folder; an exception inside the loop skips
			// it.
			tabFolder.update();
		} catch (Exception e) {
		}
	}

	/**
	 * Runs when the folder is disposed along with the shell: it disposes the tabs, then empties
	 * the place map and sets it to null.
	 */
	protected void do_tabFolder_widgetDisposed(DisposeEvent e) {
		for (int i = 0; i < tabFolder.getItemCount(); i++) 
		{	
			tabFolder.getItem(i).dispose();
		}

		m_hstOpenPlaces.clear();
		m_hstOpenPlaces = null;
	}

	/**
	 * Handles the folder's close event for one tab. The place's re-enter timer is stopped before
	 * the place is disposed, and its map entry is removed so the same place can be entered again.
	 */
	protected void do_tabFolder_close(CTabFolderEvent e) {
		try {
			CTabItem tmpCTabItem = (CTabItem) e.item;
			ITCmpPlace tmpITCmpPlace = (ITCmpPlace) tmpCTabItem.getControl();
			
			tmpITCmpPlace.stopReEnterTimer();
			
			m_hstOpenPlaces.remove(tmpITCmpPlace.getPlaceObject().PlaceID());
			tmpITCmpPlace.dispose();
			tmpCTabItem.dispose();
		} catch (Exception ex) {
		}
	}

	/**
	 * Runs whenever the shell is disposed, whether after the Close event or directly. It stops the
	 * running test message timer of the place selected in the tree. In single place window mode it
	 * also leaves the place, unless the close handler already did.
	 */
	protected void do_shell_widgetDisposed(DisposeEvent e) 
	{
		try 
		{
			ITCmpPlace tmpPlace = (ITCmpPlace) ((CTabItem) tree.getSelection()[0].getData()).getControl();
			if(tmpPlace.TestMessageTimer != null)
            {
                if( tmpPlace.TestMessageTimer.isStarted() )
                {
                	tmpPlace.TestMessageTimer.stop();
                }
            }
			// m_bPlaceLeft keeps leavePlace from running twice when closing went through
			// do_shell_shellClosed first.
			if(isnewWindow && !m_bPlaceLeft)
			{
			Activator.getDefault().getITManageApplication().leavePlace(m_StrCommunityID,PlaceID,isnewWindow);
			}
				shell.dispose();
		} catch (Exception ex) {
		}
	}

	/**
	 * Handles the shell's Close event. With more than one tab, the user confirms, and NO sets doit
	 * to false, which keeps the shell open. Otherwise it stops the test timer of the place
	 * selected in the tree; in single place window mode it leaves the place and records that in
	 * m_bPlaceLeft before disposal runs.
	 */
	protected void do_shell_shellClosed(Event e) 
	{
		try {
			
			if (tabFolder.getItemCount() > 1) {
				MessageBox tmpMessageBox = new MessageBox(shell, SWT.APPLICATION_MODAL | SWT.ICON_QUESTION | SWT.YES | SWT.NO);
				tmpMessageBox.setText("Instant TeamSessions");
				tmpMessageBox.setMessage("You are about to leave " + tabFolder.getItemCount() + " open places. Are you sure you want to continue?");

				if (tmpMessageBox.open() == SWT.NO) {
					e.doit = false;
					return;
				}
			}
			
			ITCmpPlace tmpPlace = (ITCmpPlace) ((CTabItem) tree.getSelection()[0].getData()).getControl();
			if(tmpPlace.TestMessageTimer != null)
            {
                if( tmpPlace.TestMessageTimer.isStarted() )
                {
                	tmpPlace.TestMessageTimer.stop();
                }
            }
		    if(isnewWindow)
		    {
			Activator.getDefault().getITManageApplication().leavePlace(m_StrCommunityID,PlaceID,isnewWindow);
			m_bPlaceLeft = true;
		    }
		} catch (Exception ex) {
		}
	}

	protected void do_saveMenuItem_widgetSelected(SelectionEvent e) {
	}

	protected void do_printMenuItem_widgetSelected(SelectionEvent e) {
	}

	protected void do_preferencesMenuItem_widgetSelected(SelectionEvent e) {
	}

	protected void do_closeMenuItem_widgetSelected(SelectionEvent e) {
	}

	/**
	 * Copy is enabled only while the selected place's browser reports selected text; if the lookup
	 * throws, the enabled state stays as it was.
	 */
	protected void do_menu_menuShown(MenuEvent e) {
		try {
			copyMenuItem.setEnabled(((ITCmpPlace) tabFolder.getSelection().getControl()).getITBrowser().isTextSelected());
		} catch (Exception ex) {
		}
	}

	protected void do_copyMenuItem_widgetSelected(SelectionEvent e) {
	}

	protected void do_clearAllMenuItem_widgetSelected(SelectionEvent e) {
	}

	protected void do_selectallMenuItem_widgetSelected(SelectionEvent e) {
	}

	protected void do_findMenuItem_widgetSelected(SelectionEvent e) {
	}

	protected void do_fontPropertiesMenuItem_widgetSelected(SelectionEvent e) {
	}

	protected void do_colorPropertiesMenuItem_widgetSelected(SelectionEvent e) {
	}

	/**
	 * Same login check and dialog as the Tools menu's layout item, with the message box parented
	 * to this window's shell.
	 */
	protected void do_layoutPropertiesMenuItem_widgetSelected(SelectionEvent e) 
	{
		try {
			if (Activator.getDefault().getITManageApplication().isLoggedIn()) 
			{
				showLayoutDialog();
			} else {
				MessageBox tmpMessageBox = new MessageBox(getShell(), SWT.APPLICATION_MODAL | SWT.ICON_INFORMATION | SWT.OK);
				tmpMessageBox.setText("Instant TeamSessions");
				tmpMessageBox.setMessage("Please login to modify layout properties.");
				tmpMessageBox.open();
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Seeds the dialog with the current font. A null result changes nothing; a chosen font is
	 * applied to all open places first and then saved.
	 */
	public void showFontDialog() {
		try {
			FontDialog tmpFontDialog = new FontDialog(shell);
			tmpFontDialog.setFontList(new FontData[] { (FontData) m_LayoutProperties.get("FONT") });

			FontData tmpFontData = tmpFontDialog.open();

			if (tmpFontData != null) {
				m_LayoutProperties.remove("FONT");
				m_LayoutProperties.put("FONT", tmpFontData);
				applyUpdatedLayoutSettings();
				saveLayoutSettings();
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * The dialog works on the current Properties. When it returns non-null, that object replaces
	 * m_LayoutProperties, is applied to every open place and is saved; a null result changes
	 * nothing.
	 */
	public void showColorDialog() {
		try {
			ITDlgColor tmpITDlgColor = new ITDlgColor(shell);
			tmpITDlgColor.setCommunity(m_StrCommunityID);
			tmpITDlgColor.setSettings(m_LayoutProperties);

			Object tmpObject = tmpITDlgColor.open();
			if (tmpObject != null) {
				m_LayoutProperties = (Properties) tmpObject;
				applyUpdatedLayoutSettings();
				saveLayoutSettings();
			}
		} catch (Exception ex) 
		{
		}
	}

	/**
	 * Same flow as showColorDialog, using the layout dialog.
	 */
	public void showLayoutDialog() {
		try {
			ITDlgLayout tmpITDlgLayout = new ITDlgLayout(shell);
			tmpITDlgLayout.setCommunity(m_StrCommunityID);
			tmpITDlgLayout.setSettings(m_LayoutProperties);
			Object tmpObject = tmpITDlgLayout.open();
			if (tmpObject != null) 
			{
				m_LayoutProperties = (Properties) tmpObject;
				applyUpdatedLayoutSettings();
				saveLayoutSettings();
			}
		} 
		catch (Exception ex) 
		{
		}
	}

	/**
	 * Hot keys are edited per community; the F-key filter in open() fetches the table again on
	 * each key press.
	 */
	public void showHotKeyDialog() {
		try {
			ITHotkeys tmpITHotkeys = new ITHotkeys(shell);
			tmpITHotkeys.setCommunity(m_StrCommunityID);
			tmpITHotkeys.open();
		}
		catch (Exception ex) 
		{
		}
	}

	/**
	 * Writes m_LayoutProperties back as the XML setLayoutSettings reads, with the same element
	 * names and "R G B" colors, so Color(255, 0, 0) is written as "255 0 0". The element order
	 * differs from the reader's, which does not matter because the reader looks elements up by
	 * name. If any key is absent, the cast or toString throws and nothing is stored.
	 */
	public void saveLayoutSettings() 
	{
		try 
		{	
			String strXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><data>" + 
							"<fontsettings><fontname>" + ((FontData) m_LayoutProperties.get("FONT")).getName() + "</fontname><fontsize>" + ((FontData) m_LayoutProperties.get("FONT")).getHeight() + "</fontsize><fontstyle>" + ((FontData) m_LayoutProperties.get("FONT")).getStyle() + "</fontstyle></fontsettings>" + 
							"<colorsettings><archivedtext>" + ((Color) m_LayoutProperties.get("ARCHIVECOLOR")).getRed() + " " + ((Color) m_LayoutProperties.get("ARCHIVECOLOR")).getGreen() + " " + ((Color) m_LayoutProperties.get("ARCHIVECOLOR")).getBlue() + "</archivedtext><senttext>" + ((Color) m_LayoutProperties.get("SENTCOLOR")).getRed() + " " + ((Color) m_LayoutProperties.get("SENTCOLOR")).getGreen() + " " + ((Color) m_LayoutProperties.get("SENTCOLOR")).getBlue() + "</senttext><receivedtext>" + ((Color) m_LayoutProperties.get("RECEIVEDCOLOR")).getRed() + " " + ((Color) m_LayoutProperties.get("RECEIVEDCOLOR")).getGreen() + " " + ((Color) m_LayoutProperties.get("RECEIVEDCOLOR")).getBlue() + "</receivedtext><eventtext>" + ((Color) m_LayoutProperties.get("EVENTCOLOR")).getRed() + " " + ((Color) m_LayoutProperties.get("EVENTCOLOR")).getGreen() + " " + ((Color) m_LayoutProperties.get("EVENTCOLOR")).getBlue() + "</eventtext><background>" + ((Color) m_LayoutProperties.get("BACKGROUNDCOLOR")).getRed() + " " + ((Color) m_LayoutProperties.get("BACKGROUNDCOLOR")).getGreen() + " " + ((Color) m_LayoutProperties.get("BACKGROUNDCOLOR")).getBlue() + "</background></colorsettings>" + 
							"<layoutsettings>" + 
							"<hidedate>" + m_LayoutProperties.get("HIDEDATE").toString() + "</hidedate>" +
							"<hidetime>" + m_LayoutProperties.get("HIDETIME").toString() + "</hidetime>" +
							"<hideevents>" + m_LayoutProperties.get("HIDEEVENTS").toString() + "</hideevents>" +
							"<wraptext>" + m_LayoutProperties.get("WRAPTEXT").toString() + "</wraptext>" +
							"<displayinitials>" + m_LayoutProperties.get("DISPLAYINITIALS").toString() + "</displayinitials>" +
							"<namecolumnwidth>" + m_LayoutProperties.get("NAMECOLUMNWIDTH").toString() + "</namecolumnwidth>" +
							"<leftspacing>" + m_LayoutProperties.get("ITLEFTMARGIN").toString() + "</leftspacing>" +
							"</layoutsettings>" +
							"</data>";
								 									
			// The XML goes to the community's storage service as attribute 300081 first and is
			// then cached in the application, so a storage failure leaves the cache unchanged as
			// well.
			Activator.getDefault().getITManageApplication().getStorageService(m_StrCommunityID).storeAttr(new STAttribute(300081, strXML));
			Activator.getDefault().getITManageApplication().setXMLLayoutSettings(strXML, m_StrCommunityID);
		} catch (Exception ex) {
		}
	}

	/**
	 * Pushes the font, colors and layout flags to the browser of every open tab and redraws it. A
	 * flag counts as true for "true" in any case or with surrounding spaces. NAMECOLUMNWIDTH and
	 * ITLEFTMARGIN must parse as integers. An exception on one tab stops the loop, leaving later
	 * tabs unchanged.
	 */
	public void applyUpdatedLayoutSettings() {
		try {
			for (int i = 0; i < tabFolder.getItemCount(); i++) 
			{
				ITCmpPlace tmpITCmpPlace = (ITCmpPlace) tabFolder.getItem(i).getControl();
				FontData tmpFontData = (FontData) m_LayoutProperties.get("FONT");
				tmpITCmpPlace.getITBrowser().setFont(ResourceManager.getFont(tmpFontData.getName(), tmpFontData.getHeight(), tmpFontData.getStyle()));
				// The moderator color comes from the global configuration, not from the per-user
				// layout settings.
				tmpITCmpPlace.getITBrowser().setColor((Color) m_LayoutProperties.get("BACKGROUNDCOLOR"), (Color) m_LayoutProperties.get("ARCHIVECOLOR"), (Color) m_LayoutProperties.get("SENTCOLOR"), (Color) m_LayoutProperties.get("RECEIVEDCOLOR"), (Color) m_LayoutProperties.get("EVENTCOLOR"),(Color) m_GlobalConfigurationProperties.get("moderatorTextColor"));
				
				// Timestamps use the pattern '('MMM dd, hh:mm:ss a')': month abbreviation, day,
				// 12-hour time with seconds and an AM/PM marker, all inside parentheses.
				tmpITCmpPlace.getITBrowser().setLayout(
							m_LayoutProperties.get("HIDEDATE").toString().trim().toLowerCase().equals("true"),
							m_LayoutProperties.get("HIDETIME").toString().trim().toLowerCase().equals("true"),
							m_LayoutProperties.get("HIDEEVENTS").toString().trim().toLowerCase().equals("true"),
							m_LayoutProperties.get("WRAPTEXT").toString().trim().toLowerCase().equals("true"),
							m_LayoutProperties.get("DISPLAYINITIALS").toString().trim().toLowerCase().equals("true"),
							Integer.parseInt((String)m_LayoutProperties.get("NAMECOLUMNWIDTH")), 
							new SimpleDateFormat("'('MMM dd, hh:mm:ss a')'"),
							Integer.parseInt((String)m_LayoutProperties.get("ITLEFTMARGIN"))
						);
				tmpITCmpPlace.getITBrowser().redraw();
		
					

			}
		} catch (Exception ex) {
		}
	}

	protected void do_manageAlertsMenuItem_widgetSelected(SelectionEvent e) {
	}

	protected void do_aboutInstantTeamsessionsMenuItem_widgetSelected(SelectionEvent e) {
	}

	protected void do_helpContentsMenuItem_widgetSelected(SelectionEvent e) {
	}

	protected void do_performGlobalSearchMenuItem_widgetSelected(SelectionEvent e) {
	}

	protected void do_searchChatRoomMenuItem_widgetSelected(SelectionEvent e) {
	}

	protected void do_openChatRoomMenuItem_widgetSelected(SelectionEvent e) 
	{
		try 
		{
			Activator.getDefault().getITManageApplication().showPlaceListDialog(m_StrCommunityID, m_StrUsername);
		} catch (Exception ex) {
		}
	}

	protected void do_inviteOthersMenuItem_widgetSelected(SelectionEvent e) {
	}

	/**
	 * Opens the menu just below the drop-down item when its arrow is clicked. The item's
	 * bottom-left corner is converted to display coordinates, so an item at x=40, y=0 with height
	 * 22 gives toDisplay(40, 22). Clicks on the body are left to the item's other listener.
	 */
	private static void addDropDown(final ToolItem item, final Menu menu) {
		item.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				if (event.detail == SWT.ARROW) {
					Rectangle bounds = item.getBounds();
					Point point = item.getParent().toDisplay(bounds.x, bounds.y + bounds.height);

					menu.setLocation(point);
					menu.setVisible(true);
				}
			}
		});
	}

	protected void do_openChatRoomToolItem_widgetSelected(SelectionEvent e) {
	}

	protected void do_inviteOthersToolItem_widgetSelected(SelectionEvent e) {
	}

	protected void do_archiveToolItem_widgetSelected(SelectionEvent e) {
	}

	protected void do_mnuOneHour_widgetSelected(SelectionEvent e) {
	}

	protected void do_mnuTwoHour_widgetSelected(SelectionEvent e) {
	}

	protected void do_mnuThreeHour_widgetSelected(SelectionEvent e) {
	}

	protected void do_mnuFourHour_widgetSelected(SelectionEvent e) {
	}

	protected void do_mnuEightHour_widgetSelected(SelectionEvent e) {
	}

	protected void do_mnuTwelveHour_widgetSelected(SelectionEvent e) {
	}

	protected void do_mnu24Hour_widgetSelected(SelectionEvent e) {
	}

	protected void do_mnu36Hours_widgetSelected(SelectionEvent e) {
	}

	protected void do_mnuSinceILeft_widgetSelected(SelectionEvent e) {
	}

	protected void do_findToolItem_widgetSelected(SelectionEvent e) {
	}

	protected void do_announcementToolItem_widgetSelected(SelectionEvent e) {
	}

	protected void do_instantMeetingToolItem_widgetSelected(SelectionEvent e) {
	}

	protected void do_managehotkeysMenuItem_widgetSelected(SelectionEvent e) {
	}
	
	/**
	 * Clicking a place item selects its tab, makes that tree item bold and sets all its siblings
	 * to normal; the root item has no data and is ignored.
	 */
	protected void do_tree_widgetSelected(SelectionEvent e) 
	{
		try
		{
			
			if(tree.getSelection()[0].getData()!=null)
			{
			tabFolder.setSelection((CTabItem) tree.getSelection()[0].getData()); 
			
			tree.getSelection()[0].getFont().getFontData()[0].setStyle(SWT.BOLD);
	   		tree.getSelection()[0].setFont(ResourceManager.getFont("Tahoma", 8,SWT.BOLD));
	   		
	   		
	   		for(int k=0;k<TreeRootItem.getItemCount();k++)
			{
				if(TreeRootItem.getItems()[k].equals(tree.getSelection()[0]))
				{
					
					TreeRootItem.getItems()[k].setFont(ResourceManager.getFont("Tahoma", 8,SWT.BOLD));		
				}
				
				else
				{
					
					TreeRootItem.getItems()[k].setFont(ResourceManager.getFont("Tahoma", 8,SWT.NORMAL));
					}
			}
			}
			
		}
		catch (Exception e1)
		{
		}
	}

	protected void do_webContentToolItem_widgetSelected(SelectionEvent e) {
	}
	/**
	 * Opens the translation panel for this window.
	 */
	protected void do_translationToolItem_widgetSelected(SelectionEvent e) 
	{
		
		// Each call creates a new panel object for this window; both the Tools menu item and the
		// translation tool item come here.
		new OpenTranslationPanel(this);
		
	}
	/**
	 * The work is deferred with asyncExec, so it runs after the menu's selection event has
	 * returned. The steps go in this order: stop the re-enter timer, drop the
	 * map entry, dispose the control, then the tab. The tree item is disposed last because every
	 * earlier step reads the CTabItem from its data.
	 */
	protected void do_closeMenuItem_1_widgetSelected(SelectionEvent e) {
		try {
			Display.getDefault().asyncExec(new Runnable()
			{
				@Override
				public void run() 
				{	
					try {
					// The place is taken from the tree selection; with the root or nothing
					// selected, the lookup throws and nothing is removed.
					ITCmpPlace tmpPlace = (ITCmpPlace) ((CTabItem) tree.getSelection()[0].getData()).getControl();
	
					tmpPlace.stopReEnterTimer();
					m_hstOpenPlaces.remove(tmpPlace.getPlaceObject().PlaceID());
					((CTabItem) tree.getSelection()[0].getData()).getControl().dispose();
					((CTabItem) tree.getSelection()[0].getData()).dispose();
					tree.getSelection()[0].dispose();
					} catch (Exception ex) {
					}
				}
			});
		} catch (Exception e1) {
		}
	}
	/**
	 * Leaves through the tree selection rather than the selected tab; do_tree_widgetSelected and
	 * enterPlaces both select the tree item and its tab together.
	 */
	protected void do_leaveActiveChatMenuItem_widgetSelected(SelectionEvent e) {do_closeMenuItem_1_widgetSelected(e);}
	
	/**
	 * Reads ENABLETRANSLATION from the settings file in the state location. A missing or unreadable
	 * file gives false.
	 */
	public boolean isTranslationenable()
	{
		try 
		{
			Properties tmpProperties = new Properties();
			String tmpStrFilePath = Activator.getDefault().getStateLocation() + File.separator + Activator.getDefault().getITCSettings().getFileName();
			FileInputStream tmpInputStream = new FileInputStream(tmpStrFilePath);
			try {
				tmpProperties.load(tmpInputStream);
			} finally {
				tmpInputStream.close();
			}
			// Only the exact value "true" counts as enabled.
			if (tmpProperties.getProperty("ENABLETRANSLATION", "false").equals("true")) {
				return true;
			}
			else{
				return false;								
				}
		
		}
		
		catch (IllegalStateException e) 
		{
			// getStateLocation can throw IllegalStateException; that case, a missing file and a
			// read error all give false.
			return false;
		} catch (FileNotFoundException e) 
		{
			return false;
		} catch (IOException e) 
		{
			return false;
		}
	}

	/**
	 * @return the admin_setting
	 */
	public Adminsettings getAdminSetting() {
		return admin_setting;
	}

	/**
	 * @param admin_setting the admin_setting to set
	 */
	public void setAdminSetting(Adminsettings admin_setting) {
		this.admin_setting = admin_setting;
	}
	

	/**
	 * Bound to SWT.Close; setting doit to false in do_shell_shellClosed cancels the close.
	 */
	private class ShellShellListener implements Listener {
		public void handleEvent(Event e) {
			do_shell_shellClosed(e);
		}
	}

	/**
	 * Bound to the shell's dispose, which runs after Close or on a direct shell.dispose().
	 */
	private class ShellDisposeListener implements DisposeListener {
		public void widgetDisposed(DisposeEvent e) {
			do_shell_widgetDisposed(e);
		}
	}

	private class OpenChatRoomMenuItemSelectionListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			do_openChatRoomMenuItem_widgetSelected(e);
		}
	}

	/**
	 * Refreshes the Edit menu's Copy state each time the menu opens.
	 */
	private class MenuMenuListener extends MenuAdapter {
		public void menuShown(MenuEvent e) {
			do_menu_menuShown(e);
		}
	}

	/**
	 * Tree clicks switch the visible tab through do_tree_widgetSelected.
	 */
	private class TreeSelectionListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			do_tree_widgetSelected(e);
		}
	}

	/**
	 * Receives the folder's close requests for single tabs.
	 */
	private class TabFolderCTabFolder2Listener extends CTabFolder2Adapter {
		public void close(CTabFolderEvent e) {
			do_tabFolder_close(e);
		}
	}

	private class TabFolderDisposeListener implements DisposeListener {
		public void widgetDisposed(DisposeEvent e) {
			do_tabFolder_widgetDisposed(e);
		}
	}

	/**
	 * Both translation listeners go to the same handler, so the menu item and the tool item open
	 * the same kind of panel.
	 */
	private class translationMenuSelectionListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			do_translationToolItem_widgetSelected(e);
		}
	}

	private class translationToolItemSelectionListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			do_translationToolItem_widgetSelected(e);
		}
	}
}
