/*
 * Gathers distinct pivot values in a set for PivotField.layoutItems and uses isAll to track
 * whether every added value is numeric.
 */
package com.tf.calc.doc.pivot;

import java.util.HashSet;

final class PivotItemCollector {
	final PivotField owner;
	HashSet values;
	boolean isAll;

	PivotItemCollector(PivotField field) {
		owner = field;
		values = new HashSet();
	}
	
	final void addValue(PivotValue value) {
		if (values.size() == 0) {
			// The first value resets isAll, and later non-numeric values clear it. removeValue
			// does not restore it.
			isAll = value.isNumeric();
			values.add(value);
		} else {
			if (!value.isNumeric()) {
				isAll = false;
			}
			values.add(value);
		}
	}
	
	final void removeValue(PivotValue value) {
		values.remove(value);
	}
}
