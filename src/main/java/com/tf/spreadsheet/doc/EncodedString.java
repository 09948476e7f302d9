/*
 * Holds a path or name string as BIFF stores it, with its two control characters kept apart from
 * the text. The static checks test whether a character falls in the first or the second control
 * range.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.text.FontRun;

/**
 * A string as BIFF stores a file path or name: the text, its font runs, and the one or two
 * leading control characters of an encoded path (-1 when absent). The first tells how the path
 * is encoded (1 encoded, 2 this workbook, 3 a path as typed), the second the kind of its first
 * part (1 volume, 2 same volume, 3 down a folder, 4 up a folder, 5 long volume, 6 to 8 the
 * application's own folders).
 */
public class EncodedString {
	public String text;
	public FontRun[] runs;
	public int firstEncoding;
	public int secondEncoding;

	public EncodedString(String text, FontRun[] runs, int firstEncoding, int secondEncoding) {
		this.text = text;
		this.runs = runs;
		this.firstEncoding = firstEncoding;
		this.secondEncoding = secondEncoding;
	}

	public static boolean isFirstEncoding(int c) {
		// Accepts only 1 to 3, so -1, meaning absent, is rejected.
		return c >= 1 && c <= 3;
	}

	public static boolean isSecondEncoding(int c) {
		// Accepts 1 to 8, so every first-character code also passes here.
		return c >= 1 && c <= 8;
	}

	@Override
	public String toString() {
		// Returns only the text; the runs and control characters are left out.
		return text;
	}
}
