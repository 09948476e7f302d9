/*
 * Hands a list of file uris to MediaScannerConnection and calls the listener once, after the last
 * path is scanned. The countdown lives in the anonymous scan listener, so each scanFiles call
 * keeps its own count. An empty list calls the listener at once without scanning.
 */
package com.tf.thinkdroid.common.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.List;

/**
 * Adds files to the media store and tells its listener once all of them are scanned.
 */
public class MediaFileScanner {

	private final Context context;

	private final OnMediaScanCompletedListener listener;

	public MediaFileScanner(Context context, OnMediaScanCompletedListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void scanFiles(List<Uri> files) {
		final String[] paths = new String[files.size()];
		for (int i = 0; i < paths.length; i++)
			paths[i] = files.get(i).getPath();
		if (paths.length == 0) {
			listener.onMediaScanCompletedListener();
			return;
		}
		MediaScannerConnection.scanFile(context, paths, null, new MediaScannerConnection.OnScanCompletedListener() {
			// Counts down once per scanned path, and the listener fires at zero.
			private int left = paths.length;

			// Synchronized so that two callbacks cannot both decrement at once and miss or repeat
			// the zero.
			public synchronized void onScanCompleted(String path, Uri uri) {
				if (--left == 0)
					listener.onMediaScanCompletedListener();
			}
		});
	}
}
