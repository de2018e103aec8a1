/*
 * Stand-in for the chat client API (com.ibm.collaboration.realtime), written from the calls of
 * the team-chat plug-in (001_team): the client's people service. Every contact id of a community
 * names a person (on the community server, com.ibm.lt.chat.ChatServer, a user's id is its name),
 * kept once made. Chats asked for go to the conversation listeners (the client's chat window).
 */
package com.ibm.collaboration.realtime.people.internal;

import java.util.Hashtable;
import java.util.Vector;
import java.util.function.Consumer;

import com.ibm.collaboration.realtime.people.PeopleService;
import com.ibm.collaboration.realtime.people.Person;

public class PeopleServiceImpl implements PeopleService {

	private final Hashtable people = new Hashtable();
	private final Vector conversationListeners = new Vector();

	public Person getPerson(String contactId, String communityId, boolean create) {
		if (contactId == null || contactId.length() == 0)
			return null;
		String key = communityId + "\n" + contactId;
		Person person = (Person) people.get(key);
		if (person == null) {
			person = new PersonImpl(contactId, contactId);
			people.put(key, person);
		}
		return person;
	}

	/** Told of the people a chat is asked with (one for a conversation, several for an n-way chat). */
	public void addConversationListener(Consumer<Person[]> l) {
		conversationListeners.add(l);
	}

	public void createConversation(Person person) {
		createNwayInvite(new Person[] { person });
	}

	public void createNwayInvite(Person[] persons) {
		for (Object l : conversationListeners.toArray())
			((Consumer<Person[]>) l).accept(persons);
	}
}
