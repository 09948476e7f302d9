/*
 * Splits delimited text into a flat array or a grid of rows and cells.
 */
package com.tf.common.openxml;

import java.util.regex.Pattern;

public final class OpenXmlUtils {

	private OpenXmlUtils() {
	}

	/**
	 * The parts of the text between the delimiters, empty parts included: "5,,7" gives
	 * ["5", "", "7"].
	 */
	public static String[] split(String text, String delimiter) {
		// Pattern.quote makes the delimiter literal, so "." or "|" work, and limit -1 keeps
		// trailing empty parts; "" gives [""].
		return text.split(Pattern.quote(delimiter), -1);
	}

	/**
	 * Rows split at rowDelimiter, each split at columnDelimiter.
	 */
	public static String[][] splitGrid(String text, String columnDelimiter, String rowDelimiter) {
		// For example "1,2;3" with "," and ";" gives [["1","2"],["3"]]; rows may differ in length.
		String[] rows = split(text, rowDelimiter);
		String[][] grid = new String[rows.length][];
		for (int i = 0; i < rows.length; i++) {
			grid[i] = split(rows[i], columnDelimiter);
		}
		return grid;
	}
}
