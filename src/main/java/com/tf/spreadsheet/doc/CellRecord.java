/*
 * Read-side contract of a cell: each value kind answers the type-specific getters. The default
 * methods make a cell non-empty, with no inline text and no format flags, unless an implementation
 * overrides them.
 */
package com.tf.spreadsheet.doc;

/**
 * What a sheet reads from a cell. Type codes: 0 blank, 2 text, 3 boolean, 4 error, 17 integer,
 * 33 number, -1 empty string. An empty cell (no value) answers isEmpty.
 */
public interface CellRecord {
	short getTypeCode();

	/**
	 * Only an implementation that overrides this can report a cell as empty.
	 */
	default boolean isEmpty() {
		return false;
	}

	short getFormatIndex();

	/** Whether the text is held by the cell rather than by the shared-string table. */
	default boolean hasInlineText() {
		return false;
	}

	String getText(Workbook book);

	/** The shared-string index of a text cell, -1 for other cells. */
	int getInt();

	double getNumber();

	boolean getBooleanValue();

	byte getErrorCode();

	/** The value as Double, String, Boolean or an error value, or null. */
	Object getValue(Workbook book);

	String getDisplayText(Workbook book, boolean raw);

	/** A value carries no format of its own; these format flags belong to formula parents. */
	default boolean isLocked() {
		return false;
	}

	default boolean isRotated() {
		return false;
	}

	default boolean hasBorder() {
		return false;
	}

	default boolean isOverflow() {
		return false;
	}

	default boolean isQuoted() {
		return false;
	}
}
