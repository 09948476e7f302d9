/*
 * Subclasses supply both coordinates of the point as coordinate values.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate;

/**
 * A point in EMUs.
 */
public abstract class DrawingMLCTPoint2D extends DrawingMLObject {
	public abstract DrawingMLSTCoordinate getX();

	public abstract DrawingMLSTCoordinate getY();
}
