/*
 * Asks the media scanner to scan one file by its absolute path, with no MIME type and no
 * completion callback.
 */
package com.tf.thinkdroid.common.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Tells the media store that a file was made, changed or deleted.
 */
public final class MediaScanUtils {

	private MediaScanUtils() {
	}

	public static void scanFile(Context context, File file) {
		MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() }, null, null);
	}
}
