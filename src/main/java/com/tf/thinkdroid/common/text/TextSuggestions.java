/*
 * Reads the user's words from shared preferences on every call and keeps the default words in a
 * fixed array.
 */
package com.tf.thinkdroid.common.text;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * The words that text input suggests: the user's own, kept in the shared preferences
 * "text_suggestions", and the default words.
 */
public final class TextSuggestions {
	private static final String[] DEFAULT_WORDS = { "the", "and", "of", "to", "in", "is", "for", "on", "with", "that" };

	private TextSuggestions() {
	}

	public static Set getUserWords(Context context) {
		// The words are copied into a new set because the set that getStringSet returns must not
		// be changed; a missing key gives an empty set.
		return new HashSet(context.getSharedPreferences("text_suggestions", Context.MODE_PRIVATE)
				.getStringSet("user_words", new HashSet()));
	}

	public static String[] getDefaultWords() {
		// A clone, so a caller that changes the array leaves the defaults intact.
		return DEFAULT_WORDS.clone();
	}
}
