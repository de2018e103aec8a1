/*
 * Stand-in for the chat client API (com.ibm.collaboration.realtime), written from the calls of
 * the team-chat plug-in (001_team): only the members it calls. A status event of a community
 * (the source is the community's id).
 */
package com.ibm.collaboration.realtime.im.community;

import java.util.EventObject;

public class CommunityStatusEvent extends EventObject {

	public CommunityStatusEvent(String communityId) {
		super(communityId);
	}
}
