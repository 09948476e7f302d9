/*
 * Turns A1 reference text into a range. It drops any sheet prefix, splits the corners at the colon
 * and matches each corner with one pattern. It then writes zero-based rows and columns, with their
 * lock flags, into the given range.
 */
package com.tf.spreadsheet.doc;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads A1 reference text ("B2", "$A$1:C3", "Sheet1!A1:B2") into a range; $ locks an edge. */
public final class CellReferenceParser {
	private static final Pattern CELL = Pattern.compile("(\\$?)([A-Za-z]{1,3})(\\$?)(\\d+)");

	/** Sets the range to the reference; the sheet and the cell row, col are those of A1 text. */
	public static void parseCellReference(SheetData sheet, Range2 range, int row, int col, String text, boolean r1c1) {
		// With no '!', lastIndexOf gives -1, so the whole text is kept. A single cell such as B2
		// yields one end, which is used for both corners (row 1, col 1).
		String[] ends = text.substring(text.lastIndexOf('!') + 1).split(":");
		Matcher a = cell(ends[0]), b = cell(ends[ends.length - 1]);
		// Group 3 is the $ before the digits and locks the row; group 1 is the $ before the
		// letters and locks the column. For $A$1:C3 the first corner is row 0, col 0, both locked,
		// and the second is row 2, col 2, unlocked.
		range.setAllBounds(!a.group(3).isEmpty(), Integer.parseInt(a.group(4)) - 1, !a.group(1).isEmpty(), column(a.group(2)),
				!b.group(3).isEmpty(), Integer.parseInt(b.group(4)) - 1, !b.group(1).isEmpty(), column(b.group(2)));
	}

	private static Matcher cell(String text) {
		Matcher m = CELL.matcher(text.trim());
		// Trimmed text that is not one to three letters followed by digits throws
		// IllegalArgumentException naming the text.
		if (!m.matches())
			throw new IllegalArgumentException(text);
		return m;
	}

	private static int column(String letters) {
		int c = 0;
		for (int i = 0; i < letters.length(); i++)
			c = c * 26 + Character.toUpperCase(letters.charAt(i)) - 'A' + 1;
		return c - 1;
	}
}
