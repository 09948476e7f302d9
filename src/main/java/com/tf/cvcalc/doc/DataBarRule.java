/*
 * An icon set rule of type 5 with its icon kind, its display flags and its thresholds in list
 * order.
 */
package com.tf.cvcalc.doc;

import java.util.ArrayList;
import java.util.List;

/** An icon set: its kind and thresholds, whether it shows the icons only or reversed. */
public class DataBarRule extends CondFormatRule {
	public int iconSetType;
	public boolean iconOnly, reversed;
	/**
	 * Starts empty; callers add thresholds to the list directly.
	 */
	public final List<DataBarEntry> entries = new ArrayList<DataBarEntry>();

	public DataBarRule() {
		super(5, 0);
	}

	public final int getEntryCount() {
		return entries.size();
	}

	public final DataBarEntry getEntry(int i) {
		return entries.get(i);
	}
}
