/*
 * Stand-in for the chat client API (com.ibm.collaboration.realtime), written from the calls of
 * the team-chat plug-in (001_team): only the members it calls. A handler of a chat window.
 */
package com.ibm.collaboration.realtime.chatwindow;

public interface ChatWindowHandler {
}
