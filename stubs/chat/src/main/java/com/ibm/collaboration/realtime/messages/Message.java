/*
 * Stand-in for the chat client API (com.ibm.collaboration.realtime), written from the calls of
 * the team-chat plug-in (001_team): only the members it calls. A message: the message event it wraps.
 */
package com.ibm.collaboration.realtime.messages;

import com.ibm.collaboration.realtime.magiccarpet.MessageEvent;

public class Message {

	private final MessageEvent event;

	public Message(MessageEvent event) {
		this.event = event;
	}

	public MessageEvent getMessageEvent() {
		return event;
	}
}
