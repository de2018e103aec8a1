/*
 * Lets callers reach an LTinterface object through RMI over IIOP, whether the target lives in
 * another process or in the same ORB. Each method first asks Util.isLocal. For a remote target it
 * writes the arguments into a CORBA request, invokes it and reads the reply. For a co-located
 * target it gets the servant from _servant_preinvoke, copies arguments and results through the ORB
 * to keep pass-by-value behavior, and releases the servant with _servant_postinvoke. The three
 * static Class fields are lazily filled caches shared by every method for marshalling strings and
 * byte arrays and for local dispatch.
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
 * Every interface method follows the same two-branch pattern, and the receiving side must read
 * each argument in the order it is written here, so the write order of a method cannot change on
 * one side alone.
 */
public class _LTinterface_Stub extends Stub implements LTinterface {
   /**
    * Repository id returned by _ids; the ORB uses it to match this stub to objects of the remote
    * interface, so it has to stay identical to the id the server side uses.
    */
   private static final String[] _type_ids = {"RMI:com.ibm.lt.LTinterface:0000000000000000"};
   /**
    * Cache for String.class, filled on first use through class$, then passed to write_value and
    * read_value as the expected value type.
    */
   static Class class$java$lang$String;
   /**
    * Cache for the LTinterface type, passed to _servant_preinvoke so the co-located servant is
    * requested as that interface.
    */
   static Class class$com$ibm$lt$LTinterface;
   /**
    * Cache for the byte[] class, looked up by its JVM name "[B" and used to marshal the array
    * arguments and results.
    */
   static Class array$B;

   /**
    * Returns the shared static array itself rather than a copy, so callers must not modify it.
    */
   @Override
   public String[] _ids() {
      return _type_ids;
   }

   /**
    * Widens a byte[] to Serializable so it fits the write_value(Serializable, Class) overload; the
    * cast cannot fail, since every Java array is Serializable and null casts without error.
    */
   private Serializable cast_array(Object value) {
      return (Serializable)value;
   }

   /**
    * Resolves a class by name for the lazy caches; callers store the result in the matching static
    * field, so later calls skip the lookup.
    */
   static Class class$(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         // A missing class surfaces as an Error rather than a checked exception, which lets the
         // caching expressions sit inside method arguments with no try block around them.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   /**
    * The remote branch sends setup as a String value and reads the reply as an any, because the
    * declared result type is Object.
    */
   @Override
   public Object jltBeginTranslation(String setup) throws RemoteException {
      // False means the target is outside this ORB, so the call must be marshalled; true skips
      // straight to the co-located branch.
      if (!Util.isLocal(this)) {
         try {
            // Declared outside the inner try so the finally block can release whatever reply
            // stream was obtained; it stays null if _invoke did not return a stream.
            InputStream in = null;
            try {
               // Passing true asks for a response, so _invoke waits for the reply or an exception.
               OutputStream out = (OutputStream)this._request("jltBeginTranslation", true);
               out.write_value(setup, class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
               in = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(out);
               return Util.readAny(in);
            } catch (ApplicationException e) {
               in = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
               // An ApplicationException stream starts with the repository id of the server's
               // exception; the interface declares none beyond RemoteException, so any such id is
               // reported as an UnexpectedException carrying that id.
               String id = in.read_string();
               throw new UnexpectedException(id);
            } catch (RemarshalException e) {
               // the ORB asked for the request to be sent again
               return this.jltBeginTranslation(setup);
            } finally {
               // Runs on every exit, including the normal return, so the reply stream is handed
               // back to the ORB.
               this._releaseReply(in);
            }
         } catch (SystemException e) {
            // CORBA system exceptions, such as communication or missing-object failures, are
            // mapped to RemoteException subclasses so callers only see what the RMI signature
            // declares.
            throw Util.mapSystemException(e);
         }
      }

      // Co-located branch: the ORB hands back the local servant, or null if the object can no
      // longer be called in-process.
      ServantObject servant = this._servant_preinvoke("jltBeginTranslation", class$com$ibm$lt$LTinterface == null ? (class$com$ibm$lt$LTinterface = class$("com.ibm.lt.LTinterface")) : class$com$ibm$lt$LTinterface);
      // On null the whole call is repeated, so the isLocal check runs again and can route it
      // through the remote branch.
      if (servant == null) {
         return this.jltBeginTranslation(setup);
      }

      try {
         // setup is passed uncopied because String is immutable; the Object result is copied so
         // the caller gets a value independent of the servant's, as it would from a remote call.
         return Util.copyObject(((LTinterface)servant.servant).jltBeginTranslation(setup), this._orb());
      } catch (Throwable e) {
         // The throwable is first copied into this ORB and then wrapped, so a local failure
         // reaches the caller in the same form a remote one would.
         throw Util.wrapException((Throwable)Util.copyObject(e, this._orb()));
      } finally {
         // Always ends the local dispatch opened by _servant_preinvoke, even when the servant
         // threw.
         this._servant_postinvoke(servant);
      }
   }

   /**
    * No result is returned, so on success the reply is not read at all.
    */
   @Override
   public void jltEndTranslation(Object handle) throws RemoteException {
      if (!Util.isLocal(this)) {
         try {
            InputStream in = null;
            try {
               // handle is marshalled as an any, so whatever object the server handed out can
               // travel back; every other method encodes handle the same way.
               org.omg.CORBA.portable.OutputStream out = this._request("jltEndTranslation", true);
               Util.writeAny(out, handle);
               // The reply stream is not kept here, so in is assigned only in the
               // ApplicationException branch and is otherwise released as null.
               this._invoke(out);
               return;
            } catch (ApplicationException e) {
               in = e.getInputStream();
               String id = in.read_string();
               throw new UnexpectedException(id);
            } catch (RemarshalException e) {
               this.jltEndTranslation(handle);
               return;
            } finally {
               this._releaseReply(in);
            }
         } catch (SystemException e) {
            throw Util.mapSystemException(e);
         }
      }

      ServantObject servant = this._servant_preinvoke("jltEndTranslation", class$com$ibm$lt$LTinterface == null ? (class$com$ibm$lt$LTinterface = class$("com.ibm.lt.LTinterface")) : class$com$ibm$lt$LTinterface);
      if (servant == null) {
         this.jltEndTranslation(handle);
         return;
      }

      try {
         // Only the handle needs copying; changes the servant makes to the copy do not reach the
         // caller's object.
         Object handleCopy = Util.copyObject(handle, this._orb());
         ((LTinterface)servant.servant).jltEndTranslation(handleCopy);
      } catch (Throwable e) {
         throw Util.wrapException((Throwable)Util.copyObject(e, this._orb()));
      } finally {
         this._servant_postinvoke(servant);
      }
   }

   /**
    * Wire order is handle, then text; the reply is a single String value.
    */
   @Override
   public String jltExtTranslate(Object handle, String text) throws RemoteException {
      if (!Util.isLocal(this)) {
         try {
            org.omg.CORBA_2_3.portable.InputStream in = null;
            try {
               OutputStream out = (OutputStream)this._request("jltExtTranslate", true);
               Util.writeAny(out, handle);
               out.write_value(text, class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
               in = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(out);
               // Reading with String.class as the expected type takes a value-typed string, which
               // may be null.
               return (String)in.read_value(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
            } catch (ApplicationException e) {
               in = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
               String id = in.read_string();
               throw new UnexpectedException(id);
            } catch (RemarshalException e) {
               return this.jltExtTranslate(handle, text);
            } finally {
               this._releaseReply(in);
            }
         } catch (SystemException e) {
            throw Util.mapSystemException(e);
         }
      }

      ServantObject servant = this._servant_preinvoke("jltExtTranslate", class$com$ibm$lt$LTinterface == null ? (class$com$ibm$lt$LTinterface = class$("com.ibm.lt.LTinterface")) : class$com$ibm$lt$LTinterface);
      if (servant == null) {
         return this.jltExtTranslate(handle, text);
      }

      try {
         // Copying both arguments in one copyObjects call keeps any sharing between them, so if
         // handle and text were the same object the servant would see one copy, not two.
         Object[] copies = Util.copyObjects(new Object[]{handle, text}, this._orb());
         Object handleCopy = copies[0];
         String textCopy = (String)copies[1];
         // The String result needs no copy because it is immutable.
         return ((LTinterface)servant.servant).jltExtTranslate(handleCopy, textCopy);
      } catch (Throwable e) {
         throw Util.wrapException((Throwable)Util.copyObject(e, this._orb()));
      } finally {
         this._servant_postinvoke(servant);
      }
   }

   /**
    * Wire order is handle, source, target; the reply is a single int.
    */
   @Override
   public int jltFile(Object handle, String source, String target) throws RemoteException {
      if (!Util.isLocal(this)) {
         try {
            InputStream in = null;
            try {
               OutputStream out = (OutputStream)this._request("jltFile", true);
               Util.writeAny(out, handle);
               out.write_value(source, class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
               out.write_value(target, class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
               in = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(out);
               // An IDL long is 32 bits, so read_long maps exactly onto the Java int result.
               return in.read_long();
            } catch (ApplicationException e) {
               in = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
               String id = in.read_string();
               throw new UnexpectedException(id);
            } catch (RemarshalException e) {
               return this.jltFile(handle, source, target);
            } finally {
               this._releaseReply(in);
            }
         } catch (SystemException e) {
            throw Util.mapSystemException(e);
         }
      }

      ServantObject servant = this._servant_preinvoke("jltFile", class$com$ibm$lt$LTinterface == null ? (class$com$ibm$lt$LTinterface = class$("com.ibm.lt.LTinterface")) : class$com$ibm$lt$LTinterface);
      if (servant == null) {
         return this.jltFile(handle, source, target);
      }

      try {
         // All three reference arguments are copied together so sharing between them is kept for
         // the servant.
         Object[] copies = Util.copyObjects(new Object[]{handle, source, target}, this._orb());
         Object handleCopy = copies[0];
         String sourceCopy = (String)copies[1];
         String targetCopy = (String)copies[2];
         return ((LTinterface)servant.servant).jltFile(handleCopy, sourceCopy, targetCopy);
      } catch (Throwable e) {
         throw Util.wrapException((Throwable)Util.copyObject(e, this._orb()));
      } finally {
         this._servant_postinvoke(servant);
      }
   }

   /**
    * Wire order is handle, query, options; each string is written as a value and the reply is one
    * String.
    */
   @Override
   public String jltInformation(Object handle, String query, String options) throws RemoteException {
      if (!Util.isLocal(this)) {
         try {
            org.omg.CORBA_2_3.portable.InputStream in = null;
            try {
               OutputStream out = (OutputStream)this._request("jltInformation", true);
               Util.writeAny(out, handle);
               out.write_value(query, class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
               out.write_value(options, class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
               in = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(out);
               return (String)in.read_value(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
            } catch (ApplicationException e) {
               in = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
               String id = in.read_string();
               throw new UnexpectedException(id);
            } catch (RemarshalException e) {
               return this.jltInformation(handle, query, options);
            } finally {
               this._releaseReply(in);
            }
         } catch (SystemException e) {
            throw Util.mapSystemException(e);
         }
      }

      ServantObject servant = this._servant_preinvoke("jltInformation", class$com$ibm$lt$LTinterface == null ? (class$com$ibm$lt$LTinterface = class$("com.ibm.lt.LTinterface")) : class$com$ibm$lt$LTinterface);
      if (servant == null) {
         return this.jltInformation(handle, query, options);
      }

      try {
         // Copies the handle and both strings in one call, keeping any sharing between them.
         Object[] copies = Util.copyObjects(new Object[]{handle, query, options}, this._orb());
         Object handleCopy = copies[0];
         String queryCopy = (String)copies[1];
         String optionsCopy = (String)copies[2];
         return ((LTinterface)servant.servant).jltInformation(handleCopy, queryCopy, optionsCopy);
      } catch (Throwable e) {
         throw Util.wrapException((Throwable)Util.copyObject(e, this._orb()));
      } finally {
         this._servant_postinvoke(servant);
      }
   }

   @Override
   public String jltTranslate(Object handle, String text) throws RemoteException {
      if (!Util.isLocal(this)) {
         try {
            org.omg.CORBA_2_3.portable.InputStream in = null;
            try {
               OutputStream out = (OutputStream)this._request("jltTranslate", true);
               Util.writeAny(out, handle);
               out.write_value(text, class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
               in = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(out);
               return (String)in.read_value(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
            } catch (ApplicationException e) {
               in = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
               String id = in.read_string();
               throw new UnexpectedException(id);
            } catch (RemarshalException e) {
               return this.jltTranslate(handle, text);
            } finally {
               this._releaseReply(in);
            }
         } catch (SystemException e) {
            throw Util.mapSystemException(e);
         }
      }

      ServantObject servant = this._servant_preinvoke("jltTranslate", class$com$ibm$lt$LTinterface == null ? (class$com$ibm$lt$LTinterface = class$("com.ibm.lt.LTinterface")) : class$com$ibm$lt$LTinterface);
      if (servant == null) {
         return this.jltTranslate(handle, text);
      }

      try {
         Object[] copies = Util.copyObjects(new Object[]{handle, text}, this._orb());
         Object handleCopy = copies[0];
         String textCopy = (String)copies[1];
         return ((LTinterface)servant.servant).jltTranslate(handleCopy, textCopy);
      } catch (Throwable e) {
         throw Util.wrapException((Throwable)Util.copyObject(e, this._orb()));
      } finally {
         this._servant_postinvoke(servant);
      }
   }

   /**
    * Besides the handle, the whole array is sent, followed by offset and length as two 32-bit
    * longs.
    */
   @Override
   public byte[] jltbExtTranslate(Object handle, byte[] data, int offset, int length) throws RemoteException {
      if (!Util.isLocal(this)) {
         try {
            org.omg.CORBA_2_3.portable.InputStream in = null;
            try {
               OutputStream out = (OutputStream)this._request("jltbExtTranslate", true);
               Util.writeAny(out, handle);
               // The full array crosses the wire whatever offset and length say; for example, a
               // 10-byte array with offset 2 and length 5 still sends all 10 bytes, and the
               // receiver gets 2 and 5 to select the slice.
               out.write_value(this.cast_array(data), array$B == null ? (array$B = class$("[B")) : array$B);
               out.write_long(offset);
               out.write_long(length);
               in = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(out);
               // The reply is read as a byte[] value, so a null result is possible.
               return (byte[])in.read_value(array$B == null ? (array$B = class$("[B")) : array$B);
            } catch (ApplicationException e) {
               in = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
               String id = in.read_string();
               throw new UnexpectedException(id);
            } catch (RemarshalException e) {
               return this.jltbExtTranslate(handle, data, offset, length);
            } finally {
               this._releaseReply(in);
            }
         } catch (SystemException e) {
            throw Util.mapSystemException(e);
         }
      }

      ServantObject servant = this._servant_preinvoke("jltbExtTranslate", class$com$ibm$lt$LTinterface == null ? (class$com$ibm$lt$LTinterface = class$("com.ibm.lt.LTinterface")) : class$com$ibm$lt$LTinterface);
      if (servant == null) {
         return this.jltbExtTranslate(handle, data, offset, length);
      }

      try {
         // offset and length are primitives passed by value, so only handle and data go through
         // the ORB copy.
         Object[] copies = Util.copyObjects(new Object[]{handle, data}, this._orb());
         Object handleCopy = copies[0];
         byte[] dataCopy = (byte[])copies[1];
         // The returned array is copied so the caller can change it without touching any buffer
         // the servant still holds.
         return (byte[])Util.copyObject(((LTinterface)servant.servant).jltbExtTranslate(handleCopy, dataCopy, offset, length), this._orb());
      } catch (Throwable e) {
         throw Util.wrapException((Throwable)Util.copyObject(e, this._orb()));
      } finally {
         this._servant_postinvoke(servant);
      }
   }

   /**
    * Same layout as jltbExtTranslate: handle as an any, the whole array as a value, then offset
    * and length as 32-bit longs.
    */
   @Override
   public byte[] jltbTranslate(Object handle, byte[] data, int offset, int length) throws RemoteException {
      if (!Util.isLocal(this)) {
         try {
            org.omg.CORBA_2_3.portable.InputStream in = null;
            try {
               OutputStream out = (OutputStream)this._request("jltbTranslate", true);
               Util.writeAny(out, handle);
               // The entire array is sent; offset and length only tell the receiver which part to
               // use.
               out.write_value(this.cast_array(data), array$B == null ? (array$B = class$("[B")) : array$B);
               out.write_long(offset);
               out.write_long(length);
               in = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(out);
               return (byte[])in.read_value(array$B == null ? (array$B = class$("[B")) : array$B);
            } catch (ApplicationException e) {
               in = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
               String id = in.read_string();
               throw new UnexpectedException(id);
            } catch (RemarshalException e) {
               return this.jltbTranslate(handle, data, offset, length);
            } finally {
               this._releaseReply(in);
            }
         } catch (SystemException e) {
            throw Util.mapSystemException(e);
         }
      }

      ServantObject servant = this._servant_preinvoke("jltbTranslate", class$com$ibm$lt$LTinterface == null ? (class$com$ibm$lt$LTinterface = class$("com.ibm.lt.LTinterface")) : class$com$ibm$lt$LTinterface);
      if (servant == null) {
         return this.jltbTranslate(handle, data, offset, length);
      }

      try {
         // data is copied before dispatch so the servant cannot alter the caller's array.
         Object[] copies = Util.copyObjects(new Object[]{handle, data}, this._orb());
         Object handleCopy = copies[0];
         byte[] dataCopy = (byte[])copies[1];
         // The result is copied as well, keeping the caller's array separate from the servant's
         // memory.
         return (byte[])Util.copyObject(((LTinterface)servant.servant).jltbTranslate(handleCopy, dataCopy, offset, length), this._orb());
      } catch (Throwable e) {
         throw Util.wrapException((Throwable)Util.copyObject(e, this._orb()));
      } finally {
         this._servant_postinvoke(servant);
      }
   }
}
