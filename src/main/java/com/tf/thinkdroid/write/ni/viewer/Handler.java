/*
 * A task listener tied to the share handler's progress dialog: it shows the dialog before the task
 * runs and, on completion or cancellation, dismisses it unless keepDialog was set.
 */
package com.tf.thinkdroid.write.ni.viewer;

import com.tf.thinkdroid.common.concurrent.TaskListener;

/**
 * Shows the share handler's progress dialog while an export runs, and closes it at the end unless
 * it is to stay.
 */
class Handler extends TaskListener {
	private final WriteViewerShareHandler shareHandler;
	private final boolean keepDialog;

	Handler(WriteViewerShareHandler shareHandler, boolean keepDialog) {
		this.shareHandler = shareHandler;
		this.keepDialog = keepDialog;
	}

	@Override
	public void onPreExecute() {
		// The dialog is not shown for a finishing activity, whose window may already be going
		// away.
		if (!shareHandler.activity.isFinishing()) {
			shareHandler.mProgressDialog.show();
		}
	}

	@Override
	public void onPostExecute(Object result) {
		close();
	}

	@Override
	public void onCancelled() {
		close();
	}

	private void close() {
		// Both the normal end and cancellation come through here; with keepDialog the dialog stays
		// open, and the isShowing check skips a dialog that is not up.
		if (!keepDialog && shareHandler.mProgressDialog.isShowing()) {
			shareHandler.mProgressDialog.dismiss();
		}
	}
}
