/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. A post received.
 */
package com.lotus.sametime.post;

import java.util.EventObject;

public class PostEvent extends EventObject {

	private final Post post;

	public PostEvent(PostService source, Post post) {
		super(source);
		this.post = post;
	}

	public Post getPost() {
		return post;
	}
}
