/*
 * Gives the Java encoding name for a language or the current locale, going from language to code
 * page to encoding through Charsets.
 */
package com.tf.common.i18n;

import java.util.Locale;

/**
 * The encoding that text files of a language use by default, e.g. ms949 for Korean.
 */
public final class DefaultEncoding {
	private final String name;

	private DefaultEncoding(String name) {
		this.name = name;
	}

	public static DefaultEncoding getInstance(String language) {
		// The name is null when Charsets knows no Java encoding for the code page.
		return new DefaultEncoding(Charsets.getEncoding(Charsets.getCodePage(new Locale(language))));
	}

	public String getName() {
		return name;
	}

	/**
	 * The default encoding of the current locale.
	 */
	public static String getDefaultEncoding() {
		return Charsets.getEncoding(Charsets.getDefaultCodePage());
	}
}
