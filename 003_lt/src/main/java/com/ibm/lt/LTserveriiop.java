/*
 * Exposes an LTserver's services string to remote callers as an IIOP remote object; getServices
 * reads the wrapped server's field on each call.
 */
package com.ibm.lt;

import java.rmi.RemoteException;
import java.rmi.server.RMISocketFactory;

import javax.rmi.PortableRemoteObject;

public class LTserveriiop extends PortableRemoteObject implements LTserverInterface {
	LTserver lts;


	public LTserveriiop(LTserver lts)throws RemoteException{

		super();
		this.lts=lts;
	}


	 public LTserveriiop(LTserver lts,RMISocketFactory csf)throws RemoteException{
			super();
			this.lts=lts;
	 }
 
     public String getServices()throws RemoteException{
   	 	return lts.services;
     }
 
}
