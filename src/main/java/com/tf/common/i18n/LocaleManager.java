/*
 * Reads the JVM's default locales, one for the interface and one for formats, which differ when
 * the user set a separate format region.
 */
package com.tf.common.i18n;

import java.util.Locale;

/**
 * The locales the application works in.
 */
public final class LocaleManager {

	private LocaleManager() {
	}

	/**
	 * The language of the user interface and of new documents.
	 */
	public static Locale getLocale() {
		return Locale.getDefault();
	}

	/**
	 * The locale of number, date and currency formats.
	 */
	public static Locale getRegionLocale() {
		return Locale.getDefault(Locale.Category.FORMAT);
	}
}
