package com.tf.thinkdroid.write.ni.action;

import android.speech.tts.TextToSpeech;

/**
 * Reads text aloud; stop() ends the reading.
 */
public class TtsHelper {
	private TextToSpeech speech;

	/** Stops reading aloud; false if nothing was being read. */
	public boolean stop() {
		if (speech == null || !speech.isSpeaking()) {
			return false;
		}
		speech.stop();
		return true;
	}
}
