/*
 * Holds four fractional edges; for example, left 0.25 and right 0.75 cover the middle half of the
 * other rectangle's width.
 */
package com.tf.drawing;

/**
 * A rectangle given by its edges as shares of another rectangle: 0 the other's left or top edge,
 * 1 its right or bottom edge.
 */
public class RatioBounds
{
	public double left, top, right, bottom;

	public RatioBounds(double left, double top, double right, double bottom)
	{
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
}
