/*
 * Interprets boolean and integer attribute values.
 */
package com.tf.cvcalc.filter.xlsx.reader;

/**
 * Attribute values of the spreadsheet markup.
 */
public final class XlsxReadUtil {
	/** "1", "true" and "on" are true; anything else, or no value, is false. */
	public static boolean isTrue(String value) {
		return "1".equals(value) || "true".equals(value) || "on".equals(value);
	}

	public static int parseInt(String value) {
		// Surrounding whitespace is trimmed; null or non-numeric text throws.
		return Integer.parseInt(value.trim());
	}

	public static short parseShort(String value) {
		// Works like parseInt, and also throws for values beyond the short range.
		return Short.parseShort(value.trim());
	}
}
