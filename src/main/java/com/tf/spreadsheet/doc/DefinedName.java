/*
 * Keeps the result of getRegion in cachedRange until setFormula drops it.
 */
package com.tf.spreadsheet.doc;

/** A defined name that keeps the ranges parsed from its formula. */
public class DefinedName extends DatabaseName {
	public RangeRegion cachedRange;

	public DefinedName(Workbook book, String name, byte[] formula, int sheetIndex, short options, boolean hidden) {
		super(book, name, formula, sheetIndex, options, hidden);
	}

	@Override
	public void setFormula(byte[] formula) {
		super.setFormula(formula);
		cachedRange = null;
	}

	public final RangeRegion getRange() {
		// A null region is not remembered, so getRange parses again on the next call.
		if (cachedRange == null)
			cachedRange = getRegion();
		return cachedRange;
	}
}
