/*
 * Wraps an ActionDelegateBase so that it can be registered as a ShowAction. The action ID goes to
 * the base class, and every action call is passed straight to the delegate.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.app.ActionDelegateBase;
import com.tf.thinkdroid.show.ShowActivity;

/**
 * Adapter that forwards the action to a delegate.
 */
public final class DelegateAction extends ShowAction {
	
	private ActionDelegateBase action;
	
	public DelegateAction(ShowActivity showActivity, int actionID, ActionDelegateBase action) {
		super(showActivity, actionID);
		this.action = action;
	}
	
	@Override
	public final void action(ActionArgs param) {
		action.action(param);
	}
}
