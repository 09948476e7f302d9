/*
 * Thin static wrappers: getLocale returns LocaleManager's current locale and usesAlternateFont
 * forwards to LocaleClassifier, so changing either rule means changing those classes, not this
 * one.
 */
package com.tf.show.util;

import com.tf.common.i18n.LocaleClassifier;
import com.tf.common.i18n.LocaleManager;

import java.util.Locale;

/**
 * The locale that new presentation text takes its language and font from.
 */
public final class LocaleHelper {
	private LocaleHelper() {
	}

	public static Locale getLocale() {
		return LocaleManager.getLocale();
	}

	/** whether the locale's text takes the document's East Asian font */
	public static boolean usesAlternateFont(Locale locale) {
		return LocaleClassifier.needsAlternateLanguage(locale);
	}
}
