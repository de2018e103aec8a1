/*
 * Shows and edits one community's keyword alerts on two tabs: a table of global alerts and a table
 * of place-based alerts. The constructor builds both tables with their buttons and context menus,
 * then loadAlerts fills them from a nested Hashtable whose outer key is a place ID ("ALL" for
 * global) and whose inner values are ITAlertData. Each table keeps a name index through
 * Table.setData(name, row), and each row's own data holds its ITAlertData; add, edit, remove and
 * sort all update both together. Buttons, menu items and double-clicks all lead into addAlert,
 * modifyAlert and removeAlert. OK rebuilds the nested Hashtable from the rows, passes it to
 * setAlerts and closes the shell, while Cancel closes the shell without saving.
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
import org.eclipse.swt.events.MouseEvent;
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
 * Widgets are kept in fields so the listener callbacks can reach both tables and their controls. A
 * row is found by its index, by the selection, or by alert name through the table's keyed data.
 */
public class ITCmpManageAlerts extends Composite {
	private TableColumn tblColPlaceName;
	private Label label_1;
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
	private Table tblGlobalAlerts;
	private Table tblPlaceAlerts;
	private Button okButton;
	private TabItem placeAlertsTabItem;
	/**
	 * Icons for the flash, sound and notification columns, shown when the matching ITAlertData
	 * flag is set; a cleared flag puts null in that cell.
	 */
	private Image imgSoundAlert = ResourceManager.getPluginImage(Activator.getDefault(), "images/megaphone.png");
	private Image imgFlashAlert = ResourceManager.getPluginImage(Activator.getDefault(), "images/window_star.png");
	private Image imgToastAlert = ResourceManager.getPluginImage(Activator.getDefault(), "images/photo_portrait.png");
	/**
	 * Set by each successful add, edit or remove and never reset. hasAlertContentChanged therefore
	 * reports any change made during this composite's life, even if the change was later undone or
	 * the shell was cancelled.
	 */
	private boolean isAnyAlertModified = false;
	/**
	 * Community whose alerts are loaded, passed to every add or edit dialog and written back on
	 * OK; the constructor replaces the initial empty string.
	 */
	private String m_StrCommunityID = new String();

	/**
	 * Builds the widget tree with FormLayout attachments and calls loadAlerts last, so that both
	 * tables and their columns exist before any rows are added.
	 */
	public ITCmpManageAlerts(Composite parent, int style, String communityID) {
		super(parent, style);
		setLayout(new FormLayout());
		m_StrCommunityID = communityID;
		lblHeader = new CLabel(this, SWT.NONE);
		lblHeader.setEnabled(false);
		lblHeader.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "images/ITS.png"));
		lblHeader.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		// The header icon is fixed to a 40 by 50 pixel box in the top-left corner; the tab folder,
		// the description label and the separator all attach to it.
		FormData formData = new FormData();
		formData.right = new FormAttachment(0, 40);
		formData.bottom = new FormAttachment(0, 50);
		formData.top = new FormAttachment(0, 0);
		formData.left = new FormAttachment(0, 0);
		lblHeader.setLayoutData(formData);
		tabFolder = new TabFolder(this, SWT.NONE);
		FormData formData_2 = new FormData();
		// Leaves 39 pixels under the tab folder for OK and Cancel, which are 24 pixels tall and
		// sit 9 pixels above the bottom edge.
		formData_2.bottom = new FormAttachment(100, -39);
		formData_2.right = new FormAttachment(100, -10);
		formData_2.left = new FormAttachment(0, 5);
		formData_2.top = new FormAttachment(lblHeader, 5, SWT.BOTTOM);
		tabFolder.setLayoutData(formData_2);
		TabItem globalAlertsTabItem = new TabItem(tabFolder, SWT.NONE);
		globalAlertsTabItem.setText("Global Alerts");
		final Composite cmpGlobalAlerts = new Composite(tabFolder, SWT.NONE);
		cmpGlobalAlerts.setLayout(new FormLayout());
		globalAlertsTabItem.setControl(cmpGlobalAlerts);
		// Global table: multi-select with full-row selection; a double-click edits the selected
		// row.
		tblGlobalAlerts = new Table(cmpGlobalAlerts, SWT.FULL_SELECTION | SWT.BORDER | SWT.MULTI);
		tblGlobalAlerts.addMouseListener(new TblGlobalAlertsMouseListener());
		FormData formData_8 = new FormData();
		formData_8.bottom = new FormAttachment(100, -5);
		formData_8.top = new FormAttachment(0, 5);
		formData_8.left = new FormAttachment(0, 5);
		tblGlobalAlerts.setLayoutData(formData_8);
		tblGlobalAlerts.setHeaderVisible(true);
		// Column order sets the cell indexes used by addUpdateGlobalAlert and the sort: 0 is an
		// unlabeled icon column, 1 is the name, then 2 flash, 3 sound and 4 notification icons.
		TableColumn tblColGlobalAlertsIcon = new TableColumn(tblGlobalAlerts, SWT.NONE);
		tblColGlobalAlertsIcon.setWidth(25);
		tblColGlobalAlertName = new TableColumn(tblGlobalAlerts, SWT.NONE);
		tblColGlobalAlertName.addSelectionListener(new TblColGlobalAlertNameSelectionListener());
		tblColGlobalAlertName.setWidth(200);
		tblColGlobalAlertName.setText("Name");
		tblColGlobalAlertFlash = new TableColumn(tblGlobalAlerts, SWT.NONE);
		tblColGlobalAlertFlash.setWidth(25);
		TableColumn tblColGlobalAlertSound = new TableColumn(tblGlobalAlerts, SWT.NONE);
		tblColGlobalAlertSound.setWidth(25);
		TableColumn tblColGlobalAlertToast = new TableColumn(tblGlobalAlerts, SWT.NONE);
		tblColGlobalAlertToast.setWidth(25);
		// The context menu repeats the three buttons and calls the same global-alert handlers.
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
		// The table's right edge can only be set once newButton exists; it leaves a 6 pixel gap.
		// The button column starts 339 pixels from the left, so the table's width follows that
		// offset.
		formData_8.right = new FormAttachment(newButton, -6);
		newButton.addSelectionListener(new NewButtonSelectionListener());
		FormData formData_9 = new FormData();
		formData_9.left = new FormAttachment(0, 339);
		formData_9.right = new FormAttachment(100, -5);
		formData_9.top = new FormAttachment(0, 5);
		formData_9.height = 28;
		newButton.setLayoutData(formData_9);
		newButton.setText("&New...");
		editButton = new Button(cmpGlobalAlerts, SWT.NONE);
		editButton.addSelectionListener(new EditButtonSelectionListener());
		FormData formData_10 = new FormData();
		// Edit and Remove stack under New with 5 pixel gaps and share its left and right edges, so
		// all three buttons are the same width.
		formData_10.right = new FormAttachment(newButton, 0, SWT.RIGHT);
		formData_10.top = new FormAttachment(newButton, 5, SWT.BOTTOM);
		formData_10.left = new FormAttachment(newButton, 0, SWT.LEFT);
		formData_10.height = 28;
		editButton.setLayoutData(formData_10);
		editButton.setText("&Edit...");
		removeButton = new Button(cmpGlobalAlerts, SWT.NONE);
		removeButton.addSelectionListener(new RemoveButtonSelectionListener());
		FormData formData_11 = new FormData();
		formData_11.right = new FormAttachment(editButton, 0, SWT.RIGHT);
		formData_11.top = new FormAttachment(editButton, 5, SWT.BOTTOM);
		formData_11.left = new FormAttachment(editButton, 0, SWT.LEFT);
		formData_11.height = 28;
		removeButton.setLayoutData(formData_11);
		removeButton.setText("&Remove");
		placeAlertsTabItem = new TabItem(tabFolder, SWT.NONE);
		placeAlertsTabItem.setText("Place Based Alerts");
		final Composite cmpPlaceAlerts = new Composite(tabFolder, SWT.NONE);
		cmpPlaceAlerts.setLayout(new FormLayout());
		placeAlertsTabItem.setControl(cmpPlaceAlerts);
		// Place table: same selection styles as the global table; a double-click edits its
		// selected row.
		tblPlaceAlerts = new Table(cmpPlaceAlerts, SWT.FULL_SELECTION | SWT.BORDER | SWT.MULTI);
		tblPlaceAlerts.addMouseListener(new TblPlaceAlertsMouseListener());
		FormData formData_1 = new FormData();
		// The table stops 107 pixels from the right, and its buttons fill that strip from 5 pixels
		// past the table to 5 pixels from the edge, about 97 pixels wide.
		formData_1.right = new FormAttachment(100, -107);
		formData_1.bottom = new FormAttachment(100, -5);
		formData_1.top = new FormAttachment(0, 5);
		formData_1.left = new FormAttachment(0, 5);
		tblPlaceAlerts.setLayoutData(formData_1);
		tblPlaceAlerts.setHeaderVisible(true);
		// Place columns: 0 icon, 1 alert name, 2 place name, then 3 flash, 4 sound and 5
		// notification. These indexes must match addUpdatePlaceAlerts and the sort handlers.
		tblColPlaceAlertsIcon = new TableColumn(tblPlaceAlerts, SWT.NONE);
		tblColPlaceAlertsIcon.setWidth(25);
		tblColPlaceAlertName = new TableColumn(tblPlaceAlerts, SWT.NONE);
		tblColPlaceAlertName.addSelectionListener(new TblColPlaceAlertNameSelectionListener());
		tblColPlaceAlertName.setWidth(100);
		tblColPlaceAlertName.setText("Name");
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
		// This context menu leads to the same handlers as the buttons beside the place table.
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
		FormData formData_5 = new FormData();
		formData_5.height = 28;
		formData_5.right = new FormAttachment(100, -5);
		formData_5.top = new FormAttachment(tblPlaceAlerts, 0, SWT.TOP);
		formData_5.left = new FormAttachment(tblPlaceAlerts, 5, SWT.RIGHT);
		newButton_1.setLayoutData(formData_5);
		newButton_1.setText("&New...");
		editButton1 = new Button(cmpPlaceAlerts, SWT.NONE);
		editButton1.addSelectionListener(new EditButton1SelectionListener());
		FormData formData_6 = new FormData();
		formData_6.height = 28;
		formData_6.right = new FormAttachment(newButton_1, 0, SWT.RIGHT);
		formData_6.top = new FormAttachment(newButton_1, 5, SWT.BOTTOM);
		formData_6.left = new FormAttachment(newButton_1, 0, SWT.LEFT);
		editButton1.setLayoutData(formData_6);
		editButton1.setText("&Edit...");
		removeButton_1 = new Button(cmpPlaceAlerts, SWT.NONE);
		removeButton_1.addSelectionListener(new RemoveButton_1SelectionListener());
		FormData formData_7 = new FormData();
		formData_7.height = 28;
		formData_7.right = new FormAttachment(editButton1, 0, SWT.RIGHT);
		formData_7.top = new FormAttachment(editButton1, 5, SWT.BOTTOM);
		formData_7.left = new FormAttachment(editButton1, 0, SWT.LEFT);
		removeButton_1.setLayoutData(formData_7);
		removeButton_1.setText("&Remove");
		cancelButton = new Button(this, SWT.NONE);
		cancelButton.addSelectionListener(new CancelButtonSelectionListener());
		FormData formData_3 = new FormData();
		formData_3.bottom = new FormAttachment(100, -9);
		formData_3.right = new FormAttachment(100, -10);
		formData_3.height = 24;
		formData_3.width = 80;
		cancelButton.setLayoutData(formData_3);
		cancelButton.setText("&Cancel");
		okButton = new Button(this, SWT.NONE);
		okButton.addSelectionListener(new OkButtonSelectionListener());
		FormData formData_4 = new FormData();
		formData_4.bottom = new FormAttachment(100, -9);
		// OK sits 96 pixels from the right, which is Cancel's 10 pixel margin, plus its 80 pixel
		// width, plus a 6 pixel gap.
		formData_4.right = new FormAttachment(100, -96);
		formData_4.height = 24;
		formData_4.width = 80;
		okButton.setLayoutData(formData_4);
		okButton.setText("O&K");
		lblDesc = new CLabel(this, SWT.NONE);
		lblDesc.setText("Alerts help you track activity within a place by automatically alerting you when certain words or phrases are used.\nYou may create alerts to monitor all open places or alerts that monitor only a specific place.");
		lblDesc.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		FormData formData_12 = new FormData();
		// The description runs from the header icon's right edge to the separator's right edge and
		// takes the header's top and bottom.
		formData_12.left = new FormAttachment(lblHeader, 0, SWT.RIGHT);
		formData_12.bottom = new FormAttachment(lblHeader, 0, SWT.BOTTOM);
		formData_12.top = new FormAttachment(lblHeader, 0, SWT.TOP);
		lblDesc.setLayoutData(formData_12);
		label_1 = new Label(this, SWT.SEPARATOR | SWT.HORIZONTAL);
		// This right attachment is set only after the separator is created, because FormAttachment
		// needs the control it refers to.
		formData_12.right = new FormAttachment(label_1, 0, SWT.RIGHT);
		FormData formData_13 = new FormData();
		formData_13.right = new FormAttachment(100, 0);
		formData_13.left = new FormAttachment(0, 1);
		// The separator is a 2 pixel line directly under the header, across the full width.
		formData_13.bottom = new FormAttachment(lblHeader, 2, SWT.BOTTOM);
		formData_13.top = new FormAttachment(lblHeader, 0, SWT.BOTTOM);
		label_1.setLayoutData(formData_13);
		// Keyboard traversal goes from the header to the tab folder, then to OK before Cancel.
		setTabList(new Control[] { lblHeader, tabFolder, okButton, cancelButton, lblDesc, label_1 });
		this.layout();
		loadAlerts();
	}

	/**
	 * Reads the community's alerts and sends the "ALL" entry to the global table and every other
	 * key to the place table. Rows are added through the addUpdate methods, so a name that is
	 * already shown is updated in place, not duplicated. Hashtable enumeration has no set order,
	 * so rows arrive unsorted. Any exception, such as a null from getAlerts, ends loading quietly
	 * and keeps the rows already added.
	 */
	public void loadAlerts() {
		try {
			Hashtable tmpHashtable = Activator.getDefault().getITManageApplication().getAlerts(m_StrCommunityID);
			if (tmpHashtable.size() > 0) {
				Enumeration tmpEnumeration = tmpHashtable.keys();
				while (tmpEnumeration.hasMoreElements()) {
					String tmpStrKey = (String) tmpEnumeration.nextElement();
					if (tmpStrKey.equals("ALL")) {
						Hashtable tmpGlobalAlerts = (Hashtable) tmpHashtable.get(tmpStrKey);
						if (tmpGlobalAlerts.size() > 0) {
							Enumeration tmpAlertEnumeration = tmpGlobalAlerts.elements();
							while (tmpAlertEnumeration.hasMoreElements()) {
								ITAlertData tmpITAlertData = (ITAlertData) tmpAlertEnumeration.nextElement();
								addUpdateGlobalAlert(tmpITAlertData);
							}
						}
						continue;
					} else {
						Hashtable tmpPlaceAlerts = (Hashtable) tmpHashtable.get(tmpStrKey);
						if (tmpPlaceAlerts.size() > 0) {
							Enumeration tmpAlertEnumeration = tmpPlaceAlerts.elements();
							while (tmpAlertEnumeration.hasMoreElements()) {
								ITAlertData tmpITAlertData = (ITAlertData) tmpAlertEnumeration.nextElement();
								addUpdatePlaceAlerts(tmpITAlertData);
							}
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	public void dispose() {
		super.dispose();
	}

	/**
	 * Returns isAnyAlertModified; nothing resets it, so once it is true it stays true.
	 */
	public boolean hasAlertContentChanged() {
		return isAnyAlertModified;
	}

	protected void checkSubclass() {
		// Disable the check that prevents subclassing of SWT components
	}

	/**
	 * Edits the selected row of the global table when the flag is true and of the place table
	 * otherwise. With no selection, row 0 is selected and edited; an empty table does nothing. The
	 * dialog is prefilled with the row's ITAlertData, and a null result changes nothing. A result
	 * that passes isNameTaken replaces the old row and goes into the table that matches its new
	 * place ID, so an edit can move an alert between tabs.
	 */
	private void modifyAlert(boolean _ModifyGlobalAlert) {
		try {
			if (_ModifyGlobalAlert) // Global Alerts
			{
				if (tblGlobalAlerts.getItemCount() > 0) {
					if (tblGlobalAlerts.getSelectionIndex() == -1) {
						tblGlobalAlerts.select(0);
					}
					ITDlgAddEditAlert tmpITDlgAddEditAlert = new ITDlgAddEditAlert(getShell());
					tmpITDlgAddEditAlert.setCommunity(m_StrCommunityID);
					tmpITDlgAddEditAlert.setAlertData((ITAlertData) tblGlobalAlerts.getItem(
							tblGlobalAlerts.getSelectionIndex()).getData());
					ITAlertData tmpITAlertData = tmpITDlgAddEditAlert.open();
					if (tmpITAlertData != null
							&& !isNameTaken(tmpITAlertData, tblGlobalAlerts.getItem(tblGlobalAlerts.getSelectionIndex()))) {
						// Removal must come first. If the name is unchanged and the alert were
						// added first, addUpdate would update the old row and select it, and
						// removeAlert would then delete that same row, losing the alert.
						removeAlert(_ModifyGlobalAlert);
						isAnyAlertModified = true;
						if (tmpITAlertData.getPlaceID().equals("ALL")) {
							addUpdateGlobalAlert(tmpITAlertData);
						} else {
							addUpdatePlaceAlerts(tmpITAlertData);
						}
					}
				}
			} else // Place Alerts
			{
				if (tblPlaceAlerts.getItemCount() > 0) {
					if (tblPlaceAlerts.getSelectionIndex() == -1) {
						tblPlaceAlerts.select(0);
					}
					ITDlgAddEditAlert tmpITDlgAddEditAlert = new ITDlgAddEditAlert(getShell());
					tmpITDlgAddEditAlert.setCommunity(m_StrCommunityID);
					tmpITDlgAddEditAlert.setAlertData((ITAlertData) tblPlaceAlerts.getItem(
							tblPlaceAlerts.getSelectionIndex()).getData());
					ITAlertData tmpITAlertData = tmpITDlgAddEditAlert.open();
					if (tmpITAlertData != null
							&& !isNameTaken(tmpITAlertData, tblPlaceAlerts.getItem(tblPlaceAlerts.getSelectionIndex()))) {
						removeAlert(_ModifyGlobalAlert);
						isAnyAlertModified = true;
						if (!tmpITAlertData.getPlaceID().equals("ALL")) {
							addUpdatePlaceAlerts(tmpITAlertData);
						} else {
							addUpdateGlobalAlert(tmpITAlertData);
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Looks up the new name in the table the alert will land in, chosen by its place ID. It
	 * returns false when the name is free or maps to the row being edited, so keeping a name
	 * during an edit passes. Otherwise it shows an information box and returns true, and
	 * modifyAlert drops the edit. Example: turning global alert "x" into place alert "y" while the
	 * place table already has "y" finds a different row, so the edit is refused.
	 */
	private boolean isNameTaken(ITAlertData _ITAlertData, TableItem _EditedItem) {
		Table tmpTable = _ITAlertData.getPlaceID().equals("ALL") ? tblGlobalAlerts : tblPlaceAlerts;
		Object tmpExisting = tmpTable.getData(_ITAlertData.getAlertName());
		if (tmpExisting == null || tmpExisting == _EditedItem) {
			return false;
		}
		MessageBox tmpMessageBox = new MessageBox(getShell(), SWT.APPLICATION_MODAL | SWT.ICON_INFORMATION | SWT.OK);
		tmpMessageBox.setText("Instant TeamSessions");
		tmpMessageBox.setMessage("Alert with specified name already exists.");
		tmpMessageBox.open();
		return true;
	}

	/**
	 * Removes one row from the chosen table: the row at getSelectionIndex, or row 0 when nothing
	 * is selected, so Remove with no selection deletes the first row without asking. Only that one
	 * row is removed even when several are selected. The name entry is cleared before the row is
	 * disposed, which frees the name for a later add. Afterwards row 0 is selected so a repeated
	 * Remove still has a target; an empty table is left alone.
	 */
	private void removeAlert(boolean _RemoveGlobalAlert) {
		try {
			if (_RemoveGlobalAlert) // Global Alerts
			{
				if (tblGlobalAlerts.getItemCount() > 0) {
					if (tblGlobalAlerts.getSelectionIndex() == -1) {
						tblGlobalAlerts.select(0);
					}
					ITAlertData tmpITAlertData = (ITAlertData) tblGlobalAlerts.getItem(
							tblGlobalAlerts.getSelectionIndex()).getData();
					tblGlobalAlerts.setData(tmpITAlertData.getAlertName(), null);
					tblGlobalAlerts.getItem(tblGlobalAlerts.getSelectionIndex()).dispose();
					isAnyAlertModified = true;
					if (tblGlobalAlerts.getItemCount() > 0) {
						tblGlobalAlerts.select(0);
					}
				}
			} else // Place Alerts
			{
				if (tblPlaceAlerts.getItemCount() > 0) {
					if (tblPlaceAlerts.getSelectionIndex() == -1) {
						tblPlaceAlerts.select(0);
					}
					ITAlertData tmpITAlertData = (ITAlertData) tblPlaceAlerts.getItem(
							tblPlaceAlerts.getSelectionIndex()).getData();
					tblPlaceAlerts.setData(tmpITAlertData.getAlertName(), null);
					tblPlaceAlerts.getItem(tblPlaceAlerts.getSelectionIndex()).dispose();
					isAnyAlertModified = true;
					if (tblPlaceAlerts.getItemCount() > 0) {
						tblPlaceAlerts.select(0);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Opens the add dialog with both tables and the flag passed through createGlobalAlert, then
	 * files the result by its place ID, not by the tab whose button was used. If the target table
	 * already maps that name, the user is told and the existing row is selected instead of being
	 * overwritten. Otherwise the alert is added and the modified flag is set; a null result adds
	 * nothing.
	 */
	private void addAlert(boolean _CreateGlobalAlert) {
		try {
			ITDlgAddEditAlert tmpITDlgAddEditAlert = new ITDlgAddEditAlert(getShell());
			tmpITDlgAddEditAlert.setCommunity(m_StrCommunityID);
			tmpITDlgAddEditAlert.setTables(tblGlobalAlerts, tblPlaceAlerts);
			tmpITDlgAddEditAlert.createGlobalAlert(_CreateGlobalAlert);
			ITAlertData tmpITAlertData = tmpITDlgAddEditAlert.open();
			if (tmpITAlertData != null) {
				if (tmpITAlertData.getPlaceID().equals("ALL")) // Global Alert
				{
					if (tblGlobalAlerts.getData(tmpITAlertData.getAlertName()) != null) {
						MessageBox tmpMessageBox = new MessageBox(getShell(), SWT.APPLICATION_MODAL | SWT.ICON_INFORMATION | SWT.OK);
						tmpMessageBox.setText("Instant TeamSessions");
						tmpMessageBox.setMessage("Alert with specified name already exists.");
						tmpMessageBox.open();
						tblGlobalAlerts.setSelection((TableItem) tblGlobalAlerts.getData(tmpITAlertData.getAlertName()));
					} else {
						isAnyAlertModified = true;
						addUpdateGlobalAlert(tmpITAlertData);
					}
				} else {
					if (tblPlaceAlerts.getData(tmpITAlertData.getAlertName()) != null) {
						MessageBox tmpMessageBox = new MessageBox(getShell(), SWT.APPLICATION_MODAL | SWT.ICON_INFORMATION | SWT.OK);
						tmpMessageBox.setText("Instant TeamSessions");
						tmpMessageBox.setMessage("Alert with specified name already exists.");
						tmpMessageBox.open();
						tblPlaceAlerts.setSelection((TableItem) tblPlaceAlerts.getData(tmpITAlertData.getAlertName()));
					} else {
						isAnyAlertModified = true;
						addUpdatePlaceAlerts(tmpITAlertData);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Inserts or updates a place alert by name: it reuses the row mapped to that name, or appends
	 * a new row and records the mapping, which keeps names unique within the table. The row's data
	 * becomes the given ITAlertData, the name and place fill columns 1 and 2, and each of the
	 * three flags sets or clears its icon in columns 3 to 5.
	 */
	private void addUpdatePlaceAlerts(ITAlertData _ITAlertData) {
		try {
			TableItem tmpTableItem = null;
			if (tblPlaceAlerts.getData(_ITAlertData.getAlertName()) != null) {
				tmpTableItem = (TableItem) tblPlaceAlerts.getData(_ITAlertData.getAlertName());
			} else {
				tmpTableItem = new TableItem(tblPlaceAlerts, SWT.BORDER);
				tblPlaceAlerts.setData(_ITAlertData.getAlertName(), tmpTableItem);
			}
			tmpTableItem.setData(_ITAlertData);
			tmpTableItem.setText(1, _ITAlertData.getAlertName());
			tmpTableItem.setText(2, _ITAlertData.getPlaceName());
			if (_ITAlertData.isFlash()) {
				tmpTableItem.setImage(3, imgFlashAlert);
			} else {
				tmpTableItem.setImage(3, null);
			}
			if (_ITAlertData.isPlaySound()) {
				tmpTableItem.setImage(4, imgSoundAlert);
			} else {
				tmpTableItem.setImage(4, null);
			}
			if (_ITAlertData.isShowNotification()) {
				tmpTableItem.setImage(5, imgToastAlert);
			} else {
				tmpTableItem.setImage(5, null);
			}
			// setSelection clears any earlier selection, so the new or updated row becomes the
			// only selected row.
			tblPlaceAlerts.setSelection(tmpTableItem);
		} catch (Exception e) {
		}
	}

	/**
	 * Same insert-or-update as addUpdatePlaceAlerts, for the global table. It has no place column,
	 * so the flag icons sit one column further left, in columns 2 to 4.
	 */
	private void addUpdateGlobalAlert(ITAlertData _ITAlertData) {
		try {
			TableItem tmpTableItem = null;
			if (tblGlobalAlerts.getData(_ITAlertData.getAlertName()) != null) {
				tmpTableItem = (TableItem) tblGlobalAlerts.getData(_ITAlertData.getAlertName());
			} else {
				tmpTableItem = new TableItem(tblGlobalAlerts, SWT.BORDER);
				tblGlobalAlerts.setData(_ITAlertData.getAlertName(), tmpTableItem);
			}
			tmpTableItem.setData(_ITAlertData);
			tmpTableItem.setText(1, _ITAlertData.getAlertName());
			if (_ITAlertData.isFlash()) {
				tmpTableItem.setImage(2, imgFlashAlert);
			} else {
				tmpTableItem.setImage(2, null);
			}
			if (_ITAlertData.isPlaySound()) {
				tmpTableItem.setImage(3, imgSoundAlert);
			} else {
				tmpTableItem.setImage(3, null);
			}
			if (_ITAlertData.isShowNotification()) {
				tmpTableItem.setImage(4, imgToastAlert);
			} else {
				tmpTableItem.setImage(4, null);
			}
			tblGlobalAlerts.setSelection(tmpTableItem);
		} catch (Exception e) {
		}
	}

	/**
	 * New on the global tab; addAlert still files the result by its place ID.
	 */
	protected void do_newButton_widgetSelected(SelectionEvent e) {
		try {
			addAlert(true);
		} catch (Exception e1) {
		}
	}

	protected void do_newButton_1_widgetSelected(SelectionEvent e) {
		try {
			addAlert(false);
		} catch (Exception e1) {
		}
	}

	/**
	 * Closes the shell without calling setAlerts, so nothing changed here is saved;
	 * isAnyAlertModified keeps its value.
	 */
	protected void do_cancelButton_widgetSelected(SelectionEvent e) {
		try {
			getShell().dispose();
		} catch (Exception e1) {
		}
	}

	protected void do_editButton1_widgetSelected(SelectionEvent e) {
		try {
			modifyAlert(false);
		} catch (Exception e1) {
		}
	}

	protected void do_removeButton_widgetSelected(SelectionEvent e) {
		try {
			removeAlert(true);
		} catch (Exception e1) {
		}
	}

	protected void do_editButton_widgetSelected(SelectionEvent e) {
		try {
			modifyAlert(true);
		} catch (Exception e1) {
		}
	}

	protected void do_removeButton_1_widgetSelected(SelectionEvent e) {
		try {
			removeAlert(false);
		} catch (Exception e1) {
		}
	}

	/**
	 * Rebuilds the structure loadAlerts reads: an "ALL" entry holding global rows by name, then
	 * one inner Hashtable per place ID holding that place's alerts by name. Example: place rows
	 * a@p1, b@p2 and c@p1 give {p1: {a, c}, p2: {b}}. An outer key is created only when it has at
	 * least one alert, so two empty tables produce an empty Hashtable. The shell closes only after
	 * setAlerts returns; if anything throws, the error is swallowed and the shell stays open.
	 */
	protected void do_okButton_widgetSelected(SelectionEvent e) {
		try {
			Hashtable tmpHashtable = new Hashtable();
			if (tblGlobalAlerts.getItemCount() > 0) {
				Hashtable tmpGlobal = new Hashtable();
				for (int i = 0; i < tblGlobalAlerts.getItemCount(); i++) {
					ITAlertData tmpITAlertData = (ITAlertData) tblGlobalAlerts.getItem(i).getData();
					tmpGlobal.put(tmpITAlertData.getAlertName(), tmpITAlertData);
				}
				tmpHashtable.put("ALL", tmpGlobal);
			}
			if (tblPlaceAlerts.getItemCount() > 0) {
				for (int i = 0; i < tblPlaceAlerts.getItemCount(); i++) {
					ITAlertData tmpITAlertData = (ITAlertData) tblPlaceAlerts.getItem(i).getData();
					if (tmpHashtable.containsKey(tmpITAlertData.getPlaceID())) {
						Hashtable tmpPlaceAlerts = (Hashtable) tmpHashtable.get(tmpITAlertData.getPlaceID());
						tmpPlaceAlerts.put(tmpITAlertData.getAlertName(), tmpITAlertData);
						tmpHashtable.remove(tmpITAlertData.getPlaceID());
						tmpHashtable.put(tmpITAlertData.getPlaceID(), tmpPlaceAlerts);
					} else {
						Hashtable tmpPlaceAlerts = new Hashtable();
						tmpPlaceAlerts.put(tmpITAlertData.getAlertName(), tmpITAlertData);
						tmpHashtable.put(tmpITAlertData.getPlaceID(), tmpPlaceAlerts);
					}
				}
			}
			Activator.getDefault().getITManageApplication().setAlerts(tmpHashtable, m_StrCommunityID);
			getShell().dispose();
		} catch (Exception e1) {
		}
	}

	protected void do_newMenuItem_widgetSelected(SelectionEvent e) {
		try {
			addAlert(true);
		} catch (Exception e1) {
		}
	}

	protected void do_editMenuItem_widgetSelected(SelectionEvent e) {
		try {
			modifyAlert(true);
		} catch (Exception e1) {
		}
	}

	protected void do_removeMenuItem_widgetSelected(SelectionEvent e) {
		try {
			removeAlert(true);
		} catch (Exception e1) {
		}
	}

	protected void do_newMenuItem_1_widgetSelected(SelectionEvent e) {
		try {
			addAlert(false);
		} catch (Exception e1) {
		}
	}

	protected void do_removeMenuItem_1_widgetSelected(SelectionEvent e) {
		try {
			removeAlert(false);
		} catch (Exception e1) {
		}
	}

	protected void do_editMenuItem1_widgetSelected(SelectionEvent e) {
		try {
			modifyAlert(false);
		} catch (Exception e1) {
		}
	}

	/**
	 * A double-click on the global table edits its selected row, or row 0 when none is selected.
	 */
	protected void do_tblGlobalAlerts_mouseDoubleClick(MouseEvent e) {
		try {
			modifyAlert(true);
		} catch (Exception e1) {
		}
	}

	protected void do_tblPlaceAlerts_mouseDoubleClick(MouseEvent e) {
		try {
			modifyAlert(false);
		} catch (Exception e1) {
		}
	}

	/**
	 * A Name header click switches between ascending and descending sorts of column 1 and records
	 * the direction as the table's sort indicator. On the first click there is no sort column yet,
	 * so the pre-set DOWN leads to an ascending sort; the second click sees UP and sorts
	 * descending.
	 */
	protected void do_tblColGlobalAlertName_widgetSelected(SelectionEvent e) {
		try {
			// With no sort column yet, start as descending so the first click sorts ascending.
			if (tblGlobalAlerts.getSortColumn() == null) {
				tblGlobalAlerts.setSortColumn((TableColumn) e.widget);
				tblGlobalAlerts.setSortDirection(SWT.DOWN);
			}
			if (tblGlobalAlerts.getSortColumn().equals((TableColumn) e.widget)) {
				if (tblGlobalAlerts.getSortDirection() == SWT.UP) {
					this.sortStringTableColumn(tblGlobalAlerts, (TableColumn) e.widget, 1, false);
					tblGlobalAlerts.setSortColumn((TableColumn) e.widget);
					tblGlobalAlerts.setSortDirection(SWT.DOWN);
				} else {
					this.sortStringTableColumn(tblGlobalAlerts, (TableColumn) e.widget, 1, true);
					tblGlobalAlerts.setSortColumn((TableColumn) e.widget);
					tblGlobalAlerts.setSortDirection(SWT.UP);
				}
			} else {
				this.sortStringTableColumn(tblGlobalAlerts, (TableColumn) e.widget, 1, true);
				tblGlobalAlerts.setSortColumn((TableColumn) e.widget);
				tblGlobalAlerts.setSortDirection(SWT.UP);
			}
		} catch (Exception e1) {
		}
	}

	protected void do_tblColPlaceAlertName_widgetSelected(SelectionEvent e) {
		try {
			// With no sort column yet, start as descending so the first click sorts ascending.
			if (tblPlaceAlerts.getSortColumn() == null) {
				tblPlaceAlerts.setSortColumn((TableColumn) e.widget);
				tblPlaceAlerts.setSortDirection(SWT.DOWN);
			}
			if (tblPlaceAlerts.getSortColumn().equals((TableColumn) e.widget)) {
				if (tblPlaceAlerts.getSortDirection() == SWT.UP) {
					this.sortStringTableColumn(tblPlaceAlerts, (TableColumn) e.widget, 1, false);
					tblPlaceAlerts.setSortColumn((TableColumn) e.widget);
					tblPlaceAlerts.setSortDirection(SWT.DOWN);
				} else {
					this.sortStringTableColumn(tblPlaceAlerts, (TableColumn) e.widget, 1, true);
					tblPlaceAlerts.setSortColumn((TableColumn) e.widget);
					tblPlaceAlerts.setSortDirection(SWT.UP);
				}
			} else {
				// Reached when the other sortable column was last used; the newly clicked column
				// always starts ascending.
				this.sortStringTableColumn(tblPlaceAlerts, (TableColumn) e.widget, 1, true);
				tblPlaceAlerts.setSortColumn((TableColumn) e.widget);
				tblPlaceAlerts.setSortDirection(SWT.UP);
			}
		} catch (Exception e1) {
		}
	}

	/**
	 * The same toggle for the Place column, sorting on column 2. It shares sort state with the
	 * Name column, since the table has a single sort column.
	 */
	protected void do_tblColPlaceName_widgetSelected(SelectionEvent e) {
		try {
			// With no sort column yet, start as descending so the first click sorts ascending.
			if (tblPlaceAlerts.getSortColumn() == null) {
				tblPlaceAlerts.setSortColumn((TableColumn) e.widget);
				tblPlaceAlerts.setSortDirection(SWT.DOWN);
			}
			if (tblPlaceAlerts.getSortColumn().equals((TableColumn) e.widget)) {
				if (tblPlaceAlerts.getSortDirection() == SWT.UP) {
					this.sortStringTableColumn(tblPlaceAlerts, (TableColumn) e.widget, 2, false);
					tblPlaceAlerts.setSortColumn((TableColumn) e.widget);
					tblPlaceAlerts.setSortDirection(SWT.DOWN);
				} else {
					this.sortStringTableColumn(tblPlaceAlerts, (TableColumn) e.widget, 2, true);
					tblPlaceAlerts.setSortColumn((TableColumn) e.widget);
					tblPlaceAlerts.setSortDirection(SWT.UP);
				}
			} else {
				this.sortStringTableColumn(tblPlaceAlerts, (TableColumn) e.widget, 2, true);
				tblPlaceAlerts.setSortColumn((TableColumn) e.widget);
				tblPlaceAlerts.setSortDirection(SWT.UP);
			}
		} catch (Exception e1) {
		}
	}

	/**
	 * Reorders rows by the text in one column, compared with the default locale's Collator, in the
	 * style of an insertion sort. Rows before i are already in order; row i is compared with each
	 * of them from the top and rebuilt just before the first row it should precede. A row is
	 * rebuilt by disposing its TableItem, creating a new one at index j, remapping the alert name
	 * and refilling its cells through the addUpdate method for its place ID.
	 */
	private void sortStringTableColumn(Table _Table, TableColumn _TableColumn, int _TableColumnIndex, boolean _SortAscending) {
		try {
			Activator.getDefault().log(Level.INFO, "ITCmpManageAlerts: sortStringTableColumn(): entered");
			TableItem[] tmpItems = _Table.getItems();
			Collator tmpCollator = Collator.getInstance(Locale.getDefault());
			int tmpColumnIndex = _TableColumnIndex;
			// Example, ascending by names b, c, a: at i=1, c is compared with b and stays. At i=2,
			// a comes before b at j=0 and is rebuilt there, giving a, b, c. Rows that compare
			// equal never move, so their relative order is kept.
			for (int i = 1; i < tmpItems.length; i++) {
				String tmpStrValue1 = tmpItems[i].getText(tmpColumnIndex);
				for (int j = 0; j < i; j++) {
					String tmpStrValue2 = tmpItems[j].getText(tmpColumnIndex);
					if (_SortAscending) {
						if (tmpCollator.compare(tmpStrValue1, tmpStrValue2) < 0) {
							ITAlertData tmpITAlertData = (ITAlertData) tmpItems[i].getData();
							_Table.setData(tmpITAlertData.getAlertName(), null);
							tmpItems[i].dispose();
							// Inserting at j shifts rows j to i-1 down by one, so tmpItems is read
							// again before the loop continues.
							TableItem tmpTableItem = new TableItem(_Table, SWT.BORDER, j);
							_Table.setData(tmpITAlertData.getAlertName(), tmpTableItem);
							tmpTableItem.setData(tmpITAlertData);
							// addUpdate finds the new row through the mapping just set and fills
							// its texts and icons. It also selects that row, so the last moved row
							// ends up as the selection.
							if (tmpITAlertData.getPlaceID().equals("ALL")) {
								addUpdateGlobalAlert(tmpITAlertData);
							} else {
								addUpdatePlaceAlerts(tmpITAlertData);
							}
							tmpItems = _Table.getItems();
							break;
						}
					} else {
						// Descending uses the same pass with the test reversed: row i moves above
						// the first earlier row it is greater than.
						if (tmpCollator.compare(tmpStrValue1, tmpStrValue2) > 0) {
							ITAlertData tmpITAlertData = (ITAlertData) tmpItems[i].getData();
							_Table.setData(tmpITAlertData.getAlertName(), null);
							tmpItems[i].dispose();
							TableItem tmpTableItem = new TableItem(_Table, SWT.BORDER, j);
							_Table.setData(tmpITAlertData.getAlertName(), tmpTableItem);
							tmpTableItem.setData(tmpITAlertData);
							if (tmpITAlertData.getPlaceID().equals("ALL")) {
								addUpdateGlobalAlert(tmpITAlertData);
							} else {
								addUpdatePlaceAlerts(tmpITAlertData);
							}
							tmpItems = _Table.getItems();
							break;
						}
					}
				}
			}
			Activator.getDefault().log(Level.INFO, "ITCmpManageAlerts: sortStringTableColumn(): exited");
		} catch (Exception ex) {
			// Failures are logged at SEVERE with the exception message; rows that were already
			// moved keep their new positions.
			Activator.getDefault().log(Level.SEVERE,
					new StringBuilder("ITCmpManageAlerts: sortStringTableColumn(): ").append(ex.getMessage()).toString());
		}
	}

}
