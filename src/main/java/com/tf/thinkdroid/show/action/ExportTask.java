/*
 * Listens to a slide export and keeps the owning ExportAction's progress dialog in step with it.
 * onPreExecute sets the message and maximum and shows the dialog, and onProgressUpdate advances
 * the bar. onPostExecute either shows an error message or hands the output to a share task, whose
 * completion resets and dismisses the dialog. The pre- and post-execute UI work is posted to the
 * activity's handler.
 */
package com.tf.thinkdroid.show.action;

import android.net.Uri;
import android.os.AsyncTask;

import com.tf.thinkdroid.common.concurrent.TaskListener;
import com.tf.thinkdroid.common.util.ShareFileTask;
import com.tf.thinkdroid.show.ShowActivity;

import java.io.File;
import java.util.ArrayList;

public final class ExportTask extends TaskListener {
	
	final ExportAction owner;
	String filePath;
	int format;
	String displayName;
	/**
	 * exportName may be null; it then selects the generic progress message, and for format 16 it
	 * becomes the share task's label.
	 */
	ExportTask(ExportAction owner, int exportFormat, String destPath, String exportName) {
		this.owner = owner;
		format = exportFormat;
		filePath = destPath;
		displayName = exportName;
	}
	public final void onCancelled() {
	}
	public final void onPostExecute(final Object result) {
		final ShowActivity activity = owner.getShowActivity();
		activity.getHandler().post(new Runnable() {

			public void run() {
				// Out-of-memory is checked before the general Throwable case, because it is also a
				// Throwable but has its own message.
				if (result instanceof OutOfMemoryError) {
					activity.showMessage(activity.getString(2131165535));
				} else if (result instanceof Throwable) {
					activity.showMessage(activity.getString(2131165520));
				} else {
					// A format 16 result is a list of URIs, and all of them are shared by one
					// task; every other format shares the single file at filePath.
					if(format == 16) {
						final ArrayList<Uri> fileList = (ArrayList<Uri>) result;
						new ShareFileTask(activity, 4, displayName) {
							@Override
				            protected final void onPostExecute(ArrayList<Uri> uriList) {
				            	super.onPostExecute(uriList);
								owner.progressDialog.setProgress(0);
								owner.progressDialog.dismiss();
				            }
						}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fileList.toArray(new Uri[fileList.size()]));
					}
					else {
						final File exportFile = new File(filePath);
						final Uri exportUri = Uri.fromFile(exportFile);
						String chooserText = exportFile.getName() + " - " + activity.getString(2131165187);
						
						new ShareFileTask(owner.getShowActivity(), 2, chooserText) {
							@Override
				            protected final void onPostExecute(ArrayList<Uri> uriList) {
				            	super.onPostExecute(uriList);
								owner.progressDialog.setProgress(0);
								owner.progressDialog.dismiss();
				            }
						}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, exportUri);
					}
				}
			}
		});
	}
	public final void onPreExecute() {
		final ShowActivity activity = owner.getShowActivity();
		activity.getHandler().post(new Runnable() {

			public void run() {
				final String msg
				= displayName == null ? activity.getString(2131165518)
						: String.format(activity.getString(2131165517), displayName);
				owner.progressDialog.setMessage(msg);
				Integer[] targetPages = owner.getTargetPages();
				// The progress maximum is the number of targeted pages, or the full slide count
				// when the owner returns null; for example, three selected pages give a maximum of
				// 3.
				final int totalCount = targetPages == null
						? activity.getSlideSession().getDocumentRef().holder.getSlideCount()
								: targetPages.length;
				owner.progressDialog.setMax(totalCount);
				owner.progressDialog.setProgress(0);
				owner.progressDialog.show();
			}
		});
	}
	public final void onProgressUpdate(Object[] values) {
		Integer[] progress = (Integer[]) values;
		// The value is the zero-based index of the finished page, so adding one turns it into a
		// count: index 2 shows progress 3.
		owner.progressDialog.setProgress(progress[0].intValue() + 1);
	}
	
}
