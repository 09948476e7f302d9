/*
 * Extends FormatCache with a per-column lookup: valueAt returns the end of the column's outline
 * range, or 0 when getOutlineRange finds none.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.FormatCache;
import com.tf.spreadsheet.doc.OutlineRange;
import com.tf.spreadsheet.doc.format.FontFormat;

/** The column information of a CV sheet. */
public class TempFileFactory extends FormatCache {
	public TempFileFactory(CVBook book, CVSheet sheet, FontFormat defaultFont) {
		super(book, sheet, defaultFont);
	}

	/** The format index of a column, 0 when it has none. */
	public final short valueAt(int col) {
		OutlineRange r = getOutlineRange(col);
		return r == null ? 0 : r.getEnd();
	}
}
