/*
 * Finds the last used column within the rows from 0 up to a given row, clamped so an empty sheet
 * gives 0.
 */
package com.tf.thinkdroid.calc.util;

import com.tf.cvcalc.doc.CVSheet;

/** The used area of a sheet. */
public final class SheetExtentUtils {
	/** The last column holding a cell in rows 0 to lastRow, at least 0. */
	public static int getLastColumn(CVSheet sheet, int lastRow) {
		return Math.max(0, sheet.getLastColInRows(0, Math.max(0, lastRow)));
	}

	private SheetExtentUtils() {
	}
}
