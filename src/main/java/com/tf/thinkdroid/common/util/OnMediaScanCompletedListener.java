/*
 * Called by a MediaFileScanner once per scanFiles call, when every path is scanned.
 */
package com.tf.thinkdroid.common.util;

/**
 * Told when a MediaFileScanner has scanned all its files.
 */
public interface OnMediaScanCompletedListener {

	void onMediaScanCompletedListener();
}
