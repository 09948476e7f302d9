/*
 * Every step is an empty method rather than an abstract one, so a listener that overrides nothing
 * does nothing when added.
 */
package com.tf.thinkdroid.common.concurrent;

/**
 * Follows a ListenableAsyncTask: each method is called on the main thread at the matching step of
 * the task. Subclasses override the steps they need.
 */
public abstract class TaskListener {

	public void onPreExecute() {
	}

	public void onProgressUpdate(Object[] values) {
	}

	public void onPostExecute(Object result) {
	}

	public void onCancelled() {
	}
}
