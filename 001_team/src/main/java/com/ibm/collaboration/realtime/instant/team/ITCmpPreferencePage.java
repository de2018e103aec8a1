/*
 * Builds an SWT preferences panel that edits the settings object held by the plug-in activator and
 * writes it back when the panel is disposed or when allowChanges(true) is called. The constructor
 * lays out every widget with FormLayout and registers the page as a settings listener. It then
 * fills the widgets through loadSettings and then loadCommunities; that order matters because the
 * community step reads the per-community URL table that loadSettings copies. Server URL, user name
 * and password for each community live in m_ServerURLs, keyed by community ID, and UpdateURLData
 * refreshes that table from the text fields on focus loss, on Refresh and on save. Proxy values
 * sit in plain string fields that seed the proxy dialog and that saveChanges and the Refresh
 * handler copy into the settings.
 */
package com.ibm.collaboration.realtime.instant.team;

import com.ibm.collaboration.realtime.im.community.Community;
import com.ibm.collaboration.realtime.im.community.CommunityService;
import com.ibm.collaboration.realtime.im.community.CommunityServiceInternal;
import com.ibm.collaboration.realtime.instant.team.settings.ITCSettings;
import com.ibm.collaboration.realtime.instant.team.settings.ITISettingsListener;
import com.ibm.collaboration.realtime.instant.team.settings.ITSUrlData;
import com.ibm.collaboration.realtime.servicehub.ServiceHub;
import com.swtdesigner.SWTResourceManager;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.logging.Level;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Composite that also acts as the settings listener: it is registered on the settings object in
 * the constructor and removed again in allowChanges, and settingsUpdated and settingsRead have
 * empty bodies here.
 */
public class ITCmpPreferencePage extends Composite implements ITISettingsListener {
	private Group localsettings;
	private Label selectCommunityLabel;
	private Button useLocalSettingsButton;
	private Button useServerGlobalButton;
	private Combo cmbCommunities;
	private Label lblCopyRight;
	private Text txtTranslationServerUrl;
	private Label label1;
	private Button Translation;
	private Button button_proxyconfig;
	private Button button_proxy;
	private Button chkbuttonqrs;
	private Label versionLabel;
	private Button chkAutoSignIn;
	private Label specifyImagePathLabel;
	private Group grpServerPlaces;
	private Button browseImageButton;
	private Text txtImageFilePath;
	private Text txtTraceFilePath;
	private Label lblResults;
	private Label lblServerURL;
	private Button btnRefresh;
	private Text txtResults;
	private Text txtServerURL;
	private Button chkEnableTracing;
	private Button browseButton;
	private Button processAlertsOnButton;
	private Button GetArchivebutton;
	private Button DisableSendButton;
	private Button automaticallyRetrieveArchiveButton;
	private Button useMilitaryTimeButton;
	private Button useServerTimeButton;
	private Button useCompressionToButton;
	private Button displaySessionHostButton;
	private Button displayWebContentButton;
	private Button placeWindowbutton;
	private Button placeContentTabbutton;

	/**
	 * Shared settings object taken from the activator; every load reads from it and every save
	 * writes to it.
	 */
	private ITCSettings m_ITCSettings;
	/**
	 * Set to true only by the tracing and translation check boxes; on dispose the user is asked to
	 * save only when this is true and m_bSaveChanges is false.
	 */
	private boolean m_bSettingsUpdated;
	/**
	 * Set by allowChanges; when true, disposing the panel saves without asking.
	 */
	private boolean m_bSaveChanges;
	/**
	 * Working copy of the per-community server data, keyed by community ID; loads replace it with
	 * a clone and saveChanges hands a clone back, so edits stay local until a save.
	 */
	private Hashtable<String, ITSUrlData> m_ServerURLs = new Hashtable<String, ITSUrlData>();
	/**
	 * Working copy of the proxy configuration; it starts empty, is filled by the load methods,
	 * changed through the public setters at the end, and written out by saveChanges and the
	 * Refresh handler.
	 */
	private String _proxyType =  new String();
	private String _proxyHost =  new String();
	private String _proxyPort =  new String();
	private String _proxyUserName =  new String();
	private String _proxyPassword =  new String();
	private String _proxyTimeout =  new String();
	/**
	 * True after the translation check box is toggled or the translation URL text changes;
	 * saveChanges then calls RetrieveSettings.
	 */
	private boolean isTranslationServiceModify=false;
	/**
	 * Reference to this page for the anonymous proxy-button listener, where this would mean the
	 * listener itself.
	 */
	ITCmpPreferencePage instance;
	private Text text_userName;
	private Label lblUserName;
	private Text text_password;
	private Label lblPassword;

	/**
	 * Create the composite
	 */
	public ITCmpPreferencePage(Composite parent, int style) {
		super(parent, style);
		try {
			// The dispose listener is added first so that nullWidgetDisposed runs when the panel
			// goes away, which is where unsaved changes are saved or offered.
			addDisposeListener(new ThisDisposeListener());			
			FormLayout f = new FormLayout();
			this.setLayout(f);
			// Fixed initial size; most FormData below uses absolute pixel offsets that assume
			// roughly this width.
			setSize(505, 845);
			instance = this;
			{
				grpServerPlaces = new Group(this, SWT.NONE);
				grpServerPlaces.setText("Server Places");
				{
					FormData formData_1 = new FormData();
					// FormAttachment(numerator, denominator, offset) puts an edge at
					// numerator/denominator of the parent plus offset, so (1000, 1000, -5) is 5
					// pixels in from the right edge and (0, 1000, 2) is 2 pixels below the top.
					formData_1.right = new FormAttachment( 1000, 1000, -5 );
					formData_1.top = new FormAttachment( 0, 1000, 2 );
					formData_1.left = new FormAttachment( 0, 1000, 0 );
					formData_1.width = 494;
					formData_1.height = 276;
					grpServerPlaces.setLayoutData(formData_1);
				}
				
				FormLayout FormLayout_1 = new FormLayout();
				grpServerPlaces.setLayout(FormLayout_1);
				
				
				{
					button_proxy = new Button(grpServerPlaces, SWT.CHECK | SWT.LEFT);
					FormData button_proxyLData = new FormData();
					button_proxyLData.width = 200;
					button_proxyLData.height = 20;
					button_proxyLData.top =  new FormAttachment(0, 1000, 244);
					button_proxyLData.left =  new FormAttachment(0, 1000, 3);
					button_proxy.setLayoutData(button_proxyLData);
					button_proxy.setText(" Enable Proxy Support");
					// Keeps the Configure Proxy button's enabled state in step with this check
					// box; writing the selection back to its own value leaves it unchanged.
					button_proxy.addSelectionListener(new org.eclipse.swt.events.SelectionAdapter() {
						public void widgetSelected(org.eclipse.swt.events.SelectionEvent evt) {
							if(button_proxy.getSelection() == true){
								button_proxy.setSelection(true);
								button_proxyconfig.setEnabled(true);
							}
							else{
								button_proxy.setSelection(false);
								button_proxyconfig.setEnabled(false);
							}
						}
					});
				}
				
				{
					lblServerURL = new Label(grpServerPlaces, SWT.NONE);
					FormData formData_5 = new FormData();
					formData_5.left = new FormAttachment( 0, 1000, 5 );
					formData_5.width = 397;
					formData_5.height = 15;
					formData_5.top = new FormAttachment( 0, 1000, 33 );
					lblServerURL.setLayoutData(formData_5);
					lblServerURL.setText("Enter the server URL to retrieve place list from");
				}
				FormData formData_6 = new FormData();
				{
					// The focus listener stores the typed URL into m_ServerURLs under the selected
					// community when the field loses focus.
					txtServerURL = new Text(grpServerPlaces, SWT.BORDER);
					formData_6.width = 472;
					formData_6.height = 19;
					txtServerURL.setLayoutData(formData_6);
					txtServerURL.addFocusListener(new TxtServerURLFocusListener());
				}
				{
					lblResults = new Label(grpServerPlaces, SWT.NONE);
					FormData formData_7 = new FormData();
					formData_7.left = new FormAttachment( 0, 1000, 5 );
					formData_7.width = 265;
					formData_7.height = 18;
					formData_7.top = new FormAttachment( 0, 1000, 182 );
					lblResults.setLayoutData(formData_7);
					lblResults.setText("Results");
					
				}
				{
					// Read-only multi-line area that the Refresh handler clears and that the
					// place-list callbacks fill with a success or error message.
					txtResults = new Text(grpServerPlaces, SWT.BORDER | SWT.WRAP | SWT.READ_ONLY | SWT.MULTI);
					FormData formData_8 = new FormData();
					// These three attachments belong to formData_6, the server URL field's data,
					// not to txtResults; FormLayout reads FormData at layout time, so setting them
					// after setLayoutData still takes effect.
					formData_6.right = new FormAttachment( 1000, 1000, -5 );
					formData_6.top = new FormAttachment( 0, 1000, 54 );
					formData_6.left = new FormAttachment( 0, 1000, 5 );
					txtResults.setText("Any errors when receiving the XML are displayed here.");
					txtResults.setBackground(SWTResourceManager.getColor(255, 255, 187));
					formData_8.left = new FormAttachment( 0, 1000, 3 );
					formData_8.right = new FormAttachment( 1000, 1000, -7 );
					formData_8.width = 472;
					formData_8.height = 27;
					formData_8.top = new FormAttachment( 0, 1000, 205 );
					txtResults.setLayoutData(formData_8);
				}
				{
					// Refresh saves the proxy settings, validates the URL and credentials, and
					// then asks for the server place list and global configuration.
					btnRefresh = new Button(grpServerPlaces, SWT.NONE);
					btnRefresh.addSelectionListener(new BtnRefreshSelectionListener());
					FormData formData_9 = new FormData();
					formData_9.right = new FormAttachment( 1000, 1000, -7 );
					formData_9.width = 114;
					formData_9.height = 27;
					formData_9.top = new FormAttachment( 0, 1000, 244 );
					btnRefresh.setLayoutData(formData_9);
					btnRefresh.setText("Refresh");
				}
				
				{
					selectCommunityLabel = new Label(grpServerPlaces, SWT.NONE);
					FormData formData_16 = new FormData();
					formData_16.top = new FormAttachment( 0, 1000, 9 );
					formData_16.left = new FormAttachment( 0, 1000, 5 );
					formData_16.width = 132;
					formData_16.height = 18;
					selectCommunityLabel.setLayoutData(formData_16);
					selectCommunityLabel.setText("Select Community");
				}
				{
					// Read-only, so only listed communities can be chosen; loadCommunities fills
					// it and stores each item's community ID as widget data under the item's index
					// as a string.
					cmbCommunities = new Combo(grpServerPlaces, SWT.READ_ONLY);
					cmbCommunities.addSelectionListener(new CmbCommunitiesSelectionListener());
					FormData formData_17 = new FormData();
					// Top aligned 3 pixels above the label's top edge and left edge 6 pixels past
					// the label, so the combo sits beside its caption.
					formData_17.top = new FormAttachment(selectCommunityLabel, -3, SWT.TOP);
					formData_17.left = new FormAttachment(selectCommunityLabel, 6);
					formData_17.right = new FormAttachment(1000, 1000, -8);
					formData_17.width = 380;
					formData_17.height = 21;
					cmbCommunities.setLayoutData(formData_17);
				}
				{
					// Push button (style 0) created disabled; it is enabled only when the proxy
					// check box is selected, either by its handler or by a load.
					button_proxyconfig = new Button(grpServerPlaces, 0);
					button_proxyconfig.setText("Configure Proxy");
					FormData button1LData = new FormData();
					button1LData.width = 129;
					button1LData.height = 27;
					button1LData.left =  new FormAttachment(0, 1000, 209);
					button1LData.top =  new FormAttachment(0, 1000, 244);
					button_proxyconfig.setLayoutData(button1LData);
					button_proxyconfig.setEnabled(false);
				}
				{
					lblUserName = new Label(grpServerPlaces, SWT.NONE);
					FormData fd_lblUserName = new FormData();
					fd_lblUserName.height = 18;
					fd_lblUserName.width = 261;
					fd_lblUserName.left = new FormAttachment(0, 1000, 5);
					fd_lblUserName.top = new FormAttachment(0, 1000, 83);
					lblUserName.setLayoutData(fd_lblUserName);
					lblUserName.setText("User Name ");
				}
				{
					lblPassword = new Label(grpServerPlaces, SWT.NONE);
					lblPassword.setText("Password");
					FormData fd_lblPassword = new FormData();
					fd_lblPassword.left = new FormAttachment(0, 1000, 5);
					fd_lblPassword.width = 228;
					fd_lblPassword.height = 18;
					fd_lblPassword.top = new FormAttachment(0, 1000, 133);
					lblPassword.setLayoutData(fd_lblPassword);
				}
				// Opens the proxy dialog with this page as parent, seeded with the current working
				// proxy strings.
				button_proxyconfig.addSelectionListener(new org.eclipse.swt.events.SelectionAdapter() {
					public void widgetSelected(org.eclipse.swt.events.SelectionEvent evt) {
						ITDlgProxy inst = new ITDlgProxy();
						inst.setParent(instance);
						inst.setProxyHost(_proxyHost);
						inst.setProxyPort(_proxyPort);
						inst.setProxyPassword(_proxyPassword);
						inst.setProxyUserName(_proxyUserName);
						inst.setProxyType(_proxyType);
						inst.setProxyTimeout(_proxyTimeout);
						inst.open();
					}
				});
				{
					// Shares the URL field's focus listener, so leaving the user name also
					// rewrites the selected community's entry in m_ServerURLs.
					text_userName = new Text(grpServerPlaces, SWT.BORDER);
					FormData fd_text_userName = new FormData();
					fd_text_userName.top = new FormAttachment(0, 1000, 104);
					fd_text_userName.right = new FormAttachment(1000, 1000, -5);
					fd_text_userName.left = new FormAttachment(0, 1000, 5);
					fd_text_userName.width = 472;
					fd_text_userName.height = 18;
					text_userName.setLayoutData(fd_text_userName);
					text_userName.addFocusListener(new TxtServerURLFocusListener());
				}
				{
					text_password = new Text(grpServerPlaces, SWT.BORDER);
					FormData text_pwdFormData = new FormData();
					text_pwdFormData.top = new FormAttachment(0, 1000, 154);
					text_pwdFormData.left = new FormAttachment(0, 1000, 5);
					text_pwdFormData.right = new FormAttachment(1000, 1000, -5);
					text_pwdFormData.width = 472;
					text_pwdFormData.height = 16;
					text_password.setLayoutData(text_pwdFormData);
					// Echo character masks the password as it is typed.
					text_password.setEchoChar('*');
					text_password.addFocusListener(new TxtServerURLFocusListener());
				}
				// Keyboard tab order inside the server group: community, URL, credentials, proxy
				// controls, then Refresh.
				grpServerPlaces.setTabList(new Control[] {cmbCommunities, txtServerURL, 
						text_userName, text_password, button_proxy, 
						button_proxyconfig, btnRefresh});
			}
			// Created here, but its top, width and height are set inside the next block; this
			// works because the layout reads the data later.
			FormData formData_12 = new FormData();
			{
				specifyImagePathLabel = new Label(this, SWT.NONE);
				formData_12.left = new FormAttachment( 0, 1000, 2 );
				specifyImagePathLabel.setLayoutData(formData_12);
				specifyImagePathLabel.setText("Specify path to branding image");
			}
			FormData formData_13 = new FormData();
			{
				txtImageFilePath = new Text(this, SWT.BORDER);

				formData_12.top = new FormAttachment( 0, 1000, 560 );
				formData_12.width = 205;
				formData_12.height = 19;
				formData_13.top = new FormAttachment( 0, 1000, 558 );
				formData_13.left = new FormAttachment( 0, 1000, 211 );
				formData_13.width = 187;
				formData_13.height = 15;
				txtImageFilePath.setLayoutData(formData_13);
			}
			{
				browseImageButton = new Button(this, SWT.NONE);
				// Image path field ends 95 pixels from the right: the Browse button is 90 wide
				// with its right edge at -3, so its left edge is at -93, leaving a 2-pixel gap.
				formData_13.right = new FormAttachment( 1000, 1000, -95 );
				browseImageButton.addSelectionListener(new BrowseImageButtonSelectionListener());
				FormData formData_15 = new FormData();
				formData_15.right = new FormAttachment( 1000, 1000, -3 );
				formData_15.top = new FormAttachment( 0, 1000, 555 );
				formData_15.width = 90;
				formData_15.height = 27;
				browseImageButton.setLayoutData(formData_15);
				browseImageButton.setText("Browse...");
			}
			{
				// Both radio buttons share this composite as parent, so SWT keeps only one
				// selected; selecting one fires events on both, and both handlers call
				// enableLocalSettings with matching values.
				useServerGlobalButton = new Button(this, SWT.RADIO);
				useServerGlobalButton.addSelectionListener(new UseServerGlobalButtonSelectionListener());
				FormData formData_18 = new FormData();
				formData_18.top = new FormAttachment( 0, 1000, 301 );
				formData_18.left = new FormAttachment( 0, 1000, 5 );
				formData_18.width = 362;
				formData_18.height = 17;
				useServerGlobalButton.setLayoutData(formData_18);
				useServerGlobalButton.setText("Use server settings");
			}
			{
				useLocalSettingsButton = new Button(this, SWT.RADIO);
				useLocalSettingsButton.addSelectionListener(new UseLocalSettingsButtonSelectionListener());
				FormData formData_19 = new FormData();
				formData_19.top = new FormAttachment( 0, 1000, 324 );
				formData_19.left = new FormAttachment( 0, 1000, 5 );
				formData_19.width = 362;
				formData_19.height = 17;
				useLocalSettingsButton.setLayoutData(formData_19);
				useLocalSettingsButton.setText("Use local settings");
				

			}
			{
				// Holds the archive and display check boxes added below; enableLocalSettings
				// enables or disables it together with them.
				localsettings = new Group(this, SWT.NONE);

				FormData formData_20 = new FormData();
				formData_20.top = new FormAttachment( 0, 1000, 347 );
				formData_20.left = new FormAttachment( 0, 1000, 12 );
				formData_20.right = new FormAttachment( 1000, 1000, -6 );
				formData_20.width = 481;
				formData_20.height = 183;
				localsettings.setLayoutData(formData_20);
				
				FormLayout localsettingslayout = new FormLayout();
				localsettings.setLayout(localsettingslayout);
			}
			{
				chkAutoSignIn = new Button(this, SWT.CHECK);
				FormData formData_10 = new FormData();
				// Two-argument FormAttachment uses the default denominator 100, so numerator 0
				// with offset 584 places the top 584 pixels down.
				formData_10.top = new FormAttachment( 0, 584 );
				formData_10.left = new FormAttachment( 0, 3 );
				formData_10.width = 361;
				formData_10.height = 18;
				chkAutoSignIn.setLayoutData(formData_10);
				chkAutoSignIn.setText("Auto sign in my favorite places");
			}
			{
				placeContentTabbutton = new Button(this, SWT.CHECK | SWT.LEFT);
				FormData placeContentTabbuttonLData = new FormData();
				placeContentTabbuttonLData.left =  new FormAttachment(0, 1000, 3);
				// From here the check boxes form a chain, each top 6 pixels below the previous
				// control, so moving chkAutoSignIn moves everything under it.
				placeContentTabbuttonLData.top =  new FormAttachment(chkAutoSignIn, 6);
				placeContentTabbuttonLData.width = 373;
				placeContentTabbuttonLData.height = 18;
				placeContentTabbutton.setLayoutData(placeContentTabbuttonLData);
				placeContentTabbutton.setText("Place web content tabs below chat area");
			}			
			{
				
				placeWindowbutton = new Button(this, SWT.CHECK);
				FormData placeWindowbuttonLData = new FormData();
				placeWindowbuttonLData.top =  new FormAttachment(placeContentTabbutton, 6);
				placeWindowbuttonLData.left =  new FormAttachment(0, 3);
				placeWindowbuttonLData.width = 361;
				placeWindowbuttonLData.height = 18;
				placeWindowbutton.setLayoutData(placeWindowbuttonLData);
				
				placeWindowbutton.setText("Open each place in separate dialog");
			}
			{
				chkEnableTracing = new Button(this, SWT.CHECK);
				chkEnableTracing.addSelectionListener(new ChkEnableTracingSelectionListener());
				FormData formData_14 = new FormData();
				formData_14.top = new FormAttachment(placeWindowbutton, 6);
				formData_14.left = new FormAttachment( 0, 3 );
				formData_14.width = 148;
				formData_14.height = 18;
				chkEnableTracing.setLayoutData(formData_14);
				chkEnableTracing.setText("Enable Tracing");
			}
			{
				// Read-only trace path shown in the widget background colour; only the Browse
				// dialog changes it.
				txtTraceFilePath = new Text(this, SWT.NONE);
				txtTraceFilePath.setEditable(false);
				txtTraceFilePath.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
				FormData formData_2 = new FormData();
				formData_2.left = new FormAttachment( 0, 151 );
				formData_2.top = new FormAttachment(placeWindowbutton, 5);
				// Numerator 100 of the default 100 means the right edge of the parent, minus 97
				// pixels, which leaves room for the 90-pixel Browse button.
				formData_2.right = new FormAttachment(100,-97);
				formData_2.width = 251;
				formData_2.height = 19;
				txtTraceFilePath.setLayoutData(formData_2);
			}
			{
				browseButton = new Button(this, SWT.NONE);
				browseButton.addSelectionListener(new BrowseButtonSelectionListener());
				FormData formData_3 = new FormData();
				// Top aligned 4 pixels above the tracing check box and left edge aligned with the
				// image Browse button, so the two Browse buttons line up.
				formData_3.top = new FormAttachment(chkEnableTracing, -4, SWT.TOP);
				formData_3.left = new FormAttachment(browseImageButton, 0, SWT.LEFT);
				formData_3.width = 90;
				formData_3.height = 27;
				browseButton.setLayoutData(formData_3);
				browseButton.setText("Browse...");
			}
			{
				chkbuttonqrs = new Button(this, SWT.CHECK | SWT.LEFT);
				chkbuttonqrs.setText("Enable QRS forms view");
				FormData chkbuttonqrsLData = new FormData();
				chkbuttonqrsLData.top =  new FormAttachment(chkEnableTracing, 6);
				chkbuttonqrsLData.left =  new FormAttachment(0, 1000, 3);
				chkbuttonqrsLData.width = 361;
				chkbuttonqrsLData.height = 21;
				chkbuttonqrs.setLayoutData(chkbuttonqrsLData);
				chkbuttonqrs.addSelectionListener(new org.eclipse.swt.events.SelectionAdapter() {
					public void widgetSelected(org.eclipse.swt.events.SelectionEvent evt) {
					}
				});
			}
			// Translation check box: its handler enables the server URL field to match and marks
			// both the settings and the translation flags as modified.
			Translation = new Button(this, SWT.CHECK | SWT.LEFT);
			Translation.setText("Enable Translation Service");
			FormData TranslationLData = new FormData();
			TranslationLData.top =  new FormAttachment(chkbuttonqrs, 6);
			TranslationLData.left =  new FormAttachment(0, 1000, 3);
			TranslationLData.width = 361;
			TranslationLData.height = 21;
			Translation.setLayoutData(TranslationLData);
			Translation.addSelectionListener(new org.eclipse.swt.events.SelectionAdapter() {
				public void widgetSelected(org.eclipse.swt.events.SelectionEvent evt) {
					try
					{
						m_bSettingsUpdated = true;
						if(Translation.getSelection() == true)
						{
							txtTranslationServerUrl.setEnabled(true);
						}
						else
						{
							txtTranslationServerUrl.setEnabled(false);

						}
						isTranslationServiceModify =true;	
					}
					catch(RuntimeException e){

					}
				}

			});	

			txtTranslationServerUrl = new Text(this,SWT.BORDER);		
			FormData ServerAddressLData = new FormData();
			ServerAddressLData.right = new FormAttachment( 1000, 1000, -5 );
			ServerAddressLData.left = new FormAttachment( 0, 1000, 148);
			ServerAddressLData.width = 340;
			ServerAddressLData.height = 17;
			ServerAddressLData.top = new FormAttachment( Translation, 5 );
			txtTranslationServerUrl.setLayoutData(ServerAddressLData);
			// ModifyListener also fires on programmatic setText, which is why the constructor
			// resets the flag after loading.
			txtTranslationServerUrl.addModifyListener(new ModifyListener(){
				@Override
				public void modifyText(ModifyEvent arg0) {
					isTranslationServiceModify= true;
				}					  
			});		


			label1 = new Label(this,SWT.NONE);
			label1.setText("WTS Server Address");
			FormData label1LData = new FormData();
			label1LData.top =  new FormAttachment(Translation, 5);
			label1LData.left =  new FormAttachment(0, 1000, 12);
			label1LData.width = 124;
			label1LData.height = 20;
			label1.setLayoutData(label1LData);

			{
				versionLabel = new Label(this, SWT.NONE);
				FormData formData_11 = new FormData();
				formData_11.top = new FormAttachment( label1, 5 );
				formData_11.left = new FormAttachment( 0, 1000, 12 );
				formData_11.width = 481;
				formData_11.height = 18;
				versionLabel.setLayoutData(formData_11);
				// getHeaders with an empty locale returns the raw manifest headers; the label
				// shows the Bundle-Version value.
				versionLabel.setText("Version " + Activator.getDefault().getBundle().getHeaders("").get("Bundle-Version"));
			}
			{
				lblCopyRight = new Label(this, SWT.NONE);
				lblCopyRight.setText("Copyright \u00A9 2016 Example Software,  Sample Works Co. All Rights Reserved.");
				FormData formData_4 = new FormData();
				formData_4.top = new FormAttachment( versionLabel, 5 );
				formData_4.left = new FormAttachment( 0, 1000, 12 );
				formData_4.width = 474;
				formData_4.height = 18;
				lblCopyRight.setLayoutData(formData_4);
			}
			{
				// Check boxes inside the local settings group use the group's own FormLayout,
				// stacked about 19 pixels apart starting at 0.
				processAlertsOnButton = new Button(localsettings, SWT.CHECK);

				FormData formData_21 = new FormData();
				formData_21.top = new FormAttachment( 0, 1000, 0 );
				formData_21.left = new FormAttachment( 0, 1000, 5 );
				formData_21.width = 396;
				formData_21.height = 18;
				processAlertsOnButton.setLayoutData(formData_21);
				processAlertsOnButton.setText("Process alerts on archive text");

			}
			{
				DisableSendButton = new Button(localsettings, SWT.CHECK);
				FormData formData_22 = new FormData();
				formData_22.width = 396;
				formData_22.height = 18;
				formData_22.top = new FormAttachment( 0, 1000, 19 );
				formData_22.left = new FormAttachment( 0, 1000, 5 );
				DisableSendButton.setLayoutData(formData_22);
				DisableSendButton.setText("Disable \"send\" button until archive has been received");

			}
			{
				GetArchivebutton = new Button(localsettings, SWT.CHECK);

				FormData formData_23 = new FormData();
				formData_23.width = 396;
				formData_23.height = 18;
				formData_23.left = new FormAttachment( 0, 1000, 5 );
				formData_23.top = new FormAttachment( 0, 1000, 38 );
				GetArchivebutton.setLayoutData(formData_23);
				GetArchivebutton.setText("Display \"Get Archive\" button");

			}
			{
				automaticallyRetrieveArchiveButton = new Button(localsettings, SWT.CHECK);

				FormData formData_24 = new FormData();
				formData_24.width = 396;
				formData_24.height = 18;
				formData_24.top = new FormAttachment( 0, 1000, 57 );
				formData_24.left = new FormAttachment( 0, 1000, 5 );
				automaticallyRetrieveArchiveButton.setLayoutData(formData_24);
				automaticallyRetrieveArchiveButton.setText("Automatically retrieve archive text on entering a place");

			}
			{
				useMilitaryTimeButton = new Button(localsettings, SWT.CHECK);

				FormData formData_25 = new FormData();
				formData_25.width = 396;
				formData_25.height = 18;
				formData_25.top = new FormAttachment( 0, 1000, 76 );
				formData_25.left = new FormAttachment( 0, 1000, 5 );
				useMilitaryTimeButton.setLayoutData(formData_25);
				useMilitaryTimeButton.setText("Use Military time format to display messages");

			}
			{
				useServerTimeButton = new Button(localsettings, SWT.CHECK);

				FormData formData_26 = new FormData();
				formData_26.width = 396;
				formData_26.height = 18;
				formData_26.left = new FormAttachment( 0, 1000, 5 );
				formData_26.top = new FormAttachment( 0, 1000, 96 );
				useServerTimeButton.setLayoutData(formData_26);
				useServerTimeButton.setText("Use server time to display messages");

			}
			{
				useCompressionToButton = new Button(localsettings, SWT.CHECK);

				FormData formData_27 = new FormData();
				formData_27.width = 396;
				formData_27.height = 18;
				formData_27.top = new FormAttachment( 0, 1000, 115 );
				formData_27.left = new FormAttachment( 0, 1000, 5 );
				useCompressionToButton.setLayoutData(formData_27);
				useCompressionToButton.setText("Use compression to retrieve archive");

			}
			{
				displaySessionHostButton = new Button(localsettings, SWT.CHECK);

				FormData formData_28 = new FormData();
				formData_28.width = 396;
				formData_28.height = 18;
				formData_28.left = new FormAttachment( 0, 1000, 5 );
				formData_28.top = new FormAttachment( 0, 1000, 134 );
				displaySessionHostButton.setLayoutData(formData_28);
				displaySessionHostButton.setText("Display session host name on tab");

			}
			{
				displayWebContentButton = new Button(localsettings, SWT.CHECK);

				FormData formData_29 = new FormData();
				formData_29.width = 396;
				formData_29.height = 18;
				formData_29.top = new FormAttachment( 0, 1000, 153 );
				formData_29.left = new FormAttachment( 0, 1000, 5 );
				displayWebContentButton.setLayoutData(formData_29);
				displayWebContentButton.setText("Display web content (files, notes, bookmarks...)");

			}
			
			
			// Top-level tab order; the groups are entries of their own, and their inner order
			// comes from their own tab lists.
			setTabList(new Control[] {grpServerPlaces, useServerGlobalButton, 
					useLocalSettingsButton, localsettings, txtImageFilePath, browseImageButton, 
					chkAutoSignIn, placeContentTabbutton, placeWindowbutton, chkEnableTracing, 
					browseButton, Translation, txtTranslationServerUrl });
			
			// Layout is applied before the settings are loaded into the widgets.
			this.layout();



			// Registers for settings events; allowChanges is the only place that removes this
			// listener.
			m_ITCSettings = Activator.getDefault().getITCSettings();	
			m_ITCSettings.addSettingsListener(this);

			// loadSettings must run first because loadCommunities looks up the default community
			// in the m_ServerURLs table that loadSettings fills.
			loadSettings();	
			loadCommunities();
			// Loading called setText on the translation URL field, which fired its modify
			// listener, so the flag is cleared to mean "changed by the user".
			isTranslationServiceModify = false;
			System.out.println("open prefrence....................");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Routes disposal of the panel to nullWidgetDisposed.
	 */
	private class ThisDisposeListener implements DisposeListener{
		public void widgetDisposed(DisposeEvent e) {
			nullWidgetDisposed(e);
		}	
	}	
	public void dispose() {
		super.dispose();
	}
	protected void checkSubclass() {
		// Disable the check that prevents subclassing of SWT components
	}

	/**
	 * Forwards clicks on the image Browse button to do_browseImageButton_widgetSelected.
	 */
	private class BrowseImageButtonSelectionListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			do_browseImageButton_widgetSelected(e);
		}
	}
	/**
	 * Forwards combo selections to do_cmbCommunities_widgetSelected, which swaps in the chosen
	 * community's URL and credentials.
	 */
	private class CmbCommunitiesSelectionListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			do_cmbCommunities_widgetSelected(e);
		}
	}


	/**
	 * Attached to the URL, user name and password fields; losing focus on any of them calls
	 * UpdateURLData.
	 */
	private class TxtServerURLFocusListener extends FocusAdapter {
		public void focusLost(FocusEvent e) {
			do_txtServerURL_focusLost(e);
		}
	}

	private class BrowseButtonSelectionListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			do_browseButton_widgetSelected(e);
		}
	}
	/**
	 * Opens an open-file dialog filtered to log, text or all files; the dialog returns null on
	 * cancel, and a null or blank result leaves the existing trace path untouched, so a chosen
	 * path like " C:\t.log " is stored as "C:\t.log".
	 */
	protected void do_browseButton_widgetSelected(SelectionEvent e) {
		try
		{
			String tmpStrFilePath = "";

			FileDialog tmpFileDialog = new FileDialog(getShell(), SWT.OPEN);

			tmpFileDialog.setText("Specify path for trace file");

			tmpFileDialog.setFilterNames(new String[] {"Log Files (*.log)", "Text Files (*.txt)", "All Files (*.*)"});
			tmpFileDialog.setFilterExtensions(new String[] {"*.log", "*.txt", "*.*"});

			tmpStrFilePath = tmpFileDialog.open();

			if(tmpStrFilePath != null && tmpStrFilePath.trim().length() > 0)
			{
				txtTraceFilePath.setText(tmpStrFilePath.trim());
			}			

		}
		catch(Exception ex)
		{
			Activator.getDefault().log(Level.SEVERE, "ITCmpPreferencePage: do_browseButton_widgetSelected(): " + ex.getMessage()); 
		}
	}
	private class ChkEnableTracingSelectionListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			chkEnableTracingWidgetSelected(e);
		}
	}
	/**
	 * Toggling tracing marks the settings as changed and enables the Browse button only while
	 * tracing is on.
	 */
	protected void chkEnableTracingWidgetSelected(SelectionEvent e) {
		try
		{
			m_bSettingsUpdated = true;
			
			if (chkEnableTracing.getSelection()) {
				browseButton.setEnabled(true);
			}
			else {
				browseButton.setEnabled(false);
			}
		}
		catch(Exception ex)
		{
			Activator.getDefault().log(Level.SEVERE, "ITCmpPreferencePage: chkEnableTracingWidgetSelected(): " + ex.getMessage()); 
		}
	}
	private class BtnRefreshSelectionListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			btnRefreshWidgetSelected(e);
		}
	}
	/**
	 * Order of steps: store the current fields, clear the results, copy the proxy values into the
	 * settings and save them, then validate the inputs and fetch.
	 */
	protected void btnRefreshWidgetSelected(SelectionEvent e) {
		try {
			
			// Stores the visible URL and credentials for the selected community before anything is
			// saved or fetched.
			UpdateURLData();
			
			txtResults.setText("");
			// The constructor normally sets this field; if it is still null it is fetched and read
			// from storage here.
			if(m_ITCSettings == null)
			{
				m_ITCSettings = Activator.getDefault().getITCSettings();	
				m_ITCSettings.readSettings();
			}
			
			m_ITCSettings.setEnableProxy(button_proxy.getSelection());
			m_ITCSettings.setProxyType(_proxyType);
			m_ITCSettings.setProxyHost(_proxyHost);
			m_ITCSettings.setProxyPort(_proxyPort);
			m_ITCSettings.setProxyUserName(_proxyUserName);
			m_ITCSettings.setProxyPassword(_proxyPassword);
			m_ITCSettings.setProxyTimeout(_proxyTimeout);	
		} catch (Exception e1) {
			e1.printStackTrace();
			m_ITCSettings.setEnableProxy(false);
		}
			// saveSettings runs whether or not the proxy block failed.
			m_ITCSettings.saveSettings();
		try
		{
			if (this.text_password.getText()== null ||
					this.text_userName.getText()== null ||
					this.txtServerURL.getText()== null) {
				return;
			}
			// The URL must be non-empty and both credentials non-empty; each failed check shows
			// its message in txtResults and in a dialog.
			if (this.txtServerURL.getText().length() > 0) { 
				if (this.text_password.getText().length() > 0
						&& this.text_userName.getText().length() > 0 ){
					  // "na" in any case is a placeholder, so a user name of "NA" or "na" is
					  // rejected as if it were not set.
					  if ( !this.text_password.getText().equalsIgnoreCase("na")
								&& !this.text_userName.getText().equalsIgnoreCase("na")
								&& !this.txtServerURL.getText().equalsIgnoreCase("na") ){
						  	// syncExec runs the runnable on the UI thread; called from this UI
						  	// handler it finishes before returning, so the place list fetch and
						  	// then the global configuration fetch run in order.
						  	Display.getDefault().syncExec(new Runnable() {
								public void run() {
								// The community ID is the combo data stored under the selected
								// index; with no selection the index is -1, and the key "-1" holds
								// no ID.
								String communityID = (String)  cmbCommunities.getData( String.valueOf(cmbCommunities.getSelectionIndex())); 
									Activator.getDefault().getITCSettings().fetchServerPlaces(txtServerURL.getText(), text_userName.getText(), text_password.getText(), false,communityID);
									Activator.getDefault().getITManageApplication().fetchGlobalConfigurationSettings(txtServerURL.getText(), false, text_userName.getText(), text_password.getText(), communityID);
		
										
								}
							});
					  }
					  else{
						  serverPlacesListRetrievalFailed("Please specify correct User Name or Password to retrieve place list");
							MessageDialog.openInformation(getShell(), "Instant TeamSessions","Please specify correct  User Name or Password to retrieve place list"); 
					  }
					}else{
						serverPlacesListRetrievalFailed("Please specify User Name or Password to retrieve place list");
						MessageDialog.openInformation(getShell(), "Instant TeamSessions","Please specify User Name or Password to retrieve place list"); 
					}
				
			} else {
				serverPlacesListRetrievalFailed("Please specify URL to retrieve place list");
				MessageDialog.openInformation(getShell(), "Instant TeamSessions","Please specify URL to retrieve place list"); 
			}
			

		}
		catch(Exception ex)
		{
			Activator.getDefault().log(Level.SEVERE, "ITCmpPreferencePage: btnRefreshWidgetSelected(): " + ex.getMessage()); 
		}
	}
	/**
	 * If allowChanges(true) was called, changes are saved without asking; otherwise the user is
	 * asked only when the tracing or translation check box was toggled. Failures are logged.
	 */
	protected void nullWidgetDisposed(DisposeEvent e) {
		try
		{


			if(m_bSaveChanges)
			{
				saveChanges();
			}
			else if(m_bSettingsUpdated)
			{
				if(MessageDialog.openConfirm(getShell(), "Instant TeamSessions", "Settings have been modified.\n\n Select OK to save changes"))
				{
					saveChanges();
				}
			}
		}
		catch(Exception ex)
		{
			Activator.getDefault().log(Level.SEVERE, "ITCmpPreferencePage: nullWidgetDisposed(): " + ex.getMessage()); 
		}
	}
	/**
	 * Fills every widget from the stored defaults: the settings object reloads its defaults first,
	 * then each control and the proxy working copy are set from it, and the community fields are
	 * refreshed at the end.
	 */
	public void loadDefaultSetting() {

		try
		{

			m_ITCSettings.readDefaultSettings();
			chkEnableTracing.setSelection(m_ITCSettings.EnableTracing());
			if (!m_ITCSettings.EnableTracing()) {
				browseButton.setEnabled(false);
			}
			else {
				browseButton.setEnabled(true);
			}
			Translation.setSelection(m_ITCSettings.EnableTranslation());
			if(!m_ITCSettings.EnableTranslation())
			{			
				txtTranslationServerUrl.setEnabled(false);
			}
			else
			{
				txtTranslationServerUrl.setEnabled(true);
			}	
			// setText fires the translation field's modify listener, so after defaults load
			// isTranslationServiceModify is true and a later save calls RetrieveSettings.
			txtTranslationServerUrl.setText(m_ITCSettings.TranslationServerURL());
			txtTraceFilePath.setText(m_ITCSettings.TraceFilePath());
			txtImageFilePath.setText(m_ITCSettings.BrandingImageFilePath());
			chkAutoSignIn.setSelection(m_ITCSettings.EnableAutoSignIn());
			placeWindowbutton.setSelection(m_ITCSettings.EnableSinglePlaceWindow());
			placeContentTabbutton.setSelection(m_ITCSettings.isEnablePlaceContentTab());		
			// Writes the check box value straight back into the settings object during loading.
			m_ITCSettings.setEnablePlaceContentTab(placeContentTabbutton.getSelection());
			chkbuttonqrs.setSelection(m_ITCSettings.isEnableQrsview());
			useLocalSettingsButton.setSelection(m_ITCSettings.UseLocalSettings());
			if (!m_ITCSettings.UseLocalSettings())
			{
				useServerGlobalButton.setSelection(true);
			}
			else
			{
				useServerGlobalButton.setSelection(false);
			}
			processAlertsOnButton.setSelection(m_ITCSettings.ProcessArchiveAlerts());
			DisableSendButton.setSelection(m_ITCSettings.DisableSendButton());
			GetArchivebutton.setSelection(m_ITCSettings.DisplayArchiveButton());
			automaticallyRetrieveArchiveButton.setSelection(m_ITCSettings.AutoRetrieveArchive());
			useMilitaryTimeButton.setSelection(m_ITCSettings.UseMilitaryTime());
			useServerTimeButton.setSelection(m_ITCSettings.UseServerTime());
			useCompressionToButton.setSelection(m_ITCSettings.UseCompression());
			displaySessionHostButton.setSelection(m_ITCSettings.DisplayHostName());
			displayWebContentButton.setSelection(m_ITCSettings.DisplayWebContent());

			button_proxy.setSelection(m_ITCSettings.isEnableProxy());
			// The configure button follows the proxy check box.
			button_proxyconfig.setEnabled(button_proxy.getSelection());
			_proxyType = m_ITCSettings.getProxyType();
			_proxyHost = m_ITCSettings.getProxyHost();
			_proxyPort = m_ITCSettings.getProxyPort();
			_proxyUserName = m_ITCSettings.getProxyUserName();
			_proxyPassword = m_ITCSettings.getProxyPassword();
			_proxyTimeout = m_ITCSettings.getProxyTimeout();
			enableLocalSettings(m_ITCSettings.UseLocalSettings());


			// Replaces the working URL table with a copy from the settings, then refreshes the
			// combo and fields from that copy.
			m_ServerURLs = (Hashtable<String, ITSUrlData>) m_ITCSettings.ServerURLs().clone();
			loadCommunities();
		}
		catch(Exception ex)
		{
			Activator.getDefault().log(Level.SEVERE, "ITCmpPreferencePage: loadSettings(): " + ex.getMessage()); 
		}
	}

	/**
	 * Same widget filling as loadDefaultSetting but from the saved settings; it does not call
	 * loadCommunities, which the constructor calls right after it.
	 */
	private void loadSettings() {



		try
		{

			m_ITCSettings.readSettings();
			chkEnableTracing.setSelection(m_ITCSettings.EnableTracing());
			if (!m_ITCSettings.EnableTracing()) {
				browseButton.setEnabled(false);
			}
			else {
				browseButton.setEnabled(true);
			}
			Translation.setSelection(m_ITCSettings.EnableTranslation());
			if(!m_ITCSettings.EnableTranslation())
			{			
				txtTranslationServerUrl.setEnabled(false);
			}
			else
			{
				txtTranslationServerUrl.setEnabled(true);
			}	
			txtTranslationServerUrl.setText(m_ITCSettings.TranslationServerURL());
			txtTraceFilePath.setText(m_ITCSettings.TraceFilePath());
			txtImageFilePath.setText(m_ITCSettings.BrandingImageFilePath());
			chkAutoSignIn.setSelection(m_ITCSettings.EnableAutoSignIn());
			placeWindowbutton.setSelection(m_ITCSettings.EnableSinglePlaceWindow());
			placeContentTabbutton.setSelection(m_ITCSettings.isEnablePlaceContentTab());
			chkbuttonqrs.setSelection(m_ITCSettings.isEnableQrsview());
			useLocalSettingsButton.setSelection(m_ITCSettings.UseLocalSettings());
			if (!m_ITCSettings.UseLocalSettings())
			{
				useServerGlobalButton.setSelection(true);
			}
			else
			{
				useServerGlobalButton.setSelection(false);
			}
			processAlertsOnButton.setSelection(m_ITCSettings.ProcessArchiveAlerts());
			DisableSendButton.setSelection(m_ITCSettings.DisableSendButton());
			GetArchivebutton.setSelection(m_ITCSettings.DisplayArchiveButton());
			automaticallyRetrieveArchiveButton.setSelection(m_ITCSettings.AutoRetrieveArchive());
			useMilitaryTimeButton.setSelection(m_ITCSettings.UseMilitaryTime());
			useServerTimeButton.setSelection(m_ITCSettings.UseServerTime());
			useCompressionToButton.setSelection(m_ITCSettings.UseCompression());
			displaySessionHostButton.setSelection(m_ITCSettings.DisplayHostName());
			displayWebContentButton.setSelection(m_ITCSettings.DisplayWebContent());

			button_proxy.setSelection(m_ITCSettings.isEnableProxy());
			// Only enables the configure button; when proxy is off the button keeps the disabled
			// state it was created with.
			if(button_proxy.getSelection() == true){
				button_proxyconfig.setEnabled(true);
			}
			_proxyType = m_ITCSettings.getProxyType();
			_proxyHost = m_ITCSettings.getProxyHost();
			_proxyPort = m_ITCSettings.getProxyPort();
			_proxyUserName = m_ITCSettings.getProxyUserName();
			_proxyPassword = m_ITCSettings.getProxyPassword();
			_proxyTimeout = m_ITCSettings.getProxyTimeout();
			enableLocalSettings(m_ITCSettings.UseLocalSettings());


			// Copy of the stored table, so edits in the panel do not reach the settings object
			// until saveChanges.
			m_ServerURLs = (Hashtable<String, ITSUrlData>) m_ITCSettings.ServerURLs().clone();
		}
		catch(Exception ex)
		{
			Activator.getDefault().log(Level.SEVERE, "ITCmpPreferencePage: loadSettings(): " + ex.getMessage()); 
		}
	}
	/**
	 * Rebuilds the community combo from the community service, then shows the default community
	 * and its URL and credentials; any failure is logged and leaves the fields as they were.
	 */
	private void loadCommunities() {

		try
		{
			cmbCommunities.removeAll();
			CommunityServiceInternal tmpCommunityServiceInternal = (CommunityServiceInternal)ServiceHub.getService(CommunityService.SERVICE_TYPE);
			// Each item is wrapped in its own try, so one bad community does not stop the rest
			// from being listed.
			for (int i =0; i < tmpCommunityServiceInternal.getAllCommunities().size();i++)
			{try
			{
				Community tmpCommunity = (Community)tmpCommunityServiceInternal.getAllCommunities().get(i);

				// Only communities whose lower-cased text contains a fixed product marker are
				// listed; the match ignores case.
				if (tmpCommunity.toString().toLowerCase().indexOf("sametime") >-1 ){
					try{
						 cmbCommunities.add(tmpCommunity.getHost());
						 // After add, the new item's index is getItemCount() - 1; for example, the
						 // third listed community gets index 2 and its ID is stored under the key
						 // "2".
						 cmbCommunities.setData(String.valueOf(cmbCommunities.getItemCount()-1), (String) tmpCommunity.getId());
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			}

			// Combo text is cut from the default community's text: it starts 12 characters after
			// the start of the "::marker::" token, which is the token's own length, and ends at
			// the next "::", so "a::<marker>::abc::z" yields "abc".
			cmbCommunities.setText( tmpCommunityServiceInternal.getDefaultCommunity().toString().substring(tmpCommunityServiceInternal.getDefaultCommunity().toString().indexOf("::Sametime::") +  12, (tmpCommunityServiceInternal.getDefaultCommunity().toString().indexOf("::",  tmpCommunityServiceInternal.getDefaultCommunity().toString().indexOf("::Sametime::") +  12))));
			// Looks up the default community's entry by its ID in the working table.
			ITSUrlData urlData = (ITSUrlData) m_ServerURLs.get((String)tmpCommunityServiceInternal.getDefaultCommunity().getId());  

				txtServerURL.setText( urlData.getServerURL());
			
				// A stored "na" user name or password is replaced with the credentials the
				// application holds for that community before the fields are filled.
				if (urlData.getUserName().equalsIgnoreCase("na")){
					urlData.setUserName(Activator.getDefault().getITManageApplication().getUserName(tmpCommunityServiceInternal.getDefaultCommunity().getId()));
				}
				if (urlData.getPassword().equalsIgnoreCase("na")){
					urlData.setPassword(Activator.getDefault().getITManageApplication().getUserPassword(tmpCommunityServiceInternal.getDefaultCommunity().getId()));
				}
				
				
				text_userName.setText(urlData.getUserName());
				text_password.setText(urlData.getPassword());
				
		}
		catch(Exception ex)
		{


			Activator.getDefault().log(Level.SEVERE, "ITCmpPreferencePage: loadCommunities(): " + ex.toString()); 
		}

	}
	/**
	 * Called from outside to end editing: true saves at once, and either value sets the
	 * dispose-time behaviour and detaches the page from settings events.
	 */
	public void allowChanges(boolean Value) 
	{
		if (Value)
			saveChanges();

		m_bSaveChanges = Value;	
		m_ITCSettings.removeSettingsListener(this);
	}
	/**
	 * Copies every widget value into the settings object, saves it and reads it back; the steps
	 * before the try run first so the table being saved includes the visible fields.
	 */
	private void saveChanges() 
	{
		
		// Captures the currently shown community's URL and credentials into m_ServerURLs before
		// the table is copied into the settings.
		UpdateURLData();
		saveGlobalData();
		try
		{
			// The single server URL setting is cleared; per-community URLs go through ServerURLs
			// below.
			m_ITCSettings.ServerURL("");

			m_ITCSettings.setEnableQrsview(chkbuttonqrs.getSelection());
			m_ITCSettings.EnableTracing(chkEnableTracing.getSelection());
			m_ITCSettings.TraceFilePath(txtTraceFilePath.getText().trim());
			m_ITCSettings.EnableAutoSignIn(chkAutoSignIn.getSelection());
			m_ITCSettings.setEnableSinglePlaceWindow(placeWindowbutton.getSelection());
			m_ITCSettings.setEnablePlaceContentTab(placeContentTabbutton.getSelection());
			m_ITCSettings.BrandingImageFilePath(txtImageFilePath.getText().trim());
			m_ITCSettings.EnableTranslation(Translation.getSelection());
			// The translation URL is written only while translation is enabled, so a disabled
			// service keeps its previously stored URL.
			if (Translation.getSelection())
			{
				m_ITCSettings.TranslationServerURL(txtTranslationServerUrl.getText().trim());
			}
			m_ITCSettings.UseLocalSettings(useLocalSettingsButton.getSelection());
			m_ITCSettings.ProcessArchiveAlerts(processAlertsOnButton.getSelection()); 
			m_ITCSettings.DisableSendButton(DisableSendButton.getSelection());
			m_ITCSettings.DisplayArchiveButton(GetArchivebutton.getSelection());
			m_ITCSettings.AutoRetrieveArchive(automaticallyRetrieveArchiveButton.getSelection());
			m_ITCSettings.UseMilitaryTime(useMilitaryTimeButton.getSelection());
			m_ITCSettings.UseServerTime(useServerTimeButton.getSelection());
			m_ITCSettings.UseCompression(useCompressionToButton.getSelection());
			m_ITCSettings.DisplayHostName(displaySessionHostButton.getSelection());
			m_ITCSettings.DisplayWebContent(displayWebContentButton.getSelection());


			// Hands the settings object a copy of the working table.
			m_ITCSettings.ServerURLs((Hashtable<String, ITSUrlData>) m_ServerURLs.clone());

			m_ITCSettings.setEnableProxy(button_proxy.getSelection());
			m_ITCSettings.setProxyType(_proxyType);	
			m_ITCSettings.setProxyHost(_proxyHost);
			m_ITCSettings.setProxyPort(_proxyPort);
			m_ITCSettings.setProxyUserName(_proxyUserName);
			m_ITCSettings.setProxyPassword(_proxyPassword);
			m_ITCSettings.setProxyTimeout(_proxyTimeout);
			// Saves, then reads back, so the settings object holds what was written.
			m_ITCSettings.saveSettings();
			m_ITCSettings.readSettings();
			// Translation settings are fetched again only when the translation check box or URL
			// changed since loading.
			if(isTranslationServiceModify==true)
			{
				
				m_ITCSettings.RetrieveSettings();
			}
		}
		catch(Exception ex)
		{
			Activator.getDefault().log(Level.SEVERE, "ITCmpPreferencePage: saveChanges(): " + ex.getMessage()); 
		}

	}
	/**
	 * Logs the failure and shows a friendlier message in txtResults; substrings are tested in
	 * order and the first match wins, so "java.lang.NumberFormatException: For input" shows
	 * "Invalid Server Name : " followed by the original text.
	 */
	public void serverPlacesListRetrievalFailed(String ExceptionDescription) {
		Activator.getDefault().log(Level.SEVERE, "Error:  server Places List Retrieval Failed: " + ExceptionDescription); 

		if(ExceptionDescription.contains("Value is null"))
		{
			txtResults.setText("Invalid Domain name or username : " + ExceptionDescription);
		} 
		else if (ExceptionDescription.contains("Premature end of file")){
			txtResults.setText("Invalid URL : " + ExceptionDescription);
		}
		else if (ExceptionDescription.contains("Unknown protocol")){
			txtResults.setText("Invalid URL : " + ExceptionDescription);
		}
		else if (ExceptionDescription.contains("Host name may not be null")){
			txtResults.setText("Invalid URL : " + ExceptionDescription);
		}
		else if (ExceptionDescription.contains("java.lang.NumberFormatException")){
			txtResults.setText("Invalid Server Name : " + ExceptionDescription);
		}
		else if (ExceptionDescription.contains("White spaces are required between")){
			// This match replaces the original text with an access message instead of appending
			// it.
			txtResults.setText("Unable to fetch XML feed from Server - Unauthorized access. Make sure you are in the ACL of the database.");
		}
		else if (ExceptionDescription.contains("Invalid uri")){
			txtResults.setText("Invalid URL :" + ExceptionDescription);
		}
		else if(ExceptionDescription.contains("javax.net.ssl.SSLHandshakeException")){
			txtResults.setText("Invalid URL :" + ExceptionDescription);
			
		}
		else
		{
			txtResults.setText("Error : " + ExceptionDescription);
		}

	}
	/**
	 * Success message for a finished place-list fetch.
	 */
	public void serverPlacesRetrieved() {
		txtResults.setText("Server places successfully retrieved.");
	}
	public void settingsUpdated() {

	}
	/**
	 * Opens an open-file dialog filtered to image types; as with the trace dialog, cancel or a
	 * blank path leaves the current image path unchanged.
	 */
	protected void do_browseImageButton_widgetSelected(SelectionEvent e) {
		try
		{
			String  tmpStrFilePath=""; 

			FileDialog tmpFileDialog = new FileDialog(getShell(), SWT.OPEN);

			tmpFileDialog.setText("Specify path for Image file");
			tmpFileDialog.setFilterNames(new String[] { "GIF Files (*.gif)", "JPEG Files (*.jpeg)", "JPG Files (*.jpg)", "PNG Files (*.png)", "All Files (*.*)" });
			tmpFileDialog.setFilterExtensions(new String[] {"*.gif", "*.jpeg", "*.jpg", "*.png", "*.*"});

			tmpStrFilePath = tmpFileDialog.open();

			if(tmpStrFilePath != null && tmpStrFilePath.trim().length() > 0)
			{
				txtImageFilePath.setText(tmpStrFilePath.trim());
			}			

		
		}
		catch(Exception ex)
		{
			Activator.getDefault().log(Level.SEVERE, "ITCmpPreferencePage: do_browseImageButton_widgetSelected(): " + ex.getMessage()); 
		}
	}
	/**
	 * Shows the URL and credentials for the newly selected community, creating a table entry when
	 * none exists; any exception resets the fields to the default URL and "na" credentials.
	 */
	protected void do_cmbCommunities_widgetSelected(SelectionEvent e) {
		
		try{
			 // The selected item's index, turned to a string, is the data key that holds the
			 // community ID, which is in turn the key into m_ServerURLs.
			 ITSUrlData urlData =  (ITSUrlData) m_ServerURLs.get((String) cmbCommunities.getData(String.valueOf(cmbCommunities.getSelectionIndex())));
				if (urlData != null){
					// "na" credentials in an existing entry are replaced with the ones the
					// application holds for this community.
					if (urlData.getUserName().equalsIgnoreCase("na")){
						urlData.setUserName(Activator.getDefault().getITManageApplication().getUserName((String) cmbCommunities.getData(String.valueOf(cmbCommunities.getSelectionIndex())).toString()));
					}
					if (urlData.getPassword().equalsIgnoreCase("na")){
						urlData.setPassword(Activator.getDefault().getITManageApplication().getUserPassword((String) cmbCommunities.getData(String.valueOf(cmbCommunities.getSelectionIndex())).toString()));
					}
				}
				else
				{
					// A community with no entry gets one built from the application's credentials
					// and the default server URL from resources, and it is added to the working
					// table.
					urlData = new ITSUrlData();
					urlData.setUserName(Activator.getDefault().getITManageApplication().getUserName((String) cmbCommunities.getData(String.valueOf(cmbCommunities.getSelectionIndex())).toString()));
					urlData.setPassword(Activator.getDefault().getITManageApplication().getUserPassword((String) cmbCommunities.getData(String.valueOf(cmbCommunities.getSelectionIndex())).toString()));
					urlData.setCommunityID((String) cmbCommunities.getData(String.valueOf(cmbCommunities.getSelectionIndex())));
					urlData.setServerURL(Activator.getDefault().getResources().SERVERURL);
					m_ServerURLs.put(urlData.getCommunityID(), urlData);
				}
				text_userName.setText(urlData.getUserName());
				text_password.setText(urlData.getPassword());	
				txtServerURL.setText(urlData.getServerURL());
		}
		catch(Exception e1){
			txtServerURL.setText(Activator.getDefault().getResources().SERVERURL);
			text_userName.setText("na");
			text_password.setText("na");	
		}
	}
	/**
	 * Only when server settings are selected: for each listed community with a complete entry,
	 * reads that community's cached global configuration file and parses it. A missing entry
	 * throws inside the inner try and is logged, and the loop goes on.
	 */
	private void saveGlobalData()
	{
		try{
			if(!useLocalSettingsButton.getSelection())
			{ 
				Activator.getDefault().log(Level.SEVERE, "use global Settings Button selected" ); 

				for (int i =0; i < cmbCommunities.getItemCount();i++)
				{
					try{
						ITSUrlData urlData =   (ITSUrlData) m_ServerURLs.get((String) cmbCommunities.getData(String.valueOf(i)));
						
						// Entries with any null field are skipped.
						if (urlData.getCommunityID() == null || urlData.getUserName() == null || urlData.getPassword() == null){
							// Incomplete entries are skipped
						}
						else if (urlData.getCommunityID().trim().equalsIgnoreCase("NA") &&urlData.getUserName().trim().equalsIgnoreCase("NA") && urlData.getPassword().trim().equalsIgnoreCase("NA")){
							Activator.getDefault().log(Level.SEVERE, "saveGlobalData(): Username or password is null or na"); 
						}
							else
							{
								 String xml = null;
								 
								 try {
									 // The file is named after the community ID inside the plug-in
									 // state folder; for ID "c1" it is "<state
									 // folder>/c1_GlobalConfig.xml". A read error is logged and
									 // leaves xml null, so nothing is parsed.
									 xml = Activator.getDefault().getITCSettings().read(Activator.getDefault().getStateLocation() +  File.separator + urlData.getCommunityID() + "_GlobalConfig.xml");
								} catch (IOException e) {
									Activator.getDefault().log(Level.SEVERE, "saveGlobalData(): " + e.getMessage()); 

								}
								 
								 if (xml != null )
								 {
									 Activator.getDefault().getITManageApplication().parseGlobalConfigurationSettings(xml, urlData.getCommunityID());
									
								}
							}
		}
				catch (Exception e) {
					Activator.getDefault().log(Level.SEVERE, "Exception saveGlobalData(): " + e.getMessage()); 

				}
	}
			}
			else
			{
				Activator.getDefault().log(Level.SEVERE, "use Local Settings Button selected" ); 

			}
		}
		catch (IllegalStateException e) {
			Activator.getDefault().log(Level.SEVERE, "IllegalStateException saveGlobalData(): " + e.getMessage()); 

		}
		
		
	}
	/**
	 * Any of the three server fields losing focus stores their values for the selected community.
	 */
	protected void do_txtServerURL_focusLost(FocusEvent e) {
			UpdateURLData();
	}
	/**
	 * Builds a fresh entry from the trimmed URL, user name and password and stores it under the
	 * selected community's ID, replacing any previous entry. The log line uses the focus-lost name
	 * whichever caller runs it.
	 */
	private void UpdateURLData() {
		try{
			Activator.getDefault().log(Level.INFO, "ITCmpPreferencePage: do_txtServerURL_focusLost() " ); 

			
			
			ITSUrlData data = new  ITSUrlData(); 
			// With no selected community the stored data is null, toString throws, the exception
			// is printed and the table is left unchanged.
			data.setCommunityID((String) cmbCommunities.getData( String.valueOf(cmbCommunities.getSelectionIndex())).toString());
			data.setPassword(text_password.getText().trim());
			data.setServerURL(txtServerURL.getText().trim());
			data.setUserName(text_userName.getText().trim());
			// Removing then putting the same key gives the same result as a single put: the entry
			// is replaced.
			if (m_ServerURLs.containsKey( cmbCommunities.getData(String.valueOf(cmbCommunities.getSelectionIndex())))){				
				m_ServerURLs.remove((String) cmbCommunities.getData( String.valueOf(cmbCommunities.getSelectionIndex())));
				m_ServerURLs.put(((String) cmbCommunities.getData( String.valueOf(cmbCommunities.getSelectionIndex())).toString()), data );
			}
			else
			{
				m_ServerURLs.put(((String) cmbCommunities.getData( String.valueOf(cmbCommunities.getSelectionIndex())).toString()), data );
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
	}

	}
	/**
	 * Forwards selection events of the server-settings radio button.
	 */
	private class UseServerGlobalButtonSelectionListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			do_useServerGlobalButton_widgetSelected(e);
		}
	}
	/**
	 * Forwards selection events of the local-settings radio button.
	 */
	private class UseLocalSettingsButtonSelectionListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			do_useLocalSettingsButton_widgetSelected(e);
		}
	}
	/**
	 * Local settings radio: the check boxes are usable only while it is selected.
	 */
	protected void do_useLocalSettingsButton_widgetSelected(SelectionEvent e) {
		try{
			if(useLocalSettingsButton.getSelection()) 
			{
				enableLocalSettings(true);
			}
			else
			{
				
				enableLocalSettings(false);
			}
		}
		catch(Exception e1){
		
		}
	}
	/**
	 * Server settings radio: selecting it disables the local check boxes, and deselecting it
	 * enables them.
	 */
	protected void do_useServerGlobalButton_widgetSelected(SelectionEvent e) {
		try{
			if(useServerGlobalButton.getSelection()) 
			{
				enableLocalSettings(false);
			}
			else
			{
				enableLocalSettings(true);
			}
		}
		catch(Exception e1){

		}
	}
	/**
	 * Enables or disables the local settings group together with each of its check boxes, so every
	 * box's own state matches the group.
	 */
	public void enableLocalSettings(boolean EnableGroup )
	{
		try{
			localsettings.setEnabled(EnableGroup);
			processAlertsOnButton.setEnabled(EnableGroup);
			DisableSendButton.setEnabled(EnableGroup);
			GetArchivebutton.setEnabled(EnableGroup);
			automaticallyRetrieveArchiveButton.setEnabled(EnableGroup);
			useMilitaryTimeButton.setEnabled(EnableGroup);
			useServerTimeButton.setEnabled(EnableGroup);
			useCompressionToButton.setEnabled(EnableGroup);
			displaySessionHostButton.setEnabled(EnableGroup);
			displayWebContentButton.setEnabled(EnableGroup);


		}
		catch(Exception e)
		{
			
		}
		
	}


	

	public void settingsRead() {
		
	}
	// SET & GET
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
}
