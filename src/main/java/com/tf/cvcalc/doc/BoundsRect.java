/*
 * Wraps a shape's ShapeBounds as an Anchor and converts between cell positions with fractional
 * offsets and zoomed pixel distances, walking rows or columns one at a time; hidden rows count as
 * 0 pixels.
 */
package com.tf.cvcalc.doc;

import com.tf.drawing.Anchor;
import com.tf.spreadsheet.doc.SheetData;

/** The anchor of a shape on a sheet, and conversions between cell positions and pixels. */
public class BoundsRect implements Anchor {
	private final ShapeBounds bounds;

	public BoundsRect(ShapeBounds bounds) {
		this.bounds = bounds;
	}

	public final ShapeBounds getShapeBounds() {
		return bounds;
	}

	private static int rowHeight(SheetData sheet, int row, float zoom) {
		return sheet.isRowHidden(row) ? 0
				: Math.round(com.tf.spreadsheet.doc.util.PixelUtils.scale(sheet.getRowHeight(sheet.getRowData(row))) * zoom);
	}

	/** Pixels from the top of fromRow to 1/256 offset within row. */
	public static int rowToPixel(int fromRow, int row, int offset, SheetData sheet, float zoom) {
		int px = 0;
		for (int r = fromRow; r < row; r++)
			px += rowHeight(sheet, r, zoom);
		// For example rows of 20 px, fromRow 0, row 2, offset 128: 20 + 20 + 20 * 128 / 256 = 50.
		return px + rowHeight(sheet, row, zoom) * offset / 256;
	}

	/** Pixels from the left of fromCol to 1/1024 offset within col. */
	public static int columnToPixel(int fromCol, int col, int offset, SheetData sheet, float zoom) {
		int px = 0;
		for (int c = fromCol; c < col; c++)
			px += sheet.getColumnPixelWidth(c, zoom, false);
		return px + sheet.getColumnPixelWidth(col, zoom, false) * offset / 1024;
	}

	/** The row and 1/256 offset lying pixels below the top of fromRow, into out. */
	public static void toRowPosition(SheetData sheet, float zoom, int fromRow, int pixels, int[] out) {
		int row = fromRow, h;
		// Whole rows are skipped while they fit, hidden ones included, and the walk stops at the
		// workbook's last row.
		while ((h = rowHeight(sheet, row, zoom)) <= pixels && row < sheet.getWorkbook().getMaxRow()) {
			pixels -= h;
			row++;
		}
		out[0] = row;
		// For example 50 px over 20 px rows gives row 2 with 10 px left, offset 10 * 256 / 20 =
		// 128; the cap keeps a walk cut off at the last row below 256.
		out[1] = h == 0 ? 0 : Math.min(255, pixels * 256 / h);
	}

	/** The column and 1/1024 offset lying pixels right of the left of fromCol, into out. */
	public static void toColumnPosition(SheetData sheet, float zoom, int fromCol, int pixels, int[] out) {
		int col = fromCol, w;
		while ((w = sheet.getColumnPixelWidth(col, zoom, false)) <= pixels && col < sheet.getMaxColumn()) {
			pixels -= w;
			col++;
		}
		out[0] = col;
		out[1] = w == 0 ? 0 : Math.min(1023, pixels * 1024 / w);
	}
}
