/*
 * Passes every constructor through to CellRow and adds no state of its own.
 */
package com.tf.spreadsheet.doc;

/** A row of cells; see RowData. */
public class Row extends CellRow {
	public Row(short rowHeight, short formatIndex, boolean defaultHeight) {
		super(rowHeight, formatIndex, defaultHeight);
	}

	public Row(short rowHeight, short formatIndex, boolean defaultHeight, int first, int last) {
		super(rowHeight, formatIndex, defaultHeight, first, last);
	}

	protected Row(Row template) {
		super(template);
	}
}
