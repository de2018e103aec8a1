/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. A list of watched users and the
 * listeners to their status changes.
 */
package com.lotus.sametime.awareness;

import java.util.Vector;

import com.lotus.sametime.core.types.STUser;

public class WatchList {

	private final Vector items = new Vector();
	private final Vector listeners = new Vector();

	public void addItem(STUser user) {
		if (!items.contains(user))
			items.add(user);
	}

	public void removeItem(STUser user) {
		items.remove(user);
	}

	public void addStatusListener(StatusListener l) {
		listeners.add(l);
	}

	public void removeStatusListener(StatusListener l) {
		listeners.remove(l);
	}
}
