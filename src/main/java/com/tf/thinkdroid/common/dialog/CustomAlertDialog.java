/*
 * Builds an alert whose custom view is one padded column: a message line, a progress bar with its
 * own text line, and a detail line, top to bottom in the order they are added. The message and
 * detail lines start hidden and show once given non-null text, while the progress row starts
 * visible.
 */
package com.tf.thinkdroid.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An alert with a message, a detail line and one progress bar.
 */
public class CustomAlertDialog extends AlertDialog {

	private final TextView message;

	private final TextView detail;

	private final ProgressRow progress;

	public CustomAlertDialog(Activity activity) {
		super(activity);
		LinearLayout layout = ProgressRow.column(activity);
		message = ProgressRow.addText(activity, layout);
		progress = new ProgressRow(activity, layout);
		detail = ProgressRow.addText(activity, layout);
		setView(layout);
	}

	public void setMessageText(String text) {
		ProgressRow.setText(message, text);
	}

	public void setDetail(String text) {
		ProgressRow.setText(detail, text);
	}

	public void setProgressVisible(boolean visible) {
		progress.setVisible(visible);
	}

	public void setProgressEnabled(boolean enabled) {
		progress.setEnabled(enabled);
	}

	public void setProgressText(String text) {
		// Unlike setMessageText, this leaves the row's visibility as it is; setProgressVisible
		// decides that.
		progress.text.setText(text);
	}

	public void updateProgress(int value, int max) {
		progress.update(value, max);
	}
}
