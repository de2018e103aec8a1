/*
 * Stand-in for the chat client API (com.ibm.collaboration.realtime), written from the calls of
 * the team-chat plug-in (001_team): only the members it calls. A selected person: the person, its
 * live name and adapters.
 */
package com.ibm.collaboration.realtime.livenames;

import com.ibm.collaboration.realtime.people.Person;
import com.ibm.rcp.realtime.livenames.LiveName;

public interface PersonSelection {

	Person getPerson();

	LiveName getLiveName();

	Object getAdapter(Class adapterType);
}
