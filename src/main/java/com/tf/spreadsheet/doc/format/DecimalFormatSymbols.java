/*
 * Answers true when the default locale's decimal separator is not '.', such as ',', reading the
 * locale again on every call.
 */
package com.tf.spreadsheet.doc.format;

import java.util.Locale;

/** Whether typed input uses the locale's separators rather than the internal '.' and ','. */
public final class DecimalFormatSymbols {
	public static boolean useCustomSeparators() {
		return java.text.DecimalFormatSymbols.getInstance(Locale.getDefault()).getDecimalSeparator() != '.';
	}
}
