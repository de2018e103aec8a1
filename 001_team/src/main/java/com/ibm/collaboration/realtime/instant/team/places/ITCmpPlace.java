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
import com.lotus.sametime.awareness.STWatchedUser;
import com.lotus.sametime.awareness.StatusAdapter;
import com.lotus.sametime.awareness.StatusEvent;
import com.lotus.sametime.awareness.WatchList;
import com.lotus.sametime.core.comparch.STSession;
import com.lotus.sametime.core.constants.EncLevel;
import com.lotus.sametime.core.types.STAttribute;
import com.lotus.sametime.core.types.STExtendedAttribute;
import com.lotus.sametime.core.types.STId;
import com.lotus.sametime.core.types.STUser;
import com.lotus.sametime.core.util.Timer;
import com.lotus.sametime.core.util.TimerListener;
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

import java.io.StringReader;
import java.io.StringWriter;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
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
import org.eclipse.swt.browser.LocationAdapter;
import org.eclipse.swt.browser.LocationEvent;
import org.eclipse.swt.browser.OpenWindowListener;
import org.eclipse.swt.browser.ProgressAdapter;
import org.eclipse.swt.browser.ProgressEvent;
import org.eclipse.swt.browser.StatusTextEvent;
import org.eclipse.swt.browser.StatusTextListener;
import org.eclipse.swt.browser.VisibilityWindowListener;
import org.eclipse.swt.browser.WindowEvent;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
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
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * One instance is registered as the listener for the community service, its place, its own member
 * in the place, its section and every user that enters, so all of those callbacks read and write
 * the same fields declared below.
 */
public class ITCmpPlace extends Composite implements ICommunityListener, PlaceListener, MyMsgListener, SectionListener, UserInPlaceListener, ITIGlobalConfigurationConstants
{
    /**
     * Web-content browser; created either below the chat (composite_tab2) or in a "Files &&
     * Archive" tab, and left null when web tabs are off for the community.
     */
    private Browser browser;
    /**
     * Browser of the "Quick Reports" tab; null unless both web tabs and the quick-report view are
     * enabled.
     */
    private Browser quick_Browser;
    private BrowserFunction function;    
    private MenuItem mnuTwelveHour;
    private MenuItem mnu36Hours;
    private MenuItem mnu24Hour;	
    /**
     * Items of the chat view's "Text Properties" submenu; each opens a dialog of the place
     * container looked up by community, place id and window flag.
     */
    private MenuItem layoutPropertiesMenuItem;
    private MenuItem colorPropertiesMenuItem;
    private MenuItem fontPropertiesMenuItem;
    /**
     * Context menu items of the chat view that forward to m_ITBrowser.selectAll and clearAll.
     */
    private MenuItem selectallMenuItem;
    private MenuItem clearAllMenuItem;
    private MenuItem mnuSinceILeft;
    private MenuItem mnuEightHour;
    private MenuItem mnuFourHour;
    private MenuItem mnuThreeHour;
    private MenuItem mnuTwoHour;
    private MenuItem mnuOneHour;
    /**
     * The archive tool item's enabled state doubles as the archiving status: it is enabled once a
     * place logger is seen, and StartArchiving reads isEnabled() to decide whether archive data
     * was retrieved.
     */
    private ToolItem ToolItemArchiving;
    private MenuItem copyMenuItem;
    /**
     * Context menu of brwChatArea built in the constructor with copy, clear, select-all and the
     * text properties submenu.
     */
    private Menu menu;
    
   
    /**
     * Chat transcript browser; it is handed to m_ITBrowser, which renders every chat record into
     * it, and stays disabled until the place is entered.
     */
    private Browser brwChatArea;
    private Button btnSend;
    /**
     * Message input; disabled until entered() or archive data enables it, and disabled again in
     * left().
     */
    private Text txtSend;
    /**
     * Recent-users table: column 0 holds the status icon and column 1 the name; each row stores
     * the user id under "id", the status text under "desc" and the Person as its plain data.
     */
    private TableViewer tblViewerRecentUsers;
    private Table tblRecentUsers;
    /**
     * Participant table: column 0 shows the moderator icon, column 1 the status icon and column 2
     * the name (plus the typing icon); rows carry the same "id", "desc" and Person data as the
     * recent table.
     */
    private TableViewer tblViewerParticipantList;
    private Table tblParticipantList;
    /**
     * Splits the participant table from the recent-users table; its weights are copied to every
     * sibling place and saved in the container by updateSashWeights.
     */
    private SashForm sashForm_2;
    private Composite composite_4;
    private Composite composite_3;
    /**
     * Splits the chat area (composite_4) on the left from the two user tables (composite_3) on the
     * right.
     */
    private SashForm sashForm_1;
    private Composite composite_2;
    private Composite composite_1;
    /**
     * Splits the chat area from composite_t, which holds the translation tab folder; weights {1,
     * 0} hide that lower part until a translation tab is added.
     */
    public  SashForm sashForm;
    /**
     * Splits the upper tab folder from the optional web-content browser shown below the chat.
     */
    public  SashForm sashForm_t;
    private Composite composite_t;
    /**
     * Tab folder with the "Live Chat" tab and, by setting, the "Files && Archive" and "Quick
     * Reports" tabs.
     */
    CTabFolder parentTabFolder;
    private Composite composite;

    /**
     * Tab of this place in the container; its folder holds sibling controls that updateSashWeights
     * casts to ITCmpPlace, and the first child of its shell is used as a CLabel status line.
     */
    private CTabItem                          m_CTabItem;
    /**
     * Tree entry of this place; its text is kept equal to the tab text, including the participant
     * count.
     */
    private TreeItem                          m_TreeItem;
    
    private Vector                            m_vtInitialPlaces;
    /**
     * Supplies the place id and name; it must be set through setPlaceObject before
     * initializeSTServices, since enterPlace reads it.
     */
    private ITOPlace                          m_ITOPlace;

    /**
     * Session whose components provide the places and awareness services; set through setSTSession
     * or on a login event for this community.
     */
    private STSession                         m_STSession;
    private CommunityServiceInternal          m_CommunityServiceInternal;
    private AwarenessService                  m_AwarenessService;
    private PlacesService                     m_PlacesService;
    /**
     * Null until enterPlace creates it; enterPlace replaces it with a new Place on every re-entry
     * attempt.
     */
    public Place                             m_Place;
    /**
     * Set in entered(); every outgoing chat line, ping and archive request goes through this
     * section.
     */
    private Section                           m_Section;
    private MyselfInPlace                     m_MySelfInPlace;
    /**
     * Watch list for users in the place; closed and recreated on each entered(), and its status
     * events update the participant table.
     */
    private WatchList                         m_ParticipantWatchList;
    /**
     * Watch list for the recent-users table, recreated alongside m_ParticipantWatchList.
     */
    private WatchList                         m_RecentParticipantsWatchList;
    /**
     * Adapters are kept in fields so left() and the dispose paths can remove exactly these
     * listeners from the watch lists.
     */
    private ITCmpPlace_participantStatusChanged         m_ITCmpPlace_participantStatusChanged;
    private ITCmpPlace_recentParticipantStatusChanged   m_ITCmpPlace_recentParticipantStatusChanged;
    /**
     * Renders chat records, archive lines and events into brwChatArea and holds the layout, font
     * and color settings.
     */
    private ITBrowser                         m_ITBrowser;
    /**
     * Per-community settings read by string key; flags compare against "1" or "0", so a missing
     * key makes the comparison throw.
     */
    private Properties                        m_GlobalConfigurationProperties;

    /**
     * Layout values given to setLayoutProperties: fonts and colors as objects, flags and widths as
     * strings.
     */
    private Properties                 m_LayoutProperties;
    /**
     * At most one hover card exists at a time; each hover disposes the previous one before showing
     * a new card.
     */
    private HoverBusinessCard                 m_HoverBusinessCard; 

    //Live Person Status Image Variables
    private Image                             m_ImgActive =             ResourceManager.getPluginImage(Activator.getDefault(), "images/activestatus.png");
    /**
     * With m_ImgActive, these icons are chosen by status type in participantStatusChanged and
     * recentParticipantStatusChanged.
     */
    private Image                             m_ImgAway =               ResourceManager.getPluginImage(Activator.getDefault(), "images/awaystatus.png");
    private Image                             m_ImgDND =                ResourceManager.getPluginImage(Activator.getDefault(), "images/dndstatus.png");
    private Image                             m_ImgMobile =             ResourceManager.getPluginImage(Activator.getDefault(), "images/mobilestatus.png");
    private Image                             m_ImgOffline =            ResourceManager.getPluginImage(Activator.getDefault(), "images/offlinestatus.png");

    //Place Role Image Variables
    private Image                             m_ImgModerator =          ResourceManager.getPluginImage(Activator.getDefault(), "images/moderator.png");
    /**
     * Drawn in the name column while a member carries attribute key 8; attributeRemoved clears it.
     */
    private Image                             m_ImgTyping =             ResourceManager.getPluginImage(Activator.getDefault(), "images/typing.png");
    
    private Image                             m_ImgArchiveRetrieving =  ResourceManager.getPluginImage(Activator.getDefault(), "images/history_run.png");
    /**
     * Set as the disabled image of the archive item once archive data arrives.
     */
    private Image                             m_ImgArchivingOff =  ResourceManager.getPluginImage(Activator.getDefault(), "images/history_delete.png");


    /**
     * Name of the place logger; set from member attributes and by getActivePlaceLogger, and users
     * with this name are kept out of the participant list.
     */
    private String                  m_StrPlaceLoggerName = "";
    /**
     * Prefix of place logger names; replaced by the place attribute with key 888889, and
     * usersEntered skips every user whose name starts with it.
     */
    private String                  m_StrPlaceLoggerPrefix = "**";
    
	/**
	 * Community this place belongs to; used to look up settings, the place container, the login
	 * cookie and the server URL.
	 */
	public String                       m_StrCommunityID = new String();
    /**
     * Set by getChatHistory(-1) and cleared by the next archive payload, which is then shown only
     * from this user's last "=== Left Place ===" record onward.
     */
    private boolean                           m_bChatHistorySinceLastSession;
    /**
     * Keeps the typing attribute from being sent again on every keystroke while the input stays
     * non-blank.
     */
    private boolean                           bIsTyping = false;
    /**
     * Both flags turn true on the first completed load of their browser, which then loads its page
     * once more so the request carries the login cookie.
     */
    private boolean                        m_BrowserLoginStatus = false;  
    private boolean                        m_QuickBrowserLoginStatus = false; 
    
    /**
     * Recent users, oldest first; usersEntered appends at the end and drops index 0 once there are
     * more than five.
     */
    private Vector                          m_vRecentUsers = new Vector();
    /**
     * Milliseconds subtracted from every displayed timestamp; computed by getTimeDifference and 0
     * unless server time is configured.
     */
    private long                              m_lngTimeDifference = 0;
    /**
     * Tab folder in the lower part of sashForm; entered() adds the translation tab here.
     */
    private CTabFolder tabFolder;
    TranslationPopup                          m_TranslationPopup;
    TranslationMessage m_TranslationMessage = new TranslationMessage();
	
	/**
	 * Reference to this object for anonymous classes, where "this" would mean the inner object.
	 */
	private ITCmpPlace instance;
    Adminsettings admin_setting;
    private String strDefaultPlaceLoggerPrefix = "PlaceLogger";
   
    /**
     * Started by the "!!startcount" command and stopped by "!!stopcount" or on dispose.
     */
    Timer TestMessageTimer;
    
    /**
     * Time of the last received keepalive (data type 440); the keepalive timer compares the clock
     * against it.
     */
    Date LastActivityDate;
    Timer LastActivityTimer;
    
    int MessageCounter = 0;
    /**
     * Messages sent but whose own echo has not arrived; keyed by the text as sent, with the text
     * the user typed as the value. textReceived removes entries and entered() sends the rest
     * again.
     */
    Hashtable pendingMessages = new Hashtable();
    // Begins a quick report of the form page. The NUL can't be typed, so typed text is always escaped.
    private static final String QUICK_REPORT = "\0!*!*Quick*!*!:";
    /**
     * Place id given to the constructor; with the community id and window flag it keys the place
     * container that stores sash weights and opens dialogs.
     */
    String PlaceID = new String();
    boolean isnewWindow =false;
    
    
    Hashtable UserLocation = new Hashtable();
    
    
    
    /**
     * Builds the whole widget tree and menus but does not contact the server; entering happens
     * later through initializeSTServices. An exception in any step outside the inner try blocks is
     * caught at the end, so the widgets after that step are not created.
     */
    public ITCmpPlace(Composite parent, int style,String CommunityID,String value,boolean value0)
    {
        super(parent, style);
        try
        {
         PlaceID = value;
         isnewWindow = value0;
         instance = this;
         FillLayout fillLayout = new FillLayout();
         setLayout(fillLayout);
         m_StrCommunityID = CommunityID;
         // Must run before getTimeDifference and the table setup, which all read
         // m_GlobalConfigurationProperties.
         getGlobalConfigurationProperties();//Get the GlobalConfiguration Property
         admin_setting =new Adminsettings(m_StrCommunityID);
         setAdminSetting(admin_setting);
         getTimeDifference();

         composite = new Composite(this, SWT.NONE);
         // Disposing this composite leaves the place and stops the timers through
         // do_composite_widgetDisposed.
         composite.addDisposeListener(new CompositeDisposeListener());
         FillLayout fillLayout_1 = new FillLayout();
         fillLayout_1.marginHeight = 1;
         composite.setLayout(fillLayout_1);
         
         
         this.sashForm_t = new SashForm(composite, SWT.VERTICAL);
         
         
         // Upper part of sashForm_t; it holds parentTabFolder.
         composite_tab1 = new Composite(sashForm_t, SWT.NONE);
         composite_tab1.setLayout(new FillLayout());
         
         
		try{	
			// Both web tabs for this community and the content-below-chat option must be on for
			// the browser to sit under the chat; otherwise the "Files && Archive" tab below hosts
			// it, so at most one of the two placements creates browser.
			if(Activator.getDefault().getITManageApplication().isShowWebTabs(CommunityID)	&& (Activator.getDefault().getITCSettings().isEnablePlaceContentTab()))
			{
		   composite_tab2 = new Composite(sashForm_t, SWT.NONE);
		   composite_tab2.setLayout(new FillLayout(SWT.HORIZONTAL));
		   composite_tab2.addControlListener(new Composite_2ControlListener());
		   browser = new Browser(composite_tab2,SWT.NONE);
		   browser.addProgressListener(new BrowserProgressListener());
		   browser.addStatusTextListener(new BrowserStatusTextListener());
		   // Lets pages in this browser open popup shells that get the JSBridge function.
		   initialize(getDisplay(), browser);
			}
			}
			catch(Exception e)
			{
				Activator.getDefault().log(Level.SEVERE, "Exception File Tab 0 : " + e.getMessage() + " :: " + e.toString());
				e.printStackTrace();
			}

	    
         parentTabFolder = new CTabFolder(composite_tab1, SWT.NONE);

       
        CTabItem tbtmNewItem_place = new CTabItem(parentTabFolder, SWT.NONE);
        tbtmNewItem_place.setText("Live Chat");

        composite_1 = new Composite(parentTabFolder, SWT.NONE);
        tbtmNewItem_place.setControl(composite_1);
        composite_1.setLayout(new FillLayout(SWT.HORIZONTAL));
        
		
		try{
			// Web tabs off for the community means no content browser and no quick-report tab;
			// only the console message is printed.
			if(Activator.getDefault().getITManageApplication().isShowWebTabs(CommunityID))
			{
			
				try
				{
             if(!Activator.getDefault().getITCSettings().isEnablePlaceContentTab())
			 {
             
        CTabItem tbtmNewItem_webContent = new CTabItem(parentTabFolder, SWT.NONE);
        // A doubled ampersand shows as one "&" in the tab, since a single one would mark a
        // mnemonic.
        tbtmNewItem_webContent.setText("Files && Archive");

        composite_2 = new Composite(parentTabFolder, SWT.NONE);
        tbtmNewItem_webContent.setControl(composite_2);
        composite_2.setLayout(new FillLayout(SWT.HORIZONTAL));
        
        
            composite_2.addControlListener(new Composite_2ControlListener());
            browser = new Browser(composite_2,SWT.NONE);
            browser.addProgressListener(new BrowserProgressListener());
            browser.addStatusTextListener(new BrowserStatusTextListener());
            initialize(getDisplay(), browser);
			 }}
				catch(Exception e)
			{
				Activator.getDefault().log(Level.SEVERE, "Exception File Tab 2 : " + e.getMessage() + " :: " + e.toString());
				e.printStackTrace();
			}
		
		
        
        
		
        // The quick-report tab is inside the web-tabs branch, so it needs both the web tabs and
        // the quick-report setting.
        if(Activator.getDefault().getITCSettings().isEnableQrsview())
		{//TAB QuickSearch
		    CTabItem tbtmNewItem_quickSearch = new CTabItem(parentTabFolder, SWT.NONE);
        tbtmNewItem_quickSearch.setText("Quick Reports");

        Composite composite_quickSearch = new Composite(parentTabFolder, SWT.NONE);
        tbtmNewItem_quickSearch.setControl(composite_quickSearch);
        composite_quickSearch.setLayout(new FillLayout(SWT.HORIZONTAL));

        try
        {
      
            quick_Browser = new Browser(composite_quickSearch,SWT.NONE);
            quick_Browser.addProgressListener(new quickBrowserProgressListener());
            quick_Browser.addStatusTextListener(new quickBrowserStatusTextListener());
            initialize(getDisplay(), quick_Browser);
            }
			 catch(Exception e)
			{
				Activator.getDefault().log(Level.SEVERE, "Exception quick_Browser: " + e.getMessage() + " :: " + e.toString());
			}
		}
			}
			else
			{
				System.out.println("DISPLAY WEBTAB FALSE");
			}
			
			}
			catch(Exception e)
			{
				Activator.getDefault().log(Level.SEVERE, "Exception : " + e.getMessage() + " :: " + e.toString());
				e.printStackTrace();
			}
        
		
		
        // Opens on the "Live Chat" tab whatever other tabs were added.
        parentTabFolder.setSelection(0);
        
        this.sashForm = new SashForm(composite_1, SWT.VERTICAL);
        this.sashForm.setOrientation(SWT.VERTICAL);
        // SWT.NONE gives a horizontal sash, so the chat area and the user tables sit side by side.
        sashForm_1 = new SashForm(sashForm, SWT.NONE);
        
               
        composite_4 = new Composite(sashForm_1, SWT.NONE);
        composite_3 = new Composite(sashForm_1, SWT.NONE);
        composite_3.setLayout(new FillLayout());
        this.sashForm_2 = new SashForm(composite_3, SWT.VERTICAL);
        sashForm_2.addControlListener(new SashForm_2ControlListener());
        sashForm_2.setOrientation(SWT.VERTICAL);
        // Three columns: 20 px for the moderator icon, 20 px for the status icon and 140 px for
        // the name.
        this.tblViewerParticipantList = new TableViewer(sashForm_2, SWT.MULTI | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);
        this.tblViewerParticipantList.addDoubleClickListener(new TblViewerParticipantListIDoubleClickListener());
        this.tblParticipantList = this.tblViewerParticipantList.getTable();
        this.tblParticipantList.addMouseTrackListener(new TblParticipantListMouseTrackListener());
        this.tblParticipantList.addControlListener(new TblViewerParticipantListControlListener());
        this.tblParticipantList.setHeaderVisible(true);
        TableColumn newColumnTableColumn = new TableColumn(tblParticipantList, SWT.NONE);
        newColumnTableColumn.setWidth(20);
        TableColumn newColumnTableColumn_2 = new TableColumn(tblParticipantList, SWT.NONE);
        newColumnTableColumn_2.setWidth(20);
        TableColumn newColumnTableColumn_1 = new TableColumn(tblParticipantList, SWT.NONE);
        newColumnTableColumn_1.setWidth(140);
        newColumnTableColumn_1.setText("Participant");
        this.tblViewerRecentUsers = new TableViewer(sashForm_2, SWT.MULTI | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);
        this.tblViewerRecentUsers.addDoubleClickListener(new TblViewerRecentUsersIDoubleClickListener());
        this.tblRecentUsers = this.tblViewerRecentUsers.getTable();
        this.tblRecentUsers.addMouseTrackListener(new TblRecentUsersMouseTrackListener());
        this.tblRecentUsers.setHeaderVisible(true);
        // When recent visitors are turned off, the table is hidden here and its sash share set to
        // zero below.
        if(m_GlobalConfigurationProperties.get("displayRecentVisitors").equals("0"))
        {
        	this.tblRecentUsers.setVisible(false); 
	    }
        TableColumn newColumnTableColumn_3 = new TableColumn(tblRecentUsers, SWT.NONE);
        newColumnTableColumn_3.setWidth(20);
        TableColumn newColumnTableColumn_4 = new TableColumn(tblRecentUsers, SWT.NONE);
        newColumnTableColumn_4.setWidth(160);
        newColumnTableColumn_4.setText("Recent Participants");
        if(m_GlobalConfigurationProperties.get("displayRecentVisitors").equals("0"))
        {
        	this.sashForm_2.setWeights(new int[] {1, 0});
        }
        else
        {
        	// Otherwise the weights stored in the place container are restored, so a new place
        	// opens with the last split the user chose.
        	this.sashForm_2.setWeights(Activator.getDefault().getITManageApplication().getITDlgPlaceContainer(m_StrCommunityID,PlaceID,isnewWindow).m_intListSash);
        }
        composite_4.setLayout(new FormLayout());
        txtSend = new Text(composite_4, SWT.WRAP | SWT.MULTI | SWT.BORDER | SWT.V_SCROLL);
		
		
		//===========Copy Paste======//
		 txtSend.addVerifyListener(new VerifyListener() {

			public void verifyText(VerifyEvent e) {
				
				// Character 22 with Ctrl held: the clipboard text is inserted directly.
				if (e.stateMask==SWT.CONTROL && e.character == 22){
					TextTransfer textTransfer = TextTransfer.getInstance();
					// The clipboard holds a native handle, so it is created for this one paste and
					// disposed right after.
					Clipboard cb = new Clipboard(txtSend.getDisplay());
					if(cb.getContents(textTransfer, DND.CLIPBOARD) != null){
						txtSend.insert((String) cb.getContents(textTransfer, DND.CLIPBOARD));
					}
					cb.dispose();
					// Cancels the original key's insertion so the text is not inserted twice.
					e.doit=false;
				}
				// Key code 97 with Ctrl held selects the whole input.
				if (e.stateMask==SWT.CONTROL && e.keyCode == 97) {
					
					txtSend.selectAll();
				}
			}

		});
         
		//========================================================================//
				
        
        
        
        txtSend.setEnabled(false);
        // Sets and clears the typing attribute as the input fills and empties.
        txtSend.addModifyListener(new TxtSendModifyListener());
        // Enter sends the message; see do_txtSend_keyPressed.
        txtSend.addKeyListener(new TxtSendKeyListener());
        FormData formData_1 = new FormData();
        
      
        
        
        
        // Offset 52 leaves room for the archive toolbar, which spans 5 to 52 px from the left,
        // when it is shown.
        if(m_GlobalConfigurationProperties.get("displayGetArchiveButton").equals("1"))  
        {
        	formData_1.left = new FormAttachment(0, 52);
	    }
        else
        {
        	formData_1.left = new FormAttachment(0, 5);
        }
        
        // The input occupies a 30 px band from 35 to 5 px above the bottom and ends 44 px from the
        // right, leaving room for the send button.
        formData_1.bottom = new FormAttachment(100, -5);
        formData_1.top = new FormAttachment(100, -35);
        formData_1.right = new FormAttachment(100, -44);
        txtSend.setLayoutData(formData_1);
        btnSend = new Button(composite_4, SWT.NONE);
        btnSend.setEnabled(false);
        btnSend.addKeyListener(new BtnSendKeyListener());
        btnSend.addSelectionListener(new BtnSendSelectionListener());
        FormData formData_2 = new FormData();
        formData_2.bottom = new FormAttachment(100, -5);
        formData_2.top = new FormAttachment(100, -35);
        formData_2.right = new FormAttachment(100, -5);
        // The send button spans from 39 to 5 px from the right edge, so it is 34 px wide.
        formData_2.left = new FormAttachment(100, -39);
        btnSend.setLayoutData(formData_2);
        btnSend.setText("&Send");
        // The transcript browser fills from the top down to 5 px above the input and lines up its
        // right edge with the send button.
        brwChatArea = new Browser(composite_4, SWT.BORDER);
        brwChatArea.setEnabled(false);
        FormData formData_3 = new FormData();
        formData_3.bottom = new FormAttachment(txtSend, -5, SWT.TOP);
        formData_3.left = new FormAttachment(0, 5);
        formData_3.right = new FormAttachment(btnSend, 0, SWT.RIGHT);
        formData_3.top = new FormAttachment(0, 0);
        brwChatArea.setLayoutData(formData_3);
        
        //This is the start of the context menu for the ITBrowser class.
        menu = new Menu(brwChatArea);
        brwChatArea.setMenu(menu);
        copyMenuItem = new MenuItem(menu, SWT.NONE);
        copyMenuItem.addSelectionListener(new CopyMenuItemSelectionListener());
        copyMenuItem.setText("&Copy");
        clearAllMenuItem = new MenuItem(menu, SWT.NONE);
        clearAllMenuItem.addSelectionListener(new ClearAllMenuItemSelectionListener());
        clearAllMenuItem.setText("C&lear All");
        selectallMenuItem = new MenuItem(menu, SWT.NONE);
        selectallMenuItem.addSelectionListener(new SelectallMenuItemSelectionListener());
        selectallMenuItem.setText("Select &All");
        new MenuItem(menu, SWT.SEPARATOR);
        MenuItem textPropertiesMenuItem = new MenuItem(menu, SWT.CASCADE);
        textPropertiesMenuItem.setText("&Text Properties");
        Menu menu_1 = new Menu(textPropertiesMenuItem);
        textPropertiesMenuItem.setMenu(menu_1);
        fontPropertiesMenuItem = new MenuItem(menu_1, SWT.NONE);
        fontPropertiesMenuItem.addSelectionListener(new FontPropertiesMenuItemSelectionListener());
        fontPropertiesMenuItem.setText("&Font Properties...");
        colorPropertiesMenuItem = new MenuItem(menu_1, SWT.NONE);
        colorPropertiesMenuItem.addSelectionListener(new ColorPropertiesMenuItemSelectionListener());
        colorPropertiesMenuItem.setText("&Color Properties...");
        layoutPropertiesMenuItem = new MenuItem(menu_1, SWT.NONE);
        layoutPropertiesMenuItem.addSelectionListener(new LayoutPropertiesMenuItemSelectionListener());
        layoutPropertiesMenuItem.setText("&Layout Properties...");
        new MenuItem(menu, SWT.SEPARATOR);
        //This is the end of the context menu for the ITBrowser class.
        sashForm_1.setWeights(Activator.getDefault().getITManageApplication().getITDlgPlaceContainer(m_StrCommunityID,PlaceID,isnewWindow).m_intBrowserSash );
        // Lower part of sashForm; holds the translation tab folder.
        composite_t = new Composite(sashForm, SWT.NONE);
        composite_t.setLayout(new FillLayout());
        tabFolder = new CTabFolder(composite_t, SWT.BORDER | SWT.MULTI);
        // Hides the translation area until entered() adds a translation tab and restores saved
        // weights.
        this.sashForm.setWeights(new int[] {1, 0});
        
        // Content below the chat gets a 3 to 1 split; every other case gives {4, 0}, which hides
        // the lower browser area.
        try{
		if(Activator.getDefault().getITManageApplication().isShowWebTabs(CommunityID))
		{
		if(Activator.getDefault().getITCSettings().isEnablePlaceContentTab())
		{
        sashForm_t.setWeights(new int[] {3,1});
		Activator.getDefault().log(Level.INFO, "Show place content tabs below chatroom");
        }
		else
		{
		sashForm_t.setWeights(new int[] {4, 0});
		Activator.getDefault().log(Level.INFO, "Show place content tabs in tab view");
        }
		}
		else
		{
		sashForm_t.setWeights(new int[] {4, 0});
		Activator.getDefault().log(Level.INFO, "Show place content tabs in tab views");
        }
		}
		catch(Exception e)
		{
			Activator.getDefault().log(Level.SEVERE, "Exception File Tab 1 : " + e.getMessage() + " :: " + e.toString());
			e.printStackTrace();
		}
		
		
		
        // Created after brwChatArea exists; all chat rendering in this class goes through it.
        this.m_ITBrowser = new ITBrowser(m_StrCommunityID);
        this.m_ITBrowser.setBrowser(brwChatArea);
        // Holds the archive drop-down in the 5 to 52 px slot to the left of the input.
        ToolBar toolBar = new ToolBar(composite_4, SWT.FLAT);
        FormData formData = new FormData();
        formData.bottom = new FormAttachment(100, -5);
        formData.top = new FormAttachment(100, -35);
        formData.right = new FormAttachment(0, 52);
        formData.left = new FormAttachment(0, 5);
        toolBar.setLayoutData(formData);     
        if(m_GlobalConfigurationProperties.get("displayGetArchiveButton").equals("1"))  
        {
        	toolBar.setVisible(true);
	    }
        else
        {
        	toolBar.setVisible(false);
	    }        
         // Clicking the item body requests the default archive; clicking its arrow opens
         // menuArchiving through addDropDown.
         ToolItemArchiving = new ToolItem(toolBar, SWT.DROP_DOWN);
         // Disabled until a place logger is detected, and the tooltip reflects that state.
         ToolItemArchiving.setEnabled(false);
         ToolItemArchiving.setToolTipText("Archiving Status: Off");
         ToolItemArchiving.setDisabledImage(ResourceManager.getPluginImage(Activator.getDefault(), "images/history_delete.png"));
         ToolItemArchiving.addSelectionListener(new ToolItemArchivingSelectionListener());
         ToolItemArchiving.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "images/history_add.png"));
         Menu menuArchiving = new Menu(toolBar);
         addDropDown(ToolItemArchiving, menuArchiving);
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
         mnuTwelveHour.addSelectionListener(new MnuTwelveHourSelectionListener());
         mnuTwelveHour.setText("12 hours");
         
         mnu24Hour = new MenuItem(menuArchiving, SWT.NONE);
         mnu24Hour.addSelectionListener(new Mnu24HourSelectionListener());
         mnu24Hour.setText("24 hours");
         
         mnu36Hours = new MenuItem(menuArchiving, SWT.NONE);
         mnu36Hours.addSelectionListener(new Mnu36HoursSelectionListener());
         mnu36Hours.setText("36 hours");

         
         mnuSinceILeft = new MenuItem(menuArchiving, SWT.NONE);
         mnuSinceILeft.addSelectionListener(new MnuSinceILeftSelectionListener());
         mnuSinceILeft.setText("Since I last left session");
         
         // Adds the live-name context menus to both user tables; it needs the tables built above.
         registerLiveNameContextMenu();
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        }
        
    }
    
    /**
     * Hosts of the upper tab folder and the optional lower web-content browser inside sashForm_t.
     */
    private Composite composite_tab1;
	private Composite composite_tab2;
    
    /**
     * Only calls super; SWT then fires the dispose listener on composite, which leaves the place
     * and stops timers.
     */
    @Override
    public void dispose()
    {
        super.dispose();
    }
    
    /**
     * Empty override so SWT allows this subclass of Composite.
     */
    protected void checkSubclass()
    {
        
    }
    
    public ITOPlace getPlaceObject()
    {
        return m_ITOPlace;
    }
    
    /**
     * Must be called before initializeSTServices, since enterPlace reads the place id and name
     * from this object.
     */
    public void setPlaceObject(ITOPlace _ITOPlace)
    {
        m_ITOPlace = _ITOPlace;
    }
    
    /**
     * Closing the tab also leaves the place; both this listener and do_composite_widgetDisposed
     * may run, and the isInPlace check keeps the second from leaving again.
     */
    public void setCTabItem(CTabItem _CTabItem)
    {
        m_CTabItem = _CTabItem;
        m_ITBrowser.setCTabItem(_CTabItem);
        m_CTabItem.addDisposeListener(new DisposeListener()
        {
            public void widgetDisposed(DisposeEvent event)
            {
                try
                {
                //This section of code is for disconnecting from the place.
                if(m_Place.isInPlace())
                {                    
                    // Listener removal sits inside the same check because m_MySelfInPlace,
                    // m_Section and the watch lists exist only after entered().
                    m_Place.leave(0);
                    m_MySelfInPlace.removeMyMsgListener(instance);
                    m_Section.removeSectionListener(instance);
                    m_ParticipantWatchList.removeStatusListener(m_ITCmpPlace_participantStatusChanged);
                    m_RecentParticipantsWatchList.removeStatusListener(m_ITCmpPlace_recentParticipantStatusChanged);                    
                }
                // Runs whether or not the place was entered; any exception, such as a place never
                // created, is silently dropped.
                m_Place.removePlaceListener(instance);
                m_CommunityServiceInternal.unregisterCommunityListener(instance);
                }
                catch(Exception e)
                {
                    
                }               
            }            
            });
    }
    
    /**
     * Stored here and in m_ITBrowser; usersEntered, userLeft and left() rewrite its text.
     */
    public void setTreeItem(TreeItem _TreeItem)
    {
        m_TreeItem = _TreeItem;
        m_ITBrowser.setTreeItem(_TreeItem);
    }
    
    public void setSTSession(STSession _STSession)
    {
        m_STSession = _STSession;
    }

    /**
     * Reads the settings for m_StrCommunityID, so the community id must be set first.
     */
    public void getGlobalConfigurationProperties()
    {
        m_GlobalConfigurationProperties = Activator.getDefault().getITManageApplication().getGlobalConfigurationProperties(m_StrCommunityID);
    }
    
    /**
     * Expects FONT as FontData, five Color values, the HIDE*, WRAPTEXT and DISPLAYINITIALS flags
     * as strings compared to "true" after trimming and lowercasing, and NAMECOLUMNWIDTH and
     * ITLEFTMARGIN as integer strings. A missing key or bad number is logged and the remaining
     * steps are skipped.
     */
    public void setLayoutProperties(Properties _Properties)
    {
    	try{
        m_LayoutProperties = _Properties;
        // Display.getCurrent() returns null off the UI thread, so this method has to be called on
        // it.
        m_ITBrowser.setFont(new Font(Display.getCurrent(),(FontData) m_LayoutProperties.get("FONT")));
        m_ITBrowser.setColor((Color) m_LayoutProperties.get("BACKGROUNDCOLOR"),(Color) m_LayoutProperties.get("ARCHIVECOLOR"),(Color) m_LayoutProperties.get("SENTCOLOR"),(Color) m_LayoutProperties.get("RECEIVEDCOLOR"),(Color) m_LayoutProperties.get("EVENTCOLOR"),(Color) m_GlobalConfigurationProperties.get("moderatorTextColor"));
        // Timestamps render with the pattern "'('MMM dd, hh:mm:ss a')'", giving text such as "(Jan
        // 05, 02:07:09 PM)".
        m_ITBrowser.setLayout(m_LayoutProperties.get("HIDEDATE").toString().trim().toLowerCase().equals("true"),m_LayoutProperties.get("HIDETIME").toString().trim().toLowerCase().equals("true"),m_LayoutProperties.get("HIDEEVENTS").toString().trim().toLowerCase().equals("true"),m_LayoutProperties.get("WRAPTEXT").toString().trim().toLowerCase().equals("true"),m_LayoutProperties.get("DISPLAYINITIALS").toString().trim().toLowerCase().equals("true"),Integer.parseInt((String) m_LayoutProperties.get("NAMECOLUMNWIDTH")),new SimpleDateFormat("'('MMM dd, hh:mm:ss a')'"),Integer.parseInt((String) m_LayoutProperties.get("ITLEFTMARGIN")));
        m_ITBrowser.redraw();
    	}
    	catch(Exception e)
    	{
    		Activator.getDefault().log(Level.SEVERE, "setLayoutProperties() Failed " + e.getMessage() + " :: " + e.toString());
    		
    	}
    }
    
    
    
    /**
     * Needs m_STSession and m_ITOPlace set; registers for community events, fetches the two
     * services from the session and enters the place. Any failure is only logged.
     */
    public void initializeSTServices()
    {
    	try
        {    			
            m_CommunityServiceInternal = (CommunityServiceInternal) ServiceHub.getService(CommunityService.SERVICE_TYPE);
            m_CommunityServiceInternal.registerCommunityListener(this);            
            // Components are fetched by name from the session; a missing one gives null and
            // enterPlace then throws.
            m_PlacesService = (PlacesService)  m_STSession.getCompApi("com.lotus.sametime.places.PlacesComp");
            m_AwarenessService = (AwarenessService)  m_STSession.getCompApi("com.lotus.sametime.awareness.AwarenessComp");
            enterPlace();
    	}
    	catch(Exception e)
        {
            Activator.getDefault().log(Level.SEVERE, "initializeSTServices() Failed " + e.getMessage() + " :: " + e.toString());
            
        }
    }
    
    /**
     * Creates a fresh Place on every call, including each re-enter timer tick, and registers this
     * object on it; the outcome arrives later through entered() or enterFailed().
     */
    public void enterPlace()
    {
        m_Place = m_PlacesService.createPlace(m_ITOPlace.PlaceID(), m_ITOPlace.PlaceName(), EncLevel.ENC_LEVEL_DONT_CARE,10000,(short) 2);
        m_Place.addPlaceListener(this);
        m_Place.enter();
        System.out.println("enterPlace.............."+m_ITOPlace.PlaceName());
    }
    

    
    public void handleCommunityLifecycleEvent(CommunityLifecycleEvent lifecycleEvent){}
    
    /**
     * Only a login event of type 1 for this place's community refreshes the session and enters the
     * place again.
     */
    public void handleCommunityLoginEvent(CommunityLoginEvent loginEvent)
    {
    	try
        {
    		if (loginEvent.getType() == 1)
            {
                if (m_StrCommunityID.equals(loginEvent.getCommunityId()))
                {
					// Takes the protocol session of the community's real-time session, so services
					// come from the newly logged-in connection.
					m_STSession = (STSession) ((STSession) Activator.getDefault().getITManageApplication().getCommunityByID(m_StrCommunityID).getRtcSession().getProtocolSession());
                    initializeSTServices();
                }
            }
    	}
    	catch(Exception ex){}
    }
    
    public void handleCommunityServiceEvent(CommunityServiceEvent serviceEvent){}
    
    public void handleCommunityStatusEvent(CommunityStatusEvent statusEvent){}


    //PLACES LISTENERS   
    public void activityAdded(PlaceEvent placeEvent){}

    public void activityRemoved(PlaceEvent placeEvent){}
   
    public void addActivityFailed(PlaceEvent placeEvent){}
   
    public void addAllowedUsersFailed(PlaceEvent placeEvent){}
    boolean isErrorMsgOpen = false;
    Timer reEnterTimer = null;
   
    /**
     * Shows one error box at a time: the flag stays true while the dialog is open, so repeated
     * failures, such as those from the re-enter timer, do not stack dialogs.
     */
    public void enterFailed(PlaceEvent placeEvent)
    {
    	try
        {
    		
    		if (!isErrorMsgOpen)
    		{
    		isErrorMsgOpen = true;
    		Display.getDefault().asyncExec(new Runnable()
            {
                public void run()
                {
            		// A throwaway shell parents the modal box and is disposed once the box closes.
            		Shell tmpShell = new Shell();
            		MessageBox tmpMessageBox = new MessageBox(tmpShell, SWT.ICON_ERROR|SWT.OK|SWT.APPLICATION_MODAL);
                    tmpMessageBox.setText("Instant TeamSessions");
                    tmpMessageBox.setMessage("You are unable to enter "+ m_ITOPlace.PlaceName()  + " place. Please try again." );
                    int buttonID = tmpMessageBox.open();
                    tmpShell.dispose();
                    switch (buttonID)
                    {
                      case SWT.OK:
                    	  isErrorMsgOpen = false;
                        break;
                      case SWT.CANCEL:
                    	  isErrorMsgOpen = false;
                        break;
                    }
                }
            });		
    	}
    	}
    	catch(Exception ex){}
    }

    
    /**
     * Sets up everything that needs a live place: stops re-entry, enables the input, rebuilds
     * watch lists and listeners, asks for recent users and archive, loads web pages, adds
     * translation, resends pending text and starts the keepalive.
     */
    public void entered(PlaceEvent placeEvent)
    {
    	try
        {
    		
    		// A successful entry ends the 20-second re-entry loop started by left().
    		if(reEnterTimer!=null && reEnterTimer.isStarted())
			{
			reEnterTimer.stop();
		 	System.out.println("Stop Timer");
			}
    		     		
            Display.getDefault().asyncExec(new Runnable()
            {
                public void run()
                {
                	// With this setting at "1", input stays disabled until an archive payload
                	// arrives in dataReceived.
                	if(m_GlobalConfigurationProperties.get("isSendDisabledBeforeArchive").equals("1"))
                	{
                		txtSend.setEnabled(false);
                		btnSend.setEnabled(false);
    				}
    				else
    				{
                		txtSend.setEnabled(true);
    					btnSend.setEnabled(true);
    				}
                	
                    brwChatArea.setEnabled(true);
                    // Clears the transcript so a re-entry does not append to the old session's
                    // lines.
                    m_ITBrowser.clearAll();
                    m_ITBrowser.redraw();
                }
            });
            // Old lists are closed before new ones are made, so a re-entry does not keep watching
            // users from the earlier session.
            if(m_ParticipantWatchList != null) m_ParticipantWatchList.close();
            if(m_RecentParticipantsWatchList != null) m_RecentParticipantsWatchList.close();
            m_ParticipantWatchList = m_AwarenessService.createWatchList();
            m_ITCmpPlace_participantStatusChanged = new ITCmpPlace_participantStatusChanged(this);
            m_ParticipantWatchList.addStatusListener(m_ITCmpPlace_participantStatusChanged);
            m_RecentParticipantsWatchList = m_AwarenessService.createWatchList();
            m_ITCmpPlace_recentParticipantStatusChanged = new ITCmpPlace_recentParticipantStatusChanged(this);
            m_RecentParticipantsWatchList.addStatusListener(m_ITCmpPlace_recentParticipantStatusChanged);
            
            // left(), sendMessage and the keepalive all rely on these two being set here.
            m_MySelfInPlace = m_Place.getMyselfInPlace();
            m_Section = m_Place.getMySection();
            m_MySelfInPlace.addMyMsgListener(this);
            m_Section.addSectionListener(this);           
            m_ITBrowser.setPlaceDetails(m_ITOPlace.PlaceID(), m_ITOPlace.PlaceName());
            // Asks the server for recent users; the reply comes back as data type 1220 and fills
            // the recent table in dataReceived.
            getRecentUsers();
            if(m_GlobalConfigurationProperties.get("autoRetrieveArchive").equals("1")) 
            {
                getChatHistory(0);
            }                
            Display.getDefault().asyncExec(new Runnable()
            {
                public void run()
                {
                    // The base URL is the server URL cut before its last "/", so for a URL ending
                    // ".../db/page" the tab loads ".../db/appletfreetabs?..." with the place id.
                    ITSUrlData urlData = (ITSUrlData) Activator.getDefault().getITCSettings().ServerURLs().get(m_StrCommunityID);
                    // browser exists only when web tabs are shown, so the URL is set only then.
                    if(Activator.getDefault().getITManageApplication().isShowWebTabs(m_StrCommunityID))
                    {
                    browser.setUrl(urlData.getServerURL().substring(0, urlData.getServerURL().lastIndexOf("/")) + "/appletfreetabs?readform&CurrentTabID=" + m_ITOPlace.PlaceID() + "&jsbridge=true");
                    
                    try
                    {
                        if(Activator.getDefault().getITCSettings().isEnableQrsview())
                        {
                        quick_Browser.setUrl(urlData.getServerURL().substring(0, urlData.getServerURL().lastIndexOf("/")) + "/QRSForms?OpenView");
                        }
                    }
                    catch(Exception e)
        			{
        				Activator.getDefault().log(Level.SEVERE, "Exception quick_Browser: " + e.getMessage() + " :: " + e.toString());      				
        			}
                    }	
                    
                    try
                    { 
                    	// Adds a "Translation Service" tab when translation is enabled, selects it
                    	// and restores the main sash weights so the lower area becomes visible.
                    	if(Activator.getDefault().getITCSettings().EnableTranslation())
                    	{
                        CTabItem Translation = new CTabItem(tabFolder, SWT.NONE);
    			        Translation.setText("Translation Service");
	    			    tabFolder.setSelection(Translation);
	    			    m_TranslationPopup = new TranslationPopup(tabFolder,instance);
	    			    Translation.setControl(m_TranslationPopup.mClient);
	    			    sashForm.setWeights(Activator.getDefault().getITManageApplication().getITDlgPlaceContainer(m_StrCommunityID,PlaceID,isnewWindow).m_intMainSash);
                    	}
    			        
                                       
                      }
                      catch(Exception ex){}
                   
                }
            });
            
            // Messages whose echo never arrived before a disconnect go out again through
            // sendMessage.
            if(pendingMessages.size() > 0)
            {
            	Enumeration tmpEnumeration = pendingMessages.elements();
                
            	while(tmpEnumeration.hasMoreElements())
                {
                    Object message = tmpEnumeration.nextElement();
                    sendMessage((String) message);              
                }
            	
			}
            
            // Keepalive: every 20 s a "Ping" of data type 440 goes to the section and every
            // received 440 resets LastActivityDate. With the last ping seen at 0 s, the tick at 20
            // s sees 20 000 ms (no notice) and the tick at 40 s sees 40 000 ms, over 22 000, so a
            // notice is added and the clock is reset.
            LastActivityDate =new Date();
            // An earlier keepalive timer is stopped first so re-entries do not run two of them.
            if(LastActivityTimer != null && LastActivityTimer.isStarted()) LastActivityTimer.stop();
            LastActivityTimer = new Timer(20000,new TimerListener()
    		{
    			
	                public boolean timerTick()
	                { 
	                	if(m_Place !=null)
        				{
        					m_Section.sendData(440,new String("Ping").getBytes());	
        				}
	                	
        				if((new Date().getTime()-LastActivityDate.getTime())>22000)
        				{
        					
        					m_ITBrowser.addChatRecord("Plug-in", "Server connection broken\u2026.reestablishing connectivity", new Date(), "SENTTEXT");
        					LastActivityDate =new Date();
        				}
	                    return true;
	                }       
            });
            LastActivityTimer.start();
        }
        catch(Exception e)
        {
            
        }
    }
   
    public void invite15UserFailed(PlaceEvent placeEvent){}

	/**
	 * Resets the view to a disconnected state and starts re-entry attempts; listeners on the old
	 * place objects are removed because enterPlace creates new ones.
	 */
	public void left(PlaceEvent placeEvent)
    {
        try
        {   
        	
        	System.out.println("left  PlaceEvent............................");
            Display.getDefault().asyncExec(new Runnable()
            {
                public void run()
                {
                    tblParticipantList.removeAll();
                    tblRecentUsers.removeAll();
                    m_CTabItem.setText(m_ITOPlace.PlaceName());
                    m_TreeItem.setText(m_ITOPlace.PlaceName());
                    txtSend.setEnabled(false);
                    btnSend.setEnabled(false);
                    ToolItemArchiving.setEnabled(false);
                    ToolItemArchiving.setToolTipText("Archiving Status: Off");
                    m_ParticipantWatchList.removeStatusListener(m_ITCmpPlace_participantStatusChanged);
                    m_RecentParticipantsWatchList.removeStatusListener(m_ITCmpPlace_recentParticipantStatusChanged);
                    m_ITBrowser.clearAll();
                    Date tmpDate = new Date();
                    // Shifts the local clock by the server-time difference, like every other
                    // displayed timestamp.
                    tmpDate.setTime(tmpDate.getTime()-m_lngTimeDifference);
                    m_ITBrowser.addChatRecord(((UserInPlace) m_MySelfInPlace).getName(), "=== Disconnected ===", tmpDate, "EVENTTEXT");                    
                    m_ITBrowser.redraw();
                    brwChatArea.setEnabled(false);
                    System.out.println("left  PlaceEvent............................Disconnected");
                    // Runs on the UI thread after the view has been reset.
                    startReEnterInPlace();
                }
            }); 
            m_Place.removePlaceListener(this);
            m_MySelfInPlace.removeMyMsgListener(this);
            m_Section.removeSectionListener(this); 
                    
        }
        catch(Exception e)
        {}
    }
	
	/**
	 * Every 20 s the timer calls enterPlace until entered() stops it; when the community is not
	 * logged in, no timer is started and any earlier one is stopped.
	 */
	public void startReEnterInPlace()
	{
		
		try
		{
			
			reEnterTimer = new Timer(20000, new TimerListener() {
							public boolean timerTick() {
								System.out.println("Try to reenter in place.........");
								enterPlace();
								return true;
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
		catch (Exception e) 
		{
			e.printStackTrace();
		}
			
	}
	/**
	 * Stops a running re-enter timer and drops the reference; with no timer it just clears the
	 * field.
	 */
	public void stopReEnterTimer()
	{
		try
		{
			if (reEnterTimer != null && reEnterTimer.isStarted()) 
			{
				reEnterTimer.stop();
				System.out.println("Stop Timer");
			}	
			reEnterTimer = null;
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			reEnterTimer = null;
		}
	}
    
    public void removeAllowedUsersFailed(PlaceEvent placeEvent){}

    public void sectionAdded(PlaceEvent placeEvent){}

    public void sectionRemoved(PlaceEvent placeEvent){}


    //MyselfInPlace Events
    public void attributeChanged(final PlaceMemberEvent placeMemberEvent)
    {
        // Reacts to member attribute keys: 37132 shows the moderator icon, 8 the typing icon,
        // 888889 reloads the logger prefix and drops matching rows, and 99006, 888888 or any key
        // from 500000000 to 600000000 sets the logger name and drops that row. Dropping a logger
        // row turns archiving on.
        try
        {
            Display.getDefault().asyncExec(new Runnable()
            {
                public void run()
                {
                    if(placeMemberEvent.getAttributeKey() == 37132)
                    {
                        for(int i=0;i<tblParticipantList.getItemCount();i++)
                        {
                            // Ids are compared in lower case, matching how rows store the raw id.
                            if(tblParticipantList.getItem(i).getData("id").toString().toLowerCase().equals(((STUser) placeMemberEvent.getPlaceMember()).getId().getId().toLowerCase()))
                            {
                                tblParticipantList.getItem(i).setImage(0,m_ImgModerator);
                            }
                        }
                    }
                    if(placeMemberEvent.getAttributeKey() == 8)
                    {
                        for(int i=0;i<tblParticipantList.getItemCount();i++)
                        {
                           
                            if(tblParticipantList.getItem(i).getData("id").toString().toLowerCase().equals(((STUser) placeMemberEvent.getPlaceMember()).getId().getId().toLowerCase()))
                            {
                               tblParticipantList.getItem(i).setImage(2,m_ImgTyping);
                            }
                        }
                    }
                    if(placeMemberEvent.getAttributeKey() == 888889)
                    {
                        try
                        {
                            // The prefix is read from the place's attributes rather than from this
                            // event; the last attribute with key 888889 wins.
                            Enumeration tmpEnumeration = m_Place.getAttributes();
                            while(tmpEnumeration.hasMoreElements())
                            {
                                STAttribute tmpSTAttribute = (STAttribute) tmpEnumeration.nextElement();
                                if(tmpSTAttribute.getKey() == 888889)
                                {
                                    m_StrPlaceLoggerPrefix = tmpSTAttribute.getString();                                    
                                }
                            }
                        }
                        catch(Exception e)
                        {
                            
                        }  
                        
                        // Runs from the last row down because dispose shifts later rows up: with
                        // rows 0 to 3, disposing row 2 moves row 3 into slot 2, which a forward
                        // loop would skip.
                        for(int i=tblParticipantList.getItemCount()-1;i>=0;i--)
                        {
                         
                            if(tblParticipantList.getItem(i).getText(2).toLowerCase().startsWith(m_StrPlaceLoggerPrefix.toLowerCase()))
                            {   
                               tblParticipantList.getItem(i).dispose();                               
                               ToolItemArchiving.setEnabled(true);
                               ToolItemArchiving.setToolTipText("Archiving Status: ON");
                            }
                        }
                    }
                    // The range check is inclusive at both ends.
                    if(placeMemberEvent.getAttributeKey()==99006 || placeMemberEvent.getAttributeKey() == 888888 || (placeMemberEvent.getAttributeKey() >= 500000000 && placeMemberEvent.getAttributeKey() <= 600000000))
                    {                	    
                        try
                        {                             
                            m_StrPlaceLoggerName = ((STAttribute) placeMemberEvent.getAttribute()).getString();
                        }
                        catch(Exception e)
                        {
                            
                        }
                        
                        for(int i=tblParticipantList.getItemCount()-1;i>=0;i--)
                        {
                            
                            if(tblParticipantList.getItem(i).getText(2).toLowerCase().equals(m_StrPlaceLoggerName.toLowerCase()))
                            {   
                                tblParticipantList.getItem(i).dispose();
                                ToolItemArchiving.setEnabled(true);
                                ToolItemArchiving.setToolTipText("Archiving Status: ON");
                            }
                        }
                    }                    
                }
            }); 
        }
        catch(Exception e)
        {
            
        }    }

    
    /**
     * Undoes attributeChanged for keys 37132 and 8 by clearing the moderator or typing icon of the
     * matching row.
     */
    public void attributeRemoved(final PlaceMemberEvent placeMemberEvent)
    {
        try
        {            
            Display.getDefault().asyncExec(new Runnable()
            {
                public void run()
                {
                    if(placeMemberEvent.getAttributeKey() == 37132)
                    {
                        for(int i=0;i<tblParticipantList.getItemCount();i++)
                        {
                            if(tblParticipantList.getItem(i).getData("id").toString().toLowerCase().equals(((STUser) placeMemberEvent.getPlaceMember()).getId().getId().toLowerCase()))
                            {
                                tblParticipantList.getItem(i).setImage(0,null);
                            }
                        }
                    }
                    if(placeMemberEvent.getAttributeKey() == 8)
                    {
                        for(int i=0;i<tblParticipantList.getItemCount();i++)
                        {
                           
                            if(tblParticipantList.getItem(i).getData("id").toString().toLowerCase().equals(((STUser) placeMemberEvent.getPlaceMember()).getId().getId().toLowerCase()))
                            {
                               tblParticipantList.getItem(i).setImage(2,null);
                            }
                        }
                    }
                }
            });
        }
        catch(Exception e)
        {
            
        }
    }

    public void changeAttributeFailed(PlaceMemberEvent placeMemberEvent){}
    
    public void queryAttrContentFailed(PlaceMemberEvent placeMemberEvent){}
    
    
    public void removeAttributeFailed(PlaceMemberEvent placeMemberEvent){}
   
    public void sendFailed(PlaceMemberEvent placeMemberEvent){}
    
    
    //MyMsgListener Events
    public void dataReceived(final MyselfEvent myselfEvent)
    {
    	// Dispatches on the data type of section data sent to this user: archive payloads,
    	// keepalive, web-tab refresh and the recent-users list.
    	try
        {
            switch(myselfEvent.getDataType())
            {
                // Types 100, 1200 and 1205 carry an archive; 1205 is compressed and is unpacked by
                // ITArchiveRetrieveRoutinues before parsing.
                case 100:
                case 1200:
                case 1205:
                	Display.getDefault().asyncExec(new Runnable()
                    {
                            public void run()
                            {
                                try
                                {
                                        // The status line is the first child of the window's
                                        // shell, cast to CLabel; the same lookup is used in
                                        // getChatHistory, displayArchiveText and StartArchiving.
                                        CLabel tmpCLabel = (CLabel) m_CTabItem.getParent().getParent().getShell().getChildren()[0];
                                        tmpCLabel.setText("Processing archive data received for " + m_ITOPlace.PlaceName());
                                    
                                    	ToolItemArchiving.setDisabledImage(m_ImgArchivingOff);
                                        ToolItemArchiving.setToolTipText("Archiving Status: On");
                                        
                                    	// Enabling input here pairs with
                                    	// isSendDisabledBeforeArchive, which kept it disabled in
                                    	// entered().
                                    	ToolItemArchiving.setEnabled(true);
                                    	txtSend.setEnabled(true);
                                    	btnSend.setEnabled(true);
                                    
                                   
                                }
                                catch(Exception e){}
                            }
                        });
                	byte[] tmpByteArray;
                	if(myselfEvent.getDataType() == 1205)
                    {
                        tmpByteArray = ITArchiveRetrieveRoutinues.decompressArchive(myselfEvent.getData());
                    }
                    else
                    {
                        tmpByteArray = myselfEvent.getData();
                    }
                    
                // Decodes with the platform default charset.
                String tmpStrArchiveXML = new String(tmpByteArray);
                
                // The since-last-session flag applies to one payload only and is cleared before
                // that payload is shown.
                if(m_bChatHistorySinceLastSession)
                {
                	m_bChatHistorySinceLastSession = false;
                	displayArchiveText(tmpStrArchiveXML,true);
                }
                else
                {
                	displayArchiveText(tmpStrArchiveXML,false);
				}
                	
                break;
                
                
                // Any received keepalive counts as activity for the timer started in entered().
                case 440:
                	LastActivityDate =new Date();
                	break;
                	
                // Type 1000 is what RefreshPluginTabs sends; receivers reload their web-content
                // tab.
                case 1000:
                try
                {
                	System.out.println("REFRESH WEB CONTENT TAB");
                	Display.getDefault().asyncExec(new Runnable()
                    {
                        public void run()
                        {
                        	try
                        	{
                        		browser.refresh();
                        	} 
                        	catch (Exception e) 
                        	{
                        		e.printStackTrace();
                        	}
                        }
                    }); 
                }
                catch(Exception e){e.printStackTrace();}
                break;
                
            // Type 1220 holds the recent-users XML; the table is rebuilt with offline icons, and
            // each user is added to the recent watch list so later status events update the icons.
            case 1220:
                Display.getDefault().asyncExec(new Runnable()
            {
                public void run()
                {
                    String tmpStrRecentUsers = new String(myselfEvent.getData());
                    m_vRecentUsers = getRecentUsers(tmpStrRecentUsers);
                    tblRecentUsers.removeAll();
                    if(m_vRecentUsers.size() > 0)
                    {
                        for(int i=0;i<m_vRecentUsers.size();i++)
                        {
                        	TableItem tmpTableItem = new TableItem(tblRecentUsers, SWT.BORDER);
                            tmpTableItem.setImage(0,m_ImgOffline);
                            tmpTableItem.setText(1,((STUser) m_vRecentUsers.elementAt(i)).getName());
                            tmpTableItem.setData("id",((STUser) m_vRecentUsers.elementAt(i)).getId().getId());
                            tmpTableItem.setData(getITLivePerson(((STUser) m_vRecentUsers.elementAt(i)).getId().getId()).getPerson());
                            m_RecentParticipantsWatchList.addItem(((STUser) m_vRecentUsers.elementAt(i)));
                        }
                    }
                }
            });
                break;
            }
        }
        catch(Exception e){}
    }
    /**
     * Tells the section's members to reload their web-content tab by sending data type 1000; does
     * nothing before a place exists.
     */
    public void RefreshPluginTabs()
    {
    try
    {
    	System.out.println("RefreshPluginTabs..........");
    	    	
    	if(m_Place !=null)
		{
			String strTemp = "RefreshPluginTabs";
			byte[] myByteArray = strTemp.toString().getBytes();
			Section mySection = m_Place.getMySection();
			mySection.sendData(1000,myByteArray);
		}
    }
    catch(Exception ex){ex.printStackTrace();}
    }
   
    /**
     * Expects an enteredUsersList element whose enteredUserInfo entries each have postername and
     * stid. Each user is inserted at index 0, so entries A, B, C come back as C, B, A. No list
     * gives an empty vector; any parse or lookup error gives null.
     */
    public Vector getRecentUsers(String _XML)
    {
        try
        {
            Vector tmpVector = new Vector();
            DocumentBuilderFactory tmpDocumentBuilderFactory = DocumentBuilderFactory.newInstance();
            // Server supplied XML: do not resolve external entities or DTDs
            tmpDocumentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            tmpDocumentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            tmpDocumentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            tmpDocumentBuilderFactory.setExpandEntityReferences(false);
            DocumentBuilder tmpDocumentBuilder = tmpDocumentBuilderFactory.newDocumentBuilder();
            Document tmpDocument = tmpDocumentBuilder.parse(new InputSource(new StringReader(_XML)));
            NodeList tmpNodeList = tmpDocument.getElementsByTagName("enteredUsersList");
            if(tmpNodeList.getLength() != 0)
            {
                Element tmpElement = (Element) tmpNodeList.item(0);
                NodeList tmpNodes = tmpElement.getElementsByTagName("enteredUserInfo");
                for(int j=0;j<tmpNodes.getLength();j++)
                {
                    tmpElement = (Element) tmpNodes.item(j);
                    
                    NodeList tmpNameNodeList = tmpElement.getElementsByTagName("postername");
                    Element tmpNameElement = (Element) tmpNameNodeList.item(0);
                    NodeList tmpSTIDNodeList = tmpElement.getElementsByTagName("stid");
                    Element tmpSTIDElement = (Element) tmpSTIDNodeList.item(0);
                    
                    String tmpUsername = tmpNameElement.getFirstChild().getNodeValue();
                    String tmpSTid = tmpSTIDElement.getFirstChild().getNodeValue();
                    
                    final STUser tmpSTUser = new STUser(new STId(tmpSTid,""), tmpUsername, "");
                     tmpVector.insertElementAt(tmpSTUser, 0);
                
                }                
                return tmpVector;
            }
            else
            {
                return tmpVector;
            }         
        }
        catch(Exception e)
        {
            return null;
        }
    }
   
    /**
     * Requests up to 5 recent users through data type 220; the answer arrives as type 1220.
     */
    public void getRecentUsers()
    {
        try
        {
        	if(m_Place !=null)
			{
				String requestAcrhive = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><listEnteredUsersLimit>5</listEnteredUsersLimit>";
				byte[] myByteArray = requestAcrhive.toString().getBytes();
				Section mySection = m_Place.getMySection();
				mySection.sendData(220,myByteArray);
			}
        }
        catch(Exception ex)
        {
        	
        }
    }
   
    /**
     * Sorts each message into sent, received or moderator text, splits off any translation and
     * clears the pending entry for this user's own echo; input is re-enabled afterwards.
     */
    public void textReceived(final MyselfEvent myselfEvent)
    {
        try
        {
            Display.getDefault().asyncExec(new Runnable()
            {
                public void run()
                {
                    // Own messages are found by comparing login ids of this member and the sender.
                    boolean tmpbMySelf = m_MySelfInPlace.getLoginId().getId().equals(((UserInPlace) myselfEvent.getSender()).getLoginId().getId());
                    String tmpStrUserName = ((UserInPlace) myselfEvent.getSender()).getName();
                    Date tmpDate = new Date();
                    tmpDate.setTime(tmpDate.getTime()-m_lngTimeDifference);
                    if(!tmpbMySelf) //message from someone other then myself
                    {
                        String tmpStrMessage = myselfEvent.getText();
						//Moderator text            
						boolean tmpIsModerator = false;
						// A sender carrying attribute key 37132 has its text shown in the
						// moderator style.
						Enumeration TmpEnumeration = myselfEvent.getSender().getAttributes();
						while(TmpEnumeration.hasMoreElements()){
							STAttribute tmpSTAttribute = (STAttribute) TmpEnumeration.nextElement();
							if(tmpSTAttribute.getKey() == 37132)
								tmpIsModerator = true;
						}
						if(tmpIsModerator)
						{
                            if (tmpStrMessage.indexOf("[(")>=0)
							{
                        		// Everything from the first "[(" on is passed as the translation:
                        		// "Hello[(Hallo)]" gives text "Hello" and translation "[(Hallo)]".
                        		String TranslatedText=tmpStrMessage.substring(tmpStrMessage.indexOf("[("));
                    			tmpStrMessage = tmpStrMessage.substring(0,(tmpStrMessage.indexOf("[(")));
							    m_ITBrowser.addChatRecordTranslation(tmpStrUserName, tmpStrMessage,TranslatedText, tmpDate, "MODERATORTEXT");
                        	}
                        	else
							{
                        	m_ITBrowser.addChatRecord(tmpStrUserName, tmpStrMessage, tmpDate, "MODERATORTEXT");
							}
						}
						else
						{ 
					    if (tmpStrMessage.indexOf("[(")>=0)
						{
                    		String TranslatedText=tmpStrMessage.substring(tmpStrMessage.indexOf("[("));
                			tmpStrMessage = tmpStrMessage.substring(0,(tmpStrMessage.indexOf("[(")));
						    m_ITBrowser.addChatRecordTranslation(tmpStrUserName, tmpStrMessage,TranslatedText, tmpDate, "RECEIVEDTEXT");
                    	}
                    	else
						{
                    	m_ITBrowser.addChatRecord(tmpStrUserName, tmpStrMessage, tmpDate, "RECEIVEDTEXT");
						}
								
							}		
						m_ITBrowser.redraw();
                    }
                    else //mysef
                    {
                        String tmpStrMessage = myselfEvent.getText();
                        // The echo is looked up by its text, the same escaped string sendMessage
                        // stored as key.
                        if(pendingMessages.containsKey(tmpStrMessage))
                        {
                        	pendingMessages.remove(tmpStrMessage);
                        }
                         if (tmpStrMessage.indexOf("[(")>=0)
						 {
	                    		try{
	                    		
	                    		String TranslatedText=tmpStrMessage.substring(tmpStrMessage.indexOf("[("));
	                			tmpStrMessage = tmpStrMessage.substring(0,(tmpStrMessage.indexOf("[(")));
	                			
					    	    m_ITBrowser.addChatRecordTranslation(tmpStrUserName, tmpStrMessage,TranslatedText, tmpDate, "SENTTEXT");
					    	    
	                    	}
	                    	catch(RuntimeException ex)
	                    	{
	                    		
	                    	}
	                    	}
	                    	else
							{
	                    		
	                    	m_ITBrowser.addChatRecord(tmpStrUserName, tmpStrMessage, tmpDate, "SENTTEXT");
							}
	                   
                    }
                    m_ITBrowser.redraw();
                    txtSend.setEnabled(true);
                    btnSend.setEnabled(true);
                }
            });            
        }
        catch(Exception e){}
       
    }    
    //SectionListener Events
    public void addAllowedUsersFailed(SectionEvent sectionEvent){}
   
    public void removeAllowedUsersFailed(SectionEvent sectionEvent){}
   
    /**
     * Drops the departed user's row, adds a "Left Place" event for users other than oneself,
     * updates the count in the tab title and stops watching the user; the logger itself is
     * ignored.
     */
    public void userLeft(final SectionEvent sectionEvent)
    {
        try
        {            
            Display.getDefault().asyncExec(new Runnable()
            {
                public void run()
                {                    
                    String tmpStrUsername = sectionEvent.getUser().getName().toLowerCase();
                    String tmpStrUserId = sectionEvent.getUser().getId().getId().toLowerCase();
                    if(!tmpStrUsername.equals(m_StrPlaceLoggerName.toLowerCase()))
                    {
                        for(int i=tblParticipantList.getItemCount()-1;i>=0;i--)
                        {      
                            if(tblParticipantList.getItem(i).getData("id").toString().toLowerCase().equalsIgnoreCase(tmpStrUserId))
                            {
                                tblParticipantList.setRedraw(false);
                                tblParticipantList.remove(i);
                                tblParticipantList.setRedraw(true);    
                                boolean tmpbMySelf = m_MySelfInPlace.getId().getId().equals(sectionEvent.getUser().getId().getId());
                               
                                if(!tmpbMySelf)
                                {
                                    Date tmpDate = new Date();
                                    tmpDate.setTime(tmpDate.getTime()-m_lngTimeDifference);
                                    m_ITBrowser.addChatRecord(sectionEvent.getUser().getName(), "=== Left Place ===", tmpDate, "EVENTTEXT");
                                    m_ITBrowser.redraw();
                                    // Titles read like "Team (server) (4)" with the server shown,
                                    // or "Team (4)" otherwise, where 4 is the row count after
                                    // removal.
                                    if(m_GlobalConfigurationProperties.getProperty("displayPlaceServerInTab").equals("1"))
                                    {
                                        m_CTabItem.setText(m_ITOPlace.PlaceName()+" (" + m_Place.getServer().getName() + ") (" + tblParticipantList.getItemCount() + ")");
                                        m_TreeItem.setText(m_ITOPlace.PlaceName()+" (" + m_Place.getServer().getName() + ") (" + tblParticipantList.getItemCount() + ")");
                                    }
                                    else
                                    {
                                        m_CTabItem.setText(m_ITOPlace.PlaceName()+" (" + tblParticipantList.getItemCount() + ")");
                                        m_TreeItem.setText(m_ITOPlace.PlaceName()+" (" + tblParticipantList.getItemCount() + ")");
                                    }
                                }
                                // Stops after the first matching row.
                                break;
                            }
                        }
                    m_ParticipantWatchList.removeItem(sectionEvent.getUser());
                    }
                }
            }); 
            // Runs right away on the calling thread, reading the section's users, while the table
            // update above is still queued.
            isPlaceLoggerInRoom();
        }
        catch(Exception e){}
    }
    
    /**
     * Work runs in two phases: on the calling thread each user gets this listener, a watch-list
     * entry and a presence subscription; then on the UI thread rows, events, title and recent list
     * are updated.
     */
    public void usersEntered(final SectionEvent sectionEvent)
    {
        try
        {
            UserInPlace[] tmpUsersInPlace = sectionEvent.getUsers();
            for(int i=0;i<tmpUsersInPlace.length;i++)
            {
                tmpUsersInPlace[i].addUserInPlaceListener(this);
                m_ParticipantWatchList.addItem(tmpUsersInPlace[i]);
                
                try
                {

                    CommunityUtil.getCommunity(m_StrCommunityID).getPresenceService().subscribe(new PresentityKey(((STUser) tmpUsersInPlace[i]).getId().getId()));
                    
                }
                catch(Exception ex){ex.printStackTrace();}                
            }
                    
            
            Display.getDefault().asyncExec(new Runnable()
            {
                public void run()
                {  
                	UserInPlace[] tmpUsersInPlace = sectionEvent.getUsers();
                	
                    for(int i=0;i<tmpUsersInPlace.length;i++)
                    {
                    	// Place loggers are skipped when their name equals the logger name or
                    	// starts with the logger prefix, ignoring case.
                    	if(!tmpUsersInPlace[i].getName().toLowerCase().equals(m_StrPlaceLoggerName.toLowerCase()) && !tmpUsersInPlace[i].getName().toLowerCase().startsWith(m_StrPlaceLoggerPrefix.toLowerCase()))
                    	{
                        boolean tmpbUserInPlace = false;
                        for(int j=0;j<tblParticipantList.getItemCount();j++)
                        {
                        	if(tblParticipantList.getItem(j).getData("id").toString().toLowerCase().equalsIgnoreCase(tmpUsersInPlace[i].getId().getId()))
                                tmpbUserInPlace = true;
                        }
                        //No Need To Put another Entry into Main List Of Users
                        if(!tmpbUserInPlace)
                        {
                        	TableItem tmpTableItem = new TableItem(tblParticipantList, SWT.BORDER);
                            tmpTableItem.setImage(1,m_ImgOffline);
                            tmpTableItem.setText(2,tmpUsersInPlace[i].getName());
                            tmpTableItem.setData("id",tmpUsersInPlace[i].getId().getId());                            
                            tmpTableItem.setData(getITLivePerson(tmpUsersInPlace[i].getId().getId()).getPerson());
                        }
                        
                        boolean tmpbMySelf = m_MySelfInPlace.getId().getId().equals(tmpUsersInPlace[i].getId().getId());                  
                        // Entry events are written only for users other than oneself and only when
                        // the event carries exactly one user.
                        if(!tmpbMySelf && tmpUsersInPlace.length == 1)
                        {
                            Date tmpDate = new Date();
                            tmpDate.setTime(tmpDate.getTime()-m_lngTimeDifference);
                            m_ITBrowser.addChatRecord(tmpUsersInPlace[i].getName(), "=== Entered Place ===", tmpDate, "EVENTTEXT");
                        }
                    	}
                    }
                    
                    m_ITBrowser.redraw();
                    if(m_GlobalConfigurationProperties.getProperty("displayPlaceServerInTab").equals("1"))
                    {
                        m_CTabItem.setText(m_ITOPlace.PlaceName()+" (" + m_Place.getServer().getName() + ") (" + tblParticipantList.getItemCount() + ")");
                        m_TreeItem.setText(m_ITOPlace.PlaceName()+" (" + m_Place.getServer().getName() + ") (" + tblParticipantList.getItemCount() + ")");
                    }
                    else
                    {
                        m_CTabItem.setText(m_ITOPlace.PlaceName()+" (" + tblParticipantList.getItemCount() + ")");
                        m_TreeItem.setText(m_ITOPlace.PlaceName()+" (" + tblParticipantList.getItemCount() + ")");
                    }                 
                                        
                    // Only the last user of the event moves into the recent list.
                    STUser tmpSTUser = (STUser) tmpUsersInPlace[tmpUsersInPlace.length - 1];
                    
                    //Remove the user if he\she already exist in Recent Users List
                    for(int i=tblRecentUsers.getItemCount()-1;i>=0;i--)
                    {     			
                        // A user already in the recent list is removed first, so re-entering moves
                        // them to the end.
                        if(tblRecentUsers.getItem(i).getData("id").toString().toLowerCase().equals(tmpSTUser.getId().getId().toLowerCase()))
                        {
                        	tblRecentUsers.setRedraw(false);
                        	tblRecentUsers.remove(i);
                        	tblRecentUsers.setRedraw(true);
                        	
                        	m_vRecentUsers.removeElement(tmpSTUser);
                        	break;
                        }
                    }
                   	
                    if(tmpSTUser != null)
                    {                    		                        	
                        m_RecentParticipantsWatchList.addItem(tmpSTUser);
                        m_vRecentUsers.addElement(tmpSTUser);  
                          
                        TableItem tmpTableItem = new TableItem(tblRecentUsers, SWT.BORDER);
                        tmpTableItem.setImage(0,m_ImgOffline);
                        tmpTableItem.setText(1,tmpSTUser.getName());
                        tmpTableItem.setData("id",tmpSTUser.getId().getId());                            
                        tmpTableItem.setData(getITLivePerson(tmpSTUser.getId().getId()).getPerson());
                        
                        // The list keeps five users: on the sixth, the oldest at index 0 leaves
                        // the table, the watch list and the vector.
                        if(m_vRecentUsers.size() > 5)
                        {
                            for(int i=0;i<tblRecentUsers.getItemCount();i++)
                            {     
                                if(tblRecentUsers.getItem(i).getData("id").toString().toLowerCase().equals(((STUser) m_vRecentUsers.elementAt(0)).getId().getId().toLowerCase()))
                                {
                                    tblRecentUsers.remove(i);
                                    break;
                                }
                            }
                            //Removed Already From the Recent Users List
                            m_RecentParticipantsWatchList.removeItem((STUser) m_vRecentUsers.elementAt(0));
                            m_vRecentUsers.removeElementAt(0);
                        }                        
                    }                   
                }
            });
            isPlaceLoggerInRoom();
            
            
                       
        }
        catch(Exception happen){}
    }        
    //STWatchList Events
    public class ITCmpPlace_participantStatusChanged extends StatusAdapter
    {
        /**
         * Forwards status events of the participant watch list to participantStatusChanged.
         */
        ITCmpPlace adaptee;
        ITCmpPlace_participantStatusChanged(ITCmpPlace adaptee)
        {
            this.adaptee = adaptee;
        }
        public void userStatusChanged(StatusEvent statusEvent)
        {
            adaptee.participantStatusChanged(statusEvent);
        }
    }
    
    /**
     * A separate adapter for the recent list, so each watch list updates only its own table and
     * can be detached by itself.
     */
    public class ITCmpPlace_recentParticipantStatusChanged extends StatusAdapter
    {
        ITCmpPlace adaptee;
        ITCmpPlace_recentParticipantStatusChanged(ITCmpPlace adaptee)
        {
            this.adaptee = adaptee;
        }
        public void userStatusChanged(StatusEvent statusEvent)
        {
            adaptee.recentParticipantStatusChanged(statusEvent);
        }
    }
    
    /**
     * Maps each status type to an icon in column 0 of matching recent rows: 0 offline, 32 active,
     * 128 do-not-disturb, 512 and 544 mobile, and 8, 64, 96 or any other value away. The status
     * text is stored under "desc".
     */
    public void recentParticipantStatusChanged(final StatusEvent statusEvent)
    {
    	try
        {
            Display.getDefault().asyncExec(new Runnable()
            {
                public void run()
                {
                    STWatchedUser[] tmpSTWatchedUsers = statusEvent.getWatchedUsers();
                	for(int i=0 ; i<tmpSTWatchedUsers.length;i++)
                    {
                        STUser tmpSTUser = (STUser) tmpSTWatchedUsers[i];
                        for(int j=0;j<tblRecentUsers.getItemCount();j++)
                        {
                            if(tblRecentUsers.getItem(j).getData("id").toString().toLowerCase().equals(tmpSTUser.getId().getId().toLowerCase()))
                            {
                                switch(tmpSTWatchedUsers[i].getStatus().getStatusType())
                                {
                                    case(0):
                                        tblRecentUsers.getItem(j).setImage(0,m_ImgOffline);
                                        break;
                                    case(8):
                                        tblRecentUsers.getItem(j).setImage(0,m_ImgAway);
                                        break;
                                    case(32):
                                        tblRecentUsers.getItem(j).setImage(0,m_ImgActive);
                                        break;
                                    case(64):
                                        tblRecentUsers.getItem(j).setImage(0,m_ImgAway);
                                        break;
                                    case(96):
                                        tblRecentUsers.getItem(j).setImage(0,m_ImgAway);
                                        break;
                                    case(128):
                                        tblRecentUsers.getItem(j).setImage(0,m_ImgDND);
                                        break;
                                    case(512):
                                        tblRecentUsers.getItem(j).setImage(0,m_ImgMobile);
                                        break;
                                    case(544):
                                        tblRecentUsers.getItem(j).setImage(0,m_ImgMobile);
                                        break;
                                    default:
                                        tblRecentUsers.getItem(j).setImage(0,m_ImgAway);
                                        break;
                                }                                
                                tblRecentUsers.getItem(j).setData("desc", tmpSTWatchedUsers[i].getStatus().getStatusDescription());
                            }
                        }
                    }       
                }
            });
        }
        catch(Exception happen){}
    }
    
    /**
     * Same mapping as recentParticipantStatusChanged, applied to column 1 of the participant
     * table.
     */
    public void participantStatusChanged(final StatusEvent statusEvent)
    {
        try
        {
            Display.getDefault().asyncExec(new Runnable()
            {
                public void run()
                {
                    STWatchedUser[] tmpSTWatchedUsers = statusEvent.getWatchedUsers();
                    for(int i=0 ; i<tmpSTWatchedUsers.length;i++)
                    {
                        STUser tmpSTUser = (STUser) tmpSTWatchedUsers[i];
                        for(int j=0;j<tblParticipantList.getItemCount();j++)
                        {
                            if(tblParticipantList.getItem(j).getData("id").toString().toLowerCase().equals(tmpSTUser.getId().getId().toLowerCase()))
                            {
                                switch(tmpSTWatchedUsers[i].getStatus().getStatusType())
                                {
                                    case(0):
                                        tblParticipantList.getItem(j).setImage(1,m_ImgOffline);
                                        break;
                                    case(8):
                                        tblParticipantList.getItem(j).setImage(1,m_ImgAway);
                                        break;
                                    case(32):
                                        tblParticipantList.getItem(j).setImage(1,m_ImgActive);
                                        break;
                                    case(64):
                                        tblParticipantList.getItem(j).setImage(1,m_ImgAway);
                                        break;
                                    case(96):
                                        tblParticipantList.getItem(j).setImage(1,m_ImgAway);
                                        break;
                                    case(128):
                                        tblParticipantList.getItem(j).setImage(1,m_ImgDND);
                                        break;
                                    case(512):
                                        tblParticipantList.getItem(j).setImage(1,m_ImgMobile);
                                        break;
                                    case(544):
                                        tblParticipantList.getItem(j).setImage(1,m_ImgMobile);
                                        break;
                                    default:
                                        tblParticipantList.getItem(j).setImage(1,m_ImgAway);
                                        break;
                                }                                
                                tblParticipantList.getItem(j).setData("desc", tmpSTWatchedUsers[i].getStatus().getStatusDescription());
                            }
                        }
                    }       
                }
            });
        }
        catch(Exception e)
        {
            
        }
    }
    
    
    private class CompositeDisposeListener implements DisposeListener
    {
        public void widgetDisposed(DisposeEvent e)
        {
            do_composite_widgetDisposed(e);
        }
    }
   
    private class BtnSendSelectionListener extends SelectionAdapter
    {
        public void widgetSelected(SelectionEvent e)
        {
            do_btnSend_widgetSelected(e);
        }
    }
   
    /**
     * mouseExit uses the hover handler too; outside the table no row is found, so the card is
     * disposed and only the tooltip is set.
     */
    private class TblParticipantListMouseTrackListener extends MouseTrackAdapter
    {
        public void mouseHover(MouseEvent e)
        {
            do_tblParticipantList_mouseHover(e);
        }
        public void mouseExit(MouseEvent e)
        {
            do_tblParticipantList_mouseHover(e);
        }
    }
   
    private class TxtSendKeyListener extends KeyAdapter
    {
        public void keyPressed(KeyEvent e)
        {
            do_txtSend_keyPressed(e);
        }
    }
   
    private class BtnSendKeyListener extends KeyAdapter
    {
        public void keyPressed(KeyEvent e)
        {
            do_btnSend_keyPressed(e);
        }
    }
   
    private class TxtSendModifyListener implements ModifyListener
    {
        public void modifyText(ModifyEvent e)
        {
            do_txtSend_modifyText(e);
        }
    }
   
    private class ToolItemArchivingSelectionListener extends SelectionAdapter
    {
        public void widgetSelected(SelectionEvent e)
        {
            do_ToolItemArchiving_widgetSelected(e);
        }
    }
   
    private class MnuOneHourSelectionListener extends SelectionAdapter
    {
        public void widgetSelected(SelectionEvent e)
        {
            do_mnuOneHour_widgetSelected(e);
        }
    }
  
    private class MnuTwoHourSelectionListener extends SelectionAdapter
    {
        public void widgetSelected(SelectionEvent e)
        {
            do_mnuTwoHour_widgetSelected(e);
        }
    }
   
   
    private class MnuThreeHourSelectionListener extends SelectionAdapter
    {
        public void widgetSelected(SelectionEvent e)
        {
            do_mnuThreeHour_widgetSelected(e);
        }
    }
   
    private class MnuFourHourSelectionListener extends SelectionAdapter
    {
        public void widgetSelected(SelectionEvent e)
        {
            do_mnuFourHour_widgetSelected(e);
        }
    }
   
    private class MnuEightHourSelectionListener extends SelectionAdapter
    {
        public void widgetSelected(SelectionEvent e)
        {
            do_mnuEightHour_widgetSelected(e);
        }
    }
   
  
    private class MnuSinceILeftSelectionListener extends SelectionAdapter
    {
        public void widgetSelected(SelectionEvent e)
        {
            do_mnuSinceILeft_widgetSelected(e);
        }
    }
   
    private class MenuMenuListener extends MenuAdapter
    {
        public void menuShown(MenuEvent e)
        {
            do_menu_menuShown(e);
        }
    }
   
    private class ClearAllMenuItemSelectionListener extends SelectionAdapter
    {
        public void widgetSelected(SelectionEvent e)
        {
            do_clearAllMenuItem_widgetSelected(e);
        }
    }
   
    private class SelectallMenuItemSelectionListener extends SelectionAdapter
    {
        public void widgetSelected(SelectionEvent e)
        {
            do_selectallMenuItem_widgetSelected(e);
        }
    }
   
    private class CopyMenuItemSelectionListener extends SelectionAdapter
    {
        public void widgetSelected(SelectionEvent e)
        {
            do_copyMenuItem_widgetSelected(e);
        }
    }
   
    private class FontPropertiesMenuItemSelectionListener extends SelectionAdapter
    {
        public void widgetSelected(SelectionEvent e)
        {
            do_fontPropertiesMenuItem_widgetSelected(e);
        }
    }
   
    private class ColorPropertiesMenuItemSelectionListener extends SelectionAdapter
    {
        public void widgetSelected(SelectionEvent e)
        {
            do_colorPropertiesMenuItem_widgetSelected(e);
        }
    }
   
    private class LayoutPropertiesMenuItemSelectionListener extends SelectionAdapter
    {
        public void widgetSelected(SelectionEvent e)
        {
            do_layoutPropertiesMenuItem_widgetSelected(e);
        }
    }
   
    private class TblRecentUsersMouseTrackListener extends MouseTrackAdapter
    {
        public void mouseHover(MouseEvent e)
        {
            do_tblRecentUsers_mouseHover(e);
        }
        public void mouseExit(MouseEvent e)
        {
            do_tblRecentUsers_mouseHover(e);
        }
    }
  
    private class SashForm_2ControlListener extends ControlAdapter
    {
        public void controlResized(ControlEvent e)
        {
            do_sashForm_2_controlResized(e);
        }
    }
   
    private class TblViewerRecentUsersIDoubleClickListener implements IDoubleClickListener
    {
        public void doubleClick(DoubleClickEvent e)
        {
            do_tblViewerRecentUsers_doubleClick(e);
        }
    }
   
    private class TblViewerParticipantListIDoubleClickListener implements IDoubleClickListener
    {
        public void doubleClick(DoubleClickEvent e)
        {
            do_tblViewerParticipantList_doubleClick(e);
        }
    }
   
    /**
     * Only resizes matter; moves are ignored.
     */
    private class TblViewerParticipantListControlListener implements ControlListener
    {
        public void controlMoved(ControlEvent e)
        {
        }
        public void controlResized(ControlEvent e)
        {
            do_tblViewerParticipantList_controlResized(e);
        }
    }
   
    private class Composite_2ControlListener extends ControlAdapter
    {
        public void controlResized(ControlEvent e)
        {
            do_composite_2_controlResized(e);
        }
    }
   
    private class Mnu36HoursSelectionListener extends SelectionAdapter
    {
        public void widgetSelected(SelectionEvent e)
        {
            do_mnu36Hours_widgetSelected(e);
        }
    }
   
    private class MnuTwelveHourSelectionListener extends SelectionAdapter
    {
        public void widgetSelected(SelectionEvent e)
        {
            do_mnuTwelveHour_widgetSelected(e);
        }
    }
   
    private class Mnu24HourSelectionListener extends SelectionAdapter
    {
        public void widgetSelected(SelectionEvent e)
        {
            do_mnu24Hour_widgetSelected(e);
        }
    }
  
    /**
     * Stops the re-enter, keepalive and test timers, leaves the place and detaches every listener;
     * the steps run in order and an exception in one skips the rest.
     */
    protected void do_composite_widgetDisposed(DisposeEvent e)
    {
        try
        {
            stopReEnterTimer();
            if (LastActivityTimer != null && LastActivityTimer.isStarted()){
    			LastActivityTimer.stop();
    		}
            if(m_Place.isInPlace())
            {                    
                m_Place.leave(0);
                m_MySelfInPlace.removeMyMsgListener(this);
                m_Section.removeSectionListener(this);
                m_ParticipantWatchList.removeStatusListener(m_ITCmpPlace_participantStatusChanged);
                m_RecentParticipantsWatchList.removeStatusListener(m_ITCmpPlace_recentParticipantStatusChanged);                    
            }
            m_Place.removePlaceListener(this);
            m_CommunityServiceInternal.unregisterCommunityListener(this);
            
            if (TestMessageTimer != null && TestMessageTimer.isStarted()){
    			TestMessageTimer.stop();
    		}
        }
        catch(Exception ex){ex.printStackTrace();
        }
    }
    

    /**
     * Sends the input text, re-reads the client settings, then clears the input and gives it focus
     * again.
     */
    protected void do_btnSend_widgetSelected(SelectionEvent e)
    {
        try
        {
            sendMessage(txtSend.getText());
            Activator.getDefault().getITCSettings().readSettings();
             txtSend.setText("");
            txtSend.setFocus();
        }
        catch(Exception ex){}
    }
    
    /**
     * Replaces any open card with one for the Person stored on the row under the pointer; with no
     * row there, only the tooltip is set.
     */
    protected void do_tblParticipantList_mouseHover(MouseEvent e)
    {
        try
        {
            if(m_HoverBusinessCard != null)
            {
                m_HoverBusinessCard.dispose();
            }
            TableItem tmpTableItem = tblParticipantList.getItem(new Point(e.x,e.y));
            if(tmpTableItem != null)
            {
                m_HoverBusinessCard = new  HoverBusinessCard(getShell(),(Person) tmpTableItem.getData(),"");
                m_HoverBusinessCard.show(getShell().getDisplay().getCursorLocation());
            }            
            else
            {
                tblParticipantList.setToolTipText("Participant list");
            }
        }
        catch(Exception ex){}
    }
    
    /**
     * Enter without Shift sends and clears the input; with Shift, Enter is cancelled too, so Enter
     * never adds a line break.
     */
    protected void do_txtSend_keyPressed(KeyEvent e)
    {
    	try{
    		String tmpStrMessage = new String();
    		if((e.stateMask & SWT.SHIFT) == 0){
    			if(e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR)
    			{
    				e.doit = false;     
                	
                	// The input is cleared before sending so the text cannot be sent twice by a
                	// fast second Enter.
                	tmpStrMessage = txtSend.getText();
                	txtSend.setText("");
                	sendMessage(tmpStrMessage);
                	
    			}
    		}
    		else{
    			if(e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR)
    				e.doit = false;
    		}
    	}
    	catch(Exception ex){}
    }
    
    
    
    /**
     * Enter while the send button has focus sends the same as a click.
     */
    protected void do_btnSend_keyPressed(KeyEvent e)
    {
        try
        {
            if(e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR)
            {
                sendMessage(txtSend.getText());
                txtSend.setText("");
                txtSend.setFocus();
            }
        }
        catch(Exception ex){}
    }
    
    /**
     * Sets attribute 8 once when the input holds non-blank text and removes it when the input is
     * blank, so whitespace alone counts as not typing.
     */
    protected void do_txtSend_modifyText(ModifyEvent e)
    {
        try
        {
            if(m_Place != null)
            {
                if(m_Place.isInPlace())
                {
                    if(txtSend.getText().trim().length() > 0)
                    {
                        if(!bIsTyping)
                        {
                            m_MySelfInPlace.changeAttribute(new STExtendedAttribute(8));                                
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
        }
        catch(Exception ex){}
    }
    
    /**
     * Appends text to the input without sending it.
     */
    public void appendMessage(String _Message)
    {
        try
        {
            txtSend.append(_Message);
        }
        catch(Exception ex){}
    }
    
    /**
     * Draws a separator line through m_ITBrowser.sendline and repaints.
     */
    public void SetMark()
    {
    	try
		{			
			m_ITBrowser.sendline();
			m_ITBrowser.redraw();
		}
		 catch(RuntimeException e)
		     {
		         e.printStackTrace();
		     }
		   
    	
    }
    
    
    /**
     * Passes the flag to m_ITBrowser.ArchiveTextRedraw and repaints the transcript.
     */
    public void displayArchiveText(boolean value)
    {
    	try
		{			
			m_ITBrowser.ArchiveTextRedraw(value);
			m_ITBrowser.redraw();
		}
		 catch(RuntimeException e)
		     {
		         e.printStackTrace();
		     }
		   
    	
    }
    /**
     * Sends one chat line: "!!" commands stay local, normal text is HTML-escaped, quick reports
     * lose their marker and skip escaping, the text is recorded as pending, and the send itself
     * happens on the UI thread, translated when enabled.
     */
    public void sendMessage(String _Message)
    {
    	try
        {
            Activator.getDefault().log(Level.INFO, "sendMessage()  "+_Message);
            if(m_Place == null)
                return;
           
            // A recognised command returns true and is never sent to the place.
            if(!processCommand(_Message))
            {
            	String tmpStrOriginalMessage = _Message;
                
            	

            	if(!_Message.startsWith(QUICK_REPORT))
            	{
                	// "&" is replaced first; otherwise the "&" in "&lt;" would itself become
                	// "&amp;lt;". "a<b & c" becomes "a&lt;b &amp; c".
                	_Message = Pattern.compile("&").matcher(_Message).replaceAll("&amp;");
                	_Message = Pattern.compile("<").matcher(_Message).replaceAll("&lt;");
                	_Message = Pattern.compile(">").matcher(_Message).replaceAll("&gt;");
                	_Message = Pattern.compile("\"").matcher(_Message).replaceAll("&quot;");
            	}
            	
            	else
            	{
            		
            		// The marker holds a NUL that typed text cannot contain, so only the JSBridge
            		// path reaches this branch and sends its markup unescaped.
            		_Message = _Message.substring(QUICK_REPORT.length());
            	}
            	// The key is the text as it goes out, matching the echo that textReceived looks
            	// up.
            	if (!pendingMessages.containsKey(_Message))
            	{
                	pendingMessages.put(_Message, tmpStrOriginalMessage);
            	}
                	
            	final String SendText=_Message; 
	            try{
					Display.getDefault().asyncExec(new Runnable()
					{
						public void run()
						{
		            			// When inbound translation is on and the output panel reports its
		            			// selection state as disabled, the text is translated for this
		            			// user and place before sending; a translation failure falls back
		            			// to the plain text.
		            			if(Activator.getDefault().getPreferenceStore().getBoolean("com.ibm.collaboration.realtime.instant.team.translation.inbound.enabled"))
		            			{	
		            				try
		                			{
		            					if(Activator.getDefault().getOutputControlPanel(m_ITOPlace.PlaceName()).selectionDesable()){		            					
		            						m_Section.sendText(m_TranslationMessage.TranslateTextSender(SendText, m_MySelfInPlace.getId().getId(),m_ITOPlace.PlaceName()));
		            					}
		            					else{		            						
		            						m_Section.sendText(SendText);
		            					}
		                			}
		            				catch (RuntimeException e) {
										Activator.getDefault().log(Level.SEVERE, "sendMessage() Failed because translation server not available or invalid translation service " + e.getMessage() + " :1: " + e.toString());
										e.printStackTrace();
										m_Section.sendText(SendText);
									}
		            			}
		            			else
		            				m_Section.sendText(SendText);
		
		            			// Returns focus to the input after every send.
		            			txtSend.setFocus();	            				
						}
					});
    				
				}
				catch(Exception e)
				{
					Activator.getDefault().log(Level.SEVERE, "sendMessage() Failed " + e.getMessage() + " :2: " + e.toString());
					e.printStackTrace();
				}
            
            
            }
           
        }
        catch(Exception e)
        {
        	Activator.getDefault().log(Level.SEVERE, "sendMessage() Failed " + e.getMessage() + " :3: " + e.toString());
        	e.printStackTrace();
        }
    }
    
    public ITBrowser getITBrowser(){
    	return m_ITBrowser;
    }
        
    /**
     * An arrow click opens the menu just under the item, converting the item's bottom-left corner
     * to display coordinates.
     */
    private static void addDropDown(final ToolItem item, final Menu menu) 
    {
        item.addListener(SWT.Selection, new Listener() 
        {
            public void handleEvent(Event event) 
            {
                if (event.detail == SWT.ARROW) 
                {
                    Rectangle rect = item.getBounds();
                    Point pt = new Point(rect.x, rect.y + rect.height);
                    pt = item.getParent().toDisplay(pt);
                    menu.setLocation(pt.x, pt.y);
                    menu.setVisible(true);
                }
            }
        });
    }    
    
    /**
     * Clicks on the arrow are handled by addDropDown, so only the body of the item requests the
     * default archive.
     */
    protected void do_ToolItemArchiving_widgetSelected(SelectionEvent e)
    {
        try
        {
        	if(e.detail != SWT.ARROW)
        	{
        		getChatHistory(0);
        	}
        }
        catch(Exception ex){}
    }
    
    /**
     * Sends an archive request only while in the place. -1 and 0 send "100" as type 205 when
     * compressed archives are configured, else 200; -1 also sets the since-last-session flag. 1,
     * 2, 3, 4, 8, 12, 24 and 36 send XML with that age limit as type 210; other values send
     * nothing.
     */
    public void getChatHistory(final int _Hours)
    {
    	try
    	{
	    	Display.getDefault().asyncExec(new Runnable()
	        {
	            public void run()
	            {
	            	String tmpStrRequestArchive = new String("");
	           		byte[] tmpByteArray;
	           
	           		if(m_Place != null && m_Place.isInPlace())
	                {
	                    CLabel tmpCLabel = (CLabel) m_CTabItem.getParent().getParent().getShell().getChildren()[0];
	                    tmpCLabel.setText("Retrieving archive for " + m_ITOPlace.PlaceName());	                    
	                    
	                    // Starts the watchdog that reports when no archive was retrieved.
	                    StartArchiving();
	                    switch(_Hours)
	                    {	                    	
	                    	case(-1): //Since I last left session.
	                        tmpStrRequestArchive = "100";                        
	                        tmpByteArray = tmpStrRequestArchive.getBytes();
	                        if(m_GlobalConfigurationProperties.get("retrieveCompressedArchive").equals("1"))
	                        {                    
	                            m_Section.sendData(205, tmpByteArray);
	                        }
	                        else
	                        {                        
	                            m_Section.sendData(200, tmpByteArray);
	                        }
	                            m_bChatHistorySinceLastSession = true;
	                    	break;
	                    	case(0): //User requests a chat archive.                        
	                        tmpStrRequestArchive = "100";                        
	                        tmpByteArray = tmpStrRequestArchive.getBytes();
	                        if(m_GlobalConfigurationProperties.get("retrieveCompressedArchive").equals("1"))
	                        {                    
	                            m_Section.sendData(205, tmpByteArray);
	                        }
	                        else
	                        {                        
	                            m_Section.sendData(200, tmpByteArray);
	                        }
	                        break;
	                    case (1):
	                    	if(m_GlobalConfigurationProperties.get("retrieveCompressedArchive").equals("1"))
	                        {
	                    		// For 1 hour with compression on, the request body is the age
	                    		// limit 1 plus compressedArchive YES, sent as type 210; the other
	                    		// hour cases differ only in the number.
	                    		tmpStrRequestArchive = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><isArchiveAgeLimit>1</isArchiveAgeLimit><compressedArchive>YES</compressedArchive>";
	                    	}
	                    	else
	                    	{
	                    		tmpStrRequestArchive = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><isArchiveAgeLimit>1</isArchiveAgeLimit><compressedArchive>NO</compressedArchive>";
	                    	}
	                    	tmpByteArray = tmpStrRequestArchive.getBytes();
	                        m_Section.sendData(210, tmpByteArray);
	                        break;
	                    case (2):
	                    	if(m_GlobalConfigurationProperties.get("retrieveCompressedArchive").equals("1"))
	                        {
	                    		tmpStrRequestArchive = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><isArchiveAgeLimit>2</isArchiveAgeLimit><compressedArchive>YES</compressedArchive>";
	                    	}
	                    	else
	                    	{
	                    		tmpStrRequestArchive = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><isArchiveAgeLimit>2</isArchiveAgeLimit><compressedArchive>NO</compressedArchive>";
	                    	}
	                    	tmpByteArray = tmpStrRequestArchive.getBytes();
	                        m_Section.sendData(210, tmpByteArray);
	                        break;
	                    case (3):
	                    	if(m_GlobalConfigurationProperties.get("retrieveCompressedArchive").equals("1"))
	                        {
	                    		tmpStrRequestArchive = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><isArchiveAgeLimit>3</isArchiveAgeLimit><compressedArchive>YES</compressedArchive>";
	                    	}
	                    	else
	                    	{
	                    		tmpStrRequestArchive = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><isArchiveAgeLimit>3</isArchiveAgeLimit><compressedArchive>NO</compressedArchive>";
	                    	}
	                    	tmpByteArray = tmpStrRequestArchive.getBytes();
	                        m_Section.sendData(210, tmpByteArray);
	                        break;
	                    case (4):
	                    	if(m_GlobalConfigurationProperties.get("retrieveCompressedArchive").equals("1"))
	                        {
	                    		tmpStrRequestArchive = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><isArchiveAgeLimit>4</isArchiveAgeLimit><compressedArchive>YES</compressedArchive>";
	                    	}
	                    	else
	                    	{
	                    		tmpStrRequestArchive = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><isArchiveAgeLimit>4</isArchiveAgeLimit><compressedArchive>NO</compressedArchive>";
	                    	}
	                    	tmpByteArray = tmpStrRequestArchive.getBytes();
	                        m_Section.sendData(210, tmpByteArray);
	                        break;
	                    case (8):
	                    	if(m_GlobalConfigurationProperties.get("retrieveCompressedArchive").equals("1"))
	                        {
	                    		tmpStrRequestArchive = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><isArchiveAgeLimit>8</isArchiveAgeLimit><compressedArchive>YES</compressedArchive>";
	                    	}
	                    	else
	                    	{
	                    		tmpStrRequestArchive = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><isArchiveAgeLimit>8</isArchiveAgeLimit><compressedArchive>NO</compressedArchive>";
	                    	}
	                    	tmpByteArray = tmpStrRequestArchive.getBytes();
	                        m_Section.sendData(210, tmpByteArray);
	                        break;
	                        
	                    case (12):    
	                    	if(m_GlobalConfigurationProperties.get("retrieveCompressedArchive").equals("1"))
	                        {
	                    		tmpStrRequestArchive = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><isArchiveAgeLimit>12</isArchiveAgeLimit><compressedArchive>YES</compressedArchive>";
	                    	}
	                    	else
	                    	{
	                    		tmpStrRequestArchive = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><isArchiveAgeLimit>12</isArchiveAgeLimit><compressedArchive>NO</compressedArchive>";
	                    	}
	                    	tmpByteArray = tmpStrRequestArchive.getBytes();
	                        m_Section.sendData(210, tmpByteArray);
	                        break;
	                        
	                    case (24):    
	                    	if(m_GlobalConfigurationProperties.get("retrieveCompressedArchive").equals("1"))
	                        {
	                    		tmpStrRequestArchive = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><isArchiveAgeLimit>24</isArchiveAgeLimit><compressedArchive>YES</compressedArchive>";
	                    	}
	                    	else
	                    	{
	                    		tmpStrRequestArchive = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><isArchiveAgeLimit>24</isArchiveAgeLimit><compressedArchive>NO</compressedArchive>";
	                    	}
	                    	tmpByteArray = tmpStrRequestArchive.getBytes();
	                        m_Section.sendData(210, tmpByteArray);
	                        break;
	                
	                    case (36):    
	                    	if(m_GlobalConfigurationProperties.get("retrieveCompressedArchive").equals("1"))
	                        {
	                    		tmpStrRequestArchive = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><isArchiveAgeLimit>36</isArchiveAgeLimit><compressedArchive>YES</compressedArchive>";
	                    	}
	                    	else
	                    	{
	                    		tmpStrRequestArchive = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><isArchiveAgeLimit>36</isArchiveAgeLimit><compressedArchive>NO</compressedArchive>";
	                    	}
	                    	tmpByteArray = tmpStrRequestArchive.getBytes();
	                        m_Section.sendData(210, tmpByteArray);
	                        break;            
	                
	                    }
	                }
	            }
	        });	
    	}
    	catch(Exception ex){}
    }
    	
    /**
     * Each hour item passes its own count to getChatHistory.
     */
    protected void do_mnuOneHour_widgetSelected(SelectionEvent e)
    {
        try
        {
            getChatHistory(1);
        }
        catch(Exception ex){}
    }
   
    protected void do_mnuTwoHour_widgetSelected(SelectionEvent e)
    {
        try
        {
            getChatHistory(2);
        }
        catch(Exception ex){}
    }
    
    protected void do_mnuThreeHour_widgetSelected(SelectionEvent e)
    {
        try
        {
            getChatHistory(3);
        }
        catch(Exception ex){}
    }
   
    protected void do_mnuFourHour_widgetSelected(SelectionEvent e)
    {
        try
        {
            getChatHistory(4);
        }
        catch(Exception ex){}
    }
   
    protected void do_mnuEightHour_widgetSelected(SelectionEvent e)
    {
        try
        {
            getChatHistory(8);
        }
        catch(Exception ex){}
    }
    
    /**
     * -1 asks for the archive and shows it only from this user's last departure onward.
     */
    protected void do_mnuSinceILeft_widgetSelected(SelectionEvent e)
    {
        try
        {
            getChatHistory(-1);
        }
        catch(Exception ex){}
    }

    /**
     * Parses an archive element of chatrec entries, each with username, time and imtext, and adds
     * them as archived lines. The status line is cleared on success or set to an error message.
     */
    private void displayArchiveText(final String _ArchiveXML,final boolean _SinceLastLogin)
    {
        try
        {
            Activator.getDefault().log(Level.INFO, "ITCmpPlace: displayArchiveText(); " + _ArchiveXML);
            Display.getDefault().asyncExec(new Runnable()
            {
                public void run()
                {
                    try
                    {                       
                        boolean tmpbDisplayChat;
                        // Since-last-login payloads start hidden and become visible at this user's
                        // last "=== Left Place ===" record.
                        if(_SinceLastLogin)
                        {
                            tmpbDisplayChat = false;
                        }
                        else
                        {
                            tmpbDisplayChat = true;
                        }                        
                        // Archive times use English names for weekday and month, a 12-hour clock,
                        // a zone and the year; failing that, the text goes to the Date(String)
                        // constructor.
                        java.text.SimpleDateFormat tmpSimpleDateFormat = new java.text.SimpleDateFormat("EEE MMM d hh:mm:ss z yyyy", new DateFormatSymbols(Locale.ENGLISH));                        
                        String tmpStrUsername;
                        String tmpStrDateTime;
                        String tmpStrMessage;
                        DocumentBuilderFactory tmpDocumentBuilderFactory = DocumentBuilderFactory.newInstance();
                        // Server supplied XML: do not resolve external entities or DTDs
                        tmpDocumentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        tmpDocumentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                        tmpDocumentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                        tmpDocumentBuilderFactory.setExpandEntityReferences(false);
                        DocumentBuilder tmpDocumentBuilder = tmpDocumentBuilderFactory.newDocumentBuilder();
                        Document tmpDocument = tmpDocumentBuilder.parse(new InputSource(new StringReader(_ArchiveXML)));
                        NodeList tmpNodeList = tmpDocument.getElementsByTagName("archive");
                        if(tmpNodeList.getLength() != 0)
                        {
                            
                            Element tmpElement = (Element) tmpNodeList.item(0);
                            NodeList tmpChatRecordsNodeList = tmpElement.getElementsByTagName("chatrec");
                            int tmpIntStartCounter = 0;
                            if(!tmpbDisplayChat)
                            {
                                // Finds the last record where this user posted "=== Left Place
                                // ===": with leaves at records 3 and 7 out of 10, display starts
                                // at 7. With no such record, it starts at 0 and nothing is shown.
                                for(int i=0;i<tmpChatRecordsNodeList.getLength();i++)
                                {
                                	tmpElement = (Element) tmpChatRecordsNodeList.item(i);
                                	NodeList tmpElement_1 = tmpElement.getElementsByTagName("username");
                                	Element tmpEle_2 = (Element) tmpElement_1.item(0);
                                    tmpStrUsername = tmpEle_2.getFirstChild().getNodeValue();
                                    tmpStrMessage="";


                                    try
                                    {
                                    	NodeList tmpElement_3 = tmpElement.getElementsByTagName("imtext");
                                    	tmpEle_2 = (Element) tmpElement_3.item(0);
	                                	tmpStrMessage = tmpEle_2.getFirstChild().getNodeValue();
                                    }
                                    catch(Exception e)
                                    {
                                    	tmpStrMessage="";
                                    }
                                    
                                    if(tmpStrUsername.equals(m_MySelfInPlace.getName()) && tmpStrMessage.equals("=== Left Place ==="))
                                    {
                                        tmpIntStartCounter = i;
                                    }
                                }
                            }
                            for(int i=tmpIntStartCounter;i<tmpChatRecordsNodeList.getLength();i++)
                            {
                            	tmpElement = (Element) tmpChatRecordsNodeList.item(i);
                            	NodeList tmpElement_1 = tmpElement.getElementsByTagName("username");
                            	
                               	Element tmpEle_2 = (Element) tmpElement_1.item(0);
                            	tmpStrUsername = tmpEle_2.getFirstChild().getNodeValue();
                            	
                            	NodeList tmpElement_3 = tmpElement.getElementsByTagName("time");
                            	tmpEle_2 = (Element) tmpElement_3.item(0);
                            	tmpStrDateTime = tmpEle_2.getFirstChild().getNodeValue();
                                
                                Date tmpDate = null;
                                try
                                {
                                	tmpDate = tmpSimpleDateFormat.parse(tmpStrDateTime.trim());
                                }
                                catch(Exception e){tmpDate=null;e.printStackTrace();}
                                if(tmpDate == null)
                                	tmpDate = new Date(tmpStrDateTime);
                                
                                // Archive times get the same server-time shift as live messages.
                                tmpDate.setTime(tmpDate.getTime()- m_lngTimeDifference);
                                	                            	
                                tmpStrMessage="";
                                try
                                {
                                	NodeList tmpChildNode = ((Element) ((Element) tmpChatRecordsNodeList.item(i)).getElementsByTagName("imtext").item(0)).getChildNodes();
                                	// Plain text has one child node; markup inside imtext has
                                	// several and is serialised below.
                                	if(tmpChildNode.getLength() == 1)
                                		tmpStrMessage = ((Element) ((Element) tmpChatRecordsNodeList.item(i)).getElementsByTagName("imtext").item(0)).getFirstChild().getNodeValue();
                                	else
                                	{
                                		//Convert the Child nodes to the String
                                		try{
	                                		TransformerFactory tranFactory = TransformerFactory.newInstance();
	                                		Transformer aTransformer = tranFactory.newTransformer();
	                                		Element DOcElement = (Element) ((Element) tmpChatRecordsNodeList.item(i)).getElementsByTagName("imtext").item(0);
	            							Source src = new DOMSource(DOcElement);
	            							StreamResult xmlOutput = new StreamResult(new StringWriter());
	            							aTransformer.transform(src, xmlOutput);
	            							String tmpString = xmlOutput.getWriter().toString();
	            							if(tmpString.contains("<imtext>"))
	            							{
	            								// Cuts the serialised element between its tags; 8 is
	            								// the length of "<imtext>".
	            								tmpStrMessage = tmpString.substring(tmpString.indexOf("<imtext>") + 8, tmpString.indexOf("</imtext>"));
	            							}
                                		}
	                                	catch(Exception e) {
	                                		e.printStackTrace();
	                                		tmpStrMessage = ((Element) ((Element) tmpChatRecordsNodeList.item(i)).getElementsByTagName("imtext").item(0)).getFirstChild().getNodeValue();
	                                	}
                                	}
                                	
                                }                
                                catch(Exception  ex)
                                {
                                    tmpStrMessage="";
                                    ex.printStackTrace();
                                }
                                
                                // The start record itself, this user's departure, is the first one
                                // displayed.
                                if(!tmpbDisplayChat && tmpStrUsername.equals(m_MySelfInPlace.getName()) && tmpStrMessage.equals("=== Left Place ==="))
                                {
                                    tmpbDisplayChat = true;
                                    
                                }
                                
                                if(tmpbDisplayChat)
                                {
                                    // Entry and departure lines get the archived-event style,
                                    // everything else the archived-text style.
                                    if(tmpStrMessage.equals("=== Entered Place ===") || tmpStrMessage.equals("=== Left Place ==="))
                                    {
                                        m_ITBrowser.addChatRecord(tmpStrUsername, tmpStrMessage, tmpDate, "ARCHIVEDEVENTTEXT");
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
                    }
                    catch(Exception e)
                    {
                    	e.printStackTrace();
                        CLabel tmpCLabel = (CLabel) m_CTabItem.getParent().getParent().getShell().getChildren()[0];
                        tmpCLabel.setText("Unable to process archive data for " + m_ITOPlace.PlaceName());
                        Activator.getDefault().log(Level.SEVERE, "ITCmpPlace: displayArchiveText(); " + e.toString());                        
                    }
                }
            });            
        }
        catch(Exception e)
        {
            Activator.getDefault().log(Level.SEVERE, "ITCmpPlace: displayArchiveText(); " + e.toString());            
            Display.getDefault().asyncExec(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        CLabel tmpCLabel = (CLabel) m_CTabItem.getParent().getParent().getShell().getChildren()[0];
                        tmpCLabel.setText("Unable to process archive data for " + m_ITOPlace.PlaceName());
                    }
                    catch(Exception ex){}
                }
            });
        }
    }
        


    /**
     * Enables Copy only when the transcript has a selection.
     */
    protected void do_menu_menuShown(MenuEvent e)
    {
        try
        {
            copyMenuItem.setEnabled(m_ITBrowser.isTextSelected());
        }
        catch(Exception ex){}
    }
   
    protected void do_clearAllMenuItem_widgetSelected(SelectionEvent e)
    {
        try
        {
            m_ITBrowser.clearAll();
        }
        catch(Exception ex){}
    }
   
    protected void do_selectallMenuItem_widgetSelected(SelectionEvent e)
    {
        try
        {
            m_ITBrowser.selectAll();
        }
        catch(Exception ex){}
    }
   
    protected void do_copyMenuItem_widgetSelected(SelectionEvent e)
    {
        try
        {
            m_ITBrowser.copyHTML();
        }
        catch(Exception ex){}
   
    }
    
    /**
     * The dialog belongs to the place container, which applies the result back through
     * setLayoutProperties.
     */
    protected void do_fontPropertiesMenuItem_widgetSelected(SelectionEvent e)
    {
        try
        {
            Activator.getDefault().getITManageApplication().getITDlgPlaceContainer(m_StrCommunityID,PlaceID,isnewWindow).showFontDialog();
        }
        catch(Exception ex){}
    }
   
    protected void do_colorPropertiesMenuItem_widgetSelected(SelectionEvent e)
    {
        try
        {
            Activator.getDefault().getITManageApplication().getITDlgPlaceContainer(m_StrCommunityID,PlaceID,isnewWindow).showColorDialog();
        }
        catch(Exception ex){}
    }
   
    protected void do_layoutPropertiesMenuItem_widgetSelected(SelectionEvent e)
    {
        try
        {
            Activator.getDefault().getITManageApplication().getITDlgPlaceContainer(m_StrCommunityID,PlaceID,isnewWindow).showLayoutDialog();
        }
        catch(Exception ex){}
    }
   
    /**
     * Same behaviour as do_tblParticipantList_mouseHover, for the recent-users table.
     */
    protected void do_tblRecentUsers_mouseHover(MouseEvent e)
    {
        try
        {
            if(m_HoverBusinessCard != null)
            {
                m_HoverBusinessCard.dispose();
            }
            TableItem tmpTableItem = tblRecentUsers.getItem(new Point(e.x,e.y));
            if(tmpTableItem != null)
            {
                m_HoverBusinessCard = new  HoverBusinessCard(getShell(),(Person) tmpTableItem.getData(),"");
                m_HoverBusinessCard.show(getShell().getDisplay().getCursorLocation());
            }
            else
            {
                tblRecentUsers.setToolTipText("Recent Participant list");
            }
        }
        catch(Exception ex){}
    }
    /**
     * Wraps the people service's Person for this id and community; returns null when the lookup
     * throws, and callers call getPerson() on the result directly.
     */
    private ITLivePerson getITLivePerson(String _PersonId)
    {
        try
        {
            PeopleService peopleSvc = (PeopleService) ServiceHub.getService(PeopleService.SERVICE_TYPE);
            Person person = peopleSvc.getPerson(_PersonId,m_StrCommunityID, false);
            return new ITLivePerson(person);
        }
        catch(Exception e)
        {
            return null;
        }
    }
    /**
     * Registers a live-name context menu on each user table and disposes each menu with its table;
     * the menu listeners added here do nothing.
     */
    private void registerLiveNameContextMenu()
    {
        try
        {
            LiveNameService tmpLiveNameService = (LiveNameService) ServiceHub.getService(LiveNameService.SERVICE_TYPE);
            final LiveNameContextMenu tmpLiveNameContextMenu = tmpLiveNameService.createLiveNameContextMenu();
            IMenuManager tmpIMenuManager = tmpLiveNameContextMenu.registerContextMenu(tblParticipantList, tblViewerParticipantList);
            tblViewerParticipantList.getTable().addDisposeListener(new DisposeListener()
            {
                public void widgetDisposed(DisposeEvent e)
                {
                    tmpLiveNameContextMenu.dispose();
                }
            });
            tmpIMenuManager.addMenuListener(new IMenuListener()
            {
                public void menuAboutToShow(IMenuManager manager)
                {
                }
            });
            final LiveNameContextMenu tmpLiveNameContextMenu1 = tmpLiveNameService.createLiveNameContextMenu();
            IMenuManager tmpIMenuManager1 = tmpLiveNameContextMenu1.registerContextMenu(tblRecentUsers, tblViewerRecentUsers);
            tblViewerRecentUsers.getTable().addDisposeListener(new DisposeListener()
            {
                public void widgetDisposed(DisposeEvent e)
                {
                    tmpLiveNameContextMenu1.dispose();
                }
            });
            tmpIMenuManager1.addMenuListener(new IMenuListener()
            {
                public void menuAboutToShow(IMenuManager manager)
                {
                }
            });
        }
        catch(Exception e)
        {
            
        }
    }
    
    /**
     * Builds Persons from the selected rows' data: one selection opens a conversation, several
     * create an n-way invite.
     */
    protected void do_tblViewerParticipantList_doubleClick(DoubleClickEvent e)
    {
        try
        {
            if(tblParticipantList.getSelectionCount() > 0)
            {
                Person[] tmpPersons = new Person[tblParticipantList.getSelectionCount()];
                for(int i=0;i<tmpPersons.length;i++)
                {
                    tmpPersons[i] = (Person) tblParticipantList.getItem(tblParticipantList.getSelectionIndices()[i]).getData();
                }
                PeopleService tmpPeopleService = (PeopleService) ServiceHub.getService(PeopleService.SERVICE_TYPE);
                if(tmpPersons.length > 1)
                {
                    //Invite to a new conversation
                    tmpPeopleService.createNwayInvite(tmpPersons);
                }
                else
                {
                    //Invite to a conversation
                    tmpPeopleService.createConversation(tmpPersons[0]);
                }
            }
        }
        catch(Exception ex){}
    }
   
    /**
     * Same as do_tblViewerParticipantList_doubleClick, for the recent-users table.
     */
    protected void do_tblViewerRecentUsers_doubleClick(DoubleClickEvent e)
    {
        try
        {
            if(tblRecentUsers.getSelectionCount() > 0)
            {
                Person[] tmpPersons = new Person[tblRecentUsers.getSelectionCount()];
                for(int i=0;i<tmpPersons.length;i++)
                {
                    tmpPersons[i] = (Person) tblRecentUsers.getItem(tblRecentUsers.getSelectionIndices()[i]).getData();
                }
                PeopleService tmpPeopleService = (PeopleService) ServiceHub.getService(PeopleService.SERVICE_TYPE);
                if(tmpPersons.length > 1)
                {
                    //Invite to a new conversation
                    tmpPeopleService.createNwayInvite(tmpPersons);
                }
                else
                {
                    //Invite to a conversation
                    tmpPeopleService.createConversation(tmpPersons[0]);
                }
            }
        }
        catch(Exception ex){}
    }
   
    /**
     * Resizing the list sash or the participant table saves and spreads the new split.
     */
    protected void do_sashForm_2_controlResized(ControlEvent e)
    {
        try
        {
            updateSashWeights();
        }
        catch(Exception ex){}
    }
   
    protected void do_tblViewerParticipantList_controlResized(ControlEvent e)
    {
        try
        {
            updateSashWeights();
        }
        catch(Exception ex){}
    }
    
    /**
     * Copies this place's list and chat splits to every place in the same tab folder and stores
     * them in the container, so all tabs and new places share one layout; every tab's control is
     * cast to ITCmpPlace.
     */
    private void updateSashWeights()
    {
        try
        {   
            Display.getDefault().asyncExec(new Runnable()
            {
                public void run()
                {
                    try
                    {    
                    	CTabFolder tmpCTabFolder = m_CTabItem.getParent();
                        for(int i=0;i<tmpCTabFolder.getItemCount();i++)
                        {
                            ITCmpPlace tmpITCmpPlace =(ITCmpPlace) tmpCTabFolder.getItem(i).getControl();
                        
                            tmpITCmpPlace.sashForm_2.setWeights(sashForm_2.getWeights());
                            tmpITCmpPlace.sashForm_1.setWeights(sashForm_1.getWeights());
                            tmpITCmpPlace.redraw();
                        }
                        try{
                          // Storing the chat split has its own try, so a failure there still lets
                          // the list split be stored.
                          Activator.getDefault().getITManageApplication().getITDlgPlaceContainer(m_StrCommunityID,PlaceID,isnewWindow).m_intBrowserSash = sashForm_1.getWeights();
                        }
                        catch(Exception ex){}	
                        Activator.getDefault().getITManageApplication().getITDlgPlaceContainer(m_StrCommunityID,PlaceID,isnewWindow).m_intListSash = sashForm_2.getWeights();
                        
                    }
                    catch(Exception ex){
                    	ex.printStackTrace();
                    }
                }
            });
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        }
    }
    
   
    /**
     * With translation on, the main split is copied to sibling places and saved; otherwise the
     * translation area is forced shut with {1, 0}.
     */
    protected void do_composite_2_controlResized(ControlEvent e)
    {
        try
        {
        	Display.getDefault().asyncExec(new Runnable()
            {
                public void run()
                {
                	if(Activator.getDefault().getITCSettings().EnableTranslation())
                	{
		            	CTabFolder tmpCTabFolder = m_CTabItem.getParent();
		                for(int i=0;i<tmpCTabFolder.getItemCount();i++)
		                {
		                    ITCmpPlace tmpITCmpPlace =(ITCmpPlace) tmpCTabFolder.getItem(i).getControl();
		                    tmpITCmpPlace.sashForm.setWeights(sashForm.getWeights());
		                    tmpITCmpPlace.redraw();
		                }
		                Activator.getDefault().getITManageApplication().getITDlgPlaceContainer(m_StrCommunityID,PlaceID,isnewWindow).m_intMainSash = sashForm.getWeights();
                	}
                	else
                	{
                		sashForm.setWeights(new int[] {1, 0});
                	}
                }
            });
        }
        catch(Exception ex){}
    }
   
    /**
     * With ServerTime "1", the difference is the client's raw offset minus the server's, each with
     * an hour added while in daylight time. A client at UTC+2 in daylight time (10 800 000 ms)
     * against a server at UTC-5 outside it (-18 000 000 ms) gives 28 800 000 ms, so times move
     * back 8 hours.
     */
    private void getTimeDifference()
    {
        try
        {
            if(m_GlobalConfigurationProperties.get("ServerTime").equals("1"))                
            {
                java.util.TimeZone tmpClientTimeZone = java.util.TimeZone.getDefault();
                if(tmpClientTimeZone.inDaylightTime(new Date()))
                {
                    tmpClientTimeZone.setRawOffset(tmpClientTimeZone.getRawOffset() + 3600000);
                }
                
                java.util.TimeZone tmpServerTimeZone = java.util.TimeZone.getTimeZone((String) m_GlobalConfigurationProperties.get("TimeZone"));
                if(tmpServerTimeZone.inDaylightTime(new Date()))
                {
                    tmpServerTimeZone.setRawOffset(tmpServerTimeZone.getRawOffset() + 3600000);
                }
                m_lngTimeDifference = tmpClientTimeZone.getRawOffset() - tmpServerTimeZone.getRawOffset(); 
            }
            else
            {
                m_lngTimeDifference = 0;
            }
            
        }
        catch(Exception e)
        {
            // Any failure, such as an unknown or missing zone key, means no shift.
            m_lngTimeDifference = 0;
        }
    }
   
    protected void do_mnu24Hour_widgetSelected(SelectionEvent e)
    {
        try
        {
            getChatHistory(24);
        }
        catch(Exception ex){}
    }

    protected void do_mnuTwelveHour_widgetSelected(SelectionEvent e)
    {
        try
        {
             getChatHistory(12);
        }
        catch(Exception ex){}
    }
   
    protected void do_mnu36Hours_widgetSelected(SelectionEvent e)
    {
        try
        {
            getChatHistory(36);
        }
        catch(Exception ex){}
    }
    
    
    /**
     * Returns the Person data of every participant row in table order, or null if reading any row
     * fails.
     */
    public Person[] getParitcipants()
    {
        try
        {
            Person[] tmpPerson = new Person[tblParticipantList.getItems().length];
            for(int i=0;i<tblParticipantList.getItems().length;i++)
            {
                tmpPerson[i] =(Person) tblParticipantList.getItem(i).getData();
            }
            return tmpPerson;
        }
        catch(Exception e)
        {
            return null;
        }
    }
    
    protected void do_quick_browser_changed(StatusTextEvent e){    	
    }
    
    protected void do_browser_changed(StatusTextEvent e){    	
    }
    
    /**
     * Runs while the quick-report page loads, until its first load completes.
     */
    protected void do_quick_browser_changed(ProgressEvent e)
    {    	
        try
        {
        	if(Activator.getDefault().getITCSettings().isEnableQrsview())
			{
            if(m_QuickBrowserLoginStatus == false)
            {
            // only the cookie while the first load runs: WebKit at times drops a load restarted
            // before the first is done; do_quick_browser_completed loads the page again with it
            String tmpCookie = Activator.getDefault().getITManageApplication().getCookie(m_StrCommunityID);
            if(tmpCookie != null) Browser.setCookie(tmpCookie, quick_Browser.getUrl());
            }
			}
        }
        catch(Exception ex){ex.printStackTrace();}
    }
    
    
    /**
     * On the first completed load the flag is set and the quick-report page is loaded once more,
     * so that request carries the cookie set during the first load.
     */
    protected void do_quick_browser_completed(ProgressEvent e)
    {
        try
        {
			if(Activator.getDefault().getITCSettings().isEnableQrsview())
			{
            if(m_QuickBrowserLoginStatus == false)
            {        	
            	m_QuickBrowserLoginStatus = true;
                ITSUrlData urlData = (ITSUrlData) Activator.getDefault().getITCSettings().ServerURLs().get(m_StrCommunityID);        	
                 try
                 {
                     quick_Browser.setUrl(urlData.getServerURL().substring(0, urlData.getServerURL().lastIndexOf("/")) + "/QRSForms?OpenView"); 
                 }
                 catch(Exception ex)
     			{
     				Activator.getDefault().log(Level.SEVERE, "Exception quick_Browser: " + ex.getMessage() + " :: " + ex.toString());      				
     			}     
            }
			}
        }
        catch(Exception ex)
        {
        	ex.printStackTrace();
        }
    }
    
    /**
     * Same cookie step as do_quick_browser_changed, for the web-content browser.
     */
    protected void do_browser_changed(ProgressEvent e)
    {
        try
        {
            if(m_BrowserLoginStatus == false)
            {        	
            	// as in do_quick_browser_changed: do_browser_completed loads the tab again with the cookie
            	String tmpCookie = Activator.getDefault().getITManageApplication().getCookie(m_StrCommunityID);
            	if(tmpCookie != null) Browser.setCookie(tmpCookie, browser.getUrl());
            }
        }
        catch(Exception ex){ex.printStackTrace();}
    }
    
    /**
     * On its first completed load the content tab reloads the place's page once, now with the
     * cookie.
     */
    protected void do_browser_completed(ProgressEvent e)
    {
        try
        {
            if(m_BrowserLoginStatus == false)
            {        	
            	m_BrowserLoginStatus = true;
                ITSUrlData urlData = (ITSUrlData) Activator.getDefault().getITCSettings().ServerURLs().get(m_StrCommunityID);        	
                 browser.setUrl(urlData.getServerURL().substring(0, urlData.getServerURL().lastIndexOf("/")) + "/appletfreetabs?readform&CurrentTabID=" + m_ITOPlace.PlaceID()+"&jsbridge=true");
            }
        }
        catch(Exception ex){ex.printStackTrace();}
    }         
    
  
    /**
     * Routes load progress of the web-content browser to the cookie and reload handlers.
     */
    private class BrowserProgressListener extends ProgressAdapter 
    {    	
        public void changed(ProgressEvent event) 
        {        	        	
        	do_browser_changed(event);
        }
        
        public void completed(ProgressEvent event) 
        {            
        	do_browser_completed(event);
        }
    }
    private class BrowserStatusTextListener implements StatusTextListener 
    {
       
        public void changed(StatusTextEvent event) 
        {           
        	do_browser_changed(event);      
        }
    }
  
    /**
     * The quick-report handlers run only while the quick-report view is enabled.
     */
    private class quickBrowserProgressListener extends ProgressAdapter 
    {    	
        public void changed(ProgressEvent event) 
        {        	        	
        	if(Activator.getDefault().getITCSettings().isEnableQrsview())
        	{
        		do_quick_browser_changed(event);
        	}
        }
        
        public void completed(ProgressEvent event) 
        {            
        	if(Activator.getDefault().getITCSettings().isEnableQrsview())
        	{
        		do_quick_browser_completed(event);
        	}
        }
    }
    private class quickBrowserStatusTextListener implements StatusTextListener 
    {
       
        public void changed(StatusTextEvent event) 
        {           
        	if(Activator.getDefault().getITCSettings().isEnableQrsview())
        	{
        		do_quick_browser_changed(event);
        	}
        }
    }

    class PopupBrowserProgressListener extends ProgressAdapter 
    {
    	boolean isCookieSet = false;
    	Browser m_PopupBrowser;
    	public PopupBrowserProgressListener(Browser popupBrowser)
    	{
    		m_PopupBrowser = popupBrowser;
    	}

    public void changed(ProgressEvent event) 
    {
		if (isCookieSet == false) {
			boolean tmpResult = m_PopupBrowser.execute("document.cookie=\""
					+ Activator.getDefault().getITManageApplication().getCookie(
							m_StrCommunityID) + "\";");
			if (tmpResult == true) {
				isCookieSet = true;
				m_PopupBrowser.setUrl(m_PopupBrowser.getUrl());
			}
		}

    }

    public void completed(ProgressEvent event) {
		if (isCookieSet == false) {
			boolean tmpResult = m_PopupBrowser.execute("document.cookie=\""
					+ Activator.getDefault().getITManageApplication().getCookie(
							m_StrCommunityID) + "\";");
			if (tmpResult == true) {
				isCookieSet = true;
				m_PopupBrowser.setUrl(m_PopupBrowser.getUrl());
			}
		}

    }
    }



	/**
	 * Gives a browser popup support: each new window gets its own shell and browser, set up by
	 * this same method so popups of popups work too; shown popups get the JSBridge function,
	 * hidden ones hide their shell, and a close request closes the shell except for the
	 * quick-report page.
	 */
	void initialize(final Display display, final Browser browser) {
		browser.addOpenWindowListener(new OpenWindowListener() {
			public void open(WindowEvent event) {
				try {
				Shell shell = new Shell(display);
				shell.setImage(ResourceManager.getPluginImage(Activator
					.getDefault(), "images/default.png"));
				shell.setText("Web content");
				shell.setLayout(new FillLayout());
				Browser browser = new Browser(shell, SWT.NONE);
				// Recursion gives the popup browser the same window, visibility and close
				// handling.
				initialize(display, browser);
				event.browser = browser;
				}
		         catch(Exception e)
		         {
		             Activator.getDefault().log(Level.SEVERE, "Exception quick_Browser: " + e.getMessage() + " :: " + e.toString());                  
		         }
			}
		});

		browser.addVisibilityWindowListener(new VisibilityWindowListener() {
			public void hide(WindowEvent event) {
				try {
				Browser browser = (Browser) event.widget;
				Shell shell = browser.getShell();
				shell.setVisible(false);
				}
				catch(Exception e)
		         {
		             Activator.getDefault().log(Level.SEVERE, "Exception quick_Browser: " + e.getMessage() + " :: " + e.toString());                  
		         }
			}

			public void show(WindowEvent event) {
				try 
				{
						final Browser browser = (Browser) event.widget;
						Shell shell = browser.getShell();
						if (event.location != null)
							shell.setLocation(event.location);
						if (event.size != null) {
							Point size = event.size;
							// computeSize turns the requested content size into a shell size that
							// includes the trim.
							shell.setSize(shell.computeSize(size.x, size.y));
						}
						try {
							
							 // Pages in the popup call JSBridge to post into this place; see
							 // CustomFunction.
							 final CustomFunction function = new CustomFunction(browser, "JSBridge");
							browser.addProgressListener(new ProgressAdapter() {
								public void completed(ProgressEvent event) {
										browser.addLocationListener(new LocationAdapter()
										{
											public void changed(LocationEvent event) 
											{
												System.out.println("addLocationListener changed...................");
												// After a completed load, the first location change
												// removes this listener and disposes the function,
												// so it is disposed once.
												browser.removeLocationListener(this);
												Activator.getDefault().log(Level.INFO, "JSBridge 1 () left java function-aware page, so disposed CustomFunction");
												function.dispose();
											}
										});
									}
							});
									} catch (Exception e) {
										Activator.getDefault().log(Level.SEVERE, "JSBridge 0 ()" + e.toString() + "::" + e.getMessage());
									}
								shell.open();
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}

			}
		});

		browser.addCloseWindowListener(new CloseWindowListener() {
			public void close(WindowEvent event) {
				try 
				{
						Browser browser = (Browser) event.widget;
						ITSUrlData urlData = (ITSUrlData) Activator.getDefault().getITCSettings().ServerURLs().get(m_StrCommunityID);        	
						
						System.out.println(browser.getUrl());
						
						// The quick-report page's close request is ignored so its tab keeps its
						// browser; any other page closes its popup shell.
						if(browser.getUrl().trim().equalsIgnoreCase(urlData.getServerURL().substring(0, urlData.getServerURL().lastIndexOf("/")) + "/QRSForms?OpenView"))
						{
							System.out.println("QUICK TAB CLOSED");
						}
						else
						{
							Shell shell = browser.getShell();
							shell.close();
						}
					}
					catch(Exception e)
			         {
			             Activator.getDefault().log(Level.SEVERE, "Exception quick_Browser: " + e.getMessage() + " :: " + e.toString());                  
			         }
			}
		});
	}

	public Text getSendArea(){
	   	return txtSend;
	   }
	public Vector getITOPlace() {
		return m_vtInitialPlaces;
	}

	public void setITOPlace(Vector tmpvtInitialPlaces) {
		m_vtInitialPlaces = tmpvtInitialPlaces;
	}
	public Adminsettings getAdminSetting() {
		return admin_setting;
	}

	public void setAdminSetting(Adminsettings admin_setting) {
		this.admin_setting = admin_setting;
	}
	/**
	 * True when any section user's id contains contactID, ignoring case; a part of an id is
	 * enough, so "abc" matches "xabcy". Any error gives false.
	 */
	public boolean isUserInRoom(String contactID)
	{
		try
		{
			boolean isAvailable = false;
			Enumeration placeUsers = m_Place.getMySection().getUsers();
			String tmpID = "";
			while (placeUsers.hasMoreElements()) {
				UserInPlace tmpUser = (UserInPlace) placeUsers.nextElement();
				tmpID = (tmpUser).getId().getId();

				if (tmpID.toLowerCase().indexOf(contactID.toLowerCase()) > -1)
				{
					isAvailable = true;
				}
			}
			if (isAvailable) {
				return true;
			}
			return false;
		}
		catch (Exception e)
		{
			return false;
		}

	}
	/**
	 * A logger is present when any section user's id contains the default prefix or the current
	 * logger prefix, ignoring case; the archive item is enabled or disabled to match, and the
	 * result is returned.
	 */
	public boolean isPlaceLoggerInRoom()
	{
		try
		{
			boolean isLoggerAvailable = false;
			Enumeration placeUsers = m_Place.getMySection().getUsers();
			String tmpID = "";
			while (placeUsers.hasMoreElements()) {
				UserInPlace tmpUser = (UserInPlace) placeUsers.nextElement();

				tmpID = (tmpUser).getId().getId();

				if (tmpID.toLowerCase().indexOf(strDefaultPlaceLoggerPrefix.toLowerCase()) > -1)
					isLoggerAvailable=true;
				if (tmpID.toLowerCase().indexOf(m_StrPlaceLoggerPrefix.toLowerCase()) > -1)
					isLoggerAvailable=true;
			}
			if (isLoggerAvailable) 
			{
				Display.getDefault().asyncExec(new Runnable() 
				{
							public void run() 
							{
								ToolItemArchiving.setEnabled(true);
								ToolItemArchiving.setToolTipText("Archiving Status: ON");
								System.out.println("Archiving Status: ON");
							}
				});
				return true;
			}

			else 
			{
				Display.getDefault().asyncExec(new Runnable() 
				{
							public void run() 
							{
								ToolItemArchiving.setEnabled(false);
								ToolItemArchiving.setToolTipText("Archiving Status: Off");		
								System.out.println("Archiving Status: Off");
							}
				});

			}		
			return false;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return false;
		}

	}
	// Handles the special "!!" chat commands; returns true when the message was a command
	public boolean processCommand(String msg) {
		// Commands are matched by prefix on the trimmed, lowercased text, so "!!ShowUsers now"
		// also runs "!!showusers"; the lowercased text is what gets echoed into the transcript.
		try {
			msg = msg.trim().toLowerCase();
			if (msg.startsWith("!!help") || msg.startsWith("!!showcommands")) {
				m_ITBrowser.addChatRecord("Plug-in", msg, new Date(),	"RECEIVEDTEXT");
				m_ITBrowser.addChatRecord("Plug-in",	"List of supported commands", new Date(), "RECEIVEDTEXT");
				m_ITBrowser.addChatRecord("Plug-in",	"!!Help: Use this option to view list of supported commands",new Date(), "RECEIVEDTEXT");
				m_ITBrowser.addChatRecord("Plug-in",	"!!ShowStatus: Use this command to view archiving status",new Date(), "RECEIVEDTEXT");
				m_ITBrowser.addChatRecord("Plug-in",	"!!GetArchive: Use this command to retrieve chat archive",new Date(), "RECEIVEDTEXT");
				m_ITBrowser.addChatRecord("Plug-in",	"!!ShowUsers: Use this command to view all users present in this room including place loggers",new Date(), "RECEIVEDTEXT");
				m_ITBrowser.addChatRecord("Plug-in",	"!!ShowLoggerName: Use this command to view active place logger name", new Date(), "RECEIVEDTEXT");
				m_ITBrowser.addChatRecord("Plug-in",	"!!ShowLoggersInList: Use this command to view all place loggers in participant list", new Date(), "RECEIVEDTEXT");
				m_ITBrowser.addChatRecord("Plug-in",	"!!StartCount: Use this command to automatically post message to room (every second)", new Date(), "RECEIVEDTEXT");
				m_ITBrowser.addChatRecord("Plug-in",	"!!StopCount: Use this command to halt the automatic message delivery process", new Date(), "RECEIVEDTEXT");
				m_ITBrowser.addChatRecord("Plug-in",	"Note: All commands are case insensitive.", new Date(),"RECEIVEDTEXT");
				m_ITBrowser.redraw();
				return true;
			}
			else if(msg.startsWith("!!showloggersinlist"))
			{
				// Adds every section user missing from the table, loggers included, with the
				// active icon.
				final Enumeration e = m_Place.getMySection().getUsers();
				Display.getDefault().asyncExec(new Runnable() 
				{
					public void run() 
					{ 
						while (e.hasMoreElements()) 
						{
							UserInPlace userplace = (UserInPlace) e.nextElement();
							boolean tmpbUserInPlace = false;
					    	for(int j=0;j<tblParticipantList.getItemCount();j++)
					        {
					        	if(tblParticipantList.getItem(j).getData("id").toString().toLowerCase().equalsIgnoreCase(userplace.getId().getId()))
					        		tmpbUserInPlace = true;
					        }
							//No Need To Put another Entry into Main List Of Users		        
					        if(!tmpbUserInPlace)
					        {
					        	TableItem tmpTableItem = new TableItem(tblParticipantList, SWT.BORDER);
					            tmpTableItem.setImage(1,m_ImgActive);
					            tmpTableItem.setText(2,userplace.getName());
					            tmpTableItem.setData("id",userplace.getId().getId());                            
					            tmpTableItem.setData(getITLivePerson(userplace.getId().getId()).getPerson());
					        }
						}
					}
				});	
				return true;
			}
			else if (msg.startsWith("!!showstatus")) 
			{
				m_ITBrowser.addChatRecord("Plug-in", msg, new Date(),"RECEIVEDTEXT");
				// isPlaceLoggerInRoom also updates the archive item as a side effect.
				m_ITBrowser.addChatRecord("Plug-in", "Logging Status: "+ String.valueOf(isPlaceLoggerInRoom()), new Date(),"RECEIVEDTEXT");
				m_ITBrowser.redraw();
				return true;
			}

			else if (msg.startsWith("!!getarchive")) 
			{
				m_ITBrowser.addChatRecord("Plug-in", msg, new Date(),"RECEIVEDTEXT");
				m_ITBrowser.addChatRecord("Plug-in", "Sent request to retrieve chat archive.", new Date(), "RECEIVEDTEXT");
				m_ITBrowser.redraw();
				getChatHistory(0);
				return true;
			} 
			else if (msg.startsWith("!!showusers")) 
			{
				m_ITBrowser.addChatRecord("Plug-in", msg, new Date(),	"RECEIVEDTEXT");
				m_ITBrowser.addChatRecord("Plug-in","List of users in room is as follows:",new Date(), "RECEIVEDTEXT");
				m_ITBrowser.redraw();
				final Enumeration e = m_Place.getMySection().getUsers();		
				while (e.hasMoreElements()) 
				{
					UserInPlace userplace = (UserInPlace) e.nextElement();
					m_ITBrowser.addChatRecord("Plug-in","Name: "+ userplace.getDisplayName()+ " STID: " + userplace.getId().getId(),new Date(), "RECEIVEDTEXT");
				}
				m_ITBrowser.redraw();	
				return true;
			} 	
			else if (msg.startsWith("!!showloggername")) 
			{
				// Recomputes the logger name before printing it.
				getActivePlaceLogger();
				m_ITBrowser.addChatRecord("Plug-in", msg, new Date(),"RECEIVEDTEXT");
				m_ITBrowser.addChatRecord("Plug-in", "Prefix: " + m_StrPlaceLoggerPrefix, new Date(), "RECEIVEDTEXT");
				m_ITBrowser.addChatRecord("Plug-in", "LoggerName: " + m_StrPlaceLoggerName, new Date(),"RECEIVEDTEXT");
				m_ITBrowser.addChatRecord("Plug-in", "Default Prefix: " + strDefaultPlaceLoggerPrefix, new Date(), "RECEIVEDTEXT");
				m_ITBrowser.redraw();
				return true;
			}

			else if (msg.startsWith("!!startcount")) 
			{
				m_ITBrowser.addChatRecord("Plug-in", msg, new Date(),"RECEIVEDTEXT");
				m_ITBrowser.redraw();
				// Sends "Count 1", "Count 2" and so on to the section on a 1000 ms timer; the
				// counter carries on from its last value until "!!stopcount" resets it.
				TestMessageTimer = new Timer(1000,new TimerListener()
				{
					
						public boolean timerTick()
						{ 
							MessageCounter++;
		    	        	String _Testmessage = "Count " +MessageCounter ;
		    	        	m_Section.sendText(_Testmessage); 
							
		                    return true;
		                }       
				});
	    		TestMessageTimer.start();
				TestMessageTimer.tick();
				return true;
			} 

			else if (msg.startsWith("!!stopcount")) 
			{
				m_ITBrowser.addChatRecord("Plug-in", msg, new Date(),	"RECEIVEDTEXT");
				m_ITBrowser.redraw();
				// The counter returns to 0 only here, so the next start begins again at "Count 1".
				if (TestMessageTimer != null) TestMessageTimer.stop();
				MessageCounter =0;
				return true;
			} 
		
			else {
				return false;
			}
		}
		catch (Exception e) {e.printStackTrace(); Activator.getDefault().log(Level.SEVERE, "processCommand() Failed :" + e.getMessage() + " :: " + e.toString());
		return false;}
	}
	/**
	 * Watchdog for archive requests: the timer, created with a 60 000 ms period, shows a "not
	 * retrieved" message when the archive item is still disabled, which is its state while no
	 * place logger has been seen.
	 */
	public void StartArchiving()
	{
		 Display.getDefault().asyncExec(new Runnable()
	        {
	            public void run()
	            {
	            	
	            Timer m_Timer = new Timer(1000*60,new TimerListener()
        		{
        			
	                public boolean timerTick()
	                { 
	                    try
	                    {
	                    	Display.getDefault().asyncExec(new Runnable()
	                        {
	                            public void run()
	                            {
	                            	 try
	                                 {

	                            	 	 if(ToolItemArchiving.isEnabled()==false)
        		            			 {
	                            		 System.out.println("Till not archived");
	                            	 	 CLabel tmpCLabel = (CLabel) m_CTabItem.getParent().getParent().getShell().getChildren()[0];
	                                     tmpCLabel.setText("Server based archive was not retrieved for " + m_ITOPlace.PlaceName());        		            			 }
	        		            		 else
	        		            		 {
	        		            			 System.out.println("History archived");
	        		            		 }
	        		                } 
	                            	  catch(Exception e){}
	                            }
	                        });
	                    }
	                    catch(Exception ex)
	                    {
	                    ex.printStackTrace();
	                    }
	                    return false;
	                   
	                }       
        			
	                
        		});
	            	m_Timer.start();
	            	m_Timer.tick();
	            }
	        });
		}
	/**
	 * Collects ids, names and display names that start with the logger prefix, cut at the first
	 * "/", reads the number after the prefix and keeps the lowest. With prefix "PL" and entries
	 * "PL3/Org" and "PL1", the name becomes "PL1"; with none it becomes the prefix plus "100". A
	 * suffix that is not a number throws and leaves the name unchanged.
	 */
	private void getActivePlaceLogger() 
	{
		try
		{
			Vector tmpVector = new Vector();
			Enumeration placeUsers = m_Place.getMySection().getUsers();
			String tmpID = "";
			while (placeUsers.hasMoreElements()) 
			{				
				UserInPlace tmpUser = (UserInPlace) placeUsers.nextElement();
				tmpID = ((UserInPlace) tmpUser).getId().getId();
				try {
					if (tmpID.toLowerCase().startsWith(m_StrPlaceLoggerPrefix.toLowerCase())) 
					{
						if (tmpID.indexOf("/") > -1) 
						{
							tmpID = tmpID.substring(0, tmpID.indexOf("/"));
						}
						tmpVector.add(tmpID);
					}
					
				} catch (Exception ex) {ex.printStackTrace();};

				try {					
					if (((UserInPlace) tmpUser).getName().toLowerCase().startsWith(m_StrPlaceLoggerPrefix.toLowerCase())) 
					{
						String tmpUserName = ((UserInPlace) tmpUser).getName();
						if (tmpUserName.indexOf("/") > -1) 
						{
							tmpUserName = tmpUserName.substring(0, tmpUserName.indexOf("/"));
						}
						tmpVector.add(tmpUserName);
					}
				} catch (Exception ex) {ex.printStackTrace();};

				try {
					if (((UserInPlace) tmpUser).getDisplayName().toLowerCase().startsWith(m_StrPlaceLoggerPrefix.toLowerCase())) 
					{
						String tmpDisplayName = ((UserInPlace) tmpUser).getDisplayName();
						if (tmpDisplayName.indexOf("/") > -1) 
						{
							tmpDisplayName = tmpDisplayName.substring(0, tmpDisplayName.indexOf("/"));
						}
						tmpVector.add(tmpDisplayName);
					}
				} catch (Exception ex) {ex.printStackTrace();};
			}

			int lowestPlaceLoggerNumber = 100;
			if (tmpVector.size() > 0) {
				lowestPlaceLoggerNumber = Integer.valueOf(
						tmpVector.elementAt(0).toString().substring(m_StrPlaceLoggerPrefix.length(), (tmpVector.elementAt(0).toString().length()))).intValue();
			}

			String tmpuser = "";
			int tmpLoggerValue = 0;

			for (int i = 0; i < tmpVector.size(); i++) {
				tmpuser = tmpVector.elementAt(i).toString();
				tmpLoggerValue = 0;
				tmpLoggerValue = Integer.valueOf(tmpuser.substring(m_StrPlaceLoggerPrefix.length(), tmpuser.length())).intValue();

				if (lowestPlaceLoggerNumber > tmpLoggerValue) {
					lowestPlaceLoggerNumber = tmpLoggerValue;
				}
			}
			m_StrPlaceLoggerName = m_StrPlaceLoggerPrefix + String.valueOf(lowestPlaceLoggerNumber);
			System.out.println("Active Place Logger: " + m_StrPlaceLoggerName);
		}
		catch(Exception ex){ex.printStackTrace();}
	}
	
	/**
	 * Browser function that page scripts call as JSBridge to post into this place.
	 */
	class CustomFunction extends BrowserFunction 
	{
	    CustomFunction(Browser _browser, String name) 
	    {
	        super(_browser, name);
	    }
	    
	    /**
	     * Appends each argument to message and takes the part after its first ":" as the value.
	     * Once message contains "ContentModified:", the tabs are refreshed and the value is sent
	     * as plain chat; otherwise it is sent as a quick report with no escaping. An argument
	     * "ContentModified:Doc saved" refreshes the tabs and sends "Doc saved".
	     */
	    public Object function(Object[] arguments) 
	    {
	    	String message = new String();
	    	try
	    	{
	    		Activator.getDefault().log(Level.INFO, "JSBridge()12 called from javascript with args:");
	    		for (int i = 0; i < arguments.length; i++) 
	    		{
	            Object arg = arguments[i];
	            if (arg == null) 
	            {
	                Activator.getDefault().log(Level.INFO, "\tJSBridge() 5-->null");
	            } 
	            else {	
	            	try
	            	{
	            		message = message +" : "+arg.toString();
	            		String value = arg.toString(); 
	            		if (value != null)
	            		{
	            			if(value.contains(":"))
	                			value = value.substring(value.indexOf(":")+1);
	            			try
	                		{
	            				System.out.println("Quick :-- "+message);
	            				if (message.trim().contains("ContentModified:"))
		                		{
		                        	try 
		                        	{		                        	
		                				RefreshPluginTabs();
		                				sendMessage(value.trim());
		                			} 
		                        	catch (Exception e) 
		                        	{
		                        		e.printStackTrace();
		                        	} 	                        	
		                		}else
		                		{			                			
		                			sendMessage(QUICK_REPORT+value.trim());	                				                			
		                		}	                			
		                	}
		                	catch(Exception e)
		                	{
		                    	Activator.getDefault().log(Level.SEVERE, "JSBridge 3 ()" + e.toString() + "::" + e.getMessage());
		                    }
	        	                } 	                
	        	            	} 
	            		catch(Exception e)
	            		{
	        	                	Activator.getDefault().log(Level.SEVERE, "JSBridge 2 ()" + e.toString() + "::" + e.getMessage());
	        	        }                
	            	}
	        		}
	    	} 
	    	catch(Exception e)
	    	{
	        	Activator.getDefault().log(Level.SEVERE, "JSBridge 1 ()" + e.toString() + "::" + e.getMessage());
	        }
	    	Activator.getDefault().log(Level.INFO, "JSBridge() 6 " +message);	    
	    	// Returns null to the calling script.
	    	return null;
	    }
	}
}
