/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. A user in a place: ids, names,
 * attributes and the listeners to this user's attribute changes.
 */
package com.lotus.sametime.places;

import java.util.Enumeration;
import java.util.Vector;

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
}
