package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * The effect list of a shape.
 */
public abstract class DrawingMLEGEffectProperties extends DrawingMLObject {
	/** the chosen element */
	public abstract Object getObject();
}
