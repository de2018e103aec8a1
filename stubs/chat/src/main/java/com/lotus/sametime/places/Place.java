/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. A place on the community server: its name,
 * attributes, listeners, one section and myself in it. enter() asks the server; when it lets me
 * in the listeners hear "entered", then the place's attributes, then (on the section) the users
 * in it with their attributes. leave(reason) leaves quietly; "left" is for a place lost from the
 * server side (the connection ended).
 */
package com.lotus.sametime.places;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Consumer;

import com.lotus.sametime.core.types.STAttribute;
import com.lotus.sametime.core.types.STExtendedAttribute;
import com.lotus.sametime.core.types.STId;

public class Place {

	private final String name;
	private final String displayName;
	private final STId server;
	private final MyselfInPlace myself;
	private final Section mySection = new Section(this);
	private final Vector attributes = new Vector();
	private final Vector listeners = new Vector();
	private final Integer handle;
	private final Consumer<Object[]> out;
	/** The users in the place by their login id. */
	private final Hashtable members = new Hashtable();
	private boolean inPlace;

	Place(String name, String displayName, STId server, MyselfInPlace myself, Integer handle, Consumer<Object[]> out) {
		this.name = name;
		this.displayName = displayName;
		this.server = server;
		this.myself = myself;
		this.handle = handle;
		this.out = out;
		myself.place = this;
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
		send("ENTER", name, displayName);
	}

	public void leave(int reason) {
		if (!inPlace)
			return;
		inPlace = false;
		send("LEAVE");
		members.clear();
		mySection.clear();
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

	void send(String op, Object... args) {
		Object[] frame = new Object[args.length + 2];
		frame[0] = op;
		frame[1] = handle;
		System.arraycopy(args, 0, frame, 2, args.length);
		out.accept(frame);
	}

	/** The server let me in: the place's attributes and the users in it (myself too). */
	void entered(Map placeAttributes, List users) {
		inPlace = true;
		PlaceEvent e = new PlaceEvent(this);
		for (Object l : listeners.toArray())
			((PlaceListener) l).entered(e);
		for (Object o : placeAttributes.entrySet()) {
			Map.Entry a = (Map.Entry) o;
			byte[] value = (byte[]) a.getValue();
			int key = (Integer) a.getKey();
			STAttribute attribute = value == null ? new STExtendedAttribute(key) : new STAttribute(key, value);
			attributes.add(attribute);
			PlaceMemberEvent me = new PlaceMemberEvent(this, key, attribute);
			for (Object l : listeners.toArray())
				((PlaceListener) l).attributeChanged(me);
		}
		usersEntered(users);
	}

	void enterFailed() {
		PlaceEvent e = new PlaceEvent(this);
		for (Object l : listeners.toArray())
			((PlaceListener) l).enterFailed(e);
	}

	/** Users entered: each is {loginId, userId, name, displayName, Map key->value}. */
	void usersEntered(List users) {
		UserInPlace[] entered = new UserInPlace[users.size()];
		for (int i = 0; i < entered.length; i++) {
			Object[] u = (Object[]) users.get(i);
			String loginId = (String) u[0];
			entered[i] = myself.getLoginId().getId().equals(loginId) ? myself
					: new UserInPlace(new STId((String) u[1], (String) u[2]), new STId(loginId, (String) u[2]), (String) u[2], (String) u[3]);
			members.put(loginId, entered[i]);
		}
		mySection.usersEntered(entered);
		for (int i = 0; i < entered.length; i++)
			for (Object o : ((Map) ((Object[]) users.get(i))[4]).entrySet())
				entered[i].attributeSet((Integer) ((Map.Entry) o).getKey(), (byte[]) ((Map.Entry) o).getValue());
	}

	void userLeft(String loginId) {
		UserInPlace user = (UserInPlace) members.remove(loginId);
		if (user != null)
			mySection.userLeft(user);
	}

	/** Text, data or an attribute change from the server about the user with this login id. */
	void received(String op, String loginId, Object[] frame) {
		UserInPlace user = (UserInPlace) members.get(loginId);
		if (user == null || !inPlace)
			return;
		if (op.equals("TEXT"))
			myself.textReceived(user, (String) frame[3]);
		else if (op.equals("DATA"))
			myself.dataReceived(user, (Integer) frame[3], (byte[]) frame[4]);
		else if (op.equals("ATTR"))
			user.attributeSet((Integer) frame[3], (byte[]) frame[4]);
		else if (op.equals("ATTR_RM"))
			user.attributeDropped((Integer) frame[3]);
	}

	/** The connection to the server ended: the place is left. */
	void lost() {
		if (!inPlace)
			return;
		inPlace = false;
		members.clear();
		mySection.clear();
		PlaceEvent e = new PlaceEvent(this);
		for (Object l : listeners.toArray())
			((PlaceListener) l).left(e);
	}
}
