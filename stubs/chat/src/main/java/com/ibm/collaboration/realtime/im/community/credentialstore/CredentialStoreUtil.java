/*
 * Stand-in for the chat client API (com.ibm.collaboration.realtime), written from the calls of
 * the team-chat plug-in (001_team): only the members it calls. Gives the client's credential store.
 */
package com.ibm.collaboration.realtime.im.community.credentialstore;

public final class CredentialStoreUtil {

	private static final CredentialStoreMgr MGR = new CredentialStoreMgr();

	private CredentialStoreUtil() {
	}

	public static CredentialStoreMgr getCredentialStoreMgr() {
		return MGR;
	}
}
