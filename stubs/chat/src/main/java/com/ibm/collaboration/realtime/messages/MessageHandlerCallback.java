/*
 * Stand-in for the chat client API (com.ibm.collaboration.realtime), written from the calls of
 * the team-chat plug-in (001_team): only the members it calls. A message-handler extension: the
 * codes it wants (its filter), and what it does before and after a message's handler runs.
 */
package com.ibm.collaboration.realtime.messages;

import com.ibm.collaboration.realtime.magiccarpet.MessageEvent;

public abstract class MessageHandlerCallback {

	private final DefaultMessageHandler handler;

	public MessageHandlerCallback(DefaultMessageHandler handler) {
		this.handler = handler;
	}

	public DefaultMessageHandler getHandler() {
		return handler;
	}

	/** False stops the processing of the event; by default it goes on. */
	public boolean beforeProcessing(MessageEvent event) {
		return true;
	}

	/** Runs after the handler; by default nothing more is done. */
	public void afterProcessing(MessageEvent event) {
	}

	/** Events carrying the codes this callback handles. */
	public abstract MessageEvent[] getMessageEventFilter();
}
