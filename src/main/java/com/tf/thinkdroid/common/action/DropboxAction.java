/*
 * Abstract action with no behavior of its own. It passes the activity and action id to
 * ActionDelegateBase and leaves doIt to subclasses.
 */
package com.tf.thinkdroid.common.action;

import com.tf.thinkdroid.common.app.ActionDelegateBase;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;

/**
 * Shares the document to Dropbox; a screen that offers Dropbox registers one under its share id.
 */
public abstract class DropboxAction extends ActionDelegateBase {

	protected DropboxAction(ActionFrameWorkActivity activity, int actionID) {
		super(activity, actionID);
	}
}
