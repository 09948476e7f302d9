/*
 * Everything is set in the constructor, so a cancel listener the caller sets on the dialog hears
 * the back key.
 */
package com.tf.thinkdroid.common.widget;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A spinning progress dialog that the back key cancels, but a touch outside does not.
 */
public class CancelableProgressDialog extends ProgressDialog {

	public CancelableProgressDialog(Activity activity) {
		super(activity);
		setProgressStyle(STYLE_SPINNER);
		setCancelable(true);
		setCanceledOnTouchOutside(false);
	}
}
