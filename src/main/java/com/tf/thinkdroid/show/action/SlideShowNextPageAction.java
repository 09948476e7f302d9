/*
 * Advances the slide show one page, hides its controls and moves the notepad to the new slide. It
 * is throttled to once per second through the lastToggleTime stamp shared with
 * SlideShowHideControlsAction.
 */
package com.tf.thinkdroid.show.action;

import android.os.SystemClock;
import android.view.View;

import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.animation.AnimationManager;
import com.tf.thinkdroid.show.notepad.Notepad;
import com.tf.thinkdroid.show.widget.SlideShowControls;

/**
 * Handle the slide-show's next-page action
 */
public final class SlideShowNextPageAction extends ShowAction {

	public SlideShowNextPageAction(final ShowActivity activity, final int labelResId) {
		super(activity, 2131492927);
	}

	@Override
	final protected boolean perform(final ActionArgs args) {
		final ShowActivity activity = getShowActivity();
		final SlideShowControls controls = activity.getSlideShowControls();
		boolean b = false;
		
		final long checkingDelay = 1000;
		// Within 1000 ms of the last toggle nothing happens and false is returned; otherwise the
		// stamp is renewed before any other work.
		if (SystemClock.elapsedRealtime() - controls.lastToggleTime >= checkingDelay) {
			controls.lastToggleTime = SystemClock.elapsedRealtime();
			controls.setVisibility(View.GONE);

			activity.cancelAutoHide();
			
			activity.getSlideShowView().moveToNext();
			
			final AnimationManager animationManager = activity.getAnimationManager();
			final Notepad notepad = animationManager.getNotepad();
			notepad.setControlsVisibility(View.VISIBLE);
			
			if (notepad.state.getLastMode() != 4) {
				notepad.setIndex(notepad.index + 1);
			}
			
			// currentIndex is read only after moveToNext has been called, and reload runs after
			// bindSlide.
			notepad.bindSlide(activity.getSlideSession().currentIndex);
			notepad.reload();
			
			activity.setSlideNumberVisible(View.GONE);
			// super.perform returns false here, so the page change is not reported as a slide
			// modification.
			b = super.perform(args);
		}
		
		return b;
	}

}
