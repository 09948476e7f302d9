/*
 * toVml returns null whatever the shape holds, so callers get nothing to write.
 */
package com.tf.drawing.vml.model;

import com.tf.drawing.IShape;

/**
 * The formulas of a shape type. The drawing model keeps none, and the paths written name none, so
 * no element is written.
 */
public class VmlFormulas extends VmlShapeElement {
	public VmlFormulas(IShape shape) {
		super(shape);
	}

	@Override
	public String toVml() {
		return null;
	}
}
