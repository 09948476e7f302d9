/*
 * Abstract solid fill that exposes its colour both as the choice wrapper and as the chosen
 * element.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * A fill of one colour.
 */
public abstract class DrawingMLCTSolidColorFillProperties extends DrawingMLObject {
	public abstract DrawingMLEGColorChoice getColorChoice();

	/** the chosen colour element */
	public abstract Object getColorObject();
}
