/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. Told of each post received.
 */
package com.lotus.sametime.post;

public interface PostServiceListener {

	void posted(PostEvent event);
}
