package com.ibm.lt.stub.iiop;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.spi.ObjectFactory;

/**
 * Stand-in for the JNDI "iiop:" URL context factory that Java 10 and earlier held and Java 17
 * does not. JNDI finds it by the scheme name under the package prefix com.ibm.lt.stub, given as
 * java.naming.factory.url.pkgs=com.ibm.lt.stub (LTserver's IIOP mode passes full
 * iiop://host:port/name URLs to InitialContext).
 */
public class iiopURLContextFactory implements ObjectFactory {

	public Object getObjectInstance(Object urlInfo, Name name, Context nameCtx, Hashtable<?, ?> env) throws Exception {
		iiopURLContext ctx = new iiopURLContext(env);
		if (urlInfo instanceof String) {
			return ctx.lookup((String) urlInfo);
		}
		return ctx;
	}
}
