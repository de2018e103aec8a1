/*
 * Supplies RMI with server sockets on a data port and backlog read from the IBMwts settings when
 * the factory is built. A request for port 0 gets that configured port, and client sockets are
 * plain connections.
 */
package com.ibm.lt;

import java.io.IOException;
import java.io.Serializable;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.server.RMISocketFactory;

public class WTSRMISocketFactory extends RMISocketFactory implements Serializable {

    private static final int DEFAULT_PORT = 10990;
    private static final int DEFAULT_QUE_LEN = 50;
    private int rmiPort = DEFAULT_PORT;
    private int socketQueLen = DEFAULT_QUE_LEN;

    /**
     * A non-numeric setting makes Integer.parseInt throw NumberFormatException, so construction
     * fails. A port outside 1..65535, for example 70000, keeps 10990 and logs it.
     */
    WTSRMISocketFactory() {
        String portNum = (String) LTsupport.getwts().get("IBMwts.rmidataport");
        String maxCon = (String) LTsupport.getwts().get("IBMwts.maxconnection");

        if (portNum != null) {
            int port = Integer.parseInt(portNum.trim());
            if (port > 0 && port < 65536) {
                rmiPort = port;
            } else {
                LTsupport.print(3, "Specified RMI Data Port should be within [1, 65535], default port used: " + rmiPort);
            }
        } else {
            LTsupport.print(3, "Default port used: " + DEFAULT_PORT);
        }

        if (maxCon != null) {
            int queLen = Integer.parseInt(maxCon.trim());
            // Zero keeps the default of 50; a negative value is stored as given, and ServerSocket
            // then uses its own default backlog.
            if (queLen != 0) {
                socketQueLen = queLen;
            }
        }
        LTsupport.print(4, "Max concurrent RMI connections = " + socketQueLen);
    }

    @Override
    public ServerSocket createServerSocket(int port) throws IOException {
        // Port 0 would otherwise mean an ephemeral port, so exports without a fixed port all share
        // rmiPort instead.
        if (port == 0) {
            port = rmiPort;
        }

        LTsupport.print(3, "RMI Data Port = " + port);
        return new ServerSocket(port, socketQueLen);
    }

    // All instances are one factory to RMI, so the objects exported with them share the data port.
    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return new Socket(host, port);
    }
}
