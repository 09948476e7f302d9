/*
 * Sorts ranges left to right by their first column and ignores rows.
 */
package com.tf.spreadsheet.doc;

import java.util.Comparator;

/** Orders ranges by their first column. */
final class RangeColumnComparator implements Comparator<Range2> {
	@Override
	public int compare(Range2 a, Range2 b) {
		return a.firstCol - b.firstCol;
	}
}
