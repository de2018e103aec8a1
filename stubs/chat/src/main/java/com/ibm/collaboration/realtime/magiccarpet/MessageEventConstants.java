/*
 * Stand-in for the chat client API (com.ibm.collaboration.realtime), written from the calls of
 * the team-chat plug-in (001_team): only the members it calls. Codes of message events.
 */
package com.ibm.collaboration.realtime.magiccarpet;

public interface MessageEventConstants {

	/** Shows an alert to the user (property "alert_info_key": an AlertInfo). */
	String AlertUser = "com.ibm.collaboration.realtime.AlertUser";
}
