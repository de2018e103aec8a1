package com.ibm.lt;

import java.rmi.RemoteException;

/**
 * Remote interface of a translation service (LTrmi over JRMP, LTiiop over IIOP): the engine
 * calls of LTinterface plus a quick translate that begins, translates and ends in one call.
 */
public interface LTtransport extends LTinterface {

	public String jltQuickTranslate(String options, String text) throws RemoteException;

	public byte[] jltQuickTranslate(String options, byte[] data, int offset, int length) throws RemoteException;
}
