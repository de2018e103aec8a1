/*
 * Stand-in for the chat client API (com.ibm.collaboration.realtime), written from the calls of
 * the team-chat plug-in (001_team): only the members it calls. The client's service registry: it
 * hands back the service registered under a service type.
 */
package com.ibm.collaboration.realtime.servicehub;

import java.util.Hashtable;

public final class ServiceHub {

	private static final Hashtable services = new Hashtable();

	private ServiceHub() {
	}

	/** Registers the service getService hands back for this type. */
	public static void registerService(String serviceType, Object service) {
		services.put(serviceType, service);
	}

	/** The service registered for this type; ServiceException when there is none. */
	public static Object getService(String serviceType) throws ServiceException {
		Object service = services.get(serviceType);
		if (service == null)
			throw new ServiceException("No service registered for " + serviceType);
		return service;
	}
}
