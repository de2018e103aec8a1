/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. A section of a place: the users in
 * it and its listeners. Text and data sent to it go through the server to every user in it
 * (myself too, and the place logger).
 */
package com.lotus.sametime.places;

import java.util.Enumeration;
import java.util.Vector;

public class Section {

	private final Place place;
	private final Vector users = new Vector();
	private final Vector listeners = new Vector();

	public Section(Place place) {
		this.place = place;
	}

	public void addSectionListener(SectionListener l) {
		listeners.add(l);
	}

	public void removeSectionListener(SectionListener l) {
		listeners.remove(l);
	}

	/** The users in this section (UserInPlace). */
	public Enumeration getUsers() {
		return users.elements();
	}

	public void sendText(String text) {
		place.send("TEXT", text);
	}

	public void sendData(int dataType, byte[] data) {
		place.send("DATA", dataType, data);
	}

	void usersEntered(UserInPlace[] entered) {
		for (UserInPlace u : entered)
			users.add(u);
		SectionEvent e = new SectionEvent(this, entered.length > 0 ? entered[0] : null, entered);
		for (Object l : listeners.toArray())
			((SectionListener) l).usersEntered(e);
	}

	void userLeft(UserInPlace user) {
		for (int i = users.size() - 1; i >= 0; i--)
			if (users.get(i) == user)
				users.remove(i);
		SectionEvent e = new SectionEvent(this, user, new UserInPlace[] { user });
		for (Object l : listeners.toArray())
			((SectionListener) l).userLeft(e);
	}

	void clear() {
		users.clear();
	}
}
