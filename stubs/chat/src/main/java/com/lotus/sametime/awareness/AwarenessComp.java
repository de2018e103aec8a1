/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): the awareness component of a session connected to the community server
 * (com.ibm.lt.chat.ChatServer). The users on its watch lists are watched on the server, which
 * tells their status when watched and on each change; the lists holding them tell their listeners.
 */
package com.lotus.sametime.awareness;

import java.util.Vector;
import java.util.function.Consumer;

import com.lotus.sametime.core.types.STId;
import com.lotus.sametime.core.types.STUser;
import com.lotus.sametime.core.types.STUserStatus;

public class AwarenessComp implements AwarenessService {

	private final Consumer<Object[]> out;
	private final Vector lists = new Vector();

	public AwarenessComp(Consumer<Object[]> out) {
		this.out = out;
	}

	public WatchList createWatchList() {
		WatchList list = new WatchList(this);
		lists.add(list);
		return list;
	}

	void watch(STUser user) {
		out.accept(new Object[] { "WATCH", user.getId().getId() });
	}

	void closed(WatchList list) {
		lists.remove(list);
	}

	void unwatched(STUser user) {
		for (Object l : lists.toArray())
			if (((WatchList) l).contains(user))
				return;
		out.accept(new Object[] { "UNWATCH", user.getId().getId() });
	}

	/** Handles a status {op, user id, name, status type, description}; false when it is none. */
	public boolean receive(Object[] frame) {
		if (!frame[0].equals("STATUS"))
			return false;
		String name = (String) frame[2];
		STWatchedUser user = new STWatchedUser(new STId((String) frame[1], name), name, "", new STUserStatus((Integer) frame[3], (String) frame[4]));
		for (Object l : lists.toArray())
			if (((WatchList) l).contains(user))
				((WatchList) l).statusChanged(user);
		return true;
	}
}
