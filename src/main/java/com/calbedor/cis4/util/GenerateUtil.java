/*
 * Produces random integers with a fixed number of decimal digits, and a 32-digit string, all built
 * on generateRandomNum.
 */
package com.calbedor.cis4.util;

/**
 * 产生指定长度的数字
 * 
 */
public class GenerateUtil {

	public static int generate3() {
		return generateRandomNum(100, 999);
	}

	public static int generateRandomNum(int minInt, int maxInt) {
		// Both bounds are inclusive: for 100 to 999, Math.random() in [0,1) times 900 gives
		// [0,900), and adding 100 then truncating gives 100 to 999.
		return (int) (Math.random() * (maxInt - minInt + 1) + minInt);
	}

	public static int generate6() {
		return generateRandomNum(100000, 999999);
	}

	public static int generate9() {
		return generateRandomNum(100000000, 999999999);
	}

	public static String generate32() {
		StringBuffer buffer = new StringBuffer(32);
		// Each of the four 8-digit parts starts with a non-zero digit, so the result is always 32
		// characters long.
		buffer.append(generateRandomNum(10000000, 99999999));
		buffer.append(generateRandomNum(10000000, 99999999));
		buffer.append(generateRandomNum(10000000, 99999999));
		buffer.append(generateRandomNum(10000000, 99999999));
		return buffer.toString();
	}

	private GenerateUtil() {
	}
}
