/*
 * An AsyncTask that lists one folder. onPreExecute tells the listener on the UI thread,
 * doInBackground asks the provider and filters the result, and onPostExecute hands the list back
 * on the UI thread.
 */
package com.tf.thinkdroid.manager.local.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.tf.thinkdroid.manager.FileListProvider;
import com.tf.thinkdroid.manager.file.FileInfoProvider;
import com.tf.thinkdroid.manager.file.ManagedFile;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Lists a folder through a FileListProvider off the UI thread, keeping the files that the
 * FileInfoProvider shows. A cancelled task tells its listener nothing more.
 */
public class FileListTask extends AsyncTask<ManagedFile, Void, ArrayList> {
	private final Activity activity;
	private final FileListProvider provider;
	private FileInfoProvider fileInfoProvider;
	private FileListTaskListener listener;

	public FileListTask(Activity activity, FileListProvider provider) {
		this.activity = activity;
		this.provider = provider;
	}

	public void setFileInfoProvider(FileInfoProvider fileInfoProvider) {
		this.fileInfoProvider = fileInfoProvider;
	}

	public void setListener(FileListTaskListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		if (listener != null) {
			listener.onListLoading();
		}
	}

	@Override
	protected ArrayList doInBackground(ManagedFile... directories) {
		// Only the first folder passed to execute is listed.
		ArrayList files = provider.listChildren(directories[0]);
		// A null list, as for an unreadable folder, is passed on as it is.
		if (files != null && fileInfoProvider != null) {
			// The iterator's remove drops each hidden file in place without disturbing the walk
			// through the list.
			for (Iterator i = files.iterator(); i.hasNext();) {
				if (!fileInfoProvider.isShown((ManagedFile) i.next())) {
					i.remove();
				}
			}
		}
		return files;
	}

	@Override
	protected void onPostExecute(ArrayList files) {
		// The list is not delivered once the activity is finishing, so a closing screen is not
		// updated.
		if (listener != null && !activity.isFinishing()) {
			listener.onFileListLoaded(files);
		}
	}
}
