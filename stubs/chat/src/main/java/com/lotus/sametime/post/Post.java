/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. A post: type, title, message,
 * details, sender and the users it goes to. send() hands it to the transport the post service
 * gave it.
 */
package com.lotus.sametime.post;

import java.util.Vector;
import java.util.function.Consumer;

import com.lotus.sametime.core.types.STUser;

public class Post {

	private final int type;
	private final STUser senderDetails;
	private final Consumer<Post> transport;
	private final Vector users = new Vector();
	private String title;
	private String message;
	private byte[] details;

	public Post(int type, STUser senderDetails, Consumer<Post> transport) {
		this.type = type;
		this.senderDetails = senderDetails;
		this.transport = transport;
	}

	public int getType() {
		return type;
	}

	public STUser getSenderDetails() {
		return senderDetails;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public byte[] getDetails() {
		return details;
	}

	public void setDetails(byte[] details) {
		this.details = details;
	}

	public void addUser(STUser user) {
		users.add(user);
	}

	/** The users (STUser) the post goes to, for the transport. */
	public Vector getUsers() {
		return users;
	}

	public void send() {
		transport.accept(this);
	}
}
