/*
 * Static helpers that close an input or output stream, skip null and log an IOException instead of
 * rethrowing it, so they can sit in finally blocks without masking an earlier exception.
 */
package com.calbedor.cis4.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.log4j.Logger;

/**
 * 关闭流的工具类：流为null时不做处理，关闭出错只记日志
 */
public class CloseUtil {
	private static final Logger log = Logger.getLogger(CloseUtil.class);

	public static void closeInputStream(InputStream is) {
		try {
			if (is != null) {
				is.close();
			}
		} catch (IOException e) {
			log.error("关闭输入流出错", e);
		}
	}

	public static void closeOutputStream(OutputStream os) {
		try {
			if (os != null) {
				os.close();
			}
		} catch (IOException e) {
			log.error("关闭输出流出错", e);
		}
	}
}
