/*
 * Makes a chart model hostable on a sheet: it records the host shape id and reports series ids.
 */
package com.tf.cvcalc.doc;

import com.tf.cvchart.doc.ChartModel;
import com.tf.drawing.ContainerShape;

/** A chart on a sheet, hosted by a shape. */
public class CVChart extends ChartModel implements com.tf.cvchart.doc.ChartDoc {
	public long hostShapeId;

	public CVChart(ContainerShape parent) {
		super(parent);
	}

	/** The indexes of the chart's series, under which its book registers it. */
	@Override
	public int[] getSeriesIds() {
		// Ids are list positions 0 to n-1, so they shift when a series is removed.
		int[] ids = new int[seriesList.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = i;
		}
		return ids;
	}
}
