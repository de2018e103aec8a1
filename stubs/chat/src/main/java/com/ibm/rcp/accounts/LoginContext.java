/*
 * Stand-in for the client platform (com.ibm.rcp), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. How an account logs in: user name and password.
 */
package com.ibm.rcp.accounts;

public class LoginContext {

	private final String userName;
	private final String password;

	public LoginContext(String userName, String password) {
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
