/*
 * Stand-in for the chat client API (com.ibm.collaboration.realtime), written from the calls of
 * the team-chat plug-in (001_team): only the members it calls. A service event of a community
 * (the source is the community's id).
 */
package com.ibm.collaboration.realtime.im.community;

import java.util.EventObject;

public class CommunityServiceEvent extends EventObject {

	public CommunityServiceEvent(String communityId) {
		super(communityId);
	}
}
