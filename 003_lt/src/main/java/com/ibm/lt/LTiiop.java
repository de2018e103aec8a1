/*
 * Exposes a translation engine, created from a class name, as a remote object and forwards each
 * call to it. A client calls jltBeginTranslation to get a handle, passes that handle to the
 * translate, file and information calls, and finishes with jltEndTranslation; the
 * jltQuickTranslate methods do all three steps in one call. With a monitor, begin reserves a slot
 * and registers the handle. Each later call marks the handle locked while the engine works, so the
 * monitor's sweep cannot end it mid-call.
 */
package com.ibm.lt;

import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

public class LTiiop
  extends PortableRemoteObject
  implements LTtransport
{
  /**
   * Kept with a leading space so it can be appended to a caller's properties: with prop "a=b",
   * beginning with "x" sends "x a=b" to the engine.
   */
  String prop = "";
  /**
   * Null when the named class could not be created; the forwarding methods then return null, or 12
   * from jltFile.
   */
  LTinterface engine;
  /**
   * Null disables the limit, registration and locking, so every call goes straight to the engine.
   */
  LTmonitorInterface monitor = null;
  int verboseValue;
  /**
   * True until the engine exists and again after unbind; only jltBeginTranslation tests it.
   */
  boolean detach = true;

  public boolean failure(Exception e) {
    LTsupport.print(3, LTsupport.getnls("E3006"));

    return false;
  }

  /**
   * The named class needs a public no-argument constructor. Failures are logged rather than
   * thrown, with one message for an Exception and another for an Error. In both cases the object
   * is still built with a null engine and detach left true.
   */
  public LTiiop(String handle, String prop, LTmonitorInterface monitor, int level)
    throws RemoteException
  {
    Object obj = null;

    this.prop = (" " + prop); this.monitor = monitor;
    verboseValue = level;
    try {
      engine = ((LTinterface)Class.forName(handle).newInstance());
      detach = false;
    } catch (Exception e) {
      LTsupport.print(2, LTsupport.getnls("W2000") + " " + handle);
    }
    catch (Throwable t)
    {
      LTsupport.print(2, LTsupport.getnls("W2003") + " " + handle);
    }
  }

  /**
   * Static and synchronized, so messages from concurrent calls on any instance reach
   * LTsupport.print one at a time.
   */
  private static synchronized void print(int level, String message)
  {
    LTsupport.print(level, message);
  }
  /**
   * Example: a 100-character message at an allowed level prints as its first 80 characters plus
   * ".....(truncated)".
   */
  private void trace(int level, String message) {
    if (level > verboseValue) {
      return;
    }
    String m = message;
    if (message.length() > 80) {
      m = message.substring(0, 80) + ".....(truncated)";
    }
    print(level, m);
  }

  /**
   * Handles already issued keep working, because the other methods test engine, not detach.
   */
  public void unbind() {
    detach = true;
  }

  public Object jltBeginTranslation(String input)
    throws RemoteException
  {
    Object obj = null;

    if (detach) throw new RemoteException("W2002");

    // Limit reached: checkLimit has counted the refusal and holds no slot, so nothing is released.
    if ((monitor != null) && 
      (!monitor.checkLimit()))
    {
      return null;
    }

    try
    {
      obj = engine.jltBeginTranslation(input + prop);
    }
    catch (Exception e)
    {
    }

    // Reached on a null handle or a swallowed engine exception; gives back the slot checkLimit
    // reserved.
    if (obj == null)
    {
      if (monitor != null) {
        monitor.uncheckLimit();
      }
      return null;
    }

    // Registered unlocked, so the monitor may end it once its lease runs out. If registration
    // fails, the handle is ended at once rather than left open and untracked.
    if ((monitor != null) && (!monitor.RegisterTransaction(engine, obj, false)))
    {
      engine.jltEndTranslation(obj);
      obj = null;
    }

    trace(4, new StringBuffer().append("BeginTranslate handle:").append(obj).toString());

    return obj;
  }

  /**
   * Ends the handle only if setlock still knows it, so a handle the monitor already expired and
   * ended is not ended twice. No unlock follows, because the record is removed first.
   */
  public void jltEndTranslation(Object handle) throws RemoteException {
    if (engine == null) return;

    if (monitor == null) {
      engine.jltEndTranslation(handle);
    } else if (monitor.setlock(true, handle)) {
      monitor.RemoveTransaction(handle);

      engine.jltEndTranslation(handle);
    }
  }

  /**
   * Without a monitor, engine exceptions propagate unchanged. With one, setlock(true) and
   * setlock(false) bracket the engine call; both also set resetLease, so the handle's lease
   * restarts at its next sweep.
   */
  public String jltTranslate(Object handle, String input) throws RemoteException {
    String output = null;

    if (engine == null) {
      return null;
    }
    trace(4, new StringBuffer().append("enter Translate handle:").append(handle).toString());
    if (monitor == null) {
      trace(4, new StringBuffer().append("0 Translate input: ").append(input).toString());

      output = engine.jltTranslate(handle, input);

      trace(4, new StringBuffer().append("0 Translate output: ").append(output).toString());

      return output;
    }trace(4, new StringBuffer().append("Translate lock:").toString());
    if (monitor.setlock(true, handle)) {
      trace(4, new StringBuffer().append("1 Translate input: ").append(input).toString());
      try
      {
        output = engine.jltTranslate(handle, input);
      }
      catch (Throwable t) {
        monitor.setlock(false, handle);
        throw new RemoteException(t.getMessage());
      }

      trace(4, new StringBuffer().append("1 Translate output: ").append(output).toString());

      monitor.setlock(false, handle);

      return output;
    }
    // setlock refused the handle: it was never registered, or the monitor already removed it.
    trace(4, new StringBuffer().append("MONITOR: handle expired, null string returned").toString());

    throw new RemoteException("errno=" + 13);
  }

  /**
   * Byte-array form of jltTranslate with the same locking and errors, without tracing.
   */
  public byte[] jltbTranslate(Object handle, byte[] input, int ilen, int olen)
    throws RemoteException
  {
    byte[] output = null;

    if (engine == null) {
      return null;
    }
    if (monitor == null) {
      return engine.jltbTranslate(handle, input, ilen, olen);
    }if (monitor.setlock(true, handle)) {
      try
      {
        output = engine.jltbTranslate(handle, input, ilen, olen);
      } catch (Throwable t) {
        monitor.setlock(false, handle);
        throw new RemoteException(t.getMessage());
      }
      monitor.setlock(false, handle);

      return output;
    }
    trace(4, new StringBuffer().append("MONITOR: handle expired, null string returned").toString());

    throw new RemoteException("errno=" + 13);
  }

  public String jltExtTranslate(Object handle, String input) throws RemoteException {
    String output = null;

    if (engine == null) {
      return null;
    }
    trace(4, new StringBuffer().append("enter ExtTranslate handle:").append(handle).toString());
    if (monitor == null) {
      trace(4, new StringBuffer().append("0 ExtTranslate input: ").append(input).toString());

      output = engine.jltExtTranslate(handle, input);

      trace(4, new StringBuffer().append("0 ExtTranslate output: ").append(output).toString());

      return output;
    }trace(4, new StringBuffer().append("ExtTranslate lock:").toString());
    if (monitor.setlock(true, handle)) {
      trace(4, new StringBuffer().append("1 ExtTranslate input: ").append(input).toString());
      try
      {
        output = engine.jltExtTranslate(handle, input);
      }
      catch (Throwable t) {
        monitor.setlock(false, handle);
        throw new RemoteException(t.getMessage());
      }

      trace(4, new StringBuffer().append("1 ExtTranslate output: ").append(output).toString());

      monitor.setlock(false, handle);

      return output;
    }
    trace(4, new StringBuffer().append("MONITOR: handle expired, null string returned").toString());

    throw new RemoteException("errno=" + 13);
  }

  public byte[] jltbExtTranslate(Object handle, byte[] input, int ilen, int olen)
    throws RemoteException
  {
    byte[] output = null;

    if (engine == null) {
      return null;
    }
    if (monitor == null) {
      return engine.jltbExtTranslate(handle, input, ilen, olen);
    }if (monitor.setlock(true, handle)) {
      try
      {
        output = engine.jltbExtTranslate(handle, input, ilen, olen);
      } catch (Throwable t) {
        monitor.setlock(false, handle);
        throw new RemoteException(t.getMessage());
      }
      monitor.setlock(false, handle);

      return output;
    }
    trace(4, new StringBuffer().append("MONITOR: handle expired, null string returned").toString());

    throw new RemoteException("errno=" + 13);
  }

  /**
   * Returns 12 for a missing engine or a refused handle instead of throwing; engine errors still
   * become RemoteException.
   */
  public int jltFile(Object handle, String fin, String fout)
    throws RemoteException
  {
    int rc = 0;
    if (engine == null) {
      return 12;
    }
    trace(4, new StringBuffer().append("enter ltFile handle:").append(handle).toString());
    trace(4, new StringBuffer().append("ltFile: [").append(fin).append("] [").append(fout).append("]").toString());

    if (monitor == null) {
      return engine.jltFile(handle, fin, fout);
    }if (monitor.setlock(true, handle)) {
      try
      {
        rc = engine.jltFile(handle, fin, fout);
      } catch (Throwable t) {
        monitor.setlock(false, handle);
        throw new RemoteException(t.getMessage());
      }

      // Uses LTsupport.print directly, skipping trace's verbosity filter and truncation.
      LTsupport.print(4, new StringBuffer().append("Translate File input[").append(fin).append("]  ouput[").append(fout).append("] rc=").append(rc).toString());

      monitor.setlock(false, handle);

      return rc;
    }

    trace(4, new StringBuffer().append("MONITOR: handle expired, null string returned").toString());

    return 12;
  }

  public String jltInformation(Object handle, String option, String arg1)
    throws RemoteException
  {
    String output = null;

    if (engine == null) {
      return null;
    }
    if (monitor == null) {
      return engine.jltInformation(handle, option, arg1);
    }if (monitor.setlock(true, handle)) {
      try
      {
        output = engine.jltInformation(handle, option, arg1);
      }
      catch (Throwable t) {
        monitor.setlock(false, handle);
        throw new RemoteException(t.getMessage());
      }

      monitor.setlock(false, handle);

      return output;
    }
    trace(4, new StringBuffer().append("MONITOR: handle expired, null string returned").toString());

    throw new RemoteException("errno=" + 13);
  }

  /**
   * Works straight on the engine: opens a handle, translates, and ends it in finally even if
   * translation throws. It skips the monitor's limit, registration and locking, and does not check
   * detach.
   */
  public byte[] jltQuickTranslate(String prop, byte[] input, int ilen, int olen)
    throws RemoteException
  {
    byte[] output = null;

    if (engine == null) {
      return null;
    }
    Object handle = engine.jltBeginTranslation(prop + this.prop);

    if (handle == null) {
      return null;
    }
    try {
      output = engine.jltbTranslate(handle, input, ilen, olen);
    } finally {
      engine.jltEndTranslation(handle);
    }

    return output;
  }

  public String jltQuickTranslate(String prop, String input)
    throws RemoteException
  {
    String output = null;

    if (engine == null) {
      return null;
    }
    Object handle = engine.jltBeginTranslation(prop + this.prop);

    if (handle == null) {
      return null;
    }
    try {
      output = engine.jltTranslate(handle, input);
    } finally {
      engine.jltEndTranslation(handle);
    }

    return output;
  }

  /**
   * Builds an instance for the named engine class with verbosity 2 and no monitor. It binds the
   * instance as "LTiiop" in the default JNDI context and prints any failure.
   */
  public static void main(String[] argv)
  {
    System.setSecurityManager(new RMISecurityManager());

    System.out.println("TESTING");
    try
    {
      InitialContext initialContext = new InitialContext();
      LTiiop trt = new LTiiop("com.ibm.lt.LTende", "", null, 2);

      initialContext.rebind("LTiiop", trt);
    }
    catch (Exception e)
    {
      System.out.println("LTende object creation failed\n" + e);
    }

    System.out.println("end TESTING");
  }
}
