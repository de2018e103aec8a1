/*
 * Holds a fixed registry from service name to invoker: the one registered name yields a single
 * shared ServiceInvokerWTS, and any other name yields null.
 */
package com.ibm.collaboration.realtime.instant.team.translation;

import java.util.Hashtable;
import java.util.Map;

public class ServiceInvokerFactory {

	final private static ServiceInvoker wts = new ServiceInvokerWTS();
	final private static Map invokers = new Hashtable();

	static {

		invokers.put("com.ibm.rtts.sametime.plugin.WTS", wts);

	}

	public static ServiceInvoker getServiceInvoker(String serviceName) {
		return (ServiceInvoker) invokers.get(serviceName);
	}
}
