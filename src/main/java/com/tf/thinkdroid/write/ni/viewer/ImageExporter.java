/*
 * Base for a background task that exports page images and turns each finished page into a progress
 * update.
 */
package com.tf.thinkdroid.write.ni.viewer;

import com.tf.thinkdroid.common.concurrent.ListenableAsyncTask;

/**
 * An export of the pages as images; PageImageMaker reports each page made through it.
 */
abstract class ImageExporter extends ListenableAsyncTask {
	final WriteViewerShareHandler handler;

	ImageExporter(WriteViewerShareHandler handler) {
		this.handler = handler;
	}

	/** Called from the background as page of total is made. */
	void onPageMade(int page, int total) {
		// Both numbers go to publishProgress together, so the task's progress handling receives
		// page and total as two values, e.g. 2 and 5.
		publishProgress(page, total);
	}
}
