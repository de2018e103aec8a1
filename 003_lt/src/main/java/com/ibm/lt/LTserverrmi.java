/*
 * Exposes an LTserver's services string as a JRMP remote object, and getServices reads the wrapped
 * server's field on each call.
 */
package com.ibm.lt;

import java.rmi.RemoteException;
import java.rmi.server.RMISocketFactory;
import java.rmi.server.UnicastRemoteObject;

public class LTserverrmi extends UnicastRemoteObject implements LTserverInterface {
	LTserver lts;

	public LTserverrmi(LTserver lts)throws RemoteException{
		super();
		this.lts=lts;
	}
	 public LTserverrmi(LTserver lts,RMISocketFactory csf)throws RemoteException{
			// Port 0 exports on an anonymous port, with the given factory used for both client and
			// server sockets.
			super(0, csf, csf);
			this.lts=lts;
	 }
 
     public String getServices()throws RemoteException{
    	 return lts.services;
     }
	
}
