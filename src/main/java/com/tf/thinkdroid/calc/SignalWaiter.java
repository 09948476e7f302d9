package com.tf.thinkdroid.calc;

import android.util.Log;

/**
 * Waits until the flag {@link #done} is set, then clears it.
 */
public final class SignalWaiter {
	/**
	 * Set when the awaited work is completed.
	 */
	static boolean done;

	/**
	 * Polls done every 100 ms while holding thread's lock. The flag is then cleared, so each
	 * signal releases one wait.
	 */
	public static void waitForSignal(Thread thread) {
		synchronized (thread) {
			while (!done) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					Log.d("Calcdroid", e.getMessage(), e);
				}
			}
			done = false;
		}
	}
}
