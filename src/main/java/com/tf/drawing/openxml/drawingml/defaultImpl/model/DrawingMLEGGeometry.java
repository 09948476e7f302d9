package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * The preset or custom geometry of a shape.
 */
public abstract class DrawingMLEGGeometry extends DrawingMLObject {
	/** the chosen element */
	public abstract Object getObject();
}
