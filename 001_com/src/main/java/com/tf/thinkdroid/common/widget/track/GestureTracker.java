package com.tf.thinkdroid.common.widget.track;

/**
 * Follows the gestures on a view for the object they act on: its target, such as the selected
 * shape of a pad.
 */
public class GestureTracker {
	private Object target;

	public Object getTarget() {
		return target;
	}

	public void setTarget(Object target) {
		this.target = target;
	}
}
