/*
 * A mutable pair of column numbers; the constructor checks no order, so firstColumn may exceed
 * lastColumn.
 */
package com.tf.spreadsheet.doc.util;

/** Columns firstColumn to lastColumn. */
public final class ColumnSpan {
	public int firstColumn, lastColumn;

	public ColumnSpan(int firstColumn, int lastColumn) {
		this.firstColumn = firstColumn;
		this.lastColumn = lastColumn;
	}
}
