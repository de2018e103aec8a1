/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. A list of watched users and the
 * listeners to their status changes; its awareness component watches them on the server.
 */
package com.lotus.sametime.awareness;

import java.util.Vector;

import com.lotus.sametime.core.types.STUser;

public class WatchList {

	private final AwarenessComp awareness;
	private final Vector items = new Vector();
	private final Vector listeners = new Vector();

	WatchList(AwarenessComp awareness) {
		this.awareness = awareness;
	}

	public void addItem(STUser user) {
		if (!items.contains(user))
			items.add(user);
		awareness.watch(user);
	}

	public void removeItem(STUser user) {
		if (items.remove(user))
			awareness.unwatched(user);
	}

	public void close() {
		awareness.closed(this);
		for (Object user : items.toArray())
			awareness.unwatched((STUser) user);
	}

	public void addStatusListener(StatusListener l) {
		listeners.add(l);
	}

	public void removeStatusListener(StatusListener l) {
		listeners.remove(l);
	}

	boolean contains(STUser user) {
		return items.contains(user);
	}

	void statusChanged(STWatchedUser user) {
		StatusEvent e = new StatusEvent(this, new STWatchedUser[] { user });
		for (Object l : listeners.toArray())
			((StatusListener) l).userStatusChanged(e);
	}
}
