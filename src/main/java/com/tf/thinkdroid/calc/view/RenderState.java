package com.tf.thinkdroid.calc.view;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.thinkdroid.calc.view.data.EntryList;

/**
 * What a renderer draws: the rows and columns of a pane as the viewport laid them out, with the
 * sheet coordinates of the pane's top left corner.
 */
public class RenderState {
	public Viewport viewport;
	public CVSheet sheet;
	public EntryList rowRange;
	public EntryList colRange;
	public int firstRow;
	public int firstCol;
	public float zoom = 1f;
	/** The sheet coordinates of the canvas origin. */
	public int originX;
	public int originY;
	/** A row or column index the headers draw highlighted, or -1. */
	public int highlightIndex = -1;

	public void setViewport(Viewport viewport) {
		this.viewport = viewport;
		if (sheet == null) {
			sheet = viewport.sheet;
		}
	}

	public void setSheet(CVSheet sheet) {
		this.sheet = sheet;
	}

	public void setFirstRow(int row) {
		firstRow = row;
	}

	public void setHighlightIndex(int index) {
		highlightIndex = index;
	}

	/** Takes the rows and columns of a sheet view's pane. */
	public final RenderState forPane(Viewport vp, int pane) {
		viewport = vp;
		sheet = vp.sheet;
		zoom = vp.zoom;
		rowRange = vp.rowLayouts[pane >> 1];
		colRange = vp.colLayouts[pane & 1];
		originX = vp.scrollX[pane & 1];
		originY = vp.scrollY[pane >> 1];
		firstRow = rowRange.count > 0 ? rowRange.entries[0].index : 0;
		firstCol = colRange.count > 0 ? colRange.entries[0].index : 0;
		return this;
	}

	/** Takes the rows and columns of a range, with the canvas origin at its top left corner. */
	public final RenderState forRange(Viewport vp, int firstRow, int firstColumn, int lastRow, int lastColumn) {
		viewport = vp;
		sheet = vp.sheet;
		zoom = vp.zoom;
		rowRange = new EntryList(true);
		colRange = new EntryList(false);
		originY = vp.getRowTop(firstRow, false);
		originX = vp.getColumnLeft(firstColumn, false);
		for (int r = firstRow; r <= lastRow; r++) {
			rowRange.add(r, vp.getRowTop(r, false) - originY, vp.getRowHeight(r, false));
		}
		for (int c = firstColumn; c <= lastColumn; c++) {
			colRange.add(c, vp.getColumnLeft(c, false) - originX, vp.getColumnWidth(c, false));
		}
		this.firstRow = firstRow;
		firstCol = firstColumn;
		return this;
	}
}
