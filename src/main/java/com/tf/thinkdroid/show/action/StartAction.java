/*
 * Runs ShowActivity.initSlideShow() each time an instance is constructed. On every action it sends
 * event 1 to the activity, bypassing ShowAction's result-code handling.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.show.ShowActivity;

public final class StartAction extends ShowAction {

	public StartAction(final ShowActivity activity, final int labelResId) {
		super(activity, 2131492929);
		
		ShowActivity.initSlideShow();
	}

	@Override
	final protected void doIt(ActionArgs actionArgs) {
		final ShowActivity activity = getShowActivity();
		activity.handleEvent(1, null);
	}

}
