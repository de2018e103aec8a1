/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. Listens to a user in a place: its
 * attributes and what failed when changing, querying or sending to it.
 */
package com.lotus.sametime.places;

public interface UserInPlaceListener extends PlaceMemberListener {
}
