/*
 * Looks a locale's toString up in LOCALES and returns the CODES entry at the same index, so the
 * two arrays must stay aligned.
 */
package com.tf.spreadsheet.doc.format;

import java.util.Locale;

/** Windows language identifiers of locales. */
public final class LocaleCodes {
	private static final String[] LOCALES = { "en_US", "ko_KR", "ja_JP", "zh_CN", "zh_TW", "de_DE", "fr_FR",
			"it_IT", "es_ES", "pt_BR", "en_GB", "en_AU", "es_MX", "is_IS" };
	private static final short[] CODES = { 0x409, 0x412, 0x411, 0x804, 0x404, 0x407, 0x40C, 0x410, 0x40A, 0x416,
			0x809, 0xC09, 0x80A, 0x40F };

	/** The identifier of a locale, 0x409 (US English) when unknown. */
	public static short toCode(Locale locale) {
		// Matching is exact, so en or en_US_POSIX finds nothing; null becomes the empty name and
		// also falls back.
		String name = locale == null ? "" : locale.toString();
		for (int i = 0; i < LOCALES.length; i++)
			if (LOCALES[i].equals(name))
				return CODES[i];
		return 0x409;
	}
}
