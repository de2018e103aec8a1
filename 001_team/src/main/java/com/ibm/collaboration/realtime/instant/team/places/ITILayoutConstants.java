package com.ibm.collaboration.realtime.instant.team.places;

/**
 * Marks the classes that work with the layout settings of a place window (font, colours and
 * layout kept in the community's storage). It holds no constant.
 */
public interface ITILayoutConstants {
}
