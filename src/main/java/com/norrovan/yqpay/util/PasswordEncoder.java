/*
 * Hashes a password with the MessageDigest algorithm given to the constructor, after appending the
 * salt in braces, and returns the digest as lowercase hex. isPasswordValid hashes a raw password
 * again and compares the result as a string with the stored hash.
 */
package com.norrovan.yqpay.util;

import java.security.MessageDigest;

public class PasswordEncoder {

	private Object salt;
	private String algorithm;

	private static final String[] hexDigits = { "0", "1", "2", "3", "4",
			"5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

	public PasswordEncoder() {
	}

	public PasswordEncoder(Object salt, String algorithm) {
		this.salt = salt;
		this.algorithm = algorithm;
	}

	private static String toHex(byte b) {
		// Adding 256 maps negative bytes into 0..255. For example, byte -1 becomes 255, which
		// splits into digits 15 and 15, giving "ff".
		int i = b;
		if (i < 0) {
			i += 256;
		}
		int d1 = i / 16;
		int d2 = i % 16;
		return hexDigits[d1] + hexDigits[d2];
	}

	// Appends the salt as "{salt}" when one is set
	private String withSalt(String str) {
		// A null password is hashed as the empty string, so it yields a real digest rather than an
		// error.
		if (str == null)
			str = "";
		if (salt == null || "".equals(salt)) {
			return str;
		} else {
			return str + "{" + salt.toString() + "}";
		}
	}

	private static String toHexString(byte[] b) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			sb.append(toHex(b[i]));
		}
		return sb.toString();
	}
	
	/**
	 * Ignores this instance's salt and algorithm and always uses a fixed salt with MD5.
	 */
	public String getPasswordStr(String passwrod) {
		PasswordEncoder encoder = new PasswordEncoder("12345", "MD5");
		return encoder.encode(passwrod);
	}

	public String encode(String rawPass) {
		String result = null;
		try {
			MessageDigest messageDigest = MessageDigest
					.getInstance(algorithm);
			byte[] input = messageDigest.digest(withSalt(rawPass).getBytes(
					"utf-8"));
			result = toHexString(input);
		} catch (Exception e) {
		}
		return result;
	}

	public boolean isPasswordValid(String encPass, String rawPass) {
		// Concatenating with "" turns a null encPass into "null". If encode returned null, the
		// comparison is false.
		String pass1 = "" + encPass;
		String pass2 = encode(rawPass);
		return pass1.equals(pass2);
	}

	public static void main(String[] args) {
		PasswordEncoder encoder = new PasswordEncoder("12345", "MD5");
		String str111Password = encoder.encode("111111qq");
		LOG.logI(str111Password);

		PasswordEncoder encoder1 = new PasswordEncoder();
		LOG.logI(encoder1.getPasswordStr("123456a"));
	}
}
