/*
 * Defines the error codes as byte constants, and the tables that FormulaErrorCodes uses to turn a
 * code into a position and back.
 */
package com.tf.spreadsheet.doc.formula;

/**
 * The error values of formulas. Codes are the file-format codes; ERROR_INDEX maps a code to its
 * position in ERROR_CODES and FormulaErrorTexts.ERROR_TEXTS (unknown codes map to #VALUE!).
 */
public interface FormulaError {
	byte NULL = 0, DIV0 = 7, VALUE = 15, REF = 23, NAME = 29, NUM = 36, NA = 42;
	byte[] ERROR_CODES = { NULL, DIV0, VALUE, REF, NAME, NUM, NA };
	/**
	 * Indexed by the code itself, so its length, one past NA, bounds the codes that can be looked
	 * up.
	 */
	byte[] ERROR_INDEX = { 0, 2, 2, 2, 2, 2, 2, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3, 2, 2,
			2, 2, 2, 4, 2, 2, 2, 2, 2, 2, 5, 2, 2, 2, 2, 2, 6 };
}
