/*
 * Hands the selected object from the action's extras to the activity as event 2, replacing
 * ShowAction's result-code handling, so no slide notification follows.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * passes the selected item to the activity
 */
public final class ItemSelectAction extends ShowAction {

	public ItemSelectAction(final ShowActivity activity, final int labelResId) {
		super(activity, 2131492930);
	}

	@Override
	final protected void doIt(final ActionArgs args) {
		final Object selected = getExtraSelected(args);
		final ShowActivity activity = getShowActivity();
		
		activity.handleEvent(2, selected);
	}
}
