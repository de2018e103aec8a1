/*
 * Fetches the content of a URL and, when a translation engine is available, translates it as HTML.
 * geturl first calls setprop, which applies URL handler, security provider and SOCKS proxy
 * settings once per process. It then opens the connection either plainly or through
 * MYopenConnection, which rewrites the process-wide SOCKS properties for each request from a list
 * of host prefixes that bypass the proxy. The body is read fully, decoded and optionally passed
 * through LTdemand.resolveLinks. It then goes through one LTengine begin, translate, end cycle.
 */
package com.ibm.lt;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.Provider;
import java.security.Security;
import java.util.Properties;
import java.util.StringTokenizer;

public class LTgeturl {
    /**
     * Cleared by the first setprop call; every later call returns at once, so only the first proxy
     * and port take effect.
     */
    static boolean once = true;

    public static synchronized void setprop(String proxy, String port) {
        String providerk = "com.sun.net.ssl.internal.ssl.Provider";
        String protak = "com.sun.net.ssl.internal.www.protocol";

        if (!once) { return; }
        once = false;
        Properties props = LTsupport.getwts();
        String value = null;

        // An existing handler package setting is kept and the default is used only when none is
        // set; a value from the properties overrides both.
        value = System.getProperty("java.protocol.handler.pkgs");
        if (value == null) {
            value = protak;
        }
        System.setProperty("java.protocol.handler.pkgs", value);

        if (props != null) {
            if (props.getProperty("java.protocol.handler.pkgs") != null) {
                System.setProperty("java.protocol.handler.pkgs", props.getProperty("java.protocol.handler.pkgs"));
            }
            // With properties present, the provider class comes from the properties, else from the
            // system property security.addprovider, else the default; with no properties the
            // default is used.
            providerk = System.getProperty("security.addprovider");
            if (providerk == null) {
                providerk = "com.sun.net.ssl.internal.ssl.Provider";
            }
            if (props.getProperty("security.addprovider") != null) {
                providerk = props.getProperty("security.addprovider");
            }
        }
        try {
            // A provider that cannot be loaded is printed and skipped, and setup continues.
            Security.addProvider((Provider) Class.forName(providerk).newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // port must be non-null here, since System.setProperty rejects a null value.
        if (proxy != null) {
            System.setProperty("socksProxyHost", proxy);
            System.setProperty("socksProxyPort", port);
        }
    }
    /**
     * Precondition: url is well formed, else the URL constructor throws. Synchronized because it
     * edits the JVM-wide system properties, which affect every connection opened afterwards.
     */
    private static synchronized java.net.URLConnection
        MYopenConnection(String url, String proxy, String port, String skip)
        throws Exception {

        boolean bypass = false;

        URL u = new URL(url);
        Properties props = System.getProperties();

        if (skip != null) {
            StringTokenizer st = new StringTokenizer(skip, ",");

            // hosts starting with one of the listed prefixes bypass the proxy
            String host = u.getHost();
            String tok;

            while (st.hasMoreTokens()) {
                tok = st.nextToken();
                // Case-sensitive prefix match on the host, e.g. skip lab,intra bypasses
                // lab7.example but not Lab7.example.
                if (tok != null && host.regionMatches(false, 0, tok, 0, tok.length())) {
                    bypass = true;
                    break;
                }
            }
            if (bypass == true) {
                // Bypass clears the SOCKS settings for the whole process, not only for this
                // connection.
                props.put("socksProxySet", "false");
                props.remove("socksProxyHost");
                props.remove("socksProxyPort");
                System.setProperties(props);
            } else {
                // With no prefix match and no proxy, the properties are left as they were.
                if (proxy != null) {
                    props.remove("socksProxyHost");
                    props.remove("socksProxyPort");
                    props.put("socksProxySet", "true");
                    props.put("socksProxyHost", proxy);
                    props.put("socksProxyPort", port);
                    System.setProperties(props);
                }
            }
        } else if (proxy != null) {
            props.remove("socksProxyHost");
            props.remove("socksProxyPort");
            props.put("socksProxySet", "true");
            props.put("socksProxyHost", proxy);
            props.put("socksProxyPort", port);
            System.setProperties(props);
        }

        // openConnection does not connect yet, so the caller can still set request headers.
        return u.openConnection();
    }
    // **********************************************************************
    // the utility gets an URL and optionally translates it
    // Return URL content in Certain Language
    // The resolveSource is used for resolving relative links in the original content.
    // It is possible to use a firewall proxy with this utility, just fill up the proxy and port number.
    // For example:     proxy="socks.example" port="1080"
    // if no proxy set or available, then set proxy=null and port=null
    // *********************************************************************
    public static String geturl(String URLName, String header, String urlpath, String protocolhost,
            String host, String lang, String tochar, boolean learnmore, String resolveSource,
            String proxy, String port, String translate_options) {
        // Result holder; it stays empty if anything fails before decoding, and is returned as is
        // after the catch.
        String line = "";
        byte[] message = new byte[4096];
        int outcode=0;

        setprop(proxy, port);
        // An empty or absent WTS_BYPASSPROXY means no bypass list, so the plain path relies on
        // whatever setprop put in the system properties.
        String ret = LTsupport.getwts().getProperty("WTS_BYPASSPROXY");
        URLConnection myconn;
        try {
            // make connection
            if (ret == null || ret.length() == 0) {
                URL yahoo = new URL(URLName);
                myconn = yahoo.openConnection();
            } else {
                myconn = MYopenConnection(URLName, proxy, port, ret);
            }
            // add extra header
            myconn.setRequestProperty("user-agent", "Mozilla/4.0");
            if (header != null) {
                // Header text is split into lines and each line needs a colon, e.g. Accept:
                // text/html sets Accept; trim also removes a trailing carriage return.
                StringTokenizer st = new StringTokenizer(header,"\n");
                String stm = null;
                while(st.hasMoreTokens()) {
                    stm = st.nextToken();
                    int id = 0;
                    if ((id=stm.indexOf(":")) == -1) {continue;}
                    myconn.setRequestProperty(stm.substring(0,id).trim(),stm.substring(id+1).trim());
                }
            }
            // get response
            DataInputStream in = new DataInputStream(
            myconn.getInputStream()
            );
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            // Reads in chunks of up to 4096 bytes until end of stream; outcode is the count read
            // each time.
            while ((outcode = in.read(message))  != -1) {
                content.write(message, 0, outcode);
            }
            in.close();
            // tochar names the charset; an unknown name throws and lands in the catch with line
            // still empty.
            line = content.toString(tochar);

            // An empty body gives null rather than an empty string.
            if (line.length() == 0) {
                return null;
            }

            // Links are resolved before translation, so the translated text is the resolved one.
            if (learnmore == true) {
                line = LTdemand.resolveLinks(line, urlpath, protocolhost, lang, learnmore, resolveSource);
            }

            // continue translation
            int s = -1;
            // Drops anything from the first colon on, e.g. ende:x becomes ende.
            if((s=lang.indexOf(':'))!=-1) { lang = lang.substring(0,s); }
            LTinterface jlt = LTengine.GetService(host,lang);
            // With no engine the fetched text is returned untranslated.
            if (jlt != null) {
                String opt = "*format=html ";
                // Extra options follow the HTML format option after its trailing space.
                if(translate_options!=null) opt = opt + translate_options;
                Object handle = jlt.jltBeginTranslation(opt);
                if (handle != null) {
                        try {
                            line = jlt.jltTranslate(handle, line);
                        } finally {
                            // Runs even when translation throws; line then keeps the untranslated
                            // text.
                            jlt.jltEndTranslation(handle);
                        }
                }
            }

        } catch (Throwable e) { e.printStackTrace(); }
        return line;
    }
    /**
     * Command-line test: needs eight arguments, and a proxy of 0 means no proxy; header,
     * resolveSource and translation options are passed as null, and learnmore as true.
     */
    public static void main(String args[]) {
        String proxy;
        String port;

        String test = "Content-type: text/html\r\n\r\nFailured";
        if (args.length < 8) {
        System.out.println("For testing :");
        System.out.println("java com.ibm.lt.LTgeturl {url} {urlrelative} {urldomain} {host} {lang} {source} {proxyhost} {proxyport}");
        System.out.println("eg:");
        System.out.println("java com.ibm.lt.LTgeturl http://intranet.example http://intranet.example demand 127.0.0.1 ende ISO8859-1 socks.example 1080");
        System.out.println("eg:");
        System.out.println("java com.ibm.lt.LTgeturl http://intranet.example http://intranet.example demand 127.0.0.1 ende ISO8859-1 0 0");

          System.exit(0);
        }
        proxy = args[6];
        port = args[7];
        if (proxy.equals("0")) {
            proxy = null;
            port = null;
        }

        test = LTgeturl.geturl(args[0],null,args[1],args[2],args[3],args[4],args[5],true,null,proxy,port,null);
        System.out.println(test);
    }
}
