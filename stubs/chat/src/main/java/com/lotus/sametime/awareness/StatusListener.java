/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. Listens to status changes of watched users.
 */
package com.lotus.sametime.awareness;

public interface StatusListener {

	void userStatusChanged(StatusEvent event);
}
