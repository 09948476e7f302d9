/*
 * Converts between error codes, their positions in the parallel tables, their texts and shared
 * ErrorValue objects. Every lookup of an unknown code, negative codes included, falls back to
 * position 2, the VALUE entry.
 */
package com.tf.spreadsheet.doc.formula;

/** Conversions between error codes, their positions, texts and values. */
public final class FormulaErrorCodes implements FormulaError {
	/**
	 * Holds one cached ErrorValue per position, each made the first time it is asked for.
	 */
	private static final ErrorValue[] VALUES = new ErrorValue[ERROR_CODES.length];

	private static int indexOf(byte code) {
		return code >= 0 && code < ERROR_INDEX.length ? ERROR_INDEX[code] : 2;
	}

	/** The code of the error at position index (the parser's own value). */
	public static byte encode(byte index) {
		return ERROR_CODES[index >= 0 && index < ERROR_CODES.length ? index : 2];
	}

	/** The position of an error code. */
	public static byte fromCode(byte code) {
		return (byte) indexOf(code);
	}

	public static char[] getErrorChars(byte code) {
		return FormulaErrorTexts.ERROR_TEXTS[indexOf(code)];
	}

	/** The shared error value of a code. */
	public static synchronized ErrorValue getErrorValue(byte code) {
		// The method is synchronized, so concurrent first calls for one code create only a single
		// value.
		int i = indexOf(code);
		if (VALUES[i] == null)
			VALUES[i] = new ErrorValue(ERROR_CODES[i]);
		return VALUES[i];
	}

	/** The code named by text such as "#DIV/0!", or -1. */
	public static byte parse(String text) {
		// Case is ignored, so "#n/a" gives NA (42); the -1 returned on no match is never a valid
		// code.
		for (int i = 0; i < ERROR_CODES.length; i++)
			if (text.equalsIgnoreCase(new String(FormulaErrorTexts.ERROR_TEXTS[i])))
				return ERROR_CODES[i];
		return -1;
	}
}
