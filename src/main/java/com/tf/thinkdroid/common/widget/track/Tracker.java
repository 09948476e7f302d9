/*
 * Turns a view's touches into selection changes and draws the selection over that view. A
 * TrackerView passes each touch to onTouchEvent, which feeds the scale detector, then the gesture
 * detector (both call back into this object), then handleTouch. select stores the new selection,
 * redraws through refresh and invalidateSelf, and tells selectionListener only when the object
 * changed. attach must come before anything can be redrawn, as invalidateSelf does nothing while
 * view is null.
 */
package com.tf.thinkdroid.common.widget.track;

import android.content.Context;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Tracks the selection on a view's content: it sees the view's touches through its gesture
 * detectors, keeps the selected object, tells its listener when that changes and draws the
 * selection over the view.
 */
public abstract class Tracker extends GestureDetector.SimpleOnGestureListener
		implements Track, ScaleGestureDetector.OnScaleGestureListener {
	protected final Context context;
	protected View view;
	protected Object target;
	protected Object selectedObject;
	public TrackSelectionListener selectionListener;
	private final GestureDetector detector;
	private final ScaleGestureDetector scaleDetector;

	protected Tracker(Context context) {
		this.context = context;
		detector = new GestureDetector(context, this);
		scaleDetector = new ScaleGestureDetector(context, this);
	}

	public final void attach(View view) {
		this.view = view;
	}

	/** gives the touch to the gesture detectors, then to {@link #handleTouch} */
	public boolean onTouchEvent(MotionEvent event) {
		// The scale detector always sees the event, but it counts as handling it only while a
		// pinch is under way.
		boolean handled = scaleDetector.onTouchEvent(event) && scaleDetector.isInProgress();
		handled |= detector.onTouchEvent(event);
		// handleTouch runs even when a detector used the event, so subclasses see every touch.
		return handleTouch(event) || handled;
	}

	/** moves or resizes what is tracked; false when the touch is not used */
	public boolean handleTouch(MotionEvent event) {
		return false;
	}

	public abstract void draw(Canvas canvas);

	@Override
	public Object getTarget() {
		return target;
	}

	@Override
	public void update(Object target) {
		// A null target keeps the old one; either way the current selection is redrawn.
		if (target != null)
			this.target = target;
		refresh(selectedObject);
	}

	/** makes the object the selection and tells the listener */
	public void select(Object object) {
		Object old = selectedObject;
		selectedObject = object;
		refresh(object);
		// Compared by reference: selecting the same object again redraws but tells no one.
		if (selectionListener != null && old != object)
			selectionListener.onTrackSelected(old, object);
	}

	public final Object getSelection() {
		return selectedObject;
	}

	@Override
	public void setSelection(Object object) {
		select(object);
	}

	@Override
	public void clearSelection() {
		select(null);
	}

	@Override
	public void release() {
		// Unlike clearSelection, this drops the selection without telling the listener.
		selectedObject = null;
		invalidateSelf();
	}

	/** brings the drawing of the selection up to date */
	public void refresh(Object object) {
		invalidateSelf();
	}

	public final void invalidateSelf() {
		if (view != null)
			view.invalidate();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true claims the gesture from its first touch, so its later events reach this
		// tracker.
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		// Returning false lets the detector keep adding up the scale since the last handled event.
		return false;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}
}
