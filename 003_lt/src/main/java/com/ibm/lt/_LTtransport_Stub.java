/*
 * Acts as the client-side proxy for the LTtransport remote interface over RMI-IIOP. Each method
 * either marshals its arguments into a CORBA request and unmarshals the reply, or, when the target
 * lives in the same ORB, calls the servant directly. Util.isLocal picks the path. The remote path
 * builds a request with _request, writes the arguments in declaration order, invokes, reads the
 * result and releases the reply. The local path brackets a direct call with _servant_preinvoke and
 * _servant_postinvoke, copying arguments, results and thrown exceptions where needed so caller and
 * servant keep pass-by-value semantics. Class objects used for marshalling are cached in shared
 * static fields.
 */
package com.ibm.lt;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Extends javax.rmi.CORBA.Stub, so _request, _invoke, _releaseReply, _orb and the servant
 * pre/post-invoke calls come from the inherited ObjectImpl delegate machinery; the stub needs a
 * connected delegate before any method works.
 */
public class _LTtransport_Stub extends Stub implements LTtransport
{
    /**
     * Repository IDs reported by _ids, with the LTtransport ID first and the LTinterface ID
     * second; the ORB compares a target's type against these when narrowing a reference.
     */
    private static final String[] _type_ids = {
        "RMI:com.ibm.lt.LTtransport:0000000000000000",
        "RMI:com.ibm.lt.LTinterface:0000000000000000"
    };
    
    /**
     * Called by the ORB to learn which interfaces this reference supports; it returns the static
     * array itself, so every stub instance reports the same IDs.
     */
    public String[] _ids ()
    {
        return _type_ids;
    }
    /**
     * Widens a byte[] to Serializable so it can be passed to write_value, whose value parameter
     * has that type; Java arrays implement Serializable, so the cast cannot fail.
     */
    private Serializable cast_array(Object obj) {
        return (Serializable) obj;
    }
    
    // Class literals, resolved lazily on first use
    static Class stringClass;
    /**
     * Set on first use by the local path of every method and passed to _servant_preinvoke as the
     * type the local servant must implement.
     */
    static Class ltTransportClass;
    /**
     * Holds the class of byte[], resolved from the name "[B", and is used to marshal and unmarshal
     * byte array arguments and results.
     */
    static Class byteArrayClass;
    /**
     * Resolves a class by name for the caches above; a ClassNotFoundException becomes
     * NoClassDefFoundError, an unchecked Error, so the remote methods need not declare it.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


    /**
     * Sends one String and receives an Object; the result is read with Util.readAny because its
     * static type is Object, so the reply carries it as a CORBA any rather than as a typed value.
     */
    public java.lang.Object jltBeginTranslation (java.lang.String arg0) throws RemoteException
    {
        // Util.isLocal returns false when the servant is in another process or ORB, which selects
        // the marshalled path; true means the servant may be reachable by a direct Java call.
        if (!Util.isLocal(this)) {
            try {
                // Declared outside the inner try so the finally block can release whichever reply
                // stream was obtained, including the one taken from an ApplicationException.
                org.omg.CORBA_2_3.portable.InputStream $in = null;
                try {
                    // The true flag asks for a response, making this a two-way call that blocks in
                    // _invoke until the reply arrives.
                    OutputStream $out =
                        (OutputStream)_request ("jltBeginTranslation",true);
                    // Writes the argument as a value type of class String; the ternary stores the
                    // Class in stringClass on first use, so later calls skip Class.forName.
                    $out.write_value(arg0, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                    $in = (org.omg.CORBA_2_3.portable.InputStream)_invoke($out);
                    return (java.lang.Object)Util.readAny($in);
                } catch (ApplicationException $ex) {
                    // An ApplicationException means the server raised a user exception; the method
                    // declares only RemoteException, so the repository ID at the head of the reply
                    // stream is read and reported as an UnexpectedException.
                    $in = (org.omg.CORBA_2_3.portable.InputStream)$ex.getInputStream ();
                    String _id = $in.read_string ();
                    throw new UnexpectedException (_id);
                } catch (RemarshalException $rm) {
                    // RemarshalException tells the stub to send the request again, for example
                    // after the ORB is given a new location; calling the method afresh rebuilds
                    // the whole request with the same arguments.
                    return jltBeginTranslation (arg0);
                } finally {
                    // Runs on every exit from the inner try, handing the reply stream back to the
                    // ORB; $in is still null when the failure came before any reply was read.
                    _releaseReply ($in);
                }
            } catch (SystemException $ex) {
                // Converts a CORBA system exception, such as a communication failure, into a
                // RemoteException subclass so callers only deal with the declared exception type.
                throw Util.mapSystemException ($ex);
            }
        } else {
            ServantObject $so = 
                _servant_preinvoke ("jltBeginTranslation", ltTransportClass != null ? ltTransportClass : (ltTransportClass = loadClass("com.ibm.lt.LTtransport")));
            if ($so == null) {
                // A null ServantObject means the servant cannot be called directly this time;
                // re-entering the method repeats the isLocal check, which may now choose the
                // remote path.
                return jltBeginTranslation (arg0);
            }
            try {
                java.lang.Object $result =  ((LTtransport)$so.servant).jltBeginTranslation(arg0);
                // The result is copied through the ORB so the caller does not share a mutable
                // object with the servant, matching what marshalling would produce.
                return (java.lang.Object)Util.copyObject($result, _orb());
            } catch (Throwable ex) {
                // A thrown exception is copied for the same reason, and wrapException then turns
                // it into the RemoteException that is thrown to the caller.
                Throwable e = (Throwable)Util.copyObject(ex, _orb());
                throw Util.wrapException(e);
            } finally {
                // Must pair with every successful _servant_preinvoke, so it sits in finally and
                // runs on both return and throw.
                _servant_postinvoke ($so);
            }
        }
    }


    /**
     * Returns nothing, yet the request still asks for a reply (true flag), so server failures
     * reach the caller; the Object argument is written as a CORBA any.
     */
    public void jltEndTranslation (java.lang.Object arg0) throws RemoteException
    {
        if (!Util.isLocal(this)) {
            try {
                // A plain InputStream suffices because nothing is read from a normal reply; only
                // an ApplicationException supplies a stream here.
                InputStream $in = null;
                try {
                    org.omg.CORBA.portable.OutputStream $out =
                        _request ("jltEndTranslation",true);
                    Util.writeAny($out, arg0);
                    // The stream returned by _invoke is not kept because a void result carries
                    // nothing to read; $in therefore stays null on success.
                    _invoke ($out);
                    return;
                } catch (ApplicationException $ex) {
                    $in = $ex.getInputStream ();
                    String _id = $in.read_string ();
                    throw new UnexpectedException (_id);
                } catch (RemarshalException $rm) {
                    // After the retry returns, control passes through the finally block and the
                    // method ends, since there is no value to return.
                    jltEndTranslation (arg0);
                } finally {
                    _releaseReply ($in);
                }
            } catch (SystemException $ex) {
                throw Util.mapSystemException ($ex);
            }
        } else {
            ServantObject $so = 
                _servant_preinvoke ("jltEndTranslation", ltTransportClass != null ? ltTransportClass : (ltTransportClass = loadClass("com.ibm.lt.LTtransport")));
            // The explicit return after the retry stops the method from falling into the direct
            // call with a null servant.
            if ($so == null) {
                jltEndTranslation (arg0);
                return;
            }
            try {
                // Only the argument needs copying because there is no result; the servant then
                // works on its own copy and cannot change the caller's object.
                java.lang.Object arg0Copy = (java.lang.Object)Util.copyObject(arg0, _orb());
                ((LTtransport)$so.servant).jltEndTranslation(arg0Copy);
                return;
            } catch (Throwable ex) {
                Throwable e = (Throwable)Util.copyObject(ex, _orb());
                throw Util.wrapException(e);
            } finally {
                _servant_postinvoke ($so);
            }
        }
    }


    public java.lang.String jltExtTranslate (java.lang.Object arg0, java.lang.String arg1) throws RemoteException
    {
        if (!Util.isLocal(this)) {
            try {
                org.omg.CORBA_2_3.portable.InputStream $in = null;
                try {
                    OutputStream $out =
                        (OutputStream)_request ("jltExtTranslate",true);
                    // Arguments are written in parameter order, the Object first as an any and
                    // then the String, and the server reads them back in that same order.
                    Util.writeAny($out, arg0);
                    $out.write_value(arg1, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                    $in = (org.omg.CORBA_2_3.portable.InputStream)_invoke($out);
                    return (java.lang.String)$in.read_value(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                } catch (ApplicationException $ex) {
                    $in = (org.omg.CORBA_2_3.portable.InputStream)$ex.getInputStream ();
                    String _id = $in.read_string ();
                    throw new UnexpectedException (_id);
                } catch (RemarshalException $rm) {
                    return jltExtTranslate (arg0, arg1);
                } finally {
                    _releaseReply ($in);
                }
            } catch (SystemException $ex) {
                throw Util.mapSystemException ($ex);
            }
        } else {
            ServantObject $so = 
                _servant_preinvoke ("jltExtTranslate", ltTransportClass != null ? ltTransportClass : (ltTransportClass = loadClass("com.ibm.lt.LTtransport")));
            if ($so == null) {
                return jltExtTranslate (arg0, arg1);
            }
            try {
                // copyObjects copies both arguments in one call so objects reachable from both
                // keep their sharing in the copies; copies[0] is arg0 and copies[1] is arg1,
                // following array order.
                java.lang.Object[] copies = Util.copyObjects(new java.lang.Object[]{arg0, arg1}, _orb());
                java.lang.Object arg0Copy = (java.lang.Object)copies[0];
                java.lang.String arg1Copy = (java.lang.String)copies[1];
                java.lang.String $result =  ((LTtransport)$so.servant).jltExtTranslate(arg0Copy, arg1Copy);
                // The String result is returned without copying; Java strings are immutable, so
                // sharing one behaves the same as sharing a copy.
                return $result;
            } catch (Throwable ex) {
                Throwable e = (Throwable)Util.copyObject(ex, _orb());
                throw Util.wrapException(e);
            } finally {
                _servant_postinvoke ($so);
            }
        }
    }


    /**
     * Returns a primitive int read with read_long, because an IDL long is 32 bits and maps to Java
     * int; a result of 3 travels as four bytes and comes back as 3.
     */
    public int jltFile (java.lang.Object arg0, java.lang.String arg1, java.lang.String arg2) throws RemoteException
    {
        if (!Util.isLocal(this)) {
            try {
                InputStream $in = null;
                try {
                    OutputStream $out =
                        (OutputStream)_request ("jltFile",true);
                    Util.writeAny($out, arg0);
                    $out.write_value(arg1, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                    $out.write_value(arg2, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                    $in = (org.omg.CORBA_2_3.portable.InputStream)_invoke($out);
                    return (int)$in.read_long ();
                } catch (ApplicationException $ex) {
                    $in = (org.omg.CORBA_2_3.portable.InputStream)$ex.getInputStream ();
                    String _id = $in.read_string ();
                    throw new UnexpectedException (_id);
                } catch (RemarshalException $rm) {
                    return jltFile (arg0, arg1, arg2);
                } finally {
                    _releaseReply ($in);
                }
            } catch (SystemException $ex) {
                throw Util.mapSystemException ($ex);
            }
        } else {
            ServantObject $so = 
                _servant_preinvoke ("jltFile", ltTransportClass != null ? ltTransportClass : (ltTransportClass = loadClass("com.ibm.lt.LTtransport")));
            if ($so == null) {
                return jltFile (arg0, arg1, arg2);
            }
            try {
                // Three objects are copied together, so copies[2] holds arg2; the int result is a
                // primitive and needs no copy.
                java.lang.Object[] copies = Util.copyObjects(new java.lang.Object[]{arg0, arg1, arg2}, _orb());
                java.lang.Object arg0Copy = (java.lang.Object)copies[0];
                java.lang.String arg1Copy = (java.lang.String)copies[1];
                java.lang.String arg2Copy = (java.lang.String)copies[2];
                int $result =  ((LTtransport)$so.servant).jltFile(arg0Copy, arg1Copy, arg2Copy);
                return (int)$result;
            } catch (Throwable ex) {
                Throwable e = (Throwable)Util.copyObject(ex, _orb());
                throw Util.wrapException(e);
            } finally {
                _servant_postinvoke ($so);
            }
        }
    }


    /**
     * Takes the same parameters as jltFile but returns a String value instead of an int.
     */
    public java.lang.String jltInformation (java.lang.Object arg0, java.lang.String arg1, java.lang.String arg2) throws RemoteException
    {
        if (!Util.isLocal(this)) {
            try {
                org.omg.CORBA_2_3.portable.InputStream $in = null;
                try {
                    OutputStream $out =
                        (OutputStream)_request ("jltInformation",true);
                    Util.writeAny($out, arg0);
                    $out.write_value(arg1, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                    $out.write_value(arg2, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                    $in = (org.omg.CORBA_2_3.portable.InputStream)_invoke($out);
                    return (java.lang.String)$in.read_value(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                } catch (ApplicationException $ex) {
                    $in = (org.omg.CORBA_2_3.portable.InputStream)$ex.getInputStream ();
                    String _id = $in.read_string ();
                    throw new UnexpectedException (_id);
                } catch (RemarshalException $rm) {
                    return jltInformation (arg0, arg1, arg2);
                } finally {
                    _releaseReply ($in);
                }
            } catch (SystemException $ex) {
                throw Util.mapSystemException ($ex);
            }
        } else {
            ServantObject $so = 
                _servant_preinvoke ("jltInformation", ltTransportClass != null ? ltTransportClass : (ltTransportClass = loadClass("com.ibm.lt.LTtransport")));
            if ($so == null) {
                return jltInformation (arg0, arg1, arg2);
            }
            try {
                java.lang.Object[] copies = Util.copyObjects(new java.lang.Object[]{arg0, arg1, arg2}, _orb());
                java.lang.Object arg0Copy = (java.lang.Object)copies[0];
                java.lang.String arg1Copy = (java.lang.String)copies[1];
                java.lang.String arg2Copy = (java.lang.String)copies[2];
                java.lang.String $result =  ((LTtransport)$so.servant).jltInformation(arg0Copy, arg1Copy, arg2Copy);
                return $result;
            } catch (Throwable ex) {
                Throwable e = (Throwable)Util.copyObject(ex, _orb());
                throw Util.wrapException(e);
            } finally {
                _servant_postinvoke ($so);
            }
        }
    }


    /**
     * First of two overloads named jltQuickTranslate; this one takes two Strings and returns a
     * String.
     */
    public java.lang.String jltQuickTranslate (java.lang.String arg0, java.lang.String arg1) throws RemoteException
    {
        if (!Util.isLocal(this)) {
            try {
                org.omg.CORBA_2_3.portable.InputStream $in = null;
                try {
                    OutputStream $out =
                        (OutputStream)_request ("jltQuickTranslate__CORBA_WStringValue__CORBA_WStringValue",true);
                    $out.write_value(arg0, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                    $out.write_value(arg1, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                    $in = (org.omg.CORBA_2_3.portable.InputStream)_invoke($out);
                    return (java.lang.String)$in.read_value(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                } catch (ApplicationException $ex) {
                    $in = (org.omg.CORBA_2_3.portable.InputStream)$ex.getInputStream ();
                    String _id = $in.read_string ();
                    throw new UnexpectedException (_id);
                } catch (RemarshalException $rm) {
                    return jltQuickTranslate (arg0, arg1);
                } finally {
                    _releaseReply ($in);
                }
            } catch (SystemException $ex) {
                throw Util.mapSystemException ($ex);
            }
        } else {
            ServantObject $so = 
                _servant_preinvoke ("jltQuickTranslate__CORBA_WStringValue__CORBA_WStringValue", ltTransportClass != null ? ltTransportClass : (ltTransportClass = loadClass("com.ibm.lt.LTtransport")));
            if ($so == null) {
                return jltQuickTranslate (arg0, arg1);
            }
            try {
                // No copies are made because both arguments and the result are immutable Strings.
                java.lang.String $result =  ((LTtransport)$so.servant).jltQuickTranslate(arg0, arg1);
                return $result;
            } catch (Throwable ex) {
                Throwable e = (Throwable)Util.copyObject(ex, _orb());
                throw Util.wrapException(e);
            } finally {
                _servant_postinvoke ($so);
            }
        }
    }


    /**
     * Second overload: a String, a byte array and two ints go out, and a byte array comes back.
     */
    public byte[] jltQuickTranslate (java.lang.String arg0, byte[] arg1, int arg2, int arg3) throws RemoteException
    {
        if (!Util.isLocal(this)) {
            try {
                org.omg.CORBA_2_3.portable.InputStream $in = null;
                try {
                    OutputStream $out =
                        (OutputStream)_request ("jltQuickTranslate__CORBA_WStringValue__org_omg_boxedRMI_seq1_octet__long__long",true);
                    $out.write_value(arg0, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                    $out.write_value(cast_array(arg1), byteArrayClass != null ? byteArrayClass : (byteArrayClass = loadClass("[B")));
                    // The two ints are written after the array as primitive IDL longs, matching
                    // the parameter order the server unmarshals.
                    $out.write_long (arg2);
                    $out.write_long (arg3);
                    $in = (org.omg.CORBA_2_3.portable.InputStream)_invoke($out);
                    // The returned array is freshly unmarshalled, so unlike on the local path it
                    // is handed back without a copy.
                    return (byte[])$in.read_value(byteArrayClass != null ? byteArrayClass : (byteArrayClass = loadClass("[B")));
                } catch (ApplicationException $ex) {
                    $in = (org.omg.CORBA_2_3.portable.InputStream)$ex.getInputStream ();
                    String _id = $in.read_string ();
                    throw new UnexpectedException (_id);
                } catch (RemarshalException $rm) {
                    return jltQuickTranslate (arg0, arg1, arg2, arg3);
                } finally {
                    _releaseReply ($in);
                }
            } catch (SystemException $ex) {
                throw Util.mapSystemException ($ex);
            }
        } else {
            ServantObject $so = 
                _servant_preinvoke ("jltQuickTranslate__CORBA_WStringValue__org_omg_boxedRMI_seq1_octet__long__long", ltTransportClass != null ? ltTransportClass : (ltTransportClass = loadClass("com.ibm.lt.LTtransport")));
            if ($so == null) {
                return jltQuickTranslate (arg0, arg1, arg2, arg3);
            }
            try {
                // Only arg0 and arg1 are copied; arg2 and arg3 are ints and already pass by value.
                java.lang.Object[] copies = Util.copyObjects(new java.lang.Object[]{arg0, arg1}, _orb());
                java.lang.String arg0Copy = (java.lang.String)copies[0];
                byte[] arg1Copy = (byte[])copies[1];
                byte[] $result =  ((LTtransport)$so.servant).jltQuickTranslate(arg0Copy, arg1Copy, arg2, arg3);
                // The servant's array is copied before returning, so the caller's later writes
                // cannot reach an array the servant may still hold.
                return (byte[])Util.copyObject($result, _orb());
            } catch (Throwable ex) {
                Throwable e = (Throwable)Util.copyObject(ex, _orb());
                throw Util.wrapException(e);
            } finally {
                _servant_postinvoke ($so);
            }
        }
    }


    public java.lang.String jltTranslate (java.lang.Object arg0, java.lang.String arg1) throws RemoteException
    {
        if (!Util.isLocal(this)) {
            try {
                org.omg.CORBA_2_3.portable.InputStream $in = null;
                try {
                    OutputStream $out =
                        (OutputStream)_request ("jltTranslate",true);
                    Util.writeAny($out, arg0);
                    $out.write_value(arg1, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                    $in = (org.omg.CORBA_2_3.portable.InputStream)_invoke($out);
                    return (java.lang.String)$in.read_value(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
                } catch (ApplicationException $ex) {
                    $in = (org.omg.CORBA_2_3.portable.InputStream)$ex.getInputStream ();
                    String _id = $in.read_string ();
                    throw new UnexpectedException (_id);
                } catch (RemarshalException $rm) {
                    return jltTranslate (arg0, arg1);
                } finally {
                    _releaseReply ($in);
                }
            } catch (SystemException $ex) {
                throw Util.mapSystemException ($ex);
            }
        } else {
            ServantObject $so = 
                _servant_preinvoke ("jltTranslate", ltTransportClass != null ? ltTransportClass : (ltTransportClass = loadClass("com.ibm.lt.LTtransport")));
            if ($so == null) {
                return jltTranslate (arg0, arg1);
            }
            try {
                java.lang.Object[] copies = Util.copyObjects(new java.lang.Object[]{arg0, arg1}, _orb());
                java.lang.Object arg0Copy = (java.lang.Object)copies[0];
                java.lang.String arg1Copy = (java.lang.String)copies[1];
                java.lang.String $result =  ((LTtransport)$so.servant).jltTranslate(arg0Copy, arg1Copy);
                return $result;
            } catch (Throwable ex) {
                Throwable e = (Throwable)Util.copyObject(ex, _orb());
                throw Util.wrapException(e);
            } finally {
                _servant_postinvoke ($so);
            }
        }
    }


    /**
     * Has the same wire layout as jltbTranslate, with an Object as an any, a byte array value, two
     * ints and a byte array back; only the operation name differs.
     */
    public byte[] jltbExtTranslate (java.lang.Object arg0, byte[] arg1, int arg2, int arg3) throws RemoteException
    {
        if (!Util.isLocal(this)) {
            try {
                org.omg.CORBA_2_3.portable.InputStream $in = null;
                try {
                    OutputStream $out =
                        (OutputStream)_request ("jltbExtTranslate",true);
                    Util.writeAny($out, arg0);
                    $out.write_value(cast_array(arg1), byteArrayClass != null ? byteArrayClass : (byteArrayClass = loadClass("[B")));
                    $out.write_long (arg2);
                    $out.write_long (arg3);
                    $in = (org.omg.CORBA_2_3.portable.InputStream)_invoke($out);
                    return (byte[])$in.read_value(byteArrayClass != null ? byteArrayClass : (byteArrayClass = loadClass("[B")));
                } catch (ApplicationException $ex) {
                    $in = (org.omg.CORBA_2_3.portable.InputStream)$ex.getInputStream ();
                    String _id = $in.read_string ();
                    throw new UnexpectedException (_id);
                } catch (RemarshalException $rm) {
                    return jltbExtTranslate (arg0, arg1, arg2, arg3);
                } finally {
                    _releaseReply ($in);
                }
            } catch (SystemException $ex) {
                throw Util.mapSystemException ($ex);
            }
        } else {
            ServantObject $so = 
                _servant_preinvoke ("jltbExtTranslate", ltTransportClass != null ? ltTransportClass : (ltTransportClass = loadClass("com.ibm.lt.LTtransport")));
            if ($so == null) {
                return jltbExtTranslate (arg0, arg1, arg2, arg3);
            }
            try {
                java.lang.Object[] copies = Util.copyObjects(new java.lang.Object[]{arg0, arg1}, _orb());
                java.lang.Object arg0Copy = (java.lang.Object)copies[0];
                byte[] arg1Copy = (byte[])copies[1];
                byte[] $result =  ((LTtransport)$so.servant).jltbExtTranslate(arg0Copy, arg1Copy, arg2, arg3);
                return (byte[])Util.copyObject($result, _orb());
            } catch (Throwable ex) {
                Throwable e = (Throwable)Util.copyObject(ex, _orb());
                throw Util.wrapException(e);
            } finally {
                _servant_postinvoke ($so);
            }
        }
    }


    /**
     * The server tells this call apart from jltbExtTranslate only by the operation name
     * jltbTranslate, since the marshalled arguments have identical types and order.
     */
    public byte[] jltbTranslate (java.lang.Object arg0, byte[] arg1, int arg2, int arg3) throws RemoteException
    {
        if (!Util.isLocal(this)) {
            try {
                org.omg.CORBA_2_3.portable.InputStream $in = null;
                try {
                    OutputStream $out =
                        (OutputStream)_request ("jltbTranslate",true);
                    Util.writeAny($out, arg0);
                    $out.write_value(cast_array(arg1), byteArrayClass != null ? byteArrayClass : (byteArrayClass = loadClass("[B")));
                    $out.write_long (arg2);
                    $out.write_long (arg3);
                    $in = (org.omg.CORBA_2_3.portable.InputStream)_invoke($out);
                    return (byte[])$in.read_value(byteArrayClass != null ? byteArrayClass : (byteArrayClass = loadClass("[B")));
                } catch (ApplicationException $ex) {
                    $in = (org.omg.CORBA_2_3.portable.InputStream)$ex.getInputStream ();
                    String _id = $in.read_string ();
                    throw new UnexpectedException (_id);
                } catch (RemarshalException $rm) {
                    return jltbTranslate (arg0, arg1, arg2, arg3);
                } finally {
                    _releaseReply ($in);
                }
            } catch (SystemException $ex) {
                throw Util.mapSystemException ($ex);
            }
        } else {
            ServantObject $so = 
                _servant_preinvoke ("jltbTranslate", ltTransportClass != null ? ltTransportClass : (ltTransportClass = loadClass("com.ibm.lt.LTtransport")));
            if ($so == null) {
                return jltbTranslate (arg0, arg1, arg2, arg3);
            }
            try {
                // arg2 and arg3 are left out of the copy because they are primitive ints.
                java.lang.Object[] copies = Util.copyObjects(new java.lang.Object[]{arg0, arg1}, _orb());
                java.lang.Object arg0Copy = (java.lang.Object)copies[0];
                byte[] arg1Copy = (byte[])copies[1];
                byte[] $result =  ((LTtransport)$so.servant).jltbTranslate(arg0Copy, arg1Copy, arg2, arg3);
                return (byte[])Util.copyObject($result, _orb());
            } catch (Throwable ex) {
                Throwable e = (Throwable)Util.copyObject(ex, _orb());
                throw Util.wrapException(e);
            } finally {
                // Releases the servant obtained by preinvoke even when the direct call or the copy
                // of its result throws.
                _servant_postinvoke ($so);
            }
        }
    }
}
