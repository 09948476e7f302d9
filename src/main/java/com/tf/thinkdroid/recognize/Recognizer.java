/*
 * Collects one touch stroke into a Path and a point list, classifies it on ACTION_UP, and then
 * starts over. Every tolerance is a fraction of either the bounding-box diagonal or a distance
 * between points of the stroke. Helpers measure distance, distance from a line, largest deviation
 * and polyline length, and a recursive split keeps only the corners. The paint is shared with
 * RecognizeView, which reads it in onDraw.
 */
package com.tf.thinkdroid.recognize;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows a stroke with the pen's paint and, when it ends, tells its listener what shape it is.
 * Shape fitting is plain: a stroke that stays near the line between its ends is a line, one with a
 * short hook back at its far end an arrow, and a stroke that ends near its start a triangle or
 * rectangle by the corners that remain when it is simplified, else an ellipse or circle. Anything
 * else, or every stroke while detection is off, is a free stroke (S_UNKNOWN).
 */
public class Recognizer {
	public float lineWidth = 5;
	public int lineColor = 0xFF000000;
	public int alpha = 255;
	public Paint.Cap lineCap = Paint.Cap.ROUND;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Path path = new Path();
	private ArrayList<PointF> points = new ArrayList<PointF>();
	private RecognizeListener listener;
	private boolean detectionDisabled;

	public Recognizer(Context context) {
		// The paint starts from the field defaults: black, opaque, width 5, round cap.
		updatePaint();
	}

	public void setRecognizeListener(RecognizeListener listener) {
		this.listener = listener;
	}

	/** Only shapes are recognised. */
	public void setRecognizeType(Constants.RecognizeType type) {
	}

	public void setShapeDetectionDisabled(boolean disabled) {
		detectionDisabled = disabled;
	}

	public void updatePaint() {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setColor(lineColor);
		paint.setAlpha(alpha);
		paint.setStrokeWidth(lineWidth);
		paint.setStrokeCap(lineCap);
	}

	public Path getPath() {
		return path;
	}

	public Paint getPaint() {
		return paint;
	}

	/**
	 * Drops the listener and swaps in an empty path and point list, so a stroke in progress is
	 * lost.
	 */
	public void release() {
		listener = null;
		path = new Path();
		points = new ArrayList<PointF>();
	}

	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Each stroke gets a new Path rather than a reset, so a path already passed to the
			// listener is not changed by the next stroke.
			path = new Path();
			path.moveTo(x, y);
			points = new ArrayList<PointF>();
			points.add(new PointF(x, y));
			return true;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// The stroke never started here, for example because a touch listener took ACTION_DOWN
			// or release ran, so the event is ignored.
			if (points.isEmpty()) {
				return false;
			}
			path.lineTo(x, y);
			points.add(new PointF(x, y));
			if (event.getActionMasked() == MotionEvent.ACTION_UP) {
				// recognize sees the full list including the lift point. Both the list and the
				// path are replaced afterwards, so what the listener was given stays unchanged.
				recognize(points);
				points = new ArrayList<PointF>();
				path = new Path();
			}
			return true;
		default:
			return false;
		}
	}

	private void recognize(ArrayList<PointF> pts) {
		// The rectangle starts as the single first point, and union grows it to cover every point.
		RectF b = new RectF(pts.get(0).x, pts.get(0).y, pts.get(0).x, pts.get(0).y);
		for (PointF p : pts) {
			b.union(p.x, p.y);
		}
		// The diagonal sets the scale of the stroke; a 300 x 400 box gives 500.
		float diag = (float) Math.hypot(b.width(), b.height());
		int n = pts.size();
		PointF a = pts.get(0), z = pts.get(n - 1);
		Constants._ShapeType type = Constants._ShapeType.S_UNKNOWN;
		ArrayList<PointF> result = pts;
		Path shape = path;
		// Strokes of one point, or with a diagonal of 10 pixels or less (taps), stay S_UNKNOWN and
		// keep their raw points and path.
		if (!detectionDisabled && n > 1 && diag > 10) {
			int far = 0;
			// The point farthest from the start becomes the tip; the strict comparison keeps the
			// earliest on a tie.
			for (int i = 0; i < n; i++) {
				far = dist(a, pts.get(i)) > dist(a, pts.get(far)) ? i : far;
			}
			PointF tip = pts.get(far);
			// This is a line when every point lies within 8% of the end-to-end distance from the
			// chord; with ends 200 apart, the limit is 16. Ends that coincide give a limit of 0.
			if (deviation(pts, 0, n - 1) < 0.08f * dist(a, z)) {
				type = Constants._ShapeType.S_LINE;
				result = list(a, z);
			} else if (far < n - 1 && deviation(pts, 0, far) < 0.08f * dist(a, tip) && length(pts, far, n - 1) < 0.6f * dist(a, tip)) {
				type = Constants._ShapeType.S_ARROW;
				result = list(a, tip);
			} else if (dist(a, z) < 0.2f * diag) {
				List<PointF> corners = simplify(pts, 0, n - 1, 0.08f * diag);
				// The last corner of a closed stroke usually lands near the first, so the pair
				// counts once. A square started at a corner simplifies to 5 points, which counts
				// as 4.
				int count = corners.size() - (dist(corners.get(0), corners.get(corners.size() - 1)) < 0.2f * diag ? 1 : 0);
				if (count == 3) {
					type = Constants._ShapeType.S_TRIANGLE;
					// Only the first three corners are kept, in drawing order.
					result = new ArrayList<PointF>(corners.subList(0, 3));
				} else if (count == 4) {
					type = Constants._ShapeType.S_RECTANGLE;
					// A rectangle is reported as its axis-aligned bounding box, from top-left to
					// top-right, bottom-right and bottom-left, with y pointing down.
					result = list(new PointF(b.left, b.top), new PointF(b.right, b.top), new PointF(b.right, b.bottom), new PointF(b.left, b.bottom));
				} else {
					// The shape is a circle when the sides differ by less than 15% of the longer
					// one: 100 x 110 differs by 10, under 16.5, so it is a circle; 100 x 130
					// differs by 30, over 19.5, so it is an ellipse.
					type = Math.abs(b.width() - b.height()) < 0.15f * Math.max(b.width(), b.height()) ? Constants._ShapeType.S_CIRCLE
							: Constants._ShapeType.S_ELLIPSE;
					// Only the round shapes get a fitted path; every other type passes the raw
					// stroke path, with the fitted points in result.
					shape = new Path();
					shape.addOval(b, Path.Direction.CW);
				}
			}
		}
		if (listener != null) {
			// The centre comes from the bounding box, and the count is the size of the result
			// list, not of the raw stroke.
			listener.onShapePerformed("shape", null, type, new PointF(b.centerX(), b.centerY()), b.width(), b.height(), b, 0, shape,
					result.size(), result);
		}
	}

	private static ArrayList<PointF> list(PointF... p) {
		ArrayList<PointF> l = new ArrayList<PointF>();
		for (PointF q : p) {
			l.add(q);
		}
		return l;
	}

	private static float dist(PointF p, PointF q) {
		return (float) Math.hypot(p.x - q.x, p.y - q.y);
	}

	/** The distance of p from the line through a and b. */
	private static float lineDistance(PointF p, PointF a, PointF b) {
		float len = dist(a, b);
		// This is the cross product of (b - a) and (a - p) divided by |b - a|. When a equals b, it
		// falls back to the distance from a.
		return len == 0 ? dist(p, a) : Math.abs((b.x - a.x) * (a.y - p.y) - (a.x - p.x) * (b.y - a.y)) / len;
	}

	private static float deviation(List<PointF> pts, int from, int to) {
		float max = 0;
		for (int i = from; i <= to; i++) {
			// The end points always score 0, so only the inner points can raise the maximum.
			max = Math.max(max, lineDistance(pts.get(i), pts.get(from), pts.get(to)));
		}
		return max;
	}

	private static float length(List<PointF> pts, int from, int to) {
		float sum = 0;
		// Sums the segment lengths from index from to index to; equal indices give 0.
		for (int i = from; i < to; i++) {
			sum += dist(pts.get(i), pts.get(i + 1));
		}
		return sum;
	}

	/** The points of pts from..to that remain when corners nearer than epsilon to a line go. */
	private static List<PointF> simplify(List<PointF> pts, int from, int to, float epsilon) {
		int index = from;
		float max = 0;
		// When the ends nearly meet, the chord cannot be used, so the distance from the start is
		// used to find a corner.
		boolean closed = dist(pts.get(from), pts.get(to)) < epsilon;
		for (int i = from + 1; i < to; i++) {
			// Between ends that meet, the farthest point from them is the first corner.
			float d = closed ? dist(pts.get(i), pts.get(from)) : lineDistance(pts.get(i), pts.get(from), pts.get(to));
			if (d > max) {
				max = d;
				index = i;
			}
		}
		List<PointF> out = new ArrayList<PointF>();
		// The split point is shared by both halves: the first half ends with it and the second
		// half starts with it.
		if (index != from && max > epsilon) {
			out.addAll(simplify(pts, from, index, epsilon));
			// Removes the duplicate copy of the split point from the end of the first half.
			out.remove(out.size() - 1);
			out.addAll(simplify(pts, index, to, epsilon));
		} else {
			// No point stands out by more than epsilon, so only the two ends remain; a straight
			// run of any length becomes 2 points.
			out.add(pts.get(from));
			out.add(pts.get(to));
		}
		return out;
	}
}
