/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. Listens to a place: entering and leaving
 * it, and (as a member) its attributes.
 */
package com.lotus.sametime.places;

public interface PlaceListener extends PlaceMemberListener {

	void entered(PlaceEvent event);

	void enterFailed(PlaceEvent event);

	void left(PlaceEvent event);

	void sectionAdded(PlaceEvent event);

	void sectionRemoved(PlaceEvent event);

	void activityAdded(PlaceEvent event);

	void activityRemoved(PlaceEvent event);

	void addActivityFailed(PlaceEvent event);

	void addAllowedUsersFailed(PlaceEvent event);

	void removeAllowedUsersFailed(PlaceEvent event);

	void invite15UserFailed(PlaceEvent event);
}
