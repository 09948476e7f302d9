package com.tf.thinkdroid.write.ni.action;

/**
 * Reading the document aloud. The viewer has no action that starts it, so there is never
 * anything to stop.
 */
public class TtsHelper {

	/** Stops reading aloud; false if nothing was being read. */
	public boolean stop() {
		return false;
	}
}
