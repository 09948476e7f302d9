package com.tf.common.font;

import java.io.File;

/**
 * Stand-in for the native font cache (libraries tfexternal and tffont2, which can't be had).
 * The cache is a file that AndroidFontExtracter writes into the font storage folder.
 */
public class AndroidFontManager extends FontManager {
	static final String CACHE_NAME = "fontcache.txt";

	/**
	 * True when the font cache in storagePath is built.
	 */
	public static boolean initialize(String storagePath) {
		return new File(storagePath, CACHE_NAME).isFile();
	}
}
