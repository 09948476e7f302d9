/*
 * Keeps a sheet's array formulas in insertion order and answers lookups by cell, overlap and
 * containment, each a linear scan; results come back as new lists that share the same formula
 * objects.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.RangeRegion;

import java.util.ArrayList;
import java.util.List;

/** Array formulas of a sheet. */
public class ArrayFormulaList {
	protected final List<ArrayFormula> formulas = new ArrayList<ArrayFormula>();

	public final int size() {
		return formulas.size();
	}

	public final ArrayFormula get(int i) {
		return formulas.get(i);
	}

	public final void add(ArrayFormula f) {
		formulas.add(f);
	}

	/** The array formula that fills a cell, or null. */
	public final ArrayFormula getAt(int row, int col) {
		// The first formula in list order whose range holds the cell wins.
		for (ArrayFormula f : formulas)
			if (f.range.containsPoint(row, col))
				return f;
		return null;
	}

	/** The array formulas that overlap a region's ranges. */
	public final ArrayFormulaList find(RangeRegion region) {
		ArrayFormulaList found = new ArrayFormulaList();
		for (ArrayFormula f : formulas)
			for (int i = 0; i < region.getRangeCount(); i++)
				if (f.range.overlapsRange(region.getRange(i))) {
					found.add(f);
					// Stops at the first overlapping range so a formula meeting several ranges is
					// added once.
					break;
				}
		return found;
	}

	public final void remove(ArrayFormulaList list) {
		// ArrayFormula keeps Object equality, so removal matches the same instances and drops
		// every copy of each.
		formulas.removeAll(list.formulas);
	}

	public final void addAll(ArrayFormulaList list) {
		formulas.addAll(list.formulas);
	}

	/** The array formulas lying inside a range. */
	public final ArrayFormulaList collect(Range2 range) {
		ArrayFormulaList found = new ArrayFormulaList();
		for (ArrayFormula f : formulas)
			if (range.containsRange(f.range))
				found.add(f);
		return found;
	}

	public final void removeAll(ArrayFormulaList list) {
		remove(list);
	}
}
