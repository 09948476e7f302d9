/*
 * Static helpers for rotated shapes: deciding when turned bounds swap width and height, swapping
 * them about the centre, and building the rotation transform.
 */
package com.tf.drawing.util;

import com.tf.drawing.IShape;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

public final class TransformUtil
{
	private TransformUtil()
	{
	}

	/**
	 * Whether a shape turned by the angle (degrees) lies across: within 45 degrees of 90 or 270.
	 * Such shapes keep their bounds turned by a quarter.
	 */
	public static boolean isQuarterRotation(double angle)
	{
		// Brings any angle into 0 to 360, so -90 becomes 270 and counts as across.
		double a = (angle % 360 + 360) % 360;
		return a >= 45 && a < 135 || a >= 225 && a < 315;
	}

	/** turns the rectangle by a quarter about its centre */
	public static void rotate90(Rectangle r)
	{
		// A 100 by 40 rectangle at 0,0 becomes 40 by 100 at 30,-30 and keeps its centre at 50,20.
		r.setBounds(r.x + (r.width - r.height) / 2, r.y + (r.height - r.width) / 2, r.height, r.width);
	}

	/** the shape's rotation about the given centre */
	public static AffineTransform getRotationTransform(IShape shape, double centerX, double centerY)
	{
		return AffineTransform.getRotateInstance(Math.toRadians(shape.getRotation()), centerX, centerY);
	}
}
