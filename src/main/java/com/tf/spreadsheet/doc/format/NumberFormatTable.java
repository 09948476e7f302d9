/*
 * Maps format indexes to codes. Indexes 0 to 49 come from BUILT_IN, whose null gaps are unused,
 * and all others from a list of added formats. getIndex looks a code up in both and appends new
 * ones, while put stores indexes read from a file.
 */
package com.tf.spreadsheet.doc.format;

import java.util.ArrayList;
import java.util.List;

/** The number formats of a workbook: the built-in ones (0-49) and those added from 164 on. */
public class NumberFormatTable {
	public static final String[] BUILT_IN = { "General", "0", "0.00", "#,##0", "#,##0.00", "\"$\"#,##0_);(\"$\"#,##0)",
			"\"$\"#,##0_);[Red](\"$\"#,##0)", "\"$\"#,##0.00_);(\"$\"#,##0.00)",
			"\"$\"#,##0.00_);[Red](\"$\"#,##0.00)", "0%", "0.00%", "0.00E+00", "# ?/?", "# ??/??", "m/d/yyyy",
			"d-mmm-yy", "d-mmm", "mmm-yy", "h:mm AM/PM", "h:mm:ss AM/PM", "h:mm", "h:mm:ss", "m/d/yyyy h:mm", null,
			null, null, null, null, null, null, null, null, null, null, null, null, null, "#,##0 ;(#,##0)",
			"#,##0 ;[Red](#,##0)", "#,##0.00;(#,##0.00)", "#,##0.00;[Red](#,##0.00)",
			"_(* #,##0_);_(* (#,##0);_(* \"-\"_);_(@_)", "_(\"$\"* #,##0_);_(\"$\"* (#,##0);_(\"$\"* \"-\"_);_(@_)",
			"_(* #,##0.00_);_(* (#,##0.00);_(* \"-\"??_);_(@_)",
			"_(\"$\"* #,##0.00_);_(\"$\"* (#,##0.00);_(\"$\"* \"-\"??_);_(@_)", "mm:ss", "[h]:mm:ss", "mm:ss.0",
			"##0.0E+0", "@" };
	private final List<NumberFormat> custom = new ArrayList<NumberFormat>();

	/** The format of an index; unknown indexes give General. */
	public final NumberFormat getFormat(short index) {
		if (index >= 0 && index < BUILT_IN.length && BUILT_IN[index] != null)
			return new NumberFormat(index, BUILT_IN[index]);
		// Reached for unknown indexes and for null BUILT_IN slots such as 23; with duplicate
		// indexes the first one added wins.
		for (NumberFormat f : custom)
			if (f.index == index)
				return f;
		return new NumberFormat(0, BUILT_IN[0]);
	}

	/** The number of format indexes in use: up to the highest index added. */
	public final int getCount() {
		int n = BUILT_IN.length;
		for (NumberFormat f : custom)
			n = Math.max(n, f.index + 1);
		return n;
	}

	/** The index of a format code, adding it when it is new. */
	public final short getIndex(String pattern) {
		// Equal codes are found in BUILT_IN first, so "0.00" always gives 2.
		for (int i = 0; i < BUILT_IN.length; i++)
			if (pattern.equals(BUILT_IN[i]))
				return (short) i;
		for (NumberFormat f : custom)
			if (f.pattern.equals(pattern))
				return f.index;
		// The first new code gets 164; later ones get one past the highest index, e.g. 165 after
		// 164, so a free slot is never reused.
		return put(custom.isEmpty() ? 164 : getCount(), pattern);
	}

	/** Stores a format read from a file under its index. */
	public final short put(int index, String pattern) {
		// Indexes below 50 name built-in formats and are returned without storing the given code.
		if (index < BUILT_IN.length)
			return (short) index;
		custom.add(new NumberFormat(index, pattern));
		return (short) index;
	}
}
