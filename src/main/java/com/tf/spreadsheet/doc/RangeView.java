/*
 * Captures a block of a sheet as a grid of CellView objects, one per cell.
 */
package com.tf.spreadsheet.doc;

/** A block of a sheet as shown: its cells, row by row. */
public final class RangeView {
	public final CellView[][] cells;

	public RangeView(SheetData sheet, Range2 range) {
		cells = new CellView[range.getRowCount()][range.getColCount()];
		// cells[r][c] is the sheet cell at firstRow + r, firstCol + c, so a range starting at row
		// 2, column 1 puts that cell at cells[0][0].
		for (int r = 0; r < cells.length; r++)
			for (int c = 0; c < cells[r].length; c++)
				cells[r][c] = new CellView(sheet, range.firstRow + r, range.firstCol + c);
	}
}
