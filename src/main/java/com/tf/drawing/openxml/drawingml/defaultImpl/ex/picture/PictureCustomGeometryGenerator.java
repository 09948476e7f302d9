/*
 * Builds a custom geometry from a shape's own outline. The constructor scales the path to the
 * shape's size, walks its segments with a PathIterator and stores each one as a path command with
 * its points rounded to whole numbers. Because every point is a number, the guide and adjust pools
 * and the connection sites come back empty. The getters can be called in any order once the object
 * is constructed. generateAdjCoord is separate from the path and works out one value for the
 * shape.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture;

import com.tf.drawing.Argument;
import com.tf.drawing.AutoShape;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAdjPoint2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTConnectionSiteList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomRect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DChoice;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DClose;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DCubicBezierTo;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DLineTo;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DMoveTo;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DQuadBezierTo;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjCoordinate;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;

import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;

/**
 * The custom geometry of a shape with its own path: one path in the shape's size, in EMUs when
 * its bounds are a RectangularBounds and else in 21600ths, with every point worked out, so that
 * it needs no guides.
 */
public class PictureCustomGeometryGenerator {
	private final AutoShape shape;
	private final DrawingMLCTPath2DList pathList = new DrawingMLCTPath2DList();

	public PictureCustomGeometryGenerator(AutoShape shape) {
		this.shape = shape;
		// 21600 is used whenever the bounds are not a RectangularBounds or either side is 0 or
		// less, so the path always has positive w and h.
		long w = 21600, h = 21600;
		if (shape.getBounds() instanceof RectangularBounds && ((RectangularBounds) shape.getBounds()).getWidth() > 0
				&& ((RectangularBounds) shape.getBounds()).getHeight() > 0) {
			w = ((RectangularBounds) shape.getBounds()).getWidth();
			h = ((RectangularBounds) shape.getBounds()).getHeight();
		}
		DrawingMLCTPath2D path = new DrawingMLCTPath2D();
		DrawingMLSTPositiveCoordinate size = new DrawingMLSTPositiveCoordinate();
		size.setValue(w);
		path.setW(size);
		size = new DrawingMLSTPositiveCoordinate();
		size.setValue(h);
		path.setH(size);
		double[] c = new double[6];
		// A shape with no path gives a path that has its size but no commands. toShape lays the
		// outline over the rectangle 0,0,w,h, so coordinates land in the same frame as w and h.
		PathIterator it = shape.getPath() == null ? null : shape.getPath().toShape(new Rectangle2D.Double(0, 0, w, h)).getPathIterator(null);
		for (; it != null && !it.isDone(); it.next()) {
			DrawingMLCTPath2DChoice choice = new DrawingMLCTPath2DChoice();
			// The one array c is reused for every segment, which works because point reads it
			// before the next call fills it.
			switch (it.currentSegment(c)) {
			case PathIterator.SEG_MOVETO:
				DrawingMLCTPath2DMoveTo moveTo = new DrawingMLCTPath2DMoveTo();
				moveTo.setPoint(point(c, 0));
				choice.setMoveTo(moveTo);
				break;
			case PathIterator.SEG_LINETO:
				DrawingMLCTPath2DLineTo lineTo = new DrawingMLCTPath2DLineTo();
				lineTo.setPoint(point(c, 0));
				choice.setLineTo(lineTo);
				break;
			case PathIterator.SEG_QUADTO:
				DrawingMLCTPath2DQuadBezierTo quad = new DrawingMLCTPath2DQuadBezierTo();
				quad.addPoint(point(c, 0));
				quad.addPoint(point(c, 2));
				choice.setQuadBezierTo(quad);
				break;
			// A cubic uses all six slots of c: two control points, then the end point.
			case PathIterator.SEG_CUBICTO:
				DrawingMLCTPath2DCubicBezierTo cubic = new DrawingMLCTPath2DCubicBezierTo();
				cubic.addPoint(point(c, 0));
				cubic.addPoint(point(c, 2));
				cubic.addPoint(point(c, 4));
				choice.setCubicBezierTo(cubic);
				break;
			// SEG_CLOSE is the only segment kind PathIterator has left, so it becomes a close
			// command.
			default:
				choice.setClose(new DrawingMLCTPath2DClose());
			}
			path.addChoice(choice);
		}
		pathList.addPath(path);
	}

	private static DrawingMLCTAdjPoint2D point(double[] c, int i) {
		DrawingMLCTAdjPoint2D point = new DrawingMLCTAdjPoint2D();
		// Coordinates are rounded half up to whole units, so 457200.4 becomes 457200 and 457200.5
		// becomes 457201.
		point.setPoint(new DrawingMLSTAdjCoordinate(Long.toString(Math.round(c[i]))),
				new DrawingMLSTAdjCoordinate(Long.toString(Math.round(c[i + 1]))));
		return point;
	}

	/** a VML path value worked out for the shape */
	public DrawingMLSTAdjCoordinate generateAdjCoord(Argument argument) {
		// The shape's computed value is printed as a plain integer string, so it is a number, not
		// a guide reference.
		return new DrawingMLSTAdjCoordinate(Integer.toString(argument.getValue(shape)));
	}

	/**
	 * A new empty list on every call; the same is true of getGuidePool below.
	 */
	public Collection getAdjustValuePool() {
		return new ArrayList();
	}

	public Collection getGuidePool() {
		return new ArrayList();
	}

	public DrawingMLCTConnectionSiteList getConnectionSiteList() {
		return new DrawingMLCTConnectionSiteList();
	}

	public DrawingMLCTPath2DList getPathList() {
		return pathList;
	}

	/** the text rectangle: the whole shape */
	public DrawingMLCTGeomRect getRect() {
		// l, t, r and b are DrawingML's built-in edge guides, so the text rectangle spans the
		// whole shape.
		return new DrawingMLCTGeomRect("l", "t", "r", "b");
	}
}
