/*
 * Has one static helper that sets the result before finishing, because a result set after finish
 * would not reach the caller.
 */
package com.tf.thinkdroid.common.util;

import android.app.Activity;
import android.content.Intent;

public final class ActivityResultHelper {

	/**
	 * Ends the activity with RESULT_OK and data as its result.
	 */
	public static void finishWithResult(Activity activity, Intent data) {
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
