/*
 * Subclasses supply the colour choice that this colour wraps.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * A colour.
 */
public abstract class DrawingMLCTColor extends DrawingMLObject {
	public abstract DrawingMLEGColorChoice getColorChoice();
}
