/*
 * Callers pick a text by its position in the public names array.
 */
package com.tf.cvchart.doc.util;

/** Default texts of charts: chart title, axis title and series name (followed by a number). */
public final class ChartDefaults {
	public static final String[] names = { "Chart Title", "Axis Title", "Series" };
}
