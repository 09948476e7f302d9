/*
 * A single-method hook: implementers return the FormulaUnparser that the parts use when writing
 * formulas.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.spreadsheet.doc.formula.FormulaUnparser;

/** What gives the parts of an xlsx the text of the formulas they write. */
public interface IFormulaProvider {
	FormulaUnparser getFormulaUnparser();
}
