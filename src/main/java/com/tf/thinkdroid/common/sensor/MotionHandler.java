package com.tf.thinkdroid.common.sensor;

/**
 * Handles a motion gesture reported by a MotionProvider.
 */
public interface MotionHandler {

	/**
	 * @return true if the motion was used.
	 */
	boolean handle(int motion);
}
