/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. An attribute known by its key
 * alone (a flag such as "typing"), without a value.
 */
package com.lotus.sametime.core.types;

public class STExtendedAttribute extends STAttribute {

	public STExtendedAttribute(int key) {
		super(key, (byte[]) null);
	}
}
