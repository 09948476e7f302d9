/*
 * Hands out cell, range and sheet-cells views, either for one fixed sheet or for whichever sheet
 * of the book is active at the time of each call. Calls made by sheet index always look the sheet
 * up through the book.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.BookDelegate;
import com.tf.spreadsheet.doc.CellView;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.RangeView;
import com.tf.spreadsheet.doc.SheetCells;
import com.tf.spreadsheet.doc.SheetData;

/** Gives views of the cells of a book's active sheet, or of one sheet. */
public class SheetSelectionModel implements BookDelegate {
	private final CVBook book;
	private final CVSheet sheet;

	public SheetSelectionModel(CVBook book) {
		this.book = book;
		this.sheet = null;
	}

	public SheetSelectionModel(CVSheet sheet) {
		this.book = (CVBook) sheet.getWorkbook();
		this.sheet = sheet;
	}

	private SheetData sheet() {
		// Resolved on every call, so a model built from a book follows changes of the active
		// sheet.
		return sheet != null ? sheet : book.getActiveSheet();
	}

	@Override
	public CellView getCellView(int row, int col, int mode) {
		return new CellView(sheet(), row, col);
	}

	@Override
	public CellView getCellView(int sheetIndex, int row, int col, int action, int mode) {
		// Looks the sheet up by index in the book, even when the model was built for one sheet;
		// action and mode are not used.
		return new CellView(book.getSheet(sheetIndex), row, col);
	}

	@Override
	public RangeView getRangeView(int firstRow, int firstCol, int lastRow, int mode) {
		return new RangeView(sheet(), new Range2(firstRow, firstCol, lastRow, firstCol));
	}

	@Override
	public SheetCells getSheetCells(int row, int col) {
		return new SheetCells(sheet(), row, col);
	}
}
