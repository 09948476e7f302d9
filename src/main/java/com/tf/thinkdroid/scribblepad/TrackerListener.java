/*
 * Answers a tracker's questions about a scribble pad's shapes: their bounds, rotation, whether
 * they can be edited and which shape lies at a point. It also moves a shape's path when the shape
 * is dragged. Each shape caches its own bounds, computed from its path the first time they are
 * asked for.
 */
package com.tf.thinkdroid.scribblepad;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.tf.thinkdroid.common.widget.track.TrackCallback;

/**
 * The geometry of a scribble pad's shapes for its tracker.
 */
public class TrackerListener implements TrackCallback {
	private final AttachableScribblePad pad;

	public TrackerListener(AttachableScribblePad pad) {
		this.pad = pad;
	}

	@Override
	public RectF getBounds(Object object) {
		ScribbleShape s = (ScribbleShape) object;
		if (s.bounds == null) {
			s.bounds = new RectF();
			s.getPath().computeBounds(s.bounds, true);
		}
		// Returns a copy, so a caller changing the result leaves the cached bounds alone.
		return new RectF(s.bounds);
	}

	@Override
	public Object findObjectAt(float x, float y) {
		return pad.findShapeByCoordination(x, y);
	}

	@Override
	public float getRotation(Object object) {
		return ((ScribbleShape) object).rotation;
	}

	@Override
	public boolean isEditable(Object object) {
		return object instanceof ScribbleShape;
	}

	@Override
	public void setBounds(Object object, RectF boundsInSlide, RectF boundsInDoc) {
		((ScribbleShape) object).bounds = new RectF(boundsInSlide);
	}

	@Override
	public void translate(Object object, float dx, float dy) {
		ScribbleShape s = (ScribbleShape) object;
		Matrix m = new Matrix();
		m.setTranslate(dx, dy);
		// Called first so the cached bounds exist before they are offset. The path and the cache
		// then move by the same dx and dy.
		getBounds(s);
		s.getPath().transform(m);
		s.bounds.offset(dx, dy);
		pad.invalidate();
	}
}
