/*
 * Base for grouped cache fields, keeping the group items as PivotValue objects in insertion order
 * in a raw list.
 */
package com.tf.calc.doc.pivot;

import java.util.ArrayList;
import java.util.List;

/** A grouped cache field: its group items, in order. */
public abstract class PivotItemContainer extends PivotFieldBase {
	private final List groupItems = new ArrayList();

	public PivotItemContainer(String name) {
		super(name);
	}

	/** 3, a discrete group; a range group answers 1. */
	public byte getType() {
		return 3;
	}

	public final void addItem(PivotValue value) {
		groupItems.add(value);
	}

	public final PivotValue getItem(int index) {
		// The cast assumes only PivotValue objects were added. An index outside 0 to
		// getItemCount()-1 throws IndexOutOfBoundsException.
		return (PivotValue) groupItems.get(index);
	}

	public final int getItemCount() {
		return groupItems.size();
	}
}
