/*
 * Compares typed characters after folding the full-width forms U+FF01 to U+FF5E onto their narrow
 * ASCII ones.
 */
package com.tf.spreadsheet.doc.util;

/** Character tests for typed input; full-width forms count as their ASCII characters. */
public final class CharUtil {
	private static char narrow(char c) {
		// Full-width forms sit 0xFEE0 above ASCII, so U+FF11 minus 0xFEE0 is '1'; anything outside
		// the range is returned unchanged.
		return c >= '\uFF01' && c <= '\uFF5E' ? (char) (c - 0xFEE0) : c;
	}

	public static boolean isDigit(char c) {
		c = narrow(c);
		return c >= '0' && c <= '9';
	}

	public static boolean isChar(char c, char ch) {
		return narrow(c) == ch;
	}
}
