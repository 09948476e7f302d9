/*
 * Reports an undefined label by carrying the label as the message, with -1 for both text positions
 * and no cause.
 */
package com.tf.spreadsheet.doc.formula;

/** Thrown when a formula refers to a label (a name) that is not defined; the cell keeps its value. */
public class LabelFormulaException extends FormulaException {
	public LabelFormulaException(String label) {
		super(label, -1, -1, null);
	}
}
