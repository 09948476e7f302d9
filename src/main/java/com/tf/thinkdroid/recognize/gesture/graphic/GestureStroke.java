/*
 * Records a stroke's points as StrokePoint objects in the order addPoint is called. getPoints
 * returns the live raw list.
 */
package com.tf.thinkdroid.recognize.gesture.graphic;

import java.util.ArrayList;

/**
 * The points of one pen stroke, in drawing order.
 */
public final class GestureStroke {
	private final ArrayList points = new ArrayList();

	public void addPoint(float x, float y, long time) {
		points.add(new StrokePoint(x, y, time));
	}

	public ArrayList getPoints() {
		return points;
	}
}
