/*
 * Stand-in for the chat client API (com.ibm.collaboration.realtime), written from the calls of
 * the team-chat plug-in (001_team): only the members it calls. Listens to the communities' events.
 */
package com.ibm.collaboration.realtime.im.community;

public interface ICommunityListener {

	void handleCommunityLoginEvent(CommunityLoginEvent event);

	void handleCommunityLifecycleEvent(CommunityLifecycleEvent event);

	void handleCommunityServiceEvent(CommunityServiceEvent event);

	void handleCommunityStatusEvent(CommunityStatusEvent event);
}
