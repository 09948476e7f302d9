/*
 * Wraps one juniversalchardet UniversalDetector per instance: feed it a sample, which also ends
 * the data, then ask isDone and the charset name.
 */
package com.tf.common.i18n;

import java.io.IOException;
import java.io.InputStream;

import org.mozilla.universalchardet.UniversalDetector;

/**
 * Guesses the character encoding of a text from a sample of its bytes.
 */
public class EncodingDetector {
	private final UniversalDetector detector = new UniversalDetector();

	public void feed(byte[] data) {
		detector.handleData(data, 0, data.length);
		detector.dataEnd();
	}

	/**
	 * Feeds the rest of the stream, leaving it open.
	 */
	public void feed(InputStream in) throws IOException {
		byte[] buf = new byte[4096];
		// Reads 4096 bytes at a time until read gives 0 or less, the end of the stream being -1.
		for (int n; (n = in.read(buf)) > 0;) {
			detector.handleData(buf, 0, n);
		}
		detector.dataEnd();
	}

	/**
	 * Whether the sample settled an encoding.
	 */
	public boolean isDone() {
		return detector.getDetectedCharset() != null;
	}

	public String getDetectedCharsetName() {
		// Null until a charset was settled.
		return detector.getDetectedCharset();
	}
}
