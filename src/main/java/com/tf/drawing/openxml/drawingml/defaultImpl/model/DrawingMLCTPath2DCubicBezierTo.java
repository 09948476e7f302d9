/*
 * Collects the curve's points in the order they are added and gives them back in that order. The
 * two control points must therefore be added before the end point.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A cubic curve through two control points to its end point.
 */
public class DrawingMLCTPath2DCubicBezierTo extends DrawingMLObject {
	private final ArrayList points = new ArrayList();

	public Iterator getPoints() {
		return points.iterator();
	}

	public final void addPoint(DrawingMLCTAdjPoint2D point) {
		points.add(point);
	}
}
