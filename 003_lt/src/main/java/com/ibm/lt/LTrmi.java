/*
 * Exposes a translation engine, loaded by class name, as an RMI remote object and forwards each
 * call to it. With a monitor, jltBeginTranslation checks a limit and registers the new handle, and
 * each later per-handle call is wrapped between setlock(true) and setlock(false). The lock is also
 * released when the engine throws, and a failed lock is treated as an expired handle. Without a
 * monitor, calls go straight to the engine. The quick-translate methods open, use and end their
 * own session on the engine without involving the monitor.
 */
package com.ibm.lt;

import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.server.RMISocketFactory;
import java.rmi.server.UnicastRemoteObject;

public class LTrmi extends UnicastRemoteObject
		 implements LTtransport, 
			    java.rmi.server.RMIFailureHandler{

  /**
   * When null, no limit check, registration or handle locking is done and every call goes straight
   * to the engine.
   */
  LTmonitorInterface monitor=null;     // controller for RMI 
  LTinterface        engine;           // translation engine
  String             prop="";          // properties prefix passed to the engine
  int                verboseValue;     // extent of diagnostic messages
  /**
   * Starts true so that a failed engine load leaves jltBeginTranslation refusing sessions; it is
   * cleared only after the engine is instantiated.
   */
  boolean            detach=true;      // enable/disable LTrmi object

  /**
   * Loads the translation engine implementation.
   * @exception java.rmi.RemoteException if exporting the object fails.
   */
   public LTrmi(String impName, String properties, 
		LTmonitorInterface ctrl,  int verb) 
			     throws java.rmi.RemoteException {
      // The leading space lets jltBeginTranslation join this prefix and the per-session name, then
      // trim: with properties "" and name "x", "  x" becomes "x".
      prop = " "+properties;
      monitor = ctrl; verboseValue = verb;

      /* set the RMI failure handler */
      RMISocketFactory.setFailureHandler(this);
      // Load failures are only logged, leaving engine null and detach true, so jltBeginTranslation
      // throws W2002 and the other calls return null or 12.
      try {
	engine = (LTinterface) (Class.forName(impName).newInstance());
	detach = false;
      }
      catch (Exception e) {
	LTsupport.print(2,LTsupport.getnls("W2000")+" "+impName);
      }
      catch (java.lang.Throwable e) {
	LTsupport.print(2,LTsupport.getnls("W2003")+" "+impName);
      }
   }

  /**
   * Loads the translation engine implementation.
   *   use this constructor to specify RMISocketFactory for server
   * @exception java.rmi.RemoteException if exporting the object fails.
   */
   public LTrmi(String impName, String properties, 
		LTmonitorInterface ctrl,  int verb, RMISocketFactory socket) 
			     throws java.rmi.RemoteException {
	// Port 0 exports on an anonymous port, and the given factory supplies both client and server
	// sockets.
	super(0, socket, socket);
      prop = " "+properties;
      monitor = ctrl; verboseValue = verb;

      /* set the RMI failure handler */
      RMISocketFactory.setFailureHandler(this);
      try {
        engine = (LTinterface) (Class.forName(impName).newInstance());
        detach = false;
      }
      catch (Exception e) {
        LTsupport.print(2,LTsupport.getnls("W2000")+" "+impName);
      }
      catch (java.lang.Throwable e) {
        LTsupport.print(2,LTsupport.getnls("W2003")+" "+impName);
      }
   }

  /**
   * RMI failure handler
   */

   public boolean failure(java.lang.Exception e) {
      // Returning false tells the RMI runtime not to retry creating the server socket after the
      // failure is logged.
      LTsupport.print(3,LTsupport.getnls("E3006"));
      return false;
   }

   /**
    * Static and synchronized, so messages from all instances and threads are written one at a
    * time.
    */
   private static synchronized void print(int level, String text) {
    LTsupport.print(level, text);
   }

   private void trace(int level, String text) {
      // Levels above verboseValue are dropped: with verbose 2, a level 2 message prints but a
      // level 5 trace does not.
      if (level > verboseValue) 
	return;
      String outputText = text;
     
      // A 100-character text is cut to its first 80 characters plus the truncation marker.
      if (text.length() > 80)
	outputText = text.substring(0,80) +".....(truncated)";
      LTrmi.print(level, outputText);
   }

  /**
   * Unbind the RMI registry of this service
   */
   public void unbind() {
     // Only new sessions are blocked, since the per-handle methods never test detach.
     detach = true;
   }

   /**
    * Start a translation session
    */
   public Object jltBeginTranslation(String propertiesName)  
			     throws java.rmi.RemoteException {	

       Object handle=null;

       if (detach) {
         throw new java.rmi.RemoteException("W2002");
       }

       // When the monitor's limit is reached, null is returned before the engine is called.
       if (monitor != null)
	 if (!monitor.checkLimit())
	   return (null);     // check up limit of transaction
       try {
	 handle = engine.jltBeginTranslation((prop+" "+propertiesName).trim());
       } catch (Exception e) {
	 // engine failure leaves the handle null
       }
       // A null handle, whether returned or caused by an engine exception, gives back the slot
       // taken by checkLimit before null is returned.
       if (handle==null) {
	  if (monitor != null)
	    monitor.uncheckLimit();
	  return (null);
       }

       // If the monitor refuses to register the handle, the engine session is ended at once and
       // null is returned.
       if (monitor != null)
	   if (!monitor.RegisterTransaction(engine,handle,false)) {
	       engine.jltEndTranslation(handle);
	       handle = null;
	   }

      trace(5,"BeginTranslate handle:"+handle);
      return handle;  
   }

   public void jltEndTranslation(Object handle) throws RemoteException  {
      if (engine == null)
 	return;

      if (monitor == null) {
	engine.jltEndTranslation(handle);
	return;
      }

      // if the lock fails the handle is assumed to be already destroyed
      if (monitor.setlock(true, handle)) {
	  // The handle leaves the monitor's transaction list before the engine ends it, and the lock
	  // taken above is not released because the handle no longer exists.
	  monitor.RemoveTransaction(handle);//  remove from transaction vector
	  engine.jltEndTranslation(handle);
      }
  }

   public String jltTranslate(Object handle, String inputString) 
			     throws java.rmi.RemoteException {	

       String outputString=null;

       // A null engine means loading failed, so null is returned without touching the monitor.
       if (engine == null) return null;

       trace(5,"enter Translate handle:"+handle);
       if (monitor == null) {
	  trace(5, "0 Translate input: "+inputString);
         outputString = engine.jltTranslate(handle,inputString);
	  trace(5, "0 Translate output: "+outputString);
       }
       else {
	 trace(5,"Translate lock:");
	 // The lock keeps one call at a time on a handle and fails for handles the monitor no longer
	 // holds.
	 if (monitor.setlock(true, handle)) {
	  trace(5, "1 Translate input: "+inputString);
	  try {  outputString = engine.jltTranslate(handle,inputString);
	   } catch (java.lang.Throwable e) {
	      // The lock is released before rethrowing so the handle is not left locked, and only the
	      // Throwable's message is carried in the RemoteException.
	      monitor.setlock(false, handle);
	      throw new java.rmi.RemoteException(e.getMessage()); }
	  trace(5, "1 Translate output: "+outputString);
	  monitor.setlock(false, handle);
	 }
         else {
	   trace(4, "MONITOR: handle expired, null string returned"); 
           // A failed lock reaches the caller as a RemoteException with message errno=13.
           throw new java.rmi.RemoteException("errno=13");
	 }
       }
      return outputString;  
   }

   public byte[]jltbTranslate(Object handle, byte[]inputString,int offset,int bytes)
			     throws java.rmi.RemoteException {	

       byte[]outputString=null;

       if (engine == null) return null;

       if (monitor == null) {
         // Offset and byte count are passed to the engine unchanged.
         outputString = engine.jltbTranslate(handle,inputString,offset,bytes);
       }
       else { 
	 if (monitor.setlock(true, handle)) {
	  try { outputString = engine.jltbTranslate(handle,inputString,offset,bytes);
	      }
	  catch (java.lang.Throwable e) { monitor.setlock(false, handle);
	    // Released on failure for the same reason as in jltTranslate.
	    throw new java.rmi.RemoteException(e.getMessage()); }
	  monitor.setlock(false, handle);
         }
         else {
	   trace(4, "MONITOR: handle expired, null string returned"); 
	   throw new java.rmi.RemoteException("errno=13");
         }
       }
      return outputString;  
   }

   public String jltExtTranslate(Object handle, String inputString) 
			     throws java.rmi.RemoteException {	

       String outputString=null;

       // Follows the same lock, release and rethrow pattern as jltTranslate, but calls the
       // engine's extended translation.
       if (engine == null) return null;

       trace(5,"enter ExtTranslate handle:"+handle);

       if (monitor == null) {
	  trace(5, "0 ExtTranslate input: "+inputString);
         outputString = engine.jltExtTranslate(handle,inputString);
	  trace(5, "0 ExtTranslate output: "+outputString);
       }
       else {
	 trace(5,"ExtTranslate lock:");
	 if (monitor.setlock(true, handle)) {
	  trace(5, "1 ExtTranslate input: "+inputString);
	  try { outputString = engine.jltExtTranslate(handle,inputString); }
	  catch (java.lang.Throwable e) { monitor.setlock(false, handle);
	     throw new java.rmi.RemoteException(e.getMessage()); }
	  trace(5, "1 ExtTranslate output: "+outputString);
	  monitor.setlock(false, handle);
	}
	else {
	  trace(4, "MONITOR: handle expired, null string returned"); 
         throw new java.rmi.RemoteException("errno=13");
	}
      }
      return outputString;  
   }

   public byte[]jltbExtTranslate(Object handle, byte[] inputString,
			        int offset, int bytes) 
			     throws java.rmi.RemoteException {	

       byte[]outputString=null;

       if (engine == null) return null;

       if (monitor == null) {
         outputString = engine.jltbExtTranslate(handle,inputString,offset,bytes);
       }
       else { 

	 // Same locking as jltbTranslate, around the engine's extended byte translation.
	 if (monitor.setlock(true, handle)) {

	  try { 
	  	outputString = engine.jltbExtTranslate(handle,
						inputString,
						offset,bytes);
	  } catch (java.lang.Throwable e) {
	       monitor.setlock(false, handle);
	       throw new java.rmi.RemoteException(e.getMessage());
	  }
	  monitor.setlock(false, handle);
	}
        else {
	    trace(4, "MONITOR: handle expired, null string returned"); 
	    throw new java.rmi.RemoteException("errno=13");
        }
      }
      return outputString;  
   }

    public int jltFile(Object handle, 
		String infile, String outfile) 
			    throws java.rmi.RemoteException {

      int rc=0;

       // Return code 12 stands for a missing engine, and the expired-handle branch below reuses
       // it.
       if (engine == null) return 12;

       trace(5,"enter ltFile handle:"+handle);
       trace(5,"ltFile: ["+infile+"] ["+outfile+"]");

       if (monitor == null) {
         rc = engine.jltFile(handle,infile,outfile);
       }
       else {
	 if (monitor.setlock(true, handle)) {
	  try { 
		rc = engine.jltFile(handle,infile,outfile);
	  }
	  catch (java.lang.Throwable e) { monitor.setlock(false, handle);
	        throw new java.rmi.RemoteException(e.getMessage()); }
	  // Printed directly, so neither the verbosity filter nor the 80-character truncation of trace
	  // applies.
	  LTsupport.print(5, "Translate File input["+infile+
			"]  output["+outfile+"] rc="+rc);
	   monitor.setlock(false, handle);
         }
         else {
	   trace(4, "MONITOR: handle expired, null string returned"); 
           // Unlike the other per-handle methods, an expired handle here gives return code 12
           // rather than an exception.
           rc = 12;
	 }
       }

      return rc;  
   }

   public String jltInformation(Object handle, String action, String argument) 
		throws java.rmi.RemoteException
  {
   String outputString=null;

   if (engine == null) return null;                              

   if (monitor == null) {
     outputString = engine.jltInformation(handle,action,argument);
   }
   else { 
      // The information query is locked like a translation, so it also fails with errno=13 on an
      // expired handle.
      if (monitor.setlock(true, handle)) {

	try { outputString = engine.jltInformation(handle,action,argument); }
	catch (java.lang.Throwable e) { monitor.setlock(false, handle);
           throw new java.rmi.RemoteException(e.getMessage()); }
        monitor.setlock(false, handle);
      }
      else
      {
	trace(4, "MONITOR: handle expired, null string returned"); 
	throw new java.rmi.RemoteException("errno=13");
      
      }
   }

  return outputString;
}
  
   /**
    * Translate text with automatic begin and end translation 
    *   if the translation handle has been lost.
    */
   public byte[] jltQuickTranslate(String propertiesName, 
		byte[]inputString,int offset,int bytes)
			     throws java.rmi.RemoteException {	

       // Skips the detach flag, the monitor's limit, registration and locking, and talks to the
       // engine directly.
       if (engine == null) return null;
       byte[]outputString=null;

       Object handle=null;
       // The prefix is joined here without trim, so the engine receives any leading spaces.
       handle = engine.jltBeginTranslation(prop+" "+propertiesName);
       if (handle==null)
           return (null);

       try {
         outputString = engine.jltbTranslate(handle,inputString,offset,bytes);
       } finally {
         engine.jltEndTranslation(handle);
       }
       return outputString;  
   }

   public String jltQuickTranslate(String propertiesName, String inputString) 
			     throws java.rmi.RemoteException {	
       if (engine == null) return null;
       String outputString=null;
       Object handle=null;

       handle = engine.jltBeginTranslation(prop+" "+propertiesName);
       // A null handle from the engine yields null without calling translate or end.
       if (handle==null)
       	   return (null);

       try {
         outputString = engine.jltTranslate(handle,inputString);
       } finally {
         engine.jltEndTranslation(handle);
       }
       return outputString;  
   }

   /**
   * Main program
   */

   public static void main (String args[]) {

       // The security manager is installed before the object is created and bound.
       System.setSecurityManager(new RMISecurityManager() );

       System.out.println("TESTING");

       try {
	  // Binds an instance under the name LTrmi with no monitor, empty properties and verbosity 2,
	  // and only prints any failure.
	  java.rmi.Naming.rebind( "LTrmi", new LTrmi("com.ibm.lt.LTende","",null,2) );
       } catch(Exception e) { System.out.println("LTende object creation failed\n"+e); }
       System.out.println("end TESTING");

  }

}
