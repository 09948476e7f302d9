/*
 * Creates an empty file in the external cache directory, or in the internal cache when no external
 * one is available, and deletes any file of that name first.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Makes temporary files for the PDF screens, in the application's external cache.
 */
public final class TempFileFactory {
	private TempFileFactory() {
	}

	/** A new, empty file of that name; one left from before is replaced. */
	public static File createFile(Context context, String fileName) throws IOException {
		// getExternalCacheDir returns null when shared storage is not available, and the internal
		// cache is used instead.
		File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
		File file = new File(dir, fileName);
		// By precedence this reads (exists && !delete) || !createNewFile, so a failed delete
		// throws without trying to create.
		if (file.exists() && !file.delete() || !file.createNewFile()) {
			throw new IOException("cannot create " + file);
		}
		return file;
	}
}
