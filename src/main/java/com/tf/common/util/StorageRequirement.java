/*
 * Tells a launch whether it needs room beyond the document, by checking for the internal storage
 * folder.
 */
package com.tf.common.util;

import com.tf.thinkdroid.common.util.FileExtensionUtils;

import java.io.File;

/**
 * Storage that a launch needs beyond the document itself.
 */
public final class StorageRequirement {
	private StorageRequirement() {
	}

	/**
	 * True until the application's internal storage exists: the first launch extracts the font
	 * cache there.
	 */
	public static boolean needsExtraSpace() {
		// A missing path or a plain file both count as absent.
		return !new File(FileExtensionUtils.getInternalStoragePath()).isDirectory();
	}
}
