package com.tf.cvchart.doc;

import com.tf.drawing.ShapeGroup;

/** The shapes drawn over a chart. */
public class ChartDrawing {
	private final ShapeGroup shapes = new ShapeGroup();

	public final ShapeGroup getShapes() {
		return shapes;
	}
}
