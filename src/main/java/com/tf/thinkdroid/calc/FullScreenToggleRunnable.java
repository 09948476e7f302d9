/*
 * Runnable that switches the viewer between full-screen and normal mode: it updates the book's
 * context flag, refreshes two controls, and then sets the full-screener and the menu to the same
 * value.
 */
package com.tf.thinkdroid.calc;

import com.tf.common.framework.context.ContextLocator;
import com.tf.thinkdroid.calc.ctrl.ControlProvider;

/**
 * Applies a change of the FullScreen mode.
 * 
 */
final class FullScreenToggleRunnable implements Runnable {
	
	private final CalcViewPlusActivity activity;
	private final boolean enabled;	

	FullScreenToggleRunnable(CalcViewPlusActivity owner, boolean enabled) {
		activity = owner;
		this.enabled = enabled;
	}
	
	@Override
	public final void run() {
		// Toggle the view mode
		ContextLocator locator = ContextLocator.getLocator(activity.getBook());
		// If the book has no locator, the flag change is skipped, but the controls, full-screener
		// and menu are still set to the requested mode.
		if (locator != null) {
			if (enabled != locator.isFullScreen()) {
				locator.setFullScreen(enabled);
			}
		}

		// Update the controls
		ControlProvider ctrlPrvd = activity.getControlProvider();
		ctrlPrvd.getControl(13).update();
		ctrlPrvd.getControl(12).update();
		
		activity.fullScreener.setActive(enabled);

		// Toggle the menu
		activity.setMenuForMode(enabled);
	}
}
