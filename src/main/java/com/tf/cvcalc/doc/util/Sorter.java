/*
 * Sorts a range in place. It first copies the cells into a two-dimensional array, one line per row
 * when topDown and per column otherwise. It then sorts an array of line positions using the keys
 * in the order they were added, and finally writes every cell back at its new place. Lines that
 * tie on all keys keep their original order. Formulas that change position are shifted by how far
 * their line moved.
 */
package com.tf.cvcalc.doc.util;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.exception.NonSortableException;
import com.tf.spreadsheet.doc.CellValue;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.Workbook;
import com.tf.spreadsheet.doc.formula.FormulaShifter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts the rows of a range (or its columns) by keys. Numbers come before text, text before
 * booleans and booleans before errors; empty cells go last in either direction. Formulas that
 * move keep referring to the same relative cells.
 */
public class Sorter {
	protected final CVSheet sheet;
	/**
	 * Texts listed here sort by their position in the list, ahead of unlisted ones; null turns
	 * this off.
	 */
	protected final String[] customOrder;
	protected final boolean topDown, matchCase;
	/**
	 * Earlier keys take priority; later keys only break ties.
	 */
	private final List<SortKey> keys = new ArrayList<SortKey>();

	public Sorter(CVSheet sheet, String[] customOrder, boolean topDown, boolean matchCase) {
		this.sheet = sheet;
		this.customOrder = customOrder;
		this.topDown = topDown;
		this.matchCase = matchCase;
	}

	public final void addKey(SortKey key) {
		keys.add(key);
	}

	private int rank(CellValue v) {
		// The rank sets the order between kinds of value; empty and blank cells share the last
		// rank, 4.
		return v.isEmpty() || v.isBlank() ? 4 : v.isNumber() ? 0 : v.isText() ? 1 : v.isBoolean() ? 2 : 3;
	}

	private int compare(CellValue a, CellValue b, Workbook book) {
		int ra = rank(a), rb = rank(b);
		// Values of different kinds compare by rank, so a number (0) comes before text (1); two
		// empties compare as equal.
		if (ra != rb || ra == 4)
			return ra - rb;
		if (ra == 0)
			return Double.compare(a.getNumber(), b.getNumber());
		if (ra == 2)
			return Boolean.compare(a.getBooleanValue(), b.getBooleanValue());
		if (ra == 3)
			return a.getErrorCode() - b.getErrorCode();
		String x = a.getText(book), y = b.getText(book);
		if (customOrder != null) {
			int i = Arrays.asList(customOrder).indexOf(x), j = Arrays.asList(customOrder).indexOf(y);
			if (i >= 0 || j >= 0)
				return (i < 0 ? Integer.MAX_VALUE : i) - (j < 0 ? Integer.MAX_VALUE : j);
		}
		return matchCase ? x.compareTo(y) : x.compareToIgnoreCase(y);
	}

	/** Sorts the range; a merged area cutting through it makes it unsortable. */
	public void sort(Range2 range) throws NonSortableException {
		// Moving lines would break apart any multi-cell merged area inside the range.
		for (Range2 m : sheet.getMergedRanges().getRangesWithin(range))
			if (!m.isSingleCell())
				throw new NonSortableException("INVALID_MERGED_CELL");
		// A merged area found for the range is also refused when the range does not wholly contain
		// it.
		if (sheet.getMergedRanges().findMergedRange(range) != null
				&& !range.containsRange(sheet.getMergedRanges().findMergedRange(range)))
			throw new NonSortableException("INVALID_MERGED_CELL");
		final Workbook book = sheet.getWorkbook();
		int lines = topDown ? range.getRowCount() : range.getColCount();
		int width = topDown ? range.getColCount() : range.getRowCount();
		// The full copy is needed because writing back overwrites cells that later lines still
		// have to read.
		final CellValue[][] cells = new CellValue[lines][width];
		Integer[] order = new Integer[lines];
		for (int i = 0; i < lines; i++) {
			order[i] = i;
			for (int j = 0; j < width; j++)
				cells[i][j] = topDown ? sheet.getCell(range.firstRow + i, range.firstCol + j)
						: sheet.getCell(range.firstRow + j, range.firstCol + i);
		}
		// Key indexes are sheet positions. Subtracting base turns them into offsets within a line,
		// so key column 4 on a range starting at column 2 reads offset 2.
		final int base = topDown ? range.firstCol : range.firstRow;
		Arrays.sort(order, new Comparator<Integer>() {
			@Override
			public int compare(Integer p, Integer q) {
				for (SortKey k : keys) {
					CellValue a = cells[p][k.index - base], b = cells[q][k.index - base];
					int c = Sorter.this.compare(a, b, book);
					// A comparison that involves an empty cell is returned before the direction is
					// applied, so empties stay last even for descending keys.
					if ((rank(a) == 4 || rank(b) == 4) && c != 0)
						return c;
					if (c != 0)
						return k.ascending ? c : -c;
				}
				// The final tie-breaker on original position keeps equal lines in their original
				// order.
				return p - q;
			}
		});
		for (int i = 0; i < lines; i++)
			for (int j = 0; j < width; j++) {
				CellValue v = cells[order[i]][j];
				int row = topDown ? range.firstRow + i : range.firstRow + j;
				int col = topDown ? range.firstCol + j : range.firstCol + i;
				// How far this line moved: a line taken from offset 3 and written at offset 0
				// gives -3.
				int move = i - order[i];
				if (v instanceof com.tf.calc.doc.FormulaCell && move != 0) {
					com.tf.calc.doc.FormulaCell f = (com.tf.calc.doc.FormulaCell) v;
					// The shift goes into one of two argument positions of adjustFormula depending
					// on topDown; the cell is then given its new row and column.
					if (f.getBytes() != null)
						FormulaShifter.adjustFormula(book, f.getBytes(), 0, 0, topDown ? 0 : move, topDown ? move : 0, false);
					f.setRow(row);
					f.setCol(col);
				}
				// Empty values are written back as null.
				sheet.setCellValue(row, col, v.isEmpty() ? null : v);
			}
	}
}
