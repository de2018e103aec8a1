/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. Text or data sent to me in a place,
 * with its sender.
 */
package com.lotus.sametime.places;

import java.util.EventObject;

public class MyselfEvent extends EventObject {

	private final UserInPlace sender;
	private final String text;
	private final int dataType;
	private final byte[] data;

	public MyselfEvent(MyselfInPlace myself, UserInPlace sender, String text) {
		this(myself, sender, text, 0, null);
	}

	public MyselfEvent(MyselfInPlace myself, UserInPlace sender, int dataType, byte[] data) {
		this(myself, sender, null, dataType, data);
	}

	private MyselfEvent(MyselfInPlace myself, UserInPlace sender, String text, int dataType, byte[] data) {
		super(myself);
		this.sender = sender;
		this.text = text;
		this.dataType = dataType;
		this.data = data;
	}

	public UserInPlace getSender() {
		return sender;
	}

	public String getText() {
		return text;
	}

	public int getDataType() {
		return dataType;
	}

	public byte[] getData() {
		return data;
	}
}
