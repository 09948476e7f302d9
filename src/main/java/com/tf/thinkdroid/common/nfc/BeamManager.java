/*
 * Both methods take their arguments and return without doing anything, so callers can call them
 * freely; no handler, message or callback is kept.
 */
package com.tf.thinkdroid.common.nfc;

import android.app.Activity;

/**
 * Registers the BeamHandler of an activity with Android Beam. The platform dropped Beam in
 * Android 10, so there is nothing left to register with.
 */
public class BeamManager {

	public void register(Object message, BeamHandler handler, Object callback, Activity activity) {
	}

	/**
	 * Turns sending by Beam on or off for the activity; with Beam gone there is nothing to turn.
	 */
	public void setEnabled(boolean enabled, Activity activity) {
	}
}
