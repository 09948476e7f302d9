/*
 * A FileInfoProvider that judges by name alone, never by file attributes; for example, .nomedia is
 * hidden and notes.txt is shown.
 */
package com.tf.thinkdroid.manager.util;

import android.app.Activity;

import com.tf.thinkdroid.manager.file.FileInfoProvider;
import com.tf.thinkdroid.manager.file.ManagedFile;

/**
 * Shows every file but the hidden ones, whose names start with a dot.
 */
public class DefaultFileInfoProvider implements FileInfoProvider {

	public DefaultFileInfoProvider(Activity activity) {
	}

	public boolean isShown(ManagedFile file) {
		return !file.getName().startsWith(".");
	}
}
