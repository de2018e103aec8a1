/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): the post component of a session connected to the community server
 * (com.ibm.lt.chat.ChatServer). Posts sent go to the server, which hands them to the users they
 * name; posts received of a registered type go to the listeners.
 */
package com.lotus.sametime.post;

import java.util.Vector;
import java.util.function.Consumer;

import com.lotus.sametime.core.types.STId;
import com.lotus.sametime.core.types.STUser;

public class PostComp implements PostService {

	private final Consumer<Object[]> out;
	private final STUser myself;
	private final Vector types = new Vector();
	private final Vector listeners = new Vector();

	public PostComp(Consumer<Object[]> out, STUser myself) {
		this.out = out;
		this.myself = myself;
	}

	public void registerPostType(int type) {
		if (!types.contains(type))
			types.add(type);
	}

	public void addPostServiceListener(PostServiceListener l) {
		listeners.add(l);
	}

	public Post createPost(int type) {
		return new Post(type, myself, post -> {
			Vector ids = new Vector();
			for (Object u : post.getUsers())
				ids.add(((STUser) u).getId().getId());
			out.accept(new Object[] { "POST", post.getType(), post.getTitle(), post.getMessage(), post.getDetails(), ids });
		});
	}

	/** Handles a post {op, type, title, message, details, sender id, sender name}; false when it is none. */
	public boolean receive(Object[] frame) {
		if (!frame[0].equals("POSTED"))
			return false;
		int type = (Integer) frame[1];
		if (!types.contains(type))
			return true;
		Post post = new Post(type, new STUser(new STId((String) frame[5], (String) frame[6]), (String) frame[6], ""), null);
		post.setTitle((String) frame[2]);
		post.setMessage((String) frame[3]);
		post.setDetails((byte[]) frame[4]);
		PostEvent e = new PostEvent(this, post);
		for (Object l : listeners.toArray())
			((PostServiceListener) l).posted(e);
		return true;
	}
}
