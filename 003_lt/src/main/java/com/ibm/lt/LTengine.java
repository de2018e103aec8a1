/*
 * Gives callers one LTinterface for a language code such as ende. The code is backed either by a
 * remote LTtransport found through LTserver.lookup or, when host is null, by that code's own class
 * wrapped in-process. GetService turns a language request into such a code. get picks a host in
 * turn from a comma list and caches one LTengine per host-and-code key in the shared ser table,
 * and the constructor binds the backend. Translation runs as jltBeginTranslation, then calls that
 * take its handle, then jltEndTranslation. Only jltBeginTranslation tries to reconnect.
 */
package com.ibm.lt;

import java.rmi.ConnectException;
import java.rmi.NoSuchObjectException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.ServerException;
import java.rmi.server.Unreferenced;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class LTengine implements LTinterface, Unreferenced {

    /**
     * Backend that every jlt call forwards to; getObject replaces it on each successful lookup.
     */
    LTtransport engine = null;
    static OutOfMemoryError eom = new OutOfMemoryError();
    static boolean security = false;
    /**
     * Next position in currentIP for picking hosts in turn; shared by all instances and changed
     * only inside get, under the ser lock.
     */
    static int indexIP = 0;
    /**
     * Trimmed hosts of a comma-separated host string, built by makeIP the first time get sees such
     * a string; null until then.
     */
    static Vector currentIP = null;
    /**
     * Engine cache keyed by the host string followed by the language code, e.g. host h1 and ende
     * give h1ende, and a null host gives nullende.
     */
    static Hashtable ser = new Hashtable();
    /**
     * Null means an in-process engine; getObject tests it to decide whether a registry lookup is
     * possible.
     */
    String host;
    String name;
    /**
     * When true, getObject prints hints about lookup failures to stderr.
     */
    public boolean verbose = false;

    /**
     * Required by Unreferenced; it does nothing, so no state is released here.
     */
    public void unreferenced() {
    }
    // looks up the remote engine; returns false for a local engine (no host)
    private boolean getObject() throws Throwable {
        if (this.host == null) {
            return false;
        }
        try {
            // Each success overwrites engine, which is how jltBeginTranslation rebinds after a
            // failed call.
            this.engine = (LTtransport) LTserver.lookup(name);
            return true;
        } catch (ConnectException e) {
            if (verbose) {
                System.err.println("Connection Exception:");
                System.err.println("rmiregistry not running or server down?");
            }
            // Every branch rethrows the original exception, so callers see its real type; verbose
            // only adds a hint.
            throw e;
        } catch (ServerException e) {
            if (verbose) {
                System.err.println("rmiregistry Server Exception: ");
                System.err.println("rmiregistry does not have classpath to stubs?");
            }
            throw e;
        } catch (NotBoundException e) {
            throw e;
        } catch (Throwable e) {
            if (verbose) {
                System.err.println("Exception:");
                e.printStackTrace();
            }
            throw e;
        }
    }
    /**
     * Precondition: lang is non-null. Four aliases are mapped first (enja becomes enjp, for
     * example), so the registry name and class name use the mapped code.
     */
    public LTengine(String host, String lang) throws Throwable {
        LTsupport.createFactory();
        if (lang.equals("enja")) {
            lang = "enjp";
        }
        if (lang.equals("enko")) {
            lang = "enkr";
        }
        if (lang.equals("jaen")) {
            lang = "jpen";
        }
        if (lang.equals("koen")) {
            lang = "kren";
        }
        name = LTserver.makename(host, "LT" + lang);
        this.host = host;
        if (host == null) {
            String classname;
            // Example: host null and lang enja give com.ibm.lt.LTenjp; a lang that is not four
            // characters long is used as a full class name.
            if (lang.length() == 4) {
                classname = "com.ibm.lt.LT" + lang;
            } else {
                classname = lang;
            }
            try {
                // Loading runs the class's static initializer, so a native library that fails to
                // load surfaces here as Language not found.
                Class.forName(classname);
                // the pair class joined as a service, used in-process (not exported)
                LTrmi local = new LTrmi(classname, "", null, 0);
                // The force flag true unexports it even if calls are pending, so the wrapper is
                // reachable only through this reference.
                java.rmi.server.UnicastRemoteObject.unexportObject(local, true);
                this.engine = local;
                return;
            } catch (Throwable e) {
                System.err.println("Language not found: " + classname);
                throw e;
            }
        }
        // Remote case: a lookup failure propagates out of the constructor, so get never caches an
        // engine that failed to bind.
        getObject();
    }

    private static void put(String host, String lang, LTengine engine) {
        // get already holds this lock when it calls put; Java monitors are reentrant, so this does
        // not block.
        synchronized (ser) {
            ser.put(host + lang, engine);
        }
    }

    private static void makeIP(String host) {
        // Example: "h1, h2" yields [h1, h2] after trimming.
        StringTokenizer st = new StringTokenizer(host, ",");
        currentIP = new Vector();
        while (st.hasMoreTokens()) {
            currentIP.addElement(st.nextToken().trim());
        }
    }

    private static LTengine get(String host, String lang) throws Throwable {
        LTengine engine = null;
        // Lookup and creation run under one lock, so two threads cannot both create an engine for
        // the same key, and the index advances one step per call.
        synchronized (ser) {
            if (host != null) {
                if (host.indexOf(",") != -1 && currentIP == null) {
                    makeIP(host);
                }
                // round-robin over a comma separated host list
                if (currentIP != null && host.indexOf(",") != -1) {
                    try {
                        // Example with h1,h2: calls pick h1, then h2; the next elementAt(2)
                        // throws, the catch resets indexIP to 0 and picks h1 again.
                        host = (String) currentIP.elementAt(indexIP);
                        indexIP++;
                    } catch (Exception e) {
                        indexIP = 0;
                        host = (String) currentIP.elementAt(indexIP);
                        indexIP++;
                    }
                }
            }
            // The key uses the single chosen host, so each host in a list gets its own cached
            // engine.
            engine = (LTengine) ser.get(host + lang);
            if (engine == null) {
                // If construction throws, nothing is stored and the exception reaches the caller.
                engine = new LTengine(host, lang);
                if (engine != null) {
                    put(host, lang, engine);
                }
            }
        }
        return engine;
    }
    /**
     * Precondition: lang is non-null. A plain code such as ende goes straight to get and its
     * failure is thrown. A list, a prefixed form or a two-letter target is parsed and each target
     * is tried in order.
     */
    public static LTengine GetService(String host, String lang) throws Throwable {

        int o;
        LTengine engine = null;
        // Source part used when the request has no #, so a bare target de becomes ende.
        String ver = "en";

        LTsupport.createFactory();
        lang = lang.trim();
        // a language list such as "en#de;q=0.8,fr": try each target until one is available
        if (lang.indexOf('=') != -1 || lang.indexOf(':') != -1 || lang.indexOf(';') != -1 || lang.indexOf('#') != -1 || lang.length() == 2) {

            // Everything up to and including the first colon is dropped.
            if ((o = lang.indexOf(":")) != -1) {
                lang = lang.substring(o + 1);
            }
            // Text before # becomes the source part, e.g. en#de gives ver en and the target list
            // de.
            if ((o = lang.indexOf("#")) != -1) {
                ver = lang.substring(0, o).trim();
                lang = lang.substring(o + 1);
            }

            StringTokenizer st = new StringTokenizer(lang, ",");
            while (st.hasMoreTokens()) {
                String lanss = st.nextToken();
                if ((o = lanss.indexOf(",")) != -1) {
                    lanss = lanss.substring(0,o);
                }
                // Drops a quality suffix, e.g. de;q=0.8 becomes de.
                if ((o = lanss.indexOf(";")) != -1) {
                    lanss = lanss.substring(0,o);
                }
                try {
                    lanss = lanss.trim();
                    // Aliases match ignoring case, e.g. ZH-TW becomes tw and ko becomes kr; other
                    // codes stay as written.
                    if (lanss.equalsIgnoreCase("ja")) {
                        lanss = "jp";
                    }
                    if (lanss.equalsIgnoreCase("zh-cn")) {
                        lanss = "cn";
                    }
                    if (lanss.equalsIgnoreCase("pt-br")) {
                        lanss = "bp";
                    }
                    if (lanss.equalsIgnoreCase("zh-tw")) {
                        lanss = "tw";
                    }
                    if (lanss.equalsIgnoreCase("zh")) {
                        lanss = "cn";
                    }
                    if (lanss.equalsIgnoreCase("ko")) {
                        lanss = "kr";
                    }
                                        if (lanss.equalsIgnoreCase("en-us")) {
                        lanss = "en";
                    }
                    // A failure for one target is swallowed so the next is tried; en#de;q=0.8,fr
                    // tries ende, then enfr.
                    engine = get(host, ver + lanss);

                } catch (Throwable e) {
                }
                if (engine != null) {
                    break;
                }
            }

            // null when every target failed.
            return engine;

        }
        return get(host, lang);

    }
    /**
     * Handle-free single call: returns null when GetService finds no engine, else forwards one
     * request.
     */
    public static byte[] jltQuickTranslate(String host, String lang, String option, byte[] indata, int from, int len) throws Throwable {
        LTengine engine = GetService(host, lang);
        if (engine == null) {
            return null;
        }
        // Uses the backend field directly, so no reconnect is tried here.
        return engine.engine.jltQuickTranslate(option, indata, from, len);
    }
    public static String jltQuickTranslate(String host, String lang, String option, String indata) throws Throwable {
        LTengine engine = GetService(host, lang);
        if (engine == null) {
            return null;
        }
        return engine.engine.jltQuickTranslate(option, indata);
    }
    /**
     * A null backend triggers a lookup first, and a failed call triggers one more lookup and a
     * single retry.
     */
    public Object jltBeginTranslation(String option) throws RemoteException {
        Object handle = null;

        if (this.engine == null) {
            try {
                getObject();
            } catch (Throwable e) {
                // A lookup failure is reported as NoSuchObjectException naming the service.
                throw new NoSuchObjectException("Service not available: " + this.name);
            }
        }
        try {
            handle = this.engine.jltBeginTranslation(option);
            return handle;
        } catch (Throwable e) {
            try {
                // For an in-process engine getObject returns false and leaves engine unchanged, so
                // the retry reuses the same backend.
                getObject();
                handle = this.engine.jltBeginTranslation(option);
                return handle;
            } catch (Throwable e2) {
                throw new NoSuchObjectException("Service not available: " + this.name);
            }
        }
    }
    /**
     * With no backend this is a no-op; the handle should come from jltBeginTranslation on this
     * engine.
     */
    public void jltEndTranslation(Object handle) throws RemoteException {
        if (this.engine == null) {
            return;
        }
        this.engine.jltEndTranslation(handle);
    }
    public String jltTranslate(Object handle, String indata) throws RemoteException {
        // No backend gives null instead of an exception; the forwarding calls below do the same,
        // except jltFile.
        if (this.engine == null) {
            return null;
        }
        return this.engine.jltTranslate(handle, indata);
    }
    public byte[] jltbTranslate(Object handle, byte[] indata, int from, int len) throws RemoteException {
        if (this.engine == null) {
            return null;
        }
        return this.engine.jltbTranslate(handle, indata, from, len);
    }
    public String jltExtTranslate(Object handle, String indata) throws RemoteException {
        if (this.engine == null) {
            return null;
        }
        return this.engine.jltExtTranslate(handle, indata);
    }
    public byte[] jltbExtTranslate(Object handle, byte[] indata, int from, int len) throws RemoteException {
        if (this.engine == null) {
            return null;
        }
        return this.engine.jltbExtTranslate(handle, indata, from, len);
    }
    public int jltFile(Object handle, String infile, String outfile) throws RemoteException {
        if (this.engine == null) {
            // Status returned when no backend is bound.
            return 1;
        }
        return this.engine.jltFile(handle, infile, outfile);
    }
    public String jltInformation(Object handle, String option, String param) throws RemoteException {
        if (this.engine == null) {
            return null;
        }
        return this.engine.jltInformation(handle, option, param);
    }
    public static void main(String args[])
    {
      LTengine engine = null;
      try {
        engine = new LTengine("127.0.0.1","ende");
      } catch (Throwable e) {
          System.exit(0);
      }
      try {
          Object object = engine.jltBeginTranslation("*format=text");
          System.out.println(engine.jltTranslate(object,"The sky is blue"));
          engine.jltEndTranslation(object);
        } catch (Exception e) {

        }
      }


}
