/*
 * Stand-in for the client platform (com.ibm.rcp), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. Gives the platform's accounts manager.
 */
package com.ibm.rcp.accounts;

public final class AccountsManagerFactory {

	private static final AccountsManager MANAGER = new AccountsManager();

	private AccountsManagerFactory() {
	}

	public static AccountsManager getAccountsManager() {
		return MANAGER;
	}
}
