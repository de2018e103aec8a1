/*
 * Shows a modal form for creating or editing a keyword alert and returns the collected settings as
 * an ITAlertData. A caller configures it through setCommunity, setAlertData, createGlobalAlert and
 * setTables, then calls open(). open() builds the widgets, fills the place combo from the
 * community's server places, copies any edited alert into the controls, and runs the event loop
 * until the shell is disposed. Widget handlers enable or disable dependent controls, and the
 * keyword handlers keep three collections in step: the raw keywords, the regular expressions built
 * from them, and the visible list. OK validates the form, stores a new ITAlertData in result and
 * disposes the shell; Cancel disposes it and leaves result null.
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
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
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

public class ITDlgAddEditAlert extends Dialog {

	private Button removeButton;
	private Button addTextButton;
	private Label colorLabel;
	private Label alertOptionsLabel;
	private Label raiseAnAlertLabel;
	private Label alertTypeLabel;
	private Label scopeOfTheLabel;
	private Label alertLabel;
	private Label separatorLabel;
	private CLabel createOrModifyLabel;
	private CLabel iconLabel;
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
	 * Stays null until OK passes every check, so open() returns null after Cancel, after the close
	 * box, or when the OK handler hits an exception.
	 */
	protected ITAlertData result;
	/**
	 * Created by createContents, not by the constructor; open() and every handler assume it
	 * already exists.
	 */
	protected Shell shell;
	/**
	 * Raw keyword strings as entered. Index i here, index i of m_AlertKeywordPatterns and row i of
	 * lstKeywords all describe the same keyword; removal by index relies on the three keeping the
	 * same length and order.
	 */
	private ArrayList m_Keywords = new ArrayList();
	/**
	 * Regular expression text built from each keyword's wildcards, kept in the same order as
	 * m_Keywords.
	 */
	private ArrayList m_AlertKeywordPatterns = new ArrayList();
	/**
	 * Alert being edited, or null when a new alert is being created; null also turns on the
	 * duplicate-name check in OK.
	 */
	private ITAlertData m_ITAlertData;
	/**
	 * Chooses which scope radio is preselected; an edited alert's own place overrides it in
	 * updateDialog.
	 */
	private boolean m_bCreateGlobalAlert = false;
	/**
	 * Tables of existing alerts, used only as data lookups keyed by the trimmed alert name to
	 * reject duplicate names for new alerts.
	 */
	private Table m_GlobalAlerts;
	private Table m_PlaceSpecificAlerts;
	/**
	 * Community whose server places fill the place combo; it must be set before open(), because
	 * createContents loads the places.
	 */
	private String m_StrCommunity = new String();
	/**
	 * The only Color this dialog allocates for the swatch; it is disposed when replaced or when
	 * colorLabel is disposed.
	 */
	private Color m_PickedColor;

	/**
	 * Create the dialog.
	 */
	public ITDlgAddEditAlert(Shell parent, int style) {
		// The style reaches only the Dialog superclass; createContents builds the shell with its
		// own fixed trim and application-modal style.
		super(parent, style);
	}
	
	public ITDlgAddEditAlert(Shell parent) {
		// Style 0 adds no extra style bits.
		this(parent, 0);
	}

	/**
	 * Open the dialog.
	 * @return the result
	 */
	public ITAlertData open() {
		Display display = getParent().getDisplay();
		// Contents are built here rather than in the constructor, so every setter must run before
		// open() to affect the initial state of the controls.
		createContents();
		try
		{
			// Centers the shell on the primary monitor. For a 1920x1080 monitor at the origin and
			// the 589x559 shell, integer division gives x = (1920-589)/2 = 665 and y =
			// (1080-559)/2 = 260. A failure here only leaves the shell at its default location.
			Rectangle rect = shell.getBounds();
			Monitor primary = display.getPrimaryMonitor();
			Rectangle bounds = primary.getBounds();
			int x = bounds.x + (bounds.width - rect.width) / 2;
			int y = bounds.y + (bounds.height - rect.height) / 2;
			shell.setLocation(x, y);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		shell.open();
		shell.layout();
		// Blocks on the parent's display and keeps dispatching events, so the handlers run, until
		// OK, Cancel or the close box disposes the shell.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		return result;
	}
	
	public void setCommunity(String community)
	{
		m_StrCommunity = community;
	}
	
	public void setAlertData(ITAlertData _ITAlertData)
	{
		try
		{
			m_ITAlertData  = _ITAlertData;
		}
		catch (Exception e)
		{
		}
	}
	
	public void createGlobalAlert(boolean _CreateGlobalAlert)
	{
		try
		{
			m_bCreateGlobalAlert  = _CreateGlobalAlert;
		}
		catch (Exception e)
		{
		}
	}
	
	public void setTables(Table _Global, Table _PlaceSpecific)
	{
		try
		{
			// Must be called before OK is pressed for a new alert, because both tables are
			// consulted for name collisions.
			m_GlobalAlerts = _Global;
			m_PlaceSpecificAlerts = _PlaceSpecific;
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Create contents of the dialog.
	 */
	protected void createContents() {
		// APPLICATION_MODAL blocks input to the application's other windows while the dialog is
		// open.
		shell = new Shell(getParent(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shell.setLayout(new FormLayout());
		shell.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "images/default.png"));
		// Fixed size; the absolute pixel offsets below assume this 589x559 shell.
		shell.setSize(589, 559);
		shell.setText("Create/Modify Alert");
		
		iconLabel = new CLabel(shell, SWT.NONE);
		iconLabel.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "images/ITS.png"));
		iconLabel.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		FormData iconLabelData = new FormData();
		// FormAttachment(0, n) means 0% of the parent plus n pixels, so the icon fills the
		// top-left box, 40 pixels wide and 45 high.
		iconLabelData.bottom = new FormAttachment(0, 45);
		iconLabelData.top = new FormAttachment(0, 0);
		iconLabelData.right = new FormAttachment(0, 40);
		iconLabelData.left = new FormAttachment(0, 0);
		iconLabel.setLayoutData(iconLabelData);
		
		createOrModifyLabel = new CLabel(shell, SWT.NONE);
		createOrModifyLabel.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		FormData createOrModifyLabelData = new FormData();
		createOrModifyLabelData.right = new FormAttachment(100, 0);
		// Top and bottom are tied to the icon's bottom edge at -45 and 0, so the banner text
		// shares the icon's 45-pixel band. Starting at 37, it overlaps the icon's 40-pixel width
		// by 3 pixels.
		createOrModifyLabelData.top = new FormAttachment(iconLabel, -45, SWT.BOTTOM);
		createOrModifyLabelData.bottom = new FormAttachment(iconLabel, 0, SWT.BOTTOM);
		createOrModifyLabelData.left = new FormAttachment(0, 37);
		createOrModifyLabel.setLayoutData(createOrModifyLabelData);
		createOrModifyLabel.setText("Create or modify an alert.\nSpecify the alert type, the content for the alert and how the alert should be displayed.");
		
		separatorLabel = new Label(shell, SWT.SEPARATOR | SWT.HORIZONTAL);
		FormData separatorData = new FormData();
		// A 2-pixel separator from y=45 to 47, directly under the banner.
		separatorData.bottom = new FormAttachment(0, 47);
		separatorData.top = new FormAttachment(0, 45);
		separatorData.right = new FormAttachment(100, 0);
		separatorData.left = new FormAttachment(0, 0);
		separatorLabel.setLayoutData(separatorData);
		
		alertLabel = new Label(shell, SWT.NONE);
		FormData alertLabelData = new FormData();
		alertLabelData.top = new FormAttachment(0, 53);
		alertLabelData.left = new FormAttachment(0, 5);
		alertLabelData.height = 18;
		alertLabelData.width = 80;
		alertLabel.setLayoutData(alertLabelData);
		alertLabel.setText("Alert Name");
		
		txtAlertName = new Text(shell, SWT.BORDER);
		FormData txtAlertNameData = new FormData();
		// Placed 6 pixels below the banner and ending 146 pixels before the right edge.
		txtAlertNameData.top = new FormAttachment(createOrModifyLabel, 6);
		txtAlertNameData.left = new FormAttachment(alertLabel, 4);
		txtAlertNameData.right = new FormAttachment(100, -146);
		txtAlertNameData.height = 18;
		txtAlertName.setLayoutData(txtAlertNameData);
		
			scopeOfTheLabel = new Label(shell, SWT.NONE);
			FormData scopeOfTheLabelData = new FormData();
			scopeOfTheLabelData.left = new FormAttachment(0, 8);
			scopeOfTheLabelData.top = new FormAttachment(0, 78);
			scopeOfTheLabelData.height = 18;
			scopeOfTheLabelData.width = 120;
			scopeOfTheLabel.setLayoutData(scopeOfTheLabelData);
			scopeOfTheLabel.setText("Scope of the alert");
		
			rbGlobalAlerts = new Button(shell, SWT.RADIO);
			rbGlobalAlerts.addSelectionListener(new RbGlobalAlertsSelectionListener());
			// Global is checked by default here, but updateDialog later resets both radios from
			// m_bCreateGlobalAlert and from any edited alert.
			rbGlobalAlerts.setSelection(true);
			FormData rbGlobalAlertsData = new FormData();
			rbGlobalAlertsData.left = new FormAttachment(0, 70);
			rbGlobalAlertsData.top = new FormAttachment(0, 101);
			rbGlobalAlertsData.height = 20;
			rbGlobalAlertsData.width = 260;
			rbGlobalAlerts.setLayoutData(rbGlobalAlertsData);
			rbGlobalAlerts.setText("Global: Operate across all open places");
			
			rbPlaceSpecific = new Button(shell, SWT.RADIO);
			rbPlaceSpecific.addSelectionListener(new RbPlaceSpecificSelectionListener());
			FormData rbPlaceSpecificData = new FormData();
			rbPlaceSpecificData.top = new FormAttachment(rbGlobalAlerts, 5);
			rbPlaceSpecificData.left = new FormAttachment(0, 70);
			rbPlaceSpecificData.height = 20;
			rbPlaceSpecificData.width = 180;
			rbPlaceSpecific.setLayoutData(rbPlaceSpecificData);
			rbPlaceSpecific.setText("Specific to this place");
			
			// Read-only, so only names added by loadAllPlaces can be picked; each item's place ID
			// is held as combo data keyed by that name.
			cmbPlacelist = new CCombo(shell, SWT.BORDER | SWT.FLAT | SWT.READ_ONLY);
			cmbPlacelist.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_LIST_BACKGROUND));
			FormData cmbPlacelistData = new FormData();
			cmbPlacelistData.top = new FormAttachment(rbGlobalAlerts, 5);
			cmbPlacelistData.right = new FormAttachment(100, -140);
			// Both this combo and the place-specific radio hang 5 pixels below the global radio,
			// so the combo sits to the radio's right on the same row.
			cmbPlacelistData.left = new FormAttachment(rbPlaceSpecific, 5);
			cmbPlacelist.setLayoutData(cmbPlacelistData);
			
				alertTypeLabel = new Label(shell, SWT.NONE);
				FormData alertTypeLabelData = new FormData();
				alertTypeLabelData.top = new FormAttachment(0, 152);
				alertTypeLabelData.height = 18;
				alertTypeLabelData.width = 90;
				alertTypeLabelData.left = new FormAttachment(0, 5);
				alertTypeLabel.setLayoutData(alertTypeLabelData);
				alertTypeLabel.setText("Alert type");

			
			cmbAlertType = new CCombo(shell, SWT.BORDER | SWT.FLAT | SWT.READ_ONLY);
			// Item indexes are the stored alert type: 0 chat text, 1 anyone enters or leaves, 2 a
			// specific person, 3 any new text. The handlers and updateDialog test these numbers
			// directly, so reordering the items changes the meaning of saved alerts.
			cmbAlertType.setItems(new String[] {"Monitor chat text in the place", "Notify when any person enters/leaves a place", "Notify when a specific person enters/leaves a place", "Whenever new text is entered"});
			cmbAlertType.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_LIST_BACKGROUND));
			cmbAlertType.addSelectionListener(new CmbAlertTypeSelectionListener());
			// Index 0 is selected by default, and the keyword controls start enabled, which
			// matches type 0.
			cmbAlertType.select(0);
			FormData cmbAlertTypeData = new FormData();
			cmbAlertTypeData.top = new FormAttachment(cmbPlacelist, 5);
			cmbAlertTypeData.right = new FormAttachment(100, -140);
			cmbAlertTypeData.left = new FormAttachment(alertTypeLabel, 5);
			cmbAlertType.setLayoutData(cmbAlertTypeData);
		
			raiseAnAlertLabel = new Label(shell, SWT.NONE);
			FormData raiseAnAlertLabelData = new FormData();
			raiseAnAlertLabelData.top = new FormAttachment(cmbAlertType, 5);
			raiseAnAlertLabelData.left = new FormAttachment(0, 5);
			raiseAnAlertLabelData.height = 18;
			raiseAnAlertLabelData.width = 360;
			raiseAnAlertLabel.setLayoutData(raiseAnAlertLabelData);
			raiseAnAlertLabel.setText("Raise an alert if any of the following keywords are used");

		
			keywordsGroup = new Group(shell, SWT.NONE);
			keywordsGroup.setText("Keywords or Person names");
			FormData keywordsGroupData = new FormData();
			// The group's top follows the label above it, but its bottom is fixed 310 pixels from
			// the shell top, so the list's height depends on the widgets above it.
			keywordsGroupData.bottom = new FormAttachment(0, 310);
			keywordsGroupData.right = new FormAttachment(0, 550);
			keywordsGroupData.left = new FormAttachment(iconLabel, 0, SWT.RIGHT);
			keywordsGroupData.top = new FormAttachment(raiseAnAlertLabel, 5, SWT.BOTTOM);
			keywordsGroup.setLayoutData(keywordsGroupData);
			keywordsGroup.setLayout(new FormLayout());
	
				lstKeywords = new List(keywordsGroup, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
				FormData lstKeywordsData = new FormData();
				lstKeywordsData.bottom = new FormAttachment(100, -5);
				lstKeywordsData.top = new FormAttachment(0, 5);
				lstKeywordsData.left = new FormAttachment(0, 5);
				lstKeywords.setLayoutData(lstKeywordsData);

	
				addTextButton = new Button(keywordsGroup, SWT.NONE);
				// The list's right edge can only be attached once addTextButton exists, so it is
				// set after the button is created: the list fills the group up to 6 pixels left of
				// the buttons.
				lstKeywordsData.right = new FormAttachment(addTextButton, -6);
				addTextButton.addSelectionListener(new AddTextButtonSelectionListener());
				FormData addTextButtonData = new FormData();
				addTextButtonData.right = new FormAttachment(100, -11);
				addTextButtonData.height = 28;
				addTextButtonData.width = 120;
				addTextButtonData.top = new FormAttachment(0, 5);
				addTextButton.setLayoutData(addTextButtonData);
				addTextButton.setText("A&dd Text...");

	
				removeButton = new Button(keywordsGroup, SWT.NONE);
				removeButton.addSelectionListener(new RemoveButtonSelectionListener());
				FormData removeButtonData = new FormData();
				removeButtonData.top = new FormAttachment(0, 38);
				removeButtonData.right = new FormAttachment(100, -11);
				removeButtonData.height = 28;
				removeButtonData.width = 120;
				removeButton.setLayoutData(removeButtonData);
				removeButton.setText("Remo&ve");

		
			alertOptionsLabel = new Label(shell, SWT.NONE);
			FormData alertOptionsLabelData = new FormData();
			alertOptionsLabelData.top = new FormAttachment(keywordsGroup, 5);
			alertOptionsLabelData.left = new FormAttachment(0, 5);
			alertOptionsLabelData.height = 18;
			alertOptionsLabelData.width = 120;
			alertOptionsLabel.setLayoutData(alertOptionsLabelData);
			alertOptionsLabel.setText("Alert Options");

		
			bringTheTeamsessionsButton = new Button(shell, SWT.CHECK);
			FormData bringTheTeamsessionsData = new FormData();
			bringTheTeamsessionsData.top = new FormAttachment(alertOptionsLabel, 5);
			bringTheTeamsessionsData.width = 400;
			bringTheTeamsessionsData.left = new FormAttachment(0, 40);
			bringTheTeamsessionsButton.setLayoutData(bringTheTeamsessionsData);
			bringTheTeamsessionsButton.setText("Bring the TeamSessions window to the front");
		
			flashTheTabButton = new Button(shell, SWT.CHECK);
			FormData flashTheTabData = new FormData();
			flashTheTabData.top = new FormAttachment(bringTheTeamsessionsButton, 7);
			flashTheTabData.left = new FormAttachment(0, 40);
			flashTheTabData.width = 400;
			flashTheTabButton.setLayoutData(flashTheTabData);
			flashTheTabButton.setText("Flash the tab containing the place");
		
			displayASametimeButton = new Button(shell, SWT.CHECK);
			FormData displayASametimeData = new FormData();
			displayASametimeData.top = new FormAttachment(flashTheTabButton, 7);
			displayASametimeData.left = new FormAttachment(0, 40);
			displayASametimeData.width = 490;
			displayASametimeButton.setLayoutData(displayASametimeData);
			displayASametimeButton.setText("Display a Sametime notification popup. This will use notifications settings");
		
			playASoundButton = new Button(shell, SWT.CHECK);
			playASoundButton.addSelectionListener(new PlayASoundButtonSelectionListener());
			FormData playASoundData = new FormData();
			playASoundData.top = new FormAttachment(displayASametimeButton, 8);
			playASoundData.left = new FormAttachment(0, 40);
			playASoundData.width = 140;
			playASoundButton.setLayoutData(playASoundData);
			playASoundButton.setText("Play a sound");
		
			displayInColorButton = new Button(shell, SWT.CHECK);
			displayInColorButton.addSelectionListener(new DisplayInColorButtonSelectionListener());
			FormData displayInColorData = new FormData();
			displayInColorData.left = new FormAttachment(0, 40);
			displayInColorData.top = new FormAttachment(playASoundButton, 10);
			displayInColorData.width = 140;
			displayInColorButton.setLayoutData(displayInColorData);
			displayInColorButton.setText("Display in color");
		
			applyColorButtonLine = new Button(shell, SWT.CHECK);
			FormData formData_applyline = new FormData();
			formData_applyline.left = new FormAttachment(0, 40);
			formData_applyline.top = new FormAttachment(displayInColorButton, 8);
			formData_applyline.width = 240;
			applyColorButtonLine.setLayoutData(formData_applyline);
			applyColorButtonLine.setText("Apply to complete message ");
			// Starts disabled; only the Display in color checkbox enables it.
			applyColorButtonLine.setEnabled(false);
			
			txtSoundFilePath = new Text(shell, SWT.BORDER);
			// The sound path, Browse and preview controls start disabled and are enabled together
			// only while Play a sound is checked.
			txtSoundFilePath.setEnabled(false);
			FormData txtSoundFilePathData = new FormData();
			txtSoundFilePathData.left = new FormAttachment(playASoundButton, 5);
			txtSoundFilePathData.top = new FormAttachment(displayASametimeButton, 6);
			txtSoundFilePathData.right = new FormAttachment(100, -145);
			txtSoundFilePathData.height = 16;
			txtSoundFilePath.setLayoutData(txtSoundFilePathData);
			// The default sound is audio/alert.wav under the install location. A leading "/" before
			// a drive letter is dropped from the URL path, so "/C:/App/" becomes "C:/App/audio/alert.wav".
			txtSoundFilePath.setText((Platform.getInstallLocation().getURL().getFile().replaceFirst("^/([A-Za-z]:)", "$1")) + "audio/alert.wav");
		
			browseButton = new Button(shell, SWT.NONE);
			browseButton.setEnabled(false);
			browseButton.addSelectionListener(new BrowseButtonSelectionListener());
			FormData browseButtonData = new FormData();
			browseButtonData.top = new FormAttachment(displayASametimeButton, 6);
			browseButtonData.right = new FormAttachment(100, -50);
			browseButtonData.height = 28;
			browseButtonData.width = 85;
			browseButton.setLayoutData(browseButtonData);
			browseButton.setText("Brow&se...");
			
			soundPreviewbutton = new Button(shell, SWT.FLAT);
			soundPreviewbutton.setEnabled(false);
			soundPreviewbutton.addSelectionListener(new SoundPreviewbuttonSelectionListener());
			soundPreviewbutton.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "images/loudspeaker.png"));
			FormData soundPreviewData = new FormData();
			soundPreviewData.top = new FormAttachment(displayASametimeButton, 5);
			soundPreviewData.right = new FormAttachment(100, -10);
			soundPreviewData.height = 34;
			soundPreviewData.width = 34;
			soundPreviewbutton.setLayoutData(soundPreviewData);
		

			colorLabel = new Label(shell, SWT.BORDER | SWT.SHADOW_NONE);
			// Clicking the color swatch opens the color picker
			colorLabel.addMouseListener(new MouseAdapter() {
				public void mouseDown(MouseEvent e) {
					// The picker opens only while the swatch is enabled, which follows the Display
					// in color checkbox; the handler is passed a null event, which it never reads.
					if (colorLabel.isEnabled()) {
						do_colorbutton_widgetSelected(null);
					}
				}
			});
			colorLabel.setEnabled(false);
			// The initial swatch color is a system color owned by the display, which is why only
			// m_PickedColor is ever disposed.
			colorLabel.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_RED));
			// Releases the last picked color together with the swatch when the shell is disposed.
			colorLabel.addDisposeListener(new DisposeListener() {
				public void widgetDisposed(DisposeEvent e) {
					if (m_PickedColor != null) {
						m_PickedColor.dispose();
					}
				}
			});
			FormData colorLabelData = new FormData();
			// Top aligned with the checkbox's top plus 1 pixel, and placed 6 pixels to its right.
			colorLabelData.top = new FormAttachment(displayInColorButton, 1, SWT.TOP);
			colorLabelData.left = new FormAttachment(displayInColorButton, 6);
			colorLabelData.height = 16;
			colorLabelData.width = 120;
			colorLabel.setLayoutData(colorLabelData);
		
		cancelButton = new Button(shell, SWT.NONE);
		cancelButton.addSelectionListener(new CancelButtonSelectionListener());
		FormData cancelButtonData = new FormData();
		cancelButtonData.bottom = new FormAttachment(100, -10);
		cancelButtonData.right = new FormAttachment(100, -10);
		cancelButtonData.height = 28;
		cancelButtonData.width = 90;
		cancelButton.setLayoutData(cancelButtonData);
		cancelButton.setText("&Cancel");
		
		okButton = new Button(shell, SWT.NONE);
		okButton.addSelectionListener(new OkButtonSelectionListener());
		FormData okButtonData = new FormData();
		// OK sits 5 pixels left of Cancel, and both sit 10 pixels above the bottom edge.
		okButtonData.right = new FormAttachment(cancelButton, -5);
		okButtonData.bottom = new FormAttachment(100, -10);
		okButtonData.height = 28;
		okButtonData.width = 90;
		okButton.setLayoutData(okButtonData);
		okButton.setText("&OK");
		
		// Keyboard traversal order. The keywords group is a single stop, and the color swatch,
		// being a Label, is not included.
		shell.setTabList(new Control[]{txtAlertName, rbGlobalAlerts, rbPlaceSpecific, cmbPlacelist, cmbAlertType, keywordsGroup, bringTheTeamsessionsButton, flashTheTabButton, displayASametimeButton, playASoundButton, txtSoundFilePath, browseButton, soundPreviewbutton, displayInColorButton, applyColorButtonLine, okButton, cancelButton});
		// Places must be loaded before updateDialog runs, because an edited alert's place name is
		// then set as the combo text.
		loadAllPlaces();
		updateDialog();
	}
	
	protected void do_okButton_widgetSelected(SelectionEvent e) {
		// Any exception in this handler is swallowed, which leaves result unset and the dialog
		// open.
		try
		{
			ITAlertData tmpITAlertData = new ITAlertData();
			// The checks run in order. Each failure shows a message and returns with the dialog
			// still open, so the user can correct the form.
			if (txtAlertName.getText().trim().length() == 0)
			{
				MessageBox tmpMessageBox = new MessageBox(shell, SWT.APPLICATION_MODAL | SWT.ICON_INFORMATION | SWT.OK);
				tmpMessageBox.setText("Instant TeamSessions");
				tmpMessageBox.setMessage("Please specify alert name.");
				tmpMessageBox.open();
				return;
			}
			tmpITAlertData.setAlertName(txtAlertName.getText().trim());
			// Only new alerts are checked against existing names, so an edited alert can keep its
			// own name. The lookup uses the trimmed name as a data key on each table.
			if (m_ITAlertData == null)
			{
				if (m_GlobalAlerts.getData(txtAlertName.getText().trim()) != null)
				{	
					MessageBox tmpMessageBox = new MessageBox(shell, SWT.APPLICATION_MODAL | SWT.ICON_INFORMATION | SWT.OK);
					tmpMessageBox.setText("Instant TeamSessions");
					tmpMessageBox.setMessage("Alert with specified name already exists.");
					tmpMessageBox.open();
					return;
				}
				if (m_PlaceSpecificAlerts.getData(txtAlertName.getText().trim()) != null)
				{	
					MessageBox tmpMessageBox = new MessageBox(shell, SWT.APPLICATION_MODAL | SWT.ICON_INFORMATION | SWT.OK);
					tmpMessageBox.setText("Instant TeamSessions");
					tmpMessageBox.setMessage("Alert with specified name already exists.");
					tmpMessageBox.open();
					return;
				}
			}
			if (rbPlaceSpecific.getSelection() == true)
			{
				// Empty text means no place was picked from the read-only combo, which is also the
				// case when the community has no places.
				if (cmbPlacelist.getText().trim().length() == 0)
				{
					MessageBox tmpMessageBox = new MessageBox(shell, SWT.APPLICATION_MODAL | SWT.ICON_INFORMATION | SWT.OK);
					tmpMessageBox.setText("Instant TeamSessions");
					tmpMessageBox.setMessage("Please select a place");
					tmpMessageBox.open();
					return;
				}
				tmpITAlertData.setPlaceName(cmbPlacelist.getText().trim());
				// The name-to-ID mapping comes from loadAllPlaces. If an edited alert's place name
				// was set as the combo text but is not among the loaded places, it has no mapping
				// and is rejected here.
				if (cmbPlacelist.getData(cmbPlacelist.getText().trim()) == null)
				{
					MessageBox tmpMessageBox = new MessageBox(shell, SWT.APPLICATION_MODAL | SWT.ICON_INFORMATION | SWT.OK);
					tmpMessageBox.setText("Instant TeamSessions");
					tmpMessageBox.setMessage("Please select a valid place, this place on longer exists on server");
					tmpMessageBox.open();
					return;
				}
				tmpITAlertData.setPlaceID((String) cmbPlacelist.getData(cmbPlacelist.getText().trim()));
			}
			else
			{
				// Global alerts store ALL as both place name and ID; updateDialog recognizes a
				// global alert by this place name.
				tmpITAlertData.setPlaceName("ALL");
				tmpITAlertData.setPlaceID("ALL");
			}
			// The combo index itself is saved as the alert type; see the item order in
			// createContents.
			tmpITAlertData.setAlertType(cmbAlertType.getSelectionIndex());
			// Both arrays come from the parallel lists, so keyword i and pattern i still
			// correspond in the saved alert.
			tmpITAlertData.setAlertKeywords(m_Keywords.toArray());
			tmpITAlertData.setAlertKeywordPatterns(m_AlertKeywordPatterns.toArray());
			tmpITAlertData.setBringFocus(bringTheTeamsessionsButton.getSelection());
			tmpITAlertData.setFlash(flashTheTabButton.getSelection());
			tmpITAlertData.setShowNotification(displayASametimeButton.getSelection());
			tmpITAlertData.setPlaySound(playASoundButton.getSelection());
			tmpITAlertData.setSoundFilePath(txtSoundFilePath.getText().trim());
			// Trace with color on: highlight is set true, the apply checkbox is enabled and its
			// state is saved, and if apply is off the next block sets highlight true again. With
			// color off, apply is cleared, the next block sets highlight false, and
			// setApplyLineHighlight is never called, leaving whatever ITAlertData starts with.
			if(displayInColorButton.getSelection() == true)
			{
				tmpITAlertData.setHighlight(displayInColorButton.getSelection());
				applyColorButtonLine.setEnabled(true);
				tmpITAlertData.setApplyLineHighlight(applyColorButtonLine.getSelection());
			}else
			{
				applyColorButtonLine.setEnabled(false);
				applyColorButtonLine.setSelection(false);
			}
			
			if(applyColorButtonLine.getSelection() != true)
			{
				tmpITAlertData.setHighlight(displayInColorButton.getSelection());
			}
			
			
			// The color is saved as three decimal components separated by spaces, so pure red
			// gives "255 0 0"; updateDialog splits on single spaces to read it back. It is saved
			// even when highlighting is off.
			tmpITAlertData.setHighlightColor(colorLabel.getBackground().getRed() + " " + colorLabel.getBackground().getGreen() + " " + colorLabel.getBackground().getBlue());
			// result is set only after every check has passed, just before disposing the shell
			// ends the loop in open().
			result = tmpITAlertData;
			shell.dispose();
		}
		catch (Exception e1)
		{
		}
	}
	
	protected void do_cancelButton_widgetSelected(SelectionEvent e) {
		// Leaves result null, so open() returns null.
		shell.dispose();
	}
	
	protected void do_rbGlobalAlerts_widgetSelected(SelectionEvent e) {
		try
		{
			// Radio buttons send a selection event both to the button turned on and to the one
			// turned off. Each handler therefore sets the combo from its own button's state, and
			// the two handlers agree.
			if (rbGlobalAlerts.getSelection() == true)
			{
				cmbPlacelist.setEnabled(false);
			}
			else
			{
				cmbPlacelist.setEnabled(true);
			}
		}
		catch (Exception e1)
		{
		}
	}
	
	protected void do_rbPlaceSpecific_widgetSelected(SelectionEvent e) {
		try
		{
			if (rbPlaceSpecific.getSelection() == true)
			{
				cmbPlacelist.setEnabled(true);
			}	
			else
			{
				cmbPlacelist.setEnabled(false);
			}
		}
		catch (Exception e1)
		{
		}
	}
	
	protected void do_playASoundButton_widgetSelected(SelectionEvent e) {
		try
		{
			// Only the enabled state changes; the path text is kept either way, and OK saves it
			// whether or not sound is on.
			if (playASoundButton.getSelection() == true)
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
		}
		catch (Exception e1)
		{
		}
	}
	protected void do_displayInColorButton_widgetSelected(SelectionEvent e) {
		try
		{
			// Turning color off disables the apply checkbox but does not clear it; OK clears it
			// when color is off.
			if(displayInColorButton.getSelection() == true)
			{
				colorLabel.setEnabled(true);
				applyColorButtonLine.setEnabled(true);
			}else
			{
				colorLabel.setEnabled(false);
				applyColorButtonLine.setEnabled(false);
			}
		}
		catch(Exception e1)
		{
		}
	}
	
	protected void do_browseButton_widgetSelected(SelectionEvent e) {
		try
		{
			FileDialog tmpFileDialog = new FileDialog(shell, SWT.OPEN);
			tmpFileDialog.setText("Locate wave file");
			tmpFileDialog.setFilterNames(new String[]{"Wave (*.wav)", "All Files (*.*)"});
			tmpFileDialog.setFilterExtensions(new String[]{"*.wav", "*.*"});
			// open() returns null when the user cancels, leaving the current path unchanged.
			String tmpStrFilePath = tmpFileDialog.open();
			if (tmpStrFilePath != null)
			{
				txtSoundFilePath.setText(tmpStrFilePath.trim());
			}
		}
		catch (Exception e1)
		{
		}
	}
	
	protected void do_soundPreviewbutton_widgetSelected(SelectionEvent e) {
		try
		{
			// A path made only of spaces counts as empty and shows the message; otherwise the
			// untrimmed text is handed to ITNotification.playSound.
			if (txtSoundFilePath.getText().trim().length() > 0)
			{
				ITNotification.playSound(txtSoundFilePath.getText());
			}
			else
			{
				MessageBox tmpMessageBox = new MessageBox(shell, SWT.APPLICATION_MODAL | SWT.ICON_INFORMATION | SWT.OK);
				tmpMessageBox.setText("Instant TeamSessions");
				tmpMessageBox.setMessage("Please specify path for wave file");
				tmpMessageBox.open();
			}
		}
		catch (Exception e1)
		{
		}
	}
	
	protected void do_colorbutton_widgetSelected(SelectionEvent e) {
		try
		{
			ColorDialog tmpColorDialog = new ColorDialog(shell);
			// Starts the picker at the swatch's current color.
			tmpColorDialog.setRGB(colorLabel.getBackground().getRGB());
			RGB tmpRGB = tmpColorDialog.open();
			// Null means the picker was cancelled, and nothing changes.
			if (tmpRGB != null)
			{
				Color tmpColor = new Color(shell.getDisplay(), tmpRGB);
				// The new color is set on the swatch before the old one is disposed, so the label
				// never holds a disposed color.
				colorLabel.setBackground(tmpColor);
				if (m_PickedColor != null)
				{
					m_PickedColor.dispose();
				}
				m_PickedColor = tmpColor;
			}
		}
		catch (Exception e1)
		{
		}
	}
	
	protected void do_cmbAlertType_widgetSelected(SelectionEvent e) {
		try
		{
			// -1 means no item is selected.
			if (cmbAlertType.getSelectionIndex() != -1)
			{
				// Keywords apply only to chat text (0) and a specific person (2); types 1 and 3
				// disable the whole keyword area.
				if (cmbAlertType.getSelectionIndex() == 0 || cmbAlertType.getSelectionIndex() == 2)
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
				// Type 3 fills the list with four catch-all wildcard keywords. addKeyword skips
				// any already present, so choosing type 3 again adds nothing, and switching to
				// another type later leaves them in the list.
				if (cmbAlertType.getSelectionIndex() == 3)
				{
					addKeyword("**");
					addKeyword("??");
					addKeyword(".");
					addKeyword(".*.*");
				}
			}
		}
		catch (Exception e1)
		{
		}
	}
	
	public void addKeyword(String tmpStrKeyword)
	{
		try
		{
			// Duplicates are detected by exact, case-sensitive string equality, so "Foo" and "foo"
			// are both kept.
			if (!m_Keywords.contains(tmpStrKeyword))
			{
				m_Keywords.add(tmpStrKeyword);
				lstKeywords.add(tmpStrKeyword);
				
				// A "*" becomes one or more word characters (\w+), and a "?" becomes exactly one
				// non-whitespace character; each result is wrapped in word boundaries. The rest of
				// the keyword goes into the pattern as written. Branch order matters, because the
				// forms with wildcards at both ends are tested before the single-ended ones.
				if (tmpStrKeyword.length() > 1 && tmpStrKeyword.startsWith("*") && tmpStrKeyword.endsWith("*"))
				{
					// "*port*" gives (\b\w+port\w+\b). The length check keeps a lone "*" out of
					// this branch; it falls through to the leading-"*" case and yields (\b\w+\b).
					tmpStrKeyword = tmpStrKeyword.substring(1, tmpStrKeyword.length() - 1);
					m_AlertKeywordPatterns.add("(\\b\\w+" + tmpStrKeyword + "\\w+\\b)");
				}
				else if (tmpStrKeyword.startsWith("*") && tmpStrKeyword.endsWith("?"))
				{
					// "*ing?" has both ends stripped and gives (\b\w+ing[^\s]\b).
					tmpStrKeyword = tmpStrKeyword.substring(1, tmpStrKeyword.length() - 1);
					m_AlertKeywordPatterns.add("(\\b\\w+" + tmpStrKeyword + "[^\\s]\\b)");
				}
				else if (tmpStrKeyword.startsWith("?") && tmpStrKeyword.endsWith("*"))
				{
					// "?ate*" gives (\b[^\s]ate\w+\b).
					tmpStrKeyword = tmpStrKeyword.substring(1, tmpStrKeyword.length() - 1);
					m_AlertKeywordPatterns.add("(\\b[^\\s]" + tmpStrKeyword + "\\w+\\b)");
				}
				else if (tmpStrKeyword.length() > 1 && tmpStrKeyword.startsWith("?") && tmpStrKeyword.endsWith("?"))
				{
					// "??" passes the length check and leaves an empty middle, giving
					// (\b[^\s][^\s]\b); a lone "?" skips this branch and gives (\b[^\s]\b) below.
					tmpStrKeyword = tmpStrKeyword.substring(1, tmpStrKeyword.length() - 1);
					m_AlertKeywordPatterns.add("(\\b[^\\s]" + tmpStrKeyword + "[^\\s]\\b)");
				}
				else if (tmpStrKeyword.startsWith("*"))
				{
					tmpStrKeyword = tmpStrKeyword.substring(1, tmpStrKeyword.length());
					m_AlertKeywordPatterns.add("(\\b\\w+" + tmpStrKeyword + "\\b)");
				}
				else if (tmpStrKeyword.startsWith("?"))
				{
					tmpStrKeyword = tmpStrKeyword.substring(1, tmpStrKeyword.length());
					m_AlertKeywordPatterns.add("(\\b[^\\s]" + tmpStrKeyword + "\\b)");
				}
				else if (tmpStrKeyword.endsWith("*"))
				{
					// ".*.*" from the type 3 preset ends with "*" but does not start with one, so
					// it becomes (\b.*.\w+\b).
					tmpStrKeyword = tmpStrKeyword.substring(0, tmpStrKeyword.length() - 1);
					m_AlertKeywordPatterns.add("(\\b" + tmpStrKeyword + "\\w+\\b)");
				}
				else if (tmpStrKeyword.endsWith("?"))
				{
					tmpStrKeyword = tmpStrKeyword.substring(0, tmpStrKeyword.length() - 1);
					m_AlertKeywordPatterns.add("(\\b" + tmpStrKeyword + "[^\\s]\\b)");
				}
				else
				{
					// Plain keywords get word boundaries without a group; for example, "." gives
					// \b.\b.
					m_AlertKeywordPatterns.add("\\b" + tmpStrKeyword + "\\b");	
				}
			}
		}
		catch (Exception e)
		{
		}
	}
	
	protected void do_addTextButton_widgetSelected(SelectionEvent e) {
		try
		{
			String tmpStrKeyword = null;
			// The validator decides which inputs the input dialog accepts.
			InputDialog tmpInputDialog = new InputDialog(shell, "Instant TeamSessions", "Specify Keyword \n(Keyword can contain wildcards like * and ?)", "", new AlertInputValidator());
			// 0 is the JFace Window.OK return code; Cancel or closing the dialog adds nothing.
			if (tmpInputDialog.open() == 0)
			{
				tmpStrKeyword = tmpInputDialog.getValue().trim();
				System.err.println("word" + tmpInputDialog.getValue());
				// Input that is blank after trimming is ignored.
				if (tmpStrKeyword.length() > 0)
				{
					// From here, the steps repeat addKeyword's duplicate check and
					// wildcard-to-pattern conversion exactly, so the two must be changed together
					// to keep the patterns consistent.
					if (!m_Keywords.contains(tmpStrKeyword))
					{
						m_Keywords.add(tmpStrKeyword);
						lstKeywords.add(tmpStrKeyword);
						
						if (tmpStrKeyword.length() > 1 && tmpStrKeyword.startsWith("*") && tmpStrKeyword.endsWith("*"))
						{
							tmpStrKeyword = tmpStrKeyword.substring(1, tmpStrKeyword.length() - 1);
							m_AlertKeywordPatterns.add("(\\b\\w+" + tmpStrKeyword + "\\w+\\b)");
						}
						else if (tmpStrKeyword.startsWith("*") && tmpStrKeyword.endsWith("?"))
						{
							tmpStrKeyword = tmpStrKeyword.substring(1, tmpStrKeyword.length() - 1);
							m_AlertKeywordPatterns.add("(\\b\\w+" + tmpStrKeyword + "[^\\s]\\b)");
						}
						else if (tmpStrKeyword.startsWith("?") && tmpStrKeyword.endsWith("*"))
						{
							tmpStrKeyword = tmpStrKeyword.substring(1, tmpStrKeyword.length() - 1);
							m_AlertKeywordPatterns.add("(\\b[^\\s]" + tmpStrKeyword + "\\w+\\b)");
						}
						else if (tmpStrKeyword.length() > 1 && tmpStrKeyword.startsWith("?") && tmpStrKeyword.endsWith("?"))
						{
							tmpStrKeyword = tmpStrKeyword.substring(1, tmpStrKeyword.length() - 1);
							m_AlertKeywordPatterns.add("(\\b[^\\s]" + tmpStrKeyword + "[^\\s]\\b)");
						}
						else if (tmpStrKeyword.startsWith("*"))
						{
							tmpStrKeyword = tmpStrKeyword.substring(1, tmpStrKeyword.length());
							m_AlertKeywordPatterns.add("(\\b\\w+" + tmpStrKeyword + "\\b)");
						}
						else if (tmpStrKeyword.startsWith("?"))
						{
							tmpStrKeyword = tmpStrKeyword.substring(1, tmpStrKeyword.length());
							m_AlertKeywordPatterns.add("(\\b[^\\s]" + tmpStrKeyword + "\\b)");
						}
						else if (tmpStrKeyword.endsWith("*"))
						{
							tmpStrKeyword = tmpStrKeyword.substring(0, tmpStrKeyword.length() - 1);
							m_AlertKeywordPatterns.add("(\\b" + tmpStrKeyword + "\\w+\\b)");
						}
						else if (tmpStrKeyword.endsWith("?"))
						{
							tmpStrKeyword = tmpStrKeyword.substring(0, tmpStrKeyword.length() - 1);
							m_AlertKeywordPatterns.add("(\\b" + tmpStrKeyword + "[^\\s]\\b)");
						}
						else
						{
							m_AlertKeywordPatterns.add("\\b" + tmpStrKeyword + "\\b");
						}
					}
				}
			}
		}
		catch (Exception e1)
		{
		}
	}
	
	protected void do_removeButton_widgetSelected(SelectionEvent e) {
		try
		{
			// Nothing happens when no row is selected.
			if (lstKeywords.getSelectionIndex() != -1)
			{
				int tmpIntLocation = lstKeywords.getSelectionIndex();
				// The same index is removed from the keyword list, the pattern list and the
				// widget, relying on their shared order; a single-select List gives just one
				// index.
				m_Keywords.remove(tmpIntLocation);
				m_AlertKeywordPatterns.remove(tmpIntLocation);
				lstKeywords.remove(tmpIntLocation);
			}
		}
		catch (Exception e1)
		{
		}
	}
	
	private void loadAllPlaces()
	{
		try
		{
			// Any failure, including a missing table of places, is swallowed and leaves the combo
			// empty, so OK then asks for a place on place-specific alerts.
			Hashtable tmpAllPlaces =  Activator.getDefault().getITCSettings().ServerPlaces(m_StrCommunity);
			if (tmpAllPlaces.size() > 0)
			{
				Enumeration tmpEnumeration = tmpAllPlaces.elements();
				String[] tmpPlaceList = new String[tmpAllPlaces.size()];
				int i = 0;
				while (tmpEnumeration.hasMoreElements())
				{
					ITOPlace tmpITOPlace = (ITOPlace) tmpEnumeration.nextElement();
					tmpPlaceList[i++] = tmpITOPlace.PlaceName();
					// Each place name maps to its ID as combo data; if two places share a name,
					// the later one's ID wins while the name is listed twice.
					cmbPlacelist.setData(tmpITOPlace.PlaceName(), tmpITOPlace.PlaceID());
				}
				// Names are sorted in String natural order, which is case-sensitive: "beta",
				// "Alpha", "alpha" come out as "Alpha", "alpha", "beta".
				Arrays.sort(tmpPlaceList);
				for (i = 0; i < tmpPlaceList.length; i++)
				{
					cmbPlacelist.add(tmpPlaceList[i]);
				}
			}
		}
		catch (Exception e)
		{
		}
	}
	
	private void updateDialog()
	{
		try
		{
			// The scope is first taken from the createGlobalAlert flag; an edited alert then
			// overrides the radios below.
			if (m_bCreateGlobalAlert == true)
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
			if (m_ITAlertData != null)
			{
				txtAlertName.setText(m_ITAlertData.getAlertName());
				// A place name of ALL marks a global alert, matching what OK stores.
				if (m_ITAlertData.getPlaceName().equals("ALL"))
				{
					rbGlobalAlerts.setSelection(true);
					rbPlaceSpecific.setSelection(false);
				}
				else
				{
					rbGlobalAlerts.setSelection(false);
					rbPlaceSpecific.setSelection(true);
					cmbPlacelist.setText(m_ITAlertData.getPlaceName());
				}
				// Keyword controls are not enabled here; they stay enabled as createContents left
				// them, except for types 1 and 3 below.
				cmbAlertType.select(m_ITAlertData.getAlertType());
				try
				{
					// A RuntimeException while copying keywords or patterns is caught here, so the
					// remaining options still load.
					m_Keywords.addAll(Arrays.asList(m_ITAlertData.getAlertKeywords()));
					// Rows are added in m_Keywords order, keeping row i matched to keyword i.
					for (int i = 0; i < m_Keywords.size(); i++)
					{
						lstKeywords.add((String) m_Keywords.get(i));
					}
					m_AlertKeywordPatterns.addAll(Arrays.asList(m_ITAlertData.getAlertKeywordPatterns()));
				}
				catch (RuntimeException e)
				{
				}
				if (m_ITAlertData.getAlertType() == 1 || m_ITAlertData.getAlertType() == 3)
				{
					keywordsGroup.setEnabled(false);
					lstKeywords.setEnabled(false);
					addTextButton.setEnabled(false);
					removeButton.setEnabled(false);
				}		
				bringTheTeamsessionsButton.setSelection(m_ITAlertData.isBringFocus());
				flashTheTabButton.setSelection(m_ITAlertData.isFlash());
				displayASametimeButton.setSelection(m_ITAlertData.isShowNotification());
				if (m_ITAlertData.isPlaySound())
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
				// The saved path replaces the default install-location path, even when sound is
				// off.
				txtSoundFilePath.setText(m_ITAlertData.getSoundFilePath());
				// Apply is cleared first and then set again from isApplyLineHighlight, which also
				// re-enables the swatch when it is set.
				if(m_ITAlertData.isHighlight())
				{
					displayInColorButton.setSelection(true);
					applyColorButtonLine.setSelection(false);
					applyColorButtonLine.setEnabled(true);
					colorLabel.setEnabled(true);
				}else
				{
					displayInColorButton.setSelection(false);
					applyColorButtonLine.setSelection(false);
					colorLabel.setEnabled(false);
					applyColorButtonLine.setEnabled(false);	
				}
				if (m_ITAlertData.isApplyLineHighlight())
				{
					applyColorButtonLine.setSelection(true);
					colorLabel.setEnabled(true);
				}else
				{
					applyColorButtonLine.setSelection(false);
				}
				// Parses the "R G B" string written by OK. A malformed value throws into the outer
				// catch, and since this is the last step, only the swatch keeps its red default.
				// The color is kept in m_PickedColor, so the dispose listener or the next pick
				// releases it.
				colorLabel.setBackground(m_PickedColor = new Color(null,  Integer.parseInt(m_ITAlertData.getHighlightColor().split(" ")[0]), Integer.parseInt(m_ITAlertData.getHighlightColor().split(" ")[1]), Integer.parseInt(m_ITAlertData.getHighlightColor().split(" ")[2])));
			}
		}
		catch (Exception e)
		{
		}
	}
}
