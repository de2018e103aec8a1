/*
 * Stand-in for the chat client API (com.ibm.collaboration.realtime), written from the calls of
 * the team-chat plug-in (001_team): only the members it calls. The client's own person object.
 */
package com.ibm.collaboration.realtime.people.internal;

import com.ibm.collaboration.realtime.people.Person;

public class PersonImpl implements Person {

	private final String contactId;
	private final String displayName;

	public PersonImpl(String contactId, String displayName) {
		this.contactId = contactId;
		this.displayName = displayName;
	}

	public Person getPerson() {
		return this;
	}

	public String getContactId() {
		return contactId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String toString() {
		return displayName + " <" + contactId + ">";
	}
}
