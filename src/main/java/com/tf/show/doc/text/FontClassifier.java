package com.tf.show.doc.text;

/**
 * Tells which font slot of a text a font name belongs to: East Asian fonts by their CJK or Hangul
 * names or a known family, Latin (ASCII) fonts otherwise.
 */
public final class FontClassifier {
	private static final String[] EAST_ASIAN = { "ms gothic", "ms pgothic", "ms ui gothic", "yu gothic", "mincho", "ming",
			"song", "sun", "hei", "kai", "batang", "gulim", "dotum", "gungsuh", "malgun", "meiryo", "yahei", "jhenghei" };

	private FontClassifier() {
	}

	public static boolean isEastAsianFont(String name) {
		if (name == null) {
			return false;
		}
		for (int i = 0; i < name.length(); i++) {
			Character.UnicodeScript s = Character.UnicodeScript.of(name.charAt(i));
			if (s == Character.UnicodeScript.HAN || s == Character.UnicodeScript.HANGUL || s == Character.UnicodeScript.HIRAGANA
					|| s == Character.UnicodeScript.KATAKANA) {
				return true;
			}
		}
		String lower = name.toLowerCase();
		for (int i = 0; i < EAST_ASIAN.length; i++) {
			if (lower.contains(EAST_ASIAN[i])) {
				return true;
			}
		}
		return false;
	}

	public static boolean isAsciiFont(String name) {
		return name != null && !isEastAsianFont(name);
	}
}
