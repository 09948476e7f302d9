/*
 * Toggles the activity's controls on every action; overriding doIt means no result-code handling
 * and no slide notification take place.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * Toggles the controls of the activity
 */
public final class ViewSwitchAction extends ShowAction {

	public ViewSwitchAction(final ShowActivity activity, final int labelResId) {
		super(activity, 2131492928);
	}

	@Override
	final protected void doIt(ActionArgs actionArgs) {
		final ShowActivity activity = getShowActivity();
		activity.toggleControls();
	}
}
