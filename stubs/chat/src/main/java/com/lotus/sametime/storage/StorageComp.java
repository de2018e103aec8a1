/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): the storage component of a session connected to the community server
 * (com.ibm.lt.chat.ChatServer), which keeps the attributes of each user in its data folder.
 * Requests go out with a request id; the answers come back to the listeners as events.
 */
package com.lotus.sametime.storage;

import java.util.Vector;
import java.util.function.Consumer;

import com.lotus.sametime.core.types.STAttribute;

public class StorageComp implements StorageService {

	private final Consumer<Object[]> out;
	private final Vector listeners = new Vector();
	private int nextRequest;

	public StorageComp(Consumer<Object[]> out) {
		this.out = out;
	}

	public synchronized Integer queryAttr(int key) {
		Integer id = ++nextRequest;
		out.accept(new Object[] { "QUERY", id, key });
		return id;
	}

	public synchronized Integer storeAttr(STAttribute attribute) {
		Integer id = ++nextRequest;
		out.accept(new Object[] { "STORE", id, attribute.getKey(), attribute.getValue() });
		return id;
	}

	public void addStorageServiceListener(StorageServiceListener l) {
		listeners.add(l);
	}

	/** Handles the server's answer {op, request id, result, key, value}; false when it is none. */
	public boolean receive(Object[] frame) {
		String op = (String) frame[0];
		if (!op.matches("QUERIED|STORED|UPDATED"))
			return false;
		Vector attrs = new Vector();
		attrs.add(new STAttribute((Integer) frame[3], (byte[]) frame[4]));
		StorageEvent e = new StorageEvent(this, (Integer) frame[1], (Integer) frame[2], attrs);
		for (Object l : listeners.toArray())
			if (op.equals("QUERIED"))
				((StorageServiceListener) l).attrQueried(e);
			else if (op.equals("STORED"))
				((StorageServiceListener) l).attrStored(e);
			else
				((StorageServiceListener) l).attrUpdated(e);
		return true;
	}
}
