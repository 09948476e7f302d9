/*
 * Keeps a sheet's pivot tables in the order they were added, and reports each addition to that
 * sheet.
 */
package com.tf.calc.doc.pivot;

import com.tf.calc.doc.CalcSheet2;

import java.util.ArrayList;
import java.util.List;

/** The pivot tables of a sheet; adding one tells the sheet. */
public class PivotTableCollection {
	/** Counts the tables given a default name. */
	public static int instanceCount;
	private final CalcSheet2 sheet;
	/**
	 * Adding straight to this public list skips the sheet notification that add makes.
	 */
	public final List<PivotTable> tables = new ArrayList<PivotTable>();

	public PivotTableCollection(CalcSheet2 sheet) {
		this.sheet = sheet;
	}

	public final void add(PivotTable table) {
		tables.add(table);
		// The table is already in tables when pivotTableAdded runs.
		sheet.pivotTableAdded(table);
	}

	public final int size() {
		return tables.size();
	}

	public final PivotTable get(int i) {
		return tables.get(i);
	}
}
