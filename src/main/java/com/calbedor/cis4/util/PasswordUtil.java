/*
 * Hashes a password's UTF-8 bytes with SHA-256 into lowercase hex, and checks a password by
 * hashing it again and comparing the result with the stored string.
 */
package com.calbedor.cis4.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码工具类：单向编码(SHA-256，十六进制)和校验
 */
public class PasswordUtil {

	/** 把密码编码为不可还原的SHA-256十六进制串 */
	public static String encoder(String password) throws NoSuchAlgorithmException {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(java.nio.charset.StandardCharsets.UTF_8));
		// A signum of 1 makes BigInteger read the digest as positive; %064x pads with leading
		// zeros, so the result is always 64 hex characters.
		return String.format("%064x", new BigInteger(1, digest));
	}

	/** 密码编码后是否与encoded相同 */
	public static boolean check(String encoded, String password) throws NoSuchAlgorithmException {
		return encoder(password).equals(encoded);
	}
}
