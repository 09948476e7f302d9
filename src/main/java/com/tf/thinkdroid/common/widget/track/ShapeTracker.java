/*
 * Holds one ShapeGroup and invalidates its view whenever the group is set, so the view redraws
 * with the new selection.
 */
package com.tf.thinkdroid.common.widget.track;

import android.view.View;

import com.tf.drawing.ShapeGroup;

/**
 * Follows a group of shapes that a view shows as selected, and has the view drawn again when they
 * change.
 */
public class ShapeTracker {
	protected final View view;
	private ShapeGroup target;

	public ShapeTracker(View view) {
		this.view = view;
	}

	public Object getTarget() {
		return target;
	}

	/** Tracks the group, or nothing for null. */
	public void update(ShapeGroup target) {
		this.target = target;
		// Invalidates even when the same group is passed again.
		view.invalidate();
	}
}
