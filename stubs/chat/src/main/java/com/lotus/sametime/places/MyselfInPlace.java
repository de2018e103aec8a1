/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. Myself in a place: the listeners to
 * text and data sent to me; my attributes change here and the listeners to me are told.
 */
package com.lotus.sametime.places;

import java.util.Vector;

import com.lotus.sametime.core.types.STAttribute;
import com.lotus.sametime.core.types.STExtendedAttribute;
import com.lotus.sametime.core.types.STId;

public class MyselfInPlace extends UserInPlace {

	private final Vector msgListeners = new Vector();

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
		dropAttribute(attribute.getKey());
		attributes.add(attribute);
		PlaceMemberEvent e = new PlaceMemberEvent(this, attribute.getKey(), attribute);
		for (Object l : userListeners.toArray())
			((UserInPlaceListener) l).attributeChanged(e);
	}

	public void removeAttribute(int key) {
		if (!dropAttribute(key))
			return;
		PlaceMemberEvent e = new PlaceMemberEvent(this, key, null);
		for (Object l : userListeners.toArray())
			((UserInPlaceListener) l).attributeRemoved(e);
	}

	private boolean dropAttribute(int key) {
		for (Object a : attributes.toArray())
			if (((STAttribute) a).getKey() == key)
				return attributes.remove(a);
		return false;
	}

	void textReceived(UserInPlace sender, String text) {
		MyselfEvent e = new MyselfEvent(this, sender, text);
		for (Object l : msgListeners.toArray())
			((MyMsgListener) l).textReceived(e);
	}
}
