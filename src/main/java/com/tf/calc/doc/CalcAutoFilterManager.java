/*
 * Narrows the base auto-filter manager to calc sheets and adds one step that reapplies the filter.
 */
package com.tf.calc.doc;

import com.tf.cvcalc.doc.AutoFilterManager;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.Range2;

/** The auto filter of a calc sheet. */
public final class CalcAutoFilterManager extends AutoFilterManager {
	public CalcAutoFilterManager(CalcSheet2 sheet, Range2 range, boolean autoFilterEnabled) {
		super(sheet, range, autoFilterEnabled);
	}

	/** The filter over the sheet's _FilterDatabase range, with that many columns. */
	public CalcAutoFilterManager(CVSheet sheet, int colCount) {
		super(sheet, colCount);
	}

	/** Applies the columns' criteria: rows that a column rejects are hidden, the others shown. */
	public final void applyFilter() {
		// Calls the base class's refresh first and its reapplyFilter second, in that order.
		refresh();
		reapplyFilter();
	}
}
