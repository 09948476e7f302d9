/*
 * Sets layoutPending whenever a layout is requested and clears it once onLayout has run, so
 * subclasses can tell whether a layout is still to come.
 */
package com.tf.thinkdroid.common.widget;

import android.content.Context;
import android.widget.ScrollView;

/**
 * A scroll view that tells subclasses whether a layout was asked for and has not run yet.
 */
public class TFScrollView extends ScrollView {

	protected boolean layoutPending;

	public TFScrollView(Context context) {
		super(context);
	}

	@Override
	public void requestLayout() {
		layoutPending = true;
		super.requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Cleared after super, so code running inside the layout pass still sees it set.
		layoutPending = false;
	}
}
