/*
 * Fixed settings of a top-10 filter: whether it keeps the top or the bottom items, and whether
 * count is an item count or a percent.
 */
package com.tf.cvcalc.doc;

/** A top-10 filter of a column: the top or bottom count items, or percent. */
public class SortState {
	private final boolean top, percent;
	private final int count;

	public SortState(boolean top, boolean percent, int count) {
		this.top = top;
		this.percent = percent;
		this.count = count;
	}

	public final boolean isTop() {
		return top;
	}

	public final boolean isPercent() {
		return percent;
	}

	public final int getTopCount() {
		return count;
	}
}
