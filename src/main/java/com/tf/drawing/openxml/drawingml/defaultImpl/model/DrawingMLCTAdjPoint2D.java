/*
 * Holds a point's two coordinates, which setPoint sets together. Both are null until then, and the
 * getters may be overridden while the setter may not.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjCoordinate;

/**
 * A point whose coordinates may name guides.
 */
public class DrawingMLCTAdjPoint2D extends DrawingMLObject {
	private DrawingMLSTAdjCoordinate x = null;
	private DrawingMLSTAdjCoordinate y = null;

	public DrawingMLSTAdjCoordinate getX() {
		return x;
	}

	public DrawingMLSTAdjCoordinate getY() {
		return y;
	}

	public final void setPoint(DrawingMLSTAdjCoordinate x, DrawingMLSTAdjCoordinate y) {
		this.x = x;
		this.y = y;
	}
}
