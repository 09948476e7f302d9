/*
 * Converts dp to pixels with the system display density and needs no Context: at density 2.0, 8dp
 * gives 16.0.
 */
package com.tf.thinkdroid.common.util;

import android.content.res.Resources;

public final class DisplayUtils {

	/**
	 * @return dp in pixels of the device's screen.
	 */
	public static float dpToPx(float dp) {
		return dp * Resources.getSystem().getDisplayMetrics().density;
	}
}
