/*
 * Stand-in for the chat client API (com.ibm.collaboration.realtime), written from the calls of
 * the team-chat plug-in (001_team): only the members it calls. The credential store: the
 * credential kept for each community id.
 */
package com.ibm.collaboration.realtime.im.community.credentialstore;

import java.util.Hashtable;

public class CredentialStoreMgr {

	private final Hashtable credentials = new Hashtable();

	public void setCommunityCredential(String communityId, CommunityCredential credential) {
		credentials.put(communityId, credential);
	}

	/** The credential kept for this community, or null. */
	public CommunityCredential getCommunityCredential(String communityId) {
		return (CommunityCredential) credentials.get(communityId);
	}
}
