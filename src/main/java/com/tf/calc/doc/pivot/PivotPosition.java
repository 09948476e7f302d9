/*
 * Plain public holder that pairs a label field and a range reference with an integer position.
 */
package com.tf.calc.doc.pivot;

public final class PivotPosition {

    public PivotLabelData field;
    public PivotRangeRef range;
    public int position;
    
}
