/*
 * Carries the FormulaStream that FormulaToken.emit writes a parsed formula's tokens into.
 */
package com.tf.spreadsheet.doc.formula;

/** Where the tokens of a parsed formula are written. */
public final class EmitContext {
	public final FormulaStream stream;

	public EmitContext(FormulaStream stream) {
		this.stream = stream;
	}
}
