/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. A user's online status: its type
 * (a number such as 32 active, 96 away, 128 do not disturb, 0 offline) and its description.
 */
package com.lotus.sametime.core.types;

public class STUserStatus {

	private final int statusType;
	private final String statusDescription;

	public STUserStatus(int statusType, String statusDescription) {
		this.statusType = statusType;
		this.statusDescription = statusDescription;
	}

	public int getStatusType() {
		return statusType;
	}

	public String getStatusDescription() {
		return statusDescription;
	}
}
