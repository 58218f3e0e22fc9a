package com.calbedor.cis4.util;

import junit.framework.TestCase;

public class GenerateUtilTest extends TestCase {

	/**
	 * These tests only print ten values each and assert nothing, so an out-of-range value would
	 * not fail them.
	 */
	public void testGenerate3() throws Exception {
		for (int i = 0; i < 10; i++) {
			System.out.println(GenerateUtil.generate3());
		}
	}

	public void testGenerate32() throws Exception {
		for (int i = 0; i < 10; i++) {
			System.out.println(GenerateUtil.generate32());
		}
	}

	public void testGenerate6() throws Exception {
		for (int i = 0; i < 10; i++) {
			System.out.println(GenerateUtil.generate6());
		}
	}

	public void testGenerate9() throws Exception {
		for (int i = 0; i < 10; i++) {
			System.out.println(GenerateUtil.generate9());
		}
	}

	/**
	 * Values range over 1..3000 inclusive, so between one and four digits.
	 */
	public void testGenerateRandomNum() throws Exception {
		for (int i = 0; i < 10; i++) {
			System.out.println(GenerateUtil.generateRandomNum(1, 3000));
		}
	}

}
