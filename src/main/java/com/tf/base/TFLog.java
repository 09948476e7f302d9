/*
 * Sends messages to Android's log at four levels, under the category's enum name as tag. For
 * example, Category.CALC logs under "CALC".
 */
package com.tf.base;

import android.util.Log;

/**
 * Logging by category. The category's name is the Android log tag. Debug output is written only
 * when {@link DebugFlags#isDebugEnabled()} is on.
 */
public final class TFLog {

	public enum Category {
		COMMON, CALC, SHOW, DRAWING, FILTER
	}

	private TFLog() {
	}

	public static void debug(Category category, String message) {
		debug(category, message, null);
	}

	/**
	 * Only debug output is gated by the debug switch. The info, warning and error methods below
	 * always write.
	 */
	public static void debug(Category category, String message, Throwable t) {
		if (DebugFlags.isDebugEnabled()) {
			// String.valueOf turns a null message into "null", so no null string reaches Log. A
			// null throwable simply adds no stack trace.
			Log.d(category.name(), String.valueOf(message), t);
		}
	}

	public static void log(Category category, String message) {
		log(category, message, null);
	}

	public static void log(Category category, String message, Throwable t) {
		// "log" writes at INFO level, not DEBUG.
		Log.i(category.name(), String.valueOf(message), t);
	}

	public static void warn(Category category, String message) {
		warn(category, message, null);
	}

	public static void warn(Category category, String message, Throwable t) {
		Log.w(category.name(), String.valueOf(message), t);
	}

	public static void error(Category category, String message) {
		error(category, message, null);
	}

	public static void error(Category category, String message, Throwable t) {
		Log.e(category.name(), String.valueOf(message), t);
	}
}
