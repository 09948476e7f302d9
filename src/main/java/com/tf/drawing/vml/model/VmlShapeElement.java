package com.tf.drawing.vml.model;

import com.tf.drawing.IShape;

/**
 * A child element of a VML shape, such as its fill or stroke.
 */
public abstract class VmlShapeElement {
	protected final IShape shape;

	public VmlShapeElement(IShape shape) {
		this.shape = shape;
	}

	/** the element, or null when the shape needs none */
	public abstract String toVml();
}
