/*
 * Stand-in for the chat client API (com.ibm.collaboration.realtime), written from the calls of
 * the team-chat plug-in (001_team): only the members it calls. Handles a message the default way
 * (here: leaves it as it is); callbacks give their own.
 */
package com.ibm.collaboration.realtime.messages;

public class DefaultMessageHandler {

	public void handleDefaultMessage(Message message) {
	}
}
