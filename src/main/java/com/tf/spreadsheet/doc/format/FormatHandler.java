/*
 * Classifies a format code into bit flags by pattern matching on its first section, using
 * ValueFormatter's section splitting and date test. It also writes numbers in plain form with the
 * locale's decimal separator, and reads fraction or parenthesized input into a ParsedNumber.
 */
package com.tf.spreadsheet.doc.format;

import com.tf.spreadsheet.doc.util.NumberParser;

import java.util.Locale;

/** Kinds of number formats, and the general form of values shown in formulas. */
public class FormatHandler {
	/**
	 * Single-bit flags that combine, e.g. NUMBER|CURRENCY = 6; date and time types never include
	 * NUMBER.
	 */
	public static final int GENERAL = 1, NUMBER = 2, CURRENCY = 4, PERCENT = 8, SCIENTIFIC = 16, FRACTION = 32,
			DATE = 64, TIME = 128, TEXT = 256;

	/** The kind of a format code, from its first section. */
	public int getFormatType(String pattern) {
		if (pattern == null)
			return GENERAL;
		String sec = ValueFormatter.sections(pattern).get(0);
		// Drops quoted text, escaped chars and the char after _ or *, so a quoted % or an escaped
		// @ sets nothing.
		String bare = sec.replaceAll("\"[^\"]*\"|\\\\.|_.|\\*.", "");
		String up = bare.toUpperCase(Locale.US);
		if (up.trim().equals("GENERAL") || up.trim().isEmpty())
			return GENERAL;
		if (bare.indexOf('@') >= 0 && bare.replace("@", "").replaceAll("\\[[^]]*]", "").trim().isEmpty())
			return TEXT;
		if (ValueFormatter.isDate(sec)) {
			String d = up.replaceAll("\\[[^]]*]", "").replace("AM/PM", "");
			int t = 0;
			// M counts as a date only when no H or S appears anywhere: m/d/yyyy h:mm gives
			// DATE|TIME = 192, while h:mm and mm:ss give TIME alone.
			if (d.matches(".*[YD].*") || d.matches("[^HS]*M[^HS]*"))
				t |= DATE;
			if (d.matches(".*[HS].*") || up.contains("AM/PM") || up.matches(".*\\[(H+|M+|S+)].*"))
				t |= TIME;
			return t;
		}
		int t = NUMBER;
		if (bare.indexOf('%') >= 0)
			t |= PERCENT;
		if (up.matches(".*E[+-].*"))
			t |= SCIENTIFIC;
		// Example: # ?/? gives NUMBER|FRACTION = 34.
		if (bare.matches(".*[0#?]\\s*/\\s*[0-9#?].*"))
			t |= FRACTION;
		// Tested with quotes kept, so "$"#,##0 counts as currency.
		if (sec.matches(".*(\\$|\\[\\$|\u20ac|\u00a3|\u00a5|\u20a9).*"))
			t |= CURRENCY;
		return t;
	}

	public static boolean isGeneral(int type) {
		return (type & GENERAL) != 0;
	}

	public static boolean isNumeric(int type) {
		return (type & NUMBER) != 0;
	}

	public static boolean isPercent(int type) {
		return (type & PERCENT) != 0;
	}

	public static boolean isText(int type) {
		return (type & TEXT) != 0;
	}

	/** Any format the user chose over General. */
	public static boolean isSpecific(int type) {
		return !isGeneral(type);
	}

	public boolean isPercentPattern(String pattern) {
		return isPercent(getFormatType(pattern));
	}

	public boolean isTextPattern(String pattern) {
		return isText(getFormatType(pattern));
	}

	private static String localize(String s, Locale locale) {
		char dec = java.text.DecimalFormatSymbols.getInstance(locale == null ? Locale.US : locale).getDecimalSeparator();
		return s.replace('.', dec);
	}

	/** A value between -1 and 1, with up to 15 significant digits. */
	public String formatSmall(double value, Locale locale) {
		// The exact binary value is rounded to 15 significant digits and stripped of trailing
		// zeros, so 0.1 gives "0.1" rather than its long binary expansion.
		return localize(new java.math.BigDecimal(value).round(new java.math.MathContext(15)).stripTrailingZeros()
				.toPlainString(), locale);
	}

	public String formatInteger(double value, Locale locale) {
		// Below 1e15 the value is truncated, so 12.7 gives "12".
		return Math.abs(value) < 1e15 ? Long.toString((long) value) : ValueFormatter.general(value);
	}

	public String formatDecimal(double value, Locale locale) {
		return localize(ValueFormatter.general(value), locale);
	}

	/**
	 * Reads input the number and date readers refuse: a fraction such as "1 1/2" (format 12), or
	 * an amount in parentheses for a negative number. Throws NumberFormatException.
	 */
	public void parse(NumberFormatTable formats, String text, ParsedNumber result) {
		String s = text.trim();
		// Example: "-1 1/2" gives -(1 + 1/2) = -1.5; a zero denominator throws.
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("^(-)?(?:(\\d+) )?(\\d+)/(\\d+)$").matcher(s);
		if (m.find()) {
			double den = Double.parseDouble(m.group(4));
			if (den == 0)
				throw new NumberFormatException(text);
			double v = (m.group(2) == null ? 0 : Double.parseDouble(m.group(2))) + Double.parseDouble(m.group(3)) / den;
			result.value = m.group(1) != null ? -v : v;
			// 12 is the index of # ?/? in NumberFormatTable.
			result.type = 12;
			return;
		}
		if (s.startsWith("(") && s.endsWith(")")) {
			NumberParser p = new NumberParser();
			p.parse(formats, s.substring(1, s.length() - 1).toCharArray());
			result.value = -p.getValue();
			result.type = p.getType();
			return;
		}
		throw new NumberFormatException(text);
	}
}
