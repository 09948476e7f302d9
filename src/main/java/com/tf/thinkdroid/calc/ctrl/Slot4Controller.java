/*
 * Hands its condition to the activity's isDocumentReady() and holds no state of its own, like the
 * other document-ready slots.
 */
package com.tf.thinkdroid.calc.ctrl;

import com.tf.thinkdroid.calc.CalcViewerActivity;

/**
 * Control slot 4 of the registry: satisfied once the document is ready.
 */
public final class Slot4Controller extends CalcControl {
	public Slot4Controller(CalcViewerActivity activity) {
		super(activity);
	}

	@Override
	protected boolean isEnabled() {
		return activity.isDocumentReady();
	}
}
