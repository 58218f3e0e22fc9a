// Stand-in for the collection-tool (robot) server that socket/impl/SocketConnect talks to, written
// from that client. It reads one packet per connection (4-byte marker, CRC-32, 2-byte code, 4-byte
// length, payload, each field low byte first) and answers code 0 with the payload echoed back, or
// code 1 with ERROR (2-byte length prefix) when the request's CRC-32 is wrong.
package com.calbedor.cis4.socket.stub;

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
			} catch (IOException e) {
			}
		}
	}

	private void answer(Socket socket) throws IOException {
		DataInputStream in = new DataInputStream(socket.getInputStream());
		byte[] head = new byte[14];
		in.readFully(head);
		byte[] payload = new byte[(int) get(head, 10, 4)];
		in.readFully(payload);
		int code = 0;
		if (get(head, 4, 4) != crc(payload)) {
			byte[] text = ERROR.getBytes("US-ASCII");
			payload = new byte[2 + text.length];
			put(payload, 0, text.length, 2);
			System.arraycopy(text, 0, payload, 2, text.length);
			code = 1;
		}
		byte[] reply = new byte[14 + payload.length];
		put(reply, 0, 0xFFFFFFFEL, 4);
		put(reply, 4, crc(payload), 4);
		put(reply, 8, code, 2);
		put(reply, 10, payload.length, 4);
		System.arraycopy(payload, 0, reply, 14, payload.length);
		socket.getOutputStream().write(reply);
		socket.getOutputStream().flush();
	}

	private static long crc(byte[] bytes) {
		CRC32 crc = new CRC32();
		crc.update(bytes);
		return crc.getValue();
	}

	private static long get(byte[] bytes, int offset, int width) {
		long value = 0;
		for (int i = width - 1; i >= 0; i--) value = (value << 8) | (bytes[offset + i] & 0xff);
		return value;
	}

	private static void put(byte[] bytes, int offset, long value, int width) {
		for (int i = 0; i < width; i++) bytes[offset + i] = (byte) (value >> (8 * i));
	}
}
