/*
 * Checks JRTInfoUtil's runtime reports against live system properties: the Java version prefix,
 * the class path suffix, and a memory summary in whole megabytes.
 */
package com.calbedor.cis4.util;

import junit.framework.TestCase;

public class JRTInfoUtilTest extends TestCase {
	public void testGetClasspaths() throws Exception {
		assertTrue(JRTInfoUtil.getJavaEnvInfo().startsWith("[JavaEnv]:" + System.getProperty("java.version") + ","));
		assertTrue(JRTInfoUtil.getClasspaths().endsWith("[ClassPath]:" + System.getProperty("java.class.path") + ";"));
		assertTrue(JRTInfoUtil.getVMMemeoryInfo().matches("\\[Memory\\]: free=\\d+MB, total=\\d+MB, max=\\d+MB"));
	}

}
