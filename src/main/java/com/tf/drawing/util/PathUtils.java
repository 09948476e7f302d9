/*
 * Walks a Java2D outline and writes each segment as a VML command letter followed by
 * comma-separated rounded numbers, ending with e. x and y carry the last end point because the
 * quadratic conversion needs the segment's start.
 */
package com.tf.drawing.util;

import java.awt.Shape;
import java.awt.geom.PathIterator;

public final class PathUtils
{
	private PathUtils()
	{
	}

	/**
	 * The outline as a VML path of rounded coordinates, for example "m0,0l100,0l100,50xe";
	 * quadratic segments become cubic ones.
	 */
	public static String toVmlPath(Shape path)
	{
		StringBuffer buf = new StringBuffer();
		double[] c = new double[6];
		double x = 0, y = 0;
		for (PathIterator it = path.getPathIterator(null); !it.isDone(); it.next())
		{
			int type = it.currentSegment(c);
			if (type == PathIterator.SEG_CLOSE)
			{
				buf.append('x');
				continue;
			}
			if (type == PathIterator.SEG_QUADTO)
			{
				// The control points sit two thirds of the way toward the quadratic control point:
				// from (0,0) via (30,60) to (90,0) this writes c20,40,50,40,90,0.
				c = new double[] { x + 2 * (c[0] - x) / 3, y + 2 * (c[1] - y) / 3, c[2] + 2 * (c[0] - c[2]) / 3,
						c[3] + 2 * (c[1] - c[3]) / 3, c[2], c[3] };
				type = PathIterator.SEG_CUBICTO;
			}
			int n = type == PathIterator.SEG_CUBICTO ? 6 : 2;
			buf.append(type == PathIterator.SEG_MOVETO ? 'm' : type == PathIterator.SEG_LINETO ? 'l' : 'c');
			for (int i = 0; i < n; i++)
				buf.append(i == 0 ? "" : ",").append(Math.round(c[i]));
			x = c[n - 2];
			y = c[n - 1];
		}
		return buf.append('e').toString();
	}
}
