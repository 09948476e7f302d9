/*
 * Holds the one target point of the line, which stays null until setPoint is called.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * A line to a point.
 */
public class DrawingMLCTPath2DLineTo extends DrawingMLObject {
	private DrawingMLCTAdjPoint2D point = null;

	public DrawingMLCTAdjPoint2D getPoint() {
		return point;
	}

	public final void setPoint(DrawingMLCTAdjPoint2D point) {
		this.point = point;
	}
}
