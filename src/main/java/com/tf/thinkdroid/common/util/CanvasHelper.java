/*
 * Strokes a rectangle frame in one fixed blue, 2 pixels wide and anti-aliased. drawFrame and
 * drawEditingFrame differ only in whether framePaint adds a dash pattern.
 */
package com.tf.thinkdroid.common.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

/**
 * Draws the frame around a selected shape: solid when selected, dashed while its text is edited.
 */
public final class CanvasHelper {

	private static final int FRAME_COLOR = Color.rgb(0x33, 0x99, 0xFF);

	/**
	 * Builds a new Paint on every call, so each frame drawn allocates one and no paint is shared
	 * between draws.
	 */
	private static Paint framePaint(boolean dashed) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(FRAME_COLOR);
		paint.setStrokeWidth(2);
		if (dashed)
			paint.setPathEffect(new DashPathEffect(new float[] { 6, 4 }, 0));
		return paint;
	}

	public static void drawFrame(Canvas canvas, int left, int top, int right, int bottom) {
		canvas.drawRect(left, top, right, bottom, framePaint(false));
	}

	public static void drawEditingFrame(Canvas canvas, int left, int top, int right, int bottom) {
		canvas.drawRect(left, top, right, bottom, framePaint(true));
	}
}
