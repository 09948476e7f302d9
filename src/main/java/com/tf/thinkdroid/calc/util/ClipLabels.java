/*
 * Returns the fixed label calc, so callers can match clips against it.
 */
package com.tf.thinkdroid.calc.util;

/**
 * The label of the clips that the spreadsheet puts on the clipboard or drags.
 */
public final class ClipLabels {
	private ClipLabels() {
	}

	public static String get() {
		return "calc";
	}
}
