/*
 * Builds the panel for picking and opening places, with one tab for the user's favorites and one
 * for every place listed for a community. The constructor lays out the widgets, then fills the
 * all-places table from the settings' ServerPlaces map and the favorites table from LocalPlaces,
 * cross-checked against ServerPlaces. Each table row holds its ITOPlace object as widget data, and
 * the open, sort, add and remove helpers all read and rebuild rows from that object rather than
 * from the cell text. Opening asks ITDlgPlacePassword for each place with a password and passes
 * the accepted places to openPlaces. Favorites edits only change the table until OK writes it back
 * through LocalPlaces and saveMyPlaces; Cancel closes the shell without saving.
 */
package com.ibm.collaboration.realtime.instant.team;

import com.ibm.collaboration.realtime.instant.team.settings.ITSUrlData;
import com.swtdesigner.ResourceManager;

import java.text.Collator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;
import java.util.logging.Level;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Table layout, used throughout: column 0 shows only the lock image for places with a password and
 * column 1 the place name. Column 2, the last-activity date, exists only in the favorites table,
 * so the helpers test getColumnCount() == 3 to tell the two tables apart.
 */
public class ITCmpOpenTeamSessions extends Composite {

	/**
	 * Key for every settings lookup, save and openPlaces call; the constructor overwrites this
	 * initial value with its argument.
	 */
	private String m_StrCommunityID = new String();
	/**
	 * Used only with the community ID when reading and saving the favorites list.
	 */
	private String m_StrUsername = new String();
	private Button refreshButton;
	private TabFolder tabFolder;
	private CLabel lblHeader;
	private MenuItem openallMenuItem_1;
	private MenuItem openallMenuItem;
	private MenuItem openMenuItem_1;
	private MenuItem openMenuItem;
	private MenuItem removeMenuItem;
	private MenuItem addToFavoritesMenuItem;
	private Button cancelButton;
	private TableColumn tblColMyPlaceDate;
	private TableColumn tblColMyPlaceName;
	private Button openallButton_1;
	private Button subscribeButton;
	private Button openButton_1;
	private TableColumn tblColPasswordStatus;
	private Button openallButton;
	private Button RemoveButton;
	private Button openButton;
	private TableColumn tblColPlaceName;
	private Table tblMyPlaces;
	private Table tblAllPlaces;
	private Button okButton;
	private TabItem allTeamsessionsTabItem;

	public ITCmpOpenTeamSessions(Composite parent, int style, String CommunityID, String Username) {
		super(parent, style);
		setLayout(new FormLayout());
		
		m_StrCommunityID = CommunityID;
		m_StrUsername = Username;
		
		// Header strip, fixed to the top 50 pixels of the composite; the tab folder is attached
		// below it.
		lblHeader = new CLabel(this, SWT.SHADOW_OUT);
		lblHeader.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "images/ITS.png"));
		lblHeader.setText(" Open a TeamSessions session from the list of available sessions.\n You may also add frequently used sessions to your list of favorites.");
		lblHeader.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		final FormData formData = new FormData();
		formData.bottom = new FormAttachment(0, 50);
		formData.right = new FormAttachment(100, 0);
		formData.top = new FormAttachment(0, 0);
		formData.left = new FormAttachment(0, 0);
		lblHeader.setLayoutData(formData);
	
		tabFolder = new TabFolder(this, SWT.NONE);
		final FormData formData_2 = new FormData();
		// The 54-pixel bottom inset leaves room for the OK and Cancel row: Cancel sits 12 pixels
		// from the bottom and is 32 high, 44 pixels in all, leaving a 10-pixel gap above it.
		formData_2.bottom = new FormAttachment(100, -54);
		formData_2.right = new FormAttachment(100, -10);
		formData_2.left = new FormAttachment(0, 5);
		formData_2.top = new FormAttachment(lblHeader, 5, SWT.BOTTOM);
		tabFolder.setLayoutData(formData_2);
		
		final TabItem myTeamsessionsTabItem = new TabItem(tabFolder, SWT.NONE);
		myTeamsessionsTabItem.setText("My Favorites");
		
		final Composite cmpMyTeamSessions = new Composite(tabFolder, SWT.NONE);
		cmpMyTeamSessions.setLayout(new FormLayout());
		myTeamsessionsTabItem.setControl(cmpMyTeamSessions);
		
		// MULTI allows several rows to be selected, so every open and remove path loops over the
		// whole selection.
		tblMyPlaces = new Table(cmpMyTeamSessions, SWT.BORDER | SWT.FULL_SELECTION | SWT.MULTI);
		tblMyPlaces.addMouseListener(new TblMyPlacesMouseListener());
		final FormData formData_8 = new FormData();
		// The 157-pixel right inset makes room for the button column: 146 button width + 5 right
		// margin + 6 gap.
		formData_8.right = new FormAttachment(100, -157);
		formData_8.bottom = new FormAttachment(100, -5);
		formData_8.top = new FormAttachment(0, 5);
		formData_8.left = new FormAttachment(0, 5);
		tblMyPlaces.setLayoutData(formData_8);
		tblMyPlaces.setHeaderVisible(true);
		// Unlabelled 25-pixel column that holds only the lock image.
		final TableColumn tblColMyPasswordStatus = new TableColumn(tblMyPlaces, SWT.NONE);
		tblColMyPasswordStatus.setWidth(25);
		
		tblColMyPlaceName = new TableColumn(tblMyPlaces, SWT.NONE);
		tblColMyPlaceName.addSelectionListener(new TblColMyPlaceNameSelectionListener());
		tblColMyPlaceName.setWidth(235);
		tblColMyPlaceName.setText("Name");
		tblColMyPlaceDate = new TableColumn(tblMyPlaces, SWT.NONE);
		tblColMyPlaceDate.addSelectionListener(new TblColMyPlaceDateSelectionListener());
		tblColMyPlaceDate.setWidth(200);
		tblColMyPlaceDate.setText("Last Activity");
		
		// Context menu for the favorites table; its items call the same do_ methods as the
		// matching buttons.
		final Menu mnuMyPlaces = new Menu(tblMyPlaces);
		tblMyPlaces.setMenu(mnuMyPlaces);
		openMenuItem = new MenuItem(mnuMyPlaces, SWT.NONE);
		openMenuItem.addSelectionListener(new OpenMenuItemSelectionListener());
		openMenuItem.setText("&Open");
		
		removeMenuItem = new MenuItem(mnuMyPlaces, SWT.NONE);
		removeMenuItem.addSelectionListener(new RemoveMenuItemSelectionListener());
		removeMenuItem.setText("&Remove");
		
		openallMenuItem = new MenuItem(mnuMyPlaces, SWT.NONE);
		openallMenuItem.addSelectionListener(new OpenallMenuItemSelectionListener());
		openallMenuItem.setText("Open &all places");
		
		// This Open button is created hidden and kept out of the tab list, so opening from this
		// tab is done by double-click, the context menu or OK.
		openButton = new Button(cmpMyTeamSessions, SWT.NONE);
		openButton.setVisible(false);
		openButton.addSelectionListener(new OpenButtonSelectionListener());
		final FormData formData_9 = new FormData();
		formData_9.left = new FormAttachment(tblMyPlaces, 6);
		formData_9.width = 146;
		formData_9.height = 32;
		openButton.setLayoutData(formData_9);
		openButton.setText("&Open");
		
		openallButton = new Button(cmpMyTeamSessions, SWT.NONE);
		openallButton.addSelectionListener(new OpenallButtonSelectionListener());
		final FormData formData_11 = new FormData();
		formData_11.right = new FormAttachment(100, -5);
		formData_11.top = new FormAttachment(0, 5);
		formData_11.width = 146;
		formData_11.height = 32;
		openallButton.setLayoutData(formData_11);
		openallButton.setText("Open &all places");
		
		RemoveButton = new Button(cmpMyTeamSessions, SWT.NONE);
		// The Open button's top can only be attached here, once RemoveButton exists, placing it 4
		// pixels below Remove.
		formData_9.top = new FormAttachment(RemoveButton, 4);
		RemoveButton.addSelectionListener(new RemoveButtonSelectionListener());
		final FormData formData_10 = new FormData();
		formData_10.width = 146;
		formData_10.height = 32;
		formData_10.right = new FormAttachment(100, -5);
		// Stacks Remove 6 pixels under Open all, both in the right-hand button column.
		formData_10.top = new FormAttachment(openallButton, 6);
		RemoveButton.setLayoutData(formData_10);
		RemoveButton.setText("&Remove");
		
		allTeamsessionsTabItem = new TabItem(tabFolder, SWT.NONE);
		allTeamsessionsTabItem.setText("All TeamSessions");
		
		// Keyboard traversal inside the favorites tab skips the hidden Open button.
		cmpMyTeamSessions.setTabList(new Control[] {tblMyPlaces, openallButton, RemoveButton});

		final Composite cmpAllTeamSessions = new Composite(tabFolder, SWT.NONE);
		cmpAllTeamSessions.setLayout(new FormLayout());
		allTeamsessionsTabItem.setControl(cmpAllTeamSessions);

		tblAllPlaces = new Table(cmpAllTeamSessions, SWT.BORDER | SWT.FULL_SELECTION | SWT.MULTI);
		tblAllPlaces.addMouseListener(new TblAllPlacesMouseListener());
		final FormData formData_1 = new FormData();
		// The 162-pixel right inset leaves room for the 148-pixel button column: 148 + 5 margin +
		// 9 gap.
		formData_1.right = new FormAttachment(100, -162);
		formData_1.bottom = new FormAttachment(100, -5);
		formData_1.top = new FormAttachment(0, 5);
		formData_1.left = new FormAttachment(0, 5);
		tblAllPlaces.setLayoutData(formData_1);
		tblAllPlaces.setHeaderVisible(true);
		// Lock-image column for the all-places table; this table has two columns, which is how the
		// helpers know it is not the favorites table.
		tblColPasswordStatus = new TableColumn(tblAllPlaces, SWT.NONE);
		tblColPasswordStatus.setWidth(25);
		
		tblColPlaceName = new TableColumn(tblAllPlaces, SWT.NONE);
		tblColPlaceName.addSelectionListener(new TblColPlaceNameSelectionListener());
		tblColPlaceName.setWidth(300);
		tblColPlaceName.setText("Name");
		// Context menu for the all-places table, wired to the same handlers as its buttons.
		final Menu mnuAllPlaces = new Menu(tblAllPlaces);
		tblAllPlaces.setMenu(mnuAllPlaces);
		openMenuItem_1 = new MenuItem(mnuAllPlaces, SWT.NONE);
		openMenuItem_1.addSelectionListener(new OpenMenuItem_1SelectionListener());
		openMenuItem_1.setText("&Open");
		
		addToFavoritesMenuItem = new MenuItem(mnuAllPlaces, SWT.NONE);
		addToFavoritesMenuItem.addSelectionListener(new AddToFavoritesMenuItemSelectionListener());
		addToFavoritesMenuItem.setText("&Add to Favorites");
		
		openallMenuItem_1 = new MenuItem(mnuAllPlaces, SWT.NONE);
		openallMenuItem_1.addSelectionListener(new OpenallMenuItem_1SelectionListener());
		openallMenuItem_1.setText("Open &all places");
		
		// Hidden, like the Open button on the favorites tab; its right attachment is set a few
		// lines further down.
		openButton_1 = new Button(cmpAllTeamSessions, SWT.NONE);
		openButton_1.setVisible(false);
		openButton_1.addSelectionListener(new OpenButton_1SelectionListener());
		final FormData formData_5 = new FormData();
		formData_5.top = new FormAttachment(0, 55);
		openButton_1.setLayoutData(formData_5);
		openButton_1.setText("&Open");
		
		subscribeButton = new Button(cmpAllTeamSessions, SWT.NONE);
		subscribeButton.addSelectionListener(new SubscribeButtonSelectionListener());
		final FormData formData_6 = new FormData();
		formData_6.top = new FormAttachment(0,5);
		formData_6.right = new FormAttachment(100, -5);
		formData_6.width = 148;
		formData_6.height = 32;
		subscribeButton.setLayoutData(formData_6);
		subscribeButton.setText("&Add to Favorites");
		
		// Also created hidden; its fixed pixel positions have no effect on what the user sees.
		openallButton_1 = new Button(cmpAllTeamSessions, SWT.NONE);
		formData_5.right = new FormAttachment(100, -35);
		openallButton_1.setVisible(false);
		openallButton_1.addSelectionListener(new OpenallButton_1SelectionListener());
		final FormData formData_7 = new FormData();
		formData_7.right = new FormAttachment(0, 472);
		formData_7.left = new FormAttachment(0, 375);
		formData_7.bottom = new FormAttachment(0, 100);
		formData_7.top = new FormAttachment(0, 80);
		openallButton_1.setLayoutData(formData_7);
		openallButton_1.setText("Open &all places");
		
		refreshButton = new Button(cmpAllTeamSessions, SWT.NONE);
		refreshButton.addSelectionListener(new RefreshButtonSelectionListener());
		final FormData formData_12 = new FormData();
		// Refresh sits 6 pixels under Add to Favorites in the right-hand column.
		formData_12.top = new FormAttachment(subscribeButton, 6);
		formData_12.right = new FormAttachment(100, -5);
		formData_12.width = 148;
		formData_12.height = 32;
		refreshButton.setLayoutData(formData_12);
		refreshButton.setText("&Refresh");
		
		cmpAllTeamSessions.setTabList(new Control[] {tblAllPlaces, openallButton_1, subscribeButton, refreshButton});
		
		// Cancel and OK belong to this composite, below the tab folder, so they act on both tabs
		// at once.
		cancelButton = new Button(this, SWT.NONE);
		cancelButton.addSelectionListener(new CancelButtonSelectionListener());
		final FormData formData_3 = new FormData();
		formData_3.right = new FormAttachment(100, -10);
		formData_3.bottom = new FormAttachment(100, -12);
		formData_3.width = 120;
		formData_3.height = 32;
		cancelButton.setLayoutData(formData_3);
		cancelButton.setText("&Cancel");
		
		okButton = new Button(this, SWT.NONE);
		okButton.addSelectionListener(new OkButtonSelectionListener());
		final FormData formData_4 = new FormData();
		// OK shares Cancel's top edge and sits 6 pixels to its left.
		formData_4.top = new FormAttachment(cancelButton, 0, SWT.TOP);
		formData_4.right = new FormAttachment(cancelButton, -6);
		formData_4.width = 120;
		formData_4.height = 32;
		okButton.setLayoutData(formData_4);
		okButton.setText("O&K");
		
		// Lays out the children before the tables are filled.
		layout();
		
		// Both tables are filled here, so the panel shows data as soon as it is built;
		// loadMyPlaces reads the favorites list itself before using it.
		loadAllPlaces();
		loadMyPlaces();
		
		// Tab order for the composite itself; the tab folder then uses the per-tab lists set
		// above.
		setTabList(new Control[] {lblHeader, tabFolder, okButton, cancelButton});
		
	}
	
	/*
	 * Loads all places available on server into the 'tblAllPlaces' grid
	 */
	public void loadAllPlaces()
	{
		try
		{
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: loadAllPlaces(): entered");

			Hashtable tmpAllPlaces;
			
			// This map is not checked for null here; a null result throws inside the try and is
			// only logged, leaving the table empty.
			tmpAllPlaces = Activator.getDefault().getITCSettings().ServerPlaces(m_StrCommunityID);
			if(tmpAllPlaces.size() > 0)
			{
				// Rows appear in the Hashtable's enumeration order, which has no set order; the
				// table is only ordered once a column header is clicked.
				Enumeration tmpEnumeration = tmpAllPlaces.elements();
				while(tmpEnumeration.hasMoreElements())
				{
					ITOPlace tmpITOPlace = (ITOPlace)tmpEnumeration.nextElement();
					// The ITOPlace is stored as row data because the sort, open and add helpers
					// rebuild rows and read places from it, not from the displayed text.
					TableItem tmpTableItem = new TableItem(tblAllPlaces, SWT.BORDER);
					tmpTableItem.setData(tmpITOPlace);
					tmpTableItem.setText(1, tmpITOPlace.PlaceName());
					// A non-null password only decides the lock icon here; the password is checked
					// when the place is opened.
					if(tmpITOPlace.PlacePassword() != null)
					{
						tmpTableItem.setImage(0, ResourceManager.getPluginImage(Activator.getDefault(), "images/lock.gif"));
					}
				}
			}
			
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: loadAllPlaces(): exited");
			
		} catch (Exception ex)
		{
			Activator.getDefault().log(Level.SEVERE, "ITCmpOpenTeamSessions: loadAllPlaces(): " + ex.getMessage());
			
		}
	
	}

	/*
	 * Loads user's subscribed places into the 'tblMyPlaces' grid
	 * If the server list is available, only local places that are also present on
	 * the server are shown, using the server's place data
	 * If the server list is empty, all local places are shown as stored
	 */
	public void loadMyPlaces()
	{
		try
		{
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: loadMyPlaces(): entered");
			
			Hashtable tmpMyPlaces;
			Hashtable tmpAllPlaces;
			
			// readMyPlaces must run first so that LocalPlaces returns the stored favorites for
			// this user and community.
			Activator.getDefault().getITCSettings().readMyPlaces(m_StrCommunityID, m_StrUsername);

			tmpMyPlaces = Activator.getDefault().getITCSettings().LocalPlaces(m_StrCommunityID);
			tmpAllPlaces = Activator.getDefault().getITCSettings().ServerPlaces(m_StrCommunityID);
			
			if(tmpMyPlaces.size() > 0)
			{
				Enumeration tmpEnumeration = tmpMyPlaces.elements();
				while(tmpEnumeration.hasMoreElements())
				{
					ITOPlace tmpITOPlace = (ITOPlace)tmpEnumeration.nextElement();
					// When the server map has entries it is used as the reference list; when it is
					// null or empty, every stored favorite is shown as it was read.
					if(tmpAllPlaces != null && tmpAllPlaces.size()>0)
					{
						// Favorites whose PlaceID is missing from the server map are left out of
						// the table. Because OK saves only the rows in the table, such a favorite
						// is dropped from the stored list the next time OK is pressed.
						if(tmpAllPlaces.containsKey(tmpITOPlace.PlaceID()))
						{
							// The row shows the server's place object, with the stored last-access
							// date copied onto it so the Last Activity column keeps the user's own
							// history.
							ITOPlace tmpNewITOPlace = (ITOPlace)tmpAllPlaces.get(tmpITOPlace.PlaceID());
							tmpNewITOPlace.LastAccessed(tmpITOPlace.LastAccessed());
							TableItem tmpTableItem = new TableItem(tblMyPlaces, SWT.BORDER);
							tmpTableItem.setData(tmpNewITOPlace);
							tmpTableItem.setText(1, tmpNewITOPlace.PlaceName());
							if(tmpNewITOPlace.PlacePassword() != null)
							{
								tmpTableItem.setImage(0, ResourceManager.getPluginImage(Activator.getDefault(), "images/lock.gif"));
							}			
							// Date.toString renders the standard Java form, day name first, so the
							// text is not in chronological order; date sorting therefore compares
							// the Date values instead.
							tmpTableItem.setText(2, tmpNewITOPlace.LastAccessed().toString());
						}
					}
					else
					{
						// Shows the stored favorite as it was read, with its own name, password
						// and date.
						TableItem tmpTableItem = new TableItem(tblMyPlaces, SWT.BORDER);
						tmpTableItem.setData(tmpITOPlace);
						tmpTableItem.setText(1, tmpITOPlace.PlaceName());
						if(tmpITOPlace.PlacePassword() != null)
						{
							tmpTableItem.setImage(0, ResourceManager.getPluginImage(Activator.getDefault(), "images/lock.gif"));
						}			
						tmpTableItem.setText(2, tmpITOPlace.LastAccessed().toString());
					}
				}
			}
			
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: loadMyPlaces(): exited");
			
		} catch (Exception ex)
		{
			Activator.getDefault().log(Level.SEVERE, "ITCmpOpenTeamSessions: loadMyPlaces(): " + ex.getMessage());
			
		}
	}
	
	/**
	 * Only forwards to Composite.dispose, which also disposes the child widgets built in the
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
	 * Each private listener class below only forwards its event to the matching do_ method, so any
	 * change in behavior belongs in those methods.
	 */
	private class OkButtonSelectionListener extends SelectionAdapter {
		public void widgetSelected(final SelectionEvent e) {
			do_okButton_widgetSelected(e);
		}
	}

	private class TblColPlaceNameSelectionListener extends SelectionAdapter {
		public void widgetSelected(final SelectionEvent e) {
			do_tblColPlaceName_widgetSelected(e);
		}
	}

	private class OpenButtonSelectionListener extends SelectionAdapter {
		public void widgetSelected(final SelectionEvent e) {
			do_openButton_widgetSelected(e);
		}

	}

	private class RemoveButtonSelectionListener extends SelectionAdapter {
		public void widgetSelected(final SelectionEvent e) {
			do_removeButton_widgetSelected(e);
		}
	}

	private class OpenallButtonSelectionListener extends SelectionAdapter {
		public void widgetSelected(final SelectionEvent e) {
			do_openallButton_widgetSelected(e);
		}
	}

	private class OpenButton_1SelectionListener extends SelectionAdapter {
		public void widgetSelected(final SelectionEvent e) {
			do_openButton_1_widgetSelected(e);
		}
	}

	private class SubscribeButtonSelectionListener extends SelectionAdapter {
		public void widgetSelected(final SelectionEvent e) {
			do_subscribeButton_widgetSelected(e);
		}
	}

	private class OpenallButton_1SelectionListener extends SelectionAdapter {
		public void widgetSelected(final SelectionEvent e) {
			do_openallButton_1_widgetSelected(e);
		}
	}

	private class TblColMyPlaceNameSelectionListener extends SelectionAdapter {
		public void widgetSelected(final SelectionEvent e) {
			do_tblColMyPlaceName_widgetSelected(e);
		}
	}

	private class TblColMyPlaceDateSelectionListener extends SelectionAdapter {
		public void widgetSelected(final SelectionEvent e) {
			do_tblColMyPlaceDate_widgetSelected(e);
		}
	}

	private class CancelButtonSelectionListener extends SelectionAdapter {
		public void widgetSelected(final SelectionEvent e) {
			do_cancelButton_widgetSelected(e);
		}
	}

	private class AddToFavoritesMenuItemSelectionListener extends SelectionAdapter {
		public void widgetSelected(final SelectionEvent e) {
			do_addToFavoritesMenuItem_widgetSelected(e);
		}
	}

	private class RemoveMenuItemSelectionListener extends SelectionAdapter {
		public void widgetSelected(final SelectionEvent e) {
			do_removeMenuItem_widgetSelected(e);
		}
	}

	private class OpenMenuItemSelectionListener extends SelectionAdapter {
		public void widgetSelected(final SelectionEvent e) {
			do_openMenuItem_widgetSelected(e);
		}
	}

	private class OpenMenuItem_1SelectionListener extends SelectionAdapter {
		public void widgetSelected(final SelectionEvent e) {
			do_openMenuItem_1_widgetSelected(e);
		}
	}

	private class OpenallMenuItemSelectionListener extends SelectionAdapter {
		public void widgetSelected(final SelectionEvent e) {
			do_openallMenuItem_widgetSelected(e);
		}
	}

	private class OpenallMenuItem_1SelectionListener extends SelectionAdapter {
		public void widgetSelected(final SelectionEvent e) {
			do_openallMenuItem_1_widgetSelected(e);
		}
	}
	
	/**
	 * Only double-clicks are handled; a single click just changes the selection.
	 */
	private class TblMyPlacesMouseListener extends MouseAdapter {
		@Override
		public void mouseDoubleClick(final MouseEvent e) {
			do_tblMyPlaces_mouseDoubleClick(e);
		}
	}
	
	private class TblAllPlacesMouseListener extends MouseAdapter {
		@Override
		public void mouseDoubleClick(final MouseEvent e) {
			do_tblAllPlaces_mouseDoubleClick(e);
		}
	}
	
	private class RefreshButtonSelectionListener extends SelectionAdapter {
		public void widgetSelected(final SelectionEvent e) {
			do_refreshButton_widgetSelected(e);
		}
	}
	/*
	 * Called when 'OK' button is clicked
	 * Invokes 'openAllSelectedPlaces()'
	 * Update's user's subscribed place list 
	 */
	protected void do_okButton_widgetSelected(SelectionEvent e) {
	 
		try
		{
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: do_okButton_widgetSelected(): entered");
			
			// Opens the selected rows of both tables before saving, so the last-access dates it
			// sets on favorites are included in the saved list.
			this.openAllSelectedPlaces();
			
			// The favorites table is written even when it is empty, so removed favorites stay removed.
			Hashtable tmpHashtable = new Hashtable();
			// The stored list is rebuilt from the favorites table rows, so additions and removals
			// made in this panel only take effect at this point.
			TableItem[] tmpTableItems = tblMyPlaces.getItems(); 
			for(int i = 0; i < tmpTableItems.length; i++)
			{
				ITOPlace tmpITOPlace = (ITOPlace)tmpTableItems[i].getData();
				// Rows are keyed by PlaceID and the first row wins: if two rows share an ID, only
				// the first reaches the saved map. Two places with different IDs are both kept
				// even if they share a name.
				if(tmpHashtable.containsKey(tmpITOPlace.PlaceID()) == false)
				{
					tmpHashtable.put(tmpITOPlace.PlaceID(), tmpITOPlace);
				}
			}
			// Replaces the community's local favorites with the rebuilt map, then saveMyPlaces
			// writes them for this user.
			Activator.getDefault().getITCSettings().LocalPlaces(tmpHashtable, m_StrCommunityID);
			Activator.getDefault().getITCSettings().saveMyPlaces(m_StrCommunityID, m_StrUsername);
			
			// The shell closes only after the save; if any step above throws, the error is logged
			// and the panel stays open.
			this.getShell().dispose();
			
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: do_okButton_widgetSelected(): exited");
			
		} catch (Exception ex)
		{
			Activator.getDefault().log(Level.SEVERE, "ITCmpOpenTeamSessions: do_okButton_widgetSelected(): " + ex.getMessage());
			
		}
	}

	/*
	 * Sorts the 'allPlaces' grid on the 'Name' column
	 */
	protected void do_tblColPlaceName_widgetSelected(SelectionEvent e) {
		
		try
		{
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: do_tblColPlaceName_widgetSelected(): entered");
			
			// With no sort column yet, the clicked column is marked as sorted DOWN, so the check
			// below treats it as the current column and the first click sorts ascending.
			if(tblAllPlaces.getSortColumn()==null)
			{
				tblAllPlaces.setSortColumn((TableColumn)e.widget);
				tblAllPlaces.setSortDirection(SWT.DOWN);
			}
			// Clicking the current sort column flips the direction: UP becomes a descending sort
			// marked DOWN, and anything else becomes an ascending sort marked UP.
			if(tblAllPlaces.getSortColumn().equals((TableColumn)e.widget))
			{
				if(tblAllPlaces.getSortDirection()==SWT.UP)
				{
					// Index 1 is the name column; column 0 holds only the lock image.
					sortStringTableColumn(tblAllPlaces, (TableColumn)e.widget, 1, false);
					tblAllPlaces.setSortColumn((TableColumn)e.widget);
					tblAllPlaces.setSortDirection(SWT.DOWN);
				}
				else
				{
					sortStringTableColumn(tblAllPlaces, (TableColumn)e.widget, 1, true);
					tblAllPlaces.setSortColumn((TableColumn)e.widget);
					tblAllPlaces.setSortDirection(SWT.UP);
				}
			}
			else
			{
				// A click on a different column always starts with an ascending sort.
				sortStringTableColumn(tblAllPlaces, (TableColumn)e.widget, 1, true);
				tblAllPlaces.setSortColumn((TableColumn)e.widget);
				tblAllPlaces.setSortDirection(SWT.UP);
			}
			
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: do_tblColPlaceName_widgetSelected(): exited");
			
		} catch (Exception ex)
		{
			Activator.getDefault().log(Level.SEVERE, "ITCmpOpenTeamSessions: do_tblColPlaceName_widgetSelected(): " + ex.getMessage());
			
		}
	}

	/*
	 * A generic helper method to 'sort' a 'Table' column
	 * The sort direction is based on 'SortAscending'
	 */
	private void sortStringTableColumn(Table _Table, TableColumn _TableColumn, int _TableColumnIndex, boolean _SortAscending)
	{
		try
		{
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: sortStringTableColumn(): entered");
			
			// This array is a snapshot; every time a row is moved, the old item is disposed, so
			// the snapshot is refreshed before the next comparison.
			TableItem[] tmpItems=_Table.getItems();
			// The Collator compares names by the rules of the default locale, so case and accents
			// are ordered as users expect instead of by raw character codes.
			Collator tmpCollator = Collator.getInstance(Locale.getDefault());
			
			int tmpColumnIndex=_TableColumnIndex;
			// Insertion sort in place: rows 0 to i-1 are already in order, and row i is moved in
			// front of the first earlier row it must precede. Ascending example with names B, A,
			// C: at i=1 "A" sorts before "B", so A moves to index 0, giving A, B, C; at i=2 "C"
			// sorts before neither, so it stays.
			for(int i=1;i<tmpItems.length;i++) 
			{
				String tmpStrValue1 = tmpItems[i].getText(tmpColumnIndex);
				// Scanning from the top finds the first row row i must precede; if none is found,
				// row i is already in place.
				for(int j=0;j<i;j++) 
				{
					String tmpStrValue2 = tmpItems[j].getText(tmpColumnIndex);
					if(_SortAscending)
					{
						if (tmpCollator.compare(tmpStrValue1, tmpStrValue2) < 0) 
						{
							ITOPlace tmpITOPlace = (ITOPlace)tmpItems[i].getData();
							// SWT rows cannot be moved, so the row is disposed and rebuilt at
							// index j from its ITOPlace; anything not restored below, such as
							// selection, is lost.
							tmpItems[i].dispose();
							TableItem tmpTableItem  = new TableItem(_Table, SWT.NONE, j);
							tmpTableItem.setData(tmpITOPlace);
							tmpTableItem.setText(1, tmpITOPlace.PlaceName());
							if(tmpITOPlace.PlacePassword() != null)
							{
								tmpTableItem.setImage(0, ResourceManager.getPluginImage(Activator.getDefault(), "images/lock.gif"));
							}
							// Only the favorites table has a date column, so only it gets the date
							// text back.
							if(_Table.getColumnCount() == 3)
							{
								if(tmpITOPlace.LastAccessed()!=null)
								{
									tmpTableItem.setText(2, tmpITOPlace.LastAccessed().toString());								
								}
							}
							// The snapshot is refreshed and the inner loop stops after the move;
							// the outer loop then carries on at i+1, whose row is unchanged
							// because the moved row came from index i.
							tmpItems = _Table.getItems();
							break;
						}
					}
					else
					{
						// Descending mirrors the ascending case: row i goes in front of the first
						// earlier row it sorts after. Example C, A, B reversed: A, C, B becomes C,
						// A, B at i=1, then B moves in front of A at i=2, giving C, B, A.
						if(tmpCollator.compare(tmpStrValue1, tmpStrValue2)>0) 
						{
							ITOPlace tmpITOPlace = (ITOPlace)tmpItems[i].getData();
							tmpItems[i].dispose();
							TableItem tmpTableItem  = new TableItem(_Table, SWT.NONE, j);
							tmpTableItem.setData(tmpITOPlace);
							tmpTableItem.setText(1, tmpITOPlace.PlaceName());
							if(tmpITOPlace.PlacePassword() != null)
							{
								tmpTableItem.setImage(0, ResourceManager.getPluginImage(Activator.getDefault(), "images/lock.gif"));
							}
							if(_Table.getColumnCount() == 3)
							{
								if(tmpITOPlace.LastAccessed()!=null)
								{
									tmpTableItem.setText(2, tmpITOPlace.LastAccessed().toString());								
								}
							}
							tmpItems = _Table.getItems();
							break;
						}
					}
				}
			}
			
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: sortStringTableColumn(): exited");
			
		} catch (Exception ex)
		{
			Activator.getDefault().log(Level.SEVERE, "ITCmpOpenTeamSessions: sortStringTableColumn(): " + ex.getMessage());
			
		}
	}

	/*
	 * A generic helper method to 'sort' a 'Table' on the places' last access date
	 * The sort direction is based on 'SortAscending'
	 */
	private void sortDateTableColumn(Table _Table, TableColumn _TableColumn, int _TableColumnIndex, boolean _SortAscending)
	{
		try
		{
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: sortDateTableColumn(): entered");
			
			// Same insertion sort as sortStringTableColumn, but the key is the ITOPlace's
			// LastAccessed Date, not the cell text, so the order is chronological.
			TableItem[] tmpItems=_Table.getItems();
			
			for(int i=1;i<tmpItems.length;i++) 
			{
				// Any exception, such as one raised by a place with no last-access date, is caught
				// below and logged, leaving the table sorted only as far as it got.
				Date tmpDateValue1 = ((ITOPlace)tmpItems[i].getData()).LastAccessed();
				for(int j=0;j<i;j++) 
				{
					Date tmpDateValue2 = ((ITOPlace)tmpItems[j].getData()).LastAccessed();
					if(_SortAscending)
					{
						// Ascending puts the oldest activity first; an equal date does not move,
						// so rows with equal dates keep their relative order.
						if (tmpDateValue1.compareTo(tmpDateValue2) < 0) 
						{
							ITOPlace tmpITOPlace = (ITOPlace)tmpItems[i].getData();
							tmpItems[i].dispose();
							TableItem tmpTableItem  = new TableItem(_Table, SWT.NONE, j);
							tmpTableItem.setData(tmpITOPlace);
							tmpTableItem.setText(1, tmpITOPlace.PlaceName());
							if(tmpITOPlace.PlacePassword() != null)
							{
								tmpTableItem.setImage(0, ResourceManager.getPluginImage(Activator.getDefault(), "images/lock.gif"));
							}
							if(_Table.getColumnCount() == 3)
							{
								if(tmpITOPlace.LastAccessed()!=null)
								{
									tmpTableItem.setText(2, tmpITOPlace.LastAccessed().toString());								
								}
							}
							tmpItems = _Table.getItems();
							break;
						}
					}
					else
					{
						// Descending puts the most recent activity first.
						if(tmpDateValue1.compareTo(tmpDateValue2)>0) 
						{
							ITOPlace tmpITOPlace = (ITOPlace)tmpItems[i].getData();
							tmpItems[i].dispose();
							TableItem tmpTableItem  = new TableItem(_Table, SWT.NONE, j);
							tmpTableItem.setData(tmpITOPlace);
							tmpTableItem.setText(1, tmpITOPlace.PlaceName());
							if(tmpITOPlace.PlacePassword() != null)
							{
								tmpTableItem.setImage(0, ResourceManager.getPluginImage(Activator.getDefault(), "images/lock.gif"));
							}
							if(_Table.getColumnCount() == 3)
							{
								if(tmpITOPlace.LastAccessed()!=null)
								{
									tmpTableItem.setText(2, tmpITOPlace.LastAccessed().toString());								
								}
							}
							tmpItems = _Table.getItems();
							break;
						}
					}
				}
			}
			
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: sortDateTableColumn(): exited");
			
		} catch (Exception ex)
		{
			Activator.getDefault().log(Level.SEVERE, "ITCmpOpenTeamSessions: sortDateTableColumn(): " + ex.getMessage());
			
		}
	}

	/*
	 * Users 'Subscribes' or 'Adds to Favorites' new 'places' selected from 'allPlaces' grid
	 */
	private void subscribePlaces()
	{
		try
		{
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: subscribePlaces(): entered");
			
			// Only selected rows of the all-places table are added; with nothing selected this
			// does nothing.
			if(tblAllPlaces.getSelectionCount() > 0)
			{
				TableItem[] tmpTableItems = tblAllPlaces.getSelection(); 
				// The selection stays fixed while the loop runs because the new rows go into the
				// other table.
				for(int i = 0; i < tblAllPlaces.getSelectionCount(); i++)
				{
					ITOPlace tmpITOPlace = (ITOPlace)tmpTableItems[i].getData();
					
					// Duplicates are found by place name, ignoring case, so a place whose name
					// matches an existing favorite is skipped even if its PlaceID differs.
					if(isPlaceSubscribed(tmpITOPlace.PlaceName())==false)
					{
						// The new favorite is dated now, so it shows a date and can be sorted by
						// date straight away. The same ITOPlace object stays as data on its
						// all-places row too.
						tmpITOPlace.LastAccessed(new Date());
						TableItem tmpTableItem = new TableItem(tblMyPlaces, SWT.BORDER);
						tmpTableItem.setData(tmpITOPlace);
						tmpTableItem.setText(1, tmpITOPlace.PlaceName());
						if(tmpITOPlace.PlacePassword() != null)
						{
							tmpTableItem.setImage(0, ResourceManager.getPluginImage(Activator.getDefault(), "images/lock.gif"));
						}			
						tmpTableItem.setText(2, tmpITOPlace.LastAccessed().toString());
					}
					else
					{
						// An already-added place is only reported on standard output; the user
						// sees no message.
						System.out.println("Selected Place already Subscribed :" + tmpITOPlace.PlaceName());
					}
				}
			}
			
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: subscribePlaces(): exited");
			
		} catch (Exception ex)
		{
			Activator.getDefault().log(Level.SEVERE, "ITCmpOpenTeamSessions: subscribePlaces(): " + ex.getMessage());
			
		}
	}

	/**
	 * Returns false on any exception, so an error here lets subscribePlaces add the place.
	 */
	private boolean isPlaceSubscribed(String placeName)
	{
		try
		{
			// A place counts as subscribed if 'myPlaces' holds one with the same name (case-insensitive)
			for(int i=0;i<tblMyPlaces.getItemCount();i++)
			{
				// Scans the table rows, not the stored list, so favorites added or removed in this
				// panel and not yet saved are counted as they appear.
				TableItem tmpTableItems = tblMyPlaces.getItem(i);
				ITOPlace tmpITOPlace = (ITOPlace)tmpTableItems.getData();
				if(tmpITOPlace.PlaceName().equalsIgnoreCase(placeName))
				{
					return true;
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return false;
		
	}
	
	/*
	 * Removes one or more 'subscribed' 'places' from the 'myPlaces' grid
	 */
	private void unsubscribePlaces()
	{
		try
		{
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: unsubscribePlaces(): entered");
			
			TableItem[] tmpTableItem = tblMyPlaces.getSelection();
			// Only removes rows from the favorites table. The stored list changes when OK saves
			// the table. Cancel leaves it as it was.
			for(int i = tmpTableItem.length - 1; i > -1; i--)
			{
				// The array was taken before any row was disposed, so every element still names a
				// row to remove; disposing the selected rows also clears the selection.
				tmpTableItem[i].dispose();
			}
			
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: unsubscribePlaces(): exited");
			
		} catch (Exception ex)
		{
			Activator.getDefault().log(Level.SEVERE, "ITCmpOpenTeamSessions: unsubscribePlaces(): " + ex.getMessage());
			
		}
	}
	
	private void openAllSelectedPlaces()
	{
		System.err.println("openAllSelectedPlaces---------------------");
		try
		{
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: openAllSelectedPlaces(): entered");
			
			// Gathers the places to open from the selections of both tables and opens them with a
			// single openPlaces call.
			Vector tmpVector = new Vector();
			if(tblMyPlaces.getSelectionCount() > 0)
			{
				for(int i=0; i < tblMyPlaces.getSelectionCount(); i++)
				{
					ITOPlace tmpITOPlace = (ITOPlace)tblMyPlaces.getSelection()[i].getData();
					// The last-access date and its cell are updated before the password prompt, so
					// a favorite is dated now even if the user cancels the prompt.
					tmpITOPlace.LastAccessed(new Date());
					tblMyPlaces.getSelection()[i].setData(tmpITOPlace);
					tblMyPlaces.getSelection()[i].setText(2, tmpITOPlace.LastAccessed().toString());
					// For a place with a password, it is only added when the dialog's open()
					// returns non-null; a null result or an exception skips that place and the
					// loop moves on.
					if(tmpITOPlace.PlacePassword() != null)
					{
						try
						{
							Activator.getDefault().log(Level.INFO, "Open Place password dialog 1");
							// ITDlgPlacePassword receives the expected password and the place
							// name; whether the entry matches is decided inside the dialog.
							ITDlgPlacePassword tmpITDlgPlacePassword = new ITDlgPlacePassword(this.getShell()); 
							tmpITDlgPlacePassword.setPlaceValues(tmpITOPlace.PlacePassword(), tmpITOPlace.PlaceName());
							
							if(tmpITDlgPlacePassword.open()!= null)
							{
								Activator.getDefault().log(Level.INFO, "Open Place password dialog 2");
								
								tmpVector.add((ITOPlace)tblMyPlaces.getSelection()[i].getData());
							}
						}					
						catch(Exception e)
						{
					
							Activator.getDefault().log(Level.SEVERE, "ITCmpOpenTeamSessions: openAllSelectedPlaces() Open Place password dialog 1 : " + e.toString() + " : " + e.toString());

						}
					}
					else
					{
						tmpVector.add((ITOPlace)tblMyPlaces.getSelection()[i].getData());
					}
				}
			}
			// Rows from the all-places table have no date column, so only the password check
			// applies.
			if(tblAllPlaces.getSelectionCount() > 0)
			{
				for(int i=0; i < tblAllPlaces.getSelectionCount(); i++)
				{
					ITOPlace tmpITOPlace = (ITOPlace)tblAllPlaces.getSelection()[i].getData();
					if(tmpITOPlace.PlacePassword() != null)
					{
						try
						{
							Activator.getDefault().log(Level.INFO, "Open Place password dialog 3");
							ITDlgPlacePassword tmpITDlgPlacePassword = new ITDlgPlacePassword(this.getShell()); 
							tmpITDlgPlacePassword.setPlaceValues(tmpITOPlace.PlacePassword(), tmpITOPlace.PlaceName());
							
							if(tmpITDlgPlacePassword.open()!= null)
							{
								Activator.getDefault().log(Level.INFO, "Open Place password dialog 4");
								tmpVector.add((ITOPlace)tblAllPlaces.getSelection()[i].getData());
							}
						}					
						catch(Exception e)
						{
					
							Activator.getDefault().log(Level.SEVERE, "ITCmpOpenTeamSessions: openAllSelectedPlaces() Open Place password dialog  3 : " + e.toString() + " : " + e.toString());

						}
					}
					else
					{
						tmpVector.add((ITOPlace)tblAllPlaces.getSelection()[i].getData());
					}
				}
			}				
			
			// openPlaces runs only when at least one place passed, so a selection made up of
			// cancelled prompts opens nothing.
			if(tmpVector.size()>0)
			{
				Activator.getDefault().getITManageApplication().openPlaces(tmpVector, m_StrCommunityID);
			}

			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: openAllSelectedPlaces(): exited");
			
		} catch (Exception ex)
		{
			Activator.getDefault().log(Level.SEVERE, "ITCmpOpenTeamSessions: openAllSelectedPlaces(): " + ex.toString());
			
		}
	
	}

	/*
	 * Opens all 'selected' 'places' from the grid passed in
	 */
	private void openSelectedPlaces(final Table _Table)
	{
		System.err.println("openSelectedPlaces---------------------");
	
		try
		{
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: openSelectedPlaces(): entered");

			// A three-column table can only be the favorites table, so its selected rows get the
			// current time as their last access.
			if(_Table.getColumnCount() == 3)
			{
				// The date update is queued with asyncExec and runs later on the UI thread, after
				// this handler has returned or while another event loop runs. It reads the
				// favorites selection at that time, not the selection seen here.
				Display.getDefault().asyncExec( new Runnable()
				{
					public void run() 
					{	
						if(tblMyPlaces.getSelectionCount() > 0)
						{
							for(int i=0; i < tblMyPlaces.getSelectionCount(); i++)
							{
								ITOPlace tmpITOPlace = (ITOPlace)tblMyPlaces.getSelection()[i].getData();
								tmpITOPlace.LastAccessed(new Date());
								tblMyPlaces.getSelection()[i].setData(tmpITOPlace);
								tblMyPlaces.getSelection()[i].setText(2, tmpITOPlace.LastAccessed().toString());
							}
						}							
					}
				});
			}
			
			// With no selection, nothing is queued for opening and no prompt appears.
			if(_Table.getSelectionCount() > 0)
			{
				Vector tmpVector = new Vector();
				for(int i=0; i < _Table.getSelectionCount(); i++)
				{
					// The selection array is fetched again on each pass through the loop; each
					// place with a password is only added if its dialog returns non-null.
					ITOPlace tmpITOPlace = (ITOPlace)_Table.getSelection()[i].getData();
					if(tmpITOPlace.PlacePassword() != null)
					{
						try
						{
							Activator.getDefault().log(Level.INFO, "Open Place password dialog 5");
							
							ITDlgPlacePassword tmpITDlgPlacePassword = new ITDlgPlacePassword(this.getShell()); 
							tmpITDlgPlacePassword.setPlaceValues(tmpITOPlace.PlacePassword(), tmpITOPlace.PlaceName());
							
							if(tmpITDlgPlacePassword.open()!= null)
							{
								Activator.getDefault().log(Level.INFO, "Open Place password dialog 6");
								
								tmpVector.add((ITOPlace)_Table.getSelection()[i].getData());
							}
						}					
						catch(Exception e)
						{
					
							Activator.getDefault().log(Level.SEVERE, "ITCmpOpenTeamSessions: openSelectedPlaces() Open Place password dialog 5 : " + e.toString() + " : " + e.toString());

						}
						
					}
					else
					{
						tmpVector.add((ITOPlace)_Table.getSelection()[i].getData());
					}	
						
				}	
				
				// All accepted places go to openPlaces in one call, under this panel's community
				// ID.
				if(tmpVector.size() > 0)
				{
					Activator.getDefault().getITManageApplication().openPlaces(tmpVector, m_StrCommunityID);
				}
			}
			
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: openSelectedPlaces(): exited");
		
		} catch (Exception ex)
		{
			Activator.getDefault().log(Level.SEVERE, "ITCmpOpenTeamSessions: openSelectedPlaces(): " + ex.toString());
			
		}
	
	}

	/*
	 * Opens all 'places' from the grid passed in
	 */
	private void openAllPlaces(Table _Table)
	{
		try
		{		
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: openAllPlaces(): entered");
			
			// Opens every row, selected or not. For an empty table it shows an information message
			// and opens nothing.
			if(_Table.getItemCount() > 0)
			{
				Vector tmpVector = new Vector();
				for(int i=0; i < _Table.getItemCount(); i++)
				{
					ITOPlace tmpITOPlace = (ITOPlace)_Table.getItems()[i].getData();
					// Only the favorites table is dated; every favorite row gets the current time,
					// whether or not its password prompt is accepted.
					if(_Table.getColumnCount() == 3)
					{
						tmpITOPlace.LastAccessed(new Date());
						_Table.getItems()[i].setData(tmpITOPlace);
						_Table.getItems()[i].setText(2, tmpITOPlace.LastAccessed().toString());
					}
					// As in the other open helpers, a place with a password is added only when its
					// dialog returns non-null.
					if(tmpITOPlace.PlacePassword() != null)
					{
						try
						{
							Activator.getDefault().log(Level.INFO, "Open Place password dialog 7");
							ITDlgPlacePassword tmpITDlgPlacePassword = new ITDlgPlacePassword(this.getShell()); 
							tmpITDlgPlacePassword.setPlaceValues(tmpITOPlace.PlacePassword(), tmpITOPlace.PlaceName());
							
							if(tmpITDlgPlacePassword.open()!= null)
							{
								Activator.getDefault().log(Level.INFO, "Open Place password dialog 8");
								tmpVector.add((ITOPlace)_Table.getItems()[i].getData());
							}
						}					
						catch(Exception e)
						{
					
							Activator.getDefault().log(Level.SEVERE, "ITCmpOpenTeamSessions: openSelectedPlaces() Open Place password dialog 7 : " + e.toString() + " : " + e.toString());

						}
						
					}
					else
					{
						tmpVector.add((ITOPlace)_Table.getItems()[i].getData());
					}
				}
				
				if(tmpVector.size()>0)
				{
					Activator.getDefault().getITManageApplication().openPlaces(tmpVector, m_StrCommunityID);
				}

			}
			else
				MessageDialog.openInformation(getShell(), "Instant TeamSessions", "Table is empty.");
		
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: openAllPlaces(): exited");
		
		} catch (Exception ex)
		{
			Activator.getDefault().log(Level.SEVERE, "ITCmpOpenTeamSessions: openAllPlaces(): " + ex.toString());
			
		}
	
	}

	/*
	 * Called when 'Open' button is clicked from 'myPlaces' grid
	 * Calls the 'openSelectedPlaces()' with '_Table' as grid 'myPlaces'
	 */
	protected void do_openButton_widgetSelected(SelectionEvent e) {
		
		try
		{
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: do_openButton_widgetSelected(): entered");
			
			// This button is hidden, so this path is only reached through code that selects the
			// button.
			this.openSelectedPlaces(tblMyPlaces);
			
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: do_openButton_widgetSelected(): exited");
			
		} catch (Exception ex)
		{
			Activator.getDefault().log(Level.SEVERE, "ITCmpOpenTeamSessions: do_openButton_widgetSelected(): " + ex.getMessage());
			
		}

	}
	
	/*
	 * Remove 'selected' 'places' from 'myPlaces' grid
	 */
	protected void do_removeButton_widgetSelected(SelectionEvent e) {
	
		try
		{
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: do_removeButton_widgetSelected(): entered");
			
			// Same action as the Remove menu item: the rows leave the table now and the stored
			// list changes on OK.
			this.unsubscribePlaces();
			
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: do_removeButton_widgetSelected(): exited");
			
		} catch (Exception ex)
		{
			Activator.getDefault().log(Level.SEVERE, "ITCmpOpenTeamSessions: do_removeButton_widgetSelected(): " + ex.getMessage());
			
		}

	}
	
	/*
	 * Called when 'Open all' button is clicked from 'myPlaces' grid
	 * Calls the 'openAllPlaces()' with '_Table' as grid 'myPlaces'
	 */
	protected void do_openallButton_widgetSelected(SelectionEvent e) {
		
		try
		{
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: do_openallButton_widgetSelected(): entered");
			
			// Opens every favorite and dates each favorite row now, whether or not its prompt is
			// accepted.
			this.openAllPlaces(tblMyPlaces);
			
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: do_openallButton_widgetSelected(): exited");
			
		} catch (Exception ex)
		{
			Activator.getDefault().log(Level.SEVERE, "ITCmpOpenTeamSessions: do_openallButton_widgetSelected(): " + ex.getMessage());
			
		}

	}
	
	/*
	 * Called when 'Open' button is clicked from 'allPlaces' grid
	 * Calls the 'openSelectedPlaces()' with '_Table' as grid 'allPlaces'
	 */	
	protected void do_openButton_1_widgetSelected(SelectionEvent e) {

		try
		{
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: do_openButton_1_widgetSelected(): entered");
			
			// The all-places table has two columns, so openSelectedPlaces queues no date update
			// for this call.
			this.openSelectedPlaces(tblAllPlaces);
			
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: do_openButton_1_widgetSelected(): exited");
			
		} catch (Exception ex)
		{
			Activator.getDefault().log(Level.SEVERE, "ITCmpOpenTeamSessions: do_openButton_1_widgetSelected(): " + ex.getMessage());
			
		}

	}

	/*
	 * Adds places to user's subscribed 'myPlaces' grid
	 */
	protected void do_subscribeButton_widgetSelected(SelectionEvent e) {
	
		try
		{
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: do_subscribeButton_widgetSelected(): entered");
			
			// Adds to the favorites table only; OK must still be pressed to save.
			this.subscribePlaces();
			
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: do_subscribeButton_widgetSelected(): exited");
			
		} catch (Exception ex)
		{
			Activator.getDefault().log(Level.SEVERE, "ITCmpOpenTeamSessions: do_subscribeButton_widgetSelected(): " + ex.getMessage());
			
		}

	}

	/*
	 * Called when 'Open all' button is clicked from 'allPlaces' grid
	 * Calls the 'openAllPlaces()' with '_Table' as grid 'allPlaces'
	 */
	protected void do_openallButton_1_widgetSelected(SelectionEvent e) {
	
		try
		{
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: do_openallButton_1_widgetSelected(): entered");
			
			// Reached only through the hidden button; opens every listed place without dating
			// anything.
			this.openAllPlaces(tblAllPlaces);
			
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: do_openallButton_1_widgetSelected(): exited");
			
		} catch (Exception ex)
		{
			Activator.getDefault().log(Level.SEVERE, "ITCmpOpenTeamSessions: do_openallButton_1_widgetSelected(): " + ex.getMessage());
			
		}

	}
	
	/*
	 * Performs sort on 'userPlaces' for 'name' column of grid
	 */
	protected void do_tblColMyPlaceName_widgetSelected(SelectionEvent e) {
		
		try
		{
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: do_tblColMyPlaceName_widgetSelected(): entered");
			
			// Same toggle rules as the all-places name header. The name and date headers share the
			// favorites table's sort column, so switching between them always starts ascending.
			if(tblMyPlaces.getSortColumn()==null)
			{
				tblMyPlaces.setSortColumn((TableColumn)e.widget);
				tblMyPlaces.setSortDirection(SWT.DOWN);
			}
			if(tblMyPlaces.getSortColumn().equals((TableColumn)e.widget))
			{
				if(tblMyPlaces.getSortDirection()==SWT.UP)
				{
					sortStringTableColumn(tblMyPlaces, (TableColumn)e.widget, 1, false);
					tblMyPlaces.setSortColumn((TableColumn)e.widget);
					tblMyPlaces.setSortDirection(SWT.DOWN);
				}
				else
				{
					sortStringTableColumn(tblMyPlaces, (TableColumn)e.widget, 1, true);
					tblMyPlaces.setSortColumn((TableColumn)e.widget);
					tblMyPlaces.setSortDirection(SWT.UP);
				}
			}
			else
			{
				sortStringTableColumn(tblMyPlaces, (TableColumn)e.widget, 1, true);
				tblMyPlaces.setSortColumn((TableColumn)e.widget);
				tblMyPlaces.setSortDirection(SWT.UP);
			}
			
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: do_tblColMyPlaceName_widgetSelected(): exited");
			
		} catch (Exception ex)
		{
			Activator.getDefault().log(Level.SEVERE, "ITCmpOpenTeamSessions: do_tblColMyPlaceName_widgetSelected(): " + ex.getMessage());
			
		}
	}

	/*
	 * Performs sort on 'userPlaces' for 'date' column of grid
	 */
	protected void do_tblColMyPlaceDate_widgetSelected(SelectionEvent e) {
	
		try
		{
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: do_tblColMyPlaceDate_widgetSelected(): entered");
			
			if(tblMyPlaces.getSortColumn()==null)
			{
				tblMyPlaces.setSortColumn((TableColumn)e.widget);
				tblMyPlaces.setSortDirection(SWT.DOWN);
			}
			if(tblMyPlaces.getSortColumn().equals((TableColumn)e.widget))
			{
				if(tblMyPlaces.getSortDirection()==SWT.UP)
				{
					// Sorts by the Date values, not the shown text; for example, a Monday in a
					// later year would sort before a Tuesday in an earlier year if the text were
					// compared.
					sortDateTableColumn(tblMyPlaces, (TableColumn)e.widget, 2, false);
					tblMyPlaces.setSortColumn((TableColumn)e.widget);
					tblMyPlaces.setSortDirection(SWT.DOWN);
				}
				else
				{
					sortDateTableColumn(tblMyPlaces, (TableColumn)e.widget, 2, true);
					tblMyPlaces.setSortColumn((TableColumn)e.widget);
					tblMyPlaces.setSortDirection(SWT.UP);
				}
			}
			else
			{
				sortDateTableColumn(tblMyPlaces, (TableColumn)e.widget, 2, true);
				tblMyPlaces.setSortColumn((TableColumn)e.widget);
				tblMyPlaces.setSortDirection(SWT.UP);
			}
			
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: do_tblColMyPlaceDate_widgetSelected(): exited");
			
		} catch (Exception ex)
		{
			Activator.getDefault().log(Level.SEVERE, "ITCmpOpenTeamSessions: do_tblColMyPlaceDate_widgetSelected(): " + ex.getMessage());
			
		}

	}
	
	/*
	 * Closes dialog window when user clicks 'Cancel' button
	 */
	protected void do_cancelButton_widgetSelected(SelectionEvent e) {
	
		try
		{
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: do_cancelButton_widgetSelected(): entered");
			
			// Closes the whole shell without saving, so adds and removes made since the panel
			// opened are discarded.
			this.getShell().dispose();
			
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: do_cancelButton_widgetSelected(): exited");
			
		} catch (Exception ex)
		{
			Activator.getDefault().log(Level.SEVERE, "ITCmpOpenTeamSessions: do_cancelButton_widgetSelected(): " + ex.getMessage());
			
		}
	
	}

	/*
	 * Called when 'Add to Favorites' menu item is clicked on 'allPlaces' grid   
	 * Invokes 'subscribePlaces()'
	 */
	protected void do_addToFavoritesMenuItem_widgetSelected(SelectionEvent e) {
	
		try
		{
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: do_addToFavoritesMenuItem_widgetSelected(): entered");
			
			// Same action as the Add to Favorites button.
			this.subscribePlaces();
	
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: do_addToFavoritesMenuItem_widgetSelected(): exited");
			
		} catch (Exception ex)
		{
			Activator.getDefault().log(Level.SEVERE, "ITCmpOpenTeamSessions: do_addToFavoritesMenuItem_widgetSelected(): " + ex.getMessage());
			
		}

	}

	/*
	 * Called when 'Remove' menu item is clicked on 'myPlaces' grid   
	 * Invokes 'unsubscribePlaces()'
	 */
	protected void do_removeMenuItem_widgetSelected(SelectionEvent e) {
	
		try
		{
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: do_removeMenuItem_widgetSelected(): entered");
			
			// Same action as the Remove button.
			this.unsubscribePlaces();
			
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: do_removeMenuItem_widgetSelected(): exited");

		} catch (Exception ex)
		{
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: do_removeMenuItem_widgetSelected(): " + ex.getMessage());
			
		}

	}
	
	/*
	 * Called when 'Open' menu item is clicked on 'MyPlaces' grid   
	 * Invokes 'openSelectedPlaces()' on 'myPlaces' grid
	 */
	protected void do_openMenuItem_widgetSelected(SelectionEvent e) {
	
		try
		{
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: do_openMenuItem_widgetSelected(): entered");
			
			// Same path as double-clicking a favorites row.
			this.openSelectedPlaces(tblMyPlaces);
			
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: do_openMenuItem_widgetSelected(): exited");

		} catch (Exception ex)
		{
			Activator.getDefault().log(Level.SEVERE, "ITCmpOpenTeamSessions: do_openMenuItem_widgetSelected(): " + ex.getMessage());
			
		}

	}

	/*
	 * Called when 'Open' menu item is clicked on 'allPlaces' grid   
	 * Invokes 'openSelectedPlaces()' on 'allPlaces' grid
	 */
	protected void do_openMenuItem_1_widgetSelected(SelectionEvent e) {

		try
		{
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: do_openMenuItem_1_widgetSelected(): entered");
			
			// Same path as double-clicking a row in the all-places table.
			this.openSelectedPlaces(tblAllPlaces);
			
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: do_openMenuItem_1_widgetSelected(): exited");
			
		} catch (Exception ex)
		{
			Activator.getDefault().log(Level.SEVERE, "ITCmpOpenTeamSessions: do_openMenuItem_1_widgetSelected(): " + ex.getMessage());
			
		}

	}

	/*
	 * Called when 'Open all' menu item is clicked on 'MyPlaces' grid   
	 * Invokes 'openAllPlaces()' on 'myPlaces' grid
	 */
	protected void do_openallMenuItem_widgetSelected(SelectionEvent e) {
	
		try
		{
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: do_openallMenuItem_widgetSelected(): entered");
			
			// Same action as the Open all places button on the favorites tab.
			this.openAllPlaces(tblMyPlaces);
			
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: do_openallMenuItem_widgetSelected(): exited");
			
		} catch (Exception ex)
		{
			Activator.getDefault().log(Level.SEVERE, "ITCmpOpenTeamSessions: do_openallMenuItem_widgetSelected(): " + ex.getMessage());
			
		}

	}

	/*
	 * Called when 'Open all' menu item is clicked on 'allPlaces' grid   
	 * Invokes 'openAllPlaces()' on 'allPlaces' grid
	 */
	protected void do_openallMenuItem_1_widgetSelected(SelectionEvent e) {

		try
		{
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: do_openallMenuItem_1_widgetSelected(): entered");
			
			// Opens every listed place, asking for passwords where set; the table is not dated.
			this.openAllPlaces(tblAllPlaces);
			
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: do_openallMenuItem_1_widgetSelected(): exited");
			
		} catch (Exception ex)
		{
			Activator.getDefault().log(Level.SEVERE, "ITCmpOpenTeamSessions: do_openallMenuItem_1_widgetSelected(): " + ex.getMessage());
			
		}

	}
	
	/*
	 * Called when 'myPlaces' grid is double-clicked
	 * Invokes 'openSelectedPlaces()' for the selected 'userPlaces'
	 */
	protected void do_tblMyPlaces_mouseDoubleClick(MouseEvent e) {
	
		try
		{
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: do_tblMyPlaces_mouseDoubleClick(): entered");
 			
			// A double-click opens the whole current selection, not just the row under the
			// pointer; the click position in the event is not used.
			this.openSelectedPlaces(tblMyPlaces);
			
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: do_tblMyPlaces_mouseDoubleClick(): exited");
			
		} catch (Exception ex)
		{
			Activator.getDefault().log(Level.SEVERE, "ITCmpOpenTeamSessions: do_tblMyPlaces_mouseDoubleClick(): " + ex.getMessage());
			
		}
	}

	/*
	 * Called when 'allPlaces' grid is double-clicked
	 * Invokes 'openSelectedPlaces()' for the selected 'allPlaces'
	 */
	protected void do_tblAllPlaces_mouseDoubleClick(MouseEvent e) {

		try
		{
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: do_tblAllPlaces_mouseDoubleClick(): entered");
 			
			// Opens every selected place in the all-places table, asking for passwords where set.
			this.openSelectedPlaces(tblAllPlaces);
			
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: do_tblAllPlaces_mouseDoubleClick(): exited");
			
		} catch(Exception ex)
		{
			Activator.getDefault().log(Level.SEVERE, "ITCmpOpenTeamSessions: do_tblAllPlaces_mouseDoubleClick(): " + ex.getMessage());
			
		}
		
	}

	/*
	 * Called when 'Refresh' button is clicked on 'allPlaces' grid (2nd tab)
	 * Gets the whole list of all places from server again to populate 'allPlaces' grid
	 */
	protected void do_refreshButton_widgetSelected(SelectionEvent e) {
	
		try
		{
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: do_refreshButton_widgetSelected(): entered");
			
			// The fetch and reload are queued on the UI thread, so this handler returns, and logs
			// its exit, before the refresh has run.
			Display.getDefault().asyncExec( new Runnable()
				{
					public void run()
					{
		        		try
		        		{
		        			// The URL is looked up in ServerURLs by community ID; a missing entry
		        			// or a failing fetch throws, and the catch below ignores it.
		        			Activator.getDefault().getITManageApplication().fetchServerPlaces(((ITSUrlData)Activator.getDefault().getITCSettings().ServerURLs().get(m_StrCommunityID)).getServerURL(), m_StrCommunityID);
		        			
		        			// Rows are cleared only after the fetch returns, so a failed refresh
		        			// leaves the old list shown; loadAllPlaces then adds rows again from
		        			// ServerPlaces.
		        			tblAllPlaces.removeAll();
		        			loadAllPlaces();
		        		}
		        		catch(Exception ex)
		        		{
		        			
		        		}							
					}
				});
			Activator.getDefault().log(Level.INFO, "ITCmpOpenTeamSessions: do_refreshButton_widgetSelected(): exited");
			
		} catch (Exception ex)
		{
			Activator.getDefault().log(Level.SEVERE, "ITCmpOpenTeamSessions: do_refreshButton_widgetSelected(): " + ex.toString());
			
		}
	}
}
