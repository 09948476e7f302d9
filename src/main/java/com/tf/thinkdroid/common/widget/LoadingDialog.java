/*
 * Everything is set in the constructor; since it cannot be cancelled, only a call to dismiss or
 * hide closes it.
 */
package com.tf.thinkdroid.common.widget;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A spinning progress dialog with a message, shown while work must not be interrupted.
 */
public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Activity activity, String message) {
		super(activity);
		setProgressStyle(STYLE_SPINNER);
		setMessage(message);
		setCancelable(false);
	}
}
