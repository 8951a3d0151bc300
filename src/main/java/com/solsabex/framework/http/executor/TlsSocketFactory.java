/*
 * Gives Apache HttpClient TLS sockets made from an SSLContext whose trust checks come from
 * TrustAllManager. The context is built on first socket creation and reused by this factory after
 * that. connectSocket either uses the socket it is given or makes a new one, binds it locally when
 * asked, then connects with the timeouts from the client's parameters. createSocket with an
 * existing socket layers TLS over a connection that is already open.
 */
package com.solsabex.framework.http.executor;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class TlsSocketFactory implements LayeredSocketFactory, SocketFactory  {

	/**
	 * Null until getSslContext first runs; each factory instance keeps its own context.
	 */
	private SSLContext sslContext = null;

	/**
	 * Any failure, including GeneralSecurityException from TrustAllManager's constructor, is
	 * rethrown as an IOException that carries only the message.
	 */
	private static SSLContext createSslContext() throws IOException{
		try{
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(null,
            new TrustManager[] {new TrustAllManager()},
            null);
			return context;
		} catch (Exception e) {
			throw new IOException(e.getMessage());
		}
	}

	private SSLContext getSslContext() throws IOException{
		if (sslContext == null){
			sslContext = createSslContext();
		}
		return sslContext;
	}

	@Override
	public Socket connectSocket(Socket socket, String host, int port,InetAddress localAddress, int localPort, HttpParams params)
	throws IOException {
		// The connect timeout bounds connect below; the socket timeout applies to every read after
		// that.
		int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
		int soTimeout = HttpConnectionParams.getSoTimeout(params);
		InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
		// A socket passed in is used as it is and must be an SSLSocket; otherwise a new
		// unconnected socket comes from createSocket.
		SSLSocket sslSocket = (SSLSocket) ((socket != null) ? socket : createSocket());

		if ((localAddress != null) || (localPort > 0)){
			// we need to bind explicitly
			if (localPort < 0)
				localPort = 0; // indicates "any"
			InetSocketAddress isa = new InetSocketAddress(localAddress, localPort);
			sslSocket.bind(isa);
		}
		sslSocket.connect(remoteAddress, connTimeout);
		sslSocket.setSoTimeout(soTimeout);
		return sslSocket;
	}
	@Override
	public Socket createSocket() throws IOException {
		return getSslContext().getSocketFactory().createSocket();
	}
	@Override
	public boolean isSecure(Socket socket) {
		// Every socket from this factory is reported as secure.
		return true;
	}
	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		// Adds TLS on top of an open socket; by the JSSE contract, autoClose decides whether
		// closing the TLS socket also closes the socket underneath.
		return getSslContext().getSocketFactory().createSocket(socket, host, port, autoClose);
	}
	@Override
	public boolean equals(Object obj) {
		// Any two instances of exactly this class compare equal, and hashCode matches by using the
		// class's hash.
		return ((obj != null) && obj.getClass().equals(TlsSocketFactory.class));
	}
	@Override
	public int hashCode() {
		return TlsSocketFactory.class.hashCode();
	}

}
