/*
 * Static network helpers: a reachability probe with a timeout, downloads that reuse FileUtil.copy
 * so both streams are closed when done, and local address lookups through InetAddress.
 */
package com.calbedor.cis4.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

/**
 * 网络工具类：测试连接、抓取网页源码和文件、取本机IP
 */
public class NetUtil {

	/** 能否在3秒内连上host的port端口 */
	public static boolean canConnect(String host, int port) {
		Socket socket = new Socket();
		try {
			// Any connect failure, including the 3000 ms timeout, counts as unreachable; the
			// socket is closed in finally in every case, and close errors are ignored.
			socket.connect(new InetSocketAddress(host, port), 3000);
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	/** 按指定编码抓取网页源码 */
	public static String fetchHtmlSource(String url, String charset) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// All bytes are buffered before decoding, so a multibyte character split across reads
		// still decodes correctly.
		FileUtil.copy(new URL(url).openStream(), bos);
		return bos.toString(charset);
	}

	/** 抓取网页源码，编码由EncodingUtil.detectCharset判断 */
	public static String fetchHtmlSource(String url) throws IOException {
		return fetchHtmlSource(url, EncodingUtil.detectCharset(new URL(url)));
	}

	/** 本机主机名对应的所有IP */
	public static String[] getHostNameIps() throws IOException {
		// Resolves the local host name by name lookup, so the result can list several addresses,
		// or throw an UnknownHostException, which is an IOException, when the name does not
		// resolve.
		InetAddress[] addresses = InetAddress.getAllByName(InetAddress.getLocalHost().getHostName());
		String[] ips = new String[addresses.length];
		for (int i = 0; i < addresses.length; i++) {
			ips[i] = addresses[i].getHostAddress();
		}
		return ips;
	}

	/** 本机IP */
	public static String getIPAddress() throws IOException {
		return InetAddress.getLocalHost().getHostAddress();
	}

	/** 下载url指向的文件，以url中的文件名保存到folder文件夹下 */
	public static void fetchWebFile(String url, String folder) throws IOException {
		// Only the last segment of the URL path names the file, so the query string is dropped; an
		// existing file with that name is overwritten.
		File file = new File(folder, FileUtil.getFileName(new URL(url).getPath()));
		file.getParentFile().mkdirs();
		FileUtil.copy(new URL(url).openStream(), new FileOutputStream(file));
	}
}
