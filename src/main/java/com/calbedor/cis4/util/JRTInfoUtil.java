/*
 * Builds short diagnostic strings about the running JVM (version, vendor, memory, working
 * directory, operating system and class path), mostly read from ConstUtil fields, and tells
 * whether the vendor is IBM.
 */
package com.calbedor.cis4.util;

/**
 * 获取JRT环境信息的工具类
 * 
 */
public class JRTInfoUtil {

	public static boolean isIBMJDK() {
		// The vendor string is upper-cased before the search, so the substring test ignores case.
		if (ConstUtil.JAVA_VENDOR.toUpperCase().indexOf("IBM") >= 0) {
			return true;
		}
		return false;
	}

	/**
	 * 获取java虚拟机的版本、厂商、最大内存、运行目录、操作系统、内核版本、以及构架
	 * 
	 * @return
	 */
	public static String getJavaEnvInfo() {
		String result;
		try {
			Runtime runtime = Runtime.getRuntime();
			StringBuffer sb = new StringBuffer(2048);
			sb.append("[JavaEnv]:").append(ConstUtil.JAVA_VERSION).append(',').append(
					ConstUtil.JAVA_VENDOR).append(';');
			// Integer division truncates to whole megabytes, so anything under 1 MB shows as 0.
			sb.append("[Memory]:").append(runtime.maxMemory() / (1024 * 1024))
					.append("MB").append(';');
			sb.append("[UserDir]:").append(ConstUtil.EXECUTE_PATH).append(';');
			sb.append("[OS]:").append(ConstUtil.OS_NAME).append(',').append(
					ConstUtil.OS_VERSION).append(',').append(ConstUtil.OS_ARCH);
			result = sb.toString();
		} catch (Throwable t) {
			// Any failure, errors included, becomes a returned message instead of propagating to
			// the caller.
			result = new StringBuffer("getEnv fail! err=").append(t).toString();
		}
		return result;
	}

	public static String getClasspaths() {
		StringBuffer buffer = new StringBuffer(2048);
		buffer.append("[JavaHome]:").append(ConstUtil.JAVA_HOME)
				.append(';');
		buffer.append("[UserDir]:").append(ConstUtil.EXECUTE_PATH).append(';');
		buffer.append("[ClassPath]:").append(ConstUtil.JAVA_CLASS_PATH)
				.append(';');
		return buffer.toString();
	}

	public static String getVMMemeoryInfo() {
		Runtime runtime = Runtime.getRuntime();
		StringBuffer buffer = new StringBuffer(2048);
		buffer.append("[Memory]: free=");
		buffer.append(runtime.freeMemory() / (1024 * 1024)).append(
				"MB, total=");
		buffer.append(runtime.totalMemory() / (1024 * 1024)).append("MB, max=");
		buffer.append(runtime.maxMemory() / (1024 * 1024)).append("MB");
		return buffer.toString();
	}

	private JRTInfoUtil() {
	}
}
