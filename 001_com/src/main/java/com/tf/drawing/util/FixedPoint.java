package com.tf.drawing.util;

import com.tf.drawing.DrawingContext;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.Rule;
import com.tf.drawing.ShapeGroup;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.SolverContainer;

import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * Number conversions and lookups on shapes for the drawing model and its file formats.
 */
public final class FixedPoint
{
	private FixedPoint()
	{
	}

	/** the value as a 16.16 fixed-point number, rounded */
	public static long toFixed(double value)
	{
		return Math.round(value * 65536);
	}

	/**
	 * The connector rules of the shape's drawing that name the shape as connector or as either
	 * end; none when the shape is in no drawing.
	 */
	public static Rule.ConnectorRule[] getConnectorRules(IShape shape)
	{
		Object c = shape.getContainer();
		while (c instanceof IShape)
			c = ((IShape) c).getContainer();
		ArrayList found = new ArrayList();
		if (c instanceof DrawingContext)
		{
			SolverContainer solver = ((DrawingContext) c).getSolverContainer();
			for (int i = 0; i < solver.getRuleCount(); i++)
			{
				Rule rule = solver.getRule(i);
				if (rule instanceof Rule.ConnectorRule && ((Rule.ConnectorRule) rule).involves(shape.getShapeID()))
					found.add(rule);
			}
		}
		return (Rule.ConnectorRule[]) found.toArray(new Rule.ConnectorRule[found.size()]);
	}

	/**
	 * The rectangle as shares of its parent's rectangle, for {@link com.tf.drawing.ChildBounds}.
	 */
	public static RatioBounds toRatioBounds(Rectangle parent, Rectangle rect)
	{
		double w = parent.width == 0 ? 1 : parent.width, h = parent.height == 0 ? 1 : parent.height;
		return new RatioBounds((rect.x - parent.x) / w, (rect.y - parent.y) / h,
				(rect.x + rect.width - parent.x) / w, (rect.y + rect.height - parent.y) / h);
	}

	/**
	 * The shapes of the range in order, with groups replaced by their children when deep is set,
	 * at any depth.
	 */
	public static ShapeGroup collect(ShapeRange range, boolean deep)
	{
		ShapeGroup all = new ShapeRange();
		collect(range, deep, all);
		return all;
	}

	private static void collect(ShapeGroup range, boolean deep, ShapeGroup all)
	{
		for (int i = 0; i < range.getShapeCount(); i++)
		{
			IShape shape = range.getShape(i);
			if (deep && shape instanceof GroupShape)
				collect(((GroupShape) shape).getChildren(), deep, all);
			else
				all.add(shape);
		}
	}
}
