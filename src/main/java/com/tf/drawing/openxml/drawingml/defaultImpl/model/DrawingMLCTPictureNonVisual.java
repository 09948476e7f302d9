/*
 * Declares getters for the drawing part and the picture part of the non-visual properties, which
 * subclasses build.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * The non-visual properties of a picture.
 */
public abstract class DrawingMLCTPictureNonVisual extends DrawingMLObject {
	public abstract DrawingMLCTNonVisualDrawingProps getNonVisualDrawingProps();

	public abstract DrawingMLCTNonVisualPictureProperties getNonVisualPictureProperties();
}
