/*
 * Tracks at most one attached activity in a static field: attaching replaces any earlier one, and
 * detach or init clears it.
 */
package com.tf.thinkdroid.common.app;

import android.app.Activity;
import android.util.Log;

import com.tf.base.DebugFlags;

/**
 * Keeps the activity under debugging and, in debug builds, logs when it is attached and detached.
 */
public final class DroidDebugger {

	private static Activity attached;

	public static void init() {
		attached = null;
	}

	public static void attach(Activity activity) {
		attached = activity;
		if (DebugFlags.isDebugEnabled())
			Log.d("DroidDebugger", "attach " + activity.getLocalClassName());
	}

	public static void detach() {
		// The null check skips the log when nothing is attached, so a detach without a prior
		// attach only clears the field.
		if (attached != null && DebugFlags.isDebugEnabled())
			Log.d("DroidDebugger", "detach " + attached.getLocalClassName());
		attached = null;
	}
}
