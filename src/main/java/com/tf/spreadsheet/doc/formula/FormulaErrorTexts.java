/*
 * Holds the display text of each error, one char array per entry of FormulaError.ERROR_CODES, for
 * FormulaErrorCodes to look up and parse.
 */
package com.tf.spreadsheet.doc.formula;

/** The texts of the error values, in the order of FormulaError.ERROR_CODES. */
public class FormulaErrorTexts {
	public static final char[][] ERROR_TEXTS = { "#NULL!".toCharArray(), "#DIV/0!".toCharArray(),
			"#VALUE!".toCharArray(), "#REF!".toCharArray(), "#NAME?".toCharArray(), "#NUM!".toCharArray(),
			"#N/A".toCharArray() };
}
