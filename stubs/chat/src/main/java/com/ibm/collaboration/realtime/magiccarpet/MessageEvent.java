/*
 * Stand-in for the chat client API (com.ibm.collaboration.realtime), written from the calls of
 * the team-chat plug-in (001_team): only the members it calls. A message event: its code and
 * named properties.
 */
package com.ibm.collaboration.realtime.magiccarpet;

import java.util.Hashtable;

public class MessageEvent {

	private final String messageEventCode;
	private final Hashtable properties = new Hashtable();

	public MessageEvent(String messageEventCode) {
		this.messageEventCode = messageEventCode;
	}

	public String getMessageEventCode() {
		return messageEventCode;
	}

	public void setProperty(String name, Object value) {
		if (value == null)
			properties.remove(name);
		else
			properties.put(name, value);
	}

	public Object getProperty(String name) {
		return properties.get(name);
	}
}
