package com.calbedor.cis4.util;

import junit.framework.TestCase;

public class JRTInfoUtilTest extends TestCase {
	public void testGetClasspaths() throws Exception {
		// Prints only; passes whenever none of the three calls throws.
		System.out.println(JRTInfoUtil.getJavaEnvInfo());
		System.out.println(JRTInfoUtil.getClasspaths());
		System.out.println(JRTInfoUtil.getVMMemeoryInfo());
	}

}
