/*
 * Builds a plain dialog from one padded column: a message line, two progress rows each with a bar
 * and a text line, then a detail line. Message and detail stay hidden until they get non-null
 * text, while both rows start visible. Each primary and secondary setter works on its own row
 * only; setProgressEnabled is the one call that touches both.
 */
package com.tf.thinkdroid.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog for long work: a message, a primary and a secondary progress bar, and a detail line.
 */
public class CustomWaitDialog extends Dialog {

	private final TextView message;

	private final TextView detail;

	private final ProgressRow primary;

	private final ProgressRow secondary;

	public CustomWaitDialog(Activity activity) {
		super(activity);
		LinearLayout layout = ProgressRow.column(activity);
		message = ProgressRow.addText(activity, layout);
		primary = new ProgressRow(activity, layout);
		secondary = new ProgressRow(activity, layout);
		detail = ProgressRow.addText(activity, layout);
		setContentView(layout);
	}

	public void setMessageText(String text) {
		ProgressRow.setText(message, text);
	}

	public void setDetail(String text) {
		ProgressRow.setText(detail, text);
	}

	public void setProgressEnabled(boolean enabled) {
		// One switch for both rows: false makes both bars indeterminate, and true makes both show
		// value against max.
		primary.setEnabled(enabled);
		secondary.setEnabled(enabled);
	}

	public void setPrimaryProgressVisible(boolean visible) {
		primary.setVisible(visible);
	}

	public void setPrimaryProgressText(String text) {
		// Sets the text only; whether it shows follows setPrimaryProgressVisible.
		primary.text.setText(text);
	}

	public void updatePrimaryProgress(int value, int max) {
		primary.update(value, max);
	}

	public void setSecondaryProgressVisible(boolean visible) {
		secondary.setVisible(visible);
	}

	public void setSecondaryProgressText(String text) {
		secondary.text.setText(text);
	}

	public void updateSecondaryProgress(int value, int max) {
		secondary.update(value, max);
	}
}
