/*
 * Exposes an error-like token's code, error byte and name; as a Comparable its implementations can
 * also be ordered.
 */
package com.tf.spreadsheet.doc.formula;

/**
 * A value that stands for an error, such as a reference that no longer exists. TOKEN_INDICES maps
 * a type code to the position of its error in ERROR_CODES and FormulaErrorTexts.ERROR_TEXTS.
 */
public interface SpacerToken extends FormulaError, Comparable {
	byte[] TOKEN_INDICES = { 0, 1, 2, 3, 4, 5, 6 };

	byte getTypeCode();

	/** The error code. */
	byte getTypeByte();

	String getTypeName();
}
