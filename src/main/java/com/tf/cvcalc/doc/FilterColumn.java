/*
 * One auto-filter column. It holds either a set of shown texts or up to two conditions, never
 * both, and applyRange turns those criteria into one check per data row. The per-row checks, the
 * criteria and the host shape are kept here, while the manager supplies the sheet whose cells are
 * tested.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.Range2;

import java.util.Set;

/**
 * A column of an auto filter: which texts it shows (null for all), or one or two conditions.
 * checks holds, for each row below the header, whether the column lets it show.
 */
public class FilterColumn implements FilterItem, Cloneable {
	private final AutoFilterManager manager;
	public int columnIndex;
	public boolean joinOr;
	/** A top-10 filter of the column, or null. */
	public SortState top10;
	/**
	 * One entry per row below the header; true means this column lets the row show.
	 */
	private boolean[] checks;
	private Set<String> shown;
	private FilterCondition first, second;
	private CVHostControlShape hostShape;
	private Range2 range;

	public FilterColumn(AutoFilterManager manager, int columnIndex, int rowCount) {
		this.manager = manager;
		this.columnIndex = columnIndex;
		setColumnCount(rowCount);
	}

	public final void setColumnCount(int rowCount) {
		boolean[] c = new boolean[rowCount];
		java.util.Arrays.fill(c, true);
		// Existing checks survive a resize and new rows start out shown: [false, true, false]
		// grown to 5 becomes [false, true, false, true, true], and shrunk to 2 becomes [false,
		// true].
		if (checks != null)
			System.arraycopy(checks, 0, c, 0, Math.min(rowCount, checks.length));
		checks = c;
	}

	public final boolean[] getChecks() {
		return checks;
	}

	/** Shows only rows whose cell text is one of these; null shows every row. */
	public final void setShownValues(Set<String> values) {
		shown = values;
		// Setting shown values drops both conditions, and setConditions clears the shown set, so
		// isActive reflects only the kind of criteria chosen last.
		first = second = null;
	}

	public final void setConditions(FilterCondition first, FilterCondition second, boolean joinOr) {
		this.first = first;
		this.second = second;
		this.joinOr = joinOr;
		shown = null;
	}

	public final FilterCondition getFirstCondition() {
		return first;
	}

	public final FilterCondition getSecondCondition() {
		return second;
	}

	@Override
	public final boolean isActive() {
		return shown != null || first != null;
	}

	/** Recomputes the checks from the cells of this column in the filter's range (header row first). */
	public final void applyRange(Range2 area) {
		// The header row is not checked, so an area of rows 4 to 9 gives 5 checks, for rows 5 to
		// 9. An area of zero rows gives a negative length and throws NegativeArraySizeException.
		setColumnCount(area.getRowCount() - 1);
		CVSheet sheet = manager.getSheet();
		int col = area.getFirstCol() + columnIndex;
		for (int i = 0; i < checks.length; i++) {
			int row = area.getFirstRow() + 1 + i;
			com.tf.spreadsheet.doc.CellValue v = sheet.getCell(row, col);
			// An empty cell is tested as the empty text, and a cell that is not a number passes
			// null, so a numeric condition falls back to comparing text.
			String text = v.isEmpty() ? "" : sheet.getCellValue(row, col);
			Double number = v.isNumber() ? v.getNumber() : null;
			boolean ok = true;
			if (shown != null)
				ok = shown.contains(text);
			else if (first != null) {
				ok = first.matches(number, text);
				// The second condition is used only when a first one exists; with joinOr it is
				// skipped once the first matches, and without joinOr it is skipped once the first
				// fails.
				if (second != null)
					ok = joinOr ? ok || second.matches(number, text) : ok && second.matches(number, text);
			}
			checks[i] = ok;
		}
	}

	/** Takes the criteria of another column, as when undoing a filter change. */
	public final void mergeFrom(FilterColumn other) {
		shown = other.shown;
		first = other.first;
		second = other.second;
		joinOr = other.joinOr;
		// The criteria objects are shared with other, but the checks are copied, so a later
		// applyRange on either column leaves the other's checks alone.
		checks = other.checks.clone();
	}

	public final void setHostShape(CVHostControlShape shape) {
		hostShape = shape;
	}

	public final void setRange(Range2 range) {
		this.range = range;
	}

	@Override
	public Object clone() {
		try {
			FilterColumn c = (FilterColumn) super.clone();
			// Only checks is copied; the shown set, the conditions, the manager, the host shape
			// and the range stay shared with the original.
			c.checks = checks.clone();
			return c;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
