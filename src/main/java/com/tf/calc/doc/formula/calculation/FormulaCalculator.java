/*
 * Works in two steps on a loaded book: prepare registers every formula cell with the book's calc
 * chain, and calculate then recomputes all of them. calculate only covers cells that prepare has
 * registered.
 */
package com.tf.calc.doc.formula.calculation;

import com.tf.calc.doc.CalcDocument;
import com.tf.calc.doc.FormulaCell;
import com.tf.cvcalc.doc.exception.CircularRefException;
import com.tf.spreadsheet.doc.CellIterator;
import com.tf.spreadsheet.doc.CellValue;
import com.tf.spreadsheet.doc.SheetData;

/** Recalculates every formula of a loaded document. */
public final class FormulaCalculator {
	private final CalcDocument book;

	public FormulaCalculator(CalcDocument book) {
		this.book = book;
	}

	/** Registers every formula cell of the document in its calc chain. */
	public void prepare() {
		for (int s = 0; s < book.getSheetCount(); s++) {
			SheetData sheet = book.getSheet(s);
			// Each sheet is scanned from row 0, column 0 to its last row and maximum column.
			CellIterator it = sheet.createCellIterator((byte) 0x40);
			SheetData.initIterator(it, (byte) 0x40, 0, 0, sheet.getLastRow(), sheet.getMaxColumn());
			while (it.hasNext()) {
				CellValue v = it.next();
				if (v instanceof FormulaCell)
					book.getCalcChain().add((FormulaCell) v);
			}
		}
	}

	public void calculate() throws CircularRefException {
		book.getCalcChain().recalculateAll();
	}
}
