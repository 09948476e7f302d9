/*
 * Groups locales by language alone into East Asian and other.
 */
package com.tf.common.i18n;

import java.util.Locale;

public final class LocaleClassifier {

	private LocaleClassifier() {
	}

	/**
	 * Whether text in the locale's language is East Asian, so that its Latin runs need an
	 * alternate language.
	 */
	public static boolean needsAlternateLanguage(Locale locale) {
		String l = locale.getLanguage();
		// The country is ignored, so zh-TW and ja-JP both count.
		return l.equals("ko") || l.equals("ja") || l.equals("zh");
	}
}
