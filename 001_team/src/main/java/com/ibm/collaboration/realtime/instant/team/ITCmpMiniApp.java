/*
 * Shows a bordered tree with two fixed top-level items, "Server Places" and "Local Places", and a
 * context menu whose Enter and Leave items are switched on and off from the selected item's
 * "status" data. The shared ITCSettings object from Activator supplies the server places:
 * loadServerPlaces re-reads the settings and empties the server branch, and serverPlacesRetrieved
 * fills it with one child per place of the default community. The composite registers itself as a
 * settings listener when built and unregisters through a dispose listener. Choosing Enter Place
 * opens an ITDlgSinglePlace dialog.
 */
package com.ibm.collaboration.realtime.instant.team;

import com.ibm.collaboration.realtime.im.community.CommunityService;
import com.ibm.collaboration.realtime.im.community.CommunityServiceInternal;
import com.ibm.collaboration.realtime.instant.team.settings.ITCSettings;
import com.ibm.collaboration.realtime.instant.team.settings.ITISettingsListener;
import com.ibm.collaboration.realtime.servicehub.ServiceHub;
import com.swtdesigner.ResourceManager;

import java.util.Enumeration;
import java.util.Hashtable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class ITCmpMiniApp extends Composite implements ITISettingsListener {
	
	private Tree tree;
	/**
	 * Parent of every server place item; its children are cleared and rebuilt by the load, unload
	 * and retrieval methods below.
	 */
	private TreeItem m_TreeItemServerPlaces;
	private TreeItem m_TreeItemLocalPlaces;
	
	// Local Variables for storing Client Settings
	private Hashtable m_hstServerPlaceTreeItems = new Hashtable();
	private ITCSettings m_ITCSettings;
	
	/**
	 * Enabled state is set only by treeWidgetSelected, according to the selection.
	 */
	private MenuItem MenuItemEnterPlace;
	private MenuItem MenuItemLeavePlace;
	
	
	@Override
	public void settingsRead() {
		
	}
	
	/**
	 * Create the composite
	 * @param parent
	 * @param style
	 */
	public ITCmpMiniApp(Composite parent, int style) {
		super(parent, style);
		// Display.getCurrent() is null off the UI thread, so this constructor must run on the SWT
		// UI thread.
		setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		{
		  FormLayout thisLayout = new FormLayout();
		  this.setLayout(thisLayout);
		}
		{
			tree = new Tree(this, SWT.BORDER);
			tree.addSelectionListener(new TreeSelectionListener());
			{
				FormData treeLData = new FormData();
				// The attachments pin all four tree edges 5 pixels inside the composite, so the
				// tree grows and shrinks with it.
				treeLData.bottom = new FormAttachment(100, -5);
				treeLData.right = new FormAttachment(100, -5);
				treeLData.top = new FormAttachment(0, 5);
				treeLData.left = new FormAttachment(0, 5);
				tree.setLayoutData(treeLData);
			}
			{
				Menu treeMenu = new Menu(tree);
				tree.setMenu(treeMenu);
				{
					MenuItemEnterPlace = new MenuItem(treeMenu, SWT.NONE);
					MenuItemEnterPlace.addSelectionListener(new MenuItemEnterPlaceSelectionListener());
					MenuItemEnterPlace.setText("Enter Place");
				}
				{
					MenuItemLeavePlace = new MenuItem(treeMenu, SWT.NONE);
					MenuItemLeavePlace.setText("Leave Place");
				}
			}
			{
				// The explicit indexes 0 and 1 keep Server Places above Local Places.
				m_TreeItemServerPlaces = new TreeItem(tree, SWT.NONE, 0);
				m_TreeItemServerPlaces.setText("Server Places");
				m_TreeItemServerPlaces.setImage(ResourceManager.getPluginImage(Activator.getDefault(),
						"images/ServerPlaces.png"));
			}
			{
				m_TreeItemLocalPlaces = new TreeItem(tree, SWT.NONE, 1);
				m_TreeItemLocalPlaces.setText("Local Places");
				m_TreeItemLocalPlaces.setImage(ResourceManager.getPluginImage(Activator.getDefault(),
						"images/LocalPlaces.png"));
			}
		}
		this.layout();
		
		// - Load Application Settings
		// Get the instance of the ITCSettings object from the Application Activator Singleton
		this.m_ITCSettings = Activator.getDefault().getITCSettings();
		// Attach itself to the ITCSettings Event Listener
		this.m_ITCSettings.addSettingsListener(this);
		// Detach when disposed, also when only the parent is disposed (which does not call dispose())
		this.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				// ITCmpMiniApp.this is needed because plain this here would be the anonymous
				// listener, which was never registered.
				m_ITCSettings.removeSettingsListener(ITCmpMiniApp.this);
			}
		});
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.swt.widgets.Widget#dispose()
	 */
	public void dispose() {
		super.dispose();
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.swt.widgets.Widget#checkSubclass()
	 */
	protected void checkSubclass() {
		// Disable the check that prevents subclassing of SWT components
	}
	
	/**
	 * Re-reads the settings, then clears the tree children and the id table together; the children
	 * themselves are added later by serverPlacesRetrieved.
	 */
	public void loadServerPlaces() {
		try {
			this.m_ITCSettings.readSettings();
			// Both must be cleared as a pair: serverPlacesRetrieved skips any id already in the
			// table, so a stale key would stop that place from being added again.
			this.m_TreeItemServerPlaces.removeAll();
			this.m_hstServerPlaceTreeItems.clear();
			
			this.m_ITCSettings.ServerURL().length();
			
		} catch (Exception e) {
		
		}
	}
	
	/**
	 * Same clearing as loadServerPlaces, without re-reading the settings.
	 */
	public void unloadServerPlaces() {
		try {
			this.m_TreeItemServerPlaces.removeAll();
			this.m_hstServerPlaceTreeItems.clear();
		} catch (Exception e) {
		
		}
	}
	
	public void serverPlacesListRetrievalFailed(String ExceptionDescription) {
	
	}
	
	public void serverPlacesRetrieved() {
		
		try {
			
			// The id of the default community is the key that selects which place table the
			// settings return.
			CommunityServiceInternal tmpCommunityServiceInternal = (CommunityServiceInternal) ServiceHub.getService(CommunityService.SERVICE_TYPE);
			Hashtable tmpHashtable = this.m_ITCSettings.ServerPlaces(tmpCommunityServiceInternal.getDefaultCommunity().getId());
			
			// With an empty table nothing is added and the Server Places item is not expanded.
			if (tmpHashtable.size() > 0) {
				
				Enumeration tmpEnumeration = tmpHashtable.elements();
				
				while (tmpEnumeration.hasMoreElements()) {
					
					ITOPlace tmpITOPlace = (ITOPlace) tmpEnumeration.nextElement();
					
					// Ids already present are skipped, so repeated calls add only new places. An
					// existing item keeps its old text even if the place name has changed.
					if (!this.m_hstServerPlaceTreeItems.containsKey(tmpITOPlace.PlaceID())) {
						
						TreeItem tmpTreeItem = new TreeItem(this.m_TreeItemServerPlaces, SWT.NONE);
						tmpTreeItem.setText(tmpITOPlace.PlaceName());
						tmpTreeItem.setImage(ResourceManager.getPluginImage(Activator.getDefault(),
								"images/InActivePlace.png"));
						// "0" marks a place as not entered, and treeWidgetSelected then enables
						// only Enter Place. "object" keeps the place itself with the item.
						tmpTreeItem.setData("status", "0");
						tmpTreeItem.setData("object", tmpITOPlace);
						// Add the tree Item to the ServerPlaceTreeItems Hashtable
						this.m_hstServerPlaceTreeItems.put(tmpITOPlace.PlaceID(), tmpTreeItem);
					}
				}
				
				// Expand the Parent Item for the Places
				this.m_TreeItemServerPlaces.setExpanded(true);
				
			}
		} catch (Exception e) {
		
		}
	}
	
	/**
	 * Opens a new ITDlgSinglePlace each time; the selection event is not passed to it.
	 */
	protected void menuItemEnterPlaceWidgetSelected(SelectionEvent e) {
		
		ITDlgSinglePlace tmpITDlgSinglePlace = new ITDlgSinglePlace();
		tmpITDlgSinglePlace.open();
	}
	
	@Override
	public void settingsUpdated() {
		
		
	}
	
	/**
	 * Traced cases: with no selection both items are disabled. A top-level item carries no
	 * "status", so both are disabled. A server place child with "0" enables only Enter.
	 */
	protected void treeWidgetSelected(SelectionEvent e) {
		
		try { switch (tree.getSelectionCount()) {      
				case 0:
					MenuItemEnterPlace.setEnabled(false);
					MenuItemLeavePlace.setEnabled(false);
					break;
				case 1:
					if (tree.getSelection()[0].getData("status") != null) {					
						if (tree.getSelection()[0].getData("status").equals("0")) {
							// Enable the Enter Place Menu Item and Disable the Leave Place Menu Item
							MenuItemEnterPlace.setEnabled(true);
							MenuItemLeavePlace.setEnabled(false);
						} else {
							// A status other than "0" or "1" leaves both items in whatever state
							// the previous selection left them.
							if (tree.getSelection()[0].getData("status").equals("1")) {
								// Disable the Enter Place Menu Item and Enable the Leave Place Menu Item
								MenuItemEnterPlace.setEnabled(false);
								MenuItemLeavePlace.setEnabled(true);
							}
						}
					} else {
						// Initialise the Enter and Leave Menu Items to disabled state
						MenuItemEnterPlace.setEnabled(false);
						MenuItemLeavePlace.setEnabled(false);
					}
					break;
				default:
	          // Enable the Enter Place and the Leave Place Menu Items
						MenuItemEnterPlace.setEnabled(true);
						MenuItemLeavePlace.setEnabled(true);
	          break;
			}
		} catch (Exception e1) {														
			
		}
	}

	/**
	 * Forwards to the protected handler, so subclasses can override what Enter Place does.
	 */
	private class MenuItemEnterPlaceSelectionListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			menuItemEnterPlaceWidgetSelected(e);
		}
	}
	
	/**
	 * Forwards to the protected treeWidgetSelected.
	 */
	private class TreeSelectionListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			treeWidgetSelected(e);
		}
	}
	
}
