/*
 * Shows a toolbar drop-down with one entry per logged-in community whose name contains "sametime"
 * and that has a non-blank server URL in the settings; choosing an entry opens that community's
 * place list. run places the menu under the tool item and shows it. The inner menu creator builds
 * a new menu on every request and disposes the previous one, so the entries follow the current
 * login and settings state. Each entry stores its community ID as item data, and the click
 * listener reads that ID back to find the community and its sign-in name.
 */
package com.ibm.collaboration.realtime.instant.team.extensions;

import com.ibm.collaboration.realtime.im.community.Community;
import com.ibm.collaboration.realtime.im.community.CommunityService;
import com.ibm.collaboration.realtime.im.community.CommunityServiceInternal;
import com.ibm.collaboration.realtime.imhub.actions.BuddyListAction;
import com.ibm.collaboration.realtime.instant.team.Activator;
import com.ibm.collaboration.realtime.instant.team.settings.ITSUrlData;
import com.ibm.collaboration.realtime.servicehub.ServiceHub;

import org.eclipse.jface.action.IMenuCreator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * This is a drop down menu, click to expand view with menu items
 */
public class ITToolbarAction extends BuddyListAction {

	/**
	 * One creator is used both by the action's menu support and by run, so each new menu disposes
	 * the one either of them built last.
	 */
	private MyMenuCreator menuCreator = new MyMenuCreator();

	public ITToolbarAction() {
		super(null);
		setMenuCreator(menuCreator);
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		super.selectionChanged(event);
	}

	public void run() {
		// When the bounds are null the menu's location is left unset rather than placed under the
		// button.
		Rectangle rect = getToolItemBounds();
		// run is called initially when we click the toolbaritem

		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
				.getShell();
		// Each click builds a fresh menu, which also disposes the menu from the previous click.
		Menu menu = menuCreator.getMenu(shell);
		if (rect != null) {
			// Puts the menu's top-left at the tool item's bottom-left; for example, bounds x=10,
			// y=4, height=22 give (10, 26).
			menu.setLocation(rect.x, rect.y + rect.height);
		}
		menu.setVisible(true);

	}

	/**
	 * Always enabled so a click reaches run even when logged out; fillMenu then shows a login
	 * notice instead of entries.
	 */
	public boolean isEnabled() {
		return true;
	}

	private class MyMenuCreator implements IMenuCreator {
		/**
		 * Most recent menu, kept only so the next getMenu or dispose can free it.
		 */
		Menu menu = null;

		MyMenuCreator() {
		}

		public void dispose() {
			if (menu != null) {
				menu.dispose();
			}
		}

		/**
		 * Both overloads create the menu on the parent's shell rather than on the parent control
		 * or menu.
		 */
		public Menu getMenu(Control parent) {
			if (menu != null) {
				menu.dispose();
			}

			menu = new Menu(parent.getShell());
			fillMenu(menu);
			return menu;
		}

		public Menu getMenu(Menu parent) {
			if (menu != null) {
				menu.dispose();
			}

			menu = new Menu(parent.getShell());
			fillMenu(menu);
			return menu;
		}

		/**
		 * If the application is not logged in, opens an information dialog and adds no items; any
		 * exception is printed and leaves the menu with whatever items were already added.
		 */
		private void fillMenu(Menu parent) {
			try {
				if (Activator.getDefault().getITManageApplication()
						.isLoggedIn()) {
					Menu tmpMenu = parent;
					
					CommunityServiceInternal tmpCommunityServiceInternal = (CommunityServiceInternal)ServiceHub.getService(CommunityService.SERVICE_TYPE);
					// The community list is fetched again for every loop test and element read,
					// and the service is cast to its internal type to reach getAllCommunities.
					for (int i = 0; i < tmpCommunityServiceInternal.getAllCommunities().size(); i++) {
						Community tmpCommunity = (Community) tmpCommunityServiceInternal.getAllCommunities().get(i);
						
						// Match is case-insensitive on toString, so a community whose text is
						// "Sametime Server" qualifies.
						if(tmpCommunity.isLoggedIn() && tmpCommunity.toString().toLowerCase().indexOf("sametime") >= 0){
							ITSUrlData urlData = (ITSUrlData)(Activator.getDefault().getITCSettings().ServerURLs().get(tmpCommunity.getId()));
	
							// Communities with no stored URL data, or with only whitespace as the
							// URL, get no menu item.
							if(urlData == null || urlData.getServerURL().trim().length() <=0 ){
								continue;
							}
	
							MenuItem tmpMenuItem = new MenuItem(tmpMenu, SWT.PUSH);
							tmpMenuItem.setText(tmpCommunity.getHost());
							// The listener reads this ID back from the clicked item, so it need
							// not capture the community object.
							tmpMenuItem.setData(tmpCommunity.getId());
	
							tmpMenuItem.addListener(SWT.Selection, new Listener() {
								public void handleEvent(Event e) {
									// Looks the community up again by ID at click time to get its
									// current sign-in name for the dialog.
									Activator.getDefault().getITManageApplication().showPlaceListDialog((String)((MenuItem)e.widget).getData(), Activator.getDefault().getITManageApplication().getCommunityByID((String)((MenuItem)e.widget).getData()).getRtcSession().getSigninInfo().getSigninName());
								}
							});
						}
					}
				} else {
					MessageDialog.openInformation(parent.getShell(), "Instant TeamSessions", "Please login to access Instant TeamSessions");
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

}
