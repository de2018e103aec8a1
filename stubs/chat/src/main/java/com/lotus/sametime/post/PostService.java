/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. The post service of a session
 * (its component "com.lotus.sametime.post.PostComp"): posts (messages with details) sent to
 * users, of the types registered here.
 */
package com.lotus.sametime.post;

public interface PostService {

	void registerPostType(int type);

	void addPostServiceListener(PostServiceListener l);

	Post createPost(int type);
}
