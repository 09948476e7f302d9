/*
 * Subclasses supply the line end's type, width and length, each as a string.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * The decoration of a line end.
 */
public abstract class DrawingMLCTLineEndProperties extends DrawingMLObject {
	public abstract String getHeadType();

	public abstract String getHeadWidth();

	public abstract String getHeadLength();
}
