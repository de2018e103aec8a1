/*
 * Stand-in for the chat client API (com.ibm.collaboration.realtime), written from the calls of
 * the team-chat plug-in (001_team): only the members it calls. A community's presence service:
 * subscriptions to the presence of people.
 */
package com.ibm.collaboration.realtime.im.community;

import com.ibm.collaboration.realtime.PresentityKey;

public interface PresenceService {

	void subscribe(PresentityKey key);
}
