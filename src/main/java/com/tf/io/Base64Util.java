/*
 * Encodes text as UTF-8 and then as standard padded Base64, whatever the platform charset; "ab"
 * gives "YWI=".
 */
package com.tf.io;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class Base64Util {

	private Base64Util() {
	}

	/**
	 * The Base64 form of the text's UTF-8 bytes.
	 */
	public static String encode(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}
}
