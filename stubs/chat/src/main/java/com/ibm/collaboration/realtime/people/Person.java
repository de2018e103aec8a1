/*
 * Stand-in for the chat client API (com.ibm.collaboration.realtime), written from the calls of
 * the team-chat plug-in (001_team): only the members it calls. A person (a live name): contact id
 * and display name.
 */
package com.ibm.collaboration.realtime.people;

import com.ibm.rcp.realtime.livenames.LiveName;

public interface Person extends LiveName {

	String getContactId();

	String getDisplayName();
}
