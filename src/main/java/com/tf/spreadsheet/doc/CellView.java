/*
 * Snapshot of a cell: the value object and the format index are fetched from the sheet once, at
 * construction.
 */
package com.tf.spreadsheet.doc;

/** One cell of a sheet as shown: its value and its format. */
public final class CellView {
	public final CellValue value;
	public final short formatIndex;

	public CellView(SheetData sheet, int row, int col) {
		value = sheet.getCell(row, col);
		formatIndex = sheet.getCellStyleAt(row, col);
	}
}
