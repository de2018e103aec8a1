/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. A watched user with its status.
 */
package com.lotus.sametime.awareness;

import com.lotus.sametime.core.types.STId;
import com.lotus.sametime.core.types.STUser;
import com.lotus.sametime.core.types.STUserStatus;

public class STWatchedUser extends STUser {

	private final STUserStatus status;

	public STWatchedUser(STId id, String name, String description, STUserStatus status) {
		super(id, name, description);
		this.status = status;
	}

	public STUserStatus getStatus() {
		return status;
	}
}
