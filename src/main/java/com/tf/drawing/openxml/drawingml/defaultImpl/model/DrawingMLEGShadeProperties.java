package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * How a gradient shades: linear or along a path.
 */
public abstract class DrawingMLEGShadeProperties extends DrawingMLObject {
	/** the chosen element */
	public abstract Object getObject();
}
