/*
 * Cuts a sheet into pages for the image export by walking rows and columns from a start index.
 * Callers set the start, call a findPageEnd method, then read the end field. Each call adds one
 * entry to the matching size list.
 */
package com.tf.thinkdroid.calc.action;

import com.tf.cvcalc.doc.CVSheet;

import java.util.Vector;

/**
 * Splits a sheet into pages of the export's page size: from a start row (column) it finds the
 * row (column) where the page ends, at least one past the start, and records each page's height
 * (width) in pixels. The ends are exclusive.
 */
final class PageWalker {
	private final ExportImagesTask task;
	int startRow, startCol, endRow, endCol;
	final Vector pageWidths = new Vector(), pageHeights = new Vector();

	PageWalker(ExportImagesTask task) {
		this.task = task;
	}

	void setStartRow(int row, CVSheet sheet) {
		startRow = endRow = row;
	}

	void setStartCol(int col, CVSheet sheet) {
		startCol = endCol = col;
	}

	void findPageEndRow(CVSheet sheet) {
		int height = 0, max = sheet.getWorkbook().getMaxRow();
		for (endRow = startRow; endRow <= max; endRow++) {
			int h = sheet.getRowPixels(endRow);
			// The start row is always taken, even when it is taller than the page, so every page
			// moves on. Example: with 40-pixel rows and a page height of 100, rows start and
			// start+1 fit, a third would make 120, and 80 is recorded.
			if (endRow > startRow && height + h > task.pageHeight)
				break;
			height += h;
		}
		pageHeights.add(Integer.valueOf(height));
	}

	void findPageEndCol(CVSheet sheet) {
		int width = 0, max = sheet.getMaxColumn();
		for (endCol = startCol; endCol <= max; endCol++) {
			int w = sheet.getCellData().getColumnWidth(endCol, 1f);
			if (endCol > startCol && width + w > task.pageWidth)
				break;
			width += w;
		}
		pageWidths.add(Integer.valueOf(width));
	}
}
