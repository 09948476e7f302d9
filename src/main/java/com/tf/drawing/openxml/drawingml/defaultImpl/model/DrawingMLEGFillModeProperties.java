package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * How a picture fill is laid out: tiled or stretched.
 */
public abstract class DrawingMLEGFillModeProperties extends DrawingMLObject {
	/** the chosen element */
	public abstract Object getObject();
}
