/*
 * Reads typed text as numbers in two ways: a static strict parse, and an instance parse that first
 * strips a sign, a currency sign, a percent sign and thousands groups, then hands the rest to the
 * strict parse. It keeps the value and the matching built-in format type for getValue and getType
 * to return.
 */
package com.tf.spreadsheet.doc.util;

import com.tf.spreadsheet.doc.format.NumberFormatTable;

/**
 * Reads typed numbers. The plain form is digits with a sign, a decimal point and an exponent.
 * The full form also takes thousands separators (format 3 or 4), a trailing % (9 or 10, value
 * divided by 100), a leading currency sign (5 or 7) and an exponent (11); the type is the
 * built-in number format that fits, 0 for none.
 */
public final class NumberParser {
	/**
	 * These hold the results of the last instance parse; a parse that throws leaves them as they
	 * were.
	 */
	private double value;
	private short type;

	/** A plain number; throws NumberFormatException. */
	public static double parse(char[] text) {
		String s = new String(text).trim();
		// Accepts "12", "12.", ".5" and "-1.5e3"; rejects "1,000", "e5", "Infinity" and "NaN",
		// which Double.parseDouble alone would take.
		if (s.isEmpty() || !s.matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?"))
			throw new NumberFormatException(s);
		return Double.parseDouble(s);
	}

	public void parse(NumberFormatTable formats, char[] text) {
		parse(formats, text, ',', '.');
	}

	public void parse(NumberFormatTable formats, char[] text, char listSeparator, char decimalSeparator) {
		String s = new String(text).trim();
		// The group separator is whichever of '.' and ',' is not the decimal one.
		char group = decimalSeparator == ',' ? '.' : ',';
		boolean negative = false, currency = false, percent = false, grouped = false;
		if (s.startsWith("-") || s.startsWith("+")) {
			negative = s.charAt(0) == '-';
			s = s.substring(1).trim();
		}
		if (s.startsWith("$") || s.startsWith("\u20ac") || s.startsWith("\u00a3") || s.startsWith("\u00a5")
				|| s.startsWith("\u20a9")) {
			currency = true;
			s = s.substring(1).trim();
			// A minus may come before or after the currency sign, so "$-5" and "-$5" both read as
			// -5.
			if (!negative && s.startsWith("-")) {
				negative = true;
				s = s.substring(1);
			}
		}
		if (s.endsWith("%")) {
			percent = true;
			s = s.substring(0, s.length() - 1).trim();
		}
		if (s.indexOf(group) >= 0) {
			String intPart = s.indexOf(decimalSeparator) >= 0 ? s.substring(0, s.indexOf(decimalSeparator)) : s;
			// Grouping must be exact in the integer part: "1,234,567.5" passes, while "12,34" and
			// "1234,567" throw.
			if (!intPart.matches("\\d{1,3}(\\" + group + "\\d{3})+"))
				throw new NumberFormatException(new String(text));
			s = s.replace(String.valueOf(group), "");
			grouped = true;
		}
		// The decimal separator becomes '.' only after the groups are removed, so with ',' as
		// decimal "1.234,5" reads as 1234.5.
		s = s.replace(decimalSeparator, '.');
		double v = parse(s.toCharArray());
		boolean decimals = s.indexOf('.') >= 0;
		boolean exp = s.indexOf('e') >= 0 || s.indexOf('E') >= 0;
		if (percent)
			v /= 100;
		value = negative ? -v : v;
		// Percent takes precedence over currency, then an exponent, then grouping: "$1,234.50"
		// gives 1234.5 with type 7, and "-12%" gives -0.12 with type 9.
		type = (short) (percent ? (decimals ? 10 : 9) : currency ? (decimals ? 7 : 5) : exp ? 11
				: grouped ? (decimals ? 4 : 3) : 0);
	}

	public double getValue() {
		return value;
	}

	public short getType() {
		return type;
	}
}
