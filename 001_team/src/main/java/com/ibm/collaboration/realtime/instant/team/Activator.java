/*
 * Serves as the plug-in's activator and as a shared registry for the translation features: it
 * holds the settings, the selected translation service and its language pairs, per-user languages,
 * and per-place panels, selections and chat handlers. The framework calls start, which loads
 * resources and creates the application manager, and stop, which clears the shared instance and
 * closes the trace file handler. setCurrentService must run before the language-pair queries can
 * return anything, because they all read the service information it caches. log writes only after
 * startLogging has created the logger; calls made earlier end in an exception that log catches.
 */
package com.ibm.collaboration.realtime.instant.team;

import com.ibm.collaboration.realtime.chatwindow.ChatWindowHandler;
import com.ibm.collaboration.realtime.instant.team.locale.ITMessageConstant;
import com.ibm.collaboration.realtime.instant.team.settings.ITCSettings;
import com.ibm.collaboration.realtime.instant.team.settings.ITCTranslationSetting;
import com.ibm.collaboration.realtime.instant.team.settings.TeamSessionsResources;
import com.ibm.collaboration.realtime.instant.team.translation.LangPair;
import com.ibm.collaboration.realtime.instant.team.translation.OutputControlPanel;
import com.ibm.collaboration.realtime.instant.team.translation.ServiceInfo;
import com.ibm.collaboration.realtime.instant.team.translation.ServiceInvoker;
import com.ibm.collaboration.realtime.instant.team.translation.ServiceInvokerFactory;
import com.ibm.collaboration.realtime.instant.team.translation.UserLogic;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class Activator extends AbstractUIPlugin implements IStartup {

	// The plug-in ID
	public static final String PLUGIN_ID = "com.ibm.collaboration.realtime.instant.team"; //$NON-NLS-1$
	private HashMap mUserInfo;
	// Output control panels, one per place, keyed by place name
	private Hashtable OutPutControlPanelInstance;
	/**
	 * Chat window handlers keyed by ID. A later setChathandler call for the same ID replaces the
	 * earlier handler.
	 */
	private Hashtable Chat_handler;
	// The shared instance
	private static Activator plugin;
	private ITCTranslationSetting m_ITCTranslationSetting;
	private ITCSettings m_ITCSettings;
	private ITManageApplication m_ITManageApplication;
	private FileHandler tmpfileHandler;
	private Logger m_Logger;
	/**
	 * Target languages added by setCurrentService. Being a TreeSet, they stay sorted and free of
	 * duplicates, and languages added for an earlier service are not removed.
	 */
	private SortedSet mLanguageOptions;
	private SortedSet mServices;
	/**
	 * Domain names of the current service. setCurrentService replaces this with a modifiable copy
	 * of the service's list, or appends "general" when the service reports no domains.
	 */
	private List mDomains;
	private ServiceInvoker currentService;
	/**
	 * Cached description of the current service. It stays null until setCurrentService succeeds
	 * with a non-null engine, and every language query returns an empty set while it is null.
	 */
	private ServiceInfo serviceInfo;
	/**
	 * Make the mapping between user and language. key is the user name,
	 * value is the user's language
	 */
	private Map mUserLangMapping;
	/**
	 * Translation selection per place ID. Values are stored as strings and parsed back to int by
	 * getTranslationSelection.
	 */
	private Hashtable mTUserSelection;
	
	TeamSessionsResources resources = null;
	
	/**
	 * Starts false and changes only through setKeyStatus.
	 */
	boolean _HasValidKey = false;
	
	ITMessageConstant messageConstant; 
	
	public StyledText getStyledText() {
		return styledText;
	}

	public void setStyledText(StyledText styledText) {
		this.styledText = styledText;
	}

	StyledText styledText;
	
	/**
	 * The constructor
	 */
	public Activator() {
		OutPutControlPanelInstance = new Hashtable();
		Chat_handler  = new Hashtable();
		// The shared instance returned by getDefault() is the one the framework constructs and
		// starts; the workbench's startup hook constructs another, which must not replace it.
		if (plugin == null) plugin = this;
		m_ITCSettings = new ITCSettings();
		m_ITCTranslationSetting = new ITCTranslationSetting();
		mUserInfo = new HashMap();
		mLanguageOptions = new TreeSet();
		mDomains = new ArrayList();
		mUserLangMapping = new Hashtable();
		mTUserSelection = new Hashtable();
		mServices = new TreeSet();
		mLanguageOptions = new TreeSet();
		messageConstant = new ITMessageConstant(); 
	}

	@Override
	public void start(BundleContext context) throws Exception {
		// The superclass must start first so that the bundle and the preference store used by the
		// other methods are available.
		super.start(context);
		resources = new TeamSessionsResources();
		resources.loadResources();
		m_ITManageApplication = new ITManageApplication();
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// After stop, getDefault returns null until another instance is constructed.
		plugin = null;
		if (tmpfileHandler != null) {
			m_Logger.removeHandler(tmpfileHandler);
			tmpfileHandler.close();
			tmpfileHandler = null;
		}
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 * 
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}

	public void earlyStartup() {
	}

	/**
	 * Get the Settings for the ITCollaboration
	 * 
	 * @return The ITCSettings instance
	 */
	public ITCSettings getITCSettings() {
		return m_ITCSettings;
	}

	public ITCTranslationSetting getITCTranslationSetting() {
		return m_ITCTranslationSetting;
	}

	public ITManageApplication getITManageApplication() {
		return m_ITManageApplication;
	}

	public Logger getLogger() {
		return m_Logger;
	}

	public void startLogging() {
		try {
			String tmpStrFilePath = m_ITCSettings.TraceFilePath();
			File tmpfile = new File(tmpStrFilePath);
			// If the trace file exists but cannot be written, it is deleted so that the
			// FileHandler below can create it again.
			if (tmpfile.exists() == true)
				if (tmpfile.canWrite() != true)
					tmpfile.delete();
			tmpfile = null;

			// Logger.getLogger returns the same named logger on every call, so the handler from an
			// earlier call is detached and closed here; otherwise the old file would stay open and
			// keep receiving records.
			m_Logger = Logger.getLogger("TeamSessions.log");
			if (tmpfileHandler != null) {
				m_Logger.removeHandler(tmpfileHandler);
				tmpfileHandler.close();
				tmpfileHandler = null;
			}
			// The path is used as a FileHandler pattern without append, so any existing trace file
			// is overwritten. If opening fails, the catch below leaves the logger without a file
			// handler.
			tmpfileHandler = new FileHandler(tmpStrFilePath);

			tmpfileHandler.setFormatter(new SimpleFormatter());

			// Each call replaces the handler attached by the previous call.
			m_Logger.addHandler(tmpfileHandler);
			Date tmpDate = new Date();
			m_Logger.log(Level.INFO, "Logging Started as on " + tmpDate.toString());
		} catch (Exception E) {

		}
	}

	public void log(Level _Level, String _Message) {
		try {
			// Messages are written only while tracing is enabled in the settings. Any exception,
			// including the one raised by a null logger before startLogging, is swallowed.
			if (m_ITCSettings.EnableTracing())
				m_Logger.log(_Level, _Message);
		} catch (Exception E) {

		}
	}
	
	/**
	 * Returns a service engine
	 * 
	 * @param sname
	 * @return
	 */
	public ServiceInvoker getService(String sname) {
		// Only looks the invoker up through the factory; the current service is not changed until
		// setCurrentService is called.
		return ServiceInvokerFactory.getServiceInvoker(sname);
	}
	
	/**
	 * Sets the current engine
	 * 
	 * @param engine
	 * @throws Exception
	 */
	public void setCurrentService(ServiceInvoker engine) throws Exception {
		currentService = engine;
		// Update from engine
		IPreferenceStore store = getDefault().getPreferenceStore();
		// force the domain to general
		store.setValue("domain.current", "general");
		// This reads back the value that was just set, so the language options below come from the
		// "general" domain.
		String currentDomains = store.getString("domain.current");
		if (currentDomains == null || currentDomains.equals("")) {
			currentDomains = store.getString("domain.default");
		}
		if (engine != null) {
			try {
				// If this throws, the exception reaches the caller after currentService has
				// already been set to the new engine, while serviceInfo keeps its earlier value.
				serviceInfo = currentService.getServiceInformation(null);
			} catch (Exception e) {
				throw e;
			}
			String[] allDomains = serviceInfo.getAllDomains();
			if (allDomains != null) {
				// The domains are copied into a modifiable list.
				mDomains = new ArrayList(Arrays.asList(allDomains));
			} else {
				mDomains.add("general");
			}
			// Update the mLanguageOptions
			LangPair[] langPairs = serviceInfo.getLanguagePairsByDomain(currentDomains);
			// Adds each pair's target language. For example, the pairs en→fr, de→fr and en→es add
			// fr and es.
			for (int i = 0; i < langPairs.length; i++) {
				mLanguageOptions.add(langPairs[i].getTargetLang());
			}
		}
	}

	/**
	 * Get the language image
	 * 
	 * @param dev
	 * @param lang
	 * @return
	 */
	public Image getLanguageImage(Device dev, String lang) {
		// Images are cached in the plug-in's image registry under the language code. The first
		// call loads the icon, and later calls return the cached image, which the registry then
		// owns.
		Image img = getImageRegistry().get(lang);
		if (img == null) {
			URL url = getLanguageImageURL(lang);
			InputStream in = null;
			try {
				in = url.openStream();
				img = new Image(dev, in);
				getImageRegistry().put(lang, img);
			} catch (IOException e) {
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return img;
	}

	public URL getLanguageImageURL(String lang) {
		// Looks up icons/<lang>.gif in the bundle, so "fr" maps to icons/fr.gif. If no such icon
		// exists, icons/unknown.gif is used instead.
		URL url = FileLocator.find(Activator.plugin.getBundle(), new Path("icons/" + lang + ".gif"), null);
		if (url == null) {
			url = FileLocator.find(Activator.plugin.getBundle(), new Path("icons/unknown.gif"), null);
		}
		try {
			// Converts the bundle URL to a file URL. If the conversion fails, the bundle URL is
			// returned unchanged.
			url = FileLocator.toFileURL(url);
		} catch (IOException e) {
		}
		return url;
	}

	public String getLanguageImageURLString(String lang) {
		return getLanguageImageURL(lang).toExternalForm();
	}

	/**
	 * Returns all the target languages for the current engine and the
	 * current domain.
	 * 
	 * @return
	 */
	public SortedSet getLanguageOptions() {
		// Builds a fresh set on each call from the current domain preference, so unlike
		// mLanguageOptions it never keeps languages from an earlier service.
		SortedSet langs = new TreeSet();
		if (serviceInfo == null) {
			return langs;
		}
		LangPair[] langPairs = serviceInfo.getLanguagePairsByDomain(getDefault()
				.getPreferenceStore().getString("domain.current"));
		for (int i = 0; i < langPairs.length; i++) {
			langs.add(langPairs[i].getTargetLang());
		}
		return langs;
	}

	public Set getSourceLangsByDomainAndTargetLang(String domain, String targetLang) {
		Set sourceLangs = new TreeSet();
		if (serviceInfo == null) {
			return sourceLangs;
		}
		LangPair[] langPairs = serviceInfo.getLanguagePairsByDomain(domain);
		// Keeps the sources of the pairs that translate into targetLang. For example, the pairs
		// en→fr, de→fr and en→es with target fr give {de, en}.
		for (int i = 0; i < langPairs.length; i++) {
			if (langPairs[i].getTargetLang().equals(targetLang)) {
				sourceLangs.add(langPairs[i].getSourceLang());
			}
		}
		return sourceLangs;
	}

	public List getDomains() {
		return mDomains;
	}

	public void setDomains(List domains) {
		mDomains = domains;
	}

	public Set getTargetLangsByDomainAndSourceLang(String domain, String sourceLang) {

		Set targetLangs = new TreeSet();
		if (serviceInfo == null) {
			return targetLangs;
		}
		LangPair[] langPairs = serviceInfo.getLanguagePairsByDomain(domain);
		// The mirror of the source query. For example, the pairs en→fr, de→fr and en→es with
		// source en give {es, fr}.
		for (int i = 0; i < langPairs.length; i++) {
			if (langPairs[i].getSourceLang().equals(sourceLang)) {
				targetLangs.add(langPairs[i].getTargetLang());
			}
		}
		return targetLangs;
	}
	
	/**
	 * Returns all the target languages of the given domain.
	 * 
	 * @param domain
	 * @return
	 */
	public Set getTargetLangsByDomain(String domain) {
		Set targetLangs = new TreeSet();
		if (serviceInfo == null) {
			return targetLangs;
		}
		LangPair[] langPairs = serviceInfo.getLanguagePairsByDomain(domain);
		for (int i = 0; i < langPairs.length; i++) {
			targetLangs.add(langPairs[i].getTargetLang());
		}
		return targetLangs;
	}

	public HashMap getUserInfo() {
		return mUserInfo;
	}

	public Map getUserLangMapping() {
		return mUserLangMapping;
	}
	

	public int getTranslationSelection(String PlaceID)

	{
		// Returns 1 when nothing is stored for the place. A stored string that is not numeric
		// makes parseInt throw NumberFormatException.
		if (mTUserSelection.containsKey(PlaceID)) {
			String Selection = mTUserSelection.get(PlaceID).toString();
			return Integer.parseInt(Selection);
		}
		return 1;

	}

	public void setTranslationSelection(String PlaceID, String Selection) {
		// Hashtable rejects a null key or value with a NullPointerException, which is caught here,
		// so a call with a null place or selection stores nothing.
		try {
			if (mTUserSelection.containsKey(PlaceID)) {
				mTUserSelection.remove(PlaceID);
			}

			mTUserSelection.put(PlaceID, Selection);

		} catch (RuntimeException e) {
		}
	}

	public void setUserLang(String UserName, String lang) {
		// Concatenating with "" turns a null name into the key "null". The same key names the
		// UserLogic user, whose fixed language is kept in step with the mapping.
		String key = "" + UserName;
		mUserLangMapping.put(key, lang);
		UserLogic.getUser(key, key).setFixedLang(lang);
	}

	/**
	 * Returns the user's language. If there is no mapping for this user, the
	 * output language preference (or its default) is used and remembered.
	 * 
	 * @param UserName
	 * @return user's language
	 */
	public String getUserLang(String UserName) {
		String lang = null;
		String key = "" + UserName;

		// A user without a mapping gets the output-language preference, or its default when that
		// preference is empty. Because the result is remembered, later changes to the preference
		// do not affect that user.
		if (mUserLangMapping.containsKey(key)) {
			lang = (String) mUserLangMapping.get(key);
		} else {// Get the Default Language
			lang = getDefault().getPreferenceStore().getString(
					"com.ibm.collaboration.realtime.instant.team.translation.lang.output");
			if (lang == null || lang.equals("")) {
				lang = getDefault()
						.getPreferenceStore()
						.getString(
								"com.ibm.collaboration.realtime.instant.team.translation.lang.output.default");
			}
			if (lang != null) {
				getDefault().getUserLangMapping().put(key, lang);
			}
		}
		return lang;
	}

	private void setUserLangMapping(Map userLangMapping) {
		mUserLangMapping = userLangMapping;
	}

	public ServiceInvoker getCurrentService() {
		return currentService;
	}

	public synchronized void enablePlugin() {
		// Both enable flags are written before the settings are read again, so the reread picks
		// them up. Failures while reading the selection settings are ignored.
		getPreferenceStore().setValue("com.ibm.collaboration.realtime.instant.team.translation.enabled", true);
		getPreferenceStore().setValue("com.ibm.collaboration.realtime.instant.team.translation.inbound.enabled", true);
		m_ITCTranslationSetting.readSettings();
		 try {
		 m_ITCTranslationSetting.readTranslationSelectionSettings();
		 } catch (RuntimeException e) {
		 }
	}
	
	
	/**
	 * Returns the output control panel of a place, to support multiple windows
	 * @param PlaceName
	 * @return
	 */
	public OutputControlPanel getOutputControlPanel( String PlaceName) {
		// Returns null when no panel has been registered for the place.
		if (OutPutControlPanelInstance.containsKey(PlaceName)) {
			return (OutputControlPanel) OutPutControlPanelInstance.get(PlaceName);
		}
		return null;
	}

	public void setOutputControlPanel( String PlaceName,  OutputControlPanel tmpOutputControlPanel) {
		if (OutPutControlPanelInstance.containsKey(PlaceName)) {
			OutPutControlPanelInstance.remove(PlaceName);
		}
		OutPutControlPanelInstance.put(PlaceName, tmpOutputControlPanel);
	}
	

	public Hashtable getSelectionSetting(){
		return mTUserSelection;
	}
	
	
	public TeamSessionsResources getResources(){
		return this.resources;
	}
	
	public boolean isValidKeyAvailable(){
		return _HasValidKey;
	}
	
	public void setKeyStatus(boolean status){
		_HasValidKey = status;
	}
	
	
	public ITMessageConstant getMessageConstant() {
		return messageConstant;
	}
	
	public void setMessageConstant(ITMessageConstant messageConstant) {
		this.messageConstant = messageConstant;
	}
	
	public void setChathandler(String ID, ChatWindowHandler handler) {
		// Hashtable throws NullPointerException for a null ID or handler, and the exception is not
		// caught here.
		Chat_handler.put(ID, handler);
	}

	public ChatWindowHandler getChathandler( String ID ) {
		return(ChatWindowHandler) Chat_handler.get(ID);
	}

}
