/*
 * Data of one list row, read by ClickGuard for its detail line and by FileSortComparators for its
 * order.
 */
package com.tf.thinkdroid.manager;

import com.tf.thinkdroid.manager.file.ManagedFile;

/**
 * One row of the file list: the file and how the row shows it. An iconResId of -1 keeps the
 * row's image; a nameResId other than 0 replaces the name.
 */
public class FileListItem {
	public ManagedFile file;
	public int iconResId = -1;
	public int nameResId;
	public String name;
	public long size;
	public long lastModified;
}
