/*
 * Concrete Range2 for cell blocks; copy gives a separate range with the same four corners and the
 * CellRange type.
 */
package com.tf.spreadsheet.doc;

/** A block of cells given by its corners, such as a merged area. */
public class CellRange extends Range2 {
	public CellRange(int firstRow, int firstCol, int lastRow, int lastCol) {
		super(firstRow, firstCol, lastRow, lastCol);
	}

	@Override
	public CellRange copy() {
		return new CellRange(firstRow, firstCol, lastRow, lastCol);
	}
}
