/*
 * Stand-in for the chat toolkit (com.lotus.sametime), written from the calls of the team-chat
 * plug-in (001_team): only the members it calls. The answer to a storage request: its
 * request id, its result (0 = success) and the attributes (STAttribute).
 */
package com.lotus.sametime.storage;

import java.util.EventObject;
import java.util.Vector;

public class StorageEvent extends EventObject {

	private final Integer requestId;
	private final int requestResult;
	private final Vector attrList;

	public StorageEvent(StorageService source, Integer requestId, int requestResult, Vector attrList) {
		super(source);
		this.requestId = requestId;
		this.requestResult = requestResult;
		this.attrList = attrList;
	}

	public Integer getRequestId() {
		return requestId;
	}

	public int getRequestResult() {
		return requestResult;
	}

	public Vector getAttrList() {
		return attrList;
	}
}
