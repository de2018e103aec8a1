/*
 * Stand-in for the chat client API (com.ibm.collaboration.realtime), written from the calls of
 * the team-chat plug-in (001_team): only the members it calls. The people service: people by
 * contact id, and chats with them. Registered in the ServiceHub under SERVICE_TYPE.
 */
package com.ibm.collaboration.realtime.people;

public interface PeopleService {

	String SERVICE_TYPE = "com.ibm.collaboration.realtime.people.PeopleService";

	/** The person with this contact id in this community (made when create is true), or null. */
	Person getPerson(String contactId, String communityId, boolean create);

	/** Opens a chat with the person. */
	void createConversation(Person person);

	/** Opens a chat with all these people. */
	void createNwayInvite(Person[] persons);
}
