/*
 * Holds the plug-in's settings in memory: server and translation URLs, feature flags, proxy
 * options and one URL-and-credential record per community. saveSettings writes them as a
 * Properties file in the plug-in state location, and readSettings reads them back, falling back to
 * resource defaults key by key or as a whole. Per-community place tables are kept too. Local
 * places are serialized to a .ser file. Server places are downloaded over HTTP or HTTPS by
 * fetchServerPlaces, cached as an .xml file, then parsed by readServerPlaces into ITOPlace
 * objects. Registered listeners are told when settings have been read and when a server-places
 * download succeeded or failed.
 */
package com.ibm.collaboration.realtime.instant.team.settings;

import com.ibm.collaboration.realtime.im.community.Community;
import com.ibm.collaboration.realtime.im.community.CommunityService;
import com.ibm.collaboration.realtime.im.community.CommunityServiceInternal;
import com.ibm.collaboration.realtime.instant.team.Activator;
import com.ibm.collaboration.realtime.instant.team.Base64Encrypter;
import com.ibm.collaboration.realtime.instant.team.ITOPlace;

import com.ibm.collaboration.realtime.instant.team.translation.ServiceInvoker;
import com.ibm.collaboration.realtime.servicehub.ServiceException;
import com.ibm.collaboration.realtime.servicehub.ServiceHub;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.logging.Level;

import javax.net.ssl.HttpsURLConnection;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;

import org.eclipse.jface.preference.IPreferenceStore;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Fields are plain mutable state with no locking. fetchServerPlaces and its Authenticator take
 * their proxy values from Activator.getDefault().getITCSettings(), not from this, so they only
 * match this object's fields when that call returns this instance.
 */
public class ITCSettings {

	/**
	 * Prefixes the settings file name, so the file is "2706_Settings.ini". Changing this prefix
	 * makes readSettings look for a different file, and it takes its no-file branch of resource
	 * defaults until saveSettings writes the new one.
	 */
	static final String IT_SETTINGS_VERSION = "2706_";
	
	// TEMP file name for Local Places saving
	static final String IT_LOCALPLACES_FILENAME = "MyPlaces.ser";

	/**
	 * Declared here but no method in this class builds a path from it. Server places are cached
	 * per community and user instead, as "<communityID>_<username>.xml".
	 */
	static final String IT_SERVERPLACES_TEMP_FILENAME = "ServerPlaces.xml";
	
	// Name of the Settings file
	private static final String IT_SETTINGS_FILENAME = IT_SETTINGS_VERSION
			+ "Settings.ini";
	// Default Trace log file name
	static final String IT_DEFAULT_TRACEFILEPATH = "trace.log";
	// Key Name of the Settings File - TRANSLATIONSERVERURL
	static final String IT_TRANSLATIONSERVERURL = "TRANSLATIONSERVERURL";
	// Key Name of the Settings File - SERVERURL
	static final String IT_SERVERURL = "SERVERURL";
	// Key Name of the Settings File - ENABLETRACING
	static final String IT_ENABLETRACING = "ENABLETRACING";
	// Key Name of the Settings File - ENABLETRANSLATION
	static final String IT_ENABLETRANSLATION = "ENABLETRANSLATION";
	// Key Name of the Settings File - TRACEFILEPATH
	static final String IT_TRACEFILEPATH = "TRACEFILEPATH";
	// Key Name of the Settings File - ENABLEAUTOSIGNIN
	static final String IT_ENABLEAUTOSIGNIN = "ENABLEAUTOSIGNIN";
	// Key Name of the Settings File - SINGLEPLACEWINDOW
	static final String IT_SINGLEPLACEWINDOW = "SINGLEPLACEWINDOW";
	//Key to decide if place content tab has to be added to the place/chat
	static final String IT_PLACECONTENTTAB = "PLACECONTENTTAB";
	// Key Name of the Settings File - BRANDINGIMAGEPATH
	static final String IT_BRANDINGIMAGEPATH = "BRANDINGIMAGEPATH";
	// Key Name of the Settings File - USELOCALSETTING
	static final String IT_USELOCALSETTING = "USELOCALSETTING";
	// Key Name of the Settings File - PROCESSARCHIVEALERTS
	static final String IT_PROCESSARCHIVEALERTS = "PROCESSARCHIVEALERTS";
	// Key Name of the Settings File - DISABLESENDBUTTON
	static final String IT_DISABLESENDBUTTON = "DISABLESENDBUTTON";
	// Key Name of the Settings File - DISPLAYARCHIVEBUTTON
	static final String IT_DISPLAYARCHIVEBUTTON = "DISPLAYARCHIVEBUTTON";
	// Key Name of the Settings File - AUTORETRIEVEARCHIVE
	static final String IT_AUTORETRIEVEARCHIVE = "AUTORETRIEVEARCHIVE";
	// Key Name of the Settings File - USEMILITARYTIME
	static final String IT_USEMILITARYTIME = "USEMILITARYTIME";
	// Key Name of the Settings File - USESERVERTIME
	static final String IT_USESERVERTIME = "USESERVERTIME";
	// Key Name of the Settings File - USECOMPRESSION
	static final String IT_USECOMPRESSION = "USECOMPRESSION";
	// Key Name of the Settings File - DISPLAYHOSTNAME
	static final String IT_DISPLAYHOSTNAME = "DISPLAYHOSTNAME";
	// Key Name of the Settings File - DISPlAYWEBCONTENT
	static final String IT_DISPlAYWEBCONTENT = "DISPlAYWEBCONTENT";

	// Key Name of the Proxy Type
	static final String PROXY_TYPE = "PROXY_TYPE";
	// Key Name of the Proxy PassWord
	static final String PROXY_PASSWORD = "PROXY_PASSWORD";
	// Key Name of the Proxy UserName
	static final String PROXY_USERNAME = "PROXY_USERNAME";
	// Key Name of the Proxy Port
	static final String PROXY_PORT = "PROXY_PORT";
	// Key Name of the Proxy Host
	static final String PROXY_HOST = "PROXY_HOST";
	// Key Name of the Proxy Timeout
	static final String PROXY_TIMEOUT = "PROXY_TIMEOUT";

	// Key Name if Proxy Enable
	static final String ENABLE_PROXY = "ENABLE_PROXY";

	// Key Name if Enable Qrsview
	static final String ENABLEQRSVIEW = "ENABLEQRSVIEW";
	
	/**
	 * Each flag below is written by saveSettings under the key constant of the same meaning and
	 * restored by readSettings. All start false, so until readSettings or readDefaultSettings
	 * runs, every feature reads as off.
	 */
	private boolean m_bEnableQrsview = false;
	private boolean m_bEnableTracing = false;
	private boolean m_bEnableAutoSignIn = false;
	private boolean m_bEnableSinglePlaceWindow = false;
	private boolean m_bEnablePlaceContentTab = false;
	/**
	 * Besides being persisted, this flag is pushed into the preference store by
	 * retrieveTranslationServiceSetting whenever readSettings loads it from the file.
	 */
	private boolean m_bEnabletrasnlation = false;
	private boolean m_bUseLocalSettings = false;
	private boolean m_bProcessArchiveAlerts = false;
	private boolean m_bDisableSendButton = false;
	private boolean m_bDisplayArchiveButton = false;
	private boolean m_bAutoRetrieveArchive = false;
	private boolean m_bUseMilitaryTime = false;
	private boolean m_bUseServerTime = false;
	private boolean m_bUseCompression = false;
	private boolean m_bDisplayHostName = false;
	private boolean m_bDisplayWebContent = false;
	// Private Variables 
	private boolean _enableProxy = false;
	// Private Variables 
	private String _proxyType = new String();
	// Private Variables 
	private String _proxyHost = new String();
	// Private Variables 
	private String _proxyPort = new String();
	// Private Variables 
	private String _proxyUserName = new String();
	// Private Variables 
	private String _proxyPassword = new String();
	// Private Variables 
	private String _proxyTimeout = new String();
	
	/**
	 * Maps a community ID to a Hashtable of place ID to ITOPlace. readServerPlaces fills it from
	 * the cached XML, and the readSettings branch that has to create the default community's URL
	 * entry removes that community's entry.
	 */
	private Hashtable m_ServerPlaces = new Hashtable();
	
	/**
	 * Maps a community ID to that community's local place table. readMyPlaces replaces a
	 * community's table from disk and saveMyPlaces serializes one community's table.
	 */
	private Hashtable m_LocalPlaces = new Hashtable();
	/**
	 * Listeners keyed by the decimal string of their hashCode. Two distinct listeners with equal
	 * hash codes therefore share one slot, and the second one added is ignored.
	 */
	private Hashtable m_ITISettingsListener = new Hashtable();
	private String m_strTranslationServerURL = new String();
	private String m_strServerURL = new String();
	private String m_strTraceFilePath = new String();
	private String m_strBrandingImageFilePath = new String();
	/**
	 * Maps a community ID to its ITSUrlData (server URL, user name, password). readSettings and
	 * readDefaultSettings discard and rebuild it each time. saveSettings writes three keys per
	 * entry.
	 */
	private Hashtable<String, ITSUrlData> m_ServerURLs = new Hashtable<String, ITSUrlData>();
	
	/**
	 * Passwords given through add_Password, keyed by community ID. They live only in memory,
	 * because saveSettings never reads this table; getPassword uses it as a fallback.
	 */
	private Hashtable m_PasswordColl = new Hashtable();
	
	/**
	 * Loads nothing. Callers must run readSettings or readDefaultSettings before the getters
	 * return anything but empty strings and false.
	 */
	public ITCSettings() {

	}

	/**
	 * Serializes the local place table of one community to "<state
	 * location>/<communityID>_<username>.ser", overwriting any earlier file. If the community has
	 * no table, a null is serialized. Any failure, including a null username, is logged at SEVERE
	 * and not rethrown.
	 */
	public void saveMyPlaces(String communityID, String username) {
		try {
			username = username.replace('\\', '_');
			username = username.replace('/', '_');
			Activator.getDefault().log(Level.INFO, "ITCSettings: saveMyPlaces(): entered");
			String tmpStrFilePath = Activator.getDefault().getStateLocation()
					+ File.separator + communityID + "_" + username  + ".ser";
			// Writing replaces the whole file. The file holds only the object for this
			// communityID, not the full m_LocalPlaces map.
			ObjectOutputStream tmpObjectOutputStream = new ObjectOutputStream(
					new FileOutputStream(tmpStrFilePath));
			tmpObjectOutputStream.writeObject(this.m_LocalPlaces
					.get(communityID));
			tmpObjectOutputStream.close();
			Activator.getDefault().log(Level.INFO, "ITCSettings: saveMyPlaces(): exited");
		} catch (Exception ex) {
			Activator.getDefault().log(Level.SEVERE, "ITCSettings: saveMyPlaces(): " + ex.getMessage());
		}
	}

	/**
	 * Reverses saveMyPlaces: it builds the same path, deserializes one Hashtable and installs it
	 * as the community's local places. A missing file, an unreadable stream or a wrong type is
	 * logged at SEVERE, and the in-memory table stays as it was.
	 */
	@SuppressWarnings("unchecked")
	public void readMyPlaces(String communityID, String username) {
		try {
			username = username.replace('\\', '_');
			username = username.replace('/', '_');
			Activator.getDefault().log(Level.INFO, "ITCSettings: readMyPlaces(): entered");
			String tmpStrFilePath = Activator.getDefault().getStateLocation()
					+ File.separator + communityID + "_" + username + ".ser";
			ObjectInputStream tmpObjectInputStream = new ObjectInputStream(
					new FileInputStream(tmpStrFilePath));
			// If the file held a null, because saveMyPlaces ran for a community without local
			// places, this cast yields null. LocalPlaces then fails on Hashtable.put and the
			// existing table survives.
			Hashtable tmpHashtable = (Hashtable) tmpObjectInputStream
					.readObject();
			this.LocalPlaces(tmpHashtable, communityID);
			tmpObjectInputStream.close();
			Activator.getDefault().log(Level.INFO, "ITCSettings: readMyPlaces(): exited");
		} catch (Exception ex) {
			Activator.getDefault().log(Level.SEVERE, "ITCSettings: readMyPlaces(): " + ex.getMessage());
		}
	}

	/**
	 * Collects every setting into one Properties object and stores it under getFileName() in the
	 * state location, replacing the previous file. It should run after the setters, because they
	 * change memory only. All errors are logged at SEVERE and not rethrown.
	 */
	public void saveSettings() {
		try {
			Activator.getDefault().log(Level.INFO, "ITCSettings: saveSettings(): entered");
			String tmpStrFilePath = Activator.getDefault().getStateLocation()
					+ File.separator + getFileName();
			Properties tmpProperties = new Properties();
			tmpProperties.setProperty(ITCSettings.IT_SERVERURL,
					m_strServerURL);
			tmpProperties.setProperty(ITCSettings.IT_ENABLETRACING, String
					.valueOf(m_bEnableTracing));
			tmpProperties.setProperty(ITCSettings.IT_ENABLETRANSLATION,
					String.valueOf(m_bEnabletrasnlation));
			tmpProperties.setProperty(ITCSettings.IT_TRANSLATIONSERVERURL,
					m_strTranslationServerURL);
			tmpProperties.setProperty(ITCSettings.IT_TRACEFILEPATH,
					m_strTraceFilePath);
			tmpProperties.setProperty(ITCSettings.IT_ENABLEAUTOSIGNIN,
					String.valueOf(m_bEnableAutoSignIn));
			tmpProperties.setProperty(ITCSettings.IT_SINGLEPLACEWINDOW,
					String.valueOf(m_bEnableSinglePlaceWindow));
			tmpProperties.setProperty(ITCSettings.IT_PLACECONTENTTAB,
					String.valueOf(m_bEnablePlaceContentTab));		
			tmpProperties.setProperty(ITCSettings.IT_BRANDINGIMAGEPATH,
					m_strBrandingImageFilePath);
			tmpProperties.setProperty(ITCSettings.IT_USELOCALSETTING,
					String.valueOf(m_bUseLocalSettings));
			tmpProperties.setProperty(ITCSettings.IT_PROCESSARCHIVEALERTS,
					String.valueOf(m_bProcessArchiveAlerts));
			tmpProperties.setProperty(ITCSettings.IT_DISABLESENDBUTTON,
					String.valueOf(m_bDisableSendButton));
			tmpProperties.setProperty(ITCSettings.IT_DISPLAYARCHIVEBUTTON,
					String.valueOf(m_bDisplayArchiveButton));
			tmpProperties.setProperty(ITCSettings.IT_AUTORETRIEVEARCHIVE,
					String.valueOf(m_bAutoRetrieveArchive));
			tmpProperties.setProperty(ITCSettings.IT_USEMILITARYTIME,
					String.valueOf(m_bUseMilitaryTime));
			tmpProperties.setProperty(ITCSettings.IT_USESERVERTIME,
					String.valueOf(m_bUseServerTime));
			tmpProperties.setProperty(ITCSettings.IT_USECOMPRESSION,
					String.valueOf(m_bUseCompression));
			tmpProperties.setProperty(ITCSettings.IT_DISPLAYHOSTNAME,
					String.valueOf(m_bDisplayHostName));
			tmpProperties.setProperty(ITCSettings.IT_DISPlAYWEBCONTENT,
					String.valueOf(m_bDisplayWebContent));
			
			tmpProperties.setProperty(ITCSettings.ENABLEQRSVIEW, String.valueOf(this.isEnableQrsview()));
			// Proxy Settings Save
			tmpProperties.setProperty(ITCSettings.ENABLE_PROXY,String.valueOf(_enableProxy));
			tmpProperties.setProperty(ITCSettings.PROXY_TYPE,String.valueOf(_proxyType));
			// The proxy password is passed through Base64Encrypter before storing. readSettings
			// applies the matching decrypt when loading it back.
			tmpProperties.setProperty(ITCSettings.PROXY_PASSWORD,new Base64Encrypter().encrypt(String.valueOf(_proxyPassword)));
			tmpProperties.setProperty(ITCSettings.PROXY_USERNAME,String.valueOf(_proxyUserName));
			tmpProperties.setProperty(ITCSettings.PROXY_PORT,String.valueOf(_proxyPort));
			tmpProperties.setProperty(ITCSettings.PROXY_HOST,String.valueOf(_proxyHost));
			tmpProperties.setProperty(ITCSettings.PROXY_TIMEOUT,String.valueOf(_proxyTimeout));
			
			// Each community ID becomes a key prefix: for an entry keyed "c1" this writes
			// c1_serverURL, c1_username and c1_password. readSettings later looks these keys up
			// for every community the community service reports.
			if (this.m_ServerURLs.size() > 0) {
				Enumeration tmpEnumeration = this.m_ServerURLs.keys();
				while (tmpEnumeration.hasMoreElements()) {
					
					// Each entry has its own try, so a failing community is logged and skipped
					// while the others are still written. Keys already set for the failing entry
					// stay in the output.
					try {
						String tmpStrKey = (String) tmpEnumeration
								.nextElement();
						ITSUrlData itsUrlData = (ITSUrlData) this.m_ServerURLs
								.get(tmpStrKey);
						// save server url
						if(itsUrlData.getServerURL() != null)
							tmpProperties.setProperty(tmpStrKey + "_serverURL",
								itsUrlData.getServerURL());
						// save username
						if(itsUrlData.getUserName() != null)
							tmpProperties.setProperty(tmpStrKey + "_username",
								itsUrlData.getUserName());
						else{
							// A record without a user name is filled from the running application
							// for that community, so the file still gets a username key.
							tmpProperties.setProperty(tmpStrKey + "_username",
									Activator.getDefault().getITManageApplication().getUserName(itsUrlData.getCommunityID()));
						}
						// save password
						if(itsUrlData.getPassword() != null)
							tmpProperties.setProperty(tmpStrKey + "_password",
								EncryptKey(itsUrlData.getPassword()));
						else{
							// When both the record and the application have no password,
							// EncryptKey(null) returns null. Properties.setProperty then throws on
							// the null value, and the inner catch logs it and leaves the password
							// key out for that community.
							tmpProperties.setProperty(tmpStrKey + "_password",
									EncryptKey(Activator.getDefault().getITManageApplication().getUserPassword(itsUrlData.getCommunityID())));
						}
						
						}catch (Exception ex) {
							Activator.getDefault().log(Level.SEVERE, "Exception in saveSettings() ::" + ex.getMessage());
						}
				}
			}
			// The file is opened only after every property has been set. An exception earlier in
			// the method therefore leaves the previous settings file untouched.
			FileOutputStream tmpFileOutputStream = new FileOutputStream(
					tmpStrFilePath);
			tmpProperties.store(tmpFileOutputStream,
					"-- Instant TeamSessions Plug-in Settings --");
			tmpFileOutputStream.close();
			tmpProperties = null;
			Activator.getDefault().log(Level.INFO, "ITCSettings: saveSettings(): exited");
		} catch (Exception ex) {
			Activator.getDefault().log(Level.SEVERE, "ITCSettings: saveSettings(): " + ex.getMessage());
		}
	}

	/**
	 * Parses the XML that fetchServerPlaces cached at "<state>/<communityID>_<username>.xml" into
	 * ITOPlace objects for one community. It then tells every listener serverPlacesRetrieved. Any
	 * exception instead gives each listener serverPlacesListRetrievalFailed with the exception
	 * message.
	 */
	public void readServerPlaces(String communityID, String username) {
		try {
			
			username = username.replace('\\', '_');
			username = username.replace('/', '_');
			
			Activator.getDefault().log(Level.INFO, "ITCSettings: readServerPlaces(): entered");
			String tmpStrFilePath = Activator.getDefault().getStateLocation()
			+ File.separator + communityID + "_" + username + ".xml";
	
			File tmpFile = new File(tmpStrFilePath);
			// When there is no cached file, the place table is left as it was, yet the listeners
			// are still told that server places were retrieved.
			if (tmpFile.exists()) {
				// the file holds XML fetched from the server, so external entities stay off
				DocumentBuilderFactory tmpFactory = DocumentBuilderFactory.newInstance();
				tmpFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				tmpFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				tmpFactory.setExpandEntityReferences(false);
				Document tmpDocument = tmpFactory
						.newDocumentBuilder().parse(tmpStrFilePath);
				NodeList tmpNodeList = tmpDocument
						.getElementsByTagName("viewentries");
				// Only the first viewentries element is read. With none present, nothing is stored
				// and listeners still get the success notice.
				if (tmpNodeList.getLength() > 0) {
	
					Element tmpElement = (Element) tmpNodeList.item(0);
					tmpNodeList = tmpElement.getElementsByTagName("viewentry");
					Hashtable tmpHashtable = new Hashtable();
	
					// Within each viewentry, the entrydata children are used by position: 0 is the
					// place ID, 1 the name, 4 the moderator and 5 the password. The text child of
					// each is read.
					for (int i = 0; i < tmpNodeList.getLength(); i++) {
						ITOPlace tmpITOPlace = new ITOPlace();
						tmpElement = (Element) tmpNodeList.item(i);
	
						// The place ID is required. A viewentry without it makes this chain throw,
						// which abandons the whole parse before ServerPlaces is called and sends
						// the failure notice.
						tmpITOPlace
								.PlaceID(((Element) ((Element) tmpElement
										.getElementsByTagName("entrydata").item(
												0)).getElementsByTagName("text")
										.item(0)).getFirstChild().getNodeValue());
						// A missing or empty name does not fail the entry. The place is then shown
						// under its ID.
						try {
	
							tmpITOPlace
									.PlaceName(((Element) ((Element) tmpElement
											.getElementsByTagName("entrydata")
											.item(1)).getElementsByTagName("text")
											.item(0)).getFirstChild()
											.getNodeValue());
						} catch (Exception ex) {
							tmpITOPlace.PlaceName(tmpITOPlace.PlaceID());
						}
	
						// The moderator, at position 4, is required just like the ID. A shorter
						// entry fails the whole parse.
						tmpITOPlace.ModeratorName(((Element) ((Element) tmpElement
								.getElementsByTagName("entrydata").item(4))
								.getElementsByTagName("text").item(0))
								.getFirstChild().getNodeValue());
						// An empty text element has no first child, so the password is only set
						// when text is present.
						if (((Element) ((Element) tmpElement.getElementsByTagName(
								"entrydata").item(5)).getElementsByTagName("text")
								.item(0)).getFirstChild() != null){
							tmpITOPlace.PlacePassword(((Element) ((Element) tmpElement
								.getElementsByTagName("entrydata").item(5))
								.getElementsByTagName("text").item(0))
								.getFirstChild().getNodeValue());
						}
	
						// Every place from the server starts with ActAsModerator set to false.
						tmpITOPlace.ActAsModerator(false);
						// Duplicate IDs keep the first entry. For example, two viewentries with ID
						// "p1" leave only the first one in the table.
						if (!tmpHashtable.containsKey(tmpITOPlace.PlaceID()))
							tmpHashtable.put(tmpITOPlace.PlaceID(), tmpITOPlace);
					}
					// The community's whole server-place table is replaced. Places that are
					// missing from the new XML disappear.
					this.ServerPlaces(tmpHashtable, communityID);
				}
			}
			tmpFile = null;
			if (m_ITISettingsListener.size() > 0) {
				Enumeration tmpEnumeration = m_ITISettingsListener.elements();
				while (tmpEnumeration.hasMoreElements()) {
					ITISettingsListener tmpITISettingsListener = (ITISettingsListener) tmpEnumeration
							.nextElement();
					tmpITISettingsListener.serverPlacesRetrieved();
				}
			}
			Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces(): exited");
		} catch (Exception ex) {
			Activator.getDefault().log(Level.SEVERE, "ITCSettings: readServerPlaces(): " + ex.getMessage());
			// Failures inside the listeners' failure handlers are caught here, so the method never
			// throws.
			try {
				if (m_ITISettingsListener.size() > 0) {
					Enumeration tmpEnumeration = m_ITISettingsListener
							.elements();
					while (tmpEnumeration.hasMoreElements()) {
						ITISettingsListener tmpITISettingsListener = (ITISettingsListener) tmpEnumeration
								.nextElement();
						tmpITISettingsListener.serverPlacesListRetrievalFailed(ex
								.getMessage());
					}
				}
			} catch (Exception ex1) {
				Activator.getDefault().log(Level.SEVERE, "ITCSettings: readServerPlaces(): Sending notification: "
						+ ex1.getMessage());
			}
		}
	}

	/**
	 * Downloads a community's place list and caches it. It reloads the settings, builds a Proxy
	 * when one is enabled, and then chooses between four paths by scheme and the anonymous flag:
	 * plain GET over http, form login then GET over http, plain GET over https, or an HttpClient
	 * login over https. A failing https path falls back to a form login. The body is written to
	 * the cache file, then readServerPlaces parses it and notifies listeners. Errors become
	 * serverPlacesListRetrievalFailed.
	 */
	public void fetchServerPlaces(String _ServerURL, String _UserName,
			String _Password, boolean _UseAnonymouslogin,String _CommunityID) {
		Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces()  for ServerURL "
				+ _ServerURL);
		// Reloading here makes the proxy fields below reflect the file on disk. It also rebuilds
		// m_ServerURLs and fires settingsRead on that instance's listeners.
		Activator.getDefault().getITCSettings().readSettings();
		 // Creates a socket address from a hostname and a port number.
        SocketAddress addr = null;

        // Proxy used for the connections when enabled
        Proxy proxy = null;
         
		// When the proxy is disabled, proxy stays null. Every openConnection(proxy) call below is
		// guarded by the same isEnableProxy check, so only the no-argument form is used in that
		// case.
		if(Activator.getDefault().getITCSettings().isEnableProxy()){
			Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces()  Proxy setting Enable");
	        
	        try { 
	        	try {
	        		Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces() try to get InetSocketAddress  ");
	        		// A bad port leaves addr null. An empty port, for example, makes parseInt
	        		// throw, and a port such as 70000 makes InetSocketAddress throw. Building a
	        		// non-direct Proxy from a null address then throws IllegalArgumentException,
	        		// which the outer catch logs. proxy stays null, and the later
	        		// openConnection(proxy) calls fail into their direct-connection fallbacks.
	        		addr = new InetSocketAddress(Activator.getDefault().getITCSettings().getProxyHost(),Integer.parseInt(Activator.getDefault().getITCSettings().getProxyPort()));
				} catch (Exception e) {
					Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces() InetSocketAddress Exception " + e.getMessage() );
				}
				// The type is matched ignoring case. SOCKS4 and SOCKS5 both map to
				// Proxy.Type.SOCKS. Any other text, including the empty string readSettings gives
				// for a missing PROXY_TYPE key, means NO_PROXY, a direct connection.
				if(Activator.getDefault().getITCSettings().getProxyType().equalsIgnoreCase("HTTP")){
					Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces() use HTTP Proxy ");
					proxy = new Proxy(Proxy.Type.HTTP,addr);
				}
				else if(Activator.getDefault().getITCSettings().getProxyType().equalsIgnoreCase("SOCKS5")){
					Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces()  use SOCKS5 Proxy ");
					proxy = new Proxy(Proxy.Type.SOCKS,addr);	
				}
				else if(Activator.getDefault().getITCSettings().getProxyType().equalsIgnoreCase("SOCKS4")){			
					Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces()  use SOCKS4 Proxy ");
					proxy = new Proxy(Proxy.Type.SOCKS,addr);
				}
				else{
					Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces() use DIRECT Connection ");
					proxy = Proxy.NO_PROXY;
				}    
				// Authenticator.setDefault is JVM-wide, and every call replaces it. The user name
				// and password are read from the settings when a challenge arrives, not when the
				// Authenticator is installed, so later proxy changes apply to it.
				try { Authenticator.setDefault(new Authenticator() {
						protected PasswordAuthentication getPasswordAuthentication() {
						  // Credentials are returned for proxy challenges, or for server
						  // challenges from a host equal to the proxy host ignoring case. Any
						  // other challenge gets null, so these credentials are not offered to the
						  // place server.
						  if (getRequestorType() != Authenticator.RequestorType.PROXY && !Activator.getDefault().getITCSettings().getProxyHost().equalsIgnoreCase(getRequestingHost())) {
							  return null;
						  }
			              return (new PasswordAuthentication(Activator.getDefault().getITCSettings().getProxyUserName(), Activator.getDefault().getITCSettings().getProxyPassword().toCharArray()));
			            }
					});
					}catch (Exception e) {
						Activator.getDefault().log(Level.SEVERE, "ITCSettings: fetchServerPlaces() Exception in  Set Username and password "+e.getMessage());
					}
					
	        }catch (IllegalArgumentException e) {
	        			Activator.getDefault().log(Level.SEVERE, "ITCSettings: fetchServerPlaces() NumberFormatException "+e.getMessage());
	        } 
		}
		
		try {
			Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces(): entered");
			// The password is replaced by "NA" in this log line, while the user name and URL are
			// logged as given.
			Activator.getDefault().log(Level.INFO,"ITCSettings: fetchServerPlaces() Parameters: "
					+ "Username-" + _UserName
					+ " ,Password-"+ "NA"
					+ " ,URL-" + _ServerURL
					+ " ,Anonymous login-" + _UseAnonymouslogin);
			
			String tmpStrServerPlaces = new String();
			// check to see if starts with http
			String tmpStrURL = _ServerURL.trim().toLowerCase();
			// Because the test is on "http", URLs already starting with "https" are left alone.
			// Everything else gets an http prefix, so the branch below only ever sees those two
			// schemes.
			if (!tmpStrURL.startsWith("http")) {
				tmpStrURL = "http://" + tmpStrURL;
			}
			// check if server is using a secure connection
			if (!tmpStrURL.startsWith("https")) {
				// Anonymous http is a single GET of the place URL with no cookie.
				if ((_UseAnonymouslogin)) {
					URL tmpURL = new URL(tmpStrURL);
					Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces() http Use Anonymouslogin");
					
					URLConnection tmpURLConnection;
					try {
						if (Activator.getDefault().getITCSettings().isEnableProxy()) {
							Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces() Enable Proxy true");
							tmpURLConnection = (URLConnection) tmpURL.openConnection(proxy);
						} else {
							Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces() Enable Proxy false");
							tmpURLConnection = (URLConnection) tmpURL.openConnection();
						}
					} catch (Exception e) {
						// If opening through the proxy throws, the request is retried once as a
						// direct connection. An exception from that retry reaches the outer catch.
						tmpURLConnection = (URLConnection) tmpURL.openConnection();
						Activator.getDefault().log(Level.SEVERE, "ITCSettings: fetchServerPlaces() Exception " + e.getMessage());
					}
					BufferedReader tmpBufferedReader = new BufferedReader(
							new InputStreamReader(tmpURLConnection
									.getInputStream()));
					String tmpStrInput;
					tmpStrServerPlaces = new String();
					// readLine drops line terminators and the lines are joined with nothing
					// between them. The cached XML is therefore one long line.
					while ((tmpStrInput = tmpBufferedReader.readLine()) != null)
						tmpStrServerPlaces += tmpStrInput;
					tmpBufferedReader.close();
				} else {
					// login with user name and password
					// connect to server
					String tmpStrLoginURL = tmpStrURL
							.substring(0, tmpStrURL.indexOf("/", 8))
							+ "/names.nsf?Login";
					URL tmpLoginURL = new URL(tmpStrLoginURL);
	
					// The form body is URL-encoded as UTF-8. A null user name or password makes
					// encode throw, which ends in the failure notification.
					String data = URLEncoder.encode("username", "UTF-8")
							+ "="+ URLEncoder.encode(_UserName, "UTF-8");
					data += "&"+ URLEncoder.encode("password", "UTF-8")
							+ "="+ URLEncoder.encode(_Password, "UTF-8");
					// not sure this is actually needed.
					data += "&redirectto= ";
					HttpURLConnection tmpHttpURLConnection;
					
					try {
						Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces()  ");
						// Use Proxy If user has enabled setting 
						if (Activator.getDefault().getITCSettings().isEnableProxy()) {
							Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces() EnableProxy true");
							tmpHttpURLConnection = (HttpURLConnection) tmpLoginURL.openConnection(proxy);
							System.out.println("ServerPlaces...................Use Proxy");
						} else {
							Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces() EnableProxy false");
							tmpHttpURLConnection = (HttpURLConnection) tmpLoginURL.openConnection();
							System.out.println("ServerPlaces...................NO_Proxy");
						}
					} catch (Exception e) {
						Activator.getDefault().log(Level.SEVERE, "ITCSettings: fetchServerPlaces() Exception 0 " + e.getMessage());
						tmpHttpURLConnection = (HttpURLConnection) tmpLoginURL.openConnection();
					}
					// Redirects are not followed, so the Set-Cookie header read below comes from
					// the login response itself and not from a redirect target.
					tmpHttpURLConnection.setInstanceFollowRedirects(false);
					// Enabling output turns this into a POST that carries the form data.
					tmpHttpURLConnection.setDoOutput(true);
					// send the request to the server
					OutputStreamWriter wr = new OutputStreamWriter(tmpHttpURLConnection.getOutputStream());
					wr.write(data);
					wr.flush();
					// once the request is send, you can call something like
					// response.getHeaderField(0) to check the response
					URL tmpURL = new URL(tmpStrURL);
					HttpURLConnection tmpURLConnection;
					try {
						Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces()  ");
						if (Activator.getDefault().getITCSettings().isEnableProxy()) {
							Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces() Use Proxy");
							tmpURLConnection = (HttpURLConnection) tmpURL.openConnection(proxy);
							System.out.println("ServerPlaces...................Use Proxy");
						} else {
							Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces() NO_Proxy");
							tmpURLConnection = (HttpURLConnection) tmpURL.openConnection();
							System.out.println("ServerPlaces...................NO_Proxy");
						}
					} catch (Exception e) {
						Activator.getDefault().log(Level.SEVERE, "ITCSettings: fetchServerPlaces() Exception 1 " + e.getMessage());
						tmpURLConnection = (HttpURLConnection) tmpURL.openConnection();
						e.printStackTrace();
					}
					// Reading header 0 forces the login request to complete before its cookie is
					// copied to the second connection.
					tmpHttpURLConnection.getHeaderField(0);
					// The Set-Cookie value of the login response is sent as the Cookie header of
					// the GET. When the login set no cookie, getHeaderField returns null and the
					// GET goes out without one.
					tmpURLConnection.setRequestProperty("Cookie", tmpHttpURLConnection.getHeaderField("Set-Cookie"));
					tmpURLConnection.connect();
					BufferedReader tmpBufferedReader = new BufferedReader(
							new InputStreamReader(tmpURLConnection
									.getInputStream()));
					String tmpStrInput;
					tmpStrServerPlaces = new String();
					while ((tmpStrInput = tmpBufferedReader.readLine()) != null)
						tmpStrServerPlaces += tmpStrInput;
					tmpBufferedReader.close();
					System.out.println("ServerPlaces...................." + tmpStrServerPlaces);
				}
			} else {
				
				// Everything in both https paths shares this try. Any failure, the anonymous GET
				// included, falls through to the form login in the catch below.
				try {
					if ((_UseAnonymouslogin)) {
						URL tmpURL = new URL(tmpStrURL);
						HttpsURLConnection tmpHttpsURLConnection;
						try {
							Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces() https");
							if (Activator.getDefault().getITCSettings().isEnableProxy()) {
								Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces() https Enable Proxy true");
								// The cast to HttpsURLConnection holds because only URLs starting
								// with https reach this branch.
								tmpHttpsURLConnection = (HttpsURLConnection) tmpURL.openConnection(proxy);
							} else {
								Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces() https Enable Proxy false");
								tmpHttpsURLConnection = (HttpsURLConnection) tmpURL.openConnection();
							}
						} catch (Exception e) {
							Activator.getDefault().log(Level.SEVERE, "ITCSettings: fetchServerPlaces() Exception 3 " + e.getMessage());
							tmpHttpsURLConnection = (HttpsURLConnection) tmpURL.openConnection();
						}
						BufferedReader tmpBufferedReader = new BufferedReader(
								new InputStreamReader(tmpHttpsURLConnection
										.getInputStream()));
						tmpStrServerPlaces = new String();
						String tmpStrInput;
						while ((tmpStrInput = tmpBufferedReader.readLine()) != null)
							tmpStrServerPlaces += tmpStrInput;
						tmpBufferedReader.close();
					} else {
						
						// Commons HttpClient keeps the cookies from the login response in its
						// state. The later GET on the same client sends them back, so no header
						// copying is needed here.
						HttpClient client = new HttpClient();
	
						String tmpStrLoginURL = tmpStrURL
						.substring(0, tmpStrURL.indexOf("/", 8))
						+ "/names.nsf?Login";
	
						// The POST body is built from NameValuePairs and form-encoded by the
						// library. Its response status is not checked.
						PostMethod method = new PostMethod(tmpStrLoginURL);
						System.out.println(tmpStrLoginURL);
						System.out.println(_UserName);
						// login credentials
						NameValuePair[] data = {
								new NameValuePair("username", _UserName),
								new NameValuePair("password", _Password),
						};
	
						method.setRequestBody(data);
						client.executeMethod(method);
	
						Cookie cookie1 = new Cookie();
	
						// A login that sets no cookie leaves this array empty. Indexing element 0
						// then throws, and control moves to the form-login fallback in the catch.
						Cookie[] cookies = client.getState().getCookies();
	
						Cookie cookie = cookies[0];
						System.out.println("GC: Cookie: " + cookie.getName()
								+ ", " + cookie.getValue());
	
						// The GET runs on the same client, so it carries the cookies the login
						// left in the client state.
						GetMethod method1 = new GetMethod(tmpStrURL);
						client.getState().addCookie(cookie1);
						// execute it
						int returnCode = client.executeMethod(method1);
						// On status 501 the body is read and discarded and the place text stays
						// empty. The empty file written below then fails to parse in
						// readServerPlaces, and listeners get the failure notice. Any other
						// status, such as 404, has its body cached as is.
						if (returnCode == 501) {
							method1.getResponseBodyAsString();
						} else {
							BufferedReader tmpBufferedReader = new BufferedReader(
									new InputStreamReader(method1
											.getResponseBodyAsStream()));
							tmpStrServerPlaces = new String();
							String tmpStrInput;
							while ((tmpStrInput = tmpBufferedReader.readLine()) != null)
								tmpStrServerPlaces += tmpStrInput;
							tmpBufferedReader.close();
						}
	
					}
				} catch (Exception e) {
					// This fallback repeats the http form login against the https URL, whichever
					// https path failed. Exceptions thrown inside it reach the outer catch.
					Activator.getDefault().log(Level.SEVERE, "ITCSettings: fetchServerPlaces() Exception 4 " + e.getMessage());
					
					// The login URL is derived as in the http branch, with the slash search after
					// index 8.
					String tmpStrLoginURL = tmpStrURL
					.substring(0, tmpStrURL.indexOf("/", 8))
					+ "/names.nsf?Login";
					URL tmpLoginURL = new URL(tmpStrLoginURL);
					String data = URLEncoder.encode("username", "UTF-8")
					+ "=" + URLEncoder.encode(_UserName, "UTF-8");
					data += "&" + URLEncoder.encode("password", "UTF-8")
					+ "=" + URLEncoder.encode(_Password, "UTF-8");
					// not sure this is actually needed.
					data += "&redirectto= ";
					HttpURLConnection tmpHttpURLConnection;
					try {
						Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces() HttpURLConnection");
						if (Activator.getDefault().getITCSettings().isEnableProxy()) {
							Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces()  Use Proxy  ");
							tmpHttpURLConnection = (HttpURLConnection) tmpLoginURL.openConnection(proxy);
							System.out.println("ServerPlaces...................Use Proxy");
						} else {
							Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces()  NO_Proxy");
							tmpHttpURLConnection = (HttpURLConnection) tmpLoginURL.openConnection();
							System.out.println("ServerPlaces...................NO_Proxy");
						}
					} catch (Exception ea) {
						Activator.getDefault().log(Level.SEVERE, "Fetch Proxy Test  : " + ea.getMessage());
						tmpHttpURLConnection = (HttpURLConnection) tmpLoginURL.openConnection();
					}
	
					tmpHttpURLConnection.setInstanceFollowRedirects(false);
					tmpHttpURLConnection.setDoOutput(true);
					// send the request to the server
					OutputStreamWriter wr = new OutputStreamWriter(tmpHttpURLConnection
							.getOutputStream());
					wr.write(data);
					wr.flush();
					// once the request is send, you can call something like
					// response.getHeaderField(0) to check the response
					URL tmpURL = new URL(tmpStrURL);
					HttpURLConnection tmpURLConnection;
					try {
						Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces()  ");
						if (Activator.getDefault().getITCSettings().isEnableProxy()) {
							Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces() Use Proxy ");
							tmpURLConnection = (HttpURLConnection) tmpURL.openConnection(proxy);
							System.out.println("ServerPlaces...................Use Proxy");
						} else {
							Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces() NO_Proxy ");
							tmpURLConnection = (HttpURLConnection) tmpURL.openConnection();
							System.out.println("ServerPlaces...................NO_Proxy");
						}
					} catch (Exception ea) {
						Activator.getDefault().log(Level.SEVERE, "ITCSettings: fetchServerPlaces() Exception " + ea.getMessage());
						tmpURLConnection = (HttpURLConnection) tmpURL.openConnection();
						Activator.getDefault().log(Level.SEVERE, "Fetch Proxy Test  : " + ea.getMessage());
					}
					tmpHttpURLConnection.getHeaderField(0);
					tmpURLConnection.setRequestProperty("Cookie",
							tmpHttpURLConnection.getHeaderField("Set-Cookie"));
					tmpURLConnection.connect();
					BufferedReader tmpBufferedReader = new BufferedReader(
							new InputStreamReader(tmpURLConnection.getInputStream()));
					String tmpStrInput;
					tmpStrServerPlaces = new String();
					while ((tmpStrInput = tmpBufferedReader.readLine()) != null)
						tmpStrServerPlaces += tmpStrInput;
					tmpBufferedReader.close();
					Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces()  ");
					System.out.println("ServerPlaces...................." + tmpStrServerPlaces);
				}
			}
			System.err.println(tmpStrServerPlaces);
			
			Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces(): XML-" + tmpStrServerPlaces);
			// The user name is mapped exactly as readServerPlaces maps it, so the file written
			// here is the one it reads next.
			String tempUserName = _UserName.replace('\\', '_');
			tempUserName = tempUserName.replace('/', '_');
			String tmpStrFilePath = Activator.getDefault().getStateLocation()
			+ File.separator + _CommunityID + "_" + tempUserName + ".xml" ;
			// PrintStream encodes with the platform default charset and overwrites any earlier
			// cache for this community and user.
			PrintStream tmpPrintStream = new PrintStream(
					new FileOutputStream(tmpStrFilePath));
			tmpPrintStream.print(tmpStrServerPlaces);
			tmpPrintStream.close();
			// Parsing, storing into m_ServerPlaces and the listener notices all happen in
			// readServerPlaces. This method adds none of its own on success.
			this.readServerPlaces(_CommunityID, _UserName);
			Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces(): exited");
		} catch (Exception ex) {
			
			// Any failure from URL handling, the connections or the cache write ends here. Each
			// listener gets serverPlacesListRetrievalFailed with the exception message, and
			// m_ServerPlaces is left unchanged.
			Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces(): Sending Notification: " + ex.getMessage());
			Activator.getDefault().log(Level.SEVERE, "Fetch Proxy Test  : " + ex.getMessage());
			Activator.getDefault().log(Level.SEVERE, "ITCSettings: fetchServerPlaces(): " + ex.getMessage());
			try {
				if (m_ITISettingsListener.size() > 0) {
					Enumeration tmpEnumeration = m_ITISettingsListener.elements();
					while (tmpEnumeration.hasMoreElements()) {
						ITISettingsListener tmpITISettingsListener = (ITISettingsListener) tmpEnumeration.nextElement();
						tmpITISettingsListener.serverPlacesListRetrievalFailed(ex.getMessage());
					}
				}
			} catch (Exception ex1) {
				
				Activator.getDefault().log(Level.SEVERE, "ITCSettings: fetchServerPlaces(): Sending Notification: "
								+ ex1.getMessage());
			}
		}
	}

	/**
	 * Resets the settings to the resource defaults without touching the file. Proxy host, port and
	 * credentials are cleared and the type is set to HTTP. _proxyTimeout and
	 * m_bEnablePlaceContentTab keep their current values. m_ServerURLs is replaced by a single
	 * entry for the default community.
	 */
	public void readDefaultSettings() {
		m_strServerURL = Activator.getDefault().getResources().SERVERURL;
		// This flag is compared as exact "true" without lower-casing. A resource value of "True"
		// therefore gives false here, while the other flags accept any letter case.
		m_bDisplayWebContent = Activator.getDefault().getResources().DISPlAYWEBCONTENT.equals("true"); 
		m_strTranslationServerURL = Activator.getDefault().getResources().TRANSLATIONSERVERURL;
		m_bEnableTracing = Activator.getDefault().getResources().ENABLETRACING.toLowerCase().equals("true");
		m_bEnabletrasnlation = Activator.getDefault().getResources().ENABLETRANSLATION.toLowerCase().equals("true");
		m_strTraceFilePath = Activator.getDefault().getResources().TRACEFILEPATH;
		m_bEnableAutoSignIn = Activator.getDefault().getResources().ENABLEAUTOSIGNIN.toLowerCase().equals("true");
		m_bEnableSinglePlaceWindow = Activator.getDefault().getResources().ENABLESINGLEPLACEWINDOW.toLowerCase().equals("true");
		m_strBrandingImageFilePath = Activator.getDefault().getResources().BRANDINGIMAGEPATH;
		m_bUseLocalSettings = Activator.getDefault().getResources().USELOCALSETTING.toLowerCase().equals("true");
		m_bProcessArchiveAlerts = Activator.getDefault().getResources().PROCESSARCHIVEALERTS.toLowerCase().equals("true");
		m_bDisableSendButton = Activator.getDefault().getResources().DISABLESENDBUTTON.toLowerCase().equals("true");
		m_bDisplayArchiveButton = Activator.getDefault().getResources().DISPLAYARCHIVEBUTTON.toLowerCase().equals("true");
		m_bAutoRetrieveArchive = Activator.getDefault().getResources().AUTORETRIEVEARCHIVE.toLowerCase().equals("true");
		m_bUseMilitaryTime = Activator.getDefault().getResources().USEMILITARYTIME.toLowerCase().equals("true");
		m_bUseServerTime = Activator.getDefault().getResources().USESERVERTIME.toLowerCase().equals("true");
		m_bUseCompression = Activator.getDefault().getResources().USECOMPRESSION.toLowerCase().equals("true");
		m_bDisplayHostName = Activator.getDefault().getResources().DISPLAYHOSTNAME.toLowerCase().equals("true");
		
		this.setEnableQrsview(Activator.getDefault().getResources().ENABLEQRSVIEW.toLowerCase().equals("true"));
		// Proxy Settings 
		_enableProxy = Activator.getDefault().getResources().ENABLE_PROXY.toLowerCase().equals("true");
		// Unlike readSettings with a file, the proxy type here is always HTTP, not read from
		// resources.
		_proxyType = "HTTP";
		_proxyHost = "";
		_proxyPort = "";
		_proxyUserName = "";
		_proxyPassword = "";
		m_ServerURLs = new Hashtable<String, ITSUrlData>();
		try {
			// Only ServiceException is caught. It leaves m_ServerURLs as the new, empty table.
			// Other exceptions from the community lookup propagate to the caller.
			CommunityServiceInternal tmpCommunityServiceInternal;
				tmpCommunityServiceInternal = (CommunityServiceInternal) ServiceHub
						.getService(CommunityService.SERVICE_TYPE);
				
				ITSUrlData data = new ITSUrlData();
				data.setCommunityID(tmpCommunityServiceInternal.getDefaultCommunity().getId());
				data.setPassword(Activator.getDefault().
						getITManageApplication().getUserPassword(tmpCommunityServiceInternal.getDefaultCommunity().getId()));
				data.setServerURL(Activator.getDefault().getResources().SERVERURL);
				data.setUserName(Activator.getDefault().
						getITManageApplication().getUserName(tmpCommunityServiceInternal.getDefaultCommunity().getId()));
				m_ServerURLs.put(tmpCommunityServiceInternal.getDefaultCommunity().getId(), data);

		} catch (ServiceException e) {
			System.out.println("Exception in  read defaultSettings():" +  e.getMessage());
		}
	}

	/**
	 * When the settings file exists, each key is loaded in its own try with a resource-default
	 * fallback, and m_ServerURLs is then rebuilt for every known community. When it does not
	 * exist, resource defaults are used. Listeners get settingsRead after either branch. An
	 * exception outside the per-key tries resets to defaults without that notification.
	 */
	@SuppressWarnings("unchecked")
	public void readSettings() {
		try {
			Activator.getDefault().log(Level.INFO, "ITCSettings: readSettings(): entered");
			String tmpStrFilePath = Activator.getDefault().getStateLocation()
					+ File.separator + getFileName();
			File tmpFile = new File(tmpStrFilePath);
			if (tmpFile.exists()) {
				Properties tmpProperties = new Properties();
				// Properties.load treats the file as ISO-8859-1 properties text. A malformed file
				// throws here and takes the outer fallback.
				tmpProperties.load(new FileInputStream(tmpStrFilePath));
				try {
					// A missing key yields "", not the resource default. The catch is reached only
					// if getProperty itself throws, so a file without SERVERURL leaves the server
					// URL empty.
					m_strServerURL = tmpProperties.getProperty(
							ITCSettings.IT_SERVERURL, "");
				} catch (RuntimeException e) {
					m_strServerURL = Activator.getDefault().getResources().SERVERURL;
				}
				try {
					// The loaded translation URL is also copied into the preference store, where
					// FetchTranslationInfo reads it as the service endpoint.
					m_strTranslationServerURL = tmpProperties.getProperty(
							ITCSettings.IT_TRANSLATIONSERVERURL, "");
					// Setting ST Preferences
					Activator.getDefault().getPreferenceStore().setValue("com.ibm.collaboration.realtime.instant.team.translation.wts.url",
																		 m_strTranslationServerURL);
				} catch (RuntimeException e) {
					m_strTranslationServerURL = Activator.getDefault().getResources().TRANSLATIONSERVERURL;
				}

				try {
					// Only the exact text "true" turns a flag on. "TRUE" in the file reads as
					// false, while the resource fallbacks are lower-cased first.
					m_bEnableTracing = tmpProperties.getProperty(
							ITCSettings.IT_ENABLETRACING, "false").equals(
							"true");
				} catch (RuntimeException e) {
					m_bEnableTracing = Activator.getDefault().getResources().ENABLETRACING.toLowerCase().equals("true");
				}
				
				try {
					m_bEnabletrasnlation = tmpProperties.getProperty(
							ITCSettings.IT_ENABLETRANSLATION, "false").equals(
							"true");
					
					// Called right after the flag is loaded, so the translation preferences, and
					// possibly enablePlugin, follow the file on every read.
					this.retrieveTranslationServiceSetting();
					
				} catch (RuntimeException e) {
					m_bEnabletrasnlation = Activator.getDefault().getResources().ENABLETRANSLATION.toLowerCase().equals("true");
				}
				// Default the trace file path to the plug-in state location
				try {
					// An absent TRACEFILEPATH key defaults to "trace.log" in the state location.
					// That differs from the resource TRACEFILEPATH used by the other branches.
					m_strTraceFilePath = tmpProperties.getProperty(
							ITCSettings.IT_TRACEFILEPATH, Activator.getDefault()
							.getStateLocation()
							+ File.separator + IT_DEFAULT_TRACEFILEPATH);
				} catch (RuntimeException e) {
					m_strTraceFilePath = Activator.getDefault().getResources().TRACEFILEPATH;
				}
				try {
					m_bEnableAutoSignIn = tmpProperties.getProperty(
							ITCSettings.IT_ENABLEAUTOSIGNIN, "false").equals(
							"true");
				} catch (RuntimeException e) {
					m_bEnableAutoSignIn = Activator.getDefault().getResources().ENABLEAUTOSIGNIN.toLowerCase().equals("true");
				}
				try {
					m_bEnableSinglePlaceWindow = tmpProperties.getProperty(
							ITCSettings.IT_SINGLEPLACEWINDOW, "false").equals(
							"true");
				} catch (RuntimeException e) {
					m_bEnableSinglePlaceWindow = Activator.getDefault().getResources().ENABLESINGLEPLACEWINDOW.toLowerCase().equals("true");
				}
				try {
					m_bEnablePlaceContentTab = tmpProperties.getProperty(
							ITCSettings.IT_PLACECONTENTTAB, "false").equals(
							"true");
				} catch (RuntimeException e) {
					m_bEnablePlaceContentTab = Activator.getDefault().getResources().ENABLEPLACECONTENTTAB.toLowerCase().equals("true");
				}
				
				try {
					m_strBrandingImageFilePath = tmpProperties.getProperty(
							ITCSettings.IT_BRANDINGIMAGEPATH, "");
				} catch (RuntimeException e) {
					m_strBrandingImageFilePath = Activator.getDefault().getResources().BRANDINGIMAGEPATH;
				}
				try {
					m_bUseLocalSettings = tmpProperties.getProperty(
							ITCSettings.IT_USELOCALSETTING, "false").equals(
							"true");
				} catch (Exception e) {
					m_bUseLocalSettings = Activator.getDefault().getResources().USELOCALSETTING.toLowerCase().equals("true");
				}
				try {
					m_bProcessArchiveAlerts = tmpProperties.getProperty(
							ITCSettings.IT_PROCESSARCHIVEALERTS, "false")
							.equals("true");
				} catch (Exception e) {
					m_bProcessArchiveAlerts = Activator.getDefault().getResources().PROCESSARCHIVEALERTS.toLowerCase().equals("true");
				}
				try {
					m_bDisableSendButton = tmpProperties.getProperty(
							ITCSettings.IT_DISABLESENDBUTTON, "false").equals(
							"true");
				} catch (Exception e) {
					m_bDisableSendButton = Activator.getDefault().getResources().DISABLESENDBUTTON.toLowerCase().equals("true");
				}
				try {
					m_bDisplayArchiveButton = tmpProperties.getProperty(
							ITCSettings.IT_DISPLAYARCHIVEBUTTON, "false").equals(
							"true");
				} catch (Exception e) {
					m_bDisplayArchiveButton = Activator.getDefault().getResources().DISPLAYARCHIVEBUTTON.toLowerCase().equals("true");
				}
				try {
					m_bAutoRetrieveArchive = tmpProperties.getProperty(
							ITCSettings.IT_AUTORETRIEVEARCHIVE, "false")
							.equals("true");
				} catch (Exception e) {
					m_bAutoRetrieveArchive = Activator.getDefault().getResources().AUTORETRIEVEARCHIVE.toLowerCase().equals("true");
				}
				try {
					m_bUseMilitaryTime = tmpProperties.getProperty(
							ITCSettings.IT_USEMILITARYTIME, "false").equals(
							"true");
				} catch (Exception e) {
					m_bUseMilitaryTime = Activator.getDefault().getResources().USEMILITARYTIME.toLowerCase().equals("true");
				}
				try {
					m_bUseServerTime = tmpProperties.getProperty(
							ITCSettings.IT_USESERVERTIME, "false").equals(
							"true");
				} catch (Exception e) {
					m_bUseServerTime = Activator.getDefault().getResources().USESERVERTIME.toLowerCase().equals("true");
				}
				try {
					m_bUseCompression = tmpProperties.getProperty(
							ITCSettings.IT_USECOMPRESSION, "false")
							.equals("true");
				} catch (Exception e) {
					m_bUseCompression = Activator.getDefault().getResources().USECOMPRESSION.toLowerCase().equals("true");
				}
				try {
					m_bDisplayHostName = tmpProperties.getProperty(
							ITCSettings.IT_DISPLAYHOSTNAME, "false").equals(
							"true");
				} catch (Exception e) {
					m_bDisplayHostName = Activator.getDefault().getResources().DISPLAYHOSTNAME.toLowerCase().equals("true");
				}
				try {
					m_bDisplayWebContent = tmpProperties.getProperty(
							ITCSettings.IT_DISPlAYWEBCONTENT, "false").equals(
							"true");
				} catch (Exception e) {
					m_bDisplayWebContent = Activator.getDefault().getResources().DISPlAYWEBCONTENT.toLowerCase().equals("true");
				}
				
				
				// Reading Proxy Settings
				try {
					_enableProxy = tmpProperties.getProperty(ITCSettings.ENABLE_PROXY, "false").equals("true");
				} catch (RuntimeException e) {
					_enableProxy = Activator.getDefault().getResources().ENABLE_PROXY.toLowerCase().equals("true");
				}
				
				try {
					this.setEnableQrsview(tmpProperties.getProperty(ITCSettings.ENABLEQRSVIEW, "false").equals("true"));
				} catch (RuntimeException e) {
					this.setEnableQrsview(Activator.getDefault().getResources().ENABLEQRSVIEW.toLowerCase().equals("true"));
				}
				
				try {
					// A missing PROXY_TYPE key gives "", which fetchServerPlaces treats as a
					// direct connection. It does not become "HTTP" as in the no-file branch.
					_proxyType = tmpProperties.getProperty(ITCSettings.PROXY_TYPE, "");
				} catch (RuntimeException e) {
					_proxyType = "HTTP";
				}
				try {
					_proxyHost = tmpProperties.getProperty(ITCSettings.PROXY_HOST, "");
				} catch (RuntimeException e) {
					_proxyHost = "";
				}
				try {
					_proxyTimeout = tmpProperties.getProperty(ITCSettings.PROXY_TIMEOUT, "");
				} catch (RuntimeException e) {
					_proxyTimeout = "";
				}
				try {
					_proxyPort = tmpProperties.getProperty(ITCSettings.PROXY_PORT, "");
				} catch (RuntimeException e) {
					_proxyPort = "";
				}
				try {
					// The stored value is decoded with the same Base64Encrypter class that
					// saveSettings used to encode it.
					_proxyPassword = (new Base64Encrypter()).decrypt(tmpProperties.getProperty(ITCSettings.PROXY_PASSWORD, ""));
				} catch (RuntimeException e) {
					_proxyPassword = "";
				}
				try {
					_proxyUserName = tmpProperties.getProperty(ITCSettings.PROXY_USERNAME, "");
				} catch (RuntimeException e) {
					_proxyUserName = "";
				}
				
				// Rebuilt from scratch on every read, so entries added earlier through
				// ServerURLs(Hashtable) or for communities no longer reported are dropped.
				m_ServerURLs = new Hashtable<String, ITSUrlData>();
				CommunityServiceInternal tmpCommunityServiceInternal = (CommunityServiceInternal) ServiceHub
						.getService(CommunityService.SERVICE_TYPE);
				for (int i = 0; i < tmpCommunityServiceInternal
						.getAllCommunities().size(); i++) {
					Community tmpCommunity = (Community) tmpCommunityServiceInternal
							.getAllCommunities().get(i);
					// Guards against a community ID listed twice. Only its first occurrence
					// creates an entry.
					if (!m_ServerURLs.containsKey(tmpCommunity.getId())) {
						try {

							ITSUrlData data = new ITSUrlData();
							data.setCommunityID(tmpCommunity.getId().toString());
							// Keys missing from the file leave the fields null, because
							// DecryptKey(null) returns null. The catch below fills values from the
							// application and resources only when something in this block throws.
							data.setPassword(DecryptKey(tmpProperties.getProperty(tmpCommunity.getId() + "_password")));
							data.setServerURL(tmpProperties.getProperty(tmpCommunity.getId() + "_serverURL"));
							data.setUserName(tmpProperties.getProperty(tmpCommunity.getId() + "_username"));
							m_ServerURLs.put(tmpCommunity.getId(), data);

						} catch (Exception e1) {
							// set the user password
							ITSUrlData data = new ITSUrlData();
							data.setCommunityID(tmpCommunity.getId().toString());
							data.setPassword(Activator.getDefault().getITManageApplication().
											getUserPassword(tmpCommunity.getId().toString()));
							data.setServerURL(Activator.getDefault().getResources().SERVERURL);
							data.setUserName(Activator.getDefault().getITManageApplication().
									getUserName(tmpCommunity.getId().toString()));
							m_ServerURLs.put(tmpCommunity.getId(), data);
							
							e1.printStackTrace();
						}
					}
				}
				// Makes sure the default community always has an entry, even when the service did
				// not list it among all communities.
				try {
					ITSUrlData data = (ITSUrlData) m_ServerURLs
							.get(tmpCommunityServiceInternal
									.getDefaultCommunity().getId());
					if (data == null) {
						// When that entry has to be created, the default community's cached server
						// places are dropped as well.
						m_ServerPlaces.remove(tmpCommunityServiceInternal
								.getDefaultCommunity().getId());
						data = new ITSUrlData();
						data.setCommunityID(tmpCommunityServiceInternal
								.getDefaultCommunity().getId());
						data.setPassword(Activator.getDefault().
								getITManageApplication().getUserPassword(tmpCommunityServiceInternal
										.getDefaultCommunity().getId()));
						data.setServerURL(Activator.getDefault().getResources().SERVERURL);
						data.setUserName(Activator.getDefault().
								getITManageApplication().getUserName(tmpCommunityServiceInternal.getDefaultCommunity().getId()));
						m_ServerURLs.put(tmpCommunityServiceInternal
								.getDefaultCommunity().getId(), data);

					}
				} catch (RuntimeException e) {
				}
				tmpProperties = null;
			} else {
				// With no settings file, everything comes from resources. Unlike
				// readDefaultSettings, this branch also resets m_bEnablePlaceContentTab and
				// _proxyTimeout.
				m_strServerURL = Activator.getDefault().getResources().SERVERURL;
				m_bDisplayWebContent = Activator.getDefault().getResources().DISPlAYWEBCONTENT.toLowerCase().equals("true");
				m_strTranslationServerURL = Activator.getDefault().getResources().TRANSLATIONSERVERURL;
				m_bEnableTracing = Activator.getDefault().getResources().ENABLETRACING.toLowerCase().equals("true");
				m_bEnabletrasnlation = Activator.getDefault().getResources().ENABLETRANSLATION.toLowerCase().equals("true");
				m_strTraceFilePath = Activator.getDefault().getResources().TRACEFILEPATH;
				m_bEnableAutoSignIn = Activator.getDefault().getResources().ENABLEAUTOSIGNIN.toLowerCase().equals("true");
				m_bEnableSinglePlaceWindow = Activator.getDefault().getResources().ENABLESINGLEPLACEWINDOW.toLowerCase().equals("true");
				m_bEnablePlaceContentTab = Activator.getDefault().getResources().ENABLEPLACECONTENTTAB.toLowerCase().equals("true");
				m_strBrandingImageFilePath = Activator.getDefault().getResources().BRANDINGIMAGEPATH;
				m_bUseLocalSettings = Activator.getDefault().getResources().USELOCALSETTING.toLowerCase().equals("true");
				m_bProcessArchiveAlerts = Activator.getDefault().getResources().PROCESSARCHIVEALERTS.toLowerCase().equals("true");
				m_bDisableSendButton = Activator.getDefault().getResources().DISABLESENDBUTTON.toLowerCase().equals("true");
				m_bDisplayArchiveButton = Activator.getDefault().getResources().DISPLAYARCHIVEBUTTON.toLowerCase().equals("true");
				m_bAutoRetrieveArchive = Activator.getDefault().getResources().AUTORETRIEVEARCHIVE.toLowerCase().equals("true");
				m_bUseMilitaryTime = Activator.getDefault().getResources().USEMILITARYTIME.toLowerCase().equals("true");
				m_bUseServerTime = Activator.getDefault().getResources().USESERVERTIME.toLowerCase().equals("true");
				m_bUseCompression = Activator.getDefault().getResources().USECOMPRESSION.toLowerCase().equals("true");
				m_bDisplayHostName = Activator.getDefault().getResources().DISPLAYHOSTNAME.toLowerCase().equals("true");
				// Proxy Settings 
				_enableProxy = Activator.getDefault().getResources().ENABLE_PROXY.toLowerCase().equals("true");
				this.setEnableQrsview(Activator.getDefault().getResources().ENABLEQRSVIEW.toLowerCase().equals("true"));
				_proxyType = "HTTP";
				_proxyHost = "";
				_proxyPort = "";
				_proxyUserName = "";
				_proxyPassword = "";
				_proxyTimeout = "";
				// Builds a single entry for the default community. An exception inside this block
				// is only printed and can leave m_ServerURLs empty.
				try {
					m_ServerURLs = new Hashtable();
					ITSUrlData data = new ITSUrlData();
					CommunityServiceInternal tmpCommunityServiceInternal = (CommunityServiceInternal) ServiceHub
					.getService(CommunityService.SERVICE_TYPE);
					try {
						data.setCommunityID(tmpCommunityServiceInternal
								.getDefaultCommunity().getId());
						data.setPassword(Activator.getDefault().
								getITManageApplication().getUserPassword(tmpCommunityServiceInternal
										.getDefaultCommunity().getId()));
						data.setServerURL(Activator.getDefault().getResources().SERVERURL);
						data.setUserName(Activator.getDefault().
								getITManageApplication().getUserName(tmpCommunityServiceInternal
										.getDefaultCommunity().getId()));
					} catch (Exception e) {
						data.setCommunityID(tmpCommunityServiceInternal
								.getDefaultCommunity().getId());
						// If the application cannot supply the credentials, the password and user
						// name are set to the literal "na". saveSettings will later write that
						// value as it is.
						data.setPassword("na");
						data.setServerURL(Activator.getDefault().getResources().SERVERURL);
						data.setUserName("na");
					}
					m_ServerURLs.put(tmpCommunityServiceInternal
							.getDefaultCommunity().getId(), data);
				} catch (Exception e) {
					e.printStackTrace();
				}
				tmpFile = null;
			}
			// Reached from both branches, so listeners hear settingsRead whether the values came
			// from the file or from resources.
			if (m_ITISettingsListener.size() > 0) {
				Enumeration tmpEnumeration = m_ITISettingsListener.elements();
				while (tmpEnumeration.hasMoreElements()) {
					ITISettingsListener tmpITISettingsListener = (ITISettingsListener) tmpEnumeration
							.nextElement();
					tmpITISettingsListener.settingsRead();
				}
			}
			Activator.getDefault().log(Level.INFO, "ITCSettings: readSettings(): exited");
		} catch (Exception ex) {
			// Fall back to the default resource settings
			m_strServerURL = Activator.getDefault().getResources().SERVERURL;
			m_bDisplayWebContent = Activator.getDefault().getResources().DISPlAYWEBCONTENT.toLowerCase().equals("true");
			m_strTranslationServerURL = Activator.getDefault().getResources().TRANSLATIONSERVERURL;
			m_bEnableTracing = Activator.getDefault().getResources().ENABLETRACING.toLowerCase().equals("true");
			m_bEnabletrasnlation = Activator.getDefault().getResources().ENABLETRANSLATION.toLowerCase().equals("true");
			m_strTraceFilePath = Activator.getDefault().getResources().TRACEFILEPATH;
			m_bEnableAutoSignIn = Activator.getDefault().getResources().ENABLEAUTOSIGNIN.toLowerCase().equals("true");
			m_bEnableSinglePlaceWindow = Activator.getDefault().getResources().ENABLESINGLEPLACEWINDOW.toLowerCase().equals("true");
			m_strBrandingImageFilePath = Activator.getDefault().getResources().BRANDINGIMAGEPATH;
			m_bUseLocalSettings = Activator.getDefault().getResources().USELOCALSETTING.toLowerCase().equals("true");
			m_bProcessArchiveAlerts = Activator.getDefault().getResources().PROCESSARCHIVEALERTS.toLowerCase().equals("true");
			m_bDisableSendButton = Activator.getDefault().getResources().DISABLESENDBUTTON.toLowerCase().equals("true");
			m_bDisplayArchiveButton = Activator.getDefault().getResources().DISPLAYARCHIVEBUTTON.toLowerCase().equals("true");
			m_bAutoRetrieveArchive = Activator.getDefault().getResources().AUTORETRIEVEARCHIVE.toLowerCase().equals("true");
			m_bUseMilitaryTime = Activator.getDefault().getResources().USEMILITARYTIME.toLowerCase().equals("true");
			m_bUseServerTime = Activator.getDefault().getResources().USESERVERTIME.toLowerCase().equals("true");
			m_bUseCompression = Activator.getDefault().getResources().USECOMPRESSION.toLowerCase().equals("true");
			m_bDisplayHostName = Activator.getDefault().getResources().DISPLAYHOSTNAME.toLowerCase().equals("true");
			// Proxy Settings 
			_enableProxy = Activator.getDefault().getResources().ENABLE_PROXY.toLowerCase().equals("true");
			this.setEnableQrsview(Activator.getDefault().getResources().ENABLEQRSVIEW.toLowerCase().equals("true"));
			_proxyType = "HTTP";
			_proxyHost = "";
			_proxyPort = "";
			_proxyUserName = "";
			_proxyPassword = "";
			// The outer fallback rebuilds a single default-community entry in the same way as
			// readDefaultSettings.
			m_ServerURLs = new Hashtable();
			try {
				CommunityServiceInternal tmpCommunityServiceInternal = (CommunityServiceInternal) ServiceHub
				.getService(CommunityService.SERVICE_TYPE);
				
				ITSUrlData data = new ITSUrlData();
				data.setCommunityID(tmpCommunityServiceInternal.getDefaultCommunity().getId());
				data.setPassword(Activator.getDefault().
						getITManageApplication().getUserPassword(tmpCommunityServiceInternal.getDefaultCommunity().getId()));
				data.setServerURL(Activator.getDefault().getResources().SERVERURL);
				data.setUserName(Activator.getDefault().
						getITManageApplication().getUserName(tmpCommunityServiceInternal.getDefaultCommunity().getId()));
				m_ServerURLs.put(tmpCommunityServiceInternal.getDefaultCommunity().getId(), data);
			} catch (Exception e) {
				e.printStackTrace();
			}			
			// The error is logged only after the reset. Listeners are not sent settingsRead on
			// this path.
			Activator.getDefault().log(Level.SEVERE, "ITCSettings: readSettings(): " + ex.getMessage());
		}
	}

	/**
	 * Keyed by hashCode, so adding the same listener twice has no effect. A null listener throws
	 * inside the try and is only logged.
	 */
	public void addSettingsListener(ITISettingsListener iTISettingsListener) {
		try {
			if (!m_ITISettingsListener.containsKey(String
					.valueOf(iTISettingsListener.hashCode())))
				m_ITISettingsListener.put(String.valueOf(iTISettingsListener
						.hashCode()), iTISettingsListener);
		} catch (Exception ex) {
			Activator.getDefault().log(Level.SEVERE, "ITCSettings: addSettingsListener(): "
					+ ex.getMessage());
		}
	}

	/**
	 * Removes whatever listener occupies this hashCode's slot, which can be a different object
	 * with an equal hash code.
	 */
	public void removeSettingsListener(ITISettingsListener iTISettingsListener) {
		try {
			if (m_ITISettingsListener.containsKey(String
					.valueOf(iTISettingsListener.hashCode())))
				m_ITISettingsListener.remove(String.valueOf(iTISettingsListener
						.hashCode()));
		} catch (Exception ex) {
			Activator.getDefault().log(Level.SEVERE, "ITCSettings: removeSettingsListener(): "
					+ ex.getMessage());
		}
	}

	/**
	 * Returns null for a community that has no fetched places.
	 */
	public Hashtable ServerPlaces(String communityID) {
		return (Hashtable) m_ServerPlaces.get(communityID);
	}

	/**
	 * Both branches end by mapping communityID to Value, so any existing table for the community
	 * is replaced. A null Value makes Hashtable.put throw.
	 */
	public void ServerPlaces(Hashtable Value, String communityID) {
		if (m_ServerPlaces.contains(communityID)) {
			m_ServerPlaces.remove(communityID);
			m_ServerPlaces.put(communityID, Value);
		} else {
			m_ServerPlaces.put(communityID, Value);
		}
	}

	public Hashtable LocalPlaces(String communityID) {
		return (Hashtable) m_LocalPlaces.get(communityID);
	}

	/**
	 * Replaces the community's local table. As with ServerPlaces, a null Value throws from put.
	 */
	public void LocalPlaces(Hashtable Value, String communityID) {
		if (m_LocalPlaces.containsKey(communityID)) {
			m_LocalPlaces.remove(communityID);
			m_LocalPlaces.put(communityID, Value);
		} else {
			m_LocalPlaces.put(communityID, Value);
		}
	}

	public String ServerURL() {
		return m_strServerURL;
	}

	/**
	 * This setter and the others below change memory only. Nothing is written until saveSettings
	 * runs.
	 */
	public void ServerURL(String Value) {
		m_strServerURL = Value;
	}

	public String TraceFilePath() {
		return m_strTraceFilePath;
	}

	public void TraceFilePath(String Value) {
		m_strTraceFilePath = Value;
	}

	public boolean EnableTracing() {
		return m_bEnableTracing;
	}

	public void EnableTracing(boolean Value) {
		m_bEnableTracing = Value;
	}

	public boolean EnableTranslation() {
		return m_bEnabletrasnlation;
	}

	/**
	 * Does not touch the preference store. retrieveTranslationServiceSetting has to run for the
	 * change to reach the translation preferences.
	 */
	public void EnableTranslation(boolean Value) {
		m_bEnabletrasnlation = Value;
	}

	public String TranslationServerURL() {
		return m_strTranslationServerURL;
	}

	public void TranslationServerURL(String Value) {
		m_strTranslationServerURL = Value;
	}

	public boolean EnableAutoSignIn() {
		return m_bEnableAutoSignIn;
	}

	public void EnableAutoSignIn(boolean Value) {
		m_bEnableAutoSignIn = Value;
	}

	public String BrandingImageFilePath() {
		return m_strBrandingImageFilePath;
	}

	public void BrandingImageFilePath(String Value) {
		m_strBrandingImageFilePath = Value;
	}

	public boolean UseLocalSettings() {
		return m_bUseLocalSettings;
	}

	public void UseLocalSettings(boolean Value) {
		m_bUseLocalSettings = Value;
	}

	public boolean ProcessArchiveAlerts() {
		return m_bProcessArchiveAlerts;
	}

	public void ProcessArchiveAlerts(boolean Value) {
		m_bProcessArchiveAlerts = Value;
	}

	public boolean DisableSendButton() {
		return m_bDisableSendButton;
	}

	public void DisableSendButton(boolean Value) {
		m_bDisableSendButton = Value;
	}

	public boolean DisplayArchiveButton() {
		return m_bDisplayArchiveButton;
	}

	public void DisplayArchiveButton(boolean Value) {
		m_bDisplayArchiveButton = Value;
	}

	public boolean AutoRetrieveArchive() {
		return m_bAutoRetrieveArchive;
	}

	public void AutoRetrieveArchive(boolean Value) {
		m_bAutoRetrieveArchive = Value;
	}

	public boolean UseMilitaryTime() {
		return m_bUseMilitaryTime;
	}

	public void UseMilitaryTime(boolean Value) {
		m_bUseMilitaryTime = Value;
	}

	public boolean UseServerTime() {
		return m_bUseServerTime;
	}

	public void UseServerTime(boolean Value) {
		m_bUseServerTime = Value;
	}

	public boolean UseCompression() {
		return m_bUseCompression;
	}

	public void UseCompression(boolean Value) {
		m_bUseCompression = Value;
	}

	public boolean DisplayHostName() {
		return m_bDisplayHostName;
	}

	public void DisplayHostName(boolean Value) {
		m_bDisplayHostName = Value;
	}

	public boolean DisplayWebContent() {
		return m_bDisplayWebContent;
	}

	public void DisplayWebContent(boolean Value) {
		m_bDisplayWebContent = Value;
	}
	
	/**
	 * Mirrors the translation flag into the preference store keys read by the translation code.
	 */
	public void retrieveTranslationServiceSetting() {
		if (m_bEnabletrasnlation){
			// Read the translation settins into ST proper preference pane
			Activator.getDefault().getPreferenceStore().setValue("com.ibm.collaboration.realtime.instant.team.translation.enabled", this.m_bEnabletrasnlation);
			Activator.getDefault().getPreferenceStore().setValue("com.ibm.collaboration.realtime.instant.team.translation.checked", this.m_bEnabletrasnlation);
			Activator.getDefault().getPreferenceStore().setValue("com.ibm.collaboration.realtime.instant.team.translation.disp.trans", this.m_bEnabletrasnlation);
			Activator.getDefault().getPreferenceStore().setValue("com.ibm.collaboration.realtime.instant.team.translation.disp.lang", this.m_bEnabletrasnlation);
			Activator.getDefault().getPreferenceStore().setValue("com.ibm.collaboration.realtime.instant.team.translation.inbound.enabled", this.m_bEnabletrasnlation);
			Activator.getDefault().getPreferenceStore().setValue("com.ibm.rtts.sametime.plugin.outbound.enabled", this.m_bEnabletrasnlation);
			// When enabled, the output language is set to "fr" and the read language to "en" each
			// time, overwriting any values already stored.
			Activator.getDefault().getPreferenceStore().setValue("com.ibm.collaboration.realtime.instant.team.translation.lang.output","fr");
			Activator.getDefault().getPreferenceStore().setValue("com.ibm.collaboration.realtime.instant.team.translation.lang.read", "en");
			Activator.getDefault().getPreferenceStore().setValue("com.ibm.collaboration.realtime.instant.team.translation.preview.enabled", this.m_bEnabletrasnlation);
			// Only the enabled branch calls enablePlugin. The disabled branch leaves the language
			// keys as they are and makes no matching call.
			Activator.getDefault().enablePlugin();
		}
		else{
			// Read the translation settins into ST proper preference pane
			Activator.getDefault().getPreferenceStore().setValue("com.ibm.collaboration.realtime.instant.team.translation.enabled", false);
			Activator.getDefault().getPreferenceStore().setValue("com.ibm.collaboration.realtime.instant.team.translation.checked", false);
			Activator.getDefault().getPreferenceStore().setValue("com.ibm.collaboration.realtime.instant.team.translation.disp.trans", false);
			Activator.getDefault().getPreferenceStore().setValue("com.ibm.collaboration.realtime.instant.team.translation.disp.lang", false);
			Activator.getDefault().getPreferenceStore().setValue("com.ibm.collaboration.realtime.instant.team.translation.inbound.enabled", false);
			Activator.getDefault().getPreferenceStore().setValue("com.ibm.rtts.sametime.plugin.outbound.enabled", false);
			// When disabled, only the boolean preference keys are cleared.
			Activator.getDefault().getPreferenceStore().setValue("com.ibm.collaboration.realtime.instant.team.translation.preview.enabled", false);

		}
	}
	
	/**
	 * Points the translation service at the URL held in the preference store, which readSettings
	 * writes. Every exception is swallowed without logging, so a missing service or URL leaves the
	 * current service unchanged and gives no sign of it.
	 */
	public void FetchTranslationInfo() {
		try {
			IPreferenceStore store = Activator.getDefault().getPreferenceStore();
			// The service is looked up under this fixed identifier, and setEndpoint is called on
			// what the lookup returns.
			ServiceInvoker si = Activator.getDefault().getService("com.ibm.rtts.sametime.plugin.WTS");
			si.setEndpoint(store.getString("com.ibm.collaboration.realtime.instant.team.translation.wts.url"));
			Activator.getDefault().setCurrentService(si);

		} catch (Exception e) {
	
		}
		
	}
	
	/**
	 * Acts only when translation is enabled. Run it after readSettings so that the preference
	 * store already holds the URL.
	 */
	public void RetrieveSettings() {
		
		if (this.EnableTranslation()) {
			this.FetchTranslationInfo();
		}
	}
	
	public boolean EnableSinglePlaceWindow() {
		return m_bEnableSinglePlaceWindow;
	}

	public void setEnableSinglePlaceWindow(boolean enablePlacewindows) {
		this.m_bEnableSinglePlaceWindow = enablePlacewindows;
	}

	/**
	 * Returns the live table. Callers that change it change what saveSettings will write.
	 */
	public Hashtable ServerURLs() {
		return m_ServerURLs;
	}

	public void ServerURLs(Hashtable Value) {
		m_ServerURLs = Value;
	}
	
	
	/**
	 * Looks first at the community's ITSUrlData. A missing entry is caught and treated as no
	 * password. A null result then falls back to passwords given through add_Password.
	 */
	public String getPassword(String communityID){
		
		String password = null;
		
		try {
			ITSUrlData urlData = (ITSUrlData)this.ServerURLs().get(communityID);
			password = urlData.getPassword();
		
		} catch (Exception e) {
			password = null;
		}
		
		// The fallback is only tried when the collection holds at least one password.
		if (password == null && m_PasswordColl != null && m_PasswordColl.size() > 0){
			password = m_PasswordColl.get(communityID).toString();
		}
		
		return password;
	}
	
	/**
	 * Records the password in memory and in the community's ITSUrlData, then starts a
	 * server-places fetch through the application with that community's server URL. The community
	 * must already have an entry in ServerURLs, which readSettings creates for each community the
	 * service reports.
	 */
	public void add_Password(String communityID, String password){
				
		// add password to the collection
		m_PasswordColl.put(communityID, password);
		
		// set password in the server URL data
		ITSUrlData urlData = (ITSUrlData)this.ServerURLs().get(communityID);
		// Only the ITSUrlData is updated here. The new password reaches the settings file only
		// when saveSettings runs.
		urlData.setPassword(password);
		
		// retrieve places
		Activator.getDefault().getITManageApplication().fetchServerPlaces(urlData.getServerURL(),communityID);
		
	}
	
	
	// Proxy Settings
	
	/**
	 * @param _enableProxy Enable Proxy true/false
	 */
	public void setEnableProxy(boolean _enableProxy) {
		this._enableProxy = _enableProxy;
	}
	/**
	 *  Enable Proxy true/false
	 */
	public boolean isEnableProxy() {
		return _enableProxy;
	}
	/**
	 * @param _proxyType type of the proxy
	 */
	public void setProxyType(String _proxyType) {
		this._proxyType = _proxyType;
	}
	/**
	 *  type of the proxy
	 */
	public String getProxyType() {
		return _proxyType;
	}
	/**
	 * @param _proxyHost name of the proxy host
	 */
	public void setProxyHost(String _proxyHost) {
		this._proxyHost = _proxyHost;
	}
	/**
	 * name of the proxy host
	 */
	public String getProxyHost() {
		return _proxyHost;
	}
	/**
	 * @param _proxyPort proxy port
	 */
	public void setProxyPort(String _proxyPort) {
		this._proxyPort = _proxyPort;
	}
	/**
	  * proxy port
	 */
	public String getProxyPort() {
		return _proxyPort;
	}
	/**
	 * @param _proxyUserName Proxy UserName
	 */
	public void setProxyUserName(String _proxyUserName) {
		this._proxyUserName = _proxyUserName;
	}
	/**
	  * Proxy UserName
	 */
	public String getProxyUserName() {
		return _proxyUserName;
	}
	/**
	 * @param _proxyPassword Proxy Password
	 */
	public void setProxyPassword(String _proxyPassword) {
		this._proxyPassword = _proxyPassword;
	}
	/**
	  * Proxy Password
	 */
	public String getProxyPassword() {
		return _proxyPassword;
	}
	/**
	 * @param _proxyTimeout Proxy Timeout
	 */
	public void setProxyTimeout(String _proxyTimeout) {
		this._proxyTimeout = _proxyTimeout;
	}
	/**
	  * Proxy Timeout
	 */
	public String getProxyTimeout() {
		return _proxyTimeout;
	}

	/**
	 * Encrypt given string
	 * @param _EncryptText Source text string to encrypt
	 */
	public static String EncryptKey(String _EncryptText) {
		try {
			// The key is a fixed literal, and DecryptKey uses the same one. Changing it in only
			// one method breaks reading passwords saved earlier.
			String strKey = "zxcabd298vbez";
			String strTextToEncrypt = _EncryptText;
			String encrypted = new String();
			String keyCodes = new String();
			int keyIndex = 0;
			int keyChar;
			int textChar;
			int xored;
			String hex;
			// keyCodes joins the decimal character codes of the key's characters, so it contains
			// only digits and each keyChar below is the code of a digit character, 48 to 57.
			long tmpLng = strKey.length();
			for (int i = 0; i < tmpLng; i++) //add character values of key codes
				keyCodes = keyCodes + (int) strKey.charAt(i);
			tmpLng = strTextToEncrypt.length();
			for (int i = 0; i < tmpLng; i++) {
				// The key digits are used in turn and wrap back to the start after the last one.
				keyChar = keyCodes.charAt(keyIndex); //cycle through key code values
				keyIndex = keyIndex + 1;
				if (keyIndex >= keyCodes.length())
					keyIndex = 0;
				textChar = strTextToEncrypt.charAt(i);
				// For example, digit '5' (53) XOR 'a' (97) gives 84, which becomes hex "54".
				xored = keyChar ^ textChar;
				// Results below 16 are padded, so 5 becomes "05". DecryptKey reads fixed
				// two-character pairs, so the round trip holds only while every XOR result is
				// below 256, meaning input characters below 256.
				hex = Integer.toString(xored, 16); //convert to hex number
				if (hex.length() < 2)
					hex = "0" + hex;
				encrypted = encrypted + hex;
			}
			// Upper case only changes the letters A to F, and parseInt in DecryptKey reads either
			// case.
			return encrypted.toUpperCase();
		} catch (Exception ex) {
			System.out.println("Exception in ITmessageParser EncryptKey()  : " + ex.toString());
			// A null input fails at length() and ends here, so the caller gets null instead of an
			// exception.
			return null;
		}
	}
	
	
	public static String DecryptKey(String _DecryptText) {
		// Null in gives null out, so readSettings can pass the value of a missing key straight in.
		if(_DecryptText==null){
			return null;
		}		
		
		try {
			String strKey = "zxcabd298vbez";
			// The input is trimmed, so whitespace around the hex text does not shift the pairs.
			String strTextToDecrypt = _DecryptText.trim();
			String decrypted = new String();
			String keyCodes = new String();
			int keyIndex = 0;
			int keyChar;
			int hexValue;
			String hexPair;
			long tmpLng = strKey.length();
			for (int i = 0; i < tmpLng; i++) //add char values of key codes
				keyCodes = keyCodes + (int) strKey.charAt(i);
			tmpLng = strTextToDecrypt.length();
			// Each pair of hex digits is one character. An odd length makes the last substring run
			// past the end, and the method returns null.
			for (int i = 0; i < tmpLng; i += 2) {
				keyChar = keyCodes.charAt(keyIndex);
				keyIndex = keyIndex + 1;
				if (keyIndex >= keyCodes.length())
					keyIndex = 0;
				//convert every two characters in the text
				//to a hex value
				hexPair = strTextToDecrypt.substring(i, i + 2);
				// A non-hex pair throws NumberFormatException and the method returns null. Partial
				// output is discarded.
				hexValue = Integer.parseInt(hexPair, 16);
				// XOR is its own inverse. With the same key digit '5', hex "54" (84) XOR 53 gives
				// 97, which is 'a' again.
				int decryptedChar = keyChar ^ hexValue;
				decrypted = decrypted + (char) decryptedChar;
			}
			return (String) decrypted;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Replaces the file at path with txt plus a line separator, written in the platform default
	 * charset. The full text is logged at INFO. Failures are logged and not thrown: for example, a
	 * null path makes both the File and the FileWriter steps fail and log.
	 */
	public void write(String txt, String path) {
		Activator.getDefault().log(Level.INFO, "write file " + path + " :: " + txt);
		File file = null;
		try {
			file = new File(path);
			
			// The existing file is deleted before writing. If the write below then fails, the old
			// content is gone.
			if (file.exists()) {
				file.delete();
				
				
			}
			
			
		} catch (Exception e1) {
			Activator.getDefault().log(Level.SEVERE, "Exception write file " + path + " :: " + txt + " : " + e1.toString() + " : " + e1.getMessage());
		}
		
		try {
			FileWriter outFile = new FileWriter(file);
			PrintWriter out = new PrintWriter(outFile);
			out.println(txt);
			out.close();
		} catch (Exception e) {
			
			Activator.getDefault().log(Level.SEVERE, "Exception write file " + path + " :: " + txt + " : " + e.toString() + " : " + e.getMessage());
			
		}
		
	}
	
	
	/**
	 * Returns the file's lines joined with no separators, null when the file is missing or empty,
	 * or whatever was read before an error. Every exception is caught and logged, so the declared
	 * IOException never leaves this method.
	 */
	public static String read(String fileName) throws IOException {
		Activator.getDefault().log(Level.INFO, "read file " + fileName);
		String txt = null;

		try {
			File file = new File(fileName);
			if (file.exists()) {

				FileInputStream fstream = new FileInputStream(file);
				// Get the object of DataInputStream
				DataInputStream in = new DataInputStream(fstream);
				BufferedReader br = new BufferedReader(new InputStreamReader(in));
				String strLine;
				// Read File Line By Line

				while ((strLine = br.readLine()) != null) {
					// txt starts as null so that an empty file returns null rather than an empty
					// string.
					if (txt == null) {
						txt = strLine;
					} else {
						txt += strLine;
					}

				}
				// Close the input stream
				in.close();
			} else {
				
				Activator.getDefault().log(Level.SEVERE, "File not exist : " + fileName);
			}
		} catch (Exception e) {
			
			Activator.getDefault().log(Level.SEVERE, "Exception read file " + fileName + " : " + e.toString() + " : " + e.getMessage());
		}

		return txt;
	}
	
	 /**
	  * Returns the versioned name, which both saveSettings and readSettings resolve under the
	  * state location.
	  */
	 public static String getFileName(){
		 return IT_SETTINGS_FILENAME;
	 }

	 public void setEnablePlaceContentTab(boolean m_bEnablePlaceContentTabbutton) {
		this.m_bEnablePlaceContentTab = m_bEnablePlaceContentTabbutton;
	}

	public boolean isEnablePlaceContentTab() {
		return m_bEnablePlaceContentTab;
	}

	public void setEnableQrsview(boolean m_bEnableQrsview) {
		this.m_bEnableQrsview = m_bEnableQrsview;
	}

	public boolean isEnableQrsview() {
		return m_bEnableQrsview;
	}

	
}
