/*
 * Keeps a dependency index of formula cells: for each registered cell, the region its formula
 * reads, parsed from its bytes. A change marks the formulas that read the changed cells, then
 * those reading them, as dirty. compute then runs a depth-first pass that computes each dirty
 * formula after the dirty formulas it reads. A formula met again on its own path raises
 * CircularRefException. Chart series are recalculated after a pass that succeeds.
 */
package com.tf.calc.doc.formula.calculation;

import com.tf.calc.doc.CalcChartSeries;
import com.tf.calc.doc.CalcDocument;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.doc.CalcSheet2;
import com.tf.calc.doc.FormulaCell;
import com.tf.cvcalc.doc.exception.CircularRefException;
import com.tf.spreadsheet.doc.Messages;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.RangeRegion;
import com.tf.spreadsheet.doc.SheetRange;
import com.tf.spreadsheet.doc.SheetRecalc;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The formulas of a document with the cells each one reads. When cells change ("cellContent"
 * events, or recalculate), the formulas reading them, directly or through other formulas, are
 * computed again, each after the formulas it reads; a formula that reads itself is circular.
 */
public class CalcChain implements PropertyChangeListener {
	private final CalcDocument book;
	/**
	 * Cells are compared by identity everywhere in this class, not by equals().
	 */
	private final List<FormulaCell> cells = new ArrayList<FormulaCell>();
	/**
	 * The region each registered formula reads. It is filled in add() and sheetAdded(), and every
	 * cell in cells has an entry.
	 */
	private final Map<FormulaCell, RangeRegion> reads = new IdentityHashMap<FormulaCell, RangeRegion>();
	/**
	 * Formulas waiting to be computed. compute empties this set, even when it fails.
	 */
	private final Set<FormulaCell> dirty = Collections.newSetFromMap(new IdentityHashMap<FormulaCell, Boolean>());
	private final List<CalcChartSeries> series = new ArrayList<CalcChartSeries>();

	public CalcChain(CalcDocument book) {
		this.book = book;
	}

	public final void add(FormulaCell f) {
		// Removing first means that re-adding a cell never duplicates it and always re-parses its
		// references.
		remove(f);
		cells.add(f);
		reads.put(f, book.getFormulaEngine().getParser().parseReference(null, f.getBytes(), f.getSheetIndex()));
	}

	public final void remove(FormulaCell f) {
		// Runs backwards so that removing an element does not skip the one after it.
		for (int i = cells.size() - 1; i >= 0; i--)
			if (cells.get(i) == f)
				cells.remove(i);
		reads.remove(f);
		dirty.remove(f);
	}

	public final void addSeries(CalcChartSeries s) {
		series.add(s);
	}

	public final void removeSeries(CalcChartSeries s) {
		series.remove(s);
	}

	/** Marks the formulas reading the region that is about to change. */
	public final void setSelection(SheetRecalc region) {
		invalidate(region);
	}

	/** Registers the formula cells of a range again, after they were replaced. */
	public final void resetRange(CalcSheet2 sheet, Range2 range) {
		int index = sheet.getSheetIndex();
		for (int i = cells.size() - 1; i >= 0; i--) {
			FormulaCell f = cells.get(i);
			// First drops every registered formula located inside the range on this sheet.
			if (f.getSheetIndex() == index && range.containsPoint(f.getIndex(), f.getFlags()))
				remove(f);
		}
		// Then re-registers the formula cells now present. The scan is clamped to the sheet's last
		// row and maximum column: rows 0–1000 on a sheet whose last row is 20 scan only 0–20.
		for (int r = range.getFirstRow(); r <= Math.min(range.getLastRow(), sheet.getLastRow()); r++)
			for (int c = range.getFirstCol(); c <= Math.min(range.getLastCol(), sheet.getMaxColumn()); c++)
				if (sheet.getCell(r, c) instanceof FormulaCell)
					add((FormulaCell) sheet.getCell(r, c));
	}

	/** The sheet index of a region: its extern-sheet entry, or the active sheet without one. */
	private int sheetOf(RangeRegion region) {
		// A negative sheetIndex stands for the active sheet.
		return region.sheetIndex < 0 ? book.getActiveSheetIndex() : region.getRegionIndex(book);
	}

	private static boolean reads(RangeRegion r, int sheet, int row, int col) {
		for (int i = 0; i < r.getRangeCount(); i++) {
			SheetRange a = (SheetRange) r.getRange(i);
			// A range reads the cell if the sheet lies within its fromSheet–toSheet span and the
			// point lies within its rows and columns.
			if (sheet >= a.fromSheet && sheet <= a.toSheet && a.containsPoint(row, col))
				return true;
		}
		return false;
	}

	private boolean readsRange(FormulaCell f, int sheet, Range2 range) {
		RangeRegion r = reads.get(f);
		for (int i = 0; i < r.getRangeCount(); i++) {
			SheetRange a = (SheetRange) r.getRange(i);
			// Like reads(), but tests overlap with a whole range rather than one cell.
			if (sheet >= a.fromSheet && sheet <= a.toSheet && a.overlapsRange(range))
				return true;
		}
		return false;
	}

	/** Marks the formulas reading cells of the region, and those reading them, to be computed. */
	public final void invalidate(SheetRecalc region) {
		int sheet = sheetOf(region);
		List<FormulaCell> work = new ArrayList<FormulaCell>();
		// Seeds the work list with formulas whose reads overlap any changed range. dirty.add()
		// returns false for a formula that is already dirty, so it is not queued twice.
		for (FormulaCell f : cells)
			for (int i = 0; i < region.getRangeCount(); i++)
				if (readsRange(f, sheet, region.getRange(i)) && dirty.add(f)) {
					work.add(f);
					break;
				}
		// Spreads the marks through the formulas: a formula reading a dirty formula's cell becomes
		// dirty too. For example, if A1 changes with B1 = A1 and C1 = B1, B1 is seeded and C1 is
		// added from B1.
		while (!work.isEmpty()) {
			FormulaCell g = work.remove(work.size() - 1);
			for (FormulaCell f : cells)
				if (!dirty.contains(f) && reads(reads.get(f), g.getSheetIndex(), g.getIndex(), g.getFlags())) {
					dirty.add(f);
					work.add(f);
				}
		}
	}

	/** Computes the formulas of the region and every formula that reads its cells. */
	public final void recalculate(SheetRecalc region) throws CircularRefException {
		int sheet = sheetOf(region);
		// Formulas located in the changed region are marked as well, so a formula that was itself
		// re-entered is computed.
		for (FormulaCell f : cells)
			if (f.getSheetIndex() == sheet)
				for (int i = 0; i < region.getRangeCount(); i++)
					if (region.getRange(i).containsPoint(f.getIndex(), f.getFlags()))
						dirty.add(f);
		invalidate(region);
		compute();
	}

	public final void recalculateAll() throws CircularRefException {
		dirty.addAll(cells);
		compute();
	}

	private void compute() throws CircularRefException {
		Set<FormulaCell> visiting = Collections.newSetFromMap(new IdentityHashMap<FormulaCell, Boolean>());
		try {
			// Visits any dirty formula. visit removes each formula it computes, so the loop ends
			// once all are done.
			while (!dirty.isEmpty())
				visit(dirty.iterator().next(), visiting);
		} finally {
			// Clearing in finally means a circular reference leaves no stale marks for the next
			// run.
			dirty.clear();
		}
		// Reached only when no exception was thrown, so series always see fully computed cells.
		for (CalcChartSeries s : series)
			s.recalc(book);
	}

	private void visit(FormulaCell f, Set<FormulaCell> visiting) throws CircularRefException {
		// visiting holds the current chain of unfinished formulas. Meeting one of them again means
		// the formula depends on itself.
		if (!visiting.add(f))
			throw new CircularRefException(Messages.getString("ID_MSG_CIRCULAR_REFERENCE"));
		RangeRegion r = reads.get(f);
		// Iterates over a copy because the recursive visits remove from dirty. The contains()
		// check skips formulas already computed during this loop. For example, C1 reads a dirty
		// B1: B1 is visited and computed first, then C1.
		for (FormulaCell g : new ArrayList<FormulaCell>(dirty))
			if (dirty.contains(g) && reads(r, g.getSheetIndex(), g.getIndex(), g.getFlags()))
				visit(g, visiting);
		f.recalc(book);
		dirty.remove(f);
		visiting.remove(f);
	}

	/** Names were added or removed: the formulas are read again, as names may now mean other cells. */
	public final void sheetAdded(CalcSheet name) {
		// Re-parses every formula's read region, because a name may now resolve to other cells.
		for (FormulaCell f : cells)
			reads.put(f, book.getFormulaEngine().getParser().parseReference(null, f.getBytes(), f.getSheetIndex()));
	}

	public final void sheetRemoved(CalcSheet name) {
		sheetAdded(name);
	}

	/** Cells changed: with automatic calculation, the formulas reading them are computed. */
	@Override
	public void propertyChange(PropertyChangeEvent e) {
		// Acts only on "cellContent" events that carry a SheetRecalc, and only while the book
		// calculates automatically.
		if ("cellContent".equals(e.getPropertyName()) && e.getNewValue() instanceof SheetRecalc && book.autoCalc)
			try {
				recalculate((SheetRecalc) e.getNewValue());
			} catch (CircularRefException ex) {
				// A circular reference is logged rather than passed back to the event dispatcher.
				com.tf.base.TFLog.warn(com.tf.base.TFLog.Category.CALC, ex.getMessage(), ex);
			}
	}
}
