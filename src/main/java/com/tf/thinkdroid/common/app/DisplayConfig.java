/*
 * Caches the current display metrics in static fields so that code without an activity can read
 * them; each init overwrites all three.
 */
package com.tf.thinkdroid.common.app;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The screen's density and size in pixels, read once per activity start.
 */
public final class DisplayConfig {

	/**
	 * Holds the platform default density until init runs; the width and height stay 0 until then.
	 */
	public static int dpi = DisplayMetrics.DENSITY_DEFAULT;

	public static int screenWidth;

	public static int screenHeight;

	public static void init(Activity activity) {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		dpi = metrics.densityDpi;
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}
}
