/*
 * Stand-in for the client platform (com.ibm.rcp), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. The platform's accounts, by name.
 */
package com.ibm.rcp.accounts;

import java.util.Hashtable;

public class AccountsManager {

	private final Hashtable accounts = new Hashtable();

	public void addAccount(Account account) {
		accounts.put(account.getName(), account);
	}

	/** The account with this name, or null. */
	public Account getAccountByName(String name) {
		return (Account) accounts.get(name);
	}
}
