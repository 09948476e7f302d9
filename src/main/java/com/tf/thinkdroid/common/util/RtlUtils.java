/*
 * Reads the layout direction from the context's current configuration, so the result follows the
 * locale its resources use.
 */
package com.tf.thinkdroid.common.util;

import android.content.Context;
import android.view.View;

public final class RtlUtils {

	/**
	 * @return true if the context's language is written right to left.
	 */
	public static boolean isRtl(Context context) {
		return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
	}
}
