/*
 * Adds no state or behaviour to RowData: every constructor passes its arguments straight to the
 * matching RowData constructor. RowIterator casts the rows it returns to this type.
 */
package com.tf.spreadsheet.doc;

/** A row of cells; see RowData. */
public class RowData2 extends RowData {
	public RowData2(short rowHeight, short formatIndex, boolean defaultHeight) {
		super(rowHeight, formatIndex, defaultHeight);
	}

	public RowData2(short rowHeight, short formatIndex, boolean defaultHeight, int first, int last) {
		super(rowHeight, formatIndex, defaultHeight, first, last);
	}

	protected RowData2(RowData2 template) {
		super(template);
	}
}
