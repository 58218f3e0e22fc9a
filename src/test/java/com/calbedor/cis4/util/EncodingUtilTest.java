package com.calbedor.cis4.util;

import java.io.File;
import java.net.URL;

import javax.activation.FileDataSource;

import junit.framework.TestCase;

/**
 * <p>
 * 描述： 此处调用的是cpdetector的函数
 * </p>
 */
public class EncodingUtilTest extends TestCase {

	/**
	 * The results depend on live web sites and on resource files relative to the working
	 * directory, so they can change without any code change.
	 */
	public void testDetectCharset() throws Exception {
		assertEquals("GB2312", EncodingUtil.detectCharset(new URL("http://www.sohu.com/")));

		assertEquals("GB2312", EncodingUtil.detectCharset(new URL("http://www.baidu.com")));

		assertEquals("UTF-8", EncodingUtil.detectCharset(new URL("http://www.vendor.example")));
		
		FileDataSource fds = new FileDataSource("resource/文件读写测试.txt");
		File utf8File = fds.getFile();

		assertEquals("UTF-8", EncodingUtil.detectCharset(utf8File));

		fds = new FileDataSource("resource/韩文内容.txt");
		File krFile = fds.getFile();
		assertEquals("ISO-2022-KR", EncodingUtil.detectCharset(krFile));
		
	}
}
