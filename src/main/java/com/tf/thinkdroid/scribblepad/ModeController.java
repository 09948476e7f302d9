/*
 * Stores a pad's mode as a plain int that setMode overwrites.
 */
package com.tf.thinkdroid.scribblepad;

/**
 * Holds the mode of a pad, such as drawing or selecting.
 */
class ModeController {
	private int mode;

	void setMode(int mode) {
		this.mode = mode;
	}
}
