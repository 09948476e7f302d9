/*
 * Collects the curve's points in the order they are added. The control point must therefore be
 * added before the end point.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A quadratic curve through a control point to its end point.
 */
public class DrawingMLCTPath2DQuadBezierTo extends DrawingMLObject {
	private final ArrayList points = new ArrayList();

	public Iterator getPoints() {
		return points.iterator();
	}

	public final void addPoint(DrawingMLCTAdjPoint2D point) {
		points.add(point);
	}
}
