/*
 * Each isSatisfied() call forwards to the activity's isDocumentReady(), so the answer is never
 * held over from an earlier call.
 */
package com.tf.thinkdroid.calc.ctrl;

import com.tf.thinkdroid.calc.CalcViewerActivity;

/**
 * Control slot 38 of the registry: satisfied once the document is ready.
 */
public final class Slot38Controller extends CalcControl {
	public Slot38Controller(CalcViewerActivity activity) {
		super(activity);
	}

	@Override
	protected boolean isEnabled() {
		return activity.isDocumentReady();
	}
}
