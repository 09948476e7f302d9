/*
 * Holds the building blocks the custom dialogs share: a padded vertical column, text lines that
 * stay hidden until they get text, and a bar-plus-text row. A row's bar and text are always shown
 * or hidden together.
 */
package com.tf.thinkdroid.common.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A progress bar with its text below, as a row of the custom dialogs.
 */
final class ProgressRow {

	final ProgressBar bar;

	final TextView text;

	ProgressRow(Context context, LinearLayout parent) {
		bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		text = new TextView(context);
		parent.addView(bar);
		parent.addView(text);
	}

	static TextView addText(Context context, LinearLayout parent) {
		TextView view = new TextView(context);
		// Starts hidden, so a message or detail line that was never set takes no space.
		view.setVisibility(View.GONE);
		parent.addView(view);
		return view;
	}

	static void setText(TextView view, String text) {
		view.setText(text);
		// Null hides the line again; any other text shows it.
		view.setVisibility(text == null ? View.GONE : View.VISIBLE);
	}

	static LinearLayout column(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		// 16 dp in pixels, truncated: density 1.5 gives 24, and density 1.33 gives 21.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		return layout;
	}

	void setVisible(boolean visible) {
		int v = visible ? View.VISIBLE : View.GONE;
		bar.setVisibility(v);
		text.setVisibility(v);
	}

	/**
	 * An enabled bar shows how far the work is; a disabled one only that it goes on.
	 */
	void setEnabled(boolean enabled) {
		bar.setIndeterminate(!enabled);
	}

	void update(int progress, int max) {
		// The max is set first because the bar clamps progress to its current max: with an old max
		// of 100, update(150, 200) would otherwise end at 100.
		bar.setMax(max);
		bar.setProgress(progress);
	}
}
