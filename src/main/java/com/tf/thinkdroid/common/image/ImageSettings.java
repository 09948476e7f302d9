/*
 * Keeps both switches in static fields, true by default, so a change holds for every picture in
 * the process until it is set again.
 */
package com.tf.thinkdroid.common.image;

/** Whether pictures are drawn scaled down to the screen and kept in a cache; a PDF export turns both off. */
public final class ImageSettings {
	static boolean scaling = true, caching = true;

	public static void setScalingEnabled(boolean enabled) {
		scaling = enabled;
	}

	public static void setCachingEnabled(boolean enabled) {
		caching = enabled;
	}

	private ImageSettings() {
	}
}
