/*
 * Keeps a child's edges as shares of its group and turns them into a rectangle inside the group's
 * current one.
 */
package com.tf.drawing;

import java.awt.Rectangle;

/**
 * The bounds of a shape in a group, as shares of the group's rectangle, so that they follow the
 * group when it moves or resizes.
 */
public class ChildBounds implements IBounds
{
	private final RatioBounds ratio;

	public ChildBounds(RatioBounds ratio)
	{
		this.ratio = ratio;
	}

	/**
	 * The child's rectangle within the given rectangle of its parent, edges rounded.
	 */
	public final Rectangle toAbsolute(Rectangle parent)
	{
		// Each edge is rounded on its own and the size is taken from the rounded edges: with
		// parent x 10 and width 100, shares 0.25 and 0.755 give 35 and 86, so a width of 51.
		int left = (int) Math.round(parent.x + ratio.left * parent.width);
		int top = (int) Math.round(parent.y + ratio.top * parent.height);
		int right = (int) Math.round(parent.x + ratio.right * parent.width);
		int bottom = (int) Math.round(parent.y + ratio.bottom * parent.height);
		return new Rectangle(left, top, right - left, bottom - top);
	}
}
