package com.tf.thinkdroid.scribblepad;

/**
 * Finds the shape of a pad at a point.
 */
public interface ShapeFinder {

	ScribbleShape findShapeByCoordination(float x, float y);
}
