/*
 * Server-side RMI skeleton for LTserverrmi. dispatch checks the caller's interface hash, then
 * sends operation 0 to getServices and writes the string result to the call.
 */
package com.ibm.lt;

public final class LTserverrmi_Skel implements java.rmi.server.Skeleton {
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("java.lang.String getServices()")
    };

    private static final long interfaceHash = 8808517823453573221L;

    public java.rmi.server.Operation[] getOperations() {
	return (java.rmi.server.Operation[]) operations.clone();
    }

    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call,
			 int opnum, long hash)
	throws java.lang.Exception
    {
	// A differing hash means the caller's stub describes another interface, so the call is refused
	// before anything runs.
	if (hash != interfaceHash)
	    throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");

	com.ibm.lt.LTserverrmi server = (com.ibm.lt.LTserverrmi) obj;
	switch (opnum) {
	case 0: // getServices()
	    {
	        // getServices takes no arguments, so the input is released before the call.
	        call.releaseInputStream();
		java.lang.String $result = server.getServices();
		try {
		    // true marks a normal return, as opposed to a thrown exception.
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }

	default:
	    // Only operation 0 exists, so any other number is rejected.
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
}
