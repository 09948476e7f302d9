/*
 * Owns a PivotItemList of values, accepts new values and can be reset.
 */
package com.tf.calc.doc.pivot;

public interface PivotValueHolder {
    PivotItemList getValueList();

    void addValue(PivotValue value);

    void reset();
}
