/*
 * Pairs a series with its index and has no behaviour of its own.
 */
package com.tf.cvchart.doc;

/** A series as the source of category labels. */
public class CategorySeries {
	public ChartSeries series;
	public int seriesIndex;
}
