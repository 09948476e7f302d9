/*
 * Declares a getter for each of the three parts of a picture and leaves building each part to
 * subclasses.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * A picture: its non-visual properties, its picture fill and its shape properties.
 */
public abstract class DrawingMLCTPicture extends DrawingMLObject {
	public abstract DrawingMLCTPictureNonVisual getNonVisual();

	public abstract DrawingMLCTBlipFillProperties getBlipFillProperties();

	public abstract DrawingMLCTShapeProperties getShapeProperties();
}
