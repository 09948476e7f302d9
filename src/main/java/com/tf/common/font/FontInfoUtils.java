/*
 * Answers script questions about a font by testing single bits of its charsets value, one fixed
 * bit per script.
 */
package com.tf.common.font;

/**
 * The scripts a font covers, from its character-set bits (the Windows code page ranges: bit 0
 * Latin 1, 17 Japanese, 18 Simplified Chinese, 19 Korean, 20 Traditional Chinese, 31 symbol).
 */
public final class FontInfoUtils {
	private static boolean has(FontInfo info, int bit) {
		// A null info counts as covering nothing. For example, charsets 1 << 17 makes only
		// isJapanese true, and bit 31 is tested through the sign bit.
		return info != null && (info.charsets & 1 << bit) != 0;
	}

	public static boolean isEnglish(FontInfo info) {
		return has(info, 0);
	}

	public static boolean isJapanese(FontInfo info) {
		return has(info, 17);
	}

	public static boolean isSimplifiedChinese(FontInfo info) {
		return has(info, 18);
	}

	public static boolean isKorean(FontInfo info) {
		return has(info, 19);
	}

	public static boolean isTraditionalChinese(FontInfo info) {
		return has(info, 20);
	}

	public static boolean isSymbol(FontInfo info) {
		return has(info, 31);
	}

	private FontInfoUtils() {
	}
}
