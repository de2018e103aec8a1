/*
 * Holds the plug-in's settings and each community's place lists in memory, and moves them between
 * that state, files in the plug-in state folder, resource defaults and a remote server.
 * readSettings fills the fields from a versioned properties file, falling back to resource
 * defaults, and rebuilds the map of per-community server URL records; saveSettings writes the same
 * keys back. fetchServerPlaces downloads a place list over HTTP or HTTPS, optionally through a
 * proxy and after a form login, writes it to a per-community XML file and calls readServerPlaces,
 * which parses it into ITOPlace records. Registered listeners hear when settings have been read,
 * when server places arrive and when retrieval fails. My places are kept as one serialized
 * hashtable per community and user.
 */
package com.ibm.collaboration.realtime.instant.team.settings;

import com.ibm.collaboration.realtime.im.community.Community;
import com.ibm.collaboration.realtime.im.community.CommunityService;
import com.ibm.collaboration.realtime.im.community.CommunityServiceInternal;
import com.ibm.collaboration.realtime.instant.team.Activator;
import com.ibm.collaboration.realtime.instant.team.Base64Encrypter;
import com.ibm.collaboration.realtime.instant.team.ITOPlace;
import com.ibm.collaboration.realtime.instant.team.https.EasySSLProtocolSocketFactory;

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
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.protocol.Protocol;

import org.eclipse.jface.preference.IPreferenceStore;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ITCSettings {
	
	/**
	 * Prefixed to the settings file name, which makes it "2706_Settings.ini". Changing this prefix
	 * makes readSettings look for a different file, so existing saved settings would no longer be
	 * found and resource defaults would be used instead.
	 */
	static final String  IT_SETTINGS_VERSION = "2706_";
	static final String	 IT_LOCALPLACES_FILENAME = "MyPlaces" + ".ser";
	static final String	 IT_SERVERPLACES_TEMP_FILENAME = "ServerPlaces" + ".xml";
	private static final String IT_SETTINGS_FILENAME = IT_SETTINGS_VERSION + "Settings" + ".ini";
	/**
	 * Combined with the plug-in state location in readSettings to give the default trace path,
	 * used only when the loaded properties file has no TRACEFILEPATH key.
	 */
	static final String	 IT_DEFAULT_TRACEFILEPATH = "trace" + ".log";
	/**
	 * Property keys shared by saveSettings and readSettings. The literal text is what is stored in
	 * the file, so a key must be changed in both places at once, or values saved earlier stop
	 * being found.
	 */
	static final String	 IT_TRANSLATIONSERVERURL = "TRANSLATIONSERVERURL";
	static final String	 IT_SERVERURL = "SERVERURL";
	static final String	 IT_ENABLETRACING = "ENABLETRACING";
	static final String	 IT_ENABLETRANSLATION = "ENABLETRANSLATION";
	static final String	 IT_TRACEFILEPATH = "TRACEFILEPATH";
	static final String	 IT_ENABLEAUTOSIGNIN = "ENABLEAUTOSIGNIN";
	static final String	 IT_SINGLEPLACEWINDOW = "SINGLEPLACEWINDOW";
	static final String	 IT_PLACECONTENTTAB = "PLACECONTENTTAB";
	static final String	 IT_BRANDINGIMAGEPATH = "BRANDINGIMAGEPATH";
	static final String	 IT_USELOCALSETTING = "USELOCALSETTING";
	static final String	 IT_PROCESSARCHIVEALERTS = "PROCESSARCHIVEALERTS";
	static final String	 IT_DISABLESENDBUTTON = "DISABLESENDBUTTON";
	static final String	 IT_DISPLAYARCHIVEBUTTON = "DISPLAYARCHIVEBUTTON";
	static final String  IT_AUTORETRIEVEARCHIVE = "AUTORETRIEVEARCHIVE";
	static final String  IT_USEMILITARYTIME = "USEMILITARYTIME";
	static final String  IT_USESERVERTIME = "USESERVERTIME";
	static final String  IT_USECOMPRESSION = "USECOMPRESSION";
	static final String  IT_DISPLAYHOSTNAME = "DISPLAYHOSTNAME";
	/**
	 * The key's literal text, including its lowercase letter, is what existing settings files
	 * contain; it has to stay identical for those files to keep loading this flag.
	 */
	static final String  IT_DISPlAYWEBCONTENT = "DISPlAYWEBCONTENT";
	
	/**
	 * Suffixes appended to a community id to form per-community keys: for community "c1" the keys
	 * are "c1_serverURL", "c1_password" and "c1_username".
	 */
	static final String IT_PRAFIXSERVERURL = "_serverURL";
	static final String IT_PRAFIXPASSWORD = "_password";
	static final String IT_PRAFIXUSERNAME = "_username";
	
	/**
	 * Proxy keys stored in the same settings file. Only PROXY_PASSWORD is passed through
	 * Base64Encrypter when saved; the other proxy values are stored as given.
	 */
	static final String PROXY_TYPE= "PROXY_TYPE";
	static final String PROXY_PASSWORD= "PROXY_PASSWORD";
	static final String PROXY_USERNAME= "PROXY_USERNAME";
	static final String PROXY_PORT= "PROXY_PORT";
	static final String PROXY_HOST= "PROXY_HOST";
	static final String PROXY_TIMEOUT= "PROXY_TIMEOUT";
	static final String ENABLE_PROXY= "ENABLE_PROXY";
	static final String ENABLEQRSVIEW = "ENABLEQRSVIEW";

	/**
	 * Every flag starts false and keeps that value until readSettings, readDefaultSettings or a
	 * setter assigns it.
	 */
	private boolean m_bEnableQrsview = false;
	private boolean m_bEnableTracing = false;
	private boolean m_bEnableAutoSignIn = false;
	private boolean m_bEnableSinglePlaceWindow = false;
	private boolean m_bEnablePlaceContentTab = false;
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
	private boolean _enableProxy = false;
	/**
	 * Proxy strings start as empty strings rather than null, so the equalsIgnoreCase and parseInt
	 * calls in fetchServerPlaces meet "" on a fresh instance; an empty port makes parseInt throw,
	 * and that exception is caught there.
	 */
	private String _proxyType = new String();
	private String _proxyHost = new String();
	private String _proxyPort = new String();
	private String _proxyUserName = new String();
	private String _proxyPassword = new String();
	private String _proxyTimeout = new String();
	

	/**
	 * Community id mapped to a Hashtable of place id to ITOPlace, filled by readServerPlaces from
	 * the downloaded XML.
	 */
	private Hashtable m_ServerPlaces = new Hashtable();
	/**
	 * Community id mapped to the hashtable read back by readMyPlaces; saveMyPlaces serializes one
	 * community's entry at a time.
	 */
	private Hashtable m_LocalPlaces = new Hashtable();
	/**
	 * Listeners keyed by the string form of their hashCode; see addSettingsListener for what that
	 * means for duplicates.
	 */
	private Hashtable m_ITISettingsListener = new Hashtable();
	/**
	 * Translation server URL; readSettings also copies it into the preference store key that
	 * FetchTranslationInfo reads.
	 */
	private String m_strTranslationServerURL = new String();
	private String m_strServerURL = new String();
	private String m_strTraceFilePath = new String();
	private String m_strBrandingImageFilePath = new String();
	/**
	 * Community id mapped to its server URL, user name and password record. readSettings and
	 * readDefaultSettings replace the whole map instead of updating it, so records added through
	 * ServerURLs(Hashtable) last only until the next read.
	 */
	private Hashtable<String, ITSUrlData> m_ServerURLs = new Hashtable<String, ITSUrlData>();
	/**
	 * Passwords handed to add_Password, consulted by getPassword only when the community's record
	 * has no password.
	 */
	private Hashtable m_PasswordColl = new Hashtable();
	

	/**
	 * Does nothing; every field keeps its initializer value until readSettings or
	 * readDefaultSettings runs.
	 */
	public ITCSettings(){	
	}
	
	/**
	* Saves My Places settings to disk in ".ser" file.
	* @return None
	**/
	public void saveMyPlaces(String communityID, String username){
		try{
			username = username.replace('\\', '_'); 
			username = username.replace('/', '_');
			Activator.getDefault().log(Level.INFO, "ITCSettings: saveMyPlaces(): entered");
			String tmpStrFilePath = (Activator.getDefault().getStateLocation() + File.separator + communityID + "_" + username + ".ser");
			ObjectOutputStream tmpObjectOutputStream = new ObjectOutputStream(new FileOutputStream(tmpStrFilePath));
			// Serializes only this community's entry. When the community has no entry, a null is
			// written, and a later readMyPlaces then fails when it stores that null into the
			// Hashtable; that failure is only logged.
			tmpObjectOutputStream.writeObject(m_LocalPlaces.get(communityID));
			tmpObjectOutputStream.close();
			Activator.getDefault().log(Level.INFO, "ITCSettings: saveMyPlaces(): exited");
		}
		catch(Exception ex){
			Activator.getDefault().log(Level.SEVERE, "ITCSettings: saveMyPlaces(): " + ex.getMessage());			
		}
	}
	
	/**
	* Reads My Places settings from disk and populates hashtable with settings.
	* @return None
	**/
	public void readMyPlaces(String communityID, String username){
		try{
			// Same replacement as saveMyPlaces, so the name resolves to the same
			// "<communityID>_<user>.ser" file.
			username = username.replace('\\', '_'); 
			username = username.replace('/', '_');
			Activator.getDefault().log(Level.INFO, "ITCSettings: readMyPlaces(): entered");
			String tmpStrFilePath = (Activator.getDefault().getStateLocation() + File.separator + communityID + "_" + username + ".ser");
			// A missing file throws FileNotFoundException, which is caught below and logged, and
			// leaves the community's local places unchanged.
			ObjectInputStream tmpObjectInputStream = new ObjectInputStream(new FileInputStream(tmpStrFilePath));					
			try{
				// The whole stored Hashtable replaces the community's entry; a file holding
				// another type fails the cast, is logged, and leaves the previous entry in place.
				Hashtable tmpHashtable = (Hashtable)tmpObjectInputStream.readObject();
				this.LocalPlaces(tmpHashtable, communityID);
			}finally{
				tmpObjectInputStream.close();
			}
			Activator.getDefault().log(Level.INFO, "ITCSettings: readMyPlaces(): exited");
		}
		catch(Exception ex){
			Activator.getDefault().log(Level.SEVERE, "ITCSettings: readMyPlaces(): " + ex.getMessage());			
		}
	}

	/**
	* Saves application settings to disk in the settings ".ini" file.
	* @return None
	**/
	public void saveSettings(){
		try{
			Activator.getDefault().log(Level.INFO, "ITCSettings: saveSettings(): entered");
			// Writes into the plug-in state folder under the versioned name from getFileName, the
			// same path readSettings loads.
			String tmpStrFilePath = (Activator.getDefault().getStateLocation() + File.separator + ITCSettings.getFileName());
			Properties tmpProperties = new Properties();
			tmpProperties.setProperty(ITCSettings.IT_SERVERURL, this.m_strServerURL);
			// Booleans are stored as "true" or "false" by String.valueOf, which matches the exact
			// lowercase comparison readSettings uses to read them back.
			tmpProperties.setProperty(ITCSettings.IT_ENABLETRACING, String.valueOf(this.m_bEnableTracing));
			tmpProperties.setProperty(ITCSettings.IT_ENABLETRANSLATION, String.valueOf(this.m_bEnabletrasnlation));
			tmpProperties.setProperty(ITCSettings.IT_TRANSLATIONSERVERURL, this.m_strTranslationServerURL);
			tmpProperties.setProperty(ITCSettings.IT_TRACEFILEPATH, this.m_strTraceFilePath);
			tmpProperties.setProperty(ITCSettings.IT_ENABLEAUTOSIGNIN, String.valueOf(this.m_bEnableAutoSignIn));
			tmpProperties.setProperty(ITCSettings.IT_SINGLEPLACEWINDOW, String.valueOf(this.m_bEnableSinglePlaceWindow));
			tmpProperties.setProperty(ITCSettings.IT_PLACECONTENTTAB, String.valueOf(this.m_bEnablePlaceContentTab));
			tmpProperties.setProperty(ITCSettings.IT_BRANDINGIMAGEPATH, this.m_strBrandingImageFilePath);
			tmpProperties.setProperty(ITCSettings.IT_USELOCALSETTING, String.valueOf(this.m_bUseLocalSettings));
			tmpProperties.setProperty(ITCSettings.IT_PROCESSARCHIVEALERTS, String.valueOf(this.m_bProcessArchiveAlerts));
			tmpProperties.setProperty(ITCSettings.IT_DISABLESENDBUTTON, String.valueOf(this.m_bDisableSendButton));
			tmpProperties.setProperty(ITCSettings.IT_DISPLAYARCHIVEBUTTON, String.valueOf(this.m_bDisplayArchiveButton));
			tmpProperties.setProperty(ITCSettings.IT_AUTORETRIEVEARCHIVE, String.valueOf(this.m_bAutoRetrieveArchive));
			tmpProperties.setProperty(ITCSettings.IT_USEMILITARYTIME, String.valueOf(this.m_bUseMilitaryTime));
			tmpProperties.setProperty(ITCSettings.IT_USESERVERTIME, String.valueOf(this.m_bUseServerTime));
			tmpProperties.setProperty(ITCSettings.IT_USECOMPRESSION, String.valueOf(this.m_bUseCompression));
			tmpProperties.setProperty(ITCSettings.IT_DISPLAYHOSTNAME, String.valueOf(this.m_bDisplayHostName));
			tmpProperties.setProperty(ITCSettings.IT_DISPlAYWEBCONTENT, String.valueOf(this.m_bDisplayWebContent));
			
			// Goes through the getter, but the stored value is the same field readSettings
			// restores through setEnableQrsview.
			tmpProperties.setProperty(ITCSettings.ENABLEQRSVIEW, String.valueOf(this.isEnableQrsview()));
			
			tmpProperties.setProperty(ITCSettings.ENABLE_PROXY, String.valueOf(this._enableProxy));
			// String.valueOf turns a null set through a setter into the text "null". For example,
			// after setProxyHost(null) the file stores the host "null", and readSettings then
			// loads that word as the proxy host.
			tmpProperties.setProperty(ITCSettings.PROXY_TYPE, String.valueOf(this._proxyType));
			// Only the proxy password goes through Base64Encrypter; readSettings reverses this
			// with decrypt, so the two calls must stay paired.
			tmpProperties.setProperty(ITCSettings.PROXY_PASSWORD, new Base64Encrypter().encrypt(String.valueOf(this._proxyPassword)));
			tmpProperties.setProperty(ITCSettings.PROXY_USERNAME, String.valueOf(this._proxyUserName));
			tmpProperties.setProperty(ITCSettings.PROXY_PORT, String.valueOf(this._proxyPort));
			tmpProperties.setProperty(ITCSettings.PROXY_HOST, String.valueOf(this._proxyHost));
			tmpProperties.setProperty(ITCSettings.PROXY_TIMEOUT, String.valueOf(this._proxyTimeout));
			
			
			
			
			// Each community record becomes up to three keys built from its id and the suffixes;
			// for id "c1" these are c1_serverURL, c1_username and c1_password.
			if (this.m_ServerURLs.size() > 0){
				Enumeration tmpEnumeration = this.m_ServerURLs.keys();
				while ( tmpEnumeration.hasMoreElements()){
					try{
						String tmpStrKey = (String)tmpEnumeration.nextElement();
						ITSUrlData itsUrlData =  this.m_ServerURLs.get(tmpStrKey);
						// A null server URL writes no key, so readSettings later gets null for
						// that community's server URL instead of a default.
						if (itsUrlData.getServerURL() != null){
							tmpProperties.setProperty(tmpStrKey + ITCSettings.IT_PRAFIXSERVERURL, itsUrlData.getServerURL());
						}
						if(itsUrlData.getUserName() != null){
							tmpProperties.setProperty(tmpStrKey + ITCSettings.IT_PRAFIXUSERNAME, itsUrlData.getUserName());	
						}else{
							// With no user name in the record, the name the manage application
							// holds for the community is stored instead.
							tmpProperties.setProperty(tmpStrKey + ITCSettings.IT_PRAFIXUSERNAME,Activator.getDefault().getITManageApplication().getUserName(itsUrlData.getCommunityID()));
						}
						if (itsUrlData.getPassword() != null){
							// Passwords are stored in the hex form produced by EncryptKey, which
							// readSettings reverses with DecryptKey; a missing record password
							// falls back to the manage application's password for the community.
							tmpProperties.setProperty(tmpStrKey + ITCSettings.IT_PRAFIXPASSWORD, ITCSettings.EncryptKey(itsUrlData.getPassword()));
						}else{
							tmpProperties.setProperty(tmpStrKey + ITCSettings.IT_PRAFIXPASSWORD, ITCSettings.EncryptKey(Activator.getDefault().getITManageApplication().getUserPassword(itsUrlData.getCommunityID())));
						}
					}catch(Exception ex){
						Activator.getDefault().log(Level.SEVERE, "Exception in saveSettings() ::" + ex.getMessage());			
					}
				}
			}
		
						
			// Properties.store rewrites the whole file, so any key not put into tmpProperties
			// above, such as a community that is no longer in m_ServerURLs, disappears from disk.
			FileOutputStream tmpFileOutputStream = new FileOutputStream(tmpStrFilePath);
			tmpProperties.store(tmpFileOutputStream, "-- Instant TeamSessions Plug-in Settings --");		
			tmpFileOutputStream.close();
			tmpProperties = null;
			
			Activator.getDefault().log(Level.INFO, "ITCSettings: saveSettings(): exited");
		}
		catch(Exception ex){
			// An I/O failure here is only logged; the in-memory settings remain as they were, but
			// nothing on disk changes.
			Activator.getDefault().log(Level.SEVERE, "ITCSettings: saveSettings(): " + ex.getMessage());			
		}
	}
	/**
	* This function parses the "ServerPlaces" XML and populates the server places hashtable with the data.
	* @return None
	**/
	public void readServerPlaces(String communityID, String username){
		try{
			// Same name sanitizing as fetchServerPlaces uses when writing, so both reach
			// "<communityID>_<user>.xml".
			username = username.replace('\\', '_'); 
			username = username.replace('/', '_');
			Activator.getDefault().log(Level.INFO, "ITCSettings: readServerPlaces(): entered");					
			String tmpStrFilePath = (Activator.getDefault().getStateLocation() + File.separator + communityID + "_" + username + ".xml");
			File tmpFile = new File(tmpStrFilePath);
			// With no file nothing is parsed and the stored server places stay as they were, yet
			// listeners below are still told that server places were retrieved.
			if(tmpFile.exists() == true){
				DocumentBuilderFactory tmpDocumentBuilderFactory = DocumentBuilderFactory.newInstance();
				// External general and parameter entities are switched off and entity references
				// are not expanded, so the DOM parser does not pull in outside resources named by
				// the downloaded document.
				tmpDocumentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				tmpDocumentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				tmpDocumentBuilderFactory.setExpandEntityReferences(false);
				DocumentBuilder tmpDocumentBuilder = tmpDocumentBuilderFactory.newDocumentBuilder();
				Document tmpDocument = tmpDocumentBuilder.parse(tmpStrFilePath);
				// Only the first "viewentries" element is used; each "viewentry" child is one
				// place, and its "entrydata" children are columns, each holding a "text" element.
				NodeList tmpNodeList = tmpDocument.getElementsByTagName("viewentries");
				if (tmpNodeList.getLength() > 0){
					Element tmpElement = (Element)tmpNodeList.item(0);
					tmpNodeList = tmpElement.getElementsByTagName("viewentry"); 
					Hashtable tmpHashtable = new Hashtable();
					for(int i = 0; i < tmpNodeList.getLength(); i++){
						ITOPlace tmpITOPlace = new ITOPlace();
						tmpElement = (Element)tmpNodeList.item(i);
						// Column 0 is the place id. A row without it throws a
						// NullPointerException, which aborts the whole parse and sends the failure
						// notification instead of skipping that row.
						tmpITOPlace.PlaceID(((Element)((Element)tmpElement.getElementsByTagName("entrydata").item(0)).getElementsByTagName("text").item(0)).getFirstChild().getNodeValue());  
						// Column 1, the place name, is optional: any error reading it makes the id
						// serve as the name.
						try{
							tmpITOPlace.PlaceName(((Element)((Element)tmpElement.getElementsByTagName("entrydata").item(1)).getElementsByTagName("text").item(0)).getFirstChild().getNodeValue());
						}catch(Exception e){
							tmpITOPlace.PlaceName(tmpITOPlace.PlaceID());
						}
						// Column 4 is the moderator name and is required in the same way as the
						// id; columns 2 and 3 are not read.
						tmpITOPlace.ModeratorName(((Element)((Element)tmpElement.getElementsByTagName("entrydata").item(4)).getElementsByTagName("text").item(0)).getFirstChild().getNodeValue());
						// Column 5 holds the place password; an empty text element has no child
						// node, so the password is set only when text is present.
						if (((Element)((Element)tmpElement.getElementsByTagName("entrydata").item(5)).getElementsByTagName("text").item(0)).getFirstChild() != null){
							tmpITOPlace.PlacePassword(((Element)((Element)tmpElement.getElementsByTagName("entrydata").item(5)).getElementsByTagName("text").item(0)).getFirstChild().getNodeValue());	
						}
						// Every place parsed from the server starts with acting as moderator
						// turned off.
						tmpITOPlace.ActAsModerator(false);
						// When two rows share an id the first one wins and later rows are dropped.
						if (tmpHashtable.containsKey(tmpITOPlace.PlaceID()) == false){	
							tmpHashtable.put(tmpITOPlace.PlaceID(), tmpITOPlace);
						}
					}
					// The parsed table replaces the community's previous server places as a whole;
					// a document with no rows still installs an empty table.
					this.ServerPlaces(tmpHashtable, communityID);	
				}
			}
			tmpFile = null;
			// Listeners are notified only after the table is installed, so
			// ServerPlaces(communityID) already returns the new data when serverPlacesRetrieved
			// runs.
			if (this.m_ITISettingsListener.size() > 0){
				 Enumeration tmpEnumeration = this.m_ITISettingsListener.elements();
				 while (tmpEnumeration.hasMoreElements()){
					 ITISettingsListener tmpITISettingsListener = (ITISettingsListener)tmpEnumeration.nextElement();
					 tmpITISettingsListener.serverPlacesRetrieved();
				 }		 
			 }		
			Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces(): exited");						
		}
		catch(Exception ex){
			Activator.getDefault().log(Level.SEVERE, "ITCSettings: readServerPlaces(): " + ex.getMessage());
			try{
				if (this.m_ITISettingsListener.size() > 0){
					 Enumeration tmpEnumeration = this.m_ITISettingsListener.elements();
					 while (tmpEnumeration.hasMoreElements()){
						 ITISettingsListener tmpITISettingsListener = (ITISettingsListener)tmpEnumeration.nextElement();
						 tmpITISettingsListener.serverPlacesListRetrievalFailed(ex.getMessage());
					 }		 
				 }
			}catch(Exception ex1){
				Activator.getDefault().log(Level.SEVERE, "ITCSettings: readServerPlaces(): Sending notification: " + ex1.getMessage());
			}
		}
	}
	/**
	* Fetches the server places list from the server, stores it as an XML file and reads it.
	* @return None
	**/
	
	public void fetchServerPlaces(final String _ServerURL, final String _UserName, final String _Password, final boolean _UseAnonymouslogin, final String _CommunityID){
		
		Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces()  for ServerURL " + _ServerURL);
		// Reloads the settings file through the instance the Activator holds before choosing a
		// proxy, so proxy values come from disk. This also rebuilds that instance's server URL map
		// and fires settingsRead.
		Activator.getDefault().getITCSettings().readSettings();
		// Remains null unless proxying is enabled; the direct openConnection calls below are used
		// in that case, so the null is never passed on.
		Proxy proxy=null;
		if (Activator.getDefault().getITCSettings().isEnableProxy()) {
			Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces()  Proxy setting Enable");	
			SocketAddress addr = null;
			
		try{
			try {
	    	 	Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces() try to get InetSocketAddress  ");	
				// If the port is empty or not a number, parseInt throws, the error is logged, and
				// addr stays null. Building a Proxy with a null address then throws
				// IllegalArgumentException, caught further down, so proxy stays null, and each
				// later openConnection(proxy) fails and falls back to a direct connection.
				addr = new InetSocketAddress(Activator.getDefault().getITCSettings().getProxyHost(), Integer.parseInt(Activator.getDefault().getITCSettings().getProxyPort()));
			
	    		
	     		 } catch (Exception e) {
	     			Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces() InetSocketAddress Exception " + e.getMessage() );	
	      		}

	    	 
	     	// The type match ignores case, so "http" or "Http" selects an HTTP proxy. "SOCKS5" and
	     	// "SOCKS4" both map to Proxy.Type.SOCKS, and any other text gives NO_PROXY, a direct
	     	// connection even though proxying is enabled.
	     	if (Activator.getDefault().getITCSettings().getProxyType().equalsIgnoreCase("HTTP")) {
	    		 Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces() use HTTP Proxy ");	
				 proxy=new Proxy(Proxy.Type.HTTP, addr);
	     		 }
	    	 else if (Activator.getDefault().getITCSettings().getProxyType().equalsIgnoreCase("SOCKS5")) {
	    		 Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces()  use SOCKS5 Proxy ");	
	                 proxy=new Proxy(Proxy.Type.SOCKS, addr);
	             }
	    	 else if (Activator.getDefault().getITCSettings().getProxyType().equalsIgnoreCase("SOCKS4")) {
	    		 Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces()  use SOCKS4 Proxy ");	
    				 proxy=new Proxy(Proxy.Type.SOCKS, addr);

    		} else {
    			 Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces() use DIRECT Connection ");	
    			 proxy=Proxy.NO_PROXY;
    		}
    	
    	try{
    		// Installs a JVM-wide default Authenticator, so it answers credential challenges for
    		// every URL connection in the process, not just this fetch, until something else
    		// replaces it.
    		Authenticator.setDefault(
    		new Authenticator() {
    	    protected PasswordAuthentication getPasswordAuthentication() {
    	    	// Returns no credentials only when the request neither comes from a proxy nor
    	    	// targets a host equal, ignoring case, to the proxy host. Proxy challenges
    	    	// therefore always receive the stored proxy credentials.
    	    	if (getRequestorType() != Authenticator.RequestorType.PROXY && !Activator.getDefault().getITCSettings().getProxyHost().equalsIgnoreCase(getRequestingHost())) {
    	    		return null;
    	    	}
    	    	try {
    	    		// These checks only log an empty user name or password; they do not stop the
    	    		// credentials from being returned below.
    	    		if (Activator.getDefault().getITCSettings().getProxyUserName()==null|| Activator.getDefault().getITCSettings().getProxyUserName().equals("") )	{
    	    			Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces() ProxyUserName is null");
    		        	
    	    		}
    	       	if (Activator.getDefault().getITCSettings().getProxyPassword()==null|| Activator.getDefault().getITCSettings().getProxyPassword().equals("")   )	{
    	       		Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces() ProxyUserpassword is null");
    		        	
    	    		}
    	    	} catch (Exception e) {
	    		        	
	    			Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces() ProxyUser name and password is null or invalid  " + e.getMessage());
    		        	
	    	    }
    	        
    	        // Reads the proxy name and password at challenge time rather than at installation,
    	        // so values changed later through the setters are the ones sent.
    	        return new PasswordAuthentication(Activator.getDefault().getITCSettings().getProxyUserName(),Activator.getDefault().getITCSettings().getProxyPassword().toCharArray());
    	    }
    		});}catch(Exception e){
    			Activator.getDefault().log(Level.SEVERE, "ITCSettings: fetchServerPlaces() Exception in  Set Username and password " + e.getMessage());
    			
    		}
		  }
    	catch(IllegalArgumentException e)
    	{
    		Activator.getDefault().log(Level.SEVERE, "ITCSettings: fetchServerPlaces() NumberFormatException " + e.getMessage());

    	}
	 
		}
		
		try{
			Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces(): entered");
			Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces() Parameters: Username-" + _UserName + " ,Password-NA" + " ,URL-" + _ServerURL + " ,Anonymous login-" + _UseAnonymouslogin);
			
			String tmpStrServerPlaces = new String();
			String tmpStrURL = _ServerURL.trim().toLowerCase();
			if (tmpStrURL.startsWith("http") == false){
				tmpStrURL = "http://" + tmpStrURL;
			}
			// Only a URL starting with "https" takes the HttpsURLConnection and HttpClient route
			// below; everything else, including the prefixed default, is fetched as plain HTTP.
			if (tmpStrURL.startsWith("https") == false){
				// Anonymous login is a single GET of the place list URL, with no login request and
				// no cookie.
				if (_UseAnonymouslogin){
					URL tmpURL = new URL(tmpStrURL);
					URLConnection tmpURLConnection;
					
					Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces() http Use Anonymouslogin");						
					// Any failure opening through the proxy, including a null proxy, falls back to
					// a direct connection, so a misconfigured proxy results in a direct attempt
					// rather than an error.
					try{
						if (Activator.getDefault().getITCSettings().isEnableProxy()) {	
							Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces() Enable Proxy true");						
					     	tmpURLConnection =  tmpURL.openConnection(proxy);
					     }
					    else{
					    	Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces() Enable Proxy false");						
					     	tmpURLConnection = tmpURL.openConnection(); 
					    }
						}
					catch(Exception e){
						
						tmpURLConnection = tmpURL.openConnection();
						Activator.getDefault().log(Level.SEVERE, "ITCSettings: fetchServerPlaces() Exception " + e.getMessage());
			     		
					}
										
			    	// Lines are joined without line breaks, so the stored XML is on one line; text
			    	// that spanned lines inside an element loses its break.
			    	BufferedReader tmpBufferedReader = new BufferedReader(new InputStreamReader(tmpURLConnection.getInputStream()));
			    	tmpStrServerPlaces = new String();
			    	String tmpStrInput = null;
			    	try{
			    	while((tmpStrInput = tmpBufferedReader.readLine()) != null) { 
			    		tmpStrServerPlaces += tmpStrInput; 
			    		
			    	}									            
			    	}finally{
			    		tmpBufferedReader.close();
			    	}
					
				}
				else{
					
					// Searching from index 8 finds the slash that ends the host, so for
					// host1/db/view the login URL becomes host1/names.nsf?Login on the same scheme
					// and host. A URL with no slash after the host gives -1, substring throws, and
					// the outer catch reports the retrieval as failed.
					int pos = tmpStrURL.indexOf("/", 8);						
					String tmpStrLoginURL = tmpStrURL.substring(0, pos) + "/names.nsf" + "?Login"; 
					URL tmpLoginURL = new URL(tmpStrLoginURL);
					HttpURLConnection tmpHttpURLConnection;
					
					// The login body is form-encoded in UTF-8 as username, password and an empty
					// redirectto field.
					String data = URLEncoder.encode("username", "UTF-8") + "=" + URLEncoder.encode(_UserName, "UTF-8");
					data += "&" + URLEncoder.encode("password", "UTF-8") + "=" + URLEncoder.encode(_Password, "UTF-8");
					data += "&" + "redirectto= ";
					
					
					
					try {
						  		Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces()  ");
		      		if (Activator.getDefault().getITCSettings().isEnableProxy()) {	
		      			Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces() EnableProxy true");
		     			tmpHttpURLConnection = (HttpURLConnection) tmpLoginURL.openConnection(proxy);
		     			
		     			System.out.println("ServerPlaces...................Use Proxy");
						}
					else{
						Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces() EnableProxy false");	
			     		tmpHttpURLConnection = (HttpURLConnection) tmpLoginURL.openConnection();
			     		
			     		System.out.println("ServerPlaces...................NO_Proxy");
			     		
					}
					}
					catch(Exception e){
						Activator.getDefault().log(Level.SEVERE, "ITCSettings: fetchServerPlaces() Exception 0 " + e.getMessage());
			     		tmpHttpURLConnection = (HttpURLConnection) tmpLoginURL.openConnection();
			     	}
				    // Redirects are turned off so the login response itself, with its Set-Cookie
				    // header, is what this connection reads, rather than the page it redirects to.
				    tmpHttpURLConnection.setInstanceFollowRedirects(false);
				    // Enabling output makes HttpURLConnection send the login as a POST carrying
				    // the form body written below.
				    tmpHttpURLConnection.setDoOutput(true);
			        OutputStreamWriter wr = new OutputStreamWriter(tmpHttpURLConnection.getOutputStream());
			        wr.write(data);
			        wr.flush();
			        URL tmpURL = new URL(tmpStrURL);
			        HttpURLConnection tmpURLConnection;
			        try {
			        	Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces()  ");
		      		if (Activator.getDefault().getITCSettings().isEnableProxy()) {	
		      			Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces() Use Proxy");
		     			tmpURLConnection = (HttpURLConnection) tmpURL.openConnection(proxy);
		     			System.out.println("ServerPlaces...................Use Proxy");
		     			}
		     			
					else{
						Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces() NO_Proxy");
			     		tmpURLConnection = (HttpURLConnection) tmpURL.openConnection();
			     		System.out.println("ServerPlaces...................NO_Proxy");
					}
			        }
			        catch(Exception e){
			        	Activator.getDefault().log(Level.SEVERE, "ITCSettings: fetchServerPlaces() Exception 1 " + e.getMessage());
			     		tmpURLConnection = (HttpURLConnection) tmpURL.openConnection();
			     		e.printStackTrace();
					}
					
			        // Reading the status line forces the login request to be sent and its response
			        // headers to arrive before the session cookie is copied.
			        tmpHttpURLConnection.getHeaderField(0);
			        // Copies a single Set-Cookie value from the login response onto the list
			        // request, which is how the list request is authenticated.
			        tmpURLConnection.setRequestProperty("Cookie", tmpHttpURLConnection.getHeaderField("Set-Cookie"));
			        // The list is then read in the same way as in the anonymous case, joining
			        // lines without breaks.
			        tmpURLConnection.connect();
			        BufferedReader tmpBufferedReader = new BufferedReader(new InputStreamReader(tmpURLConnection.getInputStream()));
			        tmpStrServerPlaces = new String();
			        String tmpStrInput = null;
			        try{
			        while((tmpStrInput = tmpBufferedReader.readLine()) != null) { 
			        	tmpStrServerPlaces += tmpStrInput; 
			        }									            
			        }finally{
			        	tmpBufferedReader.close();
			        }
			       
			        System.out.println("ServerPlaces...................." + tmpStrServerPlaces);
				}					
			} 
			else{
	            try {
					if (_UseAnonymouslogin){
						URL tmpURL = new URL(tmpStrURL);
																	
						// The cast assumes the https URL yields an HttpsURLConnection; any
						// failure, including the proxy fallback, is caught at the outer catch
						// below, which retries with a form login.
						HttpsURLConnection tmpHttpsURLConnection ;
						try {
							Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces() https");	
							if (Activator.getDefault().getITCSettings().isEnableProxy()) {	
								Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces() https Enable Proxy true");	
				     			tmpHttpsURLConnection = (HttpsURLConnection) tmpURL.openConnection(proxy);
							}
							else{
								Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces() https Enable Proxy false");	
				     			tmpHttpsURLConnection = (HttpsURLConnection) tmpURL.openConnection();	
						}
					}
					catch(Exception e){
						Activator.getDefault().log(Level.SEVERE, "ITCSettings: fetchServerPlaces() Exception 3 " + e.getMessage());
			     		tmpHttpsURLConnection = (HttpsURLConnection) tmpURL.openConnection();	
					}
						
				    	BufferedReader tmpBufferedReader = new BufferedReader(new InputStreamReader(tmpHttpsURLConnection.getInputStream()));
						
				    	tmpStrServerPlaces = new String();
				    	String tmpStrInput = null;
				    	try{
				    	while((tmpStrInput = tmpBufferedReader.readLine()) != null) { 
				    		tmpStrServerPlaces += tmpStrInput; 
				    		
				    	}									            
				    	}finally{
				    		tmpBufferedReader.close();
				    	}
					}
					else{
						
						// Registers the HttpClient "https" scheme process-wide with
						// EasySSLProtocolSocketFactory on port 443, so it affects every later
						// HttpClient https request in the process. This path configures no proxy
						// on the client.
						Protocol easyhttps = new Protocol("https", new EasySSLProtocolSocketFactory(), 443);
						Protocol.registerProtocol("https", easyhttps);
						HttpClient client = new HttpClient();
						int pos = tmpStrURL.indexOf("/", 8);						
						String tmpStrLoginURL = tmpStrURL.substring(0, pos) + "/names.nsf" + "?Login"; 
						  PostMethod method = new PostMethod(tmpStrLoginURL);
						  System.out.println(tmpStrLoginURL);
						  System.out.println(_UserName);
						  // Username and password go as form pairs in the POST body of the login
						  // URL, which is built the same way as in the HTTP branch.
						  NameValuePair[] data = {
						    new NameValuePair("username", _UserName),
						    new NameValuePair("password", _Password)
						  };
						  method.setRequestBody(data);
						  // HttpClient keeps the cookies returned by the login in its state, and
						  // the GET below sends them, so no header copying is needed on this
						  // route.
						  client.executeMethod( method);
						  Cookie  emptyCookie = new org.apache.commons.httpclient.Cookie();
						  Cookie cookies[] = client.getState().getCookies();
						  // The first cookie is only printed; an empty cookie array throws here,
						  // and that failure drops into the catch below, which retries with a form
						  // login over HttpURLConnection.
						  Cookie cookie = cookies[0];
						  System.out.println("GC: Cookie: " + cookie.getName());
					
							GetMethod method1 = new GetMethod(tmpStrURL);
							client.getState().addCookie ( emptyCookie );
							int returnCode = client.executeMethod( method1);// do the get.

						  // Only a 200 response body is kept. Any other status leaves the text
						  // empty, and that empty text is still written to the file, so the parse
						  // in readServerPlaces fails and listeners get a failure notice.
						  if (returnCode == HttpStatus.SC_OK)
						  {
							 
							BufferedReader tmpBufferedReader = new BufferedReader(new InputStreamReader(method1.getResponseBodyAsStream()));
							 tmpStrServerPlaces = new String();
					    	String tmpStrInput = null;
					    	try{
					    	while((tmpStrInput = tmpBufferedReader.readLine()) != null) { 
					    		tmpStrServerPlaces += tmpStrInput; 
					    		
					    	}									            
					    	}finally{
					    		tmpBufferedReader.close();
					    	}

						  } else {
						    method1.getResponseBodyAsString();
						  }
					
						
					}
					
				} catch (Exception e) {
					Activator.getDefault().log(Level.SEVERE, "ITCSettings: fetchServerPlaces() Exception 4 " + e.getMessage());
					int pos = tmpStrURL.indexOf("/", 8);						
					String tmpStrLoginURL = tmpStrURL.substring(0, pos) + "/names.nsf" + "?Login"; 
					URL tmpLoginURL = new URL(tmpStrLoginURL);
					HttpURLConnection tmpHttpURLConnection;
					
					String data = URLEncoder.encode("username", "UTF-8") + "=" + URLEncoder.encode(_UserName, "UTF-8");
					data += "&" + URLEncoder.encode("password", "UTF-8") + "=" + URLEncoder.encode(_Password, "UTF-8");
					data += "&" + "redirectto= ";
					
					
					
					try {
						  		Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces() HttpURLConnection");
		      		if (Activator.getDefault().getITCSettings().isEnableProxy()) {	
		      			Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces()  Use Proxy  ");
		     			tmpHttpURLConnection = (HttpURLConnection) tmpLoginURL.openConnection(proxy);
		     			
		     			System.out.println("ServerPlaces...................Use Proxy");
						}
					else{
						Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces()  NO_Proxy");
			     		tmpHttpURLConnection = (HttpURLConnection) tmpLoginURL.openConnection();
			     		
			     		System.out.println("ServerPlaces...................NO_Proxy");
			     		
					}
					}
					catch(Exception ea){
						Activator.getDefault().log(Level.SEVERE, "Fetch Proxy Test  : " + ea.getMessage());
			     		tmpHttpURLConnection = (HttpURLConnection) tmpLoginURL.openConnection();
			     	}
				    tmpHttpURLConnection.setInstanceFollowRedirects(false);
				    tmpHttpURLConnection.setDoOutput(true);
			        OutputStreamWriter wr = new OutputStreamWriter(tmpHttpURLConnection.getOutputStream());
			        wr.write(data);
			        wr.flush();
			        URL tmpURL = new URL(tmpStrURL);
			        HttpURLConnection tmpURLConnection;
			        try {
			        	Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces()  ");
		      		if (Activator.getDefault().getITCSettings().isEnableProxy()) {	
		      			Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces() Use Proxy ");
		     			tmpURLConnection = (HttpURLConnection) tmpURL.openConnection(proxy);
		     			System.out.println("ServerPlaces...................Use Proxy");
		     			}
					else{
						Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces() NO_Proxy ");
			     		tmpURLConnection = (HttpURLConnection) tmpURL.openConnection();
			     		System.out.println("ServerPlaces...................NO_Proxy");
					}
			        }
			        catch(Exception ea){
			        	Activator.getDefault().log(Level.SEVERE, "ITCSettings: fetchServerPlaces() Exception " + ea.getMessage());
			     		tmpURLConnection = (HttpURLConnection) tmpURL.openConnection();
			     		Activator.getDefault().log(Level.SEVERE, "Fetch Proxy Test  : " + ea.getMessage());
					}
					
			        tmpHttpURLConnection.getHeaderField(0);
			        tmpURLConnection.setRequestProperty("Cookie", tmpHttpURLConnection.getHeaderField("Set-Cookie"));
			        tmpURLConnection.connect();
			        BufferedReader tmpBufferedReader = new BufferedReader(new InputStreamReader(tmpURLConnection.getInputStream()));
			        tmpStrServerPlaces = new String();
			        String tmpStrInput = null;
			        try{
			        while((tmpStrInput = tmpBufferedReader.readLine()) != null) { 
			        	tmpStrServerPlaces += tmpStrInput; 
			        }									            
			        }finally{
			        	tmpBufferedReader.close();
			        }
			       
			        Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces()  ");
			        System.out.println("ServerPlaces...................." + tmpStrServerPlaces);
				}		
				
			}
		
		// Whatever text the chosen branch produced, possibly empty, is saved and then parsed; the
		// file name uses the same underscore replacement as readServerPlaces.
		System.err.println(tmpStrServerPlaces);
			Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces(): XML-" + tmpStrServerPlaces);
			String tempUserName = _UserName;
			tempUserName = tempUserName.replace('\\', '_'); 
			tempUserName = tempUserName.replace('/', '_');
			String tmpStrFilePath = (Activator.getDefault().getStateLocation() + File.separator + _CommunityID + "_" + tempUserName + ".xml");
			// The existing file is overwritten. Both this PrintStream and the InputStreamReaders
			// above use the platform default charset, so non-ASCII text depends on that charset
			// matching the server's.
			PrintStream tmpPrintStream = new PrintStream(new FileOutputStream(tmpStrFilePath));
			tmpPrintStream.print(tmpStrServerPlaces); 
			tmpPrintStream.close();		
			// Hands off to readServerPlaces, which installs the places and sends the success or
			// failure notification itself.
			this.readServerPlaces(_CommunityID, _UserName);	
			Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces(): exited");				
		}
		catch(Exception ex){
			 // Errors before the file is written, such as a malformed URL or a refused connection,
			 // reach here, and each listener gets serverPlacesListRetrievalFailed with the
			 // message.
			 Activator.getDefault().log(Level.INFO, "ITCSettings: fetchServerPlaces(): Sending Notification: " + ex.getMessage());		
			 Activator.getDefault().log(Level.SEVERE, "Fetch Proxy Test  : " + ex.getMessage());
			 Activator.getDefault().log(Level.SEVERE, "ITCSettings: fetchServerPlaces(): " + ex.getMessage());	
			try{
				if (this.m_ITISettingsListener.size() > 0){
					 Enumeration tmpEnumeration = this.m_ITISettingsListener.elements();
					 while (tmpEnumeration.hasMoreElements()){
						 ITISettingsListener tmpITISettingsListener = (ITISettingsListener)tmpEnumeration.nextElement();
						 tmpITISettingsListener.serverPlacesListRetrievalFailed(ex.getMessage());
					 }		 
				 }
			}catch(Exception ex1){
				Activator.getDefault().log(Level.SEVERE, "ITCSettings: fetchServerPlaces(): Sending Notification: " + ex1.getMessage());
			}
		}
	}
	
	/**
	* This function reads the default settings from the plug-in resources.
	* @return None
	**/
	public void readDefaultSettings(){
		// Loads every value from plug-in resources without touching the settings file. The place
		// content tab flag and proxy timeout are not assigned here, and the proxy type falls back
		// to "HTTP" with empty host, port and credentials.
		m_strServerURL = Activator.getDefault().getResources().SERVERURL;
		m_bDisplayWebContent = Activator.getDefault().getResources().DISPlAYWEBCONTENT.equals("true");
		m_strTranslationServerURL = Activator.getDefault().getResources().TRANSLATIONSERVERURL;
		// Resource flags are lowercased before the comparison, so "TRUE" and "true" both enable
		// the option.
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
		
		
		this._enableProxy = Activator.getDefault().getResources().ENABLE_PROXY.toLowerCase().equals("true");
		this._proxyType = "HTTP";
		this._proxyHost = "";
		this._proxyPort = "";
		this._proxyUserName = "";
		this._proxyPassword = "";
		
		
		// The server URL map is replaced by one record for the default community, built from the
		// manage application's credentials and the resource server URL. Only ServiceException is
		// caught, so other runtime failures reach the caller.
		this.m_ServerURLs = new Hashtable();
		try{
			CommunityServiceInternal tmpCommunityServiceInternal = (CommunityServiceInternal)ServiceHub.getService(CommunityService.SERVICE_TYPE);
			ITSUrlData data =  new ITSUrlData();
			data.setCommunityID(tmpCommunityServiceInternal.getDefaultCommunity().getId());
			data.setPassword(Activator.getDefault().getITManageApplication().getUserPassword(tmpCommunityServiceInternal.getDefaultCommunity().getId()));
			data.setServerURL( Activator.getDefault().getResources().SERVERURL);
			data.setUserName(Activator.getDefault().getITManageApplication().getUserName(tmpCommunityServiceInternal.getDefaultCommunity().getId()));;
			this.m_ServerURLs.put(tmpCommunityServiceInternal.getDefaultCommunity().getId(), data);
		}catch(ServiceException e){
			System.out.println("Exception in  read defaultSettings():" + e.getMessage());
		}
	}
	
	/**
	* This function reads/loads application settings from the settings ".ini" file.
	* @return None
	**/
	public void readSettings(){
		try{		
			Activator.getDefault().log(Level.INFO, "ITCSettings: readSettings(): entered");	
			// Same file that saveSettings writes, located in the plug-in state folder.
			String tmpStrFilePath = (Activator.getDefault().getStateLocation() + File.separator + ITCSettings.getFileName());			
			File tmpFile = new File(tmpStrFilePath);			
		
			// Three outcomes: an existing file is read key by key; no file means resource
			// defaults; and any exception escaping either path resets values to resource defaults
			// in the outer catch.
			if(tmpFile.exists() == true){
				Properties tmpProperties = new Properties();				
				FileInputStream tmpFileInputStream = new FileInputStream(tmpStrFilePath);
				try{
					tmpProperties.load(tmpFileInputStream);
				}finally{
					tmpFileInputStream.close();
				}
				
				// A key missing from an existing file yields the getProperty default ("" or
				// "false"), not the resource default; resource defaults apply only when the whole
				// file is absent or reading it fails.
				try{
					m_strServerURL = tmpProperties.getProperty(ITCSettings.IT_SERVERURL, "");					
				}catch(RuntimeException e){m_strServerURL = Activator.getDefault().getResources().SERVERURL;} 
				
				try{
					m_strTranslationServerURL = tmpProperties.getProperty(ITCSettings.IT_TRANSLATIONSERVERURL, "");
					// Copies the translation server URL into the preference store under the key
					// FetchTranslationInfo later reads as the service endpoint.
					Activator.getDefault().getPreferenceStore().setValue("com.ibm.collaboration.realtime.instant.team.translation.wts.url", m_strTranslationServerURL);
				}catch(RuntimeException e){m_strTranslationServerURL = Activator.getDefault().getResources().TRANSLATIONSERVERURL;}
			
				
				try{
					// Only the exact text "true" enables a flag; "TRUE" or "yes" read as false.
					m_bEnableTracing = tmpProperties.getProperty(ITCSettings.IT_ENABLETRACING, "false").equals("true");
				}catch(RuntimeException e){m_bEnableTracing = Activator.getDefault().getResources().ENABLETRACING.toLowerCase().equals("true");}
				
				
				try{
					m_bEnabletrasnlation = tmpProperties.getProperty(ITCSettings.IT_ENABLETRANSLATION, "false").equals("true");
					// Pushes the translation flag into the preference store right away, so reading
					// settings also switches translation on or off.
					this.retrieveTranslationServiceSetting();					
				}catch(RuntimeException e){m_bEnabletrasnlation = Activator.getDefault().getResources().ENABLETRANSLATION.toLowerCase().equals("true");}
		
				try{
					// Without a stored path, tracing goes to trace.log inside the plug-in state
					// folder.
					m_strTraceFilePath = tmpProperties.getProperty(ITCSettings.IT_TRACEFILEPATH, Activator.getDefault().getStateLocation() + File.separator + ITCSettings.IT_DEFAULT_TRACEFILEPATH);
				}catch(RuntimeException e){m_strTraceFilePath = Activator.getDefault().getResources().TRACEFILEPATH;}
				
				
				try{
					m_bEnableAutoSignIn = tmpProperties.getProperty(ITCSettings.IT_ENABLEAUTOSIGNIN, "false").equals("true");
				}catch(RuntimeException e){m_bEnableAutoSignIn = Activator.getDefault().getResources().ENABLEAUTOSIGNIN.toLowerCase().equals("true");}
				
				
				try{
					m_bEnableSinglePlaceWindow = tmpProperties.getProperty(ITCSettings.IT_SINGLEPLACEWINDOW, "false").equals("true");
				}catch(RuntimeException e){m_bEnableSinglePlaceWindow = Activator.getDefault().getResources().ENABLESINGLEPLACEWINDOW.toLowerCase().equals("true");}
				
				
				try{
					m_bEnablePlaceContentTab = tmpProperties.getProperty(ITCSettings.IT_PLACECONTENTTAB, "false").equals("true");
				}catch(RuntimeException e){m_bEnablePlaceContentTab = Activator.getDefault().getResources().ENABLEPLACECONTENTTAB.toLowerCase().equals("true");}
				
				
				try{
					m_strBrandingImageFilePath = tmpProperties.getProperty(ITCSettings.IT_BRANDINGIMAGEPATH, "");
				}catch(RuntimeException e){m_strBrandingImageFilePath = Activator.getDefault().getResources().BRANDINGIMAGEPATH;}
				
				
				try{
					m_bUseLocalSettings = tmpProperties.getProperty(ITCSettings.IT_USELOCALSETTING, "false").equals("true");
				}catch(Exception e){m_bUseLocalSettings = Activator.getDefault().getResources().USELOCALSETTING.toLowerCase().equals("true");}
				
				
				try{
					m_bProcessArchiveAlerts = tmpProperties.getProperty(ITCSettings.IT_PROCESSARCHIVEALERTS, "false").equals("true");
				}catch(Exception e){m_bProcessArchiveAlerts = Activator.getDefault().getResources().PROCESSARCHIVEALERTS.toLowerCase().equals("true");}
				
				
				try{
					m_bDisableSendButton = tmpProperties.getProperty(ITCSettings.IT_DISABLESENDBUTTON, "false").equals("true");
				}catch(Exception e){m_bDisableSendButton = Activator.getDefault().getResources().DISABLESENDBUTTON.toLowerCase().equals("true");}
				
				
				try{
					m_bDisplayArchiveButton = tmpProperties.getProperty(ITCSettings.IT_DISPLAYARCHIVEBUTTON, "false").equals("true");
				}catch(Exception e){m_bDisplayArchiveButton = Activator.getDefault().getResources().DISPLAYARCHIVEBUTTON.toLowerCase().equals("true");}
				
				
				try{
					m_bAutoRetrieveArchive = tmpProperties.getProperty(ITCSettings.IT_AUTORETRIEVEARCHIVE, "false").equals("true");
				}catch(Exception e){m_bAutoRetrieveArchive = Activator.getDefault().getResources().AUTORETRIEVEARCHIVE.toLowerCase().equals("true");}
				
				
				try{
					m_bUseMilitaryTime = tmpProperties.getProperty(ITCSettings.IT_USEMILITARYTIME, "false").equals("true");
				}catch(Exception e){m_bUseMilitaryTime = Activator.getDefault().getResources().USEMILITARYTIME.toLowerCase().equals("true");}
				

				try{
					m_bUseServerTime = tmpProperties.getProperty(ITCSettings.IT_USESERVERTIME, "false").equals("true");
				}catch(Exception e){m_bUseServerTime = Activator.getDefault().getResources().USESERVERTIME.toLowerCase().equals("true");}

				
				try{
					m_bUseCompression = tmpProperties.getProperty(ITCSettings.IT_USECOMPRESSION, "false").equals("true");
				}catch(Exception e){m_bUseCompression = Activator.getDefault().getResources().USECOMPRESSION.toLowerCase().equals("true");}

				
				try{
					m_bDisplayHostName = tmpProperties.getProperty(ITCSettings.IT_DISPLAYHOSTNAME, "false").equals("true");
				}catch(Exception e){m_bDisplayHostName = Activator.getDefault().getResources().DISPLAYHOSTNAME.toLowerCase().equals("true");}
				
				
				try{
					m_bDisplayWebContent = tmpProperties.getProperty(ITCSettings.IT_DISPlAYWEBCONTENT, "false").equals("true");
				}catch(Exception e){
					m_bDisplayWebContent = Activator.getDefault().getResources().DISPlAYWEBCONTENT.toLowerCase().equals("true");
				}
								
				try{
					this._enableProxy = tmpProperties.getProperty(ITCSettings.ENABLE_PROXY, "false").equals("true");
				}catch(RuntimeException e){this._enableProxy = Activator.getDefault().getResources().ENABLE_PROXY.toLowerCase().equals("true");}
				
				try{
					this.setEnableQrsview(tmpProperties.getProperty(ITCSettings.ENABLEQRSVIEW, "false").equals("true"));
				}catch(RuntimeException e){this.setEnableQrsview(Activator.getDefault().getResources().ENABLEQRSVIEW.toLowerCase().equals("true"));}
				
				
				
				try{
					// A missing proxy type reads as "", which fetchServerPlaces treats as a direct
					// connection; the fallback "HTTP" here is used only when getProperty itself
					// throws.
					this._proxyType = tmpProperties.getProperty(ITCSettings.PROXY_TYPE, "");
				}catch(RuntimeException e){this._proxyType = "HTTP";}
				
				try{
					this._proxyHost = tmpProperties.getProperty(ITCSettings.PROXY_HOST, "");
				}catch(RuntimeException e){this._proxyHost = "";}	
				
				try{
					this._proxyTimeout = tmpProperties.getProperty(ITCSettings.PROXY_TIMEOUT, "");
				}catch(RuntimeException e){this._proxyTimeout = "";}	
				
				
				try{
					this._proxyPort = tmpProperties.getProperty(ITCSettings.PROXY_PORT, "");
				}catch(RuntimeException e){this._proxyPort = "";}	
				
				try{
					// Reverses the Base64Encrypter encoding that saveSettings applied; a missing
					// key passes "" to decrypt.
					this._proxyPassword = new Base64Encrypter().decrypt(tmpProperties.getProperty(ITCSettings.PROXY_PASSWORD, ""));
				}catch(RuntimeException e){this._proxyPassword = "";}	
				
				try{
					this._proxyUserName = tmpProperties.getProperty(ITCSettings.PROXY_USERNAME, "");
				}catch(RuntimeException e){this._proxyUserName = "";}	
				
				// The server URL map is rebuilt from scratch, so records for communities the
				// community service no longer lists are dropped.
				this.m_ServerURLs = new Hashtable();
				
					
				CommunityServiceInternal tmpCommunityServiceInternal = (CommunityServiceInternal)ServiceHub.getService(CommunityService.SERVICE_TYPE);
				// For each community three keys are read. A key that was never saved returns null,
				// and DecryptKey(null) returns null, so a new community gets a record with null
				// URL, name and password instead of defaults; the catch is reached only on an
				// exception.
				for(int i=0; i < tmpCommunityServiceInternal.getAllCommunities().size(); i++){
					Community tmpCommunity = (Community)tmpCommunityServiceInternal.getAllCommunities().get(i);
					if (this.m_ServerURLs.containsKey(tmpCommunity.getId()) == false){
						try{
							ITSUrlData data =  new ITSUrlData();
							data.setCommunityID(tmpCommunity.getId().toString());
							data.setPassword(ITCSettings.DecryptKey(tmpProperties.getProperty(tmpCommunity.getId() + ITCSettings.IT_PRAFIXPASSWORD)));
							data.setServerURL(tmpProperties.getProperty(tmpCommunity.getId() + ITCSettings.IT_PRAFIXSERVERURL));
							data.setUserName(tmpProperties.getProperty(tmpCommunity.getId() + ITCSettings.IT_PRAFIXUSERNAME));
							this.m_ServerURLs.put(tmpCommunity.getId(), data);
						}catch(Exception e){
							ITSUrlData data =  new ITSUrlData();
							data.setCommunityID(tmpCommunity.getId().toString());
							data.setPassword(Activator.getDefault().getITManageApplication().getUserPassword(tmpCommunity.getId().toString()));
							data.setServerURL( Activator.getDefault().getResources().SERVERURL);
							data.setUserName(Activator.getDefault().getITManageApplication().getUserName(tmpCommunity.getId().toString()));
							this.m_ServerURLs.put(tmpCommunity.getId(), data);
							e.printStackTrace();
						}
					}
				}
				
			
				
				
				// Guarantees the default community has a record. When one is missing its cached
				// server places are removed, and a record is built from the manage application's
				// credentials and the resource server URL.
				try{
					ITSUrlData data = (ITSUrlData)this.m_ServerURLs.get(tmpCommunityServiceInternal.getDefaultCommunity().getId());
					if(data == null){
						this.m_ServerPlaces.remove(tmpCommunityServiceInternal.getDefaultCommunity().getId());
						data =  new ITSUrlData();
						data.setCommunityID(tmpCommunityServiceInternal.getDefaultCommunity().getId());
						data.setPassword(Activator.getDefault().getITManageApplication().getUserPassword(tmpCommunityServiceInternal.getDefaultCommunity().getId()));
						data.setServerURL( Activator.getDefault().getResources().SERVERURL);
						data.setUserName(Activator.getDefault().getITManageApplication().getUserName(tmpCommunityServiceInternal.getDefaultCommunity().getId()));;
						this.m_ServerURLs.put(tmpCommunityServiceInternal.getDefaultCommunity().getId(), data);
					}
				}catch(RuntimeException e){}						
				tmpProperties = null;				
			}
			else{								
				// No settings file yet: every value comes from resources, the proxy is reset to
				// HTTP with empty values, and only the default community gets a server URL record.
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
				
				this._enableProxy = Activator.getDefault().getResources().ENABLE_PROXY.toLowerCase().equals("true");
				this.setEnableQrsview(Activator.getDefault().getResources().ENABLEQRSVIEW.toLowerCase().equals("true"));
				this._proxyType = "HTTP";
				this._proxyHost = "";
				this._proxyPort = "";
				this._proxyUserName = "";
				this._proxyPassword = "";
				this._proxyTimeout = "";
				
				
				
			
				try{		
					this.m_ServerURLs = new Hashtable();
					ITSUrlData data =  new ITSUrlData();				
					CommunityServiceInternal tmpCommunityServiceInternal = (CommunityServiceInternal)ServiceHub.getService(CommunityService.SERVICE_TYPE);
					// If the manage application cannot supply credentials, "na" is used for both
					// the user name and the password so that the record still exists.
					try{					
						data.setCommunityID(tmpCommunityServiceInternal.getDefaultCommunity().getId());
						data.setPassword(Activator.getDefault().getITManageApplication().getUserPassword(tmpCommunityServiceInternal.getDefaultCommunity().getId()));
						data.setServerURL( Activator.getDefault().getResources().SERVERURL);
						data.setUserName(Activator.getDefault().getITManageApplication().getUserName(tmpCommunityServiceInternal.getDefaultCommunity().getId()));
					}catch(Exception e){
						data.setCommunityID(tmpCommunityServiceInternal.getDefaultCommunity().getId());
						data.setPassword("na");
						data.setServerURL( Activator.getDefault().getResources().SERVERURL);
						data.setUserName("na");
					}
					this.m_ServerURLs.put(tmpCommunityServiceInternal.getDefaultCommunity().getId(), data);
				}catch(Exception e){
					e.printStackTrace();
				}				
				
				tmpFile = null;
			}	
			
				
			// settingsRead reaches listeners on both the file and the no-file path, but not when
			// the outer catch below handles a failure.
			if (m_ITISettingsListener.size() > 0){
			 Enumeration tmpEnumeration = m_ITISettingsListener.elements();
			 while (tmpEnumeration.hasMoreElements()){
				 ITISettingsListener tmpITISettingsListener = (ITISettingsListener)tmpEnumeration.nextElement();
				 tmpITISettingsListener.settingsRead();
			 }
					 
			}				
			Activator.getDefault().log(Level.INFO, "ITCSettings: readSettings(): exited");	
		}		
		catch(Exception ex){
			// Any exception escaping the try resets values to resource defaults and rebuilds one
			// default-community record. The place content tab flag and proxy timeout keep whatever
			// they held before.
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
			this._enableProxy = Activator.getDefault().getResources().ENABLE_PROXY.toLowerCase().equals("true");				
			this.setEnableQrsview(Activator.getDefault().getResources().ENABLEQRSVIEW.toLowerCase().equals("true"));	
			
			this._proxyType = "HTTP";
			this._proxyHost = "";
			this._proxyPort = "";
			this._proxyUserName = "";
			this._proxyPassword = "";
			
		
			try{
				this.m_ServerURLs = new Hashtable();				
				CommunityServiceInternal tmpCommunityServiceInternal = (CommunityServiceInternal)ServiceHub.getService(CommunityService.SERVICE_TYPE);				
				ITSUrlData data =  new ITSUrlData();
				data.setCommunityID(tmpCommunityServiceInternal.getDefaultCommunity().getId());
				data.setPassword(Activator.getDefault().getITManageApplication().getUserPassword(tmpCommunityServiceInternal.getDefaultCommunity().getId()));
				data.setServerURL( Activator.getDefault().getResources().SERVERURL);
				data.setUserName(Activator.getDefault().getITManageApplication().getUserName(tmpCommunityServiceInternal.getDefaultCommunity().getId()));
				this.m_ServerURLs.put(tmpCommunityServiceInternal.getDefaultCommunity().getId(), data);
			}catch(Exception e){
				e.printStackTrace();
			}
			Activator.getDefault().log(Level.SEVERE, "ITCSettings: readSettings(): " + ex.getMessage());			
		}	
	}
	
	/**
	* This subscribe to receive settings change notifications.
	* @return void
	**/
	public void addSettingsListener(ITISettingsListener iTISettingsListener){
		// Listeners are keyed by their hashCode string: adding the same listener twice stores it
		// once, and a different listener with an equal hashCode is silently not added.
		try{
			if (m_ITISettingsListener.containsKey(String.valueOf(iTISettingsListener.hashCode())) == false){
				m_ITISettingsListener.put(String.valueOf(iTISettingsListener.hashCode()), iTISettingsListener);
			}
		}
		catch(Exception ex){
			Activator.getDefault().log(Level.SEVERE, "ITCSettings: addSettingsListener(): " + ex.getMessage());		
		}
	}

	/**
	* This unsubscribe from settings change notifications.
	* @return void
	**/
	public void removeSettingsListener(ITISettingsListener iTISettingsListener){
		try{
			// Removal also goes by hashCode string, so it removes whichever listener was stored
			// under that hash, even if it is not the object passed in.
			if (m_ITISettingsListener.containsKey(String.valueOf(iTISettingsListener.hashCode()))){
				m_ITISettingsListener.remove(String.valueOf(iTISettingsListener.hashCode()));
			}
		}
		catch(Exception ex){
			Activator.getDefault().log(Level.SEVERE, "ITCSettings: removeSettingsListener(): " + ex.getMessage());		
		}
	}
	
	
	
	/**
	 * Returns null for a community whose server places have not been read.
	 */
	public Hashtable ServerPlaces(String communityID){
		
		return (Hashtable)this.m_ServerPlaces.get(communityID);		
	}
	
	/**
	 * Both branches end in put, which replaces any earlier table stored for the community.
	 */
	public void ServerPlaces(Hashtable Value, String communityID){
		if (this.m_ServerPlaces.contains(communityID)){
			this.m_ServerPlaces.remove(communityID);
			this.m_ServerPlaces.put(communityID, Value);
		}
		else{
			this.m_ServerPlaces.put(communityID, Value);
		}	
	}
	
	
	
	
	/**
	 * Returns null for a community whose local places were never read or assigned.
	 */
	public Hashtable LocalPlaces(String communityID){
		return (Hashtable)this.m_LocalPlaces.get(communityID);			
	}
	
	/**
	 * Both branches end in put, which replaces the community's earlier table; a null Value makes
	 * Hashtable.put throw.
	 */
	public void LocalPlaces(Hashtable Value, String communityID){
		if (this.m_LocalPlaces.containsKey(communityID)){
			this.m_LocalPlaces.remove(communityID);
			this.m_LocalPlaces.put(communityID, Value);
		}else{
			this.m_LocalPlaces.put(communityID, Value);
		}		
	}
	
	/**
	 * Setters here and below change only memory; saveSettings must run for a change to reach the
	 * settings file.
	 */
	public String ServerURL(){
		return m_strServerURL;	
	}
	
	public void ServerURL(String Value){
		m_strServerURL = Value;
	}
	
	public String TraceFilePath(){
		return m_strTraceFilePath;	
	}
	
	public void TraceFilePath(String Value){
		m_strTraceFilePath = Value;
	}
	
	public boolean EnableTracing(){
		return m_bEnableTracing;	
	}
	
	public void EnableTracing(boolean Value){
		m_bEnableTracing = Value;
	}
	
	public boolean EnableTranslation(){
		return m_bEnabletrasnlation;	
	}
	
	/**
	 * Changes only the field; the preference store is updated only when
	 * retrieveTranslationServiceSetting runs, as readSettings does.
	 */
	public void EnableTranslation(boolean Value){
		m_bEnabletrasnlation = Value;
	}
	
	public String TranslationServerURL(){
		return m_strTranslationServerURL;	
	}
	
	public void TranslationServerURL(String Value){
		m_strTranslationServerURL = Value;
	}
	
	public boolean EnableAutoSignIn(){
		return m_bEnableAutoSignIn;	
	}
	
	public void EnableAutoSignIn(boolean Value){
		m_bEnableAutoSignIn = Value;
	}
	
	public String BrandingImageFilePath(){
		return m_strBrandingImageFilePath;	
	}
	
	public void BrandingImageFilePath(String Value){
		m_strBrandingImageFilePath = Value;
	}
	
	public boolean UseLocalSettings(){
		return m_bUseLocalSettings;	
	}
	
	public void UseLocalSettings(boolean Value){
		m_bUseLocalSettings = Value;
	}
	
	public boolean ProcessArchiveAlerts(){
		return m_bProcessArchiveAlerts;	
	}
	
	public void ProcessArchiveAlerts(boolean Value){
		m_bProcessArchiveAlerts = Value;
	}
	
	public boolean DisableSendButton(){
		return m_bDisableSendButton;	
	}
	
	public void DisableSendButton(boolean Value){
		m_bDisableSendButton = Value;
	}
	
	public boolean DisplayArchiveButton(){
		return m_bDisplayArchiveButton;	
	}
	
	public void DisplayArchiveButton(boolean Value){
		m_bDisplayArchiveButton = Value;
	}
	
	public boolean AutoRetrieveArchive(){
		return m_bAutoRetrieveArchive;	
	}
	
	public void AutoRetrieveArchive(boolean Value){
		m_bAutoRetrieveArchive = Value;
	}
	
	public boolean UseMilitaryTime(){
		return m_bUseMilitaryTime;	
	}
	
	public void UseMilitaryTime(boolean Value){
		m_bUseMilitaryTime = Value;
	}
	
	public boolean UseServerTime(){
		return m_bUseServerTime;	
	}
	
	public void UseServerTime(boolean Value){
		m_bUseServerTime = Value;
	}
	
	public boolean UseCompression(){
		return m_bUseCompression;	
	}
	
	public void UseCompression(boolean Value){
		m_bUseCompression = Value;
	}
	
	public boolean DisplayHostName(){
		return m_bDisplayHostName;	
	}
	
	public void DisplayHostName(boolean Value){
		m_bDisplayHostName = Value;
	}
	
	public boolean DisplayWebContent(){
		return m_bDisplayWebContent;
	}
	
	public void DisplayWebContent(boolean Value){
		m_bDisplayWebContent = Value;
	}
	
	/**
	 * Mirrors the translation flag into the preference store. When it is on, the display, inbound,
	 * outbound and preview flags are set, fixed output and reading language values are written,
	 * and enablePlugin is called. When it is off, the same flags are cleared, while the language
	 * values and the plug-in state are left as they were.
	 */
	public void retrieveTranslationServiceSetting(){
		if (m_bEnabletrasnlation == true){
			Activator.getDefault().getPreferenceStore().setValue("com.ibm.collaboration.realtime.instant.team.translation.enabled", m_bEnabletrasnlation);
			Activator.getDefault().getPreferenceStore().setValue("com.ibm.collaboration.realtime.instant.team.translation.checked", m_bEnabletrasnlation);
			
			Activator.getDefault().getPreferenceStore().setValue("com.ibm.collaboration.realtime.instant.team.translation.disp.trans", m_bEnabletrasnlation);
			Activator.getDefault().getPreferenceStore().setValue("com.ibm.collaboration.realtime.instant.team.translation.disp.lang", m_bEnabletrasnlation);
			
			Activator.getDefault().getPreferenceStore().setValue("com.ibm.collaboration.realtime.instant.team.translation.inbound.enabled", m_bEnabletrasnlation);
			
			Activator.getDefault().getPreferenceStore().setValue("com.ibm.rtts.sametime.plugin.outbound.enabled", m_bEnabletrasnlation);
			
			Activator.getDefault().getPreferenceStore().setValue("com.ibm.collaboration.realtime.instant.team.translation.lang.output", "fr");
			
			Activator.getDefault().getPreferenceStore().setValue("com.ibm.collaboration.realtime.instant.team.translation.lang.read", "en");
			
			Activator.getDefault().getPreferenceStore().setValue("com.ibm.collaboration.realtime.instant.team.translation.preview.enabled", m_bEnabletrasnlation);
			
			Activator.getDefault().enablePlugin();
		}
		else
		{
			Activator.getDefault().getPreferenceStore().setValue("com.ibm.collaboration.realtime.instant.team.translation.enabled", false);
			Activator.getDefault().getPreferenceStore().setValue("com.ibm.collaboration.realtime.instant.team.translation.checked", false);
			Activator.getDefault().getPreferenceStore().setValue("com.ibm.collaboration.realtime.instant.team.translation.disp.trans", false);
			
			Activator.getDefault().getPreferenceStore().setValue("com.ibm.collaboration.realtime.instant.team.translation.disp.lang", false);
			
			Activator.getDefault().getPreferenceStore().setValue("com.ibm.collaboration.realtime.instant.team.translation.inbound.enabled", false);
			
			Activator.getDefault().getPreferenceStore().setValue("com.ibm.rtts.sametime.plugin.outbound.enabled", false);
			
			Activator.getDefault().getPreferenceStore().setValue("com.ibm.collaboration.realtime.instant.team.translation.preview.enabled", false);
		}	
	}
	
	/**
	 * Points the translation service at the URL readSettings stored in the preference store and
	 * makes it the current service. Any failure, such as no service being returned, is only
	 * logged.
	 */
	public void FetchTranslationInfo(){
		try {
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		ServiceInvoker si = Activator.getDefault().getService("com.ibm.rtts.sametime.plugin.WTS"); //$NON-NLS-1$
		si.setEndpoint(store.getString("com.ibm.collaboration.realtime.instant.team.translation.wts.url"));
		Activator.getDefault().setCurrentService(si);
		}
		catch(Exception ex){
			Activator.getDefault().log(Level.SEVERE, "ITCSettings: FetchTranslationInfo(): " + ex.getMessage());
			
		}
	}
	
	/**
	 * Configures the translation service only when translation is enabled; otherwise nothing
	 * happens.
	 */
	public void RetrieveSettings(){
			if(this.EnableTranslation()){
			this.FetchTranslationInfo();
			}
	}

	/**
	 * Returns the flag saved under SINGLEPLACEWINDOW.
	 */
	public boolean EnableSinglePlaceWindow() {
		return m_bEnableSinglePlaceWindow;
	}

	public void setEnableSinglePlaceWindow(boolean enablePlacewindows) {
		this.m_bEnableSinglePlaceWindow = enablePlacewindows;
	}

	/**
	 * Returns the live map rather than a copy, so callers that change it also change what
	 * saveSettings writes next.
	 */
	public Hashtable ServerURLs() {
		return this.m_ServerURLs;
	}	
	
	/**
	 * The assigned map is replaced again by the next readSettings or readDefaultSettings call.
	 */
	public void ServerURLs(Hashtable Value) {
		this.m_ServerURLs = Value;
	}

	/**
	 * The community's record is checked first. If the record is missing, which makes the lookup
	 * throw and is caught, or if it holds no password, the password given earlier to add_Password
	 * is used; otherwise null is returned.
	 */
	public String getPassword(final String communityID) {
		String password = null;
		
		try {
			ITSUrlData urlData = (ITSUrlData) this.ServerURLs().get(communityID);
			password = urlData.getPassword();
			
		} catch (Exception e) {
			password = null;
		}	
		if(password==null){
			if(this.m_PasswordColl != null && this.m_PasswordColl.size()>0 && this.m_PasswordColl.get(communityID) != null){
				password = this.m_PasswordColl.get(communityID).toString();
			}
		}
		
		return password;
	}
	
	/**
	 * The community must already have a record in ServerURLs. Otherwise urlData is null and the
	 * call fails after the password has been stored in the collection. With a record present, the
	 * password is set on it and the manage application is asked to fetch that community's server
	 * places again.
	 */
	public void add_Password(String communityID,String password){
		m_PasswordColl.put(communityID,password);
		
		ITSUrlData  urlData = (ITSUrlData)this.ServerURLs().get(communityID);
		urlData.setPassword(password);		
		Activator.getDefault().getITManageApplication().fetchServerPlaces(urlData.getServerURL(), communityID);		
	}

	
	/**
	 * Proxy setters change only memory; fetchServerPlaces rereads the settings file first, so
	 * unsaved changes are replaced by the saved values before a fetch uses them.
	 */
	public void setEnableProxy(boolean _enableProxy) {
		this._enableProxy = _enableProxy;
	}



	public boolean isEnableProxy() {
		return _enableProxy;
	}

	public void setProxyType(String _proxyType) {
		this._proxyType = _proxyType;
	}

	public String getProxyType() {
		return _proxyType;
	}

	public void setProxyHost(String _proxyHost) {
		this._proxyHost = _proxyHost;
	}

	public String getProxyHost() {
		return _proxyHost;
	}

	public void setProxyPort(String _proxyPort) {
		this._proxyPort = _proxyPort;
	}

	public String getProxyPort() {
		return _proxyPort;
	}

	public void setProxyUserName(String _proxyUserName) {
		this._proxyUserName = _proxyUserName;
	}

	public String getProxyUserName() {
		return _proxyUserName;
	}

	public void setProxyPassword(String _proxyPassword) {
		this._proxyPassword = _proxyPassword;
	}

	public String getProxyPassword() {
		return _proxyPassword;
	}

	public void setProxyTimeout(String _proxyTimeout) {
		this._proxyTimeout = _proxyTimeout;
	}

	public String getProxyTimeout() {
		return _proxyTimeout;
	}
	
	/**
	 * The key is first turned into a string of decimal digits by appending each key character's
	 * code; a key "AB" would give "6566". Each text character is then XORed with the code of the
	 * next digit character, cycling through them, and written as two hex digits. With "6566", text
	 * "a" (0x61) XOR '6' (0x36) is 0x57, giving "57".
	 */
	public static String EncryptKey(final String _EncryptText){
		try{
			String strKey = "zxcabd298vbez";
			String strTextToEncrypt = _EncryptText;
			String s = new String();
			String p = new String();
			int j=0;

			long tmpLng = strKey.length();
			int i=0;
			// Builds the digit string p from the key characters' decimal codes; p is the cycled
			// source of XOR values.
			while(i < tmpLng){
				p +=  (int)strKey.charAt(i);
				i++;
			}	

			i=0;			
			tmpLng = strTextToEncrypt.length();
			while(i < tmpLng){
				// j walks through p and wraps to 0 at its end, so texts longer than p reuse its
				// digits from the start.
				int keyChar = p.charAt(j++);
				if(j >= p.length())
					j=0;
				int textChar = ((int)strTextToEncrypt.charAt(i));
				int xorResult = keyChar ^ textChar;			
				// Padding to two hex digits keeps each character at a fixed width: 0x7 becomes
				// "07". A character whose XOR exceeds 0xFF yields three or more digits, and
				// DecryptKey, which reads fixed pairs, cannot restore it.
				String b = Integer.toString(xorResult, 16);
				if (b.length() < 2)
					b = "0" + b;
				s+=b;
				i++;				
			}
			// Output is uppercase hex; DecryptKey parses either case. A null input throws inside
			// the try and null is returned.
			return s.toUpperCase();
		} 
		catch (Exception ex){ 
			System.out.println("Exception in ITmessageParser EncryptKey()  : " + ex.toString());
			return null;

		}
	}

	/**
	 * Reverses EncryptKey. Null returns null; the input is trimmed and read two hex digits at a
	 * time, each XORed with the same cycling digit codes. An odd length or a non-hex pair throws,
	 * and null is returned.
	 */
	public static String DecryptKey(final String _DecryptText) {
		if (_DecryptText == null)
			return null;
		try{
			String strKey = "zxcabd298vbez";
			String strTextToDecrypt = _DecryptText.trim();
			String s = new String();
			String p = new String();
			int j=0;

			long tmpLng = strKey.length();
			int i=0;
			while(i < tmpLng){
				p +=  (int)strKey.charAt(i);
				i++;
			}	

			i=0;		
			String b = new String();
			tmpLng = strTextToDecrypt.length();
			while(i < tmpLng){
				// The key position must advance exactly as in EncryptKey, one digit per text
				// character, or every character after the first decodes to the wrong value.
				int keyChar = p.charAt(j++);			
				if(j >= p.length())
					j=0;
				// Each pair is one encoded character; "57" with digit '6' gives 0x57 XOR 0x36 =
				// 0x61, the letter "a".
				b = strTextToDecrypt.substring(i, i+2);			
				int hexValue = Integer.parseInt(b, 16);
				int textChar = hexValue ^ keyChar; 
				s+= (char)textChar;
				i+=2;
			}
			return s;
		} 
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	
	/**
	 * Writes the text to the given file, replacing any existing file.
	 */
	public  void write(String txt ,String path ) {
		
		// The full text is logged at INFO level before it is written.
		Activator.getDefault().log(Level.INFO, "write file " + path + " :: " + txt);		
		File     file = null;		
      try {
       	// Any existing file is deleted first; if the File cannot be created, file stays null and
       	// the FileWriter below throws, which is only logged.
       	file = new File( path );       	
        if (file.exists())
        	file.delete();       
      } catch (Exception  e) {
    	  Activator.getDefault().log(Level.SEVERE, "Exception write file " + path + " :: " + txt + " : " +  e.toString() + " : " + e.getMessage());		
      }      
      
      try{
       
        FileWriter outFile = new FileWriter(file );
        PrintWriter out = new PrintWriter(outFile);
       // println adds a line separator after the text, so the file ends with one even when txt
       // does not.
       out.println(txt);
        out.close();
      } catch (Exception e) {
    	  Activator.getDefault().log(Level.SEVERE, "Exception write file " + path + " :: " + txt + " : " + e.toString() + " : " + e.getMessage());		

      }
    }
    
	public static String read(String fileName) throws IOException {
	    
    	// Returns the lines joined with no separators: a file "a" newline "b" reads back as "ab".
    	// It returns null for a missing or empty file, and after a read error it returns whatever
    	// was joined so far; errors are logged rather than thrown.
    	Activator.getDefault().log(Level.INFO, "read file " + fileName);		
    	String    txt =null;
    	
      try{       		  
      		File  file = new File( fileName );
      		
      		if (file.exists()){      		  
	      	      FileInputStream fstream = new FileInputStream(file);
	      	      // Get the object of DataInputStream
	      	      DataInputStream in = new DataInputStream(fstream);
	      	      BufferedReader br = new BufferedReader(new InputStreamReader(in));
	      	      String strLine=null;
	      	     // Read File Line By Line
	      	      while ((strLine = br.readLine()) != null)   {
	      	   	  // txt stays null until the first line, so an empty file is reported as null
	      	   	  // rather than as an empty string.
	      	   	  if(txt==null)
	      	   		txt = strLine ;  
	      	   	  else
	      	   	    txt +=strLine ;
	      	      }
	      	      // Close the input stream
	      	     in.close();
      		}else
      			Activator.getDefault().log(Level.SEVERE, "File not exist : " + fileName);        		
     	 }
       catch (Exception e){//Catch exception if any
    	   Activator.getDefault().log(Level.SEVERE, "Exception read file " + fileName + " : " + e.toString() + " : " + e.getMessage());		
       }
       return  txt;
 }
/**
 * Returns the versioned settings file name used by both saveSettings and readSettings.
 */
public static String getFileName() {
	return IT_SETTINGS_FILENAME ;
}

/**
 * Sets the flag saved under PLACECONTENTTAB.
 */
public void setEnablePlaceContentTab(boolean m_bEnablePlaceContentTabbutton) {
	this.m_bEnablePlaceContentTab = m_bEnablePlaceContentTabbutton;
}

public boolean isEnablePlaceContentTab() {
	return this.m_bEnablePlaceContentTab;
}

/**
 * Used by every read path to set the flag saved under ENABLEQRSVIEW.
 */
public void setEnableQrsview(boolean m_bEnableQrsview) {
	this.m_bEnableQrsview = m_bEnableQrsview;
}

public boolean isEnableQrsview() {
	return this.m_bEnableQrsview;
}


}
