/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. The storage service of a session
 * (its component "com.lotus.sametime.storage.StorageComp"): attributes kept on the server for
 * the signed-in user, asked for and stored by key; the answers come to the listeners as events
 * carrying the request id.
 */
package com.lotus.sametime.storage;

import com.lotus.sametime.core.types.STAttribute;

public interface StorageService {

	/** Asks for the attribute with this key; returns the request id. */
	Integer queryAttr(int key);

	/** Stores the attribute; returns the request id. */
	Integer storeAttr(STAttribute attribute);

	void addStorageServiceListener(StorageServiceListener l);
}
