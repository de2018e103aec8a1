/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. The places service of a session
 * (its component "com.lotus.sametime.places.PlacesComp"): it makes Place objects.
 */
package com.lotus.sametime.places;

import com.lotus.sametime.core.constants.EncLevel;

public interface PlacesService {

	Place createPlace(String placeName, String displayName, EncLevel encLevel, int placeType, short publish);
}
