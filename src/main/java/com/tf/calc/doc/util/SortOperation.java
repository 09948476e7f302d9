/*
 * Extends Sorter so that every sort of a range is followed by a refresh of that same range on the
 * calc sheet. The refresh is built from the sheet's reference and the sorted range.
 */
package com.tf.calc.doc.util;

import com.tf.calc.doc.CalcSheet2;
import com.tf.cvcalc.doc.exception.NonSortableException;
import com.tf.cvcalc.doc.util.Sorter;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.SheetRecalc;
import com.tf.spreadsheet.doc.util.NumberUtils;

/** A sort of a calc sheet; the formulas are recalculated afterwards, as cells have moved. */
public class SortOperation extends Sorter {
	/** auto tells a range the sort found itself; singleKey a sort by one key. */
	public SortOperation(CalcSheet2 sheet, String[] customOrder, boolean topDown, boolean matchCase, boolean auto) {
		super(sheet, customOrder, topDown, matchCase);
	}

	public SortOperation(CalcSheet2 sheet, String[] customOrder, boolean topDown, boolean matchCase, boolean auto,
			boolean singleKey) {
		super(sheet, customOrder, topDown, matchCase);
	}

	@Override
	public void sort(Range2 range) throws NonSortableException {
		// The sort runs first. If it throws NonSortableException, the refresh is skipped and the
		// exception reaches the caller.
		super.sort(range);
		((CalcSheet2) sheet).refreshRange(new SheetRecalc(NumberUtils.getSheetRef(sheet), range));
	}
}
