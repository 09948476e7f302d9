/*
 * Resumes slide show playback, first scheduling the activity's auto-hide when the notepad is in
 * mode 4.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.animation.AnimationManager;
import com.tf.thinkdroid.show.notepad.Notepad;

/**
 * resume slide show
 */
public final class SlideShowResumeAction extends ShowAction {

	public SlideShowResumeAction(final ShowActivity activity, final int labelResId) {
		super(activity, 2131492910);
	}

	@Override
	final protected boolean perform(final ActionArgs args) {
		// Replaces the NOTHING type that ShowAction.execute sets just before calling perform.
		setExtraActionType(args, ShowAction$ShowActionType.SLIDE_SHOW_NAVIGATION.toString());

		final ShowActivity activity = getShowActivity();
		final AnimationManager animationManager = activity.getAnimationManager();
		
		// Without an animation manager or notepad, playback still resumes; only the auto-hide step
		// is skipped.
		if(animationManager != null) {
			final Notepad notepad = animationManager.getNotepad();
			if (notepad != null) {
				if(notepad.state.getMode() == 4) {
					activity.scheduleAutoHide();
				}
			}
		}
		activity.getSlideShowView().resume();
		
		return super.perform(args);
	}
}
