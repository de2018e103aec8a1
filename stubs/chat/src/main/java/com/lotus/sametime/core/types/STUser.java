/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. A user: id, name and description;
 * two users are equal when their ids are.
 */
package com.lotus.sametime.core.types;

public class STUser {

	private final STId id;
	private final String name;
	private final String description;

	public STUser(STId id, String name, String description) {
		this.id = id;
		this.name = name;
		this.description = description;
	}

	public STId getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean equals(Object o) {
		return o instanceof STUser && String.valueOf(id).equals(String.valueOf(((STUser) o).id));
	}

	public int hashCode() {
		return String.valueOf(id).hashCode();
	}

	public String toString() {
		return name + " (" + id + ", " + description + ")";
	}
}
