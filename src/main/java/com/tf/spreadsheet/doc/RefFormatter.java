/*
 * Turns a range into reference text. Each edge becomes a row or column part, absolute or relative,
 * and format joins the parts. Ranges that span full rows or full columns get row-only or
 * column-only text.
 */
package com.tf.spreadsheet.doc;

/** Writes ranges as A1 text ("$A$1", "B2:C3", "A:A", "1:2"), or as R1C1 text relative to a cell. */
public final class RefFormatter {
	/** The letters of a zero-based column: 0 is A, 26 is AA. */
	public static String columnName(int col) {
		StringBuilder sb = new StringBuilder();
		// Works as bijective base 26: col 25 gives Z, col 26 gives AA and col 27 gives AB. A
		// negative col gives an empty string.
		for (int c = col + 1; c > 0; c = (c - 1) / 26)
			sb.insert(0, (char) ('A' + (c - 1) % 26));
		return sb.toString();
	}

	private static String part(boolean r1c1, char axis, int v, boolean free, int base) {
		// A relative R1C1 part is the offset from the base, so row 4 seen from row 2 gives R[2].
		// Absolute parts are one-based.
		if (r1c1)
			return free ? axis + "[" + (v - base) + "]" : axis + String.valueOf(v + 1);
		String s = axis == 'R' ? String.valueOf(v + 1) : columnName(v);
		return free ? s : "$" + s;
	}

	/** r1c1 selects R1C1 text, with relative parts counted from row and col. */
	public static String format(RefContext ctx, Range2 r, boolean r1c1, int row, int col) {
		// Spanning rows 0 to the maximum means whole columns. When both flags hold, neither
		// shortcut applies and the cell form is used.
		boolean wholeCols = r.firstRow == 0 && r.lastRow == ctx.bounds.getMaxRow();
		boolean wholeRows = r.firstCol == 0 && r.lastCol == ctx.bounds.getMaxColumn();
		String rs = part(r1c1, 'R', r.firstRow, r.isRowStartFree(), row);
		String re = part(r1c1, 'R', r.lastRow, r.isRowEndFree(), row);
		String cs = part(r1c1, 'C', r.firstCol, r.isColStartFree(), col);
		String ce = part(r1c1, 'C', r.lastCol, r.isColEndFree(), col);
		if (wholeCols && !wholeRows)
			return cs + ":" + ce;
		if (wholeRows && !wholeCols)
			return rs + ":" + re;
		// A1 text puts the column first ($B$2), while R1C1 text puts the row first (R2C2).
		String first = r1c1 ? rs + cs : cs + rs;
		return r.isSingleCell() ? first : first + ":" + (r1c1 ? re + ce : ce + re);
	}
}
