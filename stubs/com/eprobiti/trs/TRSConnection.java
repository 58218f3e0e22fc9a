// Stand-in for the TRS full-text server client connection (com.eprobiti.trs), written from its
// callers in com.calbedor.cis4.pool: connect opens a plain TCP connection to host:port (any
// listener stands in for the server; user and password are not sent), isValid tells whether the
// server is still there, close closes it; setCharset does nothing.
package com.eprobiti.trs;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class TRSConnection {

	private Socket socket;

	public void connect(String host, String port, String user, String password) throws TRSException {
		try {
			socket = new Socket();
			socket.connect(new InetSocketAddress(host, Integer.parseInt(port)), 3000);
		} catch (Exception e) {
			close();
			throw new TRSException(-1, "cannot connect to " + host + ":" + port, e);
		}
	}

	/** True while the socket is open and the server has not closed its end. */
	public boolean isValid() {
		if (socket == null || socket.isClosed()) return false;
		try {
			socket.setSoTimeout(1);
			return socket.getInputStream().read() != -1;
		} catch (java.net.SocketTimeoutException e) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public void close() {
		try {
			if (socket != null) socket.close();
		} catch (IOException e) {
		}
	}

	public static void setCharset(int charsetNo, boolean global) {
	}
}
