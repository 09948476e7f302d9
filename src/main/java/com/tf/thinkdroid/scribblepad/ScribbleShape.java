/*
 * Holds one drawn item as a Path plus its style and type code. setPoints and setLinePoints rebuild
 * the path from a copy of the points, which smooth and isFlipped read later. transform, moveTo and
 * lineTo change the path in place. draw fills and then strokes with a paint copied at
 * construction. bounds is a cached rectangle kept by the tracker, while getBounds always measures
 * the path afresh.
 */
package com.tf.thinkdroid.scribblepad;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

/**
 * A drawn stroke or shape, in the pad's pixels: its path, its line colour, width and cap, an
 * optional fill, and its type (0 free path, 1 rectangle or arrow with its head at the end, 3
 * ellipse, 5 arrow with its head at the start, 20 line). The point where its stroke started is
 * kept for placing it in a document.
 */
public class ScribbleShape {
	/**
	 * Null means no fill; both draw and the VML writer test for null.
	 */
	public Integer fillColor;
	/**
	 * Null is drawn and written as opaque black.
	 */
	public Integer lineColor;
	public float rotation;
	/**
	 * transform maps this rectangle along with the path, but setPoints, moveTo and lineTo leave it
	 * as it is.
	 */
	public RectF bounds;
	public float textSize;
	public RectF textBound;
	private Path path;
	private float lineWidth;
	private Paint.Cap lineCap = Paint.Cap.ROUND;
	private int shapeType;
	private final Paint paint;
	private boolean closed, arrow;
	/**
	 * A copy made by setPoints; it is null before that and after reset, and smooth and isFlipped
	 * then do nothing or return false.
	 */
	private ArrayList<PointF> points;
	/**
	 * getStartPoint returns this array itself, so writing to the returned array changes the shape.
	 */
	private final float[] startPoint = new float[2];

	public ScribbleShape(Integer fillColor, Path path, int lineColor, float lineWidth) {
		this(fillColor, path, lineColor, lineWidth, 0, null);
	}

	public ScribbleShape(Integer fillColor, Path path, int lineColor, float lineWidth, int shapeType) {
		this(fillColor, path, lineColor, lineWidth, shapeType, null);
	}

	public ScribbleShape(Integer fillColor, Path path, int lineColor, float lineWidth, int shapeType, Paint paint) {
		this.fillColor = fillColor;
		// A null path becomes an empty one, so later calls never have to test for null.
		this.path = path != null ? path : new Path();
		this.lineColor = lineColor;
		this.lineWidth = lineWidth;
		this.shapeType = shapeType;
		// The paint is copied because draw changes its style and colour, and the caller's paint
		// must stay as it was.
		this.paint = paint != null ? new Paint(paint) : new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	public Path getPath() {
		return path;
	}

	public void setPath(Path path) {
		// The path is copied, but points stay as they were, so a later smooth rebuilds from the
		// old points and discards this path.
		this.path = new Path(path);
	}

	/** moves and scales the shape's path and bounds by the matrix */
	public void transform(Matrix matrix) {
		path.transform(matrix);
		// The cached bounds move with the path; points are not transformed.
		if (bounds != null)
			matrix.mapRect(bounds);
	}

	public void moveTo(float x, float y) {
		path.moveTo(x, y);
	}

	public void lineTo(float x, float y) {
		path.lineTo(x, y);
	}

	/** The path through points, which are PointFs. */
	public void setPoints(ArrayList points) {
		// The list is copied, and its elements must be PointF or the cast in the loop fails.
		this.points = new ArrayList<PointF>(points);
		path = new Path();
		for (int i = 0; i < this.points.size(); i++) {
			PointF p = this.points.get(i);
			// The first point starts the contour, and each later point adds a straight segment.
			if (i == 0) {
				path.moveTo(p.x, p.y);
			} else {
				path.lineTo(p.x, p.y);
			}
		}
	}

	/** A line from the first to the last point, an arrow with its head at the end when header. */
	public void setLinePoints(ArrayList points, boolean header) {
		ArrayList<PointF> ends = new ArrayList<PointF>();
		// Only the first and last points are kept; an empty list throws IndexOutOfBoundsException.
		ends.add((PointF) points.get(0));
		ends.add((PointF) points.get(points.size() - 1));
		setPoints(ends);
		arrow = header;
		// With a head the type becomes 1, otherwise 20. This method never produces type 5.
		shapeType = header ? 1 : 20;
	}

	public void setStrokePoints(ArrayList points, boolean header) {
		setLinePoints(points, header);
	}

	/** Rounds the corners of a point path with quadratic curves through the midpoints. */
	public void smooth() {
		// With fewer than 3 points there is no inner corner to round.
		if (points == null || points.size() < 3) {
			return;
		}
		path = new Path();
		path.moveTo(points.get(0).x, points.get(0).y);
		for (int i = 1; i < points.size() - 1; i++) {
			PointF p = points.get(i), q = points.get(i + 1);
			// Each inner point is a control point, and each curve ends at the midpoint to the next
			// point. For (0,0), (10,0), (10,10), this gives a curve through control (10,0) to
			// (10,5), then a line to (10,10).
			path.quadTo(p.x, p.y, (p.x + q.x) / 2, (p.y + q.y) / 2);
		}
		PointF last = points.get(points.size() - 1);
		path.lineTo(last.x, last.y);
	}

	public void close() {
		// Closes the current contour; the closed flag also makes isFreehandPath false.
		path.close();
		closed = true;
	}

	public boolean isClosed() {
		return closed;
	}

	public boolean isArrow() {
		return arrow;
	}

	/** An arrow drawn with its head at the first point. */
	public boolean isReversed() {
		return shapeType == 5;
	}

	/** A line that runs from right to left. */
	public boolean isFlipped() {
		return points != null && points.size() > 1 && points.get(points.size() - 1).x < points.get(0).x;
	}

	/** A stroke drawn free hand, not recognised as a shape. */
	public boolean isFreehandPath() {
		return shapeType == 0 && !closed;
	}

	public int getShapeType() {
		return shapeType;
	}

	public void setLineCap(Paint.Cap cap) {
		lineCap = cap;
	}

	public void setLineWidth(float width) {
		lineWidth = width;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public void setStartPoint(float x, float y) {
		startPoint[0] = x;
		startPoint[1] = y;
	}

	public float[] getStartPoint() {
		return startPoint;
	}

	/** The bounds of the path, grown by half the line width when withStroke. */
	public void getBounds(RectF out, boolean withStroke) {
		path.computeBounds(out, true);
		if (withStroke) {
			// A line width of 4 grows each side by 2.
			out.inset(-lineWidth / 2, -lineWidth / 2);
		}
	}

	public void computeBounds(RectF out, boolean withStroke) {
		getBounds(out, withStroke);
	}

	public void reset() {
		// Clears the path, the points and the flags, but keeps the type, colours, width and cached
		// bounds.
		path.reset();
		points = null;
		closed = arrow = false;
	}

	/** Draws the shape with its line width scaled by zoom. */
	public void draw(Canvas canvas, float zoom) {
		if (fillColor != null) {
			// The fill is drawn first so that the outline lies over it.
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(fillColor);
			canvas.drawPath(path, paint);
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(lineColor == null ? 0xFF000000 : lineColor);
		// Only the width scales; a width of 3 at zoom 2 draws 6 pixels, and the coordinates stay
		// unscaled.
		paint.setStrokeWidth(lineWidth * zoom);
		paint.setStrokeCap(lineCap);
		canvas.drawPath(path, paint);
	}

	public void draw(Canvas canvas) {
		draw(canvas, 1);
	}

	/** Draws the shape with its coordinates scaled by zoom. */
	public void drawScaled(Canvas canvas, float zoom) {
		// The whole canvas is scaled, so both the coordinates and the width grow. save and restore
		// put the caller's matrix back.
		canvas.save();
		canvas.scale(zoom, zoom);
		draw(canvas, 1);
		canvas.restore();
	}
}
