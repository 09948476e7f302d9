/*
 * Gathers static helpers for the drawing model: 16.16 rounding, finding the connector rules that
 * touch a shape, expressing a rectangle as shares of a parent, flattening shape ranges, and
 * building a shape from markup that carries a VML path. They share no state apart from the two
 * compiled patterns that createShape uses.
 */
package com.tf.drawing.util;

import com.tf.drawing.AutoShape;
import com.tf.drawing.DrawingContainer;
import com.tf.drawing.DrawingContext;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.Rule;
import com.tf.drawing.ShapeGroup;
import com.tf.drawing.ShapePath;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.SolverContainer;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
		// 1.5 becomes 98304.
		return Math.round(value * 65536);
	}

	/**
	 * The connector rules of the shape's drawing that name the shape as connector or as either
	 * end; none when the shape is in no drawing.
	 */
	public static Rule.ConnectorRule[] getConnectorRules(IShape shape)
	{
		// Climbs through containing shapes to the first container that is not a shape; only a
		// DrawingContext there has a solver to search.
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
		// A zero parent width or height is replaced by 1; parent 100,100,200,100 with rect
		// 150,125,100,50 gives 0.25,0.25,0.75,0.75 as left, top, right and bottom shares.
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

	/**
	 * The recursion fills one shared result, so the children of nested groups land in order at
	 * their group's place.
	 */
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

	private static final Pattern PATH = Pattern.compile("path=\"([^\"]*)\"");
	/**
	 * Tokens are single command letters or signed decimals; anything between them, such as commas,
	 * is skipped.
	 */
	private static final Pattern TOKEN = Pattern.compile("[mlcxe]|-?\\d+(?:\\.\\d+)?");

	public static IShape createShape(Object container, String markup, RectangularBounds bounds, float scale)
	{
		return createShape(container, markup, bounds, scale, 0);
	}

	/**
	 * Makes a shape of the given type from drawn markup whose path attribute holds a VML path
	 * (m move, l line, c curve, x close, e end; coordinates in pad pixels). The path is scaled by
	 * scale and becomes the shape's own path within its bounds; the bounds are the given ones or
	 * else the path's. The shape comes from the container when it makes shapes, and keeps the
	 * markup as its SHAPE_TEMPLATE.
	 */
	public static IShape createShape(Object container, String markup, RectangularBounds bounds, float scale, int type)
	{
		Path2D.Double path = new Path2D.Double();
		Matcher m = PATH.matcher(markup);
		if (m.find())
		{
			Matcher t = TOKEN.matcher(m.group(1));
			// Numbers before any command letter are treated as a move.
			char command = 'm';
			ArrayList nums = new ArrayList();
			while (t.find())
			{
				String token = t.group();
				// A letter sets the command for the numbers after it, and x also closes the
				// subpath at once.
				if (Character.isLetter(token.charAt(0)))
				{
					command = token.charAt(0);
					if (command == 'x')
						path.closePath();
					continue;
				}
				// Scaled numbers gather until the command has its count, two for m and l and six
				// for c, then the segment is added and the list cleared; so "m 0 0 l 10 0 10 10"
				// draws two lines, because l repeats for each further pair.
				nums.add(Double.valueOf(Double.parseDouble(token) * scale));
				double[] v = new double[nums.size()];
				for (int i = 0; i < v.length; i++)
					v[i] = ((Double) nums.get(i)).doubleValue();
				if (command == 'm' && v.length == 2)
					path.moveTo(v[0], v[1]);
				else if (command == 'l' && v.length == 2)
					path.lineTo(v[0], v[1]);
				else if (command == 'c' && v.length == 6)
					path.curveTo(v[0], v[1], v[2], v[3], v[4], v[5]);
				else
					continue;
				nums.clear();
			}
		}
		Rectangle2D box = path.getBounds2D();
		// Given bounds win over the path's bounding box, which getBounds rounds out to whole
		// units.
		Rectangle rect = bounds != null ? bounds.getRectangle() : box.getBounds();
		// A DrawingContainer makes the shape itself, and the type is set again afterwards either
		// way.
		IShape shape = container instanceof DrawingContainer ? ((DrawingContainer) container).createShape(type, true, true)
				: new AutoShape();
		shape.setShapeType(type);
		shape.setBounds(new RectangularBounds(rect));
		// The path is mapped onto the unit square, so a box at 10,20 sized 100 by 50 turns the
		// point 60,45 into 0.5,0.5; a path with zero width or height gets no path of its own.
		if (shape instanceof AutoShape && box.getWidth() > 0 && box.getHeight() > 0)
		{
			AffineTransform toUnit = new AffineTransform(1 / box.getWidth(), 0, 0, 1 / box.getHeight(),
					-box.getX() / box.getWidth(), -box.getY() / box.getHeight());
			((AutoShape) shape).setPath(new ShapePath(path.createTransformedShape(toUnit)));
		}
		shape.put(IShape.SHAPE_TEMPLATE, markup);
		return shape;
	}
}
