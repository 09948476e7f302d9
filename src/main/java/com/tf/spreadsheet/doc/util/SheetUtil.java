/*
 * Turns a search pattern into a regular expression and matches it against the whole text.
 */
package com.tf.spreadsheet.doc.util;

/** Text matching for search: '*' matches any text, '?' one character, '~' escapes them. */
public final class SheetUtil {
	public static boolean matchesWildcard(String text, String pattern, boolean ignoreCase) {
		// (?s) lets '*' and '?' match line breaks, and (?i) folds case for ASCII letters only,
		// since the u flag is not given.
		StringBuilder re = new StringBuilder(ignoreCase ? "(?is)" : "(?s)");
		for (int i = 0; i < pattern.length(); i++) {
			char c = pattern.charAt(i);
			// A '~' at the very end has nothing to escape and is matched literally: "a~*" matches
			// only "a*", and "a~" only "a~".
			if (c == '~' && i + 1 < pattern.length())
				re.append(java.util.regex.Pattern.quote(String.valueOf(pattern.charAt(++i))));
			else if (c == '*')
				re.append(".*");
			else if (c == '?')
				re.append('.');
			else
				re.append(java.util.regex.Pattern.quote(String.valueOf(c)));
		}
		return text.matches(re.toString());
	}
}
