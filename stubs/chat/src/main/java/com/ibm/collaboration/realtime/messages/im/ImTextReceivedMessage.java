/*
 * Stand-in for the chat client API (com.ibm.collaboration.realtime), written from the calls of
 * the team-chat plug-in (001_team): only the members it calls. An instant-message text received
 * as a message: its text is the event's "text" property.
 */
package com.ibm.collaboration.realtime.messages.im;

import com.ibm.collaboration.realtime.magiccarpet.MessageEvent;
import com.ibm.collaboration.realtime.messages.Message;

public class ImTextReceivedMessage extends Message {

	public static final String MESSAGE_EVENT_CODE = "com.ibm.collaboration.realtime.im.ImTextReceived";

	public ImTextReceivedMessage(MessageEvent event) {
		super(event);
	}

	public String getText() {
		return (String) getMessageEvent().getProperty("text");
	}

	public void setText(String text) {
		getMessageEvent().setProperty("text", text);
	}
}
