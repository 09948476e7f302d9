/*
 * Keeps a static font manager set through setFontManager, and answers font queries with fixed
 * results.
 */
package com.tf.common.font;

/**
 * Holds the font manager that the document renderers ask for fonts.
 */
public abstract class FontManager {
	private static FontManager fontManager;

	public static void setFontManager(FontManager manager) {
		fontManager = manager;
	}

	/**
	 * The character sets of a font come from the native font cache, which is a stand-in here (see
	 * AndroidFontManager), so every font reports none.
	 */
	public static FontInfo getFontInfo(String name) {
		// A new FontInfo is built on each call, so every FontInfoUtils test on the result returns
		// false, whatever the name.
		return new FontInfo(name, 0);
	}

	/** The font of new text on a sheet: a new book's first font. */
	public static String getDefaultFontNameForCalc() {
		return "Arial";
	}
}
