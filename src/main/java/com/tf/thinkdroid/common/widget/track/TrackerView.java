/*
 * Hosts a Tracker: setTracker attaches it so that its redraws invalidate this view, and touches
 * and drawing are handed to it; with no tracker set, touches are refused and nothing is drawn.
 */
package com.tf.thinkdroid.common.widget.track;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 * A view that draws a tracker over its siblings and gives it its touches.
 */
public class TrackerView extends View {
	private Tracker tracker;

	public TrackerView(Context context) {
		super(context);
	}

	public final void setTracker(Tracker tracker) {
		this.tracker = tracker;
		tracker.attach(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return tracker != null && tracker.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (tracker != null) {
			tracker.draw(canvas);
		}
	}
}
