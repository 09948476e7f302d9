/*
 * Parses the path text once, keeps the parser and rebuilds the outline on demand. The constructor
 * hands ShapePath an outline in a unit square built with no shape. createPath(shape, rect)
 * evaluates every argument against the given shape and scales it into rect. Segments are replayed
 * in order on a Path2D whose current point drives the relative commands. Commands not handled
 * here, such as e, nf and ns, add nothing.
 */
package com.tf.drawing.vml;

import com.tf.drawing.Argument;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapePath;

import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * A shape's outline given as a VML path in a 21600 by 21600 space. Adjust value arguments take
 * the shape's values; formula results are not kept and count 0.
 */
public class VmlPath extends ShapePath {
	public final VmlPathParser parser;

	public VmlPath(String path) {
		this(new VmlPathParser(path));
	}

	private VmlPath(VmlPathParser parser) {
		super(createPath(parser, null, new Rectangle2D.Double(0, 0, 1, 1)));
		this.parser = parser;
	}

	/** the outline for the shape, placed in the rectangle */
	public Shape createPath(IShape shape, Rectangle2D rect) {
		return createPath(parser, shape, rect);
	}

	private static Shape createPath(VmlPathParser parser, IShape shape, Rectangle2D rect) {
		Path2D.Double path = new Path2D.Double();
		double sx = rect.getWidth() / 21600, sy = rect.getHeight() / 21600;
		VmlPathSegment[] segments = parser.getSegments();
		for (int s = 0; s < segments.length; s++) {
			String command = VmlPathSegment.COMMAND_NAMES[segments[s].getCommand()];
			Argument[] a = segments[s].getArguments();
			double[] v = new double[a.length];
			// Even positions are x and odd ones y, each scaled and then offset: in a 216-wide
			// rect, x argument 10800 lands at rect.getX() + 108.
			for (int i = 0; i < a.length; i++)
				v[i] = a[i].getValue(shape) * (i % 2 == 0 ? sx : sy) + (i % 2 == 0 ? rect.getX() : rect.getY());
			Point2D p = path.getCurrentPoint();
			double x = p == null ? rect.getX() : p.getX(), y = p == null ? rect.getY() : p.getY();
			if ("x".equals(command)) {
				path.closePath();
			} else if ("m".equals(command) || "t".equals(command)) {
				// For t the rect offset is taken back out, so the scaled value acts as a step from
				// the current point, or from the rect corner on an empty path.
				if (v.length >= 2)
					path.moveTo(command.equals("t") ? x + v[0] - rect.getX() : v[0], command.equals("t") ? y + v[1] - rect.getY() : v[1]);
			} else if ("l".equals(command) || "r".equals(command) || "c".equals(command) || "v".equals(command)) {
				int n = "c".equals(command) || "v".equals(command) ? 6 : 2;
				boolean relative = "r".equals(command) || "v".equals(command);
				// Arguments are taken in whole groups of 2 or 6, and a short trailing group is
				// dropped.
				for (int i = 0; i + n <= v.length; i += n) {
					double[] c = new double[n];
					for (int k = 0; k < n; k++)
						c[k] = relative ? v[i + k] - (k % 2 == 0 ? rect.getX() : rect.getY()) + (k % 2 == 0 ? x : y) : v[i + k];
					if (n == 2)
						path.lineTo(c[0], c[1]);
					else
						path.curveTo(c[0], c[1], c[2], c[3], c[4], c[5]);
					x = c[n - 2];
					y = c[n - 1];
				}
			} else if ("qx".equals(command) || "qy".equals(command)) {
				// quarter ellipses, each starting along x for qx and along y for qy, then turning
				boolean alongX = "qx".equals(command);
				for (int i = 0; i + 2 <= v.length; i += 2, alongX = !alongX) {
					// The usual factor for approximating a quarter circle with one cubic: from
					// (0,0), qx to (100,100) uses the controls (55.23,0) and (100,44.77).
					double k = 0.5523;
					path.curveTo(alongX ? x + k * (v[i] - x) : x, alongX ? y : y + k * (v[i + 1] - y), alongX ? v[i] : v[i] - k * (v[i] - x),
							alongX ? v[i + 1] - k * (v[i + 1] - y) : v[i + 1], v[i], v[i + 1]);
					x = v[i];
					y = v[i + 1];
				}
			} else if ("qb".equals(command)) {
				// control points between which the curve passes through the midpoints
				for (int i = 0; i + 4 <= v.length; i += 2) {
					boolean last = i + 4 == v.length;
					// With points P1, P2 and P3, this draws to the midpoint of P1 and P2 using P1,
					// then to P3 using P2.
					path.quadTo(v[i], v[i + 1], last ? v[i + 2] : (v[i] + v[i + 2]) / 2, last ? v[i + 3] : (v[i + 1] + v[i + 3]) / 2);
				}
			} else if ("ae".equals(command) || "al".equals(command)) {
				// centre, radii, start and sweep angles in 65536ths of a degree, clockwise
				for (int i = 0; i + 6 <= v.length; i += 6) {
					// Radii are only scaled, not offset, so they are read again instead of being
					// taken from v.
					double w = a[i + 2].getValue(shape) * sx, h = a[i + 3].getValue(shape) * sy;
					// Angles are negated because Arc2D counts counterclockwise. ae joins the arc
					// to the current point that existed before the segment, while al always starts
					// a new subpath.
					path.append(new Arc2D.Double(v[i] - w, v[i + 1] - h, 2 * w, 2 * h, -a[i + 4].getValue(shape) / 65536.0,
							-a[i + 5].getValue(shape) / 65536.0, Arc2D.OPEN), "ae".equals(command) && p != null);
				}
			} else if ("at".equals(command) || "ar".equals(command) || "wa".equals(command) || "wr".equals(command)) {
				// arcs in a bounding box from the direction of one point to that of another,
				// counterclockwise for at and ar, clockwise for wa and wr
				for (int i = 0; i + 8 <= v.length; i += 8) {
					double cx = (v[i] + v[i + 2]) / 2, cy = (v[i + 1] + v[i + 3]) / 2, w = Math.abs(v[i + 2] - v[i]), h = Math.abs(v[i + 3] - v[i + 1]);
					// Offsets are divided by the box size and y is flipped, so the angle matches
					// Arc2D's elliptical measure.
					double start = angle(v[i + 4] - cx, v[i + 5] - cy, w, h), end = angle(v[i + 6] - cx, v[i + 7] - cy, w, h);
					// A start of 90 and an end of 0 give 270, counterclockwise; for wa and wr this
					// becomes -90, clockwise. Equal points give 0, or -360 for the w commands.
					double extent = ((end - start) % 360 + 360) % 360;
					if (command.charAt(0) == 'w')
						extent = extent - 360;
					// at and wa join the arc to the current point, while ar and wr begin a new
					// subpath.
					path.append(new Arc2D.Double(cx - w / 2, cy - h / 2, w, h, start, extent, Arc2D.OPEN),
							command.charAt(1) != 'r' && path.getCurrentPoint() != null);
				}
			}
		}
		return path;
	}

	/** the angle of a point seen from an ellipse's centre, as Arc2D measures it */
	private static double angle(double dx, double dy, double w, double h) {
		return Math.toDegrees(Math.atan2(-dy / (h == 0 ? 1 : h), dx / (w == 0 ? 1 : w)));
	}
}
