/*
 * Sets only the layout-stable flag, so content is laid out as if the system bars were showing and
 * does not move when they hide or appear.
 */
package com.tf.thinkdroid.common.util;

import android.app.Activity;
import android.view.View;

/**
 * System bar handling for platforms without immersive mode.
 */
public final class SystemUiCompat {

	/**
	 * Keeps the activity's layout stable when the system bars are hidden and shown.
	 */
	public static void init(Activity activity) {
		activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
	}
}
