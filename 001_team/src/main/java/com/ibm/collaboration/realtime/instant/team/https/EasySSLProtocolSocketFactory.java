/*
 * Supplies the sockets commons-httpclient opens for https URLs. Every createSocket variant goes
 * through getSocketFactory, which builds one TLS context on first use and keeps it for the
 * instance's lifetime. The variant that takes connection parameters connects by hand so it can
 * apply the connection timeout and report its expiry as ConnectTimeoutException.
 */
package com.ibm.collaboration.realtime.instant.team.https;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.SecureProtocolSocketFactory;

/**
 * https sockets for commons-httpclient that accept any server certificate, self-signed ones
 * included, so the view server can be reached without a certificate in the Java trust store.
 * ITManageApplication registers it as the "https" protocol.
 */
public class EasySSLProtocolSocketFactory implements SecureProtocolSocketFactory {

	/**
	 * Built lazily by getSocketFactory and reused after that; null until the first socket is asked
	 * for.
	 */
	private SSLContext sslcontext = null;

	private static class AcceptingTrustManager implements X509TrustManager {
		public void checkClientTrusted(X509Certificate[] chain, String authType) {
		}

		public void checkServerTrusted(X509Certificate[] chain, String authType) {
		}

		public X509Certificate[] getAcceptedIssuers() {
			return new X509Certificate[0];
		}
	}

	/**
	 * Synchronized so that two threads asking for their first socket at once build and store only
	 * one context. A failure is rethrown as IOException, which createSocket callers already
	 * handle, and leaves the field null, so the next call tries again.
	 */
	private synchronized SSLSocketFactory getSocketFactory() throws IOException {
		if (sslcontext == null) {
			try {
				SSLContext context = SSLContext.getInstance("TLS");
				context.init(null, new TrustManager[] { new AcceptingTrustManager() }, null);
				sslcontext = context;
			} catch (Exception e) {
				throw new IOException("SSL context could not be made: " + e.getMessage(), e);
			}
		}
		return sslcontext.getSocketFactory();
	}

	public Socket createSocket(String host, int port, InetAddress clientHost, int clientPort) throws IOException, UnknownHostException {
		return getSocketFactory().createSocket(host, port, clientHost, clientPort);
	}

	/**
	 * A connection timeout of 0 in params means no timeout.
	 */
	public Socket createSocket(String host, int port, InetAddress localAddress, int localPort, HttpConnectionParams params) throws IOException, UnknownHostException, ConnectTimeoutException {
		if (params == null) {
			throw new IllegalArgumentException("Parameters may not be null");
		}
		int timeout = params.getConnectionTimeout();
		if (timeout == 0) {
			return createSocket(host, port, localAddress, localPort);
		}
		// With a timeout the socket starts unconnected so that bind and connect can be called
		// separately; a timeout of 5000, for example, gives connect five seconds.
		Socket socket = getSocketFactory().createSocket();
		socket.bind(new InetSocketAddress(localAddress, localPort));
		try {
			socket.connect(new InetSocketAddress(host, port), timeout);
		} catch (java.net.SocketTimeoutException e) {
			// Each failure path closes the socket so that a half-opened one is not left behind.
			socket.close();
			throw new ConnectTimeoutException("Connect to " + host + ":" + port + " timed out");
		} catch (IOException e) {
			socket.close();
			throw e;
		}
		return socket;
	}

	public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
		return getSocketFactory().createSocket(host, port);
	}

	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
		return getSocketFactory().createSocket(socket, host, port, autoClose);
	}

	/**
	 * Every instance builds the same kind of context, so any two are equal, and hashCode is
	 * consistent with that.
	 */
	public boolean equals(Object obj) {
		return (obj != null) && obj.getClass().equals(EasySSLProtocolSocketFactory.class);
	}

	public int hashCode() {
		return EasySSLProtocolSocketFactory.class.hashCode();
	}
}
