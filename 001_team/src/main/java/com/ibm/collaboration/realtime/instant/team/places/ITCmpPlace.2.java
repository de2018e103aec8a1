/*
 * Builds and runs one chat-room tab: a composite with the live chat view, a send box, participant
 * and recent-participant tables, an archive drop-down, optional web-content and quick-report
 * browsers, and a translation pane. The constructor only lays out widgets. The room session starts
 * later: either setSTSession is called and then initializeSTServices, or a login event for this
 * community arrives. setPlaceObject and setCTabItem must be called before entering, because
 * entering and the event handlers read m_ITOPlace and m_CTabItem. Place, section, message and
 * watch-list handlers hand widget work to the UI thread with Display.asyncExec. Outgoing text
 * passes through processCommand, escaping and pendingMessages, and archive XML comes back through
 * dataReceived into displayArchiveText.
 */
package com.ibm.collaboration.realtime.instant.team.places;

import com.ibm.collaboration.realtime.PresentityKey;
import com.ibm.collaboration.realtime.im.community.Community;
import com.ibm.collaboration.realtime.im.community.CommunityLifecycleEvent;
import com.ibm.collaboration.realtime.im.community.CommunityLoginEvent;
import com.ibm.collaboration.realtime.im.community.CommunityService;
import com.ibm.collaboration.realtime.im.community.CommunityServiceEvent;
import com.ibm.collaboration.realtime.im.community.CommunityServiceInternal;
import com.ibm.collaboration.realtime.im.community.CommunityStatusEvent;
import com.ibm.collaboration.realtime.im.community.CommunityUtil;
import com.ibm.collaboration.realtime.im.community.ICommunityListener;
import com.ibm.collaboration.realtime.instant.team.Activator;
import com.ibm.collaboration.realtime.instant.team.ITArchiveRetrieveRoutinues;
import com.ibm.collaboration.realtime.instant.team.ITIGlobalConfigurationConstants;
import com.ibm.collaboration.realtime.instant.team.ITLivePerson;
import com.ibm.collaboration.realtime.instant.team.ITOPlace;
import com.ibm.collaboration.realtime.instant.team.admin.Adminsettings;
import com.ibm.collaboration.realtime.instant.team.settings.ITSUrlData;
import com.ibm.collaboration.realtime.instant.team.translation.TranslationMessage;
import com.ibm.collaboration.realtime.instant.team.translation.TranslationPopup;
import com.ibm.collaboration.realtime.people.PeopleService;
import com.ibm.collaboration.realtime.people.Person;
import com.ibm.collaboration.realtime.people.internal.ui.HoverBusinessCard;
import com.ibm.collaboration.realtime.servicehub.ServiceHub;
import com.ibm.rcp.realtime.livenames.LiveNameContextMenu;
import com.ibm.rcp.realtime.livenames.LiveNameService;
import com.lotus.sametime.awareness.AwarenessService;
import com.lotus.sametime.awareness.StatusEvent;
import com.lotus.sametime.awareness.StatusListener;
import com.lotus.sametime.awareness.WatchList;
import com.lotus.sametime.core.comparch.STSession;
import com.lotus.sametime.core.constants.EncLevel;
import com.lotus.sametime.core.types.STAttribute;
import com.lotus.sametime.core.types.STExtendedAttribute;
import com.lotus.sametime.core.types.STId;
import com.lotus.sametime.core.types.STUser;
import com.lotus.sametime.core.util.Timer;
import com.lotus.sametime.places.MyMsgListener;
import com.lotus.sametime.places.MyselfEvent;
import com.lotus.sametime.places.MyselfInPlace;
import com.lotus.sametime.places.Place;
import com.lotus.sametime.places.PlaceEvent;
import com.lotus.sametime.places.PlaceListener;
import com.lotus.sametime.places.PlaceMemberEvent;
import com.lotus.sametime.places.PlacesService;
import com.lotus.sametime.places.Section;
import com.lotus.sametime.places.SectionEvent;
import com.lotus.sametime.places.SectionListener;
import com.lotus.sametime.places.UserInPlace;
import com.lotus.sametime.places.UserInPlaceListener;
import com.swtdesigner.ResourceManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;
import java.util.logging.Level;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.BrowserFunction;
import org.eclipse.swt.browser.CloseWindowListener;
import org.eclipse.swt.browser.OpenWindowListener;
import org.eclipse.swt.browser.ProgressEvent;
import org.eclipse.swt.browser.ProgressListener;
import org.eclipse.swt.browser.StatusTextEvent;
import org.eclipse.swt.browser.StatusTextListener;
import org.eclipse.swt.browser.VisibilityWindowListener;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.ShellListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.TreeItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ITCmpPlace extends Composite implements ICommunityListener,
		PlaceListener, MyMsgListener, SectionListener, UserInPlaceListener,
		ITIGlobalConfigurationConstants {
	/**
	 * Web content browser, created in at most one place: under composite_tab2 below the chat when
	 * web tabs and the place content tab are both enabled, or in its own "Files && Archive" tab
	 * when only web tabs are. Otherwise it stays null.
	 */
	private org.eclipse.swt.browser.Browser browser;
	/**
	 * Quick Reports browser, created only when web tabs and the report view are both enabled. On
	 * its first page load the login cookie is injected before the report view is opened.
	 */
	private org.eclipse.swt.browser.Browser quick_Browser;
	private BrowserFunction function;
	private MenuItem mnuTwelveHour;
	private MenuItem mnu36Hours;
	private MenuItem mnu24Hour;
	private MenuItem layoutPropertiesMenuItem;
	private MenuItem colorPropertiesMenuItem;
	private MenuItem fontPropertiesMenuItem;
	private MenuItem selectallMenuItem;
	private MenuItem clearAllMenuItem;
	private MenuItem mnuSinceILeft;
	private MenuItem mnuEightHour;
	private MenuItem mnuFourHour;
	private MenuItem mnuThreeHour;
	private MenuItem mnuTwoHour;
	private MenuItem mnuOneHour;
	/**
	 * Archive drop-down. It is enabled once a logger is seen in the room or archive data arrives.
	 * A click on its body fetches today's archive, and its arrow opens the hours menu.
	 */
	ToolItem ToolItemArchiving;
	private MenuItem copyMenuItem;
	private Menu menu;
	private Browser brwChatArea;
	private Button btnSend;
	private Text txtSend;
	private TableViewer tblViewerRecentUsers;
	private Table tblRecentUsers;
	private TableViewer tblViewerParticipantList;
	private Table tblParticipantList;
	private SashForm sashForm_2;
	private Composite composite_4;
	private Composite composite_3;
	private SashForm sashForm_1;
	private Composite composite_2;
	private Composite composite_1;
	public SashForm sashForm;
	public SashForm sashForm_t;
	private Composite composite_tab1;
	private Composite composite_tab2;
	private Composite composite_t;
	CTabFolder parentTabFolder;
	private Composite composite;
	CTabItem m_CTabItem;
	private TreeItem m_TreeItem;
	/**
	 * Holds whatever setITOPlace stores and getITOPlace returns. It is null until set.
	 */
	private Vector m_vtInitialPlaces;
	ITOPlace m_ITOPlace;
	private STSession m_STSession;
	private CommunityServiceInternal m_CommunityServiceInternal;
	private AwarenessService m_AwarenessService;
	private PlacesService m_PlacesService;
	public Place m_Place;
	private Section m_Section;
	private MyselfInPlace m_MySelfInPlace;
	private WatchList m_ParticipantWatchList;
	private WatchList m_RecentParticipantsWatchList;
	/**
	 * Status listeners attached to the two watch lists in entered(). They are kept as fields so
	 * the dispose paths can remove the same instances.
	 */
	private ITCmpPlace_participantStatusChanged m_ITCmpPlace_participantStatusChanged;
	private ITCmpPlace_recentParticipantStatusChanged m_ITCmpPlace_recentParticipantStatusChanged;
	/**
	 * Renders chat, archive and plug-in messages into brwChatArea. Every chat path adds records to
	 * it and then calls redraw().
	 */
	private ITBrowser m_ITBrowser;
	private Properties m_GlobalConfigurationProperties;
	private Properties m_LayoutProperties;
	private HoverBusinessCard m_HoverBusinessCard;
	private Image m_ImgActive = ResourceManager.getPluginImage(
			Activator.getDefault(), "images/activestatus.png");
	private Image m_ImgAway = ResourceManager.getPluginImage(
			Activator.getDefault(), "images/awaystatus.png");
	private Image m_ImgDND = ResourceManager.getPluginImage(
			Activator.getDefault(), "images/dndstatus.png");
	private Image m_ImgMobile = ResourceManager.getPluginImage(
			Activator.getDefault(), "images/mobilestatus.png");
	private Image m_ImgOffline = ResourceManager.getPluginImage(
			Activator.getDefault(), "images/offlinestatus.png");
	private Image m_ImgModerator = ResourceManager.getPluginImage(
			Activator.getDefault(), "images/moderator.png");
	private Image m_ImgTyping = ResourceManager.getPluginImage(
			Activator.getDefault(), "images/typing.png");
	private Image m_ImgArchiveRetrieving = ResourceManager.getPluginImage(
			Activator.getDefault(), "images/history_run.png");
	private Image m_ImgArchivingOff = ResourceManager.getPluginImage(
			Activator.getDefault(), "images/history_delete.png");
	/**
	 * Name of the logger whose participant row is hidden. It is set from a logger attribute in
	 * attributeChanged or computed by getActivePlaceLogger, and compared with row names ignoring
	 * case.
	 */
	private String m_StrPlaceLoggerName = "";
	/**
	 * Prefix that marks logger ids and names. It stays "**" until a place attribute with key
	 * 888889 supplies one. isPlaceLoggerInRoom, attributeChanged and getActivePlaceLogger all
	 * match against it.
	 */
	private String m_StrPlaceLoggerPrefix = "**";
	public String m_StrCommunityID = new String();
	/**
	 * Set by getChatHistory(-1) and cleared by the next archive payload in dataReceived. Only that
	 * one payload is shown from the user's last leave marker onward.
	 */
	private boolean m_bChatHistorySinceLastSession;
	/**
	 * True while the typing attribute is set. do_txtSend_modifyText uses it to send the attribute
	 * once per non-empty stretch of text rather than on every keystroke.
	 */
	private boolean bIsTyping = false;
	/**
	 * One-shot flags, one per browser. Once a flag is true, that browser's progress handlers stop
	 * injecting the cookie and reloading the page.
	 */
	private boolean m_BrowserLoginStatus = false;
	private boolean m_QuickBrowserLoginStatus = false;
	/**
	 * STIds of users who left, oldest first. userLeft appends to it and trims it to the configured
	 * limit; usersEntered removes users who come back.
	 */
	private Vector m_vRecentUsers = new Vector();
	/**
	 * Client zone offset minus server zone offset, in milliseconds, computed by getTimeDifference.
	 * It is subtracted from received and archived timestamps and is zero when server time is off
	 * or the calculation fails.
	 */
	private long m_lngTimeDifference = 0;
	private CTabFolder tabFolder;
	TranslationPopup m_TranslationPopup;
	TranslationMessage m_TranslationMessage = new TranslationMessage();
	/**
	 * Lets anonymous listeners pass this component to add and remove calls, where "this" would
	 * mean the anonymous object.
	 */
	private ITCmpPlace instance;
	Adminsettings admin_setting;
	/**
	 * Logger id fragment that isPlaceLoggerInRoom always checks, in addition to
	 * m_StrPlaceLoggerPrefix.
	 */
	private String strDefaultPlaceLoggerPrefix = "PlaceLogger";
	/**
	 * Drives the !!StartCount test messages. It is stopped by !!StopCount and when the composite
	 * is disposed.
	 */
	Timer TestMessageTimer;
	/**
	 * Time of the last activity seen. It is refreshed when data type 440 arrives and whenever the
	 * idle timer fetches an hour of history.
	 */
	Date LastActivityDate;
	/**
	 * Checks LastActivityDate every 20 seconds and fetches the last hour of archive after two idle
	 * minutes. It is started in entered() and StartArchiving(), and stopped on dispose.
	 */
	Timer LastActivityTimer;
	/**
	 * Sequence number placed in front of each test message; !!StopCount resets it to 0.
	 */
	int MessageCounter=0;
	/**
	 * Messages sent but not yet echoed back. The key is the escaped text that was sent and the
	 * value is the raw typed text. textReceived removes entries, and entered() resends whatever is
	 * left after a re-entry.
	 */
	Hashtable pendingMessages = new Hashtable();	
	// Begins a quick report of the form page. The NUL can't be typed, so typed text is always escaped.
	private static final String QUICK_REPORT = "\0!*!*Quick*!*!:";
	/**
	 * Place id given by the caller. Together with the community id and isnewWindow it selects the
	 * place container that stores sash weights and dialogs; it is also passed to the archive
	 * routines.
	 */
	String PlaceID=new String();
	/**
	 * Window flag passed along with PlaceID whenever the place container or the archive routines
	 * are looked up.
	 */
	boolean isnewWindow=false;
	/**
	 * Keyed by user id; userLeft removes the entry of each leaving user.
	 */
	Hashtable UserLocation = new Hashtable();
	/**
	 * Retries entering the room every 20 seconds while the community is logged in. entered() and
	 * stopReEnterTimer stop it, and it is null when no retry is pending.
	 */
	Timer reEnterTimer = null;
	/**
	 * Keeps enterFailed to one error box at a time; it is cleared when the box closes.
	 */
	boolean isErrorMsgOpen = false;

	/**
	 * Create the composite
	 * @param parent
	 * @param style
	 */
	public ITCmpPlace(Composite parent, int style, String communityID,String place,boolean isnew) {
		super(parent, style);
		
		// Everything below runs inside one try. An exception stops the layout at that step and is
		// only printed, so later widgets are not created.
		try{
		PlaceID=place;
		isnewWindow=isnew;
		instance = this;											
		FillLayout fillLayout = new FillLayout();
		this.setLayout(fillLayout);
		m_StrCommunityID = communityID;
		// Must run first: getTimeDifference and the table, text and toolbar code below read keys
		// from m_GlobalConfigurationProperties. A missing key there makes equals run on null and
		// throws into the outer catch.
		getGlobalConfigurationProperties();
			
		admin_setting = new Adminsettings(m_StrCommunityID);	
		setAdminSetting(admin_setting);
		
		getTimeDifference();
		
		composite = new Composite(this, SWT.NONE);
		composite.addDisposeListener(new CompositeDisposeListener());
		
		FillLayout fillLayout_1 = new FillLayout();
		fillLayout_1.marginHeight = 1;
		composite.setLayout(fillLayout_1);
		
		// Vertical split between composite_tab1, which carries the chat tab folder, and
		// composite_tab2, which is created only when web content is shown below the chat. Its
		// weights are set near the end of the constructor.
		sashForm_t = new SashForm(composite, SWT.VERTICAL);
		
		// File tab
		composite_tab1 = new Composite(sashForm_t, SWT.NONE);
		composite_tab1.setLayout(new FillLayout());
		
		// If Sametime communities setting allows us to configure webtabs.
		

		try {
		 // Web content goes below the chat only when web tabs and the place content tab are both
		 // enabled. With web tabs alone it becomes its own tab further down, so browser is created
		 // in at most one of the two places.
		 if(Activator.getDefault().getITManageApplication().isShowWebTabs(communityID)){
			if (Activator.getDefault().getITCSettings().isEnablePlaceContentTab()){
				
			// File tab
				composite_tab2 = new Composite(sashForm_t, SWT.NONE);
				composite_tab2.setLayout(new FillLayout(SWT.HORIZONTAL));
				composite_tab2
				.addControlListener(new Composite_2ControlListener());
				browser = new org.eclipse.swt.browser.Browser(
						composite_tab2, SWT.NONE);
				// Both changed and completed lead to the one-shot cookie injection and page load
				// in do_browser_changed and do_browser_completed.
				browser.addProgressListener(new ProgressListener() {
					public void changed(ProgressEvent event) {
						do_browser_changed(event);
					}
					public void completed(ProgressEvent event) {
						do_browser_completed(event);
					}
				});
				browser.addStatusTextListener(new StatusTextListener() {
					public void changed(StatusTextEvent event) {
						do_browser_changed(event);
					}
				});
				
				// Adds popup and close-window handling so pages can open child windows.
				initialize(this.getDisplay(), browser);
			}
		 }
	 } catch (Exception e1) {
			Activator.getDefault().log(
					Level.SEVERE,
					"Exception File Tab 0 : " + e1.getMessage() + " :: "
							+ e1.toString());
			e1.printStackTrace();
		}
		
		// The Live Chat tab is added first, so setSelection(0) below always selects it, whatever
		// other tabs follow.
		parentTabFolder = new CTabFolder(composite_tab1, SWT.NONE);
		
		// Live Chat
		CTabItem tbtmNewItem_place = new CTabItem(parentTabFolder, SWT.NONE);
		tbtmNewItem_place.setText("Live Chat");
		
		composite_1 = new Composite(parentTabFolder, SWT.NONE);
		tbtmNewItem_place.setControl(composite_1);
		
	composite_1.setLayout(new FillLayout(SWT.HORIZONTAL));
			
	// If Sametime communities setting allows us to configure webtabs.
	

		try {

			if(Activator.getDefault().getITManageApplication().isShowWebTabs(communityID)){
				// Files and Archive
				try {
					// In this case the browser already exists below the chat, so no separate tab
					// is added.
					if (Activator.getDefault().getITCSettings()
							.isEnablePlaceContentTab()) {
						// This tab is not shown, files and archive are
						// placed below live chat
					} else {

						CTabItem tbtmNewItem_webContent = new CTabItem(
								parentTabFolder, SWT.NONE);
						tbtmNewItem_webContent.setText("Files && Archive");

						composite_2 = new Composite(parentTabFolder, SWT.NONE);
						tbtmNewItem_webContent.setControl(composite_2);
						composite_2.setLayout(new FillLayout(SWT.HORIZONTAL));
						composite_2
								.addControlListener(new Composite_2ControlListener());
						browser = new org.eclipse.swt.browser.Browser(
								composite_2, SWT.NONE);
						browser.addProgressListener(new ProgressListener() {
							public void changed(ProgressEvent event) {
								do_browser_changed(event);
							}

							public void completed(ProgressEvent event) {
								do_browser_completed(event);
							}
						});
						browser.addStatusTextListener(new StatusTextListener() {
							public void changed(StatusTextEvent event) {
								do_browser_changed(event);
							}
						});

						initialize(this.getDisplay(), browser);
					}
				} catch (Exception e) {
					Activator.getDefault().log(
							Level.SEVERE,
							"Exception File Tab 2 : " + e.getMessage()
									+ " :: " + e.toString());
					e.printStackTrace();
				}
				
				
				
				// Quick Search
				if (Activator.getDefault().getITCSettings().isEnableQrsview()) {

					// The Quick Reports tab needs both web tabs and the report view setting. If
					// building its browser fails, the error is logged and the tab is left empty.
					CTabItem tbtmNewItem_quickSearch = new CTabItem(
							parentTabFolder, SWT.NONE);
					tbtmNewItem_quickSearch.setText("Quick Reports");

					Composite composite_quickSearch = new Composite(
							parentTabFolder, SWT.NONE);
					tbtmNewItem_quickSearch.setControl(composite_quickSearch);
					composite_quickSearch.setLayout(new FillLayout(SWT.HORIZONTAL));

					// Quick search browser
					try{
					quick_Browser = new org.eclipse.swt.browser.Browser(composite_quickSearch, SWT.NONE);
	
					quick_Browser.addProgressListener(new ProgressListener() {
						public void changed(ProgressEvent event) {
							do_quick_browser_changed(event);
						}
	
						public void completed(ProgressEvent event) {
							do_quick_browser_completed(event);
						}
					});
					quick_Browser
							.addStatusTextListener(new StatusTextListener() {
								public void changed(StatusTextEvent event) {
									do_quick_browser_changed(event);
								}
							});
					initialize(this.getDisplay(), quick_Browser);
					}
					catch ( Exception e) {
						Activator.getDefault().log(
								Level.SEVERE,
								"Exception quick_Browser: " + e.getMessage()
										+ " :: " + e.toString());
					}
				}

			}
			else {
				System.out.println("DISPLAY WEBTAB FALSE");
			}

		} catch (Exception e) {
			Activator.getDefault().log(
					Level.SEVERE,
					"Exception : " + e.getMessage() + " :: " + e.toString());
			e.printStackTrace();
		}
		
		// Webtabs end
		
		parentTabFolder.setSelection(0);
		
		// Vertical split inside Live Chat. sashForm_1, with the chat and the lists, is on top;
		// composite_t, with the translation tab folder, is below. The weights {1, 0} hide the
		// bottom pane until entered() adds a translation tab.
		sashForm = new SashForm(composite_1, SWT.VERTICAL);
		sashForm.setOrientation(SWT.VERTICAL);
				
		//sashForm2
		sashForm_1 = new SashForm(sashForm, SWT.NONE);
		composite_4 = new Composite(sashForm_1, SWT.NONE);
		composite_3 = new Composite(sashForm_1, SWT.NONE);
		composite_3.setLayout(new FillLayout());
		
		// Participant list above the recent participants. Resizing copies the weights to every tab
		// in the folder through updateSashWeights.
		sashForm_2 = new SashForm(composite_3, SWT.VERTICAL);
		sashForm_2
				.addControlListener(new org.eclipse.swt.events.ControlListener() {
					public void controlMoved(
							org.eclipse.swt.events.ControlEvent e) {
					}

					public void controlResized(
							org.eclipse.swt.events.ControlEvent e) {
						do_sashForm_2_controlResized(e);
					}
				});
		sashForm_2.setOrientation(SWT.VERTICAL);
		
		// Participant table columns are 0 for the moderator icon, 1 for the status icon, and 2 for
		// the name plus the typing icon. Each row keeps a Person as data and the user id under the
		// "id" key, which every lookup below matches on.
		tblViewerParticipantList = new TableViewer(sashForm_2,
				SWT.BORDER | SWT.MULTI | SWT.V_SCROLL
						| SWT.FULL_SELECTION);
		// One selected person opens a conversation; several open an n-way invite.
		tblViewerParticipantList
				.addDoubleClickListener(new IDoubleClickListener() {
					public void doubleClick(DoubleClickEvent event) {
						do_tblViewerParticipantList_doubleClick(event);
					}
				});
		tblParticipantList = tblViewerParticipantList.getTable();
		// Hovering shows a business card for the row under the pointer.
		tblParticipantList
				.addMouseTrackListener(new MouseTrackListener() {
					public void mouseEnter(MouseEvent e) {
					}

					public void mouseExit(MouseEvent e) {
					}

					public void mouseHover(
							org.eclipse.swt.events.MouseEvent e) {
						do_tblParticipantList_mouseHover(e);
					}
				});
		tblParticipantList
				.addControlListener(new ControlListener() {
					public void controlMoved(
							org.eclipse.swt.events.ControlEvent e) {
					}

					public void controlResized(
							org.eclipse.swt.events.ControlEvent e) {
						do_tblViewerParticipantList_controlResized(e);
					}
				});
		tblParticipantList.setHeaderVisible(true);

		TableColumn newColumnTableColumn = new TableColumn(
				tblParticipantList, SWT.NONE);
		newColumnTableColumn.setWidth(20);

		TableColumn newColumnTableColumn_2 = new TableColumn(
				tblParticipantList, SWT.NONE);
		newColumnTableColumn_2.setWidth(20);

		TableColumn tblclmnParticipant = new TableColumn(
				tblParticipantList, SWT.NONE);
		tblclmnParticipant.setWidth(140);
		tblclmnParticipant.setText("Participant");

		// Recent table columns are 0 for the status icon and 1 for the name. Rows carry the same
		// Person data and "id" key as participant rows.
		tblViewerRecentUsers = new TableViewer(sashForm_2,
				SWT.BORDER | SWT.MULTI | SWT.V_SCROLL
						| SWT.FULL_SELECTION);
		tblViewerRecentUsers
				.addDoubleClickListener(new IDoubleClickListener() {
					public void doubleClick(DoubleClickEvent event) {
						do_tblViewerRecentUsers_doubleClick(event);
					}
				});
		tblRecentUsers = tblViewerRecentUsers.getTable();
		tblRecentUsers
				.addMouseTrackListener(new MouseTrackListener() {
					public void mouseEnter(MouseEvent e) {
					}

					public void mouseExit(MouseEvent e) {
					}

					public void mouseHover(
							org.eclipse.swt.events.MouseEvent e) {
						do_tblRecentUsers_mouseHover(e);
					}
				});
		tblRecentUsers.setHeaderVisible(true);

//		 Do not display the recent visitor list if the option is turned off
		if (m_GlobalConfigurationProperties.get("displayRecentVisitors").equals("0")) {
			tblRecentUsers.setVisible(false);
		}

		TableColumn newColumnTableColumn_3 = new TableColumn(tblRecentUsers,
				SWT.NONE);
		newColumnTableColumn_3.setWidth(20);

		TableColumn tblclmnRecentParticipants = new TableColumn(
				tblRecentUsers, SWT.NONE);
		tblclmnRecentParticipants.setWidth(160);
		tblclmnRecentParticipants.setText("Recent Participants");	

		// Weights {1, 0} give all the height to the participant list when recent visitors are off.
		// Otherwise the saved weights of the place container are restored.
		if (m_GlobalConfigurationProperties.get("displayRecentVisitors").equals("0")) {
			sashForm_2.setWeights(new int[] { 1, 0 });
		} else {
			sashForm_2.setWeights(Activator.getDefault()
					.getITManageApplication().getITDlgPlaceContainer(
							m_StrCommunityID, PlaceID,isnewWindow).m_intListSash);
		}

		composite_4.setLayout(new FormLayout());

		txtSend = new Text(composite_4, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
		// Enter without MOD2 (Shift) is kept out of the box. The text is taken, the box emptied
		// and the text appended back, so no line break is inserted; the actual send happens in
		// do_txtSend_keyPressed. Enter with Shift is also refused, so the box never holds a line
		// break, and Esc clears the box.
		txtSend.addVerifyListener(new VerifyListener()
		{
			
		public void verifyText(VerifyEvent e)
		{
		
		String tmpStrMessage = new String();	 
	
		if((e.stateMask & SWT.MOD2) == 0)
		{
			if((e.character == 13 || e.keyCode == SWT.KEYPAD_CR))
			{
				
				e.doit = false;
				
				tmpStrMessage = txtSend.getText();
				
				txtSend.setText("");
				
				try
				{		
				appendMessage(tmpStrMessage);
				}
				
				catch (Exception ex)
				{
				}	
				
			}
		
		}
		else
		{
		
			if((e.character == 13 || e.keyCode == SWT.KEYPAD_CR))
			{
				e.doit = false;
			}
		}	
			
			
			if((e.character == SWT.ESC))
			{
			
			e.doit = false;
			txtSend.setText("");
		}
		}
		});
		// The send box stays disabled until entered() enables it. The send button stays disabled
		// until the first message or archive payload arrives.
		txtSend.setEnabled(false);
		// Text changes drive the typing attribute in do_txtSend_modifyText.
		txtSend.addModifyListener(new TxtSendModifyListener());
		txtSend.addKeyListener(new KeyListener() {
			public void keyPressed(org.eclipse.swt.events.KeyEvent e) {
				do_txtSend_keyPressed(e);
			}

			public void keyReleased(org.eclipse.swt.events.KeyEvent e) {
			}
		});

		FormData formData_1 = new FormData();
		// The archive toolbar sits between 5 and 52 pixels from the left. When it is shown, the
		// send box starts at 52; otherwise it starts at 5.
		if (m_GlobalConfigurationProperties.get("displayGetArchiveButton").equals("1")) {
			formData_1.left = new FormAttachment(0, 52);
		} else {
			formData_1.left = new FormAttachment(0, 5);
		}
		formData_1.bottom = new FormAttachment(100, -5);
		formData_1.top = new FormAttachment(100, -35);
		formData_1.right = new FormAttachment(100, -44);
		txtSend.setLayoutData(formData_1);

		btnSend = new Button(composite_4, SWT.NONE);
		btnSend.setEnabled(false);
		btnSend.addKeyListener(new KeyListener() {
			public void keyPressed(org.eclipse.swt.events.KeyEvent e) {
				do_btnSend_keyPressed(e);
			}

			public void keyReleased(org.eclipse.swt.events.KeyEvent e) {
			}
		});
		btnSend.addSelectionListener(new BtnSendSelectionListener());

		FormData formData_2 = new FormData();
		formData_2.bottom = new FormAttachment(100, -5);
		formData_2.top = new FormAttachment(100, -35);
		formData_2.right = new FormAttachment(100, -5);
		formData_2.left = new FormAttachment(100, -39);
		btnSend.setLayoutData(formData_2);
		btnSend.setText("&Send");

		// Read-only chat view filled by m_ITBrowser. It is disabled so it takes no input, and it
		// has its own context menu for copy, clear, select all and text properties.
		brwChatArea = new Browser(composite_4, SWT.BORDER);
		brwChatArea.setEnabled(false);
		FormData formData_3 = new FormData();
		formData_3.bottom = new FormAttachment(txtSend, -5, SWT.TOP);
		formData_3.left = new FormAttachment(0, 5);
		formData_3.right = new FormAttachment(btnSend, 0, SWT.RIGHT);
		formData_3.top = new FormAttachment(0, 0);
		brwChatArea.setLayoutData(formData_3);

		menu = new Menu(brwChatArea);
		brwChatArea.setMenu(menu);

		copyMenuItem = new MenuItem(menu, SWT.NONE);
		copyMenuItem
				.addSelectionListener(new CopyMenuItemSelectionListener());
		copyMenuItem.setText("&Copy");

		clearAllMenuItem = new MenuItem(menu, SWT.NONE);
		clearAllMenuItem
				.addSelectionListener(new ClearAllMenuItemSelectionListener());
		clearAllMenuItem.setText("C&lear All");

		selectallMenuItem = new MenuItem(menu, SWT.NONE);
		selectallMenuItem
				.addSelectionListener(new SelectallMenuItemSelectionListener());
		selectallMenuItem.setText("Select &All");

		new MenuItem(menu, SWT.SEPARATOR);

		MenuItem textPropertiesMenuItem = new MenuItem(menu, SWT.CASCADE);
		textPropertiesMenuItem.setText("&Text Properties");

		Menu menu_1 = new Menu(textPropertiesMenuItem);
		textPropertiesMenuItem.setMenu(menu_1);

		fontPropertiesMenuItem = new MenuItem(menu_1, SWT.NONE);
		fontPropertiesMenuItem
				.addSelectionListener(new FontPropertiesMenuItemSelectionListener());
		fontPropertiesMenuItem.setText("&Font Properties...");

		colorPropertiesMenuItem = new MenuItem(menu_1, SWT.NONE);
		colorPropertiesMenuItem
				.addSelectionListener(new ColorPropertiesMenuItemSelectionListener());
		colorPropertiesMenuItem.setText("&Color Properties...");

		layoutPropertiesMenuItem = new MenuItem(menu_1, SWT.NONE);
		layoutPropertiesMenuItem
				.addSelectionListener(new LayoutPropertiesMenuItemSelectionListener());
		layoutPropertiesMenuItem.setText("&Layout Properties...");

		new MenuItem(menu, SWT.SEPARATOR);
		// Restores the chat-to-lists split stored in the place container, so new rooms open with
		// the last dragged layout.
		sashForm_1.setWeights(Activator.getDefault()
				.getITManageApplication().getITDlgPlaceContainer(
						m_StrCommunityID, PlaceID,isnewWindow).m_intBrowserSash);
		
		// Tab Folder for Translation
   
		composite_t = new Composite(sashForm, SWT.NONE);
    	// Holds the translation tab folder. entered() adds a "Translation Service" tab to it when
    	// translation is enabled.
    	composite_t.setLayout(new FillLayout());
    	        // Tab folder
    	tabFolder = new CTabFolder(composite_t, SWT.BORDER | SWT.MULTI);
    	
      	sashForm.setWeights(new int[] { 1, 0 });
      
      	
    	try{
   		 
 		 if(Activator.getDefault().getITManageApplication().isShowWebTabs(communityID)){
 			if (Activator.getDefault().getITCSettings()
 					.isEnablePlaceContentTab()) {
 				
 				// Weights {3, 1} give the chat three quarters of the height and the web content
 				// below it one quarter.
 				sashForm_t.setWeights(new int[]{3,1});
 				Activator.getDefault().log(
 						Level.INFO,
 						"Show place content tabs below chatroom");
 			
 			}
 			else
 			{
 				sashForm_t.setWeights(new int[]{4, 0});
 				Activator.getDefault().log(
 						Level.INFO,
 						"Show place content tabs in tab view");
 			}
 			}
 			else
 			{
 				sashForm_t.setWeights(new int[]{4, 0});
 				Activator.getDefault().log(
 						Level.INFO,
 						"Show place content tabs in tab views");
 			}
    	}
    	catch (Exception e1) {
 			Activator.getDefault().log(
 					Level.SEVERE,
 					"Exception File Tab 1 : " + e1.getMessage() + " :: "
 							+ e1.toString());
 			e1.printStackTrace();
 		}
		
		// m_ITBrowser wraps brwChatArea. setCTabItem and setTreeItem later pass it the tab item
		// and tree item.
		m_ITBrowser = new ITBrowser(m_StrCommunityID);
		m_ITBrowser.setBrowser(brwChatArea);
		
		// Flat toolbar in the bottom-left gap left by the send box. It is hidden unless
		// displayGetArchiveButton is "1".
		ToolBar toolBar = new ToolBar(composite_4, SWT.FLAT);
		FormData formData = new FormData();
		formData.bottom = new FormAttachment(100, -5);
		formData.top = new FormAttachment(100, -35);
		formData.right = new FormAttachment(0, 52);
		formData.left = new FormAttachment(0, 5);
		toolBar.setLayoutData(formData);
		// Do not display the archive button if the option is turned off
		if (m_GlobalConfigurationProperties.get("displayGetArchiveButton").equals("1")) {
			toolBar.setVisible(true);
		} else {
			toolBar.setVisible(false);
		}
		// Starts disabled, showing the off image. isPlaceLoggerInRoom, attributeChanged and
		// dataReceived enable it when a logger or archive data shows up.
		ToolItemArchiving = new ToolItem(toolBar, SWT.DROP_DOWN);
		ToolItemArchiving.setEnabled(false);
		ToolItemArchiving.setToolTipText("Archiving Status: Off");
		ToolItemArchiving.setDisabledImage(ResourceManager
				.getPluginImage(Activator.getDefault(),
						"images/history_delete.png"));
		ToolItemArchiving
				.addSelectionListener(new ToolItemArchivingSelectionListener());
		ToolItemArchiving.setImage(ResourceManager.getPluginImage(Activator
				.getDefault(), "images/history_add.png"));

		Menu menuArchiving = new Menu(toolBar);
		// Opens menuArchiving just under the item when the item is selected.
		addDropDown(ToolItemArchiving, menuArchiving);

		// The entries offer 1 to 36 hours of archive, plus history since the user last left. The
		// matching do_mnu methods call getChatHistory with those values.
		mnuOneHour = new MenuItem(menuArchiving, SWT.NONE);
		mnuOneHour.addSelectionListener(new MnuOneHourSelectionListener());
		mnuOneHour.setText("1 hour");

		mnuTwoHour = new MenuItem(menuArchiving, SWT.NONE);
		mnuTwoHour.addSelectionListener(new MnuTwoHourSelectionListener());
		mnuTwoHour.setText("2 hours");

		mnuThreeHour = new MenuItem(menuArchiving, SWT.NONE);
		mnuThreeHour.addSelectionListener(new MnuThreeHourSelectionListener());
		mnuThreeHour.setText("3 hours");

		mnuFourHour = new MenuItem(menuArchiving, SWT.NONE);
		mnuFourHour.addSelectionListener(new MnuFourHourSelectionListener());
		mnuFourHour.setText("4 hours");

		mnuEightHour = new MenuItem(menuArchiving, SWT.NONE);
		mnuEightHour.addSelectionListener(new MnuEightHourSelectionListener());
		mnuEightHour.setText("8 hours");

		mnuTwelveHour = new MenuItem(menuArchiving, SWT.NONE);
		mnuTwelveHour
				.addSelectionListener(new MnuTwelveHourSelectionListener());
		mnuTwelveHour.setText("12 hours");

		mnu24Hour = new MenuItem(menuArchiving, SWT.NONE);
		mnu24Hour.addSelectionListener(new Mnu24HourSelectionListener());
		mnu24Hour.setText("24 hours");

		mnu36Hours = new MenuItem(menuArchiving, SWT.NONE);
		mnu36Hours.addSelectionListener(new Mnu36HoursSelectionListener());
		mnu36Hours.setText("36 hours");

		mnuSinceILeft = new MenuItem(menuArchiving, SWT.NONE);
		mnuSinceILeft
				.addSelectionListener(new MnuSinceILeftSelectionListener());
		mnuSinceILeft.setText("Since I last left session");

		// Registered last because it needs both tables and their viewers.
		registerLiveNameContextMenu();

		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only disposes the widget tree. Leaving the room and stopping timers are done by the dispose
	 * listeners.
	 */
	@Override
	public void dispose() {
		super.dispose();
	}

	@Override
	protected void checkSubclass() {
		// Disable the check that prevents subclassing of SWT components
	}

	public ITOPlace getPlaceObject() {
		return m_ITOPlace;
	}
	
	
	/**
	 * The place object supplies the id and name used by enterPlace, entered and the web content
	 * URL, so it must be set before the room is entered.
	 */
	public void setPlaceObject(ITOPlace _ITOPlace) {
		m_ITOPlace = _ITOPlace;
	}
	
	
	/**
	 * Must be called after construction, because it forwards the item to m_ITBrowser. When the tab
	 * item is disposed, the room is left and this component's listeners are removed. Any error,
	 * for example m_Place still null because the room was never entered, is swallowed.
	 */
	public void setCTabItem(CTabItem _CTabItem) {
		m_CTabItem = _CTabItem;
		m_ITBrowser.setCTabItem(_CTabItem);
		m_CTabItem.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent arg0) {
				try {
				if(m_Place.isInPlace()){
				m_Place.leave(0);
				m_MySelfInPlace.removeMyMsgListener(instance);
				m_Section.removeSectionListener(instance);
				m_ParticipantWatchList.removeStatusListener(m_ITCmpPlace_participantStatusChanged);
				m_RecentParticipantsWatchList.removeStatusListener(m_ITCmpPlace_recentParticipantStatusChanged);
				}
				m_Place.removePlaceListener(instance);	
				m_CommunityServiceInternal.unregisterCommunityListener(instance);
				}
				catch(Exception ex){}
			}
		});
	}
	
	
	public void setTreeItem(TreeItem _TreeItem) {
		m_TreeItem = _TreeItem;
		m_ITBrowser.setTreeItem(_TreeItem);
	}

	
	/**
	 * Must be called before initializeSTServices, which reads the places and awareness components
	 * from this session. A login event also replaces it.
	 */
	public void setSTSession(STSession _STSession) {
		m_STSession = _STSession;
	}
	
	
	/**
	 * Replaces the configuration map with the one stored for m_StrCommunityID.
	 */
	public void getGlobalConfigurationProperties() {
		m_GlobalConfigurationProperties = Activator.getDefault()
				.getITManageApplication().getGlobalConfigurationProperties(m_StrCommunityID);
	}
	
	
	/**
	 * Applies font, colours and layout to m_ITBrowser, then redraws. A layout flag is true only
	 * when its value, trimmed and lower-cased, is "true", so " TRUE " counts. NAMECOLUMNWIDTH and
	 * ITLEFTMARGIN must be integer strings. A missing key or a bad number throws and is logged,
	 * and settings applied before it stay in effect.
	 */
	public void setLayoutProperties(Properties _Properties) {
		try {
			m_LayoutProperties = _Properties;
			m_ITBrowser.setFont(new Font(Display.getCurrent(),
					(FontData) m_LayoutProperties.get("FONT")));
			m_ITBrowser
					.setColor(
							(Color) m_LayoutProperties.get("BACKGROUNDCOLOR"),
							(Color) m_LayoutProperties.get("ARCHIVECOLOR"),
							(Color) m_LayoutProperties.get("SENTCOLOR"),
							(Color) m_LayoutProperties.get("RECEIVEDCOLOR"),
							(Color) m_LayoutProperties.get("EVENTCOLOR"),
							(Color) m_GlobalConfigurationProperties
									.get("moderatorTextColor"));

			// Timestamps are formatted as month, day and 12-hour time with an AM/PM marker, all
			// wrapped in parentheses.
			m_ITBrowser
					.setLayout(
							m_LayoutProperties.get("HIDEDATE").toString()
									.trim().toLowerCase().equals("true"),
							m_LayoutProperties.get("HIDETIME").toString()
									.trim().toLowerCase().equals("true"),
							m_LayoutProperties.get("HIDEEVENTS").toString()
									.trim().toLowerCase().equals("true"),
							m_LayoutProperties.get("WRAPTEXT").toString()
									.trim().toLowerCase().equals("true"),
							m_LayoutProperties.get("DISPLAYINITIALS")
									.toString().trim().toLowerCase().equals(
											"true"),
							Integer
									.parseInt((String) m_LayoutProperties
											.get("NAMECOLUMNWIDTH")),
							new SimpleDateFormat("'('MMM dd, hh:mm:ss a')'"),
							Integer.parseInt((String) m_LayoutProperties
									.get("ITLEFTMARGIN")));
			m_ITBrowser.redraw();
		} catch (Exception e) {
			Activator.getDefault().log(Level.SEVERE, "setLayoutProperties() Failed " + e.getMessage() + " :: " + e.toString());
		}
	}
	
	
	/**
	 * Registers for community events, takes the places and awareness components from m_STSession,
	 * and enters the room. Any failure is logged and the room is not entered.
	 */
	public void initializeSTServices() {
		try {
			m_CommunityServiceInternal = (CommunityServiceInternal) ServiceHub
			.getService(CommunityService.SERVICE_TYPE);
			m_CommunityServiceInternal.registerCommunityListener(this);
			m_PlacesService = (PlacesService) m_STSession
					.getCompApi("com.lotus.sametime.places.PlacesComp");
			m_AwarenessService = (AwarenessService) m_STSession
					.getCompApi("com.lotus.sametime.awareness.AwarenessComp");
			enterPlace();
		} catch (Exception e) {
			Activator.getDefault().log(Level.SEVERE, "initializeSTServices() Failed " + e.getMessage() + " :: " + e.toString());
		}
	}

	
	/**
	 * Creates the place from the place object's id and name, then enters it. The outcome comes
	 * back through entered or enterFailed, because this component is added as the place listener
	 * before enter() is called.
	 */
	public void enterPlace() {
		m_Place = m_PlacesService.createPlace(m_ITOPlace
				.PlaceID(),
				m_ITOPlace.PlaceName(),
				EncLevel.ENC_LEVEL_DONT_CARE,
				10000,
				(short) 2
		);
		m_Place.addPlaceListener(this);
		
	m_Place.enter();
		
	System.out.println("enterPlace.............."+m_ITOPlace.PlaceName());
		
	}

	
	/******************************
	 * 
	 * Service listener
	 * 
	 ******************************/
	
	public void handleCommunityLifecycleEvent(CommunityLifecycleEvent arg0) {
	}

	/**
	 * Type 1 events for this community fetch a fresh session and run initializeSTServices again,
	 * which creates and enters a new place. Events for other communities or of other types are
	 * ignored.
	 */
	public void handleCommunityLoginEvent(CommunityLoginEvent loginEvent) {
		try {
			if(loginEvent.getType() == 1 && m_StrCommunityID.equals(loginEvent.getCommunityId())) {
				m_STSession = (STSession) Activator.getDefault()
					.getITManageApplication().getCommunityByID(m_StrCommunityID)
					.getRtcSession().getProtocolSession();
				initializeSTServices();
			}
		} catch (Exception e) {
		}
	}	

	public void handleCommunityServiceEvent(CommunityServiceEvent arg0) {
	}
	
	public void handleCommunityStatusEvent(CommunityStatusEvent arg0) {
	}


	/***************************
	 * 
	 * PlaceListener
	 * 
	 **************************/
	
	public void activityAdded(PlaceEvent arg0) {
	}

	public void activityRemoved(PlaceEvent arg0) {
	}

	public void addActivityFailed(PlaceEvent arg0) {
	}

	public void addAllowedUsersFailed(PlaceEvent arg0) {
	}

	/**
	 * Shows the error box on the UI thread. The flag stops further failures from stacking boxes
	 * while one is open; open() blocks until the box is closed, and then the flag is cleared.
	 */
	public void enterFailed(PlaceEvent arg0) {
		try {
			if (isErrorMsgOpen == false)
			{
				isErrorMsgOpen = true;
				Display.getDefault().asyncExec(new Runnable() {
					public void run() {
						MessageBox errMessageBox = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
						errMessageBox.setText("Enter place failed");
						String errMessage = "Enter this meeting room failed. This is because the meeting room is no longer scheduled for use now or there are too many participants in it.\nTherefore, you cannot enter it.\n\nPlease check with your Meeting Room Administrator to create a meeting room for you again.";
						errMessageBox.setMessage(errMessage);
						errMessageBox.open();
						isErrorMsgOpen = false;
					}
				});
			}
		} catch (Exception e) {
		}
	}


	// Stops a running re-enter timer and sets up the place session
	public void entered(PlaceEvent placeEvent) {
		try {
			if (reEnterTimer != null && reEnterTimer.isStarted())
			{
				reEnterTimer.stop();
				System.out.println("Stop Timer");
			}
				
			// Widgets are touched only on the UI thread. The tool tray is added when web tabs are
			// on, and the send box is enabled.
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					
					 if(Activator.getDefault().getITManageApplication().isShowWebTabs(m_StrCommunityID)){
						   
						 try {
							 	ToolTrayUtils.addToolTray(txtSend);
								}
							catch (Exception ex)
							{
								Activator.getDefault().log(
										Level.SEVERE,
										"addToolTray failed " + ex.getMessage() + " :: "
												+ ex.toString());
							}
						 
						 }
					txtSend.setEnabled(true);
				}
			});
			// Watch lists from a previous entry are closed before new ones are made, so a re-entry
			// does not keep the old lists.
			if (m_ParticipantWatchList != null) m_ParticipantWatchList.close();
			if (m_RecentParticipantsWatchList != null) m_RecentParticipantsWatchList.close();
			m_ParticipantWatchList = m_AwarenessService.createWatchList();
			m_ITCmpPlace_participantStatusChanged = new ITCmpPlace_participantStatusChanged(
					this);
			m_ParticipantWatchList
					.addStatusListener(m_ITCmpPlace_participantStatusChanged);

			m_RecentParticipantsWatchList = m_AwarenessService
					.createWatchList();
			m_ITCmpPlace_recentParticipantStatusChanged = new ITCmpPlace_recentParticipantStatusChanged(
					this);
			m_RecentParticipantsWatchList
					.addStatusListener(m_ITCmpPlace_recentParticipantStatusChanged);

			// Message and section listeners are attached only after the watch lists exist, because
			// usersEntered adds every arriving user to m_ParticipantWatchList.
			m_MySelfInPlace = m_Place.getMyselfInPlace();
			m_Section = m_Place.getMySection();
			m_MySelfInPlace.addMyMsgListener(this);
			m_Section.addSectionListener(this);

			m_ITBrowser.setPlaceDetails(m_ITOPlace.PlaceID(),
					m_ITOPlace.PlaceName());

			// Retrieve the recent user list from the server
			getRecentUsers();

			// When autoRetrieveArchive is "1", today's archive from midnight is requested on every
			// entry.
			if (m_GlobalConfigurationProperties.get("autoRetrieveArchive")
					.equals("1")) {
				getChatHistory(0);
			}
			
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					// Load web tabs if option is selected
					ITSUrlData urlData = (ITSUrlData) Activator.getDefault().getITCSettings().ServerURLs().get(m_StrCommunityID);
			
					if(Activator.getDefault().getITManageApplication().isShowWebTabs(m_StrCommunityID)){
					
						// The URL keeps the server URL up to its last '/'. So "a/b/c" becomes
						// "a/b/appletfreetabs?readform&CurrentTabID=", followed by the place id
						// and "&jsbridge=true".
						browser.setUrl(((String)urlData.getServerURL().substring(0, urlData.getServerURL().lastIndexOf("/"))) + "/appletfreetabs?readform&CurrentTabID=" + m_ITOPlace.PlaceID() + "&jsbridge=true");
					
						// Quick Search Tab
						try {
							if (Activator.getDefault().getITCSettings()
									.isEnableQrsview()) {
								quick_Browser.setUrl(((String)urlData.getServerURL().substring(0, urlData.getServerURL().lastIndexOf("/"))) + "/QRSForms?OpenView");
							}
						

						} catch (Exception e) {
							Activator.getDefault().log(
									Level.SEVERE,
									"Exception quick_Browser: " + e.getMessage()
											+ " :: " + e.toString());
						}
						// Quick Search ends
					
					}//end webtab condition
					
					//Translation tab integration start here
					try{
				    	// With translation enabled, a translation tab is added and selected. The
				    	// main sash then gets the container's saved weights, which shows the pane
				    	// that {1, 0} had hidden.
				    	if(Activator.getDefault().getITCSettings().EnableTranslation()){
				    		CTabItem translationTabItem = new CTabItem(tabFolder, SWT.NONE);
				    		translationTabItem.setText("Translation Service");
				    		tabFolder.setSelection(translationTabItem);
				    		m_TranslationPopup = new TranslationPopup(tabFolder,instance);
				    		translationTabItem.setControl(m_TranslationPopup.mClient);						    	
				    		sashForm.setWeights(Activator.getDefault().getITManageApplication().getITDlgPlaceContainer(m_StrCommunityID, PlaceID,isnewWindow).m_intMainSash);			    		
				    	
				    	}
				    	}
				    	catch(Exception e)
				    	{
				    	}
					//Translation ends
					
				}
			});//Display end asyncExec
			
			// Resend messages that were not yet echoed back by the place
			if (pendingMessages.size() > 0)
			 	{
			 	// The values are the raw texts. sendMessage escapes each one again into the same
			 	// key, finds it already pending, and adds no second entry.
			 	Enumeration tmpEnumeration = pendingMessages.elements();
			 			while (tmpEnumeration.hasMoreElements())
			 			{
			 			Object message = tmpEnumeration.nextElement();				
			 			sendMessage((String)message);				 			
			 			}
			 	}
			 	
				// Integer division makes the idle test pass only from two whole minutes on. At 119
				// seconds, 119000 / 60000 = 1, which is not above 1; at 120 seconds the result is
				// 2. A passing check resets the date and fetches the last hour.
				LastActivityDate = new Date();
				if (LastActivityTimer != null && LastActivityTimer.isStarted()) {
					LastActivityTimer.stop();
				}
				LastActivityTimer = new Timer(20000, new ActionListener() {
				public void actionPerformed(ActionEvent event) {					
								if ((new Date().getTime() - LastActivityDate.getTime()) / 60000 > 1)
								{
								LastActivityDate = new Date();
								getChatHistory(1);
								}
							}
						});
				
			LastActivityTimer.start();
		} catch (Exception e) {
		}
	}

	public void invite15UserFailed(PlaceEvent arg0) {
	}

	/**
	 * Detaches this component from the place, its own messages and its section. Re-entering is
	 * left to startReEnterInPlace.
	 */
	public void left(PlaceEvent placeEvent) {
		try {
			System.out.println("left  PlaceEvent............................");
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
				}
			});
			m_Place.removePlaceListener(this);
			m_MySelfInPlace.removeMyMsgListener(this);
			m_Section.removeSectionListener(this);
		} catch (Exception e) {
		}
	}

	//Start Timer to reenter in place
	public void startReEnterInPlace()
	{
		// Each 20-second tick calls enter() again while the community is logged in, and stops the
		// timer once it is not; entered() stops it on success. The timer only starts if the
		// community is logged in when this method is called.
		try{
			reEnterTimer = new Timer (20000, new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Community community = Activator.getDefault().getITManageApplication().getCommunityByID(m_StrCommunityID); 					
					if (community.isLoggedIn())
					{
						m_Place.enter();
					}
					else
					{
						stopReEnterTimer();
					}
				}
			});
			
			Community community = Activator.getDefault().getITManageApplication().getCommunityByID(m_StrCommunityID); 					
			if (community.isLoggedIn())
			{
				reEnterTimer.start();
			}
			else
			{
				stopReEnterTimer();
			}			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stops the retry timer if it is running, and always clears the reference, even when stopping
	 * throws.
	 */
	public void stopReEnterTimer()
	{
		try{
			if (reEnterTimer != null && reEnterTimer.isStarted())
			{
				reEnterTimer.stop();
				System.out.println("Stop Timer");
			}
			reEnterTimer = null;
		}
		catch (Exception e) {
			e.printStackTrace();
			reEnterTimer = null;
		}
		
	}
	
	
	public void removeAllowedUsersFailed(PlaceEvent arg0) {
	}

	public void sectionAdded(PlaceEvent arg0) {
	}

	public void sectionRemoved(PlaceEvent arg0) {
	}

	/***********************
	 * 
	 * PlaceMemberListener
	 * 
	 ***********************/
	
	public void attributeChanged(final PlaceMemberEvent placeMemberEvent) {
		// Handles attribute changes on the UI thread, matching rows on the lower-cased user id
		// stored under "id". Key 37132 sets the moderator icon in column 0, and key 8 sets the
		// typing icon in column 2. The remaining keys hide logger rows and switch the archive
		// button on.
		try {
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					// If moderator was changed
					if (placeMemberEvent.getAttributeKey() == 37132) {
						for (int i = 0; i < tblParticipantList.getItemCount(); i++) {
							if (tblParticipantList.getItem(i).getData("id")
									.toString().toLowerCase().equals(
											((STUser) placeMemberEvent
													.getPlaceMember()).getId()
													.getId().toLowerCase())) {
								tblParticipantList.getItem(i).setImage(0,
										m_ImgModerator);
							}
						}
					}
					// If a participant is typing
					if (placeMemberEvent.getAttributeKey() == 8) {
						for (int i = 0; i < tblParticipantList.getItemCount(); i++) {
							if (tblParticipantList.getItem(i).getData("id")
									.toString().toLowerCase().equals(
											((STUser) placeMemberEvent
													.getPlaceMember()).getId()
													.getId().toLowerCase())) {
								tblParticipantList.getItem(i).setImage(2,
										m_ImgTyping);
							}
						}
					}					
					// Key 888889 replaces the logger prefix with the value from the place
					// attributes. It then hides every row whose name starts with that prefix,
					// ignoring case.
					if (placeMemberEvent.getAttributeKey() == 888889) {
						try {
							Enumeration tmpEnumeration = m_Place.getAttributes();
							while(tmpEnumeration.hasMoreElements()){
								STAttribute tmpSTAttribute = (STAttribute) tmpEnumeration.nextElement();
								if (tmpSTAttribute.getKey() == 888889) {
									m_StrPlaceLoggerPrefix = tmpSTAttribute.getString();
								}
							}
						} catch (Exception e) {
						}
						for (int i = 0; i < tblParticipantList.getItemCount(); i++) {
							if (tblParticipantList.getItem(i).getText(2).toLowerCase().startsWith(m_StrPlaceLoggerPrefix.toLowerCase())) {
								tblParticipantList.getItem(i).dispose();
								// Disposing a row shifts the following rows up by one index, so i
								// steps back to check the row that moved into this slot.
								i--;
								ToolItemArchiving.setEnabled(true);
								ToolItemArchiving.setToolTipText("Archiving Status: ON");
							}
						}		
						
					}
//					 If a participant is a place logger
					if (placeMemberEvent.getAttributeKey() == 99006
							|| placeMemberEvent.getAttributeKey() == 888888
							|| placeMemberEvent.getAttributeKey() >= 500000000
								&& placeMemberEvent.getAttributeKey() <= 600000000) {
						
						// Keys 99006 and 888888, and any key from 500000000 to 600000000
						// inclusive, are handled as logger attributes. Because && binds tighter
						// than ||, the range test is a single alternative. Rows whose name equals
						// the attribute's string, ignoring case, are hidden.
						try {
							// Check the active logger's NAME not DN
							m_StrPlaceLoggerName = placeMemberEvent.getAttribute().getString();
						} catch (Exception e) {
						}
						for (int i = 0; i < tblParticipantList.getItemCount(); i++) {
							if (tblParticipantList.getItem(i).getText(2).toLowerCase().equals(m_StrPlaceLoggerName.toLowerCase())) {
								tblParticipantList.getItem(i).dispose();
								i--;
								ToolItemArchiving.setEnabled(true);
								ToolItemArchiving.setToolTipText("Archiving Status: ON");
							}
						}						
					}					
				}
			});
		} catch (Exception e) {
		}

	}

	/**
	 * Reverses attributeChanged for keys 37132 and 8 by clearing the icon in column 0 or column 2
	 * of the matching row.
	 */
	public void attributeRemoved(final PlaceMemberEvent placeMemberEvent) {
		try {
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					// If moderator was removed
					if (placeMemberEvent.getAttributeKey() == 37132) {
						for (int i = 0; i < tblParticipantList.getItemCount(); i++) {
							if (tblParticipantList.getItem(i).getData("id")
									.toString().toLowerCase().equals(
											((STUser) placeMemberEvent
													.getPlaceMember()).getId()
													.getId().toLowerCase())) {
								tblParticipantList.getItem(i).setImage(0, null);
							}
						}
					}
					// If a participant stoped typing
					if (placeMemberEvent.getAttributeKey() == 8) {
						for (int i = 0; i < tblParticipantList.getItemCount(); i++) {
							if (tblParticipantList.getItem(i).getData("id")
									.toString().toLowerCase().equals(
											((STUser) placeMemberEvent
													.getPlaceMember()).getId()
													.getId().toLowerCase())) {
								tblParticipantList.getItem(i).setImage(2, null);
							}
						}
					}
				}
			});
		} catch (Exception e) {
		}
	}

	public void changeAttributeFailed(PlaceMemberEvent arg0) {
	}

	public void queryAttrContentFailed(PlaceMemberEvent arg0) {
	}

	public void removeAttributeFailed(PlaceMemberEvent arg0) {
	}

	public void sendFailed(PlaceMemberEvent arg0) {
	}

	/**************************
	 * 
	 * Myselflistener
	 * 
	 **************************/
	
	public void dataReceived(final MyselfEvent myselfEvent) {
		// Dispatches received data by type. Types 100, 1200 and 1205 carry archive XML, 440 marks
		// activity, 1000 reloads the web content browser to match RefreshPluginTabs, and 1220
		// carries translation data. Other types are ignored.
		try {
			String tmpStrArchiveXML;
			switch (myselfEvent.getDataType()) {
			case 100:
			case 1200:
			case 1205:
				Display.getDefault().asyncExec(new Runnable() {
					public void run() {
						try {
							// The status label is taken as the first child of the shell that holds
							// the tab folder. If that child is not a CLabel, the cast throws and
							// this UI update is skipped.
							CLabel tmpCLabel = (CLabel) m_CTabItem.getParent().getParent().getShell().getChildren()[0];
							tmpCLabel.setText("Processing archive data received for " + m_ITOPlace.PlaceName());
							ToolItemArchiving.setDisabledImage(m_ImgArchivingOff);
							ToolItemArchiving.setToolTipText("Archiving Status: On");
							ToolItemArchiving.setEnabled(true);
							txtSend.setEnabled(true);
							btnSend.setEnabled(true);
						} catch (Exception e) {
						}
					}
				});
				
				byte[] tmpByteArray;
				// Data type 1205 carries a compressed archive
				if (myselfEvent.getDataType() == 1205) 
				{
					// Decompressing
					tmpByteArray = ITArchiveRetrieveRoutinues.decompressArchive(myselfEvent.getData());
				}
				else
				{
					tmpByteArray = myselfEvent.getData();
				}				
				// The bytes are decoded with the platform default charset.
				tmpStrArchiveXML = new String(tmpByteArray);
				// The since-last-session flag applies to one payload only and is cleared here.
				if (m_bChatHistorySinceLastSession) {
					m_bChatHistorySinceLastSession = false;
					displayArchiveText(tmpStrArchiveXML,true);
				} else {
					displayArchiveText(tmpStrArchiveXML,false);
				}
				break;
			case 440:
				// Pushes back the idle check, so the automatic hourly fetch waits another two
				// minutes.
				LastActivityDate = new Date();
				break;
			case 1000:
				try
				{
					System.out.println("REFRESH WEB CONTENT TAB");
					Display.getDefault().asyncExec(new Runnable() {
						public void run() {
							browser.refresh();
						}
					});	
				}
				catch (Exception e){
					e.printStackTrace();
				}
				break;
				
			case 1220:
				Display.getDefault().asyncExec(new Runnable() {
					public void run() {
					  try{
						String tmpStrArchiveXML;
						ITLibLogger.getLogger().log("Translated data received");
						// Long translation messages arrive in parts and are collected until the closing tag
						String MessageMarker = "<Message category=";
						// Only data whose sender id equals m_StrCommunityID reaches the
						// translation popup. Data from any other sender is only logged, with an
						// alert shown on the not-supported text.
						if (myselfEvent.getSender().getId().getId().equalsIgnoreCase(m_StrCommunityID))
						{
							if(new String(myselfEvent.getData()).contains("Country not"))
							{
								// An alert is shown, and the data is still passed on to the popup.
								new ShowAlert(400,400, "Định dạng thư không đúng", "Dịch vụ dịch văn bản không được hỗ trợ cho quốc gia yêu cầu. Hãy thử một quốc gia khác.");
								ITLibLogger.getLogger().logTranslationMessage("USER MESSAGE", TranslationMessage.RAW_TRANSLATED_DATA, myselfEvent.getData().toString());
									tmpStrArchiveXML = new String(myselfEvent.getData());									
									m_TranslationPopup.getResponse(tmpStrArchiveXML);
							}
							else if (new String(myselfEvent.getData()).contains(MessageMarker))
							{
								if (new String(myselfEvent.getData()).contains("<Message category="))
								{
									ITLibLogger.getLogger().logTranslationMessage("USER MESSAGE", TranslationMessage.RAW_TRANSLATED_DATA, myselfEvent.getData().toString());
								}	
								// A part that holds the closing tag is passed to the popup. A part
								// without it is appended to the LongMessage buffer.
								if (new String(myselfEvent.getData()).contains("</Message>"))
								{
									tmpStrArchiveXML = new String(myselfEvent.getData());									
									m_TranslationPopup.getResponse(tmpStrArchiveXML);	
								}
								else
								{
									tmpStrArchiveXML = new String(myselfEvent.getData());
									String message = LongMessage.getInstance().getLongMessageString();
									LongMessage.getInstance().setLongMessageString(message + tmpStrArchiveXML);
								}
								
							}
							else
							{
								// Data without the message start tag is treated as a later part
								// and appended to the buffer.
								ITLibLogger.getLogger().logTranslationMessage("USER MESSAGE", TranslationMessage.RAW_TRANSLATED_DATA, myselfEvent.getData().toString());
								String message = LongMessage.getInstance().getLongMessageString();
								LongMessage.getInstance().setLongMessageString(message + new String(myselfEvent.getData()));									
							}		
						}
						else
						{
							if(myselfEvent.getData().toString().contains("Country not"))
							{
								new ShowAlert(400,400, "Định dạng thư không đúng", "Dịch vụ dịch văn bản không được hỗ trợ cho quốc gia yêu cầu. Hãy thử một quốc gia khác.");
								ITLibLogger.getLogger().logTranslationMessage("MODERATOR", TranslationMessage.RAW_TRANSLATED_DATA, myselfEvent.getData().toString());
							}
							else if (myselfEvent.getData().toString().contains(MessageMarker))
							{
								if (myselfEvent.getData().toString().contains("<Message category="))
								{
									ITLibLogger.getLogger().logTranslationMessage("MODERATOR", TranslationMessage.RAW_TRANSLATED_DATA, myselfEvent.getData().toString());
								}								
							}
							else
							{								
								ITLibLogger.getLogger().logTranslationMessage("MODERATOR", TranslationMessage.RAW_TRANSLATED_DATA, myselfEvent.getData().toString());									
							}							
						}						
						
				  	
				  }catch(Exception ex)
				  {
					  ex.printStackTrace();
				  }						
					}
				});
				break;
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Sends data type 1000 to this user's section; members that receive it refresh their web
	 * content browser in dataReceived. Does nothing before a place exists.
	 */
	public void RefreshPluginTabs(){
		try{
			System.out.println("RefreshPluginTabs..........");
			if(m_Place != null)
			{
				String strTemp = "RefreshPluginTabs"; 
				byte[] myByteArray = strTemp.toString().getBytes();
				Section mySection = m_Place.getMySection();
				mySection.sendData(1000, myByteArray);
			}
		}
		catch (Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Parses a recent-users reply: each enteredUserInfo under the first enteredUsersList gives an
	 * STUser built from its postername and stid. Each user is inserted at index 0, so A, B, C
	 * comes out as C, B, A. No list element gives an empty vector, and any parse error or missing
	 * child gives null. External entities and DTD loading are turned off before parsing.
	 */
	public Vector getRecentUsers(String _XML) {
		try {
			Vector tmpVector = new Vector();
			DocumentBuilderFactory tmpDocumentBuilderFactory = DocumentBuilderFactory.newInstance();
			tmpDocumentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			tmpDocumentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			tmpDocumentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			tmpDocumentBuilderFactory.setExpandEntityReferences(false);
			Document tmpDocument = tmpDocumentBuilderFactory
					.newDocumentBuilder().parse(
							new InputSource(new java.io.StringReader(_XML)));
			NodeList tmpNodeList = tmpDocument
					.getElementsByTagName("enteredUsersList");
			if (tmpNodeList.getLength() != 0) {
				NodeList tmpNodes = ((Element) tmpNodeList.item(0))
						.getElementsByTagName("enteredUserInfo");
				for (int j = 0; j < tmpNodes.getLength(); j++) {
					Element tmpElement = (Element) tmpNodes.item(j);
					NodeList tmpNameNodeList = tmpElement.getElementsByTagName("postername");
					Element tmpNameElement = (Element) tmpNameNodeList.item(0);
					NodeList tmpSTIDNodeList = tmpElement.getElementsByTagName("stid");
					Element tmpSTIDElement = (Element) tmpSTIDNodeList.item(0);
					String tmpUsername = tmpNameElement.getFirstChild().getNodeValue();
					String tmpSTid = tmpSTIDElement.getFirstChild().getNodeValue();
					STUser tmpSTUser = new STUser(new STId(tmpSTid, ""), tmpUsername, "");
					tmpVector.insertElementAt(tmpSTUser, 0);
				}
				return tmpVector;
			} else {
				return tmpVector;
			}
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Asks the room for at most 5 recent users by sending an XML request as data type 220 to this
	 * section. Does nothing before a place exists, and send errors are swallowed.
	 */
	public void getRecentUsers() {
		try {
			if(m_Place != null)
			{
			String requestAcrhive = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><listEnteredUsersLimit>5</listEnteredUsersLimit>";
			byte[] myByteArray = requestAcrhive.toString().getBytes();
			Section mySection = m_Place.getMySection();
			mySection.sendData(220, myByteArray);		
			}
		} 
		
		catch (Exception e) {
		}
	}

	/**
	 * Shows a received message on the UI thread. The sender is this user when the login ids match,
	 * and the time is the local clock minus m_lngTimeDifference.
	 */
	public void textReceived(final MyselfEvent myselfEvent) {
		try {
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					boolean tmpbMySelf = m_MySelfInPlace.getLoginId().getId().equals(((UserInPlace) myselfEvent.getSender()).getLoginId().getId());
					String tmpStrUserName = ((UserInPlace) myselfEvent.getSender()).getName();
					Date tmpDate = new Date();
					tmpDate.setTime(tmpDate.getTime() - m_lngTimeDifference);
					if (!tmpbMySelf) {
						String tmpStrMessage = myselfEvent.getText();

						boolean tmpIsModerator = false;
					    // A sender holding attribute 37132 gets the moderator text style.
					    Enumeration TmpEnumeration = myselfEvent.getSender().getAttributes();
						while (TmpEnumeration.hasMoreElements()) {
							STAttribute sTAttribute = (STAttribute) TmpEnumeration.nextElement();
							if (sTAttribute.getKey() == 37132) {
								
								tmpIsModerator = true;
							}
						}
						
						if (tmpIsModerator) {
							    // Text from the first "[(" onward is shown as the translation, so
							    // "Hi [(Hallo)]" splits into "Hi " and "[(Hallo)]".
							    if (tmpStrMessage.indexOf("[(") >= 0)
								 {
									String TranslatedText = tmpStrMessage.substring(tmpStrMessage.indexOf("[("));
									tmpStrMessage = tmpStrMessage.substring(0, tmpStrMessage.indexOf("[("));
									m_ITBrowser.addChatRecordTranslation(tmpStrUserName, tmpStrMessage, TranslatedText, tmpDate,"MODERATORTEXT");
								 }				
								else
								 {								
									m_ITBrowser.addChatRecord(tmpStrUserName, tmpStrMessage, tmpDate, "MODERATORTEXT");  
								 }
						} else {
						    if (tmpStrMessage.indexOf("[(") >= 0)
							 {
								String TranslatedText = tmpStrMessage.substring(tmpStrMessage.indexOf("[("));
								tmpStrMessage = tmpStrMessage.substring(0, tmpStrMessage.indexOf("[("));
								m_ITBrowser.addChatRecordTranslation(tmpStrUserName, tmpStrMessage, TranslatedText, tmpDate,"RECEIVEDTEXT");
							 }				
							else
							 {								
								m_ITBrowser.addChatRecord(tmpStrUserName, tmpStrMessage, tmpDate, "RECEIVEDTEXT");  
							 }
						}
						m_ITBrowser.redraw();
					} else {
						String tmpStrMessage = myselfEvent.getText();
						// The echo of the user's own text clears its pending entry, so entered()
						// will not resend it.
						if (pendingMessages.containsKey(tmpStrMessage))
				 		{
				 			pendingMessages.remove(tmpStrMessage);
				 		}
						 if (tmpStrMessage.indexOf("[(") >= 0)
						 {
							try {
							String TranslatedText = tmpStrMessage.substring(tmpStrMessage.indexOf("[("));
							tmpStrMessage = tmpStrMessage.substring(0, tmpStrMessage.indexOf("[("));
							m_ITBrowser.addChatRecordTranslation(tmpStrUserName, tmpStrMessage, TranslatedText, tmpDate,"SENTTEXT");
							
							}
						    catch(RuntimeException e)
						    {
						    }
						 }				
						 else
						 {
							m_ITBrowser.addChatRecord(tmpStrUserName, tmpStrMessage, tmpDate, "SENTTEXT");  
						 }
					}
					m_ITBrowser.redraw();
					// Any message enables both send controls; this is how the send button first
					// becomes usable.
					txtSend.setEnabled(true);
					btnSend.setEnabled(true);
				}
			});
		} catch (Exception e) {
		}
	}

	
	/**************************
	 * 
	 * Sectionlistener
	 * 
	 **************************/
	
	public void addAllowedUsersFailed(SectionEvent arg0) {
	}

	public void removeAllowedUsersFailed(SectionEvent arg0) {
	}

	/**
	 * Handles users leaving, on the UI thread. Each leaver gets a "left" notice, joins the recent
	 * list and loses its location entry. The recent list is then trimmed and the recent table
	 * rebuilt. A user who leaves twice is listed twice.
	 */
	public void userLeft(final SectionEvent sectionEvent) {
		try {
//		 Loop through all users who left
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					for (int i = 0; i < sectionEvent.getUsers().length; i++) {
						// Remove UserListener
						sectionEvent.getUsers()[i].removeUserInPlaceListener(instance);																	
						// Display message that user left this place
						m_ITBrowser.addPlaceMessage(" left this meeting room", sectionEvent.getUsers()[i].getDisplayName().toString(),new Date());						
						
						STId user = sectionEvent.getUsers()[i].getId();
						m_vRecentUsers.add(user);
									
						try{
						UserLocation.remove(sectionEvent.getUsers()[i].getId().getId());
						}
						catch(Exception e){}
					}
					// update recent participants list
					int limit = Integer.parseInt(m_GlobalConfigurationProperties.get("displayRecentVisitorsLimit").toString());
					// Keep only the newest entries if we have more items than allowed
					if (m_vRecentUsers.size() > limit) {
						Object[] tmpObjArray = m_vRecentUsers.toArray();
						m_vRecentUsers = new Vector();
						// With limit 3 and entries [a, b, c, d, e], the loop reads indices 5-3,
						// 5-2 and 5-1, leaving [c, d, e].
						for (int i = limit; i > 0; i--) {
							m_vRecentUsers.add(tmpObjArray[tmpObjArray.length - i]);
						}
					}
					tblRecentUsers.removeAll();
					STId tmpSTId;
					TableItem tmpTableItem;
					for (int j = 0; j < m_vRecentUsers.size(); j++) {
						tmpSTId = (STId) m_vRecentUsers.elementAt(j);
//						 Display name
						tmpTableItem = new TableItem(tblRecentUsers, SWT.NONE);
						tmpTableItem.setText(1,m_RecentParticipantsWatchList.getUserInfo(tmpSTId).getFullName());
						tmpTableItem.setData(ITLivePerson.createPerson(tmpSTId,m_StrCommunityID));
						tmpTableItem.setData("id", tmpSTId.getId());
//						 Set status indicator
						if (m_RecentParticipantsWatchList.getStatus(tmpSTId).getType() == UserStatus.ONLINE_TYPE) {
							if (m_RecentParticipantsWatchList.getStatus(tmpSTId).getDescName().equals(MediaStatus.MOBILE)) {
								tmpTableItem.setImage(0, m_ImgMobile);
							} else {
								tmpTableItem.setImage(0, m_ImgActive);
							}
						} else if (m_RecentParticipantsWatchList.getStatus(tmpSTId).getType() == UserStatus.AWAY_TYPE) {
							tmpTableItem.setImage(0, m_ImgAway);
						} else if (m_RecentParticipantsWatchList.getStatus(tmpSTId).getType() == UserStatus.DND_TYPE) {
							tmpTableItem.setImage(0, m_ImgDND);
						} else {
							tmpTableItem.setImage(0, m_ImgOffline);
						}
					}
				}
			});						
			// Refresh the archiving state after the user list changed
			isPlaceLoggerInRoom();
		} catch (Exception e) {
		}
	}

	/**
	 * Handles arrivals. Each new user gets this component as a listener, joins the participant
	 * watch list and is subscribed for presence; a failed subscription is printed and the loop
	 * goes on. On the UI thread, arrivals leave the recent list, and the participant table is
	 * cleared and refilled with the users carried by this event.
	 */
	public void usersEntered(final SectionEvent sectionEvent) {
		try {
			// Add UserListener
			UserInPlace[] tmpUsersInPlace = sectionEvent.getUsers();
			for (int i = 0; i < tmpUsersInPlace.length; i++) {
				tmpUsersInPlace[i].addUserInPlaceListener(this);
				m_ParticipantWatchList.addItem(tmpUsersInPlace[i]);	
				try{
					CommunityUtil.getCommunity(m_StrCommunityID).getPresenceService().subscribe(new PresentityKey(((STUser) tmpUsersInPlace[i]).getId().getId()));
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
			
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
//					 Remove people who entered from the recent users list
					for (int j = 0; j < sectionEvent.getUsers().length; j++) {
						STId tmpSTId = (STId) sectionEvent.getUsers()[j].getId();
						// Vector.remove drops only the first occurrence, so a user listed twice in
						// recent users keeps one entry.
						if (m_vRecentUsers.contains(tmpSTId)) {
							m_vRecentUsers.remove(tmpSTId);
						}
					}
					
					// Display the UserList in the Participants List view
					tblParticipantList.removeAll();
					UserInPlace[] tmpUserInPlace = sectionEvent.getUsers();
					TableItem tmpTableItem;
					for (int i = 0; i < tmpUserInPlace.length; i++) {
//						 Display name
						 
						tmpTableItem = new TableItem(tblParticipantList,SWT.NONE);
						tmpTableItem.setText(2,
								m_ParticipantWatchList.getUserInfo(tmpUserInPlace[i]).getFullName());
						tmpTableItem.setData(ITLivePerson.createPerson(tmpUserInPlace[i],m_StrCommunityID));
						tmpTableItem.setData("id", tmpUserInPlace[i].getId().getId());
//						 Is moderator?
						if (tmpUserInPlace[i]
								.hasAttribute(37132)) {
							tmpTableItem.setImage(0, m_ImgModerator);
						}
//						 Set status indicator
						if (m_ParticipantWatchList.getStatus(tmpUserInPlace[i])
								.getType() == UserStatus.ONLINE_TYPE) {
							if (m_ParticipantWatchList.getStatus(
									tmpUserInPlace[i]).getDescName().equals(
									MediaStatus.MOBILE)) {
								tmpTableItem.setImage(1, m_ImgMobile);
							} else {
								tmpTableItem.setImage(1, m_ImgActive);
							}
						} else if (m_ParticipantWatchList.getStatus(
								tmpUserInPlace[i]).getType() == UserStatus.AWAY_TYPE) {
							tmpTableItem.setImage(1, m_ImgAway);
						} else if (m_ParticipantWatchList.getStatus(
								tmpUserInPlace[i]).getType() == UserStatus.DND_TYPE) {
							tmpTableItem.setImage(1, m_ImgDND);
						} else {
							tmpTableItem.setImage(1, m_ImgOffline);
						}
					}
				}
			});			
			// Refresh the archiving state after the user list changed
			isPlaceLoggerInRoom();
		} catch (Exception e) {
		}
	}

	
	/***************************
	 * 
	 * Watchlistlistener
	 * 
	 ***************************/
	
	public void recentParticipantStatusChanged(final StatusEvent statusEvent) {
		// Updates the column 0 status icon of the recent row whose id equals the event's user id
		// exactly, case included.
		try {
//			Find the table items of the users whose status changed by their id
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					TableItem tmpTableItem;
					for (int i = 0; i < tblRecentUsers.getItemCount(); i++) {
						tmpTableItem = tblRecentUsers.getItem(i);
						if (tmpTableItem.getData("id").toString().equals(
								statusEvent.getUser().getId())) {
							if (m_RecentParticipantsWatchList.getStatus(
									statusEvent.getUser()).getType() == UserStatus.ONLINE_TYPE) {
								if (m_RecentParticipantsWatchList.getStatus(
										statusEvent.getUser()).getDescName()
										.equals(MediaStatus.MOBILE)) {
									tmpTableItem.setImage(0, m_ImgMobile);
								} else {
									tmpTableItem.setImage(0, m_ImgActive);
								}
							} else if (m_RecentParticipantsWatchList.getStatus(
									statusEvent.getUser()).getType() == UserStatus.AWAY_TYPE) {
								tmpTableItem.setImage(0, m_ImgAway);
							} else if (m_RecentParticipantsWatchList.getStatus(
									statusEvent.getUser()).getType() == UserStatus.DND_TYPE) {
								tmpTableItem.setImage(0, m_ImgDND);
							} else {
								tmpTableItem.setImage(0, m_ImgOffline);
							}
						}
					}
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * Same as recentParticipantStatusChanged, but for column 1 of the participant table and
	 * m_ParticipantWatchList.
	 */
	public void participantStatusChanged(final StatusEvent statusEvent) {
		try {
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					TableItem tmpTableItem;
					for (int i = 0; i < tblParticipantList.getItemCount(); i++) {
						tmpTableItem = tblParticipantList.getItem(i);
						if (tmpTableItem.getData("id").toString().equals(
								statusEvent.getUser().getId())) {
							if (m_ParticipantWatchList.getStatus(
									statusEvent.getUser()).getType() == UserStatus.ONLINE_TYPE) {
								if (m_ParticipantWatchList.getStatus(
										statusEvent.getUser()).getDescName()
										.equals(MediaStatus.MOBILE)) {
									tmpTableItem.setImage(1, m_ImgMobile);
								} else {
									tmpTableItem.setImage(1, m_ImgActive);
								}
							} else if (m_ParticipantWatchList.getStatus(
									statusEvent.getUser()).getType() == UserStatus.AWAY_TYPE) {
								tmpTableItem.setImage(1, m_ImgAway);
							} else if (m_ParticipantWatchList.getStatus(
									statusEvent.getUser()).getType() == UserStatus.DND_TYPE) {
								tmpTableItem.setImage(1, m_ImgDND);
							} else {
								tmpTableItem.setImage(1, m_ImgOffline);
							}
						}
					}
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * Runs when the inner composite is disposed. It leaves the room if inside, removes this
	 * component's listeners, and stops the test and activity timers; errors are printed.
	 */
	protected void do_composite_widgetDisposed(DisposeEvent e) {
		try {
			if(m_Place.isInPlace()){
				m_Place.leave(0);
				m_MySelfInPlace.removeMyMsgListener(this);
				m_Section.removeSectionListener(this);
				m_ParticipantWatchList.removeStatusListener(m_ITCmpPlace_participantStatusChanged);
				m_RecentParticipantsWatchList.removeStatusListener(m_ITCmpPlace_recentParticipantStatusChanged);
			}
			m_Place.removePlaceListener(this);	
			m_CommunityServiceInternal.unregisterCommunityListener(this);

			if (TestMessageTimer != null && TestMessageTimer.isStarted()) {
				TestMessageTimer.stop();
			}
			if (LastActivityTimer != null && LastActivityTimer.isStarted()) {
				LastActivityTimer.stop();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Sends the box text, re-reads the client settings, then clears the box and gives it focus
	 * again.
	 */
	protected void do_btnSend_widgetSelected(SelectionEvent e) {
		try {
			sendMessage(txtSend.getText());
			Activator.getDefault().getITCSettings().readSettings();
			txtSend.setText("");
			txtSend.setFocus();
		} catch (Exception e1) {
		}
	}

	/**
	 * Disposes the previous card first, so at most one is open. The row data is the Person set
	 * when the row was built.
	 */
	protected void do_tblParticipantList_mouseHover(MouseEvent e) {
		try {
			if (m_HoverBusinessCard != null) {
				m_HoverBusinessCard.dispose();
			}
			TableItem tmpTableItem = tblParticipantList.getItem(new Point(e.x,e.y));
			if (tmpTableItem != null) {
				m_HoverBusinessCard = new HoverBusinessCard(this.getShell(),(Person) tmpTableItem.getData(), "");
				m_HoverBusinessCard.show(this.getShell().getDisplay().getCursorLocation());
			} else {
				tblParticipantList.setToolTipText("Participant list");
			}
		} catch (Exception e1) {
		}
	}

	/**
	 * Enter without MOD2 (Shift) sends the text and clears the box; Enter with it is swallowed.
	 */
	protected void do_txtSend_keyPressed(KeyEvent e) {
		try {
			String tmpStrMessage = new String();
			if ((e.stateMask & SWT.MOD2) == 0) {
				if (e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR) {
					e.doit = false;
					tmpStrMessage = txtSend.getText();
					txtSend.setText("");
					sendMessage(tmpStrMessage);
				}
			} else {
				if (e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR) {
					e.doit = false;
				}
			}
		} catch (Exception e1) {
		}
	}

	/**
	 * Enter on the focused button also sends, then clears the box and refocuses it.
	 */
	protected void do_btnSend_keyPressed(KeyEvent e) {
		try {
			if (e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR) {
				sendMessage(txtSend.getText());
				txtSend.setText("");
				txtSend.setFocus();
			}
		} catch (Exception e1) {
		}
	}

	/**
	 * Keeps the typing attribute in step with the box while in the room. The attribute is set once
	 * when the trimmed text becomes non-empty and removed on every change that leaves it empty. A
	 * box holding only spaces counts as empty.
	 */
	protected void do_txtSend_modifyText(ModifyEvent e) {
		try 
		{
		if(m_Place!=null && m_Place.isInPlace()){
			if (txtSend.getText().trim().length() > 0) {
				if (!bIsTyping) {
					m_MySelfInPlace.changeAttribute(new STExtendedAttribute(
							8));
                    bIsTyping = true;
				}
			} 
			else 
			{
			m_MySelfInPlace.removeAttribute(8);
			bIsTyping = false;
			}
		  }
	    }
		catch (Exception e1) 
		{
		}
		
	}

	/**
	 * Used by the Enter handling to put text back without the line break; errors are ignored.
	 */
	public void appendMessage(String _Message) {
		try {
			txtSend.append(_Message);
		} catch (Exception e) {
		}
	}
    public void SetMark() 
    {
    try
	{
	     m_ITBrowser.sendline();
		 m_ITBrowser.redraw();
	}
	catch (RuntimeException e) {
		e.printStackTrace();
   }
   }
	
	
	 /**
	  * Public overload that only passes the flag to m_ITBrowser and redraws. Archive XML goes
	  * through the private overload.
	  */
	 public void displayArchiveText(boolean value) 
	 {
	     try
		 {
		     m_ITBrowser.ArchiveTextRedraw(value);
			 m_ITBrowser.redraw();
		 }
		 catch (RuntimeException e) 
		 {
			 e.printStackTrace();
	    }
    }
	 
	/**
	 * Send path. Text is ignored before a place exists. Local commands are handled by
	 * processCommand and never sent. Other text is escaped, recorded as pending and sent on the UI
	 * thread.
	 */
	public void sendMessage(String _Message){
		try {
			Activator.getDefault().log(Level.INFO,
					"sendMessage()  " + _Message);
				
			if(m_Place == null) {
				return;
			}
			
			if(!processCommand(_Message)) {								
			String tmpStrRawMessage = _Message;
			if (!_Message.startsWith(QUICK_REPORT))
			{
			// & is replaced first; otherwise the & of an entity made by a later step would be
			// escaped again. So "a<b" becomes "a&lt;b", not "a&amp;lt;b".
			_Message = Pattern.compile("&").matcher(_Message).replaceAll("&amp;");
			_Message = Pattern.compile("<").matcher(_Message).replaceAll("&lt;");
			_Message = Pattern.compile(">").matcher(_Message).replaceAll("&gt;");
			_Message = Pattern.compile("\"").matcher(_Message).replaceAll("&quot;");
		    }
			else
			{
				// Quick-report text is sent without escaping, minus its marker.
				_Message = _Message.substring(QUICK_REPORT.length());
			}


			final String SendText = _Message;
			// Text already pending keeps its first raw value.
			if(!pendingMessages.containsKey(SendText)){
				pendingMessages.put(SendText, tmpStrRawMessage);
			}

			try {
				// The catch below covers only posting the task; a failure inside sendText happens
				// later, on the UI thread.
				Display.getDefault().asyncExec(new Runnable() {
					public void run() {
						m_Section.sendText(SendText);
					}
				});
			} catch (Exception ex) {
				Activator.getDefault().log(
						Level.SEVERE,
						"sendMessage() Failed " + ex.getMessage() + " :2: "
								+ ex.toString());
				ex.printStackTrace();
			}
			}
		} catch (Exception e) {
			Activator.getDefault().log(
					Level.SEVERE,
					"sendMessage() Failed " + e.getMessage() + " :3: "
							+ e.toString());
			e.printStackTrace();
		}
	}

	
	public ITBrowser getITBrowser() {
		return m_ITBrowser;
	}

	/**
	 * Shows the menu under the item by converting the item's bottom-left corner to display
	 * coordinates. This runs on every selection of the item, whether on the arrow or the body.
	 */
	private static void addDropDown(final ToolItem item, final Menu menu) {
		item.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				org.eclipse.swt.graphics.Rectangle rect = item.getBounds();
				org.eclipse.swt.graphics.Point pt = new org.eclipse.swt.graphics.Point(rect.x,
						rect.y + rect.height);
				pt = item.getParent().toDisplay(pt);
				menu.setLocation(pt.x, pt.y);
				menu.setVisible(true);
			}
		});
	}

	/**
	 * A click on the body, not the arrow, fetches today's archive.
	 */
	protected void do_ToolItemArchiving_widgetSelected(SelectionEvent e) {
		try {
			if (e.detail != SWT.ARROW) {
				getChatHistory(0);
			}
		} catch (Exception e1) {
		}
	}

	/**
	 * Requests archive on the UI thread from a start time set by _Hours. Positive values go back
	 * that many hours, 0 means midnight of the current day, and -1 adds one hour and marks the
	 * reply as since-last-session. Minutes, seconds and milliseconds are zeroed: at 14:37, 2 gives
	 * 12:00, 0 gives 00:00 and -1 gives 15:00.
	 */
	public void getChatHistory(final int _Hours) {
		try {
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					Calendar tmpDateFrom = TimeZoneConvertor
							.getCalendarForGMT(m_lngTimeDifference);
					tmpDateFrom.add(Calendar.HOUR, -_Hours);
					if (_Hours == 0) {
						tmpDateFrom.set(Calendar.HOUR_OF_DAY, 0);
					}
					tmpDateFrom.set(Calendar.MINUTE, 0);
					tmpDateFrom.set(Calendar.SECOND, 0);
					tmpDateFrom.set(Calendar.MILLISECOND, 0);
					SimpleDateFormat tmpSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
					String tmpStrDateFrom = tmpSimpleDateFormat.format(tmpDateFrom.getTime());
					// The login name joins the words of the name, puts "_" after the first word
					// and drops the other spaces, so "A B C" becomes "A_BC". A one-word name
					// throws in substring, and the raw name is used instead.
					String loginName="";
					String tmpStrUserName = ((UserInPlace) m_MySelfInPlace).getName();
					System.out.println("GetChatHistory TmepStrUserName  :"+tmpStrUserName);
					try {
						StringTokenizer   QuickziedName = new StringTokenizer(tmpStrUserName);
						loginName="";
						while (QuickziedName.hasMoreTokens())
						{
							String   QtmpName = QuickziedName.nextToken();
							QtmpName = QtmpName.replace("  ", " ");
							QtmpName = QtmpName.replace("  ", " ");
							if(loginName.equals(""))
							{
								loginName = QtmpName;
							}
							else
							{
								loginName = loginName+"\\ "+QtmpName;
							}
						}
						loginName = loginName.replace("\\ ", " ");
						loginName = loginName.substring(0, loginName.indexOf(" "))+"_"+loginName.substring(loginName.indexOf(" ")+1);
						loginName = loginName.replace(" ", "");
					} catch (Exception e) {
						loginName = tmpStrUserName;
					}
					System.out.println("getChatHistory  loginn Name :"+loginName );
					ITArchiveRetrieveRoutinues tmpITArchiveRetrieveRoutinues = new ITArchiveRetrieveRoutinues(m_StrCommunityID,isnewWindow,loginName,tmpStrDateFrom,0,0,PlaceID);

					
					// -1 also sets the flag that dataReceived reads when the reply comes back.
					if (_Hours == -1) {
						m_bChatHistorySinceLastSession = true;
						
						tmpITArchiveRetrieveRoutinues.getChatHistorySince(tmpStrDateFrom,((UserInPlace) m_MySelfInPlace).getName(), "placeid",false);
						
									
					} else {
						tmpITArchiveRetrieveRoutinues.getChatHistory(tmpStrDateFrom,true,new Date(),"placeid",false);
					}
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * Each menu handler passes its hour count straight to getChatHistory.
	 */
	protected void do_mnuOneHour_widgetSelected(SelectionEvent e) {
		try {
			getChatHistory(1);
		} catch (Exception e1) {
		}
	}

	protected void do_mnuTwoHour_widgetSelected(SelectionEvent e) {
		try {
			getChatHistory(2);
		} catch (Exception e1) {
		}
	}

	protected void do_mnuThreeHour_widgetSelected(SelectionEvent e) {
		try {
			getChatHistory(3);
		} catch (Exception e1) {
		}
	}

	protected void do_mnuFourHour_widgetSelected(SelectionEvent e) {
		try {
			getChatHistory(4);
		} catch (Exception e1) {
		}
	}

	protected void do_mnuEightHour_widgetSelected(SelectionEvent e) {
		try {
			getChatHistory(8);
		} catch (Exception e1) {
		}
	}

	/**
	 * -1 selects history since this user last left.
	 */
	protected void do_mnuSinceILeft_widgetSelected(SelectionEvent e) {
		try {
			getChatHistory(-1);
		} catch (Exception e1) {
		}
	}

	/**
	 * Shows archive XML on the UI thread; each chatrec under the first archive element gives a
	 * username, time and imtext. With _SinceLastLogin, display starts at this user's last "===
	 * Left Place ===" record, which is itself shown; with no such record, nothing is shown. Enter
	 * and leave markers get the event style and other text the archive style. The status label is
	 * cleared on success or set to an error text on failure.
	 */
	private void displayArchiveText(final String _ArchiveXML, final boolean _SinceLastLogin) {
		try {
			Activator.getDefault().log(Level.INFO,
					"ITCmpPlace: displayArchiveText(); " + _ArchiveXML);
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					try {
						boolean tmpbDisplayChat;
						if (_SinceLastLogin) {
							tmpbDisplayChat = false;
						} else {
							tmpbDisplayChat = true;
						}
						SimpleDateFormat tmpSimpleDateFormat = new SimpleDateFormat("EEE MMM d hh:mm:ss z yyyy",new DateFormatSymbols(Locale.ENGLISH));
						DocumentBuilderFactory tmpDocumentBuilderFactory = DocumentBuilderFactory.newInstance();
						tmpDocumentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
						tmpDocumentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
						tmpDocumentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
						tmpDocumentBuilderFactory.setExpandEntityReferences(false);
						Document tmpDocument = tmpDocumentBuilderFactory.newDocumentBuilder().parse(new InputSource(new java.io.StringReader(_ArchiveXML)));
						NodeList tmpNodeList = tmpDocument.getElementsByTagName("archive");
						if (tmpNodeList.getLength() != 0) {
							NodeList tmpChatRecordsNodeList = ((Element) tmpNodeList.item(0)).getElementsByTagName("chatrec");
							int tmpIntStartCounter = 0;
							if (tmpbDisplayChat == false) {
								// The loop keeps the last matching index, so the most recent leave
								// wins.
								for (int i = 0; i < tmpChatRecordsNodeList.getLength(); i++) {
									String tmpStrUsername = ((Element) ((Element) tmpChatRecordsNodeList.item(i)).getElementsByTagName("username").item(0)).getFirstChild().getNodeValue();
									String tmpStrMessage = "";
									try {
										tmpStrMessage = ((Element) ((Element) tmpChatRecordsNodeList.item(i)).getElementsByTagName("imtext").item(0)).getFirstChild().getNodeValue();
									} catch (Exception ex) {
										tmpStrMessage = "";
									}
									if (tmpStrUsername.equals(((UserInPlace) m_MySelfInPlace).getName()) && tmpStrMessage.equals("=== Left Place ===")) {
										tmpIntStartCounter = i;
									}
								}
							}
							String tmpStrMessage = "";
							for (int i = tmpIntStartCounter; i < tmpChatRecordsNodeList.getLength(); i++) {
								String tmpStrUsername = ((Element) ((Element) tmpChatRecordsNodeList.item(i)).getElementsByTagName("username").item(0)).getFirstChild().getNodeValue();
								String tmpStrDateTime = ((Element) ((Element) tmpChatRecordsNodeList.item(i)).getElementsByTagName("time").item(0)).getFirstChild().getNodeValue();
								Date tmpDate = null;
								try {
									// Times are parsed with English names. If that fails, the
									// Date(String) constructor is tried, and a failure there ends
									// the whole display in the outer catch.
									tmpDate = tmpSimpleDateFormat.parse(tmpStrDateTime.trim());
								} catch (Exception e) {
									tmpDate = null;
									e.printStackTrace();
								}
								if (tmpDate == null) {
									tmpDate = new Date(tmpStrDateTime);
								}
								// Shifts the archive time by the client-server difference, as for
								// live messages.
								tmpDate.setTime(tmpDate.getTime() - m_lngTimeDifference);
								
								tmpStrMessage = "";
								try {
									int length = ((Element) ((Element) tmpChatRecordsNodeList.item(i)).getElementsByTagName("imtext").item(0)).getChildNodes().getLength();
									// A single child is plain text. With markup, the element is
									// serialized and the text between the tags kept; 8 is the
									// length of "<imtext>". So "<imtext>a <b>x</b></imtext>" gives
									// "a <b>x</b>". An imtext tag with attributes does not contain
									// "<imtext>" and gives an empty message.
									if (length == 1) {
										tmpStrMessage = ((Element) ((Element) tmpChatRecordsNodeList.item(i)).getElementsByTagName("imtext").item(0)).getFirstChild().getNodeValue();
									} else 
									{
									//	Messages with markup are serialized and the inner content of imtext is used
											try {
												TransformerFactory tranFactory = TransformerFactory.newInstance();
												Transformer aTransformer = tranFactory.newTransformer();		
												 
												Node node = (Element) ((Element) tmpChatRecordsNodeList.item(i)).getElementsByTagName("imtext").item(0);
												Element element = (Element) node;
												Source src = new DOMSource(element);
												StreamResult xmlOutput = new StreamResult(new StringWriter());
												aTransformer.transform(src, xmlOutput);
												String text = xmlOutput.getWriter().toString();
												
												if (text.contains("<imtext>")) 
												{
								                  tmpStrMessage = text.substring(text.indexOf("<imtext>") + 8, text.indexOf("</imtext>"));
												}
											} catch (Exception e) {
												e.printStackTrace();
												tmpStrMessage = ((Element) ((Element) tmpChatRecordsNodeList.item(i)).getElementsByTagName("imtext").item(0)).getFirstChild().getNodeValue();
											}									
										
									}
								} catch (Exception ex) {
									tmpStrMessage = "";
									ex.printStackTrace();
								}
								if (tmpbDisplayChat == false
										&& tmpStrUsername.equals(((UserInPlace) m_MySelfInPlace).getName())
										&& tmpStrMessage.equals("=== Left Place ===")) {
									tmpbDisplayChat = true;
								}
								if (tmpbDisplayChat) {
									if (tmpStrMessage
											.equals("=== Entered Place ===")
											|| tmpStrMessage.equals("=== Left Place ===")) {
										m_ITBrowser.addChatRecord(tmpStrUsername,
												tmpStrMessage,
												tmpDate,"ARCHIVEDEVENTTEXT");
									} 
									else
									 {
									m_ITBrowser.addChatRecord(tmpStrUsername, tmpStrMessage, tmpDate, "ARCHIVEDTEXT");
									 }
								}
							}
							m_ITBrowser.redraw();
							CLabel tmpCLabel = (CLabel) m_CTabItem.getParent().getParent().getShell().getChildren()[0];
							tmpCLabel.setText("");
						}
					} catch (Exception e) {
						e.printStackTrace();			
						CLabel tmpCLabel = (CLabel) m_CTabItem.getParent().getParent().getShell().getChildren()[0];
						tmpCLabel.setText("Unable to process archive data for " + m_ITOPlace.PlaceName());
						Activator.getDefault().log(
								Level.SEVERE,
								"ITCmpPlace: displayArchiveText(); "
										+ e.toString());
					}
				}
			});
		} catch (Exception ex) {
			Activator.getDefault().log(
					Level.SEVERE,
					"ITCmpPlace: displayArchiveText(); " + ex.toString());
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					try {
						CLabel tmpCLabel = (CLabel) m_CTabItem.getParent().getParent().getShell().getChildren()[0];
						tmpCLabel.setText("Unable to process archive data for "
								+ m_ITOPlace.PlaceName());
					} catch (Exception e) {
					}
				}
			});
		}
	}

	/**
	 * Copy is enabled only while text is selected in the chat view.
	 */
	protected void do_menu_menuShown(MenuEvent e) {
		try {
			copyMenuItem.setEnabled(m_ITBrowser.isTextSelected());
		} catch (Exception e1) {
		}
	}

	protected void do_clearAllMenuItem_widgetSelected(SelectionEvent e) {
		try {
			m_ITBrowser.clearAll();
		} catch (Exception e1) {
		}
	}

	protected void do_selectallMenuItem_widgetSelected(SelectionEvent e) {
		try {
			m_ITBrowser.selectAll();
		} catch (Exception e1) {
		}
	}

	protected void do_copyMenuItem_widgetSelected(SelectionEvent e) {
		try {
			m_ITBrowser.copyHTML();
		} catch (Exception e1) {
		}
	}

	/**
	 * The font, colour and layout dialogs belong to the place container found by community id,
	 * PlaceID and isnewWindow.
	 */
	protected void do_fontPropertiesMenuItem_widgetSelected(SelectionEvent e) {
		try {
			Activator.getDefault().getITManageApplication().getITDlgPlaceContainer(m_StrCommunityID, PlaceID,isnewWindow).showFontDialog();
		} catch (Exception e1) {
		}
	}

	protected void do_colorPropertiesMenuItem_widgetSelected(SelectionEvent e) {
		try {
			Activator.getDefault().getITManageApplication().getITDlgPlaceContainer(m_StrCommunityID, PlaceID,isnewWindow).showColorDialog();
		} catch (Exception e1) {
		}
	}

	protected void do_layoutPropertiesMenuItem_widgetSelected(SelectionEvent e) {
		try {
			Activator.getDefault().getITManageApplication().getITDlgPlaceContainer(m_StrCommunityID, PlaceID,isnewWindow).showLayoutDialog();
		} catch (Exception e1) {
		}
	}

	/**
	 * Same card handling as the participant list, for the recent table.
	 */
	protected void do_tblRecentUsers_mouseHover(MouseEvent e) {
		try {
			if (m_HoverBusinessCard != null) {
				m_HoverBusinessCard.dispose();
			}
			TableItem tmpTableItem = tblRecentUsers.getItem(new Point(e.x, e.y));
			if (tmpTableItem != null) {
				m_HoverBusinessCard = new HoverBusinessCard(this.getShell(),(Person) tmpTableItem.getData(), "");
				m_HoverBusinessCard.show(this.getShell().getDisplay().getCursorLocation());
			} else {
				tblRecentUsers.setToolTipText("Recent Participant list");
			}
		} catch (Exception e1) {
		}
	}

	/**
	 * Wraps the person looked up in this community; returns null when the people service or the
	 * lookup fails.
	 */
	private ITLivePerson getITLivePerson(String _PersonId) {
		try {
			PeopleService peopleSvc = (PeopleService) ServiceHub
					.getService(PeopleService.SERVICE_TYPE);
//			Use the current community ID 
			Person person = peopleSvc.getPerson(_PersonId, m_StrCommunityID, false);
			ITLivePerson itPerson = new ITLivePerson(person);
			return itPerson;
		} catch (Exception ex) {
			return null;
		}
	}

	
	// Register the LiveName context menu for the participant and recent user lists
	
	private void registerLiveNameContextMenu() {
		// Attaches a name context menu to each table, and each menu is disposed with its table.
		// init stores the menu in the dispose listener and returns the listener, so both happen in
		// one expression.
		try {
			LiveNameService tmpLiveNameService = (LiveNameService) ServiceHub.getService(LiveNameService.SERVICE_TYPE);
			LiveNameContextMenu tmpLiveNameContextMenu = tmpLiveNameService.createLiveNameContextMenu();
			IMenuManager tmpIMenuManager = tmpLiveNameContextMenu.registerContextMenu(tblParticipantList,tblViewerParticipantList);
			tblViewerParticipantList.getTable().addDisposeListener(new DisposeListener() {
				private LiveNameContextMenu ctxm;
				public void widgetDisposed(DisposeEvent e) {
					ctxm.dispose();
				}
				DisposeListener init(LiveNameContextMenu value) {
					ctxm = value;
					return this;
				}
			}.init(tmpLiveNameContextMenu));
			
			tmpIMenuManager.addMenuListener(new IMenuListener() {
				public void menuAboutToShow(IMenuManager manager) {
					Person[] tmpPersons;
					// Before the menu shows, the first selected person, or a person for this user
					// when nothing is selected, is given the room id. The cast assumes row data
					// are ITLivePerson.
					if (tblParticipantList.getSelectionCount() > 0) {
						tmpPersons = new Person[tblParticipantList.getSelectionCount()];
						for (int i = 0; i < tmpPersons.length; i++) {
							tmpPersons[i] = (Person) tblParticipantList.getItem(tblParticipantList.getSelectionIndices()[i]).getData();
						}
					} else {
						tmpPersons = new Person[1];
						tmpPersons[0] = new ITLivePerson(m_MySelfInPlace,m_StrCommunityID);
					}
					ITLivePerson itPerson = (ITLivePerson) tmpPersons[0];
					itPerson.setInPlace(m_Place.getId().getId());
				}
			});
			
			LiveNameContextMenu tmpLiveNameContextMenu1 = tmpLiveNameService.createLiveNameContextMenu();
			IMenuManager tmpIMenuManager1 = tmpLiveNameContextMenu1.registerContextMenu(tblRecentUsers,tblViewerRecentUsers);
			tblViewerRecentUsers.getTable().addDisposeListener(new DisposeListener() {
				private LiveNameContextMenu ctxm;
				public void widgetDisposed(DisposeEvent e) {
					ctxm.dispose();
				}
				DisposeListener init(LiveNameContextMenu value) {
					ctxm = value;
					return this;
				}
			}.init(tmpLiveNameContextMenu1));
			
			tmpIMenuManager1.addMenuListener(new IMenuListener() {
				public void menuAboutToShow(IMenuManager manager) {
					Person[] tmpPersons;
					if (tblRecentUsers.getSelectionCount() > 0) {
						tmpPersons = new Person[tblRecentUsers.getSelectionCount()];
						for (int i = 0; i < tmpPersons.length; i++) {
							tmpPersons[i] = (Person) tblRecentUsers.getItem(tblRecentUsers.getSelectionIndices()[i]).getData();
						}
					} else {
						tmpPersons = new Person[1];
						tmpPersons[0] = new ITLivePerson(m_MySelfInPlace,m_StrCommunityID);
					}
					ITLivePerson itPerson = (ITLivePerson) tmpPersons[0];
					itPerson.setInPlace(m_Place.getId().getId());
				}
			});		
		} catch (Exception e) {
		}
	}

	// Make double click work in the participantList
	
	protected void do_tblViewerParticipantList_doubleClick(DoubleClickEvent e) {
		try {
			// Selected rows give Person objects: several open an n-way invite, one opens a
			// conversation, and none does nothing.
			if (tblParticipantList.getSelectionCount() > 0) {
				Person[] tmpPersons = new Person[tblParticipantList.getSelectionCount()];
				for (int i = 0; i < tmpPersons.length; i++) {
					tmpPersons[i] = (Person) tblParticipantList.getItem(tblParticipantList.getSelectionIndices()[i]).getData();
				}
				PeopleService tmpPeopleService = (PeopleService) ServiceHub.getService(PeopleService.SERVICE_TYPE);
				if (tmpPersons.length > 1) {
					tmpPeopleService.createNwayInvite(tmpPersons);
				} else {
					tmpPeopleService.createConversation(tmpPersons[0]);
				}
			}
		} catch (Exception e1) {
		}
	}

	// Make double click work in the RecentUserList
	protected void do_tblViewerRecentUsers_doubleClick(DoubleClickEvent e) {
		try {
			// Same as the participant list double-click, for recent users.
			if (tblRecentUsers.getSelectionCount() > 0) {
				Person[] tmpPersons = new Person[tblRecentUsers.getSelectionCount()];
				for (int i = 0; i < tmpPersons.length; i++) {
					tmpPersons[i] = (Person) tblRecentUsers.getItem(
							tblRecentUsers.getSelectionIndices()[i]).getData();
				}
				PeopleService tmpPeopleService = (PeopleService) ServiceHub
						.getService(PeopleService.SERVICE_TYPE);
				if (tmpPersons.length > 1) {
					tmpPeopleService.createNwayInvite(tmpPersons);
				} else {
					tmpPeopleService.createConversation(tmpPersons[0]);
				}
			}
		} catch (Exception e1) {
		}
	}

	protected void do_sashForm_2_controlResized(ControlEvent e) {
		try {
			// Both resize events share updateSashWeights.
			updateSashWeights();
		} catch (Exception e1) {
		}
	}

	protected void do_tblViewerParticipantList_controlResized(ControlEvent e) {
		try {
			updateSashWeights();
		} catch (Exception e1) {
		}
	}

	
	/**
	 * On the UI thread, copies this tab's list and chat weights to every tab in the same folder
	 * and stores them in the place container, which the constructor reads for new rooms. Every tab
	 * control in the folder must be an ITCmpPlace; otherwise the cast throws, the rest is skipped
	 * and the error is printed.
	 */
	private void updateSashWeights() {
		try {
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
//					Update all tabs					
					try {
						ITCmpPlace tmpITCmpPlace;
						CTabFolder tmpCTabFolder = m_CTabItem.getParent();
						for (int i = 0; i < tmpCTabFolder.getItemCount(); i++) {
							tmpITCmpPlace = (ITCmpPlace) tmpCTabFolder.getItem(i).getControl();
							
							tmpITCmpPlace.sashForm_2.setWeights(sashForm_2.getWeights());
							tmpITCmpPlace.sashForm_1.setWeights(sashForm_1.getWeights());
							tmpITCmpPlace.redraw();
						}
			
						try
						{
						Activator.getDefault().getITManageApplication().getITDlgPlaceContainer(m_StrCommunityID, PlaceID,isnewWindow).m_intBrowserSash = sashForm_1.getWeights();
						}
						catch(Exception e){}
						
						Activator.getDefault().getITManageApplication().getITDlgPlaceContainer(m_StrCommunityID, PlaceID,isnewWindow).m_intListSash = sashForm_2.getWeights();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	protected void do_composite_2_controlResized(ControlEvent e) {
		try {			
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {

				}
			});
		} catch (Exception e1) {
		}
	}

	
	
	/**
	 * With ServerTime "1", each raw offset gets an extra hour while its zone is in daylight time,
	 * and the result is client minus server. For a client at +1 h in daylight time (7,200,000 ms)
	 * and a server at -5 h without it (-18,000,000 ms), 25,200,000 ms, or 7 h, is taken off shown
	 * times. An unknown TimeZone id gives GMT, and any error leaves the difference at 0.
	 */
	private void getTimeDifference() {
		try {
			if (m_GlobalConfigurationProperties.get("ServerTime").equals("1")) {
				TimeZone tmpClientTimeZone = TimeZone.getDefault();
				if (tmpClientTimeZone.inDaylightTime(new Date())) {
					tmpClientTimeZone.setRawOffset(tmpClientTimeZone.getRawOffset() + 3600000);
				}
				TimeZone tmpServerTimeZone = TimeZone.getTimeZone((String) m_GlobalConfigurationProperties.get("TimeZone"));
				if (tmpServerTimeZone.inDaylightTime(new Date())) {
					tmpServerTimeZone.setRawOffset(tmpServerTimeZone.getRawOffset() + 3600000);
				}				
				m_lngTimeDifference = tmpClientTimeZone.getRawOffset() - tmpServerTimeZone.getRawOffset();
			} else {
				m_lngTimeDifference = 0;
			}
		} catch (Exception ex) {
			m_lngTimeDifference = 0;
		}
	}

	protected void do_mnu24Hour_widgetSelected(SelectionEvent e) {
		try {
			getChatHistory(24);
		} catch (Exception e1) {
		}
	}

	protected void do_mnuTwelveHour_widgetSelected(SelectionEvent e) {
		try {
			getChatHistory(12);
		} catch (Exception e1) {
		}
	}

	protected void do_mnu36Hours_widgetSelected(SelectionEvent e) {
		try {
			getChatHistory(36);
		} catch (Exception e1) {
		}
	}

	/**
	 * Returns the Person stored on each participant row, in table order; null on any error.
	 */
	public Person[] getParitcipants() {
		try {
			Person[] tmpPerson = new Person[tblParticipantList.getItems().length];
			for (int i = 0; i < tblParticipantList.getItems().length; i++) {
				tmpPerson[i] = (Person) tblParticipantList.getItem(i).getData();
			}
			return tmpPerson;
		} catch (Exception ex) {
			return null;
		}
	}

	
	
	//Code for Quick Reports Tab
	
	protected void do_quick_browser_changed(org.eclipse.swt.browser.StatusTextEvent e) {
		
	}


	protected void do_browser_changed(org.eclipse.swt.browser.StatusTextEvent e) {
	}

	/**
	 * Handles progress events of the report browser until the cookie step succeeds. When the
	 * script setting the community cookie runs, the flag is set and the report view opened; while
	 * the script fails, later events try again.
	 */
	protected void do_quick_browser_changed(ProgressEvent e) {
		try {
			
			if (Activator.getDefault().getITCSettings().isEnableQrsview()) {

				if (!m_QuickBrowserLoginStatus) {
					if (quick_Browser
							.execute("document.cookie=\""
									+ Activator.getDefault()
											.getITManageApplication()
											.getCookie(m_StrCommunityID)
									+ "\";")
											) {
						m_QuickBrowserLoginStatus = true;
						ITSUrlData urlData = (ITSUrlData) Activator.getDefault()
						.getITCSettings().ServerURLs().get(m_StrCommunityID);
						try {
							quick_Browser.setUrl(((String)urlData.getServerURL().substring(0, urlData.getServerURL().lastIndexOf("/"))) + "/QRSForms?OpenView");

						} catch (Exception e1) {
							Activator.getDefault().log(
									Level.SEVERE,
									"Exception quick_Browser: " + e1.getMessage()
											+ " :: " + e1.toString());
						}

					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * If loading completes before the cookie step succeeded, the report view is opened without the
	 * cookie, and the flag blocks further attempts.
	 */
	protected void do_quick_browser_completed(ProgressEvent e) {
		try {
			if (Activator.getDefault().getITCSettings().isEnableQrsview()) {

				if (!m_QuickBrowserLoginStatus) {
						m_QuickBrowserLoginStatus = true;
						ITSUrlData urlData = (ITSUrlData) Activator.getDefault()
								.getITCSettings().ServerURLs().get(
										m_StrCommunityID);
						try {
							quick_Browser.setUrl(((String)urlData.getServerURL().substring(0, urlData.getServerURL().lastIndexOf("/"))) + "/QRSForms?OpenView");

						} catch (Exception ex) {
							Activator.getDefault().log(
									Level.SEVERE,
									"Exception quick_Browser: " + ex.getMessage()
											+ " :: " + ex.toString());
						}
					
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// Code For Quick Report Tab Ends
	
	
	
	// Code For Files and Archive Tab	 
	
	protected void do_browser_changed(ProgressEvent e) {
		// Same one-shot cookie injection for the web content browser, which then opens its place
		// page. Unlike the report browser, no setting is checked here.
		try {

			if (!m_BrowserLoginStatus) {
				if (browser
						.execute("document.cookie=\""
								+ Activator.getDefault()
										.getITManageApplication()
										.getCookie(m_StrCommunityID)
								+ "\";")) {
					m_BrowserLoginStatus = true;
					ITSUrlData urlData = (ITSUrlData) Activator.getDefault()
							.getITCSettings().ServerURLs().get(m_StrCommunityID);
					browser
							.setUrl(((String)urlData.getServerURL().substring(0, urlData.getServerURL().lastIndexOf("/"))) + "/appletfreetabs?readform&CurrentTabID=" + m_ITOPlace.PlaceID() + "&jsbridge=true");
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Completion before the cookie step opens the place page anyway and ends further attempts.
	 */
	protected void do_browser_completed(ProgressEvent e) {
		try {
			if (!m_BrowserLoginStatus) {
					m_BrowserLoginStatus = true;
					ITSUrlData urlData = (ITSUrlData) Activator.getDefault()
							.getITCSettings().ServerURLs().get(m_StrCommunityID);
					browser
							.setUrl(((String)urlData.getServerURL().substring(0, urlData.getServerURL().lastIndexOf("/"))) + "/appletfreetabs?readform&CurrentTabID=" + m_ITOPlace.PlaceID() + "&jsbridge=true");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
//	end Code For Files and Archive Tab
	
	
	void initialize(final Display display, final Browser browser)
	{
		// Handle any browser requests for opening popup/child windows
		browser.addOpenWindowListener(new OpenWindowListener() {
			// Each page request for a new window gets an 1100 by 670 shell with its own browser;
			// pointing event.browser at that browser loads the page there. The child browser is
			// disposed when its shell closes, and a close request from a page disposes the widget
			// named in the event.
			public void open(org.eclipse.swt.browser.WindowEvent event) {
				// Create a new child window containing a browser to display
				// a page specified by the requesting application
				Shell popup = new Shell(display);
				popup.setSize(1100, 670);
				popup.setLayout(new FillLayout());
				final Browser browser2 = new Browser(popup, event.browser
						.getStyle());
				// Set the web browser in the "event" variable to its new popup
				// (child) browser
				event.browser = browser2;
				
				popup.addShellListener(new ShellListener() {
				public void shellDeactivated(ShellEvent e) {}
				public void shellClosed(ShellEvent e) {
					browser2.dispose();
				}
				public void shellActivated(ShellEvent e) {}
				public void shellDeiconified(ShellEvent e) {}
				public void shellIconified(ShellEvent e) {}
			});
				popup.open();
			}
			
			
		});

		// Handle any browser requests for map coordinates
		browser
				.addVisibilityWindowListener(new VisibilityWindowListener() {
					public void hide(org.eclipse.swt.browser.WindowEvent event) {
					}

					public void show(org.eclipse.swt.browser.WindowEvent event) {
					}

				});
		// Add a "close" window listener to any new child windows opened from
		// the initial web browser
		browser.addCloseWindowListener(new CloseWindowListener() {
			public void close(org.eclipse.swt.browser.WindowEvent event) {
				// Dispose of the widget specified in the event variable
				// passed in to this method
				event.widget.dispose();
			}
		});
	}

	/**
	 * Exposes the send box; entered() also passes it to ToolTrayUtils.
	 */
	public Text getSendArea()
	{
		return txtSend;
	}
	
	public Vector getITOPlace()
	{
		return m_vtInitialPlaces;			
	
	}
	
	
	public void setITOPlace(Vector tmpvtInitialPlaces)
	{
	    m_vtInitialPlaces = tmpvtInitialPlaces;			
		
	}
	
	
	public Adminsettings getAdminSetting()
	{
		return admin_setting;
	}
	
	
	public void setAdminSetting(Adminsettings admin_setting) 
	{	
		this.admin_setting = admin_setting;		
	}

	/**
	 * True when any user in this section has an id containing contactID, ignoring case, so "ab"
	 * matches "xaby". An empty contactID matches any user, and errors, such as having no place
	 * yet, give false.
	 */
	public boolean isUserInRoom(String contactID) 
	{		
		try
		{
			boolean isAvailable = false;
			Enumeration placeUsers = m_Place.getMySection().getUsers();
			while (placeUsers.hasMoreElements())
			{
				UserInPlace tmpUser = (UserInPlace)placeUsers.nextElement();
			 	String tmpID = tmpUser.getId().getId();			 	
			 	// A partial match of the ID also counts as present
			 	if (tmpID.toLowerCase().indexOf(contactID.toLowerCase())>-1)
			 	{ 					 		
					isAvailable = true;			 		
			 	}				
			}
			if (isAvailable)	return true;
			else  return false;			
		}
		catch (Exception ex) {return false;}
	}
	
	/**
	 * True when any user id in the section contains the default logger prefix or the current one,
	 * ignoring case. The archive button is enabled or disabled to match on the UI thread, so the
	 * method returns before the button changes. Errors give false without touching the button.
	 */
	public boolean isPlaceLoggerInRoom()
	{
		try
		{
			boolean isLoggerAvailable = false;
			Enumeration placeUsers = m_Place.getMySection().getUsers();
			while (placeUsers.hasMoreElements())
			{
				
				UserInPlace tmpUser = (UserInPlace)placeUsers.nextElement();
			 	String tmpID = tmpUser.getId().getId();
			 	if (tmpID.toLowerCase().indexOf(this.strDefaultPlaceLoggerPrefix.toLowerCase())>-1)
			 	{ 
			 		isLoggerAvailable = true;			 		
			 	}
			 	if (tmpID.toLowerCase().indexOf(m_StrPlaceLoggerPrefix.toLowerCase())>-1)
			 	{ 
			 		isLoggerAvailable = true;			 		
			 	}
			}
			if (isLoggerAvailable) 
			{
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					ToolItemArchiving.setEnabled(true);					
				}
			});
					return true;			
			}
			else 
			{
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					ToolItemArchiving.setEnabled(false);					
				}
			});
					return false;
			}			
		}
		catch (Exception ex) 
		{
		   ex.printStackTrace();
		    return false;
		}
	}
	/**
	 * Handles local !! commands on the trimmed, lower-cased text and returns true, so sendMessage
	 * sends nothing; other text returns false. Matching uses startsWith, so "!!helpme" also runs
	 * help. Echoed commands show the lower-cased form.
	 */
	public boolean processCommand(String msg)
	{		
		try
		{
			msg = msg.trim().toLowerCase();
			if (msg.startsWith("!!help") || msg.startsWith("!!showcommands"))
			{
				m_ITBrowser.addChatRecord("Plug-in", msg,new Date(), "RECEIVEDTEXT");
				m_ITBrowser.addChatRecord("Plug-in", "List of supported commands",new Date(), "RECEIVEDTEXT");
				m_ITBrowser.addChatRecord("Plug-in", "!!Help: Use this option to view list of supported commands",new Date(), "RECEIVEDTEXT");
				m_ITBrowser.addChatRecord("Plug-in", "!!ShowStatus: Use this command to view archiving status",new Date(), "RECEIVEDTEXT");
				m_ITBrowser.addChatRecord("Plug-in", "!!GetArchive: Use this command to retrieve chat archive",new Date(), "RECEIVEDTEXT");
				m_ITBrowser.addChatRecord("Plug-in", "!!ShowUsers: Use this command to view all users present in this room including place loggers",new Date(), "RECEIVEDTEXT");
				m_ITBrowser.addChatRecord("Plug-in", "!!ShowLoggerName: Use this command to view active place logger name",new Date(), "RECEIVEDTEXT");
				m_ITBrowser.addChatRecord("Plug-in", "!!ShowLoggersInList: Use this command to view all place loggers in participant list",new Date(), "RECEIVEDTEXT");
				m_ITBrowser.addChatRecord("Plug-in", "!!StartCount: Use this command to automatically post message to room (every second)",new Date(), "RECEIVEDTEXT");
				m_ITBrowser.addChatRecord("Plug-in", "!!StopCount: Use this command to halt the automatic message delivery process",new Date(), "RECEIVEDTEXT");
				m_ITBrowser.addChatRecord("Plug-in", "Note: All commands are case insensitive.",new Date(), "RECEIVEDTEXT");
				m_ITBrowser.redraw();
				return true;
			}
			else if (msg.startsWith("!!showloggersinlist"))
			{
				// The enumeration is taken now and read on the UI thread, which removes each row
				// whose name equals the display name of a user in the section.
				final Enumeration e = m_Place.getMySection().getUsers();
				Display.getDefault().asyncExec(new Runnable() {
					public void run() {
						while (e.hasMoreElements())
						{
							UserInPlace user = (UserInPlace) e.nextElement();					
							for (int i = 0; i < tblParticipantList.getItemCount(); i++) {
								if (tblParticipantList.getItem(i).getText(2).equals(user.getDisplayName().toString())) {
									tblParticipantList.getItem(i).dispose();
								}
							}
						}					
					}
				});
				return true;
			}
			else if (msg.startsWith("!!showstatus"))
			{
				m_ITBrowser.addChatRecord("Plug-in", msg,new Date(), "RECEIVEDTEXT");
				m_ITBrowser.addChatRecord("Plug-in", "Logging Status: " + String.valueOf(isPlaceLoggerInRoom()) ,new Date(), "RECEIVEDTEXT");
				m_ITBrowser.redraw();
				return true;
			}
			else if (msg.startsWith("!!getarchive"))
			{
				m_ITBrowser.addChatRecord("Plug-in", msg,new Date(), "RECEIVEDTEXT");
				m_ITBrowser.addChatRecord("Plug-in", "Sent request to retrieve chat archive.",new Date(), "RECEIVEDTEXT");
				m_ITBrowser.redraw();
				getChatHistory(0);
				return true;
			}
			else if (msg.startsWith("!!showusers"))
			{
				m_ITBrowser.addChatRecord("Plug-in", msg,new Date(), "RECEIVEDTEXT");
				m_ITBrowser.addChatRecord("Plug-in", "List of users in room is as follows:",new Date(), "RECEIVEDTEXT");
				m_ITBrowser.redraw();
				Enumeration e = m_Place.getMySection().getUsers();
				while (e.hasMoreElements())
				{
					UserInPlace userplace = (UserInPlace) e.nextElement();
					m_ITBrowser.addChatRecord("Plug-in", "Name: " + userplace.getDisplayName() + " STID: " + userplace.getId().getId() ,new Date(), "RECEIVEDTEXT");
				}
				m_ITBrowser.redraw();
				return true;
			}
			else if (msg.startsWith("!!showloggername"))
			{
				getActivePlaceLogger();
				m_ITBrowser.addChatRecord("Plug-in", msg,new Date(), "RECEIVEDTEXT");
				m_ITBrowser.addChatRecord("Plug-in", "Prefix: " + this.m_StrPlaceLoggerPrefix,new Date(), "RECEIVEDTEXT");
				m_ITBrowser.addChatRecord("Plug-in", "LoggerName: " + this.m_StrPlaceLoggerName,new Date(), "RECEIVEDTEXT");
				m_ITBrowser.addChatRecord("Plug-in", "Default Prefix: " + this.strDefaultPlaceLoggerPrefix,new Date(), "RECEIVEDTEXT");
				m_ITBrowser.redraw();
				return true;
			}
			else if (msg.startsWith("!!startcount"))
			{
				m_ITBrowser.addChatRecord("Plug-in", msg,new Date(), "RECEIVEDTEXT");
				m_ITBrowser.redraw();
				// Every second the counter goes up and "n : This is a test message" is sent
				// through sendMessage, so these messages also go through pending tracking.
				// !!StopCount stops the timer and resets the counter to 0.
				TestMessageTimer = new Timer(1000, new ActionListener() {
					public void actionPerformed(ActionEvent event) {
								MessageCounter += 1;
								String message = String.valueOf(MessageCounter) + " : This is a test message";
								sendMessage(message);				
						}
						});
				TestMessageTimer.start();
				TestMessageTimer.tick();
				return true;
			}
			else if (msg.startsWith("!!stopcount"))
			{
				m_ITBrowser.addChatRecord("Plug-in", msg,new Date(), "RECEIVEDTEXT");
				m_ITBrowser.redraw();
				if (TestMessageTimer != null) {
					TestMessageTimer.stop();
				}
				MessageCounter = 0;
				return true;
			}
			else
			{
				return false;
			}
		}
		catch (Exception e) 
		{	
			e.printStackTrace();
			Activator.getDefault().log(
					Level.SEVERE,
					"processCommand() Failed :" + e.getMessage() + " :: "
							+ e.toString());
			return false;
		}
	}

	
	/**
	 * On the UI thread, refreshes the archive button, requests today's archive, then checks for a
	 * logger up to five times. If a logger is found before the fifth failed check, the idle timer
	 * restarts and a recording notice is sent. Two failed checks followed by a hit leave Count at
	 * 2 and proceed; five failures leave it at 5 and skip.
	 */
	public void StartArchiving()
	{
	    Display.getDefault().asyncExec(new Runnable() {
			public void run() {
							
				isPlaceLoggerInRoom();
				getChatHistory(0);												
				if(m_Place==null){														
					return;										
				}								
								
				int Count = 0;
				
				while(!isPlaceLoggerInRoom())
				{				
					Count += 1;
					if (Count >= 5) break;					
				}

				if(Count <  5)
				{
				LastActivityDate = new Date();
					
					if (LastActivityTimer != null && LastActivityTimer.isStarted()) {
						LastActivityTimer.stop();
					}
					LastActivityTimer = new Timer(20000, new ActionListener() {
					public void actionPerformed(ActionEvent event) {					
									if ((new Date().getTime() - LastActivityDate.getTime()) / 60000 > 1)
									{
									LastActivityDate = new Date();
									getChatHistory(1);
									}
								}
							});
					
	    			LastActivityTimer.start();					
					// The notice goes straight to the section without passing through sendMessage,
					// so it is neither escaped nor tracked as pending.
					String SendText = "This place's chat is being recorded. Default archiving administrative settings will apply.";						
					
				try {		
					final String SText = SendText;
						Display.getDefault().asyncExec(new Runnable() {
							public void run() {
							m_Section.sendText(SText);				
							}
						});
					} 
				catch (Exception e) 

					{
						Activator.getDefault().log(
								Level.SEVERE,
								"StartArchiving() Failed " + e.getMessage() + " :: "
										+ e.toString());
						e.printStackTrace();
						}
							}
                        }
				});
	   	}
	
	/**
	 * Finds the logger with the lowest number. Ids, names and display names that start with the
	 * prefix are cut at the first '/', and the digits after the prefix are parsed. With prefix
	 * "PL", "PL3/x" and "PL1" give 3 and 1, so the name becomes "PL1". With no match the name
	 * becomes the prefix plus "100"; a non-numeric suffix throws, the error is printed and the
	 * name is left unchanged.
	 */
	private void getActivePlaceLogger()
	{
		try
		{			
			Vector tmpVector = new Vector();
			Enumeration placeUsers = m_Place.getMySection().getUsers();
			while (placeUsers.hasMoreElements())
			{				
				UserInPlace tmpUser = (UserInPlace)placeUsers.nextElement();
			 	String tmpID = tmpUser.getId().getId();
			 	try
				{
			 	if (tmpID.toLowerCase().startsWith(m_StrPlaceLoggerPrefix.toLowerCase()))
			 	{ 
			 		if (tmpID.indexOf("/") >-1)
			 		{
			 			tmpID = tmpID.substring(0,tmpID.indexOf("/"));
			 		}
			 		tmpVector.add(tmpID);			 		
			 	}}
				catch (Exception ex) 
				{
					ex.printStackTrace();	
				}
				try
				{
				if (tmpUser.getName().toLowerCase().startsWith(m_StrPlaceLoggerPrefix.toLowerCase()))
				{ 
					String tmpUserName = tmpUser.getName();
			 		if (tmpUserName.indexOf("/") >-1)
			 		{
			 			tmpUserName = tmpUserName.substring(0,tmpUserName.indexOf("/"));
			 		}
					tmpVector.add(tmpUserName);	
				}}
				catch (Exception ex) 
				{
					ex.printStackTrace();	
				}
				try
				{
				if (tmpUser.getDisplayName().toLowerCase().startsWith(m_StrPlaceLoggerPrefix.toLowerCase()))
				{ 
					String tmpDisplayName = tmpUser.getDisplayName();
			 		if (tmpDisplayName.indexOf("/") >-1)
			 		{
			 			tmpDisplayName = tmpDisplayName.substring(0,tmpDisplayName.indexOf("/"));
			 		}
					tmpVector.add(tmpDisplayName);	
				}}
				catch (Exception ex) 
				{
					ex.printStackTrace();	
				}
			}
				int lowestPlaceLoggerNumber = 100;
				if (tmpVector.size()>0) 
				{
					lowestPlaceLoggerNumber = Integer.valueOf(tmpVector.elementAt(0).toString().substring(m_StrPlaceLoggerPrefix.length(),tmpVector.elementAt(0).toString().length()));
				}
				
				for(int i = 0;i < tmpVector.size(); i++)
				{
					String tmpuser = tmpVector.elementAt(i).toString();
					int tmpLoggerValue = 0;
					tmpLoggerValue = Integer.valueOf(tmpuser.substring(m_StrPlaceLoggerPrefix.length(),tmpuser.length()));
					if (lowestPlaceLoggerNumber > tmpLoggerValue)
					{
						lowestPlaceLoggerNumber = tmpLoggerValue;
					}					
				}
				this.m_StrPlaceLoggerName = m_StrPlaceLoggerPrefix + String.valueOf(lowestPlaceLoggerNumber);
				System.out.println("Active Place Logger: " + m_StrPlaceLoggerName);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
				
	}
	
}
