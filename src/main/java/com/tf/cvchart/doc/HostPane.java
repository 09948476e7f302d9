/*
 * Wraps a shape group fixed at construction; getShapes returns that same object, not a copy.
 */
package com.tf.cvchart.doc;

import com.tf.drawing.ShapeGroup;

/**
 * The drawing area inside a host shape, such as a chart's plot: the shapes drawn on it.
 */
public class HostPane {
	private final ShapeGroup shapes;

	public HostPane(ShapeGroup shapes) {
		this.shapes = shapes;
	}

	public final ShapeGroup getShapes() {
		return shapes;
	}
}
