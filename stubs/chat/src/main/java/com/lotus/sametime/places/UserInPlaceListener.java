/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. Listens to a user in a place: its
 * attributes and what failed when changing, querying or sending to it.
 */
package com.lotus.sametime.places;

public interface UserInPlaceListener {

	void attributeChanged(PlaceMemberEvent event);

	void attributeRemoved(PlaceMemberEvent event);

	void changeAttributeFailed(PlaceMemberEvent event);

	void removeAttributeFailed(PlaceMemberEvent event);

	void queryAttrContentFailed(PlaceMemberEvent event);

	void sendFailed(PlaceMemberEvent event);
}
