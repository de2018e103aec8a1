/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. A place: its name, attributes,
 * listeners, one section and myself in it. Without a server this place holds only myself:
 * enter() tells the listeners "entered" and then, on the section, "users entered" (myself);
 * leave(reason) leaves it quietly ("left" is for a place left from the server side).
 */
package com.lotus.sametime.places;

import java.util.Enumeration;
import java.util.Vector;

import com.lotus.sametime.core.types.STId;

public class Place {

	private final String name;
	private final String displayName;
	private final STId server;
	private final MyselfInPlace myself;
	private final Section mySection = new Section(this);
	private final Vector attributes = new Vector();
	private final Vector listeners = new Vector();
	private boolean inPlace;

	public Place(String name, String displayName, STId server, MyselfInPlace myself) {
		this.name = name;
		this.displayName = displayName;
		this.server = server;
		this.myself = myself;
	}

	public void addPlaceListener(PlaceListener l) {
		listeners.add(l);
	}

	public void removePlaceListener(PlaceListener l) {
		listeners.remove(l);
	}

	public void enter() {
		if (inPlace)
			return;
		inPlace = true;
		PlaceEvent e = new PlaceEvent(this);
		for (Object l : listeners.toArray())
			((PlaceListener) l).entered(e);
		mySection.usersEntered(new UserInPlace[] { myself });
	}

	public void leave(int reason) {
		if (!inPlace)
			return;
		inPlace = false;
		mySection.userLeft(myself);
	}

	public boolean isInPlace() {
		return inPlace;
	}

	public MyselfInPlace getMyselfInPlace() {
		return myself;
	}

	public Section getMySection() {
		return mySection;
	}

	/** The place's attributes (STAttribute). */
	public Enumeration getAttributes() {
		return attributes.elements();
	}

	/** The server the place is on (its id and name). */
	public STId getServer() {
		return server;
	}

	public String toString() {
		return displayName + " (" + name + ")";
	}
}
