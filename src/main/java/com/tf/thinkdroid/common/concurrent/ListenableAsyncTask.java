/*
 * Forwards each main-thread AsyncTask callback to every registered listener, in the order the
 * listeners were added. Subclasses supply doInBackground. Listeners should be added before
 * execute, because each step reads the list at the moment it runs.
 */
package com.tf.thinkdroid.common.concurrent;

import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * A background task whose steps are passed on to the TaskListeners added to it.
 */
public abstract class ListenableAsyncTask extends AsyncTask<Object, Object, Object> {

	private final ArrayList<TaskListener> listeners = new ArrayList<TaskListener>();

	public void addListener(TaskListener listener) {
		listeners.add(listener);
	}

	@Override
	protected void onPreExecute() {
		for (TaskListener l : listeners)
			l.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		for (TaskListener l : listeners)
			l.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(Object result) {
		for (TaskListener l : listeners)
			l.onPostExecute(result);
	}

	/**
	 * Only the no-argument cancel callback is forwarded, so listeners receive no partial result.
	 */
	@Override
	protected void onCancelled() {
		for (TaskListener l : listeners)
			l.onCancelled();
	}
}
