/*
 * Server-side RMI-IIOP tie that receives CORBA requests for an LTiiop target and carries them out.
 * _invoke chooses a handler by the operation name, and each handler reads the arguments from the
 * request stream in declared order, calls the target, and writes the result into a reply stream
 * made from the ResponseHandler. setTarget must be called before any request arrives; orb(ORB)
 * connects the tie and deactivate disconnects it. The Class objects for String and byte[] are
 * looked up on first use and kept in static fields.
 */
package com.ibm.lt;

import javax.rmi.CORBA.Tie;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.portable.UnknownException;
import org.omg.CORBA_2_3.portable.ObjectImpl;

public class _LTiiop_Tie extends ObjectImpl implements Tie
{
  /**
   * Cached from the delegate in _set_delegate; deactivate checks it to know whether the tie is
   * connected.
   */
  private org.omg.CORBA.ORB orb = null;
  /**
   * Set only through setTarget; every handler calls it, so a request before setTarget ends as a
   * NullPointerException wrapped in UnknownException.
   */
  private LTiiop target = null;

  /* Repository IDs of the interfaces that this
   * implementation's most derived class implements.
   */
  private static final String[] _type_ids = {
      "RMI:com.ibm.lt.LTtransport:0000000000000000",
      "RMI:com.ibm.lt.LTinterface:0000000000000000"
  };

  /**
   * Null until a handler first needs it; the inline ternaries fill it once through classForName.
   */
  static Class stringClass;
  static Class byteArrayClass;


  /**
   * Get the array of repository IDs.
   */
  public String[] _ids()
  {
    return _type_ids;
  }


  /**
   * Call the method corresponding to the given operation.
   */
  public org.omg.CORBA.portable.OutputStream _invoke(final String method,
                                                     org.omg.CORBA.portable.InputStream _in,
                                                     org.omg.CORBA.portable.ResponseHandler reply)
      throws org.omg.CORBA.SystemException
  {
    try
    {
      org.omg.CORBA_2_3.portable.InputStream in = (org.omg.CORBA_2_3.portable.InputStream) _in;
      // The name length is a cheap first filter and equals confirms the name, e.g. "jltFile" has
      // length 7 and lands in case 7; an unknown name, or another name of a matching length,
      // reaches BAD_OPERATION below.
      switch (method.length())
      {

        case 17:
          if (method.equals("jltEndTranslation"))
          {
            return jltEndTranslation(in, reply);
          }
          break;

        case 16:
          if (method.equals("jltbExtTranslate")) return jltbExtTranslate(in, reply);
          break;

        case 19:
          if (method.equals("jltBeginTranslation")) return jltBeginTranslation(in, reply);
          break;

        case 13:
          if (method.equals("jltbTranslate")) return jltbTranslate(in, reply);
          break;

        case 15:
          if (method.equals("jltExtTranslate")) return jltExtTranslate(in, reply);
          break;

        case 14:
          if (method.equals("jltInformation")) return jltInformation(in, reply);
          break;

        // The two jltQuickTranslate overloads arrive under mangled names that append their
        // parameter types, which is why their lengths are 78 and 57.
        case 78:
          if (method.equals("jltQuickTranslate__CORBA_WStringValue__org_omg_boxedRMI_seq1_octet__long__long"))
          {
            return jltQuickTranslate__CORBA_WStringValue__org_omg_boxedRMI_seq1_octet__long__long(in, reply);
          }
          break;

        case 7:
          if (method.equals("jltFile")) return jltFile(in, reply);
          break;

        case 57:
          if (method.equals("jltQuickTranslate__CORBA_WStringValue__CORBA_WStringValue"))
          {
            return jltQuickTranslate__CORBA_WStringValue__CORBA_WStringValue(in, reply);
          }
          break;

        case 12:
          if (method.equals("jltTranslate")) return jltTranslate(in, reply);
          break;
      }
      throw new BAD_OPERATION();
    }
    catch (org.omg.CORBA.SystemException ex)
    {
      // CORBA system exceptions, including the BAD_OPERATION above, go back to the caller
      // unchanged.
      throw ex;
    }
    catch (Throwable ex)
    {
      // Any other failure, from unmarshalling or from the target, is wrapped so it can cross the
      // ORB.
      throw new UnknownException(ex);
    }
  }


  /**
   * Set the delegate and cache its ORB.
   */
  public void _set_delegate(org.omg.CORBA.portable.Delegate delegate)
  {
    // The ORB is cached only while a delegate is set; a null delegate also clears it.
    super._set_delegate(delegate);
    if (delegate != null)
    {
      orb = _orb();
    }
    else
    {
      orb = null;
    }
  }


  private java.io.Serializable cast_array(Object obj)
  {
    // write_value takes a Serializable, so the byte[] result is passed through this cast.
    return (java.io.Serializable) obj;
  }


  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex)
    {
      // Turns the checked ClassNotFoundException into an Error so the inline ternaries need no try
      // blocks.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }


  public void deactivate()
  {
    // Disconnects and clears the delegate, which also sets orb to null through _set_delegate, so a
    // second call does nothing.
    if (orb != null)
    {
      orb.disconnect(this);
      _set_delegate(null);
    }
  }


  /**
   * Get the underlying implementation.
   */
  public java.rmi.Remote getTarget()
  {
    return target;
  }


  private org.omg.CORBA.portable.OutputStream jltBeginTranslation(org.omg.CORBA_2_3.portable.InputStream in,
                                                                  org.omg.CORBA.portable.ResponseHandler reply)
      throws java.lang.Throwable
  {
    // The options arrive as a value type; the returned handle is an arbitrary Object, so it goes
    // back as a CORBA any.
    String __arg0 = (String) in.read_value(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
    Object __result = target.jltBeginTranslation(__arg0);
    org.omg.CORBA.portable.OutputStream out = reply.createReply();
    javax.rmi.CORBA.Util.writeAny(out, __result);
    return out;
  }


  private org.omg.CORBA.portable.OutputStream jltEndTranslation(org.omg.CORBA_2_3.portable.InputStream in,
                                                                org.omg.CORBA.portable.ResponseHandler reply)
      throws java.lang.Throwable
  {
    Object __arg0 = null;
    // The handle comes in as an any, matching how jltBeginTranslation sent it; the reply carries
    // no value because the call returns nothing.
    __arg0 = javax.rmi.CORBA.Util.readAny(in);
    target.jltEndTranslation(__arg0);
    org.omg.CORBA.portable.OutputStream out = reply.createReply();
    return out;
  }


  private org.omg.CORBA.portable.OutputStream jltExtTranslate(org.omg.CORBA_2_3.portable.InputStream in,
                                                              org.omg.CORBA.portable.ResponseHandler reply)
      throws java.lang.Throwable
  {
    Object __arg0 = null;
    __arg0 = javax.rmi.CORBA.Util.readAny(in);
    String __arg1 = (String) in.read_value(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
    String __result = target.jltExtTranslate(__arg0, __arg1);
    org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) reply.createReply();
    out.write_value(__result, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
    return out;
  }


  private org.omg.CORBA.portable.OutputStream jltFile(org.omg.CORBA_2_3.portable.InputStream in,
                                                      org.omg.CORBA.portable.ResponseHandler reply)
      throws java.lang.Throwable
  {
    Object __arg0 = null;
    __arg0 = javax.rmi.CORBA.Util.readAny(in);
    String __arg1 = (String) in.read_value(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
    String __arg2 = (String) in.read_value(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
    int __result = target.jltFile(__arg0, __arg1, __arg2);
    org.omg.CORBA.portable.OutputStream out = reply.createReply();
    // The int result is written as an IDL long, 32 bits.
    out.write_long(__result);
    return out;
  }


  private org.omg.CORBA.portable.OutputStream jltInformation(org.omg.CORBA_2_3.portable.InputStream in,
                                                             org.omg.CORBA.portable.ResponseHandler reply)
      throws java.lang.Throwable
  {
    Object __arg0 = null;
    __arg0 = javax.rmi.CORBA.Util.readAny(in);
    String __arg1 = (String) in.read_value(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
    String __arg2 = (String) in.read_value(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
    String __result = target.jltInformation(__arg0, __arg1, __arg2);
    org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) reply.createReply();
    out.write_value(__result, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
    return out;
  }


  private org.omg.CORBA.portable.OutputStream jltQuickTranslate__CORBA_WStringValue__CORBA_WStringValue(org.omg.CORBA_2_3.portable.InputStream in,
                                                                                                        org.omg.CORBA.portable.ResponseHandler reply)
      throws java.lang.Throwable
  {
    // Arguments must be read in the same order the client wrote them: first the first String, then
    // the second.
    String __arg0 = (String) in.read_value(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
    String __arg1 = (String) in.read_value(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
    String __result = target.jltQuickTranslate(__arg0, __arg1);
    org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) reply.createReply();
    out.write_value(__result, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
    return out;
  }


  private org.omg.CORBA.portable.OutputStream jltQuickTranslate__CORBA_WStringValue__org_omg_boxedRMI_seq1_octet__long__long(org.omg.CORBA_2_3.portable.InputStream in,
                                                                                                                             org.omg.CORBA.portable.ResponseHandler reply)
      throws java.lang.Throwable
  {
    // Reads a String, the byte array, then two IDL longs, the order the client stub writes them.
    String __arg0 = (String) in.read_value(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
    byte[] __arg1 = (byte[]) in.read_value(byteArrayClass != null ? byteArrayClass : (byteArrayClass = classForName("[B")));
    int __arg2 = in.read_long();
    int __arg3 = in.read_long();
    byte[] __result = target.jltQuickTranslate(__arg0, __arg1, __arg2, __arg3);
    org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) reply.createReply();
    out.write_value(this.cast_array(__result), byteArrayClass != null ? byteArrayClass : (byteArrayClass = classForName("[B")));
    return out;
  }


  private org.omg.CORBA.portable.OutputStream jltTranslate(org.omg.CORBA_2_3.portable.InputStream in,
                                                           org.omg.CORBA.portable.ResponseHandler reply)
      throws java.lang.Throwable
  {
    Object __arg0 = null;
    __arg0 = javax.rmi.CORBA.Util.readAny(in);
    String __arg1 = (String) in.read_value(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
    String __result = target.jltTranslate(__arg0, __arg1);
    org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) reply.createReply();
    out.write_value(__result, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
    return out;
  }


  private org.omg.CORBA.portable.OutputStream jltbExtTranslate(org.omg.CORBA_2_3.portable.InputStream in,
                                                               org.omg.CORBA.portable.ResponseHandler reply)
      throws java.lang.Throwable
  {
    Object __arg0 = null;
    __arg0 = javax.rmi.CORBA.Util.readAny(in);
    // Reads the handle, the byte array, then the two ints, in the order the client writes them.
    byte[] __arg1 = (byte[]) in.read_value(byteArrayClass != null ? byteArrayClass : (byteArrayClass = classForName("[B")));
    int __arg2 = in.read_long();
    int __arg3 = in.read_long();
    byte[] __result = target.jltbExtTranslate(__arg0, __arg1, __arg2, __arg3);
    org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) reply.createReply();
    out.write_value(this.cast_array(__result), byteArrayClass != null ? byteArrayClass : (byteArrayClass = classForName("[B")));
    return out;
  }


  private org.omg.CORBA.portable.OutputStream jltbTranslate(org.omg.CORBA_2_3.portable.InputStream in,
                                                            org.omg.CORBA.portable.ResponseHandler reply)
      throws java.lang.Throwable
  {
    Object __arg0 = null;
    __arg0 = javax.rmi.CORBA.Util.readAny(in);
    // Same layout as jltbExtTranslate: handle, byte array, then two ints.
    byte[] __arg1 = (byte[]) in.read_value(byteArrayClass != null ? byteArrayClass : (byteArrayClass = classForName("[B")));
    int __arg2 = in.read_long();
    int __arg3 = in.read_long();
    byte[] __result = target.jltbTranslate(__arg0, __arg1, __arg2, __arg3);
    org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) reply.createReply();
    out.write_value(this.cast_array(__result), byteArrayClass != null ? byteArrayClass : (byteArrayClass = classForName("[B")));
    return out;
  }


  public org.omg.CORBA.ORB orb()
  {
    return _orb();
  }


  public void orb(org.omg.CORBA.ORB orb)
  {
    // Registers this tie with the given ORB so it can receive requests; the parameter shadows the
    // field.
    orb.connect(this);
  }


  /**
   * Set the underlying implementation.
   */
  public void setTarget(java.rmi.Remote target)
  {
    // Any Remote that is not an LTiiop causes a ClassCastException here.
    this.target = (LTiiop) target;
  }


  public org.omg.CORBA.Object thisObject()
  {
    return this;
  }
}
