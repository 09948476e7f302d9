/*
 * A row of a CV sheet whose copies keep the CVRow type.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.Row;

/** A row of a CV sheet. */
public class CVRow extends Row {
	public CVRow(short rowHeight, short formatIndex, boolean defaultHeight) {
		super(rowHeight, formatIndex, defaultHeight);
	}

	public CVRow(short rowHeight, short formatIndex, boolean defaultHeight, int first, int last) {
		super(rowHeight, formatIndex, defaultHeight, first, last);
	}

	protected CVRow(CVRow template) {
		super(template);
	}

	@Override
	public Object clone() {
		// Building through the copy constructor and then running copyInto on it makes the clone a
		// CVRow rather than the base Row.
		CVRow r = new CVRow(this);
		copyInto(r);
		return r;
	}
}
