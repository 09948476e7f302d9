/*
 * Reads the screen density, in dots per inch, from Android's system resources.
 */
package com.tf.common.awt;

import android.content.res.Resources;

public final class ScreenInfo {

	private ScreenInfo() {
	}

	/**
	 * The dots per inch of the screen.
	 */
	public static int getDpi() {
		return Resources.getSystem().getDisplayMetrics().densityDpi;
	}
}
