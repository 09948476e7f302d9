/*
 * An ArrayList of Range2 whose toArray returns a typed Range2 array sized to the list.
 */
package com.tf.spreadsheet.doc;

import java.util.ArrayList;

/** A list of ranges, such as the ranges of a conditional format or the buttons of a pivot table. */
public class RangeList extends ArrayList<Range2> {
	public final int getCount() {
		return size();
	}

	@Override
	public final Range2[] toArray() {
		return toArray(new Range2[size()]);
	}
}
