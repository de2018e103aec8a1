/*
 * Stand-in for the client platform (com.ibm.rcp), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. The context menu of a table of
 * people: a menu manager whose menu is set on the table; the caller fills it when it shows.
 */
package com.ibm.rcp.realtime.livenames;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Table;

public class LiveNameContextMenu {

	private final MenuManager menuManager = new MenuManager();

	public IMenuManager registerContextMenu(Table table, TableViewer viewer) {
		menuManager.setRemoveAllWhenShown(true);
		table.setMenu(menuManager.createContextMenu(table));
		return menuManager;
	}

	public void dispose() {
		menuManager.dispose();
	}
}
