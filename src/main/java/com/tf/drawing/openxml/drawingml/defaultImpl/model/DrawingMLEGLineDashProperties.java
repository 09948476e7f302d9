package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * The dash of a line.
 */
public abstract class DrawingMLEGLineDashProperties extends DrawingMLObject {
	/** the chosen element */
	public abstract Object getObject();
}
