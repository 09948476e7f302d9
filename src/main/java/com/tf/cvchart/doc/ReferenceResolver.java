/*
 * Parses chart reference formulas with the book's formula engine and turns the referenced cells
 * into texts or numbers, one entry per cell.
 */
package com.tf.cvchart.doc;

import com.tf.cvchart.doc.exception.ReferenceFunctionException;
import com.tf.spreadsheet.doc.CellValue;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.RangeRegion;
import com.tf.spreadsheet.doc.SheetData;
import com.tf.spreadsheet.doc.Workbook;

import java.util.ArrayList;
import java.util.List;

/** Reads the cells that chart references point to. */
public class ReferenceResolver {
	public final Workbook workbook;

	public ReferenceResolver(Workbook workbook) {
		this.workbook = workbook;
	}

	private List<CellValue> cells(byte[] formula) throws ReferenceFunctionException {
		RangeRegion r = workbook.getFormulaEngine().getParser().parseReference(null, formula, 0);
		// A reference that yields no ranges fails with code 4.
		if (r.getRangeCount() == 0)
			throw new ReferenceFunctionException("no reference", 4);
		// A negative sheetIndex falls back to the first sheet; otherwise getRegionIndex picks the
		// sheet.
		SheetData sheet = workbook.getSheet(r.sheetIndex < 0 ? 0 : r.getRegionIndex(workbook));
		if (sheet == null)
			throw new ReferenceFunctionException("no sheet", 4);
		List<CellValue> out = new ArrayList<CellValue>();
		for (int i = 0; i < r.getRangeCount(); i++) {
			Range2 a = r.getRange(i);
			// Cells are collected range by range, row by row, so A1:B2 gives A1, B1, A2, B2.
			for (int row = a.firstRow; row <= a.lastRow; row++)
				for (int col = a.firstCol; col <= a.lastCol; col++)
					out.add(sheet.getCell(row, col));
		}
		return out;
	}

	/** The texts of the cells; fullPath is how references show, not used for cell texts. */
	public String[] resolveStrings(byte[] formula, boolean fullPath) throws ReferenceFunctionException {
		List<CellValue> c = cells(formula);
		String[] s = new String[c.size()];
		for (int i = 0; i < s.length; i++)
			s[i] = c.get(i).isEmpty() ? "" : new String(c.get(i).getChars(workbook));
		return s;
	}

	/** The numbers of the cells, null for cells without one. */
	public Double[] resolveNumbers(byte[] formula, boolean generate) throws ReferenceFunctionException {
		List<CellValue> c = cells(formula);
		Double[] d = new Double[c.size()];
		for (int i = 0; i < d.length; i++)
			d[i] = c.get(i).isNumber() ? c.get(i).getNumber() : generate ? (Double) (double) (i + 1) : null;
		return d;
	}
}
