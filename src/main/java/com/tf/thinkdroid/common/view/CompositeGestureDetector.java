/*
 * Feeds every touch event to both a GestureDetector and a ScaleGestureDetector that share one
 * listener, so taps, scrolls, flings and pinches all come from one place. The scale detector sees
 * each event first.
 */
package com.tf.thinkdroid.common.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Finds pinch scaling and the other gestures in one stream of touch events. A listener that is
 * also a GestureDetector.OnDoubleTapListener gets double taps too.
 */
public class CompositeGestureDetector {

	private final GestureDetector gestures;

	private final ScaleGestureDetector scales;

	public CompositeGestureDetector(Context context, ViewEventListener listener) {
		gestures = new GestureDetector(context, listener);
		scales = new ScaleGestureDetector(context, listener);
	}

	public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
		// Replaces the double-tap listener; null stops double-tap reports.
		gestures.setOnDoubleTapListener(listener);
	}

	public void setLongPressEnabled(boolean enabled) {
		gestures.setIsLongpressEnabled(enabled);
	}

	/**
	 * @return true if either detector used the event.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		// The scale result counts only while a pinch is in progress. The gesture call sits on the
		// left of the ||, so it runs for every event and is never skipped.
		boolean used = scales.onTouchEvent(event) && scales.isInProgress();
		return gestures.onTouchEvent(event) || used;
	}
}
