package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * The fill element of a shape.
 */
public abstract class DrawingMLEGFillProperties extends DrawingMLObject {
	/** the chosen element */
	public abstract Object getObject();
}
