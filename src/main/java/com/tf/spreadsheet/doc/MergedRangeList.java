/*
 * Holds a sheet's merged areas as CellRange objects and answers point, overlap and containment
 * queries by linear scan, where the first match wins. expandToMerged grows a selection until no
 * merged area crosses its edge.
 */
package com.tf.spreadsheet.doc;

import java.util.ArrayList;
import java.util.List;

/** The merged areas of a sheet. */
public class MergedRangeList {
	private final List<CellRange> ranges = new ArrayList<CellRange>();

	public final int size() {
		return ranges.size();
	}

	public final CellRange get(int i) {
		return ranges.get(i);
	}

	public final void add(Range2 r) {
		// Stores a new CellRange built from the bounds, so later changes to r do not reach the
		// list.
		ranges.add(new CellRange(r.firstRow, r.firstCol, r.lastRow, r.lastCol));
	}

	public final void addRanges(List list) {
		// Each element is cast to Range2, so any other element type throws ClassCastException.
		for (Object r : list)
			add((Range2) r);
	}

	/** The merged area holding a cell, or null. */
	public final CellRange getMergedRange(int row, int col) {
		for (CellRange r : ranges)
			if (r.containsPoint(row, col))
				return r;
		return null;
	}

	/** The first merged area that overlaps the range, or null. */
	public final CellRange findMergedRange(Range2 range) {
		for (CellRange r : ranges)
			if (r.overlapsRange(range))
				return r;
		return null;
	}

	/** A copy of the range grown until it cuts through no merged area. */
	public final Range2 expandToMerged(Range2 range) {
		Range2 out = range.copy();
		// Repeats full passes until one pass grows nothing. Growing to cover one area can make the
		// range overlap an area the pass already went by. The loop ends because each growth
		// strictly enlarges the range and there are finitely many areas.
		for (boolean grown = true; grown;) {
			grown = false;
			for (CellRange r : ranges)
				if (r.overlapsRange(out) && !out.containsRange(r)) {
					out.unionInto(r);
					grown = true;
				}
		}
		return out;
	}

	/** The merged areas lying inside the range. */
	public final Range2[] getRangesWithin(Range2 range) {
		List<Range2> in = new ArrayList<Range2>();
		// Returns copies, so callers cannot change the stored areas.
		for (CellRange r : ranges)
			if (range.containsRange(r))
				in.add(r.copy());
		return in.toArray(new Range2[in.size()]);
	}

	public final void removeRangesWithin(Range2 range) {
		// Walks backward so that removing at i does not skip the next area.
		for (int i = ranges.size() - 1; i >= 0; i--)
			if (range.containsRange(ranges.get(i)))
				ranges.remove(i);
	}
}
