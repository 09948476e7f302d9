/*
 * Maps each content uri to a folder under the app's temp directory, and creates that folder only
 * when its path is asked for.
 */
package com.tf.thinkdroid.common.app;

import android.content.Context;

import com.tf.thinkdroid.common.util.FileExtensionUtils;

import java.io.File;

/**
 * The temporary folder that a content uri's document is copied into: one folder for each uri.
 */
class ContentTempStorage {
	private final File directory;

	ContentTempStorage(Context context, String uri) {
		// The folder name is "content" plus the uri's hash in hex, so a hash of 255 gives
		// "contentff"; uris with equal hashes share a folder.
		directory = new File(FileExtensionUtils.getTempDirPath(), "content" + Integer.toHexString(uri.hashCode()));
	}

	/** The folder, made if it is missing. */
	String getDirectoryPath() {
		directory.mkdirs();
		return directory.getAbsolutePath();
	}
}
