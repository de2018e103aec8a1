/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. Listens to text and data sent to
 * myself in a place.
 */
package com.lotus.sametime.places;

public interface MyMsgListener {

	void textReceived(MyselfEvent event);

	void dataReceived(MyselfEvent event);
}
