/*
 * Passes the activity's file name and the data URI of its launching intent to a ShareFileTask. The
 * task runs on the shared thread pool, not the default serial executor.
 */
package com.tf.thinkdroid.common.action;

import android.os.AsyncTask;

import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.app.ActionDelegateBase;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.util.ActivityUtils;
import com.tf.thinkdroid.common.util.ShareFileTask;

/**
 * Sends the document that the activity was opened with, through a share chooser.
 */
public class SendAction extends ActionDelegateBase {

	public SendAction(ActionFrameWorkActivity activity, int actionID) {
		super(activity, actionID);
	}

	@Override
	protected void doIt(ActionArgs args) {
		ActionFrameWorkActivity activity = getActivity();
		// The file name is looked up through the content resolver from the same intent whose data
		// is shared.
		new ShareFileTask(activity, 2, ActivityUtils.getFileName(activity.getContentResolver(), activity.getIntent()))
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, activity.getIntent().getData());
	}
}
