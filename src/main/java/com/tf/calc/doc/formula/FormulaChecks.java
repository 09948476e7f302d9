/*
 * Static checks on raw formula byte arrays.
 */
package com.tf.calc.doc.formula;

/** Tests on formula bytes. */
public final class FormulaChecks {
	/** A formula with no tokens, whose value cannot change. */
	public static boolean isTrivialFormula(byte[] code) {
		// Null, fewer than 3 bytes, or the first two bytes read as a little-endian number equal to
		// 0 all count as trivial. For example, {5, 0, ...} reads as 5, so that formula is not
		// trivial.
		return code == null || code.length < 3 || ((code[0] & 0xFF) | (code[1] & 0xFF) << 8) == 0;
	}
}
