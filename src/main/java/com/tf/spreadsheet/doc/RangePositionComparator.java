/*
 * Sorts ranges top to bottom, then left to right among ranges that start on the same row.
 */
package com.tf.spreadsheet.doc;

import java.util.Comparator;

/** Orders ranges by their top-left cell, row first. */
final class RangePositionComparator implements Comparator<Range2> {
	@Override
	public int compare(Range2 a, Range2 b) {
		return a.firstRow != b.firstRow ? a.firstRow - b.firstRow : a.firstCol - b.firstCol;
	}
}
