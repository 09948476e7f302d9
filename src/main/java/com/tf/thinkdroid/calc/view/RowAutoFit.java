package com.tf.thinkdroid.calc.view;

import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.SheetRecalc;
import com.tf.spreadsheet.doc.format.CellFormat;

/**
 * Fits the rows of a range to the largest font of their cells on the active sheet.
 */
public class RowAutoFit {
	private final CVBook book;

	public RowAutoFit(CVBook book) {
		this.book = book;
	}

	public void autoFit(SheetRecalc range) {
		CVSheet sheet = book.getActiveSheet2();
		Range2 r = range.getRange(0);
		for (int row = r.getFirstRow(); row <= r.getLastRow() && row <= sheet.getLastRow(); row++) {
			int largest = 0;
			for (int c = Math.max(0, r.getFirstCol()); c <= Math.min(r.getLastCol(), sheet.getLastColumn()); c++) {
				String text = sheet.getCellValue(row, c);
				if (text != null && text.length() > 0) {
					CellFormat format = sheet.getCellFormat(row, c);
					int size = book.fontTable.get(format == null ? 0 : format.fontIndex).getSize();
					largest = Math.max(largest, size * (format != null && format.isWrapText() ? text.split("\n").length : 1));
				}
			}
			// a line is its font size and a fifth more, in twips
			sheet.getOrCreateRow(row).setRowHeight((short) (largest == 0 ? sheet.getBaseRowHeight() : largest * 6 / 5 + 60), largest != 0);
		}
		sheet.setAutofitApplied(true);
	}
}
