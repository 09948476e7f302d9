/*
 * Maps locales to Windows ANSI code pages through Apache POI's LocaleID table, and code pages to
 * Java encoding names through CodePageUtil.
 */
package com.tf.common.i18n;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

import org.apache.poi.util.CodePageUtil;
import org.apache.poi.util.LocaleID;

/**
 * Windows code pages and the Java encodings they stand for.
 */
public final class Charsets {

	private Charsets() {
	}

	/**
	 * The ANSI code page of the locale's language, 1252 when it is not known.
	 */
	public static int getCodePage(Locale locale) {
		LocaleID id = LocaleID.lookupByLanguageTag(locale.toLanguageTag());
		if (id == null) {
			// When the full tag is not in the table, the bare language is tried, so a regional
			// variant uses its language's entry.
			id = LocaleID.lookupByLanguageTag(locale.getLanguage());
		}
		return id == null || id.getDefaultCodepage() <= 0 ? 1252 : id.getDefaultCodepage();
	}

	/**
	 * The code page of the current locale.
	 */
	public static int getDefaultCodePage() {
		return getCodePage(LocaleManager.getLocale());
	}

	/**
	 * The Java encoding of the code page, or null when there is none.
	 */
	public static String getEncoding(int codePage) {
		try {
			return CodePageUtil.codepageToEncoding(codePage);
		} catch (UnsupportedEncodingException e) {
			// An unknown code page turns into null instead of an exception.
			return null;
		}
	}
}
