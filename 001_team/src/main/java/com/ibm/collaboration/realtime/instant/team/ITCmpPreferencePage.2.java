/*
 * Builds an SWT preference panel that edits the plug-in's ITCSettings: a server URL, user name and
 * password for each community, proxy values, tracing, a branding image, the translation service,
 * and a group of local archive and display options. The constructor lays out the widgets and
 * registers the panel as a settings listener. It then calls loadSettings, which copies stored
 * values into the controls and into the cloned table m_ServerURLs, and loadCommunities, which
 * fills the community combo and shows the default community's server data. Edits to the server
 * fields go into m_ServerURLs through UpdateURLData when a field loses focus, on Refresh and
 * before saving; the key is the community id kept as combo data under the item's index.
 * saveChanges writes the controls, the table and the proxy strings back to the settings object and
 * persists them; it runs from allowChanges(true) and again on disposal, or after a confirmation
 * prompt when only m_bSettingsUpdated is set.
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
import org.eclipse.swt.events.SelectionListener;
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
import org.osgi.framework.Constants;

/**
 * Subclasses Composite directly, which SWT allows here only because checkSubclass is overridden
 * below; the settings-listener callbacks it implements are empty.
 */
public class ITCmpPreferencePage extends Composite implements ITISettingsListener {
	private Group localsettings;
	private Label selectCommunityLabel;
	private Button useLocalSettingsButton;
	private Button useServerGlobalButton;
	private Group grpServerPlaces;
	private Label lblServerURL;
	private Label lblResults;
	private Text txtResults;
	private Text txtTraceFilePath;
	private Text txtImageFilePath;
	private Label specifyImagePathLabel;
	private Button chkEnableTracing;
	private Button browseButton;
	private Button browseImageButton;
	private Button btnRefresh;
	/**
	 * Settings object taken from the Activator; the panel reads it on load and writes it on save
	 * or Refresh, and Refresh fetches it again if it is still null.
	 */
	private ITCSettings m_ITCSettings;
	/**
	 * Set only by the proxy checkbox, the Configure Proxy button, the QRS checkbox, the
	 * translation checkbox and the tracing checkbox; on dispose it causes a save prompt when
	 * m_bSaveChanges is false.
	 */
	private boolean m_bSettingsUpdated;
	/**
	 * Set by allowChanges; when true, disposal saves without asking.
	 */
	private boolean m_bSaveChanges;
	/**
	 * Working copy of the server data for each community, keyed by community id, loaded as a clone
	 * of the settings table and handed back as a new clone in saveChanges; Hashtable.clone copies
	 * only the table, so the ITSUrlData entries are shared with the settings object until
	 * UpdateURLData replaces them.
	 */
	private Hashtable<String, ITSUrlData> m_ServerURLs = new Hashtable<String, ITSUrlData>();
	private Text txtServerURL;
	/**
	 * Proxy values held between the proxy dialog and the settings object; they start empty, are
	 * filled by loadSettings, and are written back on Refresh and in saveChanges.
	 */
	private String _proxyType = new String();
	private String _proxyHost = new String();
	private String _proxyPort = new String();
	private String _proxyUserName = new String();
	private String _proxyPassword = new String();
	private String _proxyTimeout = new String();
	/**
	 * Becomes true once the translation checkbox or the translation server URL changes;
	 * saveChanges then calls RetrieveSettings.
	 */
	private boolean isTranslationServiceModify = false;
	ITCmpPreferencePage instance ;
	private Button Translation;
	private Combo cmbCommunities;
	private Button placeWindowbutton;
	private Button GetArchivebutton;
	private Button DisableSendButton;
	private Button processAlertsOnButton;
	private Button automaticallyRetrieveArchiveButton;
	private Button useMilitaryTimeButton;
	private Button useServerTimeButton;
	private Button useCompressionToButton;
	private Button displaySessionHostButton;
	private Button displayWebContentButton;
	
/**
 * Positions come from FormData offsets: FormAttachment(0, 1000, n) means n pixels from the top or
 * left edge, and FormAttachment(1000, 1000, -n) means n pixels in from the right edge of the
 * parent.
 */
public ITCmpPreferencePage(Composite parent, int style) {
		
		super(parent, style);
		
		// The dispose listener is added first, so the save-or-prompt logic in nullWidgetDisposed
		// runs whenever this panel is disposed.
		try {
			addDisposeListener(new ThisDisposeListener());
			
			setLayout(new FormLayout());
			
			setSize(505, 845);
			instance = this;
			
			// The server group sits 2 pixels from the top, flush left and 5 pixels in from the
			// right, 276 pixels high; it has its own FormLayout, so its children's offsets are
			// measured from the group.
			grpServerPlaces = new Group(this, SWT.NONE);
			grpServerPlaces.setText("Server Places");
			FormData formData_1 = new FormData();
			formData_1.right = new FormAttachment(1000, 1000, -5);
			formData_1.top = new FormAttachment(0, 1000, 2);
			formData_1.left = new FormAttachment(0, 1000, 0);
			formData_1.width = 494;
			formData_1.height = 276;
			grpServerPlaces.setLayoutData(formData_1);
			grpServerPlaces.setLayout(new FormLayout());
			
			// Proxy checkbox at y=244 inside the group, next to the Configure Proxy button at
			// x=209; toggling it marks the settings changed and enables that button only while the
			// box is checked.
			button_proxy = new Button(grpServerPlaces, SWT.CHECK | SWT.LEFT);
			FormData button_proxyLData = new FormData();
			button_proxyLData.width = 200;
			button_proxyLData.height = 20;
			button_proxyLData.top = new FormAttachment(0, 1000, 244);
			button_proxyLData.left =  new FormAttachment(0, 1000, 3);
			button_proxy.setLayoutData(button_proxyLData);
			button_proxy.setText(" Enable Proxy Support");
			button_proxy.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent evt) {
					m_bSettingsUpdated = true;
					if(button_proxy.getSelection()){
						button_proxyconfig.setEnabled(true);
					}
					else{
						button_proxyconfig.setEnabled(false);
					}
				}
			});	
			
			lblServerURL = new Label(grpServerPlaces, SWT.NONE);
			FormData formData_5 = new FormData();
			formData_5.left = new FormAttachment(0, 1000, 5);
			formData_5.width = 397;
			formData_5.height = 15;
			formData_5.top = new FormAttachment(0, 1000, 33);
			lblServerURL.setLayoutData(formData_5);
			lblServerURL.setText("Enter the server URL to retrieve place list from");
			
			// Its left, right and top attachments are set on formData_6 after txtResults is
			// created: 54 pixels down and 5 pixels in from both sides.
			txtServerURL = new Text(grpServerPlaces, SWT.BORDER);
			FormData formData_6 = new FormData();
			formData_6.width = 472;
			formData_6.height = 19;
			txtServerURL.setLayoutData(formData_6);
			
			lblResults = new Label(grpServerPlaces, SWT.NONE);
			FormData formData_7 = new FormData();
			formData_7.left = new FormAttachment(0, 1000, 5);
			formData_7.width = 265;
			formData_7.height = 18;
			formData_7.top = new FormAttachment(0, 1000, 182);
			lblResults.setLayoutData(formData_7);
			lblResults.setText("Results");
			
			// Read-only, wrapping text box where serverPlacesListRetrievalFailed and
			// serverPlacesRetrieved write their messages; it starts with a hint.
			txtResults = new Text(grpServerPlaces, SWT.MULTI | SWT.BORDER | SWT.READ_ONLY | SWT.WRAP);
			formData_6.right = new FormAttachment(1000, 1000, -5);
			formData_6.top = new FormAttachment(0, 1000, 54);
			formData_6.left = new FormAttachment(0, 1000, 5);
			txtResults.setText("Any errors when receiving the XML are displayed here.");
			txtResults.setBackground(SWTResourceManager.getColor(255, 255, 187));
			FormData formData_8 = new FormData();
			formData_8.left = new FormAttachment(0, 1000, 3);
			formData_8.right = new FormAttachment(1000, 1000, -7);
			formData_8.width = 472;
			formData_8.height = 27;
			formData_8.top = new FormAttachment(0, 1000, 205);
			txtResults.setLayoutData(formData_8);
			
			btnRefresh = new Button(grpServerPlaces, SWT.NONE);
			btnRefresh.addSelectionListener(new BtnRefreshSelectionListener());
			FormData formData_9 = new FormData();
			formData_9.right = new FormAttachment(1000, 1000, -7);
			formData_9.width = 114;
			formData_9.height = 27;
			formData_9.top = new FormAttachment(0, 1000, 244);
			btnRefresh.setLayoutData(formData_9);
			btnRefresh.setText("Refresh");
			
			selectCommunityLabel = new Label(grpServerPlaces, SWT.NONE);
			FormData formData_16 = new FormData();
			formData_16.top = new FormAttachment(0, 1000, 9);
			formData_16.left = new FormAttachment(0, 1000, 5);
			formData_16.width = 132;
			formData_16.height = 18;
			selectCommunityLabel.setLayoutData(formData_16);
			selectCommunityLabel.setText("Select Community");
			
			// Read-only combo of community hosts; each item's community id is stored as widget
			// data under the item's index as a string, and every lookup in m_ServerURLs goes
			// through that key. Its top sits 3 pixels above the label's top and its left edge
			// starts 6 pixels to the right of the label.
			cmbCommunities = new Combo(grpServerPlaces, SWT.READ_ONLY);
			cmbCommunities.addSelectionListener(new CmbCommunitiesSelectionListener());
			FormData formData_17 = new FormData();
			formData_17.top = new FormAttachment(selectCommunityLabel, -3, SWT.TOP);
			formData_17.left = new FormAttachment(selectCommunityLabel, 6);
			formData_17.right = new FormAttachment(1000, 1000, -8);
			formData_17.width = 380;
			formData_17.height = 21;
			cmbCommunities.setLayoutData(formData_17);
			
			// Starts disabled; loadSettings enables it when the stored proxy flag is set, and the
			// proxy checkbox toggles it afterwards.
			button_proxyconfig = new Button(grpServerPlaces, SWT.NONE);
			button_proxyconfig.setText("Configure Proxy");
			FormData button1LData = new FormData();
			button1LData.width = 129;
			button1LData.height = 27;
			button1LData.left =  new FormAttachment(0, 1000, 209);
			button1LData.top = new FormAttachment(0, 1000, 244);
			button_proxyconfig.setLayoutData(button1LData);
			button_proxyconfig.setEnabled(false);
			
			
			lblUserName = new Label(grpServerPlaces, SWT.NONE);
			FormData fd_lblUserName = new FormData();
			fd_lblUserName.height = 18;
			fd_lblUserName.width = 261;
			fd_lblUserName.left = new FormAttachment(0, 1000, 5);
			fd_lblUserName.top = new FormAttachment(0, 1000, 83);
			lblUserName.setLayoutData(fd_lblUserName);
			lblUserName.setText("User Name ");
			
			lblPassword = new Label(grpServerPlaces, SWT.NONE);
			lblPassword.setText("Password");
			FormData fd_lblPassword = new FormData();
			fd_lblPassword.left = new FormAttachment(0, 1000, 5);
			fd_lblPassword.width = 228;
			fd_lblPassword.height = 18;
			fd_lblPassword.top = new FormAttachment(0, 1000, 133);
			lblPassword.setLayoutData(fd_lblPassword);
			
			// Opening the proxy dialog marks the settings changed, so disposal will prompt to
			// save; the dialog receives this panel along with the shell.
			button_proxyconfig.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent evt) {
					m_bSettingsUpdated = true;
					ITCProxyForm itCProxyForm = new ITCProxyForm(ITCmpPreferencePage.this.getShell(),ITCmpPreferencePage.this);
					itCProxyForm.open();
				}
			});	
				
			text_userName = new Text(grpServerPlaces, SWT.BORDER);
			FormData fd_text_userName = new FormData();
			fd_text_userName.top = new FormAttachment(0, 1000, 104);
			fd_text_userName.right = new FormAttachment(1000, 1000, -5);
			fd_text_userName.left = new FormAttachment(0, 1000, 5);
			fd_text_userName.width = 472;
			fd_text_userName.height = 18;
			text_userName.setLayoutData(fd_text_userName);
			
			text_password = new Text(grpServerPlaces, SWT.BORDER);
			FormData text_pwdFormData = new FormData();
			text_pwdFormData.top = new FormAttachment(0, 1000, 154);
			text_pwdFormData.left = new FormAttachment(0, 1000, 5);
			text_pwdFormData.right = new FormAttachment(1000, 1000, -5);
			text_pwdFormData.width = 472;
			text_pwdFormData.height = 16;
			text_password.setLayoutData(text_pwdFormData);
			// Only the display is masked; getText still returns the real password that
			// UpdateURLData and Refresh read.
			text_password.setEchoChar('*');
			
			// Leaving any of the server fields stores them for the selected community, before a
			// different community can be picked in the combo.
			FocusAdapter urlDataFocusListener = new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					do_txtServerURL_focusLost(e);
				}
			};
			txtServerURL.addFocusListener(urlDataFocusListener);
			text_userName.addFocusListener(urlDataFocusListener);
			text_password.addFocusListener(urlDataFocusListener);
			
			// Tab order inside the server group follows the visual flow from the combo down to the
			// proxy controls and Refresh.
			grpServerPlaces.setTabList(new Control[]{cmbCommunities, txtServerURL, text_userName, text_password, button_proxy, button_proxyconfig, btnRefresh});
			
			// Branding image row at about y=555 to 560, just below the local settings group, which
			// ends near y=530 (347 + 183).
			specifyImagePathLabel = new Label(this, SWT.NONE);
			FormData formData_12 = new FormData();
			formData_12.left = new FormAttachment(0, 1000, 2);
			specifyImagePathLabel.setLayoutData(formData_12);
			specifyImagePathLabel.setText("Specify path to branding image");
			txtImageFilePath = new Text(this, SWT.BORDER);
			formData_12.top = new FormAttachment(0, 1000, 560);
			formData_12.width = 205;
			formData_12.height = 19;
			FormData formData_13 = new FormData();
			formData_13.top = new FormAttachment(0, 1000, 558);
			formData_13.left = new FormAttachment(0, 1000, 211);
			formData_13.width = 187;
			formData_13.height = 15;
			txtImageFilePath.setLayoutData(formData_13);
			
			browseImageButton = new Button(this, SWT.NONE);
			// The image path field stretches to 95 pixels short of the right edge, which leaves
			// room for the 90-pixel Browse button placed 3 pixels from that edge.
			formData_13.right = new FormAttachment(1000, 1000, -95);
			browseImageButton.addSelectionListener(new BrowseImageButtonSelectionListener());
			FormData formData_15 = new FormData();
			formData_15.right = new FormAttachment(1000, 1000, -3);
			formData_15.top = new FormAttachment(0, 1000, 555);
			formData_15.width = 90;
			formData_15.height = 27;
			browseImageButton.setLayoutData(formData_15);
			browseImageButton.setText("Browse...");
			
		    
			// The two radio buttons are the only radios in this parent, so they are mutually
			// exclusive; each one's listener calls enableLocalSettings, so the local group is
			// enabled only while local settings are chosen.
			useServerGlobalButton = new Button(this, SWT.RADIO);
			useServerGlobalButton.addSelectionListener(new UseServerGlobalButtonSelectionListener());
			FormData formData_18 = new FormData();
			formData_18.top = new FormAttachment(0, 1000, 301);
			formData_18.left = new FormAttachment(0, 1000, 5);
			formData_18.width = 362;
			formData_18.height = 17;
			useServerGlobalButton.setLayoutData(formData_18);
			useServerGlobalButton.setText("Use server settings");
		
			useLocalSettingsButton = new Button(this, SWT.RADIO);
			useLocalSettingsButton.addSelectionListener(new UseLocalSettingsButtonSelectionListener());
			FormData formData_19 = new FormData();
			formData_19.top = new FormAttachment(0, 1000, 324);
			formData_19.left = new FormAttachment(0, 1000, 5);
			formData_19.width = 362;
			formData_19.height = 17;
			useLocalSettingsButton.setLayoutData(formData_19);
			useLocalSettingsButton.setText("Use local settings");
			
			// Holds nine option checkboxes placed about 19 pixels apart, from y=0 to y=153;
			// enableLocalSettings enables or disables them all together.
			localsettings = new Group(this, SWT.NONE);
			FormData formData_20 = new FormData();
			formData_20.top = new FormAttachment(0, 1000, 347);
			formData_20.left = new FormAttachment(0, 1000, 12);
			formData_20.right = new FormAttachment(1000, 1000, -6);
			formData_20.width = 481;
			formData_20.height = 183;
			localsettings.setLayoutData(formData_20);
			localsettings.setLayout(new FormLayout());
				
			
			// From here down the checkboxes form a chain, each attached 6 pixels below the
			// previous control; the chain starts at y=584 (numerator 0 with the default
			// denominator of 100).
			chkAutoSignIn = new Button(this, SWT.CHECK);
			FormData formData_10 = new FormData();
			formData_10.top = new FormAttachment(0, 584);
			formData_10.left = new FormAttachment(0, 3);
			formData_10.width = 361;
			formData_10.height = 18;
			chkAutoSignIn.setLayoutData(formData_10);
			chkAutoSignIn.setText("Auto sign in my favorite places");

			placeContentTabbutton = new Button(this, SWT.CHECK | SWT.LEFT);
			FormData placeContentTabbuttonLData = new FormData();
			placeContentTabbuttonLData.left = new FormAttachment( 0, 1000, 3);
			placeContentTabbuttonLData.top = new FormAttachment(chkAutoSignIn,6);
			placeContentTabbuttonLData.width = 373;
			placeContentTabbuttonLData.height = 18;
			placeContentTabbutton.setLayoutData(placeContentTabbuttonLData);
			placeContentTabbutton.setText("Place web content tabs below chat area");

			placeWindowbutton = new Button(this, SWT.CHECK);
			FormData placeWindowbuttonLData = new FormData();
			placeWindowbuttonLData.top = new FormAttachment(placeContentTabbutton,6);
			placeWindowbuttonLData.left = new FormAttachment(0,3);
			placeWindowbuttonLData.width = 361;
			placeWindowbuttonLData.height = 18;
			placeWindowbutton.setLayoutData(placeWindowbuttonLData);
			placeWindowbutton.setText("Open each place in separate dialog");
			
			// The trace path field is not editable, so the Browse button is the only way to set
			// it, and this checkbox controls whether that button is enabled.
			chkEnableTracing = new Button(this, SWT.CHECK);
			chkEnableTracing.addSelectionListener(new ChkEnableTracingSelectionListener());
			FormData formData_14 = new FormData();
			formData_14.top = new FormAttachment(placeWindowbutton,6);
			formData_14.left = new FormAttachment(0, 3);
			formData_14.width = 148;
			formData_14.height = 18;
			chkEnableTracing.setLayoutData(formData_14);
			chkEnableTracing.setText("Enable Tracing");
			
			// Sits on the tracing checkbox's row, 151 pixels from the left and 97 pixels short of
			// the right edge, with the widget background so it looks like a label.
			txtTraceFilePath = new Text(this,SWT.NONE);
			txtTraceFilePath.setEditable(false);
			txtTraceFilePath.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
			FormData formData_2 = new FormData();
			formData_2.left = new FormAttachment(0, 151);
			formData_2.top = new FormAttachment(placeWindowbutton,5);
			formData_2.right = new FormAttachment(100, -97);
			formData_2.width = 251;
			formData_2.height = 19;
			txtTraceFilePath.setLayoutData(formData_2);
		
			browseButton = new Button(this,SWT.NONE);
			browseButton.addSelectionListener(new BrowseButtonSelectionListener());
			FormData formData_3 = new FormData();
			// Its top is 4 pixels above the tracing checkbox's top and its left edge matches the
			// image Browse button, so the two Browse buttons share one column.
			formData_3.top = new FormAttachment(chkEnableTracing, -4, SWT.TOP);
			formData_3.left = new FormAttachment(browseImageButton, 0, SWT.LEFT);
			formData_3.width = 90;
			formData_3.height = 27;
			browseButton.setLayoutData(formData_3);
			browseButton.setText("Browse...");
			
			chkbuttonqrs = new Button(this, SWT.CHECK | SWT.LEFT);
			chkbuttonqrs.setText("Enable QRS forms view");
			FormData chkbuttonqrsLData = new FormData();
			chkbuttonqrsLData.top = new FormAttachment(chkEnableTracing,6);
			chkbuttonqrsLData.left = new FormAttachment( 0, 1000, 3);
			chkbuttonqrsLData.width = 361;
			chkbuttonqrsLData.height = 21;
			chkbuttonqrs.setLayoutData(chkbuttonqrsLData);  
			// Marks the settings changed; the selection it sets is the one the user just made, so
			// the box's state does not change.
			chkbuttonqrs.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent evt) {
					m_bSettingsUpdated = true;
					if(chkbuttonqrs.getSelection()){
						chkbuttonqrs.setSelection(true);
					}
					else{
						chkbuttonqrs.setSelection(false);
					}
				}
			});		
		    
			Translation = new Button( this, SWT.CHECK | SWT.LEFT );
			Translation.setText("Enable Translation Service");
			FormData TranslationLData = new FormData();
			TranslationLData.top =   new FormAttachment(chkbuttonqrs,6);
			TranslationLData.left =  new FormAttachment( 0, 1000, 3);
			TranslationLData.width =  361;
			TranslationLData.height =  21;
			Translation.setLayoutData(TranslationLData);
			// Enables the WTS server URL field only while translation is on and flags a
			// translation change for saveChanges; runtime exceptions in the handler are ignored.
			Translation.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent evt) {
					try
					{
						m_bSettingsUpdated = true;
						if(Translation.getSelection())
						{
						    txtTranslationServerUrl.setEnabled(true);
						}
						else
						{
							txtTranslationServerUrl.setEnabled(false);
						}
						isTranslationServiceModify = true;
					}
					catch(RuntimeException e)
					{
					
					}
				}
			});
			
	        txtTranslationServerUrl = new Text( this, SWT.BORDER );
			FormData ServerAddressLData = new FormData();
			ServerAddressLData.right = new FormAttachment( 1000, 1000, -5);
			ServerAddressLData.left = new FormAttachment( 0, 1000, 148);
			ServerAddressLData.width = 340;
			ServerAddressLData.height = 17;
			ServerAddressLData.top =  new FormAttachment(Translation, 5);
			txtTranslationServerUrl.setLayoutData(ServerAddressLData);
			
			// Every text change sets the flag, including setText calls made while settings load.
			txtTranslationServerUrl.addModifyListener(new ModifyListener(){
                public void modifyText(ModifyEvent e)
                {
                    isTranslationServiceModify = true;
                }
			});
			
			label1 = new Label(this, SWT.NONE);
			label1.setText("WTS Server Address");
			FormData label1LData = new FormData();
			label1LData.top = new FormAttachment(Translation, 5);
			label1LData.left = new FormAttachment(0, 1000,12);
			label1LData.width = 124;
			label1LData.height = 20;
			label1.setLayoutData( label1LData );
			
			versionLabel = new Label(this, SWT.NONE);
			FormData formData_11 = new FormData();
			formData_11.top =  new FormAttachment( label1, 5);
			formData_11.left = new FormAttachment(0, 1000,12);
			formData_11.width = 481;
			formData_11.height = 18;
			versionLabel.setLayoutData(formData_11);
			// Shows the Bundle-Version header from the manifest of the plug-in's bundle.
			versionLabel.setText("Version "+ Activator.getDefault().getBundle().getHeaders("").get(Constants.BUNDLE_VERSION));
			
			lblCopyRight = new Label(this, SWT.NONE);
			lblCopyRight.setText("Copyright \u00a9 2016 Acme Collaboration,  Example Widgets Co. All Rights Reserved.");
			FormData formData_4 = new FormData();
			formData_4.top = new FormAttachment(versionLabel,5);
			formData_4.left = new FormAttachment(0, 1000, 12);
			formData_4.width = 474;
			formData_4.height = 18;
			lblCopyRight.setLayoutData(formData_4);
			
			 // The nine checkboxes below belong to the local settings group, so their y offsets
			 // are measured from the group.
			 processAlertsOnButton = new Button(localsettings, SWT.CHECK);
			FormData formData_21 = new FormData();
			formData_21.top = new FormAttachment(0, 1000, 0);
			formData_21.left = new FormAttachment(0, 1000, 5);
			formData_21.width = 396;
			formData_21.height = 18;
			processAlertsOnButton.setLayoutData(formData_21);
			processAlertsOnButton.setText("Process alerts on archive text");

			DisableSendButton = new Button(localsettings, SWT.CHECK);
			FormData formData_22 = new FormData();
			formData_22.width = 396;
			formData_22.height = 18;
			formData_22.top = new FormAttachment(0, 1000, 19);
			formData_22.left = new FormAttachment(0, 1000, 5);
			DisableSendButton.setLayoutData(formData_22);
			DisableSendButton.setText("Disable \"send\" button until archive has been received");

			
			GetArchivebutton = new Button(localsettings, SWT.CHECK);
			FormData formData_23 = new FormData();
			formData_23.width = 396;
			formData_23.height = 18;
			formData_23.left = new FormAttachment(0, 1000, 5);
			formData_23.top = new FormAttachment(0, 1000, 38);
			GetArchivebutton.setLayoutData(formData_23);
			GetArchivebutton.setText("Display \"Get Archive\" button");
			
			
			automaticallyRetrieveArchiveButton = new Button(localsettings, SWT.CHECK);
			FormData formData_24 = new FormData();
			formData_24.width = 396;
			formData_24.height = 18;
			formData_24.top = new FormAttachment(0, 1000, 57);
			formData_24.left = new FormAttachment(0, 1000, 5);
			automaticallyRetrieveArchiveButton.setLayoutData(formData_24);
			automaticallyRetrieveArchiveButton.setText("Automatically retrieve archive text on entering a place");
			
			 useMilitaryTimeButton = new Button(localsettings, SWT.CHECK);
			FormData formData_25 = new FormData();
			formData_25.width = 396;
			formData_25.height = 18;
			formData_25.top = new FormAttachment(0, 1000, 76);
			formData_25.left = new FormAttachment(0, 1000, 5);
			useMilitaryTimeButton.setLayoutData(formData_25);
			useMilitaryTimeButton.setText("Use Military time format to display messages");
			
			
			 useServerTimeButton = new Button(localsettings, SWT.CHECK);
			FormData formData_26 = new FormData();
			formData_26.width = 396;
			formData_26.height = 18;
			formData_26.left = new FormAttachment(0, 1000, 5);
			formData_26.top = new FormAttachment(0, 1000, 96);
			useServerTimeButton.setLayoutData(formData_26);
			useServerTimeButton.setText("Use server time to display messages");
			
			
			 useCompressionToButton = new Button(localsettings, SWT.CHECK);
			FormData formData_27 = new FormData();
			formData_27.width = 396;
			formData_27.height = 18;
			formData_27.top = new FormAttachment(0, 1000, 115);
			formData_27.left = new FormAttachment(0, 1000, 5);
			useCompressionToButton.setLayoutData(formData_27);
			useCompressionToButton.setText("Use compression to retrieve archive");
			
			displaySessionHostButton = new Button(localsettings, SWT.CHECK);
			FormData formData_28 = new FormData();
			formData_28.width = 396;
			formData_28.height = 18;
			formData_28.left = new FormAttachment(0, 1000, 5);
			formData_28.top = new FormAttachment(0, 1000, 134);
			displaySessionHostButton.setLayoutData(formData_28);
			displaySessionHostButton.setText("Display session host name on tab");
			
			displayWebContentButton = new Button(localsettings, SWT.CHECK);
			FormData formData_29 = new FormData();
			formData_29.width = 396;
			formData_29.height = 18;
			formData_29.top = new FormAttachment(0, 1000, 153);
			formData_29.left = new FormAttachment(0, 1000, 5);
			displayWebContentButton.setLayoutData(formData_29);
			displayWebContentButton.setText("Display web content (files, notes, bookmarks...)");			
			
			// Panel-level tab order; the server group counts as one stop, and the order inside it
			// is set above.
			setTabList(new Control[]{grpServerPlaces,useServerGlobalButton, useLocalSettingsButton, localsettings,txtImageFilePath, browseImageButton, chkAutoSignIn, placeContentTabbutton, placeWindowbutton, chkEnableTracing, browseButton, Translation,txtTranslationServerUrl});

			layout();
			
			// The settings object is attached only after every widget exists, because loadSettings
			// writes into the widgets.
			m_ITCSettings = Activator.getDefault().getITCSettings();
			m_ITCSettings.addSettingsListener(this);
			
			// loadSettings must run before loadCommunities, because loadCommunities looks up the
			// default community in the m_ServerURLs table that loadSettings fills.
			loadSettings();
			loadCommunities();
			// Cleared after loading because the setText on the translation URL during loading
			// fired the modify listener and set the flag.
			isTranslationServiceModify= false;
			System.out.println("open prefrence....................");			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only forwards to Composite; the save logic runs from the dispose listener added in the
	 * constructor.
	 */
	@Override
	public void dispose() {
		
		super.dispose();
	}

	@Override
	protected void checkSubclass() {
		// Disable the check that prevents subclassing of SWT components
	}
	
	/**
	 * Stores the visible server fields, saves the proxy values, then checks the entries and asks
	 * the manage application for a user key. The proxy values are saved before the checks, so they
	 * are kept even when a check fails. Example: URL filled in and user name "NA" → the "na" test
	 * matches regardless of case, and a message is shown instead of the server being contacted.
	 */
	protected void btnRefreshWidgetSelected(SelectionEvent e) {
		
		try {
			// Copies the fields of the selected community into m_ServerURLs before anything reads
			// the table.
			UpdateURLData();
			txtResults.setText("");
			if(m_ITCSettings==null){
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
			// If copying the proxy values throws, proxy support is switched off before the save
			// below.
			e1.printStackTrace();
			m_ITCSettings.setEnableProxy(false);
		}
		
		m_ITCSettings.saveSettings();
		try {
			
			// Checks in this order: the URL is not empty, then the user name and password are both
			// non-empty, then none of the three equals "na" in any case; each failure writes to
			// the results box and opens an information dialog.
			if ((text_password.getText() != null && text_userName.getText() != null	&& txtServerURL.getText() != null)) {
				if (txtServerURL.getText().length() > 0) {
					if (text_password.getText().length()>0 && text_userName.getText().length()>0) {
						if(text_password.getText().equalsIgnoreCase("na") || text_userName.getText().equalsIgnoreCase("na") || txtServerURL.getText().equalsIgnoreCase("na"))
						{
							serverPlacesListRetrievalFailed("Please specify correct User Name or Password to retrieve place list");
							MessageDialog.openInformation(getShell(),"Instant TeamSessions","Please specify correct  User Name or Password to retrieve place list");
						} else {	
							// Runs the key lookup on the UI thread; this handler already runs
							// there, so syncExec executes it at once. A null key is reported
							// through serverPlacesListRetrievalFailed, which shows "Error :
							// Invalid Domain name : ".
							Display.getDefault().syncExec(new Runnable() {
								public void run()
								{
									if (Activator.getDefault().getITManageApplication().getV5UserKey(text_userName.getText(), text_password.getText()) == null) {
										String exceptionDescription = "Invalid Domain name : ";
										serverPlacesListRetrievalFailed(exceptionDescription);
										MessageDialog.openInformation(getShell(),"Instant TeamSessions",exceptionDescription);
									}		
								}	
							});	
						}	
					} else {
					     serverPlacesListRetrievalFailed("Please specify User Name or Password to retrieve place list");
					     MessageDialog.openInformation(getShell(),"Instant TeamSessions","Please specify User Name or Password to retrieve place list");	
					}		 	
				} else {
					serverPlacesListRetrievalFailed("Please specify URL to retrieve place list");
					MessageDialog.openInformation(getShell(),"Instant TeamSessions","Please specify URL to retrieve place list");
				}	
			}	
			
		} catch (Exception ex) {
		 Activator.getDefault().log(Level.SEVERE,"ITCmpPreferencePage: btnRefreshWidgetSelected(): "+ ex.getMessage());
		}
	}
	/**
	 * With m_bSaveChanges set, disposal saves without asking. Otherwise, if any handler that sets
	 * m_bSettingsUpdated has run, the user is asked and the changes are saved only on OK. Edits
	 * made only in text fields, in the radios or in the local checkboxes leave that flag false and
	 * bring no prompt.
	 */
	protected void nullWidgetDisposed(DisposeEvent e) {
		
		try {
			if(m_bSaveChanges){
				saveChanges();
			}	
			else if(m_bSettingsUpdated){
				if(MessageDialog.openConfirm(getShell(),"Instant TeamSessions","Settings have been modified.\n\n Select OK to save changes")){
					saveChanges();
				}
			}
		} catch (Exception ex) {
			Activator.getDefault().log(Level.SEVERE,"ITCmpPreferencePage: nullWidgetDisposed(): "+ ex.getMessage());
		}
	}

	/**
	 * The trace file can be chosen only while tracing is checked; the flag marks the settings
	 * changed.
	 */
	protected void chkEnableTracingWidgetSelected(SelectionEvent e) {
		try {
			m_bSettingsUpdated = true;
			if(chkEnableTracing.getSelection()){
				browseButton.setEnabled(true);
			}	
			else{
				browseButton.setEnabled(false);
			}	
		} catch (Exception ex) {
			Activator.getDefault().log(Level.SEVERE,"ITCmpPreferencePage: chkEnableTracingWidgetSelected(): "+ ex.getMessage());
		}
	}

	  
   /**
    * Fills the controls in the same order as loadSettings, but from readDefaultSettings. Unlike
    * loadSettings it also writes the place-content-tab flag back, sets the proxy config button to
    * match the checkbox in both directions, and reloads the community combo itself. Its exceptions
    * are logged under the loadSettings name.
    */
   public void loadDefaultSetting(){
	   
	   try{
          
		   m_ITCSettings.readDefaultSettings(); 
		   chkEnableTracing.setSelection(m_ITCSettings.EnableTracing());
		   
			if(!m_ITCSettings.EnableTracing()){
				browseButton.setEnabled(false);
			}	
			else{
				browseButton.setEnabled(true);
			}
			
			Translation.setSelection(m_ITCSettings.EnableTranslation());
			if(!m_ITCSettings.EnableTranslation()){
				txtTranslationServerUrl.setEnabled(false);
			}	
			else{
				txtTranslationServerUrl.setEnabled(true);
			}   
			txtTranslationServerUrl.setText(m_ITCSettings.TranslationServerURL());
	
			txtTraceFilePath.setText(m_ITCSettings.TraceFilePath());	
			txtImageFilePath.setText(m_ITCSettings.BrandingImageFilePath());
			chkAutoSignIn.setSelection(m_ITCSettings.EnableAutoSignIn());
			placeWindowbutton.setSelection(m_ITCSettings.EnableSinglePlaceWindow());
			placeContentTabbutton.setSelection( m_ITCSettings.isEnablePlaceContentTab());
			// The default place-content-tab value goes straight back into the settings object, so
			// it is set there even before a save.
			m_ITCSettings.setEnablePlaceContentTab(placeContentTabbutton.getSelection());
			chkbuttonqrs.setSelection(m_ITCSettings.isEnableQrsview()); // enableQrs Forms
			useLocalSettingsButton.setSelection(m_ITCSettings.UseLocalSettings());
			if(!m_ITCSettings.UseLocalSettings()){
				useServerGlobalButton.setSelection(true);
			}	
			else{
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
			// The config button follows the proxy checkbox.
			button_proxyconfig.setEnabled(button_proxy.getSelection());
		
			_proxyType = m_ITCSettings.getProxyType();
			_proxyHost = m_ITCSettings.getProxyHost();
			_proxyPort = m_ITCSettings.getProxyPort();
			_proxyUserName = m_ITCSettings.getProxyUserName();
			_proxyPassword = m_ITCSettings.getProxyPassword();
			_proxyTimeout = m_ITCSettings.getProxyTimeout();
			
			// The local option group follows the stored choice between local and server settings.
			enableLocalSettings(m_ITCSettings.UseLocalSettings());
			
			// A new clone of the table read by readDefaultSettings replaces the working table,
			// which discards unsaved server edits before the combo is rebuilt from it.
			m_ServerURLs =  (Hashtable<String, ITSUrlData>)m_ITCSettings.ServerURLs().clone();
			loadCommunities();
	   }
	   catch(Exception ex){   
			Activator.getDefault().log(Level.SEVERE,"ITCmpPreferencePage: loadSettings(): "+ ex.getMessage());		   
	   } 
   }
	/**
	 * Copies the stored settings into every control, the proxy strings and the working server
	 * table; the constructor is its only caller.
	 */
	private void loadSettings() {
		
		try {
			// Reading first means every getter below returns the stored values.
			m_ITCSettings.readSettings();
			chkEnableTracing.setSelection(m_ITCSettings.EnableTracing());
			
			if(!m_ITCSettings.EnableTracing()){
				browseButton.setEnabled(false);
			}	
			else{
				browseButton.setEnabled(true);
			}
			
			Translation.setSelection(m_ITCSettings.EnableTranslation());
			if(!m_ITCSettings.EnableTranslation()){
				txtTranslationServerUrl.setEnabled(false);
			}	
			else{
				txtTranslationServerUrl.setEnabled(true);
			}   
			txtTranslationServerUrl.setText(m_ITCSettings.TranslationServerURL());
	
			txtTraceFilePath.setText(m_ITCSettings.TraceFilePath());	
			txtImageFilePath.setText(m_ITCSettings.BrandingImageFilePath());
			chkAutoSignIn.setSelection(m_ITCSettings.EnableAutoSignIn());
			placeWindowbutton.setSelection(m_ITCSettings.EnableSinglePlaceWindow());
			placeContentTabbutton.setSelection( m_ITCSettings.isEnablePlaceContentTab());
			chkbuttonqrs.setSelection(m_ITCSettings.isEnableQrsview()); // enableQrs Forms
		
			useLocalSettingsButton.setSelection(m_ITCSettings.UseLocalSettings());
			if(!m_ITCSettings.UseLocalSettings()){
				useServerGlobalButton.setSelection(true);
			}	
			else{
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
			
			// The config button starts disabled in the constructor, so this only needs to enable
			// it.
			button_proxy.setSelection(m_ITCSettings.isEnableProxy());
			if(button_proxy.getSelection()){
				button_proxyconfig.setEnabled(true);
			}
		
			_proxyType = m_ITCSettings.getProxyType();
			_proxyHost = m_ITCSettings.getProxyHost();
			_proxyPort = m_ITCSettings.getProxyPort();
			_proxyUserName = m_ITCSettings.getProxyUserName();
			_proxyPassword = m_ITCSettings.getProxyPassword();
			_proxyTimeout = m_ITCSettings.getProxyTimeout();
			
			enableLocalSettings(m_ITCSettings.UseLocalSettings());
			
			
			// The panel edits this clone; the settings object gets its own clone back only in
			// saveChanges.
			m_ServerURLs = (Hashtable<String, ITSUrlData>) m_ITCSettings.ServerURLs().clone();
		} catch (Exception ex) {
			Activator.getDefault().log(Level.SEVERE, "ITCmpPreferencePage: loadSettings(): "+ ex.getMessage());
		}
	}

	/**
	 * Rebuilds the combo from the community service, then shows the default community's host and
	 * server data. The combo data keys are the item indexes as strings ("0", "1", ...), which
	 * match getSelectionIndex because items are only appended after removeAll.
	 */
	private void loadCommunities() 
	{
		try
		{
			cmbCommunities.removeAll();
			CommunityServiceInternal tmpCommunityServiceInternal;
			tmpCommunityServiceInternal  = (CommunityServiceInternal) ServiceHub.getService(CommunityService.SERVICE_TYPE );
			
			// The per-item try lets the loop move past a community that throws and continue with
			// the rest.
			for(  int i = 0; i<tmpCommunityServiceInternal.getAllCommunities().size(); i++)
			{
				try
				{
					Community tmpCommunity = (Community) (tmpCommunityServiceInternal.getAllCommunities().get(i));
					
					// Only communities whose string form contains the lowercase type marker are
					// listed.
					if (tmpCommunity.toString().toLowerCase().indexOf("sametime") >-1 )
					{
						try
						{
							cmbCommunities.add( tmpCommunity.getHost());
							cmbCommunities.setData(  String.valueOf(cmbCommunities.getItemCount() - 1), tmpCommunity.getId() );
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
			
			// The default community's string form carries its host between "::Sametime::" and the next "::"
			cmbCommunities.setText(tmpCommunityServiceInternal.getDefaultCommunity().toString().substring(tmpCommunityServiceInternal.getDefaultCommunity().toString().indexOf("::Sametime::")+12, tmpCommunityServiceInternal.getDefaultCommunity().toString().indexOf("::", tmpCommunityServiceInternal.getDefaultCommunity().toString().indexOf("::Sametime::")+12  )));
			// If the table has no entry for the default community, urlData is null and the next
			// line throws; the catch logs it and the server fields keep their text.
			ITSUrlData urlData = (ITSUrlData)m_ServerURLs.get(tmpCommunityServiceInternal.getDefaultCommunity().getId());
			txtServerURL.setText(urlData.getServerURL());
			// "na" in any case marks an unset credential, which is replaced by the value the
			// manage application holds for that community; the replacement goes into the entry
			// object itself, not just the field.
			if(urlData.getUserName().equalsIgnoreCase("na")){
				urlData.setUserName(Activator.getDefault().getITManageApplication().getUserName(tmpCommunityServiceInternal.getDefaultCommunity().getId()));
			}	
			if(urlData.getPassword().equalsIgnoreCase("na")){
				urlData.setPassword(Activator.getDefault().getITManageApplication().getUserPassword(tmpCommunityServiceInternal.getDefaultCommunity().getId()));
			}	
			
			text_userName.setText(urlData.getUserName());
			text_password.setText(urlData.getPassword());
		}
		catch(Exception ex)
		{
			Activator.getDefault().log(Level.SEVERE,"ITCmpPreferencePage: loadCommunities(): "+ ex.toString());
		}
	}

	/**
	 * With true, saves now and sets m_bSaveChanges, so disposal saves again; with false, disposal
	 * falls back to the prompt logic. In both cases the panel stops listening to the settings
	 * object.
	 */
	public void allowChanges(boolean Value) {
		
		if(Value){
			saveChanges();
		}
		m_bSaveChanges = Value;
		m_ITCSettings.removeSettingsListener(this);
	}

	/**
	 * Saves the visible server fields into the table and runs saveGlobalData, then copies every
	 * control and the proxy strings into the settings object, saves it and reads it back.
	 * ServerURL is always set to an empty string here.
	 */
	private void saveChanges() {
		
		UpdateURLData();
		saveGlobalData();
		try {
		     m_ITCSettings.ServerURL("");
		     m_ITCSettings.setEnableQrsview(chkbuttonqrs.getSelection());
		     m_ITCSettings.EnableTracing(chkEnableTracing.getSelection());
		     m_ITCSettings.TraceFilePath(txtTraceFilePath.getText().trim());
		     m_ITCSettings.EnableAutoSignIn(chkAutoSignIn.getSelection());
			 m_ITCSettings.setEnableSinglePlaceWindow(placeWindowbutton.getSelection());
			 m_ITCSettings.setEnablePlaceContentTab(placeContentTabbutton.getSelection());
			 m_ITCSettings.BrandingImageFilePath(txtImageFilePath.getText().trim());
			 m_ITCSettings.EnableTranslation(Translation.getSelection());
			 // The translation URL is stored only while translation is on, so turning translation
			 // off keeps the URL already saved.
			 if(Translation.getSelection()) {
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
			 // A clone is handed over, so later edits in this panel do not change the table held
			 // by the settings object.
			 m_ITCSettings.ServerURLs((Hashtable<String, ITSUrlData>)m_ServerURLs.clone());
			
			m_ITCSettings.setEnableProxy(button_proxy.getSelection());
			m_ITCSettings.setProxyType(_proxyType);
			m_ITCSettings.setProxyHost(_proxyHost);
			m_ITCSettings.setProxyPort(_proxyPort);
			m_ITCSettings.setProxyUserName(_proxyUserName);
			m_ITCSettings.setProxyPassword(_proxyPassword);
			m_ITCSettings.setProxyTimeout(_proxyTimeout);
		     
             // Saved and then read back from storage; RetrieveSettings runs only when the
             // translation checkbox or URL changed after loading.
             m_ITCSettings.saveSettings();
    		 m_ITCSettings.readSettings();
    		 
    		 if(isTranslationServiceModify){
    			 m_ITCSettings.RetrieveSettings();
    		 }
    		
		}
		catch(Exception ex){
			Activator.getDefault().log(Level.SEVERE,"ITCmpPreferencePage: saveChanges(): "+ ex.getMessage());
		}
	}
	
	/**
	 * Logs the description, then picks the results text by the first phrase it contains, checked
	 * in the order below, and shows "Error : " plus the text when none matches. Example:
	 * "java.lang.NumberFormatException: For input string" gives "Invalid Server Name :
	 * java.lang.NumberFormatException: ...", while "Invalid Domain name : " matches nothing and
	 * becomes "Error : Invalid Domain name : ".
	 */
	public void serverPlacesListRetrievalFailed(String ExceptionDescription) {
		
		 Activator.getDefault().log(Level.SEVERE,"Error:  server Places List Retrieval Failed: "+ ExceptionDescription);
			if (ExceptionDescription.contains("Value is null")){
				txtResults.setText("Invalid Domain name or username : "+ ExceptionDescription);
			}else if(ExceptionDescription.contains("Premature end of file")){
				txtResults.setText("Invalid URL : "+ ExceptionDescription);
			}else if(ExceptionDescription.contains("Unknown protocol")){
				txtResults.setText("Invalid URL : "+ ExceptionDescription);
			}else if(ExceptionDescription.contains("Host name may not be null")){
				txtResults.setText("Invalid URL : "+ ExceptionDescription);
			}else if(ExceptionDescription.contains("java.lang.NumberFormatException")){
				txtResults.setText("Invalid Server Name : "+ ExceptionDescription);
			} else if(ExceptionDescription.contains("White spaces are required between")){
				// This case replaces the description with a fixed message instead of appending it.
				txtResults.setText("Unable to fetch XML feed from Server - Unauthorized access. Make sure you are in the ACL of the database.");
			}else if (ExceptionDescription.contains("Invalid uri")){
				txtResults.setText("Invalid URL :"+ExceptionDescription);
			} else if(ExceptionDescription.contains("javax.net.ssl.SSLHandshakeException")){
				txtResults.setText("Invalid URL :"+ExceptionDescription);
			} else {	
				txtResults.setText("Error : " + ExceptionDescription);
			}	
	}
	
	/**
	 * Public callback that replaces the results text with a success note.
	 */
	public void serverPlacesRetrieved() {
		
		txtResults.setText("Server places successfully retrieved.");
	}

	/**
	 * The panel takes no action on settings-update notifications.
	 */
	public void settingsUpdated() {}

	/**
	 * Opens a file-open dialog filtered to .log, .txt or all files and puts the trimmed path into
	 * the read-only trace field; a blank path is ignored. A cancelled dialog returns null, which
	 * ends in the catch and leaves the field unchanged.
	 */
	protected void do_browseButton_widgetSelected(SelectionEvent e) {
		
		try 
		{
			FileDialog tmpFileDialog = new FileDialog(getShell(), SWT.OPEN);
			tmpFileDialog.setText("Specify path for trace file");
			tmpFileDialog.setFilterNames(new String[] { "Log Files (*.log)", "Text Files (*.txt)",  "All Files (*.*)" });
			tmpFileDialog.setFilterExtensions(new String[] { "*.log", "*.txt", "*.*" }); 
			String tmpStrFilePath = tmpFileDialog.open();
			
			if(tmpStrFilePath.trim().length() > 0)
			{
				txtTraceFilePath.setText(tmpStrFilePath.trim());
			}	
		} catch (Exception ex) {
			Activator.getDefault().log(Level.SEVERE,"ITCmpPreferencePage: do_browseButton_widgetSelected(): "+ ex.getMessage());
		}
	}

	/**
	 * The panel takes no action on settings-read notifications.
	 */
	public void settingsRead() {}

	/**
	 * Same flow as the trace Browse button, filtered to GIF, JPEG, JPG, PNG or all files, and
	 * filling the branding image field.
	 */
	protected void do_browseImageButton_widgetSelected(SelectionEvent e) {
		
		try {
			FileDialog tmpFileDialog = new FileDialog(getShell(), SWT.OPEN);
			tmpFileDialog.setText("Specify path for Image file");
			tmpFileDialog.setFilterNames(new String[] { "GIF Files (*.gif)", "JPEG Files (*.jpeg)",  "JPG Files (*.jpg)", "PNG Files (*.png)",	"All Files (*.*)" });
			tmpFileDialog.setFilterExtensions(new String[] { "*.gif", "*.jpeg", "*.jpg", "*.png","*.*" }); 
			String tmpStrFilePath = tmpFileDialog.open();
			
			if(tmpStrFilePath.trim().length() > 0)
			{
				txtImageFilePath.setText(tmpStrFilePath.trim());
			}
		} catch (Exception ex) {
			Activator.getDefault().log(Level.SEVERE,"ITCmpPreferencePage: do_browseImageButton_widgetSelected(): "+ ex.getMessage());
		}
	}

	/**
	 * Fills the server fields for the newly chosen community from m_ServerURLs. An existing entry
	 * has any "na" user name or password replaced from the manage application. A missing entry is
	 * created with the application's credentials and the default SERVERURL from the resources,
	 * then added to the table. If any step throws, the fields fall back to the default URL and
	 * "na" credentials.
	 */
	protected void do_cmbCommunities_widgetSelected(SelectionEvent e) {
		
		try{
			
			// The data stored under the selected index string is the community id that serves as
			// the table key; index -1 has no data.
			ITSUrlData urlData = (ITSUrlData) m_ServerURLs.get(cmbCommunities.getData(String.valueOf(cmbCommunities.getSelectionIndex())));
			
			if(urlData!=null){
				if(urlData.getUserName().equalsIgnoreCase("na")){
					urlData.setUserName(Activator.getDefault().getITManageApplication().getUserName(cmbCommunities.getData(String.valueOf(cmbCommunities.getSelectionIndex())).toString()));
				}	
				if(urlData.getPassword().equalsIgnoreCase("na")){
					urlData.setPassword(Activator.getDefault().getITManageApplication().getUserPassword(cmbCommunities.getData(String.valueOf(cmbCommunities.getSelectionIndex())).toString()));
				}
			}	
			else{
				urlData = new ITSUrlData();
				urlData.setUserName(Activator.getDefault().getITManageApplication().getUserName(cmbCommunities.getData(String.valueOf(cmbCommunities.getSelectionIndex())).toString()));
				urlData.setPassword(Activator.getDefault().getITManageApplication().getUserPassword(cmbCommunities.getData(String.valueOf(cmbCommunities.getSelectionIndex())).toString()));
			
				urlData.setCommunityID((String)cmbCommunities.getData(String.valueOf(cmbCommunities.getSelectionIndex())));
				// A new entry starts with the default server URL from the resources, and the user
				// can then edit it.
				urlData.setServerURL(Activator.getDefault().getResources().SERVERURL);
				m_ServerURLs.put(urlData.getCommunityID(), urlData);	
			}
			text_userName.setText(urlData.getUserName());
			text_password.setText(urlData.getPassword());
			txtServerURL.setText(urlData.getServerURL());
		}
		catch(Exception ex){
			txtServerURL.setText(Activator.getDefault().getResources().SERVERURL);
			text_userName.setText("na");
			text_password.setText("na");
		}
		
		
	}
	
	/**
	 * Runs only while server settings are chosen. For each community in the combo it reads the
	 * file "<state location>/<community id>_GlobalConfig.xml" and passes its text to
	 * parseGlobalConfigurationSettings; for id "abc" the file is "<state>/abc_GlobalConfig.xml".
	 */
	private void saveGlobalData() {
		
	try{	
		if(!useLocalSettingsButton.getSelection()){
			Activator.getDefault().log(Level.SEVERE, "use global Settings Button selected");
			for(int i=0;i< cmbCommunities.getItemCount();i++){
				try{
				      ITSUrlData urlData =  (ITSUrlData)m_ServerURLs.get(cmbCommunities.getData(String.valueOf(i)));
				
					if(urlData.getCommunityID() !=null && urlData.getUserName() !=null && urlData.getPassword() !=null){
						// An entry is skipped only when the id, user name and password all equal
						// "NA"; a missing table entry throws inside the per-item try, and the loop
						// goes on to the next index.
						if(urlData.getCommunityID().trim().equalsIgnoreCase("NA") && urlData.getUserName().trim().equalsIgnoreCase("NA") && urlData.getPassword().trim().equalsIgnoreCase("NA")){
							Activator.getDefault().log(Level.SEVERE,"saveGlobalData(): Username or password is null or na");
						}
						else{
							String xml = null;
							try {
								// A read failure is logged and leaves xml null, so nothing is
								// parsed for that community.
								xml = Activator.getDefault().getITCSettings().read(Activator.getDefault().getStateLocation()+File.separator+urlData.getCommunityID()+"_GlobalConfig.xml");
							} catch (IOException e) {
								Activator.getDefault().log(Level.SEVERE,"saveGlobalData(): "+ e.getMessage());
							}
							if(xml != null){
								Activator.getDefault().getITManageApplication().parseGlobalConfigurationSettings(xml, urlData.getCommunityID());
							}
						}	 
					}
				}
				catch(Exception e){
					Activator.getDefault().log(Level.SEVERE,"Exception saveGlobalData(): "+ e.getMessage());
				}
			}
		}	
		else{
			Activator.getDefault().log(Level.SEVERE, "use Local Settings Button selected");
		}	
		}
		catch(IllegalStateException e){
			// An IllegalStateException raised outside the per-item try ends the loop and is logged
			// here.
			Activator.getDefault().log(Level.SEVERE,"IllegalStateException saveGlobalData(): "+ e.getMessage());
		}
	}
	/**
	 * Shared focus-lost handler for the URL, user name and password fields.
	 */
	protected void do_txtServerURL_focusLost(FocusEvent e) {
		
		UpdateURLData();
	}

	/**
	 * Replaces the entry for the selected community with a new ITSUrlData built from the trimmed
	 * URL, user name and password fields, so any shared entry object is left untouched. With no
	 * selection getData returns null, toString throws, and the table stays as it was.
	 */
	private void UpdateURLData() {
		
		try{
			Activator.getDefault().log(Level.INFO,"ITCmpPreferencePage: do_txtServerURL_focusLost() ");
			
			ITSUrlData data = new ITSUrlData();
			data.setCommunityID( cmbCommunities.getData(String.valueOf(cmbCommunities.getSelectionIndex())).toString());
			data.setPassword(text_password.getText().trim());
			data.setServerURL(txtServerURL.getText().trim());
			data.setUserName(text_userName.getText().trim());
			
			// Both branches leave exactly one entry for the id, and it holds the new object.
			if(m_ServerURLs.containsKey(cmbCommunities.getData(String.valueOf(cmbCommunities.getSelectionIndex()))))
			{
				m_ServerURLs.remove(cmbCommunities.getData(String.valueOf(cmbCommunities.getSelectionIndex())));
				m_ServerURLs.put(cmbCommunities.getData(String.valueOf(cmbCommunities.getSelectionIndex())).toString(), data);
			}
			else{
				m_ServerURLs.put(cmbCommunities.getData(String.valueOf(cmbCommunities.getSelectionIndex())).toString(), data);
			}	
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
			
	}
	/**
	 * SWT sends selection events to both the newly selected radio and the one being deselected, so
	 * this handler and the server-settings handler both run on a switch and reach the same enabled
	 * state.
	 */
	protected void do_useLocalSettingsButton_widgetSelected(SelectionEvent e) {
		
		try{
			if(useLocalSettingsButton.getSelection())
			{
				enableLocalSettings(true);
			}	
			else{
				enableLocalSettings(false);
			}	
		}
		catch(Exception e1)
		{
			
		}
	}
	/**
	 * Mirror of the local-settings handler: selecting server settings disables the local options
	 * group.
	 */
	protected void do_useServerGlobalButton_widgetSelected(SelectionEvent e) {
		
		try{
			if(useServerGlobalButton.getSelection())
			{
				enableLocalSettings(false);
			}	
			else{
				enableLocalSettings(true);
			}	
		}
		catch(Exception e1)
		{
			
		}
	}
	/**
	 * Sets the group and each of its nine checkboxes to the same enabled state; any exception is
	 * ignored.
	 */
	public void enableLocalSettings(boolean EnableGroup){
		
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
		catch(Exception e){
			
		}
	}
	
	/**
	 * Accessors for the proxy strings; this panel is passed to the proxy dialog, and the values
	 * reach the settings object on Refresh and in saveChanges.
	 */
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
	 * Named inner listeners pass SWT events on to the panel's handler methods; their
	 * default-selection callbacks are empty.
	 */
	class ThisDisposeListener implements DisposeListener {
		public void widgetDisposed(org.eclipse.swt.events.DisposeEvent e) {
			nullWidgetDisposed(e);
		}
	}

	class ChkEnableTracingSelectionListener implements SelectionListener {
		public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
			chkEnableTracingWidgetSelected(e);
		}

		public void widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent e) {
		}
	}

	class BrowseImageButtonSelectionListener implements SelectionListener {

		public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
			do_browseImageButton_widgetSelected(e);
		}

		public void widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent e) {
		}
	}

	class BrowseButtonSelectionListener implements SelectionListener {

		public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
			do_browseButton_widgetSelected(e);
		}
		public void widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent e) {
		}
	}

	class CmbCommunitiesSelectionListener implements SelectionListener {

		public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
			
			do_cmbCommunities_widgetSelected(e);
		}
		public void widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent e) {
		}
	}
	class UseLocalSettingsButtonSelectionListener implements SelectionListener {

		public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
			do_useLocalSettingsButton_widgetSelected(e);
		}
		public void widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent e) {
		}
	}
	class UseServerGlobalButtonSelectionListener implements SelectionListener {

		public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
			do_useServerGlobalButton_widgetSelected(e);
		}
		public void widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent e) {
		}
	}
	class BtnRefreshSelectionListener implements SelectionListener {

		public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
			btnRefreshWidgetSelected(e);
		}
		public void widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent e) {
		}
	}

	/**
	 * These widget fields are assigned in the constructor in the same way as the fields declared
	 * at the top.
	 */
	private Label versionLabel;
	private Label lblCopyRight;
	private Button chkbuttonqrs;
	private Text txtTranslationServerUrl;
	private Label label1;
	private Text text_userName;
	private Label lblUserName;
	private Text text_password;
	private Label lblPassword;
	private Button button_proxyconfig;
	private Button button_proxy;
	private Button chkAutoSignIn;
	private Button placeContentTabbutton;
	
}
