/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. Listens to a member of a place (the place, a
 * user in it): its attributes and what failed when changing, querying or sending to it.
 */
package com.lotus.sametime.places;

public interface PlaceMemberListener {

	void attributeChanged(PlaceMemberEvent event);

	void attributeRemoved(PlaceMemberEvent event);

	void changeAttributeFailed(PlaceMemberEvent event);

	void removeAttributeFailed(PlaceMemberEvent event);

	void queryAttrContentFailed(PlaceMemberEvent event);

	void sendFailed(PlaceMemberEvent event);
}
