/*
 * Starts as a single-cell selection with no extern-sheet index (-1); copy returns a SheetSelection
 * rather than a plain SheetRecalc.
 */
package com.tf.spreadsheet.doc;

/** The selection of a sheet; it starts on one cell. */
public class SheetSelection extends SheetRecalc {
	public SheetSelection(int row, int col) {
		super(-1, new Range2(row, col, row, col));
	}

	/** A selection of the ranges of another one. */
	public SheetSelection(SheetRecalc other) {
		super(other);
	}

	@Override
	public SheetSelection copy() {
		return new SheetSelection(this);
	}
}
