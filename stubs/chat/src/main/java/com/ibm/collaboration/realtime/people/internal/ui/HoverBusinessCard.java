/*
 * Stand-in for the chat client API (com.ibm.collaboration.realtime), written from the calls of
 * the team-chat plug-in (001_team): only the members it calls. A person's card shown where the
 * mouse hovers: a small borderless window with the display name, contact id and a line of text.
 */
package com.ibm.collaboration.realtime.people.internal.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

import com.ibm.collaboration.realtime.people.Person;

public class HoverBusinessCard {

	private final Shell parent;
	private final Person person;
	private final String text;
	private Shell card;

	public HoverBusinessCard(Shell parent, Person person, String text) {
		this.parent = parent;
		this.person = person;
		this.text = text;
	}

	public void show(Point location) {
		dispose();
		card = new Shell(parent, SWT.TOOL | SWT.ON_TOP | SWT.NO_FOCUS);
		card.setLayout(new FillLayout());
		Label label = new Label(card, SWT.NONE);
		label.setText(person == null ? text : person.getDisplayName() + "\n" + person.getContactId() + (text == null || text.isEmpty() ? "" : "\n" + text));
		card.pack();
		card.setLocation(location.x + 12, location.y + 12);
		card.setVisible(true);
	}

	public void dispose() {
		if (card != null && !card.isDisposed())
			card.dispose();
		card = null;
	}
}
