/*
 * Ordered store of a field's shared cache items, with a count that can cut off the trailing items
 * that have dropped out of the source.
 */
package com.tf.calc.doc.pivot;

import java.util.ArrayList;
import java.util.List;

/**
 * The shared items of a cache field, in cache order. Items from usedItemCount on are no longer
 * in the source; -1 means all are.
 */
public final class PivotItemList {
	public List items = new ArrayList();
	public int usedItemCount = -1;

	public final void addItem(PivotValue value) {
		items.add(value);
	}

	public final PivotValue getItem(int index) {
		return (PivotValue) items.get(index);
	}

	public final int getItemCount() {
		return items.size();
	}

	/** The count of items that are still in the source. */
	public final int getCount() {
		// With 5 items and usedItemCount 3, this returns 3. With the default of -1, it returns 5.
		return usedItemCount < 0 ? items.size() : usedItemCount;
	}
}
