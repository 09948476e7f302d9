/*
 * Callback interface for book loads, sheet removals and row height changes.
 */
package com.tf.cvcalc.doc.filter;

/** Told when a book is loaded, a sheet is removed or a row height changes. */
public interface FilterListener {
	void onLoaded();

	void onSheetRemoved(int index);

	void onRowHeightChanged(int sheet, int row);
}
