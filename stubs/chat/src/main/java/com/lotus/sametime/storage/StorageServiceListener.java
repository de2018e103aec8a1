/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. Listens to the storage service.
 */
package com.lotus.sametime.storage;

public interface StorageServiceListener {

	void attrQueried(StorageEvent event);

	void attrStored(StorageEvent event);

	void attrUpdated(StorageEvent event);

	void serviceAvailable(StorageEvent event);

	void serviceUnavailable(StorageEvent event);
}
