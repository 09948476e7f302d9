/*
 * Keeps the activity for subclasses, and the handler that setMotionHandler sets; the handler stays
 * null until it is set, and this class never calls it.
 */
package com.tf.thinkdroid.common.sensor;

import android.app.Activity;

/**
 * Reports motion gestures to its MotionHandler. This one has no sensor of its own; an add-on
 * subclass with an (Activity) constructor reads the device's motion sensor.
 */
public class MotionProvider {

	protected final Activity activity;

	protected MotionHandler handler;

	public MotionProvider(Activity activity) {
		this.activity = activity;
	}

	public void setMotionHandler(MotionHandler handler) {
		this.handler = handler;
	}
}
