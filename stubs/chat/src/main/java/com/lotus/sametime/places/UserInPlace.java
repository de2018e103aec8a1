/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. A user in a place: ids, names,
 * attributes and the listeners to this user's attribute changes. The attributes change as the
 * server tells (PlacesComp).
 */
package com.lotus.sametime.places;

import java.util.Enumeration;
import java.util.Vector;

import com.lotus.sametime.core.types.STAttribute;
import com.lotus.sametime.core.types.STExtendedAttribute;
import com.lotus.sametime.core.types.STId;
import com.lotus.sametime.core.types.STUser;

public class UserInPlace extends STUser {

	private final STId loginId;
	private final String displayName;
	protected final Vector attributes = new Vector();
	protected final Vector userListeners = new Vector();

	public UserInPlace(STId id, STId loginId, String name, String displayName) {
		super(id, name, "");
		this.loginId = loginId;
		this.displayName = displayName;
	}

	public STId getLoginId() {
		return loginId;
	}

	public String getDisplayName() {
		return displayName;
	}

	/** This user's attributes (STAttribute). */
	public Enumeration getAttributes() {
		return attributes.elements();
	}

	public void addUserInPlaceListener(UserInPlaceListener l) {
		userListeners.add(l);
	}

	/** The server set this attribute (a null value: a flag); the listeners are told. */
	void attributeSet(int key, byte[] value) {
		dropAttribute(key);
		STAttribute attribute = value == null ? new STExtendedAttribute(key) : new STAttribute(key, value);
		attributes.add(attribute);
		PlaceMemberEvent e = new PlaceMemberEvent(this, key, attribute);
		for (Object l : userListeners.toArray())
			((UserInPlaceListener) l).attributeChanged(e);
	}

	/** The server removed this attribute; the listeners are told. */
	void attributeDropped(int key) {
		if (!dropAttribute(key))
			return;
		PlaceMemberEvent e = new PlaceMemberEvent(this, key, null);
		for (Object l : userListeners.toArray())
			((UserInPlaceListener) l).attributeRemoved(e);
	}

	private boolean dropAttribute(int key) {
		for (Object a : attributes.toArray())
			if (((STAttribute) a).getKey() == key)
				return attributes.remove(a);
		return false;
	}
}
