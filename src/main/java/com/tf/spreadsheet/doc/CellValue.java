/*
 * A mutable cell value: setters replace the value and the format index together, update applies
 * the clear bits, and typed predicates tell which kind the value is.
 */
package com.tf.spreadsheet.doc;

/**
 * A cell's value. Setters take the workbook and the format index the cell gets. update clears:
 * bit 0x2 resets the format index, bit 0x1 turns the value into a blank (or null).
 */
public interface CellValue extends CellRecord, Cloneable {
	/**
	 * The clear bits combine: 3 resets the format index and blanks the value in one call, and 0
	 * clears neither.
	 */
	CellValue update(Workbook book, int clear, short formatIndex, boolean listener);

	void setByteValue(Workbook book, byte value, short formatIndex);

	void setDoubleValue(Workbook book, double value, short formatIndex);

	void setIntValue(Workbook book, int value, short formatIndex);

	void setRefValue(Workbook book, ObjectRef ref, short formatIndex);

	void setBooleanValue(Workbook book, boolean value, short formatIndex);

	/** Formula bytes with a packed result. */
	void setBytesValue(Workbook book, byte[] bytes, long result, short formatIndex);

	/** Formula bytes with a text result. */
	void setStringBytesValue(Workbook book, byte[] bytes, String result, short formatIndex);

	void setIndex(short formatIndex);

	/**
	 * Redeclared from Object, where clone is protected, so callers can clone through the
	 * interface.
	 */
	Object clone();

	String getFormulaText(Workbook book);

	char[] getChars(Workbook book);

	boolean isEmptyString();

	boolean isBlank();

	boolean isText();

	boolean isNumber();

	boolean isBoolean();

	boolean isErrorCode();

	boolean isFormula();
}
