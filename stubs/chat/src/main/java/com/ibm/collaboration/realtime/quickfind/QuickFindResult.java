/*
 * Stand-in for the chat client API (com.ibm.collaboration.realtime), written from the calls of
 * the team-chat plug-in (001_team): only the members it calls. A result of the quick-find field:
 * the object found (a person).
 */
package com.ibm.collaboration.realtime.quickfind;

public class QuickFindResult {

	private final Object data;

	public QuickFindResult(Object data) {
		this.data = data;
	}

	public Object getData() {
		return data;
	}
}
