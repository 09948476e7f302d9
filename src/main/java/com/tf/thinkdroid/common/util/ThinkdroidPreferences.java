/*
 * Wraps the private preferences file named "thinkdroid". getInstance makes a new wrapper on each
 * call, but every wrapper reaches the same file because the platform keeps one SharedPreferences
 * per name.
 */
package com.tf.thinkdroid.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The application-wide preferences.
 */
public final class ThinkdroidPreferences {
	public final SharedPreferences preferences;

	private ThinkdroidPreferences(Context context) {
		preferences = context.getSharedPreferences("thinkdroid", Context.MODE_PRIVATE);
	}

	public static ThinkdroidPreferences getInstance(Context context) {
		return new ThinkdroidPreferences(context);
	}
}
