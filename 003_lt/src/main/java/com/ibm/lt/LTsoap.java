/*
 * Exposes a string-keyed, static front end to LTinterface translation engines. soapGetService
 * stores an engine in the shared table ht under its string form. soapBeginTranslation looks that
 * key up, wraps the engine in an LTsoap holding the handle from mBeginTranslation, and stores the
 * wrapper under the handle's string form. The later soap calls look up the wrapper and pass its
 * handle and engine to the m* methods, which bracket each engine call with the monitor's
 * setlock(true)/setlock(false) when a monitor exists. Calls are expected in the order get service,
 * begin, translate or file or information calls, then end; failures become null or 12.
 */
package com.ibm.lt;

import java.rmi.RemoteException;
import java.util.Hashtable;

public class LTsoap implements LTinterface {
  /**
   * Multiplied by 1000 before it reaches the monitor, so 7 gives 7000.
   */
  static int lease = 7;
  static int limit = 100;
  /**
   * Threshold for trace only: messages whose level is above it are dropped, so at 0 every level-4
   * trace in this class is discarded.
   */
  static int verboseValue = 0;

  /**
   * Keys are strings; values are engines (from soapGetService) or LTsoap wrappers (from
   * soapBeginTranslation), and every static method shares this one table.
   */
  static  Hashtable ht = new Hashtable();
  /**
   * Built at class load with the lease and the limit; the m* methods still test it for null and
   * then call the engine directly.
   */
  static  LTmonitor monitor = new LTmonitor(lease*1000, limit);

  /**
   * All access to ht goes through get, put and remove, each locking ht itself.
   */
  private static  Object get( Object key ) {
    synchronized ( ht ) {
      return ht.get( key );
    }
  }

  private static void put( Object key, Object value ) {
    synchronized ( ht ) {
      ht.put( key, value );
    }
  }

  private static void remove( Object key ) {
    synchronized ( ht ) {
      ht.remove( key );
    }
  }

  /**
   * Engine that serves this wrapper's translation, plus the handle that engine returned from
   * jltBeginTranslation.
   */
  LTinterface lt;
  Object handle;

  public LTsoap( LTinterface l, Object h) {
    lt = l;
    handle = h;
  }

  // get a service and register it under its string form
  public static String  soapGetService(String host, String engine) {
   // Any Throwable from GetService yields null; on success the engine is stored and its string
   // form ("" + e, via toString) is returned as the key for soapBeginTranslation.
   LTengine e;
   try {
    e = LTengine.GetService( host, engine );
   }
   catch (Throwable e2) {
     return null;
   }
   String hd = "" + e;
   put(hd, e);
   return hd;
  }

  public static String  soapBeginTranslation(String hda, String opts) {
    LTinterface e = (LTinterface)get(hda);
    if (e == null) return null;
    // The wrapper is created before the handle exists because mBeginTranslation registers the
    // wrapper with the monitor; its handle is filled in afterwards.
    LTsoap lts = new LTsoap(e, null);
    Object ng;
    try {
      ng = mBeginTranslation(opts, (LTsoap)lts );
      lts.handle = ng;
    }
    catch (Throwable e2) {
      return null;
    }
    // ng is null when the monitor limit is reached, the engine's begin fails, or the monitor
    // refuses registration.
    if (ng == null) return null;
    String hd = "" + ng;
    put(hd, lts);
    return hd;
  }

   /**
    * Errors from ending are swallowed, and the key is removed from ht in every case where it was
    * found.
    */
   public static void  soapEndTranslation(String hd) {
    LTsoap lts = (LTsoap)get(hd);
    if (lts == null) return;
    try {
      mEndTranslation(lts.handle, lts.lt);
    }
    catch (Throwable e2) { }
    remove(hd);
  }

   /**
    * An unknown key, any engine error or an expired handle (the "errno=13" RemoteException) all
    * come back as null.
    */
   public static String  soapTranslate(String hd, String s) {
    LTsoap lts = (LTsoap)get(hd);
    if (lts == null) return null;
    try {
      return mTranslate(lts.handle, s, lts.lt);
    }
    catch (Throwable e2) {
      return null;
    }
  }

  public static String  soapExtTranslate(String hd, String s) {
    LTsoap lts = (LTsoap)get(hd);
    if (lts == null) return null;
    try {
      return mExtTranslate(lts.handle, s, lts.lt);
    }
    catch (Throwable e2) {
      return null;
    }
  }

  /**
   * Returns 12 for an unknown key or any Throwable, matching the 12 that mLTfile gives for a
   * missing engine or a refused lock.
   */
  public static int  soapltFile(String hd, String ifile, String ofile) {
    LTsoap lts = (LTsoap)get(hd);
    if (lts == null) return 12;
    try {
      return mLTfile(lts.handle, ifile, ofile, lts.lt);
    }
    catch (Throwable e2) {
      return 12;
    }
  }

  public static String  soapltInformation(String hd, String ki, String ai) {
    LTsoap lts = (LTsoap)get(hd);
    if (lts == null) return null;
    try {
      return mLTinformation(lts.handle, ki, ai, lts.lt);
    }
    catch (Throwable e2) {
      return null;
    }
  }

  public static String  soapServerInformation(String h, String ai) {
    try {
      return LTserver.Information(h, ai);
    }
    catch (Throwable e2) {
      return null;
    }
  }

  /**
   * One-shot translation that bypasses ht and the monitor: the finally block ends the translation
   * even when jltTranslate throws, and any Throwable becomes null.
   */
  public static String  soapTransaction(String host, String engine, String opts, String s) {
   try {
    LTinterface e = LTengine.GetService( host, engine );
    if (e == null) return null;
    Object ng = e.jltBeginTranslation(opts);
    if (ng == null) return null;
    try {
      return e.jltTranslate(ng, s);
    } finally {
      e.jltEndTranslation(ng);
    }
   }
   catch (Throwable e2) {
     return null;
   }
  }

  /**
   * Synchronized on the LTsoap class, so output from this class reaches LTsupport.print one
   * message at a time.
   */
  synchronized static private void print(int verb, String data ) {
    LTsupport.print(verb, data);
  }

  /**
   * Long messages are cut: a 100-character message prints its first 80 characters followed by
   * ".....(truncated)".
   */
  private static void  trace(int verb, String data) {
    if (verb > verboseValue) return;
    String d = data;
    if (data.length() > 80) {
      d = data.substring(0, 80).concat(".....(truncated)");
    }
      print( verb, d);
  }


 /**
  * Takes a slot via checkLimit first; exceptions from the engine's begin are swallowed and leave
  * ng null, in which case uncheckLimit gives the slot back. On success the wrapper and handle are
  * registered, and a refused registration ends the engine's translation and returns null.
  */
 public static Object mBeginTranslation(String opts, LTsoap hda)
   throws RemoteException {
   Object ng = null;
   LTinterface engine = hda.lt;
   if (monitor != null) {
     if (!monitor.checkLimit()) {
       return null;
     }
   }
   try {
   ng = engine.jltBeginTranslation(opts);
   } catch (Exception e) {}
   if (ng == null) {
     monitor.uncheckLimit();
     return null;
   }
   // register the transaction with the monitor
   if (monitor != null) {
     if (!monitor.RegisterTransaction(hda, ng, false)) {
       engine.jltEndTranslation(ng);
       ng = null;
     }
   }
   trace(4, "BeginTranslate handle:"+ng);
   return ng;
 }

/**
 * With a monitor, the engine is ended and the monitor entry removed only when setlock(true)
 * succeeds; otherwise the method returns without touching the engine.
 */
public static void mEndTranslation(Object handle, LTinterface engine)
   throws RemoteException {
  if (monitor == null) {
    engine.jltEndTranslation(handle);
    return;
  }

 // test for timed-out handle using monitor
 if (monitor.setlock(true, handle)){
  // remove monitor entry
  monitor.RemoveTransaction(handle);
  engine.jltEndTranslation(handle);
  return;
 }
 }

 /**
  * With a monitor, the engine call runs only after setlock(true) succeeds, and setlock(false)
  * follows on both the normal and the error path. Engine Throwables are rethrown as
  * RemoteException with the same message, and a refused lock throws RemoteException "errno=13".
  */
 public static String mTranslate(Object handle, String s, LTinterface engine)
   throws RemoteException {
  String ng = null;
  if (engine == null) return null;
  trace(4, "enter Translate handle:"+handle);

 if (monitor == null) {
   trace(4, "0 Translate input: "+s);
   String tngs = engine.jltTranslate(handle, s);
   trace(4, "0 Translate output: "+tngs);
   return tngs;
 }

 trace(4, "Translate lock:");
 if (monitor.setlock(true, handle)){
   trace(4, "1 Translate input: "+s);
   try {
   ng = engine.jltTranslate(handle, s);
   } catch (Throwable e) {
     monitor.setlock(false, handle);
     throw new RemoteException(e.getMessage());
   }
   trace(4, "1 Translate output: "+ng);
   monitor.setlock(false, handle);
   return ng;
 }
 trace(4, "MONITOR: handle expired, null string returned");
  throw new RemoteException("errno=13");
 }

 /**
  * Same lock and error handling as mTranslate, applied to jltExtTranslate.
  */
 public static String mExtTranslate(Object handle, String s, LTinterface engine)
   throws RemoteException {
  String ng = null;
  if (engine == null) return null;

  trace(4, "enter ExtTranslate handle:"+handle);

 if (monitor == null) {
  trace(4, "0 ExtTranslate input: "+s);
  String tngs = engine.jltExtTranslate(handle, s);
  trace(4, "0 ExtTranslate output: "+tngs);
  return tngs;
 }

 trace(4, "ExtTranslate lock:");
 if (monitor.setlock(true, handle)){
   trace(4, "1 ExtTranslate input: "+s);
   try {
   ng = engine.jltExtTranslate(handle, s);
   } catch (Throwable e) {
     monitor.setlock(false, handle);
     throw new RemoteException(e.getMessage());
   }
   trace(4, "1 ExtTranslate output: "+ng);
   monitor.setlock(false, handle);
   return ng;
 }
 trace(4, "MONITOR: handle expired, null string returned");
  throw new RemoteException("errno=13");
 }

 /**
  * Unlike mTranslate, a refused lock returns 12 instead of throwing. The result line goes straight
  * to LTsupport.print, so it follows LTsupport.verboseValue rather than this class's threshold.
  */
 public static int mLTfile(Object handle, String ifile, String ofile, LTinterface engine)
   throws RemoteException {
  if (engine == null) return 12;

  trace(4, "enter ltFile handle:"+handle);
  trace(4, "ltFile: ["+ifile+"] ["+ofile+"]");

 if (monitor == null) {
  return engine.jltFile(handle, ifile, ofile);
 }


 int rc = 0;
 if (monitor.setlock(true, handle)){

   try {
   rc = engine.jltFile(handle, ifile, ofile);
   } catch (Throwable e) {
     monitor.setlock(false, handle);
     throw new RemoteException(e.getMessage());
   }

   LTsupport.print(4,"Translate File input["+ifile+"]  ouput["+ofile+"] rc="+rc);
   monitor.setlock(false, handle);
   return rc;
 }
 trace(4, "MONITOR: handle expired, null string returned");
  return 12;
 }

/**
 * Same lock and error handling as mTranslate, applied to jltInformation, with "errno=13" when the
 * lock is refused.
 */
public static String mLTinformation(Object handle, String ki, String ai, LTinterface engine)
   throws RemoteException {
  if (engine == null) return null;

 if (monitor == null) {
  return engine.jltInformation(handle, ki, ai);
 }


 if (monitor.setlock(true, handle)){
   String rc = null;
   try {
   rc = engine.jltInformation(handle, ki, ai);
   } catch (Throwable e) {
     monitor.setlock(false, handle);
     throw new RemoteException(e.getMessage());
   }
   monitor.setlock(false, handle);
   return rc;
 }
 trace(4, "MONITOR: handle expired, null string returned");
  throw new RemoteException("errno=13");
 }

 // LTinterface implementation

  @Override
  public Object jltBeginTranslation(String options) throws RemoteException {
    // The wrapper's own LTinterface methods are stubs returning null or 0; only jltEndTranslation
    // acts.
    return null;
  }

  @Override
  public void jltEndTranslation(Object handle) throws RemoteException {
    // Ignores its argument and removes the ht entry keyed by this wrapper's stored handle object.
    remove(this.handle);
  }

  @Override
  public String jltTranslate(Object handle, String value) throws RemoteException {
    return null;
  }

  @Override
  public byte[] jltbTranslate(Object handle, byte[] data, int datatype, int datalen) throws RemoteException {
    return null;
  }

  @Override
  public String jltExtTranslate(Object handle, String value) throws RemoteException {
    return null;
  }

  @Override
  public byte[] jltbExtTranslate(Object handle, byte[] data, int datatype, int datalen) throws RemoteException {
    return null;
  }

  @Override
  public int jltFile(Object handle, String value, String value2) throws RemoteException {
    return 0;
  }

  @Override
  public String jltInformation(Object handle, String value, String value2) throws RemoteException {
    return null;
  }


 /** Test
  */
  public static void main(String[] args) {
    // Runs the full sequence (server information, get service, begin, two translations, end)
    // against one host, then repeats get, begin and translate with a null host.
    String keep;
    // server info
    String tt = LTsoap.soapServerInformation("translation-host.example", "services");
    System.out.println(tt);

    String eng = LTsoap.soapGetService( "translation-host.example", "none");
    String hd = LTsoap.soapBeginTranslation( eng, "*format=html" );
    keep = LTsoap.soapTranslate( hd, "The sky is blue.");
    System.out.println(keep);
    keep = LTsoap.soapTranslate( hd, "The sky is blue.");
    System.out.println(keep);
    LTsoap.soapEndTranslation(hd);
    System.out.println(keep);

    eng = LTsoap.soapGetService( null, "none");
    hd = LTsoap.soapBeginTranslation( eng, "*format=html" );
    keep = LTsoap.soapTranslate( hd, "The sky is blue.");
    System.out.println(keep);
  }
}
