/*
 * The row and column of the cell being edited, as plain mutable fields.
 */
package com.tf.cvcalc.doc;

/** The cell a sheet's editor works on. */
public class CellAccessor {
	public int row, col;
}
