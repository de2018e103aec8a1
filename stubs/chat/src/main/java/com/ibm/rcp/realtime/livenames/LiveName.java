/*
 * Stand-in for the client platform (com.ibm.rcp), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. A live name: a name shown with the
 * person's presence.
 */
package com.ibm.rcp.realtime.livenames;

public interface LiveName {
}
