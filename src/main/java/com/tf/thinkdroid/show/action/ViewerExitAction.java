/*
 * Exits the viewer through ShowViewerActivity. The constructor only takes a ShowViewerActivity, so
 * the cast in perform holds, and returning false without super.perform means no slide-modified
 * notice follows.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.show.ShowViewerActivity;

/**
 * exit the viewer
 */
public final class ViewerExitAction extends ShowAction {

	public ViewerExitAction(final ShowViewerActivity activity, final int labelResId) {
		super(activity, 2131492934);
	}

	@Override
	final protected boolean perform(final ActionArgs args) {
		final ShowViewerActivity activity = (ShowViewerActivity) super.getActivity();
		activity.exitViewer();
		
	    return false;
	}
}
