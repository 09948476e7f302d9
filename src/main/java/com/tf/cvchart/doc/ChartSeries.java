/*
 * Carries a series' data references, point counts and type format, with an index fixed at
 * construction.
 */
package com.tf.cvchart.doc;

import com.tf.cvchart.doc.rec.ChartDataRef;
import com.tf.spreadsheet.doc.ObjectRef;

/** A series of a chart: the references of its name, values, categories and bubble sizes. */
public class ChartSeries implements Cloneable {
	/** How many points a series has. */
	public static final class Counts {
		/**
		 * pointCount is the value getMaxSeriesLength compares across series.
		 */
		public short pointCount, count, maxCount;
	}

	public ChartDataRef nameRef = new ChartDataRef(), valueRef = new ChartDataRef(),
			categoryRef = new ChartDataRef(), sizeRef = new ChartDataRef();
	/** Set for a series that only gives values, or error amounts, to another. */
	public ChartDataRef valueSource, errorSource;
	public ObjectRef nameText;
	public Counts counts = new Counts();
	public ChartTypeFormat formatInfo = new ChartTypeFormat();
	private int index;

	public ChartSeries(int index) {
		this.index = index;
	}

	public final int getIndex() {
		return index;
	}

	public ChartSeries copyFor(ChartModel chart) {
		try {
			// The clone is shallow: the references, counts and format object stay shared with this
			// series, and the index is kept.
			return (ChartSeries) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
