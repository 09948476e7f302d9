package com.tf.calc.doc;

/**
 * A marker interface of the calc document.
 */
public interface CalcMarker {
}
