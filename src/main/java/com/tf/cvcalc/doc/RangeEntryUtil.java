/*
 * Checks a range entry against a sheet's column or row limit.
 */
package com.tf.cvcalc.doc;

/** Whether range entries lie within a sheet's columns or rows. */
final class RangeEntryUtil {
	static boolean fitsColumns(CVSheet sheet, RangeEntry e) {
		// An entry whose start is above its end, such as 5 to 3, fails both checks.
		return e.start >= 0 && e.end <= sheet.getMaxColumn() && e.start <= e.end;
	}

	static boolean fitsRows(CVSheet sheet, RangeEntry e) {
		return e.start >= 0 && e.end <= sheet.getWorkbook().getMaxRow() && e.start <= e.end;
	}
}
