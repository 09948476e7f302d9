/*
 * Wraps an AWT rectangle behind IBounds. It copies the rectangle both on the way in and on the way
 * out, so a caller's rectangle never shares state with this one.
 */
package com.tf.drawing;

import java.awt.Rectangle;

/**
 * Bounds given as a rectangle in the container's coordinates.
 */
public class RectangularBounds implements IBounds
{
	private final Rectangle rect;

	public RectangularBounds(Rectangle rect)
	{
		this.rect = new Rectangle(rect);
	}

	public final Rectangle getRectangle()
	{
		return new Rectangle(rect);
	}

	public final int getX()
	{
		return rect.x;
	}

	public final int getY()
	{
		return rect.y;
	}

	public final int getWidth()
	{
		return rect.width;
	}

	public final int getHeight()
	{
		return rect.height;
	}

	public final int getRight()
	{
		return rect.x + rect.width;
	}

	public final int getBottom()
	{
		return rect.y + rect.height;
	}

	/** moves the left edge, keeping the right one */
	public final void setLeft(int left)
	{
		// Width grows by the distance the edge moved left: x 10 and width 20, then setLeft(4),
		// give x 4 and width 26, so the right edge stays at 30.
		rect.width += rect.x - left;
		rect.x = left;
	}

	/** moves the top edge, keeping the bottom one */
	public final void setTop(int top)
	{
		rect.height += rect.y - top;
		rect.y = top;
	}
}
