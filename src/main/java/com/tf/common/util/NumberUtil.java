/*
 * Parses numbers from text, turning bad input into 0.
 */
package com.tf.common.util;

public final class NumberUtil {

	private NumberUtil() {
	}

	/**
	 * The number written in the text (as in XML, e.g. "1.5E3"); 0 when it is not a number.
	 */
	public static double parseNumber(String text) {
		try {
			return Double.parseDouble(text.trim());
		} catch (NumberFormatException e) {
			// Only NumberFormatException is caught, so null text still throws
			// NullPointerException.
			return 0;
		}
	}
}
