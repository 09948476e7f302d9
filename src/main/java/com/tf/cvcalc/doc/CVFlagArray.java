/*
 * Reports a row's per-column cell flags by asking the sheet on every call, caching nothing.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.SheetData;

/** The flags of the cells of one row, by column: 1 where a cell holds a value, else 0. */
public final class CVFlagArray {
	private final SheetData sheet;
	private final int row;

	public CVFlagArray(SheetData sheet, int row) {
		this.sheet = sheet;
		this.row = row;
	}

	public final byte getFlag(int col) {
		return (byte) (sheet.isEmptyAt(row, col) ? 0 : 1);
	}
}
