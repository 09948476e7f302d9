/*
 * Reports the sheet's last used row and column as indices, not counts, each clamped to 0 so an
 * empty sheet yields 0.
 */
package com.tf.thinkdroid.calc.util;

import com.tf.cvcalc.doc.CVSheet;

/**
 * The extent of a sheet that a search goes through.
 */
public final class SheetViewUtils {
	private SheetViewUtils() {
	}

	/** The last row that holds a cell. */
	public static int getVisibleRowCount(CVSheet sheet) {
		return Math.max(0, sheet.getLastRow());
	}

	/** The last column that holds a cell. */
	public static int getVisibleColumnCount(CVSheet sheet) {
		return Math.max(0, sheet.getLastColumn());
	}
}
