package com.tf.ni;

/**
 * Part of the stand-in for the native word engine's Java interface: a point, such as the scroll
 * position of a document view in pixels.
 */
public class Position {
	public float x;
	public float y;

	public Position() {
	}

	public Position(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
