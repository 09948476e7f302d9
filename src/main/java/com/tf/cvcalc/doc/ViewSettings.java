/*
 * Calculation settings whose locale is fixed to the JVM default at construction; the decimal and
 * list separators are derived from that locale.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.CalcState;

import java.util.Locale;

/** The calculation and input settings of a CV book: the locale and separators of typed input. */
public class ViewSettings extends CalcState {
	public char listSeparator, decimalSeparator;
	public String author;
	public int flags;
	private final Locale locale = Locale.getDefault();

	public ViewSettings() {
		java.text.DecimalFormatSymbols s = java.text.DecimalFormatSymbols.getInstance(locale);
		decimalSeparator = s.getDecimalSeparator();
		// The list separator must differ from the decimal one, so a comma decimal (as in a German
		// locale) gives ';'.
		listSeparator = decimalSeparator == ',' ? ';' : ',';
	}

	public final Locale getFormatLocale() {
		return locale;
	}
}
