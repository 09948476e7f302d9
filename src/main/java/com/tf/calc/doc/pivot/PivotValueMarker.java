package com.tf.calc.doc.pivot;

/**
 * This is a marker interface that contains pivot values.
 * {@link PivotValueSet} implements the interface.
 */
public interface PivotValueMarker {

}
