/*
 * Static helpers for file rows: shouldIgnoreClick keeps one shared time of the last accepted tap,
 * and getDetailText builds a row's second line.
 */
package com.tf.thinkdroid.manager;

import android.content.Context;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.text.format.Formatter;

/**
 * Keeps a quick second tap from acting twice, and words the detail line of a file row.
 */
public final class ClickGuard {
	/** Taps within this many milliseconds of the last accepted one are ignored. */
	static final long INTERVAL = 500;
	/**
	 * Starting at -INTERVAL lets the first tap through, since uptimeMillis is never negative.
	 */
	private static long lastClick = -INTERVAL;

	private ClickGuard() {
	}

	/** @return true for a tap too soon after the last accepted one; else accepts this one */
	public static synchronized boolean shouldIgnoreClick() {
		long now = SystemClock.uptimeMillis();
		// An ignored tap does not move lastClick: if a tap is accepted at 1000, a tap at 1300 is
		// ignored and one at 1500 is accepted.
		if (now - lastClick < INTERVAL) {
			return true;
		}
		lastClick = now;
		return false;
	}

	/** Lets the next tap through, as when the screen comes back. */
	public static synchronized void reset() {
		lastClick = -INTERVAL;
	}

	/**
	 * @return the date of a folder, the size and date of a file, or "" for a row with no date such
	 *         as a storage volume
	 */
	public static String getDetailText(Context context, FileListItem item) {
		if (item.lastModified == 0) {
			return "";
		}
		String date = DateUtils.formatDateTime(context, item.lastModified,
				DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_NUMERIC_DATE);
		// A file row reads its size, a comma, then the date; a folder's size is left out.
		return item.file.isDirectory() ? date : Formatter.formatFileSize(context, item.size) + ", " + date;
	}
}
