/*
 * Sizes the shadow to width by height and puts the touch point at its centre, then draws the
 * drawable stretched over that area.
 */
package com.tf.thinkdroid.common.widget;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A drag shadow that shows a drawable at the given size, held at its centre.
 */
public class DragShadowBuilder extends View.DragShadowBuilder {

	private final Drawable shadow;

	private final int width;

	private final int height;

	public DragShadowBuilder(View view, Drawable shadow, int width, int height) {
		super(view);
		this.shadow = shadow;
		this.width = width;
		this.height = height;
	}

	@Override
	public void onProvideShadowMetrics(Point size, Point touch) {
		size.set(width, height);
		// Integer halves: a 101 by 41 shadow puts the finger at (50, 20).
		touch.set(width / 2, height / 2);
	}

	@Override
	public void onDrawShadow(Canvas canvas) {
		// Bounds are set again before every draw so the drawable fills exactly the size reported
		// above.
		shadow.setBounds(0, 0, width, height);
		shadow.draw(canvas);
	}
}
