/*
 * Supplies fixtures for the util tests. folder() builds a temp directory on its first call only,
 * holding text files in several encodings, a mail template and two small JPEGs, and registers a
 * shutdown hook that deletes the directory. serve() starts an HTTP server on a free loopback port
 * that answers fixed paths with fixed bytes, and base() gives that server's URL. folder() is
 * synchronized, so concurrent callers share one directory.
 */
package com.calbedor.cis4.util;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Test data for the util tests: the "resource/" files in a temp folder made once per run and
 * deleted at exit, and web pages served on loopback.
 */
class TestData {
	/**
	 * Sample texts that the tests compare decoded content against.
	 */
	static final String CHINESE = "这是一个简体中文的网页，用于检测网页的编码。";
	static final String KOREAN = "한국어 내용입니다. 안녕하세요.";
	private static String folder;

	/** A temp folder, ending with a separator, holding resource/ with the files the tests read. */
	static synchronized String folder() {
		try {
			if (folder == null) {
				final File root = Files.createTempDirectory("cis4util").toFile();
				Runtime.getRuntime().addShutdownHook(new Thread() {
					public void run() {
						delete(root);
					}
				});
				File resource = new File(root, "resource");
				resource.mkdirs();
				Files.write(new File(resource, "文件读写测试.txt").toPath(), ("sdfsdf文件读写测试sdfsdf" + CHINESE).getBytes("UTF-8"));
				// ISO-2022-KR is a 7-bit encoding that uses escape sequences, unlike the UTF-8
				// files.
				Files.write(new File(resource, "韩文内容.txt").toPath(), KOREAN.getBytes("ISO-2022-KR"));
				// The template has [subject] and [content] placeholders and two img references,
				// one with spaces and one with a backslash path. The two JPEGs below carry the
				// same file names.
				Files.write(new File(resource, "mail_templet.html").toPath(), ("<html><head><title>[subject]</title></head><body>[content]"
						+ "<img src=\"images/陶语 徽州印象.01.jpg\"><img src='images\\047E76958.000010C2.0124_0.jpg'></body></html>").getBytes("UTF-8"));
				ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", new File(resource, "陶语 徽州印象.01.jpg"));
				ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", new File(resource, "047E76958.000010C2.0124_0.jpg"));
				// Returns the parent of resource/ with a separator, so callers append resource/
				// and a file name.
				folder = resource.getParent() + File.separator;
			}
			return folder;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private static void delete(File file) {
		File[] files = file.listFiles();
		// listFiles gives null for a plain file, which ends the recursion.
		for (int i = 0; files != null && i < files.length; i++) {
			delete(files[i]);
		}
		file.delete();
	}

	/** Serves an ASCII page whose meta tag names gb2312, CHINESE in GB2312 and in UTF-8 without one, and a file. */
	static HttpServer serve() throws IOException {
		final Map pages = new HashMap();
		// getBytes with no argument uses the platform charset. The page is pure ASCII, so any
		// ASCII-compatible default gives the same bytes.
		pages.put("/gb2312.html", "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\"></head></html>".getBytes());
		pages.put("/gb.html", ("<html><body>" + CHINESE + "</body></html>").getBytes("GB2312"));
		pages.put("/utf8.html", ("<html><body>" + CHINESE + "</body></html>").getBytes("UTF-8"));
		pages.put("/200803/26/129633_ml_home_lb120.swf", new byte[] { 'F', 'W', 'S', 9, 0, -1 });
		// Port 0 lets the system pick a free port, which base() reads back.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body = (byte[]) pages.get(exchange.getRequestURI().getPath());
				// Unknown paths get 404 with length -1, meaning no body. Known paths get 200 with
				// their exact length.
				exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
				OutputStream os = exchange.getResponseBody();
				os.write(body == null ? new byte[0] : body);
				os.close();
			}
		});
		server.start();
		return server;
	}

	static String base(HttpServer server) {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}
}
