package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * The fill of a line.
 */
public abstract class DrawingMLEGLineFillProperties extends DrawingMLObject {
	/** the chosen element */
	public abstract Object getObject();
}
