/*
 * The single shared instance always returns the same three characters, and nothing here depends on
 * a locale.
 */
package com.tf.spreadsheet.doc.util;

/** The separators of formulas as stored: '.' decimal, ',' list, ';' array row. */
public final class Separators {
	private static final Separators INSTANCE = new Separators();

	public static Separators getInstance() {
		return INSTANCE;
	}

	public char getDecimalSeparator() {
		return '.';
	}

	public char getListSeparator() {
		return ',';
	}

	public char getArrayRowSeparator() {
		return ';';
	}
}
