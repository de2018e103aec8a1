/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. A session of the toolkit: it hands back the
 * components (services) registered under their names.
 */
package com.lotus.sametime.core.comparch;

import java.util.Hashtable;

public class STSession {

	private final String name;
	private final Hashtable components = new Hashtable();

	public STSession(String name) {
		this.name = name;
	}

	/** Registers the component that getCompApi hands back for the given name. */
	public void addCompApi(String compName, Object comp) {
		components.put(compName, comp);
	}

	/** The component registered under this name, or null. */
	public Object getCompApi(String compName) {
		return components.get(compName);
	}

	public String toString() {
		return name;
	}
}
