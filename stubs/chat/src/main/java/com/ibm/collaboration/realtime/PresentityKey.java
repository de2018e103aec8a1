/*
 * Stand-in for the chat client API (com.ibm.collaboration.realtime), written from the calls of
 * the team-chat plug-in (001_team): only the members it calls. The key of a presentity (a
 * person whose presence can be subscribed to): its id.
 */
package com.ibm.collaboration.realtime;

public class PresentityKey {

	private final String id;

	public PresentityKey(String id) {
		this.id = id;
	}

	public boolean equals(Object o) {
		return o instanceof PresentityKey && String.valueOf(id).equals(String.valueOf(((PresentityKey) o).id));
	}

	public int hashCode() {
		return String.valueOf(id).hashCode();
	}

	public String toString() {
		return id;
	}
}
