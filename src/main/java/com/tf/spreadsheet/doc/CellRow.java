/*
 * A row of cells built on RowData2: height, default format index and whether the height is the
 * default, optionally with first and last bounds.
 */
package com.tf.spreadsheet.doc;

/** A row of cells; see RowData. */
public class CellRow extends RowData2 {
	public CellRow(short rowHeight, short formatIndex, boolean defaultHeight) {
		super(rowHeight, formatIndex, defaultHeight);
	}

	public CellRow(short rowHeight, short formatIndex, boolean defaultHeight, int first, int last) {
		super(rowHeight, formatIndex, defaultHeight, first, last);
	}

	/**
	 * Protected copy constructor for subclasses; what it copies is decided by RowData2.
	 */
	protected CellRow(CellRow template) {
		super(template);
	}
}
