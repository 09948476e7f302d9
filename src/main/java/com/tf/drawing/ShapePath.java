/*
 * Stores an outline in a unit square and scales it into any rectangle on demand.
 */
package com.tf.drawing;

import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.AffineTransform;
import java.awt.Shape;

/**
 * The outline of a shape in unit coordinates, (0,0) to (1,1) spanning the shape's bounds.
 */
public class ShapePath
{
	/** an ellipse filling the bounds */
	public static final ShapePath ELLIPSE_PATH = new ShapePath(new Ellipse2D.Double(0, 0, 1, 1));
	/** a line from the top right to the bottom left corner */
	public static final ShapePath FLIPPED = new ShapePath(new Line2D.Double(1, 0, 0, 1));

	private final Path2D.Double path;

	public ShapePath(Shape unitShape)
	{
		// Path2D copies the geometry, so later changes to the given shape don't reach this path.
		path = new Path2D.Double(unitShape);
	}

	/**
	 * The outline placed in the given bounds.
	 */
	public final Shape toShape(Rectangle2D bounds)
	{
		// Scales x by the width and y by the height, then shifts by the corner: unit point (0.5,
		// 1) in bounds (10, 20, 100, 40) lands at (60, 60).
		AffineTransform at = new AffineTransform(bounds.getWidth(), 0, 0, bounds.getHeight(), bounds.getX(), bounds.getY());
		return path.createTransformedShape(at);
	}
}
