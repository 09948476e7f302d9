/*
 * Holds three public int indexes and has no behavior of its own.
 */
package com.tf.calc.doc.pivot;

/** A field and item a calculated item refers to (SXPAIR). */
public final class PivotCoordinates {
	public int columnIndex;
	public int sheetIndex;
	public int rowIndex;
}
