/*
 * Collects the distinct cell texts of one column of a sheet's auto filter range. update rebuilds
 * the set from the AutoFilterManager that getFilterModel returns, and getTexts then returns that
 * set, sorted ignoring case. Until update has run, the set is empty.
 */
package com.tf.cvcalc.doc.filter;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.FilterModel;
import com.tf.spreadsheet.doc.Range2;

import java.util.Set;
import java.util.TreeSet;

/** The distinct texts of one column of a sheet's auto filter, for the list a user picks from. */
public class AutoFilter {
	public CVSheet sheet;
	/** The column within the filter range. */
	public byte index;
	public Set<String> values;
	/**
	 * Starts empty, so getTexts never returns null.
	 */
	private Set<String> texts = createValues();

	public AutoFilter(CVSheet sheet, byte index) {
		this.sheet = sheet;
		this.index = index;
	}

	public static Set<String> createValues() {
		// The case-insensitive comparator also merges texts that differ only in case, so "Apple"
		// and "apple" appear once.
		return new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
	}

	/** The texts of the column, read again by update. */
	public final Set<String> getTexts() {
		return texts;
	}

	/** Reads the texts of the column under the filter's header row. */
	public final void update() {
		// A new set replaces the old one, so a set handed out earlier keeps its old contents.
		texts = createValues();
		FilterModel m = sheet.getFilterModel();
		// Any other filter model leaves the set empty.
		if (!(m instanceof com.tf.cvcalc.doc.AutoFilterManager))
			return;
		Range2 r = ((com.tf.cvcalc.doc.AutoFilterManager) m).getRange();
		// Starts one row below the first to skip the header. index is an offset from the range's
		// first column, so index 2 in a range starting at column 3 reads column 5.
		for (int row = r.getFirstRow() + 1; row <= r.getLastRow(); row++)
			texts.add(sheet.getCellValue(row, r.getFirstCol() + index));
	}
}
