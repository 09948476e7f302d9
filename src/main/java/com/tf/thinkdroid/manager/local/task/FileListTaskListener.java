/*
 * FileListTask calls onListLoading before it lists and onFileListLoaded with the filtered list
 * afterwards.
 */
package com.tf.thinkdroid.manager.local.task;

import java.util.ArrayList;

/**
 * Told when a FileListTask starts and when its listing is ready, both on the UI thread.
 */
public interface FileListTaskListener {

	void onListLoading();

	/** @param fileList the ManagedFile children, or null when the folder can't be read */
	void onFileListLoaded(ArrayList fileList);
}
