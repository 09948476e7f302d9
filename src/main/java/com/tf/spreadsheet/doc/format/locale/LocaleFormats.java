/*
 * Tells whether a locale reads typed dates day-first, judging by its country and language.
 */
package com.tf.spreadsheet.doc.format.locale;

import java.util.Locale;

/** The date order of locales: whether typed dates put the day before the month. */
public final class LocaleFormats {
	public final boolean dayFirst = isDayFirst(Locale.getDefault());

	public static boolean isDayFirst(Locale l) {
		// Only the US country and the Korean, Japanese and Chinese languages are month-first, so
		// en_GB gives true and en_US gives false.
		return !l.getCountry().equals("US") && !l.getLanguage().equals("ko") && !l.getLanguage().equals("ja")
				&& !l.getLanguage().equals("zh");
	}
}
