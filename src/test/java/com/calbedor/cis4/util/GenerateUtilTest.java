/*
 * Checks GenerateUtil's random generators by repeated sampling: each fixed-length generator must
 * yield exactly that many digits, and generateRandomNum must stay inside its inclusive bounds.
 */
package com.calbedor.cis4.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

public class GenerateUtilTest extends TestCase {

	/**
	 * Each test checks ten values against the generator's range.
	 */
	public void testGenerate3() throws Exception {
		for (int i = 0; i < 10; i++) {
			// String.valueOf writes no leading zeros and shows any minus sign, so this accepts
			// only values from 100 to 999.
			assertTrue(String.valueOf(GenerateUtil.generate3()).matches("\\d{3}"));
		}
	}

	public void testGenerate32() throws Exception {
		for (int i = 0; i < 10; i++) {
			// generate32 returns a String, so leading zeros count toward the 32 digits.
			assertTrue(GenerateUtil.generate32().matches("\\d{32}"));
		}
	}

	public void testGenerate6() throws Exception {
		for (int i = 0; i < 10; i++) {
			assertTrue(String.valueOf(GenerateUtil.generate6()).matches("\\d{6}"));
		}
	}

	public void testGenerate9() throws Exception {
		for (int i = 0; i < 10; i++) {
			assertTrue(String.valueOf(GenerateUtil.generate9()).matches("\\d{9}"));
		}
	}

	/**
	 * Values range over 1..3000 inclusive, so between one and four digits.
	 */
	public void testGenerateRandomNum() throws Exception {
		for (int i = 0; i < 10; i++) {
			int num = GenerateUtil.generateRandomNum(1, 3000);
			assertTrue(num >= 1 && num <= 3000);
		}
		// Both bounds come up, and nothing else.
		Set seen = new HashSet();
		for (int i = 0; i < 100; i++) {
			// A hundred draws from only two values; the set then holds just the values that
			// actually came up.
			seen.add(Integer.valueOf(GenerateUtil.generateRandomNum(1, 2)));
		}
		assertEquals(new HashSet(Arrays.asList(new Integer[] { Integer.valueOf(1), Integer.valueOf(2) })), seen);
	}

}
