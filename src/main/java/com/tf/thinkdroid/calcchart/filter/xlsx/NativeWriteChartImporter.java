/*
 * Lazily made process-wide singleton, created under the class lock on the first newInstance call.
 * Later calls return the same object, and the context argument is not used.
 */
package com.tf.thinkdroid.calcchart.filter.xlsx;

import android.content.Context;

/**
 * Imports the charts of word-processor documents for the word engine. One serves the process,
 * made when the word viewer starts; the word engine stand-in reads no charts.
 */
public class NativeWriteChartImporter {
	private static NativeWriteChartImporter instance;

	public static synchronized NativeWriteChartImporter newInstance(Context context) {
		if (instance == null) {
			instance = new NativeWriteChartImporter();
		}
		return instance;
	}
}
