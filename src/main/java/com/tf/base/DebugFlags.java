/*
 * A single switch for debug output, read from Android's per-tag log level each time it is asked.
 */
package com.tf.base;

import android.util.Log;

/**
 * Debug switches of the application. Debug output is on when the "Thinkdroid" log tag is
 * loggable at DEBUG level (adb shell setprop log.tag.Thinkdroid DEBUG).
 */
public final class DebugFlags {
	private static final String TAG = "Thinkdroid";

	private DebugFlags() {
	}

	public static boolean isDebugEnabled() {
		// Evaluated on every call, so changing the property takes effect without restarting the
		// app.
		return Log.isLoggable(TAG, Log.DEBUG);
	}

	public static void log(String message) {
		log(TAG, message);
	}

	/**
	 * The message goes out under the given tag, but whether it is written is always decided by the
	 * "Thinkdroid" tag's level.
	 */
	public static void log(String tag, String message) {
		if (isDebugEnabled()) {
			Log.d(tag, message);
		}
	}
}
