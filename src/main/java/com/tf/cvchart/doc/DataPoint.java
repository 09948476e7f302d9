/*
 * Identified by series and point index, which findPoint matches; copyFor's clone copies both.
 */
package com.tf.cvchart.doc;

/** A data point of a series with a format of its own. */
public class DataPoint implements Cloneable {
	public int seriesIndex, pointIndex;

	public DataPoint copyFor(ChartModel chart) {
		try {
			return (DataPoint) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
