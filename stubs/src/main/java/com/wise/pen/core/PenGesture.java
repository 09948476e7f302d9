/*
 * Stand-in for the pen gesture SDK's gesture: the points of the strokes drawn so far.
 */
package com.wise.pen.core;

import java.util.ArrayList;
import java.util.List;

public class PenGesture {
	final List<float[]> points = new ArrayList<float[]>();

	public void addPoint(float x, float y, long time) {
		points.add(new float[] { x, y });
	}

	/** Strokes are matched as one path, so an end of stroke adds nothing. */
	public void endStroke() {
	}

	public void reset() {
		points.clear();
	}
}
