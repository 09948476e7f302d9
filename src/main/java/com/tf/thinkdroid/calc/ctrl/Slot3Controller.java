/*
 * Answers isSatisfied() from the activity's isDocumentReady() on each call. Listeners hear of a
 * change only through update().
 */
package com.tf.thinkdroid.calc.ctrl;

import com.tf.thinkdroid.calc.CalcViewerActivity;

/**
 * Control slot 3 of the registry: satisfied once the document is ready.
 */
public final class Slot3Controller extends CalcControl {
	public Slot3Controller(CalcViewerActivity activity) {
		super(activity);
	}

	@Override
	protected boolean isEnabled() {
		return activity.isDocumentReady();
	}
}
