package com.ibm.lt;

import java.util.Properties;

import org.omg.CORBA.ORB;

import com.sun.corba.ee.impl.naming.cosnaming.TransientNameService;
import com.sun.corba.ee.spi.misc.ORBConstants;
import com.sun.corba.ee.spi.transport.Acceptor;

/**
 * The transient CORBA name service that LTserver starts on IBMwts.registryport in IIOP mode
 * (LTserver.starttnameserv) and stops in StopServer, whatever the protocol. It runs in this JVM
 * on an ORB of its own, so the JNDI names iiop://127.0.0.1:<port>/LTxxxx can be bound.
 */
public class LTtnameserv {

	static String port = null;
	static ORB orb = null;

	/**
	 * Errors are printed, not thrown: the first bind in LTserver.start() then fails instead.
	 * @param registryport IBMwts.registryport, may be null (the name service port 900)
	 */
	public static synchronized void start(String registryport) {
		if( orb != null ) { return; }	// one name service per JVM
		port = registryport;
		if( port == null || port.trim().length() == 0 ) { port = "900"; }
		port = port.trim();
		try {
			Properties props = new Properties();
			props.putAll(System.getProperties());
			props.put(ORBConstants.ORB_SERVER_ID_PROPERTY, ORBConstants.NAME_SERVICE_SERVER_ID);
			props.put("org.omg.CORBA.ORBClass", "com.sun.corba.ee.impl.orb.ORBImpl");
			props.put(ORBConstants.INITIAL_PORT_PROPERTY, port);
			// the bootstrap (initial references) is served on the persistent server port
			props.put(ORBConstants.PERSISTENT_SERVER_PORT_PROPERTY, port);
			orb = ORB.init(new String[0], props);
			new TransientNameService((com.sun.corba.ee.spi.orb.ORB)orb);
			LTsupport.print(1, "LTtnameserv: name service on port "+port);
		}
		catch(Throwable e) {
			LTsupport.print(3, "LTtnameserv: name service not started on port "+port);
			LTsupport.printStackTrace(3, e);
			stop();
		}
	}

	/** Safe when nothing was started. */
	public static synchronized void stop() {
		if( orb != null ) {
			try {
				// destroy() leaves the listening sockets open: close them first
				for( Acceptor a : ((com.sun.corba.ee.spi.orb.ORB)orb).getCorbaTransportManager().getAcceptors() ) {
					a.close();
				}
				orb.shutdown(true);
				orb.destroy();
			} catch(Throwable e) { }
		}
		orb = null;
		port = null;
	}
}
