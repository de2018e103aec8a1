/*
 * Builds an SWT panel for one community's keyword alerts, split into two tabbed tables: alerts
 * whose place ID is "ALL" go in the global tab and all others in the place tab. The constructor
 * lays out the widgets and then calls loadAlerts, which fills both tables through
 * addUpdateGlobalAlert and addUpdatePlaceAlerts. Buttons, context menus, double-clicks and header
 * clicks pass through small listener classes to do_ handlers, which call addAlert, modifyAlert,
 * removeAlert or the column sort. Each table also works as a name index: table.getData(alertName)
 * returns that alert's row, and each row's getData() holds its ITAlertData. OK rebuilds the alert
 * Hashtable from the rows, hands it back with setAlerts and closes the shell, while Cancel closes
 * the shell without saving.
 */
package com.ibm.collaboration.realtime.instant.team.alerts;

import com.ibm.collaboration.realtime.instant.team.Activator;
import com.swtdesigner.ResourceManager;

import java.text.Collator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.logging.Level;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * The class keeps no separate alert list, so until OK writes them back, the table rows are the
 * only edited copy of the alerts.
 */
public class ITCmpManageAlerts extends Composite {

	private TableColumn tblColPlaceName;
	private Label separatorLabel;
	private CLabel lblDesc;
	private TabFolder tabFolder;
	private CLabel lblHeader;
	private MenuItem removeMenuItem_1;
	private MenuItem removeMenuItem;
	private MenuItem newMenuItem_1;
	private MenuItem newMenuItem;
	private MenuItem editMenuItem;
	private MenuItem editMenuItem1;
	private Button cancelButton;
	private TableColumn tblColGlobalAlertFlash;
	private TableColumn tblColGlobalAlertName;
	private Button removeButton_1;
	private Button editButton1;
	private Button newButton_1;
	private TableColumn tblColPlaceAlertsIcon;
	private Button removeButton;
	private Button editButton;
	private Button newButton;
	private TableColumn tblColPlaceAlertName;
	/**
	 * Global table columns are 0 blank, 1 name, 2 flash, 3 sound and 4 notification image, and
	 * addUpdateGlobalAlert writes to those indices.
	 */
	private Table tblGlobalAlerts;
	/**
	 * Place table columns are 0 blank, 1 name, 2 place name, 3 flash, 4 sound and 5 notification
	 * image, and addUpdatePlaceAlerts writes to those indices.
	 */
	private Table tblPlaceAlerts;
	private Button okButton;
	private TabItem placeAlertsTabItem;

	/**
	 * The three images are fetched from the plugin when the instance is created and placed in the
	 * flag columns of each row whose alert has the matching flag set.
	 */
	private Image imgSoundAlert = ResourceManager.getPluginImage(Activator.getDefault(), "images/megaphone.png");
	private Image imgFlashAlert = ResourceManager.getPluginImage(Activator.getDefault(), "images/window_star.png");
	private Image imgToastAlert = ResourceManager.getPluginImage(Activator.getDefault(), "images/photo_portrait.png");
	
	/**
	 * Every successful add, edit or remove sets this to true, and nothing clears it.
	 * hasAlertContentChanged therefore reports any change since construction, even when the panel
	 * was closed with Cancel.
	 */
	private boolean isAnyAlertModified = false;
	/**
	 * The community whose alerts are loaded and saved; it is also handed to every add and edit
	 * dialog through setCommunity.
	 */
	private String m_StrCommunityID = new String();
	
	public ITCmpManageAlerts(Composite parent, int style, String communityID) 
	{
		super(parent, style);
		this.setLayout(new FormLayout());
		
		m_StrCommunityID = communityID;
		
		lblHeader = new CLabel(this, SWT.NONE);
		lblHeader.setEnabled(false);
		lblHeader.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "images/ITS.png"));
		lblHeader.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		// The header image sits at the top-left in a fixed box 40 pixels wide and 50 high. lblDesc
		// and the separator attach to its edges, so resizing this box moves them as well.
		FormData formData = new FormData();
		formData.right = new FormAttachment(0, 40);
		formData.bottom = new FormAttachment(0, 50);
		formData.top = new FormAttachment(0, 0);
		formData.left = new FormAttachment(0, 0);
		lblHeader.setLayoutData(formData);
		
		tabFolder = new TabFolder(this, SWT.NONE);
		FormData tabFolderData = new FormData();
		// The folder stops 39 pixels above the bottom edge to leave room for OK and Cancel, which
		// sit 9 pixels up and are 24 pixels high.
		tabFolderData.bottom = new FormAttachment(100, -39);
		tabFolderData.right = new FormAttachment(100, -10);
		tabFolderData.left = new FormAttachment(0, 5);
		// Attaching to the header's bottom edge keeps the tabs 5 pixels below the header whatever
		// the header's height.
		tabFolderData.top = new FormAttachment(lblHeader, 5,SWT.BOTTOM);
		tabFolder.setLayoutData(tabFolderData);
		
		final TabItem globalAlertsTabItem = new TabItem(tabFolder, SWT.NONE);
		globalAlertsTabItem.setText("Global Alerts");
		
		Composite cmpGlobalAlerts =new Composite(tabFolder,SWT.NONE);
		cmpGlobalAlerts.setLayout(new FormLayout());
		globalAlertsTabItem.setControl(cmpGlobalAlerts);
		
		tblGlobalAlerts = new Table(cmpGlobalAlerts, SWT.BORDER | SWT.FULL_SELECTION | SWT.MULTI);
		tblGlobalAlerts.addMouseListener(new TblGlobalAlertsMouseListener());
		FormData tblGlobalAlertsData = new FormData();
		tblGlobalAlertsData.bottom = new FormAttachment(100, -5);
		tblGlobalAlertsData.top = new FormAttachment(0, 5);
		tblGlobalAlertsData.left = new FormAttachment(0, 5);
		tblGlobalAlerts.setLayoutData(tblGlobalAlertsData);
		tblGlobalAlerts.setHeaderVisible(true);
		
		// This class never sets text or an image in column 0, so the column only pads each row.
		TableColumn tblColGlobalAlertsIcon = new TableColumn(tblGlobalAlerts, SWT.NONE);
		tblColGlobalAlertsIcon.setWidth(25);
		
		tblColGlobalAlertName = new TableColumn(tblGlobalAlerts, SWT.NONE);
		// The name is the only sortable global column, and its handler sorts by column index 1.
		tblColGlobalAlertName.addSelectionListener(new TblColGlobalAlertNameSelectionListener());
		tblColGlobalAlertName.setWidth(200);
		tblColGlobalAlertName.setText("Name");
		
		tblColGlobalAlertFlash = new TableColumn(tblGlobalAlerts, SWT.NONE);
		tblColGlobalAlertFlash.setWidth(25);
		
		TableColumn tblColGlobalAlertSound = new TableColumn(tblGlobalAlerts, SWT.NONE);
		tblColGlobalAlertSound.setWidth(25);
		
		TableColumn tblColGlobalAlertToast = new TableColumn(tblGlobalAlerts, SWT.NONE);
		tblColGlobalAlertToast.setWidth(25);
		
		// The context menu offers the same New, Edit and Remove actions as the buttons, and its
		// handlers call the same helpers with the global flag set.
		Menu mnuGlobalAlerts = new Menu(tblGlobalAlerts);
		tblGlobalAlerts.setMenu(mnuGlobalAlerts);
		
		newMenuItem = new MenuItem(mnuGlobalAlerts, SWT.NONE);
		newMenuItem.addSelectionListener(new NewMenuItemSelectionListener());
		newMenuItem.setText("&New...");
		
		editMenuItem = new MenuItem(mnuGlobalAlerts, SWT.NONE);
		editMenuItem.addSelectionListener(new EditMenuItemSelectionListener());
		editMenuItem.setText("&Edit...");
		
		removeMenuItem = new MenuItem(mnuGlobalAlerts, SWT.NONE);
		removeMenuItem.addSelectionListener(new RemoveMenuItemSelectionListener());
		removeMenuItem.setText("&Remove...");
		
		newButton = new Button(cmpGlobalAlerts, SWT.NONE);
		// The table's right edge is set only here because it attaches to newButton, which has to
		// exist first; the table ends 6 pixels left of the button.
		tblGlobalAlertsData.right = new FormAttachment(newButton, -6);
		newButton.addSelectionListener(new NewButtonSelectionListener());
		FormData newButtonData = new FormData();
		// The button's left edge is fixed at 339 pixels while its right edge follows the tab, so a
		// wider tab widens the button and not the table. The table stays 339 − 6 − 5 = 328 pixels
		// wide.
		newButtonData.left = new FormAttachment(0, 339);
		newButtonData.right = new FormAttachment(100, -5);
		newButtonData.top = new FormAttachment(0, 5);
		newButtonData.height = 28;
		newButton.setLayoutData(newButtonData);
		newButton.setText("&New...");
		
		editButton = new Button(cmpGlobalAlerts, SWT.NONE);
		editButton.addSelectionListener(new EditButtonSelectionListener());
		FormData editButtonData = new FormData();
		// Edit and Remove copy newButton's left and right edges and stack 5 pixels apart, so
		// moving newButton moves the whole button column.
		editButtonData.right = new FormAttachment(newButton, 0, SWT.RIGHT);
		editButtonData.top = new FormAttachment(newButton, 5, SWT.BOTTOM);
		editButtonData.left = new FormAttachment(newButton, 0, SWT.LEFT);
		editButtonData.height = 28;
		editButton.setLayoutData(editButtonData);
		editButton.setText("&Edit...");
		
		removeButton = new Button(cmpGlobalAlerts, SWT.NONE);
		removeButton.addSelectionListener(new RemoveButtonSelectionListener());
		FormData removeButtonData = new FormData();
		removeButtonData.right = new FormAttachment(editButton, 0, SWT.RIGHT);
		removeButtonData.top = new FormAttachment(editButton, 5, SWT.BOTTOM);
		removeButtonData.left = new FormAttachment(editButton, 0, SWT.LEFT);
		removeButtonData.height = 28;
		removeButton.setLayoutData(removeButtonData);
		removeButton.setText("&Remove");
		
		placeAlertsTabItem = new TabItem(tabFolder, SWT.NONE);
		placeAlertsTabItem.setText("Place Based Alerts");
		
		Composite cmpPlaceAlerts =new Composite(tabFolder,SWT.NONE);
		cmpPlaceAlerts.setLayout(new FormLayout());
		placeAlertsTabItem.setControl(cmpPlaceAlerts);
		
		tblPlaceAlerts = new Table(cmpPlaceAlerts, SWT.BORDER | SWT.FULL_SELECTION | SWT.MULTI);
		tblPlaceAlerts.addMouseListener(new TblPlaceAlertsMouseListener());
		FormData tblPlaceAlertsData = new FormData();
		// Here the table ends 107 pixels from the right instead, and the buttons fill the strip
		// beside it: 107 − 5 gap − 5 margin leaves each button 97 pixels wide.
		tblPlaceAlertsData.right = new FormAttachment(100, -107);
		tblPlaceAlertsData.bottom = new FormAttachment(100, -5);
		tblPlaceAlertsData.top = new FormAttachment(0, 5);
		tblPlaceAlertsData.left = new FormAttachment(0, 5);
		tblPlaceAlerts.setLayoutData(tblPlaceAlertsData);
		tblPlaceAlerts.setHeaderVisible(true);
		
		tblColPlaceAlertsIcon = new TableColumn(tblPlaceAlerts, SWT.NONE);
		tblColPlaceAlertsIcon.setWidth(25);
		
		tblColPlaceAlertName = new TableColumn(tblPlaceAlerts, SWT.NONE);
		tblColPlaceAlertName.addSelectionListener(new TblColPlaceAlertNameSelectionListener());
		tblColPlaceAlertName.setWidth(100);
		tblColPlaceAlertName.setText("Name");
		
		// Both the alert-name column and the place column are sortable, and they share the table's
		// single sort-column and sort-direction state.
		tblColPlaceName = new TableColumn(tblPlaceAlerts, SWT.NONE);
		tblColPlaceName.addSelectionListener(new TblColPlaceNameSelectionListener());
		tblColPlaceName.setWidth(120);
		tblColPlaceName.setText("Place");
		
		TableColumn tblColPlaceAlertFlash = new TableColumn(tblPlaceAlerts, SWT.NONE);
		tblColPlaceAlertFlash.setWidth(25);
		
		TableColumn tblColPlaceAlertSound = new TableColumn(tblPlaceAlerts, SWT.NONE);
		tblColPlaceAlertSound.setWidth(25);
		
		TableColumn tblColPlaceAlertToast = new TableColumn(tblPlaceAlerts, SWT.NONE);
		tblColPlaceAlertToast.setWidth(25);
		
		// The place table's context menu mirrors its buttons, and its handlers pass false to the
		// helpers so they act on this table.
		Menu mnuPlaceAlerts = new Menu(tblPlaceAlerts);
		tblPlaceAlerts.setMenu(mnuPlaceAlerts);
		
		newMenuItem_1 = new MenuItem(mnuPlaceAlerts, SWT.NONE);
		newMenuItem_1.addSelectionListener(new NewMenuItem_1SelectionListener());
		newMenuItem_1.setText("&New...");
		
		editMenuItem1 = new MenuItem(mnuPlaceAlerts, SWT.NONE);
		editMenuItem1.addSelectionListener(new EditMenuItem1SelectionListener());
		editMenuItem1.setText("&Edit..");
		
		removeMenuItem_1 = new MenuItem(mnuPlaceAlerts, SWT.NONE);
		removeMenuItem_1.addSelectionListener(new RemoveMenuItem_1SelectionListener());
		removeMenuItem_1.setText("&Remove");
		
		newButton_1 = new Button(cmpPlaceAlerts, SWT.NONE);
		newButton_1.addSelectionListener(new NewButton_1SelectionListener());
		FormData newButton1Data = new FormData();
		newButton1Data.height = 28;
		newButton1Data.right = new FormAttachment(100, -5);
		newButton1Data.top = new FormAttachment(tblPlaceAlerts, 0, SWT.TOP);
		newButton1Data.left = new FormAttachment(tblPlaceAlerts, 5,SWT.RIGHT);
		newButton_1.setLayoutData(newButton1Data);
		newButton_1.setText("&New...");
		
		editButton1 = new Button(cmpPlaceAlerts, SWT.NONE);
		editButton1.addSelectionListener(new EditButton1SelectionListener());
		FormData editButton1Data = new FormData();
		editButton1Data.height = 28;
		editButton1Data.right = new FormAttachment(newButton_1, 0, SWT.RIGHT);
		editButton1Data.top = new FormAttachment(newButton_1, 5, SWT.BOTTOM);
		editButton1Data.left = new FormAttachment(newButton_1, 0, SWT.LEFT);
		editButton1.setLayoutData(editButton1Data);
		editButton1.setText("&Edit...");
		
		removeButton_1 = new Button(cmpPlaceAlerts, SWT.NONE);
		removeButton_1.addSelectionListener(new RemoveButton_1SelectionListener());
		FormData removeButton1Data = new FormData();
		removeButton1Data.height = 28;
		removeButton1Data.right = new FormAttachment(editButton1, 0, SWT.RIGHT);
		removeButton1Data.top = new FormAttachment(editButton1, 5, SWT.BOTTOM);
		removeButton1Data.left = new FormAttachment(editButton1, 0, SWT.LEFT);
		removeButton_1.setLayoutData(removeButton1Data);
		removeButton_1.setText("&Remove");
		
		cancelButton = new Button(this, SWT.NONE);
		cancelButton.addSelectionListener(new CancelButtonSelectionListener());
		FormData cancelButtonData = new FormData();
		cancelButtonData.bottom = new FormAttachment(100, -9);
		cancelButtonData.right = new FormAttachment(100, -10);
		cancelButtonData.height = 24;
		cancelButtonData.width = 80;
		cancelButton.setLayoutData(cancelButtonData);
		cancelButton.setText("&Cancel");
		
		okButton = new Button(this, SWT.NONE);
		okButton.addSelectionListener(new OkButtonSelectionListener());
		FormData okButtonData = new FormData();
		okButtonData.bottom = new FormAttachment(100, -9);
		// OK sits to the left of Cancel: a 10-pixel margin plus Cancel's 80-pixel width plus a
		// 6-pixel gap puts it 96 pixels from the right edge.
		okButtonData.right = new FormAttachment(100, -96);
		okButtonData.height = 24;
		okButtonData.width = 80;
		okButton.setLayoutData(okButtonData);
		okButton.setText("O&K");
		
		lblDesc = new CLabel(this, SWT.NONE);
		lblDesc.setText("Alerts help you track activity within a place by automatically alerting you when certain words or phrases are used.\nYou may create alerts to monitor all open places or alerts that monitor only a specific place.");
		lblDesc.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		FormData lblDescData = new FormData();
		lblDescData.left = new FormAttachment(lblHeader, 0, SWT.RIGHT);
		lblDescData.bottom = new FormAttachment(lblHeader, 0, SWT.BOTTOM);
		lblDescData.top = new FormAttachment(lblHeader, 0, SWT.TOP);
		lblDesc.setLayoutData(lblDescData);
		separatorLabel = new Label(this, SWT.HORIZONTAL | SWT.SEPARATOR);
		// lblDesc's right edge is set only after separatorLabel exists. Since the separator
		// reaches the panel's right edge, the description stretches across the rest of the header
		// row.
		lblDescData.right = new FormAttachment(separatorLabel, 0, SWT.RIGHT);
		FormData separatorLabelData = new FormData();
		separatorLabelData.right = new FormAttachment(100, 0);
		separatorLabelData.left = new FormAttachment(0, 1);
		separatorLabelData.bottom = new FormAttachment(lblHeader, 2, SWT.BOTTOM);
		separatorLabelData.top = new FormAttachment(lblHeader, 0, SWT.BOTTOM);
		separatorLabel.setLayoutData(separatorLabelData);
		// Keyboard traversal visits the header, the tab folder, OK and Cancel before the two
		// labels.
		this.setTabList(new Control[] {lblHeader, tabFolder, okButton, cancelButton, lblDesc, separatorLabel });
		
		this.layout();
		
		// loadAlerts never touches isAnyAlertModified, so rows loaded here do not count as
		// changes.
		loadAlerts();
	}
	
	/**
	 * Expects getAlerts to return a Hashtable keyed by place ID, with "ALL" for global alerts,
	 * whose values are Hashtables of ITAlertData. Only the values of the inner tables are read, so
	 * their keys do not matter here. Any exception, such as a null result or a value of another
	 * type, is swallowed and keeps the rows added so far. Calling it again refreshes rows that
	 * share a name instead of adding a second row.
	 */
	public void loadAlerts()
	{
		try
		{
			Hashtable tmpHashtable = Activator.getDefault().getITManageApplication().getAlerts(m_StrCommunityID);
			// An empty result leaves both tables empty.
			if(tmpHashtable.size() > 0)
			{
				Enumeration tmpEnumeration = tmpHashtable.keys();
				
				while(tmpEnumeration.hasMoreElements())
				{
					String tmpStrKey = (String) tmpEnumeration.nextElement();
					// The "ALL" key sends its alerts to the global table. Every other key is
					// treated as a place, and its alerts go to the place table, whose rows show
					// the place name stored in each alert.
					if(tmpStrKey.equals("ALL"))
					{
						Hashtable tmpGlobalAlerts = (Hashtable)(tmpHashtable.get(tmpStrKey));
						if(tmpGlobalAlerts.size() > 0)
						{
							Enumeration tmpAlertEnumeration = tmpGlobalAlerts.elements();
							while(tmpAlertEnumeration.hasMoreElements())
							{
								ITAlertData tmpITAlertData = (ITAlertData)tmpAlertEnumeration.nextElement();
								addUpdateGlobalAlert(tmpITAlertData);
							}
						}
					}
					else
					{
						Hashtable tmpPlaceAlerts = (Hashtable)(tmpHashtable.get(tmpStrKey));
						if(tmpPlaceAlerts.size() > 0)
						{
							Enumeration tmpAlertEnumeration = tmpPlaceAlerts.elements();
							while(tmpAlertEnumeration.hasMoreElements())
							{
								ITAlertData tmpITAlertData = (ITAlertData)tmpAlertEnumeration.nextElement();
								addUpdatePlaceAlerts(tmpITAlertData);
							}
						}
					}
				}
			}
		}
		catch(Exception e)
		{
		}
		
	}
	
	public void dispose() {
		super.dispose();
	}
	
	public boolean hasAlertContentChanged()
	{
		return isAnyAlertModified;
	}
	
	/**
	 * The empty override stops SWT's subclass check from raising an error for this class.
	 */
	protected void checkSubclass() {}

	//Helper Functions
	
	private void modifyAlert(boolean _ModifyGlobalAlert)
	{
		// Edits the selected row of the global table when the flag is true, and of the place table
		// otherwise. If nothing is selected the first row is used, and an empty table does
		// nothing. The dialog gets the row's current ITAlertData. A null result (the dialog was
		// cancelled) changes nothing. A non-null result whose name does not clash replaces the old
		// row in the table chosen by its place ID, so an edit can move an alert from one tab to
		// the other.
		try{
			if(_ModifyGlobalAlert){
				if(tblGlobalAlerts.getItemCount() > 0){
					if(tblGlobalAlerts.getSelectionIndex() == -1)
						tblGlobalAlerts.select(0);
					
					ITDlgAddEditAlert tmpITDlgAddEditAlert = new ITDlgAddEditAlert(getShell());
					tmpITDlgAddEditAlert.setCommunity(m_StrCommunityID);
					tmpITDlgAddEditAlert.setAlertData((ITAlertData)tblGlobalAlerts.getItem(tblGlobalAlerts.getSelectionIndex()).getData());
					ITAlertData tmpITAlertData = tmpITDlgAddEditAlert.open();
					// The name check runs before the removal, so a clashing name leaves the
					// original row in place. The edited row is passed in so that keeping the same
					// name is not reported as a clash.
					if(tmpITAlertData != null && !isDuplicateAlertName(tmpITAlertData, tblGlobalAlerts.getItem(tblGlobalAlerts.getSelectionIndex()))){
						// removeAlert acts on the edited row, which is still selected, and clears
						// its name key, so the add that follows creates a fresh row. For example,
						// renaming build to deploy clears key build, disposes that row, and then
						// indexes a new row under deploy.
						removeAlert(_ModifyGlobalAlert);
						isAnyAlertModified = true;
						
						// The new alert's place ID, not the tab it was edited from, decides which
						// table receives the row.
						if(tmpITAlertData.getPlaceID().equals("ALL"))
							addUpdateGlobalAlert(tmpITAlertData);
						else
							addUpdatePlaceAlerts(tmpITAlertData);
					}
				}
			}
			else{
				// The same steps as the global branch, starting from the place table's selected
				// row.
				if(tblPlaceAlerts.getItemCount() > 0){
					if(tblPlaceAlerts.getSelectionIndex() == -1)
						tblPlaceAlerts.select(0);
					
					ITDlgAddEditAlert tmpITDlgAddEditAlert = new ITDlgAddEditAlert(getShell());
					tmpITDlgAddEditAlert.setCommunity(m_StrCommunityID);
					tmpITDlgAddEditAlert.setAlertData((ITAlertData)tblPlaceAlerts.getItem(tblPlaceAlerts.getSelectionIndex()).getData());
					ITAlertData tmpITAlertData = tmpITDlgAddEditAlert.open();
					if(tmpITAlertData != null && !isDuplicateAlertName(tmpITAlertData, tblPlaceAlerts.getItem(tblPlaceAlerts.getSelectionIndex()))){
						removeAlert(_ModifyGlobalAlert);
						isAnyAlertModified = true;
						
						if(tmpITAlertData.getPlaceID().equals("ALL"))
							addUpdateGlobalAlert(tmpITAlertData);
						else
							addUpdatePlaceAlerts(tmpITAlertData);
					}
				}
			}
		}
		catch(Exception e){
		}
	}
	
	/**
	 * Returns true, after telling the user, when the table chosen by the alert's place ID already
	 * holds another row with the alert's name.
	 */
	private boolean isDuplicateAlertName(ITAlertData _ITAlertData, TableItem _EditedItem)
	{
		Table tmpTable = _ITAlertData.getPlaceID().equals("ALL") ? tblGlobalAlerts : tblPlaceAlerts;
		Object tmpExisting = tmpTable.getData(_ITAlertData.getAlertName());
		// A missing row, or a row that is the one being edited, means there is no clash. For
		// example, editing build and keeping the name finds its own row and returns false;
		// renaming it to an existing deploy finds a different row and returns true.
		if(tmpExisting == null || tmpExisting == _EditedItem)
			return false;
		MessageBox tmpMessageBox = new MessageBox(getShell(), SWT.APPLICATION_MODAL | SWT.OK | SWT.ICON_INFORMATION);
		tmpMessageBox.setText("Instant TeamSessions");
		tmpMessageBox.setMessage("Alert with specified name already exists.");
		tmpMessageBox.open();
		return true;
	}
	
	private void removeAlert(boolean _RemoveGlobalAlert)
	{
		// Removes the selected row of the chosen table, or its first row when nothing is selected,
		// and leaves an empty table alone. Only the row at getSelectionIndex goes, even though the
		// tables allow multiple selection. Afterwards the first remaining row is selected, so
		// pressing Remove again keeps working.
		try{
			if(_RemoveGlobalAlert){
				if(tblGlobalAlerts.getItemCount() > 0){
					if(tblGlobalAlerts.getSelectionIndex() == -1)
						tblGlobalAlerts.select(0);
					
					ITAlertData tmpITAlertData = (ITAlertData)tblGlobalAlerts.getItem(tblGlobalAlerts.getSelectionIndex()).getData();
					// The name key is cleared before the row is disposed, so the name index is not
					// left pointing at a disposed row and a later add with this name builds a new
					// row.
					tblGlobalAlerts.setData(tmpITAlertData.getAlertName(), null);
					tblGlobalAlerts.getItem(tblGlobalAlerts.getSelectionIndex()).dispose();
					isAnyAlertModified = true;
					
					if(tblGlobalAlerts.getItemCount() > 0)
						tblGlobalAlerts.select(0);
				}
			}
			else{
				// The same steps for the place table.
				if(tblPlaceAlerts.getItemCount() > 0){
					if(tblPlaceAlerts.getSelectionIndex() == -1)
						tblPlaceAlerts.select(0);
					
					ITAlertData tmpITAlertData = (ITAlertData)tblPlaceAlerts.getItem(tblPlaceAlerts.getSelectionIndex()).getData();
					tblPlaceAlerts.setData(tmpITAlertData.getAlertName(), null);
					tblPlaceAlerts.getItem(tblPlaceAlerts.getSelectionIndex()).dispose();
					isAnyAlertModified = true;
					
					if(tblPlaceAlerts.getItemCount() > 0)
						tblPlaceAlerts.select(0);
				}
			}
		}
		catch(Exception e){
		}
	}
	
	private void addAlert(boolean _CreateGlobalAlert)
	{
		// Opens the dialog with both tables and tells it, through createGlobalAlert, whether the
		// request came from the global tab. The returned alert's place ID, not the tab that was
		// used, picks the target table. A null result means the dialog was cancelled, and nothing
		// changes.
		try{
			ITDlgAddEditAlert tmpITDlgAddEditAlert = new ITDlgAddEditAlert(getShell());
			tmpITDlgAddEditAlert.setCommunity(m_StrCommunityID);
			tmpITDlgAddEditAlert.setTables(tblGlobalAlerts, tblPlaceAlerts);
			tmpITDlgAddEditAlert.createGlobalAlert(_CreateGlobalAlert);
			ITAlertData tmpITAlertData = tmpITDlgAddEditAlert.open();
			if(tmpITAlertData != null){
				
				if(tmpITAlertData.getPlaceID().equals("ALL")){
					// If the name is already in the target table, the user sees a message and the
					// existing row is selected instead of a second row being added. Otherwise the
					// flag is set and a new row is created.
					if(tblGlobalAlerts.getData(tmpITAlertData.getAlertName()) != null){
						MessageBox tmpMessageBox = new MessageBox(getShell(), SWT.APPLICATION_MODAL | SWT.OK | SWT.ICON_INFORMATION);
						tmpMessageBox.setText("Instant TeamSessions");
						tmpMessageBox.setMessage("Alert with specified name already exists.");
						tmpMessageBox.open();
						// The name index returns the existing row, which is selected to show the
						// user which alert clashes.
						tblGlobalAlerts.setSelection((TableItem)tblGlobalAlerts.getData(tmpITAlertData.getAlertName()));
					}
					else{
						isAnyAlertModified = true;
						addUpdateGlobalAlert(tmpITAlertData);
					}
				}
				else{
					// The same name check against the place table.
					if(tblPlaceAlerts.getData(tmpITAlertData.getAlertName()) != null){
						MessageBox tmpMessageBox = new MessageBox(getShell(), SWT.APPLICATION_MODAL | SWT.OK | SWT.ICON_INFORMATION);
						tmpMessageBox.setText("Instant TeamSessions");
						tmpMessageBox.setMessage("Alert with specified name already exists.");
						tmpMessageBox.open();
						tblPlaceAlerts.setSelection((TableItem)tblPlaceAlerts.getData(tmpITAlertData.getAlertName()));
					}
					else{
						isAnyAlertModified = true;
						addUpdatePlaceAlerts(tmpITAlertData);
					}
				}
			}
		}
		catch(Exception e){
		}
	}
	
	private void addUpdatePlaceAlerts(ITAlertData _ITAlertData)
	{
		// Creates or refreshes one place row. An existing row under the alert's name is reused;
		// otherwise a new row is appended and indexed under that name. The row's data, name, place
		// name and three flag images are rewritten, and a null image clears a column whose flag is
		// off. Because the lookup uses the name alone, two place alerts with the same name share
		// one row, and the later alert overwrites the earlier one.
		try{
			TableItem tmpTableItem;
			if(tblPlaceAlerts.getData(_ITAlertData.getAlertName()) != null)
				tmpTableItem = (TableItem)tblPlaceAlerts.getData(_ITAlertData.getAlertName());
			else{
				tmpTableItem = new TableItem(tblPlaceAlerts, SWT.BORDER);
				tblPlaceAlerts.setData(_ITAlertData.getAlertName(), tmpTableItem);
			}
			
			// OK, edit and sort all read the alert back from the row's data, so the data must be
			// replaced along with the visible text.
			tmpTableItem.setData(_ITAlertData);
			
			tmpTableItem.setText(1, _ITAlertData.getAlertName());
			tmpTableItem.setText(2, _ITAlertData.getPlaceName());
			if(_ITAlertData.isFlash())
				tmpTableItem.setImage(3, imgFlashAlert);
			else
				tmpTableItem.setImage(3, null);
			
			if(_ITAlertData.isPlaySound())
				tmpTableItem.setImage(4, imgSoundAlert);
			else
				tmpTableItem.setImage(4, null);
			
			if(_ITAlertData.isShowNotification())
				tmpTableItem.setImage(5, imgToastAlert);
			else
				tmpTableItem.setImage(5, null);
			
			// Selecting the row here leaves the last row touched by a load, add, edit or sort
			// selected.
			tblPlaceAlerts.setSelection(tmpTableItem);
		}
		catch(Exception e){
		}
	}
	
	private void addUpdateGlobalAlert(ITAlertData _ITAlertData)
	{
		// Works like addUpdatePlaceAlerts, but without a place column, so the flash, sound and
		// notification images go in columns 2, 3 and 4.
		try{
			TableItem tmpTableItem;
			if(tblGlobalAlerts.getData(_ITAlertData.getAlertName()) != null)
				tmpTableItem = (TableItem)tblGlobalAlerts.getData(_ITAlertData.getAlertName());
			else{
				tmpTableItem = new TableItem(tblGlobalAlerts, SWT.BORDER);
				tblGlobalAlerts.setData(_ITAlertData.getAlertName(), tmpTableItem);
			}
			
			tmpTableItem.setData(_ITAlertData);
			
			tmpTableItem.setText(1, _ITAlertData.getAlertName());
			if(_ITAlertData.isFlash())
				tmpTableItem.setImage(2, imgFlashAlert);
			else
				tmpTableItem.setImage(2, null);
			
			if(_ITAlertData.isPlaySound())
				tmpTableItem.setImage(3, imgSoundAlert);
			else
				tmpTableItem.setImage(3, null);
			
			if(_ITAlertData.isShowNotification())
				tmpTableItem.setImage(4, imgToastAlert);
			else
				tmpTableItem.setImage(4, null);
			
			// Selecting the row here also means a sort leaves the last moved row selected.
			tblGlobalAlerts.setSelection(tmpTableItem);
		}
		catch(Exception e){
		}
	}
	
	//Listeners
	
	private class NewButtonSelectionListener extends SelectionAdapter {
		/**
		 * Each listener class below only forwards its event to the matching do_ handler, so
		 * behaviour changes belong in those handlers.
		 */
		public void widgetSelected(SelectionEvent e) {
			do_newButton_widgetSelected(e);
		}
	}
	
	private class NewButton_1SelectionListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			do_newButton_1_widgetSelected(e);
		}
	}
	
	private class CancelButtonSelectionListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			do_cancelButton_widgetSelected(e);
		}
	}

	private class RemoveButtonSelectionListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			do_removeButton_widgetSelected(e);
		}
	}

	private class EditButton1SelectionListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			do_editButton1_widgetSelected(e);
		}
	}

	private class EditButtonSelectionListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			do_editButton_widgetSelected(e);
		}
	}
	
	private class RemoveButton_1SelectionListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			do_removeButton_1_widgetSelected(e);
		}
	}
	
	private class OkButtonSelectionListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			do_okButton_widgetSelected(e);
		}
	}
	
	private class RemoveMenuItemSelectionListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			do_removeMenuItem_widgetSelected(e);
		}
	}
	
	private class EditMenuItemSelectionListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			do_editMenuItem_widgetSelected(e);
		}
	}
	
	private class NewMenuItemSelectionListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			do_newMenuItem_widgetSelected(e);
		}
	}
	
	private class RemoveMenuItem_1SelectionListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			do_removeMenuItem_1_widgetSelected(e);
		}
	}
	
	private class NewMenuItem_1SelectionListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			do_newMenuItem_1_widgetSelected(e);
		}
	}

	private class EditMenuItem1SelectionListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			do_editMenuItem1_widgetSelected(e);
		}
	}
	
	private class TblGlobalAlertsMouseListener extends MouseAdapter {
		public void mouseDoubleClick(MouseEvent e) {
			do_tblGlobalAlerts_mouseDoubleClick(e);
		}
	}
	
	private class TblPlaceAlertsMouseListener extends MouseAdapter {
		public void mouseDoubleClick(MouseEvent e) {
			do_tblPlaceAlerts_mouseDoubleClick(e);
		}
	}
	
	private class TblColGlobalAlertNameSelectionListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			do_tblColGlobalAlertName_widgetSelected(e);
		}
	}
	
	private class TblColPlaceNameSelectionListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			do_tblColPlaceName_widgetSelected(e);
		}
	}
	
	private class TblColPlaceAlertNameSelectionListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			do_tblColPlaceAlertName_widgetSelected(e);
		}
	}
	
	/**
	 * Global-tab controls (button, menu item, double-click) pass true to the helpers and place-tab
	 * controls pass false. Each handler swallows any exception, so a failed action leaves the
	 * panel open and reports nothing.
	 */
	protected void do_newButton_widgetSelected(SelectionEvent e) {
		try{
			addAlert(true);
		}
		catch(Exception e1){
		}
	}
	
	protected void do_newButton_1_widgetSelected(SelectionEvent e) {
		try{
			addAlert(false);
		}
		catch(Exception e1){
		}
	}
	
	/**
	 * Closes the whole shell without writing alerts back; hasAlertContentChanged still reports any
	 * edits made before closing.
	 */
	protected void do_cancelButton_widgetSelected(SelectionEvent e) {
		try{
			getShell().dispose();
		}
		catch(Exception e1){
		}
	}

	protected void do_editButton1_widgetSelected(SelectionEvent e) {
		try{
			modifyAlert(false);
		}
		catch(Exception e1){
		}	
	}

	protected void do_removeButton_widgetSelected(SelectionEvent e) {
		try{
			removeAlert(true);
		}
		catch(Exception e1){
		}
	}

	protected void do_editButton_widgetSelected(SelectionEvent e) {
		try{
			modifyAlert(true);
		}
		catch(Exception e1){
		}	
	}
	
	protected void do_removeButton_1_widgetSelected(SelectionEvent e) {
		try{
			removeAlert(false);
		}
		catch(Exception e1){
		}	
	}

	/**
	 * Rebuilds the stored form from the rows: key "ALL" maps to a Hashtable of the global alerts
	 * by name, and each place ID maps to a Hashtable of that place's alerts by name. An empty
	 * table adds no key. For example, global alert build and place alerts a and b in place P1 give
	 * {ALL: {build}, P1: {a, b}}.
	 */
	protected void do_okButton_widgetSelected(SelectionEvent e) {
		try{
			Hashtable tmpHashtable = new Hashtable();
			
			if((tblGlobalAlerts.getItemCount()) > 0){
				Hashtable tmpGlobal = new Hashtable();
				for(int i=0; i < tblGlobalAlerts.getItemCount(); i++){
					ITAlertData tmpITAlertData = (ITAlertData)tblGlobalAlerts.getItem(i).getData();
					tmpGlobal.put(tmpITAlertData.getAlertName(), tmpITAlertData);
				}
				
				tmpHashtable.put("ALL", tmpGlobal);
			}
			
			if((tblPlaceAlerts.getItemCount()) > 0){
				for(int i=0; i < tblPlaceAlerts.getItemCount(); i++){
					ITAlertData tmpITAlertData = (ITAlertData)tblPlaceAlerts.getItem(i).getData();
					// The second and later alerts of a place are added to that place's existing
					// inner table, which is then stored again under the same key.
					if(tmpHashtable.containsKey(tmpITAlertData.getPlaceID())){
						Hashtable tmpPlaceAlerts = (Hashtable)tmpHashtable.get(tmpITAlertData.getPlaceID());
						tmpPlaceAlerts.put(tmpITAlertData.getAlertName(), tmpITAlertData);
						tmpHashtable.remove(tmpITAlertData.getPlaceID());
						tmpHashtable.put(tmpITAlertData.getPlaceID(), tmpPlaceAlerts);
					}
					else{
						Hashtable tmpPlaceAlerts = new Hashtable();
						tmpPlaceAlerts.put(tmpITAlertData.getAlertName(), tmpITAlertData);
						tmpHashtable.put(tmpITAlertData.getPlaceID(), tmpPlaceAlerts);
					}
				}
			}
			// The shell is disposed only after setAlerts returns. If an exception occurs, the
			// panel stays open and nothing is reported.
			Activator.getDefault().getITManageApplication().setAlerts(tmpHashtable, m_StrCommunityID);
			getShell().dispose();
		}
		catch(Exception e1)
		{
		}
	}
	
	protected void do_newMenuItem_widgetSelected(SelectionEvent e) {
		try{
			addAlert(true);
		}
		catch(Exception e1){
		}
	}
	
	protected void do_editMenuItem_widgetSelected(SelectionEvent e) {
		try{
			modifyAlert(true);
		}
		catch(Exception e1){
		}
	}
	
	protected void do_removeMenuItem_widgetSelected(SelectionEvent e) {
		try{
			removeAlert(true);
		}
		catch(Exception e1){
		}
	}
	
	protected void do_newMenuItem_1_widgetSelected(SelectionEvent e) {
		try{
			addAlert(false);
		}
		catch(Exception e1){
		}
	}
	
	protected void do_removeMenuItem_1_widgetSelected(SelectionEvent e) {
		try{
			removeAlert(false);
		}
		catch(Exception e1){
		}
	}
	
	protected void do_editMenuItem1_widgetSelected(SelectionEvent e) {
		try{
			modifyAlert(false);
		}
		catch(Exception e1){
		}
	}
	
	protected void do_tblGlobalAlerts_mouseDoubleClick(MouseEvent e) {
		try{
			modifyAlert(true);
		}
		catch(Exception e1){
		}
	}
	
	protected void do_tblPlaceAlerts_mouseDoubleClick(MouseEvent e) {
		try{
			modifyAlert(false);
		}
		catch(Exception e1){
		}
	}
	
	/**
	 * With no sort column yet, the clicked column is seeded as DOWN, so the first click sorts
	 * ascending and marks UP. A click while the state is UP sorts descending and marks DOWN, and
	 * so on. Sorting uses column index 1, the alert name.
	 */
	protected void do_tblColGlobalAlertName_widgetSelected(SelectionEvent e) {
		try{
			if(tblGlobalAlerts.getSortColumn() == null){
				tblGlobalAlerts.setSortColumn((TableColumn)e.widget);
				tblGlobalAlerts.setSortDirection(SWT.DOWN);
			}
			
			if(tblGlobalAlerts.getSortColumn().equals((TableColumn)e.widget)){
				if(tblGlobalAlerts.getSortDirection() == SWT.UP){
					sortStringTableColumn(tblGlobalAlerts, (TableColumn)e.widget, 1, false);
					tblGlobalAlerts.setSortColumn((TableColumn)e.widget);
					tblGlobalAlerts.setSortDirection(SWT.DOWN);
				}
				else{
					sortStringTableColumn(tblGlobalAlerts, (TableColumn)e.widget, 1, true);
					tblGlobalAlerts.setSortColumn((TableColumn)e.widget);
					tblGlobalAlerts.setSortDirection(SWT.UP);
				}
			}
			else{
				sortStringTableColumn(tblGlobalAlerts, (TableColumn)e.widget, 1, true);
				tblGlobalAlerts.setSortColumn((TableColumn)e.widget);
				tblGlobalAlerts.setSortDirection(SWT.UP);
			}
		}
		catch(Exception e1){
		}
	}
	
	/**
	 * Same toggle as the global name header, applied to the place table's alert names in column 1.
	 */
	protected void do_tblColPlaceAlertName_widgetSelected(SelectionEvent e) {
		try{
			if(tblPlaceAlerts.getSortColumn() == null){
				tblPlaceAlerts.setSortColumn((TableColumn)e.widget);
				tblPlaceAlerts.setSortDirection(SWT.DOWN);
			}
			
			if(tblPlaceAlerts.getSortColumn().equals((TableColumn)e.widget)){
				if(tblPlaceAlerts.getSortDirection() == SWT.UP){
					sortStringTableColumn(tblPlaceAlerts, (TableColumn)e.widget, 1, false);
					tblPlaceAlerts.setSortColumn((TableColumn)e.widget);
					tblPlaceAlerts.setSortDirection(SWT.DOWN);
				}
				else{
					sortStringTableColumn(tblPlaceAlerts, (TableColumn)e.widget, 1, true);
					tblPlaceAlerts.setSortColumn((TableColumn)e.widget);
					tblPlaceAlerts.setSortDirection(SWT.UP);
				}
			}
			else{
				sortStringTableColumn(tblPlaceAlerts, (TableColumn)e.widget, 1, true);
				tblPlaceAlerts.setSortColumn((TableColumn)e.widget);
				tblPlaceAlerts.setSortDirection(SWT.UP);
			}
		}
		catch(Exception e1){
		}
	}
	
	/**
	 * Sorts by column 2, the place name. It shares sort state with the alert-name header, so
	 * switching from that header lands in the else branch and always starts ascending.
	 */
	protected void do_tblColPlaceName_widgetSelected(SelectionEvent e) {
		try{
			if(tblPlaceAlerts.getSortColumn() == null){
				tblPlaceAlerts.setSortColumn((TableColumn)e.widget);
				tblPlaceAlerts.setSortDirection(SWT.DOWN);
			}
			
			if(tblPlaceAlerts.getSortColumn().equals((TableColumn)e.widget)){
				if(tblPlaceAlerts.getSortDirection() == SWT.UP){
					sortStringTableColumn(tblPlaceAlerts, (TableColumn)e.widget, 2, false);
					tblPlaceAlerts.setSortColumn((TableColumn)e.widget);
					tblPlaceAlerts.setSortDirection(SWT.DOWN);
				}
				else{
					sortStringTableColumn(tblPlaceAlerts, (TableColumn)e.widget, 2, true);
					tblPlaceAlerts.setSortColumn((TableColumn)e.widget);
					tblPlaceAlerts.setSortDirection(SWT.UP);
				}
			}
			else{
				sortStringTableColumn(tblPlaceAlerts, (TableColumn)e.widget, 2, true);
				tblPlaceAlerts.setSortColumn((TableColumn)e.widget);
				tblPlaceAlerts.setSortDirection(SWT.UP);
			}
		}
		catch(Exception e1){
		}
	}
	
	/**
	 * Sorts the rows in place by the text in the given column index, using the default locale's
	 * Collator rather than raw character codes. Entry and exit are logged at INFO level, and any
	 * failure is logged at SEVERE level with the exception message.
	 */
	private void sortStringTableColumn(Table _Table, TableColumn _TableColumn, int _TableColumnIndex, boolean _SortAscending)
	{
		try{
			Activator.getDefault().log(Level.INFO, "ITCmpManageAlerts: sortStringTableColumn(): entered");
			TableItem[] tmpItems = _Table.getItems();
			Collator tmpCollator = Collator.getInstance(Locale.getDefault());
			
			int tmpColumnIndex = _TableColumnIndex;
			
			// An insertion sort: rows before i are already in order, and row i moves in front of
			// the first earlier row it should precede. For example, ascending on b, c, a: c is not
			// before b and stays; a is before b, so it moves to position 0, giving a, b, c.
			for(int i=1; i < tmpItems.length; i++){
				String tmpStrValue1 = tmpItems[i].getText(tmpColumnIndex);
				for(int j=0; j < i; j++){
					String tmpStrValue2 = tmpItems[j].getText(tmpColumnIndex);
					if(_SortAscending){
						// The strict comparison means equal texts never move, so rows with equal
						// values keep their relative order.
						if(tmpCollator.compare(tmpStrValue1, tmpStrValue2) < 0){
							//move the row to position j
							ITAlertData tmpITAlertData = (ITAlertData)tmpItems[i].getData();
							// The name key is cleared before the old row is disposed and set to
							// the new row afterwards, so the name index follows the move.
							_Table.setData(tmpITAlertData.getAlertName(), null);
							tmpItems[i].dispose();
							TableItem tmpTableItem = new TableItem(_Table, SWT.BORDER, j);
							_Table.setData(tmpITAlertData.getAlertName(), tmpTableItem);
							tmpTableItem.setData(tmpITAlertData);
							// addUpdate finds the new row through the name index and fills in the
							// text and images that a bare new TableItem lacks; it also selects the
							// row.
							if(tmpITAlertData.getPlaceID().equals("ALL"))
								addUpdateGlobalAlert(tmpITAlertData);
							else
								addUpdatePlaceAlerts(tmpITAlertData);
							// The old array now holds a disposed item and stale positions, so it
							// is read again. Breaking out of the inner loop moves on to the next
							// i, because rows 0 to i are now in order.
							tmpItems = _Table.getItems();
							break;
						}
					}
					else{
						// For descending order, row i moves in front of the first earlier row
						// whose text it follows in collation order.
						if(tmpCollator.compare(tmpStrValue1, tmpStrValue2) > 0){
							//move the row to position j
							ITAlertData tmpITAlertData = (ITAlertData)tmpItems[i].getData();
							_Table.setData(tmpITAlertData.getAlertName(), null);
							tmpItems[i].dispose();
							TableItem tmpTableItem = new TableItem(_Table, SWT.BORDER, j);
							_Table.setData(tmpITAlertData.getAlertName(), tmpTableItem);
							tmpTableItem.setData(tmpITAlertData);
							// The same refill as in the ascending branch, picking the helper by
							// the alert's place ID.
							if(tmpITAlertData.getPlaceID().equals("ALL"))
								addUpdateGlobalAlert(tmpITAlertData);
							else
								addUpdatePlaceAlerts(tmpITAlertData);
							tmpItems = _Table.getItems();
							break;
						}
					}
				}
			}
			
			Activator.getDefault().log(Level.INFO, "ITCmpManageAlerts: sortStringTableColumn(): exited");
		}
		catch(Exception ex){
			Activator.getDefault().log(Level.SEVERE, "ITCmpManageAlerts: sortStringTableColumn(): " + ex.getMessage());
		}
	}
}
