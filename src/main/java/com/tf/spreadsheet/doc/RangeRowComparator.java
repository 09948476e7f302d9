/*
 * Sorts ranges top to bottom by their first row and ignores columns.
 */
package com.tf.spreadsheet.doc;

import java.util.Comparator;

/** Orders ranges by their first row. */
final class RangeRowComparator implements Comparator<Range2> {
	@Override
	public int compare(Range2 a, Range2 b) {
		return a.firstRow - b.firstRow;
	}
}
