/*
 * Stand-in for the chat client API (com.ibm.collaboration.realtime), written from the calls of
 * the team-chat plug-in (001_team): only the members it calls. A sign-in event of a community: its
 * type (LOGGED_IN = 1, LOGGED_OUT = 2) and the community's id.
 */
package com.ibm.collaboration.realtime.im.community;

import java.util.EventObject;

public class CommunityLoginEvent extends EventObject {

	public static final int LOGGED_IN = 1;
	public static final int LOGGED_OUT = 2;

	private final int type;

	public CommunityLoginEvent(String communityId, int type) {
		super(communityId);
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public String getCommunityId() {
		return (String) getSource();
	}
}
