/*
 * Compares locales by language, splitting Chinese into simplified and traditional by country.
 */
package com.tf.common.i18n;

import java.util.Locale;

public final class LocaleUtil {

	private LocaleUtil() {
	}

	/**
	 * Whether both locales have the same language; Chinese also needs the same script, told
	 * by the country (Taiwan, Hong Kong and Macau use traditional characters).
	 */
	public static boolean isSameLanguage(Locale a, Locale b) {
		// For example en-US and en-GB match, zh-CN and zh-SG match, zh-CN and zh-TW do not; a bare
		// "zh" counts as simplified.
		return a.getLanguage().equals(b.getLanguage())
				&& (!"zh".equals(a.getLanguage()) || isTraditional(a) == isTraditional(b));
	}

	private static boolean isTraditional(Locale l) {
		return "TW".equals(l.getCountry()) || "HK".equals(l.getCountry()) || "MO".equals(l.getCountry());
	}
}
