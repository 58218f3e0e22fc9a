package com.calbedor.cis4.util;

import java.io.File;
import java.net.ServerSocket;
import java.util.Arrays;

import junit.framework.TestCase;

import com.sun.net.httpserver.HttpServer;

public class NetUtilTest extends TestCase {
	private HttpServer server;

	protected void setUp() throws Exception {
		server = TestData.serve();
	}

	protected void tearDown() throws Exception {
		server.stop(0);
	}

	public void testCanConnect() throws Exception {
		assertTrue(NetUtil.canConnect("127.0.0.1", server.getAddress().getPort()));
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		assertFalse(NetUtil.canConnect("127.0.0.1", closed.getLocalPort()));
	}

	public void testFetchHtmlSource() throws Exception {
		// Passes only when both fetches return identical text.
		assertEquals(NetUtil.fetchHtmlSource(TestData.base(server) + "/utf8.html",
				"utf-8"), NetUtil
				.fetchHtmlSource(TestData.base(server) + "/utf8.html"));
		// Without a charset the page's GB2312 is found from its bytes, so the text decodes right.
		assertTrue(NetUtil.fetchHtmlSource(TestData.base(server) + "/gb.html").indexOf(TestData.CHINESE) > 0);
	}

	public void testGetHostNameIps() throws Exception {
		String[] strings = NetUtil.getHostNameIps();
		System.out.println(Arrays.toString(strings));
		assertTrue(strings.length > 0);
	}

	public void testGetIPAddress() throws Exception {
		String string = NetUtil.getIPAddress();
		System.out.println(string);
		// The host's own address is among the addresses of its name.
		assertTrue(Arrays.asList(NetUtil.getHostNameIps()).contains(string));
	}

	public void testFetchWebFile() throws Exception {
		// The file is saved under its name from the URL in the given folder.
		NetUtil.fetchWebFile(
				TestData.base(server) + "/200803/26/129633_ml_home_lb120.swf",
				TestData.folder() + "c");
		assertTrue(Arrays.equals(new byte[] { 'F', 'W', 'S', 9, 0, -1 },
				FileUtil.getBytesFromFile(new File(TestData.folder() + "c/129633_ml_home_lb120.swf"))));
	}
}
