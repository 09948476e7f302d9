/*
 * The pen settings that free drawing reads from, and writes to, a pad.
 */
package com.tf.thinkdroid.scribblepad;

import android.graphics.Paint;

/**
 * A pad that free drawing draws on, with the pen's colour, width and cap.
 */
public interface ScribblePad2 {

	int getLineColor();

	float getLineWidth();

	void setLineColor(int color);

	void setLineWidth(float width);

	void setLineCap(Paint.Cap cap);
}
