/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. Watched users whose status changed.
 */
package com.lotus.sametime.awareness;

import java.util.EventObject;

public class StatusEvent extends EventObject {

	private final STWatchedUser[] watchedUsers;

	public StatusEvent(WatchList source, STWatchedUser[] watchedUsers) {
		super(source);
		this.watchedUsers = watchedUsers;
	}

	public STWatchedUser[] getWatchedUsers() {
		return watchedUsers;
	}
}
