package com.tf.calc.doc.edit;

import com.tf.cvcalc.doc.CVCellRow;
import com.tf.spreadsheet.doc.FlaggedRange;
import com.tf.spreadsheet.doc.Outline;

/**
 * A run of rows that take the properties of one row.
 */
public final class RowRange
	extends FlaggedRange
    implements Outline
{
	// the last and first row of this range
	int firstRow;
	int lastRow;
	
	/**
	 * Constructs a new row range.
	 * 
	 * @param b the row whose properties the range takes.
	 * @param firstRow the first row of the range.
	 * @param lastRow  the last row of the range.
	 */
	public RowRange(CVCellRow b, int firstRow, int lastRow) {
		// Copies the style, format index and flags of b when the range is built, so b must not be
		// null.
		super(b.getRowStyle(true), b.getFormatIndex(), b.rowFlags);
		this.firstRow = firstRow;
		this.lastRow = lastRow;
	}
	
	/**
	 * Both bounds are inclusive: 5..8 overlaps 8..10 but not 9..10.
	 */
	public final boolean overlaps(int first, int last) {
		return firstRow <= last && lastRow >= first;
	}
}
