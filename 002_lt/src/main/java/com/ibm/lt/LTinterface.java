package com.ibm.lt;

//
// The interface LTinterface is the interface to the translation library functions.
//

public interface LTinterface extends java.rmi.Remote
{
    // BeginTranslation()

	public Object jltBeginTranslation(String param)
    throws java.rmi.RemoteException;

    // EndTranslation()

	public void jltEndTranslation(Object pid)
    throws java.rmi.RemoteException;

    // Translate()

	public String jltTranslate(Object pid, String szin)
    throws java.rmi.RemoteException;

    // Translate() binary

	public byte [] jltbTranslate(Object pid, byte [] szin, int size, int datasize)
    throws java.rmi.RemoteException;

    // ExtTranslate()

	public String jltExtTranslate(Object pid, String szin)
    throws java.rmi.RemoteException;

    // ExtTranslate() binary

	public byte [] jltbExtTranslate(Object pid, byte [] szin, int size, int datasize)
    throws java.rmi.RemoteException;

    // TranslateFile()

	public int jltFile(Object pid, String szinfile, String szoutfile)
    throws java.rmi.RemoteException;

    // Information()

	public String jltInformation(Object pid, String szin, String szout)
    throws java.rmi.RemoteException;
};
