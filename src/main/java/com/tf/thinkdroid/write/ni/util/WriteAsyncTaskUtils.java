package com.tf.thinkdroid.write.ni.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * Runs a job off the main thread, with a progress dialog when a message is given, and then a
 * follow-up on the main thread.
 */
public class WriteAsyncTaskUtils {

	public static void doAsyncTaskJob(final Activity activity, final String message, final Runnable job, final Runnable then) {
		new AsyncTask<Object, Object, Object>() {
			ProgressDialog dialog;

			@Override
			protected void onPreExecute() {
				if (message != null) {
					dialog = ProgressDialog.show(activity, "", message, true);
				}
			}

			@Override
			protected Object doInBackground(Object... params) {
				job.run();
				return null;
			}

			@Override
			protected void onPostExecute(Object result) {
				if (dialog != null) {
					dialog.dismiss();
				}
				if (then != null && !activity.isFinishing()) {
					then.run();
				}
			}
		}.execute();
	}
}
