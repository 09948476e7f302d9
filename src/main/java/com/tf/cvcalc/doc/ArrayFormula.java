/*
 * Holds one array formula's target range, encoded formula and flags in mutable public fields.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.Range2;

/** An array formula: the range it fills and its formula bytes. */
public class ArrayFormula {
	public Range2 range;
	public byte[] formula;
	public int flags;

	public ArrayFormula(Range2 range, byte[] formula) {
		this.range = range;
		this.formula = formula;
	}
}
