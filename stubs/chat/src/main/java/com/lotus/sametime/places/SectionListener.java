/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. Listens to a section of a place.
 */
package com.lotus.sametime.places;

public interface SectionListener {

	void usersEntered(SectionEvent event);

	void userLeft(SectionEvent event);

	void addAllowedUsersFailed(SectionEvent event);

	void removeAllowedUsersFailed(SectionEvent event);
}
