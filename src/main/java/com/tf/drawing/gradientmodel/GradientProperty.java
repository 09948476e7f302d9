/*
 * A plain holder of gradient settings. Fields are public and read back through the getters
 * unchanged.
 */
package com.tf.drawing.gradientmodel;

import com.tf.drawing.RatioBounds;

import java.util.List;

/**
 * How a gradient fill shades: its stops, and either a linear shade at an angle or a shade along a
 * path (0 circle, 1 rectangle, 2 the shape's outline) towards the fill-to rectangle.
 */
public class GradientProperty
{
	/** GradientColorElement stops, or null for the fill format's two colours */
	public List colorElements;
	/** degrees clockwise, for a linear shade */
	public double angle;
	/**
	 * Null when not given; the Boolean lets "unset" differ from false.
	 */
	public Boolean scaled;
	/** -1 for a linear shade */
	public int pathType = -1;
	/**
	 * The target rectangle of a path shade; only meaningful when pathType is not -1.
	 */
	public RatioBounds fillToRect;
	public RatioBounds tileRect;
	/** -1 for none, else 0 x, 1 y, 2 both */
	public int flip = -1;
	/**
	 * Null when not given, as with scaled.
	 */
	public Boolean rotWithShape;

	public final List getColorElements()
	{
		return colorElements;
	}

	public final RatioBounds getTileRect()
	{
		return tileRect;
	}

	public final int getFlip()
	{
		return flip;
	}

	public final Boolean getRotWithShape()
	{
		return rotWithShape;
	}
}
