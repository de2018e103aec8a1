/*
 * A modal SWT dialog that lets the user define or edit one alert: its name, whether it covers all
 * places or one chosen place, its type, a list of keywords with regular expressions built from
 * their wildcards, and the delivery options (bring to front, tab flash, notification popup, sound
 * file, highlight colour). The caller must set the community, the alert being edited, the default
 * scope and the two alert tables before open(). This is because open() builds the widgets in
 * createContents, which loads the server's places and then fills the controls from that state in
 * updateDialog. open() then centres the shell on the primary monitor and runs the event loop until
 * OK or Cancel disposes it. It returns the ITAlertData built by the OK handler, or null when the
 * shell closes any other way. Keyword strings, their regex patterns and the list widget's items
 * are three parallel sequences, so removing one index keeps them aligned.
 */
package com.ibm.collaboration.realtime.instant.team.alerts;

import com.ibm.collaboration.realtime.instant.team.Activator;
import com.ibm.collaboration.realtime.instant.team.ITOPlace;
import com.swtdesigner.ResourceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.ColorDialog;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;

/**
 * Each instance is meant for one open() call: keyword lists, the highlight colour and result live
 * in fields and are never reset.
 */
public class ITDlgAddEditAlert extends Dialog {
	private Button removeButton;
	private Button addTextButton;
	private Label label_1;
	private Label alertOptionsLabel;
	private Label raiseAnAlertLabel;
	private Label alertTypeLabel;
	private Label scopeOfTheLabel;
	private Label alertLabel;
	private Label label_2;
	private CLabel createOrModifyLabel;
	private CLabel label;
	private Button cancelButton;
	private Button okButton;
	private Button displayInColorButton;
	private Button applyColorButtonLine;
	private Button soundPreviewbutton;
	private Button browseButton;
	private Button playASoundButton;
	private Button displayASametimeButton;
	private Button flashTheTabButton;
	private Button bringTheTeamsessionsButton;
	private Group keywordsGroup;
	private Button rbPlaceSpecific;
	private Button rbGlobalAlerts;
	private Text txtSoundFilePath;
	private List lstKeywords;
	private CCombo cmbAlertType;
	private CCombo cmbPlacelist;
	private Text txtAlertName;
	
	
	/**
	 * Keyword strings in the order added, index-aligned with m_AlertKeywordPatterns and the items
	 * of lstKeywords; the remove handler depends on that alignment.
	 */
	private ArrayList m_Keywords = new ArrayList();
	/**
	 * One regex string per keyword, built by addKeyword or the Add Text handler from the keyword's
	 * leading and trailing wildcards.
	 */
	private ArrayList m_AlertKeywordPatterns = new ArrayList();
	/**
	 * The alert being edited; null means a new alert is being created, which is the only case
	 * where the OK handler checks for duplicate names.
	 */
	private ITAlertData m_ITAlertData;
	/**
	 * Chooses which scope radio button updateDialog selects first; an edited alert's own place
	 * name then overrides it.
	 */
	private boolean m_bCreateGlobalAlert = false;
	/**
	 * Both tables are queried with getData(alertName) as a name-to-alert lookup when checking for
	 * duplicate names on a new alert.
	 */
	private Table m_GlobalAlerts;
	private Table m_PlaceSpecificAlerts;
	/**
	 * Community passed to ServerPlaces when the place list is loaded; it must be set before open()
	 * to have any effect.
	 */
	private String m_StrCommunity = new String();
	/**
	 * The one Color this dialog created for the swatch and still owns; it is disposed when
	 * replaced in setHighlightColor or when the swatch label is disposed. It starts null so the
	 * system red shown by default is never disposed.
	 */
	private Color m_HighlightColor;
	
	/**
	 * Stays null unless the OK handler finishes all checks, so open() returns null after Cancel or
	 * a window close.
	 */
	protected ITAlertData result;
	protected Shell shell;

	public ITDlgAddEditAlert(Shell parent, int style) {
		super(parent, style);
		
	}

	public ITDlgAddEditAlert(Shell parent) {
		this(parent, SWT.NONE);
		
	}

	/**
	 * Open the dialog.
	 * 
	 * @return the result
	 */
	public ITAlertData open() {
		// Widgets are created before positioning because the shell size fixed in createContents is
		// needed to centre it.
		Display display = getParent().getDisplay();
		createContents();
		try{
			Rectangle rect = shell.getBounds();
			Monitor primary = display.getPrimaryMonitor();
			Rectangle bounds = primary.getBounds();
			// Centring example: on a primary monitor at x 0 with width 1920, the 589-pixel shell
			// gets x = 0 + (1920 - 589) / 2 = 665.
			int x = bounds.x + (bounds.width - rect.width) / 2;
			int y = bounds.y + (bounds.height - rect.height) / 2;

			shell.setLocation(x, y);
		}catch (Exception e)
		{
			e.printStackTrace();
		}
		// If centring threw, the stack trace is printed and the shell still opens at its default
		// location.
		shell.open();
		shell.layout();
		// Blocks the caller until the shell is disposed by the OK or Cancel handler or by closing
		// the window.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		return result;
	}
	/**
	 * Read by loadAllPlaces inside createContents, so it must be called before open().
	 */
	public void setCommunity(String community)
	{
		this.m_StrCommunity = community;
	}
	/**
	 * Pass null (or skip this call) to create a new alert; a non-null value prefills every control
	 * in updateDialog and turns off the duplicate-name check.
	 */
	public void setAlertData(ITAlertData _ITAlertData)
	{
		try{
		m_ITAlertData = _ITAlertData;
		}catch (Exception ex)
		{}
	}
	/**
	 * true selects the Global scope by default, false selects Specific to this place; read only by
	 * updateDialog during open().
	 */
	public void createGlobalAlert(boolean _CreateGlobalAlert)
	{
		try{
		m_bCreateGlobalAlert = _CreateGlobalAlert;
		}catch (Exception ex)
		{
			
		}
	}
	/**
	 * Needed before OK is pressed on a new alert, because the duplicate-name check calls getData
	 * on both tables.
	 */
	public void setTables(Table _Global, Table _PlaceSpecific)
	{
		try{
		m_GlobalAlerts = _Global;
		m_PlaceSpecificAlerts = _PlaceSpecific;
		}catch (Exception ex)
		{
			
		}
	}
	/**
	 * Create contents of the dialog
	 */
	protected void createContents() {
		// APPLICATION_MODAL blocks input to the application's other windows while the dialog is
		// open.
		shell = new Shell(getParent(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);


		FormLayout formLayout = new FormLayout();


		shell.setLayout(formLayout);
		shell.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "images/default.png"));
		// Fixed size; many controls below are placed at absolute pixel offsets that assume this
		// size.
		shell.setSize(589, 559);
		shell.setText("Create/Modify Alert");

		// Header icon on a white band 40 pixels wide and 45 high; the description label and the
		// keywords group attach to its edges.
		label = new CLabel(shell, SWT.NONE);
		label.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "images/ITS.png"));
		label.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		FormData fd_label = new FormData();
		fd_label.bottom = new FormAttachment(0, 45);
		fd_label.top = new FormAttachment(0, 0);
		fd_label.right = new FormAttachment(0, 40);
		fd_label.left = new FormAttachment(0, 0);
		label.setLayoutData(fd_label);

		createOrModifyLabel = new CLabel(shell, SWT.NONE);
		createOrModifyLabel.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		FormData fd_createOrModifyLabel = new FormData();
		fd_createOrModifyLabel.right = new FormAttachment(100, 0);
		// Top is 45 pixels above the icon's bottom and bottom equals it, so the description shares
		// the icon's 45-pixel band.
		fd_createOrModifyLabel.top = new FormAttachment(label, -45, SWT.BOTTOM);
		fd_createOrModifyLabel.bottom = new FormAttachment(label, 0, SWT.BOTTOM);
		fd_createOrModifyLabel.left = new FormAttachment(0, 37);
		createOrModifyLabel.setLayoutData(fd_createOrModifyLabel);
		createOrModifyLabel
				.setText("Create or modify an alert.\nSpecify the alert type, the content for the alert and how the alert should be displayed.");

		// Horizontal rule at pixels 45 to 47, directly under the header band.
		label_2 = new Label(shell, SWT.SEPARATOR | SWT.HORIZONTAL);
		FormData fd_label_2 = new FormData();
		fd_label_2.bottom = new FormAttachment(0, 47);
		fd_label_2.top = new FormAttachment(0, 45);
		fd_label_2.right = new FormAttachment(100, 0);
		fd_label_2.left = new FormAttachment(0, 0);
		label_2.setLayoutData(fd_label_2);

		alertLabel = new Label(shell, SWT.NONE);
		FormData fd_alertLabel = new FormData();
		fd_alertLabel.top = new FormAttachment(0, 53);
		fd_alertLabel.left = new FormAttachment(0, 5);
		fd_alertLabel.height = 18;
		fd_alertLabel.width = 80;
		alertLabel.setLayoutData(fd_alertLabel);
		alertLabel.setText("Alert Name");

		// Attached 6 pixels below the header text and 4 pixels right of the "Alert Name" label,
		// stretching to 146 pixels from the right edge.
		txtAlertName = new Text(shell, SWT.BORDER);
		FormData fd_txtalertName = new FormData();
		fd_txtalertName.top = new FormAttachment(createOrModifyLabel, 6);
		fd_txtalertName.left = new FormAttachment(alertLabel, 4);
		fd_txtalertName.right = new FormAttachment(100, -146);
		fd_txtalertName.height = 18;
		txtAlertName.setLayoutData(fd_txtalertName);

		scopeOfTheLabel = new Label(shell, SWT.NONE);
		FormData fd_scopeOfTheLabel = new FormData();
		fd_scopeOfTheLabel.left = new FormAttachment(0, 8);
		fd_scopeOfTheLabel.top = new FormAttachment(0, 78);
		fd_scopeOfTheLabel.height = 18;
		fd_scopeOfTheLabel.width = 120;
		scopeOfTheLabel.setLayoutData(fd_scopeOfTheLabel);
		scopeOfTheLabel.setText("Scope of the alert");

		rbGlobalAlerts = new Button(shell, SWT.RADIO);
		rbGlobalAlerts.addSelectionListener(new RbGlobalAlertsSelectionListener());
		// Default selection only; updateDialog always reselects one of the two radio buttons
		// afterwards.
		rbGlobalAlerts.setSelection(true);
		FormData fd_rbGlobalAlerts = new FormData();
		fd_rbGlobalAlerts.left = new FormAttachment(0, 70);
		fd_rbGlobalAlerts.top = new FormAttachment(0, 101);
		fd_rbGlobalAlerts.height = 20;
		fd_rbGlobalAlerts.width = 260;
		rbGlobalAlerts.setLayoutData(fd_rbGlobalAlerts);
		rbGlobalAlerts.setText("Global: Operate across all open places");

		rbPlaceSpecific = new Button(shell, SWT.RADIO);
		rbPlaceSpecific.addSelectionListener(new RbPlaceSpecificSelectionListener());
		FormData fd_rbPlaceSpecific = new FormData();
		fd_rbPlaceSpecific.top = new FormAttachment(rbGlobalAlerts, 5);
		fd_rbPlaceSpecific.left = new FormAttachment(0, 70);
		fd_rbPlaceSpecific.height = 20;
		fd_rbPlaceSpecific.width = 180;
		rbPlaceSpecific.setLayoutData(fd_rbPlaceSpecific);
		rbPlaceSpecific.setText("Specific to this place");

		// Read-only, so the user can only pick names that loadAllPlaces added; each name also
		// carries its place ID through setData.
		cmbPlacelist = new CCombo(shell, SWT.FLAT | SWT.READ_ONLY | SWT.BORDER);
		cmbPlacelist.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_LIST_BACKGROUND));
		FormData fd_cmbPlacelist = new FormData();
		fd_cmbPlacelist.top = new FormAttachment(rbGlobalAlerts, 5);
		fd_cmbPlacelist.right = new FormAttachment(100, -140);
		fd_cmbPlacelist.left = new FormAttachment(rbPlaceSpecific, 5);
		cmbPlacelist.setLayoutData(fd_cmbPlacelist);

		alertTypeLabel = new Label(shell, SWT.NONE);
		FormData fd_alertTypeLabel = new FormData();
		fd_alertTypeLabel.top = new FormAttachment(0, 152);
		fd_alertTypeLabel.height = 18;
		fd_alertTypeLabel.width = 90;
		fd_alertTypeLabel.left = new FormAttachment(0, 5);
		alertTypeLabel.setLayoutData(fd_alertTypeLabel);
		alertTypeLabel.setText("Alert type");

		cmbAlertType = new CCombo(shell, SWT.FLAT | SWT.READ_ONLY | SWT.BORDER);
		// The index of each entry is what gets stored as the alert type: 0 and 2 use keywords, 1
		// and 3 do not, and 3 adds the wildcard keywords in do_cmbAlertType_widgetSelected.
		cmbAlertType.setItems(new String[] { "Monitor chat text in the place", "Notify when any person enters/leaves a place",
				"Notify when a specific person enters/leaves a place", "Whenever new text is entered" });
		cmbAlertType.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_LIST_BACKGROUND));
		cmbAlertType.addSelectionListener(new CmbAlertTypeSelectionListener());
		// Index 0 uses keywords, which matches the keyword controls being enabled when they are
		// created.
		cmbAlertType.select(0);
		FormData fd_cmbAlertType = new FormData();
		fd_cmbAlertType.top = new FormAttachment(cmbPlacelist, 5);
		fd_cmbAlertType.right = new FormAttachment(100, -140);
		fd_cmbAlertType.left = new FormAttachment(alertTypeLabel, 5);
		cmbAlertType.setLayoutData(fd_cmbAlertType);

		raiseAnAlertLabel = new Label(shell, SWT.NONE);
		FormData fd_raiseAnAlertLabel = new FormData();
		fd_raiseAnAlertLabel.top = new FormAttachment(cmbAlertType, 5);
		fd_raiseAnAlertLabel.left = new FormAttachment(0, 5);
		fd_raiseAnAlertLabel.height = 18;
		fd_raiseAnAlertLabel.width = 360;
		raiseAnAlertLabel.setLayoutData(fd_raiseAnAlertLabel);
		raiseAnAlertLabel.setText("Raise an alert if any of the following keywords are used");

		// Left edge aligns with the header icon's right edge (40 pixels); bottom is fixed at 310
		// pixels from the top of the shell.
		keywordsGroup = new Group(shell, SWT.NONE);
		keywordsGroup.setText("Keywords or Person names");
		FormData fd_keywordsGroup = new FormData();
		fd_keywordsGroup.bottom = new FormAttachment(0, 310);
		fd_keywordsGroup.right = new FormAttachment(0, 550);
		fd_keywordsGroup.left = new FormAttachment(label, 0, SWT.RIGHT);
		fd_keywordsGroup.top = new FormAttachment(raiseAnAlertLabel, 5, SWT.BOTTOM);
		keywordsGroup.setLayoutData(fd_keywordsGroup);
		keywordsGroup.setLayout(new FormLayout());

		lstKeywords = new List(keywordsGroup, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		FormData fd_lstKeywords = new FormData();
		fd_lstKeywords.bottom = new FormAttachment(100, -5);
		fd_lstKeywords.top = new FormAttachment(0, 5);
		fd_lstKeywords.left = new FormAttachment(0, 5);
		lstKeywords.setLayoutData(fd_lstKeywords);

		addTextButton = new Button(keywordsGroup, SWT.NONE);
		// The list's right attachment is set only here because it refers to addTextButton, which
		// has to exist first.
		fd_lstKeywords.right = new FormAttachment(addTextButton, -6);
		addTextButton.addSelectionListener(new AddTextButtonSelectionListener());
		FormData fd_addTextButton = new FormData();
		fd_addTextButton.right = new FormAttachment(100, -11);
		fd_addTextButton.height = 28;
		fd_addTextButton.width = 120;
		fd_addTextButton.top = new FormAttachment(0, 5);
		addTextButton.setLayoutData(fd_addTextButton);
		addTextButton.setText("A&dd Text...");

		removeButton = new Button(keywordsGroup, SWT.NONE);
		removeButton.addSelectionListener(new RemoveButtonSelectionListener());
		FormData fd_removeButton = new FormData();
		fd_removeButton.top = new FormAttachment(0, 38);
		fd_removeButton.right = new FormAttachment(100, -11);
		fd_removeButton.height = 28;
		fd_removeButton.width = 120;
		removeButton.setLayoutData(fd_removeButton);
		removeButton.setText("Remo&ve");

		alertOptionsLabel = new Label(shell, SWT.NONE);
		FormData fd_alertOptionsLabel = new FormData();
		fd_alertOptionsLabel.top = new FormAttachment(keywordsGroup, 5);
		fd_alertOptionsLabel.left = new FormAttachment(0, 5);
		fd_alertOptionsLabel.height = 18;
		fd_alertOptionsLabel.width = 120;
		alertOptionsLabel.setLayoutData(fd_alertOptionsLabel);
		alertOptionsLabel.setText("Alert Options");

		bringTheTeamsessionsButton = new Button(shell, SWT.CHECK);
		FormData fd_bringTheTeamsessionsButton = new FormData();
		fd_bringTheTeamsessionsButton.top = new FormAttachment(alertOptionsLabel, 5);
		fd_bringTheTeamsessionsButton.width = 400;
		fd_bringTheTeamsessionsButton.left = new FormAttachment(0, 40);
		bringTheTeamsessionsButton.setLayoutData(fd_bringTheTeamsessionsButton);
		bringTheTeamsessionsButton.setText("Bring the TeamSessions window to the front");

		flashTheTabButton = new Button(shell, SWT.CHECK);
		FormData fd_flashTheTabButton = new FormData();
		fd_flashTheTabButton.top = new FormAttachment(bringTheTeamsessionsButton, 7);
		fd_flashTheTabButton.left = new FormAttachment(0, 40);
		fd_flashTheTabButton.width = 400;
		flashTheTabButton.setLayoutData(fd_flashTheTabButton);
		flashTheTabButton.setText("Flash the tab containing the place");

		displayASametimeButton = new Button(shell, SWT.CHECK);
		FormData fd_displayASametimeButton = new FormData();
		fd_displayASametimeButton.top = new FormAttachment(flashTheTabButton, 7);
		fd_displayASametimeButton.left = new FormAttachment(0, 40);
		fd_displayASametimeButton.width = 490;
		displayASametimeButton.setLayoutData(fd_displayASametimeButton);
		displayASametimeButton.setText("Display a Sametime notification popup. This will use notifications settings");

		playASoundButton = new Button(shell, SWT.CHECK);
		playASoundButton.addSelectionListener(new PlayASoundButtonSelectionListener());
		FormData fd_playASoundButton = new FormData();
		fd_playASoundButton.top = new FormAttachment(displayASametimeButton, 8);
		fd_playASoundButton.left = new FormAttachment(0, 40);
		fd_playASoundButton.width = 140;
		playASoundButton.setLayoutData(fd_playASoundButton);
		playASoundButton.setText("Play a sound");

		displayInColorButton = new Button(shell, SWT.CHECK);
		displayInColorButton.addSelectionListener(new DisplayInColorButtonSelectionListener());
		FormData fd_displayInColorButton = new FormData();
		fd_displayInColorButton.left = new FormAttachment(0, 40);
		fd_displayInColorButton.top = new FormAttachment(playASoundButton, 10);
		fd_displayInColorButton.width = 140;
		displayInColorButton.setLayoutData(fd_displayInColorButton);
		displayInColorButton.setText("Display in color");
		
		applyColorButtonLine = new Button(shell, SWT.CHECK);
		FormData fd_applyline = new FormData();
		fd_applyline.left = new FormAttachment(0, 40);
		fd_applyline.top = new FormAttachment(displayInColorButton, 8);
		fd_applyline.width = 240;
		applyColorButtonLine.setLayoutData(fd_applyline);
		applyColorButtonLine.setText("Apply to complete message ");
		// Stays disabled until "Display in color" is checked; the colour swatch below follows the
		// same rule.
		applyColorButtonLine.setEnabled(false);

		txtSoundFilePath = new Text(shell, SWT.BORDER);
		// Sound path, Browse and preview stay disabled until "Play a sound" is checked, in
		// do_playASoundButton_widgetSelected.
		txtSoundFilePath.setEnabled(false);
		FormData fd_txtSoundFilePath = new FormData();
		fd_txtSoundFilePath.left = new FormAttachment(playASoundButton, 5);
		fd_txtSoundFilePath.top = new FormAttachment(displayASametimeButton, 6);
		fd_txtSoundFilePath.right = new FormAttachment(100, -145);
		fd_txtSoundFilePath.height = 16;
		txtSoundFilePath.setLayoutData(fd_txtSoundFilePath);
		// The default sound is audio/alert.wav under the install location. A leading '/' before a
		// drive letter is dropped from the URL path. For example "/C:/App/" becomes "C:/App/audio/alert.wav".
		txtSoundFilePath.setText(new StringBuilder(String.valueOf(Platform.getInstallLocation().getURL().getFile().replaceFirst("^/([A-Za-z]:)", "$1")))
					.append("audio/alert.wav").toString());

		browseButton = new Button(shell, SWT.NONE);
		browseButton.setEnabled(false);
		browseButton.addSelectionListener(new BrowseButtonSelectionListener());
		FormData fd_browseButton = new FormData();
		fd_browseButton.top = new FormAttachment(displayASametimeButton, 6);
		fd_browseButton.right = new FormAttachment(100, -50);
		fd_browseButton.height = 28;
		fd_browseButton.width = 85;
		browseButton.setLayoutData(fd_browseButton);
		browseButton.setText("Brow&se...");

		// Plays the file named in txtSoundFilePath so the user can hear it before saving.
		soundPreviewbutton = new Button(shell, SWT.FLAT);
		soundPreviewbutton.setEnabled(false);
		soundPreviewbutton.addSelectionListener(new SoundPreviewbuttonSelectionListener());
		soundPreviewbutton.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "images/loudspeaker.png"));
		FormData fd_soundPreviewbutton = new FormData();
		fd_soundPreviewbutton.top = new FormAttachment(displayASametimeButton, 5);
		fd_soundPreviewbutton.right = new FormAttachment(100, -10);
		fd_soundPreviewbutton.height = 34;
		fd_soundPreviewbutton.width = 34;
		soundPreviewbutton.setLayoutData(fd_soundPreviewbutton);

		// Colour swatch: its background is the highlight colour that the OK handler saves.
		label_1 = new Label(shell, SWT.SHADOW_NONE | SWT.BORDER);
		// Frees the owned highlight Color together with the swatch, since SWT Colors created by
		// code are not freed automatically.
		label_1.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent arg0) {
				if(m_HighlightColor != null)
					m_HighlightColor.dispose();
			}
		});
		label_1.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDown(MouseEvent arg0) {
				System.out.println("mouseDown.............");
				try{
				ColorDialog tmpColorDialog = new ColorDialog(shell);
				// The colour dialog opens on the swatch's current colour; a null return means the
				// user cancelled and nothing changes.
				tmpColorDialog.setRGB(label_1.getBackground().getRGB());
				RGB tmpRGB = tmpColorDialog.open();
				if(tmpRGB != null)
				setHighlightColor(new Color(shell.getDisplay(), tmpRGB));
				}catch (Exception ex)
				{
					ex.printStackTrace();
				}
				

			}
		});
		label_1.setEnabled(false);
		// A system colour, which must not be disposed; that is why it is not stored in
		// m_HighlightColor.
		label_1.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_RED));
		FormData fd_label_1 = new FormData();
		fd_label_1.top = new FormAttachment(displayInColorButton, 1, SWT.TOP);
		fd_label_1.left = new FormAttachment(displayInColorButton, 6);
		fd_label_1.height = 16;
		fd_label_1.width = 120;
		label_1.setLayoutData(fd_label_1);

		cancelButton = new Button(shell, SWT.NONE);
		cancelButton.addSelectionListener(new CancelButtonSelectionListener());
		FormData fd_cancelButton = new FormData();
		fd_cancelButton.bottom = new FormAttachment(100, -10);
		fd_cancelButton.right = new FormAttachment(100, -10);
		fd_cancelButton.height = 28;
		fd_cancelButton.width = 90;
		cancelButton.setLayoutData(fd_cancelButton);
		cancelButton.setText("&Cancel");

		okButton = new Button(shell, SWT.NONE);
		okButton.addSelectionListener(new OkButtonSelectionListener());
		FormData fd_okButton = new FormData();
		fd_okButton.right = new FormAttachment(cancelButton, -5);
		fd_okButton.bottom = new FormAttachment(100, -10);
		fd_okButton.height = 28;
		fd_okButton.width = 90;
		okButton.setLayoutData(fd_okButton);
		okButton.setText("&OK");
		// Sets keyboard focus order; keywordsGroup is one stop, and the swatch label_1 is left
		// out.
		shell.setTabList(new Control[] { txtAlertName, rbGlobalAlerts, rbPlaceSpecific, cmbPlacelist, cmbAlertType, keywordsGroup,
				bringTheTeamsessionsButton, flashTheTabButton, displayASametimeButton, playASoundButton, txtSoundFilePath, browseButton,
				soundPreviewbutton, displayInColorButton, applyColorButtonLine, okButton, cancelButton });
		// Places are loaded before updateDialog so the combo already has the names and their IDs
		// when an edited alert's place is shown.
		loadAllPlaces();
		updateDialog();
		
	}
	/**
	 * Each listener class forwards to a protected do_ method, so subclasses can replace a handler
	 * by overriding it.
	 */
	private class OkButtonSelectionListener extends SelectionAdapter {
		@Override
		public void widgetSelected(SelectionEvent e) {
			do_okButton_widgetSelected(e);
		}
	}
	/**
	 * Checks the inputs in order (name, duplicate name for new alerts, place), then copies every
	 * control into a new ITAlertData. It sets result and disposes the shell only when all checks
	 * pass; a failed check shows a message and keeps the dialog open.
	 */
	protected void do_okButton_widgetSelected(SelectionEvent e) {
		
		try{
			ITAlertData tmpITAlertData = new ITAlertData();
			// A name of only spaces counts as empty because it is trimmed first.
			if(this.txtAlertName.getText().trim().length() == 0)
			{
				MessageBox tmpMessageBox = new MessageBox(this.shell, SWT.ICON_INFORMATION | SWT.OK | SWT.APPLICATION_MODAL);
				tmpMessageBox.setText("Instant TeamSessions");
				tmpMessageBox.setMessage("Please specify alert name.");
				tmpMessageBox.open();
				return;
			}
			tmpITAlertData.setAlertName(txtAlertName.getText().trim());
			// Duplicates are looked up by the trimmed name in both tables only when creating; when
			// editing, no duplicate check runs.
			if(m_ITAlertData == null)
			{
				if(this.m_GlobalAlerts.getData(this.txtAlertName.getText().trim()) != null)
				{
					MessageBox tmpMessageBox = new MessageBox(this.shell, SWT.ICON_INFORMATION | SWT.OK | SWT.APPLICATION_MODAL);
					tmpMessageBox.setText("Instant TeamSessions");
					tmpMessageBox.setMessage("Alert with specified name already exists.");
					tmpMessageBox.open();
					return;
				}
				else if(this.m_PlaceSpecificAlerts.getData(this.txtAlertName.getText().trim()) != null)
				{
					MessageBox tmpMessageBox = new MessageBox(this.shell, SWT.ICON_INFORMATION | SWT.OK | SWT.APPLICATION_MODAL);
					tmpMessageBox.setText("Instant TeamSessions");
					tmpMessageBox.setMessage("Alert with specified name already exists.");
					tmpMessageBox.open();
					return;
				}	
			}
			// A place-specific alert needs both the visible name and the place ID that
			// loadAllPlaces stored on the combo under that name.
			if(this.rbPlaceSpecific.getSelection())
			{
				if(this.cmbPlacelist.getText().trim().length() == 0)
				{
					MessageBox tmpMessageBox = new MessageBox(this.shell, SWT.ICON_INFORMATION | SWT.OK | SWT.APPLICATION_MODAL);
					tmpMessageBox.setText("Instant TeamSessions");
					tmpMessageBox.setMessage("Please select a place");
					tmpMessageBox.open();
					return;
				}
				tmpITAlertData.setPlaceName(this.cmbPlacelist.getText().trim());
				// No ID under this name means it was not in the loaded server list, for example a
				// saved place name set on the combo by updateDialog that the server no longer
				// returned.
				if(this.cmbPlacelist.getData(this.cmbPlacelist.getText().trim()) == null)
				{
					MessageBox tmpMessageBox = new MessageBox(this.shell, SWT.ICON_INFORMATION | SWT.OK | SWT.APPLICATION_MODAL);
					tmpMessageBox.setText("Instant TeamSessions");
					tmpMessageBox.setMessage("Please select a valid place, this place on longer exists on server");
					tmpMessageBox.open();
					return;
				}
				tmpITAlertData.setPlaceID((String) this.cmbPlacelist.getData(this.cmbPlacelist.getText().trim()));
			}
			else
			{
				// "ALL" in both fields marks a global alert; updateDialog compares the place name
				// to "ALL" to select the Global radio button again.
				tmpITAlertData.setPlaceName("ALL");
				tmpITAlertData.setPlaceID("ALL");
			}
			// Stores the combo index (0 to 3) rather than the text, so the order of the combo
			// items is part of the saved format.
			tmpITAlertData.setAlertType(cmbAlertType.getSelectionIndex());
			// Both arrays come from the parallel lists, so keyword i pairs with pattern i.
			tmpITAlertData.setAlertKeywords(m_Keywords.toArray());
			tmpITAlertData.setAlertKeywordPatterns(m_AlertKeywordPatterns.toArray());
			tmpITAlertData.setBringFocus(bringTheTeamsessionsButton.getSelection());
			tmpITAlertData.setFlash(flashTheTabButton.getSelection());
			tmpITAlertData.setShowNotification(displayASametimeButton.getSelection());
			tmpITAlertData.setPlaySound(playASoundButton.getSelection());
			tmpITAlertData.setSoundFilePath(txtSoundFilePath.getText().trim());
			// Traced cases: colour and apply both checked gives highlight true and line highlight
			// true. Colour checked, apply unchecked gives highlight true and line highlight false.
			// Colour unchecked clears the apply box, leaves line highlight unset on the new
			// object, and the next test sets highlight to false.
			if(displayInColorButton.getSelection())
			{
				tmpITAlertData.setHighlight(displayInColorButton.getSelection());
				applyColorButtonLine.setEnabled(true);
				tmpITAlertData.setApplyLineHighlight(applyColorButtonLine.getSelection());
			}
			else
			{
				applyColorButtonLine.setEnabled(false);
				applyColorButtonLine.setSelection(false);
			}
			// Runs after the block above, so an apply box cleared there leads to highlight taken
			// straight from the colour checkbox.
			if(!applyColorButtonLine.getSelection())
				tmpITAlertData.setHighlight(displayInColorButton.getSelection());
			// Saved as decimal red, green and blue separated by single spaces, e.g. pure red
			// becomes "255 0 0"; updateDialog splits on the space to read it back.
			tmpITAlertData.setHighlightColor(new StringBuilder(String.valueOf(label_1.getBackground().getRed())).append(" ").append(label_1.getBackground().getGreen()).append(" ").append(label_1.getBackground().getBlue()).toString());
			result = tmpITAlertData;
			// Disposing the shell ends the event loop in open(), which then returns result.
			shell.dispose();
		}catch (Exception ex)
		{
			
		}
	}
	
	private class CancelButtonSelectionListener extends SelectionAdapter {
		@Override
		public void widgetSelected(SelectionEvent e) {
			do_cancelButton_widgetSelected(e);
		}
	}
	private class RbGlobalAlertsSelectionListener extends SelectionAdapter {
		@Override
		public void widgetSelected(SelectionEvent e) {
			do_rbGlobalAlerts_widgetSelected(e);
		}
	}
	private class RbPlaceSpecificSelectionListener extends SelectionAdapter {
		@Override
		public void widgetSelected(SelectionEvent e) {
			do_rbPlaceSpecific_widgetSelected(e);
		}
	}
	private class PlayASoundButtonSelectionListener extends SelectionAdapter {
		@Override
		public void widgetSelected(SelectionEvent e) {
			do_playASoundButton_widgetSelected(e);
		}
	}
	private class DisplayInColorButtonSelectionListener extends SelectionAdapter {
		@Override
		public void widgetSelected(SelectionEvent e) {
			do_displayInColorButton_widgetSelected(e);
		}
	}
	private class BrowseButtonSelectionListener extends SelectionAdapter {
		@Override
		public void widgetSelected(SelectionEvent e) {
			do_browseButton_widgetSelected(e);
		}
	}
	private class SoundPreviewbuttonSelectionListener extends SelectionAdapter {
		@Override
		public void widgetSelected(SelectionEvent e) {
			do_soundPreviewbutton_widgetSelected(e);
		}
	}
	private class ColorbuttonSelectionListener extends SelectionAdapter {
		@Override
		public void widgetSelected(SelectionEvent e) {
			do_colorbutton_widgetSelected(e);
		}
	}
	private class CmbAlertTypeSelectionListener extends SelectionAdapter {
		@Override
		public void widgetSelected(SelectionEvent e) {
			do_cmbAlertType_widgetSelected(e);
		}
	}
	private class RemoveButtonSelectionListener extends SelectionAdapter {
		@Override
		public void widgetSelected(SelectionEvent e) {
			do_removeButton_widgetSelected(e);
		}
	}
	private class AddTextButtonSelectionListener extends SelectionAdapter {
		@Override
		public void widgetSelected(SelectionEvent e) {
			do_addTextButton_widgetSelected(e);
		}
	}
	/**
	 * Closes without setting result, so open() returns null.
	 */
	protected void do_cancelButton_widgetSelected(SelectionEvent e) {
		shell.dispose();
	}
	/**
	 * SWT sends a selection event to both radio buttons of a group when the choice changes, so
	 * each handler checks its own button's state.
	 */
	protected void do_rbGlobalAlerts_widgetSelected(SelectionEvent e) {
		try{
		if(rbGlobalAlerts.getSelection())
		{
			cmbPlacelist.setEnabled(false);
		}
		else
		{
			cmbPlacelist.setEnabled(true);
		}
		}catch (Exception ex)
		{
			
		}
	}
	protected void do_rbPlaceSpecific_widgetSelected(SelectionEvent e) {
		try{
		if(rbPlaceSpecific.getSelection())
		{
			cmbPlacelist.setEnabled(true);
		}
		else
		{
			cmbPlacelist.setEnabled(false);
		}
		}catch (Exception ex)
		{
			
		}
	}
	/**
	 * Sound path, Browse and preview are turned on and off together with the checkbox.
	 */
	protected void do_playASoundButton_widgetSelected(SelectionEvent e) {
		try{
		if(playASoundButton.getSelection())
		{
			txtSoundFilePath.setEnabled(true);
			browseButton.setEnabled(true);
			soundPreviewbutton.setEnabled(true);
		}
		else
		{
			txtSoundFilePath.setEnabled(false);
			browseButton.setEnabled(false);
			soundPreviewbutton.setEnabled(false);
		}
		}catch (Exception ex)
		{
			
		}
	}
	/**
	 * Unchecking disables the apply box but leaves its check mark; the OK handler clears it in
	 * that case.
	 */
	protected void do_displayInColorButton_widgetSelected(SelectionEvent e) {
		try{
		if(displayInColorButton.getSelection())
		{
			
			label_1.setEnabled(true);
			
			applyColorButtonLine.setEnabled(true);
		}
		else
		{
			
			label_1.setEnabled(false);
			
			applyColorButtonLine.setEnabled(false);
		
		}
		}catch (Exception ex)
		{
			
		}
	}
	/**
	 * Defaults to .wav files; a null return means the user cancelled, so the current path is kept.
	 */
	protected void do_browseButton_widgetSelected(SelectionEvent e) {
		try{
		FileDialog tmpFileDialog = new FileDialog (shell, SWT.OPEN);
		tmpFileDialog.setText ("Locate wave file");
		tmpFileDialog.setFilterNames (new String [] {"Wave (*.wav)", "All Files (*.*)"});
		tmpFileDialog.setFilterExtensions (new String [] {"*.wav", "*.*"}); 
		String tmpStrFilePath = tmpFileDialog.open ();
		if(tmpStrFilePath != null)
		{
			txtSoundFilePath.setText(tmpStrFilePath.trim());
		}
		}catch (Exception ex)
		{
			
		}
	}
	protected void do_soundPreviewbutton_widgetSelected(SelectionEvent e) {
		try{
		// The emptiness test trims, but the path is passed to ITNotification.playSound exactly as
		// typed.
		if(txtSoundFilePath.getText().trim().length() > 0)
			ITNotification.playSound(txtSoundFilePath.getText());
		else
		{
			MessageBox tmpMessageBox = new MessageBox(this.shell, SWT.ICON_INFORMATION | SWT.OK | SWT.APPLICATION_MODAL);
			tmpMessageBox.setText("Instant TeamSessions");
			tmpMessageBox.setMessage("Please specify path for wave file");
			tmpMessageBox.open();
		}
		}catch (Exception ex)
		{
			
		}
	}
	/**
	 * Opens a colour dialog seeded with the swatch colour and paints the swatch with the chosen
	 * colour, if any.
	 */
	protected void do_colorbutton_widgetSelected(SelectionEvent e) {
		try{
			ColorDialog tmpColorDialog = new ColorDialog(shell);
			tmpColorDialog.setRGB(label_1.getBackground().getRGB());
			RGB tmpRGB = tmpColorDialog.open();
			if(tmpRGB != null)
			label_1.setBackground(new Color(shell.getDisplay(), tmpRGB));
		}catch (Exception ex)
		{
			
		}
	}
	/**
	 * Index -1 means nothing is selected, and then nothing changes.
	 */
	protected void do_cmbAlertType_widgetSelected(SelectionEvent e) {
		try{
		if(cmbAlertType.getSelectionIndex() != -1)
		{
			// Indexes 0 and 2 use keywords, so the keyword controls are enabled; 1 and 3 disable
			// them.
			if(cmbAlertType.getSelectionIndex() == 0 || cmbAlertType.getSelectionIndex() == 2)
			{
				keywordsGroup.setEnabled(true);
				lstKeywords.setEnabled(true);
				addTextButton.setEnabled(true);
				removeButton.setEnabled(true);
			}
			else
			{
				keywordsGroup.setEnabled(false);
				lstKeywords.setEnabled(false);
				addTextButton.setEnabled(false);
				removeButton.setEnabled(false);
			}
			// Adds four wildcard keywords through addKeyword, whose duplicate check stops repeated
			// selections from adding them twice; they stay in the list if another type is picked
			// later.
			if(cmbAlertType.getSelectionIndex() == 3)
			{
				addKeyword("**");
				addKeyword("??");
				addKeyword(".");
				addKeyword(".*.*");
			}
		}
		}catch (Exception ex)
		{
			
		}
	}
	/**
	 * Adds one keyword, unless the same string is already present, to the list widget and
	 * m_Keywords, and appends its regex to m_AlertKeywordPatterns. A leading or trailing '*'
	 * becomes \w+ (one or more word characters) and a leading or trailing '?' becomes [^\s] (one
	 * non-space character), with the result wrapped in \b word boundaries. Examples: "*tion" gives
	 * (\b\w+tion\b), "gr?" gives (\bgr[^\s]\b), and "build" gives \bbuild\b. Only the first and
	 * last characters are treated as wildcards; the text between them goes into the regex as it
	 * is.
	 */
	public void addKeyword(String tmpStrKeyword)
	{
		try{
			
		// The duplicate check compares the raw keyword, so "a*" and "a?" are two separate entries.
		if(!m_Keywords.contains(tmpStrKeyword))
		{
			m_Keywords.add(tmpStrKeyword);
			lstKeywords.add(tmpStrKeyword);
			// The length guard sends a lone "*" to the leading-'*' branch (giving (\b\w+\b))
			// instead of substring(1, 0), which would throw. Examples for the four built-in
			// keywords: "**" gives (\b\w+\w+\b), "??" gives (\b[^\s][^\s]\b), and ".*.*" drops its
			// last '*' to give (\b.*.\w+\b).
			if(tmpStrKeyword.length() > 1 && tmpStrKeyword.startsWith("*") && tmpStrKeyword.endsWith("*"))
			{
				tmpStrKeyword = tmpStrKeyword.substring(1 , tmpStrKeyword.length() - 1);
				m_AlertKeywordPatterns.add(new StringBuilder("(\\b\\w+").append(tmpStrKeyword).append("\\w+\\b)").toString());
			}
			else if(tmpStrKeyword.startsWith("*") && tmpStrKeyword.endsWith("?"))
			{
				tmpStrKeyword = tmpStrKeyword.substring(1, tmpStrKeyword.length() - 1);
				m_AlertKeywordPatterns.add(new StringBuilder("(\\b\\w+").append(tmpStrKeyword).append("[^\\s]\\b)").toString());
			}
			else if(tmpStrKeyword.startsWith("?") && tmpStrKeyword.endsWith("*"))
			{
				tmpStrKeyword = tmpStrKeyword.substring(1, tmpStrKeyword.length() - 1);
				m_AlertKeywordPatterns.add(new StringBuilder("(\\b[^\\s]").append(tmpStrKeyword).append("\\w+\\b)").toString());
			}
			else if(tmpStrKeyword.length() > 1 && tmpStrKeyword.startsWith("?") && tmpStrKeyword.endsWith("?"))
			{
				tmpStrKeyword = tmpStrKeyword.substring(1, tmpStrKeyword.length() - 1);
				m_AlertKeywordPatterns.add(new StringBuilder("(\\b[^\\s]").append(tmpStrKeyword).append("[^\\s]\\b)").toString());;
			}
			else if(tmpStrKeyword.startsWith("*"))
			{
				tmpStrKeyword = tmpStrKeyword.substring(1, tmpStrKeyword.length());
				m_AlertKeywordPatterns.add(new StringBuilder("(\\b\\w+").append(tmpStrKeyword).append("\\b)").toString());;
			}
			else if(tmpStrKeyword.startsWith("?"))
			{
				tmpStrKeyword = tmpStrKeyword.substring(1, tmpStrKeyword.length());
				m_AlertKeywordPatterns.add(new StringBuilder("(\\b[^\\s]").append(tmpStrKeyword).append("\\b)").toString());;
			}
			else if(tmpStrKeyword.endsWith("*"))
			{
				tmpStrKeyword = tmpStrKeyword.substring(0, tmpStrKeyword.length() - 1);
				m_AlertKeywordPatterns.add(new StringBuilder("(\\b").append(tmpStrKeyword).append("\\w+\\b)").toString());;
			}
			else if(tmpStrKeyword.endsWith("?"))
			{
				tmpStrKeyword = tmpStrKeyword.substring(0, tmpStrKeyword.length() - 1);
				m_AlertKeywordPatterns.add(new StringBuilder("(\\b").append(tmpStrKeyword).append("[^\\s]\\b)").toString());;
			}
			else
			{
				// The keyword is not escaped here, so "." becomes \b.\b, where the dot matches any
				// single character.
				m_AlertKeywordPatterns.add(new StringBuilder("\\b").append(tmpStrKeyword).append("\\b").toString());
			}
		}
		}catch (Exception ex)
		{}
	}
	/**
	 * JFace validator: it returns the message for the first forbidden character found, and null
	 * means valid. InputDialog disables its OK button while a message is shown. Other regex
	 * characters such as '.', '*', '?' and '|' are allowed.
	 */
	class AlertInputValidator implements IInputValidator {

		@Override
		public String isValid(String input) {
			if(input.indexOf("+") > -1)
			{
				return("Keyword must not contain: +, \\, (, ), {, [, $, ^");
			}
			if(input.indexOf("\\") > -1)
			{
				return("Keyword must not contain: +, \\, (, ), {, [, $, ^");
			}
			if(input.indexOf("(") > -1)
			{
				return("Keyword must not contain: +, \\, (, ), {, [, $, ^");
			}
			if(input.indexOf(")") > -1)
			{
				return("Keyword must not contain: +, \\, (, ), {, [, $, ^");
			}
			if(input.indexOf("{") > -1)
			{
				return("Keyword must not contain: +, \\, (, ), {, [, $, ^");
			}
			if(input.indexOf("[") > -1)
			{
				return("Keyword must not contain: +, \\, (, ), {, [, $, ^");
			}
			if(input.indexOf("$") > -1)
			{
				return("Keyword must not contain: +, \\, (, ), {, [, $, ^");
			}
			if(input.indexOf("^") > -1)
			{
				return("Keyword must not contain: +, \\, (, ), {, [, $, ^");
			}
			return null;
		}
		
	}
	/**
	 * Asks for a keyword and, if it is new, adds it with the same wildcard-to-regex rules as
	 * addKeyword; a blank entry or a cancelled dialog adds nothing.
	 */
	protected void do_addTextButton_widgetSelected(SelectionEvent e) {
		try{
			InputDialog tmpInputDialog = new InputDialog(shell, "Instant TeamSessions","Specify Keyword \n(Keyword can contain wildcards like * and ?)" , "", new AlertInputValidator());
			// 0 is the JFace OK return code; Cancel returns 1.
			if(tmpInputDialog.open() == 0)
			{
				// Trimmed before the checks, so "  foo " and "foo" are the same keyword.
				String tmpStrKeyword = tmpInputDialog.getValue().trim();
				System.err.println(new StringBuilder("word").append(tmpInputDialog.getValue()).toString());
				if(tmpStrKeyword.length() > 0)
				{
					if(!m_Keywords.contains(tmpStrKeyword))
					{
						m_Keywords.add(tmpStrKeyword);
						lstKeywords.add(tmpStrKeyword);
						// The same branch order and length guards as in addKeyword, so both paths
						// produce identical patterns for the same keyword.
						if(tmpStrKeyword.length() > 1 && tmpStrKeyword.startsWith("*") && tmpStrKeyword.endsWith("*"))
						{
							tmpStrKeyword = tmpStrKeyword.substring(1 , tmpStrKeyword.length() - 1);
							m_AlertKeywordPatterns.add(new StringBuilder("(\\b\\w+").append(tmpStrKeyword).append("\\w+\\b)").toString());
						}
						else if(tmpStrKeyword.startsWith("*") && tmpStrKeyword.endsWith("?"))
						{
							tmpStrKeyword = tmpStrKeyword.substring(1, tmpStrKeyword.length() - 1);
							m_AlertKeywordPatterns.add(new StringBuilder("(\\b\\w+").append(tmpStrKeyword).append("[^\\s]\\b)").toString());
						}
						else if(tmpStrKeyword.startsWith("?") && tmpStrKeyword.endsWith("*"))
						{
							tmpStrKeyword = tmpStrKeyword.substring(1, tmpStrKeyword.length() - 1);
							m_AlertKeywordPatterns.add(new StringBuilder("(\\b[^\\s]").append(tmpStrKeyword).append("\\w+\\b)").toString());
						}
						else if(tmpStrKeyword.length() > 1 && tmpStrKeyword.startsWith("?") && tmpStrKeyword.endsWith("?"))
						{
							tmpStrKeyword = tmpStrKeyword.substring(1, tmpStrKeyword.length() - 1);
							m_AlertKeywordPatterns.add(new StringBuilder("(\\b[^\\s]").append(tmpStrKeyword).append("[^\\s]\\b)").toString());;
						}
						else if(tmpStrKeyword.startsWith("*"))
						{
							tmpStrKeyword = tmpStrKeyword.substring(1, tmpStrKeyword.length());
							m_AlertKeywordPatterns.add(new StringBuilder("(\\b\\w+").append(tmpStrKeyword).append("\\b)").toString());;
						}
						else if(tmpStrKeyword.startsWith("?"))
						{
							tmpStrKeyword = tmpStrKeyword.substring(1, tmpStrKeyword.length());
							m_AlertKeywordPatterns.add(new StringBuilder("(\\b[^\\s]").append(tmpStrKeyword).append("\\b)").toString());;
						}
						else if(tmpStrKeyword.endsWith("*"))
						{
							tmpStrKeyword = tmpStrKeyword.substring(0, tmpStrKeyword.length() - 1);
							m_AlertKeywordPatterns.add(new StringBuilder("(\\b").append(tmpStrKeyword).append("\\w+\\b)").toString());;
						}
						else if(tmpStrKeyword.endsWith("?"))
						{
							tmpStrKeyword = tmpStrKeyword.substring(0, tmpStrKeyword.length() - 1);
							m_AlertKeywordPatterns.add(new StringBuilder("(\\b").append(tmpStrKeyword).append("[^\\s]\\b)").toString());;
						}
						else
						{
							m_AlertKeywordPatterns.add(new StringBuilder("\\b").append(tmpStrKeyword).append("\\b").toString());
						}
					}
				}
			}
		}catch (Exception ex)
		{
			
		}
	}
	/**
	 * The list is single-select, so one index is removed from the keywords, the patterns and the
	 * widget alike.
	 */
	protected void do_removeButton_widgetSelected(SelectionEvent e) {
		try{
		// -1 means no keyword is selected, and then nothing is removed.
		if(lstKeywords.getSelectionIndex() != -1)
		{
			int tmpIntLocation = lstKeywords.getSelectionIndex();
			m_Keywords.remove(tmpIntLocation);
			m_AlertKeywordPatterns.remove(tmpIntLocation);
			lstKeywords.remove(tmpIntLocation);
		}
		}catch (Exception ex)
		{
			
		}
	}
	/**
	 * Fills the place combo with the community's place names in sorted order and attaches each
	 * place ID to the combo under its name. If the call fails or returns no places, the combo
	 * stays empty and a place-specific OK shows "Please select a place".
	 */
	private void loadAllPlaces()
	{
		try{
			// The Hashtable's values are ITOPlace objects; their order is not defined, which is
			// why the names are sorted afterwards.
			Hashtable tmpAllPlaces = Activator.getDefault().getITCSettings().ServerPlaces(m_StrCommunity);
			if(tmpAllPlaces.size() > 0)
			{
				Enumeration tmpEnumeration = tmpAllPlaces.elements();
				String tmpPlaceList[] = new String[tmpAllPlaces.size()];
				int i = 0;
				ITOPlace tmpITOPlace;
				while(tmpEnumeration.hasMoreElements())
				{
					tmpITOPlace = (ITOPlace)tmpEnumeration.nextElement();
					tmpPlaceList[i] = tmpITOPlace.PlaceName();
					i++;
					// If two places share a name, the combo lists the name twice and setData keeps
					// the ID of whichever place was enumerated last.
					this.cmbPlacelist.setData(tmpITOPlace.PlaceName(), tmpITOPlace.PlaceID());
				}
				// Sorts in natural String order, which is case-sensitive: upper-case initials come
				// before lower-case ones.
				Arrays.sort(tmpPlaceList);
				for(i = 0 ; i < tmpPlaceList.length; i++)
					this.cmbPlacelist.add(tmpPlaceList[i]);
			}
		}catch (Exception ex)
		{
			
		}
	}
	/**
	 * Takes ownership of color: the swatch switches to it first, so the previous owned Color is no
	 * longer in use when it is disposed.
	 */
	private void setHighlightColor(Color color)
	{
		label_1.setBackground(color);
		if(m_HighlightColor != null)
			m_HighlightColor.dispose();
		m_HighlightColor = color;
	}
	/**
	 * Sets the scope radio buttons from m_bCreateGlobalAlert, then, if an alert is being edited,
	 * copies all of its fields into the controls. Any exception in the outer try ends the filling
	 * there, leaving the remaining controls at their defaults.
	 */
	private void updateDialog()
	{
		try{
		// The place combo is enabled only while the place-specific scope is selected, the same
		// rule the radio handlers apply.
		if(m_bCreateGlobalAlert)
		{
			rbGlobalAlerts.setSelection(true);
			rbPlaceSpecific.setSelection(false);
			cmbPlacelist.setEnabled(false);
		}
		else
		{
			rbGlobalAlerts.setSelection(false);
			rbPlaceSpecific.setSelection(true);
			cmbPlacelist.setEnabled(true);
		}
		// Runs only in edit mode; for a new alert the controls keep their construction defaults.
		if(m_ITAlertData != null)
		{
			txtAlertName.setText(m_ITAlertData.getAlertName());
			if(m_ITAlertData.getPlaceName().equals("ALL"))
			{
				rbGlobalAlerts.setSelection(true);
				rbPlaceSpecific.setSelection(false);
				cmbPlacelist.setEnabled(false);
			}
			else
			{
				rbGlobalAlerts.setSelection(false);
				rbPlaceSpecific.setSelection(true);
				cmbPlacelist.setEnabled(true);
				cmbPlacelist.setText(m_ITAlertData.getPlaceName());
			}
			// Calling select from code does not fire the combo's selection listener, so the
			// keyword controls are disabled separately below for types 1 and 3.
			cmbAlertType.select(m_ITAlertData.getAlertType());
			try{
			// Copies the saved keyword and pattern arrays in their stored order, keeping them
			// parallel for removal. A RuntimeException here is swallowed so the option and colour
			// fields below still load.
			m_Keywords.addAll(Arrays.asList(m_ITAlertData.getAlertKeywords()));
			for(int i = 0 ; i < m_Keywords.size() ; i++)
				this.lstKeywords.add((String) m_Keywords.get(i));
			m_AlertKeywordPatterns.addAll(Arrays.asList(m_ITAlertData.getAlertKeywordPatterns()));
			}catch (RuntimeException ex)
			{}
			// Types 0 and 2 need nothing here because the keyword controls were created enabled.
			if(m_ITAlertData.getAlertType() == 1 || m_ITAlertData.getAlertType() == 3)
			{
				keywordsGroup.setEnabled(false);
				lstKeywords.setEnabled(false);
				addTextButton.setEnabled(false);
				removeButton.setEnabled(false);
			}
			bringTheTeamsessionsButton.setSelection(m_ITAlertData.isBringFocus());
			flashTheTabButton.setSelection(m_ITAlertData.isFlash());
			displayASametimeButton.setSelection(m_ITAlertData.isShowNotification());
			if(m_ITAlertData.isPlaySound())
			{
				playASoundButton.setSelection(true);
				txtSoundFilePath.setEnabled(true);
				browseButton.setEnabled(true);
				soundPreviewbutton.setEnabled(true);
			}
			else
			{
				playASoundButton.setSelection(false);
				txtSoundFilePath.setEnabled(false);
				browseButton.setEnabled(false);
				soundPreviewbutton.setEnabled(false);
			}
			// Replaces the default install-location sound path with the saved one.
			txtSoundFilePath.setText(m_ITAlertData.getSoundFilePath());
			// Highlight on: colour checked, swatch and apply box enabled. Highlight off: all three
			// disabled and the apply box cleared.
			if(m_ITAlertData.isHighlight())
			{
				displayInColorButton.setSelection(true);
				applyColorButtonLine.setSelection(false);
				applyColorButtonLine.setEnabled(true);
				label_1.setEnabled(true);
			}
			else
			{
				displayInColorButton.setSelection(false);
				applyColorButtonLine.setSelection(false);
				label_1.setEnabled(false);
				applyColorButtonLine.setEnabled(false);
			}
			// Runs after the highlight block, so a saved line highlight re-checks the apply box
			// and enables the swatch even when highlight is off; the apply box then stays
			// disabled.
			if(m_ITAlertData.isApplyLineHighlight())
			{
				applyColorButtonLine.setSelection(true);
				label_1.setEnabled(true);
			}
			else
			{
				applyColorButtonLine.setSelection(false);
			}
			// Parses the "R G B" string saved by the OK handler, e.g. "0 128 255" gives red 0,
			// green 128, blue 255. A string that does not split into three integers throws here,
			// and the outer catch swallows it; as this is the last step, only the saved colour is
			// lost.
			setHighlightColor(new Color(null, Integer.parseInt(m_ITAlertData.getHighlightColor().split(" ")[0]), Integer.parseInt(m_ITAlertData.getHighlightColor().split(" ")[1]),  Integer.parseInt(m_ITAlertData.getHighlightColor().split(" ")[2])));
		}
		}catch (Exception ex)
		{
			
		}
	}
}
