package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * The element that gives a colour.
 */
public abstract class DrawingMLEGColorChoice extends DrawingMLObject {
	/** the chosen element */
	public abstract Object getObject();
}
