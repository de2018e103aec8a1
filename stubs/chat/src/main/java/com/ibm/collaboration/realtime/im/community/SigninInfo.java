/*
 * Stand-in for the chat client API (com.ibm.collaboration.realtime), written from the calls of
 * the team-chat plug-in (001_team): only the members it calls. How a community was signed in to:
 * the name signed in with and the server's host name.
 */
package com.ibm.collaboration.realtime.im.community;

public class SigninInfo {

	private final String signinName;
	private final String hostName;

	public SigninInfo(String signinName, String hostName) {
		this.signinName = signinName;
		this.hostName = hostName;
	}

	public String getSigninName() {
		return signinName;
	}

	public String getHostName() {
		return hostName;
	}
}
