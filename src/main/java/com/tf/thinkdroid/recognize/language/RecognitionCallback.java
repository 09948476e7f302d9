package com.tf.thinkdroid.recognize.language;

import java.util.List;

/**
 * Told the text that LanguageRecognizer recognized.
 */
public interface RecognitionCallback {

	/**
	 * @param result the best candidate
	 * @param candidates every candidate, best first, or null when the engine gives only one; the
	 *        list is reused by the next result
	 */
	void onResult(String result, List candidates);
}
