/*
 * An immutable stroke point: its coordinates and the time value given when it was recorded.
 */
package com.tf.thinkdroid.recognize.gesture.graphic;

/**
 * One point of a pen stroke, with the time it was drawn.
 */
public final class StrokePoint {
	public final float x;
	public final float y;
	public final long time;

	public StrokePoint(float x, float y, long time) {
		this.x = x;
		this.y = y;
		this.time = time;
	}
}
