/*
 * Takes a snapshot of the style indexes of one column, to be looked up by row later.
 */
package com.tf.thinkdroid.calc.edit.undo;

import com.tf.calc.doc.CalcSheet2;

/**
 * The format indexes of a column's cells over some rows, as they were when taken.
 */
final class ColumnFormats {
	private final int firstRow;
	private final short[] formats;

	ColumnFormats(CalcSheet2 sheet, int firstRow, int lastRow, int col) {
		this.firstRow = firstRow;
		// Stops at the sheet's last row but always keeps the first row. Example: firstRow 5,
		// lastRow 100 and a sheet last row of 20 give rows 5 to 20, so 16 formats.
		int last = Math.min(lastRow, Math.max(firstRow, sheet.getLastRow()));
		formats = new short[Math.max(0, last - firstRow + 1)];
		for (int i = 0; i < formats.length; i++) {
			formats[i] = sheet.getCellStyleAt(firstRow + i, col);
		}
	}

	/** The format the cell of a row had; 0 for rows past the taken ones. */
	short getFormat(int row) {
		int i = row - firstRow;
		return i >= 0 && i < formats.length ? formats[i] : 0;
	}
}
