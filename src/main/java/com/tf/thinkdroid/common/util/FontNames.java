/*
 * Cleans and combines font name lists and maps a name to a generic family. normalize and merge
 * keep the order of first occurrence through a LinkedHashSet, sort works on a copy, and getFamily
 * tests substrings of the lower-cased name.
 */
package com.tf.thinkdroid.common.util;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Locale;

/**
 * Lists of font names: cleaned, sorted, merged, and each name's generic family.
 */
public final class FontNames {

	/**
	 * @return the names trimmed, without empty ones and repeats, in their order; none for null.
	 */
	public static String[] normalize(String[] names) {
		// Insertion order keeps each name at its first position: {" Arial", "Arial", ""} gives
		// {"Arial"}.
		LinkedHashSet<String> set = new LinkedHashSet<String>();
		if (names != null)
			for (String name : names)
				if (name != null && name.trim().length() > 0)
					set.add(name.trim());
		return set.toArray(new String[set.size()]);
	}

	/**
	 * @return a copy sorted alphabetically, ignoring case.
	 */
	public static String[] sort(String[] names) {
		// Cloning leaves the caller's array in its original order.
		String[] sorted = names.clone();
		Arrays.sort(sorted, String.CASE_INSENSITIVE_ORDER);
		return sorted;
	}

	/**
	 * @return the first names, then those of the second that the first lacks.
	 */
	public static String[] merge(String[] first, String[] second) {
		// Only exact duplicates collapse, so "Arial" and "arial" are both kept.
		LinkedHashSet<String> set = new LinkedHashSet<String>();
		if (first != null)
			set.addAll(Arrays.asList(first));
		if (second != null)
			set.addAll(Arrays.asList(second));
		return set.toArray(new String[set.size()]);
	}

	/**
	 * @return "monospace" for typewriter fonts, "serif" for fonts with serifs, else "sans-serif".
	 */
	public static String getFamily(String name) {
		// Locale.ROOT makes lower-casing give the same result in every locale, so the Turkish
		// dotless i causes no mismatch.
		String n = name.toLowerCase(Locale.ROOT);
		// Tested first, so "Courier New" is monospace before any serif rule sees it.
		if (n.contains("mono") || n.contains("courier") || n.contains("consolas"))
			return "monospace";
		// "serif" counts only without "sans", so "Sans Serif" falls through to sans-serif. The
		// other words are plain substrings and match anywhere in the name.
		if ((n.contains("serif") && !n.contains("sans")) || n.contains("times") || n.contains("georgia")
				|| n.contains("garamond") || n.contains("cambria") || n.contains("batang") || n.contains("mincho")
				|| n.contains("myungjo") || n.contains("song"))
			return "serif";
		return "sans-serif";
	}
}
