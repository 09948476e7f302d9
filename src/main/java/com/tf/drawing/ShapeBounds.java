/*
 * Holds a VML shape's rectangle and, for a group, its child coordinate space. toAbsolute maps a
 * rectangle outwards through the space of each enclosing group, and toRectangle rounds the result
 * to integers.
 */
package com.tf.drawing;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Bounds as VML gives them: a rectangle in the space of the parent group, or of the drawing for a
 * shape in no group. A group's bounds also name the space its children are placed in.
 */
public class ShapeBounds implements IBounds
{
	public final Rectangle2D.Double rect;
	/** the space a group's children use; null when it is the group's own rectangle */
	public Rectangle2D.Double coordSpace;

	public ShapeBounds(double x, double y, double width, double height)
	{
		rect = new Rectangle2D.Double(x, y, width, height);
	}

	/** these bounds in the drawing's space, mapped through the spaces of the shape's groups */
	public final ShapeBounds toAbsolute(IShape shape)
	{
		// Works on a copy, so the stored rectangle stays in its parent's space.
		Rectangle2D.Double r = (Rectangle2D.Double) rect.clone();
		for (Object c = shape.getContainer(); c instanceof GroupShape; c = ((IShape) c).getContainer())
		{
			if (!(((IShape) c).getBounds() instanceof ShapeBounds))
				break;
			ShapeBounds g = (ShapeBounds) ((IShape) c).getBounds();
			Rectangle2D.Double s = g.coordSpace != null ? g.coordSpace : g.rect;
			// An axis whose space is zero-sized is left unscaled, which avoids dividing by zero.
			double sx = s.width == 0 ? 1 : g.rect.width / s.width, sy = s.height == 0 ? 1 : g.rect.height / s.height;
			// Example: space (0,0,1000,1000) and group rect (100,100,200,200) map a child x of 500
			// to 100 + 500 × 0.2 = 200, and a width of 100 to 20.
			r.setRect(g.rect.x + (r.x - s.x) * sx, g.rect.y + (r.y - s.y) * sy, r.width * sx, r.height * sy);
		}
		return new ShapeBounds(r.x, r.y, r.width, r.height);
	}

	public final Rectangle toRectangle()
	{
		return new Rectangle((int) Math.round(rect.x), (int) Math.round(rect.y), (int) Math.round(rect.width),
				(int) Math.round(rect.height));
	}
}
