/*
 * Stores the activity given at construction and hands it to subclasses and callers through
 * getActivity.
 */
package com.tf.thinkdroid.common.nfc;

import android.app.Activity;

/**
 * Hands the content of an activity to Android Beam; an add-on subclass names what is sent.
 */
public abstract class BeamHandler {

	private final Activity activity;

	public BeamHandler(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}
}
