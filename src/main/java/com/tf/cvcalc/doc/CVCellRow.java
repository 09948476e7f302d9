/*
 * Specializes the CV row so that copies keep this class.
 */
package com.tf.cvcalc.doc;

/** A row of a CV sheet whose blocks make the rows through a factory. */
public class CVCellRow extends CVRow {
	public CVCellRow(short rowHeight, short formatIndex, boolean defaultHeight) {
		super(rowHeight, formatIndex, defaultHeight);
	}

	public CVCellRow(short rowHeight, short formatIndex, boolean defaultHeight, int first, int last) {
		super(rowHeight, formatIndex, defaultHeight, first, last);
	}

	protected CVCellRow(CVCellRow template) {
		super(template);
	}

	@Override
	public Object clone() {
		// Copies through the template constructor, then copyInto, so clone returns a CVCellRow
		// rather than a plain CVRow.
		CVCellRow r = new CVCellRow(this);
		copyInto(r);
		return r;
	}
}
