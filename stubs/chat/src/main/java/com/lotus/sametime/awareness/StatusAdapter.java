/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. A StatusListener that does nothing,
 * to be extended.
 */
package com.lotus.sametime.awareness;

public class StatusAdapter implements StatusListener {

	public void userStatusChanged(StatusEvent event) {
	}
}
