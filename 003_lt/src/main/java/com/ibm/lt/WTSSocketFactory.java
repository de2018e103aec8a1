/*
 * An RMI socket factory that takes client and server sockets from the JVM's default SSL socket
 * factories, so RMI traffic using it runs over SSL/TLS with the JVM's configured keys and trust.
 * main only checks that a server socket can be opened on port 5000 and prints "no problem" or the
 * stack trace.
 */
package com.ibm.lt;

import java.io.IOException;
import java.io.Serializable;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.server.RMISocketFactory;

import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocketFactory;

public class WTSSocketFactory
extends RMISocketFactory
implements Serializable
{
public WTSSocketFactory() throws Exception
{
}
public Socket createSocket(String host, int port) throws IOException
{
  return(SSLSocketFactory.getDefault().createSocket(host, port));
}
public ServerSocket createServerSocket(int port) throws IOException
{
  return(SSLServerSocketFactory.getDefault().createServerSocket(port));
}
public static void main(String args[])
{
  WTSSocketFactory wtss;
  try
  {
   wtss=new WTSSocketFactory();
   wtss.createServerSocket(5000);
   System.out.println("no problem");
  }
  catch (Exception e)
  {
   e.printStackTrace();
  }
}
}
