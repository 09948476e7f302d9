/*
 * Measures each cell's displayed text with an Android Paint at the cell's font size and stores a
 * new width for every column that holds any text. It works on the active sheet and on only the
 * first range of the given selection. Existing column settings are cloned, so only the width
 * changes. The sheet is then marked as auto-fitted.
 */
package com.tf.thinkdroid.calc.view;

import android.graphics.Paint;

import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.FormatCache;
import com.tf.spreadsheet.doc.OutlineRange;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.SheetRecalc;
import com.tf.spreadsheet.doc.format.CellFormat;

/**
 * Fits the columns of a range to the widest text of their cells on the active sheet.
 */
public class ColumnAutoFit {
	private final CVBook book;

	public ColumnAutoFit(CVBook book) {
		this.book = book;
	}

	/** Fits the columns of the range's first range; hidden rows count only with includeHidden. */
	public void autoFit(SheetRecalc range, boolean includeHidden) {
		CVSheet sheet = book.getActiveSheet2();
		Range2 r = range.getRange(0);
		Paint paint = new Paint();
		FormatCache columns = sheet.getFormatCache();
		// Rows are clipped to the sheet's used rows, so an empty tail of the range costs nothing;
		// if first is greater than last, no row is visited.
		int first = Math.max(r.getFirstRow(), sheet.getFirstRow()), last = Math.min(r.getLastRow(), sheet.getLastRow());
		for (int c = r.getFirstCol(); c <= r.getLastCol() && c <= sheet.getMaxColumn(); c++) {
			float widest = 0;
			for (int row = first; row <= last; row++) {
				String text = sheet.getCellValue(row, c);
				// Empty cells are skipped. Hidden rows are skipped unless includeHidden is set.
				if (text == null || text.length() == 0 || (!includeHidden && sheet.isRowHidden(row))) {
					continue;
				}
				CellFormat format = sheet.getCellFormat(row, c);
				// The font size is in twentieths of a point and is turned into 96 dpi pixels, e.g.
				// 220 becomes 11 pt and then about 14.7 px; cells without a format use font 0.
				paint.setTextSize(book.fontTable.get(format == null ? 0 : format.fontIndex).getSize() / 20f * 96f / 72f);
				widest = Math.max(widest, paint.measureText(text));
			}
			// Columns with no measured text keep their width. Example: widest 66 px gives (66 + 4)
			// * 256 / 7 = 2560, ten characters; the floor is 256, one character.
			if (widest > 0) {
				// the inverse of the format cache's widths: 7 pixels a character plus 5 of margin
				short width = (short) Math.max(256, Math.round((widest + 4) * 256 / 7));
				OutlineRange old = columns.getOutlineRange(c);
				// Cloning keeps the column's other settings; the range is then narrowed to this
				// one column, and the width goes in the start field, as in the constructor.
				OutlineRange info = old == null ? new OutlineRange(c, c, width, (short) 0) : (OutlineRange) old.clone();
				info.setStartIndex(c);
				info.setEndIndex(c);
				info.setStart(width);
				columns.putColInfo(info);
			}
		}
		// Set even when no column was changed.
		sheet.setAutofitApplied(true);
	}
}
