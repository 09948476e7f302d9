/*
 * Writes the same fixed element for every shape; the shape itself is never read.
 */
package com.tf.drawing.vml.model;

import com.tf.drawing.IShape;

/**
 * The lock element of a shape type, which keeps VML editors from changing it.
 */
public class VmlLock extends VmlShapeElement {
	public VmlLock(IShape shape) {
		super(shape);
	}

	@Override
	public String toVml() {
		return "<o:lock v:ext=\"edit\"/>";
	}
}
