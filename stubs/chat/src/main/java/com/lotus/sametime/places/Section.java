/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. A section of a place: the users in
 * it and its listeners. Text sent to it reaches the users in it that this client holds (myself);
 * data sent to it is meant for others on the server, so without one it reaches nobody.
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
		MyselfInPlace myself = place.getMyselfInPlace();
		for (Object u : users.toArray())
			if (u instanceof MyselfInPlace)
				((MyselfInPlace) u).textReceived(myself, text);
	}

	public void sendData(int dataType, byte[] data) {
	}

	void usersEntered(UserInPlace[] entered) {
		for (UserInPlace u : entered)
			users.add(u);
		SectionEvent e = new SectionEvent(this, entered.length > 0 ? entered[0] : null, entered);
		for (Object l : listeners.toArray())
			((SectionListener) l).usersEntered(e);
	}

	void userLeft(UserInPlace user) {
		users.remove(user);
		SectionEvent e = new SectionEvent(this, user, new UserInPlace[] { user });
		for (Object l : listeners.toArray())
			((SectionListener) l).userLeft(e);
	}
}
