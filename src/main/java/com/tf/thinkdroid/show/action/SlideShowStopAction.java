/*
 * Stops the slide show view found by ID, if there is one, and marks the action as slide show
 * navigation.
 */
package com.tf.thinkdroid.show.action;

import com.lordedor.show.animation.SlideShowView;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * stop the slide show
 */
public final class SlideShowStopAction extends ShowAction {

	public SlideShowStopAction(final ShowActivity activity, final int labelResId) {
		super(activity, 2131492911);
	}

	@Override
	final protected boolean perform(final ActionArgs args) {
		final ShowActivity activity = getShowActivity();
		final SlideShowView slideShowView = (SlideShowView)activity.findViewById(2131492959);
		
		// A missing view is skipped; the action type is still set and perform still returns false.
		if(slideShowView != null)
			slideShowView.stopSlideShow();
		
		setExtraActionType(args, ShowAction$ShowActionType.SLIDE_SHOW_NAVIGATION.toString());

		return super.perform(args);
	}
}
