package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * How line segments are joined.
 */
public abstract class DrawingMLEGLineJoinProperties extends DrawingMLObject {
	/** the chosen element */
	public abstract Object getObject();
}
