/*
 * Reads a properties file, sets up shared state (monitor, remoting protocol, registry port), and
 * publishes translation services. It can use JRMP through java.rmi.Naming or IIOP through a JNDI
 * context. The intended order is: startregistry creates or starts the naming service, then
 * StartServer parses options, builds the single server instance and calls start(). start binds the
 * server wrapper under LTserver and one translator per language code. reconcileProviders merges
 * the built-in codes with the Provider entries from the properties. StopServer undoes what start
 * recorded in remoteObjects, and main either relaunches itself as a child process forever (with
 * -f) or runs the server in-process and then sleeps.
 */
package com.ibm.lt;

import java.io.InputStream;
import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIFailureHandler;
import java.rmi.server.RMISocketFactory;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;

/**
* This is the RMI server for the WebSphere Translation Server.
*
* This provider parses a service request from the wts.properties file.
* It will start a rmiregistry if one is not already running,
* then it instanciates LTserver. 
* 
* It then will rebind using LTserver				
* Finally, each service request (e.g. LTdeen) is registered with RMI. 
*
*/
public class LTserver implements RMIFailureHandler
{
	
   /**
    * LTserver() is a constructor, "PRIVATE" so that no one can simply
    * instanciate it.
    *
    * LTserver.start() will invoke the rebind,
	*/
	final static int UNKNOWN	= 1;	
	final static int JRMIP  	= 2;	// this is JDK RMI, native
	/**
	 * Selected only when IBMwts.protocol is exactly IIOP; any other value, or none, leaves JRMIP.
	 */
	final static int IIOP   	= 3;

	/**
	 * Created by the first parseOptions and reused; later parses only change its lease and limit,
	 * and StopServer sets both to zero.
	 */
	public static LTmonitor monitor = null;


	static String copyright =	"Copyright Example Vendor (C) All Rights Reserved 2000,2001";
	static String	 author =	"Alex Sample";
    
    	static String	registryport = null;
	/**
	 * JNDI context created lazily by getContext and used for IIOP lookups and binds; stays null if
	 * construction fails.
	 */
	static Context 		ic = null;
	/**
	 * Rewritten by parseOptions and setprotocol from IBMwts.protocol; every name-building, bind
	 * and unbind call reads it, so it must be set before those run.
	 */
	static int 			protocol = JRMIP;
    	/**
    	 * The single server instance, set by the constructors and cleared by start when binding
    	 * LTserver fails; StopServer returns early while it is null.
    	 */
    	static LTserver	lt = null;
    	/**
    	 * Protocol-specific remote wrapper bound as LTserver; left null when protocol matches
    	 * neither constructor case.
    	 */
    	static LTserverInterface lti = null;
	static RMISecurityManager srmi = null;

	/**
	 * Non-null once startRMIregistry has created a registry, which makes later calls return at
	 * once instead of creating a second one.
	 */
	private static Registry registry = null;
	
  	/**
  	 * Parallel to langs: holds each translator that was bound, and null where the probe or binding
  	 * failed, so StopServer unbinds only live entries.
  	 */
  	private LTinterface	[]remoteObjects;

/*
 *	This is what you send to the node
 */
	public String	services = "";
	
	/**
	 * Returns the space-separated codes bound by the last start, with a trailing space, e.g. "ende
	 * esen ".
	 */
	public String	getServices() {
	   return services;
	}

	/**
	 * Client-side query: looks up the LTserver object on node under the configured protocol and,
	 * for the keyword services, returns its language list; the remote lookup happens even when the
	 * keyword is unknown.
	 */
	public static String Information(String node,String keyword) throws Exception {


	   LTsupport.createFactory();
	   Object obj  = null;

		setprotocol();
		LTserverInterface serv = (LTserverInterface)lookup(makename(node,"LTserver"));

		if( keyword.equals("services") ) {
		   return serv.getServices();
		}
		else {
			return "unknown keyword";
		}
	}

   /**
    * RMIFailureHandler callback: logs at level 3 and returns false, which tells RMI not to retry
    * creating the server socket.
    */
   public boolean failure(Exception e)
   {
		LTsupport.print(3,"Socket Failure called by com.ibm.LTserver for WTS");
		return false;
   }	


/**
 * Filled by parseOptions; reconcileProviders and getProperties read it, so parseOptions must run
 * before start.
 */
private static Properties options = null;
/**
 * Built by reconcileProviders; langs[i] is a language code and langsClass[i] the class name passed
 * to makeService for it.
 */
private static String langs[] = null;
private static String langsClass[];
/**
 * Built-in codes, each mapped to the class com.ibm.lt.LT plus the code (ende gives
 * com.ibm.lt.LTende); also used to tell which Provider entries are new codes.
 */
private static String basiclangs[] = {
	"enbp",			
	"encn",			
	"ende",			// English --> German
	"enes",			// English --> Spanish
	"enfr",			
	"enit",			
	"enjp",			
	"enkr",			
	"entw",			// English --> Traditional Chinese
	"bpen",			// Brazil Portuguse -> English
	"cnen",			
	"deen",			// --> English
	"esen",
	"fren",
	"iten",
	"jpen",
	"kren",
	"twen",
	"none" 			// dummy place holder
};


/**
 * Loads the properties and pushes them into shared state: verbose level, registry port, monitor
 * lease and limit, and protocol. A value that fails to parse as a number keeps its default without
 * any message.
 */
public static void parseOptions(String wtsoptions)
{
	int timeout;
	String value;

	options = LTsupport.loadwts(wtsoptions);
	value = (String)options.get("IBMwts.verbose");
	if( value != null ) {
		try {
		    LTsupport.verboseValue = Integer.parseInt(value);
		} catch(Exception e) {}
	}

	value = (String)options.get("IBMwts.limit");
	// Default limit when IBMwts.limit is missing or not numeric.
	int limit = 10;

	if( value != null ) {
		try {
			limit = Integer.parseInt(value);
		} catch(Exception e) {}
	}

	value = (String)options.get("IBMwts.registryport");
	if( value != null ) {
		registryport = value.trim();
		if( registryport.length() == 0 ) { registryport = null; }
	}

     	LTsupport.print(1, "IBMwts.limit: "+limit);

	value = (String)options.get("IBMwts.lease");
	// Lease is given in seconds and handed to the monitor in milliseconds, e.g. the default 7
	// becomes 7000.
	timeout = 7;	// default is 7

	if( value != null ) {
		try {
			timeout = Integer.parseInt(value);
		} catch(Exception e) {}
	}

	// The first call creates the monitor; later calls, such as the one inside StartServer after
	// main has already parsed, reconfigure the same instance.
	if( monitor == null ) {
		monitor = new LTmonitor(timeout*1000,limit);
	}
	else {
		monitor.setProperties(timeout*1000,limit);
	}

	value = (String)options.get("IBMwts.protocol");
	// Reset before checking so that reparsing without the key returns to JRMIP.
	protocol = JRMIP;
	if( value != null ) {
	   if( value.equals("IIOP") ) {
		protocol = IIOP;
	   }
	}


}

////////////////////////////////////////////////////////
//--- This class can be instaniated only via this method.
///////////////////////////////////////////////////////

	private static LTserver	getLTserver(String wtsoptions) throws RemoteException
	{
	
		// Local variable that shadows the static lt; the constructor sets the static one itself.
		LTserver	lt = null;
		// Options must be parsed first because the constructors choose their wrapper from
		// protocol.
		parseOptions(wtsoptions);
		LTsupport.createFactory();
		
		// Optional socket factory class; if it cannot be loaded or instantiated (it needs a public
		// no-argument constructor), the default-socket constructor is used instead.
		String factoryName = (String)LTsupport.getwts().get("IBMwts.socketfactory");
		if( factoryName == null ) {
		   lt = new LTserver(wtsoptions);
		}
		else {
		   try {
		       RMISocketFactory rmisf =(RMISocketFactory)Class.forName(factoryName).newInstance();
			lt = new LTserver(wtsoptions,rmisf);
	          }
		   catch(Exception e) {
			lt = new LTserver(wtsoptions);
		  }
		}
	
		return lt;
	}
	
	/**
	 * Registers itself as the static lt and wraps itself in a protocol-specific remote object that
	 * uses the given socket factory; with an unknown protocol lti stays null.
	 */
	private LTserver(String wtsoptions,RMISocketFactory rmisf) throws RemoteException
	{

		lt = this;
		switch(protocol) {

		  case JRMIP:
				lti = new LTserverrmi(this,rmisf);
				break;

		  case IIOP:
				lti = new LTserveriiop(this,rmisf);
				break;

		  default:
				break;
		}
	
	}

	/**
	 * Same as the factory constructor but with default sockets.
	 */
	private LTserver(String wtsoptions) throws RemoteException
	{

		lt = this;
		switch(protocol) {

		  case JRMIP:
				lti = new LTserverrmi(this);
				break;

		  case IIOP:
				lti = new LTserveriiop(this);
				break;

		  default:
				break;
		}
	
	}
// This is where the "Provider" lines are brought into the system.
	private void reconcileProviders()
	{
	int j, k, n;

	// n starts at the built-in count and gains one for each Provider code that is not built in, so
	// the arrays fit built-ins plus new codes.
	n = basiclangs.length;

	Vector nonstandardlangs = new Vector();
	Vector nonstandardclass = new Vector();

	Enumeration eproperties = options.keys();
	while(eproperties.hasMoreElements()) {
		String key = (String)eproperties.nextElement();
		// Only keys of the form Provider.<code> name a class; the .path and .options keys carry
		// settings that getProperties reads instead.
		if( !key.startsWith("Provider.") ) { continue; }
		if( key.endsWith(".path") || key.endsWith(".options") ) { continue; }
		String lang = key.substring(9);	// skip the "Provider."

		// E.g. with 19 built-ins, Provider.ende leaves n at 19 (override) while Provider.nlen
		// raises it to 20 (new code).
		n++;
		for(k=0;k < basiclangs.length;k++) {
		   if( basiclangs[k].equals(lang) ) { n--; break; }
		}

		// Every provider entry is saved, including overrides of built-in codes.
		nonstandardlangs.addElement(lang);		// save the language
		nonstandardclass.addElement(options.get(key));// save the class
	}

	langs = new String[n];
	langsClass = new String[n];
	n = 0;
	// Built-ins go first with their default class names, so overrides below can find them.
	for(j=0;j < basiclangs.length;j++) {		// do the BASIC languages
	   langs[n] = basiclangs[j];
	   langsClass[n++] = "com.ibm.lt.LT"+basiclangs[j];
	}

	// now do the new non-standard languages
	   for(j=0;j < nonstandardlangs.size();j++) {
		// Searches the filled slots; on a match the slot k is overwritten and n is decremented
		// then re-incremented, so Provider.ende=X replaces langsClass[2] in place; with no match k
		// equals n and the code is appended.
		for(k=0;k < n;k++) {
		   if( langs[k].equals((String)nonstandardlangs.elementAt(j)) ) { n--; break; } 
		}

		langs[k] = (String)nonstandardlangs.elementAt(j);
		langsClass[k] = (String)nonstandardclass.elementAt(j);
	   n++;
	   }

	}

	/**
	 * Collects settings for one code from IBM<code>.path/.options, then
	 * Provider.<code>.path/.options; a path becomes "*path=<value> " and options are appended as
	 * written. E.g. Provider.nlen.path=/x with Provider.nlen.options=-a gives "*path=/x -a"; with
	 * nothing set it returns an empty string.
	 */
	private String getProperties(String value)
	{
		String properties = "";
		String str;		
		str = (String)options.get("IBM"+value+".path");
		if( str != null ) { properties += "*path="+str+" "; } 
		str = (String)options.get("IBM"+value+".options");
		if( str != null ) { properties += str; }

		   str = (String)options.get("Provider."+value+".path");
		   if( str != null ) { properties += "*path="+str+" "; } 
		   str = (String)options.get("Provider."+value+".options");
		   if( str != null ) { properties += str; }

		return properties;
	}

	/**
	 * Same rule as parseOptions, but reads LTsupport.getwts() instead of options, so callers that
	 * never parsed still pick the configured protocol.
	 */
	private static void setprotocol()
	{
	String	str = (String)LTsupport.getwts().get("IBMwts.protocol");
		protocol = JRMIP;
		if( str != null ) {
		   if( str.equals("IIOP") ) {
			protocol = IIOP;
		   }
		}
	}

	public static String makename(String node,String rname)
	{
	String protocolstr = "rmi:";

		setprotocol();

		if( protocol == IIOP ) {
			protocolstr = "iiop:";
		}

		return protocolstr+"//"+node+"/"+rname;
	}

	/**
	 * Dispatches on the name's prefix rather than on protocol: iiop: names go through the JNDI
	 * context, all others through java.rmi.Naming.
	 */
	public static Object lookup(String name) throws Exception
	{
	Object obj;

		if( name.startsWith("iiop:") ) {
		   obj = getContext().lookup(name);
		}
		else {
		   obj = Naming.lookup(name);
		}		   
		return obj;
	}

	private static String mname(String registryname)
	{
		if( registryport != null ) {
		   return makename("127.0.0.1:"+registryport,registryname);
		}
		return makename("",registryname);
	}

  /**
   * Synchronized so concurrent callers share one InitialContext; if construction throws, null is
   * returned and the next call tries again.
   */
  public static synchronized Context getContext()
  {
  

	if( ic == null ) {
		try {
			 ic = new InitialContext();
			 return ic;
		} catch(Exception e) {  }
	}

    	return ic;
   }


	private LTinterface iiopService(String langService,String properties,LTmonitorInterface lmi,int verboseValue) throws RemoteException
	{
		return new LTiiop(langService,properties,lmi,verboseValue);
	}
	
	/**
	 * Applies the same optional socket-factory rule as getLTserver, separately for each
	 * translator.
	 */
	private LTinterface rmiService(String langService,String properties,LTmonitorInterface lmi,int verboseValue) throws RemoteException
	{
	
		String factoryName = (String)LTsupport.getwts().get("IBMwts.socketfactory");
		if( factoryName == null ) {
		   return new LTrmi(langService,properties,lmi,verboseValue);
		}
		else {
		   try {
		       RMISocketFactory rmisf =(RMISocketFactory)Class.forName(factoryName).newInstance();
			return new LTrmi(langService,properties,lmi,verboseValue,rmisf);
	          }
		   catch(Exception e) {
			return new LTrmi(langService,properties,lmi,verboseValue);
		  }
		}
		
	
	}

	/**
	 * Any protocol other than IIOP, including UNKNOWN, yields an RMI translator.
	 */
	private LTinterface makeService(String langService,String properties,LTmonitorInterface lmi,int verboseValue) throws RemoteException
	{
		switch(protocol) {
		  default:
			return rmiService(langService,properties,lmi,verboseValue);

		  case IIOP:
			return iiopService(langService,properties,lmi,verboseValue);

		}
	}

	/**
	 * Removes a name through the mechanism for the current protocol; other protocol values do
	 * nothing.
	 */
	public static void unbind(String name) throws Exception
	{
		switch(protocol) {
		  case JRMIP:
			Naming.unbind(name);
			break;
		  case IIOP:
			ic.unbind(name);
			break;
		  default:
			break;
		
		}

	}

	/**
	 * Replaces any existing binding under name; for JRMIP the object must implement Remote or the
	 * cast throws.
	 */
	public static void rebind(String name,Object bindobj) throws Exception
	{
		 switch(protocol) {
			case JRMIP:
				Naming.rebind(name,(Remote)bindobj);
				break;

			case IIOP:
				Context ic = getContext();
				ic.rebind(name,bindobj);
				break;

			default:
				break;
		  }

	}

    /**
     * Binds the server wrapper first and aborts with lt cleared if that fails. Then for each
     * language code it builds a translator, probes it with an empty begin/end pair, and binds it
     * only if the probe returned non-null. Returns true when at least one translator was bound.
     */
    public boolean start()
    {
    int imax = 0;
 	// Reset so a restart does not append to the previous list.
 	services = "";
	try {
		/*	must start the server for this to work */
		  	rebind(mname("LTserver"),lti);
	}
	catch(java.rmi.ConnectException e){
		lt = null;
		LTsupport.print(3,LTsupport.getnls("E3001"));
		return false;
  	}
	catch (Throwable e) {
		LTsupport.print(3,LTsupport.getnls("E3000"));
		LTsupport.printStackTrace(3,e);
		lt = null;
		return false;
  	}

   	// This is now after the LTserver binds are performed.
	reconcileProviders();

	// Sized after reconcileProviders so its indexes match langs and langsClass.
	remoteObjects = new LTinterface[langs.length];

	for( int j=0; j < langs.length; j++) {
		// Local name that shadows the registry field; it is the bound name, e.g. LTende.
		String registry = ("LT"+langs[j]);
	   	String properties = "";
		try {
			// Stays null unless binding succeeds, so StopServer skips this slot.
			remoteObjects[j] = null;		// used to do the unbind	
			properties = getProperties(langs[j]);
			LTinterface translator = makeService(langsClass[j],properties,monitor,LTsupport.verboseValue);

			Object oka = translator.jltBeginTranslation("");	// probe that the translator opens
			// A null probe result logs an error and skips binding; the loop continues with the
			// next code.
			if( oka == null ) {
				LTsupport.print(3,LTsupport.getnls("E3005")+" "+registry);
				LTsupport.print(3,LTsupport.getnls("E3005R"));
			}
			else {
				// The probe session is ended before binding so only the bound instance stays in
				// use.
				translator.jltEndTranslation(oka);

/*			just get one instance going FOR EACH LANGUAGE in */
	    		rebind(mname(registry),translator);

				remoteObjects[j] = translator;		// this way, we can unbind them
				imax++;
				// Only bound codes enter the list that getServices reports.
				services += langs[j]+" ";
				LTsupport.print(1,LTsupport.getnls("I1000")+" "+mname(registry));
				if( properties.trim().length() != 0 ) {
				    LTsupport.print(1,LTsupport.getnls("I1005")+" "+mname(registry)+": "+properties);
				}
			}

	   	}
		catch( java.rmi.ConnectException e ) {
			LTsupport.print(3,LTsupport.getnls("E3001"));
			return false;
		}
		catch( java.rmi.ServerException e ) {
			LTsupport.print(3,LTsupport.getnls("E3000"));
			LTsupport.printStackTrace(3,e);
			return false;
		}
		catch( java.lang.UnsatisfiedLinkError e ) {	// native library missing
			LTsupport.print(2, LTsupport.getnls("W2001")+ langsClass[j]);
			LTsupport.print(2,"");

		}
		catch(Throwable e){	
			LTsupport.print(2, LTsupport.getnls("W2002")+" "+langsClass[j]);
			LTsupport.print(2, LTsupport.getnls("W2002R"));
			LTsupport.printStackTrace(2,e);
		}
	}

	// With no translator bound, start reports failure even though LTserver itself is bound.
	if( imax == 0 ) {
		LTsupport.print(3,LTsupport.getnls("E3002"));
		return false;
	}

	LTsupport.print(1, LTsupport.getnls("I1001"));
	return true;
    }

    /**
     * Stops the monitor even when no server exists, then unbinds LTserver and each bound
     * translator, and finally stops the name-service helper. Errors for the server are ignored;
     * errors for a translator are printed and the loop goes on. Synchronized so concurrent stops
     * do not interleave.
     */
    public synchronized static void StopServer()
    {
	if( monitor != null ) {
	   monitor.setProperties(0L,0);	// make sure monitor is stopped
	}

	if( lt == null ) { return; }	// no server
	try {
			unbind(mname("LTserver"));
			((LTrmi)lti).unbind();		//unbind the LTserver
   		} catch(Throwable e1) {	}

	if( langs != null ) {
	   for(int j=0; j < langs.length; j++) {
		// Built the same way as in start, so the unbind targets the name that was bound.
		String registry = ("LT"+langs[j]);
		try {
		  if( lt.remoteObjects[j] != null ) {
			unbind(mname(registry));
     		        // After the name is removed, each translator's own unbind is called through
     		        // its protocol-specific type.
     		        switch(protocol) {
			  case JRMIP:
			   	((LTrmi)lt.remoteObjects[j]).unbind();
				break;
			  case IIOP:
			   	((LTiiop)lt.remoteObjects[j]).unbind();
				break;
			  default:
			   	;

		         }
		  }
		  // Cleared once the unbind succeeds, so a second StopServer skips this slot.
		  lt.remoteObjects[j] = null;
		}
		catch(Throwable e2) { e2.printStackTrace(); }
	  }
	}

	// Reached only when a server existed, and runs for either protocol.
	LTtnameserv.stop();

    }

    /**
     * Uses the first argument as the properties path, or null when there is none; a construction
     * error is printed and returns false, otherwise the result of start is returned.
     */
    public static boolean StartServer(String wtsprops[])
    {
	String wtsoptions = null;
	if( wtsprops.length > 0 ) {
	   wtsoptions = wtsprops[0];
	}

	LTserver	lts = null;

	try {
		lts = (LTserver)getLTserver(wtsoptions);
	} catch(Exception e) {
			System.err.println("Server not started TRACE below ");
			e.printStackTrace();
			return false;
	}

return lts.start();

}


    /** The registry port of the properties, trimmed; null when it is missing or blank. */
    private static String registryPort(Hashtable props) {
	String port = (String)props.get("IBMwts.registryport");
	if( port != null ) {
		port = port.trim();
		if( port.length() == 0 ) { port = null; }
	}
	return port;
    }

    /**
     * IIOP path: records the configured port in registryport so mname targets it, then starts the
     * name-service helper on that port; it always reports success.
     */
    private static boolean starttnameserv() {

	registryport = registryPort(LTsupport.getwts());

	LTtnameserv.start(registryport);
	return true;
    }

    /**
     * Chooses the naming service by protocol: IIOP starts the name-service helper, anything else
     * creates an RMI registry inside this JVM.
     */
    public static boolean startregistry() {
	setprotocol();
	switch(protocol) {
		case IIOP: 
			return starttnameserv();
		default:
			return startRMIregistry();
	}
   }

    private static boolean startRMIregistry() {
    int 	portNumber ;
    Hashtable	env;

	env = LTsupport.getwts();
	
	// Only one registry per JVM; a repeat call returns true without reading the port again.
	if ( registry != null ) { return true; }

	// Also updates the shared registryport so that later mname calls bind to this registry.
	registryport = registryPort(env);
	
	// A missing or non-numeric port falls back to 1099, the standard RMI registry port; "2000"
	// gives 2000, "abc" gives 1099.
	if( registryport == null ) { portNumber = 1099; }
	else {
		try { portNumber = Integer.parseInt(registryport); } catch(Exception e) {portNumber = 1099;}
	}

        try
        {
 
		// Unlike getLTserver, a factory that cannot be created ends with an error and false
		// instead of falling back to default sockets.
		String factoryName = (String)env.get("IBMwts.socketfactory");
		if( factoryName == null ) {
		   registry = LocateRegistry.createRegistry(portNumber);
		}
		else {
		 try {
		    RMISocketFactory rmisf = (RMISocketFactory)Class.forName(factoryName).newInstance();
	           registry = LocateRegistry.createRegistry(portNumber,rmisf,rmisf);
		 }
		 catch(Throwable e) {
		    LTsupport.print(3,LTsupport.getnls("E3009")); 
		    LTsupport.printStackTrace(3,e);
	           return false;
		 }
		}

		
        }
	catch(Exception e)
	{
		e.printStackTrace();
		LTsupport.print(3,LTsupport.getnls("E3004")); 
		LTsupport.printStackTrace(3,e);
           return false;
	}

    return true;
    }

  /**
   * With -f it loops forever, launching a child JVM that runs this class and echoing the child's
   * output, so the code after the loop runs only without -f. Otherwise it parses options, starts
   * the registry and the server, and keeps the process alive.
   */
  public static void main(String args[]) {
    String wtsargs = "";
    boolean ffollow = false;
    Process	p = null;

    DateFormat sdf = new SimpleDateFormat();

    for(int j=0; j < args.length; j++) {
	if( args[j].equalsIgnoreCase("-f") ) {
	   ffollow = true;
	}
	else {
 	   // The last argument that is not -f wins, e.g. "-f a.props" gives a.props.
 	   wtsargs = args[j];
	}
    }

//  ff - follow - special option to keep relaunching the server
//			whenever it exits.
//
    while( ffollow ) {
	try {

		// The child gets no -f, so it runs the server itself instead of looping; -ss1M sets its
		// thread stack size.
		String cmd = "java -ss1M com.ibm.lt.LTserver "+wtsargs;
 	   	System.out.println("["+sdf.format(new Date())+"] "+
			cmd);

 	    	p = Runtime.getRuntime().exec(cmd);

		// Stderr is drained on its own daemon thread so a full error pipe cannot stall the child
		// while this thread reads stdout.
		final InputStream err = p.getErrorStream();
		Thread errThread = new Thread() {
		    public void run() {
			try {
			    int ec;
			    while( (ec = err.read()) != -1 ) {
				System.err.print((char)ec);
			    }
			} catch( Exception e ) {}
			try { err.close(); } catch( Exception e ) {}
		    }
		};
		errThread.setDaemon(true);
		errThread.start();

 	   InputStream in = p.getInputStream();
	    try {

		    int cc;

		    // Reading until end of stream blocks until the child exits; the loop then starts a new
		    // child. Stdout is copied here; stderr is copied by a separate thread.
		    while( (cc = in.read()) != -1 ) {
			System.out.print((char)cc);
		    }
		}
		    catch( Exception e ) { e.printStackTrace(); }
		    finally {
			// Closing the streams in each iteration releases the finished child's pipes before the
			// next launch.
			try { in.close(); } catch( Exception e ) {}
			try { p.getOutputStream().close(); } catch( Exception e ) {}
		    }
		}
		catch (Exception e) {e.printStackTrace(); }
    } 


	// Called before any message text is looked up below.
	LTsupport.nlsproperties();

	String wtsprops[] = null;

	if( args.length > 0 ) {
	   wtsprops = new String[1];
	   wtsprops[0] = args[0];
	}

	if( wtsprops == null ) {
	   // StartServer parses again; the monitor created here is then reconfigured, not replaced.
	   parseOptions(null);	// just to accumulate the options 8-)
	}
	else {
	   parseOptions(wtsprops[0]);	// just to accumulate the options 8-)
	}

	// The result is not checked; if no registry is reachable, start fails at its first rebind and
	// main exits.
	if(!startregistry()){
	}

		if( StartServer(args) ) {
			// Sleeps forever so main does not return while the server is up.
			for(;;) {
		   		try {
					Thread.sleep(10 * 1000);	
		   		} catch(Exception e) {}
			}
		}

	    // Reached only when the server failed to start; the exit status is still 0.
	    System.exit(0);
  		
  	}

}
