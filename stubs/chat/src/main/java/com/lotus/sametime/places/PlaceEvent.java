/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. An event about a place.
 */
package com.lotus.sametime.places;

import java.util.EventObject;

public class PlaceEvent extends EventObject {

	public PlaceEvent(Place place) {
		super(place);
	}
}
