/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. Myself in a place: the listeners to
 * text and data sent to me; my attribute changes go to the server, which tells every member of
 * the place (myself too) when they are made.
 */
package com.lotus.sametime.places;

import java.util.Vector;

import com.lotus.sametime.core.types.STExtendedAttribute;
import com.lotus.sametime.core.types.STId;

public class MyselfInPlace extends UserInPlace {

	private final Vector msgListeners = new Vector();
	Place place;

	public MyselfInPlace(STId id, STId loginId, String name, String displayName) {
		super(id, loginId, name, displayName);
	}

	public void addMyMsgListener(MyMsgListener l) {
		msgListeners.add(l);
	}

	public void removeMyMsgListener(MyMsgListener l) {
		msgListeners.remove(l);
	}

	public void changeAttribute(STExtendedAttribute attribute) {
		place.send("ATTR", attribute.getKey(), attribute.getValue());
	}

	public void removeAttribute(int key) {
		place.send("ATTR_RM", key);
	}

	void textReceived(UserInPlace sender, String text) {
		MyselfEvent e = new MyselfEvent(this, sender, text);
		for (Object l : msgListeners.toArray())
			((MyMsgListener) l).textReceived(e);
	}

	void dataReceived(UserInPlace sender, int dataType, byte[] data) {
		MyselfEvent e = new MyselfEvent(this, sender, dataType, data);
		for (Object l : msgListeners.toArray())
			((MyMsgListener) l).dataReceived(e);
	}
}
