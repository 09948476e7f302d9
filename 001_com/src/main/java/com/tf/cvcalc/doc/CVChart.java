package com.tf.cvcalc.doc;

import com.tf.cvchart.doc.ChartModel;
import com.tf.drawing.ContainerShape;

/** A chart on a sheet, hosted by a shape. */
public class CVChart extends ChartModel {
	public long hostShapeId;

	public CVChart(ContainerShape parent) {
		super(parent);
	}
}
