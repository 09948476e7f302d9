/*
 * A process-wide stopwatch table: start records the current time under a key, and log prints the
 * time elapsed since then through the debug switch.
 */
package com.tf.base.measure;

import com.tf.base.DebugFlags;

import java.util.HashMap;
import java.util.Map;

/**
 * Elapsed-time marks by key: {@link #start} sets the key's start time, {@link #log} writes the
 * time since then with a label.
 */
public final class PerfMeasure {
	/**
	 * Shared by all threads, so both methods are synchronized. Calling start again on a key
	 * overwrites its start time.
	 */
	private static final Map<String, Long> starts = new HashMap<String, Long>();

	private PerfMeasure() {
	}

	public static synchronized void start(String key) {
		starts.put(key, System.currentTimeMillis());
	}

	public static synchronized void log(String key, String label) {
		Long start = starts.get(key);
		// A key that was never started prints "not started". Nothing is printed at all unless
		// debug output is on.
		DebugFlags.log("PerfMeasure", key + " " + label + ": "
				+ (start == null ? "not started" : (System.currentTimeMillis() - start) + " ms"));
	}
}
