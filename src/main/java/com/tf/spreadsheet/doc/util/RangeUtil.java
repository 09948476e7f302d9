/*
 * Combines cell ranges into the one range that covers them all.
 */
package com.tf.spreadsheet.doc.util;

import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.RangeRef;

/** Ranges of ranges. */
public final class RangeUtil {
	/** The smallest range holding all the given ones, or null for none. */
	public static Range2 getBounds(RangeRef[] ranges) {
		Range2 r = null;
		// Each step builds a new Range2 from the running minimum of the first row and column and
		// the maximum of the last: rows 1-3 at column 2 with rows 5-6 at columns 0-1 give rows
		// 1-6, columns 0-2. An empty array gives null, and a null array throws
		// NullPointerException.
		for (RangeRef ref : ranges) {
			Range2 b = new Range2(ref.getFirstRow(), ref.getFirstCol(), ref.getLastRow(), ref.getLastCol());
			r = r == null ? b : new Range2(Math.min(r.getFirstRow(), b.getFirstRow()), Math.min(r.getFirstCol(), b.getFirstCol()),
					Math.max(r.getLastRow(), b.getLastRow()), Math.max(r.getLastCol(), b.getLastCol()));
		}
		return r;
	}

	private RangeUtil() {
	}
}
