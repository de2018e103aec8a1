/*
 * Stand-in for the chat client API (com.ibm.collaboration.realtime), written from the calls of
 * the team-chat plug-in (001_team): only the members it calls. An action on the contact list's
 * toolbar: it follows the contact-list selection and knows the bounds of its tool item (null
 * until the host gives it its tool item).
 */
package com.ibm.collaboration.realtime.imhub.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.ToolItem;

public class BuddyListAction extends Action implements ISelectionChangedListener {

	private ISelection selection;
	private ToolItem toolItem;

	public BuddyListAction(String text) {
		super(text);
	}

	public void selectionChanged(SelectionChangedEvent event) {
		selection = event.getSelection();
	}

	public void setToolItem(ToolItem toolItem) {
		this.toolItem = toolItem;
	}

	/** The tool item's bounds on the display, or null. */
	public Rectangle getToolItemBounds() {
		if (toolItem == null || toolItem.isDisposed())
			return null;
		Rectangle r = toolItem.getBounds();
		return toolItem.getDisplay().map(toolItem.getParent(), null, r);
	}
}
