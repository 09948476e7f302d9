/*
 * A formula token holding one error as a byte code. Its name and string come from
 * FormulaErrorCodes, and fromText hands back the value FormulaErrorCodes keeps for a parsed code.
 */
package com.tf.spreadsheet.doc.formula;

/** An error value of a formula, such as #DIV/0!. */
public final class ErrorValue implements SpacerToken {
	private final byte code;

	ErrorValue(byte code) {
		this.code = code;
	}

	/** The error named by text, or null. */
	public static ErrorValue fromText(String text) {
		// A negative code from parse means the trimmed text names no error, so null is returned.
		byte code = FormulaErrorCodes.parse(text.trim());
		return code < 0 ? null : FormulaErrorCodes.getErrorValue(code);
	}

	public byte getCode() {
		return code;
	}

	@Override
	public byte getTypeCode() {
		return FormulaErrorCodes.fromCode(code);
	}

	@Override
	public byte getTypeByte() {
		return code;
	}

	@Override
	public String getTypeName() {
		return new String(FormulaErrorCodes.getErrorChars(code));
	}

	@Override
	public int compareTo(Object o) {
		// Errors are ordered by code; against any other object this returns -1.
		return o instanceof ErrorValue ? code - ((ErrorValue) o).code : -1;
	}

	@Override
	public String toString() {
		return getTypeName();
	}
}
