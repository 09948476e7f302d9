package com.tf.ni;

/**
 * Part of the stand-in for the native word engine's Java interface: a rectangle, in twips for
 * layout bounds and in pixels for screen bounds.
 */
public class Bounds {
	public int left;
	public int top;
	public int right;
	public int bottom;

	public void set(float left, float top, float right, float bottom) {
		this.left = Math.round(left);
		this.top = Math.round(top);
		this.right = Math.round(right);
		this.bottom = Math.round(bottom);
	}

	public int getLeft() {
		return left;
	}

	public int getTop() {
		return top;
	}

	public int getRight() {
		return right;
	}

	public int getBottom() {
		return bottom;
	}

	public int getWidth() {
		return right - left;
	}

	public int getHeight() {
		return bottom - top;
	}
}
