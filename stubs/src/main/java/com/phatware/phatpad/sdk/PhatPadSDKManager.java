/*
 * Stand-in for the ink recognition SDK, which holds the recognizer's language data and can't be
 * had. It takes the ink and, with no language data, recognizes no text.
 */
package com.phatware.phatpad.sdk;

import android.content.Context;

public final class PhatPadSDKManager {
	private PhatPadSDKManager() {
	}

	public static void initializeData(Context context) {
	}

	public static void inkErase() {
	}

	public static void addStroke(Object[] points, int width, int color, int flags) {
	}

	/** @return the text of the ink, or null when none is recognized */
	public static String recognizeInkData(int strokeCount, boolean async, boolean learn, boolean addSpace) {
		return null;
	}
}
