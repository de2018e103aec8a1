/*
 * Coordinates the client side of TEAM places for each signed-in community: it listens for
 * community logins and settings changes, keeps per-community state in tables keyed by community
 * ID, and opens the place, place-list and alert dialogs through the SWT display. A successful
 * login drives the main path: it caches the protocol session, loads server places, global
 * configuration (local file first, then the server) and server alerts over HTTP or HTTPS behind a
 * form login, then queries the storage service for layout, hotkeys and alerts and registers a post
 * listener for place invitations. Storage replies arrive later in attrQueried, which uses the
 * request-ID tables filled at login to route each reply back to its community and merges stored
 * alerts with the server alerts fetched earlier. Global configuration XML becomes one Properties
 * object per community that place containers receive when they open, and local settings can
 * override parts of it through updateGlobalConfiguration.
 */
package com.ibm.collaboration.realtime.instant.team;

import com.ibm.collaboration.realtime.im.community.Community;
import com.ibm.collaboration.realtime.im.community.CommunityLifecycleEvent;
import com.ibm.collaboration.realtime.im.community.CommunityLoginEvent;
import com.ibm.collaboration.realtime.im.community.CommunityService;
import com.ibm.collaboration.realtime.im.community.CommunityServiceEvent;
import com.ibm.collaboration.realtime.im.community.CommunityServiceInternal;
import com.ibm.collaboration.realtime.im.community.CommunityStatusEvent;
import com.ibm.collaboration.realtime.im.community.ICommunityListener;
import com.ibm.collaboration.realtime.im.community.credentialstore.CredentialStoreUtil;
import com.ibm.collaboration.realtime.instant.team.admin.Adminsettings;
import com.ibm.collaboration.realtime.instant.team.alerts.ITAlertData;
import com.ibm.collaboration.realtime.instant.team.alerts.ITDlgManageAlerts;
import com.ibm.collaboration.realtime.instant.team.https.EasySSLProtocolSocketFactory;
import com.ibm.collaboration.realtime.instant.team.places.ITDlgPlaceContainer;
import com.ibm.collaboration.realtime.instant.team.settings.ITCSettings;
import com.ibm.collaboration.realtime.instant.team.settings.ITISettingsListener;
import com.ibm.collaboration.realtime.instant.team.settings.ITSUrlData;
import com.ibm.collaboration.realtime.servicehub.ServiceHub;
import com.ibm.rcp.accounts.Account;
import com.ibm.rcp.accounts.AccountsManager;
import com.ibm.rcp.accounts.AccountsManagerFactory;
import com.lotus.sametime.core.comparch.STSession;
import com.lotus.sametime.core.types.STAttribute;
import com.lotus.sametime.core.types.STId;
import com.lotus.sametime.core.types.STUser;
import com.lotus.sametime.post.Post;
import com.lotus.sametime.post.PostEvent;
import com.lotus.sametime.post.PostService;
import com.lotus.sametime.post.PostServiceListener;
import com.lotus.sametime.storage.StorageEvent;
import com.lotus.sametime.storage.StorageService;
import com.lotus.sametime.storage.StorageServiceListener;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.protocol.Protocol;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Receives community login events, settings callbacks and storage replies, and holds the
 * per-community caches that the dialogs and place containers read back through the getters below.
 */
public class ITManageApplication implements ICommunityListener, ITISettingsListener, StorageServiceListener, ITIGlobalConfigurationConstants {

	/**
	 * Shared settings object; read again at login and consulted for place lists, proxy options and
	 * the local overrides of the global configuration.
	 */
	private ITCSettings m_ITCSettings = null;

	/**
	 * Source of the community list; getCommunityByID scans it on every lookup, so every community
	 * ID passed in must match a Community.getId value.
	 */
	private CommunityServiceInternal m_CommunityServiceInternal; 

	/**
	 * Community ID to the protocol session captured at login; handed to every place container so
	 * it can use that community's session.
	 */
	private Hashtable m_STSession = new Hashtable();

	/**
	 * Community ID to the one shared place container used when single-place windows are off; that
	 * container receives the whole list of places.
	 */
	private Hashtable m_ITDlgPlaceContainer = new Hashtable();

	/**
	 * Community ID to a nested Hashtable of place ID to container, used when each place gets its
	 * own window; leavePlace and getITDlgPlaceContainer read this shape.
	 */
	private Hashtable m_ITDlgSinglePlaceContainer = new Hashtable();

	/**
	 * Community ID to the manage-alerts dialog; attrQueried looks here to refresh an open dialog
	 * once stored alerts arrive.
	 */
	private Hashtable m_ITDlgManageAlerts = new Hashtable();

	/**
	 * Community ID to the open-places dialog, so a second request brings the existing window to
	 * the front.
	 */
	private Hashtable m_ITDlgOpenTeamSessions = new Hashtable();

	/**
	 * Community ID to the storage service obtained at login; setAlerts and setHotKeys write
	 * through it.
	 */
	private Hashtable m_StorageService = new Hashtable();

	/**
	 * Community ID to the layout XML string, filled from storage in attrQueried or by
	 * setXMLLayoutSettings and passed to place containers.
	 */
	private Hashtable m_XMLLayoutSettings = new Hashtable();

	/**
	 * Pending storage request ID to community ID for the layout query; an entry is removed as soon
	 * as its reply is handled.
	 */
	private Hashtable m_LayoutRequestID = new Hashtable();

	/**
	 * Community ID to a Hashtable of place ID to a Hashtable of alert name to ITAlertData, as
	 * mergeAlerts walks it; this holds the stored alerts after merging.
	 */
	private Hashtable m_hstAlerts = new Hashtable();

	/**
	 * Same shape as the stored alerts table, filled only from the server XML by parseServerAlerts
	 * and read by mergeAlerts.
	 */
	private Hashtable m_hstServerAlerts = new Hashtable();

	/**
	 * Community ID to the hotkey table restored from storage or set through setHotKeys.
	 */
	private Hashtable m_hstHotkeys = new Hashtable();

	/**
	 * Pending storage request ID to community ID for the hotkey query.
	 */
	private Hashtable m_HotkeysID = new Hashtable();

	/**
	 * Pending storage request ID to community ID for the alerts query.
	 */
	private Hashtable m_AlertRequestID = new Hashtable();

	/**
	 * Community ID to Properties holding Color values for text colours and "0"/"1" or text values
	 * for the rest; setGlobalProperties can replace the whole table.
	 */
	private Hashtable m_GlobalProperties = new Hashtable();

	/**
	 * Community ID to the cookie string captured during the global configuration login, exposed
	 * through getCookie.
	 */
	private Hashtable m_Cookies = new Hashtable();

	/**
	 * Community ID to the post service used to send and receive place invitations.
	 */
	private Hashtable m_PostService = new Hashtable();
	
	Adminsettings admin_setting;
	
	String tmpPassword;

	/**
	 * Registers for settings callbacks before reading settings, so any callback that read triggers
	 * already reaches this object; an exception at any step is swallowed and leaves the later
	 * registrations undone, for example no login events at all.
	 */
	public ITManageApplication() {

		try {

			m_ITCSettings = Activator.getDefault().getITCSettings();

			m_ITCSettings.addSettingsListener(this);

			m_ITCSettings.readSettings();
			
			m_CommunityServiceInternal = (CommunityServiceInternal)ServiceHub.getService(CommunityService.SERVICE_TYPE);
			
			m_CommunityServiceInternal.registerCommunityListener(this);
		}
		catch(Exception e) {

		}
	}

	/**
	 * Returns true when at least one community is logged in; any failure, such as a missing
	 * community service, is logged and reported as false.
	 */
	public boolean isLoggedIn() {

		try {

			if(m_CommunityServiceInternal.getLoggedInCommunities().size()<=0)
				return false;
			else
				return true;
		}
		catch(Exception ex) {

			Activator.getDefault().log(Level.SEVERE, "ITManageApplication: isLoggedIn(): " + ex.toString());

			return false;
		}
	}

	/**
	 * A missing community makes getCommunityByID return null, and the resulting
	 * NullPointerException is caught, logged and reported as false.
	 */
	public boolean isCommunityLoggedIn(String communityID) {

		try {

			return getCommunityByID(communityID).isLoggedIn();
		}
		catch(Exception e) {

			e.printStackTrace();
			Activator.getDefault().log(Level.SEVERE, "ITManageApplication: isCommunityLoggedIn(): " + e.toString());
			return false;
		}
	}

	/**
	 * Linear scan over all communities comparing IDs with equals; returns null when none matches
	 * or on any exception, so callers must handle null.
	 */
	public Community getCommunityByID(String communityID) {

		try {

			// The community list is fetched again on each iteration and each element access, so
			// size and get read the same source but not a saved snapshot.
			for(int i=0;i<m_CommunityServiceInternal.getAllCommunities().size();i++) {


				Community tmpCommunity = (Community)m_CommunityServiceInternal.getAllCommunities().get(i);

				if(tmpCommunity.getId().equals(communityID))
					return tmpCommunity;
			}

			return null;
		}
		catch(Exception ex) {

			return null;
		}
	}

	/**
	 * One place-list dialog per community: a missing entry, a null entry or a disposed shell each
	 * lead to a new dialog built later on the UI thread, while a live dialog is restored and
	 * brought to the front.
	 */
	public void showPlaceListDialog(final String communityID, final String username) {

		try {

			Activator.getDefault().log(Level.INFO, "ITManageApplication: showPlaceListDialog(): entered");

			if(isCommunityLoggedIn(communityID)) {

				// Only a logged-in community gets a dialog; for any other ID the method just logs
				// entry and exit.
				if(m_ITDlgOpenTeamSessions.containsKey(communityID)) {

					ITDlgOpenTeamSessions tmpITDlgOpenTeamSessions = (ITDlgOpenTeamSessions)m_ITDlgOpenTeamSessions.get(communityID);

					if(tmpITDlgOpenTeamSessions==null) {

						// The new dialog is registered in the table only after open returns,
						// inside the same queued task, so the entry never points at a dialog that
						// was not yet opened.
						Display.getDefault().asyncExec(

								new Runnable() {

									public void run() {

										ITDlgOpenTeamSessions tmpITDlgOpenTeamSessions = new ITDlgOpenTeamSessions(new Shell(), "Open TEAM Places: " + getCommunityByID(communityID).getName(), communityID, username);

										tmpITDlgOpenTeamSessions.open();

										m_ITDlgOpenTeamSessions.put(communityID, tmpITDlgOpenTeamSessions);
									}
								}
								);
					}

					else if(tmpITDlgOpenTeamSessions.shell.isDisposed()) {

						Display.getDefault().asyncExec(

								new Runnable() {

									public void run() {

										ITDlgOpenTeamSessions tmpITDlgOpenTeamSessions = new ITDlgOpenTeamSessions(new Shell(), "Open TEAM Places: " + getCommunityByID(communityID).getName(), communityID, username);

										tmpITDlgOpenTeamSessions.open();

										m_ITDlgOpenTeamSessions.put(communityID, tmpITDlgOpenTeamSessions);
									}
								}
								);
					}
					else {

						// Restoring a live dialog: activate, focus, un-minimize and force to the
						// front, so a hidden or minimized window becomes visible again.
						tmpITDlgOpenTeamSessions.shell.setActive();
						tmpITDlgOpenTeamSessions.shell.setFocus();
						tmpITDlgOpenTeamSessions.shell.setMinimized(false);
						tmpITDlgOpenTeamSessions.shell.forceActive();
					}
				}
				else {

					Display.getDefault().asyncExec(

							new Runnable() {

								public void run() {

									ITDlgOpenTeamSessions tmpITDlgOpenTeamSessions = new ITDlgOpenTeamSessions(new Shell(), "Open TEAM Places: " + getCommunityByID(communityID).getName(), communityID, username);

									tmpITDlgOpenTeamSessions.open();

									m_ITDlgOpenTeamSessions.put(communityID, tmpITDlgOpenTeamSessions);
								}
							}
							);
				}
			}

			Activator.getDefault().log(Level.INFO, "ITManageApplication: showPlaceListDialog(): exited");
		}
		catch(Exception ex) {

			Activator.getDefault().log(Level.SEVERE, "ITManageApplication: showPlaceListDialog(): " + ex.toString());
		}
	}

	/**
	 * Loads the community's server place list, preferring the local cache: the server is contacted
	 * only when the cache yields no table or an empty one for this community.
	 */
	public void fetchServerPlaces(String serverURL, String communityID) {

		try {

			Activator.getDefault().log(Level.INFO, "ITManageApplication: fetchServerPlaces(): entered");

			if(isCommunityLoggedIn(communityID)) {

				// The user name comes from the live session's sign-in info, so the community must
				// be logged in for this chain to succeed.
				String tmpStrUsername = getCommunityByID(communityID).getRtcSession().getSigninInfo().getSigninName();

				String tmpStrPassword = null;

				try {


					// The password is looked up in the account whose name equals the community ID;
					// a failure here is printed and leaves the password null for the fallback
					// below.
					Community comm = getCommunityByID(communityID);
					AccountsManager accountsMgr = AccountsManagerFactory.getAccountsManager();
					Account account = accountsMgr.getAccountByName(comm.getId());
					tmpStrPassword = account.getLoginContext().getPassword();

				} catch (Exception e1) {
					e1.printStackTrace();

				}
				// Fallback to the password held in settings when the account manager gave none;
				// errors there are ignored, so the server fetch may run with a null password.
				if (tmpStrPassword==null) {
					try {

						tmpStrPassword = m_ITCSettings.getPassword(communityID);
					} catch (Exception e) {
						//ignore
					}
				} 


				System.out.println("Fetch from local Cache");
				// readServerPlaces fills the cache that ServerPlaces returns, so this read must
				// come before the two checks below.
				m_ITCSettings.readServerPlaces(communityID, tmpStrUsername);

				if(m_ITCSettings.ServerPlaces(communityID)==null) {
					System.out.println("Fetch from server1");
					m_ITCSettings.fetchServerPlaces(serverURL, tmpStrUsername, tmpStrPassword, false, communityID);
				}
				else {
					if(m_ITCSettings.ServerPlaces(communityID).size()<=0){
						System.out.println("Fetch from server2");
						m_ITCSettings.fetchServerPlaces(serverURL, tmpStrUsername, tmpStrPassword, false, communityID);
					}
				}
			}

			Activator.getDefault().log(Level.INFO, "ITManageApplication: fetchServerPlaces(): exited");
		}
		catch(Exception ex) {

			Activator.getDefault().log(Level.SEVERE, "ITManageApplication: fetchServerPlaces(): " + ex.getMessage());
		}
	}

	/**
	 * Runs after a successful login and fixes the order of setup: session cache, language
	 * preference, settings, places, global configuration, server alerts, then storage and post
	 * services with their queries. Server alerts are fetched synchronously before the storage
	 * alert query is sent, so mergeAlerts has them ready when attrQueried receives the stored
	 * alerts.
	 */
	private void onSuccessfullogin(final String communityID) {

		try {

			Activator.getDefault().log(Level.INFO, "ITManageApplication: onSuccessfullogin(): entered");

			// The protocol session is cast to STSession; every later service lookup and every
			// place container depends on this cached value.
			STSession tmpSTSession = (STSession)getCommunityByID(communityID).getRtcSession().getProtocolSession();

			if(m_STSession.containsKey(communityID)) {

				m_STSession.remove(communityID);

				m_STSession.put(communityID, tmpSTSession);
			}
			else
				m_STSession.put(communityID, tmpSTSession);

			// Stores the reading language for the signed-in user in the plugin preferences, keyed
			// by the translation preference name.
			Activator.getDefault().getPreferenceStore().setValue("com.ibm.collaboration.realtime.instant.team.translation.lang.read", Activator.getDefault().getUserLang(getCommunityByID(communityID).getRtcSession().getSigninInfo().getSigninName()));

			m_ITCSettings.readSettings();

			// The server URL comes from the settings' per-community URL table; a community with no
			// entry makes urlData null, and the first use outside the inner try blocks ends the
			// whole method in the outer catch.
			ITSUrlData urlData = (ITSUrlData)Activator.getDefault().getITCSettings().ServerURLs().get(communityID);

			try {

				fetchServerPlaces(urlData.getServerURL(), communityID);

			} catch (Exception e1) {
				Activator.getDefault().log(Level.SEVERE, "ITManageApplication: onSuccessfullogin().fetchServerPlaces(): " + e1.getMessage());
			}

			try {
				System.out.println("fetch Global Configuration Settings Localy");
				// The local file written by an earlier server fetch is tried first; only when it
				// leaves no properties for this community does the server fetch below run.
				fetchGlobalConfigurationSettingsLocaly(communityID);
				// Defaults set by setDefaultGlobalConfigurationSettings are queued on the UI
				// thread, so after a failed local parse the entry is still absent here and the
				// server fetch follows.
				if(m_GlobalProperties.get(communityID)==null) {
					System.out.println("fetch Global Configuration Settings Server");
					fetchGlobalConfigurationSettings(urlData.getServerURL(), false, getCommunityByID(communityID).getRtcSession().getSigninInfo().getSigninName(), CredentialStoreUtil.getCredentialStoreMgr().getCommunityCredential(communityID).getPassword(), communityID);
				}
				else {
					if(m_GlobalProperties.size()<=0){
						System.out.println("fetch Global Configuration Settings Server");
						fetchGlobalConfigurationSettings(urlData.getServerURL(), false, getCommunityByID(communityID).getRtcSession().getSigninInfo().getSigninName(), CredentialStoreUtil.getCredentialStoreMgr().getCommunityCredential(communityID).getPassword(), communityID);
					}
				}
			} catch (Exception e1) {
				Activator.getDefault().log(Level.SEVERE, "ITManageApplication: onSuccessfullogin().fetchGlobalConfigurationSettingsLocaly(): " + e1.getMessage());
			}

			// Alerts use the password from the credential store rather than the account manager
			// used for places.
			fetchServerAlerts(urlData.getServerURL(), false, getCommunityByID(communityID).getRtcSession().getSigninInfo().getSigninName(), CredentialStoreUtil.getCredentialStoreMgr().getCommunityCredential(communityID).getPassword(), communityID);

			try {

				// Any runtime failure while retrieving stored settings is ignored so the storage
				// and post setup below still runs.
				m_ITCSettings.RetrieveSettings();
			}
			catch(RuntimeException e) {

			}

			// Component lookup by its registered name; this listener is added so attrQueried
			// receives the replies to the three queries issued below.
			StorageService tmpStorageService = (StorageService)tmpSTSession.getCompApi("com.lotus.sametime.storage.StorageComp");

			if(m_StorageService.containsKey(communityID)){

				m_StorageService.remove(communityID);

				m_StorageService.put(communityID, tmpStorageService);
			}
			else
				m_StorageService.put(communityID, tmpStorageService);

			tmpStorageService.addStorageServiceListener(this);

			PostService tmpPostService = (PostService)tmpSTSession.getCompApi("com.lotus.sametime.post.PostComp");

			if(m_PostService.contains(communityID)){

				m_PostService.remove(communityID);

				m_PostService.put(communityID, tmpPostService);
			}
			else
				m_PostService.put(communityID, tmpPostService);

			// 300083: post type of a place invitation
			tmpPostService.registerPostType(300083);

			// The listener captures communityID, so invitations are opened in the community whose
			// post service received them.
			tmpPostService.addPostServiceListener

			(new PostServiceListener() {

				public void posted(PostEvent postEvent) {

					final String m_StrCommunityId = communityID;

					try {

						Display.getDefault().asyncExec(

								new Runnable() {

									public void run() {

										// Only invitation posts open the join dialog; the check
										// runs inside the queued UI task, so other post types are
										// dropped there.
										if(postEvent.getPost().getType() == 300083) {
											ITDlgJoin tmpITDlgJoin = new ITDlgJoin(new Shell());
											tmpITDlgJoin.setInviteMessage(postEvent.getPost().getMessage());
											tmpITDlgJoin.setPlaceName(postEvent.getPost().getTitle());
											tmpITDlgJoin.setSender(postEvent.getPost().getSenderDetails().getName());
											// When the user accepts, the post's detail bytes are
											// turned back into one place and opened as a
											// one-element list; any failure in that step is
											// silently ignored.
											if(tmpITDlgJoin.open()) {

												try {
													ITOPlace tmpITOPlace = readPlaceDetails(postEvent.getPost().getDetails());
													Vector tmpVector = new Vector();
													tmpVector.add(tmpITOPlace);
													openPlaces(tmpVector, m_StrCommunityId);
												}
												catch(Exception e) {

												}
											}
										}
									}
								}
								);
					}
					catch(Exception e) {

					}
				}
			}
			);


			// storage attributes: 300081 layout, 300084 hotkeys, 300082 alerts
			Integer tmpLayoutRequestID = tmpStorageService.queryAttr(300081);

			// Each query returns a request ID; mapping it to the community lets attrQueried tell
			// which community a reply belongs to, since this object listens to every community's
			// storage service.
			if(m_LayoutRequestID.containsKey(tmpLayoutRequestID)){

				m_LayoutRequestID.remove(tmpLayoutRequestID);

				m_LayoutRequestID.put(tmpLayoutRequestID, communityID);
			}
			else
				m_LayoutRequestID.put(tmpLayoutRequestID, communityID);

			Integer tmpHotKeyRequestID = tmpStorageService.queryAttr(300084);

			if(m_HotkeysID.containsKey(tmpHotKeyRequestID)){
				m_HotkeysID.remove(tmpHotKeyRequestID);

				m_HotkeysID.put(tmpHotKeyRequestID, communityID);
			}
			else
				m_HotkeysID.put(tmpHotKeyRequestID, communityID);

			Integer tmpRequestID = tmpStorageService.queryAttr(300082);

			if(m_AlertRequestID.containsKey(tmpRequestID)){

				m_AlertRequestID.remove(tmpRequestID);

				m_AlertRequestID.put(tmpRequestID, communityID);
			}
			else
				m_AlertRequestID.put(tmpRequestID, communityID);

			// Reapplies local overrides to whatever global configuration is now loaded.
			updateGlobalConfiguration();

			Activator.getDefault().log(Level.INFO, "ITManageApplication: onSuccessfullogin(): exited");
		}
		catch(Exception ex) {

			Activator.getDefault().log(Level.SEVERE, "ITManageApplication: onSuccessfullogin(): " + ex.getMessage());
		}
	}

	/**
	 * Deserializes the place sent in an invitation while restricting which classes the stream may
	 * load. resolveClass strips leading array brackets and the trailing semicolon, so
	 * "[[Ljava.util.Vector;" is checked as "java.util.Vector". Classes under java.lang, java.util
	 * and the package of ITOPlace pass, as do primitive arrays: for "[I" the element is "I", one
	 * character long with the name starting "[". Everything else, and every dynamic proxy, raises
	 * InvalidClassException.
	 */
	private static ITOPlace readPlaceDetails(byte[] details) throws IOException, ClassNotFoundException {

		ObjectInputStream tmpObjectInputStream = new ObjectInputStream(new ByteArrayInputStream(details)) {

			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {

				String name = desc.getName();
				String element = name.replaceFirst("^\\[+L?", "").replaceFirst(";$", "");
				String place = ITOPlace.class.getName();
				String placePackage = place.substring(0, place.lastIndexOf('.') + 1);

				boolean allowed = element.startsWith("java.lang.") || element.startsWith("java.util.") || element.startsWith(placePackage) || (name.startsWith("[") && element.length() == 1);

				if(!allowed)
					throw new InvalidClassException(name, "Unsupported class in place details");

				return super.resolveClass(desc);
			}

			protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {

				throw new InvalidClassException("Unsupported proxy class in place details");
			}
		};

		try {

			// The cast fails with ClassCastException if the allowed classes form some other
			// object; the stream is closed either way by the finally block.
			return (ITOPlace)tmpObjectInputStream.readObject();
		}
		finally {

			tmpObjectInputStream.close();
		}
	}

	/**
	 * Reacts only to successful logins; all other event types just log entry and exit.
	 */
	public void handleCommunityLoginEvent(CommunityLoginEvent loginEvent) {

		try {

			Activator.getDefault().log(Level.INFO, "ITManageApplication: handleCommunityLoginEvent(): entered");

			// 1: successful login
			if(loginEvent.getType()==1) {

				onSuccessfullogin(loginEvent.getCommunityId());

			}

			Activator.getDefault().log(Level.INFO, "ITManageApplication: handleCommunityLoginEvent(): exited");
		}
		catch(Exception ex) {

			Activator.getDefault().log(Level.SEVERE, "ITManageApplication: handleCommunityLoginEvent(): " + ex.getMessage());
		}
	}

	public void handleCommunityLifecycleEvent(CommunityLifecycleEvent arg0) {

	}

	public void handleCommunityServiceEvent(CommunityServiceEvent arg0) {

	}

	public void handleCommunityStatusEvent(CommunityStatusEvent arg0) {

	}

	public void serverPlacesRetrieved() {

	}

	public void serverPlacesListRetrievalFailed(String ExceptionDescription) {

	}

	/**
	 * Applies the tracing flag to the plugin logger: with tracing on, logging starts when no
	 * logger exists yet, otherwise the level rises to ALL; with tracing off an existing logger is
	 * set to OFF. Then local overrides are reapplied to the global configuration. All failures are
	 * swallowed.
	 */
	public void settingsRead() {

		try {

			if(m_ITCSettings.EnableTracing()) {

				Logger tmpLogger = Activator.getDefault().getLogger();

				if(tmpLogger==null)
					Activator.getDefault().startLogging();
				else
					tmpLogger.setLevel(Level.ALL);
			}
			else {

				Logger tmpLogger = Activator.getDefault().getLogger();

				if(tmpLogger!=null)
					tmpLogger.setLevel(Level.OFF);
			}

			updateGlobalConfiguration();

		}
		catch(Exception e) {

		}
	}

	/**
	 * Settings changes take the same path as a first read.
	 */
	public void settingsUpdated() {

		try {

			settingsRead( );
		}
		catch(Exception ex) {

			Activator.getDefault().log(Level.SEVERE, "ITManageApplication: settingsUpdated(): " + ex.toString());
		}
	}

	/**
	 * Opens places in one of two window modes chosen by the single-place setting, and first closes
	 * the windows of the other mode. In single-place mode each place gets its own container stored
	 * under community and place ID; otherwise one shared container per community receives the
	 * whole list. Containers are created on the UI thread, registered before opening, then given
	 * global properties, layout XML and session before entering places.
	 */
	public void openPlaces(final Vector _PlaceList, final String communityID) {

		try {

			if(isCommunityLoggedIn(communityID)) {

				if(m_ITCSettings.EnableSinglePlaceWindow()) {

					// Switching to single-place mode disposes the shared containers of every
					// community, with per-shell failures ignored, but only this community's entry
					// is removed from the table.
					if(m_ITDlgPlaceContainer.size()>0) {

						Enumeration tmpEnumeration = m_ITDlgPlaceContainer.keys();

						while(tmpEnumeration.hasMoreElements()) {
							try {
								Object Placeid = (Object) tmpEnumeration.nextElement();

								System.err.println("*-----------*-*-*-*--*" + Placeid);

								ITDlgPlaceContainer _Container = (ITDlgPlaceContainer)m_ITDlgPlaceContainer.get(Placeid);

								_Container.getShell().dispose();

							}
							catch(RuntimeException e) {

							}
						}

						m_ITDlgPlaceContainer.remove(communityID);
					}

					for(int i=0; i<_PlaceList.size(); i++) {

						final ITOPlace object = (ITOPlace)_PlaceList.elementAt(i);

						// Each place is wrapped in its own one-element list, so each single-place
						// container is built with size 1 and enters just that place.
						final Vector _List = new Vector();

						_List.add(object);

						if(m_ITDlgSinglePlaceContainer.containsKey(communityID)) {

							final Hashtable _Hash = (Hashtable)m_ITDlgSinglePlaceContainer.get(communityID);

							if(_Hash.containsKey(object.PlaceID())) {
								ITDlgPlaceContainer _Container = (ITDlgPlaceContainer)_Hash.get(object.PlaceID());

								// A disposed window is dropped from the nested table and rebuilt;
								// a live one is only brought to the front, without re-entering the
								// place.
								if(_Container.getShell().isDisposed()) {

									_Hash.remove(object.PlaceID());

									Display.getDefault().asyncExec(

											new Runnable() {

												public void run() {

													// The container is stored in the nested table before
													// open, so lookups made while it opens already find
													// it.
													ITDlgPlaceContainer tmpITDlgPlaceContainer = new ITDlgPlaceContainer(_List.size(), communityID);

													tmpITDlgPlaceContainer.create();

													_Hash.put(object.PlaceID(), tmpITDlgPlaceContainer);

													tmpITDlgPlaceContainer.open();

													// Properties and layout may still be null for this
													// community if login setup has not filled them; they
													// are passed as they stand.
													tmpITDlgPlaceContainer.setGlobalConfigurationProperties((Properties)m_GlobalProperties.get(communityID));

													tmpITDlgPlaceContainer.setLayoutSettings((String)m_XMLLayoutSettings.get(communityID));

													tmpITDlgPlaceContainer.setSametimeSession((STSession)m_STSession.get(communityID));

													tmpITDlgPlaceContainer.enterPlaces(_List);
												}
											}
											);

								}
								else {

									System.out.println("Already Open----------");
									_Container.getShell().setActive();
									_Container.getShell().setFocus();
									_Container.getShell().setMinimized(false);
									_Container.getShell().forceActive(); 
								}
							}
							else {

								System.out.println("Open Window----------2");

								Display.getDefault().asyncExec(

										new Runnable() {

											public void run() {

												ITDlgPlaceContainer tmpITDlgPlaceContainer = new ITDlgPlaceContainer(_List.size(), communityID);

												tmpITDlgPlaceContainer.create();

												_Hash.put(object.PlaceID(), tmpITDlgPlaceContainer);

												tmpITDlgPlaceContainer.open();

												tmpITDlgPlaceContainer.setGlobalConfigurationProperties((Properties)m_GlobalProperties.get(communityID));

												tmpITDlgPlaceContainer.setLayoutSettings((String)m_XMLLayoutSettings.get(communityID));

												tmpITDlgPlaceContainer.setSametimeSession((STSession)m_STSession.get(communityID));

												tmpITDlgPlaceContainer.enterPlaces(_List);
											}
										}
										);

							}
						}
						else {

							System.out.println("Open Window----------1");

							Display.getDefault().asyncExec(

									new Runnable() {

										public void run() {

											ITDlgPlaceContainer tmpITDlgPlaceContainer = new ITDlgPlaceContainer(_List.size(), communityID);

											tmpITDlgPlaceContainer.create();

											// The community had no nested table when the method
											// checked, so the queued task creates one holding this
											// place's container.
											Hashtable tmpHashtable = new Hashtable();

											tmpHashtable.put(object.PlaceID(), tmpITDlgPlaceContainer);

											m_ITDlgSinglePlaceContainer.put(communityID, tmpHashtable);

											tmpITDlgPlaceContainer.open();

											tmpITDlgPlaceContainer.setGlobalConfigurationProperties((Properties)m_GlobalProperties.get(communityID));

											tmpITDlgPlaceContainer.setLayoutSettings((String)m_XMLLayoutSettings.get(communityID));

											tmpITDlgPlaceContainer.setSametimeSession((STSession)m_STSession.get(communityID));

											tmpITDlgPlaceContainer.enterPlaces(_List);
										}
									}
									);

						}
					}
				}
				else {

					// Switching to the shared mode disposes every single-place window of this
					// community and forgets its nested table.
					if(m_ITDlgSinglePlaceContainer.containsKey(communityID)) {

						Hashtable _Hashtable = (Hashtable)m_ITDlgSinglePlaceContainer.get(communityID);

						Enumeration tmpEnumeration = _Hashtable.keys();

						while(tmpEnumeration.hasMoreElements()) {

							try {

								Object Placeid = (Object) tmpEnumeration.nextElement();

								System.err.println("*-----------*-*-*-*--*" + Placeid);

								ITDlgPlaceContainer _Container = (ITDlgPlaceContainer)_Hashtable.get(Placeid);

								_Container.getShell().dispose();
							}
							catch(RuntimeException e) {

							}
						}

						m_ITDlgSinglePlaceContainer.remove(communityID);
					}

					if(m_ITDlgPlaceContainer.containsKey(communityID)) {

						ITDlgPlaceContainer tmpITDlgPlaceContainer = (ITDlgPlaceContainer)m_ITDlgPlaceContainer.get(communityID);

						// A null entry or a disposed shell leads to a new shared container sized
						// to the whole list.
						if(tmpITDlgPlaceContainer==null) {

							Display.getDefault().asyncExec(

									new Runnable() {

										public void run() {

											ITDlgPlaceContainer tmpITDlgPlaceContainer = new ITDlgPlaceContainer(_PlaceList.size(), communityID);

											tmpITDlgPlaceContainer.create();

											m_ITDlgPlaceContainer.put(communityID, tmpITDlgPlaceContainer);

											tmpITDlgPlaceContainer.open();

											tmpITDlgPlaceContainer.setGlobalConfigurationProperties((Properties)m_GlobalProperties.get(communityID));

											tmpITDlgPlaceContainer.setLayoutSettings((String)m_XMLLayoutSettings.get(communityID));

											tmpITDlgPlaceContainer.setSametimeSession((STSession)m_STSession.get(communityID));

											tmpITDlgPlaceContainer.enterPlaces(_PlaceList);
										}
									}
									);

						} 
						else if(tmpITDlgPlaceContainer.getShell().isDisposed()) {

							Display.getDefault().asyncExec(

									new Runnable() {

										public void run() {

											ITDlgPlaceContainer tmpITDlgPlaceContainer = new ITDlgPlaceContainer(_PlaceList.size(), communityID);

											tmpITDlgPlaceContainer.create();

											m_ITDlgPlaceContainer.put(communityID, tmpITDlgPlaceContainer);

											tmpITDlgPlaceContainer.open();

											tmpITDlgPlaceContainer.setGlobalConfigurationProperties((Properties)m_GlobalProperties.get(communityID));

											tmpITDlgPlaceContainer.setLayoutSettings((String)m_XMLLayoutSettings.get(communityID));

											tmpITDlgPlaceContainer.setSametimeSession((STSession)m_STSession.get(communityID));

											tmpITDlgPlaceContainer.enterPlaces(_PlaceList);
										}
									}
									);
						}
						else {

							// A live shared container is restored and given the current
							// properties, layout and session before the new places are entered,
							// all on the calling thread.
							tmpITDlgPlaceContainer.getShell().setActive();
							tmpITDlgPlaceContainer.getShell().setFocus();
							tmpITDlgPlaceContainer.getShell().setMinimized(false);
							tmpITDlgPlaceContainer.getShell().forceActive(); 

							tmpITDlgPlaceContainer.setGlobalConfigurationProperties((Properties)m_GlobalProperties.get(communityID));

							tmpITDlgPlaceContainer.setLayoutSettings((String)m_XMLLayoutSettings.get(communityID));

							tmpITDlgPlaceContainer.setSametimeSession((STSession)m_STSession.get(communityID));

							tmpITDlgPlaceContainer.enterPlaces(_PlaceList);

						} 
					}
					else {

						Display.getDefault().asyncExec(

								new Runnable() {

									public void run() {

										ITDlgPlaceContainer tmpITDlgPlaceContainer = new ITDlgPlaceContainer(_PlaceList.size(), communityID);

										tmpITDlgPlaceContainer.create();

										m_ITDlgPlaceContainer.put(communityID, tmpITDlgPlaceContainer);

										tmpITDlgPlaceContainer.open();

										tmpITDlgPlaceContainer.setGlobalConfigurationProperties((Properties)m_GlobalProperties.get(communityID));

										tmpITDlgPlaceContainer.setLayoutSettings((String)m_XMLLayoutSettings.get(communityID));

										tmpITDlgPlaceContainer.setSametimeSession((STSession)m_STSession.get(communityID));

										tmpITDlgPlaceContainer.enterPlaces(_PlaceList);
									}
								} 
								);
					}



				}
			}
		}
		catch(Exception ex) {

			Activator.getDefault().log(Level.SEVERE, "ITManageApplication: openPlaces(): " + ex.getMessage());
		}
	}

	/**
	 * The flag selects single-place mode; only then is the place removed from the community's
	 * nested table, and with the flag off nothing changes. A community without a nested table
	 * raises NullPointerException to the caller, as this method has no catch.
	 */
	public void leavePlace(String communityID, String Placeid, boolean value) {

		if(value) {

			Hashtable _Hashtable = (Hashtable) m_ITDlgSinglePlaceContainer.get(communityID);

			_Hashtable.remove(Placeid);

			m_ITDlgSinglePlaceContainer.put(communityID, _Hashtable);
		}
	}

	/**
	 * With the flag set, returns the window of that place from the nested table; otherwise the
	 * shared container of the community. A missing community table ends in the catch and yields
	 * null.
	 */
	public ITDlgPlaceContainer getITDlgPlaceContainer(String communityID, String Placeid, boolean value) {

		try {

			if(value) {

				Hashtable _Hashtable = (Hashtable) m_ITDlgSinglePlaceContainer.get(communityID);

				return (ITDlgPlaceContainer)_Hashtable.get(Placeid);
			}
			else
				return (ITDlgPlaceContainer)m_ITDlgPlaceContainer.get(communityID);
		}
		catch(Exception ex) {

			return null;
		}
	}

	public StorageService getStorageService(String communityID) {

		try {

			return (StorageService)m_StorageService.get(communityID);
		}
		catch(Exception ex) {

			return null;
		}
	}

	/**
	 * Returns the cookie captured during the last global configuration login for this community,
	 * or null when none was stored.
	 */
	public String getCookie(String communityID) {

		try {

			return (String)m_Cookies.get(communityID);
		}
		catch(Exception ex) {

			return null;
		}
	}

	public Properties getGlobalConfigurationProperties(String communityID) {

		try {

			return (Properties)m_GlobalProperties.get(communityID);
		}
		catch(Exception ex) {

			return null;
		}
	}

	/**
	 * True only when the community's properties hold "displayWebContent" equal to "1"; a missing
	 * entry or key throws inside the try and yields false. A server parse sets that key to "1",
	 * the defaults set "0", and updateGlobalConfiguration can override it from local settings.
	 */
	public boolean isShowWebTabs(String communityID) {

		try {

			System.out.println("getGlobalConfigurationProperties........ " + getGlobalProperties() + " : " + communityID);

			Properties properties = (Properties)getGlobalProperties().get(communityID);

			System.out.println(properties.get("ShowContentTabTX") + " : " + properties.get("displayWebContent"));

			if(properties.get("displayWebContent").equals("1")) {

				System.out.println("return true");

				return true;
			}
			else {

				System.out.println("return false");

				return false;
			}
		}
		catch(Exception ex) {

			System.out.println("return false");

			return false;
		}
	}

	public Hashtable getAlerts(String communityID) {

		try {

			return (Hashtable)m_hstAlerts.get(communityID);
		}
		catch(Exception ex) {

			return null;
		}
	}

	public Hashtable getHotKeys(String communityID) {

		try {

			return (Hashtable)m_hstHotkeys.get(communityID);
		}
		catch(Exception ex) {

			return null;
		}
	}

	/**
	 * Replaces the layout XML for one community; the remove-then-put has the same effect as a
	 * single put.
	 */
	public void setXMLLayoutSettings(String _XMLLayoutSettings, String communityID) {

		try {

			if(m_XMLLayoutSettings.containsKey(communityID)) {

				m_XMLLayoutSettings.remove(communityID);

				m_XMLLayoutSettings.put(communityID, _XMLLayoutSettings);
			}
			else {

				m_XMLLayoutSettings.put(communityID, _XMLLayoutSettings);
			}
		}
		catch(Exception e) {

		}
	}

	/**
	 * Updates the in-memory alerts first, then serializes the whole table with Java serialization
	 * and stores it as the alerts attribute queried at login. A missing storage service or a
	 * non-serializable value fails silently after the cache was already changed.
	 */
	public void setAlerts(Hashtable _Alerts, String communityID) {

		try {

			if(m_hstAlerts.containsKey(communityID)) {

				m_hstAlerts.remove(communityID);

				m_hstAlerts.put(communityID, _Alerts);
			}
			else {

				m_hstAlerts.put(communityID, _Alerts);
			}

			// The bytes are taken only after the object stream is closed, so everything it wrote
			// is in the buffer.
			ByteArrayOutputStream tmpByteArrayOutputStream = new ByteArrayOutputStream();

			ObjectOutputStream tmpObjectOutputStream = new ObjectOutputStream(tmpByteArrayOutputStream);

			tmpObjectOutputStream.writeObject(_Alerts);

			tmpObjectOutputStream.close();

			((StorageService)m_StorageService.get(communityID)).storeAttr(new STAttribute(300082, (byte[])tmpByteArrayOutputStream.toByteArray()));
		}
		catch(Exception e) {

		}
	}

	/**
	 * Same path as setAlerts but for the hotkey table and the hotkey attribute.
	 */
	public void setHotKeys(Hashtable _HotKeys, String communityID) {

		try {

			if(m_hstHotkeys.containsKey(communityID)) {

				m_hstHotkeys.remove(communityID);

				m_hstHotkeys.put(communityID, _HotKeys);
			}
			else {

				m_hstHotkeys.put(communityID, _HotKeys);
			}

			ByteArrayOutputStream tmpByteArrayOutputStream = new ByteArrayOutputStream();

			ObjectOutputStream tmpObjectOutputStream = new ObjectOutputStream(tmpByteArrayOutputStream);

			tmpObjectOutputStream.writeObject(_HotKeys);

			tmpObjectOutputStream.close();

			((StorageService)m_StorageService.get(communityID)).storeAttr(new STAttribute(300084, (byte[])tmpByteArrayOutputStream.toByteArray()));
		}
		catch(Exception e) {

		}
	}

	/**
	 * Same single-window rule as the place-list dialog: create when missing, null or disposed,
	 * otherwise restore the existing shell; errors are swallowed.
	 */
	public void showManageAlertsDialog(final String communityID) {

		try {

			if(isCommunityLoggedIn(communityID)) {

				if(m_ITDlgManageAlerts.containsKey(communityID)) {

					ITDlgManageAlerts tmpITDlgManageAlerts = (ITDlgManageAlerts)m_ITDlgManageAlerts.get(communityID);

					if(tmpITDlgManageAlerts==null) {

						Display.getDefault().asyncExec(

								new Runnable() {

									public void run() {

										ITDlgManageAlerts tmpITDlgManageAlerts = new ITDlgManageAlerts(new Shell(), "Manage TEAM Alerts", communityID);

										tmpITDlgManageAlerts.open();

										m_ITDlgManageAlerts.put(communityID, tmpITDlgManageAlerts);
									}
								}
								);
					}
					else if(tmpITDlgManageAlerts.getShell().isDisposed()) {

						Display.getDefault().asyncExec(

								new Runnable() {

									public void run() {

										ITDlgManageAlerts tmpITDlgManageAlerts = new ITDlgManageAlerts(new Shell(), "Manage TEAM Alerts", communityID);

										tmpITDlgManageAlerts.open();

										m_ITDlgManageAlerts.put(communityID, tmpITDlgManageAlerts);
									}
								}
								);
					}
					else {

						tmpITDlgManageAlerts.getShell().setActive();
						tmpITDlgManageAlerts.getShell().setFocus();
						tmpITDlgManageAlerts.getShell().setMinimized(false);
						tmpITDlgManageAlerts.getShell().forceActive();
					}
				}
				else {

					Display.getDefault().asyncExec(

							new Runnable() {

								public void run() {

									ITDlgManageAlerts tmpITDlgManageAlerts = new ITDlgManageAlerts(new Shell(), "Manage TEAM Alerts", communityID);

									tmpITDlgManageAlerts.open();

									m_ITDlgManageAlerts.put(communityID, tmpITDlgManageAlerts);
								}
							}
							);
				}
			}
		}
		catch(Exception e) {

		}
	}

	/**
	 * Dispatches each storage reply by its request ID to the layout, hotkey or alert handler; each
	 * pending ID is removed when its reply arrives, so a repeated ID is handled once. Payloads are
	 * read only when the result code shows success, and only the first attribute of the reply is
	 * used.
	 */
	public void attrQueried(StorageEvent storageEvent) {

		try {

			Activator.getDefault().log(Level.INFO, "ITManageApplication: attrQueried(): entered");

			if(m_LayoutRequestID.containsKey(storageEvent.getRequestId())) {

				String tmpStrCommunity = (String)m_LayoutRequestID.get(storageEvent.getRequestId());

				m_LayoutRequestID.remove(storageEvent.getRequestId());

				// 0: request succeeded
				if (storageEvent.getRequestResult() == 0) {

					STAttribute tmpSTAttribute = (STAttribute)storageEvent.getAttrList().firstElement();

					// Layout arrives as a string; a null string leaves any earlier layout in
					// place.
					String tmpstr = tmpSTAttribute.getString();

					if(tmpstr != null) {

						if(m_XMLLayoutSettings.containsKey(tmpStrCommunity)) {

							m_XMLLayoutSettings.remove(tmpStrCommunity);

							m_XMLLayoutSettings.put(tmpStrCommunity, tmpstr);
						}
						else
							m_XMLLayoutSettings.put(tmpStrCommunity, tmpstr);
					}
				}
			}

			if(m_HotkeysID.containsKey(storageEvent.getRequestId())) {

				String tmpStrCommunity = (String)m_HotkeysID.get(storageEvent.getRequestId());

				m_HotkeysID.remove(storageEvent.getRequestId());

				if (storageEvent.getRequestResult() == 0) {

					STAttribute tmpSTAttribute = (STAttribute)storageEvent.getAttrList().firstElement();

					byte[] tmpbyte = tmpSTAttribute.getValue();

					if(tmpbyte != null) {

						try {

							ByteArrayInputStream tmpByteArrayInputStream = new ByteArrayInputStream(tmpbyte);

							// Hotkeys are read back with a plain object stream into a Hashtable;
							// any decoding failure is ignored and keeps the previous table.
							ObjectInputStream tmpObjectInputStream = new ObjectInputStream(tmpByteArrayInputStream);

							Hashtable tmpHashtable = (Hashtable)tmpObjectInputStream.readObject();

							if(m_hstHotkeys.containsKey(tmpStrCommunity)) {

								m_hstHotkeys.remove(tmpStrCommunity);

								m_hstHotkeys.put(tmpStrCommunity, tmpHashtable);
							}
							else
								m_hstHotkeys.put(tmpStrCommunity, tmpHashtable);

							tmpObjectInputStream.close();
						}
						catch(Exception e) {

						}
					}
				}
			}

			if(m_AlertRequestID.containsKey(storageEvent.getRequestId())) {

				String tmpStrCommunity = (String)m_AlertRequestID.get(storageEvent.getRequestId());

				m_AlertRequestID.remove(storageEvent.getRequestId());

				if (storageEvent.getRequestResult() == 0) {

					STAttribute tmpSTAttribute = (STAttribute)storageEvent.getAttrList().firstElement();

					byte[] tmpbyte = tmpSTAttribute.getValue();

					if(tmpbyte != null) {

						try {

							ByteArrayInputStream tmpByteArrayInputStream = new ByteArrayInputStream(tmpbyte);

							ObjectInputStream tmpObjectInputStream = new ObjectInputStream(tmpByteArrayInputStream);

							Hashtable tmpHashtable = (Hashtable)tmpObjectInputStream.readObject();

							if(m_hstAlerts.containsKey(tmpStrCommunity)) {

								m_hstAlerts.remove(tmpStrCommunity);

								m_hstAlerts.put(tmpStrCommunity, tmpHashtable);
							}
							else
								m_hstAlerts.put(tmpStrCommunity, tmpHashtable);

							tmpObjectInputStream.close();

							// Merging happens only after the stored alerts were decoded, and it
							// relies on the server alerts fetched synchronously during login.
							mergeAlerts(tmpStrCommunity);
						}
						catch(Exception e) {

							Activator.getDefault().log(Level.SEVERE, "ITManageApplication: attrQueried(): Getting alerts: " + e.toString());
						}
					}
				}

				// The manage-alerts dialog of this community is asked to reload its data whether
				// or not the stored alerts were decoded.
				final String tmpStrCommunityID = tmpStrCommunity;

				Display.getDefault().asyncExec(new Runnable() {

					public void run() {

						if(m_ITDlgManageAlerts.containsKey(tmpStrCommunityID))	{

							ITDlgManageAlerts tmpITDlgManageAlerts = (ITDlgManageAlerts)m_ITDlgManageAlerts.get(tmpStrCommunityID);

							if(tmpITDlgManageAlerts!=null)
								tmpITDlgManageAlerts.setInitialData();
						}
					}
				}
				); 
			}

			Activator.getDefault().log(Level.INFO, "ITManageApplication: attrQueried(): exited");
		}
		catch(Exception ex) {

			Activator.getDefault().log(Level.SEVERE, "ITManageApplication: attrQueried(): " + ex.toString());
		}
	}

	public void attrStored(StorageEvent arg0) {

	}

	public void attrUpdated(StorageEvent arg0) {

	}

	public void serviceAvailable(StorageEvent arg0) {

	}

	public void serviceUnavailable(StorageEvent arg0) {

	}

	/**
	 * Fetches global configuration with the stored credentials, resolved as in fetchServerPlaces.
	 * The fetch is skipped when any of URL, user, password or community is null, or when user or
	 * password equals "na" in any case, the placeholder that getUserName and getUserPassword
	 * return.
	 */
	public void fetchGlobalConfigurationSettings1(String serverURL, String communityID) {

		try {

			Activator.getDefault().log(Level.INFO, "ITManageApplication: fetchGlobalConfigurationSettings1(): entered");

			if(isCommunityLoggedIn(communityID)) {

				String tmpStrUsername = getCommunityByID(communityID).getRtcSession().getSigninInfo().getSigninName();

				String tmpStrPassword = null;

				try {


					Community comm = getCommunityByID(communityID);
					AccountsManager accountsMgr = AccountsManagerFactory.getAccountsManager();
					Account account = accountsMgr.getAccountByName(comm.getId());
					tmpStrPassword = account.getLoginContext().getPassword();

				} catch (Exception e1) {
					e1.printStackTrace();

				}
				if (tmpStrPassword==null) {
					try {

						tmpStrPassword = m_ITCSettings.getPassword(communityID);
					} catch (Exception e) {
						//ignore
					}
				} 

				if(serverURL!=null && tmpStrUsername!=null && tmpStrPassword!=null && communityID!=null) {

					if(!tmpStrUsername.equalsIgnoreCase("na") && !tmpStrPassword.equalsIgnoreCase("na"))
						fetchGlobalConfigurationSettings(serverURL, false, tmpStrUsername, tmpStrPassword, communityID);
				}
			}

			Activator.getDefault().log(Level.INFO, "ITManageApplication: fetchServerPlaces(): exited");
		}
		catch(Exception ex) {

			Activator.getDefault().log(Level.SEVERE, "ITManageApplication: fetchServerPlaces(): " + ex.getMessage());
		}
	}

	/**
	 * Downloads the global configuration XML, saves it under the plugin state location and parses
	 * it. HTTP URLs use HttpURLConnection with an optional form login whose session cookie is
	 * forwarded; HTTPS URLs use HttpClient for the login and fall back to the HttpURLConnection
	 * login when that throws. Any failure outside the file write ends in the outer catch, which
	 * installs default settings.
	 */
	public void fetchGlobalConfigurationSettings(String _ServerURL, boolean _UseAnonymouslogin, String _UserName, String _Password, String communityID) {

		Activator.getDefault().getITCSettings().readSettings();

		Proxy proxy = null;

		Activator.getDefault().log(Level.INFO, "fetchGlobalConfigurationSettings(): " + _ServerURL + " :: " + _UserName + " :: " + communityID);

		// Builds the proxy from settings: type HTTP gives an HTTP proxy, SOCKS5 and SOCKS4 both
		// give a SOCKS proxy, anything else gives no proxy.
		if(Activator.getDefault().getITCSettings().isEnableProxy()) {

			Activator.getDefault().log(Level.INFO, "fetchGlobalConfigurationSettings(): PROXY enable");

			try {

				// A non-numeric port throws NumberFormatException, which is logged and leaves
				// proxy null; openConnection with a null proxy then throws
				// IllegalArgumentException and each connection below falls back to a direct
				// connection.
				SocketAddress addr = new InetSocketAddress(Activator.getDefault().getITCSettings().getProxyHost(), Integer.parseInt(Activator.getDefault().getITCSettings().getProxyPort()));

				if(Activator.getDefault().getITCSettings().getProxyType().equalsIgnoreCase("HTTP"))
					proxy = new Proxy(Proxy.Type.HTTP, addr);
				else if(Activator.getDefault().getITCSettings().getProxyType().equalsIgnoreCase("SOCKS5"))
					proxy = new Proxy(Proxy.Type.SOCKS, addr);
				else if(Activator.getDefault().getITCSettings().getProxyType().equalsIgnoreCase("SOCKS4"))
					proxy = new Proxy(Proxy.Type.SOCKS, addr);
				else
					proxy = Proxy.NO_PROXY;


				// Installs a process-wide default authenticator that answers only proxy challenges
				// or requests to the configured proxy host with the configured proxy credentials,
				// and returns null for every other host.
				Authenticator.setDefault(
						new Authenticator() {

							public PasswordAuthentication getPasswordAuthentication() {

								if(getRequestorType() != Authenticator.RequestorType.PROXY && !Activator.getDefault().getITCSettings().getProxyHost().equalsIgnoreCase(getRequestingHost()))
									return null;

								return new PasswordAuthentication(Activator.getDefault().getITCSettings().getProxyUserName(), Activator.getDefault().getITCSettings().getProxyPassword().toCharArray());
							}
						}
				);

			}
			catch(NumberFormatException e) {

				Activator.getDefault().log(Level.SEVERE, "Exception fetchGlobalConfigurationSettings()  : " + e.getMessage() + " : " + e.toString());
			}
		}

		try {

			String tmpStrGlobalSettings = new String();

			String tmpStrURL = _ServerURL.trim().toLowerCase();

			System.out.println("Fetch Global Settings" + tmpStrURL);

			if(!tmpStrURL.startsWith("http"))
				tmpStrURL = "http://" + tmpStrURL;

			if(!tmpStrURL.startsWith("https")) {

				if(_UseAnonymouslogin) {

					URL tmpURL = new URL(tmpStrURL.substring(0, tmpStrURL.lastIndexOf("/")) + "/XMLGlobalConfig.xml?Readform");

					URLConnection tmpURLConnection;

					try {

						if(Activator.getDefault().getITCSettings().isEnableProxy())
							tmpURLConnection = tmpURL.openConnection(proxy);
						else
							tmpURLConnection = tmpURL.openConnection();
					}
					catch(Exception e) {

						Activator.getDefault().log(Level.SEVERE, "Exception fetchGlobalConfigurationSettings()  : " + e.getMessage() + " : " + e.toString());

						tmpURLConnection = tmpURL.openConnection();
					}

					BufferedReader tmpBufferedReader = new BufferedReader(new InputStreamReader(tmpURLConnection.getInputStream()));

					String tmpStrInput;

					tmpStrGlobalSettings = new String();

					try {

						// Lines are joined without separators, which keeps the XML parseable since
						// its structure does not depend on line breaks.
						while((tmpStrInput = tmpBufferedReader.readLine()) != null)
							tmpStrGlobalSettings = tmpStrGlobalSettings + tmpStrInput;	
					}
					finally {

						tmpBufferedReader.close();
					}
				}
				else {

					String tmpStrLoginURL = tmpStrURL.substring(0, tmpStrURL.indexOf("/", 8))  + "/names.nsf?Login";

					URL tmpLoginURL = new URL(tmpStrLoginURL);

					String data = URLEncoder.encode("username", "UTF-8") + "=" + URLEncoder.encode(_UserName, "UTF-8");

					data += "&" + URLEncoder.encode("password", "UTF-8") + "=" + URLEncoder.encode(_Password, "UTF-8");

					// The form carries user name, password and a redirectto field, URL-encoded as
					// UTF-8.
					data += "&redirectto= ";

					HttpURLConnection tmpHttpURLConnection;

					try {

						if(Activator.getDefault().getITCSettings().isEnableProxy())
							tmpHttpURLConnection = (HttpURLConnection)tmpLoginURL.openConnection(proxy);
						else
							tmpHttpURLConnection = (HttpURLConnection)tmpLoginURL.openConnection(); 
					}
					catch(Exception e) {

						tmpHttpURLConnection = (HttpURLConnection)tmpLoginURL.openConnection(); 

						Activator.getDefault().log(Level.SEVERE, "Exception fetchGlobalConfigurationSettings()  : " + e.getMessage() + " : " + e.toString());
					}

					// Redirects are not followed, so the Set-Cookie header of the login response
					// itself stays readable.
					tmpHttpURLConnection.setInstanceFollowRedirects(false); 

					tmpHttpURLConnection.setDoOutput(true);

					OutputStreamWriter wr = new OutputStreamWriter(tmpHttpURLConnection.getOutputStream());

					wr.write(data);

					wr.flush();

					URL tmpURL = new URL(tmpStrURL.substring(0, tmpStrURL.lastIndexOf("/")) + "/XMLGlobalConfig.xml?Readform");

					URLConnection tmpURLConnection;

					try {

						if(Activator.getDefault().getITCSettings().isEnableProxy())
							tmpURLConnection = tmpURL.openConnection(proxy);
						else
							tmpURLConnection = tmpURL.openConnection();
					}
					catch(Exception e) {

						tmpURLConnection = tmpURL.openConnection();

						Activator.getDefault().log(Level.SEVERE, "Exception fetchGlobalConfigurationSettings()  : " + e.getMessage() + " : " + e.toString());
					}


					// Reading a header field forces the login request to be sent and its response
					// headers to be read before the cookie is taken.
					tmpHttpURLConnection.getHeaderField(0);

					String tmpStrCookie = tmpHttpURLConnection.getHeaderField("Set-Cookie");

					if(m_Cookies.containsKey(communityID)) {

						m_Cookies.remove(communityID);

						m_Cookies.put(communityID, tmpStrCookie);
					}
					else {

						m_Cookies.put(communityID, tmpStrCookie);
					}

					// The session cookie from the login is sent with the configuration request; if
					// the login set none, the header value is null.
					tmpURLConnection.setRequestProperty("Cookie", tmpHttpURLConnection.getHeaderField("Set-Cookie"));

					tmpURLConnection.connect();

					BufferedReader tmpBufferedReader = new BufferedReader(new InputStreamReader(tmpURLConnection.getInputStream()));

					String tmpStrInput;

					tmpStrGlobalSettings = new String();

					try {
						while((tmpStrInput = tmpBufferedReader.readLine()) != null)
							tmpStrGlobalSettings = tmpStrGlobalSettings + tmpStrInput;
					}
					finally {
						tmpBufferedReader.close();
					}

					System.out.println("GlobalSettings...................." + tmpStrGlobalSettings);
				}
			}
			else {

				try {

					if(_UseAnonymouslogin) {

						URL tmpURL = new URL(tmpStrURL.substring(0, tmpStrURL.lastIndexOf("/")) + "/XMLGlobalConfig.xml?Readform");

						HttpsURLConnection tmpHttpsURLConnection;


						try {

							if(Activator.getDefault().getITCSettings().isEnableProxy()) 
								tmpHttpsURLConnection = (HttpsURLConnection)tmpURL.openConnection(proxy);
							else
								tmpHttpsURLConnection = (HttpsURLConnection)tmpURL.openConnection();
						}
						catch(Exception e) {

							Activator.getDefault().log(Level.SEVERE, "Exception fetchGlobalConfigurationSettings()  : " + e.getMessage() + " : " + e.toString());

							tmpHttpsURLConnection = (HttpsURLConnection)tmpURL.openConnection();
						}

						BufferedReader tmpBufferedReader = new BufferedReader(new InputStreamReader(tmpHttpsURLConnection.getInputStream()));

						String tmpStrInput;

						tmpStrGlobalSettings = new String();

						try {
							while((tmpStrInput = tmpBufferedReader.readLine()) != null)
								tmpStrGlobalSettings = tmpStrGlobalSettings + tmpStrInput;
						}
						finally {
							tmpBufferedReader.close();
						}
					}
					else {

						// Registers this socket factory for "https" on port 443 globally in
						// HttpClient, so later HttpClient requests in the process use it as well.
						Protocol easyhttps = new Protocol("https", new EasySSLProtocolSocketFactory(), 443);

						Protocol.registerProtocol("https", easyhttps);

						HttpClient client = new HttpClient();

						String tmpStrLoginURL = tmpStrURL.substring(0, tmpStrURL.indexOf("/", 8))  + "/names.nsf?Login";

						PostMethod method = new PostMethod(tmpStrLoginURL);

						NameValuePair[] data = {new NameValuePair("username", _UserName),  new NameValuePair("password", _Password) };

						method.setRequestBody(data);

						client.executeMethod(method);

						Cookie cookie1 = new Cookie();
						Cookie[] cookies = client.getState().getCookies();
						// The first cookie of the client state is taken as the session cookie and
						// stored as "name=value"; with no cookies the index throws and control
						// moves to the fallback login in the catch below.
						Cookie cookie = cookies[0];

						String tmpStrCookie = cookie.getName() + "=" + cookie.getValue();

						System.out.println("Cookie: " +  cookie.getName());

						if(m_Cookies.containsKey(communityID)) {

							m_Cookies.remove(communityID);

							m_Cookies.put(communityID, tmpStrCookie);
						}
						else {

							m_Cookies.put(communityID, tmpStrCookie);
						}

						GetMethod method1 = new GetMethod(tmpStrURL.substring(0, tmpStrURL.lastIndexOf("/")) + "/XMLGlobalConfig.xml?Readform");

						client.getState().addCookie(cookie1);

						int returnCode = client.executeMethod(method1);

						// Only a 200 response fills the settings text; any other status leaves it
						// empty, so the parse below fails and defaults are installed.
						if(returnCode == HttpStatus.SC_OK) {

							BufferedReader tmpBufferedReader = new BufferedReader(new InputStreamReader(method1.getResponseBodyAsStream()));

							String tmpStrInput;

							tmpStrGlobalSettings = new String();

							try {
								while((tmpStrInput = tmpBufferedReader.readLine()) != null)
									tmpStrGlobalSettings = tmpStrGlobalSettings + tmpStrInput;
							}
							finally {
								tmpBufferedReader.close();
							}
						}
						else
							method1.getResponseBodyAsString();
					}
				}
				catch(Exception e1) {

					Activator.getDefault().log(Level.SEVERE, "Exception fetchGlobalConfigurationSettings()  : " + e1.getMessage() + " : " + e1.toString());

					// Fallback for any HTTPS failure: the same form login and cookie forwarding as
					// the HTTP branch, through HttpURLConnection on the HTTPS URL.
					String tmpStrLoginURL = tmpStrURL.substring(0, tmpStrURL.indexOf("/", 8))  + "/names.nsf?Login";

					URL tmpLoginURL = new URL(tmpStrLoginURL);

					String data = URLEncoder.encode("username", "UTF-8") + "=" + URLEncoder.encode(_UserName, "UTF-8");

					data += "&" + URLEncoder.encode("password", "UTF-8") + "=" + URLEncoder.encode(_Password, "UTF-8");

					data += "&redirectto= ";

					HttpURLConnection tmpHttpURLConnection;

					try {

						if(Activator.getDefault().getITCSettings().isEnableProxy())	
							tmpHttpURLConnection = (HttpURLConnection)tmpLoginURL.openConnection(proxy);
						else
							tmpHttpURLConnection = (HttpURLConnection)tmpLoginURL.openConnection(); 
					}
					catch(Exception e) {

						tmpHttpURLConnection = (HttpURLConnection)tmpLoginURL.openConnection(); 

						Activator.getDefault().log(Level.SEVERE, "PROXY :: " + e.toString());
					}

					tmpHttpURLConnection.setInstanceFollowRedirects(false); 

					tmpHttpURLConnection.setDoOutput(true);

					OutputStreamWriter wr = new OutputStreamWriter(tmpHttpURLConnection.getOutputStream());

					wr.write(data);

					wr.flush();

					URL tmpURL = new URL(tmpStrURL.substring(0, tmpStrURL.lastIndexOf("/")) + "/XMLGlobalConfig.xml?Readform");

					URLConnection tmpURLConnection;

					try {

						if(Activator.getDefault().getITCSettings().isEnableProxy())
							tmpURLConnection = tmpURL.openConnection(proxy);
						else
							tmpURLConnection = tmpURL.openConnection();
					}
					catch(Exception e) {

						tmpURLConnection = tmpURL.openConnection();

						Activator.getDefault().log(Level.SEVERE, "PROXY :: " + e.toString());
					}

					tmpHttpURLConnection.getHeaderField(0);

					String tmpStrCookie = tmpHttpURLConnection.getHeaderField("Set-Cookie");

					if(m_Cookies.containsKey(communityID)) {

						m_Cookies.remove(communityID);

						m_Cookies.put(communityID, tmpStrCookie);
					}
					else {

						m_Cookies.put(communityID, tmpStrCookie);
					}

					tmpURLConnection.setRequestProperty("Cookie", tmpHttpURLConnection.getHeaderField("Set-Cookie"));

					tmpURLConnection.connect();

					BufferedReader tmpBufferedReader = new BufferedReader(new InputStreamReader(tmpURLConnection.getInputStream()));

					String tmpStrInput;

					tmpStrGlobalSettings = new String();

					try {
						while((tmpStrInput = tmpBufferedReader.readLine()) != null)
							tmpStrGlobalSettings = tmpStrGlobalSettings + tmpStrInput;
					}
					finally {
						tmpBufferedReader.close();
					}

					System.out.println("GlobalSettings...................." + tmpStrGlobalSettings);
				}
			}

			try {

				Activator.getDefault().log(Level.INFO, "WRITE FILE " + communityID + " : XML : " + tmpStrGlobalSettings);

				// The downloaded text is written to "<communityID>_GlobalConfig.xml" in the state
				// location, the file that fetchGlobalConfigurationSettingsLocaly reads at the next
				// login; a write failure is logged and parsing still proceeds.
				Activator.getDefault().getITCSettings().write(tmpStrGlobalSettings, Activator.getDefault().getStateLocation() + File.separator + communityID + "_GlobalConfig.xml");

			} catch (Exception e) {

				Activator.getDefault().log(Level.SEVERE, "Exception fetchGlobalConfigurationSettings()  : " + e.getMessage() + " : " + e.toString());
			}

			parseGlobalConfigurationSettings(tmpStrGlobalSettings, communityID);
		}
		catch(Exception ex) {

			Activator.getDefault().log(Level.SEVERE, "Exception fetchGlobalConfigurationSettings()  : " + ex.getMessage() + " : " + ex.toString());

			setDefaultGlobalConfigurationSettings(communityID);
		}
	}

	/**
	 * Parses the configuration saved by the last server fetch; read and state errors are logged
	 * and leave the community's properties unchanged, while a parse failure installs defaults
	 * through parseGlobalConfigurationSettings.
	 */
	public void fetchGlobalConfigurationSettingsLocaly(String communityID) {

		String xml = null;
		try {

			xml  = Activator.getDefault().getITCSettings().read(Activator.getDefault().getStateLocation() + File.separator + communityID + "_GlobalConfig.xml");

			if(xml!=null)
				parseGlobalConfigurationSettings(xml, communityID);
		} catch (IllegalStateException e) {

			Activator.getDefault().log(Level.SEVERE, "Exception fetchGlobalConfigurationSettingsLocaly()  : " + e.getMessage() + " : " + e.toString());
			e.printStackTrace();
		} catch (IOException e) {

			Activator.getDefault().log(Level.SEVERE, "Exception fetchGlobalConfigurationSettingsLocaly()  : " + e.getMessage() + " : " + e.toString());
			e.printStackTrace();
		}

	}


	/**
	 * Turns the configuration XML into this community's Properties. It reads the first
	 * GlobalConfiguration inside the first ITS element; colours are six hex digits, so "339900"
	 * gives RGB 51, 153, 0. A missing required element throws and the catch installs the defaults
	 * instead; optional elements fall back individually. Without an ITS element nothing is stored.
	 */
	public void parseGlobalConfigurationSettings(String _XML, String communityID) {

		try {

			Activator.getDefault().log(Level.INFO, "parseGlobalConfigurationSettings(): " + communityID + " :: " + _XML);
	System.out.println("Parse Global Config..............." + _XML + " : " + communityID);
	
			DocumentBuilderFactory tmpDocumentBuilderFactory = DocumentBuilderFactory.newInstance();

			// external entities are never resolved
			tmpDocumentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);

			tmpDocumentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// The parse runs on the string in memory, so a configuration that is not well-formed,
			// including an empty download, throws here and leads to the defaults.
			Document tmpDocument = tmpDocumentBuilderFactory.newDocumentBuilder().parse(new InputSource(new StringReader(_XML)));

			NodeList tmpNodeList = tmpDocument.getElementsByTagName("ITS");

			Properties tmpGlobalProperties = new Properties();

			if(tmpNodeList.getLength()>0) {

				Element tmpElement = (Element)tmpNodeList.item(0);

				NodeList tmpNodeListCollection = tmpElement.getElementsByTagName("GlobalConfiguration");

				// Each lookup takes the first element of that tag name anywhere under
				// GlobalConfiguration and its first child's text, so an empty element throws
				// NullPointerException.
				String tmpStr = ((Element)((Element)tmpNodeListCollection.item(0)).getElementsByTagName("textareaBgColor").item(0)).getFirstChild().getNodeValue();

				Color tmpColor = new Color(null, Integer.parseInt(tmpStr.substring(0,2) , 16), Integer.parseInt(tmpStr.substring(2,4) , 16), Integer.parseInt(tmpStr.substring(4,6) , 16));

				tmpGlobalProperties.put("textareaBgColor", tmpColor);

				tmpStr = ((Element)((Element)tmpNodeListCollection.item(0)).getElementsByTagName("textareaSentColor").item(0)).getFirstChild().getNodeValue();

				tmpColor = new Color(null, Integer.parseInt(tmpStr.substring(0,2) , 16), Integer.parseInt(tmpStr.substring(2,4) , 16), Integer.parseInt(tmpStr.substring(4,6) , 16));

				tmpGlobalProperties.put("textareaSentColor", tmpColor);

				tmpStr = ((Element)((Element)tmpNodeListCollection.item(0)).getElementsByTagName("textareaReceivedColor").item(0)).getFirstChild().getNodeValue();

				tmpColor = new Color(null, Integer.parseInt(tmpStr.substring(0,2) , 16), Integer.parseInt(tmpStr.substring(2,4) , 16), Integer.parseInt(tmpStr.substring(4,6) , 16));

				tmpGlobalProperties.put("textareaReceivedColor", tmpColor);

				tmpStr = ((Element)((Element)tmpNodeListCollection.item(0)).getElementsByTagName("textareaHistoryColor").item(0)).getFirstChild().getNodeValue();

				tmpColor = new Color(null, Integer.parseInt(tmpStr.substring(0,2) , 16), Integer.parseInt(tmpStr.substring(2,4) , 16), Integer.parseInt(tmpStr.substring(4,6) , 16));

				tmpGlobalProperties.put("textareaHistoryColor", tmpColor);

				tmpStr = ((Element)((Element)tmpNodeListCollection.item(0)).getElementsByTagName("textareaEventColor").item(0)).getFirstChild().getNodeValue();

				tmpColor = new Color(null, Integer.parseInt(tmpStr.substring(0,2) , 16), Integer.parseInt(tmpStr.substring(2,4) , 16), Integer.parseInt(tmpStr.substring(4,6) , 16));

				tmpGlobalProperties.put("textareaEventColor", tmpColor);

				tmpStr = ((Element)((Element)tmpNodeListCollection.item(0)).getElementsByTagName("moderatorTextColor").item(0)).getFirstChild().getNodeValue();

				tmpColor = new Color(null, Integer.parseInt(tmpStr.substring(0,2) , 16), Integer.parseInt(tmpStr.substring(2,4) , 16), Integer.parseInt(tmpStr.substring(4,6) , 16));

				tmpGlobalProperties.put("moderatorTextColor", tmpColor);

				tmpStr = ((Element)((Element)tmpNodeListCollection.item(0)).getElementsByTagName("searchArchive").item(0)).getFirstChild().getNodeValue();

				tmpGlobalProperties.put("searchArchive", tmpStr);

				tmpStr = ((Element)((Element)tmpNodeListCollection.item(0)).getElementsByTagName("isSendDisabledBeforeArchive").item(0)).getFirstChild().getNodeValue();

				tmpGlobalProperties.put("isSendDisabledBeforeArchive", tmpStr);

				tmpStr = ((Element)((Element)tmpNodeListCollection.item(0)).getElementsByTagName("displayGetArchiveButton").item(0)).getFirstChild().getNodeValue();

				tmpGlobalProperties.put("displayGetArchiveButton", tmpStr);

				tmpStr = ((Element)((Element)tmpNodeListCollection.item(0)).getElementsByTagName("autoRetrieveArchive").item(0)).getFirstChild().getNodeValue();

				tmpGlobalProperties.put("autoRetrieveArchive", tmpStr);

				try {

					tmpStr = ((Element)((Element)tmpNodeListCollection.item(0)).getElementsByTagName("CustomURLProtocols").item(0)).getFirstChild().getNodeValue();

					tmpGlobalProperties.put("CustomURLProtocols", tmpStr.replaceAll(",", "|"));
				}
				catch(Exception ex) {

					tmpStr = "notes://";

					tmpGlobalProperties.put("CustomURLProtocols", tmpStr.replaceAll(",", "|"));
				}

				tmpStr = ((Element)((Element)tmpNodeListCollection.item(0)).getElementsByTagName("retrieveCompressedArchive").item(0)).getFirstChild().getNodeValue();

				tmpGlobalProperties.put("retrieveCompressedArchive", tmpStr);

				tmpStr = ((Element)((Element)tmpNodeListCollection.item(0)).getElementsByTagName("displayRecentVisitors").item(0)).getFirstChild().getNodeValue();

				tmpGlobalProperties.put("displayRecentVisitors", tmpStr);

				tmpStr = ((Element)((Element)tmpNodeListCollection.item(0)).getElementsByTagName("MilitaryTime").item(0)).getFirstChild().getNodeValue();

				tmpGlobalProperties.put("MilitaryTime", tmpStr);

				tmpStr = ((Element)((Element)tmpNodeListCollection.item(0)).getElementsByTagName("ServerTime").item(0)).getFirstChild().getNodeValue();

				tmpGlobalProperties.put("ServerTime", tmpStr);

				tmpStr = ((Element)((Element)tmpNodeListCollection.item(0)).getElementsByTagName("TimeZone").item(0)).getFirstChild().getNodeValue();

				tmpGlobalProperties.put("TimeZone", tmpStr);

				tmpStr = ((Element)((Element)tmpNodeListCollection.item(0)).getElementsByTagName("GMTTimeZone").item(0)).getFirstChild().getNodeValue();

				tmpGlobalProperties.put("GMTTimeZone", tmpStr);

				tmpStr = ((Element)((Element)tmpNodeListCollection.item(0)).getElementsByTagName("serverGMTTimeDifference").item(0)).getFirstChild().getNodeValue();

				tmpGlobalProperties.put("serverGMTTimeDifference", tmpStr);

				tmpStr = ((Element)((Element)tmpNodeListCollection.item(0)).getElementsByTagName("serverDST").item(0)).getFirstChild().getNodeValue();

				tmpGlobalProperties.put("serverDST", tmpStr);

				try {

					tmpStr = ((Element)((Element)tmpNodeListCollection.item(0)).getElementsByTagName("displayPlaceServerInTab").item(0)).getFirstChild().getNodeValue();

					tmpGlobalProperties.put("displayPlaceServerInTab", tmpStr);
				}
				catch(Exception e) {

					tmpGlobalProperties.put("displayPlaceServerInTab", "0");
				}

				try {

					tmpStr = ((Element)((Element)tmpNodeListCollection.item(0)).getElementsByTagName("useUniqueDbforPlaces").item(0)).getFirstChild().getNodeValue();

					tmpGlobalProperties.put("useUniqueDbforPlaces", tmpStr);
				}
				catch(Exception e) {

					tmpGlobalProperties.put("useUniqueDbforPlaces", "0");
				}

				try {

					tmpStr = ((Element)((Element)tmpNodeListCollection.item(0)).getElementsByTagName("ShowContentTabTX").item(0)).getFirstChild().getNodeValue();

					tmpGlobalProperties.put("ShowContentTabTX", tmpStr);

					System.out.println("Set Web Content: " + tmpStr);
				}
				catch(Exception e) {

					e.printStackTrace();
					tmpGlobalProperties.put("ShowContentTabTX", "1");
				}

				// Web content is switched on after every successful parse; only the defaults or a
				// local override through updateGlobalConfiguration set it to "0".
				tmpGlobalProperties.put("displayWebContent", "1");

				try {

					tmpStr = ((Element)((Element)tmpNodeListCollection.item(0)).getElementsByTagName("HasValidLicenseKeyNoTX").item(0)).getFirstChild().getNodeValue();

					tmpGlobalProperties.put("HasValidLicenseKeyNoTX", tmpStr);

					// The license status sent to the plugin is false only for an exact "0"; any
					// other value, or a missing element, sets it true.
					if(tmpStr.equals("0"))
						Activator.getDefault().setKeyStatus(false);
					else
						Activator.getDefault().setKeyStatus(true);

				}
				catch(Exception e) {

					e.printStackTrace();
					tmpGlobalProperties.put("HasValidLicenseKeyNoTX", "1");
					Activator.getDefault().setKeyStatus(true);
				}

				// The parsed properties replace any earlier ones for this community in one step,
				// after every key has been read.
				if(m_GlobalProperties.containsKey(communityID)) {

					m_GlobalProperties.remove(communityID);

					m_GlobalProperties.put(communityID, tmpGlobalProperties);
				}
				else {

					m_GlobalProperties.put(communityID, tmpGlobalProperties);
				} 
			}
		}
		catch(Exception ex) {

			Activator.getDefault().log(Level.SEVERE, "Exception parseGlobalConfigurationSettings()  : " + ex.getMessage() + " : " + ex.toString());

			setDefaultGlobalConfigurationSettings(communityID);
		}
	}

	public void setDefaultGlobalConfigurationSettings(final String communityID) {

		try {

			Display.getDefault().asyncExec(

					new Runnable() {

						public void run() {

							Properties tmpGlobalProperties = new Properties();

							String tmpStr;

							Color tmpColor;

							// Background is white: each "FF" is 255.
							tmpColor = new Color(null, Integer.parseInt("FF" , 16), Integer.parseInt("FF" , 16), Integer.parseInt("FF" , 16));

							tmpGlobalProperties.put("textareaBgColor", tmpColor);

							tmpStr = "000066";

							tmpColor = new Color(null, Integer.parseInt(tmpStr.substring(0,2) , 16), Integer.parseInt(tmpStr.substring(2,4) , 16), Integer.parseInt(tmpStr.substring(4,6) , 16));

							tmpGlobalProperties.put("textareaSentColor", tmpColor);

							tmpStr = "666666";

							tmpColor = new Color(null, Integer.parseInt(tmpStr.substring(0,2) , 16), Integer.parseInt(tmpStr.substring(2,4) , 16), Integer.parseInt(tmpStr.substring(4,6) , 16));

							tmpGlobalProperties.put("textareaReceivedColor", tmpColor);

							tmpStr = "C3C3C3";

							tmpColor = new Color(null, Integer.parseInt(tmpStr.substring(0,2) , 16), Integer.parseInt(tmpStr.substring(2,4) , 16), Integer.parseInt(tmpStr.substring(4,6) , 16));

							tmpGlobalProperties.put("textareaHistoryColor", tmpColor);

							tmpStr = "339900";

							tmpColor = new Color(null, Integer.parseInt(tmpStr.substring(0,2) , 16), Integer.parseInt(tmpStr.substring(2,4) , 16), Integer.parseInt(tmpStr.substring(4,6) , 16));

							tmpGlobalProperties.put("textareaEventColor", tmpColor);

							tmpStr = "339900";

							tmpColor = new Color(null, Integer.parseInt(tmpStr.substring(0,2) , 16), Integer.parseInt(tmpStr.substring(2,4) , 16), Integer.parseInt(tmpStr.substring(4,6) , 16));

							tmpGlobalProperties.put("moderatorTextColor", tmpColor);

							tmpStr = "0";

							tmpGlobalProperties.put("searchArchive", tmpStr);

							tmpStr = "0";

							tmpGlobalProperties.put("isSendDisabledBeforeArchive", tmpStr);

							tmpStr = "0";

							tmpGlobalProperties.put("displayGetArchiveButton", tmpStr);

							tmpStr = "0";

							tmpGlobalProperties.put("autoRetrieveArchive", tmpStr);

							tmpStr = "0";

							tmpGlobalProperties.put("retrieveCompressedArchive", tmpStr);

							tmpStr = "0";

							tmpGlobalProperties.put("displayRecentVisitors", tmpStr);

							tmpStr = "0";

							tmpGlobalProperties.put("MilitaryTime", tmpStr);

							tmpStr = "0";

							tmpGlobalProperties.put("ServerTime", tmpStr);

							tmpStr = "0";

							tmpGlobalProperties.put("TimeZone", tmpStr);

							tmpStr = "0";

							tmpGlobalProperties.put("GMTTimeZone", tmpStr);

							tmpStr = "0";

							tmpGlobalProperties.put("serverGMTTimeDifference", tmpStr);

							tmpStr = "0";

							tmpGlobalProperties.put("serverDST", tmpStr);

							tmpStr = "0";

							tmpGlobalProperties.put("displayPlaceServerInTab", tmpStr);

							tmpStr = "0";

							tmpGlobalProperties.put("useUniqueDbforPlaces", tmpStr);

							tmpStr = "notes://";

							tmpGlobalProperties.put("CustomURLProtocols", tmpStr.replaceAll(",", "|"));

							tmpStr = "0";

							tmpGlobalProperties.put("ShowContentTabTX", tmpStr);

							tmpStr = "0";

							tmpGlobalProperties.put("displayWebContent", tmpStr);

							if(m_GlobalProperties.containsKey(communityID)) {

								m_GlobalProperties.remove(communityID);

								m_GlobalProperties.put(communityID, tmpGlobalProperties);
							}
							else {

								m_GlobalProperties.put(communityID, tmpGlobalProperties);
							}

						}
					}
					);
		}	
		catch(Exception ex) {

			Activator.getDefault().log(Level.SEVERE, "Exception setDefaultGlobalConfigurationSettings()  : " + ex.getMessage() + " : " + ex.toString());
		}
	}

	/**
	 * Downloads the server alert view and passes it to parseServerAlerts, using the same URL
	 * handling, proxy setup, form login and HTTPS fallback as the global configuration fetch.
	 * Unlike that fetch, the login cookie is not stored in the cookie table, and on failure the
	 * error is only logged and no defaults are set.
	 */
	public void fetchServerAlerts(String _ServerURL, boolean _UseAnonymouslogin, String _UserName, String _Password, String communityID) {

		Activator.getDefault().getITCSettings().readSettings();

		Proxy proxy = null;

		if(Activator.getDefault().getITCSettings().isEnableProxy()) {

			Activator.getDefault().log(Level.INFO, "fetchServerPlaces(): PROXY enable");

			try {

				SocketAddress addr = new InetSocketAddress(Activator.getDefault().getITCSettings().getProxyHost(), Integer.parseInt(Activator.getDefault().getITCSettings().getProxyPort()));

				if(Activator.getDefault().getITCSettings().getProxyType().equalsIgnoreCase("HTTP"))
					proxy = new Proxy(Proxy.Type.HTTP, addr);
				else if(Activator.getDefault().getITCSettings().getProxyType().equalsIgnoreCase("SOCKS5"))
					proxy = new Proxy(Proxy.Type.SOCKS, addr);
				else if(Activator.getDefault().getITCSettings().getProxyType().equalsIgnoreCase("SOCKS4"))
					proxy = new Proxy(Proxy.Type.SOCKS, addr);
				else
					proxy = Proxy.NO_PROXY;


				Authenticator.setDefault(
						new Authenticator() {

							public PasswordAuthentication getPasswordAuthentication() {

								if(getRequestorType() != Authenticator.RequestorType.PROXY && !Activator.getDefault().getITCSettings().getProxyHost().equalsIgnoreCase(getRequestingHost()))
									return null;

								return new PasswordAuthentication(Activator.getDefault().getITCSettings().getProxyUserName(), Activator.getDefault().getITCSettings().getProxyPassword().toCharArray());
							}
						}
				);

			}
			catch(NumberFormatException e) {

				Activator.getDefault().log(Level.SEVERE, "Exception fetchServerAlerts()  : " + _ServerURL + " : " + _UserName + " : " + communityID + " : " + e.getMessage() + " : " + e.toString());
			}
		}

		try {

			String tmpStrServerAlerts = new String();

			String tmpStrURL = _ServerURL.trim().toLowerCase();

			if(!tmpStrURL.startsWith("http"))
				tmpStrURL = "http://" + tmpStrURL;

			if(!tmpStrURL.startsWith("https")) {

				if(_UseAnonymouslogin) {

					// The alert view URL replaces the last path segment, like the configuration
					// URL does.
					URL tmpURL = new URL(tmpStrURL.substring(0, tmpStrURL.lastIndexOf("/")) + "/XMLAlertPlaceIDs?readviewentries&Count=2000");

					URLConnection tmpURLConnection;

					try {

						if(Activator.getDefault().getITCSettings().isEnableProxy())
							tmpURLConnection = tmpURL.openConnection(proxy);
						else
							tmpURLConnection = tmpURL.openConnection();
					}
					catch(Exception e) {

						tmpURLConnection = tmpURL.openConnection();
					}

					BufferedReader tmpBufferedReader = new BufferedReader(new InputStreamReader(tmpURLConnection.getInputStream()));

					String tmpStrInput;

					tmpStrServerAlerts = new String();

					try {
						while((tmpStrInput = tmpBufferedReader.readLine()) != null)
							tmpStrServerAlerts = tmpStrServerAlerts + tmpStrInput;
					}
					finally {
						tmpBufferedReader.close();
					}
				}
				else {

					String tmpStrLoginURL = tmpStrURL.substring(0, tmpStrURL.indexOf("/", 8))  + "/names.nsf?Login";

					URL tmpLoginURL = new URL(tmpStrLoginURL);

					String data = URLEncoder.encode("username", "UTF-8") + "=" + URLEncoder.encode(_UserName, "UTF-8");

					data += "&" + URLEncoder.encode("password", "UTF-8") + "=" + URLEncoder.encode(_Password, "UTF-8");

					data += "&redirectto= ";

					HttpURLConnection tmpHttpURLConnection;

					try {

						if(Activator.getDefault().getITCSettings().isEnableProxy())
							tmpHttpURLConnection = (HttpURLConnection)tmpLoginURL.openConnection(proxy);
						else
							tmpHttpURLConnection = (HttpURLConnection)tmpLoginURL.openConnection(); 
					}
					catch(Exception e) {

						tmpHttpURLConnection = (HttpURLConnection)tmpLoginURL.openConnection(); 
					}

					tmpHttpURLConnection.setInstanceFollowRedirects(false); 

					tmpHttpURLConnection.setDoOutput(true);

					OutputStreamWriter wr = new OutputStreamWriter(tmpHttpURLConnection.getOutputStream());

					wr.write(data);

					wr.flush();

					URL tmpURL = new URL(tmpStrURL.substring(0, tmpStrURL.lastIndexOf("/")) + "/XMLAlertPlaceIDs?readviewentries&Count=2000");

					URLConnection tmpURLConnection;

					try {

						if(Activator.getDefault().getITCSettings().isEnableProxy())
							tmpURLConnection = tmpURL.openConnection(proxy);
						else
							tmpURLConnection = tmpURL.openConnection();
					}
					catch(Exception e) {

						tmpURLConnection = tmpURL.openConnection();

						Activator.getDefault().log(Level.SEVERE, "Exception fetchServerAlerts()  : " + _ServerURL + " : " + _UserName + " : " + communityID + " : " + e.getMessage() + " : " + e.toString());
					}

					tmpHttpURLConnection.getHeaderField(0);

					// Forwards the login's Set-Cookie value so the view is read within the login
					// session.
					tmpURLConnection.setRequestProperty("Cookie", tmpHttpURLConnection.getHeaderField("Set-Cookie"));

					tmpURLConnection.connect();

					BufferedReader tmpBufferedReader = new BufferedReader(new InputStreamReader(tmpURLConnection.getInputStream()));

					String tmpStrInput;

					tmpStrServerAlerts = new String();

					try {
						while((tmpStrInput = tmpBufferedReader.readLine()) != null)
							tmpStrServerAlerts = tmpStrServerAlerts + tmpStrInput;
					}
					finally {
						tmpBufferedReader.close();
					}

					System.out.println("ServerAlerts...................." + tmpStrServerAlerts);
				}
			}
			else {

				try {

					if(_UseAnonymouslogin) {

						URL tmpURL = new URL(tmpStrURL.substring(0, tmpStrURL.lastIndexOf("/")) + "/XMLAlertPlaceIDs?readviewentries&Count=2000");

						HttpsURLConnection tmpHttpsURLConnection;


						try {

							if(Activator.getDefault().getITCSettings().isEnableProxy()) 
								tmpHttpsURLConnection = (HttpsURLConnection)tmpURL.openConnection(proxy);
							else
								tmpHttpsURLConnection = (HttpsURLConnection)tmpURL.openConnection();
						}
						catch(Exception e) {

							tmpHttpsURLConnection = (HttpsURLConnection)tmpURL.openConnection();

							Activator.getDefault().log(Level.SEVERE, "Exception fetchServerAlerts()  : " + _ServerURL + " : " + _UserName + " : " + communityID + " : " + e.getMessage() + " : " + e.toString());
						}

						BufferedReader tmpBufferedReader = new BufferedReader(new InputStreamReader(tmpHttpsURLConnection.getInputStream()));

						String tmpStrInput;

						tmpStrServerAlerts = new String();

						try {
							while((tmpStrInput = tmpBufferedReader.readLine()) != null)
								tmpStrServerAlerts = tmpStrServerAlerts + tmpStrInput;
						}
						finally {
							tmpBufferedReader.close();
						}
					}
					else {

						Protocol easyhttps = new Protocol("https", new EasySSLProtocolSocketFactory(), 443);

						Protocol.registerProtocol("https", easyhttps);

						HttpClient client = new HttpClient();

						String tmpStrLoginURL = tmpStrURL.substring(0, tmpStrURL.indexOf("/", 8))  + "/names.nsf?Login";

						PostMethod method = new PostMethod(tmpStrLoginURL);

						NameValuePair[] data = {new NameValuePair("username", _UserName),  new NameValuePair("password", _Password) };

						method.setRequestBody(data);

						client.executeMethod(method);

						Cookie cookie1 = new Cookie();
						Cookie[] cookies = client.getState().getCookies();
						// With no cookie after the HttpClient login, the index throws and control
						// moves to the fallback login in the catch below.
						Cookie cookie = cookies[0];

						System.out.println("GC: Cookie: " +  cookie.getName());

						GetMethod method1 = new GetMethod(tmpStrURL.substring(0, tmpStrURL.lastIndexOf("/")) + "/XMLAlertPlaceIDs?readviewentries&Count=2000");

						client.getState().addCookie(cookie1);

						int returnCode = client.executeMethod(method1);

						if(returnCode == HttpStatus.SC_OK) {

							BufferedReader tmpBufferedReader = new BufferedReader(new InputStreamReader(method1.getResponseBodyAsStream()));

							String tmpStrInput;

							tmpStrServerAlerts = new String();

							try {
								while((tmpStrInput = tmpBufferedReader.readLine()) != null)
									tmpStrServerAlerts = tmpStrServerAlerts + tmpStrInput;
							}
							finally {
								tmpBufferedReader.close();
							}
						}
						else
							method1.getResponseBodyAsString();
					}
				}
				catch(Exception e2) {

					Activator.getDefault().log(Level.SEVERE, "Exception fetchServerAlerts()  : " + _ServerURL + " : " + _UserName + " : " + communityID + " : " + e2.getMessage() + " : " + e2.toString());

					String tmpStrLoginURL = tmpStrURL.substring(0, tmpStrURL.indexOf("/", 8))  + "/names.nsf?Login";

					URL tmpLoginURL = new URL(tmpStrLoginURL);

					String data = URLEncoder.encode("username", "UTF-8") + "=" + URLEncoder.encode(_UserName, "UTF-8");

					data += "&" + URLEncoder.encode("password", "UTF-8") + "=" + URLEncoder.encode(_Password, "UTF-8");

					data += "&redirectto= ";

					HttpURLConnection tmpHttpURLConnection;

					try {

						if(Activator.getDefault().getITCSettings().isEnableProxy())	
							tmpHttpURLConnection = (HttpURLConnection)tmpLoginURL.openConnection(proxy);
						else
							tmpHttpURLConnection = (HttpURLConnection)tmpLoginURL.openConnection();  
					}
					catch(Exception e) {

						tmpHttpURLConnection = (HttpURLConnection)tmpLoginURL.openConnection(); 

						Activator.getDefault().log(Level.SEVERE, "PROXY ::  " + e.getMessage());
					}

					tmpHttpURLConnection.setInstanceFollowRedirects(false); 

					tmpHttpURLConnection.setDoOutput(true);

					OutputStreamWriter wr = new OutputStreamWriter(tmpHttpURLConnection.getOutputStream());

					wr.write(data);

					wr.flush();

					URL tmpURL = new URL(tmpStrURL.substring(0, tmpStrURL.lastIndexOf("/")) + "/XMLAlertPlaceIDs?readviewentries&Count=2000");

					URLConnection tmpURLConnection;

					try {

						if(Activator.getDefault().getITCSettings().isEnableProxy())
							tmpURLConnection = tmpURL.openConnection(proxy);
						else
							tmpURLConnection = tmpURL.openConnection();
					}
					catch(Exception e) {

						tmpURLConnection = tmpURL.openConnection();

						Activator.getDefault().log(Level.SEVERE, "PROXY ::  " + e.getMessage());
					}

					tmpHttpURLConnection.getHeaderField(0);

					tmpURLConnection.setRequestProperty("Cookie", tmpHttpURLConnection.getHeaderField("Set-Cookie"));

					tmpURLConnection.connect();

					BufferedReader tmpBufferedReader = new BufferedReader(new InputStreamReader(tmpURLConnection.getInputStream()));

					String tmpStrInput;

					tmpStrServerAlerts = new String();

					try {
						while((tmpStrInput = tmpBufferedReader.readLine()) != null)
							tmpStrServerAlerts = tmpStrServerAlerts + tmpStrInput;
					}
					finally {
						tmpBufferedReader.close();
					}

					System.out.println("ServerAlerts...................." + tmpStrServerAlerts);
				}
			}

			// An empty or unsuccessful download reaches the parser as an empty string, which it
			// skips, so the previous server alerts stay in place.
			parseServerAlerts(tmpStrServerAlerts, communityID);
		}
		catch(Exception ex) {

			Activator.getDefault().log(Level.SEVERE, "Exception fetchServerAlerts()  : " + _ServerURL + " : " + _UserName + " : " + communityID + " : " + ex.getMessage() + " : " + ex.toString());
		}
	}

	/**
	 * Builds place ID to alert-name tables from a view export. Rows with at most one entrydata
	 * column are category rows whose first column sets the current place ID; rows with more
	 * columns are alerts for that place. The pending alerts are stored whenever a new category row
	 * starts and once more after the loop, each time only when the place ID is non-empty and at
	 * least one alert was collected.
	 */
	public void parseServerAlerts(String _XML, String communityID) {

		try {

			Hashtable tmpServerAlerts = new Hashtable();

			String tmpStrPlaceId = new String();

			if(_XML.trim().length()>0) {

				DocumentBuilderFactory tmpDocumentBuilderFactory = DocumentBuilderFactory.newInstance();

				// external entities are never resolved
				tmpDocumentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);

				tmpDocumentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

				Document tmpDocument = tmpDocumentBuilderFactory.newDocumentBuilder().parse(new InputSource(new StringReader(_XML)));

				NodeList tmpNodeList = tmpDocument.getElementsByTagName("viewentries");

				if(tmpNodeList.getLength()>0) {

					Element tmpElement = (Element)tmpNodeList.item(0);

					tmpNodeList = tmpElement.getElementsByTagName("viewentry");

					if(tmpNodeList.getLength()>0) {

						Hashtable tmpPlaceAlerts = new Hashtable();

						for(int i=0;i<tmpNodeList.getLength(); i++) {

							NodeList tmpNodeListEntry = ((Element)tmpNodeList.item(i)).getElementsByTagName("entrydata");

							if(tmpNodeListEntry.getLength()>1) {

								ITAlertData tmpITAlertData = new ITAlertData();

								// Columns of an alert row: 1 name, 2 keywords joined by "~~", 3
								// highlight colour, 4 flash flag, 5 sound flag; flags are on only
								// for an exact "1", and a missing flag column reads as false.
								tmpITAlertData.setAlertName(((Element)((Element)tmpNodeListEntry.item(1)).getElementsByTagName("text").item(0)).getFirstChild().getNodeValue());

								tmpITAlertData.setAlertType(0);

								// Keywords are split on "~~", so "team~~chat" yields two keywords,
								// each converted to a regular expression below.
								String tmpStrKeywords[] = ((Element)((Element)tmpNodeListEntry.item(2)).getElementsByTagName("text").item(0)).getFirstChild().getNodeValue().split("~~");

								tmpITAlertData.setAlertKeywords(tmpStrKeywords);

								if(tmpStrKeywords.length>0) {

									ArrayList tmpAlertKeywordPatterns = new ArrayList();

									for(int j=0; j<tmpStrKeywords.length; j++) {

										String tmpStrKeyword = tmpStrKeywords[j];

										// Wildcards become regex fragments: "*" is one or more
										// word characters and "?" is exactly one non-space
										// character. For example "*log*" gives "(\b\w+log\w+\b)",
										// "?at" gives "(\b[^\s]at\b)" and a plain "team" gives
										// "\bteam\b". The keyword text itself is inserted
										// unescaped, so other regex characters in it keep their
										// regex meaning.
										if(tmpStrKeyword.startsWith("*") && tmpStrKeyword.endsWith("*"))	{

											tmpStrKeyword = tmpStrKeyword.substring(1, tmpStrKeyword.length()-1);

											tmpAlertKeywordPatterns.add("(\\b\\w+" + tmpStrKeyword + "\\w+\\b)");

										}
										else if(tmpStrKeyword.startsWith("*") && tmpStrKeyword.endsWith("?")) {

											tmpStrKeyword = tmpStrKeyword.substring(1, tmpStrKeyword.length()-1);

											tmpAlertKeywordPatterns.add("(\\b\\w+" + tmpStrKeyword + "[^\\s]\\b)");

										}
										else if(tmpStrKeyword.startsWith("?") && tmpStrKeyword.endsWith("*")) {

											tmpStrKeyword = tmpStrKeyword.substring(1, tmpStrKeyword.length()-1);

											tmpAlertKeywordPatterns.add("(\\b[^\\s]" + tmpStrKeyword + "\\w+\\b)");
										}
										else if(tmpStrKeyword.startsWith("?") && tmpStrKeyword.endsWith("?")) {

											tmpStrKeyword = tmpStrKeyword.substring(1, tmpStrKeyword.length()-1);

											tmpAlertKeywordPatterns.add("(\\b[^\\s]" + tmpStrKeyword + "[^\\s]\\b)");
										}
										else if(tmpStrKeyword.startsWith("*")) {

											tmpStrKeyword = tmpStrKeyword.substring(1, tmpStrKeyword.length());

											tmpAlertKeywordPatterns.add("(\\b\\w+" + tmpStrKeyword + "\\b)");
										}
										else if(tmpStrKeyword.startsWith("?")) {

											tmpStrKeyword = tmpStrKeyword.substring(1, tmpStrKeyword.length());

											tmpAlertKeywordPatterns.add("(\\b[^\\s]" + tmpStrKeyword + "\\b)");

										}
										else if(tmpStrKeyword.endsWith("*")) {

											tmpStrKeyword = tmpStrKeyword.substring(0, tmpStrKeyword.length()-1);

											tmpAlertKeywordPatterns.add("(\\b" + tmpStrKeyword + "\\w+\\b)");
										}
										else if(tmpStrKeyword.endsWith("?")) {

											tmpStrKeyword = tmpStrKeyword.substring(0, tmpStrKeyword.length()-1);

											tmpAlertKeywordPatterns.add("(\\b" + tmpStrKeyword + "[^\\s]\\b)");

										}
										else
											tmpAlertKeywordPatterns.add("\\b" + tmpStrKeyword + "\\b");
									}

									tmpITAlertData.setAlertKeywordPatterns(tmpAlertKeywordPatterns.toArray());
								}

								tmpITAlertData.setBringFocus(false);

								try {

									tmpITAlertData.setFlash(((Element)((Element)tmpNodeListEntry.item(4)).getElementsByTagName("text").item(0)).getFirstChild().getNodeValue().equals("1"));
								}
								catch(Exception e) {

									tmpITAlertData.setFlash(false);
								}

								tmpITAlertData.setHighlight(true);

								String tmpStr = ((Element)((Element)tmpNodeListEntry.item(3)).getElementsByTagName("text").item(0)).getFirstChild().getNodeValue();

								// The colour text is read from index 1, skipping its first
								// character, so "#FF8000" gives 255, 128, 0 and is stored as the
								// string "255 128 0".
								Color tmpColor = new Color(null, Integer.parseInt(tmpStr.substring(1,3) , 16), Integer.parseInt(tmpStr.substring(3,5) , 16), Integer.parseInt(tmpStr.substring(5,7) , 16));

								tmpITAlertData.setHighlightColor(tmpColor.getRed() + " " + tmpColor.getGreen() + " " + tmpColor.getBlue());

								tmpITAlertData.setPlaceID(tmpStrPlaceId);

								try {

									// The place name comes from the cached server places of this
									// community; a missing place leaves the name unset without
									// stopping the row.
									tmpITAlertData.setPlaceName(((ITOPlace)Activator.getDefault().getITCSettings().ServerPlaces(communityID).get(tmpStrPlaceId)).PlaceName());
								}
								catch(Exception e) {

								}

								try {

									tmpITAlertData.setPlaySound(((Element)((Element)tmpNodeListEntry.item(5)).getElementsByTagName("text").item(0)).getFirstChild().getNodeValue().equals("1"));
								}
								catch(Exception e) {

									tmpITAlertData.setPlaySound(false);
								}

								tmpITAlertData.setShowNotification(false);

								// The sound file is looked up under the install location; a
								// leading "/" before a drive letter is dropped, so "/C:/app/"
								// becomes "C:/app/audio/alert.wav", and other paths are unchanged.
								tmpITAlertData.setSoundFilePath(Platform.getInstallLocation().getURL().getFile().replaceFirst("^/([A-Za-z]:)", "$1") + "audio/alert.wav");

								// Alerts are keyed by name, so a later alert with the same name in
								// the same place replaces the earlier one.
								tmpPlaceAlerts.put(tmpITAlertData.getAlertName(), tmpITAlertData);
							}
							else {

								if(tmpStrPlaceId.trim().length()>0 && tmpPlaceAlerts.size()>0) {

									tmpServerAlerts.put(tmpStrPlaceId.trim(), tmpPlaceAlerts);

									tmpPlaceAlerts = new Hashtable();
								}

								tmpStrPlaceId = ((Element)((Element)tmpNodeListEntry.item(0)).getElementsByTagName("text").item(0)).getFirstChild().getNodeValue();
							}
						}

						if(tmpStrPlaceId.trim().length()>0 && tmpPlaceAlerts.size()>0) {

							tmpServerAlerts.put(tmpStrPlaceId.trim(), tmpPlaceAlerts);

							tmpPlaceAlerts = new Hashtable();
						}

						// The server alerts for the community are replaced only when the view held
						// at least one viewentry.
						if(m_hstServerAlerts.containsKey(communityID)) {

							m_hstServerAlerts.remove(communityID);

							m_hstServerAlerts.put(communityID, tmpServerAlerts);
						}
						else {

							m_hstServerAlerts.put(communityID, tmpServerAlerts);
						}
					}
				}
			}
		}
		catch(Exception ex) {

			ex.printStackTrace();
		}
	}

	/**
	 * Adds server alerts into the stored alerts of one community. For a place already in storage,
	 * a server alert is added only when no stored alert has the same name, so stored alerts win on
	 * name clashes; a place missing from storage takes the server table as it is. Keys and values
	 * are read from two enumerations of the same table in step, and a missing table for either
	 * side ends silently in the catch.
	 */
	private void mergeAlerts(String communityID) {

		try {

			if(((Hashtable)m_hstServerAlerts.get(communityID)).size()>0) {

				Enumeration tmpEnumeration = ((Hashtable)m_hstServerAlerts.get(communityID)).elements();

				Enumeration tmpKeyEnumeration = ((Hashtable)m_hstServerAlerts.get(communityID)).keys();

				while(tmpEnumeration.hasMoreElements()) {

					Hashtable tmpHashtable = (Hashtable)tmpEnumeration.nextElement();

					String tmpStrPlaceId = (String)tmpKeyEnumeration.nextElement();

					if(((Hashtable)m_hstAlerts.get(communityID)).containsKey(tmpStrPlaceId)) {

						Hashtable tmpStorageAlerts = (Hashtable)((Hashtable)m_hstAlerts.get(communityID)).get(tmpStrPlaceId);

						Enumeration tmpServerAlertEnumeration = tmpHashtable.elements();

						while(tmpServerAlertEnumeration.hasMoreElements()) {

							ITAlertData tmpAlertData = (ITAlertData)tmpServerAlertEnumeration.nextElement();

							if(!tmpStorageAlerts.containsKey(tmpAlertData.getAlertName()))
								tmpStorageAlerts.put(tmpAlertData.getAlertName(), tmpAlertData);
						}

						((Hashtable)m_hstAlerts.get(communityID)).remove(tmpStrPlaceId);

						((Hashtable)m_hstAlerts.get(communityID)).put(tmpStrPlaceId, tmpStorageAlerts);
					}
					else
						((Hashtable)m_hstAlerts.get(communityID)).put(tmpStrPlaceId, tmpHashtable);
				}
			}
		}
		catch(Exception e) {

		}
	}

	/**
	 * Opens the user's locally saved places: a place with a password is included only when its
	 * password dialog returns a non-null result, and all included places are opened together
	 * through openPlaces.
	 */
	private void enterAllFavoritePlaces(String communityID, String username) {

		try {

			m_ITCSettings.readMyPlaces(communityID, username);

			Hashtable tmpMyPlaces = m_ITCSettings.LocalPlaces(communityID);

			System.out.println("Total number of places 22123" + tmpMyPlaces.size());

			try {
				// This first pass only prints the places, and its enumeration is separate from the
				// one used to open them.
				Enumeration tmpEnumeration1 = tmpMyPlaces.elements();
				while(tmpEnumeration1.hasMoreElements()) {


					System.out.println("enter in loop");
					System.out.println(tmpEnumeration1.nextElement());


				}
			}catch(RuntimeException e) {

				e.printStackTrace();
			}
			if(tmpMyPlaces.size()>0) {			

				Vector tmpVector = new Vector();

				Enumeration tmpEnumeration = tmpMyPlaces.elements();

				while(tmpEnumeration.hasMoreElements()) {

					ITOPlace tmpITOPlace = (ITOPlace)tmpEnumeration.nextElement();

					if(tmpITOPlace.PlacePassword()!=null) {

						ITDlgPlacePassword tmpITDlgPlacePassword = new ITDlgPlacePassword(new Shell());

						tmpITDlgPlacePassword.setPlaceValues(tmpITOPlace.PlacePassword(), tmpITOPlace.PlaceName());

						if(tmpITDlgPlacePassword.open()!=null)
							tmpVector.add(tmpITOPlace);
					}
					else
						tmpVector.add(tmpITOPlace);
				}

				if(tmpVector.size()>0)
					openPlaces(tmpVector, communityID);
			}
		}
		catch(Exception ex) {
			ex.printStackTrace();

		}
	}

	/**
	 * Sends an invitation post to one contact: title is the place name, message is the invitation
	 * text and details are the serialized place that the receiver decodes with readPlaceDetails. A
	 * missing post service or send failure is silently ignored.
	 */
	public void sendPlaceInvite(String contactID, String communityID, byte[] placeDetails, String PlaceName, String inviteMessage) {



		try {

			Post tmpPost = ((PostService)m_PostService.get(communityID)).createPost(300083);

			tmpPost.setTitle(PlaceName);

			tmpPost.setMessage(inviteMessage);

			tmpPost.setDetails(placeDetails);

			tmpPost.addUser(new STUser(new STId(contactID, "" ), "", ""));

			tmpPost.send();
		}
		catch(Exception e) {

		}
	}

	/**
	 * When local settings are enabled, overwrites nine keys in every community's properties with
	 * "1" or "0" from the local flags; otherwise server values stay. The Properties objects are
	 * changed in place, so containers that already hold them see the new values.
	 */
	public void updateGlobalConfiguration() {

		try {

			if(m_GlobalProperties.size()>0) {

				Enumeration tmpEnumeration = m_GlobalProperties.keys();

				while(tmpEnumeration.hasMoreElements()) {

					String strKey = (String)tmpEnumeration.nextElement();

					Properties tmpGlobalProperties = (Properties)m_GlobalProperties.get(strKey);

					if(m_ITCSettings.UseLocalSettings()) {

						if(m_ITCSettings.ProcessArchiveAlerts())
							tmpGlobalProperties.setProperty("searchArchive", "1");
						else
							tmpGlobalProperties.setProperty("searchArchive", "0");

						if(m_ITCSettings.DisableSendButton())
							tmpGlobalProperties.setProperty("isSendDisabledBeforeArchive", "1");
						else
							tmpGlobalProperties.setProperty("isSendDisabledBeforeArchive", "0");

						if(m_ITCSettings.DisplayArchiveButton())
							tmpGlobalProperties.setProperty("displayGetArchiveButton", "1");
						else
							tmpGlobalProperties.setProperty("displayGetArchiveButton", "0");

						if(m_ITCSettings.AutoRetrieveArchive())
							tmpGlobalProperties.setProperty("autoRetrieveArchive", "1");
						else
							tmpGlobalProperties.setProperty("autoRetrieveArchive", "0");

						if(m_ITCSettings.UseMilitaryTime())
							tmpGlobalProperties.setProperty("MilitaryTime", "1");
						else
							tmpGlobalProperties.setProperty("MilitaryTime", "0");

						if(m_ITCSettings.UseServerTime())
							tmpGlobalProperties.setProperty("ServerTime", "1");
						else
							tmpGlobalProperties.setProperty("ServerTime", "0");

						if(m_ITCSettings.UseCompression())
							tmpGlobalProperties.setProperty("retrieveCompressedArchive", "1");
						else
							tmpGlobalProperties.setProperty("retrieveCompressedArchive", "0");

						if(m_ITCSettings.DisplayHostName())
							tmpGlobalProperties.setProperty("displayPlaceServerInTab", "1");
						else
							tmpGlobalProperties.setProperty("displayPlaceServerInTab", "0");

						if(m_ITCSettings.DisplayWebContent())
							tmpGlobalProperties.setProperty("displayWebContent", "1");
						else
							tmpGlobalProperties.setProperty("displayWebContent", "0");

						// The object is put back under the same key, so the table ends up holding
						// the same instance it already had.
						m_GlobalProperties.remove(strKey);

						m_GlobalProperties.put(strKey, tmpGlobalProperties);
					}
				}
			}
		}
		catch(Exception ex) {

			Activator.getDefault().log(Level.SEVERE, "Exception updateGlobalConfiguration()  : " + ex.getMessage());
		}
	}

	/**
	 * Returns the sign-in name of a logged-in community, or "na" when it is not logged in or a
	 * lookup fails; the result is also printed to standard error.
	 */
	public String getUserName(String communityID) {

		String userName = new String();

		try {

			if(isCommunityLoggedIn(communityID)) {

				userName = getCommunityByID(communityID).getRtcSession().getSigninInfo().getSigninName();
			} else {

				userName = "na";

				System.out.println("Community not Logged in  " + communityID);
			}
		}
		catch(Exception e) {


			userName = "na";

			Activator.getDefault().log(Level.SEVERE, "Exception getUserName()  : " + e.getMessage());
		}
		System.err.println(userName);
		return userName;
	}

	/**
	 * Returns the password from the account named after the community, "na" when the community is
	 * not logged in or the account lookup fails, and the password from settings when the account
	 * returns null.
	 */
	public String getUserPassword(String communityID) {

		String userPassword = new String();

		try {

			if(isCommunityLoggedIn(communityID)) {
				try {


					Community comm = getCommunityByID(communityID);
					AccountsManager accountsMgr = AccountsManagerFactory.getAccountsManager();
					Account account = accountsMgr.getAccountByName(comm.getId());
					userPassword = account.getLoginContext().getPassword();

				} catch (Exception e1) {
					Activator.getDefault().log(Level.SEVERE, "Exception getUserPassword()  : " + e1.getMessage());
					userPassword = "na";
				}
			} else {

				userPassword = "na";

				System.out.println("Community not Logged in  " + communityID);
			}

			if(userPassword==null)
				userPassword = Activator.getDefault().getITCSettings().getPassword(communityID);
		}
		catch(Exception e) {


			userPassword = "na";

			Activator.getDefault().log(Level.SEVERE, "Exception getUserPassword()  : " + e.getMessage());
		}
		return userPassword;
	}

	/**
	 * Replaces the whole properties table with the caller's instance; later lookups and updates
	 * use that instance.
	 */
	public void setGlobalProperties(Hashtable m_GlobalProperties) {
		this.m_GlobalProperties = m_GlobalProperties;
	}

	/**
	 * Returns the live table, so callers see and can change the stored properties directly.
	 */
	public Hashtable getGlobalProperties() {
		return m_GlobalProperties;
	}
}
