/*
 * A helper for the PDF screens that toasts a message and can close the screen at once, as
 * RenderScreen does when a file cannot be opened.
 */
package com.tf.thinkdroid.pdf.app;

import android.app.Activity;
import android.widget.Toast;

/**
 * Messages of the PDF screens.
 */
public final class MessageUtils {
	private MessageUtils() {
	}

	/** Shows the message as a toast, a long one with longDuration; with finish, the screen closes. */
	public static void showMessage(Activity activity, int messageId, boolean finish, boolean longDuration) {
		Toast.makeText(activity, messageId, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
		if (finish) {
			activity.finish();
		}
	}
}
