package com.tf.spreadsheet.doc.formula;

/**
 * Which books the sheet references of formula text may name, for a {@link FormulaGenerator}.
 */
public interface XtiParser {
}
