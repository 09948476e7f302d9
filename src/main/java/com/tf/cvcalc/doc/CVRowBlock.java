/*
 * A row block that creates CVCellRow objects for its rows and reports, in sheet row numbers, where
 * its last row and its last visible row lie.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.RowBlock;
import com.tf.spreadsheet.doc.RowData2;
import com.tf.spreadsheet.doc.ViewOptions;

/** A row block of a CV sheet; its rows are CV rows. */
public class CVRowBlock extends RowBlock implements CVCellFactory {
	public CVRowBlock() {
	}

	public CVRowBlock(boolean keepsRows) {
		super(keepsRows);
	}

	@Override
	protected RowData2 createRowData(short height, boolean defaultHeight) {
		// Both creators pass format index 0; the bounded one also passes on first and last.
		return new CVCellRow(height, (short) 0, defaultHeight);
	}

	@Override
	protected RowData2 createBoundedRowData(short height, boolean defaultHeight, int first, int last) {
		return new CVCellRow(height, (short) 0, defaultHeight, first, last);
	}

	/** The last row, counted from firstRow (the block's first row), or -1. */
	public final int lastRowIndex(int firstRow) {
		int last = getLastRow();
		// Turns the block-relative index into a sheet row: with firstRow 64 and getLastRow 3 the
		// result is 67, and an empty block gives -1.
		return last < 0 ? -1 : firstRow + last;
	}

	/** The last row that is not hidden, or -1; view is the book's view options. */
	public final int lastVisibleRowIndex(ViewOptions view, int firstRow) {
		// Scans from the highest slot down and returns the first slot that is neither null nor
		// hidden, so null slots count as absent. With slot 5 hidden, slot 2 shown and firstRow 32,
		// the result is 34.
		for (int i = SIZE - 1; i >= 0; i--)
			if (rows[i] != null && !rows[i].isHidden())
				return firstRow + i;
		return -1;
	}
}
