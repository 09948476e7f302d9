/*
 * Subclasses supply the width and height, each as a positive coordinate value.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;

/**
 * A size in EMUs.
 */
public abstract class DrawingMLCTPositiveSize2D extends DrawingMLObject {
	public abstract DrawingMLSTPositiveCoordinate getWidth();

	public abstract DrawingMLSTPositiveCoordinate getHeight();
}
