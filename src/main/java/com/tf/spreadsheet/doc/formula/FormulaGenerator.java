/*
 * Turns formula text into stored formula bytes by handing it to a SimpleFormulaParser; context is
 * the parser of the workbook's formula engine.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.Workbook;

import java.util.Locale;

/**
 * Makes formula bytes of formula text as a file stores it (A1 references, ',' between arguments,
 * '.' in numbers), through the book's parser, which is its context.
 */
public class FormulaGenerator {
	public final SimpleFormulaParser context;

	public FormulaGenerator(Workbook book, XtiParser xti, boolean r1c1, Locale locale) {
		this.context = book.getFormulaEngine().getParser();
	}

	/** The bytes of the text at a cell of a sheet; type 100 is a cell's formula, 105 a name's. */
	public byte[] generate(String text, int sheetIndex, int row, int col, SimpleFormulaParser parser, boolean array,
			byte type) throws FormulaException {
		// Only type 100 reaches the parser as true; every other type, 105 included, is passed as
		// false.
		return parser.parse(text, sheetIndex, type == 100);
	}
}
