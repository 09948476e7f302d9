/*
 * Reads the full-screen state straight from the window's layout flags rather than from a stored
 * field.
 */
package com.tf.thinkdroid.common.app;

import android.app.Activity;
import android.view.WindowManager;

public final class FullScreenUtils {

	/**
	 * @return true if the activity's window hides the status bar.
	 */
	public static boolean isFullScreen(Activity activity) {
		return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
	}
}
