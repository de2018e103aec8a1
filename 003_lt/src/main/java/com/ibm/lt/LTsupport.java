/*
 * Shared support for the LT server: message texts, leveled logging, configuration loading and RMI
 * socket factory setup. Message texts live in nls, filled with English defaults by setdefault and
 * then overridden by a locale resource bundle. print writes to the console and, at high verbosity,
 * appends to an HTML log file. findWTSproperties and loadwts locate wts.properties and copy its
 * entries into system properties, while getwts loads it lazily and createFactory installs an RMI
 * socket factory once. getnls and print's error path read nls, so nlsproperties must run before
 * them; loadwts, and through it getwts and createFactory, ensures this.
 */
package com.ibm.lt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.rmi.server.RMISocketFactory;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class LTsupport {

  /**
   * nls stays null until nlsproperties runs, and wts stays null until loadwts runs.
   */
  private static Properties nls = null;
  private static Properties wts = null;

  private static final int LOGGING = 4;
  /**
   * Becomes true once a socket factory is installed, after which createFactory returns true
   * without doing anything.
   */
  private static boolean factory = false;

  
  /**
   * print and printStackTrace drop levels above this value; at 4 or more, print also appends to
   * the log file.
   */
  public static int verboseValue = 1;

    // general options
  	public static final String users				= "users";
  	/**
  	 * These values are the keys into nls, and setdefault gives each one an English text.
  	 */
  	public static final String registryport   = "registryport";
  	public static final String trans			= "trans";
  	public static final String path			    = "path";
  	public static final String options		    = "options";
  	public static final String SocketFactory  = "socketfactory";
  	public static final String save			    = "save";
  	public static final String cancel		    = "cancel";

  	public static final String msgopt			  = "msgopt";
  	public static final String nomsg		    = "nomsg";
  	public static final String infomsg		    = "infomsg";
  	public static final String warnmsg		    = "warnmsg";
  	public static final String errmsg		    = "errmsg";
  	public static final String logmsg		    = "logmsg";
  	public static final String debugmsg		    = "debugmsg";
    
    public static final String dlgExit      = "dlgExit";
    public static final String dlgTitle     = "dlgTitle";    
    public static final String statusNot    = "statusNot";
    public static final String statusStarting = "statusStarting";
    public static final String statusStarted  = "statusStarted";
    public static final String statusStop   = "statusStop";
    public static final String serverStop   = "serverStop";
    public static final String serverStart  = "serverStart";
    public static final String propertiesEdit = "propertiesEdit";
    	// dictionary option
  	public static final String encn		    ="encn";
  	/**
  	 * Keys for the translation-direction labels, for example ende maps to "English to German
  	 * (ende)".
  	 */
  	public static final String ende			="ende";
  	public static final String enes			="enes";
  	public static final String enfr			="enfr";
  	public static final String enit			="enit";
  	public static final String enjp			="enjp";
  	public static final String enkr			="enkr";
  	public static final String entw			="entw";
    public static final String enbp			="enbp";

  	public static final String bpen		    ="bpen";
  	public static final String deen			="deen";
  	public static final String esen			="esen";
  	public static final String fren			="fren";
  	public static final String iten			="iten";
  	public static final String cnen			="cnen";
  	public static final String twen			="twen";
  	public static final String jpen			="jpen";
  	public static final String kren			="kren";

    public static final String hoverServer  = "hoverServer";
    public static final String hoverProp    = "hoverProp";

    // error messages
    public static final String E3000 = "E3000";
    public static final String E3001 = "E3001";
    public static final String E3002 = "E3002";
    public static final String E3003 = "E3003";
    public static final String E3004 = "E3004";
    public static final String E3005 = "E3005";
    public static final String E3005R= "E3005R";
    public static final String E3006 = "E3006";
    public static final String E3007 = "E3007";
    public static final String E3008 = "E3008";
    public static final String E3009 = "E3009";

    // informational messages
    public static final String I1000 = "I1000";
    public static final String I1001 = "I1001";
    public static final String I1002 = "I1002";
    public static final String I1003 = "I1003";
    public static final String I1004 = "I1004";
    public static final String I1005 = "I1005";
    public static final String I1006 = "I1006";
    public static final String I1007 = "I1007";
    public static final String I1008 = "I1008";
    public static final String I1009 = "I1009";

    // warning messages
    public static final String W2000 = "W2000";
    public static final String W2001 = "W2001";
    public static final String W2002 = "W2002";
    public static final String W2002R="W2002R";
    public static final String W2003 = "W2003";


  /**
   * Requires nls to exist. nlsproperties calls this before reading the bundle, so bundle entries
   * with the same key replace these defaults.
   */
  public static void setdefault() {
    // default, use when nls file(s) not loaded
    nls.put(users, "Simultaneous users:");
  	nls.put(registryport, "Registry Port:");
  	nls.put(trans, "Translation:");
  	nls.put(path, "Path:");
  	nls.put(options, "Options:");
  	nls.put(SocketFactory, "SocketFactory:");
  	nls.put(save, "Save");
  	nls.put(cancel, "Cancel");
  	nls.put(msgopt,		"Messaging options:");
  	nls.put(nomsg,		"No messages");
  	nls.put(infomsg,		"Information messages");
  	nls.put(warnmsg,		"Add Warning messages");
  	nls.put(errmsg,		"Add Error messages");
  	nls.put(logmsg,		"Add logging");
  	nls.put(debugmsg,		"Add service trace");
    nls.put(dlgExit,  	"Exit Server!");
    nls.put(dlgTitle,	"Server dialog");    
    nls.put(statusNot,    "The server is not started.");
    nls.put(statusStarting,     "The server is starting.......");
    nls.put(statusStarted,     "....The server is started.");
    nls.put(statusStop,    "The server is stopped.");
    nls.put(serverStop,    "stop");
    nls.put(serverStart,    "start");
    nls.put(propertiesEdit,  "edit properties");    
  	nls.put(enbp,	"English to BPortuguese (enbp)");
    nls.put(encn,	"English to SChinese (encn)");
    nls.put(ende,   "English to German (ende)");
    nls.put(enes,   "English to Spanish (enes)");
    nls.put(enfr,   "English to French (enfr)");
    nls.put(enit,   "English to Italian (enit)");
    nls.put(enjp,   "English to Japan (enjp)");
    nls.put(enkr,   "English to Korean (enkr)");
    nls.put(entw,   "English to TChinese (entw)");
  	nls.put(bpen,	"BPortuguese to English (bpen)");
  	nls.put(cnen,	"SChinesee to English (cnen)");
    nls.put(deen,   "German to English (deen)");
    nls.put(esen,   "Spanish to English (esen)");
    nls.put(fren,   "French to English (fren)");
    nls.put(iten,   "Italian to English (iten)");
    nls.put(jpen,   "Japanese to English (jpen)");
    nls.put(kren,   "Korean to English (kren)");
    nls.put(twen,   "TChinese to English (twen)");
    nls.put(hoverServer,  "Press with mouse pointer to stop or start the server.");
    nls.put(hoverProp,  "Press with mouse pointer to set server properties.");
    nls.put(E3000,  "E3000: rmiregistry Server Exception: WTS \n possible reason rmiregistry does not have classpath to stubs or language class files?");
    nls.put(E3001,  "E3001: ConnectionException:\nPossible reason rmiregistry not running or rmiregistry does not\nhave classpath to stubs or language class files?");
    nls.put(E3002,  "E3002: no languages loaded use IBMwts.verbose=3 to trace");
    nls.put(E3003,  "E3003: Server not Started, please close this application.");
    nls.put(E3004,  "E3004: rmiregistry not Started.");
    nls.put(E3005,  "E3005: Init failed for language engine: ");
    nls.put(E3005R, "Possible reason is that the lexicon path is not set in the properties file.");
    nls.put(E3006,  "E3006: RMI socket failure attemp re-creation");
    nls.put(E3007,  "E3007: cannot open log file ./wtsserverlog.html");
    nls.put(E3008,  "E3008: Access denied, cannot save properties.");
    nls.put(E3009,  "E3009: RMISocketFactory failed.");
    nls.put(I1000,  "I1000: Created object: ");
    nls.put(I1001,  "I1001: ****Started Server*****");
    nls.put(I1002,  "I1002: Options properties file not Found, using defaults.\n");
    nls.put(I1003,  "I1003: ****starting....");
    nls.put(I1004,  "I1004: ****Stopped server****");
    nls.put(I1005,  "I1005: Options ");
    nls.put(I1006,  "I1006: RMISocketFactory ");
    nls.put(I1007,  "I1007: To complete Dictionary Configuration, you must exit WTS and then restart WTS.");
    nls.put(I1008,  "I1008: Protocol changed, you must exit WTS and then restart WTS.");
    nls.put(I1009,  "I1009: To complete SocketFactory Configuration, you must exit WTS and then restart WTS.");
    nls.put(W2000,  "W2000: LTrmi loading of class failed:");
    nls.put(W2001,  "W2001: Unsatified link error:\nNo shared library in path found\nObject not available: ");
    nls.put(W2002,  "W2002: Exception Object not available: ");
    nls.put(W2002R, "possible stubs not found for RMI");
    nls.put(W2003,  "W2003: Unsatified link error:\nNo shared library in path used by rmiregistry\nObject class not available: ");
  }


  /**
   * Runs only once, because later calls see a non-null nls. If the bundle cannot be loaded, the
   * exception is reported and the defaults, plus any keys already copied, remain in use.
   */
  public static void  nlsproperties() {

    if ( nls != null ) return;

    nls = new Properties();
    setdefault();

    try {

      Locale local = Locale.getDefault();

      ResourceBundle rb = ResourceBundle.getBundle("com.ibm.lt.properties/wtsnls",local);
      Enumeration e = rb.getKeys();
      while(e.hasMoreElements()) {
        String key = (String) e.nextElement();
        nls.put(key, rb.getString(key) );
      }
      return;
    }
    catch (Exception e) {
      System.err.println("Exception to load nlsproperties");
      e.printStackTrace();
    }
  }


  public static void printStackTrace( int verb, Throwable e) {
    if (verb > verboseValue) return;
    e.printStackTrace();
  }

  /**
   * Falls back to the key itself, so a name with no text, such as "X", returns "X".
   */
  public static String  getnls(String name) {
    String s = (String)nls.get(name);
    if (s == null) return name;
    return s;
  }

  /**
   * SimpleDateFormat is not thread-safe, which is why print formats under a lock on this instance;
   * the result is a bracketed timestamp with milliseconds and zone.
   */
  private static SimpleDateFormat timeFormat = new SimpleDateFormat ("'['yyyy-MM-dd HH:mm:ss:SSS z']'");

   /**
    * The console receives the message without a timestamp; only the log-file copy is prefixed with
    * the time.
    */
   public static void  print(int verb, String data) {
     if (verb > verboseValue) return;
     System.out.println(data);
     synchronized (timeFormat) {
       data = timeFormat.format(new Date())+" "+ data;
     }

    if (verboseValue >= 4) {
      OutputStreamWriter log = null;

      FileOutputStream aFile = null;
      try {
        File logfile = new File("./wtsserverlog.html");
        boolean logExists = true;
        if (logfile.exists()) {
          // A log over 250000 bytes is reopened without append, which truncates it; otherwise each
          // message is appended, ending with "<br>\n".
          if (logfile.length() > 250000) {  // 250 KBytes log file, start over
             logExists = false;
          }
        }
        if (logExists == false) {
           aFile = new FileOutputStream("./wtsserverlog.html");
        }
        else {
           aFile = new FileOutputStream("./wtsserverlog.html", true);
        }

        log = new OutputStreamWriter(aFile, "utf-8");
        data = data + "<br>\n";
        log.write(data, 0, data.length());
        log.close();
        aFile.close();
      }
      catch (Exception e) {
        System.out.println(LTsupport.getnls(E3007));;
      }
    }
  }

  /**
   * Splits the class path on the platform separator and takes the first entry containing
   * "wts.jar": for "/opt/lib/wts.jar" the result is "/opt/lib/wts.properties". With no such entry,
   * the relative name "wts.properties" is returned.
   */
  public static String findWTSproperties() {
     String file = "wts.properties";

    // use java.class.path , find wts.jar and use that position
     String jc = System.getProperty("java.class.path");
     String ps = System.getProperty("path.separator");
     StringTokenizer st;
     // Separators are first rewritten to '*' and then tokenized; any separator other than ';' is
     // handled as ':'.
     if (ps.equals(";")) {
       st = new StringTokenizer(jc.replace(';', '*'), "*");
     }
     else {
       st = new StringTokenizer(jc.replace(':', '*'), "*");
     }
     while (st.hasMoreTokens())
     {
       jc = st.nextToken();
       int ltrmiserverjar = jc.indexOf("wts.jar");
       if (ltrmiserverjar != -1) {
         jc = jc.substring(0, ltrmiserverjar);
         file = jc+"wts.properties";
         break;
       }
     }
     return file;
  }

  /**
   * Loads nls first, then searches for the file when none is given. Each call replaces wts with a
   * new Properties. A missing or unreadable file logs I1002 at level 1 and returns whatever was
   * loaded, possibly nothing. Every loaded entry is copied into the system properties with its
   * value trimmed, and per-key failures are skipped.
   */
  public static Properties  loadwts(String file) {
    nlsproperties();
    if (file == null)  {
       file = findWTSproperties();
    }
    wts = new Properties();
    try {
      FileInputStream wtsfile = new FileInputStream(file);
      try {
        wts.load(wtsfile);
      }
      finally {
        // Closing in finally releases the stream even when load throws.
        wtsfile.close();
      }
      // fill engine defaults into system
      Enumeration e = wts.keys();
      while (e.hasMoreElements()) {
          String key = (String) e.nextElement();
          try {
              String value = (String) wts.getProperty(key);
              System.setProperty(key, value.trim() ); // trim surrounding spaces
          }
          catch (Exception f) {	}
      }

    }
    catch (Exception e) {
      print(1, getnls(I1002));
    }
    return wts;
  }

  /**
   * Loads wts.properties only on the first call; later changes to the file are not picked up
   * unless loadwts is called directly.
   */
  public static Properties  getwts() {
    if (wts == null) {
        return loadwts(null);
    }
    return wts;
  }

  /**
   * Synchronized so that concurrent callers cannot both install a factory. Boolean.valueOf accepts
   * only "true", ignoring case, so any other supportfirewall value counts as false. With neither
   * key set it returns false.
   */
  public static synchronized boolean  createFactory( ) {
    if (factory) return true; // create only one createFactory()
    Properties wts = getwts();
    String factoryName = (String) wts.get("IBMwts.socketfactory");
    String spFirewall = (String) wts.get("IBMwts.supportfirewall");
    

    boolean supportFirewall = spFirewall == null ? false : Boolean.valueOf(spFirewall.trim()).booleanValue();

    if ( factoryName == null && supportFirewall == false ) return false;

    // When supportfirewall is true the factory name is never examined, so it may be absent; the
    // WTSRMISocketFactory name also selects the built-in class.
    if ( supportFirewall == true || factoryName.trim().equals("com.ibm.lt.WTSRMISocketFactory")) {
      try {
        RMISocketFactory sFactory = new WTSRMISocketFactory();
        RMISocketFactory.setSocketFactory(sFactory);
        factory = true;
        return true;
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    else {
      try {
        // Any other name is loaded by reflection and must be an RMISocketFactory with a
        // no-argument constructor.
        Class factoryClass = Class.forName(factoryName);
        RMISocketFactory sFactory = (RMISocketFactory)factoryClass.newInstance();
        RMISocketFactory.setSocketFactory(sFactory);
        print(1, getnls(I1006)+" "+factoryName);
        factory = true;
        return true;
      }
      catch (Exception e) {
        // Any failure, including setSocketFactory rejecting a second factory in the same JVM,
        // prints the trace and leaves factory false, so a later call tries again.
        e.printStackTrace();
      }
    }
    return false;
  }

}
