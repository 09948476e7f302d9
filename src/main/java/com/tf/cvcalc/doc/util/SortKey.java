/*
 * Fixed sort key; index is a sheet column or row, not an offset within the range.
 */
package com.tf.cvcalc.doc.util;

/** A sort key: a column (or row, when sorting columns) and the direction. */
public class SortKey {
	public final int index;
	public final boolean ascending;

	public SortKey(int index, boolean ascending) {
		this.index = index;
		this.ascending = ascending;
	}
}
