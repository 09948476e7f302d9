package com.tf.common.font;

/**
 * Holds the font manager that the document renderers ask for fonts.
 */
public abstract class FontManager {
	private static FontManager fontManager;

	public static void setFontManager(FontManager manager) {
		fontManager = manager;
	}
}
