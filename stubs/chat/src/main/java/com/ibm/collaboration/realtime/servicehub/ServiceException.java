/*
 * Stand-in for the chat client API (com.ibm.collaboration.realtime), written from the calls of
 * the team-chat plug-in (001_team): only the members it calls. A service could not be had.
 */
package com.ibm.collaboration.realtime.servicehub;

public class ServiceException extends Exception {

	public ServiceException(String message) {
		super(message);
	}
}
