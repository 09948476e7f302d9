/*
 * Exposes only the ids of the chart's series.
 */
package com.tf.cvchart.doc;

/**
 * A chart as its book keeps it: registered under the ids of its series.
 */
public interface ChartDoc {
	int[] getSeriesIds();
}
