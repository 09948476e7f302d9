/*
 * Hides the slide show controls and shows view 2131492961, at most once per second, using the
 * lastToggleTime stamp shared with SlideShowNextPageAction.
 */
package com.tf.thinkdroid.show.action;

import android.os.SystemClock;
import android.view.View;

import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.widget.SlideShowControls;

/**
 * Handle the hiding of Controlbars
 */
public final class SlideShowHideControlsAction extends ShowAction {

	public SlideShowHideControlsAction(final ShowActivity activity,
			final int labelResId) {
		super(activity, 2131492909);
	}

	@Override
	final protected boolean perform(final ActionArgs args) {
		final ShowActivity activity = getShowActivity();
		final SlideShowControls controls = activity.getSlideShowControls();
		boolean b = false;
		
		final long checkingDelay = 1000;
		// E.g. a last toggle at 5000 ms and a call at 5600 ms differ by 600, under 1000, so the
		// call is ignored and returns false.
		if (SystemClock.elapsedRealtime() - controls.lastToggleTime >= checkingDelay) {
			controls.lastToggleTime = SystemClock.elapsedRealtime();
			controls.setVisibility(View.GONE);

			activity.cancelAutoHide();
			
			activity.findViewById(2131492961).setVisibility(View.VISIBLE);
			
			b = super.perform(args);
		}
		return b;
	}
}
