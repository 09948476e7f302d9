/*
 * Builds and shows an attention dialog with OK and cancel buttons and routes the answer to a
 * DialogCallback. Only the expiry id changes the message; any other id gets the generic attention
 * text.
 */
package com.tf.thinkdroid.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.tf.thinkdroid.R;

/**
 * Shows the application's common dialogs by id.
 */
public final class DialogUtils {
	/** The activation of the collection service has expired. */
	public static final int DIALOG_ACTIVATION_EXPIRED = 8;

	private DialogUtils() {
	}

	/**
	 * The callback must not be null, because every button and the cancel listener call it.
	 */
	public static void show(Activity activity, int id, final DialogCallback callback) {
		int message = id == DIALOG_ACTIVATION_EXPIRED ? R.string.tf_common_attention_activation_expired
				: R.string.tf_common_attention;
		new AlertDialog.Builder(activity).setTitle(R.string.tf_common_attention).setMessage(message)
				.setPositiveButton(R.string.tf_common_button_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onPositive();
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onNegative();
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					// Cancelling by the back key or by touching outside counts as a negative
					// answer, so every way of closing the dialog reaches the callback.
					public void onCancel(DialogInterface dialog) {
						callback.onNegative();
					}
				}).show();
	}
}
