/*
 * Stand-in for the client platform (com.ibm.rcp), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. An account: its name and its login context.
 */
package com.ibm.rcp.accounts;

public class Account {

	private final String name;
	private final LoginContext loginContext;

	public Account(String name, LoginContext loginContext) {
		this.name = name;
		this.loginContext = loginContext;
	}

	public String getName() {
		return name;
	}

	public LoginContext getLoginContext() {
		return loginContext;
	}
}
