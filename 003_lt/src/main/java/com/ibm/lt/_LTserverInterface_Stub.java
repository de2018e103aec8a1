/*
 * Client-side RMI-IIOP stub for LTserverInterface. getServices either sends a "_get_services"
 * request through the ORB and reads back a String reply, or, when the target is in the same
 * process, calls the servant directly. loadClass fills the two static Class caches lazily.
 */
package com.ibm.lt;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;

public class _LTserverInterface_Stub extends Stub implements LTserverInterface
{

	public _LTserverInterface_Stub()
	{
	}

	private static final String _type_ids[] = {
		"RMI:com.ibm.lt.LTserverInterface:0000000000000000"
	};

	public String[] _ids()
	{
		return _type_ids;
	}

	public String getServices() throws RemoteException
	{
		if(!Util.isLocal(this)) {
			try
			{
				InputStream in = null;
				try
				{
					OutputStream out = _request("_get_services", true);
					in = (InputStream)_invoke(out);
					String result = (String)in.read_value(class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = _LTserverInterface_Stub.loadClass("java.lang.String")));
					return result;
				}
				catch(ApplicationException ex)
				{
					in = (InputStream)ex.getInputStream();
					// An exception id with no mapping here surfaces as UnexpectedException.
					String _id = in.read_string();
					throw new UnexpectedException(_id);
				}
				catch(RemarshalException remarshalexception) { }
				finally
				{
					// Releases the reply on every exit path; in is still null if _invoke threw.
					_releaseReply(in);
				}
				// the request has to be sent again
				return getServices();
			}
			catch(SystemException ex)
			{
				// CORBA system exceptions become RemoteException subclasses.
				throw Util.mapSystemException(ex);
			}
		}
		ServantObject so = _servant_preinvoke("_get_services", class$com$ibm$lt$LTserverInterface != null ? class$com$ibm$lt$LTserverInterface : (class$com$ibm$lt$LTserverInterface = _LTserverInterface_Stub.loadClass("com.ibm.lt.LTserverInterface")));
		// No local servant was available, so the call starts over.
		if(so == null)
			return getServices();
		try
		{
			String result = ((LTserverInterface)so.servant).getServices();
			return result;
		}
		catch(Throwable throwable)
		{
			// The copy gives the caller its own exception object, as a remote call would.
			Throwable exCopy = (Throwable)Util.copyObject(throwable, _orb());
			throw Util.wrapException(exCopy);
		}
		finally
		{
			_servant_postinvoke(so);
		}
	}

	/**
	 * Converts ClassNotFoundException to an unchecked error so the cache initializers need no try
	 * block.
	 */
	static Class loadClass(String className)
	{
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static Class class$java$lang$String;
	static Class class$com$ibm$lt$LTserverInterface;

}
