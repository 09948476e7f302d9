/*
 * Maps a character position in a text to the byte offset that position has once the text is
 * encoded in the given character set.
 */
package com.tf.cvcalc.filter;

import java.io.UnsupportedEncodingException;

/** A text in a file's code page, mapping character positions to byte positions. */
public class CVEncodedString {
	private final String text;
	private final String encoding;

	public CVEncodedString(String text, String encoding) {
		this.text = text;
		this.encoding = encoding;
	}

	/** The byte position, in the encoded text, of the character at charIndex. */
	public int toNativePosition(int charIndex) {
		// The index is clamped to 0..length, so -1 gives 0 and an index past the end gives the
		// byte length of the whole text.
		String head = text.substring(0, Math.min(Math.max(charIndex, 0), text.length()));
		try {
			return head.getBytes(encoding).length;
		} catch (UnsupportedEncodingException e) {
			// An unknown character set falls back to the character count.
			return head.length();
		}
	}
}
