/*
 * Builds raw Comparators over FileListItem rows: rank puts the kind of row first, the chosen order
 * breaks ties within a kind, and the name breaks the rest.
 */
package com.tf.thinkdroid.manager.util;

import com.tf.thinkdroid.manager.FileListItem;
import com.tf.thinkdroid.manager.ParentDirectoryItem;

import java.util.Comparator;

/**
 * Orders the rows of a file list: the "up" row first, then folders, then files, each by name (0),
 * by date, newest first (1), or by size, largest first (2).
 */
public final class FileSortComparators {
	public static final int BY_NAME = 0;
	public static final int BY_DATE = 1;
	public static final int BY_SIZE = 2;

	private FileSortComparators() {
	}

	public static Comparator comparatorFor(final int sortOrder) {
		return new Comparator() {
			public int compare(Object o1, Object o2) {
				FileListItem a = (FileListItem) o1, b = (FileListItem) o2;
				int c = rank(a) - rank(b);
				if (c == 0 && sortOrder == BY_DATE) {
					// Comparing b before a sorts newest first; an unknown order falls back to name
					// alone.
					c = Long.compare(b.lastModified, a.lastModified);
				} else if (c == 0 && sortOrder == BY_SIZE) {
					c = Long.compare(b.size, a.size);
				}
				return c != 0 ? c : String.CASE_INSENSITIVE_ORDER.compare(a.name, b.name);
			}
		};
	}

	private static int rank(FileListItem item) {
		// Rows other than the up row must have a file; folders rank before files whatever the
		// order, even by size.
		return item instanceof ParentDirectoryItem ? 0 : item.file.isDirectory() ? 1 : 2;
	}
}
