/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. An attribute: an int key with a
 * value of bytes (a String value is kept as its UTF-8 bytes).
 */
package com.lotus.sametime.core.types;

import java.nio.charset.StandardCharsets;

public class STAttribute {

	private final int key;
	private final byte[] value;

	public STAttribute(int key, byte[] value) {
		this.key = key;
		this.value = value;
	}

	public STAttribute(int key, String value) {
		this(key, value == null ? null : value.getBytes(StandardCharsets.UTF_8));
	}

	public int getKey() {
		return key;
	}

	public byte[] getValue() {
		return value;
	}

	public String getString() {
		return value == null ? null : new String(value, StandardCharsets.UTF_8);
	}
}
