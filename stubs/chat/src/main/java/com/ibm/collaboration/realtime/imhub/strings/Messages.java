/*
 * Stand-in for the chat client API (com.ibm.collaboration.realtime), written from the calls of
 * the team-chat plug-in (001_team): only the members it calls. The contact list's labels.
 */
package com.ibm.collaboration.realtime.imhub.strings;

public class Messages {

	public static String instantMeetingMenuItem = "Instant Meeting...";
	public static String announcementMenuItem = "Send Announcement...";
}
