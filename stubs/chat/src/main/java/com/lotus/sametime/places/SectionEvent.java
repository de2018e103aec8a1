/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. Users entering or leaving a section.
 */
package com.lotus.sametime.places;

import java.util.EventObject;

public class SectionEvent extends EventObject {

	private final UserInPlace user;
	private final UserInPlace[] users;

	public SectionEvent(Section section, UserInPlace user, UserInPlace[] users) {
		super(section);
		this.user = user;
		this.users = users;
	}

	public UserInPlace getUser() {
		return user;
	}

	public UserInPlace[] getUsers() {
		return users;
	}
}
