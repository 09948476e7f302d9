/*
 * Stores the application context rather than the context passed in, so a short-lived activity is
 * not retained by the static field.
 */
package com.tf.thinkdroid.common.dex;

import android.content.Context;

/**
 * Gives the classes of the dex packages (ole2, pdf) the application context.
 */
public final class DexHelper {

	private static Context context;

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}
}
