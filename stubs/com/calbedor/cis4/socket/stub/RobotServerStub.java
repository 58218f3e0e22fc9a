// Stand-in for the collection-tool (robot) server that socket/impl/SocketConnect talks to, written
// from that client. It reads one packet per connection (4-byte marker, CRC-32, 2-byte code, 4-byte
// length, payload, each field low byte first) and answers code 0 with the payload echoed back, or
// code 1 with ERROR (2-byte length prefix) when the request's CRC-32 is wrong.
package com.calbedor.cis4.socket.stub;

import com.calbedor.cis4.socket.config.RobotValue;
import com.calbedor.cis4.socket.impl.SocketUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.zip.CRC32;

public class RobotServerStub extends Thread {

	public static final String ERROR = "CRC32 error";

	private final ServerSocket server;

	/** Listens on host:port (port 0 picks a free one) and serves until close. */
	public RobotServerStub(String host, int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getByName(host));
		setDaemon(true);
		start();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public void close() throws IOException {
		server.close();
	}

	public void run() {
		while (!server.isClosed()) {
			try {
				Socket socket = server.accept();
				try {
					answer(socket);
				} finally {
					socket.close();
				}
			} catch (Exception e) {
			}
		}
	}

	private void answer(Socket socket) throws Exception {
		DataInputStream in = new DataInputStream(socket.getInputStream());
		byte[] head = new byte[RobotValue.DATA_PACKAGE_LENGTH];
		in.readFully(head);
		byte[] payload = new byte[(int) SocketUtils.getLongValue(10, head, 4)];
		in.readFully(payload);
		int code = 0;
		if (SocketUtils.getLongValue(4, head, 4) != crc(payload)) {
			payload = SocketUtils.addStringValue(ERROR, 2, "US-ASCII");
			code = 1;
		}
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		reply.write(SocketUtils.addLengthByteValue(0xFFFFFFFEL, 4));
		reply.write(SocketUtils.addLengthByteValue(crc(payload), 4));
		reply.write(SocketUtils.addLengthByteValue(code, 2));
		reply.write(SocketUtils.addLengthByteValue(payload.length, 4));
		reply.write(payload);
		socket.getOutputStream().write(reply.toByteArray());
		socket.getOutputStream().flush();
	}

	private static long crc(byte[] bytes) {
		CRC32 crc = new CRC32();
		crc.update(bytes);
		return crc.getValue();
	}
}
