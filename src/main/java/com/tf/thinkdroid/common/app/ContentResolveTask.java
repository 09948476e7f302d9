/*
 * Runs the launcher's content copy on a background thread while a progress dialog is shown. On the
 * main thread it then either opens the launcher's current intent or shows the launcher's
 * alertDialog with the could-not-open message. The launcher's alertDialog must exist before the
 * task finishes.
 */
package com.tf.thinkdroid.common.app;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;

import com.tf.thinkdroid.R;

/**
 * Copies the launcher's content uri to a local file off the main thread (params: read granted,
 * from the media store), then hands the retargeted intent on.
 */
class ContentResolveTask extends AsyncTask<Boolean, Void, Boolean> {
	private final TFLauncherActivity launcher;
	private final ProgressDialog progressDialog;
	private final Handler handler;

	ContentResolveTask(TFLauncherActivity launcher, ProgressDialog progressDialog, Handler handler) {
		this.launcher = launcher;
		this.progressDialog = progressDialog;
		this.handler = handler;
	}

	@Override
	protected void onPreExecute() {
		progressDialog.show();
	}

	@Override
	protected Boolean doInBackground(Boolean... params) {
		// params needs at least two values; with fewer, the background thread throws
		// ArrayIndexOutOfBoundsException.
		return launcher.resolveContentIntent(params[0], params[1]);
	}

	@Override
	protected void onPostExecute(final Boolean resolved) {
		progressDialog.dismiss();
		handler.post(new Runnable() {
			public void run() {
				if (resolved) {
					// openIntent receives the activity's current intent, the one
					// resolveContentIntent worked on.
					launcher.openIntent(launcher.getIntent());
				} else {
					launcher.alertDialog.setMessage(String.format(
							launcher.getString(R.string.tf_common_attention_could_not_open_file), ""));
					launcher.alertDialog.show();
				}
			}
		});
	}
}
