package com.calbedor.cis4.util;

import java.util.Arrays;

import junit.framework.TestCase;

public class NetUtilTest extends TestCase {

	public void testCanConnect() throws Exception {
		// Needs a live network and DNS resolution of a public host; fails offline.
		assertTrue(NetUtil.canConnect("www.sina.com.cn", 80));
	}

	public void testFetchHtmlSource() throws Exception {
		// Passes only when both fetches return identical text.
		assertEquals(NetUtil.fetchHtmlSource("http://www.vendor.example",
				"utf-8"), NetUtil
				.fetchHtmlSource("http://www.vendor.example"));
	}

	public void testGetHostNameIps() throws Exception {
		String[] strings = NetUtil.getHostNameIps();
		System.out.println(Arrays.toString(strings));
	}

	public void testGetIPAddress() throws Exception {
		String string = NetUtil.getIPAddress();
		System.out.println(string);
	}

	public void testFetchWebFile() throws Exception {
		// The second argument is the target directory "c:"; there is no assertion, so only an
		// exception fails it.
		NetUtil.fetchWebFile(
				"http://d1.sina.com.cn/200803/26/129633_ml_home_lb120.swf",
				"c:");
	}
}
