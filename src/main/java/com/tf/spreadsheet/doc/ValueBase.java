/*
 * Fixes isNumber to true for every subclass and derives the text from the number alone, without
 * using the book passed to getText.
 */
package com.tf.spreadsheet.doc;

/** A numeric cell value. */
public abstract class ValueBase extends AbstractValue {
	protected ValueBase(Workbook book, short formatIndex) {
		super(book, formatIndex);
	}

	protected ValueBase(ValueBase other) {
		super(other);
	}

	@Override
	public final boolean isNumber() {
		return true;
	}

	@Override
	public final String getText(Workbook book) {
		return com.tf.spreadsheet.doc.formula.FormulaEvaluator.text(getNumber());
	}
}
