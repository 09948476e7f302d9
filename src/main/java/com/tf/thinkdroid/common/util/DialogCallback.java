/*
 * Receives a dialog's answer: onPositive for OK, onNegative for cancel or dismissal.
 */
package com.tf.thinkdroid.common.util;

/**
 * Answers of a dialog that DialogUtils shows.
 */
public interface DialogCallback {
	void onPositive();

	void onNegative();
}
