/*
 * Renders numbers, text and booleans as char arrays. A format code is split into sections, and one
 * is chosen by condition, sign or zero. The chosen section goes to formatDate when isDate finds
 * date parts; otherwise formatNumber scans its placeholders once to measure them and again to
 * write. control is shared by every pass to skip or write quoted text, escapes, fill and space
 * pairs, and bracket tags. An instance's locale only supplies month and weekday names.
 */
package com.tf.spreadsheet.doc.format;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Formats values with number format codes: up to four sections (positive; negative; zero; text),
 * [colors] and [conditions], quoted text, digit placeholders 0 # ?, thousands and scaling commas,
 * %, E+, fractions, dates and times (y m d h s AM/PM, [h]) and General. In the result, 0xFFFF
 * starts a control sequence: '_' and a char (space as wide as it), '*' and a char (repeat to fill),
 * or 'c' and two chars (the color index).
 */
public class ValueFormatter {
	private static final Map<Locale, ValueFormatter> INSTANCES = new HashMap<Locale, ValueFormatter>();
	/**
	 * A color's position here is the index written after 0xFFFF and c, so RED gives 02.
	 */
	private static final String[] COLORS = { "BLACK", "WHITE", "RED", "GREEN", "BLUE", "YELLOW", "MAGENTA", "CYAN" };
	private final Locale locale;

	public ValueFormatter() {
		this(Locale.US);
	}

	public ValueFormatter(Locale locale) {
		this.locale = locale == null ? Locale.US : locale;
	}

	public static synchronized ValueFormatter getInstance(Locale locale) {
		ValueFormatter f = INSTANCES.get(locale);
		if (f == null)
			INSTANCES.put(locale, f = new ValueFormatter(locale));
		return f;
	}

	/** Splits a format code into its sections at unquoted ';'. */
	static List<String> sections(String pattern) {
		// Example: 0;"a;b" gives two sections because the quoted ';' is skipped, and "0;" ends
		// with an empty one. There is always at least one section.
		List<String> out = new ArrayList<String>();
		int start = 0;
		boolean quote = false;
		for (int i = 0; i < pattern.length(); i++) {
			char c = pattern.charAt(i);
			if (c == '"')
				quote = !quote;
			else if (c == '\\')
				i++;
			else if (c == ';' && !quote) {
				out.add(pattern.substring(start, i));
				start = i + 1;
			}
		}
		out.add(pattern.substring(start));
		return out;
	}

	public char[] format(String pattern, boolean value) {
		return format(pattern, value ? "TRUE" : "FALSE");
	}

	/** Text goes through the fourth section, or appears as it is; no text (a formula not yet
	 * calculated) appears empty. */
	public char[] format(String pattern, String text) {
		if (text == null)
			text = "";
		List<String> s = sections(pattern == null ? "General" : pattern);
		// Only a fourth section, or a lone section with @, formats text; with two or three
		// sections the text comes back untouched.
		String sec = s.size() >= 4 ? s.get(3) : s.size() == 1 && s.get(0).indexOf('@') >= 0 ? s.get(0) : null;
		if (sec == null)
			return text.toCharArray();
		StringBuilder sb = new StringBuilder();
		literal(sec, sb, text);
		return sb.toString().toCharArray();
	}

	/** A number in a format; date1904 selects the 1904 date system for date formats. */
	public char[] format(String pattern, double value, boolean date1904) {
		List<String> s = sections(pattern == null || pattern.isEmpty() ? "General" : pattern);
		String sec = s.get(0);
		boolean abs = false;
		String[] cond = new String[s.size()];
		for (int i = 0; i < s.size(); i++)
			cond[i] = condition(s.get(i));
		// With a condition on the first section, sections are tried in order until a test passes
		// or a section has no condition; if none is found, the last is used. Example:
		// [>=100]0;[<0]0;0.0 with -5 picks the second section and drops the sign, giving 5.
		if (cond[0] != null) {
			int i = 0;
			while (i < s.size() && cond[i] != null && !test(cond[i], value))
				i++;
			sec = i < s.size() ? s.get(i) : s.get(s.size() - 1);
			abs = i > 0 && value < 0;
		} else if (value < 0 && s.size() >= 2) {
			// Without conditions a negative value uses the second section unsigned, so 0;(0) shows
			// -3 as (3); zero takes a third section if there is one.
			sec = s.get(1);
			abs = true;
		} else if (value == 0 && s.size() >= 3)
			sec = s.get(2);
		double v = abs ? -value : value;
		StringBuilder sb = new StringBuilder();
		if (isDate(sec))
			formatDate(sec, v, date1904, sb);
		else
			formatNumber(sec, v, sb);
		return sb.toString().toCharArray();
	}

	private static String condition(String sec) {
		int i = sec.indexOf('[');
		while (i >= 0) {
			int e = sec.indexOf(']', i);
			if (e < 0)
				return null;
			String in = sec.substring(i + 1, e);
			if (in.startsWith("<") || in.startsWith(">") || in.startsWith("="))
				return in;
			i = sec.indexOf('[', e);
		}
		return null;
	}

	private static boolean test(String c, double v) {
		// Two-char operators are checked first so that <= is not read as < followed by =100; the
		// rest must parse as a number, or this throws.
		int n = c.startsWith("<=") || c.startsWith(">=") || c.startsWith("<>") ? 2 : 1;
		double x = Double.parseDouble(c.substring(n));
		String op = c.substring(0, n);
		return op.equals("<") ? v < x : op.equals("<=") ? v <= x : op.equals(">") ? v > x : op.equals(">=") ? v >= x
				: op.equals("<>") ? v != x : v == x;
	}

	/** Whether a section has date or time parts outside quotes and brackets. */
	static boolean isDate(String sec) {
		// Quoted text and the char after \, _ or * never count; a bracket counts only when it
		// holds just a run of h, m or s, as in [h].
		boolean quote = false;
		for (int i = 0; i < sec.length(); i++) {
			char c = Character.toLowerCase(sec.charAt(i));
			if (c == '"')
				quote = !quote;
			else if (quote)
				continue;
			else if (c == '\\' || c == '_' || c == '*')
				i++;
			else if (c == '[') {
				int e = sec.indexOf(']', i);
				String in = sec.substring(i + 1, Math.max(i + 1, e)).toLowerCase();
				if (in.matches("h+|m+|s+"))
					return true;
				i = e < 0 ? sec.length() : e;
			} else if ("ymdhs".indexOf(c) >= 0 || sec.regionMatches(true, i, "AM/PM", 0, 5))
				return true;
		}
		return false;
	}

	/** Writes the non-placeholder parts: quoted text, escapes, colors, and @ as the text. */
	private void literal(String sec, StringBuilder sb, String text) {
		for (int i = 0; i < sec.length(); i++) {
			char c = sec.charAt(i);
			i = control(sec, i, sb);
			if (i < 0)
				return;
			if (sec.charAt(i) != c || c == '"' || c == '\\' || c == '_' || c == '*' || c == '[')
				continue;
			sb.append(c == '@' ? text : String.valueOf(c));
		}
	}

	/**
	 * Handles quoted text, escapes, fills, spaces and brackets at i; returns the last index used,
	 * or i unchanged for an ordinary character.
	 */
	private static int control(String sec, int i, StringBuilder sb) {
		char c = sec.charAt(i);
		if (c == '"') {
			int e = sec.indexOf('"', i + 1);
			if (e < 0)
				e = sec.length();
			sb.append(sec, i + 1, e);
			return e;
		}
		// A backslash writes the next char itself; _ and * write 0xFFFF, the marker and the next
		// char.
		if ((c == '\\' || c == '_' || c == '*') && i + 1 < sec.length()) {
			if (c == '\\')
				sb.append(sec.charAt(i + 1));
			else
				sb.append('\uFFFF').append(c).append(sec.charAt(i + 1));
			return i + 1;
		}
		if (c == '[') {
			int e = sec.indexOf(']', i);
			if (e < 0)
				return sec.length();
			String in = sec.substring(i + 1, e);
			String up = in.toUpperCase(Locale.US);
			for (int k = 0; k < COLORS.length; k++)
				if (up.equals(COLORS[k]))
					sb.append('\uFFFF').append('c').append((char) ('0' + k / 10)).append((char) ('0' + k % 10));
			if (up.startsWith("COLOR")) {
				int k = Integer.parseInt(up.substring(5).trim());
				sb.append('\uFFFF').append('c').append((char) ('0' + k / 10)).append((char) ('0' + k % 10));
			}
			// A currency tag such as [$X-1] writes the text between $ and the first dash, here X;
			// other brackets write nothing.
			if (in.startsWith("$")) {
				int dash = in.indexOf('-');
				sb.append(in, 1, dash < 0 ? in.length() : dash);
			}
			return e;
		}
		return i;
	}

	private void formatNumber(String sec, double v, StringBuilder sb) {
		String bare = strip(sec).trim();
		if (bare.equalsIgnoreCase("General") || bare.isEmpty() && sec.toUpperCase(Locale.US).contains("GENERAL")) {
			int g = sec.toUpperCase(Locale.US).indexOf("GENERAL");
			literal(sec.substring(0, Math.max(g, 0)), sb, "");
			sb.append(general(v));
			if (g >= 0)
				literal(sec.substring(g + 7), sb, "");
			return;
		}
		// analyse the placeholders
		int intDigits = 0, fracDigits = 0, expDigits = 0, percent = 0, scale = 0;
		boolean thousands = false, afterPoint = false, exp = false, seenDigit = false, fraction = false;
		int lastDigit = -1;
		// The first pass writes nothing. It counts placeholders before the point, after it and in
		// the exponent, and notes %, grouping commas, E+ or E-, and a slash after a digit.
		for (int i = 0; i < sec.length(); i++) {
			char c = sec.charAt(i);
			int j = control(sec, i, new StringBuilder());
			if (j != i || c == '"') {
				i = j;
				continue;
			}
			if (c == '0' || c == '#' || c == '?') {
				seenDigit = true;
				lastDigit = i;
				if (exp)
					expDigits++;
				else if (afterPoint)
					fracDigits++;
				else
					intDigits++;
			} else if (c == '.' && !exp)
				afterPoint = true;
			else if (c == '%')
				percent++;
			else if (c == ',' && seenDigit && !afterPoint)
				thousands = true;
			else if ((c == 'E' || c == 'e') && i + 1 < sec.length() && "+-".indexOf(sec.charAt(i + 1)) >= 0)
				exp = true;
			else if (c == '/' && seenDigit)
				fraction = true;
		}
		// Each comma just after the last placeholder divides by 1000: 0.0, with 12345 shows 12.3.
		for (int i = lastDigit + 1; i < sec.length() && sec.charAt(i) == ','; i++) {
			scale++;
			thousands = false;
		}
		// Each % multiplies by 100: 0% with 0.125 gives 12.5, which rounds half up to 13%.
		v = v * Math.pow(100, percent) / Math.pow(1000, scale);
		if (fraction) {
			formatFraction(sec, v, sb);
			return;
		}
		String intPart, fracPart = "", expPart = "";
		if (exp) {
			// With several integer placeholders the exponent drops to a multiple of their count,
			// so ##0.0E+0 with 12345 uses e = 3 and shows 12.3E+3.
			int e = v == 0 ? 0 : (int) Math.floor(Math.log10(Math.abs(v)));
			if (intDigits > 1)
				e = (int) Math.floor((double) e / intDigits) * intDigits;
			double m = v / Math.pow(10, e);
			BigDecimal bd = BigDecimal.valueOf(m).setScale(fracDigits, RoundingMode.HALF_UP);
			// Rounding may carry the mantissa up to 10^intDigits, as 9.996 to 10.00 with 0.00E+00;
			// the exponent then grows, and 1.00E+01 is shown.
			if (bd.abs().compareTo(BigDecimal.TEN.pow(Math.max(intDigits, 1))) >= 0) {
				e += Math.max(intDigits, 1);
				bd = BigDecimal.valueOf(v / Math.pow(10, e)).setScale(fracDigits, RoundingMode.HALF_UP);
			}
			String[] p = bd.abs().toPlainString().split("\\.");
			intPart = p[0];
			fracPart = p.length > 1 ? p[1] : "";
			expPart = String.valueOf(Math.abs(e));
			while (expPart.length() < expDigits)
				expPart = "0" + expPart;
			expPart = (e < 0 ? "-" : "+") + expPart;
		} else {
			BigDecimal bd = BigDecimal.valueOf(Math.abs(v)).setScale(fracDigits, RoundingMode.HALF_UP);
			String[] p = bd.toPlainString().split("\\.");
			intPart = p[0];
			fracPart = p.length > 1 ? p[1] : "";
		}
		// Emptying a zero integer part lets # show nothing: #.## with 0.5 gives .5, while 0.00
		// still writes its 0.
		if (intPart.equals("0"))
			intPart = "";
		// A value that rounds to zero loses its minus sign, so 0.0 with -0.04 shows 0.0.
		boolean negative = v < 0 && !(intPart.isEmpty() && fracPart.replace("0", "").isEmpty());
		// write
		int intLeft = intDigits;
		int fracPos = 0;
		boolean inExp = false, started = false;
		int expPos = 0;
		afterPoint = false;
		if (negative)
			sb.append('-');
		for (int i = 0; i < sec.length(); i++) {
			char c = sec.charAt(i);
			int j = control(sec, i, sb);
			if (j != i || c == '"') {
				i = j;
				continue;
			}
			if (c == '0' || c == '#' || c == '?') {
				if (inExp) {
					// The first exponent placeholder writes the sign and every digit up to its
					// own; each later placeholder writes the next digit.
					if (expPos == 0)
						sb.append(expPart.charAt(0)).append(expPart.substring(1, expPart.length() - expDigits + 1));
					else
						sb.append(expPart.charAt(expPart.length() - expDigits + expPos));
					expPos++;
				} else if (afterPoint) {
					// Past the rounded digits a fraction placeholder reads 0. A zero followed only
					// by zeros stays for 0, becomes a space for ? and becomes a \0 marker for #,
					// which is dropped at the end: 0.0# with 1.5 gives 1.5.
					char d = fracPos < fracPart.length() ? fracPart.charAt(fracPos) : '0';
					boolean trailingZero = fracPart.substring(Math.min(fracPos, fracPart.length())).replace("0", "").isEmpty();
					sb.append(d != '0' || !trailingZero || c == '0' ? d : c == '?' ? ' ' : '\0');
					fracPos++;
				} else {
					if (!started) {
						// digits beyond the placeholders go before the first one
						int extra = intPart.length() - intLeft;
						for (int k = 0; k < extra; k++)
							digit(sb, intPart.charAt(k), intPart.length() - k, thousands);
						started = true;
					}
					// fromEnd is this placeholder's place counted from the right; it picks the
					// matching digit, or pads when the number is shorter: 0000 with 12 gives 0012,
					// and ### gives 12.
					int fromEnd = intLeft;
					int k = intPart.length() - fromEnd;
					if (k >= 0)
						digit(sb, intPart.charAt(k), fromEnd, thousands);
					else if (c == '0')
						digit(sb, '0', fromEnd, thousands && fromEnd > 3 && fromEnd <= intDigits);
					else if (c == '?')
						sb.append(' ');
					intLeft--;
				}
			} else if (c == '.' && !inExp) {
				if (!started && intDigits == 0)
					sb.append(intPart);
				started = true;
				afterPoint = true;
				sb.append('.');
			} else if ((c == 'E' || c == 'e') && i + 1 < sec.length() && "+-".indexOf(sec.charAt(i + 1)) >= 0) {
				// Either case writes E; the sign char is skipped because the computed sign is
				// written with the first exponent digit.
				sb.append('E');
				inExp = true;
				i++;
			} else if (c == ',') {
				// thousands and scaling commas are not written
			} else if (c != '@') {
				sb.append(c);
			}
		}
		for (int k = sb.length() - 1; k >= 0; k--)
			if (sb.charAt(k) == '\0')
				sb.deleteCharAt(k);
		if (sb.length() > 0 && sb.charAt(sb.length() - 1) == '.' && fracDigits == 0 && sec.indexOf('.') < 0)
			sb.setLength(sb.length() - 1);
	}

	/** Writes a digit, and a thousands separator after it when more than a multiple of 3 follow. */
	private static void digit(StringBuilder sb, char d, int placesLeft, boolean thousands) {
		// placesLeft counts this digit and those after it: in 1234567 the 1 has 7, and 7 - 1 = 6
		// is a multiple of 3, so a comma follows it.
		sb.append(d);
		if (thousands && placesLeft > 1 && (placesLeft - 1) % 3 == 0)
			sb.append(',');
	}

	private void formatFraction(String sec, double v, StringBuilder sb) {
		int slash = sec.indexOf('/');
		// The denominator is whatever follows the first slash. Digits fix it, and it is stored
		// negated to tell the cases apart; n placeholders bound it to 10^n - 1, such as 9 or 99.
		String den = sec.substring(slash + 1).replaceAll("[^0-9#?].*", "");
		int maxDen = den.matches("\\d+") ? -Integer.parseInt(den) : (int) Math.pow(10, den.length()) - 1;
		double a = Math.abs(v);
		// A space among the placeholders before the slash, as in # ?/?, splits off a whole part.
		boolean mixed = strip(sec.substring(0, slash)).trim().contains(" ");
		long whole = mixed ? (long) Math.floor(a) : 0;
		double f = a - whole;
		long bestN = 0, bestD = 1;
		if (maxDen < 0) {
			bestD = -maxDen;
			// Example: # ??/16 with 0.3 gives round(4.8) = 5, so 5/16.
			bestN = Math.round(f * bestD);
		} else {
			double err = Double.MAX_VALUE;
			// Keeps the first denominator with the smallest error: 1.75 with # ?/? reaches 3/4
			// exactly at d = 4 and shows 1 3/4.
			for (long d = 1; d <= maxDen; d++) {
				long n = Math.round(f * d);
				if (Math.abs(f - (double) n / d) < err - 1e-12) {
					err = Math.abs(f - (double) n / d);
					bestN = n;
					bestD = d;
				}
			}
		}
		// A fraction that rounds to a whole, as 1.99 with # ?/? giving 1/1, becomes 2 with no
		// fraction.
		if (bestN == bestD && mixed) {
			whole++;
			bestN = 0;
		}
		if (v < 0)
			sb.append('-');
		if (mixed && whole != 0)
			sb.append(whole).append(bestN != 0 ? " " : "");
		if (bestN != 0 || !mixed || whole == 0)
			sb.append(bestN).append('/').append(bestD);
	}

	/** Removes quoted text, escapes and brackets, leaving the placeholders. */
	private static String strip(String sec) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < sec.length(); i++) {
			int j = control(sec, i, new StringBuilder());
			if (j != i || sec.charAt(i) == '"')
				i = j;
			else
				sb.append(sec.charAt(i));
		}
		return sb.toString();
	}

	/** The General form: up to 11 significant digits, scientific for very large or small values. */
	public static String general(double v) {
		if (v == 0)
			return "0";
		double a = Math.abs(v);
		// Very large or very small magnitudes use six significant digits with trailing zeros
		// dropped and a two-digit exponent: 123456789012 gives 1.23457E+11.
		if (a >= 1e11 || a < 1e-9) {
			String s = String.format(Locale.US, "%.5E", v);
			String[] p = s.split("E");
			String m = p[0].replaceAll("0+$", "").replaceAll("\\.$", "");
			int e = Integer.parseInt(p[1]);
			return m + "E" + (e < 0 ? "-" : "+") + (Math.abs(e) < 10 ? "0" : "") + Math.abs(e);
		}
		// Rounding to 10 - floor(log10 a) places keeps 11 significant digits: 1234.56789 keeps 7
		// places, and 2/3 gives 0.66666666667.
		int digits = 10 - (int) Math.floor(Math.log10(a));
		BigDecimal bd = BigDecimal.valueOf(v).setScale(Math.max(0, Math.min(digits, 30)), RoundingMode.HALF_UP);
		String s = bd.stripTrailingZeros().toPlainString();
		return s.equals("-0") ? "0" : s;
	}

	private void formatDate(String sec, double v, boolean date1904, StringBuilder sb) {
		// The array is used below as year, month from 1, day, hour from 0 to 23, minute, second,
		// milliseconds and a weekday offset.
		int[] d = DateSerialConverter.toDateArray(date1904, v);
		boolean ampm = sec.toUpperCase(Locale.US).contains("AM/PM") || sec.toUpperCase(Locale.US).contains("A/P");
		DateFormatSymbols sym = new DateFormatSymbols(locale);
		String lower = sec.toLowerCase(Locale.US);
		for (int i = 0; i < sec.length(); i++) {
			char c = lower.charAt(i);
			int j;
			if (c == '[') {
				int e = sec.indexOf(']', i);
				String in = lower.substring(i + 1, Math.max(i + 1, e));
				// Elapsed brackets count the whole span, padded to the bracket's width, so [h]
				// shows 36 for 1.5 days.
				if (in.matches("h+"))
					pad(sb, (long) Math.floor(v * 24), in.length());
				else if (in.matches("m+"))
					pad(sb, (long) Math.floor(v * 1440), in.length());
				else if (in.matches("s+"))
					pad(sb, (long) Math.floor(v * 86400 + 0.5), in.length());
				else
					control(sec, i, sb);
				i = e < 0 ? sec.length() : e;
				continue;
			}
			if ((j = control(sec, i, sb)) != i || c == '"') {
				i = j;
				continue;
			}
			int n = 1;
			while (i + n < sec.length() && lower.charAt(i + n) == c)
				n++;
			if (c == 'y') {
				sb.append(n <= 2 ? String.format("%02d", d[0] % 100) : String.valueOf(d[0]));
			} else if (c == 'm' && !minute(lower, i, n)) {
				sb.append(n == 1 ? String.valueOf(d[1]) : n == 2 ? String.format("%02d", d[1])
						: n == 3 ? sym.getShortMonths()[d[1] - 1] : n == 5 ? sym.getMonths()[d[1] - 1].substring(0, 1)
								: sym.getMonths()[d[1] - 1]);
			} else if (c == 'm') {
				pad(sb, d[4], n);
			} else if (c == 'd') {
				sb.append(n == 1 ? String.valueOf(d[2]) : n == 2 ? String.format("%02d", d[2])
						: n == 3 ? sym.getShortWeekdays()[d[7] + 1] : sym.getWeekdays()[d[7] + 1]);
			} else if (c == 'h') {
				pad(sb, ampm ? (d[3] + 11) % 12 + 1 : d[3], n);
			} else if (c == 's') {
				pad(sb, d[5], n);
				// Zeros after a dot following the seconds show that many millisecond digits, up to
				// 3: ss.00 with 450 ms gives .45.
				if (i + n < sec.length() && sec.charAt(i + n) == '.') {
					int z = 0;
					while (i + n + 1 + z < sec.length() && sec.charAt(i + n + 1 + z) == '0')
						z++;
					sb.append('.').append(String.format("%03d", d[6]), 0, Math.min(z, 3));
					n += z + 1;
				}
			} else if (sec.regionMatches(true, i, "AM/PM", 0, 5)) {
				sb.append(d[3] < 12 ? "AM" : "PM");
				n = 5;
			} else if (sec.regionMatches(true, i, "A/P", 0, 3)) {
				sb.append(d[3] < 12 ? 'A' : 'P');
				n = 3;
			} else {
				sb.append(sec.charAt(i));
				n = 1;
			}
			i += n - 1;
		}
	}

	/** Whether m at i means minutes: after an hour or before a second. */
	private static boolean minute(String lower, int i, int n) {
		// Looks back past non-letters and m's for h or ], or ahead past non-letters for s: h:mm
		// and mm:ss read minutes, while m/d/yyyy reads a month.
		for (int k = i - 1; k >= 0; k--) {
			char c = lower.charAt(k);
			if (c == 'h' || c == ']')
				return true;
			if (Character.isLetter(c) && c != 'm')
				break;
		}
		for (int k = i + n; k < lower.length(); k++) {
			char c = lower.charAt(k);
			if (c == 's')
				return true;
			if (Character.isLetter(c))
				break;
		}
		return false;
	}

	private static void pad(StringBuilder sb, long v, int width) {
		String s = String.valueOf(v);
		for (int i = s.length(); i < width; i++)
			sb.append('0');
		sb.append(s);
	}
}
