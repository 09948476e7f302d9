/*
 * Ties an axis record and its format element to one chart.
 */
package com.tf.cvchart.doc;

import com.tf.cvchart.doc.rec.ElementHeader;

/** An axis group of a chart: its axis record and the element holding its format. */
public class AxisGroup {
	public TempFileFactory element = new TempFileFactory();
	public ElementHeader axisRecord = new ElementHeader();
	private final ChartModel chart;

	public AxisGroup(ChartModel chart) {
		this.chart = chart;
	}

	public final short getAxisId() {
		return (short) axisRecord.id;
	}

	public AxisGroup copyFor(ChartModel other) {
		AxisGroup g = new AxisGroup(other);
		// The element is copied through its own copyFor, but the axis record is shared with this
		// group.
		g.element = element.copyFor(other);
		g.axisRecord = axisRecord;
		return g;
	}
}
