/*
 * Holds the point where the new figure starts, which stays null until setPoint is called.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

/**
 * A move to a point, starting a figure.
 */
public class DrawingMLCTPath2DMoveTo extends DrawingMLObject {
	private DrawingMLCTAdjPoint2D point = null;

	public DrawingMLCTAdjPoint2D getPoint() {
		return point;
	}

	public final void setPoint(DrawingMLCTAdjPoint2D point) {
		this.point = point;
	}
}
