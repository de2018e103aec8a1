/*
 * Stand-in for the chat client API (com.ibm.collaboration.realtime), written from the calls of
 * the team-chat plug-in (001_team): only the members it calls. The credential kept for a community.
 */
package com.ibm.collaboration.realtime.im.community.credentialstore;

public class CommunityCredential {

	private final String userName;
	private final String password;

	public CommunityCredential(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}

	public String getPassword() {
		return password;
	}

	public String toString() {
		return userName;
	}
}
