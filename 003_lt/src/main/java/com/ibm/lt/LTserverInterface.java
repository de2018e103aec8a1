/*
 * Remote contract through which clients fetch the server's bound language list.
 */
package com.ibm.lt;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface LTserverInterface extends Remote {

	public abstract String getServices() throws RemoteException;
}
