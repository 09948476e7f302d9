/*
 * Has one static factory that always returns an AddOnFunctionALCHelper typed as BaseALCHelper, so
 * callers depend only on the base type.
 */
package com.tf.thinkdroid.common.helper;

import android.app.Activity;
import android.os.Handler;

public final class ViewerHelperFactory {

	/**
	 * @return the lifecycle helper of a viewer screen, with the add-on features that load.
	 */
	public static BaseALCHelper create(Activity activity, Handler handler) {
		return new AddOnFunctionALCHelper(activity, handler);
	}
}
