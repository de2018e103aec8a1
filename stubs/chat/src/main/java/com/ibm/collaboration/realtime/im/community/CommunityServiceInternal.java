/*
 * Stand-in for the chat client API (com.ibm.collaboration.realtime), written from the calls of
 * the team-chat plug-in (001_team): only the members it calls. The community service's fuller
 * face: the communities and the listeners to their events.
 */
package com.ibm.collaboration.realtime.im.community;

import java.util.List;

public interface CommunityServiceInternal extends CommunityService {

	void registerCommunityListener(ICommunityListener l);

	void unregisterCommunityListener(ICommunityListener l);

	/** All communities (Community). */
	List getAllCommunities();

	/** The communities signed in to (Community). */
	List getLoggedInCommunities();

	Community getDefaultCommunity();
}
