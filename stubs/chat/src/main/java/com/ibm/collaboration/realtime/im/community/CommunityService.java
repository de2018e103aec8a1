/*
 * Stand-in for the chat client API (com.ibm.collaboration.realtime), written from the calls of
 * the team-chat plug-in (001_team): only the members it calls. The community service: the
 * communities (servers) the client signs in to. Registered in the ServiceHub under SERVICE_TYPE.
 */
package com.ibm.collaboration.realtime.im.community;

public interface CommunityService {

	String SERVICE_TYPE = "com.ibm.collaboration.realtime.im.community.CommunityService";
}
