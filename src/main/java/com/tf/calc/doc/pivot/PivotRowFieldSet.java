/*
 * Keeps a table's row-axis lines in a replaceable list. getItemValues hands out copies made by
 * each line's copy method.
 */
package com.tf.calc.doc.pivot;

import java.util.ArrayList;
import java.util.List;

/** The fields on the row axis of a pivot table, and its lines (PivotDataItem). */
public class PivotRowFieldSet extends PivotIndexList {
	protected List items = new ArrayList();

	public PivotRowFieldSet(PivotTable table) {
		super(table);
	}

	public final void setItems(List items) {
		// Keeps the given list itself, so later changes to that list show here.
		this.items = items;
	}

	public final List getItems() {
		return items;
	}

	/** Copies of the lines. */
	public final List getItemValues() {
		List copy = new ArrayList(items.size());
		// Every element must be a PivotDataItem, or the cast throws ClassCastException.
		for (Object item : items)
			copy.add(((PivotDataItem) item).copy());
		return copy;
	}

	public byte getKind() {
		return 1;
	}
}
