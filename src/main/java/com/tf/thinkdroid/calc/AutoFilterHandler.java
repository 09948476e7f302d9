/*
 * Runs the drop-down of one auto-filter column. show reads the active sheet's filter, lists the
 * distinct values under the header, and records the column and the filter in fields. The dialog's
 * choice either stores the sort order and asks the activity to sort, or calls filter. sort later
 * uses the same column, order and filter, so show must have run first.
 */
package com.tf.thinkdroid.calc;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.tf.calc.doc.CalcAutoFilterManager;
import com.tf.calc.doc.CalcDocument;
import com.tf.calc.doc.CalcSheet2;
import com.tf.cvcalc.doc.AutoFilterManager;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.FilterColumn;
import com.tf.cvcalc.doc.exception.CircularRefException;
import com.tf.cvcalc.doc.exception.NonSortableException;
import com.tf.spreadsheet.doc.Range2;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.TreeSet;

/**
 * The drop-down of an auto filter column: it sorts the filter's rows by the column, or shows only
 * the rows with one of the column's values, or all rows again.
 */
public final class AutoFilterHandler {
	private final CalcViewerActivity activity;
	/** The filter of the sheet whose drop-down is open. */
	public AutoFilterManager filterManager;
	private int column;
	private boolean ascending = true;

	public AutoFilterHandler(CalcViewerActivity activity) {
		this.activity = activity;
	}

	/** Opens the drop-down of a column, counted from the filter range's first column. */
	public void show(int columnIndex) {
		CVSheet sheet = activity.getBookView().getActiveSheet();
		// Without a sheet or a filter the drop-down does not open, and the fields keep their old
		// values except filterManager, which becomes null.
		filterManager = sheet == null ? null : sheet.getFilterModel();
		if (filterManager == null) {
			return;
		}
		column = columnIndex;
		Range2 range = filterManager.getRange();
		// columnIndex is relative. Example: a filter starting at column 3 with columnIndex 2 reads
		// sheet column 5.
		int col = range.getFirstCol() + columnIndex;
		TreeSet<String> values = new TreeSet<String>();
		// The first row of the range is the header and is left out. The TreeSet sorts the values
		// and removes duplicates, and empty cells become "".
		for (int r = range.getFirstRow() + 1; r <= range.getLastRow(); r++) {
			String text = sheet.getCellValue(r, col);
			values.add(text == null ? "" : text);
		}
		final List<String> items = new ArrayList<String>();
		items.add(activity.getString(R.string.calc_filter_sort_ascending));
		items.add(activity.getString(R.string.calc_filter_sort_descending));
		// The filter items are offered only for CalcAutoFilterManager, because filter() casts to
		// that type.
		boolean filters = filterManager instanceof CalcAutoFilterManager;
		if (filters) {
			items.add(activity.getString(R.string.calc_filter_show_all));
			items.addAll(values);
		}
		// The dialog title is the header cell of the column.
		new AlertDialog.Builder(activity).setTitle(sheet.getCellValue(range.getFirstRow(), col))
				.setItems(items.toArray(new String[items.size()]), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Item 0 sorts ascending and item 1 descending, item 2 shows all rows, and
						// from item 3 on, which indexes the picked value in items directly.
						if (which < 2) {
							ascending = which == 0;
							// The order is stored before startSort, so the sort that follows reads
							// it.
							activity.startSort();
						} else {
							filter(which == 2 ? null : items.get(which));
						}
					}
				}).show();
	}

	/** Shows only the rows whose cell in the column shows the text, or every row for null. */
	private void filter(String text) {
		FilterColumn filterColumn = filterManager.getColumn(column);
		// A null set of values clears the column's restriction.
		filterColumn.setShownValues(text == null ? null : new HashSet<String>(Collections.singleton(text)));
		((CalcAutoFilterManager) filterManager).applyFilter();
		// The event tells listeners that the filter condition changed, so views can follow.
		activity.fireEvent(CVMutableEvent.create(this, "autofilterConditionChanged", null, null));
	}

	/**
	 * Sorts the rows of the filter by the column, in the order last picked; needPreSort has the
	 * filter take its range again first. Formulas are calculated again after.
	 */
	public void sort(boolean needPreSort) throws NonSortableException, CircularRefException {
		if (needPreSort) {
			// Refresh runs before the sortable range is read, so the range is the updated one.
			filterManager.refresh();
		}
		CVSheet sheet = filterManager.getSheet();
		Range2 range = filterManager.getSortableRange();
		int key = range.getFirstCol() + column;
		// Only the CalcSheet2 path recalculates formulas afterwards; sortRange leaves calculation
		// to its caller.
		if (sheet instanceof CalcSheet2) {
			((CalcSheet2) sheet).sortBySingleKey(key, ascending, false, false, null, range);
			CalcDocument book = (CalcDocument) sheet.getBook();
			book.getCalculator().prepare();
			book.getCalculator().calculate();
		} else {
			try {
				sheet.sortRange(key, ascending, 0, false, 0, false, false, false, null, range);
			} catch (CloneNotSupportedException e) {
				// A clone failure is rethrown as NonSortableException, so callers handle one kind
				// of failure.
				throw new NonSortableException(e.getMessage());
			}
		}
	}
}
