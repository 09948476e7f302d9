/*
 * Supplies the fixed words that the evaluator and the unparser use for the two boolean values.
 */
package com.tf.spreadsheet.doc.formula;

/** The words for the boolean values. */
public final class BooleanText {
	public static String getTrueText() {
		return "TRUE";
	}

	public static String getFalseText() {
		return "FALSE";
	}
}
