/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): the places component of a session connected to the community server
 * (com.ibm.lt.chat.ChatServer). It makes the places, sends their requests through the session's
 * connection and hands each of the server's place messages to its place.
 */
package com.lotus.sametime.places;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import com.lotus.sametime.core.constants.EncLevel;
import com.lotus.sametime.core.types.STId;

public class PlacesComp implements PlacesService {

	private final Consumer<Object[]> out;
	private final STId server;
	private final String userName;
	private final String loginId;
	private final Hashtable places = new Hashtable();
	private int nextHandle;
	private boolean disconnected;

	/** A places component for the user signed in with this login id to this server. */
	public PlacesComp(Consumer<Object[]> out, STId server, String userName, String loginId) {
		this.out = out;
		this.server = server;
		this.userName = userName;
		this.loginId = loginId;
	}

	public synchronized Place createPlace(String placeName, String displayName, EncLevel encLevel, int placeType, short publish) {
		Integer handle = ++nextHandle;
		MyselfInPlace myself = new MyselfInPlace(new STId(userName, userName), new STId(loginId + "." + handle, userName), userName, userName);
		Place[] place = new Place[1];
		place[0] = new Place(placeName, displayName, server, myself, handle, frame -> {
			if (!disconnected)
				out.accept(frame);
			else if (frame[0].equals("ENTER"))
				place[0].enterFailed();
		});
		places.put(handle, place[0]);
		return place[0];
	}

	/** Handles a message of the server about a place; false when it is about none. */
	public boolean receive(Object[] frame) {
		String op = (String) frame[0];
		if (!(frame.length > 1 && frame[1] instanceof Integer) || !op.matches("ENTERED|ENTER_FAILED|USER_ENTERED|USER_LEFT|TEXT|DATA|ATTR|ATTR_RM"))
			return false;
		Place place = (Place) places.get(frame[1]);
		if (place == null)
			return true;
		if (op.equals("ENTERED"))
			place.entered((Map) frame[2], (List) frame[3]);
		else if (op.equals("ENTER_FAILED"))
			place.enterFailed();
		else if (op.equals("USER_ENTERED"))
			place.usersEntered(List.of(frame[2]));
		else if (op.equals("USER_LEFT"))
			place.userLeft((String) frame[2]);
		else
			place.received(op, (String) frame[2], frame);
		return true;
	}

	/** The connection ended: every place is left. */
	public void disconnected() {
		disconnected = true;
		for (Object p : places.values().toArray())
			((Place) p).lost();
	}
}
