/*
 * Stand-in for the chat client API (com.ibm.collaboration.realtime), written from the calls of
 * the team-chat plug-in (001_team): only the members it calls. A community: a chat server the user
 * has an account on. It is logged in while it has a session (setRtcSession on sign-in, null on
 * sign-out). toString() reads "Community::<name>::<host>::<id>".
 */
package com.ibm.collaboration.realtime.im.community;

public class Community {

	private final String id;
	private final String name;
	private final String host;
	private final String userId;
	private final PresenceService presenceService;
	private RtcSession rtcSession;

	public Community(String id, String name, String host, String userId, PresenceService presenceService) {
		this.id = id;
		this.name = name;
		this.host = host;
		this.userId = userId;
		this.presenceService = presenceService;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getHost() {
		return host;
	}

	public String getUserId() {
		return userId;
	}

	public boolean isLoggedIn() {
		return rtcSession != null;
	}

	public RtcSession getRtcSession() {
		return rtcSession;
	}

	public void setRtcSession(RtcSession rtcSession) {
		this.rtcSession = rtcSession;
	}

	public PresenceService getPresenceService() {
		return presenceService;
	}

	public String toString() {
		return "Community::" + name + "::" + host + "::" + id;
	}
}
