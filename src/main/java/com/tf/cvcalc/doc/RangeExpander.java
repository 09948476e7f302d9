/*
 * Extends a header range down through the consecutive rows that hold cells in its columns;
 * setSheet must be called before expand.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.Range2;

/** Grows a header row down over the rows below it that hold cells in its columns. */
public class RangeExpander {
	private CVSheet sheet;

	public void setSheet(CVSheet sheet) {
		this.sheet = sheet;
	}

	public Range2 expand(Range2 header) {
		int last = header.getLastRow();
		// The first missing or empty row stops the growth: a header at row 2, with rows 3 and 4
		// filled and row 5 empty, gives rows 2 to 4.
		while (last + 1 <= sheet.getLastRow() && sheet.getRowData(last + 1) != null
				&& !sheet.getRowData(last + 1).isEmptyAt(header.getFirstCol(), header.getLastCol()))
			last++;
		return new Range2(header.getFirstRow(), header.getFirstCol(), last, header.getLastCol());
	}
}
