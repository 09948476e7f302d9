/*
 * The new width and height come first, then the old ones.
 */
package com.tf.thinkdroid.calc.edit.view;

/**
 * Hears when a view changes its size.
 */
public interface OnSizeChangeListener {
	void onSizeChanged(int width, int height, int oldWidth, int oldHeight);
}
