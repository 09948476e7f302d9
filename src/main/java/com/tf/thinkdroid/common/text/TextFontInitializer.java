/*
 * Creates the extractor only when none is set, and builds it from the application context so it
 * holds no activity; repeat calls leave the first instance in place.
 */
package com.tf.thinkdroid.common.text;

import android.content.Context;

import com.tf.common.font.AndroidFontExtracter;

/**
 * Makes sure the font extractor that text rendering looks fonts up with is set up.
 */
public final class TextFontInitializer {

	public static void init(Context context) {
		if (AndroidFontExtracter.getInstance() == null)
			AndroidFontExtracter.setInstance(new AndroidFontExtracter(context.getApplicationContext()));
	}
}
