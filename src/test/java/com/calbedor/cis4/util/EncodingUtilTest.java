package com.calbedor.cis4.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URL;

import javax.activation.FileDataSource;

import junit.framework.TestCase;

import com.sun.net.httpserver.HttpServer;

/**
 * <p>
 * 描述： 此处调用的是cpdetector的函数
 * </p>
 */
public class EncodingUtilTest extends TestCase {

	/**
	 * Pages come from a loopback server: only the meta tag names the charset of the first (its
	 * bytes are ASCII), the bytes alone tell it for the others. Files come from TestData's folder.
	 */
	public void testDetectCharset() throws Exception {
		HttpServer server = TestData.serve();
		try {
		assertEquals("GB2312", EncodingUtil.detectCharset(new URL(TestData.base(server) + "/gb2312.html")));

		assertEquals("GB2312", EncodingUtil.detectCharset(new URL(TestData.base(server) + "/gb.html")));

		assertEquals("UTF-8", EncodingUtil.detectCharset(new URL(TestData.base(server) + "/utf8.html")));
		} finally {
			server.stop(0);
		}
		
		FileDataSource fds = new FileDataSource(TestData.folder() + "resource/文件读写测试.txt");
		File utf8File = fds.getFile();

		assertEquals("UTF-8", EncodingUtil.detectCharset(utf8File));

		fds = new FileDataSource(TestData.folder() + "resource/韩文内容.txt");
		File krFile = fds.getFile();
		assertEquals("ISO-2022-KR", EncodingUtil.detectCharset(krFile));

		// Only the first 3 bytes are examined, and they are plain ASCII.
		assertEquals("US-ASCII", EncodingUtil.detectCharset(new ByteArrayInputStream("abc中文".getBytes("GB2312")), 3));
		
	}
}
