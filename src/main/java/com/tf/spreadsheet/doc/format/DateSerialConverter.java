/*
 * Converts between calendar dates and serial day numbers through epoch-day counts, shifting by one
 * around the 1900 system's extra February 29. It also parses typed text into a serial plus the
 * number format that fits it. parseInto strips a trailing time first, then hands the rest to
 * readDate, which tries ISO, numeric, day-month-name and month-name-day forms in turn. check
 * rejects impossible dates and years outside 1900 to 9999.
 */
package com.tf.spreadsheet.doc.format;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * Date serial numbers: day 1 is 1900-01-01 (with the 1900 leap day kept, so serial 60 is
 * 1900-02-29), or day 0 is 1904-01-01 in the 1904 date system. Also reads typed dates and times.
 */
public class DateSerialConverter {
	/**
	 * Counts are epoch days from java.time, so the difference between two results is an exact day
	 * span.
	 */
	private static long days(int y, int m, int d) {
		// days since 1970-01-01 of a proleptic Gregorian date
		return java.time.LocalDate.of(y, 1, 1).plusMonths(m - 1).plusDays(d - 1).toEpochDay();
	}

	/**
	 * BASE_1900 is the day before 1900-01-01, so that date gets serial 1.
	 */
	private static final long BASE_1900 = days(1899, 12, 31), BASE_1904 = days(1904, 1, 1);

	public static double toSerial(int year, int month, int day, boolean date1904) {
		// In the 1900 system a year below 1900 is read as an offset: 99 becomes 1999.
		if (year < 1900 && !date1904)
			year += 1900;
		long n = days(year, month, day);
		if (date1904)
			return n - BASE_1904;
		long s = n - BASE_1900;
		// Dates from 1900-03-01 on, whose raw count is 60, move up one so that serial 60 stays
		// free for February 29: March 1 returns 61.
		return s >= 60 ? s + 1 : s;
	}

	/** {year, month, day, hour, minute, second, millisecond, weekday (0 Sunday)} of a serial. */
	public static int[] toDateArray(boolean date1904, double serial) {
		long whole = (long) Math.floor(serial);
		// Rounding to milliseconds can reach a full day, for example at 0.9999999999; that carries
		// into the next day with ms 0.
		long ms = Math.round((serial - whole) * 86400000.0);
		if (ms >= 86400000) {
			whole++;
			ms -= 86400000;
		}
		int y, m, d;
		int weekday;
		// Serial 60 has no real date, so its fields are set directly, with weekday 3.
		if (!date1904 && whole == 60) {
			y = 1900;
			m = 2;
			d = 29;
			weekday = 3;
		} else {
			// Serials above 60 subtract the extra day, so 61 maps back to 1900-03-01.
			long n = date1904 ? whole + BASE_1904 : whole + BASE_1900 - (whole > 60 ? 1 : 0);
			java.time.LocalDate date = java.time.LocalDate.ofEpochDay(n);
			y = date.getYear();
			m = date.getMonthValue();
			d = date.getDayOfMonth();
			// java.time numbers Monday 1 to Sunday 7, so % 7 turns Sunday into 0.
			weekday = date.getDayOfWeek().getValue() % 7;
			// Serials 1 to 59 take their weekday from (whole + 6) % 7, which makes serial 1 give
			// 0, Sunday.
			if (!date1904 && whole < 60 && whole > 0)
				weekday = (int) ((whole + 6) % 7);
		}
		// Hours, minutes, seconds and milliseconds are all cut from one millisecond count; 0.75 of
		// a day is 64800000 ms, which is hour 18.
		return new int[] { y, m, d, (int) (ms / 3600000), (int) (ms / 60000 % 60), (int) (ms / 1000 % 60),
				(int) (ms % 1000), weekday };
	}

	/** Reads a typed date, time or both, as a serial in the 1900 system; throws NumberFormatException. */
	public double parse(String text, Locale locale) {
		ParsedNumber p = new ParsedNumber();
		// Passes no format table and returns only the value.
		parseInto(null, p, text, locale);
		return p.value;
	}

	/**
	 * Reads "2024-03-15", "3/15/2024", "15-Mar-2024", "Mar 15, 2024", "13:45", "1:45:30 PM" and a
	 * date followed by a time. The type is the number format that fits: 14 date, 20/21 time, 22 both,
	 * 15-17 for dates with month names.
	 */
	public void parseInto(NumberFormatTable formats, ParsedNumber result, String text, Locale locale) {
		String s = text.trim();
		double time = 0;
		int type = 14;
		boolean hasTime = false, hasDate = true;
		int sp = s.lastIndexOf(' ');
		String timePart = null;
		// The time must end the text; the trimmed part before it is the date.
		java.util.regex.Matcher tm = java.util.regex.Pattern
				.compile("(?i)(\\d{1,2}):(\\d{1,2})(?::(\\d{1,2}))?\\s*(AM|PM)?$").matcher(s);
		if (tm.find()) {
			timePart = tm.group();
			s = s.substring(0, tm.start()).trim();
			int h = Integer.parseInt(tm.group(1)), mi = Integer.parseInt(tm.group(2));
			int sec = tm.group(3) == null ? 0 : Integer.parseInt(tm.group(3));
			if (tm.group(4) != null) {
				if (h > 12)
					throw new NumberFormatException(text);
				// With AM or PM, 12 AM becomes 0, 12 PM stays 12 and 1 PM becomes 13; hours above
				// 12 are rejected first.
				h = h % 12 + (tm.group(4).equalsIgnoreCase("PM") ? 12 : 0);
			}
			if (h > 23 || mi > 59 || sec > 59)
				throw new NumberFormatException(text);
			time = (h * 3600 + mi * 60 + sec) / 86400.0;
			hasTime = true;
			// Without AM/PM the type is 20, or 21 with seconds; with AM/PM it is 18, or 19 with
			// seconds.
			type = tm.group(3) == null ? 20 : 21;
			if (tm.group(4) != null)
				type = tm.group(3) == null ? 18 : 19;
			// Text that is only a time leaves the date at 0, so the result is a fraction of a day
			// with the time type.
			hasDate = s.length() > 0;
		}
		double date = 0;
		if (hasDate) {
			// A null locale falls back to US, which decides the day-first order below.
			int[] ymd = readDate(s, locale == null ? Locale.US : locale);
			if (ymd == null)
				throw new NumberFormatException(text);
			date = toSerial(ymd[0], ymd[1], ymd[2], false);
			// A date with a time always takes type 22; "3/15/2024 1:45:30 PM" gives the serial of
			// March 15 plus 49530/86400, with type 22.
			type = hasTime ? 22 : ymd[3];
		}
		if (!hasDate && !hasTime)
			throw new NumberFormatException(text);
		result.value = date + time;
		result.type = (short) type;
	}

	/** {year, month, day, format} or null. */
	private static int[] readDate(String s, Locale locale) {
		// A four-digit year first, as in 2024-03-15, always gives format 14.
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("^(\\d{4})[-/.](\\d{1,2})[-/.](\\d{1,2})$").matcher(s);
		if (m.find())
			return check(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)), 14);
		m = java.util.regex.Pattern.compile("^(\\d{1,2})[-/.](\\d{1,2})(?:[-/.](\\d{2,4}))?$").matcher(s);
		if (m.find()) {
			int a = Integer.parseInt(m.group(1)), b = Integer.parseInt(m.group(2));
			// A missing year means the current year, and the format becomes 16 instead of 14.
			int y = m.group(3) == null ? java.time.LocalDate.now().getYear() : year(m.group(3));
			// A day-first locale reads 3/4 as April 3; otherwise it is March 4.
			boolean dayFirst = com.tf.spreadsheet.doc.format.locale.LocaleFormats.isDayFirst(locale);
			return m.group(3) == null ? check(y, dayFirst ? b : a, dayFirst ? a : b, 16)
					: check(y, dayFirst ? b : a, dayFirst ? a : b, 14);
		}
		// Month names are always matched against the US short names, whatever the locale.
		String[] months = new DateFormatSymbols(Locale.US).getShortMonths();
		m = java.util.regex.Pattern.compile("^(\\d{1,2})[- ]([A-Za-z]{3,})[- ]?(\\d{2,4})?$").matcher(s);
		if (m.find()) {
			int mo = month(m.group(2), months);
			int y = m.group(3) == null ? java.time.LocalDate.now().getYear() : year(m.group(3));
			// "15-Mar-2024" gives format 15; without a year it gives 16.
			return mo < 0 ? null : check(y, mo, Integer.parseInt(m.group(1)), m.group(3) == null ? 16 : 15);
		}
		m = java.util.regex.Pattern.compile("^([A-Za-z]{3,})[- ](\\d{1,2})(?:,? (\\d{2,4}))?$").matcher(s);
		if (m.find()) {
			int mo = month(m.group(1), months);
			int y = m.group(3) == null ? java.time.LocalDate.now().getYear() : year(m.group(3));
			return mo < 0 ? null : check(y, mo, Integer.parseInt(m.group(2)), 15);
		}
		return null;
	}

	private static int year(String s) {
		int y = Integer.parseInt(s);
		// Two-digit years below 30 go to the 2000s, so 24 is 2024 and 75 is 1975; three- or
		// four-digit years stay as written.
		return s.length() <= 2 ? (y < 30 ? 2000 + y : 1900 + y) : y;
	}

	private static int month(String name, String[] months) {
		// Only the first three letters are compared, ignoring case, so "March" and "mar" both give
		// 3.
		for (int i = 0; i < 12; i++)
			if (name.length() >= 3 && months[i].regionMatches(true, 0, name, 0, 3))
				return i + 1;
		return -1;
	}

	private static int[] check(int y, int m, int d, int format) {
		// The month is checked before YearMonth.of is called, so that call never sees an invalid
		// month; 2/30 or a year such as 999 gives null.
		if (m < 1 || m > 12 || d < 1 || d > java.time.YearMonth.of(y, m).lengthOfMonth() || y < 1900 || y > 9999)
			return null;
		return new int[] { y, m, d, format };
	}
}
