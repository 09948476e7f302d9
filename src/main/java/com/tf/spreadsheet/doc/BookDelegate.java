/*
 * Access point for cell, range and sheet-cell views by position; implementations decide what the
 * mode and action codes mean.
 */
package com.tf.spreadsheet.doc;

/** Gives views of the cells of a book's active sheet. */
public interface BookDelegate {
	CellView getCellView(int row, int col, int mode);

	CellView getCellView(int sheet, int row, int col, int action, int mode);

	RangeView getRangeView(int firstRow, int firstCol, int lastRow, int mode);

	SheetCells getSheetCells(int row, int col);
}
