/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. The awareness service of a session
 * (its component "com.lotus.sametime.awareness.AwarenessComp"): it makes watch lists.
 */
package com.lotus.sametime.awareness;

public interface AwarenessService {

	WatchList createWatchList();
}
