/*
 * A pivot data source with nothing in it: refresh does nothing, both sizes are 0, both infos are
 * null, and the kind is 16.
 */
package com.tf.calc.doc.pivot;

import com.tf.calc.doc.CalcDocument;

/** The source of a cache made from scenarios, which keeps no records. */
public final class NullPivotCell implements PivotData {
	public final void refresh(CalcDocument doc) {
	}

	public final int getKind() {
		return 16;
	}

	public final int getSize() {
		return 0;
	}

	public final int getTotalSize() {
		return 0;
	}

	public final PivotValueInfo getValueInfo() {
		return null;
	}

	public final PivotCaption getLabelInfo() {
		return null;
	}
}
