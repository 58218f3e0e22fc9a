/*
 * Checks that PasswordUtil.check accepts the encoding of the same password, rejects other
 * passwords, and also works for the empty string.
 */
package com.calbedor.cis4.util;

import junit.framework.TestCase;

public class PasswordUtilTest extends TestCase {

	public void testEncoder() throws Exception {
		String password = "samplepass";
		assertTrue(PasswordUtil.check(PasswordUtil.encoder(password), password));
		assertFalse(PasswordUtil.check(PasswordUtil.encoder(password), "otherpass"));
		assertFalse(PasswordUtil.check(PasswordUtil.encoder(password), "wrongpass"));
		assertTrue(PasswordUtil.check(PasswordUtil.encoder(""), ""));
		// One-way: the encoding does not hold the password.
		assertEquals(-1, PasswordUtil.encoder(password).indexOf(password));
	}

}
