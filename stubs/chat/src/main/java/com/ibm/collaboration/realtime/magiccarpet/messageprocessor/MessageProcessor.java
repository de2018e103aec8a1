/*
 * Stand-in for the chat client API (com.ibm.collaboration.realtime), written from the calls of
 * the team-chat plug-in (001_team): only the members it calls. The client's message processor:
 * each event posted goes to the registered message-handler callbacks whose filter holds its
 * code: beforeProcessing, then (if that gave true) the callback's handler, then afterProcessing.
 */
package com.ibm.collaboration.realtime.magiccarpet.messageprocessor;

import java.util.Vector;

import com.ibm.collaboration.realtime.magiccarpet.MessageEvent;
import com.ibm.collaboration.realtime.messages.Message;
import com.ibm.collaboration.realtime.messages.MessageHandlerCallback;

public class MessageProcessor {

	private static final MessageProcessor INSTANCE = new MessageProcessor();

	private final Vector callbacks = new Vector();

	public static MessageProcessor getInstance() {
		return INSTANCE;
	}

	public void addMessageHandlerCallback(MessageHandlerCallback callback) {
		callbacks.add(callback);
	}

	public void postMessageEvent(MessageEvent event) {
		for (Object o : callbacks.toArray()) {
			MessageHandlerCallback callback = (MessageHandlerCallback) o;
			MessageEvent[] filter = callback.getMessageEventFilter();
			boolean matches = false;
			for (int i = 0; filter != null && i < filter.length; i++)
				matches |= filter[i].getMessageEventCode().equals(event.getMessageEventCode());
			if (matches && callback.beforeProcessing(event)) {
				callback.getHandler().handleDefaultMessage(new Message(event));
				callback.afterProcessing(event);
			}
		}
	}
}
