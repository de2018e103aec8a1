/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. An event about an attribute of a
 * member of a place (a user, a section or the place): its key and, when it has one, its value.
 */
package com.lotus.sametime.places;

import java.util.EventObject;

import com.lotus.sametime.core.types.STAttribute;

public class PlaceMemberEvent extends EventObject {

	private final int attributeKey;
	private final STAttribute attribute;

	public PlaceMemberEvent(Object placeMember, int attributeKey, STAttribute attribute) {
		super(placeMember);
		this.attributeKey = attributeKey;
		this.attribute = attribute;
	}

	public Object getPlaceMember() {
		return getSource();
	}

	public int getAttributeKey() {
		return attributeKey;
	}

	public STAttribute getAttribute() {
		return attribute;
	}
}
