/*
 * Stand-in for the chat client API (com.ibm.collaboration.realtime), written from the calls of
 * the team-chat plug-in (001_team): only the members it calls. The real-time session of a
 * signed-in community: the protocol's own session object (for a chat-toolkit community its
 * STSession) and the sign-in details.
 */
package com.ibm.collaboration.realtime.im.community;

public class RtcSession {

	private final Object protocolSession;
	private final SigninInfo signinInfo;

	public RtcSession(Object protocolSession, SigninInfo signinInfo) {
		this.protocolSession = protocolSession;
		this.signinInfo = signinInfo;
	}

	public Object getProtocolSession() {
		return protocolSession;
	}

	public SigninInfo getSigninInfo() {
		return signinInfo;
	}
}
