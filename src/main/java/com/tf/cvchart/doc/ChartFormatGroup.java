/*
 * Lists type formats in order; lookups go by position or by chart type.
 */
package com.tf.cvchart.doc;

import java.util.ArrayList;

/** The chart type formats of one axis group. */
public class ChartFormatGroup {
	public ArrayList formats = new ArrayList();

	public final ChartTypeFormat getFormat(int i) {
		return (ChartTypeFormat) formats.get(i);
	}

	public final ChartTypeFormat findFormat(short chartType) {
		// Returns the first format of that type, or null.
		for (Object o : formats)
			if (((ChartTypeFormat) o).chartType == chartType)
				return (ChartTypeFormat) o;
		return null;
	}

	public ChartFormatGroup copyFor(ChartModel chart) {
		ChartFormatGroup g = new ChartFormatGroup();
		// The new list holds the same format objects, so changing one changes both groups.
		g.formats.addAll(formats);
		return g;
	}
}
