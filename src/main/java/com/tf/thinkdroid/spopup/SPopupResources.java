package com.tf.thinkdroid.spopup;

import android.content.Context;
import android.util.DisplayMetrics;

import com.tf.thinkdroid.common.spopup.SPopupHost;

/**
 * Sizes and the look that popup views take from their context.
 */
public final class SPopupResources {

	/** The popup layout of a context that is no SPopupHost. */
	static final int DEFAULT_UI_TYPE = 69905;

	private SPopupResources() {
	}

	/** @return the display's width and height in pixels. */
	public static float[] getDisplaySize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new float[] { dm.widthPixels, dm.heightPixels };
	}

	public static float getDimension(Context context, int id) {
		return context.getResources().getDimension(id);
	}

	/** @return the popup layout flags of the hosting activity. */
	public static int getTheme(Context context) {
		return context instanceof SPopupHost ? ((SPopupHost) context).getSPopupUIType() : DEFAULT_UI_TYPE;
	}
}
