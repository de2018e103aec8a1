/*
 * Each call resolves its whole iiop URL through CNCtx into a naming context and the remaining
 * name, runs its one operation there and closes that context. Name arguments go through their
 * string form.
 */
package com.ibm.lt.stub.iiop;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameClassPair;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.ResolveResult;

import org.glassfish.jndi.cosnaming.CNCtx;

/**
 * Stand-in for the JNDI "iiop:" URL context of Java 10 and earlier: each name is a whole URL
 * iiop://host:port/a/b; the COS naming service at host:port (port 900 if none) is reached through
 * the ORB's naming context, and the rest of the URL is the name there. Only the operations
 * LTserver uses are served: lookup, rebind and unbind.
 */
public class iiopURLContext implements Context {

	private final Hashtable<Object, Object> env;

	iiopURLContext(Hashtable<?, ?> env) {
		this.env = env == null ? new Hashtable<>() : new Hashtable<>(env);
	}

	/** The naming service of the URL, and the name in it. */
	private ResolveResult resolve(String url) throws NamingException {
		if (!url.startsWith("iiop:")) {
			throw new NamingException("not an iiop: URL: " + url);
		}
		return CNCtx.createUsingURL(url, env);
	}

	public Object lookup(String name) throws NamingException {
		ResolveResult r = resolve(name);
		Context ctx = (Context) r.getResolvedObj();
		try {
			return ctx.lookup(r.getRemainingName());
		} finally {
			ctx.close();
		}
	}

	public void rebind(String name, Object obj) throws NamingException {
		ResolveResult r = resolve(name);
		Context ctx = (Context) r.getResolvedObj();
		try {
			ctx.rebind(r.getRemainingName(), obj);
		} finally {
			ctx.close();
		}
	}

	public void unbind(String name) throws NamingException {
		ResolveResult r = resolve(name);
		Context ctx = (Context) r.getResolvedObj();
		try {
			ctx.unbind(r.getRemainingName());
		} finally {
			ctx.close();
		}
	}

	public Object lookup(Name name) throws NamingException {
		return lookup(name.toString());
	}

	public void rebind(Name name, Object obj) throws NamingException {
		rebind(name.toString(), obj);
	}

	public void unbind(Name name) throws NamingException {
		unbind(name.toString());
	}

	public Hashtable<?, ?> getEnvironment() throws NamingException {
		return (Hashtable<?, ?>) env.clone();
	}

	public Object addToEnvironment(String propName, Object propVal) throws NamingException {
		return env.put(propName, propVal);
	}

	public Object removeFromEnvironment(String propName) throws NamingException {
		return env.remove(propName);
	}

	public void close() throws NamingException {
	}

	// not used by the translation server
	public void bind(Name name, Object obj) throws NamingException {
		// The JDK's own iiop URL context resolved the URL and passed bind, rename, list and the
		// other calls on to the naming context. Here they throw OperationNotSupportedException
		// instead.
		throw new OperationNotSupportedException();
	}

	public void bind(String name, Object obj) throws NamingException {
		throw new OperationNotSupportedException();
	}

	public void rename(Name oldName, Name newName) throws NamingException {
		throw new OperationNotSupportedException();
	}

	public void rename(String oldName, String newName) throws NamingException {
		throw new OperationNotSupportedException();
	}

	public NamingEnumeration<NameClassPair> list(Name name) throws NamingException {
		throw new OperationNotSupportedException();
	}

	public NamingEnumeration<NameClassPair> list(String name) throws NamingException {
		throw new OperationNotSupportedException();
	}

	public NamingEnumeration<javax.naming.Binding> listBindings(Name name) throws NamingException {
		throw new OperationNotSupportedException();
	}

	public NamingEnumeration<javax.naming.Binding> listBindings(String name) throws NamingException {
		throw new OperationNotSupportedException();
	}

	public void destroySubcontext(Name name) throws NamingException {
		throw new OperationNotSupportedException();
	}

	public void destroySubcontext(String name) throws NamingException {
		throw new OperationNotSupportedException();
	}

	public Context createSubcontext(Name name) throws NamingException {
		throw new OperationNotSupportedException();
	}

	public Context createSubcontext(String name) throws NamingException {
		throw new OperationNotSupportedException();
	}

	public Object lookupLink(Name name) throws NamingException {
		throw new OperationNotSupportedException();
	}

	public Object lookupLink(String name) throws NamingException {
		throw new OperationNotSupportedException();
	}

	public NameParser getNameParser(Name name) throws NamingException {
		throw new OperationNotSupportedException();
	}

	public NameParser getNameParser(String name) throws NamingException {
		throw new OperationNotSupportedException();
	}

	public Name composeName(Name name, Name prefix) throws NamingException {
		throw new OperationNotSupportedException();
	}

	public String composeName(String name, String prefix) throws NamingException {
		throw new OperationNotSupportedException();
	}

	public String getNameInNamespace() throws NamingException {
		return "";
	}
}
