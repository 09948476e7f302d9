/*
 * Ties its listeners to isDocumentReady(), which is asked afresh on every isSatisfied() call;
 * nothing is cached between calls.
 */
package com.tf.thinkdroid.calc.ctrl;

import com.tf.thinkdroid.calc.CalcViewerActivity;

/**
 * Control slot 2 of the registry: satisfied once the document is ready.
 */
public final class Slot2Controller extends CalcControl {
	public Slot2Controller(CalcViewerActivity activity) {
		super(activity);
	}

	@Override
	protected boolean isEnabled() {
		return activity.isDocumentReady();
	}
}
