/*
 * Bundles an activity with a mutable int mode and ActionArgs callback; only the activity reference
 * is final.
 */
package com.tf.thinkdroid.common.app;

final class LaunchState {
	final ActionFrameWorkActivity activity;
	
	int mode;
	
	ActionArgs callback;
	
	
	public LaunchState(ActionFrameWorkActivity activity, int mode,
			ActionArgs callback) {
		super();
		this.activity = activity;
		this.mode = mode;
		this.callback = callback;
	}
}
