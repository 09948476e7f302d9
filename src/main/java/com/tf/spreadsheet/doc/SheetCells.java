/*
 * Builds a view from the given cell to the sheet's last used row and column; Math.max keeps it at
 * least one cell when the start lies beyond the used area or the sheet is empty.
 */
package com.tf.spreadsheet.doc;

/** The cells of a sheet from a given cell to its last used row and column. */
public final class SheetCells {
	public final RangeView view;

	public SheetCells(SheetData sheet, int row, int col) {
		view = new RangeView(sheet, new Range2(row, col, Math.max(row, sheet.getLastRow()),
				Math.max(col, sheet.getLastColumn())));
	}
}
