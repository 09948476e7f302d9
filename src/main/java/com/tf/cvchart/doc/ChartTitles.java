/*
 * Keeps only its chart; copyFor binds a new instance to the other chart.
 */
package com.tf.cvchart.doc;

/** The titles of a chart and of its axes. */
public class ChartTitles {
	private final ChartModel chart;

	public ChartTitles(ChartModel chart) {
		this.chart = chart;
	}

	public ChartTitles copyFor(ChartModel other) {
		return new ChartTitles(other);
	}
}
