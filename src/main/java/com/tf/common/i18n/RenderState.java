/*
 * Turns a locale into a Windows LCID through Apache POI's LocaleID table.
 */
package com.tf.common.i18n;

import java.util.Locale;

import org.apache.poi.util.LocaleID;

public final class RenderState {

	private RenderState() {
	}

	/**
	 * The Windows language id (LCID) of the locale, 1033 (English, US) when it is not known.
	 */
	public static int getLanguageId(Locale locale) {
		LocaleID id = LocaleID.lookupByLanguageTag(locale.toLanguageTag());
		// Only the full tag is looked up, with no fallback to the bare language.
		return id == null ? 1033 : id.getLcid();
	}
}
