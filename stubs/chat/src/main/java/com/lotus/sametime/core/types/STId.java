/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. A user's (or server's) id with
 * its name; two ids are equal when their id strings are.
 */
package com.lotus.sametime.core.types;

public class STId {

	private final String id;
	private final String name;

	public STId(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean equals(Object o) {
		return o instanceof STId && String.valueOf(id).equals(String.valueOf(((STId) o).id));
	}

	public int hashCode() {
		return String.valueOf(id).hashCode();
	}

	public String toString() {
		return id;
	}
}
