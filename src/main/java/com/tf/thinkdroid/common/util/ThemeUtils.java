/*
 * Shows the action bar title and hides the home icon; an activity without an action bar is left
 * alone.
 */
package com.tf.thinkdroid.common.util;

import android.app.ActionBar;
import android.app.Activity;

public final class ThemeUtils {

	/**
	 * Gives the activity's action bar the document screens' look: the title without the home icon.
	 */
	public static void applyTheme(Activity activity) {
		ActionBar bar = activity.getActionBar();
		if (bar != null) {
			bar.setDisplayShowHomeEnabled(false);
			bar.setDisplayShowTitleEnabled(true);
		}
	}
}
